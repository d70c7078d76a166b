/*
 * Runs a scheduled job that refreshes one home-screen weather widget. It first draws a themed
 * placeholder, then either posts a notification asking the user to open the app or starts a
 * forecast fetch. A fixed city is fetched directly; the current-location choice first asks
 * LocationFetcher for a fix, picks the nearest stored city and fetches that. Results arrive
 * through the listener callbacks, which redraw the widget and call jobFinished, so jobParameters,
 * currentCity, currentLocation and the sharedPreferences field are shared between the start path
 * and the callbacks. theme and setTextColors read the sharedPreferences field, so it must be
 * loaded before they run.
 */
package com.sellavel.ausweather.widget;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.sellavel.ausweather.R;
import com.sellavel.ausweather.data.LocationDataSource;
import com.sellavel.ausweather.data.LocationFetcher;
import com.sellavel.ausweather.data.WeatherFetcher;
import com.sellavel.ausweather.data.helper.CityFetcher;
import com.sellavel.ausweather.data.helper.Common;
import com.sellavel.ausweather.data.models.City;
import com.sellavel.ausweather.data.models.CurrentLocation;
import com.sellavel.ausweather.data.models.DetailsPackage;
import com.sellavel.ausweather.data.models.WeatherPackage;
import com.sellavel.ausweather.main.MainActivity;
import com.sellavel.ausweather.notifications.NotificationPermission;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * One instance serves as the weather and location listener for the job it runs, so callbacks land
 * back here and draw to the widget id they carry.
 */
