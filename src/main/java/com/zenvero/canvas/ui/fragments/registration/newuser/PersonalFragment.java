/*
 * Runs one step of a sign-up form whose rules come from the host activity. onViewCreated reads
 * required flags, maximum lengths and accepted character types from activity.getFieldLengths().
 * initUI then binds, prefills and wires the widgets, setTexttoLabels and setTypeface dress them,
 * and setDatatoSpinner fills the pickers and settles the country code. Picker listeners keep
 * chosen codes in fields separate from the display text, and Next reads both before writing a
 * model. Leaving the date-of-birth field checks its format and minimum age and may start an
 * asynchronous request whose reply sets isCivilIdVerified, which Next checks before it moves on.
 */
package com.zenvero.canvas.ui.fragments.registration.newuser;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenvero.canvas.R;
import com.zenvero.canvas.interfaces.FragmentCallback;
import com.zenvero.canvas.models.CountryFlagModel;
import com.zenvero.canvas.models.newusermodels.NewUserDataModel;
import com.zenvero.canvas.models.newusermodels.PersonalDetails;
import com.zenvero.canvas.models.profile.ProfileDetails;
import com.zenvero.canvas.models.profile.UpdateProfile;
import com.zenvero.canvas.models.registrationconfigsmodels.AllCountries;
import com.zenvero.canvas.models.registrationconfigsmodels.FieldLengths;
import com.zenvero.canvas.models.registrationconfigsmodels.Salutation;
import com.zenvero.canvas.network.LanguageApi;
import com.zenvero.canvas.ui.activities.BaseActivity;
import com.zenvero.canvas.ui.activities.TabLayoutActivity;
import com.zenvero.canvas.ui.adapters.CountryAdapter;
import com.zenvero.canvas.ui.fragments.SelectDateofbirthFragment;
import com.zenvero.canvas.utils.Constants;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registration screen for the user's personal and address details.
 *
 * The personal details and address step of registration. It runs in three modes: new user
 * (validated and saved to the activity's NewUserDataModel), existing customer (read-only,
 * forwarding only the email) and profile edit (partly locked, producing an UpdateProfile). Next
 * always opens EmploymentFragment.
 */
public class PersonalFragment extends Fragment implements View.OnClickListener, FragmentCallback {
    /**
     * Static, so every instance of the fragment shares one value and each call to
     * setFragmentCallback replaces the previous one; it outlives any single fragment view.
     */
    private static FragmentCallback fragmentCallback;
    /**
     * Host activity, cast in onViewCreated. Most labels, option maps, country lists and models
     * this form uses are fetched through it, so the host must be a BaseActivity or the cast throws
     * ClassCastException.
     */
    private BaseActivity activity;
    /**
     * Root view kept from onCreateView; initUI looks up every widget through it, which works
     * because onCreateView runs before onViewCreated.
     */
    private View view;
    /**
     * Most of these are error labels under their inputs: they start hidden and Next shows them
     * with a field-specific required or invalid message. tvGender, tvRemCat, tvPolScope, tvRelPEP
     * and tvDegPEP are section captions instead, and tvNonEdit is the red notice shown in the
     * locked modes.
     */
    private TextView tvPersonalDetails, tvSalutation, tvFirstName, tvMidName, tvLastName,
            tvGender, tvNation, tvDob, tvPob, tvGenderType, tvSecEmail, tvNonEdit,
            tvPEPReq, tvDegPEP, tvRelPEP, tvRelPEPReq, tvDegRelReq, tvPolScope, tvPolScopeReq, tvPrefLang,
            tvRemCat, tvResType, tvFlat, tvFloor, tvBuilding, tvGada, tvStreet, tvBlock,
            tvCity, tvState, tvCountry, tvZipcode;
    /**
     * Wrappers that carry the hints, turn grey in the locked modes and take focus when Next
     * rejects the field inside them.
     */
    private TextInputLayout tilSalutation, tilFirstName, tilMiddleName, tilLastName, tilNation,
            tilDOB, tilSecEmail, tilPrefLang,
            tilPEPPos, tilPOB, tilResType, tilFlat, tilFloor, tilBuilding, tilGada, tilStreet,
            tilBlock, tilCity, tilState, tilCountry, tilZipcode;
    /**
     * Free-text inputs; each has its configured character filter and length cap attached in
     * initUI, except tieDOB, which uses a date watcher, and tiePEPPos, which has neither.
     */
    private TextInputEditText tieFirstName, tieMiddleName, tieLastName, tieDOB, tiePEPPos, tieSecEmail,
            tieFlat, tieFloor, tieBuilding, tieGada, tieStreet, tieBlock, tieCity, tieState, tieZipcode;
    /**
     * Pickers. The text they show is a display name or label; the code that is saved is kept apart
     * in country, nationality, placeofbirth, prefLan, resdType or salut, written by each picker's
     * item listener.
     */
    private AutoCompleteTextView atvSalutation, atvNation, atvPob, atvPrefLang, atvResType, atvCountry;
    /**
     * Gender choice; their labels are the first two keys of the activity's gender map, which lets
     * Next turn the checked label back into a gender code.
     */
    private RadioButton rbtnMale, rbtnFemale;
    /**
     * Holds the degree-of-relationship buttons; the rgDegRel listener shows it only while Yes is
     * checked, and the profile prefill shows it for a stored Yes.
     */
    private LinearLayout llDegRel;
    /**
     * rbtnIndi and rbtnPEP pick the remitter category, rbtnLocal and rbtnInter the political
     * scope, rbtnYes and rbtnNo whether a relative is exposed, and rbtnClose, rbtnDistant and
     * rbtnNeutralPEP the degree. rbtnNeutral is a hidden third gender option.
     */
    private RadioButton rbtnYes, rbtnNo, rbtnIndi, rbtnInter, rbtnDistant,
            rbtnLocal, rbtnClose, rbtnNeutral, rbtnPEP, rbtnNeutralPEP;
    /**
     * Next validates and moves on, Back pops the back stack, and the two expand buttons collapse
     * or show the personal and address sections.
     */
    private Button btnNext, btnBack, btnExapOne, btnExpTwo;
    /**
     * Flag images for the three country pickers, the calendar icon that opens the date dialog, and
     * the two tooltip icons that toggle popups.
     */
    private ImageView ivCoun, ivRelPepTip, ivNation, ivPob, ivDob, ivRemitToolip;

    /**
     * rlMain and rlAddress are the collapsible sections; rlRemit holds the PEP questions and is
     * visible only while PEP is the chosen category; rlNation, rlpob and rlCoun frame the country
     * pickers and turn grey when locked.
     */
    private RelativeLayout rlMain, rlNation, rlpob, rlCoun, rlAddress, rlRemit;

    /**
     * Contact values from the fragment arguments. They are copied unchanged into PersonalDetails
     * on Next and stay null when the fragment was created without arguments.
     */
    private String mobileArg, telephoneArg, emailArg;
    /**
     * Codes picked from the lists, kept separate from what the pickers display. Null means nothing
     * was picked and nothing was restored: for a new user Next reports null place of birth,
     * nationality or country as invalid, and for language, resident type and salutation it saves
     * the shown label instead.
     */
    private String country, nationality, placeofbirth, prefLan, resdType, salut;

    /**
     * Maximum lengths from the configuration, enforced by InputFilter.LengthFilter in initUI; they
     * must be read before initUI builds the filters, or every cap would be zero.
     */
    private int fNameMaxLen, mNameMaxLen, lNameMaxLen, pobMaxLen, secEmailMaxlen;
    private int flatMaxLen, floorMaxLen, buildMaxLen, gadaMaxLen, streetMaxLen, blockMaxLen,
            cityMaxLen, stateMaxLen, zipMaxLen;

    /**
     * Accepted-character types produced by Constants.getFieldType and passed to
     * Constants.getInputFilter in initUI.
     */
    private String fNameFieldType, mNameFieldType, lNameFieldType, pobFieldType;
    private String flatFieldType, floorFieldType, buildFieldType, gadaFieldType, streetFieldType,
            blockFieldType, cityFieldType, stateFieldType, zipFieldType;

    /**
     * Required flags copied from the configuration. They decide which emptiness checks Next runs
     * and whether setTexttoLabels adds the " *" suffix to a hint; until onViewCreated reads them
     * they are all false.
     */
    private boolean isPrefLanReq = false;
    private boolean isSalReq = false;
    private boolean isFnameReq = false;
    private boolean isMNameReq = false;
    private boolean isLnameReq = false;
    private boolean isGenReq = false;
    private boolean isNatReq = false;
    private boolean isDobReq = false;
    private boolean isPobReq = false;
    private boolean isSecEmailReq = false;
    private boolean isResTypeReq = false;
    private boolean isFlatReq = false;
    private boolean isFloorReq = false;
    private boolean isBuilReq = false;
    private boolean isGadaReq = false;
    private boolean isStreetReq = false;
    private boolean isBlockReq = false;
    private boolean isCityReq = false;
    private boolean isStateReq = false;
    private boolean isCounReq = false;
    private boolean isZipReq = false;
    /**
     * Set to true by the gender listeners when a button becomes checked; the listeners do not
     * reset them when the other button is chosen.
     */
    private boolean isMaleChecked = false;
    private boolean isFemaleChecked = false;
    /**
     * Set only when the arguments carry a non-empty EditProfile value. It selects the
     * UpdateProfile branch of Next, turns the calendar icon into a no-op, skips the picked-code
     * checks and sends the profile identity id for verification.
     */
    private boolean fromProfile = false;
    /**
     * Collapse state of the two sections. false means shown; each tap on the matching expand
     * button flips the flag and the section's visibility together.
     */
    private boolean iscollapsed = false;
    private boolean iscollapsedtwo = false;

    /**
     * Built in setDatatoSpinner from one sorted country list. The picker listeners read the chosen
     * entry back from them by position, so the adapters must exist before any pick.
     */
    CountryAdapter countryAdapter;
    CountryAdapter countryNationAdapter, countryPobAdapter;
    Boolean isOpen = false;
    /**
     * Checked near the end of Next. It starts false, becomes true on a successful verification
     * reply or at once for an existing customer, and drops back to false on a failing reply or a
     * network failure.
     */
    private boolean isCivilIdVerified = false;

    /**
     * Writes the shared static field; any instance, or none, can be alive when this is called.
     */
    public static void setFragmentCallback(FragmentCallback fragmentCallback) {
        PersonalFragment.fragmentCallback = fragmentCallback;
    }

