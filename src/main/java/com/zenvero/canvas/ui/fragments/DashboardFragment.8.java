package com.zenvero.canvas.ui.fragments;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.transactions.RatePatternModel;
import com.zenvero.canvas.models.transactions.TransactionInsights;
import com.zenvero.canvas.network.LanguageApi;
import com.zenvero.canvas.ui.activities.LoginActivity;
import com.zenvero.canvas.ui.activities.NavigationDrawerActivity;
import com.zenvero.canvas.utils.Constants;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Dashboard with a bar chart of transaction counts per day and a line chart of rate amounts. Both
 * are filled from asynchronous calls authorised with the host activity's login token.
 */
public class DashboardFragment extends Fragment {

    private NavigationDrawerActivity activity;
    private AutoCompleteTextView actvLineChart;
    BarChart barChart;
    BarData barData;
    BarDataSet barDataSet;
    ArrayList<BarEntry> barEntries;
    LineChart lineChart;
    LineData lineData;
    LineDataSet lineDataSet;
    ArrayList<Entry> lineEntries;
    private ImageView progressBar,ivLineChart;
    private final HashMap<String, String> countries = new HashMap<String, String>();
    private final HashMap<String, String> currencyNamesLineChart = new HashMap<String, String>();
    private int check = 0;
    /**
     * Sends from and toString unchanged as fromDate and toDate for the logged-in registration. The
     * result replaces the bar chart's data. activity must already be set, or the first line
     * throws.
     */
    private void getTransactionInsights(String from, String toString) throws JSONException {
        // Token and registrationId both come from the login response held by the host activity.
        LanguageApi transferApi = Constants.getProfileInterface(activity.getLoginVerificationResponseModel().getToken());
        JSONObject param = new JSONObject();
        param.put("fromDate", from);
        param.put("toDate", toString);
        param.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        param.put("filterType", 1);
        Call<String> listCall = transferApi.getTransactionInsights(param.toString());
        System.out.println("LOG:: Param string insights:: " + param.toString());
        listCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                // Hidden first so the progress indicator goes away on every outcome, including
                // parse errors.
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response:; " + response);
                try {
                    // An unsuccessful HTTP status or an empty body is handled as an ended session,
                    // and the login alert is shown. A status other than "Success" leaves the bar
                    // chart untouched.
                    if (response.body() != null && response.isSuccessful()) {
                        JSONObject restRoot = new JSONObject(response.body());
                        String statusTxt = restRoot.getString("statusMessage");
                        // The value is discarded, but getString still throws JSONException when
                        // messageCode is absent. That response is then dropped with only a stack
                        // trace.
                        restRoot.getString("messageCode");
                        if ("Success".equals(statusTxt)) {
                            JSONArray response_list = restRoot.getJSONArray("transactionInsightList");
                            List<TransactionInsights> transactionInsights = new ArrayList<>();
                            if (response_list.length() > 0) {
                                for (int i = 0; i < response_list.length(); i++) {
                                    JSONObject response_object = (JSONObject) response_list.get(i);
                                    TransactionInsights transactionInsightsModel = new TransactionInsights();
                                    transactionInsightsModel.setTransactionCount(response_object.getInt("transactionCount"));
                                    transactionInsightsModel.setAmount(response_object.getDouble("amount"));
                                    transactionInsightsModel.setCreatedDate(response_object.getString("createdDate"));
                                    transactionInsightsModel.setCreatedMonth(response_object.getString("createdMonth"));
                                    transactionInsights.add(transactionInsightsModel);
                                }
                                if (transactionInsights.size() > 0) {
                                    barEntries = new ArrayList<>();
                                    ArrayList<String> xAxisLabels = new ArrayList<>();
                                    for (int i = 0; i < transactionInsights.size(); i++) {
                                        TransactionInsights transactionInsightsModel = transactionInsights.get(i);
                                        // The x position is the list index, not the date. Bars are
                                        // evenly spaced in the order the server returned them, and
                                        // the dates appear only as tick labels.
                                        barEntries.add(new BarEntry(i, transactionInsightsModel.getTransactionCount().intValue()));

                                        // The pattern has no zone, so the value is read in the
                                        // device's default time zone. Only month and day are kept
                                        // for the label, so entries from different years can share
                                        // a label.
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                        SimpleDateFormat expformat = new SimpleDateFormat("MM-dd");
                                        Date date = null;
                                        try {
                                            date = sdf.parse(transactionInsightsModel.getCreatedDate());
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        // If createdDate does not match the pattern, date stays
                                        // null and this throws NullPointerException. The
                                        // JSONException handler below does not catch it.
                                        Objects.requireNonNull(date);
                                        String xAxisTxt = expformat.format(date);
                                        xAxisLabels.add(xAxisTxt);
                                    }
                                    System.out.println("LOG:: Bar entris:: " + barEntries.size());
                                    System.out.println("LOG:: X Axis labels Bar:: " + xAxisLabels.size());
                                    //style x axis of chart
                                    XAxis xAxis = barChart.getXAxis();
                                    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                                    ValueFormatter tickIndexValueFormatter = new ValueFormatter() {
                                        @Override
                                        public String getFormattedValue(float value) {
                                            // The x value is an entry index, because entries are
                                            // added at 0, 1, 2… Granularity 1 keeps ticks on whole
                                            // numbers, so the int cast lands on that entry's
                                            // label. Ticks past the last entry get an empty label.
                                            if (value < xAxisLabels.size())
                                                return xAxisLabels.get((int) value);
                                            else
                                                return "";
                                        }
                                    };
                                    xAxis.setGranularity(1f);
                                    xAxis.setValueFormatter(tickIndexValueFormatter);

                                    // The label is empty and the legend is disabled below, so no
                                    // legend entry is drawn.
                                    barDataSet = new BarDataSet(barEntries, "");
                                    barData = new BarData(barDataSet);
                                    barData.setValueFormatter(new Constants.MyValueFormatter());
                                    barChart.getAxisLeft().setDrawGridLines(false);
                                    barChart.getAxisLeft().setDrawAxisLine(false);
                                    barChart.getAxisRight().setDrawGridLines(false);
                                    barChart.getAxisRight().setDrawAxisLine(false);
                                    barChart.getXAxis().setDrawGridLines(false);
                                    barChart.getXAxis().setDrawAxisLine(false);
                                    barChart.setData(barData);
                                    barChart.getDescription().setEnabled(false);
                                    barChart.getLegend().setEnabled(false);
                                    barChart.getAxisRight().setEnabled(false);
                                    // Without an attached activity the data set keeps the
                                    // library's default color.
                                    if (activity != null)
                                        barDataSet.setColor(activity.getResources().getColor(R.color.red));
                                    barDataSet.setValueTextColor(Color.BLACK);
                                    barDataSet.setValueTextSize(11f);
                                    barChart.invalidate();
                                }
                            }


                        }
                    } else {
                        showSessionAlert(activity);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                // Network failures only hide the indicator. The chart keeps its previous state and
                // no message is shown.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Requests the rate pattern for one target currency between fromDateValue and toDateValue. A
     * non-empty targetCurrency is used as given; otherwise the currency comes from the line
     * chart's text field.
     */
    private void getRatePatterns(String targetCurrency, String fromDateValue, String toDateValue) throws JSONException {
        LanguageApi transferApi = Constants.getProfileInterface(activity.getLoginVerificationResponseModel().getToken());
        JSONObject param = new JSONObject();
        if (!"".equals(targetCurrency)) {
            // The key is spelled the same way as the targetCurrenyCode field read back from the
            // response below.
            param.put("targetCurrenyCode", targetCurrency);
        } else {
            if (actvLineChart.getText().toString() != null)
                param.put("targetCurrenyCode", countries.get(Constants.getKeyByValue(currencyNamesLineChart, actvLineChart.getText().toString().split("-")[1])));
            else
                param.put("targetCurrenyCode", "INR");
        }

        SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        String toDate = targetFormat.format(cal.getTime());
        cal.add(Calendar.DATE, -6);
        String fromDate = targetFormat.format(cal.getTime());
        System.out.println("LOG: Current date: " + toDate);
        System.out.println("LOG: Last month date: " + fromDate);

        // The range sent is the one passed in by the caller.
        param.put("fromDate", fromDateValue);
        param.put("toDate", toDateValue);
        Call<String> listCall = transferApi.getRatePatterns(param.toString());
        System.out.println("LOG:: Param string rate pettern:: " + param.toString());
        listCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                // Hidden first so the progress indicator goes away on every outcome, including
                // parse errors.
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response:; " + response);
                try {
                    if (response.body() != null && response.isSuccessful()) {
                        JSONObject restRoot = new JSONObject(response.body());
                        String statusTxt = restRoot.getString("statusMessage");
                        restRoot.getString("messageCode");
                        // Any status other than "Success" hides the chart and shows the
                        // placeholder image.
                        if ("Success".equals(statusTxt)) {
                            JSONArray response_list = restRoot.getJSONArray("ratePatternList");
                            List<RatePatternModel> transactionInsights = new ArrayList<>();
                            if (response_list.length() > 0) {
                                // A non-empty list swaps the placeholder image for the chart. An
                                // empty list does the reverse in the else branch.
                                lineChart.setVisibility(View.VISIBLE);
                                ivLineChart.setVisibility(View.GONE);
                                for (int i = 0; i < response_list.length(); i++) {
                                    JSONObject response_object = (JSONObject) response_list.get(i);
                                    RatePatternModel transactionInsightsModel = new RatePatternModel();
                                    transactionInsightsModel.setSourceCurrenyCode(response_object.getString("sourceCurrenyCode"));
                                    transactionInsightsModel.setTargetCurrenyCode(response_object.getString("targetCurrenyCode"));
                                    transactionInsightsModel.setAmount(response_object.getDouble("amount"));
                                    transactionInsightsModel.setCreatedDate(response_object.getString("createdDate"));
                                    transactionInsights.add(transactionInsightsModel);
                                }

                                if (transactionInsights.size() > 0) {
                                    try {
                                        lineEntries = new ArrayList<>();
                                        ArrayList<String> xAxisLabels = new ArrayList<>();
                                        for (int i = 0; i < transactionInsights.size(); i++) {
                                            RatePatternModel transactionInsightsModel = transactionInsights.get(i);

                                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                            SimpleDateFormat expformat = new SimpleDateFormat("MM-dd");
                                            Date date = null;
                                            try {
                                                date = sdf.parse(transactionInsightsModel.getCreatedDate());
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                            // An unparseable createdDate throws here. The catch
                                            // (Exception) around this block absorbs it, and the
                                            // chart keeps whatever data it had before.
                                            Objects.requireNonNull(date);
                                            String xAxisTxt = expformat.format(date);


                                            // The double amount is narrowed to float through its
                                            // string form, so values keep only about seven
                                            // significant digits on the chart.
                                            lineEntries.add(new Entry(i, (Float.parseFloat("" + transactionInsightsModel
                                                    .getAmount()))));

                                            xAxisLabels.add(xAxisTxt);

                                            System.out.println("LOG:: Line entry size: " + lineEntries.size());
                                        }

                                        //style x axis of chart
                                        XAxis xAxis = lineChart.getXAxis();
                                        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                                        lineChart.getAxisRight().setEnabled(false);

                                        System.out.println("LOG:: X axis length: " + xAxisLabels.size());
                                        try {
                                            ValueFormatter tickIndexValueFormatter = new ValueFormatter() {
                                                @Override
                                                public String getFormattedValue(float value) {
                                                    // The formatter is also called for axis positions
                                                    // with no entry, such as -1. Those positions, and an
                                                    // empty label list, get an empty label.
                                                    if (xAxisLabels.size() > 0 && value != -1) {


                                                        System.out.println("LOG:: Value before: " + value);
                                                        int newval;
                                                        if (value == 0) {
                                                            newval = 0;
                                                        } else
                                                            newval = ((int) value);
                                                        System.out.println("LOG:: Value: " + newval);

                                                        if (newval < xAxisLabels.size())
                                                            return xAxisLabels.get(newval);
                                                    }


                                                    return "";
                                                }
                                            };
                                            xAxis.setGranularity(1f);
                                            xAxis.setValueFormatter(tickIndexValueFormatter);
                                        } catch (ArrayIndexOutOfBoundsException ex) {
                                            ex.printStackTrace();
                                        }

                                        lineDataSet = new LineDataSet(lineEntries, "");
                                        lineData = new LineData(lineDataSet);
                                        lineData.setValueFormatter(new Constants.MyDoubleValueFormatter());
                                        lineChart.setData(lineData);
                                        lineChart.getAxisLeft().setDrawGridLines(false);
                                        lineChart.getAxisLeft().setDrawAxisLine(false);
                                        lineChart.getAxisRight().setDrawGridLines(false);
                                        lineChart.getAxisRight().setDrawAxisLine(false);
                                        lineChart.getXAxis().setDrawGridLines(false);
                                        lineChart.getXAxis().setDrawAxisLine(false);
                                        lineChart.getDescription().setEnabled(false);
                                        if (activity != null)
                                            lineDataSet.setColor(activity.getResources().getColor(R.color.red));
                                        lineDataSet.setValueTextColor(Color.BLACK);
                                        lineDataSet.setValueTextSize(11f);
                                        lineChart.getLegend().setEnabled(false);
                                        lineChart.invalidate();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            } else {
                                lineChart.setVisibility(View.GONE);
                                ivLineChart.setVisibility(View.VISIBLE);
                            }


                        } else {
                            lineChart.setVisibility(View.GONE);
                            ivLineChart.setVisibility(View.VISIBLE);

                            // The toast appears only once check exceeds 1; otherwise the
                            // placeholder is shown silently.
                            if (check > 1)
                                Toast.makeText(activity, "No data found for selected country", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        showSessionAlert(activity);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                // Network failures only hide the indicator. The chart and placeholder keep their
                // previous visibility.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Blocks the screen until OK is pressed, then opens LoginActivity. CLEAR_TOP finishes any
     * activities above an existing LoginActivity. NEW_TASK lets the start succeed from a
     * non-activity context.
     */
    private void showSessionAlert(Context context) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Not cancelable, so back or an outside tap cannot skip the return to login.
        builder.setCancelable(false);
        builder.setTitle(activity.getLanguageContent().getAlerts().getAm125());
        builder.setMessage(activity.getLanguageContent().getAlerts().getAm124());
        builder.setNegativeButton(activity.getLanguageContent().getCommon().getOk(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(context, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        builder.show();
    }

}
