/*
 * Implements RadarGroupDao.getAll by running SELECT * FROM radargroupdata on the RoomDatabase
 * given to the constructor and mapping each cursor row to a RadarGroupData. Column positions are
 * looked up by name once, before the row loop, and a missing column throws at that point. The
 * finally block closes the cursor and releases the pooled statement even if mapping throws.
 */
package com.sellavel.ausweather.data;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RadarDatabaseRadarGroupDao_Impl implements RadarDatabase.RadarGroupDao {
    private final RoomDatabase __db;

    public RadarDatabaseRadarGroupDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    @Override
    public List<RadarDatabase.RadarGroupData> getAll() {
        final String _sql = "SELECT * FROM radargroupdata";
        // Takes a pooled statement with zero bind arguments; the finally block must return it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room refuses this blocking query while a suspending transaction is active on the
        // database.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Looked up by name, so the query does not depend on column order; throws if the table
            // lacks any of the five columns.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
            final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "long");
            // Presized to the row count so that the list does not grow while rows are added.
            final List<RadarDatabase.RadarGroupData> _result = new ArrayList<RadarDatabase.RadarGroupData>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final RadarDatabase.RadarGroupData _item;
                _item = new RadarDatabase.RadarGroupData();
                // The string columns may hold SQL NULL, which is mapped to a null field instead of
                // being read.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _item.id = null;
                } else {
                    _item.id = _cursor.getString(_cursorIndexOfId);
                }
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _item.name = null;
                } else {
                    _item.name = _cursor.getString(_cursorIndexOfName);
                }
                if (_cursor.isNull(_cursorIndexOfState)) {
                    _item.state = null;
                } else {
                    _item.state = _cursor.getString(_cursorIndexOfState);
                }
                // lat and lng are primitive floats, so they are read without a null check.
                _item.lat = _cursor.getFloat(_cursorIndexOfLat);
                _item.lng = _cursor.getFloat(_cursorIndexOfLng);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns an empty list because these entities use only types Room maps without converters.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
