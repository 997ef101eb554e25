package com.zenvero.canvas.ui.fragments;

import android.app.Dialog;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.TnCModel;
import com.zenvero.canvas.models.beneficiaries.BeneficiariesResponseList;
import com.zenvero.canvas.models.beneficiaries.BeneficiaryResponseModel;
import com.zenvero.canvas.models.beneficiaries.RateResponseModel;
import com.zenvero.canvas.models.registrationconfigsmodels.FieldLengths;
import com.zenvero.canvas.network.LanguageApi;
import com.zenvero.canvas.ui.activities.NavigationDrawerActivity;
import com.zenvero.canvas.utils.Constants;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dashboard screen that sends terms, beneficiary, favourite and rate requests through Retrofit.
 * Each callback runs on the main thread and hides its spinner first, so the spinner clears on
 * every outcome, including parse failures. The activity field and the spinners must be set before
 * any request method is called.
 */
public class DashboardFragment extends Fragment {

    private View view;
    private TextInputEditText tieSourCurCode;
    private TextInputEditText tieTargCurCode;
    /**
     * Purpose name to value pairs gathered from beneficiary responses. The first value seen for a
     * name is kept. Nothing here clears the map, so names from earlier responses stay in it.
     */
    Map<String, String> purposeTypes = new HashMap();

    /**
     * getBeneficiaryListByID indexes this list by position, so it must be non-empty and the
     * position must be in range.
     */
    public List<BeneficiariesResponseList> beneficiaryDetailsModelsOld;
    List<BeneficiariesResponseList> beneficiaryDetailsModels;
    private FieldLengths fieldLengths;

    /**
     * Latest rate results. Each rate response updates only one of these two, depending on the
     * source currency.
     */
    private String fcAmount = "";
    private String lcAmount = "";

    private RateResponseModel rateResponseModel;

    Dialog dialog;
    private NavigationDrawerActivity activity;
    private ImageView progressBar, pbdialog;

