/*
 * Runs the second login step. It shows the security image and up to five security questions passed
 * in from the previous screen, checks that each shown question has an answer, and posts the
 * answers. The answers go with the username and password, or with the device id when the intent
 * carries a FromScreen extra. A successful answer leads to getLoginTrack, which records the login
 * with the public address and a push token gathered at startup by GetPublicIP, the Firebase
 * listener and getToken, and then opens the dashboard. Side paths let the user swap a question
 * through getQuestions, validate by a code entered in a dialog through verifyOtp, or switch
 * language through fetchLabels and getRegConfigs, which restart the screen. Shared fields such as
 * regID, quesID, securityQuestionsLists and the token strings are written by these callbacks and
 * read by later requests, so the order in which replies arrive matters.
 */
package com.zenvero.canvas.ui.activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.LoginResponseModel;
import com.zenvero.canvas.models.LoginVerificationRequestBody;
import com.zenvero.canvas.models.LoginVerificationResponseModel;
import com.zenvero.canvas.models.SecurityQuestionsList;
import com.zenvero.canvas.models.languagemodels.LanguageContent;
import com.zenvero.canvas.models.registrationconfigsmodels.FieldLengths;
import com.zenvero.canvas.models.registrationconfigsmodels.MasterSecurityImage;
import com.zenvero.canvas.models.registrationconfigsmodels.MasterSecurityQuestion;
import com.zenvero.canvas.network.LanguageApi;
import com.zenvero.canvas.utils.Constants;
import com.zenvero.canvas.utils.Strings;
import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;

import java.io.IOException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Scanner;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Callback;

/**
 * Implements the spinner listener itself, so the language spinner built in initUI reports its
 * selections to onItemSelected on this activity.
 */
