/*
 * Runs the first step of linking an existing account. The user enters a civil ID and mobile
 * number, the fragment checks them locally, posts them to a verify-account endpoint, then asks for
 * a one-time code and shows a four-box code-entry dialog. Field rules and all label texts come
 * from the host TabLayoutActivity's field-length config and language content, read once in
 * onCreateView. Control passes Verify button → VerifyAccount → generateOTP → showDialog →
 * verifyOTP, and each network step runs asynchronously through Retrofit callbacks. The progress
 * spinner is shared by all of these calls, so every callback hides it before doing anything else.
 */
package com.zenvero.canvas.ui.fragments.registration.existing;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.ExistingDataModel;
import com.zenvero.canvas.models.existingusermodel.PostExistingDataModel;
import com.zenvero.canvas.models.languagemodels.LanguageContent;
import com.zenvero.canvas.models.registrationconfigsmodels.FieldLengths;
import com.zenvero.canvas.network.LanguageApi;
import com.zenvero.canvas.ui.activities.TabLayoutActivity;
import com.zenvero.canvas.ui.fragments.registration.newuser.RegisterOneFragment;
import com.zenvero.canvas.utils.Constants;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Works only inside TabLayoutActivity. It reads that activity's config and language data, sets its
 * static step-indicator state and step-two label, and places the next fragment into that
 * activity's fragment_container.
 */
public class FirstFragment extends Fragment {

    private TextInputLayout tilCivilID;
    private TextInputEditText tieCivilID;
    private TextInputLayout tilMobNum;
    private TextInputEditText tieMobNum;
    private TextInputLayout tilEmailID;
    private TextInputEditText tieEmailID;
    private Button btnVerify;
    private Button btnBack;
    private TextView tvVerify;
    private TextView tvCivilAlert;
    private TextView tvMobAlert;
    private TextView tvEmailAlert;
    private TabLayoutActivity activity;
    private LanguageContent languageContent;
    /**
     * Per-field config from the activity. onCreateView reads the required flags and
     * accepted-character types from it, and setTypeface reads the maximum lengths.
     */
    private FieldLengths fieldLengths;
    /**
     * The code-entry dialog built by showDialog. It is a field so that verifyOTP's success
     * callback can dismiss it and so that the countdown helper receives it. showProfileDialog uses
     * its own local Dialog instead.
     */
    private Dialog dialog;
    /**
     * Type tokens that Constants.getFieldType returns for the config's accepted-character values.
     * setTypeface turns them into input filters, so they must be set before setTypeface runs.
     */
    private String civilfieldType;
    private String mobileFieldType;
    private boolean isCivilValid = false;
    private boolean isMobileValid = false;
    /**
     * Required flags from the config. They decide whether a hint gets a " *" suffix and whether an
     * empty field triggers the "required" alert when Verify is tapped.
     */
    private boolean isCivilReq = false;
    private boolean isMobileReq = false;
    private boolean isEmailReq = false;
    private TextView tvTabOne;
    private TextView tvTabTwo;
    /**
     * Error line inside the code dialog. verifyOTP fills it with the server's status message when
     * the check fails, and any edit in any code box hides it again.
     */
    private TextView tvVerOtpReq;
    /**
     * An ImageView that Glide animates. It is shown just before each request and hidden at the
     * start of every callback.
     */
    private ImageView progressBar;
    /**
     * Built from the verify-account response and passed on as "CivilDetails" to the next fragment.
     * It stays null until VerifyAccount gets a "Success" response.
     */
    private PostExistingDataModel postExistingDataModel;
    /**
     * Counts resend taps and is passed to Constants.setCountdownTimer each time the timer starts.
     * It is only ever incremented, so it keeps growing for as long as this fragment instance
     * lives.
     */
    private int resCount = 0;