    /**
     * Fetches terms entries in the user's language and shows the first one in a dialog that cannot
     * be cancelled. On OK, a fromView of "Transactions" loads the list with
     * getBeneficiaryList(position), and any other value loads by ID. The same position is passed
     * on unchanged. fromView is compared with equals on click, so it must not be null.
     */
    private void getTnCDataOne(int position, String fromView) throws JSONException {

        LanguageApi lang = Constants.getInterface();

        JSONObject jsonTnC = new JSONObject();
        jsonTnC.put("languageCode", activity.getLanguageContent().getLanguageCode());
        jsonTnC.put("type", 601);

        retrofit2.Call<String> call = lang.fetchTnC(jsonTnC.toString());
        call.enqueue(new retrofit2.Callback<String>() {

            @Override
            public void onResponse(final retrofit2.Call<String> call, retrofit2.Response<String> response) {

                progressBar.setVisibility(View.GONE);

                System.out.println("LOG:: Response body:: " + response.body());

                // An empty body or a non-2xx status is treated as an expired session.
                if (response.body() != null && response.isSuccessful()) {

                    JSONObject responseJson;
                    JSONArray tncJSONArray;
                    String statusMessage;
                    String messageCode;
                    try {
                        responseJson = new JSONObject(response.body());
                        // getJSONArray and getString throw JSONException when a key is missing.
                        // The catch below only logs it, so the user sees no dialog and no alert.
                        tncJSONArray = responseJson.getJSONArray("termsAndConditions");
                        statusMessage = responseJson.getString("statusMessage");
                        messageCode = responseJson.getString("messageCode");

                        // The match is exact and case-sensitive. Any other statusMessage goes to
                        // the error-code branch.
                        if (statusMessage.equals("Success")) {

                            List<TnCModel> tncModelList = new ArrayList();
                            if (tncJSONArray.length() > 0) {

                                for (int i = 0; i < tncJSONArray.length(); i++) {

                                    JSONObject JSONObjectTnC = (JSONObject) tncJSONArray.get(i);

                                    TnCModel tnCModel = new TnCModel();

                                    tnCModel.setType(JSONObjectTnC.getInt("type"));
                                    tnCModel.setHeader(JSONObjectTnC.getString("header"));
                                    tnCModel.setLanguageCode(JSONObjectTnC.getString("languageCode"));
                                    tnCModel.setTermsAndsConditions(JSONObjectTnC.getString("termsAndsConditions"));
                                    tnCModel.setProtectYourselfFromFraud(JSONObjectTnC.getString("protectYourselfFromFraud"));
                                    tnCModel.setWuPrivacy(JSONObjectTnC.getString("wuPrivacy"));
                                    tnCModel.setWuMoneyTransfer(JSONObjectTnC.getString("wuMoneyTransfer"));

                                    tncModelList.add(tnCModel);

                                }

                            }

                            // Only the first terms entry is used. Its fraud-protection text is
                            // split into a list, and only that list's first value is shown below.
                            List<String> valuesList = Constants.getDataList(tncModelList.get(0).getProtectYourselfFromFraud());
                            System.out.println("LOG:: Values size: " + valuesList.size());

// custom dialog
                            final Dialog dialog = new Dialog(Objects.requireNonNull(activity));
                            // Back and outside taps do not close the dialog. Only the cancel text
                            // or the OK button dismisses it.
                            dialog.setCancelable(false);

                            LayoutInflater layoutInflater = activity.getLayoutInflater();
                            View view = layoutInflater.inflate(R.layout.fragment_tnc_dialog_one, null);
                            dialog.setContentView(view);
                            // Applied after setContentView so the window spans the screen width
                            // and wraps its content height.
                            Objects.requireNonNull(dialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                            final TextView tvHeader = view.findViewById(R.id.tv_tnc_header);
                            final TextView tvCancel = view.findViewById(R.id.tv_tnc_cancel);
                            final TextView tvTnCData = view.findViewById(R.id.tv_tnc_data);
                            final Button btnoK = view.findViewById(R.id.btn_ok_tnc);

                            btnoK.setText(activity.getLanguageContent().getCommon().getOk());

                            // The texts and typefaces set after show() still appear, because the
                            // views are already inflated and attached.
                            dialog.show();

                            tvHeader.setText(tncModelList.get(0).getHeader());
                            tvHeader.setTypeface(Constants.setTypefaceHeavy(activity));

                            tvCancel.setTypeface(Constants.setTypefaceBold(activity));
                            btnoK.setTypeface(Constants.setTypefaceBold(activity));
                            tvTnCData.setTypeface(Constants.setTypefaceRegular(activity));

                            tvCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                            btnoK.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if (fromView.equals("Transactions")) {

                                        if (activity.isNetworkAvailable()) {
                                            // Shown before the request. The request's callback
                                            // hides it again.
                                            progressBar.setVisibility(View.VISIBLE);
                                            try {
                                                getBeneficiaryList(position);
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
                                                getBeneficiaryListByID(position);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            activity.createAlert(activity, getString(R.string.no_internet_connection));
                                        }

                                    }

                                    // The dialog closes whether or not a request was started. The
                                    // no-network alert is shown on its own.
                                    dialog.dismiss();


                                }
                            });

                            System.out.println("LOG:: Values size: " + valuesList.size());

                            tvTnCData.setText(valuesList.get(0));


                        } else {

                            // Unknown codes, or codes that map to an empty string, produce no
                            // alert.
                            if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                activity.createAlert(getActivity(), Objects.requireNonNull(activity.getErrorCode(messageCode)));
                            }

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                } else
                    showSessionAlert(activity);

            }

            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {

                progressBar.setVisibility(View.GONE);
                // onFailure covers network errors and responses that cannot be converted, and
                // shows the generic alert.
                activity.createAlert(getActivity(), activity.getLanguageContent().getAlerts().getAm114());

            }
        });

    }

