/*
 * Shows a list of FAQ entries fetched from the server in the activity's current language and
 * filters them locally as the user types in the search box. When opened with the "Main" argument
 * it also listens to the reference screen's language spinner. A user's language pick then loads
 * new labels, stores the language in preferences, asks for registration settings in that language
 * and restarts the host activity. Most data lives on the host BaseActivity: language content,
 * language map, error-code lookup and the registration lists, so these methods read and replace
 * state there rather than in the fragment. The back key is handled on the root view and sends the
 * user to a screen chosen from the fragment arguments.
 */
package com.zenvero.canvas.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.faqmodel.FAQModel;
import com.zenvero.canvas.models.languagemodels.FaqList;
import com.zenvero.canvas.models.languagemodels.LanguageContent;
import com.zenvero.canvas.models.registrationconfigsmodels.FieldLengths;
import com.zenvero.canvas.models.registrationconfigsmodels.MasterSecurityImage;
import com.zenvero.canvas.models.registrationconfigsmodels.MasterSecurityQuestion;
import com.zenvero.canvas.network.LanguageApi;
import com.zenvero.canvas.ui.activities.BaseActivity;
import com.zenvero.canvas.ui.activities.ForgotPasswordActivity;
import com.zenvero.canvas.ui.activities.ForgotUsernameActivity;
import com.zenvero.canvas.ui.activities.LoginActivity;
import com.zenvero.canvas.ui.activities.NavigationDrawerActivity;
import com.zenvero.canvas.ui.activities.ReferenceActivity;
import com.zenvero.canvas.ui.adapters.FAQAdapter;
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
 * Listens to spinner selections only after onCreateView registers it on the static spinner, and
 * stops in onDestroyView.
 */
