/*
 * Implements RadarsDao.getAll by running SELECT * FROM radardata on the RoomDatabase given to the
 * constructor and mapping each row's id into a RadarData. The id column position is looked up
 * once, before the loop, and a missing column throws there. The finally block closes the cursor
 * and releases the pooled statement even when reading fails.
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
public final class RadarDatabaseRadarsDao_Impl implements RadarDatabase.RadarsDao {
    private final RoomDatabase __db;

    public RadarDatabaseRadarsDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    @Override
    public List<RadarDatabase.RadarData> getAll() {
        final String _sql = "SELECT * FROM radardata";
        // Takes a pooled statement with zero bind arguments; the finally block returns it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room refuses this blocking query while a suspending transaction is active on the
        // database.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // Presized to the row count, so an empty table returns an empty list, not null.
            final List<RadarDatabase.RadarData> _result = new ArrayList<RadarDatabase.RadarData>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final RadarDatabase.RadarData _item;
                _item = new RadarDatabase.RadarData();
                // A SQL NULL id is mapped to a null field instead of being read.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _item.id = null;
                } else {
                    _item.id = _cursor.getString(_cursorIndexOfId);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns an empty list because RadarData needs no type converters.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
