/*
 * Robolectric tests that log in against a backend held by BackendStubRule and drive the profile
 * screens: editing the address across several steps, setting and deleting a camera picture,
 * sending feedback and changing the password. The static helpers chain together. openProfile logs
 * in and waits until the profile's details are filled. dialogAfter and message read what the
 * screen answers with. type and tapWhenReady drive the fields. changePasswordTab builds on
 * openProfile. Because the rule is a class rule, backend changes made by one test are still there
 * for the tests that run after it.
 */
package com.zenvero.canvas.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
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
    /**
     * Made once for the whole class, so a picture or address saved by one test is still on the
     * backend for any later test.
     */
    @ClassRule
    public static final BackendStubRule BACKEND = new BackendStubRule();

    /** Logs in and opens the profile from the footer; waits for its details. */
    static Activity openProfile() throws Exception {
        return openProfile(R.id.tv_profile);
    }

    /** Logs in and opens the profile with a tap on the view of the dashboard screen given; waits for its details. */
    static Activity openProfile(int start) throws Exception {
        Activity drawer = Session.logIn();
        drawer.findViewById(start).performClick();
        // A non-empty flat value is the sign that the profile's details have arrived; the view
        // alone can exist while the request is still running.
        Await.until(() -> drawer.findViewById(R.id.tv_flat_edit_val) != null
                && ((TextView) drawer.findViewById(R.id.tv_flat_edit_val)).length() > 0, 30_000);
        return drawer;
    }

    /** Taps a view and returns the dialog that the screen shows next. */
    static Dialog dialogAfter(View tapped) {
        // Kept so that the wait below accepts only a dialog opened by this tap, not one left over
        // from an earlier step.
        Dialog before = ShadowDialog.getLatestDialog();
        tapped.performClick();
        Await.until(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing(), 30_000);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Reads the framework message view that AlertDialog fills with its text.
     */
    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Replaces the whole text in one call, so listeners see a single change instead of one per
     * key.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Waits for a view of the activity to be shown and enabled, then taps it. */
    static void tapWhenReady(Activity activity, int id) {
        // Steps of the edit flow enable or show their buttons late; tapping earlier could be
        // ignored.
        Await.until(() -> activity.findViewById(id) != null && activity.findViewById(id).isShown()
                && activity.findViewById(id).isEnabled(), 30_000);
        activity.findViewById(id).performClick();
    }

    @Test
    public void aNewAddressEditedThroughAllStepsShowsInTheProfile() throws Exception {
        Activity drawer = openProfile();
        // Empties the queue of started intents, so that what is found after the tap below comes
        // from the tap alone.
        shadowOf(drawer).clearNextStartedActivities();
        drawer.findViewById(R.id.btn_update_profile).performClick();
        Activity edit = Screens.next(drawer, 10_000);
        // Leaves the identity step so that the address fields are reached.
        tapWhenReady(edit, R.id.btn_Next_Identity);
        Await.until(() -> edit.findViewById(R.id.tie_street) != null && edit.findViewById(R.id.tie_street).isShown(), 30_000);
        type(edit, R.id.tie_flat, "7");
        type(edit, R.id.tie_street, "Arabian Gulf Street");
        tapWhenReady(edit, R.id.btn_Next_Per);
        tapWhenReady(edit, R.id.btn_Next);
        Await.until(() -> edit.findViewById(R.id.btn_Next_Remit) != null && edit.findViewById(R.id.btn_Next_Remit).isShown(), 30_000);
        // The last step's button saves, and the answer appears as a dialog.
        Dialog done = dialogAfter(edit.findViewById(R.id.btn_Next_Remit));
        assertEquals("Your profile has been updated.", message(done));
        ((AlertDialog) done).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // Dismissing the dialog through its negative button moves on to a screen that reloads the
        // profile, which is where the new values are checked.
        Activity profile = Screens.next(edit, 10_000);
        Await.until(() -> profile.findViewById(R.id.tv_street_edit_val) != null
                && ((TextView) profile.findViewById(R.id.tv_street_edit_val)).length() > 0, 30_000);
        assertEquals("Arabian Gulf Street", ((TextView) profile.findViewById(R.id.tv_street_edit_val)).getText().toString());
        assertEquals("7", ((TextView) profile.findViewById(R.id.tv_flat_edit_val)).getText().toString());
    }

    /** Takes a photo with the camera from the name's dialog; waits until it is the profile picture. */
    private static void takePhoto(Activity drawer) {
        // A tap on the name opens the choice between picture sources.
        AlertDialog choice = (AlertDialog) dialogAfter(drawer.findViewById(R.id.tv_name_profile));
        shadowOf(drawer).clearNextStartedActivities();
        choice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();   // camera
        // A one-element array lets the lambda below store the intent, because locals used in a
        // lambda must be effectively final.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent from the queue, so it is kept in the same
        // expression that tests it.
        Await.until(() -> (started[0] = shadowOf(drawer).getNextStartedActivity()) != null, 10_000);
        Intent camera = started[0];
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A 60 by 60 bitmap filled with one colour is enough for the app to take as a picture.
        Bitmap photo = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.MAGENTA);
        // Returns the bitmap as the "data" extra, the place where an image-capture result without
        // an output file carries its thumbnail.
        shadowOf(drawer).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // The name view hides once a picture takes its place.
        Await.until(() -> drawer.findViewById(R.id.tv_name_profile).getVisibility() == View.GONE, 30_000);
    }

    @Test
    public void aPhotoFromTheCameraIsTheProfilePictureAndTheDrawerShowsItAtTheNextLogin() throws Exception {
        takePhoto(openProfile());

        // A second login loads the profile again from the backend, so the picture checked below
        // must have been saved there.
        Activity again = Session.logIn();
        assertEquals(View.VISIBLE, again.findViewById(R.id.cv_profile).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.tv_name_nav).getVisibility());
    }

    @Test
    public void theEditIconDeletesThePictureOnTheProfileShown() throws Exception {
        BACKEND.after();   // the seeded profile without a picture, whichever test of the class ran before
        BACKEND.before();
        Activity drawer = openProfile();
        takePhoto(drawer);
        shadowOf(drawer).clearNextStartedActivities();
        // Clears the queue first, so the null check below concerns only this tap.
        drawer.findViewById(R.id.iv_edit).performClick();
        // The name view coming back means the picture is gone.
        Await.until(() -> drawer.findViewById(R.id.tv_name_profile).getVisibility() == View.VISIBLE, 30_000);
        assertNull(shadowOf(drawer).getNextStartedActivity());   // no screen opens over the profile
    }

    @Test
    public void feedbackOfAListedTypeIsReceived() throws Exception {
        Activity drawer = openProfile(R.id.tv_edit_profile);   // from the drawer's header
        drawer.findViewById(R.id.btn_feedback_profile).performClick();
        // The type field is filled once the listed types have loaded; typing before that could be
        // overwritten.
        Await.until(() -> drawer.findViewById(R.id.atv_query) != null
                && ((TextView) drawer.findViewById(R.id.atv_query)).length() > 0, 30_000);
        // Typed exactly as one of the listed types, so the form accepts it.
        type(drawer, R.id.atv_query, "Suggestion");
        type(drawer, R.id.tie_feedback, "Please add a dark theme.");
        assertEquals("Thank you, your feedback has been received.", message(dialogAfter(drawer.findViewById(R.id.btn_submit_feedback))));
    }

    /** Logs in, opens the profile's change-password tab and types the old password. */
    static Activity changePasswordTab(String oldPassword) throws Exception {
        Activity drawer = openProfile();
        ((ViewPager) drawer.findViewById(R.id.viewPager_profile)).setCurrentItem(1);
        // The view pager builds a page only when it is brought near, so the new-password field may
        // not exist straight after the switch.
        Await.until(() -> drawer.findViewById(R.id.tie_pass_reset) != null, 10_000);
        type(drawer, R.id.tie_old_pass_reset, oldPassword);
        return drawer;
    }

    @Test
    public void aWrongOldPasswordIsRefusedByTheServer() throws Exception {
        // Not the seeded password, so the checks in the form pass and the refusal can come only
        // from the server's answer.
        Activity drawer = changePasswordTab("Kuwait@2023");
        type(drawer, R.id.tie_pass_reset, "Salmiya#2025");
        type(drawer, R.id.tie_conf_pass_reset, "Salmiya#2025");
        assertEquals("The old password is incorrect.", message(dialogAfter(drawer.findViewById(R.id.btn_submit_reset))));
        // The refusal leaves the user on the profile: no other screen is started.
        assertNull(shadowOf(drawer).getNextStartedActivity());
    }

    @Test
    public void aNewPasswordWithoutASignIsRefusedAsTyped() throws Exception {
        // Starts with the right old password, so the only fault left is in the new one.
        Activity drawer = changePasswordTab(Session.PASSWORD);
        type(drawer, R.id.tie_pass_reset, "Kuwait2025");
        // The error shows while typing, before the form is submitted.
        TextView error = drawer.findViewById(R.id.tv_password_reset);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertTrue(error.getText().toString(), error.getText().toString().contains("special"));
        type(drawer, R.id.tie_conf_pass_reset, "Kuwait2025");
        // Submitting anyway must not lead to another screen.
        drawer.findViewById(R.id.btn_submit_reset).performClick();
        Await.until(() -> true, 2_000);
        assertNull(shadowOf(drawer).getNextStartedActivity());
    }
}