    /**
     * The config fields are read before initUI, setTexttoLabels and setTypeface run, because those
     * methods use the required flags and field types. initUI must come first of the three, since
     * the other two use the views it looks up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verfication_one, container, false);
        // The cast throws ClassCastException if the fragment is hosted by any other activity. The
        // language content and field config must already be loaded there, because the next lines
        // dereference them at once.
        activity = ((TabLayoutActivity) getActivity());
        languageContent = activity.getLanguageContent();
        fieldLengths = activity.getFieldLengths();
        // Hides a label that is static on TabLayoutActivity, so it goes away for the whole
        // activity and not only for this fragment's view.
        TabLayoutActivity.tvBasicDet.setVisibility(View.GONE);
        isCivilReq = fieldLengths.getExistAccountSetup().getCivilID().getIsRequired();
        isMobileReq = fieldLengths.getExistAccountSetup().getMobile().getIsRequired();
        isEmailReq = fieldLengths.getExistAccountSetup().getEmailID().getIsRequired();
        String civilAccFieldAccept = fieldLengths.getExistAccountSetup().getCivilID().getFieldAccept();
        String mobAccFieldAccept = fieldLengths.getExistAccountSetup().getMobile().getFieldAccept();
        // Converts the config's accepted-character values into type tokens, which setTypeface
        // passes to Constants.getInputFilter.
        civilfieldType = Constants.getFieldType(civilAccFieldAccept);
        mobileFieldType = Constants.getFieldType(mobAccFieldAccept);
        initUI(view);
        setTexttoLabels();
        setTypeface();
        tvTabOne.setTypeface(Constants.setTypefaceBold(activity));
        tvTabTwo.setTypeface(Constants.setTypefaceBold(activity));
        // The checks run in a fixed order and stop at the first failure, so each tap updates at
        // most one alert. For example, an 11-character civil ID with an empty mobile number shows
        // only the invalid-civil-ID message.
        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String civilId = Objects.requireNonNull(tieCivilID.getText()).toString();
                String mobileNum = Objects.requireNonNull(tieMobNum.getText()).toString();
                String email = Objects.requireNonNull(tieEmailID.getText()).toString();
                // A required civil ID that is empty gets "<civil ID label> <required text>".
                if (isCivilReq && "".equals(civilId)) {
                    tvCivilAlert.setVisibility(View.VISIBLE);
                    tvCivilAlert.setText(activity.getLanguageContent().getUserManagement().getExistAccountSetup().getCivilId() + " "
                            + activity.getLanguageContent().getFormValidations().getRequired());
                } else if (civilId.length() != 12) {
                    tvCivilAlert.setVisibility(View.VISIBLE);
                    tvCivilAlert.setText(activity.getLanguageContent().getFormValidations().getInvalid() + " "
                            + activity.getLanguageContent()
                            .getUserManagement().getExistAccountSetup().getCivilId());
                } else if (isMobileReq && "".equals(mobileNum)) {
                    tvMobAlert.setVisibility(View.VISIBLE);
                    tvMobAlert.setText(activity.getLanguageContent().getUserManagement().getExistAccountSetup().getMobileNumber()
                            + " " + activity.getLanguageContent().getFormValidations().getRequired());
                } else if (mobileNum.length() == 8 && Constants.isValidMobile(mobileNum)) {
                    // All three alerts are hidden before the request, so no stale message from an
                    // earlier tap stays on screen.
                    tvCivilAlert.setVisibility(View.GONE);
                    tvMobAlert.setVisibility(View.GONE);
                    tvEmailAlert.setVisibility(View.GONE);
                    if (activity.isNetworkAvailable()) {
                        try {
                            progressBar.setVisibility(View.VISIBLE);
                            // Disabling the button blocks repeated taps while the request is in
                            // flight. Both VerifyAccount callbacks enable it again.
                            btnVerify.setEnabled(false);
                            VerifyAccount(Objects.requireNonNull(tieCivilID.getText()).toString(),
                                    Objects.requireNonNull(tieMobNum.getText()).toString(),
                                    Objects.requireNonNull(tieEmailID.getText()).toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Without a network, no request is sent and the button stays enabled, so
                        // the user can tap again.
                        activity.createAlert(activity, getString(R.string.no_internet_connection));
                    }
                } else {
                    tvMobAlert.setVisibility(View.VISIBLE);
                    tvMobAlert.setText(activity.getLanguageContent().getFormValidations().getInvalid()
                            + " " + activity.getLanguageContent()
                            .getUserManagement().getExistAccountSetup().getMobileNumber());
                }
            }
        });
        // Hides the civil-ID alert as soon as the field has text and shows it again when the field
        // is cleared. The text shown is whatever the alert was last set to. This watcher runs in
        // addition to the one that Constants.setTextWatcherEditText attaches in initUI.
        tieCivilID.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (charSequence.length() > 0) {
                    tvCivilAlert.setVisibility(View.GONE);

                } else {
                    tvCivilAlert.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        tieMobNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A valid number hides the alert. An invalid non-empty number replaces the alert
                // text but leaves its visibility unchanged, so the message appears only if the
                // alert is already visible.
                if (charSequence.length() > 0) {
                    if (Constants.isValidMobile(Objects.requireNonNull(tieMobNum.getText()).toString())) {
                        tvMobAlert.setVisibility(View.GONE);
                    } else {
                        tvMobAlert.setText("Invalid mobile number");
                    }
                } else {
                    // Clearing the field shows the alert, which still carries its last text.
                    tvMobAlert.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        return view;
    }


    /**
     * Looks up every view this fragment uses and sets the starting visibility. tvTabOne and
     * tvTabTwo are found on the activity and not on the inflated view, because the step indicator
     * belongs to the host layout.
     */
    private void initUI(View view) {
        progressBar = view.findViewById(R.id.progressBarverification);
        // Glide loads the raw spinner resource into the ImageView, so progressBar is an animated
        // image and not an Android ProgressBar.
        Glide.with(activity).load(R.raw.amec_spinner).into(progressBar);
        tvVerify = view.findViewById(R.id.tv_verfiy_account_fragOne);
        tvCivilAlert = view.findViewById(R.id.tv_civil_id);
        tvMobAlert = view.findViewById(R.id.tv_mobile_num);
        tvEmailAlert = view.findViewById(R.id.tv_email_id);
        // All three alerts start hidden. They appear only after Verify is tapped or a field is
        // edited.
        tvCivilAlert.setVisibility(View.GONE);
        tvMobAlert.setVisibility(View.GONE);
        tvEmailAlert.setVisibility(View.GONE);
        tilCivilID = view.findViewById(R.id.til_civil_id_frag_one);
        tilMobNum = view.findViewById(R.id.til_mobile_frag_one);
        tilEmailID = view.findViewById(R.id.til_email_frag_one);
        // The email input is hidden, so only the civil ID and mobile fields are visible. Its text
        // is still read when Verify is tapped and passed into VerifyAccount.
        tilEmailID.setVisibility(View.GONE);
        tieCivilID = view.findViewById(R.id.tie_civil_id_frag_one);
        tieMobNum = view.findViewById(R.id.tie_mobile_frag_one);
        tieEmailID = view.findViewById(R.id.tie_email_frag_one);
        // Passes the same "<label> <required>" message that setTexttoLabels presets, so the helper
        // watcher and the click handler show matching text.
        Constants.setTextWatcherEditText(tieCivilID, tvCivilAlert, activity.getLanguageContent()
                .getUserManagement().getExistAccountSetup().getCivilId() + " " + activity.getLanguageContent().getFormValidations().getRequired());
        Constants.setTextWatcherEditText(tieMobNum, tvMobAlert, activity.getLanguageContent()
                .getUserManagement().getExistAccountSetup().getMobileNumber() + " " + activity.getLanguageContent().getFormValidations().getRequired());
        // The email watcher gets no message argument, unlike the two above.
        Constants.setTextWatcherEditText(tieEmailID, tvEmailAlert);
        btnVerify = view.findViewById(R.id.btn_Verify_frag_one);
        btnBack = view.findViewById(R.id.btn_Back_frag_one);
        tvTabOne = Objects.requireNonNull(activity).findViewById(R.id.tv_circle_one);
        tvTabTwo = Objects.requireNonNull(activity).findViewById(R.id.tv_circle_two);
    }

