/*
 * Shows a form that adds a new beneficiary, or shows a saved one with its text fields locked when
 * the fragment arguments carry a non-zero BenID, and it sends the data only after a one-time code
 * check. onCreateView fills the country maps from the host activity. initUI binds the views and
 * asks for the field rules. Picking a country decides whether state and city come from server
 * lists (codes US and MX) or are typed freely. Submit checks the fields in a fixed order,
 * generateOTP asks for a code, and the code dialog's confirm calls verifyOTP, which on success
 * calls addBeneficiary. The callbacks share fields: countryCode, the states and cities
 * name-to-code maps, the required flags set by getBeneficiaryConfigs, and baseString, the Base64
 * picture that uploadPicture sends either at once for a saved beneficiary or after addBeneficiary
 * returns a new id.
 */
package com.zenvero.canvas.ui.fragments.beneficiary;

import android.provider.MediaStore;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.ContactListModel;
import com.zenvero.canvas.models.CountryFlagModel;
import com.zenvero.canvas.models.beneficiaries.AddWesternUnionModel;
import com.zenvero.canvas.models.beneficiaries.BeneficiariesResponseList;
import com.zenvero.canvas.models.beneficiaries.BeneficiaryResponseModel;
import com.zenvero.canvas.models.beneficiaries.fieldlengths.FieldLength;
import com.zenvero.canvas.models.languagemodels.LanguageContent;
import com.zenvero.canvas.models.registrationconfigsmodels.AllCountries;
import com.zenvero.canvas.network.LanguageApi;
import com.zenvero.canvas.ui.activities.AddBeneficiaryActivity;
import com.zenvero.canvas.ui.activities.BaseActivity;
import com.zenvero.canvas.ui.activities.NavigationDrawerActivity;
import com.zenvero.canvas.ui.adapters.ContactsAdapter;
import com.zenvero.canvas.ui.adapters.CountryAdapter;
import com.zenvero.canvas.utils.Constants;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Every network call below is an asynchronous Retrofit request whose callbacks touch the views
 * directly. Each onResponse and onFailure starts by hiding progressBar, so any path that shows the
 * spinner relies on its callback to hide it again.
 */
public class AddBeneficiaryWuFragment extends Fragment {
    private View view;
    /**
     * Host activity, cast in onCreateView. The cast throws ClassCastException under any other
     * activity. This activity supplies the language texts, the country list, the login token and
     * registration id, the network check and the alerts.
     */
    AddBeneficiaryActivity activity;
    private LanguageContent languageContent;
    /**
     * State and city switch between free text and server-fed dropdowns, depending on the country
     * picked and on the getStates and getCities replies.
     */
    private AutoCompleteTextView actcCity, actvState, actvCountry;
    private Button btnAddBen, btnBack, btnGetCont;
    private TextInputEditText tieFirstName, tieLastName, tieMiddleName, tieAddrOne, tieAddrTwo,
            tieZipCode, tieCurrency, tieMobile;
    private TextInputLayout tilFirstName, tilLastName, tilMiddleName, tilAddrOne, tilAddrTwo,
            tilCity, tilState, tilZipCode, tilCountry, tilCurrency, tilMobile;
    private TextView tvFirstName, tvLastName, tvMiddleName, tvAddrOne, tvAddrTwo,
            tvCity, tvZipCode, tvCountry, tvCurrency, tvMobile;
    private TextView tvState;
    private ImageView ivCoun, ivCurrency;
    /**
     * stateArrayAdapter and cityArrayAdapter are rebuilt on each states or cities reply and are
     * null before the first one. So the places that put them back on a field before a reply set a
     * null adapter.
     */
    private ArrayAdapter<String> stateArrayAdapter, cityArrayAdapter, countryArrayAdapter;
    private  CountryAdapter adapter;
    /**
     * The code-entry dialog built by showOtpDialog. verifyOTP dismisses it on success, and its
     * dismiss listener turns the submit button back on.
     */
    private Dialog dialog;
    /**
     * Set on each submit that passes validation, then handed to addBeneficiary once verifyOTP
     * succeeds.
     */
    private String json;
    /**
     * Fragment arguments, read near the end of initUI. A non-zero int under "BenID" means edit
     * mode everywhere in this class. Bundle.getInt returns 0 for a missing key, so a bundle
     * without BenID behaves like a new beneficiary.
     */
    Bundle bundle;
    private ImageView progressBar;
    /**
     * Country display name mapped to country code, filled once in onCreateView. Lookups go by the
     * exact name shown in the country field.
     */
    private final HashMap<String, String> countries = new HashMap<>();
    /**
     * Code of the country last picked from the dropdown, which addBeneficiary sends as "country".
     * It stays null until a pick is made, including in edit mode, where the field is filled with
     * text only.
     */
    private String countryCode;
    /**
     * Country name mapped to its currency. It fills the currency field on a pick, and on submit
     * any country text that is not one of its keys is rejected.
     */
    private Map<String, String> countriesCurrency = new HashMap<>();
    /**
     * Input kinds that Constants.getFieldType derives from the server's field rules and that
     * Constants.getInputFilter turns into filters.
     */
    private String firstNameType, midNameType, lastNameType, cityType, stateType;
    /**
     * Name length caps from the field rules. resCount counts resend taps for the fragment's whole
     * life and is handed to the countdown helper on every start.
     */
    private int firstNameMaxLen, midNameMaxLen, lastNameMaxLen, resCount = 0;
    /**
     * State name mapped to state code, from the latest getStates reply. Null after picking a
     * country without lists, in which case addBeneficiary sends the typed state text.
     */
    private HashMap<String, String> states;
    /**
     * City name mapped to city code, from the latest getCities reply. Null for countries without
     * lists, in which case the typed city text is sent.
     */
    private HashMap<String, String> cities;
    /**
     * Error line inside the code dialog. verifyOTP writes the server's message into it, and every
     * box watcher hides it as soon as the user types.
     */
    private TextView tvVerOtpReq;
    private ImageView ivUpload;
    /**
     * Base64 text of the picked picture, or null when none is picked. It decides which options the
     * picture tap offers, and whether addBeneficiary uploads a picture for a new beneficiary.
     */
    private String baseString;
    /**
     * File built from the picked URI's path. Used by the size check in onActivityResult and by the
     * local delete option.
     */
    private File file;
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes. Passed to the picker as its size-limit extra, and checked
     * again against the picked file in onActivityResult.
     */
    long MAX_IMAGE_SIZE = 5 * 1024 * 1024;
    /**
     * Required flags from the server's field rules. All start false and change only when
     * getBeneficiaryConfigs gets a "Success" reply, so a submit before that reply skips these
     * checks.
     */
    private boolean isFirstNameReq = false, isMidNamereq = false, isLastNameReq = false, isCityReq = false, isStateReq = false, isCounReq = false, isCurReq = false;
    private ContactsAdapter contactsAdapter;
    /**
     * Rows for the contacts dialog, one per phone number. It is cleared and refilled each time the
     * dialog opens, and the row click reads names from it by position.
     */
    List<ContactListModel> phoneContactList = new ArrayList<>();
    /**
     * Beneficiaries parsed by getBeneficiaryListByID. Only the first entry fills the form.
     */
    public List<BeneficiariesResponseList> beneficiaryDetailsModels;
    public List<BeneficiariesResponseList> beneficiaryDetailsModelsOld;
    /**
     * Sets activity and languageContent first, since initUI and the label setup read both. Then it
     * runs initUI before setTextToLabels and setTypeface, which need the views initUI binds and
     * the bundle it reads. Afterwards it fills countries, countriesCurrency and the sorted
     * dropdown from the activity's country list, and wires the country pick.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_add_ben_wu, container, false);
        activity = (AddBeneficiaryActivity) getActivity();
        languageContent = activity.getLanguageContent();

        initUI();
        setTextToLabels();
        setTypeface();

        // Each CountryFlagModel keeps the display name in countryName and the country code in
        // currencyName. The pick listener below reads the code back from currencyName.
        ArrayList<CountryFlagModel> countryCodeModels = new ArrayList<>();
        for (AllCountries country : activity.getAllCountries()) {
            countries.put(country.getCountryName(), country.getCountryCode());
            CountryFlagModel ma = new CountryFlagModel();
            ma.countryName = country.getCountryName();
            ma.currencyName = country.getCountryCode();
            countryCodeModels.add(ma);
            countriesCurrency.put(country.getCountryName(), country.getCountryCurrency());
        }

        // Plain hints for now. The field-rules reply, the country pick and the states and cities
        // replies later replace them, adding " *" where a value is expected.
        tilState.setHint(languageContent.getUserManagement().getAddBeneficiaryForm().getState());
        tilCity.setHint(languageContent.getUserManagement().getAddBeneficiaryForm().getCity());

        //sort arraylist
        Collections.sort(countryCodeModels, (obj1, obj2) -> obj1.countryName.compareTo(obj2.countryName));

        // The adapter receives the list already sorted with String.compareTo, so names run A to Z,
        // with upper-case letters ordered before lower-case ones.
        adapter = new CountryAdapter(activity, countryCodeModels);
        actvCountry.setAdapter(adapter);
        // Tapping a filled field calls the adapter's resetFilters and selects the whole text, so
        // the next keystroke replaces it. The dropdown opens whether the field was filled or not.
        actvCountry.setOnClickListener(view -> {
            if (!actvCountry.getText().toString().isEmpty()) {
                adapter.resetFilters();
                actvCountry.setSelection(0, actvCountry.getText().toString().length());
            }
            actvCountry.showDropDown();
        });

        // The state field starts marked with Constants.setEditable. The pick below switches it to
        // Constants.setNonEditable for US and MX.
        Constants.setEditable(actvState);

        // Both flag views stay hidden until a country whose flag asset is found gets picked.
        ivCoun.setVisibility(View.GONE);
        ivCurrency.setVisibility(View.GONE);
        // On a pick, currency holds the code taken from currencyName and countryCode1 holds the
        // display name. The field is rewritten with that name and the currency field is filled
        // from countriesCurrency.
        actvCountry.setOnItemClickListener((parent, view, position, id) -> {
            String currency = adapter.getCurrencyName(position).currencyName;
            String countryCode1 = adapter.getCurrencyName(position).countryName;
            actvCountry.setText(countryCode1);
            tieCurrency.setText(countriesCurrency.get(countryCode1));

            // The asset name is the code lower-cased, with spaces and dots turned into hyphens,
            // plus ".png". For example, code "US" looks up "us.png". When
            // Constants.getBitmapFromAssetByCountryCode returns null, both flag views are hidden
            // again.
            if(Constants.getBitmapFromAssetByCountryCode(activity, (currency.toLowerCase().replace(" ","-").replace(".","-") + ".png")) != null){
                ivCoun.setVisibility(View.VISIBLE);
                ivCoun.setImageBitmap(Constants.getBitmapFromAssetByCountryCode(activity, (currency.toLowerCase().replace(" ","-").replace(".","-") + ".png")));
                ivCurrency.setVisibility(View.VISIBLE);
                ivCurrency.setImageBitmap(Constants.getBitmapFromAssetByCountryCode(activity, (currency.toLowerCase().replace(" ","-").replace(".","-")+ ".png")));
            }
            else {
                ivCoun.setVisibility(View.GONE);
                ivCurrency.setVisibility(View.GONE);
            }

            // State and city are cleared on every pick, so text typed for an earlier country never
            // carries over.
            actvState.getText().clear();
            actcCity.getText().clear();

            // Only the entry whose name equals the picked name acts. countryCode is assigned the
            // picked code on every pass of the loop, so after the loop it holds that code.
            if(countries.size() != 0){
                for (String key : countries.keySet()) {
                    countryCode = currency;
                    if(key.equals(countryCode1)){
                        System.out.println("LOG:: Country code:: " + countries.get(key));
                        // For code US the state becomes a server list. The old adapter is
                        // detached, the text is cleared, the earlier stateArrayAdapter is put back
                        // until getStates replaces it, and the hint gains " *". Without a network
                        // only an alert is shown and no states are fetched.
                        if(Objects.equals(countries.get(key), "US")){
                            Constants.setNonEditable(actvState);
                            actvState.setAdapter(null);
                            actvState.getText().clear();
                            actvState.setAdapter(stateArrayAdapter);
                            tvState.setVisibility(View.GONE);
                            tilState.setHint(languageContent.getUserManagement().getAddBeneficiaryForm().getState() + " *");
                            if(activity.isNetworkAvailable()){
                                try {
                                    progressBar.setVisibility(View.VISIBLE);
                                    getStates(countries.get(key));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            else {
                                activity.createAlert(getActivity(), getString(R.string.no_internet_connection));
                            }
                        }
                        else if(Objects.equals(countries.get(key), "MX")){
                            Constants.setNonEditable(actvState);
                            actvState.setAdapter(null);
                            actvState.getText().clear();
                            actvState.setAdapter(stateArrayAdapter);
                            tvState.setVisibility(View.GONE);
                            tilState.setHint(languageContent.getUserManagement().getAddBeneficiaryForm().getState() + " *");
                            if(activity.isNetworkAvailable()){
                                try {
                                    progressBar.setVisibility(View.VISIBLE);
                                    getStates(countries.get(key));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            else {
                                activity.createAlert(getActivity(), getString(R.string.no_internet_connection));
                            }
                        }
                        else{
                            // the typed state and city go as they are, not looked up in an
                            // earlier country's lists
                            states = null;
                            cities = null;
                            // Both fields become free text with no dropdown, their error lines are
                            // hidden, and their hints lose the " *" mark.
                            Constants.setEditable(actvState);
                            actvState.setAdapter(null);
                            actvState.getText().clear();
                            tvState.setVisibility(View.GONE);
                            Constants.setEditable(actcCity);
                            actcCity.setAdapter(null);
                            actcCity.getText().clear();
                            tvCity.setVisibility(View.GONE);
                            tilState.setHint(languageContent.getUserManagement().getAddBeneficiaryForm().getState());
                            tilCity.setHint(languageContent.getUserManagement().getAddBeneficiaryForm().getCity());
                        }
                    }

                }
            }

        });

        return view;
    }

    /**
     * Binds every view and hides the rows this form does not use. It starts the field-rules
     * request, reads the arguments and, in edit mode, locks the text fields and loads the saved
     * beneficiary. It also wires the picture, submit, back, contact-import and back-key handlers.
     */
    private void initUI() {
        progressBar = (ImageView) view.findViewById(R.id.pb_wu);
        // Glide plays the raw spinner resource into this ImageView, which serves as the progress
        // indicator for every request.
        Glide.with(activity).load(R.raw.amec_spinner).into(progressBar);

        ivUpload = (ImageView) view.findViewById(R.id.iv_upload_wu);

        // The placeholder is scaled to 50x50 and drawn as a circle. A picked picture later
        // replaces it at 100x100.
        Bitmap imageBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.profile_default_image);
        RoundedBitmapDrawable imageDrawable =
                RoundedBitmapDrawableFactory.create(getResources(), Bitmap.createScaledBitmap(imageBitmap, 50, 50, false));
        imageDrawable.setCircular(true);
        ivUpload.setImageDrawable(imageDrawable);

