/*
 * Lets a user reset the security questions of an existing account. The user picks three questions
 * from dropdowns and answers them, and may add up to three typed custom questions. The pairs are
 * posted with the registration id from the launching intent, and a success returns to the login
 * screen. onCreate reads answer limits and required flags from the shared field-length config,
 * builds the views, fills the dropdowns from the inherited master question list and wires
 * duplicate checks on each dropdown. Picking a language in the spinner runs fetchLabels, which
 * stores new label content, starts getRegConfigs to refresh the shared registration config and
 * restarts this activity so every label is rebuilt. Language content, config lists and field
 * lengths are read and written through inherited accessors, not held here.
 */
package com.zenvero.canvas.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.UserSecurityQuestionsList;
import com.zenvero.canvas.models.existingusermodel.PostExistingDataModel;
import com.zenvero.canvas.models.languagemodels.LanguageContent;
import com.zenvero.canvas.models.registrationconfigsmodels.FieldLengths;
import com.zenvero.canvas.models.registrationconfigsmodels.MasterSecurityImage;
import com.zenvero.canvas.models.registrationconfigsmodels.MasterSecurityQuestion;
import com.zenvero.canvas.network.LanguageApi;
import com.zenvero.canvas.utils.Constants;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for resetting an existing account's security questions. It is also the listener for the
 * language spinner, which is the only view it is registered on, so onItemSelected and
 * onNothingSelected serve that spinner alone.
 */
