// Stand-in for Google Play services' LocationRequest (not served): the accuracy and rate of updates.
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    /**
     * Unset, priority and interval are 0; Play services defaults to balanced power accuracy and
     * one hour.
     */
    private int priority;
    private long interval;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    /** LocationManager takes a single rate, the interval, so this bound is not passed on. */
    public LocationRequest setFastestInterval(long fastestInterval) {
        return this;
    }

    int getPriority() {
        return priority;
    }

    long getInterval() {
        return interval;
    }
}