        // Three cases. In edit mode with a picked picture, the dialog offers upload or delete, and
        // delete sends a null image for that BenID. With a picked picture for a new beneficiary,
        // it offers upload or delete of the local pick. With no picked picture, the gallery opens
        // at once.
        ivUpload.setOnClickListener(v -> {
            //when a picture is already set, offer upload and delete options
            if(bundle != null && bundle.getInt("BenID") != 0 && this.baseString != null){
                AlertDialog.Builder upDel = new AlertDialog.Builder(activity);
                // Both option dialogs use the upload text as title and positive button. The
                // neutral button carries the delete text.
                upDel.setTitle(activity.getLanguageContent().getCommon().getUploadPicture());
                upDel.setPositiveButton(activity.getLanguageContent().getCommon().getUploadPicture(), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        goToGallery();
                    }
                });

                upDel.setNeutralButton(activity.getLanguageContent().getCommon().getDelete(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(activity.isNetworkAvailable()){
                            try {
                                if(bundle != null && bundle.getInt("BenID") != 0){
                                    progressBar.setVisibility(View.VISIBLE);
                                    // With a null image, org.json's put leaves the
                                    // beneficiaryImage key out of the body. The placeholder and
                                    // baseString are reset right away, without waiting for the
                                    // server's reply.
                                    uploadPicture(null, bundle.getInt("BenID"));
                                    ivUpload.setImageResource(R.drawable.profile_default_image);
                                    baseString = null;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        else {
                            activity.createAlert(activity, getString(R.string.no_internet_connection));
                        }
                    }
                });
                upDel.show();
            }
            else if(this.baseString != null){
                AlertDialog.Builder upDel = new AlertDialog.Builder(activity);
                upDel.setTitle(activity.getLanguageContent().getCommon().getUploadPicture());
                upDel.setPositiveButton(activity.getLanguageContent().getCommon().getUploadPicture(), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        goToGallery();
                    }
                });

                upDel.setNeutralButton(activity.getLanguageContent().getCommon().getDelete(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(activity.isNetworkAvailable()){
                            try {
                                if(bundle != null && bundle.getInt("BenID") != 0){
                                    progressBar.setVisibility(View.VISIBLE);
                                    uploadPicture(null, bundle.getInt("BenID"));
                                    Intent loginIntent = activity.getIntent();
                                    startActivity(loginIntent);
                                    activity.finish();
                                }
                                else if(file != null){
                                    file.delete();
                                    ivUpload.setImageResource(R.drawable.profile_default_image);
                                    baseString = null;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        else {
                            activity.createAlert(activity, getString(R.string.no_internet_connection));
                        }
                    }
                });
                upDel.show();
            }
            else {
                goToGallery();
            }
        });

        // Submit, back and the contacts button. The contacts button is hidden; contacts are
        // imported through the activity's icon further down.
        btnAddBen = view.findViewById(R.id.btn_add_ben_wu);
        btnBack = (Button) view.findViewById(R.id.btn_back_wu);
        btnGetCont = (Button) view.findViewById(R.id.btn_get_contacts);
        btnGetCont.setVisibility(View.GONE);
        tilFirstName = (TextInputLayout) view.findViewById(R.id.til_first_name_wu);
        tilLastName = (TextInputLayout) view.findViewById(R.id.til_last_name_wu);
        tilMiddleName = (TextInputLayout) view.findViewById(R.id.til_mid_name_wu);
        tilAddrOne = (TextInputLayout) view.findViewById(R.id.til_addr_one_wu);
        tilAddrTwo = (TextInputLayout) view.findViewById(R.id.til_addr_two_wu);
        tilCity = (TextInputLayout) view.findViewById(R.id.til_city_wu_);
        tilState = (TextInputLayout) view.findViewById(R.id.til_state_wu_);
        tilZipCode = (TextInputLayout) view.findViewById(R.id.til_zipcode_wu);
        tilZipCode.setVisibility(View.GONE);
        tilCountry = (TextInputLayout) view.findViewById(R.id.til_country_wu);
        tilCurrency = (TextInputLayout) view.findViewById(R.id.til_currency_wu);

        tilMobile = (TextInputLayout) view.findViewById(R.id.til_mob_wu);

        // Address lines, zip and mobile are hidden on this form and none of their values are sent.
        // They are still bound because setTextToLabels and setTypeface style them.
        tilAddrOne.setVisibility(View.GONE);
        tilAddrTwo.setVisibility(View.GONE);
        tilMobile.setVisibility(View.GONE);

