/*
 * Turns a refresh-button tap into an ACTION_APPWIDGET_UPDATE broadcast that carries only that one
 * widget id.
 */
package com.sellavel.ausweather.widget;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RefreshReceive extends BroadcastReceiver {
    public RefreshReceive() {
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        int id = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

        Intent updateIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        // setPackage keeps the broadcast inside this app. The app's providers receive it, and the
        // type check in initUpdate lets only the matching provider redraw the widget.
        updateIntent.setPackage(context.getPackageName());

        AppWidgetManager manager =
                AppWidgetManager.getInstance(context.getApplicationContext());
        int[] ids = {id};
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);

        context.sendBroadcast(updateIntent);
    }
}
