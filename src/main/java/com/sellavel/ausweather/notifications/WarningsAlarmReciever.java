/*
 * Fires on a repeating alarm and starts WarningService on each broadcast, holding a partial wake
 * lock only while the start is requested. setAlarm schedules broadcasts to this receiver every N
 * minutes, where N is read from "warnings_notification_rate". cancelAlarm rebuilds the same intent
 * with the same request code, so the scheduled PendingIntent matches and is cancelled.
 */
package com.sellavel.ausweather.notifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.preference.PreferenceManager;

public class WarningsAlarmReciever extends BroadcastReceiver {

    /**
     * Request code shared by setAlarm and cancelAlarm; the two must agree for the cancel to match.
     */
    private static final int ALARM_ID = 102;

    @Override
    public void onReceive(Context context, Intent intent) {
        //set a wakelock
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "");
        wakeLock.acquire();

        //set an intent to start the service
        Intent warnings = new Intent(context, WarningService.class);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            context.startForegroundService(warnings);
        }else{
            context.startService(warnings);
        }

        wakeLock.release();
    }

    public void setAlarm(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, WarningsAlarmReciever.class);
        PendingIntent pi = PendingIntent.getBroadcast(context, ALARM_ID, i, 0);


        // Minutes come from a string preference: "10" gives 60*1000*10 = 600000 ms, used as both
        // the first delay and the repeat interval.
        long notificationRate = 60*1000* Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("warnings_notification_rate", "1"));

        am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + notificationRate, notificationRate, pi);
    }

    public void cancelAlarm(Context context) {
        Intent intent = new Intent(context, WarningsAlarmReciever.class);
        PendingIntent sender = PendingIntent.getBroadcast(context, ALARM_ID, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }

}
