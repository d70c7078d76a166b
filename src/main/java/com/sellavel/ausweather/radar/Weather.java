/*
 * Runs as a foreground intent service that builds an ongoing weather notification, keeps it
 * updated and copies its data to connected wearables. onCreate sets up the fetchers, schedules the
 * alarm, creates the notification channels and shows a loading notification before any intent is
 * handled. A start intent picks a city, either the one nearest a fresh location fix or the one
 * stored in preferences. The details fetch, the weather fetch and update then run as a chain of
 * listener callbacks. Any other service value calls destroySelf, which sets the static cancelled
 * flag so a chain already in flight withdraws the notification instead of posting it.
 */
package com.sellavel.ausweather.radar;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.sellavel.ausweather.R;
import com.sellavel.ausweather.data.DetailsFetcher;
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
import com.sellavel.ausweather.notifications.AlarmReciever;
import com.sellavel.ausweather.notifications.NotificationPermission;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;

import java.util.List;

// Implement DetailsFetcher WeatherFetcher and LocationFetcher interfaces

public class Weather extends IntentService implements DetailsFetcher.DetailsListener, WeatherFetcher.WeatherListener, LocationFetcher.LocationChangeListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Created in onCreate, which runs on the main thread, so runnables posted to it run there and
     * not on the worker thread of onHandleIntent.
     */
    Handler mHandler;
    DetailsFetcher detailsFetcher;
    WeatherFetcher weatherFetcher;
    DetailsPackage currentDetailsPackage;
    City currentCity;
    /**
     * Set for each start intent from the auto_location preference. When true, update titles the
     * notification with currentLocation's locale if it has one, so onLocationLoaded must have set
     * currentLocation first.
     */
    boolean usingLocation;
    CurrentLocation currentLocation;
    /**
     * Connected asynchronously in onCreate. update sends its wearable messages through it.
     */
    GoogleApiClient mGoogleApiClient;
    AlarmReciever alarmReciever;
    NotificationManager mNotificationManager;
    /**
     * Static, so every instance in the process shares it. Each start intent sets it false and
     * destroySelf sets it true. onDetailsLoaded reads it to decide whether to carry on or withdraw
     * the notification.
     */
    static boolean cancelled;

    List<City> cities;
    /**
     * Filled by calc with one distance per city, at the same index as the city in cities.
     */
    double[] distArray;

    public Weather(){
        super("Weather");
    }


    public void onCreate(){
        super.onCreate();
        mHandler = new Handler();
        detailsFetcher = new DetailsFetcher();
        detailsFetcher.setup(this);
        weatherFetcher = new WeatherFetcher();
        weatherFetcher.setup(this);
        alarmReciever = new AlarmReciever();
        // Scheduled each time the service is created. destroySelf cancels it again.
        alarmReciever.setAlarm(this.getApplicationContext());
        LocationDataSource.init(this);
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The channels must exist before initNotifications posts on the loading channel on Android
        // 8 and later, so these two calls stay in this order.
        initChannels();
        initNotifications();

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        // connect returns at once and the connection completes later. Wearable sends in update go
        // through whatever state the client has reached by then.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onHandleIntent(final Intent intent){
        // Read again on every intent, so the database check and the distance search both see the
        // current saved locations.
        cities = LocationDataSource.getAllLocations(this);
        // An intent with no extras counts as a start request.
        String service = "start";
        if (intent.getExtras() != null){
            service = intent.getExtras().getString("service");
        }

        // This keeps retrying every 1000 ms for as long as the database reports it is still
        // updating. The wait is on this worker thread, as the service stops, and its worker
        // with it, once this method returns.
        if (Common.isDatabaseUpdating(this, cities)){
            // recall in 1 second because database is being updated
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
            onHandleIntent(intent);
            return;
        }


        if (service.equals("start")){
            // Clears any earlier stop request, so the callback chain started below may post its
            // result.
            cancelled = false;
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

            if (prefs.getBoolean("auto_location", false)){
                usingLocation = true;
                // The location request is handed to the main thread. Its result arrives later in
                // onLocationLoaded, which continues with calc.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        getCurrentLocation();
                    }
                });
            }

            else {
                usingLocation = false;
                String tempCityName = prefs.getString("notification_city", "depreciated");

                // A city stored by name under notification_city is migrated once. Its id is saved
                // under notification_city_id, and the name key is reset to the sentinel so the
                // name lookup is not repeated.
                if (!tempCityName.equals("depreciated")) {
                    currentCity = LocationDataSource.findCityByName(tempCityName, this);
                    prefs.edit().putLong("notification_city_id", currentCity.getId()).commit();
                    prefs.edit().putString("notification_city", "depreciated").commit();
                }

                // Falls back to id 1 when no id has been stored. getDetails answers through
                // onDetailsLoaded, which carries the chain on.
                currentCity = LocationDataSource.findCityByID(prefs.getLong("notification_city_id", 1), this);
                detailsFetcher.getDetails(currentCity, null);
            }
        }

        else {
            // Any service value other than start is a stop request.
            destroySelf();
        }
    }

    /**
     * Maps forecast text to an icon by the first keyword it contains, ignoring case, so the order
     * of the tests settles overlaps. "Partly cloudy" hits PARTLY CLOUDY before CLOUD. "Mostly
     * clear" already matches CLEAR. "Showers or storm" gives the storm icon because STORM is
     * tested before SHOWER. Text with no keyword gets the cloudy icon.
     */
    public int getConditions(String condition){
        condition = condition.toUpperCase();

        if (condition.contains("CLEAR"))
            return R.drawable.nc_ic_clear;

        else if (condition.contains("FOG"))
            return R.drawable.nc_ic_fog;

        else if (condition.contains("FROST"))
            return R.drawable.nc_ic_frost;

        else if (condition.contains("FINE"))
            return R.drawable.nc_ic_clear;

        else if (condition.contains("PARTLY CLOUDY"))
            return R.drawable.nc_ic_partlycloudy;

        else if (condition.contains("CLOUD"))
            return R.drawable.nc_ic_cloudy;

        else if (condition.contains("MOSTLYCLEAR"))
            return R.drawable.nc_ic_clear;

        else if (condition.contains("SUNNY"))
            return R.drawable.nc_ic_sunny;

        else if (condition.contains("STORM"))
            return R.drawable.nc_ic_storms;

        else if (condition.contains("SHOWER"))
            return R.drawable.nc_ic_rain;

        else if (condition.contains("RAIN"))
            return R.drawable.nc_ic_rain;

        else if (condition.contains("DRIZZLE"))
            return R.drawable.nc_ic_rain;

        else if (condition.contains("COOL"))
            return R.drawable.nc_ic_fog;

        else if (condition.contains("CHANGE"))
            return R.drawable.nc_ic_wind;

        else if (condition.contains("WIND"))
            return R.drawable.nc_ic_wind;

        else if (condition.contains("DRY"))
            return R.drawable.nc_ic_sunny;

        return R.drawable.nc_ic_cloudy;
    }

    /**
     * Looks up a drawable named after the rounded temperature. "23.6" rounds to 24 and gives nc24,
     * while "-3.2" rounds to -3 and is looked up as nc_3. Text that is not a number makes
     * parseDouble throw.
     */
    public int getTempIcon(String temp_raw){
        int temp = (int) Math.round(Double.parseDouble(temp_raw));

        int id = getResources().getIdentifier("nc" + temp, "drawable", getPackageName());
        // Negative values use names with an underscore in place of the minus sign, and this lookup
        // replaces the first one.
        if (temp < 0)
            id = getResources().getIdentifier("nc_" + (temp * -1), "drawable", getPackageName());

        // getIdentifier returns 0 when no drawable has that name, and nc_16 is then used.
        if (id == 0)
            return R.drawable.nc_16;

        return id;
    }



    /**
     * Builds and posts the weather notification from the details package. The weather package's
     * conditions replace the details' conditions when it is present. Any exception while building
     * is printed and the current notification is left as it was. The finally block calls
     * LocationDataSource.closeR in every case.
     */
    public void update(DetailsPackage detailsPackage, WeatherPackage weatherPackage){
        try {
            String[] conditions = detailsPackage.getConditionsArray();

            if (weatherPackage != null)
                conditions = weatherPackage.getConditionsArray();

            String[] max = detailsPackage.getMaxTempArray();
            String[] min = detailsPackage.getMinTempArray();

            // When today's maximum is blank, tomorrow's is copied in. max[0] is later parsed as
            // the notification number, so it must hold an integer string.
            if (max[0].equals("")) {
                max[0] = max[1];
            }

            Intent i = new Intent(this, MainActivity.class);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

            // set the notification intent to launch the selected city in this notification
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // city_id tells MainActivity which city to open. FLAG_UPDATE_CURRENT replaces the
            // extras of an existing pending intent with request code 0.
            i.putExtra("city_id", currentCity.getId());
            PendingIntent contentIntent =
                    PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);


            // The 4 Day Forecast setting uses the larger layout. Any other value, including the
            // default, uses the today-only layout.
            RemoteViews expandedView;

            // create the layout
            if (prefs.getString("notification_content", "None (not expandable)").equals("4 Day Forecast"))
                expandedView = new RemoteViews(getPackageName(), R.layout.expanded_notification);
            else
                expandedView = new RemoteViews(getPackageName(), R.layout.expanded_today);

            // The title is the rounded air temperature plus the place. For example, "18.4" gives a
            // title starting "18° in ".
            String contentTitle = Math.round(Float.parseFloat(detailsPackage.getAirTemp())) + "° in ";

            if (usingLocation && currentLocation.getLocale() != null)
                contentTitle += currentLocation.getLocale();
            else
                contentTitle += detailsPackage.getCityName();

            // The collapsed text falls back to the next entry when today's is blank. The expanded
            // view below still shows conditions[0] as it is.
            String contentText = conditions[0];
            if (contentText.trim().equals(""))
                contentText = conditions[1];

            // if using location place the suburb in the title
            if (usingLocation && currentLocation.getLocale() != null) {
                expandedView.setTextViewText(R.id.nc_title, currentLocation.getLocale());
            }
            else {
                expandedView.setTextViewText(R.id.nc_title, detailsPackage.getCityName());
            }

            expandedView.setTextViewText(R.id.nc_content, conditions[0]);
            expandedView.setImageViewResource(R.id.nc_image, getConditions(conditions[0]));

            if (prefs.getString("notification_content", "None (not expandable)").equals("4 Day Forecast")) {
                // Day labels come from entries 2 to 5 of CityFetcher.getDate, cut to three
                // upper-case letters. The columns read indexes 1 to 4 of max, min and conditions,
                // so each array needs at least five entries.
                expandedView.setTextViewText(R.id.day1text, CityFetcher.getDate()[2].toUpperCase().substring(0, 3));
                expandedView.setTextViewText(R.id.day2text, CityFetcher.getDate()[3].toUpperCase().substring(0, 3));
                expandedView.setTextViewText(R.id.day3text, CityFetcher.getDate()[4].toUpperCase().substring(0, 3));
                expandedView.setTextViewText(R.id.day4text, CityFetcher.getDate()[5].toUpperCase().substring(0, 3));

                expandedView.setTextViewText(R.id.day1max, max[1] + "°");
                expandedView.setTextViewText(R.id.day1min, min[1] + "°");

                expandedView.setTextViewText(R.id.day2max, max[2] + "°");
                expandedView.setTextViewText(R.id.day2min, min[2] + "°");

                expandedView.setTextViewText(R.id.day3max, max[3] + "°");
                expandedView.setTextViewText(R.id.day3min, min[3] + "°");

                expandedView.setTextViewText(R.id.day4max, max[4] + "°");
                expandedView.setTextViewText(R.id.day4min, min[4] + "°");

                expandedView.setImageViewResource(R.id.image1, getConditions(conditions[1]));
                expandedView.setImageViewResource(R.id.image2, getConditions(conditions[2]));
                expandedView.setImageViewResource(R.id.image3, getConditions(conditions[3]));
                expandedView.setImageViewResource(R.id.image4, getConditions(conditions[4]));
            }

            NotificationCompat.WearableExtender wearableExtender = new NotificationCompat.WearableExtender().setBackground(getBitmap(weatherPackage.getBasicHeader(this)));

            // build the notification
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "weather")
                            .setNumber(Integer.parseInt(max[0]))
                            .setColor(getResources().getColor(R.color.cyan))
                            .setContentTitle(contentTitle)
                            .setContentText(contentText)
                            .setSmallIcon(getConditions(conditions[0]))
                            .setLargeIcon(((BitmapDrawable) weatherPackage.getIconArray(getApplication())[0]).getBitmap())
                            .setOngoing(true)
                            .extend(wearableExtender)
                            .setLocalOnly(true)
                            .setContentIntent(contentIntent);

            builder.setPriority(NotificationCompat.PRIORITY_MAX);

            // remove any sounds
            builder.setSound(null);
            builder.setVibrate(null);
            Notification notification = null;

            // With the preference unset, the first test sees its default Temperature and uses the
            // temperature icon. A stored value other than Temperature or Conditions keeps the
            // conditions icon set above and only lowers the priority to minimum.
            if (prefs.getString("notification_icon", "Temperature").equals("Temperature")) {
                builder.setSmallIcon(getTempIcon(detailsPackage.getAirTemp()));
            } else if (prefs.getString("notification_icon", "Conditions").equals("Conditions"))
                builder.setSmallIcon(getConditions(conditions[0]));
            else
                builder.setPriority(NotificationCompat.PRIORITY_MIN);

            // When the dissmissable preference is on, the notification is no longer ongoing, so
            // the user can swipe it away.
            if (prefs.getBoolean("dissmissable", false))
                builder.setOngoing(false);

            notification = builder.build();

            // bigContentView is attached only above API 15, and only when the content setting is
            // not the non-expandable option. Otherwise the expanded layout built above goes
            // unused.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                if (!prefs.getString("notification_content", "None (not expandable)").equals("None (not expandable)"))
                    notification.bigContentView = expandedView;
            }

            // Posting with id 69 replaces the loading notification from startForeground, so the
            // service stays in the foreground, now with the weather content.
            mNotificationManager.notify(69, notification);

            // The watch shows the same weather as its notification 79 (wear DataLayerListenerService).
            final String watchMessage = "/weather-notification|||||" + currentCity.getId() + "|||||" + detailsPackage.doc.toString();
            // The node lookup is asynchronous. The lambda runs when it completes and sends the
            // same message to each connected node.
            Wearable.NodeApi.getConnectedNodes(mGoogleApiClient).setResultCallback(nodes -> {
                for (Node node : nodes.getNodes())
                    Wearable.MessageApi.sendMessage(mGoogleApiClient, node.getId(), watchMessage, null);
            });
        }
        catch (Exception e){
            e.printStackTrace();
        }
        finally{
            LocationDataSource.closeR();
        }
    }

    /**
     * cancelled makes any details callback still pending withdraw rather than post. The
     * notification with id 69 is removed and the alarm is cancelled.
     */
    public void destroySelf(){
        cancelled = true;
        NotificationManager mNM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNM.cancel(69);
        alarmReciever.cancelAlarm(this.getApplicationContext());
    }


    // use LocationFetcher to start the location acquisition
    public void getCurrentLocation(){
        // With permission, LocationFetcher answers through onLocationLoaded. Without it, an error
        // notification replaces the loading one under the same id 69, and tapping it opens
        // NotificationPermission.
        if (LocationFetcher.isWidgetLocationGranted(this)) {
            LocationFetcher locationFetcher = new LocationFetcher();
            locationFetcher.setup(this);
            locationFetcher.getCurrentLocation(null);
        }

        else {
            Intent i = new Intent(this, NotificationPermission.class);
            PendingIntent pending = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "weather")
                    .setColor(getResources().getColor(R.color.cyan_primary))
                    .setSmallIcon(R.drawable.ic_actionbar)
                    .setContentIntent(pending)
                    .setContentTitle("Error")
                    .setContentText("Location permission is required to continue. Tap to fix")
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText("Location permission is required to continue. Tap to fix"));

            Notification n = builder.build();
            mNotificationManager.notify(69, n);
        }
    }

    /**
     * Computes the distance from the location fix to each saved city. getMinValue then picks the
     * nearest one and starts the details fetch.
     */
    public void calc(){
        distArray = new double[cities.size()];
        for (int i = 0; i < cities.size(); i++)
            distArray[i] = currentLocation.distanceTo(cities.get(i).getLat(), cities.get(i).getLong());

        getMinValue();
    }

    public void getMinValue(){
        // The nearest city is used, however far away. An empty list makes cities.get(0) throw.
        double min = Double.MAX_VALUE;
        int minIndex = 0;

        // loop through all distances to find the minimum distance. That city is the closest and is used for the notification.
        for (int i = 0; i < cities.size(); i++) {
            // The strict comparison keeps the first of several equally near cities.
            if (distArray[i] < min){
                min = distArray[i];
                minIndex = i;
            }
        }

        currentCity = cities.get(minIndex);
        detailsFetcher.getDetails(currentCity, null);
    }

    @Override
    public void onDetailsLoaded(DetailsPackage detailsPackage, Bundle data) {
        // Second step of the chain. The details are kept for update, and the weather fetch then
        // answers in onWeatherLoaded. If destroySelf ran in the meantime, the notification is
        // cancelled and the service stops instead.
        if (!cancelled) {
            currentDetailsPackage = detailsPackage;
            weatherFetcher.getWeatherFromCity(currentCity);
        }
        else{
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Service.NOTIFICATION_SERVICE);
            notificationManager.cancel(69);
            stopSelf();
        }
    }

    @Override
    public void onDetailsFailed(Bundle data) {

    }

    @Override
    public void onWeatherLoaded(WeatherPackage weatherPackage, String mode, City city) {
        // Last step: combines the stored details with the weather that has just arrived and posts
        // the result.
        update(currentDetailsPackage, weatherPackage);
    }

    @Override
    public void onWeatherFailed(String mode, int reason) {

    }

    @Override
    public void onLocationLoaded(CurrentLocation currentLocation, int widgetID) {
        // The fix is stored before calc so calc and update can both read it.
        this.currentLocation = currentLocation;
        calc();
    }

    @Override
    public void onLocationFailed(int reason) {

    }

    /**
     * Renders a drawable into a fixed 300 by 300 bitmap used as the wearable background. The
     * drawable is drawn at its intrinsic size from the top-left corner, so a larger image is
     * clipped and a smaller one leaves the rest transparent.
     */
    private Bitmap getBitmap(Drawable drawable) {
        // Create an empty 300x300 bitmap
        Canvas canvas = new Canvas();
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);

        // Assign the bitmap to the canvas so it is filled when the drawable is drawn
        canvas.setBitmap(bitmap);

        // Give the drawable its intrinsic bounds
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());

        // Draw the drawable on the canvas, and thus into the bitmap
        drawable.draw(canvas);

        return bitmap;
    }

    public void initChannels(){
        // Notification channels exist only from Android 8. On earlier versions NotificationCompat
        // ignores the channel ids given to its builders.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationChannel notificationChannel = new NotificationChannel("weather", "Weather",
                NotificationManager.IMPORTANCE_DEFAULT);
        notificationChannel.setDescription("Weather notifications");

        notificationManager.createNotificationChannel(notificationChannel);
        // The loading channel is created with no importance, unlike the weather channel's default
        // importance.
        notificationChannel = new NotificationChannel("loading", "Loading",
                NotificationManager.IMPORTANCE_NONE);
        notificationChannel.setDescription("Loading notifications");

        notificationManager.createNotificationChannel(notificationChannel);
    }

    public void initNotifications(){
        // Called from onCreate so the service is in the foreground before its first intent. update
        // and destroySelf later replace or cancel this same id 69.
        startForeground(69,
                new NotificationCompat.Builder(this, "loading")
                        .setColor(getResources().getColor(R.color.cyan_primary))
                        .setSmallIcon(R.drawable.ic_actionbar)
                        .setContentTitle("Loading weather...")
                        .build()
        );
    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
}
