package com.zenvero.canvas.testing;

import android.app.Activity;
import android.widget.EditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zenvero.canvas.R;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs a customer in as a person does: from the launcher to the login screen, username and password, the security
 * question that the verification screen asks, then the app's own way to the NavigationDrawerActivity.
 * The seeded customer (stubs/backend/data/customers.json) is ahmed2024 / Kuwait@2024.
 */
public final class Session {
    public static final String USERNAME = "ahmed2024";
    public static final String PASSWORD = "Kuwait@2024";

    private Session() {}

    /** The seeded customer, logged in: the NavigationDrawerActivity that the verification screen starts. */
    public static Activity logIn() throws IOException, JSONException {
        return logIn(USERNAME, PASSWORD, answers(USERNAME));
    }

    /** Logs in from the launcher; answers holds {question text: answer} for the questions that may be asked. */
    public static Activity logIn(String username, String password, JSONObject answers) {
        Activity verification = loginStep(Screens.next(Screens.launch(), 60_000), username, password);
        answer(verification, answers);
        return Screens.next(verification, 60_000);
    }

    /** Types username and password on the login screen, taps login and returns the verification screen. */
    public static Activity loginStep(Activity login, String username, String password) {
        ((EditText) login.findViewById(R.id.tie_Username)).setText(username);
        ((EditText) login.findViewById(R.id.tie_Pass)).setText(password);
        login.findViewById(R.id.btn_Login).performClick();
        return Screens.next(login, 60_000);
    }

    /** Types the answers to the questions the verification screen shows and taps its submit button. */
    public static void answer(Activity verification, JSONObject answers) {
        int[] questions = {R.id.til_ans_one_login, R.id.til_ans_two_login, R.id.til_ans_three_login,
                R.id.til_ans_four_login, R.id.til_ans_five_login};
        for (int id : questions) {
            TextInputLayout question = verification.findViewById(id);
            if (question.isShown()) {
                question.getEditText().setText(answers.optString(question.getHint().toString(), "?"));
            }
        }
        verification.findViewById(R.id.btn_submit_login).performClick();
    }

    /** {question: answer} of a customer of the stand-in's data. */
    public static JSONObject answers(String username) throws IOException, JSONException {
        JSONArray customers = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend/data/customers.json")),
                StandardCharsets.UTF_8)).getJSONArray("customers");
        JSONObject answers = new JSONObject();
        for (int i = 0; i < customers.length(); i++) {
            if (customers.getJSONObject(i).getString("username").equals(username)) {
                JSONArray questions = customers.getJSONObject(i).getJSONArray("securityQuestions");
                for (int j = 0; j < questions.length(); j++) {
                    answers.put(questions.getJSONObject(j).getString("securityQuestion"), questions.getJSONObject(j).getString("answer"));
                }
            }
        }
        return answers;
    }
}
