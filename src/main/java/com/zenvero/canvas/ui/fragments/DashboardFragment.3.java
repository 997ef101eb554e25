package com.zenvero.canvas.ui.fragments;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.CountryFlagModel;
import com.zenvero.canvas.models.beneficiaries.TranDetailsResponseModel;
import com.zenvero.canvas.models.languagemodels.LanguageContent;
import com.zenvero.canvas.network.LanguageApi;
import com.zenvero.canvas.ui.activities.NavigationDrawerActivity;
import com.zenvero.canvas.ui.adapters.CountryRateAdapter;
import com.zenvero.canvas.ui.adapters.TransactionsDashboardAdapter;
import com.zenvero.canvas.utils.Constants;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings({"FieldCanBeLocal", "unused", "ConstantConditions"})
public class DashboardFragment extends Fragment {
    // Filled only by getTransactionDetails, which appends to this list. The same instance is
    // shared with the activity and the adapter.
    private final List<TranDetailsResponseModel> transactionResponseModels = new ArrayList<>();
    // Maps country name to currency code, filled from the line-chart country list.
    private final HashMap<String, String> countriesLineChart = new HashMap<>();
    // Maps country name to currency name.
    private final HashMap<String, String> currencyNamesLineChart = new HashMap<>();
    // Maps currency name to currency code.
    private final HashMap<String, String> countries = new HashMap<>();
    private NavigationDrawerActivity activity;
    private LanguageContent languageContent;
    private RecyclerView recyclerView;
    private LinearLayout llTranDetails;
    private View view;
    private ImageView progressBar;
    private TransactionsDashboardAdapter transactionsAdapter;
    private TextView tvTranNoContent;
    private TranDetailsResponseModel tranDetailsResponseModel2;
    private AutoCompleteTextView actvLineChart, spCoun, spCounTar;
    private TextView tvConvRate;
    private EditText tvFromDateValueRP, tvToDateValueRP;
    private String selectedItem;
    private EditText etTheyReceive;
    private EditText etYouSend;
    private String fcAmount = "", lcAmount = "";


    //Get list of countries for line chart
    private void getCountriesLineChart(final String fromDate, final String toDate) throws JSONException {

        LanguageApi languageApi = Constants.getInterface();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("languageCode", languageContent.getLanguageCode());
        jsonObject.put("type", 1);

        Call<String> call = languageApi.fetchCountries(jsonObject.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The spinner is hidden on every response, before the body or status is checked. A
                // null body or an unsuccessful response then ends silently.
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                try {
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            JSONObject jObjError = new JSONObject(response.body());
                            String statusMessage = jObjError.getString("statusMessage");
                            String messageCode = jObjError.getString("messageCode");
                            // Only the exact, case-sensitive value "Success" counts as success.
                            if ("Success".equals(statusMessage)) {
                                JSONArray jsonArray = jObjError.getJSONArray("countriesList");

                                List<CountryFlagModel> countryFlagModels = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Keyed by currency name; countries sharing a currency name
                                    // keep the code of the last one in the response.
                                    countries.put(jsonArray.getJSONObject(i).getString("currencyName"), jsonArray.getJSONObject(i).getString("countryCurrency"));

                                    final CountryFlagModel countryFlagModel = new CountryFlagModel();
                                    countryFlagModel.countryName = jsonArray.getJSONObject(i).getString("countryName");
                                    countryFlagModel.currencyCode = jsonArray.getJSONObject(i).getString("countryCurrency");
                                    countryFlagModel.countryCode = jsonArray.getJSONObject(i).getString("countryCode");
                                    countryFlagModel.currencyName = jsonArray.getJSONObject(i).getString("currencyName");
                                    countryFlagModels.add(countryFlagModel);

                                }
                                // Sorting by currencyName must happen before the adapter is built,
                                // because index 0 below is taken as the preselected entry.
                                // String.compareTo is case-sensitive, so uppercase names sort
                                // before lowercase ones.
                                Collections.sort(countryFlagModels, new Comparator<CountryFlagModel>() {
                                    public int compare(CountryFlagModel obj1, CountryFlagModel obj2) {
                                        // ## Ascending order
                                        return obj1.currencyName.compareTo(obj2.currencyName); // To compare string values
                                    }
                                });
                                final CountryRateAdapter countryAdapter = new CountryRateAdapter(activity, countryFlagModels);
                                actvLineChart.setAdapter(countryAdapter);

                                actvLineChart.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // With text present, the filter is cleared and all text is
                                        // selected, so the full list shows and typing replaces the
                                        // current choice.
                                        if (!actvLineChart.getText().toString().isEmpty()) {
                                            countryAdapter.resetFilters();
                                            actvLineChart.setSelection(0, actvLineChart.getText().toString().length());

                                        }
                                        actvLineChart.showDropDown();
                                    }
                                });

