/*
 * Handles a network change broadcast. When a connection is up, it restarts the weather
 * notification service if the user enabled it and asks Common to refresh the widgets.
 */
package com.sellavel.ausweather.widget;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import com.sellavel.ausweather.data.helper.Common;
import com.sellavel.ausweather.radar.Weather;

public class ConnectionChangeReceiver extends BroadcastReceiver {
    public ConnectionChangeReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if(activeNetwork!=null) {
            if(activeNetwork.isConnected()) {
                startService(context);

                Common.updateWidgets(context);

            }
        } else {
            // With no active network the mobile network is still checked. Any exception from that
            // check is ignored, and then the receiver does nothing.
            try {
                if (mobileNetwork != null && mobileNetwork.isConnected()) {
                    startService(context);

                    Common.updateWidgets(context);
                }
            } catch(Exception e) {}
        }
    }

    public void startService(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The "notification_enabled" default is false, so nothing starts until the setting is
        // stored. Notification 69 is cancelled before the Weather service starts with
        // service=start.
        if(prefs.getBoolean("notification_enabled", false)) {
            Intent testIntent = new Intent(
                    context, Weather.class);
            testIntent.putExtra("service", "start");
            NotificationManager nm = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(69);
            context.startService(testIntent);
        }
    }
}
