/*
 * Runs the splash screen's startup sequence. A rooted device gets a dialog and no further work. A
 * device with no connection gets an offline dialog. Otherwise, after runtime permissions on newer
 * Android versions, a chain of asynchronous Retrofit calls runs, each started from the previous
 * one's success callback: fetchLabels, then getRegConfigs, getCountries, getLanguages and finally
 * apkVersion. Each step stores what it parsed through inherited setters such as setLanguageContent
 * and setAllCountries. The version check at the end either opens LoginActivity or shows an update
 * dialog. The _isUpdate flag lets onResume replay the whole chain once the user comes back from
 * the store.
 */
package com.zenvero.canvas.ui.activities;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.languagemodels.LanguageContent;
import com.zenvero.canvas.models.registrationconfigsmodels.AllCountries;
import com.zenvero.canvas.models.registrationconfigsmodels.FieldLengths;
import com.zenvero.canvas.models.registrationconfigsmodels.MasterSecurityImage;
import com.zenvero.canvas.models.registrationconfigsmodels.MasterSecurityQuestion;
import com.zenvero.canvas.network.LanguageApi;
import com.zenvero.canvas.utils.Constants;
import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Calls isNetworkAvailable, getErrorCode, createAlert and the get/set methods for shared data
 * without qualification and without defining them, so they come from BaseActivity or one of its
 * ancestors.
 */
public class SplashActivity extends BaseActivity {


    /**
     * Request code passed to every requestPermissions call and matched in
     * onRequestPermissionsResult. Any int works as long as both places use the same one.
     */
    public static final int PERMISSIONS_MULTIPLE_REQUEST = 123;
    /**
     * Declared as an ImageView rather than a ProgressBar because Glide plays the spinner GIF into
     * it. It starts hidden, and every network callback below hides it again.
     */
    private ImageView progressBar;
    private ImageView ivSplashBot;
    private ImageView ivSplash;

    /**
     * Set to true only when the user taps the update button and leaves for the store. onResume
     * reads it to rerun the startup chain once and then clears it, so an ordinary resume,
     * including the first one after onCreate, does nothing.
     */
    private boolean _isUpdate = false;

    /**
     * Installed versionName. getCurrentVersion fills it before the chain starts, and apkVersion's
     * callback reads it as the left side of compareVersions.
     */
    String currentVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        progressBar = findViewById(R.id.pb_splash);
        // Hidden at first even though the spinner GIF is loaded into it a few lines below.
        progressBar.setVisibility(View.GONE);

        ivSplashBot = findViewById(R.id.iv_splash_logo_bottom);
        ivSplashBot.setVisibility(View.VISIBLE);

        // asGif makes Glide decode the raw resource as an animated GIF, so the logo and the
        // spinner both animate.
        Glide.with(this).load(R.raw.amec_splash_screen_final).asGif().into(ivSplashBot);
        Glide.with(this).load(R.raw.amec_spinner).asGif().into(progressBar);
        // Cleared here so that the onResume following this onCreate does not start the chain a
        // second time.
        _isUpdate = false;

        System.out.println("LOG:: Manufacturer: " + Build.MANUFACTURER);

