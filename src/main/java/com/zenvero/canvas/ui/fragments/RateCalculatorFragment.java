/*
 * Shows a two-way currency rate calculator inside NavigationDrawerActivity. On creation it wires
 * the views, fetches a country list from the server and fills a sorted dropdown. Picking an entry
 * sets the target currency and flags and, if an amount is already entered, requests a rate at
 * once. Edits to either amount field start a thread that waits two seconds and then, on the UI
 * thread, requests a rate in the matching direction. Each successful response stores lcAmount and
 * fcAmount and fills the opposite field and the summary panel; the stored values stop that
 * programmatic text change from requesting again.
 */
package com.zenvero.canvas.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenvero.canvas.R;
import com.zenvero.canvas.network.LanguageApi;
import com.zenvero.canvas.ui.activities.NavigationDrawerActivity;
import com.zenvero.canvas.utils.DecimalDigitsInputFilter;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.zenvero.canvas.utils.Constants.getBeneficiaryInterfaceTT;
import static com.zenvero.canvas.utils.Constants.getBitmapFromAssetByCountryCode;
import static com.zenvero.canvas.utils.Constants.getInterface;
import static com.zenvero.canvas.utils.Constants.round;
import static com.zenvero.canvas.utils.Constants.setTypefaceBold;
import static com.zenvero.canvas.utils.Constants.setTypefaceRegular;

/**
 * Must be hosted by NavigationDrawerActivity: onCreateView casts getActivity() to it, and later
 * code relies on its network check, alert, language-content and error-code helpers.
 */
public class RateCalculatorFragment extends Fragment {

