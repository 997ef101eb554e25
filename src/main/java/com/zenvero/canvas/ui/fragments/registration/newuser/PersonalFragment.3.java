package com.zenvero.canvas.ui.fragments.registration.newuser;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.zenvero.canvas.interfaces.FragmentCallback;
import com.zenvero.canvas.network.LanguageApi;
import com.zenvero.canvas.ui.activities.BaseActivity;
import com.zenvero.canvas.utils.Constants;
import com.google.android.material.textfield.TextInputLayout;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This is a registration form fragment. It handles its own clicks as View.OnClickListener and
 * implements FragmentCallback. Its labels and hints are filled from the activity's language
 * content.
 */
public class PersonalFragment extends Fragment implements View.OnClickListener, FragmentCallback {

    /**
     * This must refer to a BaseActivity before setTexttoLabels runs, because every label text is
     * read through it.
     */
    private BaseActivity activity;
    private Button btnNext, btnBack;

    private TextView tvPersonalDetails, tvNonEdit, tvPrefLang, tvSalutation, tvFirstName, tvMidName,
            tvLastName, tvGender, tvGenderType, tvRemCat, tvPolScope, tvBuilding, tvBlock,
            tvZipcode, tvNation, tvResType, tvStreet, tvRelPEP, tvFloor, tvPob, tvCountry,
            tvDob, tvFlat, tvGada, tvCity, tvState, tvSecEmail, tvDegPEP;
    private TextInputLayout tilPrefLang, tilSalutation, tilFirstName, tilMiddleName,
            tilLastName, tilCity, tilNation, tilDOB, tilSecEmail, tilResType,
            tilPOB, tilFlat, tilPEPPos,
            tilFloor, tilBuilding, tilGada, tilStreet,
            tilBlock, tilState, tilCountry, tilZipcode;


    private RadioButton rbtnMale, rbtnFemale, rbtnIndi, rbtnPEP,
            rbtnLocal, rbtnInter, rbtnYes, rbtnNo, rbtnClose, rbtnDistant, rbtnNeutralPEP;

    private Button btnExapOne, btnExpTwo;

    /**
     * Every flag starts false. They decide whether setTexttoLabels adds " *" to a hint, and
     * isCivilIdVerified is set only by the verifyCivilIdDob callback.
     */
    private boolean isPrefLanReq = false, isSalReq = false, isFnameReq = false, isMNameReq = false,
            isLnameReq = false, isNatReq = false, isDobReq = false, isPobReq = false,
            isSecEmailReq = false, isResTypeReq = false, isFlatReq = false, isFloorReq = false,
            isBuilReq = false, isGadaReq = false, isStreetReq = false, isBlockReq = false,
            isCityReq = false, isStateReq = false, isCounReq = false, isZipReq = false,
            isCivilIdVerified = false;

