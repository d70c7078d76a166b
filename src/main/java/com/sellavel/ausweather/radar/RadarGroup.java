/*
 * Collects the radars that share a five-character product ID and gives them common metadata, a
 * default range choice and a remembered selection. The constructor takes name, state and
 * coordinates from the matching RadarGroupData entry, and addRadar copies these into each new
 * Radar. getDefaultRadar and getCityDefaultRadar pick a radar by range code, with one fallback
 * step. The group travels between screens as a Parcelable carrying its radars and its selection,
 * and equality, hashing and ordering all use the product ID.
 */
package com.sellavel.ausweather.radar;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;

import com.sellavel.ausweather.data.LocationComparable;
import com.sellavel.ausweather.data.RadarDatabase;
import com.sellavel.ausweather.data.helper.Common;
import com.sellavel.ausweather.data.models.City;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RadarGroup implements Comparable<RadarGroup>, Parcelable, LocationComparable, Serializable {

    /**
     * Reads in the same order writeToParcel writes: radar list, product ID, state, name,
     * coordinates, then the selected radar.
     */
    protected RadarGroup(Parcel in) {
        radars = in.createTypedArrayList(Radar.CREATOR);
        productID = in.readString();
        state = in.readString();
        name = in.readString();
        lat = in.readFloat();
        lng = in.readFloat();
        selectedRadar = in.readParcelable(Radar.class.getClassLoader());
    }

    public static final Creator<RadarGroup> CREATOR = new Creator<RadarGroup>() {
        @Override
        public RadarGroup createFromParcel(Parcel in) {
            return new RadarGroup(in);
        }

        @Override
        public RadarGroup[] newArray(int size) {
            return new RadarGroup[size];
        }
    };

    public List<Radar> radars;

    String productID, state, name;

    float lat, lng;


    /**
     * Scans the whole list and keeps the last entry whose id equals the product ID. With no match,
     * name and state stay null and the coordinates stay 0, and getName then shows the product ID
     * instead.
     */
    public RadarGroup(String productID, List<RadarDatabase.RadarGroupData> radarGroupDataList){
        radars = new ArrayList<>();

        this.productID = productID;
        for (RadarDatabase.RadarGroupData radarGroupData: radarGroupDataList){

            if (getProductID().equals(radarGroupData.id)){
                state = radarGroupData.state;
                name = radarGroupData.name;
                lat = radarGroupData.lat;
                lng = radarGroupData.lng;
            }
        }
    }

    public void addRadar(String ID){
        Radar radar = new Radar(ID, name, state, lat, lng);
        radars.add(radar);
    }

    public String getName(){
        return name != null ? name:getProductID();
    }

    public String getState(){
        return state;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID){
        this.productID = productID;
    }

    public boolean isNationalRadar(){
        return getProductID().equals("IDR00");
    }

    /**
     * The range preference defaults to 1. Each of two passes looks for an exact code, then steps 2
     * or 4 to 3, and 1 or 3 to 2; any other code stays unchanged. Example: preference 4 with
     * radars coded 1, 2 and 3 finds no 4, moves to 3 and returns the 3 radar. Preference 1 with
     * only a 3 radar tries 1, then 2, and falls back to the first radar.
     */
    public Radar getDefaultRadar(Context context) {

        if (radars == null || radars.size() == 0){
            return null;
        }

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        String radarRangePreference = sharedPrefs.getString("default_radar_range", "1");

        for (int i = 0; i < 2; i++)
        {

            for (Radar radar: radars)
            {
                if (radar.getRangeCode().equals(radarRangePreference))
                {
                    return radar;
                }
            }

            if (radarRangePreference.equals("2") || radarRangePreference.equals("4"))
            {
                radarRangePreference = "3";
            }

            else if (radarRangePreference.equals("1") || radarRangePreference.equals("3"))
            {
                radarRangePreference = "2";
            }
        }


        // if no matches are found, return first
        return radars.get(0);
    }

    /**
     * Uses the same two-pass search as getDefaultRadar, but the starting range code comes from the
     * city instead of the shared preference.
     */
    public Radar getCityDefaultRadar(Context context, City city) {

        if (radars == null || radars.size() == 0){
            return null;
        }

        String radarRangePreference = city.getRadarRangePreference(context);

        for (int i = 0; i < 2; i++)
        {

            for (Radar radar: radars)
            {
                if (radar.getRangeCode().equals(radarRangePreference))
                {
                    return radar;
                }
            }

            if (radarRangePreference.equals("2") || radarRangePreference.equals("4"))
            {
                radarRangePreference = "3";
            }

            else if (radarRangePreference.equals("1") || radarRangePreference.equals("3"))
            {
                radarRangePreference = "2";
            }
        }


        // if no matches are found, return first
        return radars.get(0);
    }


    @Override
    public int compareTo(RadarGroup radarGroup){

        return radarGroup.getProductID().compareTo(getProductID());
    }

    @Override
    public int describeContents(){
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof RadarGroup){
            return ((RadarGroup) obj).getProductID().equals(getProductID());
        }else{
            return false;
        }
    }

    /**
     * Matches equals, so groups work as keys in hash-based collections.
     */
    @Override
    public int hashCode() {
        return getProductID().hashCode();
    }

    /**
     * Passes this group's coordinates first and the other location's coordinates second to
     * Common.getRelativeDistance.
     */
    public double distanceTo(LocationComparable location){
        return Common.getRelativeDistance(lat, lng,
                location.getLat(), location.getLong());
    }

    public double getLat() {
        return lat;
    }

    public double getLong() {
        return lng;
    }

    /**
     * Null until selectRadar is called. It is written to the parcel, so a choice made in one
     * activity survives being passed to another.
     */
    private Radar selectedRadar;

    public void selectRadar(Radar radar){
        selectedRadar = radar;
    }

    /**
     * Falls back to the first radar when none was selected; with an empty list, get(0) throws.
     */
    public Radar getSelectedRadar(){
        return selectedRadar == null ? radars.get(0): selectedRadar;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(radars);
        parcel.writeString(productID);
        parcel.writeString(state);
        parcel.writeString(name);
        parcel.writeFloat(lat);
        parcel.writeFloat(lng);
        parcel.writeParcelable(selectedRadar, i);
    }
}
