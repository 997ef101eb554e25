/*
 * Displays a user's stored registration profile as a read-only form inside a
 * NavigationDrawerActivity. The activity supplies the localized text, lookup maps, country list,
 * login token and alert helpers. onCreateView inflates the layout and calls initUI, which binds
 * every view, captions the fixed radio buttons from the activity's maps, wires six collapsible
 * section headers and, when a network is available, queues an asynchronous profile request.
 * setTextToLabels and setTypeface then run, so the labels and fonts are set whatever happens to
 * the request. The Retrofit callback reads the status fields with org.json, parses the same body
 * with Gson into ProfileDetails, and copies each field into a value TextView or checks a disabled
 * radio button.
 */
package com.zenvero.canvas.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.languagemodels.LanguageContent;
import com.zenvero.canvas.models.profile.ProfileDetails;
import com.zenvero.canvas.models.registrationconfigsmodels.AllCountries;
import com.zenvero.canvas.network.LanguageApi;
import com.zenvero.canvas.ui.activities.NavigationDrawerActivity;
import com.zenvero.canvas.utils.Constants;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps no profile data of its own, only view references and section flags, so everything shown is
 * rebuilt from the host activity and a new request each time the view is created.
 */
public class EditProfileFragment extends Fragment {

    /**
     * Host activity, cached in onCreateView. Every map, country list, token and alert is reached
     * through it, so the fragment must be attached to a NavigationDrawerActivity or the cast there
     * throws ClassCastException.
     */
    private NavigationDrawerActivity activity;
    /**
     * Inflated root; initUI finds every child through it, so it must be assigned before initUI
     * runs.
     */
    private View view;
    /**
     * Loading indicator declared as an ImageView. It is hidden in initUI, shown while the profile
     * request is queued, and hidden again in both onResponse and onFailure.
     */
    private ImageView progressBar;

    //TextViews
    private TextView tvIdenType,tvIdenID,tvIdIssDate,tvIdExpDate,tvCounIss,tvPlaceIss;
    private TextView tvMobnum,tvTelNum,tvEmailID,tvPrefLang,tvResType;
    private TextView tvSalutation,tvFname,tvMName,tvLName,tvDob,tvPob,tvNation;
    private TextView tvGender,tvRemit,tvPep,tvPolScope,tvRelPep,tvDegRel;
    private TextView tvFlat,tvFloor,tvBuild,tvGada,tvStreet,tvBlock,tvCity,tvState,tvCoun,tvPostCode;
    private TextView tvSecEmail,tvEmpName,tvEmpLoc,tvOccu,tvEmpID,tvEmpDesg,tvSal,tvOthInc;
    private TextView tvSourInc,tvAnnInc;
    private TextView tvTypeofser,tvPurpose,tvCouExpTxn,tvValExpTxn;
    /**
     * Headers above the month/year radio pairs for expected transaction count and value;
     * setTextToLabels captions them from the TransExpected...My strings.
     */
    private TextView tvCouExpTxnValHead,tvValExpTxnValHead;

    /**
     * Value views paired by name with the labels above. The labels get localized captions in
     * setTextToLabels, while these receive the server's data in onResponse and the bold face in
     * setTypeface.
     */
    private TextView tvIdenTypeVal,tvIdenIDVal,tvIdIssDateVal,tvIdExpDateVal,tvCounIssVal,tvPlaceIssVal;
    private TextView tvMobnumVal,tvTelNumVal,tvEmailIDVal,tvPrefLangVal,tvResTypeVal;
    private TextView tvSalutationVal,tvFnameVal,tvMNameVal,tvLNameVal,tvDobVal,tvPobVal,tvNationVal;
    private TextView tvGenderVal,tvRemitVal,tvPepVal,tvPolScopeVal,tvRelPepVal,tvDegRelVal;
    private TextView tvFlatVal,tvFloorVal,tvBuildVal,tvGadaVal,tvStreetVal,tvBlockVal,tvCityVal,tvStateVal,tvCounVal,tvPostCodeVal;
    private TextView tvSecEmailVal,tvEmpNameVal,tvEmpLocVal,tvOccuVal,tvEmpIDVal,tvEmpDesgVal,tvSalVal,tvOthIncVal;
    private TextView tvSourIncVal,tvAnnIncVal;
    private TextView tvTypeofserVal,tvPurposeVal,tvCouExpTxnVal,tvValExpTxnVal;

    /**
     * Used only to display stored selections. initUI captions and disables them, and onResponse
     * checks the one that matches each profile value.
     */
    private RadioButton rbtnMale,rbtnFemale,rbtnNeutral,rbtnIndi,rbtnPEP,rbtnLocal,rbtnInter,rbtnYes,rbtnNo;
    private RadioButton rbtnClose,rbtnDistant,rbtnNeutralPEP;
    /**
     * Month/year pairs for expected transaction value and count. onResponse checks the month
     * button only for the exact code "M" and the year button for anything else.
     */
    private RadioButton rbtnValExpTxnMonth,rbtnValExpTxnYear,rbtnCountExpTxnMonth,rbtnCountExpTxnYear;

    //Pep option
    private LinearLayout llRelPEPEdit,llDegRelEdit,llPolScopeEdit,llPepEdit;

