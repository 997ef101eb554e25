/*
 * Shows terms and conditions fetched from the server in the current language, and lets the user
 * switch language from a spinner. onCreate sets up the list and the spinner from intent extras,
 * then getTnCData posts the language code and shows the first returned entry's text split into
 * rows. Picking another language calls fetchLabels, which loads and stores the new language
 * content, starts getRegConfigs to refresh the shared registration lists, saves the choice in
 * preferences, and restarts this activity with its original intent. Back navigation, by the back
 * icon or by system back, picks its destination from the fromActivity and fromScreen extras.
 */
package com.zenvero.canvas.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.TnCModel;
import com.zenvero.canvas.models.languagemodels.LanguageContent;
import com.zenvero.canvas.models.registrationconfigsmodels.FieldLengths;
import com.zenvero.canvas.models.registrationconfigsmodels.MasterSecurityImage;
import com.zenvero.canvas.models.registrationconfigsmodels.MasterSecurityQuestion;
import com.zenvero.canvas.network.LanguageApi;
import com.zenvero.canvas.ui.adapters.TermsAndConditionsAdapter;
import com.zenvero.canvas.utils.Constants;
import com.bumptech.glide.Glide;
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
 * Listens to its own language spinner; language content, alerts, the network check and the
 * registration data setters used below are inherited, since none of them is declared here.
 */
