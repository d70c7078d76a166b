/*
 * Gets the device's current position and resolves it to a locality name, reporting the outcome to
 * the context passed to setup, which must implement LocationChangeListener. Call setup before
 * getCurrentLocation, because setup stores the context and listener that every later step uses.
 * getCurrentLocation first reuses a recent cached fix from the network or GPS provider. Otherwise
 * it requests one update from both providers, with a 10-second timeout that falls back to cached
 * fixes. Every location reaches the listener through Geocode, which looks up the locality off the
 * main thread. The found flag and the locationListener field are shared by the update listener and
 * the timeout runnable, so whichever fires first stops the other.
 */
package com.sellavel.ausweather.data;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.sellavel.ausweather.data.models.CurrentLocation;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;

import java.util.List;
import java.util.Locale;

public class LocationFetcher
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener {
    /**
     * Maximum age in seconds of a cached fix that getCurrentLocation reuses without asking for a
     * new one: a fix taken 240 seconds ago is geocoded directly, while one taken 360 seconds ago
     * leads to fresh requests.
     */
    static int LOCATION_GOOD_FOR = 300; //seconds
    /**
     * Failure code for onLocationFailed when no usable fix turned up before the timeout, or when
     * an exception interrupted the lookup.
     */
    public static final int REASON_TIMEOUT = 1001;
    /**
     * Failure code for onLocationFailed when neither the network nor the GPS provider is enabled,
     * or when a provider is disabled during a request.
     */
    public static final int REASON_DISABLED = 1002;
    GoogleApiClient googleApiClient;
    Context context;
    LocationManager locationManager;
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Set in setup by casting the context, so a context that does not implement the interface
     * throws ClassCastException there.
     */
    LocationChangeListener locationChangeListener = null;
    /**
     * Set true only when a fresh update arrives; the timeout runnable checks it and does nothing
     * after a successful update.
     */
    boolean found;
    android.location.LocationListener locationListener;
    /**
     * Third fallback that the timeout runnable tries before it reports REASON_TIMEOUT.
     */
    Location googleLastKnownLocation;
    /**
     * Handed back unchanged with every onLocationLoaded call; it is 0 until the int overload sets
     * it, and it keeps the last value set across later lookups.
     */
    int widgetId = 0;

    /**
     * Builds and connects a Play services client with this object as its callbacks, and stores the
     * context that getCurrentLocation, getLastKnownLocation and Geocode all read.
     */
    public void setup(Context context) {
        googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        this.locationChangeListener = (LocationChangeListener) context;
        this.context = context;
        googleApiClient.connect();
    }

    public static boolean isPermissionGranted(final Context context) {
        return ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isBackgroundPermissionGranted(final Context context) {
        return ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Widget updates run without a foreground activity, so background permission is required;
     * below Android 10 (Q) there is no separate background permission, so fine location is enough
     * there.
     */
    public static boolean isWidgetLocationGranted(final Context context) {
        return ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Widget entry point: records the id for the eventual callback and runs the lookup with a null
     * activity, which skips the permission-request branch.
     */
    public void getCurrentLocation(int widgetId) {
        this.widgetId = widgetId;
        getCurrentLocation(null);
    }

    /**
     * With an activity that lacks fine location permission, this only requests it (request code
     * 2002) and returns, so the caller must call again once permission is granted. Without an
     * activity, no permission check happens here, and a SecurityException is caught by the outer
     * catch and reported as REASON_TIMEOUT.
     */
    public void getCurrentLocation(final Activity activity) {
        if (activity != null && ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 2002);
        } else {
            try {
                found = false;
                locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                // Only one provider is checked for a cached fix: network if it is enabled,
                // otherwise GPS. For example, a fix timed 120000 ms ago gives 120 seconds, which
                // is under 300, so it is geocoded at once.
                if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    Location loc = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    if (loc != null && (System.currentTimeMillis() - loc.getTime()) / 1000 < LOCATION_GOOD_FOR) {
                        geocodeResult(loc);
                        return;
                    }
                } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    Location loc = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    if (loc != null && (System.currentTimeMillis() - loc.getTime()) / 1000 < LOCATION_GOOD_FOR) {
                        geocodeResult(loc);
                        return;
                    }
                } else {
                    locationChangeListener.onLocationFailed(REASON_DISABLED);
                    return;
                }
                // The Handler binds to the calling thread's Looper, so this path must run on a
                // thread that has one, such as the main thread.
                final Handler handler = new Handler();
                final Runnable timeoutRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (!found) {
                            try {
                                locationManager.removeUpdates(locationListener);
                                if (getLastKnownLocation() != null) {
                                    geocodeResult(getLastKnownLocation());
                                } else if (locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) != null) {
                                    geocodeResult(locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
                                } else if (googleLastKnownLocation != null) {
                                    geocodeResult(googleLastKnownLocation);
                                } else {
                                    locationChangeListener.onLocationFailed(REASON_TIMEOUT);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                locationChangeListener.onLocationFailed(REASON_TIMEOUT);
                            }
                        }
                    }
                };
                handler.postDelayed(timeoutRunnable, 10000);
                locationListener = new android.location.LocationListener() {
                    @Override
                    public void onLocationChanged(final Location location) {
                        found = true;
                        locationManager.removeUpdates(locationListener);
                        handler.removeCallbacks(timeoutRunnable);
                        geocodeResult(location);
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {

                    }

                    @Override
                    public void onProviderEnabled(String provider) {

                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                        found = false;
                        locationManager.removeUpdates(locationListener);
                        handler.removeCallbacks(timeoutRunnable);
                        locationChangeListener.onLocationFailed(REASON_DISABLED);
                    }
                };
                // Both providers share one listener, and each request sits in its own try, so if
                // one provider's request throws, the other still runs. A null looper delivers
                // callbacks on the calling thread's looper.
                try {
                    locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, locationListener, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, locationListener, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                // Any failure while setting up the request, such as missing permission,
                // unregisters the listener if it was registered and reports REASON_TIMEOUT.
                e.printStackTrace();
                try {
                    locationManager.removeUpdates(locationListener);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                locationChangeListener.onLocationFailed(REASON_TIMEOUT);
            }
        }
    }

    /**
     * Each call creates a new task, because an AsyncTask instance can execute only once; the
     * result reaches the listener on the main thread.
     */
    public void geocodeResult(final Location location) {
        new Geocode().execute(location);
    }

    /**
     * Returns the cached fix with the smallest accuracy radius among enabled providers, so a 20 m
     * fix beats a 500 m fix. Returns null when no provider has a cached fix.
     */
    private Location getLastKnownLocation() {
        LocationManager mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = mLocationManager.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {
            Location l = mLocationManager.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }
            if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = l;
            }
        }
        return bestLocation;
    }

    /**
     * The Play services callbacks are empty: the client connects in setup, but positions come only
     * through LocationManager.
     */
    @Override
    public void onLocationChanged(final Location location) {
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    public interface LocationChangeListener {
        void onLocationLoaded(CurrentLocation currentLocation, int widgetId);

        void onLocationFailed(int ErrorType);
    }

    /**
     * Turns a Location into a CurrentLocation on a background thread, then delivers it with the
     * stored widgetId.
     */
    public class Geocode extends AsyncTask<Location, Integer, CurrentLocation> {
        @Override
        protected CurrentLocation doInBackground(final Location... params) {
            final Location location = params[0];
            final Geocoder geocoder;
            geocoder = new Geocoder(context, Locale.getDefault());
            List<Address> addresses;
            String cityName = null;
            try {
                // Asks for at most one address. If the lookup fails or returns no address,
                // cityName stays null and the location is still delivered.
                addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                final Address address = addresses.get(0);
                cityName = address.getLocality();
            } catch (Exception e) {

            }
            final CurrentLocation currentLocation = new CurrentLocation(location, cityName);
            return currentLocation;
        }

        @Override
        protected void onPostExecute(final CurrentLocation result) {
            // Runs on the main thread and reads widgetId at delivery time, so it reports the id
            // current when the lookup finishes.
            locationChangeListener.onLocationLoaded(result, widgetId);
        }
    }
}