public class FAQFragment extends Fragment implements AdapterView.OnItemSelectedListener {
    private EditText etSearch;
    private RecyclerView recyclerView;
    private FAQAdapter faqAdapter;
    private ImageView progressBar;
    private BaseActivity activity;
    private List<FaqList> faqLists;
    /**
     * Arguments read once in onCreateView and read again by the back-key handler to pick the
     * screen to return to.
     */
    private Bundle bundle;
    /**
     * Counts spinner selection events; onItemSelected acts only from the second event on.
     */
    private int check = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_faq, container, false);

        // The host must be a BaseActivity, or this cast throws ClassCastException before any view
        // is set up.
        activity = (BaseActivity) getActivity();

        faqLists = new ArrayList<>();

        progressBar = view.findViewById(R.id.pb_fag);
        // Glide plays the raw animation in this ImageView, which stands in for a progress bar and
        // is shown or hidden around each request.
        Glide.with(activity)
                .load(R.raw.amec_spinner)
                .into(progressBar);

        recyclerView = view.findViewById(R.id.rv_faq);
        recyclerView.setHasFixedSize(true);

        bundle = this.getArguments();

        etSearch = view.findViewById(R.id.et_search_faq);
        // The hint comes from the activity's loaded language content, so it follows whatever
        // language was last fetched.
        etSearch.setHint(activity.getLanguageContent().getCommon().getSearch());

        // The header is a static field of the drawer activity and can be null, so it is only set
        // when present.
        if (NavigationDrawerActivity.tvHeader != null) {
            NavigationDrawerActivity.tvHeader.setText(activity.getLanguageContent().getFooterContent().getFaqs());
        }

        // Only the "Main" entry path ties this fragment to the static language spinner; other
        // callers get no language switching.
        if (bundle != null && bundle.getString("Main") != null && Objects.equals(bundle.getString("Main"), "Main")) {
            ReferenceActivity.spLangChange.setOnItemSelectedListener(this);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Without a network the request is never sent, the spinner stays in its layout state and
        // an alert is shown instead.
        if (activity.isNetworkAvailable()) {
            try {
                progressBar.setVisibility(View.VISIBLE);
                getFAQData();
            } catch (JSONException je) {
                je.printStackTrace();
            }
        } else {
            activity.createAlert(activity, getString(R.string.no_internet_connection));
        }

        // The root view must be focusable and focused, or the key listener below never receives
        // the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up event is handled, so one press opens one screen rather than two.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (bundle != null && bundle.getString("Main") != null && Objects.equals(bundle.getString("Main"), "Main")) {
                        // The "fromActivity" argument decides the target: ForgotUsername and
                        // ForgotPassword return there, anything else under "Main" goes to login.
                        if (bundle.getString("fromActivity") != null && bundle.getString("fromActivity").equals("ForgotUsername")) {
                            Intent intentFAQ = new Intent(activity, ForgotUsernameActivity.class);
                            startActivity(intentFAQ);
                        } else if (bundle.getString("fromActivity") != null && bundle.getString("fromActivity").equals("ForgotPassword")) {
                            Intent intentFAQ = new Intent(activity, ForgotPasswordActivity.class);
                            startActivity(intentFAQ);
                        } else {
                            Intent intentFAQ = new Intent(activity, LoginActivity.class);
                            startActivity(intentFAQ);
                        }
                    } else {
                        System.out.println("LOG:: Back pressed");
                        // The back-stack count is only logged; the drawer activity is started
                        // whatever its value.
                        int count = getFragmentManager().getBackStackEntryCount();
                        System.out.println("LOG:: Count:: " + count);
                        Intent intentFAQ = new Intent(activity, NavigationDrawerActivity.class);
                        startActivity(intentFAQ);
                    }
                    // Returning true consumes the back key so the default back handling does not
                    // also run.
                    return true;
                } else {
                    return false;
                }
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is cleared only if it is still this fragment, so a later fragment that
        // registered itself keeps its listener.
        if (ReferenceActivity.spLangChange != null && ReferenceActivity.spLangChange.getOnItemSelectedListener() == this)
            ReferenceActivity.spLangChange.setOnItemSelectedListener(null);
    }

    /**
     * Asks for every FAQ at once with an empty search term and type 0; search is then done on the
     * device, not by another request.
     */
    private void getFAQData() throws JSONException {
        LanguageApi api = Constants.getInterface();

        JSONObject jsonObjectFAQ = new JSONObject();
        jsonObjectFAQ.put("languageCode", activity.getLanguageContent().getLanguageCode());
        jsonObjectFAQ.put("searchTerm", "");
        int type = 0;
        jsonObjectFAQ.put("type", type);

        // The call runs asynchronously; the callbacks touch views, so they rely on Retrofit
        // delivering them on the main thread on Android.
        api.fetchFaq(jsonObjectFAQ.toString()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The spinner is hidden before any check, so it goes away on empty and error
                // replies too.
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:: " + response.body());
                // A null body or unsuccessful status ends the callback silently, with no alert and
                // no list.
                if (response.body() != null && response.isSuccessful()) {
                    try {
                        String jsonResp = response.body();
                        JSONObject jsonObjectFAQ = new JSONObject(jsonResp);
                        Gson gson = new Gson();
                        // The body is first parsed by JSONObject, so malformed JSON throws
                        // JSONException and is caught below before Gson sees it.
                        FAQModel faqModel = gson.fromJson(String.valueOf(jsonObjectFAQ), FAQModel.class);

                        // Only a statusMessage of exactly "Success" shows the list; any other
                        // value goes to the error-code alert.
                        if (faqModel != null && faqModel.getStatusMessage().equals("Success")) {
                            if (faqModel.getFaqList() != null) {
                                List<FaqList> faqListAux = faqModel.getFaqList();
                                // The list is copied, and the search watcher below filters this
                                // copy, never the adapter's current list.
                                ArrayList<FaqList> faqList = new ArrayList<>(faqListAux);
                                if (!faqList.isEmpty()) {
                                    System.out.println("LOG:: List:; " + faqList.get(0).getQuestion());
                                }
                                System.out.println("LOG:: List:; " + faqList.size());
                                // The application context is passed to the adapter, not the
                                // activity.
                                faqAdapter = new FAQAdapter(activity.getApplicationContext(), faqList);
                                recyclerView.setAdapter(faqAdapter);

                                // The search watcher is attached only after a successful load, so
                                // typing before the reply arrives filters nothing.
                                etSearch.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        String query = s.toString().toLowerCase().trim();
                                        ArrayList<FaqList> listFiltered = new ArrayList<>();

                                        for (int i = 0; i < faqList.size(); i++) {
                                            // Each entry needs a non-null question and answer,
                                            // since toLowerCase on null throws
                                            // NullPointerException.
                                            String faqQuestionLowerCase = faqList.get(i).getQuestion().toLowerCase();
                                            String faqAnswerLowerCase = faqList.get(i).getAnswer().toLowerCase();
                                            // An entry is kept if the query occurs in either the
                                            // question or the answer, in original order.
                                            if (faqQuestionLowerCase.contains(query) || faqAnswerLowerCase.contains(query)) {
                                                listFiltered.add(faqList.get(i));
                                            }
                                        }

                                        // Each keystroke builds a fresh adapter over the filtered
                                        // list and swaps it in, replacing the previous one.
                                        faqAdapter = new FAQAdapter(activity.getApplicationContext(), listFiltered);
                                        recyclerView.setAdapter(faqAdapter);
                                        faqAdapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {

                                    }
                                });
                            }
                        } else {
                            // An alert is shown only when the message code maps to a non-empty
                            // text; otherwise the failure passes with no message.
                            if (activity.getErrorCode(faqModel.getMessageCode()) != null && !activity.getErrorCode(faqModel.getMessageCode()).equals("")) {
                                activity.createAlert(activity, Objects.requireNonNull(activity.getErrorCode(faqModel.getMessageCode())));
                            }
                        }
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // On network failure the generic alert text from the current language content is
                // shown.
                activity.createAlert(activity, activity.getLanguageContent().getAlerts().getAm114());
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner holds display names; getAllLanguages maps each name to the language code
        // sent to the server.
        String item = parent.getSelectedItem().toString();
        System.out.println("LOG:: Item:: " + item);

        System.out.println("LOG:: Check: " + check);

        // The first selection event comes from the spinner's initial state, not the user
        if (++check > 1) {
            System.out.println("LOG:: Item:: " + item);
            System.out.println("LOG:: Item:: " + activity.getAllLanguages().get(item));

            progressBar.setVisibility(View.VISIBLE);

            // The spinner is shown here and hidden in either fetchLabels callback.
            fetchLabels(activity.getAllLanguages().get(item));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Loads the label set for one language code; on success it replaces the activity's language
     * content, saves the choice, requests registration settings and restarts the host activity.
     */
    private void fetchLabels(String lang) {
        LanguageApi api = Constants.getInterface();

        Map<String, String> jsonData = new HashMap<>();
        jsonData.put("languageCode", lang);

        try {
            // createJsonBody can throw JSONException before the call is queued; that is caught at
            // the end of this method.
            api.postData(Constants.createJsonBody(jsonData)).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    System.out.println("LOG: String data response: " + response.body());
                    progressBar.setVisibility(View.GONE);
                    // A null body hides the spinner and stops; the current language stays in
                    // place.
                    if (response.body() == null) {
                        return;
                    }

                    try {
                        JSONObject jsonObjectLabel = new JSONObject(response.body());
                        // getString throws JSONException if any of the three keys is missing, so
                        // nothing is changed in that case.
                        String languageContent = jsonObjectLabel.getString("languageContent");
                        String statusMessage = jsonObjectLabel.getString("statusMessage");
                        String messageCode = jsonObjectLabel.getString("messageCode");
                        System.out.println("LOG: Langauage count:: " + languageContent);

                        if (statusMessage.equals("Success")) {
                            Gson gson = new Gson();
                            // The whole language content is replaced, so every label read
                            // afterwards comes from the new language.
                            activity.setLanguageContent(gson.fromJson(languageContent, LanguageContent.class));

                            // Constants.lang is a shared static, so other code reading it sees the
                            // new code from here on.
                            Constants.lang = lang;

                            activity.getLanguageContent().setLanguageCode(lang);
                            // The title is found by reverse lookup: the key in the language map
                            // whose value is this code.
                            activity.getLanguageContent().setLangTitle(Constants.getKeyByValue(activity.getAllLanguages(), lang));


                            // The registration-settings request is queued before the restart
                            // below; its reply arrives later and writes to this activity object. A
                            // JSONException from building it is caught by the catch below.
                            getRegConfigs(activity.getLanguageContent().getLanguageCode());

                            // Both "language" and "selLang" in LangPref get the same code; apply
                            // writes them asynchronously.
                            SharedPreferences langPref = activity.getSharedPreferences("LangPref", Context.MODE_PRIVATE);
                            SharedPreferences.Editor langEdit = langPref.edit();
                            langEdit.putString("language", lang);
                            langEdit.putString("selLang", lang);
                            langEdit.apply();

                            // The activity restarts with its own intent plus a "fromScreen" extra
                            // of "FAQ".
                            Intent intent = activity.getIntent();
                            intent.putExtra("fromScreen", "FAQ");

                            // Finishing then starting the same intent rebuilds the screen so all
                            // views pick up the new labels.
                            activity.finish();
                            startActivity(intent);
                        } else {
                            if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                activity.createAlert(activity, Objects.requireNonNull(activity.getErrorCode(messageCode)));
                            }
                        }
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    System.out.println("LOG: String data failure response: " + t.getMessage());
                    progressBar.setVisibility(View.GONE);
                    activity.createAlert(activity, activity.getLanguageContent().getAlerts().getAm114());
                }
            });
        } catch (JSONException je) {
            // Only a failure to build the request body lands here; the spinner stays visible in
            // that case.
            System.out.println("LOG: String data response: " + je.getMessage());
            je.printStackTrace();
        }
    }

    /**
     * Fetches registration settings for a language and stores the parsed lists on the host
     * activity.
     */
    private void getRegConfigs(String langCode) throws JSONException {
        LanguageApi api = Constants.getInterface();

        Map<String, String> jsonData = new HashMap<>();
        jsonData.put("languageCode", langCode);

        api.verifyRegConfigs(Constants.createJsonBody(jsonData)).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A null body is ignored with no alert.
                if (response.body() != null) {
                    try {
                        JSONObject resJson = new JSONObject(response.body());
                        String statusMessage = resJson.getString("statusMessage");
                        String messageCode = resJson.getString("messageCode");

                        if (statusMessage.equals("Success")) {
                            // Every key is read before anything is stored, so one missing key
                            // throws JSONException and leaves all activity values unchanged.
                            JSONArray securityQuestions = resJson.getJSONArray("masterSecurityQuestions");
                            JSONArray securityImages = resJson.getJSONArray("masterSecurityImages");
                            String allLanguages = resJson.getString("allLanguages");
                            String sourceOfIncome = resJson.getString("sourceOfIncome");
                            String purposeOfTransfer = resJson.getString("purposeOfTransfer");
                            String serviceTypes = resJson.getString("serviceTypes");
                            String identityTypes = resJson.getString("identityTypes");
                            String salutations = resJson.getString("salutations");
                            String residentTypes = resJson.getString("residentTypes");
                            String occupations = resJson.getString("occupations");
                            String documentConfiguration = resJson.getString("documentConfiguration");
                            String fieldLengths = resJson.getString("fieldLengths");
                            String genderTypes = resJson.getString("genderTypes");
                            String politicalScopes = resJson.getString("politicalScopes");
                            String pepRelationships = resJson.getString("pepRelationships");
                            String remitterCategory = resJson.getString("remitterCategory");
                            String politicallyExposed = resJson.getString("politicallyExposed");
                            // The video path and field lengths are set on the callback thread,
                            // before the executor task sets the other values.
                            activity.setVideoPath(resJson.getString("sampleVideoPath"));

                            Gson gson = new Gson();
                            activity.setFieldLengths(gson.fromJson(fieldLengths, FieldLengths.class));

                            // A new single-thread executor is created on each call and shut down
                            // once its task is queued. The lists are built and the activity
                            // setters called off the main thread.
                            ExecutorService executor = Executors.newSingleThreadExecutor();
                            executor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    // An empty questions array leaves the activity's current
                                    // questions as they were; a non-empty one replaces them with a
                                    // new list.
                                    if (securityQuestions.length() > 0) {
                                        ArrayList<MasterSecurityQuestion> questions = new ArrayList<>();
                                        for (int q = 0; q < securityQuestions.length(); q++) {
                                            try {
                                                // An entry that is not an object or has no
                                                // "question" throws, is caught and skipped, so the
                                                // rest still load.
                                                JSONObject joQuestion = (JSONObject) securityQuestions.get(q);

                                                MasterSecurityQuestion masterSecurityQuestion = new MasterSecurityQuestion();
                                                masterSecurityQuestion.setQuestion(joQuestion.getString("question"));

                                                questions.add(masterSecurityQuestion);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        activity.setMasterSecurityQuestions(questions);
                                    }

                                    // The activity's existing list is cleared and refilled, so
                                    // each call replaces what is there.
                                    if (securityImages.length() > 0) {
                                        activity.getMasterSecurityImages().clear();
                                        for (int q = 0; q < securityImages.length(); q++) {
                                            try {
                                                JSONObject joImage = (JSONObject) securityImages.get(q);

                                                MasterSecurityImage masterSecurityImage = new MasterSecurityImage();
                                                // Each image keeps only its "imageData" string; a
                                                // bad entry is skipped like a bad question.
                                                masterSecurityImage.setImageData(joImage.getString("imageData"));

                                                activity.getMasterSecurityImages().add(masterSecurityImage);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    // Each remaining field is a JSON string turned into a map by a
                                    // Constants helper; salutations and document configuration use
                                    // their own parsers.
                                    activity.setAllLangList(Constants.getDataMap(allLanguages));
                                    activity.setSourceofIncomeList(Constants.getDataMap(sourceOfIncome));
                                    activity.setPurposeofTransferList(Constants.getDataMap(purposeOfTransfer));
                                    activity.setServiceTypesList(Constants.getDataMap(serviceTypes));
                                    activity.setIdentityTypesList(Constants.getDataMap(identityTypes));
                                    activity.setSalutationsList(Constants.getDataMapSalutations(salutations));
                                    activity.setOccuList(Constants.getDataMap(occupations));
                                    activity.setDocConfigList(Constants.getDocumentConfig(documentConfiguration));
                                    activity.setGenderTypes(Constants.getDataMap(genderTypes));
                                    activity.setPoliticalScopes(Constants.getDataMap(politicalScopes));
                                    activity.setPepRelationships(Constants.getDataMap(pepRelationships));
                                    activity.setResidentTypesList(Constants.getDataMap(residentTypes));
                                    activity.setRemitCatList(Constants.getDataMap(remitterCategory));
                                    // The politically-exposed list is set through a static setter,
                                    // not on this activity instance.
                                    BaseActivity.setPolExposedList(Constants.getDataMap(politicallyExposed));
                                }
                            });
                            // shutdown accepts no more tasks but lets the queued task run to the
                            // end, after which the thread ends.
                            executor.shutdown();
                        } else {
                            // As elsewhere, a non-Success reply alerts only when the message code
                            // maps to non-empty text.
                            if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                activity.createAlert(activity, Objects.requireNonNull(activity.getErrorCode(messageCode)));
                            }
                        }
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Any network failure shows the generic alert from the current language content.
                activity.createAlert(activity, activity.getLanguageContent().getAlerts().getAm114());
            }
        });
    }

}
