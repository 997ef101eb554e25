/*
 * Collects a user's occupation, employer, salary and other-income details, either as a sign-up
 * step or, when the fragment gets a non-empty "EditProfile" argument, as a profile edit.
 * onCreateView first copies per-field required flags, maximum lengths and accepted character types
 * from the activity's field configuration. initUI then builds input filters, tooltip popups,
 * prefilled values and button handlers from them, and setTexttoLabels and setTypeface label and
 * style the same views. The occupation names arrive asynchronously through getOccupations, which
 * refills the activity's occupation models and the drop-down adapter. Next checks required fields
 * in a fixed order, writes the values into the activity's new-user model or its UpdateProfile, and
 * moves on to NewRemittanceFragment; when BaseActivity's static existing-data model is set, every
 * field is locked and no check runs.
 */
package com.zenvero.canvas.ui.fragments.registration.newuser;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.OccupationModel;
import com.zenvero.canvas.models.newusermodels.EmploymentDetails;
import com.zenvero.canvas.models.profile.ProfileDetails;
import com.zenvero.canvas.models.profile.UpdateProfile;
import com.zenvero.canvas.models.registrationconfigsmodels.FieldLengths;
import com.zenvero.canvas.network.LanguageApi;
import com.zenvero.canvas.ui.activities.BaseActivity;
import com.zenvero.canvas.ui.activities.TabLayoutActivity;
import com.zenvero.canvas.utils.Constants;
import com.zenvero.canvas.utils.DecimalDigitsInputFilter;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmploymentFragment extends Fragment {

    /**
     * Root of the inflated layout, kept so initUI and the label and typeface methods can look up
     * child views after onCreateView has inflated it.
     */
    private View view;
    /**
     * The host activity cast to BaseActivity; it supplies the field configuration, language
     * strings, occupation lists and the data models this form reads and writes.
     */
    private BaseActivity activity;
    private LinearLayout llOccu, llSal, llOthInc;
    private AutoCompleteTextView actvOcc;
    private ImageView iv_other_income_tip;
    private ImageView ivOccutip;
    private ImageView progressBar;
    private TextView tvEmpDetails, tvOccu, tvEmpName, tvEmpID, tvEmpLoc, tvEmpDesg, tvSal, tvOtherInc, tvNonEdit;
    private TextInputLayout tilOccupation, tilEmpName, tilEmpType, tilEmpID, tilEmpLoc, tilEmpDesg, tilEmpSal, tilOthInc, tilPayRate;
    private TextInputEditText tieEmpName, tiePayRate, tieEmpType, tieEmpID, tieEmpLoc, tieEmpDesg, tieEmpSal, tieOthInc;
    private Button btnNext, btnBack;
    /**
     * Set to the list value of an occupation picked from the drop-down and only logged; the value
     * Next saves is looked up again from the field's current text, so typed text works without a
     * pick.
     */
    private String occup;
    /**
     * The required flags come from the field configuration in onCreateView; fromProfile is set in
     * initUI when an "EditProfile" argument is present and selects the profile-update path in
     * Next.
     */
    private boolean isOccuReq = false,
            isEmpNameReq = false,
            isEmpIdReq = false,
            isEmpLocReq = false,
            isEmpDesgReq = false,
            isSalReq = false,
            isOtherIncReq = false, fromProfile = false;
    /**
     * Results of Constants.getFieldType for each employer field's accept setting; initUI turns
     * each one into that field's character filter.
     */
    private String empNameFieldType;
    private String empIDFieldType;
    private String empLocFieldType;
    private String empDesgFieldtype;
    /**
     * Maximum lengths read from the field configuration; initUI applies the four employer-field
     * lengths as LengthFilters.
     */
    private int salMaxLen;
    private int empNameMaxLen;
    private int empIdMaxLen;
    private int empLocMaxLen;
    private int empDesgMaxLen;
    private int otherIncMaxLen;

    /**
     * Only defers to the superclass; all setup happens in onCreateView, which returns the view
     * this method receives.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_reg_employment, container, false);
        // The host must be a BaseActivity, otherwise this cast throws ClassCastException before
        // anything is shown.
        activity = (BaseActivity) getActivity();
        // Every chain below dereferences the new-account setup and each field entry, so the
        // configuration must hold all seven fields or onCreateView throws a NullPointerException.
        FieldLengths fieldLengths = activity.getFieldLengths();

        // Required flags drive both the asterisk in the hints and which empty fields Next rejects.
        isOccuReq = fieldLengths.getNewAccountSetup().getOccupation().getIsRequired();
        isEmpNameReq = fieldLengths.getNewAccountSetup().getEmployerName().getIsRequired();
        isEmpIdReq = fieldLengths.getNewAccountSetup().getEmployeeID().getIsRequired();
        isEmpLocReq = fieldLengths.getNewAccountSetup().getEmployerLocation().getIsRequired();
        isEmpDesgReq = fieldLengths.getNewAccountSetup().getDesignation().getIsRequired();
        isSalReq = fieldLengths.getNewAccountSetup().getSalary().getIsRequired();
        isOtherIncReq = fieldLengths.getNewAccountSetup().getOtherIncome().getIsRequired();

        // Read before initUI runs, because initUI builds the LengthFilters from these values.
        empNameMaxLen = fieldLengths.getNewAccountSetup().getEmployerName().getMaxLength();
        empIdMaxLen = fieldLengths.getNewAccountSetup().getEmployeeID().getMaxLength();
        empLocMaxLen = fieldLengths.getNewAccountSetup().getEmployerLocation().getMaxLength();
        empDesgMaxLen = fieldLengths.getNewAccountSetup().getDesignation().getMaxLength();
        salMaxLen = fieldLengths.getNewAccountSetup().getSalary().getMaxLength();
        otherIncMaxLen = fieldLengths.getNewAccountSetup().getOtherIncome().getMaxLength();

        // Converted once here so initUI can pass each type to Constants.getInputFilter.
        empNameFieldType = Constants.getFieldType(fieldLengths.getNewAccountSetup().getEmployerName().getFieldAccept());
        empIDFieldType = Constants.getFieldType(fieldLengths.getNewAccountSetup().getEmployeeID().getFieldAccept());
        empLocFieldType = Constants.getFieldType(fieldLengths.getNewAccountSetup().getEmployerLocation().getFieldAccept());
        empDesgFieldtype = Constants.getFieldType(fieldLengths.getNewAccountSetup().getDesignation().getFieldAccept());

        // This order is required: initUI needs the values read above, and setTexttoLabels and
        // setTypeface use views, including the buttons, that only initUI looks up.
        initUI();
        setTexttoLabels();
        setTypeface();
        return view;
    }

    /**
     * Looks up every view, sets filters and tooltips, starts the occupation fetch, prefills fields
     * from whichever data source applies, and wires the drop-down, Next, Back and hardware-back
     * handlers.
     */
    private void initUI() {
        progressBar = view.findViewById(R.id.pb_employment);
        // The loading indicator is an ImageView into which Glide loads a raw resource;
        // getOccupations hides it again.
        Glide.with(activity).load(R.raw.amec_spinner).into(progressBar);
        tvEmpDetails = view.findViewById(R.id.tv_empl_det);
        // The section header starts hidden and nothing in this class shows it again.
        tvEmpDetails.setVisibility(View.GONE);
        tvOccu = view.findViewById(R.id.tv_occupation);
        tvEmpName = view.findViewById(R.id.tv_emp_name);
        tvEmpID = view.findViewById(R.id.tv_emp_id);
        tvEmpLoc = view.findViewById(R.id.tv_emp_loc);
        tvEmpDesg = view.findViewById(R.id.tv_emp_desg);
        tvSal = view.findViewById(R.id.tv_emp_sal);
        tvOtherInc = view.findViewById(R.id.tv_other_income);
        tvNonEdit = view.findViewById(R.id.tv_non_edit_emp);
        // The red "fields not editable" note stays hidden unless the form is opened from the
        // profile or for existing data.
        tvNonEdit.setTextColor(getResources().getColor(R.color.red));
        tvNonEdit.setVisibility(View.GONE);

        // Each error label is hidden until the Next validation finds its field empty.
        tvOccu.setVisibility(View.GONE);
        tvEmpName.setVisibility(View.GONE);
        tvEmpID.setVisibility(View.GONE);
        tvEmpLoc.setVisibility(View.GONE);
        tvEmpDesg.setVisibility(View.GONE);
        tvSal.setVisibility(View.GONE);
        tvOtherInc.setVisibility(View.GONE);

        tilOccupation = view.findViewById(R.id.til_occupation);
        tilEmpName = view.findViewById(R.id.til_emp_name);
        tilEmpType = view.findViewById(R.id.til_emp_type);
        tilEmpID = view.findViewById(R.id.til_emp_id);
        tilEmpLoc = view.findViewById(R.id.til_emp_location);
        tilEmpDesg = view.findViewById(R.id.til_emp_desg);
        tilPayRate = view.findViewById(R.id.til_pay_rate);
        tilEmpSal = view.findViewById(R.id.til_emp_sal);
        tilOthInc = view.findViewById(R.id.til_other_income);

        tieEmpName = view.findViewById(R.id.tie_emp_name);
        tieEmpType = view.findViewById(R.id.tie_emp_type);
        tieEmpID = view.findViewById(R.id.tie_emp_id);
        tieEmpLoc = view.findViewById(R.id.tie_emp_location);
        tieEmpDesg = view.findViewById(R.id.tie_emp_desg);
        tiePayRate = view.findViewById(R.id.tie_pay_rate);
        tieEmpSal = view.findViewById(R.id.tie_emp_sal);
        tieOthInc = view.findViewById(R.id.tie_other_income);

        // Each field gets its configured character filter followed by its configured length cap;
        // setFilters replaces the view's filter array, so any length limit set in the layout is
        // replaced by these.
        tieEmpName.setFilters(new InputFilter[]{
                Constants.getInputFilter(empNameFieldType),
                new InputFilter.LengthFilter(empNameMaxLen)
        });
        tieEmpID.setFilters(new InputFilter[]{
                Constants.getInputFilter(empIDFieldType),
                new InputFilter.LengthFilter(empIdMaxLen)
        });
        tieEmpLoc.setFilters(new InputFilter[]{
                Constants.getInputFilter(empLocFieldType),
                new InputFilter.LengthFilter(empLocMaxLen)
        });
        tieEmpDesg.setFilters(new InputFilter[]{
                Constants.getInputFilter(empDesgFieldtype),
                new InputFilter.LengthFilter(empDesgMaxLen)
        });

        // Salary and other income use a DecimalDigitsInputFilter built with 3, plus a fixed
        // 20-character cap rather than a configured length.
        tieEmpSal.setFilters(new InputFilter[]{
                new DecimalDigitsInputFilter(3),
                new InputFilter.LengthFilter(20)
        });
        tieOthInc.setFilters(new InputFilter[]{
                new DecimalDigitsInputFilter(3),
                new InputFilter.LengthFilter(20)
        });

        actvOcc = view.findViewById(R.id.actv_occupation);

        ivOccutip = view.findViewById(R.id.iv_occu_tip);
        iv_other_income_tip = view.findViewById(R.id.iv_other_income_tip);

        llSal = view.findViewById(R.id.ll_emp_sal);
        llOthInc = view.findViewById(R.id.ll_other_income);
        llOccu = view.findViewById(R.id.ll_occupation);

        // The tooltip layout is inflated with no parent because it is shown in its own PopupWindow
        // instead of being attached to this view tree.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popup, null);

        // create the popup window
        int width = LinearLayout.LayoutParams.WRAP_CONTENT;
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        // Wrap-content in both dimensions sizes the popup to the tooltip text.
        final PopupWindow popupWindow = new PopupWindow(popupView, width, height);
        // Outside-touchable plus focusable, together with a background drawable, let a tap outside
        // the popup close it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final TextView title = popupView.findViewById(R.id.text);
        ImageView arrow_up = popupView.findViewById(R.id.arrow_up);
        ImageView arrow_down = popupView.findViewById(R.id.arrow_down);
        // The tooltip's arrow images are hidden, so only the text box shows.
        arrow_up.setVisibility(View.GONE);
        arrow_down.setVisibility(View.GONE);

        ivOccutip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The occupation tooltip text is reread from the configuration on every tap,
                // before the popup is shown.
                title.setText(activity.getFieldLengths().getNewAccountSetup().getOccupation().getTooltip());
                // Each tap on the icon toggles: a showing popup is dismissed, otherwise it opens
                // below the icon.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAsDropDown(ivOccutip);
                }
            }
        });

        // A second popup is built the same way for other income; unlike the occupation popup, its
        // text is set once here rather than on each tap.
        LayoutInflater other_income_inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View other_income_popupView = other_income_inflater.inflate(R.layout.popup, null);

        // create the popup window
        int other_income_width = LinearLayout.LayoutParams.WRAP_CONTENT;
        int other_income_height = LinearLayout.LayoutParams.WRAP_CONTENT;
        final PopupWindow other_income_popupWindow = new PopupWindow(other_income_popupView, other_income_width, other_income_height);
        other_income_popupWindow.setOutsideTouchable(true);
        other_income_popupWindow.setFocusable(true);
        other_income_popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView other_income_title = other_income_popupView.findViewById(R.id.text);
        ImageView other_income_arrow_up = other_income_popupView.findViewById(R.id.arrow_up);
        ImageView other_income_arrow_down = other_income_popupView.findViewById(R.id.arrow_down);
        other_income_title.setText(activity.getFieldLengths().getNewAccountSetup().getOtherIncome().getTooltip());
        other_income_arrow_up.setVisibility(View.GONE);
        other_income_arrow_down.setVisibility(View.GONE);
        iv_other_income_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (other_income_popupWindow != null && other_income_popupWindow.isShowing()) {
                    other_income_popupWindow.dismiss();
                } else {
                    other_income_popupWindow.showAsDropDown(iv_other_income_tip);
                }
            }
        });


        // The occupation list is requested only when the activity reports a network; otherwise an
        // alert is shown and getOccupations is not called.
        if (activity.isNetworkAvailable()) {

            try {
                // The spinner is shown before the request is queued; both callbacks of
                // getOccupations hide it.
                progressBar.setVisibility(View.VISIBLE);
                getOccupations();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            activity.createAlert(activity, getString(R.string.no_internet_connection));
        }

        btnNext = view.findViewById(R.id.btn_Next);
        btnBack = view.findViewById(R.id.btn_Back_Emp);

        // A non-empty "EditProfile" argument switches to profile-edit mode: the non-editable note
        // shows, and fields are filled from the activity's profile details when present.
        if (getArguments() != null && getArguments().getString("EditProfile") != null && getArguments().getString("EditProfile") != null && !"".equals(getArguments().getString("EditProfile"))) {
            fromProfile = true;
            tvNonEdit.setVisibility(View.VISIBLE);

            ProfileDetails profileDetails = activity.getProfileDetails();

            if (profileDetails != null) {
                tieEmpName.setText(profileDetails.getEmployerName());
                // The employee ID is blanked and locked in this mode, and Next neither checks nor
                // saves it.
                tieEmpID.setText("");
                tieEmpLoc.setText(profileDetails.getEmployerLocation());
                tieEmpDesg.setText(profileDetails.getDesignation());
                tieEmpSal.setText(profileDetails.getSalary());
                tieOthInc.setText(profileDetails.getOtherIncome());

                Constants.setNonEditableTextInput(tieEmpID);
                tieEmpID.setEnabled(false);
                tilEmpID.setBackgroundResource(R.drawable.rectangular_grey_background);

                actvOcc.setText(profileDetails.getOccupation());
            }
        }

        // Restores values the user already entered in this sign-up, but only when no existing-data
        // model is set; it runs after the profile block, so if both apply, these values overwrite
        // the profile's.
        if ((BaseActivity.getExistingDataModel() == null) && (activity.getNewUserDataModel() != null && activity.getNewUserDataModel().getEmploymentDetails() != null)) {

            // The model stores an occupation's list value, so getKeyByValue maps it back to the
            // display name the drop-down and the Next lookup expect.
            actvOcc.setText(Constants.getKeyByValue(activity.getOccuList(), activity.getNewUserDataModel().getEmploymentDetails().getOccupation()));
            tieEmpName.setText(activity.getNewUserDataModel().getEmploymentDetails().getEmployerName());
            tieEmpID.setText(activity.getNewUserDataModel().getEmploymentDetails().getEmployeeID());
            tieEmpLoc.setText(activity.getNewUserDataModel().getEmploymentDetails().getEmployerLocation());
            tieEmpDesg.setText(activity.getNewUserDataModel().getEmploymentDetails().getDesignation());
            tieEmpSal.setText(activity.getNewUserDataModel().getEmploymentDetails().getSalary());
            tieOthInc.setText(activity.getNewUserDataModel().getEmploymentDetails().getOtherIncome());

            // The restored employee ID goes through the same Constants helper the profile mode
            // applies to this field.
            Constants.setNonEditableTextInput(tieEmpID);

        } else if (BaseActivity.getExistingDataModel() != null) {
            // When an existing-data model is set, the form is read-only: tooltips are hidden,
            // every field is filled from that model, then disabled and greyed.
            tvNonEdit.setVisibility(View.VISIBLE);
            ivOccutip.setVisibility(View.GONE);
            iv_other_income_tip.setVisibility(View.GONE);

            actvOcc.setText(BaseActivity.getExistingDataModel().getOccupation());
            tieEmpName.setText(BaseActivity.getExistingDataModel().getEmployerName());
            // The employee ID is shown blank here, as in profile mode.
            tieEmpID.setText("");
            tieEmpLoc.setText(BaseActivity.getExistingDataModel().getEmployerLocation());
            tieEmpDesg.setText(BaseActivity.getExistingDataModel().getDesignation());
            tieEmpSal.setText(BaseActivity.getExistingDataModel().getSalary());
            tieOthInc.setText(BaseActivity.getExistingDataModel().getOtherIncome());

            tieEmpName.setEnabled(false);
            tieEmpLoc.setEnabled(false);
            actvOcc.setEnabled(false);
            // A zero drop-down height keeps the occupation list from opening even though the field
            // already holds text.
            actvOcc.setDropDownHeight(0);
            tieEmpID.setEnabled(false);
            tieEmpDesg.setEnabled(false);
            tieEmpSal.setEnabled(false);
            tieOthInc.setEnabled(false);

            // The grey background marks each locked field; occupation, salary and other income are
            // greyed on their wrapping layouts instead of their input layouts.
            tilEmpName.setBackgroundResource(R.drawable.rectangular_grey_background);
            tilEmpLoc.setBackgroundResource(R.drawable.rectangular_grey_background);
            llOccu.setBackgroundResource(R.drawable.rectangular_grey_background);
            tilEmpID.setBackgroundResource(R.drawable.rectangular_grey_background);
            tilEmpDesg.setBackgroundResource(R.drawable.rectangular_grey_background);
            llSal.setBackgroundResource(R.drawable.rectangular_grey_background);
            llOthInc.setBackgroundResource(R.drawable.rectangular_grey_background);
        }

        // Watchers tie the occupation, employer name and designation inputs to their error labels,
        // passing each one the field label followed by a space and the localized required text.
        Constants.setTextWatcherAutoComplete(actvOcc, tvOccu, activity.getLanguageContent().getUserManagement().getNewAccountSetup().getEmployerOccupation()+" "+activity.getLanguageContent().getFormValidations().getRequired());
        Constants.setTextWatcherEditText(tieEmpName, tvEmpName, activity.getLanguageContent().getUserManagement().getNewAccountSetup().getEmployerName()+" "+activity.getLanguageContent().getFormValidations().getRequired());
        Constants.setTextWatcherEditText(tieEmpDesg, tvEmpDesg, activity.getLanguageContent().getUserManagement().getNewAccountSetup().getEmployerDesignation()+" "+activity.getLanguageContent().getFormValidations().getRequired());

        // Picking a suggestion resolves the shown name through the activity's name-to-value map.
        actvOcc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String value = parent.getItemAtPosition(position).toString();

                // getOccuList is keyed by display name, so this yields the list value; a name
                // missing from the map gives null.
                occup = activity.getOccuList().get(value);

                System.out.println("LOG:: Selected item:: " + occup);
            }
        });

        // Validates and saves the form, then opens the next step; the branch taken depends on the
        // existing-data model and fromProfile.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                System.out.println("LOG:: Selected item:: " + occup);

                // All seven values are read up front; the validation chain and the profile branch
                // both use them.
                String occ = actvOcc.getText().toString();
                String empName = tieEmpName.getText().toString();
                String empID = tieEmpID.getText().toString();
                String empLoc = tieEmpLoc.getText().toString();
                String empDesg = tieEmpDesg.getText().toString();
                String empSal = tieEmpSal.getText().toString();
                String empOtherInc = tieOthInc.getText().toString();

                // Checks run in the order name, location, occupation, employee ID, designation,
                // salary, other income; only the first required field found empty gets its label,
                // focus and alert, so two empty fields need two taps to report both. With an
                // existing-data model set, every check is skipped.
                if ((BaseActivity.getExistingDataModel() == null) && isEmpNameReq && "".equals(empName)) {
                    tvEmpName.setVisibility(View.VISIBLE);
                    tvEmpName.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getEmployerName() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    tilEmpName.requestFocus();
                    activity.createAlert(getActivity(), activity.getLanguageContent().getUserManagement().getNewAccountSetup().getEmployerName() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                } else if ((BaseActivity.getExistingDataModel() == null) && isEmpLocReq && "".equals(empLoc)) {
                    tvEmpLoc.setVisibility(View.VISIBLE);
                    tvEmpLoc.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getEmployerLocation() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    tilEmpLoc.requestFocus();
                    activity.createAlert(getActivity(), activity.getLanguageContent().getUserManagement().getNewAccountSetup().getEmployerLocation() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                } else if ((BaseActivity.getExistingDataModel() == null) && isOccuReq && "".equals(occ)) {
                    tvOccu.setVisibility(View.VISIBLE);
                    tvOccu.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getEmployerOccupation() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    tilOccupation.requestFocus();
                    activity.createAlert(getActivity(), activity.getLanguageContent().getUserManagement().getNewAccountSetup().getEmployerOccupation() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                } else if ((BaseActivity.getExistingDataModel() == null) && !fromProfile && isEmpIdReq && "".equals(empID)) {
                    tvEmpID.setVisibility(View.VISIBLE);
                    tvEmpID.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getEmployeeId() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    tilEmpID.requestFocus();
                    activity.createAlert(getActivity(), activity.getLanguageContent().getUserManagement().getNewAccountSetup().getEmployeeId() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                } else if ((BaseActivity.getExistingDataModel() == null) && isEmpDesgReq && "".equals(empDesg)) {
                    tvEmpDesg.setVisibility(View.VISIBLE);
                    tvEmpDesg.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getEmployerDesignation() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    tilEmpDesg.requestFocus();
                    activity.createAlert(getActivity(), activity.getLanguageContent().getUserManagement().getNewAccountSetup().getEmployerDesignation() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                } else if ((BaseActivity.getExistingDataModel() == null) && isSalReq && "".equals(empSal)) {
                    tvSal.setVisibility(View.VISIBLE);
                    tvSal.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getSalary() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    tilEmpSal.requestFocus();
                    activity.createAlert(getActivity(), activity.getLanguageContent().getUserManagement().getNewAccountSetup().getSalary() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                } else if ((BaseActivity.getExistingDataModel() == null) && isOtherIncReq && "".equals(empOtherInc)) {
                    tvOtherInc.setVisibility(View.VISIBLE);
                    tvOtherInc.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getOtherIncome() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                    tilOthInc.requestFocus();
                    activity.createAlert(getActivity(), activity.getLanguageContent().getUserManagement().getNewAccountSetup().getOtherIncome() + " " + activity.getLanguageContent().getFormValidations().getRequired());
                } else {
                    // For existing data nothing is saved; the remittance step is added on top of
                    // this fragment.
                    if (BaseActivity.getExistingDataModel() != null) {

                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        // add plus addToBackStack keeps this fragment underneath, so popping the
                        // back stack returns here with its fields intact.
                        fragmentTransaction.add(R.id.frag_container, new NewRemittanceFragment(), getClass().getSimpleName()).addToBackStack(getClass().getSimpleName());
                        fragmentTransaction.commit();

                        TabLayoutActivity.scrollToTop();
                    } else if (!fromProfile) {

                        // Sign-up path: a fresh EmploymentDetails replaces any earlier one in the
                        // activity's new-user model.
                        EmploymentDetails employmentDetails = new EmploymentDetails();

                        // A known display name stores its list value. Any other text is stored
                        // as typed.
                        if (activity.getOccuList().get(actvOcc.getText().toString()) != null)
                            employmentDetails.setOccupation(activity.getOccuList().get(actvOcc.getText().toString()));
                        else
                            employmentDetails.setOccupation(actvOcc.getText().toString());
                        employmentDetails.setEmployerName(tieEmpName.getText().toString());
                        employmentDetails.setEmployeeID(tieEmpID.getText().toString());
                        employmentDetails.setEmployerLocation(tieEmpLoc.getText().toString());
                        employmentDetails.setDesignation(tieEmpDesg.getText().toString());
                        employmentDetails.setSalary(tieEmpSal.getText().toString());
                        employmentDetails.setOtherIncome(tieOthInc.getText().toString());

                        // The activity's new-user model must be non-null here; the restore branch
                        // above checks it, but this path does not.
                        activity.getNewUserDataModel().setEmploymentDetails(employmentDetails);

                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.add(R.id.frag_container, new NewRemittanceFragment(), getClass().getSimpleName()).addToBackStack(getClass().getSimpleName());
                        fragmentTransaction.commit();

                        TabLayoutActivity.scrollToTop();
                    } else {
                        // Profile path: the activity's UpdateProfile object is changed in place;
                        // the occupation uses the same name-to-value lookup, and the employee ID
                        // is not written.
                        UpdateProfile updateProfile = activity.getUpdateProfile();

                        if (activity.getOccuList().get(actvOcc.getText().toString()) != null)
                            updateProfile.setOccupation(activity.getOccuList().get(actvOcc.getText().toString()));
                        else
                            updateProfile.setOccupation(actvOcc.getText().toString());

                        updateProfile.setEmployerName(empName);
                        updateProfile.setEmployerLocation(empLoc);
                        updateProfile.setDesignation(empDesg);
                        updateProfile.setSalary(empSal);
                        updateProfile.setOtherIncome(empOtherInc);

                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        Bundle bundle = new Bundle();
                        bundle.putString("EditProfile", "EditProfile");
                        NewRemittanceFragment newRemittanceFragment = new NewRemittanceFragment();
                        newRemittanceFragment.setArguments(bundle);
                        // Unlike the other two paths, this replaces the current fragment, and the
                        // "EditProfile" argument carries profile mode into NewRemittanceFragment.
                        fragmentTransaction.replace(R.id.frag_container, newRemittanceFragment, getClass().getSimpleName()).addToBackStack(getClass().getSimpleName());
                        fragmentTransaction.commit();
                    }
                }
            }
        });

        // Back pops the fragment back stack only when it has entries; with an empty stack the tap
        // does nothing.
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

        // The root view must be focusable and focused to receive the hardware back key through the
        // listener below.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only the key-up of back is acted on, and it is consumed even when nothing was
                // popped; key-down and all other keys return false and pass through.
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {

                    System.out.println("LOG:: Back pressed");
                    int count = getFragmentManager().getBackStackEntryCount();
                    System.out.println("LOG:: Count:: " + count);
                    if (count > 0) {
                        getFragmentManager().popBackStack();
                    }

                    return true;
                }
                return false;
            }
        });
    }

    /**
     * A search variant: it sends the given term with type 2 and refreshes the activity's
     * occupation models from the reply, but it neither updates the adapter nor touches the
     * spinner, and failures are ignored.
     */
    private void getOccupations(String searchStr) throws JSONException {

        final LanguageApi languageApi = Constants.getInterface();

        JSONObject jsonParams = new JSONObject();
        jsonParams.put("searchTerm", searchStr);
        jsonParams.put("type", 2);

        System.out.println("LOG:: Generate json string:; " + jsonParams.toString());

        // The request body is the JSON text built above; the reply arrives as a raw string that is
        // parsed by hand.
        Call<String> response = languageApi.getOccupations(jsonParams.toString());
        response.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response body:; " + response);

                try {
                    // Only a successful response with a body is parsed; anything else leaves the
                    // shared list unchanged.
                    if (response.body() != null && response.isSuccessful()) {

                        JSONObject object = new JSONObject(response.body());

                        String statusMsg = object.getString("statusMessage");
                        // The message code is read but not used; because getString throws when a
                        // key is missing, a reply without it is dropped in the catch below.
                        object.getString("messageCode");

                        if ("Success".equals(statusMsg)) {
                            JSONArray jsonArray = object.getJSONArray("occupationsList");

                            // The shared list is cleared and refilled only for a non-empty result,
                            // so an empty search keeps the previous entries.
                            if (jsonArray.length() > 0) {
                                activity.getOccupationModels().clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Each element must be a JSON object; another type raises
                                    // ClassCastException, which this catch does not handle.
                                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);

                                    OccupationModel occupationModel = new OccupationModel();
                                    occupationModel.setName(jsonObject.getString("name"));
                                    occupationModel.setValue(jsonObject.getString("value"));

                                    activity.getOccupationModels().add(occupationModel);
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

            }
        });
    }

    /**
     * Fetches the full occupation list (empty search term, type 1), stores it in the activity's
     * occupation models and binds their names to the occupation drop-down.
     */
    private void getOccupations() throws JSONException {

        final LanguageApi languageApi = Constants.getInterface();

        JSONObject jsonParams = new JSONObject();
        jsonParams.put("searchTerm", "");
        jsonParams.put("type", 1);

        System.out.println("LOG:: Generate json string:; " + jsonParams.toString());

        Call<String> response = languageApi.getOccupations(jsonParams.toString());
        response.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                // The spinner is hidden first, so it disappears even when parsing fails or the
                // status is not "Success".
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response body:; " + response);

                try {
                    if (response.body() != null && response.isSuccessful()) {

                        JSONObject object = new JSONObject(response.body());

                        String statusMsg = object.getString("statusMessage");
                        object.getString("messageCode");

                        if ("Success".equals(statusMsg)) {
                            JSONArray jsonArray = object.getJSONArray("occupationsList");

                            if (jsonArray.length() > 0) {

                                // The full list replaces what the activity's list held (it lives as
                                // long as the process), as the search does.
                                activity.getOccupationModels().clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);

                                    OccupationModel occupationModel = new OccupationModel();
                                    occupationModel.setName(jsonObject.getString("name"));
                                    occupationModel.setValue(jsonObject.getString("value"));

                                    activity.getOccupationModels().add(occupationModel);
                                }
                            }

                            // Names are taken from the activity's models, not from the reply, so
                            // an empty reply still binds whatever was there before: with five
                            // earlier entries and an empty list, the drop-down offers those five.
                            List<String> occList = new ArrayList<>();

                            for (OccupationModel model : activity.getOccupationModels()) {
                                occList.add(model.getName());
                            }

                            // The adapter is only set on a "Success" reply; on failure or a parse
                            // error the field has no suggestions from this call.
                            Constants.setAdapterList(getActivity(), occList, actvOcc);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

                // A network failure only hides the spinner; no message is shown and the drop-down
                // stays unbound.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fills the header, error labels, hints and button captions from the activity's language
     * content; it runs after initUI has looked up these views.
     */
    private void setTexttoLabels() {
        tvEmpDetails.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getLblHeader3());

        // Error labels start with the bare required text; validation and the text watchers later
        // put the field name in front.
        tvOccu.setText(activity.getLanguageContent().getFormValidations().getRequired());
        tvEmpName.setText(activity.getLanguageContent().getFormValidations().getRequired());
        tvEmpID.setText(activity.getLanguageContent().getFormValidations().getRequired());
        tvEmpLoc.setText(activity.getLanguageContent().getFormValidations().getRequired());
        tvEmpDesg.setText(activity.getLanguageContent().getFormValidations().getRequired());
        tvSal.setText(activity.getLanguageContent().getFormValidations().getRequired());
        tvOtherInc.setText(activity.getLanguageContent().getFormValidations().getRequired());
        tvNonEdit.setText(activity.getLanguageContent().getCommon().getFieldsNonedit());

        // A hint ends in " *" only when its field is required and no existing-data model is set; a
        // required occupation in new sign-up shows "<occupation label> *", and the same field in
        // locked existing-data mode shows just the label.
        if (isOccuReq && BaseActivity.getExistingDataModel() == null)
            tilOccupation.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getEmployerOccupation() + " *");
        else
            tilOccupation.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getEmployerOccupation());

        if (isEmpNameReq && BaseActivity.getExistingDataModel() == null)
            tilEmpName.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getEmployerName() + " *");
        else
            tilEmpName.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getEmployerName());

        if (isEmpIdReq && BaseActivity.getExistingDataModel() == null)
            tilEmpID.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getEmployeeId() + " *");
        else
            tilEmpID.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getEmployeeId());

        if (isEmpLocReq && BaseActivity.getExistingDataModel() == null)
            tilEmpLoc.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getEmployerLocation() + " *");
        else
            tilEmpLoc.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getEmployerLocation());

        if (isEmpDesgReq && BaseActivity.getExistingDataModel() == null)
            tilEmpDesg.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getEmployerDesignation() + " *");
        else
            tilEmpDesg.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getEmployerDesignation());

        if (isSalReq && BaseActivity.getExistingDataModel() == null)
            tilEmpSal.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getSalary() + " *");
        else
            tilEmpSal.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getSalary());

        if (isOtherIncReq && BaseActivity.getExistingDataModel() == null)
            tilOthInc.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getOtherIncome() + " *");
        else
            tilOthInc.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getOtherIncome());

        // The employer-type and pay-rate hints never carry an asterisk; the pay-rate field reuses
        // the salary label.
        tilEmpType.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getEmployerType());
        tilPayRate.setHint(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getSalary());

        btnNext.setText(activity.getLanguageContent().getCommon().getNext());
        btnBack.setText(activity.getLanguageContent().getCommon().getBack());
    }

    /**
     * Applies the shared typefaces: heavy for the header and buttons, bold for the error and note
     * labels, regular for the input layouts and medium for the text entered in the inputs.
     */
    private void setTypeface() {
        tvEmpDetails.setTypeface(Constants.setTypefaceHeavy(activity));

        tvOccu.setTypeface(Constants.setTypefaceBold(activity));
        tvEmpName.setTypeface(Constants.setTypefaceBold(activity));
        tvEmpID.setTypeface(Constants.setTypefaceBold(activity));
        tvEmpLoc.setTypeface(Constants.setTypefaceBold(activity));
        tvEmpDesg.setTypeface(Constants.setTypefaceBold(activity));
        tvSal.setTypeface(Constants.setTypefaceBold(activity));
        tvOtherInc.setTypeface(Constants.setTypefaceBold(activity));
        tvNonEdit.setTypeface(Constants.setTypefaceBold(activity));

        tilOccupation.setTypeface(Constants.setTypefaceRegular(activity));
        tilEmpName.setTypeface(Constants.setTypefaceRegular(activity));
        tilEmpType.setTypeface(Constants.setTypefaceRegular(activity));
        tilEmpID.setTypeface(Constants.setTypefaceRegular(activity));
        tilEmpLoc.setTypeface(Constants.setTypefaceRegular(activity));
        tilEmpDesg.setTypeface(Constants.setTypefaceRegular(activity));
        tilPayRate.setTypeface(Constants.setTypefaceRegular(activity));
        tilEmpSal.setTypeface(Constants.setTypefaceRegular(activity));
        tilOthInc.setTypeface(Constants.setTypefaceRegular(activity));

        actvOcc.setTypeface(Constants.setTypefaceMedium(activity));
        tieEmpName.setTypeface(Constants.setTypefaceMedium(activity));
        tieEmpType.setTypeface(Constants.setTypefaceMedium(activity));
        tieEmpID.setTypeface(Constants.setTypefaceMedium(activity));
        tieEmpLoc.setTypeface(Constants.setTypefaceMedium(activity));
        tieEmpDesg.setTypeface(Constants.setTypefaceMedium(activity));
        tiePayRate.setTypeface(Constants.setTypefaceMedium(activity));
        tieEmpSal.setTypeface(Constants.setTypefaceMedium(activity));
        tieOthInc.setTypeface(Constants.setTypefaceMedium(activity));

        btnNext.setTypeface(Constants.setTypefaceHeavy(activity));
        btnBack.setTypeface(Constants.setTypefaceHeavy(activity));
    }
}
