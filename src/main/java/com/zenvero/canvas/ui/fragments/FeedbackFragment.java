/*
 * Shows a feedback form inside a NavigationDrawerActivity, with the user's name and mobile number,
 * a dropdown of feedback types loaded from the server, a free-text box, and Clear and Submit
 * buttons. onCreateView inflates the layout, binds the views, applies localized text and
 * typefaces, and, when online, calls getProfileConfigs. getProfileConfigs fills profileConfigs, a
 * map from each dropdown label to the type value the server expects, and loads its keys into the
 * dropdown. Submit checks both fields and looks up the chosen label in that map, then
 * submitFeedback posts the value with the typed text. The caller shows the spinner before each
 * request, and both callbacks of each request hide it again.
 */
package com.zenvero.canvas.ui.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenvero.canvas.R;
import com.zenvero.canvas.network.LanguageApi;
import com.zenvero.canvas.ui.activities.NavigationDrawerActivity;
import com.zenvero.canvas.utils.Constants;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackFragment extends Fragment {
    /**
     * Cast from getActivity(), so this fragment must be hosted by a NavigationDrawerActivity;
     * every login, language and alert call goes through it.
     */
    private NavigationDrawerActivity activity;

    private View view;
    private ImageView progressBar;
    private TextView tvFeedHead, tvName, tvMobile,
            tvFeedTypeRequired, tvFeedResRequired;
    private AutoCompleteTextView actvFeedback;

    private TextInputLayout tilFeedType, tilFeedback;
    private TextInputEditText tieFeedback;
    private Button btnClear, btnSubmit;
    /**
     * Starts empty and is replaced once the types load; until then every lookup returns null, so
     * Submit shows the "select other option" alert instead of sending.
     */
    private Map<String, String> profileConfigs = new HashMap<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.activity_feedback, container, false);
        activity = (NavigationDrawerActivity) getActivity();
        // initUI must run first, since setTextToViews and setTypeface use the fields it assigns,
        // and it needs activity from the line above.
        initUI();
        setTextToViews();
        setTypeface();
        // Types are fetched only when online; offline, profileConfigs stays empty and no feedback
        // can be submitted.
        if (activity.isNetworkAvailable()) {
            try {
                progressBar.setVisibility(View.VISIBLE);
                getProfileConfigs();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            activity.createAlert(activity,
                    getString(R.string.no_internet_connection));
        }
        return view;
    }

    private void initUI(){
        progressBar = view.findViewById(R.id.pb_feedback);
        // Glide loads the raw resource into this ImageView, which serves as the loading indicator
        // shown during requests.
        Glide.with(activity).load(R.raw.amec_spinner).into(progressBar);

        tvFeedHead = view.findViewById(R.id.tv_feedback_header);
        tvName = view.findViewById(R.id.tv_feedback_fullname);
        tvMobile = view.findViewById(R.id.tv_feedback_mobnum);
        tvFeedTypeRequired = view.findViewById(R.id.tv_feedback_query);
        tvFeedResRequired = view.findViewById(R.id.tv_feedback);
        actvFeedback = view.findViewById(R.id.atv_query);
        tilFeedType = view.findViewById(R.id.til_query);
        tilFeedback = view.findViewById(R.id.til_feedback);
        tieFeedback = view.findViewById(R.id.tie_feedback);
        btnClear = view.findViewById(R.id.btn_clear);
        btnSubmit = view.findViewById(R.id.btn_submit_feedback);

        // Name and mobile are display-only and come from the login response held by the activity.
        tvName.setText(activity.getLoginVerificationResponseModel().getDisplayName());
        tvMobile.setText(activity.getLoginVerificationResponseModel().getMobile());

        // Each input is passed to a shared helper together with its own "required" label.
        Constants.setTextWatcherAutoComplete(actvFeedback, tvFeedTypeRequired);
        Constants.setTextWatcherEditText(tieFeedback, tvFeedResRequired);

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actvFeedback.getText().clear();
                // TextInputEditText.getText() is annotated nullable, so requireNonNull satisfies
                // the check before clearing.
                Objects.requireNonNull(tieFeedback.getText()).clear();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure: an empty type is reported
                // before an empty text, so one tap shows at most one required label.
                if ("".equals(actvFeedback.getText().toString())){
                    tvFeedTypeRequired.setVisibility(View.VISIBLE);
                } else if ("".equals(Objects.requireNonNull(tieFeedback.getText()).toString())){
                    tvFeedResRequired.setVisibility(View.VISIBLE);
                } else if (Objects.equals(profileConfigs.get(actvFeedback.getText().toString()), "")||
                        (profileConfigs.get(actvFeedback.getText().toString())==null)||
                        Objects.equals(profileConfigs.get(actvFeedback.getText().toString()), "NULL")){
                    activity.createAlert(activity, "Please select other option");
                } else {
                    // Network availability is checked again at submit time, because it can change
                    // after the form has loaded.
                    if (activity.isNetworkAvailable()) {
                        try {
                            progressBar.setVisibility(View.VISIBLE);
                            submitFeedback();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        activity.createAlert(activity,
                                getString(R.string.no_internet_connection));
                    }

                }
            }
        });

