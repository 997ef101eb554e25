/*
 * Refreshes a home-screen widget that shows up to three transfer rate rows fetched from a remote
 * calculator service. System update broadcasts and the widget's own refresh button both end in
 * UpdateWidget. UpdateWidget reads saved request data from shared preferences, posts one delayed
 * network call per saved request, and collects successful replies in a list that all those
 * callbacks share. Each reply that arrives rebuilds the views for every instance of this widget
 * from the whole list so far, so the display grows row by row as replies come in. Colors come from
 * the same preferences, and each instance gets tap targets to open the app, to open its
 * configuration screen and to reload.
 */
package com.zenvero.canvas.Widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import java.text.SimpleDateFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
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
 * Implementation of App Widget functionality.
 */
public class AppWidgetProvider extends android.appwidget.AppWidgetProvider {

    /**
     * Action this provider sets on a broadcast it sends to itself; that broadcast becomes the
     * pending-intent template for example_widget_empty_view.
     */
    public static final String ACTION_REFRESH = "actionRefresh";


    /**
     * The base class calls this when the system asks for an update. The given ids are not passed
     * on, because UpdateWidget looks up every instance of this provider itself and redraws them
     * all.
     */
    @Override
    public void onUpdate(final Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        UpdateWidget(context);
    }

    /**
     * Decides from the widget's size options whether the open-app view is shown. Only the maximum
     * height counts: above 100 the view is visible, otherwise it is removed from the layout, so a
     * max height of 120 shows it and 100 hides it. It changes only the passed RemoteViews, so the
     * caller must still push them to the manager.
     */
    private void resizeWidget(Bundle newOptions, RemoteViews remoteViews) {
        int minWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
        int maxWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
        int minHeight = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
        int maxHeight = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);


                if (maxHeight > 100) {
                    remoteViews.setViewVisibility(R.id.openApp, View.VISIBLE);
                } else {
                    remoteViews.setViewVisibility(R.id.openApp, View.GONE);
                }

    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {

    }

    @Override
    public void onEnabled(Context context) {
    }

