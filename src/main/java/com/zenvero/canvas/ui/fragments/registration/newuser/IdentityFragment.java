package com.zenvero.canvas.ui.fragments.registration.newuser;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenvero.canvas.R;
import com.zenvero.canvas.interfaces.FragmentCallback;
import com.zenvero.canvas.models.CountryFlagModel;
import com.zenvero.canvas.models.VerifyEmailRequest;
import com.zenvero.canvas.models.VerifyEmailResponse;
import com.zenvero.canvas.models.newusermodels.IdentityDetails;
import com.zenvero.canvas.models.newusermodels.NewUserDataModel;
import com.zenvero.canvas.models.profile.ProfileDetails;
import com.zenvero.canvas.models.registrationconfigsmodels.AllCountries;
import com.zenvero.canvas.models.registrationconfigsmodels.FieldLengths;
import com.zenvero.canvas.network.LanguageApi;
import com.zenvero.canvas.ui.activities.BaseActivity;
import com.zenvero.canvas.ui.activities.TabLayoutActivity;
import com.zenvero.canvas.ui.adapters.CountryAdapter;
import com.zenvero.canvas.ui.fragments.SelectDateFragment;
import com.zenvero.canvas.utils.Constants;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds view references bound in initUI plus validation state. The required flags, maximum lengths
 * and field types are copied from the activity's field configuration in onViewCreated before
 * initUI runs, because initUI builds the input filters from them; building the filters earlier
 * would use the default length of zero, which a LengthFilter turns into a field that accepts no
 * characters.
 */
public class IdentityFragment extends Fragment implements FragmentCallback {

    /**
     * Next starts the validation chain; Back finishes the activity. Next is disabled while an
     * edit-profile fetch is pending.
     */
    private Button btnNext, btnBack;
    private AutoCompleteTextView atvIdenType, atvCounIss;
    private TextInputEditText tieIdNum, tieIssDate, tieExpDate, tiePlaceIss,
            tieMobile, tieTel, tieEmail;
    /**
     * progressBar is an ImageView that plays an animated spinner rather than a ProgressBar widget;
     * the calendar icons open the date pickers and the flag image follows the chosen country.
     */
    private ImageView progressBar, ivIssdate, ivExpDate, ivCounFlag;
    /**
     * The mobile and telephone rows are greyed as whole containers when fields are locked, instead
     * of their TextInputLayouts.
     */
    private LinearLayout llMobile, llTel;
    private TextInputLayout tilIdenType, tilIdNum, tilIssDate, tilExpDate, tilCounIss,
            tilPlaceIss, tilMobile, tilTel, tilEmail;
    private BaseActivity activity;
    /**
     * Required flags start false and are set once from configuration in onViewCreated; the Next
     * checks, the hint asterisks and the date-saving step in ValidateEmailID all read them.
     */
    private boolean isIdenTypeReq = false, isIdNumReq = false, isIssDateReq = false,
            isExpDateReq = false, isCounReq = false, isPlaceReq = false,
            isMobReq = false, isTelReq = false, isEmailReq = false;
    /**
     * Maximum lengths serve twice: as LengthFilter caps in initUI and as length rules in
     * validation. The ID number must be empty or exactly idenIDMaxLen when focus leaves it, and a
     * required mobile or any non-empty telephone shorter than its maximum is rejected on Next.
     */
    private int idenIDMaxLen, placeMaxLen, mobMaxLen, telMaxLen, emailMaxLen;
    /**
     * Accept-type strings produced by Constants.getFieldType; initUI passes each to
     * Constants.getInputFilter to restrict which characters its field takes.
     */
    private String idenIDFieldType, placeFieldType, mobFieldType, telFieldType, emailFieldType;
    /**
     * Built in setDatatoSpinner from the country list sorted by name; the country item-click
     * listener reads its entries by position.
     */
    CountryAdapter countryAdapter;
    /**
     * isCivilValid becomes true only on a Success reply from verifyCivilID, and Next blocks new
     * users while it is false. fromProfile is set when the EditProfile argument is non-empty and
     * switches off the ID focus check and the date pickers. emailStatus keeps the last status
     * returned by the email check.
     */
    private boolean isCivilValid = false, fromProfile = false, emailStatus;
    /**
     * idenTypes holds the type code of the last dropdown pick, counIssue the code of the last
     * country pick, emailStatusMessage the last email rejection text, and curDate today's date as
     * dd/MM/yyyy, computed in initUI.
     */
    private String idenTypes, counIssue, emailStatusMessage = "", curDate;
    /**
     * Error labels under each field, hidden until a check fails, plus the non-editable notice
     * shown when data comes from a stored profile or existing user.
     */
    private TextView tvBasicDet, tvIdenType, tvIdNum, tvIssDate, tvExpDate, tvCounIss,
            tvPlaceIss, tvMobile, tvTel, tvEmail, tvNonEdit, tvTabOne, tvTabTwo;

