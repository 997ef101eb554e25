/*
 * Runs the add or edit beneficiary screen and lets the user switch the app language from a
 * spinner. onCreate reads the transfer type, position and beneficiary id from the intent, uses
 * them to pick the header text, and passes them to a BeneficiaryTypeFragment that runs the rest of
 * the flow. When the user picks a new language, fetchLabels posts the language code and stores the
 * returned labels. It then calls getRegConfigs to reload registration lookup data, saves the
 * choice in the "LangPref" preferences and restarts the activity with the same intent. Labels,
 * languages and config lists are read and written through BaseActivity getters and setters that
 * all these methods share.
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

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.languagemodels.LanguageContent;
import com.zenvero.canvas.models.registrationconfigsmodels.FieldLengths;
import com.zenvero.canvas.models.registrationconfigsmodels.MasterSecurityImage;
import com.zenvero.canvas.models.registrationconfigsmodels.MasterSecurityQuestion;
import com.zenvero.canvas.network.LanguageApi;
import com.zenvero.canvas.ui.fragments.beneficiary.BeneficiaryTypeFragment;
import com.zenvero.canvas.utils.Constants;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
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
 * Registers itself as the spinner listener, so onItemSelected receives every selection, including
 * the one the spinner fires after its first layout.
 */
public class AddBeneficiaryActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {
    /**
     * These are static, so they outlive any single instance; onDestroy clears each one only when
     * its view belongs to the instance being destroyed.
     */
    public static ImageView ivBack,ivImportCon;
    /**
     * Holds the "TransferType" extra; it stays null when the intent has no extras and is passed on
     * to the fragment unchanged.
     */
    private String editBen = null;
    /**
     * A value of 0 (also the getInt default when the extra is absent) means adding a beneficiary;
     * any other value switches the header to edit mode.
     */
    private int benID;
    private int pos = 0;

    // Counts spinner selections so the initial programmatic selection does not reload labels
    private int check = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Constants.setLocale(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_beneficiary);

        TextView tvAddBenHeader = findViewById(R.id.tv_add_ben_header);
        ivImportCon = findViewById(R.id.iv_import_from_contacts);
        // A null language content or any missing nested section throws here and is swallowed, so
        // the header keeps the text from the layout.
        try {
            if(getLanguageContent().getUserManagement() != null){
                tvAddBenHeader.setText(getLanguageContent().getUserManagement().getBeneficiaryList().getAddBenficiary());
            }
        }
        catch (Exception e){

        }

        tvAddBenHeader.setTypeface(Constants.setTypefaceHeavy(AddBeneficiaryActivity.this));
        if(this.getIntent() != null && this.getIntent().getExtras() != null){
            editBen = this.getIntent().getExtras().getString("TransferType");
            pos = this.getIntent().getExtras().getInt("Position");
            benID = this.getIntent().getExtras().getInt("BenID");
            // Edit mode swaps the header text, replaces the heavy typeface with bold and hides the
            // import-from-contacts icon, but only when the whole label chain exists; otherwise the
            // add header and the icon stay.
            if(benID != 0){
                if(getLanguageContent() != null
                        && getLanguageContent().getUserManagement() != null
                        && getLanguageContent().getUserManagement().getBeneficiaryList() != null){
                    tvAddBenHeader.setText(getLanguageContent().getUserManagement().getBeneficiaryList().getEditBeneficiaries());
                    tvAddBenHeader.setTypeface(Constants.setTypefaceBold(AddBeneficiaryActivity.this));
                    ivImportCon.setVisibility(View.INVISIBLE);
                }
            }
        }

