/*
 * Runs the sign-in screen: field rules from shared configuration, a self-scrolling offers strip,
 * password and device-bound biometric login, language switching, and links to sign-up, recovery
 * and help screens. onCreate reads configuration, requests offers and the push token, and may
 * start biometric login, while onResume rebuilds views, texts and fonts every time the screen
 * returns. Password login runs verifyLogin into LoginVerificationActivity, and biometric login
 * runs verifyBiometricLogin, showBiometricPrompt, the authentication callback and biometricLogin.
 * Picking a new spinner language runs fetchLabels, which stores labels, refreshes configuration
 * through getRegConfigs and restarts the activity. Labels, field lengths and login responses live
 * in state inherited from BaseActivity.
 */
package com.zenvero.canvas.ui.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings.Secure;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.TooltipCompat;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvero.canvas.R;
import com.zenvero.canvas.databases.ZenveroDatabase;
import com.zenvero.canvas.databases.dao.BiometricDAO;
import com.zenvero.canvas.databases.dto.BiometricDTO;
import com.zenvero.canvas.models.LoginResponseModel;
import com.zenvero.canvas.models.languagemodels.LanguageContent;
import com.zenvero.canvas.models.registrationconfigsmodels.FieldLengths;
import com.zenvero.canvas.models.registrationconfigsmodels.MasterSecurityImage;
import com.zenvero.canvas.models.registrationconfigsmodels.MasterSecurityQuestion;
import com.zenvero.canvas.network.LanguageApi;
import com.zenvero.canvas.ui.adapters.LoginOffersAdapter;
import com.zenvero.canvas.ui.fragments.Offers.PostLoginOfferRequest;
import com.zenvero.canvas.ui.fragments.Offers.PostLoginOfferResponse;
import com.zenvero.canvas.ui.fragments.Offers.PreLoginOffersResponse;
import com.zenvero.canvas.utils.ChromeHelpPopup;
import com.zenvero.canvas.utils.Constants;
import com.zenvero.canvas.utils.Strings;
import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;

import java.security.KeyPair;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import timber.log.Timber;

/**
 * This activity contains all methods and UI for login functionality.
 */
public class LoginActivity extends BaseActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {


    /**
     * Counts calls to onItemSelected. onCreate sets it back to 0, and onItemSelected only acts
     * once it is above 1, so the first selection event after creation never triggers a language
     * fetch.
     */
    private int check = 0;

    private static final String TAG = LoginActivity.class.getName();

    /* User name edit text */
    private TextInputEditText tieUsername;

    /* password edit text */
    private TextInputEditText tiePass;

    /* Forgot username textview */
    private TextView tvForgotUsername;

    /* Forgot password textview */
    private TextView tvForgotPassword;

    /* text label OR */
    private TextView tvOR;

    /* Footer copyright  */
    private TextView tvCopyRight;

    /* Alert for username */
    private TextView tvUsernameAlert;

    /* Alert for password */
    private TextView tvPassAlert;

    /* Text description for login using finger print */
    private TextView tvFingerPrint;

    /* Fingerprint container */
    private ImageView ivFingerPrint;

    /* Username input layout */
    private TextInputLayout tilUsername;

    /* Password input layout */
    private TextInputLayout tilPass;

    /* Login button */
    private Button btnLogin;

    /* Signup button */
    private Button btnSignup;

    /* progess bar */
    private ImageView progressBar;

    /* field length configurations */
    private FieldLengths fieldLengths;

    /* boolean for username required*/
    private boolean isUserReq = false;

    /* boolean for password required */
    private boolean isPassReq;

    /* integer for min length username */
    private int userMinLen;

    /*integer for max length username */
    private int userMaxLen;

    /*integer for min length password */
    private int passMinLen;

    /*integer for max length password */
    private int passMaxLen;

    /* user input type */
    private String userFieldType;

    /* password input type */
    private String passFieldType;

    /* constant for finger print intent  */
    private static final int INTENT_AUTHENTICATE = 100;

    /* Bottom textviews */
    private TextView tvContactUs, tvChat, tvRateCalc, tvOurBran, tvFAQ, tvTerms, tvPrivacy;

    /* Random Key store alias name */
    private final String KEY_NAME = UUID.randomUUID().toString();
    /**
     * Firebase instance ID token, filled in asynchronously by the listener registered in onCreate.
     * It stays empty until that task completes, and also if the task fails, and getLoginTrack
     * sends whatever value it holds at that moment.
     */
    private String deviceToken = "";

    /**
     * Horizontal offers strip; its adapter is only attached once the pre-login offers call returns
     * at least one item.
     */
    RecyclerView rvOffers;
    /**
     * Created only when offers arrive; the carousel runnable reads its item count again on every
     * run.
     */
    LoginOffersAdapter Offersadapter;
    /**
     * Replaced wholesale by the server's list in the offers callback, so it never holds a merge of
     * old and new offers.
     */
    List<PreLoginOffersResponse> bannerList;
    /**
     * One scroller instance is reused for every automatic step of the carousel; each step sets a
     * new target position on it before handing it to the layout manager.
     */
    RecyclerView.SmoothScroller smoothScroller;
    /**
     * Bound to the looper of the thread constructing the activity, which is the main thread, so
     * the carousel runnable can touch views; onDestroy clears everything posted to it.
     */
    private final Handler offersHandler = new Handler();
    /**
     * Sets the locale both before and after super.onCreate, then reads field configuration, starts
     * the offers request, copies rule values, requests the push token and may start biometric
     * login at once. Views are not looked up here; initUI does that from onResume, which runs
     * after onCreate.
     */
    protected void onCreate(Bundle savedInstanceState) {
        Constants.setLocale(LoginActivity.this);
        super.onCreate(savedInstanceState);
        this.check = 0;
        Constants.setLocale(LoginActivity.this);

        setContentView(R.layout.activity_main);

        // Field rules come from the shared state kept by the base activity; onResume reads them
        // again because getRegConfigs can replace them.
        fieldLengths = getFieldLengths();

        rvOffers = findViewById(R.id.rvOffers);
        // Horizontal and not reversed, so position 0 is the leftmost banner and the carousel's
        // count maps directly to adapter positions.
        LinearLayoutManager layoutManager
                = new LinearLayoutManager( this,LinearLayoutManager.HORIZONTAL, false);
        rvOffers .setLayoutManager(layoutManager);
        rvOffers.setHasFixedSize(true);
        // Custom smooth scroller that sets a slower, density-based pace for each automatic
        // carousel step.
        smoothScroller = new LinearSmoothScroller(rvOffers.getContext()) {
            private static final float SPEED = 120f;

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Returns milliseconds per pixel: at densityDpi 480 this is 120 / 480 = 0.25 ms,
                // so a 400 px move takes about 100 ms; at 240 dpi it is 0.5 ms per pixel, so the
                // same physical distance of 200 px also takes about 100 ms.
                return SPEED / displayMetrics.densityDpi;
            }

            @Override
            protected int getVerticalSnapPreference() {
                // Applies to the vertical axis only; SNAP_TO_ANY lets the target stop without
                // aligning to a top or bottom edge.
                return LinearSmoothScroller.SNAP_TO_ANY;
            }

        };

        // Starts empty so the field is never null before the offers response replaces it with the
        // server's list.
        bannerList = new ArrayList<>();

        // Fires the network request now; banners appear whenever the callback arrives, independent
        // of the rest of onCreate.
        Offers();

