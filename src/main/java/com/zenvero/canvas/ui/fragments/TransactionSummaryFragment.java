/*
 * Shows the details of one past transfer, chosen by the "Position" argument from the host
 * activity's transaction list, and offers send-again, voucher download and voucher e-mail actions.
 * onViewCreated reads the arguments, then initUI binds the views and fills them from that
 * transaction, and only then do setTextToLabels and setTypeface apply localized labels and fonts.
 * Each action starts a Retrofit call whose callback hides the shared spinner and then either shows
 * an alert built from the server's messageCode or moves on. For send-again that means fetching the
 * beneficiary, after a terms dialog for type 102, and opening TransferMoneyFragment. The rate and
 * post-transaction helpers share the rate models, the purpose map and the dialog spinner through
 * fields, so a rate call must succeed before its dialog or post call reads them.
 */
package com.zenvero.canvas.ui.fragments;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.TnCModel;
import com.zenvero.canvas.models.beneficiaries.BeneficiariesResponseList;
import com.zenvero.canvas.models.beneficiaries.BeneficiaryResponseModel;
import com.zenvero.canvas.models.beneficiaries.RateResponseModel;
import com.zenvero.canvas.models.beneficiaries.TranDetailsResponseModel;
import com.zenvero.canvas.models.beneficiaries.WURateResponseModel;
import com.zenvero.canvas.models.languagemodels.LanguageContent;
import com.zenvero.canvas.models.registrationconfigsmodels.AllCountries;
import com.zenvero.canvas.network.LanguageApi;
import com.zenvero.canvas.ui.activities.NavigationDrawerActivity;
import com.zenvero.canvas.ui.adapters.TransactionsAdapter;
import com.zenvero.canvas.utils.Constants;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Must be hosted by NavigationDrawerActivity. onViewCreated casts getActivity() to it, and almost
 * every method reads shared state through that activity: language content, the login token and
 * registration id, the transaction list and the beneficiary lists.
 */
public class TransactionSummaryFragment extends Fragment {

    /**
     * Root view stored by onCreateView. initUI looks up every widget through this field, so initUI
     * may only run after onCreateView has returned, which the fragment lifecycle guarantees for
     * onViewCreated.
     */
    private View view;
    /**
     * Set in onAttach and read only by the toast in shareVoucher's failure callback. The other
     * callbacks use getActivity() or the activity field instead.
     */
    private Context mContext;
    private NavigationDrawerActivity activity;

    /**
     * Taken from the activity in onViewCreated. The request builders read the language code from
     * it, and some dialogs read their labels from it.
     */
    private LanguageContent languageContent;

    /**
     * progressBar is an ImageView that shows the animated spinner, not a ProgressBar widget. It is
     * made visible just before a request is enqueued, and the request's callbacks hide it again.
     */
    private ImageView btnSendAgain, btnDownVoucher, btnEmail, progressBar;

    private TransactionsAdapter transactionsAdapter;
    /**
     * Rebuilt from scratch on each successful getBeneficiaryList response and handed to the
     * activity. wupostTransaction takes the receiver's name, location and source of income from
     * its first element.
     */
    List<BeneficiariesResponseList> beneficiaryDetailsModels;
    /**
     * Filled by the getRates callback from the whole response body. showRateDialog and
     * postTransaction read it directly, so it stays null until one rate call has succeeded.
     */
    private RateResponseModel rateResponseModel;
    /**
     * Same role as rateResponseModel for the getWURates, showWURateDialog and wupostTransaction
     * path.
     */
    private WURateResponseModel wurateResponseModel;

    /**
     * These three maps are replaced as a whole by getBeneficiaryConfigs on success, each built by
     * Constants.getDataMap from one string field of the response.
     */
    Map<String,String> benConfigs = new HashMap();
    Map<String,String> postTranConfigs = new HashMap();
    Map<String,String> transMap = new HashMap();
    /**
     * Maps purpose display names to the values the server expects. getBeneficiaryList adds to it
     * and never clears it, so entries build up across calls for the life of this fragment
     * instance. When a name repeats, the first value seen is kept.
     */
    Map<String,String> purposeTypes = new HashMap();

    private TextInputEditText tieSourCurCode, tieTargCurCode;
    private LinearLayout llAccDet, llAccDetVal, llMtcn;
    private CardView cvTranOptions;
    private AutoCompleteTextView actvPurTran;
    /**
     * Rebound each time showRateDialog or showWURateDialog runs. The post-transaction callbacks
     * hide whichever dialog spinner was bound most recently.
     */
    private ImageView pbRateDialog;
    /**
     * Stay null until a rate dialog binds them. getBeneficiaryConfigs checks rbOnline to decide
     * whether to write the transfer-mode labels.
     */
    private RadioButton rbOnline, rbBranch;

    private RecyclerView recyclerView;
    private List<TranDetailsResponseModel> transactionResponseModels = new ArrayList<>();
    private TranDetailsResponseModel tranDetailsResponseModel2;
    private TextView tvBenName, tvRefId, tvRefIdVal, tvMtcnNum, tvMtcnNumVal, tvAccNum, tvAccNumVal,
            tvBank, tvBankVal, tvBranch, tvBranchVal, tvSourCur, tvSourCurVal, tvCreatedDate, tvCreatedDateVal,
            tvSourAmount, tvSourAmountVal, tvTarCurVal, tvTarAmount, tvTarAmountVal, tvStatus, tvStatusValFail,tvStatusValSuc,
            tvStatusValSucPen, tvTarCur, tvTranType, tvVoucherMessage;

    private String remID;
    /**
     * Index into the activity's transaction list. It defaults to 0 when there are no arguments.
     * Every action calls get(position) on that list, so the value must be a valid index when the
     * list is not empty.
     */
    private int position = 0;

    /**
     * Written by the rate callbacks with the converted counterpart amount. For a KWD source the
     * foreign amount is stored, otherwise the local amount.
     */
    private String fcAmount = "", lcAmount = "";

    /**
     * Becomes true only when initUI finds a transaction with status 1. The download and e-mail
     * handlers check it before doing anything, so it can only be true if the transaction list was
     * non-empty when the view was built.
     */
    private boolean isTranSuccess = false;
    /**
     * The creation date as dd-MM-yyyy, set in initUI and appended to the downloaded voucher's file
     * name. It stays null when createdDate is null or fails to parse, and string concatenation
     * then puts the text "null" in the name.
     */
    private String formatted1;

    /**
     * The fragment arguments, kept so the back-key handler can read "FromScreen" later.
     */
    private Bundle bundle;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bundle = getArguments();
        activity = (NavigationDrawerActivity) getActivity();
        languageContent = activity.getLanguageContent();

        progressBar = view.findViewById(R.id.pb_tran_sum);
        // Glide loads the raw animation resource into the spinner ImageView, so the spinner
        // animates whenever it is made visible.
        Glide.with(getActivity())
                .load(R.raw.amec_spinner)
                .into(progressBar);

