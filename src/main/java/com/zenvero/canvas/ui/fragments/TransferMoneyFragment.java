/*
 * Runs a money-transfer screen: it shows one receiver, quotes the send and receive amounts through
 * rate services, posts the transfer and then opens a payment web page. The receiver is either
 * entered on an earlier screen and passed in the arguments, or a saved beneficiary at index 0 of
 * the host activity's list. onCreateView builds everything in initUI, which reads the arguments
 * and wires the listeners, and then requests the country list; that callback fills the lookup maps
 * and lays out the receiver details again. Two debounced amount watchers call getRates, getWURates
 * or getWURatesDirect, whose callbacks write the opposite field and store it in fcAmount or
 * lcAmount so the other watcher does not echo the quote back. Send chooses postTransaction or
 * wupostTransaction from countryCodeWu and the beneficiary type, and both posts depend on the last
 * stored quote.
 */
package com.zenvero.canvas.ui.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.CountryFlagModel;
import com.zenvero.canvas.models.TnCModel;
import com.zenvero.canvas.models.beneficiaries.BeneficiariesResponseList;
import com.zenvero.canvas.models.beneficiaries.RateResponseModel;
import com.zenvero.canvas.models.beneficiaries.TranDetailsResponseModel;
import com.zenvero.canvas.models.beneficiaries.WURateResponseModel;
import com.zenvero.canvas.models.languagemodels.LanguageContent;
import com.zenvero.canvas.models.registrationconfigsmodels.FieldLengths;
import com.zenvero.canvas.models.registrationconfigsmodels.MasterSecurityImage;
import com.zenvero.canvas.models.registrationconfigsmodels.MasterSecurityQuestion;
import com.zenvero.canvas.network.LanguageApi;
import com.zenvero.canvas.ui.activities.NavigationDrawerActivity;
import com.zenvero.canvas.ui.adapters.TermsAndConditionsAdapter;
import com.zenvero.canvas.utils.Constants;
import com.zenvero.canvas.utils.DecimalDigitsInputFilter;
import com.bumptech.glide.Glide;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnItemSelectedListener so a selector can switch the display language through
 * onItemSelected. Nearly all network work ends in Retrofit callbacks that touch this fragment's
 * views and the host activity directly, so they assume the view still exists when a response
 * arrives.
 */
public class TransferMoneyFragment extends Fragment implements AdapterView.OnItemSelectedListener {

    /**
     * Root view inflated in onCreateView. initUI and the getCountries callback find their views
     * through it, so it must be assigned before initUI runs.
     */
    private View view;
    // UI references
    private TextView tvSend, tvReceive, tvConv;
    private Button btnSendNow;
    private String currencyCode;
    private EditText etYouSend, etTheyReceive;
    private ImageView progressBar, ivSourFlag, ivTargFlag;
    /**
     * Host activity, cast in onCreateView; the cast throws ClassCastException under any other
     * host. It supplies the language texts, network checks, alerts, purpose types, the beneficiary
     * and transaction lists, and the login token for the authenticated calls.
     */
    private NavigationDrawerActivity activity;
    /**
     * Terms gate for Send: while true, Send shows the proceed-terms alert instead of posting. The
     * checkbox listener sets it to the inverse of the checked state, and initUI clears it for
     * beneficiary types 100 and 101, which hide the terms card altogether.
     */
    private boolean isDisabled = true;
    /**
     * Last amounts written by a rate callback. fcAmount holds the receive-side value from a
     * KWD-source quote, and lcAmount holds the send-side value from a reverse quote. Each watcher
     * skips its quote when its field, with commas removed, equals the stored value. Because both
     * start as "", any real entry counts as changed.
     */
    private String fcAmount = "", lcAmount = "";
    /**
     * Saved beneficiaries taken from the activity; only element 0 is ever read. Null or empty
     * means there is no saved receiver, and the methods below fall back to argument data or fixed
     * defaults.
     */
    private List<BeneficiariesResponseList> beneficiaryDetailsModels;
    /**
     * Past transactions from the activity. When the screen is opened from the transactions list,
     * the "Position" argument indexes this list to prefill the amount and purpose.
     */
    private List<TranDetailsResponseModel> tranDetailsResponseModels;
    private TextView tvSourceCur, tvTarCur, tvRate, tvFeeCharges, tvYouPay, tvFreeChargeValue;
    /**
     * Latest quote from getRates, parsed with Gson from the full response body. postTransaction
     * copies its amounts, commission and rate, and it adds no fields at all while this is still
     * null.
     */
    private RateResponseModel rateResponseModel;
    /**
     * Latest quote from getWURates or getWURatesDirect. wupostTransaction parses its amounts and
     * rate without a null check, so a successful quote must arrive before Send is pressed.
     */
    private WURateResponseModel wurateResponseModel;
    private RelativeLayout rlFeeRate;
    /**
     * Receiver country and currency from the arguments, set only when "Firstname" is present. A
     * non-null countryCodeWu is what routes Send to the new-receiver branch of wupostTransaction
     * and names the flag asset. countryCode drives the layout tests and the display.
     */
    private String countryCode, currencyName, countryCodeWu, currency;
    /**
     * Currency code to country name, filled by getCountries. When several countries share a
     * currency, the entry listed last wins. Its keys drive the currency-name search for a saved
     * beneficiary.
     */
    private final HashMap<String, String> countries = new HashMap<>();
    /**
     * Currency code to currency name, also from getCountries. The "KWD" entry labels the source
     * side of the screen.
     */
    private final HashMap<String, String> currencyNames = new HashMap<>();
    /**
     * Country code to country name. It shows a saved beneficiary's country, and wupostTransaction
     * compares its value against "USA" and "MEXICO". The map is empty until the countries response
     * has arrived.
     */
    private final HashMap<String, String> countryCodes = new HashMap<>();
    /**
     * Receiver name, place and image text from the arguments. baseString is sent as
     * BeneficiaryImage in every WU post and stays null when no "Base64String" argument exists.
     */
    private String firstName, middleName, lastName, state, city, baseString = null;
    /**
     * State code from the arguments. wupostTransaction sends it only when the receiver country's
     * name is USA or MEXICO.
     */
    private String stateCode;
    private String cityCode;
    /**
     * Label and value pairs of the WU details card. The names do not fix their content: by
     * country, state and city, the first pair shows country, city or state, and the second pair is
     * hidden or shows state, country or a currency label.
     */
    private TextView tvSourInc, tvDisbMode, tvCoun, tvCurrWu, tvSourIncVal, tvDisbModeValue, tvCounVal, tvCurrWuVal;
    /**
     * Purpose picker. Its displayed text is the key looked up in the activity's purpose-types map
     * to get the code posted as pot or purposeOfTransfer.
     */
    private AutoCompleteTextView actvPurTran;

    /**
     * Public IP written by GetPublicIP. It is "" until that task finishes, or for good if the
     * lookup fails, and both posts send it as IPAddress with whatever value it holds at Send time.
     */
    public String ipAddr = "";

    /**
     * Terms checkbox. The initial quote and the You Send watcher make it clickable once a changed
     * amount is quoted, and the initial check makes it unclickable when You Send is empty.
     */
    private MaterialCheckBox materialCheckBox = null;

    /**
     * The framework recreates fragments through a public no-argument constructor, so all inputs
     * come through getArguments rather than constructor parameters.
     */
    public TransferMoneyFragment() {
        // Required empty public constructor
    }

