package com.zenvero.canvas.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.zenvero.canvas.R;
import com.zenvero.canvas.testing.Await;
import com.zenvero.canvas.testing.BackendStubRule;
import com.zenvero.canvas.testing.Outbox;
import com.zenvero.canvas.testing.Screens;
import java.time.Duration;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** C1: a customer of the company without an online account registers one, from the login screen's sign-up. */
@RunWith(RobolectricTestRunner.class)
public class RegisterExistingCustomerTest {
    @ClassRule
    public static final BackendStubRule BACKEND = new BackendStubRule();

    /** The existing-customer form (TabLayoutActivity with FirstFragment), reached from the login screen. */
    private static Activity accountForm() {
        Activity login = Screens.next(Screens.launch(), 30_000);
        login.findViewById(R.id.btn_Signup).performClick();
        Activity choice = Screens.next(login, 5_000);
        choice.findViewById(R.id.cv_exist_customer).performClick();
        return Screens.next(choice, 5_000);
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void tap(Activity activity, int id) {
        Await.until(() -> activity.findViewById(id) != null && activity.findViewById(id).isShown(), 10_000);
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the newest code sent to mobile into the open four-box dialog and confirms it. */
    private static void enterCode(String mobile) throws Exception {
        Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_Ver1) != null, 10_000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String code = Outbox.otp(mobile);
        int[] boxes = {R.id.et_Ver1, R.id.et_Ver2, R.id.et_Ver3, R.id.et_Ver4};
        for (int i = 0; i < 4; i++) {
            ((TextView) dialog.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
        dialog.findViewById(R.id.btn_confirm_alert).performClick();
        Await.until(() -> !dialog.isShowing(), 10_000);
    }

    /** From the account form through the steps to the sign-up screen, as the customer with that civil ID and mobile. */
    private static Activity signupScreen(String civilId, String mobile, String email) throws Exception {
        Activity form = accountForm();
        type(form, R.id.tie_civil_id_frag_one, civilId);
        type(form, R.id.tie_mobile_frag_one, mobile);
        tap(form, R.id.btn_Verify_frag_one);
        enterCode(mobile);
        Await.until(() -> form.findViewById(R.id.tie_email_iden) != null, 10_000);
        type(form, R.id.tie_email_iden, email);
        tap(form, R.id.btn_Next_Identity);
        tap(form, R.id.btn_Next_Per);
        tap(form, R.id.btn_Next);
        tap(form, R.id.btn_Next_Remit);
        Await.until(() -> form.findViewById(R.id.atv_ques_one) != null, 10_000);
        type(form, R.id.atv_ques_one, "What is the name of your first school?");
        type(form, R.id.tie_answer_one, "Salmiya");
        type(form, R.id.atv_ques_two, "What was the make of your first car?");
        type(form, R.id.tie_answer_two, "Toyota");
        type(form, R.id.atv_ques_three, "What is your favourite book?");
        type(form, R.id.tie_answer_three, "Dune");
        tap(form, R.id.btn_Continue_frag_three);
        tap(form, R.id.ivImage3);
        ((CompoundButton) form.findViewById(R.id.cb_robot)).setChecked(true);
        Await.until(() -> {
            form.findViewById(R.id.btn_Submit_frag_four).performClick();
            return shadowOf(form).peekNextStartedActivity() != null;
        }, 10_000);
        return Screens.next(form, 5_000);
    }

    @Test
    public void anExistingCustomerRegistersAndLogsIn() throws Exception {
        Activity signup = signupScreen("290052312345", "66234567", "sara.new@mail.example");
        type(signup, R.id.tie_Username_Signup, "sara2026x");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Await.until(() -> signup.findViewById(R.id.iv_username_avail).isShown(), 10_000);
        type(signup, R.id.tie_Pass_Signup, "Salmiya@2026");
        type(signup, R.id.tie_Confirm_Pass_Signup, "Salmiya@2026");
        ((CompoundButton) signup.findViewById(R.id.cb_tc)).setChecked(true);
        tap(signup, R.id.btn_Submit_Signup);
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing(), 10_000);
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("TEXTS " + Screens.texts(signup));
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Activity login = Screens.next(signup, 5_000);
        assertTrue(login instanceof LoginActivity);
    }
}
