/*
 * Implements RadarDatabase on Room: createOpenHelper wires a delegate that creates, drops,
 * validates and opens the two tables RadarGroupData and RadarData. It then hands the result to the
 * configured SQLite open helper factory. createInvalidationTracker watches the same two tables so
 * observers hear of writes. The DAO accessors build each DAO once, passing this instance, and
 * share it across threads through volatile fields and a lock on this object.
 */
package com.sellavel.ausweather.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RadarDatabase_Impl extends RadarDatabase {
  /**
   * Volatile so a thread reading it outside the lock in radarGroupDao sees a fully built DAO, not
   * a half-published reference.
   */
  private volatile RadarDatabase.RadarGroupDao _radarGroupDao;

  private volatile RadarDatabase.RadarsDao _radarsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 8, as RadarDatabase declares and the bundled asset stores. An existing file
    // whose stored identity hash differs from the one passed below is migrated, or rejected if no
    // migration applies.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(8) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Primary key is the text id; name and state may be null, while lat and long are required
        // reals, matching what onValidateSchema expects.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RadarGroupData` (`id` TEXT NOT NULL, `name` TEXT, `state` TEXT, `lat` REAL NOT NULL, `long` REAL NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RadarData` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Room's bookkeeping table; the single row keyed 42 holds the identity hash, which must
        // equal the first hash passed to RoomOpenHelper below or the file is treated as a
        // different schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f1d3c4c1b9e022393b33eeaa716d7197')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped; room_master_table stays and is rewritten when
        // createAllTables runs again. Callbacks then learn the data was wiped.
        _db.execSQL("DROP TABLE IF EXISTS `RadarGroupData`");
        _db.execSQL("DROP TABLE IF EXISTS `RadarData`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored and the invalidation tracker initialised on it before user
        // callbacks run, so a callback that queries already has a working database and tracker.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Clears Room's full-text sync triggers before any migration step runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are name, SQL type, not-null flag, position in the primary key (1 for
        // id, 0 for others) and default value. The table read from the file must equal this shape
        // exactly. For example, a nullable lat column fails validation.
        final HashMap<String, TableInfo.Column> _columnsRadarGroupData = new HashMap<String, TableInfo.Column>(5);
        _columnsRadarGroupData.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRadarGroupData.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRadarGroupData.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRadarGroupData.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRadarGroupData.put("long", new TableInfo.Column("long", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRadarGroupData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRadarGroupData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRadarGroupData = new TableInfo("RadarGroupData", _columnsRadarGroupData, _foreignKeysRadarGroupData, _indicesRadarGroupData);
        final TableInfo _existingRadarGroupData = TableInfo.read(_db, "RadarGroupData");
        // Validation stops at the first table that differs, so RadarData is not checked when
        // RadarGroupData already fails; the message lists expected and found shapes.
        if (! _infoRadarGroupData.equals(_existingRadarGroupData)) {
          return new RoomOpenHelper.ValidationResult(false, "RadarGroupData(com.sellavel.ausweather.data.RadarDatabase.RadarGroupData).\n"
                  + " Expected:\n" + _infoRadarGroupData + "\n"
                  + " Found:\n" + _existingRadarGroupData);
        }
        final HashMap<String, TableInfo.Column> _columnsRadarData = new HashMap<String, TableInfo.Column>(1);
        _columnsRadarData.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRadarData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRadarData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRadarData = new TableInfo("RadarData", _columnsRadarData, _foreignKeysRadarData, _indicesRadarData);
        final TableInfo _existingRadarData = TableInfo.read(_db, "RadarData");
        if (! _infoRadarData.equals(_existingRadarData)) {
          return new RoomOpenHelper.ValidationResult(false, "RadarData(com.sellavel.ausweather.data.RadarDatabase.RadarData).\n"
                  + " Expected:\n" + _infoRadarData + "\n"
                  + " Found:\n" + _existingRadarData);
        }
        // Reached only when both tables match their expected shape.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f1d3c4c1b9e022393b33eeaa716d7197", "648c9790063cd7cd7683a22fe61ae823");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration decides which SQLite opener backs the database, using the
    // name and callback set just above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no full-text shadow tables and no views, so both maps stay empty and only the two
    // named tables are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "RadarGroupData","RadarData");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Both deletes run in one transaction, so either both tables are emptied or neither is.
      _db.execSQL("DELETE FROM `RadarGroupData`");
      _db.execSQL("DELETE FROM `RadarData`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint flushes the log. VACUUM runs only if no
      // enclosing transaction is still open, since SQLite refuses VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the type converter classes its implementation reports needing, so
    // Room can check they were supplied.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(RadarDatabase.RadarGroupDao.class, RadarDatabaseRadarGroupDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RadarDatabase.RadarsDao.class, RadarDatabaseRadarsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public RadarDatabase.RadarGroupDao radarGroupDao() {
    // Fast path without locking. The second null check inside synchronized stops two racing
    // threads from each building a DAO.
    if (_radarGroupDao != null) {
      return _radarGroupDao;
    } else {
      synchronized(this) {
        if(_radarGroupDao == null) {
          _radarGroupDao = new RadarDatabaseRadarGroupDao_Impl(this);
        }
        return _radarGroupDao;
      }
    }
  }

  @Override
  public RadarDatabase.RadarsDao radarsDao() {
    if (_radarsDao != null) {
      return _radarsDao;
    } else {
      synchronized(this) {
        if(_radarsDao == null) {
          _radarsDao = new RadarDatabaseRadarsDao_Impl(this);
        }
        return _radarsDao;
      }
    }
  }
}