    /**
     * Inflates the layout, caches the host's two lists, builds the views and listeners, and then
     * requests the country list. initUI must run first, because it assigns countryCode,
     * currencyCode and the other argument fields that the getCountries callback reads. Offline,
     * only an alert is shown, so the flags and currency names are never filled.
     */
    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_transfer_money, container, false);

        activity = (NavigationDrawerActivity) getActivity();

        // Both lists are read once here; every later method uses these cached references.
        beneficiaryDetailsModels = activity.getBeneficiaryDetailsModels();
        tranDetailsResponseModels = activity.getTransactionResponseModels();

        initUI();

        Bundle bundle = getArguments();

        // Both cases make the same countries request; the argument test matters only inside initUI
        // and the watchers.
        if (bundle != null && bundle.getString("Firstname") != null) {
            if (activity.isNetworkAvailable()) {
                try {
                    // Made visible here and hidden by the getCountries response or failure
                    // callback.
                    progressBar.setVisibility(View.VISIBLE);
                    getCountries();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                activity.createAlert(getActivity(), getString(R.string.no_internet_connection));
            }
        } else if (activity.isNetworkAvailable()) {
            try {
                progressBar.setVisibility(View.VISIBLE);
                getCountries();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            activity.createAlert(getActivity(), getString(R.string.no_internet_connection));
        }

        return view;
    }

    /**
     * Builds every view and listener in a fixed order: static labels and fonts, the Send rules,
     * the receiver details from the arguments or beneficiary, the purpose text, any amount
     * prefilled from a past transaction, an initial quote, and the two amount watchers last.
     * Attaching the watchers last matters. The setText calls made before that point do not start a
     * debounced quote, so the quote is requested explicitly instead.
     */
    @SuppressLint({"SetTextI18n", "NonConstantResourceId"})
    private void initUI() {

        // Default header text. It is replaced below by a receiver-specific header when arguments
        // or a beneficiary are present.
        NavigationDrawerActivity.tvHeader.setText(activity.getLanguageContent().getUserManagement().getBeneficiaryList().getTransferMoney());

        progressBar = view.findViewById(R.id.pb_tran_money);
        // Glide plays the raw spinner animation inside the ImageView that serves as the progress
        // indicator.
        Glide.with(activity).load(R.raw.amec_spinner).into(progressBar);
        // Starts the background IP lookup. Any post made before it finishes sends an empty
        // IPAddress.
        new GetPublicIP().execute();

        tvSend = view.findViewById(R.id.sp_coun_tran_money);
        tvReceive = view.findViewById(R.id.sp_coun_they_receive_tran_money);
        tvConv = view.findViewById(R.id.tv_convert_tran_money);
        // Receive currency code for a saved beneficiary. For an argument receiver, getCountries
        // overwrites it with currencyCode.
        if (beneficiaryDetailsModels != null && beneficiaryDetailsModels.size() > 0) {
            tvReceive.setText(beneficiaryDetailsModels.get(0).getCurrency());
        }
        TextView tvBenName = view.findViewById(R.id.tv_ben_name_tran_money);

        tvSourceCur = view.findViewById(R.id.tv_curr_transfer_money);
        // The currency-name fields are display only: they take no focus and have no keyboard input
        // type.
        tvSourceCur.setFocusableInTouchMode(false);
        tvSourceCur.setFocusable(false);
        tvSourceCur.setInputType(InputType.TYPE_NULL);

        tvTarCur = view.findViewById(R.id.tv_curr_they_receive_transfer_money);
        tvTarCur.setFocusableInTouchMode(false);
        tvTarCur.setFocusable(false);
        tvTarCur.setInputType(InputType.TYPE_NULL);

        tvFeeCharges = view.findViewById(R.id.tv_fee_charges);
        tvYouPay = view.findViewById(R.id.tv_pay_only);
        tvYouPay.setText(activity.getLanguageContent().getUserManagement().getRateCalculatorForm().getYou_pay_only());
        rlFeeRate = view.findViewById(R.id.rl_fee_rate);
        tvRate = view.findViewById(R.id.tv_rate);
        tvFreeChargeValue = view.findViewById(R.id.tv_fee_charges_price);

        TextView tvAccNum = view.findViewById(R.id.tv_acc_num_tran_money);
        TextView tvBank = view.findViewById(R.id.tv_bank_tran_money);
        TextView tvBranch = view.findViewById(R.id.tv_branch_tran_money);
        TextView tvCurrency = view.findViewById(R.id.tv_currency_tran_money);

        tvAccNum.setText(activity.getLanguageContent().getUserManagement().getBeneficiaryList().getDetailsAcno());
        tvBank.setText(activity.getLanguageContent().getUserManagement().getBeneficiaryList().getDetailsBankname());
        tvBranch.setText(activity.getLanguageContent().getUserManagement().getBeneficiaryList().getDetailsBranch());
        tvCurrency.setText(activity.getLanguageContent().getUserManagement().getBeneficiaryList().getDetailsCurrency());

        TextView tvAccNumValue = view.findViewById(R.id.tv_acc_num_tran_money_value);
        TextView tvBankValue = view.findViewById(R.id.tv_bank_tran_money_value);
        TextView tvBranchValue = view.findViewById(R.id.tv_branch_tran_money_value);
        TextView tvCurrencyValue = view.findViewById(R.id.tv_currency_tran_money_value);

        ivSourFlag = view.findViewById(R.id.iv_sour_cur_flag);
        ivTargFlag = view.findViewById(R.id.iv_tar_cur_flag);

        TextView tvTheyReceive = view.findViewById(R.id.tv_they_receive_tran_money);
        TextView tvYouSend = view.findViewById(R.id.tv_you_send_tran_money);

        // The trailing " *" marks both amount fields as required, matching the checks in the Send
        // handler.
        tvTheyReceive.setText(activity.getLanguageContent().getUserManagement().getRateCalculatorForm().getYouRecieve() + " *");
        tvYouSend.setText(activity.getLanguageContent().getUserManagement().getRateCalculatorForm().getYouSend() + " *");

        CardView cvBenDetails = view.findViewById(R.id.cv_ben_details);
        CardView cvBenDetailsWu = view.findViewById(R.id.cv_ben_details_wu);

        TextView tvBenNameWu = view.findViewById(R.id.tv_ben_name_tran_money_wu);
        tvSourInc = view.findViewById(R.id.tv_source_of_income_tran_money);
        tvDisbMode = view.findViewById(R.id.tv_disb_mode_tran_money_wu);
        tvCoun = view.findViewById(R.id.tv_country_tran_money);
        tvCurrWu = view.findViewById(R.id.tv_currency_tran_money_wu);

        tvSourInc.setText(activity.getLanguageContent().getUserManagement().getBeneficiaryList().getDetailsSourceOfIncome());
        tvDisbMode.setText(activity.getLanguageContent().getUserManagement().getBeneficiaryList().getDetailsDisbursolMode());
        tvCoun.setText(activity.getLanguageContent().getUserManagement().getBeneficiaryList().getTableCountry());
        tvCurrWu.setText(activity.getLanguageContent().getUserManagement().getBeneficiaryList().getDetailsCurrency());

        tvSourIncVal = view.findViewById(R.id.tv_sour_inc_tran_money_value);
        tvDisbModeValue = view.findViewById(R.id.tv_disb_mode_tran_money_value);
        tvCounVal = view.findViewById(R.id.tv_coun_tran_money_value);
        tvCurrWuVal = view.findViewById(R.id.tv_currency_tran_money_value_wu);

        tvBenName.setTypeface(Constants.setTypefaceHeavy(activity));
        tvAccNum.setTypeface(Constants.setTypefaceHeavy(activity));
        tvAccNumValue.setTypeface(Constants.setTypefaceRegular(activity));
        tvBank.setTypeface(Constants.setTypefaceHeavy(activity));
        tvBankValue.setTypeface(Constants.setTypefaceRegular(activity));
        tvBranch.setTypeface(Constants.setTypefaceHeavy(activity));
        tvBranchValue.setTypeface(Constants.setTypefaceRegular(activity));
        tvCurrency.setTypeface(Constants.setTypefaceHeavy(activity));
        tvCurrencyValue.setTypeface(Constants.setTypefaceRegular(activity));

        tvSourInc.setTypeface(Constants.setTypefaceHeavy(activity));
        tvSourIncVal.setTypeface(Constants.setTypefaceRegular(activity));
        tvDisbMode.setTypeface(Constants.setTypefaceHeavy(activity));
        tvDisbModeValue.setTypeface(Constants.setTypefaceRegular(activity));
        tvCoun.setTypeface(Constants.setTypefaceHeavy(activity));
        tvCounVal.setTypeface(Constants.setTypefaceRegular(activity));

        etYouSend = view.findViewById(R.id.et_you_send);
        etYouSend.setFocusableInTouchMode(true);
        // You Send takes focus when the screen opens, so typing starts on the KWD side.
        etYouSend.requestFocus();
        etTheyReceive = view.findViewById(R.id.et_they_receive);

        tvYouSend.setTypeface(Constants.setTypefaceRegular(activity));
        tvTheyReceive.setTypeface(Constants.setTypefaceRegular(activity));

        etYouSend.setTypeface(Constants.setTypefaceHeavy(activity));
        etTheyReceive.setTypeface(Constants.setTypefaceHeavy(activity));

        tvSend.setTypeface(Constants.setTypefaceHeavy(activity));
        tvReceive.setTypeface(Constants.setTypefaceHeavy(activity));
        tvSourceCur.setTypeface(Constants.setTypefaceRegular(activity));
        tvTarCur.setTypeface(Constants.setTypefaceRegular(activity));
        tvConv.setTypeface(Constants.setTypefaceHeavy(activity));

        btnSendNow = view.findViewById(R.id.btn_send_now_tran_money);
        // Send starts enabled. The amount watchers disable it while typing, and the Send handler
        // disables it while a post is in flight.
        btnSendNow.setEnabled(true);
        btnSendNow.setText(activity.getLanguageContent().getCommon().getSendNow());

        CardView cvTnc = view.findViewById(R.id.cv_tnc_tran_money);
        // The terms card starts hidden. Only the argument-receiver and WU-beneficiary cases below
        // show it.
        cvTnc.setVisibility(View.GONE);

        TextView tvTncOne = view.findViewById(R.id.tv_tnc_one_tran_money);
        TextView tvTncTwo = view.findViewById(R.id.tv_tnc_two_tran_money);

        tvTncOne.setText(activity.getLanguageContent().getCommon().getTxtTermsCondsLabel1());
        tvTncTwo.setText(activity.getLanguageContent().getCommon().getTxtTermsCondsLabel2());

        tvTncOne.setTypeface(Constants.setTypefaceBold(activity));
        tvTncTwo.setTypeface(Constants.setTypefaceHeavy(activity));
        btnSendNow.setTypeface(Constants.setTypefaceHeavy(activity));

        materialCheckBox = view.findViewById(R.id.cbTransferMoney);
        // The box is unchecked before its listener is attached, so this call does not touch
        // isDisabled.
        materialCheckBox.setChecked(false);
        // Checking clears isDisabled and unchecking sets it. Send is enabled either way, because
        // the block happens inside the Send handler through isDisabled.
        materialCheckBox.setOnCheckedChangeListener((compoundButton, b) -> {
            isDisabled = !b;
            btnSendNow.setEnabled(true);
        });

        // Tapping the second terms text loads the 602 terms and then the 603 terms, which are
        // shown together in one dialog.
        tvTncTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activity.isNetworkAvailable()) {
                    try {
                        progressBar.setVisibility(View.VISIBLE);
                        getTnCDataTwo();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    activity.createAlert(getActivity(), getString(R.string.no_internet_connection));
                }
            }
        });

        TextView tvDisable = view.findViewById(R.id.tv_disable);

        // Disables saved beneficiary 0 on the server. With no saved beneficiary, the spinner is
        // shown but no request is sent.
        tvDisable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activity.isNetworkAvailable()) {
                    try {
                        progressBar.setVisibility(View.VISIBLE);
                        if (beneficiaryDetailsModels != null && beneficiaryDetailsModels.size() > 0) {
                            disableAddBen(beneficiaryDetailsModels.get(0).getBeneficiaryId());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    activity.createAlert(getActivity(), getString(R.string.no_internet_connection));
                }
            }
        });

        TextInputLayout tilPurTran = view.findViewById(R.id.til_pur_tran_tran_money);

        actvPurTran = view.findViewById(R.id.actv_pur_tran_rate_response_tran_money);
        // The picker cannot be typed into, so only dropdown choices, or text set in code, reach
        // it.
        Constants.setNonEditable(actvPurTran);
        TextView tvPurTran = view.findViewById(R.id.tv_pur_tran_rate_response_tran_money);
        tvPurTran.setVisibility(View.GONE);
        // Constants.setTextWatcherAutoComplete gets the picker, its error text view and the
        // "purpose required" message; that view starts hidden.
        Constants.setTextWatcherAutoComplete(actvPurTran, tvPurTran, activity.getLanguageContent().getUserManagement().getNewAccountSetup().getPurposeOfTransfer() + " " + activity.getLanguageContent().getFormValidations().getRequired());

        tilPurTran.setTypeface(Constants.setTypefaceRegular(getActivity()));
        actvPurTran.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvPurTran.setTypeface(Constants.setTypefaceBold(getActivity()));

        tilPurTran.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getPurposeOfTransfer() + " *");

        // The dropdown lists the keys of the purpose map in String sort order. These same keys are
        // mapped back to codes when posting.
        ArrayList<String> purTran = new ArrayList<>(activity.getPurposeTypes().keySet());
        Collections.sort(purTran);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_dropdown_item_1line, purTran);

        actvPurTran.setAdapter(adapter);

        // Filters apply in array order, DecimalDigitsInputFilter(3) and then LengthFilter. The
        // length filters cap You Send at 10 characters and They Receive at 19.
        etYouSend.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3), new InputFilter.LengthFilter(10)});
        etTheyReceive.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3), new InputFilter.LengthFilter(19)});
        // TextView applies its filters to later setText calls too, so the fee and total texts
        // written by the rate callbacks pass through these filters.
        tvFeeCharges.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3), new InputFilter.LengthFilter(50)});
        tvFreeChargeValue.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3), new InputFilter.LengthFilter(50)});

        // The checks run in order and stop at the first failure: empty You Send, empty They
        // Receive, empty purpose (shown inline), then the terms gate. Only after that is the
        // target chosen. A set countryCodeWu means an argument receiver and goes to
        // wupostTransaction; a saved type 100 or 101 goes to postTransaction; anything else,
        // including no beneficiary, goes to wupostTransaction. The currency codes are read from
        // the tvSend and tvReceive labels.
        btnSendNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These tests look only at raw text, so entries such as "." or "0" pass here.
                if (etYouSend.getText().toString().equals("")) {
                    activity.createAlert(activity, activity.getLanguageContent().getCommonNew().getLblCommon53());
                } else if (etTheyReceive.getText().toString().equals("")) {
                    activity.createAlert(activity, activity.getLanguageContent().getCommonNew().getLblCommon54());
                } else if ("".equals(actvPurTran.getText().toString())) {
                    // A missing purpose is reported under the picker instead of in an alert
                    // dialog.
                    tvPurTran.setVisibility(View.VISIBLE);
                    tvPurTran.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getPurposeOfTransfer() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                } else if (isDisabled) {
                    // Reached while the terms box is unchecked, for receivers whose terms card is
                    // shown.
                    activity.createAlert(activity, activity.getLanguageContent().getCommon().getProceedTc());
                } else {
                    if (countryCodeWu != null) {
                        if (activity.isNetworkAvailable()) {
                            try {
                                // The inputs and Send stay disabled until the post's response or
                                // failure callback re-enables them, so the amounts cannot change
                                // while the request is pending.
                                etYouSend.setEnabled(false);
                                etTheyReceive.setEnabled(false);
                                btnSendNow.setEnabled(false);
                                progressBar.setVisibility(View.VISIBLE);
                                wupostTransaction(tvSend.getText().toString(), tvReceive.getText().toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            activity.createAlert(getActivity(), getString(R.string.no_internet_connection));
                        }
                    } else if (beneficiaryDetailsModels != null &&
                            beneficiaryDetailsModels.size() > 0 &&
                            (beneficiaryDetailsModels.get(0).getBeneficiaryType() == 100 ||
                            beneficiaryDetailsModels.get(0).getBeneficiaryType() == 101)) {
                        if (activity.isNetworkAvailable()) {
                            try {
                                etYouSend.setEnabled(false);
                                etTheyReceive.setEnabled(false);
                                btnSendNow.setEnabled(false);
                                progressBar.setVisibility(View.VISIBLE);
                                // Posts with the amounts of the last getRates quote, not with the
                                // text currently in the fields.
                                postTransaction(tvSend.getText().toString(), tvReceive.getText().toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            activity.createAlert(getActivity(), getString(R.string.no_internet_connection));
                        }
                    } else {
                        if (activity.isNetworkAvailable()) {
                            try {
                                etYouSend.setEnabled(false);
                                etTheyReceive.setEnabled(false);
                                btnSendNow.setEnabled(false);
                                progressBar.setVisibility(View.VISIBLE);
                                wupostTransaction(tvSend.getText().toString(), tvReceive.getText().toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            activity.createAlert(getActivity(), getString(R.string.no_internet_connection));
                        }
                    }
                }
            }
        });

        // The arguments are read again here. A "Firstname" entry selects the argument-receiver
        // layout; otherwise a saved beneficiary at index 0 decides the layout.
        Bundle bundle = getArguments();

        if (bundle != null && bundle.getString("Firstname") != null) {
            firstName = bundle.getString("Firstname");
            middleName = bundle.getString("Middlename");
            lastName = bundle.getString("Lastname");
            countryCode = bundle.getString("Country");
            countryCodeWu = bundle.getString("CountryCode");
            currencyName = bundle.getString("CurrencyName");
            currency = bundle.getString("Currency");
            state = bundle.getString("State");
            city = bundle.getString("City");
            stateCode = bundle.getString("Statecode");
            cityCode = bundle.getString("Citycode");
            baseString = bundle.getString("Base64String");
            // currencyCode copies the currency argument. It becomes the receive currency for
            // getWURatesDirect, the receive label and the post payload.
            currencyCode = currency;

            // Hides the activity's profile and welcome areas and shows the header text; these are
            // static views on the activity.
            NavigationDrawerActivity.rlProfile.setVisibility(View.GONE);
            NavigationDrawerActivity.llWelName.setVisibility(View.GONE);
            NavigationDrawerActivity.tvHeader.setVisibility(View.VISIBLE);

            NavigationDrawerActivity.tvHeader.setText(activity.getLanguageContent().getUserManagement().getBeneficiaryList().getWesternUnion());
            cvTnc.setVisibility(View.VISIBLE);
            cvBenDetails.setVisibility(View.GONE);
            cvBenDetailsWu.setVisibility(View.VISIBLE);

            // All three name arguments are trimmed without null checks, so they must all be
            // present whenever "Firstname" is.
            tvBenNameWu.setText(firstName.trim() + " " + middleName.trim() + " " + lastName.trim());

            // This three-way layout choice is shared with getCountries. A US country ("US", "USA"
            // or, ignoring case, "United States") with a state shows the state and the currency. A
            // Mexico country ("MX", "MXN" or "Mexico") with both a city and a state shows the
            // city, state, country and the extra currency row. Everything else shows the country
            // and currency with the middle pair hidden. For example, countryCode "MX" with a null
            // city takes the last case.
            if ((!countryCode.equals("US") && !countryCode.equals("USA") && !countryCode.equalsIgnoreCase("United States")) || state == null) {
                if ((!countryCode.equals("MX") && !countryCode.equals("MXN") && !countryCode.equals("Mexico")) || city == null || state == null) {
                    LinearLayout llCurrency = view.findViewById(R.id.ll_currency_wu);
                    llCurrency.setVisibility(View.GONE);

                    tvSourInc.setText(activity.getLanguageContent().getUserManagement().getBeneficiaryList().getTableCountry());
                    tvSourIncVal.setText(countryCode);
                    tvDisbMode.setVisibility(View.GONE);
                    tvDisbModeValue.setVisibility(View.GONE);
                    tvCoun.setText(activity.getLanguageContent().getUserManagement().getBeneficiaryList().getDetailsCurrency());
                    tvCounVal.setText(currency);
                } else {
                    LinearLayout llCurrency = view.findViewById(R.id.ll_currency_wu);
                    // The extra currency row is needed only in the Mexico case, because there the
                    // pair usually used for currency shows the country instead.
                    llCurrency.setVisibility(View.VISIBLE);

                    tvSourInc.setText(activity.getLanguageContent().getUserManagement().getAddBeneficiaryForm().getCity());
                    tvSourIncVal.setText(city);
                    tvDisbMode.setText(activity.getLanguageContent().getUserManagement().getAddBeneficiaryForm().getState());
                    tvDisbModeValue.setText(state);
                    tvCoun.setText(activity.getLanguageContent().getUserManagement().getBeneficiaryList().getTableCountry());
                    tvCounVal.setText(countryCode);
                    tvCurrWu.setText(activity.getLanguageContent().getUserManagement().getBeneficiaryList().getDetailsCurrency());
                    tvCurrWuVal.setText(currency);
                }
            } else {
                // US case: the state fills the first pair. The second pair gets the currency label
                // but shows countryCode.
                LinearLayout llCurrency = view.findViewById(R.id.ll_currency_wu);
                llCurrency.setVisibility(View.GONE);
                tvSourInc.setText(activity.getLanguageContent().getUserManagement().getAddBeneficiaryForm().getState());
                tvSourIncVal.setText(state);
                tvDisbMode.setText(activity.getLanguageContent().getUserManagement().getBeneficiaryList().getDetailsCurrency());
                tvDisbModeValue.setText(countryCode);
                tvCoun.setText(activity.getLanguageContent().getUserManagement().getBeneficiaryList().getDetailsCurrency());
                tvCounVal.setText(currency);
            }

        } else if (beneficiaryDetailsModels != null && beneficiaryDetailsModels.size() > 0) {

            // Saved beneficiary: the plain details card is shown first and swapped for the WU card
            // below when the type is neither 100 nor 101.
            cvBenDetails.setVisibility(View.VISIBLE);
            cvBenDetailsWu.setVisibility(View.GONE);

            // Types 100 and 101 skip the terms step: the card is hidden and isDisabled is cleared,
            // so Send works without the checkbox. The header text differs between the two types.
            if (beneficiaryDetailsModels.get(0).getBeneficiaryType() == 100 || beneficiaryDetailsModels.get(0).getBeneficiaryType() == 101) {
                NavigationDrawerActivity.rlProfile.setVisibility(View.GONE);
                NavigationDrawerActivity.llWelName.setVisibility(View.GONE);
                NavigationDrawerActivity.tvHeader.setVisibility(View.VISIBLE);

                if (beneficiaryDetailsModels.get(0).getBeneficiaryType() == 100) {
                    NavigationDrawerActivity.tvHeader.setText(activity.getLanguageContent().getUserManagement().getBeneficiaryList().getBank());
                } else {
                    NavigationDrawerActivity.tvHeader.setText(activity.getLanguageContent().getUserManagement().getBeneficiaryList().getCash());
                }
                cvTnc.setVisibility(View.GONE);
                btnSendNow.setEnabled(true);
                isDisabled = false;
                BeneficiariesResponseList userProfileResponseModel = beneficiaryDetailsModels.get(0);
                // The middle name is optional here. A null middle name adds nothing, so "A", null
                // and "B" give "A B" with a single space.
                tvBenName.setText(userProfileResponseModel.getFirstName().trim() + " " + (userProfileResponseModel.getMiddleName() != null ? userProfileResponseModel.getMiddleName().trim() + " " : "") + userProfileResponseModel.getLastName().trim());
                tvAccNumValue.setText(userProfileResponseModel.getAccountNumber());
                tvBankValue.setText(userProfileResponseModel.getBankName());
                tvBranchValue.setText(userProfileResponseModel.getBranchName());
                tvCurrencyValue.setText(userProfileResponseModel.getCurrency());
            } else {
                NavigationDrawerActivity.rlProfile.setVisibility(View.GONE);
                NavigationDrawerActivity.llWelName.setVisibility(View.GONE);
                NavigationDrawerActivity.tvHeader.setVisibility(View.VISIBLE);

                // Any other type uses the WU header and card and requires the terms checkbox.
                NavigationDrawerActivity.tvHeader.setText(activity.getLanguageContent().getUserManagement().getBeneficiaryList().getWesternUnion());
                cvTnc.setVisibility(View.VISIBLE);
                cvBenDetails.setVisibility(View.GONE);
                cvBenDetailsWu.setVisibility(View.VISIBLE);

                BeneficiariesResponseList userProfileResponseModelWu = beneficiaryDetailsModels.get(0);

                tvBenNameWu.setText(userProfileResponseModelWu.getFirstName().trim() + " " + (userProfileResponseModelWu.getMiddleName() != null ? userProfileResponseModelWu.getMiddleName().trim() + " " : "") + userProfileResponseModelWu.getLastName().trim());
                System.out.println("LOG:: Country: " + beneficiaryDetailsModels.get(0).getCountry());
                // Same three-way choice as above, but against the beneficiary's country, and here
                // only "MX" and "Mexico" count as Mexico. countryCodes is still empty on first
                // creation, because getCountries is enqueued only after initUI returns, so the
                // country names show null until the getCountries callback repeats this layout with
                // the filled map.
                if ((!beneficiaryDetailsModels.get(0).getCountry().equals("US") &&
                        !userProfileResponseModelWu.getCountry().equals("USA" ) &&
                        !userProfileResponseModelWu.getCountry().equalsIgnoreCase("United States" )) || userProfileResponseModelWu.getState() == null) {
                    if ((!userProfileResponseModelWu.getCountry().equals("MX")
                            && !userProfileResponseModelWu.getCountry().equals("Mexico"))
                            || userProfileResponseModelWu.getCity() == null
                            || userProfileResponseModelWu.getState() == null) {
                        LinearLayout llCurrency = view.findViewById(R.id.ll_currency_wu);
                        llCurrency.setVisibility(View.GONE);

                        tvSourInc.setText(activity.getLanguageContent().getUserManagement().getBeneficiaryList().getTableCountry());
                        // The beneficiary's country field is used as a key into the code-to-name
                        // map, so the value shown is the country name.
                        tvSourIncVal.setText(countryCodes.get(userProfileResponseModelWu.getCountry()));
                        tvDisbMode.setVisibility(View.GONE);
                        tvDisbModeValue.setVisibility(View.GONE);
                        tvCoun.setText(activity.getLanguageContent().getUserManagement().getBeneficiaryList().getDetailsCurrency());
                        tvCounVal.setText(userProfileResponseModelWu.getCurrency());
                    } else {
                        LinearLayout llCurrency = view.findViewById(R.id.ll_currency_wu);
                        llCurrency.setVisibility(View.VISIBLE);

                        System.out.println("LOG:: City in Mexico: " + userProfileResponseModelWu.getCity());
                        System.out.println("LOG:: State in Mexico: " + userProfileResponseModelWu.getState());
                        System.out.println("LOG:: Country in Mexico: " + countryCodes.get(userProfileResponseModelWu.getCountry()));

                        tvSourInc.setText(activity.getLanguageContent().getUserManagement().getAddBeneficiaryForm().getCity());
                        tvSourIncVal.setText(userProfileResponseModelWu.getCity());
                        tvDisbMode.setText(activity.getLanguageContent().getUserManagement().getAddBeneficiaryForm().getState());
                        tvDisbModeValue.setText(userProfileResponseModelWu.getState());
                        tvCoun.setText(activity.getLanguageContent().getUserManagement().getBeneficiaryList().getTableCountry());
                        tvCounVal.setText(countryCodes.get(userProfileResponseModelWu.getCountry()));
                        tvCurrWu.setText(activity.getLanguageContent().getUserManagement().getBeneficiaryList().getDetailsCurrency());
                        tvCurrWuVal.setText(userProfileResponseModelWu.getCurrency());
                    }
                } else {
                    // US case for a saved beneficiary: the state is shown, then the country name,
                    // then the currency.
                    LinearLayout llCurrency = view.findViewById(R.id.ll_currency_wu);
                    llCurrency.setVisibility(View.GONE);
                    tvSourInc.setText(activity.getLanguageContent().getUserManagement().getAddBeneficiaryForm().getState());
                    tvSourIncVal.setText(userProfileResponseModelWu.getState());
                    tvDisbMode.setText(activity.getLanguageContent().getUserManagement().getBeneficiaryList().getTableCountry());
                    tvDisbModeValue.setText(countryCodes.get(userProfileResponseModelWu.getCountry()));
                    tvCoun.setText(activity.getLanguageContent().getUserManagement().getBeneficiaryList().getDetailsCurrency());
                    tvCounVal.setText(userProfileResponseModelWu.getCurrency());
                }
            }
        }

        if (beneficiaryDetailsModels != null && beneficiaryDetailsModels.size() > 0) {
            // Preselects the text that Constants.getKeyByValue finds for the beneficiary's default
            // purpose code in the purpose map.
            actvPurTran.setText(Constants.getKeyByValue(activity.getPurposeTypes(), beneficiaryDetailsModels.get(0).getDefaultPurposeCode()));
            // Tapping the picker runs the adapter filter with "", so the dropdown can show every
            // entry again after a text has been set.
            actvPurTran.setOnClickListener(view -> adapter.getFilter().filter(""));
        }

        // Opened from the transactions list: You Send is prefilled with the chosen transaction's
        // lcAmount and its purpose, and a quote is then requested explicitly.
        if (bundle != null && Objects.equals(bundle.getString("FromScreen"), "Transactions")) {
            if (tranDetailsResponseModels != null && tranDetailsResponseModels.size() > 0) {
                // Bundle.getInt returns 0 when "Position" is missing, so the first transaction is
                // used in that case. A position at or past the list size skips the prefill.
                int pos = bundle.getInt("Position");

                if (pos < tranDetailsResponseModels.size()) {
                    System.out.println("LOG:: Pot name: " + tranDetailsResponseModels.get(pos).getPot());
                    System.out.println("LOG:: Pot name: " + Constants.getKeyByValue(activity.getPurposeTypes(), tranDetailsResponseModels.get(pos).getPot()));
                    System.out.println("LOG:: Lc amount: " + tranDetailsResponseModels.get(pos).getBeneficiaryFirstName());
                    System.out.println("LOG:: Lc amount: " + tranDetailsResponseModels.get(pos).getBeneficiaryId());
                    // Set before the watchers are attached, so this does not start a debounced
                    // quote; the explicit rate calls below request one instead.
                    etYouSend.setText(String.valueOf(tranDetailsResponseModels.get(pos).getLcAmount()));
                    // A purpose whose text contains "null" is treated as missing and falls back to
                    // the beneficiary's default purpose.
                    if (tranDetailsResponseModels.get(pos).getPot() != null && !tranDetailsResponseModels.get(pos).getPot().contains("null")) {
                        actvPurTran.setText(Constants.getKeyByValue(activity.getPurposeTypes(), tranDetailsResponseModels.get(pos).getPot()));
                    } else {
                        if (beneficiaryDetailsModels != null && beneficiaryDetailsModels.size() > 0) {
                            actvPurTran.setText(Constants.getKeyByValue(activity.getPurposeTypes(), beneficiaryDetailsModels.get(0).getDefaultPurposeCode()));
                        }
                    }
                }
                actvPurTran.setOnClickListener(view -> adapter.getFilter().filter(""));

                if (beneficiaryDetailsModels != null && beneficiaryDetailsModels.size() > 0 && beneficiaryDetailsModels.get(0).getBeneficiaryType() == 100 || beneficiaryDetailsModels.get(0).getBeneficiaryType() == 101) {
                    if (activity.isNetworkAvailable()) {
                        try {
                            progressBar.setVisibility(View.VISIBLE);
                            // Quotes from KWD to the beneficiary's currency for the prefilled
                            // amount. The getRates callback then writes They Receive, fcAmount and
                            // the fee lines.
                            String rates = getRates("KWD", beneficiaryDetailsModels.get(0).getCurrency(), etYouSend.getText().toString().replace(",", ""));
                            etTheyReceive.setText(rates.replace(",", ""));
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
                            // WU quote from KWD for the prefilled amount; the getWURates callback
                            // fills the screen and stores wurateResponseModel.
                            String rates = getWURates("KWD", etYouSend.getText().toString().replace(",", ""), beneficiaryDetailsModels);
                            etTheyReceive.setText(rates.replace(",", ""));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        activity.createAlert(activity, getString(R.string.no_internet_connection));
                    }
                }
            }
        }

        // Initial quote for text already in You Send, such as a prefilled transaction amount.
        // lcAmount starts as "", so any text other than "" or "." counts as changed: a prefill of
        // "25.5" starts a quote. An empty field instead makes the checkbox unclickable and
        // unchecked.
        if ((!etYouSend.getText().toString().equals("")) && (!etYouSend.getText().toString().equals(".")) && (!etYouSend.getText().toString().equals("")) && lcAmount != null && (!etYouSend.getText().toString().replace(",", "").equals(lcAmount.replace(",", "")))) {
            // The terms checkbox becomes usable only once a real amount is being quoted.
            materialCheckBox.setClickable(true);
            if (bundle != null && bundle.getString("Firstname") != null) {
                if (activity.isNetworkAvailable()) {
                    try {
                        progressBar.setVisibility(View.VISIBLE);
                        // An argument receiver is quoted against countryCodeWu and currencyCode
                        // rather than a saved beneficiary.
                        String rates = getWURatesDirect("KWD", etYouSend.getText().toString().replace(",", ""));
                        etTheyReceive.setText(rates.replace(",", ""));
                        btnSendNow.setEnabled(true);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    activity.createAlert(activity, getString(R.string.no_internet_connection));
                }

            } else if (beneficiaryDetailsModels != null && beneficiaryDetailsModels.size() > 0 && beneficiaryDetailsModels.get(0).getBeneficiaryType() == 100 || beneficiaryDetailsModels.get(0).getBeneficiaryType() == 101) {
                if (activity.isNetworkAvailable()) {
                    try {
                        progressBar.setVisibility(View.VISIBLE);
                        String rates = getRates("KWD", beneficiaryDetailsModels.get(0).getCurrency(), etYouSend.getText().toString().replace(",", ""));
                        etTheyReceive.setText(rates.replace(",", ""));
                        btnSendNow.setEnabled(true);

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
                        String rates = getWURates("KWD", etYouSend.getText().toString().replace(",", ""), beneficiaryDetailsModels);
                        etTheyReceive.setText(rates.replace(",", ""));
                        btnSendNow.setEnabled(true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    activity.createAlert(activity, getString(R.string.no_internet_connection));
                }
            }
        } else {
            materialCheckBox.setClickable(false);
            // setChecked(false) fires the listener only if the box was checked, so for types 100
            // and 101, where the box starts unchecked, isDisabled stays false.
            materialCheckBox.setChecked(false);
            btnSendNow.setEnabled(true);
        }

        // You Send watcher. Each keystroke disables Send, and the quote waits until typing pauses.
        // afterTextChanged cancels the pending runnable and posts a new one 2000 ms later. For
        // example, typing "1", "15" and "150" within two seconds sends a single request, for
        // "150", two seconds after the last key.
        etYouSend.addTextChangedListener(new TextWatcher() {

            private final long DELAY = 2000; // milliseconds
            // No-argument Handler bound to the looper of the thread creating it. initUI runs on
            // the UI thread, so the runnable also runs there and can touch views.
            private Handler handler = new Handler();
            private Runnable runnable;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit disables Send until the delayed check decides whether to quote.
                btnSendNow.setEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Remove any previous callbacks
                handler.removeCallbacks(runnable);

                // Create the new callback
                runnable = () -> {
                    // the screen may have been left within the delay
                    if (!isAdded()) return;
                    // Quotes only a real amount that differs, commas ignored, from lcAmount. When
                    // a reverse quote has just written You Send, lcAmount equals that text and
                    // this branch is skipped, so the two watchers do not trigger each other in a
                    // loop. For example, lcAmount "1,000.000" and text "1000.000" compare equal,
                    // so only Send is re-enabled.
                    if (!etYouSend.getText().toString().equals("") &&
                            !etYouSend.getText().toString().equals(".") &&
                            !etYouSend.getText().toString().equals("") &&
                            lcAmount != null && (!etYouSend.getText().toString().replace(",", "")
                                .equals(lcAmount.replace(",", "")))) {
                        // The terms checkbox becomes clickable as soon as a changed amount is
                        // quoted.
                        materialCheckBox.setClickable(true);

                        // Routes by case: an argument receiver uses getWURatesDirect, a saved type
                        // 100 or 101 uses getRates from KWD, and any other saved beneficiary uses
                        // getWURates from KWD.
                        if (bundle != null && bundle.getString("Firstname") != null) {

                            if (activity.isNetworkAvailable()) {
                                try {
                                    progressBar.setVisibility(View.VISIBLE);
                                    String rates = getWURatesDirect("KWD", etYouSend.getText().toString().replace(",", ""));
                                    etTheyReceive.setText(rates.replace(",", ""));
                                    // Send is re-enabled as soon as the request is queued, not
                                    // when the quote comes back.
                                    btnSendNow.setEnabled(true);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                activity.createAlert(activity, getString(R.string.no_internet_connection));
                            }

                        } else if (beneficiaryDetailsModels != null && beneficiaryDetailsModels.size() > 0 && (beneficiaryDetailsModels.get(0).getBeneficiaryType() == 100 || beneficiaryDetailsModels.get(0).getBeneficiaryType() == 101)) {
                            if (activity.isNetworkAvailable()) {
                                try {
                                    progressBar.setVisibility(View.VISIBLE);
                                    String rates = getRates("KWD", beneficiaryDetailsModels.get(0).getCurrency(), etYouSend.getText().toString().replace(",", ""));
                                etTheyReceive.setText(rates.replace(",", ""));
                                    btnSendNow.setEnabled(true);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            } else {
                                activity.createAlert(activity, getString(R.string.no_internet_connection));
                            }

                        } else if (beneficiaryDetailsModels != null && beneficiaryDetailsModels.size() > 0) {
                            if (activity.isNetworkAvailable()) {
                                try {
                                    progressBar.setVisibility(View.VISIBLE);
                                    String rates = getWURates("KWD", etYouSend.getText().toString().replace(",", ""), beneficiaryDetailsModels);
                                etTheyReceive.setText(rates.replace(",", ""));
                                    btnSendNow.setEnabled(true);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            } else {
                                activity.createAlert(activity, getString(R.string.no_internet_connection));
                            }
                        }
                    } else {
                        // Nothing to quote (empty, ".", or the echo of a callback's own write), so
                        // Send is simply re-enabled.
                        btnSendNow.setEnabled(true);
                    }
                };

                // Schedule the callback to run after the delay
                handler.postDelayed(runnable, DELAY);
            }
        });

        // Mirror of the You Send watcher for the receive amount. It quotes from the target
        // currency back to KWD and compares against fcAmount, so it does not re-quote a value that
        // a KWD-source callback has just written.
        etTheyReceive.addTextChangedListener(new TextWatcher() {

            private final long DELAY = 2000; // milliseconds
            // Separate handler and runnable from the You Send watcher, so a pending quote on one
            // field is not cancelled by edits to the other.
            private Handler handler = new Handler();
            private Runnable runnable;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                btnSendNow.setEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Remove any previous callbacks
                handler.removeCallbacks(runnable);
                // Create the new callback
                runnable = () -> {
                    // the screen may have been left within the delay
                    if (!isAdded()) return;
                    // Same gate as You Send, checked against fcAmount. A KWD-source callback calls
                    // setText before it assigns fcAmount, but this check runs 2000 ms later, by
                    // which time fcAmount already holds the new value.
                    if (!"".equals(etTheyReceive.getText().toString()) &&
                            !etTheyReceive.getText().toString().equals(".") && (!"".equals(etTheyReceive.getText().toString())) && fcAmount != null && (!etTheyReceive.getText().toString().replace(",", "").equals(fcAmount.replace(",", "")))) {
                        materialCheckBox.setClickable(true);

                        if (bundle != null && bundle.getString("Firstname") != null) {

                            if (activity.isNetworkAvailable()) {
                                try {
                                    progressBar.setVisibility(View.VISIBLE);
                                    // currencyCode is the source here, so getWURatesDirect sends
                                    // conversionType "FC" and its callback fills You Send and
                                    // lcAmount.
                                    String rates = getWURatesDirect(currencyCode, etTheyReceive.getText().toString().replace(",", ""));
                                    etYouSend.setText(rates.replace(",", ""));
                                    btnSendNow.setEnabled(true);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                activity.createAlert(activity, getString(R.string.no_internet_connection));
                            }

                        } else if (beneficiaryDetailsModels != null && beneficiaryDetailsModels.size() > 0 && (beneficiaryDetailsModels.get(0).getBeneficiaryType() == 100 || beneficiaryDetailsModels.get(0).getBeneficiaryType() == 101)) {
                            if (activity.isNetworkAvailable()) {
                                try {
                                    progressBar.setVisibility(View.VISIBLE);
                                    // Reverse direction, from the beneficiary's currency to KWD.
                                    // getRates then sends the amount as fcAmount with calcType
                                    // "LC" and writes You Send.
                                    String rates = getRates(beneficiaryDetailsModels.get(0).getCurrency(), "KWD", etTheyReceive.getText().toString().replace(",", ""));
                                etYouSend.setText(rates.replace(",", ""));
                                    btnSendNow.setEnabled(true);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            } else {
                                activity.createAlert(activity, getString(R.string.no_internet_connection));
                            }

                        } else if (beneficiaryDetailsModels != null && beneficiaryDetailsModels.size() > 0) {
                            if (activity.isNetworkAvailable()) {
                                try {
                                    progressBar.setVisibility(View.VISIBLE);
                                    // The raw text is passed here; getWURates removes the commas
                                    // itself before parsing.
                                    String rates = getWURates(beneficiaryDetailsModels.get(0).getCurrency(), etTheyReceive.getText().toString(), beneficiaryDetailsModels);
                                etYouSend.setText(rates.replace(",", ""));
                                    btnSendNow.setEnabled(true);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            } else {
                                activity.createAlert(activity, getString(R.string.no_internet_connection));
                            }
                        }
                    } else {
                        btnSendNow.setEnabled(true);
                    }
                };

                // Schedule the callback to run after the delay
                handler.postDelayed(runnable, DELAY);
            }

        });
    }

    /**
     * Fetches the type 601 terms in the current language and builds one TnCModel per array entry.
     * It then shows the first entry's header, with the first item of its protectYourselfFromFraud
     * text, in a dialog that only its buttons can close. A missing key in any entry throws into
     * the catch, so no dialog appears. A non-success status shows the mapped error text when one
     * exists.
     */
    private void getTnCDataOne() throws JSONException {

        LanguageApi apiInterface = Constants.getInterface();
        JSONObject paramObject = new JSONObject();
        paramObject.put("languageCode", activity.getLanguageContent().getLanguageCode());
        paramObject.put("type", 601);

        Call<String> call = apiInterface.fetchTnC(paramObject.toString());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                // Hidden before parsing, so every outcome below leaves the spinner off.
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:: " + response.body());
                if (response.body() != null) {
                    if (response.isSuccessful()) {
                        String data = response.body();
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            JSONArray termsAndConditions = jsonObject.getJSONArray("termsAndConditions");
                            String statusMessage = jsonObject.getString("statusMessage");
                            String messageCode = jsonObject.getString("messageCode");

                            if (statusMessage.equals("Success")) {

                                List<TnCModel> tnCModels = new ArrayList<>();

                                if (termsAndConditions.length() > 0) {
                                    TnCModel tnCModel;

                                    for (int i = 0; i < termsAndConditions.length(); i++) {
                                        JSONObject tnc = (JSONObject) termsAndConditions.get(i);
                                        tnCModel = new TnCModel();

                                        tnCModel.setType(tnc.getInt("type"));
                                        tnCModel.setHeader(tnc.getString("header"));
                                        tnCModel.setLanguageCode(tnc.getString("languageCode"));
                                        tnCModel.setTermsAndsConditions(tnc.getString("termsAndsConditions"));
                                        tnCModel.setProtectYourselfFromFraud(tnc.getString("protectYourselfFromFraud"));
                                        tnCModel.setWuPrivacy(tnc.getString("wuPrivacy"));
                                        tnCModel.setWuMoneyTransfer(tnc.getString("wuMoneyTransfer"));

                                        tnCModels.add(tnCModel);
                                    }
                                }
                                // An empty terms array ends here without a dialog; the get(0)
                                // calls below need at least one entry.
                                if (tnCModels.isEmpty()) return;
                                List<String> values = Constants.getDataList(tnCModels.get(0).getProtectYourselfFromFraud());
                                System.out.println("LOG:: Values size: " + values.size());

                                Dialog tnCDialog = new Dialog(activity);
                                // setCancelable(false): Back and outside touches do nothing, so
                                // only the cancel text or OK dismisses the dialog.
                                tnCDialog.setCancelable(false);
                                View tnCView = activity.getLayoutInflater().inflate(R.layout.fragment_tnc_dialog_one, null);
                                tnCDialog.setContentView(tnCView);
                                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with
                                // the height fitted to the content.
                                Objects.requireNonNull(tnCDialog.getWindow()).setLayout(-1, -2);

                                TextView tvHeader = tnCView.findViewById(R.id.tv_tnc_header);
                                TextView tvCancel = tnCView.findViewById(R.id.tv_tnc_cancel);
                                TextView tvData = tnCView.findViewById(R.id.tv_tnc_data);
                                Button btnOk = tnCView.findViewById(R.id.btn_ok_tnc);

                                btnOk.setText(activity.getLanguageContent().getCommon().getOk());
                                tnCDialog.show();
                                tvHeader.setText(tnCModels.get(0).getHeader());

                                tvHeader.setTypeface(Constants.setTypefaceHeavy(activity));
                                tvCancel.setTypeface(Constants.setTypefaceBold(activity));
                                btnOk.setTypeface(Constants.setTypefaceBold(activity));
                                tvData.setTypeface(Constants.setTypefaceRegular(activity));

                                tvCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        tnCDialog.dismiss();
                                    }
                                });

                                btnOk.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        tnCDialog.dismiss();
                                    }
                                });

                                System.out.println("LOG:: Values size: " + values.size());
                                // Only the first item of the split text is shown; values must be
                                // non-empty, or get(0) throws IndexOutOfBoundsException.
                                tvData.setText(values.get(0));

                            } else {
                                if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                    activity.createAlert(getActivity(), activity.getErrorCode(messageCode));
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
                // Transport failures show one shared alert text; HTTP errors with a null body show
                // nothing.
                activity.createAlert(getActivity(), activity.getLanguageContent().getAlerts().getAm114());
            }
        });
    }

    /**
     * First step of the terms chain behind the second terms text. It fetches the type 602 terms,
     * splits the first entry's wuPrivacy text with Constants.getDataList, and passes the items on
     * to getTnCDataThree, which fetches the type 603 terms and shows both sets together. The
     * spinner is hidden on this response and shown again for the second request; if the device is
     * offline by then, an alert replaces the dialog.
     */
    private void getTnCDataTwo() throws JSONException {

        LanguageApi apiInterface = Constants.getInterface();
        JSONObject paramObject = new JSONObject();
        paramObject.put("languageCode", activity.getLanguageContent().getLanguageCode());
        paramObject.put("type", 602);

        Call<String> call = apiInterface.fetchTnC(paramObject.toString());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:: " + response.body());
                if (response.body() != null) {
                    if (response.isSuccessful()) {
                        String data = response.body();
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            JSONArray termsAndConditions = jsonObject.getJSONArray("termsAndConditions");
                            String statusMessage = jsonObject.getString("statusMessage");
                            String messageCode = jsonObject.getString("messageCode");

                            if (statusMessage.equals("Success")) {

                                List<TnCModel> tnCModels = new ArrayList<>();

                                if (termsAndConditions.length() > 0) {
                                    TnCModel tnCModel;

                                    for (int i = 0; i < termsAndConditions.length(); i++) {
                                        JSONObject tnc = (JSONObject) termsAndConditions.get(i);
                                        tnCModel = new TnCModel();

                                        tnCModel.setType(tnc.getInt("type"));
                                        tnCModel.setHeader(tnc.getString("header"));
                                        tnCModel.setLanguageCode(tnc.getString("languageCode"));
                                        tnCModel.setTermsAndsConditions(tnc.getString("termsAndsConditions"));
                                        tnCModel.setProtectYourselfFromFraud(tnc.getString("protectYourselfFromFraud"));
                                        tnCModel.setWuPrivacy(tnc.getString("wuPrivacy"));
                                        tnCModel.setWuMoneyTransfer(tnc.getString("wuMoneyTransfer"));

                                        tnCModels.add(tnCModel);
                                    }
                                }

                                // No entries means no second request and no dialog.
                                if (tnCModels.isEmpty()) return;
                                System.out.println("LOG:: Tnc models size: " + tnCModels.get(0).getWuPrivacy());

                                List<String> values = Constants.getDataList(tnCModels.get(0).getWuPrivacy());
                                System.out.println("LOG:: Tnc values size: " + values.size());

                                if (activity.isNetworkAvailable()) {
                                    try {
                                        progressBar.setVisibility(View.VISIBLE);
                                        getTnCDataThree(values);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    activity.createAlert(getActivity(), getString(R.string.no_internet_connection));
                                }
                            } else {
                                if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                    activity.createAlert(getActivity(), activity.getErrorCode(messageCode));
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
                activity.createAlert(getActivity(), activity.getLanguageContent().getAlerts().getAm114());
            }
        });
    }

    /**
     * Fetches the type 603 terms and shows one full-screen dialog listing tncOne followed by the
     * items of the first entry's wuMoneyTransfer. That text is split by getDataListItems, and each
     * piece is split again with getDataList; a piece whose split throws is added whole. For
     * example, two tncOne items plus three pieces expanding to 1, 4 and one thrown piece give 8
     * rows.
     */
    private void getTnCDataThree(List<String> tncOne) throws JSONException {

        LanguageApi apiInterface = Constants.getInterface();
        JSONObject paramObject = new JSONObject();
        paramObject.put("languageCode", activity.getLanguageContent().getLanguageCode());
        paramObject.put("type", 603);

        Call<String> call = apiInterface.fetchTnC(paramObject.toString());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:: " + response.body());

                if (response.body() != null) {
                    if (response.isSuccessful()) {
                        String data = response.body();
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            JSONArray termsAndConditions = jsonObject.getJSONArray("termsAndConditions");
                            String statusMessage = jsonObject.getString("statusMessage");
                            String messageCode = jsonObject.getString("messageCode");

                            List<TnCModel> tnCModels;
                            List<String> newValues = new ArrayList<>();

                            if (statusMessage.equals("Success")) {
                                tnCModels = new ArrayList<>();

                                if (termsAndConditions.length() > 0) {
                                    TnCModel tnCModel;

                                    for (int i = 0; i < termsAndConditions.length(); i++) {
                                        JSONObject tnc = (JSONObject) termsAndConditions.get(i);
                                        tnCModel = new TnCModel();

                                        tnCModel.setType(tnc.getInt("type"));
                                        tnCModel.setHeader(tnc.getString("header"));
                                        tnCModel.setLanguageCode(tnc.getString("languageCode"));
                                        tnCModel.setTermsAndsConditions(tnc.getString("termsAndsConditions"));
                                        tnCModel.setProtectYourselfFromFraud(tnc.getString("protectYourselfFromFraud"));
                                        tnCModel.setWuPrivacy(tnc.getString("wuPrivacy"));
                                        tnCModel.setWuMoneyTransfer(tnc.getString("wuMoneyTransfer"));

                                        tnCModels.add(tnCModel);
                                    }
                                }
                                // tncOne is added first, so the 602 privacy items lead the list.
                                // This runs before the empty check, although that list is used
                                // only when entries exist.
                                newValues.addAll(tncOne);
                                if (tnCModels.isEmpty()) return;
                                System.out.println("LOG:: Wu money transfer one: " + tnCModels.get(0).getWuMoneyTransfer());

                                List<String> temp = Constants.getDataListItems(tnCModels.get(0).getWuMoneyTransfer());

                                System.out.println("LOG:: Wu money transfer one: " + newValues.size());
                                System.out.println("LOG:: Wu money transfer one: " + temp.size());
                                System.out.println("LOG:: Wu money transfer one: " + tnCModels.size());

                                for (int i = 0; i < temp.size(); i++) {
                                    try {
                                        List<String> vals = Constants.getDataList(temp.get(i));
                                        newValues.addAll(vals);
                                    } catch (Exception e) {
                                        newValues.add(temp.get(i));
                                    }
                                }

                                System.out.println("LOG:: Old Values size: " + tncOne);
                                System.out.println("LOG:: New Values size: " + temp.size());
                                System.out.println("LOG:: All Values size: " + newValues.size());

                                Dialog tnCDialog = new Dialog(activity);
                                tnCDialog.setCancelable(false);
                                View tnCView = activity.getLayoutInflater().inflate(R.layout.fragment_tnc_dialog, null);
                                tnCDialog.setContentView(tnCView);
                                // -1 by -1 fills the screen in both directions, unlike the wrapped
                                // height of the 601 dialog.
                                Objects.requireNonNull(tnCDialog.getWindow()).setLayout(-1, -1);

                                TextView tvHeader = tnCView.findViewById(R.id.tv_tnc_header);
                                TextView tvCancel = tnCView.findViewById(R.id.tv_tnc_cancel);
                                RecyclerView rvTnc = tnCView.findViewById(R.id.rv_tnc);

                                rvTnc.setLayoutManager(new LinearLayoutManager(activity));
                                rvTnc.setItemAnimator(new DefaultItemAnimator());
                                Button btnOk = tnCView.findViewById(R.id.btn_ok_tnc);
                                btnOk.setText(activity.getLanguageContent().getCommon().getOk());

                                tvHeader.setTypeface(Constants.setTypefaceHeavy(activity));
                                tvCancel.setTypeface(Constants.setTypefaceBold(activity));
                                btnOk.setTypeface(Constants.setTypefaceBold(activity));

                                // The header text is set after show(); it still appears, because
                                // views update while the dialog is visible.
                                tnCDialog.show();
                                tvHeader.setText(tnCModels.get(0).getHeader());

                                tvCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        tnCDialog.dismiss();
                                    }
                                });

                                btnOk.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        tnCDialog.dismiss();
                                    }
                                });

                                System.out.println("LOG:: Values size: " + newValues.size());
                                // The adapter gets the combined list. The layout manager set
                                // earlier is required for RecyclerView to lay out any rows.
                                rvTnc.setAdapter(new TermsAndConditionsAdapter(newValues, activity));
                            } else {
                                if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                    activity.createAlert(getActivity(), activity.getErrorCode(messageCode));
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
                activity.createAlert(getActivity(), activity.getLanguageContent().getAlerts().getAm114());
            }
        });
    }

    /**
     * Asks the server, with the login token, to disable beneficiary benId for the logged-in
     * registration. On a "Success" status it pops the back stack once, if there is an entry, which
     * leaves this screen. Any other status shows the mapped error when one exists. Both callbacks
     * hide the spinner.
     */
    private void disableAddBen(int benId) throws JSONException {

        LanguageApi apiInterface = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());
        JSONObject paramObject = new JSONObject();
        paramObject.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        paramObject.put("beneficiaryId", benId);
        // The disable flag is sent as a JSON boolean true.
        paramObject.put("disable", true);

        Call<String> call = apiInterface.disableBeneficiary(paramObject.toString());
        System.out.println("LOG:: Param string:: " + paramObject.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response:; " + response);
                try {
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            String data = response.body();
                            JSONObject jsonObject = new JSONObject(data);

                            String statusMessage = jsonObject.getString("statusMessage");
                            String messageCode = jsonObject.getString("messageCode");

                            if ("Success".equals(statusMessage)) {
                                // getFragmentManager is the manager that holds this fragment, so
                                // the pop removes the top entry of that stack.
                                int count = getFragmentManager().getBackStackEntryCount();
                                System.out.println("LOG:: Count:: " + count);
                                if (count > 0) {
                                    getFragmentManager().popBackStack();
                                }
                            } else {
                                if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                    activity.createAlert(getActivity(), activity.getErrorCode(messageCode));
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                progressBar.setVisibility(View.GONE);
                activity.createAlert(getActivity(), activity.getLanguageContent().getAlerts().getAm114());
            }
        });
    }

    /**
     * Requests a quote for a saved beneficiary of type 100 or 101. The amount goes on the side
     * given by sourCode: for "KWD" it is sent as lcAmount with fcAmount 0 and calcType "FC",
     * otherwise as fcAmount with lcAmount 0 and calcType "LC". For example, getRates("KWD", "INR",
     * "1,250.5") sends lcAmount 1250.5. The screen is filled by the callback; the method returns
     * data's initial element.
     */
    private String getRates(String sourCode, String targCode, String sendAmount) throws JSONException {

        String[] data = {""};
        LanguageApi apiInterface = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());
        JSONObject paramObject = new JSONObject();
        paramObject.put("sourceCurrenyCode", sourCode);
        paramObject.put("targetCurrenyCode", targCode);
        // oldTnxRef is the beneficiary's previous transaction reference, or "" when no beneficiary
        // is loaded.
        if (beneficiaryDetailsModels != null && beneficiaryDetailsModels.size() > 0) {
            paramObject.put("oldTnxRef", beneficiaryDetailsModels.get(0).getTxnRef());
        } else {
            paramObject.put("oldTnxRef", "");
        }

        if (sourCode.equals("KWD")) {
            paramObject.put("fcAmount", 0);
            // Commas are removed before parsing; text that still is not numeric throws
            // NumberFormatException before any request is made.
            paramObject.put("lcAmount", Double.parseDouble(sendAmount.replace(",", "")));
            paramObject.put("calcType", "FC");
        } else {
            paramObject.put("fcAmount", Double.parseDouble(sendAmount.replace(",", "")));
            paramObject.put("lcAmount", 0);
            paramObject.put("calcType", "LC");
        }

        Call<String> call = apiInterface.getRates2(paramObject.toString());
        System.out.println("LOG:: Param string:: " + paramObject.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                // The spinner is hidden before anything else, so a parse error below still leaves
                // it off.
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response:; " + response);
                try {
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            String data = response.body();
                            JSONObject jsonObject = new JSONObject(data);

                            String statusMessage = jsonObject.getString("statusMessage");
                            String messageCode = jsonObject.getString("messageCode");

                            if ("Success".equals(statusMessage)) {
                                Gson gson = new Gson();
                                // The whole body becomes rateResponseModel, which postTransaction
                                // reads later. It is replaced only on a "Success" status, so a
                                // failed quote keeps the previous one.
                                rateResponseModel = gson.fromJson(response.body(), RateResponseModel.class);

                                // A KWD source means the user typed You Send, so the foreign
                                // amount fills They Receive and fcAmount. Otherwise the KWD amount
                                // fills You Send and lcAmount. The setText starts the other
                                // watcher's 2000 ms timer, and the stored value assigned on the
                                // next line is ready long before that check runs.
                                if (sourCode.equals("KWD")) {
                                    etTheyReceive.setText(rateResponseModel.getFc().replace(",", ""));
                                    fcAmount = rateResponseModel.getFc();
                                    // Rate line: for a target of "INR" and a rate of "0.0039", it
                                    // reads "1 INR = 0.0039 KWD".
                                    tvConv.setText("1 " + targCode + " = " + rateResponseModel.getRate() + " KWD");

                                } else {
                                    etYouSend.setText(rateResponseModel.getLc().replace(",", ""));
                                    lcAmount = rateResponseModel.getLc();
                                    tvConv.setText("1 " + sourCode + " = " + rateResponseModel.getRate() + " KWD");
                                }

                                if (rateResponseModel.getRate() != null) {
                                    if (Double.parseDouble(rateResponseModel.getRate()) != 0) {
                                        Double.parseDouble(rateResponseModel.getRate());
                                    }
                                }

                                // The conversion, fee and total views start hidden and appear only
                                // after the first successful quote.
                                tvConv.setVisibility(View.VISIBLE);
                                tvFeeCharges.setVisibility(View.VISIBLE);
                                tvYouPay.setVisibility(View.VISIBLE);
                                tvFreeChargeValue.setVisibility(View.VISIBLE);
                                rlFeeRate.setVisibility(View.VISIBLE);
                                // Fee and net total are shown with commas removed and a KWD
                                // suffix; a commAmount of "1.000" shows as the commission label
                                // followed by ": 1.000 KWD".
                                tvFeeCharges.setText(activity.getLanguageContent().getUserManagement().getBeneficiaryList().getCommission() + ": " + rateResponseModel.getCommAmount().replace(",", "") + " KWD");
                                tvRate.setText(activity.getLanguageContent().getUserManagement().getBeneficiaryList().getRate() + ": " + rateResponseModel.getRate());
                                activity.getLanguageContent().getUserManagement().getRateCalculatorForm().getYou_pay_only();
                                Constants.round(Double.parseDouble(rateResponseModel.getNetLCAmt().replace(",", "")), 3);
                                tvFreeChargeValue.setText(rateResponseModel.getNetLCAmt().replace(",", "") + " KWD");

                                // Filters set here affect only later setText calls, not the texts
                                // just written.
                                tvConv.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3), new InputFilter.LengthFilter(50)});
                                tvFeeCharges.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3), new InputFilter.LengthFilter(50)});
                                tvRate.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(9), new InputFilter.LengthFilter(50)});
                                tvFreeChargeValue.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3), new InputFilter.LengthFilter(50)});

                            } else {
                                if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                    activity.createAlert(getActivity(), activity.getErrorCode(messageCode));
                                } else {
                                    // With no mapped error text, the raw status message is shown,
                                    // unlike the terms and countries calls, which then show
                                    // nothing.
                                    activity.createAlert(getActivity(), statusMessage);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                progressBar.setVisibility(View.GONE);
                activity.createAlert(getActivity(), activity.getLanguageContent().getAlerts().getAm114());
            }
        });

        return data[0];
    }

    /**
     * Fetches the country list in the current language and fills the three lookup maps and the
     * source currency label. Since initUI has already run, it then repeats the receiver layout
     * with country names now resolvable, sets the target currency name and code, and loads the
     * flag bitmaps from assets. The argument case applies when countryCode is non-empty and
     * currencyCode is set, and only the arguments assign those two fields; otherwise saved
     * beneficiary 0 is used.
     */
    private void getCountries() throws JSONException {

        LanguageApi apiInterface = Constants.getInterface();
        JSONObject params = new JSONObject();
        params.put("languageCode", activity.getLanguageContent().getLanguageCode());
        // The request asks for type 0 in the current language code.
        params.put("type", 0);

        Call<String> call = apiInterface.fetchCountries(params.toString());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());

                try {
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            String data = response.body();
                            JSONObject jsonObject = new JSONObject(data);

                            String statusMessage = jsonObject.getString("statusMessage");
                            String messageCode = jsonObject.getString("messageCode");

                            if ("Success".equals(statusMessage)) {
                                // Json array object
                                JSONArray jsonArray = jsonObject.getJSONArray("countriesList");
                                ArrayList<CountryFlagModel> models = new ArrayList<>();

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Each entry fills all three maps; a repeated key keeps the
                                    // value of the last entry with that key.
                                    countries.put(jsonArray.getJSONObject(i).getString("countryCurrency"), jsonArray.getJSONObject(i).getString("countryName"));
                                    currencyNames.put(jsonArray.getJSONObject(i).getString("countryCurrency"), jsonArray.getJSONObject(i).getString("currencyName"));
                                    countryCodes.put(jsonArray.getJSONObject(i).getString("countryCode"), jsonArray.getJSONObject(i).getString("countryName"));

                                    CountryFlagModel model = new CountryFlagModel();
                                    model.countryName = jsonArray.getJSONObject(i).getString("countryName");
                                    model.currencyName = jsonArray.getJSONObject(i).getString("currencyName");
                                    model.currencyCode = jsonArray.getJSONObject(i).getString("countryCurrency");

                                    models.add(model);
                                }

                                // The source side is always KWD: its label comes from
                                // currencyNames, and below it gets the "kw.png" flag.
                                tvSourceCur.setText(currencyNames.get("KWD"));

                                if (countryCode != null && !"".equals(countryCode) && currencyCode != null) {
                                    // Same three-way layout choice as in initUI, repeated here
                                    // after the maps are filled.
                                    if ((!countryCode.equals("US") && !countryCode.equals("USA") && !countryCode.equalsIgnoreCase("United States")) || state == null) {
                                        if ((!countryCode.equals("MX") && !countryCode.equals("MXN") && !countryCode.equals("Mexico")) || city == null || state == null) {
                                            LinearLayout llCurrency = view.findViewById(R.id.ll_currency_wu);
                                            llCurrency.setVisibility(View.GONE);

                                            tvSourInc.setText(activity.getLanguageContent().getUserManagement().getBeneficiaryList().getTableCountry());
                                            tvSourIncVal.setText(countryCode);
                                            tvDisbMode.setVisibility(View.GONE);
                                            tvDisbModeValue.setVisibility(View.GONE);
                                            tvCoun.setText(activity.getLanguageContent().getUserManagement().getBeneficiaryList().getDetailsCurrency());
                                            tvCounVal.setText(currency);
                                        } else {
                                            LinearLayout llCurrency = view.findViewById(R.id.ll_currency_wu);
                                            llCurrency.setVisibility(View.VISIBLE);

                                            tvSourInc.setText(activity.getLanguageContent().getUserManagement().getAddBeneficiaryForm().getCity());
                                            tvSourIncVal.setText(city);
                                            tvDisbMode.setText(activity.getLanguageContent().getUserManagement().getAddBeneficiaryForm().getState());
                                            tvDisbModeValue.setText(state);
                                            tvCoun.setText(activity.getLanguageContent().getUserManagement().getBeneficiaryList().getTableCountry());
                                            tvCounVal.setText(countryCode);
                                            tvCurrWu.setText(activity.getLanguageContent().getUserManagement().getBeneficiaryList().getDetailsCurrency());
                                            tvCurrWuVal.setText(currency);
                                        }
                                    } else {
                                        LinearLayout llCurrency = view.findViewById(R.id.ll_currency_wu);
                                        llCurrency.setVisibility(View.GONE);
                                        tvSourInc.setText(activity.getLanguageContent().getUserManagement().getAddBeneficiaryForm().getState());
                                        tvSourIncVal.setText(state);
                                        tvDisbMode.setText(activity.getLanguageContent().getUserManagement().getBeneficiaryList().getDetailsCurrency());
                                        tvDisbModeValue.setText(countryCode);
                                        tvCoun.setText(activity.getLanguageContent().getUserManagement().getBeneficiaryList().getDetailsCurrency());
                                        tvCounVal.setText(currency);
                                    }

                                    // MXN gets a fixed upper-case name; other codes show the
                                    // currencyName argument, not the value from the map.
                                    if (currencyCode.equals("MXN")) {
                                        tvTarCur.setText("MEXICAN PESO");
                                    } else if (currencyCode != null) {
                                        System.out.println("LOG:: Currency name: " + currencyName);
                                        tvTarCur.setText(currencyName);
                                    }

                                    // The receive code label comes from the currency argument;
                                    // Send later posts with this label's text as the target
                                    // currency.
                                    tvReceive.setText(currencyCode);

                                    ivSourFlag.setImageBitmap(Constants.getBitmapFromAssetByCountryCode(activity, "kw.png"));

                                    // The flag asset name comes from countryCodeWu: lower-cased,
                                    // with spaces and dots turned into hyphens, plus ".png". "MX"
                                    // gives "mx.png" and "United States" gives
                                    // "united-states.png". A null bitmap hides the target flag but
                                    // keeps its space (INVISIBLE).
                                    if (Constants.getBitmapFromAssetByCountryCode(activity, countryCodeWu.toLowerCase().replace(" ", "-").replace(".", "-") + ".png") != null) {
                                        ivTargFlag.setVisibility(View.VISIBLE);
                                        ivTargFlag.setImageBitmap(Constants.getBitmapFromAssetByCountryCode(activity, countryCodeWu.toLowerCase().replace(" ", "-").replace(".", "-") + ".png"));
                                        ivTargFlag.setImageBitmap(Constants.getBitmapFromAssetByCountryCode(activity, countryCodeWu.toLowerCase().replace(" ", "-").replace(".", "-") + ".png"));

                                    } else {
                                        ivTargFlag.setVisibility(View.INVISIBLE);
                                    }
                                } else if (beneficiaryDetailsModels != null && beneficiaryDetailsModels.size() > 0) {
                                    // Saved-beneficiary version of the same layout choice, now
                                    // with countryCodes filled, so the country names resolve.
                                    if ((!beneficiaryDetailsModels.get(0).getCountry().equals("US") &&
                                            !beneficiaryDetailsModels.get(0).getCountry().equals("USA") &&
                                            !beneficiaryDetailsModels.get(0).getCountry().equalsIgnoreCase("United States")) ||
                                            beneficiaryDetailsModels.get(0).getState() == null) {
                                        if ((!beneficiaryDetailsModels.get(0).getCountry().equals("MX")
                                                && !beneficiaryDetailsModels.get(0).getCountry().equals("Mexico"))
                                                || beneficiaryDetailsModels.get(0).getCity() == null
                                                || beneficiaryDetailsModels.get(0).getState() == null) {
                                            LinearLayout llCurrency = view.findViewById(R.id.ll_currency_wu);
                                            llCurrency.setVisibility(View.GONE);

                                            tvSourInc.setText(activity.getLanguageContent().getUserManagement().getBeneficiaryList().getTableCountry());
                                            tvSourIncVal.setText(countryCodes.get(beneficiaryDetailsModels.get(0).getCountry()));
                                            tvDisbMode.setVisibility(View.GONE);
                                            tvDisbModeValue.setVisibility(View.GONE);
                                            tvCoun.setText(activity.getLanguageContent().getUserManagement().getBeneficiaryList().getDetailsCurrency());
                                            tvCounVal.setText(beneficiaryDetailsModels.get(0).getCurrency());
                                        } else {

                                            LinearLayout llCurrency = view.findViewById(R.id.ll_currency_wu);
                                            llCurrency.setVisibility(View.VISIBLE);

                                            System.out.println("LOG:: City in Mexico: " + beneficiaryDetailsModels.get(0).getCity());
                                            System.out.println("LOG:: State in Mexico: " + beneficiaryDetailsModels.get(0).getState());
                                            System.out.println("LOG:: Country in Mexico: " + countryCodes.get(beneficiaryDetailsModels.get(0).getCountry()));

                                            tvSourInc.setText(activity.getLanguageContent().getUserManagement().getAddBeneficiaryForm().getCity());
                                            tvSourIncVal.setText(beneficiaryDetailsModels.get(0).getCity());
                                            tvDisbMode.setText(activity.getLanguageContent().getUserManagement().getAddBeneficiaryForm().getState());
                                            tvDisbModeValue.setText(beneficiaryDetailsModels.get(0).getState());
                                            tvCoun.setText(activity.getLanguageContent().getUserManagement().getBeneficiaryList().getTableCountry());
                                            tvCounVal.setText(countryCodes.get(beneficiaryDetailsModels.get(0).getCountry()));
                                            tvCurrWu.setText(activity.getLanguageContent().getUserManagement().getBeneficiaryList().getDetailsCurrency());
                                            tvCurrWuVal.setText(beneficiaryDetailsModels.get(0).getCurrency());
                                        }
                                    } else {
                                        LinearLayout llCurrency = view.findViewById(R.id.ll_currency_wu);
                                        llCurrency.setVisibility(View.GONE);
                                        tvSourInc.setText(activity.getLanguageContent().getUserManagement().getAddBeneficiaryForm().getState());
                                        tvSourIncVal.setText(beneficiaryDetailsModels.get(0).getState());
                                        tvDisbMode.setText(activity.getLanguageContent().getUserManagement().getBeneficiaryList().getTableCountry());
                                        tvDisbModeValue.setText(countryCodes.get(beneficiaryDetailsModels.get(0).getCountry()));
                                        tvCoun.setText(activity.getLanguageContent().getUserManagement().getBeneficiaryList().getDetailsCurrency());
                                        tvCounVal.setText(beneficiaryDetailsModels.get(0).getCurrency());
                                    }

                                    // Walks every currency key. The target name becomes "Mexican
                                    // Peso" for MXN, or the currencyNames entry whose key equals
                                    // the beneficiary's currency. With no match, the label keeps
                                    // its earlier text.
                                    for (String keys : countries.keySet()) {
                                        System.out.println("LOG:: Country name:: " + keys);
                                        System.out.println("LOG:: Country currency:: " + beneficiaryDetailsModels.get(0).getCurrency());
                                        if (beneficiaryDetailsModels != null && beneficiaryDetailsModels.get(0).getCurrency().equals("MXN")) {
                                            tvTarCur.setText("Mexican Peso");
                                        } else if (beneficiaryDetailsModels != null && keys.equals(beneficiaryDetailsModels.get(0).getCurrency())) {
                                            System.out.println("LOG:: Country name api:: " + currencyNames.get(keys));
                                            tvTarCur.setText(currencyNames.get(keys));
                                        }
                                    }

                                    // The beneficiary's flag uses its country field with the same
                                    // name transform as above. Without a country, both flags are
                                    // hidden.
                                    if (beneficiaryDetailsModels != null && beneficiaryDetailsModels.get(0).getCountry() != null) {
                                        System.out.println("LOG:: Country name: " + beneficiaryDetailsModels.get(0).getCountry().toLowerCase() + " Currency name: " + beneficiaryDetailsModels.get(0).getCurrency());
                                        ivSourFlag.setImageBitmap(Constants.getBitmapFromAssetByCountryCode(activity, "kw.png"));

                                        if (Constants.getBitmapFromAssetByCountryCode(activity, beneficiaryDetailsModels.get(0).getCountry().toLowerCase().replace(" ", "-").replace(".", "-") + ".png") != null) {
                                            ivTargFlag.setVisibility(View.VISIBLE);
                                            ivTargFlag.setImageBitmap(Constants.getBitmapFromAssetByCountryCode(activity, beneficiaryDetailsModels.get(0).getCountry().toLowerCase().replace(" ", "-").replace(".", "-") + ".png"));
                                            ivTargFlag.setImageBitmap(Constants.getBitmapFromAssetByCountryCode(activity, beneficiaryDetailsModels.get(0).getCountry().toLowerCase().replace(" ", "-").replace(".", "-") + ".png"));

                                        } else {
                                            ivTargFlag.setVisibility(View.INVISIBLE);
                                        }
                                    } else {
                                        ivSourFlag.setVisibility(View.INVISIBLE);
                                        ivTargFlag.setVisibility(View.INVISIBLE);
                                    }
                                }
                            } else {
                                // Only a mapped error text is shown; an unknown message code
                                // leaves the screen silent.
                                if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                    activity.createAlert(getActivity(), activity.getErrorCode(messageCode));
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                progressBar.setVisibility(View.GONE);
                activity.createAlert(getActivity(), activity.getLanguageContent().getAlerts().getAm114());
            }
        });
    }

    /**
     * Posts a transfer to a saved beneficiary using the amounts, commission and rate from the last
     * getRates quote, with commas removed before parsing. Without a beneficiary it fills fixed
     * defaults (id 0, type 100, source of income "SAL", empty account fields). Without a quote it
     * adds no fields at all. On status true it opens the payment WebViewFragment for txnRefNo;
     * otherwise it shows the mapped error or the status message.
     */
    private void postTransaction(String sourceCurr, String targetCurr) throws JSONException {

        LanguageApi apiInterface = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());
        System.out.println("LOG:: Purpose types: " + activity.getPurposeTypes());
        JSONObject paramObject = new JSONObject();

        // The amounts come from rateResponseModel rather than the edit fields, so they reflect the
        // last successful quote.
        if (beneficiaryDetailsModels != null && beneficiaryDetailsModels.size() > 0 && rateResponseModel != null) {
            paramObject.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
            paramObject.put("beneficiaryId", beneficiaryDetailsModels.get(0).getBeneficiaryId());
            paramObject.put("beneficiaryType", beneficiaryDetailsModels.get(0).getBeneficiaryType());
            paramObject.put("oldTnxRef", beneficiaryDetailsModels.get(0).getTxnRef());
            paramObject.put("remID", beneficiaryDetailsModels.get(0).getRemID());
            // benID arrives as a string and must parse as an int, or Integer.parseInt throws
            // NumberFormatException before anything is sent.
            paramObject.put("benID", Integer.parseInt(beneficiaryDetailsModels.get(0).getBenID()));
            paramObject.put("fcAmount", Double.parseDouble(rateResponseModel.getFc().replace(",", "")));
            paramObject.put("lcAmount", Double.parseDouble(rateResponseModel.getLc().replace(",", "")));
            paramObject.put("totalLCAmount", Double.parseDouble(rateResponseModel.getNetLCAmt().replace(",", "")));
            paramObject.put("commission", Double.parseDouble(rateResponseModel.getCommAmount().replace(",", "")));
            paramObject.put("rate", Double.parseDouble(rateResponseModel.getRate().replace(",", "")));
            paramObject.put("sourceCurrenyCode", sourceCurr);
            paramObject.put("targetCurrenyCode", targetCurr);
            // distributorRef, getUserDetails, dump, postTransactionType and loginSource are fixed
            // values, sent unchanged on every post.
            paramObject.put("distributorRef", "10000000000000000001");
            paramObject.put("getUserDetails", 1);
            paramObject.put("dump", "Y");
            paramObject.put("soi", beneficiaryDetailsModels.get(0).getSourceOfIncome());
            // pot is the code for the purpose label shown. A label missing from the map gives
            // null, and JSONObject.put with a null value removes the key, so pot is then left out.
            paramObject.put("pot", activity.getPurposeTypes().get(actvPurTran.getText().toString()));
            paramObject.put("disbursalMode", beneficiaryDetailsModels.get(0).getDisbursalMode());
            paramObject.put("postTransactionType", 2);

            if (sourceCurr.equals("KWD")) {
                // calcType follows the same rule as in getRates: "FC" when the source is KWD.
                paramObject.put("calcType", "FC");
            } else {
                paramObject.put("calcType", "LC");
            }

            paramObject.put("accountNumber", beneficiaryDetailsModels.get(0).getAccountNumber());
            paramObject.put("branchName", beneficiaryDetailsModels.get(0).getBranchName());
            paramObject.put("potName", actvPurTran.getText().toString());
            paramObject.put("loginSource", 2);
            // ipAddr is read as it stands now, so it is "" if the IP lookup has not finished.
            paramObject.put("IPAddress", ipAddr);
        } else {
            if (rateResponseModel != null) {
                paramObject.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
                paramObject.put("beneficiaryId", 0);
                paramObject.put("beneficiaryType", 100);
                paramObject.put("oldTnxRef", "");
                paramObject.put("remID", "");
                paramObject.put("benID", "");
                paramObject.put("fcAmount", Double.parseDouble(rateResponseModel.getFc().replace(",", "")));
                paramObject.put("lcAmount", Double.parseDouble(rateResponseModel.getLc().replace(",", "")));
                paramObject.put("totalLCAmount", Double.parseDouble(rateResponseModel.getNetLCAmt().replace(",", "")));
                paramObject.put("commission", Double.parseDouble(rateResponseModel.getCommAmount().replace(",", "")));
                paramObject.put("rate", Double.parseDouble(rateResponseModel.getRate().replace(",", "")));
                paramObject.put("sourceCurrenyCode", sourceCurr);
                paramObject.put("targetCurrenyCode", targetCurr);
                paramObject.put("distributorRef", "10000000000000000001");
                paramObject.put("getUserDetails", 1);
                paramObject.put("dump", "Y");
                paramObject.put("soi", "SAL");
                paramObject.put("pot", activity.getPurposeTypes().get(actvPurTran.getText().toString()));
                paramObject.put("disbursalMode", "");
                paramObject.put("postTransactionType", 2);

                if (sourceCurr.equals("KWD")) {
                    paramObject.put("calcType", "FC");
                } else {
                    paramObject.put("calcType", "LC");
                }

                paramObject.put("accountNumber", "");
                paramObject.put("branchName", "");
                paramObject.put("potName", actvPurTran.getText().toString());
                paramObject.put("loginSource", 2);
                paramObject.put("IPAddress", ipAddr);
            }
        }

        Call<String> call = apiInterface.postTransaction(paramObject.toString());
        System.out.println("LOG:: Param string:: " + paramObject.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response:; " + response);
                // The inputs are re-enabled before parsing, so the user can retry whatever the
                // outcome.
                etYouSend.setEnabled(true);
                etTheyReceive.setEnabled(true);
                btnSendNow.setEnabled(true);

                try {
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            String data = response.body();
                            JSONObject jsonObject = new JSONObject(data);

                            String statusMessage = jsonObject.getString("statusMessage");
                            String messageCode = jsonObject.getString("messageCode");
                            // status and txnRefNo must both be present. A missing key throws
                            // JSONException into the catch, and then neither the page nor an alert
                            // appears.
                            boolean status = jsonObject.getBoolean("status");
                            String txnRefNo = jsonObject.getString("txnRefNo");

                            if (status) {

                                try {
                                    FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                                    Bundle bundle = new Bundle();
                                    // The payment page URL ends with the transaction reference.
                                    // The WebViewFragment also gets the reference and a
                                    // beneficiary id of 0 as arguments.
                                    bundle.putString("Url", "https://payments.example/paygate/paymentrequest?tid=" + txnRefNo);
                                    bundle.putString("TransactionId", txnRefNo);
                                    bundle.putInt("BeneficiaryId", 0);

                                    WebViewFragment webView = new WebViewFragment();
                                    webView.setArguments(bundle);
                                    // The page is added on top in frag_beneficiary and placed on
                                    // the back stack, so Back returns to this screen.
                                    // commitAllowingStateLoss still commits after the activity
                                    // state has been saved, where commit would throw
                                    // IllegalStateException.
                                    fragmentTransaction.add(R.id.frag_beneficiary, webView, "webViewFragment").addToBackStack("webViewFragment");
                                    fragmentTransaction.commitAllowingStateLoss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                    activity.createAlert(activity, activity.getErrorCode(messageCode));
                                } else {
                                    activity.createAlert(activity, statusMessage);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                // On a transport failure the same controls are re-enabled, so Send can be tried
                // again.
                progressBar.setVisibility(View.GONE);
                etYouSend.setEnabled(true);
                etTheyReceive.setEnabled(true);
                btnSendNow.setEnabled(true);
                activity.createAlert(activity, activity.getLanguageContent().getAlerts().getAm114());
            }
        });
    }

    /**
     * Requests a WU quote for saved beneficiary 0, whose country and currency are the receiver;
     * the list must be non-empty, or get(0) throws. conversionType is "LC" for a KWD source and
     * "FC" otherwise, and sendAmount is the amount with commas removed, so "2,000" becomes 2000.0.
     * The callback stores wurateResponseModel for wupostTransaction and writes the opposite amount
     * field; the method returns data's initial element.
     */
    private String getWURates(String sourCode, String sendAmount, List<BeneficiariesResponseList> beneficiaryDetails) throws JSONException {

        String[] data = {""};
        LanguageApi apiInterface = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());
        System.out.println("LOG:: Country code:; " + beneficiaryDetails.get(0).getCountry());
        System.out.println("LOG:: Currency code:; " + beneficiaryDetails.get(0).getCurrency());
        JSONObject paramObject = new JSONObject();
        paramObject.put("sendAmount", Double.parseDouble(sendAmount.replace(",", "")));
        if (sourCode.equals("KWD")) {
            paramObject.put("conversionType", "LC");
        } else {
            paramObject.put("conversionType", "FC");
        }
        paramObject.put("receiverCountryCode", beneficiaryDetails.get(0).getCountry());
        paramObject.put("receiverCurrencyCode", beneficiaryDetails.get(0).getCurrency());
        // An empty promo code is sent with every quote.
        paramObject.put("promoCode", "");

        Call<String> call = apiInterface.getWURateCalculator(paramObject.toString());
        System.out.println("LOG:: Param string:: " + paramObject.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response:; " + response);
                try {
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            String data = response.body();
                            JSONObject jsonObject = new JSONObject(data);

                            String statusMessage = jsonObject.getString("statusMessage");
                            String messageCode = jsonObject.getString("messageCode");

                            // Success here is judged by statusMessage, while getWURatesDirect
                            // checks the boolean "status" field.
                            if ("Success".equals(statusMessage)) {
                                Gson gson = new Gson();
                                wurateResponseModel = gson.fromJson(response.body(), WURateResponseModel.class);

                                // Same direction rule as getRates: a KWD source fills They Receive
                                // and fcAmount from the destination principal, otherwise You Send
                                // and lcAmount from the originator's principal.
                                if (sourCode.equals("KWD")) {
                                    etTheyReceive.setText(wurateResponseModel.getDestinationPrincipalAmount().replace(",", ""));
                                    fcAmount = wurateResponseModel.getDestinationPrincipalAmount();
                                } else {
                                    etYouSend.setText(wurateResponseModel.getOriginatorsPrincipalAmount().replace(",", ""));
                                    lcAmount = wurateResponseModel.getOriginatorsPrincipalAmount();
                                }

                                tvConv.setVisibility(View.VISIBLE);
                                tvFeeCharges.setVisibility(View.VISIBLE);
                                tvYouPay.setVisibility(View.VISIBLE);
                                tvFreeChargeValue.setVisibility(View.VISIBLE);
                                rlFeeRate.setVisibility(View.VISIBLE);

                                if (beneficiaryDetailsModels != null && beneficiaryDetailsModels.size() > 0) {
                                    // The rate line shows 1 KWD in the beneficiary's currency,
                                    // formatted through Constants.round with 9. With no
                                    // beneficiary, the currency part is blank.
                                    tvConv.setText("1 KWD = " + Constants.round(Double.parseDouble(wurateResponseModel.getConversionRate().replace(",", "")), 9) + " " + beneficiaryDetailsModels.get(0).getCurrency());
                                } else {
                                    tvConv.setText("1 KWD = " + Constants.round(Double.parseDouble(wurateResponseModel.getConversionRate().replace(",", "")), 9) + " ");
                                }
                                // The sender fee is shown as the commission, with commas removed
                                // and a KWD suffix.
                                tvFeeCharges.setText(activity.getLanguageContent().getUserManagement().getBeneficiaryList().getCommission() + ": " + wurateResponseModel.getSenderFee().replace(",", "") + " KWD");
                                activity.getLanguageContent().getUserManagement().getRateCalculatorForm().getYou_pay_only();
                                Constants.round(Double.parseDouble(wurateResponseModel.getGrossTotalAmount().replace(",", "")), 3);
                                // The rate label is blanked for a null rate, the text "0", or any
                                // text that parses to zero, such as "0.00".
                                if (wurateResponseModel.getConversionRate() != null && !wurateResponseModel.getConversionRate().equals("0") && Double.parseDouble(wurateResponseModel.getConversionRate()) != 0) {
                                    tvRate.setText(activity.getLanguageContent().getUserManagement().getBeneficiaryList().getRate() + ": " + Constants.round(Double.parseDouble(wurateResponseModel.getConversionRate()), 9));
                                } else {
                                    tvRate.setText("");
                                }

                                // The gross total is the amount shown under "you pay only", with a
                                // KWD suffix.
                                tvFreeChargeValue.setText(wurateResponseModel.getGrossTotalAmount().replace(",", "") + " KWD");

                                // Unlike getRates and getWURatesDirect, the conversion line here
                                // gets a nine-digit decimal filter for later texts.
                                tvConv.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(9), new InputFilter.LengthFilter(50)});
                                tvFeeCharges.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3), new InputFilter.LengthFilter(50)});
                                tvRate.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(9), new InputFilter.LengthFilter(50)});
                                tvFreeChargeValue.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3), new InputFilter.LengthFilter(50)});
                            } else {
                                if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                    activity.createAlert(getActivity(), activity.getErrorCode(messageCode));
                                } else {
                                    activity.createAlert(getActivity(), statusMessage);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                progressBar.setVisibility(View.GONE);
                activity.createAlert(activity, activity.getLanguageContent().getAlerts().getAm114());
            }
        });

        return data[0];
    }

    /**
     * Quote for an argument receiver: the receiver country is countryCodeWu and the currency is
     * currencyCode; otherwise it is built like getWURates. Success is judged by the boolean
     * "status" rather than statusMessage. The callback fills the same fields and
     * wurateResponseModel, and takes the currency on the rate line from currencyCode, from saved
     * beneficiary 0, or leaves it blank.
     */
    private String getWURatesDirect(String sourCode, String sendAmount) throws JSONException {

        String[] data = {""};
        LanguageApi apiInterface = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());

        System.out.println("LOG:: Country code:; " + countryCodeWu);
        System.out.println("LOG:: Currency code:; " + currencyCode);
        JSONObject paramObject = new JSONObject();
        paramObject.put("sendAmount", Double.parseDouble(sendAmount.replace(",", "")));

        if (sourCode.equals("KWD")) {
            // conversionType is "LC" for a KWD source, as in getWURates.
            paramObject.put("conversionType", "LC");
        } else {
            paramObject.put("conversionType", "FC");
        }

        paramObject.put("receiverCountryCode", countryCodeWu);
        paramObject.put("receiverCurrencyCode", currencyCode);
        paramObject.put("promoCode", "");

        Call<String> call = apiInterface.getWURateCalculator(paramObject.toString());
        System.out.println("LOG:: Param string:: " + paramObject.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response:; " + response);

                try {
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            String data = response.body();
                            JSONObject jsonObject = new JSONObject(data);

                            String statusMessage = jsonObject.getString("statusMessage");
                            String messageCode = jsonObject.getString("messageCode");
                            // "status" is read unconditionally; a response without it throws into
                            // the catch, and nothing on screen changes.
                            boolean status = jsonObject.getBoolean("status");

                            if (status) {
                                Gson gson = new Gson();
                                wurateResponseModel = gson.fromJson(response.body(), WURateResponseModel.class);

                                if (sourCode.equals("KWD")) {
                                    etTheyReceive.setText(wurateResponseModel.getDestinationPrincipalAmount().replace(",", ""));
                                    fcAmount = wurateResponseModel.getDestinationPrincipalAmount();
                                } else {
                                    etYouSend.setText(wurateResponseModel.getOriginatorsPrincipalAmount().replace(",", ""));
                                    lcAmount = wurateResponseModel.getOriginatorsPrincipalAmount();
                                }

                                tvConv.setVisibility(View.VISIBLE);
                                tvFeeCharges.setVisibility(View.VISIBLE);
                                tvYouPay.setVisibility(View.VISIBLE);
                                tvFreeChargeValue.setVisibility(View.VISIBLE);
                                rlFeeRate.setVisibility(View.VISIBLE);

                                // countryCodeWu is set only for argument receivers, so their own
                                // currency code labels the rate line.
                                if (countryCodeWu != null) {
                                    tvConv.setText("1 KWD = " + Constants.round(Double.parseDouble(wurateResponseModel.getConversionRate().replace(",", "")), 9) + " " + currencyCode);
                                } else if (beneficiaryDetailsModels != null && beneficiaryDetailsModels.size() > 0) {
                                    tvConv.setText("1 KWD = " + Constants.round(Double.parseDouble(wurateResponseModel.getConversionRate().replace(",", "")), 9) + " " + beneficiaryDetailsModels.get(0).getCurrency());
                                } else {
                                    tvConv.setText("1 KWD = " + Constants.round(Double.parseDouble(wurateResponseModel.getConversionRate().replace(",", "")), 9) + " ");
                                }

                                if (wurateResponseModel.getConversionRate() != null && !wurateResponseModel.getConversionRate().equals("0") && Double.parseDouble(wurateResponseModel.getConversionRate()) != 0) {
                                    tvRate.setText(activity.getLanguageContent().getUserManagement().getBeneficiaryList().getRate() + ": " + Constants.round(Double.parseDouble(wurateResponseModel.getConversionRate()), 9));
                                } else {
                                    tvRate.setText("");
                                }

                                tvFeeCharges.setText(activity.getLanguageContent().getUserManagement().getBeneficiaryList().getCommission() + ": " + wurateResponseModel.getSenderFee().replace(",", "") + " KWD");
                                activity.getLanguageContent().getUserManagement().getRateCalculatorForm().getYou_pay_only();
                                // The total is parsed and the result discarded, so a non-numeric
                                // gross total throws NumberFormatException here.
                                Double.parseDouble(wurateResponseModel.getGrossTotalAmount().replace(",", ""));
                                tvFreeChargeValue.setText(wurateResponseModel.getGrossTotalAmount().replace(",", "") + " KWD");

                                tvConv.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3), new InputFilter.LengthFilter(50)});
                                tvFeeCharges.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3), new InputFilter.LengthFilter(50)});
                                tvRate.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(9), new InputFilter.LengthFilter(50)});
                                tvFreeChargeValue.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3), new InputFilter.LengthFilter(50)});
                            } else {
                                if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                    activity.createAlert(activity, activity.getErrorCode(messageCode));
                                } else {
                                    activity.createAlert(activity, statusMessage);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                progressBar.setVisibility(View.GONE);
                activity.createAlert(activity, activity.getLanguageContent().getAlerts().getAm114());
            }
        });

        return data[0];
    }

    /**
     * Posts a WU transfer built from wurateResponseModel, which must already hold a quote because
     * its amounts are parsed unguarded. A non-null countryCodeWu sends the argument receiver as a
     * new beneficiary (type 102, remitterIdType "CI", isNewBeneficiary true). Otherwise saved
     * beneficiary 0 is sent, or empty receiver fields with type 100 when there is none. potName,
     * loginSource and BeneficiaryImage are added to every post. On "Success", the payment page
     * opens for newTnxRef.
     */
    private void wupostTransaction(String sourceCurr, String targetCurr) throws JSONException {

        LanguageApi apiInterface = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());
        JSONObject paramObject = new JSONObject();

        // registrationId comes from the login response and is sent in both branches.
        paramObject.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());

        if (countryCodeWu != null) {
            paramObject.put("beneficiaryId", 0);
            paramObject.put("beneficiaryType", 102);
            paramObject.put("remID", "");
            paramObject.put("oldTnxRef", "0");
            paramObject.put("remitterId", "");
            paramObject.put("remitterCard", "");
            paramObject.put("remitterIdType", "CI");

            // sendAmount and receiveAmount each take the destination or the originator's
            // principal, depending on whether the source label is KWD.
            if (sourceCurr.equals("KWD")) {
                paramObject.put("sendAmount", Double.parseDouble(wurateResponseModel.getDestinationPrincipalAmount().replace(",", "")));
            } else {
                paramObject.put("sendAmount", Double.parseDouble(wurateResponseModel.getOriginatorsPrincipalAmount().replace(",", "")));
            }

            paramObject.put("conversionRate", Double.parseDouble(wurateResponseModel.getConversionRate()));

            if (sourceCurr.equals("KWD")) {
                paramObject.put("receiveAmount", Double.parseDouble(wurateResponseModel.getOriginatorsPrincipalAmount().replace(",", "")));
            } else {
                paramObject.put("receiveAmount", Double.parseDouble(wurateResponseModel.getDestinationPrincipalAmount().replace(",", "")));
            }

            paramObject.put("senderFee", Double.parseDouble(wurateResponseModel.getSenderFee()));
            paramObject.put("grossTotalAmount", Double.parseDouble(wurateResponseModel.getGrossTotalAmount().replace(",", "")));
            paramObject.put("receiverCountryCode", countryCodeWu);
            // countryCodes maps a code to a name, so these tests compare the receiver's country
            // name. Only USA and MEXICO send stateCode; any other country sends an empty
            // receiverStateCode, and cityCode is sent in every case.
            if (countryCodes.get(countryCodeWu) != null && countryCodes.get(countryCodeWu).equals("USA")) {
                paramObject.put("receiverState", state);
                paramObject.put("receiverStateCode", stateCode);
                paramObject.put("receiverCity", cityCode);
            } else if (countryCodes.get(countryCodeWu) != null && countryCodes.get(countryCodeWu).equals("MEXICO")) {
                paramObject.put("receiverState", state);
                paramObject.put("receiverStateCode", stateCode);
                paramObject.put("receiverCity", cityCode);
            } else {
                paramObject.put("receiverState", state);
                paramObject.put("receiverStateCode", "");
                paramObject.put("receiverCity", cityCode);
            }

            paramObject.put("receiverCurrency_code", currencyCode);
            paramObject.put("receiverFirstName", firstName);
            paramObject.put("receiverMiddleName", middleName);
            paramObject.put("receiverLastName", lastName);
            // Purpose code looked up from the selected label, as in postTransaction; an unknown
            // label drops the key.
            paramObject.put("purposeOfTransfer", activity.getPurposeTypes().get(actvPurTran.getText().toString()));

            if (sourceCurr.equals("KWD")) {
                // conversionType for the post is "FC" for a KWD source and "LC" otherwise.
                paramObject.put("conversionType", "FC");
            } else {
                paramObject.put("conversionType", "LC");
            }

            // The argument receiver always posts "SAL" as source of income and an empty
            // occupation.
            paramObject.put("sourceOfIncome", "SAL");
            paramObject.put("occupation", "");
            paramObject.put("promoCode", "");
            paramObject.put("postTransactionType", 2);
            paramObject.put("isNewBeneficiary", true);
            paramObject.put("IPAddress", ipAddr);
        } else {
            // Saved beneficiary: its id, type, remitter id and previous reference are sent, or
            // neutral defaults when the list is empty.
            if (beneficiaryDetailsModels != null && beneficiaryDetailsModels.size() > 0) {
                paramObject.put("beneficiaryId", beneficiaryDetailsModels.get(0).getBeneficiaryId());
                paramObject.put("beneficiaryType", beneficiaryDetailsModels.get(0).getBeneficiaryType());
                paramObject.put("remID", beneficiaryDetailsModels.get(0).getRemID());
                paramObject.put("oldTnxRef", beneficiaryDetailsModels.get(0).getTxnRef());
            } else {
                paramObject.put("beneficiaryId", 0);
                paramObject.put("beneficiaryType", 100);
                paramObject.put("remID", "");
                paramObject.put("oldTnxRef", "");
            }
            paramObject.put("remitterId", "");
            paramObject.put("remitterCard", "");
            paramObject.put("remitterIdType", "");

            if (sourceCurr.equals("KWD")) {
                paramObject.put("sendAmount", Double.parseDouble(wurateResponseModel.getDestinationPrincipalAmount().replace(",", "")));
            } else {
                paramObject.put("sendAmount", Double.parseDouble(wurateResponseModel.getOriginatorsPrincipalAmount().replace(",", "")));
            }

            paramObject.put("conversionRate", Double.parseDouble(wurateResponseModel.getConversionRate()));

            if (sourceCurr.equals("KWD")) {
                paramObject.put("receiveAmount", Double.parseDouble(wurateResponseModel.getOriginatorsPrincipalAmount().replace(",", "")));
            } else {
                paramObject.put("receiveAmount", Double.parseDouble(wurateResponseModel.getDestinationPrincipalAmount().replace(",", "")));
            }

            paramObject.put("senderFee", Double.parseDouble(wurateResponseModel.getSenderFee().replace(",", "")));
            paramObject.put("grossTotalAmount", Double.parseDouble(wurateResponseModel.getGrossTotalAmount().replace(",", "")));
            if (beneficiaryDetailsModels != null && beneficiaryDetailsModels.size() > 0) {
                paramObject.put("receiverCountryCode", beneficiaryDetailsModels.get(0).getCountry());
                paramObject.put("receiverState", beneficiaryDetailsModels.get(0).getState());
                // For a saved beneficiary, the state value is sent both as receiverState and as
                // receiverStateCode.
                paramObject.put("receiverStateCode", beneficiaryDetailsModels.get(0).getState());
                paramObject.put("receiverCity", beneficiaryDetailsModels.get(0).getCity());
                paramObject.put("receiverCurrency_code", targetCurr);
                paramObject.put("receiverFirstName", beneficiaryDetailsModels.get(0).getFirstName());
                paramObject.put("receiverMiddleName", beneficiaryDetailsModels.get(0).getMiddleName());
                paramObject.put("receiverLastName", beneficiaryDetailsModels.get(0).getLastName());
                paramObject.put("purposeOfTransfer", activity.getPurposeTypes().get(actvPurTran.getText().toString()));

                if (sourceCurr.equals("KWD")) {
                    paramObject.put("conversionType", "FC");
                } else {
                    paramObject.put("conversionType", "LC");
                }

                paramObject.put("sourceOfIncome", beneficiaryDetailsModels.get(0).getSourceOfIncome());
            } else {
                // Without a saved beneficiary, the receiver fields are sent empty, and only the
                // currency label and purpose carry data.
                paramObject.put("receiverCountryCode", "");
                paramObject.put("receiverState", "");
                paramObject.put("receiverStateCode", "");
                paramObject.put("receiverCity", "");
                paramObject.put("receiverCurrency_code", targetCurr);
                paramObject.put("receiverFirstName", "");
                paramObject.put("receiverMiddleName", "");
                paramObject.put("receiverLastName", "");
                paramObject.put("purposeOfTransfer", activity.getPurposeTypes().get(actvPurTran.getText().toString()));
                if (sourceCurr.equals("KWD")) {
                    paramObject.put("conversionType", "FC");
                } else {
                    paramObject.put("conversionType", "LC");
                }

                paramObject.put("sourceOfIncome", "");
            }

            paramObject.put("occupation", "");
            paramObject.put("promoCode", "");
            paramObject.put("postTransactionType", 2);
            paramObject.put("isNewBeneficiary", false);
            paramObject.put("IPAddress", ipAddr);
        }

        paramObject.put("potName", actvPurTran.getText().toString());
        paramObject.put("loginSource", 2);
        // baseString is null unless the arguments carried "Base64String", and put with null drops
        // the key.
        paramObject.put("BeneficiaryImage", baseString);

        Call<String> call = apiInterface.wuPostTransaction(paramObject.toString());
        System.out.println("LOG:: Param string:: " + paramObject.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response:; " + response);
                // The inputs are re-enabled before parsing, so they come back whatever the
                // response holds.
                etYouSend.setEnabled(true);
                etTheyReceive.setEnabled(true);
                btnSendNow.setEnabled(true);

                try {
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            String data = response.body();
                            JSONObject jsonObject = new JSONObject(data);

                            String statusMessage = jsonObject.getString("statusMessage");
                            String messageCode = jsonObject.getString("messageCode");

                            // Success is judged by statusMessage here, and only then is newTnxRef
                            // read; a missing key throws into the catch without an alert.
                            if ("Success".equals(statusMessage)) {
                                String newTnxRef = jsonObject.getString("newTnxRef");
                                // requireNonNull throws NullPointerException if the fragment is no
                                // longer attached when the response arrives.
                                FragmentTransaction fragmentTransaction = Objects.requireNonNull(getActivity()).getSupportFragmentManager().beginTransaction();
                                Bundle bundle = new Bundle();
                                bundle.putString("Url", "https://payments.example/paygate/paymentrequest?tid=" + newTnxRef);
                                bundle.putString("TransactionId", newTnxRef);
                                bundle.putInt("BeneficiaryId", 0);

                                WebViewFragment webView = new WebViewFragment();
                                webView.setArguments(bundle);
                                // Same add-to-back-stack pattern as postTransaction, under the tag
                                // "webViewActivity".
                                fragmentTransaction.add(R.id.frag_beneficiary, webView, "webViewActivity").addToBackStack("webViewActivity");
                                fragmentTransaction.commitAllowingStateLoss();
                            } else {
                                if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                    activity.createAlert(activity, activity.getErrorCode(messageCode));
                                } else {
                                    activity.createAlert(activity, statusMessage);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                progressBar.setVisibility(View.GONE);
                etYouSend.setEnabled(true);
                etTheyReceive.setEnabled(true);
                btnSendNow.setEnabled(true);
                activity.createAlert(getActivity(), activity.getLanguageContent().getAlerts().getAm114());
            }
        });
    }

    /**
     * Maps the selected label to a language code, "English" to "en" and the other listed label to
     * "ar", and reloads the texts through fetchLabels when online. Any other label does nothing.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        String item = adapterView.getSelectedItem().toString();
        System.out.println("LOG:: Item:: " + item);
        if (item.equals("English")) {
            if (activity.isNetworkAvailable()) {
                progressBar.setVisibility(View.VISIBLE);
                fetchLabels("en");
            } else {
                activity.createAlert(activity, getString(R.string.no_internet_connection));
            }
        } else if (item.equals("عربى")) {
            if (activity.isNetworkAvailable()) {
                progressBar.setVisibility(View.VISIBLE);
                fetchLabels("ar");
            } else {
                activity.createAlert(activity, getString(R.string.no_internet_connection));
            }
        }
    }

    /**
     * Downloads the language content for lang and installs it in the activity. It records lang in
     * Constants.lang and in the "LangPref" preferences under both "language" and "selLang", and
     * starts getRegConfigs for the new code. It then detaches and reattaches the fragment tagged
     * "transferMoneyFragment", so its view is rebuilt through onCreateView with the new texts.
     */
    private void fetchLabels(String lang) {

        LanguageApi apiInterface = Constants.getInterface();

        Map<String, String> params = new HashMap<>();
        params.put("languageCode", lang);
        try {
            apiInterface.postData(Constants.createJsonBody(params)).enqueue(new Callback<String>() {
                @Override
                public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                    System.out.println("LOG: String data response: " + response.body());
                    progressBar.setVisibility(View.GONE);
                    // A null body only hides the spinner; the current language stays in place.
                    if (response.body() == null) return;

                    try {
                        JSONObject jsonObject = new JSONObject(response.body());

                        // languageContent is read as a string and parsed separately with Gson
                        // below; a missing key throws into the catch.
                        String languageContent = jsonObject.getString("languageContent");
                        String statusMessage = jsonObject.getString("statusMessage");
                        String messageCode = jsonObject.getString("messageCode");

                        System.out.println("LOG: Langauage count:: " + languageContent);

                        if (statusMessage.equals("Success")) {
                            Gson gson = new Gson();
                            activity.setLanguageContent(gson.fromJson(languageContent, LanguageContent.class));
                            Constants.lang = lang;
                            activity.getLanguageContent().setLanguageCode(lang);
                            // The title comes from Constants.getKeyByValue on the activity's
                            // language map for the new code.
                            activity.getLanguageContent().setLangTitle(Constants.getKeyByValue(activity.getAllLanguages(), lang));
                            // getRegConfigs starts before the fragment is reattached; its lists
                            // arrive later, partly from a background thread.
                            getRegConfigs(activity.getLanguageContent().getLanguageCode());
                            SharedPreferences.Editor editor = Objects.requireNonNull(activity).getSharedPreferences("LangPref", Context.MODE_PRIVATE).edit();
                            editor.putString("language", lang);
                            editor.putString("selLang", lang);
                            // apply() saves to disk in the background; the new values can be read
                            // at once.
                            editor.apply();
                            Fragment transferMoneyFragment = Objects.requireNonNull(getActivity()).getSupportFragmentManager().findFragmentByTag("transferMoneyFragment");

                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            // Detaching and reattaching the same fragment destroys and recreates
                            // its view, which runs onCreateView and initUI again with the new
                            // labels.
                            fragmentTransaction.detach(transferMoneyFragment);
                            fragmentTransaction.attach(transferMoneyFragment);
                            fragmentTransaction.commit();

                        } else {
                            if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                activity.createAlert(getActivity(), activity.getErrorCode(messageCode));
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                    System.out.println("LOG: String data failure response: " + t.getMessage());
                    progressBar.setVisibility(View.GONE);
                    activity.createAlert(getActivity(), activity.getLanguageContent().getAlerts().getAm114());
                }
            });
        } catch (JSONException e) {
            System.out.println("LOG: String data response: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Loads the registration configuration for a language code into the activity. The video path
     * and field lengths are set on the callback thread; the security questions, the security
     * images and the master-data maps are set on a single background thread. A missing key in the
     * top-level JSON throws into the catch, and none of these are updated.
     */
    private void getRegConfigs(String code) throws JSONException {

        LanguageApi api = Constants.getInterface();

        Map<String, String> params = new HashMap<>();
        params.put("languageCode", code);

        Call<String> regCall = api.verifyRegConfigs(Constants.createJsonBody(params));

        regCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {

                if (response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String statusMessage = jsonObject.getString("statusMessage");
                        String messageCode = jsonObject.getString("messageCode");

                        if (statusMessage.equals("Success")) {
                            JSONArray securityQuestions = jsonObject.getJSONArray("masterSecurityQuestions");
                            JSONArray imagesArray = jsonObject.getJSONArray("masterSecurityImages");
                            String allLang = jsonObject.getString("allLanguages");
                            String sourceofIncome = jsonObject.getString("sourceOfIncome");
                            String purposeofTransfer = jsonObject.getString("purposeOfTransfer");
                            String serviceTypes = jsonObject.getString("serviceTypes");
                            String identityTypes = jsonObject.getString("identityTypes");
                            String salutations = jsonObject.getString("salutations");
                            String residentTypes = jsonObject.getString("residentTypes");
                            String occupation = jsonObject.getString("occupations");
                            String docConfigs = jsonObject.getString("documentConfiguration");
                            String fieldLenghts = jsonObject.getString("fieldLengths");
                            String genderTypes = jsonObject.getString("genderTypes");
                            String politicalScopes = jsonObject.getString("politicalScopes");
                            String pepRelationships = jsonObject.getString("pepRelationships");
                            String remitterCategory = jsonObject.getString("remitterCategory");
                            String politicallyExposed = jsonObject.getString("politicallyExposed");

                            activity.setVideoPath(jsonObject.getString("sampleVideoPath"));
                            Gson gson = new Gson();
                            // Field lengths are parsed with Gson straight from their JSON text.
                            activity.setFieldLengths(gson.fromJson(fieldLenghts, FieldLengths.class));

                            // One worker thread parses the arrays and master data away from the
                            // callback thread.
                            ExecutorService executor = Executors.newSingleThreadExecutor();

                            executor.execute(new Runnable() {
                                @Override
                                public void run() {

                                    // Questions are replaced only when the array is non-empty; a
                                    // bad entry is skipped and the rest are kept.
                                    if (securityQuestions.length() > 0) {
                                        MasterSecurityQuestion masterSecurityQuestion;
                                        ArrayList<MasterSecurityQuestion> masterSecurityQuestions = new ArrayList<>();

                                        for (int i = 0; i < securityQuestions.length(); i++) {
                                            try {
                                                JSONObject question = (JSONObject) securityQuestions.get(i);
                                                masterSecurityQuestion = new MasterSecurityQuestion();
                                                masterSecurityQuestion.setQuestion(question.getString("question"));
                                                masterSecurityQuestions.add(masterSecurityQuestion);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        activity.setMasterSecurityQuestions(masterSecurityQuestions);
                                    }

                                    if (imagesArray.length() > 0) {
                                        activity.getMasterSecurityImages().clear();
                                        for (int i = 0; i < imagesArray.length(); i++) {
                                            try {
                                                JSONObject imageObject = (JSONObject) imagesArray.get(i);
                                                MasterSecurityImage masterSecurityImage = new MasterSecurityImage();
                                                masterSecurityImage.setImageData(imageObject.getString("imageData"));
                                                // The activity's list is emptied first, so each
                                                // call replaces its images.
                                                activity.getMasterSecurityImages().add(masterSecurityImage);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    // Master data
                                    activity.setAllLangList(Constants.getDataMap(allLang));
                                    // Each master-data string goes through Constants.getDataMap,
                                    // except salutations and document configuration, which have
                                    // their own parsers.
                                    activity.setSourceofIncomeList(Constants.getDataMap(sourceofIncome));
                                    activity.setPurposeofTransferList(Constants.getDataMap(purposeofTransfer));
                                    activity.setServiceTypesList(Constants.getDataMap(serviceTypes));
                                    activity.setIdentityTypesList(Constants.getDataMap(identityTypes));
                                    activity.setSalutationsList(Constants.getDataMapSalutations(salutations));
                                    activity.setOccuList(Constants.getDataMap(occupation));
                                    activity.setDocConfigList(Constants.getDocumentConfig(docConfigs));
                                    activity.setGenderTypes(Constants.getDataMap(genderTypes));
                                    activity.setPoliticalScopes(Constants.getDataMap(politicalScopes));
                                    activity.setPepRelationships(Constants.getDataMap(pepRelationships));
                                    activity.setResidentTypesList(Constants.getDataMap(residentTypes));
                                    activity.setRemitCatList(Constants.getDataMap(remitterCategory));
                                    // setPolExposedList is called on the activity class, not on
                                    // the instance.
                                    NavigationDrawerActivity.setPolExposedList(Constants.getDataMap(politicallyExposed));
                                }
                            });
                            // shutdown lets the submitted task finish and then ends the worker
                            // thread; it does not wait here.
                            executor.shutdown();

                        } else {
                            if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                activity.createAlert(activity, activity.getErrorCode(messageCode));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                // A failure shows the shared network alert; the previous configuration stays in
                // the activity.
                activity.createAlert(activity, activity.getLanguageContent().getAlerts().getAm114());
            }
        });
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Fetches the device's public IP from a public lookup service off the main thread, then stores
     * it in ipAddr on the main thread. As an inner class it reaches the enclosing fragment's
     * ipAddr field directly.
     */
    @SuppressLint("StaticFieldLeak")
    public class GetPublicIP extends AsyncTask<String, String, String> {

        public GetPublicIP() {
            super();
        }

        @Override
        protected String doInBackground(String... params) {
            String ip = "";
            try {
                // try-with-resources closes the Scanner and the stream it wraps. The "\\A"
                // delimiter makes next() return the whole response body as one token.
                try (Scanner scanner = new Scanner(new URL("https://api.ipify.org").openStream(), "UTF-8")) {
                    ip = scanner.useDelimiter("\\A").next();
                }
                // IP address of the caller
                System.out.println("My current IP address is " + ip);
            } catch (IOException e) {
                // An IOException leaves ip as "", so ipAddr ends up empty.
                e.printStackTrace();
            }
            return ip;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.e("PublicIP", "" + s);
            // Written on the main thread, the same thread where the Send handler reads it for the
            // posts.
            ipAddr = s;
        }
    }
}
