/*
 * Describes one radar product by its ID string and carries the site's name, state and coordinates
 * between screens as a Parcelable. Most derived values come from fixed positions in the ID: the
 * first five characters give the product ID, the characters at index 3 and 4 feed the background
 * ID, and the sixth character is the range code. Those methods therefore need an ID of at least
 * six characters, or substring throws. The range code drives the range label, the image width and
 * the background ID.
 */
package com.sellavel.ausweather.radar;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Radar implements Parcelable, Serializable {


    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later value.
     */
    public Radar(Parcel in) {
        ID = in.readString();
        backgroundID = in.readString();
        name = in.readString();
        state = in.readString();
        lat = in.readFloat();
        lng = in.readFloat();

    }

    public static final Creator<Radar> CREATOR = new Creator<Radar>() {
        @Override
        public Radar createFromParcel(Parcel in) {
            return new Radar(in);
        }

        @Override
        public Radar[] newArray(int size) {
            return new Radar[size];
        }
    };

    String name;
    String state;
    String backgroundID;

    float lat, lng;

    String ID;


    public Radar(String ID, String name, String state, float lat, float lng) {
        this.ID = ID;
        this.name = name;
        this.state = state;
        this.lat = lat;
        this.lng = lng;
    }

    /**
     * Only the ID is set here; name and state stay null and the coordinates stay 0, which is
     * enough for equals and the ID-derived getters.
     */
    public Radar(String ID){
        this.ID = ID;
    }


    /**
     * The national radar uses one fixed page, and every other ID is inserted into the product page
     * address.
     */
    public String getURL(){
        if (isNationalRadar()){
            return "http://www.bom.gov.au/products/national_radar_sat.loop.shtml";
        }
        return "http://www.bom.gov.au/products/"+getID()+".loop.shtml";
    }


    public String getID(){
        return ID;
    }

    public String getProductID(){
        return ID.substring(0, 5);
    }

    public String getName(){
        return name;
    }

    public void setName(String name){
        this.name = name;
    }

    public String getState() {
        return state;
    }

    public void setState(String state){
        this.state = state;
    }

    /**
     * Rebuilds the background ID from the ID on every call and stores it in the field, replacing
     * any value from setBackgroundID or the parcel. Example: ID IDR71A gives characters 71 and
     * range code A, which is not a number, so the result is IDR713.
     */
    public String getBackgroundID(){
        String nation = ID.substring(3,5);
        String rangeCode = ID.substring(5,6);
        // non-numeric range codes use the 128km background
        try {
            int range = Integer.parseInt(rangeCode);
        } catch (NumberFormatException e){
            rangeCode = "3";
        }
        backgroundID =  "IDR" + nation + rangeCode;
        return backgroundID;
    }


    public void setBackgroundID(String backgroundID){
        this.backgroundID = backgroundID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The background ID written here is null unless getBackgroundID or setBackgroundID ran
        // first.
        parcel.writeString(ID);
        parcel.writeString(backgroundID);
        parcel.writeString(name);
        parcel.writeString(state);
        parcel.writeFloat(lat);
        parcel.writeFloat(lng);
    }

    /**
     * Returns null for any range code not listed, so callers must accept a null label.
     */
    public String getRange(){

        switch (getRangeCode())
        {
            case "4":
                return "64km";
            case "3":
                return "128km";
            case "2":
                return "256km";
            case "1":
                return "512km";
            case "A":
                return "Rainfall 5 mins";
            case "B":
                return "Rainfall 1 hour";
            case "C":
                return "Rainfall since 9am";
            case "D":
                return "Rainfall 24hrs";
            case "I":
                return "Wind";
            default:
                return null;
        }
    }

    public String getRangeCode(){
        return ID.substring(5,6);
    }

    /**
     * The code is mapped in two steps: 1, 2 and 3 give 1024, 512 and 256, while 4 and every
     * non-numeric code both fall to the default of 128.
     */
    public double getRadarWidth(){
        int rangeCode = 0;
        switch (getRangeCode())
        {
            case "1":
                rangeCode = 0;
                break;
            case "2":
                rangeCode = 1;
                break;
            case "3":
                rangeCode = 2;
                break;
            case "4":
                rangeCode = 4;
                break;
            default:
                rangeCode = -1;
                break;

        }
        switch (rangeCode)
        {
            case 0:
                return 1024.0;
            case 1:
                return 512.0;
            case 2:
                return 256.0;
            default:
                return 128.0;
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Two radars are equal when their IDs match; name, state and coordinates are ignored.
        if (obj instanceof Radar){
            return ((Radar)obj).getID().equals(getID());
        }else{
            return false;
        }
    }

    /**
     * Compares the full ID, while RadarGroup.isNationalRadar checks only the five-character
     * product ID.
     */
    public boolean isNationalRadar(){
        return getID().equals("IDR00004");
    }

}