        // Any one of the three root checks returning true is enough to block the app. The dialog's
        // Ok button dismisses it and finishes the activity, and no network request is ever sent.
        if (Constants.checkRootMethod1() || Constants.checkRootMethod2() || Constants.checkRootMethod3()) {
            try {
                AlertDialog.Builder alert = new AlertDialog.Builder(SplashActivity.this);
                alert.setTitle("Info");
                alert.setMessage("App cannot be installed on Rooted / Jail breaking devices");
                alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
                alert.show();
            } catch (Exception e) {}
        } else {
            // The installed version is read before anything else because the last step of the
            // chain, apkVersion, compares it with the server's version.
            if (isNetworkAvailable()) {
                try {
                    getCurrentVersion();
                    // Either asks for permissions first or goes straight to fetchLabels, depending
                    // on the API level.
                    checkAndroidVersion();
                } catch (JSONException e) {

                }
            } else {
                // Offline at start: the dialog's Ok button finishes the activity instead of
                // retrying.
                showAlert();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // True only after the user has left for the store from the update dialog, so the splash
        // work runs again when they return.
        if (_isUpdate) {
            Glide.with(this).load(R.raw.amec_splash_screen_final).asGif().into(ivSplashBot);
            Glide.with(this).load(R.raw.amec_spinner).asGif().into(progressBar);
            _isUpdate = false;

            // A rooted result here starts nothing, leaving the screen as it is.
            if (Constants.checkRootMethod1() || Constants.checkRootMethod2() || Constants.checkRootMethod3()) {

            } else {
                if (isNetworkAvailable()) {
                    try {
                        // Same sequence as in onCreate. The version is read again because the app
                        // may have been updated while the user was in the store.
                        getCurrentVersion();
                        checkAndroidVersion();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    showAlert();
                }
            }
        }
    }

    /**
     * Looks up this app's own PackageInfo with flags 0, which is enough to read versionName.
     */
    private void getCurrentVersion() {
        PackageManager pm = this.getPackageManager();
        PackageInfo pInfo = null;

        try {
            pInfo = pm.getPackageInfo(this.getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        // Stores the installed version string, for example "2.3", for the later comparison.
        currentVersion = pInfo.versionName;
    }

    /**
     * Last step of the chain, started from getLanguages. It posts a body with a single
     * deviceTypeID entry to the version endpoint and reads only the first element of versionList.
     */
    private void apkVersion() throws JSONException {
        try {
            LanguageApi apiInterface = Constants.getApkVersion();
            Map<String, Integer> jsonVersionValues = new HashMap<>();
            jsonVersionValues.put("deviceTypeID", 1);

            Call<String> call = apiInterface.postApkVersion(Constants.createJsonBodyVersion(jsonVersionValues));
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                    try {
                        if (response.body() != null) {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String status = jsonObject.getString("statusCodes");
                            String statusMsg = jsonObject.getString("statusMessage");
                            String msgCode = jsonObject.getString("messageCode");

                            // Only a statusMessage of exactly "Success" leads anywhere. Any other
                            // message leaves the splash screen as it is, with no dialog.
                            if (statusMsg.equals("Success")) {
                                JSONArray jsonArray = (JSONArray) jsonObject.get("versionList");
                                // Only index 0 of versionList is used; any further entries are
                                // ignored.
                                JSONObject jo = (JSONObject) jsonArray.get(0);

                                String version = jo.optString("version");
                                String build = jo.optString("buildNumber");
                                String webDate = jo.optString("createdDate");
                                // optInt gives 0 when "option" is missing, and in the switch below
                                // 0 sends the user straight to login.
                                int option = jo.optInt("option");

                                // An empty or missing version string leaves the user on the splash
                                // screen with no dialog.
                                if (!TextUtils.isEmpty(version)) {

                                    // Both versions are compared part by part as whole
                                    // numbers, e.g. installed "2.3" against server "2.4" gives
                                    // 3 < 4 and takes the update branch. An equal or lower server
                                    // version goes straight to login.
                                    if (compareVersions(currentVersion, version) < 0) {
                                        // Skips navigation and dialogs when the activity is
                                        // already finishing, for example after the user backed out
                                        // while the request was in flight.
                                        if (!isFinishing()) {
                                            // Option 0 goes to login even though the server has a
                                            // newer version. Option 1 offers an optional update,
                                            // option 2 requires one, and any other value does
                                            // nothing.
                                            switch (option) {
                                                case 0:
                                                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                                                    startActivity(intent);
                                                    finish();
                                                    break;
                                                case 1:
                                                    showUpdateDialog(option, "Yes");
                                                    break;
                                                case 2:
                                                    showUpdateDialog(option, "Update");
                                                    break;
                                                default:
                                            }
                                        }
                                    } else {
                                        // Installed version equal to or newer than the server's,
                                        // so login opens without a dialog.
                                        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // On a network-level failure the user sees an alert whose Ok button closes the
                    // activity.
                    progressBar.setVisibility(View.GONE);
                    showRequestFailedAlert();
                }
            });
        } catch (Exception e) {}
    }

    /**
     * Returns a negative, zero or positive int by comparing dot-separated parts as numbers,
     * without parsing them. This means parts of any length cannot overflow. Each part is stripped
     * of non-digits and leading zeros, and a missing part counts as empty. For example, "2.10"
     * against "2.9" compares "10" with "9", and the longer length wins, giving 1. "2.3" against
     * "2.3.0" compares "" with "0" stripped to "", giving 0.
     */
    private static int compareVersions(String a, String b) {
        // split takes a regex, so the dot is escaped to split on a literal period.
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            // A part such as "3b" becomes "3", and "007" becomes "7". A part made only of zeros
            // becomes empty, the same as a missing part.
            String x = i < pa.length ? pa[i].replaceAll("\\D", "").replaceFirst("^0+", "") : "";
            String y = i < pb.length ? pb[i].replaceAll("\\D", "").replaceFirst("^0+", "") : "";
            // With leading zeros gone, a longer digit string is always the larger number. Only
            // digit strings of the same length fall through to lexicographic order, which matches
            // numeric order in that case. Only the sign of the result is meaningful.
            int c = x.length() != y.length() ? x.length() - y.length() : x.compareTo(y);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * Shared failure dialog for the version, countries and languages requests. Because it cannot
     * be cancelled, the user has to press Ok, which finishes the activity.
     */
    private void showRequestFailedAlert() {
        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(SplashActivity.this);
            alertDialog.setCancelable(false);
            alertDialog.setTitle("Alert");
            alertDialog.setMessage("Unable to process your request, try again");
            alertDialog.setPositiveButton("Ok", (dialog, which) -> {
                dialog.dismiss();
                finish();
            });
            alertDialog.show();
        } catch (Exception e) {}
    }

    /**
     * The second argument is used only as the label of the positive button. The dialog cannot be
     * cancelled, so the user has to pick one of its buttons.
     */
    private void showUpdateDialog(int option, String yes) {
        final String packageName = getPackageName();
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(SplashActivity.this);
        alertDialog.setTitle("New App Version");
        alertDialog.setCancelable(false);

        alertDialog.setPositiveButton("" + yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Set before leaving so that onResume reruns the startup checks when the user
                // comes back from the store.
                _isUpdate = true;
                dialog.dismiss();
                try {
                    // Tries the web store link first. If startActivity throws, for example because
                    // no activity handles the link, it falls back to the market scheme.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                            + packageName)));

                } catch (Exception e1) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                }
            }
        });
        // Option 1 adds a No button that continues to login. Option 2 adds only a message, which
        // leaves the update button as the only way out of the dialog.
        if (option == 1) {
            alertDialog.setMessage("New application version is available. Would you like to update ?");
            alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, int which) {
                    // Click listeners already run on the main thread, so runOnUiThread executes
                    // this block immediately.
                    SplashActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            dialog.dismiss();
                            Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                }
            });
        } else if (option == 2) {
            alertDialog.setMessage("Please update the application to new version.");
        }
        alertDialog.show();
    }