    /**
     * Presets each alert's text to its "required" message, so the watchers, which only toggle
     * visibility, show a meaningful message from the start. A hint gets a " *" suffix only when
     * its field is marked required in the config.
     */
    private void setTexttoLabels() {
        tvVerify.setText(languageContent.getUserManagement().getExistAccountSetup().getLblHeader1());
        tvCivilAlert.setText(activity.getLanguageContent().getUserManagement().getExistAccountSetup().getCivilId() + " "
                + activity.getLanguageContent().getFormValidations().getRequired());
        tvMobAlert.setText(activity.getLanguageContent().getUserManagement().getExistAccountSetup().getMobileNumber()
                + " " + activity.getLanguageContent().getFormValidations().getRequired());
        // The email alert gets only the generic required text, without a field label.
        tvEmailAlert.setText(languageContent.getFormValidations().getRequired());
        if (isCivilReq) {
            tilCivilID.setHint(languageContent.getUserManagement().getExistAccountSetup().getCivilId() + " *");
        } else {
            tilCivilID.setHint(languageContent.getUserManagement().getExistAccountSetup().getCivilId());
        }

        if (isMobileReq) {
            tilMobNum.setHint(languageContent.getUserManagement().getExistAccountSetup().getMobileNumber() + " *");
        } else {
            tilMobNum.setHint(languageContent.getUserManagement().getExistAccountSetup().getMobileNumber());
        }

        if (isEmailReq) {
            tilEmailID.setHint(languageContent.getUserManagement().getExistAccountSetup().getEmail() + " *");
        } else {
            tilEmailID.setHint(languageContent.getUserManagement().getExistAccountSetup().getEmail());
        }

        btnVerify.setText(languageContent.getUserManagement().getExistAccountSetup().getVerifyBtn());
        btnBack.setText(languageContent.getCommon().getBack());
    }