    /**
     * Runs after onCreateView has stored the root view. The configuration must be read first,
     * because initUI builds filters from the lengths and types read here, and setDatatoSpinner
     * must come after initUI, because it derives the country code from text that initUI may
     * already have put in atvCountry.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every later step uses this reference, so a host that is not a BaseActivity fails here
        // with ClassCastException.
        activity = (BaseActivity) getActivity();
        Bundle arguments = getArguments();
        // The keys are Mobile, Telephone and Email; a missing key yields null from
        // Bundle.getString, and that null is later saved as is.
        if (arguments != null) {
            mobileArg = arguments.getString("Mobile");
            telephoneArg = arguments.getString("Telephone");
            emailArg = arguments.getString("Email");
            System.out.println("LOG:: Mobile: " + mobileArg);
            System.out.println("LOG:: Tele: " + telephoneArg);
            System.out.println("LOG:: Emai: " + emailArg);
        }

        // Each required flag, length and type below comes from the new-account section of this
        // object. Nothing is defaulted, so a missing section or field entry throws
        // NullPointerException while the chain is read.
        FieldLengths mLen = activity.getFieldLengths();
        isPrefLanReq = mLen.getNewAccountSetup().getPreferredLanguage().getIsRequired();
        isSalReq = mLen.getNewAccountSetup().getSalutation().getIsRequired();
        isFnameReq = mLen.getNewAccountSetup().getFirstName().getIsRequired();
        isMNameReq = mLen.getNewAccountSetup().getMiddleName().getIsRequired();
        isLnameReq = mLen.getNewAccountSetup().getLastName().getIsRequired();
        isGenReq = mLen.getNewAccountSetup().getGender().getIsRequired();
        isNatReq = mLen.getNewAccountSetup().getNationality().getIsRequired();
        isDobReq = mLen.getNewAccountSetup().getDateOfBirth().getIsRequired();
        isPobReq = mLen.getNewAccountSetup().getPlaceOfBirth().getIsRequired();
        isSecEmailReq = mLen.getNewAccountSetup().getSecondaryEmail().getIsRequired();

        isResTypeReq = mLen.getNewAccountSetup().getResidentType().getIsRequired();

        isFlatReq = mLen.getNewAccountSetup().getFlat().getIsRequired();
        isFloorReq = mLen.getNewAccountSetup().getFloor().getIsRequired();
        isBuilReq = mLen.getNewAccountSetup().getBuilding().getIsRequired();
        isGadaReq = mLen.getNewAccountSetup().getGada().getIsRequired();
        isStreetReq = mLen.getNewAccountSetup().getStreet().getIsRequired();
        isBlockReq = mLen.getNewAccountSetup().getBlock().getIsRequired();
        isCityReq = mLen.getNewAccountSetup().getCity().getIsRequired();
        isStateReq = mLen.getNewAccountSetup().getState().getIsRequired();
        isCounReq = mLen.getNewAccountSetup().getCountry().getIsRequired();
        isZipReq = mLen.getNewAccountSetup().getZipCode().getIsRequired();


        // Example: a first-name maximum of 30 makes the length filter drop anything typed or
        // pasted past the 30th character.
        fNameMaxLen = mLen.getNewAccountSetup().getFirstName().getMaxLength();
        mNameMaxLen = mLen.getNewAccountSetup().getMiddleName().getMaxLength();
        lNameMaxLen = mLen.getNewAccountSetup().getLastName().getMaxLength();
        pobMaxLen = mLen.getNewAccountSetup().getPlaceOfBirth().getMaxLength();
        secEmailMaxlen = mLen.getNewAccountSetup().getSecondaryEmail().getMaxLength();

        flatMaxLen = mLen.getNewAccountSetup().getFlat().getMaxLength();
        floorMaxLen = mLen.getNewAccountSetup().getFloor().getMaxLength();
        buildMaxLen = mLen.getNewAccountSetup().getBuilding().getMaxLength();
        gadaMaxLen = mLen.getNewAccountSetup().getGada().getMaxLength();
        streetMaxLen = mLen.getNewAccountSetup().getStreet().getMaxLength();
        blockMaxLen = mLen.getNewAccountSetup().getBlock().getMaxLength();
        cityMaxLen = mLen.getNewAccountSetup().getCity().getMaxLength();
        stateMaxLen = mLen.getNewAccountSetup().getState().getMaxLength();
        zipMaxLen = mLen.getNewAccountSetup().getZipCode().getMaxLength();


        // The configured accept value is mapped to the type string that Constants.getInputFilter
        // receives in initUI; the same is done for place of birth, although no input here uses
        // pobFieldType.
        fNameFieldType = Constants.getFieldType(mLen.getNewAccountSetup().getFirstName().getFieldAccept());
        mNameFieldType = Constants.getFieldType(mLen.getNewAccountSetup().getMiddleName().getFieldAccept());
        lNameFieldType = Constants.getFieldType(mLen.getNewAccountSetup().getLastName().getFieldAccept());
        pobFieldType = Constants.getFieldType(mLen.getNewAccountSetup().getPlaceOfBirth().getFieldAccept());


        flatFieldType = Constants.getFieldType(mLen.getNewAccountSetup().getFlat().getFieldAccept());
        floorFieldType = Constants.getFieldType(mLen.getNewAccountSetup().getFloor().getFieldAccept());
        buildFieldType = Constants.getFieldType(mLen.getNewAccountSetup().getBuilding().getFieldAccept());
        gadaFieldType = Constants.getFieldType(mLen.getNewAccountSetup().getGada().getFieldAccept());
        streetFieldType = Constants.getFieldType(mLen.getNewAccountSetup().getStreet().getFieldAccept());
        blockFieldType = Constants.getFieldType(mLen.getNewAccountSetup().getBlock().getFieldAccept());
        cityFieldType = Constants.getFieldType(mLen.getNewAccountSetup().getCity().getFieldAccept());
        stateFieldType = Constants.getFieldType(mLen.getNewAccountSetup().getState().getFieldAccept());
        zipFieldType = Constants.getFieldType(mLen.getNewAccountSetup().getZipCode().getFieldAccept());


        // Widgets must exist before labels, fonts and adapters are applied, so initUI has to run
        // first in this sequence.
        initUI();
        setTexttoLabels();
        setTypeface();
        setDatatoSpinner();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; the root is kept in the field that initUI reads.
        view = inflater.inflate(R.layout.fragment_reg_personal, container, false);
        return view;
    }

    // Binds the personal details form, prefills it and wires its listeners.
    private void initUI() {
        // The section title view is hidden; btnExapOne later gets the same header text from
        // setTexttoLabels and acts as the visible title.
        tvPersonalDetails = view.findViewById(R.id.tv_pers_det);
        tvPersonalDetails.setVisibility(View.GONE);
        tvPrefLang = view.findViewById(R.id.tv_pref_lang);
        tvSalutation = view.findViewById(R.id.tv_salutation);
        tvFirstName = view.findViewById(R.id.tv_firstName);
        tvMidName = view.findViewById(R.id.tv_mid_name);
        tvLastName = view.findViewById(R.id.tv_Lastname);
        tvGenderType = view.findViewById(R.id.tv_gender_pers);
        tvNation = view.findViewById(R.id.tv_nation);
        tvDob = view.findViewById(R.id.tv_dob);
        tvPob = view.findViewById(R.id.tv_pob_pers);
        tvSecEmail = view.findViewById(R.id.tv_sec_email);
        tvResType = view.findViewById(R.id.tv_res_type);
        tvFlat = view.findViewById(R.id.tv_flat);
        tvFloor = view.findViewById(R.id.tv_floor);
        tvBuilding = view.findViewById(R.id.tv_building);
        tvGada = view.findViewById(R.id.tv_gada);
        tvStreet = view.findViewById(R.id.tv_street);
        tvBlock = view.findViewById(R.id.tv_block);
        tvCity = view.findViewById(R.id.tv_city);
        tvState = view.findViewById(R.id.tv_state);
        tvCountry = view.findViewById(R.id.tv_country);
        tvZipcode = view.findViewById(R.id.tv_zipcode);

        // Every error label starts hidden so a fresh form shows no errors; Next, or the
        // date-of-birth verification reply, makes a label visible.
        tvPrefLang.setVisibility(View.GONE);
        tvSalutation.setVisibility(View.GONE);
        tvFirstName.setVisibility(View.GONE);
        tvMidName.setVisibility(View.GONE);
        tvLastName.setVisibility(View.GONE);
        tvGenderType.setVisibility(View.GONE);
        tvNation.setVisibility(View.GONE);
        tvDob.setVisibility(View.GONE);
        tvPob.setVisibility(View.GONE);
        tvSecEmail.setVisibility(View.GONE);
        tvResType.setVisibility(View.GONE);
        tvFlat.setVisibility(View.GONE);
        tvFloor.setVisibility(View.GONE);
        tvBuilding.setVisibility(View.GONE);
        tvGada.setVisibility(View.GONE);
        tvStreet.setVisibility(View.GONE);
        tvBlock.setVisibility(View.GONE);
        tvCity.setVisibility(View.GONE);
        tvState.setVisibility(View.GONE);
        tvCountry.setVisibility(View.GONE);
        tvZipcode.setVisibility(View.GONE);

        // Red and hidden at first; the profile and existing-customer branches below make it
        // visible, and its text comes from setTexttoLabels.
        tvNonEdit = view.findViewById(R.id.tv_non_edit_pers);
        tvNonEdit.setTextColor(getResources().getColor(R.color.red));
        tvNonEdit.setVisibility(View.GONE);

        tilPrefLang = view.findViewById(R.id.til_pref_lang);
        tilSalutation = view.findViewById(R.id.til_salutation);
        tilFirstName = view.findViewById(R.id.til_firstName_pers);
        tilMiddleName = view.findViewById(R.id.til_middleName_pers);
        tilLastName = view.findViewById(R.id.til_lastName_pers);
        tilNation = view.findViewById(R.id.til_nation);
        tilDOB = view.findViewById(R.id.til_dob);
        tilPOB = view.findViewById(R.id.til_pob);
        tilSecEmail = view.findViewById(R.id.til_sec_email);
        tilResType = view.findViewById(R.id.til_resident_type);
        tilFlat = view.findViewById(R.id.til_flat);
        tilFloor = view.findViewById(R.id.til_floor);
        tilBuilding = view.findViewById(R.id.til_building);
        tilGada = view.findViewById(R.id.til_gada);
        tilStreet = view.findViewById(R.id.til_street);
        tilBlock = view.findViewById(R.id.til_block);
        tilCity = view.findViewById(R.id.til_city);
        tilState = view.findViewById(R.id.til_state);
        tilCountry = view.findViewById(R.id.til_country);
        tilZipcode = view.findViewById(R.id.til_zipcode);
        tilPEPPos = view.findViewById(R.id.til_pep_pos);

        atvPrefLang = view.findViewById(R.id.atv_pref_lang);
        atvSalutation = view.findViewById(R.id.atv_saluatation);
        atvResType = view.findViewById(R.id.atv_resident_type);
        atvCountry = view.findViewById(R.id.atv_country);
        atvNation = view.findViewById(R.id.atv_nation_pers);
        atvPob = view.findViewById(R.id.atv_pob);

        tieFirstName = view.findViewById(R.id.tie_firstName_pers);
        tieMiddleName = view.findViewById(R.id.tie_middleName_pers);
        tieLastName = view.findViewById(R.id.tie_lastName_pers);
        tieDOB = view.findViewById(R.id.tie_dob);
        tieSecEmail = view.findViewById(R.id.tie_sec_email);
        tieFlat = view.findViewById(R.id.tie_flat);
        tieFloor = view.findViewById(R.id.tie_floor);
        tieBuilding = view.findViewById(R.id.tie_building);
        tieGada = view.findViewById(R.id.tie_gada);
        tieStreet = view.findViewById(R.id.tie_street);
        tieBlock = view.findViewById(R.id.tie_block);
        tieCity = view.findViewById(R.id.tie_city);
        tieZipcode = view.findViewById(R.id.tie_zipcode);
        tieState = view.findViewById(R.id.tie_state);
        tiePEPPos = view.findViewById(R.id.tie_pep_pos);
        rlpob = view.findViewById(R.id.rl_pob_pers);
        rlNation = view.findViewById(R.id.rl_nation_pers);
        rlCoun = view.findViewById(R.id.rl_country_pers);

        // Strip spaces from the secondary email as it is typed
        tieSecEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Writing back the space-free text calls this watcher again. On that second pass
                // the strings are equal, so no further setText happens and the loop ends after one
                // extra call. Example: typing "a b" leaves "ab" with the cursor moved to the end.
                String email = s.toString().replaceAll(" ", "");

                if(!s.toString().equals(email)) {
                    tieSecEmail.setText(email);
                    tieSecEmail.setSelection(email.length());
                }

            }
        });

        // Filters run in array order: the character filter for the configured type first, then the
        // configured length cap, so both limits apply to typing and to pasted text.
        tieFirstName.setFilters(new InputFilter[]{Constants.getInputFilter(fNameFieldType), new InputFilter.LengthFilter(fNameMaxLen)});
        tieMiddleName.setFilters(new InputFilter[]{Constants.getInputFilter(mNameFieldType), new InputFilter.LengthFilter(mNameMaxLen)});
        tieLastName.setFilters(new InputFilter[]{Constants.getInputFilter(lNameFieldType), new InputFilter.LengthFilter(lNameMaxLen)});
        // The secondary email uses a fixed character pattern instead of a configured type; only
        // its length cap, secEmailMaxlen, comes from the configuration.
        tieSecEmail.setFilters(new InputFilter[]{Constants.getInputFilter("[a-zA-Z0-9~`!@#\\$%\\^&\\*\\(\\)_\\-\\+={\\[\\}\\]\\|\\\\:;\"'<,>\\.\\?\\/  ]*$"), new InputFilter.LengthFilter(secEmailMaxlen)});
        tieFlat.setFilters(new InputFilter[]{Constants.getInputFilter(flatFieldType), new InputFilter.LengthFilter(flatMaxLen)});
        tieFloor.setFilters(new InputFilter[]{Constants.getInputFilter(floorFieldType), new InputFilter.LengthFilter(floorMaxLen)});
        tieBuilding.setFilters(new InputFilter[]{Constants.getInputFilter(buildFieldType), new InputFilter.LengthFilter(buildMaxLen)});
        tieGada.setFilters(new InputFilter[]{Constants.getInputFilter(gadaFieldType), new InputFilter.LengthFilter(gadaMaxLen)});
        tieStreet.setFilters(new InputFilter[]{Constants.getInputFilter(streetFieldType), new InputFilter.LengthFilter(streetMaxLen)});
        tieBlock.setFilters(new InputFilter[]{Constants.getInputFilter(blockFieldType), new InputFilter.LengthFilter(blockMaxLen)});
        tieCity.setFilters(new InputFilter[]{Constants.getInputFilter(cityFieldType), new InputFilter.LengthFilter(cityMaxLen)});
        tieZipcode.setFilters(new InputFilter[]{Constants.getInputFilter(zipFieldType), new InputFilter.LengthFilter(zipMaxLen)});
        tieState.setFilters(new InputFilter[]{Constants.getInputFilter(stateFieldType), new InputFilter.LengthFilter(stateMaxLen)});

        tvGender = view.findViewById(R.id.tv_gender);
        tvRemCat = view.findViewById(R.id.tv_remit);
        tvPolScope = view.findViewById(R.id.tv_pol_scope);
        tvRelPEP = view.findViewById(R.id.tv_rel_pol);
        tvDegPEP = view.findViewById(R.id.tv_deg_rel);

        llDegRel = view.findViewById(R.id.ll_deg_rel);
        llDegRel.setVisibility(View.GONE);

        // rgGender is kept so that Next can move focus to it when no gender is chosen; rgDegRel
        // drives the visibility of llDegRel through its own listener at the end of initUI.
        RadioGroup rgGender = view.findViewById(R.id.rg_gender);
        RadioGroup rgDegRel = view.findViewById(R.id.rg_DegRel);
        System.out.println("LOG:: Radio buton id:: " + rgGender.getCheckedRadioButtonId());

        rbtnMale = view.findViewById(R.id.rbMale);
        rbtnFemale = view.findViewById(R.id.rbFemale);
        rbtnNeutral = view.findViewById(R.id.rbNeutral);

        // Hidden, so only the male and female options can be chosen.
        rbtnNeutral.setVisibility(View.GONE);

        rbtnIndi = view.findViewById(R.id.rb_individual);
        rbtnPEP = view.findViewById(R.id.rb_pol_exp_pers);

        // Individual is the default category. This matches rlRemit starting hidden and makes Next
        // skip every PEP check until PEP is chosen.
        rbtnIndi.setChecked(true);

        rbtnLocal = view.findViewById(R.id.rb_local);
        rbtnInter = view.findViewById(R.id.rb_inter);

        rbtnYes = view.findViewById(R.id.rbYes);
        rbtnNo = view.findViewById(R.id.rbNo);

        rbtnClose = view.findViewById(R.id.rbClose);
        rbtnDistant = view.findViewById(R.id.rbDistant);
        rbtnNeutralPEP = view.findViewById(R.id.rb_neutral);

        // The Yes, No, scope and degree listeners only hide their required label when a button
        // becomes checked; showing the label is left to Next.
        rbtnYes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                System.out.println("LOG:: YEs: " + isChecked);
                if(isChecked) {
                    tvRelPEPReq.setVisibility(View.GONE);
                }
            }
        });

        rbtnNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                System.out.println("LOG:: No: " + isChecked);
                if(isChecked) {
                    tvRelPEPReq.setVisibility(View.GONE);
                }
            }
        });

        rbtnLocal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                System.out.println("LOG:: Local: " + isChecked);
                if(isChecked) {
                    tvPolScopeReq.setVisibility(View.GONE);
                }
            }
        });

        rbtnInter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                System.out.println("LOG:: Inter: " + isChecked);
                if(isChecked) {
                    tvPolScopeReq.setVisibility(View.GONE);
                }
            }
        });

        rbtnNeutralPEP.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                System.out.println("LOG:: Inter: " + isChecked);
                if(isChecked) {
                    tvDegRelReq.setVisibility(View.GONE);
                }
            }
        });
        rbtnClose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                System.out.println("LOG:: Inter: " + isChecked);
                if(isChecked) {
                    tvDegRelReq.setVisibility(View.GONE);
                }
            }
        });
        rbtnDistant.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                System.out.println("LOG:: Inter: " + isChecked);
                if(isChecked) {
                    tvDegRelReq.setVisibility(View.GONE);
                }
            }
        });

        // The language, salutation and resident-type pickers are passed to
        // Constants.setNonEditable before any text or adapter is set on them.
        Constants.setNonEditable(atvPrefLang);
        Constants.setNonEditable(atvSalutation);
        Constants.setNonEditable(atvResType);

        rlRemit = view.findViewById(R.id.rl_radio);

        btnNext = view.findViewById(R.id.btn_Next_Per);
        btnBack = view.findViewById(R.id.btn_Back_Per);

        // Hidden to match the default individual category; onClick and the profile prefill show it
        // when the category is PEP.
        rlRemit.setVisibility(View.GONE);

        btnExapOne = view.findViewById(R.id.expandableButton1);
        btnExpTwo = view.findViewById(R.id.expandableButton2);

        tvPEPReq = view.findViewById(R.id.tv_pep_position_req);
        tvPolScopeReq = view.findViewById(R.id.tv_pol_scope_req);
        tvRelPEPReq = view.findViewById(R.id.tv_rel_pol_req);
        tvDegRelReq = view.findViewById(R.id.tv_deg_rel_req);

        // The four PEP error labels start hidden; Next shows the first one whose question is
        // unanswered.
        tvPEPReq.setVisibility(View.GONE);
        tvPolScopeReq.setVisibility(View.GONE);
        tvRelPEPReq.setVisibility(View.GONE);
        tvDegRelReq.setVisibility(View.GONE);

        ivPob = view.findViewById(R.id.iv_pob_flag);
        ivNation = view.findViewById(R.id.iv_nation_flag);
        ivCoun = view.findViewById(R.id.iv_country_flag);

        // Attaches Constants' text watcher to the PEP position input and its label, in the
        // two-argument form, while the other fields get a message-carrying watcher near the end of
        // initUI.
        Constants.setTextWatcherEditText(tiePEPPos, tvPEPReq);

        // The date watcher is attached before the placeholder is written, so the placeholder
        // passes through it. "DD/MM/YYYY" is 10 characters long, which is why the focus check and
        // Next also look for the letters D, M and Y and not only the length.
        tieDOB.addTextChangedListener(Constants.getDateFormat(tieDOB));
        tieDOB.setText("DD/MM/YYYY");

        // Only the country flag starts visible; the nationality and place-of-birth flags appear
        // once a value is matched during prefill or picked from the list.
        ivCoun.setVisibility(View.VISIBLE);
        ivNation.setVisibility(View.GONE);
        ivPob.setVisibility(View.GONE);

        // Profile mode needs a non-empty EditProfile argument; an empty string leaves fromProfile
        // false. When the activity holds no profile details the flag is still set, but no field is
        // filled or locked.
        if(getArguments() != null && getArguments().getString("EditProfile") != null) {
            if(getArguments().getString("EditProfile") != null && !"".equals(getArguments().getString("EditProfile"))) {
                fromProfile = true;
                ProfileDetails profileDetails = activity.getProfileDetails();

                if(profileDetails != null) {
                    tvNonEdit.setVisibility(View.VISIBLE);
                    // Stored codes are turned back into display labels through the activity's
                    // maps. The language code is lowercased first, so the reverse lookup expects
                    // lowercase values in the language map.
                    atvPrefLang.setText(Constants.getKeyByValue(activity.getAllLangList(), profileDetails.getPreferredLanguage().toLowerCase()));
                    atvSalutation.setText(Constants.getKeyByValueSalutation(activity.getSalutationsList(), profileDetails.getSalutation()));
                    tieFirstName.setText(profileDetails.getFirstName());
                    tieMiddleName.setText(profileDetails.getMiddleName());
                    tieLastName.setText(profileDetails.getLastName());
                    // Any stored gender other than "M" checks female.
                    if(profileDetails.getGender().equals("M")) {
                        rbtnMale.setChecked(true);
                    } else {
                        rbtnFemale.setChecked(true);
                    }
                    tieDOB.setText(profileDetails.getDateOfBirth());
                    // Removes any click listener from the date input; the calendar icon keeps its
                    // own listener, which returns early in profile mode.
                    tieDOB.setOnClickListener(null);
                    // The secondary email is left empty in this mode, and below it is also
                    // disabled, so it cannot be entered here.
                    tieSecEmail.setText("");
                    atvResType.setText(Constants.getKeyByValue(activity.getResidentTypesList(), profileDetails.getResidentType()));
                    tieFlat.setText(profileDetails.getFlat());
                    tieFloor.setText(profileDetails.getFloor());
                    tieBuilding.setText(profileDetails.getBuilding());
                    tieGada.setText(profileDetails.getGada());
                    tieStreet.setText(profileDetails.getStreet());
                    tieBlock.setText(profileDetails.getBlock());
                    tieCity.setText(profileDetails.getCity());
                    tieZipcode.setText(profileDetails.getPostCode());
                    tieState.setText(profileDetails.getState());

                    // The stored country is a code. The loop shows the matching name and the flag
                    // asset named by the lowercase code plus ".png". A later match overwrites an
                    // earlier one, and no match leaves the picker's text as it was.
                    for(AllCountries allCountries: activity.getAllCountries()) {
                        if(allCountries.getCountryCode().equals(profileDetails.getCountry())) {
                            System.out.println("LOG:: Country code all couns: " + allCountries.getCountryCode());
                            System.out.println("LOG:: Country code Profile: " + profileDetails.getCountry());
                            atvCountry.setText(allCountries.getCountryName());
                            ivCoun.setVisibility(View.VISIBLE);

                            ivCoun.setImageBitmap(Constants.getBitmapFromAssetByCountryCode(activity, profileDetails.getCountry().toLowerCase() + ".png"));
                        }
                    }

                    System.out.println("LOG:: Nationality in profile: " + profileDetails.getNationality());
                    System.out.println("LOG:: Pob in profile: " + profileDetails.getPlaceOfBirth());

                    // Nationality is matched by code the same way, showing the name and its flag.
                    for(AllCountries allCountries: activity.getAllCountries()) {
                        if(allCountries.getCountryCode().equals(profileDetails.getNationality())) {
                            System.out.println("LOG:: Nationality code all couns: " + allCountries.getCountryCode());
                            System.out.println("LOG:: Nationality code Profile: " + profileDetails.getNationality());
                            atvNation.setText(allCountries.getCountryName());
                            ivNation.setVisibility(View.VISIBLE);
                            ivNation.setImageBitmap(Constants.getBitmapFromAssetByCountryCode(activity, allCountries.getCountryCode().toLowerCase() + ".png"));
                        }
                    }

                    System.out.println("LOG:: Place of birth: " + profileDetails.getPlaceOfBirth());

                    // Place of birth may be stored as a country name or as a code, so each entry
                    // is tried by exact, case-sensitive name first and then by code; a match sets
                    // the text and flag.
                    for(AllCountries allCountries: activity.getAllCountries()) {
                        if(allCountries.getCountryName().equals(profileDetails.getPlaceOfBirth())) {
                            atvPob.setText(allCountries.getCountryName());
                            ivPob.setVisibility(View.VISIBLE);
                            ivPob.setImageBitmap(Constants.getBitmapFromAssetByCountryCode(activity, allCountries.getCountryCode().toLowerCase() + ".png"));
                        } else {
                            if(allCountries.getCountryCode().equals(profileDetails.getPlaceOfBirth())) {
                                atvPob.setText(allCountries.getCountryName());
                                ivPob.setVisibility(View.VISIBLE);
                                ivPob.setImageBitmap(Constants.getBitmapFromAssetByCountryCode(activity, allCountries.getCountryCode().toLowerCase() + ".png"));
                            }
                        }
                    }

                    // Category "I" keeps individual checked and rlRemit hidden; "P" checks PEP and
                    // shows the block. Any other value leaves the default individual choice from
                    // initUI.
                    if(profileDetails.getRemitterCategory().equals("I")) {
                        rbtnIndi.setChecked(true);
                        rlRemit.setVisibility(View.GONE);
                    } else if(profileDetails.getRemitterCategory().equals("P")) {
                        rbtnPEP.setChecked(true);
                        rlRemit.setVisibility(View.VISIBLE);
                    }

                    // Scope is matched against the literal texts "Local" and "International";
                    // another value leaves both buttons unchecked.
                    if(profileDetails.getPoliticalScope().equals("Local")) {
                        rbtnLocal.setChecked(true);
                    } else if(profileDetails.getPoliticalScope().equals("International")) {
                        rbtnInter.setChecked(true);
                    }

                    System.out.println("LOG:: Rel Pep: " + profileDetails.getRelationshipPEP());
                    System.out.println("LOG:: Rel Pep: " + profileDetails.getPoliticalScope());
                    System.out.println("LOG:: Rel Pep: " + profileDetails.getIsPoliticallyExposed());

                    // "Yes" also reveals the degree choices; "No" hides them together with their
                    // error label.
                    if(profileDetails.getIsPoliticallyExposed().equals("Yes")) {
                        rbtnYes.setChecked(true);
                        llDegRel.setVisibility(View.VISIBLE);
                    } else if(profileDetails.getIsPoliticallyExposed().equals("No")) {
                        rbtnNo.setChecked(true);
                        llDegRel.setVisibility(View.GONE);
                        tvDegRelReq.setVisibility(View.GONE);
                    }

                    // The stored relationship is matched against "Close", "Neutral" and "Distant";
                    // another value leaves all three unchecked.
                    if(profileDetails.getRelationshipPEP().equals("Close")) {
                        rbtnClose.setChecked(true);
                    } else if(profileDetails.getRelationshipPEP().equals("Neutral")) {
                        rbtnNeutralPEP.setChecked(true);
                    } else if(profileDetails.getRelationshipPEP().equals("Distant")) {
                        rbtnDistant.setChecked(true);
                    }

                    tiePEPPos.setText(profileDetails.getPepPosition());

                    // Identity fields are locked here: language, salutation, names, date of birth,
                    // place of birth, nationality and secondary email. Address, resident type,
                    // country, category and PEP answers stay editable, and a dropdown height of
                    // zero keeps the disabled pickers from opening a list.
                    atvPrefLang.setEnabled(false);
                    atvSalutation.setEnabled(false);

                    atvPrefLang.setDropDownHeight(0);
                    atvSalutation.setDropDownHeight(0);

                    tieFirstName.setEnabled(false);
                    tieMiddleName.setEnabled(false);
                    tieLastName.setEnabled(false);
                    tieDOB.setEnabled(false);
                    atvPob.setEnabled(false);
                    atvNation.setEnabled(false);

                    atvPob.setDropDownHeight(0);
                    atvNation.setDropDownHeight(0);

                    tieSecEmail.setEnabled(false);

                    // Only the gender that is not stored is disabled, so the saved choice stays
                    // checked and cannot be switched.
                    if(profileDetails.getGender().equals("M")) {
                        rbtnFemale.setEnabled(false);
                    } else if(profileDetails.getGender().equals("F")) {
                        rbtnMale.setEnabled(false);
                    }

                    // Grey backgrounds mark the locked fields; the editable address wrappers keep
                    // their normal background in this mode.
                    tilPrefLang.setBackgroundResource(R.drawable.rectangular_grey_background);
                    tilSalutation.setBackgroundResource(R.drawable.rectangular_grey_background);
                    tilFirstName.setBackgroundResource(R.drawable.rectangular_grey_background);
                    tilMiddleName.setBackgroundResource(R.drawable.rectangular_grey_background);
                    tilLastName.setBackgroundResource(R.drawable.rectangular_grey_background);
                    tilDOB.setBackgroundResource(R.drawable.rectangular_grey_background);
                    rlpob.setBackgroundResource(R.drawable.rectangular_grey_background);
                    rlNation.setBackgroundResource(R.drawable.rectangular_grey_background);
                    tilSecEmail.setBackgroundResource(R.drawable.rectangular_grey_background);
                }
            }

        }

        rlMain = view.findViewById(R.id.expandableLayout1);
        rlAddress = view.findViewById(R.id.expandableLayout2);
        ivRemitToolip = view.findViewById(R.id.iv_remit_tip);
        ivRelPepTip = view.findViewById(R.id.iv_rel_pep_tip);

        // Remitter-category tooltip: a wrap-content popup whose text is the configuration's
        // tooltip. It is focusable, accepts outside touches and has a transparent background set,
        // so a tap outside it closes it.
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.popup, null);
        final PopupWindow popupWindow = new PopupWindow(
                popupView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView textrec = (TextView) popupView.findViewById(R.id.text);
        ImageView image_arrow_up = (ImageView) popupView.findViewById(R.id.arrow_up);
        ImageView image_arrow_down = (ImageView) popupView.findViewById(R.id.arrow_down);

        textrec.setText(activity.getFieldLengths().getNewAccountSetup().getRemitterCategory().getTooltip());
        // Both arrow images are hidden, so the popup shows only the tooltip text.
        image_arrow_up.setVisibility(View.GONE);
        image_arrow_down.setVisibility(View.GONE);

        ivRemitToolip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the popup window is already visible, dismiss it
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    // Otherwise show it below the tooltip icon
                    popupWindow.showAsDropDown(ivRemitToolip);
                }
            }
        });

        // Second, independent popup for the politically-exposed tooltip, built the same way but
        // with its own window so the two can be toggled separately.
        LayoutInflater layoutInflaterRel = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupViewRel = layoutInflaterRel.inflate(R.layout.popup, null);
        final PopupWindow popupWindowRel = new PopupWindow(
                popupViewRel,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        popupWindowRel.setOutsideTouchable(true);
        popupWindowRel.setFocusable(true);

        popupWindowRel.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView textrecRel = (TextView) popupViewRel.findViewById(R.id.text);
        ImageView image_arrow_upRel = (ImageView) popupViewRel.findViewById(R.id.arrow_up);
        ImageView image_arrow_downRel = (ImageView) popupViewRel.findViewById(R.id.arrow_down);

        textrecRel.setText(activity.getFieldLengths().getNewAccountSetup().getIsPoliticallyExposed().getTooltip());
        image_arrow_upRel.setVisibility(View.GONE);
        image_arrow_downRel.setVisibility(View.GONE);

        ivRelPepTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the popup window is already visible, dismiss it
                if (popupWindowRel != null && popupWindowRel.isShowing()) {
                    popupWindowRel.dismiss();
                } else {
                    // Otherwise show it below the tooltip icon
                    popupWindowRel.showAsDropDown(ivRelPepTip);
                }
            }
        });

        // Starting from false, the first tap hides rlMain and sets iscollapsed; the second tap
        // shows it again and clears the flag.
        btnExapOne.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                System.out.println("LOG:: Collapse: " + iscollapsed);
                if(!iscollapsed) {
                    iscollapsed = true;
                    rlMain.setVisibility(View.GONE);
                } else {
                    iscollapsed = false;
                    rlMain.setVisibility(View.VISIBLE);
                }
            }
        });

        // Same toggle for the address section, using iscollapsedtwo and rlAddress.
        btnExpTwo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                System.out.println("LOG:: Collapse: " + iscollapsed);
                if(!iscollapsedtwo) {
                    iscollapsedtwo = true;
                    rlAddress.setVisibility(View.GONE);
                } else {
                    iscollapsedtwo = false;
                    rlAddress.setVisibility(View.VISIBLE);
                }
            }
        });

        // The list shows the language map's keys, so the chosen label is looked up in that map to
        // get the code kept in prefLan; Next prefers this code over the shown text.
        atvPrefLang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = parent.getItemAtPosition(position).toString();
                prefLan = activity.getAllLangList().get(selectedItem);
                System.out.println("LOG:: Selected item:: " + prefLan);
            }
        });

        // The chosen label is turned into the salutation value through
        // Constants.getValueByKeySalutation and kept in salut; the label itself then sets the
        // gender buttons.
        atvSalutation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = parent.getItemAtPosition(position).toString();
                salut = Constants.getValueByKeySalutation(activity.getSalutationsList(), selectedItem);
                System.out.println("LOG:: Selected item:: " + salut);

                // Keep the gender selection in line with the chosen salutation
                if(selectedItem.equals("Mrs.") || selectedItem.equals("Miss.")) {
                    System.out.println("LOG:: IN miss");
                    rbtnFemale.setChecked(true);
                    rbtnMale.setChecked(false);
                } else if(selectedItem.equals("Mr.")) {
                    System.out.println("LOG:: IN mr");
                    rbtnFemale.setChecked(false);
                    rbtnMale.setChecked(true);
                }
            }
        });

        // For a new user returning to this step, the draft already saved in the activity is shown
        // again, with the picked codes it was saved with.
        if(BaseActivity.getExistingDataModel() == null && activity.getNewUserDataModel() != null && activity.getNewUserDataModel().getPersonalDetails() != null) {
            // Saved codes are turned back into labels. The date was saved in the form produced by
            // Constants.convertDate and is shown again through Constants.convertDateReverse. The
            // condition does not test fromProfile, so when a draft exists it also overwrites the
            // fields set by the profile prefill above.
            atvPrefLang.setText(Constants.getKeyByValue(activity.getAllLangList(), activity.getNewUserDataModel().getPersonalDetails().getPreferredLanguage().toLowerCase()));
            atvSalutation.setText(Constants.getKeyByValueSalutation(activity.getSalutationsList(), activity.getNewUserDataModel().getPersonalDetails().getSalutation()));
            tieFirstName.setText(activity.getNewUserDataModel().getPersonalDetails().getFirstName());
            tieMiddleName.setText(activity.getNewUserDataModel().getPersonalDetails().getMiddleName());
            tieLastName.setText(activity.getNewUserDataModel().getPersonalDetails().getLastName());

            if(activity.getNewUserDataModel().getPersonalDetails().getGender().equals("M")) {
                rbtnMale.setChecked(true);
            } else {
                rbtnFemale.setChecked(true);
            }

            tieDOB.setText(Constants.convertDateReverse(activity.getNewUserDataModel().getPersonalDetails().getDateOfBirth()));
            tieDOB.setOnClickListener(null);
            tieSecEmail.setText("");
            atvResType.setText(Constants.getKeyByValue(activity.getResidentTypesList(), activity.getNewUserDataModel().getPersonalDetails().getResidentType()));
            tieFlat.setText(activity.getNewUserDataModel().getPersonalDetails().getFlat());
            tieFloor.setText(activity.getNewUserDataModel().getPersonalDetails().getFloor());
            tieBuilding.setText(activity.getNewUserDataModel().getPersonalDetails().getBuilding());
            tieGada.setText(activity.getNewUserDataModel().getPersonalDetails().getGada());
            tieStreet.setText(activity.getNewUserDataModel().getPersonalDetails().getStreet());
            tieBlock.setText(activity.getNewUserDataModel().getPersonalDetails().getBlock());
            tieCity.setText(activity.getNewUserDataModel().getPersonalDetails().getCity());
            tieZipcode.setText(activity.getNewUserDataModel().getPersonalDetails().getZipCode());
            tieState.setText(activity.getNewUserDataModel().getPersonalDetails().getState());

            // Country, nationality and place of birth are matched by code only, and no flags are
            // set here; the country code is recovered later in setDatatoSpinner from the displayed
            // name.
            for(AllCountries allCountries: activity.getAllCountries()) {
                if(allCountries.getCountryCode().equals(activity.getNewUserDataModel().getPersonalDetails().getCountry())) {
                    atvCountry.setText(allCountries.getCountryName());
                }
            }

            for(AllCountries allCountries: activity.getAllCountries()) {
                if(allCountries.getCountryCode().equals(activity.getNewUserDataModel().getPersonalDetails().getNationality())) {
                    atvNation.setText(allCountries.getCountryName());
                }
            }

            for(AllCountries allCountries: activity.getAllCountries()) {
                if(allCountries.getCountryCode().equals(activity.getNewUserDataModel().getPersonalDetails().getPlaceOfBirth())) {
                    atvPob.setText(allCountries.getCountryName());
                }
            }

            // Restoring the picked codes lets Next pass its picked-from-list checks without the
            // user picking again; country is the one code not restored here.
            tiePEPPos.setText(activity.getNewUserDataModel().getPersonalDetails().getPepPosition());
            prefLan = activity.getNewUserDataModel().getPersonalDetails().getPreferredLanguage();
            salut = activity.getNewUserDataModel().getPersonalDetails().getSalutation();
            resdType = activity.getNewUserDataModel().getPersonalDetails().getResidentType();
            nationality = activity.getNewUserDataModel().getPersonalDetails().getNationality();
            placeofbirth = activity.getNewUserDataModel().getPersonalDetails().getPlaceOfBirth();

        } else if(BaseActivity.getExistingDataModel() != null) {
            // Existing customer: the fields are filled from the static existing model and then
            // locked, the tooltips are hidden, and Next skips every check and forwards only the
            // email argument.
            tvNonEdit.setVisibility(View.VISIBLE);
            ivRelPepTip.setVisibility(View.GONE);
            ivRemitToolip.setVisibility(View.GONE);

            atvPrefLang.setText(Constants.getKeyByValue(activity.getAllLangList(), BaseActivity.getExistingDataModel().getPreferredLanguage().toLowerCase()));
            atvSalutation.setText(Constants.getKeyByValueSalutation(activity.getSalutationsList(), BaseActivity.getExistingDataModel().getSalutation()));
            tieFirstName.setText(BaseActivity.getExistingDataModel().getFirstName());
            tieMiddleName.setText(BaseActivity.getExistingDataModel().getMiddleName());
            tieLastName.setText(BaseActivity.getExistingDataModel().getLastName());

            if(BaseActivity.getExistingDataModel().getGender().equals("M")) {
                rbtnMale.setChecked(true);
            } else {
                rbtnFemale.setChecked(true);
            }

            // The stored date is shown without conversion, unlike the draft branch, which converts
            // it back for display.
            tieDOB.setText(BaseActivity.getExistingDataModel().getDateOfBirth());
            tieDOB.setOnClickListener(null);
            tieSecEmail.setText("");
            atvResType.setText(Constants.getKeyByValue(activity.getResidentTypesList(), BaseActivity.getExistingDataModel().getResidentType()));
            tieFlat.setText(BaseActivity.getExistingDataModel().getFlat());
            tieFloor.setText(BaseActivity.getExistingDataModel().getFloor());
            tieBuilding.setText(BaseActivity.getExistingDataModel().getBuilding());
            tieGada.setText(BaseActivity.getExistingDataModel().getGada());
            tieStreet.setText(BaseActivity.getExistingDataModel().getStreet());
            tieBlock.setText(BaseActivity.getExistingDataModel().getBlock());
            tieCity.setText(BaseActivity.getExistingDataModel().getCity());
            tieZipcode.setText(BaseActivity.getExistingDataModel().getPostCode());
            tieState.setText(BaseActivity.getExistingDataModel().getState());

            // Country and nationality are matched by code, with flags, exactly as in profile mode.
            for(AllCountries allCountries: activity.getAllCountries()) {
                if(allCountries.getCountryCode().equals(BaseActivity.getExistingDataModel().getCountry())) {
                    atvCountry.setText(allCountries.getCountryName());
                    ivCoun.setVisibility(View.VISIBLE);
                    ivCoun.setImageBitmap(Constants.getBitmapFromAssetByCountryCode(activity, allCountries.getCountryCode().toLowerCase() + ".png"));
                }
            }

            for(AllCountries allCountries: activity.getAllCountries()) {
                if(allCountries.getCountryCode().equals(BaseActivity.getExistingDataModel().getNationality())) {
                    atvNation.setText(allCountries.getCountryName());
                    ivNation.setVisibility(View.VISIBLE);
                    ivNation.setImageBitmap(Constants.getBitmapFromAssetByCountryCode(activity, allCountries.getCountryCode().toLowerCase() + ".png"));
                }
            }

            System.out.println("LOG:: Place of birth in existing: " + BaseActivity.getExistingDataModel().getPlaceOfBirth());

            // The same name-then-code match as in profile mode, but both sides are lowercased, so
            // case differences in the stored place of birth still match.
            for(AllCountries allCountries: activity.getAllCountries()) {
                if(allCountries.getCountryName().toLowerCase().equals(BaseActivity.getExistingDataModel().getPlaceOfBirth().toLowerCase())) {
                    atvPob.setText(allCountries.getCountryName());
                    ivPob.setVisibility(View.VISIBLE);
                    ivPob.setImageBitmap(Constants.getBitmapFromAssetByCountryCode(activity, allCountries.getCountryCode().toLowerCase() + ".png"));
                } else {
                    if(allCountries.getCountryCode().toLowerCase().equals(BaseActivity.getExistingDataModel().getPlaceOfBirth().toLowerCase())) {
                        atvPob.setText(allCountries.getCountryName());
                        ivPob.setVisibility(View.VISIBLE);
                        ivPob.setImageBitmap(Constants.getBitmapFromAssetByCountryCode(activity, allCountries.getCountryCode().toLowerCase() + ".png"));
                    }
                }
            }

            tiePEPPos.setText(BaseActivity.getExistingDataModel().getPepPosition());

            // Every wrapper and country frame is greyed here, including the address fields that
            // profile mode leaves editable.
            tilPrefLang.setBackgroundResource(R.drawable.rectangular_grey_background);
            tilResType.setBackgroundResource(R.drawable.rectangular_grey_background);
            tilSalutation.setBackgroundResource(R.drawable.rectangular_grey_background);
            tilFirstName.setBackgroundResource(R.drawable.rectangular_grey_background);
            tilMiddleName.setBackgroundResource(R.drawable.rectangular_grey_background);
            tilLastName.setBackgroundResource(R.drawable.rectangular_grey_background);
            tilDOB.setBackgroundResource(R.drawable.rectangular_grey_background);
            rlpob.setBackgroundResource(R.drawable.rectangular_grey_background);
            rlNation.setBackgroundResource(R.drawable.rectangular_grey_background);
            tilPEPPos.setBackgroundResource(R.drawable.rectangular_grey_background);
            tilFlat.setBackgroundResource(R.drawable.rectangular_grey_background);
            tilFloor.setBackgroundResource(R.drawable.rectangular_grey_background);
            tilBlock.setBackgroundResource(R.drawable.rectangular_grey_background);
            tilGada.setBackgroundResource(R.drawable.rectangular_grey_background);
            tilStreet.setBackgroundResource(R.drawable.rectangular_grey_background);
            tilBuilding.setBackgroundResource(R.drawable.rectangular_grey_background);
            tilCity.setBackgroundResource(R.drawable.rectangular_grey_background);
            tilState.setBackgroundResource(R.drawable.rectangular_grey_background);
            rlCoun.setBackgroundResource(R.drawable.rectangular_grey_background);
            tilZipcode.setBackgroundResource(R.drawable.rectangular_grey_background);
            tilSecEmail.setBackgroundResource(R.drawable.rectangular_grey_background);

            // Locks the whole form: pickers disabled with zero dropdown height, every input
            // disabled and every radio button disabled.
            atvPrefLang.setEnabled(false);
            atvResType.setEnabled(false);
            atvSalutation.setEnabled(false);

            atvPrefLang.setDropDownHeight(0);
            atvResType.setDropDownHeight(0);
            atvSalutation.setDropDownHeight(0);

            tieFirstName.setEnabled(false);
            tieMiddleName.setEnabled(false);
            tieLastName.setEnabled(false);
            tieDOB.setEnabled(false);
            atvPob.setEnabled(false);
            atvNation.setEnabled(false);
            atvPob.setDropDownHeight(0);
            atvNation.setDropDownHeight(0);
            tiePEPPos.setEnabled(false);
            tieFlat.setEnabled(false);
            tieFloor.setEnabled(false);
            tieBuilding.setEnabled(false);
            tieGada.setEnabled(false);
            tieStreet.setEnabled(false);
            tieBlock.setEnabled(false);
            tieCity.setEnabled(false);
            tieState.setEnabled(false);
            atvCountry.setEnabled(false);
            atvCountry.setDropDownHeight(0);
            tieZipcode.setEnabled(false);
            tieSecEmail.setEnabled(false);
            rbtnMale.setEnabled(false);
            rbtnFemale.setEnabled(false);
            rbtnPEP.setEnabled(false);
            rbtnIndi.setEnabled(false);
            rbtnInter.setEnabled(false);
            rbtnLocal.setEnabled(false);
            rbtnNo.setEnabled(false);
            rbtnYes.setEnabled(false);
            rbtnNeutralPEP.setEnabled(false);
            rbtnDistant.setEnabled(false);
            rbtnClose.setEnabled(false);

            if(BaseActivity.getExistingDataModel().getGender().equals("M")) {
                rbtnFemale.setEnabled(false);
            } else if(BaseActivity.getExistingDataModel().getGender().equals("F")) {
                rbtnMale.setEnabled(false);
            }

            if(BaseActivity.getExistingDataModel().getRemitterCategory().equals("I")) {
                rbtnPEP.setEnabled(false);
            } else if(BaseActivity.getExistingDataModel().getRemitterCategory().equals("P")) {
                rbtnIndi.setEnabled(false);
            }

            if(BaseActivity.getExistingDataModel().getPoliticalScope().equals("Local")) {
                rbtnInter.setEnabled(false);
            } else if(BaseActivity.getExistingDataModel().getPoliticalScope().equals("International")) {
                rbtnLocal.setEnabled(false);
            }

            if(BaseActivity.getExistingDataModel().getRelationshipPEP().equals("Yes")) {
                rbtnNo.setEnabled(false);
            } else if(BaseActivity.getExistingDataModel().getRelationshipPEP().equals("No")) {
                rbtnYes.setEnabled(false);
            }

            if(BaseActivity.getExistingDataModel().getRelationshipPEP().equals("Close")) {
                rbtnNeutralPEP.setEnabled(false);
                rbtnDistant.setEnabled(false);
            } else if(BaseActivity.getExistingDataModel().getRelationshipPEP().equals("Neutral")) {
                rbtnDistant.setEnabled(false);
                rbtnClose.setEnabled(false);
            } else if(BaseActivity.getExistingDataModel().getRelationshipPEP().equals("Distant")) {
                rbtnClose.setEnabled(false);
                rbtnNeutralPEP.setEnabled(false);
            }
        }

        // Picking a country stores its code, which the list model keeps in currencyName, shows the
        // name, and looks for a flag asset named from the code lowercased, with spaces and dots
        // turned into hyphens. Example: "KW" looks up "kw.png"; if there is no such asset the flag
        // is hidden.
        atvCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                String selnation = countryAdapter.getCurrencyName(position).currencyName;
                String selnationcountry = countryAdapter.getCurrencyName(position).countryName;
                atvCountry.setText(selnationcountry);
                country = selnation;
                System.out.println("LOG:: Country code: " + country);
                if(Constants.getBitmapFromAssetByCountryCode(activity, selnation.toLowerCase().replace(" ", "-").replace(".", "-") + ".png") != null) {
                    ivCoun.setVisibility(View.VISIBLE);
                    ivCoun.setImageBitmap(Constants.getBitmapFromAssetByCountryCode(activity, selnation.toLowerCase().replace(" ", "-").replace(".", "-") + ".png"));
                } else {
                    ivCoun.setVisibility(View.GONE);
                }
            }
        });

        // Same as the country picker, but the code goes to nationality and the flag to ivNation.
        atvNation.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                String selnation = countryNationAdapter.getCurrencyName(position).currencyName;
                String selnationcountry = countryNationAdapter.getCurrencyName(position).countryName;
                atvNation.setText(selnationcountry);
                nationality = selnation;
                System.out.println("LOG:: Nationality code: " + nationality);
                if(Constants.getBitmapFromAssetByCountryCode(activity, selnation.toLowerCase().replace(" ", "-").replace(".", "-") + ".png") != null) {
                    ivNation.setVisibility(View.VISIBLE);
                    ivNation.setImageBitmap(Constants.getBitmapFromAssetByCountryCode(activity, selnation.toLowerCase().replace(" ", "-").replace(".", "-") + ".png"));
                } else {
                    ivNation.setVisibility(View.GONE);
                }
            }
        });

        // Same again for place of birth; the chosen code goes to placeofbirth, which Next's
        // picked-from-list check reads.
        atvPob.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                String selnation = countryPobAdapter.getCurrencyName(position).currencyName;
                String selnationcountry = countryPobAdapter.getCurrencyName(position).countryName;
                atvPob.setText(selnationcountry);
                placeofbirth = selnation;
                System.out.println("LOG:: Pob code: " + placeofbirth);
                if(Constants.getBitmapFromAssetByCountryCode(activity, selnation.toLowerCase().replace(" ", "-").replace(".", "-") + ".png") != null) {
                    ivPob.setVisibility(View.VISIBLE);
                    ivPob.setImageBitmap(Constants.getBitmapFromAssetByCountryCode(activity, selnation.toLowerCase().replace(" ", "-").replace(".", "-") + ".png"));
                } else {
                    ivPob.setVisibility(View.GONE);
                }
            }
        });

        // Resident type label to code through the activity's map; an unpicked type makes Next fall
        // back to the shown text.
        atvResType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = parent.getItemAtPosition(position).toString();
                resdType = activity.getResidentTypesList().get(selectedItem);
                System.out.println("LOG:: Selected item:: " + resdType);
            }
        });

        // Checking male hides the gender error label; unchecking changes nothing.
        rbtnMale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isMaleChecked = true;
                    tvGenderType.setVisibility(View.GONE);
                }
            }
        });

        // The female listener hides the gender error label on any change, checked or unchecked.
        rbtnFemale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isFemaleChecked = true;
                }
                tvGenderType.setVisibility(View.GONE);
            }
        });

        System.out.println("LOG:: Locl checked: " + rbtnLocal.isChecked());
        System.out.println("LOG:: Locl checked: " + !rbtnInter.isChecked());



        ivDob = view.findViewById(R.id.iv_dob_date);

        // In profile mode the icon does nothing. Otherwise it opens SelectDateofbirthFragment
        // bound to tieDOB with the arguments "ShowPastDate" and "18", shown on the fragment
        // manager under the tag "DatePicker".
        ivDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(fromProfile) {
                    return;
                }

                if(activity.getNewUserDataModel() != null && activity.getNewUserDataModel().getIdentityDetails() != null && activity.getNewUserDataModel().getIdentityDetails().getIdentityIssueDate() != null) {
                    System.out.println("LOG:: Issue date: " + activity.getNewUserDataModel().getIdentityDetails().getIdentityIssueDate());
                    SelectDateofbirthFragment dialog = new SelectDateofbirthFragment(tieDOB, "ShowPastDate", "18");
                    dialog.show(getFragmentManager(), "DatePicker");
                } else {
                    SelectDateofbirthFragment dialog = new SelectDateofbirthFragment(tieDOB, "ShowPastDate", "18");
                    dialog.show(getFragmentManager(), "DatePicker");
                }
            }
        });

        // On leaving the date of birth field, check the minimum age and verify it against the civil id
        tieDOB.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String dobText = Objects.requireNonNull(tieDOB.getText()).toString();

                    // The value is cleared unless it is exactly 10 characters with none of the
                    // placeholder letters D, M or Y. This catches the untouched placeholder and a
                    // partly typed mask such as "12/MM/YYYY".
                    if(dobText.length() != 10 || "DD/MM/YYYY".equals(dobText) || dobText.contains("M") || dobText.contains("D") || dobText.contains("Y")) {
                        tieDOB.getText().clear();
                    } else {
                        Calendar.getInstance(Locale.US).getTime();

                        System.out.println("LOG:: Year: " + Calendar.getInstance().get(Calendar.YEAR));
                        System.out.println("LOG:: Month: " + Calendar.getInstance().get(Calendar.MONTH));
                        System.out.println("LOG:: Day: " + Calendar.getInstance().get(Calendar.DAY_OF_MONTH));

                        String date = Objects.requireNonNull(tieDOB.getText()).toString();

                        // Split on "/" as day, month and year. Integer.parseInt throws
                        // NumberFormatException if a part is not digits, and nothing in this
                        // listener catches it.
                        String[] dateArray = date.split("/");

                        System.out.println("LOG:: Selected year: " + dateArray[2]);
                        System.out.println("LOG:: Selected month: " + dateArray[1]);
                        System.out.println("LOG:: Selected day: " + dateArray[0]);

                        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                        int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
                        int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                        int selectedYear = Integer.parseInt(dateArray[2]);
                        int selectedMonth = Integer.parseInt(dateArray[1]);
                        int selectedDay = Integer.parseInt(dateArray[0]);

                        // Age is first judged by year difference alone: below 18 is rejected,
                        // including a negative difference for a year in the future. Any difference
                        // above 18 passes without looking at month or day.
                        int diffYears = currentYear - selectedYear;

                        System.out.println("LOG:: Diff years: " + diffYears);

                        if(diffYears < 18) {
                            activity.createAlert(activity, activity.getLanguageContent().getFormValidations().getInvalid() + " " + activity.getLanguageContent().getUserManagement().getNewAccountSetup().getDob());
                            tieDOB.getText().clear();
                        } else {
                            System.out.println("LOG:: Sel month: " + selectedMonth);
                            System.out.println("LOG:: cur month: " + currentMonth);

                            System.out.println("LOG:: Sel day: " + selectedDay);
                            System.out.println("LOG:: cur day: " + currentDay);

                            // At exactly 18 years, a birth month later than the current month
                            // means the 18th birthday has not come yet. Example: current month 6,
                            // selected month 7, year difference 18 gives an alert and clears the
                            // field.
                            if (diffYears == 18 && selectedMonth > currentMonth) {
                                activity.createAlert(activity, activity.getLanguageContent().getFormValidations().getInvalid() + " " + activity.getLanguageContent().getUserManagement().getNewAccountSetup().getDob());
                                tieDOB.getText().clear();
                            } else {
                                System.out.println("LOG:: Month valid");
                            }

                            // Same month at 18 years: the day decides. With current day 10,
                            // selected day 11 is rejected and day 10 passes, so the birthday
                            // itself counts as 18.
                            if (diffYears == 18 && selectedMonth == currentMonth && selectedDay > currentDay) {
                                activity.createAlert(activity, activity.getLanguageContent().getFormValidations().getInvalid() + " " + activity.getLanguageContent().getUserManagement().getNewAccountSetup().getDob());
                                tieDOB.getText().clear();
                            } else {
                                System.out.println("LOG:: Date valid");
                            }

                            System.out.println("LOG:: Valid");
                        }
                    }

                    // After the format and age step comes the identity check. Profile mode sends
                    // the profile identity id, an existing customer is marked verified with no
                    // request, and a new user with a stored identity id sends that id. The date is
                    // converted with Constants.convertDate first, and this part runs even when the
                    // step above has just cleared the field. With none of these cases the flag
                    // keeps its value.
                    if(fromProfile && activity.getProfileDetails() != null && activity.getProfileDetails().getIdentityId() != null) {
                        try {
                            System.out.println("LOG:: Civil id: " + activity.getProfileDetails().getIdentityId());
                            verifyCivilIdDob(activity.getProfileDetails().getIdentityId(), Constants.convertDate(tieDOB.getText().toString()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if(BaseActivity.getExistingDataModel() != null && BaseActivity.getExistingDataModel().getIdentityId() != null) {
                        isCivilIdVerified = true;
                    } else if(BaseActivity.getExistingDataModel() == null && activity.getNewUserDataModel() != null && activity.getNewUserDataModel().getIdentityDetails() != null && activity.getNewUserDataModel().getIdentityDetails().getIdentityId() != null) {
                        if(tieDOB != null && tieDOB.getText() != null && tieDOB.getText().toString() != null) {
                            try {
                                System.out.println("LOG:: Civil id: " + activity.getNewUserDataModel().getIdentityDetails().getIdentityId());
                                if(tieDOB != null && tieDOB.getText() != null && tieDOB.getText().toString() != null) {
                                    verifyCivilIdDob(activity.getNewUserDataModel().getIdentityDetails().getIdentityId(), Constants.convertDate(tieDOB.getText().toString()));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
            }
        });

        // Being focusable in touch mode lets a tap give the icon focus, so a later loss of focus
        // runs this listener. It repeats the verification cases of tieDOB's listener without the
        // format and age checks.
        ivDob.setFocusableInTouchMode(true);
        ivDob.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The verified flag is set only by the branches below or the server result. This
                // is the flag that lets Next pass the check near the end of its chain.
                if (!hasFocus) {

                    System.out.println("LOG:: Civil id: " + tieDOB.getText().toString());

                    if(fromProfile && activity.getProfileDetails() != null && activity.getProfileDetails().getIdentityId() != null) {
                        try {
                            System.out.println("LOG:: Civil id: " + activity.getProfileDetails().getIdentityId());
                            if(tieDOB != null && tieDOB.getText() != null && tieDOB.getText().toString() != null) {
                                verifyCivilIdDob(activity.getProfileDetails().getIdentityId(), Constants.convertDate(tieDOB.getText().toString()));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if(BaseActivity.getExistingDataModel() != null && BaseActivity.getExistingDataModel().getIdentityId() != null) {
                        isCivilIdVerified = true;
                    } else if(BaseActivity.getExistingDataModel() == null && activity.getNewUserDataModel() != null && activity.getNewUserDataModel().getIdentityDetails() != null && activity.getNewUserDataModel().getIdentityDetails().getIdentityId() != null && tieDOB != null && tieDOB.getText() != null && tieDOB.getText().toString() != null) {
                        try {
                            System.out.println("LOG:: Civil id: " + activity.getNewUserDataModel().getIdentityDetails().getIdentityId());
                            if(tieDOB != null && tieDOB.getText() != null && tieDOB.getText().toString() != null) {
                                verifyCivilIdDob(activity.getNewUserDataModel().getIdentityDetails().getIdentityId(), Constants.convertDate(tieDOB.getText().toString()));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });


        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next reads every field as text first. Each check below shows the failing field's
                // label, moves focus to it, raises an alert and returns, so only the first failure
                // is reported.
                String prefLang = Objects.requireNonNull(atvPrefLang.getText()).toString();
                String salutation = Objects.requireNonNull(atvSalutation.getText()).toString();
                String FName = Objects.requireNonNull(tieFirstName.getText()).toString();
                String MName = Objects.requireNonNull(tieMiddleName.getText()).toString();
                String LName = Objects.requireNonNull(tieLastName.getText()).toString();
                String nation = Objects.requireNonNull(atvNation.getText()).toString();
                String dob = Objects.requireNonNull(tieDOB.getText()).toString();
                String pob = Objects.requireNonNull(atvPob.getText()).toString();
                String secEmail = Objects.requireNonNull(tieSecEmail.getText()).toString();
                String resType = atvResType.getText().toString();
                String flat = Objects.requireNonNull(tieFlat.getText()).toString();
                String floor = Objects.requireNonNull(tieFloor.getText()).toString();
                String building = Objects.requireNonNull(tieBuilding.getText()).toString();
                String gada = Objects.requireNonNull(tieGada.getText()).toString();
                String street = Objects.requireNonNull(tieStreet.getText()).toString();
                String block = Objects.requireNonNull(tieBlock.getText()).toString();
                String city = Objects.requireNonNull(tieCity.getText()).toString();
                String state = Objects.requireNonNull(tieState.getText()).toString();
                // This local country holds the shown name and hides the field of the same name;
                // the picked code is read below through PersonalFragment.this.country.
                String country = Objects.requireNonNull(atvCountry.getText()).toString();
                String zip = Objects.requireNonNull(tieZipcode.getText()).toString();
                System.out.println("LOG:: Radio buton id:: " + rbtnMale.isChecked());
                System.out.println("LOG:: Radio buton id:: " + rbtnFemale.isChecked());
                System.out.println("LOG:: Radio buton id:: " + rbtnMale.getText().toString());
                System.out.println("LOG:: Radio buton id:: " + rbtnFemale.getText().toString());
                System.out.println("LOG: Date of birth: " + tieDOB.getText().toString());
                System.out.println("LOG: Existing data model: " + BaseActivity.getExistingDataModel());

                // Every check requires that no existing model is set, so an existing customer
                // falls straight through to the forwarding branch. Order: language, resident type,
                // salutation, the three names, date of birth, place of birth, nationality, then
                // gender.
                if(BaseActivity.getExistingDataModel() == null && isPrefLanReq && "".equals(prefLang)) {
                    tvPrefLang.setVisibility(View.VISIBLE);
                    tvPrefLang.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getPrefLanguage() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    tilPrefLang.requestFocus();
                    activity.createAlert(activity,activity.getLanguageContent().getUserManagement().getNewAccountSetup().getPrefLanguage() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    return;
                } else if(BaseActivity.getExistingDataModel() == null && isResTypeReq && "".equals(resType)) {
                    tvResType.setVisibility(View.VISIBLE);
                    tvResType.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getResidentType() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    tilResType.requestFocus();
                    activity.createAlert(activity,activity.getLanguageContent().getUserManagement().getNewAccountSetup().getResidentType() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    return;
                } else if(BaseActivity.getExistingDataModel() == null && isSalReq && "".equals(salutation)) {
                    tvSalutation.setVisibility(View.VISIBLE);
                    tvSalutation.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getSalutation() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    tilSalutation.requestFocus();
                    activity.createAlert(activity,activity.getLanguageContent().getUserManagement().getNewAccountSetup().getSalutation() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    return;
                } else if(BaseActivity.getExistingDataModel() == null && isFnameReq && "".equals(FName)) {
                    tvFirstName.setVisibility(View.VISIBLE);
                    tvFirstName.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getFirstname() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    tilFirstName.requestFocus();
                    activity.createAlert(activity,activity.getLanguageContent().getUserManagement().getNewAccountSetup().getFirstname() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    return;
                } else if(BaseActivity.getExistingDataModel() == null && isMNameReq && "".equals(MName)) {
                    tvMidName.setVisibility(View.VISIBLE);
                    tvMidName.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getMiddlename() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    tilMiddleName.requestFocus();
                    activity.createAlert(activity, activity.getLanguageContent().getUserManagement().getNewAccountSetup().getMiddlename() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    return;
                } else if(BaseActivity.getExistingDataModel() == null && isLnameReq && "".equals(LName)) {
                    tvLastName.setVisibility(View.VISIBLE);
                    tvLastName.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getLastname() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    tilLastName.requestFocus();
                    activity.createAlert(activity, activity.getLanguageContent().getUserManagement().getNewAccountSetup().getLastname() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    return;
                } else if(BaseActivity.getExistingDataModel() == null && isDobReq && dob.length() == 10 && (dob.contains("M") || dob.contains("D")|| dob.contains("Y"))) {
                    tvDob.setVisibility(View.VISIBLE);
                    tvDob.setText(activity.getLanguageContent().getFormValidations().getInvalid() + " " + activity.getLanguageContent().getUserManagement().getNewAccountSetup().getDob());
                    tilDOB.requestFocus();
                    activity.createAlert(activity, activity.getLanguageContent().getFormValidations().getInvalid() + " " + activity.getLanguageContent().getUserManagement().getNewAccountSetup().getDob());
                    return;
                } else if(BaseActivity.getExistingDataModel() == null && isDobReq && "".equals(dob)) {
                    tvDob.setVisibility(View.VISIBLE);
                    tvDob.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getDob() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    tilDOB.requestFocus();
                    activity.createAlert(activity, activity.getLanguageContent().getUserManagement().getNewAccountSetup().getDob() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    return;
                } else if(BaseActivity.getExistingDataModel() == null && isPobReq && "".equals(pob)) {
                    tvPob.setVisibility(View.VISIBLE);
                    tvPob.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getBirthplace() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    tilPOB.requestFocus();
                    activity.createAlert(activity, activity.getLanguageContent().getUserManagement().getNewAccountSetup().getBirthplace() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    return;
                } else if(BaseActivity.getExistingDataModel() == null && !fromProfile && isPobReq && placeofbirth == null) {
                    tvPob.setVisibility(View.VISIBLE);
                    tvPob.setText(activity.getLanguageContent().getFormValidations().getInvalid() + " " + activity.getLanguageContent().getUserManagement().getNewAccountSetup().getBirthplace());
                    tilPOB.requestFocus();
                    activity.createAlert(activity, activity.getLanguageContent().getFormValidations().getInvalid() + " " + activity.getLanguageContent().getUserManagement().getNewAccountSetup().getBirthplace());
                    return;
                } else if(BaseActivity.getExistingDataModel() == null && isNatReq && "".equals(nation)) {
                    tvNation.setVisibility(View.VISIBLE);
                    tvNation.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getNationality() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    tilNation.requestFocus();
                    activity.createAlert(activity, activity.getLanguageContent().getUserManagement().getNewAccountSetup().getNationality() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    return;
                } else if(BaseActivity.getExistingDataModel() == null && !fromProfile && isNatReq && nationality == null) {
                    tvNation.setVisibility(View.VISIBLE);
                    tvNation.setText(activity.getLanguageContent().getFormValidations().getInvalid() + " " + activity.getLanguageContent().getUserManagement().getNewAccountSetup().getNationality());
                    tilNation.requestFocus();
                    activity.createAlert(activity, activity.getLanguageContent().getFormValidations().getInvalid() + " " + activity.getLanguageContent().getUserManagement().getNewAccountSetup().getNationality());
                    return;
                } else if(BaseActivity.getExistingDataModel() == null && isGenReq && !rbtnMale.isChecked() && !rbtnFemale.isChecked()) {
                    tvGenderType.setVisibility(View.VISIBLE);
                    tvGenderType.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getGender() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    rgGender.requestFocus();
                    activity.createAlert(activity, activity.getLanguageContent().getUserManagement().getNewAccountSetup().getGender() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    return;
                }

                // A politically exposed remitter must give a position; this is checked before the
                // scope and relative questions.
                if(BaseActivity.getExistingDataModel() == null && rbtnPEP.isChecked()) {
                    if("".equals(Objects.requireNonNull(tiePEPPos.getText()).toString())) {
                        tvPEPReq.setVisibility(View.VISIBLE);
                        tvPEPReq.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getPepPosition() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                        tilPEPPos.requestFocus();
                        activity.createAlert(activity, activity.getLanguageContent().getUserManagement().getNewAccountSetup().getPepPosition() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                        return;
                    }
                }

                // PEP answers in order: a scope must be chosen, then Yes or No, and only after Yes
                // a degree of relationship. Individual remitters skip all three.
                if(BaseActivity.getExistingDataModel() == null && rbtnPEP.isChecked() && !rbtnLocal.isChecked() && !rbtnInter.isChecked()) {
                    tvPolScopeReq.setVisibility(View.VISIBLE);
                    tvPolScopeReq.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getPepLocalORInternational() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    rbtnPEP.requestFocus();
                    activity.createAlert(activity, activity.getLanguageContent().getUserManagement().getNewAccountSetup().getPepLocalORInternational() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    return;
                } else if(BaseActivity.getExistingDataModel() == null && rbtnPEP.isChecked() && !rbtnYes.isChecked() && !rbtnNo.isChecked()) {
                    tvRelPEPReq.setVisibility(View.VISIBLE);
                    tvRelPEPReq.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getPepRelative() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    rbtnYes.requestFocus();
                    activity.createAlert(activity, activity.getLanguageContent().getUserManagement().getNewAccountSetup().getPepRelative() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    return;
                } else if(BaseActivity.getExistingDataModel() == null && rbtnPEP.isChecked() && rbtnYes.isChecked() && !rbtnNeutralPEP.isChecked() && !rbtnClose.isChecked() && !rbtnDistant.isChecked()) {
                    tvDegRelReq.setVisibility(View.VISIBLE);
                    tvDegRelReq.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getPepDegreeOfRelationship() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    rgDegRel.requestFocus();
                    activity.createAlert(activity, activity.getLanguageContent().getUserManagement().getNewAccountSetup().getPepDegreeOfRelationship() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    return;
                } else if(BaseActivity.getExistingDataModel() == null && isFlatReq && "".equals(flat)) {
                    tvFlat.setVisibility(View.VISIBLE);
                    tvFlat.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getFlat() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    tilFlat.requestFocus();
                    activity.createAlert(activity, activity.getLanguageContent().getUserManagement().getNewAccountSetup().getFlat() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    return;
                } else if(BaseActivity.getExistingDataModel() == null && isFloorReq && "".equals(floor)) {
                    tvFloor.setVisibility(View.VISIBLE);
                    tvFloor.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getFloor() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    tilFloor.requestFocus();
                    activity.createAlert(activity, activity.getLanguageContent().getUserManagement().getNewAccountSetup().getFloor() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    return;
                } else if(BaseActivity.getExistingDataModel() == null && isBuilReq && "".equals(building)) {
                    tvBuilding.setVisibility(View.VISIBLE);
                    tvBuilding.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getBuilding() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    tilBuilding.requestFocus();
                    activity.createAlert(activity, activity.getLanguageContent().getUserManagement().getNewAccountSetup().getBuilding() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    return;
                } else if(BaseActivity.getExistingDataModel() == null && isGadaReq && "".equals(gada)) {
                    tvGada.setVisibility(View.VISIBLE);
                    tvGada.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getGada() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    tilGada.requestFocus();
                    activity.createAlert(activity, activity.getLanguageContent().getUserManagement().getNewAccountSetup().getGada() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    return;
                } else if(BaseActivity.getExistingDataModel() == null && isStreetReq && "".equals(street)) {
                    tvStreet.setVisibility(View.VISIBLE);
                    tvStreet.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getStreet() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    tilStreet.requestFocus();
                    activity.createAlert(activity, activity.getLanguageContent().getUserManagement().getNewAccountSetup().getStreet() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    return;
                } else if(BaseActivity.getExistingDataModel() == null && isBlockReq && "".equals(block)) {
                    tvBlock.setVisibility(View.VISIBLE);
                    tvBlock.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getBlock() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    tilBlock.requestFocus();
                    activity.createAlert(activity, activity.getLanguageContent().getUserManagement().getNewAccountSetup().getBlock() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    return;
                } else if(BaseActivity.getExistingDataModel() == null && isCityReq && "".equals(city)) {
                    tvCity.setVisibility(View.VISIBLE);
                    tvCity.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getAreaCity() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    tilCity.requestFocus();
                    activity.createAlert(activity, activity.getLanguageContent().getUserManagement().getNewAccountSetup().getAreaCity() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    return;
                } else if(BaseActivity.getExistingDataModel() == null && isStateReq && "".equals(state)) {
                    tvState.setVisibility(View.VISIBLE);
                    tvState.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getState() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    tilState.requestFocus();
                    activity.createAlert(activity, activity.getLanguageContent().getUserManagement().getNewAccountSetup().getState() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    return;
                } else if(BaseActivity.getExistingDataModel() == null && isCounReq && "".equals(country)) {
                    tvCountry.setVisibility(View.VISIBLE);
                    tvCountry.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getCountryCode() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    tilCountry.requestFocus();
                    activity.createAlert(activity, activity.getLanguageContent().getUserManagement().getNewAccountSetup().getCountryCode() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    return;
                } else if(BaseActivity.getExistingDataModel() == null && !fromProfile && isCounReq && PersonalFragment.this.country == null) {
                    tvCountry.setVisibility(View.VISIBLE);
                    tvCountry.setText(activity.getLanguageContent().getFormValidations().getInvalid() + " " + activity.getLanguageContent().getUserManagement().getNewAccountSetup().getCountryCode());
                    tilCountry.requestFocus();
                    activity.createAlert(activity, activity.getLanguageContent().getFormValidations().getInvalid() + " " + activity.getLanguageContent().getUserManagement().getNewAccountSetup().getCountryCode());
                    return;
                } else if(BaseActivity.getExistingDataModel() == null && isZipReq && "".equals(zip)) {
                    tvZipcode.setVisibility(View.VISIBLE);
                    tvZipcode.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getZipCode() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    tilZipcode.requestFocus();
                    activity.createAlert(activity, activity.getLanguageContent().getUserManagement().getNewAccountSetup().getZipCode() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    return;
                } else if(BaseActivity.getExistingDataModel() == null && !fromProfile && isSecEmailReq && "".equals(secEmail)) {
                    tvSecEmail.setVisibility(View.VISIBLE);
                    tvSecEmail.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getSecondaryEmail() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    tilSecEmail.requestFocus();
                    activity.createAlert(activity, activity.getLanguageContent().getUserManagement().getNewAccountSetup().getSecondaryEmail() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    return;
                } else if(BaseActivity.getExistingDataModel() == null && !"".equals(secEmail) && Constants.isInvalidEmail(secEmail)) {
                    tvSecEmail.setVisibility(View.VISIBLE);
                    tvSecEmail.setText(activity.getLanguageContent().getFormValidations().getInvalid() + " " + activity.getLanguageContent().getUserManagement().getNewAccountSetup().getEmail());
                    tilSecEmail.requestFocus();
                    activity.createAlert(activity, activity.getLanguageContent().getFormValidations().getInvalid() + " " + activity.getLanguageContent().getUserManagement().getNewAccountSetup().getEmail());
                    return;
                } else if(BaseActivity.getExistingDataModel() == null && atvSalutation.getText().toString().equals("Mr.") && rbtnFemale.isChecked()) {
                    tilSalutation.requestFocus();
                    tvSalutation.setText(activity.getLanguageContent().getApiMessageCodes().getR489());
                    activity.createAlert(activity, activity.getLanguageContent().getApiMessageCodes().getR489());
                    return;
                } else if(BaseActivity.getExistingDataModel() == null && (atvSalutation.getText().toString().equals("Mrs.") || atvSalutation.getText().toString().equals("Miss.")) && rbtnMale.isChecked()) {
                    tvSalutation.setVisibility(View.VISIBLE);
                    tvSalutation.requestFocus();
                    tvSalutation.setText(activity.getLanguageContent().getApiMessageCodes().getR489());
                    activity.createAlert(activity, activity.getLanguageContent().getApiMessageCodes().getR489());
                    return;
                }else if(!isCivilIdVerified && BaseActivity.getExistingDataModel() == null && activity.getProfileDetails() == null) {
                    tvDob.setVisibility(View.VISIBLE);
                    return;
                }
                else if(BaseActivity.getExistingDataModel() != null) {

                    // Existing customer: only the email argument is forwarded, in a new
                    // NewUserDataModel that replaces the activity's. The fragment class name
                    // serves as both tag and back-stack name, so Back on the next screen returns
                    // here.
                    PersonalDetails personalDetails = new PersonalDetails();
                    personalDetails.setEmail(emailArg);

                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    NewUserDataModel newUserDataModel = new NewUserDataModel();
                    newUserDataModel.setPersonalDetails(personalDetails);
                    activity.setNewUserDataModel(newUserDataModel);
                    ft.replace(R.id.frag_container, new EmploymentFragment(), getClass().getSimpleName()).addToBackStack(
                            getClass().getSimpleName());
                    ft.commit();
                    TabLayoutActivity.scrollToTop();

                }
                else if(!fromProfile) {
                    // New user: the fields go into a fresh PersonalDetails. For language, resident
                    // type and salutation the picked code is preferred, and when none was picked
                    // the shown label is saved in its place.
                    PersonalDetails personalDetails = new PersonalDetails();

                    if(prefLan != null) {
                        personalDetails.setPreferredLanguage(prefLan);
                    } else {
                        personalDetails.setPreferredLanguage(atvPrefLang.getText().toString());
                    }

                    if(resdType != null) {
                        personalDetails.setResidentType(resdType);
                    } else {
                        personalDetails.setResidentType(atvResType.getText().toString());
                    }

                    if(salut != null) {
                        personalDetails.setSalutation(salut);
                    } else {
                        personalDetails.setSalutation(atvSalutation.getText().toString());
                    }

                    personalDetails.setFirstName(FName);
                    personalDetails.setMiddleName(Objects.requireNonNull(tieMiddleName.getText()).toString());
                    personalDetails.setLastName(LName);
                    // When the date is not required an empty string is saved even if a date was
                    // typed. Otherwise the shown day/month/year goes through
                    // Constants.convertDate, the form the draft restore turns back with
                    // convertDateReverse.
                    if(!isDobReq) {
                        personalDetails.setDateOfBirth("");
                    } else {
                        personalDetails.setDateOfBirth(
                                Constants.convertDate(dob));
                    }

                    // An unpicked place of birth or nationality is saved as an empty string; when
                    // either is required, the checks above have already stopped this case.
                    if(placeofbirth != null) {
                        personalDetails.setPlaceOfBirth(placeofbirth);
                    } else {
                        personalDetails.setPlaceOfBirth("");
                    }

                    if(nationality != null) {
                        personalDetails.setNationality(nationality);
                    } else {
                        personalDetails.setNationality("");
                    }

                    personalDetails.setFlat(flat);
                    personalDetails.setFloor(floor);
                    personalDetails.setBuilding(building);
                    personalDetails.setGada(gada);
                    personalDetails.setStreet(street);
                    personalDetails.setBlock(block);
                    personalDetails.setCity(city);
                    personalDetails.setState(state);

                    // An unpicked country falls back to "KW", the same code setDatatoSpinner
                    // assigns when it prefills "KUWAIT".
                    if(PersonalFragment.this.country != null) {
                        personalDetails.setCountry(PersonalFragment.this.country);
                    } else {
                        personalDetails.setCountry("KW");
                    }

                    // The zip code, middle name and secondary email are read again from their
                    // inputs rather than from the values captured at the top of the handler.
                    personalDetails.setZipCode(Objects.requireNonNull(tieZipcode.getText()).toString());
                    personalDetails.setMobile(mobileArg);
                    personalDetails.setTelephone(telephoneArg);
                    personalDetails.setEmail(emailArg);
                    personalDetails.setSecondaryEmail(secEmail);

                    // Gender, category, scope and relationship are saved as the map value for the
                    // checked button's label. setTexttoLabels set those labels from the maps'
                    // keys, so the lookups find an entry.
                    if (rbtnMale.isChecked()) {
                        personalDetails.setGender(activity.getGenderTypes().get(rbtnMale.getText().toString()));
                    } else if (rbtnFemale.isChecked()) {
                        personalDetails.setGender(activity.getGenderTypes().get(rbtnFemale.getText().toString()));
                    } else {
                        personalDetails.setGender("");
                    }

                    // An individual clears every PEP answer and records isPoliticallyExposed as
                    // "false", while a PEP records "Yes" or "No" in the same field.
                    if(rbtnIndi.isChecked()) {
                        personalDetails.setRemitterCategory(activity.getRemitCatList().get(rbtnIndi.getText().toString()));
                        personalDetails.setPepPosition("");
                        personalDetails.setPoliticalScope("");
                        personalDetails.setIsPoliticallyExposed("false");
                        personalDetails.setRelationshipPEP("");
                    } else if(rbtnPEP.isChecked()) {
                        personalDetails.setRemitterCategory(activity.getRemitCatList().get(rbtnPEP.getText().toString()));
                        personalDetails.setPepPosition(Objects.requireNonNull(tiePEPPos.getText()).toString());
                        if(rbtnLocal.isChecked()) {
                            personalDetails.setPoliticalScope(activity.getPoliticalScopes().get(rbtnLocal.getText().toString()));
                        } else if(rbtnInter.isChecked()) {
                            personalDetails.setPoliticalScope(activity.getPoliticalScopes().get(rbtnInter.getText().toString()));
                        } else {
                            personalDetails.setPoliticalScope("");
                        }

                        if(rbtnYes.isChecked()) {
                            personalDetails.setIsPoliticallyExposed("Yes");
                        } else {
                            personalDetails.setIsPoliticallyExposed("No");
                        }

                        if(rbtnClose.isChecked()) {
                            personalDetails.setRelationshipPEP(activity.getPepRelationships().get(rbtnClose.getText().toString()));
                        } else if(rbtnDistant.isChecked()) {
                            personalDetails.setRelationshipPEP(activity.getPepRelationships().get(rbtnDistant.getText().toString()));
                        } else if(rbtnNeutralPEP.isChecked()) {
                            personalDetails.setRelationshipPEP(activity.getPepRelationships().get(rbtnNeutralPEP.getText().toString()));
                        } else {
                            personalDetails.setRelationshipPEP("");
                        }
                    } else {
                        personalDetails.setRemitterCategory("");
                        personalDetails.setPepPosition("");
                        personalDetails.setPoliticalScope("");
                        personalDetails.setIsPoliticallyExposed("false");
                        personalDetails.setRelationshipPEP("");
                    }

                    personalDetails.setSecondaryEmail(Objects.requireNonNull(tieSecEmail.getText()).toString());

                    // The activity must already hold a NewUserDataModel or this throws
                    // NullPointerException; only its personal details are replaced, and the model
                    // object itself is kept.
                    activity.getNewUserDataModel().setPersonalDetails(personalDetails);

                    // Moves on to EmploymentFragment with this class name as tag and back-stack
                    // entry, then scrolls the tab layout back to the top.
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.replace(R.id.frag_container, new EmploymentFragment(), getClass().getSimpleName()).addToBackStack(
                            getClass().getSimpleName());
                    ft.commit();

                    if(!fromProfile) {
                        TabLayoutActivity.scrollToTop();
                    }

                } else {
                    // Profile edit: builds an UpdateProfile from names, address, gender, category
                    // and PEP answers, resident type, salutation and country. Date of birth,
                    // nationality, place of birth, language and email are not part of it.
                    UpdateProfile updateProfile = new UpdateProfile();
                    updateProfile.setFirstName(FName);
                    updateProfile.setMiddleName(MName);
                    updateProfile.setLastName(LName);

                    updateProfile.setFlat(flat);
                    updateProfile.setFloor(floor);
                    updateProfile.setBuilding(building);
                    updateProfile.setGada(gada);
                    updateProfile.setStreet(street);
                    updateProfile.setBlock(block);
                    updateProfile.setCity(city);

                    updateProfile.setZipCode(zip);

                    updateProfile.setState(state);

                    if (rbtnMale.isChecked()) {
                        updateProfile.setGender(activity.getGenderTypes().get(rbtnMale.getText().toString()));
                    } else if (rbtnFemale.isChecked()) {
                        updateProfile.setGender(activity.getGenderTypes().get(rbtnFemale.getText().toString()));
                    } else {
                        updateProfile.setGender("");
                    }

                    if(rbtnIndi.isChecked()) {
                        updateProfile.setRemitterCategory(activity.getRemitCatList().get(rbtnIndi.getText().toString()));
                        updateProfile.setPepPosition("");
                        updateProfile.setPoliticalScope("");
                        updateProfile.setIsPoliticallyExposed("false");
                        updateProfile.setRelationshipPEP("");
                    } else if(rbtnPEP.isChecked()) {
                        updateProfile.setRemitterCategory(activity.getRemitCatList().get(rbtnPEP.getText().toString()));
                        updateProfile.setPepPosition(Objects.requireNonNull(tiePEPPos.getText()).toString());
                        if(rbtnLocal.isChecked()) {
                            updateProfile.setPoliticalScope(activity.getPoliticalScopes().get(rbtnLocal.getText().toString()));
                        } else if(rbtnInter.isChecked()) {
                            updateProfile.setPoliticalScope(activity.getPoliticalScopes().get(rbtnInter.getText().toString()));
                        } else {
                            updateProfile.setPoliticalScope("");
                        }

                        if(rbtnYes.isChecked()) {
                            updateProfile.setIsPoliticallyExposed("Yes");
                        } else {
                            updateProfile.setIsPoliticallyExposed("No");
                        }

                        if(rbtnClose.isChecked()) {
                            updateProfile.setRelationshipPEP(activity.getPepRelationships().get(rbtnClose.getText().toString()));
                        } else if(rbtnDistant.isChecked()) {
                            updateProfile.setRelationshipPEP(activity.getPepRelationships().get(rbtnDistant.getText().toString()));
                        } else if(rbtnNeutralPEP.isChecked()) {
                            updateProfile.setRelationshipPEP(activity.getPepRelationships().get(rbtnNeutralPEP.getText().toString()));
                        } else {
                            updateProfile.setRelationshipPEP("");
                        }
                    } else {
                        updateProfile.setRemitterCategory("");
                        updateProfile.setPepPosition("");
                        updateProfile.setPoliticalScope("");
                        updateProfile.setIsPoliticallyExposed("false");
                        updateProfile.setRelationshipPEP("");
                    }

                    // Without a picked resident type the shown label is mapped to its code;
                    // salutation is likewise mapped from its label when salut is null.
                    if(resdType != null) {
                        updateProfile.setResidentType(resdType);
                    } else {
                        updateProfile.setResidentType(activity.getResidentTypesList().get(atvResType.getText().toString()));
                    }

                    if(salut != null) {
                        updateProfile.setSalutation(salut);
                    } else {
                        updateProfile.setSalutation(Constants.getValueByKeySalutation(activity.getSalutationsList(), atvSalutation.getText().toString()));
                    }

                    // The country code is found by exact name match over all countries; a later
                    // match overwrites an earlier one, and no match leaves the country unset.
                    for(AllCountries allCountries: activity.getAllCountries()) {
                        if(atvCountry.getText().toString().equals(allCountries.getCountryName())) {
                            updateProfile.setCountry(allCountries.getCountryCode());
                        }
                    }

                    // The update is stored on the activity rather than sent from here;
                    // EmploymentFragment gets the EditProfile argument so it carries on in profile
                    // mode.
                    activity.setUpdateProfile(updateProfile);

                    FragmentTransaction ft = getFragmentManager().beginTransaction();

                    Bundle args = new Bundle();
                    args.putString("EditProfile", "EditProfile");

                    EmploymentFragment employmentFragment = new EmploymentFragment();
                    employmentFragment.setArguments(args);

                    ft.replace(R.id.frag_container, employmentFragment, getClass().getSimpleName()).addToBackStack(
                            getClass().getSimpleName());
                    ft.commit();
                }
            }
        });

        // These starred hints are replaced when setTexttoLabels runs after initUI and sets the
        // hints from language content.
        tilFirstName.setHint(getResources().getString(R.string.first_name) + " *");
        tilLastName.setHint(getResources().getString(R.string.last_name) + " *");
        atvCountry.setHint("");

        // Live watchers for every mode except existing customer. They are added after all prefill,
        // so the prefilled text does not trigger them; each Constants helper receives the field,
        // its error label and the message to use.
        if(BaseActivity.getExistingDataModel() == null) {
            Constants.setTextWatcherAutoComplete(atvPrefLang, tvPrefLang, activity.getLanguageContent().getUserManagement().getNewAccountSetup().getPrefLanguage() + " " + activity.getLanguageContent().getFormValidations().getRequired());
            Constants.setTextWatcherAutoComplete(atvSalutation, tvSalutation, activity.getLanguageContent().getUserManagement().getNewAccountSetup().getSalutation() + " " + activity.getLanguageContent().getFormValidations().getRequired());
            Constants.setTextWatcherEditText(tieFirstName, tvFirstName, activity.getLanguageContent().getUserManagement().getNewAccountSetup().getFirstname() + " " + activity.getLanguageContent().getFormValidations().getRequired());
            Constants.setTextWatcherEditText(tieLastName, tvLastName, activity.getLanguageContent().getUserManagement().getNewAccountSetup().getLastname() + " " + activity.getLanguageContent().getFormValidations().getRequired());
            Constants.setTextWatcherEditText(tieDOB, tvDob, activity.getLanguageContent().getUserManagement().getNewAccountSetup().getDob() + " " + activity.getLanguageContent().getFormValidations().getRequired());
            Constants.setTextWatcherAutoComplete(atvResType, tvResType, activity.getLanguageContent().getUserManagement().getNewAccountSetup().getResidentType() + " " + activity.getLanguageContent().getFormValidations().getRequired());
            Constants.setTextWatcherEditText(tieFlat, tvFlat, activity.getLanguageContent().getUserManagement().getNewAccountSetup().getFlat() + " " + activity.getLanguageContent().getFormValidations().getRequired());
            Constants.setTextWatcherEditText(tieFloor, tvFloor, activity.getLanguageContent().getUserManagement().getNewAccountSetup().getFloor() + " " + activity.getLanguageContent().getFormValidations().getRequired());
            Constants.setTextWatcherEditText(tieBuilding, tvBuilding, activity.getLanguageContent().getUserManagement().getNewAccountSetup().getBuilding() + " " + activity.getLanguageContent().getFormValidations().getRequired());
            Constants.setTextWatcherEditText(tieGada, tvGada, activity.getLanguageContent().getUserManagement().getNewAccountSetup().getGada() + " " + activity.getLanguageContent().getFormValidations().getRequired());
            Constants.setTextWatcherEditText(tieStreet, tvStreet, activity.getLanguageContent().getUserManagement().getNewAccountSetup().getStreet() + " " + activity.getLanguageContent().getFormValidations().getRequired());
            Constants.setTextWatcherEditText(tieBlock, tvBlock, activity.getLanguageContent().getUserManagement().getNewAccountSetup().getBlock() + " " + activity.getLanguageContent().getFormValidations().getRequired());
            Constants.setTextWatcherEditText(tieCity, tvCity, activity.getLanguageContent().getUserManagement().getNewAccountSetup().getAreaCity() + " " + activity.getLanguageContent().getFormValidations().getRequired());
            Constants.setTextWatcherAutoComplete(atvCountry, tvCountry, activity.getLanguageContent().getUserManagement().getNewAccountSetup().getCountryCode() + " " + activity.getLanguageContent().getFormValidations().getRequired());
            Constants.setTextWatcherAutoComplete(atvNation, tvNation, activity.getLanguageContent().getUserManagement().getNewAccountSetup().getNationality() + " " + activity.getLanguageContent().getFormValidations().getRequired());
            Constants.setTextWatcherAutoComplete(atvPob, tvPob, activity.getLanguageContent().getUserManagement().getNewAccountSetup().getBirthplace() + " " + activity.getLanguageContent().getFormValidations().getRequired());
        }

        // Pops one entry when the back stack is not empty; with an empty stack the tap does
        // nothing.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("LOG:: Back pressed");

                int count = getFragmentManager().getBackStackEntryCount();

                System.out.println("LOG:: Count:: " + count);

                if (count > 0) {
                    getFragmentManager().popBackStack();
                }
            }
        });

        // Not focusable, so a single tap in touch mode fires a click instead of first taking
        // focus; the clicks go to onClick, which toggles rlRemit.
        rbtnIndi.setFocusable(false);
        rbtnIndi.setFocusableInTouchMode(false);
        rbtnPEP.setFocusable(false);
        rbtnPEP.setFocusableInTouchMode(false);
        rbtnIndi.setOnClickListener(this);
        rbtnPEP.setOnClickListener(this);

        // Checking Yes shows the degree block; checking No hides it together with its error label.
        rgDegRel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                RadioButton radioButton = group.findViewById(checkedId);

                System.out.println("LOG:: Radio button:: " + radioButton);
                System.out.println("LOG:: Radio button:: " + radioButton.getText());
                if(checkedId == R.id.rbYes) {
                    llDegRel.setVisibility(View.VISIBLE);
                } else if(checkedId == R.id.rbNo) {
                    llDegRel.setVisibility(View.GONE);
                    tvDegRelReq.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Sends the civil ID and DOB to the server and shows the returned status message
     * when they do not match.
     *
     * @param civilID     civil ID entered by the user
     * @param dateOfBirth date of birth entered by the user
     * @throws JSONException if the request body cannot be built
     */
    private void verifyCivilIdDob(String civilID, String dateOfBirth) throws JSONException {

        // Builds a JSON body with the keys civilID and dateOfBirth, posts it through
        // verifyDobCivilID and returns at once. The result arrives later on the callback, so a
        // Next press in between still sees the earlier flag.
        LanguageApi userInterface = Constants.getUserInterface();
        JSONObject mainObject = new JSONObject();
        mainObject.put("civilID", civilID);
        mainObject.put("dateOfBirth", dateOfBirth);

        Call<String> call = userInterface.verifyDobCivilID(mainObject.toString());

        System.out.println("LOG:: Param string: " + mainObject.toString());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                System.out.println("LOG:: Response: " + response.body());
                // A null body leaves the flag as it was. The body must hold statusMessage and
                // status; a missing key throws JSONException, which is caught and also leaves the
                // flag unchanged.
                if (response.body() != null) {
                    try {
                        JSONObject object = new JSONObject(response.body());
                        String statusMessage = object.getString("statusMessage");
                        boolean retVal = object.getBoolean("status");
                        System.out.println("LOG:: Status message: " + retVal);
                        // A false status puts the returned message under the date and clears the
                        // flag; a true status sets the flag and hides the label.
                        if (!retVal) {
                            isCivilIdVerified = false;
                            tvDob.setVisibility(View.VISIBLE);
                            tvDob.setText(statusMessage);
                        } else {
                            isCivilIdVerified = true;
                            tvDob.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A transport failure counts as unverified and raises an alert with the
                // no-connection string.
                isCivilIdVerified = false;
                activity.createAlert(activity, activity.getString(R.string.no_internet_connection));
            }
        });

    }

