/*
 * Tests the reset of security questions from the login verification screen, against a stub backend
 * that is started once for the class. questionsScreen logs in with the seeded credentials, taps
 * the reset link and enters the latest code sent to the seeded mobile through
 * ForgotCredentialsTest's helpers, then returns the questions screen. pick fills a question chosen
 * from a list and its answer, and write adds a row with a question the customer wrote. The first
 * test saves five new questions and then logs in with them. The second restarts the backend
 * without one field-length setting and checks that an answer can still be typed in full.
 */
package com.zenvero.canvas.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import com.zenvero.canvas.R;
import com.zenvero.canvas.testing.BackendStubRule;
import com.zenvero.canvas.testing.Outbox;
import com.zenvero.canvas.testing.Screens;
import com.zenvero.canvas.testing.Session;
import com.zenvero.canvas.testing.Touch;
import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** B5: the verification screen's "reset security questions", with the code the login step sent, then a login. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResetSecurityQuestionsTest {
    @ClassRule
    public static final BackendStubRule BACKEND = new BackendStubRule();

    /** Taps the question field, then the list's question at position, and types the answer. */
    private static String pick(Activity screen, int dropdown, int position, int answer, String text) {
        AutoCompleteTextView questions = screen.findViewById(dropdown);
        // Takes the question text from the adapter position, so the test works whatever the
        // wording is. The tests use positions 5, 6 and 7, so the three questions differ.
        String question = questions.getAdapter().getItem(position).toString();
        Touch.pick(questions, question);
        // Checks that the pick took effect before typing the answer.
        assertEquals(question, questions.getText().toString());
        ((EditText) screen.findViewById(answer)).setText(text);
        return question;
    }

    /** Adds a row of one's own question and answer. */
    private static void write(Activity screen, String question, String answer) {
        // Each tap on the create link adds a row at the end of the list, so the last child is the
        // row just added.
        screen.findViewById(R.id.tv_create_ques).performClick();
        LinearLayout rows = screen.findViewById(R.id.ll_sec_ques_veri);
        View row = rows.getChildAt(rows.getChildCount() - 1);
        ((EditText) row.findViewById(R.id.tie_ques_custom)).setText(question);
        ((EditText) row.findViewById(R.id.tie_answer_custom)).setText(answer);
    }

    /** From the login step, "reset security questions" with the code the login step sent: the questions screen. */
    private static Activity questionsScreen() throws Exception {
        Activity verification = Session.loginStep(Screens.next(Screens.launch(), 60_000), Session.USERNAME, Session.PASSWORD);
        verification.findViewById(R.id.tv_validate_question).performClick();
        // The code comes from the Outbox for the seeded customer's mobile and is typed into the
        // dialog that tapping the reset link opens.
        ForgotCredentialsTest.enterCode(ForgotCredentialsTest.awaitDialog(null), Outbox.otp(ForgotCredentialsTest.MOBILE));
        return Screens.next(verification, 10_000);
    }

    @Test
    public void newQuestionsReplaceTheOldAndTheirAnswersLogIn() throws Exception {
        Activity questions = questionsScreen();

        JSONObject answers = new JSONObject();
        answers.put(pick(questions, R.id.atv_ques_one, 5, R.id.tie_answer_one, "Yousef"), "Yousef");
        answers.put(pick(questions, R.id.atv_ques_two, 6, R.id.tie_answer_two, "Toyota"), "Toyota");
        answers.put(pick(questions, R.id.atv_ques_three, 7, R.id.tie_answer_three, "Kalila wa Dimna"), "Kalila wa Dimna");
        write(questions, "What is your favourite colour?", "Blue");
        answers.put("What is your favourite colour?", "Blue");
        write(questions, "Which street did you grow up on?", "Gulf Road");
        answers.put("Which street did you grow up on?", "Gulf Road");
        questions.findViewById(R.id.btn_Continue_frag_three).performClick();
        // Saving the new questions returns to the login screen.
        assertTrue(Screens.next(questions, 10_000) instanceof LoginActivity);

        // The map holds all five questions, so login can be completed whichever of them the
        // verification step asks.
        assertTrue(Session.logIn(Session.USERNAME, Session.PASSWORD, answers) instanceof NavigationDrawerActivity);
    }

    @Test
    public void withoutExistingAccountFieldLengthsTheAnswersAreTyped() throws Exception {
        // Stops the class rule's backend before starting one on changed data. The finally block
        // stops the changed one and restarts the class backend, so any later test in the class
        // gets it back.
        BACKEND.after();
        // Uses a copy of the backend data with fieldLengths.exist_account_setup removed.
        BackendStubRule noLengths = new BackendStubRule("-Dbackend.data="
                + BackendStubRule.dataWithConfigs(configs -> configs.getJSONObject("fieldLengths").remove("exist_account_setup")));
        noLengths.before();
        try {
            Activity questions = questionsScreen();
            pick(questions, R.id.atv_ques_one, 5, R.id.tie_answer_one, "Yousef");
            // The whole answer must be kept, so missing length settings neither block the input
            // nor cut it short.
            assertEquals("Yousef", ((EditText) questions.findViewById(R.id.tie_answer_one)).getText().toString());
        } finally {
            noLengths.after();
            BACKEND.before();
        }
    }
}