    /**
     * Also installs the input filters on the two text fields and the Back handler. It must run
     * after onCreateView has set civilfieldType and mobileFieldType.
     */
    private void setTypeface() {
        tvVerify.setTypeface(Constants.setTypefaceHeavy(activity));
        tvCivilAlert.setTypeface(Constants.setTypefaceBold(activity));
        tvMobAlert.setTypeface(Constants.setTypefaceBold(activity));
        tvEmailAlert.setTypeface(Constants.setTypefaceBold(activity));
        tilCivilID.setTypeface(Constants.setTypefaceRegular(activity));
        tilMobNum.setTypeface(Constants.setTypefaceRegular(activity));
        tilEmailID.setTypeface(Constants.setTypefaceRegular(activity));
        btnVerify.setTypeface(Constants.setTypefaceBold(activity));
        btnBack.setTypeface(Constants.setTypefaceBold(activity));
        // setFilters replaces any filters already on the field. Each of these two fields gets a
        // character-type filter plus a LengthFilter using the config's maximum length. With a max
        // length of 12, for example, a 13th typed character is dropped.
        tieCivilID.setFilters(new InputFilter[]{Constants.getInputFilter(civilfieldType), new InputFilter.LengthFilter(fieldLengths.getExistAccountSetup().getCivilID().getMaxLength())});
        tieMobNum.setFilters(new InputFilter[]{Constants.getInputFilter(mobileFieldType), new InputFilter.LengthFilter(fieldLengths.getExistAccountSetup().getMobile().getMaxLength())});
        tieCivilID.setTypeface(Constants.setTypefaceMedium(activity));
        tieMobNum.setTypeface(Constants.setTypefaceMedium(activity));
        tieEmailID.setTypeface(Constants.setTypefaceMedium(activity));
        tvTabOne.setTypeface(Constants.setTypefaceBold(activity));
        tvTabTwo.setTypeface(Constants.setTypefaceBold(activity));

        // Back finishes the whole activity instead of popping a fragment, because this is the
        // first step.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Objects.requireNonNull(activity).finish();
            }
        });
        // These calls run last, so both buttons end up with the heavy typeface and not the bold
        // one set above.
        btnBack.setTypeface(Constants.setTypefaceHeavy(activity));
        btnVerify.setTypeface(Constants.setTypefaceHeavy(activity));
    }

    /**
     * Builds the code-entry dialog, which cannot be cancelled by back or an outside tap, only by
     * its own cancel text. The three arguments are the values returned by the account check, and
     * the resend and confirm handlers keep them for their requests.
     */
    protected void showDialog(final String civilID, final String mobile, final String email) {
        dialog = new Dialog(Objects.requireNonNull(activity));
        dialog.setCancelable(false);
        View view = activity.getLayoutInflater().inflate(R.layout.fragment_alert_dialog, null);
        dialog.setContentView(view);
        // showDialog is called from a network callback, so the activity may already be finishing
        // or its window token may be gone. Skipping show() or catching BadTokenException prevents
        // a crash in those cases.
        if (!activity.isFinishing()) {
            try {
                dialog.show();
            } catch (WindowManager.BadTokenException e) {
                Log.e("WindowManagerBad ", e.toString());
            }
        }
        // Views are looked up and wired even when show() was skipped or failed.
        final EditText etOne = view.findViewById(R.id.et_Ver1);
        final EditText etTwo = view.findViewById(R.id.et_Ver2);
        final EditText etThree = view.findViewById(R.id.et_Ver3);
        final EditText etFour = view.findViewById(R.id.et_Ver4);
        Button btnConfirm = view.findViewById(R.id.btn_confirm_alert);
        TextView tvEnterCode = view.findViewById(R.id.tv_enter_code);
        TextView tvVerification = view.findViewById(R.id.tv_verification);
        TextView tvResendOtp = view.findViewById(R.id.tv_resend_otp);
        TextView tvCodeExpire = view.findViewById(R.id.tv_code_expire);
        TextView tvVerCancel = view.findViewById(R.id.tv_verification_cancel);
        // Cancel only dismisses the dialog. Tapping Verify again starts the whole flow over.
        tvVerCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tvVerOtpReq = view.findViewById(R.id.tv_ver_otp_req);
        // The resend control starts hidden and inert. This file never makes it visible itself; the
        // view is passed to Constants.setCountdownTimer below.
        tvResendOtp.setVisibility(View.GONE);
        tvResendOtp.setTextColor(getResources().getColor(R.color.grey));
        tvResendOtp.setClickable(false);
        tvResendOtp.setFocusable(false);
        tvResendOtp.setEnabled(false);
        tvResendOtp.setText(languageContent.getCommon().getResend());
        tvEnterCode.setText(languageContent.getUserManagement().getVerifyOtpModal().getLblDesc1());
        tvVerification.setText(languageContent.getUserManagement().getVerifyOtpModal().getLblHeader1());
        tvCodeExpire.setText(languageContent.getUserManagement().getVerifyOtpModal().getExpireTag());
        btnConfirm.setText(languageContent.getCommon().getConfirm());
        etOne.setTypeface(Constants.setTypefaceBold(activity));
        etTwo.setTypeface(Constants.setTypefaceBold(activity));
        etThree.setTypeface(Constants.setTypefaceBold(activity));
        etFour.setTypeface(Constants.setTypefaceBold(activity));
        tvEnterCode.setTypeface(Constants.setTypefaceRegular(activity));
        tvVerification.setTypeface(Constants.setTypefaceHeavy(activity));
        tvCodeExpire.setTypeface(Constants.setTypefaceRegular(activity));
        btnConfirm.setTypeface(Constants.setTypefaceBold(activity));
        tvResendOtp.setTypeface(Constants.setTypefaceBold(activity));
        final TextView tvResOTP = tvResendOtp;
        final TextView tvExpiry = tvCodeExpire;
        // Resend increments resCount, asks for a new code through generateOTPGen, clears the four
        // boxes, turns the resend control off again and restarts the countdown with the new count.
        // The boxes are cleared and the timer restarts even when there is no network.
        tvResendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                System.out.println("LOG: Clicked:: ");
                resCount++;
                if (activity.isNetworkAvailable()) {
                    try {
                        progressBar.setVisibility(View.VISIBLE);
                        // generateOTPGen is used here instead of generateOTP because the dialog is
                        // already open; generateOTP would open a second one on success.
                        generateOTPGen(civilID, mobile, email);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    activity.createAlert(activity, getString(R.string.no_internet_connection));
                }
                etOne.getText().clear();
                etTwo.getText().clear();
                etThree.getText().clear();
                etFour.getText().clear();
                tvResOTP.setVisibility(View.GONE);
                tvResOTP.setTextColor(getResources().getColor(R.color.grey));
                tvResOTP.setClickable(false);
                tvResOTP.setFocusable(false);
                tvResOTP.setEnabled(false);
                Constants.setCountdownTimer(activity, tvExpiry, tvResOTP, etOne, etTwo, etThree, etFour, resCount, dialog, tvVerOtpReq);
            }
        });
        // Starts the first countdown when the dialog opens, passing the current resCount.
        Constants.setCountdownTimer(activity, tvExpiry, tvResOTP, etOne, etTwo, etThree, etFour, resCount, dialog, tvVerOtpReq);
        final EditText etTwoCopy = etTwo;
        // All four boxes must hold text, otherwise an "enter code" alert is shown. The digits are
        // joined in box order, for example "4", "7", "0", "2" gives "4702". The boxes are cleared
        // before the request, so after a failed check the user has to type the whole code again.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String otpOne = etOne.getText().toString();
                String otpTwo = etTwoCopy.getText().toString();
                String otpThree = etThree.getText().toString();
                String otpFour = etFour.getText().toString();
                if ("".equals(otpOne) || "".equals(otpTwo) || "".equals(otpThree) || "".equals(otpFour)) {
                    activity.createAlert(activity, activity.getLanguageContent().getCommon().getEnterOtp());
                } else {
                    String otp = otpOne + otpTwo + otpThree + otpFour;
                    etOne.getText().clear();
                    etTwoCopy.getText().clear();
                    etThree.getText().clear();
                    etFour.getText().clear();
                    // Clearing the filled boxes fires the back-focus watchers: clearing the second
                    // box moves focus to the first, the third to the second, and the fourth to the
                    // third, which leaves focus on the third box. This call puts it back on the
                    // first box.
                    etOne.requestFocus();
                    try {
                        progressBar.setVisibility(View.VISIBLE);
                        verifyOTP(otp, civilID, mobile, email);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        // Together with the three watchers that follow, this makes the four boxes act as one code
        // field. One character moves focus forward and an emptied box moves focus back. The first
        // box has no back step and the last has no forward step. Every edit hides the code error
        // line.
        etOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                tvVerOtpReq.setVisibility(View.GONE);
                if (editable.length() == 1)
                    etTwoCopy.requestFocus();
            }
        });
        // Second box: one character moves focus to the third box, and an empty box moves focus
        // back to the first.
        etTwoCopy.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                tvVerOtpReq.setVisibility(View.GONE);
                if (editable.length() == 1)
                    etThree.requestFocus();
                else if (editable.length() == 0) {
                    etOne.requestFocus();
                }
            }
        });
        // Third box: one character moves focus to the fourth box, and an empty box moves focus
        // back to the second.
        etThree.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                tvVerOtpReq.setVisibility(View.GONE);
                if (editable.length() == 1)
                    etFour.requestFocus();
                else if (editable.length() == 0) {
                    etTwoCopy.requestFocus();
                }
            }
        });
        // Last box: it only steps back when emptied, so typing the final digit keeps focus here
        // until Confirm is tapped.
        etFour.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                tvVerOtpReq.setVisibility(View.GONE);
                if (editable.length() == 0)
                    etThree.requestFocus();
            }
        });
    }

    /**
     * Sends the mobile number, the joined code and otpType 1 (as a number) to the verify-code
     * endpoint. Only a 2xx response with a body whose statusMessage is exactly "Success" moves to
     * the next step. Other parsed responses show the server message inside the dialog. A null
     * body, a non-2xx response or a transport failure only hides the spinner and leaves the dialog
     * open.
     */
    private void verifyOTP(final String otp, final String civilID, final String mobile, final String email) throws JSONException {
        LanguageApi userInterface = Constants.getUserInterface();
        JSONObject paramsObj = new JSONObject();
        paramsObj.put("mobile", Objects.requireNonNull(tieMobNum.getText()).toString());
        paramsObj.put("otp", otp);
        paramsObj.put("otpType", 1);
        System.out.println("LOG:: Generate json string:; verify OTP request");
        userInterface.verifyOTP(paramsObj.toString()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response body:; " + response);
                try {
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            JSONObject responseObj = new JSONObject(response.body());
                            String statusMessage = responseObj.getString("statusMessage");
                            String statusCode = responseObj.getString("messageCode");
                            // The comparison is exact and case-sensitive, so "success" counts as a
                            // failure.
                            if ("Success".equals(statusMessage)) {
                                dialog.dismiss();
                                tvVerOtpReq.setVisibility(View.GONE);
                                // Marks step one as done in the activity's step indicator and step
                                // two as current before the next fragment is shown.
                                tvTabOne.setBackground(getResources().getDrawable(R.drawable.green_check));
                                tvTabOne.setText("");
                                tvTabTwo.setBackground(getResources().getDrawable(R.drawable.circle_background));
                                tvTabTwo.setText("2");
                                FragmentTransaction fragmentManager = getFragmentManager().beginTransaction();
                                Bundle bundle = new Bundle();
                                Fragment fragment = new RegisterOneFragment();
                                bundle.putString("civilID", civilID);
                                bundle.putString("mobile", mobile);
                                bundle.putString("email", email);
                                // postExistingDataModel was filled by VerifyAccount's success
                                // branch, so it is non-null here in the normal flow.
                                bundle.putSerializable("CivilDetails", postExistingDataModel);
                                fragment.setArguments(bundle);
                                // add keeps this fragment in the container under
                                // RegisterOneFragment. The back-stack entry makes Back remove the
                                // new fragment and show this one again.
                                fragmentManager.add(R.id.fragment_container, fragment, "FirstFragmentTag").addToBackStack("FirstFragmentTag");
                                fragmentManager.commit();
                            } else {
                                // The server's own message text is shown in the dialog's error
                                // line, not a localized one.
                                tvVerOtpReq.setVisibility(View.VISIBLE);
                                tvVerOtpReq.setText(statusMessage);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows a non-cancelable profile-review dialog whose Continue button updates the step
     * indicator and shows SecondFragment with the civil ID, mobile number and CivilDetails. Unlike
     * the code-success path, no email is passed.
     */
    protected void showProfileDialog(final String civilID, final String mobile) {
        Dialog dialog = new Dialog(Objects.requireNonNull(activity));
        dialog.setCancelable(false);
        View view = activity.getLayoutInflater().inflate(R.layout.fragment_profile_review, null);
        dialog.setContentView(view);
        dialog.show();
        TextView tvProfileReview = view.findViewById(R.id.tv_your_profile);
        TextView tvProfileReviewTwo = view.findViewById(R.id.tv_your_profile_two);
        Button btnContinue = view.findViewById(R.id.btn_continue_review);
        tvProfileReview.setText(languageContent.getUserManagement().getProfileReviewModal().getLblHeader1());
        tvProfileReviewTwo.setText(languageContent.getUserManagement().getProfileReviewModal().getLblDesc1());
        tvProfileReview.setTypeface(Constants.setTypefaceBold(activity));
        tvProfileReviewTwo.setTypeface(Constants.setTypefaceRegular(activity));
        btnContinue.setTypeface(Constants.setTypefaceBold(activity));
        btnContinue.setText(languageContent.getCommon().getContinue());
        final Dialog finalDialog = dialog;
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvTabOne.setBackground(getResources().getDrawable(R.drawable.green_check));
                tvTabOne.setText("");
                tvTabTwo.setBackground(getResources().getDrawable(R.drawable.circle_background));
                tvTabTwo.setText("2");
                FragmentTransaction fragmentManager = getFragmentManager().beginTransaction();
                Bundle bundle = new Bundle();
                Fragment fragment = new SecondFragment();
                bundle.putString("civilID", civilID);
                bundle.putString("mobile", mobile);
                bundle.putSerializable("CivilDetails", postExistingDataModel);
                fragment.setArguments(bundle);
                // replace removes this fragment's view from the container, while the back-stack
                // entry lets Back restore it. The dialog is dismissed only after the transaction
                // is committed.
                fragmentManager.replace(R.id.fragment_container, fragment, "FirstFragmentTag").addToBackStack("FirstFragmentTag");
                fragmentManager.commit();
                finalDialog.dismiss();
            }
        });
    }

    /**
     * Sends the typed civil ID and mobile number to the verify-account endpoint. On "Success" it
     * stores the full response in the activity as an ExistingDataModel, builds the
     * PostExistingDataModel from the returned name and ID fields, and then requests a code. The
     * civil ID, mobile and email returned by the server, not the typed values, are what flow on
     * into the dialog and the next fragment.
     */
    private void VerifyAccount(final String civilId, final String mobile, String email) throws JSONException {
        LanguageApi userInterface = Constants.getUserInterface();
        JSONObject paramsObje = new JSONObject();
        paramsObje.put("civilID", civilId);
        paramsObje.put("mobile", mobile);
        paramsObje.put("emailID", "test@mail.example");
        System.out.println("LOG:: Param string: " + paramsObje.toString());
        userInterface.verifyAccount(paramsObje.toString()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.GONE);
                // The Verify button is enabled again for every response, whatever its outcome.
                btnVerify.setEnabled(true);
                System.out.println("LOG:: Response body verify account:: " + response.body());
                // Retrofit gives a null body for non-2xx responses, so in that case only the
                // spinner and the button are reset and no alert is shown.
                if (response.body() != null) {
                    try {
                        // getString throws JSONException when any of these keys is missing. The
                        // exception is caught and the general failure alert is shown instead of
                        // either branch below. All eight keys must be present for either branch
                        // to run.
                        JSONObject responseObj = new JSONObject(response.body());
                        String statusMessage = responseObj.getString("statusMessage");
                        String messegCode = responseObj.getString("messageCode");
                        String civilID = responseObj.getString("civilID");
                        String mobNum = responseObj.getString("mobile");
                        String emailID = responseObj.getString("emailId");
                        String firstName = responseObj.getString("firstName");
                        String midName = responseObj.getString("middleName");
                        String lastName = responseObj.getString("lastName");
                        if (statusMessage.equals("Success")) {
                            Gson gson = new Gson();
                            // Gson parses the same response text a second time into the model kept
                            // statically on TabLayoutActivity.
                            ExistingDataModel existingDataModel = gson.fromJson(response.body(), ExistingDataModel.class);
                            TabLayoutActivity.setExistingDataModel(existingDataModel);
                            postExistingDataModel = new PostExistingDataModel();
                            // The model is handed to the activity before its fields are set; the
                            // setters below then fill in the values.
                            TabLayoutActivity.setPostExistingDataModel(postExistingDataModel);
                            postExistingDataModel.setCivilID(civilID);
                            postExistingDataModel.setMobile(mobNum);
                            postExistingDataModel.setFirstName(firstName);
                            postExistingDataModel.setMiddleName(midName);
                            postExistingDataModel.setLastName(lastName);
                            if (activity.isNetworkAvailable()) {
                                try {
                                    progressBar.setVisibility(View.VISIBLE);
                                    // The civil ID, mobile and email passed here come from the
                                    // response, so the code goes to the number the server
                                    // returned.
                                    generateOTP(civilID, mobNum, emailID);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                activity.createAlert(activity, getString(R.string.no_internet_connection));
                            }
                        } else {
                            // A non-success status shows the server's statusMessage as an alert,
                            // and no code is requested.
                            activity.createAlert(activity, statusMessage);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        activity.createAlert(activity, activity.getLanguageContent().getAlerts().getAm114());
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                btnVerify.setEnabled(true);
                // A transport failure shows the same generic alert from the language content that
                // a malformed response gets.
                activity.createAlert(activity, activity.getLanguageContent().getAlerts().getAm114());
            }
        });
    }

    /**
     * Requests a code for the given mobile number and email. If the boolean status is true, it
     * opens the code dialog. If false, it looks up a localized message for messageCode through
     * activity.getErrorCode and shows it only if that message is non-null and non-empty; otherwise
     * nothing is shown. Missing keys or a failed call leave only the spinner hidden.
     */
    private void generateOTP(final String civilID, final String mobile, final String email) throws JSONException {
        LanguageApi userInterface = Constants.getUserInterface();
        JSONObject loginParamsObj = new JSONObject();
        loginParamsObj.put("mobile", mobile);
        loginParamsObj.put("emailID", email);
        userInterface.generateOTP(loginParamsObj.toString()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.GONE);
                if (response.body() != null) {
                    try {
                        JSONObject responseObj = new JSONObject(response.body());
                        String statusMessage = responseObj.getString("statusMessage");
                        String statusCode = responseObj.getString("messageCode");
                        boolean status = responseObj.getBoolean("status");
                        if (status) {
                            showDialog(civilID, mobile, email);
                        } else {
                            if (activity.getErrorCode(statusCode) != null && !activity.getErrorCode(statusCode).equals("")) {
                                activity.createAlert(activity, Objects.requireNonNull(activity.getErrorCode(statusCode)));
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sends the same request as generateOTP but is used for resends while the dialog is already
     * open. On success it does nothing further. On a false status it shows the server's
     * statusMessage directly, without the error-code lookup.
     */
    private void generateOTPGen(final String civilId, final String mobile, final String email) throws JSONException {
        LanguageApi userInterface = Constants.getUserInterface();
        JSONObject loginParamsObj = new JSONObject();
        loginParamsObj.put("mobile", mobile);
        loginParamsObj.put("emailID", email);
        userInterface.generateOTP(loginParamsObj.toString()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.GONE);
                if (response.body() != null) {
                    try {
                        JSONObject responseObj = new JSONObject(response.body());
                        String statusMessage = responseObj.getString("statusMessage");
                        String statusCode = responseObj.getString("messageCode");
                        boolean status = responseObj.getBoolean("status");
                        if (!status) {
                            activity.createAlert(activity, statusMessage);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }


}
