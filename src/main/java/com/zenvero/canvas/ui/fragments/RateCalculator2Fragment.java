/*
 * Shows a two-page rate calculator (a RateCalculatorBankFragment page and a
 * RateCalculatorFCFragment page) in a tabbed pager and handles navigation around it. The "Main"
 * argument sets the mode. When it equals "Main", the fragment listens to the static language
 * spinner on OurBranchesActivity. When it is any other non-null value, it shows and handles the
 * static logout icon on NavigationDrawerActivity. Each spinner selection after the first calls
 * fetchLabels. That posts the language code, stores the returned label set on the host activity,
 * starts getRegConfigs to reload the registration lookups, saves the code to preferences and
 * restarts the host activity. The back key is intercepted and opens a screen chosen from the
 * arguments.
 */
package com.zenvero.canvas.ui.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenvero.canvas.R;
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
import com.zenvero.canvas.ui.activities.OurBranchesActivity;
import com.zenvero.canvas.ui.adapters.ViewPagerAdapter;
import com.zenvero.canvas.utils.Constants;
import com.google.android.material.tabs.TabLayout;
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
 * Implements the spinner listener so the fragment itself can be registered on
 * OurBranchesActivity.spLangChange.
 */
public class RateCalculator2Fragment extends Fragment implements AdapterView.OnItemSelectedListener {
    /**
     * The host activity cast to BaseActivity. Labels, alerts, language maps and lookup lists are
     * all read and written through it, including from network callbacks.
     */
    private BaseActivity activity;
    private View view;
    ViewPagerAdapter viewPagerAdapter;
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Arguments read in onViewCreated and again on every back-key press.
     */
    private Bundle bundle;
    /**
     * Index of the most recently selected tab, set in onTabSelected.
     */
    private int pos = 0;
    /**
     * Counts spinner callbacks so the first one does not start a fetch. A Spinner usually reports
     * its current selection soon after a listener is attached.
     */
    private int check = 0;


    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.frag_rate_calc_two, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Throws ClassCastException if the host is not a BaseActivity.
        activity = (BaseActivity) getActivity();
        bundle = getArguments();
        System.out.println("LOG:: Bundle: " + bundle);

        // In "Main" mode this fragment becomes the listener of a static spinner; onDestroyView
        // removes it again.
        if (bundle != null) {
            if (bundle.getString("Main") != null) {
                if (Objects.equals(bundle.getString("Main"), "Main")) {
                    OurBranchesActivity.spLangChange.setOnItemSelectedListener(this);
                }
            }
        }

