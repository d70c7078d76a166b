/*
 * Shows an "Alarm went off" toast, then starts the radar Weather service, naming it by package and
 * class strings instead of a class reference.
 */
package com.sellavel.ausweather.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class ServiceReciever extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context, "Alarm went off", Toast.LENGTH_SHORT).show();
        final Intent i = new Intent();
        i.setClassName("com.sellavel.ausweather","com.sellavel.ausweather.radar.Weather");
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startService(i);

    }
}
