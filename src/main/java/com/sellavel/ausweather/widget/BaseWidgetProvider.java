/*
 * Builds, themes and pushes the home-screen weather widgets for four provider subclasses.
 * initUpdate walks the given ids and keeps only those whose size type matches this subclass; it
 * finds that type by asking AppWidgetManager which provider class holds the id. For each kept id
 * it schedules a data fetch and converts an old stored city name to an id. When a city is stored,
 * it draws the size-dependent layout with background, text colors, alpha and a refresh button. The
 * context, manager and sharedPreferences fields are shared state: entry methods set them before
 * getWidgetType, getAppropriateView or theme run.
 */
package com.sellavel.ausweather.widget;

import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.RemoteViews;

import com.sellavel.ausweather.R;
import com.sellavel.ausweather.data.LocationDataSource;
import com.sellavel.ausweather.data.models.City;

import java.util.List;

public class BaseWidgetProvider extends AppWidgetProvider {

    ComponentName thisWidget;
    public AppWidgetManager manager;
    /**
     * The "defaultCity" file, keyed per widget id such as "<id>theme"; initUpdate and
     * pushWidgetUpdate assign it before theme reads it.
     */
    SharedPreferences sharedPreferences;
    int[] widgetIds;

    static List<City> cities;

    /**
     * Extras key under which the widget id reaches WidgetJobService or WidgetService.
     */
    public static final String EXTRA_APPWIDGET_ID = "widgetIds";

    public static final String EXTRA_ID = "extra_id";
    public static final String EXTRA_OLD_DOCUMENT = "doc_id";





