/*
 * Hosts the profile-editing flow. onCreate shows IdentityFragment in frag_container, and a
 * back-stack listener keeps the four tab labels highlighted to match whichever of the four
 * fragment types sits there. A language spinner lists the titles from getAllLanguages(). A
 * user-made selection posts that language's code to the server, stores the returned
 * LanguageContent and the language preferences, starts getRegConfigs for the code and then
 * restarts this activity. The restart does not wait for the configuration call. getRegConfigs
 * parses the registration lists and the security questions and images, then applies them through
 * BaseActivity setters on a background thread.
 */
package com.zenvero.canvas.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.languagemodels.LanguageContent;
import com.zenvero.canvas.models.registrationconfigsmodels.FieldLengths;
import com.zenvero.canvas.models.registrationconfigsmodels.MasterSecurityImage;
import com.zenvero.canvas.models.registrationconfigsmodels.MasterSecurityQuestion;
import com.zenvero.canvas.network.LanguageApi;
import com.zenvero.canvas.ui.fragments.registration.newuser.EmploymentFragment;
import com.zenvero.canvas.ui.fragments.registration.newuser.IdentityFragment;
import com.zenvero.canvas.ui.fragments.registration.newuser.NewRemittanceFragment;
import com.zenvero.canvas.ui.fragments.registration.newuser.PersonalFragment;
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

public class EditProfileActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {

  /**
   * Tab labels assigned in initUI. setTabBarSelection and the back-stack listener both rely on all
   * four being set.
   */
  public TextView tvIdentity, tvPersonal, tvEmploy, tvBank;
  /**
   * Counts onItemSelected calls so that the first one, caused by the initial selection, does not
   * fetch a language. It is never reset. A successful language change restarts the activity, and
   * the new instance starts again at 0.
   */
  private int check = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_edit_profile);

    // initUI must run first, because setTexttoLabels and setTypeface use the TextView fields it
    // assigns.
    initUI();
    setTexttoLabels();
    setTypeface();

    if (findViewById(R.id.frag_container) != null) {

      Bundle args = new Bundle();
      // Extras from the launching intent are copied first, so the fragment sees whatever the
      // caller passed.
      if (getIntent().getExtras() != null) {
        args.putAll(getIntent().getExtras());
      }
      // Added after the copy, so this marker overrides any incoming extra under the same key.
      args.putString("EditProfile", "EditProfile");

      IdentityFragment bFrag = new IdentityFragment();
      bFrag.setArguments(args);
      // replace is not added to the back stack, so IdentityFragment is the root page of the flow.
      getSupportFragmentManager().beginTransaction().replace(R.id.frag_container, bFrag).commit();
    }

    // Fires whenever fragments are pushed or popped. It re-reads the fragment now in
    // frag_container. Any other fragment type leaves the current highlight unchanged.
    getSupportFragmentManager()
        .addOnBackStackChangedListener(
            new FragmentManager.OnBackStackChangedListener() {
              @Override
              public void onBackStackChanged() {
                Fragment currFragment =
                    getSupportFragmentManager().findFragmentById(R.id.frag_container);

                if (currFragment instanceof IdentityFragment) {
                  setTabBarSelection(tvIdentity);
                } else if (currFragment instanceof PersonalFragment) {
                  setTabBarSelection(tvPersonal);
                } else if (currFragment instanceof EmploymentFragment) {
                  setTabBarSelection(tvEmploy);
                } else if (currFragment instanceof NewRemittanceFragment) {
                  setTabBarSelection(tvBank);
                }
              }
            });
  }

  private void initUI() {
    tvIdentity = findViewById(R.id.tv_identity);
    tvPersonal = findViewById(R.id.tv_personal);
    tvEmploy = findViewById(R.id.tv_employment);
    tvBank = findViewById(R.id.tv_bank);

    // Only the selected border is set here, not the red text colour. Full styling happens once
    // setTabBarSelection is called.
    tvIdentity.setBackground(getResources().getDrawable(R.drawable.rectangle_bottom_border_selected));

    ImageView ivBack = findViewById(R.id.iv_back_edit_profile);
    // Returns to NavigationDrawerActivity with CLEAR_TOP, so an existing instance in the task
    // comes to the top with the activities above it cleared, and this one is finished.
    ivBack.setOnClickListener(
        new View.OnClickListener() {
          public void onClick(View v) {
            Intent intent =
                new Intent(EditProfileActivity.this, NavigationDrawerActivity.class);
            intent.putExtra("editProfile", "editProfile");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
          }
        });

    Spinner spLangChange = findViewById(R.id.sp_lang_change_edit_profile);
    spLangChange.setVisibility(View.VISIBLE);

    ArrayList<String> langArrList = null;
    // The language map's keys are display titles and its values are language codes, since
    // onItemSelected looks up a code by the selected title.
    if (getAllLanguages().keySet() != null)
      langArrList = new ArrayList<String>(getAllLanguages().keySet());

    ArrayAdapter adapter =
        new ArrayAdapter(
            this, android.R.layout.simple_spinner_item, langArrList);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

    // indexOf gives -1 when the current title is not among the keys.
    int i = langArrList.indexOf(getLanguageContent().getLangTitle());
    spLangChange.setAdapter(adapter);

    System.out.println("LOG:: Title:: " + getLanguageContent().getLangTitle());
    // The selection is made before the listener is attached. The counter in onItemSelected still
    // treats the first callback as this initial selection.
    spLangChange.setSelection(i);
    spLangChange.setOnItemSelectedListener(EditProfileActivity.this);
  }

  private void setTexttoLabels() {
    tvIdentity.setText(
            getLanguageContent().getUserManagement().getNewAccountSetup().getLblTab1());
    tvPersonal.setText(
            getLanguageContent().getUserManagement().getNewAccountSetup().getLblTab2());
    tvEmploy.setText(
            getLanguageContent().getUserManagement().getNewAccountSetup().getLblTab3());
    tvBank.setText( getLanguageContent().getUserManagement().getNewAccountSetup().getLblTab4());
  }

  private void setTypeface() {
    tvIdentity.setTypeface(Constants.setTypefaceBold(this));
    tvPersonal.setTypeface(Constants.setTypefaceBold(this));
    tvEmploy.setTypeface(Constants.setTypefaceBold(this));
    tvBank.setTypeface(Constants.setTypefaceBold(this));
  }

  /**
   * Resets all four tabs to brown text with the plain border, then marks only the given view with
   * red text and the selected border. Exactly one tab therefore looks active after each call.
   */
  public void setTabBarSelection(TextView textView) {
    Resources resources = getResources();
    tvIdentity.setTextColor(resources.getColor(R.color.brown));
    tvPersonal.setTextColor(resources.getColor(R.color.brown));
    tvEmploy.setTextColor(resources.getColor(R.color.brown));
    tvBank.setTextColor(resources.getColor(R.color.brown));

    tvIdentity.setBackgroundResource(R.drawable.rectangle_bottom_border);
    tvPersonal.setBackgroundResource(R.drawable.rectangle_bottom_border);
    tvEmploy.setBackgroundResource(R.drawable.rectangle_bottom_border);
    tvBank.setBackgroundResource(R.drawable.rectangle_bottom_border);

    textView.setTextColor(resources.getColor(R.color.red));
    textView.setBackgroundResource(R.drawable.rectangle_bottom_border_selected);
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    // item is a display title, a key of getAllLanguages().
    String item = parent.getSelectedItem().toString();
    System.out.println("LOG:: Item:: " + item);
    System.out.println("LOG:: Check: " + check);
    // Skip the selection fired by the initial setSelection call
    if (++check > 1) {
      System.out.println("LOG:: Item:: " + item);
      System.out.println("LOG:: Item:: " + getAllLanguages().get(item));
      // The title is mapped back to its language code before the request is sent.
      fetchLabels(getAllLanguages().get(item));
    }
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {
  }

  /**
   * Fetch label corresponding to the selected language option.
   *
   * @param lang selected language
   */
  private void fetchLabels(String lang) {

    LanguageApi apiInterface = Constants.getInterface();

    // Code for language label
    Map<String, String> langMap = new HashMap<>();
    // The request body is a JSON object with the single field languageCode.
    langMap.put("languageCode", lang);

    try {
      apiInterface.postData(Constants.createJsonBody(langMap)).enqueue(new Callback<String>() {
        @Override
        public void onResponse(Call<String> call, Response<String> response) {

          System.out.println("LOG: String data response: " + response.body());

          // A response without a body is ignored silently, with no alert and the language
          // unchanged.
          if (response.body() == null) {
            return;
          }

          try {
            // getString throws if languageContent, statusMessage or messageCode is missing. The
            // catch below then logs the error and nothing is applied.
            JSONObject jsonObject = new JSONObject(response.body());

            String langaugeCount = jsonObject.getString("languageContent");
            String statusMessage = jsonObject.getString("statusMessage");
            String messageCode = jsonObject.getString("messageCode");

            System.out.println("LOG: Langauage count:: " + langaugeCount);

            // Only the exact text "Success" applies the new language; any other status falls
            // through to the error-code alert.
            if (statusMessage.equals("Success")) {
              Gson objGson = new Gson();
              // languageContent arrives as a nested JSON string that Gson maps onto
              // LanguageContent.
              LanguageContent languageContent =
                  objGson.fromJson(langaugeCount, LanguageContent.class);
              // The parsed object replaces the stored content first. The code and title are then
              // written onto that new object, because the server payload may not carry them; the
              // title comes from a reverse lookup of the code in the language map.
              setLanguageContent(languageContent);
              Constants.lang = lang;
              getLanguageContent().setLanguageCode(lang);
              getLanguageContent()
                  .setLangTitle(Constants.getKeyByValue(getAllLanguages(), lang));
              // The call is asynchronous. A JSONException thrown while it builds its request is
              // caught by the catch below.
              getRegConfigs(getLanguageContent().getLanguageCode());

              SharedPreferences langSharedPreferences =
                  getSharedPreferences("LangPref", Context.MODE_PRIVATE);
              SharedPreferences.Editor langEditor = langSharedPreferences.edit();
              // Both preference keys receive the same code.
              langEditor.putString("language", lang);
              langEditor.putString("selLang", lang);
              langEditor.apply();

              // restart current activity
              Intent intent = getIntent();
              // Finishing and then starting the same intent recreates the screen, so the labels
              // are rebuilt in the new language and the new instance passes the original extras to
              // its fragment again.
              finish();
              startActivity(intent);
            } else if (getErrorCode(messageCode) != null
                && !getErrorCode(messageCode).equals("")) {
              createAlert(EditProfileActivity.this, getErrorCode(messageCode));
            }

          } catch (JSONException e) {
            e.printStackTrace();
          }
        }

        @Override
        public void onFailure(Call<String> call, Throwable t) {
          // A network failure is logged and alerted; the current language stays in effect.
          System.out.println("LOG: String data failure response: " + t.getMessage());
          // On transport failure the stored language and preferences stay as they were.
          createAlert(EditProfileActivity.this, getLanguageContent().getAlerts().getAm114());
        }
      });

    } catch (JSONException jsonException) {
      // createJsonBody can throw before any request is sent; the error is only logged.
      System.out.println("LOG: String data response: " + jsonException.getMessage());
      jsonException.printStackTrace();
    }
  }

  /**
   * Fetch the registration configuration, security questions and images from the server.
   * @throws JSONException exception handle
   */
  private void getRegConfigs(String lang) throws JSONException {
    // Posts the same single-field languageCode body, this time to verifyRegConfigs.
    LanguageApi apiInterface = Constants.getInterface();

    Map<String, String> langMap = new HashMap<>();
    langMap.put("languageCode", lang);
    apiInterface
        .verifyRegConfigs(Constants.createJsonBody(langMap))
        .enqueue(
            new Callback<String>() {
              @Override
              public void onResponse(Call<String> call, Response<String> response) {

                if (response.body() != null) {
                  JSONObject jsonObject;
                  try {
                    jsonObject = new JSONObject(response.body());
                    String statusMessage = jsonObject.getString("statusMessage");
                    String messageCode = jsonObject.getString("messageCode");

                    if (statusMessage.equals("Success")) {

                      // Every key read below is required. A missing one throws before
                      // setVideoPath, so a partial response applies nothing.
                      JSONArray securityQuesArr = jsonObject.getJSONArray("masterSecurityQuestions");
                      JSONArray securityImagesArr = jsonObject.getJSONArray("masterSecurityImages");
                      String allLanguagesArr = jsonObject.getString("allLanguages");
                      String sourceOfIncomeArr = jsonObject.getString("sourceOfIncome");
                      String purposeOfTransferArr = jsonObject.getString("purposeOfTransfer");
                      String optionsArr = jsonObject.getString("serviceTypes");
                      String identityTypeArr = jsonObject.getString("identityTypes");
                      String salutationArr = jsonObject.getString("salutations");
                      String residentArr = jsonObject.getString("residentTypes");
                      String occupationArr = jsonObject.getString("occupations");
                      String docConfigArr = jsonObject.getString("documentConfiguration");
                      // fieldLengths is read as a string and mapped with Gson, unlike the lists,
                      // which go through Constants helpers.
                      String fieldLengthsObj = jsonObject.getString("fieldLengths");
                      String genderTypesArr = jsonObject.getString("genderTypes");
                      String politicalScope = jsonObject.getString("politicalScopes");
                      String pepRelationships = jsonObject.getString("pepRelationships");
                      String remCatArr = jsonObject.getString("remitterCategory");
                      String politicallyExposed = jsonObject.getString("politicallyExposed");

                      String videoPath = jsonObject.getString("sampleVideoPath");
                      setVideoPath(videoPath);

                      Gson objGson = new Gson();
                      FieldLengths fieldLengths =
                          objGson.fromJson(fieldLengthsObj, FieldLengths.class);
                      setFieldLengths(fieldLengths);

                      // A single-thread executor builds the lists off the calling thread. shutdown
                      // right after execute still lets the queued task finish, after which the
                      // thread ends.
                      ExecutorService executor = Executors.newSingleThreadExecutor();

                      Runnable runnable =
                          new Runnable() {
                            @Override
                            public void run() {

                              // An empty array leaves the previously stored questions in place.
                              // Otherwise a new list replaces them, and entries that fail to parse
                              // are logged and skipped.
                              if (securityQuesArr.length() > 0) {
                                ArrayList<MasterSecurityQuestion> masterSecurityQuestions =
                                    new ArrayList<>();

                                for (int i = 0; i < securityQuesArr.length(); i++) {
                                  try {
                                    JSONObject securityQuesObj = (JSONObject) securityQuesArr.get(i);
                                    MasterSecurityQuestion securityQus =
                                        new MasterSecurityQuestion();
                                    securityQus.setQuestion(securityQuesObj.getString("question"));
                                    masterSecurityQuestions.add(securityQus);

                                  } catch (Exception e) {
                                    e.printStackTrace();
                                  }
                                }

                                setMasterSecurityQuestions(masterSecurityQuestions);
                              }

                              // As with questions, an empty array keeps the old images. The stored
                              // list is cleared only when new images arrive, and malformed entries
                              // are skipped.
                              if (securityImagesArr.length() > 0) {
                                getMasterSecurityImages().clear();
                                for (int i = 0; i < securityImagesArr.length(); i++) {
                                  try {
                                    JSONObject securityImagesObj =
                                        (JSONObject) securityImagesArr.get(i);
                                    MasterSecurityImage securityImage = new MasterSecurityImage();
                                    securityImage.setImageData(
                                        securityImagesObj.getString("imageData"));
                                    // The list returned by getMasterSecurityImages is cleared
                                    // and refilled rather than stored as a new list.
                                    getMasterSecurityImages().add(securityImage);
                                  } catch (Exception e) {
                                    e.printStackTrace();
                                  }
                                }
                              }

                              // Each field is converted from its JSON string by a Constants
                              // helper. Salutations and document configuration use their own
                              // parsers.
                              setAllLangList(Constants.getDataMap(allLanguagesArr));
                              setSourceofIncomeList(Constants.getDataMap(sourceOfIncomeArr));
                              setPurposeofTransferList(Constants.getDataMap(purposeOfTransferArr));
                              setServiceTypesList(Constants.getDataMap(optionsArr));
                              setIdentityTypesList(Constants.getDataMap(identityTypeArr));
                              setSalutationsList(Constants.getDataMapSalutations(salutationArr));
                              setOccuList(Constants.getDataMap(occupationArr));
                              setDocConfigList(Constants.getDocumentConfig(docConfigArr));
                              setGenderTypes(Constants.getDataMap(genderTypesArr));
                              setPoliticalScopes(Constants.getDataMap(politicalScope));
                              setPepRelationships(Constants.getDataMap(pepRelationships));
                              setResidentTypesList(Constants.getDataMap(residentArr));
                              setRemitCatList(Constants.getDataMap(remCatArr));
                              setPolExposedList(Constants.getDataMap(politicallyExposed));
                            }
                          };

                      executor.execute(runnable);
                      executor.shutdown();

                    } else if (getErrorCode(messageCode) != null && !getErrorCode(messageCode).equals("")) {
                      createAlert(EditProfileActivity.this, getErrorCode(messageCode));
                    }

                  } catch (JSONException e) {
                    e.printStackTrace();
                  }
                }
              }

              @Override
              public void onFailure(Call<String> call, Throwable t) {
                // A transport failure shows the same alert as in fetchLabels and leaves every
                // stored configuration unchanged.
                createAlert(EditProfileActivity.this, getLanguageContent().getAlerts().getAm114());
              }
            });
  }
}