public class LoginVerificationActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Answer slots one to five. Each layout shows a question as its hint and starts hidden in
     * initUI until a question list reveals it.
     */
    private TextInputLayout tilSecAns, tilSecAnsTwo, tilSecAnsThree, tilSecAnsFour, tilSecAnsFive;
    /**
     * Answer inputs are paired by position with the layouts above and with securityQuestionsLists:
     * input n answers question n-1 when verifyLogin and biometricVerifyLogin build the request.
     */
    private TextInputEditText tieAns1, tieAns2, tieAns3, tieAns4, tieAns5;
    /**
     * tvAnsOne is the only error label the verify button ever shows, whichever answer field is
     * empty; the other answer labels are only given text and a typeface.
     */
    private TextView tvVeri, tvAnsOne, tvAnsTwo, tvAnsThree, tvAnsFour, tvAnsFive, tvSecAccess, tvChnageQues, tvValidateQues, tvVerifyCheck;
    private Button btnVerify;
    private boolean isClicked = false;
    private ImageView imageView, progressBar;
    /**
     * secQues and quesID hold the text and id of the last question placed into a field, and quesID
     * is what the change-question link sends. deviceToken comes from Firebase; username and
     * password come from the intent.
     */
    private String secQues, regID, deviceID, username, password, deviceVersion, deviceToken;
    /**
     * Starts as an immutable empty list so the verify click can call size() before any intent data
     * arrives. onCreate and getQuestions replace it, and its size decides how many answers are
     * checked and sent.
     */
    private List<SecurityQuestionsList> securityQuestionsLists;
    private int quesID;
    /**
     * Error label inside the current code dialog. showOtpDialog reassigns it each time it runs,
     * and verifyOtp's callback writes into it.
     */
    private TextView tvVerOtpReq;
    /**
     * Most recent code dialog, kept so that verifyOtp can dismiss it after a successful check.
     */
    private Dialog dialog;
    /**
     * Counts spinner callbacks. The first callback, fired when the spinner lays out its initial
     * selection, is ignored.
     */
    private int check = 0;
    private int resCount = 0;
    private static final String TAG = "PushToken";
    /**
     * Huawei push token, filled either by the background thread in getToken or by MyReceiver.
     * getLoginTrack sends it only on devices whose maker string is HUAWEI.
     */
    private String deviceTokenHuawei;
    public LoginVerificationActivity() {
        securityQuestionsLists = Collections.emptyList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so any locale it sets is in place when the layout inflates.
        Constants.setLocale(this);
        setContentView(R.layout.activity_login_verification);

        // Every label below reads from the language content, so without it the screen closes at
        // once instead of failing on the first label.
        if (getLanguageContent() == null) { finish(); return; }

        // The Firebase token arrives asynchronously and is stored in deviceToken. A failed task
        // leaves it null, and getLoginTrack sends whatever value is present when it runs.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                if (!task.isSuccessful()) {
                    return;
                }
                String token = task.getResult().getToken();
                deviceToken = token;
                System.out.println("LOG:: Msessage from fcm:: " + deviceID);
            }
        });

        deviceVersion = String.valueOf(android.os.Build.VERSION.SDK_INT);
        // The Android id read here is sent as identityId by biometricVerifyLogin.
        deviceID = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        System.out.println("LOG:: IMEI Number:: " + deviceID);
        System.out.println("LOG:: Sdk version:: " + deviceVersion);

        // Fills ipAddr in the background. Until the lookup finishes, or if it fails, ipAddr stays
        // empty and getLoginTrack sends it that way.
        new GetPublicIP().execute();

        getToken();
        // initUI must run before setTextToLabels and setTypeface, because both use the views it
        // looks up. getToken needs only the context, so it can run first.
        initUI();

        setTextToLabels();
        setTypeface();

        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                // The model, username and password come from the launching screen. fetchLabels
                // restarts this activity with the same intent, so these values survive a language
                // change.
                LoginResponseModel loginResponseModel = (LoginResponseModel) getIntent().getSerializableExtra("LoginResponseModel");

                System.out.println("LOG: Civil ID:: " + loginResponseModel);

                username = getIntent().getExtras().getString("Username");
                password = getIntent().getExtras().getString("Password");

                if (loginResponseModel != null) {
                    // Only the exact JPEG data-URI prefix is stripped before decoding. The
                    // remaining base64 text is handed to Constants.convertBase64tImage for the
                    // security image.
                    imageView.setImageBitmap(Constants.convertBase64tImage(loginResponseModel.getSecurityImage().replace("data:image/jpeg;base64,", "")));

                    // Replaces the empty list. A null return leaves securityQuestionsLists null;
                    // the verify click's size() call then throws inside its try, and the click has
                    // no effect.
                    securityQuestionsLists = loginResponseModel.getSecurityQuestionsList();

                    // Shows one answer field per question, up to five; with six or more only the
                    // first five appear, and a single question falls to the final else. After this
                    // block secQues and quesID hold the text and id of the last question shown,
                    // which the change-question request reads.
                    if (securityQuestionsLists != null && securityQuestionsLists.size() > 0) {

                        int size = securityQuestionsLists.size();

                        if (size == 2) {
                            tilSecAns.setVisibility(View.VISIBLE);
                            tilSecAnsTwo.setVisibility(View.VISIBLE);

                            secQues = securityQuestionsLists.get(0).getSecurityQuestion();
                            tilSecAns.setHint(secQues);

                            quesID = securityQuestionsLists.get(0).getSecurityQuestionId();

                            secQues = securityQuestionsLists.get(1).getSecurityQuestion();
                            tilSecAnsTwo.setHint(secQues);

                            quesID = securityQuestionsLists.get(1).getSecurityQuestionId();
                        } else if (size == 3) {
                            tilSecAns.setVisibility(View.VISIBLE);
                            tilSecAnsTwo.setVisibility(View.VISIBLE);
                            tilSecAnsThree.setVisibility(View.VISIBLE);

                            secQues = securityQuestionsLists.get(0).getSecurityQuestion();
                            tilSecAns.setHint(secQues);

                            quesID = securityQuestionsLists.get(0).getSecurityQuestionId();

                            secQues = securityQuestionsLists.get(1).getSecurityQuestion();
                            tilSecAnsTwo.setHint(secQues);

                            quesID = securityQuestionsLists.get(1).getSecurityQuestionId();

                            secQues = securityQuestionsLists.get(2).getSecurityQuestion();
                            tilSecAnsThree.setHint(secQues);

                            quesID = securityQuestionsLists.get(2).getSecurityQuestionId();

                        } else if (size == 4) {
                            tilSecAns.setVisibility(View.VISIBLE);
                            tilSecAnsTwo.setVisibility(View.VISIBLE);
                            tilSecAnsThree.setVisibility(View.VISIBLE);
                            tilSecAnsFour.setVisibility(View.VISIBLE);

                            secQues = securityQuestionsLists.get(0).getSecurityQuestion();
                            tilSecAns.setHint(secQues);
                            quesID = securityQuestionsLists.get(0).getSecurityQuestionId();

                            secQues = securityQuestionsLists.get(1).getSecurityQuestion();
                            tilSecAnsTwo.setHint(secQues);
                            quesID = securityQuestionsLists.get(1).getSecurityQuestionId();

                            secQues = securityQuestionsLists.get(2).getSecurityQuestion();
                            tilSecAnsThree.setHint(secQues);
                            quesID = securityQuestionsLists.get(2).getSecurityQuestionId();

                            secQues = securityQuestionsLists.get(3).getSecurityQuestion();
                            tilSecAnsFour.setHint(secQues);
                            quesID = securityQuestionsLists.get(3).getSecurityQuestionId();
                        } else if (size >= 5) {
                            tilSecAns.setVisibility(View.VISIBLE);
                            tilSecAnsTwo.setVisibility(View.VISIBLE);
                            tilSecAnsThree.setVisibility(View.VISIBLE);
                            tilSecAnsFour.setVisibility(View.VISIBLE);
                            tilSecAnsFive.setVisibility(View.VISIBLE);

                            secQues = securityQuestionsLists.get(0).getSecurityQuestion();
                            tilSecAns.setHint(secQues);
                            quesID = securityQuestionsLists.get(0).getSecurityQuestionId();

                            secQues = securityQuestionsLists.get(1).getSecurityQuestion();
                            tilSecAnsTwo.setHint(secQues);
                            quesID = securityQuestionsLists.get(1).getSecurityQuestionId();

                            secQues = securityQuestionsLists.get(2).getSecurityQuestion();
                            tilSecAnsThree.setHint(secQues);
                            quesID = securityQuestionsLists.get(2).getSecurityQuestionId();

                            secQues = securityQuestionsLists.get(3).getSecurityQuestion();
                            tilSecAnsFour.setHint(secQues);
                            quesID = securityQuestionsLists.get(3).getSecurityQuestionId();

                            secQues = securityQuestionsLists.get(4).getSecurityQuestion();
                            tilSecAnsFive.setHint(secQues);
                            quesID = securityQuestionsLists.get(4).getSecurityQuestionId();
                        } else {
                            tilSecAns.setVisibility(View.VISIBLE);
                            secQues = securityQuestionsLists.get(0).getSecurityQuestion();
                            tilSecAns.setHint(secQues);
                            quesID = securityQuestionsLists.get(0).getSecurityQuestionId();
                        }

                        // regID is set only when at least one question arrived. Otherwise it stays
                        // null, and the JSON requests built later leave registrationId out,
                        // because org.json drops keys put with null.
                        regID = loginResponseModel.getRegistrationId();

                        System.out.println("LOG:: Security ques id:; " + securityQuestionsLists.get(0).getSecurityQuestionId());
                        System.out.println("LOG:: Reg id:; " + loginResponseModel.getRegistrationId());
                    }
                }
            }
        }
    }

    private void initUI() {
        // Security image shown above the questions, so the user can confirm it before answering.
        imageView = (ImageView) findViewById(R.id.ivImage1);

        tilSecAns = (TextInputLayout) findViewById(R.id.til_ans_one_login);
        tilSecAnsTwo = (TextInputLayout) findViewById(R.id.til_ans_two_login);
        tilSecAnsThree = (TextInputLayout) findViewById(R.id.til_ans_three_login);
        tilSecAnsFour = (TextInputLayout) findViewById(R.id.til_ans_four_login);
        tilSecAnsFive = (TextInputLayout) findViewById(R.id.til_ans_five_login);

        tieAns1 = (TextInputEditText) findViewById(R.id.tie_answer_one_login);
        tieAns2 = (TextInputEditText) findViewById(R.id.tie_answer_two_login);
        tieAns3 = (TextInputEditText) findViewById(R.id.tie_answer_three_login);
        tieAns4 = (TextInputEditText) findViewById(R.id.tie_answer_four_login);
        tieAns5 = (TextInputEditText) findViewById(R.id.tie_answer_five_login);

        tvAnsOne = (TextView) findViewById(R.id.tv_answer_one_login);
        tvAnsTwo = (TextView) findViewById(R.id.tv_answer_two_login);
        tvAnsThree = (TextView) findViewById(R.id.tv_answer_three_login);
        tvAnsFour = (TextView) findViewById(R.id.tv_answer_four_login);
        tvAnsFive = (TextView) findViewById(R.id.tv_answer_five_login);

        tvVeri = (TextView) findViewById(R.id.tv_sec_ques_login);

        // All answer fields and their error labels start hidden. onCreate and getQuestions then
        // show only as many fields as there are questions.
        tilSecAns.setVisibility(View.GONE);
        tilSecAnsTwo.setVisibility(View.GONE);
        tilSecAnsThree.setVisibility(View.GONE);
        tilSecAnsFour.setVisibility(View.GONE);
        tilSecAnsFive.setVisibility(View.GONE);

        tvAnsOne.setVisibility(View.GONE);
        tvAnsTwo.setVisibility(View.GONE);
        tvAnsThree.setVisibility(View.GONE);
        tvAnsFour.setVisibility(View.GONE);
        tvAnsFive.setVisibility(View.GONE);

        tvSecAccess = (TextView) findViewById(R.id.tv_sec_access_login);
        btnVerify = (Button) findViewById(R.id.btn_submit_login);

        tvVerifyCheck = findViewById(R.id.tv_verification_check);
        // The progress indicator is an ImageView that Glide animates from a raw resource. Callers
        // toggle its visibility around each request.
        progressBar = (ImageView) findViewById(R.id.pb_login_veri);
        progressBar.setVisibility(View.GONE);

        Glide.with(this)
                .load(R.raw.amec_spinner)
                .into(progressBar);

        tvChnageQues = findViewById(R.id.tv_change_question);
        tvValidateQues = findViewById(R.id.tv_validate_question);

        // With focus turned off, a single tap fires the click listener straight away instead of
        // first moving focus to the label.
        tvChnageQues.setFocusable(false);
        tvChnageQues.setFocusableInTouchMode(false);

        // Asks for a replacement for the question in quesID, the last one placed into a field. The
        // progress indicator shown here is hidden again by getQuestions' callback.
        tvChnageQues.setOnClickListener(v -> {
            if (isNetworkAvailable()) {
                progressBar.setVisibility(View.VISIBLE);
                getQuestions(regID, quesID);
            } else {
                createAlert(this, getString(R.string.no_internet_connection));
            }
        });

        // If getCommon or getLanguageContent returns null, the exception is swallowed and the link
        // keeps its layout text. A null reset label only produces a toast.
        try {
            if (getLanguageContent() != null && getLanguageContent().getCommon().getResetQuestions() != null) {
                tvValidateQues.setText(getLanguageContent().getCommon().getResetQuestions());
            } else {
                Toast.makeText(this, "" + getLanguageContent().getCommon().getResetQuestions(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }

        tvValidateQues.setFocusable(false);
        tvValidateQues.setFocusableInTouchMode(false);
        // Opens the code dialog. A successful check in verifyOtp leads to
        // ValidateSecurityQuestionsActivity.
        tvValidateQues.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOtpDialog();
            }
        });

        ImageView imageView = (ImageView) findViewById(R.id.iv_back_login_ver);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP returns to an existing LoginActivity in the back stack instead of
                // stacking a new one, and finish removes this screen as well.
                Intent intent = new Intent(LoginVerificationActivity.this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        Spinner spLang = findViewById(R.id.sp_lang_change_login_ver);
        spLang.setVisibility(View.VISIBLE);

        try {
            // Spinner entries are the language titles, which are the keys of getAllLanguages.
            // onItemSelected maps the chosen title back to a code through the same map.
            ArrayList<String> list = new ArrayList<String>(getAllLanguages().keySet());

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            // Preselects the current language so that the spinner matches the labels on screen. If
            // the title is absent from the list, indexOf yields -1.
            int indexOfLang = list.indexOf(getLanguageContent().getLangTitle());

            spLang.setAdapter(dataAdapter);
            spLang.setSelection(indexOfLang);

            spLang.setOnItemSelectedListener(this);
        } catch (Exception e) {
        }

        // Only the first answer field gets a live text watcher tied to its error label.
        if (getLanguageContent().getFormValidations() != null) {
            Constants.setTextWatcherEditText(tieAns1, tvAnsOne, getLanguageContent().getFormValidations().getSecurityAnswer() + " " + getLanguageContent().getFormValidations().getRequired());
        }

        // The checks compare only as many fields as there are questions, and any empty one puts
        // the shared message in tvAnsOne. Example: three questions answered "a", "" and "c" stop
        // at the size-3 branch. With zero questions, or more than five, no branch matches and the
        // request goes out. An answer of only spaces passes here but is trimmed to empty before
        // sending.
        btnVerify.setOnClickListener(v -> {

            String stAns1 = tieAns1.getText().toString();
            String stAns2 = tieAns2.getText().toString();
            String stAns3 = tieAns3.getText().toString();
            String stAns4 = tieAns4.getText().toString();
            String stAns5 = tieAns5.getText().toString();

            try {
                if (securityQuestionsLists.size() == 1 && TextUtils.isEmpty(stAns1)) {
                    tvAnsOne.setVisibility(View.VISIBLE);

                    if (getLanguageContent().getFormValidations() != null) {
                        tvAnsOne.setText(getLanguageContent().getFormValidations().getSecurityAnswer() + " " + getLanguageContent().getFormValidations().getRequired());
                    }
                } else if (securityQuestionsLists.size() == 2 && ("".equals(stAns1) || "".equals(stAns2))) {
                    System.out.println("LOG:: Security ques size in if 2: " + securityQuestionsLists.size());

                    tvAnsOne.setVisibility(View.VISIBLE);

                    if (getLanguageContent().getFormValidations() != null) {
                        tvAnsOne.setText(getLanguageContent().getFormValidations().getSecurityAnswer() + " " + getLanguageContent().getFormValidations().getRequired());
                    }
                } else if (securityQuestionsLists.size() == 3 && ("".equals(stAns1) || "".equals(stAns2) || "".equals(stAns3))) {
                    System.out.println("LOG:: Security ques size in if 3: " + securityQuestionsLists.size());

                    tvAnsOne.setVisibility(View.VISIBLE);

                    if (getLanguageContent().getFormValidations() != null) {
                        tvAnsOne.setText(getLanguageContent().getFormValidations().getSecurityAnswer() + " " + getLanguageContent().getFormValidations().getRequired());
                    }
                } else if (securityQuestionsLists.size() == 4 && ("".equals(stAns1) || "".equals(stAns2) || "".equals(stAns3) || "".equals(stAns4))) {
                    System.out.println("LOG:: Security ques size in if 4: " + securityQuestionsLists.size());

                    tvAnsOne.setVisibility(View.VISIBLE);

                    if (getLanguageContent().getFormValidations() != null) {
                        tvAnsOne.setText(getLanguageContent().getFormValidations().getSecurityAnswer() + " " + getLanguageContent().getFormValidations().getRequired());
                    }
                } else if (securityQuestionsLists.size() == 5 && ("".equals(stAns1) || "".equals(stAns2) || "".equals(stAns3) || "".equals(stAns4) || "".equals(stAns5))) {
                    System.out.println("LOG:: Security ques size in if 5: " + securityQuestionsLists.size());

                    tvAnsOne.setVisibility(View.VISIBLE);

                    if (getLanguageContent().getFormValidations() != null) {
                        tvAnsOne.setText(getLanguageContent().getFormValidations().getSecurityAnswer() + " " + getLanguageContent().getFormValidations().getRequired());
                    }
                } else {
                    // Disabled before the request so repeated taps cannot send twice. Each branch
                    // below re-enables it when no network is found, and the response callbacks
                    // re-enable it otherwise.
                    btnVerify.setEnabled(false);
                    // A non-null FromScreen extra selects the device-id verification. Without it,
                    // the username and password from the intent are sent.
                    if (getIntent().getExtras() != null && getIntent().getExtras().getString("FromScreen") != null) {
                        if (isNetworkAvailable()) {
                            progressBar.setVisibility(View.VISIBLE);
                            biometricVerifyLogin();
                        } else {
                            createAlert(this, getString(R.string.no_internet_connection));
                            btnVerify.setEnabled(true);
                        }
                    } else {
                        if (isNetworkAvailable()) {
                            progressBar.setVisibility(View.VISIBLE);
                            verifyLogin();
                        } else {
                            createAlert(this, getString(R.string.no_internet_connection));
                            btnVerify.setEnabled(true);
                        }
                    }
                }
            } catch (Exception e) {
            }
        });
    }

    /**
     * Builds a fresh non-cancelable dialog with four input fields, stores it in dialog for
     * verifyOtp, and labels it from the language content. Only the cancel text or a successful
     * check closes it, because back presses and outside taps are ignored.
     */
    protected void showOtpDialog() {
        dialog = new Dialog(this);
        dialog.setCancelable(false);

        View view = getLayoutInflater().inflate(R.layout.fragment_alert_dialog, null);
        dialog.setContentView(view);
        dialog.show();

        EditText et_ver1 = view.findViewById(R.id.et_Ver1);
        EditText et_ver2 = view.findViewById(R.id.et_Ver2);
        EditText et_ver3 = view.findViewById(R.id.et_Ver3);
        EditText et_ver4 = view.findViewById(R.id.et_Ver4);

        Button btn_confirm = view.findViewById(R.id.btn_confirm_alert);

        TextView tv_enter_code = view.findViewById(R.id.tv_enter_code);
        TextView tv_code_expire = view.findViewById(R.id.tv_code_expire);
        tv_code_expire.setVisibility(View.GONE);

        TextView tv_verification = view.findViewById(R.id.tv_verification);

        TextView tv_verification_cancel = (TextView) view.findViewById(R.id.tv_verification_cancel);
        tv_verification_cancel.setOnClickListener(v -> dialog.dismiss());

        TextView tv_resend_otp = (TextView) view.findViewById(R.id.tv_resend_otp);
        // The resend link stays hidden, greyed and disabled in this flow.
        tv_resend_otp.setVisibility(View.GONE);
        tv_resend_otp.setTextColor(getResources().getColor(R.color.grey));
        tv_resend_otp.setClickable(false);
        tv_resend_otp.setFocusable(false);
        tv_resend_otp.setEnabled(false);
        tv_resend_otp.setText(getLanguageContent().getCommon().getResend());

        // Points the shared field at this dialog's label, so that verifyOtp's reply writes into
        // the dialog currently on screen.
        tvVerOtpReq = view.findViewById(R.id.tv_ver_otp_req);

        tv_enter_code.setText(getLanguageContent().getCommon().getLabelResetOtp());
        tv_verification.setText(getLanguageContent().getCommon().getValidateOtp());
        tv_code_expire.setText(getLanguageContent().getCommon().getCodeExpiresIn());

        btn_confirm.setText(getLanguageContent().getCommon().getConfirm());

        et_ver1.setTypeface(Constants.setTypefaceBold(this));
        et_ver2.setTypeface(Constants.setTypefaceBold(this));
        et_ver3.setTypeface(Constants.setTypefaceBold(this));
        et_ver4.setTypeface(Constants.setTypefaceBold(this));
        tv_enter_code.setTypeface(Constants.setTypefaceBold(this));
        tv_verification.setTypeface(Constants.setTypefaceHeavy(this));
        tv_code_expire.setTypeface(Constants.setTypefaceBold(this));
        btn_confirm.setTypeface(Constants.setTypefaceBold(this));
        tv_resend_otp.setTypeface(Constants.setTypefaceBold(this));
        tv_resend_otp.setVisibility(View.GONE);

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the four fields in order. Any empty field stops the click with an alert;
                // otherwise they are joined, so 1, 2, 3 and 4 become "1234".
                String ver_one = et_ver1.getText().toString();
                String ver_two = et_ver2.getText().toString();
                String ver_three = et_ver3.getText().toString();
                String ver_four = et_ver4.getText().toString();

                if ("".equals(ver_one) || "".equals(ver_two) || "".equals(ver_three) || "".equals(ver_four)) {
                    createAlert(LoginVerificationActivity.this, getLanguageContent().getCommon().getEnterOtp());
                } else {
                    String regOtp = ver_one + ver_two + ver_three + ver_four;

                    // Fields are cleared before the request so a retry starts blank. Clearing
                    // fires the watchers below in turn, and clearing the fourth moves focus to the
                    // third, so focus is put back on the first afterwards.
                    et_ver1.getText().clear();
                    et_ver2.getText().clear();
                    et_ver3.getText().clear();
                    et_ver4.getText().clear();

                    et_ver1.requestFocus();

                    try {
                        // A JSONException while building the body is only logged, and the dialog
                        // stays open with cleared fields.
                        verifyOtp(regOtp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Each watcher hides the error label on any edit and moves focus: one character advances
        // to the next field, and an empty field returns to the previous one. The first field has
        // no previous field and the fourth has no next one, so each handles only one direction.
        et_ver1.addTextChangedListener(new TextWatcher() {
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
                    et_ver2.requestFocus();
                }
            }
        });

        et_ver2.addTextChangedListener(new TextWatcher() {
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
                    et_ver3.requestFocus();
                } else if (s.length() == 0) {
                    et_ver1.requestFocus();
                }
            }
        });

        et_ver3.addTextChangedListener(new TextWatcher() {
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
                    et_ver4.requestFocus();
                } else if (s.length() == 0) {
                    et_ver2.requestFocus();
                }
            }
        });

        et_ver4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvVerOtpReq.setVisibility(View.GONE);
                // Deleting the last character returns focus to the third field; typing here leaves
                // focus where it is.
                if (s.length() == 0) {
                    et_ver3.requestFocus();
                }
            }
        });
    }

    /**
     * Posts the registration id and the joined code through the token-less profile interface. A
     * true status closes the dialog and opens ValidateSecurityQuestionsActivity with RegID,
     * leaving this screen underneath. A false status writes statusMessage into the dialog's label.
     * A null body, a non-success HTTP code or a parse error shows nothing to the user.
     */
    private void verifyOtp(String otp) throws JSONException {

        LanguageApi api = Constants.getProfileInterfaceWithoutToken();

        JSONObject object = new JSONObject();
        // A null regID leaves this key out of the body.
        object.put("registrationId", regID);
        object.put("otp", otp);

        retrofit2.Call<String> call = api.verifySecurityQuestionsOtp(object.toString());
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response:; " + response);
                try {
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            JSONObject object = new JSONObject(response.body());
                            String statusMessage = object.getString("statusMessage");
                            String messageCode = object.getString("messageCode");
                            boolean status = object.getBoolean("status");

                            if (status) {
                                tvVerOtpReq.setVisibility(View.GONE);
                                dialog.dismiss();
                                Toast.makeText(LoginVerificationActivity.this, statusMessage, Toast.LENGTH_SHORT).show();

                                Intent intent = new Intent(LoginVerificationActivity.this, ValidateSecurityQuestionsActivity.class);
                                intent.putExtra("RegID", regID);
                                startActivity(intent);
                            } else {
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
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Failure : " + t.getMessage());
            }
        });
    }

    /**
     * Sends the username, password, registration id and one answer per question to verifyLoginVer.
     * On a Success status it hands over to getLoginTrack, and the progress indicator stays up
     * until that call answers. Other statuses show the mapped error text.
     */
    private void verifyLogin() {
        LanguageApi userInterface = Constants.getUserInterface();

        // Always holds five entries, one per field, so index i lines up with question i. Fields
        // beyond the question count are collected but never sent.
        List<String> answersList = new ArrayList<>();

        String stAns1 = tieAns1.getText().toString();
        String stAns2 = tieAns2.getText().toString();
        String stAns3 = tieAns3.getText().toString();
        String stAns4 = tieAns4.getText().toString();
        String stAns5 = tieAns5.getText().toString();

        answersList.add(stAns1);
        answersList.add(stAns2);
        answersList.add(stAns3);
        answersList.add(stAns4);
        answersList.add(stAns5);

        LoginVerificationRequestBody requestBody = new LoginVerificationRequestBody();
        requestBody.setUsername(username);
        requestBody.setPassword(password);
        requestBody.setRegistrationId(regID);

        JSONArray jsonArray = new JSONArray();

        if (securityQuestionsLists != null) {
            for (int i = 0; i < securityQuestionsLists.size(); i++) {
                SecurityQuestionsList sList = new SecurityQuestionsList();
                sList.setSecurityQuestionId(securityQuestionsLists.get(i).getSecurityQuestionId());
                // Each answer is trimmed, so leading or trailing spaces are not sent to the
                // server.
                sList.setAnswer(answersList.get(i).trim());
                sList.setSecurityQuestion(securityQuestionsLists.get(i).getSecurityQuestion());

                jsonArray.put(sList.toJSon());
            }
        }

        JSONObject object = new JSONObject();

        try {
            // A null username or password from the intent is sent as an empty string, so both keys
            // are always present in the body.
            if (username != null) {
                object.put("username", username);
            } else {
                object.put("username", "");
            }

            if (password != null) {
                object.put("password", password);
            } else {
                object.put("password", "");
            }
            object.put("registrationId", regID);
            object.put("securityQuestionsList", jsonArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        retrofit2.Call<String> call1 = userInterface.verifyLoginVer(object.toString());
        call1.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> p2) {

                // Re-enabled on any response. The Success branch disables it again while the
                // tracking call runs.
                btnVerify.setEnabled(true);

                if ((p2.body() != null) && p2.isSuccessful()) {
                    try {

                        // getString throws when civilIDExpiryDate is absent, and the catch below
                        // then skips parsing the model and every following step, hiding the
                        // progress indicator. An empty value leaves CVILID_EXPIRY as it was.
                        if ((p2.body() != null) && p2.isSuccessful()) {
                            JSONObject loginRespObj = new JSONObject(p2.body());
                            String civilExpiryDate = loginRespObj.getString("civilIDExpiryDate");
                            if (!TextUtils.isEmpty(civilExpiryDate)) {
                                Constants.CVILID_EXPIRY = civilExpiryDate;
                            }
                        }

                        Gson loginResponse = new Gson();
                        // Gson maps the same body into the shared response model through the
                        // inherited setter. The checks below read it back through the getter.
                        setLoginVerificationResponseModel(loginResponse.fromJson(p2.body(), LoginVerificationResponseModel.class));

                        System.out.println("LOG:: Response:: " + getLoginVerificationResponseModel().getDisplayName());

                        // Success is decided by the exact text "Success" in statusMessage, not by
                        // the HTTP code. getErrorCode maps messageCode to display text, and a null
                        // or empty mapping shows no alert.
                        if (getLoginVerificationResponseModel() != null && getLoginVerificationResponseModel().getStatusMessage().equals("Success")) {
                            btnVerify.setEnabled(false);
                            if (isNetworkAvailable()) {
                                getLoginTrack();
                            } else {
                                createAlert(LoginVerificationActivity.this, getString(R.string.no_internet_connection));
                            }
                        } else {
                            if (getErrorCode(getLoginVerificationResponseModel().getMessageCode()) != null && !getErrorCode(getLoginVerificationResponseModel().getMessageCode()).equals("")) {
                                createAlert(LoginVerificationActivity.this, Objects.requireNonNull(getErrorCode(getLoginVerificationResponseModel().getMessageCode())));
                            }
                        }
                    } catch (Exception e) {
                        progressBar.setVisibility(View.GONE);
                        System.out.println("LOG:: Exception: " + e.getMessage());
                    }
                } else {
                    // A null body or a non-2xx reply only hides the indicator; the button was
                    // already re-enabled above.
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<String> call2, Throwable p2) {
                progressBar.setVisibility(View.GONE);
                btnVerify.setEnabled(true);
                System.out.println("LOG: String data failure response: " + p2.getMessage());

            }
        });
    }

    /**
     * Parses a UTC timestamp in the yyyy-MM-ddTHH:mm:ssZ form, where Z is a literal character
     * rather than an offset, and returns the milliseconds from now until that moment. The result
     * is negative once the moment has passed and 0 when parsing fails. For example, a time one
     * hour ahead gives about 3,600,000.
     */
    private long getExpiryTimeInMills(String date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

        long time = 0;
        try {
            Date value = formatter.parse(date);

            formatter.setTimeZone(TimeZone.getDefault());
            time = value.getTime();
            time = time - System.currentTimeMillis();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Device-id variant of verifyLogin. It sends the Android id as identityId together with the
     * registration id and answers, without username or password. Unlike verifyLogin, it hides the
     * indicator on every reply and, on Success, checks remitterStatus before tracking.
     */
    private void biometricVerifyLogin() {
        LanguageApi userInterface = Constants.getUserInterface();

        List<String> answersList = new ArrayList<>();

        String stAns1 = tieAns1.getText().toString();
        String stAns2 = tieAns2.getText().toString();
        String stAns3 = tieAns3.getText().toString();
        String stAns4 = tieAns4.getText().toString();
        String stAns5 = tieAns5.getText().toString();

        answersList.add(stAns1);
        answersList.add(stAns2);
        answersList.add(stAns3);
        answersList.add(stAns4);
        answersList.add(stAns5);

        JSONArray jsonArray = new JSONArray();
        if (securityQuestionsLists != null) {
            for (int i = 0; i < securityQuestionsLists.size(); i++) {
                SecurityQuestionsList sList = new SecurityQuestionsList();
                sList.setSecurityQuestionId(securityQuestionsLists.get(i).getSecurityQuestionId());
                sList.setAnswer(answersList.get(i).trim());
                sList.setSecurityQuestion(securityQuestionsLists.get(i).getSecurityQuestion());

                jsonArray.put(sList.toJSon());
            }
        }

        JSONObject object = new JSONObject();
        try {
            object.put("identityId", deviceID);
            object.put("registrationId", regID);
            object.put("securityQuestionsList", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        retrofit2.Call<String> call1 = userInterface.biometricVerifyLogin(object.toString());
        call1.enqueue(new Callback<String>() {
            @Override
            public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> p2) {
                progressBar.setVisibility(View.GONE);
                btnVerify.setEnabled(true);
                System.out.println("LOG: String data response: " + p2.body());
                System.out.println("LOG: String data response: " + p2);
                try {

                    // A missing civilIDExpiryDate throws from getString, and the empty catch below
                    // skips the rest. The user then stays on this screen with the button enabled
                    // and the indicator hidden.
                    if ((p2.body() != null) && p2.isSuccessful()) {
                        JSONObject loginRespObj = new JSONObject(p2.body());
                        String civilExpiryDate = loginRespObj.getString("civilIDExpiryDate");
                        if (!TextUtils.isEmpty(civilExpiryDate)) {
                            Constants.CVILID_EXPIRY = civilExpiryDate;
                        }

                        Gson loginResponse = new Gson();
                        setLoginVerificationResponseModel(loginResponse.fromJson(p2.body(), LoginVerificationResponseModel.class));

                        System.out.println("LOG:: Response:: " + getLoginVerificationResponseModel().getDisplayName());

                        if (getLoginVerificationResponseModel() != null && getLoginVerificationResponseModel().getStatusMessage().equals("Success")) {
                            // A remitterStatus of 0 stops the login with the server's message and
                            // leaves verify usable. Any other value shows the indicator again and
                            // continues to getLoginTrack.
                            if (getLoginVerificationResponseModel().getRemitterStatus() == 0) {
                                btnVerify.setEnabled(true);
                                createAlert(LoginVerificationActivity.this, getLoginVerificationResponseModel().getRemitterStatusMessage());
                            } else {
                                btnVerify.setEnabled(false);
                                if (isNetworkAvailable()) {
                                    progressBar.setVisibility(View.VISIBLE);
                                    getLoginTrack();
                                } else {
                                    createAlert(LoginVerificationActivity.this, getString(R.string.no_internet_connection));
                                }
                            }
                        } else {
                            btnVerify.setEnabled(true);
                            if (getErrorCode(getLoginVerificationResponseModel().getMessageCode()) != null && !getErrorCode(getLoginVerificationResponseModel().getMessageCode()).equals("")) {
                                createAlert(LoginVerificationActivity.this, Objects.requireNonNull(getErrorCode(getLoginVerificationResponseModel().getMessageCode())));
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable p2) {
                btnVerify.setEnabled(true);
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG: String data failure response: " + p2.getMessage());

            }
        });
    }

    /**
     * Asks the server to replace one question. The body carries the registration id and a
     * one-element array holding the id as a string; for example, quesID 17 gives questionIds
     * ["17"]. A Success reply with questions rebuilds the list and the hints. Other statuses show
     * the mapped error, and a failed call shows the Am114 alert text.
     */
    private void getQuestions(String regID, int questionId) {
        LanguageApi userInterface = Constants.getUserInterface();

        String[] questionsArray = new String[1];
        questionsArray[0] = String.valueOf(questionId);

        try {
            JSONObject object = new JSONObject();
            object.put("registrationId", regID);

            // A JSONArray built from a String array keeps the values as JSON strings, not numbers.
            JSONArray jsonArray = new JSONArray(questionsArray);
            object.put("questionIds", jsonArray);

            System.out.println("LOG:: Param string: " + jsonArray);
            System.out.println("LOG:: Param string: " + object.toString());

            retrofit2.Call<String> call1 = userInterface.getSecurityQuestion(object.toString());
            call1.enqueue(new retrofit2.Callback<String>() {
                @Override
                public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> p2) {
                    progressBar.setVisibility(View.GONE);
                    System.out.println("LOG: String Sec ques data response: " + p2.body());
                    System.out.println("LOG: String Sec ques data response: " + p2);

                    if (p2.body() != null) {
                        if (p2.isSuccessful()) {
                            String str = p2.body();
                            try {
                                JSONObject object = new JSONObject(str);

                                String statusMessage = object.getString("statusMessage");
                                String messageCode = object.getString("messageCode");

                                if (statusMessage.equals("Success")) {
                                    JSONArray securityQuestionsList = object.getJSONArray("securityQuestionsList");

                                    List<SecurityQuestionsList> secList = new ArrayList<>();
                                    if (securityQuestionsList.length() > 0) {
                                        for (int i = 0; i < securityQuestionsList.length(); i++) {
                                            // Each entry must carry an int securityQuestionId and
                                            // a string securityQuestion. A missing key throws, and
                                            // the JSONException catch drops the whole reply.
                                            JSONObject questionObject = (JSONObject) securityQuestionsList.get(i);
                                            SecurityQuestionsList secQues = new SecurityQuestionsList();
                                            secQues.setSecurityQuestionId(questionObject.getInt("securityQuestionId"));
                                            secQues.setSecurityQuestion(questionObject.getString("securityQuestion"));
                                            secList.add(secQues);
                                        }
                                    }

                                    System.out.println("LOG:: Security List Size: " + secList.size());

                                    // Returned questions update hints, make fields visible and
                                    // become the questions that verification answers. Fields that
                                    // are already visible are never hidden again here.
                                    if (secList.size() > 0) {
                                        securityQuestionsLists = secList;

                                        // In each case quesID ends on the id assigned last, so the
                                        // next change-question tap asks to replace that question.
                                        // Answers already typed stay in their fields after the
                                        // hints change.
                                        switch (secList.size()) {
                                            case 1:
                                                tilSecAns.setVisibility(View.VISIBLE);

                                                secQues = secList.get(0).getSecurityQuestion();
                                                quesID = secList.get(0).getSecurityQuestionId();

                                                tilSecAns.setHint(secQues);
                                                break;
                                            case 2:
                                                tilSecAns.setVisibility(View.VISIBLE);
                                                tilSecAnsTwo.setVisibility(View.VISIBLE);

                                                secQues = secList.get(0).getSecurityQuestion();
                                                quesID = secList.get(0).getSecurityQuestionId();

                                                tilSecAns.setHint(secQues);

                                                secQues = secList.get(1).getSecurityQuestion();
                                                quesID = secList.get(1).getSecurityQuestionId();

                                                tilSecAnsTwo.setHint(secQues);
                                                break;
                                            case 3:
                                                tilSecAns.setVisibility(View.VISIBLE);
                                                tilSecAnsTwo.setVisibility(View.VISIBLE);
                                                tilSecAnsThree.setVisibility(View.VISIBLE);

                                                secQues = secList.get(0).getSecurityQuestion();
                                                quesID = secList.get(0).getSecurityQuestionId();

                                                tilSecAns.setHint(secQues);

                                                secQues = secList.get(1).getSecurityQuestion();
                                                quesID = secList.get(1).getSecurityQuestionId();

                                                tilSecAnsTwo.setHint(secQues);

                                                secQues = secList.get(2).getSecurityQuestion();
                                                quesID = secList.get(2).getSecurityQuestionId();

                                                tilSecAnsThree.setHint(secQues);
                                                break;
                                            case 4:
                                                tilSecAns.setVisibility(View.VISIBLE);
                                                tilSecAnsTwo.setVisibility(View.VISIBLE);
                                                tilSecAnsThree.setVisibility(View.VISIBLE);
                                                tilSecAnsFour.setVisibility(View.VISIBLE);

                                                secQues = secList.get(0).getSecurityQuestion();
                                                quesID = secList.get(0).getSecurityQuestionId();

                                                tilSecAns.setHint(secQues);

                                                secQues = secList.get(1).getSecurityQuestion();
                                                quesID = secList.get(1).getSecurityQuestionId();

                                                tilSecAnsTwo.setHint(secQues);

                                                secQues = secList.get(2).getSecurityQuestion();
                                                quesID = secList.get(2).getSecurityQuestionId();

                                                tilSecAnsThree.setHint(secQues);

                                                secQues = secList.get(3).getSecurityQuestion();
                                                quesID = secList.get(3).getSecurityQuestionId();

                                                tilSecAnsFour.setHint(secQues);
                                                break;
                                            default:
                                                tilSecAns.setVisibility(View.VISIBLE);
                                                tilSecAnsTwo.setVisibility(View.VISIBLE);
                                                tilSecAnsThree.setVisibility(View.VISIBLE);
                                                tilSecAnsFour.setVisibility(View.VISIBLE);
                                                tilSecAnsFive.setVisibility(View.VISIBLE);

                                                secQues = secList.get(0).getSecurityQuestion();
                                                quesID = secList.get(0).getSecurityQuestionId();

                                                tilSecAns.setHint(secQues);

                                                secQues = secList.get(1).getSecurityQuestion();
                                                quesID = secList.get(1).getSecurityQuestionId();

                                                tilSecAnsTwo.setHint(secQues);

                                                secQues = secList.get(2).getSecurityQuestion();
                                                quesID = secList.get(2).getSecurityQuestionId();

                                                tilSecAnsThree.setHint(secQues);

                                                secQues = secList.get(3).getSecurityQuestion();
                                                quesID = secList.get(3).getSecurityQuestionId();

                                                tilSecAnsFour.setHint(secQues);

                                                secQues = secList.get(2).getSecurityQuestion();
                                                quesID = secList.get(2).getSecurityQuestionId();

                                                tilSecAnsThree.setHint(secQues);
                                                break;
                                        }
                                    }
                                } else {
                                    if (getErrorCode(messageCode) != null && !getErrorCode(messageCode).equals("")) {
                                        createAlert(LoginVerificationActivity.this, Objects.requireNonNull(getErrorCode(messageCode)));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<String> call2, Throwable p2) {
                    progressBar.setVisibility(View.GONE);
                    System.out.println("LOG: String data failure response: " + p2.getMessage());
                    createAlert(LoginVerificationActivity.this, getLanguageContent().getAlerts().getAm114());
                }
            });
        } catch (JSONException e) {
            System.out.println("LOG: String data response: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Records the login with the public address, the push token and the device maker, then opens
     * the dashboard on status true. Any other answer hides the progress indicator and re-enables
     * verify.
     */
    private void getLoginTrack() {
        LanguageApi userInterface = Constants.getUserInterface();

        try {
            JSONObject paramObject = new JSONObject();
            // Uses the registration id from the shared login response model, not the regID field
            // of this screen.
            paramObject.put("registrationId", getLoginResponseModel().getRegistrationId());
            paramObject.put("loginSource", 2);
            // ipAddr is still empty if GetPublicIP has not finished or has failed.
            paramObject.put("ipAddress", ipAddr);

            JSONObject deviseObject = new JSONObject();

            // The maker string is compared case-sensitively, so only an exact HUAWEI match sends
            // the Huawei token. Any other device sends the Firebase token, which is still null if
            // that task has not finished, and a null token leaves the key out.
            if (Build.MANUFACTURER.equals("HUAWEI")) {
                deviseObject.put("deviceToken", deviceTokenHuawei);
            } else {
                deviseObject.put("deviceToken", deviceToken);
            }
            deviseObject.put("browserDetails", Build.MANUFACTURER);

            paramObject.put("deviseDetails", deviseObject);

            if (Build.MANUFACTURER.equals("HUAWEI")) {
                paramObject.put("OSType", 1);
            } else {
                // a null value leaves the key out of the request
                paramObject.put("OSType", null);
            }

            System.out.println("LOG:: Json String:: " + paramObject.toString());

            retrofit2.Call<String> call1 = userInterface.verifyLoginTrack(paramObject.toString());
            call1.enqueue(new retrofit2.Callback<String>() {
                @Override
                public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> p2) {
                    progressBar.setVisibility(View.GONE);
                    btnVerify.setEnabled(true);
                    if ((p2.body() != null) && p2.isSuccessful()) {

                        try {
                            String str = p2.body();
                            JSONObject object = new JSONObject(str);

                            String statusMessage = object.getString("statusMessage");
                            String messageCode = object.getString("messageCode");
                            boolean status = object.getBoolean("status");

                            // On true, the dashboard flag and the installation flag are set before
                            // NavigationDrawerActivity starts, and this screen finishes so that
                            // back does not return to it. A missing isNewInstallation throws, and
                            // the catch skips the navigation.
                            if (status) {

                                Constants.DisplyDashboardOffer = true;
                                Strings.isInstalled = object.getBoolean("isNewInstallation");

                                Intent intent = new Intent(LoginVerificationActivity.this, NavigationDrawerActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                if (getErrorCode(messageCode) != null && !getErrorCode(messageCode).equals("")) {
                                    createAlert(LoginVerificationActivity.this, Objects.requireNonNull(getErrorCode(messageCode)));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<String> call2, Throwable p2) {
                    progressBar.setVisibility(View.GONE);
                    btnVerify.setEnabled(true);

                    System.out.println("LOG: String data failure response: " + p2.getMessage());
                    createAlert(LoginVerificationActivity.this, getLanguageContent().getAlerts().getAm114());
                }
            });
        } catch (JSONException e) {
            System.out.println("LOG: String data response: " + e.getMessage());
            e.printStackTrace();
        }
    }

    private void setTextToLabels() {
        LanguageContent languageContent = getLanguageContent();

        // This fixed hint is replaced by the question text when onCreate fills the fields, because
        // onCreate calls this method first.
        tilSecAns.setHint("Select your question");

        tvVeri.setText(languageContent.getCommon().getSecurityVerification());

        if (languageContent.getFormValidations() != null) {
            // Only the first error label gets the answer-specific text; the others just say
            // required, and the verify click uses only the first.
            tvAnsOne.setText(languageContent.getFormValidations().getSecurityAnswer() + " " + languageContent.getFormValidations().getRequired());
            tvAnsTwo.setText(languageContent.getFormValidations().getRequired());
            tvAnsThree.setText(languageContent.getFormValidations().getRequired());
            tvAnsFour.setText(languageContent.getFormValidations().getRequired());
            tvAnsFive.setText(languageContent.getFormValidations().getRequired());
        }

        tvSecAccess.setText(languageContent.getCommon().getSecurityVerification());

        btnVerify.setText(languageContent.getUserManagement().getLoginScreen().getVerifyAndProceed());

        tvChnageQues.setText(languageContent.getUserManagement().getLoginScreen().getTryAnotherQuestion());

        // Joins the three security-image labels on separate lines.
        tvVerifyCheck.setText(languageContent.getUserManagement().getLoginScreen().getSecurityimglbl1()
                + "\n" + languageContent.getUserManagement().getLoginScreen().getSecurityimglbl2()
                + "\n" + languageContent.getUserManagement().getLoginScreen().getSecurityimglbl3());
    }

    /**
     * Applies the regular face to the floating hints and the bold or heavy faces to inputs and
     * labels. It is called once from onCreate after initUI.
     */
    private void setTypeface() {
        tilSecAns.setTypeface(Constants.setTypefaceRegular(this));
        tilSecAnsTwo.setTypeface(Constants.setTypefaceRegular(this));
        tilSecAnsThree.setTypeface(Constants.setTypefaceRegular(this));
        tilSecAnsFour.setTypeface(Constants.setTypefaceRegular(this));
        tilSecAnsFive.setTypeface(Constants.setTypefaceRegular(this));
        tvVeri.setTypeface(Constants.setTypefaceHeavy(this));
        tvChnageQues.setTypeface(Constants.setTypefaceBold(this));
        tvValidateQues.setTypeface(Constants.setTypefaceBold(this));
        tieAns1.setTypeface(Constants.setTypefaceBold(this));
        tieAns2.setTypeface(Constants.setTypefaceBold(this));
        tieAns3.setTypeface(Constants.setTypefaceBold(this));
        tieAns4.setTypeface(Constants.setTypefaceBold(this));
        tieAns5.setTypeface(Constants.setTypefaceBold(this));
        tvAnsOne.setTypeface(Constants.setTypefaceBold(this));
        tvAnsTwo.setTypeface(Constants.setTypefaceBold(this));
        tvAnsThree.setTypeface(Constants.setTypefaceBold(this));
        tvAnsFour.setTypeface(Constants.setTypefaceBold(this));
        tvAnsFive.setTypeface(Constants.setTypefaceBold(this));
        tvSecAccess.setTypeface(Constants.setTypefaceBold(this));
        btnVerify.setTypeface(Constants.setTypefaceBold(this));
        tvVerifyCheck.setTypeface(Constants.setTypefaceBold(this));
    }

    /**
     * The spinner fires once on its initial layout, which bumps check to 1 and is ignored. From
     * the second call on, the chosen title is mapped through getAllLanguages to a code and its
     * labels are fetched. The counter starts again at 0 only because fetchLabels restarts the
     * activity as a fresh instance.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String item = parent.getSelectedItem().toString();
        System.out.println("LOG:: Item:: " + item);
        System.out.println("LOG:: Check: " + check);
        check = check + 1;
        if (check > 1) {
            System.out.println("LOG:: Item:: " + item);
            System.out.println("LOG:: Item:: " + getAllLanguages().get(item));
            fetchLabels(getAllLanguages().get(item));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Downloads the label set for a language code. On Success it installs the content and the
     * code, starts getRegConfigs for the same code, saves the code to the LangPref preferences
     * under language and selLang, and restarts this screen. A null body does nothing, and other
     * statuses show the mapped error.
     */
    private void fetchLabels(final String lang) {

        LanguageApi api = Constants.getInterface();

        Map<String, String> bodyObj = new HashMap<>();
        bodyObj.put("languageCode", lang);

        try {
            retrofit2.Call<String> call1 = api.postData(Constants.createJsonBody(bodyObj));
            call1.enqueue(new retrofit2.Callback<String>() {
                @Override
                public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> p2) {
                    System.out.println("LOG: String data response: " + p2.body());
                    if (p2.body() == null) {
                        return;
                    }
                    try {
                        JSONObject loginObj = new JSONObject(p2.body());

                        // getString returns the nested languageContent as JSON text, which Gson
                        // then maps to LanguageContent. A missing key throws, and the reply is
                        // ignored.
                        String languageContent = loginObj.getString("languageContent");
                        String statusMessage = loginObj.getString("statusMessage");
                        String messageCode = loginObj.getString("messageCode");

                        System.out.println("LOG: Langauage count:: " + languageContent);

                        if (statusMessage.equals("Success")) {
                            Gson gson = new Gson();
                            setLanguageContent(gson.fromJson(languageContent, LanguageContent.class));
                            // Constants.lang and the content's code and title change together, so
                            // the restarted screen's initUI finds the title and preselects it in
                            // the spinner.
                            Constants.lang = lang;
                            getLanguageContent().setLanguageCode(lang);
                            getLanguageContent().setLangTitle(Constants.getKeyByValue(getAllLanguages(), lang));

                            // getRegConfigs is only enqueued here. Its reply is handled after this
                            // callback returns, by which time finish has already been called.
                            getRegConfigs(getLanguageContent().getLanguageCode());

                            SharedPreferences sharedPref = getSharedPreferences("LangPref", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPref.edit();
                            editor.putString("language", lang);
                            editor.putString("selLang", lang);
                            editor.apply();

                            // Reusing getIntent keeps the login model, username, password and
                            // FromScreen extras for the new instance.
                            Intent intent = getIntent();
                            finish();
                            startActivity(intent);
                        } else {
                            if (getErrorCode(messageCode) != null && !getErrorCode(messageCode).equals("")) {
                                createAlert(LoginVerificationActivity.this, Objects.requireNonNull(getErrorCode(messageCode)));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<String> call, Throwable p2) {
                    System.out.println("LOG: String data failure response: " + p2.getMessage());
                    createAlert(LoginVerificationActivity.this, getLanguageContent().getAlerts().getAm114());
                }
            });
        } catch (JSONException e) {
            System.out.println("LOG: String data response: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Reapplies the locale whenever the screen comes back to the foreground, as onCreate did on
     * first launch.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Constants.setLocale(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Constants.setLocale(this);

    }

    /**
     * Refreshes the registration configuration for a language. Field lengths are set at once; the
     * security questions, images and lookup lists are set on a single background thread. Every key
     * is read with getString or getJSONArray before any setter runs, so one missing key drops the
     * whole update through the JSONException catch.
     */
    private void getRegConfigs(String lang) throws JSONException {

        LanguageApi api = Constants.getInterface();

        Map<String, String> bodyObj = new HashMap<>();
        bodyObj.put("languageCode", lang);

        retrofit2.Call<String> call1 = api.verifyRegConfigs(Constants.createJsonBody(bodyObj));
        call1.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> p2) {

                if (p2.body() != null) {
                    try {
                        JSONObject object = new JSONObject(p2.body());

                        String statusMessage = object.getString("statusMessage");
                        String messageCode = object.getString("messageCode");

                        if (statusMessage.equals("Success")) {
                            JSONArray arraySecQus = object.getJSONArray("masterSecurityQuestions");
                            JSONArray arraySecImages = object.getJSONArray("masterSecurityImages");

                            String allLangList = object.getString("allLanguages");
                            String sourceofIncomeList = object.getString("sourceOfIncome");
                            String purposeofTransfer = object.getString("purposeOfTransfer");
                            String serviceTypesList = object.getString("serviceTypes");
                            String identityTypesList = object.getString("identityTypes");
                            String salutationsList = object.getString("salutations");
                            String residentTypesList = object.getString("residentTypes");
                            String occuList = object.getString("occupations");
                            String docConfigList = object.getString("documentConfiguration");
                            String fieldLengthsList = object.getString("fieldLengths");
                            String genderList = object.getString("genderTypes");
                            String politicalList = object.getString("politicalScopes");
                            String pepList = object.getString("pepRelationships");
                            String remitCatList = object.getString("remitterCategory");
                            String polExpList = object.getString("politicallyExposed");
                            // sampleVideoPath is read with getString as well, so its absence also
                            // aborts the update before the field lengths are set.
                            setVideoPath(object.getString("sampleVideoPath"));

                            Gson gson = new Gson();
                            setFieldLengths(gson.fromJson(fieldLengthsList, FieldLengths.class));

                            // A one-thread executor runs this single task, and shutdown lets the
                            // task finish while refusing more work. The setters inside therefore
                            // run off the main thread.
                            ExecutorService e = Executors.newSingleThreadExecutor();
                            e.execute(new Runnable() {
                                @Override
                                public void run() {
                                    // The question list is replaced only when the server sends at
                                    // least one question. An entry without a question text is
                                    // logged and skipped, and the rest are kept.
                                    if (arraySecQus.length() > 0) {
                                        ArrayList<MasterSecurityQuestion> arrayList = new ArrayList<>();
                                        for (int i = 0; i < arraySecQus.length(); i++) {
                                            try {
                                                JSONObject questionsObject = (JSONObject) arraySecQus.get(i);
                                                MasterSecurityQuestion masterSecurityQuestion = new MasterSecurityQuestion();
                                                masterSecurityQuestion.setQuestion(questionsObject.getString("question"));
                                                arrayList.add(masterSecurityQuestion);
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                        setMasterSecurityQuestions(arrayList);
                                    }

                                    // Security images refill the list returned by
                                    // getMasterSecurityImages, which is cleared first, so each
                                    // call replaces what is already there.
                                    if (arraySecImages.length() > 0) {
                                        getMasterSecurityImages().clear();
                                        for (int i = 0; i < arraySecImages.length(); i++) {
                                            try {
                                                JSONObject questionsObject = (JSONObject) arraySecImages.get(i);
                                                MasterSecurityImage masterSecurityImage = new MasterSecurityImage();
                                                masterSecurityImage.setImageData(questionsObject.getString("imageData"));

                                                getMasterSecurityImages().add(masterSecurityImage);
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    }

                                    // Salutations and the document configuration use their own
                                    // parsers; the other lookup lists share Constants.getDataMap.
                                    setAllLangList(Constants.getDataMap(allLangList));
                                    setSourceofIncomeList(Constants.getDataMap(sourceofIncomeList));
                                    setPurposeofTransferList(Constants.getDataMap(purposeofTransfer));
                                    setServiceTypesList(Constants.getDataMap(serviceTypesList));
                                    setIdentityTypesList(Constants.getDataMap(identityTypesList));
                                    setSalutationsList(Constants.getDataMapSalutations(salutationsList));
                                    setOccuList(Constants.getDataMap(occuList));
                                    setDocConfigList(Constants.getDocumentConfig(docConfigList));
                                    setGenderTypes(Constants.getDataMap(genderList));
                                    setPoliticalScopes(Constants.getDataMap(politicalList));
                                    setPepRelationships(Constants.getDataMap(pepList));
                                    setResidentTypesList(Constants.getDataMap(residentTypesList));
                                    setRemitCatList(Constants.getDataMap(remitCatList));
                                    setPolExposedList(Constants.getDataMap(polExpList));
                                }
                            });
                            e.shutdown();
                        } else {
                            if (getErrorCode(messageCode) != null && !getErrorCode(messageCode).equals("")) {
                                createAlert(LoginVerificationActivity.this, Objects.requireNonNull(getErrorCode(messageCode)));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<String> call2, Throwable p2) {
                createAlert(LoginVerificationActivity.this, getLanguageContent().getAlerts().getAm114());
            }
        });
    }

    /**
     * Public address filled by GetPublicIP on the main thread; it stays empty until then.
     */
    public String ipAddr = "";

    /**
     * Fetches the device's public address from a public lookup service in the background. It hands
     * the address to ipAddr in onPostExecute, which runs on the main thread.
     */
    public class GetPublicIP extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            String ip = "";
            try {
                // The \A delimiter matches only the start of input, so next() returns the whole
                // response body as one token.
                Scanner s = new Scanner(new URL("https://api.ipify.org").openStream(), "UTF-8").useDelimiter("\\A");
                ip = s.next();
                s.close();
                System.out.println("My current IP address is " + ip);
            } catch (IOException e) {
                // On an I/O error the empty string is returned, so ipAddr stays empty.
                e.printStackTrace();
            }
            return ip;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.e("PublicIP", "" + s);
            ipAddr = s;
        }
    }

    /**
     * Broadcast action that MyReceiver listens for to pick up a refreshed Huawei token.
     */
    private static final String ON_NEW_TOKEN = "com.zenvero.zenvero.ON_NEW_TOKEN";

    /**
     * Registers MyReceiver for new-token broadcasts, then asks the Huawei push SDK for a token on
     * a separate thread so that the call stays off the main thread. On devices without that SDK or
     * its config, the exception is logged, and deviceTokenHuawei stays null unless a broadcast
     * arrives.
     */
    private void getToken() {
        Log.i(TAG, "get token: begin");

        MyReceiver receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(LoginVerificationActivity.ON_NEW_TOKEN);
        // From API 33 the flag overload is used, so the receiver is not exported to other apps;
        // older levels use the plain overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(receiver, filter);
        }

        new Thread() {
            @Override
            public void run() {
                try {
                    // The app id comes from the AGConnect services config, and the scope string is
                    // passed with it to the token request.
                    String appId = AGConnectServicesConfig.fromContext(LoginVerificationActivity.this).getString("client/app_id");
                    String tokenScope = "HCM";
                    deviceTokenHuawei = HmsInstanceId.getInstance(LoginVerificationActivity.this).getToken(appId, tokenScope);
                    Log.i(TAG, "get token:" + deviceTokenHuawei);
                } catch (Exception e) {
                    Log.i(TAG, "getToken failed, " + e);
                }
            }
        }.start();
    }

    /**
     * Overwrites deviceTokenHuawei with the token extra of each matching broadcast. A broadcast
     * without that extra sets the token to null, because getStringExtra returns null for a missing
     * key.
     */
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (ON_NEW_TOKEN.equals(intent.getAction())) {
                String tokenResult = intent.getStringExtra("token");
                deviceTokenHuawei = tokenResult;
            }
        }

    }

    /**
     * Prints the token; nothing is sent to any server.
     */
    private void sendRegTokenToServer(String token) {
        System.out.println("sending token to server. token:" + token);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
