/*
 * Tests the dashboard of the seeded customer described in the class comment: its lists, its charts
 * under changed date ranges, the first-login offer and guided tour, opening transfers from list
 * items, and an ended session. loggedIn logs in and waits until both lists and both charts hold
 * data. values reads a chart's first data set, and history builds the expected rates from the
 * backend's data file. find and tour search view trees for a popup's list and the tour step on
 * show, and tap sends a touch to the centre of a tour target. Two tests stop and restart the
 * class-wide backend partway through to clear its state.
 */
package com.zenvero.canvas.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.zenvero.canvas.R;
import com.zenvero.canvas.testing.Await;
import com.zenvero.canvas.testing.BackendStubRule;
import com.zenvero.canvas.testing.Session;
import com.zenvero.canvas.testing.Touch;
import com.zenvero.canvas.ui.activities.AddBeneficiaryActivity;
import com.zenvero.canvas.ui.activities.BaseActivity;
import com.zenvero.canvas.ui.activities.LoginActivity;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * D1-D3: the dashboard of the seeded customer (stubs/backend/data): 8 transactions, made 1, 3, 3, 6, 25, 70, 150
 * and 300 days ago, the newest to Ravi Kumar Nair (beneficiary 1); 6 beneficiaries, of which 1, 3 and 5 are
 * favourites.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DashboardTest {
    @ClassRule
    public static final BackendStubRule BACKEND = new BackendStubRule();

    /**
     * The format the date fields expect: two-digit day, two-digit month, four-digit year.
     */
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    @Test
    public void theDashboardShowsTheCustomersTransactionsFavouritesAndChartsForTheChosenRanges() throws Exception {
        Activity drawer = loggedIn();
        RecyclerView recent = drawer.findViewById(R.id.rv_tran_details_dashboard);
        RecyclerView favourites = drawer.findViewById(R.id.rv_fav_dashboard);
        // Of the transactions made 1, 3, 3, 6, 25, 70, 150 and 300 days ago, the first six fall
        // within three months, giving 6.
        assertEquals(6, recent.getAdapter().getItemCount());   // those of the last 3 months
        assertEquals("Ravi Kumar Nair", ((TextView) recent.getChildAt(0).findViewById(R.id.tv_name_tran_dash)).getText().toString());
        assertEquals(3, favourites.getAdapter().getItemCount());

        Chart<?> insights = drawer.findViewById(R.id.BarChart);
        assertEquals(List.of(1f, 2f, 1f), values(insights));   // per day of the last 10: 6, 3 and 1 days ago
        type(drawer, R.id.tv_from_date_value, LocalDate.now().minusDays(30));
        Await.until(() -> values(insights).size() == 4, 30_000);
        // From 30 days ago the dates are 25, 6, 3 and 1 days ago, oldest first, with 1, 1, 2 and 1
        // transactions.
        assertEquals(List.of(1f, 1f, 2f, 1f), values(insights));

        Chart<?> pattern = drawer.findViewById(R.id.lineChart);
        // The currency code is the first word of the line chart's dropdown text.
        String currency = ((TextView) drawer.findViewById(R.id.actv_line_chart)).getText().toString().split(" ")[0];
        assertEquals(history(currency, 6), values(pattern));   // the last 7 days
        type(drawer, R.id.tv_from_date_value_rp, LocalDate.now().minusDays(20));
        // A range starting 20 days ago holds 21 daily points, from 20 days ago through today.
        Await.until(() -> values(pattern).size() == 21, 30_000);
        assertEquals(history(currency, 20), values(pattern));
    }

    @Test
    public void theOfferAndTheGuidedTourShowOnceAfterTheFirstLogin() throws Exception {
        BACKEND.after();   // a fresh stand-in: this login is the device's first (userlogintrack isNewInstallation)
        BACKEND.before();
        Activity drawer = loggedIn();
        // The offer is the latest dialog once login has finished.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertNotNull(offer.findViewById(R.id.promotionImageView));
        Touch.tap(offer.findViewById(R.id.closeOffer));
        // Each tour step is looked up afresh and tapped on its own target, in the order the tour
        // shows them.
        for (int target : new int[] {R.id.tv_tran_details_dashboard_head, R.id.tv_fav_dashboard_head, R.id.tv_rate_calc_dashboard_head_demo}) {
            tap(drawer, tour(drawer), target);
        }
        assertNull(tour(drawer));

        // Opening the dashboard again must show neither the tour nor a new dialog. The latest
        // dialog is still the closed offer.
        drawer.findViewById(R.id.tv_dashboard).performClick();
        Await.until(() -> ((RecyclerView) drawer.findViewById(R.id.rv_fav_dashboard)).getAdapter() != null, 60_000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(tour(drawer));
        assertEquals(offer, ShadowDialog.getLatestDialog());
        assertFalse(offer.isShowing());
    }

    @Test
    public void aRecentTransferAndAFavouriteOpenTheTransferScreenForTheirBeneficiary() throws Exception {
        FragmentActivity drawer = (FragmentActivity) loggedIn();
        ((RecyclerView) drawer.findViewById(R.id.rv_tran_details_dashboard)).getChildAt(0).performClick();
        Await.until(() -> drawer.getSupportFragmentManager().findFragmentByTag("transferMoneyFragment") != null, 30_000);
        assertEquals("Transactions", drawer.getSupportFragmentManager().findFragmentByTag("transferMoneyFragment")
                .getArguments().getString("FromScreen"));
        assertEquals(1, ((BaseActivity) drawer).getBeneficiaryDetailsModels().get(0).getBeneficiaryId().intValue());

        drawer.getSupportFragmentManager().popBackStackImmediate();
        RecyclerView favourites = drawer.findViewById(R.id.rv_fav_dashboard);
        // Favourites are beneficiaries 1, 3 and 5, so the one at index 1 is beneficiary 3.
        SendMoneyTest.tapFavourite(drawer, 1);
        Await.until(() -> drawer.getSupportFragmentManager().findFragmentByTag("transferMoneyFragment") != null, 30_000);
        assertEquals(3, ((BaseActivity) drawer).getBeneficiaryDetailsModels().get(0).getBeneficiaryId().intValue());

        drawer.getSupportFragmentManager().popBackStackImmediate();
        // Opens the options menu of that same favourite.
        Touch.tap(favourites.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_options));
        ListView options = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        assertEquals(3, options.getAdapter().getCount());   // edit, (un)favourite, disable
        // The first option is edit, which starts AddBeneficiaryActivity for beneficiary 3.
        options.performItemClick(options.getChildAt(0), 0, 0);
        Intent edit = shadowOf(drawer).getNextStartedActivity();
        assertEquals(AddBeneficiaryActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(1, edit.getIntExtra("Position", -1));   // the cash tab
        assertEquals(3, edit.getIntExtra("BenID", -1));

        // The set-alert button opens a ThresholdFragment.
        drawer.findViewById(R.id.btn_set_alert).performClick();
        Await.until(() -> drawer.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ThresholdFragment), 30_000);
    }

    @Test
    public void anEndedSessionTakesTheCustomerBackToLogin() throws Exception {
        Activity drawer = loggedIn();
        BACKEND.after();   // the stand-in forgets its sessions
        BACKEND.before();
        drawer.findViewById(R.id.tv_dashboard).performClick();
        // After the restart the backend no longer knows the session, so the next request brings up
        // an alert. Its negative button leads back to login.
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 30_000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the click's work, so the activity start is queued before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(drawer).getNextStartedActivity().getComponent().getClassName());
    }

    /** The seeded customer on the dashboard, its lists and charts filled. */
    private static Activity loggedIn() throws Exception {
        Activity drawer = Session.logIn();
        // The lists and charts load separately, so the method waits until all four hold data, for
        // up to 60 s.
        Await.until(() -> ((RecyclerView) drawer.findViewById(R.id.rv_tran_details_dashboard)).getChildCount() > 0
                && ((RecyclerView) drawer.findViewById(R.id.rv_fav_dashboard)).getChildCount() > 0
                && !values(drawer.findViewById(R.id.BarChart)).isEmpty()
                && !values(drawer.findViewById(R.id.lineChart)).isEmpty(), 60_000);
        return drawer;
    }

    private static List<Float> values(Chart<?> chart) {
        List<Float> values = new ArrayList<>();
        // A chart without data gives an empty list, so loggedIn can poll before any data arrives.
        if (chart.getData() != null) {
            for (Entry e : chart.getData().getDataSets().get(0).getEntries()) {
                values.add(e.getY());
            }
        }
        return values;
    }

    private static void type(Activity activity, int field, LocalDate date) {
        ((EditText) activity.findViewById(field)).setText(date.format(SHOWN));
    }

    /** The stored rate of a currency from daysAgo days ago to today. */
    private static List<Float> history(String currency, int daysAgo) throws Exception {
        // The currency's array is indexed by days ago, with index 0 being today.
        JSONArray rates = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend/data/rate_history.json")),
                StandardCharsets.UTF_8)).getJSONObject("history").getJSONArray(currency);
        List<Float> values = new ArrayList<>();
        // Walks from daysAgo down to 0, so values come oldest first; daysAgo 6 gives 7 values, for
        // indices 6 through 0.
        for (int i = daysAgo; i >= 0; i--) {
            values.add((float) rates.getDouble(i));
        }
        return values;
    }

    /**
     * A depth-first search that returns the first view of the given type, the start view included,
     * or null if there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The guided tour's step on show, or null. */
    private static TapTargetView tour(Activity activity) {
        // Only the decor view's direct children are checked, because that is where the tour step
        // is added.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof TapTargetView && ((TapTargetView) decor.getChildAt(i)).isVisible()) {
                return (TapTargetView) decor.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the tour step's circle around a view, once the step has opened. */
    private static void tap(Activity activity, TapTargetView step, int target) {
        // Waits 1 s so the step has finished opening before it is touched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View view = activity.findViewById(target);
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationOnScreen(at);
        step.getLocationOnScreen(origin);
        // The touch point is the target's centre, relative to the step view: a target at (100,
        // 400) of size 200 by 50, with the step at (0, 80), gives (200, 345).
        float x = at[0] - origin[0] + view.getWidth() / 2f;
        float y = at[1] - origin[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down event and an up event 50 ms later at the same point make a tap.
        step.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        step.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idles again so that the step closes and the next one can open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
