package com.zenvero.canvas.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Picture;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.getkeepsafe.taptargetview.TapTargetView;
import java.time.Duration;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.util.ReflectionHelpers;

/**
 * A person's finger on a shown window (the caller runs with @GraphicsMode(NATIVE), where windows count as shown):
 * a tap goes down and up at the middle of a view, scrolled into sight first, and reaches whichever view the window
 * puts there (a guided tour shown over the window is taken first, a tap on each step's target); a pick taps a
 * drop-down field (typing the first letters where the field takes them), then the row of its list that shows the
 * text.
 */
public final class Touch {
    private Touch() {}

    public static void tap(View view) {
        assertTrue(view + " is shown", view.isShown());
        tour(view.getRootView());
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        idle(Duration.ZERO);
        tapAt(view, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /** Takes the guided tour that a screen shows over its window, tapping each step's highlighted target. */
    private static void tour(View window) {
        for (View step = step(window); step != null; step = step(window)) {
            idle(Duration.ofSeconds(1));   // the step has opened and takes taps
            Rect target = ReflectionHelpers.getField(step, "targetBounds");
            tapAt(step, target.exactCenterX(), target.exactCenterY());
            idle(Duration.ofSeconds(1));
            assertTrue("the tapped step closes", step.getParent() == null);
        }
    }

    private static View step(View window) {
        ViewGroup decor = (ViewGroup) window;
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof TapTargetView) {
                return decor.getChildAt(i);
            }
        }
        return null;
    }

    /** A touch down and up at (x, y) of view, given to its window to hand to whichever view shows there. */
    private static void tapAt(View view, float x, float y) {
        View window = view.getRootView();
        frames(window);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        x += at[0];
        y += at[1];
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        idle(Duration.ofMillis(50));
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle(Duration.ofMillis(300));
    }

    /** A third of a second of the frames a display draws, which is when a scroll under way moves on and ends. */
    private static void frames(View window) {
        for (int i = 0; i < 20; i++) {
            idle(Duration.ofMillis(16));
            Picture frame = new Picture();
            window.draw(frame.beginRecording(window.getWidth(), window.getHeight()));
            frame.endRecording();
        }
    }

    /** The back key pressed and let go on a screen. */
    public static void back(Activity screen) {
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(Duration.ZERO);
    }

    public static void pick(AutoCompleteTextView field, String text) {
        tap(field);
        if (field.getKeyListener() != null && field.isFocusable()) {   // a list that one can type into opens on the first letters
            field.setText(text.substring(0, 3));
        }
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
