/*
 * Runs the second step of setting up an existing account. It shows the civil ID and mobile number
 * read-only, taken from the arguments, and sets up the email and name fields from per-field rules
 * held by the hosting activity. When Continue is tapped it checks the required fields and passes a
 * PostExistingDataModel on to ThirdFragment. The step circles belong to the activity's layout and
 * change on Continue and Back. onCreateView reads the field rules before calling initUI, because
 * initUI builds its input filters from them; labels and typefaces are applied only once initUI has
 * found the views.
 */
package com.zenvero.canvas.ui.fragments.registration.existing;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.existingusermodel.PostExistingDataModel;
import com.zenvero.canvas.models.languagemodels.LanguageContent;
import com.zenvero.canvas.models.registrationconfigsmodels.FieldLengths;
import com.zenvero.canvas.ui.activities.TabLayoutActivity;
import com.zenvero.canvas.ui.fragments.registration.ThirdFragment;
import com.zenvero.canvas.utils.Constants;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

/**
 * Only works inside TabLayoutActivity: onCreateView casts getActivity() to it, so any other host
 * fails with a ClassCastException there.
 */
public class SecondFragment extends Fragment {

    /**
     * Fragment arguments, read for "civilID", "mobile" and a serialized model under
     * "CivilDetails".
     */
    private Bundle bundle;
    private View view;
    private TabLayoutActivity activity;
    private LanguageContent languageContent;
    /**
     * Whether each field is required; the false defaults are replaced in onCreateView from the
     * activity's field rules.
     */
    private boolean isEmailReq = false, isFnameReq = false, isMnameReq = false, isLnameReq = false;
    /**
     * Field types returned by Constants.getFieldType for each field's accept setting; initUI
     * passes them to Constants.getInputFilter.
     */
    private String fnameFieldType, mnameFieldType, lnameFieldType, emailFieldType;
    /**
     * Maximum lengths for the LengthFilter on each field; until onCreateView sets them they hold
     * 0.
     */
    private int fnameMaxLen, mnameMaxLen, lnameMaxLen, emailMaxLen;

    private TextInputEditText tieCiviID, tieMobNum, tieEmailID, tieFirstName, tieMidName, tieLastName;
    /**
     * The three circles are looked up in the activity, not in this fragment's view, so the other
     * steps share them and they outlive this fragment.
     */
    private TextView tvVerify, tvCircleOne, tvCircleTwo, tvCircleThree;
    private TextInputLayout tilCiviID, tilMobNum, tilEmailID, tilFirstName, tilMidName, tilLastName;
    private Button btnContinue, btnBack;

    /**
     * Model carried between steps; it comes from the arguments or is created on Continue, and this
     * same instance is filled and passed on.
     */
    private PostExistingDataModel postExistingDataModel;

