package com.zenvero.canvas.ui.fragments.registration.newuser;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenvero.canvas.R;
import com.zenvero.canvas.interfaces.FragmentCallback;
import com.zenvero.canvas.models.registrationconfigsmodels.FieldLengths;
import com.zenvero.canvas.ui.activities.BaseActivity;
import com.zenvero.canvas.ui.adapters.CountryAdapter;
import com.zenvero.canvas.utils.Constants;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Registration screen for the user's personal and address details.
 */
public class PersonalFragment extends Fragment implements View.OnClickListener, FragmentCallback {
    /**
     * Static, so one callback is shared by every instance of this fragment, and each call to the
     * setter replaces it for all of them.
     */
    private static FragmentCallback fragmentCallback;
    private BaseActivity activity;
    private View view;
    private TextView tvPersonalDetails, tvSalutation, tvFirstName, tvMidName, tvLastName,
            tvGender, tvNation, tvDob, tvPob, tvGenderType, tvSecEmail, tvNonEdit,
            tvPEPReq, tvDegPEP, tvRelPEP, tvRelPEPReq, tvDegRelReq, tvPolScope, tvPolScopeReq, tvPrefLang,
            tvRemCat, tvResType, tvFlat, tvFloor, tvBuilding, tvGada, tvStreet, tvBlock,
            tvCity, tvState, tvCountry, tvZipcode;
    private TextInputLayout tilSalutation, tilFirstName, tilMiddleName, tilLastName, tilNation,
            tilDOB, tilSecEmail, tilPrefLang,
            tilPEPPos, tilPOB, tilResType, tilFlat, tilFloor, tilBuilding, tilGada, tilStreet,
            tilBlock, tilCity, tilState, tilCountry, tilZipcode;
    private TextInputEditText tieFirstName, tieMiddleName, tieLastName, tieDOB, tiePEPPos, tieSecEmail,
            tieFlat, tieFloor, tieBuilding, tieGada, tieStreet, tieBlock, tieCity, tieState, tieZipcode;
    private AutoCompleteTextView atvSalutation, atvNation, atvPob, atvPrefLang, atvResType, atvCountry;
    private RadioButton rbtnMale, rbtnFemale;
    private LinearLayout llDegRel;
    private RadioButton rbtnYes, rbtnNo, rbtnIndi, rbtnInter, rbtnDistant,
            rbtnLocal, rbtnClose, rbtnNeutral, rbtnPEP, rbtnNeutralPEP;
    private Button btnNext, btnBack, btnExapOne, btnExpTwo;
    private ImageView ivCoun, ivRelPepTip, ivNation, ivPob, ivDob, ivRemitToolip;

    private RelativeLayout rlMain, rlNation, rlpob, rlCoun, rlAddress, rlRemit;

    private String mobileArg, telephoneArg, emailArg;
    private String country, nationality, placeofbirth, prefLan, resdType, salut;

    private int fNameMaxLen, mNameMaxLen, lNameMaxLen, pobMaxLen, secEmailMaxlen;
    private int flatMaxLen, floorMaxLen, buildMaxLen, gadaMaxLen, streetMaxLen, blockMaxLen,
            cityMaxLen, stateMaxLen, zipMaxLen;

    private String fNameFieldType, mNameFieldType, lNameFieldType, pobFieldType;
    private String flatFieldType, floorFieldType, buildFieldType, gadaFieldType, streetFieldType,
            blockFieldType, cityFieldType, stateFieldType, zipFieldType;

    /**
     * These flags stay false until onViewCreated copies the server configuration into them.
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
    private boolean isMaleChecked = false;
    private boolean isFemaleChecked = false;
    private boolean fromProfile = false;
    private boolean iscollapsed = false;
    private boolean iscollapsedtwo = false;

    CountryAdapter countryAdapter;
    CountryAdapter countryNationAdapter, countryPobAdapter;
    Boolean isOpen = false;
    private boolean isCivilIdVerified = false;

    /**
     * Can be called before any instance exists because it writes only the static field.
     */
    public static void setFragmentCallback(FragmentCallback fragmentCallback) {
        PersonalFragment.fragmentCallback = fragmentCallback;
    }

    /**
     * The view parameter shadows the view field; both hold the layout inflated in onCreateView,
     * which always runs first.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host activity must be a BaseActivity; any other host makes this cast throw
        // ClassCastException.
        activity = (BaseActivity) getActivity();
        // Arguments are optional; when none were passed, mobileArg, telephoneArg and emailArg stay
        // null.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mobileArg = arguments.getString("Mobile");
            telephoneArg = arguments.getString("Telephone");
            emailArg = arguments.getString("Email");
            System.out.println("LOG:: Mobile: " + mobileArg);
            System.out.println("LOG:: Tele: " + telephoneArg);
            System.out.println("LOG:: Emai: " + emailArg);
        }

        // Every field below is read through this object, so it and each of its nested entries must
        // be non-null, or a NullPointerException is thrown before any view is set up.
        FieldLengths mLen = activity.getFieldLengths();
        // The required flags are read once per view creation, so later configuration changes apply
        // only when the view is rebuilt.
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


        // Per-field length limits come from the same configuration; a value that is never assigned
        // stays 0.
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


        // Each field's accepted-input setting is turned into a type value through
        // Constants.getFieldType, and only the text fields listed here get one.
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


        // These run only after every configuration field above has been assigned, so anything they
        // read from those fields sees the server values rather than the false and 0 defaults.
        initUI();
        setTexttoLabels();
        setTypeface();
        setDatatoSpinner();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Storing it in the view field keeps the layout reachable after this
        // method returns.
        view = inflater.inflate(R.layout.fragment_reg_personal, container, false);
        return view;
    }
}
