/*
 * Shows the remittance-details step of account setup, and the same fields when a user checks or
 * edits them from their profile. onCreateView reads which fields are mandatory from the host
 * activity's configuration, then calls initUI, setTexttoLabels, setTypeface and setDatatoSpinner
 * in that order. initUI must run first because it binds the widgets and sets fromProfile, and the
 * two methods after it read both. Three inputs decide how the screen behaves: the EditProfile
 * argument, BaseActivity's static existing-customer model, and any saved new-user draft. Next runs
 * the required-field checks, then moves to the following fragment or, in profile mode, posts the
 * shared UpdateProfile through updateProfileDetails.
 */
package com.zenvero.canvas.ui.fragments.registration.newuser;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.newusermodels.RemittanceDetails;
import com.zenvero.canvas.models.profile.ProfileDetails;
import com.zenvero.canvas.models.profile.UpdateProfile;
import com.zenvero.canvas.models.registrationconfigsmodels.FieldLengths;
import com.zenvero.canvas.network.LanguageApi;
import com.zenvero.canvas.ui.activities.BaseActivity;
import com.zenvero.canvas.ui.activities.NavigationDrawerActivity;
import com.zenvero.canvas.ui.activities.TabLayoutActivity;
import com.zenvero.canvas.ui.fragments.registration.ThirdFragment;
import com.zenvero.canvas.utils.Constants;
import com.zenvero.canvas.utils.DecimalDigitsInputFilter;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.zenvero.canvas.utils.Constants.setTypefaceBold;
import static com.zenvero.canvas.utils.Constants.setTypefaceHeavy;
import static com.zenvero.canvas.utils.Constants.setTypefaceMedium;
import static com.zenvero.canvas.utils.Constants.setTypefaceRegular;

/**
 * Data that must outlive this screen is kept on the host BaseActivity (new-user model,
 * UpdateProfile, profile details and the label-to-code maps) or in BaseActivity's static
 * existing-customer models. This class holds only widget references, picked codes and flags.
 */
public class NewRemittanceFragment extends Fragment {

