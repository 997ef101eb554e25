/*
 * Posts each saved request through Constants.getUserInterface() asynchronously and, after every
 * reply with a body, redraws all placed NewAppWidget2 instances from the replies collected so far.
 * The callbacks share a responses list and a one-element pending counter; the counter falls on
 * success, null body and failure alike, so the service stops after the last request settles. Each
 * redraw builds a fresh RemoteViews from the preferences and that list, so the widget gains one
 * row per reply, up to three.
 */
package com.zenvero.canvas.ui.services;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import com.zenvero.canvas.R;
import com.zenvero.canvas.ResponseBroadcastReceiver;
import com.zenvero.canvas.Widget.AppWidgetConfig;
import com.zenvero.canvas.Widget.WidgetAddModel;
import com.zenvero.canvas.Widget.WidgetCalculatorRequest;
import com.zenvero.canvas.Widget.WidgetCalculatorResponse;
import com.zenvero.canvas.ui.activities.SplashActivity;
import com.zenvero.canvas.ui.widgets.NewAppWidget2;
import com.zenvero.canvas.utils.Constants;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Refreshes the legacy widget NewAppWidget2: re-posts the widget requests saved under "refreshData"
 * in the "Widget" preferences and redraws widget_screen from the answers, as SheduleWidget does for
 * the main widget. It stops itself once every request has answered.
 */
public class UpdateService extends Service {

