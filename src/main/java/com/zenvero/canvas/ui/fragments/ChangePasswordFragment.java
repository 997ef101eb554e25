/*
 * Lets a signed-in user change their password from inside the navigation drawer, reusing the
 * reset-password layout with its username, civil ID, header and top bar hidden. onCreateView reads
 * the password length and required rules from the host activity, then builds the views, the
 * localized labels and the fonts, in that order. Live text watchers on the new and confirm fields
 * show the first failing rule and drive a strength meter, and the submit button repeats the checks
 * before sending the old, new and confirm values with the session token. A successful reply ends
 * in a dialog that opens the login screen, and failures are shown as localized alerts.
 */
package com.zenvero.canvas.ui.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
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

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.zenvero.canvas.R;
import com.zenvero.canvas.network.LanguageApi;
import com.zenvero.canvas.ui.activities.LoginActivity;
import com.zenvero.canvas.ui.activities.NavigationDrawerActivity;
import com.zenvero.canvas.utils.Constants;
import com.zenvero.canvas.utils.PasswordStrength;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps every view reference in fields so the watchers, click handlers and network callback
 * created in initUI can update the same labels and spinner later.
 */
public class ChangePasswordFragment extends Fragment {
    /**
     * Host activity, cast once in onCreateView; it supplies field rules, localized text, the
     * session model, network state and alert helpers.
     */
    private NavigationDrawerActivity activity;
    private TextInputLayout tilOldPass, tilNewPass, tilConfPass, tilUsername, tilCivilId;
    private TextView tvOldPass, tvNewPass, tvConfPass, tvResetPassword;
    private TextInputEditText tieOldPass, tieNewPass, tieConfPass, tieCivilId;
    private Button btnSubmit;
    private View view;
    /**
     * When true, an empty new or confirm password is reported as required on submit.
     */
    private boolean isPassReq;
    /**
     * Length limits copied from the register rules; passMinLen and passMaxLen bound the new
     * password in both the watcher and the submit check.
     */
    private int userMinLen, userMaxLen, passMinLen, passMaxLen;
    /**
     * Spinner shown while the change request is in flight and hidden in both network callbacks.
     */
    private ImageView progressBar;
    ProgressBar progressBarStrength;
    TextView strengthView;
    private LinearLayout llPassStrength;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The locale is set before inflating, so resources loaded by the layout follow the chosen
        // language.
        Constants.setLocale(getActivity());
        view = inflater.inflate(R.layout.activity_reset_password, container, false);
        // The cast assumes the fragment is hosted by NavigationDrawerActivity; any other host
        // fails here with a ClassCastException.
        activity = (NavigationDrawerActivity) getActivity();

