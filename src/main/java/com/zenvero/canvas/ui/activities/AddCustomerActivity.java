/*
 * Shows a screen where the user picks either existing-customer setup or new-customer registration.
 * Each choice opens TabLayoutActivity with an "Activity" extra that names the flow. A language
 * spinner is filled from the keys of getAllLanguages and opens on the current language title. A
 * later pick sends the matching language code to the server through fetchLabels. On success the
 * labels are replaced, the code is saved in the "LangPref" preferences, registration configuration
 * is requested for that code, and the activity restarts itself so every text is drawn again.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.languagemodels.LanguageContent;
import com.zenvero.canvas.models.registrationconfigsmodels.FieldLengths;
import com.zenvero.canvas.models.registrationconfigsmodels.MasterSecurityImage;
import com.zenvero.canvas.models.registrationconfigsmodels.MasterSecurityQuestion;
import com.zenvero.canvas.network.LanguageApi;
import com.zenvero.canvas.utils.Constants;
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

/**
 * Serves as the click listener for both cards and as the selection listener for the language
 * spinner, so onClick and onItemSelected receive events from those views.
 */
public class AddCustomerActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private TextView tvLetUsKnow, tvExCust, tvSetup, tvNewCus, tvReg;
    private CardView cvExistCust, cvNewCust;
    /**
     * Counts onItemSelected calls. It starts at zero in every new instance, including the one
     * created by the restart after a language change, so the restarted screen also skips its own
     * programmatic selection.
     */
    private int check = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The locale is set before super.onCreate and setContentView, so the layout inflated below
        // already uses it.
        Constants.setLocale(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_customer);


        Spinner staticSpinner = findViewById(R.id.sp_lang_change);
        staticSpinner.setVisibility(View.VISIBLE);

        // Any exception while building the spinner is swallowed, so initUI and the later setup
        // steps still run even if the spinner is left without an adapter.
        try {
            List<String> list = null;
            // The map keys are display titles and become the spinner items. The map values are
            // language codes, which onItemSelected looks up by the selected title.
            if(getAllLanguages().keySet() != null) {
                list = new ArrayList<>(getAllLanguages().keySet());
            }
            else{
                Toast.makeText(this, "getAllLanguages().keySet() has null", Toast.LENGTH_SHORT).show();

            }


            ArrayAdapter<String> staticAdapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_item, list);

            staticAdapter
                    .setDropDownViewResource(
                            android.R.layout
                                    .simple_spinner_dropdown_item);

            final String key = getLanguageContent().getLangTitle();
            // The spinner opens on the title of the language content already loaded. For example,
            // with items [A, B] and a current title of B, the index is 1.
            final int indexOfItemToSelect = list.indexOf(key);

            staticSpinner.setAdapter(staticAdapter);
            System.out.println("LOG:: Title:: "+getLanguageContent().getLangTitle());
            staticSpinner.setSelection(indexOfItemToSelect);
            // The listener is registered only after the adapter and the initial selection are in
            // place.
            staticSpinner.setOnItemSelectedListener(this);
        }
        catch (Exception ignored){}

        initUI();
        setTexttoViews();
        setTypeFace();
        setListeners();
    }

    private void initUI() {
        tvLetUsKnow = findViewById(R.id.text_letusknow);
        tvExCust = findViewById(R.id.tv_exist_customer);
        tvSetup = findViewById(R.id.tv_setup_online);
        tvNewCus = findViewById(R.id.tv_new_customer);
        tvReg = findViewById(R.id.tv_register);

        cvExistCust = findViewById(R.id.cv_exist_customer);
        cvNewCust = findViewById(R.id.cv_new_customer);

        // The back arrow behaves like onBackPressed: it opens LoginActivity and finishes this
        // screen, so this screen is not left on the back stack.
        ImageView imageView = findViewById(R.id.iv_back_tran_response);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddCustomerActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * All labels come from the account-setup section of the loaded language content. If any part
     * of that chain throws, the remaining views keep their layout texts. Labels 2 and 3 are joined
     * with one space into a single view.
     */
    private void setTexttoViews() {
        try {
            tvLetUsKnow.setText(getLanguageContent().getUserManagement().getAccountSetup().getLblHeader());
            tvExCust.setText(getLanguageContent().getUserManagement().getAccountSetup().getLabel1());
            tvSetup.setText(getLanguageContent().getUserManagement().getAccountSetup().getLabel2() + " " + getLanguageContent().getUserManagement().getAccountSetup().getLabel3());
            tvNewCus.setText(getLanguageContent().getUserManagement().getAccountSetup().getLabel4());
            tvReg.setText(getLanguageContent().getUserManagement().getAccountSetup().getLabel5());
        }catch (Exception ignored){

        }
    }

    /**
     * The header uses the heavy typeface and the four card texts use the bold one.
     */
    private void setTypeFace(){
        tvLetUsKnow.setTypeface(Constants.setTypefaceHeavy(this));
        tvExCust.setTypeface(Constants.setTypefaceBold(this));
        tvSetup.setTypeface(Constants.setTypefaceBold(this));
        tvNewCus.setTypeface(Constants.setTypefaceBold(this));
        tvReg.setTypeface(Constants.setTypefaceBold(this));
    }

    private void setListeners(){
        cvExistCust.setOnClickListener(this);
        cvNewCust.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both cards start the same TabLayoutActivity and differ only in the "Activity" extra,
        // "ExistingCustomer" or "RegisterCustomer". This screen is not finished, so back from
        // there returns here.
        switch (view.getId()) {
            case R.id.cv_exist_customer:
                Intent intent = new Intent(this, TabLayoutActivity.class);
                intent.putExtra("Activity", "ExistingCustomer");
                startActivity(intent);
                break;
            case R.id.cv_new_customer:
                intent = new Intent(this, TabLayoutActivity.class);
                intent.putExtra("Activity", "RegisterCustomer");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
        // The selected item is a display title, which getAllLanguages maps back to the language
        // code sent to the server.
        String item = arg0.getSelectedItem().toString();

        System.out.println("LOG:: Item:: "+item);
        System.out.println("LOG:: Check: "+check);
        // The first call comes from the initial selection in onCreate, not from the user
        check++;
        // Trace: the selection made in onCreate raises check to 1 and is skipped. A later pick of
        // title T raises it to 2 and calls fetchLabels with T's code.
        if(check>1){
            System.out.println("LOG:: Item:: "+item);
            System.out.println("LOG:: Item:: "+ getAllLanguages().get(item));
            fetchLabels(getAllLanguages().get(item));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Posts {"languageCode": lang} through LanguageApi.postData and handles the reply
     * asynchronously. The UI changes only when the server reports "Success".
     */
    private void fetchLabels(final String lang) {
        LanguageApi apiInterface = Constants.getInterface();
        Map<String, String> jsonParams = new HashMap<>();
        jsonParams.put("languageCode", lang);
        try {
            // If createJsonBody throws a JSONException, it is logged in the outer catch and no
            // request is sent.
            Call<String> call = apiInterface.postData(Constants.createJsonBody(jsonParams));
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(@NonNull Call<String> call, @NonNull retrofit2.Response<String> response) {
                    System.out.println("LOG: String data response: " + response.body());
                    // Retrofit gives a null body for unsuccessful HTTP responses, so such replies
                    // end here with no message to the user.
                    if (response.body() == null) {
                        return;
                    }
                    JSONObject jsonObject;
                    try {
                        // getString throws if "languageContent", "statusMessage" or "messageCode"
                        // is missing. The catch below then logs it, and the current language stays
                        // unchanged.
                        jsonObject = new JSONObject(response.body());
                        String languageContent = jsonObject.getString("languageContent");
                        String statusMessage = jsonObject.getString("statusMessage");
                        String messageCode = jsonObject.getString("messageCode");
                        System.out.println("LOG: Langauage count:: "+languageContent);
                        // The comparison is exact and case-sensitive, so any other status goes to
                        // the error-code branch.
                        if(statusMessage.equals("Success")) {
                            Gson gson = new Gson();
                            // The code and title are set on the newly parsed content object, so
                            // these calls must come after setLanguageContent replaces it.
                            setLanguageContent(gson.fromJson(languageContent, LanguageContent.class));
                            Constants.lang = lang;
                            getLanguageContent().setLanguageCode(lang);
                            // The title is found by a reverse lookup of the code in
                            // getAllLanguages, so the restarted spinner can preselect it by title.
                            getLanguageContent().setLangTitle(Constants.getKeyByValue(getAllLanguages(), lang));
                            // The registration configuration is requested for the new code. Its
                            // results go to base-class setters, not to views on this screen.
                            getRegConfigs(getLanguageContent().getLanguageCode());
                            SharedPreferences sharedPref = getSharedPreferences("LangPref", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPref.edit();
                            // Both preference keys receive the same language code.
                            editor.putString("language",lang);
                            editor.putString("selLang",lang);
                            editor.apply();
                            // Finishing and then starting the same intent recreates the activity,
                            // so onCreate runs again with the new locale and labels.
                            Intent intent = getIntent();
                            finish();
                            startActivity(intent);
                        }else{
                            // An alert appears only when getErrorCode maps messageCode to
                            // non-empty text; otherwise the failure passes silently.
                            if(getErrorCode(messageCode)!=null && !getErrorCode(messageCode).equals(""))
                                createAlert(AddCustomerActivity.this, Objects.requireNonNull(getErrorCode(messageCode)));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                    System.out.println("LOG: String data failure response: " + t.getMessage());
                    // The network-failure alert uses the am114 text from the language content that
                    // is still loaded, since nothing was replaced.
                    createAlert(AddCustomerActivity.this, getLanguageContent().getAlerts().getAm114());
                }
            });
        } catch (JSONException e) {
            System.out.println("LOG: String data response: " + e.getMessage());
            e.printStackTrace();
        }
    }



    /**
     * Fetches registration lists and settings for one language code. A JSONException from building
     * the body is passed to the caller, whose catch in fetchLabels' onResponse logs it.
     */
    private void getRegConfigs(final String languageCode) throws JSONException {
        LanguageApi apiInterface = Constants.getInterface();
        Map<String, String> jsonParams = new HashMap<>();
        jsonParams.put("languageCode", languageCode);
        Call<String> call = apiInterface.verifyRegConfigs(Constants.createJsonBody(jsonParams));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull retrofit2.Response<String> response) {
                if (response.body() != null) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response.body());
                        String statusMessage = jsonObject.getString("statusMessage");
                        String messageCode = jsonObject.getString("messageCode");
                        if (statusMessage.equals("Success")) {
                            // Every key below is required. A missing one throws before
                            // setVideoPath runs, so nothing from this response is stored.
                            JSONArray arrayQuestions = jsonObject.getJSONArray("masterSecurityQuestions");
                            JSONArray arrayImages = jsonObject.getJSONArray("masterSecurityImages");
                            String allLang = jsonObject.getString("allLanguages");
                            String sourceofIncome = jsonObject.getString("sourceOfIncome");
                            String purposeofTransfer = jsonObject.getString("purposeOfTransfer");
                            String servicetypes = jsonObject.getString("serviceTypes");
                            String identityTypes = jsonObject.getString("identityTypes");
                            String salutations = jsonObject.getString("salutations");
                            String residentTypes = jsonObject.getString("residentTypes");
                            String occupations = jsonObject.getString("occupations");
                            String documentConfig = jsonObject.getString("documentConfiguration");
                            String fieldLengths = jsonObject.getString("fieldLengths");
                            String genderTypes = jsonObject.getString("genderTypes");
                            String politicalScopes = jsonObject.getString("politicalScopes");
                            String pepRelationships = jsonObject.getString("pepRelationships");
                            String remitterCategory = jsonObject.getString("remitterCategory");
                            String politicallyExposed = jsonObject.getString("politicallyExposed");
                            // The video path and field lengths are stored on the callback thread,
                            // before the background task starts.
                            setVideoPath(jsonObject.getString("sampleVideoPath"));
                            Gson gson = new Gson();
                            FieldLengths flength = gson.fromJson(fieldLengths, FieldLengths.class);
                            setFieldLengths(flength);
                            // The list parsing runs on a single-thread executor. Calling shutdown
                            // right after execute still lets the submitted task finish and then
                            // ends the thread.
                            ExecutorService executor = Executors.newSingleThreadExecutor();
                            executor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    // An empty question array keeps the questions already stored.
                                    // Items that fail to parse are skipped; for example, 3 items
                                    // with the second missing "question" give a list of 2.
                                    if (arrayQuestions.length() > 0) {
                                        ArrayList<MasterSecurityQuestion> list = new ArrayList<>();
                                        for (int i = 0; i < arrayQuestions.length(); i++) {
                                            try {
                                                JSONObject jObj = (JSONObject) arrayQuestions.get(i);
                                                MasterSecurityQuestion question = new MasterSecurityQuestion();
                                                question.setQuestion(jObj.getString("question"));
                                                list.add(question);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        setMasterSecurityQuestions(list);
                                    }

                                    // The image list is cleared only when the response has images,
                                    // so an empty array leaves the previous images in place. Items
                                    // that fail to parse are skipped, as with questions.
                                    if (arrayImages.length() > 0) {
                                        getMasterSecurityImages().clear();
                                        for (int i = 0; i < arrayImages.length(); i++) {
                                            try {
                                                JSONObject jObj = (JSONObject) arrayImages.get(i);
                                                MasterSecurityImage image = new MasterSecurityImage();
                                                image.setImageData(jObj.getString("imageData"));
                                                // Images refill the list returned by
                                                // getMasterSecurityImages, which is cleared first,
                                                // rather than set as a new list.
                                                getMasterSecurityImages().add(image);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    // Most lists go through Constants.getDataMap. Salutations and
                                    // the document configuration use their own parsers.
                                    setAllLangList(Constants.getDataMap(allLang));
                                    setSourceofIncomeList(Constants.getDataMap(sourceofIncome));
                                    setPurposeofTransferList(Constants.getDataMap(purposeofTransfer));
                                    setServiceTypesList(Constants.getDataMap(servicetypes));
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
                            executor.shutdown();
                        } else {
                            if (getErrorCode(messageCode) != null && !getErrorCode(messageCode).equals(""))
                                createAlert(AddCustomerActivity.this, Objects.requireNonNull(getErrorCode(messageCode)));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                // Transport failures show the generic am114 alert and leave the stored
                // configuration unchanged.
                createAlert(AddCustomerActivity.this, getLanguageContent().getAlerts().getAm114());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, LoginActivity is opened and this activity finished, as
        // the back arrow does.
        super.onBackPressed();
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }
}