    /**
     * Scans the running services reported by ActivityManager and matches them by fully qualified
     * class name, logging the outcome before it returns.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Log.i("Service status", "Running");
                return true;
            }
        }
        Log.i("Service status", "Not running");
        return false;
    }

    /**
     * Offline dialog. Its Ok button finishes the activity, so the user has to reopen the app to
     * retry.
     */
    private void showAlert() {
        try {
            AlertDialog.Builder alert = new AlertDialog.Builder(SplashActivity.this);
            alert.setTitle("Info");
            alert.setMessage("Internet not available, Cross check your internet connectivity and try again");
            alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            alert.show();
        } catch (Exception e) {}
    }

    /**
     * Runtime permissions exist from API 23, so newer devices go through checkPermission before
     * fetchLabels runs. Older devices grant permissions at install time and go straight to
     * fetchLabels.
     */
    private void checkAndroidVersion() throws JSONException {
        if (Build.VERSION.SDK_INT >= 23) {
            checkPermission();
        } else {
            fetchLabels();
        }
    }

    /**
     * First network step: it always asks for the "en" labels. The language code in the response
     * then drives every later request.
     */
    private void fetchLabels() throws JSONException {
        LanguageApi apiInterface = Constants.getInterface();
        Map<String, String> jsonValues = new HashMap<>();
        jsonValues.put("languageCode", "en");

        Call<String> call = apiInterface.postData(Constants.createJsonBody(jsonValues));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                try {
                    if (response.body() != null) {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String contentF = jsonObject.getString("languageContent");
                        String statusF = jsonObject.getString("statusMessage");
                        String msgCodeF = jsonObject.getString("messageCode");

                        // languageContent is read a second time as a JSON object so that
                        // api_message_codes can be stored before the status check. That order is
                        // what lets getErrorCode translate messageCode in the failure branch
                        // below.
                        JSONObject joContent = new JSONObject(jsonObject.getString("languageContent"));
                        JSONObject apiMessageCodes = joContent.getJSONObject("api_message_codes");
                        setApiMessageCodes(apiMessageCodes);

                        if (statusF.equals("Success")) {
                            Gson gson = new Gson();
                            // Gson maps the same languageContent string onto LanguageContent, and
                            // the rest of the chain reads its alerts and language code from there.
                            LanguageContent lc = gson.fromJson(contentF, LanguageContent.class);
                            setLanguageContent(lc);

                            // The next step depends on the content just stored: getRegConfigs is
                            // called with the language code that came back from the server.
                            getRegConfigs(getLanguageContent().getLanguageCode());
                        } else if (getErrorCode(msgCodeF) != null && !getErrorCode(msgCodeF).equals("")) {
                            Constants.createAlert(SplashActivity.this, getErrorCode(msgCodeF));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                try {
                    // Network failure on the first step: a non-cancellable alert whose Ok button
                    // closes the activity.
                    progressBar.setVisibility(View.GONE);
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(SplashActivity.this);
                    alertDialog.setCancelable(false);
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage("Unable to process your request, try again");
                    alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                    alertDialog.show();
                } catch (Exception e) {}
            }
        });
    }

