/*
 * Runs the security-question step of registration: the user picks three questions from dropdowns
 * and types answers, or adds up to three custom question rows. onCreateView reads the bundle,
 * reads field settings from the host activity, then calls initUI, setTexttoLabels and setTypeface
 * in that order, because the last two use views that initUI binds. After that it fills the three
 * dropdowns with the activity's master questions and adds listeners that reject picking the same
 * question twice. On Continue, exactly three filled pairs with distinct questions are saved on the
 * existing-user model or the activity's new-user model, and the next step is added on top of the
 * back stack.
 */
package com.zenvero.canvas.ui.fragments.registration;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.UserSecurityQuestionsList;
import com.zenvero.canvas.models.existingusermodel.PostExistingDataModel;
import com.zenvero.canvas.models.registrationconfigsmodels.FieldLengths;
import com.zenvero.canvas.models.registrationconfigsmodels.MasterSecurityQuestion;
import com.zenvero.canvas.ui.activities.TabLayoutActivity;
import com.zenvero.canvas.utils.Constants;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A simple {@link Fragment} subclass.
 */
public class ThirdFragment extends Fragment {
  /**
   * Root of the inflated layout; initUI looks up the fragment's own views in it and gives it the
   * back-key listener.
   */
  private View view;
  /**
   * Host activity cast in onCreateView; a host of any other class makes that cast throw
   * ClassCastException.
   */
  private TabLayoutActivity activity;
  /**
   * Holds the inflated custom question rows; the create-question handler keeps it at three
   * children or fewer, and Continue reads every child.
   */
  private LinearLayout llSecVeri;
  private Button btnContinue;
  private Button btnBack;
  private TextView tvAddSec;
  private TextView tvCreateQues;
  /**
   * The numbered step circles belong to the activity's layout rather than this fragment's, so
   * initUI finds them through the activity.
   */
  private TextView tvCircleTwo;
  private TextView tvCircleThree;
  private TextView tvCircleFour;
  private TextInputLayout tilSelQuesOne;
  private TextInputLayout tilSelQuesTwo;
  private TextInputLayout tilSelQuesThree;
  private TextInputLayout tilSelAnsOne;
  private TextInputLayout tilSelAnsTwo;
  private TextInputLayout tilSelAnsThree;
  private TextInputEditText tieSelAnsOne;
  private TextInputEditText tieSelAnsTwo;
  private TextInputEditText tieSelAnsThree;
  private AutoCompleteTextView atvSelQuesOne;
  private AutoCompleteTextView atvSelQuesTwo;
  private AutoCompleteTextView atvSelQuesThree;
  /**
   * Read from the "VideoRecordFragment" argument and passed to the next step under the
   * "ThirdFragment" key.
   */
  private String fragmentName;
  /**
   * When non-null this model takes precedence over the activity's new-user model, both as the
   * prefill source and as the place where the chosen questions are stored.
   */
  private PostExistingDataModel postExistingDataModel;
  private boolean isSecQuesReq = false;
  private boolean isSecAnsReq = false;
  /**
   * Of these settings only secAnsMaxLen is read again here, as the length limit for answers in
   * setTypeface.
   */
  private int secQuesMaxLen;
  private int secAnsMaxLen;
  /**
   * These labels under each question and answer start hidden; a question label is shown with a
   * duplicate alert when a repeated pick is rejected.
   */
  private TextView tvQuesOne;
  private TextView tvQuesTwo;
  private TextView tvAnsOne;
  private TextView tvAnsTwo;
  private TextView tvQuesThree;
  private TextView tvAnsThree;
  /**
   * Items for the adapter that initUI gives to the first two dropdowns, before onCreateView passes
   * the master questions to Constants.setAdapterList.
   */
  private static final String[] COUNTRIES = new String[]{
      "Question One",
      "Question Two"
  };
  private int count = 2;

  // Required empty public constructor
  public ThirdFragment() {
  }