        // Runs only for a non-null "Main" value other than "Main". With no "Main" argument,
        // neither the spinner nor the logout icon is wired.
        if (bundle != null) {
            if (bundle.getString("Main") != null) {
                if (!Objects.equals(bundle.getString("Main"), "Main")) {
                    NavigationDrawerActivity.ivLogout.setVisibility(View.VISIBLE);
                    NavigationDrawerActivity.ivLogout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Dialog texts are read from the label set current at click time.
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle(activity.getLanguageContent().getCommon().getLogout());
                            builder.setMessage(activity.getLanguageContent().getCommon().getLogoutConfirm());
                            builder.setPositiveButton(activity.getLanguageContent().getCommon().getYes(), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Yes opens LoginActivity and finishes the host, so back
                                    // cannot return to it.
                                    Intent intent = new Intent(activity, LoginActivity.class);
                                    startActivity(intent);
                                    Objects.requireNonNull(activity).finish();
                                }
                            });

                            builder.setNegativeButton(activity.getLanguageContent().getCommon().getNo(), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });


                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        }
                    });
                }
            }
        }

        viewPager = (ViewPager) view.findViewById(R.id.viewPager_rate_calc);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs_rate_calc);
        // Creates one tab per adapter page and keeps tab selection in step with the pager once the
        // adapter is set.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.red));

        tabLayout.setTabTextColors(
                getResources().getColor(R.color.brown),
                getResources().getColor(R.color.red));

        System.out.println("LOG:: Tab position on create:: " + tabLayout.getSelectedTabPosition());

        // With this behaviour, only the visible page reaches the resumed state; the other is held
        // at started.
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // Page order fixes tab indices: 0 is RateCalculatorBankFragment, 1 is
        // RateCalculatorFCFragment. Titles come from the label set current when the view is built.
        viewPagerAdapter.addFrag(new RateCalculatorBankFragment(false), activity.getLanguageContent().getCommonNew().getLblCommon1());
        viewPagerAdapter.addFrag(new RateCalculatorFCFragment(false), activity.getLanguageContent().getCommon().getForeignCurrency());
        viewPager.setCurrentItem(0, false);

        // With only two pages, a limit of 2 keeps both pages alive whichever one is shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(viewPagerAdapter);
        // Moves the tab indicator when the user swipes the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                System.out.println("LOG:: Tab position:: " + tab.getPosition());
                pos = tab.getPosition();
                // Moves the pager when the user taps a tab, so tabs and pages stay matched in both
                // directions.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // The root view must hold focus, or the key listener below receives no back-key events.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP means one press navigates once. Returning true consumes
                // the event, so the default back handling does not also run.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (bundle != null) {
                        if (bundle.getString("Main") != null) {
                            if (Objects.equals(bundle.getString("Main"), "Main")) {
                                // "fromActivity" is consulted only in "Main" mode:
                                // "ForgotUsername" and "ForgotPassword" reopen those screens, and
                                // any other value or no value opens LoginActivity.
                                if (bundle.getString("fromActivity") != null && bundle.getString("fromActivity").equals("ForgotUsername")) {
                                    Intent intent = new Intent(activity, ForgotUsernameActivity.class);
                                    startActivity(intent);
                                } else if (bundle.getString("fromActivity") != null && bundle.getString("fromActivity").equals("ForgotPassword")) {
                                    Intent intent = new Intent(activity, ForgotPasswordActivity.class);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(activity, LoginActivity.class);
                                    startActivity(intent);
                                }
                            } else {
                                // A "Main" value other than "Main", a missing "Main" key and
                                // missing arguments all lead to NavigationDrawerActivity.
                                System.out.println("LOG:: Back pressed");
                                Intent intent = new Intent(activity, NavigationDrawerActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            System.out.println("LOG:: Back pressed");
                            Intent intent = new Intent(activity, NavigationDrawerActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        System.out.println("LOG:: Back pressed");
                        Intent intent = new Intent(activity, NavigationDrawerActivity.class);
                        startActivity(intent);
                    }

                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Clears the listener only if it is still this fragment, so a registration made by another
        // instance is left in place.
        if (OurBranchesActivity.spLangChange != null && OurBranchesActivity.spLangChange.getOnItemSelectedListener() == this) {
            OurBranchesActivity.spLangChange.setOnItemSelectedListener(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The displayed item text is the key into getAllLanguages(), whose value is the language
        // code sent to fetchLabels.
        String text = adapterView.getSelectedItem().toString();
        System.out.println("LOG:: Item:: " + text);
        System.out.println("LOG:: Check: " + check);
        check++;
        // check is 1 on the first callback, so that one only logs. Every later selection fetches,
        // including re-selecting the same language.
        if (check > 1) {
            System.out.println("LOG:: Item:: " + text);
            System.out.println("LOG:: Item:: " + activity.getAllLanguages().get(text));
            fetchLabels(activity.getAllLanguages().get(text));
        }
    }

    /**
     * Posts the language code, and on "Success" swaps the activity's label set, records the code
     * and title, refreshes registration lookups, persists the choice and restarts the host
     * activity. Other status messages show a mapped error alert; a network failure shows alert
     * Am114.
     */
    private void fetchLabels(final String lang) {
        LanguageApi languageApi = Constants.getInterface();
        Map<String, String> params = new HashMap<>();
        params.put("languageCode", lang);
        try {
            // The request is asynchronous. The surrounding catch handles a JSONException from
            // building the request body; parse errors in the response are caught inside
            // onResponse.
            languageApi.postData(Constants.createJsonBody(params)).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    System.out.println("LOG: String data response: " + response.body());
                    // A missing body, such as an unsuccessful HTTP response, ends the callback
                    // with no alert.
                    if (response.body() == null) {
                        return;
                    }
                    try {
                        // getString throws if any of the three keys is missing, which skips to the
                        // catch with nothing changed.
                        JSONObject json = new JSONObject(response.body());
                        String languageContent = json.getString("languageContent");
                        String statusMessage = json.getString("statusMessage");
                        String messageCode = json.getString("messageCode");
                        System.out.println("LOG: Langauage count:: " + languageContent);
                        if (statusMessage.equals("Success")) {
                            Gson gson = new Gson();
                            // The new LanguageContent must be set first, because the code and
                            // title below are written onto that new object.
                            activity.setLanguageContent(gson.fromJson(languageContent, LanguageContent.class));
                            Constants.lang = lang;
                            activity.getLanguageContent().setLanguageCode(lang);
                            // Finds the display name for the code by searching the name-to-code
                            // map by value.
                            activity.getLanguageContent().setLangTitle(Constants.getKeyByValue(activity.getAllLanguages(), lang));
                            // getRegConfigs is only started here and finishes on its own later. A
                            // JSONException from building its request is caught by the catch
                            // below.
                            getRegConfigs(activity.getLanguageContent().getLanguageCode());
                            // Writes the same code under both "language" and "selLang".
                            SharedPreferences.Editor editor = Objects.requireNonNull(activity).getSharedPreferences("LangPref", Context.MODE_PRIVATE).edit();
                            editor.putString("language", lang);
                            editor.putString("selLang", lang);
                            editor.apply();
                            // Reuses the intent that launched the host and adds a "RateCalculator"
                            // extra. The host is finished before the restart, so only the new
                            // instance remains.
                            Intent intent = activity.getIntent();
                            intent.putExtra("RateCalculator", "RateCalculator");
                            activity.finish();
                            startActivity(intent);
                        } else {
                            // An alert appears only when messageCode maps to a non-empty error
                            // text; otherwise the failure is silent.
                            if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                activity.createAlert(activity, Objects.requireNonNull(activity.getErrorCode(messageCode)));
                            }
                        }
                    } catch (JSONException e) {
                        // json error
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    System.out.println("LOG: String data failure response: " + t.getMessage());
                    // The alert text comes from the label set in place before this request.
                    activity.createAlert(activity, activity.getLanguageContent().getAlerts().getAm114());
                }
            });
        } catch (JSONException e) {
            System.out.println("LOG: String data response: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Reloads registration lookups for languageCode onto the host activity. Throws JSONException
     * only when building the request body; response errors are handled inside the callback.
     */
    private void getRegConfigs(final String languageCode) throws JSONException {
        LanguageApi languageApi = Constants.getInterface();
        Map<String, String> params = new HashMap<>();
        params.put("languageCode", languageCode);

        languageApi.verifyRegConfigs(Constants.createJsonBody(params)).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A missing body is ignored without an alert.
                if (response.body() != null) {
                    try {
                        JSONObject json = new JSONObject(response.body());
                        String statusMessage = json.getString("statusMessage");
                        final String messageCode = json.getString("messageCode");
                        if (statusMessage.equals("Success")) {
                            // Every key below is read before anything is stored. One missing key
                            // throws into the catch, and none of the values, not even the video
                            // path, are applied.
                            final JSONArray questionsArray = json.getJSONArray("masterSecurityQuestions");
                            final JSONArray imagesArray = json.getJSONArray("masterSecurityImages");
                            final String allLang = json.getString("allLanguages");
                            final String sourceOfIncome = json.getString("sourceOfIncome");
                            final String purposeOfTransfer = json.getString("purposeOfTransfer");
                            final String serviceTypes = json.getString("serviceTypes");
                            final String identityTypes = json.getString("identityTypes");
                            final String salutations = json.getString("salutations");
                            final String residentTypes = json.getString("residentTypes");
                            final String occupations = json.getString("occupations");
                            final String documentConfiguration = json.getString("documentConfiguration");
                            final String fieldLengths = json.getString("fieldLengths");
                            final String genderTypes = json.getString("genderTypes");
                            final String politicalScopes = json.getString("politicalScopes");
                            final String pepRelationships = json.getString("pepRelationships");
                            final String remitterCategory = json.getString("remitterCategory");
                            final String politicallyExposed = json.getString("politicallyExposed");
                            activity.setVideoPath(json.getString("sampleVideoPath"));

                            Gson gson = new Gson();
                            // Field lengths are set on the callback's thread; everything else is
                            // handed to a background thread.
                            activity.setFieldLengths(gson.fromJson(fieldLengths, FieldLengths.class));

                            // A single worker thread runs the one task below. shutdown() after
                            // submitting lets the task finish and then ends the thread.
                            ExecutorService executor = Executors.newSingleThreadExecutor();
                            executor.execute(new Runnable() {
                                @Override
                                public void run() {

                                    // An empty array keeps the activity's previous questions. A
                                    // non-empty one replaces them with a new list. An element that
                                    // is not an object or lacks "question" is skipped, and the
                                    // loop continues.
                                    if (questionsArray.length() > 0) {
                                        ArrayList<MasterSecurityQuestion> questions = new ArrayList<>();
                                        for (int i = 0; i < questionsArray.length(); i++) {
                                            try {
                                                JSONObject questionObject = (JSONObject) questionsArray
                                                        .get(i);
                                                MasterSecurityQuestion msq = new MasterSecurityQuestion();
                                                msq.setQuestion(questionObject.getString("question"));
                                                questions.add(msq);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        activity.setMasterSecurityQuestions(questions);
                                    }

                                    // The activity's existing list is cleared and refilled, so
                                    // each successful call replaces its images.
                                    if (imagesArray.length() > 0) {
                                        activity.getMasterSecurityImages().clear();
                                        for (int i = 0; i < imagesArray.length(); i++) {
                                            try {
                                                // A bad element is skipped just as with questions,
                                                // so the refilled list can be shorter than the
                                                // array.
                                                JSONObject imageObject = (JSONObject) imagesArray
                                                        .get(i);
                                                MasterSecurityImage msq = new MasterSecurityImage();
                                                msq.setImageData(imageObject.getString("imageData"));
                                                activity.getMasterSecurityImages().add(msq);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    // Unlike the questions and images, these lists are replaced on
                                    // every successful response, even when the server sends an
                                    // empty value.
                                    activity.setAllLangList(Constants.getDataMap(allLang));
                                    activity.setSourceofIncomeList(Constants.getDataMap(sourceOfIncome));
                                    activity.setPurposeofTransferList(Constants.getDataMap(purposeOfTransfer));
                                    activity.setServiceTypesList(Constants.getDataMap(serviceTypes));
                                    activity.setIdentityTypesList(Constants.getDataMap(identityTypes));
                                    // Salutations go through their own parser instead of
                                    // getDataMap.
                                    activity.setSalutationsList(Constants.getDataMapSalutations(salutations));
                                    activity.setOccuList(Constants.getDataMap(occupations));
                                    activity.setDocConfigList(Constants.getDocumentConfig(documentConfiguration));
                                    activity.setGenderTypes(Constants.getDataMap(genderTypes));
                                    activity.setPoliticalScopes(Constants.getDataMap(politicalScopes));
                                    activity.setPepRelationships(Constants.getDataMap(pepRelationships));
                                    activity.setResidentTypesList(Constants.getDataMap(residentTypes));
                                    activity.setRemitCatList(Constants.getDataMap(remitterCategory));
                                    // This setter is static, so the politically-exposed list is
                                    // shared across BaseActivity instances rather than held per
                                    // activity.
                                    BaseActivity.setPolExposedList(Constants.getDataMap(politicallyExposed));
                                }
                            });
                            // Does not cancel the task just submitted; it only stops new tasks
                            // from being accepted.
                            executor.shutdown();
                        } else {
                            // As in fetchLabels, only a non-empty mapped error text produces an
                            // alert.
                            if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                activity.createAlert(activity, Objects.requireNonNull(activity.getErrorCode(messageCode)));
                            }
                        }
                    } catch (JSONException e) {
                        // json error
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Any transport failure shows alert Am114 from the current label set.
                activity.createAlert(activity, activity.getLanguageContent().getAlerts().getAm114());
            }
        });
    }
}