    /**
     * Root view inflated in onCreateView. initUI looks up every widget from it, so it must be
     * assigned before initUI runs.
     */
    private View view;
    /**
     * Host activity cast to BaseActivity; the cast throws ClassCastException if another activity
     * hosts the fragment. It supplies configuration, localized text, code maps and the shared
     * models.
     */
    private BaseActivity activity;
    private Button btnRemDetails, btnTranRelDetails, btnNext, btnBack;
    private RelativeLayout erlTranRelDetails, erlRemDetails;
    /**
     * Most of these are per-field error labels, hidden in initUI and revealed by the text watchers
     * or the Next checks. tvTabOne, tvTabTwo and tvTabThree belong to the host activity's step
     * indicator, not to this layout.
     */
    private TextView tvBasicDetails, tvTypeSer, tvPurTrans, tvSourIncome, tvCountExpTran, tvCountTranReq,
            tvValExpTran, tvAvgInc, tvNonEdit, tvTabOne, tvTabTwo, tvTabThree, tvCountTran, tvValTran, tvValTranReq;
    private TextInputLayout tilTypeSer, tilPurTrans, tilSourIncome, tilCountExpTran, tilValExpTran, tilAvgInc;
    private TextInputEditText tieCountExpTran, tieValExpTran, tieAvgInc;
    /**
     * Dropdown fields. The text each one shows is a label key of its matching code map, so the
     * code is found by a map lookup on that text.
     */
    private AutoCompleteTextView actvPurTrans, actvTypeSer, actvSourIncome;
    /**
     * Codes picked from the three dropdowns; set by their item-click listeners or restored from a
     * saved draft.
     */
    private String typeSer, purTra, sourInc;
    private RadioButton rbCountTranMonth, rbCountTranYear, rbValTranMonth, rbValTranYear;
    /**
     * Mandatory flags copied from the configuration in onCreateView. Each one controls both the "
     * *" on its label in setTexttoLabels and its check on Next. Both are skipped whenever an
     * existing-customer model is present.
     */
    private boolean isTypeSerReq = false;
    private boolean isPurTranReq = false;
    private boolean isSourIncReq = false;
    private boolean isAvgIncReq = false;
    private boolean isCountExpTranReq = false;
    private boolean isCountTranReq = false;
    private boolean isValueExpTranReq = false;
    private boolean isValueTranReq = false;
    /**
     * Set true in initUI when the arguments carry a non-empty EditProfile string. It switches Next
     * to the profile-update path and its label to Update.
     */
    private boolean fromProfile = false;
    private ImageView progressBar;
    /**
     * Configured maximum lengths and the accepted field type for the numeric fields, read in
     * onCreateView.
     */
    private int avgYearMaxLen, countTranMaxLen, valTranMaxLen;
    private String countTranFieldType;
    /**
     * Toggle state for the two collapsible sections. True means the section is currently hidden,
     * so the first tap on either header hides its section.
     */
    private boolean isExpanded = false;
    private boolean isExpandedTwo = false;
    /**
     * Wrappers around the three numeric fields, given a grey background in read-only mode.
     */
    private LinearLayout llCounExptTran, llValExpTran, llAvgInc;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_reg_remit_new, container, false);

        // getActivity is non-null here because onCreateView runs only after the fragment is
        // attached.
        activity = (BaseActivity) getActivity();
        // Every configuration entry below is reached by chained getters. If any of them returns
        // null, the chained call throws NullPointerException before a single view is bound.
        FieldLengths fieldLengths = activity.getFieldLengths();
        isTypeSerReq = fieldLengths.getNewAccountSetup().getTypeOfService().getIsRequired();
        isPurTranReq = fieldLengths.getNewAccountSetup().getPurpose().getIsRequired();
        isSourIncReq = fieldLengths.getNewAccountSetup().getSourceOfIncome().getIsRequired();
        isAvgIncReq = fieldLengths.getNewAccountSetup().getAverageYearIncome().getIsRequired();
        isCountExpTranReq = fieldLengths.getNewAccountSetup().getCountOfExpectedTxn().getIsRequired();
        isCountTranReq = fieldLengths.getNewAccountSetup().getCountOfExpectedTxnMY().getIsRequired();
        isValueExpTranReq = fieldLengths.getNewAccountSetup().getValueForExpectedTxn().getIsRequired();
        isValueTranReq = fieldLengths.getNewAccountSetup().getValueForExpectedTxnMY().getIsRequired();
        avgYearMaxLen = fieldLengths.getNewAccountSetup().getAverageYearIncome().getMaxLength();
        countTranMaxLen = fieldLengths.getNewAccountSetup().getCountOfExpectedTxn().getMaxLength();
        valTranMaxLen = fieldLengths.getNewAccountSetup().getValueForExpectedTxn().getMaxLength();
        // Constants.getFieldType turns the configured accept value into the type string stored in
        // countTranFieldType.
        countTranFieldType = Constants.getFieldType(fieldLengths.getNewAccountSetup().getCountOfExpectedTxn().getFieldAccept());

        // initUI sets fromProfile and the tab views, which setTexttoLabels and setTypeface read.
        // setDatatoSpinner needs the dropdowns bound, so this order must be kept.
        initUI();
        setTexttoLabels();
        setTypeface();
        setDatatoSpinner();

        return view;
    }

    /**
     * Runs once per view creation. It binds all widgets, wires the collapsible sections, input
     * filters and tooltips, and fills the fields from whichever data source applies. It then
     * installs the dropdown, Next and Back listeners.
     */
    private void initUI() {

        progressBar = view.findViewById(R.id.pb_remit);
        // Glide plays the animated spinner resource in the ImageView. The view is made visible
        // before a profile update is sent and hidden again in both network callbacks.
        Glide.with(activity).load(R.raw.amec_spinner).into(progressBar);

        tvBasicDetails = view.findViewById(R.id.tv_basic_det_remit);
        tvBasicDetails.setVisibility(View.GONE);
        tvTypeSer = view.findViewById(R.id.tv_type_of_service);
        tvPurTrans = view.findViewById(R.id.tv_pur_of_transfer);
        tvSourIncome = view.findViewById(R.id.tv_source_of_income);
        tvCountExpTran = view.findViewById(R.id.tv_exp_tran_count);
        tvCountTran = view.findViewById(R.id.tv_count_tran);
        tvCountTranReq = view.findViewById(R.id.tv_count_tran_req);
        tvValExpTran = view.findViewById(R.id.tv_exp_tran_value);
        tvValTran = view.findViewById(R.id.tv_value_tran);
        tvValTranReq = view.findViewById(R.id.tv_value_tran_req);
        tvAvgInc = view.findViewById(R.id.tv_avg_yearly_income);
        tvNonEdit = view.findViewById(R.id.tv_non_edit_remit);
        // The non-edit notice is coloured red but shown only in profile mode or read-only mode.
        tvNonEdit.setTextColor(getResources().getColor(R.color.red));
        tvNonEdit.setVisibility(View.GONE);
        // All per-field error labels start hidden. Text watchers and the Next checks reveal them.
        tvTypeSer.setVisibility(View.GONE);
        tvPurTrans.setVisibility(View.GONE);
        tvSourIncome.setVisibility(View.GONE);
        tvValExpTran.setVisibility(View.GONE);
        tvValTranReq.setVisibility(View.GONE);
        tvCountExpTran.setVisibility(View.GONE);
        tvCountTranReq.setVisibility(View.GONE);
        tvAvgInc.setVisibility(View.GONE);
        tilPurTrans = view.findViewById(R.id.til_pur_of_transfer);
        tilTypeSer = view.findViewById(R.id.til_type_of_service);
        tilSourIncome = view.findViewById(R.id.til_source_of_income);
        tilCountExpTran = view.findViewById(R.id.til_exp_tran_count);
        tilValExpTran = view.findViewById(R.id.til_exp_tran_value);
        tilAvgInc = view.findViewById(R.id.til_avg_yearly_income);
        actvPurTrans = view.findViewById(R.id.actv_pur_of_transfer);
        actvTypeSer = view.findViewById(R.id.actv_type_of_service);
        actvSourIncome = view.findViewById(R.id.actv_source_of_income);
        tieCountExpTran = view.findViewById(R.id.tie_exp_tran_count);
        tieValExpTran = view.findViewById(R.id.tie_exp_tran_value);
        tieAvgInc = view.findViewById(R.id.tie_avg_yearly_income);
        rbCountTranMonth = view.findViewById(R.id.rb_count_tran_month);
        rbCountTranYear = view.findViewById(R.id.rb_count_tran_year);
        rbValTranMonth = view.findViewById(R.id.rb_value_tran_month);
        rbValTranYear = view.findViewById(R.id.rb_value_tran_year);
        btnRemDetails = view.findViewById(R.id.eb_rem_details);
        erlRemDetails = view.findViewById(R.id.erl_rem_details);
        btnTranRelDetails = view.findViewById(R.id.eb_tran_rel_details);
        erlTranRelDetails = view.findViewById(R.id.erl_tran_rel_details);
        llAvgInc = view.findViewById(R.id.ll_avg_nc);
        llCounExptTran = view.findViewById(R.id.ll_exp_tran_count_);
        llValExpTran = view.findViewById(R.id.ll_exp_tran_value_);

        // The remittance section starts visible, which matches isExpanded being false.
        erlRemDetails.setVisibility(View.VISIBLE);
        // Each tap flips the flag and the section's visibility together, so the two stay in step.
        btnRemDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isExpanded) {
                    isExpanded = true;
                    erlRemDetails.setVisibility(View.GONE);
                } else {
                    isExpanded = false;
                    erlRemDetails.setVisibility(View.VISIBLE);
                }
            }
        });
        btnTranRelDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isExpandedTwo) {
                    isExpandedTwo = true;
                    erlTranRelDetails.setVisibility(View.GONE);
                } else {
                    isExpandedTwo = false;
                    erlTranRelDetails.setVisibility(View.VISIBLE);
                }
            }
        });

        // Each numeric field gets the same pair of filters: a DecimalDigitsInputFilter built with
        // 3, and a LengthFilter that rejects input beyond 20 characters. setFilters replaces any
        // filters declared in the layout.
        tieCountExpTran.setFilters(new InputFilter[]{
                new DecimalDigitsInputFilter(3),
                new InputFilter.LengthFilter(20)
        });
        tieValExpTran.setFilters(new InputFilter[]{
                new DecimalDigitsInputFilter(3),
                new InputFilter.LengthFilter(20)
        });
        tieAvgInc.setFilters(new InputFilter[]{
                new DecimalDigitsInputFilter(3),
                new InputFilter.LengthFilter(20)
        });

        btnNext = view.findViewById(R.id.btn_Next_Remit);
        btnBack = view.findViewById(R.id.btn_Back_Remit);

        // The three tooltips follow one pattern. Each inflates the shared popup layout, hides both
        // arrows, takes its text from the field's configured tooltip, and toggles when its info
        // icon is tapped.
        final ImageView ivAvgInctip = view.findViewById(R.id.iv_avg_yearly_income_tip);

        final LayoutInflater layoutInflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupAvgView = layoutInflater.inflate(R.layout.popup, null);
        // WRAP_CONTENT in both directions sizes the popup to fit its text.
        final PopupWindow popupAvgIncome = new PopupWindow(
                popupAvgView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // Outside touches dismiss the popup, and being focusable lets it take key events such as
        // Back. The transparent ColorDrawable gives the window a background, which PopupWindow
        // needs to detect outside touches on older Android releases.
        popupAvgIncome.setOutsideTouchable(true);
        popupAvgIncome.setFocusable(true);
        popupAvgIncome.setBackgroundDrawable(new ColorDrawable(0));
        TextView popupAvgText = popupAvgView.findViewById(R.id.text);
        ImageView popupAvgArrowUp = popupAvgView.findViewById(R.id.arrow_up);
        ImageView popupAvgArrowDown = popupAvgView.findViewById(R.id.arrow_down);
        popupAvgText.setText(activity.getFieldLengths().getNewAccountSetup().getAverageYearIncome().getTooltip());
        popupAvgArrowUp.setVisibility(View.GONE);
        popupAvgArrowDown.setVisibility(View.GONE);
        // A tap while the popup is showing closes it; otherwise the popup opens anchored below the
        // icon.
        ivAvgInctip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupAvgIncome != null && popupAvgIncome.isShowing()) {
                    popupAvgIncome.dismiss();
                } else {
                    popupAvgIncome.showAsDropDown(ivAvgInctip);
                }
            }
        });

        // Same tooltip pattern, filled with the expected-transaction-count tooltip.
        final ImageView ivTranCountip = view.findViewById(R.id.iv_exp_tran_count_tip);
        View popupCountView = layoutInflater.inflate(R.layout.popup, null);
        final PopupWindow popupCountTran = new PopupWindow(
                popupCountView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        popupCountTran.setOutsideTouchable(true);
        popupCountTran.setFocusable(true);
        popupCountTran.setBackgroundDrawable(new ColorDrawable(0));
        TextView popupCountText = popupCountView.findViewById(R.id.text);
        ImageView popupCountArrowUp = popupCountView.findViewById(R.id.arrow_up);
        ImageView popupCountArrowDown = popupCountView.findViewById(R.id.arrow_down);
        popupCountText.setText(activity.getFieldLengths().getNewAccountSetup().getCountOfExpectedTxn().getTooltip());
        popupCountArrowUp.setVisibility(View.GONE);
        popupCountArrowDown.setVisibility(View.GONE);
        ivTranCountip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupCountTran != null && popupCountTran.isShowing()) {
                    popupCountTran.dismiss();
                } else {
                    popupCountTran.showAsDropDown(ivTranCountip);
                }
            }
        });

        // Same tooltip pattern, filled with the expected-transaction-value tooltip.
        final ImageView ivTranValtip = view.findViewById(R.id.iv_exp_tran_value_tip);
        View popupValView = layoutInflater.inflate(R.layout.popup, null);
        final PopupWindow popupValTran = new PopupWindow(
                popupValView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        popupValTran.setOutsideTouchable(true);
        popupValTran.setFocusable(true);
        popupValTran.setBackgroundDrawable(new ColorDrawable(0));
        TextView popupValText = popupValView.findViewById(R.id.text);
        ImageView popupValArrowUp = popupValView.findViewById(R.id.arrow_up);
        ImageView popupValArrowDown = popupValView.findViewById(R.id.arrow_down);
        popupValText.setText(activity.getFieldLengths().getNewAccountSetup().getValueForExpectedTxn().getTooltip());
        popupValArrowUp.setVisibility(View.GONE);
        popupValArrowDown.setVisibility(View.GONE);
        ivTranValtip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupValTran != null && popupValTran.isShowing()) {
                    popupValTran.dismiss();
                } else {
                    popupValTran.showAsDropDown(ivTranValtip);
                }
            }
        });

        // Profile mode starts only when the arguments hold a non-null, non-empty EditProfile
        // string. Nothing else about that string is read.
        if (getArguments() != null && getArguments().getString("EditProfile") != null && !"".equals(getArguments().getString("EditProfile"))
                && getArguments().getString("EditProfile") != null && !"".equals(getArguments().getString("EditProfile"))) {
            fromProfile = true;
            tvNonEdit.setVisibility(View.VISIBLE);

            // Fields are filled from the activity's ProfileDetails. Each stored code is turned
            // back into a dropdown label by a reverse lookup in its label-to-code map. This branch
            // does not set typeSer, purTra or sourInc, and the profile path of Next reads the
            // codes from the field text instead.
            ProfileDetails profileDetails = activity.getProfileDetails();
            if (profileDetails != null) {
                actvTypeSer.setText(Constants.getKeyByValue(activity.getServiceTypesList(), profileDetails.getTypeOfService()));
                actvPurTrans.setText(Constants.getKeyByValue(activity.getPurposeofTransferList(), profileDetails.getPurposeOfTrasnfer()));

                // A source of income of exactly SALARY is lowercased before the lookup, so the map
                // is searched for salary. Any other code is looked up as stored. A null source of
                // income makes equals throw NullPointerException.
                if (profileDetails.getSourceOfIncome().equals("SALARY")) {
                    actvSourIncome.setText(Constants.getKeyByValue(activity.getSourceofIncomeList(), profileDetails.getSourceOfIncome().toLowerCase()));
                } else {
                    actvSourIncome.setText(Constants.getKeyByValue(activity.getSourceofIncomeList(), profileDetails.getSourceOfIncome()));
                }
                tieCountExpTran.setText(profileDetails.getCountOfExpectedTxn());

                // A null period value makes equals throw NullPointerException here. Either way,
                // exactly one radio of the pair ends up checked.
                if (profileDetails.getCountOfExpectedTxnMY().equals("M")) {
                    rbCountTranMonth.setChecked(true);
                } else {
                    rbCountTranYear.setChecked(true);
                }

                if (profileDetails.getValueForExpectedTxnMY().equals("M")) {
                    rbValTranMonth.setChecked(true);
                } else {
                    rbValTranYear.setChecked(true);
                }

                tieValExpTran.setText(profileDetails.getValueForExpectedTxn());
                tieAvgInc.setText(profileDetails.getAverageYearIncome());

                // setTexttoLabels runs after this and sets the same Update label again, because
                // fromProfile is already true.
                btnNext.setText(activity.getLanguageContent().getCommon().getUpdate());

            }
        }

        // Runs only when there is no existing-customer model and the new-user model already holds
        // remittance details, for example after coming back from the upload step. Unlike the
        // profile branch it also restores typeSer, purTra and sourInc. Pressing Next without
        // reopening a dropdown therefore keeps the earlier codes.
        if (BaseActivity.getExistingDataModel() == null && activity.getNewUserDataModel() != null && activity.getNewUserDataModel().getRemittanceDetails() != null) {
            actvTypeSer.setText(Constants.getKeyByValue(activity.getServiceTypesList(), activity.getNewUserDataModel().getRemittanceDetails().getTypeOfService()));
            actvPurTrans.setText(Constants.getKeyByValue(activity.getPurposeofTransferList(), activity.getNewUserDataModel().getRemittanceDetails().getPurpose()));

            // Uses the same SALARY lowercasing as the profile branch. The label is found by
            // looking up salary, while sourInc below keeps the upper-case code.
            if (activity.getNewUserDataModel().getRemittanceDetails().getSourceOfIncome().equals("SALARY")) {
                actvSourIncome.setText(Constants.getKeyByValue(activity.getSourceofIncomeList(), activity.getNewUserDataModel().getRemittanceDetails().getSourceOfIncome().toLowerCase()));
            } else {
                actvSourIncome.setText(Constants.getKeyByValue(activity.getSourceofIncomeList(), activity.getNewUserDataModel().getRemittanceDetails().getSourceOfIncome()));
            }

            typeSer = activity.getNewUserDataModel().getRemittanceDetails().getTypeOfService();
            purTra = activity.getNewUserDataModel().getRemittanceDetails().getPurpose();
            sourInc = activity.getNewUserDataModel().getRemittanceDetails().getSourceOfIncome();

            tieCountExpTran.setText(activity.getNewUserDataModel().getRemittanceDetails().getCountOfExpectedTxn());

            // Only the exact value "M" checks Month; any other value checks Year.
            if (activity.getNewUserDataModel().getRemittanceDetails().getCountOfExpectedTxnMY().equals("M")) {
                rbCountTranMonth.setChecked(true);
            } else {
                rbCountTranYear.setChecked(true);
            }

            if (activity.getNewUserDataModel().getRemittanceDetails().getValueForExpectedTxnMY().equals("M")) {
                rbValTranMonth.setChecked(true);
            } else {
                rbValTranYear.setChecked(true);
            }

            tieValExpTran.setText(activity.getNewUserDataModel().getRemittanceDetails().getValueForExpectedTxn());
            tieAvgInc.setText(activity.getNewUserDataModel().getRemittanceDetails().getAverageYearIncome());
        } else if (BaseActivity.getExistingDataModel() != null) {
            tvNonEdit.setVisibility(View.VISIBLE);

            ivAvgInctip.setVisibility(View.GONE);
            ivTranCountip.setVisibility(View.GONE);
            ivTranValtip.setVisibility(View.GONE);

            actvTypeSer.setText(Constants.getKeyByValue(activity.getServiceTypesList(), BaseActivity.getExistingDataModel().getTypeOfService()));
            actvPurTrans.setText(Constants.getKeyByValue(activity.getPurposeofTransferList(), BaseActivity.getExistingDataModel().getPurpose()));

            // Every branch of this chain looks up the stored code unchanged; none of them
            // lowercases it.
            if (BaseActivity.getExistingDataModel().getSourceOfIncome().equals("SALARY")) {
                actvSourIncome.setText(Constants.getKeyByValue(activity.getSourceofIncomeList(), BaseActivity.getExistingDataModel().getSourceOfIncome()));
            } else if (BaseActivity.getExistingDataModel().getSourceOfIncome().equals("SAL")) {
                actvSourIncome.setText(Constants.getKeyByValue(activity.getSourceofIncomeList(), BaseActivity.getExistingDataModel().getSourceOfIncome()));
            } else {
                actvSourIncome.setText(Constants.getKeyByValue(activity.getSourceofIncomeList(), BaseActivity.getExistingDataModel().getSourceOfIncome()));
            }
            tieCountExpTran.setText(BaseActivity.getExistingDataModel().getCountOfExpectedTxn());
            tieValExpTran.setText(BaseActivity.getExistingDataModel().getValueForExpectedTxn());
            tieAvgInc.setText(BaseActivity.getExistingDataModel().getAverageYearIncome());

            tilPurTrans.setBackgroundResource(R.drawable.rectangular_grey_background);
            tilTypeSer.setBackgroundResource(R.drawable.rectangular_grey_background);
            tilSourIncome.setBackgroundResource(R.drawable.rectangular_grey_background);
            llAvgInc.setBackgroundResource(R.drawable.rectangular_grey_background);
            llValExpTran.setBackgroundResource(R.drawable.rectangular_grey_background);
            llCounExptTran.setBackgroundResource(R.drawable.rectangular_grey_background);

            actvPurTrans.setEnabled(false);
            actvTypeSer.setEnabled(false);
            actvSourIncome.setEnabled(false);
            // A drop-down height of zero stops the suggestion list from appearing even if the
            // field's text changes.
            actvPurTrans.setDropDownHeight(0);
            actvTypeSer.setDropDownHeight(0);
            actvSourIncome.setDropDownHeight(0);
            tieAvgInc.setEnabled(false);
            tieValExpTran.setEnabled(false);
            tieCountExpTran.setEnabled(false);
            rbCountTranYear.setEnabled(false);
            rbCountTranMonth.setEnabled(false);
            rbValTranYear.setEnabled(false);
            rbValTranMonth.setEnabled(false);

            // The radios are checked after being disabled. setChecked still works on a disabled
            // button, so the stored period shows.
            if (BaseActivity.getExistingDataModel().getCountOfExpectedTxnMY().equals("M")) {
                rbCountTranMonth.setChecked(true);
            } else {
                rbCountTranYear.setChecked(true);
            }

            if (BaseActivity.getExistingDataModel().getValueForExpectedTxnMY().equals("M")) {
                rbValTranMonth.setChecked(true);
            } else {
                rbValTranYear.setChecked(true);
            }
        }

        // The step-indicator circles are found through getActivity because they live in the host
        // activity's layout, not this fragment's view. The lookup uses the same condition as
        // setTypeface. Next touches tvTabOne only when fromProfile is false, and
        // tvTabTwo/tvTabThree only when an existing model is present, so each is looked up before
        // it is used.
        if (!fromProfile || BaseActivity.getExistingDataModel() != null) {
            tvTabOne = Objects.requireNonNull(getActivity()).findViewById(R.id.tv_circle_one);
            tvTabTwo = Objects.requireNonNull(getActivity()).findViewById(R.id.tv_circle_two);
            tvTabThree = Objects.requireNonNull(getActivity()).findViewById(R.id.tv_circle_three);
        }

        Constants.setNonEditable(actvPurTrans);
        Constants.setNonEditable(actvTypeSer);
        Constants.setNonEditable(actvSourIncome);

        // Each watcher ties a field to its error label and the message "<field label> <required>".
        // They are attached after the restore above, so the restored text does not trigger them.
        Constants.setTextWatcherAutoComplete(actvTypeSer, tvTypeSer, activity.getLanguageContent().getUserManagement().getNewAccountSetup().getTypeOfService() + " "
                + activity.getLanguageContent().getFormValidations().getRequired());
        Constants.setTextWatcherAutoComplete(actvPurTrans, tvPurTrans, activity.getLanguageContent().getUserManagement().getNewAccountSetup().getPurposeOfTransfer() + " "
                + activity.getLanguageContent().getFormValidations().getRequired());
        Constants.setTextWatcherAutoComplete(actvSourIncome, tvSourIncome, activity.getLanguageContent().getUserManagement().getNewAccountSetup().getSourceOfIncome() + " "
                + activity.getLanguageContent().getFormValidations().getRequired());
        Constants.setTextWatcherEditText(tieCountExpTran, tvCountExpTran, activity.getLanguageContent().getUserManagement().getNewAccountSetup().getTransExpectedCount() + " "
                + activity.getLanguageContent().getFormValidations().getRequired());
        Constants.setTextWatcherEditText(tieValExpTran, tvValExpTran, activity.getLanguageContent().getUserManagement().getNewAccountSetup().getTransExpectedValue() + " "
                + activity.getLanguageContent().getFormValidations().getRequired());
        Constants.setTextWatcherEditText(tieAvgInc, tvAvgInc, activity.getLanguageContent().getUserManagement().getNewAccountSetup().getAvgYearIncome() + " "
                + activity.getLanguageContent().getFormValidations().getRequired());

        // The stored code is set only here, when the user picks an item. Text put into the field
        // with setText during a restore does not fire this listener, so purTra keeps its previous
        // value, which is the restored draft code or null on a fresh fragment.
        actvPurTrans.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String item = adapterView.getItemAtPosition(i).toString();
                purTra = activity.getPurposeofTransferList().get(item);
                System.out.println("LOG:: Selected item:: " + purTra);
            }
        });

        // Maps the picked label back to its service-type code. The dropdown items are this map's
        // keys (see setDatatoSpinner), so every listed item finds a code.
        actvTypeSer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String item = adapterView.getItemAtPosition(i).toString();
                typeSer = activity.getServiceTypesList().get(item);
                System.out.println("LOG:: Selected item:: " + typeSer);
            }
        });

        // Maps the picked label back to its source-of-income code through the same map that
        // supplied the dropdown items.
        actvSourIncome.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String item = adapterView.getItemAtPosition(i).toString();
                sourInc = activity.getSourceofIncomeList().get(item);
                System.out.println("LOG:: Selected item:: " + sourInc);
            }
        });

        // Reads all six values first, then runs the required checks in a fixed order: purpose,
        // service type, source of income, average income, count, count period, value, value
        // period. Only the first failing check shows its label, focuses its input and raises an
        // alert; the handler stops there. For example, if purpose and service type are both
        // required and both empty, only the purpose message appears. Every check is skipped when
        // an existing-customer model is present.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String purType = actvTypeSer.getText().toString();
                String purposes = actvPurTrans.getText().toString();
                // requireNonNull throws if an edit text's Editable is null. The dropdown texts are
                // read without this guard.
                String tranCount = Objects.requireNonNull(tieCountExpTran.getText()).toString();
                String tranValue = Objects.requireNonNull(tieValExpTran.getText()).toString();
                String sourIncome = actvSourIncome.getText().toString();
                String avgInc = Objects.requireNonNull(tieAvgInc.getText()).toString();

                if (BaseActivity.getExistingDataModel() == null && isPurTranReq && "".equals(purposes)) {
                    tvPurTrans.setVisibility(View.VISIBLE);
                    tvPurTrans.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getPurposeOfTransfer() + " "
                            + activity.getLanguageContent().getFormValidations().getRequired());
                    tilPurTrans.requestFocus();
                    activity.createAlert(getActivity(), activity.getLanguageContent().getUserManagement().getNewAccountSetup().getPurposeOfTransfer() + " "
                            + activity.getLanguageContent().getFormValidations().getRequired());
                } else if (BaseActivity.getExistingDataModel() == null && isTypeSerReq && "".equals(purType)) {
                    tvTypeSer.setVisibility(View.VISIBLE);
                    tvTypeSer.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getTypeOfService() + " "
                            + activity.getLanguageContent().getFormValidations().getRequired());
                    tilTypeSer.requestFocus();
                    activity.createAlert(getActivity(), activity.getLanguageContent().getUserManagement().getNewAccountSetup().getTypeOfService() + " "
                            + activity.getLanguageContent().getFormValidations().getRequired());
                } else if (BaseActivity.getExistingDataModel() == null && isSourIncReq && "".equals(sourIncome)) {
                    tvSourIncome.setVisibility(View.VISIBLE);
                    tvSourIncome.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getSourceOfIncome() + " "
                            + activity.getLanguageContent().getFormValidations().getRequired());
                    tilSourIncome.requestFocus();
                    activity.createAlert(getActivity(), activity.getLanguageContent().getUserManagement().getNewAccountSetup().getSourceOfIncome() + " "
                            + activity.getLanguageContent().getFormValidations().getRequired());
                } else if (BaseActivity.getExistingDataModel() == null && isAvgIncReq && "".equals(avgInc)) {
                    tvAvgInc.setVisibility(View.VISIBLE);
                    tvAvgInc.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getAvgYearIncome() + " "
                            + activity.getLanguageContent().getFormValidations().getRequired());
                    tilAvgInc.requestFocus();
                    activity.createAlert(getActivity(), activity.getLanguageContent().getUserManagement().getNewAccountSetup().getAvgYearIncome() + " "
                            + activity.getLanguageContent().getFormValidations().getRequired());
                } else if (BaseActivity.getExistingDataModel() == null && isCountExpTranReq && "".equals(tranCount)) {
                    tvCountExpTran.setVisibility(View.VISIBLE);
                    tvCountExpTran.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getTransExpectedCount() + " "
                            + activity.getLanguageContent().getFormValidations().getRequired());
                    tilCountExpTran.requestFocus();
                    activity.createAlert(getActivity(), activity.getLanguageContent().getUserManagement().getNewAccountSetup().getTransExpectedCount() + " "
                            + activity.getLanguageContent().getFormValidations().getRequired());
                }
                else if (BaseActivity.getExistingDataModel() == null && isCountTranReq && !rbCountTranMonth.isChecked() && !rbCountTranYear.isChecked()) {
                    tvCountTranReq.setVisibility(View.VISIBLE);
                    tvCountTranReq.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getTransExpectedCountMy() + " "
                            + activity.getLanguageContent().getFormValidations().getRequired());
                    tilCountExpTran.requestFocus();
                    activity.createAlert(getActivity(), activity.getLanguageContent().getUserManagement().getNewAccountSetup().getTransExpectedCountMy() + " "
                            + activity.getLanguageContent().getFormValidations().getRequired());
                } else if (BaseActivity.getExistingDataModel() == null && isValueExpTranReq && "".equals(tranValue)) {
                    tvValExpTran.setVisibility(View.VISIBLE);
                    tvValExpTran.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getTransExpectedValue() + " "
                            + activity.getLanguageContent().getFormValidations().getRequired());
                    tilValExpTran.requestFocus();
                    activity.createAlert(getActivity(), activity.getLanguageContent().getUserManagement().getNewAccountSetup().getTransExpectedValue() + " "
                            + activity.getLanguageContent().getFormValidations().getRequired());
                }
                else if (BaseActivity.getExistingDataModel() == null && isValueTranReq && !rbValTranMonth.isChecked() && !rbValTranYear.isChecked()) {
                    tvValTranReq.setVisibility(View.VISIBLE);
                    tvValTranReq.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getTransExpectedValueMy() + " "
                            + activity.getLanguageContent().getFormValidations().getRequired());
                    tilValExpTran.requestFocus();
                    activity.createAlert(getActivity(), activity.getLanguageContent().getUserManagement().getNewAccountSetup().getTransExpectedValueMy() + " "
                            + activity.getLanguageContent().getFormValidations().getRequired());
                }
                else {
                    // All checks passed. The two period error labels are not tied to any text
                    // watcher above, so they are hidden here explicitly.
                    tvCountTranReq.setVisibility(View.GONE);
                    tvValTranReq.setVisibility(View.GONE);

                    // Read-only path: marks step two as done and numbers step three as 3. It then
                    // adds ThirdFragment on top, passing BaseActivity's post model under the
                    // CivilDetails key. Because it uses add, this fragment stays underneath and
                    // Back returns to it.
                    if (BaseActivity.getExistingDataModel() != null) {
                        tvTabTwo.setBackground(getResources().getDrawable(R.drawable.green_check));
                        tvTabTwo.setText("");
                        tvTabThree.setBackground(getResources().getDrawable(R.drawable.circle_background));
                        tvTabThree.setText("3");

                        ThirdFragment fragment = new ThirdFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("CivilDetails", BaseActivity.getPostExistingDataModel());
                        fragment.setArguments(bundle);

                        FragmentTransaction fragmentTransaction = Objects.requireNonNull(getFragmentManager()).beginTransaction();
                        fragmentTransaction.add(R.id.fragment_container, fragment, "ThirdFragmentTag").addToBackStack("ThirdFragmentTag");
                        fragmentTransaction.commit();
                        TabLayoutActivity.scrollToTop();
                    } else {
                        if (!fromProfile) {
                            // New-user path: step one is marked done and step two gets its number
                            // again.
                            tvTabOne.setBackground(getResources().getDrawable(R.drawable.green_check));
                            tvTabOne.setText("");
                            tvTabTwo.setBackground(getResources().getDrawable(R.drawable.circle_background));
                            tvTabTwo.setText("2");

                            // A fresh RemittanceDetails replaces any earlier draft on the
                            // activity's model. If the user comes back, the draft branch in initUI
                            // refills the form from these values.
                            RemittanceDetails remittanceDetails = new RemittanceDetails();

                            // typeSer, purTra and sourInc hold codes, not labels. Each is null if
                            // the user never picked an item and no draft was restored.
                            remittanceDetails.setTypeOfService(typeSer);
                            remittanceDetails.setPurpose(purTra);
                            remittanceDetails.setCountOfExpectedTxn(Objects.requireNonNull(tieCountExpTran.getText()).toString());

                            // Month checked gives M, and anything else gives Y. When neither radio
                            // is checked, which the checks allow if the period is optional, the
                            // saved value is Y.
                            if (rbCountTranMonth.isChecked()) {
                                remittanceDetails.setCountOfExpectedTxnMY("M");
                            } else {
                                remittanceDetails.setCountOfExpectedTxnMY("Y");
                            }

                            remittanceDetails.setValueForExpectedTxn(Objects.requireNonNull(tieValExpTran.getText()).toString());

                            if (rbValTranMonth.isChecked()) {
                                remittanceDetails.setValueForExpectedTxnMY("M");
                            } else {
                                remittanceDetails.setValueForExpectedTxnMY("Y");
                            }

                            remittanceDetails.setSourceOfIncome(sourInc);
                            remittanceDetails.setAverageYearIncome(Objects.requireNonNull(tieAvgInc.getText()).toString());

                            activity.getNewUserDataModel().setRemittanceDetails(remittanceDetails);

                            // Pushes UploadFragment on top. The back-stack entry is named after
                            // this class's simple name.
                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.add(R.id.fragment_container, new UploadFragment()).addToBackStack(getClass().getSimpleName());
                            fragmentTransaction.commit();
                            TabLayoutActivity.scrollToTop();
                        } else {
                            if (BaseActivity.getExistingDataModel() != null) {
                                ThirdFragment fragment = new ThirdFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("CivilDetails", BaseActivity.getPostExistingDataModel());
                                fragment.setArguments(bundle);

                                FragmentTransaction fragmentTransaction = Objects.requireNonNull(getFragmentManager()).beginTransaction();
                                fragmentTransaction.replace(R.id.fragment_container, fragment, "SecondFragmentTag").addToBackStack("FirstFragmentTag");
                                fragmentTransaction.commit();
                            } else {
                                // Profile-update path: fills the remittance part of the activity's
                                // shared UpdateProfile, whose other fields come from earlier
                                // steps, then posts the whole object. Codes come from looking up
                                // the shown label in each map, so a field left as restored maps
                                // back to its stored code. Text that is not a key gives null.
                                UpdateProfile updateProfile = activity.getUpdateProfile();

                                updateProfile.setTypeOfService(activity.getServiceTypesList().get(actvTypeSer.getText().toString()));
                                updateProfile.setPurpose(activity.getPurposeofTransferList().get(actvPurTrans.getText().toString()));
                                updateProfile.setCountOfExpectedTxn(Objects.requireNonNull(tieCountExpTran.getText()).toString());

                                if (rbCountTranMonth.isChecked()) {
                                    updateProfile.setCountOfExpectedTxnMY("M");
                                } else {
                                    updateProfile.setCountOfExpectedTxnMY("Y");
                                }

                                updateProfile.setValueForExpectedTxn(Objects.requireNonNull(tieValExpTran.getText()).toString());

                                if (rbValTranMonth.isChecked()) {
                                    updateProfile.setValueForExpectedTxnMY("M");
                                } else {
                                    updateProfile.setValueForExpectedTxnMY("Y");
                                }

                                updateProfile.setSourceOfIncome(activity.getSourceofIncomeList().get(actvSourIncome.getText().toString()));
                                updateProfile.setAverageYearIncome(Objects.requireNonNull(tieAvgInc.getText()).toString());
                                try {
                                    // Only the network callbacks hide this spinner. If building
                                    // the request throws JSONException, the catch below just
                                    // prints the stack trace.
                                    progressBar.setVisibility(View.VISIBLE);

                                    updateProfileDetails();

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        });


        // Pops the top entry of this fragment manager's back stack. With an empty back stack the
        // tap does nothing.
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
    }

    /**
     * Sends the whole profile, not just this screen's fields, as one JSON string. The login token
     * configures the API client and registrationId identifies the customer. Every other key comes
     * from the shared UpdateProfile, so the earlier edit steps must have filled it. enqueue
     * returns at once and the result arrives in the callback.
     */
    private void updateProfileDetails() throws JSONException {
        LanguageApi languageApi = Constants.getProfileInterface(activity.getLoginVerificationResponseModel().getToken());

        UpdateProfile updateProfile = activity.getUpdateProfile();

        // org.json's put removes the key when the value is null, so profile fields still null are
        // left out of the body instead of being sent as null.
        JSONObject object = new JSONObject();

        object.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        object.put("flat", updateProfile.getFlat());
        object.put("floor", updateProfile.getFloor());
        object.put("building", updateProfile.getBuilding());
        object.put("gada", updateProfile.getGada());
        object.put("street", updateProfile.getStreet());
        object.put("block", updateProfile.getBlock());
        object.put("city", updateProfile.getCity());
        object.put("state", updateProfile.getState());
        object.put("country", updateProfile.getCountry());
        object.put("zipCode", updateProfile.getZipCode());
        object.put("occupation", updateProfile.getOccupation());
        object.put("employerName", updateProfile.getEmployerName());
        object.put("employerLocation", updateProfile.getEmployerLocation());
        object.put("designation", updateProfile.getDesignation());
        object.put("salary", updateProfile.getSalary());
        object.put("otherIncome", updateProfile.getOtherIncome());
        object.put("typeOfService", updateProfile.getTypeOfService());
        object.put("purpose", updateProfile.getPurpose());
        object.put("countOfExpectedTxn", updateProfile.getCountOfExpectedTxn());
        object.put("countOfExpectedTxnMY", updateProfile.getCountOfExpectedTxnMY());
        object.put("valueForExpectedTxn", updateProfile.getValueForExpectedTxn());
        object.put("valueForExpectedTxnMY", updateProfile.getValueForExpectedTxnMY());
        object.put("sourceOfIncome", updateProfile.getSourceOfIncome());
        object.put("averageYearIncome", updateProfile.getAverageYearIncome());
        object.put("gender", updateProfile.getGender());
        object.put("salutation", updateProfile.getSalutation());
        object.put("residentType", updateProfile.getResidentType());
        object.put("remitterCategory", updateProfile.getRemitterCategory());
        object.put("politicalScope", updateProfile.getPoliticalScope());
        object.put("isPoliticallyExposed", updateProfile.getIsPoliticallyExposed());
        object.put("relationshipPEP", updateProfile.getRelationshipPEP());
        object.put("pepPosition", updateProfile.getPepPosition());

        // The JSON is passed to updateProfile as a single serialized string.
        Call<String> callLoginVerfAPI = languageApi.updateProfile(object.toString());
        callLoginVerfAPI.enqueue(new Callback<String>() {
            // Retrofit delivers this callback on the Android main thread, so views can be changed
            // directly. The spinner is hidden first, whatever the outcome.
            @Override
            public void onResponse(@NonNull Call<String> call, Response<String> response) {
                String stringResponse = response.body();
                System.out.println("LOG: String data response: " + stringResponse);
                System.out.println("LOG: String data response: " + response);

                progressBar.setVisibility(View.GONE);

                // Retrofit gives a null body for a non-2xx response, so such responses end here
                // and nothing is shown to the user.
                if (response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // statusMessage, messageCode and status must all be present. A missing key
                        // throws JSONException, the catch prints it, and no dialog appears.
                        // messageCode's value is discarded, but if it is missing the call still
                        // throws.
                        String statusMessage = jsonObject.getString("statusMessage");
                        jsonObject.getString("messageCode");
                        boolean isSuccess = jsonObject.getBoolean("status");

                        if (isSuccess) {
                            // On success a dialog opens that cannot be cancelled, so the user must
                            // press OK to continue.
                            AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                            alert.setCancelable(false);
                            alert.setTitle(activity.getLanguageContent().getAlerts().getAm125());
                            alert.setMessage(statusMessage);
                            alert.setNegativeButton(activity.getLanguageContent().getCommon().getOk(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();

                                    // Clears the cached profile details, then starts
                                    // NavigationDrawerActivity with the editProfile extra.
                                    // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an
                                    // existing instance in the task.
                                    activity.setProfileDetails(null);

                                    Intent intent = new Intent(activity, NavigationDrawerActivity.class);
                                    intent.putExtra("editProfile", "editProfile");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                            });
                            alert.show();
                        } else {
                            // A false status shows the server's statusMessage through the
                            // activity's alert.
                            activity.createAlert(activity, statusMessage);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, Throwable t) {
                progressBar.setVisibility(View.GONE);

                String data = t.getMessage();
                System.out.println("LOG: String data failure response: " + data);
            }
        });
    }

    /**
     * Fills every label with localized text from the activity. Here the error labels get only the
     * generic required word; the text watchers and Next checks replace it with the field name plus
     * required. For a required field with no existing model, the hint becomes "<field label> *".
     * In read-only mode the asterisk is dropped even for required fields.
     */
    private void setTexttoLabels() {
        tvBasicDetails.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getLblHeader10());
        tvTypeSer.setText(activity.getLanguageContent().getFormValidations().getRequired());
        tvPurTrans.setText(activity.getLanguageContent().getFormValidations().getRequired());
        tvSourIncome.setText(activity.getLanguageContent().getFormValidations().getRequired());
        tvCountExpTran.setText(activity.getLanguageContent().getFormValidations().getRequired());
        tvCountTranReq.setText(activity.getLanguageContent().getFormValidations().getRequired());
        tvValExpTran.setText(activity.getLanguageContent().getFormValidations().getRequired());
        tvValTranReq.setText(activity.getLanguageContent().getFormValidations().getRequired());
        tvAvgInc.setText(activity.getLanguageContent().getFormValidations().getRequired());
        tvNonEdit.setText(activity.getLanguageContent().getCommon().getFieldsNonedit());

        btnRemDetails.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getLblHeader10());
        btnTranRelDetails.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getLblHeader11());

        if (isPurTranReq && BaseActivity.getExistingDataModel() == null) {
            tilPurTrans.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getPurposeOfTransfer() + " *");
        } else {
            tilPurTrans.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getPurposeOfTransfer());
        }
        if (isTypeSerReq && BaseActivity.getExistingDataModel() == null) {
            tilTypeSer.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getTypeOfService() + " *");
        } else {
            tilTypeSer.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getTypeOfService());
        }
        if (isSourIncReq && BaseActivity.getExistingDataModel() == null) {
            tilSourIncome.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getSourceOfIncome() + " *");
        } else {
            tilSourIncome.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getSourceOfIncome());
        }
        if (isCountExpTranReq && BaseActivity.getExistingDataModel() == null) {
            tilCountExpTran.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getTransExpectedCount() + " *");
        } else {
            tilCountExpTran.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getTransExpectedCount());
        }
        if (isValueExpTranReq && BaseActivity.getExistingDataModel() == null) {
            tilValExpTran.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getTransExpectedValue() + " *");
        } else {
            tilValExpTran.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getTransExpectedValue());
        }

        // The period captions are plain TextViews rather than hint layouts, so the asterisk goes
        // into their text.
        if (isCountTranReq && BaseActivity.getExistingDataModel() == null) {
            tvCountTran.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getTransExpectedCountMy() + " *");
        } else {
            tvCountTran.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getTransExpectedCountMy());
        }
        if (isValueTranReq && BaseActivity.getExistingDataModel() == null) {
            tvValTran.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getTransExpectedValueMy() + " *");
        } else {
            tvValTran.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getTransExpectedValueMy());
        }

        if (isAvgIncReq && BaseActivity.getExistingDataModel() == null) {
            tilAvgInc.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getAvgYearIncome() + " *");
        } else {
            tilAvgInc.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getAvgYearIncome());
        }

        // Depends on initUI having already set fromProfile.
        if (!fromProfile) {
            btnNext.setText(activity.getLanguageContent().getCommon().getNext());
        } else {
            btnNext.setText(activity.getLanguageContent().getCommon().getUpdate());
        }
        btnBack.setText(activity.getLanguageContent().getCommon().getBack());
    }

    /**
     * Applies the Constants fonts: heavy for headers and buttons, bold for labels, regular for
     * floating hints, medium for typed text.
     */
    private void setTypeface() {
        tvBasicDetails.setTypeface(setTypefaceHeavy(activity));
        tvTypeSer.setTypeface(setTypefaceBold(activity));
        tvPurTrans.setTypeface(setTypefaceBold(activity));
        tvSourIncome.setTypeface(setTypefaceBold(activity));
        tvCountExpTran.setTypeface(setTypefaceBold(activity));
        tvCountTran.setTypeface(setTypefaceBold(activity));
        tvCountTranReq.setTypeface(setTypefaceBold(activity));
        tvValExpTran.setTypeface(setTypefaceBold(activity));
        tvValTran.setTypeface(setTypefaceBold(activity));
        tvValTranReq.setTypeface(setTypefaceBold(activity));
        tvAvgInc.setTypeface(setTypefaceBold(activity));
        tvNonEdit.setTypeface(setTypefaceBold(activity));
        tilPurTrans.setTypeface(setTypefaceRegular(activity));
        tilTypeSer.setTypeface(setTypefaceRegular(activity));
        tilSourIncome.setTypeface(setTypefaceRegular(activity));
        tilCountExpTran.setTypeface(setTypefaceRegular(activity));
        tilValExpTran.setTypeface(setTypefaceRegular(activity));
        tilAvgInc.setTypeface(setTypefaceRegular(activity));
        actvPurTrans.setTypeface(setTypefaceMedium(activity));
        actvTypeSer.setTypeface(setTypefaceMedium(activity));
        actvSourIncome.setTypeface(setTypefaceMedium(activity));
        tieCountExpTran.setTypeface(setTypefaceMedium(activity));
        tieValExpTran.setTypeface(setTypefaceMedium(activity));
        tieAvgInc.setTypeface(setTypefaceMedium(activity));
        btnRemDetails.setTypeface(setTypefaceHeavy(activity));
        btnTranRelDetails.setTypeface(setTypefaceHeavy(activity));
        btnNext.setTypeface(setTypefaceHeavy(activity));
        btnBack.setTypeface(setTypefaceHeavy(activity));

        // Same condition as the tab lookup in initUI. Outside it the tab fields are null, and
        // calling setTypeface on them would throw.
        if (!fromProfile || BaseActivity.getExistingDataModel() != null) {
            tvTabOne.setTypeface(setTypefaceBold(activity));
            tvTabTwo.setTypeface(setTypefaceBold(activity));
            tvTabThree.setTypeface(setTypefaceBold(activity));
        }
    }

    /**
     * The dropdown items are the label keys of the activity's label-to-code maps. They are copied
     * into new lists so sorting leaves the maps untouched.
     */
    private void setDatatoSpinner() {
        ArrayList<String> arrayListPurpose = new ArrayList<String>(activity.getPurposeofTransferList().keySet());
        ArrayList<String> arrayListTypeSer = new ArrayList<String>(activity.getServiceTypesList().keySet());
        ArrayList<String> arrayListSourceIn = new ArrayList<String>(activity.getSourceofIncomeList().keySet());

        // Purpose and source of income are sorted in case-sensitive String order, so "Zoo" comes
        // before "apple". Service types keep the map's own iteration order.
        Collections.sort(arrayListPurpose);
        Collections.sort(arrayListSourceIn);

        // The item listeners set up in initUI turn a picked label back into a code through these
        // same maps.
        Constants.setAdapterList(getActivity(), arrayListPurpose, actvPurTrans);
        Constants.setAdapterList(getActivity(), arrayListTypeSer, actvTypeSer);
        Constants.setAdapterList(getActivity(), arrayListSourceIn, actvSourIncome);
    }
}