    public TextInputEditText tieYouSend;
    public TextView tvYouSend, tvYouReceive;
    public TextInputLayout tilTransMode, tilYouSend, tilYouReceive;
    public RelativeLayout rlTranSum;
    public ImageView progressBar;
    private View view;
    private TextView tvBack, tvRateCalc, tvTransSum, tvAmountRec, tvAmountRecCost, tvConRate, tvConvRateCost, tvLcAmount, tvLCAmountCost, tvTax;
    private AutoCompleteTextView spCoun, spCounTar;
    private EditText etYouSend, etTheyReceive, etTheyReceiveCurName;
    /**
     * Maps each non-empty currencyName from the country list to its countryCode; the dropdown
     * shows the sorted keys of this map.
     */
    private final HashMap<String, String> countries = new HashMap<>();
    ArrayAdapter<String> arrayAdapter;
    private Button btnConvert, btnSend;
    /**
     * Cancelled in onDestroy.
     */
    private Timer timer = new Timer();
    private ImageView ivSourFlag, ivTargFlag;
    /**
     * Maps countryCode to countryCurrency; an item click chains countries then this map to find
     * the text for spCounTar.
     */
    private final HashMap<String,String> currencyNames=new HashMap<>();
    /**
     * Amounts from the last successful rate response, null until the first one. The text watchers
     * skip any request while these are null and also when the field already equals them.
     */
    private String lcAmount,fcAmount;
    private Bundle bundle;
    private NavigationDrawerActivity activity;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.activity_rate_calculator, container, false);
        bundle = this.getArguments();
        // Set before initUI because Glide, the network check and the labels all use it; a host of
        // another type makes this cast throw ClassCastException.
        activity = ((NavigationDrawerActivity) getActivity());
        // initUI assigns every view that setTextToLabels and setTypeface then use, so this order
        // must stay.
        initUI();
        setTextToLabels();
        setTypeface();
        return view;
    }

    private void initUI() {
        progressBar = view.findViewById(R.id.pb_rate_calc);
        // progressBar is an ImageView, so the spinner animation comes from Glide loading a raw
        // resource into it rather than from a ProgressBar widget.
        Glide.with(activity).load(R.raw.amec_spinner).into(progressBar);
        tvBack = view.findViewById(R.id.tv_back);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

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
        tilYouSend = view.findViewById(R.id.til_you_send);
        tilYouReceive = view.findViewById(R.id.til_you_receive);
        actvYouReceive = view.findViewById(R.id.actv_you_recieve);
        actvTransMode = view.findViewById(R.id.actv_trans_mode);
        tieYouSend = view.findViewById(R.id.tie_you_send);
        // All three amount fields get the same pair of filters: a DecimalDigitsInputFilter built
        // with 3 and a 20-character cap from LengthFilter.
        tieYouSend.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3),
                new InputFilter.LengthFilter(20)});
        btnSend = view.findViewById(R.id.btn_send_now);
        btnConvert = view.findViewById(R.id.btn_convert);
        rlTranSum = view.findViewById(R.id.rl_trans_sum_main);
        // The summary panel stays hidden until a successful rate response makes it visible.
        rlTranSum.setVisibility(View.GONE);
        etYouSend = view.findViewById(R.id.et_you_send);
        etYouSend.setFocusableInTouchMode(true);
        etYouSend.requestFocus();
        etTheyReceive = view.findViewById(R.id.et_they_receive);
        etYouSend.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3),
                new InputFilter.LengthFilter(20)});
        etTheyReceive.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3),
                new InputFilter.LengthFilter(20)});
        spCoun = view.findViewById(R.id.sp_coun);
        spCounTar = view.findViewById(R.id.sp_coun_target);
        tvConvRate = view.findViewById(R.id.tv_convert_tran_money);
        // Kept in the layout but invisible until a rate response fills in the "1 KWD = ..." line.
        tvConvRate.setVisibility(View.INVISIBLE);
        ivSourFlag = view.findViewById(R.id.iv_sour_cur_flag);
        ivTargFlag = view.findViewById(R.id.iv_tar_cur_flag);
        TextView tvConvert = view.findViewById(R.id.tv_indicative);
        tvConvert.setVisibility(View.GONE);
        // Send-amount watcher: asks for an "FC" calculation, with "KWD" as cCode and the target
        // currency as cName.
        etYouSend.addTextChangedListener(new TextWatcher() {
            private final long DELAY = 2000;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {


                // Each edit starts its own thread and nothing cancels earlier ones, so typing
                // "125" starts three threads; each reads the field when its wait ends, not the
                // text that triggered it.
                new Thread() {
                    public void run() {
                        try {
                            synchronized (this) {
                                // Waits on the thread object's own monitor, taken by the
                                // synchronized block, which here acts as a two-second pause; an
                                // interrupt lands in the catch below and no request is made.
                                wait(DELAY);
                                // Views may only be touched on the UI thread, so every check and
                                // the request run inside this Runnable.
                                Objects.requireNonNull(activity).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Empty text or a lone "." would fail Double.parseDouble
                                        // in getTTRateCalculator, so both are skipped.
                                        if ("".equals(etYouSend.getText().toString()) || etYouSend.getText().toString().equals(".")) {

                                        } else if ("".equals(spCounTar.getText().toString())) {

                                        } else {
                                            // While lcAmount is still null no request is made, so
                                            // the first rate only comes from picking a country in
                                            // the dropdown.
                                            if (!(null != lcAmount)) {

                                            } else if (!etYouSend.getText().toString().equals(lcAmount)) {
                                                if (activity.isNetworkAvailable()) {

                                                    try {
                                                        progressBar.setVisibility(View.VISIBLE);
                                                        getTTRateCalculator("KWD", spCounTar.getText().toString(), etYouSend.getText().toString(), "FC");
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

                }.start();


            }
        });

        // Receive-amount watcher, the mirror of the one above: the target currency becomes cCode
        // and "KWD" becomes cName, so getTTRateCalculator sends calcType "LC".
        etTheyReceive.addTextChangedListener(new TextWatcher() {
            private final long DELAY = 2000;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, final int i, final int i1, final int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {

                new Thread() {
                    public void run() {
                        try {
                            synchronized (this) {
                                wait(DELAY);
                                Objects.requireNonNull(activity).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if ("".equals(etTheyReceive.getText().toString()) || etTheyReceive.getText().toString().equals(".")) {

                                        } else if ("".equals(spCounTar.getText().toString())) {

                                        } else {
                                            // Same null guard as the send watcher, using fcAmount.
                                            if (!(null != fcAmount)) {

                                            } else if (!etTheyReceive.getText().toString().equals(fcAmount)) {
                                                if (activity.isNetworkAvailable()) {

                                                    try {
                                                        progressBar.setVisibility(View.VISIBLE);
                                                        getTTRateCalculator(spCounTar.getText().toString(), "KWD", etTheyReceive.getText().toString(), "LC");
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

                }.start();


            }
        });


        // tvHeader is a static field on the activity, so it is null-checked before setting the
        // header title.
        if (NavigationDrawerActivity.tvHeader != null)
            NavigationDrawerActivity.tvHeader.setText(activity.getLanguageContent().getUserManagement().getRateCalculatorForm().getRateCalculator());


        btnSend.setVisibility(View.GONE);
        // The country list is fetched once, when the view is built; without a connection the
        // dropdown stays empty until the view is created again.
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

        // The root view must be focusable and focused to receive key events, otherwise the
        // back-key listener below never fires.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key release is handled; the key press returns false and passes through.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    // When the arguments carry "Main" under the key "Main", back closes the host
                    // activity; in every other case it starts a new NavigationDrawerActivity and
                    // consumes the key. The back stack count is only logged.
                    if (bundle != null && bundle.getString("Main") != null && Objects.equals(bundle.getString("Main"), "Main")) {

                        Objects.requireNonNull(activity).finish();
                        return true;
                    }
                    System.out.println("LOG:: Back pressed");
                    int count = getFragmentManager().getBackStackEntryCount();
                    System.out.println("LOG:: Count:: " + count);
                    Intent intent = new Intent(activity, NavigationDrawerActivity.class);
                    startActivity(intent);
                    return true;

                }
                return false;
            }
        });


    }

    /**
     * Posts a rate request and, on success, fills the opposite amount field, the summary values
     * and the rate line. The request's calcType comes from cCode ("KWD" means "FC", anything else
     * "LC"); the calcType argument only chooses which branch of the response handling runs.
     */
    private void getTTRateCalculator(String cCode, final String cName, String amount, final String calcType) throws JSONException {
        LanguageApi apiServices = getBeneficiaryInterfaceTT();
        JSONObject jsonObject = new JSONObject();
        // Whichever of the two codes is not "KWD" goes into the request, so both directions send
        // the target currency here.
        if (cCode.equals("KWD")) {
            jsonObject.put("currenyCode", cName);
        } else {
            jsonObject.put("currenyCode", cCode);
        }
        // Thousands separators are stripped before parsing, so "1,250.5" is sent as 1250.5; text
        // that still fails to parse throws NumberFormatException.
        jsonObject.put("amount", Double.parseDouble(amount.replace(",", "")));
        if (cCode.equals("KWD")) {
            jsonObject.put("calcType", "FC");
        } else {
            jsonObject.put("calcType", "LC");
        }

        jsonObject.put("branchCode", "");
        Call<String> call = apiServices.getTTRateCalculator(jsonObject.toString());
        System.out.println("LOG:: Param string:: " + jsonObject.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                // Hidden on every response, whether or not it succeeds or contains usable JSON.
                progressBar.setVisibility(View.GONE);

                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response:; " + response);
                try {

                    if (response.body() != null && response.isSuccessful()) {

                        JSONObject reader = new JSONObject(response.body());
                        String statusMessage = reader.getString("statusMessage");
                        String messageCode = reader.getString("messageCode");
                        // getString throws JSONException if statusMessage or messageCode is
                        // absent, and the catch below then only prints it.
                        if ("Success".equals(statusMessage)) {


                            // The value is discarded, but getString still throws when the key is
                            // missing, so a response without it stops before any field is updated.
                            reader.getString("currenyCode");
                            String rate = reader.getString("rate");
                                // Stored before the fields are set so that the watchers fired by
                                // those setText calls already see the new values.
                                lcAmount = reader.getString("lcAmount");
                                fcAmount = reader.getString("fcAmount");
                                rlTranSum.setVisibility(View.VISIBLE);

                            System.out.println("LOG:: Lc amount: " + lcAmount);
                            System.out.println("LOG:: FC amount: " + fcAmount);
// In both branches lcAmount ends up tagged "KWD" and fcAmount the target currency, because "KWD"
// is cName in the LC case and cCode in the FC case. The view names do not match their labels:
// tvLCAmountCost sits under "Rate", tvConvRateCost under "LC Amount" and tvTaxCost under "FC
// Amount".
if(calcType.equals("LC")&&spCoun.getText()!=null) {
                                etYouSend.setText(lcAmount);
                                tvLCAmountCost.setText(rate + " " + cName);
                                tvConvRateCost.setText(lcAmount + " " + cName);

                                tvTaxCost.setText(fcAmount + " " + cCode);
                                tvConvRate.setVisibility(View.VISIBLE);

                                // Worked example: lcAmount "4" and fcAmount "1000" give 250.0,
                                // shown as "1 KWD = " plus round(250.0, 3) and the target
                                // currency. In double arithmetic an lcAmount of "0" yields
                                // Infinity or NaN, not an exception.
                                double converRate = (Double.parseDouble(fcAmount) / Double.parseDouble(lcAmount));
                                tvConvRate.setText("1 KWD = " + round(converRate, 3) + " " + spCounTar.getText().toString());
                            } else if(spCoun.getText()!=null)

                            {
                                // Fills the receive field; its watcher then finds the text equal
                                // to fcAmount and sends nothing.
                                etTheyReceive.setText(fcAmount);

                                tvLCAmountCost.setText(rate + " " + cCode);
                                tvConvRateCost.setText(lcAmount + " " + cCode);

                                tvTaxCost.setText(fcAmount + " " + cName);
                                tvConvRate.setVisibility(View.VISIBLE);

                                double converRate = (Double.parseDouble(fcAmount) / Double.parseDouble(lcAmount));
                                tvConvRate.setText("1 KWD = " + round(converRate, 3) + " " + spCounTar.getText().toString());
                            }

                        } else {
                            // An alert appears only when the activity maps messageCode to a
                            // non-empty text; otherwise a failed status is silent.
                            if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals(""))
                                activity.createAlert(activity, activity.getErrorCode(messageCode));

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network failures only hide the spinner; no message is shown.
                progressBar.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Fetches the country list, builds both lookup maps and the dropdown, and attaches the
     * selection listeners that trigger the first rate request.
     */
    private void getCountries() throws JSONException {
        LanguageApi apiServices = getInterface();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("languageCode", activity.getLanguageContent().getLanguageCode());
        jsonObject.put("type", 0);
        Call<String> call = apiServices.fetchCountries(jsonObject.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                progressBar.setVisibility(View.GONE);

                System.out.println("LOG:: Response body:; " + response.body());

                try {

                    if (response.body() != null && response.isSuccessful()) {

                        String resp = response.body();
                        JSONObject reader = new JSONObject(resp);
                        String str = reader.getString("statusMessage");
                        String messageCode = reader.getString("messageCode");
                        if ("Success".equals(str)) {

                            JSONArray jArray = reader.getJSONArray("countriesList");


                            // Entries with an empty currencyName are left out of the dropdown. A
                            // repeated currencyName keeps the later entry's countryCode, since
                            // HashMap.put overwrites.
                            for (int i = 0; i < jArray.length(); i++) {
                                if (!"".equals(jArray.getJSONObject(i).getString("currencyName")))
                                    countries.put(jArray.getJSONObject(i).getString("currencyName"), jArray.getJSONObject(i).getString("countryCode"));
                            }
                            // Maps countryCode to countryCurrency for every entry, with no empty
                            // check.
                            for (int i = 0; i < jArray.length(); i++) {
                                currencyNames.put(jArray.getJSONObject(i).getString("countryCode"), jArray.getJSONObject(i).getString("countryCurrency"));
                            }


                            // Sorted by String natural order, which is case-sensitive, so
                            // uppercase names sort before lowercase ones.
                            Set<String> itemSet = countries.keySet();
                            List<String> list = new ArrayList<>(itemSet);
                            Collections.sort(list);


                            arrayAdapter = new ArrayAdapter<>(Objects.requireNonNull(activity), android.R.layout.simple_dropdown_item_1line, list);
                            spCoun.setAdapter(arrayAdapter);
                            spCoun.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {


                                    // Switches the field to plain text input before opening the
                                    // list on each tap.
                                    spCoun.setInputType(InputType.TYPE_CLASS_TEXT);
                                    spCoun.showDropDown();
                                }
                            });
                            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            // setSoftInputMode replaces the previous mode, so pan is the mode left
                            // in effect after these two calls.
                            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                            spCoun.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {

                                    if (hasFocus) {

                                    } else {
                                        // When focus leaves, the window goes back to resize mode
                                        // and the list is shown again.
                                        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                                        spCoun.showDropDown();
                                    }
                                }
                            });
                            // Worked example: a row with currencyName "A", countryCode "BB" and
                            // countryCurrency "CCC" shows as "A"; picking it puts "CCC" into
                            // spCounTar and loads the target flag from "bb.png".
                            spCoun.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                    String selectedValue = parent.getItemAtPosition(position).toString();
                                    System.out.println("LOG:: Countries in click:: " + countries.size());
                                    System.out.println("LOG:: Countries in click:: " + currencyNames.get(countries.get(selectedValue)));
                                    spCounTar.setText(currencyNames.get(countries.get(selectedValue)));
                                    System.out.println("LOG:: Selected item: " + selectedValue);
                                    System.out.println("LOG:: Selected item: " + currencyNames.get(countries.get(selectedValue)));
                                    if (countries.get(selectedValue) != null) {
                                        System.out.println("LOG:: Country name: " + selectedValue.toLowerCase());
                                        // The source flag is always the fixed "kw.png" asset,
                                        // whatever entry is picked.
                                        ivSourFlag.setImageBitmap(getBitmapFromAssetByCountryCode(Objects.requireNonNull(activity).getApplicationContext(), "kw".toLowerCase() + ".png"));

                                        ivTargFlag.setImageBitmap(getBitmapFromAssetByCountryCode(Objects.requireNonNull(activity).getApplicationContext(), Objects.requireNonNull(countries.get(selectedValue)).toLowerCase() + ".png"));

                                    } else {
                                        // When the selected name has no countryCode both flags are
                                        // hidden.
                                        ivSourFlag.setVisibility(View.INVISIBLE);
                                        ivTargFlag.setVisibility(View.INVISIBLE);
                                    }
                                    // Unlike the watchers, this request runs at once and does not
                                    // need lcAmount, so it is the path that fetches the first rate
                                    // after a country is chosen.
                                    if (!"".equals(etYouSend.getText().toString()) && !".".equals(etYouSend.getText().toString())) {

                                        if (activity.isNetworkAvailable()) {

                                            try {
                                                progressBar.setVisibility(View.VISIBLE);
                                                getTTRateCalculator("KWD", (currencyNames.get(countries.get(selectedValue))), etYouSend.getText().toString(), "FC");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            activity.createAlert(activity, getString(R.string.no_internet_connection));

                                        }
                                    }

                                }
                            });
                        } else {

                            // Same error-code lookup as in getTTRateCalculator: an alert appears
                            // only for a non-empty mapped text.
                            if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals(""))
                                activity.createAlert(activity, activity.getErrorCode(messageCode));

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
     * Most labels come from the activity's language content; the four summary labels are fixed
     * English strings and do not change with the language.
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
     * Labels use the regular face and values, inputs and buttons the bold one, with tvTAP as the
     * one label set bold.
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

    @Override
    public void onDestroy() {
        // Stops the Timer before the superclass teardown.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Declared here but assigned in initUI, like the fields at the top.
     */
    private AutoCompleteTextView actvTransMode, actvYouReceive;
    private TextView tvConvRate;

    private TextView tvTaxCost, tvTAP, tvTAPCost;


}
