/*
 * Registers a new customer under Robolectric the way a user would, then logs in with the new
 * account and checks the profile. The helpers build on each other: type and pick enter one value
 * and idle the main looper, awaitStep waits for a step's fragment to be resumed, and toUpload
 * chains the identity, personal, employment and remittance steps up to the upload step. phone()
 * runs before each test, granting permissions and registering two cameras and a recording profile;
 * photograph and write then supply the files the camera and recorder would make. The two shorter
 * tests stop at a refused date of birth and at an upload without the ID's back.
 */
package com.zenvero.canvas.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.ListAdapter;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import com.zenvero.canvas.R;
import com.zenvero.canvas.testing.Await;
import com.zenvero.canvas.testing.BackendStubRule;
import com.zenvero.canvas.testing.Outbox;
import com.zenvero.canvas.testing.Screens;
import com.zenvero.canvas.testing.Session;
import com.zenvero.canvas.testing.Touch;
import com.zenvero.canvas.ui.fragments.registration.FourthFragment;
import com.zenvero.canvas.ui.fragments.registration.ThirdFragment;
import com.zenvero.canvas.ui.fragments.registration.newuser.EmploymentFragment;
import com.zenvero.canvas.ui.fragments.registration.newuser.NewRemittanceFragment;
import com.zenvero.canvas.ui.fragments.registration.newuser.PersonalFragment;
import com.zenvero.canvas.ui.fragments.registration.newuser.UploadFragment;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.stream.IntStream;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

