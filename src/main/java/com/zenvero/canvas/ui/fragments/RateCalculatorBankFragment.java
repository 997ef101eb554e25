/*
 * Runs a two-way calculator between Kuwaiti dinar and a destination currency picked from a
 * server-supplied country list. On creation it wires the views and requests the countries. The
 * reply fills two lookup maps and a sorted dropdown, then auto-selects one entry. Selecting an
 * entry sets the target currency code and flags and, if either amount field holds a value,
 * requests a rate. Edits to either amount field wait two seconds and then go to the rate service,
 * whose reply writes the computed amount into the opposite field and the summary labels. The
 * watchers are detached and re-attached around each request, and the last server amounts are kept
 * in shared fields so a reply's own text change does not start another request.
 */
package com.zenvero.canvas.ui.fragments;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.CountryFlagModel;
import com.zenvero.canvas.models.beneficiaries.RateResponseModel;
import com.zenvero.canvas.network.LanguageApi;
import com.zenvero.canvas.ui.activities.BaseActivity;
import com.zenvero.canvas.ui.activities.NavigationDrawerActivity;
import com.zenvero.canvas.ui.adapters.CountryFlagAdapter;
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
import java.util.Objects;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The host must be a BaseActivity. onCreateView casts it, and every label, alert, network check
 * and error lookup goes through that reference.
 */
public class RateCalculatorBankFragment extends Fragment {

    private View view;
    private BaseActivity activity;
    public RelativeLayout rlTranSum;
    private TextView tvBack;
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
    private Button btnSend;
    private Button btnConvert;
    public TextView tvYouReceive;
    public TextInputLayout tilTransMode;
    public TextInputLayout tilYouReceive;
    public TextInputLayout tilYouSend;
    private AutoCompleteTextView actvYouReceive;
    private AutoCompleteTextView actvTransMode;
    public TextInputEditText tieYouSend;
    private EditText etYouSend;
    private EditText etTheyReceive;
    private TextView tvYouSend_;
    private TextView tvTheyReceive_;
    private AutoCompleteTextView spCoun;
    private AutoCompleteTextView spCounTar;
    private TextView tvConvRate;
    public TextView tvYouSend;
    private ImageView ivSourFlag;
    private ImageView ivTargFlag;
    private LinearLayout llCounReq;
    private TextView tvCounReq;
    private LinearLayout llTap;
    private Bundle bundle;
    ArrayAdapter<String> arrayAdapter;
    /**
     * Maps each non-empty currency name from the country list to its country name. It is the first
     * step of the two-step lookup that turns a dropdown choice into a currency code.
     */
    private final HashMap<String, String> countries = new HashMap<>();
    /**
     * Cancelled in onDestroy. A cancelled java.util.Timer accepts no new tasks, so this instance
     * cannot be reused after the fragment is destroyed.
     */
    private Timer timer = new Timer();
    /**
     * Built in onCreateView with the pattern "##,##,###".
     */
    DecimalFormat formatter;
    /**
     * Despite its name, maps country names to the server's countryCurrency code. It is filled from
     * every list entry, including those left out of the dropdown. countries gives currency name to
     * country name, and this map gives country name to currency code.
     */
    private final HashMap<String,String> currencyNames = new HashMap<>();
    /**
     * Filled only by getRates, which deserializes a successful reply into it with Gson.
     */
    private RateResponseModel rateResponseModel;
    private int check = 0;
    /**
     * Dropdown position of the current choice. The dropdown click handler scrolls back to it, and
     * it starts at the position found by getINRPosition.
     */
    private int receiveSelectedPosition;
    /**
     * Set only through the one-argument constructor.
     */
    private boolean hideButtons = false;
    public ImageView progressBar;
    /**
     * Last foreign-currency amount returned by the rate service, kept exactly as the server sent
     * it. theyReceiveTextWatcher compares the receive field to it, so text written from a reply
     * does not trigger another request.
     */
    private String fcAmount;
    /**
     * Last local-currency amount returned by the rate service. youSendTextWatcher compares it to
     * the send field with commas removed on both sides. It is null until the first reply, and that
     * watcher swaps null for an empty string before comparing.
     */
    private String lcAmount;

    public RateCalculatorBankFragment() {
    }

