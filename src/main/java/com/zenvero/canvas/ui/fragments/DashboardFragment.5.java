package com.zenvero.canvas.ui.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.beneficiaries.BeneficiariesResponseList;
import com.zenvero.canvas.models.beneficiaries.RateResponseModel;
import com.zenvero.canvas.models.beneficiaries.WURateResponseModel;
import com.zenvero.canvas.models.languagemodels.LanguageContent;
import com.zenvero.canvas.network.LanguageApi;
import com.zenvero.canvas.ui.activities.NavigationDrawerActivity;
import com.zenvero.canvas.utils.Constants;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen that quotes a rate for a saved beneficiary, shows it in a full-screen dialog and posts
 * the transfer. All network calls are asynchronous Retrofit calls whose callbacks run on the main
 * thread, so they may touch views directly.
 */
public class DashboardFragment extends Fragment {

    private NavigationDrawerActivity activity;
    private RadioButton rbOnline, rbBranch;
    /**
     * Filter-type name to value, replaced as a whole by each successful getBeneficiaryConfigs
     * response.
     */
    Map<String, String> benConfigs = new HashMap<>();
    Map<String, String> postTranConfigs = new HashMap<>();
    Map<String, String> transMap = new HashMap<>();
    private RateResponseModel rateResponseModel;
    private WURateResponseModel wurateResponseModel;
    /**
     * Maps the purpose text shown in the dropdown to the value sent to the server. Its keys are
     * the dropdown entries, so a selection from the list always has a mapping.
     */
    Map<String, String> purposeTypes = new HashMap<>();
    List<BeneficiariesResponseList> beneficiaryDetailsModels;

    //view ref
    private TextInputEditText tieSourCurCode, tieTargCurCode;
    private AutoCompleteTextView actvPurTran;
    private ImageView pbdialog, pbratedialog, progressBar;

    /**
     * Last amounts returned by getWURates, kept as the server's formatted strings, which may
     * contain commas. Only one of the two is updated per quote, depending on the source currency.
     */
    private String fcAmount = "", lcAmount = "";

    private LanguageContent languageContent;

    /**
     * Posts a transfer from rateResponseModel, which must already be set. The beneficiary fields
     * always come from the first list entry. The amount and position arguments are not read here.
     */
    private void postTransaction(String sourcode, String tarcode, String amount, int benID, int position) throws JSONException {

        LanguageApi transactionInterface = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());

        JSONObject params = new JSONObject();
        params.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        params.put("beneficiaryId", beneficiaryDetailsModels.get(0).getBeneficiaryId());
        params.put("beneficiaryType", beneficiaryDetailsModels.get(0).getBeneficiaryType());
        params.put("oldTnxRef", beneficiaryDetailsModels.get(0).getTxnRef());
        params.put("remID", beneficiaryDetailsModels.get(0).getRemID());
        params.put("benID", Integer.parseInt(beneficiaryDetailsModels.get(0).getBenID()));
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
        params.put("soi", beneficiaryDetailsModels.get(0).getSourceOfIncome());
        // Looks up the selected dropdown text. If the text is not a key, get returns null, and
        // org.json's put then leaves "pot" out of the request.
        params.put("pot", purposeTypes.get(actvPurTran.getText().toString()));
        params.put("disbursalMode", beneficiaryDetailsModels.get(0).getDisbursalMode());
        params.put("postTransactionType", 2);
        // A KWD source is sent as calcType FC and any other source as LC, the same pairing
        // wupostTransaction uses for conversionType.
        if (sourcode.equals("KWD")) {
            params.put("calcType", "FC");
        } else {
            params.put("calcType", "LC");
        }

        params.put("accountNumber", beneficiaryDetailsModels.get(0).getAccountNumber());
        params.put("branchName", beneficiaryDetailsModels.get(0).getBranchName());
        params.put("potName", beneficiaryDetailsModels.get(0).getDefaultPurposeName());

        Call<String> transactionResponseModelCall = transactionInterface.postTransaction(params.toString());

        System.out.println("LOG:: Param string:: " + params.toString());

        transactionResponseModelCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                pbratedialog.setVisibility(View.GONE);

                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response:; " + response);