    /**
     * Row tables indexed by row 0 to 2; draw uses the same index in all five, so row n's type,
     * currency, rate, name and flag views line up.
     */
    private static final int[] ROW_TYPE = {R.id.transferType, R.id.transferType2, R.id.transferType3};
    private static final int[] ROW_CURRENCY = {R.id.currencyType, R.id.currencyType2, R.id.currencyType3};
    private static final int[] ROW_RATE = {R.id.rate, R.id.rate2, R.id.rate3};
    private static final int[] ROW_NAME = {R.id.currencyName, R.id.currencyName2, R.id.currencyName3};
    private static final int[] ROW_FLAG = {R.id.iv_country_name, R.id.iv_country_name2, R.id.iv_country_name3};
    /**
     * Every text view that takes the theme colour at once; LINES are the separators, coloured
     * through their background instead.
     */
    private static final int[] TEXTS = {R.id.transferType, R.id.transferType2, R.id.transferType3,
            R.id.currencyType, R.id.currencyType2, R.id.currencyType3, R.id.rate, R.id.rate2, R.id.rate3,
            R.id.UpdatedDateTime, R.id.currencyName, R.id.currencyName2, R.id.currencyName3, R.id.kwd,
            R.id.baseCurrency, R.id.rateConverterHeader};
    private static final int[] LINES = {R.id.line, R.id.line2, R.id.line3};

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final Context context = getApplicationContext();
        // Instance ids are read once per start, so a widget placed while requests are in flight is
        // not drawn by this run.
        final int[] ids = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, NewAppWidget2.class));
        final SharedPreferences prefs = context.getSharedPreferences(AppWidgetConfig.WidgetSDB, 0);
        // Gson returns null for the empty default, so nothing is requested when nothing was saved.
        WidgetAddModel model = new Gson().fromJson(prefs.getString("refreshData", ""), WidgetAddModel.class);
        // stopSelf(startId) stops the service only if no later start has arrived, so an
        // overlapping start keeps it running.
        if (ids.length == 0 || model == null || model.getWidgetRequest() == null || model.getWidgetRequest().isEmpty()) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final List<WidgetCalculatorResponse> responses = new ArrayList<>();
        // Held in an array so the anonymous callbacks can change it, since captured locals must be
        // effectively final; with three saved requests it starts at 3, and two replies plus one
        // failure bring it to 0.
        final int[] pending = {model.getWidgetRequest().size()};
        for (final WidgetCalculatorRequest request : model.getWidgetRequest()) {
            Constants.getUserInterface().getWidgetCalculator(request).enqueue(new Callback<WidgetCalculatorResponse>() {
                @Override
                public void onResponse(Call<WidgetCalculatorResponse> call, Response<WidgetCalculatorResponse> response) {
                    // Country code and currency name come from the request, the rest from the
                    // reply. Rows follow the order the replies arrive in.
                    WidgetCalculatorResponse rateCalc = response.body();
                    if (rateCalc != null) {
                        rateCalc.setCountryCode(request.getReceiverCountryCode());
                        rateCalc.setCurrencyName(request.getCurrencyName());
                        responses.add(rateCalc);
                        // Each instance gets the whole list, so after the second reply every
                        // widget shows rows 0 and 1.
                        for (int appWidgetId : ids) {
                            AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, draw(context, prefs, appWidgetId, responses));
                        }
                    }
                    // Counted even when the body is null, as with a non-2xx reply, so a bad answer
                    // does not keep the service alive.
                    finished();
                }

                @Override
                public void onFailure(Call<WidgetCalculatorResponse> call, Throwable t) {
                    finished();
                }

                private void finished() {
                    // Pre-decrement, so stopSelf runs once, on the callback that takes the count
                    // to exactly zero.
                    if (--pending[0] == 0) {
                        stopSelf(startId);
                    }
                }
            });
        }
        // Not restarted if the process is killed; the next refresh broadcast starts it again.
        return START_NOT_STICKY;
    }

    /**
     * Builds widget_screen with up to three rate rows, the saved background and text theme, and
     * the open-app, settings and refresh buttons.
     */
    private RemoteViews draw(Context context, SharedPreferences prefs, int appWidgetId, List<WidgetCalculatorResponse> responses) {
        RemoteViews updateView = new RemoteViews(context.getPackageName(), R.layout.widget_screen);
        updateView.setOnClickPendingIntent(R.id.openApp, PendingIntent.getActivity(context, 0, new Intent(context, SplashActivity.class), 0));
        Intent configIntent = new Intent(context, AppWidgetConfig.class);
        configIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // Using appWidgetId as the request code keeps one config PendingIntent per widget, since
        // intents differing only in extras would otherwise share one; openApp is the same for all
        // and uses 0.
        updateView.setOnClickPendingIntent(R.id.openConfig, PendingIntent.getActivity(context, appWidgetId, configIntent, 0));
        // Refresh goes through the same receiver that the widget's alarm fires, which starts this
        // service again.
        updateView.setOnClickPendingIntent(R.id.refreshWidget, PendingIntent.getBroadcast(context, 0,
                new Intent(context, ResponseBroadcastReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT));

        // The "prefs" key holds the saved background colour, white when none was saved.
        updateView.setInt(R.id.widgetBackground, "setBackgroundColor", prefs.getInt("prefs", Color.WHITE));
        // Only a trimmed, case-insensitive "Dark" gives white text and lines; anything else black.
        String color = prefs.getString("TextColor", "");
        int textColor = color.trim().equalsIgnoreCase("Dark") ? Color.WHITE : Color.BLACK;
        for (int id : TEXTS) {
            updateView.setInt(id, "setTextColor", textColor);
        }
        for (int id : LINES) {
            updateView.setInt(id, "setBackgroundColor", textColor);
        }
        // The empty view shows the raw theme string, untrimmed.
        updateView.setTextViewText(R.id.example_widget_empty_view, color);

        // Always three rows: row i takes the i-th reply when there is one, otherwise its type and
        // flag are hidden and its texts cleared; with two replies, row 2 is hidden.
        for (int row = 0; row < 3; row++) {
            if (row < responses.size()) {
                WidgetCalculatorResponse rate = responses.get(row);
                updateView.setViewVisibility(ROW_TYPE[row], View.VISIBLE);
                updateView.setTextViewText(ROW_TYPE[row], rate.getTransferType());
                updateView.setTextViewText(ROW_CURRENCY[row], rate.getTargetCurrency());
                updateView.setTextViewText(ROW_RATE[row], rate.getTransferCurrency());
                updateView.setTextViewText(ROW_NAME[row], rate.getCurrencyName());
                updateView.setViewVisibility(ROW_FLAG[row], View.VISIBLE);
                // For example, a country code "Ivory Coast" loads "ivory-coast.png".
                try {
                    // Flag asset: the country code lowercased, spaces and dots as hyphens, ".png".
                    updateView.setImageViewBitmap(ROW_FLAG[row], Constants.getCroppedBitmap(Constants.getBitmapFromAssetByCountryCode(context,
                            rate.getCountryCode().toLowerCase().replace(" ", "-").replace(".", "-") + ".png")));
                } catch (Exception e) {
                    // A missing asset or null country code only leaves the flag without a bitmap;
                    // the row's texts are already set.
                    e.printStackTrace();
                }
            } else {
                updateView.setViewVisibility(ROW_TYPE[row], View.GONE);
                updateView.setTextViewText(ROW_CURRENCY[row], "");
                updateView.setTextViewText(ROW_RATE[row], "");
                updateView.setTextViewText(ROW_NAME[row], "");
                updateView.setViewVisibility(ROW_FLAG[row], View.GONE);
            }
        }
        // The second separator shows from one row on, the third from two rows on.
        updateView.setViewVisibility(R.id.line2, View.VISIBLE);
        // With one reply line3 is gone; with two or three it shows.
        updateView.setViewVisibility(R.id.line3, responses.size() >= 2 ? View.VISIBLE : View.GONE);

        // Device time in the default locale at the moment of this redraw, which is when the latest
        // reply arrived, not when the requests were sent.
        updateView.setTextViewText(R.id.UpdatedDateTime, "Updated: " + new SimpleDateFormat("dd/MM/yy HH:mm", Locale.getDefault()).format(new Date()));
        return updateView;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound: returning null refuses every bind.
        return null;
    }
}