    /**
     * Set at the start of each entry point, because getWidgetType, getAppropriateView, theme and
     * the size getters all read it.
     */
    Context context;

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        this.context = context;
        // On a resize only the size-dependent visibility is resent; partiallyUpdateAppWidget
        // merges it into the current view, so the text already shown stays.
        appWidgetManager.partiallyUpdateAppWidget(appWidgetId, getAppropriateView(appWidgetId));
        super.onAppWidgetOptionsChanged(context,appWidgetManager,appWidgetId, newOptions);
    }

    /*
     * Called by the system to update the widgets
     */
    @Override
    public void onUpdate(final Context context, final AppWidgetManager appWidgetManager,
                         final int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // The alarm carries the ids placed when it is set, so it is set again to take in new ones.
        new AppWidgetAlarm(context.getApplicationContext()).startAlarm();

        // false means every matching widget with a stored city is redrawn, whatever its
        // disconnected flag says.
        initUpdate(context,appWidgetManager,appWidgetIds,false);


    }

    /**
     * onUpdate passes usingBroadcast false and updateFromReconnect passes true. When it is true,
     * only widgets whose "<id>disconnected" flag is true or absent are redrawn.
     */
    public void initUpdate(final Context context, final AppWidgetManager appWidgetManager,
                           final int[] appWidgetIds, boolean usingBroadcast) {
        this.context = context;

        this.widgetIds = appWidgetIds;
        manager = appWidgetManager;

        sharedPreferences = context.getSharedPreferences("defaultCity", Context.MODE_PRIVATE);

        for(int i:appWidgetIds) {
            // && binds tighter than ||, so this is four subclass-and-type pairs. For example, a
            // WidgetProviderSmall instance handles id 7 only if getWidgetType(7) is
            // "small_widget"; ids of other sizes are skipped.
            if(this instanceof WidgetProviderLarge && getWidgetType(i).equals("large_widget")
                    ||(this instanceof WidgetProviderMedium
                    && getWidgetType(i).equals("medium_widget"))
                    || (this instanceof WidgetProviderSmall
                    && getWidgetType(i).equals("small_widget"))
                    || (this instanceof WidgetProviderTiny
                    && getWidgetType(i).equals("tiny_widget"))) {

                // The fetch starts before any check for a stored city, so it runs even for widgets
                // that are not drawn below.
                startWidgetService(context, i);


                // Converts an old city name stored under "test"+id into the numeric city id. A
                // name that matches no city is removed, so getLong below reads no city instead of
                // throwing on the string. Once a long is stored, getString throws
                // ClassCastException, and the empty catch ignores it.
                try {
                    City c = LocationDataSource.findCityByName(sharedPreferences.getString("test"+i,
                            "depreciated"), context);
                    if (c != null) {

                        sharedPreferences.edit().putLong("test" + i, c.getId()).commit();
                    } else {
                        sharedPreferences.edit().remove("test" + i).commit();
                    }
                } catch (Exception e) {

                }

                // -1 means no city is stored for this widget, and such a widget is left as it is.
                if(sharedPreferences.getLong("test"+i, -1)!=-1) {
                    // A missing flag reads as true, so on a reconnect a widget with no record is
                    // treated as disconnected and redrawn.
                    if (!usingBroadcast || sharedPreferences.getBoolean(i+"disconnected", true)) {
                        RemoteViews rv = getAppropriateView(i);

                        // theme reads sharedPreferences, which was assigned at the top of this
                        // method.
                        RemoteViews themed = theme("" + i, rv);

                        Intent refreshIntent = new Intent(context, RefreshReceive.class);
                        refreshIntent.putExtra("widget_type", getWidgetType(i));
                        refreshIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, i);

                        // Using the widget id as request code gives each widget its own
                        // PendingIntent. Otherwise intents that differ only in extras would share
                        // one, and FLAG_UPDATE_CURRENT would overwrite its id with the last
                        // widget's id.
                        PendingIntent refreshPendingIntent = PendingIntent.getBroadcast(context, i, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        themed.setOnClickPendingIntent(R.id.refresh_button, refreshPendingIntent);

                        // A full update replaces the widget's whole view with this themed layout,
                        // unlike the partial updates elsewhere in this class.
                        manager.updateAppWidget(i, themed);
                    }
                }
            }
        }

    }

    /**
     * Entry point for redraws after connectivity returns; it keeps only widgets flagged as
     * disconnected, as described at initUpdate.
     */
    public void updateFromReconnect(final Context context, final AppWidgetManager appWidgetManager,
                                    final int[] appWidgetIds) {
       initUpdate(context,appWidgetManager,appWidgetIds,true);
    }


    /**
     * Runs when the first widget of this provider class is placed. It starts the repeating alarm
     * and updates every id that this.getClass() already holds, so a subclass only handles its own
     * ids.
     */
    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        this.context = context;
        AppWidgetAlarm appWidgetAlarm = new AppWidgetAlarm(
                context.getApplicationContext());
        appWidgetAlarm.startAlarm();

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] ids = appWidgetManager.getAppWidgetIds
                (new ComponentName(context, this.getClass()));
        onUpdate(context, AppWidgetManager.getInstance(context), ids);
    }


    /**
     * Shows "Loading..." in the city text through a partial update, then starts the fetch for that
     * widget. It loads sharedPreferences and manager itself, so it works on an instance that never
     * ran initUpdate.
     */
    public void pushWidgetUpdate(Context context,
                                 RemoteViews remoteViews, int wId) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences("defaultCity", Context.MODE_PRIVATE);


        thisWidget = new ComponentName(context,
                BaseWidgetProvider.class);


        manager = AppWidgetManager.getInstance(context);
        RemoteViews rv = getAppropriateView(wId);
        RemoteViews themed = theme("" + wId, rv);
        themed.setTextViewText(R.id.cityTextView, "Loading...");

        manager.partiallyUpdateAppWidget(wId, themed);
        startWidgetService(context, wId);
    }

    /**
     * From API 21 a JobScheduler job is used, and the widget id doubles as the job id, so
     * scheduling again for the same widget replaces its pending job. The 1 ms latency and 1000 ms
     * deadline make the job run within about a second whatever its constraints. Older versions
     * start WidgetService directly with the same extras key.
     */
    public void startWidgetService(Context c, int widgetId) {
        context = c;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            ComponentName serviceName = new ComponentName(c,
                    WidgetJobService.class);

            // Schedule the job

            JobInfo.Builder builder = new JobInfo.Builder(widgetId, serviceName);
            builder.setMinimumLatency(1);
            builder.setOverrideDeadline(1000);
            PersistableBundle pBundle = new PersistableBundle();
            pBundle.putInt(EXTRA_APPWIDGET_ID, widgetId);
            builder.setExtras(pBundle);
            JobScheduler jobScheduler = (JobScheduler) c.getSystemService(Context.JOB_SCHEDULER_SERVICE);

            jobScheduler.schedule(builder.build());
        } else {
            Intent serviceIntent = new Intent(c, WidgetService.class);
            serviceIntent.putExtra(EXTRA_APPWIDGET_ID, widgetId);
            serviceIntent.setAction("DO NOTHING ACTION");
            c.startService(serviceIntent);

        }
    }

    /**
     * Queries the Small, Tiny, Large and Medium providers in that order; an id found under none of
     * them is reported as "large_widget".
     */
    public String getWidgetType(int widgetId) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName name = new ComponentName(context, WidgetProviderSmall.class);
        int[] ids = appWidgetManager.getAppWidgetIds
                (name);
        if(arrayContains(ids, widgetId)) {
            return "small_widget";
        }

        name = new ComponentName(context, WidgetProviderTiny.class);
        ids = appWidgetManager.getAppWidgetIds
                (name);
        if(arrayContains(ids, widgetId)) {
            return "tiny_widget";
        }

        name = new ComponentName(context, WidgetProviderLarge.class);
        ids = appWidgetManager.getAppWidgetIds
                (name);
        if(arrayContains(ids, widgetId)) {
            return "large_widget";
        }

        name = new ComponentName(context, WidgetProviderMedium.class);
        ids = appWidgetManager.getAppWidgetIds
                (name);
        if(arrayContains(ids, widgetId)) {
            return "medium_widget";
        }
        return "large_widget";
    }

    /**
     * Linear scan; an empty array gives false.
     */
    public boolean arrayContains(int[] ids, int id) {
        for(int i:ids) {
            if(i==id) {
                return true;
            }
        }
        return false;
    }


    /**
     * Width and height are the option values in dp. A medium widget shows forecast days by width:
     * none below 220, day 1 for 220–299, days 1–2 for 300–379, and days 1–3 from 380; width 250
     * shows only day 1. A large widget below height 160 hides the second tier with INVISIBLE,
     * which keeps its space. Missing options read as 0 and hide all of these parts.
     */
    public RemoteViews getAppropriateView(int widgetId) {
        RemoteViews rv;
        int height = getWidgetHeight(widgetId);
        int width = getWidgetWidth(widgetId);
        if(getWidgetType(widgetId).equals("small_widget")) {
            rv = new RemoteViews("com.sellavel.ausweather", R.layout.widget_small_layout);
        } else if(getWidgetType(widgetId).equals("medium_widget")){
            rv = new RemoteViews("com.sellavel.ausweather", R.layout.widget_medium_layout);

            if(width < 220) {
                rv.setViewVisibility(R.id.day1Holder, View.GONE);
                rv.setViewVisibility(R.id.day2Holder, View.GONE);
                rv.setViewVisibility(R.id.day3Holder, View.GONE);
            } else if(width<300) {
                rv.setViewVisibility(R.id.day1Holder, View.VISIBLE);
                rv.setViewVisibility(R.id.day2Holder, View.GONE);
                rv.setViewVisibility(R.id.day3Holder, View.GONE);
            } else if(width<380) {
                rv.setViewVisibility(R.id.day1Holder, View.VISIBLE);
                rv.setViewVisibility(R.id.day2Holder, View.VISIBLE);
                rv.setViewVisibility(R.id.day3Holder, View.GONE);
            } else {
                rv.setViewVisibility(R.id.day1Holder, View.VISIBLE);
                rv.setViewVisibility(R.id.day2Holder, View.VISIBLE);
                rv.setViewVisibility(R.id.day3Holder, View.VISIBLE);
            }

        } else if(getWidgetType(widgetId).equals("tiny_widget")){
            rv = new RemoteViews("com.sellavel.ausweather", R.layout.widget_tiny_layout);
        } else if(getWidgetType(widgetId).equals("lock_widget")){
            rv = new RemoteViews("com.sellavel.ausweather", R.layout.lockscreen_widget_layout);
        } else {
            rv = new RemoteViews("com.sellavel.ausweather", R.layout.widget_large_layout_2_tier);
            if(height<160) {
                rv.setViewVisibility(R.id.tier2, View.INVISIBLE);
            } else {
                rv.setViewVisibility(R.id.tier2, View.VISIBLE);
            }

        }
        return rv;
    }

    /**
     * Reads "<id>theme", default "dark_theme", and sets the background, then applies text colors
     * and setTransparency. setTransparency sets the same background last, so its color with the
     * stored alpha is what the widget shows. An unknown theme name is white here but transparent
     * there, and the transparent one is kept.
     */
    public RemoteViews theme(String id, RemoteViews rv) {
        String theme = sharedPreferences.getString(id+"theme","dark_theme");
        switch(theme) {
            case "dark_theme":
                rv.setInt(R.id.widget_framework, "setBackgroundColor",
                        context.getResources().getColor(R.color.widget_black));
                break;
            case "trans_theme":
                rv.setInt(R.id.widget_framework, "setBackgroundColor",
                        context.getResources().getColor(R.color.transparent));
                break;
            default:
                rv.setInt(R.id.widget_framework, "setBackgroundColor",
                        context.getResources().getColor(R.color.widget_white));
                break;
        }


        rv = setTextColors(id, rv);
        rv = setTransparency(id, rv);


        return rv;
    }


    /**
     * Reads the "defaultCity" file itself, so it does not depend on the sharedPreferences field.
     */
    public RemoteViews setTransparency(String id, RemoteViews rv) {

        SharedPreferences pref = context.getSharedPreferences("defaultCity", Context.MODE_PRIVATE);
        String theme = pref.getString(id + "theme", "dark_theme");

        ColorDrawable background = new ColorDrawable();

           switch(theme) {
               case "dark_theme":
                   background.setColor(context.getResources().getColor(R.color.widget_black));
                   break;
               case "light_theme":
                   background.setColor(context.getResources().getColor(R.color.widget_white));
                   break;
               default:
                   background.setColor(context.getResources().getColor(R.color.transparent));
                   break;
           }

        // Only 64, 128, 192 and 255 change the alpha; any other stored value keeps ColorDrawable's
        // default alpha of 255.
        int trans = pref.getInt(id + "transparency", 255);
        switch (trans) {
            case 64:
                background.setAlpha(64);
                break;
            case 128:
                background.setAlpha(128);
                break;
            case 192:
                background.setAlpha(192);
                break;
            case 255:
                background.setAlpha(255);
                break;
        }


        // getColor returns the base color with its alpha scaled by setAlpha, so black 0xFF000000
        // with alpha 128 becomes 0x80000000.
        rv.setInt(R.id.widget_framework, "setBackgroundColor", background.getColor());
        return rv;
    }

    /**
     * Any "<id>textColor" value other than "white" gives black text and the dark refresh icon; an
     * absent key counts as "white".
     */
    public RemoteViews setTextColors(String id, RemoteViews rv) {
        int color;
        if(sharedPreferences.getString(id+"textColor","white").equals("white")) {
            color = context.getResources().getColor(android.R.color.white);
            rv.setInt(R.id.refresh_button, "setImageResource", R.drawable.nav_refresh);
        } else {
            color= context.getResources().getColor(android.R.color.black);
            rv.setInt(R.id.refresh_button, "setImageResource", R.drawable.nav_refresh_dark);
        }

        rv.setInt(R.id.updated_last, "setTextColor", color);
        rv.setInt(R.id.maxTemp, "setTextColor", color);
        rv.setInt(R.id.cityTextView, "setTextColor", color);
        rv.setInt(R.id.conditions, "setTextColor", color);
        rv.setInt(R.id.currentTemp, "setTextColor", color);

        rv.setInt(R.id.day1text, "setTextColor", color);
        rv.setInt(R.id.day2text, "setTextColor", color);
        rv.setInt(R.id.day3text, "setTextColor", color);
        rv.setInt(R.id.day4text, "setTextColor", color);

        rv.setInt(R.id.day1text, "setTextColor", color);
        rv.setInt(R.id.day2text, "setTextColor", color);
        rv.setInt(R.id.day3text, "setTextColor", color);
        rv.setInt(R.id.day4text, "setTextColor", color);

        rv.setInt(R.id.day1min, "setTextColor", color);
        rv.setInt(R.id.day2min, "setTextColor", color);
        rv.setInt(R.id.day3min, "setTextColor", color);
        rv.setInt(R.id.day4min, "setTextColor", color);

        rv.setInt(R.id.day1max, "setTextColor", color);
        rv.setInt(R.id.day2max, "setTextColor", color);
        rv.setInt(R.id.day3max, "setTextColor", color);
        rv.setInt(R.id.day4max, "setTextColor", color);
        return rv;
    }

    /**
     * OPTION_APPWIDGET_MAX_HEIGHT in dp; getInt gives 0 when the launcher has not supplied it.
     */
    public int getWidgetHeight(int widgetId) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        Bundle options = manager.getAppWidgetOptions(widgetId);
        return options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
    }

    /**
     * Uses the minimum width, the narrowest size the widget may be shown at, in dp; 0 when absent.
     */
    public int getWidgetWidth(int widgetId) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        Bundle options = manager.getAppWidgetOptions(widgetId);
        return options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
    }

}
