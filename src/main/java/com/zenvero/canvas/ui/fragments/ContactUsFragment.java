/*
 * Shows a contact page whose texts come from a server call keyed by the activity's current
 * language code; when it succeeds, the views are looked up, fonts are applied, and the texts are
 * filled from a Gson-parsed ContactUsContent. The back key goes to the forgot-username,
 * forgot-password or login screen when the "Main" argument is present, and otherwise to
 * NavigationDrawerActivity. With "Main" present, the fragment also listens to ReferenceActivity's
 * static language spinner. A user's choice there fetches that language's labels, stores them in
 * the host BaseActivity and in shared preferences, starts a registration-config fetch, then
 * restarts the host activity. The registration configs are parsed into the activity's lists on a
 * one-off background thread.
 */
package com.zenvero.canvas.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.ContactUsContent;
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
 * Also acts as the item listener for the shared language spinner, but is registered only when
 * opened with the "Main" argument.
 */
public class ContactUsFragment extends Fragment implements AdapterView.OnItemSelectedListener {
    private View view;
    private ImageView progressBar, tvHeader;
    private TextView tvMainHead, tvSubHead, tvMainPara, tvHeadOffice, tvAddrOne, tvAddrTwo, tvAddrThree, tvAddrFour,
            tvTel, tvTelVal, tvFax, tvFaxValue, tvCust, tvCustValue, tvEmail, tvEmailVal;
    private BaseActivity activity;
    private Bundle bundle;
    /**
     * Counts onItemSelected calls so the first one can be skipped; it is an instance field, so a
     * recreated fragment starts again at 0.
     */
    private int check = 0;

