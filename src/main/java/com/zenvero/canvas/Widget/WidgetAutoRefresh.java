/*
 * Queues the widget refresh job about once an hour, repeating on API 24 and above, a single
 * delayed run below that.
 */
package com.zenvero.canvas.Widget;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

public class WidgetAutoRefresh {

    public static void scheduleJob(Context context) {
        ComponentName serviceName = new ComponentName(context, SheduleWidget.class);

        // The fixed id 123 means each call replaces the earlier job with that id instead of adding
        // another.
        JobInfo.Builder builder = new JobInfo.Builder(123, serviceName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            // A 3,600,000 ms period with 3,540,000 ms flex lets each run fall from minute 1 to
            // minute 60 of its hour.
            builder.setPeriodic(1 * (60 * 60 * 1000), 59 * 60 * 1000);
        }else {
            builder.setMinimumLatency(1 * (59 * 60 * 1000)); // wait at least
            builder.setOverrideDeadline(1 * (60 * 60 * 1000)); // maximum delay
        }


        JobScheduler jobScheduler = context.getSystemService(JobScheduler.class);
        jobScheduler.schedule(builder.build());
    }
}