    /**
     * Stores the flag for this instance only. When the system recreates a fragment it calls the
     * no-argument constructor, so the flag then falls back to false. The lint suppression silences
     * the warning about this non-default constructor.
     */
    @SuppressLint("ValidFragment")
    public RateCalculatorBankFragment(boolean hideButtons) {
        this.hideButtons = hideButtons;
    }

    /**
     * Order matters here. initUI looks up every view that setTextToLabels and setTypeface use, so
     * calling them first would dereference null fields. The host is cast before initUI because all
     * label text comes from its language content.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_rate_calculator, container, false);
        activity = (BaseActivity) getActivity();

        bundle = getArguments();
        // DecimalFormat uses only the interval between the last grouping comma and the end of the
        // integer part. This pattern therefore groups by threes: 1234567 becomes 1,234,567.
        formatter = new DecimalFormat("##,##,###");
        initUI();
        setTextToLabels();
        setTypeface();
        return view;
    }

    /**
     * Looks up and styles every view and fixes the input limits of both amount fields. It attaches
     * the two debounced watchers, starts the country request when a network is available, and
     * hides the send and convert buttons.
     */
    private void initUI() {

        progressBar = view.findViewById(R.id.pb_rate_calc);
        // Glide loads the raw spinner resource into the ImageView used as a busy indicator. Every
        // request callback in this class hides it again, on both response and failure.
        Glide.with(activity).load(R.raw.amec_spinner).into(progressBar);

        tvBack = view.findViewById(R.id.tv_back);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back closes the whole host activity rather than popping only this fragment.
                Objects.requireNonNull(activity).finish();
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
        tilYouReceive = view.findViewById(R.id.til_you_receive);
        tilYouSend = view.findViewById(R.id.til_you_send);
        actvYouReceive = view.findViewById(R.id.actv_you_recieve);
        actvTransMode = view.findViewById(R.id.actv_trans_mode);
        tieYouSend = view.findViewById(R.id.tie_you_send);
        // setFilters replaces any filters declared in the layout. The length filter caps the text
        // at 20 characters, counting separators and the decimal point.
        tieYouSend.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(6),new InputFilter.LengthFilter(20)});
        btnSend = view.findViewById(R.id.btn_send_now);
        btnConvert = view.findViewById(R.id.btn_convert);

        // Transaction summary section, hidden
        rlTranSum = view.findViewById(R.id.rl_trans_sum_main);
        rlTranSum.setVisibility(View.GONE);
        etYouSend = view.findViewById(R.id.et_you_send);
        // Focus goes to the send field so that it is the active field when the screen opens.
        etYouSend.setFocusableInTouchMode(true);
        etYouSend.requestFocus();
        etTheyReceive = view.findViewById(R.id.et_they_receive);
        tvYouSend_ = view.findViewById(R.id.tv_you_send_tran_money);
        tvTheyReceive_ = view.findViewById(R.id.tv_they_receive_tran_money);

        // The send field accepts at most 10 characters and the receive field 19. getSelectedItem
        // later replaces the receive field's filters and repeats the 19-character cap.
        etYouSend.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(3),new InputFilter.LengthFilter(10)});
        etTheyReceive.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(3),new InputFilter.LengthFilter(19)});

        tvYouSend_.setText(activity.getLanguageContent().getUserManagement().getRateCalculatorForm().getYouSend());
        tvTheyReceive_.setText(activity.getLanguageContent().getUserManagement().getRateCalculatorForm().getYouRecieve());
        spCoun = view.findViewById(R.id.sp_coun);
        spCounTar = view.findViewById(R.id.sp_coun_target);
        tvConvRate = view.findViewById(R.id.tv_convert_tran_money);
        tvConvRate.setVisibility(View.GONE);
        ivSourFlag = view.findViewById(R.id.iv_sour_cur_flag);
        ivTargFlag = view.findViewById(R.id.iv_tar_cur_flag);
        llCounReq = view.findViewById(R.id.ll_coun_req);
        llCounReq.setVisibility(View.GONE);
        tvCounReq = view.findViewById(R.id.tv_coun_req);
        llTap = view.findViewById(R.id.ll_tap);
        TextView tvIndicativeRates = view.findViewById(R.id.tv_indicative);
        tvIndicativeRates.setText(activity.getLanguageContent().getUserManagement().getRateCalculatorForm().getIndicativeRatesOnly());

        TextView tv = view.findViewById(R.id.tv_curr_transfer_money);
        // Fixed label for the source side, which matches the KWD source used in every rate request
        // made from this screen.
        tv.setText("KUWAITI DINAR");
        tv.setTypeface(Constants.setTypefaceBold(activity));

        tvYouSend_.setText(activity.getLanguageContent().getUserManagement().getRateCalculatorForm().getYouSend());
        tvTheyReceive_.setText(activity.getLanguageContent().getUserManagement().getRateCalculatorForm().getYouRecieve());

        tvYouSend.setTypeface(Constants.setTypefaceHeavy(activity));
        tvYouReceive.setTypeface(Constants.setTypefaceHeavy(activity));
        tvYouSend_.setTypeface(Constants.setTypefaceHeavy(activity));
        tvTheyReceive_.setTypeface(Constants.setTypefaceHeavy(activity));
        spCoun.setTypeface(Constants.setTypefaceBold(activity));
        spCounTar.setTypeface(Constants.setTypefaceHeavy(activity));
        tvConvRate.setTypeface(Constants.setTypefaceHeavy(activity));
        tvIndicativeRates.setTypeface(Constants.setTypefaceBold(activity));

        // These are the only registrations made during setup. After that, the rate request path
        // removes one watcher and its callbacks re-add both.
        etYouSend.addTextChangedListener(youSendTextWatcher);
        etTheyReceive.addTextChangedListener(theyReceiveTextWatcher);

        // tvHeader is a static field of NavigationDrawerActivity. The check skips the header
        // update when it has not been set.
        if(NavigationDrawerActivity.tvHeader != null) {
            NavigationDrawerActivity.tvHeader.setText(activity.getLanguageContent().getUserManagement().getRateCalculatorForm().getRateCalculator());
        }

        // hide the send money button
        btnSend.setVisibility(View.GONE);

        // Without a network only an alert is shown and the dropdown stays empty. The JSONException
        // can come only from building the request parameters.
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

        // hide the convert button
        btnConvert.setVisibility(View.GONE);
    }

    /**
     * Requests a rate for one direction. With a KWD source it sends the target code and calcType
     * FC, and with any other source it sends that source code and LC. type picks which field the
     * reply fills: FC writes fcAmount to the receive field and LC writes lcAmount to the send
     * field. Every caller pairs a KWD source with FC and a KWD target with LC, so the two choices
     * agree.
     */
    private void getTTRateCalculator(String sourCode, String targCode, String amount, final String type) throws JSONException {
        // Commas are removed before parsing, so "1,250.5" becomes 1250.5. Text that still is not a
        // number throws NumberFormatException, which is not a JSONException and so is not caught
        // by the callers' catch blocks.
        double amountInt = Double.parseDouble(amount.replace(",", ""));
        LanguageApi beneficiaryInterfaceTT = Constants.getBeneficiaryInterfaceTT();
        JSONObject params = new JSONObject();
        // Worked cases. Source "KWD" with target "XYZ" sends currenyCode "XYZ" and calcType "FC".
        // Source "XYZ" with target "KWD" sends currenyCode "XYZ" and calcType "LC".
        if (sourCode.equals("KWD")) {
            params.put("currenyCode", targCode);
        } else {
            params.put("currenyCode", sourCode);
        }
        params.put("amount", amountInt);
        if (sourCode.equals("KWD")) {
            params.put("calcType", "FC");
        } else {
            params.put("calcType", "LC");
        }
        params.put("branchCode", "");
        Call<String> param = beneficiaryInterfaceTT.getTTRateCalculator(params.toString());
        System.out.println("LOG:: Param string:: " + params.toString());
        // Retrofit on Android delivers enqueue callbacks on the main thread, which is why both
        // callbacks can update views directly.
        param.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response:; " + response);
                try {
                    // A failed status or an empty body skips all parsing, but the watchers are
                    // still restored further down.
                    if (response.body() != null && response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String responseStatus = jsonObject.getString("statusMessage");
                        String statusCode = jsonObject.getString("messageCode");
                        // Only the exact statusMessage "Success" counts as success. Any other
                        // message is shown to the user as is.
                        if ("Success".equals(responseStatus)) {
                            check = 1;
                            String currCode = jsonObject.getString("currenyCode");
                            String rate = jsonObject.getString("rate");
                            // Both amounts are stored before any field text is set, so the watcher
                            // that fires on that text already sees the new value and skips the
                            // echo.
                            lcAmount = jsonObject.getString("lcAmount");
                            fcAmount = jsonObject.getString("fcAmount");
                            System.out.println("LOG:: Lc amount: " +lcAmount);
                            System.out.println("LOG:: FC amount: " +fcAmount);

                            // LC direction, where the user typed the foreign amount. The KWD
                            // amount goes into the send field. On the getSelectedItem path
                            // youSendTextWatcher is still attached, and its comparison against the
                            // just-stored lcAmount is what stops a second request.
                            if (type.equals("LC") && spCoun.getText() != null) {

                                etYouSend.setText(lcAmount);
                                tvLCAmountCost.setText(rate + " " + targCode);
                                tvConvRateCost.setText(lcAmount + " " + targCode);
                                tvTaxCost.setText(fcAmount + " " + sourCode);

                                tvConvRate.setVisibility(View.VISIBLE);

                                Double cost = 0.00;

                                if (Double.parseDouble(rate) != 0) {
                                    cost = Double.parseDouble(rate);
                                } else {
                                    System.out.println("LOG: Else case:::");
                                }
                                // Rate label. With target "XYZ" and rate "0.004" it reads "1 XYZ =
                                // 0.004 KWD".
                                tvConvRate.setText("1 " + spCounTar.getText().toString() + " = " + rate +" KWD");
                            } else {
                                if (spCoun.getText() != null) {
                                    // FC direction, where the user typed the KWD amount. The
                                    // foreign amount goes into the receive field.
                                    etTheyReceive.setText(fcAmount);
                                    tvLCAmountCost.setText(rate + " " + sourCode);
                                    // When the server reports an LC amount of zero, the summary
                                    // shows the requested amount instead. For example, lcAmount
                                    // "0.000" with amount "25" and source KWD shows "25 KWD".
                                    if (lcAmount != null && Double.parseDouble(lcAmount.replace(",", "")) == 0) {
                                        tvConvRateCost.setText(amount + " " + sourCode);
                                    }else {
                                        tvConvRateCost.setText(lcAmount + " " + sourCode);
                                    }
                                    tvTaxCost.setText(fcAmount + " " + targCode);

                                    tvConvRate.setVisibility(View.VISIBLE);

                                    Double cost = 0.00;
                                    System.out.println("LOG:: Rate: " +rate);
                                    if (Double.parseDouble(rate) != 0) {
                                        cost = Double.parseDouble(rate);
                                    } else {
                                        System.out.println("LOG: Else case:::");
                                    }
                                    tvConvRate.setText("1 " + spCounTar.getText().toString() + " = " +rate+ " KWD");
                                }
                            }
                        } else {
                            System.out.println("LOG:: Missing:: ");
                            activity.createAlert(activity, responseStatus);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after every response, including empty bodies and JSON errors. Each watcher
                // is removed before it is added because adding alone could register it twice. This
                // way both end up attached exactly once, whichever one the request path had
                // removed. Both fields are re-enabled because the field that started the request
                // was disabled.
                etTheyReceive.removeTextChangedListener(theyReceiveTextWatcher);
                etYouSend.removeTextChangedListener(youSendTextWatcher);
                etTheyReceive.addTextChangedListener(theyReceiveTextWatcher);
                etYouSend.addTextChangedListener(youSendTextWatcher);
                etTheyReceive.setEnabled(true);
                etYouSend.setEnabled(true);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A failed call restores the watchers and fields the same way as a response,
                // without showing an alert.
                progressBar.setVisibility(View.GONE);
                etTheyReceive.removeTextChangedListener(theyReceiveTextWatcher);
                etYouSend.removeTextChangedListener(youSendTextWatcher);
                etTheyReceive.addTextChangedListener(theyReceiveTextWatcher);
                etYouSend.addTextChangedListener(youSendTextWatcher);
                etTheyReceive.setEnabled(true);
                etYouSend.setEnabled(true);
            }
        });
    }

    /**
     * Requests the country list in the host's language code. On success it fills countries and
     * currencyNames, builds a dropdown sorted by currency name, wires its click handlers and
     * auto-selects a default entry, which can chain into a rate request.
     */
    private void getCountries() throws JSONException {
        LanguageApi api = Constants.getInterface();
        JSONObject params = new JSONObject();
        params.put("languageCode", activity.getLanguageContent().getLanguageCode());
        params.put("type", 2);
        api.fetchCountries(params.toString()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                try {
                    if (response.body() != null && response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String responseStatus = jsonObject.getString("statusMessage");
                        String statusCode = jsonObject.getString("messageCode");
                        if ("Success".equals(responseStatus)) {

                            JSONArray jsonArray = jsonObject.getJSONArray("countriesList");
                            final ArrayList<CountryFlagModel> list= new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Entries with an empty currencyName go into neither the dropdown
                                // nor the countries map.
                                if (!"".equals(jsonArray.getJSONObject(i).getString("currencyName"))) {
                                    // With duplicate currency names the map keeps the last
                                    // country, while the list keeps every entry.
                                    countries.put(jsonArray.getJSONObject(i).getString("currencyName"),
                                            jsonArray.getJSONObject(i).getString("countryName"));
                                    CountryFlagModel countryFlagModel = new CountryFlagModel();
                                    // The model's countryName field receives the server's
                                    // countryCode. getSelectedItem reads that field to build the
                                    // flag file name.
                                    countryFlagModel.countryName = jsonArray.getJSONObject(i).getString("countryCode");
                                    countryFlagModel.currencyName = jsonArray.getJSONObject(i).getString("currencyName");
                                    countryFlagModel.currencyCode = jsonArray.getJSONObject(i).getString("countryCurrency");
                                    countryFlagModel.countryCode = jsonArray.getJSONObject(i).getString("countryCode");
                                    list.add(countryFlagModel);
                                }
                            }

                            // Covers every entry, including those skipped above. A repeated
                            // country name keeps its last currency code.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                currencyNames.put(jsonArray.getJSONObject(i).getString("countryName"),
                                        jsonArray.getJSONObject(i).getString("countryCurrency"));
                            }

                            ArrayList keyList = new ArrayList<String>(countries.keySet());
                            Collections.sort(keyList);

                            // Sorts with String.compareTo, which is case-sensitive. The sorted
                            // order is the dropdown order, so positions from getINRPosition and
                            // item clicks refer to this order.
                            Collections.sort(list, new Comparator<CountryFlagModel>() {
                                public int compare(CountryFlagModel one, CountryFlagModel other) {
                                    return one.currencyName.compareTo(other.currencyName);
                                }
                            });

                            // The adapter reports through these callbacks whether its filter
                            // matched anything. On no match, a localized "not found" line appears
                            // under the field.
                            final CountryFlagAdapter countryFlagAdapter = new CountryFlagAdapter(activity, list, new CountryFlagAdapter.FilterData() {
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
                            // Tapping a filled field clears the adapter's filter and selects all
                            // the text, so typing replaces it. The full list then opens scrolled
                            // to the last chosen position.
                            spCoun.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!spCoun.getText().toString().isEmpty()) {
                                        countryFlagAdapter.resetFilters();
                                        spCoun.setSelection(0, spCoun.getText().toString().length());
                                    }
                                    spCoun.showDropDown();
                                    spCoun.setListSelection(receiveSelectedPosition);
                                }
                            });
                            // setSoftInputMode sets the whole mode, so the second call replaces
                            // the first and leaves adjust-pan in effect.
                            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                            // The tapped position is applied through getSelectedItem and then
                            // remembered for the next dropdown open.
                            spCoun.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                                    getSelectedItem(countryFlagAdapter,i);
                                    receiveSelectedPosition = i;
                                }
                            });
                            // Picks the default entry, which can start a rate request if an amount
                            // field already holds text.
                            receiveSelectedPosition = getINRPosition(list);
                            RateCalculatorBankFragment.this.getSelectedItem(countryFlagAdapter,receiveSelectedPosition);

                        } else {
                            // A failed status shows an alert only when the host maps the message
                            // code to a non-empty text.
                            if (activity.getErrorCode(statusCode) != null && (!activity.getErrorCode(statusCode).equals(""))) {
                                activity.createAlert(activity, activity.getErrorCode(statusCode));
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
     * Linear scan of the sorted list for an exact, case-sensitive currency name. It returns 0 when
     * no entry matches or the list is empty.
     */
    private int getINRPosition(ArrayList<CountryFlagModel> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).currencyName.equals("INDIAN RUPEES")) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Applies a dropdown choice. It shows the currency name, derives the target code, adjusts the
     * receive field's input filter and the flags, and then recomputes from whichever amount field
     * is filled.
     */
    private void getSelectedItem(CountryFlagAdapter countryFlagAdapter, int position) {
        final String currencyName = countryFlagAdapter.getCurrencyName(position).currencyName;
        final String countryCode = countryFlagAdapter.getCurrencyName(position).countryName;

        spCoun.setText(currencyName);
        spCoun.setSelection(currencyName.length());
        // Two-step lookup: currency name to country name through countries, then country name to
        // currency code through currencyNames. When either step finds nothing the target text is
        // set from null, which TextView shows as empty. The watchers then skip requests because
        // they require a non-empty target.
        spCounTar.setText(currencyNames.get(countries.get(currencyName)));


        if (spCounTar.getText().toString() != null) {
            // KWD, BHD and OMR get DecimalDigitsInputFilter(3) and every other code gets
            // DecimalDigitsInputFilter(2). setFilters replaces the whole array, so the
            // 19-character cap has to be repeated.
            if (spCounTar.getText().toString().equals("KWD") || spCounTar.getText().toString().equals("BHD") || spCounTar.getText().toString().equals("OMR")) {
                etTheyReceive.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(3),new InputFilter.LengthFilter(19)});
            } else {
                etTheyReceive.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2), new InputFilter.LengthFilter(19)});
            }
        }

        if (countries.get(currencyName) != null) {
            // The source flag is always kw.png. The target flag file comes from the lowercased
            // code with spaces and dots turned into hyphens, so "X Y.Z" becomes "x-y-z.png".
            ivSourFlag.setImageBitmap(Constants.getBitmapFromAssetByCountryCode(Objects.requireNonNull(activity).getApplicationContext(), "kw.png"));
            ivTargFlag.setImageBitmap(Constants.getBitmapFromAssetByCountryCode(Objects.requireNonNull(activity).getApplicationContext(),
                    countryCode.toLowerCase().replace(" ", "-").replace(".", "-") + ".png"));
        } else {
            // Both flags are hidden when the currency name has no country. Nothing in this class
            // makes them visible again.
            ivSourFlag.setVisibility(View.INVISIBLE);
            ivTargFlag.setVisibility(View.INVISIBLE);
        }
        // The send field takes precedence. The receive field is used only when the send field is
        // empty or a lone ".", and only if a target code exists.
        if (!"".equals(etYouSend.getText().toString()) && !".".equals(etYouSend.getText().toString())) {
            if (activity.isNetworkAvailable()) {
                try {
                    progressBar.setVisibility(View.VISIBLE);
                    // The raw send text is passed with any commas, which getTTRateCalculator
                    // strips before parsing.
                    getTTRateCalculator("KWD", currencyNames.get(countries.get(currencyName)), etYouSend.getText().toString(),"FC");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                activity.createAlert(activity, getString(R.string.no_internet_connection));
            }
        } else if (!"".equals(etTheyReceive.getText().toString()) && !".".equals(etTheyReceive.getText().toString())
                && !"".equals(spCounTar.getText().toString())) {
            if (activity.isNetworkAvailable()) {
                try {
                    progressBar.setVisibility(View.VISIBLE);
                    getTTRateCalculator(spCounTar.getText().toString(), "KWD", etTheyReceive.getText().toString().replace(",", ""),"LC");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                activity.createAlert(activity, getString(R.string.no_internet_connection));
            }
        }
    }

    /**
     * Builds a rate request on the token-authenticated interface. With a KWD source the amount
     * goes in lcAmount with FC; otherwise it goes in fcAmount with LC. For example, source "KWD"
     * and amount "1,000" send lcAmount 1000.0, fcAmount 0 and calcType "FC". A successful reply
     * fills the opposite amount field and the commission summary.
     */
    private String getRates(String sourCode, String targCode, String amount) throws JSONException {
        final String[] statusCode = {""};
        LanguageApi beneficiaryInterface = Constants.getBeneficiaryInterface(
                activity.getLoginVerificationResponseModel().getToken());
        JSONObject params = new JSONObject();
        params.put("sourceCurrenyCode", sourCode);
        params.put("targetCurrenyCode", targCode);
        params.put("oldTnxRef", "202010130000474");
        if (sourCode.equals("KWD")) {
            params.put("fcAmount", 0);
            params.put("lcAmount", Double.parseDouble(amount.replace(",","")));
            params.put("calcType", "FC");
        } else {
            params.put("fcAmount", Double.parseDouble(amount.replace(",","")));
            params.put("lcAmount", 0);
            params.put("calcType", "LC");
        }
        Call<String> param = beneficiaryInterface.getRates2(params.toString());
        System.out.println("LOG:: Param string:: " + params.toString());
        param.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response:; " + response);
                try {
                    if (response.body() != null && response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String responseStatus = jsonObject.getString("statusMessage");
                        jsonObject.getString("messageCode");
                        if ("Success".equals(responseStatus)) {

                            Gson gson = new Gson();
                            // Gson maps the whole body onto RateResponseModel, which is then the
                            // source of every value shown below.
                            rateResponseModel = gson.fromJson(response.body(), RateResponseModel.class);

                            // A KWD source means the user entered the KWD amount, so the foreign
                            // amount goes into the receive field without commas and is kept in
                            // fcAmount.
                            if (sourCode.equals("KWD")) {
                                etTheyReceive.setText(rateResponseModel.getFc().replace(",",""));
                                fcAmount = rateResponseModel.getFc();

                                // These fixed English labels replace the ones set by
                                // setTextToLabels.
                                tvLcAmount.setText("Commission");
                                tvTAP.setText("Total amount");

                                tvLCAmountCost.setText(rateResponseModel.getCommAmount() + " " + sourCode);
                                tvConvRateCost.setText(rateResponseModel.getLc() + " " + sourCode);
                                tvTaxCost.setText(rateResponseModel.getFc() + " " + targCode);
                                tvTAPCost.setText(rateResponseModel.getNetLCAmt() + " " + sourCode);
                                check = 1;
                            } else {
                                // A foreign source means the user entered the foreign amount, so
                                // the KWD amount goes into the send field without commas and is
                                // kept in lcAmount.
                                etYouSend.setText(rateResponseModel.getLc().replace(",",""));
                                lcAmount = rateResponseModel.getLc();

                                tvLcAmount.setText("Commission");
                                tvTAP.setText("Total amount");

                                tvLCAmountCost.setText(rateResponseModel.getCommAmount() + " " + targCode);
                                tvConvRateCost.setText(rateResponseModel.getLc() + " " + targCode);
                                tvTaxCost.setText(rateResponseModel.getFc() + " " + sourCode);
                                tvTAPCost.setText(rateResponseModel.getNetLCAmt() + " " + targCode);
                            }

                            tvConvRate.setVisibility(View.VISIBLE);

                            Double targCost = Double.parseDouble(rateResponseModel.getFc());
                            Double sourCost = Double.parseDouble(rateResponseModel.getLc());

                            tvConvRate.setText("1 " + spCounTar.getText().toString() + " = " + rateResponseModel.getRate() +" KWD");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // Failure shows the host's am114 alert text, unlike getTTRateCalculator, which
                // fails without an alert.
                activity.createAlert(activity, activity.getLanguageContent().getAlerts().getAm114());
            }
        });
        // The call is queued asynchronously, so this returns before either callback runs. The
        // callbacks never write to statusCode.
        return statusCode[0];
    }

    /**
     * The timer is cancelled before the framework teardown runs.
     */
    @Override
    public void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Mixes localized strings from the host with fixed English summary labels. getRates later
     * overwrites the tvLcAmount and tvTAP labels.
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

    private void setTypeface() {
        tvBack.setTypeface(Constants.setTypefaceRegular(activity));
        tvRateCalc.setTypeface(Constants.setTypefaceBold(activity));
        tvTransSum.setTypeface(Constants.setTypefaceBold(activity));
        tvAmountRec.setTypeface(Constants.setTypefaceRegular(activity));
        tvAmountRecCost.setTypeface(Constants.setTypefaceBold(activity));
        tvConRate.setTypeface(Constants.setTypefaceRegular(activity));
        tvConvRateCost.setTypeface(Constants.setTypefaceBold(activity));
        tvLcAmount.setTypeface(Constants.setTypefaceRegular(activity));
        tvLCAmountCost.setTypeface(Constants.setTypefaceBold(activity));
        tvTax.setTypeface(Constants.setTypefaceRegular(activity));
        tvTaxCost.setTypeface(Constants.setTypefaceBold(activity));
        tvTAP.setTypeface(Constants.setTypefaceBold(activity));
        tvTAPCost.setTypeface(Constants.setTypefaceBold(activity));
        tilTransMode.setTypeface(Constants.setTypefaceRegular(activity));
        tilYouSend.setTypeface(Constants.setTypefaceRegular(activity));
        tilYouReceive.setTypeface(Constants.setTypefaceRegular(activity));
        actvTransMode.setTypeface(Constants.setTypefaceBold(activity));
        tieYouSend.setTypeface(Constants.setTypefaceBold(activity));
        actvYouReceive.setTypeface(Constants.setTypefaceBold(activity));
        btnSend.setTypeface(Constants.setTypefaceBold(activity));
        btnConvert.setTypeface(Constants.setTypefaceBold(activity));
    }

    /**
     * Debounced watcher on the receive field. Its Handler is created with the fragment instance
     * and posts to that thread's looper. Each edit cancels the pending run and schedules a new
     * one, so only the last edit within two seconds triggers a request.
     */
    private TextWatcher theyReceiveTextWatcher = new TextWatcher() {
        private Runnable runnable;
        private Handler handler = new Handler();

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(final Editable s) {

            // debounce: recalculate 2 seconds after the last edit
            handler.removeCallbacks(runnable);
            runnable = new Runnable() {
                @Override
                public void run() {
                    // the screen may have been left within the delay
                    if (!isAdded()) return;
                    // Skips a lone ".", empty text, a missing target code, and text exactly equal
                    // to the last fcAmount with commas included. For example, after a reply writes
                    // fcAmount "812.50" into this field, the run two seconds later sees the same
                    // text and sends nothing.
                    final String toString = s.toString();
                    if (!".".equals(toString) && !"".equals(toString)
                            && !"".equals(spCounTar.getText().toString()) && (fcAmount == null || !toString.equals(fcAmount))) {
                        if (activity.isNetworkAvailable()) {
                            try {
                                // The send watcher is removed so that the reply writing the KWD
                                // amount into etYouSend cannot start an FC request. This field
                                // stays disabled until a callback re-enables it.
                                etYouSend.removeTextChangedListener(youSendTextWatcher);
                                etTheyReceive.setEnabled(false);
                                progressBar.setVisibility(View.VISIBLE);
                                getTTRateCalculator(spCounTar.getText().toString(),"KWD",etTheyReceive.getText().toString().replace(",",""),"LC");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            activity.createAlert(activity, getString(R.string.no_internet_connection));
                        }
                    }
                }
            };
            handler.postDelayed(runnable,2000);
        }
    };
    /**
     * Debounced watcher on the send field. It works like theyReceiveTextWatcher but requests the
     * FC direction from KWD.
     */
    private TextWatcher youSendTextWatcher = new TextWatcher() {
        private Runnable runnable;
        private Handler handler = new Handler();

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(final Editable s) {

            // debounce: recalculate 2 seconds after the last edit
            handler.removeCallbacks(runnable);
            runnable = new Runnable() {
                @Override
                public void run() {
                    // the screen may have been left within the delay
                    if (!isAdded()) return;
                    System.out.println("LOG:: Amount: " +etYouSend.getText().toString());
                    System.out.println("LOG:: Lc Amount: " +lcAmount);
                    System.out.println("LOG:: check: " +check);

                    // Null becomes empty so the comma-stripping comparison below can call replace
                    // on it.
                    if (lcAmount == null) {
                        lcAmount = "";
                    }

                    // Requests only when the text is not empty or ".", a target code exists, and
                    // the text differs from the last lcAmount once commas are removed from both.
                    // For example, lcAmount "1,250.000" and field "1250.000" compare equal, so no
                    // request is sent.
                    if (!etYouSend.getText().toString().equals(".") && !etYouSend.getText().toString().equals("") &&
                            !etYouSend.getText().toString().equals(".") && !etYouSend.getText().toString().equals("") &&
                            lcAmount != null && !etYouSend.getText().toString().replace(",","").equals(lcAmount.replace(",","")) &&
                            !"".equals(spCounTar.getText().toString())) {
                        if (activity.isNetworkAvailable()) {
                            try {
                                progressBar.setVisibility(View.VISIBLE);
                                // The send field is disabled and the receive watcher removed, so
                                // the reply's write to etTheyReceive cannot start an LC request.
                                // Both are restored in the request's callbacks.
                                etYouSend.setEnabled(false);
                                etTheyReceive.removeTextChangedListener(theyReceiveTextWatcher);
                                getTTRateCalculator("KWD",spCounTar.getText().toString(),etYouSend.getText().toString().replace(",",""),"FC");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            activity.createAlert(activity, getString(R.string.no_internet_connection));
                        }
                    }
                }
            };
            handler.postDelayed(runnable,2000);
        }
    };
}
