/*
 * Shows an indicative money-transfer rate calculator where the sender pays in Kuwaiti dinar and
 * picks a destination currency from a flag dropdown. On creation it fetches the country list,
 * fills the dropdown and preselects an entry, and that selection may request a rate. Two debounced
 * text watchers turn typing in either amount field into a rate request. The send field asks with
 * KWD as source (conversion type LC), and the receive field asks with the foreign currency as
 * source (type FC). Each response fills the opposite field and the summary labels. The last
 * server-filled amounts, kept in lcAmount and fcAmount, stop that written-back text from
 * triggering a second request.
 */
package com.zenvero.canvas.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.CountryFlagModel;
import com.zenvero.canvas.models.beneficiaries.WURateResponseModel;
import com.zenvero.canvas.network.LanguageApi;
import com.zenvero.canvas.ui.activities.BaseActivity;
import com.zenvero.canvas.ui.activities.NavigationDrawerActivity;
import com.zenvero.canvas.ui.adapters.CountryFlagWUAdapter;
import com.zenvero.canvas.utils.Constants;
import com.zenvero.canvas.utils.DecimalDigitsInputFilter;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.zenvero.canvas.utils.Constants.setTypefaceBold;
import static com.zenvero.canvas.utils.Constants.setTypefaceHeavy;
import static com.zenvero.canvas.utils.Constants.setTypefaceRegular;

public class RateCalculatorWUFragment extends Fragment {

    private View view;
    /**
     * Host activity, cast once in onCreateView. It supplies language strings, alerts, network
     * checks and the window, so every method below needs onCreateView to have run first.
     */
    private BaseActivity activity;
    private TextView tvBack;
    private Bundle bundle;
    private TextView tvRateCalc;
    private TextView tvTransSum;
    private TextView tvAmountRec;
    private TextView tvAmountRecCost;
    private TextView tvConRate;
    private TextView tvConvRateCost;
    private TextView tvLcAmount;
    private TextView tvLCAmountCost;
    private TextView tvTax;
    private TextView tvTaxCost;
    private TextView tvTAP;
    private TextView tvTAPCost;
    public TextInputLayout tilTransMode;
    public TextInputLayout tilYouSend;
    public TextInputLayout tilYouReceive;
    private AutoCompleteTextView actvTransMode;
    public TextInputEditText tieYouSend;
    private AutoCompleteTextView actvYouReceive;
    private Button btnSend;
    private Button btnConvert;
    public RelativeLayout rlTranSum;
    public TextView tvYouSend;
    public TextView tvYouReceive;
    private EditText etYouSend;
    private EditText etTheyReceive;
    private EditText etTheyReceiveCurName;
    DecimalFormat formatter;
    private TextView tvYouSend_;
    private TextView tvTheyReceive_;
    private AutoCompleteTextView spCoun;
    private TextView tvConvRate;
    ArrayAdapter<String> arrayAdapter;
    private AutoCompleteTextView spCounTar;
    /**
     * Maps currency name to country name. It holds only countries with a non-empty currency name,
     * so its lookup in getSelectedItem decides whether flags are drawn. A repeated currency name
     * keeps the last country.
     */
    private final HashMap<String, String> countries = new HashMap<>();
    /**
     * Maps currency name to the country code from the same country list entries.
     */
    private final HashMap<String, String> countrycodes = new HashMap<>();
    public ImageView progressBar;
    /**
     * Last successful rate response, parsed with Gson.
     */
    private WURateResponseModel wurateResponseModel;
    /**
     * Send amount last written back by a reverse (FC) response. The send watcher skips a request
     * when the field equals this value with commas removed, so the server's own value does not
     * start a new call.
     */
    private String lcAmount;
    /**
     * Receive amount last written back by a forward (LC) response. It plays the same role for the
     * receive watcher, and the reverse request in getSelectedItem needs it non-null.
     */
    private String fcAmount;
    /**
     * Only cancelled in onDestroy.
     */
    private Timer timer = new Timer();

    private ImageView ivSourFlag;
    private ImageView ivTargFlag;
    /**
     * Maps country name to that country's currency code. Unlike the two maps above, it takes every
     * entry, even ones without a currency name.
     */
    private final HashMap<String, String> currencyNames = new HashMap<>();
    private int check = 0;
    private boolean hideButtons = false;
    private LinearLayout llCounReq;
    private TextView tvCounReq;
    private LinearLayout llTap;
    /**
     * Code of the chosen destination. It is sent as receiverCountryCode and also turned into the
     * target flag's asset name.
     */
    private String selectedCountry = "";
    /**
     * Dropdown position last chosen, highlighted again when the dropdown is reopened.
     */
    private int receiveSelectedPosition;

