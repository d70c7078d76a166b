/*
 * Reads radar ids and radar group details from a Room database bundled at database/radar.db and
 * combines them into RadarGroup objects. Each getter deletes the on-device copy, rebuilds it from
 * the asset, queries one table and closes it, so each call reads the bundled data fresh.
 * getAndSaveRadarGroup calls both getters and buckets radar ids by their first five characters.
 */
package com.sellavel.ausweather.data;

import android.content.Context;

import androidx.room.Room;

import com.sellavel.ausweather.radar.RadarGroup;

import java.util.ArrayList;
import java.util.List;

public class RadarDataHelper {

    public static List<RadarDatabase.RadarGroupData> getRadarGroups(final Context context) {
        // Deleting first makes createFromAsset copy the asset again, so the on-device copy always
        // matches the bundled file. Room rejects queries on the main thread by default, so call
        // this from a background thread.
        context.deleteDatabase("radar.db");
        final RadarDatabase db = Room.databaseBuilder(context,
                RadarDatabase.class, "radar.db").createFromAsset("database/radar.db")
                .fallbackToDestructiveMigration()
                .build();
        final List<RadarDatabase.RadarGroupData> radar = db.radarGroupDao().getAll();
        db.close();
        return radar;
    }

    public static List<RadarDatabase.RadarData> getRadars(final Context context) {
        context.deleteDatabase("radar.db");
        final RadarDatabase db = Room.databaseBuilder(context,
                RadarDatabase.class, "radar.db").createFromAsset("database/radar.db")
                .fallbackToDestructiveMigration()
                .build();
        final List<RadarDatabase.RadarData> radar = db.radarsDao().getAll();
        db.close();
        return radar;
    }

    /**
     * Groups radars by the first five characters of their id, in order of first appearance. For
     * example, ids ABCDE1, ABCDE2 and FGHIJ1 give two groups: ABCDE with two radars and FGHIJ with
     * one. An id shorter than five characters throws StringIndexOutOfBoundsException.
     */
    public static List<RadarGroup> getAndSaveRadarGroup(final Context context) {
        List<RadarDatabase.RadarGroupData> groups = getRadarGroups(context);
        List<RadarDatabase.RadarData> radars = getRadars(context);
        List<String> productIDs = new ArrayList<String>();
        List<RadarGroup> returnArray = new ArrayList<RadarGroup>();
        for (RadarDatabase.RadarData rd : radars) {
            String productID = rd.id.substring(0, 5);
            if (!productIDs.contains(productID)) {
                productIDs.add(productID);
                RadarGroup rdo = new RadarGroup(productID, groups);
                rdo.addRadar(rd.id);
                returnArray.add(rdo);
            } else {
                // Linear search for the existing group whose product id matches this prefix.
                for (RadarGroup ra : returnArray) {
                    if (ra.getProductID().equals(productID)) {
                        ra.addRadar(rd.id);
                    }
                }
            }
        }
        return returnArray;
    }

}
