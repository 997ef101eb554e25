package com.zenvero.canvas.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import java.time.Duration;
import org.robolectric.shadows.ShadowListPopupWindow;

/**
 * A person's finger on a shown window (the caller runs with @GraphicsMode(NATIVE), where windows count as shown):
 * a tap goes down and up at the middle of a view, scrolled into sight first, and reaches whichever view the window
 * puts there; a pick taps a drop-down field, then the row of its list that shows the text.
 */
public final class Touch {
    private Touch() {}

    public static void tap(View view) {
        assertTrue(view + " is shown", view.isShown());
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        idle(Duration.ZERO);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        View window = view.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        idle(Duration.ofMillis(50));
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle(Duration.ofMillis(300));
    }

    public static void pick(AutoCompleteTextView field, String text) {
        tap(field);
        Await.until(field::isPopupShowing, 5_000);
        idle(Duration.ofMillis(500));
        assertTrue("the list stays open", field.isPopupShowing());
        ListView list = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        ListAdapter rows = list.getAdapter();
        int position = 0;
        while (position < rows.getCount() && !shows(rows.getView(position, null, list), text)) {
            position++;
        }
        assertTrue(text + " is offered", position < rows.getCount());
        list.setSelection(position);
        idle(Duration.ZERO);
        tap(list.getChildAt(position - list.getFirstVisiblePosition()));
        assertTrue("the list closes", !field.isPopupShowing());
    }

    private static boolean shows(View row, String text) {
        if (row instanceof TextView) {
            return text.equals(((TextView) row).getText().toString());
        }
        if (row instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
                if (shows(((ViewGroup) row).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }
}
