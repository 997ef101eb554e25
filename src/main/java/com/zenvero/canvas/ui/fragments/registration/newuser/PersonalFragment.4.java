package com.zenvero.canvas.ui.fragments.registration.newuser;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenvero.canvas.R;
import com.zenvero.canvas.interfaces.FragmentCallback;
import com.zenvero.canvas.models.CountryFlagModel;
import com.zenvero.canvas.models.registrationconfigsmodels.AllCountries;
import com.zenvero.canvas.models.registrationconfigsmodels.Salutation;
import com.zenvero.canvas.ui.activities.BaseActivity;
import com.zenvero.canvas.ui.adapters.CountryAdapter;
import com.zenvero.canvas.utils.Constants;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Personal-details step of new-user registration. Dropdown data comes from the hosting
 * BaseActivity, and the individual/PEP radio buttons toggle the remittance block.
 */
public class PersonalFragment extends Fragment implements View.OnClickListener, FragmentCallback {

    private BaseActivity activity;
    private TextInputEditText tieFirstName,tieMiddleName,tieLastName, tieDOB, tieSecEmail, tieFlat, tieFloor, tieBuilding, tieGada, tieStreet, tieBlock, tieCity, tiePEPPos, tieState, tieZipcode;
    private AutoCompleteTextView atvPrefLang, atvSalutation, atvResType, atvCountry, atvPob, atvNation;
    private TextInputLayout  tilFirstName,tilMiddleName,tilLastName, tilSalutation, tilPrefLang, tilDOB, tilPOB, tilSecEmail, tilFlat, tilFloor, tilBuilding, tilGada, tilStreet, tilBlock, tilCity, tilPEPPos, tilState, tilZipcode, tilCountry, tilNation, tilResType;
    private TextView tvPersonalDetails, tvPrefLang, tvSalutation, tvFirstName, tvMidName, tvLastName, tvGenderType, tvNation, tvDob, tvPob, tvSecEmail, tvResType, tvFlat, tvFloor, tvBuilding, tvGada, tvStreet, tvBlock, tvCity, tvState, tvCountry, tvZipcode, tvGender, tvNonEdit;
    private TextView tvRemCat, tvPolScope, tvRelPEP, tvDegPEP;
    CountryAdapter  countryPobAdapter, countryAdapter, countryNationAdapter;

    private Button btnNext, btnBack, btnExapOne, btnExpTwo;


    private RadioButton rbtnMale, rbtnFemale, rbtnNeutral;
    private RadioButton rbtnIndi, rbtnPEP, rbtnLocal, rbtnInter, rbtnYes, rbtnNo, rbtnClose, rbtnDistant, rbtnNeutralPEP;

    private RelativeLayout rlRemit;

    private String country;

    /**
     * Applies fonts by role: section labels and radio-group captions are bold, input layouts and
     * radio buttons are regular, and entered text is medium. Buttons are heavy.
     */
    private void setTypeface() {

        // The next call sets the typeface on the same view again, and the last call applied is the
        // one shown.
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
     * Fills every dropdown from lists the activity already holds. The activity's country,
     * salutation, language and resident-type data must be loaded before this runs.
     */
    private void setDatatoSpinner() {
        List<String> countryName = new ArrayList<>();
        List<String> salutationsList = new ArrayList<>();
        // Key order follows the map's own iteration order, so the residence-type dropdown shows
        // keys in that order unsorted.
        List<String> funds = new ArrayList<>(activity.getResidentTypesList().keySet());
        // Language options are the map's keys, in its iteration order.
        List<String> preferredLangs = new ArrayList<>(activity.getAllLangList().keySet());
        System.out.println("LOG:: Salutaionslist: " + activity.getSalutationsList());
        Constants.setAdapterList(activity, preferredLangs, atvPrefLang);

        List<CountryFlagModel> countryFlagModelList = new ArrayList<>();
        for (AllCountries countries : activity.getAllCountries()) {
            countryName.add(countries.getCountryName());
            CountryFlagModel flgModel = new CountryFlagModel();
            flgModel.countryName = countries.getCountryName();
            // The country code is stored in currencyName; CountryAdapter reads this model, so keep
            // the field as it is.
            flgModel.currencyName = countries.getCountryCode();
            countryFlagModelList.add(flgModel);
            // Exact, case-sensitive match on the display name. If no entry matches, atvCountry
            // stays empty and country stays null. If several match, the last one wins.
            if (countries.getCountryName().equals("KUWAIT")) {
                atvCountry.setText(countries.getCountryName());
                // The code is fixed here rather than read from the matched entry, so it does not
                // change if that entry's code differs.
                country = "KW";
            }
        }

        // Sorting happens before any adapter is built, so all three dropdowns list countries
        // alphabetically. String.compareTo compares UTF-16 code units, so uppercase sorts before
        // lowercase. A null countryName would throw here.
        Collections.sort(countryFlagModelList, new Comparator<CountryFlagModel>() {
            @Override
            public int compare(CountryFlagModel lhs, CountryFlagModel rhs) {
                return lhs.countryName.compareTo(rhs.countryName);
            }
        });

        // Country, place of birth and nationality all take their adapters from this one sorted
        // list.
        countryAdapter = new CountryAdapter(activity, countryFlagModelList);
        atvCountry.setAdapter(countryAdapter);
        atvCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a value is already chosen, clearing the filter lets the full list show
                // instead of only entries matching the current text. Selecting all the text lets
                // the next keystroke replace it.
                if (!atvCountry.getText().toString().isEmpty()) {
                    countryAdapter.resetFilters();
                    atvCountry.setSelection(0, atvCountry.getText().toString().length());
                }

                // Runs on every tap, with or without text, so the list opens even while the field
                // is empty.
                atvCountry.showDropDown();
            }
        });

        countryPobAdapter = new CountryAdapter(activity, countryFlagModelList);
        atvPob.setAdapter(countryPobAdapter);
        atvPob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same behaviour as the country field, applied to place of birth.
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
                // Same behaviour as the country field, applied to nationality.
                if (!atvNation.getText().toString().isEmpty()) {
                    countryNationAdapter.resetFilters();
                    atvNation.setSelection(0, atvNation.getText().toString().length());
                }

                atvNation.showDropDown();
            }
        });
        Collections.sort(countryName);

        // Salutations keep the order the activity returns them in; they are not sorted.
        for (Salutation salutations : activity.getSalutationsList()) {
            salutationsList.add(salutations.getValue());
        }
        System.out.println("LOG: Saluation in personal: "+salutationsList.get(0));
        System.out.println("LOG: Saluation in personal: "+salutationsList.get(1));
        System.out.println("LOG: Saluation in personal: "+salutationsList.get(2));
        Constants.setAdapterList(activity, salutationsList, atvSalutation);
        Constants.setAdapterList(activity, funds, atvResType);
    }

    @Override
    public void onClick(View view) {
        // Only the two customer-type radio buttons are handled; any other clicked view falls
        // through with no effect.
        switch (view.getId()) {


            case R.id.rb_individual:
                // An individual customer hides the remittance section.
                rlRemit.setVisibility(View.GONE);
                break;

            case R.id.rb_pol_exp_pers:
                // A politically exposed person shows the remittance section, which holds the
                // scope, relation and degree choices.
                rlRemit.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onDataSent(String email, String pass, String device) {
    }
}