    @Override
    public void onDisabled(Context context) {

    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {

    }

    /**
     * Routes broadcasts before handing them to the base class, which dispatches the standard
     * widget actions to the callbacks above.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_REFRESH.equals(intent.getAction())) {
            int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        }

        // Update broadcasts, including the one the refresh button sends, start a full reload here
        // directly.
        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())) {
            UpdateWidget(context);
        }
        // Runs for every broadcast, so the base class still dispatches enable, disable, delete and
        // option-change events.
        super.onReceive(context, intent);
    }

    /**
     * The whole reload runs only when a network is connected; otherwise a toast is shown and the
     * widgets keep their current views. Any exception thrown while preparing and posting the
     * requests is caught and dropped, which leaves the widgets unchanged.
     */
    private void UpdateWidget(final Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null active network, as on a device with no connection, counts as offline.
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

            if (isConnected) {
                // Preference file named by the configuration screen's constant. It holds the saved
                // requests under refreshData, the text color choice under TextColor and the
                // background color under prefs.
                final SharedPreferences sharedPreference = context.getSharedPreferences(AppWidgetConfig.WidgetSDB, Context.MODE_PRIVATE);
                // Every callback below shares this list, and each successful reply appends to it
                // in the order replies arrive, not the order of the saved requests. A new list is
                // made on every reload, so rows from an earlier reload don't carry over.
                final List<WidgetCalculatorResponse> response = new ArrayList<>();
                WidgetAddModel model = new WidgetAddModel();
                // Gson returns null for the empty default string, so with nothing saved under
                // refreshData the reload stops at the null check below.
                model = new Gson().fromJson(sharedPreference.getString("refreshData", ""), WidgetAddModel.class);

                if (model != null) {
                    // Bound to the looper of the calling thread, which for a broadcast receiver is
                    // the main thread, so the posted runnables run there.
                    Handler handler = new Handler();
                    // Each saved request gets its own runnable with the same 2000 ms delay. All
                    // calls therefore start about two seconds after the reload and overlap, rather
                    // than being spaced apart.
                    for ( final WidgetCalculatorRequest request : model.getWidgetRequest()) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Asynchronous call. The captured request supplies the country
                                // code and currency name, which are copied onto each row below.
                                Constants.getUserInterface().getWidgetCalculator(request).enqueue(new Callback<WidgetCalculatorResponse>() {
                                    @Override
                                    public void onResponse(Call<WidgetCalculatorResponse> call, Response<WidgetCalculatorResponse> calculatorResponse) {
                                        // A fresh object copies four fields from the body and
                                        // takes the country code and currency name from the
                                        // request, so each row keeps the flag and name of the
                                        // request that produced it. A reply with no body, such as
                                        // one with a non-2xx HTTP status, adds no row.
                                        WidgetCalculatorResponse widgetResponse = new WidgetCalculatorResponse();
                                        if (calculatorResponse.body()!=null) {
                                            widgetResponse.setTargetCountry(calculatorResponse.body().getTargetCountry());
                                            widgetResponse.setTargetCurrency(calculatorResponse.body().getTargetCurrency());
                                            widgetResponse.setTransferCurrency(calculatorResponse.body().getTransferCurrency());
                                            widgetResponse.setTransferType(calculatorResponse.body().getTransferType());
                                            widgetResponse.setCountryCode(request.getReceiverCountryCode());
                                            widgetResponse.setCurrencyName(request.getCurrencyName());
                                            response.add(widgetResponse);
                                        }
                                        // Drawing happens on every reply once the list is
                                        // non-empty, not once at the end. With three requests the
                                        // widgets are drawn with one row, then two, then three.
                                        if (response.size()>0) {
                                            AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
                                            // Looks up every placed instance of this provider, so
                                            // all copies show the same rows.
                                            int[] appWidgetIds = widgetManager.getAppWidgetIds(new ComponentName(context, AppWidgetProvider.class));
                                            for (int widgetId : appWidgetIds) {
                                                Intent openApp = new Intent(context, SplashActivity.class);
                                                // Uses request code 0 and no flags, so every
                                                // instance shares one open-app pending intent; the
                                                // intent carries no per-widget extras.
                                                PendingIntent openAppPendingIntent = PendingIntent
                                                        .getActivity(context, 0, openApp, 0);


                                                Intent configIntent = new Intent(context, AppWidgetConfig.class);
                                                configIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
                                                // The widget id doubles as the request code, so each
                                                // instance keeps its own pending intent. Extras
                                                // alone don't make two pending intents distinct, and
                                                // FLAG_UPDATE_CURRENT writes the current id into an
                                                // existing one.
                                                PendingIntent configPendingIntent = PendingIntent.getActivity(context, widgetId, configIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                                                // Targets this provider with ACTION_REFRESH;
                                                // onReceive reads the widget id from it.
                                                Intent intent = new Intent(context, AppWidgetProvider.class);
                                                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
                                                intent.setAction(ACTION_REFRESH);
                                                PendingIntent actionPendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

                                                // A new RemoteViews is built for each instance on
                                                // each reply, and updateAppWidget replaces the whole
                                                // layout with it, so nothing set on earlier draws
                                                // carries over.
                                                RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_screen);


                                                // Tapping openApp launches SplashActivity; tapping
                                                // openConfig opens the configuration activity for
                                                // this instance with its widget id.
                                                rv.setOnClickPendingIntent(R.id.openApp, openAppPendingIntent);

                                                rv.setOnClickPendingIntent(R.id.openConfig, configPendingIntent);


                                                // Set color
                                                String TextColorItem = sharedPreference.getString("TextColor", "");

                                                // The background color is stored as an int under
                                                // prefs and defaults to white when none is saved.
                                                rv.setInt(R.id.widgetBackground, "setBackgroundColor", sharedPreference.getInt("prefs", Color.WHITE));

                                                // Text and divider color follow TextColor. "Dark" in
                                                // any case and with surrounding spaces, e.g. " dark
                                                // ", gives white text and dividers. Anything else,
                                                // including a missing value, gives black.
                                                if (TextColorItem.trim().equalsIgnoreCase("Dark")) {

                                                    // Main item
                                                    rv.setInt(R.id.transferType, "setTextColor", Color.WHITE);
                                                    rv.setInt(R.id.transferType2, "setTextColor", Color.WHITE);
                                                    rv.setInt(R.id.transferType3, "setTextColor", Color.WHITE);

                                                    rv.setInt(R.id.currencyType, "setTextColor", Color.WHITE);
                                                    rv.setInt(R.id.currencyType2, "setTextColor", Color.WHITE);
                                                    rv.setInt(R.id.currencyType3, "setTextColor", Color.WHITE);

                                                    rv.setInt(R.id.rate, "setTextColor", Color.WHITE);
                                                    rv.setInt(R.id.rate2, "setTextColor", Color.WHITE);
                                                    rv.setInt(R.id.rate3, "setTextColor", Color.WHITE);

                                                    rv.setInt(R.id.UpdatedDateTime, "setTextColor", Color.WHITE);
                                                    rv.setInt(R.id.currencyName, "setTextColor", Color.WHITE);
                                                    rv.setInt(R.id.currencyName2, "setTextColor", Color.WHITE);
                                                    rv.setInt(R.id.currencyName3, "setTextColor", Color.WHITE);

                                                    rv.setInt(R.id.kwd, "setTextColor", Color.WHITE);

                                                    //line
                                                    rv.setInt(R.id.line, "setBackgroundColor", Color.WHITE);
                                                    rv.setInt(R.id.line2, "setBackgroundColor", Color.WHITE);
                                                    rv.setInt(R.id.line3, "setBackgroundColor", Color.WHITE);

                                                    // header
                                                    rv.setInt(R.id.baseCurrency, "setTextColor", Color.WHITE);
                                                    rv.setInt(R.id.rateConverterHeader, "setTextColor", Color.WHITE);

                                                } else {

                                                    // Main item
                                                    rv.setInt(R.id.transferType, "setTextColor", Color.BLACK);
                                                    rv.setInt(R.id.transferType2, "setTextColor", Color.BLACK);
                                                    rv.setInt(R.id.transferType3, "setTextColor", Color.BLACK);

                                                    rv.setInt(R.id.currencyType, "setTextColor", Color.BLACK);
                                                    rv.setInt(R.id.currencyType2, "setTextColor", Color.BLACK);
                                                    rv.setInt(R.id.currencyType3, "setTextColor", Color.BLACK);

                                                    rv.setInt(R.id.rate, "setTextColor", Color.BLACK);
                                                    rv.setInt(R.id.rate2, "setTextColor", Color.BLACK);
                                                    rv.setInt(R.id.rate3, "setTextColor", Color.BLACK);

                                                    rv.setInt(R.id.UpdatedDateTime, "setTextColor", Color.BLACK);
                                                    rv.setInt(R.id.currencyName, "setTextColor", Color.BLACK);
                                                    rv.setInt(R.id.currencyName2, "setTextColor", Color.BLACK);
                                                    rv.setInt(R.id.currencyName3, "setTextColor", Color.BLACK);

                                                    rv.setInt(R.id.kwd, "setTextColor", Color.BLACK);

                                                    //line
                                                    rv.setInt(R.id.line, "setBackgroundColor", Color.BLACK);
                                                    rv.setInt(R.id.line2, "setBackgroundColor", Color.BLACK);
                                                    rv.setInt(R.id.line3, "setBackgroundColor", Color.BLACK);

                                                    // header
                                                    rv.setInt(R.id.baseCurrency, "setTextColor", Color.BLACK);
                                                    rv.setInt(R.id.rateConverterHeader, "setTextColor", Color.BLACK);
                                                }

                                                // The stored text color choice is also written into
                                                // example_widget_empty_view as its text.
                                                rv.setTextViewText(R.id.example_widget_empty_view, TextColorItem);
                                                if (response.size() == 0) {

                                                    rv.setTextViewText(R.id.transferType, "");
                                                    rv.setTextViewText(R.id.currencyType, "");
                                                    rv.setTextViewText(R.id.rate, "");
                                                    rv.setViewVisibility(R.id.iv_country_name, View.GONE);

                                                    rv.setTextViewText(R.id.transferType2, "");
                                                    rv.setTextViewText(R.id.currencyType2, "");
                                                    rv.setTextViewText(R.id.rate2, "");
                                                    rv.setViewVisibility(R.id.iv_country_name2, View.GONE);
                                                    rv.setViewVisibility(R.id.line2, View.GONE);
                                                    rv.setViewVisibility(R.id.line3, View.GONE);

                                                    rv.setTextViewText(R.id.transferType3, "");
                                                    rv.setTextViewText(R.id.currencyType3, "");
                                                    rv.setTextViewText(R.id.rate3, "");
                                                    rv.setViewVisibility(R.id.iv_country_name3, View.GONE);

                                                } else if (response.size() == 1) {


                                                    // One reply fills only row one, and the rate view
                                                    // shows the reply's transfer currency field.
                                                    rv.setTextViewText(R.id.transferType, response.get(0).getTransferType());
                                                    rv.setTextViewText(R.id.currencyType, response.get(0).getTargetCurrency());
                                                    rv.setTextViewText(R.id.rate, response.get(0).getTransferCurrency());
                                                    rv.setTextViewText(R.id.currencyName, response.get(0).getCurrencyName());
                                                    rv.setViewVisibility(R.id.iv_country_name, View.VISIBLE);

                                                    try {

                                                        // The flag file name comes from the country code,
                                                        // lowercased with spaces and dots turned into
                                                        // hyphens, so "Ab Cd.E" becomes "ab-cd-e.png". A
                                                        // failure while loading or cropping the asset, or a
                                                        // null code, is caught, so the row still shows its
                                                        // text without a flag.
                                                        rv.setImageViewBitmap(R.id.iv_country_name, Constants.getCroppedBitmap(Constants.getBitmapFromAssetByCountryCode(context, response.get(0).getCountryCode().toLowerCase().replace(" ", "-").replace(".", "-") + ".png")));

                                                    } catch (Exception ex) {
                                                        ex.printStackTrace();
                                                    }


                                                    // Rows two and three are hidden through their
                                                    // transfer type and flag views, and their currency
                                                    // and rate text is emptied.
                                                    rv.setViewVisibility(R.id.transferType2, View.GONE);
                                                    rv.setTextViewText(R.id.currencyType2, "");
                                                    rv.setTextViewText(R.id.rate2, "");
                                                    rv.setViewVisibility(R.id.iv_country_name2, View.GONE);

                                                    rv.setViewVisibility(R.id.transferType3, View.GONE);
                                                    rv.setTextViewText(R.id.currencyType3, "");
                                                    rv.setTextViewText(R.id.rate3, "");
                                                    rv.setViewVisibility(R.id.iv_country_name3, View.GONE);

                                                    rv.setViewVisibility(R.id.line2, View.VISIBLE);
                                                    rv.setViewVisibility(R.id.line3, View.GONE);
                                                }

                                                // Two replies fill rows one and two and show the
                                                // separator under row two. Row three stays hidden.
                                                if (response.size() == 2) {
                                                    rv.setTextViewText(R.id.transferType, response.get(0).getTransferType());
                                                    rv.setTextViewText(R.id.currencyType, response.get(0).getTargetCurrency());
                                                    rv.setTextViewText(R.id.rate, response.get(0).getTransferCurrency());
                                                    rv.setTextViewText(R.id.currencyName, response.get(0).getCurrencyName());
                                                    rv.setViewVisibility(R.id.iv_country_name, View.VISIBLE);

                                                    try {

                                                        // Each flag load has its own try, so a failure on
                                                        // row one does not stop row two from being filled.
                                                        rv.setImageViewBitmap(R.id.iv_country_name, Constants.getCroppedBitmap(Constants.getBitmapFromAssetByCountryCode(context, response.get(0).getCountryCode().toLowerCase().replace(" ", "-").replace(".", "-") + ".png")));

                                                    } catch (Exception ex) {
                                                        ex.printStackTrace();
                                                    }

                                                    rv.setViewVisibility(R.id.transferType2, View.VISIBLE);
                                                    rv.setTextViewText(R.id.transferType2, response.get(1).getTransferType());
                                                    rv.setTextViewText(R.id.currencyType2, response.get(1).getTargetCurrency());
                                                    rv.setTextViewText(R.id.rate2, response.get(1).getTransferCurrency());
                                                    rv.setTextViewText(R.id.currencyName2, response.get(1).getCurrencyName());
                                                    rv.setViewVisibility(R.id.iv_country_name2, View.VISIBLE);

                                                    try {

                                                        rv.setImageViewBitmap(R.id.iv_country_name2, Constants.getCroppedBitmap(Constants.getBitmapFromAssetByCountryCode(context, response.get(1).getCountryCode().toLowerCase().replace(" ", "-").replace(".", "-") + ".png")));

                                                    } catch (Exception ex) {
                                                        ex.printStackTrace();
                                                    }

                                                    rv.setViewVisibility(R.id.transferType3, View.GONE);
                                                    rv.setTextViewText(R.id.currencyType3, "");
                                                    rv.setTextViewText(R.id.rate3, "");
                                                    rv.setViewVisibility(R.id.iv_country_name3, View.GONE);

                                                    rv.setViewVisibility(R.id.line2, View.VISIBLE);
                                                    rv.setViewVisibility(R.id.line3, View.GONE);
                                                }

                                                // Three replies fill all rows and show both
                                                // dividers, line2 and line3. More than three replies
                                                // match none of these branches, so that draw sets no
                                                // row text or flag.
                                                if (response.size() == 3) {
                                                    rv.setTextViewText(R.id.transferType, response.get(0).getTransferType());
                                                    rv.setTextViewText(R.id.currencyType, response.get(0).getTargetCurrency());
                                                    rv.setTextViewText(R.id.rate, response.get(0).getTransferCurrency());
                                                    rv.setTextViewText(R.id.currencyName, response.get(0).getCurrencyName());
                                                    rv.setViewVisibility(R.id.iv_country_name, View.VISIBLE);
                                                    try {

                                                        rv.setImageViewBitmap(R.id.iv_country_name, Constants.getCroppedBitmap(Constants.getBitmapFromAssetByCountryCode(context, response.get(0).getCountryCode().toLowerCase().replace(" ", "-").replace(".", "-") + ".png")));

                                                    } catch (Exception ex) {
                                                        ex.printStackTrace();
                                                    }

                                                    rv.setViewVisibility(R.id.transferType2, View.VISIBLE);
                                                    rv.setTextViewText(R.id.transferType2, response.get(1).getTransferType());
                                                    rv.setTextViewText(R.id.currencyType2, response.get(1).getTargetCurrency());
                                                    rv.setTextViewText(R.id.rate2, response.get(1).getTransferCurrency());
                                                    rv.setTextViewText(R.id.currencyName2, response.get(1).getCurrencyName());
                                                    rv.setViewVisibility(R.id.iv_country_name2, View.VISIBLE);

                                                    try {

                                                        rv.setImageViewBitmap(R.id.iv_country_name2, Constants.getCroppedBitmap(Constants.getBitmapFromAssetByCountryCode(context, response.get(1).getCountryCode().toLowerCase().replace(" ", "-").replace(".", "-") + ".png")));

                                                    } catch (Exception ex) {
                                                        ex.printStackTrace();
                                                    }

                                                    rv.setViewVisibility(R.id.transferType3, View.VISIBLE);
                                                    rv.setTextViewText(R.id.transferType3, response.get(2).getTransferType());
                                                    rv.setTextViewText(R.id.currencyType3, response.get(2).getTargetCurrency());
                                                    rv.setTextViewText(R.id.rate3, response.get(2).getTransferCurrency());
                                                    rv.setTextViewText(R.id.currencyName3, response.get(2).getCurrencyName());
                                                    rv.setViewVisibility(R.id.iv_country_name3, View.VISIBLE);

                                                    try {

                                                        rv.setImageViewBitmap(R.id.iv_country_name3, Constants.getCroppedBitmap(Constants.getBitmapFromAssetByCountryCode(context, response.get(2).getCountryCode().toLowerCase().replace(" ", "-").replace(".", "-") + ".png")));

                                                    } catch (Exception ex) {
                                                        ex.printStackTrace();
                                                    }


                                                    rv.setViewVisibility(R.id.line2, View.VISIBLE);
                                                    rv.setViewVisibility(R.id.line3, View.VISIBLE);

                                                }


                                                // The refresh button broadcasts the standard update
                                                // action back to this provider, and onReceive turns
                                                // that into a full reload of all instances.
                                                Intent intentUpdate = new Intent(context, AppWidgetProvider.class);
                                                intentUpdate.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                                                rv.setOnClickPendingIntent(R.id.refreshWidget, PendingIntent.getBroadcast(context, 0, intentUpdate, PendingIntent.FLAG_UPDATE_CURRENT));


                                                // Attaches the ACTION_REFRESH broadcast as the
                                                // item-click template of example_widget_empty_view.
                                                rv.setPendingIntentTemplate(R.id.example_widget_empty_view, actionPendingIntent);

                                                // Stamps the local time of this draw in
                                                // day/month/two-digit-year and 24-hour form with the
                                                // default locale. It is set on each reply, not only
                                                // once per reload.
                                                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy HH:mm", Locale.getDefault());
                                                String formattedDate = sdf.format(new Date());
                                                rv.setTextViewText(R.id.UpdatedDateTime, "Updated: " + formattedDate);

                                                // Updating by widget id pushes these views to this
                                                // instance only.
                                                widgetManager.updateAppWidget(widgetId, rv);
                                            }
                                        }

                                    }

                                    // A failed call adds no row and triggers no redraw, so the
                                    // widget keeps whatever earlier replies drew.
                                    @Override
                                    public void onFailure(Call<WidgetCalculatorResponse> call, Throwable t) {

                                    }
                                });

                            }
                        }, 2000);



                    }
                }

            } else {
                // Shown from the receiver's context; nothing is fetched or redrawn while offline.
                Toast.makeText(context, "There is no internet connection available. Please enable to access features", Toast.LENGTH_LONG).show();
            }
        } catch ( Exception ex) {

        }

    }

}
