/*
 * Schedules an inexact repeating wall-clock alarm that broadcasts ACTION_APPWIDGET_UPDATE to this
 * package every half hour, with the first broadcast half an hour after the call. The broadcast
 * carries the widget ids of all four provider classes combined. startAlarm reads the ids when it
 * is called, so a widget placed later is included only after startAlarm runs again.
 */
package com.sellavel.ausweather.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Repeating alarm that refreshes the app's widgets by broadcasting ACTION_APPWIDGET_UPDATE with
 * every widget id; each provider then updates the ids of its own type. The ids are those placed
 * when it is set; every provider update sets it again.
 */
public class AppWidgetAlarm {

    /**
     * Request code of the PendingIntent. Because it and the intent stay the same,
     * FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its ids extra, and setRepeating
     * then replaces the earlier alarm instead of adding a second one.
     */
    private static final int ALARM_ID = 4400;
    private final Context context;

    public AppWidgetAlarm(Context context) {
        this.context = context;
    }

    public void startAlarm() {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        Class<?>[] providers = {WidgetProviderTiny.class, WidgetProviderSmall.class,
                WidgetProviderMedium.class, WidgetProviderLarge.class};
        // The ids are joined provider by provider in array order; for example, 2 tiny widgets and
        // 1 large one give 3 ids, tiny first. With no widgets placed the array stays empty, and
        // the alarm is still set.
        int[] ids = new int[0];
        for (Class<?> provider : providers) {
            int[] more = manager.getAppWidgetIds(new ComponentName(context, provider));
            int[] all = new int[ids.length + more.length];
            System.arraycopy(ids, 0, all, 0, ids.length);
            System.arraycopy(more, 0, all, ids.length, more.length);
            ids = all;
        }

        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        // Limits the broadcast to this app's own receivers.
        intent.setPackage(context.getPackageName());
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, ALARM_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC does not wake a sleeping device; an alarm that falls due while the device sleeps is
        // delivered when it next wakes.
        alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_HALF_HOUR,
                AlarmManager.INTERVAL_HALF_HOUR, pendingIntent);
    }
}
