/*
 * Changes the seeded customer's password through ProfileTest's helpers, follows the success dialog
 * back to the login screen, and logs in with the new password and the seeded answers. The class
 * has its own backend stub, started once for the class, because the changed password stays in
 * force for the rest of its life.
 */
package com.zenvero.canvas.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import com.zenvero.canvas.R;
import com.zenvero.canvas.testing.BackendStubRule;
import com.zenvero.canvas.testing.Screens;
import com.zenvero.canvas.testing.Session;
import com.zenvero.canvas.ui.activities.LoginActivity;
import com.zenvero.canvas.ui.activities.NavigationDrawerActivity;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** I3: a changed password leads to the login screen, where it logs in (its own stand-in: the password stays changed). */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
    @ClassRule
    public static final BackendStubRule BACKEND = new BackendStubRule();

    @Test
    public void theNewPasswordLogsIn() throws Exception {
        Activity drawer = ProfileTest.changePasswordTab(Session.PASSWORD);
        ProfileTest.type(drawer, R.id.tie_pass_reset, "Salmiya#2025");
        ProfileTest.type(drawer, R.id.tie_conf_pass_reset, "Salmiya#2025");
        // dialogAfter clicks the submit button and returns the dialog it opens.
        AlertDialog changed = (AlertDialog) ProfileTest.dialogAfter(drawer.findViewById(R.id.btn_submit_reset));
        assertEquals("Your password has been changed.", ProfileTest.message(changed));
        // Clears activity starts that are already queued, so the next one found is the login
        // screen that the OK button starts.
        shadowOf(drawer).clearNextStartedActivities();
        changed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity login = Screens.next(drawer, 10_000);
        assertTrue(login instanceof LoginActivity);

        // The new password must pass the login step, and the seeded answers for USERNAME then
        // complete the login.
        Activity verification = Session.loginStep(login, Session.USERNAME, "Salmiya#2025");
        Session.answer(verification, Session.answers(Session.USERNAME));
        assertTrue(Screens.next(verification, 30_000) instanceof NavigationDrawerActivity);
    }
}