public class TermsConditionsActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Animated image shown while a request is pending; each response and failure handler hides it.
     */
    private ImageView progressBar;
    /**
     * Number of onItemSelected callbacks seen by this instance; each instance created by a
     * language switch starts again at 0.
     */
    private int check = 0;
    private RecyclerView recyclerView;
    private TextView tvTncHead;
    private TermsAndConditionsAdapter termsAndConditionsAdapter;
    /**
     * Static, so it holds the spinner of whichever instance assigned it last; onDestroy clears it
     * only if it still belongs to the instance being destroyed.
     */
    public static Spinner spLangChange;
    /**
     * Set only when the launching intent carries a fromScreen extra; otherwise both stay null, and
     * together they decide where back navigation goes.
     */
    private String fromScreen, fromActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constants.setLocale(this);
        setContentView(R.layout.activity_terms_conditions);
        // Without language content no label can be filled, so the activity closes at once; the
        // return keeps the rest of onCreate from using the null content.
        if (getLanguageContent() == null) {
            finish();
            return;
        }
        progressBar = findViewById(R.id.pb_tnc);
        Glide.with(this).load(R.raw.amec_spinner).into(progressBar);
        recyclerView = findViewById(R.id.rv_tnc);
        recyclerView.setHasFixedSize(true);
        tvTncHead = findViewById(R.id.tvHeaderTnc);
        tvTncHead.setTypeface(Constants.setTypefaceHeavy(this));
        ImageView ivBack = findViewById(R.id.iv_back_tnc);

        // The drawer's header is a static view that may not have been created, so it is updated
        // only when present.
        if (NavigationDrawerActivity.tvHeader != null) {
            NavigationDrawerActivity.tvHeader.setText(getLanguageContent().getCommon().getTermsConditions());
        }

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // spinner header change language
        spLangChange = findViewById(R.id.sp_lang_change_tnc);
        List<String> allLangList = new ArrayList<>();
        if (getLanguageContent().getLangList() != null) {
            allLangList.add(getLanguageContent().getLangList().getEnglish());
            allLangList.add(getLanguageContent().getLangList().getArabic());
        }

        // The spinner is filled only when the intent carries a fromScreen extra; an intent with no
        // extras at all hides it.
        if (getIntent() != null && getIntent().getExtras()!= null) {
            if (getIntent().getExtras().getString("fromScreen") != null){
            fromScreen = getIntent().getExtras().getString("fromScreen");
            fromActivity = getIntent().getExtras().getString("fromActivity");
            // Spinner items are the keys of the language map, which are titles; onItemSelected
            // maps the chosen title back to a language code through the same map.
            ArrayList<String> langList = new ArrayList<>(getAllLanguages().keySet());
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_item, langList);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            String sel = getLanguageContent().getLangTitle();
            // indexOf returns -1 when the current title is not among the keys.
            int selIndex = langList.indexOf(sel);
            spLangChange.setAdapter(dataAdapter);
            System.out.println("LOG:: Title:: " + getLanguageContent().getLangTitle());
            spLangChange.setSelection(selIndex);
            // The listener is attached after the selection is set, and the first callback it still
            // receives is absorbed by the check counter.
            spLangChange.setOnItemSelectedListener(this);
        }}else {
            spLangChange.setVisibility(View.GONE);
        }

        // Without a network the terms are never requested and only an alert is shown; the progress
        // image is not made visible in that case.
        if (isNetworkAvailable()){
            try {
                progressBar.setVisibility(View.VISIBLE);
                // Here a JSONException can only come from building the request body; response
                // parsing is handled inside the callback.
                getTnCData();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            createAlert(this, getString(R.string.no_internet_connection));
        }

        // Same routing as onBackPressed: fromActivity is checked before fromScreen, so
        // fromActivity "ForgotPassword" with fromScreen "Signup" opens ForgotPasswordActivity.
        // Only the Signup case finishes this screen; every other case starts a new activity
        // without finishing this one.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (fromActivity != null && fromActivity.equals("ForgotUsername")){
                    Intent intent = new Intent(TermsConditionsActivity.this, ForgotUsernameActivity.class);
                    startActivity(intent);
                }else {
                    if (fromActivity != null && fromActivity.equals("ForgotPassword")){
                        Intent intent = new Intent(TermsConditionsActivity.this, ForgotPasswordActivity.class);
                        startActivity(intent);
                    }else {
                        if (fromScreen != null && fromScreen.equals("Signup")){
                            finish();
                        }else {
                            Intent intent = new Intent(TermsConditionsActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A restarted instance can run onCreate and assign its own spinner before this one is
        // destroyed; the context check keeps that newer reference.
        if (spLangChange != null && spLangChange.getContext() == this) {
            spLangChange = null;
        }
    }

    /**
     * The request body is {"languageCode": current code, "type": 600}; put can throw
     * JSONException, which the caller in onCreate catches.
     */
    private void getTnCData() throws JSONException {
        LanguageApi api = Constants.getInterface();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("languageCode", getLanguageContent().getLanguageCode());
        jsonObject.put("type", 600);
        api.fetchTnC(jsonObject.toString()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Hidden first, so the indicator disappears on every response, including
                // unsuccessful ones and ones that fail to parse.
                progressBar.setVisibility(View.GONE);
                JSONArray jsonArray = null;
                String statusMessage = null;
                String messageCode = null;

                System.out.println("LOG:: Response body:: " + response.body());
                // Non-2xx responses and empty bodies stop here and nothing is shown.
                if (response.body() != null && response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // The array is read before the status is checked, so a body without
                        // termsAndConditions throws and is caught below whatever its status.
                        jsonArray = jsonObject.getJSONArray("termsAndConditions");
                        statusMessage = jsonObject.getString("statusMessage");
                        messageCode = jsonObject.getString("messageCode");

                        if (statusMessage.equals("Success")) {
                            JSONObject o;
                            List<TnCModel> tnCModels = new ArrayList<>();
                            if (jsonArray.length() > 0) {
                                // Each entry is copied into a TnCModel; a missing key in any entry
                                // throws and discards the whole list.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    o = (JSONObject) jsonArray.get(i);
                                    TnCModel tnCModel = new TnCModel();
                                    tnCModel.setType(o.getInt("type"));
                                    tnCModel.setHeader(o.getString("header"));
                                    tnCModel.setLanguageCode(o.getString("languageCode"));
                                    tnCModel.setTermsAndsConditions(o.getString("termsAndsConditions"));
                                    tnCModels.add(tnCModel);
                                }
                            }
                            // An empty array leaves the header and the list as they were.
                            if (tnCModels.isEmpty()) return;
                            // Only the first entry is displayed: Constants.getDataList splits its
                            // text into the rows handed to the adapter, and its header becomes the
                            // title.
                            List<String> valuesList = Constants.getDataList((tnCModels.get(0)).getTermsAndsConditions());
                            tvTncHead.setText(tnCModels.get(0).getHeader());
                            System.out.println("LOG:: Values size: " + valuesList.size());
                            termsAndConditionsAdapter = new TermsAndConditionsAdapter(valuesList, getApplicationContext());
                            recyclerView.setAdapter(termsAndConditionsAdapter);
                        } else if (getErrorCode(messageCode) != null && !getErrorCode(messageCode).equals("")) {
                            createAlert(TermsConditionsActivity.this, Objects.requireNonNull(getErrorCode(messageCode)));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // Transport failures show an alert whose text comes from the current language
                // content.
                createAlert(TermsConditionsActivity.this, getLanguageContent().getAlerts().getAm114());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first and finishes this activity; the routing below then
        // starts the destination, matching the back icon's logic.
        super.onBackPressed();
        if (fromActivity != null && fromActivity.equals("ForgotUsername")){
            Intent intent = new Intent(TermsConditionsActivity.this, ForgotUsernameActivity.class);
            startActivity(intent);
        }else {
            if (fromActivity != null && fromActivity.equals("ForgotPassword")){
                Intent intent = new Intent(TermsConditionsActivity.this, ForgotPasswordActivity.class);
                startActivity(intent);
            }else {
                if (fromScreen != null && fromScreen.equals("Signup")){
                    finish();
                }else {
                    Intent intent = new Intent(TermsConditionsActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        }
    }

    // spinner change language
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The selected item is a language title, as listed in the spinner.
        String item = parent.getSelectedItem().toString();
        System.out.println("LOG:: Item:: "+ item);
        System.out.println("LOG:: Check: "+ check);
        // The callback that follows the initial selection raises check from 0 to 1 and does
        // nothing. The user's first pick makes it 2 and triggers a fetch, and so does every later
        // pick.
        check = check + 1;
        // the first callback comes from the initial selection, not from the user
        if (check > 1){
            System.out.println("LOG:: Item:: "+ item);
            System.out.println("LOG:: Item:: "+ getAllLanguages().get(item));
            // Shown here and hidden again by fetchLabels' callbacks.
            progressBar.setVisibility(View.VISIBLE);
            String language = getAllLanguages().get(item);
            fetchLabels(language);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Posts {"languageCode": lang}. On success it replaces the stored language content, updates
     * Constants.lang, saves the choice, and restarts the activity so every label is rebuilt.
     */
    private void fetchLabels(final String lang){

        LanguageApi api = Constants.getInterface();
        Map<String, String> value = new HashMap<>();
        value.put("languageCode",lang);
        try {
            // createJsonBody can throw JSONException; it is caught at the end of the method, and
            // then no request is sent.
            api.postData(Constants.createJsonBody(value)).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    System.out.println("LOG: String data response: " + response.body());
                    progressBar.setVisibility(View.GONE);
                    // An empty body ends the call silently once the indicator is hidden.
                    if (response.body() == null) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String languageContent = jsonObject.getString("languageContent");
                        String statusMessage = jsonObject.getString("statusMessage");
                        String messageCode = jsonObject.getString("messageCode");
                        System.out.println("LOG: Langauage count:: " + languageContent);
                        if (statusMessage.equals("Success")) {
                            Gson gson = new Gson();
                            // The parsed object becomes the current language content, and the next
                            // lines set its code and title on that new object.
                            setLanguageContent(gson.fromJson(languageContent, LanguageContent.class));
                            Constants.lang = lang;
                            TermsConditionsActivity.this.getLanguageContent().setLanguageCode(lang);
                            // The title comes from a reverse lookup of lang in the language map;
                            // onCreate uses it to preselect the spinner after the restart.
                            TermsConditionsActivity.this.getLanguageContent().setLangTitle(Constants.getKeyByValue(getAllLanguages(), lang));

                            // Registration lists are refreshed for the new language by a separate
                            // request; the restart below does not wait for it.
                            getRegConfigs(getLanguageContent().getLanguageCode());
                            SharedPreferences preferences = getSharedPreferences("LangPref", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            // Both keys receive the same code; apply writes them asynchronously.
                            editor.putString("language", lang);
                            editor.putString("selLang", lang);
                            editor.apply();

                            // recreating activity
                            Intent intent = getIntent();
                            // Finishing and then starting the same intent rebuilds the screen with
                            // its original extras, so fromScreen and fromActivity survive and the
                            // spinner shows the new title selected.
                            finish();
                            startActivity(intent);
                        } else if (getErrorCode(messageCode) != null && !getErrorCode(messageCode).equals("")) {
                            createAlert(TermsConditionsActivity.this, Objects.requireNonNull(getErrorCode(messageCode)));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    System.out.println("LOG: String data failure response: " + t.getMessage());
                    progressBar.setVisibility(View.GONE);
                    // On failure the current language and screen stay unchanged.
                    createAlert(TermsConditionsActivity.this, getLanguageContent().getAlerts().getAm114());
                }
            });
        } catch (JSONException e) {
            System.out.println("LOG: String data response: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Fetches registration configuration for languageCode and stores it through inherited setters:
     * field lengths and the video path on the callback, all other lists on a background thread.
     */
    private void getRegConfigs(final String languageCode) throws JSONException {

        LanguageApi api = Constants.getInterface();
        Map<String, String> value = new HashMap<>();
        value.put("languageCode", languageCode);

        api.verifyRegConfigs(Constants.createJsonBody(value)).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A null body is ignored without an alert.
                if (response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String statusMessage = jsonObject.getString("statusMessage");
                        String messageCode = jsonObject.getString("messageCode");

                        if (statusMessage.equals("Success")) {
                            // Every key is read before any setter runs, so one missing key throws
                            // and nothing from this response is stored.
                            final JSONArray masterSecurityQuestionsJsonArray
                                    = jsonObject.getJSONArray("masterSecurityQuestions");
                            final JSONArray masterSecurityImagesJsonArray
                                    = jsonObject.getJSONArray("masterSecurityImages");
                            final String allLanguages = jsonObject.getString("allLanguages");
                            final String sourceOfIncome = jsonObject.getString("sourceOfIncome");
                            final String purposeOfTransfer = jsonObject.getString("purposeOfTransfer");
                            final String serviceTypes = jsonObject.getString("serviceTypes");
                            final String identityTypes = jsonObject.getString("identityTypes");
                            final String salutations = jsonObject.getString("salutations");
                            final String residentTypes = jsonObject.getString("residentTypes");
                            final String occupations = jsonObject.getString("occupations");
                            final String documentConfiguration = jsonObject.getString("documentConfiguration");
                            final String fieldLengthsString = jsonObject.getString("fieldLengths");
                            final String genderTypes = jsonObject.getString("genderTypes");
                            final String poilticalScopes = jsonObject.getString("politicalScopes");
                            final String pepRelationships = jsonObject.getString("pepRelationships");
                            final String remitterCategory = jsonObject.getString("remitterCategory");
                            final String politicallyExposed = jsonObject.getString("politicallyExposed");
                            setVideoPath(jsonObject.getString("sampleVideoPath"));

                            Gson gson = new Gson();
                            // Gson maps the fieldLengths JSON text directly onto FieldLengths.
                            FieldLengths fieldLengths = gson.fromJson(fieldLengthsString, FieldLengths.class);
                            setFieldLengths(fieldLengths);


                            // List parsing and the setters run on a one-off single-thread
                            // executor; shutdown lets the queued task finish and then ends the
                            // thread, without waiting for it.
                            ExecutorService executor = Executors.newSingleThreadExecutor();
                            executor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    // An empty questions array keeps the stored questions;
                                    // otherwise a newly built list replaces them.
                                    if (masterSecurityQuestionsJsonArray.length() > 0) {
                                        ArrayList<MasterSecurityQuestion> msqList = new ArrayList<>();
                                        for (int i = 0; i < masterSecurityQuestionsJsonArray.length(); i++) {
                                            JSONObject o;
                                            try {
                                                o = (JSONObject) masterSecurityQuestionsJsonArray.get(i);
                                                MasterSecurityQuestion fetchedQuestion = new MasterSecurityQuestion();
                                                fetchedQuestion.setQuestion(o.getString("question"));
                                                msqList.add(fetchedQuestion);
                                            } catch (Exception e) {
                                                // A malformed entry is skipped, and the remaining
                                                // entries are still stored.
                                                e.printStackTrace();
                                            }
                                        }
                                        setMasterSecurityQuestions(msqList);
                                    }

                                    // An empty images array leaves the existing images in place,
                                    // since the clear happens only inside this branch.
                                    if (masterSecurityImagesJsonArray.length() > 0) {
                                        getMasterSecurityImages().clear();
                                        for (int i = 0; i < masterSecurityImagesJsonArray.length(); i++) {
                                            JSONObject jsonObject;
                                            try {
                                                jsonObject = (JSONObject) masterSecurityImagesJsonArray.get(i);
                                                MasterSecurityImage securityImage = new MasterSecurityImage();
                                                securityImage.setImageData(jsonObject.getString("imageData"));
                                                // The existing list is cleared first and refilled,
                                                // so each response replaces its entries.
                                                getMasterSecurityImages().add(securityImage);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    // Constants converts each string into a map; salutations and
                                    // document configuration use parsers of their own.
                                    setAllLangList(Constants.getDataMap(allLanguages));
                                    setSourceofIncomeList(Constants.getDataMap(sourceOfIncome));
                                    setPurposeofTransferList(Constants.getDataMap(purposeOfTransfer));
                                    setServiceTypesList(Constants.getDataMap(serviceTypes));
                                    setIdentityTypesList(Constants.getDataMap(identityTypes));
                                    setSalutationsList(Constants.getDataMapSalutations(salutations));
                                    setOccuList(Constants.getDataMap(occupations));
                                    setDocConfigList(Constants.getDocumentConfig(documentConfiguration));
                                    setGenderTypes(Constants.getDataMap(genderTypes));
                                    setPoliticalScopes(Constants.getDataMap(poilticalScopes));
                                    setPepRelationships(Constants.getDataMap(pepRelationships));
                                    setResidentTypesList(Constants.getDataMap(residentTypes));
                                    setRemitCatList(Constants.getDataMap(remitterCategory));
                                    setPolExposedList(Constants.getDataMap(politicallyExposed));
                                }
                            });
                            executor.shutdown();
                        } else if (getErrorCode(messageCode) != null && !getErrorCode(messageCode).equals("")) {
                            createAlert(TermsConditionsActivity.this, Objects.requireNonNull(getErrorCode(messageCode)));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Failure shows the alert text from the language content, and the stored
                // registration data stays as it was.
                createAlert(TermsConditionsActivity.this, getLanguageContent().getAlerts().getAm114());
            }
        });
    }

}