    @SuppressLint("ResourceAsColor")
    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_verfication_two, container, false);
        activity = (TabLayoutActivity) getActivity();
        languageContent = activity.getLanguageContent();
        bundle = getArguments();
        // All rules below come from the existing-account section of the activity's field
        // configuration.
        FieldLengths fieldLengths = activity.getFieldLengths();

        isEmailReq = fieldLengths.getExistAccountSetup().getEmailID().getIsRequired();
        isFnameReq = fieldLengths.getExistAccountSetup().getFirstName().getIsRequired();
        isMnameReq = fieldLengths.getExistAccountSetup().getMiddleName().getIsRequired();
        isLnameReq = fieldLengths.getExistAccountSetup().getLastName().getIsRequired();
        fnameMaxLen = fieldLengths.getExistAccountSetup().getFirstName().getMaxLength();
        mnameMaxLen = fieldLengths.getExistAccountSetup().getMiddleName().getMaxLength();
        lnameMaxLen = fieldLengths.getExistAccountSetup().getLastName().getMaxLength();
        emailMaxLen = fieldLengths.getExistAccountSetup().getEmailID().getMaxLength();
        fnameFieldType = Constants.getFieldType(fieldLengths.getExistAccountSetup().getFirstName().getFieldAccept());
        mnameFieldType = Constants.getFieldType(fieldLengths.getExistAccountSetup().getMiddleName().getFieldAccept());
        lnameFieldType = Constants.getFieldType(fieldLengths.getExistAccountSetup().getLastName().getFieldAccept());
        emailFieldType = Constants.getFieldType(fieldLengths.getExistAccountSetup().getEmailID().getFieldAccept());
        // Must follow the rule reads above: the filters built in initUI would otherwise get a
        // length of 0, and LengthFilter(0) rejects every character.
        initUI();

        // Names are prefilled only when a model came in the arguments; email is never prefilled
        // here.
        postExistingDataModel = (PostExistingDataModel) bundle.getSerializable("CivilDetails");
        if (postExistingDataModel != null) {
            // setText runs through the filters set in initUI, so a prefilled name longer than its
            // configured maximum is cut to fit.
            tieFirstName.setText(postExistingDataModel.getFirstName());
            tieMidName.setText(postExistingDataModel.getMiddleName());
            tieLastName.setText(postExistingDataModel.getLastName());
        }
        // Runs after initUI, since it writes into views that initUI looks up.
        setTexttoLabels();
        setTypeface();

        return view;
    }

    private void initUI() {
        // These ids are looked up through the activity, not the inflated view, because the step
        // indicator sits outside this fragment.
        tvCircleOne = Objects.requireNonNull(activity).findViewById(R.id.tv_circle_one);
        tvCircleTwo = Objects.requireNonNull(activity).findViewById(R.id.tv_circle_two);
        tvCircleThree = Objects.requireNonNull(activity).findViewById(R.id.tv_circle_three);

        btnContinue = view.findViewById(R.id.btn_Continue_frag_two);
        btnBack = view.findViewById(R.id.btn_Back_frag_two);

        tvVerify = view.findViewById(R.id.tv_verify_account_frag_two);

        tilCiviID = view.findViewById(R.id.til_civil_id_frag_two);
        tilMobNum = view.findViewById(R.id.til_mobile_frag_two);
        tilEmailID = view.findViewById(R.id.til_email_frag_two);
        tilFirstName = view.findViewById(R.id.til_firstName);
        tilMidName = view.findViewById(R.id.til_middleName);
        tilLastName = view.findViewById(R.id.til_lastName);

        tieCiviID = view.findViewById(R.id.tie_civil_id_frag_two);
        tieMobNum = view.findViewById(R.id.tie_mobile_frag_two);
        tieEmailID = view.findViewById(R.id.tie_email_frag_two);
        tieFirstName = view.findViewById(R.id.tie_firstName);
        tieMidName = view.findViewById(R.id.tie_middleName);
        tieLastName = view.findViewById(R.id.tie_lastName);
        // Each field gets its type filter first, then a length cap; both run on typing and on
        // setText.
        tieFirstName.setFilters(new InputFilter[]{Constants.getInputFilter(fnameFieldType), new InputFilter.LengthFilter(fnameMaxLen)});
        tieMidName.setFilters(new InputFilter[]{Constants.getInputFilter(mnameFieldType), new InputFilter.LengthFilter(mnameMaxLen)});
        tieLastName.setFilters(new InputFilter[]{Constants.getInputFilter(lnameFieldType), new InputFilter.LengthFilter(lnameMaxLen)});
        tieEmailID.setFilters(new InputFilter[]{Constants.getInputFilter(emailFieldType), new InputFilter.LengthFilter(emailMaxLen)});
        // Strip any spaces typed into the email field
        tieEmailID.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                String result = editable.toString().replaceAll(" ", "");
                if (!editable.toString().equals(result)) {
                    tieEmailID.setText(result);
                    tieEmailID.setSelection(result.length());

                }
            }
        });

        // Civil ID and mobile are filled only when arguments exist.
        if (bundle != null) {
            tieCiviID.setText(bundle.getString("civilID"));
            tieMobNum.setText(bundle.getString("mobile"));

        }
        // Civil ID and mobile number are shown read-only
        tieCiviID.setCursorVisible(false);
        // TYPE_NULL stops the soft keyboard from opening; together with the hidden cursor and no
        // click handling, these two fields only display values.
        tieCiviID.setInputType(InputType.TYPE_NULL);
        tieCiviID.setClickable(false);

        tieMobNum.setCursorVisible(false);
        tieMobNum.setInputType(InputType.TYPE_NULL);
        tieMobNum.setClickable(false);

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View view) {
                // requireNonNull throws if a field returns null text; the trimmed values are used
                // only for the required checks.
                String email = Objects.requireNonNull(tieEmailID.getText()).toString().trim();
                String fname = Objects.requireNonNull(tieFirstName.getText()).toString().trim();
                String mname = Objects.requireNonNull(tieMidName.getText()).toString().trim();
                String lname = Objects.requireNonNull(tieLastName.getText()).toString().trim();
                // Checks run in a fixed order and report only the first missing field. Example: if
                // email and first name are both required and blank, only the email alert shows,
                // and no navigation happens.
                if (isEmailReq && "".equals(email))
                    activity.createAlert(activity, languageContent.getUserManagement().getExistAccountSetup().getEmail() + " " + languageContent.getFormValidations().getRequired());
                else if (isFnameReq && "".equals(fname))
                    activity.createAlert(activity, languageContent.getUserManagement().getExistAccountSetup().getFirstName() + " " + languageContent.getFormValidations().getRequired());
                else if (isMnameReq && "".equals(mname))
                    activity.createAlert(activity, languageContent.getUserManagement().getExistAccountSetup().getMiddleName() + " " + languageContent.getFormValidations().getRequired());
                else if (isLnameReq && "".equals(lname))
                    activity.createAlert(activity, languageContent.getUserManagement().getExistAccountSetup().getLastName() + " " + languageContent.getFormValidations().getRequired());
                else {
                    // Marks step two done with a check and shows "3" in step three's circle.
                    tvCircleTwo.setBackground(getResources().getDrawable(R.drawable.green_check));
                    tvCircleTwo.setText("");

                    tvCircleThree.setBackground(getResources().getDrawable(R.drawable.circle_background));
                    tvCircleThree.setText("3");


                    // Null when no model came in the arguments.
                    if (postExistingDataModel == null) {
                        postExistingDataModel = new PostExistingDataModel();
                    }
                    // Stores the untrimmed field text, not the trimmed values checked above.
                    postExistingDataModel.setEmailID(tieEmailID.getText().toString());
                    postExistingDataModel.setFirstName(tieFirstName.getText().toString());
                    postExistingDataModel.setMiddleName(tieMidName.getText().toString());
                    postExistingDataModel.setLastName(tieLastName.getText().toString());

                    Fragment thirdFragment = new ThirdFragment();
                    Bundle b = new Bundle();
                    // Uses the same "CivilDetails" key this fragment reads its own model from.
                    b.putSerializable("CivilDetails", postExistingDataModel);
                    thirdFragment.setArguments(b);
                    // Replaces the container's content with ThirdFragment and records the
                    // transaction, so popping the back stack returns to this fragment.
                    FragmentTransaction fragTransaction = getFragmentManager().beginTransaction();
                    fragTransaction.replace(R.id.fragment_container, thirdFragment, "SecondFragmentTag");
                    fragTransaction.addToBackStack("FirstFragmentTag");
                    fragTransaction.commit();
                }
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View view) {
                // Pops only when the stack has an entry; the step circles are reset to step one
                // either way.
                int count = getFragmentManager().getBackStackEntryCount();

                System.out.println("LOG:: Count:: " + count);

                if (count > 0) {
                    getFragmentManager().popBackStack();
                }
                // Circle one goes back to its plain background with "1", and circle two loses its
                // label.
                tvCircleOne.setBackground(getResources().getDrawable(R.drawable.circle_background));
                tvCircleOne.setText("1");
                tvCircleTwo.setBackground(getResources().getDrawable(R.drawable.circular_tab_background));
                tvCircleTwo.setText("");
            }
        });
        // The root view must be focusable and hold focus, or it never receives key events and the
        // back handling below never runs.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Handles only the key release for Back and consumes it by returning true; the key
                // press and all other keys return false and fall through.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        System.out.println("LOG:: Back pressed");
                        int count = getFragmentManager().getBackStackEntryCount();

                        System.out.println("LOG:: Count:: " + count);

                        // Same pop and step-circle reset as the Back button.
                        if (count > 0) {
                            getFragmentManager().popBackStack();
                        }
                        tvCircleOne.setBackground(getResources().getDrawable(R.drawable.circle_background));
                        tvCircleOne.setText("1");
                        tvCircleTwo.setBackground(getResources().getDrawable(R.drawable.circular_tab_background));
                        tvCircleTwo.setText("");
                        return true;
                    }

                }
                return false;
            }
        });
    }

    /**
     * A trailing " *" marks required fields; civil ID and mobile always get it, the other four
     * only when their required flag is set.
     */
    private void setTexttoLabels() {
        tvVerify.setText(languageContent.getUserManagement().getExistAccountSetup().getLblHeader2());
        tilCiviID.setHint(languageContent.getUserManagement().getExistAccountSetup().getCivilId() + " *");
        tilMobNum.setHint(languageContent.getUserManagement().getExistAccountSetup().getMobileNumber() + " *");
        if (isEmailReq)
            tilEmailID.setHint(languageContent.getUserManagement().getExistAccountSetup().getEmail() + " *");
        else
            tilEmailID.setHint(languageContent.getUserManagement().getExistAccountSetup().getEmail());

        if (isFnameReq)
            tilFirstName.setHint(languageContent.getUserManagement().getExistAccountSetup().getFirstName() + " *");
        else
            tilFirstName.setHint(languageContent.getUserManagement().getExistAccountSetup().getFirstName());

        if (isMnameReq)
            tilMidName.setHint(languageContent.getUserManagement().getExistAccountSetup().getMiddleName() + " *");
        else
            tilMidName.setHint(languageContent.getUserManagement().getExistAccountSetup().getMiddleName());

        if (isLnameReq)
            tilLastName.setHint(languageContent.getUserManagement().getExistAccountSetup().getLastName() + " *");
        else
            tilLastName.setHint(languageContent.getUserManagement().getExistAccountSetup().getLastName());


        // Button captions come from the shared section of the language content.
        btnContinue.setText(languageContent.getCommon().getContinue());
        btnBack.setText(languageContent.getCommon().getBack());
    }

    /**
     * Heavy weight for the header, buttons; regular for floating hints; bold for entered text and
     * the step circles, each from the matching Constants helper.
     */
    private void setTypeface() {
        tvVerify.setTypeface(Constants.setTypefaceHeavy(activity));
        tilCiviID.setTypeface(Constants.setTypefaceRegular(activity));
        tilMobNum.setTypeface(Constants.setTypefaceRegular(activity));
        tilEmailID.setTypeface(Constants.setTypefaceRegular(activity));
        tilFirstName.setTypeface(Constants.setTypefaceRegular(activity));
        tilMidName.setTypeface(Constants.setTypefaceRegular(activity));
        tilLastName.setTypeface(Constants.setTypefaceRegular(activity));

        tieCiviID.setTypeface(Constants.setTypefaceBold(activity));
        tieMobNum.setTypeface(Constants.setTypefaceBold(activity));
        tieEmailID.setTypeface(Constants.setTypefaceBold(activity));
        tieFirstName.setTypeface(Constants.setTypefaceBold(activity));
        tieMidName.setTypeface(Constants.setTypefaceBold(activity));
        tieLastName.setTypeface(Constants.setTypefaceBold(activity));

        btnContinue.setTypeface(Constants.setTypefaceHeavy(activity));
        btnBack.setTypeface(Constants.setTypefaceHeavy(activity));

        tvCircleOne.setTypeface(Constants.setTypefaceBold(activity));
        tvCircleTwo.setTypeface(Constants.setTypefaceBold(activity));
        tvCircleThree.setTypeface(Constants.setTypefaceBold(activity));
    }
}