    /**
     * Order matters here: configuration is read before initUI so the filters see real limits,
     * prefill follows initUI because it writes into the bound views and replaces the date
     * placeholders, and labels, typefaces and dropdown data come last.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The host must be a BaseActivity; every later step reads configuration, language text and
        // shared models through this reference, including the anonymous listeners created in
        // initUI.
        activity = (BaseActivity) getActivity();
        FieldLengths fieldLengths = activity.getFieldLengths();

        progressBar = view.findViewById(R.id.pb_identity);
        // Glide plays the raw spinner resource inside the ImageView; each network call below shows
        // it and its callbacks hide it again.
        Glide.with(activity).load(R.raw.amec_spinner).into(progressBar);

        // Every chain here assumes getFieldLengths and its new-account section are present; the
        // same section also supplies the lengths and accept types read below.
        isIdenTypeReq = fieldLengths.getNewAccountSetup().getIdentityType().getIsRequired();
        isIdNumReq = fieldLengths.getNewAccountSetup().getIdentityId().getIsRequired();
        isIssDateReq = fieldLengths.getNewAccountSetup().getIdentityIssueDate().getIsRequired();
        isExpDateReq = fieldLengths.getNewAccountSetup().getIdentityExpiryDate().getIsRequired();
        isCounReq = fieldLengths.getNewAccountSetup().getIdentityCountryIssue().getIsRequired();
        isPlaceReq = fieldLengths.getNewAccountSetup().getIdentityPlaseIssue().getIsRequired();
        isMobReq = fieldLengths.getNewAccountSetup().getMobile().getIsRequired();
        isTelReq = fieldLengths.getNewAccountSetup().getTelephone().getIsRequired();
        isEmailReq = fieldLengths.getNewAccountSetup().getEmailID().getIsRequired();

        // Maximum lengths for the free-text fields; the dates, type and country have no length
        // setting here because their content comes from formatters or lists.
        idenIDMaxLen = fieldLengths.getNewAccountSetup().getIdentityId().getMaxLength();
        placeMaxLen = fieldLengths.getNewAccountSetup().getIdentityPlaseIssue().getMaxLength();
        mobMaxLen = fieldLengths.getNewAccountSetup().getMobile().getMaxLength();
        telMaxLen = fieldLengths.getNewAccountSetup().getTelephone().getMaxLength();
        emailMaxLen = fieldLengths.getNewAccountSetup().getEmailID().getMaxLength();

        // Converted once here so initUI can turn each into an input filter without reading the
        // configuration again.
        idenIDFieldType = Constants.getFieldType(fieldLengths.getNewAccountSetup().getIdentityId().getFieldAccept());
        placeFieldType = Constants.getFieldType(fieldLengths.getNewAccountSetup().getIdentityPlaseIssue().getFieldAccept());
        mobFieldType = Constants.getFieldType(fieldLengths.getNewAccountSetup().getMobile().getFieldAccept());
        telFieldType = Constants.getFieldType(fieldLengths.getNewAccountSetup().getTelephone().getFieldAccept());
        emailFieldType = Constants.getFieldType(fieldLengths.getNewAccountSetup().getEmailID().getFieldAccept());

        // Binds and wires all views; it must run before the prefill branches below, which write
        // into those views and replace the DD/MM/YYYY placeholders initUI puts into the date
        // fields.
        initUI(view);

        // Edit-profile mode: a non-empty EditProfile argument locks every field, greys its
        // container and disables Next until the profile request answers; both callbacks of
        // getProfileDetails turn Next back on.
        if (getArguments() != null && getArguments().getString("EditProfile") != null) {
            if (getArguments().getString("EditProfile") != null
                    && !"".equals(getArguments().getString("EditProfile"))) {
                // Setting this first matters because the ID focus listener and both calendar icons
                // test it on each event from now on.
                fromProfile = true;
                tieIdNum.setEnabled(false);
                tieIssDate.setEnabled(false);
                tieExpDate.setEnabled(false);
                tiePlaceIss.setEnabled(false);
                tieMobile.setEnabled(false);
                tieTel.setEnabled(false);
                atvIdenType.setEnabled(false);
                atvCounIss.setEnabled(false);
                ivIssdate.setEnabled(false);
                ivExpDate.setEnabled(false);
                // A dropdown height of zero keeps the identity type list from showing entries
                // while the field is locked.
                atvIdenType.setDropDownHeight(0);
                tieEmail.setEnabled(false);
                // Grey backgrounds mark locked containers; the same set of calls appears in the
                // existing-user branch and again when the profile reply arrives.
                tilIdenType.setBackgroundResource(R.drawable.rectangular_grey_background);
                tilIdNum.setBackgroundResource(R.drawable.rectangular_grey_background);
                tilIssDate.setBackgroundResource(R.drawable.rectangular_grey_background);
                tilExpDate.setBackgroundResource(R.drawable.rectangular_grey_background);
                tilCounIss.setBackgroundResource(R.drawable.rectangular_grey_background);
                tilPlaceIss.setBackgroundResource(R.drawable.rectangular_grey_background);
                llMobile.setBackgroundResource(R.drawable.rectangular_grey_background);
                llTel.setBackgroundResource(R.drawable.rectangular_grey_background);
                tilEmail.setBackgroundResource(R.drawable.rectangular_grey_background);
                // Next stays off until the profile reply or failure, so the user cannot submit a
                // half-filled form while the request runs.
                btnNext.setEnabled(false);
                try {
                    progressBar.setVisibility(View.VISIBLE);
                    // The reply arrives after onViewCreated returns, so the values it writes
                    // replace anything the branches below put into the fields.
                    getProfileDetails();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Restore path for a user coming back to this step: the activity's new-user model already
        // holds identity details saved by an earlier Next. Fields stay editable on this path.
        if (activity.getNewUserDataModel() != null
                && activity.getNewUserDataModel().getIdentityDetails() != null) {
            // The identity-type map goes from display label to stored code, so getKeyByValue turns
            // the saved code back into the label shown in the field.
            atvIdenType.setText(
                    Constants.getKeyByValue(activity.getIdentityTypesList(),
                            activity.getNewUserDataModel().getIdentityDetails().getIdentityType()));
            tieIdNum.setText(activity.getNewUserDataModel().getIdentityDetails().getIdentityId());
            // Saved dates were converted with Constants.convertDate on Next; convertDateReverse
            // turns them back into the form shown in the field.
            tieIssDate.setText(
                    Constants.convertDateReverse(
                            activity.getNewUserDataModel().getIdentityDetails().getIdentityIssueDate()));
            tieExpDate.setText(
                    Constants.convertDateReverse(
                            activity.getNewUserDataModel().getIdentityDetails().getIdentityExpiryDate()));
            // Clearing click listeners on the date fields; picking a date goes through the
            // calendar icons instead.
            tieIssDate.setOnClickListener(null);
            tieExpDate.setOnClickListener(null);
            // Shows the name of the country whose code matches the saved one; with no match the
            // field keeps the text set in initUI.
            for (AllCountries data : activity.getAllCountries()) {
                if (data.getCountryCode().equals(
                        activity.getNewUserDataModel().getIdentityDetails().getIdentityCountryIssue())) {
                    atvCounIss.setText(data.getCountryName());
                }
            }
            tiePlaceIss.setText(activity.getNewUserDataModel().getIdentityDetails().getIdentityPlaseIssue());

            // Registers this fragment so PersonalFragment can send mobile, telephone and email
            // back through onDataSent.
            if (activity.getNewUserDataModel().getPersonalDetails() != null) {
                PersonalFragment.setFragmentCallback(this);
            }

            // When both ID and date of birth are known, asks the server whether they belong
            // together; the outcome only changes the message under the ID field and does not
            // affect whether Next passes.
            if (activity.getNewUserDataModel() != null
                    && activity.getNewUserDataModel().getIdentityDetails() != null
                    && activity.getNewUserDataModel().getPersonalDetails() != null
                    && activity.getNewUserDataModel().getIdentityDetails().getIdentityId() != null
                    && activity.getNewUserDataModel().getPersonalDetails().getDateOfBirth() != null) {
                try {
                    progressBar.setVisibility(View.VISIBLE);
                    verifyCivilIdDob(
                            activity.getNewUserDataModel().getIdentityDetails().getIdentityId(),
                            activity.getNewUserDataModel().getPersonalDetails().getDateOfBirth());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Existing-user path: identity data comes from the static model on BaseActivity, every
            // identity and phone field is locked and the non-editable notice shown, while email is
            // cleared and left editable so the user must enter it.
            if (BaseActivity.getExistingDataModel() != null) {
                tvNonEdit.setVisibility(View.VISIBLE);
                atvIdenType.setText(
                        Constants.getKeyByValue(activity.getIdentityTypesList(),
                                BaseActivity.getExistingDataModel().getIdentityType()));
                tieIdNum.setText(BaseActivity.getExistingDataModel().getIdentityId());
                // Unlike the restore path above, these dates are shown as stored, without
                // convertDateReverse.
                tieIssDate.setText(BaseActivity.getExistingDataModel().getIdIssueDate());
                tieExpDate.setText(BaseActivity.getExistingDataModel().getIdExpiryDate());
                tieIssDate.setOnClickListener(null);
                tieExpDate.setOnClickListener(null);
                for (AllCountries data : activity.getAllCountries()) {
                    if (data.getCountryCode().equals(
                            BaseActivity.getExistingDataModel().getIdentityCountryIssue())) {
                        atvCounIss.setText(data.getCountryName());
                    }
                }
                tiePlaceIss.setText(BaseActivity.getExistingDataModel().getIdentityPlaseIssue());
                tieMobile.setText(BaseActivity.getExistingDataModel().getMobile());
                tieTel.setText(BaseActivity.getExistingDataModel().getTelephone());
                // Email is emptied on purpose here; Next still requires it when isEmailReq, since
                // the two email checks are the ones that do not skip existing users.
                tieEmail.setText("");
                if (BaseActivity.getExistingDataModel() != null) {
                    PersonalFragment.setFragmentCallback(this);
                }
                // Email is the one field left enabled on this path, which is why tilEmail is not
                // greyed below.
                tieIdNum.setEnabled(false);
                tieIssDate.setEnabled(false);
                tieExpDate.setEnabled(false);
                tiePlaceIss.setEnabled(false);
                tieMobile.setEnabled(false);
                tieTel.setEnabled(false);
                atvIdenType.setEnabled(false);
                atvCounIss.setEnabled(false);
                ivIssdate.setEnabled(false);
                ivExpDate.setEnabled(false);
                atvIdenType.setDropDownHeight(0);
                tilIdenType.setBackgroundResource(R.drawable.rectangular_grey_background);
                tilIdNum.setBackgroundResource(R.drawable.rectangular_grey_background);
                tilIssDate.setBackgroundResource(R.drawable.rectangular_grey_background);
                tilExpDate.setBackgroundResource(R.drawable.rectangular_grey_background);
                tilCounIss.setBackgroundResource(R.drawable.rectangular_grey_background);
                tilPlaceIss.setBackgroundResource(R.drawable.rectangular_grey_background);
                llMobile.setBackgroundResource(R.drawable.rectangular_grey_background);
                llTel.setBackgroundResource(R.drawable.rectangular_grey_background);

                // Sets the email label to its required text for this path; setTexttoLabels later
                // assigns the same text.
                tvEmail.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getEmail()
                        + " " + activity.getLanguageContent().getFormValidations().getRequired());

                // Checks the existing user's ID against the stored date of birth; the result
                // appears under the ID field.
                if (BaseActivity.getExistingDataModel() != null
                        && BaseActivity.getExistingDataModel() != null
                        && BaseActivity.getExistingDataModel() != null
                        && BaseActivity.getExistingDataModel().getIdentityId() != null
                        && BaseActivity.getExistingDataModel().getDateOfBirth() != null) {
                    try {
                        progressBar.setVisibility(View.VISIBLE);
                        verifyCivilIdDob(
                                BaseActivity.getExistingDataModel().getIdentityId(),
                                BaseActivity.getExistingDataModel().getDateOfBirth());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // setDatatoSpinner sets the country text to KUWAIT whenever that name is in the country
        // list, so it replaces a country name restored above.
        setTexttoLabels();
        setTypeface();
        setDatatoSpinner();

        // Detaches the adapter that setDatatoSpinner just attached, so the country field has no
        // list behind it and keeps the text already set.
        atvCounIss.setAdapter(null);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_reg_identity, container, false);
        return view;
    }

    /**
     * Fetches the signed-in user's profile with the login token, then fills and locks the form
     * from it. The body is {"registrationId": id}. The reply is read twice: as a JSONObject for
     * statusMessage and messageCode, then with Gson into ProfileDetails for the field values.
     */
    private void getProfileDetails() throws JSONException {

        LanguageApi api = Constants.getProfileInterface(
                activity.getLoginVerificationResponseModel().getToken());

        Map<String, String> jsonparams = new HashMap<>();

        jsonparams.put("registrationId",
                activity.getLoginVerificationResponseModel().getRegistrationId());

        api.getProfileDetails(Constants.createJsonBody(jsonparams)).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Next is re-enabled on every reply, before the null-body check, so an empty reply
                // still leaves the form usable.
                btnNext.setEnabled(true);
                System.out.println("LOG: String data response: " + response.body());
                progressBar.setVisibility(View.GONE);
                // A null body, which Retrofit gives for an error status, ends here with the fields
                // as onViewCreated left them.
                if (response.body() == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // getString throws if either key is missing; the catch below then skips all
                    // field updates and no alert is shown.
                    String statusMsg = jsonObject.getString("statusMessage");
                    String msgCode = jsonObject.getString("messageCode");
                    // Only the exact text Success counts; any other status goes to the error-code
                    // lookup.
                    if (statusMsg.equals("Success")) {
                        ProfileDetails profileDetails = new Gson().fromJson(response.body(), ProfileDetails.class);
                        if (profileDetails != null) {
                            // The notice tells the user these values cannot be changed; the fields
                            // are locked further down after their text is set.
                            tvNonEdit.setVisibility(View.VISIBLE);
                            atvIdenType.setText(
                                    Constants.getKeyByValue(
                                            activity.getIdentityTypesList(), profileDetails.getIdentityType()));
                            tieIdNum.setText(profileDetails.getIdentityId());
                            // Profile dates are shown as received, without convertDateReverse,
                            // like the existing-user path.
                            tieIssDate.setText(profileDetails.getIdIssueDate());
                            tieExpDate.setText(profileDetails.getIdExpiryDate());
                            tieIssDate.setOnClickListener(null);
                            tieExpDate.setOnClickListener(null);
                            // For the matching country code it also loads the flag from assets
                            // named by the lowercase code plus .png, so code KW reads kw.png.
                            for (AllCountries data : activity.getAllCountries()) {
                                if (data.getCountryCode().equals(profileDetails.getIdentityCountryIssue())) {
                                    atvCounIss.setText(data.getCountryName());
                                    ivCounFlag.setImageBitmap(
                                            Constants.getBitmapFromAssetByCountryCode(
                                                    activity, profileDetails.getIdentityCountryIssue().toLowerCase() + ".png"));
                                }
                            }
                            tiePlaceIss.setText(profileDetails.getIdentityPlaseIssue());
                            tieMobile.setText(profileDetails.getMobile());
                            tieTel.setText(profileDetails.getTelephone());
                            tieEmail.setText(profileDetails.getEmailId());
                            // A non-empty stored email is shown locked; an empty one is replaced
                            // by a fixed placeholder value. A null email takes the first branch,
                            // since null is not equal to the empty string.
                            if (!"".equals(profileDetails.getEmailId())) {
                                tieEmail.setEnabled(false);
                                Constants.setNonEditableTextInput(tieEmail);
                            } else {
                                tieEmail.setText("noreply@mail.example");
                            }

                            // Uses the profile held by the activity, not the one just parsed, so
                            // this check runs only if the activity already has a profile with both
                            // ID and date of birth.
                            if (activity.getProfileDetails() != null
                                    && activity.getProfileDetails() != null
                                    && activity.getProfileDetails().getIdentityId() != null
                                    && activity.getProfileDetails().getDateOfBirth() != null) {
                                try {
                                    progressBar.setVisibility(View.VISIBLE);
                                    verifyCivilIdDob(
                                            activity.getProfileDetails().getIdentityId(),
                                            activity.getProfileDetails().getDateOfBirth());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // Repeats the locking from onViewCreated after the text is set, and
                            // also locks email whichever branch above ran.
                            tieIdNum.setEnabled(false);
                            tieIssDate.setEnabled(false);
                            tieExpDate.setEnabled(false);
                            tiePlaceIss.setEnabled(false);
                            tieMobile.setEnabled(false);
                            tieTel.setEnabled(false);
                            atvIdenType.setEnabled(false);
                            atvCounIss.setEnabled(false);
                            ivIssdate.setEnabled(false);
                            ivExpDate.setEnabled(false);
                            atvIdenType.setDropDownHeight(0);
                            tieEmail.setEnabled(false);
                            tilIdenType.setBackgroundResource(R.drawable.rectangular_grey_background);
                            tilIdNum.setBackgroundResource(R.drawable.rectangular_grey_background);
                            tilIssDate.setBackgroundResource(R.drawable.rectangular_grey_background);
                            tilExpDate.setBackgroundResource(R.drawable.rectangular_grey_background);
                            tilCounIss.setBackgroundResource(R.drawable.rectangular_grey_background);
                            tilPlaceIss.setBackgroundResource(R.drawable.rectangular_grey_background);
                            llMobile.setBackgroundResource(R.drawable.rectangular_grey_background);
                            llTel.setBackgroundResource(R.drawable.rectangular_grey_background);
                            tilEmail.setBackgroundResource(R.drawable.rectangular_grey_background);
                        }
                    } else {
                        // Maps messageCode to localized text through the activity; no alert
                        // appears when the code has no non-empty mapping.
                        if (activity.getErrorCode(msgCode) != null && !activity.getErrorCode(msgCode).equals("")) {
                            activity.createAlert(activity, activity.getErrorCode(msgCode));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On failure Next is re-enabled and the spinner hidden, but no alert is shown and
                // the fields keep their locked, empty state.
                btnNext.setEnabled(true);
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG: String data failure response: " + t.getMessage());
            }
        });
    }

    /**
     * Binds every view and attaches filters, watchers, focus rules, pickers and the Next handler.
     * It reads the maximum lengths and field types, so onViewCreated sets those first.
     */
    private void initUI(View view) {

        tvBasicDet = view.findViewById(R.id.tv_basic_det);
        // The section header is hidden on this screen, though setTexttoLabels and setTypeface
        // still give it text and a font.
        tvBasicDet.setVisibility(View.GONE);

        tvIdenType = view.findViewById(R.id.tv_identity_type);
        tvIdNum = view.findViewById(R.id.tv_identity_num);
        tvIssDate = view.findViewById(R.id.tv_id_iss_date);
        tvExpDate = view.findViewById(R.id.tv_id_exp_date);
        tvCounIss = view.findViewById(R.id.tv_country_issue);
        tvPlaceIss = view.findViewById(R.id.tv_place_issue);
        tvMobile = view.findViewById(R.id.tv_mobile_iden);
        tvTel = view.findViewById(R.id.tv_tel_iden);
        tvEmail = view.findViewById(R.id.tv_email_iden);
        tvNonEdit = view.findViewById(R.id.tv_non_edit);
        tvNonEdit.setTextColor(getResources().getColor(R.color.red));
        tvNonEdit.setVisibility(View.GONE);

        // All error labels start hidden; the Next checks and the server replies make them visible
        // one at a time.
        tvIdenType.setVisibility(View.GONE);
        tvIdNum.setVisibility(View.GONE);
        tvIssDate.setVisibility(View.GONE);
        tvExpDate.setVisibility(View.GONE);
        tvCounIss.setVisibility(View.GONE);
        tvPlaceIss.setVisibility(View.GONE);
        tvMobile.setVisibility(View.GONE);
        tvTel.setVisibility(View.GONE);
        tvEmail.setVisibility(View.GONE);

        tilIdenType = view.findViewById(R.id.til_identity_type);
        tilIdNum = view.findViewById(R.id.til_id_num);
        tilIssDate = view.findViewById(R.id.til_id_iss_date);
        tilExpDate = view.findViewById(R.id.til_id_exp_date);
        tilCounIss = view.findViewById(R.id.til_country_issue);
        tilPlaceIss = view.findViewById(R.id.til_place_issue);
        tilMobile = view.findViewById(R.id.til_mobile_iden);
        tilTel = view.findViewById(R.id.til_tel_iden);
        tilEmail = view.findViewById(R.id.til_email_iden);

        atvIdenType = view.findViewById(R.id.atv_identity_type);
        atvCounIss = view.findViewById(R.id.atv_country_issue);
        // Country of issue starts as KUWAIT and is made non-focusable with no input type, so the
        // keyboard cannot change it; the saved code is fixed to KW in ValidateEmailID whatever
        // this field shows.
        atvCounIss.setText("KUWAIT");
        atvCounIss.setEnabled(false);
        atvCounIss.setFocusableInTouchMode(false);
        atvCounIss.setFocusable(false);
        atvCounIss.setInputType(InputType.TYPE_NULL);
        atvCounIss.setAdapter(null);

        tieIdNum = view.findViewById(R.id.tie_id_num);
        tieIssDate = view.findViewById(R.id.tie_id_iss_date);
        tieExpDate = view.findViewById(R.id.tie_id_exp_date);
        tiePlaceIss = view.findViewById(R.id.tie_place_issue);
        // Place of issue gets a default text but stays editable and is filtered below.
        tiePlaceIss.setText("Kuwait");
        tieMobile = view.findViewById(R.id.tie_mobile_iden);
        tieTel = view.findViewById(R.id.tie_tel_iden);
        tieEmail = view.findViewById(R.id.tie_email_iden);
        ivCounFlag = view.findViewById(R.id.iv_country_issue_flag);
        // Flag asset for the default country; a pick from the country list loads another one.
        ivCounFlag.setImageBitmap(Constants.getBitmapFromAssetByCountryCode(activity, "kw.png"));

        // Type filter first, then the length cap. If idenIDMaxLen were 12, a thirteenth character
        // would be dropped before it reaches the field.
        tieIdNum.setFilters(new InputFilter[]{
                Constants.getInputFilter(idenIDFieldType),
                new InputFilter.LengthFilter(idenIDMaxLen)
        });

        tiePlaceIss.setFilters(new InputFilter[]{
                Constants.getInputFilter(placeFieldType),
                new InputFilter.LengthFilter(placeMaxLen)
        });

        // Because the cap stops input at the maximum and Next rejects anything shorter, a required
        // mobile must reach exactly mobMaxLen characters to pass.
        tieMobile.setFilters(new InputFilter[]{
                Constants.getInputFilter(mobFieldType),
                new InputFilter.LengthFilter(mobMaxLen)
        });

        // The same holds for a non-empty telephone, which must reach exactly telMaxLen.
        tieTel.setFilters(new InputFilter[]{
                Constants.getInputFilter(telFieldType),
                new InputFilter.LengthFilter(telMaxLen)
        });

        // Email is filtered by its accept type and length; the watcher below also strips spaces as
        // they are typed.
        tieEmail.setFilters(new InputFilter[]{
                Constants.getInputFilter(emailFieldType),
                new InputFilter.LengthFilter(emailMaxLen)
        });

        llMobile = view.findViewById(R.id.ll_mob_iden);
        llTel = view.findViewById(R.id.ll_tel_iden);

        // Removes any spaces typed into the email field
        tieEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                String string = editable.toString().replaceAll(" ", "");
                // setText fires this watcher again; the equality check makes that second pass a
                // no-op instead of a loop.
                if (!editable.toString().equals(string)) {
                    tieEmail.setText(string);
                    // setText resets the selection, so the cursor is put back at the end of the
                    // cleaned text.
                    tieEmail.setSelection(string.length());
                }
            }
        });