    /**
     * Stores the flag in hideButtons; the no-argument constructor leaves it false.
     */
    public RateCalculatorWUFragment(boolean b) {
        hideButtons = b;
    }

    /**
     * Android recreates fragments through a public no-argument constructor, so this one must stay.
     */
    public RateCalculatorWUFragment() {
    }

    /**
     * Inflates the layout, then wires the views in initUI. setTextToLabels and setTypeface read
     * fields that initUI assigns, so they must run after it or they hit null views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.activity_rate_calculator, container, false);
        // getActivity must return a BaseActivity here, or the cast throws.
        activity = (BaseActivity) getActivity();
        bundle = getArguments();

        formatter = new DecimalFormat("##,##,###");

        initUI();
        setTextToLabels();
        setTypeface();

        return view;
    }

    /**
     * Finds every view, sets input limits and fixed labels, and attaches both amount watchers.
     * When online, it also starts the country fetch that leads to the first rate request.
     */
    private void initUI() {
        progressBar = view.findViewById(R.id.pb_rate_calc);
        // Glide loads the spinner resource into the progress image; later code only toggles its
        // visibility.
        Glide.with(activity).load(R.raw.amec_spinner).into(progressBar);

        tvBack = view.findViewById(R.id.tv_back);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The assert is checked only when assertions are enabled. The click closes the
                // whole host activity, not just this fragment.
                assert activity != null;
                activity.finish();
            }
        });

        tvRateCalc = view.findViewById(R.id.tv_rate_calc);
        tvTransSum = view.findViewById(R.id.tv_trans_sum);
        tvAmountRec = view.findViewById(R.id.tv_amount_received);
        tvAmountRecCost = view.findViewById(R.id.tv_amount_received_cost);
        tvConRate = view.findViewById(R.id.tv_conversion_rate);
        tvConvRateCost = view.findViewById(R.id.tv_conversion_rate_cost);
        tvLcAmount = view.findViewById(R.id.tv_lc_amount);
        tvLCAmountCost = view.findViewById(R.id.tv_lc_amount_cost);
        tvTax = view.findViewById(R.id.tv_tax);
        tvTaxCost = view.findViewById(R.id.tv_tax_cost);
        tvTAP = view.findViewById(R.id.tv_amount_pay);
        tvTAPCost = view.findViewById(R.id.tv_amount_pay_cost);
        tvYouSend = view.findViewById(R.id.tv_you_send);
        tvYouReceive = view.findViewById(R.id.tv_you_receive);
        tvYouReceive.setText("");
        tilTransMode = view.findViewById(R.id.til_transfer_mode);
        tilYouSend = view.findViewById(R.id.til_you_send);
        tilYouReceive = view.findViewById(R.id.til_you_receive);

        actvYouReceive = view.findViewById(R.id.actv_you_recieve);
        actvTransMode = view.findViewById(R.id.actv_trans_mode);
        tieYouSend = view.findViewById(R.id.tie_you_send);
        // This field is not the one the watchers read; the rate logic runs on etYouSend and
        // etTheyReceive below.
        tieYouSend.setFilters(new InputFilter[]{
                new DecimalDigitsInputFilter(6), new InputFilter.LengthFilter(20)});

        btnSend = view.findViewById(R.id.btn_send_now);
        btnConvert = view.findViewById(R.id.btn_convert);

        rlTranSum = view.findViewById(R.id.rl_trans_sum_main);
        rlTranSum.setVisibility(View.GONE);

        etYouSend = view.findViewById(R.id.et_you_send);
        etYouSend.setFocusableInTouchMode(true);
        etYouSend.requestFocus();
        etTheyReceive = view.findViewById(R.id.et_they_receive);
        tvYouSend_ = view.findViewById(R.id.tv_you_send_tran_money);
        tvTheyReceive_ = view.findViewById(R.id.tv_they_receive_tran_money);

        // Three decimals suits the dinar on the send side. The send field is capped at ten
        // characters and the receive field at nineteen, and getSelectedItem later resets the
        // receive filter to match the chosen currency.
        etYouSend.setFilters(new InputFilter[]{
                new DecimalDigitsInputFilter(3), new InputFilter.LengthFilter(10)});
        etTheyReceive.setFilters(new InputFilter[]{
                new DecimalDigitsInputFilter(3), new InputFilter.LengthFilter(19)});

        spCoun = view.findViewById(R.id.sp_coun);
        spCounTar = view.findViewById(R.id.sp_coun_target);
        tvConvRate = view.findViewById(R.id.tv_convert_tran_money);
        // The conversion-rate line stays hidden until a successful rate response fills it.
        tvConvRate.setVisibility(View.GONE);
        TextView tvIndicative = view.findViewById(R.id.tv_indicative);
        tvIndicative.setText(activity.getLanguageContent().getUserManagement().getRateCalculatorForm().getIndicativeRatesOnly());
        TextView tvCurrTransferMoney = view.findViewById(R.id.tv_curr_transfer_money);
        tvCurrTransferMoney.setTypeface(setTypefaceBold(activity));

        tvYouSend_.setText(activity.getLanguageContent().getUserManagement().getRateCalculatorForm().getYouSend());
        tvTheyReceive_.setText(activity.getLanguageContent().getUserManagement().getRateCalculatorForm().getYouRecieve());
        // The source currency label is fixed, because the send side is always KWD.
        tvCurrTransferMoney.setText("KUWAITI DINAR");

        tvYouSend.setTypeface(setTypefaceHeavy(activity));
        tvYouReceive.setTypeface(setTypefaceHeavy(activity));
        tvYouSend_.setTypeface(setTypefaceHeavy(activity));
        tvTheyReceive_.setTypeface(setTypefaceHeavy(activity));
        spCoun.setTypeface(setTypefaceBold(activity));
        spCounTar.setTypeface(setTypefaceHeavy(activity));
        tvConvRate.setTypeface(setTypefaceHeavy(activity));
        tvIndicative.setTypeface(setTypefaceBold(activity));

        ivSourFlag = view.findViewById(R.id.iv_sour_cur_flag);
        ivTargFlag = view.findViewById(R.id.iv_tar_cur_flag);

        llCounReq = view.findViewById(R.id.ll_coun_req);
        // The 'country required' row appears only when the dropdown adapter reports an empty
        // filter result.
        llCounReq.setVisibility(View.GONE);
        tvCounReq = view.findViewById(R.id.tv_coun_req);

        llTap = view.findViewById(R.id.ll_tap);

        // Each watcher is attached once here. The rate callbacks later remove and re-add them,
        // which keeps exactly one registration of each.
        etYouSend.addTextChangedListener(youSendTextWatcher);
        etTheyReceive.addTextChangedListener(theyReceiveTextWatcher);

        // The shared header is updated only when the static reference is set.
        if (NavigationDrawerActivity.tvHeader != null) {
            NavigationDrawerActivity.tvHeader.setText(activity.getLanguageContent().getUserManagement().getRateCalculatorForm().getRateCalculator());
        }
        btnSend.setVisibility(View.GONE);
        // The spinner is shown before the fetch and hidden in either of its callbacks. When
        // offline, only an alert appears and the dropdown stays empty.
        if (activity.isNetworkAvailable()) {
            try {
                progressBar.setVisibility(View.VISIBLE);
                getCountries();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            activity.createAlert(activity, getString(R.string.no_internet_connection));
        }
        btnConvert.setVisibility(View.GONE);
    }

    /**
     * Builds the rate request body and sends it asynchronously. The callback then writes the
     * opposite amount field and the summary labels directly. The returned string is always empty,
     * so any caller that puts it into a field clears that field until the response fills it.
     * sourCode sets the direction: "KWD" means the send amount is known (LC), and any other code
     * means the receive amount is known (FC).
     */
    private String getWURates(final String sourCode, final String targCode, String amount, String countryCode) throws JSONException {
        final String string = "";
        LanguageApi api = Constants.getBeneficiaryInterfaceTT();
        JSONObject object = new JSONObject();
        // Commas are removed before parsing, so "1,250.5" is sent as 1250.5.
        object.put("sendAmount", Double.parseDouble(amount.replace(",", "")));
        if (sourCode.equals("KWD")) {
            object.put("conversionType", "LC");
        } else {
            object.put("conversionType", "FC");
        }
        // The destination comes from fields set by getSelectedItem, not from the method arguments.
        object.put("receiverCountryCode", selectedCountry);
        object.put("receiverCurrencyCode", spCounTar.getText().toString());
        object.put("promoCode", "");
        Call<String> call = api.getWURateCalculator(object.toString());
        System.out.println("LOG:: Param string:: " + object.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The spinner is hidden first, so it stops even if parsing below throws.
                progressBar.setVisibility(View.GONE);

                try {
                    // A null body or an unsuccessful status falls through with nothing shown, but
                    // the fields are still re-enabled below.
                    if (response.body() != null && response.isSuccessful()) {

                        JSONObject object = new JSONObject(response.body());
                        // A missing statusMessage or messageCode throws a JSONException, caught
                        // below. The re-enable steps after the try still run.
                        String statusCode = object.getString("statusMessage");
                        String resultCode = object.getString("messageCode");
                        if ("Success".equals(statusCode)) {
                            Gson gson = new Gson();
                            wurateResponseModel = gson.fromJson(response.body(), WURateResponseModel.class);
                            // Forward case: the user typed dinars, so the foreign amount fills the
                            // receive field.
                            if (sourCode.equals("KWD")) {
                                // fcAmount is stored before the field is set. When the receive
                                // watcher is attached, its delayed check finds the field equal to
                                // this value without commas and sends nothing.
                                fcAmount = wurateResponseModel.getDestinationPrincipalAmount();
                                etTheyReceive.setText(wurateResponseModel.getDestinationPrincipalAmount().replace(",", ""));
                                tvLcAmount.setText("Commission");
                                tvTAP.setText("Total amount");
                                // Summary rows: fee, sender principal and gross total are labelled
                                // in KWD, and the destination principal in the target currency.
                                tvLCAmountCost.setText(wurateResponseModel.getSenderFee() + " " + sourCode);
                                tvConvRateCost.setText(wurateResponseModel.getOriginatorsPrincipalAmount() + " " + sourCode);
                                tvTaxCost.setText(wurateResponseModel.getDestinationPrincipalAmount() + " " + targCode);
                                tvTAPCost.setText(wurateResponseModel.getGrossTotalAmount() + " " + sourCode);
                                check = 1;
                                tvConvRate.setVisibility(View.VISIBLE);
                                // The rate string loses its commas before parsing, for example
                                // "3,245.5" becomes 3245.5, which Constants.round receives with 3.
                                // The dinar is always the left side of the shown rate.
                                tvConvRate.setText("1 KWD" + " = " + Constants.round(Double.parseDouble(wurateResponseModel.getConversionRate().replace(",", "")), 3) + " " + targCode);
                            } else {
                                // The field is set before lcAmount is stored. This still works
                                // because the send watcher waits two seconds before it compares.
                                etYouSend.setText(wurateResponseModel.getOriginatorsPrincipalAmount().replace(",", ""));
                                lcAmount = wurateResponseModel.getOriginatorsPrincipalAmount();
                                tvLcAmount.setText("Commission");
                                tvTAP.setText("Total amount");
                                tvLCAmountCost.setText(wurateResponseModel.getSenderFee() + " " + targCode);
                                tvConvRateCost.setText(wurateResponseModel.getOriginatorsPrincipalAmount() + " " + targCode);
                                tvTaxCost.setText(wurateResponseModel.getDestinationPrincipalAmount() + " " + sourCode);
                                tvTAPCost.setText(wurateResponseModel.getGrossTotalAmount() + " " + targCode);
                                tvConvRate.setVisibility(View.VISIBLE);
                                // Same rate line, with the foreign code taken from sourCode.
                                tvConvRate.setText("1 KWD" + " = " + Constants.round(Double.parseDouble(wurateResponseModel.getConversionRate().replace(",", "")), 3) + " " + sourCode);
                            }

                        } else {
                            // The statusMessage text itself is shown as the alert.
                            activity.createAlert(activity, statusCode);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Removing before adding keeps a single registration of each watcher, whether or
                // not the caller removed one before the request.
                etTheyReceive.removeTextChangedListener(theyReceiveTextWatcher);
                etYouSend.removeTextChangedListener(youSendTextWatcher);
                etTheyReceive.addTextChangedListener(theyReceiveTextWatcher);
                etYouSend.addTextChangedListener(youSendTextWatcher);
                // Both fields are re-enabled on every response outcome, undoing the disable done
                // by the caller.
                etTheyReceive.setEnabled(true);
                etYouSend.setEnabled(true);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Failure mirrors the response path: fields re-enabled, watchers restored and
                // spinner hidden, followed by the generic Am114 alert.
                etYouSend.setEnabled(true);
                etTheyReceive.setEnabled(true);
                etTheyReceive.removeTextChangedListener(theyReceiveTextWatcher);
                etYouSend.removeTextChangedListener(youSendTextWatcher);
                etTheyReceive.addTextChangedListener(theyReceiveTextWatcher);
                etYouSend.addTextChangedListener(youSendTextWatcher);
                progressBar.setVisibility(View.GONE);
                activity.createAlert(activity, activity.getLanguageContent().getAlerts().getAm114());

            }
        });
        // Always the empty string declared above.
        return string;
    }

    /**
     * Requests the country list with type 3 in the user's language. On success it builds the
     * lookup maps, the sorted flag dropdown and its listeners, then preselects a default entry,
     * which may fire a rate request.
     */
    private void getCountries() throws JSONException {
        LanguageApi languageApi = Constants.getInterface();
        JSONObject object = new JSONObject();
        object.put("languageCode", activity.getLanguageContent().getLanguageCode());
        object.put("type", 3);
        languageApi.fetchCountries(object.toString()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                try {
                    if (response.body() != null && response.isSuccessful()) {

                        JSONObject object = new JSONObject(response.body());
                        String statusCode = object.getString("statusMessage");
                        String resultCode = object.getString("messageCode");

                        if ("Success".equals(statusCode)) {

                            JSONArray countryCodes = object.getJSONArray("countriesList");

                            ArrayList<CountryFlagModel> alCF = new ArrayList();

                            // Entries without a currency name are left out of the dropdown and of
                            // the two currency-keyed maps.
                            for (int i = 0; i < countryCodes.length(); i++) {
                                if (!"".equals(countryCodes.getJSONObject(i).getString("currencyName"))) {
                                    countries.put(countryCodes.getJSONObject(i).getString("currencyName"),
                                            countryCodes.getJSONObject(i).getString("countryName"));
                                    countrycodes.put(countryCodes.getJSONObject(i).getString("currencyName"),
                                            countryCodes.getJSONObject(i).getString("countryCode"));
                                    CountryFlagModel model = new CountryFlagModel();
                                    // The model's countryCode field receives the country name, and
                                    // countryName receives the country code. getSelectedItem reads
                                    // countryName, so selectedCountry ends up holding the code.
                                    model.countryCode = countryCodes.getJSONObject(i).getString("countryName");
                                    model.countryName = countryCodes.getJSONObject(i).getString("countryCode");
                                    model.currencyName = countryCodes.getJSONObject(i).getString("currencyName");
                                    // currencyCode holds countryCurrency. getSelectedItem copies
                                    // it into spCounTar, and it is sent as receiverCurrencyCode.
                                    model.currencyCode = countryCodes.getJSONObject(i).getString("countryCurrency");

                                    alCF.add(model);
                                }
                            }

                            // This loop covers all entries, including the ones skipped above. A
                            // repeated country name keeps the last currency.
                            for (int i = 0; i < countryCodes.length(); i++) {
                                currencyNames.put(countryCodes.getJSONObject(i).getString("countryName"),
                                        countryCodes.getJSONObject(i).getString("countryCurrency"));
                            }

                            List<String> countryList = new ArrayList<>(countries.keySet());
                            Collections.sort(countryList);

                            // Sorted by currency name with case-sensitive String comparison.
                            // Dropdown positions, including the default found by getINRPosition,
                            // refer to this order.
                            Collections.sort(alCF, new Comparator<CountryFlagModel>() {
                                @Override
                                public int compare(CountryFlagModel o1, CountryFlagModel o2) {
                                    return o1.currencyName.compareTo(o2.currencyName);
                                }
                            });


                            // The adapter reports whether its filter matched anything, which shows
                            // or hides the 'country required' row with the Am112 message.
                            CountryFlagWUAdapter countryFlagAdapter = new CountryFlagWUAdapter(activity, alCF, new CountryFlagWUAdapter.FilterData() {
                                @Override
                                public void onNoData() {
                                    llCounReq.setVisibility(View.VISIBLE);
                                    tvCounReq.setText(activity.getLanguageContent().getAlerts().getAm112());
                                }

                                @Override
                                public void onData() {
                                    llCounReq.setVisibility(View.GONE);
                                }
                            });

                            spCoun.setAdapter(countryFlagAdapter);


                            // Tapping a field that already has text resets the filter and selects
                            // all of that text. The full list then shows and typing replaces the
                            // selection, with the last chosen row highlighted.
                            spCoun.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!spCoun.getText().toString().isEmpty()) {
                                        countryFlagAdapter.resetFilters();
                                        spCoun.setSelection(0, spCoun.getText().toString().length());
                                    }
                                    spCoun.showDropDown();
                                    spCoun.setListSelection(receiveSelectedPosition);
                                }
                            });

                            // setSoftInputMode replaces the earlier mode, so the pan setting from
                            // the second call is the one in effect.
                            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

                            // A chosen row updates the destination and may request a rate, and its
                            // position is kept for the next reopening.
                            spCoun.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    getSelectedItem(countryFlagAdapter, position);
                                    receiveSelectedPosition = position;
                                }
                            });

                            // The default selection runs once the list and adapter are ready.
                            receiveSelectedPosition = getINRPosition(alCF);
                            getSelectedItem(countryFlagAdapter, receiveSelectedPosition);

                        } else {
                            // Only a non-empty message mapped from messageCode is shown; otherwise
                            // the failure passes silently.
                            if (activity.getErrorCode(resultCode) != null && !activity.getErrorCode(resultCode).equals("")) {
                                activity.createAlert(activity, activity.getErrorCode(resultCode));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure only hides the spinner, and the dropdown stays empty.
                progressBar.setVisibility(View.GONE);
            }
        });


    }

    /**
     * Returns the index of the first entry whose currency name is exactly "Indian Rupee". It
     * returns 0 when none matches, for example when the name is spelled differently.
     */
    private int getINRPosition(ArrayList<CountryFlagModel> alCF) {
        for (int i = 0; i < alCF.size(); i++) {
            if (alCF.get(i).currencyName.equals("Indian Rupee")) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Applies the dropdown row at position as the destination. It sets the visible text, the
     * target currency code, the receive-field precision and the flags, then asks for a fresh rate
     * in whichever direction has an amount. The send amount takes priority: a forward request goes
     * out when it holds a value, and the receive amount is used only when the send field is empty
     * or a lone dot.
     */
    private void getSelectedItem(CountryFlagWUAdapter countryFlagAdapter, int position) {
        String selectedItem = countryFlagAdapter.getCurrencyName(position).currencyName;
        // The model's countryName holds the country code, because of the field swap in
        // getCountries.
        selectedCountry = countryFlagAdapter.getCurrencyName(position).countryName;
        spCoun.setText(selectedItem.toUpperCase());
        // Moves the cursor to the end of the shown name.
        spCoun.setSelection(selectedItem.length());
        System.out.println("LOG:: Currency names: " + currencyNames);
        System.out.println("LOG:: Country names: " + countries.get(selectedItem));


        spCounTar.setText(countryFlagAdapter.getCurrencyName(position).currencyCode);
        if (spCounTar.getText().toString() != null) {
            // The filter gets 3 for KWD, BHD and OMR and 2 for every other code. For example,
            // picking a currency with code INR gives the receive field a filter of 2.
            if (spCounTar.getText().toString().equals("KWD") || spCounTar.getText().toString().equals("BHD") || spCounTar.getText().toString().equals("OMR")) {
                etTheyReceive.setFilters(new InputFilter[]{
                        new DecimalDigitsInputFilter(3), new InputFilter.LengthFilter(19)});
            } else {
                etTheyReceive.setFilters(new InputFilter[]{
                        new DecimalDigitsInputFilter(2), new InputFilter.LengthFilter(19)});
            }
        }


        // The source flag is always the Kuwait asset. The target asset name is the lower-cased
        // country code with spaces and dots turned into dashes, so a code "IN" loads "in.png".
        if (countries.get(selectedItem) != null) {
            ivSourFlag.setImageBitmap(Constants.getBitmapFromAssetByCountryCode(activity.getApplicationContext(), "kw.png"));
            ivTargFlag.setImageBitmap(Constants.getBitmapFromAssetByCountryCode(activity.getApplicationContext(),
                    "" + (selectedCountry.toLowerCase().replace(" ", "-").replace(".", "-") + ".png")));
        } else {
            ivSourFlag.setVisibility(View.INVISIBLE);
            ivTargFlag.setVisibility(View.INVISIBLE);
        }

        // && binds tighter than ||, so this reads as: send field empty, or exactly ".".
        if (etYouSend.getText().toString() != null && etYouSend.getText().toString().equals("") ||
                etYouSend.getText().toString().equals(".")) {
            // A reverse request needs a receive amount, a target currency and a previous forward
            // result in fcAmount that differs from the current text.
            if (!".".equals(etTheyReceive.getText().toString()) && !"".equals(etTheyReceive.getText().toString()) && !etTheyReceive.getText().toString().equals(".") &&
                    !"".equals(spCounTar.getText().toString()) && fcAmount != null && !etTheyReceive.getText().toString().equals(fcAmount.replace(",", "")) && !"".equals(spCounTar.getText().toString())) {
                if (activity.isNetworkAvailable()) {
                    try {
                        // Only the receive field is disabled, and the send watcher stays attached;
                        // the callback re-enables and re-registers both.
                        etTheyReceive.setEnabled(false);
                        progressBar.setVisibility(View.VISIBLE);
                        String s = getWURates(spCounTar.getText().toString(), "KWD", etTheyReceive.getText().toString(), countrycodes.get(spCounTar.getText().toString()));
                        // getWURates returns an empty string, so the send field is cleared until
                        // the response writes it.
                        etYouSend.setText(s.replace(",", ""));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    activity.createAlert(activity, getString(R.string.no_internet_connection));
                }
            }
        } else {
            if (activity.isNetworkAvailable()) {
                try {

                    progressBar.setVisibility(View.VISIBLE);
                    // The target code passed here is found by currency name and then country name,
                    // not read from spCounTar. The request body itself still uses spCounTar.
                    getWURates("KWD", currencyNames.get(countries.get(selectedItem)), etYouSend.getText().toString(), countrycodes.get(selectedItem));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                activity.createAlert(activity, getString(R.string.no_internet_connection));
            }
        }
    }


    /**
     * Fills labels from the language content. Several summary labels use fixed English text, and
     * the rate callback later replaces tvLcAmount and tvTAP.
     */
    private void setTextToLabels() {
        tvBack.setText(activity.getLanguageContent().getCommon().getBack());
        tvRateCalc.setText(activity.getLanguageContent().getUserManagement().getRateCalculatorForm().getRateCalculator());
        tvTransSum.setText(activity.getLanguageContent().getUserManagement().getRateCalculatorForm().getTransactionSummary());
        tvAmountRec.setText("Currency code");
        tvLcAmount.setText("Rate");
        tvConRate.setText("LC Amount");
        tvTax.setText("FC Amount");
        tvTAP.setText(activity.getLanguageContent().getUserManagement().getRateCalculatorForm().getTotalAmountPayable());
        tilYouSend.setHint(activity.getLanguageContent().getUserManagement().getRateCalculatorForm().getYouSend());
        tilYouReceive.setHint(activity.getLanguageContent().getUserManagement().getRateCalculatorForm().getYouRecieve());
        btnSend.setText(activity.getLanguageContent().getUserManagement().getBeneficiaryList().getSendMoney());
        btnConvert.setText(activity.getLanguageContent().getUserManagement().getRateCalculatorForm().getConvert());
    }

    /**
     * Cancels the timer before the framework teardown. Pending watcher runnables return early
     * through their isAdded check once the fragment is detached.
     */
    @Override
    public void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Applies regular, bold or heavy fonts from Constants, and depends on initUI having found
     * every view.
     */
    private void setTypeface() {
        tvBack.setTypeface(setTypefaceRegular(activity));
        tvRateCalc.setTypeface(setTypefaceBold(activity));
        tvTransSum.setTypeface(setTypefaceBold(activity));
        tvAmountRec.setTypeface(setTypefaceRegular(activity));
        tvAmountRecCost.setTypeface(setTypefaceBold(activity));
        tvConRate.setTypeface(setTypefaceRegular(activity));
        tvConvRateCost.setTypeface(setTypefaceBold(activity));
        tvLcAmount.setTypeface(setTypefaceRegular(activity));
        tvLCAmountCost.setTypeface(setTypefaceBold(activity));
        tvTax.setTypeface(setTypefaceRegular(activity));
        tvTaxCost.setTypeface(setTypefaceBold(activity));
        tvTAP.setTypeface(setTypefaceBold(activity));
        tvTAPCost.setTypeface(setTypefaceBold(activity));
        tilTransMode.setTypeface(setTypefaceRegular(activity));
        tilYouSend.setTypeface(setTypefaceRegular(activity));
        tilYouReceive.setTypeface(setTypefaceRegular(activity));
        actvTransMode.setTypeface(setTypefaceBold(activity));
        tieYouSend.setTypeface(setTypefaceBold(activity));
        actvYouReceive.setTypeface(setTypefaceBold(activity));
        btnSend.setTypeface(setTypefaceBold(activity));
        btnConvert.setTypeface(setTypefaceBold(activity));
    }

    /**
     * Debounces the send field: each edit cancels the pending check and schedules a new one two
     * seconds later. Typing 1, 12, 125 quickly therefore sends one forward request for 125, with
     * KWD as the source.
     */
    TextWatcher youSendTextWatcher = new TextWatcher() {
        private Runnable runnable;
        private final long DELAY = 2000; // in ms
        private Handler handler = new Handler();

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(final Editable s) {

            // runnable is still null on the first edit.
            handler.removeCallbacks(runnable);
            runnable = new Runnable() {
                @Override
                public void run() {
                    // the screen may have been left within the delay
                    if (!isAdded()) return;
                    // lcAmount is null after a forward request; it is set to empty so the
                    // comparison below cannot throw.
                    if (lcAmount == null) {
                        lcAmount = "";
                    }
                    // Skips an empty field, a lone dot, a missing target currency, and a value
                    // equal to the last reverse result. For example, a field of "1250.5" with
                    // lcAmount "1,250.5" sends nothing.
                    if ((!etYouSend.getText().toString().equals(".") && !etYouSend.getText().toString().equals("") && !etYouSend.getText().toString().equals(".")) &&
                            !"".equals(spCounTar.getText().toString()) && lcAmount != null && !etYouSend.getText().toString().equals(lcAmount.replace(",", "")) && !"".equals(spCounTar.getText().toString())) {
                        if (activity.isNetworkAvailable()) {
                            try {
                                // The field stays disabled until the callback. lcAmount is cleared
                                // so that retyping the same number is not taken for a server
                                // value. Removing the receive watcher keeps the response's write
                                // into the receive field from starting a reverse request.
                                etYouSend.setEnabled(false);
                                lcAmount = null;
                                etTheyReceive.removeTextChangedListener(theyReceiveTextWatcher);
                                progressBar.setVisibility(View.VISIBLE);
                                String s = getWURates("KWD", spCounTar.getText().toString(), etYouSend.getText().toString().replace(",", ""), countrycodes.get(spCounTar.getText().toString()));
                                // The receive field is cleared because getWURates returns an empty
                                // string; its watcher is detached, so this does not trigger it.
                                etTheyReceive.setText(s.replace(",", ""));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            activity.createAlert(activity, getString(R.string.no_internet_connection));
                        }
                    }
                }

            };
            handler.postDelayed(runnable, DELAY);
        }
    };

    /**
     * Same two-second debounce for the receive field, sending a reverse request with the foreign
     * currency as the source.
     */
    TextWatcher theyReceiveTextWatcher = new TextWatcher() {
        private Runnable runnable;
        private final long DELAY = 2000; // in ms
        private Handler handler = new Handler();

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(final Editable s) {

            handler.removeCallbacks(runnable);
            runnable = new Runnable() {
                @Override
                public void run() {
                    // the screen may have been left within the delay
                    if (!isAdded()) return;
                    // fcAmount is null until the first forward response; it is set to empty so the
                    // comparison can run.
                    if (fcAmount == null) {
                        fcAmount = "";
                    }
                    // Skips empty, lone-dot and missing-currency cases, and a value equal to the
                    // last forward result, so the callback's own write is not sent back.
                    if (!".".equals(etTheyReceive.getText().toString()) && !"".equals(etTheyReceive.getText().toString()) && !etTheyReceive.getText().toString().equals(".") &&
                            !"".equals(spCounTar.getText().toString()) && fcAmount != null && !etTheyReceive.getText().toString().equals(fcAmount.replace(",", "")) && !"".equals(spCounTar.getText().toString())) {
                        if (activity.isNetworkAvailable()) {
                            try {
                                // The send watcher is removed so the reverse response filling the
                                // send field does not request a forward rate; the callback adds it
                                // back.
                                etTheyReceive.setEnabled(false);
                                etYouSend.removeTextChangedListener(youSendTextWatcher);
                                progressBar.setVisibility(View.VISIBLE);
                                String s = getWURates(spCounTar.getText().toString(), "KWD", etTheyReceive.getText().toString(), countrycodes.get(spCounTar.getText().toString()));
                                // The send field is cleared until the response arrives, since
                                // getWURates returns an empty string.
                                etYouSend.setText(s.replace(",", ""));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            activity.createAlert(activity, getString(R.string.no_internet_connection));
                        }
                    }
                }

            };
            handler.postDelayed(runnable, DELAY);
        }
    };
}