        // The register rules are read before initUI because the watchers and submit handler read
        // these fields on every keystroke and click.
        isPassReq = activity.getFieldLengths().getRegister().getPassword().getIsRequired();
        userMinLen = activity.getFieldLengths().getRegister().getUsername().getMinLength();
        userMaxLen = activity.getFieldLengths().getRegister().getUsername().getMaxLength();
        passMinLen = activity.getFieldLengths().getRegister().getPassword().getMinLength();
        passMaxLen = activity.getFieldLengths().getRegister().getPassword().getMaxLength();
        // initUI must run first, because setTextToLabels and setTypeface use the view fields it
        // assigns.
        initUI();
        setTextToLabels();
        setTypeface();
        return view;
    }

    /**
     * Finds the views, hides the parts of the shared layout this screen does not use, and wires
     * the tooltip, both password watchers, the submit button and the back key.
     */
    private void initUI() {
        progressBar = view.findViewById(R.id.pb_reset_pass);
        // Glide loads the animated spinner resource into the ImageView, which stays hidden until a
        // request starts.
        Glide.with(activity).load(R.raw.amec_spinner).into(progressBar);
        progressBar.setVisibility(View.GONE);

        tilCivilId = view.findViewById(R.id.til_civilid_reset);
        tilCivilId.setVisibility(View.GONE);
        tilUsername = view.findViewById(R.id.til_username_reset);
        tilUsername.setVisibility(View.GONE);
        tilOldPass = view.findViewById(R.id.til_old_pass_reset);
        tilNewPass = view.findViewById(R.id.til_pass_reset);
        tilConfPass = view.findViewById(R.id.til_conf_pass_reset);

        tieOldPass = view.findViewById(R.id.tie_old_pass_reset);
        tieNewPass = view.findViewById(R.id.tie_pass_reset);
        tieConfPass = view.findViewById(R.id.tie_conf_pass_reset);

        tvOldPass = view.findViewById(R.id.tv_old_password_reset);
        tvNewPass = view.findViewById(R.id.tv_password_reset);
        tvConfPass = view.findViewById(R.id.tv_conf_pass_reset);
        tvResetPassword = view.findViewById(R.id.tv_header_reset);

        // Error labels start hidden and are shown only when a watcher or the submit check finds a
        // problem.
        tvOldPass.setVisibility(View.GONE);
        tvNewPass.setVisibility(View.GONE);
        tvConfPass.setVisibility(View.GONE);
        btnSubmit = view.findViewById(R.id.btn_submit_reset);

        TextView tvHeader = view.findViewById(R.id.tv_header_reset);
        tvHeader.setVisibility(View.GONE);
        llPassStrength = view.findViewById(R.id.ll_pass_strength);
        // The strength row stays hidden until the new or confirm field holds some text.
        llPassStrength.setVisibility(View.GONE);
        progressBarStrength = view.findViewById(R.id.pb_strength_reset);
        strengthView = view.findViewById(R.id.tv_password_strength);

        RelativeLayout rlTopBar = view.findViewById(R.id.rl_top_bar);
        rlTopBar.setVisibility(View.GONE);
        ImageView ivTooltip = view.findViewById(R.id.iv_tooltip_reset);
        ImageView ivTooltipConfirm = view.findViewById(R.id.iv_tooltip_reset_confirm);

        LayoutInflater inflater = (LayoutInflater)
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflate the tooltip popup layout
        View viewPopUp = inflater.inflate(R.layout.popup, null);

        // Creating the PopupWindow
        final PopupWindow popupWindow = new PopupWindow(viewPopUp, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches and focus let a tap elsewhere dismiss the tooltip, and the transparent
        // background leaves all visible styling to the popup layout.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvTooltipText = viewPopUp.findViewById(R.id.text);
        ImageView ivArrowUp = viewPopUp.findViewById(R.id.arrow_up);
        ImageView ivArrowDown = viewPopUp.findViewById(R.id.arrow_down);
        // The tooltip text is the server-supplied password hint from the register rules.
        if (activity.getFieldLengths().getRegister() != null)
            tvTooltipText.setText(activity.getFieldLengths().getRegister().getPassword().getTooltip());
        // Both arrow images in the popup layout are hidden, so the bubble shows without a pointer.
        ivArrowUp.setVisibility(View.GONE);
        ivArrowDown.setVisibility(View.GONE);

        ivTooltip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("LOG:: Tooltip clicked::::");
                // A click toggles the tooltip: it closes the popup when it is showing and
                // otherwise drops it below the icon.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAsDropDown(ivTooltip);
                }
            }
        });

        tieNewPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Runs on every edit of the new password and shows only the first rule that fails,
            // checked in this order: minimum length, match with confirm, lowercase, uppercase,
            // digit, special character.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!("".equals(s.toString()))) {
                    // With passMinLen 8, typing "abc" shows the password label followed by the
                    // min-length text and 8.
                    if (s.toString().length() < passMinLen) {
                        tvNewPass.setVisibility(View.VISIBLE);
                        tvNewPass.setText(activity.getLanguageContent().getUserManagement().getChangePasswordScreen().getPassword()
                                + " "
                                + activity.getLanguageContent().getFormValidations().getMinLength().toLowerCase()
                                + " " + passMinLen);
                    } else if (tieConfPass != null && tieConfPass.getText() != null &&
                            tieConfPass.getText().toString() != null && !("".equals(tieConfPass.getText().toString())) &&
                            !s.toString().equals(tieConfPass.getText().toString())) {

                        tvConfPass.setVisibility(View.VISIBLE);
                        tvConfPass.setText(activity.getLanguageContent().getAlerts().getAm121());
                    } else if (!s.toString().matches(".*[a-z].*")) {
                        tvNewPass.setVisibility(View.VISIBLE);
                        tvNewPass.setText(activity.getLanguageContent().getUserManagement().getChangePasswordScreen().getNewPassword()
                                + " "
                                + activity.getLanguageContent().getFormValidations().getHasSmallCase().toLowerCase());
                    } else if (!s.toString().matches(".*[A-Z].*")) {
                        tvNewPass.setVisibility(View.VISIBLE);
                        tvNewPass.setText(activity.getLanguageContent().getUserManagement().getChangePasswordScreen().getNewPassword()
                                + " "
                                + activity.getLanguageContent().getFormValidations().getHasCapitalCase().toLowerCase());
                    } else if (!s.toString().matches(".*\\d.*")) {
                        tvNewPass.setVisibility(View.VISIBLE);
                        tvNewPass.setText(activity.getLanguageContent().getUserManagement().getChangePasswordScreen().getNewPassword()
                                + " "
                                + activity.getLanguageContent().getFormValidations().getHasNumber().toLowerCase());
                    } else if (!s.toString().matches(".*[!@#$%^&*+=?-].*")) {
                        tvNewPass.setVisibility(View.VISIBLE);
                        tvNewPass.setText(activity.getLanguageContent().getUserManagement().getChangePasswordScreen().getNewPassword()
                                + " "
                                + activity.getLanguageContent().getFormValidations().getHasSpecialCharacters().toLowerCase());
                    } else {
                        tvNewPass.setVisibility(View.GONE);
                    }
                    // Any non-empty text refreshes the strength meter, whether or not a rule
                    // failed.
                    llPassStrength.setVisibility(View.VISIBLE);
                    updatePasswordStrengthView(s.toString());
                } else {
                    // Clearing the field hides the meter and shows the required message in its
                    // place.
                    llPassStrength.setVisibility(View.GONE);
                    tvNewPass.setVisibility(View.VISIBLE);
                    tvNewPass.setText(activity.getLanguageContent().getUserManagement().getChangePasswordScreen().getNewPassword()
                            + " "
                            + activity.getLanguageContent().getFormValidations().getRequired());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tieConfPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!("".equals(s.toString()))) {
                    if (tieNewPass.getText().toString() != null && !("".equals(tieNewPass.getText().toString()))
                            && !tieConfPass.getText().toString().equals(tieNewPass.getText().toString())) {
                        tvConfPass.setVisibility(View.VISIBLE);
                        tvConfPass.setText(activity.getLanguageContent().getAlerts().getAm121());
                    }
                    llPassStrength.setVisibility(View.VISIBLE);
                    // The meter is fed the confirm text here, so it reflects whichever of the two
                    // fields was edited last.
                    updatePasswordStrengthView(s.toString());
                } else {
                    llPassStrength.setVisibility(View.GONE);
                    tvConfPass.setVisibility(View.VISIBLE);
                    tvConfPass.setText(activity.getLanguageContent().getUserManagement().getChangePasswordScreen().getConfirmPassword()
                            + " "
                            + activity.getLanguageContent().getFormValidations().getRequired());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The shared helper receives the field, its error label and the required message for that
        // field.
        Constants.setTextWatcherEditText(tieOldPass, tvOldPass,
                activity.getLanguageContent().getUserManagement().getChangePasswordScreen().getOldPassword()
                        + " "
                        + activity.getLanguageContent().getFormValidations().getRequired());
        // The confirm field now has two watchers, this one and the one above, and both run on each
        // change in the order they were added.
        Constants.setTextWatcherEditText(tieConfPass, tvConfPass,
                activity.getLanguageContent().getUserManagement().getChangePasswordScreen().getConfirmPassword()
                        + " "
                        + activity.getLanguageContent().getFormValidations().getRequired());
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // requireNonNull makes the click fail fast if a field has no Editable instead of
                // reading a null text.
                String oldPass = Objects.requireNonNull(tieOldPass.getText()).toString();
                String newPass = Objects.requireNonNull(tieNewPass.getText()).toString();
                String confPass = Objects.requireNonNull(tieConfPass.getText()).toString();

                // Submit checks run in order and stop at the first failure: old password present,
                // new password present when required, length within range, rule check, confirm
                // present, match, then network.
                if ("".equals(oldPass)) {
                    tvOldPass.setVisibility(View.VISIBLE);
                    tvOldPass.setText(activity.getLanguageContent().getUserManagement().getChangePasswordScreen().getOldPassword() + " "
                            + activity.getLanguageContent().getFormValidations().getRequired());
                } else if (isPassReq && "".equals(newPass)) {
                    tvNewPass.setVisibility(View.VISIBLE);
                    tvNewPass.setText(activity.getLanguageContent().getUserManagement().getChangePasswordScreen().getNewPassword() + " "
                            + activity.getLanguageContent().getFormValidations().getRequired());
                } else {
                    // The range is inclusive; with limits 8 and 20, an 8-character "Abcdef1!"
                    // passes on to the rule check.
                    if (newPass.length() >= passMinLen && newPass.length() <= passMaxLen) {
                        // The full rule check is delegated to Constants on submit, separate from
                        // the live watcher messages.
                        if (Constants.isInvalidPassword(newPass)) {
                            tvNewPass.setVisibility(View.VISIBLE);
                            tvNewPass.setText(activity.getLanguageContent().getFormValidations().getInvalid() + " "
                                    + activity.getLanguageContent().getUserManagement().getChangePasswordScreen().getNewPassword());
                        } else if (isPassReq && "".equals(confPass)) {
                            tvConfPass.setVisibility(View.VISIBLE);
                            tvConfPass.setText(activity.getLanguageContent().getUserManagement().getChangePasswordScreen().getConfirmPassword() + " "
                                    + activity.getLanguageContent().getFormValidations().getRequired());
                        } else if (!newPass.equals(confPass)) {
                            tvConfPass.setVisibility(View.VISIBLE);
                            tvConfPass.setText(activity.getLanguageContent().getAlerts().getAm121());
                        } else if (activity.isNetworkAvailable()) {
                            try {
                                // The spinner is shown before the call so it covers the whole
                                // asynchronous request; both callbacks hide it.
                                progressBar.setVisibility(View.VISIBLE);
                                changePassword(tieOldPass.getText().toString(), tieNewPass.getText().toString(),
                                        tieConfPass.getText().toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            activity.createAlert(activity, getString(R.string.no_internet_connection));
                        }

                    }  else {
                        // Input outside the allowed range lands here and is shown the
                        // minimum-length message.
                        tvNewPass.setVisibility(View.VISIBLE);
                        tvNewPass.setText(activity.getLanguageContent().getUserManagement().getChangePasswordScreen().getNewPassword() + " "
                                + activity.getLanguageContent().getFormValidations().getMinLength().toLowerCase() + " " + passMinLen);
                    }
                }
            }
        });
        // The root view must be focusable and focused to receive key events, which the back-key
        // listener below relies on.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new android.view.View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Acting only on ACTION_UP pops once per press, not once for the down and once for
                // the up event.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    System.out.println("LOG:: Back pressed");
                    int count = getFragmentManager().getBackStackEntryCount();
                    System.out.println("LOG:: Count:: " + count);
                    if (count > 0) {
                        getFragmentManager().popBackStack();
                    }
                    // The back key is consumed even when the back stack is empty, so it never
                    // reaches the activity from this view.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Maps the password to a strength level and shows it as localized text plus a tinted bar at
     * 25, 50, 75 or 100 percent.
     */
    private void updatePasswordStrengthView(String password) {
        // This reads the strength label's own visibility flag, not that of its parent row; while
        // it is not VISIBLE, nothing is updated.
        if (strengthView.getVisibility() != View.VISIBLE) return;

        if (password.isEmpty()) {
            strengthView.setText("");
            progressBarStrength.setProgress(0);
            return;
        }

        PasswordStrength str = PasswordStrength.calculateStrength(password);
        // The text set here is replaced by the localized label in the branch below; the enum still
        // supplies the bar colour.
        strengthView.setText(str.getText(activity));
        strengthView.setTextColor(getResources().getColor(R.color.value_color));
        // SRC_IN tints the progress drawable with the level's colour while keeping its shape.
        progressBarStrength.getProgressDrawable().setColorFilter(str.getColor(), PorterDuff.Mode.SRC_IN);
        if (str == PasswordStrength.WEAK) {
            strengthView.setText(activity.getLanguageContent().getCommon().getLow());
            progressBarStrength.setProgress(25);
        } else if (str == PasswordStrength.MEDIUM) {
            strengthView.setText(activity.getLanguageContent().getCommon().getMedium());
            progressBarStrength.setProgress(50);
        } else if (str == PasswordStrength.STRONG) {
            strengthView.setText(activity.getLanguageContent().getCommon().getHigh());
            progressBarStrength.setProgress(75);
        } else {
            strengthView.setText(activity.getLanguageContent().getCommon().getStrong());
            progressBarStrength.setProgress(100);
        }
    }

    /**
     * Builds the request as a JSON string and sends it asynchronously with the session token; the
     * outcome is handled only in the callbacks.
     */
    private void changePassword(String oldPass, String newPass, String confPass) throws JSONException {
        LanguageApi service = Constants.getProfileInterface(activity.getLoginVerificationResponseModel().getToken());
        final JSONObject json = new JSONObject();
        // A missing username is sent as an empty string, so the key is always present in the body.
        if (activity.getLoginVerificationResponseModel().getUsername() != null) {
            json.put("username", activity.getLoginVerificationResponseModel().getUsername());
        } else {
            json.put("username", "");
        }
        json.put("oldPassword", oldPass);
        json.put("newPassword", newPass);
        json.put("confirmPassword", confPass);
        json.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());

        // Retrofit delivers these callbacks on the Android main thread, so they can touch the
        // views directly.
        service.changePassword(json.toString()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Change password response:: " + response.body());
                // A null body, as Retrofit returns for non-2xx responses, only hides the spinner
                // and shows no message.
                if (response.body() != null) {
                    try {
                        String object = response.body();
                        JSONObject jsonObject = new JSONObject(object);

                        // getString and getBoolean throw when a key is missing; that exception is
                        // caught below, so a reply without statusMessage, messageCode or status
                        // shows no dialog.
                        String msg = jsonObject.getString("statusMessage");
                        String code = jsonObject.getString("messageCode");

                        if (jsonObject.getBoolean("status")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle(activity.getLanguageContent().getMenuLabels().getLblChangePassword());
                            // The dialog cannot be cancelled, so the user must press OK, which
                            // opens the login screen.
                            builder.setCancelable(false);
                            builder.setMessage(msg);
                            builder.setPositiveButton(activity.getLanguageContent().getCommon().getOk(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent i = new Intent(activity, LoginActivity.class);
                                    startActivity(i);
                                }
                            });
                            builder.show();
                        } else {
                            // A failure code is mapped to localized text through the activity, and
                            // the alert appears only when that text is non-empty.
                            if (activity.getErrorCode(code) != null && !(activity.getErrorCode(code).equals(""))) {
                                activity.createAlert(activity, activity.getErrorCode(code));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On a transport failure the spinner is hidden and the user is told the server
                // could not be reached.
                progressBar.setVisibility(View.GONE);
                activity.createAlert(activity, activity.getLanguageContent().getAlerts().getAm114());
            }
        });
    }

    /**
     * Sets localized hints with a trailing asterisk that marks each field as required, and
     * pre-fills the hidden error labels with their required messages.
     */
    private void setTextToLabels() {
        tilOldPass.setHint(activity.getLanguageContent().getUserManagement().getChangePasswordScreen().getOldPassword() + " *");
        tilNewPass.setHint(activity.getLanguageContent().getUserManagement().getChangePasswordScreen().getNewPassword() + " *");
        tilConfPass.setHint(activity.getLanguageContent().getUserManagement().getChangePasswordScreen().getConfirmPassword() + " *");

        tvOldPass.setText(activity.getLanguageContent().getUserManagement().getChangePasswordScreen().getOldPassword()
                + " " + activity.getLanguageContent().getFormValidations().getRequired());
        tvNewPass.setText(activity.getLanguageContent().getUserManagement().getChangePasswordScreen().getNewPassword()
                + " " + activity.getLanguageContent().getFormValidations().getRequired());
        tvConfPass.setText(activity.getLanguageContent().getUserManagement().getChangePasswordScreen().getConfirmPassword()
                + " " + activity.getLanguageContent().getFormValidations().getRequired());

        // The header takes its text even though initUI hides it, since both references point at
        // the same view.
        tvResetPassword.setText(activity.getLanguageContent().getUserManagement().getChangePasswordScreen().getLblHeader());
        btnSubmit.setText(activity.getLanguageContent().getCommon().getSubmit());
    }

    /**
     * Hints use the regular font, while typed text, error labels and the submit button use bold.
     */
    private void setTypeface() {
        tilOldPass.setTypeface(Constants.setTypefaceRegular(activity));
        tilNewPass.setTypeface(Constants.setTypefaceRegular(activity));
        tilConfPass.setTypeface(Constants.setTypefaceRegular(activity));

        tieOldPass.setTypeface(Constants.setTypefaceBold(activity));
        tieNewPass.setTypeface(Constants.setTypefaceBold(activity));
        tieConfPass.setTypeface(Constants.setTypefaceBold(activity));

        tvOldPass.setTypeface(Constants.setTypefaceBold(activity));
        tvNewPass.setTypeface(Constants.setTypefaceBold(activity));
        tvConfPass.setTypeface(Constants.setTypefaceBold(activity));

        btnSubmit.setTypeface(Constants.setTypefaceBold(activity));
    }
}
