package com.zenvero.canvas.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.zenvero.canvas.R;
import com.zenvero.canvas.testing.Await;
import com.zenvero.canvas.testing.BackendStubRule;
import com.zenvero.canvas.testing.Outbox;
import com.zenvero.canvas.testing.Screens;
import com.zenvero.canvas.testing.Session;
import java.time.Duration;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** B6 forgot username and B7 forgot / reset password, from the login screen's links, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ForgotCredentialsTest {
    @ClassRule
    public static final BackendStubRule BACKEND = new BackendStubRule();

    /**
     * The seeded customer's mobile number; the password code is texted here and read back with
     * Outbox.otp.
     */
    static final String MOBILE = "55123456";
    /**
     * Twelve digits; the wrong-length test drops the last one to get eleven.
     */
    private static final String CIVIL_ID = "287011512345";

    /** The login screen, reached from the launcher, then the screen its link view opens. */
    static Activity fromLogin(int link) {
        Activity login = Screens.next(Screens.launch(), 30_000);
        login.findViewById(link).performClick();
        return Screens.next(login, 10_000);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Waits for a dialog other than before to show, and returns it. */
    static Dialog awaitDialog(Dialog before) {
        // Dialogs are compared by identity. Passing null accepts the first dialog shown, while
        // passing the previous dialog skips it even if it is still the latest and showing.
        Await.until(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing(), 10_000);
        return ShadowDialog.getLatestDialog();
    }

    /** Types code into the four boxes of the code dialog and confirms it. */
    static void enterCode(Dialog dialog, String code) {
        // The code needs at least four characters, and its i-th character goes into the i-th box,
        // so "4821" puts 4, 8, 2 and 1 into the four boxes.
        int[] boxes = {R.id.et_Ver1, R.id.et_Ver2, R.id.et_Ver3, R.id.et_Ver4};
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) dialog.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
        dialog.findViewById(R.id.btn_confirm_alert).performClick();
    }

    /** Waits until the dialog's error line shows, and returns its text. */
    static String awaitCodeError(Dialog dialog) {
        TextView error = dialog.findViewById(R.id.tv_ver_otp_req);
        Await.until(() -> error.getVisibility() == View.VISIBLE, 10_000);
        return error.getText().toString();
    }

    static String text(Dialog dialog) {
        // android.R.id.message is the message view of a standard alert dialog.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static String wrong(String code) {
        // Adds one, wraps at 10000 and pads to four digits, so the result always differs from a
        // four-digit code: "4821" gives "4822" and "9999" gives "0000".
        return String.format("%04d", (Integer.parseInt(code) + 1) % 10_000);
    }

    /** The password screen with the seeded customer's username and civil ID confirmed: its code dialog shows. */
    private static Activity requestPasswordCode() {
        Activity forgot = fromLogin(R.id.tv_forgot_password);
        type(forgot, R.id.tie_Username_OTP, Session.USERNAME);
        type(forgot, R.id.tie_Civil_OTP, CIVIL_ID);
        forgot.findViewById(R.id.btn_confirm_alert_otp).performClick();
        // Passing null accepts the first dialog the request brings up, which is the code dialog.
        awaitDialog(null);
        return forgot;
    }

    @Test
    public void forgotUsernameSendsItByEmail() throws Exception {
        Activity forgot = fromLogin(R.id.tv_forgot_username);
        assertEquals(View.GONE, forgot.findViewById(R.id.til_Civil_OTP).getVisibility());   // only ForgotPasswordActivity shows it
        // On the username screen this field takes the civil ID.
        type(forgot, R.id.tie_Username_OTP, CIVIL_ID);
        forgot.findViewById(R.id.rbEmail).performClick();
        forgot.findViewById(R.id.btn_confirm_alert_otp).performClick();
        Dialog answer = awaitDialog(null);
        assertEquals("Your username has been sent to your registered mobile number and email.", text(answer));
        // The username goes to the customer's e-mail address, so the newest message to that
        // address is checked.
        assertEquals("Your username is ahmed2024.", Outbox.last("ahmed.test@mail.example").getString("text"));
    }

    @Test
    public void aCivilIdOfTheWrongLengthIsRefusedBeforeAnyRequest() {
        Activity forgot = fromLogin(R.id.tv_forgot_password);
        type(forgot, R.id.tie_Username_OTP, "ahmed2024");
        // Eleven digits, one short of a civil ID, must be refused on the screen itself.
        type(forgot, R.id.tie_Civil_OTP, "28701151234");
        forgot.findViewById(R.id.btn_confirm_alert_otp).performClick();
        assertEquals("Invalid Civil ID", ((TextView) forgot.findViewById(R.id.tv_civil_otp_)).getText().toString());
        assertEquals(View.GONE, forgot.findViewById(R.id.pb_forgot_username).getVisibility());   // shown while a request runs
        // No dialog has been shown at all in this test, so the refusal never reached a request.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void forgotPasswordResetsItAfterTheSmsCode() throws Exception {
        Activity forgot = requestPasswordCode();
        Dialog codeDialog = ShadowDialog.getLatestDialog();
        enterCode(codeDialog, Outbox.otp(MOBILE));
        Activity reset = Screens.next(forgot, 10_000);
        TextView rule = reset.findViewById(R.id.tv_password_reset);
        // The rule line updates while the password is typed and names the first rule it breaks,
        // here the missing capital.
        type(reset, R.id.tie_pass_reset, "salmiya#2025");
        assertEquals("Password Must contain a capital letter", rule.getText().toString());
        reset.findViewById(R.id.btn_submit_reset).performClick();
        assertEquals("Invalid Password", rule.getText().toString());
        type(reset, R.id.tie_pass_reset, "Salmiya#2025");
        type(reset, R.id.tie_conf_pass_reset, "Salmiya#2025");
        reset.findViewById(R.id.btn_submit_reset).performClick();
        // The code dialog is still the latest one, so it is passed in to wait for the dialog that
        // follows it.
        Dialog done = awaitDialog(codeDialog);
        assertEquals("Your password has been changed.", text(done));
        ((AlertDialog) done).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Activity login = Screens.next(reset, 10_000);
        type(login, R.id.tie_Username, Session.USERNAME);
        type(login, R.id.tie_Pass, Session.PASSWORD);
        login.findViewById(R.id.btn_Login).performClick();
        // The old password is now refused, and the success dialog is skipped so that only the
        // refusal counts.
        assertEquals("Invalid username or password.", text(awaitDialog(done)));
        Activity verification = Session.loginStep(login, Session.USERNAME, "Salmiya#2025");
        Session.answer(verification, Session.answers(Session.USERNAME));
        assertTrue(Screens.next(verification, 30_000) instanceof NavigationDrawerActivity);
    }

    @Test
    public void aWrongCodeShowsItsErrorAndAResentCodeReplacesTheFirst() throws Exception {
        Activity forgot = requestPasswordCode();
        Dialog codeDialog = ShadowDialog.getLatestDialog();
        String first = Outbox.otp(MOBILE);
        enterCode(codeDialog, wrong(first));
        assertEquals("The verification code is incorrect.", awaitCodeError(codeDialog));

        // resend is offered when the two minutes are up
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        codeDialog.findViewById(R.id.tv_resend_otp).performClick();
        // The progress bar is gone again once the resend request has ended.
        Await.until(() -> forgot.findViewById(R.id.pb_forgot_username).getVisibility() == View.GONE, 10_000);
        // The first code was valid before the resend; it must now be refused like any wrong code.
        enterCode(codeDialog, first);
        assertEquals("The verification code is incorrect.", awaitCodeError(codeDialog));
        assertNotEquals(first, Outbox.otp(MOBILE));
    }
}
