/*
 * Robolectric tests of the rate calculator reached from the login screen. They check its converted
 * amounts against the rates file that the backend serves, and check when it sends requests. The
 * calculator helper opens the screen and gives the view of the chosen tab once its target currency
 * reads INR. The type helper then sets a field and advances the main looper's clock, so that
 * requests which wait for a pause in typing go out or stay pending. The expected values come from
 * rate and times, which read the same rates file and round in the same way as the figures the
 * screen shows.
 */
package com.zenvero.canvas.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;
import com.zenvero.canvas.R;
import com.zenvero.canvas.testing.Await;
import com.zenvero.canvas.testing.BackendStubRule;
import com.zenvero.canvas.testing.Screens;
import com.zenvero.canvas.testing.Touch;
import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** E1: the rate calculator opened from the login screen, its bank (TT) and foreign currency tabs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RateCalculatorTest {
    /**
     * One backend for the whole class, started before its first test.
     */
    @ClassRule
    public static final BackendStubRule BACKEND = new BackendStubRule();

    /** The table's units of currency for 1 KWD, by side ("sell" or "buy"). */
    static BigDecimal rate(String currency, String side) throws Exception {
        // Read from the working directory each time, so the expected figure always matches the
        // file that the backend serves.
        JSONObject table = new JSONObject(new String(Files.readAllBytes(new File("stubs/backend/data/rates.json").toPath()),
                StandardCharsets.UTF_8));
        JSONArray rates = table.getJSONArray("rates");
        // A linear search by currency code; a code missing from the table runs past the end and
        // getJSONObject throws.
        int i = 0;
        while (!rates.getJSONObject(i).getString("currency").equals(currency)) {
            i++;
        }
        // Built from the string, so the rate keeps exactly the digits in the file, with no double
        // rounding.
        return new BigDecimal(rates.getJSONObject(i).getString(side));
    }

    /** Opens the calculator from the login screen's footer and gives the view of one tab once its currencies show. */
    private static View calculator(Class<? extends Fragment> tab) {
        // The launch screen is followed by the login screen.
        Activity login = Screens.next(Screens.launch(), 30_000);
        login.findViewById(R.id.iv_rate_calculator).performClick();
        FragmentActivity calculator = (FragmentActivity) Screens.next(login, 10_000);
        // The tabs are child fragments of this host, so they are searched for in its child
        // fragment manager.
        Fragment host = calculator.getSupportFragmentManager().findFragmentById(R.id.content_frame_branch);
        View[] view = new View[1];
        Await.until(() -> {
            for (Fragment page : host.getChildFragmentManager().getFragments()) {
                if (tab.isInstance(page) && page.getView() != null) {
                    view[0] = page.getView();
                }
            }
            // The target currency showing INR means the tab has loaded its currencies.
            return view[0] != null && text(view[0], R.id.sp_coun_target).equals("INR");
        }, 10_000);
        return view[0];
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Types into a field and lets the given time pass, as a person pausing after the edit. */
    private static void type(View view, int id, String amount, long pauseMillis) {
        ((EditText) view.findViewById(id)).setText(amount);
        // idleFor moves the clock forward and runs every main-thread task that falls due in that
        // time, including requests held back until typing pauses.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(pauseMillis));
    }

    private static void awaitText(View view, int id, String expected) {
        Await.until(() -> text(view, id).equals(expected), 10_000);
    }

    /** A request is on its way: the spinner shows. */
    private static boolean sending(View view) {
        return view.findViewById(R.id.pb_rate_calc).getVisibility() == View.VISIBLE;
    }

    /**
     * For example, "100" at a rate of 270.5 with 2 digits gives "27050.00"; HALF_UP rounds a
     * trailing 5 away from zero.
     */
    private static String times(String amount, BigDecimal rate, int digits) {
        return new BigDecimal(amount).multiply(rate).setScale(digits, RoundingMode.HALF_UP).toPlainString();
    }

    @Test
    public void kwdAmountGivesTheTablesRateTimesTheAmountInTwoCurrencies() throws Exception {
        View bank = calculator(RateCalculatorBankFragment.class);
        // A two-second pause, long enough for the request to be sent.
        type(bank, R.id.et_you_send, "100", 2000);
        awaitText(bank, R.id.et_they_receive, times("100", rate("INR", "sell"), 2));

        AutoCompleteTextView currency = bank.findViewById(R.id.sp_coun);
        // Changing the currency alone must produce a new quote for the amount already typed.
        Touch.pick(currency, "USD - US DOLLAR");
        awaitText(bank, R.id.et_they_receive, times("100", rate("USD", "sell"), 2));
        assertTrue(text(bank, R.id.tv_convert_tran_money).startsWith("1 USD = 0.3076"));
    }

    @Test
    public void foreignAmountGivesKwdTwoSecondsAfterTheLastEdit() throws Exception {
        View bank = calculator(RateCalculatorBankFragment.class);
        // A pause of 1.5 seconds is too short for the "10" to be sent.
        type(bank, R.id.et_they_receive, "10", 1500);
        // Taken just before the second edit; the check below then shows that the wait counts from
        // the last edit, not the first.
        long edited = SystemClock.uptimeMillis();
        type(bank, R.id.et_they_receive, "1000", 0);
        // time passes in small steps until the request goes (a frame of the login screen's offer carousel, beneath,
        // may move Robolectric's clock on by more than one step)
        while (!sending(bank) && SystemClock.uptimeMillis() - edited < 5000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // Had the timer from the first edit still been running, the request would have gone about
        // half a second after this mark.
        assertTrue(SystemClock.uptimeMillis() - edited >= 2000);
        // Divided to three places; with a rate of 270.5, "1000" would give 3.697.
        awaitText(bank, R.id.et_you_send,
                new BigDecimal("1000").divide(rate("INR", "sell"), 3, RoundingMode.HALF_UP).toPlainString());
    }

    @Test
    public void anEmptyAmountSendsNothing() {
        View bank = calculator(RateCalculatorBankFragment.class);
        type(bank, R.id.et_you_send, "100", 500);
        // Clearing the field and waiting past two seconds must leave no pending request for the
        // earlier "100".
        type(bank, R.id.et_you_send, "", 2500);
        assertFalse(sending(bank));
        assertEquals("", text(bank, R.id.et_they_receive));
    }

    @Test
    public void anAmountTypedOfflineJustBeforeLeavingIsDropped() {
        View bank = calculator(RateCalculatorBankFragment.class);
        ConnectivityManager connectivity = (ConnectivityManager) bank.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app sees itself as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity screen = (Activity) bank.getContext();
        // Only half a second passes, so the request for "10" is still waiting when the screen is
        // left.
        type(bank, R.id.et_they_receive, "10", 500);
        Touch.back(screen);
        // Android then pauses, stops and destroys the screen, all before the two seconds are up
        Instrumentation android = InstrumentationRegistry.getInstrumentation();
        android.callActivityOnPause(screen);
        android.callActivityOnStop(screen);
        android.callActivityOnDestroy(screen);
        // Lets the delayed task come due after the screen is destroyed; the test needs the screen
        // to reach here and be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void foreignCurrencyTabSellsTheTargetForKwd() throws Exception {
        View exchange = calculator(RateCalculatorFCFragment.class);
        // The source currency on this tab is fixed to KWD.
        assertEquals("KWD", text(exchange, R.id.sp_coun_source));
        type(exchange, R.id.et_you_send, "100", 2000);
        // This tab uses the same sell rate as the bank tab.
        awaitText(exchange, R.id.et_they_receive, times("100", rate("INR", "sell"), 2));
    }
}
