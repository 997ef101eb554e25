/*
 * Lists the signed-in user's transactions between a chosen from date and to date, exports them as
 * PDF or Excel, and can take a beneficiary through a rate lookup and a new transfer. Two text
 * watchers on the date fields call getTransactionDetails once both fields hold complete dates in
 * order. Its callback builds a TransactionsAdapter whose row clicks open
 * TransactionSummaryFragment and hand the list to the host activity. The beneficiary path runs
 * getBeneficiaryList, then getRates or getWURates, then showRateDialog or showWURateDialog, then
 * postTransaction or wupostTransaction, which opens WebViewFragment. Each step reads fields that
 * an earlier callback filled, such as beneficiaryDetailsModels, purposeTypes, rateResponseModel,
 * wurateResponseModel and fcAmount/lcAmount. Every request is an asynchronous Retrofit call built
 * with the session token held by the NavigationDrawerActivity host, which also supplies strings,
 * alerts and file handling.
 */
package com.zenvero.canvas.ui.fragments;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.beneficiaries.BeneficiariesResponseList;
import com.zenvero.canvas.models.beneficiaries.BeneficiaryResponseModel;
import com.zenvero.canvas.models.beneficiaries.RateResponseModel;
import com.zenvero.canvas.models.beneficiaries.TranDetailsResponseModel;
import com.zenvero.canvas.models.beneficiaries.WURateResponseModel;
import com.zenvero.canvas.models.languagemodels.LanguageContent;
import com.zenvero.canvas.network.LanguageApi;
import com.zenvero.canvas.ui.activities.LoginActivity;
import com.zenvero.canvas.ui.activities.NavigationDrawerActivity;
import com.zenvero.canvas.ui.adapters.TransactionsAdapter;
import com.zenvero.canvas.utils.Constants;
import com.zenvero.canvas.utils.DecimalDigitsInputFilter;
import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps its state in instance fields that the asynchronous callbacks write and later steps read,
 * so the order in which responses arrive decides what a dialog shows. The host must be a
 * NavigationDrawerActivity, because onCreateView casts getActivity() to that type before anything
 * else runs.
 */
public class FromToDateFragment extends Fragment {

    /**
     * Root view inflated in onCreateView. Every findViewById in initUI searches this view, so
     * initUI must run after the inflate.
     */
    private View view;
    /**
     * Cached once per onCreateView from the activity. The dialogs take their header, label and
     * button text from it.
     */
    private LanguageContent languageContent;
    /**
     * The host cast once in onCreateView. It serves as Context, the source of the login token and
     * registration id, the error-code lookup, the alert helper and the fragment manager for every
     * later screen.
     */
    private NavigationDrawerActivity activity;
    /**
     * progressBar is the fragment-level spinner. Most request paths show it before enqueueing, and
     * each callback hides it on response and on failure. pbratedialog is rebound every time a rate
     * dialog is built, so it always refers to the spinner of the most recently opened dialog.
     */
    private ImageView progressBar, pbratedialog;
    private TextView tvFromDate, tvToDate, tvNoContent;
    private EditText tvFromDateValue, tvToDateValue;
    private RecyclerView recyclerView;
    private TransactionsAdapter transactionsAdapter;
    /**
     * Cleared before each date-range fetch. getTransactionDetails builds its rows in a local list
     * instead, while getBeneficiaryList indexes this field by the position it receives.
     */
    private List<TranDetailsResponseModel> transactionResponseModels = new ArrayList<>();
    /**
     * Purpose-of-transfer field of the most recently built rate dialog. postTransaction and
     * wupostTransaction read its text both as potName and as the key into purposeTypes.
     */
    private AutoCompleteTextView actvPurTran;
    /**
     * connectivityManager and connected are written only by isOnline. connected keeps its previous
     * value when that method catches an exception.
     */
    ConnectivityManager connectivityManager;
    boolean connected = false;
    /**
     * Map of the transactionFilterTypes config, replaced on each successful getBeneficiaryConfigs
     * response.
     */
    Map<String, String> benConfigs = new HashMap<>();
    /**
     * Map of the postTransactionTypes config. It is filled only when the radio buttons already
     * exist at the time the config response arrives.
     */
    Map<String, String> postTranConfigs = new HashMap<>();
    /**
     * Map of the transactionPeriods config, replaced on each successful config response.
     */
    Map<String, String> transMap = new HashMap<>();
    /**
     * Purpose display name to purpose value, gathered from the purposeList of every beneficiary
     * returned. It is never cleared, and the first value seen for a name is kept. The rate dialogs
     * list its keys and the post methods send the mapped value.
     */
    Map<String, String> purposeTypes = new HashMap<>();
    /**
     * Replaced with a new list on each successful getBeneficiaryList response. The dialog, the
     * amount watchers and postTransaction all read index 0.
     */
    List<BeneficiariesResponseList> beneficiaryDetailsModels;
    /**
     * Row last tapped in the transaction list. Its lcAmount seeds the send amount when the
     * beneficiary dialog opens.
     */
    private TranDetailsResponseModel tranDetailsResponseModel2;
    /**
     * Bound only when a rate dialog is built, so both stay null until then. getBeneficiaryConfigs
     * checks rbOnline for null before labelling them.
     */
    private RadioButton rbOnline, rbBranch;
    /**
     * Result of the last successful getWURates call. showWURateDialog displays it and
     * wupostTransaction builds its amounts from it.
     */
    private WURateResponseModel wurateResponseModel;

    /**
     * Send and receive amount fields of the beneficiary dialog. They are fields so that the
     * getRates and getWURates callbacks, which run after the dialog is built, can write the
     * converted amount into them.
     */
    private TextInputEditText tieSourCurCode, tieTargCurCode;

    /**
     * Export buttons that the download button shows and hides as a group. Word and email only show
     * a toast.
     */
    private FloatingActionButton fabExcel, fabPdf, fabWord, fabEmail;
    /**
     * True while the Excel and PDF buttons are shown. Every toggle reads it, flips it and then
     * calls showIn or showOut to match.
     */
    private boolean isRotate = false;

    /**
     * Used when the framework recreates the fragment, which needs a public no-argument
     * constructor.
     */
    public FromToDateFragment() {
        // Required empty public constructor
    }

    /**
     * Ignores both arguments, so an instance made this way is the same as one from the no-argument
     * constructor.
     */
    public FromToDateFragment(FragmentManager supportFragmentManager, int id) {

    }

