/*
 * Runs a forgot-password flow. The user enters a username and a 12-character civil ID, the screen
 * posts them to a forgot-password endpoint, and a true status opens a modal dialog that collects a
 * four-box one-time code. Once the code is verified, the dialog starts ResetPasswordActivity with
 * the civil ID, username and registration ID. Every label comes from the language content held by
 * the base activity, and a spinner lets the user switch language: that fetches new labels and
 * registration configs, stores the choice in preferences and restarts the activity. The
 * progressBar image and btnConfirm are shared by the network callbacks, which hide the spinner
 * and, for the first request, re-enable the button whether the call succeeds or fails.
 */
package com.zenvero.canvas.ui.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.languagemodels.LanguageContent;
import com.zenvero.canvas.models.registrationconfigsmodels.FieldLengths;
import com.zenvero.canvas.models.registrationconfigsmodels.MasterSecurityImage;
import com.zenvero.canvas.models.registrationconfigsmodels.MasterSecurityQuestion;
import com.zenvero.canvas.network.LanguageApi;
import com.zenvero.canvas.utils.Constants;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own language-spinner listener and as the shared click listener for the footer icons
 * and texts. The confirm, cancel and dialog buttons use anonymous listeners instead.
 */
public class ForgotPasswordActivity extends BaseActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    /**
     * Held as fields because the network callbacks and the code dialog reach them after onCreate
     * returns. tvVerOtpReq is reassigned each time showOtpDialog inflates a new dialog view, so it
     * always points at the label of the latest dialog.
     */
    private TextView tvVerOtpReq, tvUsernameReq, tvCivilReq, tvContactUs, tvChat, tvRateCalc,
            tvOurBran, tvFAQ, tvTerms, tvPrivacy;
    private ImageView progressBar;
    /**
     * check counts onItemSelected calls so that the first, programmatic one can be skipped.
     * resCount counts resend taps and is handed to Constants.setCountdownTimer. Only the resend
     * handler changes resCount, so it keeps growing across dialogs opened in the same activity
     * instance and starts again at 0 only when a new instance is created.
     */
    private int check = 0, resCount = 0;
    private Button btnConfirm;
    private boolean isCivilID = false;
    private RadioButton rbtnBoth, rbtnSMS, rbtnEmail;
    private int deliveryType = 1;
    /**
     * Holds the most recent code dialog so that verifyOTP's callback can dismiss it. Each
     * showOtpDialog call replaces the reference.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_forgot_username);
        // Without language content, almost every label lookup below would dereference null, so the
        // screen closes before touching any view. The later null checks repeat this guard.
        if (getLanguageContent() == null) {
            finish();
            return;
        }
        progressBar = findViewById(R.id.pb_forgot_username);
        // Glide loads the raw animated resource into an ImageView. progressBar is therefore an
        // image whose visibility is toggled, not a ProgressBar widget.
        Glide.with(this).load(R.raw.amec_spinner).into(progressBar);
        TextView tvHeader = findViewById(R.id.tv_veri_otp);
        TextView tvUserLbl = findViewById(R.id.tv_username_otp);
        TextInputLayout tilUserName = findViewById(R.id.til_Username_OTP);
        TextInputEditText tieUserName = findViewById(R.id.tie_Username_OTP);
        TextInputLayout tilCivilID = findViewById(R.id.til_Civil_OTP);
        TextInputEditText tieCivilID = findViewById(R.id.tie_Civil_OTP);
        // Caps the username at 50 characters. The civil ID gets no filter here, so its length is
        // only enforced on confirm, where it must be exactly 12.
        tieUserName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        tilCivilID.setVisibility(View.VISIBLE);
        btnConfirm = findViewById(R.id.btn_confirm_alert_otp);
        TextView tvNewHeader = findViewById(R.id.tv_veri_otp_liner);
        // The try catches any exception thrown inside the getter chain, for example when
        // getForgotPassword() returns null. In that case tvNewHeader keeps its layout text and
        // setup continues.
        try {
            if (getLanguageContent() != null && getLanguageContent().getUserManagement() != null) {
                tvNewHeader.setText(getLanguageContent().getUserManagement().getForgotPassword().getLbl_header1());
            } else {
                Toast.makeText(this, "GetUserManagement is Null", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
        tvNewHeader.setTypeface(Constants.setTypefaceRegular(this));
        Button btnCancel = findViewById(R.id.btn_cancel_alert_otp);
        btnCancel.setTypeface(Constants.setTypefaceBold(this));
        // Starts LoginActivity without finishing this activity, so this screen stays on the back
        // stack beneath the login screen.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ForgotPasswordActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
        rbtnBoth = findViewById(R.id.rbBoth);
        rbtnSMS = findViewById(R.id.rbSMS);
        rbtnEmail = findViewById(R.id.rbEmail);
        // The email option is hidden and no shown code checks it. forgotPassword sends
        // deliveryType 2 only when rbtnEmail is checked, so from this screen it sends 1.
        rbtnEmail.setVisibility(View.GONE);
        if (getLanguageContent().getCommon() != null) {
            rbtnBoth.setText(getLanguageContent().getCommon().getDeliveryTypeBoth());
            rbtnSMS.setText(getLanguageContent().getCommon().getDeliveryTypeSms());
            rbtnEmail.setText(getLanguageContent().getCommon().getDeliveryTypeEmail());
            rbtnBoth.setTypeface(Constants.setTypefaceBold(this));
            rbtnSMS.setTypeface(Constants.setTypefaceBold(this));
            rbtnEmail.setTypeface(Constants.setTypefaceBold(this));
            rbtnSMS.setChecked(true);
            List<String> lang = new ArrayList<String>();
            lang.add(getLanguageContent().getLangList().getEnglish());
            lang.add(getLanguageContent().getLangList().getArabic());
        }
        // The username/civil-ID selector is hidden and username is preselected. Both input fields
        // stay visible, and the confirm handler requires both.
        RadioGroup radioGroup = findViewById(R.id.rg_username_civil);
        radioGroup.setVisibility(View.GONE);
        RadioButton rb = findViewById(R.id.rbtn_username);
        RadioButton rb1 = findViewById(R.id.rbtn_civil);
        rb.setChecked(true);
        if (getLanguageContent() != null) {
            tilUserName.setHint(getLanguageContent().getUserManagement().getLoginScreen().getUsername() + " *");
            tilCivilID.setHint(getLanguageContent().getUserManagement().getForgotUsername().getCivilId() + " *");
        }
        Spinner spLanguage = findViewById(R.id.sp_lang_change);
        spLanguage.setVisibility(View.VISIBLE);
        // Spinner entries are the key set of getAllLanguages(), which holds display names. The
        // value mapped to each name is the language code that onItemSelected passes to
        // fetchLabels. Entry order follows the map's key-set iteration order.
        ArrayList<String> languages = new ArrayList<>(getAllLanguages().keySet());
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, languages);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        int pos = 0;
        if (getLanguageContent() != null) {
            // The current language title decides the initial position. The selection listener is
            // attached only after the adapter and the selection are set.
            pos = languages.indexOf(getLanguageContent().getLangTitle());
            spLanguage.setAdapter(adapter);
            spLanguage.setSelection(pos);
        }
        spLanguage.setOnItemSelectedListener(this);
        tvHeader.setTypeface(Constants.setTypefaceHeavy(this));
        tvUserLbl.setTypeface(Constants.setTypefaceBold(this));
        tilUserName.setTypeface(Constants.setTypefaceBold(this));
        tilCivilID.setTypeface(Constants.setTypefaceBold(this));
        tieUserName.setTypeface(Constants.setTypefaceBold(this));
        tieCivilID.setTypeface(Constants.setTypefaceBold(this));
        btnConfirm.setTypeface(Constants.setTypefaceBold(this));
        // Both required-field labels start hidden. They receive the same "<label> <required>" text
        // that the confirm handler writes when a field is empty.
        tvUsernameReq = findViewById(R.id.tv_username_otp_);
        tvCivilReq = findViewById(R.id.tv_civil_otp_);
        tvUsernameReq.setVisibility(View.GONE);
        tvCivilReq.setVisibility(View.GONE);
        if (getLanguageContent() != null) {
            tvUsernameReq.setText(getLanguageContent().getUserManagement().getForgotPassword().getUsername() + " "
                    + getLanguageContent().getFormValidations().getRequired());
            tvCivilReq.setText(getLanguageContent().getUserManagement().getForgotUsername().getCivilId() + " "
                    + getLanguageContent().getFormValidations().getRequired());
            // Each field is passed to Constants.setTextWatcherEditText together with its own label
            // and message, so the helper works on that pair alone.
            Constants.setTextWatcherEditText(tieUserName, tvUsernameReq, getLanguageContent().getUserManagement().getForgotPassword().getUsername() + " "
                    + getLanguageContent().getFormValidations().getRequired());
            Constants.setTextWatcherEditText(tieCivilID, tvCivilReq, getLanguageContent().getUserManagement().getForgotUsername().getCivilId() + " "
                    + getLanguageContent().getFormValidations().getRequired());
        }
        tvCivilReq.setTypeface(Constants.setTypefaceBold(this));
        tvUsernameReq.setTypeface(Constants.setTypefaceBold(this));
        ImageView ivContactUs = findViewById(R.id.iv_contact_us);
        ImageView ivChatUs = findViewById(R.id.iv_chat_us);
        ImageView ivRateCalc = findViewById(R.id.iv_rate_calculator);
        ImageView ivOurBranches = findViewById(R.id.iv_our_branches);
        ImageView ivFaq = findViewById(R.id.iv_faq);
        ImageView ivTnc = findViewById(R.id.iv_tnc);
        ivContactUs.setOnClickListener(this);
        ivChatUs.setOnClickListener(this);
        ivRateCalc.setOnClickListener(this);
        ivOurBranches.setOnClickListener(this);
        ivFaq.setOnClickListener(this);
        ivTnc.setOnClickListener(this);
        tvContactUs = findViewById(R.id.tv_contact_us);
        tvChat = findViewById(R.id.tv_chat_us);
        tvRateCalc = findViewById(R.id.tv_rate_calculator);
        tvOurBran = findViewById(R.id.tv_our_branches);
        tvFAQ = findViewById(R.id.tv_faqs);
        tvTerms = findViewById(R.id.tv_terms);
        tvPrivacy = findViewById(R.id.tv_privacy);
        // The chat icon and text are hidden but still registered for clicks; onClick answers them
        // with a toast. tvPrivacy gets text and a typeface only, with no listener and no case in
        // onClick.
        ivChatUs.setVisibility(View.GONE);
        tvChat.setVisibility(View.GONE);
        tvContactUs.setOnClickListener(this);
        tvChat.setOnClickListener(this);
        tvRateCalc.setOnClickListener(this);
        tvOurBran.setOnClickListener(this);
        tvFAQ.setOnClickListener(this);
        tvTerms.setOnClickListener(this);
        if (getLanguageContent() != null) {
            tvContactUs.setText(getLanguageContent().getMenuLabels().getLblContact());
            tvChat.setText(getLanguageContent().getUserManagement().getLoginScreen().getLoginChat());
            tvRateCalc.setText(getLanguageContent().getUserManagement().getRateCalculatorForm().getRateCalculator());
            tvOurBran.setText(getLanguageContent().getUserManagement().getLoginScreen().getLoginBranches());
            tvFAQ.setText(getLanguageContent().getFooterContent().getFaqs());
            tvTerms.setText(getLanguageContent().getFooterContent().getTerms());
            tvPrivacy.setText(getLanguageContent().getUserManagement().getLoginScreen().getLoginPrivacy());
        }
        tvContactUs.setTypeface(Constants.setTypefaceBold(this));
        tvChat.setTypeface(Constants.setTypefaceBold(this));
        tvRateCalc.setTypeface(Constants.setTypefaceBold(this));
        tvOurBran.setTypeface(Constants.setTypefaceBold(this));
        tvFAQ.setTypeface(Constants.setTypefaceBold(this));
        tvTerms.setTypeface(Constants.setTypefaceBold(this));
        tvPrivacy.setTypeface(Constants.setTypefaceBold(this));
        if (getLanguageContent() != null) {
            tvHeader.setText(getLanguageContent().getUserManagement().getForgotPassword().getLblHeader());
            tieUserName.setInputType(InputType.TYPE_CLASS_TEXT);
            btnConfirm.setText(getLanguageContent().getCommon().getConfirm());
            btnCancel.setText(getLanguageContent().getCommon().getCancel());
        }
        // The last setTypeface call wins, so this heavy face replaces the bold face set earlier on
        // btnConfirm.
        btnConfirm.setTypeface(Constants.setTypefaceHeavy(this));
        btnCancel.setTypeface(Constants.setTypefaceHeavy(this));
        // Checks run in this order: civil ID empty, civil ID length not exactly 12, username
        // empty. Only the first failing check shows a message. For example, a civil ID of "12345"
        // shows "<invalid> <civil id>", and the username is not checked even if it is blank.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("".equals(tieCivilID.getText().toString())) {
                    tvCivilReq.setVisibility(View.VISIBLE);
                    if (getLanguageContent() != null)
                        tvCivilReq.setText(getLanguageContent().getUserManagement().getForgotUsername().getCivilId() + " " +
                                getLanguageContent().getFormValidations().getRequired());
                } else {
                    if (tieCivilID.getText().toString().length() != 12) {
                        tvCivilReq.setVisibility(View.VISIBLE);
                        if (getLanguageContent() != null) {
                            tvCivilReq.setText(getLanguageContent().getFormValidations().getInvalid() + " " +
                                    getLanguageContent().getUserManagement().getForgotUsername().getCivilId());
                        }
                    } else if ("".equals(tieUserName.getText().toString())) {
                        tvUsernameReq.setVisibility(View.VISIBLE);
                    } else {
                        // The spinner is shown and confirm is disabled while the request is in
                        // flight, which blocks a second tap. Both forgotPassword callbacks hide
                        // the spinner and re-enable the button.
                        if (isNetworkAvailable()) {
                            try {
                                progressBar.setVisibility(View.VISIBLE);
                                btnConfirm.setEnabled(false);
                                forgotPassword(tieUserName.getText().toString(), tieCivilID.getText().toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            createAlert(ForgotPasswordActivity.this, getString(R.string.no_internet_connection));
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds a JSON body with username, civil ID, a type of 0 and a delivery type, then posts it
     * asynchronously through forgotPassword2. Retrofit on Android delivers the callbacks on the
     * main thread, so they can update views directly.
     */
    private void forgotPassword(String username, String civilID) throws JSONException {
        LanguageApi userInterface = Constants.getUserInterface();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("username", username);
        jsonObject.put("civilId", civilID);
        jsonObject.put("type", 0);
        // deliveryType is 2 when the email option is checked and 1 otherwise.
        if (rbtnEmail.isChecked())
            jsonObject.put("deliveryType", 2);
        else
            jsonObject.put("deliveryType", 1);
        System.out.println("LOG:: Param string: " + jsonObject.toString());
        userInterface.forgotPassword2(jsonObject.toString()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.GONE);
                btnConfirm.setEnabled(true);
                System.out.println("LOG:: Password response:: " + response.body());
                // Retrofit leaves body() null for an unsuccessful response. In that case the
                // controls are restored and nothing else is shown.
                if (response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // getString and getBoolean throw when a key is missing. A reply lacking
                        // statusMessage, messageCode or status therefore drops to the catch and
                        // shows nothing. On a true status, mobile and registrationId must also be
                        // present before the dialog can open.
                        String statusMessage = jsonObject.getString("statusMessage");
                        String messageCode = jsonObject.getString("messageCode");
                        boolean status = jsonObject.getBoolean("status");
                        if (status) {
                            String mobile = jsonObject.getString("mobile");
                            String registrationId = jsonObject.getString("registrationId");
                            showOtpDialog(username, mobile, registrationId, civilID);
                        } else {
                            tvUsernameReq.setVisibility(View.VISIBLE);
                            tvCivilReq.setText(statusMessage);
                            if (getErrorCode(messageCode) != null && !getErrorCode(messageCode).equals("")) {
                                createAlert(ForgotPasswordActivity.this, (getErrorCode(messageCode)));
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
                btnConfirm.setEnabled(true);
                createAlert(ForgotPasswordActivity.this, getLanguageContent().getAlerts().getAm114());
            }
        });
    }

    /**
     * Builds a non-cancelable dialog from fragment_alert_dialog with four code boxes. The
     * arguments are captured by the listeners and forwarded to verifyOTP on confirm, and the
     * username alone to forgotPasswordGen on resend. Back presses and outside touches cannot close
     * the dialog; it is dismissed by the cancel text or by a successful verify.
     */
    protected void showOtpDialog(String username, String mobile, String registerationID, String civelID) {
        dialog = new Dialog(ForgotPasswordActivity.this);
        dialog.setCancelable(false);
        View view = getLayoutInflater().inflate(R.layout.fragment_alert_dialog, null);
        dialog.setContentView(view);
        dialog.show();
        EditText et1, et2, et3, et4;
        Button btnConfirmOTP;
        TextView tvEnterCode, tvVerification, tvAlertCancel, tvCodeExpireIn;
        et1 = view.findViewById(R.id.et_Ver1);
        et2 = view.findViewById(R.id.et_Ver2);
        et3 = view.findViewById(R.id.et_Ver3);
        et4 = view.findViewById(R.id.et_Ver4);
        btnConfirmOTP = view.findViewById(R.id.btn_confirm_alert);
        tvEnterCode = view.findViewById(R.id.tv_enter_code);
        tvCodeExpireIn = view.findViewById(R.id.tv_code_expire);
        tvVerification = view.findViewById(R.id.tv_verification);
        tvAlertCancel = view.findViewById(R.id.tv_verification_cancel);
        tvAlertCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tvResendOTP = view.findViewById(R.id.tv_resend_otp);
        // The resend link starts hidden, grey, unfocusable and disabled. Nothing in this method
        // shows it again; it is only handed to Constants.setCountdownTimer along with the boxes
        // and the dialog.
        tvResendOTP.setVisibility(View.GONE);
        tvResendOTP.setTextColor(getResources().getColor(R.color.grey));
        tvResendOTP.setClickable(false);
        tvResendOTP.setFocusable(false);
        tvResendOTP.setEnabled(false);
        tvVerOtpReq = view.findViewById(R.id.tv_ver_otp_req);
        if (getLanguageContent().getCommon() != null) {
            tvResendOTP.setText(getLanguageContent().getCommon().getResend());
            tvEnterCode.setText(getLanguageContent().getUserManagement().getVerifyOtpModal().getLblDesc1());
            tvVerification.setText(getLanguageContent().getUserManagement().getVerifyOtpModal().getLblHeader1());
            tvCodeExpireIn.setText(getLanguageContent().getCommon().getCodeExpiresIn());
            btnConfirmOTP.setText(getLanguageContent().getCommon().getConfirm());
        }
        et1.setTypeface(Constants.setTypefaceBold(this));
        et2.setTypeface(Constants.setTypefaceBold(this));
        et3.setTypeface(Constants.setTypefaceBold(this));
        et4.setTypeface(Constants.setTypefaceBold(this));
        tvEnterCode.setTypeface(Constants.setTypefaceBold(this));
        tvVerification.setTypeface(Constants.setTypefaceHeavy(this));
        tvCodeExpireIn.setTypeface(Constants.setTypefaceBold(this));
        btnConfirmOTP.setTypeface(Constants.setTypefaceBold(this));
        tvResendOTP.setTypeface(Constants.setTypefaceBold(this));
        // Each resend tap increments resCount before anything else, so the first tap passes 1 to
        // the new countdown and the second passes 2. The boxes are cleared, the link is hidden and
        // disabled again, and a fresh countdown starts even when there is no network and no
        // request was sent.
        tvResendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("LOG: Clicked:: ");
                resCount = resCount + 1;
                if (isNetworkAvailable()) {
                    try {
                        progressBar.setVisibility(View.VISIBLE);
                        forgotPasswordGen(username);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    createAlert(ForgotPasswordActivity.this, getString(R.string.no_internet_connection));
                }
                et1.getText().clear();
                et2.getText().clear();
                et3.getText().clear();
                et4.getText().clear();
                tvResendOTP.setVisibility(View.GONE);
                tvResendOTP.setTextColor(getResources().getColor(R.color.grey));
                tvResendOTP.setClickable(false);
                tvResendOTP.setFocusable(false);
                tvResendOTP.setEnabled(false);
                Constants.setCountdownTimer(ForgotPasswordActivity.this, tvCodeExpireIn, tvResendOTP, et1, et2, et3, et4, resCount, dialog, tvVerOtpReq);
            }
        });
        // The first countdown for this dialog receives the current resCount, which is 0 for the
        // first dialog of this activity instance.
        Constants.setCountdownTimer(this, tvCodeExpireIn, tvResendOTP, et1, et2, et3, et4, resCount, dialog, tvVerOtpReq);
        btnConfirmOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code1 = et1.getText().toString();
                String code2 = et2.getText().toString();
                String code3 = et3.getText().toString();
                String code4 = et4.getText().toString();
                // If any box is empty, submission is blocked, the resend text is reset and an
                // enter-code alert is shown. Both steps are skipped when common labels are
                // missing.
                if ("".equals(code1) || "".equals(code2) || "".equals(code3) || "".equals(code4)) {
                    if (getLanguageContent().getCommon() != null) {
                        tvResendOTP.setText(getLanguageContent().getCommon().getResend());
                        createAlert(ForgotPasswordActivity.this, getLanguageContent().getCommon().getEnterOtp());
                    }
                } else {
                    // Boxes are joined in order, so "4", "0", "7", "1" becomes "4071". They are
                    // cleared before the request, so a rejected code must be typed again from the
                    // first box.
                    String code = code1 + code2 + code3 + code4;
                    et1.getText().clear();
                    et2.getText().clear();
                    et3.getText().clear();
                    et4.getText().clear();
                    // Clearing et2 to et4 fires their watchers, which pull focus backward and
                    // leave it on et3. This call moves focus back to et1 so typing restarts at the
                    // first box.
                    et1.requestFocus();
                    try {
                        progressBar.setVisibility(View.VISIBLE);
                        verifyOTP(username, mobile, code, registerationID, civelID);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Each watcher hides the error label on any edit. A box holding exactly one character
        // moves focus forward, and an emptied box moves focus back. et1 only moves forward because
        // it has no earlier box.
        et1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvVerOtpReq.setVisibility(View.GONE);
                if (s.length() == 1) et2.requestFocus();
            }
        });
        // Typing one character in et2 jumps to et3. Deleting its character returns focus to et1,
        // so backspace walks through the boxes in reverse.
        et2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvVerOtpReq.setVisibility(View.GONE);
                if (s.length() == 1) et3.requestFocus();
                else if (s.length() == 0) et1.requestFocus();
            }
        });
        // Moves forward to et4 on one character and back to et2 when emptied.
        et3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvVerOtpReq.setVisibility(View.GONE);
                if (s.length() == 1) et4.requestFocus();
                else if (s.length() == 0) et2.requestFocus();
            }
        });
        // et4 only moves backward, to et3 when emptied, because it has no later box. Filling it
        // leaves focus in place for confirm.
        et4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvVerOtpReq.setVisibility(View.GONE);
                if (s.length() == 0) et3.requestFocus();
            }
        });
    }

    /**
     * Resends the code by posting only the username through the forgotPassword endpoint, which
     * differs from the forgotPassword2 call used for the first request. Only a false status
     * produces an alert; success is silent because the tap handler has already reset the boxes and
     * restarted the countdown. The confirm button is not touched here.
     */
    private void forgotPasswordGen(String username) throws JSONException {
        LanguageApi userInterface = Constants.getUserInterface();
        Map<String, String> linkedHashMap = new HashMap<>();
        linkedHashMap.put("username", username);
        userInterface.forgotPassword(Constants.createJsonBody(linkedHashMap)).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Password response:: " + response.body());
                if (response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String statusMessage = jsonObject.getString("statusMessage");
                        String messageCode = jsonObject.getString("messageCode");
                        boolean status = jsonObject.getBoolean("status");
                        // Only failures are reported, using the server's statusMessage directly
                        // rather than a getErrorCode lookup.
                        if (!status) {
                            createAlert(ForgotPasswordActivity.this, statusMessage);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                createAlert(ForgotPasswordActivity.this, getLanguageContent().getAlerts().getAm114());
            }
        });
    }

    /**
     * Sends the mobile number, the joined code and otpType 2. Username, registration ID and civil
     * ID are not sent; they are carried through only to pass to ResetPasswordActivity on success.
     */
    private void verifyOTP(String username, String mobile, String OTP, String registerationID, String civelID) throws JSONException {
        LanguageApi userInterface = Constants.getUserInterface();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mobile", mobile);
        jsonObject.put("otp", OTP);
        jsonObject.put("otpType", 2);
        userInterface.verifyOTP(jsonObject.toString()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response body:; " + response);
                try {
                    // A reply is processed only when it is both successful and has a body.
                    // Otherwise only the spinner is hidden, and the dialog stays open with no
                    // message.
                    if (response.body() != null && response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String statusMsg = jsonObject.getString("statusMessage");
                        String messageCode = jsonObject.getString("messageCode");
                        // Success is judged by statusMessage matching "Success" exactly, including
                        // case. Any other text, including a differently cased "success", is shown
                        // under the code boxes as an error.
                        if ("Success".equals(statusMsg)) {
                            tvVerOtpReq.setVisibility(View.GONE);
                            dialog.dismiss();
                            Intent i = new Intent(ForgotPasswordActivity.this, ResetPasswordActivity.class);
                            i.putExtra("CivilId", civelID);
                            i.putExtra("Username", username);
                            i.putExtra("registrationId", registerationID);
                            // This activity is not finished, so it remains on the back stack under
                            // the reset screen.
                            startActivity(i);
                        } else {
                            tvVerOtpReq.setVisibility(View.VISIBLE);
                            tvVerOtpReq.setText(statusMsg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                createAlert(ForgotPasswordActivity.this, getLanguageContent().getAlerts().getAm114());
            }
        });
    }

    /**
     * Each footer icon and its text share one case, so tapping either does the same thing. Every
     * navigation passes fromActivity "ForgotPassword". The rate calculator and branches entries
     * both open OurBranchesActivity and differ only in which extra key is present,
     * "RateCalculator" or "Branches". Ids with no case, such as tvPrivacy's, do nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_contact_us:
            case R.id.tv_contact_us:
                intent = new Intent(this, ReferenceActivity.class);
                intent.putExtra("fromScreen", "ContactUs");
                intent.putExtra("fromActivity", "ForgotPassword");
                startActivity(intent);
                break;
            case R.id.iv_chat_us:
            case R.id.tv_chat_us:
                if (getLanguageContent() != null)
                    Toast.makeText(this, getLanguageContent().getAlerts().getAm123(), Toast.LENGTH_SHORT).show();
                break;
            case R.id.iv_rate_calculator:
            case R.id.tv_rate_calculator:
                intent = new Intent(this, OurBranchesActivity.class);
                intent.putExtra("fromActivity", "ForgotPassword");
                intent.putExtra("RateCalculator", "RateCalculator");
                startActivity(intent);
                break;
            case R.id.iv_our_branches:
            case R.id.tv_our_branches:
                intent = new Intent(this, OurBranchesActivity.class);
                intent.putExtra("Branches", "Branches");
                intent.putExtra("fromActivity", "ForgotPassword");
                startActivity(intent);
                break;
            case R.id.iv_faq:
            case R.id.tv_faqs:
                intent = new Intent(this, ReferenceActivity.class);
                intent.putExtra("fromScreen", "FAQ");
                intent.putExtra("fromActivity", "ForgotPassword");
                startActivity(intent);
                break;
            case R.id.iv_tnc:
            case R.id.tv_terms:
                intent = new Intent(this, TermsConditionsActivity.class);
                intent.putExtra("fromScreen", "TNC");
                intent.putExtra("fromActivity", "ForgotPassword");
                startActivity(intent);
                break;
        }
    }

    /**
     * The inherited back behaviour finishes this activity first; LoginActivity is then started in
     * its place.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(this, LoginActivity.class);
        startActivity(i);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Looks up the selected display name in getAllLanguages() to get its language code. For
     * example, after the initial selection check is 1 and nothing is fetched; a user pick then
     * makes check 2 and starts fetchLabels. A restarted instance begins again at check 0.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        String item = adapterView.getSelectedItem().toString();
        System.out.println("LOG:: Item:: " + item);
        System.out.println("LOG:: Check: " + check);
        // the first call comes from the initial setSelection, not from the user
        check = check + 1;
        if (check > 1) {
            System.out.println("LOG:: Item:: " + item);
            System.out.println("LOG:: Item:: " + getAllLanguages().get(item));
            progressBar.setVisibility(View.VISIBLE);
            fetchLabels(getAllLanguages().get(item));
        }
    }

    /**
     * Posts the language code through Constants.getInterface(), a different client from the
     * forgot-password calls. On "Success" it replaces the language content, records the code
     * globally and on the content, starts getRegConfigs, saves the choice and restarts the screen.
     * The restart does not wait for the configs response.
     */
    private void fetchLabels(String lang) {
        LanguageApi userInterface = Constants.getInterface();
        Map<String, String> linkedHashMap = new HashMap<>();
        linkedHashMap.put("languageCode", lang);
        try {
            userInterface.postData(Constants.createJsonBody(linkedHashMap)).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    System.out.println("LOG: String data response: " + response.body());
                    progressBar.setVisibility(View.GONE);
                    // A null body only hides the spinner. The language stays unchanged and the
                    // spinner keeps showing the user's pick.
                    if (response.body() == null) {
                        return;
                    }
                    try {
                        JSONObject jsonobj = new JSONObject(response.body());
                        String languageContent = jsonobj.getString("languageContent");
                        String message = jsonobj.getString("statusMessage");
                        String messageCode = jsonobj.getString("messageCode");
                        System.out.println("LOG: Langauage count:: " + languageContent);
                        if (message.equals("Success")) {
                            Gson gson = new Gson();
                            // Gson parses the languageContent string, which arrives as a JSON
                            // string field, straight into LanguageContent. The parsed object
                            // replaces the content the restarted screen will read.
                            setLanguageContent(gson.fromJson(languageContent, LanguageContent.class));
                            Constants.lang = lang;
                            getLanguageContent().setLanguageCode(lang);
                            // Constants.getKeyByValue maps the code back to its display name. The
                            // restarted onCreate can then find that name with indexOf and
                            // preselect the matching spinner entry.
                            getLanguageContent().setLangTitle(Constants.getKeyByValue(getAllLanguages(), lang));
                            getRegConfigs(getLanguageContent().getLanguageCode());
                            // Both preference keys receive the same code. apply() writes
                            // asynchronously, so the restart does not wait for the disk write.
                            SharedPreferences.Editor editor = getSharedPreferences("LangPref", MODE_PRIVATE).edit();
                            editor.putString("language", lang);
                            editor.putString("selLang", lang);
                            editor.apply();
                            // Reusing getIntent() carries the original extras into the new
                            // instance. finish() before startActivity removes this instance, so
                            // the back stack holds only one copy.
                            Intent intent = getIntent();
                            finish();
                            startActivity(intent);
                        } else {
                            if (getErrorCode(messageCode) != null && !getErrorCode(messageCode).equals("")) {
                                createAlert(ForgotPasswordActivity.this, (getErrorCode(messageCode)));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    System.out.println("LOG: String data failure response: " + t.getMessage());
                    progressBar.setVisibility(View.GONE);
                    createAlert(ForgotPasswordActivity.this, getLanguageContent().getAlerts().getAm114());
                }
            });
        } catch (JSONException e) {
            System.out.println("LOG: String data response: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Success is again judged by statusMessage equalling "Success". Every listed key is read with
     * getString or getJSONArray, so a missing key throws before anything is stored. Field lengths
     * are parsed on the callback thread, and the remaining lists are parsed on a single background
     * thread.
     */
    private void getRegConfigs(String lang) throws JSONException {
        LanguageApi userInterface = Constants.getInterface();
        Map<String, String> linkedHashMap = new HashMap<>();
        linkedHashMap.put("languageCode", lang);
        userInterface.verifyRegConfigs(Constants.createJsonBody(linkedHashMap)).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.GONE);
                if (response.body() != null) {
                    try {
                        final JSONObject jsonObject = new JSONObject(response.body());
                        String statusMsg = jsonObject.getString("statusMessage");
                        String messageCode = jsonObject.getString("messageCode");
                        if (statusMsg.equals("Success")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("masterSecurityQuestions");
                            JSONArray jsonArray1 = jsonObject.getJSONArray("masterSecurityImages");
                            String allLanguages = jsonObject.getString("allLanguages");
                            String sourceofIncomeJson = jsonObject.getString("sourceOfIncome");
                            String purposeofTransferJson = jsonObject.getString("purposeOfTransfer");
                            String serviceTypesJson = jsonObject.getString("serviceTypes");
                            String identityTypesJson = jsonObject.getString("identityTypes");
                            String salutationsJson = jsonObject.getString("salutations");
                            String residentTypesJson = jsonObject.getString("residentTypes");
                            String occupationsJson = jsonObject.getString("occupations");
                            String documentConfiguration = jsonObject.getString("documentConfiguration");
                            String fieldLengths = jsonObject.getString("fieldLengths");
                            String genderTypes = jsonObject.getString("genderTypes");
                            String politicalScopes = jsonObject.getString("politicalScopes");
                            String pepRelationshipsJson = jsonObject.getString("pepRelationships");
                            String remitterCatJson = jsonObject.getString("remitterCategory");
                            String politicallyExposed = jsonObject.getString("politicallyExposed");
                            setVideoPath(jsonObject.getString("sampleVideoPath"));
                            Gson gson = new Gson();
                            setFieldLengths(gson.fromJson(fieldLengths, FieldLengths.class));
                            // The single-thread executor runs the list parsing off the main
                            // thread. shutdown() refuses further tasks but lets the one already
                            // submitted finish, after which the thread ends.
                            ExecutorService executor = Executors.newSingleThreadExecutor();
                            executor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    // A fresh question list is built and set only when the array
                                    // is non-empty, so an empty array keeps the previous
                                    // questions. Each element is parsed in its own try: with three
                                    // items where the second lacks "question", the list ends with
                                    // two.
                                    if (jsonArray.length() > 0) {
                                        ArrayList<MasterSecurityQuestion> masterSecurityQuestionArrayList = new ArrayList<>();
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            try {
                                                JSONObject jsonObject1;
                                                jsonObject1 = (JSONObject) jsonArray.get(i);
                                                MasterSecurityQuestion masterSecurityQuestion = new MasterSecurityQuestion();
                                                masterSecurityQuestion.setQuestion(jsonObject1.getString("question"));
                                                masterSecurityQuestionArrayList.add(masterSecurityQuestion);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        setMasterSecurityQuestions(masterSecurityQuestionArrayList);
                                    }
                                    // An empty image array skips the clear, so the images already
                                    // held stay. A non-empty one empties the held list before
                                    // refilling it, and a bad element is skipped on its own.
                                    if (jsonArray1.length() > 0) {
                                        getMasterSecurityImages().clear();
                                        for (int i = 0; i < jsonArray1.length(); i++) {
                                            try {
                                                JSONObject jsonObject1;
                                                jsonObject1 = (JSONObject) jsonArray1.get(i);
                                                MasterSecurityImage masterSecurityImage = new MasterSecurityImage();
                                                masterSecurityImage.setImageData(jsonObject1.getString("imageData"));
                                                // Images replace the list already held, which is
                                                // cleared first, as questions replace theirs with a
                                                // fresh list.
                                                getMasterSecurityImages().add(masterSecurityImage);

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    // Each remaining string is converted with
                                    // Constants.getDataMap. Salutations and document configuration
                                    // go through their own helpers, getDataMapSalutations and
                                    // getDocumentConfig.
                                    setAllLangList(Constants.getDataMap(allLanguages));
                                    setSourceofIncomeList(Constants.getDataMap(sourceofIncomeJson));
                                    setPurposeofTransferList(Constants.getDataMap(purposeofTransferJson));
                                    setServiceTypesList(Constants.getDataMap(serviceTypesJson));
                                    setIdentityTypesList(Constants.getDataMap(identityTypesJson));
                                    setSalutationsList(Constants.getDataMapSalutations(salutationsJson));
                                    setOccuList(Constants.getDataMap(occupationsJson));
                                    setDocConfigList(Constants.getDocumentConfig(documentConfiguration));
                                    setGenderTypes(Constants.getDataMap(genderTypes));
                                    setPoliticalScopes(Constants.getDataMap(politicalScopes));
                                    setPepRelationships(Constants.getDataMap(pepRelationshipsJson));
                                    setResidentTypesList(Constants.getDataMap(residentTypesJson));
                                    setRemitCatList(Constants.getDataMap(remitterCatJson));
                                    setPolExposedList(Constants.getDataMap(politicallyExposed));


                                }
                            });
                            executor.shutdown();

                        } else {
                            if (getErrorCode(messageCode) != null && !getErrorCode(messageCode).equals("")) {
                                createAlert(ForgotPasswordActivity.this, (getErrorCode(messageCode)));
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
                // Unlike the other failure handlers, this one shows the Am114 alert only when
                // language content is present.
                if (getLanguageContent() != null) {
                    createAlert(ForgotPasswordActivity.this, getLanguageContent().getAlerts().getAm114());
                }
            }
        });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
