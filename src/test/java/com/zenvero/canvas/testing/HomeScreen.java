package com.zenvero.canvas.testing;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The home screen: Robolectric's AppWidgetManager shadow, which also takes an update addressed to a provider, as
 * Android's widget service does, by applying it to every widget bound to that provider.
 * Use with {@code @Config(shadows = HomeScreen.class)}.
 */
@Implements(AppWidgetManager.class)
public class HomeScreen extends ShadowAppWidgetManager {
    @Implementation
    protected void updateAppWidget(ComponentName provider, RemoteViews views) {
        updateAppWidget(getAppWidgetIds(provider), views);
    }
}