    public ContactUsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.activity_contact_us, container, false);
        // Assumes the host extends BaseActivity; any other host makes this cast throw
        // ClassCastException.
        activity = (BaseActivity) getActivity();
        progressBar = view.findViewById(R.id.pb_contact_us);
        // Glide plays the raw spinner resource as the loading image; it is hidden again in each
        // network callback.
        Glide.with(activity)
                .load(R.raw.amec_spinner)
                .into(progressBar);

        // Arguments may be null, so every read below checks bundle first.
        bundle = this.getArguments();

        // Without a network only an alert is shown, initUI never runs, and the text views stay
        // unbound and empty.
        if (activity.isNetworkAvailable()) {
            try {
                progressBar.setVisibility(View.VISIBLE);
                getContactUsData();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            activity.createAlert(activity, getString(R.string.no_internet_connection));
        }

        // The root view must be focusable and focused to receive key events through the
        // OnKeyListener below.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_UP is acted on, so one press of back navigates once; returning true
                // consumes it, while other keys return false and pass on.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (bundle != null && bundle.getString("Main") != null && Objects.equals(bundle.getString("Main"), "Main")) {
                        // fromActivity picks the target: "ForgotUsername" or "ForgotPassword" open
                        // those screens, and any other value or none opens LoginActivity.
                        if (bundle.getString("fromActivity") != null && bundle.getString("fromActivity").equals("ForgotUsername")) {
                            Intent intent = new Intent(activity, ForgotUsernameActivity.class);
                            startActivity(intent);
                        }else if (bundle.getString("fromActivity") != null && bundle.getString("fromActivity").equals("ForgotPassword")) {
                            Intent intent = new Intent(activity, ForgotPasswordActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(activity, LoginActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        System.out.println("LOG:: Back pressed");
                        int count = getFragmentManager().getBackStackEntryCount();
                        System.out.println("LOG:: Count:: " + count);
                        // Without the "Main" marker, back always starts NavigationDrawerActivity
                        // instead of popping the fragment back stack.
                        Intent intent = new Intent(activity, NavigationDrawerActivity.class);
                        startActivity(intent);
                    }
                    return true;
                }
                return false;
            }
        });

        // spLangChange is a static field shared with other screens, so this registration is undone
        // in onDestroyView.
        if(bundle != null && bundle.getString("Main") != null && Objects.equals(bundle.getString("Main"), "Main"))
        ReferenceActivity.spLangChange.setOnItemSelectedListener(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the listener only while it is still this fragment, so a listener installed later
        // by another screen is left in place.
        if (ReferenceActivity.spLangChange != null && ReferenceActivity.spLangChange.getOnItemSelectedListener() == this)
            ReferenceActivity.spLangChange.setOnItemSelectedListener(null);
    }


    /**
     * Sends {"languageCode": current code} and fills the page asynchronously; put can throw
     * JSONException, which onCreateView catches.
     */
    private void getContactUsData() throws JSONException {
        LanguageApi call = Constants.getInterface();
        JSONObject jsonData = new JSONObject();
        jsonData.put("languageCode", activity.getLanguageContent().getLanguageCode());


        System.out.println("LOG::: Param String:: " + jsonData.toString());

        Call<String> callP = call.fetchContactUsData(jsonData.toString());
        // Runs asynchronously; Retrofit on Android delivers these callbacks on the main thread, so
        // views are touched directly.
        callP.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body::: " + response.body());
                System.out.println("LOG:: Response::: " + response);

                try {
                    // A null body or non-2xx status leaves the page unbound and blank, with only
                    // the spinner hidden.
                    if (response.body() != null && response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(response.body());
                        try {

                            // A missing "contactusContent" key throws before initUI, so the inner
                            // catch leaves the views unbound.
                            String contentString = jsonObject.getString("contactusContent");
                            // initUI must come first: it assigns the text-view fields that
                            // setTypeface and the setText calls below dereference.
                            initUI();
                            setTypeface();
                            System.out.println("LOG: Contact us content:: " + contentString);
                            Gson gson = new Gson();
                            ContactUsContent cont = gson.fromJson(contentString, ContactUsContent.class);
                            // If parsing yields null, the views keep their layout text but still
                            // get their fonts.
                            if (cont != null) {
                                tvMainHead.setText(cont.getMainHeading());
                                tvSubHead.setText(cont.getSubHeading());
                                tvMainPara.setText(cont.getMainParagraph());
                                tvHeadOffice.setText(cont.getOfficeAddress());
                                tvAddrOne.setText(cont.getAddress1());
                                tvAddrTwo.setText(cont.getAddress2());
                                tvAddrThree.setText(cont.getAddress3());
                                tvAddrFour.setText(cont.getAddress4());
                                tvTel.setText(cont.getPhoneText());
                                tvTelVal.setText(cont.getPhoneContent());
                                tvFax.setText(cont.getFax());
                                tvFaxValue.setText(cont.getFaxContent());
                                tvCust.setText(cont.getHotlineText());
                                tvCustValue.setText(cont.getHotlineContent());
                                tvEmail.setText(cont.getEmailText());
                                tvEmailVal.setText(cont.getEmailContent());
                            }
                        } catch (JSONException jex) {
                            jex.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Failure only hides the spinner; no alert is shown, and the page stays unbound.
                progressBar.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Sets the drawer header label when that static header exists, binds the sixteen text views,
     * and wires the three social icons to open fixed links.
     */
    private void initUI() {
        // The static header may be null when NavigationDrawerActivity has not set it, so it is
        // only updated when present.
        if (NavigationDrawerActivity.tvHeader != null)
            NavigationDrawerActivity.tvHeader.setText(activity.getLanguageContent().getMenuLabels().getLblContact());

        tvMainHead = view.findViewById(R.id.tv_cont_us_main_header);
        tvSubHead = view.findViewById(R.id.tv_cont_us_sub_header);
        tvMainPara = view.findViewById(R.id.tv_cont_us_main_para);
        tvHeadOffice = view.findViewById(R.id.tv_head_office);
        tvAddrOne = view.findViewById(R.id.tv_address_one);
        tvAddrTwo = view.findViewById(R.id.tv_address_two);
        tvAddrThree = view.findViewById(R.id.tv_address_three);
        tvAddrFour = view.findViewById(R.id.tv_address_four);
        tvTel = view.findViewById(R.id.tv_tel_head);
        tvTelVal = view.findViewById(R.id.tv_tel_value);
        tvFax = view.findViewById(R.id.tv_fax);
        tvFaxValue = view.findViewById(R.id.tv_fax_value);
        tvCust = view.findViewById(R.id.tv_cust_service_head);
        tvCustValue = view.findViewById(R.id.tv_cust_service_value);
        tvEmail = view.findViewById(R.id.tv_email_head);
        tvEmailVal = view.findViewById(R.id.tv_email_value);

        ImageView ivFb = view.findViewById(R.id.iv_fb);
        ImageView ivTwitter = view.findViewById(R.id.iv_twitter);
        ImageView ivInsta = view.findViewById(R.id.iv_insta);

        // Each icon hands its fixed link to getOpenIntent, using the host activity as the context.
        ivFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("LOG: Fb clicked: ");
                getOpenIntent(activity, "https://facebook.example/CompanyPage/");
            }
        });

        ivTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOpenIntent(activity, "https://twitter.example/company_page?s=09");
            }
        });

        ivInsta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOpenIntent(activity, "https://instagram.example/companypage/");
            }
        });
    }

    /**
     * Opens a link with an ACTION_VIEW intent; when no app can handle it, startActivity throws,
     * and the catch only logs it, so the tap does nothing.
     */
    public static void getOpenIntent(Context mContext, String link){
        try {

            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            System.out.println("LOG: Fb clicked: " + link);
        } catch (Exception e) {
            System.out.println("LOG: Fb clicked: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The main heading uses the heavy face and every other view the bold one; this must run after
     * initUI, or the fields are null.
     */
    private void setTypeface() {
        tvMainHead.setTypeface(Constants.setTypefaceHeavy(activity));
        tvSubHead.setTypeface(Constants.setTypefaceBold(activity));
        tvMainPara.setTypeface(Constants.setTypefaceBold(activity));
        tvHeadOffice.setTypeface(Constants.setTypefaceBold(activity));
        tvAddrOne.setTypeface(Constants.setTypefaceBold(activity));
        tvAddrTwo.setTypeface(Constants.setTypefaceBold(activity));
        tvAddrThree.setTypeface(Constants.setTypefaceBold(activity));
        tvAddrFour.setTypeface(Constants.setTypefaceBold(activity));
        tvTel.setTypeface(Constants.setTypefaceBold(activity));
        tvTelVal.setTypeface(Constants.setTypefaceBold(activity));
        tvFax.setTypeface(Constants.setTypefaceBold(activity));
        tvFaxValue.setTypeface(Constants.setTypefaceBold(activity));
        tvCust.setTypeface(Constants.setTypefaceBold(activity));
        tvCustValue.setTypeface(Constants.setTypefaceBold(activity));
        tvEmail.setTypeface(Constants.setTypefaceBold(activity));
        tvEmailVal.setTypeface(Constants.setTypefaceBold(activity));
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        String item = parent.getSelectedItem().toString();
        System.out.println("LOG:: Item:: " + item);
        System.out.println("LOG:: Check: " + check);
        // The first callback comes from the spinner's initial selection, not from the user
        check += 1;
        if (check > 1) {
            System.out.println("LOG:: Item:: " + item);
            // getAllLanguages maps the displayed title to a language code; that code, possibly
            // null for an unknown title, is sent to fetchLabels.
            System.out.println("LOG:: Item:: " + activity.getAllLanguages().get(item));
            // Shown here and hidden in both fetchLabels callbacks, except when createJsonBody
            // throws before the call is queued.
            progressBar.setVisibility(View.VISIBLE);
            fetchLabels(activity.getAllLanguages().get(item));
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**
     * Fetches every label for the given language code, and on "Success" swaps the activity's
     * language content, persists the choice and restarts the host activity.
     */
    private void fetchLabels(String langauge) {
        LanguageApi cal = Constants.getInterface();
        Map<String, String> map_ = new HashMap<>();
        map_.put("languageCode", langauge);

        try {
            // createJsonBody can throw JSONException; the outer catch logs it, and no request is
            // made.
            Call<String> call = cal.postData(Constants.createJsonBody(map_));
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    progressBar.setVisibility(View.GONE);
                    System.out.println("LOG: String data response: " + response.body());
                    // A null body ends here silently, after the spinner is already hidden.
                    if (response.body() == null) {
                        return;
                    }
                    JSONObject responseObject = null;
                    try {
                        responseObject = new JSONObject(response.body());
                        // All three keys are required; if any is missing, JSONException skips the
                        // rest and is only logged.
                        String data = responseObject.getString("languageContent");
                        String statusMessage = responseObject.getString("statusMessage");
                        String messageCode = responseObject.getString("messageCode");
                        System.out.println("LOG: Langauage count:: " + data);
                        // Only an exact "Success" status applies the language; anything else goes
                        // to the error-code branch.
                        if (statusMessage.equals("Success")) {

                            Gson gson = new Gson();
                            LanguageContent language = gson.fromJson(data, LanguageContent.class);
                            // The new content replaces the old, then gets the code and a title
                            // found by reverse lookup of that code in the languages map.
                            activity.setLanguageContent(language);
                            Constants.lang = langauge;
                            activity.getLanguageContent().setLanguageCode(langauge);
                            activity.getLanguageContent().setLangTitle(Constants.getKeyByValue(activity.getAllLanguages(), langauge));

                            // Started before the restart below, so its callback may arrive after
                            // the activity has finished; it writes into the same activity object.
                            getRegConfigs(activity.getLanguageContent().getLanguageCode());

                            // Mode 0 is MODE_PRIVATE; both keys get the same code, so later reads
                            // of either see the new language.
                            SharedPreferences sharedPref = activity.getSharedPreferences("LangPref", 0);
                            SharedPreferences.Editor editor = sharedPref.edit();

                            editor.putString("language", langauge);
                            editor.putString("selLang", langauge);
                            editor.apply();

                            // Reuses the host's own intent with a "fromScreen" extra; finishing
                            // and starting it again rebuilds the screen in the new language.
                            Intent intent = activity.getIntent();
                            intent.putExtra("fromScreen", "ContactUs");

                            activity.finish();

                            startActivity(intent);
                        } else {
                            // An alert appears only when the message code maps to non-empty text;
                            // otherwise the failure is silent.
                            if (activity.getErrorCode(messageCode) == null || activity.getErrorCode(messageCode).equals(""))
                                ;
                            else activity.createAlert(activity, activity.getErrorCode(messageCode));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    System.out.println("LOG: String data failure response: " + t.getMessage());
                    // Uses alert am114 from the language content still in place, since the new one
                    // was never applied.
                    activity.createAlert(activity, activity.getLanguageContent().getAlerts().getAm114());
                }
            });
        } catch (JSONException e) {
            System.out.println("LOG: String data response: " + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Loads registration lookup data for the language into the host activity; createJsonBody can
     * throw JSONException to the caller.
     */
    private void getRegConfigs(String languageCode) throws JSONException {
        LanguageApi cal = Constants.getInterface();
        Map<String, String> map_ = new HashMap<>();
        map_.put("languageCode", languageCode);
        Call<String> call = cal.verifyRegConfigs(Constants.createJsonBody(map_));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only a non-null body is handled; the HTTP status is not checked, and a null body
                // is ignored.
                if (response.body() != null) {
                    try {
                        JSONObject objectResponse = new JSONObject(response.body());
                        String statusMessage = objectResponse.getString("statusMessage");
                        String messageCode = objectResponse.getString("messageCode");
                        if (statusMessage.equals("Success")) {
                            // Every key read here is required; one missing key throws before
                            // anything is set, so the activity keeps its old data.
                            final JSONArray jsonArray = objectResponse.getJSONArray("masterSecurityQuestions");
                            final JSONArray jsonArrayImages = objectResponse.getJSONArray("masterSecurityImages");

                            final String allLang = objectResponse.getString("allLanguages");
                            final String sourceOfIncome = objectResponse.getString("sourceOfIncome");
                            final String purposeOfTransfer = objectResponse.getString("purposeOfTransfer");
                            final String serviceTypes = objectResponse.getString("serviceTypes");
                            final String identityTypes = objectResponse.getString("identityTypes");
                            final String salutations = objectResponse.getString("salutations");
                            final String residentTypes = objectResponse.getString("residentTypes");
                            final String occupations = objectResponse.getString("occupations");
                            final String docConfigurations = objectResponse.getString("documentConfiguration");
                            final String fieldLengths = objectResponse.getString("fieldLengths");
                            final String genderTypes = objectResponse.getString("genderTypes");
                            final String politicalScopes = objectResponse.getString("politicalScopes");
                            final String pepRelationships = objectResponse.getString("pepRelationships");
                            final String remitCats = objectResponse.getString("remitterCategory");
                            final String polExpList = objectResponse.getString("politicallyExposed");

                            final String videoPath = objectResponse.getString("sampleVideoPath");
                            // The video path and field lengths are set at once on the callback
                            // thread; the rest is built in the background task.
                            activity.setVideoPath(videoPath);
                            Gson gson = new Gson();

                            FieldLengths fieldLengths1 = gson.fromJson(fieldLengths, FieldLengths.class);
                            activity.setFieldLengths(fieldLengths1);

                            // A one-off single-thread executor; calling shutdown after execute
                            // still lets the queued task run, then frees the thread.
                            ExecutorService executor = Executors.newSingleThreadExecutor();
                            Runnable task;
                            task = new Runnable() {
                                @Override
                                public void run() {
                                    // An empty array keeps the activity's previous questions;
                                    // otherwise a fresh list replaces them, and entries that fail
                                    // to parse are skipped.
                                    if (jsonArray.length() > 0) {
                                        ArrayList<MasterSecurityQuestion> questions = new ArrayList<>();
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject object = null;
                                            try {
                                                object = (JSONObject) jsonArray.get(i);
                                                MasterSecurityQuestion question = new MasterSecurityQuestion();
                                                question.setQuestion(object.getString("question"));
                                                questions.add(question);
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                        activity.setMasterSecurityQuestions(questions);

                                    }

                                    if (jsonArrayImages.length() > 0) {

                                        // The activity's existing list is cleared and refilled,
                                        // so each successful call replaces its images, as the
                                        // questions above are replaced with a new list.
                                        activity.getMasterSecurityImages().clear();
                                        for (int j = 0; j < jsonArrayImages.length(); j++) {
                                            JSONObject object = null;
                                            try {
                                                object = (JSONObject) jsonArrayImages.get(j);
                                                MasterSecurityImage image = new MasterSecurityImage();
                                                image.setImageData(object.getString("imageData"));
                                                activity.getMasterSecurityImages().add(image);
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }

                                    }

                                    // Each list is replaced from its JSON string; salutations and
                                    // document configuration have their own parsers, and the
                                    // politically exposed list is set statically on BaseActivity.
                                    activity.setAllLangList(Constants.getDataMap(allLang));
                                    activity.setSourceofIncomeList(Constants.getDataMap(sourceOfIncome));
                                    activity.setPurposeofTransferList(Constants.getDataMap(purposeOfTransfer));
                                    activity.setServiceTypesList(Constants.getDataMap(serviceTypes));
                                    activity.setIdentityTypesList(Constants.getDataMap(identityTypes));
                                    activity.setSalutationsList(Constants.getDataMapSalutations(salutations));
                                    activity.setOccuList(Constants.getDataMap(occupations));
                                    activity.setDocConfigList(Constants.getDocumentConfig(docConfigurations));
                                    activity.setGenderTypes(Constants.getDataMap(genderTypes));
                                    activity.setPoliticalScopes(Constants.getDataMap(politicalScopes));
                                    activity.setPepRelationships(Constants.getDataMap(pepRelationships));
                                    activity.setResidentTypesList(Constants.getDataMap(residentTypes));
                                    activity.setRemitCatList(Constants.getDataMap(remitCats));
                                    BaseActivity.setPolExposedList(Constants.getDataMap(polExpList));
                                }
                            };
                            executor.execute(task);
                            executor.shutdown();

                        } else {
                            if (activity.getErrorCode(messageCode) == null || activity.getErrorCode(messageCode).equals(""))
                                ;
                            else activity.createAlert(activity, activity.getErrorCode(messageCode));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A transport failure shows alert am114 from the current language content; the
                // activity's existing lists are kept.
                activity.createAlert(activity, activity.getLanguageContent().getAlerts().getAm114());

            }
        });
    }


}
