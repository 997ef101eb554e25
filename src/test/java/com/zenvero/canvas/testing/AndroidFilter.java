package com.zenvero.canvas.testing;

import android.widget.Filter;
import org.robolectric.annotation.Implements;

/**
 * The host's part: lets android.widget.Filter work as on a phone, on its own worker thread with its results posted
 * to the main Looper (Robolectric's own shadow filters at once, inside the setText that asks for it). A test class
 * whose screens filter a drop-down list while they fill it names it: {@code @Config(shadows = AndroidFilter.class)}.
 */
@Implements(Filter.class)
public final class AndroidFilter {
}
