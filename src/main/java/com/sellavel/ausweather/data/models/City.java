/*
 * Model of a city with an id, name, coordinates and state, passed between components as a
 * Parcelable and usable as a LocationComparable. Per-city radar settings live in the default
 * SharedPreferences under keys built from getIdentifier(), which joins name, longitude and
 * latitude. Those settings therefore follow the name and coordinates, not the database id. The
 * class also builds forecast page addresses from the state and name.
 */
package com.sellavel.ausweather.data.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;

import com.sellavel.ausweather.data.LocationComparable;
import com.sellavel.ausweather.radar.RadarGroup;

public class City implements Parcelable, LocationComparable {
    /**
     * Rebuilds instances through the Parcel constructor.
     */
    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel in) {
            return new City(in);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };
    /**
     * Database id, used by getId, setId and equals.
     */
    long id;
    private String name;
    private double latitude;
    private double longitude;
    private String state;

    /**
     * The id arrives as an int and is widened to long.
     */
    public City(int id, String name, double latitude, double longitude, String state) {

        this.id = id;
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.state = state;

    }

    /**
     * Reads in the order writeToParcel writes: name, latitude, longitude, state, id. Changing one
     * order without the other misaligns every field.
     */
    protected City(Parcel in) {
        name = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        state = in.readString();
        id = in.readLong();
    }

    /**
     * For "Perth" at longitude 115.86 and latitude -31.95, the key is
     * "radar_auto_Perth115.86-31.95".
     */
    private String getAutoRadarTagForLocation() {
        return "radar_auto_" + getIdentifier();
    }

    private String getRadarPreferenceTagForLocation() {
        return "radar_" + getIdentifier();
    }

    private String getRadarRangePreference() {
        return "radar_range_" + getIdentifier();
    }

    public void setPreferenceShouldAuto(Context context, boolean autoRefresh){
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(getAutoRadarTagForLocation(), autoRefresh).commit();

    }

    public void setRadarPreference(Context context, RadarGroup radarImages) {

        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(getRadarPreferenceTagForLocation(), radarImages.getProductID())
                .commit();
    }

    public void setRadarRangePreference(Context context, String range) {

        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(getRadarRangePreference(), range)
                .commit();
    }

    /**
     * Defaults to true when the city has never had a value stored.
     */
    public boolean shouldRadarAuto(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(getAutoRadarTagForLocation(), true);
    }

    /**
     * Returns null when no radar product has been stored for this city.
     */
    public String getRadarPreference(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(getRadarPreferenceTagForLocation(), null);
    }

    /**
     * Falls back to the global "default_radar_range" and then to "1".
     */
    public String getRadarRangePreference(Context context) {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences
                .getString(getRadarRangePreference(),
                        sharedPreferences.getString("default_radar_range", "1"));
    }

    /**
     * Path is built from the lowercased state and name with spaces turned into hyphens: "Alice
     * Springs", "NT" gives ".../nt/alice-springs/forecast/". Other characters pass through
     * unchanged.
     */
    public String getURL() {
        String temp = getName().toLowerCase();
        return "http://www.bom.gov.au/places/" + getState().toLowerCase() + "/" + temp.replace(" ", "-") + "/forecast/";
    }

    /**
     * Same path without the forecast segment, and here the state is also trimmed.
     */
    public String getDetailsURL() {
        String temp = getName().toLowerCase();
        return "http://www.bom.gov.au/places/" + getState().toLowerCase().trim() + "/" + temp.replace(" ", "-") + "/";
    }

    /**
     * Same path as getURL with "detailed/" appended.
     */
    public String getExtraDetailsURL() {
        String temp = getName().toLowerCase();
        return "http://www.bom.gov.au/places/" + getState().toLowerCase() + "/" + temp.replace(" ", "-") + "/forecast/detailed/";
    }

    public String getName() {
        return name;
    }

    @Override
    public double getLat() {

        return latitude;
    }

    @Override
    public double getLong() {

        return longitude;
    }

    public String getState() {
        return state;
    }

    @Override
    public String toString() {
        return name + ", " + state;
    }

    /**
     * Two cities with the same name and coordinates share one identifier and so share radar
     * preference keys.
     */
    public String getIdentifier() {
        return name + longitude + latitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeDouble(latitude);
        parcel.writeDouble(longitude);
        parcel.writeString(state);
        parcel.writeLong(id);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Two cities match when their ids are equal, ignoring name and coordinates. A null argument
     * throws NullPointerException.
     */
    public boolean equals(City city) {
        return city.getId() == id;
    }
}