        System.out.println("LOG:: Bundle: " + bundle);
        if (bundle != null) {
            // Bundle.getInt returns 0 when the "Position" key is absent, so the first transaction
            // is shown in that case.
            position = bundle.getInt("Position");
        }
        initUI();
        setTextToLabels();
        setTypeface();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. The reference is kept in the field for initUI.
        view = inflater.inflate(R.layout.fragment_tran_summary, container, false);
         return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Binds the widgets, then hides the account and MTCN rows until the transaction shows they
     * apply, and fills each value from the transaction at position. It then wires the send-again,
     * back-key, download and e-mail listeners. With a null or empty transaction list the values
     * keep their layout text, but the listeners are still attached and each one checks the list
     * again when used.
     */
    private void initUI() {
        tvBenName = view.findViewById(R.id.tv_name_tran_sum);
        //Label - value
        tvRefId = view.findViewById(R.id.tv_ref_id_tran_sum);
        tvRefIdVal = view.findViewById(R.id.tv_ref_id_tran_sum_value);
        tvMtcnNum = view.findViewById(R.id.tv_mtcn_num_tran_sum);
        tvMtcnNumVal = view.findViewById(R.id.tv_mtcn_num_tran_sum_value);
        tvCreatedDate = view.findViewById(R.id.tv_created_date_tran_sum);
        tvCreatedDateVal = view.findViewById(R.id.tv_created_date_tran_sum_value);
        tvAccNum = view.findViewById(R.id.tv_acc_num_tran_sum);
        tvAccNumVal = view.findViewById(R.id.tv_acc_num_tran_sum_value);
        tvBank = view.findViewById(R.id.tv_bank_tran_sum);
        tvBankVal = view.findViewById(R.id.tv_bank_tran_sum_value);
        tvBranch = view.findViewById(R.id.tv_branch_tran_sum);
        tvBranchVal = view.findViewById(R.id.tv_branch_tran_sum_value);
        tvSourCur = view.findViewById(R.id.tv_sour_cu_tran_sum);
        tvSourCurVal = view.findViewById(R.id.tv_sour_cu_tran_sum_value);
        tvSourAmount = view.findViewById(R.id.tv_source_cur_amount_tran_sum);
        tvSourAmountVal = view.findViewById(R.id.tv_source_cur_amount_tran_sum_value);
        tvTarCur = view.findViewById(R.id.tv_tar_cu_tran_sum);
        tvTarCurVal = view.findViewById(R.id.tv_tar_cu_tran_sum_value);
        tvTarAmount = view.findViewById(R.id.tv_tar_cur_amount_tran_sum);
        tvTarAmountVal = view.findViewById(R.id.tv_tar_cur_amount_tran_sum_value);
        tvStatus = view.findViewById(R.id.tv_status_tran_sum);
        tvStatusValSuc = view.findViewById(R.id.tv_status_tran_sum_value_success);
        tvStatusValSucPen = view.findViewById(R.id.tv_status_tran_sum_value_pending);
        tvStatusValFail = view.findViewById(R.id.tv_status_tran_sum_value_failure);

        btnDownVoucher = view.findViewById(R.id.btn_download_voucher_tran_sum);
        btnSendAgain = view.findViewById(R.id.btn_send_again_tran_sum);
        btnEmail = view.findViewById(R.id.btn_email_tran_sum);

        ImageView ivBack = view.findViewById(R.id.iv_back_tran_sum);
        ImageView ivLogout = view.findViewById(R.id.iv_logout_tran_sum);

        tvTranType = view.findViewById(R.id.tv_tran_type_tran_sum);

        llAccDet = view.findViewById(R.id.ll_acc_details);
        llAccDetVal = view.findViewById(R.id.ll_acc_details_value);
        llMtcn = view.findViewById(R.id.ll_mtcn_number);
        // Hidden up front because the branches below make them visible only for the beneficiary
        // type and status that use them.
        llAccDet.setVisibility(View.GONE);
        llAccDetVal.setVisibility(View.GONE);
        llMtcn.setVisibility(View.GONE);

        cvTranOptions = view.findViewById(R.id.cv_tran_options);

        tvVoucherMessage = view.findViewById(R.id.tvVoucherMessage);

        System.out.println("LOG:: Position: " + position);

        // The same null-and-empty guard is repeated in each click handler, because the activity's
        // list is read again at click time rather than cached here.
        if (activity.getTransactionResponseModels() != null && activity.getTransactionResponseModels().size() > 0) {
            System.out.println("LOG:: Tran size: " + activity.getTransactionResponseModels().size());

            TranDetailsResponseModel transactionResponseModel =
                    activity.getTransactionResponseModels().get(position);
            System.out.println("LOG:: LC amount in summary: " + transactionResponseModel.getTotalLCAmount());
            // The first and last name parts and the reference number go through requireNonNull. A
            // null middle name is left out. An empty string is displayed as-is.
            tvBenName.setText(Objects.requireNonNull(transactionResponseModel.getBeneficiaryFirstName()) + " " + (transactionResponseModel.getBeneficiaryMiddleName() != null ? transactionResponseModel.getBeneficiaryMiddleName() + " " : "")
                    + Objects.requireNonNull(transactionResponseModel.getBeneficiaryLastName()));
            tvRefIdVal.setText(Objects.requireNonNull(transactionResponseModel.getTxnRefNo()));

            // createdDate is read as a UTC timestamp without an offset. The date is reformatted
            // through several formatters below; the shown text is in Kuwait time, while the
            // file-name date uses the device zone.
            SimpleDateFormat outFormatd = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            outFormatd.setTimeZone(TimeZone.getTimeZone("UTC"));

            if (transactionResponseModel.getCreatedDate() != null) {
                try {
                    // A createdDate that does not match the pattern throws ParseException to the
                    // outer catch. The date field then keeps its layout text and formatted1 stays
                    // null.
                    Date tempDate = outFormatd.parse(transactionResponseModel.getCreatedDate());
                    // The same formatter is switched to the device zone, so dt is the UTC instant
                    // written as local wall-clock text. formatter, which has no zone set and so
                    // uses the default, reads that text back and gets the same instant.
                    outFormatd.setTimeZone(TimeZone.getDefault());
                    String dt = outFormatd.format(tempDate);
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    Date date = null;
                    SimpleDateFormat time = new SimpleDateFormat("dd-MMM-yyyy hh:mm aa");
                    // time renders the instant in Asia/Kuwait, which is UTC+3 with no daylight
                    // saving. For example, 09:00 UTC becomes 12:00 PM.
                    time.setTimeZone(TimeZone.getTimeZone("Asia/Kuwait"));
                    try {
                        date = formatter.parse(dt);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        System.out.println("LOG:: Date exception:: " + e.getMessage());
                    }
                    // If the parse just above failed, date is still null here and time.format
                    // throws NullPointerException, which neither catch block handles.
                    String timeString = time.format(date);
                    // Date with time
                    SimpleDateFormat formatter2 = new SimpleDateFormat("dd-MMM-yyyy hh:mm aa", Locale.US);
                    formatter2.setTimeZone(TimeZone.getTimeZone("Asia/Kuwait"));
                    try {
                        // If this parse throws, the catch only logs it and date keeps the instant
                        // parsed from dt, so formatter2 still has a value to format.
                        date = formatter.parse(timeString);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        System.out.println("LOG:: Date exception:: " + e.getMessage());
                    }
                    // formatter2 uses Locale.US so month abbreviations and AM/PM come out in
                    // English whatever the device locale is. The Kuwait zone makes the shown time
                    // match the value traced above.
                    String formatted = formatter2.format(date);
                    // Date format used in the downloaded voucher file name
                    SimpleDateFormat formatter1 = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                    try {
                        date = formatter.parse(timeString);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        System.out.println("LOG:: Date exception:: " + e.getMessage());
                    }
                    // formatter1 has no zone set, so the file-name date follows the device zone.
                    // Near midnight it can therefore be a day away from the Kuwait-time value
                    // shown on screen.
                    formatted1 = formatter1.format(date);

                    tvCreatedDateVal.setText(formatted);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                // With no creation date the field is cleared, and formatted1 keeps its previous
                // value, null on first display.
                tvCreatedDateVal.setText("");
            }

            // Types 100 and 101 show the TT reference under the TT-number label; any other type
            // shows the MTCN under the MTCN label. In each branch the row appears only for status
            // 1 with a non-null reference and is hidden otherwise.
            if (transactionResponseModel.getBeneficiaryType() == 100  ) {
                if(transactionResponseModel.getStatus() == 1 && transactionResponseModel.getTtRefNo() != null) {
                    llMtcn.setVisibility(View.VISIBLE);
                    System.out.println("LOG:: TT Ref no: " + transactionResponseModel.getTtRefNo());
                    tvMtcnNum.setText(activity.getLanguageContent().getVoucher().getTtNumber());
                    tvMtcnNumVal.setText(transactionResponseModel.getTtRefNo());
                }else{
                    llMtcn.setVisibility(View.GONE);
                }

            } else if(transactionResponseModel.getBeneficiaryType() == 101 ){
                if(transactionResponseModel.getStatus() == 1 && transactionResponseModel.getTtRefNo() != null) {
                    llMtcn.setVisibility(View.VISIBLE);
                    System.out.println("LOG:: TT Ref no: " + transactionResponseModel.getTtRefNo());
                    tvMtcnNum.setText(activity.getLanguageContent().getVoucher().getTtNumber());
                    tvMtcnNumVal.setText(transactionResponseModel.getTtRefNo());
                }else{
                    llMtcn.setVisibility(View.GONE);
                }
            } else {
                if(transactionResponseModel.getStatus() == 1 && transactionResponseModel.getMtcn() != null) {
                    llMtcn.setVisibility(View.VISIBLE);
                    System.out.println("LOG:: Mtcn no: " + transactionResponseModel.getMtcn());
                    tvMtcnNum.setText(activity.getLanguageContent().getVoucher().getMtcn());
                    tvMtcnNumVal.setText(transactionResponseModel.getMtcn());
                } else {
                    llMtcn.setVisibility(View.GONE);
                }
            }

            System.out.println("LOG:: Email id: " + transactionResponseModel.getRemitterEmail());
            System.out.println("LOG:: POT Name: " + transactionResponseModel.getPotName());

            // Account, bank and branch rows are shown only for type 100. A null bank name shows
            // "-", while a null account number or branch name shows an empty value.
            if (transactionResponseModel.getBeneficiaryType() == 100) { //Bank Account
                llAccDet.setVisibility(View.VISIBLE);
                llAccDetVal.setVisibility(View.VISIBLE);
                if (transactionResponseModel.getAccountNumber() != null) {
                    tvAccNumVal.setText(transactionResponseModel.getAccountNumber());
                } else {
                    tvAccNumVal.setText("");
                }
                if (transactionResponseModel.getBankName() != null) {
                    tvBankVal.setText(transactionResponseModel.getBankName());
                } else {
                    tvBankVal.setText("-");
                }
                if (transactionResponseModel.getBranchName() != null) {
                    tvBranchVal.setText(transactionResponseModel.getBranchName());
                } else {
                    tvBranchVal.setText("");
                }
            } else {
                llAccDet.setVisibility(View.GONE);
                llAccDetVal.setVisibility(View.GONE);
            }

            // The source side is labelled with a fixed country name, and the amount is the
            // transaction's total LC amount followed by a fixed "KWD" suffix, whatever source
            // currency code the transaction carries.
            tvSourCurVal.setText(transactionResponseModel.getSourceCurrenyCode() + " (" + "KUWAIT" + ")");
            tvSourAmountVal.setText(transactionResponseModel.getTotalLCAmount() + " " + "KWD");

            System.out.println("LOG:: Ben country: " + transactionResponseModel.getBeneficiaryCountry());
            System.out.println("LOG:: Receive country: " + transactionResponseModel.getReceiveCountry());
            // Starts from the raw country code and replaces it with the name of the first entry in
            // the activity's country list whose code is equal. With no match the code itself is
            // shown in brackets after the target currency.
            String beneficiaryCountry = transactionResponseModel.getBeneficiaryCountry();
            for(AllCountries allCountries : activity.getAllCountries()){
                if(allCountries.getCountryCode().equals(transactionResponseModel.getBeneficiaryCountry())){
                    beneficiaryCountry = allCountries.getCountryName();
                    break;
                }
            }
            tvTarCurVal.setText(transactionResponseModel.getTargetCurrenyCode() + " (" + beneficiaryCountry + ")");
            tvTarAmountVal.setText(transactionResponseModel.getFcAmount() + " " + transactionResponseModel.getTargetCurrenyCode());

            // Only status 1 sets isTranSuccess and shows the download button, plus the options
            // card for non-retail transactions. Statuses 0, 2 and 3 hide the card. Status 3 shows
            // a fixed localized label rather than the server's status name. Any other status
            // leaves the status views as laid out and isTranSuccess false.
            if (transactionResponseModel.getStatus() == 1) { //Success
                cvTranOptions.setVisibility(transactionResponseModel.isRetail() ? View.GONE : View.VISIBLE);
                tvStatusValSuc.setVisibility(View.VISIBLE);
                tvStatusValSucPen.setVisibility(View.GONE);
                tvStatusValFail.setVisibility(View.GONE);
                btnDownVoucher.setVisibility(View.VISIBLE);
                isTranSuccess = true;
                tvStatusValSuc.setText(transactionResponseModel.getStatusName());
            } else if (transactionResponseModel.getStatus() == 0) { // Pending
                cvTranOptions.setVisibility(View.GONE);
                tvStatusValSuc.setVisibility(View.GONE);
                tvStatusValSucPen.setVisibility(View.VISIBLE);
                tvStatusValFail.setVisibility(View.GONE);
                tvStatusValSucPen.setText(transactionResponseModel.getStatusName());
                btnDownVoucher.setOnClickListener(null);
                isTranSuccess = false;

            } else if (transactionResponseModel.getStatus() == 2) {  //Failure
                cvTranOptions.setVisibility(View.GONE);
                tvStatusValSuc.setVisibility(View.GONE);
                tvStatusValSucPen.setVisibility(View.GONE);
                tvStatusValFail.setVisibility(View.VISIBLE);
                tvStatusValFail.setText(transactionResponseModel.getStatusName());
                btnDownVoucher.setOnClickListener(null);
                isTranSuccess = false;
            } else if (transactionResponseModel.getStatus() == 3) {  //Failure
                cvTranOptions.setVisibility(View.GONE);
                tvStatusValSuc.setVisibility(View.GONE);
                tvStatusValSucPen.setVisibility(View.GONE);
                tvStatusValFail.setVisibility(View.VISIBLE);
                tvStatusValFail.setText(activity.getLanguageContent().getCommonNew().getLblCommon65());
                btnDownVoucher.setOnClickListener(null);
                isTranSuccess = false;
            }
            System.out.println("LOG:: Is Retail: " + transactionResponseModel.isRetail());
            // The service line is written only for types 100, 101 and 102, as the trimmed "service
            // opted" label, a colon and the localized service name. Other types keep the layout
            // text.
            if (transactionResponseModel.getBeneficiaryType() == 100) {
                tvTranType.setText(activity.getLanguageContent().getVoucher().getServiceOpted().trim() + ": " +
                        activity.getLanguageContent().getUserManagement().getAddBeneficiaryForm().getBankName());
            } else if (transactionResponseModel.getBeneficiaryType() == 101) {
                tvTranType.setText(activity.getLanguageContent().getVoucher().getServiceOpted().trim() + ": " +
                        activity.getLanguageContent().getUserManagement().getBeneficiaryList().getCash());
            } else if (transactionResponseModel.getBeneficiaryType() == 102) {
                tvTranType.setText(activity.getLanguageContent().getVoucher().getServiceOpted().trim() + ": " +
                        activity.getLanguageContent().getUserManagement().getAddBeneficiaryForm().getWuName());
            }
            // The voucher message is replaced only when the server sends non-empty text; otherwise
            // the layout's text stays.
            if(!TextUtils.isEmpty(transactionResponseModel.getVoucherMessage())) {
                tvVoucherMessage.setText(transactionResponseModel.getVoucherMessage());
            }
        }

        // Status 1 with type 102 first shows the terms dialog through getTnCDataOne, and its OK
        // button then calls getBeneficiaryList. Other status-1 types call getBeneficiaryList
        // straight away. Pending (0) and failed (2) show an explanatory alert, and any other
        // status does nothing on click.
        btnSendAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity.getTransactionResponseModels() != null && activity.getTransactionResponseModels().size() > 0) {
                    if (activity.getTransactionResponseModels().get(position).getStatus() == 1) { //Success - Send Again
                        if (activity.getTransactionResponseModels().get(position).getBeneficiaryType() == 102) { //WU

                            if(activity.isNetworkAvailable()) {
                                try {
                                    progressBar.setVisibility(View.VISIBLE);
                                    getTnCDataOne(position);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                activity.createAlert(activity, getString(R.string.no_internet_connection));
                            }
                        } else {
                            if(activity.isNetworkAvailable()) {
                                progressBar.setVisibility(View.VISIBLE);
                                try {
                                    getBeneficiaryList();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                activity.createAlert(getActivity(), getString(R.string.no_internet_connection));
                            }
                        }
                    } else if (activity.getTransactionResponseModels().get(position).getStatus() == 0) { //Pending

                        activity.createAlert(activity, activity.getLanguageContent().getAlerts().getAm120());

                    } else if (activity.getTransactionResponseModels().get(position).getStatus() == 2) { //Failed

                        activity.createAlert(activity, activity.getLanguageContent().getAlerts().getAm119());
                    }
                }
            }
        });