//        Handling Back Pressed
        view.setFocusableInTouchMode(true);
        // The root view must be focusable and focused, or the key listener below never receives
        // the back key.
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP pops once per press. Returning true consumes the back
                // key even when the back stack is empty, so the activity's own back handling does
                // not run.
                if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP){
                    System.out.println("LOG:: Back pressed");
                    int count = getFragmentManager().getBackStackEntryCount();
                    System.out.println("LOG:: Count:: "+count);
                    if( count > 0) {
                        getFragmentManager().popBackStack();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**This method is used to get feedback types
     * */
    private void getProfileConfigs() throws JSONException {

        // The API interface is built with the login token. The request body holds only the
        // language code.
        LanguageApi api = Constants
                .getProfileInterface(activity.getLoginVerificationResponseModel().getToken());
        Map<String, String> map = new HashMap<>();
        map.put("languageCode", activity.getLanguageContent().getLanguageCode());
        Call<String> call = api.getProfileConfigs(Constants.createJsonBody(map));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                // The spinner is hidden first, so it disappears whatever the outcome; a failed
                // HTTP status or a null body then ends without any alert.
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:: "+response.body());
                if (response.body()!=null&&
                        response.isSuccessful()){
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // getString throws JSONException when a key is absent, which falls into
                        // the catch below and shows the generic alert.
                        String statusMessage = jsonObject.getString("statusMessage");
                        String messageCode = jsonObject.getString("messageCode");
                        if ("Success".equals(statusMessage)){
                            String feedbackTypes = jsonObject.getString("feedbackTypes");
                            // The helper parses the feedbackTypes string into a label-to-value
                            // map. The dropdown entries are its keys, in the map's key order.
                            profileConfigs = Constants.getDataMap(feedbackTypes);
                            ArrayList<String> profileList = new ArrayList<>(profileConfigs.keySet());

                            ArrayAdapter adapter = Constants.setAdapterList2(activity, profileList,
                                    actvFeedback);
                            // The first entry is preselected. Tapping the field while it still
                            // shows that entry (position 0) clears it, so that entry acts like a
                            // placeholder the user replaces.
                            actvFeedback.setText((CharSequence) Objects.requireNonNull(adapter).getItem(0));
                            actvFeedback.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(adapter.getPosition(actvFeedback.getText().toString())==0)
                                        actvFeedback.getText().clear();
                                }
                            });
                        } else {
                            // A failure is shown only when messageCode maps to a non-empty message
                            // through the activity; otherwise nothing is displayed.
                            if (activity.getErrorCode(messageCode) != null &&
                                    !activity.getErrorCode(messageCode).equals(""))
                                activity.createAlert(activity,
                                        Objects.requireNonNull(activity.getErrorCode(messageCode)));
                        }
                    } catch (JSONException e){
                        e.printStackTrace();
                        // A malformed body, or a missing statusMessage, messageCode or
                        // feedbackTypes key, ends here with the localized generic alert.
                        activity.createAlert(activity,
                                activity.getLanguageContent().getAlerts().getAm114());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                progressBar.setVisibility(View.GONE);
                // Transport failures such as no connection or a timeout show the same generic
                // alert as a parse error.
                activity.createAlert(activity,
                        activity.getLanguageContent().getAlerts().getAm114());
            }
        });
    }

    /**This method is used to submit feedback*/
    private void submitFeedback() throws JSONException {

        LanguageApi api = Constants
                .getProfileInterface(activity.getLoginVerificationResponseModel().getToken());
        // The body is built directly as a JSON string, unlike the type request, which goes through
        // Constants.createJsonBody.
        JSONObject object = new JSONObject();
        object.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        // Turns the selected label into its server value; the Submit listener has already rejected
        // null, empty and "NULL" values.
        object.put("type", profileConfigs.get(actvFeedback.getText().toString()));
        object.put("feedback", Objects.requireNonNull(tieFeedback.getText()).toString());
        Call<String> call = api.submitFeedback(object.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:: "+response.body());
                if (response.body()!=null&&
                        response.isSuccessful()){
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String statusMessage = jsonObject.getString("statusMessage");
                        String messageCode = jsonObject.getString("messageCode");
                        // Two replies count as success: "Success" shows a fixed thank-you, and a
                        // statusMessage equal to the thank-you text without the period is shown as
                        // received. In both cases the form is left filled.
                        if ("Success".equals(statusMessage)){
                            activity.createAlert(activity, "Thank you, your feedback has been received.");
                        } else if ("Thank you, your feedback has been received".equals(statusMessage)) {
                            activity.createAlert(activity, statusMessage);
                        } else {
                            // Any other status falls back to the messageCode lookup, exactly as
                            // when the types are loaded.
                            if (activity.getErrorCode(messageCode) != null &&
                                    !activity.getErrorCode(messageCode).equals(""))
                                activity.createAlert(activity,
                                        Objects.requireNonNull(activity.getErrorCode(messageCode)));
                        }
                    } catch (JSONException e){
                        e.printStackTrace();
                        activity.createAlert(activity,
                                activity.getLanguageContent().getAlerts().getAm114());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                progressBar.setVisibility(View.GONE);
                activity.createAlert(activity,
                        activity.getLanguageContent().getAlerts().getAm114());
            }
        });
    }

    /**
     * All labels, hints and button captions come from the activity's language content; both
     * required labels share the same string.
     */
    private void setTextToViews(){
        tvFeedHead.setText(activity.getLanguageContent().getUserManagement().getFeedBackScreen().getLblHeader());
        tvFeedTypeRequired.setText(activity.getLanguageContent().getFormValidations().getRequired());
        tvFeedResRequired.setText(activity.getLanguageContent().getFormValidations().getRequired());
        tilFeedType.setHint(activity.getLanguageContent().getUserManagement().getFeedBackScreen().getYourQuery());
        tilFeedback.setHint(activity.getLanguageContent().getUserManagement().getFeedBackScreen().getWriteYourFeedback());
        btnClear.setText(activity.getLanguageContent().getUserManagement().getFeedBackScreen().getClear());
        btnSubmit.setText(activity.getLanguageContent().getUserManagement().getFeedBackScreen().getSubmit());
    }

    /**
     * Every text view, input and button uses the bold face, except the two TextInputLayouts, whose
     * hint and label text use the regular face.
     */
    private void setTypeface() {
        tvFeedHead.setTypeface(Constants.setTypefaceBold(activity));
        tvName.setTypeface(Constants.setTypefaceBold(activity));
        tvMobile.setTypeface(Constants.setTypefaceBold(activity));
        tvFeedTypeRequired.setTypeface(Constants.setTypefaceBold(activity));
        tvFeedResRequired.setTypeface(Constants.setTypefaceBold(activity));
        actvFeedback.setTypeface(Constants.setTypefaceBold(activity));
        tilFeedType.setTypeface(Constants.setTypefaceRegular(activity));
        tilFeedback.setTypeface(Constants.setTypefaceRegular(activity));
        tieFeedback.setTypeface(Constants.setTypefaceBold(activity));
        btnClear.setTypeface(Constants.setTypefaceBold(activity));
        btnSubmit.setTypeface(Constants.setTypefaceBold(activity));
    }
}
