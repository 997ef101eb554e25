/*
 * Rate calculator screen that converts an amount between two currencies picked from dropdowns,
 * using two remote calls. onCreateView runs initUI, which wires the views and calls getCountries.
 * That response fills the countries and currencyNames maps and builds one CountryFlagAdapter
 * shared by the source and target dropdowns. It then preselects the INDIAN RUPEES entry as target
 * and the KUWAITI DINAR entry as source, or the first entry when a name is absent. Typing in the
 * send field is debounced for two seconds before getRates posts both codes and the amount, and its
 * callback writes the converted amount into the receive field and shows a rate line. lcAmount and
 * fcAmount hold the last amounts written back, so the watchers can tell a server value from user
 * input.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
 * The host must be a BaseActivity: onCreateView casts getActivity() to it, and every alert,
 * network check and language string here goes through that cast reference.
 */
public class RateCalculatorFCFragment extends Fragment {

    //public variables
    public ImageView progressBar;

    public RelativeLayout rlTranSum;

    public TextInputLayout tilYouSend, tilYouReceive, tilTransMode;

    public TextInputEditText tieYouSend;

    public TextView tvYouReceive, tvYouSend;

    /**
     * Root view inflated in onCreateView; initUI looks up every child through it, so initUI must
     * run after the inflate.
     */
    private View view;

    private BaseActivity activity;
    private TextView tvTransSum, tvYouSend_, tvTheyReceive_, tvTAPCost,
            tvConRate, tvConvRate, tvConvRateCost, tvLCAmountCost,
            tvLcAmount, tvRateCalc, tvAmountRec, tvAmountRecCost,
            tvTAP, tvTax, tvTaxCost, tvBack, tvCounReq;
    private EditText etYouSend, etTheyReceive, etTheyReceiveCurName;
    private LinearLayout llCounReq, llTap;

    /**
     * spCoun and spCurName show the target and source currency names, and spCounTar and spCounSour
     * hold the matching currency codes. getRates reads its codes from the last two.
     */
    private AutoCompleteTextView actvYouSend, actvYouReceive, actvTransMode,
            spCoun, spCounTar, spCurName, spCounSour;
    /**
     * Maps a currency name to its country name, filled by getCountries only for entries with a
     * non-empty currency name; a repeated currency name keeps the country of the last entry.
     */
    private final HashMap<String, String> countries = new HashMap<>();
    /**
     * No task is scheduled on this timer in the code shown; onDestroy cancels it.
     */
    private Timer timer = new Timer();

    /**
     * Cancelling the timer ends its background thread, so it does not outlive the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }
    /**
     * Maps a country name to its currency code for every entry in the country list. Chained with
     * countries it turns a selected currency name into the code shown in spCounTar or spCounSour.
     */
    private final HashMap<String, String> currencyNames = new HashMap<>();
    /**
     * Set to 1 once a rate response has been applied; otherwise it is only logged.
     */
    private int check = 0;
    private Bundle bundle;
    private boolean hideButtons = false;


    /**
     * Stores hideButtons. Any value passed here lives only in this instance.
     */
    public RateCalculatorFCFragment(boolean hideButtons) {
        this.hideButtons = hideButtons;
    }

    /**
     * The framework uses this no-argument constructor when it recreates the fragment; hideButtons
     * then keeps its default of false.
     */
    public RateCalculatorFCFragment() {

    }

