/*
 * Keeps one process-wide SQLite connection for a locations table and a pinnedlocations table of
 * location ids, with static synchronized methods for lookup, insertion, pinning and counts. Each
 * query method first calls check, which opens the database through MySQLiteHelper when it is null
 * or closed and compiles the insert statement. close does nothing, so the connection stays open
 * between calls; only closeR closes it, and the next check reopens it. Rows become City objects
 * through cursorToCity.
 */
package com.sellavel.ausweather.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.sellavel.ausweather.data.models.City;

import java.util.ArrayList;
import java.util.List;

public class LocationDataSource {

    // Database fields
    public static SQLiteDatabase database;
    /**
     * Replaced by the constructor, init and open; only open also sets database and
     * insertStatement.
     */
    private static MySQLiteHelper dbHelper;
    public static SQLiteStatement insertStatement;

    public LocationDataSource(Context context) {
        dbHelper = new MySQLiteHelper(context);
    }

    /**
     * Reassigns all three static fields, so any statement compiled against an earlier connection
     * is replaced.
     */
    public static synchronized void open(Context context) throws SQLException {
        dbHelper = new MySQLiteHelper(context);
        database = dbHelper.getWritableDatabase();
        String sql = "INSERT INTO locations (id, name, latitude, longitude, state, defaults, place_id) VALUES (?,?,?,?,?,?,?)";
        insertStatement = database.compileStatement(sql);
    }

    public static synchronized void close() {
        // the database is kept open
    }

    public static synchronized void closeR() {
        database.close();
        dbHelper.close();
    }

    public static void init(Context context) {
        dbHelper = new MySQLiteHelper(context);
    }

    /**
     * Expects the array in this order: [0] name, [1] latitude, [2] longitude, [3] state, [4]
     * defaults flag, [5] id, [6] place_id; bind positions are one-based, hence the +1. It does not
     * call check, so open or a checked method must have run first or insertStatement is null. A
     * malformed number throws NumberFormatException before the try is reached.
     */
    public static synchronized long createLocation(String[] location) {

        insertStatement.clearBindings();
        insertStatement.bindLong(0 + 1, Integer.parseInt(location[5]));
        insertStatement.bindString(1 + 1, location[0]);
        insertStatement.bindDouble(2 + 1, Double.parseDouble(location[1]));
        insertStatement.bindDouble(3 + 1, Double.parseDouble(location[2]));
        insertStatement.bindString(4 + 1, location[3]);
        insertStatement.bindLong(5 + 1, Integer.parseInt(location[4]));
        insertStatement.bindString(6 + 1, location[6]);
        try {
            return insertStatement.executeInsert();
        } catch (Exception e) {
            // insert failed, e.g. location already present
            return -1;
        }
    }

    public static SQLiteDatabase getDatabase(Context context) {
        check(context);
        return database;
    }


    /**
     * A null name skips normalisation and String.valueOf turns it into the text "null", which is
     * then queried. For example " sydney " becomes "Sydney", and "ALBURY-WODONGA" becomes
     * "Albury-wodonga" and then the special-cased spelling.
     */
    public static synchronized City findCityByName(String name, Context context) {
        check(context);
        // Names of two characters or fewer (spaces around them aside) are queried as given.
        // Otherwise the spaces around the name are dropped and each whitespace-separated word
        // becomes capitalised, e.g. "new york" becomes "New York"; a run of spaces splits like one.
        if (name != null && name.trim().length() > 2) {
            name = name.trim();
            String[] words = name.split("\\s+");
            if (words.length >= 2) {
                String ready = "";
                for (String word : words) {
                    // Words are never empty here because the name was trimmed and split on
                    // whitespace runs, so substring(0, 1) always has a character to take.
                    String first = word.substring(0, 1);
                    String other = word.substring(1);
                    String output = first.toUpperCase() + other.toLowerCase();
                    ready += output + " ";
                }
                name = ready.trim();
            } else {
                // capitalise 1st and lower case rest
                name = name.substring(0, 1).toUpperCase() +
                        name.substring(1).toLowerCase();
                // hyphenated name needs its second part capitalised too
                if (name.toLowerCase().equals("albury-wodonga")) {
                    name = "Albury-Wodonga";
                }
            }
        }

        // Uses an exact, case-sensitive match on the normalised name. When no row matches,
        // moveToFirst returns false and the answer is null.
        Cursor cursor = database.query("locations",
                MySQLiteHelper.ALL_COLUMNS, "name = ?",
                new String[]{String.valueOf(name)}, null, null, null);

        City city = cursor.moveToFirst() ? cursorToCity(cursor) : null;
        // make sure to close the cursor
        cursor.close();
        // close does nothing, so the shared connection remains open for the next call.
        close();
        return city;
    }

