/*
 * Shows the signed-in user's transaction history for a chosen period and offers it as a
 * downloadable file; it also carries a beneficiary through a rate quote to a new transfer.
 * onCreateView builds the screen, asks for configuration maps and loads the last 30 days. The
 * period buttons reload the list, and tapping a row opens a summary on top of this fragment. The
 * beneficiary dialog holds two amount fields whose edits call getRates or getWURates; each
 * response writes into the opposite field and stores a rate model. showRateDialog or
 * showWURateDialog then shows that model, and postTransaction or wupostTransaction sends it
 * together with the chosen purpose. Every request builds its API interface from the activity's
 * login token, so the activity must hold a logged-in response model before any of these run.
 */
package com.zenvero.canvas.ui.fragments;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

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
import com.zenvero.canvas.network.LanguageApi;
import com.zenvero.canvas.ui.activities.LoginActivity;
import com.zenvero.canvas.ui.activities.NavigationDrawerActivity;
import com.zenvero.canvas.ui.adapters.TransactionsAdapter;
import com.zenvero.canvas.utils.Constants;
import com.zenvero.canvas.utils.DecimalDigitsInputFilter;
import com.zenvero.canvas.utils.Strings;
import com.bumptech.glide.Glide;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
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
 * The four period buttons use this class as their click listener and share the switch in onClick,
 * while the download, format, dialog and tour controls each get their own anonymous listener.
 */
public class PeriodFragment extends Fragment implements View.OnClickListener {

    /**
     * Root of the inflated layout, set first in onCreateView. initUI and the second guided-tour
     * step find their children through it, so it must be assigned before initUI runs.
     */
    private View view;
    /**
     * Host activity, cast in onCreateView. It supplies the login token and registration id,
     * language texts, the network check, alerts, error-code lookup and the file helpers. The cast
     * throws ClassCastException if the fragment is attached to any other activity type.
     */
    private NavigationDrawerActivity activity;
    /**
     * An ImageView, not a progress widget. initUI plays an animated raw resource in it through
     * Glide. Every request shows it, and every callback hides it, failures included.
     */
    private ImageView progressBar;
    private RecyclerView recyclerView;
    /**
     * Cleared before each list request. getBeneficiaryList reads the beneficiary id and remID of
     * the row at the given position from this list.
     */
    private List<TranDetailsResponseModel> transactionResponseModels = new ArrayList<>();
    /**
     * The row tapped most recently in the transaction list. The beneficiary dialog pre-fills its
     * send amount from this row's lcAmount.
     */
    private TranDetailsResponseModel tranDetailsResponseModel2;
    /**
     * Built again for every non-empty list response, so it always holds the rows of the latest
     * successful response.
     */
    private TransactionsAdapter transactionsAdapter;
    /**
     * Together with fabPdf, shown or hidden by the download button through isRotate. The Word and
     * email buttons are not part of that toggle.
     */
    private FloatingActionButton fabExcel;
    private FloatingActionButton fabPdf;
    /**
     * Replaced on every successful beneficiary response. Most of the dialog and postTransaction
     * read element 0, while wupostTransaction reads the element at its position argument.
     */
    List<BeneficiariesResponseList> beneficiaryDetailsModels;
    /**
     * The editable amount fields of the beneficiary dialog: this one holds the amount in KWD, and
     * tieTargCurCode holds the amount in the beneficiary's currency. A rate response writes into
     * the field that was not edited.
     */
    private TextInputEditText tieSourCurCode;
    private TextInputEditText tieTargCurCode;
    /**
     * Set only by a successful getRates response. showRateDialog and postTransaction read it
     * without a null check, so a rate must have arrived before either runs.
     */
    private RateResponseModel rateResponseModel;
    /**
     * The getWURates counterpart of rateResponseModel. showWURateDialog and wupostTransaction read
     * it, so a WU rate must have arrived first.
     */
    private WURateResponseModel wurateResponseModel;
    /**
     * Spinner of the most recently built rate dialog. Each dialog reassigns it, and the post
     * callbacks hide whichever dialog's spinner is current.
     */
    private ImageView pbratedialog;
    private Button btnOneMonth;
    private Button btnThreeMonths;
    private Button btnSixMonths;
    private Button btnOneYear;
    private FloatingActionButton fabWord;
    private FloatingActionButton fabEmail;
    /**
     * Shown in place of the list when a response holds no rows or a non-success status, and hidden
     * again when rows arrive.
     */
    private TextView tvNoContent;
    /**
     * Used only by isOnline. connected keeps the last result so that it can be returned again if
     * the connectivity lookup throws.
     */
    ConnectivityManager connectivityManager;
    boolean connected = false;
    /**
     * Filled from transactionFilterTypes in getBeneficiaryConfigs. Like transMap below, it is only
     * stored here.
     */
    Map<String, String> benConfigs = new HashMap<>();
    /**
     * Filled from postTransactionTypes, and only while a rate dialog's radio buttons exist. Its
     * first two keys label them.
     */
    Map<String, String> postTranConfigs = new HashMap<>();
    Map<String, String> transMap = new HashMap<>();
    /**
     * Maps a purpose name to the value the server expects. Its keys fill the purpose dropdown of
     * both rate dialogs, and the value of the chosen name is sent as pot or purposeOfTransfer.
     */
    Map<String, String> purposeTypes = new HashMap<>();
    /**
     * Set when a rate dialog is built. getBeneficiaryConfigs labels them only if they are already
     * non-null at the moment its response arrives.
     */
    private RadioButton rbOnline;
    private RadioButton rbBranch;
    /**
     * Purpose field of the most recent rate dialog. Both post methods read its text, as the key
     * into purposeTypes and as potName.
     */
    private AutoCompleteTextView actvPurTran;
    /**
     * This is the day count sent by the download buttons: the 30 days that the view first loads,
     * then the value of the period button last pressed.
     */
    private int period = 30;
    /**
     * True while the Excel and PDF buttons are shown. Each press of the download button that
     * reaches the toggle flips it and animates both buttons the opposite way.
     */
    private boolean isRotate = false;
    /**
     * fcAmount and lcAmount hold the last amounts a rate response wrote into the target and source
     * fields. The text watchers skip a request while a field still equals its stored value, so a
     * written response does not start another request in the other direction.
     */
    private String fcAmount = "";
    private String lcAmount = "";

    public PeriodFragment() {
    }