/**
 * C2: registering as a new customer, from the login screen's sign-up through the identity, personal, employment,
 * remittance, document, question and image steps to the login screen; the camera, recorder and storage are
 * Robolectric's, and the pictures and the video are made here as the camera would make them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewCustomerRegistrationTest {
    /**
     * One backend for the class; each test here registers with a different civil ID serial and
     * e-mail.
     */
    @ClassRule
    public static final BackendStubRule BACKEND = new BackendStubRule();
    /** The questions chosen at registration, with their answers. */
    private static final String[][] QUESTIONS = {{"What was the name of your first pet?", "Bobby"},
            {"In which city were you born?", "Alexandria"}, {"What is your favourite food?", "Koshari"}};
    /**
     * Typed at the identity step; Outbox.otp later reads the code sent to this number.
     */
    private static final String MOBILE = "55998877";
    /**
     * Day, month and four-digit year separated by slashes, as in the field's DD/MM/YYYY
     * placeholder.
     */
    private static final DateTimeFormatter DAY_MONTH_YEAR = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    @Before
    public void phone() {
        // the user allows camera, microphone and storage when asked; the phone has a back and a front camera
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Each camera's id equals its facing constant, so the back camera is 0 and the front one
        // 1.
        for (int facing : new int[] {Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
        // Camera 0 gets a 720p profile of 1280 by 720 with H.264 video in MPEG-4 and AAC audio, so
        // a request for that profile finds one.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_720P, ShadowCamcorderProfile.createProfile(
                30, CamcorderProfile.QUALITY_720P, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264,
                2_000_000, 30, 1280, 720, MediaRecorder.AudioEncoder.AAC, 96_000, 44_100, 1));
    }

    /** The sign-up screens as a user reaches them: login → new customer → the identity step. */
    private static TabLayoutActivity openRegistration() {
        // The path goes login, then Sign-up, then the new-customer card; each hop waits for the
        // screen the previous one started.
        Activity login = Screens.next(Screens.launch(), 30_000);
        login.findViewById(R.id.btn_Signup).performClick();
        Activity choice = Screens.next(login, 5_000);
        choice.findViewById(R.id.cv_new_customer).performClick();
        return (TabLayoutActivity) Screens.next(choice, 5_000);
    }

    private static void idle() {
        // Runs posted main-thread work, so listeners set off by a tap or a text change finish
        // before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        TextView field = activity.findViewById(id);
        // Focus comes first so that a later field taking focus moves it away from this one, which
        // is when several fields are checked.
        field.requestFocus();
        field.setText(text);
        idle();
    }

    private static void pick(Activity activity, int id, String text) {
        // Touch.pick chooses the dropdown entry with this text.
        Touch.pick(activity.findViewById(id), text);
        idle();
    }

    private static String alert() {
        // Gives null when no platform alert has been shown, so failure messages can include it.
        return ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static Fragment shown(TabLayoutActivity tabs, Class<? extends Fragment> type) {
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            // A step counts only when its fragment is of the type and resumed; one merely attached
            // to the manager does not.
            if (type.isInstance(f) && f.isResumed()) {
                return f;
            }
        }
        return null;
    }

    private static Fragment awaitStep(TabLayoutActivity tabs, Class<? extends Fragment> type) {
        try {
            Await.until(() -> shown(tabs, type) != null, 10_000);
        } catch (AssertionError e) {
            // On timeout the error names the missing step, the latest alert and the screen's
            // texts, to show why the step did not come.
            throw new AssertionError(type.getSimpleName() + " not shown; alert: " + alert() + "; screen: " + Screens.texts(tabs));
        }
        return shown(tabs, type);
    }

    /** A civil ID of someone born on that day: the century digit (2 for 19xx, 3 for 20xx), YYMMDD, then five digits. */
    private static String civilId(LocalDate born, String serial) {
        // The century digit is 2 for any year before 2000 and 3 otherwise. For example, a birth on
        // 15 March 1995 with serial 12345 gives 2 + 950315 + 12345 = 295031512345.
        return (born.getYear() < 2000 ? "2" : "3") + born.format(DateTimeFormatter.ofPattern("yyMMdd")) + serial;
    }

    /** The identity step with a free civil ID and e-mail, then Next. */
    private static void identity(TabLayoutActivity tabs, String civilId, String email) {
        pick(tabs, R.id.atv_identity_type, "Civil ID");
        type(tabs, R.id.tie_id_num, civilId);
        type(tabs, R.id.tie_id_iss_date, "10/02/2022");   // leaving the ID field checks it with the backend
        // The identity check shows pb_identity while the backend answers, so the remaining fields
        // are typed once it hides.
        Await.until(() -> tabs.findViewById(R.id.pb_identity).getVisibility() != View.VISIBLE, 10_000);
        type(tabs, R.id.tie_id_exp_date, "09/02/2032");
        type(tabs, R.id.tie_mobile_iden, MOBILE);
        type(tabs, R.id.tie_email_iden, email);
        tabs.findViewById(R.id.btn_Next_Identity).performClick();
        // Next succeeds only when the personal step's fragment is resumed.
        awaitStep(tabs, PersonalFragment.class);
    }

    /** The personal step's names and places, before the date of birth. */
    private static void names(TabLayoutActivity tabs) {
        // Leaves out the date of birth, so each test enters it its own way: the calendar in
        // toUpload, or the field typed by hand in the age test.
        pick(tabs, R.id.atv_pref_lang, "English");
        pick(tabs, R.id.atv_resident_type, "Resident");
        pick(tabs, R.id.atv_saluatation, "Mr.");
        type(tabs, R.id.tie_firstName_pers, "Omar");
        type(tabs, R.id.tie_lastName_pers, "Haddad");
        pick(tabs, R.id.atv_nation_pers, "EGYPT");
        pick(tabs, R.id.atv_pob, "EGYPT");
    }

    /** The address part of the personal step, then Next. */
    private static void address(TabLayoutActivity tabs) {
        tabs.findViewById(R.id.rb_individual).performClick();
        type(tabs, R.id.tie_building, "12");
        type(tabs, R.id.tie_street, "Gulf Road");
        type(tabs, R.id.tie_block, "3");
        type(tabs, R.id.tie_city, "Salmiya");
        pick(tabs, R.id.atv_country, "KUWAIT");
        // No wait here; the caller awaits the employment step itself.
        tabs.findViewById(R.id.btn_Next_Per).performClick();
    }

    /** From the login screen through identity, personal (date of birth from the calendar), employment and remittance. */
    private static UploadFragment toUpload(LocalDate born, String serial, String email) {
        TabLayoutActivity tabs = openRegistration();
        identity(tabs, civilId(born, serial), email);
        names(tabs);
        View dobIcon = tabs.findViewById(R.id.iv_dob_date);
        // The icon takes focus first, like a typed field, and its tap opens a DatePickerDialog.
        dobIcon.requestFocus();
        dobIcon.performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate wants a zero-based month, hence getMonthValue() - 1: March, month 3, is set
        // as 2.
        picker.updateDate(born.getYear(), born.getMonthValue() - 1, born.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        address(tabs);
        awaitStep(tabs, EmploymentFragment.class);
        // Occupations load while pb_employment shows, so the list is read only after it hides.
        Await.until(() -> tabs.findViewById(R.id.pb_employment).getVisibility() != View.VISIBLE, 10_000);
        ListAdapter occupations = ((AutoCompleteTextView) tabs.findViewById(R.id.actv_occupation)).getAdapter();
        // Engineer must be offered exactly once before it is picked.
        assertEquals("Engineer offered once", 1, IntStream.range(0, occupations.getCount())
                .filter(i -> "Engineer".equals(occupations.getItem(i))).count());
        pick(tabs, R.id.actv_occupation, "Engineer");
        type(tabs, R.id.tie_emp_name, "Gulf Builders");
        type(tabs, R.id.tie_emp_sal, "900");
        tabs.findViewById(R.id.btn_Next).performClick();
        awaitStep(tabs, NewRemittanceFragment.class);
        pick(tabs, R.id.actv_pur_of_transfer, "Family Support");
        pick(tabs, R.id.actv_type_of_service, "Bank Transfer");
        pick(tabs, R.id.actv_source_of_income, "Salary");
        type(tabs, R.id.tie_avg_yearly_income, "10000");
        type(tabs, R.id.tie_exp_tran_count, "2");
        // The count and the value are each followed by their per-month radio button.
        tabs.findViewById(R.id.rb_count_tran_month).performClick();
        type(tabs, R.id.tie_exp_tran_value, "300");
        tabs.findViewById(R.id.rb_value_tran_month).performClick();
        tabs.findViewById(R.id.btn_Next_Remit).performClick();
        UploadFragment upload = (UploadFragment) awaitStep(tabs, UploadFragment.class);
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_video_cancel));   // the sample video plays first
        idle();
        return upload;
    }

    /** Takes an ID picture with the camera: the camera app writes a picture of one colour where the app asked. */
    private static void photograph(Activity tabs, int button, int colour) {
        // The picture button opens a choice dialog; after the camera option the app must start an
        // IMAGE_CAPTURE request for a result, whose EXTRA_OUTPUT Uri says where the picture goes.
        Touch.tap(tabs.findViewById(button));
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();   // camera
        idle();
        ShadowActivity.IntentForResult capture = shadowOf(tabs).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(tabs).getNextStartedActivity().getAction());
        // A 40 by 25 PNG of one colour is the picture; the two ID sides use different colours, so
        // their files differ.
        Bitmap picture = Bitmap.createBitmap(40, 25, Bitmap.Config.ARGB_8888);
        picture.eraseColor(colour);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The picture is written to the Uri's path, as a camera app writes to the output it was
        // given.
        write(((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath(), png.toByteArray());
        // RESULT_OK arrives with an empty Intent because the picture is already in the file the
        // app named.
        shadowOf(tabs).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        idle();
    }

    private static void write(String path, byte[] bytes) {
        try {
            File file = new File(path);
            // Missing folders are made first; an IO failure is rethrown unchecked, so callers need
            // no throws clause.
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void aNewCustomerRegistersWithDocumentsAndVideoThenLogsIn() throws Exception {
        UploadFragment upload = toUpload(LocalDate.of(1995, 3, 15), "12345", "omar.new@mail.example");
        TabLayoutActivity tabs = (TabLayoutActivity) upload.getActivity();
        // Both ID pictures are taken, each through its own button.
        photograph(tabs, R.id.btn_open_gal, Color.BLUE);
        photograph(tabs, R.id.btn_open_camera, Color.GREEN);
        Touch.tap(tabs.findViewById(R.id.btn_open_camera_video));
        idle();
        // The recorder dialog drives the MediaRecorder kept in upload.mrec.
        Dialog recorder = ShadowDialog.getLatestDialog();
        recorder.findViewById(R.id.btn_start_video).performClick();
        // Robolectric's recorder writes no file, so bytes are put at its output path between Start
        // and Stop.
        write(shadowOf(upload.mrec).getOutputPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', -1, 0, 13, 10});
        recorder.findViewById(R.id.btn_stop_video).performClick();
        // Next after the video moves on to the question step.
        tabs.findViewById(R.id.btn_next_video).performClick();

        awaitStep(tabs, ThirdFragment.class);
        int[][] fields = {{R.id.atv_ques_one, R.id.tie_answer_one}, {R.id.atv_ques_two, R.id.tie_answer_two},
                {R.id.atv_ques_three, R.id.tie_answer_three}};
        // Each pair is a question dropdown and its answer field, filled from the same row of
        // QUESTIONS.
        for (int i = 0; i < 3; i++) {
            pick(tabs, fields[i][0], QUESTIONS[i][0]);
            type(tabs, fields[i][1], QUESTIONS[i][1]);
        }
        tabs.findViewById(R.id.btn_Continue_frag_three).performClick();
        awaitStep(tabs, FourthFragment.class);
        tabs.findViewById(R.id.ivImage2).performClick();
        ((CompoundButton) tabs.findViewById(R.id.cb_robot)).setChecked(true);
        Await.until(() -> {   // Submit asks to wait until the reCAPTCHA answer is verified
            // Each poll taps Submit again until a screen starts; peekNextStartedActivity leaves
            // the started intent in place, so Screens.next still finds it.
            tabs.findViewById(R.id.btn_Submit_frag_four).performClick();
            return shadowOf(tabs).peekNextStartedActivity() != null;
        }, 10_000);

        Activity signup = Screens.next(tabs, 5_000);
        type(signup, R.id.tie_Username_Signup, "omarhaddad26");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));   // the name is checked once typing stops
        // The tick beside the name shows once the name is found free.
        Await.until(() -> signup.findViewById(R.id.iv_username_avail).isShown(), 10_000);
        type(signup, R.id.tie_Pass_Signup, "Haddad@2026");
        type(signup, R.id.tie_Confirm_Pass_Signup, "Haddad@2026");
        ((CompoundButton) signup.findViewById(R.id.cb_tc)).setChecked(true);
        signup.findViewById(R.id.btn_Submit_Signup).performClick();
        // The code dialog is recognised by its first box, et_Ver1.
        Await.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.et_Ver1) != null, 10_000);
        Dialog codeDialog = ShadowDialog.getLatestDialog();
        // Outbox.otp gives the code sent to MOBILE; its first four characters go one to a box, and
        // a shorter code would throw here.
        String code = Outbox.otp(MOBILE);
        int[] boxes = {R.id.et_Ver1, R.id.et_Ver2, R.id.et_Ver3, R.id.et_Ver4};
        for (int i = 0; i < 4; i++) {
            ((TextView) codeDialog.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
        codeDialog.findViewById(R.id.btn_confirm_alert).performClick();
        // Confirming the code brings a review dialog, whose Continue leads to the login screen.
        Await.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_continue_review) != null, 30_000);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_continue_review).performClick();
        Activity login = Screens.next(signup, 5_000);
        assertTrue(login instanceof LoginActivity);

        // The login answers are keyed by question text, built from the same rows chosen at
        // registration.
        JSONObject answers = new JSONObject();
        for (String[] question : QUESTIONS) {
            answers.put(question[0], question[1]);
        }
        Activity verification = Session.loginStep(login, "omarhaddad26", "Haddad@2026");
        Session.answer(verification, answers);
        Activity home = Screens.next(verification, 30_000);
        assertTrue(home instanceof NavigationDrawerActivity);
        // The greeting comes after the dashboard's data loads, hence the wait.
        Await.until(() -> Screens.texts(home).contains("Omar Haddad"), 30_000);   // the dashboard greets the new customer
        Touch.tap(home.findViewById(R.id.tv_profile));   // the footer's Profile shows the details typed
        Await.until(() -> Screens.texts(home).contains("Gulf Builders"), 30_000);
        // The preferred language picked at the personal step shows on the profile.
        assertEquals("English", ((TextView) home.findViewById(R.id.tv_pref_lang_edit_val)).getText().toString());
        // Address, employment and remittance values typed earlier all show on the profile.
        assertTrue(Screens.texts(home).containsAll(Arrays.asList("Gulf Road", "Salmiya", "Engineer", "900", "Family Support", "10000")));
    }

    @Test
    public void aDateOfBirthUnderEighteenYearsIsRefused() {
        // The boundary of the age rule: eighteen years ago today is accepted, and one day later is
        // refused.
        LocalDate eighteen = LocalDate.now().minusYears(18);
        TabLayoutActivity tabs = openRegistration();
        // The civil ID carries the too-young date, one day after the accepted date typed later,
        // which is why that later date brings the R153 mismatch.
        identity(tabs, civilId(eighteen.plusDays(1), "22222"), "young.new@mail.example");
        names(tabs);
        // The refusal is the invalid label, a space, then the date-of-birth label.
        String refusal = tabs.getLanguageContent().getFormValidations().getInvalid() + " "
                + tabs.getLanguageContent().getUserManagement().getNewAccountSetup().getDob();
        type(tabs, R.id.tie_dob, eighteen.plusDays(1).format(DAY_MONTH_YEAR));
        type(tabs, R.id.tie_building, "12");   // leaving the field checks the age
        // Leaving the field raises the refusal as a platform alert.
        assertEquals(refusal, alert());
        assertEquals("DD/MM/YYYY", ((TextView) tabs.findViewById(R.id.tie_dob)).getText().toString());   // emptied

        type(tabs, R.id.tie_dob, eighteen.format(DAY_MONTH_YEAR));   // eighteen today is old enough
        type(tabs, R.id.tie_building, "12");
        // An accepted date stays in the field.
        assertEquals(eighteen.format(DAY_MONTH_YEAR), ((TextView) tabs.findViewById(R.id.tie_dob)).getText().toString());
        String mismatch = tabs.getLanguageContent().getApiMessageCodes().getR153();   // the civil ID's own birth date is checked too
        // The mismatch shows as text in tv_dob, not as an alert, and arrives after the check,
        // hence the wait.
        Await.until(() -> mismatch.equals(((TextView) tabs.findViewById(R.id.tv_dob)).getText().toString()), 10_000);
    }

    @Test
    public void withoutTheBackOfTheIdTheUploadStepGoesNoFurther() {
        UploadFragment upload = toUpload(LocalDate.of(1990, 7, 4), "33333", "nadia.new@mail.example");
        TabLayoutActivity tabs = (TabLayoutActivity) upload.getActivity();
        photograph(tabs, R.id.btn_open_gal, Color.BLUE);
        // Only one picture is taken before Next.
        tabs.findViewById(R.id.btn_next_video).performClick();
        idle();
        // The am102 alert must appear, and the question step must not be resumed.
        assertEquals(tabs.getLanguageContent().getAlerts().getAm102(), alert());
        assertEquals(null, shown(tabs, ThirdFragment.class));
    }
}
