package com.zenvero.canvas.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;
import com.zenvero.canvas.R;
import com.zenvero.canvas.testing.Await;
import com.zenvero.canvas.testing.BackendStubRule;
import com.zenvero.canvas.testing.Screens;
import com.zenvero.canvas.testing.Session;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** I1-I4: the profile, editing it, changing the password (refused as typed) and feedback. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @ClassRule
    public static final BackendStubRule BACKEND = new BackendStubRule();

    /** Logs in and opens the profile from the footer; waits for its details. */
    static Activity openProfile() throws Exception {
        Activity drawer = Session.logIn();
        drawer.findViewById(R.id.tv_profile).performClick();
        Await.until(() -> drawer.findViewById(R.id.tv_flat_edit_val) != null
                && ((TextView) drawer.findViewById(R.id.tv_flat_edit_val)).length() > 0, 30_000);
        return drawer;
    }

    /** Taps a view and returns the dialog that the screen shows next. */
    static Dialog dialogAfter(View tapped) {
        Dialog before = ShadowDialog.getLatestDialog();
        tapped.performClick();
        Await.until(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing(), 30_000);
        return ShadowDialog.getLatestDialog();
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void feedbackOfAListedTypeIsReceived() throws Exception {
        Activity drawer = openProfile();
        drawer.findViewById(R.id.btn_feedback_profile).performClick();
        Await.until(() -> drawer.findViewById(R.id.atv_query) != null
                && ((TextView) drawer.findViewById(R.id.atv_query)).length() > 0, 30_000);
        type(drawer, R.id.atv_query, "Suggestion");
        type(drawer, R.id.tie_feedback, "Please add a dark theme.");
        assertEquals("Thank you, your feedback has been received.", message(dialogAfter(drawer.findViewById(R.id.btn_submit_feedback))));
    }

    @Test
    public void aNewPasswordWithoutASignIsRefusedAsTyped() throws Exception {
        Activity drawer = openProfile();
        ((ViewPager) drawer.findViewById(R.id.viewPager_profile)).setCurrentItem(1);
        Await.until(() -> drawer.findViewById(R.id.tie_pass_reset) != null, 10_000);
        type(drawer, R.id.tie_old_pass_reset, Session.PASSWORD);
        type(drawer, R.id.tie_pass_reset, "Kuwait2025");
        TextView error = drawer.findViewById(R.id.tv_password_reset);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertTrue(error.getText().toString(), error.getText().toString().contains("special"));
        type(drawer, R.id.tie_conf_pass_reset, "Kuwait2025");
        drawer.findViewById(R.id.btn_submit_reset).performClick();
        Await.until(() -> true, 2_000);
        assertNull(shadowOf(drawer).getNextStartedActivity());
    }
}