@SuppressWarnings("ConstantConditions")
public class ValidateSecurityQuestionsActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Container for custom question rows; the create-question link adds them, up to three.
     */
    private LinearLayout llSecVeri;
    private TextView tvCircleThree, tvCircleTwo, tvCircleFour, tvAnsOne, tvAnsThree, tvAnsTwo;
    private TextView tvQuesOne, tvQuesThree, tvQuesTwo, tvCreateQues;
    private TextView tvAddSec;
    private String fragmentName;
    private TextInputLayout tilSelQuesOne, tilSelQuesTwo, tilSelQuesThree, tilSelAnsOne, tilSelAnsTwo, tilSelAnsThree;
    private AutoCompleteTextView atvSelQuesOne, atvSelQuesTwo;
    private AutoCompleteTextView atvSelQuesThree;
    private TextInputEditText tieSelAnsOne, tieSelAnsTwo, tieSelAnsThree;
    /**
     * Two-entry list that initUI binds to the first two question dropdowns; onCreate later hands
     * all three dropdowns the master question list when one exists.
     */
    private static final String[] COUNTRIES = new String[]{
            "Question One", "Question Two",
    };
    private Button btnContinue, btnBack;
    /**
     * Required flags and max lengths come from the existing-account section of the field-length
     * config; they keep false and 0 when that section is absent.
     */
    private boolean isSecQuesReq = false, isSecAnsReq = false;
    private int count = 2;
    private int secQuesMaxLen, secAnsMaxLen;
    private PostExistingDataModel postExistingDataModel;
    private ImageView progressBar;
    /**
     * Counts onItemSelected calls so the first, programmatic selection can be told apart from a
     * user's choice.
     */
    private int check = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so the layout below is inflated after the
        // locale has been applied.
        Constants.setLocale(ValidateSecurityQuestionsActivity.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_valid_sec_ques);
        FieldLengths fieldLengths = getFieldLengths();
        // Without an existing-account section the defaults stay, and a secAnsMaxLen of 0 later
        // means answers get no length cap.
        if (fieldLengths.getExistAccountSetup() != null) {
            isSecQuesReq = fieldLengths.getExistAccountSetup().getSecurityQuestion().getIsRequired();
            isSecAnsReq = fieldLengths.getExistAccountSetup().getAnswer().getIsRequired();
            secQuesMaxLen = fieldLengths.getExistAccountSetup().getSecurityQuestion().getMaxLength();
            secAnsMaxLen = fieldLengths.getExistAccountSetup().getAnswer().getMaxLength();
        }
        // initUI must run before setTexttoLabels and setTypeface, since both use the views it
        // looks up.
        initUI();
        setTexttoLabels();
        setTypeface();
        // When the master list is null or empty, the dropdowns keep whatever adapter initUI set:
        // the two-entry list for the first two and none for the third.
        if (getMasterSecurityQuestions() != null && getMasterSecurityQuestions().size() > 0) {
            // Question texts in master order. The same list goes to all three dropdowns, so only
            // the click listeners below stop the same question from being picked twice.
            List<String> qList = new ArrayList<>();
            for (MasterSecurityQuestion sq : getMasterSecurityQuestions()) {
                qList.add(sq.getQuestion());
            }

            Constants.setAdapterList(this, qList, atvSelQuesOne);
            Constants.setAdapterList(this, qList, atvSelQuesTwo);
            Constants.setAdapterList(this, qList, atvSelQuesThree);
        }

        Constants.setNonEditable(atvSelQuesOne);
        Constants.setNonEditable(atvSelQuesTwo);
        Constants.setNonEditable(atvSelQuesThree);

        // Rejects a pick that matches text already in the second or third dropdown. For example,
        // with "X" in the second field, choosing "X" here shows the am107 alert under this field
        // and clears it; any other pick hides that alert.
        atvSelQuesOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View selItem, int pos, long id) {
                String selectedItem = parent.getItemAtPosition(pos).toString().trim();

                System.out.println("LOG:: Item:: " + selectedItem);
                System.out.println("LOG:: Retrieved item:: " + atvSelQuesTwo.getText().toString());

                // An empty field never counts as a match, so the first pick in an empty form is
                // always accepted.
                if ((!"".equals(atvSelQuesTwo.getText().toString().trim()) && atvSelQuesTwo.getText().toString().trim().equals(selectedItem)) || (!"".equals(atvSelQuesThree.getText().toString().trim()) && atvSelQuesThree.getText().toString().trim().equals(selectedItem))) {
                    tvQuesOne.setVisibility(View.VISIBLE);
                    tvQuesOne.setText(getLanguageContent().getAlerts().getAm107());
                    atvSelQuesOne.getText().clear();
                } else {
                    tvQuesOne.setVisibility(View.GONE);
                }
            }
        });

        // Same rule mirrored for the second dropdown. Here neither the picked item nor the first
        // dropdown's text is trimmed, while the third dropdown's text is.
        atvSelQuesTwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View selItem, int pos, long id) {
                String selectedItem = parent.getItemAtPosition(pos).toString();
                System.out.println("LOG:: Selected item:: " + selectedItem);
                System.out.println("LOG:: Retrieved item:: " + atvSelQuesOne.getText().toString());

                if ((!"".equals(atvSelQuesOne.getText().toString()) && atvSelQuesOne.getText().toString().equals(selectedItem)) || (!"".equals(atvSelQuesThree.getText().toString().trim()) && atvSelQuesThree.getText().toString().trim().equals(selectedItem))) {
                    tvQuesTwo.setVisibility(View.VISIBLE);
                    tvQuesTwo.setText(getLanguageContent().getAlerts().getAm107());
                    atvSelQuesTwo.getText().clear();
                } else {
                    tvQuesTwo.setVisibility(View.GONE);
                }
            }
        });

        // Same rule for the third dropdown, checked against the first field's untrimmed text and
        // the second field's trimmed text.
        atvSelQuesThree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View selItem, int pos, long id) {
                String selectedItem = parent.getItemAtPosition(pos).toString();
                System.out.println("LOG:: Selected item:: " + selectedItem);
                System.out.println("LOG:: Retrieved item:: " + atvSelQuesOne.getText().toString());

                if ((!"".equals(atvSelQuesOne.getText().toString()) && atvSelQuesOne.getText().toString().equals(selectedItem)) || (!"".equals(atvSelQuesTwo.getText().toString().trim()) && atvSelQuesTwo.getText().toString().trim().equals(selectedItem))) {
                    tvQuesThree.setVisibility(View.VISIBLE);
                    tvQuesThree.setText(getLanguageContent().getAlerts().getAm107());
                    atvSelQuesThree.getText().clear();
                } else {
                    tvQuesThree.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Looks up every view, hides the six error labels and wires the spinner, back image, continue
     * button, back button and create-question link; onCreate needs these fields set before it uses
     * them.
     */
    private void initUI() {
        tvAddSec = findViewById(R.id.tv_sec_ques);
        tvCreateQues = findViewById(R.id.tv_create_ques);
        // Starts visible; its click handler hides it once three custom rows exist.
        tvCreateQues.setVisibility(View.VISIBLE);

        llSecVeri = findViewById(R.id.ll_sec_ques_veri);

        tvAnsOne = findViewById(R.id.tv_answer_one);
        tvAnsTwo = findViewById(R.id.tv_answer_two);
        tvQuesOne = findViewById(R.id.tv_ques_one);
        tvQuesTwo = findViewById(R.id.tv_ques_two);
        tvQuesThree = findViewById(R.id.tv_question_three);
        tvAnsThree = findViewById(R.id.tv_answer_three);
        tvAnsOne.setVisibility(View.GONE);
        tvAnsTwo.setVisibility(View.GONE);
        tvAnsThree.setVisibility(View.GONE);
        tvQuesOne.setVisibility(View.GONE);
        tvQuesTwo.setVisibility(View.GONE);
        tvQuesThree.setVisibility(View.GONE);
        tilSelQuesOne = findViewById(R.id.til_ques_one);
        tilSelQuesTwo = findViewById(R.id.til_ques_two);
        tilSelQuesThree = findViewById(R.id.til_ques_three);
        tilSelAnsOne = findViewById(R.id.til_ans_one);
        tilSelAnsTwo = findViewById(R.id.til_ans_two);
        tilSelAnsThree = findViewById(R.id.til_ans_three);
        atvSelQuesOne = findViewById(R.id.atv_ques_one);
        atvSelQuesTwo = findViewById(R.id.atv_ques_two);
        atvSelQuesThree = findViewById(R.id.atv_ques_three);
        tieSelAnsOne = findViewById(R.id.tie_answer_one);
        tieSelAnsTwo = findViewById(R.id.tie_answer_two);
        tieSelAnsThree = findViewById(R.id.tie_answer_three);
        btnContinue = findViewById(R.id.btn_Continue_frag_three);
        btnBack = findViewById(R.id.btn_Back_frag_three);

        // adapter1 is shared by the first two dropdowns; the third gets no adapter here.
        ArrayAdapter<String> adapter1 = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, COUNTRIES);
        // TYPE_NULL stops the soft keyboard from opening and the cursor is hidden, so these fields
        // act as pick-only dropdowns.
        atvSelQuesOne.setInputType(InputType.TYPE_NULL);
        atvSelQuesOne.setCursorVisible(false);
        atvSelQuesTwo.setInputType(InputType.TYPE_NULL);
        atvSelQuesTwo.setCursorVisible(false);
        atvSelQuesOne.setAdapter(adapter1);
        atvSelQuesTwo.setAdapter(adapter1);
        atvSelQuesThree.setInputType(InputType.TYPE_NULL);
        atvSelQuesThree.setCursorVisible(false);

        Spinner langSpinner = findViewById(R.id.sp_lang_change);
        langSpinner.setVisibility(View.VISIBLE);

        // Spinner entries are the keys of the language map, which are titles; the map's values are
        // the codes that fetchLabels sends. Entry order follows the map's own iteration order.
        ArrayList<String> languageList = new ArrayList<>(getAllLanguages().keySet());

        ArrayAdapter<String> aa = new ArrayAdapter<>(ValidateSecurityQuestionsActivity.this, android.R.layout.simple_spinner_item, languageList);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Looks up the current title's position in that list; setSelection applies it below.
        int spinnerPosition = languageList.indexOf(getLanguageContent().getLangTitle());
        langSpinner.setAdapter(aa);

        System.out.println("LOG:: Title:: " + getLanguageContent().getLangTitle());
        langSpinner.setSelection(spinnerPosition);
        langSpinner.setOnItemSelectedListener(this);

        ImageView backImage = findViewById(R.id.iv_back_tran_response);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP removes any activities above an existing LoginActivity in the task,
                // and finish closes this screen.
                Intent intent = new Intent(ValidateSecurityQuestionsActivity.this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        // Builds the payload from the form and submits it only if validQuestions accepts it and a
        // network is available.
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                List<UserSecurityQuestionsList> answerList = new ArrayList<>();

                // A pair is added only when both the trimmed question and the trimmed answer are
                // non-empty. The stored strings are the raw text, untrimmed, while the custom
                // pairs below are stored trimmed.
                String firstQues = atvSelQuesOne.getText().toString().trim();
                String firstAnswer = tieSelAnsOne.getText().toString().trim();
                if (!firstQues.isEmpty() && !firstAnswer.isEmpty()) {
                    UserSecurityQuestionsList securityAnsOne = new UserSecurityQuestionsList();
                    securityAnsOne.setSecurityQuestion(atvSelQuesOne.getText().toString());
                    securityAnsOne.setAnswer(tieSelAnsOne.getText().toString());
                    answerList.add(securityAnsOne);
                }


                String secondQues = atvSelQuesTwo.getText().toString().trim();
                String secondAnswer = tieSelAnsTwo.getText().toString().trim();
                if (!secondQues.isEmpty() && !secondAnswer.isEmpty()) {
                    UserSecurityQuestionsList securityAnsTwo = new UserSecurityQuestionsList();
                    securityAnsTwo.setSecurityQuestion(atvSelQuesTwo.getText().toString());
                    securityAnsTwo.setAnswer(tieSelAnsTwo.getText().toString());
                    answerList.add(securityAnsTwo);
                }

                String thirdQues = atvSelQuesThree.getText().toString().trim();
                String thirdAnswer = tieSelAnsThree.getText().toString().trim();
                if (!thirdQues.isEmpty() && !thirdAnswer.isEmpty()) {
                    UserSecurityQuestionsList securityAnsThree = new UserSecurityQuestionsList();
                    securityAnsThree.setSecurityQuestion(atvSelQuesThree.getText().toString());
                    securityAnsThree.setAnswer(tieSelAnsThree.getText().toString());
                    answerList.add(securityAnsThree);
                }
                // Each child of llSecVeri is a custom row from the create-question link. Wrapping
                // it in CustomQuestion finds its fields again and also hides that row's two error
                // labels.
                for (int k = 0; k < llSecVeri.getChildCount(); k++) {
                    View view = llSecVeri.getChildAt(k);
                    CustomQuestion customQuestion = new CustomQuestion(view);
                    String currentQuestion = customQuestion.tieQuesCustom.getText().toString().trim();
                    String currentAnswer = customQuestion.tieAnswerCustom.getText().toString().trim();
                    if (!currentQuestion.isEmpty() && !currentAnswer.isEmpty()) {
                        UserSecurityQuestionsList securityAnsFour = new UserSecurityQuestionsList();
                        securityAnsFour.setSecurityQuestion(currentQuestion);
                        securityAnsFour.setAnswer(currentAnswer);
                        answerList.add(securityAnsFour);
                    }
                }
                // Pairs with a blank side were dropped above, so three filled pairs are needed,
                // from any mix of dropdown and custom rows. Example: two dropdown pairs plus one
                // custom pair pass if the three questions differ when case is ignored.
                if (!validQuestions(answerList)) {

                    createAlert(ValidateSecurityQuestionsActivity.this, getLanguageContent().getAlerts().getAm108());
                    return;
                }
                if (isNetworkAvailable()) {
                    try {
                        resetSecurityQuestions(answerList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    createAlert(ValidateSecurityQuestionsActivity.this, getString(R.string.no_internet_connection));
                }
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ValidateSecurityQuestionsActivity.this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        // Each click appends one custom question row, up to three.
        tvCreateQues.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llSecVeri.setVisibility(View.VISIBLE);
                LayoutInflater inflater = LayoutInflater.from(ValidateSecurityQuestionsActivity.this);

                if (llSecVeri.getChildCount() < 3) {
                    // The row is inflated with no parent, so the root's layout_ attributes are not
                    // applied and addView uses the LinearLayout's default parameters.
                    View childView = inflater.inflate(R.layout.fragmnet_reg_three_new, null);
                    CustomQuestion customQuestion = new CustomQuestion(childView);
                    customQuestion.tilQuesCustom.setHint(getLanguageContent().getCommon().getLblCreateQuestion());
                    customQuestion.tilAnsCustom.setHint(getLanguageContent().getCommon().getAnswer());

                    customQuestion.tilQuesCustom.setTypeface(Constants.setTypefaceRegular(ValidateSecurityQuestionsActivity.this));
                    customQuestion.tilAnsCustom.setTypeface(Constants.setTypefaceRegular(ValidateSecurityQuestionsActivity.this));

                    customQuestion.tieQuesCustom.setTypeface(Constants.setTypefaceBold(ValidateSecurityQuestionsActivity.this));
                    customQuestion.tieAnswerCustom.setTypeface(Constants.setTypefaceBold(ValidateSecurityQuestionsActivity.this));

                    customQuestion.tvQuestionCustom.setTypeface(Constants.setTypefaceBold(ValidateSecurityQuestionsActivity.this));
                    customQuestion.tvAnswerCustom.setTypeface(Constants.setTypefaceBold(ValidateSecurityQuestionsActivity.this));

                    // Each error label gets an English prefix plus the localised required text;
                    // CustomQuestion has already hidden them.
                    customQuestion.tvQuestionCustom.setText("Security question is " + getLanguageContent().getFormValidations().getRequired());
                    customQuestion.tvAnswerCustom.setText("Security answer is " + getLanguageContent().getFormValidations().getRequired());

                    llSecVeri.addView(childView);
                }
                // No code here removes rows, so once three exist the link stays hidden.
                if (llSecVeri.getChildCount() == 3) {
                    tvCreateQues.setVisibility(View.GONE);
                }

            }
        });

    }

    /**
     * Holder that finds the six views of one custom row. A holder is built when a row is created
     * and again for each row on every continue click.
     */
    private static class CustomQuestion {
        private TextView tvQuestionCustom, tvAnswerCustom;
        private TextInputEditText tieQuesCustom, tieAnswerCustom;
        private TextInputLayout tilQuesCustom, tilAnsCustom;

        /**
         * Hides both error labels each time a holder is built, including for rows already on
         * screen.
         */
        public CustomQuestion(View v) {
            tilQuesCustom = v.findViewById(R.id.til_ques_custom);
            tieQuesCustom = v.findViewById(R.id.tie_ques_custom);
            tvQuestionCustom = v.findViewById(R.id.tv_question_custom);
            tilAnsCustom = v.findViewById(R.id.til_ans_custom);
            tieAnswerCustom = v.findViewById(R.id.tie_answer_custom);
            tvAnswerCustom = v.findViewById(R.id.tv_answer_custom);
            tvQuestionCustom.setVisibility(View.GONE);
            tvAnswerCustom.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the collected pairs with the registration id. A true status shows the server's
     * statusMessage as a toast and returns to login; a false status shows it in an alert.
     */
    private void resetSecurityQuestions(List<UserSecurityQuestionsList> answerList) throws JSONException {
        LanguageApi languageApi = Constants.getProfileInterfaceWithoutToken();
        // Gson writes the list as a JSON array string, which is parsed again into a JSONArray so
        // it nests inside the request object as an array, not as a quoted string.
        String jsonResponse = new Gson().toJson(answerList, new TypeToken<ArrayList<UserSecurityQuestionsList>>() {
        }.getType());
        JSONArray jaSecurityQuestions = new JSONArray(jsonResponse);
        JSONObject jsonObject = new JSONObject();

        // The id comes from the "RegID" string extra of the launching intent.
        jsonObject.put("registrationId", getIntent().getExtras().getString("RegID"));
        jsonObject.put("userSecurityQuestionsList", jaSecurityQuestions);

        Call<String> call = languageApi.restSecurityQuestions(jsonObject.toString());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response:; " + response);

                try {
                    // A null body or an unsuccessful HTTP status falls through, and nothing is
                    // shown to the user.
                    if (response.body() != null && response.isSuccessful()) {

                        JSONObject resultObj = new JSONObject(response.body());
                        String statusMessage, messageCode;
                        // getString and getBoolean throw when a key is missing; the catch below
                        // then only prints the trace.
                        statusMessage = resultObj.getString("statusMessage");
                        messageCode = resultObj.getString("messageCode");
                        boolean status = resultObj.getBoolean("status");

                        // A true status is the only path that leaves this screen after a
                        // submission.
                        if (status) {
                            Toast.makeText(ValidateSecurityQuestionsActivity.this, statusMessage, Toast.LENGTH_SHORT).show();

                            Intent intent = new Intent(ValidateSecurityQuestionsActivity.this, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        } else {
                            createAlert(ValidateSecurityQuestionsActivity.this, statusMessage);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Transport failures show the generic am114 alert.
                System.out.println("LOG:: Failure : " + t.getMessage());
                createAlert(ValidateSecurityQuestionsActivity.this, getLanguageContent().getAlerts().getAm114());
            }
        });
    }

    /**
     * Returns true only when the list has at least three entries and the first three questions
     * differ from each other, ignoring case; entries after the third are not compared. Example:
     * "Pet?", "pet?", "City?" fails, because the first two are equal under equalsIgnoreCase.
     */
    private boolean validQuestions(List<UserSecurityQuestionsList> answerList) {

        try {
            String question1 = answerList.get(0).getSecurityQuestion();
            String question2 = answerList.get(1).getSecurityQuestion();
            String question3 = answerList.get(2).getSecurityQuestion();

            if (question1.equalsIgnoreCase(question2) || question1.equalsIgnoreCase(question3) || question2.equalsIgnoreCase(question3))
                return false;
        } catch (Exception ignored) {
            // fewer than three questions
            return false;
        }

        return true;
    }

    /**
     * Fills every static label from the current language content. It runs on each creation,
     * including the restart after a language change, so the labels follow the new language.
     */
    private void setTexttoLabels() {
        tvAddSec.setText(getLanguageContent().getCommon().getSecureQuestionsHeader()); //set security questions text
        tvCreateQues.setText("+ " + getLanguageContent().getCommon().getLblCreateQuestion());

        // Each error text joins an English prefix with the localised required message.
        tvQuesOne.setText("Security question is " + getLanguageContent().getFormValidations().getRequired());
        tvQuesTwo.setText("Security question is " + getLanguageContent().getFormValidations().getRequired());
        tvQuesThree.setText("Security question is " + getLanguageContent().getFormValidations().getRequired());

        tvAnsOne.setText("Security answer is " + getLanguageContent().getFormValidations().getRequired());
        tvAnsTwo.setText("Security answer is " + getLanguageContent().getFormValidations().getRequired());
        tvAnsThree.setText("Security answer is " + getLanguageContent().getFormValidations().getRequired());

        tilSelQuesOne.setHint(getLanguageContent().getCommon().getSelectYourQuestion());
        tilSelQuesTwo.setHint(getLanguageContent().getCommon().getSelectYourQuestion());
        tilSelQuesThree.setHint(getLanguageContent().getCommon().getSelectYourQuestion());
        tilSelAnsOne.setHint(getLanguageContent().getCommon().getAnswer());
        tilSelAnsTwo.setHint(getLanguageContent().getCommon().getAnswer());
        tilSelAnsThree.setHint(getLanguageContent().getCommon().getAnswer());
        // The continue button takes the reset label.
        btnContinue.setText(getLanguageContent().getCommon().getReset());
        btnBack.setText(getLanguageContent().getCommon().getBack());
    }

    /**
     * Sets fonts and the answer input filters. It reads secAnsMaxLen, so it must run after
     * onCreate has read the field lengths.
     */
    private void setTypeface() {
        tvAddSec.setTypeface(Constants.setTypefaceHeavy(this));
        tvCreateQues.setTypeface(Constants.setTypefaceBold(this));

        // Pattern of allowed answer characters: ASCII letters, digits, common punctuation and
        // spaces. It is passed to Constants.getInputFilter, whose result is used as an
        // InputFilter.
        String allowable = "[a-zA-Z0-9~`!@#\\$%\\^&\\*\\(\\)_\\-\\+={\\[\\}\\]\\|\\\\:;\"'<,>\\.\\?\\/  ]*$"; // characters accepted in answers

        // LengthFilter caps each answer at secAnsMaxLen characters, or at none when the config
        // gives no maximum. Together with the character filter, it applies only to the first two
        // answer fields.
        int ansMaxLen = secAnsMaxLen > 0 ? secAnsMaxLen : Integer.MAX_VALUE;
        // Example: a config maximum of 50 stops input at 50 characters, while a missing or zero
        // maximum gives Integer.MAX_VALUE.
        tieSelAnsOne.setFilters(new InputFilter[]{Constants.getInputFilter(allowable), new InputFilter.LengthFilter(ansMaxLen)});
        tieSelAnsTwo.setFilters(new InputFilter[]{Constants.getInputFilter(allowable), new InputFilter.LengthFilter(ansMaxLen)});

        tilSelQuesOne.setTypeface(Constants.setTypefaceRegular(this));
        tilSelQuesTwo.setTypeface(Constants.setTypefaceRegular(this));
        tilSelQuesThree.setTypeface(Constants.setTypefaceRegular(this));
        tilSelAnsOne.setTypeface(Constants.setTypefaceRegular(this));
        tilSelAnsTwo.setTypeface(Constants.setTypefaceRegular(this));
        tilSelAnsThree.setTypeface(Constants.setTypefaceRegular(this));
        atvSelQuesOne.setTypeface(Constants.setTypefaceBold(this));
        atvSelQuesTwo.setTypeface(Constants.setTypefaceBold(this));
        atvSelQuesThree.setTypeface(Constants.setTypefaceBold(this));
        tieSelAnsOne.setTypeface(Constants.setTypefaceBold(this));
        tieSelAnsTwo.setTypeface(Constants.setTypefaceBold(this));
        tieSelAnsThree.setTypeface(Constants.setTypefaceBold(this));

        btnContinue.setTypeface(Constants.setTypefaceHeavy(this));
        btnBack.setTypeface(Constants.setTypefaceHeavy(this));
    }

    /**
     * By default super.onBackPressed finishes this activity; the login screen is then started with
     * CLEAR_TOP, as the back button and back image do.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(ValidateSecurityQuestionsActivity.this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * After the skipped first call, each selection maps the title to its code through
     * getAllLanguages and fetches labels for that code.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String item = parent.getSelectedItem().toString();
        System.out.println("LOG:: Item:: " + item);
        System.out.println("LOG:: Check: " + check);

        // check is never reset here; the restart after a language change creates a new instance,
        // whose check starts again at 0.
        check++;

        // the first call comes from the initial selection, not from the user
        if (check > 1) {
            System.out.println("LOG:: Item:: " + item);
            System.out.println("LOG:: Item:: " + getAllLanguages().get(item));

            fetchLabels(getAllLanguages().get(item));
        }
    }

    /**
     * Requests label content for a language code. On "Success" it stores the parsed
     * LanguageContent, records the code in Constants.lang and in the "LangPref" preferences,
     * starts a config refresh and restarts this activity.
     */
    private void fetchLabels(final String lang) {
        LanguageApi languageApi = Constants.getInterface();

        Map<String, String> request = new HashMap<>();
        request.put("languageCode", lang);

        try {
            Call<String> call = languageApi.postData(Constants.createJsonBody(request));

            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    System.out.println("LOG: String data response: " + response.body());
                    // A null body, which Retrofit also gives for non-2xx responses, shows the
                    // generic am114 alert.
                    if (response.body() == null) {
                        createAlert(ValidateSecurityQuestionsActivity.this, getLanguageContent().getAlerts().getAm114());
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());

                        String languageContent, statusMessage, messageCode;
                        // If any of these three keys is missing, getString throws, the rest is
                        // skipped and the trace is only printed.
                        languageContent = jsonObject.getString("languageContent");
                        statusMessage = jsonObject.getString("statusMessage");
                        messageCode = jsonObject.getString("messageCode");

                        System.out.println("LOG: Langauage count:: " + languageContent);

                        // Success is judged by an exact match of statusMessage to "Success", not
                        // by messageCode.
                        if (statusMessage.equals("Success")) {
                            Gson gson = new Gson();
                            setLanguageContent(gson.fromJson(languageContent, LanguageContent.class));
                            Constants.lang = lang;
                            getLanguageContent().setLanguageCode(lang);
                            // The title is found by looking up the code in the language map in
                            // reverse, so initUI can select it again with indexOf after the
                            // restart.
                            getLanguageContent().setLangTitle(Constants.getKeyByValue(getAllLanguages(), lang));

                            // getRegConfigs only enqueues its request, so its response may arrive
                            // after the restart below; its declared JSONException goes to the
                            // catch here.
                            getRegConfigs(getLanguageContent().getLanguageCode());

                            // The "language" and "selLang" keys both get the same code; apply
                            // writes asynchronously.
                            SharedPreferences.Editor editor = getSharedPreferences("LangPref", Context.MODE_PRIVATE).edit();
                            editor.putString("language", lang);
                            editor.putString("selLang", lang);
                            editor.apply();

                            // finish followed by startActivity with the same intent recreates the
                            // screen and keeps the "RegID" extra. The new instance gets no saved
                            // state, so form input entered so far is not carried over.
                            Intent intent = getIntent();
                            finish();
                            startActivity(intent);
                        } else {
                            // A failure code is mapped through getErrorCode, and an alert appears
                            // only when the mapped text is non-null and non-empty; otherwise
                            // nothing is shown.
                            if (getErrorCode(messageCode) != null && !getErrorCode(messageCode).equals(""))
                                createAlert(ValidateSecurityQuestionsActivity.this, getErrorCode(messageCode));
                        }

                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    System.out.println("LOG: String data failure response: " + t.getMessage());
                    createAlert(ValidateSecurityQuestionsActivity.this, getLanguageContent().getAlerts().getAm114());
                }
            });
        } catch (JSONException e) {
            // A JSONException while building the call means no request is sent; it is only logged.
            System.out.println("LOG: String data response: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * No action is taken when the spinner loses its selection.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Fetches the registration config for a language code and stores it through the inherited
     * setters. The video path and field lengths are stored directly in the callback; the other
     * lists are built on a background thread.
     */
    private void getRegConfigs(String languageCode) throws JSONException {
        LanguageApi languageApi = Constants.getInterface();

        Map<String, String> request = new HashMap<>();
        request.put("languageCode", languageCode);

        Call<String> call = languageApi.verifyRegConfigs(Constants.createJsonBody(request));

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A null body, including any non-2xx response, is ignored without an alert.
                if (response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String statusMessage, messageCode;
                        // Each read below throws if its key is missing, so a response that lacks
                        // any one field stores nothing and only prints the trace.
                        statusMessage = jsonObject.getString("statusMessage");
                        messageCode = jsonObject.getString("messageCode");

                        if (statusMessage.equals("Success")) {
                            JSONArray jaSecQues = jsonObject.getJSONArray("masterSecurityQuestions");
                            JSONArray jaMasterSecImages = jsonObject.getJSONArray("masterSecurityImages");
                            String allLangs = jsonObject.getString("allLanguages");
                            String sourceOfIncome = jsonObject.getString("sourceOfIncome");
                            String purposeOfTransfer = jsonObject.getString("purposeOfTransfer");
                            String serviceTypes = jsonObject.getString("serviceTypes");
                            String identityTypes = jsonObject.getString("identityTypes");
                            String salutations = jsonObject.getString("salutations");
                            String residentTypes = jsonObject.getString("residentTypes");
                            String occupations = jsonObject.getString("occupations");
                            String documentConfiguration = jsonObject.getString("documentConfiguration");
                            String fieldLengths = jsonObject.getString("fieldLengths");
                            String genderTypes = jsonObject.getString("genderTypes");
                            String politicalScopes = jsonObject.getString("politicalScopes");
                            String pepRelationships = jsonObject.getString("pepRelationships");
                            String remitterCategory = jsonObject.getString("remitterCategory");
                            String politicallyExposed = jsonObject.getString("politicallyExposed");

                            String videoPath = jsonObject.getString("sampleVideoPath");
                            setVideoPath(videoPath);
                            Gson gson = new Gson();
                            setFieldLengths(gson.fromJson(fieldLengths, FieldLengths.class));
                            // A single-thread executor runs the list conversions off the callback
                            // thread; shutdown right after execute lets that one task finish and
                            // then ends the thread.
                            ExecutorService executor = Executors.newSingleThreadExecutor();
                            executor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    // Master questions are replaced only when the array is
                                    // non-empty. Items that fail to parse are skipped, so the
                                    // stored list can be shorter than the array.
                                    if (jaSecQues.length() > 0) {

                                        List<MasterSecurityQuestion> masterSecurityQuestionList = new ArrayList<>();

                                        for (int i = 0; i < jaSecQues.length(); i++) {
                                            try {
                                                JSONObject jo = (JSONObject) jaSecQues.get(i);
                                                MasterSecurityQuestion res = new MasterSecurityQuestion();
                                                res.setQuestion(jo.getString("question"));
                                                masterSecurityQuestionList.add(res);

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        setMasterSecurityQuestions(masterSecurityQuestionList);

                                    }
                                    // An empty images array leaves the previous images in place,
                                    // because the clear happens only inside this check.
                                    if (jaMasterSecImages.length() > 0) {
                                        getMasterSecurityImages().clear();
                                        for (int j = 0; j < jaMasterSecImages.length(); j++) {
                                            try {
                                                JSONObject jo = (JSONObject) jaMasterSecImages.get(j);
                                                MasterSecurityImage masterSecurityImage = new MasterSecurityImage();
                                                masterSecurityImage.setImageData(jo.getString("imageData"));
                                                // The list is emptied first, so each successful
                                                // call replaces its images.
                                                getMasterSecurityImages().add(masterSecurityImage);
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    }
                                    // Each remaining string is converted by a Constants helper and
                                    // passed to its setter; salutations and the document
                                    // configuration use their own helpers.
                                    setAllLangList(Constants.getDataMap(allLangs));
                                    setSourceofIncomeList(Constants.getDataMap(sourceOfIncome));
                                    setPurposeofTransferList(Constants.getDataMap(purposeOfTransfer));
                                    setServiceTypesList(Constants.getDataMap(serviceTypes));
                                    setIdentityTypesList(Constants.getDataMap(identityTypes));
                                    setSalutationsList(Constants.getDataMapSalutations(salutations));
                                    setOccuList(Constants.getDataMap(occupations));
                                    setDocConfigList(Constants.getDocumentConfig(documentConfiguration));
                                    setGenderTypes(Constants.getDataMap(genderTypes));
                                    setPoliticalScopes(Constants.getDataMap(politicalScopes));
                                    setPepRelationships(Constants.getDataMap(pepRelationships));
                                    setResidentTypesList(Constants.getDataMap(residentTypes));
                                    setRemitCatList(Constants.getDataMap(remitterCategory));
                                    setPolExposedList(Constants.getDataMap(politicallyExposed));
                                }
                            });
                            executor.shutdown();
                        } else {
                            // Same handling as in fetchLabels: an alert appears only for a
                            // non-empty mapped message.
                            if (getErrorCode(messageCode) != null && !getErrorCode(messageCode).equals(""))
                                createAlert(ValidateSecurityQuestionsActivity.this, getErrorCode(messageCode));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Transport failures show the generic am114 alert.
                createAlert(ValidateSecurityQuestionsActivity.this, getLanguageContent().getAlerts().getAm114());
            }
        });
    }
}