        tieFirstName = (TextInputEditText) view.findViewById(R.id.tie_first_name_wu);
        tieLastName = (TextInputEditText) view.findViewById(R.id.tie_last_name_wu);
        tieMiddleName = (TextInputEditText) view.findViewById(R.id.tie_mid_name_wu);
        tieAddrOne = (TextInputEditText) view.findViewById(R.id.tie_addr_one_wu);
        tieAddrTwo = (TextInputEditText) view.findViewById(R.id.tie_addr_two_wu);
        tieZipCode = (TextInputEditText) view.findViewById(R.id.tie_zipcode_wu);
        actvCountry = (AutoCompleteTextView) view.findViewById(R.id.atv_country_wu);
        actvState = (AutoCompleteTextView) view.findViewById(R.id.atv_state_wu);
        actcCity = (AutoCompleteTextView) view.findViewById(R.id.atv_city_wu);
        tieCurrency = (TextInputEditText) view.findViewById(R.id.tie_currency_wu);
        tieMobile = (TextInputEditText) view.findViewById(R.id.tie_mob_wu);

        tvFirstName = (TextView) view.findViewById(R.id.tv_first_name_wu);
        tvLastName = (TextView) view.findViewById(R.id.tv_last_name_wu);
        tvMiddleName = (TextView) view.findViewById(R.id.tv_mid_name_wu);
        tvAddrOne = (TextView) view.findViewById(R.id.tv_addr_one_wu);
        tvAddrTwo = (TextView) view.findViewById(R.id.tv_addr_two_wu);
        tvCity = (TextView) view.findViewById(R.id.tv_city_wu_);
        tvState = (TextView) view.findViewById(R.id.tv_state_wu_);
        tvZipCode = (TextView) view.findViewById(R.id.tv_zipcode_wu);
        tvCountry = (TextView) view.findViewById(R.id.tv_country_wu);
        tvCurrency = (TextView) view.findViewById(R.id.tv_currency_wu);
        tvMobile = (TextView) view.findViewById(R.id.tv_mob_wu);

        ivCoun = (ImageView) view.findViewById(R.id.iv_country_flag_wu);
        ivCurrency = (ImageView) view.findViewById(R.id.iv_currency_flag);

        // Constants links each of these inputs to its error TextView. Middle name, state and city
        // get no such watcher here; their lines are hidden by the pick and list code instead.
        Constants.setTextWatcherEditText(tieFirstName, tvFirstName);
        Constants.setTextWatcherEditText(tieLastName, tvLastName);
        Constants.setTextWatcherAutoComplete(actvCountry, tvCountry);
        Constants.setTextWatcherEditText(tieCurrency, tvCurrency);

        // Currency comes only from the country pick, through countriesCurrency, or from the saved
        // beneficiary in edit mode.
        Constants.setNonEditableTextInput(tieCurrency);

        tilZipCode.setVisibility(View.GONE);

        //get fields configs
        if(activity.isNetworkAvailable()){
            try {
                progressBar.setVisibility(View.VISIBLE);
                getBeneficiaryConfigs();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else {
            activity.createAlert(getActivity(), getString(R.string.no_internet_connection));
        }

        // Read here, not in onCreateView, so setTextToLabels, which runs after initUI, already
        // sees edit mode and shows the update label.
        bundle = this.getArguments();

        // Edit mode: the name, place, country and currency layouts are disabled and submit is
        // hidden, so the form only displays the saved beneficiary. The picture can still be
        // changed.
        if(bundle != null && bundle.getInt("BenID") != 0){
            tilFirstName.setEnabled(false);
            tilLastName.setEnabled(false);
            tilMiddleName.setEnabled(false);
            tilCity.setEnabled(false);
            tilState.setEnabled(false);
            tilCountry.setEnabled(false);
            tilCurrency.setEnabled(false);
            btnAddBen.setVisibility(View.GONE);
            try {
                progressBar.setVisibility(View.VISIBLE);
                getBeneficiaryListByID(bundle.getInt("BenID"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Reads every field, then walks the checks in a fixed order and stops at the first one
        // that fails. That check shows its field-specific error line, focuses the layout and
        // raises an alert. Only when every check passes is the request built and a code asked for.
        btnAddBen.setOnClickListener(view -> {
            // Objects.requireNonNull throws rather than passing on a null when a field returns no
            // Editable.
            String firstName = Objects.requireNonNull(tieFirstName.getText()).toString();
            String lastName = Objects.requireNonNull(tieLastName.getText()).toString();
            String midleName = Objects.requireNonNull(tieMiddleName.getText()).toString();
            String city = Objects.requireNonNull(actcCity.getText()).toString();
            String state = Objects.requireNonNull(actvState.getText()).toString();
            String zipCode = Objects.requireNonNull(tieZipCode.getText()).toString();
            String coun = Objects.requireNonNull(actvCountry.getText()).toString();
            String cur = Objects.requireNonNull(tieCurrency.getText()).toString();

            if(isFirstNameReq && "".equals(firstName)){
                tvFirstName.setVisibility(View.VISIBLE);
                tvFirstName.setText(languageContent.getUserManagement().getAddBeneficiaryForm().getFirstname() + " " + languageContent.getFormValidations().getRequired());
                tilFirstName.requestFocus();
                activity.createAlert(activity, languageContent.getUserManagement().getAddBeneficiaryForm().getFirstname() + " " + languageContent.getFormValidations().getRequired());
            }
            else if(isLastNameReq && "".equals(lastName)){
                tvLastName.setVisibility(View.VISIBLE);
                tvLastName.setText(languageContent.getUserManagement().getAddBeneficiaryForm().getLastname() + " " + languageContent.getFormValidations().getRequired());
                tilLastName.requestFocus();
                activity.createAlert(activity, languageContent.getUserManagement().getAddBeneficiaryForm().getLastname() + " " + languageContent.getFormValidations().getRequired());
            }
            else if(isMidNamereq && "".equals(midleName)){
                tvMiddleName.setVisibility(View.VISIBLE);
                tvMiddleName.setText(languageContent.getUserManagement().getAddBeneficiaryForm().getMiddlename() + " " + languageContent.getFormValidations().getRequired());
                tilMiddleName.requestFocus();
                activity.createAlert(activity, languageContent.getUserManagement().getAddBeneficiaryForm().getMiddlename() + " " + languageContent.getFormValidations().getRequired());
            }
            else if(isCityReq && "".equals(city)){
                tvCity.setVisibility(View.VISIBLE);
                tvCity.setText(languageContent.getUserManagement().getAddBeneficiaryForm().getCity() + " " + languageContent.getFormValidations().getRequired());
                tilCity.requestFocus();
                activity.createAlert(activity, languageContent.getUserManagement().getAddBeneficiaryForm().getCity() + " " + languageContent.getFormValidations().getRequired());
            }
            else if(isStateReq && "".equals(state)){
                tvState.setVisibility(View.VISIBLE);
                tvState.setText(languageContent.getUserManagement().getAddBeneficiaryForm().getState() + " " + languageContent.getFormValidations().getRequired());
                tilState.requestFocus();
                activity.createAlert(activity, languageContent.getUserManagement().getAddBeneficiaryForm().getState() + " " + languageContent.getFormValidations().getRequired());
            }
            else if(isCounReq && "".equals(coun)){
                tvCountry.setVisibility(View.VISIBLE);
                tvCountry.setText(languageContent.getUserManagement().getAddBeneficiaryForm().getCountry() + " " + languageContent.getFormValidations().getRequired());
                tilCountry.requestFocus();
                activity.createAlert(activity, languageContent.getUserManagement().getAddBeneficiaryForm().getCountry() + " " + languageContent.getFormValidations().getRequired());
            }
            else if (!countriesCurrency.containsKey(actvCountry.getText().toString())){
                tvCountry.setVisibility(View.VISIBLE);
                tvCountry.setText(languageContent.getFormValidations().getInvalid() + " " + languageContent.getUserManagement().getAddBeneficiaryForm().getCountry());
                tilCountry.requestFocus();
                activity.createAlert(activity, languageContent.getFormValidations().getInvalid() + " " + languageContent.getUserManagement().getAddBeneficiaryForm().getCountry());
            }

            else if((coun.equals("MEXICO") || coun.equals("USA")) && "".equals(state)){
                tvState.setVisibility(View.VISIBLE);
                tvState.setText(languageContent.getUserManagement().getAddBeneficiaryForm().getState() + " " + languageContent.getFormValidations().getRequired());
                tilState.requestFocus();
                activity.createAlert(activity, languageContent.getUserManagement().getAddBeneficiaryForm().getState() + " " + languageContent.getFormValidations().getRequired());
            }
            else if(coun.equals("MEXICO") && "".equals(city)){
                tvCity.setVisibility(View.VISIBLE);
                tvCity.setText(languageContent.getUserManagement().getAddBeneficiaryForm().getCity() + " " + languageContent.getFormValidations().getRequired());
                tilCity.requestFocus();
                activity.createAlert(activity, languageContent.getUserManagement().getAddBeneficiaryForm().getCity() + " " + languageContent.getFormValidations().getRequired());
            }
            else if(isCurReq && "".equals(cur)){
                tvCurrency.setVisibility(View.VISIBLE);
                tvCurrency.setText(languageContent.getUserManagement().getAddBeneficiaryForm().getCurrency() + " " + languageContent.getFormValidations().getRequired());
                tilCurrency.requestFocus();
                activity.createAlert(activity, languageContent.getUserManagement().getAddBeneficiaryForm().getCurrency() + " " + languageContent.getFormValidations().getRequired());
            }
            else{
                // The model takes BenID in edit mode and 0 otherwise, and its country comes from
                // countryCode rather than the field text.
                AddWesternUnionModel addBeneficiary = new AddWesternUnionModel();
                addBeneficiary.setRegistrationId(activity.getLoginVerificationResponseModel().getRegistrationId());

                if(bundle != null && bundle.getInt("BenID") != 0){
                    addBeneficiary.setBeneficiaryId(bundle.getInt("BenID"));
                }
                else {
                    addBeneficiary.setBeneficiaryId(0);
                }

                addBeneficiary.setFirstName(firstName);
                addBeneficiary.setLastName(lastName);
                addBeneficiary.setMiddleName(midleName);
                addBeneficiary.setCity(city);
                addBeneficiary.setState(state);

                addBeneficiary.setCountry(countryCode);
                addBeneficiary.setCurrency(cur);

                Gson gson = new Gson();
                // Stored for the step after code verification. Validation is not repeated at that
                // point.
                json = gson.toJson(addBeneficiary);

                //call OTP url now
                if(activity.isNetworkAvailable()){
                    try {
                        // A code is requested only when Constants.isCvilIdValid() returns true;
                        // otherwise a short toast is shown and nothing is sent. generateOTP
                        // receives the clicked view so it can disable that button while the dialog
                        // is open.
                        if(Constants.isCvilIdValid()){
                            progressBar.setVisibility(View.VISIBLE);
                            generateOTP(firstName, view);
                        }
                        else {
                            Toast.makeText(activity, R.string.error_meg_civilid, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    activity.createAlert(getActivity(), getString(R.string.no_internet_connection));
                }

                System.out.println("LOG:: Beneficiary request built");
            }
        });

        // Finishes the host activity. Nothing typed on the form is kept.
        btnBack.setOnClickListener(view -> {
            Objects.requireNonNull(getActivity()).finish();
        });

        // The import icon is a static view on AddBeneficiaryActivity. The listener is attached
        // only if that view already exists when initUI runs.
        if(AddBeneficiaryActivity.ivImportCon != null ){
            AddBeneficiaryActivity.ivImportCon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap builds a new full-screen, non-cancelable dialog listing phone
                    // contacts. It is dismissed when a contact is picked.
                    Dialog dialog = new Dialog(activity);
                    dialog.setCancelable(false);
                    View dialogView = activity.getLayoutInflater().inflate(R.layout.fragment_get_contacts, null);
                    dialog.setContentView(dialogView);
                    Window window = dialog.getWindow();
                    Objects.requireNonNull(window).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                    RecyclerView rvCont = (RecyclerView) dialogView.findViewById(R.id.rv_contacts);
                    rvCont.setHasFixedSize(true);
                    rvCont.setLayoutManager(new LinearLayoutManager(activity));
                    rvCont.setItemAnimator(new DefaultItemAnimator());
                    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(Objects.requireNonNull(getContext()), DividerItemDecoration.VERTICAL);
                    dividerItemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(getContext(), R.drawable.divider)));
                    rvCont.addItemDecoration(dividerItemDecoration);

                    // Contacts are read with two queries: first all contacts, then the phone rows
                    // of each contact whose HAS_PHONE_NUMBER is above 0, matched by CONTACT_ID. A
                    // contact with two numbers yields two rows with the same name.
                    ContentResolver contentResolver = activity.getContentResolver();
                    Cursor cursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);

                    // Cleared first so that opening the dialog again does not repeat rows.
                    phoneContactList.clear();
                    assert cursor != null;

                    if ((Objects.requireNonNull(cursor).getCount() > 0)) {
                        while (cursor.moveToNext()) {
                            String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                            String name = cursor.getString(cursor.getColumnIndex(
                                    ContactsContract.Contacts.DISPLAY_NAME));

                            // HAS_PHONE_NUMBER is read as a string and parsed to an int before
                            // comparing.
                            if (Integer.parseInt(cursor.getString(cursor.getColumnIndex(
                                    ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
                                Cursor pCur = contentResolver.query(
                                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                        null,
                                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                        new String[]{id}, null);
                                while (Objects.requireNonNull(pCur).moveToNext()) {
                                    String phone = pCur.getString(pCur.getColumnIndex(
                                            ContactsContract.CommonDataKinds.Phone.NUMBER));
                                    ContactListModel contactList = new ContactListModel();
                                    contactList.setName(name);
                                    contactList.setPhone(phone);
                                    phoneContactList.add(contactList);
                                }
                                // Each phone cursor is closed once its rows are read. The outer
                                // cursor is closed after the loop.
                                pCur.close();
                            }
                        }
                        System.out.println("LOG:: Contacts list:: " + phoneContactList.size());
                        // A new adapter is built on every opening, bound to the refilled
                        // phoneContactList.
                        contactsAdapter = new ContactsAdapter(activity, phoneContactList);
                        rvCont.setAdapter(contactsAdapter);
                        contactsAdapter.setClickListener(new ContactsAdapter.ItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // The display name is split on single spaces. A three-word name X
                                // Y Z gives first name X and last name Y, and Z is dropped. A
                                // one-word name leaves the last-name field as it was.
                                String[] array = phoneContactList.get(position).getName().split(" ");
                                System.out.println("LOG:: String array:: " + Arrays.toString(array));
                                //first name = [0], lastname = [1]

                                tieFirstName.setText(array[0]);
                                if(array.length > 1) {
                                    tieLastName.setText(array[1]);
                                }
                                dialog.dismiss();
                            }
                        });
                    }

                    // The contacts cursor is closed before the dialog is shown, whether or not it
                    // had rows.
                    assert cursor != null;
                    cursor.close();
                    dialog.show();
                }
            });
        }

        // The root view is made focusable and takes focus so it receives key events. A released
        // back key finishes the host activity and consumes the event.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if( keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP )
                {
                    Objects.requireNonNull(getActivity()).finish();
                    return true;
                }
                return false;
            }
        } );
    }

