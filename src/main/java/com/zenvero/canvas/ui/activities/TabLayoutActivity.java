/*
 * Runs a registration flow that opens either an existing-customer or a new-customer fragment in
 * one container, chosen by the "Activity" intent extra, under four numbered step circles, a header
 * label and a language spinner. Picking another language in the spinner asks for confirmation,
 * then posts the language code to fetch new label content. On success it stores that content,
 * saves the code in shared preferences, requests the registration configuration for that code and
 * restarts the activity so every label is drawn again. The configuration's simple fields are
 * stored in the response callback, while questions, images and lookup lists are parsed on a single
 * background thread. The scroll view and header label are static so fragments can reach them.
 */
package com.zenvero.canvas.ui.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ScrollView;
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
import com.zenvero.canvas.ui.fragments.registration.existing.FirstFragment;
import com.zenvero.canvas.ui.fragments.registration.newuser.RegisterOneFragment;
import com.zenvero.canvas.utils.Constants;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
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

public class TabLayoutActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Static and overwritten by every onCreate, so scrollToTop acts on the view of the last
     * created instance, and calling it before any onCreate throws a NullPointerException.
     */
    private static ScrollView scrollView;
    /**
     * Public and static so fragments can change the header text; onDestroy clears it only when it
     * belongs to the instance being destroyed.
     */
    public static TextView tvBasicDet;
    /**
     * Counts onItemSelected calls so that the first one, from the selection made during setup,
     * opens no dialog.
     */
    private int check = 0;
    private TextView tvTabOne, tvTabTwo, tvTabThree, tvTabFour;
    private Spinner spLangChange;
    /**
     * Spinner entries are the language titles, the keys of getAllLanguages(), whose values are the
     * language codes sent to the server. The list lets a title be mapped back to its spinner
     * position.
     */
    private ArrayList<String> langs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is set before the layout is inflated so that inflated resources use it.
        Constants.setLocale(this);
        setContentView(R.layout.activity_tab_layout);
        // Every label below comes from the language content, so without it the activity closes,
        // and the return skips the rest of setup.
        if (getLanguageContent() == null) {
            finish();
            return;
        }
        tvTabOne = findViewById(R.id.tv_circle_one);
        tvTabTwo = findViewById(R.id.tv_circle_two);
        tvTabThree = findViewById(R.id.tv_circle_three);
        tvTabFour = findViewById(R.id.tv_circle_four);

        setTypeFaces();
        scrollView = findViewById(R.id.sv_tabs);
        // Marks the first step circle as the current step.
        tvTabOne.setBackground(getResources().getDrawable(R.drawable.circle_background));
        tvTabOne.setText("1");

        tvBasicDet = findViewById(R.id.tv_basic_det);
        // Any exception in the header or spinner setup is caught and ignored, and the statements
        // after the failing one in this block are skipped.
        try {
            if (!TextUtils.isEmpty(getLanguageContent().getUserManagement().getNewAccountSetup().getLblHeader6())) {
                tvBasicDet.setText(getLanguageContent().getUserManagement().getNewAccountSetup().getLblHeader6());
            } else {
                Toast.makeText(TabLayoutActivity.this,
                        "No Language", Toast.LENGTH_SHORT).show();
            }
            tvBasicDet.setTypeface(Constants.setTypefaceHeavy(TabLayoutActivity.this));
            spLangChange = findViewById(R.id.sp_lang_change);
            spLangChange.setVisibility(View.VISIBLE);
            // Entry order follows the key set iteration of the map returned by getAllLanguages().
            langs = new ArrayList<>(getAllLanguages().keySet());
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, langs);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spLangChange.setAdapter(adapter);
            int spinnerPosition = adapter.getPosition(getLanguageContent().getLangTitle());
            spLangChange.setSelection(spinnerPosition);
            spLangChange.setOnItemSelectedListener(this);
        } catch (Exception e){
        }
        // No fragment is added on recreation, when the fragment manager restores them, or if the
        // layout has no container.
        if (savedInstanceState == null && findViewById(R.id.fragment_container) != null) {
            // Both branches read the "Activity" extra, so a launch without extras throws here. A
            // value other than the two checked adds no fragment.
            Objects.requireNonNull(getIntent().getExtras());
            if (Objects.equals(getIntent().getExtras().getString("Activity"), "ExistingCustomer")) {
                // Clears the data models held by the base activity, so a newly started flow keeps
                // nothing from an earlier registration.
                setExistingDataModel(null);
                setNewUserDataModel(null);
                setPostExistingDataModel(null);

                FirstFragment firstFragment = new FirstFragment();
                // All intent extras are passed on unchanged as the fragment's arguments.
                firstFragment.setArguments(getIntent().getExtras());
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, firstFragment).commit();
            } else if (Objects.equals(Objects.requireNonNull(getIntent().getExtras()).getString("Activity"), "RegisterCustomer")) {
                setExistingDataModel(null);
                setNewUserDataModel(null);
                setPostExistingDataModel(null);

                RegisterOneFragment registerOneFragment = new RegisterOneFragment("IdentityFragment");
                registerOneFragment.setArguments(getIntent().getExtras());    //Sending arguments to RegisterOneFragmentClass.
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, registerOneFragment).commit();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A restart from fetchLabels starts the new instance right after finish(), so the new
        // instance's onCreate may already have stored its own label here. The context check keeps
        // that newer view and clears only this instance's one.
        if (tvBasicDet != null && tvBasicDet.getContext() == this) {
            tvBasicDet = null;
        }
    }

    /**
     * All four step circles use the same bold typeface.
     */
    private void setTypeFaces() {
        tvTabOne.setTypeface(Constants.setTypefaceBold(TabLayoutActivity.this));
        tvTabTwo.setTypeface(Constants.setTypefaceBold(TabLayoutActivity.this));
        tvTabThree.setTypeface(Constants.setTypefaceBold(TabLayoutActivity.this));
        tvTabFour.setTypeface(Constants.setTypefaceBold(TabLayoutActivity.this));
    }

    /**
     * On a touch down outside the focused EditText, focus is cleared and the keyboard is hidden;
     * the event is still passed to super so the touched view receives it. Raw coordinates are
     * screen coordinates, matching the global visible rect: with the field at (0,200)-(1080,320),
     * a touch at y=500 falls outside and hides the keyboard.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (view instanceof EditText) {
                Rect outRect = new Rect();
                view.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    Log.d("focus", "touchevent");
                    //remove focus from edittext
                    view.clearFocus();
                    //hide keyboard
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Captured as final so the OK listener later fetches the language chosen at this moment.
        final String item = parent.getSelectedItem().toString();
        System.out.println("LOG:: Item:: " + item);

        // The first call comes from the initial selection in onCreate
        check++;
        // Besides skipping the first call, the dialog opens only when the selection differs from
        // the current language. Cancel resets the spinner, which calls this method again, but that
        // selection equals the current title, so no second dialog appears.
        if (check > 1) {
            if (!spLangChange.getSelectedItem().toString().equals(getLanguageContent().getLangTitle())) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // With the dialog not cancelable, the user must press one of its two buttons.
                builder.setCancelable(false);
                builder.setTitle(getLanguageContent().getCommon().getChangeLanguage());
                builder.setMessage(getLanguageContent().getCommonNew().getLblCommon44());
                // The positive button carries the Cancel label and moves the spinner back to the
                // current language's position in langs.
                builder.setPositiveButton(getLanguageContent().getCommon().getCancel(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int spinnerPosition = langs.indexOf(getLanguageContent().getLangTitle());
                        System.out.println("LOG:: Title:: " + getLanguageContent().getLangTitle());
                        spLangChange.setSelection(spinnerPosition);
                        dialog.dismiss();
                    }
                });
                // The negative button carries the OK label and performs the change, mapping the
                // chosen title to its code through getAllLanguages().
                builder.setNegativeButton(getLanguageContent().getCommon().getOk(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (isNetworkAvailable())
                            fetchLabels(getAllLanguages().get(item));
                        else {
                            createAlert(TabLayoutActivity.this, getString(R.string.no_internet_connection));
                        }
                    }
                });
                builder.show();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**
     * Posts the language code and, on a "Success" status, installs the returned content and
     * restarts the activity; other statuses show the mapped error message.
     */
    private void fetchLabels(String lang) {
        LanguageApi getLabels = Constants.getInterface();
        Map<String, String> map = new HashMap<>();
        map.put("languageCode", lang);
        try {
            // createJsonBody may throw JSONException, which the outer catch only logs, so no
            // request is sent then.
            Call<String> call = getLabels.postData(Constants.createJsonBody(map));
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    System.out.println("LOG: String data response: " + response.body());
                    // A response with no body ends the callback with no alert and no change.
                    if (response.body() == null) {
                        return;
                    }
                    try {
                        JSONObject jObjMain = new JSONObject(response.body());
                        // getString throws JSONException when any of the three keys is missing;
                        // the catch below only logs it and nothing is stored.
                        String languageContent = jObjMain.getString("languageContent");
                        String statusMessage = jObjMain.getString("statusMessage");
                        String messageCode = jObjMain.getString("messageCode");
                        System.out.println("LOG: Langauage count:: " + languageContent);
                        if (statusMessage.equals("Success")) {
                            Gson gson = new Gson();
                            LanguageContent content = gson.fromJson(languageContent, LanguageContent.class);
                            // The content is stored first, and its code and title are set on it
                            // afterwards. The title is found from the code with getKeyByValue so
                            // the restarted spinner can select it.
                            setLanguageContent(content);
                            Constants.lang = lang;
                            getLanguageContent().setLanguageCode(lang);
                            String key = Constants.getKeyByValue(getAllLanguages(), lang);
                            getLanguageContent().setLangTitle(key);
                            // Configuration is requested with the new code before the restart; its
                            // callback stores the results through the inherited setters.
                            getRegConfigs(getLanguageContent().getLanguageCode());
                            // Creating SharedPreferences.
                            SharedPreferences sharedPref = getSharedPreferences("LangPref", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPref.edit();
                            // Adding value to the variable to save.
                            editor.putString("language", lang);
                            editor.putString("selLang", lang);
                            // Final commit of all the values.
                            editor.apply();
                            // The same intent is reused so its extras choose the same fragment,
                            // and the new instance starts with no saved state, so the fragment is
                            // added again. overridePendingTransition(0, 0) removes the transition
                            // animation, so the restart looks like an in-place refresh.
                            Intent intent = getIntent();
                            finish();
                            startActivity(intent);
                            overridePendingTransition(0, 0);
                        } else {
                            // An alert is shown only when the message code maps to non-null,
                            // non-empty text.
                            if (getErrorCode(messageCode) != null) {
                                if (!getErrorCode(messageCode).equals("")) {
                                    createAlert(TabLayoutActivity.this, Objects.requireNonNull(getErrorCode(messageCode)));
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    System.out.println("LOG: String data failure response: " + t.getMessage());
                    // The failure alert text comes from the language content in use before the
                    // request.
                    createAlert(TabLayoutActivity.this, getLanguageContent().getAlerts().getAm114());
                }
            });
        } catch (JSONException e) {
            System.out.println("LOG: String data response: " + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * JSONException from building the body propagates to the caller, which is inside fetchLabels'
     * try block, where it is caught and logged.
     */
    private void getRegConfigs(String languageCode) throws JSONException {
        final LanguageApi api = Constants.getInterface();
        Map<String, String> map = new HashMap<>();
        map.put("languageCode", languageCode);
        Call<String> call = api.verifyRegConfigs(Constants.createJsonBody(map));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() != null) {
                    try {
                        JSONObject jObjMain = new JSONObject(response.body());
                        String statusMessage = jObjMain.getString("statusMessage");
                        String messageCode = jObjMain.getString("messageCode");
                        if (statusMessage.equals("Success")) {
                            // All keys are read before any setter runs, so a missing key throws
                            // before anything is stored.
                            final JSONArray questionsArray = jObjMain.getJSONArray("masterSecurityQuestions");
                            final JSONArray imagesArray = jObjMain.getJSONArray("masterSecurityImages");
                            final String allLanguages = jObjMain.getString("allLanguages");
                            final String sourceOfIncome = jObjMain.getString("sourceOfIncome");
                            final String purposeOfTransfer = jObjMain.getString("purposeOfTransfer");
                            final String serviceTypes = jObjMain.getString("serviceTypes");
                            final String identityTypes = jObjMain.getString("identityTypes");
                            final String salutations = jObjMain.getString("salutations");
                            final String residentTypes = jObjMain.getString("residentTypes");
                            final String occupations = jObjMain.getString("occupations");
                            final String documentConfiguration = jObjMain.getString("documentConfiguration");
                            final String fieldLengths = jObjMain.getString("fieldLengths");
                            final String genderTypes = jObjMain.getString("genderTypes");
                            final String politicalScopes = jObjMain.getString("politicalScopes");
                            final String pepRelationships = jObjMain.getString("pepRelationships");
                            final String remitterCategory = jObjMain.getString("remitterCategory");
                            final String exposedPerson = jObjMain.getString("politicallyExposed");
                            final String videoPath = jObjMain.getString("sampleVideoPath");
                            // The video path and field lengths are stored in this callback itself,
                            // before the background work starts.
                            setVideoPath(videoPath);
                            Gson gson = new Gson();
                            FieldLengths sLList = gson.fromJson(fieldLengths, FieldLengths.class);
                            setFieldLengths(sLList);
                            // A new single-thread executor is made for each response; shutdown()
                            // after execute() still lets the queued task run and then lets the
                            // thread end.
                            ExecutorService executors = Executors.newSingleThreadExecutor();
                            Runnable myRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // The question list is replaced only when the array is
                                    // non-empty, so an empty array keeps the previous list. An
                                    // entry that fails to parse is skipped and the rest are kept.
                                    if (questionsArray.length() > 0) {
                                        ArrayList<MasterSecurityQuestion> masterSecurityQuestions = new ArrayList<>();
                                        for (int i = 0; i < questionsArray.length(); i++) {
                                            try {
                                                JSONObject data = (JSONObject) questionsArray.get(i);
                                                MasterSecurityQuestion securityQuestion = new MasterSecurityQuestion();
                                                securityQuestion.setQuestion(data.getString("question"));
                                                masterSecurityQuestions.add(securityQuestion);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        setMasterSecurityQuestions(masterSecurityQuestions);
                                    }
                                    // Images are added to the list from the getter, not to a new
                                    // list. It is emptied first, so each call replaces what is there.
                                    if (imagesArray.length() > 0) {
                                        getMasterSecurityImages().clear();
                                        for (int i = 0; i < imagesArray.length(); i++) {
                                            try {
                                                JSONObject data = (JSONObject) imagesArray.get(i);
                                                MasterSecurityImage securityImage = new MasterSecurityImage();
                                                securityImage.setImageData(data.getString("imageData"));
                                                getMasterSecurityImages().add(securityImage);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    // Most lookup strings go through getDataMap; salutations and
                                    // the document configuration use their own parsers.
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
                                    setPolExposedList(Constants.getDataMap(exposedPerson));
                                }
                            };
                            executors.execute(myRunnable);
                            executors.shutdown();
                        } else {
                            if (getErrorCode(messageCode) != null) {
                                if (!getErrorCode(messageCode).equals("")) {
                                    createAlert(TabLayoutActivity.this, Objects.requireNonNull(getErrorCode(messageCode)));
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                createAlert(TabLayoutActivity.this, getLanguageContent().getAlerts().getAm114());
            }
        });
    }
    /**
     * Static so fragments can call it without a reference to the activity; it scrolls the form to
     * the top-left corner at (0,0).
     */
    public static void scrollToTop() {
        scrollView.scrollTo(0,0);
    }
}
