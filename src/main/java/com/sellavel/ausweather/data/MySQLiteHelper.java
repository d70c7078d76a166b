/*
 * Defines the local SQLite schema: a table of saved locations and a table holding only the ids of
 * pinned locations, both created through SQLiteOpenHelper. The table and column name constants are
 * public so that other code can build queries and projections against the same schema. Raising
 * DATABASE_VERSION makes onUpgrade drop and recreate both tables, which discards every saved row.
 */
package com.sellavel.ausweather.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MySQLiteHelper extends SQLiteOpenHelper {

    public static final String COLUMN_ID = "id";
    public static final String TABLE_PINNED_LOCATIONS = "pinnedlocations";
    /**
     * Projection for the pinned table, whose only column is the id.
     */
    public static final String[] ALL_COLUMNS_PINNED = {COLUMN_ID};
    private static final String DATABASE_NAME = "locations.db";
    /**
     * Any increase makes onUpgrade wipe both tables on devices that still have the older version.
     */
    private static final int DATABASE_VERSION = 4;
    private static final String DATABASE_CREATE_pinned = "create table " + TABLE_PINNED_LOCATIONS + "(" + COLUMN_ID
            + " integer primary key);";
    public static final String TABLE_LOCATIONS = "locations";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_LATITUDE = "latitude";
    public static final String COLUMN_LONGITUDE = "longitude";
    public static final String COLUMN_STATE = "state";
    public static final String COLUMN_DEFAULT = "defaults";
    public static final String COLUMN_PLACE_ID = "place_id";
    public static final String COLUMN_PINNED = "pinned";
    /**
     * Projection of five of the eight columns; defaults, pinned and place_id are left out of
     * queries that use it.
     */
    public static final String[] ALL_COLUMNS = {COLUMN_ID, COLUMN_NAME,
            COLUMN_LATITUDE, COLUMN_LONGITUDE, COLUMN_STATE};
    /**
     * Name, latitude, longitude and state are required, while defaults, pinned and place_id may be
     * null.
     */
    private static final String DATABASE_CREATE_locations = "create table " + TABLE_LOCATIONS
            + "(" + COLUMN_ID
            + " integer primary key, " + COLUMN_NAME
            + " text not null, " + COLUMN_LATITUDE
            + " float not null, " + COLUMN_LONGITUDE
            + " float not null, " + COLUMN_STATE
            + " text not null, " + COLUMN_DEFAULT
            + " integer," + COLUMN_PINNED
            + " integer," + COLUMN_PLACE_ID
            + " text);";

    public MySQLiteHelper(final Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(final SQLiteDatabase database) {
        database.execSQL(DATABASE_CREATE_locations);
        database.execSQL(DATABASE_CREATE_pinned);
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int
            newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOCATIONS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PINNED_LOCATIONS);
        onCreate(db);
    }

}
