package com.zenvero.canvas.ui.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.CountryFlagModel;
import com.zenvero.canvas.models.beneficiaries.BeneficiariesResponseList;
import com.zenvero.canvas.models.beneficiaries.BeneficiaryResponseModel;
import com.zenvero.canvas.models.beneficiaries.RateResponseModel;
import com.zenvero.canvas.models.beneficiaries.TranDetailsResponseModel;
import com.zenvero.canvas.models.languagemodels.LanguageContent;
import com.zenvero.canvas.network.LanguageApi;
import com.zenvero.canvas.ui.activities.NavigationDrawerActivity;
import com.zenvero.canvas.ui.adapters.CountryFlagAdapter;
import com.zenvero.canvas.utils.Constants;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashboardFragment extends Fragment {
    private LanguageContent languageContent;
    private View view;
    private ImageView ivSourFlag,ivTargFlag;
    private TextInputEditText tieSourCurCode;
    private TextInputEditText tieTargCurCode;
    private AutoCompleteTextView spCounTar;
    private AutoCompleteTextView spCoun;
    private ImageView progressBar,pbdialog,pbratedialog;
    private RateResponseModel rateResponseModel;
    private AutoCompleteTextView actvPurTran;

    private NavigationDrawerActivity activity;


    private EditText etYouSend;
    private RadioButton rbOnline;
    private RadioButton rbBranch;
    private TranDetailsResponseModel tranDetailsResponseModel2;

    List<BeneficiariesResponseList> beneficiaryDetailsModels;
    /**
     * Maps purpose name to value. It is filled from every beneficiary's purposeList and read by
     * showRateDialog.
     */
    Map<String,String> purposeTypes = new HashMap<>();



    /**
     * countries maps currencyName to countryName, countriesByCode maps countryCode to countryName,
     * and currencyNames maps countryName to countryCurrency.
     */
    private final HashMap<String, String> countries = new HashMap<>();
    private final HashMap<String, String> currencyNames = new HashMap<>();
    private final HashMap<String,String> countriesByCode = new HashMap<>();

    /**
     * These hold the last amounts returned by getRates: fc when the source was KWD, lc otherwise.
     */
    private String fcAmount="";
    private String lcAmount="";
    /**
     * Fetches one beneficiary's details and opens the transfer screen with the given position. It
     * needs tranDetailsResponseModel2 and the activity's login response to be set already.
     */
    private void getBeneficiaryList(int position) throws JSONException {

        LanguageApi languageApi = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());

        JSONObject jsonObject1 = new JSONObject();
        jsonObject1.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        jsonObject1.put("beneficiaryId", tranDetailsResponseModel2.getBeneficiaryId());
        jsonObject1.put("remID", tranDetailsResponseModel2.getRemID());
        jsonObject1.put("disbursalMode", "");
        jsonObject1.put("requestType", 0);

        Call<String> call = languageApi.getBeneficiaries(jsonObject1.toString());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Hidden before parsing, so it disappears whatever the outcome, including a parse
                // failure.
                progressBar.setVisibility(View.GONE);
                try {
                    if (response.body() != null && response.isSuccessful()) {
                        JSONObject object = new JSONObject(response.body());

                        String statusM = object.getString("statusMessage");
                        String StatusC = object.getString("messageCode");

                        // Only an exact "Success" status counts. Both keys are read first, and a
                        // missing key throws into the catch below.
                        if ("Success".equals(statusM)) {


                            Gson gson = new Gson();
                            // The whole response is stored on the activity first. If a later step
                            // throws, the activity keeps this model, but the list and purpose map
                            // below are not stored.
                            BeneficiaryResponseModel responseModel = gson.fromJson(String.valueOf(object), BeneficiaryResponseModel.class);
                            activity.setBeneficiaryResponseModel(responseModel);

                            JSONArray beneficiariesArray = object.getJSONArray("beneficiariesResponseList");
                            beneficiaryDetailsModels = new ArrayList<>();
                            List<BeneficiariesResponseList> habib = new ArrayList<>();
                            // The Gson model only gates the loop. When its list is null or empty,
                            // habib stays empty and the "no beneficiaries" alert is shown.
                            if (responseModel.getBeneficiariesResponseList()!=null && !responseModel.getBeneficiariesResponseList().isEmpty()) {

                                habib = new ArrayList<>();
                                if (beneficiariesArray.length() > 0) {
                                    for (int j = 0; j < beneficiariesArray.length(); j++) {
                                        JSONObject getBeneficiaries = (JSONObject) beneficiariesArray.get(j);

                                        // getJSONArray throws if a beneficiary has no purposeList,
                                        // which ends the whole parse in the catch below.
                                        JSONArray beneficiariesObject = getBeneficiaries.getJSONArray("purposeList");
                                        if (beneficiariesObject.length()>0) {
                                            for (int i = 0; i < beneficiariesObject.length(); i++) {
                                                JSONObject benObj = (JSONObject) beneficiariesObject.get(i);
                                                // For a duplicate purpose name, the first value seen
                                                // is kept. The map is never cleared here, so entries
                                                // build up across calls.
                                                if (!purposeTypes.containsKey(benObj.getString("name"))) {
                                                    purposeTypes.put(benObj.getString("name"), benObj.getString("value"));
                                                }
                                            }
                                        }
                                        Gson gson1 = new Gson();
                                        BeneficiariesResponseList beneficiariesResponseList = gson1.fromJson(String.valueOf(getBeneficiaries), BeneficiariesResponseList.class);
                                        habib.add(beneficiariesResponseList);
                                    }

                                }
                            }
                            beneficiaryDetailsModels.addAll(habib);
                            activity.setBeneficiaryDetailsModels(beneficiaryDetailsModels);

                            activity.setPurposeTypes(purposeTypes);

                            if (beneficiaryDetailsModels.size() > 0) {
                                // Only the first beneficiary's disabled flag is checked before
                                // opening the transfer screen.
                                if (beneficiaryDetailsModels.get(0).getDisable()) {
                                    activity.createAlert(activity, activity.getLanguageContent().getCommon().getSelBenDisabled());
                                } else {
                                    FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();

                                    Bundle bundle = new Bundle();
                                    bundle.putString("FromScreen", "Transactions");
                                    bundle.putInt("Position", position);
                                    TransferMoneyFragment transferMoneyFragment = new TransferMoneyFragment();
                                    transferMoneyFragment.setArguments(bundle);
                                    // Adds over the container instead of replacing it. The
                                    // back-stack entry lets Back remove the transfer screen again.
                                    fragmentTransaction.add(R.id.frag_beneficiary, transferMoneyFragment, "transferMoneyFragment").addToBackStack("transferMoneyFragment");
                                    fragmentTransaction.commit();
                                }
                            } else {
                                activity.createAlert(activity, activity.getLanguageContent().getCommonNew().getLblCommon43());
                            }

                        } else {

                            // R111 and R115 are passed over without an alert. Other codes alert
                            // only when the activity maps them to non-empty text.
                            if (StatusC.equals("R111") || StatusC.equals("R115")) {
                                // no alert is shown for these codes
                            }
                            else if (activity.getErrorCode(StatusC) != null && !(activity.getErrorCode(StatusC).equals(""))) {
                                activity.createAlert(activity, activity.getErrorCode(StatusC));
                            }

                            }
                        }

                } catch (Exception e) {
                    // The exception is only printed. The user gets no alert, and the progress
                    // indicator was already hidden above.
                    System.out.println("LOG: Exception:: " + e.getMessage());
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

                // A network failure only hides the progress indicator; no alert is shown.
                progressBar.setVisibility(View.GONE);
            }
        });
  }

    /**
     * Loads the country list without a token and wires the currency picker to it. The maps are not
     * cleared, so repeated calls overwrite matching keys and keep the others.
     */
    private void getCountries() throws JSONException {
        LanguageApi languageApi = Constants.getInterface();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("languageCode",languageContent.getLanguageCode());
        jsonObject.put("type",0);

        Call<String> call = languageApi.fetchCountries(jsonObject.toString());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.GONE);
                try {

                    if (response.body() != null && response.isSuccessful()) {
                        JSONObject object = new JSONObject(response.body());

                        String statusM = object.getString("statusMessage");
                        String StatusC = object.getString("messageCode");

                        if ("Success".equals(statusM)) {

                            JSONArray jsonArray = object.getJSONArray("countriesList");

                            List<CountryFlagModel> countryFlagModels = new ArrayList<>();

                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Entries with an empty currencyName are left out of the picker
                                // and of countries and countriesByCode. currencyNames below still
                                // takes every entry.
                                if (!"".equals(jsonArray.getJSONObject(i).getString("currencyName"))) {
                                    // When two entries share a currencyName, the map keeps the
                                    // last countryName, but both still appear in the picker list.
                                    countries.put(jsonArray.getJSONObject(i).getString("currencyName"),
                                            jsonArray.getJSONObject(i).getString("countryName"));
                                    countriesByCode.put(jsonArray.getJSONObject(i).getString("countryCode"),jsonArray.getJSONObject(i).getString("countryName"));
                                    CountryFlagModel countryFlagModel = new CountryFlagModel();
                                    // The model's countryName field holds the country code. The
                                    // item click builds the flag file name from it.
                                    countryFlagModel.countryName = jsonArray.getJSONObject(i).getString("countryCode");
                                    countryFlagModel.currencyName = jsonArray.getJSONObject(i).getString("currencyName");
                                    countryFlagModels.add(countryFlagModel);
                                }
                            }

                            for (int i = 0; i < jsonArray.length(); i++) {

                                currencyNames.put(jsonArray.getJSONObject(i).getString("countryName"), jsonArray.getJSONObject(i).getString("countryCurrency"));
                            }

                            List<String> currencyKey = new ArrayList<>(countries.keySet());
                            Collections.sort(currencyKey);

                            // Sorts the dropdown by currency name. compareTo is case-sensitive, so
                            // uppercase names sort before lowercase ones.
                            Collections.sort(countryFlagModels, new Comparator<CountryFlagModel>() {
                                @Override
                                public int compare(CountryFlagModel o1, CountryFlagModel o2) {
                                    return o1.currencyName.compareTo(o2.currencyName);
                                }
                            });

                            CountryFlagAdapter countryFlagAdapter = new CountryFlagAdapter(activity, countryFlagModels, new CountryFlagAdapter.FilterData() {
                                @Override
                                public void onData() {

                                }

                                @Override
                                public void onNoData() {

                                }
                            });


                            spCoun.setAdapter(countryFlagAdapter);

                            spCoun.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    spCoun.showDropDown();
                                }
                            });

                            spCoun.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                    if (hasFocus) {
                                        spCoun.showDropDown();
                                        spCoun.requestFocus();
                                    } else {
                                        spCoun.showDropDown();
                                        spCoun.requestFocus();
                                    }
                                }
                            });

                            spCoun.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    // i is the position in the adapter, which may be filtered.
                                    // That is why the item is read through the adapter and not
                                    // from countryFlagModels.
                                    String selectedItem = countryFlagAdapter.getCurrencyName(i).currencyName;
                                    String countryName = countryFlagAdapter.getCurrencyName(i).countryName;
                                    spCoun.setText(selectedItem);
                                    // Resolves the currency code in two steps: currency name to
                                    // country name, then country name to currency code. It yields
                                    // null if either map lacks the key.
                                    spCounTar.setText(currencyNames.get(countries.get(selectedItem)));
                                    spCounTar.setText(currencyNames.get(countries.get(selectedItem)));

                                    if(countries.get(selectedItem)!=null) {
                                        // The source flag is always the same asset. The target
                                        // file name is the code lower-cased, with spaces and dots
                                        // turned into hyphens, so "U.S" becomes "u-s.png".
                                        ivSourFlag.setImageBitmap(Constants.getBitmapFromAssetByCountryCode
                                                (Objects.requireNonNull(activity).getApplicationContext(), "kw.png"));
                                        ivTargFlag.setImageBitmap(Constants.getBitmapFromAssetByCountryCode
                                                (Objects.requireNonNull(activity).getApplicationContext(), countryName.toLowerCase().replace(" ", "-").replace(".", "-") + ".png"));
                                    }else{
                                        ivSourFlag.setVisibility(View.INVISIBLE);
                                        ivTargFlag.setVisibility(View.INVISIBLE);
                                    }

                                    // Skips the rate request when the amount is empty or only ".";
                                    // neither would parse as a number.
                                    if(!"".equals(etYouSend.getText().toString()) && !".".equals(etYouSend.getText().toString())){
                                        if (activity.isNetworkAvailable()) {
                                            try {
                                                progressBar.setVisibility(View.VISIBLE);
                                                getTTRateCalculator("KWD",currencyNames.get(countries.get(selectedItem)),etYouSend.getText().toString(),"FC");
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

                            if (activity.getErrorCode(StatusC) != null && !(activity.getErrorCode(StatusC).equals(""))) {
                                activity.createAlert(activity, activity.getErrorCode(StatusC));
                            }
                        }
                    }
                }

                catch (Exception e) {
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
     * Sends the rate request asynchronously. Results arrive later through the callback, which
     * writes them into the text fields and the fcAmount or lcAmount field. Callers must read
     * those, not anything available when this method exits.
     */
    private String getRates(String sourCode, String targCode, String amount,int flag) throws JSONException {

        String[] rate={""};

        LanguageApi languageApi = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());

        JSONObject jsonObject1 = new JSONObject();
        jsonObject1.put("sourceCurrenyCode", sourCode);
        jsonObject1.put("targetCurrenyCode",targCode);
        jsonObject1.put("oldTnxRef","202010130000474");

        // The direction follows the source code. A KWD source sends the amount as lcAmount with
        // calcType FC. Any other source sends it as fcAmount with calcType LC. Commas are stripped
        // first, so "1,250.5" is sent as 1250.5. Text that still is not a number throws
        // NumberFormatException here, before any request is made.
        if(sourCode.equals("KWD")){
            jsonObject1.put("fcAmount",0);
            jsonObject1.put("lcAmount",Double.parseDouble(amount.replace(",","")));
            jsonObject1.put("calcType","FC");
        }
        else{
            jsonObject1.put("fcAmount",Double.parseDouble(amount.replace(",","")));
            jsonObject1.put("lcAmount",0);
            jsonObject1.put("calcType","LC");
        }

        Call<String> call = languageApi.getRates2(jsonObject1.toString());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                pbdialog.setVisibility(View.GONE);
                try {
                    if (response.body() != null && response.isSuccessful()) {
                        JSONObject getRatesRespObj = new JSONObject(response.body());

                        String statusMessageDe = getRatesRespObj.getString("statusMessage");
                        String statusCodeDe = getRatesRespObj.getString("messageCode");

                        if ("Success".equals(statusMessageDe)) {

                            Gson gson = new Gson();
                            rateResponseModel = gson.fromJson(response.body(), RateResponseModel.class);

                            // Updates only the side that was asked for, which matches the request
                            // direction chosen above.
                            if(sourCode.equals("KWD")){
                                tieTargCurCode.setText(rateResponseModel.getFc());
                                fcAmount = rateResponseModel.getFc();
                            }
                            else{
                                tieSourCurCode.setText(rateResponseModel.getLc());
                                lcAmount = rateResponseModel.getLc();

                            }


                        } else {
                            if (activity.getErrorCode(statusCodeDe) != null && !(activity.getErrorCode(statusCodeDe).equals(""))) {
                                activity.createAlert(activity, activity.getErrorCode(statusCodeDe));
                            }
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


        return rate[0];
    }

    /**
     * Builds a full-screen dialog that cannot be dismissed by Back or an outside tap; only the
     * cancel label closes it. It reads rateResponseModel, so a successful getRates response must
     * have arrived first. Otherwise the value setters below throw on a null model. The purpose
     * dropdown comes from purposeTypes, so it is empty until getBeneficiaryList has filled that
     * map.
     */
    private void showRateDialog(String sourcode,String tarcode,String amount,int benID,int position){
        final Dialog dialog = new Dialog(activity);
        dialog.setCancelable(false);
        View view=activity.getLayoutInflater().inflate(R.layout.fragment_rate_response,null);
        dialog.setContentView(view);
        Objects.requireNonNull(dialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        // These fields are reassigned each time the dialog is built, so they always point at the
        // latest dialog's views.
        pbratedialog = view.findViewById(R.id.pb_rate_dialog);
        pbratedialog.setVisibility(View.GONE);
        Glide.with(activity).load(R.raw.amec_spinner).into(pbratedialog);

        TextView tvRateHdr = view.findViewById(R.id.tv_rate_resp_header);
        tvRateHdr.setText("Rate details");

        TextView tvRateCancel = view.findViewById(R.id.tv_rate_resp_cancel);
        TextView tvRate = view.findViewById(R.id.tv_rate_resp);
        TextView tvComm = view.findViewById(R.id.tv_comm_rate_resp);
        TextView tvNetRate = view.findViewById(R.id.tv_net_rate_resp);
        TextView tvFc = view.findViewById(R.id.tv_fc_rate_resp);
        TextView tvLc = view.findViewById(R.id.tv_lc_rate_resp);

        TextView tvRateVal = view.findViewById(R.id.tv_rate_resp_value);
        TextView tvCommVal = view.findViewById(R.id.tv_comm_rate_resp_value);
        TextView tvNetRateVal = view.findViewById(R.id.tv_net_rate_resp_value);
        TextView tvFcVal = view.findViewById(R.id.tv_fc_rate_resp_value);
        TextView tvLcVal = view.findViewById(R.id.tv_lc_rate_resp_value);
 
 
        TextInputLayout tilPurTran = view.findViewById(R.id.til_pur_tran_rate_response);
        actvPurTran = view.findViewById(R.id.actv_pur_tran_rate_response);
        Constants.setNonEditable(actvPurTran);
        TextView tvPurTran = view.findViewById(R.id.tv_pur_tran_rate_response);
        tvPurTran.setVisibility(View.INVISIBLE);
        Constants.setTextWatcherAutoComplete(actvPurTran,tvPurTran);

        tilPurTran.setTypeface(Constants.setTypefaceRegular(activity));
        actvPurTran.setTypeface(Constants.setTypefaceBold(activity));
        tvPurTran.setTypeface(Constants.setTypefaceBold(activity));
 
        // Keys come from a HashMap, so the dropdown order is neither sorted nor guaranteed between
        // runs.
        Set<String> keys = purposeTypes.keySet();
        ArrayList<String> list = new ArrayList<>(keys);
        Constants.setAdapterList(activity,list,actvPurTran);

        Button btnTrans = view.findViewById(R.id.btn_transfer_rate_resp);

        rbOnline = view.findViewById(R.id.rb_transfer_online);
        rbBranch = view.findViewById(R.id.rb_transfer_branch);

        if (activity.isNetworkAvailable()) {
            try {
                getBeneficiaryConfigs();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            activity.createAlert(activity, getString(R.string.no_internet_connection));
        }

        
        tvRate.setText(languageContent.getUserManagement().getTransactions().getDetailsRate());
        tvComm.setText(languageContent.getUserManagement().getTransactions().getDetailsCommission());
        tvNetRate.setText(languageContent.getUserManagement().getTransactions().getDetailsTotalAmount());
        tvFc.setText(languageContent.getUserManagement().getTransactions().getDetailsFcAmount());
        tvLc.setText(languageContent.getUserManagement().getTransactions().getDetailsLcAmount());

        tvRate.setTypeface(Constants.setTypefaceRegular(activity));
        tvComm.setTypeface(Constants.setTypefaceRegular(activity));
        tvNetRate.setTypeface(Constants.setTypefaceRegular(activity));
        tvFc.setTypeface(Constants.setTypefaceRegular(activity));
        tvLc.setTypeface(Constants.setTypefaceRegular(activity));

        tvRateVal.setTypeface(Constants.setTypefaceBold(activity));
        tvCommVal.setTypeface(Constants.setTypefaceBold(activity));
        tvNetRateVal.setTypeface(Constants.setTypefaceBold(activity));
        tvFcVal.setTypeface(Constants.setTypefaceBold(activity));
        tvLcVal.setTypeface(Constants.setTypefaceBold(activity));
 
  
        tvRateVal.setText(rateResponseModel.getRate());
        tvCommVal.setText(rateResponseModel.getCommAmount());
        tvNetRateVal.setText(rateResponseModel.getNetLCAmt());
        tvFcVal.setText(rateResponseModel.getFc());
        tvLcVal.setText(rateResponseModel.getLc());

        btnTrans.setTypeface(Constants.setTypefaceBold(activity));

        btnTrans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // An empty purpose shows the inline error and sends nothing.
            if("".equals(actvPurTran.getText().toString())){
                tvPurTran.setVisibility(View.VISIBLE);
            }
            else if (activity.isNetworkAvailable()) {
                try {
                    pbratedialog.setVisibility(View.VISIBLE);
                    postTransaction(sourcode,tarcode,amount,benID,position);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                activity.createAlert(getActivity(), getString(R.string.no_internet_connection));}}
        });

        tvRateCancel.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
