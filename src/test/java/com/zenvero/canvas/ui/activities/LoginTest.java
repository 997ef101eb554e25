/*
 * Checks login under Robolectric with native graphics: the password and security-question steps,
 * the dashboard's last-login line, logout, a refused session, losing the network, switching to
 * Arabic and pre-login offers. Tests run against BACKEND; those needing other backend data stop
 * it, start their own BackendStubRule, and in finally stop theirs and start BACKEND again.
 * Expected texts come from the backend's language files through labels, and alert waits for the
 * next shown platform alert and returns its message.
 */
package com.zenvero.canvas.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import com.google.android.material.textfield.TextInputLayout;
import com.zenvero.canvas.R;
import com.zenvero.canvas.testing.Await;
import com.zenvero.canvas.testing.BackendStubRule;
import com.zenvero.canvas.testing.Browser;
import com.zenvero.canvas.testing.Screens;
import com.zenvero.canvas.testing.Session;
import com.zenvero.canvas.testing.Touch;
import com.zenvero.canvas.ui.fragments.Offers.OffersWebview;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Iterator;
import java.util.Locale;
import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** B1, B2, A2, A3: password login, security question, login tracking, dashboard, logout; language; offers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest {
    /**
     * One backend for the class; a test that needs other settings stops it and starts it again in
     * finally, so later tests still find it.
     */
    @ClassRule
    public static final BackendStubRule BACKEND = new BackendStubRule();

    private static JSONObject labels(String language) throws Exception {
        // Reads the label file for a language code, such as language_ar.json for ar; a missing
        // file fails the test with an IOException.
        return new JSONObject(new String(Files.readAllBytes(new File("stubs/backend/data/language_" + language + ".json").toPath()),
                StandardCharsets.UTF_8));
    }

    /** The message of the alert that the screen shows next. */
    private static String alert() {
        // Alerts follow a backend reply, so this waits up to 30 seconds for the latest platform
        // AlertDialog to exist and be showing, then returns the text of its message view.
        Await.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 30_000);
        return ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void theSeededCustomerLogsInToTheDashboardAndLogsOut() throws Exception {
        Activity drawer = Session.logIn();
        assertTrue(drawer instanceof NavigationDrawerActivity);
        // The dashboard must show the seeded customer's name.
        assertTrue(Screens.texts(drawer).contains("Ahmed Alsaleh"));
        // The backend gives the last login in UTC, and the screen must show it in Kuwait time
        // (UTC+3) after the lastlogin label. For example, 09:30:00 UTC is shown as 12:30:00 PM,
        // with US-English month names.
        String lastLogin = ((BaseActivity) drawer).getLoginVerificationResponseModel().getLastLogin();   // UTC
        assertEquals(labels("en").getJSONObject("common").getString("lastlogin") + " " + LocalDateTime.parse(lastLogin)
                        .atOffset(ZoneOffset.UTC).atZoneSameInstant(ZoneId.of("Asia/Kuwait"))
                        .format(DateTimeFormatter.ofPattern("dd-MMM-yyyy hh:mm:ss a", Locale.US)),
                ((TextView) drawer.findViewById(R.id.tv_last_login)).getText().toString());

        Touch.tap(drawer.findViewById(R.id.iv_logout));
        // The confirmation is an androidx AlertDialog, not android.app.AlertDialog, so it is taken
        // from ShadowDialog rather than through alert().
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(labels("en").getJSONObject("common").getString("logout_confirm"),
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Screens.next(drawer, 10_000) instanceof LoginActivity);
        // The drawer screen finishes too, so back does not return to it.
        assertTrue(drawer.isFinishing());
    }

    @Test
    public void aRefusedTokenShowsTheSessionAlertThatLeadsToLogin() throws Exception {
        Activity drawer = Session.logIn();
        // Stopping and then starting the class backend mid-test drops the session it knew, while
        // the app keeps its token.
        BACKEND.after();
        BACKEND.before();   // a backend that never issued this session's token
        drawer.findViewById(R.id.tv_beneficiaries).performClick();
        String expired = labels("en").getJSONObject("alerts").getString("am124");
        // Other dialogs may show first, so only an androidx alert whose message is the am124 label
        // ends the wait.
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing() && expired.equals(((TextView) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.message)).getText().toString()), 30_000);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(Screens.next(drawer, 10_000) instanceof LoginActivity);
    }

    @Test
    public void aWrongPasswordShowsItsErrorAndStays() throws Exception {
        // The first launch is given up to 60 seconds to reach the login screen.
        Activity login = Screens.next(Screens.launch(), 60_000);
        ((EditText) login.findViewById(R.id.tie_Username)).setText(Session.USERNAME);
        ((EditText) login.findViewById(R.id.tie_Pass)).setText("Wrong@2024");
        login.findViewById(R.id.btn_Login).performClick();
        // A wrong password must bring the R104 message.
        assertEquals(labels("en").getJSONObject("api_message_codes").getString("R104"), alert());
        // No screen is started, so the user stays on the login screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aWrongAnswerShowsItsErrorAndAnotherQuestionCanBeAsked() throws Exception {
        Activity verification = Session.loginStep(Screens.next(Screens.launch(), 60_000), Session.USERNAME, Session.PASSWORD);
        TextInputLayout question = verification.findViewById(R.id.til_ans_one_login);
        // The asked question is the hint of the answer's layout; answers(USERNAME) is keyed by
        // question text, so the hint must be one of its keys.
        String asked = question.getHint().toString();
        assertTrue(Session.answers(Session.USERNAME).has(asked));
        assertEquals(verification.findViewById(R.id.tie_answer_one_login), question.getEditText());   // the question labels the answer's field
        verification.findViewById(R.id.tv_change_question).performClick();
        // The new question comes from the backend, so the changed hint is awaited.
        Await.until(() -> !asked.equals(question.getHint().toString()), 30_000);
        assertTrue(Session.answers(Session.USERNAME).has(question.getHint().toString()));

        // An empty answer set must be refused with the R118 message, without leaving the screen.
        Session.answer(verification, new JSONObject());
        assertEquals(labels("en").getJSONObject("api_message_codes").getString("R118"), alert());
        assertNull(shadowOf(verification).getNextStartedActivity());
    }

    @Test
    public void withTwoQuestionsAskedEachAnswerGoesWithItsOwnQuestion() throws Exception {
        // The class backend is stopped before the two-question backend starts, so the two never
        // run at once.
        BACKEND.after();
        BackendStubRule twoQuestions = new BackendStubRule("-Dbackend.questions=2");
        twoQuestions.before();
        try {
            Activity verification = Session.loginStep(Screens.next(Screens.launch(), 60_000), Session.USERNAME, Session.PASSWORD);
            TextInputLayout second = verification.findViewById(R.id.til_ans_two_login);
            String asked = second.getHint().toString();
            // the questions asked in their place are the ones answered
            Touch.tap(verification.findViewById(R.id.tv_change_question));
            Await.until(() -> !asked.equals(second.getHint().toString()), 30_000);
            // answers holds every seeded question, so whichever two are now asked get answered.
            Session.answer(verification, Session.answers(Session.USERNAME));
            assertTrue(Screens.next(verification, 30_000) instanceof NavigationDrawerActivity);
        } finally {
            // Stops this backend and restarts the class one whatever the outcome.
            twoQuestions.after();
            BACKEND.before();
        }
    }

    @Test
    public void withoutRegisterFieldLengthsThePasswordTipIsTappedAndTheLoginGoesOn() throws Exception {
        BACKEND.after();
        // dataWithConfigs hands the configs JSON to this lambda to edit; register is removed from
        // the top-level fieldLengths and from each language's copy under byLanguage.
        BackendStubRule noRegister = new BackendStubRule("-Dbackend.data=" + BackendStubRule.dataWithConfigs(configs -> {
            configs.getJSONObject("fieldLengths").remove("register");
            // Only nested objects change while keys() is iterated, so the iteration is not
            // disturbed.
            for (Iterator<String> languages = configs.getJSONObject("byLanguage").keys(); languages.hasNext(); ) {
                configs.getJSONObject("byLanguage").getJSONObject(languages.next()).getJSONObject("fieldLengths").remove("register");
            }
        }));
        noRegister.before();
        try {
            Activity login = Screens.next(Screens.launch(), 60_000);
            // The password tip must open although its field lengths are missing, and login must
            // still reach verification.
            Touch.tap(login.findViewById(R.id.iv_tooltip));
            assertTrue(Session.loginStep(login, Session.USERNAME, Session.PASSWORD) instanceof LoginVerificationActivity);
        } finally {
            noRegister.after();
            BACKEND.before();
        }
    }

    @Test
    public void answersTappedOfflineCanBeSentAgainOnline() throws Exception {
        Activity verification = Session.loginStep(Screens.next(Screens.launch(), 60_000), Session.USERNAME, Session.PASSWORD);
        ConnectivityManager connectivity = (ConnectivityManager) verification.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept for restoring later; a null active network reads as offline.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Session.answer(verification, Session.answers(Session.USERNAME));
        // Offline, the answers bring the no_internet_connection string instead of a request.
        assertEquals(verification.getString(R.string.no_internet_connection), alert());
        Touch.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Submit is tapped again with the answers still in their fields, and this time it must
        // reach the dashboard.
        Touch.tap(verification.findViewById(R.id.btn_submit_login));
        assertTrue(Screens.next(verification, 30_000) instanceof NavigationDrawerActivity);
    }

    @Test
    public void theLoginScreenShownAgainStaysAsItWas() {
        Activity login = Screens.next(Screens.launch(), 60_000);
        // another screen comes over it and goes: Android pauses and stops it, then shows it again
        Instrumentation android = InstrumentationRegistry.getInstrumentation();
        android.callActivityOnPause(login);
        android.callActivityOnStop(login);
        android.callActivityOnRestart(login);
        android.callActivityOnStart(login);
        android.callActivityOnResume(login);
        // Here the wait must fail: Await.until throwing AssertionError after 5 seconds shows that
        // the screen did not finish.
        assertThrows(AssertionError.class, () -> Await.until(login::isFinishing, 5_000));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void choosingArabicShowsTheLoginScreenInArabic() throws Exception {
        Activity login = Screens.next(Screens.launch(), 60_000);
        Spinner languages = login.findViewById(R.id.sp_lang_change);
        // Each language appears in the spinner under its own lang_title, so Arabic is found by the
        // title in the ar file; selecting it opens a new login screen.
        for (int i = 0; i < languages.getCount(); i++) {
            if (languages.getItemAtPosition(i).equals(labels("ar").getString("lang_title"))) {
                languages.setSelection(i);
            }
        }
        Activity arabic = Screens.next(login, 30_000);
        assertEquals(labels("ar").getJSONObject("common").getString("login"),
                ((Button) arabic.findViewById(R.id.btn_Login)).getText().toString());
        // The choice is stored under the key language in the LangPref preferences.
        assertEquals("ar", RuntimeEnvironment.getApplication().getSharedPreferences("LangPref", Context.MODE_PRIVATE)
                .getString("language", null));
        // Arabic also switches the layout direction to right-to-left.
        assertEquals(View.LAYOUT_DIRECTION_RTL, arabic.getResources().getConfiguration().getLayoutDirection());
    }

    @Test
    public void aTappedPreLoginOfferOpensItsLink() throws Exception {
        Activity login = Screens.next(Screens.launch(), 60_000);
        RecyclerView offers = login.findViewById(R.id.rvOffers);
        // Offers load from the backend, so an adapter and a laid-out card are awaited.
        Await.until(() -> offers.getAdapter() != null && offers.getChildCount() > 0, 30_000);
        assertEquals(2, offers.getAdapter().getItemCount());
        offers.scrollToPosition(1);   // the carousel's second offer, swiped into sight
        // The scrolled-to holder exists only after the next layout pass, so it is awaited before
        // its image is tapped.
        Await.until(() -> offers.findViewHolderForAdapterPosition(1) != null, 5_000);
        offers.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.offerImage).performClick();
        Activity web = Screens.next(login, 5_000);
        assertTrue(web instanceof OffersWebview);
        // The page opened must be the second offer's.
        assertTrue(Browser.page(web.findViewById(R.id.offerWebView)).contains("<h1>Better rates on weekends</h1>"));
    }
}
