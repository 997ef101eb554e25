package com.zenvero.canvas.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.provider.MediaStore;
import com.zenvero.canvas.ui.fragments.registration.ThirdFragment;
import com.zenvero.canvas.ui.fragments.registration.newuser.NewRemittanceFragment;
import com.zenvero.canvas.ui.fragments.registration.newuser.UploadFragment;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import com.zenvero.canvas.R;
import com.zenvero.canvas.models.CountryFlagModel;
import com.zenvero.canvas.testing.Await;
import com.zenvero.canvas.testing.BackendStubRule;
import com.zenvero.canvas.testing.Screens;
import com.zenvero.canvas.ui.fragments.registration.newuser.EmploymentFragment;
import com.zenvero.canvas.ui.fragments.registration.newuser.PersonalFragment;
import java.util.Calendar;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** C2: registering as a new customer, from the login screen's sign-up through the steps to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class NewCustomerRegistrationTest {
    @ClassRule
    public static final BackendStubRule BACKEND = new BackendStubRule();

    /** The sign-up screens as a user reaches them: login → new customer → the identity step. */
    private static TabLayoutActivity openRegistration() {
        Activity login = Screens.next(Screens.launch(), 30_000);
        login.findViewById(R.id.btn_Signup).performClick();
        Activity choice = Screens.next(login, 5_000);
        choice.findViewById(R.id.cv_new_customer).performClick();
        return (TabLayoutActivity) Screens.next(choice, 5_000);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        TextView field = activity.findViewById(id);
        field.requestFocus();
        field.setText(text);
        idle();
    }

    /** Picks text from the field's drop-down list as a tap on that row does. */
    private static void pick(Activity activity, int id, String text) {
        AutoCompleteTextView field = activity.findViewById(id);
        ListAdapter adapter = field.getAdapter();
        int position = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (text.equals(item instanceof CountryFlagModel ? ((CountryFlagModel) item).countryName : String.valueOf(item))) {
                position = i;
            }
        }
        assertTrue(text + " is offered", position >= 0);
        field.showDropDown();
        idle();
        assertTrue(text + ": the list shows", field.isPopupShowing());
        field.onCommitCompletion(new CompletionInfo(position, position, text));
        idle();
    }

    private static String alert() {
        return ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static void awaitFragment(Activity activity, Class<? extends Fragment> type) {
        try {
            Await.until(() -> {
                for (Fragment f : ((TabLayoutActivity) activity).getSupportFragmentManager().getFragments()) {
                    if (type.isInstance(f) && f.isResumed()) {
                        return true;
                    }
                }
            return false;
            }, 10_000);
        } catch (AssertionError e) {
            throw new AssertionError(type.getSimpleName() + " not shown; alert: " + alert() + "; screen: " + Screens.texts(activity));
        }
    }

    /** The identity step with a free civil ID and e-mail; the civil ID 2YYMMDD... carries the date of birth. */
    private static void identity(TabLayoutActivity tabs, String civilId, String email) {
        pick(tabs, R.id.atv_identity_type, "Civil ID");
        type(tabs, R.id.tie_id_num, civilId);
        type(tabs, R.id.tie_id_iss_date, "10/02/2022");   // moving on checks the civil ID with the backend
        Await.until(() -> tabs.findViewById(R.id.pb_identity).getVisibility() != View.VISIBLE, 10_000);
        type(tabs, R.id.tie_id_exp_date, "09/02/2032");
        type(tabs, R.id.tie_mobile_iden, "55998877");
        type(tabs, R.id.tie_email_iden, email);
        tabs.findViewById(R.id.btn_Next_Identity).performClick();
        awaitFragment(tabs, PersonalFragment.class);
    }

    /** The personal step up to the date of birth. */
    private static void personalDetails(TabLayoutActivity tabs) {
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
        tabs.findViewById(R.id.btn_Next_Per).performClick();
    }

    @Test
    public void aNewCustomerRegistersWithDocumentsAndVideo() {
        // the user allows the camera, microphone and storage when asked, and the phone has a back and a front camera
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (int facing : new int[] {Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_720P, ShadowCamcorderProfile.createProfile(
                30, CamcorderProfile.QUALITY_720P, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264,
                2_000_000, 30, 1280, 720, MediaRecorder.AudioEncoder.AAC, 96_000, 44_100, 1));
        TabLayoutActivity tabs = openRegistration();
        identity(tabs, "295031512345", "sara.new@mail.example");
        personalDetails(tabs);
        View dobIcon = tabs.findViewById(R.id.iv_dob_date);
        dobIcon.requestFocus();
        dobIcon.performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1995, Calendar.MARCH, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        address(tabs);
        awaitFragment(tabs, EmploymentFragment.class);
        Await.until(() -> tabs.findViewById(R.id.pb_employment).getVisibility() != View.VISIBLE, 10_000);
        pick(tabs, R.id.actv_occupation, "Engineer");
        type(tabs, R.id.tie_emp_name, "Gulf Builders");
        type(tabs, R.id.tie_emp_sal, "900");
        tabs.findViewById(R.id.btn_Next).performClick();
        awaitFragment(tabs, NewRemittanceFragment.class);
        remittance(tabs);
        awaitFragment(tabs, UploadFragment.class);
        UploadFragment upload = (UploadFragment) fragment(tabs, UploadFragment.class);
        closeDialog(R.id.tv_video_cancel);   // the sample video plays first
        photograph(tabs, R.id.btn_open_gal, Color.BLUE);
        photograph(tabs, R.id.btn_open_camera, Color.GREEN);
        tabs.findViewById(R.id.btn_open_camera_video).performClick();
        idle();
        Dialog recorder = ShadowDialog.getLatestDialog();
        recorder.findViewById(R.id.btn_start_video).performClick();
        write(new File(shadowOf(upload.mrec).getOutputPath()), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', -1, 0, 13, 10});
        recorder.findViewById(R.id.btn_stop_video).performClick();
        tabs.findViewById(R.id.btn_next_video).performClick();
        awaitFragment(tabs, ThirdFragment.class);
        System.out.println(Screens.texts(tabs));
    }

    private static void remittance(TabLayoutActivity tabs) {
        pick(tabs, R.id.actv_pur_of_transfer, "Family Support");
        pick(tabs, R.id.actv_type_of_service, "Bank Transfer");
        pick(tabs, R.id.actv_source_of_income, "Salary");
        type(tabs, R.id.tie_avg_yearly_income, "10000");
        type(tabs, R.id.tie_exp_tran_count, "2");
        tabs.findViewById(R.id.rb_count_tran_month).performClick();
        type(tabs, R.id.tie_exp_tran_value, "300");
        tabs.findViewById(R.id.rb_value_tran_month).performClick();
        tabs.findViewById(R.id.btn_Next_Remit).performClick();
    }

    private static Fragment fragment(TabLayoutActivity tabs, Class<? extends Fragment> type) {
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    private static void closeDialog(int closeId) {
        ShadowDialog.getLatestDialog().findViewById(closeId).performClick();
        idle();
    }

    /** Takes an ID picture with the camera: the camera app writes a picture of one colour where the app asked. */
    private static void photograph(TabLayoutActivity tabs, int button, int colour) {
        tabs.findViewById(button).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();   // camera
        idle();
        ShadowActivity.IntentForResult capture = shadowOf(tabs).getNextStartedActivityForResult();
        assertEquals(capture.intent.toString(), MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap picture = Bitmap.createBitmap(40, 25, Bitmap.Config.ARGB_8888);
        picture.eraseColor(colour);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        write(new File(output.getPath()), png.toByteArray());
        shadowOf(tabs).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        idle();
    }

    private static void write(File file, byte[] bytes) {
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
