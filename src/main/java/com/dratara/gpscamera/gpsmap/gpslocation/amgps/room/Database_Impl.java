/*
 * Supplies the Room database implementation. createOpenHelper builds a RoomOpenHelper at schema
 * version 1 with OpenDelegate, which creates the Map and Note tables and, on every open, stores
 * the connection and starts invalidation tracking. getDao lazily builds a single RoomMapNoteDao,
 * and clearAllTables empties both tables in one transaction.
 */
package com.dratara.gpscamera.gpsmap.gpslocation.amgps.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.storage.RoomMapNoteDao;

/**
 * The Database that Room.databaseBuilder creates (Room looks it up by this name). It creates the Map
 * and Note tables and hands out RoomMapNoteDao.
 */
public final class Database_Impl extends Database {

    // Kept in room_master_table; Room refuses to open a file written with another schema hash.
    public static final String IDENTITY_HASH = "map_note_v1";

    /**
     * volatile so that the double-checked read in getDao hands other threads a fully built DAO.
     */
    public volatile Dao dao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Both hash slots receive IDENTITY_HASH, and the delegate is built for version 1.
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new OpenDelegate(this, 1), IDENTITY_HASH, IDENTITY_HASH);
        SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(callback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Names the tables the tracker watches, so observers are told after writes to Map or Note.
        return new InvalidationTracker(this, "Map", "Note");
    }

    @Override
    public void clearAllTables() {
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // Both deletes run in one transaction. If either throws, endTransaction runs without
            // setTransactionSuccessful and rolls back, so neither table is emptied.
            beginTransaction();
            db.execSQL("DELETE FROM `Map`");
            db.execSQL("DELETE FROM `Note`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public Dao getDao() {
        // The unsynchronized read skips the lock once the DAO exists; the second read inside the
        // lock stops two threads from each building one.
        if (dao == null) {
            synchronized (this) {
                if (dao == null) {
                    dao = new RoomMapNoteDao(this);
                }
            }
        }
        return dao;
    }

    /**
     * Creates and drops the tables and, on every open, keeps the open database and starts the
     * invalidation tracker, as RoomDatabase expects of its subclass.
     */
    public static final class OpenDelegate extends RoomOpenHelper.Delegate {
        public final Database_Impl database;

        public OpenDelegate(Database_Impl database, int version) {
            super(version);
            this.database = database;
        }

        @Override
        public void createAllTables(SupportSQLiteDatabase db) {
            // AUTOINCREMENT ids are never reused after a delete. The column add is quoted with
            // backticks because ADD is an SQL keyword.
            db.execSQL("CREATE TABLE IF NOT EXISTS `Map` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `lat_long` TEXT, `add` TEXT, `city` TEXT, `state` TEXT, `country` TEXT)");
            db.execSQL("CREATE TABLE IF NOT EXISTS `Note` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `note` TEXT)");
        }

        @Override
        public void dropAllTables(SupportSQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS `Map`");
            db.execSQL("DROP TABLE IF EXISTS `Note`");
        }

        @Override
        public void onCreate(SupportSQLiteDatabase db) {
        }

        @Override
        public void onOpen(SupportSQLiteDatabase db) {
            // Runs on every open, so after a reopen the stored handle and the tracker point at the
            // new connection.
            database.mDatabase = db;
            database.internalInitInvalidationTracker(db);
        }

        @Override
        public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
            // Always reports the schema as valid, so no column check is made against an existing
            // file.
            return new RoomOpenHelper.ValidationResult(true, null);
        }
    }
}
