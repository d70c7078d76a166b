/*
 * Refreshes home-screen weather widgets: each start command carries one widget id, looks up the
 * city saved for it under the "test" + id preference, and either asks WeatherFetcher for that
 * city's forecast or, when the saved value is -1, finds the device location and picks the nearest
 * saved city. Results come back through the WeatherListener and LocationChangeListener callbacks.
 * These build a RemoteViews for the widget's size class, apply theme, text colour and transparency
 * from the "defaultCity" preferences, attach tap and refresh intents, and push the result through
 * AppWidgetManager. A failure draws a partial "Disconnected" view and sets a per-widget
 * disconnected flag, which a successful update clears. The fields cities, currentCity,
 * currentLocation and widgetId are shared by every widget, so later callbacks see whatever the
 * latest call stored, while a static partial wake lock with a 20 second timeout keeps the CPU
 * awake during the work.
 */
package com.sellavel.ausweather.widget;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WidgetService extends Service implements WeatherFetcher.WeatherListener, LocationFetcher.LocationChangeListener {

    /**
     * Created on the first start command and kept for the life of this service instance, so
     * widgetServiceSetup runs only once per instance.
     */
    WeatherFetcher weatherFetcher;

    /**
     * Reloaded on every start command; calc and getMinValue index this list in the same order as
     * distArray.
     */
    List<City> cities;
    City currentCity;
    CurrentLocation currentLocation;
    Handler mHandler;

    /**
     * Stays -1 until a start intent carries a widgetIds extra.
     */
    int widgetId = -1;

    /**
     * Whole-number distances from currentLocation to each entry of cities, filled by calc in list
     * order.
     */
    int[] distArray;

    /**
     * Opened by getCityIdFromWidgetId, or reassigned by updateWidget and noConnection; theme and
     * setTextColors read it without a null check, so one of those must run first.
     */
    SharedPreferences sharedPreferences;

    public static final String EXTRA_ID = "extra_id",EXTRA_OLD_DOCUMENT = "doc_id";
    /**
     * Static, so a single lock is shared by every instance of the service and every start command.
     */
    public static PowerManager.WakeLock wakeLock;
    public static int wakeLockReference;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PowerManager mgr = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (wakeLock == null) {
                //lazy loading: first call, create wakeLock via PowerManager.
                wakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "AusWeatherWidget");
            }
            // A lock acquired with a timeout releases itself after 20 000 ms; while it is still
            // held, a later start does not acquire again and so does not extend that window.
            if (!wakeLock.isHeld()) {
                wakeLock.acquire(1000*20);
            }
            wakeLockReference++;
        if(weatherFetcher == null){
            weatherFetcher = new WeatherFetcher();
            weatherFetcher.widgetServiceSetup(this,this);
        }
        // Bound to the thread running onStartCommand, which is the main thread for a service;
        // updateAppWidget uses it to defer the location lookup.
        mHandler = new Handler();
        LocationDataSource.init(WidgetService.this);


        cities = LocationDataSource.getAllLocations(WidgetService.this);
        // Under START_STICKY the system may restart the service with a null intent; that case does
        // only the setup above and draws nothing.
        if (intent!= null && intent.hasExtra("widgetIds")) {
            // widgetId is a single field shared by all widgets. getCurrentLocation and
            // onLocationFailed act on whichever widget started the service last.
            widgetId = intent.getIntExtra("widgetIds",-1);

            RemoteViews views;

            views = getAppropriateView(widgetId);

            long cityID = getCityIdFromWidgetId(widgetId);
            // Draws the layout, refresh button, theme and tap target at once, before any data
            // arrives; each nested call returns the same RemoteViews object it was given.
            views = setWidgetTap(theme(setWidgetRefreshButton(views,widgetId),widgetId),widgetId,cityID);
            AppWidgetManager.getInstance(WidgetService.this).updateAppWidget(widgetId,views);
            // While the app needs a location update, nothing is fetched; notification 12 sends the
            // user to MainActivity instead, and posting again under the same id replaces that
            // notification rather than adding another.
            if (Common.requiresLocationUpdate(this)){
                Intent mainActivityIntent = new Intent(this,com.sellavel.ausweather.main.MainActivity.class);
                PendingIntent pIntent = PendingIntent.getActivity(this, 0, mainActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                        .setColor(this.getResources().getColor(R.color.cyan_primary))
                        .setSmallIcon(R.drawable.ic_actionbar)
                        .setContentIntent(pIntent)
                        .setContentTitle("Widget Error")
                        .setContentText("To continue using the widget, please open Aus Weather!")
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(("To continue using the widget, please open Aus Weather!")));
                NotificationManager mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                mNotifyMgr.notify(12, mBuilder.build());

            }else {
                    updateAppWidget(widgetId);

            }

        }

        return START_STICKY;
    }

    /**
     * A saved value of -1 means follow the device, so getCurrentLocation is posted and runs after
     * this returns, using the widgetId field rather than this parameter; otherwise the saved city
     * is fetched, with the widget id passed as a string.
     */
    public void updateAppWidget(final int widgetId){
        long cityID;
         cityID = getCityIdFromWidgetId(widgetId);
         if(cityID==-1){
             mHandler.post(new Runnable() {
                 @Override
                 public void run() {
                     getCurrentLocation();
                 }
             });
         }else{
             currentCity = LocationDataSource.findCityByID(cityID,this);
             weatherFetcher.getWidgetData(currentCity, ""+widgetId);
         }
    }

    public long getCityIdFromWidgetId(final int widgetId) {
        if (sharedPreferences == null){
            sharedPreferences = getSharedPreferences("defaultCity", MODE_PRIVATE);
        }
        // Widget 57, for example, reads the key "test57"; -1 comes back when no city is saved for
        // it.
        return sharedPreferences.getLong("test"+ widgetId, -1);
    }


    @Override
    public void onWeatherLoaded(WeatherPackage wp, String id, City city){
        // The id string is the widget id that was passed to getWidgetData, and the city the one
        // fetched for it; another widget's update may have set currentCity since.
        currentCity = city;
        updateWidget(wp,Integer.parseInt(id));
    }

    @Override
    public void onWeatherFailed(String id, int reason) {
        noConnection(Integer.parseInt(id));
    }


    /**
     * This expects the forecast arrays to have at least five entries (indices 0 to 4) and
     * CityFetcher.getDate() to return at least six. currentCity must already be set, by
     * onWeatherLoaded to the city fetched.
     */
    public void updateWidget(WeatherPackage wp, int widgetId) {
        RemoteViews views;
        boolean error = false;
        DetailsPackage detailsPackage = wp.detailsPackage;
        // An unprocessed package draws the disconnected state and returns before any forecast
        // array is read.
        if (wp.processed == false) {
            noConnection(widgetId);
            error = true;
        }
        if (error) {
            return;
        }

        sharedPreferences = getSharedPreferences("defaultCity", MODE_PRIVATE);

        String city = wp.getCityName();
        views = setWidgetTap(setWidgetRefreshButton(theme(getAppropriateView(widgetId),widgetId),widgetId),widgetId,currentCity.getId());


        String[] forecastArray = wp.getForecastArray();
        String[] maxTempArray = wp.getMaxTempArray();
        String[] minTempArray = wp.getMinTempArray();
        String[] rainArray = wp.getRainArray();
        Drawable[] iconArray = wp.getIconArray(getApplication());
        String[] dayArray;
        String cityName = wp.getCityName();

        views.setImageViewBitmap(R.id.dayOneImage, ((BitmapDrawable) iconArray[0]).getBitmap());
        views.setTextViewText(R.id.conditions, forecastArray[0]);
        // Prefers the observed air temperature; without one, today's maximum stands in, or
        // tomorrow's when today's slot is blank, so a max array [" ", "27", ...] shows "27°".
        if(detailsPackage.getAirTemp()!=null){
            views.setTextViewText(R.id.currentTemp, detailsPackage.getAirTemp() + "°");
        }else {
            if (maxTempArray[0].trim().equals("")) {
                views.setTextViewText(R.id.currentTemp, maxTempArray[1] + "°");
            }else{
                views.setTextViewText(R.id.currentTemp, maxTempArray[0] + "°");
            }
        }
        // The same blank-slot fallback applies here: ["31", ...] gives "Max 31°", while [" ",
        // "27", ...] gives "Max 27°".
        if (maxTempArray[0].trim().equals("")) {
            views.setTextViewText(R.id.maxTemp, "Max " + maxTempArray[1] + "°");
        }else{
            views.setTextViewText(R.id.maxTemp, "Max " + maxTempArray[0] + "°");
        }
        Date date = new Date();
        // Uses a 12-hour clock with a marker in the device's default locale, so 2:05 pm shows as
        // "02:05 PM".
        views.setTextViewText(R.id.updated_last, new SimpleDateFormat("hh:mm aa").format(date.getTime()));
        // Chance of rain uses the same fallback to slot 1 when today's slot is blank, with " RAIN"
        // appended.
        if (rainArray[0].trim().equals("")) {
            views.setTextViewText(R.id.chance, rainArray[1] + " RAIN");
        }else {
            views.setTextViewText(R.id.chance, rainArray[0] + " RAIN");
        }
        // "autoGet" marks a location-following city; its label comes from currentLocation, which
        // only onLocationLoaded assigns.
        if (city.equals("autoGet")){
            views.setTextViewText(R.id.cityTextView, currentLocation.getLocale());
        }else {
            views.setTextViewText(R.id.cityTextView, cityName);
        }


        // Labels are offset by one from the forecast slots: day1 shows label 2 beside forecast
        // slot 1, and day4 shows label 5 beside slot 4.
        dayArray = CityFetcher.getDate();
        views.setTextViewText(R.id.day1text, dayArray[2]);
        views.setTextViewText(R.id.day2text, dayArray[3]);
        views.setTextViewText(R.id.day3text, dayArray[4]);
        views.setTextViewText(R.id.day4text, dayArray[5]);

        // Each icon must be a BitmapDrawable, or the cast throws ClassCastException.
        views.setImageViewBitmap(R.id.image1, ((BitmapDrawable) iconArray[1]).getBitmap());
        views.setImageViewBitmap(R.id.image2, ((BitmapDrawable) iconArray[2]).getBitmap());
        views.setImageViewBitmap(R.id.image3, ((BitmapDrawable) iconArray[3]).getBitmap());
        views.setImageViewBitmap(R.id.image4, ((BitmapDrawable) iconArray[4]).getBitmap());

        views.setTextViewText(R.id.day1max, maxTempArray[1]);
        views.setTextViewText(R.id.day2max, maxTempArray[2]);
        views.setTextViewText(R.id.day3max, maxTempArray[3]);
        views.setTextViewText(R.id.day4max, maxTempArray[4]);

        views.setTextViewText(R.id.day1min, minTempArray[1]);
        views.setTextViewText(R.id.day2min, minTempArray[2]);
        views.setTextViewText(R.id.day3min, minTempArray[3]);
        views.setTextViewText(R.id.day4min, minTempArray[4]);


        AppWidgetManager.getInstance(WidgetService.this).updateAppWidget(widgetId, views);

        // Clears the flag that noConnection sets, stored under id + "disconnected", for example
        // "57disconnected".
        sharedPreferences.edit().putBoolean(widgetId + "disconnected", false).apply();

    }

    /**
     * Shows "Locating..." at once; when widget location access is not granted, the label becomes
     * "No Location" and no lookup starts.
     */
    public void getCurrentLocation(){

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(WidgetService.this);
        RemoteViews views = getAppropriateView(widgetId);
        views.setTextViewText(R.id.cityTextView, "Locating...");
        // The tap target carries city id -1, the same value that marks a widget with no saved
        // city.
        views = setWidgetRefreshButton(setWidgetTap(views,widgetId,-1),widgetId);
        appWidgetManager.updateAppWidget(widgetId, views);
        final LocationFetcher locationFetcher = new LocationFetcher();
        locationFetcher.setup(this);
        if (!LocationFetcher.isWidgetLocationGranted(this)){
            views.setTextViewText(R.id.cityTextView, "No Location");
            appWidgetManager.updateAppWidget(widgetId, views);
        }else {
            locationFetcher.getCurrentLocation(null);
        }

    }

    /**
     * The cast truncates, so a distance of 12.9 is stored as 12, and two cities whose distances
     * differ by less than one whole unit can tie.
     */
    public void calc(final int id) {
        distArray = new int[cities.size()];
        int i;
        for (i = 0; i < cities.size(); i++) {
            double dist = currentLocation.distanceTo(cities.get(i).getLat(), cities.get(i).getLong());
            distArray[i] = (int) dist;
        }

        getMinValue(id);

    }

    public void getMinValue(final int id) {
        int i;
        int smallestPos = 0;
        // The nearest city wins, however far away. An empty city list makes cities.get(0) throw.
        int smallestDist = Integer.MAX_VALUE;
        // Works in two passes, finding the smallest distance and then the first index holding it,
        // so ties go to the earlier city: [12, 5, 5] gives distance 5 at position 1.
        for (i = 0; i < cities.size(); i++) {
            if (distArray[i] < smallestDist) {
                smallestDist = distArray[i];
            }

        }
        for (i = 0; i < cities.size(); i++) {
            if (distArray[i] == smallestDist) {
                smallestPos = i;
                break;
            }
        }
        currentCity = cities.get(smallestPos);
        // Fetches for the nearest city under this widget id, passed as a string in the same way as
        // in updateAppWidget.
        weatherFetcher.getWidgetData(currentCity,""+id);
    }

    /**
     * Makes a tap anywhere on widget_framework open MainActivity with the "city_id" extra; -1 is
     * passed when no city is known.
     */
    public RemoteViews setWidgetTap(RemoteViews views, int id, long cityID) {

        Intent clickIntent = new Intent(this, MainActivity.class);
        clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        clickIntent.setAction(Intent.ACTION_VIEW);
        clickIntent.putExtra("city_id",cityID);
        // Using the intent's own URI as its data makes intents with different city ids unequal
        // under Intent.filterEquals, and the widget id as request code keeps widgets apart;
        // FLAG_UPDATE_CURRENT puts new extras into any PendingIntent that still matches.
        clickIntent.setData(Uri.parse(clickIntent.toUri(Intent.URI_INTENT_SCHEME)));
        PendingIntent clickPI = PendingIntent.getActivity(this, id, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        views.setOnClickPendingIntent(R.id.widget_framework, clickPI);

        return views;

    }
    /**
     * A refresh tap broadcasts to RefreshReceive with the widget type and id; FLAG_CANCEL_CURRENT
     * cancels any earlier PendingIntent with this request code, so only the new extras are
     * delivered.
     */
    public RemoteViews setWidgetRefreshButton(RemoteViews views, final int id){

        Intent clickIntent = new Intent(this, RefreshReceive.class);
        clickIntent.putExtra("widget_type",getWidgetType(id));
        clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,id);
        clickIntent.setAction("com.sellavel.ausweather.action.CHANGE_PICTURE");
        PendingIntent clickPI = PendingIntent.getBroadcast(this,id, clickIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        views.setOnClickPendingIntent(R.id.refresh_button, clickPI);

        return views;
    }

    /**
     * Checks the small, medium and tiny providers in that order; any id not registered with one of
     * those three, including an id no provider owns, counts as "large_widget".
     */
    public String getWidgetType(final int id){


        String widgetType;
        if (arrayContains(AppWidgetManager.getInstance(this).getAppWidgetIds(new ComponentName(this, WidgetProviderSmall.class)),id)){
            widgetType = "small_widget";

        }else if (arrayContains(AppWidgetManager.getInstance(this).getAppWidgetIds(new ComponentName(this, WidgetProviderMedium.class)),id)){
            widgetType = "medium_widget";

        }else if (arrayContains(AppWidgetManager.getInstance(this).getAppWidgetIds(new ComponentName(this, WidgetProviderTiny.class)),id)){
            widgetType = "tiny_widget";

        }else {

            widgetType = "large_widget";

        }
        return widgetType;
    }


    /**
     * Chooses the layout from the widget type and its size in dp, taking width from the
     * minimum-width option and height from the maximum-height option.
     */
    public RemoteViews getAppropriateView(final int id){

        RemoteViews views;

        int height = getWidgetHeight(id);
        int width = getWidgetWidth(id);
        if (getWidgetType(id).equals("small_widget")){
            views = new RemoteViews("com.sellavel.ausweather", R.layout.widget_small_layout);
        }else if (getWidgetType(id).equals("medium_widget")){

            views = new RemoteViews("com.sellavel.ausweather", R.layout.widget_medium_layout);

            // Width 250, for example, shows only day1Holder; below 140 the medium widget switches
            // to the tiny layout, and below 220 all three extra day holders are hidden.
            if (width < 140){
                views = new RemoteViews("com.sellavel.ausweather", R.layout.widget_tiny_layout);
            }else if (width < 220){
                views.setViewVisibility(R.id.day1Holder, View.GONE);
                views.setViewVisibility(R.id.day2Holder, View.GONE);
                views.setViewVisibility(R.id.day3Holder, View.GONE);
            }else if (width < 300){
                views.setViewVisibility(R.id.day1Holder, View.VISIBLE);
                views.setViewVisibility(R.id.day2Holder, View.GONE);
                views.setViewVisibility(R.id.day3Holder, View.GONE);
            }else if (width < 380){
                views.setViewVisibility(R.id.day1Holder, View.VISIBLE);
                views.setViewVisibility(R.id.day2Holder, View.VISIBLE);
                views.setViewVisibility(R.id.day3Holder, View.GONE);
            }else {
                views.setViewVisibility(R.id.day1Holder, View.VISIBLE);
                views.setViewVisibility(R.id.day2Holder, View.VISIBLE);
                views.setViewVisibility(R.id.day3Holder, View.VISIBLE);
            }

        }else if (getWidgetType(id).equals("tiny_widget")){
            views = new RemoteViews("com.sellavel.ausweather", R.layout.widget_tiny_layout);

        }else if (getWidgetType(id).equals("lock_widget")){
            views = new RemoteViews("com.sellavel.ausweather", R.layout.lockscreen_widget_layout);
        }else{
            views = new RemoteViews("com.sellavel.ausweather", R.layout.widget_large_layout_2_tier);
            // INVISIBLE hides the second tier but keeps its space in the layout, unlike GONE.
            if (height < 160){
                views.setViewVisibility(R.id.tier2,View.INVISIBLE);
            }else {
                views.setViewVisibility(R.id.tier2,View.VISIBLE);
            }
        }
        return views;
    }
    public RemoteViews theme(final RemoteViews rv, final int id){

        // Keys are id + "theme", for example "57theme", and default to the dark theme.
        String theme = sharedPreferences.getString(id+ "theme", "dark_theme");

        if(theme.equals("dark_theme")) {
            rv.setInt(R.id.widget_framework,"setBackgroundColor", getResources().getColor(R.color.widget_black));
        }else if(theme.equals("trans_theme")) {
            rv.setInt(R.id.widget_framework,"setBackgroundColor", getResources().getColor(R.color.transparent));

        }else{
            rv.setInt(R.id.widget_framework,"setBackgroundColor", getResources().getColor(R.color.widget_white));

        }



        // setTransparency sets the background colour again after the call above; RemoteViews
        // applies its actions in order, so that later colour is the one shown.
        RemoteViews themed = setTextColors(String.valueOf(id),rv);

        themed = setTransparency(String.valueOf(id),themed);

        return themed;

    }
    public RemoteViews setTransparency(final String widgetID, RemoteViews views){

        SharedPreferences sharedPreferences = getSharedPreferences("defaultCity", MODE_PRIVATE);

        String theme = sharedPreferences.getString(widgetID+ "theme", "dark_theme");


        ColorDrawable colorDrawable = new ColorDrawable();
        // Any theme other than dark or light, including "trans_theme", gets the transparent colour
        // here.
        switch(theme){
            case "dark_theme":
                colorDrawable.setColor(getResources().getColor(R.color.widget_black));
                break;
            case "light_theme":
                colorDrawable.setColor(getResources().getColor(R.color.widget_white));
                break;
            default:
                colorDrawable.setColor(getResources().getColor(R.color.transparent));
        }

        int transparency = sharedPreferences.getInt(widgetID+ "transparency", 255);
        // Only 255, 192, 128 and 64 change the alpha; any other stored value leaves the colour's
        // own alpha. getColor returns the colour modulated by that alpha, so opaque black with 128
        // becomes half-transparent black.
        switch(transparency){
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

        }
        views.setInt(R.id.widget_framework,"setBackgroundColor", colorDrawable.getColor());

        return views;
    }

    public RemoteViews setTextColors(final String widgetID, RemoteViews views){
        int color;
        // Only "white" gives white text with the light refresh icon; any other stored value gives
        // black text with the dark icon.
        String textColor = sharedPreferences.getString(widgetID + "textColor", "white");
        if(textColor.equals("white")) {
            color = (getResources().getColor(android.R.color.white));
            views.setInt(R.id.refresh_button,"setImageResource", R.drawable.nav_refresh);

        }else {
            color = (getResources().getColor(android.R.color.black));
            views.setInt(R.id.refresh_button,"setImageResource", R.drawable.nav_refresh_dark);

        }
        views.setInt(R.id.updated_last,"setTextColor", color);

        views.setInt(R.id.maxTemp,"setTextColor", color);
        views.setInt(R.id.cityTextView,"setTextColor", color);
        views.setInt(R.id.conditions,"setTextColor", color);
        views.setInt(R.id.currentTemp,"setTextColor", color);
        views.setInt(R.id.day1text,"setTextColor", color);
        views.setInt(R.id.day2text,"setTextColor", color);
        views.setInt(R.id.day3text,"setTextColor", color);
        views.setInt(R.id.day4text,"setTextColor", color);
        views.setInt(R.id.day1text,"setTextColor", color);
        views.setInt(R.id.day2text,"setTextColor", color);
        views.setInt(R.id.day3text,"setTextColor", color);
        views.setInt(R.id.day4text,"setTextColor", color);
        views.setInt(R.id.day1min,"setTextColor", color);
        views.setInt(R.id.day2min,"setTextColor", color);
        views.setInt(R.id.day3min,"setTextColor", color);
        views.setInt(R.id.day4min,"setTextColor", color);
        views.setInt(R.id.day1max,"setTextColor", color);
        views.setInt(R.id.day2max,"setTextColor", color);
        views.setInt(R.id.day3max,"setTextColor", color);
        views.setInt(R.id.day4max,"setTextColor", color);


        return views;
    }

    public boolean arrayContains(int[] array, int value)
    {
        // A linear scan that returns on the first match; an empty array gives false.
        for (int i : array) {
            if (i == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * partiallyUpdateAppWidget merges these actions into the views already on screen, so the last
     * forecast stays visible under the "Disconnected" timestamp; the flag key matches the one
     * updateWidget clears.
     */
    public void noConnection(int widgetId){
        sharedPreferences = getSharedPreferences("defaultCity", MODE_PRIVATE);
        RemoteViews views = theme(setWidgetRefreshButton(getAppropriateView(widgetId),widgetId),widgetId);

        Date date = new Date();
        views.setTextViewText(R.id.updated_last, "Disconnected. Updated " + new SimpleDateFormat("hh:mm aa").format(date.getTime()));
        // currentCity is shared across widgets, so the name shown is the last city any widget
        // loaded.
        if (currentCity != null){
            views.setTextViewText(R.id.cityTextView, currentCity.getName());
            views = setWidgetTap(views,widgetId,currentCity.getId());

        }else {
            views = setWidgetTap(views,widgetId,-1);

        }
        views = setWidgetRefreshButton(views,widgetId);

        AppWidgetManager.getInstance(this).partiallyUpdateAppWidget(widgetId,views);
        sharedPreferences.edit().putBoolean(widgetId + "disconnected", true).apply();
    }

    @Override
    public void onLocationLoaded(CurrentLocation location,int id) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(WidgetService.this);
        RemoteViews views = setWidgetTap(setWidgetRefreshButton(getAppropriateView(id),id),id,-1);
        views.setTextViewText(R.id.cityTextView, "Locating...");
        appWidgetManager.updateAppWidget(id, views);
        if(location != null) {
            currentLocation = location;
            calc(id);
            views.setTextViewText(R.id.cityTextView, "Loading...");
            appWidgetManager.updateAppWidget(id, views);
        }else{
            views.setTextViewText(R.id.cityTextView, "No Location");
            views.setTextViewText(R.id.conditions,"Tap refresh to retry");
            appWidgetManager.updateAppWidget(id, views);

        }
    }

    @Override
    public void onLocationFailed(int code) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        RemoteViews views = setWidgetRefreshButton(setWidgetTap(getAppropriateView(widgetId),widgetId,-1),widgetId);
        views.setTextViewText(R.id.cityTextView, "No Location");
        views.setTextViewText(R.id.conditions,"Tap refresh to retry");
        appWidgetManager.updateAppWidget(widgetId, views);
    }

    public int getWidgetHeight(int id){
        // Bundle.getInt returns 0 when the host has not reported a size, and a medium widget of
        // width 0 falls under 140 and gets the tiny layout.
        return AppWidgetManager.getInstance(this).getAppWidgetOptions(id).getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
    }
    public int getWidgetWidth(int id){
        return AppWidgetManager.getInstance(this).getAppWidgetOptions(id).getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind; the service is used only through start
        // commands.
        return null;
    }
}
