/*
 * Lazily creates one process-wide Room database named map_note_database on the first getInstance
 * call. It uses the application context, so no activity is held, and every later call returns the
 * same object.
 */
package com.dratara.gpscamera.gpsmap.gpslocation.amgps.room;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The app's database of saved locations and notes. Room builds it as Database_Impl. Every query runs
 * on the UI thread, so main-thread queries are allowed.
 */
public abstract class Database extends RoomDatabase {

    public static final String NAME = "map_note_database";

    public static Database instance;

    /**
     * synchronized so that two threads calling at once cannot both see null and build two
     * databases.
     */
    public static synchronized Database getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), Database.class, NAME)
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }

    public abstract Dao getDao();
}
