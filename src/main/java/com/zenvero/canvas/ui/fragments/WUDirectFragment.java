/*
 * Collects a new beneficiary's name, country, currency, state and city, checks a four-field
 * verification code, and then hands the entered details to TransferMoneyFragment. On view
 * creation, initUI binds the widgets and starts two requests. getBeneficiaryConfigs decides which
 * fields are required and how they are filtered, and getCountries fills the country dropdown and
 * the per-country currency maps. Picking a country may chain getStates and, for MX, getCities,
 * which fill the name-to-code maps that later feed the hand-off bundle and postTransaction. The
 * Next button validates in a fixed order, then generateOTP opens showOtpDialog, whose confirm
 * button calls verifyOTP; a rate chain (getWURates, showRateDialog, postTransaction) and a terms
 * chain (getTnCDataTwo, getTnCDataThree) share wurateResponseModel, posttypes and the dialog
 * field.
 */
package com.zenvero.canvas.ui.fragments;

import android.provider.MediaStore;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.ContactListModel;
import com.zenvero.canvas.models.CountryFlagModel;
import com.zenvero.canvas.models.TnCModel;
import com.zenvero.canvas.models.beneficiaries.RateResponseModel;
import com.zenvero.canvas.models.beneficiaries.WURateResponseModel;
import com.zenvero.canvas.models.beneficiaries.fieldlengths.FieldLength;
import com.zenvero.canvas.models.languagemodels.LanguageContent;
import com.zenvero.canvas.models.registrationconfigsmodels.AllCountriesWU;
import com.zenvero.canvas.network.LanguageApi;
import com.zenvero.canvas.ui.activities.BaseActivity;
import com.zenvero.canvas.ui.activities.NavigationDrawerActivity;
import com.zenvero.canvas.ui.adapters.ContactsAdapter;
import com.zenvero.canvas.ui.adapters.CountryAdapter;
import com.zenvero.canvas.ui.adapters.TermsAndConditionsAdapter;
import com.zenvero.canvas.utils.Constants;
import com.bumptech.glide.Glide;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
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

/**
 * Needs a NavigationDrawerActivity host. onCreateView casts getActivity() to it, which throws
 * ClassCastException under any other activity, and nearly every method reads its language content,
 * login token, registration id, alert helper and network check through the activity field.
 */
public class WUDirectFragment extends Fragment {
    private Button btnOtherDetails;
    private Button btnPersDetails;
    private EditText etYouSend;
    private AutoCompleteTextView actcCity;
    private AutoCompleteTextView actvState;
    private AutoCompleteTextView actvPurTran;
    ArrayAdapter<String> countryArrayAdapter;
    /**
     * stateArrayAdapter and cityArrayAdapter are rebuilt by getStates and getCities on each
     * successful response. The country and state listeners reattach whichever adapter these fields
     * hold at that moment, which is still the previous selection's list (or null before the first
     * response) until the new response replaces it.
     */
    ArrayAdapter<String> stateArrayAdapter;
    ArrayAdapter<String> cityArrayAdapter;
    private AutoCompleteTextView actvCountry;
    private TextInputEditText tieFirstName;
    private TextInputEditText tieLastName;
    private TextInputEditText tieMiddleName;
    private TextInputLayout tilState;
    private TextInputLayout tilCity;
    private TextInputLayout tilFirstName;
    private TextInputLayout tilLastName;
    private TextInputLayout tilMiddleName;
    private TextInputLayout tilCountry;
    private TextInputLayout tilCurrency;
    private TextInputEditText tieZipCode;

    private Button btnAddBen;
    private Button btnBack;
    private AutoCompleteTextView actvCurrency;

    private TextView tvFirstName;
    private TextView tvLastName;
    private TextView tvMiddleName;
    private TextView tvCity;
    private TextView tvState;
    private TextView tvZipCode;
    private TextView tvCountry;
    private TextView tvCurrency;

    private TextView tvSend;
    private TextView tvReceive;
    private ImageView ivCoun;
    private ImageView ivCurrency;
    private TextView tvConv;
    private TextView tvSourceCur;
    private TextView tvTarCur;
    private TextView tvFeeCharges;
    private TextView tvFreeChargeValue;
    private ImageView ivSourFlag;
    private ImageView ivTargFlag;
    private TextView tvYouPay;
    private EditText etTheyReceive;
    /**
     * Set once in onCreateView and used from every callback. Retrofit callbacks reach it through
     * this field, so the fragment's host must stay the same NavigationDrawerActivity for the whole
     * flow.
     */
    private NavigationDrawerActivity activity;
    private RelativeLayout rlPersDetails;
    private RelativeLayout rlOtherDetails;
    /**
     * An ImageView animated by Glide with a raw spinner resource rather than a ProgressBar widget.
     * Callers make it visible before enqueueing a request and the callbacks hide it on both
     * success and failure, so several overlapping requests share one spinner and the first answer
     * hides it.
     */
    private ImageView progressBar;
    private ImageView pbRateDialog;
    private ImageView ivUpload;
    private View view;
    /**
     * Maps country name to country code and is filled by getCountries. The Next button rejects any
     * country text that is not exactly one of its keys. The country listener scans it to choose
     * the US, MX or default branch, and a repeated name keeps the code of the later entry.
     */
    private final HashMap<String, String> countries = new HashMap<>();
    /**
     * Both maps are keyed by country name and filled from the AllCountriesWU getters in
     * getCountries. The country listener shows countriesCurrencyNames in tvTarCur and
     * countriesCurrency in tvReceive for the chosen name; a missing key yields null, which clears
     * the text.
     */
    private final Map<String, String> countriesCurrency = new HashMap<>();
    private final Map<String, String> countriesCurrencyNames = new HashMap<>();
    /**
     * Null until getWURates receives a Success response, after which Gson fills it from the whole
     * body. showRateDialog fills its value rows only when it is set, and postTransaction reads
     * every amount, the rate and the fees from it.
     */
    private WURateResponseModel wurateResponseModel;
    /**
     * Maps state name to state code. It stays null until the first successful getStates and is
     * replaced by a fresh map on each response. verifyOTP checks for null or empty before looking
     * up the code, while postTransaction reads it directly for the US and MEXICO branches.
     */
    private HashMap<String, String> states;
    /**
     * Maps city name to city code. It is final and reused: getCities clears it before refilling,
     * so it only ever holds the cities of the most recently fetched state.
     */
    private final HashMap<String, String> cities = new HashMap<>();
    final Map<String, String> purposeTypes = new HashMap<>();
    /**
     * Maps purpose-of-transfer label to code, replaced wholesale by getBeneficiaryConfigs from the
     * wuPurposeOfTransfer string. The dropdowns list its keys, and postTransaction sends the value
     * stored under the chosen label.
     */
    private Map<String, String> posttypes = new HashMap<>();
    /**
     * Filled from the config response and used only to build LengthFilters. lastNameMaxLen also
     * caps the city and state fields, so changing it changes all three limits.
     */
    private int firstNameMaxLen;
    private int lastNameMaxLen;
    private int midNameMaxLen;
    /**
     * Shared between showOtpDialog and showRateDialog, and each call replaces the reference.
     * verifyOTP and the cancel handlers dismiss whatever this field holds when they run, not
     * necessarily the dialog that was shown first.
     */
    private Dialog dialog;
    private LanguageContent languageContent;
    private RateResponseModel rateResponseModel;
    /**
     * All required flags start false and are only set by a Success response to
     * getBeneficiaryConfigs. Until that response arrives, the Next button's per-field required
     * checks never fire.
     */
    private boolean isFirstNameReq = false;
    private boolean isMidNamereq = false;
    private boolean isLastNameReq = false;
    private boolean isCityReq = false;
    private boolean isStateReq = false;
    private boolean isCounReq = false;
    private boolean isCurReq = false;
    /**
     * Written only by getWURates. For a KWD code, fcAmount takes the destination principal;
     * otherwise lcAmount takes the originators principal. Both keep the server text, commas
     * included, unlike the edit fields, which get the comma-free text.
     */
    private String fcAmount = "";
    private String lcAmount = "";
    private Button btnSendNow;
    private String firstNameType;
    private String midNameType;
    private String lastNameType;
    private String currencyName;
    /**
     * Toggled by the terms checkbox in initUI: false when checked, true when unchecked. The
     * default of true matches the unchecked state at start.
     */
    private boolean isDisabled = true;
    /**
     * Tracks whether the personal details section is hidden; each tap on btnPersDetails flips it
     * and sets rlPersDetails to GONE or VISIBLE to match.
     */
    private boolean iscollapsed = false;
    private boolean iscollapsedtwo = false;
    /**
     * getCountries reassigns this to a new map for every country it parses. After the loop it
     * therefore holds the currency map of the last entry in the response, not of the selected
     * country; the selected country's map is curs.
     */
    private Map<String, String> currencyList;
    /**
     * Base64 text of the picked picture, set in onActivityResult. The dialog's delete button sets
     * it back to null, and verifyOTP puts it in the hand-off bundle as Base64String either way.
     */
    private String baseString;
    /**
     * The currency map of the country last picked in the dropdown, read from currencyMaps. The
     * Next button resolves currencyName from it, so it must be set by a country selection before
     * validation passes.
     */
    private Map<String, String> curs;
    /**
     * The code of the country last chosen from the dropdown, taken from the flag model's
     * currencyName field. It is sent as receiverCountryCode by getWURates and postTransaction and
     * as CountryCode in the hand-off bundle.
     */
    private String countryCode;
    private File file;
    private TextView tvVerOtpReq;
    List<ContactListModel> phoneContactList = new ArrayList<>();
    private ContactsAdapter contactsAdapter;
    private CountryAdapter countryAdapter;
    /**
     * Maps country name to that country's currency map (currency name to displayed value). It is
     * replaced on each getCountries response and read by the country item listener.
     */
    private Map<String, Map<String, String>> currencyMaps;
    /**
     * 5242880 bytes is 5 × 1024 × 1024. It is sent to the picker as an EXTRA_SIZE_LIMIT hint and
     * checked again in onActivityResult, because a picker may ignore the hint.
     */
    private long MAX_IMAGE_SIZE = 5242880;
    /**
     * Counts resend taps in the code dialog. It is incremented before each new countdown and
     * passed to Constants.setCountdownTimer, and it is never reset, so it keeps growing across
     * dialogs shown by the same fragment instance.
     */
    private int resCount = 0;

