/*
 * Shows a searchable list of branches fetched from the server, opens a map screen for the chosen
 * branch, and reloads the app's labels when the language spinner changes. onCreateView sets up the
 * views and starts getBranches, whose callback builds the adapter and, only when at least one
 * branch came back, wires taps and the search box. When the fragment is opened with the "Main"
 * argument it listens to the static spinner OurBranchesActivity.spLangChange; a real selection
 * runs fetchLabels, which stores the new language content, starts getRegConfigs and restarts the
 * host activity. onDestroyView detaches the spinner listener, and the back key is intercepted to
 * pick the next screen from the arguments.
 */
package com.zenvero.canvas.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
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
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.BranchLocatorModel;
import com.zenvero.canvas.models.languagemodels.LanguageContent;
import com.zenvero.canvas.models.registrationconfigsmodels.FieldLengths;
import com.zenvero.canvas.models.registrationconfigsmodels.MasterSecurityImage;
import com.zenvero.canvas.models.registrationconfigsmodels.MasterSecurityQuestion;
import com.zenvero.canvas.network.LanguageApi;
import com.zenvero.canvas.ui.activities.BaseActivity;
import com.zenvero.canvas.ui.activities.BranchLocatorActivity;
import com.zenvero.canvas.ui.activities.BranchLocatorHuaweiActivity;
import com.zenvero.canvas.ui.activities.ForgotPasswordActivity;
import com.zenvero.canvas.ui.activities.ForgotUsernameActivity;
import com.zenvero.canvas.ui.activities.LoginActivity;
import com.zenvero.canvas.ui.activities.NavigationDrawerActivity;
import com.zenvero.canvas.ui.activities.OurBranchesActivity;
import com.zenvero.canvas.ui.adapters.BranchesAdapter;
import com.zenvero.canvas.utils.Constants;
import com.bumptech.glide.Glide;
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

/**
 * Implements the spinner selection callbacks itself, so the same instance is both set on and
 * removed from the shared spinner.
 */
