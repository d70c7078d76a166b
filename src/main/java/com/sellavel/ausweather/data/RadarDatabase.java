/*
 * Room schema for the bundled radar data: two entities stored in the radardata and radargroupdata
 * tables, plus one DAO per table that returns every row. The version is 8; because the builders
 * use fallbackToDestructiveMigration, a version mismatch rebuilds the database instead of
 * migrating it.
 */
package com.sellavel.ausweather.data;

import androidx.room.ColumnInfo;
import androidx.room.Dao;
import androidx.room.Database;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.Query;
import androidx.room.RoomDatabase;

import java.util.List;

@Database(entities = {RadarDatabase.RadarData.class, RadarDatabase.RadarGroupData.class}, version = 8)
public abstract class RadarDatabase extends RoomDatabase {
    public abstract RadarsDao radarsDao();

    public abstract RadarGroupDao radarGroupDao();

    @Entity
    public static class RadarData {
        @PrimaryKey
        @ColumnInfo(name = "id")
        public String id;
    }

    @Entity
    public static class RadarGroupData {
        @PrimaryKey
        @ColumnInfo(name = "id")
        public String id;
        @ColumnInfo(name = "name")
        public String name;
        @ColumnInfo(name = "state")
        public String state;
        @ColumnInfo(name = "lat")
        public float lat;
        /**
         * The field is named lng but maps to the column named long.
         */
        @ColumnInfo(name = "long")
        public float lng;
    }

    @Dao
    public interface RadarsDao {
        @Query("SELECT * FROM radardata")
        List<RadarData> getAll();
    }

    @Dao
    public interface RadarGroupDao {
        @Query("SELECT * FROM radargroupdata")
        List<RadarGroupData> getAll();
    }
}
