/*
 * Drives registration of an online account for a customer the backend already knows, against a
 * stub backend that is started once for the whole class. accountForm walks from launch through the
 * login screen and the sign-up choice to the form. signupScreen fills each page of that form in
 * turn (civil ID and mobile, a one-time code read from the Outbox, email, four Next pages, three
 * security questions, an image and the robot check) and returns the screen that opens next. The
 * first test registers, logs in with the chosen questions and image, and checks the profile; the
 * other two stop at an unknown civil ID and a taken username.
 */
package com.zenvero.canvas.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.zenvero.canvas.R;
import com.zenvero.canvas.testing.Await;
import com.zenvero.canvas.testing.BackendStubRule;
import com.zenvero.canvas.testing.Outbox;
import com.zenvero.canvas.testing.Screens;
import com.zenvero.canvas.testing.Session;
import com.zenvero.canvas.testing.Touch;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** C1: a customer of the company without an online account registers one, from the login screen's sign-up. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegisterExistingCustomerTest {
    /**
     * As a JUnit class rule, the backend stub is started once before the first test and stopped
     * after the last, so every test in the class uses the same instance.
     */
    @ClassRule
    public static final BackendStubRule BACKEND = new BackendStubRule();
    /** The questions chosen at registration, with their answers. */
    private static final String[][] QUESTIONS = {{"What is the name of your first school?", "Salmiya"},
            {"What was the make of your first car?", "Toyota"}, {"What is your favourite book?", "Dune"}};
    /**
     * Set by signupScreen from the image tapped on the form's last page and compared later with
     * the image shown at login; each call to signupScreen overwrites it.
     */
    private static Bitmap chosenImage;

    /** The existing-customer form (TabLayoutActivity with FirstFragment), reached from the login screen. */
    private static Activity accountForm() {
        // The first wait is long because the launcher goes through the startup chain before the
        // login screen opens; each later screen opens from the one before it.
        Activity login = Screens.next(Screens.launch(), 60_000);
        login.findViewById(R.id.btn_Signup).performClick();
        Activity choice = Screens.next(login, 5_000);
        choice.findViewById(R.id.cv_exist_customer).performClick();
        return Screens.next(choice, 5_000);
    }

    /**
     * Sets the text directly rather than sending key events; listeners on the field still see the
     * change.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void tap(Activity activity, int id) {
        // Waits until the button exists and is shown, because a page's buttons appear only once
        // that page is on screen. Idling the main looper afterwards runs the work the click posted
        // before the next step looks for views.
        Await.until(() -> activity.findViewById(id) != null && activity.findViewById(id).isShown(), 10_000);
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the newest code sent to mobile into the open four-box dialog and confirms it. */
    private static void enterCode(String mobile) throws Exception {
        // All three checks are needed: a dialog exists, it is showing, and it has the first code
        // box, so an earlier dialog of another kind does not match.
        Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_Ver1) != null, 10_000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String code = Outbox.otp(mobile);
        int[] boxes = {R.id.et_Ver1, R.id.et_Ver2, R.id.et_Ver3, R.id.et_Ver4};
        // Puts one character in each box, so a code "1234" becomes "1", "2", "3" and "4"; a code
        // shorter than four characters would throw in substring.
        for (int i = 0; i < 4; i++) {
            ((TextView) dialog.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
        dialog.findViewById(R.id.btn_confirm_alert).performClick();
        // Waiting for the dialog to close makes sure the code was handled before the caller looks
        // for the next page's fields.
        Await.until(() -> !dialog.isShowing(), 10_000);
    }

    /** From the account form through the steps to the sign-up screen, as the customer with that civil ID and mobile. */
    private static Activity signupScreen(String civilId, String mobile, String email) throws Exception {
        Activity form = accountForm();
        type(form, R.id.tie_civil_id_frag_one, civilId);
        type(form, R.id.tie_mobile_frag_one, mobile);
        tap(form, R.id.btn_Verify_frag_one);
        enterCode(mobile);
        // The email field exists only after verification succeeds and the next page is inflated,
        // so the test waits for it instead of assuming it is there.
        Await.until(() -> form.findViewById(R.id.tie_email_iden) != null, 10_000);
        type(form, R.id.tie_email_iden, email);
        tap(form, R.id.btn_Next_Identity);
        tap(form, R.id.btn_Next_Per);
        tap(form, R.id.btn_Next);
        tap(form, R.id.btn_Next_Remit);
        Await.until(() -> form.findViewById(R.id.atv_ques_one) != null, 10_000);
        // Each row pairs a question dropdown with its answer field, and row i is filled with
        // QUESTIONS[i].
        int[][] fields = {{R.id.atv_ques_one, R.id.tie_answer_one}, {R.id.atv_ques_two, R.id.tie_answer_two},
                {R.id.atv_ques_three, R.id.tie_answer_three}};
        for (int i = 0; i < 3; i++) {
            Touch.pick(form.findViewById(fields[i][0]), QUESTIONS[i][0]);
            type(form, fields[i][1], QUESTIONS[i][1]);
        }
        tap(form, R.id.btn_Continue_frag_three);
        tap(form, R.id.ivImage3);
        // The bitmap is read after the tap, so it is the drawable that view holds once it has been
        // chosen.
        chosenImage = ((BitmapDrawable) ((ImageView) form.findViewById(R.id.ivImage3)).getDrawable()).getBitmap();
        ((CompoundButton) form.findViewById(R.id.cb_robot)).setChecked(true);
        // The click is repeated on every poll, because a click made before the check returns
        // starts nothing. The loop stops once an activity start has been queued.
        Await.until(() -> {   // submit refuses until the reCAPTCHA check has come back
            form.findViewById(R.id.btn_Submit_frag_four).performClick();
            return shadowOf(form).peekNextStartedActivity() != null;
        }, 10_000);
        return Screens.next(form, 5_000);
    }

    /**
     * Reads the text stored under an API message code in the stub's English language file, using a
     * path relative to the working directory. An unknown code throws a JSONException.
     */
    private static String message(String code) throws Exception {
        return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend/data/language_en.json")),
                StandardCharsets.UTF_8)).getJSONObject("api_message_codes").getString(code);
    }

    @Test
    public void anExistingCustomerRegistersAndThenLogsInWithTheirQuestionsAndImage() throws Exception {
        Activity signup = signupScreen("290052312345", "66234567", "sara.new@mail.example");
        type(signup, R.id.tie_Username_Signup, "sara2026x");
        // Moves the main looper's clock forward 2 s so that the delayed name check runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));   // the name is checked 2 s after typing
        // The availability icon shows only when the name is free, so the password is not typed
        // until this is confirmed.
        Await.until(() -> signup.findViewById(R.id.iv_username_avail).isShown(), 10_000);
        type(signup, R.id.tie_Pass_Signup, "Salmiya@2026");
        type(signup, R.id.tie_Confirm_Pass_Signup, "Salmiya@2026");
        ((CompoundButton) signup.findViewById(R.id.cb_tc)).setChecked(true);
        tap(signup, R.id.btn_Submit_Signup);
        // Waits for an AlertDialog in particular, because the earlier code dialog is also a
        // Dialog.
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 10_000);
        // The success message is the one stored under R124.
        assertTrue(Screens.texts(signup).contains(message("R124")));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Activity login = Screens.next(signup, 5_000);
        assertTrue(login instanceof LoginActivity);

        // Maps each chosen question to its answer, so whichever question the login step asks can
        // be answered by lookup.
        JSONObject answers = new JSONObject();
        for (String[] question : QUESTIONS) {
            answers.put(question[0], question[1]);
        }
        Activity verification = Session.loginStep(login, "sara2026x", "Salmiya@2026");
        // The hint of the answer field holds the question being asked. If it is not one of the
        // three chosen at registration, the assertion message shows it.
        String asked = ((TextInputLayout) verification.findViewById(R.id.til_ans_one_login)).getHint().toString();
        assertTrue(asked, answers.has(asked));
        Bitmap shown = ((BitmapDrawable) ((ImageView) verification.findViewById(R.id.ivImage1)).getDrawable()).getBitmap();
        // sameAs compares size, config and pixels, so the login screen must show the very image
        // chosen at registration.
        assertTrue(shown.sameAs(chosenImage));
        Session.answer(verification, answers);
        Activity home = Screens.next(verification, 30_000);
        assertTrue(home instanceof NavigationDrawerActivity);
        // Waits until a known text from the profile record appears, then checks the language and
        // several other values the backend data holds for this customer.
        Touch.tap(home.findViewById(R.id.tv_profile));   // the footer's Profile shows the company's record
        Await.until(() -> Screens.texts(home).contains("Ministry of Education"), 30_000);
        assertEquals("English", ((TextView) home.findViewById(R.id.tv_pref_lang_edit_val)).getText().toString());
        assertTrue(Screens.texts(home).containsAll(Arrays.asList("Gulf Road", "Hawalli", "Teacher", "Family Support", "10800")));
    }

    /**
     * A civil ID the backend has no record of returns the R117 message, and the email page never
     * appears, so the flow stops at the first step.
     */
    @Test
    public void aCivilIdTheCompanyDoesNotKnowShowsItsError() throws Exception {
        Activity form = accountForm();
        type(form, R.id.tie_civil_id_frag_one, "299123198765");
        type(form, R.id.tie_mobile_frag_one, "66234567");
        tap(form, R.id.btn_Verify_frag_one);
        String error = message("R117");
        Await.until(() -> Screens.texts(form).contains(error), 10_000);
        assertNull(form.findViewById(R.id.tie_email_iden));
    }

    /**
     * Session.USERNAME belongs to the seeded account, so typing it as a new username must be
     * refused.
     */
    @Test
    public void aTakenUsernameIsRefusedAsTyped() throws Exception {
        Activity signup = signupScreen("285110867890", "99887766", "omar.new@mail.example");
        type(signup, R.id.tie_Username_Signup, Session.USERNAME);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TextView alert = signup.findViewById(R.id.tv_username_Signup);
        Await.until(alert::isShown, 10_000);
        // The refusal message is the one under R112. The availability icon must stay hidden.
        assertEquals(message("R112"), alert.getText().toString());
        assertFalse(signup.findViewById(R.id.iv_username_avail).isShown());
    }
}
