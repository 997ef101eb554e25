/*
 * Refreshes the home-screen rate widget as a scheduled background job. When a network is up it
 * reads the saved request list from shared preferences, fires one rate call per entry after a
 * two-second delay, and redraws every placed widget instance from the replies gathered so far. A
 * one-element counter shared by the callbacks tracks outstanding calls and reports the job
 * finished when the last reply or failure arrives. Successful replies accumulate in a list shared
 * by all callbacks, and each reply triggers a full redraw of up to three rows, colours read from
 * the same preferences, click actions and an update time. On API 23 and above the next run is
 * queued through WidgetAutoRefresh before any reply returns.
 */
package com.zenvero.canvas.Widget;

import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import java.text.SimpleDateFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.zenvero.canvas.R;
import com.zenvero.canvas.ui.activities.SplashActivity;
import com.zenvero.canvas.utils.Constants;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs as a JobService, so the system calls onStartJob on the app's main thread and expects
 * jobFinished once the background work ends; WidgetAutoRefresh schedules it under job id 123.
 */
public class SheduleWidget extends JobService {

    /**
     * Returning true tells the scheduler the work goes on after this method returns, as it does
     * while requests are out. The last of their callbacks finishes the job.
     */
    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        // The application context outlives this service instance and is captured by the delayed
        // runnables and callbacks below.
        Context context = this.getApplicationContext();
        // Counts calls still outstanding; a one-element array lets the anonymous callbacks
        // decrement it, which a captured local int could not allow.
        final int[] pending = {0};
        // Any exception in the setup below is swallowed; the job reports whether requests are out.
        try {
            ConnectivityManager cm =
                    (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            boolean isConnected = false;
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // No active network counts as offline and leads to the toast branch.
            isConnected = activeNetwork != null &&
                    activeNetwork.isConnected();

            if (isConnected) {
                // Mode 0 is MODE_PRIVATE; the same store holds the saved request list, the text
                // colour choice and the background colour.
                SharedPreferences prefs = context.getSharedPreferences(AppWidgetConfig.WidgetSDB, 0);
                // Shared by every callback of this run: replies with a body are appended in the
                // order they arrive, not the order of the requests, so if the second request
                // answers first it fills row 1.
                final List<WidgetCalculatorResponse> widgetCalculatorResponses = new ArrayList<>();
                WidgetAddModel mWidgetList = new WidgetAddModel();
                Gson gson = new Gson();
                // With no saved refreshData the default empty string makes Gson return null, so no
                // calls are made, pending stays 0 and the job reports itself done at once.
                mWidgetList = gson.fromJson(prefs.getString("refreshData", ""), WidgetAddModel.class);

                if (mWidgetList != null) {
                    // The counter starts at the full list size so that only the last of all
                    // replies or failures brings it to 0; an empty list leaves it 0, and a missing
                    // list throws here and the outer catch ends the job with false.
                    pending[0] = mWidgetList.getWidgetRequest().size();
                    // The handler is bound to the looper of the calling thread, the main thread
                    // for a JobService, so the delayed runnables run there.
                    Handler handler = new Handler();
                    for (final WidgetCalculatorRequest request : mWidgetList.getWidgetRequest()) {


                        // Every request is posted with the same 2000 ms delay, so all calls start
                        // together about two seconds after the job starts, not two seconds apart.
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                // Retrofit on Android delivers enqueue callbacks on the main
                                // thread, the same thread as the handler, so the counter and the
                                // shared list are only touched from one thread.
                                Constants.getUserInterface().getWidgetCalculator(request).enqueue(new Callback<WidgetCalculatorResponse>() {
                                    @Override
                                    public void onResponse(Call<WidgetCalculatorResponse> call, Response<WidgetCalculatorResponse> response) {
                                        // The job is marked finished, without a retry, as soon as
                                        // the last outstanding reply arrives, before this reply's
                                        // own redraw below runs.
                                        if (--pending[0] == 0) {
                                            jobFinished(jobParameters, false);
                                        }

                                        WidgetCalculatorResponse rateCalc = new WidgetCalculatorResponse();
                                        // A null body, as on a non-2xx status, adds nothing but
                                        // still falls through to a redraw from earlier replies.
                                        if (response.body() != null) {
                                            rateCalc.setTargetCountry(response.body().getTargetCountry());
                                            rateCalc.setTargetCurrency(response.body().getTargetCurrency());
                                            rateCalc.setTransferCurrency(response.body().getTransferCurrency());
                                            rateCalc.setTransferType(response.body().getTransferType());
                                            // Country code and currency name come from the
                                            // matching request, not the reply, since each callback
                                            // closes over its own request.
                                            rateCalc.setCountryCode(request.getReceiverCountryCode());
                                            rateCalc.setCurrencyName(request.getCurrencyName());

                                            widgetCalculatorResponses.add(rateCalc);
                                        }
                                        // No widget is touched until at least one reply had a
                                        // body, so a run where every call fails leaves the old
                                        // content on screen.
                                        if (widgetCalculatorResponses.size() > 0) {

                                            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                                            // Every placed instance of the provider gets the same
                                            // rows; with none placed the loop does nothing.
                                            int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(context, AppWidgetProvider.class));

                                            for (int appWidgetId : ids) {
                                                Intent intent = new Intent(context, SplashActivity.class);
                                                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

                                                // The open-app intent uses request code 0 and flags 0.
                                                Intent configIntent = new Intent(context, AppWidgetConfig.class);
                                                configIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                                                // The widget id as request code keeps each
                                                // instance's PendingIntent distinct: PendingIntent
                                                // identity ignores extras, so with a shared code
                                                // FLAG_UPDATE_CURRENT would overwrite the id extra
                                                // and every instance would open the configuration
                                                // for the last id written.
                                                PendingIntent configPendingIntent = PendingIntent.getActivity(
                                                        context,
                                                        appWidgetId,
                                                        configIntent,
                                                        PendingIntent.FLAG_UPDATE_CURRENT);

                                                // Broadcast back to the provider with ACTION_REFRESH
                                                // and this instance's id; it becomes the template
                                                // for item clicks further down.
                                                Intent refreshIntent = new Intent(context, AppWidgetProvider.class);
                                                refreshIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                                                refreshIntent.setAction(AppWidgetProvider.ACTION_REFRESH);
                                                PendingIntent actionPendingIntent = PendingIntent.getBroadcast(context, 0, refreshIntent, 0);

                                                // A fresh RemoteViews each time: updateAppWidget
                                                // replaces the whole previous set, so every colour,
                                                // text and visibility wanted must be set again here.
                                                RemoteViews updateView = new RemoteViews(context.getPackageName(), R.layout.widget_screen);
                                                updateView.setOnClickPendingIntent(R.id.openApp, pendingIntent);

                                                updateView.setOnClickPendingIntent(R.id.openConfig, configPendingIntent);

                                                // A missing TextColor reads as the empty string,
                                                // which selects the black-text branch.
                                                String color = prefs.getString("TextColor", "");
                                                // The background colour is an int stored under the
                                                // key prefs, white when absent.
                                                updateView.setInt(R.id.widgetBackground, "setBackgroundColor", prefs.getInt("prefs", Color.WHITE));

                                                // Only the value Dark, ignoring case and surrounding
                                                // spaces, selects white text and white divider
                                                // lines; any other value gives black.
                                                if (color.trim().equalsIgnoreCase("Dark")) {
                                                    updateView.setInt(R.id.transferType, "setTextColor", Color.WHITE);
                                                    updateView.setInt(R.id.transferType2, "setTextColor", Color.WHITE);
                                                    updateView.setInt(R.id.transferType3, "setTextColor", Color.WHITE);

                                                    updateView.setInt(R.id.currencyType, "setTextColor", Color.WHITE);
                                                    updateView.setInt(R.id.currencyType2, "setTextColor", Color.WHITE);
                                                    updateView.setInt(R.id.currencyType3, "setTextColor", Color.WHITE);

                                                    updateView.setInt(R.id.rate, "setTextColor", Color.WHITE);
                                                    updateView.setInt(R.id.rate2, "setTextColor", Color.WHITE);
                                                    updateView.setInt(R.id.rate3, "setTextColor", Color.WHITE);

                                                    updateView.setInt(R.id.UpdatedDateTime, "setTextColor", Color.WHITE);

                                                    updateView.setInt(R.id.currencyName, "setTextColor", Color.WHITE);
                                                    updateView.setInt(R.id.currencyName2, "setTextColor", Color.WHITE);
                                                    updateView.setInt(R.id.currencyName3, "setTextColor", Color.WHITE);

                                                    updateView.setInt(R.id.kwd, "setTextColor", Color.WHITE);

                                                    // The divider lines are coloured through their
                                                    // background so they match the text colour.
                                                    updateView.setInt(R.id.line, "setBackgroundColor", Color.WHITE);
                                                    updateView.setInt(R.id.line2, "setBackgroundColor", Color.WHITE);
                                                    updateView.setInt(R.id.line3, "setBackgroundColor", Color.WHITE);

                                                    updateView.setInt(R.id.baseCurrency, "setTextColor", Color.WHITE);
                                                    updateView.setInt(R.id.rateConverterHeader, "setTextColor", Color.WHITE);

                                                } else {
                                                    updateView.setInt(R.id.transferType, "setTextColor", Color.BLACK);
                                                    updateView.setInt(R.id.transferType2, "setTextColor", Color.BLACK);
                                                    updateView.setInt(R.id.transferType3, "setTextColor", Color.BLACK);

                                                    updateView.setInt(R.id.currencyType, "setTextColor", Color.BLACK);
                                                    updateView.setInt(R.id.currencyType2, "setTextColor", Color.BLACK);
                                                    updateView.setInt(R.id.currencyType3, "setTextColor", Color.BLACK);

                                                    updateView.setInt(R.id.rate, "setTextColor", Color.BLACK);
                                                    updateView.setInt(R.id.rate2, "setTextColor", Color.BLACK);
                                                    updateView.setInt(R.id.rate3, "setTextColor", Color.BLACK);

                                                    updateView.setInt(R.id.UpdatedDateTime, "setTextColor", Color.BLACK);

                                                    updateView.setInt(R.id.currencyName, "setTextColor", Color.BLACK);
                                                    updateView.setInt(R.id.currencyName2, "setTextColor", Color.BLACK);
                                                    updateView.setInt(R.id.currencyName3, "setTextColor", Color.BLACK);

                                                    updateView.setInt(R.id.kwd, "setTextColor", Color.BLACK);

                                                    updateView.setInt(R.id.line, "setBackgroundColor", Color.BLACK);
                                                    updateView.setInt(R.id.line2, "setBackgroundColor", Color.BLACK);
                                                    updateView.setInt(R.id.line3, "setBackgroundColor", Color.BLACK);

                                                    updateView.setInt(R.id.baseCurrency, "setTextColor", Color.BLACK);
                                                    updateView.setInt(R.id.rateConverterHeader, "setTextColor", Color.BLACK);
                                                }

                                                // The raw TextColor value, possibly empty, is
                                                // written as the text of the empty view.
                                                updateView.setTextViewText(R.id.example_widget_empty_view, color);

                                                if (widgetCalculatorResponses.size() == 0) {
                                                    updateView.setTextViewText(R.id.transferType, "");
                                                    updateView.setTextViewText(R.id.currencyType, "");
                                                    updateView.setTextViewText(R.id.rate, "");
                                                    updateView.setViewVisibility(R.id.iv_country_name, View.GONE);

                                                    updateView.setTextViewText(R.id.transferType2, "");
                                                    updateView.setTextViewText(R.id.currencyType2, "");
                                                    updateView.setTextViewText(R.id.rate2, "");
                                                    updateView.setViewVisibility(R.id.iv_country_name2, View.GONE);

                                                    updateView.setTextViewText(R.id.transferType3, "");
                                                    updateView.setTextViewText(R.id.currencyType3, "");
                                                    updateView.setTextViewText(R.id.rate3, "");
                                                    updateView.setViewVisibility(R.id.iv_country_name3, View.GONE);

                                                    updateView.setViewVisibility(R.id.line2, View.GONE);
                                                    updateView.setViewVisibility(R.id.line3, View.GONE);

                                                } else if (widgetCalculatorResponses.size() == 1) {
                                                    // One reply fills row 1 only: transfer type, target
                                                    // currency, transfer currency into the rate view,
                                                    // and currency name, with the flag shown.
                                                    updateView.setTextViewText(R.id.transferType, widgetCalculatorResponses.get(0).getTransferType());
                                                    updateView.setTextViewText(R.id.currencyType, widgetCalculatorResponses.get(0).getTargetCurrency());
                                                    updateView.setTextViewText(R.id.rate, widgetCalculatorResponses.get(0).getTransferCurrency());
                                                    updateView.setTextViewText(R.id.currencyName, widgetCalculatorResponses.get(0).getCurrencyName());
                                                    updateView.setViewVisibility(R.id.iv_country_name, View.VISIBLE);
                                                    try {
                                                        // The asset name is derived from the country code:
                                                        // lower-cased, spaces and dots each turned into
                                                        // hyphens, plus .png, so Ab Cd.E becomes
                                                        // ab-cd-e.png. A null code or failed bitmap load is
                                                        // caught, leaving the image view visible but unset
                                                        // by this update.
                                                        updateView.setImageViewBitmap(R.id.iv_country_name, Constants.getCroppedBitmap(Constants.getBitmapFromAssetByCountryCode(context, widgetCalculatorResponses.get(0).getCountryCode().toLowerCase().replace(" ", "-").replace(".", "-") + ".png")));
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                    // Rows 2 and 3 hide their transfer type views and
                                                    // blank their other text; divider 2 stays visible
                                                    // and divider 3 is hidden.
                                                    updateView.setViewVisibility(R.id.transferType2, View.GONE);
                                                    updateView.setTextViewText(R.id.currencyType2, "");
                                                    updateView.setTextViewText(R.id.rate2, "");
                                                    updateView.setViewVisibility(R.id.iv_country_name2, View.GONE);

                                                    updateView.setViewVisibility(R.id.transferType3, View.GONE);
                                                    updateView.setTextViewText(R.id.currencyType3, "");
                                                    updateView.setTextViewText(R.id.rate3, "");
                                                    updateView.setViewVisibility(R.id.iv_country_name3, View.GONE);

                                                    updateView.setViewVisibility(R.id.line2, View.VISIBLE);
                                                    updateView.setViewVisibility(R.id.line3, View.GONE);
                                                }
                                                // Two replies fill rows 1 and 2 in list order and
                                                // hide row 3 and its divider; each flag load can
                                                // fail on its own without stopping the others.
                                                if (widgetCalculatorResponses.size() == 2) {
                                                    updateView.setTextViewText(R.id.transferType, widgetCalculatorResponses.get(0).getTransferType());
                                                    updateView.setTextViewText(R.id.currencyType, widgetCalculatorResponses.get(0).getTargetCurrency());
                                                    updateView.setTextViewText(R.id.rate, widgetCalculatorResponses.get(0).getTransferCurrency());
                                                    updateView.setTextViewText(R.id.currencyName, widgetCalculatorResponses.get(0).getCurrencyName());
                                                    updateView.setViewVisibility(R.id.iv_country_name, View.VISIBLE);
                                                    try {
                                                        updateView.setImageViewBitmap(R.id.iv_country_name, Constants.getCroppedBitmap(Constants.getBitmapFromAssetByCountryCode(context, widgetCalculatorResponses.get(0).getCountryCode().toLowerCase().replace(" ", "-").replace(".", "-") + ".png")));
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                    // Set visible explicitly rather than relying on the
                                                    // layout's default state.
                                                    updateView.setViewVisibility(R.id.transferType2, View.VISIBLE);
                                                    updateView.setTextViewText(R.id.transferType2, widgetCalculatorResponses.get(1).getTransferType());
                                                    updateView.setTextViewText(R.id.currencyType2, widgetCalculatorResponses.get(1).getTargetCurrency());
                                                    updateView.setTextViewText(R.id.rate2, widgetCalculatorResponses.get(1).getTransferCurrency());
                                                    updateView.setTextViewText(R.id.currencyName2, widgetCalculatorResponses.get(1).getCurrencyName());
                                                    updateView.setViewVisibility(R.id.iv_country_name2, View.VISIBLE);
                                                    try {
                                                        updateView.setImageViewBitmap(R.id.iv_country_name2, Constants.getCroppedBitmap(Constants.getBitmapFromAssetByCountryCode(context, widgetCalculatorResponses.get(1).getCountryCode().toLowerCase().replace(" ", "-").replace(".", "-") + ".png")));
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                    updateView.setViewVisibility(R.id.transferType3, View.GONE);
                                                    updateView.setTextViewText(R.id.currencyType3, "");
                                                    updateView.setTextViewText(R.id.rate3, "");
                                                    updateView.setViewVisibility(R.id.iv_country_name3, View.GONE);

                                                    updateView.setViewVisibility(R.id.line2, View.VISIBLE);
                                                    updateView.setViewVisibility(R.id.line3, View.GONE);
                                                }
                                                // Three replies fill all rows and show both
                                                // dividers; with more than three none of the row
                                                // branches runs, so only colours, clicks and the
                                                // time are set.
                                                if (widgetCalculatorResponses.size() == 3) {
                                                    updateView.setTextViewText(R.id.transferType, widgetCalculatorResponses.get(0).getTransferType());
                                                    updateView.setTextViewText(R.id.currencyType, widgetCalculatorResponses.get(0).getTargetCurrency());
                                                    updateView.setTextViewText(R.id.rate, widgetCalculatorResponses.get(0).getTransferCurrency());
                                                    updateView.setTextViewText(R.id.currencyName, widgetCalculatorResponses.get(0).getCurrencyName());
                                                    updateView.setViewVisibility(R.id.iv_country_name, View.VISIBLE);
                                                    try {
                                                        updateView.setImageViewBitmap(R.id.iv_country_name, Constants.getCroppedBitmap(Constants.getBitmapFromAssetByCountryCode(context, widgetCalculatorResponses.get(0).getCountryCode().toLowerCase().replace(" ", "-").replace(".", "-") + ".png")));
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                    updateView.setViewVisibility(R.id.transferType2, View.VISIBLE);
                                                    updateView.setTextViewText(R.id.transferType2, widgetCalculatorResponses.get(1).getTransferType());
                                                    updateView.setTextViewText(R.id.currencyType2, widgetCalculatorResponses.get(1).getTargetCurrency());
                                                    updateView.setTextViewText(R.id.rate2, widgetCalculatorResponses.get(1).getTransferCurrency());
                                                    updateView.setTextViewText(R.id.currencyName2, widgetCalculatorResponses.get(1).getCurrencyName());
                                                    updateView.setViewVisibility(R.id.iv_country_name2, View.VISIBLE);
                                                    try {
                                                        updateView.setImageViewBitmap(R.id.iv_country_name2, Constants.getCroppedBitmap(Constants.getBitmapFromAssetByCountryCode(context, widgetCalculatorResponses.get(1).getCountryCode().toLowerCase().replace(" ", "-").replace(".", "-") + ".png")));
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    updateView.setViewVisibility(R.id.transferType3, View.VISIBLE);
                                                    updateView.setTextViewText(R.id.transferType3, widgetCalculatorResponses.get(2).getTransferType());
                                                    updateView.setTextViewText(R.id.currencyType3, widgetCalculatorResponses.get(2).getTargetCurrency());
                                                    updateView.setTextViewText(R.id.rate3, widgetCalculatorResponses.get(2).getTransferCurrency());
                                                    updateView.setTextViewText(R.id.currencyName3, widgetCalculatorResponses.get(2).getCurrencyName());
                                                    updateView.setViewVisibility(R.id.iv_country_name3, View.VISIBLE);
                                                    try {
                                                        updateView.setImageViewBitmap(R.id.iv_country_name3, Constants.getCroppedBitmap(Constants.getBitmapFromAssetByCountryCode(context, widgetCalculatorResponses.get(2).getCountryCode().toLowerCase().replace(" ", "-").replace(".", "-") + ".png")));
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    updateView.setViewVisibility(R.id.line2, View.VISIBLE);
                                                    updateView.setViewVisibility(R.id.line3, View.VISIBLE);
                                                }

                                                // The refresh button sends ACTION_APPWIDGET_UPDATE
                                                // to the provider with no widget id extra;
                                                // FLAG_UPDATE_CURRENT lets repeated calls reuse one
                                                // PendingIntent.
                                                Intent updateIntent = new Intent(context, AppWidgetProvider.class);
                                                updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                                                PendingIntent updatePendingIntent = PendingIntent.getBroadcast(context, 0, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                                updateView.setOnClickPendingIntent(R.id.refreshWidget, updatePendingIntent);
                                               /* widget item click pending Intent */
                                                updateView.setPendingIntentTemplate(R.id.example_widget_empty_view, actionPendingIntent);
                                                // Stamped when this reply is drawn, as two-digit
                                                // day, month and year and 24-hour time in the device
                                                // locale, so each later reply moves the shown time
                                                // forward.
                                                String dateTime = "Updated: " + new SimpleDateFormat("dd/MM/yy HH:mm", Locale.getDefault()).format(new Date());
                                                updateView.setTextViewText(R.id.UpdatedDateTime, dateTime);

                                                // Updates this instance only.
                                                appWidgetManager.updateAppWidget(appWidgetId, updateView);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<WidgetCalculatorResponse> call, Throwable t) {
                                        // A failure counts as done just like a reply, so the job
                                        // still ends when every call fails; nothing is redrawn for
                                        // it.
                                        if (--pending[0] == 0) {
                                            jobFinished(jobParameters, false);
                                        }

                                    }
                                });
                            }
                        }, 2000);

                    }

                }

                // Whenever online, the next run is queued right after any calls are posted and
                // before replies arrive, and only on API 23 and above; on older versions no new
                // job is scheduled here.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    WidgetAutoRefresh.scheduleJob(getApplicationContext());
                }
            } else {
                // Offline runs show a toast, make no calls and queue no next run here; pending
                // stays 0.
                Toast.makeText(context, "There is no internet connection available. Please enable to access features", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {

        }

        // True only when calls are outstanding, which keeps the job alive until the callbacks call
        // jobFinished; false ends it now, as when offline, with no saved list or after an error
        // above.
        return pending[0] > 0;
    }


    @Override
    public boolean onStopJob(JobParameters params) {

        // Returning true asks the scheduler to retry the job when it is stopped early; calls
        // already enqueued are not cancelled here.
        return true;
    }
}