        // A View.OnKeyListener only receives key events while its view has focus, so the root is
        // made focusable in touch mode and given focus before the listener is set.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        // Acts only on the back key's ACTION_UP and consumes it by returning true. ACTION_DOWN and
        // every other key return false, so they fall through to default handling.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        System.out.println("LOG:: Bundle: " + bundle);
                        if (bundle != null) {
                            // The null check comes before equals so a bundle without "FromScreen"
                            // falls through to the back-stack branch instead of throwing.
                            if( bundle.getString("FromScreen") != null &&  bundle.getString("FromScreen").equals("Webview")) {
                                NavigationDrawerActivity.tvHeader.setText(languageContent.getMenuLabels().getLblTransactions());
                                TransactionDetailsFragment transactionDetailsFragment = new TransactionDetailsFragment();
                                // When opened from the web view, back does not pop the stack. It
                                // replaces the container's content with a new
                                // TransactionDetailsFragment and resets the header text.
                                getFragmentManager().beginTransaction().replace(R.id.frag_beneficiary, transactionDetailsFragment).commit();
                            } else if (getFragmentManager() != null) {
                                // Pops one entry only when there is one, so back on an empty stack
                                // is consumed and does nothing.
                                if (getFragmentManager().getBackStackEntryCount() > 0) {
                                    getFragmentManager().popBackStack();
                                }
                            }
                        } else if (getFragmentManager() != null) {
                            if (getFragmentManager().getBackStackEntryCount() > 0) {
                                getFragmentManager().popBackStack();
                            }
                        }
                        return true;
                    }
                }
                return false;
            }
        });


        // Checks the storage permission first. When it is missing, the request is made and the
        // click stops here, and onRequestPermissionsResult clicks the button again once the user
        // grants write access. After that, isTranSuccess, the list guard and network availability
        // are checked in turn before downloadVoucher runs.
        btnDownVoucher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isStoragePermissionGranted()){
                    return;
                }
                if (isTranSuccess) {
                    if(activity.getTransactionResponseModels() != null && activity.getTransactionResponseModels().size() > 0) {
                        TranDetailsResponseModel transactionResponseModel = activity.getTransactionResponseModels().get(position);
                        if (!activity.isNetworkAvailable()) {
                            activity.createAlert(getActivity(), getString(R.string.no_internet_connection));
                        } else {
                            try {
                                progressBar.setVisibility(View.VISIBLE);
                                downloadVoucher(transactionResponseModel);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    activity.createAlert(getActivity(), activity.getLanguageContent().getCommon().getDownloadVocherAvailability());
                }
            }
        });

        // Opens a non-cancelable e-mail dialog, prefilled with the remitter's address, and sends
        // the voucher there once the input passes the empty and format checks. It works only for a
        // successful transaction; otherwise an availability alert is shown.
        btnEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isTranSuccess) {
                    final Dialog dialog = new Dialog(getActivity());
                    dialog.setCancelable(false);
                    View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_share_email, null);
                    dialog.setContentView(view);

                    TextView tvVeriOtp = view.findViewById(R.id.tv_veri_otp);
                    TextView tvHeaderForgotUsername = view.findViewById(R.id.tv_header_forgot_username);
                    TextView tvUsernameOtp = view.findViewById(R.id.tv_username_otp);
                    TextView tvCancelEmail = view.findViewById(R.id.tv_cancel_email);
                    tvCancelEmail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    final TextView tvUsernameReq = view.findViewById(R.id.tv_username_otp_);
                    final TextInputLayout layout = view.findViewById(R.id.til_Username_OTP);
                    final TextInputEditText tieUsername = view.findViewById(R.id.tie_Username_OTP);
                    Button button = view.findViewById(R.id.btn_confirm_alert_otp);
                    ImageView ivBackShareEmail = view.findViewById(R.id.iv_back_share_email);
                    ivBackShareEmail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    tvVeriOtp.setTypeface(Constants.setTypefaceBold(getActivity()));
                    tvHeaderForgotUsername.setTypeface(Constants.setTypefaceBold(getActivity()));
                    tvUsernameOtp.setTypeface(Constants.setTypefaceBold(getActivity()));
                    layout.setTypeface(Constants.setTypefaceRegular(getActivity()));
                    tieUsername.setTypeface(Constants.setTypefaceBold(getActivity()));
                    tieUsername.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    tvUsernameReq.setTypeface(Constants.setTypefaceBold(getActivity()));
                    tvUsernameReq.setVisibility(View.GONE);
                    button.setTypeface(Constants.setTypefaceBold(getActivity()));
                    // Unlike the other handlers this reads the list without a size check. It
                    // relies on isTranSuccess, which can only be true when initUI found a
                    // transaction in the list.
                    TranDetailsResponseModel transactionModel = activity.getTransactionResponseModels().get(position);
                    if (transactionModel != null && transactionModel.getRemitterEmail() != null) {
                        tieUsername.setText(transactionModel.getRemitterEmail());
                    }

                    tieUsername.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Removes every space as the user types. Setting the text fires this
                            // watcher again, but the second pass finds no space and stops, so
                            // there is no loop. For example, "ab c" becomes "abc" with the cursor
                            // moved to the end, position 3.
                            String str = s.toString().replaceAll(" ", "");
                            if(!s.toString().equals(str)){
                                tieUsername.setText(str);
                                tieUsername.setSelection(str.length());
                            }
                        }
                    });


                    tvVeriOtp.setText(activity.getLanguageContent().getCommon().getShareEmail());
                    tvVeriOtp.setVisibility(View.GONE);
                    tvHeaderForgotUsername.setText(activity.getLanguageContent().getCommon().getShareEmail());
                    layout.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getEmail());

                    Constants.setTextWatcherEditText(tieUsername, tvUsernameReq);

                    button.setText(languageContent.getUserManagement().getForgotUsername().getSubmit());
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Checks run in order: empty input shows the inline required label,
                            // then a malformed address shows an alert, and only then is the dialog
                            // closed.
                            if("".equals(tieUsername.getText().toString())){
                                tvUsernameReq.setVisibility(View.VISIBLE);
                            } else if (Constants.isInvalidEmail(tieUsername.getText().toString())) {
                                activity.createAlert(getActivity(), activity.getLanguageContent().getFormValidations().getInvalid() + " "
                                        + activity.getLanguageContent().getUserManagement().getNewAccountSetup().getEmail());
                            } else {
                                // The dialog is dismissed before the network check. With no
                                // connection the alert appears after it has closed, and the typed
                                // address is not kept.
                                dialog.dismiss();
                                if (!activity.isNetworkAvailable()) {
                                    activity.createAlert(getActivity(), getString(R.string.no_internet_connection));
                                } else {
                                    try {
                                        progressBar.setVisibility(View.VISIBLE);
                                        shareVoucher(tieUsername.getText().toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    });
                    dialog.show();
                } else {
                    activity.createAlert(getActivity(), activity.getLanguageContent().getCommon().getShareVocherAvailability());
                }
            }
        });
    }

    /**
     * Checks only the write permission but requests both read and write under code 1201, so the
     * result handler can find write at index 1. Returning false stops the caller; the request goes
     * through the fragment so that its result comes back to this fragment.
     */
    private boolean isStoragePermissionGranted() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            this.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1201);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Index 1 holds the write permission because of the order of the requested array.
        // performClick runs the whole download handler again, including the permission and success
        // checks.
        if (requestCode == 1201) {
            // The result arrays are empty when the request was interrupted
            if (permissions.length > 1 && grantResults.length > 1
                    && permissions[1].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                btnDownVoucher.performClick();
            }
        }
    }

    /**
     * Fetches the terms text for the current language, using the fixed type code in the request.
     * It then shows the first entry in a dialog whose OK button leads on to getBeneficiaryList.
     * The position parameter is not read by the request.
     */
    private void getTnCDataOne(final int position) throws JSONException {
        final LanguageApi retrofit = Constants.getInterface();
        JSONObject params = new JSONObject();
        params.put("languageCode", activity.getLanguageContent().getLanguageCode());
        params.put("type", 601);

        Call<String> call = retrofit.fetchTnC(params.toString());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> respnse) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:: " + respnse.body());

                // Only a successful response with a body is parsed. Any other response just hides
                // the spinner, with no message to the user.
                if(respnse.body() != null && respnse.isSuccessful()) {
                    try {
                        String resp = respnse.body();
                        final JSONObject jsonObject = new JSONObject(resp);
                        // The array is read before the status is checked. A response without
                        // "termsAndConditions" therefore throws JSONException, which is only
                        // logged, and no error alert is shown.
                        JSONArray jsonArray = jsonObject.getJSONArray("termsAndConditions");
                        String statusMessage = jsonObject.getString("statusMessage");
                        String messageCode = jsonObject.getString("messageCode");

                        if (statusMessage.equals("Success")) {
                            List<TnCModel> tnCModels = new ArrayList<>();
                            if (jsonArray.length() > 0) {
                                // Every entry must carry all seven keys; a missing one makes
                                // getString or getInt throw, and the whole response is dropped by
                                // the JSONException handler.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = (JSONObject) jsonArray.get(i);
                                    TnCModel tnCModel = new TnCModel();
                                    tnCModel.setType(object.getInt("type"));
                                    tnCModel.setHeader(object.getString("header"));
                                    tnCModel.setLanguageCode(object.getString("languageCode"));
                                    tnCModel.setTermsAndsConditions(object.getString("termsAndsConditions"));
                                    tnCModel.setProtectYourselfFromFraud(object.getString("protectYourselfFromFraud"));
                                    tnCModel.setWuPrivacy(object.getString("wuPrivacy"));
                                    tnCModel.setWuMoneyTransfer(object.getString("wuMoneyTransfer"));
                                    tnCModels.add(tnCModel);
                                }
                            }

                            // The first terms entry is shown, and the first item of its parsed
                            // list becomes the dialog text. An empty array ends here. If that list
                            // is empty, an IndexOutOfBoundsException is thrown, and the
                            // JSONException handler below does not catch it.
                            if (tnCModels.isEmpty()) return;
                            List<CharSequence> values = Constants.getDataList(tnCModels.get(0).getProtectYourselfFromFraud());
                            System.out.println("LOG:: Values size: " + values.size());
                            // The dialog is built on the activity. Its width is set to match the
                            // parent after the content view, and it is shown before its texts are
                            // filled in, which still renders them.
                            final Dialog dialog = new Dialog(activity);
                            dialog.setCancelable(false);
                            View view = activity.getLayoutInflater().inflate(R.layout.fragment_tnc_dialog_one, null);
                            dialog.setContentView(view);
                            Objects.requireNonNull(dialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

                            TextView tvHeader = view.findViewById(R.id.tv_tnc_header);
                            TextView tvCancel = view.findViewById(R.id.tv_tnc_cancel);
                            TextView tvData = view.findViewById(R.id.tv_tnc_data);
                            Button btnOk = view.findViewById(R.id.btn_ok_tnc);
                            btnOk.setText(activity.getLanguageContent().getCommon().getOk());
                            dialog.show();

                            tvHeader.setText(tnCModels.get(0).getHeader());
                            tvHeader.setTypeface(Constants.setTypefaceHeavy(activity));
                            tvCancel.setTypeface(Constants.setTypefaceBold(activity));
                            btnOk.setTypeface(Constants.setTypefaceBold(activity));
                            tvData.setTypeface(Constants.setTypefaceRegular(activity));
                            tvCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            btnOk.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // With no connection it alerts and skips the request. In both
                                    // cases the dialog is dismissed afterwards.
                                    if(!activity.isNetworkAvailable()) {
                                        activity.createAlert(getActivity(), getString(R.string.no_internet_connection));
                                    } else {
                                        progressBar.setVisibility(View.VISIBLE);
                                        try {
                                            getBeneficiaryList();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    dialog.dismiss();
                                }
                            });
                            System.out.println("LOG:: Values size: " + values.size());
                            tvData.setText(values.get(0));

                        } else {
                            // An error alert appears only when the activity maps the messageCode
                            // to non-empty text; otherwise a failed status passes silently. The
                            // other request methods handle a non-success status the same way.
                            if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                activity.createAlert(getActivity(), activity.getErrorCode(messageCode));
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
                // Network or conversion failures show the generic Am114 alert, after the spinner
                // has been hidden.
                activity.createAlert(getActivity(), activity.getLanguageContent().getAlerts().getAm114());
            }
        });
    }

    //Share Voucher
    private void shareVoucher(String email) throws JSONException {
        // Uses the token-authenticated interface. beneficiaryId and txnRefNo are added only when
        // the transaction list is not empty, so with an empty list the request carries just the
        // registration id, language and address. Success shows a fixed English toast, and a
        // failure shows a toast through mContext.
        final LanguageApi retrofit = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());
        JSONObject params = new JSONObject();
        params.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        if(activity.getTransactionResponseModels() != null && activity.getTransactionResponseModels().size() > 0) {
            params.put("beneficiaryId", activity.getTransactionResponseModels().get(position).getBeneficiaryId());
            params.put("txnRefNo", activity.getTransactionResponseModels().get(position).getTxnRefNo());
        }
        params.put("languageCode", languageContent.getLanguageCode());
        params.put("email", email);

        Call<String> call = retrofit.shareVoucher(params.toString());
        System.out.println("LOG:: Param string:: " + params.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> respnse) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + respnse.body());
                System.out.println("LOG:: Response:; " + respnse);
                try {
                    if(respnse.body() != null && respnse.isSuccessful()) {
                        JSONObject obj = new JSONObject(respnse.body());
                        String statusMessage = obj.getString("statusMessage");
                        String messageCode = obj.getString("messageCode");
                        if ("Success".equals(statusMessage)) {
                            Toast.makeText(getActivity(), "Email successfully sent!!!", Toast.LENGTH_SHORT).show();
                        } else {
                            if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                activity.createAlert(getActivity(), activity.getErrorCode(messageCode));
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
                Toast.makeText(mContext, "Failed to share voucher", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //Beneficiary list by ID
    private void getBeneficiaryListByID(final int position) throws JSONException {
        // Builds the same request shape as getBeneficiaryList, but from the first transaction in
        // the activity's list. With an empty list an empty JSON object is sent. Non-success
        // statuses follow the usual messageCode alert rule, and a transport failure only hides the
        // spinner.
        final LanguageApi retrofit = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());
        JSONObject params = new JSONObject();
        if(activity.getTransactionResponseModels() != null && activity.getTransactionResponseModels().size() > 0) {
            TranDetailsResponseModel transactionModel = activity.getTransactionResponseModels().get(0);
            System.out.println("LOG:: Map List:: " + transactionModel.getBeneficiaryFirstName());
            params.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
            params.put("beneficiaryId", transactionModel.getBeneficiaryId());
            params.put("remID", transactionModel.getRemID());
            params.put("disbursalMode", "");
            params.put("requestType", 0);
        }

        Call<String> call = retrofit.getBeneficiaries(params.toString());
        System.out.println("LOG:: Param string:: " + params.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> respnse) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + respnse.body());
                try {
                    if(respnse.body() != null && respnse.isSuccessful()) {
                        JSONObject obj = new JSONObject(respnse.body());
                        String statusMessage = obj.getString("statusMessage");
                        String messageCode = obj.getString("messageCode");
                        if ("Success".equals(statusMessage)) {
                            JSONArray jsonArray = obj.getJSONArray("beneficiariesResponseList");
                        } else {
                            if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                activity.createAlert(getActivity(), activity.getErrorCode(messageCode));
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


    //Download Voucher
    private void downloadVoucher(final TranDetailsResponseModel transactionModel) throws JSONException {
        // Requests the voucher for the given transaction and passes the returned voucherPdf
        // string, with a composed file name, to the activity's downloadPdfVoucher.
        final LanguageApi retrofit = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());
        JSONObject params = new JSONObject();
        params.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        params.put("beneficiaryId", transactionModel.getBeneficiaryId());
        params.put("txnRefNo", transactionModel.getTxnRefNo());
        params.put("languageCode", languageContent.getLanguageCode());
        Call<String> call = retrofit.downloadVoucher(params.toString());
        System.out.println("LOG:: Param string:: " + params.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> respnse) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + respnse.body());
                System.out.println("LOG:: Response:; " + respnse);
                try {
                    if(respnse.body() != null && respnse.isSuccessful()) {
                        JSONObject obj = new JSONObject(respnse.body());
                        String statusMessage = obj.getString("statusMessage");
                        String messageCode = obj.getString("messageCode");
                        if ("Success".equals(statusMessage)) {
                            String voucherPdf = obj.getString("voucherPdf");
                            // The file name joins the beneficiary type name, the transaction
                            // reference and formatted1 with hyphens. For a type named "Cash" and
                            // reference "T1" it is "Cash-T1-" followed by the dd-MM-yyyy date.
                            activity.downloadPdfVoucher(getActivity(), voucherPdf, transactionModel.getBeneficiaryTypeName() +
                                    "-" + transactionModel.getTxnRefNo() + "-" + formatted1);
                        } else {
                            if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                activity.createAlert(getActivity(), activity.getErrorCode(messageCode));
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
                activity.createAlert(activity, activity.getLanguageContent().getAlerts().getAm114());
            }
        });
    }

    private void getBeneficiaryList() throws JSONException {
        // Fetches the beneficiary behind the transaction at position and, if that beneficiary is
        // usable, opens TransferMoneyFragment for a new transfer. The request keys are added only
        // when the transaction list is not empty.
        final LanguageApi retrofit = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());
        JSONObject params = new JSONObject();
        if(activity.getTransactionResponseModels() != null && activity.getTransactionResponseModels().size() > 0) {
            params.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
            params.put("beneficiaryId", activity.getTransactionResponseModels().get(position).getBeneficiaryId());
            params.put("remID", activity.getTransactionResponseModels().get(position).getRemID());
            params.put("disbursalMode", "");
            params.put("requestType", 0);
        }

        Call<String> call = retrofit.getBeneficiaries(params.toString());
        System.out.println("LOG:: Param string:: " + params.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> respnse) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + respnse.body());

                // Everything in this block, including navigation, is caught by the broad handler
                // below, which logs it and shows the generic alert. Any failure leaves the user on this screen with the
                // progress bar already hidden.
                try {
                    if(respnse.body() != null && respnse.isSuccessful()) {
                        JSONObject obj = new JSONObject(respnse.body());
                        String statusMessage = obj.getString("statusMessage");
                        String messageCode = obj.getString("messageCode");
                        if ("Success".equals(statusMessage)) {
                            Gson gson = new Gson();
                            // Gson maps the whole response onto BeneficiaryResponseModel for the
                            // activity, while the loop below walks the raw JSON again to collect
                            // purposes and parse each list element on its own.
                            BeneficiaryResponseModel beneficiaryResponseModel = gson.fromJson(String.valueOf(obj), BeneficiaryResponseModel.class);
                            activity.setBeneficiaryResponseModel(beneficiaryResponseModel);
                            JSONArray jsonArray = obj.getJSONArray("beneficiariesResponseList");
                            beneficiaryDetailsModels = new ArrayList<>();
                            List<BeneficiariesResponseList> beneficiariesResponseLists = new ArrayList<>();
                            // The loop runs only when the Gson model has a non-empty list.
                            // Otherwise beneficiaryDetailsModels ends up empty and the "no
                            // beneficiary" alert is shown. An element without "purposeList"
                            // throws, and the broad handler turns that into the generic alert.
                            if(beneficiaryResponseModel.getBeneficiariesResponseList() != null && !beneficiaryResponseModel.getBeneficiariesResponseList().isEmpty()) {
                                beneficiariesResponseLists = new ArrayList<>();
                                System.out.println("LOG:: Field length:: " + activity.getFieldLengths().getRegister().getUsername().getMaxLength());
                                if (jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject obj1 = (JSONObject) jsonArray.get(i);
                                        JSONArray purposesArray = obj1.getJSONArray("purposeList");
                                        System.out.println("LOG:: Purpose list:: " + purposesArray);
                                        if(purposesArray.length() > 0){
                                            for(int j = 0; j < purposesArray.length(); j++) {
                                                JSONObject object = (JSONObject) purposesArray.get(j);
                                                // The first value seen for a name wins. If two
                                                // beneficiaries both list name P, one with value 1
                                                // and one with value 2, purposeTypes keeps 1.
                                                if(!purposeTypes.containsKey(object.getString("name"))){
                                                    purposeTypes.put(object.getString("name"), object.getString("value"));
                                                }
                                            }
                                        }
                                        BeneficiariesResponseList beneficiariesResponseList = gson.fromJson(String.valueOf(obj1), BeneficiariesResponseList.class);
                                        beneficiariesResponseLists.add(beneficiariesResponseList);
                                    }
                                }
                            }
                            beneficiaryDetailsModels.addAll(beneficiariesResponseLists);
                            activity.setBeneficiaryDetailsModels(beneficiaryDetailsModels);
                            activity.setPurposeTypes(purposeTypes);
                            purposeTypes = purposeTypes;
                            // Only the first beneficiary's disable flag decides whether the
                            // transfer screen opens.
                            if(beneficiaryDetailsModels.size() > 0) {
                                if(beneficiaryDetailsModels.get(0).getDisable()) {
                                    activity.createAlert(activity, activity.getLanguageContent().getCommon().getSelBenDisabled());
                                } else {
                                    // The transfer screen is added on top and recorded on the back
                                    // stack, so back returns to this summary. The local Bundle
                                    // shadows the field, so the summary's own arguments are not
                                    // changed.
                                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

                                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                    TransferMoneyFragment transferMoneyFragment = new TransferMoneyFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("FromScreen", "Transactions");
                                    bundle.putInt("Position", position);
                                    transferMoneyFragment.setArguments(bundle);
                                    fragmentTransaction.add(R.id.frag_beneficiary, transferMoneyFragment, "transferMoneyFragment").addToBackStack("transferMoneyFragment");
                                    fragmentTransaction.commit();
                                }
                            } else {
                                activity.createAlert(activity, activity.getLanguageContent().getCommonNew().getLblCommon43());
                            }
                        } else {
                            if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                activity.createAlert(getActivity(), activity.getErrorCode(messageCode));
                            }
                        }
                    }
                } catch (Exception e) {
                    System.out.println("LOG: Exception:: " + e.getMessage());
                    activity.createAlert(activity, activity.getLanguageContent().getAlerts().getAm114());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                activity.createAlert(activity, activity.getLanguageContent().getAlerts().getAm114());
            }
        });
    }



    /**
     * With a KWD source the amount is sent as lcAmount with fcAmount 0 and calcType "FC";
     * otherwise it is sent as fcAmount with calcType "LC". Commas are stripped first, so "1,250.5"
     * is sent as 1250.5. A non-numeric amount throws NumberFormatException, which this method does
     * not declare or catch.
     */
    private String getRates(final String sourcode, final String tarcode, final String amount, final int benID) throws JSONException {
        String[] res = {""};
        final LanguageApi retrofit = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());
        JSONObject params = new JSONObject();
        params.put("sourceCurrenyCode", sourcode);
        params.put("targetCurrenyCode", tarcode);
        params.put("oldTnxRef", "202010130000474");
        if(sourcode.equals("KWD")){
            params.put("fcAmount", 0);
            params.put("lcAmount", Double.parseDouble(amount.replace(",", "")));
            params.put("calcType", "FC");
        } else {
            params.put("fcAmount", Double.parseDouble(amount.replace(",", "")));
            params.put("lcAmount", 0);
            params.put("calcType", "LC");
        }
        Call<String> call = retrofit.getRates2(params.toString());
        System.out.println("LOG:: Param string:: " + params.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> respnse) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + respnse.body());
                System.out.println("LOG:: Response:; " + respnse);
                try {
                    if(respnse.body() != null && respnse.isSuccessful()) {
                        JSONObject obj = new JSONObject(respnse.body());
                        String statusMessage = obj.getString("statusMessage");
                        String messageCode = obj.getString("messageCode");
                        if ("Success".equals(statusMessage)) {

                            Gson gson = new Gson();
                            // The whole body is mapped onto rateResponseModel, which
                            // showRateDialog and postTransaction later read field by field.
                            rateResponseModel = gson.fromJson(respnse.body(), RateResponseModel.class);

                            if(sourcode.equals("KWD")){
                                tieTargCurCode.setText(rateResponseModel.getFc());
                                fcAmount = rateResponseModel.getFc();
                            } else {
                                tieSourCurCode.setText(rateResponseModel.getLc());
                                lcAmount = rateResponseModel.getLc();
                            }
                        } else {
                            if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                activity.createAlert(getActivity(), activity.getErrorCode(messageCode));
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

        return res[0];
    }

    /**
     * Opens a full-screen rate dialog from rateResponseModel, so getRates must have succeeded
     * first, or the model reads below throw NullPointerException. It also starts
     * getBeneficiaryConfigs, which labels the transfer-mode radio buttons when its response
     * arrives. Transfer stays blocked until a purpose is chosen.
     */
    private void showRateDialog(String sourcode, String tarcode, String amount, int benID, int position){
        final Dialog dialog = new Dialog(getActivity());
        dialog.setCancelable(false);
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_rate_response, null);
        dialog.setContentView(view);
        Objects.requireNonNull(dialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        pbRateDialog = view.findViewById(R.id.pb_rate_dialog);
        Glide.with(getActivity())
                .load(R.raw.amec_spinner)
                .into(pbRateDialog);

        TextView tvHeader = view.findViewById(R.id.tv_rate_resp_header);
        tvHeader.setText("Rate details");
        TextView tvCancel = view.findViewById(R.id.tv_rate_resp_cancel);

        TextView tvRate = view.findViewById(R.id.tv_rate_resp);
        TextView tvCommissionRate = view.findViewById(R.id.tv_comm_rate_resp);
        TextView tvTotalAmount = view.findViewById(R.id.tv_net_rate_resp);
        TextView tvFcAmount = view.findViewById(R.id.tv_fc_rate_resp);
        TextView tvLcAmount = view.findViewById(R.id.tv_lc_rate_resp);

        TextView tvRateValue = view.findViewById(R.id.tv_rate_resp_value);
        TextView tvCommissionRateValue = view.findViewById(R.id.tv_comm_rate_resp_value);
        TextView tvTotalAmountValue = view.findViewById(R.id.tv_net_rate_resp_value);
        TextView tvFcAmountValue = view.findViewById(R.id.tv_fc_rate_resp_value);
        TextView tvLcAmountValue = view.findViewById(R.id.tv_lc_rate_resp_value);

        final TextInputLayout layout = view.findViewById(R.id.til_pur_tran_rate_response);
        actvPurTran = view.findViewById(R.id.actv_pur_tran_rate_response);
        Constants.setNonEditable(actvPurTran);
        final TextView tvPurTran = view.findViewById(R.id.tv_pur_tran_rate_response);
        // INVISIBLE rather than GONE keeps the required label's space in the layout, so showing it
        // later does not shift the fields.
        tvPurTran.setVisibility(View.INVISIBLE);
        Constants.setTextWatcherAutoComplete(actvPurTran, tvPurTran);

        layout.setTypeface(Constants.setTypefaceRegular(getActivity()));
        actvPurTran.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvPurTran.setTypeface(Constants.setTypefaceBold(getActivity()));

        // The dropdown lists the purpose names in HashMap key order, which is not defined. An
        // empty map gives an empty dropdown, and then no purpose can be chosen and Transfer never
        // posts.
        List<String> purposeList = new ArrayList<String>(purposeTypes.keySet());
        Constants.setAdapterList(getActivity(), purposeList, actvPurTran);

        Button button = view.findViewById(R.id.btn_transfer_rate_resp);
        button.setText(languageContent.getUserManagement().getTransactions().getTransfer());
        rbOnline = view.findViewById(R.id.rb_transfer_online);
        rbBranch = view.findViewById(R.id.rb_transfer_branch);

        // The config request runs in parallel with building this dialog, so the radio labels are
        // filled only once its callback arrives.
        if (activity.isNetworkAvailable()) {
            try {
                getBeneficiaryConfigs();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            activity.createAlert(getActivity(), getString(R.string.no_internet_connection));
        }

        tvRate.setText(languageContent.getUserManagement().getTransactions().getDetailsRate());
        tvCommissionRate.setText(languageContent.getUserManagement().getTransactions().getDetailsCommission());
        tvTotalAmount.setText(languageContent.getUserManagement().getTransactions().getDetailsTotalAmount());
        tvFcAmount.setText(languageContent.getUserManagement().getTransactions().getDetailsFcAmount());
        tvLcAmount.setText(languageContent.getUserManagement().getTransactions().getDetailsLcAmount());

        tvRate.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvCommissionRate.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvTotalAmount.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvFcAmount.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvLcAmount.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvRateValue.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvCommissionRateValue.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvTotalAmountValue.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvFcAmountValue.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvLcAmountValue.setTypeface(Constants.setTypefaceBold(getActivity()));

        tvRateValue.setText(rateResponseModel.getRate());
        tvCommissionRateValue.setText(rateResponseModel.getCommAmount());
        tvTotalAmountValue.setText(rateResponseModel.getNetLCAmt());
        tvFcAmountValue.setText(rateResponseModel.getFc());
        tvLcAmountValue.setText(rateResponseModel.getLc());
        button.setTypeface(Constants.setTypefaceBold(getActivity()));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if("".equals(actvPurTran.getText().toString())){
                    tvPurTran.setVisibility(View.VISIBLE);
                } else {
                    if (!activity.isNetworkAvailable()) {
                        activity.createAlert(getActivity(), getString(R.string.no_internet_connection));
                    } else {
                        try {
                            pbRateDialog.setVisibility(View.VISIBLE);
                            postTransaction(sourcode, tarcode, amount, benID, position);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //Posttransaction
    private void postTransaction(final String sourcode, final String tarcode, String amount, final int benID, int position) throws JSONException {
        // Builds the post request from the fetched rate and the first beneficiary in the
        // activity's beneficiary response. remID and benID come from that beneficiary, and benID
        // is parsed with Integer.parseInt. The rate strings go through Double.parseDouble without
        // comma stripping, and a NumberFormatException there is not caught by the caller's
        // JSONException handler.
        final LanguageApi retrofit = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());
        JSONObject params = new JSONObject();
        params.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        if(activity.getTransactionResponseModels() != null && activity.getTransactionResponseModels().size() > 0) {
            params.put("beneficiaryId", activity.getTransactionResponseModels().get(position).getBeneficiaryId());
            params.put("beneficiaryType", activity.getTransactionResponseModels().get(position).getBeneficiaryType());
            params.put("oldTnxRef", activity.getTransactionResponseModels().get(position).getTxnRefNo());
        }
        params.put("remID", activity.getBeneficiaryResponseModel().getBeneficiariesResponseList().get(0).getRemID());
        params.put("benID", Integer.parseInt(activity.getBeneficiaryResponseModel().getBeneficiariesResponseList().get(0).getBenID()));
        params.put("fcAmount", Double.parseDouble(rateResponseModel.getFc()));
        params.put("lcAmount", Double.parseDouble(rateResponseModel.getLc()));
        params.put("totalLCAmount", Double.parseDouble(rateResponseModel.getNetLCAmt()));
        params.put("commission", Double.parseDouble(rateResponseModel.getCommAmount()));
        params.put("rate", Double.parseDouble(rateResponseModel.getRate()));
        params.put("sourceCurrenyCode", sourcode);
        params.put("targetCurrenyCode", tarcode);
        params.put("distributorRef", "10000000000000000001");
        params.put("getUserDetails", 1);
        params.put("dump", "Y");
        params.put("soi", "SAL");
        // If the chosen name is not a key of purposeTypes, get returns null, and JSONObject.put
        // with a null value removes the key, so no "pot" field is sent.
        params.put("pot", purposeTypes.get(actvPurTran.getText().toString()));
        params.put("disbursalMode", "");
        params.put("postTransactionType", 2);

        // The calculation type follows the source currency: "FC" for KWD, "LC" for any other code.
        if(sourcode.equals("KWD")){
            params.put("calcType", "FC");
        } else {
            params.put("calcType", "LC");
        }
        params.put("accountNumber", activity.getBeneficiaryResponseModel().getBeneficiariesResponseList().get(0).getAccountNumber());
        params.put("branchName", activity.getBeneficiaryResponseModel().getBeneficiariesResponseList().get(0).getBranchName());
        params.put("potName", actvPurTran.getText().toString());


        Call<String> call = retrofit.postTransaction(params.toString());
        System.out.println("LOG:: Param string:: " + params.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> respnse) {
                pbRateDialog.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + respnse.body());
                System.out.println("LOG:: Response:; " + respnse);
                try {
                    if(respnse.body() != null && respnse.isSuccessful()) {
                        JSONObject obj = new JSONObject(respnse.body());
                        String statusMessage = obj.getString("statusMessage");
                        String messageCode = obj.getString("messageCode");
                        // txnRefNo is read before the status check. A failure response without it
                        // throws JSONException, which is only logged, and the error alert is
                        // skipped.
                        String transRefNo = obj.getString("txnRefNo");
                        if ("Success".equals(statusMessage)) {
                            // On success a WebViewFragment is added on the back stack with the
                            // payment page address for the new reference, the reference itself and
                            // the beneficiary id.
                            Bundle args = new Bundle();
                            args.putString("Url", "https://pay.example/paygate/paymentrequest?tid=" + transRefNo);
                            args.putString("TransactionId", transRefNo);
                            args.putInt("BeneficiaryId", benID);
                            WebViewFragment webViewFragment = new WebViewFragment();
                            webViewFragment.setArguments(args);
                            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.frag_beneficiary, webViewFragment, "webViewFragment").addToBackStack("webViewFragment").commit();
                        } else {
                            if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                activity.createAlert(getActivity(), activity.getErrorCode(messageCode));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                pbRateDialog.setVisibility(View.GONE);
            }
        });

    }
    //getBeneficiary Configs
    private void getBeneficiaryConfigs() throws JSONException {
        // Loads three config maps: transaction filter types, post-transaction types and
        // transaction periods. When a rate dialog has bound the radio buttons, they are labelled
        // from the post-transaction type keys. The callback hides the fragment's spinner, not the
        // dialog's.
        final LanguageApi retrofit = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());
        JSONObject params = new JSONObject();
        params.put("languageCode", languageContent.getLanguageCode());

        Call<String> call = retrofit.getBeneficiaryConfigs(params.toString());
        System.out.println("LOG:: Param string:: " + params.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> respnse) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + respnse.body());

                try {
                    if(respnse.body() != null && respnse.isSuccessful()) {
                        JSONObject obj = new JSONObject(respnse.body());
                        String statusMessage = obj.getString("statusMessage");
                        String messageCode = obj.getString("messageCode");
                        if ("Success".equals(statusMessage)) {
                            String filterTypes = obj.getString("transactionFilterTypes");
                            benConfigs = Constants.getDataMap(filterTypes);
                            Set<String> keys = benConfigs.keySet();
                            if(rbOnline != null) {
                                filterTypes = obj.getString("postTransactionTypes");
                                postTranConfigs = Constants.getDataMap(filterTypes);
                                Set<String> keys2 = postTranConfigs.keySet();
                                // The second key labels the online option and the first labels the
                                // branch option, in the iteration order of whatever map
                                // Constants.getDataMap returns. Fewer than two keys throws
                                // ArrayIndexOutOfBoundsException, which the JSONException handler
                                // does not catch.
                                rbOnline.setText((String) keys2.toArray()[1]);
                                rbBranch.setText((String) keys2.toArray()[0]);
                            }
                            filterTypes = obj.getString("transactionPeriods");
                            transMap = Constants.getDataMap(filterTypes);
                        } else {
                            if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                activity.createAlert(getActivity(), activity.getErrorCode(messageCode));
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

    /**
     * Asks for a WU quote for the beneficiary at position in the given list, using that
     * beneficiary's country and currency. The amount is sent with commas stripped, and the
     * conversion type is "LC" for a KWD source and "FC" otherwise. On success the callback stores
     * the model and writes the counterpart principal amount.
     */
    private String getWURates(final String sourcode, final String tarcode, final String amount, final int benID,
                              final List<BeneficiariesResponseList> beneficiariesResponseList, final int position) throws JSONException {
        String[] res = {""};
        final LanguageApi retrofit = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());
        System.out.println("LOG:: Country code:; " + beneficiariesResponseList.get(position).getCountry());
        System.out.println("LOG:: Currency code:; " + beneficiariesResponseList.get(position).getCurrency());
        JSONObject params = new JSONObject();
            params.put("sendAmount", Double.parseDouble(amount.replace(",", "")));
        if(sourcode.equals("KWD")){
            params.put("conversionType", "LC");
        } else {
            params.put("conversionType", "FC");
        }
        params.put("receiverCountryCode", beneficiariesResponseList.get(position).getCountry());
        params.put("receiverCurrencyCode", beneficiariesResponseList.get(position).getCurrency());
        params.put("promoCode", "");

        Call<String> call = retrofit.getWURateCalculator(params.toString());
        System.out.println("LOG:: Param string:: " + params.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> respnse) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + respnse.body());
                System.out.println("LOG:: Response:; " + respnse);
                try {
                    if(respnse.body() != null && respnse.isSuccessful()) {
                        JSONObject obj = new JSONObject(respnse.body());
                        String statusMessage = obj.getString("statusMessage");
                        String messageCode = obj.getString("messageCode");
                        if ("Success".equals(statusMessage)) {

                            Gson gson = new Gson();
                            wurateResponseModel = gson.fromJson(respnse.body(), WURateResponseModel.class);

                            if(sourcode.equals("KWD")){
                                tieTargCurCode.setText(wurateResponseModel.getDestinationPrincipalAmount());
                                fcAmount = wurateResponseModel.getDestinationPrincipalAmount();
                            } else {
                                tieSourCurCode.setText(wurateResponseModel.getOriginatorsPrincipalAmount());
                                lcAmount = wurateResponseModel.getOriginatorsPrincipalAmount();
                            }
                        } else {
                            if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                activity.createAlert(getActivity(), activity.getErrorCode(messageCode));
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

        return res[0];
    }

    /**
     * Reuses the rate layout for a WU quote. It hides the transfer-mode row and relabels the five
     * rows as originator amount, conversion rate, destination amount, sender fee and gross total.
     * It reads wurateResponseModel straight away, so getWURates must have succeeded first.
     */
    private void showWURateDialog(String sourcode, String tarcode, String amount, int benID, int position){
        final Dialog dialog = new Dialog(getActivity());
        dialog.setCancelable(false);
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_rate_response, null);
        dialog.setContentView(view);
        Objects.requireNonNull(dialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        pbRateDialog = view.findViewById(R.id.pb_rate_dialog);
        TextView tvHeader = view.findViewById(R.id.tv_rate_resp_header);
        tvHeader.setText("Rate details");
        TextView tvCancel = view.findViewById(R.id.tv_rate_resp_cancel);

        TextView tvRate = view.findViewById(R.id.tv_rate_resp);
        TextView tvCommissionRate = view.findViewById(R.id.tv_comm_rate_resp);
        TextView tvTotalAmount = view.findViewById(R.id.tv_net_rate_resp);
        TextView tvFcAmount = view.findViewById(R.id.tv_fc_rate_resp);
        TextView tvLcAmount = view.findViewById(R.id.tv_lc_rate_resp);

        TextView tvRateValue = view.findViewById(R.id.tv_rate_resp_value);
        TextView tvCommissionRateValue = view.findViewById(R.id.tv_comm_rate_resp_value);
        TextView tvTotalAmountValue = view.findViewById(R.id.tv_net_rate_resp_value);
        TextView tvFcAmountValue = view.findViewById(R.id.tv_fc_rate_resp_value);
        TextView tvLcAmountValue = view.findViewById(R.id.tv_lc_rate_resp_value);

        final TextInputLayout layout = view.findViewById(R.id.til_pur_tran_rate_response);
        actvPurTran = view.findViewById(R.id.actv_pur_tran_rate_response);
        Constants.setNonEditable(actvPurTran);
        final TextView tvPurTran = view.findViewById(R.id.tv_pur_tran_rate_response);
        tvPurTran.setVisibility(View.INVISIBLE);
        Constants.setTextWatcherAutoComplete(actvPurTran, tvPurTran);

        layout.setTypeface(Constants.setTypefaceRegular(getActivity()));
        actvPurTran.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvPurTran.setTypeface(Constants.setTypefaceBold(getActivity()));

        List<String> purposeList = new ArrayList<String>(purposeTypes.keySet());
        Constants.setAdapterList(getActivity(), purposeList, actvPurTran);

        Button button = view.findViewById(R.id.btn_transfer_rate_resp);
        button.setText(languageContent.getUserManagement().getTransactions().getTransfer());
        LinearLayout llTransferMode = view.findViewById(R.id.ll_transfer_mode);
        llTransferMode.setVisibility(View.GONE);
        rbOnline = view.findViewById(R.id.rb_transfer_online);
        rbBranch = view.findViewById(R.id.rb_transfer_branch);

        if (activity.isNetworkAvailable()) {
            try {
                getBeneficiaryConfigs();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            activity.createAlert(getActivity(), getString(R.string.no_internet_connection));
        }

        tvRate.setText(languageContent.getUserManagement().getRateCalculatorForm().getOriginatorAmount());
        tvCommissionRate.setText(languageContent.getUserManagement().getRateCalculatorForm().getConversionRate());
        tvTotalAmount.setText(languageContent.getUserManagement().getRateCalculatorForm().getDestinationAmount());
        tvFcAmount.setText(languageContent.getUserManagement().getRateCalculatorForm().getSenderFee());
        tvLcAmount.setText(languageContent.getUserManagement().getRateCalculatorForm().getGrossTotalAmount());

        tvRate.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvCommissionRate.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvTotalAmount.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvFcAmount.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvLcAmount.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvRateValue.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvCommissionRateValue.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvTotalAmountValue.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvFcAmountValue.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvLcAmountValue.setTypeface(Constants.setTypefaceBold(getActivity()));

        // Values are shown as the server sent them, in the same order as the relabelled rows
        // above.
        tvRateValue.setText(wurateResponseModel.getOriginatorsPrincipalAmount());
        tvCommissionRateValue.setText(wurateResponseModel.getConversionRate());
        tvTotalAmountValue.setText(wurateResponseModel.getDestinationPrincipalAmount());
        tvFcAmountValue.setText(wurateResponseModel.getSenderFee());
        tvLcAmountValue.setText(wurateResponseModel.getGrossTotalAmount());
        button.setTypeface(Constants.setTypefaceBold(getActivity()));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if("".equals(actvPurTran.getText().toString())){
                    tvPurTran.setVisibility(View.VISIBLE);
                } else {
                    if (!activity.isNetworkAvailable()) {
                        activity.createAlert(getActivity(), getString(R.string.no_internet_connection));
                    } else {
                        try {
                            pbRateDialog.setVisibility(View.VISIBLE);
                            wupostTransaction(sourcode, tarcode, amount, benID, position);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Posts a WU transfer from the stored quote. With a KWD source the originator principal is
     * sent as sendAmount and the destination principal as receiveAmount; any other source swaps
     * them. For example, an originator amount of "1,000.250" is sent as 1000.25. Receiver details
     * come from the first element of beneficiaryDetailsModels, so getBeneficiaryList must have
     * filled it first.
     */
    private void wupostTransaction(final String sourcode, final String tarcode, String amount, final int benID, int position) throws JSONException {
        final LanguageApi retrofit = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());
        JSONObject params = new JSONObject();
        params.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        if(activity.getTransactionResponseModels() != null && activity.getTransactionResponseModels().size() > 0) {
            params.put("beneficiaryId", activity.getTransactionResponseModels().get(position).getBeneficiaryId());
            params.put("beneficiaryType", activity.getTransactionResponseModels().get(position).getBeneficiaryType());
            params.put("remID", activity.getTransactionResponseModels().get(position).getRemID());
            params.put("oldTnxRef", activity.getTransactionResponseModels().get(position).getTxnRefNo());
        }
        params.put("remitterId", "");
        params.put("remitterCard", "");
        params.put("remitterIdType", "");
        if(sourcode.equals("KWD")) {
            params.put("sendAmount", Double.parseDouble(wurateResponseModel.getOriginatorsPrincipalAmount().replace(",", "")));
        } else {
            params.put("sendAmount", Double.parseDouble(wurateResponseModel.getDestinationPrincipalAmount().replace(",", "")));
        }
        // Unlike the principal amounts, the conversion rate, sender fee and gross total are parsed
        // without stripping commas.
        params.put("conversionRate", Double.parseDouble(wurateResponseModel.getConversionRate()));
        if(sourcode.equals("KWD")) {
            params.put("receiveAmount", Double.parseDouble(wurateResponseModel.getDestinationPrincipalAmount().replace(",", "")));
        } else {
            params.put("receiveAmount", Double.parseDouble(wurateResponseModel.getOriginatorsPrincipalAmount().replace(",", "")));
        }
        params.put("senderFee", Double.parseDouble(wurateResponseModel.getSenderFee()));
        params.put("grossTotalAmount", Double.parseDouble(wurateResponseModel.getGrossTotalAmount()));
        params.put("receiverCountryCode", beneficiaryDetailsModels.get(0).getCountry());
        params.put("receiverState", beneficiaryDetailsModels.get(0).getState());
        params.put("receiverStateCode", "");
        params.put("receiverCity", beneficiaryDetailsModels.get(0).getCity());
        params.put("receiverCurrency_code", tarcode);
        params.put("receiverFirstName", beneficiaryDetailsModels.get(0).getFirstName());
        params.put("receiverMiddleName", beneficiaryDetailsModels.get(0).getMiddleName());
        params.put("receiverLastName", beneficiaryDetailsModels.get(0).getLastName());
        // The same null rule as in postTransaction applies: an unknown purpose name leaves
        // "purposeOfTransfer" out of the request.
        params.put("purposeOfTransfer", purposeTypes.get(actvPurTran.getText().toString()));
        if(sourcode.equals("KWD")){
            params.put("conversionType", "FC");
        } else {
            params.put("conversionType", "LC");
        }
        params.put("sourceOfIncome", beneficiaryDetailsModels.get(0).getSourceOfIncome());
        params.put("occupation", "");
        params.put("promoCode", "");
        params.put("postTransactionType", 2);
        params.put("isNewBeneficiary", false);
        params.put("potName", actvPurTran.getText().toString());

        Call<String> call = retrofit.wuPostTransaction(params.toString());
        System.out.println("LOG:: Param string:: " + params.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> respnse) {
                pbRateDialog.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + respnse.body());
                System.out.println("LOG:: Response:; " + respnse);
                try {
                    if(respnse.body() != null && respnse.isSuccessful()) {
                        JSONObject obj = new JSONObject(respnse.body());
                        String statusMessage = obj.getString("statusMessage");
                        String messageCode = obj.getString("messageCode");
                        if ("Success".equals(statusMessage)) {
                            // newTnxRef is read only inside the success branch, so a failure
                            // response without it still reaches the error-alert path.
                            String newTnxRef = obj.getString("newTnxRef");
                            Bundle args = new Bundle();
                            args.putString("Url", "https://pay.example/paygate/paymentrequest?tid=" + newTnxRef);
                            args.putString("TransactionId", newTnxRef);
                            args.putInt("BeneficiaryId", benID);
                            WebViewFragment webViewFragment = new WebViewFragment();
                            webViewFragment.setArguments(args);
                            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.frag_beneficiary, webViewFragment, "webViewFragment").addToBackStack("webViewFragment").commit();
                        } else {
                            if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                activity.createAlert(getActivity(), activity.getErrorCode(messageCode));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                pbRateDialog.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Writes the fixed localized captions. It must run after initUI, which binds these TextViews.
     */
    private void setTextToLabels() {

        tvRefId.setText(activity.getLanguageContent().getVoucher().getVoucherNumber());
        tvCreatedDate.setText(activity.getLanguageContent().getUserManagement().getTransactions().getTableCreatedDate());
        tvAccNum.setText(activity.getLanguageContent().getVoucher().getAccountNumber());
        tvBank.setText(activity.getLanguageContent().getVoucher().getBankName());
        tvBranch.setText(activity.getLanguageContent().getVoucher().getBranchName());
        tvSourCur.setText(activity.getLanguageContent().getUserManagement().getTransactions().getTableSourceOfIncome());
        tvSourAmount.setText(activity.getLanguageContent().getUserManagement().getBeneficiaryList().getSourceAmount());
        tvTarCur.setText(activity.getLanguageContent().getUserManagement().getTransactions().getTableTargentCurrency());
        tvTarAmount.setText(activity.getLanguageContent().getUserManagement().getBeneficiaryList().getTargetAmount());
        tvStatus.setText(activity.getLanguageContent().getVoucher().getStatus());
    }

    /**
     * Captions use the bold face and values the heavy face. It must also run after initUI.
     */
    private void setTypeface() {
        tvBenName.setTypeface(Constants.setTypefaceHeavy(activity));

        tvRefId.setTypeface(Constants.setTypefaceBold(activity));
        tvRefIdVal.setTypeface(Constants.setTypefaceHeavy(activity));

        tvMtcnNum.setTypeface(Constants.setTypefaceBold(activity));
        tvMtcnNumVal.setTypeface(Constants.setTypefaceHeavy(activity));

        tvCreatedDate.setTypeface(Constants.setTypefaceBold(activity));
        tvCreatedDateVal.setTypeface(Constants.setTypefaceHeavy(activity));

        tvAccNum.setTypeface(Constants.setTypefaceBold(activity));
        tvAccNumVal.setTypeface(Constants.setTypefaceHeavy(activity));

        tvBank.setTypeface(Constants.setTypefaceBold(activity));
        tvBankVal.setTypeface(Constants.setTypefaceHeavy(activity));

        tvBranch.setTypeface(Constants.setTypefaceBold(activity));
        tvBranchVal.setTypeface(Constants.setTypefaceHeavy(activity));

        tvSourCur.setTypeface(Constants.setTypefaceBold(activity));
        tvSourCurVal.setTypeface(Constants.setTypefaceHeavy(activity));

        tvSourAmount.setTypeface(Constants.setTypefaceBold(activity));
        tvSourAmountVal.setTypeface(Constants.setTypefaceHeavy(activity));

        tvTarCur.setTypeface(Constants.setTypefaceBold(activity));
        tvTarCurVal.setTypeface(Constants.setTypefaceHeavy(activity));

        tvTarAmount.setTypeface(Constants.setTypefaceBold(activity));
        tvTarAmountVal.setTypeface(Constants.setTypefaceHeavy(activity));

        tvStatus.setTypeface(Constants.setTypefaceBold(activity));
        tvStatusValSuc.setTypeface(Constants.setTypefaceHeavy(activity));
        tvStatusValSucPen.setTypeface(Constants.setTypefaceHeavy(activity));
        tvStatusValFail.setTypeface(Constants.setTypefaceHeavy(activity));
        tvTranType.setTypeface(Constants.setTypefaceHeavy(activity));
    }
}
