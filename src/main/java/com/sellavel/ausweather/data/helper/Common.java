/*
 * Static helpers shared across the app. Several checks compare a stored count of location records
 * with the number on the first line of the bundled asset "location_data.txt". Other helpers
 * compute distances and bearings, read theme and connectivity state, refresh home-screen widgets
 * and fetch HTML pages with Jsoup. requiresLocationUpdate(Context) caches the asset number in a
 * static field, so after one successful read it never opens the asset again in that process. The
 * other asset checks read the file on every call.
 */
package com.sellavel.ausweather.data.helper;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.TypedValue;

import com.sellavel.ausweather.data.LocationDataSource;
import com.sellavel.ausweather.data.models.City;
import com.sellavel.ausweather.widget.WidgetProviderLarge;
import com.sellavel.ausweather.widget.WidgetProviderMedium;
import com.sellavel.ausweather.widget.WidgetProviderSmall;
import com.sellavel.ausweather.widget.WidgetProviderTiny;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class Common {
    /**
     * Cached record count from the asset's first line, where -1 means not read yet. Only
     * requiresLocationUpdate(Context) fills it.
     */
    static int numberOfLines = -1;

    /**
     * Returns true when the list size differs from the asset's count: 1500 in the file and 1499
     * cities gives true. Any failure also yields true, so callers treat errors as still updating.
     * Failures include a missing asset, a non-numeric first line or a null list.
     */
    public static boolean isDatabaseUpdating(Context context, List<City> list) {
        try {
            final InputStream file = context.getResources().getAssets().open("location_data.txt");
            final BufferedReader reader = new BufferedReader(new InputStreamReader(file));
            final int numberOfLines = Integer.parseInt(reader.readLine());
            reader.close();
            return list.size() != numberOfLines;

        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }

    }

    /**
     * Squared difference in degrees, with no square root and no earth curvature, so it only ranks
     * which point is nearer. distX is compared with latitude and distY with longitude. A location
     * at (1, 2) against (0, 0) gives 1 + 4 = 5.
     */
    public static double getRelativeDistance(double distX, double distY, Location l1) {
        return (l1.getLatitude() - distX) * (l1.getLatitude() - distX)
                + (l1.getLongitude() - distY) * (l1.getLongitude() - distY);
    }

    /**
     * Resolves the attribute through theme references (the true flag) and returns the raw data
     * word, which for a color attribute is the ARGB int.
     */
    public static int getColorFromTheme(Context mContext, int attribute) {
        TypedValue typedValue = new TypedValue();
        mContext.getTheme().resolveAttribute(attribute, typedValue, true);
        return typedValue.data;
    }

    /**
     * getActiveNetworkInfo returns null when there is no default network, which is reported as
     * unavailable.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void fixStatusBar(Context context) {
    }

    /**
     * Same squared-degree measure as the Location overload: (0, 0) to (3, 4) gives 25, not 5.
     */
    public static double getRelativeDistance(double x1, double y1, double x2, double y2) {
        return (x2 - x1) * (x2 - x1)
                + (y2 - y1) * (y2 - y1);
    }

    public static boolean isMaterial() {
        // True for any API level above KitKat.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT;
    }

    /**
     * Unlike the list overload, a failure here returns false, so an unreadable asset never
     * triggers a re-import. The asset count is compared with
     * LocationDataSource.getDefaultLocationCount.
     */
    public static boolean requiresLocationUpdate(Context context) {
        try {

            // If parsing throws, the field stays -1 and the read is retried on the next call.
            if(numberOfLines==-1) {
                final InputStream file = context.getResources().getAssets().open("location_data.txt");
                final BufferedReader reader = new BufferedReader(new InputStreamReader(file));
                numberOfLines = Integer.parseInt(reader.readLine());
                file.close();
                reader.close();
            }

            final boolean requiresUpdate = LocationDataSource.getDefaultLocationCount(context) != numberOfLines;

            return requiresUpdate;


        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Same comparison as isDatabaseUpdating, with failures also returning true.
     */
    public static boolean requiresLocationUpdate(Context context, List<City> list) {
        try {
            final InputStream file = context.getResources().getAssets().open("location_data.txt");
            final BufferedReader reader = new BufferedReader(new InputStreamReader(file));
            final int numberOfLines = Integer.parseInt(reader.readLine());
            reader.close();

            final boolean requiresUpdate = list.size() != numberOfLines;

            return requiresUpdate;

        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * For each of the four widget providers, this looks up the ids of placed instances. Only when
     * at least one exists does it create a provider object and call updateFromReconnect for those
     * ids.
     */
    public static void updateWidgets(Context context) {
        int[] ids = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, WidgetProviderSmall.class));
        if (ids.length != 0) {
            new WidgetProviderSmall().updateFromReconnect(context, AppWidgetManager.getInstance(context), ids);
        }

        ids = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, WidgetProviderMedium.class));
        if (ids.length != 0) {
            new WidgetProviderMedium().updateFromReconnect(context, AppWidgetManager.getInstance(context), ids);
        }

        ids = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, WidgetProviderLarge.class));
        if (ids.length != 0) {
            new WidgetProviderLarge()
                    .updateFromReconnect(context, AppWidgetManager.getInstance(context), ids);
        }

        ids = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, WidgetProviderTiny.class));
        if (ids.length != 0) {
            new WidgetProviderTiny().updateFromReconnect(context, AppWidgetManager.getInstance(context), ids);
        }
    }

    /**
     * Turns off automatic location ("autoGet") and stores the city id under "default_city_id".
     * These are two separate synchronous commits, so the first write persists even if the second
     * fails.
     */
    public static void setDefaultCity(City city, SharedPreferences mSharedPreferences) {
        mSharedPreferences.edit().putBoolean("autoGet", false).commit();
        mSharedPreferences.edit().putLong("default_city_id", city.getId()).commit();
    }

    public static boolean isDarkTheme(Context context) {
        // HOUR_OF_DAY is the 24-hour clock, 0 to 23.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        final SharedPreferences mSharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(context);

        // Night mode forces the dark theme at night; otherwise the chosen theme decides
        if (mSharedPreferences.getBoolean("night_mode", false) && (hour > 18 || hour < 6)) {
            // Reached when night_mode is set and the hour is 19–23 or 0–5; any time in hour 18 or
            // hour 6 still counts as day.
            return true;
        }
        // Only the exact string "Dark" selects the dark theme. A missing preference reads as ""
        // and falls to light.
        switch (mSharedPreferences.getString("theme", "")) {
            case "Dark":
                return true;
            default:
                return false;
        }
    }

    /**
     * Reports true if either the GPS or the network provider is on. Each check swallows its own
     * exception and counts that provider as off, so one failing check does not hide the other.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;

        try {
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }

        try {
            network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }

        if (gps_enabled || network_enabled) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * The parameter order is lat1, lat2, lon1, lon2, and the two elevations are not used. The
     * result is in metres from Location.distanceTo.
     */
    public static double distance(double lat1, double lat2, double lon1,
                                  double lon2, double el1, double el2) {

        Location l1 = new Location("gps");
        l1.setLatitude(lat1);
        l1.setLongitude(lon1);

        Location l2 = new Location("gps");
        l2.setLatitude(lat2);
        l2.setLongitude(lon2);

        double distance = l1.distanceTo(l2);
        return distance;
    }

    /**
     * Blocking HTTP GET through Jsoup with browser-like headers. It throws IOException on network
     * or HTTP failure and returns the parsed document otherwise.
     */
    public static Document getDocumentFromURL(String URL) throws IOException {
        Document doc = null;
        doc = Jsoup.connect(URL).userAgent("Chrome").header("Accept", "text/html")
                .header("Accept-Encoding", "gzip,deflate")
                .header("Accept-Language", "it-IT,en;q=0.8,en-US;q=0.6,de;q=0.4,it;q=0.2,es;q=0.2")
                .header("Connection", "keep-alive").get();
        return doc;

    }

    /**
     * Initial bearing in degrees east of true north from Location.bearingTo, in the range -180 to
     * 180.
     */
    public static double bearing(double lat1, double lon1, double lat2, double lon2) {
        Location l1 = new Location("gps");
        l1.setLatitude(lat1);
        l1.setLongitude(lon1);

        Location l2 = new Location("gps");
        l2.setLatitude(lat2);
        l2.setLongitude(lon2);

        double direction = l1.bearingTo(l2);
        return direction;
    }
}