  /**
   * This method used to initialize third step of registration
   */
  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {
    // Called before the layout is inflated and before any localized text is set on views.
    Constants.setLocale(getActivity());
    view = inflater.inflate(R.layout.fragment_verification_three, container, false);
    // Assigned before initUI, setTexttoLabels and setTypeface run, since all three dereference
    // activity.
    activity = (TabLayoutActivity) getActivity();
    // Hides the activity's static basic-details label while this step is shown.
    TabLayoutActivity.tvBasicDet.setVisibility(View.GONE);
    // Without arguments both postExistingDataModel and fragmentName stay null, so prefill falls
    // back to the activity's new-user model.
    Bundle bundle = getArguments(); //This data either from existing user flow or new user flow
    if (bundle != null) {
      postExistingDataModel = (PostExistingDataModel) bundle.getSerializable("CivilDetails");
      fragmentName = bundle.getString("VideoRecordFragment");
    }

    // The required flags and maximum lengths come from the existing-account setup section in both
    // flows; a null section makes these chained calls throw.
    FieldLengths fieldLengths = activity.getFieldLengths();
    isSecQuesReq = fieldLengths.getExistAccountSetup().getSecurityQuestion().getIsRequired();
    isSecAnsReq = fieldLengths.getExistAccountSetup().getAnswer().getIsRequired();
    secQuesMaxLen = fieldLengths.getExistAccountSetup().getSecurityQuestion().getMaxLength();
    secAnsMaxLen = fieldLengths.getExistAccountSetup().getAnswer().getMaxLength();
    // initUI binds the views; setTexttoLabels and setTypeface then write text, hints, fonts and
    // filters onto those bound views.
    initUI();
    setTexttoLabels();
    setTypeface();

    // The question texts are taken only when the master list exists and has entries; otherwise the
    // dropdowns keep the adapter that initUI set.
    if (activity.getMasterSecurityQuestions() != null &&
        activity.getMasterSecurityQuestions().size() > 0) {
      List<String> securityQuestions = new ArrayList<>();
      for (MasterSecurityQuestion q : activity.getMasterSecurityQuestions()) {
        securityQuestions.add(q.getQuestion());
      }
      Constants.setAdapterList(activity, securityQuestions, atvSelQuesOne);
      Constants.setAdapterList(activity, securityQuestions, atvSelQuesTwo);
      Constants.setAdapterList(activity, securityQuestions, atvSelQuesThree);

    }
    /**
     * Makes the question fields non-editable
     */
    Constants.setNonEditable(atvSelQuesOne);
    // Applied on top of the TYPE_NULL input type that initUI already set, so these fields are
    // filled only from the dropdown.
    Constants.setNonEditable(atvSelQuesTwo);
    Constants.setNonEditable(atvSelQuesThree);
    //Here, we defining listener for autocomplete field to not choose same question for different autofields
    atvSelQuesOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      // Because && binds tighter than ||, the test reads: (field two non-empty and equal to the
      // pick) or (field three non-empty and equal to the pick). For example, with "Pet name" in
      // field two, picking "Pet name" here shows alert am107 under field one and clears field one.
      // Here the picked item is trimmed; the listeners for fields two and three compare it
      // untrimmed.
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        /**
         * The below question one is selected by the user from the list
         */
        String ques = parent.getItemAtPosition(position).toString().trim();
        System.out.println("LOG:: Item:: " + ques);
        /**
         * Here, atvSelQuesTwo and atvSelQuesThree are question two and question three respectively
         * The below are the questions retrieved from the respective edit text of the view
         */
        System.out.println("LOG:: Retrieved item:: " + atvSelQuesTwo.getText().toString());
        // The empty checks stop a blank pick from matching another blank field.
        if (!"".equals(atvSelQuesTwo.getText().toString().trim())
            && atvSelQuesTwo.getText().toString().trim().equals(ques) ||
            !"".equals(atvSelQuesThree.getText().toString().trim())
                && atvSelQuesThree.getText().toString().trim().equals(ques)) {
          tvQuesOne.setVisibility(View.VISIBLE);
          tvQuesOne.setText(activity.getLanguageContent().getAlerts().getAm107());
          // Clearing the field removes the rejected pick, so the user has to choose another
          // question.
          atvSelQuesOne.getText().clear();

        } else
          tvQuesOne.setVisibility(View.GONE);
      }
    });
    atvSelQuesTwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        /**
         * The below question two is selected by the user from the list
         */
        String ques = parent.getItemAtPosition(position).toString();
        System.out.println("LOG:: Selected item:: " + ques);
        /**
         * Here, atvSelQuesOne and atvSelQuesThree are question one and question three respectively
         * The below are the questions retrieved from the respective edit text of the view
         */
        System.out.println("LOG:: Retrieved item:: " + atvSelQuesOne.getText().toString());
        // The pick is compared with field one without trimming and with field three after
        // trimming; a match shows am107 under field two and clears field two.
        if (!"".equals(atvSelQuesOne.getText().toString()) &&
            atvSelQuesOne.getText().toString().equals(ques) ||
            !"".equals(atvSelQuesThree.getText().toString().trim())
                && atvSelQuesThree.getText().toString().trim().equals(ques)) {
          tvQuesTwo.setVisibility(View.VISIBLE);
          tvQuesTwo.setText(activity.getLanguageContent().getAlerts().getAm107());
          atvSelQuesTwo.getText().clear();
        } else {
          tvQuesTwo.setVisibility(View.GONE);
        }
      }
    });
    atvSelQuesThree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        /**
         * The below question three is selected by the user from the list
         */
        String ques = parent.getItemAtPosition(position).toString();
        System.out.println("LOG:: Selected item:: " + ques);
        /**
         * Here, atvSelQuesOne and atvSelQuesTwo are question one and question two respectively
         * The below are the questions retrieved from the respective edit text of the view
         */
        System.out.println("LOG:: Retrieved item:: " + atvSelQuesOne.getText().toString());
        // The pick is checked against fields one and two; a match shows am107 under field three
        // and clears field three. Otherwise the label is hidden again.
        if (!"".equals(atvSelQuesOne.getText().toString()) &&
            atvSelQuesOne.getText().toString().equals(ques) ||
            !"".equals(atvSelQuesTwo.getText().toString().trim())
                && atvSelQuesTwo.getText().toString().trim().equals(ques)) {
          tvQuesThree.setVisibility(View.VISIBLE);
          tvQuesThree.setText(activity.getLanguageContent().getAlerts().getAm107());
          atvSelQuesThree.getText().clear();
        } else {
          tvQuesThree.setVisibility(View.GONE);
        }
      }
    });
    return view;
  }

  private void initUI() {
    // requireNonNull throws when the fragment has no host activity rather than failing later on a
    // null view.
    tvCircleTwo = Objects.requireNonNull(activity).findViewById(R.id.tv_circle_two);
    tvCircleThree = Objects.requireNonNull(activity).findViewById(R.id.tv_circle_three);
    tvCircleFour = Objects.requireNonNull(activity).findViewById(R.id.tv_circle_four);
    tvAddSec = view.findViewById(R.id.tv_sec_ques);
    tvCreateQues = view.findViewById(R.id.tv_create_ques);
    // The create-question link is shown each time the view is built; the create-question handler
    // hides it once three custom rows exist.
    tvCreateQues.setVisibility(View.VISIBLE);
    llSecVeri = view.findViewById(R.id.ll_sec_ques_veri);
    tvAnsOne = view.findViewById(R.id.tv_answer_one);
    tvAnsTwo = view.findViewById(R.id.tv_answer_two);
    tvQuesOne = view.findViewById(R.id.tv_ques_one);
    tvQuesTwo = view.findViewById(R.id.tv_ques_two);
    tvQuesThree = view.findViewById(R.id.tv_question_three);
    tvAnsThree = view.findViewById(R.id.tv_answer_three);
    // All six required-message labels start hidden.
    tvAnsOne.setVisibility(View.GONE);
    tvAnsTwo.setVisibility(View.GONE);
    tvAnsThree.setVisibility(View.GONE);
    tvQuesOne.setVisibility(View.GONE);
    tvQuesTwo.setVisibility(View.GONE);
    tvQuesThree.setVisibility(View.GONE);
    tilSelQuesOne = view.findViewById(R.id.til_ques_one);
    tilSelQuesTwo = view.findViewById(R.id.til_ques_two);
    tilSelQuesThree = view.findViewById(R.id.til_ques_three);
    tilSelAnsOne = view.findViewById(R.id.til_ans_one);
    tilSelAnsTwo = view.findViewById(R.id.til_ans_two);
    tilSelAnsThree = view.findViewById(R.id.til_ans_three);
    atvSelQuesOne = view.findViewById(R.id.atv_ques_one);
    atvSelQuesTwo = view.findViewById(R.id.atv_ques_two);
    atvSelQuesThree = view.findViewById(R.id.atv_ques_three);
    tieSelAnsOne = view.findViewById(R.id.tie_answer_one);
    tieSelAnsTwo = view.findViewById(R.id.tie_answer_two);
    tieSelAnsThree = view.findViewById(R.id.tie_answer_three);
    btnContinue = view.findViewById(R.id.btn_Continue_frag_three);
    btnBack = view.findViewById(R.id.btn_Back_frag_three);
    /**
     * This section initializes the adapter values to the autocompletetextviews
     */
    ArrayAdapter<String> adapter = new ArrayAdapter<>
        (activity, android.R.layout.simple_dropdown_item_1line, COUNTRIES);

    /**
     * This sets the first and second questions to be not editable
     */
    atvSelQuesOne.setInputType(InputType.TYPE_NULL);
    atvSelQuesOne.setCursorVisible(false);

    atvSelQuesTwo.setInputType(InputType.TYPE_NULL);
    atvSelQuesTwo.setCursorVisible(false);

    // Only the first two dropdowns get the COUNTRIES adapter here; the third gets items only
    // through Constants.setAdapterList in onCreateView.
    atvSelQuesOne.setAdapter(adapter);
    atvSelQuesTwo.setAdapter(adapter);
    /**
     * This sets the third  question to be not editable
     */
    atvSelQuesThree.setInputType(InputType.TYPE_NULL);
    atvSelQuesThree.setCursorVisible(false);
    /**
     * This checks if the fields are already filled or not and set the  values accordingly
     */
    if (postExistingDataModel != null
        && postExistingDataModel.getUserSecurityQuestionsList() != null
        && postExistingDataModel.getUserSecurityQuestionsList().size() == 3) {
      // Prefill requires exactly three saved entries. A model holding two entries fails this test
      // and the else branch tries the activity's new-user model instead.
      atvSelQuesOne.setText(postExistingDataModel.getUserSecurityQuestionsList()
          .get(0).getSecurityQuestion());
      atvSelQuesTwo.setText(postExistingDataModel.getUserSecurityQuestionsList()
          .get(1).getSecurityQuestion());
      atvSelQuesThree.setText(postExistingDataModel.getUserSecurityQuestionsList()
          .get(2).getSecurityQuestion());
      tieSelAnsOne.setText(postExistingDataModel.getUserSecurityQuestionsList()
          .get(0).getAnswer());
      tieSelAnsTwo.setText(postExistingDataModel.getUserSecurityQuestionsList()
          .get(1).getAnswer());
      tieSelAnsThree.setText(postExistingDataModel.getUserSecurityQuestionsList()
          .get(2).getAnswer());

    } else {
      // Reached when there is no existing-user model or its list is not exactly three long; if the
      // new-user list is also not exactly three, every field stays empty.
      if (activity.getNewUserDataModel() != null &&
          activity.getNewUserDataModel().getUserSecurityQuestionsList() != null
          && activity.getNewUserDataModel().getUserSecurityQuestionsList().size() == 3) {
        atvSelQuesOne.setText(activity.getNewUserDataModel().getUserSecurityQuestionsList()
            .get(0).getSecurityQuestion());
        atvSelQuesTwo.setText(activity.getNewUserDataModel().getUserSecurityQuestionsList()
            .get(1).getSecurityQuestion());
        atvSelQuesThree.setText(activity.getNewUserDataModel().getUserSecurityQuestionsList()
            .get(2).getSecurityQuestion());
        tieSelAnsOne.setText(activity.getNewUserDataModel().getUserSecurityQuestionsList()
            .get(0).getAnswer());
        tieSelAnsTwo.setText(activity.getNewUserDataModel().getUserSecurityQuestionsList()
            .get(1).getAnswer());
        tieSelAnsThree.setText(activity.getNewUserDataModel().getUserSecurityQuestionsList()
            .get(2).getAnswer());
      }
    }
    /**
     * This handles the back key
     * From this level it will move to previous step
     */
    view.setFocusableInTouchMode(true);
    view.requestFocus();
    view.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acting only on ACTION_UP makes one press do one pop and not two.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
          System.out.println("LOG:: Back pressed");
          int count = getFragmentManager().getBackStackEntryCount();
          System.out.println("LOG:: Count:: " + count);
          // Pops only when the back stack has entries, which avoids popping an empty stack.
          if (count > 0) {
            getFragmentManager().popBackStack();
          }
          // Resets the indicator to the previous step: circle two shows "2" on the active
          // background and circle three goes blank.
          tvCircleTwo.setBackground(getResources().getDrawable(R.drawable.circle_background));
          tvCircleTwo.setText("2");
          tvCircleThree.setBackground(getResources().getDrawable(R.drawable.circular_tab_background));
          tvCircleThree.setText("");
          // Returning true consumes the back key, so the activity does not handle it a second
          // time.
          return true;
        }
        return false;
      }
    });
    btnContinue.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        /**
         * This is to store the security questions
         */
        List<UserSecurityQuestionsList> questionsList = new ArrayList<>();
        /**
         * This is to retrieve the security questions
         */
        String questionOne = Objects.requireNonNull(atvSelQuesOne.getText()).toString().trim();
        String answerOne = Objects.requireNonNull(tieSelAnsOne.getText()).toString().trim();
        /**
         * This is to Check if the values are empty
         */
        if (!questionOne.isEmpty() && !answerOne.isEmpty()) {
          UserSecurityQuestionsList userSecurityQuestionsList = new UserSecurityQuestionsList();
          // The stored question keeps any surrounding spaces, and validQuestions compares these
          // stored strings.
          userSecurityQuestionsList.setSecurityQuestion(atvSelQuesOne.getText().toString());
          userSecurityQuestionsList.setAnswer(tieSelAnsOne.getText().toString());
          questionsList.add(userSecurityQuestionsList);

        }
        String questionTwo = Objects.requireNonNull(atvSelQuesTwo.getText()).toString().trim();
        String answerTwo = Objects.requireNonNull(tieSelAnsTwo.getText()).toString().trim();
        /**
         * This is to Check if the values are empty
         */
        if (!questionTwo.isEmpty() && !answerTwo.isEmpty()) {
          /**
           * This is to add to the list of security questions
           */
          UserSecurityQuestionsList userSecurityQuestionsList = new UserSecurityQuestionsList();
          userSecurityQuestionsList.setSecurityQuestion(atvSelQuesTwo.getText().toString());
          userSecurityQuestionsList.setAnswer(tieSelAnsTwo.getText().toString());
          questionsList.add(userSecurityQuestionsList);

        }
        String questionThree = Objects.requireNonNull(atvSelQuesThree.getText()).toString().trim();
        String answerThree = Objects.requireNonNull(tieSelAnsThree.getText()).toString().trim();
        /**
         * This is to Check if the values are empty
         */
        if (!questionThree.isEmpty() && !answerThree.isEmpty()) {
          /**
           * This is to add to the list of security questions
           */
          UserSecurityQuestionsList userSecurityQuestionsList = new UserSecurityQuestionsList();
          userSecurityQuestionsList.setSecurityQuestion(atvSelQuesThree.getText().toString());
          userSecurityQuestionsList.setAnswer(tieSelAnsThree.getText().toString());
          questionsList.add(userSecurityQuestionsList);

        }
        /**
         * This is to enter the questions if the user selected the add questions to verify.
         */
        for (int i = 0; i < llSecVeri.getChildCount(); i++) {
          View customQuestionView = llSecVeri.getChildAt(i);
          CustomQuestion customQuestion = new CustomQuestion(customQuestionView);
          String questionCustom = Objects.requireNonNull(customQuestion.tieQuesCustom.getText()).toString().trim();
          String answerCustom = Objects.requireNonNull(customQuestion.tieAnswerCustom.getText()).toString().trim();
          // A row with only one of its two fields filled is skipped without any message.
          if (!questionCustom.isEmpty() && !answerCustom.isEmpty()) {
            UserSecurityQuestionsList userSecurityQuestionsList = new UserSecurityQuestionsList();
            userSecurityQuestionsList.setSecurityQuestion(questionCustom);
            userSecurityQuestionsList.setAnswer(answerCustom);
            questionsList.add(userSecurityQuestionsList);
          }
        }
        /**
         * This checks that exactly three questions are filled in
         */
        if (questionsList.size() != 3) {
          activity.createAlert(activity, activity.getLanguageContent().getAlerts().getAm108());
          // Clearing here has no effect outside this call, since the list is a local built on each
          // click.
          questionsList.clear();
          return;
        } else {
          /**
           * This is to check the security questions are valid ones
           */
          if (validQuestions(questionsList)) {
            /**
             * This is for the next step of registration
             */
            tvCircleThree.setBackground(getResources().getDrawable(R.drawable.green_check));
            tvCircleThree.setText("");
            tvCircleFour.setBackground(getResources().getDrawable(R.drawable.circle_background));
            tvCircleFour.setText("4");
            // Only one model receives the list; when both are null the answers are not stored
            // anywhere before moving on.
            if (postExistingDataModel != null) {
              postExistingDataModel.setUserSecurityQuestionsList(questionsList);
            } else if (activity.getNewUserDataModel() != null) {
              activity.getNewUserDataModel().setUserSecurityQuestionsList(questionsList);
            }
            FourthFragment fourthFragment = new FourthFragment();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            // The bundle is attached when any of the three values exists; fragmentName or
            // postExistingDataModel may still be null inside it.
            if (fragmentName != null || postExistingDataModel != null
                || activity.getNewUserDataModel() != null) {
              Bundle bundle = new Bundle();
              bundle.putString("ThirdFragment", fragmentName);
              bundle.putSerializable("CivilDetails", postExistingDataModel);
              fourthFragment.setArguments(bundle);
            }
            // add keeps this fragment under the next one, so popping the back stack shows it again
            // with its entries unchanged.
            transaction.add(R.id.fragment_container, fourthFragment, "ThirdFragmentTag")
                .addToBackStack("ThirdFragmentTag");
            transaction.commit();
            // Static call on the activity that returns the scroll position to the top for the new
            // step.
            TabLayoutActivity.scrollToTop();
          } else {
            // Repeated questions get the same am108 alert as a wrong count.
            activity.createAlert(activity, activity.getLanguageContent().getAlerts().getAm108());
          }
        }
      }
    });
    /**
     * This button used to navigate back from third fragment to second fragment
     */
    btnBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Does the same as the back key: pops when entries exist and resets circles two and three.
        int count = getFragmentManager().getBackStackEntryCount();
        System.out.println("LOG:: Count:: " + count);
        if (count > 0) {
          getFragmentManager().popBackStack();
        }
        tvCircleTwo.setBackground(getResources().getDrawable(R.drawable.circle_background));
        tvCircleTwo.setText("2");
        tvCircleThree.setBackground(getResources().getDrawable(R.drawable.circular_tab_background));
        tvCircleThree.setText("");
      }
    });
    /**
     * This helps to add custom security questions
     */
    tvCreateQues.setOnClickListener(new View.OnClickListener() {
      @SuppressLint("SetTextI18n")
      @Override
      public void onClick(View v) {
        // The custom row container is hidden in the layout until the first custom question is
        // asked for.
        llSecVeri.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Adds a row only while fewer than three exist. Example: with two rows a third is added,
        // the count becomes 3, and the check below hides the link.
        if (llSecVeri.getChildCount() < 3) {
          View customQuestionView = inflater.inflate(R.layout.fragmnet_reg_three_new, null);
          CustomQuestion customQuestion = new CustomQuestion(customQuestionView);
          customQuestion.tilQuesCustom.setHint(activity.getLanguageContent().getCommon().getEnterQuestion());
          customQuestion.tilAnsCustom.setHint(activity.getLanguageContent().getCommon().getAnswer());
          customQuestion.tilQuesCustom.setTypeface(Constants.setTypefaceRegular(activity));
          customQuestion.tilAnsCustom.setTypeface(Constants.setTypefaceRegular(activity));
          customQuestion.tieQuesCustom.setTypeface(Constants.setTypefaceBold(activity));
          customQuestion.tieAnswerCustom.setTypeface(Constants.setTypefaceBold(activity));
          customQuestion.tvQuestionCustom.setTypeface(Constants.setTypefaceBold(activity));
          customQuestion.tvAnswerCustom.setTypeface(Constants.setTypefaceBold(activity));
          /**
           * This sets the required messages for the custom question and answer
           */
          customQuestion.tvQuestionCustom.setText("Security question is "
              + activity.getLanguageContent().getFormValidations().getRequired());
          customQuestion.tvAnswerCustom.setText("Security answer is "
              + activity.getLanguageContent().getFormValidations().getRequired());
          llSecVeri.addView(customQuestionView);
        }
        /**
         * This used to check the numbers of question to add
         */
        if (llSecVeri.getChildCount() == 3) {
          tvCreateQues.setVisibility(View.GONE);
        }
      }
    });
  }

  /**
   * This method used validate the questions
   *
   * @param questionsList
   * @return boolean
   */
  private boolean validQuestions(List<UserSecurityQuestionsList> questionsList) {
    // The caller passes exactly three entries; with fewer, get(2) would throw. The three pairs
    // (0,1), (0,2) and (1,2) are compared ignoring case, so "Pet" and "pet" count as the same
    // question, while "Pet " and "Pet" do not because the fixed rows are stored untrimmed.
    System.out.println("LOG:: User list: " + questionsList.size());
    if (questionsList.get(0).getSecurityQuestion()
        .equalsIgnoreCase(questionsList.get(1).getSecurityQuestion()))
      return false;
    else if (questionsList.get(0).getSecurityQuestion()
        .equalsIgnoreCase(questionsList.get(2).getSecurityQuestion()))
      return false;
    else
      return !questionsList.get(1).getSecurityQuestion()
          .equalsIgnoreCase(questionsList.get(2).getSecurityQuestion());
  }

  /**
   * Needs initUI to have run, as every view written here is bound there.
   */
  private void setTexttoLabels() {
    /**
     * This helps to set the text to labels in the layout
     */
    tvAddSec.setText(activity.getLanguageContent().getCommon().getSecureQuestionsHeader());
    // The three question labels get the same required text, replaced by alert am107 when a
    // duplicate pick is rejected.
    tvCreateQues.setText("+ " + activity.getLanguageContent().getCommon().getLblCreateQuestion());
    /**
     * This helps to set the required messages for the questions
     */
    tvQuesOne.setText("Security question" + " is " +
        activity.getLanguageContent().getFormValidations().getRequired());
    tvQuesTwo.setText("Security question" + " is " +
        activity.getLanguageContent().getFormValidations().getRequired());
    tvQuesThree.setText("Security question" + " is " +
        activity.getLanguageContent().getFormValidations().getRequired());
    /**
     * This helps to set the required messages for the answers
     */
    tvAnsOne.setText("Security answer" + " is " + activity.getLanguageContent().
        getFormValidations().getRequired());
    tvAnsTwo.setText("Security answer" + " is " + activity.getLanguageContent().
        getFormValidations().getRequired());
    tvAnsThree.setText("Security answer" + " is " + activity.getLanguageContent().
        getFormValidations().getRequired());
    /**
     * This helps to set the hint for the selected questions
     */
    tilSelQuesOne.setHint(activity.getLanguageContent().getCommon().getSelectYourQuestion());
    tilSelQuesTwo.setHint(activity.getLanguageContent().getCommon().getSelectYourQuestion());
    tilSelQuesThree.setHint(activity.getLanguageContent().getCommon().getSelectYourQuestion());
    /**
     * This helps to set the hint for the selected answers
     */
    tilSelAnsOne.setHint(activity.getLanguageContent().getCommon().getAnswer());
    tilSelAnsTwo.setHint(activity.getLanguageContent().getCommon().getAnswer());
    tilSelAnsThree.setHint(activity.getLanguageContent().getCommon().getAnswer());
    /**
     * This helps to set the labels for the buttons
     */
    btnContinue.setText(activity.getLanguageContent().getCommon().getContinue());
    btnBack.setText(activity.getLanguageContent().getCommon().getBack());
  }

  /**
   * The step circles are looked up on the activity, so this also changes the font of the
   * activity's indicator.
   */
  private void setTypeface() {
    tvCircleTwo.setTypeface(Constants.setTypefaceBold(activity));
    tvCircleThree.setTypeface(Constants.setTypefaceBold(activity));
    tvCircleFour.setTypeface(Constants.setTypefaceBold(activity));
    tvAddSec.setTypeface(Constants.setTypefaceHeavy(activity));
    tvCreateQues.setTypeface(Constants.setTypefaceBold(activity));
    /**
     * This helps to set the Input filter and max leng to the text edit fields
     */
    tieSelAnsOne.setFilters(new InputFilter[]{
        Constants.getInputFilter("[a-zA-Z0-9~`!@#\\$%\\^&\\*\\(\\)_\\-\\+={\\[\\}\\]\\|\\\\:;\"'<,>\\.\\?\\/  ]*$"),
        new InputFilter.LengthFilter(secAnsMaxLen)});
    tieSelAnsTwo.setFilters(new InputFilter[]{
        Constants.getInputFilter("[a-zA-Z0-9~`!@#\\$%\\^&\\*\\(\\)_\\-\\+={\\[\\}\\]\\|\\\\:;\"'<,>\\.\\?\\/  ]*$"),
        new InputFilter.LengthFilter(secAnsMaxLen)});
    tieSelAnsThree.setFilters(new InputFilter[]{
        Constants.getInputFilter("[a-zA-Z0-9~`!@#\\$%\\^&\\*\\(\\)_\\-\\+={\\[\\}\\]\\|\\\\:;\"'<,>\\.\\?\\/  ]*$"),
        new InputFilter.LengthFilter(secAnsMaxLen)});
    /**
     * This helps to set the typeface for the fields
     */
    tilSelQuesOne.setTypeface(Constants.setTypefaceRegular(activity));
    tilSelQuesTwo.setTypeface(Constants.setTypefaceRegular(activity));
    tilSelQuesThree.setTypeface(Constants.setTypefaceRegular(activity));
    tilSelAnsOne.setTypeface(Constants.setTypefaceRegular(activity));
    tilSelAnsTwo.setTypeface(Constants.setTypefaceRegular(activity));
    tilSelAnsThree.setTypeface(Constants.setTypefaceRegular(activity));
    atvSelQuesOne.setTypeface(Constants.setTypefaceBold(activity));
    atvSelQuesTwo.setTypeface(Constants.setTypefaceBold(activity));
    atvSelQuesThree.setTypeface(Constants.setTypefaceBold(activity));
    tieSelAnsOne.setTypeface(Constants.setTypefaceBold(activity));
    tieSelAnsTwo.setTypeface(Constants.setTypefaceBold(activity));
    tieSelAnsThree.setTypeface(Constants.setTypefaceBold(activity));
    btnContinue.setTypeface(Constants.setTypefaceHeavy(activity));
    btnBack.setTypeface(Constants.setTypefaceHeavy(activity));
  }

  /**
   * Binds the views of one custom question row; one is created when a row is added and again for
   * each row when Continue reads the rows.
   */
  private static class CustomQuestion {
    private TextInputLayout tilQuesCustom;
    private TextInputEditText tieQuesCustom;
    private TextView tvQuestionCustom;
    private TextInputLayout tilAnsCustom;
    private TextInputEditText tieAnswerCustom;
    private TextView tvAnswerCustom;

    public CustomQuestion(View view) {
      /**
       * Binding views to view variables
       */
      tilQuesCustom = view.findViewById(R.id.til_ques_custom);
      tieQuesCustom = view.findViewById(R.id.tie_ques_custom);
      tvQuestionCustom = view.findViewById(R.id.tv_question_custom);
      tilAnsCustom = view.findViewById(R.id.til_ans_custom);
      tieAnswerCustom = view.findViewById(R.id.tie_answer_custom);
      tvAnswerCustom = view.findViewById(R.id.tv_answer_custom);
      // Both required labels start hidden, and they are hidden again each time a new holder is
      // built over an existing row.
      tvQuestionCustom.setVisibility(View.GONE);
      tvAnswerCustom.setVisibility(View.GONE);
    }
  }
}
