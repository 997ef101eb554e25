/*
 * Drives the rate-alert screen end to end under Robolectric, against the backend stub that the
 * class rule starts once for the whole class. Each test reaches the screen through alerts(), which
 * logs in, taps the dashboard button and waits until the fragment's list and its currency adapter
 * are ready. The small helpers then pick a currency, type an amount and save, and read rows back
 * by adapter position. The first test adds an alert, edits it, adds an alert for a second currency
 * and deletes the first, tracking rows from the count the list had on entry. The second test
 * checks that an empty amount leaves the amount label shown and the progress bar gone.
 */
package com.zenvero.canvas.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.zenvero.canvas.R;
import com.zenvero.canvas.testing.Await;
import com.zenvero.canvas.testing.BackendStubRule;
import com.zenvero.canvas.testing.Session;
import com.zenvero.canvas.testing.Touch;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** E3: rate alerts, from the dashboard's set-alert button after login. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThresholdTest {
    /**
     * One stub serves the whole class, so alerts saved by one test may still be there in the next.
     * The first test therefore works from the row count the list has on entry rather than assuming
     * an empty list.
     */
    @ClassRule
    public static final BackendStubRule BACKEND = new BackendStubRule();

    /** Logs in, taps the dashboard's set-alert button and gives the alerts screen once its list has loaded. */
    private static View alerts() throws Exception {
        // The cast is needed to reach the support fragment manager below.
        FragmentActivity drawer = (FragmentActivity) Session.logIn();
        // Checks for null before isShown, so the condition never dereferences a button the
        // dashboard has not inflated yet.
        Await.until(() -> drawer.findViewById(R.id.btn_set_alert) != null && drawer.findViewById(R.id.btn_set_alert).isShown(), 30_000);
        drawer.findViewById(R.id.btn_set_alert).performClick();
        // A one-element array lets the lambda below store the view it finds, since locals captured
        // by a lambda must be effectively final.
        View[] view = new View[1];
        Await.until(() -> {
            // Scans the fragments again on every poll, because the alerts fragment is added after
            // the click and not at once. If several ThresholdFragments are present, the last one
            // found wins.
            for (Fragment fragment : drawer.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof ThresholdFragment) {
                    view[0] = fragment.getView();
                }
            }
            // The screen counts as ready only when the details layout is shown and the currency
            // field has an adapter, so that pick() has rows to choose from.
            return view[0] != null && view[0].findViewById(R.id.ll_threshold_details).isShown()
                    && ((AutoCompleteTextView) view[0].findViewById(R.id.actv_tar_cur)).getAdapter() != null;
        }, 30_000);
        return view[0];
    }

    /** Opens the currency list and taps the row that shows currency. */
    private static void pick(View screen, String currency) {
        Touch.pick(screen.findViewById(R.id.actv_tar_cur), currency);
    }

    /**
     * The amount is set before the click so that the save handler reads the new value. An empty
     * string takes the validation path that anEmptyThresholdSendsNothing checks.
     */
    private static void save(View screen, String amount) {
        ((EditText) screen.findViewById(R.id.tie_threshold_val)).setText(amount);
        screen.findViewById(R.id.btn_save_threshold).performClick();
    }

    private static RecyclerView list(View screen) {
        return screen.findViewById(R.id.rv_threshold_details);
    }

    /** The texts of a row of the list: currency and threshold. */
    private static String row(View screen, int position) {
        // findViewHolderForAdapterPosition returns null while the row is not laid out, for example
        // when it is scrolled away or not yet bound. row() passes that null on, so the callers
        // inside Await simply retry.
        RecyclerView.ViewHolder row = list(screen).findViewHolderForAdapterPosition(position);
        // Joins the currency and the threshold with one space, giving for example "USD 3.3" for
        // the row saved with the amount 3.3.
        return row == null ? null : ((TextView) row.itemView.findViewById(R.id.tv_currency_threshold)).getText() + " "
                + ((TextView) row.itemView.findViewById(R.id.tv_threshold)).getText();
    }

    private static void tap(View screen, int position, int button) {
        // Unlike row(), this assumes the row is laid out: a null holder here throws
        // NullPointerException.
        list(screen).findViewHolderForAdapterPosition(position).itemView.findViewById(button).performClick();
    }

    @Test
    public void anAlertAddedShowsItsEditShowsAndDeletedItIsGone() throws Exception {
        View screen = alerts();
        // With no adapter yet, the list counts as empty. The new alert is expected at index
        // before, that is, appended at the end. For example, two existing alerts give before = 2,
        // so the USD row is read at position 2.
        int before = list(screen).getAdapter() == null ? 0 : list(screen).getAdapter().getItemCount();
        pick(screen, "USD - US DOLLAR");
        save(screen, "3.3");
        Await.until(() -> "USD 3.3".equals(row(screen, before)), 10_000);
        // The latest alert dialog is the confirmation that the save raised.
        assertEquals("The rate alert has been saved.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Edit loads the row's value back into the amount field. The next assertion checks that
        // value before 3.4 is saved over it.
        tap(screen, before, R.id.btn_edit_threshold);
        assertEquals("3.3", ((EditText) screen.findViewById(R.id.tie_threshold_val)).getText().toString());
        save(screen, "3.4");
        Await.until(() -> "USD 3.4".equals(row(screen, before)), 10_000);
        pick(screen, "INR - INDIAN RUPEES");   // after the edit, another currency's alert is a new one
        save(screen, "280.5");
        // Scrolls inside the poll so that the new row gets a view holder once it arrives. With
        // before = 2, the INR row is expected at position 3.
        Await.until(() -> {
            list(screen).scrollToPosition(before + 1);   // the list shows one row at a time
            return "INR 280.5".equals(row(screen, before + 1));
        }, 10_000);
        // Scrolls back so that the USD row is bound again before it is read and tapped.
        list(screen).scrollToPosition(before);
        Await.until(() -> "USD 3.4".equals(row(screen, before)), 10_000);

        // Delete opens a confirmation dialog, and its positive button carries out the delete.
        tap(screen, before, R.id.btn_delete_threshold);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting the USD alert leaves the INR alert, so the count settles at before + 1.
        Await.until(() -> list(screen).getAdapter().getItemCount() == before + 1, 10_000);
    }

    @Test
    public void anEmptyThresholdSendsNothing() throws Exception {
        View screen = alerts();
        pick(screen, "INR - INDIAN RUPEES");
        save(screen, "");
        // Runs the pending main-thread work, so whatever the click posted has finished before the
        // assertions run.
        shadowOf(Looper.getMainLooper()).idle();
        // The label stays shown and the progress bar stays GONE; the test takes this to mean that
        // no save request began.
        assertTrue(screen.findViewById(R.id.tv_threshold_val).isShown());
        assertEquals(View.GONE, screen.findViewById(R.id.pb_threshold).getVisibility());
    }
}
