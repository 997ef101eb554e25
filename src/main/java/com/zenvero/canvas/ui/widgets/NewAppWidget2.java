/*
 * Keeps a repeating alarm alive while the home-screen widget exists, firing a broadcast to
 * ResponseBroadcastReceiver every 5000 ms. Every broadcast to the provider goes through onReceive,
 * which re-arms the alarm and then lets the base class dispatch to onUpdate, onEnabled or
 * onRestored, which each arm it again, or to onDisabled, which cancels it. Each callback builds a
 * PendingIntent for the same component with request code 0, so all of them address one alarm.
 */
package com.zenvero.canvas.ui.widgets;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.StrictMode;
import android.os.SystemClock;

import com.zenvero.canvas.ResponseBroadcastReceiver;

/**
 * Implementation of App Widget functionality.
 */
public class NewAppWidget2 extends AppWidgetProvider {

    /**
     * Android makes a new receiver instance for each broadcast, so this field only holds the
     * intent built by the current callback.
     */
    private PendingIntent service;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        final AlarmManager m = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        final Intent i = new Intent(context, ResponseBroadcastReceiver.class);

        // The same intent as in the other callbacks, so each alarm set here replaces the last.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        System.out.println("LOG:: Before receiver calledd::::::");
        // Inexact repeating lets the system batch or shift delivery; the first trigger is the
        // current wall-clock time.
        m.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 5000, service);
    }


    @Override
    public void onReceive(Context context, Intent intent) {

        // Replaces the policy for the whole calling thread, so later code on it can also use the
        // network.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitNetwork().build();
        StrictMode.setThreadPolicy(policy);

        System.out.println("LOG:: Before receiver calledd::::::");
        final AlarmManager m = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        final Intent i = new Intent(context, ResponseBroadcastReceiver.class);

        service = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);

        m.setRepeating(AlarmManager.RTC_WAKEUP,
                SystemClock.elapsedRealtime(),
                5000,
                service);
        // The base class dispatches the widget action to the callbacks below, so they run after
        // the alarm above is set.
        super.onReceive(context, intent);
    }



    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] appWidgetIds) {
        AlarmManager m = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, ResponseBroadcastReceiver.class);
        service = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        m.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 5000, service);
        super.onRestored(context, oldWidgetIds, appWidgetIds);
    }

    @Override
    public void onEnabled(Context context) {

        AlarmManager m = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, ResponseBroadcastReceiver.class);

        service = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        m.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 5000, service);

    }

    @Override
    public void onDisabled(Context context) {
        // The last widget is gone: the alarm that onReceive has just set again is cancelled.
        AlarmManager m = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancelling matches intents by component and request code, so this fresh PendingIntent
        // finds the alarm set elsewhere.
        m.cancel(PendingIntent.getBroadcast(context, 0, new Intent(context, ResponseBroadcastReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT));
    }


}
