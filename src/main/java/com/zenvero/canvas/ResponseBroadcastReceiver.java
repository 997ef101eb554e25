package com.zenvero.canvas;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenvero.canvas.ui.services.UpdateService;

public class ResponseBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("LOG:: On receiver calledd::::::");
        // Every broadcast starts UpdateService the same way; the received intent's action and
        // extras are not passed on.
        Intent serviceIntent = new Intent(context,UpdateService.class);
        System.out.println("LOG:: Before update service calledd::::::");
        context.startService(serviceIntent);
    }
}
