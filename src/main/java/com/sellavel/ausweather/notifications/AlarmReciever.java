/*
 * Wakes on a repeating alarm and starts the radar Weather service each time it fires. setAlarm
 * schedules broadcasts back to this receiver every N minutes, where N comes from the
 * "notification_rate" preference. cancelAlarm rebuilds the same intent and request code 0, so the
 * matching PendingIntent is found and cancelled.
 */
package com.sellavel.ausweather.notifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.preference.PreferenceManager;

import com.sellavel.ausweather.radar.Weather;

public class AlarmReciever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        //set a wakelock
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // The partial wake lock keeps the CPU awake only while the service start is requested, and
        // is then released.
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "");
        wakeLock.acquire();

        //set an intent to start the service
        Intent weather = new Intent(context, Weather.class);
        // From Android O, a start from the background must be a foreground-service start.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            context.startForegroundService(weather);
        }else{
            context.startService(weather);
        }

        wakeLock.release();
    }

    //start the alarm
    public void setAlarm(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, AlarmReciever.class);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, 0);


        // The preference is a string of minutes: "5" gives 60*1000*5 = 300000 ms; a non-numeric
        // value makes Long.valueOf throw.
        long notificationRate = 60*1000*Long.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getString("notification_rate", "1"));

        am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + notificationRate, notificationRate, pi);
    }

    public void cancelAlarm(Context context) {
        Intent intent = new Intent(context, AlarmReciever.class);
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }

}