    /**
     * Sends the civil ID and DOB to the server and shows the returned status message
     * when they do not match.
     *
     * @param civilID     civil ID entered by the user
     * @param dateOfBirth date of birth entered by the user
     * @throws JSONException if the request body cannot be built
     */
    private void verifyCivilIdDob(String civilID, String dateOfBirth) throws JSONException {

        LanguageApi userInterface = Constants.getUserInterface();
        JSONObject mainObject = new JSONObject();
        mainObject.put("civilID", civilID);
        mainObject.put("dateOfBirth", dateOfBirth);

        // The body is sent as a single JSON string with the keys "civilID" and "dateOfBirth".
        Call<String> call = userInterface.verifyDobCivilID(mainObject.toString());

        System.out.println("LOG:: Param string: " + mainObject.toString());

        // The request runs asynchronously, so isCivilIdVerified and tvDob change only when this
        // callback runs, not when verifyCivilIdDob returns.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                System.out.println("LOG:: Response: " + response.body());
                // Only a response with a body changes state. Retrofit leaves the body null for
                // non-2xx responses, so those keep the previous flag value and label.
                if (response.body() != null) {
                    try {
                        JSONObject object = new JSONObject(response.body());
                        // statusMessage is read before status, so a reply without statusMessage
                        // throws here even when status is true. The catch below then leaves the
                        // flag unchanged.
                        String statusMessage = object.getString("statusMessage");
                        boolean retVal = object.getBoolean("status");
                        System.out.println("LOG:: Status message: " + retVal);
                        if (!retVal) {
                            isCivilIdVerified = false;
                            // tvDob is the DOB error label, and the server's message replaces the
                            // required-field text that setTexttoLabels puts there.
                            tvDob.setVisibility(View.VISIBLE);
                            tvDob.setText(statusMessage);
                        } else {
                            // A true status hides the DOB error label, even if it is showing the
                            // required-field text.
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

        // Every field's error label gets the same generic "required" text from the form
        // validations.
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

        // Each hint follows the same rule. " *" is added only when the field's flag is true and
        // BaseActivity.getExistingDataModel() is null. For example, with isSalReq true and an
        // existing data model, the salutation hint shows no asterisk.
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

        // The PEP position hint always ends in " *", whatever the flags or the existing data
        // model.
        tilPEPPos.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getPepPosition()+" *");

        tvGender.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getGender());
        // These four labels are always marked with " *", unlike the flag-controlled hints above.
        // The gender label on the line before gets no asterisk.
        tvRemCat.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getRemCategory() + " *");
        tvPolScope.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getPepLbl2() + " *");
        tvRelPEP.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getPepRelative() + " *");
        tvDegPEP.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getPepDegreeOfRelationship() + " *");

        // for male and female
        List<String> tempArray = new ArrayList<>(activity.getGenderTypes().keySet());
        // The labels follow the iteration order of getGenderTypes()'s key set: the first key goes
        // to male, the second to female. With fewer than two keys, get(1) throws
        // IndexOutOfBoundsException.
        rbtnMale.setText(tempArray.get(0));
        rbtnFemale.setText(tempArray.get(1));

        // individual and PEP
        tempArray = new ArrayList<>(activity.getRemitCatList().keySet());
        // This depends on key order in the same way: the first remit category goes to individual,
        // the second to PEP. At least two keys are required.
        rbtnIndi.setText(tempArray.get(0));
        rbtnPEP.setText(tempArray.get(1));

        // local and international
        tempArray = new ArrayList<>(activity.getPoliticalScopes().keySet());
        // The first political scope goes to local and the second to international. At least two
        // keys are required.
        rbtnLocal.setText(tempArray.get(0));
        rbtnInter.setText(tempArray.get(1));

        // yes and no
        rbtnYes.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getPepRelativeVal1());
        rbtnNo.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getPepRelativeVal2());

        // close , distant and neutral
        tempArray = new ArrayList<>(activity.getPepRelationships().keySet());
        // Here the index order differs from the on-screen order: key 0 goes to the neutral button,
        // 1 to close and 2 to distant. getPepRelationships() must hold at least three keys, or
        // get() throws IndexOutOfBoundsException.
        rbtnClose.setText(tempArray.get(1));
        rbtnDistant.setText(tempArray.get(2));
        rbtnNeutralPEP.setText(tempArray.get(0));

        System.out.println("LOG:: Pep rel 1: " + tempArray.get(0));
        System.out.println("LOG:: Pep rel 2: " + tempArray.get(1));
        System.out.println("LOG:: Pep rel 3: " + tempArray.get(2));

        // Submit button
        btnNext.setText(activity.getLanguageContent().getCommon().getNext());
        // The button texts come from the common section of the language content, not from the new
        // account setup section.
        btnBack.setText(activity.getLanguageContent().getCommon().getBack());

        // Exp Button text
        btnExapOne.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getLblHeader2());
        // The first expand button reuses getLblHeader2(), the same text as the personal details
        // header.
        btnExpTwo.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getLblHeader8());

    }

}
