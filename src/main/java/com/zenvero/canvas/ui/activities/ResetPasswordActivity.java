/*
 * Lets a user set a new password after their civil ID, username and a registration id arrive as
 * intent extras. onCreate checks that language content exists, reads the password length rules,
 * then builds the views, labels and typefaces, and fills the two read-only fields. Watchers on the
 * password and confirm fields check the input as it is typed and drive the strength meter. Submit
 * repeats the checks in a fixed order and passes the form to resetPassword, which posts JSON
 * through Retrofit. On success, a dialog leads to LoginActivity.
 */
package com.zenvero.canvas.ui.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.languagemodels.LanguageContent;
import com.zenvero.canvas.models.registrationconfigsmodels.FieldLengths;
import com.zenvero.canvas.network.LanguageApi;
import com.zenvero.canvas.utils.Constants;
import com.zenvero.canvas.utils.PasswordStrength;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPasswordActivity extends BaseActivity {
    private TextInputEditText tieCivilId, tieUsername, tiePass, tieConfPass;
    /**
     * Read from the "registrationId" extra in onCreate and sent in the reset request; it stays
     * null when the extra is absent.
     */
    private String registrationId;
    private TextInputLayout tilCivilId, tilUsername, tilPass, tilConfPass, tilOldPass;
    private TextView tvCivilId, tvUsername, tvPass, tvConfPass;
    TextView strengthView;
    /**
     * An ImageView, not a ProgressBar, that plays the animated spinner loaded by Glide; it is
     * visible only while a reset request is in flight.
     */
    private ImageView progressBar;
    private Button btnSubmit;
    private LinearLayout llPassStrength;
    /**
     * Filled from the register section of the field-length config; all stay 0 if that section is
     * missing, so the min-length checks then pass any non-empty password.
     */
    private int userMinLen, userMaxLen, passMinLen, passMaxLen;
    private String userFieldType, passFieldType;
    private FieldLengths fieldLengths;
    ProgressBar progressBarStrength;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constants.setLocale(this);
        setContentView(R.layout.activity_reset_password);

        // Every label and validation message comes from the language content, so the screen closes
        // before any view is touched when it is missing.
        if (getLanguageContent() == null) {
            finish();
            return;
        }


        fieldLengths = getFieldLengths();
        // Any exception here is swallowed, so limits assigned before the failing getter keep their
        // values and the rest stay at their defaults.
        try {
            if (fieldLengths.getRegister() != null) {
                userMinLen = fieldLengths.getRegister().getUsername().getMinLength();
                userMaxLen = fieldLengths.getRegister().getUsername().getMaxLength();
                passMinLen = fieldLengths.getRegister().getPassword().getMinLength();
                passMaxLen = fieldLengths.getRegister().getPassword().getMaxLength();
                userFieldType = Constants.getFieldType(fieldLengths.getRegister().getUsername().getFieldAccept());
                passFieldType = Constants.getFieldType(fieldLengths.getRegister().getPassword().getFieldAccept());
            } else Toast.makeText(this, "getRegister Null", Toast.LENGTH_SHORT).show();
        } catch (Exception ignored) {
        }
        // initUI must run first because setTextToLabels, setTypeface and the extras below all use
        // the view fields that it assigns.
        initUI();
        setTextToLabels();
        setTypeface();
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                Bundle bundle = getIntent().getExtras();
                // Missing keys give null, which leaves the field empty; both fields are disabled
                // in initUI, so the user cannot change these values.
                tieCivilId.setText(bundle.getString("CivilId"));
                tieUsername.setText(bundle.getString("Username"));
                registrationId = bundle.getString("registrationId");
            }
        }

    }

    private void initUI() {
        getFieldLengths();
        progressBar = findViewById(R.id.pb_reset_pass);
        // Loads the raw animated resource into the ImageView and hides it at once; the submit
        // handler shows it and both request callbacks hide it again.
        Glide.with(this).load(R.raw.amec_spinner).into(progressBar);
        progressBar.setVisibility(View.GONE);
        tilCivilId = findViewById(R.id.til_civilid_reset);
        tilUsername = findViewById(R.id.til_username_reset);
        // Civil ID and username come prefilled from the intent, so their layouts are disabled to
        // keep them read-only.
        tilUsername.setEnabled(false);
        tilCivilId.setEnabled(false);
        RelativeLayout rlOldPassword = findViewById(R.id.rl_old_password_reset);
        // This screen asks only for a new password and its confirmation, so the old-password row
        // is removed from the layout.
        rlOldPassword.setVisibility(View.GONE);
        tilPass = findViewById(R.id.til_pass_reset);
        tilConfPass = findViewById(R.id.til_conf_pass_reset);
        tieCivilId = findViewById(R.id.tie_civilid_reset);
        tieUsername = findViewById(R.id.tie_username_reset);
        tiePass = findViewById(R.id.tie_pass_reset);
        tieConfPass = findViewById(R.id.tie_conf_pass_reset);
        tvCivilId = findViewById(R.id.tv_civilid_reset);
        tvUsername = findViewById(R.id.tv_username_reset);
        tvPass = findViewById(R.id.tv_password_reset);
        tvConfPass = findViewById(R.id.tv_conf_pass_reset);
        // All error labels start hidden; the watchers and the submit checks make them visible with
        // a specific message.
        tvCivilId.setVisibility(View.GONE);
        tvUsername.setVisibility(View.GONE);
        tvPass.setVisibility(View.GONE);
        tvConfPass.setVisibility(View.GONE);
        btnSubmit = findViewById(R.id.btn_submit_reset);
        llPassStrength = findViewById(R.id.ll_pass_strength);
        // The strength panel stays hidden until the password field holds at least one character.
        llPassStrength.setVisibility(View.GONE);
        progressBarStrength = findViewById(R.id.pb_strength_reset);
        strengthView = findViewById(R.id.tv_password_strength);

        TextView tvReset = findViewById(R.id.tv_header_reset);
        tvReset.setVisibility(View.VISIBLE);
        if (getLanguageContent().getCommon() != null)
            tvReset.setText(getLanguageContent().getCommon().getReset_password());
        tvReset.setTypeface(Constants.setTypefaceHeavy(this));

        final ImageView ivTooltip = findViewById(R.id.iv_tooltip_reset);
        final ImageView ivTooltipCon = findViewById(R.id.iv_tooltip_reset_confirm);

        LayoutInflater layoutInflater
                = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View popupView = layoutInflater.inflate(R.layout.popup, null);
        // One popup is shared by both tooltip icons. Being focusable and touchable outside lets a
        // tap elsewhere close it, and a second tap on either icon dismisses it instead of moving
        // it.
        final PopupWindow popupWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final TextView text = popupView.findViewById(R.id.text);
        final ImageView arrowUp = popupView.findViewById(R.id.arrow_up);
        final ImageView arrowDown = popupView.findViewById(R.id.arrow_down);

        // The tooltip text is the password rule description from config; without the register
        // section the popup keeps the layout's own text.
        if (getFieldLengths().getRegister() != null)
            text.setText(getFieldLengths().getRegister().getPassword().getTooltip());

        arrowUp.setVisibility(View.GONE);
        arrowDown.setVisibility(View.GONE);

        ivTooltip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();

                } else popupWindow.showAsDropDown(ivTooltip);
            }
        });
        ivTooltipCon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();

                } else popupWindow.showAsDropDown(ivTooltipCon);
            }
        });
        // Each input is paired with its own error label and a "<field name> <required>" message
        // built from the language content.
        Constants.setTextWatcherEditText(tieCivilId, tvCivilId, getLanguageContent().getUserManagement().getForgotUsername().getCivilId() + " " + getLanguageContent().getFormValidations().getRequired());
        Constants.setTextWatcherEditText(tieUsername, tvUsername, getLanguageContent().getUserManagement().getForgotPassword().getUsername() + " " + getLanguageContent().getFormValidations().getRequired());
        Constants.setTextWatcherEditText(tiePass, tvPass, getLanguageContent().getUserManagement().getForgotPassword().getPassword() + " " + getLanguageContent().getFormValidations().getRequired());
        Constants.setTextWatcherEditText(tieConfPass, tvConfPass, getLanguageContent().getUserManagement().getForgotPassword().getConfirmpassword() + " " + getLanguageContent().getFormValidations().getRequired());
        tiePass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { // NOT USED

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Clearing the field only hides the strength panel; the error label keeps whatever
                // state it had.
                if ("".equals(charSequence.toString())) {
                    llPassStrength.setVisibility(View.GONE);
                } else {
                    if (charSequence.toString().length() < passMinLen) {
                        tvPass.setVisibility(View.VISIBLE);
                        tvPass.setText(getLanguageContent().getUserManagement().getChangePasswordScreen().getPassword() + " " + getLanguageContent().getFormValidations().getMinLength() + " " + passMinLen);
                    } else if (tieConfPass != null && tieConfPass.getText() != null && tieConfPass.getText().toString() != null && !"".equals(tieConfPass.getText().toString()) && !charSequence.toString().equals(tieConfPass.getText().toString())) {
                        tvConfPass.setVisibility(View.VISIBLE);
                        tvConfPass.setText(getLanguageContent().getAlerts().getAm121());
                    } else if (!tiePass.getText().toString().matches(".*[a-z].*")) {
                        tvPass.setVisibility(View.VISIBLE);
                        tvPass.setText(getLanguageContent().getUserManagement().getLoginScreen().getPassword() + " " + getLanguageContent().getFormValidations().getHasSmallCase());
                    } else if (!tiePass.getText().toString().matches(".*[A-Z].*")) {
                        tvPass.setVisibility(View.VISIBLE);
                        tvPass.setText(getLanguageContent().getUserManagement().getLoginScreen().getPassword() + " " + getLanguageContent().getFormValidations().getHasCapitalCase());
                    } else if (!tiePass.getText().toString().matches(".*\\d.*")) {
                        tvPass.setVisibility(View.VISIBLE);
                        tvPass.setText(getLanguageContent().getUserManagement().getLoginScreen().getPassword() + " " + getLanguageContent().getFormValidations().getHasNumber());
                    } else if (!tiePass.getText().toString().matches(".*[!@#$%^&*+=?-].*")) {
                        tvPass.setVisibility(View.VISIBLE);
                        tvPass.setText(getLanguageContent().getUserManagement().getLoginScreen().getPassword() + " " + getLanguageContent().getFormValidations().getHasSpecialCharacters());
                    } else {
                        tvPass.setVisibility(View.GONE);
                    }
                    llPassStrength.setVisibility(View.VISIBLE);
                    updatePasswordStrengthView(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) { // NOT USED
            }
        });
        tieConfPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { // NOT USED
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!"".equalsIgnoreCase(editable.toString())) {
                    if (tiePass != null && tiePass.getText().toString() != null && !"".equals(tiePass.getText().toString()) && !editable.toString().equals(tiePass.getText().toString())) {
                        tvConfPass.setVisibility(View.VISIBLE);
                        tvConfPass.setText(getLanguageContent().getAlerts().getAm122());
                    }
                }
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String strAppolNo = tieCivilId.getText().toString();
                String strCivilId = tieUsername.getText().toString();
                String strPass = tiePass.getText().toString();
                String strConfPass = tieConfPass.getText().toString();
                if ("".equals(strPass)) {
                    tvPass.setVisibility(View.VISIBLE);
                    tvPass.setText(getLanguageContent().getUserManagement().getChangePasswordScreen().getPassword() + " " + getLanguageContent().getFormValidations().getRequired());
                } else if (strPass.length() < passMinLen) {
                    tvPass.setVisibility(View.VISIBLE);
                    tvPass.setText(getLanguageContent().getUserManagement().getChangePasswordScreen().getPassword() + " " + getLanguageContent().getFormValidations().getMinLength() + " " + passMinLen);
                } else if (Constants.isInvalidPassword(strPass)) {
                    tvPass.setVisibility(View.VISIBLE);
                    tvPass.setText(getLanguageContent().getFormValidations().getInvalid() + " " + getLanguageContent().getUserManagement().getLoginScreen().getPassword());
                } else if ("".equals(strConfPass)) {
                    tvConfPass.setVisibility(View.VISIBLE);
                    tvConfPass.setText(getLanguageContent().getUserManagement().getForgotPassword().getConfirmpassword() + " " + getLanguageContent().getFormValidations().getRequired());
                } else if (!strPass.equals(strConfPass)) {
                    tvConfPass.setVisibility(View.VISIBLE);
                    tvConfPass.setText(getLanguageContent().getAlerts().getAm122());
                } else if (isNetworkAvailable()) {
                    try {
                        progressBar.setVisibility(View.VISIBLE);
                        // The field values are read again here, not taken from the locals above,
                        // and are passed as username, password and confirmation.
                        resetPassword(tieUsername.getText().toString(), tiePass.getText().toString(), tieConfPass.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Without a network connection no request is made and the spinner stays
                    // hidden.
                    createAlert(ResetPasswordActivity.this, getString(R.string.no_internet_connection));
                }
            }
        });
    }

    /**
     * Does nothing unless the strength label is visible. An empty password resets the bar to 0 and
     * clears the label.
     */
    private void updatePasswordStrengthView(String password) {
        if (strengthView.getVisibility() != View.VISIBLE)
            return;

        if (password.isEmpty()) {
            strengthView.setText("");
            progressBarStrength.setProgress(0);
            return;
        }

        // The bar is tinted with the level's colour through SRC_IN. When common labels exist, the
        // enum's own text is replaced by a localized label, and progress maps WEAK to 25, MEDIUM
        // to 50, STRONG to 75 and any other level to 100. For example, a MEDIUM result shows the
        // "medium" label with the bar half full.
        PasswordStrength str = PasswordStrength.calculateStrength(password);
        strengthView.setText(str.getText(this));
        strengthView.setTextColor(getResources().getColor(R.color.value_color));
        progressBarStrength.getProgressDrawable().setColorFilter(str.getColor(), PorterDuff.Mode.SRC_IN);
        if (getLanguageContent().getCommon() != null) {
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
    }

    /**
     * Builds a JSON body with username, password, confirmPassword and registrationId and sends it
     * as a string; org.json drops a key whose value is null, so a missing registrationId is simply
     * left out. The call is asynchronous, and Retrofit on Android runs both callbacks on the main
     * thread, so they can update views directly.
     */
    private void resetPassword(String username, String strPass2, String confirmPassword) throws JSONException {
        LanguageApi loginInterface = Constants.getUserInterface();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("username", username);
        jsonObject.put("password", strPass2);
        jsonObject.put("confirmPassword", confirmPassword);
        jsonObject.put("registrationId", registrationId);

        Call<String> call = loginInterface.resetPassword(jsonObject.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The spinner is hidden first in both callbacks, so it never stays up after a
                // reply or a failure.
                progressBar.setVisibility(View.GONE);
                // A null body, as with an HTTP error status, ends the call silently with no alert.
                if (response.body() != null) {
                    try {
                        // The reply must hold statusMessage, messageCode and status; if any is
                        // missing, getString or getBoolean throws, the exception is only printed,
                        // and the user sees nothing.
                        JSONObject result = new JSONObject(response.body());
                        String statusMsg = result.getString("statusMessage");
                        String messageCode = result.getString("messageCode");
                        boolean status = result.getBoolean("status");
                        if (status) {
                            if (getLanguageContent().getCommon() != null) {

                                // The success dialog cannot be cancelled, so the only way out is
                                // OK, which opens LoginActivity; this activity is not finished
                                // here and stays on the back stack.
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ResetPasswordActivity.this);
                                alertDialogBuilder.setTitle(getLanguageContent().getCommon().getReset_password());
                                alertDialogBuilder.setMessage(statusMsg).setCancelable(false).setPositiveButton(getLanguageContent().getCommon().getOk(),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                Intent intent = new Intent(ResetPasswordActivity.this, LoginActivity.class);
                                                startActivity(intent);
                                                dialog.dismiss();
                                            }
                                        });
                                alertDialogBuilder.show();
                            }
                        } else {
                            // On failure, the server's messageCode is mapped through getErrorCode,
                            // and an alert appears only when that lookup gives a non-empty text.
                            if (getErrorCode(messageCode) != null && !getErrorCode(messageCode).equals("")) {
                                createAlert(ResetPasswordActivity.this, getErrorCode((messageCode)));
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
                // Network or conversion failures show one generic alert, whatever the cause.
                createAlert(ResetPasswordActivity.this, getLanguageContent().getAlerts().getAm114());
            }
        });
    }

    /**
     * The " *" suffix marks each hint as required. Error labels are preset with their "required"
     * text, so they read correctly when other code only toggles their visibility.
     */
    private void setTextToLabels() {
        LanguageContent languageContent = getLanguageContent();
        tilCivilId.setHint(languageContent.getUserManagement().getForgotUsername().getCivilId() + " *");
        tilUsername.setHint(languageContent.getUserManagement().getChangePasswordScreen().getUsername() + " *");
        tilPass.setHint(languageContent.getUserManagement().getChangePasswordScreen().getPassword() + " *");
        tilConfPass.setHint(languageContent.getUserManagement().getChangePasswordScreen().getConfirmPassword() + " *");
        tvCivilId.setText(languageContent.getFormValidations().getRequired());
        tvUsername.setText(languageContent.getFormValidations().getRequired());
        tvPass.setText(getLanguageContent().getUserManagement().getChangePasswordScreen().getPassword() + " " + getLanguageContent().getFormValidations().getRequired());
        tvConfPass.setText(getLanguageContent().getUserManagement().getChangePasswordScreen().getConfirmPassword() + " " + getLanguageContent().getFormValidations().getRequired());
        if (languageContent.getCommon() != null)
            btnSubmit.setText(languageContent.getCommon().getSubmit());
    }

    /**
     * Input layouts get the regular face, entered text and error labels the bold face, and the
     * button the heavy face; the civil ID input and its error label get none here.
     */
    private void setTypeface() {
        tilCivilId.setTypeface(Constants.setTypefaceRegular(this));
        tilUsername.setTypeface(Constants.setTypefaceRegular(this));
        tilPass.setTypeface(Constants.setTypefaceRegular(this));
        tilConfPass.setTypeface(Constants.setTypefaceRegular(this));
        tieUsername.setTypeface(Constants.setTypefaceBold(this));
        tiePass.setTypeface(Constants.setTypefaceBold(this));
        tieConfPass.setTypeface(Constants.setTypefaceBold(this));
        tvUsername.setTypeface(Constants.setTypefaceBold(this));
        tvPass.setTypeface(Constants.setTypefaceBold(this));
        tvConfPass.setTypeface(Constants.setTypefaceBold(this));
        btnSubmit.setTypeface(Constants.setTypefaceHeavy(this));
    }
}
