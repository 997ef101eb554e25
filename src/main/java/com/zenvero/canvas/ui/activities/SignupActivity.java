/*
 * Runs the final sign-up step: the user chooses a username and password, accepts the terms, and is
 * then registered through one of two server flows. onCreate reads the field rules, starts a public
 * IP lookup and builds the form. Watchers validate input as it is typed, and a debounced call
 * checks whether the username is available. When existing-data records are present, submit posts
 * them straight to createExistingUser. Otherwise the new-user data first goes through generateOTP,
 * the code dialog and verifyOTP, and only then does createNewUser upload the multipart form. Both
 * success paths clear the shared models held by the base activity and return to LoginActivity,
 * while a language change reloads labels and configuration and restarts the screen.
 */
package com.zenvero.canvas.ui.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.RegistrModel;
import com.zenvero.canvas.models.existingusermodel.PostExistingDataModel;
import com.zenvero.canvas.models.languagemodels.LanguageContent;
import com.zenvero.canvas.models.newusermodels.NewUserDataModel;
import com.zenvero.canvas.models.registrationconfigsmodels.FieldLengths;
import com.zenvero.canvas.models.registrationconfigsmodels.MasterSecurityImage;
import com.zenvero.canvas.models.registrationconfigsmodels.MasterSecurityQuestion;
import com.zenvero.canvas.network.LanguageApi;
import com.zenvero.canvas.utils.Constants;
import com.zenvero.canvas.utils.PasswordStrength;
import com.zenvero.canvas.utils.Utility;
import com.bumptech.glide.Glide;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignupActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {

    private TextInputLayout tilUsername, tilPassword, tilConfirmPassword;
    private TextInputEditText tieUsername, tiePassword, tieConfirmPassword;
    /**
     * Field rules taken from the base activity's configuration. When the configuration or its
     * register username entry is missing, the limits below keep their default of 0 and the field
     * types stay null.
     */
    private FieldLengths fieldLengths;
    private TextView tvUsername, tvTncOne, tvTncTwo, tvHeader, tvPassword, tvConPass, tvVerOtpReq;
    private ImageView progressBar;
    private Button btnSubmit;

    /**
     * Whether the username and password must be non-empty. Both are copied from the register
     * configuration in onCreate and checked only on submit.
     */
    private boolean isPassReq, isUserReq;
    /**
     * Length limits from the same configuration. Without a configuration all four stay 0, so
     * submit rejects every non-empty username (any length exceeds a maximum of 0) and the password
     * length check never fails.
     */
    private int userMinLen, userMaxLen, passMinLen, passMaxLen;
    /**
     * Accepted-character kinds mapped by Constants.getFieldType; userFieldType selects the
     * username input filter in initUI.
     */
    private String userFieldType, passFieldType;

    private MaterialCheckBox cbTnC;

    LinearLayout llPassStrength;
    ProgressBar progressBarStrength;
    TextView strengthView;
    private ImageView ivUserAvail;
    /**
     * The code dialog built by showDialog, kept in a field so verifyOTP can dismiss it after a
     * successful check.
     */
    private Dialog dialog;

    /**
     * Details collected on earlier screens for a new user, read from the base activity. verifyOTP
     * adds the credentials to it and createNewUser sends it.
     */
    private NewUserDataModel newUserDataModel;
    /**
     * Record passed in the intent extra "CivilDetails", and null when the activity starts without
     * extras. The existing-user branches add credentials, source and IP to it, then post it as
     * JSON.
     */
    private PostExistingDataModel postExistingDataModel;
    /**
     * Set from the latest verifyUsername reply. While it is true, submit only reveals the username
     * label with the server's message and sends nothing. It is cleared when the typed name drops
     * to 8 characters or fewer.
     */
    private boolean isUserExist = false;

    /**
     * check counts spinner selection callbacks so the one raised for the initial selection can be
     * skipped. resCount counts resend taps and is handed to the countdown timer each time the
     * timer starts.
     */
    private int check = 0, resCount = 0;
    /**
     * Public IP address filled in by GetPublicIP. Until that task finishes, or if it fails, every
     * request that includes it carries the empty string.
     */
    private String ipAddr = "";

    /**
     * Reapplies the saved locale each time the screen comes to the front, before the base class
     * resumes.
     */
    @Override
    protected void onResume() {
        Constants.setLocale(this);
        super.onResume();
    }

    /**
     * This method controls the view, required fields of form including API request.
     * @param savedInstanceState previous state data
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constants.setLocale(this);
        setContentView(R.layout.activity_login_layout);
        // Configuration and the new-user model are read from the base activity first, because the
        // field-rule copy below and initUI both depend on them.
        fieldLengths = getFieldLengths();
        newUserDataModel = getNewUserDataModel();

        // The extra is only present when an earlier screen passed the record. The cast requires
        // that extra to be a PostExistingDataModel.
        if (getIntent() != null && getIntent().getExtras() != null) {
            postExistingDataModel = (PostExistingDataModel) getIntent().getSerializableExtra("CivilDetails");
            System.out.println("LOG: Civil ID:: " + newUserDataModel);
        }

        // Starts the IP lookup off the main thread. The result lands in ipAddr later, so a submit
        // made before then still sends an empty address.
        new GetPublicIP().execute();
        // Copies the required flags, length limits and field types for both fields into plain
        // fields. The watchers and submit checks then read those fields instead of walking the
        // configuration each time.
        if (fieldLengths != null && fieldLengths.getRegister() != null && fieldLengths.getRegister().getUsername() != null) {
            isUserReq = fieldLengths.getRegister().getUsername().getIsRequired();
            isPassReq = fieldLengths.getRegister().getPassword().getIsRequired();
            userMinLen = fieldLengths.getRegister().getUsername().getMinLength();
            userMaxLen = fieldLengths.getRegister().getUsername().getMaxLength();
            passMinLen = fieldLengths.getRegister().getPassword().getMinLength();
            passMaxLen = fieldLengths.getRegister().getPassword().getMaxLength();
            userFieldType = Constants.getFieldType(fieldLengths.getRegister().getUsername().getFieldAccept());
            passFieldType = Constants.getFieldType(fieldLengths.getRegister().getPassword().getFieldAccept());
        }
        // Order matters here: initUI builds the username filter from userFieldType set above, and
        // setTextToLabels and setTypeface need the views that initUI looks up.
        initUI();
        setTextToLabels();
        setTypeface();
    }

    /**
     * This method initializes view and its components and creates text watchers for the username and password fields.
     */
    private void initUI() {
        // The spinner image is a Glide-loaded animation. It stays hidden until a network call
        // starts, and the network callbacks hide it again.
        progressBar = findViewById(R.id.progressBar);
        Glide.with(this).load(R.raw.amec_spinner).into(progressBar);
        progressBar.setVisibility(View.GONE);

        // Initialising TextView and text inputLayout
        tilUsername = findViewById(R.id.til_Username_Signup);
        tilPassword = findViewById(R.id.til_Pass_Signup);
        tilConfirmPassword = findViewById(R.id.til_Confirm_Pass_Signup);

        // Initialising TextInputEditText
        tieUsername = findViewById(R.id.tie_Username_Signup);
        tiePassword = findViewById(R.id.tie_Pass_Signup);
        tieConfirmPassword = findViewById(R.id.tie_Confirm_Pass_Signup);

        // Initialising TextView components
        tvUsername = findViewById(R.id.tv_username_Signup);
        tvPassword = findViewById(R.id.tv_password_Signup);
        tvConPass = findViewById(R.id.tv_confirm_password_Signup);
        tvHeader = findViewById(R.id.tv_header_signup);

        // Error labels start hidden. The watchers, the availability check and submit reveal them
        // with a message.
        tvUsername.setVisibility(View.GONE);
        tvPassword.setVisibility(View.GONE);
        tvConPass.setVisibility(View.GONE);

        // Restricts typing to the configured character class and caps the length at the configured
        // maximum. While this filter is installed, the submit maximum-length check cannot be
        // reached by typing alone.
        if (fieldLengths != null && fieldLengths.getRegister() != null && fieldLengths.getRegister().getUsername() != null) {
            tieUsername.setFilters(new InputFilter[]{Constants.getInputFilter(userFieldType),
                    new InputFilter.LengthFilter(fieldLengths.getRegister().getUsername().getMaxLength())});
        }

        btnSubmit = findViewById(R.id.btn_Submit_Signup);

        llPassStrength = findViewById(R.id.ll_pass_strength);
        llPassStrength.setVisibility(View.GONE);
        progressBarStrength = findViewById(R.id.pb_strength);
        strengthView = findViewById(R.id.tv_password_strength);
        tvTncOne = findViewById(R.id.tv_tnc_one);
        tvTncTwo = findViewById(R.id.tv_tnc_two);

        // Calling Methods
        Constants.setTextWatcherEditText(tieUsername, tvUsername);
        Constants.setTextWatcherEditText(tiePassword, tvPassword);
        Constants.setTextWatcherEditText(tieConfirmPassword, tvConPass);

        ImageView ivTooltip = findViewById(R.id.iv_tooltip);
        ImageView ivTooltipCon = findViewById(R.id.iv_tooltip_confirm);
        ivUserAvail = findViewById(R.id.iv_username_avail);
        cbTnC = findViewById(R.id.cb_tc);

        Spinner sp_lang_change = findViewById(R.id.sp_lang_change);
        sp_lang_change.setVisibility(View.VISIBLE);

        // Spinner entries are the display names that key getAllLanguages; the map's key order
        // decides the list order.
        List<String> categories = new ArrayList(getAllLanguages().keySet());

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, categories);

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Finds the index of the current language title in the list. For example, titles [A, B]
        // with the current title B give 1.
        int spinnerPosition = dataAdapter.getPosition(getLanguageContent().getLangTitle());

        sp_lang_change.setAdapter(dataAdapter);
        System.out.println("LOG:: Title:: " + getLanguageContent().getLangTitle());
        sp_lang_change.setSelection(spinnerPosition);
        // The spinner also reports its initial selection once it is laid out; onItemSelected skips
        // that callback by means of check.
        sp_lang_change.setOnItemSelectedListener(this);

        // inflate the layout of the popup window
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // One popup holds the password tooltip text and serves both tooltip icons. It is inflated
        // without a parent because the PopupWindow supplies its own window.
        View popupView = inflater.inflate(R.layout.popup, null);

        // create the popup window
        int width = LinearLayout.LayoutParams.WRAP_CONTENT;
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        final PopupWindow popupWindow = new PopupWindow(popupView, width, height);
        // Outside touch, focusability and a transparent background together let a tap outside the
        // popup or the back key close it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView mText = popupView.findViewById(R.id.text);
        ImageView mArrowUp = popupView.findViewById(R.id.arrow_up);
        ImageView mArrowDown = popupView.findViewById(R.id.arrow_down);

        if (fieldLengths != null && fieldLengths.getRegister() != null) {
            mText.setText(getFieldLengths().getRegister().getPassword().getTooltip());
        }
        // Both arrows are hidden, so the popup shows only its text under the anchor.
        mArrowUp.setVisibility(View.GONE);
        mArrowDown.setVisibility(View.GONE);

        // Tapping an icon toggles the shared popup: an open popup closes, otherwise it drops down
        // under the icon that was tapped.
        ivTooltip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAsDropDown(ivTooltip);
                }
            }
        });

        ivTooltipCon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAsDropDown(ivTooltipCon);
                }
            }
        });

        // Adds the debounced availability check defined by usernameTextWatcher.
        tieUsername.addTextChangedListener(usernameTextWatcher);

        // Text watcher for the password field to validate it and show its strength.
        tiePassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Runs on every edit and shows only the first rule that fails, in this order:
                // minimum length, mismatch with a non-empty confirmation, lower case, upper case,
                // digit, then one of !@#$%^&*+=?-. With passMinLen 8, "Abcdefg1" passes the
                // length, case and digit checks and is reported for lacking a special character.
                // "Abcdef1!" with an empty confirmation hides the label.
                if (!"".equals(s.toString())) {

                    if (s.toString().length() < passMinLen) {
                        tvPassword.setVisibility(View.VISIBLE);
                        tvPassword.setText(getLanguageContent().getUserManagement().getChangePasswordScreen().getPassword() + " " + getLanguageContent().getFormValidations().getMinLength().toLowerCase() + " " + passMinLen);
                    } else if ((tieConfirmPassword != null && tieConfirmPassword.getText() != null &&
                            tieConfirmPassword.getText().toString() != null) && (!"".equals(tieConfirmPassword.getText().toString()) &&
                            !s.toString().equals(tieConfirmPassword.getText().toString()))) {

                        // In the mismatch branch the message goes to the confirmation label, and
                        // the password label keeps whatever it showed before.
                        tvConPass.setVisibility(View.VISIBLE);
                        tvConPass.setText(getLanguageContent().getAlerts().getAm121());
                    } else if (!tiePassword.getText().toString().matches(".*[a-z].*")) {
                        // The character checks read the field itself rather than s; within
                        // onTextChanged both hold the same text.
                        tvPassword.setVisibility(View.VISIBLE);
                        tvPassword.setText(getLanguageContent().getUserManagement().getLoginScreen().getPassword() + " " + getLanguageContent().getFormValidations().getHasSmallCase().toLowerCase());
                    } else if (!tiePassword.getText().toString().matches(".*[A-Z].*")) {
                        tvPassword.setVisibility(View.VISIBLE);
                        tvPassword.setText(getLanguageContent().getUserManagement().getLoginScreen().getPassword() + " " + getLanguageContent().getFormValidations().getHasCapitalCase().toLowerCase());
                    } else if (!tiePassword.getText().toString().matches(".*\\d.*")) {
                        tvPassword.setVisibility(View.VISIBLE);
                        tvPassword.setText(getLanguageContent().getUserManagement().getLoginScreen().getPassword() + " " + getLanguageContent().getFormValidations().getHasNumber().toLowerCase());
                    } else if (!tiePassword.getText().toString().matches(".*[!@#$%^&*+=?-].*")) {
                        tvPassword.setVisibility(View.VISIBLE);
                        tvPassword.setText(getLanguageContent().getUserManagement().getLoginScreen().getPassword() + " " + getLanguageContent().getFormValidations().getHasSpecialCharacters().toLowerCase());
                    } else {
                        tvPassword.setVisibility(View.GONE);
                    }
                    // The strength row is shown for any non-empty password, including one that
                    // fails a rule, and is hidden again once the field is emptied.
                    llPassStrength.setVisibility(View.VISIBLE);
                    updatePasswordStrengthView(s.toString());

                } else {
                    llPassStrength.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Checks the confirmation after each edit: a non-empty value that differs from a non-empty
        // password shows am122. This listener has no branch that hides the label.
        tieConfirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (!"".equalsIgnoreCase(s.toString())) {
                    if ((tiePassword != null && tiePassword.getText().toString() != null) &&
                            (!"".equals(tiePassword.getText().toString()) && !s.toString().equals(tiePassword.getText().toString()))) {
                        tvConPass.setVisibility(View.VISIBLE);
                        tvConPass.setText(getLanguageContent().getAlerts().getAm122());
                    }
                }
            }
        });

        // Click listener for submit button.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String username = Objects.requireNonNull(tieUsername.getText()).toString();
                String password = Objects.requireNonNull(tiePassword.getText()).toString();
                String confirmPassword = Objects.requireNonNull(tieConfirmPassword.getText()).toString();

                // Rules are tried in order and only the first failure is shown. A taken username
                // comes first and just reveals the label, which still holds the message set by
                // verifyUsername.
                if (isUserExist) {
                    tvUsername.setVisibility(View.VISIBLE);
                } else if (isUserReq && "".equals(username)) {
                    // An empty username fails here only when the configuration marks it required.
                    // Otherwise the empty name goes on to the length check, where 0 passes a
                    // minimum of 0.
                    tvUsername.setVisibility(View.VISIBLE);
                    tvUsername.setText(getLanguageContent().getFormValidations().getInvalid() + " " + getLanguageContent().getUserManagement().getLoginScreen().getUsername());
                } else if (username.length() < userMinLen || username.length() > userMaxLen) {
                    // For example, with limits 6 and 20 the name "abc" fails, and the label reads
                    // the min-length text, 6, the max-length text and 20.
                    tvUsername.setVisibility(View.VISIBLE);
                    tvUsername.setText(getLanguageContent().getFormValidations().getMinLength() + " " + userMinLen + ", " + getLanguageContent().getFormValidations().getMaxLength() + " " + userMaxLen);
                } else if (isPassReq && "".equals(password)) {
                    tvPassword.setVisibility(View.VISIBLE);
                    tvPassword.setText(getLanguageContent().getUserManagement().getLoginScreen().getPassword() + " " + getLanguageContent().getFormValidations().getRequired());
                } else if (password.length() < passMinLen) {
                    // Uses the same message as the live watcher, so a short password reads the
                    // same either way.
                    tvPassword.setVisibility(View.VISIBLE);
                    tvPassword.setText(getLanguageContent().getUserManagement().getChangePasswordScreen().getPassword() + " " + getLanguageContent().getFormValidations().getMinLength().toLowerCase() + " " + passMinLen);
                } else if (Constants.isInvalidPassword(password)) {
                    // Further password rules are delegated to Constants.isInvalidPassword. The
                    // watcher's character checks are not re-run here.
                    tvPassword.setVisibility(View.VISIBLE);
                    tvPassword.setText(getLanguageContent().getFormValidations().getInvalid() + " " + getLanguageContent().getUserManagement().getLoginScreen().getPassword());
                } else if (isPassReq && "".equals(confirmPassword)) {
                    // The confirmation is only required when the password is. An empty
                    // confirmation for an optional password falls through to the equality check
                    // below.
                    tvConPass.setVisibility(View.VISIBLE);
                    tvConPass.setText(getLanguageContent().getUserManagement().getForgotPassword().getConfirmpassword() + " " + getLanguageContent().getFormValidations().getRequired());
                } else if (!password.equals(confirmPassword)) {
                    tvConPass.setVisibility(View.VISIBLE);
                    // Same am122 text that the confirmation watcher shows for a mismatch.
                    tvConPass.setText(getLanguageContent().getAlerts().getAm122());
                } else if (!cbTnC.isChecked()) {
                    // Accepting the terms is checked last. The alert leaves every field as it was
                    // typed.
                    createAlert(SignupActivity.this, getLanguageContent().getCommon().getProceedTc());
                } else {
                    // All rules passed. The RegistrModel built here serves the two existing-user
                    // branches; the verification path builds its own in verifyOTP.
                    tvPassword.setVisibility(View.GONE);
                    tvConPass.setVisibility(View.GONE);

                    RegistrModel registrModel = new RegistrModel();
                    registrModel.setUsername(username);
                    registrModel.setPassword(password);

                    // First branch: a base-activity existing-data record exists. Email comes from
                    // the new-user model when it has one and is empty otherwise. Civil ID, mobile
                    // and names are copied from that record into postExistingDataModel before the
                    // JSON is posted.
                    if (getExistingDataModel() != null) {
                        if (newUserDataModel != null && newUserDataModel.getPersonalDetails() != null && newUserDataModel.getPersonalDetails().getEmail() != null) {
                            registrModel.setEmail(newUserDataModel.getPersonalDetails().getEmail());
                        } else {
                            registrModel.setEmail("");
                        }

                        postExistingDataModel.setRegistrModel(registrModel);
                        // Registration source "2" is sent on every registration path in this
                        // class, including the literal part in createNewUser.
                        postExistingDataModel.setRegistrationSource("2");
                        postExistingDataModel.setCivilID(getExistingDataModel().getCivilID());
                        postExistingDataModel.setMobile(getExistingDataModel().getMobile());

                        if (newUserDataModel != null && newUserDataModel.getPersonalDetails() != null && newUserDataModel.getPersonalDetails().getEmail() != null) {
                            postExistingDataModel.setEmailID(newUserDataModel.getPersonalDetails().getEmail());
                        } else {
                            postExistingDataModel.setEmailID("");
                        }

                        postExistingDataModel.setFirstName(getExistingDataModel().getFirstName());
                        postExistingDataModel.setMiddleName(getExistingDataModel().getMiddleName());
                        postExistingDataModel.setLastName(getExistingDataModel().getLastName());
                        // ipAddr holds whatever GetPublicIP has stored so far, which may still be
                        // empty.
                        postExistingDataModel.setIpAddress(ipAddr);

                        Gson gson = new Gson();
                        String json = gson.toJson(postExistingDataModel);
                        if (isNetworkAvailable()) {
                            progressBar.setVisibility(View.VISIBLE);
                            createExistingUser(json);
                        } else {
                            createAlert(SignupActivity.this, getString(R.string.no_internet_connection));
                        }

                    } else if (postExistingDataModel != null && newUserDataModel != null && newUserDataModel.getPersonalDetails() != null) {

                        // Second branch: there is no base-activity record, but the intent carried
                        // one and new-user personal details exist. The record is sent largely as
                        // received, with credentials, source and IP added and an email only when
                        // the new-user model has one.
                        if (newUserDataModel.getPersonalDetails().getEmail() != null) {
                            registrModel.setEmail(newUserDataModel.getPersonalDetails().getEmail());
                        }

                        postExistingDataModel.setRegistrModel(registrModel);
                        postExistingDataModel.setRegistrationSource("2");
                        postExistingDataModel.setIpAddress(ipAddr);

                        Gson gson = new Gson();
                        String json = gson.toJson(postExistingDataModel);

                        if (isNetworkAvailable()) {
                            progressBar.setVisibility(View.VISIBLE);
                            createExistingUser(json);
                        } else {
                            createAlert(SignupActivity.this, getString(R.string.no_internet_connection));
                        }
                    } else if (newUserDataModel != null) {
                        // Third branch: only new-user data exists, so registration waits for phone
                        // verification. The button stays disabled until generateOTP's callback
                        // re-enables it, so a second tap cannot request another code in the
                        // meantime.
                        if (isNetworkAvailable()) {
                            try {
                                progressBar.setVisibility(View.VISIBLE);
                                btnSubmit.setEnabled(false);
                                generateOTP();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            createAlert(SignupActivity.this, getString(R.string.no_internet_connection));
                        }
                    }
                    // Runs after whichever branch ran, including the case where no model matched
                    // and nothing was sent.
                    tvUsername.setVisibility(View.GONE);
                    tvPassword.setVisibility(View.GONE);
                    tvConPass.setVisibility(View.GONE);
                }
            }
        });

        // Opens the terms screen and tags the caller as "Signup" for that screen to read.
        tvTncTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SignupActivity.this, TermsConditionsActivity.class);
                intent.putExtra("fromScreen", "Signup");
                startActivity(intent);
            }
        });
    }

    // Checks the username availability 2 seconds after the user stops typing.
    private TextWatcher usernameTextWatcher = new TextWatcher() {

        // The Handler binds to the main looper, because field initialisers run while the activity
        // is constructed on the main thread. This lets the delayed runnable update views.
        private Handler handler = new Handler();
        private Runnable runnable;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(final Editable s) {
            // Cancels the check queued by the previous keystroke. On the first edit runnable is
            // still null and nothing is queued, so this removes nothing.
            handler.removeCallbacks(runnable);

            // s is the live Editable, so the runnable reads the text as it stands when it fires,
            // not as it was when it was queued.
            runnable = new Runnable() {
                @Override
                public void run() {
                    String username = s.toString();
                    // Only names longer than 8 characters are checked remotely, regardless of
                    // userMinLen. "abcdefghi" (9 characters) is sent, while "abcdefgh" (8) just
                    // clears the taken flag, the label and the tick icon.
                    if (!"".equals(username) && username.length() > 8) {
                        if (isNetworkAvailable()) {
                            try {
                                progressBar.setVisibility(View.VISIBLE);
                                verifyUsername(username);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            createAlert(SignupActivity.this, getString(R.string.no_internet_connection));
                        }
                    } else {
                        isUserExist = false;
                        tvUsername.setVisibility(View.GONE);
                        ivUserAvail.setVisibility(View.GONE);
                    }
                }
            };
            // Waits 2000 ms without typing before the check runs. Nine keys typed in quick
            // succession send a single request, two seconds after the last key.
            handler.postDelayed(runnable, 2000);
        }
    };

    /**
     * Posts the candidate username with identity details to the availability endpoint, then
     * updates isUserExist, the label and the tick icon from the reply. Identity data comes from
     * the first available source: the base-activity record, then the new-user personal details,
     * then the intent record. With none of them, an empty JSON object is sent.
     */
    private void verifyUsername(String username) throws JSONException {
        LanguageApi languageApi = Constants.getUserInterface();

        JSONObject jsonObject = new JSONObject();
        if (getExistingDataModel() != null) {
            jsonObject.put("username", username);
            jsonObject.put("identityId", getExistingDataModel().getIdentityId());
            jsonObject.put("mobile", getExistingDataModel().getMobile());

            jsonObject.put("firstName", getExistingDataModel().getFirstName());
            jsonObject.put("middleName", getExistingDataModel().getMiddleName());
            jsonObject.put("lastName", getExistingDataModel().getLastName());
        } else if (getExistingDataModel() == null && newUserDataModel != null &&
                newUserDataModel.getPersonalDetails() != null) {
            jsonObject.put("username", username);
            jsonObject.put("identityId", newUserDataModel.getIdentityDetails().getIdentityId());
            jsonObject.put("mobile", newUserDataModel.getPersonalDetails().getMobile());

            jsonObject.put("firstName", newUserDataModel.getPersonalDetails().getFirstName());
            jsonObject.put("middleName", newUserDataModel.getPersonalDetails().getMiddleName());
            jsonObject.put("lastName", newUserDataModel.getPersonalDetails().getLastName());
        } else if (postExistingDataModel != null) {
            jsonObject.put("username", username);
            jsonObject.put("identityId", postExistingDataModel.getCivilID());
            jsonObject.put("mobile", postExistingDataModel.getMobile());

            jsonObject.put("firstName", postExistingDataModel.getFirstName());
            jsonObject.put("middleName", postExistingDataModel.getMiddleName());
            jsonObject.put("lastName", postExistingDataModel.getLastName());
        }

        Call<String> call = languageApi.verifyIsValidUsername(jsonObject.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                System.out.println("LOG:: Response: " + response.body());
                progressBar.setVisibility(View.GONE);
                // A null body, as with a non-2xx reply, leaves isUserExist and the label
                // unchanged. So do a parse error and a transport failure.
                if (response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String statusMessage = jsonObject.getString("statusMessage");
                        String messageCode = jsonObject.getString("messageCode");
                        boolean isLogin = jsonObject.getBoolean("status");
                        System.out.println("LOG:: Status message: " + statusMessage);
                        // A true status means the name is free: the flag clears, the label is
                        // hidden but still receives the message, and the tick appears. Text mapped
                        // by getErrorCode takes priority over the raw statusMessage whenever it is
                        // non-empty.
                        if (isLogin) {
                            isUserExist = false;
                            tvUsername.setVisibility(View.GONE);
                            if (getErrorCode(messageCode) != null && !getErrorCode(messageCode).equals("")) {
                                tvUsername.setText(getErrorCode(messageCode));
                            } else {
                                tvUsername.setText(statusMessage);
                            }
                            ivUserAvail.setVisibility(View.VISIBLE);
                        } else {
                            // A false status marks the name as taken. Submit then stops at its
                            // first check until a later lookup succeeds or the name is shortened
                            // to 8 characters or fewer.
                            isUserExist = true;
                            tvUsername.setVisibility(View.VISIBLE);
                            if (getErrorCode(messageCode) != null && !getErrorCode(messageCode).equals("")) {
                                tvUsername.setText(getErrorCode(messageCode));
                            } else {
                                tvUsername.setText(statusMessage);
                            }
                            ivUserAvail.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On a transport failure only the spinner is hidden; the flag keeps its previous
                // value.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Requests a verification code for the new user's mobile and email, and opens the code dialog
     * when the reply is positive. Contact details are chosen with the same precedence as in
     * verifyUsername. Its only caller is submit's new-user branch, which has already disabled the
     * button and shown the spinner.
     */
    private void generateOTP() throws JSONException{
        LanguageApi languageApi = Constants.getUserInterface();

        JSONObject jsonObject = new JSONObject();
        if (getExistingDataModel() != null) {
            jsonObject.put("mobile", getExistingDataModel().getMobile());
            jsonObject.put("email", getExistingDataModel().getEmailId());
        } else if (getExistingDataModel() == null && newUserDataModel != null && newUserDataModel.getPersonalDetails() != null) {
            jsonObject.put("mobile", newUserDataModel.getPersonalDetails().getMobile());
            jsonObject.put("email", newUserDataModel.getPersonalDetails().getEmail());
        } else if (postExistingDataModel != null) {
            jsonObject.put("mobile", postExistingDataModel.getMobile());
            jsonObject.put("email", postExistingDataModel.getEmailID());
        }

        System.out.println("LOG:: Generate json string:; " + jsonObject.toString());

        Call<String> call = languageApi.generateOTP(jsonObject.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.GONE);
                // The button is re-enabled on every reply and on failure, so the user can retry.
                btnSubmit.setEnabled(true);
                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response body:; " + response);
                try {
                    if (response.body() != null && response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String statusMessage = jsonObject.getString("statusMessage");
                        String messageCode = jsonObject.getString("messageCode");
                        boolean isLogin = jsonObject.getBoolean("status");
                        // A false status shows an alert only when the message code maps to
                        // non-empty text.
                        if (isLogin) {
                            showDialog();
                        } else {
                            if (getErrorCode(messageCode) != null && !getErrorCode(messageCode).equals("")) {
                                createAlert(SignupActivity.this, getErrorCode(messageCode));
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
                btnSubmit.setEnabled(true);
            }
        });
    }

    /**
     * Builds the non-cancellable four-box code dialog, starts the expiry countdown and wires up
     * resend, cancel and confirm. The dialog is stored in the dialog field so verifyOTP can close
     * it. Constants.setCountdownTimer receives the boxes, the resend label, the dialog and
     * resCount, and drives the expiry and resend state from there.
     */
    protected void showDialog() {
        dialog = new Dialog(this);
        dialog.setCancelable(false);
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.fragment_alert_dialog, null);
        dialog.setContentView(dialogLayout);
        final EditText etOne = dialogLayout.findViewById(R.id.et_Ver1);
        final EditText etTwo = dialogLayout.findViewById(R.id.et_Ver2);
        final EditText etThree = dialogLayout.findViewById(R.id.et_Ver3);
        final EditText etFour = dialogLayout.findViewById(R.id.et_Ver4);
        final Button btnConfirm = dialogLayout.findViewById(R.id.btn_confirm_alert);
        TextView tvEnterCode = dialogLayout.findViewById(R.id.tv_enter_code);
        final TextView tvExpiry = dialogLayout.findViewById(R.id.tv_code_expire);
        TextView tvVerification = dialogLayout.findViewById(R.id.tv_verification);
        TextView tvVerificationCancel = dialogLayout.findViewById(R.id.tv_verification_cancel);

        // Cancel only closes the dialog. The form keeps its values, and tapping submit again
        // requests a new code.
        tvVerificationCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Reassigned for each dialog, so verifyOTP writes its error into the label of the dialog
        // currently open.
        tvVerOtpReq = dialogLayout.findViewById(R.id.tv_ver_otp_req);
        final TextView tvResOTP = dialogLayout.findViewById(R.id.tv_resend_otp);
        // Resend starts hidden, grey and disabled. No code in this class enables it again; only
        // the countdown timer that receives it can.
        tvResOTP.setVisibility(View.GONE);
        tvResOTP.setTextColor(getResources().getColor(R.color.grey));
        tvResOTP.setClickable(false);
        tvResOTP.setFocusable(false);
        tvResOTP.setEnabled(false);
        tvResOTP.setText(getLanguageContent().getCommon().getResend());
        tvEnterCode.setText(getLanguageContent().getUserManagement().getVerifyOtpModal().getLblDesc1());
        tvVerification.setText(getLanguageContent().getUserManagement().getVerifyOtpModal().getLblHeader1());
        tvExpiry.setText(getLanguageContent().getCommon().getCodeExpiresIn());
        btnConfirm.setText(getLanguageContent().getCommon().getConfirm());

        etOne.setTypeface(Constants.setTypefaceBold(this));
        etTwo.setTypeface(Constants.setTypefaceBold(this));
        etThree.setTypeface(Constants.setTypefaceBold(this));
        etFour.setTypeface(Constants.setTypefaceBold(this));
        tvEnterCode.setTypeface(Constants.setTypefaceBold(this));
        tvVerification.setTypeface(Constants.setTypefaceHeavy(this));
        tvExpiry.setTypeface(Constants.setTypefaceRegular(this));
        btnConfirm.setTypeface(Constants.setTypefaceBold(this));
        tvResOTP.setTypeface(Constants.setTypefaceBold(this));

        tvResOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("LOG: Clicked:: ");
                // resCount is a field, so it keeps growing across resends and across dialogs, and
                // the new value is passed to the restarted timer.
                resCount++;
                if (isNetworkAvailable()) {
                    try {
                        progressBar.setVisibility(View.VISIBLE);
                        // generateOTPGen requests a fresh code without opening a second dialog
                        // over the one already on screen.
                        generateOTPGen();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    createAlert(SignupActivity.this, getString(R.string.no_internet_connection));
                }

                // The boxes are cleared, resend is disabled and the timer restarts immediately,
                // whether or not a request could be sent.
                etOne.getText().clear();
                etTwo.getText().clear();
                etThree.getText().clear();
                etFour.getText().clear();

                tvResOTP.setVisibility(View.GONE);
                tvResOTP.setTextColor(getResources().getColor(R.color.grey));
                tvResOTP.setClickable(false);
                tvResOTP.setFocusable(false);
                tvResOTP.setEnabled(false);
                Constants.setCountdownTimer(SignupActivity.this, tvExpiry, tvResOTP, etOne,
                        etTwo, etThree, etFour, resCount, dialog, tvVerOtpReq);
            }
        });

        // First countdown start, using the resCount value current when the dialog opens.
        Constants.setCountdownTimer(this, tvExpiry, tvResOTP, etOne,
                etTwo, etThree, etFour, resCount, dialog, tvVerOtpReq);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String n1 = etOne.getText().toString();
                String n2 = etTwo.getText().toString();
                String n3 = etThree.getText().toString();
                String n4 = etFour.getText().toString();

                // All four boxes must be non-empty; for example, boxes holding 1, 2, 3 and 4 give
                // the code "1234". Any empty box shows the enter-code alert instead.
                if (!"".equals(n1) && !"".equals(n2) && !"".equals(n3) && !"".equals(n4)) {
                    String otp = n1 + n2 + n3 + n4;
                    // Boxes are cleared and focus returns to the first before the request, so a
                    // wrong code leaves the dialog ready for another attempt.
                    etOne.getText().clear();
                    etTwo.getText().clear();
                    etThree.getText().clear();
                    etFour.getText().clear();
                    etOne.requestFocus();
                    try {
                        progressBar.setVisibility(View.VISIBLE);
                        verifyOTP(otp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    createAlert(SignupActivity.this, getLanguageContent().getCommon().getEnterOtp());
                }
            }
        });

        // The box watchers move focus forward after one character and back when a box is emptied,
        // and hide the verification error on any edit. The first box has no backward step and the
        // last has no forward step.
        etOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvVerOtpReq.setVisibility(View.GONE);
                if (s.length() == 1) {
                    etTwo.requestFocus();
                }
            }
        });

        etTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvVerOtpReq.setVisibility(View.GONE);
                if (s.length() == 1) {
                    etThree.requestFocus();
                } else if (s.length() == 0) {
                    etOne.requestFocus();
                }
            }
        });

        etThree.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvVerOtpReq.setVisibility(View.GONE);
                if (s.length() == 1) {
                    etFour.requestFocus();
                } else if (s.length() == 0) {
                    etTwo.requestFocus();
                }
            }
        });

        etFour.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvVerOtpReq.setVisibility(View.GONE);
                if (s.length() == 0) {
                    etThree.requestFocus();
                }
            }
        });

        // Shown only after every listener and the first countdown are in place.
        dialog.show();
    }

    /**
     * Resend variant of generateOTP. It builds the same request body with the same precedence, but
     * a positive reply changes nothing on screen and a negative one shows the raw statusMessage in
     * an alert. It does not touch the submit button.
     */
    private void generateOTPGen() throws JSONException{
        LanguageApi languageApi = Constants.getUserInterface();

        JSONObject jsonObject = new JSONObject();
        if (getExistingDataModel() != null) {
            jsonObject.put("mobile", getExistingDataModel().getMobile());
            jsonObject.put("email", getExistingDataModel().getEmailId());
        } else if (getExistingDataModel() == null && newUserDataModel != null && newUserDataModel.getPersonalDetails() != null) {
            jsonObject.put("mobile", newUserDataModel.getPersonalDetails().getMobile());
            jsonObject.put("email", newUserDataModel.getPersonalDetails().getEmail());
        } else if (postExistingDataModel != null) {
            jsonObject.put("mobile", postExistingDataModel.getMobile());
            jsonObject.put("email", postExistingDataModel.getEmailID());
        }

        System.out.println("LOG:: Generate json string:; " + jsonObject.toString());

        Call<String> call = languageApi.generateOTP(jsonObject.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response body:; " + response);
                try {
                    if (response.body() != null && response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String statusMessage = jsonObject.getString("statusMessage");
                        String messageCode = jsonObject.getString("messageCode");
                        boolean isLogin = jsonObject.getBoolean("status");
                        if (!isLogin) {
                            createAlert(SignupActivity.this, statusMessage);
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
     * Checks the typed code for the mobile chosen with the usual precedence, sending otpType 1
     * with it. Success is recognised only when statusMessage is exactly "Success", case-sensitive.
     * Any other message is shown under the boxes and the dialog stays open.
     */
    private void verifyOTP(String otp) throws JSONException {
        LanguageApi languageApi = Constants.getUserInterface();

        JSONObject jsonObject = new JSONObject();
        if (getExistingDataModel() != null) {
            jsonObject.put("mobile", getExistingDataModel().getMobile());
        } else if (getExistingDataModel() == null && newUserDataModel != null && newUserDataModel.getPersonalDetails() != null) {
            jsonObject.put("mobile", newUserDataModel.getPersonalDetails().getMobile());
        } else if (postExistingDataModel != null) {
            jsonObject.put("mobile", postExistingDataModel.getMobile());
        }

        jsonObject.put("otp", otp);
        jsonObject.put("otpType", 1);

        Call<String> call = languageApi.verifyOTP(jsonObject.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response body:; " + response);
                try {
                    if (response.body() != null && response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String statusMessage = jsonObject.getString("statusMessage");
                        String messageCode = jsonObject.getString("messageCode");
                        if ("Success".equals(statusMessage)) {
                            // Closes the code dialog before registering. The registration request
                            // that follows shows the spinner again.
                            dialog.dismiss();
                            tvVerOtpReq.setVisibility(View.GONE);
                            // The record used for registration follows the same precedence as the
                            // earlier requests: base-activity record, then new-user model, then
                            // intent record. Credentials are read from the form fields at this
                            // point.
                            if (getExistingDataModel() != null) {
                                RegistrModel registrModel = new RegistrModel();
                                registrModel.setUsername(Objects.requireNonNull(tieUsername.getText()).toString());
                                registrModel.setPassword(Objects.requireNonNull(tiePassword.getText()).toString());
                                registrModel.setEmail(getExistingDataModel().getEmailId());
                                postExistingDataModel.setRegistrModel(registrModel);
                                postExistingDataModel.setRegistrationSource("2");
                                Gson gson = new Gson();
                                String json = gson.toJson(postExistingDataModel);
                                if (isNetworkAvailable()) {
                                    progressBar.setVisibility(View.VISIBLE);
                                    createExistingUser(json);
                                } else {
                                    createAlert(SignupActivity.this, getString(R.string.no_internet_connection));
                                }

                            } else if (newUserDataModel != null) {

                                RegistrModel registrModel = new RegistrModel();
                                registrModel.setUsername(Objects.requireNonNull(tieUsername.getText()).toString());
                                registrModel.setPassword(Objects.requireNonNull(tiePassword.getText()).toString());
                                if (newUserDataModel.getPersonalDetails() != null) {
                                    registrModel.setEmail(newUserDataModel.getPersonalDetails().getEmail());
                                }
                                // The new-user model receives the credentials, an empty remitter
                                // code and source "2". createNewUser reads the credentials from
                                // its RegistrModel and sends the remitter code and source as the
                                // literals "" and "2".
                                newUserDataModel.setRegistrModel(registrModel);
                                newUserDataModel.setRemitterCode("");
                                newUserDataModel.setRegistrationSource("2");

                                System.out.println("LOG:: New user model list:; " + newUserDataModel);

                                if (isNetworkAvailable()) {
                                    progressBar.setVisibility(View.VISIBLE);
                                    createNewUser(newUserDataModel);
                                } else {
                                    createAlert(SignupActivity.this, getString(R.string.no_internet_connection));
                                }
                            } else if (postExistingDataModel != null) {

                                RegistrModel registrModel = new RegistrModel();
                                registrModel.setUsername(Objects.requireNonNull(tieUsername.getText()).toString());
                                registrModel.setPassword(Objects.requireNonNull(tiePassword.getText()).toString());
                                registrModel.setEmail(postExistingDataModel.getEmailID());
                                postExistingDataModel.setRegistrModel(registrModel);
                                postExistingDataModel.setRegistrationSource("2");
                                Gson gson = new Gson();
                                String json = gson.toJson(postExistingDataModel);

                                if (isNetworkAvailable()) {
                                    progressBar.setVisibility(View.VISIBLE);
                                    createExistingUser(json);
                                } else {
                                    createAlert(SignupActivity.this, getString(R.string.no_internet_connection));
                                }
                            }
                        } else {
                            // A rejected code keeps the dialog open and shows the server message
                            // under the boxes.
                            tvVerOtpReq.setVisibility(View.VISIBLE);
                            tvVerOtpReq.setText(statusMessage);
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
     * This method shows alert dialog for profile review successful.
     */
    protected void showProfileDialog() {
        // Shown after createNewUser succeeds; this local dialog shadows the code-dialog field.
        // Continue clears all three shared models held by the base activity so a later
        // registration starts empty, then opens the login screen and finishes this one.
        Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.fragment_profile_review, null);
        dialog.setContentView(dialogLayout);
        dialog.show();
        TextView tvYourProfile = dialogLayout.findViewById(R.id.tv_your_profile);
        final TextView tvYourProfileTwo = dialogLayout.findViewById(R.id.tv_your_profile_two);
        Button btnConfirm = dialogLayout.findViewById(R.id.btn_continue_review);
        tvYourProfile.setText(getLanguageContent().getUserManagement().getProfileReviewModal().getLblHeader1());
        tvYourProfileTwo.setText(getLanguageContent().getUserManagement().getProfileReviewModal().getLblDesc1());
        tvYourProfile.setTypeface(Constants.setTypefaceBold(this));
        tvYourProfileTwo.setTypeface(Constants.setTypefaceRegular(this));
        btnConfirm.setTypeface(Constants.setTypefaceBold(this));
        btnConfirm.setText(getLanguageContent().getCommon().getContinue());

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setNewUserDataModel(null);
                setPostExistingDataModel(null);
                setExistingDataModel(null);

                Intent intent = new Intent(SignupActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
                dialog.dismiss();
            }
        });
    }

    /**
     * This method calls an API to create existing user success and failure message.
     *
     * @param jsonString JSON body of the existing user registration
     */
    private void createExistingUser(String jsonString) {

        // Posts the prepared JSON to the existing-user endpoint. A negative status shows the
        // server message in an alert. A null body or non-2xx reply shows the internet-failure
        // text. A transport failure only hides the spinner.
        Call<String> call = Constants.getUserInterface().createExistUser(jsonString);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response:; " + response);
                try {
                    if (response.body() != null && response.isSuccessful()) {
                        JSONObject resJson = new JSONObject(response.body());
                        String statusMessage = resJson.getString("statusMessage");
                        String messageCode = resJson.getString("messageCode");
                        // A positive status shows a non-cancellable alert titled "Signup" with the
                        // server message. Its OK button clears the three shared models and returns
                        // to the login screen, finishing this one.
                        if (resJson.getBoolean("status")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(SignupActivity.this);
                            builder.setTitle("Signup");
                            builder.setCancelable(false);
                            builder.setMessage(statusMessage);
                            builder.setPositiveButton(getLanguageContent().getCommon().getOk(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    setPostExistingDataModel(null);
                                    setExistingDataModel(null);
                                    setNewUserDataModel(null);
                                    Intent intent = new Intent(SignupActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                        } else {
                            createAlert(SignupActivity.this, statusMessage);
                        }
                    } else {
                        createAlert(SignupActivity.this, getLanguageContent().getCommon().getInternetFail());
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
     * This method creates Retrofit API params for new user creation success and failure message.
     */
    private void createNewUser(NewUserDataModel newUserDataModel) {

        // Sends the new-user registration as a multipart form through the new-user API interface.
        // Each profile, employment, remittance and credential value becomes its own part through
        // Constants.getRequestBody.
        LanguageApi userInterface = Constants.getNewUserInterface();
        Gson gson = new Gson();
        // The security questions travel as one JSON array string in a single part.
        String questionList = gson.toJson(newUserDataModel.getUserSecurityQuestionsList());
        // getVideoFile holds a local path. The file is sent as the "VideoFile" part under its own
        // name, so a path ending in clip.mp4 is sent with the file name clip.mp4.
        File file = new File(newUserDataModel.getVideoFile());
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("VideoFile", file.getName(), requestFile);

        // The argument order must match the parameter order of LanguageApi.createNewUser. The bare
        // false, the empty string, "2" and ipAddr are fixed values rather than fields read from
        // the model.
        Call<ResponseBody> call = userInterface.createNewUser(
                Constants.getRequestBody(newUserDataModel.getIdentityDetails().getIdentityType()),
                Constants.getRequestBody(newUserDataModel.getIdentityDetails().getIdentityId()),
                Constants.getRequestBody(newUserDataModel.getIdentityDetails().getIdentityIssueDate()),
                Constants.getRequestBody(newUserDataModel.getIdentityDetails().getIdentityExpiryDate()),
                Constants.getRequestBody(newUserDataModel.getIdentityDetails().getIdentityCountryIssue()),
                Constants.getRequestBody(newUserDataModel.getIdentityDetails().getIdentityPlaseIssue()),
                Constants.getRequestBody(newUserDataModel.getPersonalDetails().getPreferredLanguage()),
                Constants.getRequestBody(newUserDataModel.getPersonalDetails().getResidentType()),
                Constants.getRequestBody(newUserDataModel.getPersonalDetails().getSalutation()),
                Constants.getRequestBody(newUserDataModel.getPersonalDetails().getFirstName()),
                Constants.getRequestBody(newUserDataModel.getPersonalDetails().getMiddleName()),
                Constants.getRequestBody(newUserDataModel.getPersonalDetails().getLastName()),
                Constants.getRequestBody(newUserDataModel.getPersonalDetails().getDateOfBirth()),
                Constants.getRequestBody(newUserDataModel.getPersonalDetails().getPlaceOfBirth()),
                Constants.getRequestBody(newUserDataModel.getPersonalDetails().getNationality()),
                Constants.getRequestBody(newUserDataModel.getPersonalDetails().getFlat()),
                Constants.getRequestBody(newUserDataModel.getPersonalDetails().getFloor()),
                Constants.getRequestBody(newUserDataModel.getPersonalDetails().getBuilding()),
                Constants.getRequestBody(newUserDataModel.getPersonalDetails().getGada()),
                Constants.getRequestBody(newUserDataModel.getPersonalDetails().getStreet()),
                Constants.getRequestBody(newUserDataModel.getPersonalDetails().getBlock()),
                Constants.getRequestBody(newUserDataModel.getPersonalDetails().getCity()),
                Constants.getRequestBody(newUserDataModel.getPersonalDetails().getState()),
                Constants.getRequestBody(newUserDataModel.getPersonalDetails().getCountry()),
                Constants.getRequestBody(newUserDataModel.getPersonalDetails().getMobile()),
                Constants.getRequestBody(newUserDataModel.getPersonalDetails().getTelephone()),
                Constants.getRequestBody(newUserDataModel.getPersonalDetails().getZipCode()),
                Constants.getRequestBody(newUserDataModel.getPersonalDetails().getSecondaryEmail()),
                Constants.getRequestBody(newUserDataModel.getPersonalDetails().getGender()),
                Constants.getRequestBody(newUserDataModel.getPersonalDetails().getRemitterCategory()),
                Constants.getRequestBody(newUserDataModel.getPersonalDetails().getPoliticalScope()),
                Constants.getRequestBody(newUserDataModel.getPersonalDetails().getPepPosition()),
                false,
                Constants.getRequestBody(newUserDataModel.getPersonalDetails().getRelationshipPEP()),
                Constants.getRequestBody(newUserDataModel.getEmploymentDetails().getOccupation()),
                Constants.getRequestBody(newUserDataModel.getEmploymentDetails().getEmployerName()),
                Constants.getRequestBody(newUserDataModel.getEmploymentDetails().getEmployeeID()),
                Constants.getRequestBody(newUserDataModel.getEmploymentDetails().getEmployerLocation()),
                Constants.getRequestBody(newUserDataModel.getEmploymentDetails().getDesignation()),
                Constants.getRequestBody(newUserDataModel.getEmploymentDetails().getSalary()),
                Constants.getRequestBody(newUserDataModel.getEmploymentDetails().getOtherIncome()),
                Constants.getRequestBody(newUserDataModel.getRemittanceDetails().getTypeOfService()),
                Constants.getRequestBody(newUserDataModel.getRemittanceDetails().getPurpose()),
                Constants.getRequestBody(newUserDataModel.getRemittanceDetails().getCountOfExpectedTxn()),
                Constants.getRequestBody(newUserDataModel.getRemittanceDetails().getCountOfExpectedTxnMY()),
                Constants.getRequestBody(newUserDataModel.getRemittanceDetails().getValueForExpectedTxn()),
                Constants.getRequestBody(newUserDataModel.getRemittanceDetails().getValueForExpectedTxnMY()),
                Constants.getRequestBody(newUserDataModel.getRemittanceDetails().getSourceOfIncome()),
                Constants.getRequestBody(newUserDataModel.getRemittanceDetails().getAverageYearIncome()),
                Constants.getRequestBody(questionList),
                Constants.getRequestBody(newUserDataModel.getSecurityImage()),
                Constants.getRequestBody(newUserDataModel.getDocumentFrontSide()),
                Constants.getRequestBody(newUserDataModel.getDocumentFrontSideExtension()),
                Constants.getRequestBody(newUserDataModel.getDocumentBackSide()),
                Constants.getRequestBody(newUserDataModel.getDocumentBackSideExtension()),
                body,
                Constants.getRequestBody(newUserDataModel.getRegistrModel().getUsername()),
                Constants.getRequestBody(newUserDataModel.getRegistrModel().getPassword()),
                Constants.getRequestBody(newUserDataModel.getRegistrModel().getEmail()),
                Constants.getRequestBody(""),
                Constants.getRequestBody("2"),
                Constants.getRequestBody(ipAddr)
        );

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.isSuccessful());
                System.out.println("LOG:: Response body:; " + response);
                System.out.println("LOG:: Response body:; " + response.body());

                String sR = call.request().body().toString();

                // A 2xx reply with a body is turned into a map by Utility.jsonToMap. Any exception
                // while reading or interpreting it is only logged, and no alert is shown.
                if (response.body() != null && response.isSuccessful()) {

                    try {
                        System.out.println("LOG:: Response body:; " + response.body());

                        try {
                            Map<String, Object> data = Objects.requireNonNull
                                    (Utility.jsonToMap(response.body().string()));

                            HashMap<String, Object> dataNew = new HashMap<>(data);
                            System.out.println("LOG:: Hashmap size: " + dataNew.size());
                            System.out.println("LOG:: Hashmap values: " + dataNew);

                            // status is read both as a boolean and as text; either form of true
                            // opens the profile-review dialog.
                            String statusMsg = dataNew.get("statusMessage").toString();
                            boolean status = (boolean) dataNew.get("status");
                            String s = dataNew.get("status").toString();

                            if (status || s.equals("true")) {
                                showProfileDialog();
                            } else {
                                // A status message whose text is "null" is replaced by the fixed
                                // text "Incorrect data provided".
                                if (statusMsg.equals("null")) {
                                    createAlert(SignupActivity.this, "Incorrect data provided");
                                } else {
                                    createAlert(SignupActivity.this, statusMsg);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            System.out.println("LOG:: Signup exception:: " + e.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println("LOG:: Json Exception: " + e.getMessage());
                    }
                } else {
                    try {
                        // A non-2xx reply is read as JSON shaped like {"error":{"message":...}}
                        // and that message is shown. An unreadable body falls back to the
                        // internet-failure text.
                        String errorStr = response.errorBody().string();
                        JSONObject errorJson = new JSONObject(errorStr);
                        createAlert(SignupActivity.this, errorJson.getJSONObject("error").getString("message"));
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        createAlert(SignupActivity.this, getLanguageContent().getCommon().getInternetFail());
                        System.out.println("LOG:: Error message: " + e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // Unlike the other requests in this class, a transport failure here shows the
                // exception message to the user.
                createAlert(SignupActivity.this, t.getMessage());
                System.out.println("LOG:: Error message failure: " + t.getMessage());
            }
        });
    }

    /**
     * This method sets text to views.
     */
    private void setTextToLabels() {
        // Hints end with " *" to mark the fields as required. Error labels start with the required
        // text until a watcher or submit replaces it.
        tilUsername.setHint(getLanguageContent().getUserManagement().getChangePasswordScreen().getUsername() + " *");
        tilPassword.setHint(getLanguageContent().getUserManagement().getChangePasswordScreen().getPassword() + " *");
        tilConfirmPassword.setHint(getLanguageContent().getUserManagement().getChangePasswordScreen().getConfirmPassword() + " *");

        tvUsername.setText(getLanguageContent().getFormValidations().getRequired());
        tvPassword.setText(getLanguageContent().getFormValidations().getRequired());
        tvConPass.setText(getLanguageContent().getFormValidations().getRequired());
        tvHeader.setText(getLanguageContent().getCommon().getCreateUserPassHeader());
        btnSubmit.setText(getLanguageContent().getCommon().getSubmit());
        tvTncOne.setText(getLanguageContent().getCommon().getTxtTermsCondsLabel1());
        tvTncTwo.setText(getLanguageContent().getFooterContent().getTerms());
    }

    /**
     * This method sets the customized fonts on views.
     */
    private void setTypeface() {
        // Input hints use the regular face, typed text and error labels the bold one, and the
        // header and submit button the heavy one.
        tilUsername.setTypeface(Constants.setTypefaceRegular(this));
        tilPassword.setTypeface(Constants.setTypefaceRegular(this));
        tilConfirmPassword.setTypeface(Constants.setTypefaceRegular(this));

        tieUsername.setTypeface(Constants.setTypefaceBold(this));
        tiePassword.setTypeface(Constants.setTypefaceBold(this));
        tieConfirmPassword.setTypeface(Constants.setTypefaceBold(this));

        tvUsername.setTypeface(Constants.setTypefaceBold(this));
        tvPassword.setTypeface(Constants.setTypefaceBold(this));
        tvConPass.setTypeface(Constants.setTypefaceBold(this));

        tvTncOne.setTypeface(Constants.setTypefaceBold(this));
        tvTncTwo.setTypeface(Constants.setTypefaceBold(this));

        tvHeader.setTypeface(Constants.setTypefaceHeavy(this));
        btnSubmit.setTypeface(Constants.setTypefaceHeavy(this));
    }

    /**
     * Maps PasswordStrength.calculateStrength to a bar fill and a label from the language content.
     * WEAK gives 25 and the low text, MEDIUM gives 50 and medium, STRONG gives 75 and high, and
     * any other value gives 100 and strong.
     */
    private void updatePasswordStrengthView(String password) {
        // Nothing updates unless the strength text view itself is visible; the password watcher
        // changes only llPassStrength's visibility.
        if (strengthView.getVisibility() != View.VISIBLE)
            return;

        // Callers in this class pass non-empty text, but an empty password resets the label and
        // the bar to 0.
        if (password.isEmpty()) {
            strengthView.setText("");
            progressBarStrength.setProgress(0);
            return;
        }

        PasswordStrength str = PasswordStrength.calculateStrength(password);
        // The text from getText is overwritten by the language-content text below. From str, only
        // the bar's colour filter is kept, while the label always uses value_color.
        strengthView.setText(str.getText(this));
        strengthView.setTextColor(getResources().getColor(R.color.value_color));
        progressBarStrength.getProgressDrawable().setColorFilter(str.getColor(), PorterDuff.Mode.SRC_IN);
        if (str == PasswordStrength.WEAK) {
            strengthView.setText(getLanguageContent().getCommon().getLow());
            progressBarStrength.setProgress(25);
        } else if (str == PasswordStrength.MEDIUM) {
            strengthView.setText(getLanguageContent().getCommon().getMedium());
            progressBarStrength.setProgress(50);
        } else if (str == PasswordStrength.STRONG) {
            strengthView.setText(getLanguageContent().getCommon().getHigh());
            progressBarStrength.setProgress(75);
        } else {
            strengthView.setText(getLanguageContent().getCommon().getStrong());
            progressBarStrength.setProgress(100);
        }
    }

    /**
     * Fetches labels for the chosen language but ignores the first callback. check becomes 1 for
     * the selection the spinner reports on its initial layout. From the second callback on, the
     * chosen display name is mapped to its code through getAllLanguages. Because fetchLabels
     * restarts the activity, the new instance starts again with check at 0.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String item = parent.getSelectedItem().toString();
        System.out.println("LOG:: Item:: " + item);
        System.out.println("LOG:: Check: " + check);
        check++;
        if (check > 1) {

            System.out.println("LOG:: Item:: " + item);
            System.out.println("LOG:: Item:: " + getAllLanguages().get(item));
            progressBar.setVisibility(View.VISIBLE);
            fetchLabels(getAllLanguages().get(item));

        }
    }

    /**
     * Loads the language pack for code lang. On "Success" it replaces the shared language content,
     * records the code and title, starts getRegConfigs for the same code, saves the choice in the
     * LangPref preferences and restarts this activity so every label is rebuilt.
     */
    private void fetchLabels(final String lang) {
        LanguageApi api = Constants.getInterface();
        Map<String, String> postData = new HashMap<>();
        postData.put("languageCode", lang);
        try {
            Call<String> call = api.postData(Constants.createJsonBody(postData));
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    System.out.println("LOG: String data response: " + response.body());
                    progressBar.setVisibility(View.GONE);
                    // A null body, as with a non-2xx reply, hides the spinner and keeps the
                    // current language.
                    if (response.body() == null) {
                        return;
                    }
                    try {

                        JSONObject jsonData = new JSONObject(response.body());
                        String langContent = jsonData.getString("languageContent");
                        String statusMessage = jsonData.getString("statusMessage");
                        String messageCode = jsonData.getString("messageCode");

                        System.out.println("LOG: Langauage count:: " + langContent);

                        if (statusMessage.equals("Success")) {

                            Gson gson = new Gson();
                            setLanguageContent(gson.fromJson(langContent, LanguageContent.class));
                            // Constants.lang is a static field, so other screens read the new code
                            // too.
                            Constants.lang = lang;
                            getLanguageContent().setLanguageCode(lang);
                            // The title is found by a reverse lookup of the code in
                            // getAllLanguages, which lets the spinner preselect it after the
                            // restart.
                            getLanguageContent().setLangTitle(Constants.getKeyByValue(getAllLanguages(), lang));
                            // getRegConfigs runs asynchronously and the restart below does not
                            // wait for it. A JSONException it throws while building the request is
                            // caught by the catch below.
                            getRegConfigs(getLanguageContent().getLanguageCode());

                            // Both "language" and "selLang" get the same code. apply writes them
                            // in the background without blocking the restart.
                            SharedPreferences pref = getSharedPreferences("LangPref", MODE_PRIVATE);
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("language", lang);
                            editor.putString("selLang", lang);
                            editor.apply();

                            // Restarting with getIntent() keeps its extras, so the new instance
                            // reads the "CivilDetails" record again.
                            final Intent intent = getIntent();
                            finish();
                            startActivity(intent);

                        } else {
                            // A non-success status alerts the text mapped from the message code,
                            // and only when that text is non-empty.
                            if (getErrorCode(messageCode) != null && !getErrorCode(messageCode).equals("")) {
                                createAlert(SignupActivity.this, getErrorCode(messageCode));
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
                    createAlert(SignupActivity.this, getLanguageContent().getAlerts().getAm114());
                }
            });
        } catch (JSONException e) {
            System.out.println("LOG: String data response: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Reloads registration configuration for a language. Field lengths and the sample video path
     * are stored immediately on the main thread. Security questions, security images and the
     * lookup maps are parsed on a one-off background thread and stored through the base activity's
     * setters.
     */
    private void getRegConfigs(String languageCode) throws JSONException {
        LanguageApi api = Constants.getInterface();
        Map<String, String> postData = new HashMap<>();
        postData.put("languageCode", languageCode);
        Call<String> call = api.verifyRegConfigs(Constants.createJsonBody(postData));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String statusMessage = jsonObject.getString("statusMessage");
                        String messageCode = jsonObject.getString("messageCode");
                        // Every key below is read with getString or getJSONArray, so a single
                        // missing key throws and skips the whole update, including the field
                        // lengths.
                        if (statusMessage.equals("Success")) {
                            final JSONArray jsonMasterSecurityQuestions = jsonObject.getJSONArray("masterSecurityQuestions");
                            final JSONArray jsonConfigString = jsonObject.getJSONArray("masterSecurityImages");
                            String allLangs = jsonObject.getString("allLanguages");
                            String incSource = jsonObject.getString("sourceOfIncome");
                            String purposeTransfer = jsonObject.getString("purposeOfTransfer");
                            String serviceTyp = jsonObject.getString("serviceTypes");
                            String idTypes = jsonObject.getString("identityTypes");
                            String salutationsList = jsonObject.getString("salutations");
                            String residTypes = jsonObject.getString("residentTypes");
                            String occuList = jsonObject.getString("occupations");
                            String docConfigs = jsonObject.getString("documentConfiguration");
                            String fieldLenList = jsonObject.getString("fieldLengths");
                            String genderList = jsonObject.getString("genderTypes");
                            String politicalScope = jsonObject.getString("politicalScopes");
                            String pepRels = jsonObject.getString("pepRelationships");
                            String remitCats = jsonObject.getString("remitterCategory");
                            String polExposed = jsonObject.getString("politicallyExposed");
                            setVideoPath(jsonObject.getString("sampleVideoPath"));

                            Gson gson = new Gson();
                            if (fieldLenList != null) {
                                setFieldLengths(gson.fromJson(fieldLenList, FieldLengths.class));
                            }

                            // The executor runs this one task. shutdown lets the task finish while
                            // refusing new ones, so the thread ends once parsing is done.
                            ExecutorService executor = Executors.newSingleThreadExecutor();
                            executor.execute(
                                    new Runnable() {
                                        @Override
                                        public void run() {

                                            // Questions are replaced only when the array is
                                            // non-empty. An entry that fails to parse is skipped,
                                            // so three entries with one malformed give a list of
                                            // two. Only the question text is copied from each
                                            // entry.
                                            if (jsonMasterSecurityQuestions.length() > 0) {
                                                ArrayList<MasterSecurityQuestion> list = new ArrayList<>();
                                                for (int i = 0; i < jsonMasterSecurityQuestions.length(); i++) {
                                                    try {
                                                        JSONObject questionObject = (JSONObject) jsonMasterSecurityQuestions.get(i);
                                                        MasterSecurityQuestion masterSecurityQuestion = new MasterSecurityQuestion();
                                                        masterSecurityQuestion.setQuestion(questionObject.getString("question"));

                                                        list.add(masterSecurityQuestion);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                // The questions go in as a new list, unlike the
                                                // images, whose existing list is modified in place.
                                                setMasterSecurityQuestions(list);
                                            }

                                            if (jsonConfigString.length() > 0) {
                                                // The list returned by getMasterSecurityImages is
                                                // cleared and refilled. An entry that fails to
                                                // parse is skipped.
                                                getMasterSecurityImages().clear();
                                                for (int i = 0; i < jsonConfigString.length(); i++) {
                                                    try {
                                                        JSONObject configJson = (JSONObject) jsonConfigString.get(i);

                                                        MasterSecurityImage masterSecurityImage = new MasterSecurityImage();
                                                        masterSecurityImage.setImageData(configJson.getString("imageData"));
                                                        getMasterSecurityImages().add(masterSecurityImage);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }

                                            // Each lookup string is turned into a map by
                                            // Constants.getDataMap. Salutations and the document
                                            // configuration use their own helpers.
                                            setAllLangList(Constants.getDataMap(allLangs));
                                            setSourceofIncomeList(Constants.getDataMap(incSource));
                                            setPurposeofTransferList(Constants.getDataMap(purposeTransfer));
                                            setServiceTypesList(Constants.getDataMap(serviceTyp));
                                            setIdentityTypesList(Constants.getDataMap(idTypes));
                                            setSalutationsList(Constants.getDataMapSalutations(salutationsList));
                                            setOccuList(Constants.getDataMap(occuList));
                                            setDocConfigList(Constants.getDocumentConfig(docConfigs));
                                            setGenderTypes(Constants.getDataMap(genderList));
                                            setPoliticalScopes(Constants.getDataMap(politicalScope));
                                            setPepRelationships(Constants.getDataMap(pepRels));
                                            setResidentTypesList(Constants.getDataMap(residTypes));
                                            setRemitCatList(Constants.getDataMap(remitCats));
                                            setPolExposedList(Constants.getDataMap(polExposed));
                                        }
                                    }
                            );
                            executor.shutdown();
                        } else {
                            if (getErrorCode(messageCode) != null && !getErrorCode(messageCode).equals("")) {
                                createAlert(SignupActivity.this, getErrorCode(messageCode));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A failure shows the am114 text. No spinner was shown for this request, so none
                // is hidden.
                createAlert(SignupActivity.this, getLanguageContent().getAlerts().getAm114());
            }
        });
    }

    /**
     * Required by the listener interface; with nothing selected the current language stays as it
     * is.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Reads the device's public address from a plain-text IP echo service on a background thread,
     * then stores it in ipAddr on the main thread.
     */
    public class GetPublicIP extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(final String... args) {
            String ip = "";
            URL url_name;
            try {
                url_name = new URL("https://api.ipify.org");
                // The delimiter \\A matches only at the start of input, so next() returns the
                // whole response body as one token.
                Scanner s = new Scanner(url_name.openStream(), "UTF-8").useDelimiter("\\A");
                ip = s.next();
                s.close();
                System.out.println("My current IP address is " + ip);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // An IOException leaves ip as the empty string, and that empty value is what ipAddr
            // receives.
            return ip;
        }

        @Override
        protected void onPostExecute(String args) {
            super.onPostExecute(args);
            Log.e("PublicIP", "" + args);
            // onPostExecute runs on the main thread, the same thread that reads ipAddr when
            // requests are built.
            ipAddr = args;
        }
    }
}