    /**
     * Sets text to label according to the selected language.
     */
    private void setTexttoLabels() {

        //Header
        tvPersonalDetails.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getLblHeader2());
        // Nonedit
        tvNonEdit.setText(activity.getLanguageContent().getCommon().getFieldsNonedit());

        // Each error label gets the plain required text as a default; Next overwrites it with a
        // field-specific message when that field fails.
        tvPrefLang.setText(activity.getLanguageContent().getFormValidations().getRequired());
        tvSalutation.setText(activity.getLanguageContent().getFormValidations().getRequired());
        tvFirstName.setText(activity.getLanguageContent().getFormValidations().getRequired());
        tvMidName.setText(activity.getLanguageContent().getFormValidations().getRequired());
        tvLastName.setText(activity.getLanguageContent().getFormValidations().getRequired());
        tvGenderType.setText(activity.getLanguageContent().getFormValidations().getRequired());
        tvNation.setText(activity.getLanguageContent().getFormValidations().getRequired());
        tvDob.setText(activity.getLanguageContent().getFormValidations().getRequired());
        tvPob.setText(activity.getLanguageContent().getFormValidations().getRequired());
        tvSecEmail.setText(activity.getLanguageContent().getFormValidations().getRequired());
        tvResType.setText(activity.getLanguageContent().getFormValidations().getRequired());
        tvFlat.setText(activity.getLanguageContent().getFormValidations().getRequired());
        tvFloor.setText(activity.getLanguageContent().getFormValidations().getRequired());
        tvBuilding.setText(activity.getLanguageContent().getFormValidations().getRequired());
        tvGada.setText(activity.getLanguageContent().getFormValidations().getRequired());
        tvStreet.setText(activity.getLanguageContent().getFormValidations().getRequired());
        tvBlock.setText(activity.getLanguageContent().getFormValidations().getRequired());
        tvCity.setText(activity.getLanguageContent().getFormValidations().getRequired());
        tvState.setText(activity.getLanguageContent().getFormValidations().getRequired());
        tvCountry.setText(activity.getLanguageContent().getFormValidations().getRequired());
        tvZipcode.setText(activity.getLanguageContent().getFormValidations().getRequired());

