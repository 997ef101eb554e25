/*
 * Lets a signed-in user keep a list of exchange-rate threshold alerts. The user picks a target
 * currency from a server-supplied list, enters a threshold amount, and saves, edits or deletes
 * alerts through a Retrofit API that takes JSON strings and returns JSON text. onCreateView builds
 * the views, which starts the country fetch, and then requests the saved alerts. Every save or
 * delete callback requests the alerts again, so the RecyclerView follows the server's latest
 * answer. The form state shared by the dropdown, the list's Edit action and the save request lives
 * in selectedItem, editMode and rateAlertID.
 */
package com.zenvero.canvas.ui.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.CountryFlagModel;
import com.zenvero.canvas.models.RateAlertResponse;
import com.zenvero.canvas.network.LanguageApi;
import com.zenvero.canvas.ui.activities.NavigationDrawerActivity;
import com.zenvero.canvas.ui.adapters.CountryRateAdapter;
import com.zenvero.canvas.ui.adapters.RateAlertAdapter;
import com.zenvero.canvas.utils.Constants;
import com.zenvero.canvas.utils.DecimalDigitsInputFilter;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Must be hosted by a NavigationDrawerActivity, because every request and label reads that
 * activity's token, registration id, language content, error-code lookup and alert helper.
 */
public class ThresholdFragment extends Fragment {
    private View view;
    private NavigationDrawerActivity activity;
    private TextView tvThresholdHead, tvTarCur, tvThresholdVal, tvCur, tvThreshold;
    private ImageView progressBar;
    private TextInputEditText tieThresholdVal;
    private AutoCompleteTextView actvTarCur;
    private Button btnSave, btnCancel;
    private TextInputLayout tilTarCur, tilThresholdVal;
    private LinearLayout llTranDetails, llThreshold;
    private View viewTop, viewBottom;
    /**
     * selectedItem is the currency code sent as targetCurrenyCode. It is set when a dropdown item
     * is picked or when an alert is opened for editing. selectedCountry only builds the text shown
     * in the field.
     */
    private String selectedItem, selectedCountry;
    /**
     * Filled while parsing the country list, keyed by currency name with the currency code as
     * value. A currency name that appears twice keeps the code parsed last.
     */
    private final HashMap<String, String> countries = new HashMap<>();
    ArrayAdapter<String> arrayAdapter;
    private RecyclerView recyclerView;
    /**
     * The Edit and Delete handlers look up entries by adapter position in this list, and every
     * RateAlertAdapter here is built on it, so the list and the shown rows stay the same object.
     */
    final List<RateAlertResponse> rateAlertResponseList = new ArrayList<>();
    private RateAlertAdapter rateAlertAdapter;
    /**
     * editMode becomes true when Edit is chosen and makes addRateAlerts send rateAlertID instead
     * of 0. Reset and a successful save set it back to false.
     */
    private boolean editMode = false;
    /**
     * check counts error-status alert fetches that were not reported. An error alert is only shown
     * once check is above 0 and the remitter status is 1. Until then, each error status just
     * increments it.
     */
    private int rateAlertID, check = 0;

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.activity_threshold, container, false);
        // The cast throws ClassCastException if the fragment is attached to any other activity
        // type.
        activity = (NavigationDrawerActivity) getActivity();
        // initUI assigns the view fields that setTextToViews and setTypeface read, so it must run
        // first. setTextToViews then replaces the "Reset" button text set in initUI.
        initUI();
        setTextToViews();
        setTypeface();
        // This alert fetch and the country fetch started inside initUI run at the same time, and
        // whichever callback arrives first hides the shared spinner.
        if (activity.isNetworkAvailable()) {
            try {
                getRateAlerts();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            activity.createAlert(activity, getString(R.string.no_internet_connection));
        }
        return view;
    }

    private void initUI() {

        progressBar = view.findViewById(R.id.pb_threshold);
        // Glide plays the raw animated resource in the ImageView so it acts as a spinner. It stays
        // hidden until a request starts.
        Glide.with(activity).load(R.raw.amec_spinner).into(progressBar);
        progressBar.setVisibility(View.GONE);
        tvThresholdHead = view.findViewById(R.id.tv_threshold_head);
        tvTarCur = view.findViewById(R.id.tv_tar_cur);
        tvThresholdVal = view.findViewById(R.id.tv_threshold_val);
        tvCur = view.findViewById(R.id.tv_currency_threshold);
        tvThreshold = view.findViewById(R.id.tv_threshold);

        // The required-field labels stay hidden until the Save validation shows them.
        tvTarCur.setVisibility(View.GONE);
        tvThresholdVal.setVisibility(View.GONE);

        tilTarCur = view.findViewById(R.id.til_tar_cur);
        tilThresholdVal = view.findViewById(R.id.til_threshold_val);
        tieThresholdVal = view.findViewById(R.id.tie_threshold_val);
        actvTarCur = view.findViewById(R.id.actv_tar_cur);
        Constants.setNonEditable(actvTarCur);
        llThreshold = view.findViewById(R.id.ll_threshold_details);

        // Input passes the project's DecimalDigitsInputFilter with argument 3 and is cut at 20
        // characters. That limits the text Double.parseDouble later receives in addRateAlerts.
        tieThresholdVal.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(3),
                new InputFilter.LengthFilter(20) });

        btnSave = view.findViewById(R.id.btn_save_threshold);
        btnCancel = view.findViewById(R.id.btn_cancel_threshold);

        // Temporary text; setTextToViews runs after initUI and sets the localized reset label.
        btnCancel.setText("Reset");
        // The watchers get the same "value required" text that setTextToViews writes on the
        // labels, so the two sources show matching messages.
        Constants.setTextWatcherEditText(tieThresholdVal, tvThresholdVal,
                activity.getLanguageContent().getCommon().getThresholdValue() + " " + activity.getLanguageContent()
                        .getFormValidations().getRequired());
        Constants.setTextWatcherAutoComplete(actvTarCur, tvTarCur,
                activity.getLanguageContent().getUserManagement().getTransactions().getTableTargentCurrency()
                        + " " + activity.getLanguageContent().getFormValidations().getRequired());

        recyclerView = view.findViewById(R.id.rv_threshold_details);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Uses the same id as llThreshold, so both fields refer to one layout. Showing or hiding
        // either one affects the whole details section.
        llTranDetails = view.findViewById(R.id.ll_threshold_details);
        llTranDetails.setVisibility(View.GONE);
        viewTop = view.findViewById(R.id.view_threshold_top);
        viewBottom = view.findViewById(R.id.view_threshold_bottom);
        viewTop.setVisibility(View.GONE);
        viewBottom.setVisibility(View.GONE);

        // The dropdown has no adapter or click handling until this country request succeeds,
        // because getCountries attaches both in its callback.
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

        // Checks fields in order: currency first, then value. Only the first failing check shows
        // its label, and a request is sent only when both pass.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty currency field shows the currency label and skips the value checks
                // entirely.
                if ("".equals(actvTarCur.getText().toString())) {
                    tvTarCur.setVisibility(View.VISIBLE);
                } else {
                    if ("".equals(Objects.requireNonNull(tieThresholdVal.getText()).toString())) {
                        tvThresholdVal.setVisibility(View.VISIBLE);
                    } else if ("0".equals(Objects.requireNonNull(tieThresholdVal.getText()).toString())) {
                        tvThresholdVal.setVisibility(View.VISIBLE);
                        // This overwrites the localized "required" text on the label. The later
                        // empty-value case shows this same text.
                        tvThresholdVal.setText("Please enter value greater than 0");
                    } else {
                        // Both fields passed, so both error labels are hidden before the request
                        // starts.
                        tvTarCur.setVisibility(View.GONE);
                        tvThresholdVal.setVisibility(View.GONE);
                        if (activity.isNetworkAvailable()) {
                            try {
                                progressBar.setVisibility(View.VISIBLE);
                                addRateAlerts();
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

        // Leaves edit mode so the next save sends rateAlertId 0, and makes the currency field
        // clickable again. Only the value is cleared; the currency text and selectedItem keep the
        // alert chosen for editing.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editMode = false;
                actvTarCur.setClickable(true);
                actvTarCur.setInputType(InputType.TYPE_CLASS_TEXT);
                Objects.requireNonNull(tieThresholdVal.getText()).clear();
                tieThresholdVal.setInputType(InputType.TYPE_CLASS_TEXT);
                tieThresholdVal.setCursorVisible(true);
            }
        });

        // The root view must be focusable in touch mode and hold focus, or the key listener below
        // receives no back-key events.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Acting only on ACTION_UP handles one press once rather than on both down and up.
                // Returning true consumes the back key even when the back stack is empty and
                // nothing is popped.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    System.out.println("LOG:: Back pressed");
                    int countpop = getFragmentManager().getBackStackEntryCount();
                    System.out.println("LOG:: Count:: " + countpop);
                    if (countpop > 0) {
                        getFragmentManager().popBackStack();
                    }
                    return true;
                }

                return false;
            }
        });

    }

    /**
     * Sends the form as one JSON body, with selectedItem as the currency code and the parsed value
     * as amount. The same call serves both new alerts and edits; editMode decides which id is
     * sent.
     */
    private void addRateAlerts() throws JSONException {
        LanguageApi api = Constants.getProfileInterface(activity.getLoginVerificationResponseModel().getToken());

        JSONObject jsonObject = new JSONObject();
        // JSONObject.put replaces an existing key. For example, editing alert 42 first puts
        // rateAlertId 0 and then overwrites it with 42.
        jsonObject.put("rateAlertId", 0);
        jsonObject.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        jsonObject.put("targetCurrenyCode", selectedItem);
        // The text has passed the Save checks before this runs. For example "12.5" becomes 12.5,
        // and "150" becomes 150.0.
        jsonObject.put("amount", Double.parseDouble(Objects.requireNonNull(tieThresholdVal.getText()).toString()));

        if (editMode) {
            jsonObject.put("rateAlertId", rateAlertID);
        }

        Call<String> call = api.addRateAlert(jsonObject.toString());
        System.out.println("LOG:: Param string:: " + jsonObject.toString());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response :; " + response);
                try {
                    // A non-2xx reply or an empty body only hides the spinner. The form is kept
                    // and the list is not refreshed.
                    if ((response.body() != null) && response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String statusMessage = jsonObject.getString("statusMessage");
                        String messageCode = jsonObject.getString("messageCode");
                        boolean status = jsonObject.getBoolean("status");

                        // On success the form is fully reset: it leaves edit mode, the currency
                        // field is clickable again, both fields are cleared and the labels are
                        // hidden.
                        if (status) {
                            activity.createAlert(activity, statusMessage);
                            editMode = false;
                            actvTarCur.setClickable(true);
                            actvTarCur.setInputType(InputType.TYPE_CLASS_TEXT);
                            actvTarCur.getText().clear();
                            tieThresholdVal.getText().clear();
                            tvTarCur.setVisibility(View.GONE);
                            tvThresholdVal.setVisibility(View.GONE);
                        } else {
                            // An error alert appears only when the activity maps messageCode to a
                            // non-empty text. Otherwise a failed save shows nothing.
                            if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode)
                                    .equals("")) {
                                activity.createAlert(activity, Objects.requireNonNull(activity.getErrorCode(messageCode)));
                            }
                        }
                        // The list is fetched again whether the save succeeded or not, so the
                        // shown alerts match the server.
                        progressBar.setVisibility(View.VISIBLE);
                        getRateAlerts();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fetches all alerts for the registration id and rebuilds rateAlertResponseList from
     * rateAlertsList. It wires Edit and Delete actions on each row and makes the details section
     * visible once any response is parsed.
     */
    private void getRateAlerts() throws JSONException {
        LanguageApi api = Constants.getProfileInterface(activity.getLoginVerificationResponseModel().getToken());

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());

        Call<String> call = api.getRateAlerts(jsonObject.toString());
        System.out.println("LOG:: Param string:: " + jsonObject.toString());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response :; " + response);
                try {
                    if ((response.body() != null) && response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String statusMessage = jsonObject.getString("statusMessage");
                        String messageCode = jsonObject.getString("messageCode");
                        boolean status = jsonObject.getBoolean("status");

                        if (status) {
                            JSONArray jsonArray = jsonObject.getJSONArray("rateAlertsList");

                            // If the list held entries from an earlier fetch, it is cleared before
                            // the new entries are added. An empty list here hides the section
                            // until the array check below.
                            if (rateAlertResponseList.size() > 0) {
                                llThreshold.setVisibility(View.VISIBLE);

                                rateAlertResponseList.clear();
                            } else {
                                llThreshold.setVisibility(View.GONE);
                            }
                            // An empty rateAlertsList hides the section. The old list was already
                            // cleared above when it had entries.
                            if (jsonArray.length() > 0) {

                                llThreshold.setVisibility(View.VISIBLE);

                                for (int i = 0; i < jsonArray.length(); i++) {

                                    // Each entry must be an object holding every key read below. A
                                    // missing key throws JSONException, which stops the loop and
                                    // the section update further down.
                                    JSONObject rateAlertObject = (JSONObject) jsonArray.get(i);

                                    RateAlertResponse rateAlertResponse = new RateAlertResponse();

                                    rateAlertResponse.setRateAlertId(rateAlertObject.getInt("rateAlertId"));
                                    rateAlertResponse.setSourceCurrenyCode(rateAlertObject.getString("sourceCurrenyCode"));
                                    rateAlertResponse.setTargetCurrenyCode(rateAlertObject.getString("targetCurrenyCode"));
                                    rateAlertResponse.setCalcType(rateAlertObject.getString("calcType"));
                                    rateAlertResponse.setAmount(rateAlertObject.getDouble("amount"));
                                    rateAlertResponse.setRegistrationId(rateAlertObject.getString("registrationId"));

                                    rateAlertResponseList.add(rateAlertResponse);

                                    // The adapter and its click listener are rebuilt for every
                                    // parsed entry. The one left attached after the loop is built
                                    // on the full list.
                                    rateAlertAdapter = new RateAlertAdapter(activity, rateAlertResponseList,
                                            activity.getLanguageContent());
                                    recyclerView.setAdapter(rateAlertAdapter);

                                    rateAlertAdapter.setClickListener(new RateAlertAdapter.ItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position, RateAlertResponse rateAlertResponse, String settingName) {

                                            // The adapter reports the action as the literal
                                            // strings "Edit" or "Delete"; any other value does
                                            // nothing.
                                            if (settingName.equals("Edit")) {
                                                editMode = true;
                                                RateAlertResponse rateAlertResponse1 = rateAlertResponseList.get(position);

                                                // Locks the currency field while editing, so only
                                                // the amount of the chosen alert can change.
                                                actvTarCur.setClickable(false);
                                                actvTarCur.setInputType(InputType.TYPE_NULL);
                                                actvTarCur.setText(rateAlertResponse1.getTargetCurrenyCode());
                                                // The double is turned into text with Java's default
                                                // formatting. For example an amount of 150 shows as
                                                // "150.0".
                                                tieThresholdVal.setText(rateAlertResponse1.getAmount() + "");
                                                tieThresholdVal.setInputType(InputType.TYPE_CLASS_TEXT);
                                                tieThresholdVal.setCursorVisible(true);

                                                // Saved so that Save sends this id and currency code
                                                // instead of creating a new alert.
                                                rateAlertID = rateAlertResponse1.getRateAlertId();
                                                selectedItem = rateAlertResponse1.getTargetCurrenyCode();

                                            } else if (settingName.equals("Delete")) {
                                                // Deleting needs confirmation. Choosing No only
                                                // closes the dialog.
                                                AlertDialog.Builder dialog = new AlertDialog.Builder(Objects.requireNonNull(activity));
                                                dialog.setTitle(activity.getLanguageContent().getCommon().getDelete());
                                                dialog.setMessage(activity.getLanguageContent().getCommon().getDeleteConfirm());
                                                dialog.setPositiveButton(activity.getLanguageContent().getCommon().getYes(), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                        // The position captured at the row click is used
                                                        // again to read the entry when Yes is pressed.
                                                        RateAlertResponse rateAlertResponse1 = rateAlertResponseList.get(position);

                                                        if (activity.isNetworkAvailable()) {
                                                            try {
                                                                progressBar.setVisibility(View.VISIBLE);
                                                                deleteRateAlerts(rateAlertResponse1);
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                        } else {
                                                            activity.createAlert(activity, getString(R.string.no_internet_connection));
                                                        }

                                                    }
                                                });
                                                dialog.setNegativeButton(activity.getLanguageContent().getCommon().getNo(), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                });

                                                dialog.show();
                                            }

                                        }
                                    });
                                }

                            } else {
                                llThreshold.setVisibility(View.GONE);
                            }
                        } else {

                            // Error statuses are reported only for a remitter status of 1, and
                            // only after check has already been incremented once.
                            if (activity.getLoginVerificationResponseModel().getRemitterStatus() == 1 && check > 0) {
                                if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode)
                                        .equals("")) {
                                    // E11002 empties the list and sets an empty adapter instead of
                                    // showing an alert, so rows left from the last fetch
                                    // disappear.
                                    if (!messageCode.equals("E11002")) {
                                        activity.createAlert(activity, Objects.requireNonNull(activity.getErrorCode(messageCode)));
                                    } else {

                                        rateAlertResponseList.clear();
                                        rateAlertAdapter = new RateAlertAdapter(activity, rateAlertResponseList,
                                                activity.getLanguageContent());
                                        recyclerView.setAdapter(rateAlertAdapter);
                                    }

                                }
                            } else {
                                check++;
                            }

                        }
                        // Runs for both success and error status as long as the body parsed, so
                        // the section is shown even when no alerts exist.
                        viewTop.setVisibility(View.VISIBLE);
                        viewBottom.setVisibility(View.VISIBLE);
                        llTranDetails.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Deletes one alert by its id and registration id, then fetches the list again.
     */
    private void deleteRateAlerts(RateAlertResponse rateAlertResponse1) throws JSONException {
        LanguageApi api = Constants.getProfileInterface(activity.getLoginVerificationResponseModel().getToken());

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        jsonObject.put("rateAlertId", rateAlertResponse1.getRateAlertId());

        Call<String> call = api.deleteRateAlerts(jsonObject.toString());
        System.out.println("LOG:: Param string:: " + jsonObject.toString());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response :; " + response);
                try {
                    if ((response.body() != null) && response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String statusMessage = jsonObject.getString("statusMessage");
                        String messageCode = jsonObject.getString("messageCode");

                        // Success here is judged by the statusMessage text "Success", not by a
                        // status flag as the other alert calls do.
                        if ("Success".equals(statusMessage)) {
                            Toast.makeText(activity, activity.getLanguageContent().getApiMessageCodes().getI220027(),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode)
                                    .equals("")) {
                                activity.createAlert(activity, Objects.requireNonNull(activity.getErrorCode(messageCode)));
                            }
                        }

                        // When the deleted alert was the only one, the list and adapter are
                        // emptied right away. The row then disappears even if the refresh reports
                        // an error status and leaves the list as it was.
                        if (rateAlertResponseList.size() == 1) {
                            rateAlertResponseList.clear();
                            rateAlertAdapter = new RateAlertAdapter(activity, rateAlertResponseList,
                                    activity.getLanguageContent());
                            recyclerView.setAdapter(rateAlertAdapter);
                        }

                        // The refresh runs after any parsed response, whether the delete succeeded
                        // or not.
                        progressBar.setVisibility(View.VISIBLE);
                        getRateAlerts();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fills every label, hint and button from the activity's language content. It reads view
     * fields, so initUI must have run first.
     */
    private void setTextToViews() {
        tvThresholdHead.setText(activity.getLanguageContent().getUserManagement().getRateCalculatorForm()
                .getRateDetails());
        tvTarCur.setText(activity.getLanguageContent().getUserManagement().getTransactions().getTableTargentCurrency()
                + " " + activity.getLanguageContent().getFormValidations().getRequired());
        tvThresholdVal.setText(activity.getLanguageContent().getCommon().getThresholdValue() + " " + activity.getLanguageContent()
                .getFormValidations().getRequired());
        tvCur.setText(activity.getLanguageContent().getUserManagement().getTransactions().getDetailsCurrency());
        tvThreshold.setText(activity.getLanguageContent().getCommon().getThreshold());
        tvTarCur.setVisibility(View.GONE);
        tvThresholdVal.setVisibility(View.GONE);

        tilTarCur.setHint(
                activity.getLanguageContent().getUserManagement().getTransactions().getTableTargentCurrency());
        tilThresholdVal.setHint(activity.getLanguageContent().getCommon().getThresholdValue());

        btnSave.setText(activity.getLanguageContent().getCommon().getSave());
        // Replaces the "Reset" text set in initUI with the localized label.
        btnCancel.setText(activity.getLanguageContent().getCommon().getReset());
    }

    /**
     * Headings, labels, input text and buttons use the bold typeface; the two input layouts use
     * the regular typeface.
     */
    private void setTypeface() {
        tvThresholdHead.setTypeface(Constants.setTypefaceBold(activity));
        tvTarCur.setTypeface(Constants.setTypefaceBold(activity));
        tvThresholdVal.setTypeface(Constants.setTypefaceBold(activity));
        tvCur.setTypeface(Constants.setTypefaceBold(activity));
        tvThreshold.setTypeface(Constants.setTypefaceBold(activity));
        tilTarCur.setTypeface(Constants.setTypefaceRegular(activity));
        tilThresholdVal.setTypeface(Constants.setTypefaceRegular(activity));
        tieThresholdVal.setTypeface(Constants.setTypefaceBold(activity));
        actvTarCur.setTypeface(Constants.setTypefaceBold(activity));
        btnSave.setTypeface(Constants.setTypefaceBold(activity));
        btnCancel.setTypeface(Constants.setTypefaceBold(activity));
    }

    /**
     * Loads the country list with the interface that carries no token. It fills the dropdown,
     * sorted by currency name, and then attaches the click and selection handlers that depend on
     * that adapter.
     */
    private void getCountries() throws JSONException {

        LanguageApi api = Constants.getInterface();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("languageCode", activity.getLanguageContent().getLanguageCode());
        // Besides the language code, the request sends type 1.
        jsonObject.put("type", 1);

        Call<String> call = api.fetchCountries(jsonObject.toString());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {

                progressBar.setVisibility(View.GONE);

                System.out.println("LOG:: Response body:; " + response.body());

                try {

                    if ((response.body() != null) && response.isSuccessful()) {
                        JSONObject jsonObject1 = new JSONObject(response.body());

                        String statusMessage = jsonObject1.getString("statusMessage");
                        String messageCode = jsonObject1.getString("messageCode");
                        if ("Success".equals(statusMessage)) {
                            JSONArray jsonArray = jsonObject1.getJSONArray("countriesList");

                            final ArrayList<CountryFlagModel> list = new ArrayList<>();

                            // Each entry needs currencyName, countryCurrency, countryName and
                            // countryCode. A missing key throws JSONException and no adapter is
                            // set.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                countries.put(jsonArray.getJSONObject(i).getString("currencyName"),
                                        jsonArray.getJSONObject(i).getString("countryCurrency"));
                                CountryFlagModel countryFlagModel = new CountryFlagModel();
                                countryFlagModel.countryName = jsonArray.getJSONObject(i).getString("countryName");
                                countryFlagModel.currencyCode = jsonArray.getJSONObject(i).getString("countryCurrency");
                                countryFlagModel.countryCode = jsonArray.getJSONObject(i).getString("countryCode");
                                countryFlagModel.currencyName = jsonArray.getJSONObject(i).getString("currencyName");

                                list.add(countryFlagModel);
                            }

                            // String.compareTo is case-sensitive and compares characters by code.
                            // For example "Euro" sorts before "dollar", because 'E' comes before
                            // 'd'.
                            Collections.sort(list, new Comparator<CountryFlagModel>() {
                                @Override
                                public int compare(CountryFlagModel o1, CountryFlagModel o2) {
                                    return o1.currencyName.compareTo(o2.currencyName);
                                }
                            });

                            final CountryRateAdapter countryAdapter = new CountryRateAdapter(activity, list);
                            actvTarCur.setAdapter(countryAdapter);
                            // Clicking a field that already has text resets the adapter's filters
                            // and selects all the text. The full list then shows, and typing
                            // replaces the old choice.
                            actvTarCur.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!actvTarCur.getText().toString().isEmpty()) {
                                        countryAdapter.resetFilters();
                                        actvTarCur.setSelection(0,
                                                actvTarCur.getText().toString().length());
                                    }
                                    actvTarCur.showDropDown();
                                }
                            });

                            actvTarCur.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Choosing a new currency clears the threshold value, so an
                                    // amount entered for another currency is not sent with this
                                    // one.
                                    Objects.requireNonNull(tieThresholdVal.getText()).clear();

                                    // The code and name come from the adapter's entry at the
                                    // tapped position. For example code "EUR" with name "Euro"
                                    // shows "EUR - Euro".
                                    selectedItem = countryAdapter.getCurrencyName(position).currencyCode;
                                    selectedCountry = countryAdapter.getCurrencyName(position).currencyName;

                                    actvTarCur.setText(selectedItem + " - " + selectedCountry);
                                }
                            });

                        } else {
                            // A non-"Success" reply shows the mapped error only when one exists.
                            // In that case the dropdown is left without an adapter.
                            if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode)
                                    .equals("")) {
                                activity.createAlert(activity, Objects.requireNonNull(activity.getErrorCode(messageCode)));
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
            }
        });
    }

}