public class WidgetJobService extends JobService
        implements WeatherFetcher.WeatherListener, LocationFetcher.LocationChangeListener {

    public static final String EXTRA_ID = "extra_id";
    public static final String EXTRA_OLD_DOCUMENT = "doc_id";

    /**
     * Created once per instance in onStartCommand and reused on later starts, with this service
     * registered as its listener.
     */
    WeatherFetcher weatherFetcher;
    /**
     * Stays -1 until onStartCommand runs. onLocationFailed takes no id, so it draws to whichever
     * widget this instance last started.
     */
    int widgetId = -1;
    Handler mHandler;

    SharedPreferences sharedPreferences;

    City currentCity;

    /**
     * Reloaded from LocationDataSource on every start; calc and getMinValue index it in parallel
     * with distArray.
     */
    List<City> cities;
    /**
     * Whole-number distances from currentLocation to each entry of cities, same order and length
     * as cities.
     */
    int[] distArray;

    // Records the current location of the phone
    CurrentLocation currentLocation;

    /**
     * Kept so the asynchronous callbacks can end the job with jobFinished after onStartJob has
     * returned.
     */
    JobParameters jobParameters;

    /**
     * Returns true because the work continues after this method returns; each ending path calls
     * jobFinished itself.
     */
    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        this.jobParameters = jobParameters;

        // The widget id travels in the job extras under "widgetIds"; if it is absent, getInt
        // yields 0.
        onStartCommand(jobParameters.getExtras().getInt("widgetIds"));

        return true;
    }

    /**
     * Returning false asks the scheduler not to reschedule a job that was stopped before
     * finishing.
     */
    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }

    public void onStartCommand(int widgetIds) {
        if (weatherFetcher == null) {
            weatherFetcher = new WeatherFetcher();
            weatherFetcher.widgetServiceSetup(this, this);
        }

        this.widgetId = widgetIds;
        mHandler = new Handler();

        LocationDataSource.init(this);
        cities = LocationDataSource.getAllLocations(this);

        // A skeleton is drawn at once so the widget has a layout, theme, tap target and refresh
        // button before any data arrives.
        RemoteViews rv = getAppropriateView(widgetIds);
        // Calling this before theme loads the sharedPreferences field that theme reads.
        long currentCityId = getCityIdFromWidgetId(widgetIds);
        rv = theme(rv, widgetIds);
        rv = setWidgetTap(rv, widgetIds, currentCityId);
        rv = setWidgetRefreshButton(rv, widgetIds);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        appWidgetManager.updateAppWidget(widgetIds, rv);

        // Check if the app needs to update location in background
        // If so, a notification is shown and they will have to open the app
        // The job is finished as well, so it isn't stuck being restarted
        if (Common.requiresLocationUpdate(this)) {
            Intent weatherIntent = new Intent(this, MainActivity.class);
            PendingIntent weatherPendingIntent = PendingIntent.getActivity(this, 0, weatherIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // The "weather" channel must exist on API 26 and above before a notification is posted
            // to it.
            initChannels();
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "weather")
                    .setColor(getResources().getColor(R.color.cyan_primary))
                    .setSmallIcon(R.drawable.ic_actionbar)
                    .setContentIntent(weatherPendingIntent)
                    .setContentTitle("Widget Error")
                    .setContentText("To continue using the widget, please open Aus Weather!")
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText("To continue using the widget, please open Aus Weather!"));

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Id 12 keeps this notice apart from the permission notice, which uses 69, so both can
            // show at once.
            notificationManager.notify(12, builder.build());

            try {
                jobFinished(jobParameters, false);
            } catch (Exception e) {

            }
        } else {
            // Having checked we are all good to update the widget
            // We begin to opening connections to the API
            updateAppWidget(widgetIds);
        }
    }

    /**
     * A stored city id of -1 means the widget follows the phone's location.
     */
    public void updateAppWidget(int appWidgetId) {
        long cityId = getCityIdFromWidgetId(appWidgetId);

        if (cityId == -1) {
            // If Curent Location is chosen, we need to know current location
            getCurrentLocation(appWidgetId);
        } else {
            // If specific location, fetch forecast
            currentCity = LocationDataSource.findCityByID(cityId, this);
            // The widget id is passed as a decimal string and parsed back in onWeatherLoaded and
            // onWeatherFailed to find the widget to draw.
            weatherFetcher.getWidgetData(currentCity, "" + appWidgetId);
        }
    }

    /*
    Returns the cityId associated with this widget
     */
    public long getCityIdFromWidgetId(int widgetId) {
        if (sharedPreferences == null) {
            sharedPreferences = getSharedPreferences("defaultCity", Context.MODE_PRIVATE);
        }

        // Key is "test" followed by the widget id, for example "test42"; a widget with no stored
        // entry gets -1, the current-location choice.
        return sharedPreferences.getLong("test" + widgetId, -1);
    }

    @Override
    public void onWeatherLoaded(WeatherPackage weatherPackage, String identifier, City city) {
        // The identifier must be the decimal widget id given to getWidgetData; anything else
        // throws NumberFormatException. The city is the one fetched for that widget, since
        // another widget's job may have set currentCity since.
        currentCity = city;
        updateWidget(weatherPackage, Integer.parseInt(identifier));
    }

    @Override
    public void onWeatherFailed(String identifier, int networkStatusCode) {
        // identifier holds the decimal widget id given to getWidgetData; the error is drawn there.
        noConnection(Integer.parseInt(identifier));
    }

    /*
    Updates the widget with the retrieved information
     */
    public void updateWidget(final WeatherPackage weatherPackage, final int appWidgetId) {
        // Read before the processed check but only used after it.
        DetailsPackage detailsPackage = weatherPackage.detailsPackage;

        // An unprocessed package is treated as a failed connection and drawn as the disconnected
        // state.
        if (!weatherPackage.processed) {
            // Check if connection failed
            noConnection(appWidgetId);
            return;
        }

        sharedPreferences = getSharedPreferences("defaultCity", Context.MODE_PRIVATE);
        String city = weatherPackage.getCityName();

        // Setup the remote views
        RemoteViews views = getAppropriateView(appWidgetId);

        views = theme(views, appWidgetId);
        views = setWidgetRefreshButton(views, appWidgetId);
        // currentCity was set in onWeatherLoaded just before this call, so the tap opens the city
        // this forecast is for.
        views = setWidgetTap(views, appWidgetId, currentCity.getId());

        // Get all the info that we will use from the info packages
        String[] forecast = weatherPackage.getForecastArray();
        // Index 0 is today and indices 1 to 4 are the next four days, so each array needs at least
        // five entries.
        String[] maxTemps = weatherPackage.getMaxTempArray();
        String[] minTemps = weatherPackage.getMinTempArray();
        String[] rainChances = weatherPackage.getRainArray();
        Drawable[] icons = weatherPackage.getIconArray(getApplication());
        String cityName = weatherPackage.getCityName();

        // Using the retrieved data, update the views
        views.setImageViewBitmap(R.id.dayOneImage, ((BitmapDrawable) icons[0]).getBitmap());
        views.setTextViewText(R.id.conditions, forecast[0]);

        // Use the current temperature if available
        // Otherwise, mimic the app and show the max instead
        if (detailsPackage.getAirTemp() != null) {
            // We use current temp
            views.setTextViewText(R.id.currentTemp, detailsPackage.getAirTemp() + "°");
        } else if (maxTemps[0].trim().equals("")) {
            views.setTextViewText(R.id.currentTemp, maxTemps[1] + "°");
        } else {
            views.setTextViewText(R.id.currentTemp, maxTemps[0] + "°");
        }

        // A blank today max, as when today's forecast no longer lists one, falls back to
        // tomorrow's value.
        if (maxTemps[0].trim().equals("")) {
            views.setTextViewText(R.id.maxTemp, "Max " + maxTemps[1] + "°");
        } else {
            views.setTextViewText(R.id.maxTemp, "Max " + maxTemps[0] + "°");
        }

        // get the current time
        Date date = new Date();
        // Twelve-hour time with an AM/PM marker, such as "03:45 PM", formatted in the default
        // locale.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");
        String formattedDate = sdf.format(date);

        views.setTextViewText(R.id.updated_last, formattedDate);

        // Choose the most likely rainChance for today
        if (rainChances[0].trim().equals("")) {
            views.setTextViewText(R.id.chance, rainChances[1] + " RAIN");
        } else {
            views.setTextViewText(R.id.chance, rainChances[0] + " RAIN");
        }

        // Display the city when it has been successfully read as a String
        if (city.equals("autoGet")) {
            views.setTextViewText(R.id.cityTextView, currentLocation.getLocale());
        } else {
            views.setTextViewText(R.id.cityTextView, cityName);
        }

        // Entries 2 to 5 label the four forecast days, so the array needs at least six entries.
        String[] dates = CityFetcher.getDate();

        views.setTextViewText(R.id.day1text, dates[2]);
        views.setTextViewText(R.id.day2text, dates[3]);
        views.setTextViewText(R.id.day3text, dates[4]);
        views.setTextViewText(R.id.day4text, dates[5]);

        views.setImageViewBitmap(R.id.image1, ((BitmapDrawable) icons[1]).getBitmap());
        views.setImageViewBitmap(R.id.image2, ((BitmapDrawable) icons[2]).getBitmap());
        views.setImageViewBitmap(R.id.image3, ((BitmapDrawable) icons[3]).getBitmap());
        views.setImageViewBitmap(R.id.image4, ((BitmapDrawable) icons[4]).getBitmap());

        views.setTextViewText(R.id.day1max, maxTemps[1]);
        views.setTextViewText(R.id.day2max, maxTemps[2]);
        views.setTextViewText(R.id.day3max, maxTemps[3]);
        views.setTextViewText(R.id.day4max, maxTemps[4]);

        views.setTextViewText(R.id.day1min, minTemps[1]);
        views.setTextViewText(R.id.day2min, minTemps[2]);
        views.setTextViewText(R.id.day3min, minTemps[3]);
        views.setTextViewText(R.id.day4min, minTemps[4]);

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        appWidgetManager.updateAppWidget(appWidgetId, views);

        Log.e("This", "Updating " + appWidgetId);

        // Clears the flag that noConnection sets, keyed as the widget id followed by
        // "disconnected".
        sharedPreferences.edit().putBoolean(appWidgetId + "disconnected", false).apply();

        try {
            jobFinished(jobParameters, false);
        } catch (Exception e) {

        }
    }

    /*
    Handles obtaining the current location for this widget
     */
    public void getCurrentLocation(int appWidgetId) {
        // Check the location setting still granted
        // Because user has to open app to initiate refresh
        // This will not trigger a request for permission
        if (!LocationFetcher.isWidgetLocationGranted(this)) {
            showLocationPermissionNotification();
        }

        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        RemoteViews views = getAppropriateView(appWidgetId);

        views.setTextViewText(R.id.cityTextView, "Locating...");
        views = setWidgetTap(views, appWidgetId, -1);
        views = setWidgetRefreshButton(views, appWidgetId);

        appWidgetManager.updateAppWidget(appWidgetId, views);

        // Registers this service as the location listener, so the fix or failure returns to
        // onLocationLoaded or onLocationFailed.
        LocationFetcher locationFetcher = new LocationFetcher();
        locationFetcher.setup(this);

        // Without background permission the widget shows "No Location" and the job ends without
        // rescheduling.
        if (!LocationFetcher.isWidgetLocationGranted(this)) {
            views.setTextViewText(R.id.cityTextView, "No Location");
            appWidgetManager.updateAppWidget(appWidgetId, views);

            try {
                jobFinished(jobParameters, false);
            } catch (Exception e) {

            }
        } else {
            locationFetcher.getCurrentLocation(appWidgetId);
        }
    }

    /*
    Takes the current location and calculates which city is closest
     */
    public void calc(int setAppWidgetId) {

        // Sized from cities on every call, so it always lines up with the list loaded at job
        // start.
        distArray = new int[cities.size()];

        for (int i = 0; i < cities.size(); i++) {
            double dist = currentLocation.distanceTo(cities.get(i).getLat(), cities.get(i).getLong());
            // The cast drops the fraction, so 1234.9 becomes 1234; cities that round to the same
            // value tie.
            distArray[i] = (int) dist;
        }

        getMinValue(setAppWidgetId);
    }

    /*
    Helper method for calc() which selects the lowest value
    to the user's current location
     */
    public void getMinValue(int setAppWidgetId) {

        // Closest city, however far away
        int min = Integer.MAX_VALUE;

        for (int i = 0; i < cities.size(); i++) {
            if (distArray[i] < min) {
                min = distArray[i];
            }
        }

        // Ties go to the first matching index; with an empty list position stays 0 and cities.get
        // throws.
        int position = 0;

        for (int i = 0; i < cities.size(); i++) {
            if (distArray[i] == min) {
                position = i;
                break;
            }
        }

        // Initiate the fetch request for that city
        currentCity = cities.get(position);

        Log.e("This current", setAppWidgetId + "");

        // Begin to fetch the forecast
        weatherFetcher.getWidgetData(currentCity, "" + setAppWidgetId);
    }

    /**
     * Encodes the city ID in an intent and attaches it to a clickable tap
     * event, so MainActivity knows which City to load
     *
     * @param views widget layout to attach the tap event to
     */
    public RemoteViews setWidgetTap(RemoteViews views, int setAppWidgetID, long id) {
        // MainActivity reads "city_id"; -1 is passed for the current-location choice.
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra("city_id", id);
        // Ensures each widget has a unique intent
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        // The widget id as request code, plus FLAG_UPDATE_CURRENT, gives each widget its own
        // PendingIntent whose extras are refreshed on each draw.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, setAppWidgetID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.widget_framework, pendingIntent);

        return views;
    }

    /**
     * Encodes relevant information in intent such as type of widget and attaches
     * it to a clickable tap event
     *
     * @param remoteViews widget
     */
    public RemoteViews setWidgetRefreshButton(RemoteViews remoteViews, int widgetId) {
        // RefreshReceive gets the widget type and id so it can refresh this widget alone.
        Intent i = new Intent(this, RefreshReceive.class);
        i.putExtra("widget_type", getWidgetType(widgetId));
        i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        i.setAction("com.sellavel.ausweather.action.CHANGE_PICTURE");
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with this request code, so the
        // broadcast always carries the current extras.
        PendingIntent pi = PendingIntent.getBroadcast(this, widgetId, i, PendingIntent.FLAG_CANCEL_CURRENT);

        remoteViews.setOnClickPendingIntent(R.id.refresh_button, pi);

        return remoteViews;
    }

    /**
     * Asks AppWidgetManager which provider owns the id, testing small, tiny, large, then medium.
     */
    public String getWidgetType(int appWidgetId) {
        AppWidgetManager manager = AppWidgetManager.getInstance(this);
        int[] smallIds = manager.getAppWidgetIds(new ComponentName(this, WidgetProviderSmall.class));
        int[] tinyIds = manager.getAppWidgetIds(new ComponentName(this, WidgetProviderTiny.class));
        int[] largeIds = manager.getAppWidgetIds(new ComponentName(this, WidgetProviderLarge.class));
        int[] mediumIds = manager.getAppWidgetIds(new ComponentName(this, WidgetProviderMedium.class));

        if (arrayContains(smallIds, appWidgetId)) {
            return "small_widget";
        } else if (arrayContains(tinyIds, appWidgetId)) {
            return "tiny_widget";
        } else if (arrayContains(largeIds, appWidgetId)) {
            return "large_widget";
        } else if (arrayContains(mediumIds, appWidgetId)) {
            return "medium_widget";
        } else {
            // An id found under no provider is drawn with the large layout.
            return "large_widget";
        }
    }

    /**
     * Loads and returns the appropriate RemoteViews layout according to setAppWidgetId
     *
     * @param setAppWidgetId the id of the widget to determine which layout to use
     * @return the appropriate RemoteViews
     */
    public RemoteViews getAppropriateView(int setAppWidgetId) {
        // Both sizes come from the widget options bundle, where an absent value reads as 0.
        int appWidgetHeight = getWidgetHeight(setAppWidgetId);
        int appWidgetWidth = getWidgetWidth(setAppWidgetId);
        RemoteViews rv;

        // getWidgetType is called again for each branch, querying AppWidgetManager each time.
        if (getWidgetType(setAppWidgetId).equals("small_widget")) {
            rv = new RemoteViews("com.sellavel.ausweather", R.layout.widget_small_layout);
        } else if (getWidgetType(setAppWidgetId).equals("medium_widget")) {
            rv = new RemoteViews("com.sellavel.ausweather", R.layout.widget_medium_layout);
            // Example: width 250 shows day1 and hides day2 and day3; width below 140 swaps to the
            // tiny layout, and width 0 lands there too.
            if (appWidgetWidth < 140) {
                rv = new RemoteViews("com.sellavel.ausweather", R.layout.widget_tiny_layout);
            } else if (appWidgetWidth < 220) {
                rv.setViewVisibility(R.id.day1Holder, View.GONE);
                rv.setViewVisibility(R.id.day2Holder, View.GONE);
                rv.setViewVisibility(R.id.day3Holder, View.GONE);
            } else if (appWidgetWidth < 300) {
                rv.setViewVisibility(R.id.day1Holder, View.VISIBLE);
                rv.setViewVisibility(R.id.day2Holder, View.GONE);
                rv.setViewVisibility(R.id.day3Holder, View.GONE);
            } else if (appWidgetWidth < 380) {
                rv.setViewVisibility(R.id.day1Holder, View.VISIBLE);
                rv.setViewVisibility(R.id.day2Holder, View.VISIBLE);
                rv.setViewVisibility(R.id.day3Holder, View.GONE);
            } else {
                rv.setViewVisibility(R.id.day1Holder, View.VISIBLE);
                rv.setViewVisibility(R.id.day2Holder, View.VISIBLE);
                rv.setViewVisibility(R.id.day3Holder, View.VISIBLE);
            }
        } else if (getWidgetType(setAppWidgetId).equals("tiny_widget")) {
            rv = new RemoteViews("com.sellavel.ausweather", R.layout.widget_tiny_layout);
        } else if (getWidgetType(setAppWidgetId).equals("lock_widget")) {
            rv = new RemoteViews("com.sellavel.ausweather", R.layout.lockscreen_widget_layout);
        } else {
            rv = new RemoteViews("com.sellavel.ausweather", R.layout.widget_large_layout_2_tier);
            // Below a maximum height of 160 the second tier is hidden but still takes space, since
            // INVISIBLE keeps its layout.
            if (appWidgetHeight < 160) {
                rv.setViewVisibility(R.id.tier2, View.INVISIBLE);
            } else {
                rv.setViewVisibility(R.id.tier2, View.VISIBLE);
            }
        }

        return rv;
    }

    /**
     * Changes background color of a RemoteViews according to users dark/trans/light mode choice
     *
     * @param views widget layout to be altered
     * @param id    Identifier for Widget in the list
     * @return views layout after edits
     */
    public RemoteViews theme(RemoteViews views, int id) {
        // Reads the field, which must already be loaded; an unknown theme value falls through to
        // the white background.
        String theme = sharedPreferences.getString(id + "theme", "dark_theme");

        if (theme.equals("dark_theme")) {
            views.setInt(R.id.widget_framework, "setBackgroundColor", this.getResources().getColor(R.color.widget_black));
        } else if (theme.equals("trans_theme")) {
            views.setInt(R.id.widget_framework, "setBackgroundColor", this.getResources().getColor(R.color.transparent));
        } else { // Default white theme
            views.setInt(R.id.widget_framework, "setBackgroundColor", this.getResources().getColor(R.color.widget_white));
        }

        // setTransparency runs last and sets the background color again with an alpha, replacing
        // the color chosen above.
        views = setTextColors(String.valueOf(id), views);
        views = setTransparency(String.valueOf(id), views);

        return views;
    }

    /**
     * Loads its own preferences, so it does not depend on the field being set.
     */
    public RemoteViews setTransparency(String id, RemoteViews views) {
        SharedPreferences sharedPreferences = getSharedPreferences("defaultCity", Context.MODE_PRIVATE);
        String theme = sharedPreferences.getString(id + "theme", "dark_theme");
        int value = sharedPreferences.getInt(id + "transparency", 255);

        ColorDrawable colorDrawable = new ColorDrawable();

        // Set the base color of the background
        switch (theme) {
            case "dark_theme":
                colorDrawable.setColor(this.getResources().getColor(R.color.widget_black));
                break;
            case "light_theme":
                colorDrawable.setColor(this.getResources().getColor(R.color.widget_white));
                break;
            default:
                colorDrawable.setColor(this.getResources().getColor(R.color.transparent));
                break;
        }

        // Only 255, 192, 128 and 64 change the alpha; any other stored value leaves the
        // ColorDrawable's alpha unchanged. Example: 128 roughly halves the base color's opacity.
        switch (value) {
            case 255:
                colorDrawable.setAlpha(255);
                break;
            case 192:
                colorDrawable.setAlpha(192);
                break;
            case 128:
                colorDrawable.setAlpha(128);
                break;
            case 64:
                colorDrawable.setAlpha(64);
                break;
            default:
                break;
        }

        // Set the background
        views.setInt(R.id.widget_framework, "setBackgroundColor", colorDrawable.getColor());

        return views;
    }

    public RemoteViews setTextColors(String id, RemoteViews views) {
        // Any stored value other than "white" gives black text and the dark refresh icon.
        String color = sharedPreferences.getString(id + "textColor", "white");
        int colorInt;

        if (color.equals("white")) {
            views.setInt(R.id.refresh_button, "setImageResource", R.drawable.nav_refresh);
            colorInt = this.getResources().getColor(android.R.color.white);
        } else {
            views.setInt(R.id.refresh_button, "setImageResource", R.drawable.nav_refresh_dark);
            colorInt = this.getResources().getColor(android.R.color.black);
        }

        views.setInt(R.id.updated_last, "setTextColor", colorInt);
        views.setInt(R.id.maxTemp, "setTextColor", colorInt);
        views.setInt(R.id.cityTextView, "setTextColor", colorInt);
        views.setInt(R.id.conditions, "setTextColor", colorInt);
        views.setInt(R.id.currentTemp, "setTextColor", colorInt);
        views.setInt(R.id.day1text, "setTextColor", colorInt);
        views.setInt(R.id.day2text, "setTextColor", colorInt);
        views.setInt(R.id.day3text, "setTextColor", colorInt);
        views.setInt(R.id.day4text, "setTextColor", colorInt);
        views.setInt(R.id.day1text, "setTextColor", colorInt);
        views.setInt(R.id.day2text, "setTextColor", colorInt);
        views.setInt(R.id.day3text, "setTextColor", colorInt);
        views.setInt(R.id.day4text, "setTextColor", colorInt);
        views.setInt(R.id.day1min, "setTextColor", colorInt);
        views.setInt(R.id.day2min, "setTextColor", colorInt);
        views.setInt(R.id.day3min, "setTextColor", colorInt);
        views.setInt(R.id.day4min, "setTextColor", colorInt);
        views.setInt(R.id.day1max, "setTextColor", colorInt);
        views.setInt(R.id.day2max, "setTextColor", colorInt);
        views.setInt(R.id.day3max, "setTextColor", colorInt);
        views.setInt(R.id.day4max, "setTextColor", colorInt);

        return views;
    }

    /**
     * Linear scan that stops at the first match; an empty array returns false.
     */
    public boolean arrayContains(int[] ints, int anInt) {
        boolean toReturn = false;

        for (int i : ints) {
            if (i == anInt){
                toReturn = true;
                break;
            }
        }

        return toReturn;
    }

    /**
     * Displays an error message to user if there is no connection
     */
    public void noConnection(int widgetId) {
        // Reloaded because theme() reads this field. The drawing targets the widget whose fetch
        // failed.
        sharedPreferences = getSharedPreferences("defaultCity", Context.MODE_PRIVATE);
        // The same layout choice as a normal draw, so the error state matches the widget's size.
        RemoteViews rv = setWidgetRefreshButton(getAppropriateView(widgetId), widgetId);
        rv = theme(rv, widgetId);

        Date date = new Date();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");
        String formattedDate = "Disconnected. Updated " + sdf.format(date);

        rv.setTextViewText(R.id.updated_last, formattedDate);

        // Keep showing the last known city name
        if (currentCity != null) {
            // currentCity may have been set by an earlier job for another widget on this instance;
            // when it is null, the tap opens the current-location choice.
            rv.setTextViewText(R.id.cityTextView, currentCity.getName());
            rv = setWidgetTap(rv, widgetId, currentCity.getId());
        } else {
            rv = setWidgetTap(rv, widgetId, -1);
        }

        rv = setWidgetRefreshButton(rv, widgetId);

        // A partial update adds these changes on top of the widget's current content, so the last
        // forecast stays visible with the disconnected time.
        AppWidgetManager.getInstance(this).partiallyUpdateAppWidget(widgetId, rv);

        // Set disconnected to true
        sharedPreferences.edit().putBoolean(widgetId + "disconnected", true).apply();

        try {
            jobFinished(jobParameters, false);
        } catch (Exception e) {

        }
    }

    @Override
    public void onLocationLoaded(CurrentLocation newLocation, int appWidgetId) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        RemoteViews views = getAppropriateView(appWidgetId);

        views = setWidgetRefreshButton(views, appWidgetId);
        // The tap uses -1 because this widget follows the phone's location.
        views = setWidgetTap(views, appWidgetId, -1);
        views.setTextViewText(R.id.cityTextView, "Locating...");

        appWidgetManager.updateAppWidget(appWidgetId, views);

        if (newLocation != null) {
            currentLocation = newLocation;
            // calc stores the nearest city in currentCity and starts its forecast fetch; the
            // "Loading..." label is pushed after calc returns.
            calc(appWidgetId);

            views.setTextViewText(R.id.cityTextView, "Loading...");
            appWidgetManager.updateAppWidget(appWidgetId, views);
        } else {
            views.setTextViewText(R.id.cityTextView, "No Location");
            views.setTextViewText(R.id.conditions, "Tap refresh to retry");
            appWidgetManager.updateAppWidget(appWidgetId, views);

            try {
                jobFinished(jobParameters, false);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onLocationFailed(int reason) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        // Draws to the widgetId field because this callback gets no widget id.
        RemoteViews views = getAppropriateView(widgetId);

        views = setWidgetTap(views, widgetId, -1);
        views = setWidgetRefreshButton(views, widgetId);

        views.setTextViewText(R.id.cityTextView, "No Location");
        views.setTextViewText(R.id.conditions, "Tap refresh to retry");
        appWidgetManager.updateAppWidget(widgetId, views);

        try {
            jobFinished(jobParameters, false);
        } catch (Exception e) {

        }
    }

    public int getWidgetHeight(int appWidgetId) {
        AppWidgetManager manager = AppWidgetManager.getInstance(this);
        Bundle options = manager.getAppWidgetOptions(appWidgetId);

        // Uses the maximum height, which getAppropriateView compares against 160 for the large
        // layout; a missing value gives 0.
        return options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
    }

    public int getWidgetWidth(int appWidgetId) {
        AppWidgetManager manager = AppWidgetManager.getInstance(this);
        Bundle options = manager.getAppWidgetOptions(appWidgetId);

        // Uses the minimum width, which getAppropriateView compares against 140, 220, 300 and 380
        // for the medium layout; a missing value gives 0.
        return options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
    }

    public void showLocationPermissionNotification() {
        initChannels();

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(this, NotificationPermission.class);
        // SINGLE_TOP with CLEAR_TOP reuses an open NotificationPermission screen instead of
        // stacking another one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        String message = "Background location permission is required to continue. Tap to fix";

        Notification notification = new NotificationCompat.Builder(this, "weather")
                .setColor(getResources().getColor(R.color.cyan_primary))
                .setSmallIcon(R.drawable.ic_actionbar)
                .setContentIntent(pendingIntent)
                .setContentTitle("Widget Error")
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .build();

        // Id 69 means a repeated notice replaces the earlier one rather than adding a second.
        notificationManager.notify(69, notification);
    }

    /*
     Create the notification channels on API 26+
     */
    public void initChannels() {
        // Channels exist only from API 26, so older versions skip this and post without one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Weather channel
        NotificationChannel channel = new NotificationChannel("weather", "Weather", NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription("Weather notifications");

        // Creating a channel whose id already exists does not add a duplicate, so calling this
        // before every notification is harmless.
        notificationManager.createNotificationChannel(channel);
    }
}