public class BranchLocaterListFragment extends Fragment implements AdapterView.OnItemSelectedListener {
    /**
     * Shows either the full branch list or the current search result; its adapter is replaced on
     * every search change.
     */
    RecyclerView rvBranches;
    /**
     * Adapter currently attached to rvBranches; reassigned when the list first loads and again on
     * each text change.
     */
    BranchesAdapter branchAdapter;
    /**
     * Host activity, cast once in onCreateView; every network call, alert and language lookup here
     * goes through it, so the fragment must be hosted by a BaseActivity subclass.
     */
    private BaseActivity baseActivity;
    private EditText etSearch;
    /**
     * ImageView used as a busy indicator through an animated raw resource; it is hidden as soon as
     * a branch or label response or failure arrives, and shown again before a language fetch.
     */
    private ImageView progressBar;
    /**
     * Arguments captured in onCreateView and read again later by the back-key handler, which
     * relies on the "Main" and "fromActivity" entries.
     */
    private Bundle bundle;
    /**
     * Counts onItemSelected events; only the calls after the first one trigger a language fetch.
     */
    private int check = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View view = inflater.inflate(R.layout.fragment_branch_locater, container, false);
        bundle = getArguments();
        baseActivity = (BaseActivity) getActivity();
        progressBar = view.findViewById(R.id.pb_bran_loc_search);
        // Glide loads the raw animated resource into the ImageView so it plays like a progress
        // indicator.
        Glide.with(baseActivity).load(R.raw.amec_spinner).into(progressBar);
        etSearch = view.findViewById(R.id.et_search);
        // The hint comes from the current language content, so it changes after a language switch
        // restarts the screen.
        etSearch.setHint(baseActivity.getLanguageContent().getCommon().getSearch());
        ImageView ivOurBranch = view.findViewById(R.id.iv_branch);
        ivOurBranch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picks the map activity by an exact, case-sensitive comparison of
                // Build.MANUFACTURER with the literal; any other value takes the
                // BranchLocatorActivity path. The extra tells the map screen it was opened from
                // this icon rather than from a single branch.
                if (Build.MANUFACTURER.equals("HUAWEI")) {
                    Intent intent = new Intent(baseActivity, BranchLocatorHuaweiActivity.class);
                    intent.putExtra("OnBranchClick", "OnBranchClick");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(baseActivity, BranchLocatorActivity.class);
                    intent.putExtra("OnBranchClick", "OnBranchClick");
                    startActivity(intent);
                }
            }
        });
        rvBranches = view.findViewById(R.id.rv_branches);
        // A fixed size lets RecyclerView skip re-measuring itself when only the adapter's contents
        // change.
        rvBranches.setHasFixedSize(true);
        LinearLayoutManager locationBranchLayoutManager = new LinearLayoutManager(baseActivity);
        rvBranches.setLayoutManager(locationBranchLayoutManager);
        rvBranches.setItemAnimator(new DefaultItemAnimator());
        // The spinner listener is registered only when the "Main" argument equals "Main";
        // otherwise language changes on that spinner never reach this fragment, and onItemSelected
        // and check stay unused.
        if (bundle != null && bundle.getString("Main") != null) {
            if (Objects.equals(bundle.getString("Main"), "Main")) {
                OurBranchesActivity.spLangChange.setOnItemSelectedListener(this);
            }
        }
        // Without a network only an alert is shown and no request is sent, so the list stays empty
        // and the search box gets no listener.
        if (baseActivity.isNetworkAvailable()) {
            try {
                getBranches();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            baseActivity.createAlert(baseActivity, getString(R.string.no_internet_connection));
        }
        // The root view must be focusable in touch mode and hold focus, or the key listener below
        // would not receive the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of the back key is handled, and returning true consumes it; the
                // press itself and every other key return false and pass on to normal handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    // With the "Main" argument, the "fromActivity" value chooses the target:
                    // "ForgotUsername" goes to ForgotUsernameActivity, "ForgotPassword" to
                    // ForgotPasswordActivity, and anything else, including a missing value, to
                    // LoginActivity.
                    if (bundle != null && bundle.getString("Main") != null && Objects.equals(bundle.getString("Main"), "Main")) {
                        if (bundle.getString("fromActivity") != null && bundle.getString("fromActivity").equals("ForgotUsername")) {
                            Intent intent = new Intent(baseActivity, ForgotUsernameActivity.class);
                            startActivity(intent);
                        } else if (bundle.getString("fromActivity") != null && bundle.getString("fromActivity").equals("ForgotPassword")) {
                            Intent intent = new Intent(baseActivity, ForgotPasswordActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(baseActivity, LoginActivity.class);
                            startActivity(intent);
                        }
                        return true;
                    } else {
                        // Without the "Main" argument, back always leads to
                        // NavigationDrawerActivity; the back stack count is only logged and does
                        // not affect the choice.
                        System.out.println("LOG:: Back pressed");
                        int count = getFragmentManager().getBackStackEntryCount();
                        System.out.println("LOG:: Count:: " + count);
                        Intent intent = new Intent(baseActivity, NavigationDrawerActivity.class);
                        startActivity(intent);
                        return true;
                    }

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
        // Removes the listener only while it is still this instance, so a newer fragment that has
        // already registered itself on the static spinner keeps its listener.
        if (OurBranchesActivity.spLangChange != null && OurBranchesActivity.spLangChange.getOnItemSelectedListener() == this)
            OurBranchesActivity.spLangChange.setOnItemSelectedListener(null);
    }

    /**
     * Requests the full branch list for the current language; searchTerm is sent empty because
     * filtering is done locally in the text watcher. The JSONException comes from building the
     * request body.
     */
    private void getBranches() throws JSONException {
        LanguageApi cr = Constants.getInterface();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("languageCode", baseActivity.getLanguageContent().getLanguageCode());
        jsonObject.put("searchTerm", "");
        jsonObject.put("type", 1);
        // Retrofit's enqueue runs the request off the main thread and delivers the callbacks on
        // the main thread, which is why they can touch views directly.
        cr.getBranches(jsonObject.toString()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> callLabels, Response<String> response) {
                // The indicator is hidden before the body is checked, so it disappears even for an
                // unsuccessful or empty response.
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:: " + response.body());
                // A missing body or a non-success HTTP status ends here without an alert; only a
                // parsed body whose statusMessage is not "Success" can show an error.
                if (response.body() != null && response.isSuccessful()) {
                    try {
                        org.json.JSONObject jsonObject = new org.json.JSONObject(response.body());
                        String statusMessage = jsonObject.getString("statusMessage");
                        String messageCode = jsonObject.getString("messageCode");
                        // statusMessage and messageCode are read before this check, so a body
                        // missing either key throws JSONException and lands in the catch below,
                        // leaving the list unset.
                        if (statusMessage.equals("Success")) {
                            org.json.JSONArray jsonArray = jsonObject.getJSONArray("branchesList");
                            ArrayList<BranchLocatorModel> branchLocatorModels = new ArrayList<>();
                            // An empty branchesList sets no adapter and attaches no search
                            // listener, so the recycler stays empty and typing does nothing.
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Each element is re-serialised with toString and mapped by
                                    // Gson onto BranchLocatorModel, so the field names in the JSON
                                    // must match the model's fields.
                                    org.json.JSONObject branchesObject = (org.json.JSONObject) jsonArray.get(i);
                                    Gson g = new Gson();
                                    BranchLocatorModel branchLocatorModel = g.fromJson(branchesObject.toString(), BranchLocatorModel.class);
                                    branchLocatorModels.add(branchLocatorModel);
                                }
                                branchAdapter = new BranchesAdapter(baseActivity, branchLocatorModels, baseActivity.getLanguageContent().getCommonNew().getLblCommon31());
                                rvBranches.setAdapter(branchAdapter);
                                // onItemClick is left empty; taps arrive through onClick.
                                branchAdapter.setClickListener(new BranchesAdapter.ItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position, BranchLocatorModel branchLocatorModel) {

                                    }

                                    @Override
                                    public void onClick(View view, int position, BranchLocatorModel branchesModel) {
                                        // The parameter is overwritten with the entry at position
                                        // in the full list, which matches the displayed rows while
                                        // this first adapter is attached.
                                        branchesModel = branchLocatorModels.get(position);
                                        // The chosen branch's coordinates, name and address are
                                        // passed as extras so the map screen can show that branch;
                                        // the activity class again depends on the manufacturer
                                        // check.
                                        if (Build.MANUFACTURER.equals("HUAWEI")) {
                                            Intent intent = new Intent(baseActivity, BranchLocatorHuaweiActivity.class);
                                            intent.putExtra("Latitude", branchesModel.getLatitude());
                                            intent.putExtra("Longitude", branchesModel.getLongitude());
                                            intent.putExtra("BranchName", branchesModel.getBranchName());
                                            intent.putExtra("BranchAddress", branchesModel.getBranchAddress());
                                            startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(baseActivity, BranchLocatorActivity.class);
                                            intent.putExtra("Latitude", branchesModel.getLatitude());
                                            intent.putExtra("Longitude", branchesModel.getLongitude());
                                            intent.putExtra("BranchName", branchesModel.getBranchName());
                                            intent.putExtra("BranchAddress", branchesModel.getBranchAddress());
                                            startActivity(intent);
                                        }
                                    }
                                });
                                // The watcher is added only after the list loads and closes over
                                // branchLocatorModels, so every search filters the full original
                                // list rather than the previous result.
                                etSearch.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        // Matching ignores case and the query's leading and
                                        // trailing spaces. For example, typing "  Main " gives
                                        // "main", which a branch named "Main Street" matches. An
                                        // empty query is contained in every string, so clearing
                                        // the box shows all branches again.
                                        String text = s.toString().toLowerCase().trim();
                                        final ArrayList<BranchLocatorModel> filteredList = new ArrayList<>();
                                        for (int i = 0; i < branchLocatorModels.size(); i++) {
                                            String branchName = branchLocatorModels.get(i).getBranchName().toLowerCase();
                                            String branchAddress = branchLocatorModels.get(i).getBranchAddress().toLowerCase();
                                            // A branch is added when its name contains the query,
                                            // otherwise when its address does; the else keeps a
                                            // branch that matches both from being listed twice.
                                            if (branchName.contains(text)) {
                                                filteredList.add(branchLocatorModels.get(i));
                                            } else if (branchAddress.contains(text)) {
                                                filteredList.add(branchLocatorModels.get(i));
                                            }
                                        }
                                        // A new layout manager and adapter are built on every
                                        // keystroke, and the click listener below must be attached
                                        // again because the one set on the previous adapter goes
                                        // away with it.
                                        rvBranches.setLayoutManager(new LinearLayoutManager(baseActivity));
                                        branchAdapter = new BranchesAdapter(baseActivity.getApplicationContext(), filteredList, baseActivity.getLanguageContent().getCommonNew().getLblCommon31());
                                        rvBranches.setAdapter(branchAdapter);
                                        branchAdapter.notifyDataSetChanged();
                                        branchAdapter.setClickListener(new BranchesAdapter.ItemClickListener() {
                                            @Override
                                            public void onItemClick(View view, int position, BranchLocatorModel branchLocatorModel) {

                                            }

                                            @Override
                                            public void onClick(View view, int position, BranchLocatorModel branchesModel) {
                                                // Reads from filteredList, not the full list,
                                                // because positions now refer to the filtered rows;
                                                // with query "main" and two matches, position 1 is
                                                // the second match, not the second branch overall.
                                                branchesModel = filteredList.get(position);
                                                if (Build.MANUFACTURER.equals("HUAWEI")) {
                                                    Intent intent = new Intent(baseActivity, BranchLocatorHuaweiActivity.class);
                                                    intent.putExtra("Latitude", branchesModel.getLatitude());
                                                    intent.putExtra("Longitude", branchesModel.getLongitude());
                                                    intent.putExtra("BranchName", branchesModel.getBranchName());
                                                    intent.putExtra("BranchAddress", branchesModel.getBranchAddress());
                                                    startActivity(intent);
                                                } else {
                                                    Intent intent = new Intent(baseActivity, BranchLocatorActivity.class);
                                                    intent.putExtra("Latitude", branchesModel.getLatitude());
                                                    intent.putExtra("Longitude", branchesModel.getLongitude());
                                                    intent.putExtra("BranchName", branchesModel.getBranchName());
                                                    intent.putExtra("BranchAddress", branchesModel.getBranchAddress());
                                                    startActivity(intent);
                                                }
                                            }
                                        });
                                    }

                                    @Override
                                    public void afterTextChanged(Editable editable) {
                                    }
                                });
                            }
                        } else {
                            // getErrorCode is looked up with the server's messageCode; a null or
                            // empty result means no alert, so unknown codes pass silently.
                            if (baseActivity.getErrorCode(messageCode) != null && !baseActivity.getErrorCode(messageCode).equals("")) {
                                baseActivity.createAlert(baseActivity, baseActivity.getErrorCode(messageCode));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure only hides the indicator; no alert is shown and the list stays
                // empty.
                progressBar.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The selected item's text is the key used to look up a language code in getAllLanguages.
        String item = adapterView.getSelectedItem().toString();
        System.out.println("LOG:: Item:: " + item);
        System.out.println("LOG:: Check: " + check);
        // The first selection event is ignored; later ones switch the language
        check++;
        // Worked count: check starts at 0, the first event raises it to 1 and is skipped, the next
        // raises it to 2 and fetches labels, as does every later selection.
        if (check > 1) {
            System.out.println("LOG:: Item:: " + item);
            System.out.println("LOG:: Item:: " + baseActivity.getAllLanguages().get(item));
            // The indicator is shown again here because fetchLabels hides it in both of its
            // callbacks.
            progressBar.setVisibility(View.VISIBLE);
            fetchLabels(baseActivity.getAllLanguages().get(item));
        }
    }

    /**
     * Fetches the full label set for the given language code; on success it stores the labels,
     * refreshes registration configs, saves the choice and restarts the host activity.
     * createJsonBody can throw JSONException, which is caught below and only logged.
     */
    private void fetchLabels(final String language) {
        LanguageApi cr = Constants.getInterface();
        Map<String, String> jsonParams = new HashMap<>();
        jsonParams.put("languageCode", language);
        try {
            cr.postData(Constants.createJsonBody(jsonParams)).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> callLabels, Response<String> response) {
                    progressBar.setVisibility(View.GONE);
                    System.out.println("LOG: String data response: " + response.body());
                    // An empty body only hides the indicator; no alert is shown, unlike a network
                    // failure.
                    if (response.body() == null) {
                        return;
                    }
                    try {
                        org.json.JSONObject jsonObject = new org.json.JSONObject(response.body());
                        String languageContent = jsonObject.getString("languageContent");
                        String statusMessage = jsonObject.getString("statusMessage");
                        String messageCode = jsonObject.getString("messageCode");
                        System.out.println("LOG: Langauage count:: " + languageContent);
                        if (statusMessage.equals("Success")) {
                            Gson g = new Gson();
                            // Replaces the whole language content object on the host, so the code
                            // and title must be set on the new object afterwards, as the next
                            // lines do.
                            baseActivity.setLanguageContent(g.fromJson(languageContent, LanguageContent.class));
                            Constants.lang = language;
                            baseActivity.getLanguageContent().setLanguageCode(language);
                            // The title is found by reverse lookup of the code in the same map
                            // that supplied it in onItemSelected.
                            baseActivity.getLanguageContent().setLangTitle(Constants.getKeyByValue(baseActivity.getAllLanguages(), language));
                            // Started before the restart below; its callback writes into the same
                            // baseActivity instance.
                            getRegConfigs(baseActivity.getLanguageContent().getLanguageCode());
                            // Mode 0 is Context.MODE_PRIVATE; both "language" and "selLang"
                            // receive the same code, and apply writes in the background without
                            // blocking this callback.
                            SharedPreferences language_preference = baseActivity.getSharedPreferences("LangPref", 0);
                            SharedPreferences.Editor editor = language_preference.edit();
                            editor.putString("language", language);
                            editor.putString("selLang", language);
                            editor.apply();
                            // Finishes and restarts the host with its own intent plus "fromScreen"
                            // set to "ContactUs", so the screen is rebuilt with the new labels.
                            Intent intent = getActivity().getIntent();
                            intent.putExtra("fromScreen", "ContactUs");
                            getActivity().finish();
                            startActivity(intent);
                        } else {
                            if (baseActivity.getErrorCode(messageCode) != null && !baseActivity.getErrorCode(messageCode).equals("")) {
                                baseActivity.createAlert(getActivity(), baseActivity.getErrorCode(messageCode));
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
                    // The alert text comes from the language content still in place, since the new
                    // labels never arrived.
                    baseActivity.createAlert(baseActivity, baseActivity.getLanguageContent().getAlerts().getAm114());
                }
            });
        } catch (JSONException e) {
            System.out.println("LOG: String data response: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Loads the registration configuration for the language: field lengths and the video path are
     * stored on the callback thread, and the remaining lists are built on a background thread. A
     * JSONException from createJsonBody propagates to the catch in fetchLabels.
     */
    private void getRegConfigs(String languageCode) throws JSONException {
        LanguageApi cr = Constants.getInterface();
        Map<String, String> jsonParams = new HashMap<>();
        jsonParams.put("languageCode", languageCode);
        cr.verifyRegConfigs(Constants.createJsonBody(jsonParams)).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> callLabels, Response<String> response) {
                if (response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String statusMessage = jsonObject.getString("statusMessage");
                        String messageCode = jsonObject.getString("messageCode");
                        // Every key below is read with getString or getJSONArray, which throw when
                        // it is absent; one missing key sends control to the catch and none of the
                        // later values is stored.
                        if (statusMessage.equals("Success")) {
                            JSONArray jsonQuestionsArray = jsonObject.getJSONArray("masterSecurityQuestions");
                            JSONArray jsonImageArray = jsonObject.getJSONArray("masterSecurityImages");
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
                            String politicallyExposed = jsonObject.getString("politicallyExposed");
                            baseActivity.setVideoPath(jsonObject.getString("sampleVideoPath"));

                            // Field lengths are set synchronously here, so they are in place
                            // before the background task runs.
                            Gson g = new Gson();
                            baseActivity.setFieldLengths(g.fromJson(fieldLengths, FieldLengths.class));

                            // A single-thread executor runs the list building once; shutdown right
                            // after execute lets that queued task finish and then ends the thread,
                            // without waiting for it.
                            ExecutorService executor = Executors.newSingleThreadExecutor();
                            executor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    // The questions list is replaced only when the response has at
                                    // least one question; an empty array keeps the previous list.
                                    // Each entry keeps only its "question" text.
                                    if (jsonQuestionsArray.length() > 0) {
                                        ArrayList<MasterSecurityQuestion> masterSecurityQuestions = new ArrayList<>();
                                        for (int i = 0; i < jsonQuestionsArray.length(); i++) {
                                            try {
                                                JSONObject questionsObject = (JSONObject) jsonQuestionsArray.get(i);
                                                MasterSecurityQuestion masterSecurityQuestion = new MasterSecurityQuestion();
                                                masterSecurityQuestion.setQuestion(questionsObject.getString("question"));
                                                masterSecurityQuestions.add(masterSecurityQuestion);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        baseActivity.setMasterSecurityQuestions(masterSecurityQuestions);
                                    }
                                    // The list returned by getMasterSecurityImages() is cleared
                                    // and refilled, so each successful call replaces its images.
                                    if (jsonImageArray.length() > 0) {
                                        baseActivity.getMasterSecurityImages().clear();
                                        for (int i = 0; i < jsonImageArray.length(); i++) {
                                            try {
                                                JSONObject imageObject = (JSONObject) jsonImageArray.get(i);
                                                MasterSecurityImage masterSecurityImage = new MasterSecurityImage();
                                                masterSecurityImage.setImageData(imageObject.getString("imageData"));
                                                baseActivity.getMasterSecurityImages().add(masterSecurityImage);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    // Each raw JSON string is handed to a Constants helper and the
                                    // result is stored on the host; salutations and document
                                    // configuration use their own helpers.
                                    baseActivity.setAllLangList(Constants.getDataMap(allLanguages));
                                    baseActivity.setSourceofIncomeList(Constants.getDataMap(sourceOfIncome));
                                    baseActivity.setPurposeofTransferList(Constants.getDataMap(purposeOfTransfer));
                                    baseActivity.setServiceTypesList(Constants.getDataMap(serviceTypes));
                                    baseActivity.setIdentityTypesList(Constants.getDataMap(identityTypes));
                                    baseActivity.setSalutationsList(Constants.getDataMapSalutations(salutations));
                                    baseActivity.setOccuList(Constants.getDataMap(occupations));
                                    baseActivity.setDocConfigList(Constants.getDocumentConfig(documentConfiguration));
                                    baseActivity.setGenderTypes(Constants.getDataMap(genderTypes));
                                    baseActivity.setPoliticalScopes(Constants.getDataMap(politicalScopes));
                                    baseActivity.setPepRelationships(Constants.getDataMap(pepRelationships));
                                    baseActivity.setResidentTypesList(Constants.getDataMap(residentTypes));
                                    baseActivity.setRemitCatList(Constants.getDataMap(remitterCategory));
                                    // The politically exposed list goes through a static setter,
                                    // so it is held at class level rather than by this host
                                    // instance.
                                    BaseActivity.setPolExposedList(Constants.getDataMap(politicallyExposed));
                                }
                            });
                            executor.shutdown();

                        } else {
                            // Same error rule as in getBranches: an alert appears only for a
                            // known, non-empty message.
                            if (baseActivity.getErrorCode(messageCode) != null && !baseActivity.getErrorCode(messageCode).equals("")) {
                                baseActivity.createAlert(baseActivity, baseActivity.getErrorCode(messageCode));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A failure of this follow-up call shows the generic alert from the current
                // language content.
                baseActivity.createAlert(baseActivity, baseActivity.getLanguageContent().getAlerts().getAm114());
            }
        });
    }

    /**
     * Required by OnItemSelectedListener; clearing the selection triggers nothing.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