    /**
     * Sets or clears the disabled flag of one beneficiary, then reloads the list. Unlike the terms
     * request, an empty body or a non-2xx status does nothing here beyond hiding the spinner.
     */
    private void disableAddBen(int ben_id, boolean disable) throws JSONException {

        LanguageApi lang = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        jsonObject.put("beneficiaryId", ben_id);
        jsonObject.put("disable", disable);

        retrofit2.Call<String> call = lang.disableBeneficiary(jsonObject.toString());
        System.out.println("LOG:: Param string:: " + jsonObject.toString());
        call.enqueue(new retrofit2.Callback<String>() {

            @Override
            public void onResponse(final retrofit2.Call<String> call, retrofit2.Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response:; " + response);

                JSONObject responseJson;
                String statusMessage;
                String messageCode;

                try {

                    if (response.body() != null && response.isSuccessful()) {

                        responseJson = new JSONObject(response.body());
                        statusMessage = responseJson.getString("statusMessage");
                        messageCode = responseJson.getString("messageCode");

                        // The server reports success with either of these two messages, and both
                        // are handled the same way.
                        if ("Success".equals(statusMessage)) {

                            // Shown again because the reload starts a new request, whose callback
                            // hides it.
                            progressBar.setVisibility(View.VISIBLE);
                            getBeneficiaryList();

                        } else if ("Beneficiary updated successfully".equals(statusMessage)) {

                            progressBar.setVisibility(View.VISIBLE);
                            getBeneficiaryList();

                        } else {

                            if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                activity.createAlert(activity, Objects.requireNonNull(activity.getErrorCode(messageCode)));
                            }

                        }

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                activity.createAlert(activity, activity.getLanguageContent().getAlerts().getAm114());

            }
        });

    }

    /**
     * Requests full details of the beneficiary at position in beneficiaryDetailsModelsOld, with
     * requestType 0 and an empty disbursalMode. On success it publishes a fresh list and the
     * purpose map to the activity. It then opens TransferMoneyFragment unless the first entry is
     * disabled.
     */
    private void getBeneficiaryListByID(int position) throws JSONException {

        LanguageApi lang = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());

        // Reads index 0, which throws if the list is empty, even when position is valid.
        System.out.println("LOG:: Map List:: " + beneficiaryDetailsModelsOld.get(0).getFirstName());

        JSONObject postBody = new JSONObject();
        postBody.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        postBody.put("beneficiaryId", beneficiaryDetailsModelsOld.get(position).getBeneficiaryId());
        postBody.put("remID", beneficiaryDetailsModelsOld.get(position).getRemID());
        postBody.put("requestType", 0);
        postBody.put("disbursalMode", "");

        retrofit2.Call<String> call = lang.getBeneficiaries(postBody.toString());
        System.out.println("LOG:: Param string:: " + postBody.toString());
        call.enqueue(new retrofit2.Callback<String>() {

            @Override
            public void onResponse(final retrofit2.Call<String> call, retrofit2.Response<String> response) {

                progressBar.setVisibility(View.GONE);

                System.out.println("LOG:: Response body:; " + response.body());
                JSONObject responseJson;
                String statusMessage;
                String messageCode;
                JSONArray beneficiariesResponseList;

                try {

                    if (response.body() != null && response.isSuccessful()) {

                        responseJson = new JSONObject(response.body());
                        statusMessage = responseJson.getString("statusMessage");
                        messageCode = responseJson.getString("messageCode");

                        if ("Success".equals(statusMessage)) {

                            Gson gson = new Gson();
                            // The same body is parsed twice. Gson builds the model stored on the
                            // activity, and org.json walks each entry's purposeList.
                            BeneficiaryResponseModel beneficiaryResponseModel = gson.fromJson(String.valueOf(responseJson), BeneficiaryResponseModel.class);
                            activity.setBeneficiaryResponseModel(beneficiaryResponseModel);

                            beneficiariesResponseList = responseJson.getJSONArray("beneficiariesResponseList");

                            beneficiaryDetailsModels = new ArrayList();

                            List<BeneficiariesResponseList> beneficiaryDetailsModelsTemp = new ArrayList<>();

                            // Entries are built only when the Gson list is non-empty. Both parses
                            // come from the same body, so their counts agree.
                            if (beneficiaryResponseModel.getBeneficiariesResponseList() != null && !beneficiaryResponseModel.getBeneficiariesResponseList().isEmpty()) {

                                beneficiaryDetailsModelsTemp = new ArrayList();
                                // fieldLengths must be set before this response arrives, whenever
                                // the list is non-empty.
                                System.out.println("LOG:: Field length:: " + fieldLengths.getRegister().getUsername().getMaxLength());
                                if (beneficiariesResponseList.length() > 0) {

                                    for (int i = 0; i < beneficiariesResponseList.length(); i++) {

                                        JSONObject JSONObjectTnC = (JSONObject) beneficiariesResponseList.get(i);

                                        // A missing purposeList on any entry throws and abandons
                                        // the whole response. Nothing is published to the activity
                                        // in that case.
                                        JSONArray purposeList = JSONObjectTnC.getJSONArray("purposeList");

                                        System.out.println("LOG:: Purpose list:: " + purposeList);

                                        if (purposeList.length() > 0) {

                                            for (int j = 0; j < purposeList.length(); j++) {

                                                JSONObject JSONObjectTnC1 = (JSONObject) purposeList.get(j);

                                                // For duplicate names, the first value seen is kept.
                                                if (!purposeTypes.containsKey(JSONObjectTnC1.getString("name"))) {
                                                    purposeTypes.put(JSONObjectTnC1.getString("name"), JSONObjectTnC1.getString("value"));
                                                }

                                            }

                                        }

                                        Gson gson1 = new Gson();
                                        BeneficiariesResponseList beneficiariesResponseListModel = gson1.fromJson(String.valueOf(JSONObjectTnC), BeneficiariesResponseList.class);
                                        beneficiaryDetailsModelsTemp.add(beneficiariesResponseListModel);

                                    }

                                }
                            }

                            // beneficiaryDetailsModels was just replaced, so the activity receives
                            // a new list instance on every success.
                            for (BeneficiariesResponseList model : beneficiaryDetailsModelsTemp) {

                                beneficiaryDetailsModels.add(model);

                            }

                            activity.setBeneficiaryDetailsModels(beneficiaryDetailsModels);
                            activity.setPurposeTypes(purposeTypes);

                            if (beneficiaryDetailsModels.size() > 0) {

                                // Only the first entry's disabled flag decides whether the
                                // transfer screen opens.
                                if (beneficiaryDetailsModels.get(0).getDisable()) {

                                    activity.createAlert(activity, activity.getLanguageContent().getCommon().getSelBenDisabled());

                                } else {

                                    // Posting runs the fragment transaction after this callback
                                    // returns. A no-argument Handler binds to the current thread's
                                    // looper, which is the main thread here.
                                    new Handler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                            TransferMoneyFragment frag1 = new TransferMoneyFragment();
                                            // Added over the container rather than replacing it,
                                            // and put on the back stack so Back removes it.
                                            fragmentTransaction.add(R.id.frag_beneficiary, frag1, "transferMoneyFragment").addToBackStack("transferMoneyFragment");
                                            fragmentTransaction.commit();
                                        }
                                    });

                                }

                            } else {

                                // A successful response with no beneficiaries shows this alert
                                // instead of navigating.
                                activity.createAlert(activity, activity.getLanguageContent().getCommonNew().getLblCommon43());

                            }

                        } else {

                            // Codes R111 and R115 are dropped without any alert.
                            if (!messageCode.equals("R111") && !messageCode.equals("R115")) {

                                if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                    activity.createAlert(activity, Objects.requireNonNull(activity.getErrorCode(messageCode)));
                                }

                            }

                        }
                    } else
                        showSessionAlert(activity);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
                // A transport failure here only hides the spinner and shows no alert.
                progressBar.setVisibility(View.GONE);

            }
        });

    }

    /**
     * Marks or unmarks one beneficiary as a favourite. registrationId comes from the caller, not
     * from the login model. On either success message, the returned model is stored and the list
     * reloads.
     */
    private void getFavourite(String registrationId, int favbeneficiaryId, boolean isFavourite) throws JSONException {

        LanguageApi lang = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("registrationId", registrationId);
        jsonObject.put("beneficiaryId", favbeneficiaryId);
        jsonObject.put("isFavourite", isFavourite);

        retrofit2.Call<String> call = lang.getFavourites(jsonObject.toString());
        System.out.println("LOG:: Param string:: " + jsonObject.toString());
        call.enqueue(new retrofit2.Callback<String>() {

            @Override
            public void onResponse(final retrofit2.Call<String> call, retrofit2.Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());

                JSONObject responseJson;
                String statusMessage;
                String messageCode;

                try {

                    if (response.body() != null && response.isSuccessful()) {

                        responseJson = new JSONObject(response.body());
                        statusMessage = responseJson.getString("statusMessage");
                        messageCode = responseJson.getString("messageCode");

                        if ("Success".equals(statusMessage)) {

                            Gson gson = new Gson();
                            BeneficiaryResponseModel beneficiaryResponseModel = gson.fromJson(String.valueOf(responseJson), BeneficiaryResponseModel.class);
                            activity.setBeneficiaryResponseModel(beneficiaryResponseModel);

                            progressBar.setVisibility(View.VISIBLE);
                            getBeneficiaryList();

                        } else if ("Beneficiary updated successfully".equals(statusMessage)) {

                            Gson gson = new Gson();
                            BeneficiaryResponseModel beneficiaryResponseModel = gson.fromJson(String.valueOf(responseJson), BeneficiaryResponseModel.class);
                            activity.setBeneficiaryResponseModel(beneficiaryResponseModel);

                            progressBar.setVisibility(View.VISIBLE);
                            getBeneficiaryList();

                        } else {

                            if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                activity.createAlert(activity, Objects.requireNonNull(activity.getErrorCode(messageCode)));
                            }


                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
                progressBar.setVisibility(View.GONE);

            }
        });

    }

    /**
     * Requests a currency conversion. For a KWD source, the amount goes in lcAmount with calcType
     * "FC", and the reply's fc fills the target field. For any other source, the amount goes in
     * fcAmount with calcType "LC", and the reply's lc fills the source field. Commas are stripped
     * first, so "1,250.500" is sent as 1250.5. An empty or non-numeric amount makes parseDouble
     * throw NumberFormatException, which is not caught here.
     */
    private String getRates(String sCurId, String targetId, String amount, int position, final List<BeneficiariesResponseList> beneficiaryDetailsModels) throws JSONException {

        final String[] result = {""};

        LanguageApi lang = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());

        JSONObject jsonObject = new JSONObject();

        jsonObject.put("sourceCurrenyCode", sCurId);
        jsonObject.put("targetCurrenyCode", targetId);
        jsonObject.put("oldTnxRef", "202010130000474");

        if (sCurId.equals("KWD")) {

            jsonObject.put("fcAmount", 0);
            jsonObject.put("lcAmount", Double.parseDouble(amount.replace(",", "")));
            jsonObject.put("calcType", "FC");

        } else {

            jsonObject.put("fcAmount", Double.parseDouble(amount.replace(",", "")));
            jsonObject.put("lcAmount", 0);
            jsonObject.put("calcType", "LC");

        }

        retrofit2.Call<String> call = lang.getRates2(jsonObject.toString());
        System.out.println("LOG:: Param string:: " + jsonObject.toString());

        call.enqueue(new retrofit2.Callback<String>() {

            @Override
            public void onResponse(final retrofit2.Call<String> call, retrofit2.Response<String> response) {

                // This request uses the dialog's spinner, pbdialog, not the screen's progressBar.
                pbdialog.setVisibility(View.GONE);

                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response:; " + response);

                JSONObject responseJson;
                String statusMessage;
                String messageCode;

                try {

                    if (response.body() != null && response.isSuccessful()) {

                        responseJson = new JSONObject(response.body());
                        statusMessage = responseJson.getString("statusMessage");
                        messageCode = responseJson.getString("messageCode");

                        if ("Success".equals(statusMessage)) {

                            Gson gson1 = new Gson();
                            // Gson maps the raw body again, separately from the org.json status
                            // check above.
                            rateResponseModel = gson1.fromJson(response.body(), RateResponseModel.class);

                            // Uses the same KWD test as the request, so the field filled matches
                            // the calcType that was sent.
                            if (sCurId.equals("KWD")) {

                                tieTargCurCode.setText(rateResponseModel.getFc());
                                fcAmount = rateResponseModel.getFc();

                            } else {

                                tieSourCurCode.setText(rateResponseModel.getLc());
                                lcAmount = rateResponseModel.getLc();

                            }

                        } else {

                            if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                activity.createAlert(activity, Objects.requireNonNull(activity.getErrorCode(messageCode)));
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
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
                pbdialog.setVisibility(View.GONE);

            }
        });

        // The rate request is asynchronous, so this is always the initial empty value
        return result[0];

    }

}