    // Text watchers
    private TextWatcher theyReceiveTextWatcher = new TextWatcher() {
        private Handler handler = new Handler();
        private Runnable runnable;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (spCounSour.getText().toString() != null
                    && spCounSour.getText().toString().equals("KWD")
                    || spCounSour.getText().toString().equals("BHD")
                    || spCounSour.getText().toString().equals("OMR")) {
                etYouSend.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3),
                        new InputFilter.LengthFilter(10)});
            } else {
                etYouSend.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2),
                        new InputFilter.LengthFilter(10)});
            }

            if (spCounTar.getText().toString() != null
                    && spCounTar.getText().toString().equals("KWD")
                    || spCounTar.getText().toString().equals("BHD")
                    || spCounTar.getText().toString().equals("OMR")) {
                etTheyReceive.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3),
                        new InputFilter.LengthFilter(19)});
            } else {
                etTheyReceive.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2),
                        new InputFilter.LengthFilter(19)});
            }
            // Debounce: fetch rates 2 seconds after the last edit
            handler.removeCallbacks(runnable);
            runnable = new Runnable() {
                @Override
                public void run() {
                    // the screen may have been left within the delay
                    if (!isAdded()) return;
                    String source = s.toString();

                    if (!".".equals(source) && !"".equals(source)) {
                        if (!"".equals(spCounTar.getText().toString())) {
                            if (fcAmount == null || !source.equals(fcAmount)) {
                                if (activity.isNetworkAvailable()) {
                                    try {
                                        etTheyReceive.setEnabled(false);
                                        progressBar.setVisibility(View.VISIBLE);
                                        getRates(spCounTar.getText().toString(), spCounSour.getText().toString(),
                                                etTheyReceive.getText().toString(), "Receive");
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
            };
            handler.postDelayed(runnable, 2000);
        }
    };
    /**
     * Last converted amounts written into the send field (lcAmount) and the receive field
     * (fcAmount), with commas removed. They let the watchers skip values that came from getRates
     * rather than from typing.
     */
    private String lcAmount, fcAmount;
    /**
     * Watcher attached to etYouSend in initUI. Each edit resets the decimal filters, then
     * schedules a rate request for the send amount after a two-second pause.
     */
    private TextWatcher youSendTextWatcher = new TextWatcher() {
        // One Handler and one pending Runnable per watcher, so a new edit can cancel the request
        // scheduled by the previous edit.
        private Handler handler = new Handler();
        private Runnable runnable;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Filters are reapplied on every edit because the currency codes can change between edits.
        // A code of KWD, BHD or OMR allows three decimal places; any other code allows two. The
        // send field is capped at 10 characters and the receive field at 19.
        @Override
        public void afterTextChanged(Editable s) {
            if (spCounSour.getText().toString() != null
                    && spCounSour.getText().toString().equals("KWD")
                    || spCounSour.getText().toString().equals("BHD")
                    || spCounSour.getText().toString().equals("OMR")) {
                etYouSend.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3),
                        new InputFilter.LengthFilter(10)});
            } else {
                etYouSend.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2),
                        new InputFilter.LengthFilter(10)});
            }

            if (spCounTar.getText().toString() != null
                    && spCounTar.getText().toString().equals("KWD")
                    || spCounTar.getText().toString().equals("BHD")
                    || spCounTar.getText().toString().equals("OMR")) {
                etTheyReceive.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3),
                        new InputFilter.LengthFilter(19)});
            } else {
                etTheyReceive.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2),
                        new InputFilter.LengthFilter(19)});
            }

            // Debounce: typing "1", "10" and "100" within two seconds removes the first two
            // runnables, so only one request for "100" is sent.
            handler.removeCallbacks(runnable);
            runnable = new Runnable() {
                @Override
                public void run() {
                    // the screen may have been left within the delay
                    if (!isAdded()) return;
                    // Debug output of the current amount, the last written send amount and the
                    // check flag.
                    System.out.println("LOG:: Amount: " + etYouSend.getText().toString());
                    System.out.println("LOG:: Lc Amount: " + lcAmount);
                    System.out.println("LOG:: check: " + check);
                    // lcAmount stays null until a receive-side response sets it; replacing it with
                    // "" lets the comparison below call replace on it without a
                    // NullPointerException.
                    if (lcAmount == null) {
                        lcAmount = "";
                    }
                    // "" and "." are excluded because getRates passes the amount to
                    // Double.parseDouble, which throws NumberFormatException on both.
                    if (!".".equals(etYouSend.getText().toString()) && !"".equals(etYouSend.getText().toString())) {
                        if (!".".equals(etYouSend.getText().toString()) && !"".equals(etYouSend.getText().toString())) {
                            if (lcAmount != null) {
                                // Commas are ignored on both sides. If getRates wrote "1234.5"
                                // into this field and lcAmount is also "1234.5", the text change
                                // it caused is not sent back to the server.
                                if (!etYouSend.getText().toString().replace(",", "").equals(lcAmount.replace(",", ""))) {
                                    // No request is made until a target currency code is present.
                                    if (!"".equals(spCounTar.getText().toString())) {
                                        if (activity.isNetworkAvailable()) {
                                            try {
                                                progressBar.setVisibility(View.VISIBLE);
                                                // The field is locked while the request is in
                                                // flight; the getRates callbacks enable it again on
                                                // both success and failure.
                                                etYouSend.setEnabled(false);
                                                getRates(spCounSour.getText().toString(), spCounTar.getText().toString(),
                                                        etYouSend.getText().toString(), "Send");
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
                    }
                }
            };
            // Two-second delay measured from the most recent edit.
            handler.postDelayed(runnable, 2000);
        }
    };

    // Ui views
    private ImageView ivSourFlag, ivTargFlag;

    ArrayAdapter<String> arrayAdapter;

    DecimalFormat formatter;
    private RateResponseModel rateResponseModel;

    /**
     * Inflates the calculator layout, stores the host activity and arguments, and builds the
     * views. setTextToLabels and setTypeface have empty bodies, so all setup happens in initUI.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_rate_calculator_fc, container, false);

        activity = (BaseActivity) getActivity();
        bundle = getArguments();

        formatter = new DecimalFormat("##,##,###");

        // initUI also starts the country request, so the dropdowns fill in asynchronously after
        // the view is returned.
        initUI();
        setTextToLabels();
        setTypeface();
        return view;
    }

    /**
     * Finds and styles the views, attaches the amount watchers, updates the drawer header and
     * starts getCountries when the network is available.
     */
    private void initUI() {
        progressBar = view.findViewById(R.id.pb_rate_calc);
        // Glide animates the raw resource into the spinner ImageView.
        Glide.with(activity).load(R.raw.amec_spinner).into(progressBar);

        tvBack = view.findViewById(R.id.tv_back);

        // Back closes the whole host activity, not just this fragment.
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });

        // The send field takes focus at once, so the user can type an amount before any currency
        // is chosen.
        etYouSend = view.findViewById(R.id.et_you_send);
        etYouSend.setFocusableInTouchMode(true);
        etYouSend.requestFocus();
        etTheyReceive = view.findViewById(R.id.et_they_receive);
        tvYouSend_ = view.findViewById(R.id.tv_you_send_tran_money);
        tvTheyReceive_ = view.findViewById(R.id.tv_they_receive_tran_money);
        tvConvRate = view.findViewById(R.id.tv_convert_tran_money);
        tvConvRate.setVisibility(View.GONE);
        ivSourFlag = view.findViewById(R.id.iv_sour_cur_flag);
        // Source flag shown before the country list loads; getSelectedKWDItem later replaces it.
        ivSourFlag.setImageBitmap(Constants.getBitmapFromAssetByCountryCode(activity.getApplicationContext(), "kw.png"));
        ivTargFlag = view.findViewById(R.id.iv_tar_cur_flag);

        llCounReq = view.findViewById(R.id.ll_coun_req);
        // Hidden until the shared adapter's FilterData callback reports that filtering found no
        // match.
        llCounReq.setVisibility(View.GONE);
        tvCounReq = view.findViewById(R.id.tv_coun_req);

        // Until currencies are chosen both fields allow three decimal places; the selection
        // handlers switch to two where the code calls for it.
        etYouSend.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3),
                new InputFilter.LengthFilter(10)});

        etTheyReceive.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3),
                new InputFilter.LengthFilter(19)});

        // The receive field stays read-only; only the send amount triggers requests.
        etTheyReceive.setEnabled(false);

        spCoun = view.findViewById(R.id.sp_coun);
        spCounTar = view.findViewById(R.id.sp_coun_target);

        spCurName = view.findViewById(R.id.sp_cur_source);

        spCounSour = view.findViewById(R.id.sp_coun_source);

        // The source name dropdown starts disabled.
        spCurName.setEnabled(false);

        llTap = view.findViewById(R.id.ll_tap);

        TextView tvIndicative = view.findViewById(R.id.tv_indicative);
        tvIndicative.setText(activity.getLanguageContent().getUserManagement().getRateCalculatorForm().getIndicativeRatesOnly());

        spCounSour.setTypeface(Constants.setTypefaceBold(activity));
        spCurName.setTypeface(Constants.setTypefaceBold(activity));

        tvYouSend_.setText(activity.getLanguageContent().getCommon().getLocalCurrency());
        tvTheyReceive_.setText(activity.getLanguageContent().getCommon().getForeignCurrency());

        tvYouSend_.setTypeface(Constants.setTypefaceHeavy(activity));
        tvTheyReceive_.setTypeface(Constants.setTypefaceHeavy(activity));
        spCounSour.setTypeface(Constants.setTypefaceHeavy(activity));
        spCurName.setTypeface(Constants.setTypefaceBold(activity));
        spCoun.setTypeface(Constants.setTypefaceBold(activity));
        spCounTar.setTypeface(Constants.setTypefaceHeavy(activity));
        tvConvRate.setTypeface(Constants.setTypefaceHeavy(activity));
        tvIndicative.setTypeface(Constants.setTypefaceBold(activity));

        // Only the send field gets the debounced request watcher.
        etYouSend.addTextChangedListener(youSendTextWatcher);
        // The receive field's watcher only reapplies the decimal and length filters. Text written
        // here by getRates therefore never starts another request.
        etTheyReceive.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (spCounSour.getText().toString() != null
                        && spCounSour.getText().toString().equals("KWD") || spCounSour.getText().toString().equals("BHD")
                        || spCounSour.getText().toString().equals("OMR")) {
                    etYouSend.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3),
                            new InputFilter.LengthFilter(10)});
                } else {
                    etYouSend.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2),
                            new InputFilter.LengthFilter(10)});
                }

                if (spCounTar.getText().toString() != null
                        && spCounTar.getText().toString().equals("KWD") ||
                        spCounTar.getText().toString().equals("BHD")
                        || spCounTar.getText().toString().equals("OMR")) {
                    etTheyReceive.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3),
                            new InputFilter.LengthFilter(19)});
                } else {
                    etTheyReceive.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2),
                            new InputFilter.LengthFilter(19)});
                }
            }
        });

        // tvHeader is a static view on NavigationDrawerActivity; it is only updated when it has
        // been set, so this screen also works in other hosts.
        if (NavigationDrawerActivity.tvHeader != null) {
            NavigationDrawerActivity.tvHeader.setText(activity.getLanguageContent()
                    .getUserManagement().getRateCalculatorForm().getRateCalculator());
        }

        // Without a network no request is made and the spinner is not shown; an alert is shown
        // instead.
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
    }

    /**
     * This method is used to get list of countries.
     */
    private void getCountries() throws JSONException {
        // Posts the language code and a type value, then builds both dropdowns from the
        // countriesList array in the response. Any JSONException thrown while parsing the response
        // is caught and logged, leaving the dropdowns empty.
        LanguageApi languageApi = Constants.getInterface();
        JSONObject jsonObject1 = new JSONObject();
        jsonObject1.put("languageCode", activity.getLanguageContent().getLanguageCode());
        jsonObject1.put("type", 6);
        Call<String> call = languageApi.fetchCountries(jsonObject1.toString());//send arguments and call api
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                try {
                    // A null body or an HTTP error status is ignored with no alert; only the
                    // spinner is hidden.
                    if (response.body() != null && response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String responseMessage = jsonObject.getString("statusMessage");
                        String messageCode = jsonObject.getString("messageCode");
                        // Only the exact statusMessage "Success" fills the lists; otherwise an
                        // alert is shown when the activity maps messageCode to a non-empty text.
                        if ("Success".equals(responseMessage)) {
                            JSONArray jsonArray = jsonObject.getJSONArray("countriesList");
                            ArrayList<CountryFlagModel> countriesList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Entries with an empty currencyName are left out of the dropdown
                                // and the countries map.
                                if (!"".equals(jsonArray.getJSONObject(i).getString("currencyName"))) {
                                    countries.put(jsonArray.getJSONObject(i).getString("currencyName"),
                                            jsonArray.getJSONObject(i).getString("countryName"));
                                    CountryFlagModel countryFlagModel = new CountryFlagModel();
                                    // The model's countryName field is filled from the JSON
                                    // countryCode, and getSelectedItem builds flag file names from
                                    // that field.
                                    countryFlagModel.countryName = jsonArray.getJSONObject(i).getString("countryCode");
                                    countryFlagModel.currencyName = jsonArray.getJSONObject(i).getString("currencyName");
                                    countryFlagModel.currencyCode = jsonArray.getJSONObject(i).getString("countryCurrency");
                                    countryFlagModel.countryCode = jsonArray.getJSONObject(i).getString("countryCode");
                                    countriesList.add(countryFlagModel);
                                }
                            }

                            // This second loop covers every entry, including those skipped above.
                            // Example: countryName X with countryCurrency "KWD" gives
                            // currencyNames X → "KWD", so selecting a currency name mapped to X
                            // shows "KWD".
                            for (int i = 0; i < jsonArray.length(); i++) {
                                currencyNames.put(jsonArray.getJSONObject(i).getString("countryName"),
                                        jsonArray.getJSONObject(i).getString("countryCurrency"));
                            }
                            ArrayList<String> countryList = new ArrayList<String>(countries.keySet());
                            Collections.sort(countryList);
                            // Dropdown entries are ordered by currency name with String.compareTo,
                            // which is case-sensitive. getINRPosition and getKWDPosition search
                            // this sorted order.
                            Collections.sort(countriesList, new Comparator<CountryFlagModel>() {
                                @Override
                                public int compare(CountryFlagModel countryFlagModel, CountryFlagModel t1) {
                                    return countryFlagModel.currencyName.compareTo(t1.currencyName);
                                }
                            });
                            // One adapter instance backs both the target (spCoun) and source
                            // (spCurName) dropdowns. Its no-data callback shows the llCounReq
                            // message and its data callback hides it.
                            final CountryFlagAdapter countryFlagAdapter = new CountryFlagAdapter(activity, countriesList,
                                    new CountryFlagAdapter.FilterData() {
                                        @Override
                                        public void onNoData() {
                                            llCounReq.setVisibility(view.VISIBLE);
                                            tvCounReq.setText(activity.getLanguageContent()
                                                    .getAlerts().getAm112());
                                        }

                                        @Override
                                        public void onData() {
                                            llCounReq.setVisibility(view.GONE);
                                        }
                                    });
                            spCoun.setAdapter(countryFlagAdapter);
                            spCurName.setAdapter(countryFlagAdapter);

                            // A tap with text already present resets the adapter's filter and
                            // selects all text, so the next keystroke replaces the old name. The
                            // list then opens scrolled to the last chosen target position.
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

                            // Same behaviour for the source dropdown, scrolled to the last chosen
                            // source position.
                            spCurName.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!spCurName.getText().toString().isEmpty()) {
                                        countryFlagAdapter.resetFilters();
                                        spCurName.setSelection(0, spCurName.getText().toString().length());
                                    }
                                    spCurName.showDropDown();
                                    spCurName.setListSelection(receiveSelectedKWDPosition);
                                }
                            });

                            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

                            // Target selection. The filters are set from the target code shown
                            // before this selection, and getSelectedItem resets them after the new
                            // code is written.
                            spCoun.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    if (spCounTar.getText().toString() != null && spCounTar.getText().toString()
                                            .equals("KWD") || spCounTar.getText().toString().equals("BHD")
                                            || spCounTar.getText().toString().equals("OMR")) {
                                        etYouSend.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3),
                                                new InputFilter.LengthFilter(10)});
                                        etTheyReceive.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3),
                                                new InputFilter.LengthFilter(19)});
                                    } else {
                                        etYouSend.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2),
                                                new InputFilter.LengthFilter(10)});
                                        etTheyReceive.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2),
                                                new InputFilter.LengthFilter(19)});
                                    }

                                    // The position i is passed to the adapter's getCurrencyName,
                                    // which supplies the chosen entry.
                                    CountryFlagModel countryFlagModel = countryFlagAdapter.getCurrencyName(i);
                                    String selectedItem = countryFlagModel.currencyName;
                                    System.out.println("LOG:: Selected item: " + selectedItem.split("-")[0].trim());
                                    System.out.println("LOG:: Spinner item: " + spCurName.getText().toString());
                                    // Only the part of the currency name before the first "-" is
                                    // compared with the source name. "KUWAITI DINAR" has no dash
                                    // and compares whole, so picking it on both sides shows an
                                    // alert and clears the target name and code.
                                    if (selectedItem.split("-")[0].trim().equals(spCurName.getText().toString())) {
                                        activity.createAlert(activity, activity.getLanguageContent().getAlerts().getAm127());
                                        spCounTar.getText().clear();
                                        spCoun.getText().clear();
                                    } else {
                                        // The position is only stored for an accepted selection,
                                        // so a rejected pick leaves the scroll position of the
                                        // last accepted one.
                                        getSelectedItem(countryFlagAdapter, i);
                                        receiveSelectedPosition = i;
                                    }
                                }
                            });

                            // Source selection, mirror of the target handler. A name that equals
                            // the current target name clears the source fields instead of
                            // applying.
                            spCurName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    CountryFlagModel countryFlagModel1 = countryFlagAdapter.getCurrencyName(i);
                                    String selectedItemKWD = countryFlagModel1.currencyName;
                                    // Same dash-split comparison as the target side, here against
                                    // the target name in spCoun.
                                    if (selectedItemKWD.split("-")[0].trim().equals(spCoun.getText().toString())) {
                                        activity.createAlert(activity, activity.getLanguageContent().getAlerts().getAm127());
                                        spCounSour.getText().clear();
                                        spCurName.getText().clear();
                                    } else {
                                        getSelectedKWDItem(countryFlagAdapter, i);
                                        receiveSelectedKWDPosition = i;
                                    }

                                }
                            });

                            // Target is applied first, then source. Each call clears both amount
                            // fields, and the second call reapplies the filters once both codes
                            // are set.
                            receiveSelectedPosition = getINRPosition(countriesList);
                            getSelectedItem(countryFlagAdapter, receiveSelectedPosition);

                            receiveSelectedKWDPosition = getKWDPosition(countriesList);
                            getSelectedKWDItem(countryFlagAdapter, receiveSelectedKWDPosition);

                        } else if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                            activity.createAlert(activity, activity.getErrorCode(messageCode));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A failed country request only hides the spinner; the dropdowns stay empty and no
                // alert is shown.
                progressBar.setVisibility(View.GONE);
            }

        });
    }

    /**
     * Returns the index of the first entry whose currency name is exactly "INDIAN RUPEES", or 0
     * when there is none or the list is empty.
     */
    private int getINRPosition(ArrayList<CountryFlagModel> countriesList) {
        int selectedPosition = 0;
        for (int i = 0; i < countriesList.size(); i++) {
            if (countriesList.get(i).currencyName.equals("INDIAN RUPEES")) {
                selectedPosition = i;
                return selectedPosition;
            }
        }
        return selectedPosition;
    }

    /**
     * Same search for "KUWAITI DINAR"; the result is the default source position.
     */
    private int getKWDPosition(ArrayList<CountryFlagModel> countriesList) {
        int selectedPosition = 0;
        for (int i = 0; i < countriesList.size(); i++) {
            if (countriesList.get(i).currencyName.equals("KUWAITI DINAR")) {
                selectedPosition = i;
                return selectedPosition;
            }
        }
        return selectedPosition;
    }

    /**
     * Applies a target entry: writes its name and code, clears both amounts, resets the decimal
     * filters and loads the target flag.
     */
    private void getSelectedItem(CountryFlagAdapter countryFlagAdapter, int position) {
        CountryFlagModel countryFlagModel = countryFlagAdapter.getCurrencyName(position);
        String selectedCurrencyName = "", selectedCountryName = "";

        selectedCurrencyName = countryFlagModel.currencyName;
        selectedCountryName = countryFlagModel.countryName;
        spCoun.setText(selectedCurrencyName);
        spCoun.setSelection(selectedCurrencyName.length());
        // Two lookups chained: currency name → country name (countries) → currency code
        // (currencyNames). A miss in either map gives null, and setText(null) leaves the code
        // field empty.
        spCounTar.setText(currencyNames.get(countries.get(selectedCurrencyName)));

        // Clearing the send field fires youSendTextWatcher; the run it schedules then finds an
        // empty amount and sends nothing.
        etYouSend.getText().clear();
        etTheyReceive.getText().clear();

        if (spCounSour.getText().toString() != null &&
                spCounSour.getText().toString().equals("KWD") || spCounSour.getText().toString().equals("BHD")
                || spCounSour.getText().toString().equals("OMR")) {
            etYouSend.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3),
                    new InputFilter.LengthFilter(10)});
        } else {
            etYouSend.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2),
                    new InputFilter.LengthFilter(10)});
        }

        if (spCounTar.getText().toString() != null
                && spCounTar.getText().toString().equals("KWD")
                || spCounTar.getText().toString().equals("BHD") || spCounTar.getText().toString()
                .equals("OMR")) {
            etTheyReceive.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3),
                    new InputFilter.LengthFilter(19)});
        } else {
            etTheyReceive.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2),
                    new InputFilter.LengthFilter(19)});
        }

        // The flag is loaded only when the currency name has a country in countries; otherwise the
        // target flag view is hidden.
        if (countries.get(selectedCurrencyName) != null) {
            // The asset name comes from the entry's code field, lowercased, with spaces and dots
            // turned into dashes. For example, "A B.C" becomes "a-b-c.png".
            ivTargFlag.setImageBitmap(Constants.getBitmapFromAssetByCountryCode(
                    activity.getApplicationContext(),
                    selectedCountryName.toLowerCase().
                            replace(" ", "-").replace(".", "-") + ".png"));
        } else {
            ivTargFlag.setVisibility(View.INVISIBLE);
        }

        if (!"".equals(etYouSend.getText().toString()) && !".".equals(etYouSend.getText().toString())) {
            if (activity.isNetworkAvailable()) {
                try {
                    progressBar.setVisibility(View.VISIBLE);
                    getRates(spCounSour.getText().toString(), spCounTar.getText().toString(),
                            etYouSend.getText().toString(), "Send");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                activity.createAlert(activity, getString(R.string.no_internet_connection));
            }
        }
    }

    /**
     * Applies a source entry, mirror of getSelectedItem: writes spCurName and the source code in
     * spCounSour, clears both amounts and loads the source flag.
     */
    private void getSelectedKWDItem(CountryFlagAdapter countryFlagAdapter, int position) {
        CountryFlagModel countryFlagModel1 = countryFlagAdapter.getCurrencyName(position);
        String selectedCurrencyNameKWD = countryFlagModel1.currencyName;
        String selectedCountryNameKWD = countryFlagModel1.countryName;
        spCurName.setText(selectedCurrencyNameKWD);
        spCurName.setSelection(selectedCurrencyNameKWD.length());
        // Same two-map lookup as for the target; a miss leaves the source code empty.
        spCounSour.setText(currencyNames.get(countries.get(selectedCurrencyNameKWD)));

        etYouSend.getText().clear();
        etTheyReceive.getText().clear();

        if (spCounSour.getText().toString() != null
                && spCounSour.getText().toString().equals("KWD") || spCounSour
                .getText().toString().equals("BHD") || spCounSour.getText().toString()
                .equals("OMR")) {
            etYouSend.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3),
                    new InputFilter.LengthFilter(10)});
        } else {
            etYouSend.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2),
                    new InputFilter.LengthFilter(10)});
        }

        if (spCounTar.getText().toString() != null
                && spCounTar.getText().toString().equals("KWD")
                || spCounTar.getText().toString().equals("BHD")
                || spCounTar.getText().toString().equals("OMR")) {
            etTheyReceive.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3),
                    new InputFilter.LengthFilter(19)});
        } else {
            etTheyReceive.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2),
                    new InputFilter.LengthFilter(19)});
        }

        if (selectedCountryNameKWD != null) {
            System.out.println("LOG:: Selected country: " + selectedCountryNameKWD);
            // Same file-name rule as the target flag, for the source flag.
            ivSourFlag.setImageBitmap(Constants.getBitmapFromAssetByCountryCode(
                    activity.getApplicationContext(),
                    selectedCountryNameKWD.toLowerCase().
                            replace(" ", "-").replace(".", "-") + ".png"));
        } else {
            ivSourFlag.setVisibility(View.INVISIBLE);
        }

        if (!"".equals(etYouSend.getText().toString()) && !".".equals(etYouSend.getText().toString())) {
            if (activity.isNetworkAvailable()) {
                try {
                    progressBar.setVisibility(View.VISIBLE);
                    getRates(spCounSour.getText().toString(), spCounTar.getText().toString(),
                            etYouSend.getText().toString(), "Send");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                activity.createAlert(activity, getString(R.string.no_internet_connection));
            }
        }
    }

    /**
     * Last accepted positions in the target and source dropdowns; the click listeners scroll the
     * opened list to them.
     */
    private int receiveSelectedPosition, receiveSelectedKWDPosition;

    private void setTypeface() {
    }

    private void setTextToLabels() {

    }

    /**
     * Posts the source code, target code and amount, then fills the opposite field from the
     * callback. fieldType "Send" writes into etTheyReceive and fcAmount; any other value writes
     * into etYouSend and lcAmount.
     */
    private String getRates(String sourCode, String targCode, String amount, String fieldType) throws JSONException {
        String l[] = {""};
        LanguageApi languageApi = Constants.getBeneficiaryInterfaceTT();
        JSONObject jsonObject1 = new JSONObject();
        // The key names are sent exactly as spelled here.
        jsonObject1.put("sourceCurrenyCode", sourCode);
        jsonObject1.put("targetCurrenyCode", targCode);
        // amount must be a parseable number; Double.parseDouble throws NumberFormatException,
        // which is not caught as a JSONException.
        jsonObject1.put("amount", Double.parseDouble(amount));
        jsonObject1.put("branchCode", "");
        Call<String> call = languageApi.getFCRateCalculator(jsonObject1.toString());//send arguments and call api
        System.out.println("LOG:: Param string:: " + jsonObject1.toString());
        // The request runs asynchronously, and its callbacks touch the views directly.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response:; " + response);

                // The send field is re-enabled here and in onFailure. The receive field is kept
                // disabled, so the send field is the only amount the user can type into.
                etYouSend.setEnabled(true);
                etTheyReceive.setEnabled(false);

                try {
                    if (response.body() != null && response.isSuccessful()) {

                        JSONObject jsonObject = new JSONObject(response.body());
                        String statusMessage = jsonObject.getString("statusMessage");
                        String messageCode = jsonObject.getString("messageCode");
                        // getString and getBoolean throw JSONException when a key is missing; that
                        // is logged and the fields are left unchanged.
                        boolean status = jsonObject.getBoolean("status");
                        String amount1 = jsonObject.getString("amount1");
                        String amount2 = jsonObject.getString("amount2");
                        String rate = jsonObject.getString("rate");
                        // A response for a pair that is no longer selected is ignored.
                        boolean current = fieldType.equals("Send")
                                ? sourCode.equals(spCounSour.getText().toString()) && targCode.equals(spCounTar.getText().toString())
                                : sourCode.equals(spCounTar.getText().toString()) && targCode.equals(spCounSour.getText().toString());

                        // For a "Send" request with codes KWD and INR, the result applies only if
                        // spCounSour is still "KWD" and spCounTar is still "INR". For a receive
                        // request the codes were passed in reverse order, so they are matched the
                        // other way round.
                        if (status && current) {
                            if (fieldType.equals("Send")) {
                                // Commas are removed before display and storage, so "1,234.50"
                                // becomes "1234.50". The same value in fcAmount lets a later
                                // comparison treat it as already known.
                                etTheyReceive.setText(amount2.replace(",", ""));
                                fcAmount = amount2.replace(",", "");

                            } else {
                                // Writing here fires youSendTextWatcher, and lcAmount being set to
                                // the same text makes that watcher skip a new request.
                                etYouSend.setText(amount2.replace(",", ""));
                                lcAmount = amount2.replace(",", "");
                            }

                            if (spCounSour.getText().toString() != null &&
                                    spCounSour.getText().toString().equals("KWD") || spCounSour.getText().toString().equals("BHD")
                                    || spCounSour.getText().toString().equals("OMR")) {
                                etYouSend.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3),
                                        new InputFilter.LengthFilter(10)});
                            } else {
                                etYouSend.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2),
                                        new InputFilter.LengthFilter(10)});
                            }

                            if (spCounTar.getText().toString() != null
                                    && spCounTar.getText().toString().equals("KWD")
                                    || spCounTar.getText().toString().equals("BHD")
                                    || spCounTar.getText().toString().equals("OMR")) {
                                etTheyReceive.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3),
                                        new InputFilter.LengthFilter(19)});
                            } else {
                                etTheyReceive.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2),
                                        new InputFilter.LengthFilter(19)});
                            }

                            // The flag is set only after a response that passed the status and
                            // pair checks.
                            check = 1;
                            tvConvRate.setVisibility(View.VISIBLE);
                            // Built from the codes as passed in. For a "Send" request from KWD to
                            // INR with rate R it reads "1 INR = R KWD".
                            tvConvRate.setText("1 " + targCode + " = " + rate + " " + sourCode);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On failure an alert is shown and the send field is enabled again.
                progressBar.setVisibility(View.GONE);
                etYouSend.setEnabled(true);
                activity.createAlert(activity, activity.getLanguageContent().getAlerts().getAm114());
            }

        });

        // The method returns before the request completes, so the result reaches the views only
        // through the callbacks; the returned value stays "".
        return l[0];
    }
}
