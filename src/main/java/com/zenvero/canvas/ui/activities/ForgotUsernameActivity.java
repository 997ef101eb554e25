/*
 * Runs a screen where the user enters a 12-digit numeric identifier, picks a delivery option and
 * submits it to the forgetUsername endpoint. A true status opens a dialog whose OK button leads to
 * LoginActivity; a false status shows the server's own message. A language spinner fed by
 * getAllLanguages() lets the user switch languages: fetchLabels loads the new label set into the
 * BaseActivity state, requests registration configs, saves the choice in SharedPreferences and
 * restarts the activity so onCreate redraws every label. Footer icons and texts share one click
 * handler that opens the reference, branches and terms screens.
 */
package com.zenvero.canvas.ui.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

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
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the click listener for every footer icon and text and as the spinner's selection
 * listener. It reads and writes shared state held by BaseActivity, such as getLanguageContent(),
 * getAllLanguages() and the registration-config setters, so this activity's labels and lists come
 * from whatever that state holds when onCreate runs.
 */
public class ForgotUsernameActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Footer labels kept as fields; onCreate fills them from the current language content and
     * registers most of them with onClick. tvPrivacy is only given text and a typeface.
     */
    private TextView tvContactUs, tvChat, tvRateCalc, tvOurBran, tvFAQ, tvTerms, tvPrivacy;
    /**
     * forgotUsername reads only rbtnEmail. Email checked sends deliveryType 2, and either of the
     * other two buttons sends 1.
     */
    private RadioButton rbtnBoth, rbtnSMS, rbtnEmail;

    /**
     * Counts every onItemSelected call, so the callback can tell the initial selection apart from
     * one the user makes. A restarted activity starts again at 0.
     */
    private int check = 0;
    private int deliveryType = 1;
    /**
     * An ImageView used as the loading indicator. It is made visible before the submit and
     * language requests and hidden again in their callbacks.
     */
    private ImageView progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the layout is inflated only after the locale step has
        // run.
        Constants.setLocale(this);
        setContentView(R.layout.fragment_forgot_username);


        TextView tvVeriOtp = findViewById(R.id.tv_veri_otp);

        TextView tvUsernameOTP = findViewById(R.id.tv_username_otp);
        TextInputLayout tilUsernameOTP = findViewById(R.id.til_Username_OTP);
        TextInputEditText tieUsernameOTP = findViewById(R.id.tie_Username_OTP);

        Button btnConfirmAlertOTP = findViewById(R.id.btn_confirm_alert_otp);

        progressBar = findViewById(R.id.pb_forgot_username);
        // Glide loads the raw spinner resource into the indicator view once; later code only
        // toggles its visibility.
        Glide.with(this).load(R.raw.amec_spinner).into(progressBar);


        TextView tvVeriOTPOnLiner = findViewById(R.id.tv_veri_otp_liner);


        // The secondary header text is optional. A null getUserManagement() shows a toast, and any
        // exception thrown while reaching the label is swallowed, which leaves the layout's own
        // text in place.
        try {
            if (getLanguageContent().getUserManagement() != null) {
                tvVeriOTPOnLiner.setText(getLanguageContent().getUserManagement().getForgotUsername().getLbl_header1());
            }
            else{Toast.makeText(ForgotUsernameActivity.this,"GetUserManagement is Null",Toast.LENGTH_SHORT).show();}
        }
        catch (Exception ignored){

        }
        tvVeriOTPOnLiner.setTypeface(Constants.setTypefaceRegular(this));
        Button btnCancelAlert = findViewById(R.id.btn_cancel_alert_otp);
        btnCancelAlert.setTypeface(Constants.setTypefaceBold(this));

        // Opens LoginActivity without finishing this activity, so it stays on the back stack below
        // the login screen.
        btnCancelAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ForgotUsernameActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });



        // The spinner shows the keys of getAllLanguages(), which are language titles.
        // onItemSelected maps the chosen title back to its value, and fetchLabels sends that value
        // as the language code.
        Spinner spinner = findViewById(R.id.sp_lang_change);
        spinner.setVisibility(View.VISIBLE);
        List<String> categories;
        if(getAllLanguages().keySet() != null) {

            categories = new ArrayList<>(getAllLanguages().keySet());

            ArrayAdapter<String> dataAdapter;
            dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);
            // Drop down layout style - list view with radio button
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Finds the current language's title among the keys; indexOf returns -1 when the title
            // is not present.
            int pos = categories.indexOf(getLanguageContent().getLangTitle());
            // attaching data adapter to spinner
            spinner.setAdapter(dataAdapter);

            System.out.println("LOG:: Title:: "+getLanguageContent().getLangTitle());
            // The selection is applied before the listener is attached. The first callback the
            // listener still receives is discarded by the counter in onItemSelected, so opening
            // the screen does not reload labels.
            spinner.setSelection(pos);
            spinner.setOnItemSelectedListener(this);
        }
        rbtnBoth = findViewById(R.id.rbBoth);
        rbtnSMS = findViewById(R.id.rbSMS);
        rbtnEmail = findViewById(R.id.rbEmail);

        rbtnBoth.setText(getLanguageContent().getCommon().getDeliveryTypeBoth());
        rbtnSMS.setText(getLanguageContent().getCommon().getDeliveryTypeSms());
        rbtnEmail.setText(getLanguageContent().getCommon().getDeliveryTypeEmail());
        rbtnBoth.setTypeface(Constants.setTypefaceBold(this));
        rbtnSMS.setTypeface(Constants.setTypefaceBold(this));
        rbtnEmail.setTypeface(Constants.setTypefaceBold(this));

        // SMS is the default choice, so a submission without touching the radio buttons sends
        // deliveryType 1.
        rbtnSMS.setChecked(true);
        tvVeriOtp.setTypeface(Constants.setTypefaceHeavy(this));


        tvUsernameOTP.setTypeface(Constants.setTypefaceBold(this));
        tilUsernameOTP.setTypeface(Constants.setTypefaceBold(this));
        tieUsernameOTP.setTypeface(Constants.setTypefaceBold(this));


        // Each icon and its matching text view are wired to the same onClick, which dispatches on
        // the view id. Both of a pair lead to the same destination.
        ImageView ivContactUs = findViewById(R.id.iv_contact_us);
        ImageView ivChat = findViewById(R.id.iv_chat_us);
        ImageView ivRateCalc = findViewById(R.id.iv_rate_calculator);
        ImageView ivOurBran = findViewById(R.id.iv_our_branches);
        ImageView ivFAQ = findViewById(R.id.iv_faq);
        ImageView ivTC = findViewById(R.id.iv_tnc);

        ivContactUs.setOnClickListener(this);
        ivChat.setOnClickListener(this);
        ivRateCalc.setOnClickListener(this);
        ivOurBran.setOnClickListener(this);
        ivFAQ.setOnClickListener(this);
        ivTC.setOnClickListener(this);

        tvContactUs = findViewById(R.id.tv_contact_us);
        tvChat = findViewById(R.id.tv_chat_us);
        tvRateCalc = findViewById(R.id.tv_rate_calculator);
        tvOurBran = findViewById(R.id.tv_our_branches);
        tvFAQ = findViewById(R.id.tv_faqs);
        tvTerms = findViewById(R.id.tv_terms);
        tvPrivacy = findViewById(R.id.tv_privacy);
        tvContactUs.setOnClickListener(this);
        tvChat.setOnClickListener(this);
        tvRateCalc.setOnClickListener(this);
        tvOurBran.setOnClickListener(this);
        tvFAQ.setOnClickListener(this);
        tvTerms.setOnClickListener(this);
        // Both chat entries are hidden. Their listeners remain registered and would show a toast
        // if the views were made visible.
        ivChat.setVisibility(View.GONE);
        tvChat.setVisibility(View.GONE);
        tvContactUs.setText(getLanguageContent().getMenuLabels().getLblContact());
        tvChat.setText(getLanguageContent().getUserManagement().getLoginScreen().getLoginChat());
        tvRateCalc.setText(getLanguageContent().getUserManagement().getRateCalculatorForm().getRateCalculator());
        tvOurBran.setText(getLanguageContent().getUserManagement().getLoginScreen().getLoginBranches());
        tvFAQ.setText(getLanguageContent().getFooterContent().getFaqs());
        tvTerms.setText(getLanguageContent().getFooterContent().getTerms());
        tvPrivacy.setText(getLanguageContent().getUserManagement().getLoginScreen().getLoginPrivacy());
        tvContactUs.setTypeface(Constants.setTypefaceBold(this));
        tvChat.setTypeface(Constants.setTypefaceBold(this));
        tvRateCalc.setTypeface(Constants.setTypefaceBold(this));
        tvOurBran.setTypeface(Constants.setTypefaceBold(this));
        tvFAQ.setTypeface(Constants.setTypefaceBold(this));
        tvTerms.setTypeface(Constants.setTypefaceBold(this));
        tvPrivacy.setTypeface(Constants.setTypefaceBold(this));

        // The message view starts hidden, with text made from the identifier label plus the
        // "required" label. The confirm handler shows it and may replace its text with the
        // "invalid" wording.
        TextView tvUsernameOTPRequired = findViewById(R.id.tv_username_otp_);
        tvUsernameOTPRequired.setVisibility(View.GONE);
        tvUsernameOTPRequired.setText(getLanguageContent().getUserManagement().getForgotUsername().getCivilId() + " " + getLanguageContent().getFormValidations().getRequired());

        Constants.setTextWatcherEditText(tieUsernameOTP, tvUsernameOTPRequired, getLanguageContent().getUserManagement().getForgotUsername().getCivilId());

        btnConfirmAlertOTP.setTypeface(Constants.setTypefaceBold(this));


        tvVeriOtp.setText(getLanguageContent().getUserManagement().getForgotUsername().getLblHeader());
        // Restricts the field to the numeric input type. The confirm handler separately enforces
        // an exact length of 12 characters.
        tieUsernameOTP.setInputType(InputType.TYPE_CLASS_NUMBER);
        tilUsernameOTP.setHint(getLanguageContent().getUserManagement().getForgotUsername().getCivilId() + " *");

        btnConfirmAlertOTP.setText(getLanguageContent().getCommon().getConfirm());
        btnCancelAlert.setText(getLanguageContent().getCommon().getCancel());

        btnConfirmAlertOTP.setTypeface(Constants.setTypefaceHeavy(this));
        btnCancelAlert.setTypeface(Constants.setTypefaceHeavy(this));

        // Validates in order: empty input shows the required message; any length other than 12
        // shows the invalid message (for example "12345" has length 5); only a 12-character value
        // reaches the network check and then the request.
        btnConfirmAlertOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if ("".equals(tieUsernameOTP.getText().toString())) {


                    tvUsernameOTPRequired.setVisibility(View.VISIBLE);

                } else if (tieUsernameOTP.getText().toString().length() != 12) {
                    tvUsernameOTPRequired.setVisibility(View.VISIBLE);
                    tvUsernameOTPRequired.setText(getLanguageContent().getFormValidations().getInvalid() + " " + getLanguageContent().getUserManagement().getForgotUsername().getCivilId());
                } else {

                    // With no connection, only an alert is shown and no request is built. The
                    // indicator is shown just before forgotUsername so that its callbacks can hide
                    // it.
                    if (isNetworkAvailable()) {
                        try {
                            progressBar.setVisibility(View.VISIBLE);
                            forgotUsername(tieUsernameOTP.getText().toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        createAlert(ForgotUsernameActivity.this, getString(R.string.no_internet_connection));
                    }

                }

            }
        });
    }

    /**
     * Builds the body {"civilId": <input>, "deliveryType": 1 or 2} and sends it through
     * Constants.getUserInterface(), a different interface from the one fetchLabels uses. For
     * example, "123456789012" with Email checked sends
     * {"civilId":"123456789012","deliveryType":2}. A JSONException from put is propagated to the
     * confirm handler, which logs it.
     */
    private void forgotUsername(String fuCivId) throws JSONException {

        LanguageApi userApi = Constants.getUserInterface();


        JSONObject regParam = new JSONObject();
        regParam.put("civilId", fuCivId);

        if (rbtnEmail.isChecked()) {
            regParam.put("deliveryType", 2);
        } else {
            regParam.put("deliveryType", 1);
        }

        // The request body is passed as the JSON object's string form rather than as a Map.
        Call<String> apiCall = userApi.forgetUsername(regParam.toString());

        System.out.println("LOG: Param string: " + regParam.toString());
        // The call runs asynchronously. On Android, Retrofit delivers callbacks on the main thread
        // by default, which is why the callbacks update views and show dialogs directly.
        apiCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Hidden first, so every response clears the indicator. This includes non-2xx
                // responses, for which Retrofit's body() is null and nothing else happens.
                progressBar.setVisibility(View.GONE);

                System.out.println("LOG:: Response body:: " + response.body());
                if (response.body() != null) {
                    try {

                        JSONObject responseObject = new JSONObject(response.body());
                        // getString throws if "statusMessage" or "messageCode" is missing. The
                        // catch below then only logs the error and no dialog appears, even when
                        // the status was true.
                        String statusMessage = responseObject.getString("statusMessage");
                        String messageCode = responseObject.getString("messageCode");

                        // Success is judged by the boolean "status" field. The success dialog uses
                        // a localized message, while a failure shows the server's statusMessage
                        // text exactly as received.
                        if (responseObject.getBoolean("status")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ForgotUsernameActivity.this);
                            builder.setTitle(getLanguageContent().getUserManagement().getForgotUsername().getLblHeader());
                            builder.setMessage(getLanguageContent().getApiMessageCodes().getE110027());
                            builder.setPositiveButton(getLanguageContent().getCommon().getOk(), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(ForgotUsernameActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                }
                            });
                            builder.show();

                        } else {
                            createAlert(ForgotUsernameActivity.this, statusMessage);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // Transport failures, such as no connection or a timeout, show the localized alert
                // from getAm114() instead of any server message.
                createAlert(ForgotUsernameActivity.this, getLanguageContent().getAlerts().getAm114());
            }
        });
    }


    /**
     * Every navigation case sets "fromActivity" to "ForgotUsername". The rate calculator and
     * branches cases both start OurBranchesActivity and differ only in which extra key they add.
     * The reference and terms cases pass a "fromScreen" value, and the chat cases only show a
     * toast.
     */
    @Override
    public void onClick(View v) {

        Intent intent;
        switch (v.getId()) {

            case R.id.iv_contact_us:
                intent = new Intent(this, ReferenceActivity.class);
                intent.putExtra("fromScreen", "ContactUs");
                intent.putExtra("fromActivity", "ForgotUsername");
                startActivity(intent);
                break;

            case R.id.tv_contact_us:
                intent = new Intent(this, ReferenceActivity.class);
                intent.putExtra("fromScreen", "ContactUs");
                intent.putExtra("fromActivity", "ForgotUsername");
                startActivity(intent);
                break;

            case R.id.iv_chat_us:
                Toast.makeText(ForgotUsernameActivity.this, getLanguageContent().getAlerts().getAm123(), Toast.LENGTH_SHORT).show();
                break;

            case R.id.tv_chat_us:
                Toast.makeText(ForgotUsernameActivity.this, getLanguageContent().getAlerts().getAm123(), Toast.LENGTH_SHORT).show();
                break;

            case R.id.iv_rate_calculator:
                intent = new Intent(this, OurBranchesActivity.class);
                intent.putExtra("fromActivity", "ForgotUsername");
                intent.putExtra("RateCalculator", "RateCalculator");
                startActivity(intent);
                break;


            case R.id.tv_rate_calculator:
                intent = new Intent(this, OurBranchesActivity.class);
                intent.putExtra("RateCalculator", "RateCalculator");
                intent.putExtra("fromActivity", "ForgotUsername");
                startActivity(intent);
                break;

            case R.id.iv_our_branches:
                intent = new Intent(this, OurBranchesActivity.class);
                intent.putExtra("Branches", "Branches");
                intent.putExtra("fromActivity", "ForgotUsername");
                startActivity(intent);
                break;


            case R.id.tv_our_branches:
                intent = new Intent(this, OurBranchesActivity.class);
                intent.putExtra("Branches", "Branches");
                intent.putExtra("fromActivity", "ForgotUsername");
                startActivity(intent);
                break;

            case R.id.iv_faq:
                intent = new Intent(this, ReferenceActivity.class);
                intent.putExtra("fromScreen", "FAQ");
                intent.putExtra("fromActivity", "ForgotUsername");
                startActivity(intent);
                break;


            case R.id.tv_faqs:
                intent = new Intent(this, ReferenceActivity.class);
                intent.putExtra("fromScreen", "FAQ");
                intent.putExtra("fromActivity", "ForgotUsername");
                startActivity(intent);
                break;

            case R.id.iv_tnc:
                intent = new Intent(this, TermsConditionsActivity.class);
                intent.putExtra("fromScreen", "TNC");
                intent.putExtra("fromActivity", "ForgotUsername");
                startActivity(intent);
                break;

            case R.id.tv_terms:
                intent = new Intent(this, TermsConditionsActivity.class);
                intent.putExtra("fromScreen", "TNC");
                intent.putExtra("fromActivity", "ForgotUsername");
                startActivity(intent);
                break;

        }
    }



    /**
     * The super call finishes this activity under the default back handling, and LoginActivity is
     * then started explicitly, so back always leads to the login screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(this, LoginActivity.class);
        startActivity(i);
    }

    /**
     * Increments check on every call and fetches only when it exceeds 1. For example, the initial
     * callback makes check 1 and is skipped; the user then picks a title, check becomes 2, and
     * fetchLabels receives getAllLanguages().get(title). The title is read from getSelectedItem()
     * rather than from position.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String item = parent.getSelectedItem().toString();

        System.out.println("LOG:: Item:: "+item);
        System.out.println("LOG:: Check: "+check);

        check++;
        // The first selection comes from the initial setSelection call
        if(check>1)
        {
            System.out.println("LOG:: Item:: "+item);
            System.out.println("LOG:: Item:: "+getAllLanguages().get(item));
            // The indicator is shown here and hidden inside fetchLabels' callbacks.
            progressBar.setVisibility(View.VISIBLE);
            // Calling fetch all labels API
            fetchLabels(getAllLanguages().get(item));


        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }


    /**
     * Posts {"languageCode": lang} through Constants.getInterface().postData. When statusMessage
     * is "Success", it parses "languageContent" with Gson into a LanguageContent, makes it the
     * current content, updates the static Constants.lang, requests registration configs, persists
     * the code and restarts the activity.
     */
    private void fetchLabels(final String lang) {

        final LanguageApi userApi = Constants.getInterface();

        Map<String, String> langParams = new HashMap<>();
        langParams.put("languageCode", lang);


        try {
            Call<String> stringCall = userApi.postData(Constants.createJsonBody(langParams));
            stringCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    System.out.println("LOG: String data response: " + response.body());
                    progressBar.setVisibility(View.GONE);
                    // A null body, which includes any non-2xx response, only hides the indicator
                    // and leaves the current language in place.
                    if (response.body() == null) {
                        return;
                    }

                    try {
                        JSONObject responseObject = new JSONObject(response.body());
                        // All three keys are read before the status is checked, so a failure
                        // response that lacks "languageContent" throws here and is only logged.
                        String strLabels = responseObject.getString("languageContent");
                        String statusMessage = responseObject.getString("statusMessage");
                        String messageCode = responseObject.getString("messageCode");

                        System.out.println("LOG: Langauage count:: " + strLabels);

                        // Success here is decided by comparing statusMessage to the exact string
                        // "Success", not by a boolean field as in forgotUsername.
                        if (statusMessage.equals("Success")) {
                            Gson gson = new Gson();
                            setLanguageContent(gson.fromJson(strLabels, LanguageContent.class));

                            // Constants.lang is static and shared with other code, so it changes
                            // for the whole app as well as for this screen.
                            Constants.lang = lang;
                            getLanguageContent().setLanguageCode(lang);

                            // The title is found by a reverse lookup from code to key, so the
                            // restarted activity can find it with indexOf and preselect it in the
                            // spinner.
                            getLanguageContent().setLangTitle(Constants.getKeyByValue(getAllLanguages(), lang));

                            // This only enqueues the config request. The restart below does not
                            // wait for it, so its results arrive through its own callback.
                            getRegConfigs(getLanguageContent().getLanguageCode());

                            // Both "language" and "selLang" in the "LangPref" file receive the
                            // same code. apply writes in the background without blocking the UI.
                            SharedPreferences sharedPreferences = getSharedPreferences("LangPref", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("language", lang);
                            editor.putString("selLang", lang);

                            editor.apply();

                            // Reuses the current Intent and finishes before starting it again, so
                            // a new instance runs onCreate and redraws every label in the new
                            // language.
                            Intent refresh = getIntent();
                            finish();
                            startActivity(refresh);

                        } else {
                            // An alert appears only when getErrorCode maps the message code to
                            // non-empty text. Otherwise a failed switch is silent apart from the
                            // hidden indicator.
                            if (getErrorCode(messageCode) != null && !getErrorCode(messageCode).equals("")) {
                                createAlert(ForgotUsernameActivity.this, getErrorCode(messageCode));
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
                    createAlert(ForgotUsernameActivity.this, getLanguageContent().getAlerts().getAm114());
                }
            });
        } catch (JSONException e) {
            System.out.println("LOG: String data response: " + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Fetch the register configs to select list
     */
    private void getRegConfigs(String lang) throws JSONException {


        // Requests the registration configs with {"languageCode": lang} through verifyRegConfigs.
        // A successful response fills the shared BaseActivity lists, and the JSONException thrown
        // by createJsonBody propagates to fetchLabels' handler.
        LanguageApi authService = Constants.getInterface();

        Map<String, String> langParams = new HashMap<>();
        langParams.put("languageCode", lang);

        Call<String> stringCall = authService.verifyRegConfigs(Constants.createJsonBody(langParams));
        stringCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A null body is ignored entirely; this method never touches the indicator.
                if (response.body() != null) {
                    try {

                        JSONObject responseObject = new JSONObject(response.body());


                        // Every key from here to sampleVideoPath is required. A single missing key
                        // throws before anything is stored, so a partial response changes no
                        // state.
                        final String statusMessage = responseObject.getString("statusMessage");
                        String messageCode = responseObject.getString("messageCode");

                        if (statusMessage.equals("Success")) {

                            final JSONArray secQues = responseObject.getJSONArray("masterSecurityQuestions");
                            final JSONArray secImages = responseObject.getJSONArray("masterSecurityImages");
                            final String allLangs = responseObject.getString("allLanguages");
                            final String sourceofIncome = responseObject.getString("sourceOfIncome");
                            final String purposeOfTransfer = responseObject.getString("purposeOfTransfer");
                            final String serviceTypes = responseObject.getString("serviceTypes");
                            final String identityTypes = responseObject.getString("identityTypes");
                            final String salutations = responseObject.getString("salutations");
                            final String residentTypes = responseObject.getString("residentTypes");
                            final String occupations = responseObject.getString("occupations");
                            final String documentConfig = responseObject.getString("documentConfiguration");
                            final String fieldLengths = responseObject.getString("fieldLengths");

                            final String genderTypes = responseObject.getString("genderTypes");
                            final String politicalScopes = responseObject.getString("politicalScopes");
                            final String pepRelationships = responseObject.getString("pepRelationships");

                            final String remitterCategory = responseObject.getString("remitterCategory");
                            final String politicallyExposed = responseObject.getString("politicallyExposed");

                            String sampleVideoPath = responseObject.getString("sampleVideoPath");
                            // The video path and field lengths are stored on the main thread
                            // before the background parsing starts.
                            setVideoPath(sampleVideoPath);
                            Gson gson = new Gson();
                            setFieldLengths( gson.fromJson(fieldLengths, FieldLengths.class));

                            // A single-thread executor moves the list parsing off the main thread.
                            // shutdown lets the one submitted task finish and then stops the
                            // thread, so a new executor is created for each successful response.
                            ExecutorService ex = Executors.newSingleThreadExecutor();
                            ex.execute(new Runnable() {
                                @Override
                                public void run() {

                                    // Security questions are replaced only when the array is
                                    // non-empty, so an empty array keeps the previous list.
                                    // Entries that fail to parse are logged and left out, and the
                                    // rest are kept.
                                    if (secQues.length() > 0) {


                                        ArrayList<MasterSecurityQuestion> masterSecurityQuestions = new ArrayList<>();
                                        for (int i = 0; i < secQues.length(); i++) {
                                            try {
                                                JSONObject secQuesLabels = (JSONObject) secQues.get(i);
                                                MasterSecurityQuestion securityQuestion = new MasterSecurityQuestion();
                                                securityQuestion.setQuestion(secQuesLabels.getString("question"));
                                                masterSecurityQuestions.add(securityQuestion);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        setMasterSecurityQuestions(masterSecurityQuestions);
                                    }

                                    // The list returned by getMasterSecurityImages() is cleared
                                    // and refilled, so each successful config response replaces
                                    // what the list held.
                                    if (secImages.length() > 0) {
                                        getMasterSecurityImages().clear();
                                        for (int i = 0; i < secImages.length(); i++) {
                                            try {

                                                JSONObject secImageObject = (JSONObject) secImages.get(i);
                                                MasterSecurityImage image = new MasterSecurityImage();
                                                image.setImageData(secImageObject.getString("imageData"));
                                                getMasterSecurityImages().add(image);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    // Each config string is turned into a map by a Constants
                                    // helper and stored through a BaseActivity setter from the
                                    // background thread. Salutations and document configuration
                                    // use their own parsers instead of getDataMap.
                                    setAllLangList(Constants.getDataMap(allLangs));
                                    setSourceofIncomeList(Constants.getDataMap(sourceofIncome));
                                    setPurposeofTransferList(Constants.getDataMap(purposeOfTransfer));
                                    setServiceTypesList(Constants.getDataMap(serviceTypes));
                                    setIdentityTypesList(Constants.getDataMap(identityTypes));
                                    setSalutationsList(Constants.getDataMapSalutations(salutations));
                                    setOccuList(Constants.getDataMap(occupations));
                                    setDocConfigList(Constants.getDocumentConfig(documentConfig));
                                    setGenderTypes(Constants.getDataMap(genderTypes));
                                    setPoliticalScopes(Constants.getDataMap(politicalScopes));
                                    setPepRelationships(Constants.getDataMap(pepRelationships));

                                    setResidentTypesList(Constants.getDataMap(residentTypes));
                                    setRemitCatList(Constants.getDataMap(remitterCategory));

                                    setPolExposedList(Constants.getDataMap(politicallyExposed));

                                }
                            });
                            ex.shutdown();
                        } else {
                            // Uses the same alert rule as fetchLabels: an alert appears only when
                            // the message code maps to non-empty text.
                            if (getErrorCode(messageCode) != null && !getErrorCode(messageCode).equals("")) {
                                createAlert(ForgotUsernameActivity.this, Objects.requireNonNull(getErrorCode(messageCode)));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A transport failure shows the same getAm114() alert and leaves the previously
                // stored config lists untouched.
                createAlert(ForgotUsernameActivity.this, getLanguageContent().getAlerts().getAm114());
            }
        });
    }

    /**
     * Empty override; changes in pointer capture are ignored.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