    /**
     * Keeps the inflated root in the view field because initUI finds every widget through it. It
     * also reads activity and languageContent here, before onViewCreated needs them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_western_union_direct, container, false);
        // The cast throws ClassCastException if the fragment is attached to any other activity
        // type, and getLanguageContent on the next line needs the cast result.
        activity = (NavigationDrawerActivity) getActivity();
        languageContent = activity.getLanguageContent();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initUI must run before the hint calls below, because it binds tilState and tilCity;
        // calling setHint first would hit null fields.
        initUI();
        tilState.setHint(languageContent.getUserManagement().getAddBeneficiaryForm().getState());
        tilCity.setHint(languageContent.getUserManagement().getAddBeneficiaryForm().getCity());
        // tvHeader is read as a static field of NavigationDrawerActivity, so the header text
        // changes on whichever header that class currently holds.
        NavigationDrawerActivity.tvHeader.setText(activity.getLanguageContent().getUserManagement().getBeneficiaryList().getAddBenficiary());
        setTextToLabels();
        setTypeface();
        // The root has to be focusable in touch mode and hold focus for its OnKeyListener to
        // receive the hardware back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed only on ACTION_UP, and one back stack entry is popped when any
                // exist. With an empty stack it still returns true, so the key does nothing. The
                // matching ACTION_DOWN and every other key fall through to return false.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        System.out.println("LOG:: Back pressed");
                        int count = getFragmentManager().getBackStackEntryCount();
                        System.out.println("LOG:: Count:: " + count);
                        if (count > 0)
                            getFragmentManager().popBackStack();
                        return true;
                    }
                }
                return false;
            }
        });
    }


    /**
     * Requests the country list with type 4 and the user's language code through the interface
     * that takes no token. The callback builds all the country maps and wires the country dropdown
     * and its listeners. Declared JSONException comes only from building the request body.
     */
    private void getCountries() throws JSONException {
        LanguageApi api = Constants.getInterface();
        JSONObject json = new JSONObject();
        json.put("languageCode", activity.getLanguageContent().getLanguageCode());
        json.put("type", 4);

        api.fetchCountries(json.toString()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                try {
                    // Only a non-null body of a successful response is parsed. Any other response,
                    // or a body that is not valid JSON, ends with the spinner hidden and nothing
                    // else shown.
                    if ((response.body() != null) && response.isSuccessful()) {
                        JSONObject jObj = new JSONObject(response.body());
                        String message = jObj.getString("statusMessage");
                        String messageCode = jObj.getString("messageCode");
                        // statusMessage must equal Success exactly. Otherwise the localized text
                        // for messageCode is alerted, but only when getErrorCode returns a
                        // non-null, non-empty string.
                        if ("Success".equals(message)) {
                            JSONArray jsonArray = jObj.getJSONArray("countriesList");
                            // An empty countriesList leaves actvCountry without an adapter or
                            // listeners, so the dropdown stays empty and selection never runs.
                            if (jsonArray.length() > 0) {
                                ArrayList<AllCountriesWU> list = new ArrayList<>();
                                // currencyMaps is replaced, not merged, so a second call to
                                // getCountries drops the maps built by the first.
                                currencyMaps = new HashMap<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Each country is parsed in its own try. A malformed entry is
                                    // printed and skipped without affecting the others, and
                                    // because every getString runs before list.add and
                                    // currencyMaps.put, a half-parsed country never reaches
                                    // either.
                                    try {
                                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                        AllCountriesWU wu = new AllCountriesWU();
                                        wu.setCountryCode(jsonObject.getString("countryCode"));
                                        wu.setCountryName(jsonObject.getString("countryName"));
                                        wu.setLanguageCode(jsonObject.getString("languageCode"));
                                        wu.setPhoneCode(jsonObject.getString("phoneCode"));
                                        JSONArray countryCurrencyList = jsonObject.getJSONArray("countryCurrencyList");
                                        currencyList = new HashMap<>();
                                        for (int j = 0; j < countryCurrencyList.length(); j++) {
                                            // A bad currency entry is skipped on its own. Two
                                            // entries with the same name keep the later value,
                                            // since HashMap.put overwrites.
                                            try {
                                                JSONObject jsonObject2 = (JSONObject) countryCurrencyList.get(j);
                                                currencyList.put(jsonObject2.getString("name"), jsonObject2.getString("value"));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // Keyed by the exact country name. The item listener reads
                                        // it back with the text set from the adapter, so both must
                                        // use the same spelling.
                                        currencyMaps.put(jsonObject.getString("countryName"), currencyList);
                                        wu.setCountryCurrencyList(currencyList);
                                        list.add(wu);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                System.out.println("LOG:: List size: " + list.size());
                                ArrayList<CountryFlagModel> models = new ArrayList<>();
                                for (AllCountriesWU wu : list) {
                                    countries.put(wu.getCountryName(), wu.getCountryCode());
                                    CountryFlagModel countryFlagModel = new CountryFlagModel();
                                    countryFlagModel.countryName = wu.getCountryName();
                                    // The flag model's currencyName field receives the country
                                    // code here. The item listener reads it back as selcode and
                                    // uses it both as countryCode and to build the flag asset
                                    // name.
                                    countryFlagModel.currencyName = wu.getCountryCode();
                                    models.add(countryFlagModel);
                                }
                                for (AllCountriesWU wu : list) {
                                    countriesCurrency.put(wu.getCountryName(), wu.getCountryCurrency());
                                    countriesCurrencyNames.put(wu.getCountryName(), wu.getCurrencyName());
                                }
                                // Sorts by String.compareTo, which is case-sensitive and compares
                                // code units. For example, "Zambia" sorts before "bahamas" because
                                // upper-case letters come first.
                                Collections.sort(models, new Comparator<CountryFlagModel>() {
                                    @Override
                                    public int compare(CountryFlagModel s1, CountryFlagModel s2) {
                                        return s1.countryName.compareTo(s2.countryName);
                                    }
                                });
                                countryAdapter = new CountryAdapter(activity, models);
                                actvCountry.setAdapter(countryAdapter);
                                // When the field already has text, it resets the adapter's
                                // filtering and selects the whole text, so typing replaces it and
                                // the full list shows. It always opens the dropdown, even when the
                                // field is empty.
                                actvCountry.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!actvCountry.getText().toString().isEmpty()) {
                                            countryAdapter.resetFilters();
                                            actvCountry.setSelection(0, actvCountry.getText().toString().length());
                                        }
                                        actvCountry.showDropDown();
                                    }
                                });
                                // The state field starts editable. Only the US and MX branches
                                // below make it pick-only.
                                Constants.setEditable(actvState);
                                ivCoun.setVisibility(View.GONE);
                                ivCurrency.setVisibility(View.GONE);

                                actvCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        String selcode = countryAdapter.getCurrencyName(position).currencyName;
                                        String country = countryAdapter.getCurrencyName(position).countryName;
                                        // Clears the previous country's currency first. The new
                                        // list below refills it, and it stays empty if the new
                                        // country has no currencies.
                                        actvCurrency.getText().clear();
                                        actvCountry.setText(country);
                                        // The source flag is always the fixed asset kw.png,
                                        // whatever country is picked.
                                        ivSourFlag.setImageBitmap(Constants.getBitmapFromAssetByCountryCode(activity, "kw.png"));
                                        // The asset name is the code lower-cased with spaces and
                                        // dots turned into hyphens, so "US" becomes "us.png". If
                                        // no asset exists, both small flags go invisible and the
                                        // target flag keeps its previous image.
                                        if (Constants.getBitmapFromAssetByCountryCode(activity, selcode.toLowerCase().replace(" ", "-").replace(".", "-") + ".png") != null) {
                                            ivCoun.setVisibility(View.VISIBLE);
                                            ivCoun.setImageBitmap(Constants.getBitmapFromAssetByCountryCode(activity, selcode.toLowerCase().replace(" ", "-").replace(".", "-") + ".png"));
                                            ivCurrency.setVisibility(View.VISIBLE);
                                            ivCurrency.setImageBitmap(Constants.getBitmapFromAssetByCountryCode(activity, selcode.toLowerCase().replace(" ", "-").replace(".", "-") + ".png"));
                                            ivTargFlag.setImageBitmap(Constants.getBitmapFromAssetByCountryCode(activity, selcode.toLowerCase().replace(" ", "-").replace(".", "-") + ".png"));
                                        } else {
                                            ivCoun.setVisibility(View.INVISIBLE);
                                            ivCurrency.setVisibility(View.INVISIBLE);
                                        }
                                        System.out.println("LOG:: CurrencyMap: " + currencyMaps);
                                        System.out.println("LOG:: Selected country: " + country);
                                        // curs is the chosen country's currency map. Its values
                                        // are sorted and listed, and the first one is set with
                                        // filtering off (the false argument), so the dropdown does
                                        // not pop open.
                                        curs = currencyMaps.get(country);
                                        ArrayList<String> currencies = new ArrayList<>(curs.values());
                                        Collections.sort(currencies);
                                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_dropdown_item_1line, currencies);
                                        actvCurrency.setAdapter(arrayAdapter);
                                        if (currencies.size() > 0) {
                                            actvCurrency.setText(actvCurrency.getAdapter().getItem(0).toString(), false);
                                        }
                                        System.out.println("LOG: Currency name in item selection: " + currencyName);
                                        tvTarCur.setText(countriesCurrencyNames.get(country));
                                        tvReceive.setText(countriesCurrency.get(country));
                                        // Hides the conversion line because any rate shown
                                        // belonged to the previous country.
                                        tvConv.setVisibility(View.GONE);
                                        actvState.getText().clear();
                                        actcCity.getText().clear();
                                        // Scans every country name for the selected one and sets
                                        // countryCode to selcode on every pass, whether or not the
                                        // name matches. The matching code chooses the branch: US
                                        // and MX need a state from the server list, and any other
                                        // country hides and clears both state and city.
                                        if (countries.size() != 0) {
                                            outerloop:
                                            for (String state : countries.keySet()) {
                                                countryCode = selcode;
                                                if (state.equals(country)) {
                                                    System.out.println("LOG:: Country code:: " + countries.get(state));
                                                    // For US the state becomes pick-only and required,
                                                    // and the city layout is hidden. getCities is the
                                                    // only place that shows tilCity again, and it is
                                                    // reached only for MX, so a US beneficiary never
                                                    // gets a visible city field.
                                                    if (Objects.equals(countries.get(state), "US")) {
                                                        Constants.setNonEditable(actvState);
                                                        actvState.getText().clear();
                                                        actvState.setAdapter(null);
                                                        actvState.setAdapter(stateArrayAdapter);
                                                        tvState.setVisibility(View.GONE);
                                                        tilCity.setVisibility(View.GONE);
                                                        tilState.setHint(languageContent.getUserManagement().getAddBeneficiaryForm().getState() + " *");
                                                        tvCity.setVisibility(View.GONE);
                                                        if (activity.isNetworkAvailable()) {
                                                            try {
                                                                progressBar.setVisibility(View.VISIBLE);
                                                                getStates(countries.get(state));
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                        } else {
                                                            activity.createAlert(activity, getString(R.string.no_internet_connection));
                                                        }
                                                        break outerloop;
                                                    } else if (Objects.equals(countries.get(state), "MX")) {
                                                        Constants.setNonEditable(actvState);
                                                        actvState.getText().clear();
                                                        actvState.setAdapter(null);
                                                        actvState.setAdapter(stateArrayAdapter);
                                                        tvState.setVisibility(View.GONE);
                                                        tilState.setHint(languageContent.getUserManagement().getAddBeneficiaryForm().getState() + " *");
                                                        if (activity.isNetworkAvailable()) {
                                                            try {
                                                                progressBar.setVisibility(View.VISIBLE);
                                                                getStates(countries.get(state));
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                        } else {
                                                            activity.createAlert(activity, getString(R.string.no_internet_connection));
                                                        }
                                                        break outerloop;
                                                    } else {
                                                        Constants.setEditable(actvState);
                                                        actvState.setAdapter(null);
                                                        actvState.getText().clear();
                                                        tvState.setVisibility(View.GONE);
                                                        tilState.setVisibility(View.GONE);
                                                        Constants.setEditable(actvState);
                                                        actcCity.setAdapter(null);
                                                        actcCity.getText().clear();
                                                        tvCity.setVisibility(View.GONE);
                                                        tilCity.setVisibility(View.GONE);
                                                        tilState.setHint(languageContent.getUserManagement().getAddBeneficiaryForm().getState());
                                                        tilCity.setHint(languageContent.getUserManagement().getAddBeneficiaryForm().getCity());
                                                    }
                                                }
                                            }
                                        }

                                    }
                                });

                                // Picking a city from the list only hides the inline city error;
                                // the city code is looked up later from the cities map by the
                                // field text.
                                actcCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        tvCity.setVisibility(View.GONE);
                                    }
                                });
                            }

                        } else {
                            if (((activity.getErrorCode(messageCode) != null) && !activity.getErrorCode(messageCode).equals("")))
                                activity.createAlert(activity, activity.getErrorCode(messageCode));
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

    /**
     * Binds every widget through the view field, wires the collapse, picture and terms controls,
     * and starts getBeneficiaryConfigs and then getCountries. It also sets up the Next button.
     * Both requests share the one spinner, so it hides when the first of them answers.
     */
    private void initUI() {
        progressBar = view.findViewById(R.id.pb_wu_direct);
        // Glide plays the raw animated resource inside the ImageView that stands in for a progress
        // indicator.
        Glide.with(activity).load(R.raw.amec_spinner).into(progressBar);
        btnAddBen = view.findViewById(R.id.btn_add_ben_wu_direct);
        btnBack = view.findViewById(R.id.btn_back_wu_direct);
        btnSendNow = view.findViewById(R.id.btn_send_now_wu_direct);
        tilFirstName = view.findViewById(R.id.til_first_name_wu_direct);
        tilLastName = view.findViewById(R.id.til_last_name_wu_direct);
        tilMiddleName = view.findViewById(R.id.til_mid_name_wu_direct);
        tilCity = view.findViewById(R.id.til_city_wu_direct_);
        tilState = view.findViewById(R.id.til_state_wu_direct_);
        tilCountry = view.findViewById(R.id.til_country_wu_direct);
        tilCurrency = view.findViewById(R.id.til_currency_wu_direct);
        tieFirstName = view.findViewById(R.id.tie_first_name_wu_direct);
        tieLastName = view.findViewById(R.id.tie_last_name_wu_direct);
        tieMiddleName = view.findViewById(R.id.tie_mid_name_wu_direct);
        tieZipCode = view.findViewById(R.id.tie_zipcode_wu_direct);
        actvCountry = view.findViewById(R.id.atv_country_wu_direct);
        actvState = view.findViewById(R.id.atv_state_wu_direct);
        actcCity = view.findViewById(R.id.atv_city_wu_direct);
        actvCurrency = view.findViewById(R.id.atv_currency_wu_direct);
        // The currency can only be chosen from its dropdown, which the country listener fills.
        Constants.setNonEditable(actvCurrency);
        tvFirstName = view.findViewById(R.id.tv_first_name_wu_direct);
        tvLastName = view.findViewById(R.id.tv_last_name_wu_direct);
        tvMiddleName = view.findViewById(R.id.tv_mid_name_wu_direct);
        tvCity = view.findViewById(R.id.tv_city_wu_direct_);
        tvState = view.findViewById(R.id.tv_state_wu_direct_);
        tvZipCode = view.findViewById(R.id.tv_zipcode_wu_direct);
        tvCountry = view.findViewById(R.id.tv_country_wu_direct);
        tvCurrency = view.findViewById(R.id.tv_currency_wu_direct);
        ivCoun = view.findViewById(R.id.iv_country_flag_wu_direct);
        ivCurrency = view.findViewById(R.id.iv_currency_flag);
        tvSend = view.findViewById(R.id.sp_coun_tran_money);
        tvReceive = view.findViewById(R.id.sp_coun_they_receive_tran_money);
        tvConv = view.findViewById(R.id.tv_convert_tran_money);
        TextView tvBenName = view.findViewById(R.id.tv_ben_name_tran_money);
        tvSourceCur = view.findViewById(R.id.tv_curr_transfer_money);
        // Source and target currency labels are made non-focusable with TYPE_NULL input, so
        // tapping them raises no keyboard.
        tvSourceCur.setFocusableInTouchMode(false);
        tvSourceCur.setFocusable(false);
        tvSourceCur.setInputType(InputType.TYPE_NULL);
        tvTarCur = view.findViewById(R.id.tv_curr_they_receive_transfer_money);
        tvTarCur.setFocusableInTouchMode(false);
        tvTarCur.setFocusable(false);
        tvTarCur.setInputType(InputType.TYPE_NULL);
        tvFeeCharges = view.findViewById(R.id.tv_fee_charges);
        tvYouPay = view.findViewById(R.id.tv_pay_only);
        tvFreeChargeValue = view.findViewById(R.id.tv_fee_charges_price);
        ivSourFlag = view.findViewById(R.id.iv_sour_cur_flag);
        ivTargFlag = view.findViewById(R.id.iv_tar_cur_flag);
        TextView tvTheyReceiveTranMoney = view.findViewById(R.id.tv_they_receive_tran_money);
        TextView tvYouSendTranMoney = view.findViewById(R.id.tv_you_send_tran_money);
        etYouSend = view.findViewById(R.id.et_you_send);
        etYouSend.setFocusableInTouchMode(true);
        // Gives the send amount field initial focus. onViewCreated later moves focus to the root
        // so that its back key listener receives events.
        etYouSend.requestFocus();
        etTheyReceive = view.findViewById(R.id.et_they_receive);
        btnSendNow = view.findViewById(R.id.btn_send_now_wu_direct);
        btnSendNow.setEnabled(true);
        // The send button is labelled with the common Next text; its click starts validation
        // rather than a transfer.
        btnSendNow.setText(activity.getLanguageContent().getCommon().getNext());
        btnPersDetails = view.findViewById(R.id.eb_pers_details_wu_direct);
        btnOtherDetails = view.findViewById(R.id.eb_ben_conversion_details);
        rlPersDetails = view.findViewById(R.id.rl_pers_details_wu_direct);
        rlOtherDetails = view.findViewById(R.id.erl_ben_conversion_details_wu_direct);
        rlPersDetails.setVisibility(View.VISIBLE);
        btnPersDetails.setOnClickListener(v -> {
            System.out.println("LOG:: Collapse: " + iscollapsed);
            if (!iscollapsed) {
                iscollapsed = true;
                rlPersDetails.setVisibility(View.GONE);
            } else {
                iscollapsed = false;
                rlPersDetails.setVisibility(View.VISIBLE);
            }
        });
        ivUpload = view.findViewById(R.id.iv_upload_wu_direct);
        // The default avatar is scaled to 100 × 100 without filtering and wrapped in a circular
        // drawable. onActivityResult repeats the same steps for a picked image.
        Bitmap src = BitmapFactory.decodeResource(getResources(), R.drawable.profile_default_image);
        int size = 100;
        Bitmap dst = Bitmap.createScaledBitmap(src, size, size, false);
        RoundedBitmapDrawable roundedBitmapDrawable1 =
                RoundedBitmapDrawableFactory.create(getResources(), dst);
        roundedBitmapDrawable1.setCircular(true);
        ivUpload.setImageDrawable(roundedBitmapDrawable1);
        ivUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(activity.getLanguageContent().getCommon().getUploadPicture());
                builder.setPositiveButton(activity.getLanguageContent().getCommon().getUploadPicture(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        //Option to select Image From Gallery
                        String[] mimetypes = {"image/jpeg","image/jpg","image/png"};
                        Intent intent = new Intent();
                        intent.setType("*/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT)
                                .addCategory(Intent.CATEGORY_OPENABLE);
                        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
                        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, MAX_IMAGE_SIZE);
                        startActivityForResult(Intent.createChooser(intent, activity.getLanguageContent().getCommonNew().getLblCommon50()), 100);
                    }
                });
                builder.setNeutralButton(activity.getLanguageContent().getCommon().getDelete(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Delete restores the plain resource, not the circular version, and clears
                        // baseString, so the hand-off bundle then carries a null Base64String.
                        ivUpload.setImageResource(R.drawable.profile_default_image);
                        baseString = null;
                    }
                });
                builder.show();
            }
        });

        // The config request runs before the country request. Its response sets the required flags
        // and input filters that the Next button relies on.
        if (activity.isNetworkAvailable()) {
            try {
                progressBar.setVisibility(View.VISIBLE);
                getBeneficiaryConfigs();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            activity.createAlert(activity, getString(R.string.no_internet_connection));
        }

        CardView cvTnc = view.findViewById(R.id.cv_tnc_tran_money);
        TextView tvTncOne = view.findViewById(R.id.tv_tnc_one_tran_money);
        TextView tvTncTwo = view.findViewById(R.id.tv_tnc_two_tran_money);
        tvTncOne.setText(activity.getLanguageContent().getCommon().getTxtTermsCondsLabel1());
        tvTncTwo.setText(activity.getLanguageContent().getCommon().getTxtTermsCondsLabel2());
        MaterialCheckBox cbTnc = view.findViewById(R.id.cb_tc_tran_money);
        // Records the checkbox state in isDisabled: false when checked and true when unchecked.
        cbTnc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isDisabled = false;
                    btnSendNow.setEnabled(true);
                } else {
                    isDisabled = true;
                    btnSendNow.setEnabled(true);
                }
            }
        });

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
        TextInputLayout tilPurTran = view.findViewById(R.id.til_pur_tran_tran_money);
        // actvPurTran is bound here to the form's purpose field. showRateDialog later points the
        // same field at its own dropdown.
        actvPurTran = view.findViewById(R.id.actv_pur_tran_rate_response_tran_money);
        Constants.setNonEditable(actvPurTran);
        TextView tvPurTranRateResponse = view.findViewById(R.id.tv_pur_tran_rate_response_tran_money);
        tvPurTranRateResponse.setVisibility(View.GONE);
        // This two-argument watcher overload is used for the purpose field, without the custom
        // message the other fields pass.
        Constants.setTextWatcherAutoComplete(actvPurTran, tvPurTranRateResponse);
        tilPurTran.setTypeface(Constants.setTypefaceRegular(getActivity()));
        actvPurTran.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvPurTranRateResponse.setTypeface(Constants.setTypefaceBold(getActivity()));
        tilPurTran.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getPurposeOfTransfer());
        Constants.setTextWatcherEditText(tieFirstName, tvFirstName, activity.getLanguageContent().getUserManagement().getAddBeneficiaryForm().getFirstname() + " " + activity.getLanguageContent().getFormValidations().getRequired());
        Constants.setTextWatcherEditText(tieLastName, tvLastName, activity.getLanguageContent().getUserManagement().getAddBeneficiaryForm().getLastname() + " " + activity.getLanguageContent().getFormValidations().getRequired());
        Constants.setTextWatcherAutoComplete(actvCountry, tvCountry, activity.getLanguageContent().getUserManagement().getAddBeneficiaryForm().getCountry() + " " + activity.getLanguageContent().getFormValidations().getRequired());
        Constants.setTextWatcherAutoComplete(actvCurrency, tvCurrency, activity.getLanguageContent().getUserManagement().getAddBeneficiaryForm().getCurrency() + " " + activity.getLanguageContent().getFormValidations().getRequired());
        // Checks run in a fixed order, and only the first failure is reported. Each failure shows
        // the inline error text, focuses its layout and raises an alert. Only when all checks pass
        // does it resolve currencyName and request a code.
        btnSendNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // requireNonNull throws NullPointerException if any field returns null text,
                // before any check runs.
                String fn = Objects.requireNonNull(tieFirstName.getText()).toString();
                String ln = Objects.requireNonNull(tieLastName.getText()).toString();
                String mn = Objects.requireNonNull(tieMiddleName.getText()).toString();
                String city = Objects.requireNonNull(actcCity.getText()).toString();
                String state = Objects.requireNonNull(actvState.getText()).toString();
                String cou = Objects.requireNonNull(actvCountry.getText()).toString();
                String cur = Objects.requireNonNull(actvCurrency.getText()).toString();
                // Per-field required checks depend on flags from getBeneficiaryConfigs, so an
                // empty field passes while those flags are still false.
                if (isFirstNameReq && "".equals(fn)) {
                    tvFirstName.setVisibility(View.VISIBLE);
                    tvFirstName.setText(languageContent.getUserManagement().getAddBeneficiaryForm().getFirstname() + " " + languageContent.getFormValidations().getRequired());
                    tilFirstName.requestFocus();
                    activity.createAlert(activity, languageContent.getUserManagement().getAddBeneficiaryForm().getFirstname() + " " + languageContent.getFormValidations().getRequired());
                } else if (isLastNameReq && "".equals(ln)) {
                    tvLastName.setVisibility(View.VISIBLE);
                    tvLastName.setText(languageContent.getUserManagement().getAddBeneficiaryForm().getLastname() + " " + languageContent.getFormValidations().getRequired());
                    tilLastName.requestFocus();
                    activity.createAlert(activity, languageContent.getUserManagement().getAddBeneficiaryForm().getLastname() + " " + languageContent.getFormValidations().getRequired());
                } else if (isMidNamereq && "".equals(mn)) {
                    tvMiddleName.setVisibility(View.VISIBLE);
                    tvMiddleName.setText(languageContent.getUserManagement().getAddBeneficiaryForm().getMiddlename() + " " + languageContent.getFormValidations().getRequired());
                    tilMiddleName.requestFocus();
                    activity.createAlert(activity, languageContent.getUserManagement().getAddBeneficiaryForm().getMiddlename() + " " + languageContent.getFormValidations().getRequired());
                } else if (isCityReq && "".equals(city)) {
                    tvCity.setVisibility(View.VISIBLE);
                    tvCity.setText(languageContent.getUserManagement().getAddBeneficiaryForm().getCity() + " " + languageContent.getFormValidations().getRequired());
                    tilCity.requestFocus();
                    activity.createAlert(activity, languageContent.getUserManagement().getAddBeneficiaryForm().getCity() + " " + languageContent.getFormValidations().getRequired());
                } else if (isStateReq && "".equals(state)) {
                    tvState.setVisibility(View.VISIBLE);
                    tvState.setText(languageContent.getUserManagement().getAddBeneficiaryForm().getState() + " " + languageContent.getFormValidations().getRequired());
                    tilState.requestFocus();
                    activity.createAlert(activity, languageContent.getUserManagement().getAddBeneficiaryForm().getState() + " " + languageContent.getFormValidations().getRequired());
                } else if (isCounReq && "".equals(cou)) {
                    tvCountry.setVisibility(View.VISIBLE);
                    tvCountry.setText(languageContent.getUserManagement().getAddBeneficiaryForm().getCountry() + " " + languageContent.getFormValidations().getRequired());
                    tilCountry.requestFocus();
                    activity.createAlert(activity, languageContent.getUserManagement().getAddBeneficiaryForm().getCountry() + " " + languageContent.getFormValidations().getRequired());
                } else if ((cou.equals("MEXICO") || cou.equals("Mexico") || cou.equals("United States"))
                        && "".equals(state)) {
                    tvState.setVisibility(View.VISIBLE);
                    tvState.setText(languageContent.getUserManagement().getAddBeneficiaryForm().getState() + " " + languageContent.getFormValidations().getRequired());
                    tilState.requestFocus();
                    activity.createAlert(activity, languageContent.getUserManagement().getAddBeneficiaryForm().getState() + " " + languageContent.getFormValidations().getRequired());
                } else if ((cou.equals("MEXICO") || cou.equals("Mexico"))
                        && "".equals(city)) {
                    tvCity.setVisibility(View.VISIBLE);
                    tvCity.setText(languageContent.getUserManagement().getAddBeneficiaryForm().getCity() + " " + languageContent.getFormValidations().getRequired());
                    tilCity.requestFocus();
                    activity.createAlert(activity, languageContent.getUserManagement().getAddBeneficiaryForm().getCity() + " " + languageContent.getFormValidations().getRequired());
                } else {
                    // The country text must be a key of countries. Text typed by hand that differs
                    // in any character, for example "india" when the key is "India", is rejected
                    // as invalid.
                    if (!countries.containsKey(actvCountry.getText().toString())) {
                        tvCountry.setVisibility(View.VISIBLE);
                        tvCountry.setText(languageContent.getFormValidations().getInvalid() + " " + languageContent.getUserManagement().getAddBeneficiaryForm().getCountry());
                        tilCountry.requestFocus();
                        activity.createAlert(activity, languageContent.getFormValidations().getInvalid() + " " + languageContent.getUserManagement().getAddBeneficiaryForm().getCountry());
                    } else if (isCurReq && "".equals(cur)) {
                        tvCurrency.setVisibility(View.VISIBLE);
                        tvCurrency.setText(languageContent.getUserManagement().getAddBeneficiaryForm().getCurrency() + " " + languageContent.getFormValidations().getRequired());
                        tilCurrency.requestFocus();
                        activity.createAlert(activity, languageContent.getUserManagement().getAddBeneficiaryForm().getCurrency() + " " + languageContent.getFormValidations().getRequired());
                    } else {
                        // Passes curs and the shown currency text to Constants.getKeyByValue. The
                        // dropdown lists curs's values, so the text is matched against those
                        // values to get currencyName for the bundle.
                        currencyName = Constants.getKeyByValue(curs, actvCurrency.getText().toString());
                        System.out.println("LOG:: Currency name: " + Constants.getKeyByValue(currencyList, actvCurrency.getText().toString()));
                        System.out.println("LOG:: Currency list: " + currencyList);
                        System.out.println("LOG:: Currency list: " + currencyList.size());
                        if (activity.isNetworkAvailable()) {
                            progressBar.setVisibility(View.VISIBLE);
                            try {
                                // Disabled before the request so a second tap cannot send another
                                // one; both generateOTP callbacks enable it again.
                                btnSendNow.setEnabled(false);
                                generateOTP(fn);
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

    /**
     * Asks the server, through the token-bearing interface, to issue a code for the given first
     * name and registration id. A true status opens the code dialog. A false status alerts the
     * text for messageCode when one exists.
     */
    private void generateOTP(String fName) throws JSONException {
        LanguageApi api = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());
        JSONObject json = new JSONObject();
        json.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        json.put("beneficiaryFirstName", fName);
        System.out.println("LOG:: Generate json string:; " + json.toString());
        api.generateOTPBen(json.toString()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response body:; " + response);
                // Both buttons are enabled again before parsing, so they recover even when the
                // body is null or not valid JSON.
                btnAddBen.setEnabled(true);
                btnSendNow.setEnabled(true);
                try {
                    if ((response.body() != null) && response.isSuccessful()) {
                        JSONObject jObj = new JSONObject(response.body());
                        String message = jObj.getString("statusMessage");
                        String messageCode = jObj.getString("messageCode");
                        boolean status = jObj.getBoolean("status");
                        // The boolean status field decides the outcome here, not statusMessage as
                        // in most other callbacks.
                        if (status) {
                            showOtpDialog();
                        } else {
                            if (((activity.getErrorCode(messageCode) != null) && !activity.getErrorCode(messageCode).equals("")))
                                activity.createAlert(activity, activity.getErrorCode(messageCode));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                btnAddBen.setEnabled(true);
                btnSendNow.setEnabled(true);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds a non-cancellable dialog with four one-character fields, a countdown, a resend link
     * and a confirm button. It stores the dialog in the shared field that verifyOTP dismisses on
     * success. Typing moves focus forward and deleting moves it back, so the four fields behave
     * like one code input.
     */
    protected void showOtpDialog() {
        dialog = new Dialog(activity);
        dialog.setCancelable(false);
        View view = activity.getLayoutInflater().inflate(R.layout.fragment_alert_dialog, null);
        dialog.setContentView(view);

        dialog.show();
        EditText et1 = view.findViewById(R.id.et_Ver1);
        EditText et2 = view.findViewById(R.id.et_Ver2);
        EditText et3 = view.findViewById(R.id.et_Ver3);
        EditText et4 = view.findViewById(R.id.et_Ver4);
        Button btnConf = view.findViewById(R.id.btn_confirm_alert);
        TextView tvEntCode = view.findViewById(R.id.tv_enter_code);
        TextView tvCodeExp = view.findViewById(R.id.tv_code_expire);
        TextView tvVerAcc = view.findViewById(R.id.tv_verification);
        TextView tvDialogCancel = view.findViewById(R.id.tv_verification_cancel);
        tvDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvVerOtpReq = view.findViewById(R.id.tv_ver_otp_req);
        TextView tvResOTP = view.findViewById(R.id.tv_resend_otp);
        // The resend link starts hidden, grey and disabled. This method never makes it visible
        // again, and it is handed to Constants.setCountdownTimer along with the code fields,
        // dialog and resCount.
        tvResOTP.setVisibility(View.GONE);
        tvResOTP.setTextColor(getResources().getColor(R.color.grey));
        tvResOTP.setClickable(false);
        tvResOTP.setFocusable(false);
        tvResOTP.setEnabled(false);
        tvResOTP.setText(languageContent.getCommon().getResend());
        tvEntCode.setText(languageContent.getUserManagement().getVerifyOtpModal().getLblDesc1());
        tvVerAcc.setText(languageContent.getUserManagement().getVerifyOtpModal().getLblHeader1());
        tvCodeExp.setText(languageContent.getUserManagement().getVerifyOtpModal().getExpireTag());
        btnConf.setText(languageContent.getCommon().getConfirm());

        et1.setTypeface(Constants.setTypefaceBold(activity));
        et2.setTypeface(Constants.setTypefaceBold(activity));
        et3.setTypeface(Constants.setTypefaceBold(activity));
        et4.setTypeface(Constants.setTypefaceBold(activity));
        tvEntCode.setTypeface(Constants.setTypefaceBold(activity));
        tvVerAcc.setTypeface(Constants.setTypefaceHeavy(activity));
        tvCodeExp.setTypeface(Constants.setTypefaceBold(activity));
        btnConf.setTypeface(Constants.setTypefaceBold(activity));
        tvResOTP.setTypeface(Constants.setTypefaceBold(activity));
        tvResOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("LOG: Clicked:: ");
                // resCount is increased before the new countdown starts, so the timer receives the
                // updated count.
                resCount++;
                if (activity.isNetworkAvailable()) {
                    progressBar.setVisibility(View.VISIBLE);
                    try {
                        // Resending goes through generateOTPGen, which shows no dialog, because
                        // the code dialog is already open.
                        generateOTPGen(tieFirstName.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    activity.createAlert(activity, getString(R.string.no_internet_connection));
                }
                // Clearing the fields runs their watchers, and the resend link is then hidden and
                // disabled again before a new countdown replaces the old one.
                et1.getText().clear();
                et2.getText().clear();
                et3.getText().clear();
                et4.getText().clear();
                tvResOTP.setVisibility(View.GONE);
                tvResOTP.setTextColor(getResources().getColor(R.color.grey));
                tvResOTP.setClickable(false);
                tvResOTP.setFocusable(false);
                tvResOTP.setEnabled(false);
                Constants.setCountdownTimer(activity, tvCodeExp, tvResOTP, et1, et2, et3, et4, resCount, dialog, tvVerOtpReq);
            }
        });
        // Starts the first countdown as soon as the dialog is shown.
        Constants.setCountdownTimer(activity, tvCodeExp, tvResOTP, et1, et2, et3, et4, resCount, dialog, tvVerOtpReq);
        btnConf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value;
                String value1 = et1.getText().toString();
                String value2 = et2.getText().toString();
                String value3 = et3.getText().toString();
                String value4 = et4.getText().toString();
                // All four fields must be non-empty, otherwise an alert asks for the code. With 4,
                // 0, 7 and 1 typed, value becomes "4071".
                if ("".equals(value1) || "".equals(value2) || "".equals(value3) || "".equals(value4)) {
                    activity.createAlert(activity, activity.getLanguageContent().getCommon().getEnterOtp());
                } else {
                    value = value1 + value2 + value3 + value4;
                    // Clearing et2, et3 and et4 in that order fires their watchers, which leave
                    // focus on et3. et1.requestFocus then puts the cursor back on the first field
                    // for the next attempt.
                    et1.getText().clear();
                    et2.getText().clear();
                    et3.getText().clear();
                    et4.getText().clear();
                    et1.requestFocus();
                    try {
                        progressBar.setVisibility(View.VISIBLE);
                        verifyOTP(value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        // Each watcher hides the code error as soon as the user types. Here a single character
        // moves focus to et2; et1 has no backward step because it is the first field.
        et1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvVerOtpReq.setVisibility(View.GONE);
                if (s.length() == 1) {
                    et2.requestFocus();
                }
            }
        });

        // One character moves forward to et3 and an empty field moves back to et1. Any other
        // length, such as two pasted characters, leaves focus where it is.
        et2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvVerOtpReq.setVisibility(View.GONE);
                if (s.length() == 1) {
                    et3.requestFocus();
                } else if (s.length() == 0) {
                    et1.requestFocus();
                }
            }
        });

        // One character moves forward to et4 and an empty field moves back to et2.
        et3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvVerOtpReq.setVisibility(View.GONE);
                if (s.length() == 1) {
                    et4.requestFocus();
                } else if (s.length() == 0) {
                    et2.requestFocus();
                }
            }
        });

        // The last field only moves back to et3 when emptied; a full code stays on et4 until
        // confirm is tapped.
        et4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvVerOtpReq.setVisibility(View.GONE);
                if (s.length() == 0) {
                    et3.requestFocus();
                }
            }
        });
    }

    /**
     * Sends the same generateOTPBen request as generateOTP but for an already open dialog. A false
     * status alerts statusMessage directly, and it neither reopens the dialog nor touches the
     * buttons.
     */
    private void generateOTPGen(String fName) throws JSONException {
        LanguageApi api = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());
        JSONObject json = new JSONObject();
        json.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        json.put("beneficiaryFirstName", fName);
        System.out.println("LOG:: Generate json string:; " + json.toString());
        api.generateOTPBen(json.toString()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response body:; " + response);
                try {
                    if ((response.body() != null) && response.isSuccessful()) {
                        JSONObject jObj = new JSONObject(response.body());
                        String message = jObj.getString("statusMessage");
                        String messageCode = jObj.getString("messageCode");
                        boolean status = jObj.getBoolean("status");
                        if (!status) {
                            activity.createAlert(activity, message);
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

    /**
     * Sends the four entered characters as otp with otpType 3 and the registration id. Success
     * dismisses the shared dialog and opens TransferMoneyFragment with the form values. Any other
     * status keeps the dialog open and shows the server message inside it.
     */
    private void verifyOTP(String value) throws JSONException {
        LanguageApi api = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());
        JSONObject json = new JSONObject();
        json.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        json.put("otp", value);
        json.put("otpType", 3);
        api.verifyOTPBen(json.toString()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response body:; " + response);
                try {
                    if ((response.body() != null) && response.isSuccessful()) {
                        JSONObject jObj = new JSONObject(response.body());
                        String message = jObj.getString("statusMessage");
                        String messageCode = jObj.getString("messageCode");
                        // Only an exact Success message leads on. A null body or invalid JSON
                        // leaves the dialog open with no message and only the spinner hidden.
                        if ("Success".equals(message)) {
                            dialog.dismiss();
                            tvVerOtpReq.setVisibility(View.GONE);
                            Bundle bundle = new Bundle();
                            bundle.putString("Firstname", tieFirstName.getText().toString());
                            bundle.putString("Middlename", tieMiddleName.getText().toString());
                            bundle.putString("Lastname", tieLastName.getText().toString());
                            bundle.putString("Country", actvCountry.getText().toString());
                            bundle.putString("CountryCode", countryCode);
                            bundle.putString("CurrencyName", currencyName);
                            bundle.putString("Currency", actvCurrency.getText().toString());
                            // State is always put, since the text is never null. Statecode is ""
                            // when states was never loaded; if the text is not a key of states,
                            // get returns null and the bundle holds null.
                            if ((actvState != null) && (actvState.getText() != null) && (actvState.getText().toString() != null)) {
                                bundle.putString("State", actvState.getText().toString());
                                if ((states != null) && (states.size() > 0)) {
                                    bundle.putString("Statecode", states.get(actvState.getText().toString()));
                                } else {
                                    bundle.putString("Statecode", "");
                                }
                            }
                            // City follows the same rule with the cities map: "" when no cities
                            // were loaded, and null when the typed or kept text is not one of its
                            // keys.
                            if ((actcCity != null) && (actcCity.getText() != null) && (actcCity.getText().toString() != null)) {
                                bundle.putString("City", actcCity.getText().toString());
                                if ((cities != null) && (cities.size() > 0)) {
                                    bundle.putString("Citycode", cities.get(actcCity.getText().toString()));
                                } else {
                                    bundle.putString("Citycode", "");
                                }
                            }
                            // baseString is null unless a picture was picked and kept, so the
                            // receiving fragment has to accept a null Base64String.
                            bundle.putString("Base64String", baseString);

                            FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                            TransferMoneyFragment fragment = new TransferMoneyFragment();
                            fragment.setArguments(bundle);
                            // The transaction adds the next fragment instead of replacing this
                            // one, so this form stays underneath with its fields filled. Popping
                            // the transferMoneyFragment entry returns to it.
                            fragmentTransaction.add(R.id.frag_beneficiary, fragment, "transferMoneyFragment").addToBackStack("transferMoneyFragment");
                            fragmentTransaction.commit();
                        } else {
                            // The dialog stays open and shows the server text in tvVerOtpReq. The
                            // next keystroke in any code field hides it again.
                            tvVerOtpReq.setVisibility(View.VISIBLE);
                            tvVerOtpReq.setText(message);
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

    /**
     * Asks the rate calculator for the amounts of a transfer and fills the opposite amount field
     * and the fee lines from the answer. conversionType is LC when code is KWD and FC for any
     * other code. The rest of the request comes from countryCode and the shown currency.
     */
    private String getWURates(String code, String value) throws JSONException {
        final String[] sendAmount = {""};
        LanguageApi api = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());
        JSONObject json = new JSONObject();
        // Commas are stripped before parsing, so "1,250.5" becomes 1250.5. Empty or non-numeric
        // text throws NumberFormatException here, before any request is made.
        json.put("sendAmount", Double.parseDouble(value.replace(",", "")));
        if (code.equals("KWD")) {
            json.put("conversionType", "LC");
        } else {
            json.put("conversionType", "FC");
        }
        json.put("receiverCountryCode", countryCode);
        json.put("receiverCurrencyCode", actvCurrency.getText().toString());
        json.put("promoCode", "");
        Call<String> call = api.getWURateCalculator(json.toString());
        System.out.println("LOG:: Param string:: " + json.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response:; " + response);
                try {
                    if ((response.body() != null) && response.isSuccessful()) {
                        JSONObject jObj = new JSONObject(response.body());
                        String message = jObj.getString("statusMessage");
                        String messageCode = jObj.getString("messageCode");
                        if ("Success".equals(message)) {
                            Gson gson = new Gson();
                            wurateResponseModel = gson.fromJson(response.body(), WURateResponseModel.class);
                            // A KWD code means the user typed the send amount, so the receive
                            // field is filled. Any other code fills the send field. The shown text
                            // has its commas removed, while the stored fcAmount or lcAmount keeps
                            // them.
                            if (code.equals("KWD")) {
                                etTheyReceive.setText(wurateResponseModel.getDestinationPrincipalAmount().replace(",", ""));
                                fcAmount = wurateResponseModel.getDestinationPrincipalAmount();
                            } else {
                                etYouSend.setText(wurateResponseModel.getOriginatorsPrincipalAmount().replace(",", ""));
                                lcAmount = wurateResponseModel.getOriginatorsPrincipalAmount();
                            }
                            tvConv.setVisibility(View.VISIBLE);
                            tvFeeCharges.setVisibility(View.VISIBLE);
                            tvYouPay.setVisibility(View.GONE);
                            tvFreeChargeValue.setVisibility(View.VISIBLE);
                            // The rate is stripped of commas, passed to Constants.round with 3
                            // places and shown as "1 KWD = rate currency", where currency is the
                            // dropdown text.
                            tvConv.setText("1 KWD = " + Constants.round(Double.parseDouble(wurateResponseModel.getConversionRate().replace(",", "")), 3) + " " + actvCurrency.getText().toString());
                            tvFeeCharges.setText(activity.getLanguageContent().getUserManagement().getBeneficiaryList().getCommission() + ": " + Constants.round(Double.parseDouble(wurateResponseModel.getSenderFee().replace(",", "")), 3) + " KWD");
                            // The total is built as HTML with small and big tags so that
                            // Html.fromHtml renders the label smaller than the amount.
                            String richText = "<small>" + activity.getLanguageContent().getUserManagement().getRateCalculatorForm().getYou_pay_only() + ": </small>" + "<big>" + Constants.round(Double.parseDouble(wurateResponseModel.getGrossTotalAmount().replace(",", "")), 3) + " KWD" + "</big>";
                            tvFreeChargeValue.setText(Html.fromHtml(richText));
                        } else {
                            if (((activity.getErrorCode(messageCode) != null) && !activity.getErrorCode(messageCode).equals("")))
                                activity.createAlert(getActivity(), activity.getErrorCode(messageCode));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                progressBar.setVisibility(View.GONE);
                activity.createAlert(activity, activity.getLanguageContent().getAlerts().getAm114());
            }
        });
        return sendAmount[0];
    }

    /**
     * Fetches terms of type 602, splits the first entry's wuPrivacy text with
     * Constants.getDataList, and passes those lines to getTnCDataThree. The dialog is only built
     * after both responses arrive. Missing keys in the response are caught as JSONException and
     * only printed.
     */
    private void getTnCDataTwo() throws JSONException {
        LanguageApi api = Constants.getInterface();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("languageCode", activity.getLanguageContent().getLanguageCode());
        jsonObject.put("type", 602);
        api.fetchTnC(jsonObject.toString()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:: " + response.body());
                if ((response.body() != null) && response.isSuccessful()) {
                    try {
                        JSONObject object = new JSONObject(response.body());
                        JSONArray tcnArray = object.getJSONArray("termsAndConditions");
                        String message = object.getString("statusMessage");
                        String messageCode = object.getString("messageCode");
                        if (message.equals("Success")) {
                            List<TnCModel> models = new ArrayList<>();
                            if (tcnArray.length() > 0) {
                                for (int i = 0; i < tcnArray.length(); i++) {
                                    JSONObject jsonObject1 = (JSONObject) tcnArray.get(i);
                                    TnCModel model = new TnCModel();
                                    model.setType(jsonObject1.getInt("type"));
                                    model.setHeader(jsonObject1.getString("header"));
                                    model.setLanguageCode(jsonObject1.getString("languageCode"));
                                    model.setTermsAndsConditions(jsonObject1.getString("termsAndsConditions"));
                                    model.setProtectYourselfFromFraud(jsonObject1.getString("protectYourselfFromFraud"));
                                    model.setWuPrivacy(jsonObject1.getString("wuPrivacy"));
                                    model.setWuMoneyTransfer(jsonObject1.getString("wuMoneyTransfer"));
                                    models.add(model);
                                }
                            }
                            // Expects at least one entry. An empty array ends here, since
                            // models.get(0) would throw IndexOutOfBoundsException, which the
                            // JSONException clause does not catch.
                            if (models.isEmpty()) return;
                            System.out.println("LOG:: Tnc models size: " + models.get(0).getWuPrivacy());
                            // Only the first model is used; any further entries in
                            // termsAndConditions are parsed but ignored.
                            List<String> values = Constants.getDataList(models.get(0).getWuPrivacy());
                            System.out.println("LOG:: Tnc values size: " + values.size());
                            if (activity.isNetworkAvailable()) {
                                try {
                                    progressBar.setVisibility(View.VISIBLE);
                                    getTnCDataThree(values);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                activity.createAlert(getActivity(), getString(R.string.no_internet_connection));
                            }

                        } else {
                            if (((activity.getErrorCode(messageCode) != null) && !activity.getErrorCode(messageCode).equals("")))
                                activity.createAlert(getActivity(), activity.getErrorCode(messageCode));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                progressBar.setVisibility(View.GONE);
                activity.createAlert(getActivity(), activity.getLanguageContent().getAlerts().getAm114());
            }
        });
    }

    /**
     * Fetches terms of type 603 and appends its money-transfer lines after the lines from the
     * first request, then shows them all in a full-screen list dialog. The dialog header comes
     * from this second response.
     */
    private void getTnCDataThree(List<String> values) throws JSONException {
        LanguageApi api = Constants.getInterface();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("languageCode", activity.getLanguageContent().getLanguageCode());
        jsonObject.put("type", 603);
        api.fetchTnC(jsonObject.toString()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:: " + response.body());
                if ((response.body() != null) && response.isSuccessful()) {
                    try {
                        String body = response.body();
                        JSONObject object = new JSONObject(body);
                        JSONArray tcnArray = object.getJSONArray("termsAndConditions");
                        String message = object.getString("statusMessage");
                        String messageCode = object.getString("messageCode");
                        List<String> valuesAll = new ArrayList<>();
                        if (message.equals("Success")) {
                            List<TnCModel> models = new ArrayList<>();
                            if (tcnArray.length() > 0) {
                                for (int i = 0; i < tcnArray.length(); i++) {
                                    JSONObject jsonObject1 = (JSONObject) tcnArray.get(i);
                                    TnCModel model = new TnCModel();
                                    model.setType(jsonObject1.getInt("type"));
                                    model.setHeader(jsonObject1.getString("header"));
                                    model.setLanguageCode(jsonObject1.getString("languageCode"));
                                    model.setTermsAndsConditions(jsonObject1.getString("termsAndsConditions"));
                                    model.setProtectYourselfFromFraud(jsonObject1.getString("protectYourselfFromFraud"));
                                    model.setWuPrivacy(jsonObject1.getString("wuPrivacy"));
                                    model.setWuMoneyTransfer(jsonObject1.getString("wuMoneyTransfer"));
                                    models.add(model);
                                }
                            }
                            // Lines from the first request go first, so the list reads type 602
                            // lines and then type 603 lines.
                            valuesAll.addAll(values);
                            if (models.isEmpty()) return;
                            System.out.println("LOG:: Wu money transfer one: " + models.get(0).getWuMoneyTransfer());
                            // Only the first element returned by getDataListItems is expanded into
                            // lines. An empty result makes valuesTwo.get(0) throw
                            // IndexOutOfBoundsException, which the JSONException clause does not
                            // catch.
                            List<String> valuesTwo = Constants.getDataListItems(models.get(0).getWuMoneyTransfer());
                            System.out.println("LOG:: Wu money transfer one: " + valuesAll.size());
                            valuesAll.addAll(Constants.getDataList(valuesTwo.get(0)));
                            System.out.println("LOG:: Old Values size: " + values);
                            System.out.println("LOG:: New Values size: " + valuesTwo);
                            System.out.println("LOG:: All Values size: " + valuesAll);
                            // A local Dialog shadows the shared field, so verifyOTP and the other
                            // dismiss calls never close this terms dialog by mistake.
                            Dialog dialog = new Dialog(activity);
                            dialog.setCancelable(false);
                            View view = activity.getLayoutInflater().inflate(R.layout.fragment_tnc_dialog, null);
                            dialog.setContentView(view);
                            // The window is sized to fill the screen after setContentView; the
                            // layout then spans the full width and height.
                            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                            TextView tvTncHeader = view.findViewById(R.id.tv_tnc_header);
                            TextView tvTncCancel = view.findViewById(R.id.tv_tnc_cancel);

                            RecyclerView rvTnc = view.findViewById(R.id.rv_tnc);
                            rvTnc.setLayoutManager(new LinearLayoutManager(activity));
                            rvTnc.setItemAnimator(new DefaultItemAnimator());
                            Button btnOk = view.findViewById(R.id.btn_ok_tnc);
                            btnOk.setText(activity.getLanguageContent().getCommon().getOk());
                            tvTncHeader.setTypeface(Constants.setTypefaceHeavy(activity));
                            tvTncCancel.setTypeface(Constants.setTypefaceBold(activity));
                            btnOk.setTypeface(Constants.setTypefaceBold(activity));
                            dialog.show();
                            tvTncHeader.setText(models.get(0).getHeader());
                            tvTncCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            btnOk.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            System.out.println("LOG:: Values size: " + valuesAll.size());

                            rvTnc.setAdapter(new TermsAndConditionsAdapter(valuesAll, activity));
                        } else {
                            if (((activity.getErrorCode(messageCode) != null) && !activity.getErrorCode(messageCode).equals("")))
                                activity.createAlert(getActivity(), activity.getErrorCode(messageCode));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                progressBar.setVisibility(View.GONE);
                activity.createAlert(getActivity(), activity.getLanguageContent().getAlerts().getAm114());
            }
        });
    }

    /**
     * Shows a full-screen, non-cancellable summary of wurateResponseModel with a purpose dropdown
     * and a transfer button that calls postTransaction. The source and target codes are passed
     * through unchanged to postTransaction.
     */
    @SuppressLint("SetTextI18n")
    private void showRateDialog(String sourcode, String tarcode) {
        dialog = new Dialog(activity);
        dialog.setCancelable(false);
        View view = activity.getLayoutInflater().inflate(R.layout.fragment_rate_response, null);
        dialog.setContentView(view);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pbRateDialog = view.findViewById(R.id.pb_rate_dialog);
        Glide.with(activity).load(R.raw.amec_spinner).into(pbRateDialog);
        TextView tvHeader = view.findViewById(R.id.tv_rate_resp_header);
        tvHeader.setText("Rate details");
        TextView tvCancel = view.findViewById(R.id.tv_rate_resp_cancel);
        TextView tvRate = view.findViewById(R.id.tv_rate_resp);
        TextView tvCommRate = view.findViewById(R.id.tv_comm_rate_resp);
        TextView tvNetRate = view.findViewById(R.id.tv_net_rate_resp);
        TextView tvFcRate = view.findViewById(R.id.tv_fc_rate_resp);
        TextView tvLcRate = view.findViewById(R.id.tv_lc_rate_resp);
        TextView tvRateValue = view.findViewById(R.id.tv_rate_resp_value);
        TextView tvCommRateValue = view.findViewById(R.id.tv_comm_rate_resp_value);
        TextView tvNetRateValue = view.findViewById(R.id.tv_net_rate_resp_value);
        TextView tvFcRateValue = view.findViewById(R.id.tv_fc_rate_resp_value);
        TextView tvLcRateValue = view.findViewById(R.id.tv_lc_rate_resp_value);

        TextInputLayout tilPurTranRateResponse = view.findViewById(R.id.til_pur_tran_rate_response);
        // Rebinds the shared actvPurTran field to this dialog's dropdown. postTransaction reads
        // the purpose from that field, so it has to point here when transfer is tapped.
        actvPurTran = view.findViewById(R.id.actv_pur_tran_rate_response);
        Constants.setNonEditable(actvPurTran);
        TextView tvPurTran = view.findViewById(R.id.tv_pur_tran_rate_response);
        tvPurTran.setText(languageContent.getUserManagement().getTransactions().getModeOfTransfer());
        tvPurTran.setVisibility(View.GONE);
        Constants.setTextWatcherAutoComplete(actvPurTran, tvPurTran);
        tilPurTranRateResponse.setTypeface(Constants.setTypefaceRegular(activity));
        actvPurTran.setTypeface(Constants.setTypefaceBold(activity));
        tvPurTran.setTypeface(Constants.setTypefaceBold(activity));
        // The purpose labels come from posttypes' key set in HashMap order, so the list is not
        // sorted.
        Set<String> adapterList = posttypes.keySet();
        ArrayList<String> countrieList = new ArrayList<>(adapterList);
        Constants.setAdapterList(activity, countrieList, actvPurTran);
        Button btnTransfer = view.findViewById(R.id.btn_transfer_rate_resp);
        btnTransfer.setText(languageContent.getUserManagement().getTransactions().getTransfer());
        LinearLayout llTransferMode = view.findViewById(R.id.ll_transfer_mode);
        llTransferMode.setVisibility(View.GONE);

        tvRate.setText(languageContent.getUserManagement().getRateCalculatorForm().getOriginatorAmount());
        tvCommRate.setText(languageContent.getUserManagement().getRateCalculatorForm().getConversionRate());
        tvNetRate.setText(languageContent.getUserManagement().getRateCalculatorForm().getDestinationAmount());
        tvFcRate.setText(languageContent.getUserManagement().getRateCalculatorForm().getSenderFee());
        tvLcRate.setText(languageContent.getUserManagement().getRateCalculatorForm().getGrossTotalAmount());
        tvRate.setTypeface(Constants.setTypefaceRegular(activity));
        tvCommRate.setTypeface(Constants.setTypefaceRegular(activity));
        tvNetRate.setTypeface(Constants.setTypefaceRegular(activity));
        tvFcRate.setTypeface(Constants.setTypefaceRegular(activity));
        tvLcRate.setTypeface(Constants.setTypefaceRegular(activity));
        tvRateValue.setTypeface(Constants.setTypefaceBold(activity));
        tvCommRateValue.setTypeface(Constants.setTypefaceBold(activity));
        tvNetRateValue.setTypeface(Constants.setTypefaceBold(activity));
        tvFcRateValue.setTypeface(Constants.setTypefaceBold(activity));
        tvLcRateValue.setTypeface(Constants.setTypefaceBold(activity));
        // Without a rate model the value rows keep their layout text. The transfer button checks
        // the same field again before posting.
        if (wurateResponseModel != null) {
            tvRateValue.setText(wurateResponseModel.getOriginatorsPrincipalAmount());
            tvCommRateValue.setText(wurateResponseModel.getConversionRate());
            tvNetRateValue.setText(wurateResponseModel.getDestinationPrincipalAmount());
            tvFcRateValue.setText(wurateResponseModel.getSenderFee());
            tvLcRateValue.setText(wurateResponseModel.getGrossTotalAmount());
        }
        btnTransfer.setTypeface(Constants.setTypefaceBold(activity));
        btnTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty purpose only reveals the inline error under the dropdown; nothing is
                // sent.
                if ("".equals(actvPurTran.getText().toString())) {
                    tvPurTran.setVisibility(View.VISIBLE);
                } else if ((wurateResponseModel != null) && activity.isNetworkAvailable()) {
                    try {
                        // pbRateDialog is shown for the post, but postTransaction's callbacks hide
                        // the fragment's progressBar instead.
                        pbRateDialog.setVisibility(View.VISIBLE);
                        postTransaction(sourcode, tarcode);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    activity.createAlert(activity, getString(R.string.no_internet_connection));
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds the transfer payload from wurateResponseModel, the form fields and the chosen
     * purpose. On Success it opens WebViewFragment with the returned reference; any other status
     * is alerted as the server message. Parse errors are caught as JSONException and only printed.
     */
    private void postTransaction(String sourCode, String tarCode) throws JSONException {
        LanguageApi api = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());
        JSONObject json = new JSONObject();
        json.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        json.put("beneficiaryId", 0);
        json.put("beneficiaryType", 102);
        json.put("remID", "");
        json.put("oldTnxRef", "0");
        json.put("remitterId", "");
        json.put("remitterCard", "");
        json.put("remitterIdType", "CI");
        // The two amounts swap by source code. For KWD, sendAmount takes the destination principal
        // and receiveAmount the originators principal; for any other code it is the reverse.
        // Commas are stripped before parsing, so "2,000" becomes 2000.0.
        if (sourCode.equals("KWD")) {
            json.put("sendAmount", Double.parseDouble(wurateResponseModel.getDestinationPrincipalAmount().replace(",", "")));
        } else {
            json.put("sendAmount", Double.parseDouble(wurateResponseModel.getOriginatorsPrincipalAmount().replace(",", "")));
        }
        // conversionRate, senderFee and grossTotalAmount are parsed without removing commas, so a
        // value such as "1,234.5" throws NumberFormatException before the request.
        json.put("conversionRate", Double.parseDouble(wurateResponseModel.getConversionRate()));
        if (sourCode.equals("KWD")) {
            json.put("receiveAmount", Double.parseDouble(wurateResponseModel.getOriginatorsPrincipalAmount().replace(",", "")));
        } else {
            json.put("receiveAmount", Double.parseDouble(wurateResponseModel.getDestinationPrincipalAmount().replace(",", "")));
        }
        json.put("senderFee", Double.parseDouble(wurateResponseModel.getSenderFee()));
        json.put("grossTotalAmount", Double.parseDouble(wurateResponseModel.getGrossTotalAmount()));
        json.put("receiverCountryCode", countryCode);
        // Branches on the exact country text. "United States" sends the typed city with the state
        // code; only "MEXICO" in capitals sends the city code from cities. Any other text,
        // including "Mexico", sends the state text with an empty state code.
        if (actvCountry.getText().toString().equals("United States")) {
            json.put("receiverState", actvState.getText().toString());
            json.put("receiverStateCode", states.get(actvState.getText().toString()));
            json.put("receiverCity", actcCity.getText().toString());
        } else if (actvCountry.getText().toString().equals("MEXICO")) {
            json.put("receiverState", actvState.getText().toString());
            json.put("receiverStateCode", states.get(actvState.getText().toString()));
            json.put("receiverCity", cities.get(actcCity.getText().toString()));
        } else {
            json.put("receiverState", actvState.getText().toString());
            json.put("receiverStateCode", "");
            json.put("receiverCity", actcCity.getText().toString());
        }
        json.put("receiverCurrency_code", Objects.requireNonNull(actvCurrency.getText()).toString());
        json.put("receiverFirstName", Objects.requireNonNull(tieFirstName.getText()).toString());
        json.put("receiverMiddleName", Objects.requireNonNull(tieMiddleName.getText()).toString());
        json.put("receiverLastName", Objects.requireNonNull(tieLastName.getText()).toString());
        // The purpose code is looked up by the shown label. If the label is not a key, get returns
        // null, and org.json's put with a null value removes the key from the payload.
        json.put("purposeOfTransfer", posttypes.get(actvPurTran.getText().toString()));
        // conversionType here is FC for KWD and LC otherwise, opposite to the choice getWURates
        // makes for the same code.
        if (sourCode.equals("KWD")) {
            json.put("conversionType", "FC");
        } else {
            json.put("conversionType", "LC");
        }
        json.put("sourceOfIncome", "SAL");
        json.put("occupation", "");
        json.put("promoCode", "");
        json.put("postTransactionType", 2);
        json.put("isNewBeneficiary", true);
        json.put("potName", actvPurTran.getText().toString());
        Call<String> call = api.wuPostTransaction(json.toString());
        System.out.println("LOG:: Param string:: " + json.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response:; " + response);
                try {
                    // Only a null body is rejected; the body of an unsuccessful response is still
                    // parsed and its statusMessage alerted.
                    if (response.body() != null) {
                        JSONObject jObj = new JSONObject(response.body());
                        String message = jObj.getString("statusMessage");
                        String messageCode = jObj.getString("messageCode");
                        if ("Success".equals(message)) {
                            // newTnxRef is passed to WebViewFragment both inside the payment page
                            // address and as TransactionId. BeneficiaryId is always 0 because the
                            // beneficiary is new.
                            String tnxRef = jObj.getString("newTnxRef");
                            FragmentTransaction fragmentTransaction = Objects.requireNonNull(getActivity()).getSupportFragmentManager().beginTransaction();
                            Bundle bundle = new Bundle();
                            bundle.putString("Url", "https://pay.exchange.example/paygate/paymentrequest?tid=" + tnxRef);
                            bundle.putString("TransactionId", tnxRef);
                            bundle.putInt("BeneficiaryId", 0);
                            WebViewFragment fragment = new WebViewFragment();
                            fragment.setArguments(bundle);
                            fragmentTransaction.add(R.id.frag_beneficiary, fragment, "webViewActivity").addToBackStack("webViewActivity");
                            fragmentTransaction.commit();
                        } else {
                            activity.createAlert(activity, message);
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

    /**
     * Loads the beneficiary form settings through the token-bearing interface. It stores the
     * purpose map, required flags, maximum lengths and accepted character types, then applies the
     * hints and input filters. The Next button's checks depend on what this response sets.
     */
    private void getBeneficiaryConfigs() throws JSONException {
        LanguageApi api = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());
        JSONObject json = new JSONObject();
        json.put("languageCode", languageContent.getLanguageCode());
        Call<String> call = api.getBeneficiaryConfigs(json.toString());
        System.out.println("LOG:: Param string:: " + json.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                try {
                    if ((response.body() != null) && response.isSuccessful()) {
                        JSONObject jObj = new JSONObject(response.body());
                        String message = jObj.getString("statusMessage");
                        String messageCode = jObj.getString("messageCode");
                        if ("Success".equals(message)) {
                            String configs = jObj.getString("beneficiaryFieldLengths");
                            String types = jObj.getString("wuPurposeOfTransfer");
                            Gson gson = new Gson();
                            // Gson maps the beneficiaryFieldLengths text onto FieldLength. Every
                            // wuBeneficiary getter below must be present, or a
                            // NullPointerException escapes the JSONException clause.
                            FieldLength length = gson.fromJson(configs, FieldLength.class);
                            // posttypes is replaced and also handed to the activity, so other
                            // screens read the same purpose map.
                            posttypes = Constants.getDataMap(types);
                            activity.setPurposeTypes(posttypes);
                            Set<String> adapterList = posttypes.keySet();
                            ArrayList<String> countrieList = new ArrayList<>(adapterList);
                            // Guards the case where the form's purpose field is not yet bound; if
                            // the list is skipped here, actvPurTran keeps whatever list it had
                            // before.
                            if (actvPurTran != null) {
                                Constants.setAdapterList(activity, countrieList, actvPurTran);
                            }

                            isFirstNameReq = length.getWuBeneficiary().getFirstName().getIsRequired();
                            isMidNamereq = length.getWuBeneficiary().getMiddleName().getIsRequired();
                            isLastNameReq = length.getWuBeneficiary().getLastName().getIsRequired();
                            isCityReq = length.getWuBeneficiary().getCity().getIsRequired();
                            isStateReq = length.getWuBeneficiary().getState().getIsRequired();
                            isCounReq = length.getWuBeneficiary().getCountry().getIsRequired();
                            isCurReq = length.getWuBeneficiary().getCurrency().getIsRequired();

                            // Required fields get " *" after their localized label. The city and
                            // state hints below are always plain, because the country listener
                            // decides whether those two are required.
                            if (isFirstNameReq) {
                                tilFirstName.setHint(languageContent.getUserManagement().getAddBeneficiaryForm().getFirstname() + " *");
                            } else {
                                tilFirstName.setHint(languageContent.getUserManagement().getAddBeneficiaryForm().getFirstname());
                            }
                            if (isLastNameReq) {
                                tilLastName.setHint(languageContent.getUserManagement().getAddBeneficiaryForm().getLastname() + " *");
                            } else {
                                tilLastName.setHint(languageContent.getUserManagement().getAddBeneficiaryForm().getLastname());
                            }
                            if (isMidNamereq) {
                                tilMiddleName.setHint(languageContent.getUserManagement().getAddBeneficiaryForm().getMiddlename() + " *");
                            } else {
                                tilMiddleName.setHint(languageContent.getUserManagement().getAddBeneficiaryForm().getMiddlename());
                            }
                            tilCity.setHint(languageContent.getUserManagement().getAddBeneficiaryForm().getCity());
                            tilState.setHint(languageContent.getUserManagement().getAddBeneficiaryForm().getState());
                            if (isCounReq) {
                                tilCountry.setHint(languageContent.getUserManagement().getAddBeneficiaryForm().getCountry() + " *");
                            } else {
                                tilCountry.setHint(languageContent.getUserManagement().getAddBeneficiaryForm().getCountry());
                            }
                            if (isCurReq) {
                                tilCurrency.setHint(languageContent.getUserManagement().getAddBeneficiaryForm().getCurrency() + " *");
                            } else {
                                tilCurrency.setHint(languageContent.getUserManagement().getAddBeneficiaryForm().getCurrency());
                            }
                            firstNameMaxLen = length.getWuBeneficiary().getFirstName().getMaxLength();
                            midNameMaxLen = length.getWuBeneficiary().getMiddleName().getMaxLength();
                            lastNameMaxLen = length.getWuBeneficiary().getLastName().getMaxLength();

                            firstNameType = Constants.getFieldType(length.getWuBeneficiary().getFirstName().getFieldAccept());
                            midNameType = Constants.getFieldType(length.getWuBeneficiary().getMiddleName().getFieldAccept());
                            lastNameType = Constants.getFieldType(length.getWuBeneficiary().getLastName().getFieldAccept());

                            // Each name field gets the character filter for its configured type
                            // and then a LengthFilter. A pasted value is trimmed to the maximum
                            // length, so a 40-character paste into a 30-limit field keeps 30.
                            tieFirstName.setFilters(new InputFilter[]{Constants.getInputFilter(firstNameType), new InputFilter.LengthFilter(firstNameMaxLen)});
                            tieMiddleName.setFilters(new InputFilter[]{Constants.getInputFilter(midNameType), new InputFilter.LengthFilter(midNameMaxLen)});
                            tieLastName.setFilters(new InputFilter[]{Constants.getInputFilter(lastNameType), new InputFilter.LengthFilter(lastNameMaxLen)});
                            // City and state accept only latin letters and spaces
                            StringBuilder source = new StringBuilder("[ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz ]*");

                            // City and state use the first-name style regex filter but take their
                            // length cap from lastNameMaxLen.
                            actcCity.setFilters(new InputFilter[]{Constants.getInputFilter(source.toString()), new InputFilter.LengthFilter(lastNameMaxLen)});
                            actvState.setFilters(new InputFilter[]{Constants.getInputFilter(source.toString()), new InputFilter.LengthFilter(lastNameMaxLen)});
                        } else {
                            if (((activity.getErrorCode(messageCode) != null) && !activity.getErrorCode(messageCode).equals("")))
                                activity.createAlert(activity, activity.getErrorCode(messageCode));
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

    /**
     * Fetches the states of a country code and stores them as a name-to-code map. It fills the
     * sorted state dropdown, resets the city field and shows the state layout. Its item listener
     * captures the code argument to decide whether a picked state leads to a city list.
     */
    private void getStates(String code) throws JSONException {
        LanguageApi api = Constants.getInterface();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("countryCode", code);
        api.fetchStates(jsonObject.toString()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                try {
                    if ((response.body() != null) && response.isSuccessful()) {
                        String body = response.body();
                        JSONObject jObj = new JSONObject(body);
                        String message = jObj.getString("statusMessage");
                        String messageCode = jObj.getString("messageCode");
                        if ("Success".equals(message)) {
                            JSONArray residentCountries = jObj.getJSONArray("statesList");
                            states = new HashMap<>();
                            states.clear();
                            for (int i = 0; i < residentCountries.length(); i++) {
                                states.put(residentCountries.getJSONObject(i).getString("stateName"),
                                        residentCountries.getJSONObject(i).getString("stateCode"));
                            }
                            // State names are sorted with String order before listing, so the
                            // dropdown is alphabetical by code unit while the map keeps the codes.
                            Set<String> adapterList = states.keySet();
                            ArrayList<String> countrieList = new ArrayList<>(adapterList);
                            Collections.sort(countrieList);
                            stateArrayAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_dropdown_item_1line, countrieList);
                            actvState.setAdapter(stateArrayAdapter);
                            // The city is cleared and made editable with no list, so no city from
                            // a previous country or state remains.
                            Constants.setEditable(actcCity);
                            actcCity.setAdapter(null);
                            actcCity.getText().clear();
                            tvCity.setVisibility(View.GONE);
                            // The state layout is shown again, since the default country branch
                            // may have hidden it.
                            tilState.setVisibility(View.VISIBLE);
                            actvState.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    String selcode = stateArrayAdapter.getItem(position);
                                    System.out.println("LOG:: Countries in click:: " + states.size());
                                    System.out.println("LOG:: Countries in click:: " + code);
                                    tvState.setVisibility(View.GONE);
                                    // Only MX leads to a city list. The city becomes pick-only and
                                    // required, and getCities replaces the adapter, which until
                                    // then is the previous state's list or null.
                                    if (code.equals("MX")) {
                                        actcCity.setAdapter(null);
                                        actcCity.setAdapter(cityArrayAdapter);
                                        Constants.setNonEditable(actcCity);
                                        tvCity.setVisibility(View.GONE);
                                        tilCity.setHint(languageContent.getUserManagement().getAddBeneficiaryForm().getCity() + " *");
                                        if (states.size() != 0) {
                                            // Scans the state names for the one picked and
                                            // requests cities with its code; exactly one name
                                            // matches because map keys are unique.
                                            for (String cit : states.keySet()) {
                                                if (cit.equals(selcode)) {
                                                    if (activity.isNetworkAvailable()) {
                                                        try {
                                                            progressBar.setVisibility(View.VISIBLE);
                                                            getCities(states.get(cit));
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    } else {
                                                        activity.createAlert(activity, getString(R.string.no_internet_connection));
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        // Any other country makes city free text with a plain
                                        // hint. For US, tilCity stays hidden, so this only matters
                                        // where the layout is visible.
                                        Constants.setEditable(actcCity);
                                        actcCity.setAdapter(null);
                                        actcCity.getText().clear();
                                        tvCity.setVisibility(View.GONE);
                                        tilCity.setHint(languageContent.getUserManagement().getAddBeneficiaryForm().getCity());
                                    }
                                }
                            });
                        } else {
                            if (((activity.getErrorCode(messageCode) != null) && !activity.getErrorCode(messageCode).equals("")))
                                activity.createAlert(activity, activity.getErrorCode(messageCode));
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

    /**
     * Fetches the cities of a state code and fills the cities map and the sorted city dropdown. It
     * then shows the city layout as required. A response without Success changes nothing and
     * raises no alert.
     */
    private void getCities(String code) throws JSONException {
        LanguageApi api = Constants.getInterface();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("stateCode", code);
        api.fetchCities(jsonObject.toString()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                try {
                    if ((response.body() != null) && response.isSuccessful()) {
                        String body = response.body();
                        JSONObject jObj = new JSONObject(body);
                        String message = jObj.getString("statusMessage");
                        if ("Success".equals(message)) {
                            JSONArray residentCountries = jObj.getJSONArray("cityList");
                            // The map is emptied first, so only this state's cities remain.
                            cities.clear();
                            for (int i = 0; i < residentCountries.length(); i++) {
                                cities.put(residentCountries.getJSONObject(i).getString("cityName"),
                                        residentCountries.getJSONObject(i).getString("cityCode"));
                            }
                            Set<String> adapterList = cities.keySet();
                            ArrayList<String> countrieList = new ArrayList<>(adapterList);
                            Collections.sort(countrieList);
                            cityArrayAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_dropdown_item_1line, countrieList);
                            actcCity.setAdapter(cityArrayAdapter);
                            // The only place that makes the city layout visible again after the
                            // country listener or default branch hid it.
                            tilCity.setVisibility(View.VISIBLE);
                            tilCity.setHint(languageContent.getUserManagement().getAddBeneficiaryForm().getCity() + " *");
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

    /**
     * Handles the image chosen through request code 100. A file over MAX_IMAGE_SIZE is refused
     * with a toast. Otherwise the content is read, kept as Base64 in baseString and shown as a 100
     * × 100 circular avatar.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, cancelled picks and null data are ignored, leaving the current
        // picture and baseString unchanged.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            // Get the selected image
            ContentResolver cR = activity.getContentResolver();
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            // The extension derived from the MIME type is only logged; the upload keeps no record
            // of the format.
            String type = mime.getExtensionFromMimeType(cR.getType(Objects.requireNonNull(data.getData())));
            String mPath = data.getData().getPath();
            // The size comes from the content provider, or from a File built from the URI's path.
            file = new File(Objects.requireNonNull(mPath));
            double fileSizeInBytes = Constants.getPickedSize(activity, data.getData(), file);
            // Compares the reported size in bytes with 5242880, so a 6 MB file (6291456 bytes) is
            // refused and the current picture stays.
            if (fileSizeInBytes > MAX_IMAGE_SIZE) {
                Toast.makeText(activity, "Cannot select file greater 5 MB", Toast.LENGTH_SHORT).show();
            } else {
                // The raw image is shown first. The circular, scaled version replaces it once the
                // bytes have been read and decoded.
                ivUpload.setImageURI(data.getData());
                System.out.println("LOG:: File extension:: " + type);

                InputStream inputStream = null;
                try {
                    inputStream = activity.getContentResolver().openInputStream(Objects.requireNonNull(data.getData()));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // If the stream cannot be opened, the uncropped preview stays and baseString keeps
                // its previous value.
                if (inputStream == null) {
                    return;
                }
                byte[] fileBytes = new byte[0];
                try {
                    // The buffer starts at the size available() reports; the read below replaces
                    // it with the whole content.
                    fileBytes = new byte[inputStream.available()];
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    // The stream is read to its end by Constants.readAll, which replaces the
                    // buffer sized from available().
                    fileBytes = Constants.readAll(inputStream);
                    // Base64.DEFAULT wraps lines, so baseString contains newlines every 76
                    // characters; the decode on the next line accepts that form.
                    baseString = Base64.encodeToString(fileBytes, Base64.DEFAULT);
                    System.out.println("LOG: Base 64 Image:: " + baseString);
                    // The bytes are decoded back from baseString and passed to
                    // BaseActivity.getCorrectedBitmap, so the avatar is built from the same data
                    // that will be sent.
                    Bitmap src = BaseActivity.getCorrectedBitmap(Base64.decode(baseString, Base64.DEFAULT));
                    int size = 100;
                    Bitmap dst = Bitmap.createScaledBitmap(src, size, size, false);
                    RoundedBitmapDrawable roundedBitmapDrawable1 =
                            RoundedBitmapDrawableFactory.create(getResources(), dst);
                    roundedBitmapDrawable1.setCircular(true);
                    ivUpload.setImageDrawable(roundedBitmapDrawable1);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Localizes the button texts and fills every inline error with its "field required" message,
     * then hides all of them. The validation code later only has to make them visible, and the
     * text watchers registered here reuse the same messages.
     */
    private void setTextToLabels() {
        btnBack.setText(languageContent.getCommon().getBack());
        // The back button is labelled but kept invisible, so it still takes its space in the
        // layout.
        btnBack.setVisibility(View.INVISIBLE);
        btnAddBen.setText(languageContent.getUserManagement().getBeneficiaryList().getAddBenficiary());
        tvFirstName.setText(activity.getLanguageContent().getUserManagement().getAddBeneficiaryForm().getFirstname() + " " + activity.getLanguageContent().getFormValidations().getRequired());
        tvLastName.setText(activity.getLanguageContent().getUserManagement().getAddBeneficiaryForm().getLastname() + " " + activity.getLanguageContent().getFormValidations().getRequired());
        tvMiddleName.setText(languageContent.getFormValidations().getRequired());
        tvCity.setText(activity.getLanguageContent().getUserManagement().getAddBeneficiaryForm().getCity() + " " + activity.getLanguageContent().getFormValidations().getRequired());
        tvState.setText(activity.getLanguageContent().getUserManagement().getAddBeneficiaryForm().getState() + " " + activity.getLanguageContent().getFormValidations().getRequired());
        tvZipCode.setText(languageContent.getFormValidations().getRequired());
        tvCountry.setText(activity.getLanguageContent().getUserManagement().getAddBeneficiaryForm().getCountry() + " " + activity.getLanguageContent().getFormValidations().getRequired());
        tvCurrency.setText(activity.getLanguageContent().getUserManagement().getAddBeneficiaryForm().getCurrency() + " " + activity.getLanguageContent().getFormValidations().getRequired());

        Constants.setTextWatcherEditText(tieFirstName, tvFirstName, activity.getLanguageContent().getUserManagement().getAddBeneficiaryForm().getFirstname() + " " + activity.getLanguageContent().getFormValidations().getRequired());
        Constants.setTextWatcherEditText(tieLastName, tvLastName, activity.getLanguageContent().getUserManagement().getAddBeneficiaryForm().getLastname() + " " + activity.getLanguageContent().getFormValidations().getRequired());
        Constants.setTextWatcherAutoComplete(actvCountry, tvCountry, activity.getLanguageContent().getUserManagement().getAddBeneficiaryForm().getCountry() + " " + activity.getLanguageContent().getFormValidations().getRequired());
        Constants.setTextWatcherAutoComplete(actvCurrency, tvCurrency, activity.getLanguageContent().getUserManagement().getAddBeneficiaryForm().getCurrency() + " " + activity.getLanguageContent().getFormValidations().getRequired());

        tvFirstName.setVisibility(View.GONE);
        tvLastName.setVisibility(View.GONE);
        tvMiddleName.setVisibility(View.GONE);
        tvCity.setVisibility(View.GONE);
        tvState.setVisibility(View.GONE);
        tvZipCode.setVisibility(View.GONE);
        tvCountry.setVisibility(View.GONE);
        tvCurrency.setVisibility(View.GONE);
    }

    /**
     * Applies the bold or heavy typeface from Constants to each button, layout, field and error
     * label. It also sets the personal details header text, so it must run after initUI has bound
     * those views.
     */
    private void setTypeface() {
        btnPersDetails.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getLblHeader2());
        btnAddBen.setTypeface(Constants.setTypefaceBold(activity));
        btnBack.setTypeface(Constants.setTypefaceBold(activity));
        btnSendNow.setTypeface(Constants.setTypefaceHeavy(activity));
        btnPersDetails.setTypeface(Constants.setTypefaceHeavy(activity));
        tilFirstName.setTypeface(Constants.setTypefaceBold(activity));
        tilLastName.setTypeface(Constants.setTypefaceBold(activity));
        tilMiddleName.setTypeface(Constants.setTypefaceBold(activity));
        tilCity.setTypeface(Constants.setTypefaceBold(activity));
        tilState.setTypeface(Constants.setTypefaceBold(activity));
        tilCountry.setTypeface(Constants.setTypefaceBold(activity));
        tilCurrency.setTypeface(Constants.setTypefaceBold(activity));
        tieFirstName.setTypeface(Constants.setTypefaceBold(activity));
        tieLastName.setTypeface(Constants.setTypefaceBold(activity));
        tieMiddleName.setTypeface(Constants.setTypefaceBold(activity));
        actcCity.setTypeface(Constants.setTypefaceBold(activity));
        actvState.setTypeface(Constants.setTypefaceBold(activity));
        tieZipCode.setTypeface(Constants.setTypefaceBold(activity));
        actvCountry.setTypeface(Constants.setTypefaceBold(activity));
        actvCurrency.setTypeface(Constants.setTypefaceBold(activity));
        tvFirstName.setTypeface(Constants.setTypefaceBold(activity));
        tvLastName.setTypeface(Constants.setTypefaceBold(activity));
        tvMiddleName.setTypeface(Constants.setTypefaceBold(activity));
        tvCity.setTypeface(Constants.setTypefaceBold(activity));
        tvState.setTypeface(Constants.setTypefaceBold(activity));
        tvZipCode.setTypeface(Constants.setTypefaceBold(activity));
        tvCountry.setTypeface(Constants.setTypefaceBold(activity));
        tvCurrency.setTypeface(Constants.setTypefaceBold(activity));
    }
}