        //set Hints
        if (isPrefLanReq && BaseActivity.getExistingDataModel() == null)
            tilPrefLang.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getPrefLanguage() + " *");
        else
            tilPrefLang.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getPrefLanguage());

        // A " *" suffix marks a required field, but only when no existing model is set, since that
        // mode is fully locked; the preferred-language hint above follows the same rule.
        if (isSalReq && BaseActivity.getExistingDataModel() == null)
            tilSalutation.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getSalutation() + " *");
        else
            tilSalutation.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getSalutation());

        if (isFnameReq && BaseActivity.getExistingDataModel() == null)
            tilFirstName.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getFirstname() + " *");
        else
            tilFirstName.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getFirstname());

        if (isMNameReq && BaseActivity.getExistingDataModel() == null)
            tilMiddleName.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getMiddlename() + " *");
        else
            tilMiddleName.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getMiddlename());

        if (isLnameReq && BaseActivity.getExistingDataModel() == null)
            tilLastName.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getLastname() + " *");
        else
            tilLastName.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getLastname());

        if (isNatReq && BaseActivity.getExistingDataModel() == null)
            tilNation.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getNationality() + " *");
        else
            tilNation.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getNationality());

        if (isDobReq && BaseActivity.getExistingDataModel() == null)
            tilDOB.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getDob() + " *");
        else
            tilDOB.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getDob());

        if (isPobReq && BaseActivity.getExistingDataModel() == null)
            tilPOB.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getBirthplace() + " *");
        else
            tilPOB.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getBirthplace());

        if (isSecEmailReq && BaseActivity.getExistingDataModel() == null)
            tilSecEmail.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getSecondaryEmail() + " *");
        else
            tilSecEmail.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getSecondaryEmail());

        if (isResTypeReq && BaseActivity.getExistingDataModel() == null)
            tilResType.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getResidentType() + " *");
        else
            tilResType.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getResidentType());

        if (isFlatReq && BaseActivity.getExistingDataModel() == null)
            tilFlat.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getFlat() + " *");
        else
            tilFlat.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getFlat());

        if (isFloorReq && BaseActivity.getExistingDataModel() == null)
            tilFloor.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getFloor() + " *");
        else
            tilFloor.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getFloor());

        if (isBuilReq && BaseActivity.getExistingDataModel() == null)
            tilBuilding.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getBuilding() + " *");
        else
            tilBuilding.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getBuilding());

        if (isGadaReq && BaseActivity.getExistingDataModel() == null)
            tilGada.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getGada() + " *");
        else
            tilGada.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getGada());

        if (isStreetReq && BaseActivity.getExistingDataModel() == null)
            tilStreet.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getStreet() + " *");
        else
            tilStreet.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getStreet());

        if (isBlockReq && BaseActivity.getExistingDataModel() == null)
            tilBlock.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getBlock() + " *");
        else
            tilBlock.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getBlock());

        if (isCityReq && BaseActivity.getExistingDataModel() == null)
            tilCity.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getAreaCity() + " *");
        else
            tilCity.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getAreaCity());

        if (isStateReq && BaseActivity.getExistingDataModel() == null)
            tilState.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getState() + " *");
        else
            tilState.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getState());

        if (isCounReq && BaseActivity.getExistingDataModel() == null)
            tilCountry.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getCountryCode() + " *");
        else
            tilCountry.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getCountryCode());

        if (isZipReq && BaseActivity.getExistingDataModel() == null)
            tilZipcode.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getZipCode() + " *");
        else
            tilZipcode.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getZipCode());

        // The PEP position hint is always starred, because Next requires a position whenever PEP
        // is chosen.
        tilPEPPos.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getPepPosition()+" *");

        tvGender.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getGender());
        // The PEP captions are starred without checking the configuration; the category always has
        // a choice, since individual is checked by default.
        tvRemCat.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getRemCategory() + " *");
        tvPolScope.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getPepLbl2() + " *");
        tvRelPEP.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getPepRelative() + " *");
        tvDegPEP.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getPepDegreeOfRelationship() + " *");

        // for male and female
        List<String> tempArray = new ArrayList<>(activity.getGenderTypes().keySet());
        // Radio labels are taken from each map's keys in iteration order, first key for male and
        // second for female. The gender, category and scope maps need at least two keys and the
        // relationship map three, or get throws IndexOutOfBoundsException.
        rbtnMale.setText(tempArray.get(0));
        rbtnFemale.setText(tempArray.get(1));

        // individual and PEP
        tempArray = new ArrayList<>(activity.getRemitCatList().keySet());
        rbtnIndi.setText(tempArray.get(0));
        rbtnPEP.setText(tempArray.get(1));

        // local and international
        tempArray = new ArrayList<>(activity.getPoliticalScopes().keySet());
        rbtnLocal.setText(tempArray.get(0));
        rbtnInter.setText(tempArray.get(1));

        // yes and no
        rbtnYes.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getPepRelativeVal1());
        rbtnNo.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getPepRelativeVal2());

        // close , distant and neutral
        tempArray = new ArrayList<>(activity.getPepRelationships().keySet());
        // The relationship keys are used out of order: index 0 labels neutral, 1 close and 2
        // distant.
        rbtnClose.setText(tempArray.get(1));
        rbtnDistant.setText(tempArray.get(2));
        rbtnNeutralPEP.setText(tempArray.get(0));

        System.out.println("LOG:: Pep rel 1: " + tempArray.get(0));
        System.out.println("LOG:: Pep rel 2: " + tempArray.get(1));
        System.out.println("LOG:: Pep rel 3: " + tempArray.get(2));

        // Submit button
        btnNext.setText(activity.getLanguageContent().getCommon().getNext());
        btnBack.setText(activity.getLanguageContent().getCommon().getBack());

        // Exp Button text
        btnExapOne.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getLblHeader2());
        btnExpTwo.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getLblHeader8());

    }

    /**
     * Fonts only: error labels and captions bold, wrappers and radio buttons regular, inputs and
     * pickers medium, buttons heavy.
     */
    private void setTypeface() {

        tvPersonalDetails.setTypeface(Constants.setTypefaceHeavy(activity));
        tvPersonalDetails.setTypeface(Constants.setTypefaceBold(activity));
        tvPrefLang.setTypeface(Constants.setTypefaceBold(activity));
        tvSalutation.setTypeface(Constants.setTypefaceBold(activity));
        tvFirstName.setTypeface(Constants.setTypefaceBold(activity));
        tvMidName.setTypeface(Constants.setTypefaceBold(activity));
        tvLastName.setTypeface(Constants.setTypefaceBold(activity));
        tvGenderType.setTypeface(Constants.setTypefaceBold(activity));
        tvNation.setTypeface(Constants.setTypefaceBold(activity));
        tvDob.setTypeface(Constants.setTypefaceBold(activity));
        tvPob.setTypeface(Constants.setTypefaceBold(activity));
        tvSecEmail.setTypeface(Constants.setTypefaceBold(activity));
        tvResType.setTypeface(Constants.setTypefaceBold(activity));
        tvFlat.setTypeface(Constants.setTypefaceBold(activity));
        tvFloor.setTypeface(Constants.setTypefaceBold(activity));
        tvBuilding.setTypeface(Constants.setTypefaceBold(activity));
        tvGada.setTypeface(Constants.setTypefaceBold(activity));
        tvStreet.setTypeface(Constants.setTypefaceBold(activity));
        tvBlock.setTypeface(Constants.setTypefaceBold(activity));
        tvCity.setTypeface(Constants.setTypefaceBold(activity));
        tvState.setTypeface(Constants.setTypefaceBold(activity));
        tvCountry.setTypeface(Constants.setTypefaceBold(activity));
        tvZipcode.setTypeface(Constants.setTypefaceBold(activity));
        tvNonEdit.setTypeface(Constants.setTypefaceBold(activity));

        tilPrefLang.setTypeface(Constants.setTypefaceRegular(activity));
        tilSalutation.setTypeface(Constants.setTypefaceRegular(activity));
        tilFirstName.setTypeface(Constants.setTypefaceRegular(activity));
        tilMiddleName.setTypeface(Constants.setTypefaceRegular(activity));
        tilLastName.setTypeface(Constants.setTypefaceRegular(activity));
        tilNation.setTypeface(Constants.setTypefaceRegular(activity));
        tilDOB.setTypeface(Constants.setTypefaceRegular(activity));
        tilPOB.setTypeface(Constants.setTypefaceRegular(activity));
        tilSecEmail.setTypeface(Constants.setTypefaceRegular(activity));
        tilResType.setTypeface(Constants.setTypefaceRegular(activity));
        tilFlat.setTypeface(Constants.setTypefaceRegular(activity));
        tilFloor.setTypeface(Constants.setTypefaceRegular(activity));
        tilBuilding.setTypeface(Constants.setTypefaceRegular(activity));
        tilGada.setTypeface(Constants.setTypefaceRegular(activity));
        tilStreet.setTypeface(Constants.setTypefaceRegular(activity));
        tilBlock.setTypeface(Constants.setTypefaceRegular(activity));
        tilCity.setTypeface(Constants.setTypefaceRegular(activity));
        tilState.setTypeface(Constants.setTypefaceRegular(activity));
        tilCountry.setTypeface(Constants.setTypefaceRegular(activity));
        tilZipcode.setTypeface(Constants.setTypefaceRegular(activity));
        tilPEPPos.setTypeface(Constants.setTypefaceRegular(activity));

        atvPrefLang.setTypeface(Constants.setTypefaceMedium(activity));
        atvSalutation.setTypeface(Constants.setTypefaceMedium(activity));
        atvResType.setTypeface(Constants.setTypefaceMedium(activity));
        tieState.setTypeface(Constants.setTypefaceMedium(activity));
        atvCountry.setTypeface(Constants.setTypefaceMedium(activity));
        atvNation.setTypeface(Constants.setTypefaceMedium(activity));
        atvPob.setTypeface(Constants.setTypefaceMedium(activity));

        tieFirstName.setTypeface(Constants.setTypefaceMedium(activity));
        tieMiddleName.setTypeface(Constants.setTypefaceMedium(activity));
        tieLastName.setTypeface(Constants.setTypefaceMedium(activity));
        tieDOB.setTypeface(Constants.setTypefaceMedium(activity));
        tieSecEmail.setTypeface(Constants.setTypefaceMedium(activity));
        tieFlat.setTypeface(Constants.setTypefaceMedium(activity));
        tieFloor.setTypeface(Constants.setTypefaceMedium(activity));
        tieBuilding.setTypeface(Constants.setTypefaceMedium(activity));
        tieGada.setTypeface(Constants.setTypefaceMedium(activity));
        tieStreet.setTypeface(Constants.setTypefaceMedium(activity));
        tieBlock.setTypeface(Constants.setTypefaceMedium(activity));
        tieCity.setTypeface(Constants.setTypefaceMedium(activity));
        tieZipcode.setTypeface(Constants.setTypefaceMedium(activity));
        tiePEPPos.setTypeface(Constants.setTypefaceMedium(activity));

        tvGender.setTypeface(Constants.setTypefaceBold(activity));

        tvRemCat.setTypeface(Constants.setTypefaceBold(activity));
        tvPolScope.setTypeface(Constants.setTypefaceBold(activity));
        tvRelPEP.setTypeface(Constants.setTypefaceBold(activity));
        tvDegPEP.setTypeface(Constants.setTypefaceBold(activity));

        rbtnMale.setTypeface(Constants.setTypefaceRegular(activity));
        rbtnFemale.setTypeface(Constants.setTypefaceRegular(activity));
        rbtnNeutral.setTypeface(Constants.setTypefaceRegular(activity));

        rbtnIndi.setTypeface(Constants.setTypefaceRegular(activity));
        rbtnPEP.setTypeface(Constants.setTypefaceRegular(activity));

        rbtnLocal.setTypeface(Constants.setTypefaceRegular(activity));
        rbtnInter.setTypeface(Constants.setTypefaceRegular(activity));

        rbtnYes.setTypeface(Constants.setTypefaceRegular(activity));
        rbtnNo.setTypeface(Constants.setTypefaceRegular(activity));

        rbtnClose.setTypeface(Constants.setTypefaceRegular(activity));
        rbtnDistant.setTypeface(Constants.setTypefaceRegular(activity));
        rbtnNeutralPEP.setTypeface(Constants.setTypefaceRegular(activity));

        btnNext.setTypeface(Constants.setTypefaceHeavy(activity));
        btnBack.setTypeface(Constants.setTypefaceHeavy(activity));
        btnExapOne.setTypeface(Constants.setTypefaceHeavy(activity));
        btnExpTwo.setTypeface(Constants.setTypefaceHeavy(activity));
    }

    /**
     * Fills the language, salutation and resident-type pickers from the activity's maps and list,
     * and builds one sorted country list shared by the three country pickers.
     */
    private void setDatatoSpinner() {
        List<String> countryName = new ArrayList<>();
        List<String> salutationsList = new ArrayList<>();
        List<String> funds = new ArrayList<>(activity.getResidentTypesList().keySet());
        List<String> preferredLangs = new ArrayList<>(activity.getAllLangList().keySet());
        System.out.println("LOG:: Salutaionslist: " + activity.getSalutationsList());
        Constants.setAdapterList(activity, preferredLangs, atvPrefLang);

        ArrayList<CountryFlagModel> countryFlagModelList = new ArrayList<>();
        for (AllCountries countries : activity.getAllCountries()) {
            countryName.add(countries.getCountryName());
            CountryFlagModel flgModel = new CountryFlagModel();
            flgModel.countryName = countries.getCountryName();
            // The country code is stored in the model's currencyName field, which the picker
            // listeners read back as the code.
            flgModel.currencyName = countries.getCountryCode();
            countryFlagModelList.add(flgModel);
            // Exact, case-sensitive match on the display name, applied only while atvCountry is
            // empty; a country already shown keeps its own code. If several match, the last one wins.
            if (!atvCountry.getText().toString().isEmpty()) {
                if (atvCountry.getText().toString().equals(countries.getCountryName())) {
                    country = countries.getCountryCode();
                }
            } else if (countries.getCountryName().equals("KUWAIT")) {
                atvCountry.setText(countries.getCountryName());
                country = "KW";
            }
        }

        // Sorted by display name with String.compareTo, so the order follows character codes and
        // upper-case names come before lower-case ones.
        Collections.sort(countryFlagModelList, new Comparator<CountryFlagModel>() {
            @Override
            public int compare(CountryFlagModel lhs, CountryFlagModel rhs) {
                return lhs.countryName.compareTo(rhs.countryName);
            }
        });

        // Three CountryAdapter instances are built on the same list object, one each for country,
        // place of birth and nationality.
        countryAdapter = new CountryAdapter(activity, countryFlagModelList);
        atvCountry.setAdapter(countryAdapter);
        // Tapping a filled picker resets the adapter's filter and selects the whole text, so the
        // full list opens and typing replaces the old value; an empty picker just opens the list.
        atvCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!atvCountry.getText().toString().isEmpty()) {
                    countryAdapter.resetFilters();
                    atvCountry.setSelection(0, atvCountry.getText().toString().length());
                }

                atvCountry.showDropDown();
            }
        });

        countryPobAdapter = new CountryAdapter(activity, countryFlagModelList);
        atvPob.setAdapter(countryPobAdapter);
        atvPob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!atvPob.getText().toString().isEmpty()) {
                    countryPobAdapter.resetFilters();
                    atvPob.setSelection(0, atvPob.getText().toString().length());
                }

                atvPob.showDropDown();
            }
        });

        countryNationAdapter = new CountryAdapter(activity, countryFlagModelList);
        atvNation.setAdapter(countryNationAdapter);
        atvNation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!atvNation.getText().toString().isEmpty()) {
                    countryNationAdapter.resetFilters();
                    atvNation.setSelection(0, atvNation.getText().toString().length());
                }

                atvNation.showDropDown();
            }
        });
        Collections.sort(countryName);

        // Salutation labels are the getValue() of each entry; picks and saves map a label back
        // through Constants.getValueByKeySalutation.
        for (Salutation salutations : activity.getSalutationsList()) {
            salutationsList.add(salutations.getValue());
        }
        // These logs read entries 0 to 2, so a salutation list with fewer than three entries
        // throws IndexOutOfBoundsException here.
        System.out.println("LOG: Saluation in personal: "+salutationsList.get(0));
        System.out.println("LOG: Saluation in personal: "+salutationsList.get(1));
        System.out.println("LOG: Saluation in personal: "+salutationsList.get(2));
        Constants.setAdapterList(activity, salutationsList, atvSalutation);
        // The resident-type picker shows the map's keys; its listener maps the chosen key back to
        // its code.
        Constants.setAdapterList(activity, funds, atvResType);
    }

    /**
     * Receives clicks from the two category buttons registered in initUI: individual hides the PEP
     * block and PEP shows it. Any other id matches no case and is ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {


            case R.id.rb_individual:
                rlRemit.setVisibility(View.GONE);
                break;

            case R.id.rb_pol_exp_pers:
                rlRemit.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * FragmentCallback method with an empty body, so calling it has no effect on this fragment.
     */
    @Override
    public void onDataSent(String email, String pass, String device) {
    }
}