                                actvLineChart.setSelection(0);
                                // Passing false sets the text without running the adapter filter,
                                // so the dropdown stays unfiltered and closed. The display form is
                                // "CODE - Name".
                                actvLineChart.setText(countryAdapter.getCurrencyName(0).currencyCode + " - " + countryAdapter.getCurrencyName(0).currencyName, false);

                                if (activity.isNetworkAvailable()) {
                                    try {
                                        progressBar.setVisibility(View.VISIBLE);
                                        // selectedItem always holds the currency code, never the
                                        // display text.
                                        selectedItem = countryAdapter.getCurrencyName(0).currencyCode;
                                        // The spinner is shown before the request; the dates are
                                        // read from the fields and passed through
                                        // Constants.convertDate.
                                        getRatePatterns(selectedItem, Constants.convertDate(tvFromDateValueRP.getText().toString()), Constants.convertDate(tvToDateValueRP.getText().toString()));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    activity.createAlert(activity, getString(R.string.no_internet_connection));
                                }

                                actvLineChart.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                        selectedItem = countryAdapter.getCurrencyName(position).currencyCode;
                                        String currentName = countryAdapter.getCurrencyName(position).currencyName;

                                        // A picked item replaces selectedItem and refetches with
                                        // the current date range.
                                        actvLineChart.setText(selectedItem + " - " + currentName);
                                        if (activity.isNetworkAvailable()) {
                                            try {
                                                progressBar.setVisibility(View.VISIBLE);
                                                getRatePatterns(selectedItem, Constants.convertDate(tvFromDateValueRP.getText().toString()), Constants.convertDate(tvToDateValueRP.getText().toString()));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                        } else {
                                            activity.createAlert(activity, getString(R.string.no_internet_connection));
                                        }
                                    }
                                });

                                // Both of these maps are keyed by country name, so a repeated
                                // country name keeps its last entry.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    countriesLineChart.put(jsonArray.getJSONObject(i).getString("countryName"), jsonArray.getJSONObject(i).getString("countryCurrency"));
                                }

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    currencyNamesLineChart.put(jsonArray.getJSONObject(i).getString("countryName"), jsonArray.getJSONObject(i).getString("currencyName"));
                                }

                            } else {
                                // The toast appears only when the activity maps messageCode to
                                // non-empty text. The toast shows fixed text rather than that
                                // mapped text.
                                if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                    Toast.makeText(activity, "No date available for line chart", Toast.LENGTH_SHORT).show();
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
                // A failed call only hides the spinner; no message is shown.
                progressBar.setVisibility(View.GONE);
            }
        });
    }


    // Requests a transfer quote. On success, it fills one amount box and the conversion-rate
    // label.
    private void getTTRateCalculator(final String sourceCurrency, final String targetCurrency, String amount, final String type) throws JSONException {

        LanguageApi languageApi = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());
        JSONObject jsonObject = new JSONObject();
        // The request always names the non-KWD side of the pair. When sending KWD, the target
        // currency is quoted with calcType FC; otherwise the source currency is quoted with
        // calcType LC.
        if (sourceCurrency.equals("KWD")) {
            jsonObject.put("currenyCode", targetCurrency);
        } else {
            jsonObject.put("currenyCode", sourceCurrency);
        }
        // Thousands separators are stripped before parsing, so "1,250.500" is sent as 1250.5. Text
        // that still isn't numeric throws NumberFormatException, which the declared JSONException
        // does not cover.
        jsonObject.put("amount", Double.parseDouble(amount.replace(",", "")));
        if (sourceCurrency.equals("KWD"))
            jsonObject.put("calcType", "FC");
        else
            jsonObject.put("calcType", "LC");

        jsonObject.put("branchCode", "");

        Call<String> call = languageApi.getTTRateCalculator(jsonObject.toString());
        System.out.println("LOG:: Param string:: " + jsonObject.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.GONE);
                try {
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            JSONObject jObj = new JSONObject(response.body());
                            String statusMessage = jObj.getString("statusMessage");
                            String messageCode = jObj.getString("messageCode");

                            if ("Success".equals(statusMessage)) {
                                String currenyCode = jObj.getString("currenyCode");
                                String rate = jObj.getString("rate");
                                // Both amounts are kept as the returned strings for later use.
                                lcAmount = jObj.getString("lcAmount");
                                fcAmount = jObj.getString("fcAmount");

                                // The type argument, not calcType, decides which box is filled.
                                // "LC" puts lcAmount into the send box; any other value puts
                                // fcAmount into the receive box.
                                if (type.equals("LC") && spCoun.getText() != null) {
                                    etYouSend.setText(lcAmount);
                                    tvConvRate.setVisibility(View.VISIBLE);

                                    // The rate is the foreign amount per one local unit. For
                                    // example, fcAmount 325.5 and lcAmount 100 give 3.255, shown
                                    // as "1 KWD = 3.255 USD" when the target field reads USD. A
                                    // zero lcAmount gives Infinity or NaN, not an exception.
                                    double exc = Double.parseDouble(fcAmount) / Double.parseDouble(lcAmount);
                                    tvConvRate.setText(("1 KWD = " + Constants.round(exc, 3) + " " + spCounTar.getText().toString()));
                                } else if (spCoun.getText() != null) {
                                    etTheyReceive.setText(fcAmount);
                                    tvConvRate.setVisibility(View.VISIBLE);
                                    double exc = Double.parseDouble(fcAmount) / Double.parseDouble(lcAmount);
                                    tvConvRate.setText(("1 KWD = " + Constants.round(exc, 3) + " " + spCounTar.getText().toString()));
                                }

                            } else {
                                // The alert shows the activity's mapped text for messageCode, and
                                // only when that text is non-empty.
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

    // Despite the name, this adds the given months to the current date, so callers pass a negative
    // count to go back. Calendar clamps the day to the target month's length; the 31st moved into
    // a 30-day month becomes the 30th. It uses the device's default time zone.
    public static String SubtractMonths(int month) {
        SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, month);
        return timestampFormat.format(cal.getTime());
    }

    //Get recent transaction details hit api
    private void getTransactionDetails() throws JSONException {

        LanguageApi languageApi = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());

        // Locale.US keeps the digits ASCII whatever the device language is.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date date = new Date();
        System.out.println("Todays Date is: " + dateFormat.format(date));

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        jsonObject.put("filterType", 3);
        // The window covers the last three months up to today, with both ends formatted as
        // yyyy-MM-dd.
        jsonObject.put("fromDate", SubtractMonths(-3));
        jsonObject.put("toDate", dateFormat.format(date));
        jsonObject.put("period", 0);
        // The request asks for at most 10 records using filter type 3.
        jsonObject.put("recordCount", 10);

        Call<String> call = languageApi.getTransactionFilter(jsonObject.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.GONE);
                try {
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            JSONObject jObject = new JSONObject(response.body());
                            String statusMessage = jObject.getString("statusMessage");
                            String messageCode = jObject.getString("messageCode");
                            if ("Success".equals(statusMessage)) {
                                JSONArray jsonArray = jObject.getJSONArray("transactionHistory");
                                // An empty history hides the list and shows the no-content text
                                // instead.
                                if (jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject history = (JSONObject) jsonArray.get(i);

                                        TranDetailsResponseModel transactionHistory = new TranDetailsResponseModel();
                                        // These getters throw JSONException when a key is missing,
                                        // which aborts the loop. Entries already added stay in the
                                        // list, but the activity, adapter and llTranDetails are
                                        // not updated. On a JSON null, getString yields the text
                                        // "null" rather than throwing.
                                        transactionHistory.setId(history.getInt("id"));
                                        transactionHistory.setRemID(history.getString("remID"));
                                        transactionHistory.setRegistrationId(history.getString("registrationId"));
                                        transactionHistory.setBeneficiaryId(history.getInt("beneficiaryId"));
                                        transactionHistory.setBeneficiaryFirstName(history.getString("beneficiaryFirstName"));
                                        transactionHistory.setBeneficiaryLastName(history.getString("beneficiaryLastName"));
                                        transactionHistory.setBeneficiaryMiddleName(history.getString("beneficiaryMiddleName"));
                                        transactionHistory.setBeneficiaryType(history.getInt("beneficiaryType"));
                                        transactionHistory.setBeneficiaryTypeName(history.getString("beneficiaryTypeName"));
                                        transactionHistory.setBeneficiaryCountry(history.getString("beneficiaryCountry"));
                                        transactionHistory.setBankName(history.getString("bankName"));
                                        transactionHistory.setTxnRefNo(history.getString("txnRefNo"));
                                        transactionHistory.setStatus(history.getInt("status"));
                                        transactionHistory.setStatusName(history.getString("statusName"));
                                        transactionHistory.setPostTransactionType(history.getInt("postTransactionType"));
                                        transactionHistory.setFcAmount(history.getString("fcAmount"));
                                        transactionHistory.setLcAmount(history.getString("lcAmount"));
                                        transactionHistory.setTotalLCAmount(history.getString("totalLCAmount"));
                                        transactionHistory.setCommission(history.getString("commission"));
                                        transactionHistory.setRate(history.getString("rate"));
                                        transactionHistory.setSourceCurrenyCode(history.getString("sourceCurrenyCode"));
                                        transactionHistory.setTargetCurrenyCode(history.getString("targetCurrenyCode"));
                                        transactionHistory.setCalcType(history.getString("calcType"));
                                        transactionHistory.setCreatedDate(history.getString("createdDate"));
                                        transactionHistory.setNewTnxRef(history.getString("newTnxRef"));
                                        transactionHistory.setMtcn(history.getString("mtcn"));
                                        transactionHistory.setNewMtcn(history.getString("newMtcn"));
                                        // exchangeRate is optional. When it is absent or null, the
                                        // model keeps its default.
                                        if (history.has("exchangeRate") && !history.isNull("exchangeRate"))
                                            transactionHistory.setExchangeRate(history.getString("exchangeRate"));
                                        transactionHistory.setReminder(history.getBoolean("isReminder"));
                                        transactionHistory.setAccountNumber(history.getString("accountNumber"));
                                        transactionHistory.setBranchName(history.getString("branchName"));
                                        transactionHistory.setImageName(history.getString("imageName"));
                                        transactionHistory.setRandomColour(history.getString("randomColour"));
                                        transactionHistory.setTxnStatus(history.getString("txnStatus"));
                                        transactionHistory.setTxnType(history.getString("txnType"));
                                        transactionHistory.setProduct(history.getString("product"));
                                        transactionHistory.setTtRefNo(history.getString("ttRefNo"));
                                        transactionHistory.setReceiveCountry(history.getString("receiveCountry"));
                                        transactionHistory.setNationality(history.getString("nationality"));
                                        transactionHistory.setAmountInWords(history.getString("amountInWords"));
                                        transactionHistory.setPaymentId(history.getString("paymentId"));
                                        transactionHistory.setTransId(history.getString("transId"));
                                        transactionHistory.setAuth(history.getString("auth"));
                                        transactionHistory.setPot(history.getString("pot"));
                                        transactionHistory.setPotName(history.getString("potName"));
                                        transactionHistory.setLoginSourceName(history.getString("loginSourceName"));
                                        // loginSource is optional in the same way as exchangeRate.
                                        if (history.has("loginSource") && !history.isNull("loginSource"))
                                            transactionHistory.setLoginSource(history.getInt("loginSource"));
                                        transactionHistory.setRemitterEmail(history.getString("remitterEmail"));
                                        // Only the presence of isRetail is checked, so a JSON null
                                        // here makes getBoolean throw.
                                        if (history.has("isRetail"))
                                            transactionHistory.setRetail(history.getBoolean("isRetail"));
                                        transactionResponseModels.add(transactionHistory);
                                    }

                                    // The activity receives this same list instance, not a copy.
                                    activity.setTransactionResponseModels(transactionResponseModels);

                                    if (transactionResponseModels.size() > 0) {
                                        recyclerView.setVisibility(View.VISIBLE);
                                        tvTranNoContent.setVisibility(View.GONE);
                                        transactionsAdapter = new TransactionsDashboardAdapter(activity, transactionResponseModels, activity.getLanguageContent().getCommon().getRepeat(),
                                                activity.getLanguageContent().getCommonNew().getLblCommon18(), activity.getLanguageContent().getCommonNew().getLblCommon22(), activity.getLanguageContent().getCommonNew().getLblCommon65());
                                        recyclerView.setAdapter(transactionsAdapter);

                                        transactionsAdapter.setClickListener(new TransactionsDashboardAdapter.ItemClickListener() {
                                            @Override
                                            public void onItemClick(View view, int position, TranDetailsResponseModel transactionResponseModel) {

                                                // The tapped item is looked up by position in the
                                                // fragment's list and kept in a field for the
                                                // follow-up request.
                                                tranDetailsResponseModel2 = transactionResponseModels.get(position);
                                                // Retail transactions only show an availability
                                                // alert and are never repeated from here.
                                                if (tranDetailsResponseModel2.isRetail()) {
                                                    activity.createAlert(activity, activity.getLanguageContent().getCommon().getRepeatAvailability());
                                                } else {

                                                    // Only status 1 continues. Status 0 and status 2
                                                    // each show their own alert, and any other status
                                                    // does nothing.
                                                    if (tranDetailsResponseModel2.getStatus() == 1) {
                                                        // Beneficiary type 102 goes through getTnCDataOne
                                                        // with the "Transactions" source; all other types
                                                        // load the beneficiary list.
                                                        if (tranDetailsResponseModel2.getBeneficiaryType() == 102) {
                                                            if (activity.isNetworkAvailable()) {
                                                                try {
                                                                    progressBar.setVisibility(View.VISIBLE);
                                                                    getTnCDataOne(position, "Transactions");
                                                                } catch (JSONException e) {
                                                                    e.printStackTrace();
                                                                }
                                                            } else {
                                                                activity.createAlert(activity, getString(R.string.no_internet_connection));
                                                            }
                                                        } else {
                                                            if (activity.isNetworkAvailable()) {
                                                                progressBar.setVisibility(View.VISIBLE);
                                                                try {
                                                                    getBeneficiaryList(position);
                                                                } catch (JSONException e) {
                                                                    e.printStackTrace();
                                                                }
                                                            } else {
                                                                activity.createAlert(activity, getString(R.string.no_internet_connection));
                                                            }
                                                        }
                                                    } else if (tranDetailsResponseModel2.getStatus() == 0) {
                                                        activity.createAlert(activity, activity.getLanguageContent().getAlerts().getAm120());
                                                    } else if (tranDetailsResponseModel2.getStatus() == 2) {
                                                        activity.createAlert(activity, activity.getLanguageContent().getAlerts().getAm119());
                                                    }
                                                }
                                            }
                                        });
                                    }

                                } else {
                                    recyclerView.setVisibility(View.GONE);
                                    tvTranNoContent.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                    activity.createAlert(activity, activity.getErrorCode(messageCode));
                                }
                            }

                            // The section becomes visible after both a success and an error
                            // status. It stays hidden on a null body, an unsuccessful response or
                            // a JSON parse failure.
                            llTranDetails.setVisibility(View.VISIBLE);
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

}