    /**
     * Posts registrationId and the beneficiary's first name to ask for a one-time code. A
     * successful reply with status true disables the submit button and opens the code dialog.
     * Status false shows the text that getErrorCode maps from messageCode, if any. A reply with no
     * body or a failed HTTP status only hides the spinner. A reply missing statusMessage,
     * messageCode or status throws JSONException, which is printed and leaves the dialog closed.
     */
    private void generateOTP(String firstName, View vie) throws JSONException {

        // The service is built with the login token, as are the other beneficiary calls here
        // except getStates and getCities.
        LanguageApi service = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());
        JSONObject jo = new JSONObject();
        jo.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        jo.put("beneficiaryFirstName", firstName);

        System.out.println("LOG:: Generate json string:; " + jo.toString());

        Call<String> getBen = service.generateOTPBen(jo.toString());

        getBen.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response body:; " + response);

                try {
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            String responseString = response.body();
                            JSONObject jsonObject = new JSONObject(responseString);
                            String statusMsg = jsonObject.getString("statusMessage");
                            String messageCode = jsonObject.getString("messageCode");
                            boolean status = jsonObject.getBoolean("status");

                            if(status){
                                // The submit button is disabled while the code dialog is open,
                                // which turns it back on when it closes. findViewById on a view
                                // returns the view itself when the id matches, so this only hits
                                // the submit button.
                                if (vie instanceof Button) {
                                    Button btn = (Button) vie;
                                    if (vie.findViewById(R.id.btn_add_ben_wu).getId() == btn.getId()) {
                                        btn.setEnabled(false);
                                        btn.setClickable(false);
                                    }
                                }
                                showOtpDialog();
                            }
                            else {
                                // activity.getErrorCode turns messageCode into display text.
                                // Nothing is shown when it yields null or an empty string.
                                if(activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")){
                                    activity.createAlert(getActivity(), activity.getErrorCode(messageCode));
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

    /**
     * Builds the non-cancelable dialog with four code boxes. Its dismiss listener turns submit
     * back on, so the button is restored however the dialog closes, by cancel or by a verified
     * code. The countdown started here and on every resend comes from Constants.setCountdownTimer,
     * which receives the boxes, the resend link, resCount, the dialog and the error line.
     */
    protected void showOtpDialog() {
        this.activity.getParent();
        dialog = new Dialog(this.activity);
        dialog.setCancelable(false);
        // Registered before show, so every dismiss, including the one from verifyOTP, turns the
        // submit button back on.
        dialog.setOnDismissListener(d -> {
            btnAddBen.setEnabled(true);
            btnAddBen.setClickable(true);
        });
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_alert_dialog, null);
        dialog.setContentView(view);
        dialog.show();

        // Four boxes, one per code character. Their texts are joined in order on confirm.
        EditText etVerOne = (EditText) view.findViewById(R.id.et_Ver1);
        EditText etVerTwo = (EditText) view.findViewById(R.id.et_Ver2);
        EditText etVerThree = (EditText) view.findViewById(R.id.et_Ver3);
        EditText etVerFour = (EditText) view.findViewById(R.id.et_Ver4);

        Button btnVerify = (Button) view.findViewById(R.id.btn_confirm_alert);
        TextView tvEnterYourCode = (TextView) view.findViewById(R.id.tv_enter_code);
        TextView tvCodeExpire = (TextView) view.findViewById(R.id.tv_code_expire);
        TextView tvVerification = (TextView) view.findViewById(R.id.tv_verification);

        TextView tvCancel = (TextView) view.findViewById(R.id.tv_verification_cancel);
        // Cancel only dismisses. The dismiss listener turns submit back on, and the request built
        // on submit stays in json until the next submit.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvVerOtpReq = (TextView) view.findViewById(R.id.tv_ver_otp_req);
        TextView tvResend = (TextView) view.findViewById(R.id.tv_resend_otp);
        // The resend link starts hidden, grey and disabled. After that only the countdown helper
        // receives it, and each resend hides and disables it again.
        tvResend.setVisibility(View.GONE);
        tvResend.setTextColor(getResources().getColor(R.color.grey));
        tvResend.setClickable(false);
        tvResend.setFocusable(false);
        tvResend.setEnabled(false);
        tvResend.setText(languageContent.getCommon().getResend());

        tvEnterYourCode.setText(languageContent.getUserManagement().getVerifyOtpModal().getLblDesc1());
        tvVerification.setText(languageContent.getUserManagement().getVerifyOtpModal().getLblHeader1());
        tvCodeExpire.setText(languageContent.getUserManagement().getVerifyOtpModal().getExpireTag());
        btnVerify.setText(languageContent.getCommon().getConfirm());

        etVerOne.setTypeface(Constants.setTypefaceBold(getActivity()));
        etVerTwo.setTypeface(Constants.setTypefaceBold(getActivity()));
        etVerThree.setTypeface(Constants.setTypefaceBold(getActivity()));
        etVerFour.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvEnterYourCode.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvVerification.setTypeface(Constants.setTypefaceHeavy(getActivity()));
        tvCodeExpire.setTypeface(Constants.setTypefaceBold(getActivity()));
        btnVerify.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvResend.setTypeface(Constants.setTypefaceBold(getActivity()));

        // A resend increments resCount, asks for a new code through generateOTPGen, which does not
        // open another dialog, clears all four boxes and restarts the countdown with the new
        // count. The boxes are cleared even when there is no network.
        tvResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("LOG: Clicked:: ");
                resCount++;
                if(activity.isNetworkAvailable()){
                    progressBar.setVisibility(View.VISIBLE);
                    try {
                        generateOTPGen(tieFirstName.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    activity.createAlert(activity, getString(R.string.no_internet_connection));
                }
                etVerOne.getText().clear();
                etVerTwo.getText().clear();
                etVerThree.getText().clear();
                etVerFour.getText().clear();
                tvResend.setVisibility(View.GONE);
                tvResend.setTextColor(getResources().getColor(R.color.grey));
                tvResend.setClickable(false);
                tvResend.setFocusable(false);
                tvResend.setEnabled(false);
                //call setcountdown timer here, for resending OTP
                Constants.setCountdownTimer(activity, tvCodeExpire, tvResend, etVerOne, etVerTwo, etVerThree, etVerFour, resCount, dialog, tvVerOtpReq);
            }
        });

        // The first countdown starts with the current resCount, which is 0 unless codes were
        // resent in an earlier dialog.
        Constants.setCountdownTimer(activity, tvCodeExpire, tvResend, etVerOne, etVerTwo, etVerThree, etVerFour, resCount, dialog, tvVerOtpReq);

        // All four boxes must be filled, otherwise the enter-code alert is shown. Their texts are
        // joined in order, so "1", "2", "3", "4" becomes "1234". The boxes are cleared and the
        // first one focused before verifyOTP runs, so a rejected code must be typed again.
        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pinOne = etVerOne.getText().toString();
                String pinTwo = etVerTwo.getText().toString();
                String pinThree = etVerThree.getText().toString();
                String pinFour = etVerFour.getText().toString();

                if ("".equals(pinOne) || "".equals(pinTwo) || "".equals(pinThree) || "".equals(pinFour)) {
                    activity.createAlert(activity, AddBeneficiaryWuFragment.this.activity.getLanguageContent().getCommon().getEnterOtp());
                } else {
                    String verificationCode = pinOne + pinTwo + pinThree + pinFour;
                    etVerOne.getText().clear();
                    etVerTwo.getText().clear();
                    etVerThree.getText().clear();
                    etVerFour.getText().clear();
                    etVerOne.requestFocus();

                    // verify pin

                    try {
                        progressBar.setVisibility(View.VISIBLE);
                        verifyOTP(verificationCode);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // The watchers chain the boxes. A box holding one character moves focus forward, a box
        // emptied moves it back, and any change hides the error line. The first box has no
        // backward step and the last no forward one.
        etVerOne.addTextChangedListener(new TextWatcher() {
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
                    etVerTwo.requestFocus();
                }
            }
        });

        etVerTwo.addTextChangedListener(new TextWatcher() {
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
                    etVerThree.requestFocus();
                } else if (s.length() == 0) {
                    etVerOne.requestFocus();
                }
            }
        });

