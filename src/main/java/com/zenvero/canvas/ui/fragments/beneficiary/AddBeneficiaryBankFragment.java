/*
 * onCreateView binds and labels every field, hides the ones isCash() leaves out and loads country
 * names, codes and currencies from the host activity. It then starts the beneficiaryconfigs call
 * and, when editing, the lookup of the stored entry. The click handlers and the Retrofit callbacks
 * share several fields: the required flags set by the configs reply, the json built in submit, the
 * OTP dialog and resCount. submit must run first, because it validates the form, stores json and
 * starts generateOTP, and only a verified code leads addBeneficiary to read json. A subclass
 * switches forms by overriding isCash().
 */
package com.zenvero.canvas.ui.fragments.beneficiary;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.beneficiaries.AddBeneficiaryModel;
import com.zenvero.canvas.models.beneficiaries.BeneficiariesResponseList;
import com.zenvero.canvas.models.beneficiaries.fieldlengths.BankBeneficiary;
import com.zenvero.canvas.models.beneficiaries.fieldlengths.FieldLength;
import com.zenvero.canvas.models.languagemodels.AddBeneficiaryForm;
import com.zenvero.canvas.models.languagemodels.LanguageContent;
import com.zenvero.canvas.models.registrationconfigsmodels.AllCountries;
import com.zenvero.canvas.network.LanguageApi;
import com.zenvero.canvas.ui.activities.AddBeneficiaryActivity;
import com.zenvero.canvas.ui.activities.NavigationDrawerActivity;
import com.zenvero.canvas.utils.Constants;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Add form for a bank beneficiary, or the edit form when the arguments carry a non-zero "BenID"
 * (prefilled from getbeneficiaries). Field rules come from beneficiaryconfigs. Submitting chains
 * three calls, each from the previous one's success: generate an OTP, verify it, then post the
 * AddBeneficiaryModel JSON to "bank". AddBeneficiaryCashFragment is the same form with the cash
 * fields, posted to "cash".
 */
public class AddBeneficiaryBankFragment extends Fragment {
    /**
     * Set in onCreateView by casting the host, so the host must be an AddBeneficiaryActivity; it
     * supplies the language content, countries, network checks, alerts and the login token.
     */
    AddBeneficiaryActivity activity;
    private LanguageContent languageContent;
    /**
     * An ImageView animated by Glide serves as the spinner; each call shows it before starting and
     * each callback hides it.
     */
    private ImageView progressBar;
    /**
     * Only layouts whose hint is read later are kept, because missing() and rule() take the label
     * from them.
     */
    private TextInputLayout tilFirstName, tilMiddleName, tilLastName, tilAddrOne, tilAddrTwo, tilCity,
            tilState, tilCountry, tilCurrency;
    /**
     * Every text field is bound whatever isCash() returns, so getBeneficiaryByID fills hidden ones
     * too, but submit reads only the ones its form shows.
     */
    private TextInputEditText tieFirstName, tieMiddleName, tieLastName, tieAddrOne, tieAddrTwo, tieCity,
            tieState, tieZipCode, tieCurrency, tieMobile, tieBankName, tieAccountNo, tieIfsc;
    private AutoCompleteTextView actvCountry;
    /**
     * Country name to country code and name to currency, from activity.getAllCountries(). The form
     * shows names and sends the code.
     */
    private final HashMap<String, String> countries = new HashMap<>();
    /**
     * Filled in the same loop as countries; if two entries share a name, the later entry's code
     * and currency win.
     */
    private final HashMap<String, String> countriesCurrency = new HashMap<>();
    /**
     * Required flags from beneficiaryconfigs; false until that call succeeds.
     */
    private boolean isFirstNameReq, isMidNameReq, isLastNameReq, isCityReq, isStateReq, isCounReq, isCurReq;
    /**
     * 0 for a new beneficiary, which is also the beneficiaryId sent then.
     */
    private int benID;
    /**
     * The request built at submit, sent after the OTP is verified.
     */
    private String json;
    /**
     * Created anew by each showOtpDialog call and dismissed by verifyOTP on a passing code.
     */
    private Dialog dialog;
    /**
     * Shows verifyOTP's failure text; any edit in a box hides it again.
     */
    private TextView tvVerOtpReq;
    /**
     * Counts resends over the fragment's whole life and is passed to setCountdownTimer; a dialog
     * opened by a later submit starts from the count already reached.
     */
    private int resCount = 0;