        // When the ID field loses focus, checks its length and then starts the server checks.
        // Nothing runs in edit-profile mode, where the field is locked anyway.
        tieIdNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!fromProfile) {
                    if (!b) {
                        // Non-empty text must be exactly idenIDMaxLen long. If the maximum were
                        // 12, entering 11 characters shows the invalid label, pulls focus back and
                        // alerts; 12 characters or an empty field go to the else branch.
                        if (tieIdNum.getText().toString().length() > 0
                                && tieIdNum.getText().toString().length() != idenIDMaxLen) {
                            tvIdNum.setVisibility(View.VISIBLE);
                            tvIdNum.setText(
                                    activity.getLanguageContent().getFormValidations().getInvalid() + " "
                                            + activity.getLanguageContent().getUserManagement()
                                            .getNewAccountSetup().getCivilId());
                            // Requesting focus back keeps the user in the field until the length
                            // is fixed, and the next focus loss runs this check again.
                            tieIdNum.requestFocus();
                            activity.createAlert(
                                    activity,
                                    activity.getLanguageContent().getFormValidations().getInvalid() + " "
                                            + activity.getLanguageContent().getUserManagement()
                                            .getNewAccountSetup().getCivilId());
                        } else {
                            tvIdNum.setVisibility(View.GONE);
                            try {
                                // Empty text skips the server check, leaving isCivilValid at its
                                // last value.
                                if (!"".equals(tieIdNum.getText().toString())) {
                                    // Without a network the user gets an alert and isCivilValid
                                    // stays unchanged, so Next keeps blocking a new user.
                                    if (activity.isNetworkAvailable()) {
                                        progressBar.setVisibility(View.VISIBLE);
                                        verifyCivilID(tieIdNum.getText().toString());
                                    } else {
                                        activity.createAlert(activity, getString(R.string.no_internet_connection));
                                    }
                                }
                                // Up to three date-of-birth checks may follow, one per source that
                                // holds both an ID and a date of birth. They use the stored ID,
                                // not the text just typed, and each reply hides the shared
                                // spinner, so it can disappear before the other calls finish.
                                if (activity.getProfileDetails() != null
                                        && activity.getProfileDetails() != null
                                        && activity.getProfileDetails().getIdentityId() != null
                                        && activity.getProfileDetails().getDateOfBirth() != null) {
                                    try {
                                        progressBar.setVisibility(View.VISIBLE);
                                        verifyCivilIdDob(
                                                activity.getProfileDetails().getIdentityId(),
                                                activity.getProfileDetails().getDateOfBirth());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (BaseActivity.getExistingDataModel() != null
                                        && BaseActivity.getExistingDataModel() != null
                                        && BaseActivity.getExistingDataModel().getIdentityId() != null
                                        && BaseActivity.getExistingDataModel().getDateOfBirth() != null) {
                                    try {
                                        progressBar.setVisibility(View.VISIBLE);
                                        verifyCivilIdDob(
                                                BaseActivity.getExistingDataModel().getIdentityId(),
                                                BaseActivity.getExistingDataModel().getDateOfBirth());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // The new-user source is used only when there is no existing-user
                                // model, so it does not overlap with the check just above.
                                if (BaseActivity.getExistingDataModel() == null
                                        && activity.getNewUserDataModel() != null
                                        && activity.getNewUserDataModel().getIdentityDetails() != null
                                        && activity.getNewUserDataModel().getIdentityDetails().getIdentityId() != null
                                        && activity.getNewUserDataModel().getPersonalDetails() != null
                                        && activity.getNewUserDataModel().getPersonalDetails().getDateOfBirth() != null) {
                                    try {
                                        progressBar.setVisibility(View.VISIBLE);
                                        verifyCivilIdDob(
                                                activity.getNewUserDataModel().getIdentityDetails().getIdentityId(),
                                                activity.getNewUserDataModel().getPersonalDetails().getDateOfBirth());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });

        // Country pick: updates the text, the code and the flag from the entry at the clicked
        // position.
        atvCounIss.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // counIssue is first taken from the activity's country list at position i, then
                // replaced by the adapter's code at the same position; the adapter list is sorted
                // by name, so the adapter entry is the one that decides.
                AllCountries data = activity.getAllCountries().get(i);
                counIssue = data.getCountryCode();
                System.out.println("LOG:: Selected item:: " + counIssue);
                String selCountry = countryAdapter.getCurrencyName(i).currencyName;
                String country = countryAdapter.getCurrencyName(i).countryName;
                atvCounIss.setText(country);
                counIssue = selCountry;
                // The flag asset is the lowercase country code plus .png.
                ivCounFlag.setImageBitmap(
                        Constants.getBitmapFromAssetByCountryCode(
                                activity, selCountry.toLowerCase() + ".png"));
            }
        });

        atvIdenType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The clicked label is what the user sees; the map below turns it into the code
                // that gets saved.
                String data = adapterView.getItemAtPosition(i).toString();
                // Only a pick from the dropdown sets idenTypes. Type text restored in
                // onViewCreated leaves it null, so the save looks the type up from the field text.
                idenTypes = activity.getIdentityTypesList().get(data);
                System.out.println("LOG:: Selected item:: " + idenTypes);

            }
        });

        // Both buttons are bound after the listeners above, but before their own listeners and
        // before setTexttoLabels gives them text.
        btnNext = view.findViewById(R.id.btn_Next_Identity);
        btnBack = view.findViewById(R.id.btn_Back_Identity);

        // Back finishes the whole activity rather than returning to an earlier step; the hardware
        // back key handled at the end of this method does the same.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });

        // Builds today's date: the month is shifted up by one for the log and back down for
        // Calendar, which counts months from zero, so the calendar ends on today. The format
        // zero-pads, so day 5 of month 3 prints as 05/03 followed by the four-digit year.
        Calendar calendar = Calendar.getInstance();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        System.out.println("LOG:: Day-Month-Year: " + day + "-" + month + "-" + year);
        System.out.println("LOG:: Day-Month-Year: " + dateFormat.format(calendar.getTime()));
        // curDate is compared with the expiry text on Next, where an expiry equal to today is
        // rejected.
        curDate = dateFormat.format(calendar.getTime());

        // Constants formats expiry input as it is typed, using its future-date variant.
        tieExpDate.addTextChangedListener(Constants.getDateFormatFuture(tieExpDate));
        // A view keeps a single focus listener, so this one is replaced by the
        // placeholder-clearing listener set later in initUI; after that the today check happens
        // only on Next.
        tieExpDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    System.out.println("LOG:: In onfocus change");
                    if (tieExpDate.getText().toString().equals(curDate)) {
                        tieExpDate.getText().clear();
                    }
                }
            }
        });

        // Checks fields in a fixed order and stops at the first failure, which shows that field's
        // label, moves focus there and raises an alert. Every check except the two email ones is
        // skipped when an existing-user model is present. Passing all checks does not navigate by
        // itself; it calls ValidateEmailID, whose reply decides.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values are read from the fields at click time; restored, typed and locked text
                // are all treated the same.
                String identity = atvIdenType.getText().toString();
                String civilID = tieIdNum.getText().toString();
                String idIssDate = tieIssDate.getText().toString();
                String idExpDate = tieExpDate.getText().toString();
                String country = atvCounIss.getText().toString();
                String place = tiePlaceIss.getText().toString();
                String mobile = tieMobile.getText().toString();
                String tel = tieTel.getText().toString();
                String email = tieEmail.getText().toString();

                System.out.println("LOG:: Mobile max len: " + mobile.length());

                // Required identity type with an empty field.
                if (BaseActivity.getExistingDataModel() == null && isIdenTypeReq && "".equals(identity)) {
                    tvIdenType.setVisibility(View.VISIBLE);
                    tilIdenType.requestFocus();
                    tvIdenType.setText(
                            activity.getLanguageContent().getUserManagement().getNewAccountSetup().getCivilIdType()
                                    + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    activity.createAlert(
                            activity,
                            activity.getLanguageContent().getUserManagement().getNewAccountSetup().getCivilIdType()
                                    + " " + activity.getLanguageContent().getFormValidations().getRequired());
                } else if (BaseActivity.getExistingDataModel() == null && isIdNumReq && "".equals(civilID)) {
                    // Required ID number with an empty field.
                    tvIdNum.setVisibility(View.VISIBLE);
                    tvIdNum.setText(
                            activity.getLanguageContent().getUserManagement().getNewAccountSetup().getCivilIdNumber()
                                    + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    tilIdNum.requestFocus();
                    activity.createAlert(
                            activity,
                            activity.getLanguageContent().getUserManagement().getNewAccountSetup().getCivilIdNumber()
                                    + " " + activity.getLanguageContent().getFormValidations().getRequired());
                } else if (BaseActivity.getExistingDataModel() == null && !isCivilValid && !fromProfile) {
                    // Blocks new users whose ID has not passed verifyCivilID. Restored text does
                    // not call verifyCivilID by itself; that happens when the ID field loses
                    // focus. The label reuses the required text, while the alert shows the API
                    // message I220011.
                    tvIdNum.setVisibility(View.VISIBLE);
                    tvIdNum.setText(
                            activity.getLanguageContent().getUserManagement().getNewAccountSetup().getCivilIdNumber()
                                    + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    tilIdNum.requestFocus();
                    activity.createAlert(
                            activity,
                            activity.getLanguageContent().getApiMessageCodes().getI220011());
                } else if (BaseActivity.getExistingDataModel() == null && identity.equals("Civil ID")
                        && !"".equals(civilID) && civilID.length() < idenIDMaxLen) {
                    // The short-ID check applies only when the field shows the exact label Civil
                    // ID; other identity types are not length-checked here.
                    tvIdNum.setVisibility(View.VISIBLE);
                    tvIdNum.setText(
                            activity.getLanguageContent().getFormValidations().getInvalid() + " "
                                    + activity.getLanguageContent().getUserManagement()
                                    .getNewAccountSetup().getCivilId());
                    tieIdNum.requestFocus();
                    activity.createAlert(activity,
                            activity.getLanguageContent().getFormValidations().getInvalid() + " "
                                    + activity.getLanguageContent().getUserManagement()
                                    .getNewAccountSetup().getCivilId());
                } else if (BaseActivity.getExistingDataModel() == null && isIssDateReq && idIssDate.length() == 10
                        && (idIssDate.contains("M") || idIssDate.contains("D")
                        || idIssDate.contains("Y"))) {
                    // A ten-character date still holding a letter from the DD/MM/YYYY placeholder
                    // is unfinished, such as 12/MM/YYYY, and is reported as invalid before the
                    // empty check below.
                    tvIssDate.setVisibility(View.VISIBLE);
                    tvIssDate.setText(
                            activity.getLanguageContent().getFormValidations().getInvalid() + " "
                                    + activity.getLanguageContent().getUserManagement()
                                    .getNewAccountSetup().getCivilIdIssueDate());
                    tilIssDate.requestFocus();
                    activity.createAlert(activity,
                            activity.getLanguageContent().getFormValidations().getInvalid() + " "
                                    + activity.getLanguageContent().getUserManagement()
                                    .getNewAccountSetup().getCivilIdIssueDate());
                } else if (BaseActivity.getExistingDataModel() == null && isIssDateReq && "".equals(idIssDate)) {
                    // An empty issue date, for example after focus loss cleared an unfinished one.
                    tvIssDate.setVisibility(View.VISIBLE);
                    tvIssDate.setText(
                            activity.getLanguageContent().getUserManagement()
                                    .getNewAccountSetup().getCivilIdIssueDate()
                                    + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    tilIssDate.requestFocus();
                    activity.createAlert(activity,
                            activity.getLanguageContent().getUserManagement()
                                    .getNewAccountSetup().getCivilIdIssueDate()
                                    + " " + activity.getLanguageContent().getFormValidations().getRequired());
                } else if (BaseActivity.getExistingDataModel() == null && isExpDateReq && idExpDate.length() == 10
                        && (idExpDate.contains("M") || idExpDate.contains("D")
                        || idExpDate.contains("Y"))) {
                    // The same placeholder test for the expiry date.
                    tvExpDate.setVisibility(View.VISIBLE);
                    tvExpDate.setText(
                            activity.getLanguageContent().getFormValidations().getInvalid() + " "
                                    + activity.getLanguageContent().getUserManagement()
                                    .getNewAccountSetup().getCivilIdExpiryDate());
                    tilExpDate.requestFocus();
                    activity.createAlert(activity,
                            activity.getLanguageContent().getFormValidations().getInvalid() + " "
                                    + activity.getLanguageContent().getUserManagement()
                                    .getNewAccountSetup().getCivilIdExpiryDate());
                } else if (BaseActivity.getExistingDataModel() == null && isExpDateReq && "".equals(idExpDate)) {
                    // An empty required expiry date.
                    tvExpDate.setVisibility(View.VISIBLE);
                    tvExpDate.setText(
                            activity.getLanguageContent().getUserManagement()
                                    .getNewAccountSetup().getCivilIdExpiryDate()
                                    + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    tilExpDate.requestFocus();
                    activity.createAlert(activity,
                            activity.getLanguageContent().getUserManagement()
                                    .getNewAccountSetup().getCivilIdExpiryDate()
                                    + " " + activity.getLanguageContent().getFormValidations().getRequired());
                } else if (BaseActivity.getExistingDataModel() == null && isIssDateReq && isExpDateReq
                        && idIssDate.equals(idExpDate)) {
                    // Equal issue and expiry dates raise alert Am106 when both dates are required;
                    // unlike the other failures, no label is shown and focus does not move.
                    activity.createAlert(
                            activity,
                            activity.getLanguageContent().getAlerts().getAm106());
                } else if (BaseActivity.getExistingDataModel() == null && isExpDateReq && idExpDate.equals(curDate)) {
                    // Expiry equal to curDate is rejected with Am111; other dates are not compared
                    // with today in this chain.
                    tvExpDate.setVisibility(View.VISIBLE);
                    tvExpDate.setText(activity.getLanguageContent().getAlerts().getAm111());
                    tilExpDate.requestFocus();
                    activity.createAlert(
                            activity,
                            activity.getLanguageContent().getAlerts().getAm111());
                } else if (BaseActivity.getExistingDataModel() == null && isCounReq && "".equals(country)) {
                    // An empty required country; the field normally holds KUWAIT from initUI and
                    // setDatatoSpinner.
                    tvCounIss.setVisibility(View.VISIBLE);
                    tvCounIss.setText(
                            activity.getLanguageContent().getUserManagement().getNewAccountSetup().getCivilIdCountryofissue()
                                    + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    tilCounIss.requestFocus();
                    activity.createAlert(
                            activity,
                            activity.getLanguageContent().getUserManagement().getNewAccountSetup().getCivilIdCountryofissue()
                                    + " " + activity.getLanguageContent().getFormValidations().getRequired());
                } else if (BaseActivity.getExistingDataModel() == null && isPlaceReq && "".equals(place)) {
                    // An empty required place of issue.
                    tvPlaceIss.setVisibility(View.VISIBLE);
                    tvPlaceIss.setText(
                            activity.getLanguageContent().getUserManagement().getNewAccountSetup().getCivilIdPlaceofissue()
                                    + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    tilPlaceIss.requestFocus();
                    activity.createAlert(
                            activity,
                            activity.getLanguageContent().getUserManagement().getNewAccountSetup().getCivilIdPlaceofissue()
                                    + " " + activity.getLanguageContent().getFormValidations().getRequired());
                } else if (BaseActivity.getExistingDataModel() == null && isMobReq && "".equals(mobile)) {
                    // An empty required mobile.
                    tvMobile.setVisibility(View.VISIBLE);
                    tvMobile.setText(
                            activity.getLanguageContent().getUserManagement().getNewAccountSetup().getMobileNumber()
                                    + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    tilMobile.requestFocus();
                    activity.createAlert(
                            activity,
                            activity.getLanguageContent().getUserManagement().getNewAccountSetup().getMobileNumber()
                                    + " " + activity.getLanguageContent().getFormValidations().getRequired());
                } else if (BaseActivity.getExistingDataModel() == null && isMobReq && mobile.length() < mobMaxLen) {
                    // A required mobile shorter than mobMaxLen fails; with a maximum of 8, seven
                    // digits show Am109.
                    tvMobile.setVisibility(View.VISIBLE);
                    tilMobile.requestFocus();
                    tvMobile.setText(activity.getLanguageContent().getAlerts().getAm109());
                    activity.createAlert(
                            activity,
                            activity.getLanguageContent().getAlerts().getAm109());
                } else if (BaseActivity.getExistingDataModel() == null && isTelReq && "".equals(tel)) {
                    // An empty required telephone.
                    tvTel.setVisibility(View.VISIBLE);
                    tvTel.setText(
                            activity.getLanguageContent().getUserManagement().getNewAccountSetup().getTelephone()
                                    + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    tilTel.requestFocus();
                    activity.createAlert(
                            activity,
                            activity.getLanguageContent().getUserManagement().getNewAccountSetup().getTelephone()
                                    + " " + activity.getLanguageContent().getFormValidations().getRequired());
                } else if (BaseActivity.getExistingDataModel() == null && !"".equals(tel) && tel.length() < telMaxLen) {
                    // Telephone can be left empty when not required, but once entered it must be
                    // full length; with a maximum of 8, seven digits are invalid.
                    tvTel.setVisibility(View.VISIBLE);
                    tilTel.requestFocus();
                    tvTel.setText(
                            activity.getLanguageContent().getFormValidations().getInvalid() + " "
                                    + activity.getLanguageContent().getUserManagement()
                                    .getNewAccountSetup().getTelephone());
                    activity.createAlert(
                            activity,
                            activity.getLanguageContent().getFormValidations().getInvalid() + " "
                                    + activity.getLanguageContent().getUserManagement()
                                    .getNewAccountSetup().getTelephone());
                } else if (isEmailReq && "".equals(email)) {
                    // Email is required when isEmailReq; unlike the checks above, this one applies
                    // to existing users too.
                    tvEmail.setVisibility(View.VISIBLE);
                    tvEmail.setText(
                            activity.getLanguageContent().getUserManagement().getNewAccountSetup().getEmail()
                                    + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    tilEmail.requestFocus();
                    activity.createAlert(
                            activity,
                            activity.getLanguageContent().getUserManagement().getNewAccountSetup().getEmail()
                                    + " " + activity.getLanguageContent().getFormValidations().getRequired());
                } else if (!"".equals(email) && Constants.isInvalidEmail(email)) {
                    // Any non-empty email goes through Constants.isInvalidEmail, even when email
                    // is not required.
                    tvEmail.setVisibility(View.VISIBLE);
                    tilEmail.requestFocus();
                    tvEmail.setText(
                            activity.getLanguageContent().getUserManagement().getNewAccountSetup().getEmail()
                                    + " " + activity.getLanguageContent().getFormValidations().getInvalidEmailAddress());
                    activity.createAlert(
                            activity,
                            activity.getLanguageContent().getUserManagement().getNewAccountSetup().getEmail()
                                    + " " + activity.getLanguageContent().getFormValidations().getInvalidEmailAddress());
                } else {
                    // All checks passed; the server email check decides whether the flow moves on.
                    System.out.println("LOG:: Issue date: " +
                            Constants.convertDate(tieIssDate.getText().toString()));
                    System.out.println("LOG:: Expiry date: " +
                            Constants.convertDate(tieExpDate.getText().toString()));
                    ValidateEmailID();
                }
            }
        });

        Constants.setNonEditable(atvIdenType);
        Constants.setNonEditable(atvCounIss);

        // Links each field to its error label and required message; telephone gets no such
        // watcher.
        Constants.setTextWatcherEditText(tieIdNum, tvIdNum, activity.getLanguageContent().getUserManagement().getNewAccountSetup().getCivilIdNumber() + " " + activity.getLanguageContent().getFormValidations().getRequired());
        Constants.setTextWatcherEditText(tiePlaceIss, tvPlaceIss, activity.getLanguageContent().getUserManagement().getNewAccountSetup().getCivilIdPlaceofissue() + " " + activity.getLanguageContent().getFormValidations().getRequired());
        Constants.setTextWatcherAutoComplete(atvIdenType, tvIdenType, activity.getLanguageContent().getUserManagement().getNewAccountSetup().getCivilIdType() + " " + activity.getLanguageContent().getFormValidations().getRequired());
        Constants.setTextWatcherAutoComplete(atvCounIss, tvCounIss, activity.getLanguageContent().getUserManagement().getNewAccountSetup().getCivilIdCountryofissue() + " " + activity.getLanguageContent().getFormValidations().getRequired());
        Constants.setTextWatcherEditText(tieIssDate, tvIssDate, activity.getLanguageContent().getUserManagement().getNewAccountSetup().getCivilIdIssueDate() + " " + activity.getLanguageContent().getFormValidations().getRequired());
        Constants.setTextWatcherEditText(tieExpDate, tvExpDate, activity.getLanguageContent().getUserManagement().getNewAccountSetup().getCivilIdExpiryDate() + " " + activity.getLanguageContent().getFormValidations().getRequired());
        Constants.setTextWatcherEditText(tieMobile, tvMobile, activity.getLanguageContent().getUserManagement().getNewAccountSetup().getMobileNumber() + " " + activity.getLanguageContent().getFormValidations().getRequired());
        Constants.setTextWatcherEditText(tieEmail, tvEmail, activity.getLanguageContent().getUserManagement().getNewAccountSetup().getEmail() + " " + activity.getLanguageContent().getFormValidations().getRequired());

        // The issue-date formatter is attached before the placeholder text is set, so the
        // placeholder passes through it; prefill in onViewCreated later replaces the placeholder.
        tieIssDate.addTextChangedListener(Constants.getDateFormat(tieIssDate));
        tieIssDate.setText("DD/MM/YYYY");
        tieExpDate.setText("DD/MM/YYYY");
        // Clears a date field left with the unfilled placeholder when focus leaves it
        tieIssDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    String selDate = tieIssDate.getText().toString();
                    // Ten characters with a placeholder letter means the date was never finished,
                    // so it is cleared and Next then reports it as empty.
                    if (selDate.length() == 10
                            && (selDate.contains("M") || selDate.contains("D") || selDate.contains("Y"))) {
                        tieIssDate.getText().clear();
                    }
                }
            }
        });

        // Replaces the expiry listener set earlier and clears an unfinished expiry the same way as
        // the issue date.
        tieExpDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    String selDate = tieExpDate.getText().toString();
                    if (selDate.length() == 10
                            && (selDate.contains("M") || selDate.contains("D") || selDate.contains("Y"))) {
                        tieExpDate.getText().clear();
                    }
                }
            }
        });

        // The icons are bound here, late in initUI; onViewCreated disables them after initUI
        // returns.
        ivIssdate = view.findViewById(R.id.iv_issue_date);
        ivExpDate = view.findViewById(R.id.iv_exp_date);

        ivIssdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In edit-profile mode the icon does nothing.
                if (fromProfile) {

                } else {
                    // Opens the picker for tieIssDate in ShowPastDate mode; the expiry icon below
                    // uses HidePastDate with tieExpDate.
                    SelectDateFragment dialog = new SelectDateFragment(tieIssDate, "ShowPastDate");
                    dialog.show(getFragmentManager(), "DatePicker");
                }
            }
        });

        ivExpDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fromProfile) {

                } else {
                    SelectDateFragment dialog = new SelectDateFragment(tieExpDate, "HidePastDate");
                    dialog.show(getFragmentManager(), "DatePicker");
                }
            }
        });

        // The root view takes focus so its key listener receives the back key. The listener acts
        // on ACTION_UP only, so one press finishes the activity once, and returns true to consume
        // the event.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        System.out.println("LOG:: Back pressed");
                        activity.finish();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Posts the trimmed email for a server check and, on success, moves to PersonalFragment. A
     * null body returns silently, leaving the user on this step with no message.
     */
    private void ValidateEmailID() {
        LanguageApi api = Constants.getUserInterface();

        VerifyEmailRequest emailRequest = new VerifyEmailRequest();
        emailRequest.setEmailID(tieEmail.getText().toString().trim());

        Call<VerifyEmailResponse> call = api.verifyEmail(emailRequest);
        call.enqueue(new Callback<VerifyEmailResponse>() {
            @Override
            public void onResponse(Call<VerifyEmailResponse> call, Response<VerifyEmailResponse> response) {
                if (response.body() == null) {
                    return;
                }
                // Status is stored before branching; on false the server message goes into the
                // email label and an alert.
                emailStatus = response.body().isStatus();
                if (!response.body().isStatus()) {
                    emailStatusMessage = response.body().getStatusMessage();
                    tvEmail.setText(response.body().getStatusMessage());
                    activity.createAlert(getActivity(), response.body().getStatusMessage());
                } else {
                    System.out.println("LOG:: Issue date: " +
                            Constants.convertDate(tieIssDate.getText().toString()));
                    System.out.println("LOG:: Expiry date: " +
                            Constants.convertDate(tieExpDate.getText().toString()));

                    // Three exits: an existing user moves on without saving identity data, a new
                    // user saves IdentityDetails first, and edit-profile mode passes the
                    // EditProfile flag on. Each passes the current mobile, telephone and email as
                    // arguments.
                    if (BaseActivity.getExistingDataModel() != null) {
                        PersonalFragment personalFragment = new PersonalFragment();
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        Bundle bundle = new Bundle();
                        bundle.putString("Mobile", tieMobile.getText().toString());
                        bundle.putString("Telephone", tieTel.getText().toString());
                        bundle.putString("Email", tieEmail.getText().toString());
                        personalFragment.setArguments(bundle);
                        // Adding to the back stack under this class's name lets a back-stack pop
                        // return to this step.
                        transaction.replace(R.id.frag_container, personalFragment)
                                .addToBackStack(getClass().getSimpleName());
                        transaction.commit();
                        TabLayoutActivity.scrollToTop();
                    } else if (!fromProfile) {
                        IdentityDetails identityDetails = new IdentityDetails();
                        identityDetails.setIdentityType(idenTypes != null ? idenTypes
                                : activity.getIdentityTypesList().get(atvIdenType.getText().toString()));
                        identityDetails.setIdentityId(tieIdNum.getText().toString());

                        // Dates are converted from the display format only when required;
                        // otherwise an empty string is stored, even if the user typed one.
                        if (isIssDateReq) {
                            identityDetails.setIdentityIssueDate(
                                    Constants.convertDate(tieIssDate.getText().toString()));
                        } else {
                            identityDetails.setIdentityIssueDate("");
                        }

                        if (isExpDateReq) {
                            identityDetails.setIdentityExpiryDate(
                                    Constants.convertDate(tieExpDate.getText().toString()));
                        } else {
                            identityDetails.setIdentityExpiryDate("");
                        }

                        // The country code is fixed to KW regardless of the country text or
                        // counIssue.
                        identityDetails.setIdentityCountryIssue("KW");
                        identityDetails.setIdentityPlaseIssue(tiePlaceIss.getText().toString());

                        // The activity's model is reused when present, so personal details stored
                        // there on an earlier pass are carried over. Only identity details are set
                        // here.
                        NewUserDataModel newUserDataModel = activity.getNewUserDataModel() != null
                                ? activity.getNewUserDataModel() : new NewUserDataModel();
                        // Replaces only the identity section and stores the model back on the
                        // activity, where later steps and the restore path in onViewCreated read
                        // it.
                        newUserDataModel.setIdentityDetails(identityDetails);
                        activity.setNewUserDataModel(newUserDataModel);

                        PersonalFragment personalFragment = new PersonalFragment();
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        Bundle bundle = new Bundle();
                        bundle.putString("Mobile", tieMobile.getText().toString());
                        bundle.putString("Telephone", tieTel.getText().toString());
                        bundle.putString("Email", tieEmail.getText().toString());
                        personalFragment.setArguments(bundle);
                        transaction.replace(R.id.frag_container, personalFragment)
                                .addToBackStack(getClass().getSimpleName());
                        transaction.commit();
                        TabLayoutActivity.scrollToTop();
                    } else {
                        PersonalFragment personalFragment = new PersonalFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("Mobile", tieMobile.getText().toString());
                        bundle.putString("Telephone", tieTel.getText().toString());
                        bundle.putString("Email", tieEmail.getText().toString());
                        // The same EditProfile argument this fragment reads in onViewCreated is
                        // handed on; this branch also tags the fragment with this class's name and
                        // does not call scrollToTop.
                        bundle.putString("EditProfile", "EditProfile");
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        personalFragment.setArguments(bundle);
                        transaction.replace(R.id.frag_container, personalFragment, getClass().getSimpleName())
                                .addToBackStack(getClass().getSimpleName());
                        transaction.commit();
                    }
                }
            }

            @Override
            public void onFailure(Call<VerifyEmailResponse> call, Throwable t) {
                // Any failure is reported as no internet connection and the user stays on this
                // step.
                activity.createAlert(activity, activity.getString(R.string.no_internet_connection));
            }
        });
    }

    /**
     * Posts the ID as {"civilID": id} and records the result in isCivilValid. A null body leaves
     * isCivilValid unchanged and only hides the spinner; a network failure clears isCivilValid.
     */
    private void verifyCivilID(String civilID) throws JSONException {
        // Unlike verifyCivilIdDob, this body is built through Constants.createJsonBody from a map.
        LanguageApi api = Constants.getUserInterface();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("civilID", civilID);
        api.verifyCivilID(Constants.createJsonBody(paramMap)).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                System.out.println("LOG:: Response: " + response.body());
                progressBar.setVisibility(View.GONE);
                if (response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String statusMsg = jsonObject.getString("statusMessage");
                        System.out.println("LOG:: Status message: " + statusMsg);

                        // Success must match exactly; any other message is shown under the ID
                        // field and clears isCivilValid.
                        if (statusMsg.equals("Success")) {
                            isCivilValid = true;
                            tvIdNum.setVisibility(View.GONE);
                        } else {
                            isCivilValid = false;
                            tvIdNum.setVisibility(View.VISIBLE);
                            tvIdNum.setText(statusMsg);
                        }
                    } catch (JSONException e) {
                        // A reply that is not JSON or lacks statusMessage leaves isCivilValid and
                        // the label unchanged.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // The spinner is hidden first because the caller showed it; the alert shares the
                // no-connection text with the offline branch of the focus listener.
                progressBar.setVisibility(View.GONE);
                isCivilValid = false;
                activity.createAlert(activity, activity.getString(R.string.no_internet_connection));
            }
        });
    }

    /**
     * Posts civilID and dateOfBirth as a JSONObject string. A false status shows the server
     * message under the ID field and true hides it. It does not touch isCivilValid, so it does not
     * block Next, and a failure only hides the spinner.
     */
    private void verifyCivilIdDob(String civilId, String dateOfBirth) throws JSONException {
        LanguageApi api = Constants.getUserInterface();
        JSONObject paramMap = new JSONObject();
        paramMap.put("civilID", civilId);
        paramMap.put("dateOfBirth", dateOfBirth);
        api.verifyDobCivilID(paramMap.toString()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                System.out.println("LOG:: Response: " + response.body());
                progressBar.setVisibility(View.GONE);
                if (response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String statusMsg = jsonObject.getString("statusMessage");
                        // getBoolean throws if status is missing, and the catch then leaves the
                        // label as it was.
                        boolean status = jsonObject.getBoolean("status");
                        System.out.println("LOG:: Status message: " + status);

                        if (!status) {
                            tvIdNum.setVisibility(View.VISIBLE);
                            tvIdNum.setText(statusMsg);
                        } else {
                            tvIdNum.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Gives each error label a generic required text until a check replaces it, and marks hints
     * with an asterisk when the field is required and no existing-user model is present, matching
     * the Next checks that skip existing users. Email ignores that model, as its checks do.
     */
    private void setTexttoLabels() {
        tvBasicDet.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getLblHeader6());
        tvIdenType.setText(activity.getLanguageContent().getFormValidations().getRequired());
        tvIdNum.setText(activity.getLanguageContent().getFormValidations().getRequired());
        tvIssDate.setText(activity.getLanguageContent().getFormValidations().getRequired());
        tvExpDate.setText(activity.getLanguageContent().getFormValidations().getRequired());
        tvCounIss.setText(activity.getLanguageContent().getFormValidations().getRequired());
        tvPlaceIss.setText(activity.getLanguageContent().getFormValidations().getRequired());
        tvMobile.setText(activity.getLanguageContent().getFormValidations().getRequired());
        tvTel.setText(activity.getLanguageContent().getFormValidations().getRequired());
        tvEmail.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getEmail()
                + " " + activity.getLanguageContent().getFormValidations().getRequired());
        // Text of the notice shown when fields are locked.
        tvNonEdit.setText(activity.getLanguageContent().getCommon().getFieldsNonedit());

        if (isIdenTypeReq && BaseActivity.getExistingDataModel() == null) {
            tilIdenType.setHint(
                    activity.getLanguageContent().getUserManagement().getNewAccountSetup().getCivilIdType()
                            + " *");
        } else {
            tilIdenType.setHint(
                    activity.getLanguageContent().getUserManagement().getNewAccountSetup().getCivilIdType());
        }

        if (isIdNumReq && BaseActivity.getExistingDataModel() == null) {
            tilIdNum.setHint(
                    activity.getLanguageContent().getUserManagement().getNewAccountSetup().getCivilIdNumber()
                            + " *");
        } else {
            tilIdNum.setHint(
                    activity.getLanguageContent().getUserManagement().getNewAccountSetup().getCivilIdNumber());
        }

        if (isIssDateReq && BaseActivity.getExistingDataModel() == null) {
            tilIssDate.setHint(
                    activity.getLanguageContent().getUserManagement().getNewAccountSetup().getCivilIdIssueDate()
                            + " *");
        } else {
            tilIssDate.setHint(
                    activity.getLanguageContent().getUserManagement().getNewAccountSetup().getCivilIdIssueDate());
        }

        if (isExpDateReq && BaseActivity.getExistingDataModel() == null) {
            tilExpDate.setHint(
                    activity.getLanguageContent().getUserManagement().getNewAccountSetup().getCivilIdExpiryDate()
                            + " *");
        } else {
            tilExpDate.setHint(
                    activity.getLanguageContent().getUserManagement().getNewAccountSetup().getCivilIdExpiryDate());
        }

        if (isCounReq && BaseActivity.getExistingDataModel() == null) {
            tilCounIss.setHint(
                    activity.getLanguageContent().getUserManagement().getNewAccountSetup()
                            .getCivilIdCountryofissue() + " *");
        } else {
            tilCounIss.setHint(
                    activity.getLanguageContent().getUserManagement().getNewAccountSetup()
                            .getCivilIdCountryofissue());
        }

        if (isPlaceReq && BaseActivity.getExistingDataModel() == null) {
            tilPlaceIss.setHint(
                    activity.getLanguageContent().getUserManagement().getNewAccountSetup()
                            .getCivilIdPlaceofissue() + " *");
        } else {
            tilPlaceIss.setHint(
                    activity.getLanguageContent().getUserManagement().getNewAccountSetup()
                            .getCivilIdPlaceofissue());
        }

        if (isMobReq && BaseActivity.getExistingDataModel() == null) {
            tilMobile.setHint(
                    activity.getLanguageContent().getUserManagement().getNewAccountSetup().getMobileNumber()
                            + " *");
        } else {
            tilMobile.setHint(
                    activity.getLanguageContent().getUserManagement().getNewAccountSetup().getMobileNumber());
        }

        if (isTelReq && BaseActivity.getExistingDataModel() == null) {
            tilTel.setHint(
                    activity.getLanguageContent().getUserManagement().getNewAccountSetup().getTelephone() + " *");
        } else {
            tilTel.setHint(
                    activity.getLanguageContent().getUserManagement().getNewAccountSetup().getTelephone());
        }

        // The email asterisk depends on isEmailReq alone.
        if (isEmailReq) {
            tilEmail.setHint(
                    activity.getLanguageContent().getUserManagement().getNewAccountSetup().getEmail() + " *");
        } else {
            tilEmail.setHint(
                    activity.getLanguageContent().getUserManagement().getNewAccountSetup().getEmail());
        }

        btnNext.setText(activity.getLanguageContent().getCommon().getNext());
        btnBack.setText(activity.getLanguageContent().getCommon().getBack());
    }

    /**
     * Heavy weight for the header and buttons, bold for error labels and the notice, regular for
     * floating hints, medium for the entry text.
     */
    private void setTypeface() {
        tvBasicDet.setTypeface(Constants.setTypefaceHeavy(activity));
        tvIdenType.setTypeface(Constants.setTypefaceBold(activity));
        tvIdNum.setTypeface(Constants.setTypefaceBold(activity));
        tvIssDate.setTypeface(Constants.setTypefaceBold(activity));
        tvExpDate.setTypeface(Constants.setTypefaceBold(activity));
        tvCounIss.setTypeface(Constants.setTypefaceBold(activity));
        tvPlaceIss.setTypeface(Constants.setTypefaceBold(activity));
        tvMobile.setTypeface(Constants.setTypefaceBold(activity));
        tvTel.setTypeface(Constants.setTypefaceBold(activity));
        tvEmail.setTypeface(Constants.setTypefaceBold(activity));
        tvNonEdit.setTypeface(Constants.setTypefaceBold(activity));

        tilIdenType.setTypeface(Constants.setTypefaceRegular(activity));
        tilIdNum.setTypeface(Constants.setTypefaceRegular(activity));
        tilIssDate.setTypeface(Constants.setTypefaceRegular(activity));
        tilExpDate.setTypeface(Constants.setTypefaceRegular(activity));
        tilCounIss.setTypeface(Constants.setTypefaceRegular(activity));
        tilPlaceIss.setTypeface(Constants.setTypefaceRegular(activity));
        tilMobile.setTypeface(Constants.setTypefaceRegular(activity));
        tilTel.setTypeface(Constants.setTypefaceRegular(activity));
        tilEmail.setTypeface(Constants.setTypefaceRegular(activity));

        atvIdenType.setTypeface(Constants.setTypefaceMedium(activity));
        atvCounIss.setTypeface(Constants.setTypefaceMedium(activity));
        tieIdNum.setTypeface(Constants.setTypefaceMedium(activity));
        tieIssDate.setTypeface(Constants.setTypefaceMedium(activity));
        tieExpDate.setTypeface(Constants.setTypefaceMedium(activity));
        tiePlaceIss.setTypeface(Constants.setTypefaceMedium(activity));
        tieMobile.setTypeface(Constants.setTypefaceMedium(activity));
        tieTel.setTypeface(Constants.setTypefaceMedium(activity));
        tieEmail.setTypeface(Constants.setTypefaceMedium(activity));

        btnNext.setTypeface(Constants.setTypefaceHeavy(activity));
        btnBack.setTypeface(Constants.setTypefaceHeavy(activity));
    }

    /**
     * Fills both dropdowns. Identity labels come from the map's key set, in that map's iteration
     * order. Countries become CountryFlagModel entries sorted by name for the adapter.
     */
    private void setDatatoSpinner() {
        ArrayList list = new ArrayList<String>(activity.getIdentityTypesList().keySet());
        Constants.setAdapterList(activity, list, atvIdenType);

        List countriesList = new ArrayList<String>();
        ArrayList<CountryFlagModel> flagModelList = new ArrayList<>();
        for (AllCountries data : activity.getAllCountries()) {
            countriesList.add(data.getCountryName());
            CountryFlagModel flagModel = new CountryFlagModel();
            flagModel.countryName = data.getCountryName();
            // currencyName carries the country code; the item-click listener reads it back through
            // getCurrencyName to choose the code and flag.
            flagModel.currencyName = data.getCountryCode();
            flagModelList.add(flagModel);

            // Sets the field to KUWAIT when the list contains that exact name; with no match the
            // text from earlier steps stays.
            if (data.getCountryName().equals("KUWAIT")) {
                atvCounIss.setText(data.getCountryName());
            }
        }
        // Sorting changes positions, so adapter position i need not match position i in
        // getAllCountries.
        Collections.sort(flagModelList, new Comparator<CountryFlagModel>() {
            @Override
            public int compare(CountryFlagModel o1, CountryFlagModel o2) {
                return o1.countryName.compareTo(o2.countryName);
            }
        });

        countryAdapter = new CountryAdapter(activity, flagModelList);
        atvCounIss.setAdapter(countryAdapter);
        // A click asks the field to show its dropdown, since the field cannot take typed input.
        atvCounIss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                atvCounIss.showDropDown();
            }
        });
    }

    /**
     * Receives contact values through FragmentCallback; this fragment registers itself with
     * PersonalFragment for that in onViewCreated. A null value leaves its field as it is, an empty
     * string clears it, and set email text passes through the space-stripping watcher.
     */
    @Override
    public void onDataSent(String mobile, String tel, String email) {
        if (mobile != null) {
            tieMobile.setText(mobile);
        }
        if (tel != null) {
            tieTel.setText(tel);
        }
        if (email != null) {
            tieEmail.setText(email);
        }
    }
}
