/*
 * Place that forecasts are shown for: either a device fix with a caller-supplied place name (mode
 * "location") or a chosen City (mode "city"). The mode decides which source getName, getLat and
 * getLong read, and the unused source may be null. Parcel writes and reads use the order location,
 * locale, mode, city.
 */
package com.sellavel.ausweather.data.models;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.sellavel.ausweather.data.LocationComparable;

public class CurrentLocation implements LocationComparable, Parcelable {

    public static final String MODE_MANUAL = "city";
    public static final String MODE_USING_LOCATION = "location";
    public static final Parcelable.Creator<CurrentLocation> CREATOR = new Parcelable.Creator<CurrentLocation>() {
        @Override
        public CurrentLocation createFromParcel(Parcel in) {
            return new CurrentLocation(in);
        }

        @Override
        public CurrentLocation[] newArray(int size) {
            return new CurrentLocation[size];
        }
    };
    /**
     * Must not be null, since getName calls equals on it and isUsingLocation switches on it. Only
     * the exact value "location" selects the device fix; any other string counts as manual.
     */
    String mode;
    Location location;
    String locale;
    City currentCity;

    /**
     * Field order must match writeToParcel.
     */
    public CurrentLocation(Parcel parcel) {
        location = parcel.readParcelable(Location.class.getClassLoader());
        locale = parcel.readString();
        mode = parcel.readString();
        currentCity = parcel.readParcelable(City.class.getClassLoader());

    }

    /**
     * Location mode; currentCity stays null, so getCity returns null.
     */
    public CurrentLocation(Location location, String locale) {
        this.location = location;
        this.locale = locale;
        this.mode = MODE_USING_LOCATION;
    }

    /**
     * Manual mode with location left null, so setLat, setLong and distanceTo throw
     * NullPointerException until setLocation is called.
     */
    public CurrentLocation(City city) {
        this.currentCity = city;
        this.mode = MODE_MANUAL;
    }

    /**
     * Manual mode with no city, so getName, getLat and getLong fail until setCity is called.
     */
    public CurrentLocation() {
        this.mode = MODE_MANUAL;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public String getLocale() {

        return locale;
    }

    /**
     * In location mode this returns the locale string given by the caller; otherwise it returns
     * the city name.
     */
    public String getName() {
        if (getMode().equals(MODE_USING_LOCATION)) {
            return locale;
        }

        return currentCity.getName();
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    /**
     * Changes the held Location in place and requires it to be set.
     */
    public void setLat(double lat) {
        this.location.setLatitude(lat);
    }

    public void setLong(double lng) {
        this.location.setLongitude(lng);
    }

    /**
     * Metres from the held device location, whatever the mode; it needs a non-null location.
     */
    public float distanceTo(double lat, double lng) {
        Location location = new Location("");
        location.setLatitude(lat);
        location.setLongitude(lng);
        return this.location.distanceTo(location);
    }

    @Override
    public double getLat() {
        // Same mode split as getName: the device fix in location mode, else the chosen city.
        if (isUsingLocation()) {
            return location.getLatitude();
        } else {
            return currentCity.getLat();
        }
    }

    @Override
    public double getLong() {
        if (isUsingLocation()) {
            return location.getLongitude();
        } else {
            return currentCity.getLong();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Flags 0; null members are written as null and read back as null.
        parcel.writeParcelable(location, 0);
        parcel.writeString(locale);
        parcel.writeString(mode);
        parcel.writeParcelable(currentCity, 0);

    }

    public City getCity() {
        return currentCity;
    }

    public void setCity(City currentCity) {
        this.currentCity = currentCity;
    }

    private String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public boolean isUsingLocation() {


        switch (getMode()) {
            case MODE_USING_LOCATION:
                return true;
            default:
                return false;
        }

    }
}