        etVerThree.addTextChangedListener(new TextWatcher() {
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
                    etVerFour.requestFocus();
                } else if (s.length() == 0) {
                    etVerTwo.requestFocus();
                }
            }
        });

        etVerFour.addTextChangedListener(new TextWatcher() {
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
                    etVerThree.requestFocus();
                }
            }
        });
    }

    /**
     * Sends the same request as generateOTP and is used by resend while the dialog is already
     * open. Success therefore does nothing more. Status false shows the server's statusMessage
     * directly, not the text mapped from messageCode.
     */
    private void generateOTPGen(String firstName) throws JSONException {

        LanguageApi service = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());
        JSONObject jo = new JSONObject();
        jo.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        jo.put("beneficiaryFirstName", firstName);

        System.out.println("LOG:: Generate json string:; " + jo.toString());

        Call<String> getBen = service.generateOTPBen(jo.toString());

        getBen.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response body:; " + response);

                try {
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            String responseString = response.body();
                            JSONObject jsonObject = new JSONObject(responseString);
                            String statusMsg = jsonObject.getString("statusMessage");
                            String messageCode = jsonObject.getString("messageCode");
                            boolean status = jsonObject.getBoolean("status");

                            if(!status){
                                activity.createAlert(activity, statusMsg);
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

    /**
     * Posts registrationId, the joined code and otpType 3. Only a statusMessage of "Success"
     * counts: the dialog is dismissed, which turns submit back on, and when the network is up
     * addBeneficiary receives json. Any other message goes into the dialog's error line, and the
     * dialog stays open for another try.
     */
    private void verifyOTP(String verificationCode) throws JSONException {

        LanguageApi service = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());
        JSONObject jo = new JSONObject();
        jo.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        jo.put("otp", verificationCode);
        jo.put("otpType", 3);

        Call<String> verifyOTP = service.verifyOTPBen(jo.toString());

        verifyOTP.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response body:; " + response);

                try {
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            String responseString = response.body();
                            JSONObject jsonObject = new JSONObject(responseString);
                            String statusMsg = jsonObject.getString("statusMessage");
                            String messageCode = jsonObject.getString("messageCode");

                            // This check uses statusMessage only; the status flag is not read in
                            // this reply.
                            if("Success".equals(statusMsg)){
                                dialog.dismiss();
                                tvVerOtpReq.setVisibility(View.GONE);
                                //call add beneficiary api
                                if (activity.isNetworkAvailable()) {
                                    progressBar.setVisibility(View.VISIBLE);
                                    addBeneficiary(json);
                                } else {
                                    activity.createAlert(getActivity(), getString(R.string.no_internet_connection));
                                }
                            }
                            else {
                                tvVerOtpReq.setVisibility(View.VISIBLE);
                                tvVerOtpReq.setText(statusMsg);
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

    /**
     * The request is built from the current field values at call time, not from the JSON stored at
     * submit. beneficiaryId is the edited beneficiary's BenID, 0 for a new one.
     */
    private void addBeneficiary(String json) throws JSONException {

        // The add call uses a separate service factory, Constants.getAddBeneficiaryInterface, also
        // built with the login token.
        LanguageApi service = Constants.getAddBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());
        JSONObject jo = new JSONObject();
        // bundle.getInt returns 0 for a missing key, so arguments without BenID also send 0.
        jo.put("beneficiaryId", bundle != null ? bundle.getInt("BenID") : 0);
        jo.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        jo.put("firstName", tieFirstName.getText().toString());
        jo.put("lastName", tieLastName.getText().toString());
        jo.put("middleName", tieMiddleName.getText().toString());
        //send the city and state codes when the lists were loaded, the typed text otherwise
        if(cities != null && cities.size() > 0){
            // Looked up by the exact city text. A name that is not a key gives null, and put with
            // null leaves "city" out of the body.
            jo.put("city", cities.get(actcCity.getText().toString()));
        }
        else {
            jo.put("city", actcCity.getText().toString());
        }

        if(states != null && states.size() > 0){
            // Same lookup for the state. Text that is not a key of states gives null, and the
            // "state" key is then left out.
            jo.put("state", states.get(actvState.getText().toString()));
        }
        else {
            jo.put("state", actvState.getText().toString());
        }

        // Code from the last dropdown pick, not the text in the country field.
        jo.put("country", countryCode);
        jo.put("currency", tieCurrency.getText().toString());

        Call<String> addBen = service.addBeneficiaryWU(jo.toString());

        addBen.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response body:; " + response);

                try {
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            String responseString = response.body();
                            JSONObject jsonObject = new JSONObject(responseString);
                            String statusMsg = jsonObject.getString("statusMessage");
                            String messageCode = jsonObject.getString("messageCode");
                            boolean status = jsonObject.getBoolean("status");

                            // "Success" and "Beneficiary added successfully" lead to the same
                            // steps. In edit mode a toast is shown and the beneficiaries screen
                            // opens. For a new beneficiary the success dialog opens and, if a
                            // picture was picked, it is uploaded under the BenID in the reply.
                            if("Success".equals(statusMsg)){
                                if(bundle != null && bundle.getInt("BenID") != 0){
                                    Toast.makeText(activity, "Beneficiary updated successfully!!!!", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(activity, NavigationDrawerActivity.class);
                                    intent.putExtra("beneficiaries", "beneficiaries");
                                    startActivity(intent);
                                    Objects.requireNonNull(activity).finish();
                                }
                                else {
                                    showProfileDialog();
                                    // A picture picked for the new beneficiary is uploaded under
                                    // the id that the server gave it.
                                    if (baseString != null) {
                                        // jsonObject.getInt throws JSONException when the reply
                                        // has no BenID. The catch below only prints it, and the
                                        // success dialog is already showing by then.
                                        uploadPicture(baseString, jsonObject.getInt("BenID"));
                                    }
                                }
                            }
                            else if("Beneficiary added successfully".equals(statusMsg)){
                                if(bundle != null && bundle.getInt("BenID") != 0){
                                    Toast.makeText(activity, "Beneficiary updated successfully!!!!", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(activity, NavigationDrawerActivity.class);
                                    intent.putExtra("beneficiaries", "beneficiaries");
                                    startActivity(intent);
                                    Objects.requireNonNull(activity).finish();
                                }
                                else {
                                    showProfileDialog();
                                    // A picture picked for the new beneficiary is uploaded under
                                    // the id that the server gave it.
                                    if (baseString != null) {
                                        uploadPicture(baseString, jsonObject.getInt("BenID"));
                                    }
                                }
                            }
                            else if("Beneficiary updated successfully".equals(statusMsg)){
                                Toast.makeText(activity, statusMsg, Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(activity, NavigationDrawerActivity.class);
                                intent.putExtra("beneficiaries", "beneficiaries");
                                startActivity(intent);
                                Objects.requireNonNull(activity).finish();
                            }
                            else {
                                if(activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")){
                                    activity.createAlert(getActivity(), activity.getErrorCode(messageCode));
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
                // Only a transport failure raises the generic alert. A failed HTTP status or an
                // empty body only hides the spinner.
                progressBar.setVisibility(View.GONE);
                activity.createAlert(activity, activity.getLanguageContent().getAlerts().getAm114());
            }
        });
    }

    /**
     * Shows a non-cancelable success dialog whose only way out is continue. Continue opens
     * NavigationDrawerActivity with the "beneficiaries" extra, finishes the host activity and then
     * dismisses. The local dialog here is separate from the code-dialog field.
     */
    protected void showProfileDialog() {
        Dialog dialog = new Dialog(activity);
        dialog.setCancelable(false);
        View view = activity.getLayoutInflater().inflate(R.layout.fragment_profile_review, null);
        dialog.setContentView(view);
        dialog.show();

        TextView tvReview = (TextView) view.findViewById(R.id.tv_your_profile);
        TextView tvReviewSec = (TextView) view.findViewById(R.id.tv_your_profile_two);
        Button btnContinue = (Button) view.findViewById(R.id.btn_continue_review);

        tvReview.setText(languageContent.getUserManagement().getAddBeneficiaryForm().getBenAdded());
        tvReviewSec.setText(languageContent.getUserManagement().getAddBeneficiaryForm().getBenSuccess());

        tvReview.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvReviewSec.setTypeface(Constants.setTypefaceRegular(getActivity()));
        btnContinue.setTypeface(Constants.setTypefaceBold(getActivity()));

        btnContinue.setText(languageContent.getCommon().getContinue());

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, NavigationDrawerActivity.class);
                intent.putExtra("beneficiaries", "beneficiaries");
                startActivity(intent);
                Objects.requireNonNull(activity).finish();
                dialog.dismiss();
            }
        });
    }

    /**
     * Posts the language code. On "Success" it parses beneficiaryFieldLengths into FieldLength
     * with Gson. The bankBeneficiary section sets the required flags, the hint stars, the length
     * caps and the character filters of the name fields, and city and state get a filter for
     * letters and spaces. Other messages show the mapped error, and a transport failure shows the
     * generic alert.
     */
    private void getBeneficiaryConfigs() throws JSONException{

        LanguageApi service = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());
        JSONObject jo = new JSONObject();
        jo.put("languageCode", languageContent.getLanguageCode());
        Call<String> getBen = service.getBeneficiaryConfigs(jo.toString());
        System.out.println("LOG:: Param string:: " + jo.toString());

        getBen.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                try {
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            String responseString = response.body();
                            JSONObject jsonObject = new JSONObject(responseString);
                            String statusMsg = jsonObject.getString("statusMessage");
                            String messageCode = jsonObject.getString("messageCode");

                            // Any statusMessage other than "Success" leaves every flag false and
                            // every field without filters.
                            if("Success".equals(statusMsg)){
                                String fieldLenRes = jsonObject.getString("beneficiaryFieldLengths");
                                Gson gson = new Gson();
                                FieldLength fieldLength = gson.fromJson(fieldLenRes, FieldLength.class);

                               isFirstNameReq = fieldLength.getBankBeneficiary().getFirstName().getIsRequired();
                               isMidNamereq = fieldLength.getBankBeneficiary().getMiddleName().getIsRequired();
                               isLastNameReq = fieldLength.getBankBeneficiary().getLastName().getIsRequired();
                               isCityReq = fieldLength.getBankBeneficiary().getCity().getIsRequired();
                               isStateReq = fieldLength.getBankBeneficiary().getState().getIsRequired();
                               isCounReq = fieldLength.getBankBeneficiary().getCountry().getIsRequired();
                               isCurReq = fieldLength.getBankBeneficiary().getCurrency().getIsRequired();

                                if(isFirstNameReq){
                                    tilFirstName.setHint(languageContent.getUserManagement().getAddBeneficiaryForm().getFirstname() + " *");
                                }
                                else {
                                    tilFirstName.setHint(languageContent.getUserManagement().getAddBeneficiaryForm().getFirstname());
                                }

                                if(isLastNameReq){
                                    tilLastName.setHint(languageContent.getUserManagement().getAddBeneficiaryForm().getLastname() + " *");
                                }
                                else {
                                    tilLastName.setHint(languageContent.getUserManagement().getAddBeneficiaryForm().getLastname());
                                }

                                if(isMidNamereq){
                                    tilMiddleName.setHint(languageContent.getUserManagement().getAddBeneficiaryForm().getMiddlename() + " *");
                                }
                                else {
                                    tilMiddleName.setHint(languageContent.getUserManagement().getAddBeneficiaryForm().getMiddlename());
                                }

                                // City and state hints never get " *" from the rules here. The
                                // country pick stars the state, and getStates and getCities star
                                // the city.
                                tilCity.setHint(languageContent.getUserManagement().getAddBeneficiaryForm().getCity());

                                tilState.setHint(languageContent.getUserManagement().getAddBeneficiaryForm().getState());

                                if(isCounReq){
                                    tilCountry.setHint(languageContent.getUserManagement().getAddBeneficiaryForm().getCountry() + " *");
                                }
                                else {
                                    tilCountry.setHint(languageContent.getUserManagement().getAddBeneficiaryForm().getCountry());
                                }

                                if(isCurReq){
                                    tilCurrency.setHint(languageContent.getUserManagement().getAddBeneficiaryForm().getCurrency() + " *");
                                }
                                else {
                                    tilCurrency.setHint(languageContent.getUserManagement().getAddBeneficiaryForm().getCurrency());
                                }

                                // Used as InputFilter.LengthFilter caps just below. A cap of 0
                                // would block all input in that field.
                                firstNameMaxLen = fieldLength.getBankBeneficiary().getFirstName().getMaxLength();
                                midNameMaxLen = fieldLength.getBankBeneficiary().getMiddleName().getMaxLength();
                                lastNameMaxLen = fieldLength.getBankBeneficiary().getLastName().getMaxLength();

                                firstNameType = Constants.getFieldType(fieldLength.getBankBeneficiary().getFirstName().getFieldAccept());
                                midNameType = Constants.getFieldType(fieldLength.getBankBeneficiary().getMiddleName().getFieldAccept());
                                lastNameType = Constants.getFieldType(fieldLength.getBankBeneficiary().getLastName().getFieldAccept());
                                cityType = Constants.getFieldType(fieldLength.getBankBeneficiary().getCity().getFieldAccept());
                                stateType = Constants.getFieldType(fieldLength.getBankBeneficiary().getState().getFieldAccept());

                                // setFilters replaces any filters already on a field, so each
                                // field ends up with exactly two: the type filter from
                                // Constants.getInputFilter and a length cap. City and state take
                                // lastNameMaxLen as their cap.
                                tieFirstName.setFilters(new InputFilter[]{Constants.getInputFilter(firstNameType), new InputFilter.LengthFilter(firstNameMaxLen)});
                                tieMiddleName.setFilters(new InputFilter[]{Constants.getInputFilter(midNameType), new InputFilter.LengthFilter(midNameMaxLen)});
                                tieLastName.setFilters(new InputFilter[]{Constants.getInputFilter(lastNameType), new InputFilter.LengthFilter(lastNameMaxLen)});
                                actcCity.setFilters(new InputFilter[]{Constants.getInputFilter("[ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz ]*"), new InputFilter.LengthFilter(lastNameMaxLen)});
                                actvState.setFilters(new InputFilter[]{Constants.getInputFilter("[ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz ]*"), new InputFilter.LengthFilter(lastNameMaxLen)});
                            }
                            else {
                                if(activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")){
                                    activity.createAlert(getActivity(), activity.getErrorCode(messageCode));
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
                activity.createAlert(getActivity(), activity.getLanguageContent().getAlerts().getAm114());
            }
        });
    }

    /**
     * Loads the saved beneficiary for edit mode. It posts registrationId, the id, empty remID and
     * disbursalMode, and requestType 0. On "Success" the whole reply is stored on the activity as
     * a BeneficiaryResponseModel, the list is parsed again entry by entry, and the first entry
     * fills the form.
     */
    private void getBeneficiaryListByID(int Id) throws JSONException {

        LanguageApi service = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());
        JSONObject jo = new JSONObject();
        jo.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        jo.put("beneficiaryId", Id);
        jo.put("remID", "");
        jo.put("disbursalMode", "");
        jo.put("requestType", 0);

        Call<String> getBen = service.getBeneficiaries(jo.toString());
        System.out.println("LOG:: Param string:: " + jo.toString());

        getBen.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                try {
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            String responseString = response.body();
                            JSONObject jsonObject = new JSONObject(responseString);
                            String statusMsg = jsonObject.getString("statusMessage");
                            String messageCode = jsonObject.getString("messageCode");

                            if("Success".equals(statusMsg)){

                                Gson gson = new Gson();
                                //map data to the pojo
                                activity.setBeneficiaryResponseModel(gson.fromJson(String.valueOf(jsonObject), BeneficiaryResponseModel.class));

                                JSONArray o = jsonObject.getJSONArray("beneficiariesResponseList");
                                beneficiaryDetailsModels = new ArrayList<>();
                                List<BeneficiariesResponseList> beneficiaries = new ArrayList<>();

                                // The JSON array is parsed only when the model's own list is
                                // present and non-empty. Otherwise beneficiaryDetailsModels stays
                                // empty and the form stays blank.
                                if ((activity.getBeneficiaryResponseModel().getBeneficiariesResponseList() != null) && !activity.getBeneficiaryResponseModel().getBeneficiariesResponseList().isEmpty()) {
                                    beneficiaries = new ArrayList<>();
                                    System.out.println("LOG:: Field length:: " + activity.getFieldLengths().getRegister().getUsername().getMaxLength());

                                    if(o.length() > 0){
                                        for(int i = 0; i < o.length(); i++){
                                            JSONObject j = (JSONObject) o.get(i);
                                            BeneficiariesResponseList obj = gson.fromJson(String.valueOf(j), BeneficiariesResponseList.class);
                                            beneficiaries.add(obj);
                                        }
                                    }
                                }

                                beneficiaryDetailsModels.addAll(beneficiaries);

                                //setup views
                                if(beneficiaryDetailsModels.size() > 0){
                                    if(beneficiaryDetailsModels.get(0).getFirstName() != null && !"".equals(beneficiaryDetailsModels.get(0).getFirstName())) {
                                        tieFirstName.setText(beneficiaryDetailsModels.get(0).getFirstName());
                                    }
                                    if(beneficiaryDetailsModels.get(0).getFirstName() != null && !"".equals(beneficiaryDetailsModels.get(0).getFirstName())) {
                                        tieMiddleName.setText(beneficiaryDetailsModels.get(0).getMiddleName());
                                    }
                                    if(beneficiaryDetailsModels.get(0).getFirstName() != null && !"".equals(beneficiaryDetailsModels.get(0).getFirstName())) {
                                        tieLastName.setText(beneficiaryDetailsModels.get(0).getLastName());
                                    }
                                    actcCity.setText("");
                                    // State and city fields are hidden unless the stored country
                                    // code is "US" or "MX".
                                    if(!beneficiaryDetailsModels.get(0).getCountry().equals("US") && !beneficiaryDetailsModels.get(0).getCountry().equals("MX")){
                                        tilState.setVisibility(View.GONE);
                                        tilCity.setVisibility(View.GONE);
                                    }
                                    else {
                                        if(Constants.getKeyByValue(countries, beneficiaryDetailsModels.get(0).getCity()) == null || "".equals(Constants.getKeyByValue(countries, beneficiaryDetailsModels.get(0).getCity()))){
                                            actcCity.setText(beneficiaryDetailsModels.get(0).getCity());
                                        }
                                        else {
                                            actcCity.setText(Constants.getKeyByValue(countries, beneficiaryDetailsModels.get(0).getCity()));
                                        }
                                    }
                                    if(Constants.getKeyByValue(countries, beneficiaryDetailsModels.get(0).getState()) == null || "".equals(Constants.getKeyByValue(countries, beneficiaryDetailsModels.get(0).getState()))){
                                        actvState.setText(beneficiaryDetailsModels.get(0).getState());
                                    }
                                    else {
                                        actvState.setText(Constants.getKeyByValue(countries, beneficiaryDetailsModels.get(0).getState()));
                                    }
                                    tieZipCode.setText(beneficiaryDetailsModels.get(0).getPostCode());
                                    // The country field shows the name that
                                    // Constants.getKeyByValue finds in countries for the stored
                                    // code.
                                    actvCountry.setText(Constants.getKeyByValue(countries, beneficiaryDetailsModels.get(0).getCountry()));

                                    ivCoun.setVisibility(View.VISIBLE);
                                    ivCurrency.setVisibility(View.VISIBLE);

                                    // Asset names here are the stored code lower-cased plus
                                    // ".png", so "MX" looks up "mx.png". Both flag views were made
                                    // visible just above, whatever the lookup returns.
                                    ivCoun.setImageBitmap(Constants.getBitmapFromAssetByCountryCode(activity, (beneficiaryDetailsModels.get(0).getCountry().toLowerCase() + ".png")));
                                    ivCurrency.setImageBitmap(Constants.getBitmapFromAssetByCountryCode(activity, (beneficiaryDetailsModels.get(0).getCountry().toLowerCase() + ".png")));

                                    // Currency is taken from the saved record, not from
                                    // countriesCurrency.
                                    tieCurrency.setText(beneficiaryDetailsModels.get(0).getCurrency());
                                }
                            }
                            else {
                                if(activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")){
                                    activity.createAlert(getActivity(), activity.getErrorCode(messageCode));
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

    /**
     * Fetches the states of a country code through a service built without a login token. On
     * "Success" it rebuilds states as name to code and the state dropdown from those names. It
     * also installs a state-pick listener that loads cities only when the code passed here is
     * "MX"; for other codes the city becomes free text.
     */
    private void getStates(String countryCode) throws JSONException {

        LanguageApi service = Constants.getInterface();
        JSONObject jo = new JSONObject();
        jo.put("countryCode", countryCode);

        Call<String> getStates = service.fetchStates(jo.toString());

        getStates.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                try {
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            //store states in a map and pass their names to the autocomplete textview
                            String responseString = response.body();
                            JSONObject jsonObject = new JSONObject(responseString);
                            String statusMessage = jsonObject.getString("statusMessage");
                            String messageCode = jsonObject.getString("messageCode");

                            if("Success".equals(statusMessage)){
                                JSONArray jsonArray = jsonObject.getJSONArray("statesList");
                                // A new map replaces the old one, so states from an earlier
                                // country never mix in.
                                states = new HashMap<>();
                                states.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    states.put(jsonArray.getJSONObject(i).getString("stateName"), jsonArray.getJSONObject(i).getString("stateCode"));
                                }

                                // The local set shadows the states field, which is why the field
                                // is reached as AddBeneficiaryWuFragment.this.states below. The
                                // dropdown order follows HashMap iteration, not the alphabet.
                                Set<String> stateSet = states.keySet();
                                Set<String> states = new HashSet<>(stateSet);
                                stateArrayAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_dropdown_item_1line, states.toArray(new String[0]));
                                actvState.setAdapter(stateArrayAdapter);
                                tilState.setVisibility(View.VISIBLE);
                                // With states available, the city becomes free text. An empty list
                                // instead puts the current cityArrayAdapter on the city field,
                                // marks it with Constants.setNonEditable and stars its hint.
                                if(AddBeneficiaryWuFragment.this.states.size() > 0){
                                    Constants.setEditable(actcCity);
                                    actcCity.setAdapter(null);
                                    actcCity.getText().clear();
                                    tvCity.setVisibility(View.GONE);
                                    tilCity.setHint(languageContent.getUserManagement().getAddBeneficiaryForm().getCity());
                                }
                                else {
                                    tilCity.setHint(languageContent.getUserManagement().getAddBeneficiaryForm().getCity() + " *");
                                    actcCity.setAdapter(null);
                                    actcCity.setAdapter(cityArrayAdapter);
                                    Constants.setNonEditable(actcCity);
                                    tvCity.setVisibility(View.GONE);
                                }

                                // countryCode inside this listener is the parameter of getStates,
                                // not the field, so it stays the code whose states were fetched.
                                actvState.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // The picked item is a state name. The loop finds that key
                                        // and passes its code to getCities. Meanwhile the city is
                                        // cleared and given the previous cityArrayAdapter until
                                        // the new list arrives.
                                        String stCode = stateArrayAdapter.getItem(position);
                                        System.out.println("LOG:: Countries in click:: " + AddBeneficiaryWuFragment.this.states.size());
                                        tvState.setVisibility(View.GONE);

                                        if(countryCode.equals("MX")){
                                            actcCity.getText().clear();
                                            actcCity.setAdapter(null);
                                            actcCity.setAdapter(cityArrayAdapter);
                                            tvCity.setVisibility(View.GONE);
                                            Constants.setNonEditable(actcCity);

                                            if(AddBeneficiaryWuFragment.this.states.size() != 0){
                                                for (String key : AddBeneficiaryWuFragment.this.states.keySet()) {
                                                    if(key.equals(stCode)){
                                                        if(activity.isNetworkAvailable()){
                                                            try {
                                                                progressBar.setVisibility(View.VISIBLE);
                                                                getCities(AddBeneficiaryWuFragment.this.states.get(key));
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                        else {
                                                            activity.createAlert(activity, getString(R.string.no_internet_connection));
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        else {
                                            // Outside MX a state pick leaves the city as free text
                                            // without a star.
                                            Constants.setEditable(actcCity);
                                            actcCity.setAdapter(null);
                                            actcCity.getText().clear();
                                            tvCity.setVisibility(View.GONE);
                                            tilCity.setHint(languageContent.getUserManagement().getAddBeneficiaryForm().getCity());
                                        }
                                    }
                                });
                            }
                            else {
                                if(activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")){
                                    activity.createAlert(getActivity(), activity.getErrorCode(messageCode));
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

    /**
     * Fetches the cities of a state code, also without a login token. On "Success" it rebuilds
     * cities as name to code, points the city dropdown at those names and stars the city hint.
     * Other replies and failures change nothing except hiding the spinner.
     */
    private void getCities(String stCode) throws JSONException {

        LanguageApi service = Constants.getInterface();
        JSONObject jo = new JSONObject();
        jo.put("stateCode", stCode);

        Call<String> getCities = service.fetchCities(jo.toString());

        getCities.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                try {
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            //store cities in a map and pass their names to the autocomplete textview
                            String responseString = response.body();
                            JSONObject jsonObject = new JSONObject(responseString);
                            String statusMessage = jsonObject.getString("statusMessage");

                            if("Success".equals(statusMessage)){
                                JSONArray jsonArray = jsonObject.getJSONArray("cityList");
                                // A fresh map per reply, so cities from an earlier state do not
                                // remain.
                                cities = new HashMap<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    cities.put(jsonArray.getJSONObject(i).getString("cityName"), jsonArray.getJSONObject(i).getString("cityCode"));
                                }

                                Set<String> cityList = cities.keySet();
                                // The local set shadows the cities field. As with states, the
                                // dropdown order follows HashMap iteration.
                                Set<String> cities = new HashSet<>(cityList);
                                cityArrayAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_dropdown_item_1line, cities.toArray(new String[0]));
                                actcCity.setAdapter(cityArrayAdapter);
                                // Picking a city only hides its error line. The code is looked up
                                // by name later, in addBeneficiary.
                                actcCity.setOnItemClickListener((parent, view, position, id) -> {
                                    tvCity.setVisibility(View.GONE);
                                });
                                tilCity.setVisibility(View.VISIBLE);
                                tilCity.setHint(languageContent.getUserManagement().getAddBeneficiaryForm().getCity() + " *");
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

    /**
     * Sets the button texts and fills every error line with the generic required text, then hides
     * them all. Validation later replaces a line's text with a field-specific one. It relies on
     * bundle, read in initUI, to choose the update label.
     */
    private void setTextToLabels() {
        btnBack.setText(languageContent.getCommon().getBack());
        // The back button is kept in the layout but not shown.
        btnBack.setVisibility(View.INVISIBLE);
        btnGetCont.setText(languageContent.getCommon().getImportFromContacts());
        btnAddBen.setText(languageContent.getCommon().getSubmit());

        if(bundle != null && bundle.getInt("BenID") != 0){
            btnAddBen.setText(languageContent.getCommon().getUpdate());
        }

        tvFirstName.setText(languageContent.getFormValidations().getRequired());

        tvLastName.setText(languageContent.getFormValidations().getRequired());
        tvMiddleName.setText(languageContent.getFormValidations().getRequired());
        tvAddrOne.setText(languageContent.getFormValidations().getRequired());
        tvAddrTwo.setText(languageContent.getFormValidations().getRequired());
        tvCity.setText(languageContent.getFormValidations().getRequired());
        tvState.setText(languageContent.getFormValidations().getRequired());
        tvZipCode.setText(languageContent.getFormValidations().getRequired());
        tvCountry.setText(languageContent.getFormValidations().getRequired());
        tvCurrency.setText(languageContent.getFormValidations().getRequired());
        tvMobile.setText(languageContent.getFormValidations().getRequired());

        tvFirstName.setVisibility(View.GONE);
        tvLastName.setVisibility(View.GONE);
        tvMiddleName.setVisibility(View.GONE);
        tvAddrOne.setVisibility(View.GONE);
        tvAddrTwo.setVisibility(View.GONE);
        tvCity.setVisibility(View.GONE);
        tvState.setVisibility(View.GONE);
        tvZipCode.setVisibility(View.GONE);
        tvCountry.setVisibility(View.GONE);
        tvCurrency.setVisibility(View.GONE);
        tvMobile.setVisibility(View.GONE);
    }

    /**
     * Applies the bold typeface to every bound button, layout, input and error line, the hidden
     * ones included.
     */
    private void setTypeface() {
        btnAddBen.setTypeface(Constants.setTypefaceBold(activity));
        btnBack.setTypeface(Constants.setTypefaceBold(activity));
        btnGetCont.setTypeface(Constants.setTypefaceBold(activity));
        tilFirstName.setTypeface(Constants.setTypefaceBold(activity));
        tilLastName.setTypeface(Constants.setTypefaceBold(activity));
        tilMiddleName.setTypeface(Constants.setTypefaceBold(activity));
        tilAddrOne.setTypeface(Constants.setTypefaceBold(activity));
        tilAddrTwo.setTypeface(Constants.setTypefaceBold(activity));
        tilCity.setTypeface(Constants.setTypefaceBold(activity));
        tilState.setTypeface(Constants.setTypefaceBold(activity));
        tilZipCode.setTypeface(Constants.setTypefaceBold(activity));
        tilCountry.setTypeface(Constants.setTypefaceBold(activity));
        tilCurrency.setTypeface(Constants.setTypefaceBold(activity));
        tilMobile.setTypeface(Constants.setTypefaceBold(activity));

        tieFirstName.setTypeface(Constants.setTypefaceBold(activity));
        tieLastName.setTypeface(Constants.setTypefaceBold(activity));
        tieMiddleName.setTypeface(Constants.setTypefaceBold(activity));
        tieAddrOne.setTypeface(Constants.setTypefaceBold(activity));
        tieAddrTwo.setTypeface(Constants.setTypefaceBold(activity));
        actcCity.setTypeface(Constants.setTypefaceBold(activity));
        actvState.setTypeface(Constants.setTypefaceBold(activity));
        tieZipCode.setTypeface(Constants.setTypefaceBold(activity));
        actvCountry.setTypeface(Constants.setTypefaceBold(activity));
        tieCurrency.setTypeface(Constants.setTypefaceBold(activity));
        tieMobile.setTypeface(Constants.setTypefaceBold(activity));

        tvFirstName.setTypeface(Constants.setTypefaceBold(activity));
        tvLastName.setTypeface(Constants.setTypefaceBold(activity));
        tvMiddleName.setTypeface(Constants.setTypefaceBold(activity));
        tvAddrOne.setTypeface(Constants.setTypefaceBold(activity));
        tvAddrTwo.setTypeface(Constants.setTypefaceBold(activity));
        tvCity.setTypeface(Constants.setTypefaceBold(activity));
        tvState.setTypeface(Constants.setTypefaceBold(activity));
        tvZipCode.setTypeface(Constants.setTypefaceBold(activity));
        tvCountry.setTypeface(Constants.setTypefaceBold(activity));
        tvCurrency.setTypeface(Constants.setTypefaceBold(activity));
        tvMobile.setTypeface(Constants.setTypefaceBold(activity));
    }

    private void goToGallery(){
        String[] mimeTypes = {"image/jpeg", "image/jpg", "image/png"};

        Intent intent = new Intent();
        intent.setType("*/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, MAX_IMAGE_SIZE);
        startActivityForResult(Intent.createChooser(intent, activity.getLanguageContent().getCommonNew().getLblCommon50()), 100);
    }

    /**
     * Handles request 100 with RESULT_OK and non-null data. A pick above MAX_IMAGE_SIZE, as
     * measured by Constants.getPickedSize, only shows a toast and keeps the earlier picture.
     * Otherwise the image is shown, read in full, encoded into baseString, decoded again into a
     * bitmap drawn as a 100x100 circle, and uploaded at once only in edit mode.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //from gallery
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {

            if (data != null) {
                ContentResolver cR = Objects.requireNonNull(activity).getContentResolver();
                MimeTypeMap mime = MimeTypeMap.getSingleton();
                // The extension derived from the MIME type is only logged.
                String type = mime.getExtensionFromMimeType(cR.getType(Objects.requireNonNull(data.getData())));
                String path = Objects.requireNonNull(data.getData().getPath());
                file = new File(path);
                // The comparison is strict, so a file of exactly 5,242,880 bytes is accepted.
                if(Constants.getPickedSize(activity, data.getData(), file) > MAX_IMAGE_SIZE){
                    Toast.makeText(activity, "Cannot select file greater 5 MB", Toast.LENGTH_SHORT).show();
                }
                else{
                    // The raw image is shown first and then replaced by the circular version once
                    // encoding succeeds.
                    ivUpload.setImageURI(data.getData());

                    //change it to base 64 string here
                    System.out.println("LOG:: File extension:: "+type);
                    InputStream inputStream = null;
                    try {
                        inputStream = activity.getContentResolver().openInputStream(Objects.requireNonNull(data.getData()));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // If the URI cannot be opened the method returns here. The picked image stays
                    // on screen while baseString keeps its earlier value.
                    if (inputStream == null) {
                        return;
                    }
                    byte[] bytes = new byte[0];
                    try {
                        bytes = new byte[inputStream.available()];
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        bytes = Constants.readAll(inputStream);
                        // Base64.DEFAULT wraps its output with line breaks. The same flag is used
                        // to decode it just below.
                        baseString = Base64.encodeToString(bytes, Base64.DEFAULT);
                        System.out.println("LOG: Base 64 Image:: " + baseString);


                        // The stream has been read to its end, so the bitmap is rebuilt from the
                        // encoded bytes. BaseActivity.getCorrectedBitmap returns the bitmap that
                        // is drawn.
                        Bitmap bitmap = BaseActivity.getCorrectedBitmap(Base64.decode(baseString, Base64.DEFAULT));
                        RoundedBitmapDrawable imageDrawable =
                                RoundedBitmapDrawableFactory.create(getResources(), Bitmap.createScaledBitmap(bitmap, 100, 100, false));
                        imageDrawable.setCircular(true);
                        ivUpload.setImageDrawable(imageDrawable);

                        // Without a network an alert is shown, but baseString keeps the picture.
                        // For a new beneficiary it is still uploaded after addBeneficiary
                        // succeeds.
                        if(activity.isNetworkAvailable()){
                            // Only an existing beneficiary, one with a non-zero BenID, is uploaded
                            // at once. For a new one the picture stays in baseString, and
                            // addBeneficiary uploads it once the server has given it an id.
                            int benID = bundle != null ? bundle.getInt("BenID") : 0;
                            if(bundle != null && benID != 0){
                                try {
                                    progressBar.setVisibility(View.VISIBLE);
                                    uploadPicture(baseString, benID);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        else {
                            activity.createAlert(activity, getString(R.string.no_internet_connection));
                        }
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
    }

    /**
     * Posts registrationId, the beneficiary id and the image text. A null image leaves
     * beneficiaryImage out of the body, which is how the delete option calls it. The reply is only
     * logged, so success and failure alike just hide the spinner and change nothing else on the
     * form.
     */
    private void uploadPicture(String baseString, int benID) throws JSONException {
        LanguageApi service = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());
        JSONObject jo = new JSONObject();
        jo.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        jo.put("beneficiaryId", benID);
        jo.put("beneficiaryImage", baseString);
        System.out.println("LOG:: Json string:: " + jo.toString());
        Call<String> updateBenPic = service.beneficiaryImage(jo.toString());
        updateBenPic.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Success response in Upload ben:; " + response.body());
                System.out.println("LOG:: Success response in Upload ben:; " + response);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Fail Response:: " + t.getMessage());
            }
        });
    }
}
