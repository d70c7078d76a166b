/*
 * Marks every widget of the four provider classes as disconnected in the "defaultCity" file, under
 * the key "<id>disconnected". An initUpdate with usingBroadcast true redraws only widgets that
 * carry this flag, so these widgets are redrawn on the next reconnect update.
 */
package com.sellavel.ausweather.widget;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class ShutdownReceiver extends BroadcastReceiver {
    public ShutdownReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        updateWidgets(context);
    }

    public void updateWidgets(Context context) {
        SharedPreferences pref = context.getSharedPreferences("defaultCity", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName name = new ComponentName(context, WidgetProviderSmall.class);
        int[] ids = appWidgetManager.getAppWidgetIds
                (name);
        // commit runs once per id and writes synchronously; an empty id array writes nothing. This
        // receiver only ever sets the flag to true.
        for(int i:ids) {
            editor.putBoolean(""+i+"disconnected", true).
                    commit();
        }

        name = new ComponentName(context, WidgetProviderMedium.class);
        ids = appWidgetManager.getAppWidgetIds
                (name);
        for(int i:ids) {
            editor.putBoolean(""+i+"disconnected", true).
                    commit();
        }

        name = new ComponentName(context, WidgetProviderLarge.class);
        ids = appWidgetManager.getAppWidgetIds
                (name);
        for(int i:ids) {
            editor.putBoolean(""+i+"disconnected", true).
                    commit();
        }

        name = new ComponentName(context, WidgetProviderTiny.class);
        ids = appWidgetManager.getAppWidgetIds
                (name);
        for(int i:ids) {
            editor.putBoolean(""+i+"disconnected", true).
                    commit();
        }

    }
}