    /**
     * Inflates the layout, binds the host and its language content, then calls initUI, which wires
     * the views and starts the config request. setTextToLabels and setTypeface run afterwards.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_from_to_date, container, false);
        // Throws ClassCastException if this fragment is placed in any other activity, and
        // languageContent below depends on the cast.
        activity = (NavigationDrawerActivity) getActivity();
        languageContent = activity.getLanguageContent();
        initUI();
        setTextToLabels();
        setTypeface();
        return view;
    }

    /**
     * Binds every view of the date screen, starts the config request when the network is up, and
     * attaches the date pickers, date watchers and export buttons. The watcher order matters: the
     * date formatters go on before the placeholder text, and the range checks go on after it.
     */
    private void initUI() {

        progressBar = view.findViewById(R.id.pb_tran_details_from_to_date);
        // Glide loads the animated spinner resource into the ImageView, which then serves as the
        // progress indicator shown and hidden by the request methods.
        Glide.with(activity).load(R.raw.amec_spinner).into(progressBar);
        tvFromDate = view.findViewById(R.id.tv_from_date);
        tvToDate = view.findViewById(R.id.tv_to_date);
        tvFromDateValue = view.findViewById(R.id.tv_from_date_value);
        tvToDateValue = view.findViewById(R.id.tv_to_date_value);
        tvFromDate.setText(activity.getLanguageContent().getUserManagement().getTransactions().getFromDate());
        tvToDate.setText(activity.getLanguageContent().getUserManagement().getTransactions().getToDate());
        tvFromDate.setTypeface(Constants.setTypefaceBold(activity));
        tvFromDateValue.setTypeface(Constants.setTypefaceBold(activity));
        tvToDate.setTypeface(Constants.setTypefaceBold(activity));
        tvToDateValue.setTypeface(Constants.setTypefaceBold(activity));
        ImageView ivFromDate = view.findViewById(R.id.iv_from_date);
        ImageView ivToDate = view.findViewById(R.id.iv_to_date);
        recyclerView = view.findViewById(R.id.rv_tran_details_from_to_date);
        // setHasFixedSize tells RecyclerView that adapter changes do not resize the list view
        // itself, so a new adapter does not trigger a fresh measure of the view.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        ivToDate.setFocusable(false);
        ivToDate.setFocusableInTouchMode(false);
        // The progressBar is hidden only by the config callback, so when the network is down here
        // the spinner keeps the visibility set in the layout.
        if (activity.isNetworkAvailable()) {
            try {
                getBeneficiaryConfigs();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            activity.createAlert(activity, getString(R.string.no_internet_connection));
        }
        // Each calendar icon opens a SelectDateFragment that writes the chosen date into its
        // target field. That write runs the same text watchers that fire the fetch.
        ivFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectDateFragment dateFragment = new SelectDateFragment(tvFromDateValue, "ShowPastDate");
                dateFragment.show(activity.getSupportFragmentManager(), "DatePicker");
            }
        });
        ivToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectDateFragment dateFragment = new SelectDateFragment(tvToDateValue, "ShowPastDate");
                dateFragment.show(activity.getSupportFragmentManager(), "DatePicker");
            }
        });
        // Hidden until a successful fetch returns an empty transactionHistory array.
        tvNoContent = view.findViewById(R.id.tv_no_content);
        tvNoContent.setVisibility(View.GONE);
        tvNoContent.setText(activity.getLanguageContent().getCommon().getNoRecordsFound());
        // The formatting watcher from Constants goes on before the placeholder is set, so it also
        // sees the placeholder text.
        tvFromDateValue.addTextChangedListener(Constants.getDateFormatEditText(tvFromDateValue));
        // The range watchers are attached after this setText, so writing the placeholder does not
        // fire a fetch.
        tvFromDateValue.setText("DD/MM/YYYY");
        tvToDateValue.addTextChangedListener(Constants.getDateFormatEditText(tvToDateValue));
        tvToDateValue.setText("DD/MM/YYYY");
        // Fires a fetch when the to-date edit completes a range. The to date must be exactly 10
        // characters with no D, M or Y left over, and the from date must be neither empty nor the
        // placeholder. A partial entry such as 12/0 has length 4 and is ignored, as is a
        // half-filled mask that still holds Y letters.
        tvToDateValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                System.out.println("LOG:: From date: " + tvFromDateValue.getText().toString());
                System.out.println("LOG:: To date: " + tvToDateValue.getText().toString());
                System.out.println("LOG:: To date length: " + s.toString());
                // The length check keeps out partial input, and the letter checks keep out
                // placeholder remnants that the formatter leaves in a 10-character mask.
                if (s.toString().length() == 10 && !s.toString().contains("M") &&
                        !s.toString().contains("D") && !s.toString().contains("Y") &&
                        !"".equals(tvFromDateValue.getText().toString()) && !"DD/MM/YYYY".equals(tvFromDateValue.getText().toString())
                        && !"DD/MM/YYYY".equals(tvToDateValue.getText().toString())) {
                    // SimpleDateFormat is lenient by default, so an out-of-range day or month
                    // rolls into the next month instead of raising ParseException. Only text that
                    // does not match the pattern reaches the catch and its early return.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    Date fromDate = null, toDate = null;
                    try {
                        fromDate = sdf.parse(tvFromDateValue.getText().toString());
                        toDate = sdf.parse(tvToDateValue.getText().toString());
                    } catch (ParseException e) {
                        e.printStackTrace();
                        return;
                    }
                    System.out.println("LOG: From date: " + fromDate);
                    System.out.println("LOG: To date: " + toDate);
                    // Both dates parse to midnight, so picking the same day for both gives
                    // equals() true and still fetches.
                    if (fromDate.before(toDate) || fromDate.equals(toDate)) {
                        try {
                            transactionResponseModels.clear();
                            progressBar.setVisibility(View.VISIBLE);
                            getTransactionDetails();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A to date earlier than the from date is cleared instead of fetched.
                        // Clearing fires this watcher again with empty text, which fails the
                        // length check, so the clear does not loop.
                        tvToDateValue.getText().clear();
                    }
                }
            }
        });
        // Mirror of the to-date watcher for edits to the from date. Here the from date is checked
        // for completeness and the other field for being filled, and an out-of-order entry clears
        // the from date.
        tvFromDateValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                System.out.println("LOG:: From date: " + tvFromDateValue.getText().toString());
                System.out.println("LOG:: To date: " + tvToDateValue.getText().toString());
                System.out.println("LOG:: To date length: " + s.toString());
                if (s.toString().length() == 10 && !s.toString().contains("M") &&
                        !s.toString().contains("D") && !s.toString().contains("Y") &&
                        !"".equals(tvToDateValue.getText().toString()) && !"DD/MM/YYYY".equals(tvToDateValue.getText().toString())
                        && !"DD/MM/YYYY".equals(tvFromDateValue.getText().toString())) {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    Date fromDate = null, toDate = null;
                    try {
                        fromDate = sdf.parse(tvFromDateValue.getText().toString());
                        toDate = sdf.parse(tvToDateValue.getText().toString());
                    } catch (ParseException e) {
                        e.printStackTrace();
                        return;
                    }
                    System.out.println("LOG: From date: " + fromDate);
                    System.out.println("LOG: To date: " + toDate);
                    // toDate after fromDate or equal to it is the same condition as the to-date
                    // watcher's fromDate before toDate or equal, so both watchers accept the same
                    // ranges.
                    if (toDate.after(fromDate) || fromDate.equals(toDate)) {
                        try {
                            transactionResponseModels.clear();
                            progressBar.setVisibility(View.VISIBLE);
                            getTransactionDetails();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Clearing empties the from field, which re-enters this watcher with empty
                        // text and stops at the length check.
                        tvFromDateValue.getText().clear();
                    }
                }
            }
        });
        // fabDownload only toggles the Excel and PDF buttons, after a storage-permission check
        // where the platform needs one. It never downloads anything itself.
        FloatingActionButton fabDownload = view.findViewById(R.id.fab_download_fromto);
        fabExcel = view.findViewById(R.id.fab_excel_fromto);
        fabPdf = view.findViewById(R.id.fab_pdf_fromto);
        fabWord = view.findViewById(R.id.fab_word_fromto);
        fabEmail = view.findViewById(R.id.fab_email_fromto);

        // Each tap toggles visibility through checkAndroidVersion, so a second tap hides the
        // buttons again.
        fabDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndroidVersion();
            }
        });
        // Export uses whatever text the date fields hold at tap time. The server receives the
        // values that Constants.convertDate makes from them, even if the range was never
        // validated.
        fabExcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity.isNetworkAvailable()) {
                    try {
                        progressBar.setVisibility(View.VISIBLE);
                        // Code 2 selects Excel in downloadTransactions' format switch and in the
                        // downloadFormat parameter.
                        downloadTransactions(2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    activity.createAlert(activity, getString(R.string.no_internet_connection));
                }
            }
        });
        fabPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity.isNetworkAvailable()) {
                    try {
                        progressBar.setVisibility(View.VISIBLE);
                        // Code 1 selects PDF.
                        downloadTransactions(1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    activity.createAlert(activity, getString(R.string.no_internet_connection));
                }
            }
        });
        // Word and email exports are not wired to a request. Both only toast the same alert string
        // from the language content.
        fabWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(activity, activity.getLanguageContent().getAlerts().getAm123(), Toast.LENGTH_SHORT).show();
            }
        });
        fabEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(activity, activity.getLanguageContent().getAlerts().getAm123(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // downladType: 1 = PDF, 2 = Excel, 3 = Word
    private void downloadTransactions(int downladType) throws JSONException {

        // Builds the Retrofit API with the session token from the login response. Every request
        // method in this class builds its interface the same way, per call.
        LanguageApi beneficiaryInterface = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());

        JSONObject jsonGlobalSetting = new JSONObject();
        jsonGlobalSetting.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        // filterType 1 and period 0 match the values sent by getTransactionDetails, so the export
        // covers the same date-range filter as the list on screen.
        jsonGlobalSetting.put("filterType", 1);
        jsonGlobalSetting.put("fromDate", Constants.convertDate(tvFromDateValue.getText().toString()));
        jsonGlobalSetting.put("toDate", Constants.convertDate(tvToDateValue.getText().toString()));
        jsonGlobalSetting.put("period", 0);
        // Echoed by the server choice of file; the response carries all three file fields and the
        // callback picks one by this code.
        jsonGlobalSetting.put("downloadFormat", downladType);

        Call<String> benList = beneficiaryInterface.downloadTransaction(jsonGlobalSetting.toString());

        System.out.println("LOG:: Param string:: " + jsonGlobalSetting.toString());
        // Retrofit delivers enqueue callbacks on the Android main thread, so the callback can
        // touch views directly.
        benList.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response :; " + response);
                try {
                    // A null body or an unsuccessful HTTP status only hides the spinner. Unlike
                    // the list fetch, no session alert is shown here.
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            // getString throws JSONException when a key is missing, so all three
                            // file keys must be present even though only one is used. That
                            // JSONException, like any thrown here, is caught below and only
                            // printed.
                            JSONObject object = new JSONObject(response.body());
                            String statusMsg = object.getString("statusMessage");
                            String msgCode = object.getString("messageCode");
                            String transactionPdf = object.getString("transactionPdf");
                            String transactionExcel = object.getString("transactionExcel");
                            String transactionDoc = object.getString("transactionDoc");

                            // Export code 3 is handled, but the buttons in initUI only pass 1 or
                            // 2.
                            if ("Success".equals(statusMsg)) {
                                if (downladType == 1) {
                                    activity.downloadPdf(activity, transactionPdf);
                                } else if (downladType == 2) {
                                    activity.storetoExcelandOpen(activity, transactionExcel, "Transaction_History");
                                } else if (downladType == 3) {
                                    activity.storetoWordandOpen(activity, transactionDoc, "Transaction_History");
                                }
                            } else {
                                // getErrorCode turns the server messageCode into display text. The
                                // alert appears only when that text is non-empty, so an unknown
                                // code fails without any message.
                                System.out.println("LOG:: Message code:: " + activity.getErrorCode(msgCode));
                                if (activity.getErrorCode(msgCode) != null
                                        && !activity.getErrorCode(msgCode).equals("")) {
                                    activity.createAlert(activity, activity.getErrorCode(msgCode));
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
                // A network failure only hides the spinner, with no alert.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Storage permissions are asked at runtime from API 23 on, so newer devices go through
     * checkPermission. Older ones toggle the export buttons at once because their permissions are
     * granted at install time.
     */
    private void checkAndroidVersion() {
        if (Build.VERSION.SDK_INT >= 23) {
            checkPermission();
        } else {
            // The toggle flips isRotate first and then animates through
            // TransactionDetailsFragment's static showOut and showIn helpers. This block appears
            // again in checkPermission and onRequestPermissionsResult.
            if (isRotate) {
                isRotate = false;
                TransactionDetailsFragment.showOut(fabExcel);
                TransactionDetailsFragment.showOut(fabPdf);

            } else {
                isRotate = true;
                TransactionDetailsFragment.showIn(fabExcel);
                TransactionDetailsFragment.showIn(fabPdf);
            }
        }
    }

    /**
     * Posts the date-range filter and rebuilds the list from the transactionHistory array. The
     * caller clears transactionResponseModels and shows the spinner before calling, and the
     * callback hides the spinner.
     */
    private void getTransactionDetails() throws JSONException {

        LanguageApi beneficiaryInterface = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());

        JSONObject jsonGlobalSetting = new JSONObject();
        jsonGlobalSetting.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        jsonGlobalSetting.put("filterType", 1);
        jsonGlobalSetting.put("fromDate", Constants.convertDate(tvFromDateValue.getText().toString()));
        jsonGlobalSetting.put("toDate", Constants.convertDate(tvToDateValue.getText().toString()));
        jsonGlobalSetting.put("period", 0);
        // recordCount 0 is sent alongside filterType 1 and period 0.
        jsonGlobalSetting.put("recordCount", 0);

        // The body goes out as a raw JSON string through getTransactionFilter; dates are converted
        // from the on-screen dd/MM/yyyy text by Constants.convertDate.
        Call<String> benList = beneficiaryInterface.getTransactionFilter(jsonGlobalSetting.toString());

        System.out.println("LOG:: Param string:: " + jsonGlobalSetting.toString());
        benList.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response :; " + response);
                try {
                    // A null body or a non-2xx status is treated as an expired session and leads
                    // to showSessionAlert, not to an error alert.
                    if (response.body() != null && response.isSuccessful()) {
                        String data = response.body();
                        JSONObject object = new JSONObject(data);
                        String statusMsg = object.getString("statusMessage");
                        String msgCode = object.getString("messageCode");
                        if ("Success".equals(statusMsg)) {
                            // getJSONArray throws when transactionHistory is missing. The catch
                            // below swallows that, so the list keeps whatever adapter it had
                            // before.
                            JSONArray array = object.getJSONArray("transactionHistory");
                            System.out.println("LOG:: Tran length: " + array.length());
                            // A new list per response, captured by the click listener below, so
                            // taps on this adapter always index into the list it was built from.
                            List<TranDetailsResponseModel> transactionResponseModels2 = new ArrayList<>();
                            if (array.length() > 0) {
                                tvNoContent.setVisibility(View.GONE);
                                // Each row is copied field by field with get* calls that throw
                                // when a key is missing. One incomplete row aborts the whole parse
                                // at the catch, and no adapter is set for that response.
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject innerObject = (JSONObject) array.get(i);
                                    TranDetailsResponseModel responseModel = new TranDetailsResponseModel();
                                    responseModel.setId(innerObject.getInt("id"));
                                    responseModel.setRemID(innerObject.getString("remID"));
                                    responseModel.setRegistrationId(innerObject.getString("registrationId"));
                                    responseModel.setBeneficiaryId(innerObject.getInt("beneficiaryId"));
                                    responseModel.setBeneficiaryFirstName(innerObject.getString("beneficiaryFirstName"));
                                    responseModel.setBeneficiaryLastName(innerObject.getString("beneficiaryLastName"));
                                    responseModel.setBeneficiaryMiddleName(innerObject.getString("beneficiaryMiddleName"));
                                    responseModel.setBeneficiaryType(innerObject.getInt("beneficiaryType"));
                                    responseModel.setBeneficiaryTypeName(innerObject.getString("beneficiaryTypeName"));
                                    responseModel.setBeneficiaryCountry(innerObject.getString("beneficiaryCountry"));
                                    responseModel.setBankName(innerObject.getString("bankName"));
                                    responseModel.setTxnRefNo(innerObject.getString("txnRefNo"));
                                    responseModel.setStatus(innerObject.getInt("status"));
                                    responseModel.setStatusName(innerObject.getString("statusName"));
                                    responseModel.setPostTransactionType(innerObject.getInt("postTransactionType"));
                                    responseModel.setFcAmount(innerObject.getString("fcAmount"));
                                    responseModel.setLcAmount(innerObject.getString("lcAmount"));
                                    responseModel.setTotalLCAmount(innerObject.getString("totalLCAmount"));
                                    responseModel.setCommission(innerObject.getString("commission"));
                                    responseModel.setRate(innerObject.getString("rate"));
                                    responseModel.setSourceCurrenyCode(innerObject.getString("sourceCurrenyCode"));
                                    responseModel.setTargetCurrenyCode(innerObject.getString("targetCurrenyCode"));
                                    responseModel.setCalcType(innerObject.getString("calcType"));
                                    responseModel.setCreatedDate(innerObject.getString("createdDate"));
                                    responseModel.setNewTnxRef(innerObject.getString("newTnxRef"));
                                    responseModel.setMtcn(innerObject.getString("mtcn"));
                                    responseModel.setNewMtcn(innerObject.getString("newMtcn"));
                                    // exchangeRate and loginSource are copied only when present
                                    // and not JSON null, so rows without them still parse.
                                    if (innerObject.has("exchangeRate") && !innerObject.isNull("exchangeRate")) {
                                        responseModel.setExchangeRate(innerObject.getString("exchangeRate"));
                                    }
                                    responseModel.setIsReminder(innerObject.getBoolean("isReminder"));
                                    responseModel.setAccountNumber(innerObject.getString("accountNumber"));
                                    responseModel.setBranchName(innerObject.getString("branchName"));
                                    responseModel.setImageName(innerObject.getString("imageName"));
                                    responseModel.setRandomColour(innerObject.getString("randomColour"));
                                    responseModel.setTxnStatus(innerObject.getString("txnStatus"));
                                    responseModel.setTxnType(innerObject.getString("txnType"));
                                    responseModel.setProduct(innerObject.getString("product"));
                                    responseModel.setTtRefNo(innerObject.getString("ttRefNo"));
                                    responseModel.setReceiveCountry(innerObject.getString("receiveCountry"));
                                    responseModel.setNationality(innerObject.getString("nationality"));
                                    responseModel.setAmountInWords(innerObject.getString("amountInWords"));
                                    responseModel.setPaymentId(innerObject.getString("paymentId"));
                                    responseModel.setTransId(innerObject.getString("transId"));
                                    responseModel.setAuth(innerObject.getString("auth"));
                                    responseModel.setPot(innerObject.getString("pot"));
                                    responseModel.setPotName(innerObject.getString("potName"));
                                    responseModel.setLoginSourceName(innerObject.getString("loginSourceName"));
                                    if (innerObject.has("loginSource") && !innerObject.isNull("loginSource")) {
                                        responseModel.setLoginSource(innerObject.getInt("loginSource"));
                                    }
                                    responseModel.setRemitterEmail(innerObject.getString("remitterEmail"));
                                    // isRetail is guarded only for a missing key. When present it
                                    // must be a boolean.
                                    if (innerObject.has("isRetail")) {
                                        responseModel.setRetail(innerObject.getBoolean("isRetail"));
                                    }
                                    responseModel.setVoucherMessage(innerObject.getString("voucherMessage"));

                                    transactionResponseModels2.add(responseModel);
                                }
                                System.out.println("LOG:: Tran response model size: " + transactionResponseModels2.size());
                                // Always true here, since the loop above runs once per array
                                // element and the array is non-empty.
                                if (transactionResponseModels2.size() > 0) {
                                    // The adapter gets the application context, not the activity.
                                    transactionsAdapter = new TransactionsAdapter(activity.getApplicationContext(), transactionResponseModels2);
                                    recyclerView.setAdapter(transactionsAdapter);
                                    // The listener ignores its responseModel argument and looks
                                    // the row up by position in transactionResponseModels2.
                                    transactionsAdapter.setClickListener(new TransactionsAdapter.ItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position, TranDetailsResponseModel responseModel) {
                                            System.out.println("LOG:: Position in on click: " + position);
                                            // Stored for getBeneficiaryList, which seeds the send
                                            // amount from this row's lcAmount.
                                            tranDetailsResponseModel2 = transactionResponseModels2.get(position);
                                            if (transactionResponseModels2.size() > 0) {
                                                // add() stacks the summary over this fragment in
                                                // frag_beneficiary instead of replacing it, and the
                                                // back-stack entry lets Back return here with the
                                                // list intact.
                                                FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                                                TransactionSummaryFragment fragment = new TransactionSummaryFragment();
                                                Bundle bundle = new Bundle();
                                                // Only the row index goes to the summary. The list
                                                // itself is given to the activity just below, and
                                                // because commit() is carried out asynchronously,
                                                // that setter has run before the summary fragment is
                                                // created.
                                                bundle.putInt("Position", position);
                                                fragment.setArguments(bundle);
                                                fragmentTransaction.add(R.id.frag_beneficiary, fragment, "transactionSummaryFragment")
                                                        .addToBackStack("transactionSummaryFragment");
                                                fragmentTransaction.commit();
                                            }
                                            activity.setTransactionResponseModels(transactionResponseModels2);
                                        }
                                    });
                                }
                            } else {
                                // An empty array clears the adapter so rows from an earlier range
                                // disappear, then shows the no-records label.
                                recyclerView.setAdapter(null);
                                tvNoContent.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (activity.getErrorCode(msgCode) != null
                                    && !activity.getErrorCode(msgCode).equals("")) {
                                activity.createAlert(activity, activity.getErrorCode(msgCode));
                            }
                        }
                    } else {
                        // Builds a non-cancelable alert whose OK button sends the user to
                        // LoginActivity.
                        showSessionAlert(activity);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Requires an active network that reports both available and connected. A lookup failure is
     * logged and the previous value of connected is returned.
     */
    public boolean isOnline(Context context) {
        try {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            connected = networkInfo != null && networkInfo.isAvailable() &&
                    networkInfo.isConnected();
        } catch (Exception e) {
            System.out.println("CheckConnectivity Exception: " + e.getMessage());
            Log.v("connectivity", e.toString());
        }
        return connected;
    }

    /**
     * Fetches the beneficiary of the transaction at position, collects purpose options, then
     * builds a full-screen detail dialog. The dialog has live two-way amount conversion and a
     * convert button that opens the rate dialog for the beneficiary type.
     */
    private void getBeneficiaryList(int position) throws JSONException {
        System.out.println("LOG:: Ben ID:: " + transactionResponseModels.get(position).getBeneficiaryId());

        LanguageApi beneficiaryInterface = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());

        JSONObject jsonGlobalSetting = new JSONObject();
        jsonGlobalSetting.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        // The beneficiary id and remID are taken from transactionResponseModels at the given
        // position, so that list must hold the row for position before this runs.
        jsonGlobalSetting.put("beneficiaryId", transactionResponseModels.get(position).getBeneficiaryId());
        jsonGlobalSetting.put("remID", transactionResponseModels.get(position).getRemID());
        // An empty disbursalMode and requestType 0 are sent as they are.
        jsonGlobalSetting.put("disbursalMode", "");
        jsonGlobalSetting.put("requestType", 0);

        Call<String> benList = beneficiaryInterface.getBeneficiaries(jsonGlobalSetting.toString());

        System.out.println("LOG:: Param string:: " + jsonGlobalSetting.toString());
        benList.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                try {
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            String data = response.body();
                            JSONObject object = new JSONObject(data);
                            String statusMsg = object.getString("statusMessage");
                            String msgCode = object.getString("messageCode");
                            if ("Success".equals(statusMsg)) {
                                // Gson parses the whole object only to test whether the
                                // beneficiary list is present and non-empty. The entries are then
                                // parsed again one by one from the raw JSON array, so that
                                // purposeList can be read on the way.
                                Gson gson = new Gson();
                                BeneficiaryResponseModel responseModel = gson.fromJson(String.valueOf(object), BeneficiaryResponseModel.class);
                                JSONArray array = object.getJSONArray("beneficiariesResponseList");

                                // Replaced on every successful response, so the dialog and
                                // postTransaction always refer to the latest response.
                                beneficiaryDetailsModels = new ArrayList<>();
                                List<BeneficiariesResponseList> beneficiaryResponse = new ArrayList<>();
                                if (responseModel.getBeneficiariesResponseList() != null
                                        && !responseModel.getBeneficiariesResponseList().isEmpty()) {
                                    beneficiaryResponse = new ArrayList<>();
                                    System.out.println("LOG:: Field length:: " + activity.getFieldLengths().getRegister().getUsername().getMaxLength());
                                    if (array.length() > 0) {
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject innerObject = (JSONObject) array.get(i);
                                            JSONArray purposeList = innerObject.getJSONArray("purposeList");
                                            System.out.println("LOG:: Purpose list:: " + purposeList);
                                            if (purposeList.length() > 0) {
                                                for (int j = 0; j < purposeList.length(); j++) {
                                                    JSONObject object1 = (JSONObject) purposeList.get(j);
                                                    // Names already in purposeTypes keep their first
                                                    // value, so a later beneficiary cannot remap a
                                                    // purpose name to a different value.
                                                    if (!purposeTypes.containsKey(object1.getString("name"))) {
                                                        purposeTypes.put(object1.getString("name"), object1.getString("value"));
                                                    }
                                                }
                                            }
                                            beneficiaryResponse.add(gson.fromJson(String.valueOf(innerObject), BeneficiariesResponseList.class));
                                        }
                                    }
                                }
                                // When the response list is empty or null, beneficiaryResponse
                                // stays empty.
                                beneficiaryDetailsModels.addAll(beneficiaryResponse);
                                // get(0) throws IndexOutOfBoundsException on an empty result. The
                                // broad catch at the end of this callback only prints it, so no
                                // dialog opens.
                                System.out.println("LOG:: Ben list:: " + beneficiaryResponse.get(0).getBeneficiaryId());
                                System.out.println("LOG:: Ben list:: " + beneficiaryDetailsModels.get(0).getBeneficiaryId());
                                System.out.println("LOG:: Ben Detail model:: " + beneficiaryDetailsModels);

                                // Non-cancelable, so Back and outside taps do nothing. Only the
                                // cancel label dismisses it.
                                final Dialog benDialog = new Dialog(activity);
                                benDialog.setCancelable(false);
                                View benView = getLayoutInflater().inflate(R.layout.fragment_ben_det_bank, null);
                                benDialog.setContentView(benView);
                                Objects.requireNonNull(benDialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                                        WindowManager.LayoutParams.MATCH_PARENT);

                                Button btnConvertBenBank = benView.findViewById(R.id.btn_convert_ben_bank);

                                // Beneficiary types: 100 = bank, 101 = cash, 102 = Western Union
                                if (beneficiaryDetailsModels.get(0).getBeneficiaryType() == 101) {
                                    LinearLayout linearLayout = benView.findViewById(R.id.ll_account_ben_bank_details);
                                    linearLayout.setVisibility(View.GONE);
                                } else if (beneficiaryDetailsModels.get(0).getBeneficiaryType() == 102) {
                                    LinearLayout llBankBenDetails = benView.findViewById(R.id.ll_bank_ben_details);
                                    LinearLayout llIfscBenDetails = benView.findViewById(R.id.ll_ifsc_ben_details);
                                    LinearLayout llAccountBenBankDetails = benView.findViewById(R.id.ll_account_ben_bank_details);
                                    View viewBankBenDetails = benView.findViewById(R.id.view_bank_ben_details);
                                    View viewIfscBenDetails = benView.findViewById(R.id.view_ifsc_ben_details);
                                    viewBankBenDetails.setVisibility(View.GONE);
                                    viewIfscBenDetails.setVisibility(View.GONE);
                                    llBankBenDetails.setVisibility(View.GONE);
                                    llIfscBenDetails.setVisibility(View.GONE);
                                    llAccountBenBankDetails.setVisibility(View.GONE);
                                }

                                TextView tvBenDetailsCancel = benView.findViewById(R.id.tv_ben_details_cancel);
                                TextView tvBenDetailsBankHeader = benView.findViewById(R.id.tv_ben_details_bank_header);
                                tvBenDetailsBankHeader.setText(languageContent.getUserManagement().getBeneficiaryList().getBeneficiaryDetails());
                                tvBenDetailsBankHeader.setTypeface(Constants.setTypefaceBold(activity));
                                TextView tvBenId = benView.findViewById(R.id.tv_ben_id);
                                TextView tvBenType = benView.findViewById(R.id.tv_ben_type);
                                TextView tvBenName = benView.findViewById(R.id.tv_ben_name);
                                TextView tvBankBenDetails = benView.findViewById(R.id.tv_bank_ben_details);
                                TextView tvIfscBenDetails = benView.findViewById(R.id.tv_ifsc_ben_details);
                                TextView tvCountryBenDetails = benView.findViewById(R.id.tv_country_ben_details);
                                TextView tvCurrencyBenBankDetails = benView.findViewById(R.id.tv_currency_ben_bank_details);
                                TextView tvAccountBenBankDetails = benView.findViewById(R.id.tv_account_ben_bank_details);
                                TextView tvBankValueBenDetails = benView.findViewById(R.id.tv_bank_value_ben_details);
                                TextView tvIfscValueBenDetails = benView.findViewById(R.id.tv_ifsc_value_ben_details);
                                TextView tvCountryValueBenDetails = benView.findViewById(R.id.tv_country_value_ben_details);
                                TextView tvCurrencyValueBenBankDetails = benView.findViewById(R.id.tv_currency_value_ben_bank_details);
                                TextView tvAccountValueBenBankDetails = benView.findViewById(R.id.tv_account_value_ben_bank_details);
                                TextInputLayout tilYouSend = benView.findViewById(R.id.til_you_send);
                                TextInputLayout tilYouReceive = benView.findViewById(R.id.til_you_receive);
                                tieSourCurCode = benView.findViewById(R.id.tie_you_send);
                                tieTargCurCode = benView.findViewById(R.id.tie_you_receive);
                                // Both amount fields use the project's DecimalDigitsInputFilter
                                // with argument 3 plus a 20-character LengthFilter.
                                tieSourCurCode.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3), new InputFilter.LengthFilter(20)});
                                tieTargCurCode.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3), new InputFilter.LengthFilter(20)});
                                TextView tvSourCurCode = benView.findViewById(R.id.tv_you_send);
                                TextView tvTargCurCode = benView.findViewById(R.id.tv_you_receive);
                                // The send side is always labelled with the fixed code "KWD", and
                                // the receive side with the beneficiary's currency. These label
                                // texts are what the convert button passes on as source and target
                                // codes.
                                tvSourCurCode.setText("KWD");
                                tvTargCurCode.setText(beneficiaryDetailsModels.get(0).getCurrency());

                                tvBenId.setTypeface(Constants.setTypefaceBold(activity));
                                tvBenType.setTypeface(Constants.setTypefaceRegular(activity));
                                tilYouSend.setTypeface(Constants.setTypefaceRegular(activity));
                                tilYouReceive.setTypeface(Constants.setTypefaceRegular(activity));

                                // Captured by the watchers and button listener below, which pass
                                // it down to the rate calls and then into the BeneficiaryId bundle
                                // argument of WebViewFragment.
                                int benId = beneficiaryDetailsModels.get(0).getBeneficiaryId();

                                tieSourCurCode.setTypeface(Constants.setTypefaceBold(activity));
                                tieTargCurCode.setTypeface(Constants.setTypefaceBold(activity));

                                // Types 100 and 101 convert with getRates, and every other type
                                // uses getWURates. For 100 and 101, the seed amount is used only
                                // when a row was tapped and it has an lcAmount.
                                if (beneficiaryDetailsModels.get(0).getBeneficiaryType() == 100
                                        || beneficiaryDetailsModels.get(0).getBeneficiaryType() == 101) {
                                    if (tranDetailsResponseModel2 != null
                                            && tranDetailsResponseModel2.getLcAmount() != null) {
                                        // This setText runs before the watchers are added at the
                                        // next step, so seeding the send field does not start a
                                        // delayed conversion.
                                        tieSourCurCode.setText(tranDetailsResponseModel2.getLcAmount() + "");
                                        if (activity.isNetworkAvailable()) {
                                            try {
                                                progressBar.setVisibility(View.VISIBLE);
                                                String rateValue = getRates("KWD", beneficiaryDetailsModels.get(0).getCurrency(),
                                                        tieSourCurCode.getText().toString(), benId);
                                                // The rate result arrives later in the callback,
                                                // which writes the receive field directly. The value
                                                // set here only empties that field in the meantime.
                                                tieTargCurCode.setText(rateValue);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            activity.createAlert(activity, getString(R.string.no_internet_connection));
                                        }
                                    }
                                } else {
                                    // This branch reads tranDetailsResponseModel2 without the null
                                    // check used for types 100 and 101, so a row must have been
                                    // tapped before a beneficiary of another type opens here.
                                    tieSourCurCode.setText(tranDetailsResponseModel2.getLcAmount() + "");
                                    if (activity.isNetworkAvailable()) {
                                        try {
                                            progressBar.setVisibility(View.VISIBLE);
                                            String rateValue = getWURates("KWD", beneficiaryDetailsModels.get(0).getCurrency(),
                                                    tieSourCurCode.getText().toString(), benId, beneficiaryDetailsModels, 0);
                                            tieTargCurCode.setText(rateValue);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        activity.createAlert(activity, getString(R.string.no_internet_connection));
                                    }
                                }

                                tilYouSend.setHint(languageContent.getUserManagement().getTransactions().getTableSourceOfIncome());
                                tilYouReceive.setHint(languageContent.getUserManagement().getTransactions().getTableTargentCurrency());
                                // Every edit of the send amount starts its own thread, which
                                // sleeps 2000 ms and then checks the field on the UI thread.
                                // Typing three characters starts three threads, and each one reads
                                // whatever the field holds when its delay ends.
                                tieSourCurCode.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        final long DELAY = 2000; // milliseconds
                                        Thread thread = new Thread() {
                                            @Override
                                            public void run() {
                                                try {
                                                    // wait() needs the monitor of the object it is
                                                    // called on, hence the synchronized block on the
                                                    // thread itself. Nothing notifies it, so it returns
                                                    // after the 2000 ms timeout.
                                                    synchronized (this) {
                                                        wait(DELAY);
                                                        System.out.println("LOG:: IN add text change::::: ");
                                                        // View reads and network calls that touch the views
                                                        // must happen on the main thread, so the check is
                                                        // posted back through runOnUiThread.
                                                        Objects.requireNonNull(activity).runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // The check skips empty text, a lone ".", and text
                                                                // equal to lcAmount. lcAmount is the amount a
                                                                // reverse conversion last wrote into this field, so
                                                                // a value that came from the server does not trigger
                                                                // another request.
                                                                if (!tieSourCurCode.getText().toString().equals("")
                                                                        && !tieSourCurCode.getText().toString().equals(".")
                                                                        && !tieSourCurCode.getText().toString().equals("")
                                                                        && lcAmount != null && !tieSourCurCode.getText().toString().equals(lcAmount)) {
                                                                    // Forward direction: from "KWD" to the beneficiary
                                                                    // currency, with the result written into the receive
                                                                    // field by the callback.
                                                                    if (beneficiaryDetailsModels.get(0).getBeneficiaryType() == 100
                                                                            || beneficiaryDetailsModels.get(0).getBeneficiaryType() == 101) {
                                                                        if (activity.isNetworkAvailable()) {
                                                                            try {
                                                                                progressBar.setVisibility(View.VISIBLE);
                                                                                String data = getRates("KWD", beneficiaryDetailsModels.get(0).getCurrency(),
                                                                                        tieSourCurCode.getText().toString(), benId);
                                                                                tieTargCurCode.setText(data);
                                                                            } catch (JSONException e) {
                                                                                e.printStackTrace();
                                                                            }
                                                                        } else {
                                                                            activity.createAlert(activity, getString(R.string.no_internet_connection));
                                                                        }
                                                                    } else {
                                                                        if (activity.isNetworkAvailable()) {
                                                                            try {
                                                                                progressBar.setVisibility(View.VISIBLE);
                                                                                String data = getWURates("KWD", beneficiaryDetailsModels.get(0).getCurrency(),
                                                                                        tieSourCurCode.getText().toString(), benId, beneficiaryDetailsModels, 0);
                                                                                tieTargCurCode.setText(data);
                                                                            } catch (JSONException e) {
                                                                                e.printStackTrace();
                                                                            }
                                                                        } else {
                                                                            activity.createAlert(activity, getString(R.string.no_internet_connection));
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        });
                                                    }
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        };
                                        thread.start();
                                    }
                                });
                                // Reverse direction for edits to the receive amount: it converts
                                // from the beneficiary currency to "KWD" after the same 2000 ms
                                // delay, and the callback writes the send field.
                                tieTargCurCode.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        final long DELAY = 2000; // milliseconds
                                        Thread thread = new Thread() {
                                            @Override
                                            public void run() {
                                                try {
                                                    synchronized (this) {
                                                        wait(DELAY);
                                                        Objects.requireNonNull(activity).runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // Compared against fcAmount, set by the callback
                                                                // that last wrote this field. After a forward
                                                                // conversion, the field text equals fcAmount when
                                                                // this delayed check runs, so the server's own write
                                                                // does not cause a loop.
                                                                if (!"".equals(tieTargCurCode.getText().toString())
                                                                        && !tieTargCurCode.getText().toString().equals(".")
                                                                        && !"".equals(tieTargCurCode.getText().toString())
                                                                        && fcAmount != null && !tieTargCurCode.getText().toString().equals(fcAmount)) {
                                                                    // Same split as the forward watcher with the test
                                                                    // inverted: types other than 100 and 101 go to
                                                                    // getWURates, and 100 and 101 go to getRates.
                                                                    if (beneficiaryDetailsModels.get(0).getBeneficiaryType() != 100
                                                                            && beneficiaryDetailsModels.get(0).getBeneficiaryType() != 101) {
                                                                        if (activity.isNetworkAvailable()) {
                                                                            try {
                                                                                progressBar.setVisibility(View.VISIBLE);
                                                                                String data = getWURates(beneficiaryDetailsModels.get(0).getCurrency(),
                                                                                        "KWD", tieTargCurCode.getText().toString(), benId, beneficiaryDetailsModels, 0);
                                                                                tieSourCurCode.setText(data);
                                                                            } catch (JSONException e) {
                                                                                e.printStackTrace();
                                                                            }
                                                                        } else {
                                                                            activity.createAlert(activity, getString(R.string.no_internet_connection));
                                                                        }
                                                                    } else {
                                                                        if (activity.isNetworkAvailable()) {
                                                                            try {
                                                                                progressBar.setVisibility(View.VISIBLE);
                                                                                String data = getRates(beneficiaryDetailsModels.get(0).getCurrency(),
                                                                                        "KWD", tieTargCurCode.getText().toString(), benId);
                                                                                tieSourCurCode.setText(data);
                                                                            } catch (JSONException e) {
                                                                                e.printStackTrace();
                                                                            }
                                                                        } else {
                                                                            activity.createAlert(activity, getString(R.string.no_internet_connection));
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        });
                                                    }
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        };
                                        thread.start();
                                    }
                                });

                                tvBenName.setTypeface(Constants.setTypefaceBold(activity));
                                tvBankValueBenDetails.setTypeface(Constants.setTypefaceBold(activity));
                                tvIfscValueBenDetails.setTypeface(Constants.setTypefaceBold(activity));
                                tvCountryValueBenDetails.setTypeface(Constants.setTypefaceBold(activity));
                                tvCurrencyValueBenBankDetails.setTypeface(Constants.setTypefaceBold(activity));
                                tvAccountValueBenBankDetails.setTypeface(Constants.setTypefaceBold(activity));

                                // Beneficiary id and name labels carry fixed English prefixes,
                                // while the field labels below come from languageContent.
                                tvBenId.setText("Benificiary ID: " + beneficiaryDetailsModels.get(0).getBeneficiaryId());
                                // The null checks here let a beneficiary without a type leave the
                                // type label as it is.
                                if (beneficiaryDetailsModels.get(0).getBeneficiaryType() != null
                                        && beneficiaryDetailsModels.get(0).getBeneficiaryType() == 100) {
                                    tvBenType.setText(languageContent.getUserManagement().getBeneficiaryList().getBeneficiaryType() + ": Bank Transfer");
                                } else if (beneficiaryDetailsModels.get(0).getBeneficiaryType() != null
                                        && beneficiaryDetailsModels.get(0).getBeneficiaryType() == 101) {
                                    tvBenType.setText(languageContent.getUserManagement().getBeneficiaryList().getBeneficiaryType() + ": Cash Transfer");
                                } else if (beneficiaryDetailsModels.get(0).getBeneficiaryType() != null
                                        && beneficiaryDetailsModels.get(0).getBeneficiaryType() == 102) {
                                    tvBenType.setText(languageContent.getUserManagement().getBeneficiaryList().getBeneficiaryType() + ": Western union");
                                }
                                tvCountryBenDetails.setText(languageContent.getUserManagement().getAddBeneficiaryForm().getCountry());
                                tvCurrencyBenBankDetails.setText(languageContent.getUserManagement().getAddBeneficiaryForm().getCurrency());
                                tvAccountBenBankDetails.setText(languageContent.getUserManagement().getAddBeneficiaryForm().getAccountnumber());
                                tvBankBenDetails.setText(languageContent.getUserManagement().getAddBeneficiaryForm().getBankname());
                                tvIfscBenDetails.setText(languageContent.getUserManagement().getAddBeneficiaryForm().getIfsccode());
                                tvTargCurCode.setText(beneficiaryDetailsModels.get(0).getCurrency());
                                tvBenName.setText("Beneficiary Name: " + beneficiaryDetailsModels.get(0).getFirstName());

                                tvCountryValueBenDetails.setText(beneficiaryDetailsModels.get(0).getCountry());
                                tvCurrencyValueBenBankDetails.setText(beneficiaryDetailsModels.get(0).getCurrency());
                                tvAccountValueBenBankDetails.setText(beneficiaryDetailsModels.get(0).getAccountNumber());
                                tvBankValueBenDetails.setText(beneficiaryDetailsModels.get(0).getBankName());
                                tvIfscValueBenDetails.setText(beneficiaryDetailsModels.get(0).getIfscCode());

                                // Not focusable in touch mode, so the first tap fires the click
                                // instead of only taking focus.
                                btnConvertBenBank.setFocusable(false);
                                btnConvertBenBank.setFocusableInTouchMode(false);
                                // Checks that both amount fields hold text, then opens the rate
                                // dialog for the beneficiary type. Those dialogs show the last
                                // rate response, not the text in these fields.
                                btnConvertBenBank.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String sourCode = tieSourCurCode.getText().toString();
                                        String tarCode = tieTargCurCode.getText().toString();
                                        if ("".equals(sourCode)) {
                                            activity.createAlert(activity, "Enter source currency code");
                                        } else if ("".equals(tarCode)) {
                                            activity.createAlert(activity, "Enter target currency code");
                                        } else {
                                            // The same type split as the watchers: anything other
                                            // than 100 or 101 goes to the WU dialog.
                                            if (beneficiaryDetailsModels.get(0).getBeneficiaryType() != 100
                                                    && beneficiaryDetailsModels.get(0).getBeneficiaryType() != 101) {
                                                try {
                                                    showWURateDialog(tvSourCurCode.getText().toString(),
                                                            tvTargCurCode.getText().toString(), "1", benId, position);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                try {
                                                    // The two currency labels and the literal "1" are
                                                    // passed as sourCode, targetCode and toString. Since
                                                    // sourCode is the "KWD" label, postTransaction sends
                                                    // calcType FC.
                                                    showRateDialog(tvSourCurCode.getText().toString(), tvTargCurCode.getText().toString(), "1", benId, position);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                });
                                // Dismissing discards the dialog. Amount watcher threads still
                                // pending post their checks and may still send rate requests.
                                tvBenDetailsCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        benDialog.dismiss();
                                    }
                                });
                                benDialog.show();

                            } else {
                                if (activity.getErrorCode(msgCode) != null
                                        && !activity.getErrorCode(msgCode).equals("")) {
                                    activity.createAlert(activity, activity.getErrorCode(msgCode));
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    System.out.println("LOG: Exception:: " + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Amounts that the rate callbacks last wrote into the receive field (fcAmount) and the send
     * field (lcAmount). The amount watchers compare the field text with them so that the server's
     * own write-back does not start another conversion. Both start empty.
     */
    private String fcAmount = "", lcAmount = "";

    // The result is delivered asynchronously into the amount fields; the returned value is always empty.
    private String getRates(String sourCode, String targetCode, String toString, int benId) throws JSONException {

        final String[] ans = {""};

        LanguageApi beneficiaryInterface = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());

        JSONObject jsonGlobalSetting = new JSONObject();
        // The codes decide the direction below. A source of "KWD" means the typed amount is on the
        // send side.
        jsonGlobalSetting.put("sourceCurrenyCode", sourCode);
        jsonGlobalSetting.put("targetCurrenyCode", targetCode);
        // oldTnxRef is sent as a fixed literal on every rate request.
        jsonGlobalSetting.put("oldTnxRef", "202010130000474");
        // Example: a send amount of 1,250.5 with source "KWD" loses its comma and is sent as
        // lcAmount 1250.5 with fcAmount 0 and calcType "FC". The reverse direction puts the amount
        // in fcAmount with calcType "LC". parseDouble needs a plain number once commas are
        // removed, which is why the watchers screen out empty text and a lone ".".
        if (sourCode.equals("KWD")) {
            jsonGlobalSetting.put("fcAmount", 0);
            jsonGlobalSetting.put("lcAmount", Double.parseDouble(toString.replace(",", "")));
            jsonGlobalSetting.put("calcType", "FC");
        } else {
            jsonGlobalSetting.put("fcAmount", Double.parseDouble(toString.replace(",", "")));
            jsonGlobalSetting.put("lcAmount", 0);
            jsonGlobalSetting.put("calcType", "LC");
        }


        // The request is enqueued, so the method returns before any rate is known.
        Call<String> benList = beneficiaryInterface.getRates2(jsonGlobalSetting.toString());

        System.out.println("LOG:: Param string:: " + jsonGlobalSetting.toString());
        benList.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The callback only hides the spinner; it does not re-enable or re-check the
                // fields' current text, so a newer edit can be overwritten by an older response.
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response:; " + response);
                try {
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            JSONObject object = new JSONObject(response.body());
                            String statusMsg = object.getString("statusMessage");
                            String msgCode = object.getString("messageCode");
                            if ("Success".equals(statusMsg)) {
                                Gson gson = new Gson();
                                // Stored whole for showRateDialog and postTransaction, so a later
                                // convert tap shows and posts the rate from the most recent
                                // successful response.
                                rateResponseModel = gson.fromJson(response.body(), RateResponseModel.class);
                                // The result goes to the field opposite the typed one. The field
                                // is written before fcAmount or lcAmount is updated, but the
                                // watcher compares only after its 2000 ms delay, when both already
                                // match.
                                if (sourCode.equals("KWD")) {
                                    tieTargCurCode.setText(rateResponseModel.getFc());
                                    fcAmount = rateResponseModel.getFc();
                                } else {
                                    tieSourCurCode.setText(rateResponseModel.getLc());
                                    lcAmount = rateResponseModel.getLc();
                                }
                            } else {
                                if (activity.getErrorCode(msgCode) != null
                                        && !activity.getErrorCode(msgCode).equals("")) {
                                    activity.createAlert(activity, activity.getErrorCode(msgCode));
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
            }
        });

        return ans[0];
    }

    /**
     * Set only by a successful getRates response. showRateDialog and postTransaction read it
     * without a null check, so a rate must have come back before the convert button is tapped.
     */
    private RateResponseModel rateResponseModel;

    /**
     * Builds the bank and cash rate dialog from rateResponseModel. The arguments are only passed
     * on to postTransaction when Transfer is tapped.
     */
    private void showRateDialog(String sourCode, String targetCode, String toString, int benId, int position) throws JSONException {

        // Non-cancelable and full-screen like the beneficiary dialog, and closed only by its
        // cancel label.
        final Dialog rateDialog = new Dialog(activity);
        rateDialog.setCancelable(false);
        View rateView = activity.getLayoutInflater().inflate(R.layout.fragment_rate_response, null);
        rateDialog.setContentView(rateView);
        Objects.requireNonNull(rateDialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);

        // The field now points at this dialog's spinner. postTransaction's callback hides
        // whichever spinner the field holds when the response arrives.
        pbratedialog = rateView.findViewById(R.id.pb_rate_dialog);
        Glide.with(activity).load(R.raw.amec_spinner).into(pbratedialog);
        TextView tvRateRespHeader = rateView.findViewById(R.id.tv_rate_resp_header);
        tvRateRespHeader.setText("Rate details");
        TextView tvRateRespCancel = rateView.findViewById(R.id.tv_rate_resp_cancel);
        TextView tvRateResp = rateView.findViewById(R.id.tv_rate_resp);
        TextView tvCommRateResp = rateView.findViewById(R.id.tv_comm_rate_resp);
        TextView tvNetRateResp = rateView.findViewById(R.id.tv_net_rate_resp);
        TextView tvFcRateResp = rateView.findViewById(R.id.tv_fc_rate_resp);
        TextView tvLcRateResp = rateView.findViewById(R.id.tv_lc_rate_resp);
        TextView tvRateRespValue = rateView.findViewById(R.id.tv_rate_resp_value);
        TextView tvCommRateRespValue = rateView.findViewById(R.id.tv_comm_rate_resp_value);
        TextView tvNetRateRespValue = rateView.findViewById(R.id.tv_net_rate_resp_value);
        TextView tvFcRateRespValue = rateView.findViewById(R.id.tv_fc_rate_resp_value);
        TextView tvLcRateRespValue = rateView.findViewById(R.id.tv_lc_rate_resp_value);
        TextInputLayout tilPurTran = rateView.findViewById(R.id.til_pur_tran_rate_response);
        actvPurTran = rateView.findViewById(R.id.actv_pur_tran_rate_response);
        // The purpose field is made non-editable through a Constants helper and gets an
        // autocomplete watcher tied to tvPurTran.
        Constants.setNonEditable(actvPurTran);
        TextView tvPurTran = rateView.findViewById(R.id.tv_pur_tran_rate_response);
        // INVISIBLE keeps the space of the purpose warning in the layout, so showing it later does
        // not shift the dialog.
        tvPurTran.setVisibility(View.INVISIBLE);
        Constants.setTextWatcherAutoComplete(actvPurTran, tvPurTran);

        tilPurTran.setTypeface(Constants.setTypefaceRegular(activity));
        actvPurTran.setTypeface(Constants.setTypefaceBold(activity));
        tvPurTran.setTypeface(Constants.setTypefaceBold(activity));

        // The options are the keys of purposeTypes, a HashMap, so their order is not defined. An
        // empty map gives an empty list and Transfer cannot pass the purpose check.
        Set<String> keyList = purposeTypes.keySet();
        List<String> purposeList = new ArrayList<>(keyList);
        Constants.setAdapterList(activity, purposeList, actvPurTran);

        Button btnRateTransfer = rateView.findViewById(R.id.btn_transfer_rate_resp);
        btnRateTransfer.setText(languageContent.getUserManagement().getTransactions().getTransfer());
        // Bound here so that a later config response can label them, because getBeneficiaryConfigs
        // checks rbOnline for null first.
        rbOnline = rateView.findViewById(R.id.rb_transfer_online);
        rbBranch = rateView.findViewById(R.id.rb_transfer_branch);

        tvRateResp.setText(languageContent.getUserManagement().getTransactions().getDetailsRate());
        tvCommRateResp.setText(languageContent.getUserManagement().getTransactions().getDetailsCommission());
        tvNetRateResp.setText(languageContent.getUserManagement().getTransactions().getDetailsTotalAmount());
        tvFcRateResp.setText(languageContent.getUserManagement().getTransactions().getDetailsFcAmount());
        tvLcRateResp.setText(languageContent.getUserManagement().getTransactions().getDetailsLcAmount());

        tvRateResp.setTypeface(Constants.setTypefaceRegular(activity));
        tvCommRateResp.setTypeface(Constants.setTypefaceRegular(activity));
        tvNetRateResp.setTypeface(Constants.setTypefaceRegular(activity));
        tvFcRateResp.setTypeface(Constants.setTypefaceRegular(activity));
        tvLcRateResp.setTypeface(Constants.setTypefaceRegular(activity));

        tvRateRespValue.setTypeface(Constants.setTypefaceBold(activity));
        tvCommRateRespValue.setTypeface(Constants.setTypefaceBold(activity));
        tvNetRateRespValue.setTypeface(Constants.setTypefaceBold(activity));
        tvFcRateRespValue.setTypeface(Constants.setTypefaceBold(activity));
        tvLcRateRespValue.setTypeface(Constants.setTypefaceBold(activity));


        // All five values come from the last rate response, not from the amounts typed in the
        // beneficiary dialog.
        tvRateRespValue.setText(rateResponseModel.getRate());
        tvCommRateRespValue.setText(rateResponseModel.getCommAmount());
        tvNetRateRespValue.setText(rateResponseModel.getNetLCAmt());
        tvFcRateRespValue.setText(rateResponseModel.getFc());
        tvLcRateRespValue.setText(rateResponseModel.getLc());

        btnRateTransfer.setTypeface(Constants.setTypefaceBold(activity));

        btnRateTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty purpose only shows the warning and sends nothing.
                if ("".equals(actvPurTran.getText().toString())) {
                    tvPurTran.setVisibility(View.VISIBLE);
                } else {
                    if (activity.isNetworkAvailable()) {
                        try {
                            pbratedialog.setVisibility(View.VISIBLE);
                            postTransaction(sourCode, targetCode, toString, benId, position);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        activity.createAlert(activity, getString(R.string.no_internet_connection));
                    }
                }
            }
        });

        tvRateRespCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateDialog.dismiss();
            }
        });
        rateDialog.show();
    }

    /**
     * Posts a transfer built from beneficiaryDetailsModels.get(0) and the amounts in
     * rateResponseModel. On success it opens WebViewFragment with the returned transaction
     * reference.
     */
    private void postTransaction(String sourCode, String targetCode, String
            toString, int benId, int position) throws JSONException {

        LanguageApi beneficiaryInterface = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());

        JSONObject jsonGlobalSetting = new JSONObject();
        // The registration id comes from the login response held by the activity, as in every
        // request here.
        jsonGlobalSetting.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        jsonGlobalSetting.put("beneficiaryId", beneficiaryDetailsModels.get(0).getBeneficiaryId());
        jsonGlobalSetting.put("beneficiaryType", beneficiaryDetailsModels.get(0).getBeneficiaryType());
        jsonGlobalSetting.put("oldTnxRef", beneficiaryDetailsModels.get(0).getTxnRef());
        jsonGlobalSetting.put("remID", beneficiaryDetailsModels.get(0).getRemID());
        // benID is stored as a string on the beneficiary and sent as an int. Integer.parseInt
        // throws NumberFormatException for text that is not an integer.
        jsonGlobalSetting.put("benID", Integer.parseInt(beneficiaryDetailsModels.get(0).getBenID()));
        // The amounts, commission and rate are the strings from the last rate response parsed to
        // double, so the posted figures are the ones shown in the dialog.
        jsonGlobalSetting.put("fcAmount", Double.parseDouble(rateResponseModel.getFc()));
        jsonGlobalSetting.put("lcAmount", Double.parseDouble(rateResponseModel.getLc()));
        jsonGlobalSetting.put("totalLCAmount", Double.parseDouble(rateResponseModel.getNetLCAmt()));
        jsonGlobalSetting.put("commission", Double.parseDouble(rateResponseModel.getCommAmount()));
        jsonGlobalSetting.put("rate", Double.parseDouble(rateResponseModel.getRate()));
        jsonGlobalSetting.put("sourceCurrenyCode", sourCode);
        jsonGlobalSetting.put("targetCurrenyCode", targetCode);
        // distributorRef, getUserDetails and dump are sent as fixed literals.
        jsonGlobalSetting.put("distributorRef", "10000000000000000001");
        jsonGlobalSetting.put("getUserDetails", 1);
        jsonGlobalSetting.put("dump", "Y");
        jsonGlobalSetting.put("soi", beneficiaryDetailsModels.get(0).getSourceOfIncome());
        // A purpose name missing from purposeTypes maps to null, and org.json put() with a null
        // value removes the key, so pot is left out of the body instead of being sent empty.
        jsonGlobalSetting.put("pot", purposeTypes.get(actvPurTran.getText().toString()));
        jsonGlobalSetting.put("disbursalMode", beneficiaryDetailsModels.get(0).getDisbursalMode());
        // postTransactionType is fixed at 2 here and in wupostTransaction, whatever the radio
        // buttons show.
        jsonGlobalSetting.put("postTransactionType", 2);
        // Same direction rule as getRates: a source of "KWD" sends calcType "FC".
        if (sourCode.equals("KWD")) {
            jsonGlobalSetting.put("calcType", "FC");
        } else {
            jsonGlobalSetting.put("calcType", "LC");
        }
        jsonGlobalSetting.put("accountNumber", beneficiaryDetailsModels.get(0).getAccountNumber());
        jsonGlobalSetting.put("branchName", beneficiaryDetailsModels.get(0).getBranchName());
        jsonGlobalSetting.put("potName", actvPurTran.getText().toString());

        Call<String> postTran = beneficiaryInterface.postTransaction(jsonGlobalSetting.toString());

        System.out.println("LOG:: Param string:: " + jsonGlobalSetting.toString());
        postTran.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                pbratedialog.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response:; " + response);
                try {
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            JSONObject object = new JSONObject(response.body());
                            String statusMsg = object.getString("statusMessage");
                            String msgCode = object.getString("messageCode");
                            // txnRefNo is read before the status check, so a failure response
                            // without that key throws and its error alert is never shown.
                            String txnRefNo = object.getString("txnRefNo");
                            if ("Success".equals(statusMsg)) {
                                // The returned txnRefNo goes both into the payment page address
                                // and into the TransactionId argument. BeneficiaryId carries the id
                                // shown in the dialog.
                                Bundle bundle = new Bundle();
                                bundle.putString("Url", "https://pay.example/paygate/paymentrequest?tid=" + txnRefNo);
                                bundle.putString("TransactionId", txnRefNo);
                                bundle.putInt("BeneficiaryId", benId);
                                WebViewFragment webViewFragment = new WebViewFragment();
                                webViewFragment.setArguments(bundle);
                                // Added with a back-stack entry over frag_beneficiary, so Back
                                // returns to this screen. The rate dialog is not dismissed here.
                                activity.getSupportFragmentManager().beginTransaction().add(R.id.frag_beneficiary, webViewFragment, "webViewFragment").addToBackStack("webViewFragment").commit();
                            } else {
                                if (activity.getErrorCode(msgCode) != null
                                        && !activity.getErrorCode(msgCode).equals("")) {
                                    activity.createAlert(activity, activity.getErrorCode(msgCode));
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
                pbratedialog.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Loads the filter-type, post-type and period config maps for the current language. initUI
     * calls it once when the network is up, and the callback hides the spinner.
     */
    private void getBeneficiaryConfigs() throws JSONException {

        LanguageApi beneficiaryInterface = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());

        JSONObject jsonGlobalSetting = new JSONObject();
        jsonGlobalSetting.put("languageCode", languageContent.getLanguageCode());

        Call<String> benConfigs = beneficiaryInterface.getBeneficiaryConfigs(jsonGlobalSetting.toString());

        System.out.println("LOG:: Param string:: " + jsonGlobalSetting.toString());
        benConfigs.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                try {
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            JSONObject object = new JSONObject(response.body());
                            String statusMsg = object.getString("statusMessage");
                            String msgCode = object.getString("messageCode");
                            if ("Success".equals(statusMsg)) {
                                String transactionFilterTypes = object.getString("transactionFilterTypes");
                                // The local Call variable is also named benConfigs, so the
                                // qualified name is needed to reach the field.
                                FromToDateFragment.this.benConfigs = Constants.getDataMap(transactionFilterTypes);
                                // Labelling needs a rate dialog to be open at the time this
                                // response arrives. Otherwise postTranConfigs stays empty and the
                                // buttons keep their layout text.
                                if (rbOnline != null) {
                                    String postTransactionTypes = object.getString("postTransactionTypes");
                                    postTranConfigs = Constants.getDataMap(postTransactionTypes);
                                    Set<String> s = postTranConfigs.keySet();
                                    // The label order depends on the key order of the map that
                                    // Constants.getDataMap returns. Indexing [1] needs at least
                                    // two post-transaction types, otherwise it throws
                                    // ArrayIndexOutOfBoundsException.
                                    rbOnline.setText((String) (s.toArray())[1]);
                                    rbBranch.setText((String) (s.toArray())[0]);
                                }
                                // Read after the post-type step, so it is skipped when that step
                                // throws.
                                String transactionPeriods = object.getString("transactionPeriods");
                                transMap = Constants.getDataMap(transactionPeriods);
                            } else {
                                if (activity.getErrorCode(msgCode) != null
                                        && !activity.getErrorCode(msgCode).equals("")) {
                                    activity.createAlert(activity, activity.getErrorCode(msgCode));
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
            }
        });
    }

    // The result is delivered asynchronously into the amount fields; the returned value is always empty.
    private String getWURates(String sourCode, String targetCode, String
            toString, int benId, List<BeneficiariesResponseList> beneficiaryDetailsModels, int position) throws JSONException {

        final String[] ans = {""};

        LanguageApi beneficiaryInterface = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());

        JSONObject jsonGlobalSetting = new JSONObject();
        // The position selects a beneficiary in the list passed in, which can differ from the
        // field of the same name. Every call in this class passes the field and 0.
        System.out.println("LOG:: Country code:; " + beneficiaryDetailsModels.get(position).getCountry());
        System.out.println("LOG:: Currency code:; " + beneficiaryDetailsModels.get(position).getCurrency());
        // The typed amount, with commas stripped, is always sent as sendAmount. Only
        // conversionType changes with the direction.
        jsonGlobalSetting.put("sendAmount", Double.parseDouble(toString.replace(",", "")));
        // For the same direction this request uses the opposite letters from getRates: a source of
        // "KWD" sends "LC" here but calcType "FC" there.
        if (sourCode.equals("KWD")) {
            jsonGlobalSetting.put("conversionType", "LC");
        } else {
            jsonGlobalSetting.put("conversionType", "FC");
        }
        // Country and currency of the beneficiary decide the corridor, and an empty promoCode is
        // sent.
        jsonGlobalSetting.put("receiverCountryCode", beneficiaryDetailsModels.get(position).getCountry());
        jsonGlobalSetting.put("receiverCurrencyCode", beneficiaryDetailsModels.get(position).getCurrency());
        jsonGlobalSetting.put("promoCode", "");


        Call<String> wuRates = beneficiaryInterface.getWURateCalculator(jsonGlobalSetting.toString());

        System.out.println("LOG:: Param string:: " + jsonGlobalSetting.toString());
        wuRates.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response:; " + response);
                try {
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            JSONObject object = new JSONObject(response.body());
                            String statusMsg = object.getString("statusMessage");
                            String msgCode = object.getString("messageCode");
                            if ("Success".equals(statusMsg)) {
                                Gson gson = new Gson();
                                // Stored whole for showWURateDialog and wupostTransaction.
                                wurateResponseModel = gson.fromJson(response.body(), WURateResponseModel.class);
                                // With source "KWD", the destination principal fills the receive
                                // field. Otherwise the originator principal fills the send field.
                                // The matching fcAmount or lcAmount is updated so the watchers
                                // skip this write.
                                if (sourCode.equals("KWD")) {
                                    tieTargCurCode.setText(wurateResponseModel.getDestinationPrincipalAmount());
                                    fcAmount = wurateResponseModel.getDestinationPrincipalAmount();
                                } else {
                                    tieSourCurCode.setText(wurateResponseModel.getOriginatorsPrincipalAmount());
                                    lcAmount = wurateResponseModel.getOriginatorsPrincipalAmount();
                                }
                            } else {
                                if (activity.getErrorCode(msgCode) != null
                                        && !activity.getErrorCode(msgCode).equals("")) {
                                    activity.createAlert(activity, activity.getErrorCode(msgCode));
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
            }
        });

        return ans[0];
    }

    /**
     * Reuses the rate-response layout for the WU path. It hides the transfer-mode row, renames the
     * five rows for WU fields and fills them from wurateResponseModel. Transfer then calls
     * wupostTransaction.
     */
    private void showWURateDialog(String sourCode, String targetCode, String
            toString, int benId, int position) throws JSONException {

        final Dialog rateDialog = new Dialog(activity);
        rateDialog.setCancelable(false);
        View rateView = activity.getLayoutInflater().inflate(R.layout.fragment_rate_response, null);
        rateDialog.setContentView(rateView);
        Objects.requireNonNull(rateDialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);

        // Rebinds pbratedialog to this dialog's spinner. Unlike showRateDialog, no Glide animation
        // is loaded into it here.
        pbratedialog = rateView.findViewById(R.id.pb_rate_dialog);
        TextView tvRateRespHeader = rateView.findViewById(R.id.tv_rate_resp_header);
        tvRateRespHeader.setText("Rate details");
        TextView tvRateRespCancel = rateView.findViewById(R.id.tv_rate_resp_cancel);
        TextView tvRateResp = rateView.findViewById(R.id.tv_rate_resp);
        TextView tvCommRateResp = rateView.findViewById(R.id.tv_comm_rate_resp);
        TextView tvNetRateResp = rateView.findViewById(R.id.tv_net_rate_resp);
        TextView tvFcRateResp = rateView.findViewById(R.id.tv_fc_rate_resp);
        TextView tvLcRateResp = rateView.findViewById(R.id.tv_lc_rate_resp);
        TextView tvRateRespValue = rateView.findViewById(R.id.tv_rate_resp_value);
        TextView tvCommRateRespValue = rateView.findViewById(R.id.tv_comm_rate_resp_value);
        TextView tvNetRateRespValue = rateView.findViewById(R.id.tv_net_rate_resp_value);
        TextView tvFcRateRespValue = rateView.findViewById(R.id.tv_fc_rate_resp_value);
        TextView tvLcRateRespValue = rateView.findViewById(R.id.tv_lc_rate_resp_value);
        TextInputLayout tilPurTran = rateView.findViewById(R.id.til_pur_tran_rate_response);
        actvPurTran = rateView.findViewById(R.id.actv_pur_tran_rate_response);
        Constants.setNonEditable(actvPurTran);
        TextView tvPurTran = rateView.findViewById(R.id.tv_pur_tran_rate_response);
        tvPurTran.setVisibility(View.INVISIBLE);
        Constants.setTextWatcherAutoComplete(actvPurTran, tvPurTran);

        tilPurTran.setTypeface(Constants.setTypefaceRegular(activity));
        actvPurTran.setTypeface(Constants.setTypefaceBold(activity));
        tvPurTran.setTypeface(Constants.setTypefaceBold(activity));

        Set<String> keyList = purposeTypes.keySet();
        List<String> purposeList = new ArrayList<>(keyList);
        Constants.setAdapterList(activity, purposeList, actvPurTran);

        Button btnRateTransfer = rateView.findViewById(R.id.btn_transfer_rate_resp);
        btnRateTransfer.setText(languageContent.getUserManagement().getTransactions().getTransfer());
        // The online and branch choice is hidden on this path, although the radio buttons are
        // still bound so a config response can label them.
        LinearLayout llTransMode = rateView.findViewById(R.id.ll_transfer_mode);
        llTransMode.setVisibility(View.GONE);
        rbOnline = rateView.findViewById(R.id.rb_transfer_online);
        rbBranch = rateView.findViewById(R.id.rb_transfer_branch);

        // The rows are reused in layout order: the rate row shows the originator amount,
        // commission the conversion rate, net the destination amount, FC the sender fee and LC the
        // gross total.
        tvRateResp.setText(languageContent.getUserManagement().getRateCalculatorForm().getOriginatorAmount());
        tvCommRateResp.setText(languageContent.getUserManagement().getRateCalculatorForm().getConversionRate());
        tvNetRateResp.setText(languageContent.getUserManagement().getRateCalculatorForm().getDestinationAmount());
        tvFcRateResp.setText(languageContent.getUserManagement().getRateCalculatorForm().getSenderFee());
        tvLcRateResp.setText(languageContent.getUserManagement().getRateCalculatorForm().getGrossTotalAmount());

        tvRateResp.setTypeface(Constants.setTypefaceRegular(activity));
        tvCommRateResp.setTypeface(Constants.setTypefaceRegular(activity));
        tvNetRateResp.setTypeface(Constants.setTypefaceRegular(activity));
        tvFcRateResp.setTypeface(Constants.setTypefaceRegular(activity));
        tvLcRateResp.setTypeface(Constants.setTypefaceRegular(activity));

        tvRateRespValue.setTypeface(Constants.setTypefaceBold(activity));
        tvCommRateRespValue.setTypeface(Constants.setTypefaceBold(activity));
        tvNetRateRespValue.setTypeface(Constants.setTypefaceBold(activity));
        tvFcRateRespValue.setTypeface(Constants.setTypefaceBold(activity));
        tvLcRateRespValue.setTypeface(Constants.setTypefaceBold(activity));


        // wurateResponseModel must already hold a successful WU rate, which the beneficiary
        // dialog's seed or its watchers request before Convert is tapped.
        tvRateRespValue.setText(wurateResponseModel.getOriginatorsPrincipalAmount());
        tvCommRateRespValue.setText(wurateResponseModel.getConversionRate());
        tvNetRateRespValue.setText(wurateResponseModel.getDestinationPrincipalAmount());
        tvFcRateRespValue.setText(wurateResponseModel.getSenderFee());
        tvLcRateRespValue.setText(wurateResponseModel.getGrossTotalAmount());

        btnRateTransfer.setTypeface(Constants.setTypefaceBold(activity));

        // Requires a purpose, then posts through wupostTransaction with the codes and position
        // passed to this dialog.
        btnRateTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("".equals(actvPurTran.getText().toString())) {
                    tvPurTran.setVisibility(View.VISIBLE);
                } else {
                    if (activity.isNetworkAvailable()) {
                        try {
                            pbratedialog.setVisibility(View.VISIBLE);
                            wupostTransaction(sourCode, targetCode, toString, benId, position);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        activity.createAlert(activity, getString(R.string.no_internet_connection));
                    }
                }
            }
        });

        tvRateRespCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateDialog.dismiss();
            }
        });
        rateDialog.show();
    }

    /**
     * Posts a WU transfer from the beneficiary at position and from wurateResponseModel, then
     * opens WebViewFragment with the newTnxRef in the response. The position is the one passed
     * down from getBeneficiaryList through showWURateDialog.
     */
    private void wupostTransaction(String sourCode, String targetCode, String
            toString, int benId, int position) throws JSONException {

        LanguageApi beneficiaryInterface = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());

        JSONObject jsonGlobalSetting = new JSONObject();
        jsonGlobalSetting.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        // Every beneficiary value here is read at position, not at index 0 as in postTransaction.
        jsonGlobalSetting.put("beneficiaryId", beneficiaryDetailsModels.get(position).getBeneficiaryId());
        jsonGlobalSetting.put("beneficiaryType", beneficiaryDetailsModels.get(position).getBeneficiaryType());
        jsonGlobalSetting.put("remID", beneficiaryDetailsModels.get(position).getRemID());
        jsonGlobalSetting.put("oldTnxRef", beneficiaryDetailsModels.get(position).getTxnRef());
        jsonGlobalSetting.put("remitterId", "");
        jsonGlobalSetting.put("remitterCard", "");
        jsonGlobalSetting.put("remitterIdType", "");
        // The direction decides which amount is sent: with source "KWD", sendAmount is the
        // originator principal and receiveAmount the destination principal, and the reverse
        // direction swaps them. Commas are stripped from these two values before parsing.
        if (sourCode.equals("KWD")) {
            jsonGlobalSetting.put("sendAmount", Double.parseDouble(wurateResponseModel.getOriginatorsPrincipalAmount().replace(",", "")));
        } else {
            jsonGlobalSetting.put("sendAmount", Double.parseDouble(wurateResponseModel.getDestinationPrincipalAmount().replace(",", "")));
        }
        // Rate, fee and gross total are parsed as they come from the response, without comma
        // removal.
        jsonGlobalSetting.put("conversionRate", Double.parseDouble(wurateResponseModel.getConversionRate()));
        if (sourCode.equals("KWD")) {
            jsonGlobalSetting.put("receiveAmount", Double.parseDouble(wurateResponseModel.getDestinationPrincipalAmount().replace(",", "")));
        } else {
            jsonGlobalSetting.put("receiveAmount", Double.parseDouble(wurateResponseModel.getOriginatorsPrincipalAmount().replace(",", "")));
        }
        jsonGlobalSetting.put("senderFee", Double.parseDouble(wurateResponseModel.getSenderFee()));
        jsonGlobalSetting.put("grossTotalAmount", Double.parseDouble(wurateResponseModel.getGrossTotalAmount()));
        jsonGlobalSetting.put("receiverCountryCode", beneficiaryDetailsModels.get(position).getCountry());
        jsonGlobalSetting.put("receiverState", beneficiaryDetailsModels.get(position).getState());
        jsonGlobalSetting.put("receiverStateCode", "");
        jsonGlobalSetting.put("receiverCity", beneficiaryDetailsModels.get(position).getCity());
        // receiverCurrency_code is the target code passed in, which is the receive label text from
        // the beneficiary dialog.
        jsonGlobalSetting.put("receiverCurrency_code", targetCode);
        jsonGlobalSetting.put("receiverFirstName", beneficiaryDetailsModels.get(position).getFirstName());
        jsonGlobalSetting.put("receiverMiddleName", beneficiaryDetailsModels.get(position).getMiddleName());
        jsonGlobalSetting.put("receiverLastName", beneficiaryDetailsModels.get(position).getLastName());
        // As in postTransaction, a purpose name missing from purposeTypes puts a null, which
        // removes the key from the body.
        jsonGlobalSetting.put("purposeOfTransfer", purposeTypes.get(actvPurTran.getText().toString()));
        // Here "KWD" maps to "FC", the opposite of the conversionType sent by getWURates for the
        // same direction.
        if (sourCode.equals("KWD")) {
            jsonGlobalSetting.put("conversionType", "FC");
        } else {
            jsonGlobalSetting.put("conversionType", "LC");
        }
        jsonGlobalSetting.put("sourceOfIncome", beneficiaryDetailsModels.get(position).getSourceOfIncome());
        jsonGlobalSetting.put("occupation", "");
        jsonGlobalSetting.put("promoCode", "");
        jsonGlobalSetting.put("postTransactionType", 2);
        // Posted as an existing beneficiary, with remitter id fields, occupation and promoCode
        // sent empty.
        jsonGlobalSetting.put("isNewBeneficiary", false);
        jsonGlobalSetting.put("potName", actvPurTran.getText().toString());

        Call<String> wuPostList = beneficiaryInterface.wuPostTransaction(jsonGlobalSetting.toString());

        System.out.println("LOG:: Param string:: " + jsonGlobalSetting.toString());
        wuPostList.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                pbratedialog.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response:; " + response);
                try {
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            JSONObject object = new JSONObject(response.body());
                            String statusMsg = object.getString("statusMessage");
                            String msgCode = object.getString("messageCode");
                            if ("Success".equals(statusMsg)) {
                                // The reference is read from newTnxRef here, not from the txnRefNo
                                // key used by postTransaction, and only after a Success status.
                                String txnRefNo = object.getString("newTnxRef");
                                Bundle bundle = new Bundle();
                                // The payment page address is built from the new reference, and
                                // the same reference goes into TransactionId.
                                bundle.putString("Url", "https://pay.example/paygate/paymentrequest?tid=" + txnRefNo);
                                bundle.putString("TransactionId", txnRefNo);
                                bundle.putInt("BeneficiaryId", benId);
                                WebViewFragment webViewFragment = new WebViewFragment();
                                webViewFragment.setArguments(bundle);
                                activity.getSupportFragmentManager().beginTransaction().add(R.id.frag_beneficiary, webViewFragment, "webViewFragment").addToBackStack("webViewFragment").commit();
                            } else {
                                if (activity.getErrorCode(msgCode) != null
                                        && !activity.getErrorCode(msgCode).equals("")) {
                                    activity.createAlert(activity, activity.getErrorCode(msgCode));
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
                pbratedialog.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Requests read and write storage together and toggles the export buttons only when both are
     * granted.
     */
    private void checkPermission() {
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum equals GRANTED only when
        // both are granted. Granted plus denied gives 0 + -1 = -1 and takes the request branch.
        if (ContextCompat.checkSelfPermission(Objects.requireNonNull(getActivity()),
                Manifest.permission.READ_EXTERNAL_STORAGE) +
                ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            System.out.println("LOG:: In If zero");
            // The rationale Snackbar appears only when the platform asks for a rationale for both
            // permissions. Otherwise the request goes out directly.
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE) &&
                    ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                System.out.println("LOG:: In If one");

                // LENGTH_INDEFINITE keeps the Snackbar until its ENABLE action or another Snackbar
                // replaces it. The action repeats the same request.
                Snackbar.make(getActivity().findViewById(android.R.id.content),
                        "Please Grant Permissions",
                        Snackbar.LENGTH_INDEFINITE).setAction("ENABLE",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                requestPermissions(
                                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        123);

                            }
                        }).show();
            } else {

                // The fragment's own requestPermissions sends the result to this fragment's
                // onRequestPermissionsResult, and request code 123 is the one that method checks.
                requestPermissions(
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        123);
                System.out.println("LOG:: In If two");

            }

        } else {

            // Reached only with both permissions already granted.
            if (isRotate) {
                isRotate = false;
                TransactionDetailsFragment.showOut(fabExcel);
                TransactionDetailsFragment.showOut(fabPdf);

            } else {
                isRotate = true;
                TransactionDetailsFragment.showIn(fabExcel);
                TransactionDetailsFragment.showIn(fabPdf);

            }
        }
    }

    /**
     * Handles the result of the storage request. When both are granted it toggles the export
     * buttons; otherwise it offers the ENABLE Snackbar again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Other request codes and an empty result, which the platform sends when the request is
        // interrupted, are ignored.
        if (requestCode == 123 && grantResults.length > 0) {
            // Indices 0 and 1 follow the order of the request array: read first, then write.
            boolean readaccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean writeaccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;

            if (readaccepted && writeaccepted) {

                if (isRotate) {
                    isRotate = false;
                    TransactionDetailsFragment.showOut(fabExcel);
                    TransactionDetailsFragment.showOut(fabPdf);

                } else {
                    isRotate = true;
                    TransactionDetailsFragment.showIn(fabExcel);
                    TransactionDetailsFragment.showIn(fabPdf);

                }
            } else {

                // A denial shows the same indefinite Snackbar, whose action requests both
                // permissions again.
                Snackbar.make(Objects.requireNonNull(getActivity()).findViewById(android.R.id.content),
                        "Please Grant Permissions",
                        Snackbar.LENGTH_INDEFINITE).setAction("ENABLE",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                requestPermissions(
                                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        123);

                            }
                        }).show();

            }
        }
    }

    /**
     * Shown when the transaction list request comes back with no body or a non-2xx status. The
     * title and message come from the language content's alert strings.
     */
    private void showSessionAlert(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Non-cancelable, so the user can only leave through the OK button, which goes to
        // LoginActivity.
        builder.setCancelable(false);
        builder.setTitle(activity.getLanguageContent().getAlerts().getAm125());
        builder.setMessage(activity.getLanguageContent().getAlerts().getAm124());
        builder.setNegativeButton(activity.getLanguageContent().getCommon().getOk(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // CLEAR_TOP finishes every activity above an existing LoginActivity in the task
                // and brings that instance forward. NEW_TASK is set as well, so the intent also
                // works when the context passed in is not an activity.
                Intent loginIntent = new Intent(context, LoginActivity.class);
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(loginIntent);
            }
        });
        builder.show();
    }


    /**
     * Has an empty body. onCreateView calls it after initUI, so any code added here runs once the
     * views are bound.
     */
    private void setTextToLabels() {

    }

    /**
     * Has an empty body and is called last in onCreateView, after setTextToLabels.
     */
    private void setTypeface() {

    }

}