    //Expanding buttons
    private Button btnIdenDetails,btnPersonalDetails,btnAddDet,btnEmpDetails,btnRemDetails,btnTranDetails;
    /**
     * Bodies of the six collapsible sections; each is toggled by the header button with the
     * matching prefix.
     */
    private LinearLayout llIdenDet,llPerDet,llAddDet,llEmpDet,llRemDet,llTranDet;

    /**
     * All six flags start true, so the first tap on a header hides its body. Each flag is read and
     * flipped only by its own header's listener, and nothing else changes these bodies'
     * visibility, so flag and layout stay in step.
     */
    private boolean isIdenExp=true;
    private boolean isPerExp=true;
    private boolean isAddExp=true;
    private boolean isEmpExp=true;
    private boolean isRemExp=true;
    private boolean isTranExp=true;

    /**
     * Localized strings taken from the activity in onCreateView. setTextToLabels reads most
     * captions from this field, so it must be assigned before that method runs.
     */
    private LanguageContent languageContent;

    /**
     * Returns the root after binding and styling it. The profile values are filled in later by the
     * network callback, not by this method.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_edit_profile, container, false);

        // The activity and its language content are fetched before initUI because initUI already
        // reads the activity's maps and language strings to caption radio buttons.
        activity=(NavigationDrawerActivity) getActivity();
        languageContent = activity.getLanguageContent();
        // initUI must come first because setTextToLabels and setTypeface dereference the views it
        // binds. initUI also starts the request, but the reply is handled in an asynchronous
        // callback.
        initUI();
        setTextToLabels();
        setTypeface();
        return view;
    }

    /**
     * Binds the views, captions and disables the fixed radio buttons, installs the section
     * toggles, and as its last step triggers the profile load or a no-connection alert. Because
     * the load comes last, every view the callback writes to is already bound before the request
     * is even queued.
     */
    private void initUI() {
        progressBar=view.findViewById(R.id.pb_pro_edit);
        // Kept hidden until getProfileDetails shows it for the duration of the request.
        progressBar.setVisibility(View.GONE);

        tvIdenType=view.findViewById(R.id.tv_identity_type_edit);
        tvIdenID=view.findViewById(R.id.tv_identity_num_edit);
        tvIdIssDate=view.findViewById(R.id.tv_id_issue_date_edit);
        tvIdExpDate=view.findViewById(R.id.tv_id_expiry_date_edit);
        tvCounIss=view.findViewById(R.id.tv_coun_issue_edit);
        tvPlaceIss=view.findViewById(R.id.tv_place_issue_edit);
        tvMobnum=view.findViewById(R.id.tv_mob_num_edit);
        tvTelNum=view.findViewById(R.id.tv_tel_num_edit);
        tvEmailID=view.findViewById(R.id.tv_email_edit);
        tvPrefLang=view.findViewById(R.id.tv_pref_lang_edit);
        tvResType=view.findViewById(R.id.tv_res_type_edit);
        tvSalutation=view.findViewById(R.id.tv_salutation_edit);
        tvFname=view.findViewById(R.id.tv_fname_edit);
        tvMName=view.findViewById(R.id.tv_mname_edit);
        tvLName=view.findViewById(R.id.tv_lname_edit);
        tvDob=view.findViewById(R.id.tv_dob_edit);
        tvPob=view.findViewById(R.id.tv_pob_edit);
        tvNation=view.findViewById(R.id.tv_nation_edit);
        tvGender=view.findViewById(R.id.tv_gender_edit);
        tvRemit=view.findViewById(R.id.tv_remit_edit);
        tvPep=view.findViewById(R.id.tv_pep_pos_edit);
        tvPolScope=view.findViewById(R.id.tv_pol_scope_edit);
        tvRelPep=view.findViewById(R.id.tv_rel_pol_edit);
        tvDegRel=view.findViewById(R.id.tv_deg_rel_edit);
        tvFlat=view.findViewById(R.id.tv_flat_edit);
        tvFloor=view.findViewById(R.id.tv_floor_edit);
        tvBuild=view.findViewById(R.id.tv_buil_edit);
        tvGada=view.findViewById(R.id.tv_gada_edit);
        tvStreet=view.findViewById(R.id.tv_street_edit);
        tvBlock=view.findViewById(R.id.tv_block_edit);
        tvCity=view.findViewById(R.id.tv_city_edit);
        tvState=view.findViewById(R.id.tv_state_edit);
        tvCoun=view.findViewById(R.id.tv_country_edit);
        tvPostCode=view.findViewById(R.id.tv_postal_edit);
        tvSecEmail=view.findViewById(R.id.tv_sec_email_edit);
        tvEmpName=view.findViewById(R.id.tv_ename_edit);
        tvEmpLoc=view.findViewById(R.id.tv_emp_loc_edit);
        tvOccu=view.findViewById(R.id.tv_occu_edit);
        tvEmpID=view.findViewById(R.id.tv_emp_id_edit);
        tvEmpDesg=view.findViewById(R.id.tv_desg_edit);
        tvSal=view.findViewById(R.id.tv_sal_edit);
        tvOthInc=view.findViewById(R.id.tv_oth_inc_edit);
        tvTypeofser=view.findViewById(R.id.tv_typeser_edit);
        tvPurpose=view.findViewById(R.id.tv_purtran_edit);
        tvCouExpTxn=view.findViewById(R.id.tv_expcoun_edit);
        tvValExpTxn=view.findViewById(R.id.tv_expval_edit);
        tvCouExpTxnValHead=view.findViewById(R.id.tv_count_tran_pro_edit);
        tvValExpTxnValHead=view.findViewById(R.id.tv_value_tran_pro_edit);
        tvSourInc=view.findViewById(R.id.tv_sourinc_edit);
        tvOthInc=view.findViewById(R.id.tv_oth_inc_edit);
        tvAnnInc=view.findViewById(R.id.tv_avg_inc_edit);

        //Object for values
        tvIdenTypeVal=view.findViewById(R.id.tv_identity_type_edit_val);
        tvIdenIDVal=view.findViewById(R.id.tv_identity_num_edit_val);
        tvIdIssDateVal=view.findViewById(R.id.tv_id_issue_date_edit_val);
        tvIdExpDateVal=view.findViewById(R.id.tv_id_expiry_date_edit_val);
        tvCounIssVal=view.findViewById(R.id.tv_coun_issue_edit_val);
        tvPlaceIssVal=view.findViewById(R.id.tv_place_issue_edit_val);
        tvMobnumVal=view.findViewById(R.id.tv_mob_num_edit_val);
        tvTelNumVal=view.findViewById(R.id.tv_tel_num_edit_val);
        tvEmailIDVal=view.findViewById(R.id.tv_email_edit_val);
        tvPrefLangVal=view.findViewById(R.id.tv_pref_lang_edit_val);
        tvResTypeVal=view.findViewById(R.id.tv_res_type_edit_val);
        tvSalutationVal=view.findViewById(R.id.tv_salutation_edit_val);
        tvFnameVal=view.findViewById(R.id.tv_fname_edit_val);
        tvMNameVal=view.findViewById(R.id.tv_mname_edit_val);
        tvLNameVal=view.findViewById(R.id.tv_lname_edit_val);
        tvDobVal=view.findViewById(R.id.tv_dob_edit_val);
        tvPobVal=view.findViewById(R.id.tv_pob_edit_val);
        tvNationVal=view.findViewById(R.id.tv_nation_edit_val);
        tvPepVal=view.findViewById(R.id.tv_pep_pos_edit_val);
        tvFlatVal=view.findViewById(R.id.tv_flat_edit_val);
        tvFloorVal=view.findViewById(R.id.tv_floor_edit_val);
        tvBuildVal=view.findViewById(R.id.tv_building_edit_val);
        tvGadaVal=view.findViewById(R.id.tv_gada_edit_val);
        tvStreetVal=view.findViewById(R.id.tv_street_edit_val);
        tvBlockVal=view.findViewById(R.id.tv_block_edit_val);
        tvCityVal=view.findViewById(R.id.tv_city_edit_val);
        tvStateVal=view.findViewById(R.id.tv_state_edit_val);
        tvCounVal=view.findViewById(R.id.tv_country_edit_val);
        tvPostCodeVal=view.findViewById(R.id.tv_postal_edit_val);
        tvSecEmailVal=view.findViewById(R.id.tv_sec_email_edit_val);
        tvEmpNameVal=view.findViewById(R.id.tv_ename_edit_val);
        tvEmpLocVal=view.findViewById(R.id.tv_emp_loc_edit_val);
        tvOccuVal=view.findViewById(R.id.tv_occu_edit_val);
        tvEmpIDVal=view.findViewById(R.id.tv_emp_id_edit_val);
        tvEmpDesgVal=view.findViewById(R.id.tv_desg_edit_val);
        tvSalVal=view.findViewById(R.id.tv_sal_edit_val);
        tvOthIncVal=view.findViewById(R.id.tv_oth_inc_edit_val);
        tvTypeofserVal=view.findViewById(R.id.tv_typeser_edit_val);
        tvPurposeVal=view.findViewById(R.id.tv_purtran_edit_val);
        tvCouExpTxnVal=view.findViewById(R.id.tv_expcoun_edit_val);
        tvValExpTxnVal=view.findViewById(R.id.tv_expval_edit_val);
        tvSourIncVal=view.findViewById(R.id.tv_sourinc_edit_val);
        tvOthIncVal=view.findViewById(R.id.tv_oth_inc_edit_val);
        tvAnnIncVal=view.findViewById(R.id.tv_avg_inc_edit_val);

        // These buttons are captioned from the activity's maps a few lines below, not in
        // setTextToLabels.
        rbtnMale=view.findViewById(R.id.rbMale_edit);
        rbtnFemale=view.findViewById(R.id.rbFemale_edit);
        rbtnNeutral=view.findViewById(R.id.rbNeutral_edit);
        rbtnIndi=view.findViewById(R.id.rb_individual_edit);
        rbtnPEP=view.findViewById(R.id.rb_pol_exp_pers_edit);
        rbtnLocal=view.findViewById(R.id.rb_local_edit);
        rbtnInter=view.findViewById(R.id.rb_inter_edit);
        rbtnYes=view.findViewById(R.id.rbYes_edit);
        rbtnNo=view.findViewById(R.id.rbNo_edit);
        rbtnClose=view.findViewById(R.id.rbClose_edit);
        rbtnDistant=view.findViewById(R.id.rbDistant_edit);
        rbtnNeutralPEP=view.findViewById(R.id.rb_neutral_edit);
        rbtnCountExpTxnMonth=view.findViewById(R.id.rb_count_tran_month_pro_edit);
        rbtnCountExpTxnYear=view.findViewById(R.id.rb_count_tran_year_pro_edit);
        rbtnValExpTxnMonth=view.findViewById(R.id.rb_value_tran_month_pro_edit);
        rbtnValExpTxnYear=view.findViewById(R.id.rb_value_tran_year_pro_edit);

        // Key order comes from the map's keySet iteration, so each button's caption depends on how
        // the activity's map orders its entries. The map needs at least three keys or get(2)
        // throws IndexOutOfBoundsException. For keys in order [a, b, c], the Neutral button shows
        // a, Close shows b and Distant shows c.
        ArrayList<String> pepList=new ArrayList<>(activity.getPepRelationships().keySet());

        //Setting the static radiobuttons
        rbtnClose.setText(pepList.get(1));
        rbtnDistant.setText(pepList.get(2));
        rbtnNeutralPEP.setText(pepList.get(0));

        // Only the first two gender keys are used: with keys [x, y], Male shows x and Female shows
        // y. rbtnNeutral keeps its layout caption.
        ArrayList<String> genderList=new ArrayList<>(activity.getGenderTypes().keySet());
        rbtnMale.setText(genderList.get(0));
        rbtnFemale.setText(genderList.get(1));

        // Index 0 captions rbtnIndi and index 1 captions rbtnPEP. A map with fewer than two keys
        // throws IndexOutOfBoundsException here.
        ArrayList<String> remitterList=new ArrayList<>(activity.getRemitCatList().keySet());
        rbtnIndi.setText(remitterList.get(0));
        rbtnPEP.setText(remitterList.get(1));

        // Same two-key pattern for political scope: index 0 goes to rbtnLocal and index 1 to
        // rbtnInter.
        ArrayList<String> politicalList=new ArrayList<>(activity.getPoliticalScopes().keySet());
        rbtnLocal.setText(politicalList.get(0));
        rbtnInter.setText(politicalList.get(1));

        // The Yes/No captions come from localized strings instead of a map, so they follow the
        // selected language directly.
        rbtnYes.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getPepRelativeVal1());
        rbtnNo.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getPepRelativeVal2());

        // Prints the three relationship keys to standard output in the same index order used for
        // the captions above.
        System.out.println("LOG:: Pep rel 1: "+pepList.get(0));
        System.out.println("LOG:: Pep rel 2: "+pepList.get(1));
        System.out.println("LOG:: Pep rel 3: "+pepList.get(2));

        // Disabling blocks user taps but not setChecked, so onResponse can still mark the stored
        // choice while the user cannot change it.
        rbtnMale.setEnabled(false);
        rbtnFemale.setEnabled(false);
        rbtnNeutral.setEnabled(false);
        rbtnIndi.setEnabled(false);
        rbtnPEP.setEnabled(false);
        rbtnLocal.setEnabled(false);
        rbtnInter.setEnabled(false);
        rbtnYes.setEnabled(false);
        rbtnNo.setEnabled(false);
        rbtnClose.setEnabled(false);
        rbtnDistant.setEnabled(false);
        rbtnNeutralPEP.setEnabled(false);

        //Radio buttons of expected transactions
        rbtnCountExpTxnMonth.setEnabled(false);
        rbtnCountExpTxnYear.setEnabled(false);
        rbtnValExpTxnMonth.setEnabled(false);
        rbtnValExpTxnYear.setEnabled(false);

        //Expanding buttons
        btnIdenDetails=view.findViewById(R.id.eb_identity_details_edit);
        btnPersonalDetails=view.findViewById(R.id.eb_personal_details_edit);
        btnAddDet=view.findViewById(R.id.eb_address_details_edit);
        btnEmpDetails=view.findViewById(R.id.eb_employment_details_edit);
        btnRemDetails=view.findViewById(R.id.eb_remittance_details_edit);
        btnTranDetails=view.findViewById(R.id.eb_tran_details_edit);

        // Each body shares a prefix with its header: llIdenDet with btnIdenDetails, llPerDet with
        // btnPersonalDetails, llAddDet with btnAddDet, and so on for employment, remittance and
        // transaction.
        llIdenDet=view.findViewById(R.id.ll_identity_details_edit);
        llPerDet=view.findViewById(R.id.ll_pers_det_edit);
        llAddDet=view.findViewById(R.id.ll_add_det_edit);
        llEmpDet=view.findViewById(R.id.ll_emp_det_edit);
        llRemDet=view.findViewById(R.id.ll_rem_det_edit);
        llTranDet=view.findViewById(R.id.ll_tran_det_edit);

        // Rows that onResponse shows or hides from the remitter category code.
        llPepEdit=view.findViewById(R.id.ll_pep_edit);
        llPolScopeEdit=view.findViewById(R.id.ll_PolScope_edit);
        llRelPEPEdit=view.findViewById(R.id.ll_Rel_Pol_edit);
        llDegRelEdit=view.findViewById(R.id.ll_deg_rel_edit);

        // Toggle pattern shared by all six headers. A tap flips the flag and sets the body to GONE
        // if it was expanded or to VISIBLE if it was collapsed. GONE removes the body from layout,
        // so the sections below move up. Example: flag true, tap gives flag false and body gone;
        // tap again gives flag true and body visible.
        btnIdenDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isIdenExp) {
                    isIdenExp = false;
                    llIdenDet.setVisibility(View.GONE);
                } else {
                    isIdenExp = true;
                    llIdenDet.setVisibility(View.VISIBLE);
                }
            }
        });

        // A View holds a single OnClickListener, so this registration replaces the one set just
        // above, and the toggle behaves the same.
        btnIdenDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isIdenExp) {
                    isIdenExp = false;
                    llIdenDet.setVisibility(View.GONE);
                } else {
                    isIdenExp = true;
                    llIdenDet.setVisibility(View.VISIBLE);
                }
            }
        });

        btnPersonalDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isPerExp) {
                    isPerExp = false;
                    llPerDet.setVisibility(View.GONE);
                } else {
                    isPerExp = true;
                    llPerDet.setVisibility(View.VISIBLE);
                }
            }
        });

        btnAddDet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isAddExp) {
                    isAddExp = false;
                    llAddDet.setVisibility(View.GONE);
                } else {
                    isAddExp = true;
                    llAddDet.setVisibility(View.VISIBLE);
                }
            }
        });

        btnEmpDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isEmpExp) {
                    isEmpExp = false;
                    llEmpDet.setVisibility(View.GONE);
                } else {
                    isEmpExp = true;
                    llEmpDet.setVisibility(View.VISIBLE);
                }
            }
        });

        btnRemDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isRemExp) {
                    isRemExp = false;
                    llRemDet.setVisibility(View.GONE);
                } else {
                    isRemExp = true;
                    llRemDet.setVisibility(View.VISIBLE);
                }
            }
        });

        btnTranDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isTranExp) {
                    isTranExp = false;
                    llTranDet.setVisibility(View.GONE);
                } else {
                    isTranExp = true;
                    llTranDet.setVisibility(View.VISIBLE);
                }
            }
        });

        // The request is sent only when the activity reports connectivity. Otherwise a localized
        // no-connection alert is shown and every value view keeps its layout text.
        if (activity.isNetworkAvailable()) {
            try {
                // The only checked exception here comes from JSONObject.put while building the
                // request body. Such a failure is printed, no alert appears and the values stay
                // unfilled.
                getProfileDetails();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // getActivity() is passed as the alert context; it is the same object cached in
            // activity.
            activity.createAlert(getActivity(), getString(R.string.no_internet_connection));
        }
    }

    /**
     * Posts the registration id to the profile endpoint with the login token, then fills the
     * screen from the reply. The body is a JSON string such as {"registrationId": <id>} built with
     * org.json. The call is queued rather than run inline, so this method returns at once with the
     * indicator showing.
     */
    private void getProfileDetails() throws JSONException {
        // Constants builds the API interface bound to the session token from the login
        // verification response.
        LanguageApi api = Constants.getProfileInterface(activity.getLoginVerificationResponseModel().getToken());
        JSONObject paramObject=new JSONObject();
        paramObject.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        Call<String> call=api.getProfileDetails(paramObject.toString());
        System.out.println("LOG:: Param string:: "+paramObject.toString());
        // Shown just before enqueue. Both callback branches hide it first, so it clears whichever
        // path the reply takes.
        progressBar.setVisibility(View.VISIBLE);
        // Anonymous callback that holds the fragment and writes straight into the fields bound in
        // initUI.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                // Hidden before any parsing, so a JSONException below cannot leave the indicator
                // visible.
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; "+response.body());
                try {
                    // Non-2xx replies and empty bodies are ignored silently, with no alert and no
                    // values.
                    if(response.body()!=null && response.isSuccessful()) {
                        JSONObject jsonObject=new JSONObject(response.body());
                        // getString throws JSONException if either key is missing; that lands in
                        // the catch below, where it is printed without an alert.
                        String statusMsg=jsonObject.getString("statusMessage");
                        String msgCode=jsonObject.getString("messageCode");
                        // Only the exact, case-sensitive status "Success" fills the screen; any
                        // other status goes to the error-code branch.
                        if("Success".equals(statusMsg)) {
                            // The same body is parsed a second time by Gson into ProfileDetails,
                            // so field names in the reply must match that model's mapping.
                            ProfileDetails details=new Gson().fromJson(response.body(), ProfileDetails.class);
                            if(details !=null) {
                                // Here, and for resident type, preferred language, purpose and
                                // source of income, the server value is passed with the matching
                                // activity map to Constants.getKeyByValue, and that method's
                                // result is displayed instead of the raw value.
                                tvIdenTypeVal.setText(Constants.getKeyByValue(activity.getIdentityTypesList() ,details.getIdentityType()));
                                tvIdenIDVal.setText(details.getIdentityId());
                                tvIdIssDateVal.setText(details.getIdIssueDate());
                                tvIdExpDateVal.setText(details.getIdExpiryDate());

                                // The country-code match is case-insensitive and the loop does not
                                // stop at the first hit. With several matches the last one's name
                                // is shown; with none the field keeps its earlier text.
                                for(AllCountries countries:activity.getAllCountries()) {
                                    if(countries.getCountryCode().equalsIgnoreCase(details.getIdentityCountryIssue())) {
                                        tvCounIssVal.setText(countries.getCountryName());
                                    }
                                }
                                tvPlaceIssVal.setText(details.getIdentityPlaseIssue());
                                tvMobnumVal.setText(details.getMobile());
                                tvTelNumVal.setText(details.getTelephone());
                                tvEmailIDVal.setText(details.getEmailId());
                                // The language value is lowercased before the lookup, so "EN" and
                                // "en" give the same result.
                                tvPrefLangVal.setText(Constants.getKeyByValue(activity.getAllLangList(),details.getPreferredLanguage().toLowerCase()));
                                tvResTypeVal.setText(Constants.getKeyByValue(activity.getResidentTypesList(), details.getResidentType()));
                                // Salutation uses its own helper,
                                // Constants.getKeyByValueSalutation, against the salutation list.
                                tvSalutationVal.setText(Constants.getKeyByValueSalutation(activity.getSalutationsList(), details.getSalutation()));
                                tvFnameVal.setText(details.getFirstName());
                                tvMNameVal.setText(details.getMiddleName());
                                tvLNameVal.setText(details.getLastName());
                                tvDobVal.setText(details.getDateOfBirth());
                                // Place of birth accepts either a country code or a full country
                                // name, both compared case-insensitively. The name is always shown
                                // as written in the country list, so a stored name in lower case
                                // appears in the list's casing.
                                for(AllCountries countries:activity.getAllCountries()) {
                                    if(countries.getCountryCode().equalsIgnoreCase(details.getPlaceOfBirth())) {
                                        tvPobVal.setText(countries.getCountryName());
                                    } else if(countries.getCountryName().equalsIgnoreCase(details.getPlaceOfBirth())) {
                                        tvPobVal.setText(countries.getCountryName());
                                    }
                                }
                                // The raw nationality is shown first and replaced only when it
                                // matches a country code, so an unmatched value still appears as
                                // sent.
                                tvNationVal.setText(details.getNationality());
                                for(AllCountries countries:activity.getAllCountries()) {
                                    if(countries.getCountryCode().equalsIgnoreCase(details.getNationality())) {
                                        tvNationVal.setText(countries.getCountryName());
                                    }
                                }
                                // Only the exact string "M" checks the male button. Any other
                                // gender, including an empty one, checks the female button, and
                                // rbtnNeutral is never checked here.
                                if(details.getGender().equals("M")) {
                                    rbtnMale.setChecked(true);
                                } else {
                                    rbtnFemale.setChecked(true);
                                }

                                // Category "I" hides the four PEP rows and "P" shows them. Any
                                // other value checks neither button and leaves the rows as the
                                // layout defines them.
                                if(details.getRemitterCategory().equals("I")) {
                                    rbtnIndi.setChecked(true);
                                    llPepEdit.setVisibility(View.GONE);
                                    llPolScopeEdit.setVisibility(View.GONE);
                                    llRelPEPEdit.setVisibility(View.GONE);
                                    llDegRelEdit.setVisibility(View.GONE);
                                } else if(details.getRemitterCategory().equals("P")) {
                                    rbtnPEP.setChecked(true);
                                    llPepEdit.setVisibility(View.VISIBLE);
                                    llPolScopeEdit.setVisibility(View.VISIBLE);
                                    llRelPEPEdit.setVisibility(View.VISIBLE);
                                    llDegRelEdit.setVisibility(View.VISIBLE);
                                }
                                // Scope, exposure and relationship are compared exactly and
                                // case-sensitively against English literals, and an unmatched
                                // value leaves that group unchecked. These fields are read even
                                // for category "I", whose rows are hidden.
                                if(details.getPoliticalScope().equals("Local")) {
                                    rbtnLocal.setChecked(true);
                                } else if(details.getPoliticalScope().equals("International")) {
                                    rbtnInter.setChecked(true);
                                }
                                if(details.getIsPoliticallyExposed().equals("Yes")) {
                                    rbtnYes.setChecked(true);
                                } else if(details.getIsPoliticallyExposed().equals("No")) {
                                    rbtnNo.setChecked(true);
                                }
                                // "Close", "Neutral" and "Distant" check the buttons captioned in
                                // initUI from pepList indexes 1, 0 and 2.
                                if(details.getRelationshipPEP().equals("Close")) {
                                    rbtnClose.setChecked(true);
                                } else if(details.getRelationshipPEP().equals("Neutral")) {
                                    rbtnNeutralPEP.setChecked(true);
                                } else if(details.getRelationshipPEP().equals("Distant")) {
                                    rbtnDistant.setChecked(true);
                                }

                                tvPepVal.setText(details.getPepPosition());
                                tvFlatVal.setText(details.getFlat());
                                tvFloorVal.setText(details.getFloor());
                                tvBuildVal.setText(details.getBuilding());
                                tvGadaVal.setText(details.getGada());
                                tvStreetVal.setText(details.getStreet());
                                tvBlockVal.setText(details.getBlock());
                                tvCityVal.setText(details.getCity());
                                tvStateVal.setText(details.getState());
                                // Same last-match country lookup as for the issuing country.
                                for(AllCountries countries:activity.getAllCountries()) {
                                    if(countries.getCountryCode().equalsIgnoreCase(details.getCountry())) {
                                        tvCounVal.setText(countries.getCountryName());
                                    }
                                }
                                tvPostCodeVal.setText(details.getPostCode());
                                // Secondary email and employee id are cleared to empty text rather
                                // than read from the reply.
                                tvSecEmailVal.setText("");
                                tvEmpNameVal.setText(details.getEmployerName());
                                tvEmpLocVal.setText(details.getEmployerLocation());
                                tvOccuVal.setText(details.getOccupation());
                                tvEmpIDVal.setText("");
                                tvEmpDesgVal.setText(details.getDesignation());
                                tvSalVal.setText(details.getSalary());
                                tvOthIncVal.setText(details.getOtherIncome());
                                tvTypeofserVal.setText(details.getTypeOfService());
                                tvPurposeVal.setText(Constants.getKeyByValue(activity.getPurposeofTransferList() ,details.getPurpose()));
                                tvSourIncVal.setText(Constants.getKeyByValue(activity.getSourceofIncomeList(),details.getSourceOfIncome()));
                                tvAnnIncVal.setText(details.getAverageYearIncome());

                                // Each pair checks the month button only for "M" and the year
                                // button for every other value, so one button of each pair always
                                // ends up checked.
                                if(details.getValueForExpectedTxnMY().equals("M")) {
                                    rbtnValExpTxnMonth.setChecked(true);
                                } else {
                                    rbtnValExpTxnYear.setChecked(true);
                                }
                                if(details.getCountOfExpectedTxnMY().equals("M")) {
                                    rbtnCountExpTxnMonth.setChecked(true);
                                } else {
                                    rbtnCountExpTxnYear.setChecked(true);
                                }
                                // Count and value are shown as sent; the radio pairs above show
                                // their period.
                                tvCouExpTxnVal.setText(details.getCountOfExpectedTxn());
                                tvValExpTxnVal.setText(details.getValueForExpectedTxn());
                            }
                        } else {
                            // On a non-success reply the activity maps messageCode to text. An
                            // alert appears only when that text is non-null and non-empty;
                            // otherwise the failure is silent. getErrorCode is called up to three
                            // times with the same code.
                            if(activity.getErrorCode(msgCode) != null && !activity.getErrorCode(msgCode).equals( ""))
                                activity.createAlert(getActivity(), activity.getErrorCode(msgCode));
                        }
                    }
                } catch (JSONException e) {
                    // Parse failures are only printed. The indicator is already hidden and no
                    // alert is shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                // Transport failures hide the indicator and show the localized alert text from
                // getAm114. The exception message goes only to standard output.
                progressBar.setVisibility(View.GONE);
                activity.createAlert(getActivity(), activity.getLanguageContent().getAlerts().getAm114());
                System.out.println("LOG:: Profile failure:: "+t.getMessage());
            }
        });
    }

    /**
     * Fills the section headers and field labels with localized captions. Headers and the two
     * month/year headings read through activity.getLanguageContent(), while the other labels use
     * the cached field, which came from the same getter in onCreateView.
     */
    private void setTextToLabels() {
        // The headers use numbered lblHeader strings: 7 for identity, 2 for personal, 8 for
        // address, 10 for remittance, 11 for transaction and 3 for employment.
        btnIdenDetails.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getLblHeader7());
        btnPersonalDetails.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getLblHeader2());
        btnAddDet.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getLblHeader8());
        btnRemDetails.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getLblHeader10());
        btnTranDetails.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getLblHeader11());
        btnEmpDetails.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getLblHeader3());

        tvIdenType.setText(languageContent.getUserManagement().getNewAccountSetup().getCivilIdType());
        tvIdenID.setText(languageContent.getUserManagement().getNewAccountSetup().getCivilId());
        tvIdIssDate.setText(languageContent.getUserManagement().getNewAccountSetup().getCivilIdIssueDate());
        tvIdExpDate.setText(languageContent.getUserManagement().getNewAccountSetup().getCivilIdExpiryDate());
        tvCounIss.setText(languageContent.getUserManagement().getNewAccountSetup().getCivilIdCountryofissue());
        tvPlaceIss.setText(languageContent.getUserManagement().getNewAccountSetup().getCivilIdPlaceofissue());
        tvMobnum.setText(languageContent.getUserManagement().getNewAccountSetup().getMobileNumber());
        tvTelNum.setText(languageContent.getUserManagement().getNewAccountSetup().getTelephone());
        tvEmailID.setText(languageContent.getUserManagement().getNewAccountSetup().getEmail());
        tvPrefLang.setText(languageContent.getUserManagement().getNewAccountSetup().getPrefLanguage());
        tvResType.setText(languageContent.getUserManagement().getNewAccountSetup().getResidentType());
        tvSalutation.setText(languageContent.getUserManagement().getNewAccountSetup().getSalutation());
        tvFname.setText(languageContent.getUserManagement().getNewAccountSetup().getFirstname());
        tvMName.setText(languageContent.getUserManagement().getNewAccountSetup().getMiddlename());
        tvLName.setText(languageContent.getUserManagement().getNewAccountSetup().getLastname());
        tvDob.setText(languageContent.getUserManagement().getNewAccountSetup().getDob());
        tvPob.setText(languageContent.getUserManagement().getNewAccountSetup().getBirthplace());
        tvNation.setText(languageContent.getUserManagement().getNewAccountSetup().getNationality());
        tvGender.setText(languageContent.getUserManagement().getNewAccountSetup().getGender());
        tvRemit.setText(languageContent.getUserManagement().getNewAccountSetup().getRemCategory());
        tvPep.setText(languageContent.getUserManagement().getNewAccountSetup().getPepPosition());
        tvPolScope.setText(languageContent.getUserManagement().getNewAccountSetup().getPepLocalORInternational());
        tvRelPep.setText(languageContent.getUserManagement().getNewAccountSetup().getPepRelative());
        tvDegRel.setText(languageContent.getUserManagement().getNewAccountSetup().getPepDegreeOfRelationship());
        tvFlat.setText(languageContent.getUserManagement().getNewAccountSetup().getFlat());
        tvFloor.setText(languageContent.getUserManagement().getNewAccountSetup().getFloor());
        tvBuild.setText(languageContent.getUserManagement().getNewAccountSetup().getBuilding());
        tvGada.setText(languageContent.getUserManagement().getNewAccountSetup().getGada());
        tvStreet.setText(languageContent.getUserManagement().getNewAccountSetup().getStreet());
        tvBlock.setText(languageContent.getUserManagement().getNewAccountSetup().getBlock());
        tvCity.setText(languageContent.getUserManagement().getNewAccountSetup().getCity());
        tvState.setText(languageContent.getUserManagement().getNewAccountSetup().getState());
        tvCoun.setText(languageContent.getUserManagement().getNewAccountSetup().getCountryCode());
        tvPostCode.setText(languageContent.getUserManagement().getNewAccountSetup().getZipCode());
        tvSecEmail.setText(languageContent.getUserManagement().getNewAccountSetup().getSecondaryEmail());
        tvOccu.setText(languageContent.getUserManagement().getNewAccountSetup().getEmployerOccupation());
        tvEmpName.setText(languageContent.getUserManagement().getNewAccountSetup().getEmployerName());
        tvEmpLoc.setText(languageContent.getUserManagement().getNewAccountSetup().getEmployerLocation());
        tvEmpID.setText(languageContent.getUserManagement().getNewAccountSetup().getEmployeeId());
        tvEmpDesg.setText(languageContent.getUserManagement().getNewAccountSetup().getEmployerDesignation());
        tvSal.setText(languageContent.getUserManagement().getNewAccountSetup().getSalary());
        tvOthInc.setText(languageContent.getUserManagement().getNewAccountSetup().getOtherIncome());
        tvPurpose.setText(languageContent.getUserManagement().getNewAccountSetup().getPurposeOfTransfer());
        tvTypeofser.setText(languageContent.getUserManagement().getNewAccountSetup().getTypeOfService());
        tvSourInc.setText(languageContent.getUserManagement().getNewAccountSetup().getSourceOfIncome());
        tvCouExpTxn.setText(languageContent.getUserManagement().getNewAccountSetup().getTransExpectedCount());
        tvValExpTxn.setText(languageContent.getUserManagement().getNewAccountSetup().getTransExpectedValue());
        tvCouExpTxnValHead.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getTransExpectedCountMy());
        tvValExpTxnValHead.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getTransExpectedValueMy());
        tvAnnInc.setText(languageContent.getUserManagement().getNewAccountSetup().getAvgYearIncome());
    }

    /**
     * Header buttons and value views get the bold face, while labels and the month/year headings
     * get the regular face. Each view gets its own Constants call with the host activity as
     * context, so the fragment must still be attached when this runs.
     */
    private void setTypeface() {
        btnIdenDetails.setTypeface(Constants.setTypefaceBold(getActivity()));
        btnPersonalDetails.setTypeface(Constants.setTypefaceBold(getActivity()));
        btnAddDet.setTypeface(Constants.setTypefaceBold(getActivity()));
        btnRemDetails.setTypeface(Constants.setTypefaceBold(getActivity()));
        btnTranDetails.setTypeface(Constants.setTypefaceBold(getActivity()));
        btnEmpDetails.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvIdenType.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvIdenID.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvIdIssDate.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvIdExpDate.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvCounIss.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvPlaceIss.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvMobnum.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvTelNum.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvEmailID.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvPrefLang.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvResType.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvSalutation.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvFname.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvMName.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvLName.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvDob.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvPob.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvNation.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvGender.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvRemit.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvPep.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvPolScope.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvRelPep.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvDegRel.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvFlat.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvFloor.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvBuild.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvGada.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvStreet.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvBlock.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvCity.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvState.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvCoun.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvPostCode.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvSecEmail.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvOccu.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvEmpName.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvEmpLoc.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvEmpID.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvEmpDesg.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvSal.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvOthInc.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvTypeofser.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvPurpose.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvCouExpTxn.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvValExpTxn.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvSourInc.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvOthInc.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvAnnInc.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvCouExpTxn.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvValExpTxn.setTypeface(Constants.setTypefaceRegular(getActivity()));

        tvValExpTxnValHead.setTypeface(Constants.setTypefaceRegular(getActivity()));
        tvCouExpTxnValHead.setTypeface(Constants.setTypefaceRegular(getActivity()));

        // Values are set bold so they stand apart from their regular-weight labels.
        tvIdenTypeVal.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvIdenIDVal.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvIdIssDateVal.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvIdExpDateVal.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvCounIssVal.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvPlaceIssVal.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvMobnumVal.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvTelNumVal.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvEmailIDVal.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvPrefLangVal.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvResTypeVal.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvSalutationVal.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvFnameVal.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvMNameVal.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvLNameVal.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvDobVal.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvPobVal.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvNationVal.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvPepVal.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvFlatVal.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvFloorVal.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvBuildVal.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvGadaVal.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvStreetVal.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvBlockVal.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvCityVal.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvStateVal.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvCounVal.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvPostCodeVal.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvSecEmailVal.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvOccuVal.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvEmpNameVal.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvEmpLocVal.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvEmpIDVal.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvEmpDesgVal.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvSalVal.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvOthIncVal.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvTypeofserVal.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvPurposeVal.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvCouExpTxnVal.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvValExpTxnVal.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvSourIncVal.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvOthIncVal.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvAnnIncVal.setTypeface(Constants.setTypefaceBold(getActivity()));
    }
}