    /**
     * Expects the id to exist: with no matching row moveToFirst fails and reading the columns in
     * cursorToCity throws.
     */
    public static synchronized City findCityByID(long id, Context context) {
        check(context);
        Cursor cursor = database.query("locations",
                MySQLiteHelper.ALL_COLUMNS,
                "id = " + id, null,
                null, null, null);

        cursor.moveToFirst();
        City city = cursorToCity(cursor);
        // make sure to close the cursor
        cursor.close();
        close();
        return city;
    }

    public static synchronized List<City> getAllLocations(Context context) {
        check(context);
        List<City> locations = new ArrayList<City>();
        Cursor cursor = database.query("locations",
                MySQLiteHelper.ALL_COLUMNS, null, null, null, null, null);

        // moveToNext from the starting position before the first row visits every row, and an
        // empty table yields an empty list.
        while (cursor.moveToNext()) {
            City card = cursorToCity(cursor);
            locations.add(card);
        }
        // make sure to close the cursor
        cursor.close();
        close();
        return locations;
    }

    /**
     * Pinning is tested by trying to read the first row; the close call before reading does not
     * affect the cursor because close is empty.
     */
    public static synchronized boolean isCityPinned(City city, Context context) {
        check(context);
        Cursor cursor = database.query("pinnedlocations",
                MySQLiteHelper.ALL_COLUMNS_PINNED,
                "id = '" + city.getId() + "'", null,
                null, null, null);
        cursor.moveToFirst();
        close();
        try {
            // throws if there is no matching row
            cursor.getLong(0);
            // make sure to close the cursor
            cursor.close();
            return true;
        } catch (Exception e) {
            // make sure to close the cursor
            cursor.close();
            return false;
        }
    }


    /**
     * Counts rows whose defaults column is 0 by walking the cursor; on an empty result moveToFirst
     * leaves the cursor after the last row, so the loop never runs and 0 is returned.
     */
    public static synchronized int getDefaultLocationCount(Context context) {
        check(context);
        Cursor cursor = database.query("locations",
                MySQLiteHelper.ALL_COLUMNS,
                "defaults=0", null,
                null, null, null);

        cursor.moveToFirst();
        int i = 0;
        while (!cursor.isAfterLast()) {
            i += 1;
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        close();
        return i;
    }

    public static synchronized void deleteAllLocations(Context context) {
        check(context);
        database.delete("locations", null, null);
        close();
    }

    /**
     * Adding checks isCityPinned first so an id is stored once; removing deletes every row with
     * that id and does nothing when there is none. The nested synchronized calls re-enter the same
     * class lock.
     */
    public static synchronized void setLocationPinned(City city, boolean add, Context context) {
        check(context);
        if (add) {
            if (!isCityPinned(city, context)) {
                ContentValues values = new ContentValues();
                values.put("id", city.getId());
                database.insert("pinnedlocations", null, values);
            }
        } else {
            database.execSQL("delete from pinnedlocations where id=" + city.getId());
        }
        close();
    }

    public static synchronized ArrayList<City> getPinnedLocations(Context context) {
        check(context);
        ArrayList<City> list = new ArrayList<>();
        // Column 0 of each pinnedlocations row is read as the location id and resolved with
        // findCityByID, which re-enters the class lock; a pinned id with no row in locations makes
        // that lookup throw.
        Cursor cursorID = database.rawQuery("select * from pinnedlocations", null);
        cursorID.moveToFirst();
        while (!cursorID.isAfterLast()) {
            long id = cursorID.getLong(0);
            City tempCity = LocationDataSource.findCityByID(id, context);
            list.add(tempCity);
            cursorID.moveToNext();
        }
        cursorID.close();
        close();
        return list;
    }

    public static synchronized void removeAllPinnedLocations(Context context) {
        check(context);
        database.execSQL("delete from pinnedlocations");
        close();
    }

    /**
     * Reads columns 0 to 4 as id, name, latitude, longitude and state, relying on the column order
     * of MySQLiteHelper.ALL_COLUMNS.
     */
    private static City cursorToCity(Cursor cursor) {
        City city = new City(cursor.getInt(0), cursor.getString(1),
                cursor.getDouble(2), cursor.getDouble(3),
                cursor.getString(4));

        return city;
    }

    /**
     * Reads the SQLite user_version value of the open database; setVersion writes the same value.
     */
    public static synchronized int getVersion(Context context) {
        check(context);
        return database.getVersion();
    }

    public static synchronized void setVersion(int version, Context context) {
        check(context);
        database.setVersion(version);
    }

    /**
     * Opens lazily on first use or after closeR; each query method calls it before touching
     * database.
     */
    public static synchronized void check(Context context) {
        if (database == null || !database.isOpen()) {
            open(context);
        }
    }
}