       ivBack = findViewById(R.id.iv_back_add_ben);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it, and adding it again would stack a duplicate in the container.
        if( findViewById(R.id.frag_add_ben) != null && savedInstanceState == null) {

            BeneficiaryTypeFragment beneficiaryTypeFragment = new BeneficiaryTypeFragment();
           Bundle bundle = new Bundle();
           bundle.putString("TransferType", editBen);
           bundle.putInt("Position", pos);
           bundle.putInt("BenID", benID);
           beneficiaryTypeFragment.setArguments(bundle);
            // The transaction is put on the back stack, but onBackPressed calls finish after
            // super, so a single back press still closes the whole activity.
            this.getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.frag_add_ben, beneficiaryTypeFragment)
                    .addToBackStack("beneficiaryTypeFragment")
                    .commit();

       }

        // Spinner entries are the keys of getAllLanguages(), which hold display titles; the map
        // values are the language codes that fetchLabels sends.
        Spinner spinner = findViewById(R.id.sp_lang_change_add_ben);
        spinner.setVisibility(View.VISIBLE);
        if(getAllLanguages().keySet() != null ){
            ArrayList<String> arrayList = new ArrayList<>(getAllLanguages().keySet());
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_item, arrayList);

            // Drop down layout style - list view with radio button
            dataAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            int index;
            // The current title is looked up in the list so the spinner opens on the active
            // language, e.g. a title at position 2 gives index 2.
            index = arrayList.indexOf(getLanguageContent().getLangTitle());
            spinner.setAdapter(dataAdapter);

            System.out.println("LOG:: Title:: "+getLanguageContent().getLangTitle());
            spinner.setSelection(index);
            // The listener is attached after setSelection, yet the spinner still reports an
            // initial selection after layout; the check counter in onItemSelected absorbs that
            // first call.
            spinner.setOnItemSelectedListener(this);

        }
    }

    @Override
    public void onBackPressed() {
        // super lets the framework pop the fragment back stack, and finish then closes the
        // activity anyway.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When the activity restarts after a language change, the new instance can run onCreate
        // before the old one is destroyed; comparing the context keeps the old instance from
        // nulling views the new one just assigned.
        if (ivBack != null && ivBack.getContext() == this) {
            ivBack = null;
        }
        if (ivImportCon != null && ivImportCon.getContext() == this) {
            ivImportCon = null;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The selected item is a language title; it is mapped to its code with
        // getAllLanguages().get(item) before fetching.
        String item = parent.getSelectedItem().toString();
        System.out.println("LOG:: Item:: "+item);
        System.out.println("LOG:: Check: "+check);
        // Trace: the automatic first callback raises check from 0 to 1 and is ignored; the first
        // real user pick raises it to 2 and triggers fetchLabels.
        check = check + 1;
        if(check > 1){
            System.out.println("LOG:: Item:: "+item);
            System.out.println("LOG:: Item:: "+getAllLanguages().get(item));
            fetchLabels(getAllLanguages().get(item));
        }
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Posts {"languageCode": lang}; on success it replaces the label set, stores the code and
     * title, starts the config reload, saves the code and restarts the screen so every view is
     * rebuilt with the new labels.
     */
    private void fetchLabels(final String lang) {

        LanguageApi languageApi = Constants.getInterface();

        Map<String, String> jsonParams = new HashMap<>();
        jsonParams.put("languageCode",lang);

        try {
            Call<String> call= languageApi.postData(Constants.createJsonBody(jsonParams));
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse( Call<String> call, Response<String> response) {
                    System.out.println("LOG: String data response: " + response.body());
                    // Retrofit returns a null body for unsuccessful HTTP responses, so these end
                    // here silently with no alert.
                    if (response.body() == null) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // A missing key makes getString throw, and the catch below only prints the
                        // trace, so the language stays unchanged.
                        String languageContent = jsonObject.getString("languageContent");
                        String statusMessage = jsonObject.getString("statusMessage");
                        String messageCode = jsonObject.getString("messageCode");
                        System.out.println("LOG: Langauage count:: "+languageContent);
                        if(statusMessage.equals("Success")){
                            Gson gson = new Gson();
                            // The new LanguageContent replaces the old one before its code and
                            // title are set, so those two setters act on the fresh object.
                            setLanguageContent(
                                    gson.fromJson(languageContent,
                                            LanguageContent.class));
                            Constants.lang = lang;
                            getLanguageContent().setLanguageCode(lang);
                            Constants.lang = lang;
                            // The title is found by reverse lookup of the code in the languages
                            // map, so the restarted activity's indexOf can find it in the spinner
                            // list.
                            getLanguageContent().setLangTitle(Constants.getKeyByValue(getAllLanguages(),lang));
                            // The config request is only enqueued here; its callbacks can still
                            // run after this instance has finished below.
                            getRegConfigs(getLanguageContent().getLanguageCode());
                            SharedPreferences sharedPreferences  = getSharedPreferences("LangPref", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            // The same code is written under both the "language" and "selLang"
                            // keys.
                            editor.putString("language",lang);
                            editor.putString("selLang",lang);
                            editor.apply();
                            // Reusing the current intent keeps the TransferType, Position and
                            // BenID extras, so the restarted screen reopens in the same add or
                            // edit mode.
                            Intent intent = getIntent();
                            finish();
                            startActivity(intent);
                        }
                        else if(getErrorCode(messageCode) != null
                                && !getErrorCode(messageCode).equals("")){
                            createAlert(AddBeneficiaryActivity.this, getErrorCode(messageCode));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    System.out.println("LOG: String data failure response: " + t.getMessage());
                    // Network failures show alert am114 taken from the labels that are active at
                    // that moment.
                    createAlert(AddBeneficiaryActivity.this,
                            getLanguageContent().getAlerts().getAm114());
                }
            });
        }
        catch (JSONException e) {
            System.out.println("LOG: String data response: " + e.getMessage());
            e.printStackTrace();
        }
    }
    /**
     * Fetches registration lookup data for the given code. The field lengths and video path are
     * set on the callback thread, which for Retrofit on Android is the main thread, while the
     * lists are built on a background thread.
     */
    private void getRegConfigs(String languageCode) throws JSONException {

        LanguageApi languageApi = Constants.getInterface();

        Map<String, String> jsonParams = new HashMap<>();

        jsonParams.put("languageCode",languageCode);

        Call<String> call= languageApi.verifyRegConfigs(Constants.createJsonBody(jsonParams));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse( Call<String> call, Response<String> response) {
                if (response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());

                        String statusMessage = jsonObject.getString("statusMessage");
                        String messageCode = jsonObject.getString("messageCode");

                        if(statusMessage.equals("Success")) {

                            // Both arrays and every string key are read before any setter runs, so
                            // one missing key throws and nothing from this response is applied.
                            JSONArray masterSecurityQuestions = jsonObject.getJSONArray("masterSecurityQuestions");
                            JSONArray masterSecurityImages = jsonObject.getJSONArray("masterSecurityImages");

                            String allLanguages = jsonObject.getString("allLanguages");
                            String sourceOfIncome = jsonObject.getString("sourceOfIncome");
                            String purposeOfTransfer = jsonObject.getString("purposeOfTransfer");
                            String serviceTypes = jsonObject.getString("serviceTypes");
                            String identityTypes = jsonObject.getString("identityTypes");
                            String salutations = jsonObject.getString("salutations");
                            String residentTypes = jsonObject.getString("residentTypes");
                            String occupations = jsonObject.getString("occupations");
                            String documentConfiguration = jsonObject.getString("documentConfiguration");
                            String fieldLengths = jsonObject.getString("fieldLengths");
                            String genderTypes = jsonObject.getString("genderTypes");
                            String politicalScopes = jsonObject.getString("politicalScopes");
                            String pepRelationships = jsonObject.getString("pepRelationships");
                            String remitterCategory = jsonObject.getString("remitterCategory");
                            String listPoliticallyExposed = jsonObject.getString("politicallyExposed");

                            setVideoPath(jsonObject.getString("sampleVideoPath"));

                            Gson gson = new Gson();
                            setFieldLengths(
                                    gson.fromJson(fieldLengths,
                                            FieldLengths.class));


                            // A new single-thread executor is made for each response; shutdown
                            // below still lets the queued task run to the end, then the thread
                            // exits.
                            ExecutorService executor = Executors.newSingleThreadExecutor();
                            executor.execute(new Runnable() {
                                @Override
                                public void run() {

                                    // A new list replaces the stored questions only when the array
                                    // is non-empty; an empty array keeps the previous questions,
                                    // and an entry that fails to parse is skipped.
                                    if(masterSecurityQuestions.length() > 0) {
                                        ArrayList<MasterSecurityQuestion> questions = new ArrayList<>();
                                        for (int i = 0; i < masterSecurityQuestions.length(); i++) {
                                            try {
                                                JSONObject masterSecurityQuestion = (JSONObject) masterSecurityQuestions.get(i);

                                                MasterSecurityQuestion question = new MasterSecurityQuestion();
                                                question.setQuestion(masterSecurityQuestion.getString("question"));
                                                questions.add(question);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        setMasterSecurityQuestions(questions);
                                    }

                                    // An empty images array leaves the stored images untouched.
                                    if(masterSecurityImages.length() > 0) {
                                        getMasterSecurityImages().clear();
                                        for (int i = 0; i < masterSecurityImages.length(); i++) {
                                            try {
                                                JSONObject securityImage = (JSONObject) masterSecurityImages.get(i);
                                                MasterSecurityImage image = new MasterSecurityImage();
                                                image.setImageData(securityImage.getString("imageData"));
                                                // Images are appended to the list
                                                // getMasterSecurityImages() holds, which is cleared
                                                // first, so repeated loads do not add the same
                                                // images again.
                                                getMasterSecurityImages().add(image);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }


                                    // Each string is parsed into a map by Constants helpers;
                                    // salutations and document configuration have their own
                                    // parsers.
                                    setAllLangList(Constants.getDataMap(allLanguages));
                                    setSourceofIncomeList(Constants.getDataMap(sourceOfIncome));
                                    setPurposeofTransferList(Constants.getDataMap(purposeOfTransfer));
                                    setServiceTypesList(Constants.getDataMap(serviceTypes));
                                    setIdentityTypesList(Constants.getDataMap(identityTypes));
                                    setSalutationsList(Constants.getDataMapSalutations(salutations));
                                    setOccuList(Constants.getDataMap(occupations));
                                    setDocConfigList(Constants.getDocumentConfig(documentConfiguration));
                                    setGenderTypes(Constants.getDataMap(genderTypes));
                                    setPoliticalScopes(Constants.getDataMap(politicalScopes));
                                    setPepRelationships(Constants.getDataMap(pepRelationships));
                                    setResidentTypesList(Constants.getDataMap(residentTypes));
                                    setRemitCatList(Constants.getDataMap(remitterCategory));
                                    setPolExposedList(Constants.getDataMap(listPoliticallyExposed));
                                }
                            });
                            executor.shutdown();

                        }
                        else if(getErrorCode(messageCode) != null
                                && !getErrorCode(messageCode).equals("")){
                            createAlert(AddBeneficiaryActivity.this, getErrorCode(messageCode));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Failure uses the same am114 alert as fetchLabels, from whichever labels are
                // loaded when the callback runs.
                createAlert(AddBeneficiaryActivity.this,
                        getLanguageContent().getAlerts().getAm114());
            }
        });
    }
}