    /**
     * Second step: it loads registration settings for the given language and hands the parsing of
     * the lists to a worker thread.
     */
    private void getRegConfigs(String langCode) throws JSONException {
        LanguageApi apiInterface = Constants.getInterface();
        Map<String, String> jsonValues = new HashMap<>();
        jsonValues.put("languageCode", langCode);

        Call<String> call = apiInterface.verifyRegConfigs(Constants.createJsonBody(jsonValues));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {

                // Hidden on every response, whether it succeeded or not.
                progressBar.setVisibility(View.GONE);

                if (response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String statusF = jsonObject.getString("statusMessage");
                        String msgCodeF = jsonObject.getString("messageCode");

                        if (statusF.equals("Success")) {
                            // Each of these keys is read with a getter that throws when the key is
                            // absent. A missing key therefore ends in the JSONException catch
                            // below, which only prints the error, and the chain stops there.
                            JSONArray securityQuestionsList = jsonObject.getJSONArray("masterSecurityQuestions");
                            JSONArray imagesList = jsonObject.getJSONArray("masterSecurityImages");
                            String langList = jsonObject.getString("allLanguages");
                            String incomeList = jsonObject.getString("sourceOfIncome");
                            String transferList = jsonObject.getString("purposeOfTransfer");
                            String servicesList = jsonObject.getString("serviceTypes");
                            String identityList = jsonObject.getString("identityTypes");
                            String salutationList = jsonObject.getString("salutations");
                            String residenceList = jsonObject.getString("residentTypes");
                            String occuList = jsonObject.getString("occupations");
                            String docConfList = jsonObject.getString("documentConfiguration");
                            String fieldLengthsList = jsonObject.getString("fieldLengths");
                            String genderTypesList = jsonObject.getString("genderTypes");
                            String politicalScopesList = jsonObject.getString("politicalScopes");
                            String pepRelationshipsList = jsonObject.getString("pepRelationships");
                            String remitCatList = jsonObject.getString("remitterCategory");
                            String polExposedList = jsonObject.getString("politicallyExposed");
                            String videoPath = jsonObject.getString("sampleVideoPath");
                            setVideoPath(videoPath);

                            Gson gson = new Gson();
                            // Field lengths are parsed and stored on the callback thread, before
                            // the worker starts, so they are ready by the time getCountries is
                            // called.
                            FieldLengths fl = gson.fromJson(fieldLengthsList, FieldLengths.class);
                            setFieldLengths(fl);

                            // A single-thread executor runs this parsing once. shutdown lets the
                            // queued task finish and then ends the thread. getCountries is started
                            // right after and does not wait for this task.
                            ExecutorService executor = Executors.newSingleThreadExecutor();
                            executor.execute(() -> {
                                // When the server sends no questions, the stored questions list is
                                // not replaced.
                                if (securityQuestionsList.length() > 0) {
                                    ArrayList<MasterSecurityQuestion> masterSecurityQuestionsList = new ArrayList<>();
                                    for (int i = 0; i < securityQuestionsList.length(); i++) {
                                        try {
                                            JSONObject jo = (JSONObject) securityQuestionsList.get(i);
                                            MasterSecurityQuestion sq = new MasterSecurityQuestion();
                                            // Entries that fail to parse are logged and skipped,
                                            // so the stored list can be shorter than the server
                                            // array.
                                            sq.setQuestion(jo.getString("question"));
                                            masterSecurityQuestionsList.add(sq);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    setMasterSecurityQuestions(masterSecurityQuestionsList);
                                }

                                // When the server sends no images, the list already held keeps its
                                // earlier contents.
                                if (imagesList.length() > 0) {
                                    getMasterSecurityImages().clear();
                                    for (int i = 0; i < imagesList.length(); i++) {
                                        try {
                                            JSONObject jo = (JSONObject) imagesList.get(i);
                                            MasterSecurityImage si = new MasterSecurityImage();
                                            si.setImageData(jo.getString("imageData"));
                                            // Images are added to the list already held, which
                                            // is emptied above first, so a rerun replaces the
                                            // earlier entries.
                                            getMasterSecurityImages().add(si);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                // Most lists go through Constants.getDataMap; salutations and
                                // document configuration have their own parsers.
                                setAllLangList(Constants.getDataMap(langList));
                                setSourceofIncomeList(Constants.getDataMap(incomeList));
                                setPurposeofTransferList(Constants.getDataMap(transferList));
                                setServiceTypesList(Constants.getDataMap(servicesList));
                                setIdentityTypesList(Constants.getDataMap(identityList));
                                setSalutationsList(Constants.getDataMapSalutations(salutationList));
                                setOccuList(Constants.getDataMap(occuList));
                                setDocConfigList(Constants.getDocumentConfig(docConfList));
                                setGenderTypes(Constants.getDataMap(genderTypesList));
                                setPoliticalScopes(Constants.getDataMap(politicalScopesList));
                                setPepRelationships(Constants.getDataMap(pepRelationshipsList));
                                setResidentTypesList(Constants.getDataMap(residenceList));
                                setRemitCatList(Constants.getDataMap(remitCatList));
                                setPolExposedList(Constants.getDataMap(polExposedList));
                            });
                            executor.shutdown();

                            // Connectivity is checked again before the next step. Going offline
                            // here gives an alert instead of a finished activity.
                            if (isNetworkAvailable()) {
                                try {
                                    getCountries();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                createAlert(SplashActivity.this, getString(R.string.no_internet_connection));
                            }
                        } else {
                            // Falls back to translating statusMessage when messageCode has no text
                            // of its own.
                            if (getErrorCode(msgCodeF) != null && !getErrorCode(msgCodeF).equals("")) {
                                createAlert(SplashActivity.this, getErrorCode(msgCodeF));
                            } else {
                                createAlert(SplashActivity.this, getErrorCode(statusF));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // The alert text comes from the language content stored by fetchLabels, which must
                // have succeeded for this request to be sent at all.
                createAlert(SplashActivity.this, getLanguageContent().getAlerts().getAm114());
            }
        });
    }

    // This will fetch countries list
    private void getCountries() throws JSONException {
        // Builds the body with JSONObject.toString rather than Constants.createJsonBody. The
        // language code comes from the content that fetchLabels stored.
        LanguageApi apiInterface = Constants.getInterface();
        JSONObject jsonValues = new JSONObject();
        jsonValues.put("languageCode", getLanguageContent().getLanguageCode());
        jsonValues.put("type", 0);

        Call<String> call = apiInterface.fetchCountries(jsonValues.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {

                progressBar.setVisibility(View.GONE);

                System.out.println("LOG:: Response body:; " + response.body());
                if (response.body() != null) {

                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // Parsing happens before the HTTP status is checked. For a non-2xx
                        // response the body is parsed but nothing else is done.
                        if (response.isSuccessful()) {
                            String statusMsg = jsonObject.getString("statusMessage");
                            String msgCode = jsonObject.getString("messageCode");

                            if ("Success".equals(statusMsg)) {
                                JSONArray countryList = jsonObject.getJSONArray("countriesList");
                                // An empty countriesList stops the chain without any alert.
                                if (countryList.length() > 0) {
                                    ExecutorService executor = Executors.newSingleThreadExecutor();
                                    executor.execute(() -> {
                                        ArrayList<AllCountries> countriesList = new ArrayList<>();
                                        for (int i = 0; i < countryList.length(); i++) {
                                            try {
                                                JSONObject jo = (JSONObject) countryList.get(i);
                                                AllCountries ac = new AllCountries();
                                                // All six fields are required. An entry missing any
                                                // of them is logged and left out of the list.
                                                ac.setCountryCode(jo.getString("countryCode"));
                                                ac.setCountryName(jo.getString("countryName"));
                                                ac.setCountryCurrency(jo.getString("countryCurrency"));
                                                ac.setLanguageCode(jo.getString("languageCode"));
                                                ac.setPhoneCode(jo.getString("phoneCode"));
                                                ac.setCurrencyName(jo.getString("currencyName"));
                                                countriesList.add(ac);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        setAllCountries(countriesList);
                                    });
                                    executor.shutdown();
                                    // Successful
                                    if (isNetworkAvailable()) {
                                        // Next step. Like the previous steps, it starts without
                                        // waiting for the worker thread to store the countries.
                                        getLanguages();
                                    } else {
                                        createAlert(SplashActivity.this, getString(R.string.no_internet_connection));
                                    }
                                }
                            } else {
                                if (getErrorCode(msgCode) != null && !getErrorCode(msgCode).equals("")) {
                                    createAlert(SplashActivity.this, getErrorCode(msgCode));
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
                progressBar.setVisibility(View.GONE);
                showRequestFailedAlert();
            }
        });
    }

    /**
     * Fourth step: a request with no body that returns the language list, and on success it starts
     * apkVersion.
     */
    private void getLanguages() {
        LanguageApi apiInterface = Constants.getInterface();
        Call<String> call = apiInterface.getLanguages();
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                progressBar.setVisibility(View.GONE);

                try {
                    if (response.body() != null) {
                        JSONObject jsonObject = new JSONObject(response.body());

                        if (response.isSuccessful()) {
                            String statusMsg = jsonObject.getString("statusMessage");
                            String msgCode = jsonObject.getString("messageCode");

                            if ("Success".equals(statusMsg)) {
                                JSONArray langList = jsonObject.getJSONArray("languageList");

                                ExecutorService executor = Executors.newSingleThreadExecutor();
                                executor.execute(() -> {
                                    // LinkedHashMap keeps entries in server order. A repeated name
                                    // keeps its first position but takes the later value.
                                    Map<String, String> languagesList = new LinkedHashMap<>();
                                    for (int i = 0; i < langList.length(); i++) {
                                        try {
                                            JSONObject jo = (JSONObject) langList.get(i);
                                            languagesList.put(jo.getString("name"), jo.getString("value"));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    setAllLanguages(languagesList);
                                });
                                executor.shutdown();
                                // The version check starts right away; setAllLanguages may still
                                // be pending on the worker thread.
                                apkVersion();
                            } else {
                                if (getErrorCode(msgCode) != null && !getErrorCode(msgCode).equals("")) {
                                    createAlert(SplashActivity.this, getErrorCode(msgCode));
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                showRequestFailedAlert();
            }
        });
    }

    /**
     * Posts a fixed sample JSON object together with an HMAC of it, and shows a toast when the
     * reply reports success.
     */
    private void getHashset() throws JSONException {
        JSONObject jsonValues = new JSONObject();


        jsonValues.put("status", true);
        jsonValues.put("statusCodes", 0);
        jsonValues.put("statusMessage", "string");
        jsonValues.put("messageCode", "string");

        String hmacJson = null;
        String hmacPriPub = null;

        try {
            // HMAC of the exact serialized JSON string, so reordering or changing the fields
            // changes the hash.
            hmacJson = Constants.hashMac(jsonValues.toString(),
                    "YOUR_HMAC_SECRET");
            System.out.println("LOG:: Hmac json string:; " + hmacJson);
        } catch (Exception e) {
            System.out.println("LOG: HMAC EXception: " + e.getMessage());
        }

        try {
            hmacPriPub = Constants.hashMac("YOUR_PUBLIC_KEY",
                    "YOUR_PRIVATE_KEY");
            System.out.println("LOG:: Hmac public-private computed");
        } catch (Exception e) {
            System.out.println("LOG: HMAC EXception: " + e.getMessage());
        }

        // The anonymous interceptor below can only capture effectively final locals, so the
        // reassigned values are copied into final variables first.
        String finalHmacPriPub = hmacPriPub;
        String finalHmacJson = hmacJson;

        // This client's interceptor adds the three headers to every request sent through it. All
        // three timeouts are five minutes.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request mRequest = chain.request();
                        Request.Builder requestBuilder = mRequest.newBuilder()
                                .addHeader("x-publickey", "YOUR_PUBLIC_KEY")
                                .addHeader("x-client", finalHmacPriPub)
                                .addHeader("x-hash", finalHmacJson);
                        return chain.proceed(requestBuilder.build());
                    }
                })
                .readTimeout(5, TimeUnit.MINUTES)
                .connectTimeout(5, TimeUnit.MINUTES)
                .writeTimeout(5, TimeUnit.MINUTES)
                .build();

        // Converters are tried in the order they are added, so ScalarsConverterFactory handles the
        // String bodies as plain text before Gson is consulted.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/api/1.0/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        LanguageApi apiInterface = retrofit.create(LanguageApi.class);
        System.out.println("LOG:: Param object: " + jsonValues.toString());

        // Sends the JSON HMAC with dashes removed and in lower case.
        Call<String> call = apiInterface.hashTest(hmacJson.replace("-", "").toLowerCase());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response body:; " + response);

                try {
                    if (response.body() != null) {
                        if (response.isSuccessful()) {

                            JSONObject jsonObject = new JSONObject(response.body());

                            String statusMsg = jsonObject.getString("statusMessage");
                            String msgCode = jsonObject.getString("messageCode");

                            if ("Success".equals(statusMsg)) {
                                // The only visible result of a successful request here is a short
                                // toast.
                                Toast.makeText(SplashActivity.this, "Success", Toast.LENGTH_SHORT).show();
                            } else {
                                if (getErrorCode(msgCode) != null && !getErrorCode(msgCode).equals("")) {
                                    createAlert(SplashActivity.this, getErrorCode(msgCode));
                                }
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A failure only hides the spinner, with no message to the user.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The two check results are added together. PERMISSION_GRANTED is 0 and PERMISSION_DENIED is
     * -1, so the sum is 0 only when both permissions are granted. For example, granted plus denied
     * gives 0 + -1 = -1, which takes this branch.
     */
    private void checkPermission() throws JSONException {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_NETWORK_STATE) + ContextCompat
                .checkSelfPermission(this,
                        Manifest.permission.READ_PRECISE_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            System.out.println("LOG:: In If zero");
            // Do something, when permissions not granted
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_NETWORK_STATE) && ActivityCompat
                    .shouldShowRequestPermissionRationale(this,
                            Manifest.permission.READ_PRECISE_PHONE_STATE)) {
                System.out.println("LOG:: In If one");
                // If we should give explanation of requested permissions
                Snackbar.make(findViewById(android.R.id.content),
                        "Please Grant Permissions",
                        Snackbar.LENGTH_INDEFINITE).setAction("ENABLE",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The Activity's own requestPermissions is used here. It is
                                // available because this path is only reached on API 23 and later.
                                requestPermissions(new String[]{
                                                Manifest.permission.ACCESS_NETWORK_STATE,
                                                Manifest.permission.READ_PRECISE_PHONE_STATE},
                                        PERMISSIONS_MULTIPLE_REQUEST);
                            }
                        }).show();

            } else {
                // Request permissions
                requestPermissions(new String[]{
                                Manifest.permission.ACCESS_NETWORK_STATE,
                                Manifest.permission.READ_PRECISE_PHONE_STATE},
                        PERMISSIONS_MULTIPLE_REQUEST);
                // The result of this request arrives later in onRequestPermissionsResult, which
                // continues the chain.
                System.out.println("LOG:: In If two");
            }
        } else {
            System.out.println("LOG:: In If three");
            // Do something, when permissions are already granted
            if (isNetworkAvailable()) {
                // Both permissions are already granted, so the chain starts without a prompt.
                fetchLabels();
            } else {
                showAlert();
            }
        }
    }

    /**
     * Only the result for ACCESS_NETWORK_STATE, the first entry in every request array, decides
     * whether to continue. The second permission's result does not change the outcome. An empty
     * grantResults array, as happens when the request is interrupted, leads to no action.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_MULTIPLE_REQUEST:
                if (grantResults.length > 0) {
                    boolean readNet = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (readNet) {
                        // Permissions granted
                        if (isNetworkAvailable()) {
                            try {
                                // Permission granted: the chain starts with fetchLabels, the same
                                // path as when permissions were already held.
                                fetchLabels();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            showAlert();
                        }
                    } else {
                        // Permissions are denied
                        Snackbar.make(findViewById(android.R.id.content),
                                "Please Grant Permissions",
                                Snackbar.LENGTH_INDEFINITE).setAction("ENABLE",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        requestPermissions(new String[]{
                                                        Manifest.permission.ACCESS_NETWORK_STATE,
                                                        Manifest.permission.READ_PRECISE_PHONE_STATE},
                                                PERMISSIONS_MULTIPLE_REQUEST);
                                    }
                                }).show();
                    }
                }
                break;
        }
    }
}