                try {
                    // A non-2xx reply, an empty body or a network failure only hides the progress
                    // indicator, and the user sees no message.
                    if (response.body() != null && response.isSuccessful()) {

                        JSONObject jsonObject = new JSONObject(response.body());
                        String statusMessage = jsonObject.getString("statusMessage");
                        String messageCode = jsonObject.getString("messageCode");
                        String txnRefNo = jsonObject.getString("txnRefNo");
                        // Any statusMessage other than exactly "Success" is treated as an error.
                        // An alert appears only when messageCode maps to non-empty text; otherwise
                        // the reply is dropped silently.
                        if ("Success".equals(statusMessage)) {
                            Intent intent = new Intent(activity, WebViewFragment.class);
                            intent.putExtra("Url", "https://online1.payments.example/paygate/paymentrequest?tid=" + txnRefNo);
                            intent.putExtra("TransactionId", txnRefNo);
                            intent.putExtra("BeneficiaryId",benID);
                            startActivity(intent);
                        } else if(activity.getErrorCode(messageCode)!=null && !activity.getErrorCode(messageCode).equals("")){
                            activity.createAlert(activity, activity.getErrorCode(messageCode));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                pbratedialog.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Loads transfer filter, post-transaction and period lookups in the current language. It is
     * started from showWURateDialog after rbOnline and rbBranch are assigned, so this callback can
     * label them.
     */
    private void getBeneficiaryConfigs() throws JSONException {

        LanguageApi beneficiaryConfigsInterface = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());

        JSONObject params = new JSONObject();
        params.put("languageCode", languageContent.getLanguageCode());

        Call<String> beneficiaryConfigsResponseModel = beneficiaryConfigsInterface.getBeneficiaryConfigs(params.toString());

        System.out.println("LOG:: Param string:: " + params.toString());

        beneficiaryConfigsResponseModel.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                progressBar.setVisibility(View.GONE);

                System.out.println("LOG:: Response body:; " + response.body());

                try {
                    if (response.body() != null && response.isSuccessful()) {

                        JSONObject jsonObject = new JSONObject(response.body());

                        String statusMessage = jsonObject.getString("statusMessage");
                        String messageCode = jsonObject.getString("messageCode");

                        if ("Success".equals(statusMessage)) {

                            String beneficiaryTypes = jsonObject.getString("transactionFilterTypes");
                            benConfigs = Constants.getDataMap(beneficiaryTypes);
                            Set<String> benTypes = benConfigs.keySet();

                            // rbOnline is null until a rate dialog has been built. In that case
                            // the post-transaction types are not read at all.
                            if (rbOnline != null) {
                                String postTranTypes = jsonObject.getString("postTransactionTypes");
                                postTranConfigs = Constants.getDataMap(postTranTypes);
                                Set<String> postTranTypesList = postTranConfigs.keySet();
                                // The keys are taken by position from the key set, so this needs
                                // at least two postTransactionTypes entries, or toArray()[1]
                                // throws ArrayIndexOutOfBoundsException. Which key lands at which
                                // index follows the set's iteration order, not the server's order.
                                rbOnline.setText((String) postTranTypesList.toArray()[1]);
                                rbBranch.setText((String) postTranTypesList.toArray()[0]);
                            }
                            String transTypes = jsonObject.getString("transactionPeriods");
                            transMap = Constants.getDataMap(transTypes);
                            Set<String> transTypesList = transMap.keySet();
                            ArrayList<String> transTypeListArray = new ArrayList<>(transTypesList);
                        } else if(activity.getErrorCode(messageCode)!=null && !activity.getErrorCode(messageCode).equals("")){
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
     * Requests a quote for the amount typed by the user. The country and currency always come from
     * the first list entry, not from pos. The call is enqueued, so this returns before the reply
     * arrives. countryCode is never assigned, so the result is always an empty string. Read the
     * quote from wurateResponseModel, fcAmount or lcAmount after the callback.
     */
    private String getWURates(String sourcode, String tarcode, String amount, int pos,
                              List<BeneficiariesResponseList> beneficiaryDetailsModels) throws JSONException {
        final String[] countryCode = {""};
        LanguageApi wuRateInterface = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());
        System.out.println("LOG:: Country code:; " + beneficiaryDetailsModels.get(0).getCountry());
        System.out.println("LOG:: Currency code:; " + beneficiaryDetailsModels.get(0).getCurrency());
        JSONObject params = new JSONObject();
        // Thousands separators are removed before parsing, e.g. "1,250.500" is sent as 1250.5. A
        // string that still does not parse throws NumberFormatException before any request is
        // made.
        params.put("sendAmount", Double.parseDouble(amount.replace(",", "")));
        // For the quote, a KWD source is sent as conversionType LC. wupostTransaction sends FC for
        // the same source, so keep the two mappings in step if either changes.
        if (sourcode.equals("KWD")) {
            params.put("conversionType", "LC");
        } else {
            params.put("conversionType", "FC");
        }
        params.put("receiverCountryCode", beneficiaryDetailsModels.get(0).getCountry());
        params.put("receiverCurrencyCode", beneficiaryDetailsModels.get(0).getCurrency());
        params.put("promoCode", "");

        Call<String> wuRateInterfaceCall = wuRateInterface.getWURateCalculator(params.toString());

        System.out.println("LOG:: Param string:: " + params.toString());

        wuRateInterfaceCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                pbdialog.setVisibility(View.GONE);

                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response:; " + response);

                try {
                    if (response.body() != null && response.isSuccessful()) {

                        JSONObject jsonObject = new JSONObject(response.body());
                        String statusMessage = jsonObject.getString("statusMessage");
                        String messageCode = jsonObject.getString("messageCode");

                        if ("Success".equals(statusMessage)) {
                            Gson gson = new Gson();
                            wurateResponseModel = gson.fromJson(response.body(), WURateResponseModel.class);
                            // A KWD source means the user typed the sending amount, so the
                            // receiving field is filled. Otherwise the user typed the receiving
                            // amount and the sending field is filled.
                            if (sourcode.equals("KWD")) {
                                tieTargCurCode.setText(wurateResponseModel.getDestinationPrincipalAmount());
                                fcAmount = wurateResponseModel.getDestinationPrincipalAmount();
                            } else {
                                tieSourCurCode.setText(wurateResponseModel.getOriginatorsPrincipalAmount());
                                lcAmount = wurateResponseModel.getOriginatorsPrincipalAmount();
                            }
                        } else if(activity.getErrorCode(messageCode)!=null && !activity.getErrorCode(messageCode).equals("")){
                            activity.createAlert(activity, activity.getErrorCode(messageCode));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                pbdialog.setVisibility(View.GONE);
            }
        });
        return countryCode[0];
    }

    /**
     * Precondition: wurateResponseModel must hold a successful quote, because its values are read
     * below without a null check. Building the dialog also replaces actvPurTran, pbratedialog and
     * the radio buttons, so later callbacks and posts act on the most recent dialog.
     */
    private void showWURateDialog(String sourcode, String tarcode, String amount, int benID, int position) {
        Dialog dialog = new Dialog(Objects.requireNonNull(activity));
        // Back and outside taps do not close the dialog. Only the cancel text dismisses it.
        dialog.setCancelable(false);

        View dialogView = activity.getLayoutInflater().inflate(R.layout.fragment_rate_response, null);
        dialog.setContentView(dialogView);
        // The window size is set after setContentView, which stretches the dialog to fill the
        // screen.
        Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        //view refs
        pbratedialog = dialogView.findViewById(R.id.pb_rate_dialog);
        TextView tvHeaderPop = dialogView.findViewById(R.id.tv_rate_resp_header);
        tvHeaderPop.setText("Rate details");
        TextView tvRateCancel = dialogView.findViewById(R.id.tv_rate_resp_cancel);
        TextView tvRate = dialogView.findViewById(R.id.tv_rate_resp);
        TextView tvCommRate = dialogView.findViewById(R.id.tv_comm_rate_resp);
        TextView tvNetRate = dialogView.findViewById(R.id.tv_net_rate_resp);
        TextView tvFC = dialogView.findViewById(R.id.tv_fc_rate_resp);
        TextView tvLC = dialogView.findViewById(R.id.tv_lc_rate_resp);
        TextView tvRatePop = dialogView.findViewById(R.id.tv_rate_resp_value);
        TextView tvCommRatePop = dialogView.findViewById(R.id.tv_comm_rate_resp_value);
        TextView tvNetRatePop = dialogView.findViewById(R.id.tv_net_rate_resp_value);
        TextView tvFCPop = dialogView.findViewById(R.id.tv_fc_rate_resp_value);
        TextView tvLCPop = dialogView.findViewById(R.id.tv_lc_rate_resp_value);

        TextInputLayout tilPurseTran = dialogView.findViewById(R.id.til_pur_tran_rate_response);
        actvPurTran = dialogView.findViewById(R.id.actv_pur_tran_rate_response);
        Constants.setNonEditable(actvPurTran);
        TextView tvPurTranRequired = dialogView.findViewById(R.id.tv_pur_tran_rate_response);
        tvPurTranRequired.setVisibility(View.INVISIBLE);
        Constants.setTextWatcherAutoComplete(actvPurTran, tvPurTranRequired);
        tilPurseTran.setTypeface(Constants.setTypefaceRegular(activity));
        actvPurTran.setTypeface(Constants.setTypefaceBold(activity));
        tvPurTranRequired.setTypeface(Constants.setTypefaceBold(activity));

        Set<String> set = purposeTypes.keySet();
        ArrayList<String> purTypes = new ArrayList<>(set);
        Constants.setAdapterList(activity, purTypes, actvPurTran);

        Button btnRateTransfer = dialogView.findViewById(R.id.btn_transfer_rate_resp);

        LinearLayout llrbTransfer = dialogView.findViewById(R.id.ll_transfer_mode);
        llrbTransfer.setVisibility(View.GONE);
        // These fields must be assigned before getBeneficiaryConfigs runs below, because its
        // callback sets their text.
        rbOnline = dialogView.findViewById(R.id.rb_transfer_online);
        rbBranch = dialogView.findViewById(R.id.rb_transfer_branch);

        if (activity.isNetworkAvailable()) {
            try {
                getBeneficiaryConfigs();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else
            activity.createAlert(activity, getString(R.string.no_internet_connection));

        tvRate.setText(languageContent.getUserManagement().getRateCalculatorForm().getOriginatorAmount());
        tvCommRate.setText(languageContent.getUserManagement().getRateCalculatorForm().getConversionRate());
        tvNetRate.setText(languageContent.getUserManagement().getRateCalculatorForm().getDestinationAmount());
        tvFC.setText(languageContent.getUserManagement().getRateCalculatorForm().getSenderFee());
        tvLC.setText(languageContent.getUserManagement().getRateCalculatorForm().getGrossTotalAmount());

        tvRate.setTypeface(Constants.setTypefaceRegular(activity));
        tvCommRate.setTypeface(Constants.setTypefaceRegular(activity));
        tvNetRate.setTypeface(Constants.setTypefaceRegular(activity));
        tvFC.setTypeface(Constants.setTypefaceRegular(activity));
        tvLC.setTypeface(Constants.setTypefaceRegular(activity));

        tvRatePop.setTypeface(Constants.setTypefaceBold(activity));
        tvCommRatePop.setTypeface(Constants.setTypefaceBold(activity));
        tvNetRatePop.setTypeface(Constants.setTypefaceBold(activity));
        tvFCPop.setTypeface(Constants.setTypefaceBold(activity));
        tvLCPop.setTypeface(Constants.setTypefaceBold(activity));

        tvRatePop.setText(wurateResponseModel.getOriginatorsPrincipalAmount());
        tvCommRatePop.setText(wurateResponseModel.getConversionRate());
        tvNetRatePop.setText(wurateResponseModel.getDestinationPrincipalAmount());
        tvFCPop.setText(wurateResponseModel.getSenderFee());
        tvLCPop.setText(wurateResponseModel.getGrossTotalAmount());

        btnRateTransfer.setTypeface(Constants.setTypefaceBold(activity));

        btnRateTransfer.setOnClickListener(v -> {
            // An empty purpose only reveals the "required" label. No request is sent.
            if ("".equals(actvPurTran.getText().toString())) {
                tvPurTranRequired.setVisibility(View.VISIBLE);
            } else {
                if (activity.isNetworkAvailable()) {
                    try {
                        // The indicator is shown before posting and hidden in both Retrofit
                        // callbacks. If building the request throws JSONException, it stays
                        // visible.
                        pbratedialog.setVisibility(View.VISIBLE);
                        wupostTransaction(sourcode, tarcode, amount, benID, position);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    activity.createAlert(activity, getString(R.string.no_internet_connection));
                }
            }
        });

        tvRateCancel.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Posts the quoted transfer for the beneficiary at position, using wurateResponseModel and the
     * purpose chosen in the dialog. The amount argument is not read here.
     */
    private void wupostTransaction(String sourcode, String tarcode, String amount, int benID, int position) throws JSONException {

        LanguageApi wuTransactionInterface = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());

        JSONObject params = new JSONObject();
        params.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        params.put("beneficiaryId", beneficiaryDetailsModels.get(position).getBeneficiaryId());
        params.put("beneficiaryType", beneficiaryDetailsModels.get(position).getBeneficiaryType());
        params.put("remID", beneficiaryDetailsModels.get(position).getRemID());
        params.put("oldTnxRef", beneficiaryDetailsModels.get(position).getTxnRef());

        // These fields are always sent as empty strings.
        params.put("remitterId", "");
        params.put("remitterCard", "");
        params.put("remitterIdType", "");

        // The sending and receiving amounts are swapped by source currency, mirroring getWURates.
        // With a KWD source the originator's principal is sent and the destination principal is
        // received; otherwise the roles are reversed. Commas are removed before parsing, as in
        // getWURates.
        if (sourcode.equals("KWD")) {
            params.put("sendAmount", Double.parseDouble(wurateResponseModel.getOriginatorsPrincipalAmount().replace(",", "")));
        } else {
            params.put("sendAmount", Double.parseDouble(wurateResponseModel.getDestinationPrincipalAmount().replace(",", "")));
        }
        // These three values are parsed without removing commas.
        params.put("conversionRate", Double.parseDouble(wurateResponseModel.getConversionRate()));
        if (sourcode.equals("KWD")) {
            params.put("receiveAmount", Double.parseDouble(wurateResponseModel.getDestinationPrincipalAmount().replace(",", "")));
        } else {
            params.put("receiveAmount", Double.parseDouble(wurateResponseModel.getOriginatorsPrincipalAmount().replace(",", "")));
        }
        params.put("senderFee", Double.parseDouble(wurateResponseModel.getSenderFee()));
        params.put("grossTotalAmount", Double.parseDouble(wurateResponseModel.getGrossTotalAmount()));
        params.put("receiverCountryCode", beneficiaryDetailsModels.get(position).getCountry());
        params.put("receiverState", beneficiaryDetailsModels.get(position).getState());
        params.put("receiverStateCode", "");
        params.put("receiverCity", beneficiaryDetailsModels.get(position).getCity());
        params.put("receiverCurrency_code", tarcode);
        params.put("receiverFirstName", beneficiaryDetailsModels.get(position).getFirstName());
        params.put("receiverMiddleName", beneficiaryDetailsModels.get(position).getMiddleName());
        params.put("receiverLastName", beneficiaryDetailsModels.get(position).getLastName());
        // The looked-up value is sent as purposeOfTransfer. potName below carries the visible text
        // itself.
        params.put("purposeOfTransfer", purposeTypes.get(actvPurTran.getText().toString()));
        if (sourcode.equals("KWD")) {
            params.put("conversionType", "FC");
        } else {
            params.put("conversionType", "LC");
        }
        params.put("sourceOfIncome", beneficiaryDetailsModels.get(position).getSourceOfIncome());
        params.put("occupation", "");
        params.put("promoCode", "");
        params.put("postTransactionType", 2);
        params.put("isNewBeneficiary", false);
        params.put("potName", actvPurTran.getText().toString());

        Call<String> transactionResponseModelCall = wuTransactionInterface.wuPostTransaction(params.toString());

        System.out.println("LOG:: Param string:: " + params.toString());

        transactionResponseModelCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                pbratedialog.setVisibility(View.GONE);

                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response:; " + response);

                try {
                    if (response.body() != null && response.isSuccessful()) {

                        JSONObject jsonObject = new JSONObject(response.body());
                        String statusMessage = jsonObject.getString("statusMessage");
                        String messageCode = jsonObject.getString("messageCode");

                        if ("Success".equals(statusMessage)) {
                            // This endpoint returns the new reference under "newTnxRef", while
                            // postTransaction reads "txnRefNo". The reference becomes both the
                            // payment URL's tid and the TransactionId extra.
                            String newTnxRef = jsonObject.getString("newTnxRef");
                            Intent intent = new Intent(activity, WebViewFragment.class);
                            intent.putExtra("Url", "https://online1.payments.example/paygate/paymentrequest?tid=" + newTnxRef);
                            intent.putExtra("TransactionId", newTnxRef);
                            // benID is passed through unchanged from the caller, not taken from
                            // the beneficiary at position.
                            intent.putExtra("BeneficiaryId",benID);
                            startActivity(intent);
                        } else if(activity.getErrorCode(messageCode)!=null && !activity.getErrorCode(messageCode).equals("")){
                            activity.createAlert(activity, activity.getErrorCode(messageCode));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                pbratedialog.setVisibility(View.GONE);
            }
        });
    }
}
