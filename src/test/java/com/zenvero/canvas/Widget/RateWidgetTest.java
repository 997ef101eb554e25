/*
 * Drives the rate widget as a home screen and a user would under Robolectric. addWidget binds an
 * id and opens the configure activity, addRow picks a currency and transfer type, and configure
 * confirms. The drawn views are then read back through the AppWidgetManager shadow. A separate
 * backend process serves the copy in target/widget-data, which setSell edits so that refreshes can
 * be seen picking up new rates. Because that copy is shared by every test of the class, each edit
 * is undone in a finally block.
 */
package com.zenvero.canvas.Widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import com.zenvero.canvas.R;
import com.zenvero.canvas.testing.Await;
import com.zenvero.canvas.testing.BackendStubRule;
import com.zenvero.canvas.testing.HomeScreen;
import com.zenvero.canvas.testing.Screens;
import com.zenvero.canvas.ui.services.UpdateService;
import com.zenvero.canvas.ui.widgets.NewAppWidget2;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Arrays;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** K1/K2: the home-screen rate widget, its settings screen, its refreshes and the legacy widget's alarm. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeScreen.class)
public class RateWidgetTest {
    /** The stand-in serves a copy of its data, so that a test can change the rate table. */
    private static final Path DATA = Paths.get("target/widget-data");

    /**
     * The class rule starts the backend before any test, and copyData runs while this static field
     * is initialized, so the copied data exists before the process reads it.
     */
    @ClassRule
    public static final BackendStubRule BACKEND = new BackendStubRule("-Dbackend.data=" + copyData());