    /**
     * The cash form shows address, zip code and mobile instead of currency and bank details, and
     * posts to "cash".
     */
    protected boolean isCash() {
        // Returns false here; a subclass that returns true changes which fields are visible, which
        // model fields submit sets and which endpoint addBeneficiary calls.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_ben_bank, container, false);
        activity = (AddBeneficiaryActivity) getActivity();
        languageContent = activity.getLanguageContent();
        // getInt returns 0 for a missing key, so arguments without BenID also mean add mode.
        benID = getArguments() != null ? getArguments().getInt("BenID") : 0;
        AddBeneficiaryForm form = languageContent.getUserManagement().getAddBeneficiaryForm();

        progressBar = view.findViewById(R.id.pb_add_ben);
        Glide.with(activity).load(R.raw.amec_spinner).into(progressBar);

        // The name, city, state and country fields show on both forms; the last argument of each
        // later call picks which form shows it.
        tilFirstName = field(view, R.id.til_first_name_ben, form.getFirstname(), true);
        tilMiddleName = field(view, R.id.til_mid_name_ben, form.getMiddlename(), true);
        tilLastName = field(view, R.id.til_last_name_ben, form.getLastname(), true);
        // The address labels are the voucher address text with " 1" or " 2" appended.
        tilAddrOne = field(view, R.id.til_addr_one_ben, languageContent.getVoucher().getAddress() + " 1", isCash());
        tilAddrTwo = field(view, R.id.til_addr_two_ben, languageContent.getVoucher().getAddress() + " 2", isCash());
        tilCity = field(view, R.id.til_city_ben, form.getCity(), true);
        tilState = field(view, R.id.til_state_ben, form.getState(), true);
        field(view, R.id.til_zipcode_ben, languageContent.getUserManagement().getNewAccountSetup().getZipCode(), isCash());
        tilCountry = field(view, R.id.til_country_ben, form.getCountry(), true);
        tilCurrency = field(view, R.id.til_currency_ben, form.getCurrency(), !isCash());
        field(view, R.id.til_mob_ben, languageContent.getUserManagement().getBeneficiaryList().getTableMobile(), isCash());
        field(view, R.id.til_bank_name_ben, form.getBankname(), !isCash());
        field(view, R.id.til_acc_no_ben, form.getAccountnumber(), !isCash());
        field(view, R.id.til_ifsc_ben, form.getIfsccode(), !isCash());

        tieFirstName = view.findViewById(R.id.tie_first_name_ben);
        tieMiddleName = view.findViewById(R.id.tie_mid_name_ben);
        tieLastName = view.findViewById(R.id.tie_last_name_ben);
        tieAddrOne = view.findViewById(R.id.tie_addr_one_ben);
        tieAddrTwo = view.findViewById(R.id.tie_addr_two_ben);
        tieCity = view.findViewById(R.id.tie_city_ben);
        tieState = view.findViewById(R.id.tie_state_ben);
        tieZipCode = view.findViewById(R.id.tie_zipcode_ben);
        tieCurrency = view.findViewById(R.id.tie_currency_ben);
        tieMobile = view.findViewById(R.id.tie_mob_ben);
        tieBankName = view.findViewById(R.id.tie_bank_name_ben);
        tieAccountNo = view.findViewById(R.id.tie_acc_no_ben);
        tieIfsc = view.findViewById(R.id.tie_ifsc_ben);
        actvCountry = view.findViewById(R.id.atv_country_ben);

        for (AllCountries country : activity.getAllCountries()) {
            countries.put(country.getCountryName(), country.getCountryCode());
            countriesCurrency.put(country.getCountryName(), country.getCountryCurrency());
        }
        // The keys of a HashMap have no order, so the names are copied and sorted for the
        // dropdown.
        List<String> names = new ArrayList<>(countries.keySet());
        Collections.sort(names);
        actvCountry.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_dropdown_item_1line, names));
        // Tapping opens the full list without any typing first.
        actvCountry.setOnClickListener(v -> actvCountry.showDropDown());
        // Currency cannot be typed; it follows the country picked.
        Constants.setNonEditableTextInput(tieCurrency);
        // Currency follows only a pick from the list; typing a country name by hand leaves the
        // previous currency in place.
        actvCountry.setOnItemClickListener((parent, v, position, id) ->
                tieCurrency.setText(countriesCurrency.get(String.valueOf(parent.getItemAtPosition(position)))));

        Button btnAddBen = view.findViewById(R.id.btn_add_ben);
        // A non-zero benID labels the button Update; otherwise it reads Submit.
        btnAddBen.setText(benID != 0 ? languageContent.getCommon().getUpdate() : languageContent.getCommon().getSubmit());
        btnAddBen.setOnClickListener(v -> submit());

        if (activity.isNetworkAvailable()) {
            try {
                progressBar.setVisibility(View.VISIBLE);
                // Both calls run at once and share the spinner, so whichever reply comes first
                // hides it while the other may still be pending.
                getBeneficiaryConfigs();
                if (benID != 0) {
                    getBeneficiaryByID();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // When offline the configs never arrive, so every required flag stays false and submit
            // checks only the country and, for cash, the address lines.
            activity.createAlert(activity, getString(R.string.no_internet_connection));
        }
        return view;
    }

    /**
     * Finds a field's layout, labels it, and hides it when it is not part of this form.
     */
    private TextInputLayout field(View view, int id, String hint, boolean shown) {
        // Every field passes through here, so a layout id missing from the inflated view throws
        // NullPointerException at setHint.
        TextInputLayout til = view.findViewById(id);
        til.setHint(hint);
        til.setVisibility(shown ? View.VISIBLE : View.GONE);
        return til;
    }

    /**
     * Applies one beneficiaryconfigs rule: a " *" on the hint when required, and the character and
     * length filters when given. Returns the required flag.
     */
    private boolean rule(TextInputLayout til, EditText field, Boolean required, String accept, Integer maxLength) {
        boolean isRequired = Boolean.TRUE.equals(required);
        // Any earlier " *" is stripped first, so applying a rule again never doubles the marker; a
        // null required counts as not required.
        String hint = String.valueOf(til.getHint()).replace(" *", "");
        til.setHint(isRequired ? hint + " *" : hint);
        // Filters change only when accept is given, and maxLength alone is ignored. With accept
        // and a maxLength of 30, the field gets the type filter and then a 30-character limit,
        // replacing any filters it had.
        if (accept != null) {
            InputFilter type = Constants.getInputFilter(Constants.getFieldType(accept));
            field.setFilters(maxLength != null
                    ? new InputFilter[]{type, new InputFilter.LengthFilter(maxLength)}
                    : new InputFilter[]{type});
        }
        return isRequired;
    }

    /**
     * True, with an alert and focus on the field, when a required field is empty.
     */
    private boolean missing(boolean required, TextInputLayout til, EditText field) {
        // Returns false when the field is optional or has any text; spaces count as text, so "  "
        // passes.
        if (!required || !"".equals(field.getText().toString())) {
            return false;
        }
        field.requestFocus();
        // The message is the label without its marker, then a space, then the required text, for
        // example "City" followed by that text.
        activity.createAlert(activity, String.valueOf(til.getHint()).replace(" *", "") + " "
                + languageContent.getFormValidations().getRequired());
        return true;
    }

    /**
     * Checks run in order and only the first failing one is reported. Cash needs both address
     * lines, as its edit dialog in CashTransferFragment does.
     */
    private void submit() {
        // Read once, so the same text is both checked and mapped to a code.
        String country = actvCountry.getText().toString();
        // The || chain stops at the first failure. Checks run in this order: first name, last
        // name, middle name, both address lines (cash only), city, state, then country.
        if (missing(isFirstNameReq, tilFirstName, tieFirstName)
                || missing(isLastNameReq, tilLastName, tieLastName)
                || missing(isMidNameReq, tilMiddleName, tieMiddleName)
                || (isCash() && (missing(true, tilAddrOne, tieAddrOne) || missing(true, tilAddrTwo, tieAddrTwo)))
                || missing(isCityReq, tilCity, tieCity)
                || missing(isStateReq, tilState, tieState)
                || missing(isCounReq, tilCountry, actvCountry)) {
            return;
        }
        // The typed text must equal a country name exactly; this also rejects an empty country
        // when country is not required.
        if (!countries.containsKey(country)) {
            actvCountry.requestFocus();
            activity.createAlert(activity, languageContent.getFormValidations().getInvalid() + " "
                    + languageContent.getUserManagement().getAddBeneficiaryForm().getCountry());
            return;
        }
        // Currency is checked only on the bank form, and only after the country test.
        if (!isCash() && missing(isCurReq, tilCurrency, tieCurrency)) {
            return;
        }

        // Built only after every check passes.
        AddBeneficiaryModel addBeneficiary = new AddBeneficiaryModel();
        addBeneficiary.setBeneficiaryId(benID);
        addBeneficiary.setRegistrationId(activity.getLoginVerificationResponseModel().getRegistrationId());
        addBeneficiary.setFirstName(tieFirstName.getText().toString());
        addBeneficiary.setMiddleName(tieMiddleName.getText().toString());
        addBeneficiary.setLastName(tieLastName.getText().toString());
        addBeneficiary.setCity(tieCity.getText().toString());
        addBeneficiary.setState(tieState.getText().toString());
        // The code is sent, not the name shown in the field.
        addBeneficiary.setCountry(countries.get(country));
        // Only this form's fields are set; the other form's fields stay unset in the model.
        if (isCash()) {
            addBeneficiary.setAddress1(tieAddrOne.getText().toString());
            addBeneficiary.setAddress2(tieAddrTwo.getText().toString());
            addBeneficiary.setPostCode(tieZipCode.getText().toString());
            addBeneficiary.setMobile(tieMobile.getText().toString());
        } else {
            addBeneficiary.setCurrency(tieCurrency.getText().toString());
            addBeneficiary.setBankName(tieBankName.getText().toString());
            addBeneficiary.setAccountNumber(tieAccountNo.getText().toString());
            addBeneficiary.setIfscCode(tieIfsc.getText().toString());
        }
        // json is kept in a field because it is sent only after the OTP round trip; a later submit
        // replaces it.
        json = new Gson().toJson(addBeneficiary);
        System.out.println("LOG:: Beneficiary request built");

        if (!activity.isNetworkAvailable()) {
            activity.createAlert(activity, getString(R.string.no_internet_connection));
        } else if (Constants.isCvilIdValid()) {
            try {
                progressBar.setVisibility(View.VISIBLE);
                // false marks the first request, so a success opens the code dialog.
                generateOTP(false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(activity, R.string.error_meg_civilid, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Alerts the text getErrorCode gives for the reply's messageCode, when there is one.
     */
    private void showError(JSONObject jsonObject) {
        // optString yields an empty string when messageCode is absent; nothing is shown when
        // getErrorCode gives null or an empty string.
        String error = activity.getErrorCode(jsonObject.optString("messageCode"));
        if (error != null && !error.equals("")) {
            activity.createAlert(activity, error);
        }
    }

    /**
     * Every call below builds its Retrofit interface with the current login token.
     */
    private String token() {
        return activity.getLoginVerificationResponseModel().getToken();
    }

    private void getBeneficiaryConfigs() throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("languageCode", languageContent.getLanguageCode());
        // Retrofit's enqueue delivers callbacks on the Android main thread, so the handlers below
        // can update views directly.
        Constants.getBeneficiaryInterface(token()).getBeneficiaryConfigs(jo.toString()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                progressBar.setVisibility(View.GONE);
                try {
                    // A failed HTTP status or an empty body only hides the spinner; no alert is
                    // shown.
                    if (response.body() != null && response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // The rules are applied only when statusMessage is "Success"; any other
                        // value goes to showError.
                        if ("Success".equals(jsonObject.getString("statusMessage"))) {
                            // beneficiaryFieldLengths arrives as a string holding JSON and is
                            // parsed by Gson; the bank rules are read for both forms.
                            FieldLength fieldLength = new Gson().fromJson(jsonObject.getString("beneficiaryFieldLengths"), FieldLength.class);
                            BankBeneficiary rules = fieldLength.getBankBeneficiary();
                            isFirstNameReq = rule(tilFirstName, tieFirstName, rules.getFirstName().getIsRequired(),
                                    rules.getFirstName().getFieldAccept(), rules.getFirstName().getMaxLength());
                            isMidNameReq = rule(tilMiddleName, tieMiddleName, rules.getMiddleName().getIsRequired(),
                                    rules.getMiddleName().getFieldAccept(), rules.getMiddleName().getMaxLength());
                            isLastNameReq = rule(tilLastName, tieLastName, rules.getLastName().getIsRequired(),
                                    rules.getLastName().getFieldAccept(), rules.getLastName().getMaxLength());
                            // City and state get type filters with no length limit; country and
                            // currency get only the required flag, since country comes from the
                            // list and currency cannot be typed.
                            isCityReq = rule(tilCity, tieCity, rules.getCity().getIsRequired(), rules.getCity().getFieldAccept(), null);
                            isStateReq = rule(tilState, tieState, rules.getState().getIsRequired(), rules.getState().getFieldAccept(), null);
                            isCounReq = rule(tilCountry, actvCountry, rules.getCountry().getIsRequired(), null, null);
                            isCurReq = rule(tilCurrency, tieCurrency, rules.getCurrency().getIsRequired(), null, null);
                        } else {
                            showError(jsonObject);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                activity.createAlert(activity, languageContent.getAlerts().getAm114());
            }
        });
    }

    /**
     * Fills the form from the getbeneficiaries entry whose beneficiaryId is benID. The stored
     * country code is shown as its name.
     */
    private void getBeneficiaryByID() throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        // The request names the wanted beneficiaryId, with empty remID and disbursalMode and a
        // requestType of 0.
        jo.put("beneficiaryId", benID);
        jo.put("remID", "");
        jo.put("disbursalMode", "");
        jo.put("requestType", 0);
        Constants.getBeneficiaryInterface(token()).getBeneficiaries(jo.toString()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                progressBar.setVisibility(View.GONE);
                try {
                    if (response.body() != null && response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (!"Success".equals(jsonObject.getString("statusMessage"))) {
                            showError(jsonObject);
                            return;
                        }
                        // A missing list gives null, so the loop does not run and the form stays
                        // empty.
                        JSONArray list = jsonObject.optJSONArray("beneficiariesResponseList");
                        for (int i = 0; list != null && i < list.length(); i++) {
                            BeneficiariesResponseList ben = new Gson().fromJson(list.getJSONObject(i).toString(), BeneficiariesResponseList.class);
                            // The null check keeps the Integer id from unboxing null; the first
                            // entry whose id equals benID fills the form, and the loop then stops.
                            if (ben.getBeneficiaryId() != null && ben.getBeneficiaryId() == benID) {
                                tieFirstName.setText(ben.getFirstName());
                                tieMiddleName.setText(ben.getMiddleName());
                                tieLastName.setText(ben.getLastName());
                                tieAddrOne.setText(ben.getAddress1());
                                tieAddrTwo.setText(ben.getAddress2());
                                tieCity.setText(ben.getCity());
                                tieState.setText(ben.getState());
                                tieZipCode.setText(ben.getPostCode());
                                // getKeyByValue maps the stored code back to its name. With no
                                // match the raw code is shown, and submit then rejects it unless
                                // the user picks a name.
                                String name = Constants.getKeyByValue(countries, ben.getCountry());
                                // Passing false keeps setText from filtering and opening the
                                // dropdown.
                                actvCountry.setText(name != null ? name : ben.getCountry(), false);
                                // Currency is taken from the stored entry, not derived from the
                                // country.
                                tieCurrency.setText(ben.getCurrency());
                                tieMobile.setText(ben.getMobileNo());
                                tieBankName.setText(ben.getBankName());
                                tieAccountNo.setText(ben.getAccountNumber());
                                tieIfsc.setText(ben.getIfscCode());
                                break;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A failed lookup only hides the spinner, leaving the form empty.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Asks for an OTP for this beneficiary's first name. The first request opens the code dialog;
     * a resend reuses the dialog already open.
     */
    private void generateOTP(boolean resend) throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        // The OTP request carries the registration id and the first name as it is typed at that
        // moment.
        jo.put("beneficiaryFirstName", tieFirstName.getText().toString());
        Constants.getBeneficiaryInterface(token()).generateOTPBen(jo.toString()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                progressBar.setVisibility(View.GONE);
                try {
                    if (response.body() != null && response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // This call reports success with the boolean status field, not with
                        // statusMessage.
                        if (!jsonObject.getBoolean("status")) {
                            showError(jsonObject);
                        } else if (!resend) {
                            showOtpDialog();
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
     * Four single-digit boxes; a digit moves focus on, emptying a box moves it back.
     */
    private void showOtpDialog() {
        // The dialog is not cancelable, so back presses and outside taps do nothing; the cancel
        // text is the only way to close it without a code.
        dialog = new Dialog(activity);
        dialog.setCancelable(false);
        View view = activity.getLayoutInflater().inflate(R.layout.fragment_alert_dialog, null);
        dialog.setContentView(view);
        dialog.show();

        // Box order is code order: boxes 1 to 4 hold the code's first to fourth digits.
        EditText[] boxes = {view.findViewById(R.id.et_Ver1), view.findViewById(R.id.et_Ver2),
                view.findViewById(R.id.et_Ver3), view.findViewById(R.id.et_Ver4)};
        TextView tvCodeExpire = view.findViewById(R.id.tv_code_expire);
        TextView tvResend = view.findViewById(R.id.tv_resend_otp);
        Button btnVerify = view.findViewById(R.id.btn_confirm_alert);
        tvVerOtpReq = view.findViewById(R.id.tv_ver_otp_req);
        ((TextView) view.findViewById(R.id.tv_enter_code)).setText(languageContent.getUserManagement().getVerifyOtpModal().getLblDesc1());
        ((TextView) view.findViewById(R.id.tv_verification)).setText(languageContent.getUserManagement().getVerifyOtpModal().getLblHeader1());
        tvCodeExpire.setText(languageContent.getUserManagement().getVerifyOtpModal().getExpireTag());
        btnVerify.setText(languageContent.getCommon().getConfirm());
        tvResend.setText(languageContent.getCommon().getResend());
        // Cancelling keeps json; a new submit validates the form again and requests a fresh OTP.
        view.findViewById(R.id.tv_verification_cancel).setOnClickListener(v -> dialog.dismiss());

        // Resend stays hidden and disabled until the countdown releases it.
        View.OnClickListener resendListener = v -> {
            // The count goes up even when offline, where no request is sent.
            resCount++;
            if (activity.isNetworkAvailable()) {
                try {
                    progressBar.setVisibility(View.VISIBLE);
                    generateOTP(true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                activity.createAlert(activity, getString(R.string.no_internet_connection));
            }
            // Clearing each box fires its watcher, which moves focus back one box.
            for (EditText box : boxes) {
                box.getText().clear();
            }
            disableResend(tvResend);
            // The timer restarts with the increased resCount.
            Constants.setCountdownTimer(activity, tvCodeExpire, tvResend, boxes[0], boxes[1], boxes[2], boxes[3], resCount, dialog, tvVerOtpReq);
        };
        tvResend.setOnClickListener(resendListener);
        disableResend(tvResend);
        Constants.setCountdownTimer(activity, tvCodeExpire, tvResend, boxes[0], boxes[1], boxes[2], boxes[3], resCount, dialog, tvVerOtpReq);

        btnVerify.setOnClickListener(v -> {
            StringBuilder code = new StringBuilder();
            for (EditText box : boxes) {
                // Any empty box stops verification with the enter-OTP alert; otherwise the digits
                // join in order, so 1, 2, 3, 4 gives "1234".
                if ("".equals(box.getText().toString())) {
                    activity.createAlert(activity, languageContent.getCommon().getEnterOtp());
                    return;
                }
                code.append(box.getText().toString());
            }
            // The boxes are cleared before the reply arrives, so a wrong code must be typed again
            // from box 1.
            for (EditText box : boxes) {
                box.getText().clear();
            }
            boxes[0].requestFocus();
            try {
                progressBar.setVisibility(View.VISIBLE);
                verifyOTP(code.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

        for (int i = 0; i < boxes.length; i++) {
            // index is copied for each box so every watcher knows its own position.
            final int index = i;
            boxes[i].addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    tvVerOtpReq.setVisibility(View.GONE);
                    // One character moves focus forward and an empty box moves it back, except
                    // past the ends: typing in box 2 focuses box 3, and clearing box 2 focuses box
                    // 1.
                    if (s.length() == 1 && index < boxes.length - 1) {
                        boxes[index + 1].requestFocus();
                    } else if (s.length() == 0 && index > 0) {
                        boxes[index - 1].requestFocus();
                    }
                }
            });
        }
    }

    /**
     * Hides the resend text and stops it from taking clicks or focus.
     */
    private void disableResend(TextView tvResend) {
        tvResend.setVisibility(View.GONE);
        tvResend.setTextColor(getResources().getColor(R.color.grey));
        tvResend.setClickable(false);
        tvResend.setFocusable(false);
        tvResend.setEnabled(false);
    }

    /**
     * otpType 3 is the beneficiary OTP. A passing code closes the dialog and posts the form; a
     * wrong one shows the server's message under the boxes.
     */
    private void verifyOTP(String verificationCode) throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        jo.put("otp", verificationCode);
        jo.put("otpType", 3);
        Constants.getBeneficiaryInterface(token()).verifyOTPBen(jo.toString()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                progressBar.setVisibility(View.GONE);
                try {
                    if (response.body() != null && response.isSuccessful()) {
                        // Unlike in generateOTP, this reply is judged by statusMessage.
                        String statusMsg = new JSONObject(response.body()).getString("statusMessage");
                        if ("Success".equals(statusMsg)) {
                            // The dialog closes before the network check, so when offline the form
                            // stays open without the dialog and the user must submit again for a
                            // new code.
                            dialog.dismiss();
                            if (activity.isNetworkAvailable()) {
                                progressBar.setVisibility(View.VISIBLE);
                                addBeneficiary();
                            } else {
                                activity.createAlert(activity, getString(R.string.no_internet_connection));
                            }
                        } else {
                            // The dialog stays open with the server's statusMessage under the
                            // boxes.
                            tvVerOtpReq.setVisibility(View.VISIBLE);
                            tvVerOtpReq.setText(statusMsg);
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
     * Posts the JSON built at submit. An update returns to the beneficiary list at once; a new
     * beneficiary gets the confirmation dialog first.
     */
    private void addBeneficiary() {
        LanguageApi service = Constants.getAddBeneficiaryInterface(token());
        // isCash() picks the cash or the bank endpoint; both send the same json field.
        Call<String> addBen = isCash() ? service.addBeneficiaryCash(json) : service.addBeneficiaryBank(json);
        addBen.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                try {
                    if (response.body() != null && response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String statusMsg = jsonObject.getString("statusMessage");
                        // Any of these three status texts counts as success.
                        if ("Success".equals(statusMsg) || "Beneficiary added successfully".equals(statusMsg)
                                || "Beneficiary updated successfully".equals(statusMsg)) {
                            if (benID != 0) {
                                Toast.makeText(activity, statusMsg, Toast.LENGTH_SHORT).show();
                                openBeneficiaries();
                            } else {
                                showAddedDialog();
                            }
                        } else {
                            // Other status texts go to showError, which shows nothing when no
                            // error text matches.
                            showError(jsonObject);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // A network failure shows the am114 alert, as getBeneficiaryConfigs does.
                activity.createAlert(activity, languageContent.getAlerts().getAm114());
            }
        });
    }

    private void showAddedDialog() {
        Dialog addedDialog = new Dialog(activity);
        // Not cancelable, so Continue is the only way out, and it always leads to the beneficiary
        // list.
        addedDialog.setCancelable(false);
        View view = activity.getLayoutInflater().inflate(R.layout.fragment_profile_review, null);
        addedDialog.setContentView(view);
        ((TextView) view.findViewById(R.id.tv_your_profile)).setText(languageContent.getUserManagement().getAddBeneficiaryForm().getBenAdded());
        ((TextView) view.findViewById(R.id.tv_your_profile_two)).setText(languageContent.getUserManagement().getAddBeneficiaryForm().getBenSuccess());
        Button btnContinue = view.findViewById(R.id.btn_continue_review);
        btnContinue.setText(languageContent.getCommon().getContinue());
        btnContinue.setOnClickListener(v -> {
            addedDialog.dismiss();
            openBeneficiaries();
        });
        addedDialog.show();
    }

    private void openBeneficiaries() {
        Intent intent = new Intent(activity, NavigationDrawerActivity.class);
        // The new NavigationDrawerActivity gets the "beneficiaries" extra, and finishing the host
        // removes the add screen from the back stack.
        intent.putExtra("beneficiaries", "beneficiaries");
        startActivity(intent);
        activity.finish();
    }
}