    public PeriodFragment(int period) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_period, container, false);
        activity = (NavigationDrawerActivity) getActivity();
        initUI();
        setTextToLabels();
        setTypeface();
        if (activity.isNetworkAvailable()) {
            try {
                transactionResponseModels.clear();
                // The spinner is shown before the call because getTransactionDetails hides it in
                // each callback. Offline, only an alert appears and the list stays empty.
                progressBar.setVisibility(View.VISIBLE);
                getTransactionDetails(30);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            activity.createAlert(activity, getString(R.string.no_internet_connection));
        }

        return view;
    }

    private void setTextToLabels() {
        // The four buttons take the localized common labels 32 to 35, in that order: one month,
        // three months, six months, one year.
        btnOneMonth.setText(activity.getLanguageContent().getCommonNew().getLblCommon32());
        btnThreeMonths.setText(activity.getLanguageContent().getCommonNew().getLblCommon33());
        btnSixMonths.setText(activity.getLanguageContent().getCommonNew().getLblCommon34());
        btnOneYear.setText(activity.getLanguageContent().getCommonNew().getLblCommon35());
    }

    private void setTypeface() {
        // Constants.setTypefaceHeavy is called once per button.
        btnOneMonth.setTypeface(Constants.setTypefaceHeavy(activity));
        btnThreeMonths.setTypeface(Constants.setTypefaceHeavy(activity));
        btnSixMonths.setTypeface(Constants.setTypefaceHeavy(activity));
        btnOneYear.setTypeface(Constants.setTypefaceHeavy(activity));

    }

    private void initUI() {
        // Finds views, sets up the list, requests the configuration maps, wires every button and
        // starts the guided tour when its conditions hold. The tour targets views found here, so
        // the tour code must stay after the lookups.
        progressBar = view.findViewById(R.id.pb_tran_details_period);
        Glide.with(activity).load(R.raw.amec_spinner).into(progressBar);

        btnOneMonth = view.findViewById(R.id.btn_one_month);
        btnThreeMonths = view.findViewById(R.id.btn_three_months);
        btnSixMonths = view.findViewById(R.id.btn_six_months);
        btnOneYear = view.findViewById(R.id.btn_one_year);

        recyclerView = view.findViewById(R.id.rv_tran_details_period);
        // The list size does not depend on the adapter's contents, so RecyclerView can skip a
        // relayout of itself when items change.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        if (activity.isNetworkAvailable()) {
            try {
                // Asked for here so the maps are ready before any dialog needs them. A JSON error
                // while building the request is only logged.
                getBeneficiaryConfigs();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            activity.createAlert(activity, getString(R.string.no_internet_connection));
        }


        btnOneMonth.setOnClickListener(this);
        btnThreeMonths.setOnClickListener(this);
        btnSixMonths.setOnClickListener(this);
        btnOneYear.setOnClickListener(this);

        // Kept as a local because only its listener is needed after setup.
        FloatingActionButton fabDownload = view.findViewById(R.id.fab_download_period);
        fabExcel = view.findViewById(R.id.fab_excel_period);
        fabPdf = view.findViewById(R.id.fab_pdf_period);
        fabWord = view.findViewById(R.id.fab_word_period);
        fabEmail = view.findViewById(R.id.fab_email_period);

        tvNoContent = view.findViewById(R.id.tv_no_content);
        // Hidden at start, so the no-records text appears only after a response with no rows or a
        // non-success status.
        tvNoContent.setVisibility(View.GONE);
        tvNoContent.setText(activity.getLanguageContent().getCommon().getNoRecordsFound());

        fabDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On Android 6.0 and later the toggle first goes through the storage permission
                // check; on earlier versions it toggles at once.
                checkAndroidVersion();
            }
        });

        fabExcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity.isNetworkAvailable()) {
                    try {
                        progressBar.setVisibility(View.VISIBLE);
                        // Format 2 selects the Excel branch in downloadTransactions. period is the
                        // day count of the period button pressed last, or 30 before any press.
                        downloadTransactions(2, period);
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
                        // Format 1 selects the PDF branch of the download response.
                        downloadTransactions(1, period);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    activity.createAlert(activity, getString(R.string.no_internet_connection));
                }
            }
        });

        fabWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Word and email buttons only show the localized alert text am123; no request
                // is made for them.
                Toast.makeText(activity, activity.getLanguageContent().getAlerts().getAm123(), Toast.LENGTH_SHORT).show();
            }
        });


        fabEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(activity, activity.getLanguageContent().getAlerts().getAm123(), Toast.LENGTH_SHORT).show();
            }
        });

        // Shows the two-step tour only when Strings.isInstalled is true, the in-memory flag is
        // false and the "periodViewed" key is absent from the "Period" preferences. The flag
        // covers the running process, and the preference persists across launches.
        SharedPreferences sharedPreferencesPeriod = activity.getSharedPreferences("Period", Context.MODE_PRIVATE);
        String periodViewed = sharedPreferencesPeriod.getString("periodViewed", null);

        if (Strings.isInstalled && !Strings.isTransactionsByPeriodGuidedTourViewed && periodViewed == null) {
            // First step: highlights the three-months button. It is not cancelable, so the user
            // must tap the target, and only that tap opens the second step.
            TapTargetView.showFor(activity,
                    TapTarget.forView(view.findViewById(R.id.btn_three_months), activity.getLanguageContent().getGuidedTour().getGuidedTour23(), activity.getLanguageContent().getGuidedTour().getGuidedTour24())
                            .outerCircleColor(R.color.red)
                            .outerCircleAlpha(0.96f)
                            .targetCircleColor(R.color.white)
                            .titleTextSize(20)
                            .titleTextColor(R.color.white)
                            .descriptionTextSize(10)
                            .descriptionTextColor(R.color.red)
                            .textColor(R.color.white)
                            .textTypeface(Constants.setTypefaceBold(activity))
                            .dimColor(R.color.grey)
                            .drawShadow(true)
                            .cancelable(false)
                            .tintTarget(true)
                            .transparentTarget(false)
                            .targetRadius(60),

                    new TapTargetView.Listener() {
                        @Override
                        public void onTargetClick(TapTargetView view) {
                            // Calling the super method keeps the library's default tap handling,
                            // which closes the current step before the next one opens.
                            super.onTargetClick(view);

                            // PeriodFragment.this.view is needed because the listener's parameter,
                            // also called view, hides the field here.
                            TapTargetView.showFor(activity,
                                    TapTarget.forView(PeriodFragment.this.view.findViewById(R.id.fab_download_period), activity.getLanguageContent().getGuidedTour().getGuidedTour25(), activity.getLanguageContent().getGuidedTour().getGuidedTour26())
                                            .outerCircleColor(R.color.red)
                                            .outerCircleAlpha(0.96f)
                                            .targetCircleColor(R.color.white)
                                            .titleTextSize(20)
                                            .titleTextColor(R.color.white)
                                            .descriptionTextSize(10)
                                            .descriptionTextColor(R.color.red)
                                            .textColor(R.color.white)
                                            .textTypeface(Constants.setTypefaceBold(activity))
                                            .dimColor(R.color.grey)
                                            .drawShadow(true)
                                            .cancelable(false)
                                            .tintTarget(true)
                                            .transparentTarget(false)
                                            .targetRadius(60),

                                    new TapTargetView.Listener() {
                                        @Override
                                        public void onTargetClick(TapTargetView view) {
                                            super.onTargetClick(view);
                                            // The tour is marked as seen only after the second
                                            // target is tapped. A user who leaves after the first
                                            // step sees the tour again on the next visit.
                                            Strings.isTransactionsByPeriodGuidedTourViewed = true;
                                            SharedPreferences sharedPreferencesPeriod = activity.getSharedPreferences("Period", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editorPeriod = sharedPreferencesPeriod.edit();
                                            // apply() writes the preference asynchronously. Any
                                            // non-null value works, because initUI only tests the
                                            // key for null.
                                            editorPeriod.putString("periodViewed", "periodViewed").apply();
                                        }
                                    });
                        }
                    });
        }

    }


    private void checkAndroidVersion() {
        // Runtime permissions exist only from API 23 (M), so older devices skip checkPermission
        // and toggle the buttons straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermission();
        } else {
            if (isRotate) {
                isRotate = false;
                // showOut and showIn are static helpers of TransactionDetailsFragment that animate
                // the buttons. isRotate is flipped before the animation, so the next press
                // reverses it.
                TransactionDetailsFragment.showOut(fabExcel);
                TransactionDetailsFragment.showOut(fabPdf);
            } else {
                isRotate = true;
                TransactionDetailsFragment.showIn(fabExcel);
                TransactionDetailsFragment.showIn(fabPdf);
            }
        }
    }

    private void downloadTransactions(int downloadFormat, int period) throws JSONException {
        // Builds the same filter as getTransactionDetails, but with downloadFormat in place of
        // recordCount, so the file covers the same period as the list.
        LanguageApi beneficiaryInterface = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        jsonObject.put("filterType", 2);
        // org.json removes a key whose value is null, so fromDate and toDate are left out of the
        // sent JSON entirely.
        jsonObject.put("fromDate", null);
        jsonObject.put("toDate", null);
        jsonObject.put("period", period);
        jsonObject.put("downloadFormat", downloadFormat);
        // The server sends the file content inside a JSON string response, and enqueue runs the
        // request off the main thread.
        Call<String> responseCall = beneficiaryInterface.downloadTransaction(jsonObject.toString());

        System.out.println("LOG:: Param string:: " + jsonObject.toString());

        responseCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Retrofit on Android delivers callbacks on the main thread, so the views can be
                // touched directly here.
                progressBar.setVisibility(View.GONE);

                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response :; " + response);


                try {
                    // A null body or a non-2xx status ends quietly here; unlike the list request,
                    // no session alert is shown.
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String statusMessage = jsonObject.getString("statusMessage");
                            String messageCode = jsonObject.getString("messageCode");
                            // All three payload keys are read whatever the format. getString
                            // throws if any one is missing, and the catch below only logs it, so
                            // nothing opens.
                            String pdfData = jsonObject.getString("transactionPdf");
                            String xlData = jsonObject.getString("transactionExcel");
                            String wordData = jsonObject.getString("transactionDoc");

                            if ("Success".equals(statusMessage)) {
                                // The format sent in the request picks the payload: 1 goes to
                                // downloadPdf, 2 to the Excel helper and 3 to the Word helper,
                                // both saving as "Transaction_History". Any other value does
                                // nothing.
                                if (downloadFormat == 1) {
                                    activity.downloadPdf(activity, pdfData);
                                } else if (downloadFormat == 2) {
                                    activity.storetoExcelandOpen(activity, xlData, "Transaction_History");
                                } else if (downloadFormat == 3) {
                                    activity.storetoWordandOpen(activity, wordData, "Transaction_History");
                                }
                            } else {
                                System.out.println("LOG:: Message code:: " + activity.getErrorCode(messageCode));

                                // getErrorCode maps the server's messageCode to a message. The
                                // alert appears only when that mapping is non-null and non-empty;
                                // otherwise the failure is silent.
                                if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                    activity.createAlert(activity, activity.getErrorCode(messageCode));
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
                // A network failure only hides the spinner, with no message.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    private void getTransactionDetails(int period) throws JSONException {
        // Requests the rows for the last period days, where period is 30, 90, 180 or 365.
        // filterType 2 and the missing dates match downloadTransactions, and recordCount is sent
        // as 0.
        LanguageApi beneficiaryInterface = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        jsonObject.put("filterType", 2);
        jsonObject.put("fromDate", null);
        jsonObject.put("toDate", null);
        jsonObject.put("period", period);
        jsonObject.put("recordCount", 0);

        Call<String> responseCall = beneficiaryInterface.getTransactionFilter(jsonObject.toString());

        System.out.println("LOG:: Param string:: " + jsonObject.toString());

        responseCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.GONE);

                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response :; " + response);


                try {
                    // A null body or a non-2xx status leads to the session alert, which sends the
                    // user back to the login screen.
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String statusMessage = jsonObject.getString("statusMessage");
                            String messageCode = jsonObject.getString("messageCode");

                            if ("Success".equals(statusMessage)) {
                                JSONArray transArray = jsonObject.getJSONArray("transactionHistory");

                                // An empty transactionHistory shows the no-content text and removes
                                // the previously set adapter and its rows.
                                if (transArray.length() > 0) {
                                    tvNoContent.setVisibility(View.GONE);
                                    List<TranDetailsResponseModel> transModel = new ArrayList<>();
                                    for (int i = 0; i < transArray.length(); i++) {
                                        JSONObject tranObject = (JSONObject) transArray.get(i);
                                        // Every key read with getString, getInt or getBoolean is
                                        // required. One missing key throws JSONException, and the
                                        // catch below drops the whole response, leaving the
                                        // previous adapter on screen.
                                        TranDetailsResponseModel tranDetailsResponseModel = new TranDetailsResponseModel();
                                        tranDetailsResponseModel.setId(tranObject.getInt("id"));
                                        tranDetailsResponseModel.setRemID(tranObject.getString("remID"));
                                        tranDetailsResponseModel.setRegistrationId(tranObject.getString("registrationId"));
                                        tranDetailsResponseModel.setBeneficiaryId(tranObject.getInt("beneficiaryId"));
                                        tranDetailsResponseModel.setBeneficiaryFirstName(tranObject.getString("beneficiaryFirstName"));
                                        tranDetailsResponseModel.setBeneficiaryLastName(tranObject.getString("beneficiaryLastName"));
                                        tranDetailsResponseModel.setBeneficiaryMiddleName(tranObject.getString("beneficiaryMiddleName"));
                                        tranDetailsResponseModel.setBeneficiaryType(tranObject.getInt("beneficiaryType"));
                                        tranDetailsResponseModel.setBeneficiaryTypeName(tranObject.getString("beneficiaryTypeName"));
                                        tranDetailsResponseModel.setBeneficiaryCountry(tranObject.getString("beneficiaryCountry"));
                                        tranDetailsResponseModel.setBankName(tranObject.getString("bankName"));
                                        tranDetailsResponseModel.setTxnRefNo(tranObject.getString("txnRefNo"));
                                        tranDetailsResponseModel.setStatus(tranObject.getInt("status"));
                                        tranDetailsResponseModel.setStatusName(tranObject.getString("statusName"));
                                        tranDetailsResponseModel.setPostTransactionType(tranObject.getInt("postTransactionType"));
                                        tranDetailsResponseModel.setFcAmount(tranObject.getString("fcAmount"));
                                        tranDetailsResponseModel.setLcAmount(tranObject.getString("lcAmount"));
                                        tranDetailsResponseModel.setTotalLCAmount(tranObject.getString("totalLCAmount"));
                                        tranDetailsResponseModel.setCommission(tranObject.getString("commission"));
                                        tranDetailsResponseModel.setRate(tranObject.getString("rate"));
                                        tranDetailsResponseModel.setSourceCurrenyCode(tranObject.getString("sourceCurrenyCode"));
                                        tranDetailsResponseModel.setTargetCurrenyCode(tranObject.getString("targetCurrenyCode"));
                                        tranDetailsResponseModel.setCalcType(tranObject.getString("calcType"));
                                        tranDetailsResponseModel.setCreatedDate(tranObject.getString("createdDate"));
                                        tranDetailsResponseModel.setNewTnxRef(tranObject.getString("newTnxRef"));
                                        tranDetailsResponseModel.setMtcn(tranObject.getString("mtcn"));
                                        tranDetailsResponseModel.setNewMtcn(tranObject.getString("newMtcn"));

                                        // exchangeRate may be absent or JSON null, and in that
                                        // case the model keeps its default value.
                                        if (tranObject.has("exchangeRate") && !tranObject.isNull("exchangeRate")) {
                                            tranDetailsResponseModel.setExchangeRate(tranObject.getString("exchangeRate"));
                                        }
                                        tranDetailsResponseModel.setIsReminder(tranObject.getBoolean("isReminder"));
                                        tranDetailsResponseModel.setAccountNumber(tranObject.getString("accountNumber"));
                                        tranDetailsResponseModel.setBranchName(tranObject.getString("branchName"));
                                        tranDetailsResponseModel.setImageName(tranObject.getString("imageName"));
                                        tranDetailsResponseModel.setRandomColour(tranObject.getString("randomColour"));
                                        tranDetailsResponseModel.setTxnStatus(tranObject.getString("txnStatus"));
                                        tranDetailsResponseModel.setTxnType(tranObject.getString("txnType"));
                                        tranDetailsResponseModel.setProduct(tranObject.getString("product"));
                                        tranDetailsResponseModel.setTtRefNo(tranObject.getString("ttRefNo"));
                                        tranDetailsResponseModel.setReceiveCountry(tranObject.getString("receiveCountry"));
                                        tranDetailsResponseModel.setNationality(tranObject.getString("nationality"));
                                        tranDetailsResponseModel.setAmountInWords(tranObject.getString("amountInWords"));
                                        tranDetailsResponseModel.setPaymentId(tranObject.getString("paymentId"));
                                        tranDetailsResponseModel.setTransId(tranObject.getString("transId"));
                                        tranDetailsResponseModel.setAuth(tranObject.getString("auth"));
                                        tranDetailsResponseModel.setPot(tranObject.getString("pot"));
                                        tranDetailsResponseModel.setPotName(tranObject.getString("potName"));
                                        tranDetailsResponseModel.setLoginSourceName(tranObject.getString("loginSourceName"));

                                        // loginSource is optional in the same way: it is skipped
                                        // when absent or null, because getInt would throw on
                                        // either.
                                        if (tranObject.has("loginSource") && !tranObject.isNull("loginSource")) {
                                            tranDetailsResponseModel.setLoginSource(tranObject.getInt("loginSource"));
                                        }
                                        tranDetailsResponseModel.setRemitterEmail(tranObject.getString("remitterEmail"));

                                        // isRetail is read only when the key exists; other rows
                                        // keep the model's default.
                                        if (tranObject.has("isRetail")) {
                                            tranDetailsResponseModel.setRetail(tranObject.getBoolean("isRetail"));
                                        }

                                        tranDetailsResponseModel.setVoucherMessage(tranObject.getString("voucherMessage"));

                                        transModel.add(tranDetailsResponseModel);
                                    }

                                    // A fresh adapter over transModel replaces the old one, so the
                                    // rows of an earlier period are dropped in one step.
                                    transactionsAdapter = new TransactionsAdapter(activity, transModel);
                                    recyclerView.setAdapter(transactionsAdapter);
                                    transactionsAdapter.setClickListener(new TransactionsAdapter.ItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position, TranDetailsResponseModel tranDetailsResponseModel) {

                                            // position indexes transModel, the list this adapter
                                            // shows, so the stored row is the one that was tapped.
                                            tranDetailsResponseModel2 = transModel.get(position);

                                            if (transModel.size() > 0) {
                                                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                                                FragmentTransaction transaction = fragmentManager.beginTransaction();
                                                TransactionSummaryFragment transactionSummaryFragment = new TransactionSummaryFragment();
                                                Bundle bundle = new Bundle();
                                                // Only the row position is passed. The rows
                                                // themselves reach the activity through
                                                // setTransactionResponseModels below.
                                                bundle.putInt("Position", position);
                                                transactionSummaryFragment.setArguments(bundle);
                                                // add rather than replace keeps this fragment
                                                // underneath, so the back button returns to the same
                                                // list and period.
                                                transaction.add(R.id.frag_beneficiary, transactionSummaryFragment, "transactionSummaryFragment")
                                                        .addToBackStack("transactionSummaryFragment");
                                                transaction.commit();
                                            }
                                        }
                                    });

                                    // Hands the same list to the activity, so the positions passed
                                    // to the summary fragment refer to it.
                                    activity.setTransactionResponseModels(transModel);
                                } else {
                                    recyclerView.setAdapter(null);
                                    tvNoContent.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // A non-success status clears the list and shows the no-records
                                // text before the optional error alert, so old rows never stay
                                // next to an error.
                                recyclerView.setAdapter(null);
                                tvNoContent.setVisibility(View.VISIBLE);
                                if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                    activity.createAlert(activity, activity.getErrorCode(messageCode));
                                }
                            }
                        } else {
                            // A successful HTTP call that returns no usable result is treated as
                            // an expired session.
                            showSessionAlert(activity);
                        }
                    } else {
                        showSessionAlert(activity);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On network failure the current rows stay and the spinner is hidden.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    public boolean isOnline(Context context) {
        // Stores the result in connected and returns it. If the system service lookup throws, the
        // exception is logged and the value from the previous call is returned; it is false before
        // any call.
        try {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return (connected = networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected());
        } catch (Exception e) {
            System.out.println("CheckConnectivity Exception: " + e.getMessage());
            Log.v("connectivity", e.toString());
        }
        return connected;
    }

    private void getBeneficiaryList(int position) throws JSONException {
        // Reads the beneficiary id and remID of the row at position in transactionResponseModels,
        // so position must be a valid index there.
        System.out.println("LOG:: Ben ID:: " + transactionResponseModels.get(position).getBeneficiaryId());

        LanguageApi beneficiaryInterface = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        jsonObject.put("beneficiaryId", transactionResponseModels.get(position).getBeneficiaryId());
        jsonObject.put("remID", transactionResponseModels.get(position).getRemID());
        jsonObject.put("disbursalMode", "");
        jsonObject.put("requestType", 0);

        // On success this builds the beneficiary dialog from the first returned beneficiary.
        // Amounts entered there are converted with getRates or getWURates, and the convert button
        // opens the matching rate dialog.
        Call<String> responseCall = beneficiaryInterface.getBeneficiaries(jsonObject.toString());

        System.out.println("LOG:: Param string:: " + jsonObject.toString());

        responseCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());

                try {
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            String body = response.body();
                            JSONObject jsonObject = new JSONObject(body);
                            String statusMessage = jsonObject.getString("statusMessage");
                            String messageCode = jsonObject.getString("messageCode");

                            if ("Success".equals(statusMessage)) {

                                Gson gson = new Gson();
                                // The Gson parse of the whole body is used only to check that the
                                // list is non-empty; each entry is parsed again on its own below.
                                BeneficiaryResponseModel beneficiaryResponseModel = gson.fromJson(String.valueOf(jsonObject), BeneficiaryResponseModel.class);

                                JSONArray benArray = jsonObject.getJSONArray("beneficiariesResponseList");

                                beneficiaryDetailsModels = new ArrayList<>();
                                List<BeneficiariesResponseList> mList = new ArrayList<>();

                                if (!(beneficiaryResponseModel.getBeneficiariesResponseList() == null) && !beneficiaryResponseModel.getBeneficiariesResponseList().isEmpty()) {

                                    mList = new ArrayList<>();


                                    System.out.println("LOG:: Field length:: " + activity.getFieldLengths().getRegister().getUsername().getMaxLength());

                                    if (benArray.length() > 0) {
                                        for (int i = 0; i < benArray.length(); i++) {
                                            JSONObject benObject = (JSONObject) benArray.get(i);

                                            // purposeList is required on every beneficiary entry;
                                            // getJSONArray throws if it is missing.
                                            JSONArray purposeList = benObject.getJSONArray("purposeList");

                                            System.out.println("LOG:: Purpose list:: " + purposeList);

                                            if (purposeList.length() > 0) {
                                                for (int j = 0; j < purposeList.length(); j++) {
                                                    JSONObject purObject = (JSONObject) purposeList.get(j);
                                                    // The first value seen for a name wins. The map is
                                                    // never cleared here, so names collected by earlier
                                                    // calls stay in the dropdown.
                                                    if (!purposeTypes.containsKey(purObject.getString("name"))) {
                                                        purposeTypes.put(purObject.getString("name"), purObject.getString("value"));
                                                    }
                                                }
                                            }

                                            mList.add(gson.fromJson(String.valueOf(benObject), BeneficiariesResponseList.class));
                                        }
                                    }
                                }
                                // With an empty or missing list, mList stays empty, the get(0)
                                // below throws, and the broad catch at the end logs it; no dialog
                                // is shown.
                                beneficiaryDetailsModels.addAll(mList);

                                System.out.println("LOG:: Ben list:: " + mList.get(0).getBeneficiaryId());
                                System.out.println("LOG:: Ben list:: " + beneficiaryDetailsModels.get(0).getBeneficiaryId());

                                System.out.println("LOG:: Ben Detail model:: " + beneficiaryDetailsModels);

                                final int benID;

                                // A full-screen dialog that cannot be cancelled by back or an
                                // outside tap; only the cancel text closes it.
                                Dialog dialog = new Dialog(activity);
                                dialog.setCancelable(false);
                                View dialogView = getLayoutInflater().inflate(R.layout.fragment_ben_det_bank, null);
                                dialog.setContentView(dialogView);
                                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                                Button btnConvertBenBank = dialogView.findViewById(R.id.btn_convert_ben_bank);

                                // The code's own type labels, set further down, call 100 a bank
                                // transfer and 101 a cash transfer. Type 101 hides the account
                                // row, and type 102 hides the bank, IFSC and account rows and
                                // their dividers.
                                if (beneficiaryDetailsModels.get(0).getBeneficiaryType().intValue() == 101) {
                                    LinearLayout llAccountBenBankDetails = dialogView.findViewById(R.id.ll_account_ben_bank_details);
                                    llAccountBenBankDetails.setVisibility(View.GONE);
                                } else if (beneficiaryDetailsModels.get(0).getBeneficiaryType().intValue() == 102) {
                                    LinearLayout llBankBenDetails = dialogView.findViewById(R.id.ll_bank_ben_details);
                                    LinearLayout llIfscBenDetails = dialogView.findViewById(R.id.ll_ifsc_ben_details);
                                    LinearLayout llAccountBenBankDetails = dialogView.findViewById(R.id.ll_account_ben_bank_details);

                                    View viewBankBenDetails = dialogView.findViewById(R.id.view_bank_ben_details);
                                    View viewIfscBenDetails = dialogView.findViewById(R.id.view_ifsc_ben_details);

                                    viewBankBenDetails.setVisibility(View.GONE);
                                    viewIfscBenDetails.setVisibility(View.GONE);

                                    llBankBenDetails.setVisibility(View.GONE);
                                    llIfscBenDetails.setVisibility(View.GONE);
                                    llAccountBenBankDetails.setVisibility(View.GONE);
                                }

                                TextView tvBenDetailsCancel = dialogView.findViewById(R.id.tv_ben_details_cancel);

                                TextView tvBenDetailsBankHeader = dialogView.findViewById(R.id.tv_ben_details_bank_header);
                                tvBenDetailsBankHeader.setText(activity.getLanguageContent().getUserManagement().getBeneficiaryList().getBeneficiaryDetails());
                                tvBenDetailsBankHeader.setTypeface(Constants.setTypefaceBold(activity));

                                TextView tvBenId = dialogView.findViewById(R.id.tv_ben_id);
                                TextView tvBenType = dialogView.findViewById(R.id.tv_ben_type);
                                TextView tvBenName = dialogView.findViewById(R.id.tv_ben_name);
                                TextView tvBankBenDetails = dialogView.findViewById(R.id.tv_bank_ben_details);
                                TextView tvIfscBenDetails = dialogView.findViewById(R.id.tv_ifsc_ben_details);
                                TextView tvCountryBenDetails = dialogView.findViewById(R.id.tv_country_ben_details);
                                TextView tvCurrencyBenBankDetails = dialogView.findViewById(R.id.tv_currency_ben_bank_details);
                                TextView tvAccountBenBankDetails = dialogView.findViewById(R.id.tv_account_ben_bank_details);

                                TextView tvBankValueBenDetails = dialogView.findViewById(R.id.tv_bank_value_ben_details);
                                TextView tvIfscValueBenDetails = dialogView.findViewById(R.id.tv_ifsc_value_ben_details);
                                TextView tvCountryValueBenDetails = dialogView.findViewById(R.id.tv_country_value_ben_details);
                                TextView tvCurrencyValueBenBankDetails = dialogView.findViewById(R.id.tv_currency_value_ben_bank_details);
                                TextView tvAccountValueBenBankDetails = dialogView.findViewById(R.id.tv_account_value_ben_bank_details);

                                TextInputLayout tilCurrentAmount = dialogView.findViewById(R.id.til_you_send);
                                TextInputLayout tilExchangedAmount = dialogView.findViewById(R.id.til_you_receive);

                                tieSourCurCode = dialogView.findViewById(R.id.tie_you_send);
                                tieTargCurCode = dialogView.findViewById(R.id.tie_you_receive);

                                // Both amount fields use the project's DecimalDigitsInputFilter
                                // with 3 and a hard limit of 20 characters.
                                tieSourCurCode.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3), new InputFilter.LengthFilter(20)});
                                tieTargCurCode.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3), new InputFilter.LengthFilter(20)});

                                TextView tvSourCurCode = dialogView.findViewById(R.id.tv_you_send);
                                TextView tvTargCurCode = dialogView.findViewById(R.id.tv_you_receive);

                                // The source currency is fixed to KWD, and the target is the
                                // beneficiary's currency. The convert button later reads these two
                                // labels as the currency codes.
                                tvSourCurCode.setText("KWD");
                                tvTargCurCode.setText(beneficiaryDetailsModels.get(0).getCurrency());

                                tvBenId.setTypeface(Constants.setTypefaceBold(activity));
                                tvBenType.setTypeface(Constants.setTypefaceRegular(activity));
                                tilCurrentAmount.setTypeface(Constants.setTypefaceRegular(activity));
                                tilExchangedAmount.setTypeface(Constants.setTypefaceRegular(activity));

                                // Kept final so the watchers and the convert button can capture
                                // it.
                                benID = beneficiaryDetailsModels.get(0).getBeneficiaryId();

                                tvBenName.setTypeface(Constants.setTypefaceBold(activity));
                                tieSourCurCode.setTypeface(Constants.setTypefaceBold(activity));
                                tieTargCurCode.setTypeface(Constants.setTypefaceBold(activity));
                                tvBankValueBenDetails.setTypeface(Constants.setTypefaceBold(activity));
                                tvIfscValueBenDetails.setTypeface(Constants.setTypefaceBold(activity));
                                tvCountryValueBenDetails.setTypeface(Constants.setTypefaceBold(activity));
                                tvCurrencyValueBenBankDetails.setTypeface(Constants.setTypefaceBold(activity));
                                tvAccountValueBenBankDetails.setTypeface(Constants.setTypefaceBold(activity));

                                tvBenId.setText("Benificiary ID: " + beneficiaryDetailsModels.get(0).getBeneficiaryId());
                                if (beneficiaryDetailsModels.get(0).getBeneficiaryType() != null && beneficiaryDetailsModels.get(0).getBeneficiaryType().intValue() == 100) {
                                    tvBenType.setText(activity.getLanguageContent().getUserManagement().getBeneficiaryList().getBeneficiaryType() + ": Bank Transfer");
                                } else if (beneficiaryDetailsModels.get(0).getBeneficiaryType() != null && beneficiaryDetailsModels.get(0).getBeneficiaryType().intValue() == 101) {
                                    tvBenType.setText(activity.getLanguageContent().getUserManagement().getBeneficiaryList().getBeneficiaryType() + ": Cash Transfer");
                                } else if (beneficiaryDetailsModels.get(0).getBeneficiaryType() != null && beneficiaryDetailsModels.get(0).getBeneficiaryType().intValue() == 102) {
                                    tvBenType.setText(activity.getLanguageContent().getUserManagement().getBeneficiaryList().getBeneficiaryType() + ": Western union");
                                }

                                // Types 100 and 101 are priced with getRates; any other type,
                                // including null-free unknown values, uses getWURates. The same
                                // test picks the method in both watchers and in the convert
                                // button.
                                if (beneficiaryDetailsModels.get(0).getBeneficiaryType().intValue() != 100 && beneficiaryDetailsModels.get(0).getBeneficiaryType().intValue() != 101) {
                                    tieSourCurCode.setText(String.valueOf(tranDetailsResponseModel2.getLcAmount()));

                                    if (activity.isNetworkAvailable()) {

                                        try {
                                            progressBar.setVisibility(View.VISIBLE);
                                            String tarCur = beneficiaryDetailsModels.get(0).getCurrency();
                                            // getWURates returns an empty string, so the target
                                            // field is first cleared; the response then writes the
                                            // converted amount into it.
                                            String result = getWURates("KWD", tarCur, tieSourCurCode.getText().toString(), benID, beneficiaryDetailsModels, 0);
                                            tieTargCurCode.setText(result);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        activity.createAlert(activity, getString(R.string.no_internet_connection));
                                    }
                                } else {

                                    // This branch checks the tapped row and its lcAmount for null
                                    // before pre-filling; without an amount no rate is requested.
                                    if (tranDetailsResponseModel2 != null) {

                                        if (tranDetailsResponseModel2.getLcAmount() != null) {
                                            tieSourCurCode.setText(String.valueOf(tranDetailsResponseModel2.getLcAmount()));

                                            if (activity.isNetworkAvailable()) {

                                                try {
                                                    progressBar.setVisibility(View.VISIBLE);
                                                    String tarCur = beneficiaryDetailsModels.get(0).getCurrency();
                                                    String result = getRates("KWD", tarCur, tieSourCurCode.getText().toString(), benID);
                                                    tieTargCurCode.setText(result);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                activity.createAlert(activity, getString(R.string.no_internet_connection));
                                            }
                                        }
                                    }
                                }

                                // Hints are the localized table labels: the source field uses the
                                // source-of-income label and the target field uses the
                                // target-currency label.
                                tilCurrentAmount.setHint(activity.getLanguageContent().getUserManagement().getTransactions().getTableSourceOfIncome());
                                tilExchangedAmount.setHint(activity.getLanguageContent().getUserManagement().getTransactions().getTableTargentCurrency());

                                tieSourCurCode.addTextChangedListener(new TextWatcher() {
                                    // Each edit waits this many milliseconds before pricing the
                                    // amount, so that a rate is not requested on every keystroke.
                                    private final long DELAY = 2000; // milliseconds

                                    @Override
                                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    }

                                    @Override
                                    public void afterTextChanged(final Editable s) {
                                        // Every edit starts its own thread. After the delay it
                                        // reads the field's text at that moment, so several quick
                                        // edits can each send a request with the latest text.
                                        Thread thread = new Thread() {
                                            @Override
                                            public void run() {
                                                try {
                                                    // Object.wait needs the monitor of the object it is
                                                    // called on, so the thread locks itself; without the
                                                    // block, wait throws IllegalMonitorStateException.
                                                    synchronized (this) {
                                                        this.wait(DELAY);
                                                        System.out.println("LOG:: IN add text change::::: ");

                                                        // Views may only be touched on the main thread, so
                                                        // the checks and the request run through
                                                        // runOnUiThread.
                                                        activity.runOnUiThread(new Runnable() {

                                                            @Override
                                                            public void run() {
                                                                // Empty text and a lone "." are skipped because
                                                                // Double.parseDouble throws on both before any
                                                                // request is built.
                                                                if (!tieSourCurCode.getText().toString().equals("") && !tieSourCurCode.getText().toString().equals(".")) {
                                                                    // Skips text that equals lcAmount, the value last
                                                                    // written by a rate response. For example, after a
                                                                    // target edit writes "30.500" into this field,
                                                                    // lcAmount is also "30.500" when this check runs two
                                                                    // seconds later, so nothing is sent back.
                                                                    if (!tieSourCurCode.getText().toString().equals("") && !tieSourCurCode.getText().toString().equals(lcAmount) && lcAmount != null) {
                                                                        if (beneficiaryDetailsModels.get(0).getBeneficiaryType().intValue() != 100 && beneficiaryDetailsModels.get(0).getBeneficiaryType().intValue() != 101) {

                                                                            if (activity.isNetworkAvailable()) {
                                                                                try {
                                                                                    progressBar.setVisibility(View.VISIBLE);
                                                                                    String tarCur = beneficiaryDetailsModels.get(0).getCurrency();
                                                                                    // Source edits convert from KWD to the beneficiary
                                                                                    // currency; the result lands in the target field
                                                                                    // when the response arrives.
                                                                                    String result = getWURates("KWD", tarCur, tieSourCurCode.getText().toString(), benID, beneficiaryDetailsModels, 0);
                                                                                    tieTargCurCode.setText(result);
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
                                                                                    String tarCur = beneficiaryDetailsModels.get(0).getCurrency();
                                                                                    String result = getRates("KWD", tarCur, tieSourCurCode.getText().toString(), benID);
                                                                                    tieTargCurCode.setText(result);
                                                                                } catch (JSONException e) {
                                                                                    e.printStackTrace();
                                                                                }
                                                                            } else {
                                                                                activity.createAlert(activity, getString(R.string.no_internet_connection));
                                                                            }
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

                                // The mirror watcher for the target field: same delay, same empty
                                // and "." checks, but it compares against fcAmount and converts
                                // toward KWD.
                                tieTargCurCode.addTextChangedListener(new TextWatcher() {
                                    private final long DELAY = 2000; // milliseconds

                                    @Override
                                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    }

                                    @Override
                                    public void afterTextChanged(final Editable s) {
                                        Thread thread = new Thread() {
                                            @Override
                                            public void run() {
                                                try {
                                                    synchronized (this) {
                                                        this.wait(DELAY);

                                                        activity.runOnUiThread(new Runnable() {

                                                            @Override
                                                            public void run() {
                                                                if (!"".equals(tieTargCurCode.getText().toString()) && !tieTargCurCode.getText().toString().equals(".")) {
                                                                    // Skips text equal to fcAmount, the target value
                                                                    // last written by a rate response, which stops the
                                                                    // two watchers from triggering each other.
                                                                    if (!"".equals(tieTargCurCode.getText().toString()) && !tieTargCurCode.getText().toString().equals(fcAmount) && fcAmount != null) {
                                                                        if (beneficiaryDetailsModels.get(0).getBeneficiaryType().intValue() != 100 && beneficiaryDetailsModels.get(0).getBeneficiaryType().intValue() != 101) {

                                                                            if (activity.isNetworkAvailable()) {
                                                                                try {
                                                                                    progressBar.setVisibility(View.VISIBLE);
                                                                                    String tarCur = beneficiaryDetailsModels.get(0).getCurrency();
                                                                                    // Passing the beneficiary currency as source makes
                                                                                    // getWURates take its non-KWD branch, so the
                                                                                    // response fills the source field.
                                                                                    String result = getWURates(tarCur, "KWD", tieTargCurCode.getText().toString(), benID, beneficiaryDetailsModels, 0);
                                                                                    tieSourCurCode.setText(result);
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
                                                                                    String tarCur = beneficiaryDetailsModels.get(0).getCurrency();
                                                                                    // Same reversal for getRates: a non-KWD source sends
                                                                                    // fcAmount and asks the server for the KWD amount.
                                                                                    String result = getRates(tarCur, "KWD", tieTargCurCode.getText().toString(), benID);
                                                                                    tieSourCurCode.setText(result);
                                                                                } catch (JSONException e) {
                                                                                    e.printStackTrace();
                                                                                }
                                                                            } else {
                                                                                activity.createAlert(activity, getString(R.string.no_internet_connection));
                                                                            }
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


                                tvCountryBenDetails.setText(activity.getLanguageContent().getUserManagement().getAddBeneficiaryForm().getCountry());
                                tvCurrencyBenBankDetails.setText(activity.getLanguageContent().getUserManagement().getAddBeneficiaryForm().getCurrency());
                                tvAccountBenBankDetails.setText(activity.getLanguageContent().getUserManagement().getAddBeneficiaryForm().getAccountnumber());
                                tvBankBenDetails.setText(activity.getLanguageContent().getUserManagement().getAddBeneficiaryForm().getBankname());
                                tvIfscBenDetails.setText(activity.getLanguageContent().getUserManagement().getAddBeneficiaryForm().getIfsccode());

                                // Repeats the target label set earlier, then fills the name,
                                // country, currency, account, bank and IFSC rows from the first
                                // beneficiary.
                                tvTargCurCode.setText(beneficiaryDetailsModels.get(0).getCurrency());
                                tvBenName.setText("Beneficiary Name: " + beneficiaryDetailsModels.get(0).getFirstName());
                                tvCountryValueBenDetails.setText(beneficiaryDetailsModels.get(0).getCountry());
                                tvCurrencyValueBenBankDetails.setText(beneficiaryDetailsModels.get(0).getCurrency());
                                tvAccountValueBenBankDetails.setText(beneficiaryDetailsModels.get(0).getAccountNumber());
                                tvBankValueBenDetails.setText(beneficiaryDetailsModels.get(0).getBankName());
                                tvIfscValueBenDetails.setText(beneficiaryDetailsModels.get(0).getIfscCode());
                                // The button is made non-focusable so the first tap triggers
                                // onClick instead of only taking focus.
                                btnConvertBenBank.setFocusable(false);
                                btnConvertBenBank.setFocusableInTouchMode(false);
                                btnConvertBenBank.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Both amount fields must be non-empty. The alert texts
                                        // speak of currency codes, but they are checking the
                                        // amount fields.
                                        String sourceCodeValue = tieSourCurCode.getText().toString();
                                        String targetCodeValue = tieTargCurCode.getText().toString();

                                        if ("".equals(sourceCodeValue)) {
                                            activity.createAlert(activity, "Enter source currency code");
                                        } else if ("".equals(targetCodeValue)) {
                                            activity.createAlert(activity, "Enter target currency code");
                                        } else {
                                            if (beneficiaryDetailsModels.get(0).getBeneficiaryType().intValue() != 100 && beneficiaryDetailsModels.get(0).getBeneficiaryType().intValue() != 101) {
                                                try {
                                                    // The rate dialogs receive the currency codes from
                                                    // the labels and a fixed amount of "1". The amounts
                                                    // themselves come from the rate model stored by the
                                                    // last response.
                                                    showWURateDialog(tvSourCurCode.getText().toString(), tvTargCurCode.getText().toString(), "1", benID, position);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                showRateDialog(tvSourCurCode.getText().toString(), tvTargCurCode.getText().toString(), "1", benID, position);
                                            }
                                        }
                                    }
                                });

                                Dialog finalDialog = dialog;
                                // Cancel only dismisses the dialog; the fields, rate models and
                                // purpose map keep their values.
                                tvBenDetailsCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finalDialog.dismiss();
                                    }
                                });

                                dialog.show();

                            } else {
                                if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                    activity.createAlert(activity, activity.getErrorCode(messageCode));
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

    // The rate is applied to the amount fields when the response arrives; the returned value is always empty.
    private String getRates(String sourceCode, String targetCode, String amount, final int benID) throws JSONException {
        // The array holds the return value so the callback could write it, but nothing writes it,
        // which is why the returned value stays empty.
        final String[] exchangeRate = {""};

        LanguageApi beneficiaryInterface = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("sourceCurrenyCode", sourceCode);
        jsonObject.put("targetCurrenyCode", targetCode);
        // oldTnxRef is a fixed string, sent unchanged with every rate request.
        jsonObject.put("oldTnxRef", "202010130000474");

        // With KWD as source, the amount is sent as lcAmount with fcAmount 0 and calcType "FC".
        // Otherwise the amount is fcAmount with calcType "LC". Commas are stripped first, so
        // "1,250.5" is sent as 1250.5.
        if (sourceCode.equals("KWD")) {
            jsonObject.put("fcAmount", 0);
            jsonObject.put("lcAmount", Double.parseDouble(amount.replace(",", "")));
            jsonObject.put("calcType", "FC");
        } else {
            jsonObject.put("fcAmount", Double.parseDouble(amount.replace(",", "")));
            jsonObject.put("lcAmount", 0);
            jsonObject.put("calcType", "LC");
        }

        Call<String> responseCall = beneficiaryInterface.getRates2(jsonObject.toString());
        System.out.println("LOG:: Param string:: " + jsonObject.toString());

        responseCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response:; " + response);

                try {
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String statusMessage = jsonObject.getString("statusMessage");
                            String messageCode = jsonObject.getString("messageCode");
                            if ("Success".equals(statusMessage)) {
                                Gson gson = new Gson();
                                // The whole body is mapped onto RateResponseModel and kept for
                                // showRateDialog and postTransaction, which read it later without
                                // asking again.
                                rateResponseModel = gson.fromJson(response.body(), RateResponseModel.class);
                                // The direction follows the request: a KWD source fills the target
                                // field with the foreign amount, otherwise the source field gets
                                // the KWD amount. Each value is also recorded for the watcher
                                // checks.
                                if (sourceCode.equals("KWD")) {

                                    tieTargCurCode.setText(rateResponseModel.getFc());
                                    fcAmount = rateResponseModel.getFc();
                                } else {
                                    tieSourCurCode.setText(rateResponseModel.getLc());
                                    lcAmount = rateResponseModel.getLc();
                                }
                            } else {
                                // A non-success status leaves both fields and the stored rate
                                // model unchanged; the mapped error alert shows only when it has
                                // text.
                                if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                    activity.createAlert(activity, activity.getErrorCode(messageCode));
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

        return exchangeRate[0];
    }

    private void showRateDialog(final String sourcode, final String tarcode, final String amount, final int benID, int
            position) {

        Dialog rateDialog = new Dialog(activity);
        rateDialog.setCancelable(false);
        View rateView = activity.getLayoutInflater().inflate(R.layout.fragment_rate_response, null);
        rateDialog.setContentView(rateView);
        rateDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        pbratedialog = rateView.findViewById(R.id.pb_rate_dialog);
        // The dialog has its own spinner, shared through pbratedialog with the post callbacks.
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

        TextInputLayout tilPurTranRateResponse = rateView.findViewById(R.id.til_pur_tran_rate_response);
        actvPurTran = rateView.findViewById(R.id.actv_pur_tran_rate_response);
        // Constants.setNonEditable and setTextWatcherAutoComplete configure the purpose field;
        // tvPurTran starts invisible and is shown when Transfer is tapped with no purpose.
        Constants.setNonEditable(actvPurTran);
        final TextView tvPurTran = rateView.findViewById(R.id.tv_pur_tran_rate_response);
        tvPurTran.setVisibility(View.INVISIBLE);
        Constants.setTextWatcherAutoComplete(actvPurTran, tvPurTran);

        tilPurTranRateResponse.setTypeface(Constants.setTypefaceRegular(activity));
        actvPurTran.setTypeface(Constants.setTypefaceBold(activity));
        tvPurTran.setTypeface(Constants.setTypefaceBold(activity));

        // Dropdown entries are the purpose names gathered in getBeneficiaryList. Their order
        // follows HashMap iteration, which is unspecified.
        Set<String> purposeType = purposeTypes.keySet();
        List<String> arrayPurposeTypes = new ArrayList(purposeType);

        Constants.setAdapterList(activity, arrayPurposeTypes, actvPurTran);

        Button btnTransferRateResp = rateView.findViewById(R.id.btn_transfer_rate_resp);
        btnTransferRateResp.setText(activity.getLanguageContent().getUserManagement().getTransactions().getTransfer());

        // Stored in fields so that a later getBeneficiaryConfigs response can label them.
        rbOnline = rateView.findViewById(R.id.rb_transfer_online);
        rbBranch = rateView.findViewById(R.id.rb_transfer_branch);

        tvRateResp.setText(activity.getLanguageContent().getUserManagement().getTransactions().getDetailsRate());
        tvCommRateResp.setText(activity.getLanguageContent().getUserManagement().getTransactions().getDetailsCommission());
        tvNetRateResp.setText(activity.getLanguageContent().getUserManagement().getTransactions().getDetailsTotalAmount());
        tvFcRateResp.setText(activity.getLanguageContent().getUserManagement().getTransactions().getDetailsFcAmount());
        tvLcRateResp.setText(activity.getLanguageContent().getUserManagement().getTransactions().getDetailsLcAmount());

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

        // The values are the last getRates result. If the amount changed and no new response has
        // arrived yet, the dialog shows the previous quote.
        tvRateRespValue.setText(rateResponseModel.getRate());
        tvCommRateRespValue.setText(rateResponseModel.getCommAmount());
        tvNetRateRespValue.setText(rateResponseModel.getNetLCAmt());
        tvFcRateRespValue.setText(rateResponseModel.getFc());
        tvLcRateRespValue.setText(rateResponseModel.getLc());


        btnTransferRateResp.setTypeface(Constants.setTypefaceBold(activity));

        btnTransferRateResp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty purpose blocks the transfer and reveals the warning text. The purpose
                // is required because postTransaction looks up its value in purposeTypes.
                if ("".equals(actvPurTran.getText().toString())) {
                    tvPurTran.setVisibility(View.VISIBLE);
                } else {
                    if (activity.isNetworkAvailable()) {
                        try {
                            pbratedialog.setVisibility(View.VISIBLE);
                            postTransaction(sourcode, tarcode, amount, benID, position);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        activity.createAlert(activity, getString(R.string.no_internet_connection));
                    }
                }
            }
        });

        // Cancel only dismisses the dialog; the stored rate model remains for the next dialog.
        Dialog finalRateDialog = rateDialog;
        tvRateRespCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalRateDialog.dismiss();
            }
        });

        rateDialog.show();

    }

    private void postTransaction(String sourcode, String targetcode, String amount, int benID, int position) throws
            JSONException {
        // Combines the first beneficiary, the last getRates result and the chosen purpose into one
        // transfer request. On success the payment page opens in a WebViewFragment.
        final LanguageApi beneficiaryInterface = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        jsonObject.put("beneficiaryId", beneficiaryDetailsModels.get(0).getBeneficiaryId());
        jsonObject.put("beneficiaryType", beneficiaryDetailsModels.get(0).getBeneficiaryType());
        jsonObject.put("oldTnxRef", beneficiaryDetailsModels.get(0).getTxnRef());
        jsonObject.put("remID", beneficiaryDetailsModels.get(0).getRemID());
        // benID is sent as an integer parsed from the beneficiary's string; a non-numeric value
        // throws NumberFormatException, which is not a JSONException.
        jsonObject.put("benID", Integer.parseInt(beneficiaryDetailsModels.get(0).getBenID()));
        // Rate fields are parsed as given, without removing commas, unlike the amounts typed into
        // the dialog.
        jsonObject.put("fcAmount", Double.parseDouble(rateResponseModel.getFc()));
        jsonObject.put("lcAmount", Double.parseDouble(rateResponseModel.getLc()));
        jsonObject.put("totalLCAmount", Double.parseDouble(rateResponseModel.getNetLCAmt()));
        jsonObject.put("commission", Double.parseDouble(rateResponseModel.getCommAmount()));
        jsonObject.put("rate", Double.parseDouble(rateResponseModel.getRate()));
        jsonObject.put("sourceCurrenyCode", sourcode);
        jsonObject.put("targetCurrenyCode", targetcode);
        // distributorRef, getUserDetails, dump and postTransactionType are constant values sent
        // with every transfer.
        jsonObject.put("distributorRef", "10000000000000000001");
        jsonObject.put("getUserDetails", 1);
        jsonObject.put("dump", "Y");
        jsonObject.put("soi", beneficiaryDetailsModels.get(0).getSourceOfIncome());
        // pot is the server value mapped from the chosen purpose name, and potName is the name
        // itself.
        jsonObject.put("pot", purposeTypes.get(actvPurTran.getText().toString()));
        jsonObject.put("disbursalMode", beneficiaryDetailsModels.get(0).getDisbursalMode());
        jsonObject.put("postTransactionType", 2);

        // calcType follows the same rule as in getRates: "FC" when the source is KWD, otherwise
        // "LC".
        if (sourcode.equals("KWD")) {
            jsonObject.put("calcType", "FC");
        } else {
            jsonObject.put("calcType", "LC");
        }

        jsonObject.put("accountNumber", beneficiaryDetailsModels.get(0).getAccountNumber());
        jsonObject.put("branchName", beneficiaryDetailsModels.get(0).getBranchName());
        jsonObject.put("potName", actvPurTran.getText().toString());

        final Call<String> call = beneficiaryInterface.postTransaction(jsonObject.toString());

        System.out.println("LOG:: Param string:: " + jsonObject.toString());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The rate dialog's spinner is hidden first. The dialog stays open underneath the
                // payment page, because nothing dismisses it here.
                pbratedialog.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response:; " + response);

                try {
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            JSONObject jsonObject1 = new JSONObject(response.body());
                            String statusMessage = jsonObject1.getString("statusMessage");
                            String messageCode = jsonObject1.getString("messageCode");
                            // txnRefNo is read before the status check, so a refusal carries it
                            // too (empty), and the error alert below shows its message.
                            String newTxnRef = jsonObject1.getString("txnRefNo");

                            if ("Success".equals(statusMessage)) {
                                // On success the payment page opens with the new reference in its
                                // query, and the reference and benID are also passed as arguments.
                                Bundle bundle = new Bundle();
                                bundle.putString("Url", "https://pay.example/paygate/paymentrequest?tid=" + newTxnRef);
                                bundle.putString("TransactionId", newTxnRef);
                                bundle.putInt("BeneficiaryId", benID);
                                WebViewFragment webViewFragment = new WebViewFragment();
                                webViewFragment.setArguments(bundle);
                                activity.getSupportFragmentManager().beginTransaction().add(R.id.frag_beneficiary, webViewFragment, "webViewFragment").addToBackStack("webViewFragment").commit();
                            } else {
                                if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                    activity.createAlert(activity, activity.getErrorCode(messageCode));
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

    private void getBeneficiaryConfigs() throws JSONException {
        // Fetches the lookup maps for the current language; the three maps are replaced from the
        // response only on success.
        LanguageApi beneficiaryInterface = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("languageCode", activity.getLanguageContent().getLanguageCode());

        Call<String> responseCall = beneficiaryInterface.getBeneficiaryConfigs(jsonObject.toString());

        System.out.println("LOG:: Param string:: " + jsonObject.toString());

        responseCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.GONE);

                System.out.println("LOG:: Response body:; " + response.body());


                try {
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String statusMessage = jsonObject.getString("statusMessage");
                            String messageCode = jsonObject.getString("messageCode");

                            if ("Success".equals(statusMessage)) {

                                // Constants.getDataMap turns each string field of the response
                                // into a map.
                                String benData = jsonObject.getString("transactionFilterTypes");
                                benConfigs = Constants.getDataMap(benData);

                                if (rbOnline != null) {
                                    String postData = jsonObject.getString("postTransactionTypes");
                                    postTranConfigs = Constants.getDataMap(postData);

                                    Set<String> transferTypes = postTranConfigs.keySet();
                                    // The radio labels take key 1 for online and key 0 for branch
                                    // from the map's key order. The map needs at least two keys,
                                    // or toArray throws ArrayIndexOutOfBoundsException.
                                    rbOnline.setText((String) transferTypes.toArray()[1]);
                                    rbBranch.setText((String) transferTypes.toArray()[0]);
                                }

                                String tranData = jsonObject.getString("transactionPeriods");
                                transMap = Constants.getDataMap(tranData);

                            } else {
                                if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                    activity.createAlert(activity, activity.getErrorCode(messageCode));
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

    // The rate is applied to the amount fields when the response arrives; the returned value is always empty.
    private String getWURates(String sourceCode, String targetCode, String amount, final int benID, List<BeneficiariesResponseList> beneficiaryDetailsModels, int
            position) throws JSONException {
        final String[] exchangeRate = {""};
        LanguageApi beneficiaryInterface = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());
        // Country and currency come from the beneficiary at position in the list passed in; every
        // caller passes index 0.
        System.out.println("LOG:: Country code:; " + beneficiaryDetailsModels.get(position).getCountry());
        System.out.println("LOG:: Currency code:; " + beneficiaryDetailsModels.get(position).getCurrency());
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("sendAmount", Double.parseDouble(amount.replace(",", "")));

        // conversionType is "LC" for a KWD source and "FC" otherwise, the opposite labels from the
        // calcType that getRates sends for the same direction.
        if (sourceCode.equals("KWD")) {
            jsonObject.put("conversionType", "LC");
        } else {
            jsonObject.put("conversionType", "FC");
        }
        jsonObject.put("receiverCountryCode", beneficiaryDetailsModels.get(position).getCountry());
        jsonObject.put("receiverCurrencyCode", beneficiaryDetailsModels.get(position).getCurrency());
        jsonObject.put("promoCode", "");

        Call<String> responseCall = beneficiaryInterface.getWURateCalculator(jsonObject.toString());
        System.out.println("LOG:: Param string:: " + jsonObject.toString());

        responseCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response:; " + response);

                try {
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String statusMessage = jsonObject.getString("statusMessage");
                            String messageCode = jsonObject.getString("messageCode");
                            if ("Success".equals(statusMessage)) {
                                Gson gson = new Gson();
                                wurateResponseModel = gson.fromJson(response.body(), WURateResponseModel.class);
                                // For a KWD source the destination principal goes into the target
                                // field and fcAmount; otherwise the originator's principal goes
                                // into the source field and lcAmount.
                                if (sourceCode.equals("KWD")) {
                                    tieTargCurCode.setText(wurateResponseModel.getDestinationPrincipalAmount());
                                    fcAmount = wurateResponseModel.getDestinationPrincipalAmount();
                                } else {
                                    tieSourCurCode.setText(wurateResponseModel.getOriginatorsPrincipalAmount());
                                    lcAmount = wurateResponseModel.getOriginatorsPrincipalAmount();
                                }
                            } else {
                                if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                    activity.createAlert(activity, activity.getErrorCode(messageCode));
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

        return exchangeRate[0];
    }

    private void showWURateDialog(final String sourcode, final String tarcode, final String amount, final int
            benID, final int position) throws JSONException {

        Dialog rateDialog = new Dialog(activity);
        rateDialog.setCancelable(false);
        View rateView = activity.getLayoutInflater().inflate(R.layout.fragment_rate_response, null);
        rateDialog.setContentView(rateView);
        rateDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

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

        TextInputLayout tilPurTranRateResponse = rateView.findViewById(R.id.til_pur_tran_rate_response);
        actvPurTran = rateView.findViewById(R.id.actv_pur_tran_rate_response);
        Constants.setNonEditable(actvPurTran);
        final TextView tvPurTran = rateView.findViewById(R.id.tv_pur_tran_rate_response);
        tvPurTran.setVisibility(View.INVISIBLE);
        Constants.setTextWatcherAutoComplete(actvPurTran, tvPurTran);

        tilPurTranRateResponse.setTypeface(Constants.setTypefaceRegular(activity));
        actvPurTran.setTypeface(Constants.setTypefaceBold(activity));
        tvPurTran.setTypeface(Constants.setTypefaceBold(activity));

        // The same purpose names as showRateDialog, again in unspecified HashMap order.
        Set<String> purposeType = purposeTypes.keySet();
        List<String> arrayPurposeTypes = new ArrayList(purposeType);

        Constants.setAdapterList(activity, arrayPurposeTypes, actvPurTran);

        Button btnTransferRateResp = rateView.findViewById(R.id.btn_transfer_rate_resp);
        btnTransferRateResp.setText(activity.getLanguageContent().getUserManagement().getTransactions().getTransfer());
        LinearLayout ll_transferMode = rateView.findViewById(R.id.ll_transfer_mode);
        // Hides the online and branch radio row for WU transfers. The radio fields are still
        // assigned below, so getBeneficiaryConfigs may label them.
        ll_transferMode.setVisibility(View.GONE);

        rbOnline = rateView.findViewById(R.id.rb_transfer_online);
        rbBranch = rateView.findViewById(R.id.rb_transfer_branch);

        tvRateResp.setText(activity.getLanguageContent().getUserManagement().getRateCalculatorForm().getOriginatorAmount());
        tvCommRateResp.setText(activity.getLanguageContent().getUserManagement().getRateCalculatorForm().getConversionRate());
        tvNetRateResp.setText(activity.getLanguageContent().getUserManagement().getRateCalculatorForm().getDestinationAmount());
        tvFcRateResp.setText(activity.getLanguageContent().getUserManagement().getRateCalculatorForm().getSenderFee());
        tvLcRateResp.setText(activity.getLanguageContent().getUserManagement().getRateCalculatorForm().getGrossTotalAmount());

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

        // The five value rows show originator amount, conversion rate, destination amount, sender
        // fee and gross total, all from the last WU response.
        tvRateRespValue.setText(wurateResponseModel.getOriginatorsPrincipalAmount());
        tvCommRateRespValue.setText(wurateResponseModel.getConversionRate());
        tvNetRateRespValue.setText(wurateResponseModel.getDestinationPrincipalAmount());
        tvFcRateRespValue.setText(wurateResponseModel.getSenderFee());
        tvLcRateRespValue.setText(wurateResponseModel.getGrossTotalAmount());


        btnTransferRateResp.setTypeface(Constants.setTypefaceBold(activity));

        btnTransferRateResp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As in showRateDialog, an empty purpose only shows the warning text and sends
                // nothing.
                if ("".equals(actvPurTran.getText().toString())) {
                    tvPurTran.setVisibility(View.VISIBLE);
                } else {
                    if (activity.isNetworkAvailable()) {
                        try {
                            pbratedialog.setVisibility(View.VISIBLE);
                            wupostTransaction(sourcode, tarcode, amount, benID, position);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        activity.createAlert(activity, getString(R.string.no_internet_connection));
                    }
                }
            }
        });

        Dialog finalRateDialog = rateDialog;
        tvRateRespCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalRateDialog.dismiss();
            }
        });

        rateDialog.show();

    }

    private void wupostTransaction(String sourcode, String targetcode, String amount, int benID, int position) throws
            JSONException {
        // Builds the WU transfer from the beneficiary at position, the last wurateResponseModel
        // and the chosen purpose; on success it opens the payment page.
        final LanguageApi beneficiaryInterface = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        jsonObject.put("beneficiaryId", beneficiaryDetailsModels.get(position).getBeneficiaryId());
        jsonObject.put("beneficiaryType", beneficiaryDetailsModels.get(position).getBeneficiaryType());
        jsonObject.put("remID", beneficiaryDetailsModels.get(position).getRemID());
        jsonObject.put("oldTnxRef", beneficiaryDetailsModels.get(position).getTxnRef());
        // The remitter identity fields, receiverStateCode, occupation and promoCode are sent as
        // empty strings.
        jsonObject.put("remitterId", "");
        jsonObject.put("remitterCard", "");
        jsonObject.put("remitterIdType", "");

        // For a KWD source, sendAmount is the originator's principal and receiveAmount is the
        // destination principal; for the other direction the two are swapped. Commas are stripped
        // from both principals.
        if (sourcode.equals("KWD")) {
            jsonObject.put("sendAmount", Double.parseDouble(wurateResponseModel.getOriginatorsPrincipalAmount().replace(",", "")));
        } else {
            jsonObject.put("sendAmount", Double.parseDouble(wurateResponseModel.getDestinationPrincipalAmount().replace(",", "")));
        }

        // The conversion rate, sender fee and gross total are parsed without removing commas.
        jsonObject.put("conversionRate", Double.parseDouble(wurateResponseModel.getConversionRate()));

        if (sourcode.equals("KWD")) {
            jsonObject.put("receiveAmount", Double.parseDouble(wurateResponseModel.getDestinationPrincipalAmount().replace(",", "")));
        } else {
            jsonObject.put("receiveAmount", Double.parseDouble(wurateResponseModel.getOriginatorsPrincipalAmount().replace(",", "")));
        }
        jsonObject.put("senderFee", Double.parseDouble(wurateResponseModel.getSenderFee()));
        jsonObject.put("grossTotalAmount", Double.parseDouble(wurateResponseModel.getGrossTotalAmount()));

        jsonObject.put("receiverCountryCode", beneficiaryDetailsModels.get(position).getCountry());
        jsonObject.put("receiverState", beneficiaryDetailsModels.get(position).getState());
        jsonObject.put("receiverStateCode", "");
        jsonObject.put("receiverCity", beneficiaryDetailsModels.get(position).getCity());

        jsonObject.put("receiverCurrency_code", targetcode);
        jsonObject.put("receiverFirstName", beneficiaryDetailsModels.get(position).getFirstName());
        jsonObject.put("receiverMiddleName", beneficiaryDetailsModels.get(position).getMiddleName());
        jsonObject.put("receiverLastName", beneficiaryDetailsModels.get(position).getLastName());
        jsonObject.put("purposeOfTransfer", purposeTypes.get(actvPurTran.getText().toString()));

        // conversionType here is "FC" for a KWD source, the reverse of the label getWURates sends
        // for the same direction.
        if (sourcode.equals("KWD")) {
            jsonObject.put("conversionType", "FC");
        } else {
            jsonObject.put("conversionType", "LC");
        }

        jsonObject.put("sourceOfIncome", beneficiaryDetailsModels.get(position).getSourceOfIncome());
        jsonObject.put("occupation", "");
        jsonObject.put("promoCode", "");
        jsonObject.put("postTransactionType", 2);
        jsonObject.put("isNewBeneficiary", false);

        jsonObject.put("potName", actvPurTran.getText().toString());

        final Call<String> call = beneficiaryInterface.wuPostTransaction(jsonObject.toString());

        System.out.println("LOG:: Param string:: " + jsonObject.toString());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                pbratedialog.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response:; " + response);

                try {
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            JSONObject jsonObject1 = new JSONObject(response.body());
                            String statusMessage = jsonObject1.getString("statusMessage");
                            String messageCode = jsonObject1.getString("messageCode");

                            if ("Success".equals(statusMessage)) {

                                // This response carries the new reference under newTnxRef, while
                                // postTransaction reads txnRefNo.
                                String newTnxRef = jsonObject1.getString("newTnxRef");

                                Bundle bundle = new Bundle();
                                bundle.putString("Url", "https://pay.example/paygate/paymentrequest?tid=" + newTnxRef);
                                bundle.putString("TransactionId", newTnxRef);
                                bundle.putInt("BeneficiaryId", benID);
                                WebViewFragment webViewFragment = new WebViewFragment();
                                webViewFragment.setArguments(bundle);
                                activity.getSupportFragmentManager().beginTransaction().add(R.id.frag_beneficiary, webViewFragment, "webViewFragment").addToBackStack("webViewFragment").commit();
                            } else {
                                if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                    activity.createAlert(activity, activity.getErrorCode(messageCode));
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

    @Override
    public void onClick(View v) {
        // Each case stores the day count before the network check, so the download buttons use the
        // new period even when the reload is skipped offline.
        switch (v.getId()) {
            case R.id.btn_one_month:
                period = 30;
                // The selected button gets the red oval background and red text, and the other
                // three turn grey, so only one button looks active.
                btnOneMonth.setBackground(getResources().getDrawable(R.drawable.rectangular_background_red_button_oval));
                btnThreeMonths.setBackground(getResources().getDrawable(R.drawable.rectangular_background_grey_button_oval));
                btnSixMonths.setBackground(getResources().getDrawable(R.drawable.rectangular_background_grey_button_oval));
                btnOneYear.setBackground(getResources().getDrawable(R.drawable.rectangular_background_grey_button_oval));

                btnOneMonth.setTextColor(getResources().getColor(R.color.red));
                btnThreeMonths.setTextColor(getResources().getColor(R.color.grey));
                btnSixMonths.setTextColor(getResources().getColor(R.color.grey));
                btnOneYear.setTextColor(getResources().getColor(R.color.grey));
                // Both checks must pass. If isOnline is false nothing is requested and no alert
                // appears; the alert shows only when isOnline passes and isNetworkAvailable fails.
                if (isOnline(activity)) {
                    if (activity.isNetworkAvailable()) {
                        try {
                            // The adapter holds its own list from the last response, so clearing
                            // this field does not empty the screen. The current rows stay until
                            // the new response arrives.
                            transactionResponseModels.clear();
                            progressBar.setVisibility(View.VISIBLE);
                            getTransactionDetails(30);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        activity.createAlert(activity, getString(R.string.no_internet_connection));
                    }
                }
                break;
            case R.id.btn_three_months:
                // Same steps as one month, for 90 days.
                period = 90;
                btnOneMonth.setBackground(getResources().getDrawable(R.drawable.rectangular_background_grey_button_oval));
                btnThreeMonths.setBackground(getResources().getDrawable(R.drawable.rectangular_background_red_button_oval));
                btnSixMonths.setBackground(getResources().getDrawable(R.drawable.rectangular_background_grey_button_oval));
                btnOneYear.setBackground(getResources().getDrawable(R.drawable.rectangular_background_grey_button_oval));

                btnOneMonth.setTextColor(getResources().getColor(R.color.grey));
                btnThreeMonths.setTextColor(getResources().getColor(R.color.red));
                btnSixMonths.setTextColor(getResources().getColor(R.color.grey));
                btnOneYear.setTextColor(getResources().getColor(R.color.grey));
                if (isOnline(activity)) {
                    if (activity.isNetworkAvailable()) {
                        try {
                            transactionResponseModels.clear();
                            progressBar.setVisibility(View.VISIBLE);
                            getTransactionDetails(90);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        activity.createAlert(activity, getString(R.string.no_internet_connection));
                    }
                }
                break;
            case R.id.btn_six_months:
                // Same steps as one month, for 180 days.
                period = 180;
                btnOneMonth.setBackground(getResources().getDrawable(R.drawable.rectangular_background_grey_button_oval));
                btnThreeMonths.setBackground(getResources().getDrawable(R.drawable.rectangular_background_grey_button_oval));
                btnSixMonths.setBackground(getResources().getDrawable(R.drawable.rectangular_background_red_button_oval));
                btnOneYear.setBackground(getResources().getDrawable(R.drawable.rectangular_background_grey_button_oval));

                btnOneMonth.setTextColor(getResources().getColor(R.color.grey));
                btnThreeMonths.setTextColor(getResources().getColor(R.color.grey));
                btnSixMonths.setTextColor(getResources().getColor(R.color.red));
                btnOneYear.setTextColor(getResources().getColor(R.color.grey));
                if (isOnline(activity)) {
                    if (activity.isNetworkAvailable()) {
                        try {
                            transactionResponseModels.clear();
                            progressBar.setVisibility(View.VISIBLE);
                            getTransactionDetails(180);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        activity.createAlert(activity, getString(R.string.no_internet_connection));
                    }
                }
                break;
            case R.id.btn_one_year:
                // Same steps as one month, for 365 days.
                period = 365;
                btnOneMonth.setBackground(getResources().getDrawable(R.drawable.rectangular_background_grey_button_oval));
                btnThreeMonths.setBackground(getResources().getDrawable(R.drawable.rectangular_background_grey_button_oval));
                btnSixMonths.setBackground(getResources().getDrawable(R.drawable.rectangular_background_grey_button_oval));
                btnOneYear.setBackground(getResources().getDrawable(R.drawable.rectangular_background_red_button_oval));

                btnOneMonth.setTextColor(getResources().getColor(R.color.grey));
                btnThreeMonths.setTextColor(getResources().getColor(R.color.grey));
                btnSixMonths.setTextColor(getResources().getColor(R.color.grey));
                btnOneYear.setTextColor(getResources().getColor(R.color.red));
                if (isOnline(activity)) {
                    if (activity.isNetworkAvailable()) {
                        try {
                            transactionResponseModels.clear();
                            progressBar.setVisibility(View.VISIBLE);
                            getTransactionDetails(365);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        activity.createAlert(activity, getString(R.string.no_internet_connection));
                    }
                }
                break;
        }
    }

    private void checkPermission() {
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when both are
        // granted. For example, granted read plus denied write gives -1, which asks again.
        if (ContextCompat.checkSelfPermission((Context) Objects.requireNonNull(getActivity()), Manifest.permission.READ_EXTERNAL_STORAGE) +
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            System.out.println("LOG:: In If zero");
            // The rationale snackbar appears only when the system suggests a rationale for both
            // permissions; otherwise the request goes out directly.
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    &&
                    ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                System.out.println("LOG:: In If one");
                Snackbar.make(getActivity().findViewById(android.R.id.content),
                        "Please Grant Permissions",
                        Snackbar.LENGTH_INDEFINITE).setAction("ENABLE",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Request code 123 is the value onRequestPermissionsResult checks.
                                // Calling the fragment's requestPermissions delivers the result to
                                // this fragment.
                                requestPermissions(new String[]{
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                }, 123);
                            }
                        }).show();
            } else {
                requestPermissions(
                        new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        123);
                System.out.println("LOG:: In If two");
            }
        } else {
            // With both permissions granted, the download button toggles the Excel and PDF buttons
            // just as on older versions.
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, as when the request is interrupted, is ignored. Results follow
        // the order of the request array: read first, then write.
        if (requestCode == 123 && grantResults.length > 0) {
            boolean READ_STORAGE_Permission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean WRITE_STORAGE_Permission = grantResults[1] == PackageManager.PERMISSION_GRANTED;

            if (READ_STORAGE_Permission && WRITE_STORAGE_Permission) {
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
                // Any denial shows the indefinite snackbar again, and its action repeats the same
                // request.
                Snackbar.make(Objects.requireNonNull(getActivity()).findViewById(android.R.id.content),
                        "Please Grant Permissions",
                        Snackbar.LENGTH_INDEFINITE).setAction("ENABLE",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestPermissions(new String[]{
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                }, 123);
                            }
                        }).show();
            }
        }
    }

    private void showSessionAlert(final Context context) {
        // The alert cannot be dismissed by back or an outside tap; its only button opens the login
        // screen. The title and message come from the localized alerts am125 and am124.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setCancelable(false);
        String title = activity.getLanguageContent().getAlerts().getAm125();
        String message = activity.getLanguageContent().getAlerts().getAm124();

        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setNegativeButton(activity.getLanguageContent().getCommon().getOk(), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // CLEAR_TOP removes the activities above an existing LoginActivity in the task,
                // and NEW_TASK lets the start succeed from a non-activity context.
                Intent intent = new Intent(context, LoginActivity.class).
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

        });

        alertDialog.show();

    }
}