    /**
     * Overwrites files left by an earlier run, so each test class starts from the seeded data in
     * stubs/backend/data.
     */
    private static String copyData() {
        try {
            Files.createDirectories(DATA);
            for (File file : new File("stubs/backend/data").listFiles()) {
                Files.copy(file.toPath(), DATA.resolve(file.getName()), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            // A static field initializer cannot throw a checked IOException, so it is wrapped.
            throw new IllegalStateException(e);
        }
        return DATA.toString();
    }

    /** Changes one currency's sell rate in the stand-in's table and gives back the old one. */
    private static double setSell(String currency, double sell) throws Exception {
        // The file is reread on every call, so several changes build on one another rather than on
        // the seeded copy.
        Path file = DATA.resolve("rates.json");
        JSONObject table = new JSONObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
        JSONArray rates = table.getJSONArray("rates");
        for (int i = 0; i < rates.length(); i++) {
            JSONObject rate = rates.getJSONObject(i);
            if (rate.getString("currency").equals(currency)) {
                double old = rate.getDouble("sell");
                rate.put("sell", sell);
                Files.write(file, table.toString().getBytes(StandardCharsets.UTF_8));
                return old;
            }
        }
        // An unknown currency throws before anything is written, so the file is left untouched.
        throw new IllegalArgumentException(currency);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Adding the widget: the home screen binds an id to the provider and starts the provider's configure activity. */
    private static AppWidgetConfig addWidget(int widgetId) {
        // Binding the id to the provider first gives getViewFor a widget to return once the
        // configure activity pushes its views.
        shadowOf(AppWidgetManager.getInstance(app())).bindAppWidgetId(widgetId, new ComponentName(app(), AppWidgetProvider.class));
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setPackage(app().getPackageName());
        // The configure activity is found by resolving ACTION_APPWIDGET_CONFIGURE within the app's
        // package and taking the first match, so the test follows the manifest instead of naming a
        // class.
        ResolveInfo info = app().getPackageManager().queryIntentActivities(configure, 0).get(0);
        return (AppWidgetConfig) Screens.start(configure.setClassName(app(), info.activityInfo.name)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
    }

    /** Picks the currency in the searchable country list and the transfer type, then taps Add. */
    private static void addRow(Activity config, String currency, String transferType) {
        config.findViewById(R.id.selectCurrency).performClick();
        AlertDialog countries = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = countries.findViewById(R.id.countryList);
        // The dialog's country list gets its adapter later, so the search text is set only once
        // that adapter exists.
        Await.until(() -> list.getAdapter() != null, 30_000);
        ((EditText) countries.findViewById(R.id.searchCountry)).setText(currency);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Spinner types = config.findViewById(R.id.transferType);
        // The spinner is set by the label's index in R.array.transferType, so the label passed in
        // must match one entry exactly.
        types.setSelection(Arrays.asList(config.getResources().getStringArray(R.array.transferType)).indexOf(transferType));
        config.findViewById(R.id.add).performClick();
        // Waits until the most recent dialog is no longer showing, so the next addRow or the
        // confirm click does not overlap this one.
        Await.until(() -> !ShadowDialog.getLatestDialog().isShowing(), 30_000);
    }

    private static AppWidgetConfig configure(int widgetId, String... currencyAndType) {
        AppWidgetConfig config = addWidget(widgetId);
        // Arguments come as currency and type pairs; for example ("INR", "Transfers", "USD", "FC")
        // adds two rows.
        for (int i = 0; i < currencyAndType.length; i += 2) {
            addRow(config, currencyAndType[i], currencyAndType[i + 1]);
        }
        // The assertions that follow read the result intent and the pushed widget views, which
        // exist only after this click.
        config.findViewById(R.id.confirmConfiguration).performClick();
        return config;
    }

    private static String shown(int widgetId, int viewId) {
        // Reads a TextView out of the view the shadow built for that widget id, so it reflects the
        // latest views pushed to it.
        return ((TextView) shadowOf(AppWidgetManager.getInstance(app())).getViewFor(widgetId).findViewById(viewId)).getText().toString();
    }

    private static JobScheduler scheduler() {
        return (JobScheduler) app().getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    @Test
    public void twoConfiguredRowsAreDrawnWithTheirRates() {
        // The expected texts below come from the seeded rate table; the first row fills rate and
        // the second fills rate2.
        AppWidgetConfig config = configure(7, "INR", "Transfers", "USD", "FC");

        assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
        assertEquals(7, shadowOf(config).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        assertTrue(config.isFinishing());
        assertEquals("Transfers", shown(7, R.id.transferType));
        assertEquals("INR", shown(7, R.id.currencyType));
        assertEquals("271.450", shown(7, R.id.rate));
        assertEquals("FC", shown(7, R.id.transferType2));
        assertEquals("USD", shown(7, R.id.currencyType2));
        assertEquals("0.307692", shown(7, R.id.rate2));
        // Configuring also schedules a periodic job under id 123 that runs SheduleWidget.
        JobInfo job = scheduler().getPendingJob(123);
        assertEquals(SheduleWidget.class.getName(), job.getService().getClassName());
        assertTrue(job.isPeriodic());
    }

    @Test
    public void eachWidgetsSettingsButtonOpensItsOwnSettings() {
        // Two widgets are configured, so the click on widget 2's button must carry id 2 and not
        // the other widget's id.
        configure(1, "INR", "Transfers");
        configure(2, "USD", "FC");
        shadowOf(AppWidgetManager.getInstance(app())).getViewFor(2).findViewById(R.id.openConfig).performClick();
        assertEquals(2, shadowOf(app()).getNextStartedActivity().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
    }

    @Test
    public void theScheduledJobRedrawsTheRowsAtTheCurrentRatesAndReArms() throws Exception {
        configure(3, "INR", "Transfers", "GBP", "Transfers");
        assertEquals("271.450", shown(3, R.id.rate));
        // The service class is taken from the pending job and then every job is cancelled, so only
        // the job's own rescheduling can make id 123 pending again.
        String service = scheduler().getPendingJob(123).getService().getClassName();
        scheduler().cancelAll();
        double old = setSell("INR", 280);
        try {
            // The service is built and its job started by hand with null parameters; true means
            // the work goes on after onStartJob returns.
            JobService job = (JobService) Robolectric.buildService(Class.forName(service).asSubclass(JobService.class)).create().get();
            assertTrue(job.onStartJob(null));
            // Runs two seconds of main-looper time so that the posted and delayed work inside the
            // job gets to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // rows follow the order in which the replies arrive
            Await.until(() -> Arrays.asList(shown(3, R.id.rate), shown(3, R.id.rate2)).containsAll(Arrays.asList("280.000", "2.570")), 30_000);
            // The job reports itself finished, and a job 123 is pending again, so it scheduled its
            // next run.
            assertTrue(shadowOf(job).getIsJobFinished());
            assertNotNull(scheduler().getPendingJob(123));
        } finally {
            // Puts the seeded INR rate back for the tests that follow, even when an assertion
            // above failed.
            setSell("INR", old);
        }
    }

    @Test
    public void theRefreshButtonRedrawsAtTheCurrentRate() throws Exception {
        configure(5, "PKR", "Transfers");
        // The rate is changed only after configuring, so the first draw shows the old value and
        // only the refresh can show 900.
        double old = setSell("PKR", 900);
        try {
            shadowOf(AppWidgetManager.getInstance(app())).getViewFor(5).findViewById(R.id.refreshWidget).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // A sell rate of 900 is drawn with three decimals as "900.000".
            Await.until(() -> shown(5, R.id.rate).equals("900.000"), 30_000);
        } finally {
            setSell("PKR", old);
        }
    }

    @Test
    public void aFourthRowIsRefused() {
        // INR is added twice but with different transfer types, so the first three rows are
        // distinct and only the count limit can refuse the fourth.
        AppWidgetConfig config = addWidget(9);
        addRow(config, "INR", "Transfers");
        addRow(config, "USD", "Transfers");
        addRow(config, "INR", "FC");
        addRow(config, "GBP", "Transfers");

        assertEquals("You can't add More than 3 records", ShadowToast.getTextOfLatestToast());
        assertEquals(3, ((ListView) config.findViewById(R.id.listView)).getAdapter().getCount());
    }

    @Test
    public void theSameCurrencyAndTypeIsNotAddedTwice() {
        AppWidgetConfig config = addWidget(8);
        addRow(config, "INR", "Transfers");
        // The second row repeats both currency and type, so it is refused with a toast and the
        // list keeps one entry.
        addRow(config, "INR", "Transfers");

        assertEquals("Your selected values are already added", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((ListView) config.findViewById(R.id.listView)).getAdapter().getCount());
    }

    @Test
    public void aDarkOpaqueWidgetIsBlackWithWhiteText() {
        AppWidgetConfig config = addWidget(6);
        addRow(config, "BDT", "Transfers");
        ((Spinner) config.findViewById(R.id.backGroundColor)).setSelection(1);
        // Idling lets callbacks posted by the background-color selection run before the seek bar
        // changes.
        shadowOf(Looper.getMainLooper()).idle();
        ((SeekBar) config.findViewById(R.id.seekBar)).setProgress(100);
        config.findViewById(R.id.confirmConfiguration).performClick();

        View widget = shadowOf(AppWidgetManager.getInstance(app())).getViewFor(6);
        // Background choice 1 at full seek-bar progress is expected to give an opaque black
        // background with white rate text.
        assertEquals(Color.BLACK, ((ColorDrawable) widget.findViewById(R.id.widgetBackground).getBackground()).getColor());
        assertEquals(Color.WHITE, ((TextView) widget.findViewById(R.id.rate)).getCurrentTextColor());
    }

    @Test
    public void theLegacyWidgetsAlarmRedrawsItThroughUpdateService() throws Exception {
        // A rate widget is configured first; the legacy widget is then created directly through
        // the shadow with the widget_screen layout.
        configure(4, "EGP", "Transfers");
        int legacy = shadowOf(AppWidgetManager.getInstance(app())).createWidget(NewAppWidget2.class, R.layout.widget_screen);
        AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        // The scheduled alarm's PendingIntent is fired by hand, and the idle that follows lets its
        // broadcast reach the receiver.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), started.getComponent().getClassName());
        // The shadow only records the service start, so the recorded intent is replayed into a
        // real UpdateService to do the redraw.
        Robolectric.buildService(UpdateService.class, started).create().startCommand(0, 1);
        Await.until(() -> shown(legacy, R.id.rate).equals("158.200"), 30_000);

        // a later update sets the same alarm again, and removing the last widget cancels it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        // Thirty minutes of looper time pass, then an update broadcast is sent for the legacy
        // widget id.
        app().sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(new ComponentName(app(), NewAppWidget2.class))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {legacy}));
        shadowOf(Looper.getMainLooper()).idle();
        // One alarm after the second update shows that the alarm was set again in place of adding
        // another.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        app().sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED).setComponent(new ComponentName(app(), NewAppWidget2.class)));
        shadowOf(Looper.getMainLooper()).idle();
        // The disable broadcast, sent when the last widget goes, leaves no alarm scheduled.
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
    }
}