        try {
            // When the register section exists, the required flags, length limits and input types
            // for username and password are copied into fields. Without it the flags stay false,
            // the lengths 0 and the types null, so no field is treated as required. Any exception
            // in this block, such as a null username section, is logged and the rest of onCreate
            // still runs.
            if (getLanguageContent() == null) {
                this.finish();
            }

            // load user and password statuses
            if (fieldLengths.getRegister() != null) {
                isUserReq = fieldLengths.getRegister().getUsername().getIsRequired();
                isPassReq = fieldLengths.getRegister().getPassword().getIsRequired();
                userMinLen = fieldLengths.getRegister().getUsername().getMinLength();
                userMaxLen = fieldLengths.getRegister().getUsername().getMaxLength();
                passMinLen = fieldLengths.getRegister().getPassword().getMinLength();
                passMaxLen = fieldLengths.getRegister().getPassword().getMaxLength();
                userFieldType = Constants.getFieldType(fieldLengths.getRegister().getUsername().getFieldAccept());
                passFieldType = Constants.getFieldType(fieldLengths.getRegister().getPassword().getFieldAccept());
            } else {
                // Shows the raw field configuration object as a short toast when the register
                // section is missing.
                Toast.makeText(LoginActivity.this, "FieldLength Value:"  +fieldLengths, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            Timber.e("Exception ", ex.getMessage());
        }

        // Asynchronous: the listener runs later, so deviceToken can still be empty if a login
        // track is sent before the task completes.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(@NonNull Task<InstanceIdResult> task) {
                // A failed task leaves deviceToken at its empty default.
                if (!task.isSuccessful()) {
                    return;
                }
                // Get the Instance ID token//
                deviceToken = task.getResult().getToken();
            }
        });


        // Reads locally stored biometric records; only the first record's flag is consulted below.
        ZenveroDatabase database = new ZenveroDatabase(LoginActivity.this);
        BiometricDAO biometricDAO = new BiometricDAO();

        List<BiometricDTO> userRecords = biometricDAO.getUserRecords(database.getReadableObj());


        // Auto-start of biometric login on launch needs usable biometrics, at least one stored
        // record, that record's flag stored as the string "true", and a network connection. Unlike
        // the fingerprint icon handler, a missing record or unavailable biometrics shows no alert
        // here; only the offline case does.
        if (canAuthenticateWithBiometrics()) {

            if(userRecords.size()>0) {
                String biometricEnabled = userRecords.get(0).getBiometricEnabled();
                if (biometricEnabled.equals("true")) {
                    if (isNetworkAvailable()) {
                        try {
                            verifyBiometricLogin();
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        createAlert(LoginActivity.this, getString(R.string.no_internet_connection));
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message, which stops the carousel
        // runnable from reposting itself after the activity is gone.
        offersHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }



    /**
     * this method used to preLogin Offers and then slide with smooth scrolling and delay
     */
    private void Offers() {
        // Asks for pre-login offers with offer type 1 and device type 2 in the current
        // Constants.lang language.
        LanguageApi languageApi = Constants.getBaseInterface();
        PostLoginOfferRequest postLoginOfferRequest = new PostLoginOfferRequest();
        postLoginOfferRequest.setOfferType(1);
        postLoginOfferRequest.setDeviceType(2);
        postLoginOfferRequest.setLanguage(Constants.lang);

        Call<PostLoginOfferResponse> offerCall = languageApi.preLoginOfferRequest(postLoginOfferRequest);
        offerCall.enqueue(new Callback<PostLoginOfferResponse>() {
            @Override
            public void onResponse(Call<PostLoginOfferResponse> call, Response<PostLoginOfferResponse> response) {
                // A null body, an empty list or a failed call leaves the strip without an adapter.
                // A single offer is shown without auto-scrolling, and only two or more start the
                // carousel.
                if(response.body()!=null) {
                    bannerList=response.body().getPreLoginListOffersResponseModels();
                    if(bannerList.size()>0) {
                        Offersadapter = new LoginOffersAdapter(LoginActivity.this, bannerList);
                        rvOffers.setAdapter(Offersadapter);
                        if(bannerList.size()>1) {
                            Handler handler = offersHandler;
                            // Self-reposting runnable that bounces between the ends of the list
                            // every 2000 ms, starting 2000 ms after the adapter is set. Its count
                            // and flag persist across runs because the same instance is posted
                            // again each time.
                            handler.postDelayed(new Runnable() {

                                int count = 0;
                                boolean flag = true;

                                @Override
                                public void run() {
                                    // Trace with 3 items: count 0 sets flag true and moves to 1;
                                    // at 1 the flag stays true and it moves to 2; at 2, the last
                                    // index, the flag turns false and it moves to 1, then 0; then
                                    // the flag turns true again, giving targets 1, 2, 1, 0, 1 and
                                    // so on. The outer check ends the loop only if count reaches
                                    // or passes the item count.
                                    if (count < Offersadapter.getItemCount()) {
                                        if (count == Offersadapter.getItemCount() - 1) {
                                            flag = false;
                                        } else if (count == 0) {
                                            flag = true;
                                        }
                                        if (flag) count++;
                                        else count--;
                                        smoothScroller.setTargetPosition(count);
                                        rvOffers.getLayoutManager().startSmoothScroll(smoothScroller);

                                        // Reposting on offersHandler is what keeps the loop alive,
                                        // and it is also what lets onDestroy remove it.
                                        handler.postDelayed(this, 2000);
                                    }
                                }
                            }, 2000);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<PostLoginOfferResponse> call, Throwable t) {

            }
        });
    }
    /**
     * This method used to init views and initialize with language constants
     * It helps to check all the button actions in the screen.
     */
    private void initUI() {

        // Runs from onResume on every return to the screen, so all lookups, listeners, the spinner
        // adapter and the progress image load are redone each time. Both alert labels start hidden
        // and are shown only by the login click and the text watchers.
        tvForgotUsername = findViewById(R.id.tv_forgot_username);
        tvForgotPassword = findViewById(R.id.tv_forgot_password);
        tvOR = findViewById(R.id.tv_or);
        tvCopyRight = findViewById(R.id.tv_copyright);
        tvUsernameAlert = findViewById(R.id.tv_username);
        tvPassAlert = findViewById(R.id.tv_password);
        tvFingerPrint = findViewById(R.id.tv_login_using_finger);
        ivFingerPrint = findViewById(R.id.iv_fingerprint);
        tvUsernameAlert.setVisibility(View.GONE);
        tvPassAlert.setVisibility(View.GONE);

        tilUsername = findViewById(R.id.til_Username);
        tilPass = findViewById(R.id.til_Pass);
        tieUsername = findViewById(R.id.tie_Username);
        tiePass = findViewById(R.id.tie_Pass);

        // Sets the same tooltip text on both the inner edit text and its layout.
        TooltipCompat.setTooltipText(tiePass, "Password tooltip");
        TooltipCompat.setTooltipText(tilPass, "Password tooltip");

        btnLogin = findViewById(R.id.btn_Login);
        btnSignup = findViewById(R.id.btn_Signup);
        progressBar = findViewById(R.id.pb_login);
        // The progress indicator is an animated image loaded by Glide; it stays hidden until a
        // request starts.
        progressBar.setVisibility(View.GONE);
        Glide.with(this).load(R.raw.amec_spinner).into(progressBar);

//        Bottom icons
        ImageView ivContactUs = findViewById(R.id.iv_contact_us);
        ImageView ivChatUs = findViewById(R.id.iv_chat_us);
        ImageView ivRateCalculator = findViewById(R.id.iv_rate_calculator);
        ImageView ivOurBranches = findViewById(R.id.iv_our_branches);
        ImageView ivFaq = findViewById(R.id.iv_faq);
        ImageView ivTnc = findViewById(R.id.iv_tnc);

        // All six bottom icons share this activity's onClick, which switches on the view id.
        ivContactUs.setOnClickListener(this);
        ivChatUs.setOnClickListener(this);
        ivRateCalculator.setOnClickListener(this);
        ivOurBranches.setOnClickListener(this);
        ivFaq.setOnClickListener(this);
        ivTnc.setOnClickListener(this);

        tvContactUs = findViewById(R.id.tv_contact_us);
        tvChat = findViewById(R.id.tv_chat_us);
        tvRateCalc = findViewById(R.id.tv_rate_calculator);
        tvOurBran = findViewById(R.id.tv_our_branches);
        tvFAQ = findViewById(R.id.tv_faqs);
        tvTerms = findViewById(R.id.tv_terms);
        tvPrivacy = findViewById(R.id.tv_privacy);
//          #chat icon visible
        ivChatUs.setVisibility(View.VISIBLE);
        tvChat.setVisibility(View.VISIBLE);

        //        tool tip

        ImageView iv_tooltip = findViewById(R.id.iv_tooltip);
        // Shows the password tooltip from the register configuration. It does nothing when that
        // section is missing, so no popup appears before configuration has loaded.
        iv_tooltip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fieldLengths.getRegister() == null) {
                    return;
                }
                ChromeHelpPopup chp = new ChromeHelpPopup(LoginActivity.this, fieldLengths.getRegister().getPassword().getTooltip());
                chp.show(v);
            }
        });

        //        terms and condition
        tvTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the terms screen without a fromScreen extra, whereas the iv_tnc icon
                // handled in onClick passes "TNC".
                Intent termsAndCodition =new Intent(LoginActivity.this,TermsConditionsActivity.class);
                startActivity(termsAndCodition);
            }
        });


        // version name
        TextView tvVersionName = findViewById(R.id.tv_version_name);
        // Appends the fixed suffix " 5.7" to the localized version label; without the common
        // section the label keeps its layout text.
        if (getLanguageContent().getCommon() != null) {
            tvVersionName.setText(getLanguageContent().getCommon().getVersionName() + " 5.7");
        }

        tvVersionName.setTypeface(Constants.setTypefaceBold(this));
        // set up spinner
        final Spinner spinner = findViewById(R.id.sp_lang_change);
        spinner.setVisibility(View.VISIBLE);
        ArrayAdapter<String> dataAdapter;
        try {
            // Spinner entries are the keys of getAllLanguages, which are language titles; the
            // map's values are the codes later passed to fetchLabels. Any exception here, such as
            // a null map, is logged and leaves the spinner without an adapter.
            if (getAllLanguages().keySet() != null) {
                List<String> lang = new ArrayList<>(getAllLanguages().keySet());
                // Creating adapter for spinner
                dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, lang);
                // Drop down layout style - list view with radio button
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                // Preselects the current language title; indexOf gives -1 when that title is not
                // among the keys. The selection set here also reaches onItemSelected, which relies
                // on check so it does not refetch labels for it.
                int ind = lang.indexOf(getLanguageContent().getLangTitle());
                // attaching data adapter to spinner
                spinner.setAdapter(dataAdapter);
                Timber.i("LOG:: Title:: ", getLanguageContent().getLangTitle());
                spinner.setSelection(ind);
                spinner.setOnItemSelectedListener(this);
            }
        } catch (Exception ex) {
            Timber.e("Error On Keyset Load %s", ex.getMessage());
        }

        // login button listener
        btnLogin.setOnClickListener(v -> {

            // get username and password
            String user = Objects.requireNonNull(tieUsername.getText()).toString().trim();
            String pass = Objects.requireNonNull(tiePass.getText()).toString().trim();

            // Checks run in order and stop at the first failure: an empty required username shows
            // only its alert, and the password is checked only when the username passes. Values
            // are trimmed first, so input made only of spaces counts as empty.
            if (isUserReq && "".equals(user)) {
                tvUsernameAlert.setVisibility(View.VISIBLE);
            } else if (isPassReq && "".equals(pass)) {
                tvPassAlert.setVisibility(View.VISIBLE);
            } else {
                tvUsernameAlert.setVisibility(View.GONE);
                tvPassAlert.setVisibility(View.GONE);
                // The button is disabled and the spinner shown while the request is in flight;
                // both are restored in verifyLogin's response and failure callbacks.
                if (isNetworkAvailable()) {
                    progressBar.setVisibility(View.VISIBLE);
                    btnLogin.setEnabled(false);
                    try {
                        verifyLogin(user, pass);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                } else {
                    createAlert(LoginActivity.this, getString(R.string.no_internet_connection));
                }
            }
        });


        // Manual biometric entry point that repeats the onCreate checks but explains why it cannot
        // proceed: getAm118 when no biometric record is stored on the device and getLblCommon46
        // when biometrics cannot be used. A stored record whose flag is not "true" does nothing.
        ivFingerPrint.setOnClickListener(v -> {
            //launch fingeprint

            if (canAuthenticateWithBiometrics()) {
                ZenveroDatabase database = new ZenveroDatabase(LoginActivity.this);
                BiometricDAO biometricDAO = new BiometricDAO();

                List<BiometricDTO> userRecords = biometricDAO.getUserRecords(database.getReadableObj());

                if(userRecords.size()>0) {
                    String biometricEnabled = userRecords.get(0).getBiometricEnabled();
                    if (biometricEnabled.equals("true")) {
                        if (isNetworkAvailable()) {
                            try {
                                verifyBiometricLogin();
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            createAlert(LoginActivity.this, getString(R.string.no_internet_connection));
                        }
                    }
                    }
                else {
                    createAlert(LoginActivity.this, getLanguageContent().getAlerts().getAm118());
                }
            }
                else {
                    createAlert(LoginActivity.this, getLanguageContent().getCommonNew().getLblCommon46());
                }
        });

        //add listener to username edit text
        tieUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the username alert whenever the field becomes empty and hides it
                // otherwise, whether or not the field is required.
                if (s.length() > 0) {
                    tvUsernameAlert.setVisibility(View.GONE);
                } else {
                    tvUsernameAlert.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        //add lister to password
        tiePass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Same rule for the password alert: visible only while the field is empty.
                if (s.length() > 0) {
                    tvPassAlert.setVisibility(View.GONE);
                } else {
                    tvPassAlert.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // add signup listener
        btnSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens registration with startActivity alone, so the login screen stays beneath
                // it.
                Intent i = new Intent(LoginActivity.this, AddCustomerActivity.class);
                startActivity(i);
            }
        });

        // add forgot username listener
        tvForgotUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(LoginActivity.this, ForgotUsernameActivity.class);
                startActivity(i);
            }
        });

        // add forgot password listener
        tvForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
                startActivity(i);
            }
        });

    }

    /**
     * This method is setting text to all views from language string
     */
    private void setTexttoViews() {
        // Depends on initUI having assigned every view first; onResume calls them in that order.
        // Labels come from the loaded language content, while the two required-field alerts use
        // app string resources.
        tvForgotUsername.setText(getLanguageContent().getUserManagement().getLoginScreen().getLabel1());
        tvForgotPassword.setText(getLanguageContent().getUserManagement().getLoginScreen().getLabel2());

        // A trailing " *" marks a required field; for example a label Username becomes "Username
        // *" when isUserReq is true.
        if (isUserReq) {
            tilUsername.setHint(getLanguageContent().getUserManagement().getLoginScreen().getUsername() + " *");
        } else {
            tilUsername.setHint(getLanguageContent().getUserManagement().getLoginScreen().getUsername());
        }
        if (isPassReq) {
            tilPass.setHint(getLanguageContent().getUserManagement().getLoginScreen().getPassword() + " *");
        } else {
            tilPass.setHint(getLanguageContent().getUserManagement().getLoginScreen().getPassword());
        }

        tvUsernameAlert.setText(getResources().getString(R.string.username_req));
        tvPassAlert.setText(getResources().getString(R.string.password_req));
        btnLogin.setText(getLanguageContent().getCommon().getLogin());
        btnSignup.setText(getLanguageContent().getCommon().getSignup());
        tvOR.setText(getLanguageContent().getCommon().getOr());
        tvCopyRight.setText(getLanguageContent().getCommon().getCopyright());

        // Bottom texts
        tvContactUs.setText(getLanguageContent().getMenuLabels().getLblContact());
        tvChat.setText(getLanguageContent().getUserManagement().getLoginScreen().getLoginChat());
        tvRateCalc.setText(getLanguageContent().getUserManagement().getRateCalculatorForm().getRateCalculator());
        tvOurBran.setText(getLanguageContent().getUserManagement().getLoginScreen().getLoginBranches());
        tvFAQ.setText(getLanguageContent().getFooterContent().getFaqs());
        tvTerms.setText(getLanguageContent().getFooterContent().getTerms());
        tvPrivacy.setText(getLanguageContent().getUserManagement().getLoginScreen().getLoginPrivacy());
        tvFingerPrint.setText(getLanguageContent().getUserManagement().getLoginScreen().getLoginFingerprint());
    }

    /**
     * This method helps to set font to all the views
     */
    private void setFont() {
        // Bold is used for labels and typed text, regular for the floating hints and heavy for the
        // two main buttons; tvFingerPrint receives the same bold face twice.
        tvForgotUsername.setTypeface(Constants.setTypefaceBold(this));
        tvForgotPassword.setTypeface(Constants.setTypefaceBold(this));

        tvFingerPrint.setTypeface(Constants.setTypefaceBold(this));
        tilUsername.setTypeface(Constants.setTypefaceRegular(this));
        tilPass.setTypeface(Constants.setTypefaceRegular(this));

        tieUsername.setTypeface(Constants.setTypefaceBold(this));
        tiePass.setTypeface(Constants.setTypefaceBold(this));

        tvOR.setTypeface(Constants.setTypefaceBold(this));
        tvCopyRight.setTypeface(Constants.setTypefaceBold(this));
        btnLogin.setTypeface(Constants.setTypefaceHeavy(this));
        btnSignup.setTypeface(Constants.setTypefaceHeavy(this));

        tvUsernameAlert.setTypeface(Constants.setTypefaceBold(this));
        tvPassAlert.setTypeface(Constants.setTypefaceBold(this));

        tvContactUs.setTypeface(Constants.setTypefaceBold(this));
        tvChat.setTypeface(Constants.setTypefaceBold(this));
        tvRateCalc.setTypeface(Constants.setTypefaceBold(this));
        tvOurBran.setTypeface(Constants.setTypefaceBold(this));
        tvFAQ.setTypeface(Constants.setTypefaceBold(this));
        tvTerms.setTypeface(Constants.setTypefaceBold(this));
        tvPrivacy.setTypeface(Constants.setTypefaceBold(this));
        tvFingerPrint.setTypeface(Constants.setTypefaceBold(this));
    }

    /**
     * This method is used to fetch all labels from server
     *
     * @param lang this is language code(2 letter ISO code) to fetch language from server.
     */
    private void fetchLabels(String lang) {
        // Posts the two-letter code as a JSON body through the shared interface; the reply is read
        // as a raw string and parsed by hand.
        LanguageApi service = Constants.getInterface();
        Map<String, String> map = new HashMap<>();
        map.put("languageCode", lang);
        try {
            Call<String> call = service.postData(Constants.createJsonBody(map));
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                    System.out.println("LOG: String data response: " + response.body());
                    progressBar.setVisibility(View.GONE);
                    if (response.body() == null) {
                        return;
                    }
                    try {

                        // Missing keys throw JSONException, which is printed and leaves the
                        // current language unchanged.
                        JSONObject jsObj = new JSONObject(response.body());
                        String languageContent = jsObj.getString("languageContent");
                        String statusMessage = jsObj.getString("statusMessage");
                        String messageCode = jsObj.getString("messageCode");

                        // On Success the new labels are stored, the code and its title, found by
                        // reverse lookup in getAllLanguages, are set, configuration is refreshed,
                        // both preference keys get the same code, and the activity restarts itself
                        // with its own intent so every view is rebuilt in the new language. If
                        // getRegConfigs throws while building its body, the catch below skips the
                        // preference save and the restart.
                        if (statusMessage.equals("Success")) {
                            Gson mGson = new Gson();
                            setLanguageContent(mGson.fromJson(languageContent, LanguageContent.class));
                            // Constants.lang is updated before getRegConfigs runs, so later
                            // requests, including the offers call after the restart, use the new
                            // code.
                            Constants.lang = lang;
                            getLanguageContent().setLanguageCode(lang);
                            getLanguageContent().setLangTitle(Constants.getKeyByValue(getAllLanguages(), lang));
                            getRegConfigs(getLanguageContent().getLanguageCode());
                            SharedPreferences preferences = getSharedPreferences("LangPref", MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("language", lang);
                            editor.putString("selLang",lang);
                            editor.apply();
                            Intent intentONICreate = getIntent();
                            finish();
                            startActivity(intentONICreate);
                        } else {
                            // Shows a localized message only when the code maps to non-empty text;
                            // otherwise the failure is silent.
                            if (getErrorCode(messageCode)!=null && !getErrorCode(messageCode).equals("")) {
                                createAlert(LoginActivity.this, getErrorCode(messageCode));
                            }
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    System.out.println("LOG: String data failure response: " + t.getMessage());
                    // On failure the spinner is hidden and the generic getAm114 alert shown; the
                    // language stays as it was.
                    createAlert(LoginActivity.this, getLanguageContent().getAlerts().getAm114());
                }
            });
        } catch (JSONException e) {
            System.out.println("LOG: String data response: " + e.getMessage());
            e.printStackTrace();
        }


    }

    /**
     * This method is used to fetch dynamic constants. i.e relations, language, gender types etc
     *
     * @param languageCode language two letter ISO Code
     * @throws JSONException if json parse fails
     */
    private void getRegConfigs(final String languageCode) throws JSONException {
        // Fetches registration reference data for the given language and stores it in shared
        // state: field lengths and video path synchronously inside the callback, everything else
        // on a worker thread.
        LanguageApi service = Constants.getInterface();
        Map<String, String> map = new HashMap<>();
        map.put("languageCode", languageCode);
        // The body is built before enqueue, so a JSONException from createJsonBody propagates to
        // the caller and no request is sent.
        Call<String> call = service.verifyRegConfigs(Constants.createJsonBody(map));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                progressBar.setVisibility(View.GONE);
                if (response.body() != null) {
                    try {
                        // Every key is read before anything is stored, so a single missing key
                        // throws JSONException and nothing from this response is kept.
                        JSONObject mainjsObj = new JSONObject(response.body());
                        String statusMessage = mainjsObj.getString("statusMessage");
                        String messageCode = mainjsObj.getString("messageCode");
                        if (statusMessage.equals("Success")) {
                            JSONArray qsJsOnArray = mainjsObj.getJSONArray("masterSecurityQuestions");
                            JSONArray imjsOnArray = mainjsObj.getJSONArray("masterSecurityImages");
                            final String allLangList = mainjsObj.getString("allLanguages");
                            final String sourceofIncomeList = mainjsObj.getString("sourceOfIncome");
                            final String purposeofTransferList = mainjsObj.getString("purposeOfTransfer");
                            final String serviceTypesList = mainjsObj.getString("serviceTypes");
                            final String identityTypesList = mainjsObj.getString("identityTypes");
                            final String salutationsList = mainjsObj.getString("salutations");
                            final String residentTypes = mainjsObj.getString("residentTypes");
                            final String occupationsList = mainjsObj.getString("occupations");
                            final String documentConfiguration = mainjsObj.getString("documentConfiguration");
                            final String fieldLengths = mainjsObj.getString("fieldLengths");
                            final String genderTypes = mainjsObj.getString("genderTypes");
                            final String politicalScopes = mainjsObj.getString("politicalScopes");
                            final String pepRelationshi = mainjsObj.getString("pepRelationships");
                            final String remitterCateg = mainjsObj.getString("remitterCategory");
                            final String politicallyE = mainjsObj.getString("politicallyExposed");

                            String sampleVideoPath = mainjsObj.getString("sampleVideoPath");
                            setVideoPath(sampleVideoPath);
                            Gson gson = new Gson();
                            // Field lengths are stored here on the main thread, before the worker
                            // starts, so readers such as onResume see them as soon as this
                            // callback returns.
                            setFieldLengths(gson.fromJson(fieldLengths, FieldLengths.class));
                            // A single-thread executor parses the security lists and converts the
                            // remaining strings into maps; shutdown lets this one task finish and
                            // then ends the thread. These setters therefore run after onResponse
                            // returns, off the main thread.
                            ExecutorService executor = Executors.newSingleThreadExecutor();
                            executor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    int questionCount = qsJsOnArray.length();

                                    // An empty question array keeps the previously stored
                                    // questions; otherwise a fresh list replaces them. An item
                                    // that fails to parse is skipped and the rest are still added,
                                    // so three entries with one broken yield two questions.
                                    if (questionCount > 0) {
                                        ArrayList<MasterSecurityQuestion> masterSecurityQuestions = new ArrayList<>();
                                        for (int i = 0; i < qsJsOnArray.length(); i++) {
                                            try {
                                                JSONObject explrObject = qsJsOnArray.getJSONObject(i);
                                                MasterSecurityQuestion securityQuestion = new MasterSecurityQuestion();
                                                securityQuestion.setQuestion(explrObject.getString("question"));
                                                masterSecurityQuestions.add(securityQuestion);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        setMasterSecurityQuestions(masterSecurityQuestions);
                                    }

                                    // Images are cleared and refilled in the existing list rather
                                    // than replaced, and only when the array is non-empty; broken
                                    // items are skipped as with questions.
                                    if (imjsOnArray.length() > 0) {
                                        getMasterSecurityImages().clear();
                                        for (int i = 0; i < imjsOnArray.length(); i++) {
                                            try {
                                                JSONObject explrObject = imjsOnArray.getJSONObject(i);
                                                MasterSecurityImage securityImage = new MasterSecurityImage();
                                                securityImage.setImageData(explrObject.getString("imageData"));
                                                getMasterSecurityImages().add(securityImage);

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    // Each remaining string is converted by a Constants helper:
                                    // salutations and document configuration have their own
                                    // converters, and all the others use getDataMap.
                                    setAllLangList(Constants.getDataMap(allLangList));
                                    setSourceofIncomeList(Constants.getDataMap(sourceofIncomeList));
                                    setPurposeofTransferList(Constants.getDataMap(purposeofTransferList));
                                    setServiceTypesList(Constants.getDataMap(serviceTypesList));
                                    setIdentityTypesList(Constants.getDataMap(identityTypesList));

                                    setSalutationsList(Constants.getDataMapSalutations(salutationsList));
                                    setOccuList(Constants.getDataMap(occupationsList));
                                    setDocConfigList(Constants.getDocumentConfig(documentConfiguration));
                                    setGenderTypes(Constants.getDataMap(genderTypes));

                                    setPoliticalScopes(Constants.getDataMap(politicalScopes));
                                    setPepRelationships(Constants.getDataMap(pepRelationshi));

                                    setResidentTypesList(Constants.getDataMap(residentTypes));
                                    setRemitCatList(Constants.getDataMap(remitterCateg));
                                    setPolExposedList(Constants.getDataMap(politicallyE));

                                }
                            });
                            executor.shutdown();

                        } else {
                            if (getErrorCode(messageCode)!=null && !getErrorCode( messageCode).equals("")) {
                                createAlert(LoginActivity.this, getErrorCode(messageCode));
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                progressBar.setVisibility(View.GONE);
                // Network failure shows the generic getAm114 alert; stored configuration stays as
                // it was.
                createAlert(LoginActivity.this, getLanguageContent().getAlerts().getAm114());
            }
        });
    }

    /**
     * this method is used for authenticate login using username and password
     * if success, need to call verification page.
     *
     * @param strUsername Plain text username
     * @param strPassword Plain text password
     * @throws JSONException if parsing JSON fails.
     */
    private void verifyLogin(final String strUsername, final String strPassword) throws JSONException {
        // Each setLevel call replaces the previous one, so the interceptor ends up at HEADERS
        // level.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY).setLevel(

                HttpLoggingInterceptor.Level.BASIC).setLevel(HttpLoggingInterceptor.Level.HEADERS);
        // A client is built for each call, with 60-second connect and read timeouts; the hashing
        // interceptor from Constants is added after logging.
        OkHttpClient client = (new OkHttpClient.Builder()).readTimeout(60, TimeUnit.SECONDS).connectTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(logging).addInterceptor(Constants.getHashingInterceptor()).build();
        // The scalars converter comes first so String request and response bodies pass through as
        // plain text; Gson is only reached for other types.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://online1.remittance.example/api/1.0/user/").addConverterFactory(

                ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create()).client(client).build();

        LanguageApi service = retrofit.create(LanguageApi.class);
        // The body is a JSON string holding the trimmed username and password passed in.
        JSONObject submitLoginObject = new JSONObject();
        submitLoginObject.put("username", strUsername);
        submitLoginObject.put("password", strPassword);
        Call<String> call = service.verifyLogin(submitLoginObject.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                // Both callbacks re-enable the login button and hide the spinner before anything
                // else, undoing what the click handler set.
                btnLogin.setEnabled(true);
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:: " + response.body());
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        Gson mGson = new Gson();
                        // The raw body is parsed with Gson into shared state. A true status opens
                        // LoginVerificationActivity with the model and both credentials, while
                        // every other outcome ends in an alert: the mapped error text if there is
                        // one, getI22003 otherwise.
                        setLoginResponseModel(mGson.fromJson(response.body(), LoginResponseModel.class));
                        if (getLoginResponseModel() != null) {
                            if (getLoginResponseModel().getStatus()) {
                                Intent i = new Intent(LoginActivity.this, LoginVerificationActivity.class);
                                i.putExtra("LoginResponseModel", getLoginResponseModel());
                                // These extras are read from the fields as they stand when the
                                // response arrives, without the trim used for the request.
                                i.putExtra("Username", Objects.requireNonNull(tieUsername.getText()).toString());
                                i.putExtra("Password", Objects.requireNonNull(tiePass.getText()).toString());
                                startActivity(i);
                            } else {
                                if (getErrorCode(getLoginResponseModel().getMessageCode())!=null && !getErrorCode(getLoginResponseModel().getMessageCode()).equals("")) {
                                    createAlert(LoginActivity.this, getErrorCode(getLoginResponseModel().getMessageCode()));
                                } else {
                                    createAlert(LoginActivity.this, getLanguageContent().getApiMessageCodes().getI22003());
                                }
                            }
                        } else {
                            createAlert(LoginActivity.this, getLanguageContent().getApiMessageCodes().getI22003());
                        }
                    } else {
                        createAlert(LoginActivity.this, getLanguageContent().getApiMessageCodes().getI22003());
                    }
                } else {
                    createAlert(LoginActivity.this, getLanguageContent().getApiMessageCodes().getI22003());
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                btnLogin.setEnabled(true);
                progressBar.setVisibility(View.GONE);
                createAlert(LoginActivity.this, getLanguageContent().getAlerts().getAm114());
            }
        });
    }

    /**
     * this method checks the biometric login status of this device
     * and shows the biometric prompt if it is enabled.
     *
     * @throws JSONException if parsing JSON fails.
     */
    private void verifyBiometricLogin() throws JSONException {
        // Same client setup as verifyLogin, but without the logging interceptor.
        OkHttpClient client = (new OkHttpClient.Builder()).readTimeout(60, TimeUnit.SECONDS).connectTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(Constants.getHashingInterceptor()).build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://online1.remittance.example/api/1.0/user/").addConverterFactory(

                ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create()).client(client).build();

        LanguageApi service = retrofit.create(LanguageApi.class);
        JSONObject submitBioObject = new JSONObject();
        // The device's ANDROID_ID identifies this installation to the server, together with the
        // same loginSource value 2 that biometricLogin and getLoginTrack send.
        String android_id = Secure.getString(getContentResolver(),
                Secure.ANDROID_ID);
        submitBioObject.put("identityId", android_id);
        submitBioObject.put("loginSource", 2);
        System.out.println("LOG:: Parameter string:: " + submitBioObject.toString());
        Call<String> call = service.getBiometricStatus(submitBioObject.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                // onCreate can call this method before onResume's initUI has looked up
                // progressBar, so the callback checks it for null first.
                if(progressBar!=null)
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        try {
                        JSONObject jsObj = new JSONObject(response.body());
                        String statusMessage = jsObj.getString("statusMessage");
                        String messageCode = jsObj.getString("messageCode");
                        boolean status = jsObj.getBoolean("status");

                            // A true status means the server has biometric login on record for
                            // this device, and the prompt is shown. Otherwise statusMessage is
                            // shown unless it is exactly "Invalid input.". A parse error, such as
                            // a missing key, surfaces as a toast with the exception message, and a
                            // non-successful HTTP status or empty body shows nothing.
                            if (status) {
                                try {
                                    showBiometricPrompt(null);
                                } catch (Exception e) {
                                    System.out.println("LOG:: Exception:: " + e.getMessage());
                                    e.printStackTrace();
                                }
                            } else {
                                if (!statusMessage.equals("Invalid input.")) {
                                    createAlert(LoginActivity.this, statusMessage);
                                }
                            }
                    } catch(Exception e){
                        Toast.makeText(LoginActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                if (progressBar != null && progressBar.isActivated()) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * This method is used to send forget username request to server
     *
     * @param userid civil id
     * @throws JSONException if JSON parse fails
     */
    @SuppressLint("SetTextI18n")
    private void forgotUsername(String userid) throws JSONException {
        // Sends the civil id under the key civilId through the user interface.
        LanguageApi service = Constants.getUserInterface();
        Map<String, String> map = new HashMap<>();
        map.put("civilId", userid);
        Call<String> call = service.forgetUsername(Constants.createJsonBody(map));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:: " + response.body());
                if (response.body() != null) {
                    try {
                        JSONObject mainObj = new JSONObject(response.body());
                        String statusMessage = mainObj.getString("statusMessage");
                        String messageCode = mainObj.getString("messageCode");

                        // A non-Success status shows a fixed English message; a Success status
                        // shows the mapped text for messageCode when there is one.
                        if (!statusMessage.equals("Success")) {
                            createAlert(LoginActivity.this, "No user exist with given Civil id");
                        } else {

                            if (getErrorCode(messageCode)!=null && !getErrorCode(messageCode).equals("")) {
                                createAlert(LoginActivity.this, getErrorCode(messageCode));
                            }

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                progressBar.setVisibility(View.GONE);
                createAlert(LoginActivity.this, getLanguageContent().getAlerts().getAm114());
            }
        });
    }

    /**
     * This methos s used to send 4 digit otp to reset password
     *
     * @param username username of the user.
     * @throws JSONException if json parsing fails
     */
    private void forgotPassword(final String username) throws JSONException {
        LanguageApi service = Constants.getUserInterface();
        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        // Sends the username so the server can issue a reset code.
        Call<String> call = service.forgotPassword(Constants.createJsonBody(map));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Password response:: " + response.body());
                if (response.body() != null) {
                    try {
                        JSONObject verifyObj = new JSONObject(response.body());
                        String statusMessage = verifyObj.getString("statusMessage");
                        String messageCode = verifyObj.getString("messageCode");

                        // Only a Success status opens the code entry dialog for the same username;
                        // other statuses show the mapped error text if any.
                        if (statusMessage.equals("Success")) {
                            showOtpDialog(username);
                        } else {

                            if (getErrorCode(messageCode)!=null && !getErrorCode(messageCode).equals("")) {
                                createAlert(LoginActivity.this, getErrorCode(messageCode));
                            }
                         }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                // Failure only hides the spinner; no alert is shown.
                progressBar.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The selected item is a language title; getAllLanguages maps it to the code passed to
        // fetchLabels. Choosing the title already in use does nothing.
        String userlangg = adapterView.getSelectedItem().toString();
        check++;
        // skip the selections made while the spinner is set up (again on each resume), which keep
        // the language shown
        if (check > 1 && !userlangg.equals(getLanguageContent().getLangTitle())) {
            progressBar.setVisibility(View.VISIBLE);
            fetchLabels(getAllLanguages().get(userlangg));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }


    /**
     * This method is used for show up dialog with username or password edittext
     * based on type param.
     *
     * @param type type to show dialog
     */
    @SuppressLint("SetTextI18n")
    private void showDialog(final String type) {
        // One dialog layout serves both recovery flows: "Username" selects the civil id variant
        // with a numeric keyboard, and any other value the username variant with a text keyboard.
        // Back and outside touches do not cancel it, so the confirm button is the only way out.
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        View dialogView = getLayoutInflater().inflate(R.layout.fragment_forgot_username, null);
        dialog.setContentView(dialogView);
        if (getLanguageContent() == null) {
            this.finish();
        }
        TextView tvVerOTP = dialogView.findViewById(R.id.tv_veri_otp);
        TextView tvUserOTP = dialogView.findViewById(R.id.tv_username_otp);
        TextInputLayout tilUserOTP = dialogView.findViewById(R.id.til_Username_OTP);
        final TextInputEditText tieUserOTP = dialogView.findViewById(R.id.tie_Username_OTP);
        Button btnConfirm = dialogView.findViewById(R.id.btn_confirm_alert_otp);

        tvVerOTP.setTypeface(Constants.setTypefaceBold(this));
        tvUserOTP.setTypeface(Constants.setTypefaceBold(this));
        tilUserOTP.setTypeface(Constants.setTypefaceBold(this));
        tieUserOTP.setTypeface(Constants.setTypefaceBold(this));
        btnConfirm.setTypeface(Constants.setTypefaceBold(this));

        if (type.equals("Username")) {
            tvVerOTP.setText(getLanguageContent().getUserManagement().getForgotUsername().getLblHeader());
            tieUserOTP.setInputType(InputType.TYPE_CLASS_NUMBER);
            tilUserOTP.setHint(getLanguageContent().getUserManagement().getForgotUsername().getCivilId() + " *");
            btnConfirm.setText(getLanguageContent().getUserManagement().getForgotUsername().getSubmit());
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed after the click whether or not the request was sent.
                    if (isNetworkAvailable()) {
                        try {
                            progressBar.setVisibility(View.VISIBLE);
                            forgotUsername(Objects.requireNonNull(tieUserOTP.getText()).toString());
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        createAlert(LoginActivity.this, getString(R.string.no_internet_connection));
                    }
                    dialog.dismiss();
                }
            });
        } else {
            tvVerOTP.setText(getLanguageContent().getUserManagement().getForgotPassword().getLblHeader());
            tilUserOTP.setHint(getLanguageContent().getUserManagement().getForgotPassword().getUsername() + " *");
            tieUserOTP.setInputType(InputType.TYPE_CLASS_TEXT);
            btnConfirm.setText(getLanguageContent().getUserManagement().getForgotPassword().getSubmit());
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isNetworkAvailable()) {
                        try {
                            progressBar.setVisibility(View.VISIBLE);
                            forgotPassword(Objects.requireNonNull(tieUserOTP.getText()).toString());
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        createAlert(LoginActivity.this, getString(R.string.no_internet_connection));
                    }
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    /**
     * This method display 4 digit otp from server
     *
     * @param user param username
     */
    @SuppressLint("SetTextI18n")
    protected void showOtpDialog(final String user) {
        // Shows four one-character boxes with a countdown from Constants.setCountdownTimer, which
        // receives the expiry label and the resend label; resend starts greyed out and disabled.
        final Dialog dialog = new Dialog(LoginActivity.this);
        dialog.setCancelable(false);
        View dialogView = getLayoutInflater().inflate(R.layout.fragment_alert_dialog, null);
        dialog.setContentView(dialogView);
        dialog.show();
        final EditText etVer1 = dialogView.findViewById(R.id.et_Ver1);
        final EditText etVer2 = dialogView.findViewById(R.id.et_Ver2);
        final EditText etVer3 = dialogView.findViewById(R.id.et_Ver3);
        final EditText etVer4 = dialogView.findViewById(R.id.et_Ver4);
        Button btnConfirm = dialogView.findViewById(R.id.btn_confirm_alert);
        final TextView tvEnterCode = dialogView.findViewById(R.id.tv_enter_code);
        final TextView tvExpireTime = dialogView.findViewById(R.id.tv_code_expire);
        TextView tvVerification = dialogView.findViewById(R.id.tv_verification);
        final TextView tvResend = dialogView.findViewById(R.id.tv_resend_otp);
        tvResend.setTextColor(getResources().getColor(R.color.grey));
        tvResend.setClickable(false);
        tvResend.setFocusable(false);
        tvResend.setEnabled(false);

        tvResend.setText(getLanguageContent().getCommon().getResend());
        tvEnterCode.setText(getLanguageContent().getUserManagement().getVerifyOtpModal().getLblDesc1());
        tvVerification.setText(getLanguageContent().getUserManagement().getVerifyOtpModal().getLblHeader1());
        tvExpireTime.setText(getLanguageContent().getCommon().getCodeExpiresIn());
        btnConfirm.setText(getLanguageContent().getCommon().getConfirm());

        etVer1.setTypeface(Constants.setTypefaceBold(this));
        etVer2.setTypeface(Constants.setTypefaceBold(this));
        etVer3.setTypeface(Constants.setTypefaceBold(this));
        etVer4.setTypeface(Constants.setTypefaceBold(this));
        tvEnterCode.setTypeface(Constants.setTypefaceBold(this));
        tvVerification.setTypeface(Constants.setTypefaceHeavy(this));
        tvExpireTime.setTypeface(Constants.setTypefaceBold(this));
        btnConfirm.setTypeface(Constants.setTypefaceBold(this));
        tvResend.setTypeface(Constants.setTypefaceBold(this));

        // Resend clears all four boxes, disables itself again and restarts only the local
        // countdown.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("LOG: Clicked:: ");
                etVer1.getText().clear();
                etVer2.getText().clear();
                etVer3.getText().clear();
                etVer4.getText().clear();
                tvResend.setTextColor(getResources().getColor(R.color.grey));
                tvResend.setClickable(false);
                tvResend.setFocusable(false);
                tvResend.setEnabled(false);
                Constants.setCountdownTimer(LoginActivity.this, tvExpireTime, tvResend);
            }
        };
        tvResend.setOnClickListener(listener);
        final String userid = user;
        // The first countdown starts as soon as the dialog is set up.
        Constants.setCountdownTimer(this, tvExpireTime, tvResend);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm only checks that every box holds something; ResetPasswordActivity
                // receives just the username extra. The dialog closes in both cases, including
                // after the missing-code alert.
                String val1 = etVer1.getText().toString();
                String val2 = etVer2.getText().toString();
                String val3 = etVer3.getText().toString();
                String val4 = etVer4.getText().toString();
                if ("".equals(val1) || "".equals(val2) || "".equals(val3) || "".equals(val4)) {
                    createAlert(LoginActivity.this, getLanguageContent().getCommon().getEnterOtp());
                } else {
                    Intent intent = new Intent(LoginActivity.this, ResetPasswordActivity.class);
                    intent.putExtra("Username", userid);
                    startActivity(intent);
                }
                dialog.dismiss();
            }
        });

        etVer1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Focus moves forward when a box gets its character and back when it is emptied,
                // so typing or deleting runs through the four boxes in order; the first box only
                // moves forward and the last only moves back.
                if (editable.length() == 1) {
                    etVer2.requestFocus();
                }
            }
        });

        etVer2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 1) {
                    etVer3.requestFocus();
                } else if (editable.length() == 0) {
                    etVer1.requestFocus();
                }
            }
        });

        etVer3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 1) {
                    etVer4.requestFocus();
                } else if (editable.length() == 0) {
                    etVer2.requestFocus();
                }

            }
        });

        etVer4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 0) {
                    etVer3.requestFocus();
                }

            }

        });
    }

    // make keyboard hide when touched outside
    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On each finger-down outside the focused text field, focus is cleared and the soft
        // keyboard hidden. The event is passed to super in every case, so the touched view still
        // handles it as usual.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    Log.d("focus", "touchevent");
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent( event );
    }

    @Override
    public void onBackPressed() {
        // After the default back handling finishes this activity, the home screen is launched,
        // sending the user out of the app instead of to an earlier screen.
        super.onBackPressed();

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    /**
     * This method is used to show the biometric prompt
     */
    @SuppressLint("LongLogTag")
    private void showBiometricPrompt(Signature signature_biometric_test) {
        // The prompt runs its callbacks through a main-thread executor because they touch views
        // and start activities. The Signature parameter is only logged; authenticate is called
        // without a crypto object.
        BiometricPrompt.AuthenticationCallback authenticationCallback = getAuthenticationCallback();
        BiometricPrompt biometricPrompt = new BiometricPrompt(this, getMainThreadExecutor(), authenticationCallback);

        final BiometricPrompt.PromptInfo promptInfo;
        // Confirmation is required after a passive biometric match, and the cancel label serves as
        // the negative button, which the builder needs when device credentials are not allowed.
        promptInfo = new BiometricPrompt.PromptInfo.Builder().setDescription(getLanguageContent().getCommon().getLoginAccessApplication()).setTitle(
                getLanguageContent().getCommon().getBiometricLogin()).setConfirmationRequired(true).setNegativeButtonText(
                getLanguageContent().getCommon().getCancel()).build();
        System.out.println("LOG:: SHow biometric::: " + signature_biometric_test);
        Log.i(TAG, "Show biometric prompt");
        System.out.println("LOG:: SHow biometric::: ");
        biometricPrompt.authenticate(promptInfo );
    }

    /**
     * This method return call back based on biometric result.
     *
     * @return authentication callback
     */
    @SuppressLint("LongLogTag")
    private BiometricPrompt.AuthenticationCallback getAuthenticationCallback() {
        return new BiometricPrompt.AuthenticationCallback() {

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // Errors, including the user pressing cancel, are only logged.
                super.onAuthenticationError(errorCode, errString);
                System.out.println("LOG:: Not authentiated:::");
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                Log.i(TAG, "onAuthenticationSucceeded");
                super.onAuthenticationSucceeded(result);

                // A successful match starts biometricLogin; the network check runs first, so
                // offline devices get an alert instead of a request.
                if (isNetworkAvailable()) {
                    try {
                        progressBar.setVisibility(View.VISIBLE);
                        biometricLogin();
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                } else {
                    createAlert(LoginActivity.this, getString(R.string.no_internet_connection));
                }


            }

            @Override
            public void onAuthenticationFailed() {
                // Called for a recognized but unmatched biometric; the prompt stays open and a
                // short toast is shown.
                super.onAuthenticationFailed();
                Toast.makeText(getApplicationContext(), "Something wrong", Toast.LENGTH_SHORT).show();
            }
        };
    }


    /**
     * this method is used for login using the biometric identity of this device.
     * if success, opens the verification page.
     *
     * @throws JSONException if parsing JSON fails.
     */
    private void biometricLogin() throws JSONException {
        // Same client and body as verifyBiometricLogin, but it calls the biometric login endpoint,
        // which returns login data.
        OkHttpClient client = (new OkHttpClient.Builder()).readTimeout(60, TimeUnit.SECONDS).connectTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(Constants.getHashingInterceptor()).build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://online1.remittance.example/api/1.0/user/").addConverterFactory(

                ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create()).client(client).build();
        LanguageApi service = retrofit.create(LanguageApi.class);
        JSONObject submitBioObject = new JSONObject();
        String android_id = Secure.getString(getContentResolver(),
                Secure.ANDROID_ID);
        submitBioObject.put("identityId", android_id);
        submitBioObject.put("loginSource", 2);
        final Call<String> call = service.biometricLogin(submitBioObject.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:: " + response.body());
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        try {
                            String responseBody = response.body();
                            JSONObject jsObj = new JSONObject(responseBody);
                            String statusMessage = jsObj.getString("statusMessage");
                            String messageCode = jsObj.getString("messageCode");
                            boolean status = jsObj.getBoolean("status");

                            // On a true status the whole body is parsed into LoginResponseModel
                            // and passed on with FromScreen "Biometric" and no credentials. A
                            // false status shows statusMessage unless it is "Invalid input.";
                            // parse errors are only logged, and HTTP errors show nothing.
                            if (status == true) {
                                Gson mGson = new Gson();
                                setLoginResponseModel(mGson.fromJson(response.body(), LoginResponseModel.class));
                                Intent i = new Intent(LoginActivity.this, LoginVerificationActivity.class);
                                i.putExtra("LoginResponseModel", getLoginResponseModel());
                                i.putExtra("FromScreen", "Biometric");

                                startActivity(i);
                            } else {
                                if (!statusMessage.equals("Invalid input.")) {
                                    createAlert(LoginActivity.this, statusMessage);
                                }
                            }
                        } catch (Exception ex) {
                            Log.e("Message", ex.getMessage());
                        }
                    }
                }
            }


            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
            // Reloads field rules and rebuilds the screen on every resume, so changes stored while
            // another screen was on top, or by the restart after a language change, appear here.
            // initUI must run first because setTexttoViews and setFont use the views it looks up.
            fieldLengths = getFieldLengths();
            initUI();
            setTexttoViews();
            setFont();
    }





    /**
     * This service method is used to login track after success login.
     */
    private void getLoginTrack() {
        LanguageApi service = Constants.getUserInterface();

        // Needs getLoginVerificationResponseModel to be set already; its display name and
        // registration id are read before the request is built.
        System.out.println("LOG:: Response in login track:: " + getLoginVerificationResponseModel().getDisplayName());
        try {
            System.out.println("LOG:: Response in login track try:: " + getLoginVerificationResponseModel().getRegistrationId());
            // The body nests device data under the key "deviseDetails": the ANDROID_ID, the SDK
            // level as a string, the Firebase token and an empty browser field.
            JSONObject trackJson = new JSONObject();
            trackJson.put("registrationId", getLoginVerificationResponseModel().getRegistrationId());
            trackJson.put("loginSource", 2);
            trackJson.put("ipAddress", Constants.getIPAddress(true));
            JSONObject devicesJson = new JSONObject();
            devicesJson.put("deviceUDID", android.provider.Settings.Secure.getString(getContentResolver(), Secure.ANDROID_ID));
            devicesJson.put("osVersion", String.valueOf(android.os.Build.VERSION.SDK_INT));
            devicesJson.put("deviceToken", deviceToken);
            devicesJson.put("browserDetails", "");
            trackJson.put("deviseDetails", devicesJson);
            System.out.println("LOG:: Json String:: " + trackJson.toString());
            Call<String> call = service.verifyLoginTrack(trackJson.toString());
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                    progressBar.setVisibility(View.GONE);
                    System.out.println("LOG: String data response: " + response.body());
                    System.out.println("LOG: String data response: " + response);
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            try {
                                String responseBody = response.body();

                                JSONObject jsonObj = new JSONObject(responseBody);
                                String statusMessage = jsonObj.getString("statusMessage");
                                String messageCode = jsonObj.getString("messageCode");

                                // On Success the isNewInstallation flag is stored in
                                // Strings.isInstalled before NavigationDrawerActivity is opened.
                                if (statusMessage.equals("Success")) {
                                    Strings.isInstalled = jsonObj.getBoolean("isNewInstallation");
                                    Intent i = new Intent(LoginActivity.this, NavigationDrawerActivity.class);
                                    startActivity(i);
                                } else {

                                    if (getErrorCode(messageCode)!=null && !getErrorCode(messageCode).equals("")) {
                                        createAlert(LoginActivity.this, getErrorCode(messageCode));
                                    }

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    System.out.println("LOG: String data failure response: " + t.getMessage());
                }
            });
        } catch (JSONException e) {
            System.out.println("LOG: String data response: " + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * This method is helps to return KEY for secure biometric keys
     *
     * @param mAlias Key
     * @return key pair
     * @throws Exception
     */
    private KeyPair getKeyPair(String mAlias) throws Exception {
        // The Android key store must be loaded, here with a null parameter, before use. An unknown
        // alias yields null instead of an exception.
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        if (keyStore.containsAlias(mAlias)) {
            // Get public key
            PublicKey publicKey = keyStore.getCertificate(mAlias).getPublicKey();
            // Get private key
            PrivateKey privateKey = (PrivateKey) keyStore.getKey(mAlias, null);
            // Return a key pair
            return new KeyPair(publicKey, privateKey);
        }
        return null;
    }


    /**
     * this method used to get signature object
     *
     * @param mAlias key
     * @return signature object
     * @throws Exception error on get signature
     */
    private Signature initSignature(String mAlias) throws Exception {
        KeyPair keyPair = getKeyPair(mAlias);
        if (keyPair != null) {
            // SHA256withECDSA needs an elliptic-curve private key under the alias, and initSign
            // throws if the stored key is of another type. Returns null when the alias has no key
            // pair.
            Signature signature = Signature.getInstance("SHA256withECDSA");
            signature.initSign(keyPair.getPrivate());
            return signature;
        }
        return null;
    }

    /**
     * Executor that hands every task to the main looper, letting BiometricPrompt callbacks update
     * views; getMainThreadExecutor builds a new one with its own Handler on each call.
     */
    private static class MainThreadExecutor implements Executor {
        /**
         * Bound explicitly to the main looper, so it posts there whichever thread creates the
         * executor.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    }

    private Executor getMainThreadExecutor() {
        return new MainThreadExecutor();
    }

    @Override
    public void onClick(View view) {
        // Maps each bottom icon to its screen: contact and FAQ share ReferenceActivity with a
        // fromScreen extra, rate calculator and branches share OurBranchesActivity with an extra
        // whose key and value are the same string, and iv_tnc passes "TNC". Any other id is
        // ignored.
        switch (view.getId()) {
            case R.id.iv_contact_us:
                Intent i = new Intent(LoginActivity.this, ReferenceActivity.class);
                i.putExtra("fromScreen", "ContactUs");
                startActivity(i);
                break;
            case R.id.iv_chat_us:
                startActivity( new Intent(this,ChartBoardActivity.class));
                break;
            case R.id.iv_rate_calculator:
                Intent o = new Intent(LoginActivity.this, OurBranchesActivity.class);
                o.putExtra("RateCalculator","RateCalculator");
                startActivity(o);
                break;
            case R.id.iv_faq:
                Intent i_faq = new Intent(LoginActivity.this, ReferenceActivity.class);
                i_faq.putExtra("fromScreen","FAQ");
                startActivity(i_faq);
                break;
            case R.id.iv_our_branches:
                Intent l = new Intent(LoginActivity.this, OurBranchesActivity.class);
                l.putExtra("Branches","Branches");
                startActivity(l);
                break;
            case R.id.iv_tnc:
                Intent tncPovercy =new Intent(LoginActivity.this,TermsConditionsActivity.class);
                tncPovercy.putExtra("fromScreen","TNC");
                startActivity(tncPovercy);
                break;
        }
    }

    private boolean canAuthenticateWithBiometrics() {
        // Below Android Q the fingerprint API is used, and it needs both detected hardware and at
        // least one enrolled fingerprint; from Q on BiometricManager decides.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            FingerprintManagerCompat manager = FingerprintManagerCompat.from(this);
            if (!manager.hasEnrolledFingerprints() || !manager.isHardwareDetected()) {
                return false;
            } else
                return true;
        } else {
            BiometricManager biometricManager = BiometricManager.from(getApplicationContext());
            if (biometricManager != null) {
                // 0 means can authenticate
                return !(biometricManager.canAuthenticate() != 0);
            } else {
                return false;
            }
        }

    }
}
