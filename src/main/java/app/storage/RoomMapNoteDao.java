/*
 * Implements the Note and Map storage operations on a Room database: inserting a row, deleting one
 * row by id, a bulk delete, and reading a whole table for each. Writes use insertion adapters and
 * shared statements that the constructor builds once and later calls reuse. Each write runs in its
 * own transaction, so it either commits fully or rolls back. Reads take a pooled query, copy the
 * cursor rows into model objects, and in a finally block close the cursor and return the query.
 * Every method first asserts that it is not running inside a suspending transaction.
 */
package app.storage;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.dao.DaoDeleteStatement;
import app.dao.DaoInsertionAdapter;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.modal.Note;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.room.Dao;

import java.util.ArrayList;
import java.util.List;

/**
 * The Room DAO for the Note and Map tables.
 */
public final class RoomMapNoteDao implements Dao {
    /**
     * Every adapter and statement below is built on this database, and all transactions and
     * queries run through it.
     */
    public final RoomDatabase database;
    public final EntityInsertionAdapter<Object> noteInsertionAdapter;
    public final EntityInsertionAdapter<Object> mapInsertionAdapter;
    public final SharedSQLiteStatement deleteNoteStatement;
    public final SharedSQLiteStatement deleteMapStatement;
    public final SharedSQLiteStatement allDeleteStatement;

    public RoomMapNoteDao(RoomDatabase database) {
        this.database = database;
        // One adapter class and one statement class serve both tables and the bulk delete. The
        // integer argument is the only thing that tells them apart, so these pairings must match
        // how each field is used below.
        this.noteInsertionAdapter = new DaoInsertionAdapter(database, 0);
        this.mapInsertionAdapter = new DaoInsertionAdapter(database, 1);
        this.deleteNoteStatement = new DaoDeleteStatement(database, 0);
        this.deleteMapStatement = new DaoDeleteStatement(database, 1);
        this.allDeleteStatement = new DaoDeleteStatement(database, 2);
    }

    @Override
    public final void allDelete() {
        // Room's guard, which throws if this runs inside a coroutine-suspending transaction.
        this.database.assertNotSuspendingTransaction();
        // acquire hands out a reusable compiled statement. The outer finally must release it even
        // if the delete throws, or later calls cannot reuse it.
        SupportSQLiteStatement statement = this.allDeleteStatement.acquire();
        try {
            this.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                // Without this mark, endTransaction rolls the delete back.
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.allDeleteStatement.release(statement);
        }
    }

    @Override
    public final void delete_map(int i) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteMapStatement.acquire();
        // Binds the id to the statement's first placeholder, since bind indexes start at one.
        statement.bindLong(1, i);
        try {
            this.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleteMapStatement.release(statement);
        }
    }

    @Override
    public final void delete_note(int i) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteNoteStatement.acquire();
        statement.bindLong(1, i);
        try {
            this.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleteNoteStatement.release(statement);
        }
    }

    @Override
    public final List getAllMap() {
        // An argument count of zero means the query has no placeholders to bind.
        RoomSQLiteQuery q = RoomSQLiteQuery.acquire("Select *  from Map", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, q, false, null);
        try {
            // Each column is looked up by name once, before the loop. The lookup throws if the
            // table lacks that column.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "title");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "lat_long");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "add");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "city");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "state");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "country");
            // The list is sized from the row count, so it does not grow while it fills.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                int i = query.getInt(columnIndexOrThrow);
                // A SQL NULL becomes a Java null, not an empty string.
                String title = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String latLong = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                String address = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                String city = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                String state = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                String country = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                // The add column is passed in the address position of the Map constructor.
                arrayList.add(new com.dratara.gpscamera.gpsmap.gpslocation.amgps.modal.Map(i, title, latLong, address, city, state, country));
            }
            return arrayList;
        } finally {
            // Closes the cursor and returns the query object to Room's pool, whether the loop
            // finished or threw.
            query.close();
            q.release();
        }
    }

    @Override
    public final List getAllText() {
        RoomSQLiteQuery q = RoomSQLiteQuery.acquire("Select * from Note", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, q, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "note");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                int i = query.getInt(columnIndexOrThrow);
                // Same row mapping as getAllMap, with only the id and a nullable note text.
                arrayList.add(new Note(i, query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2)));
            }
            return arrayList;
        } finally {
            query.close();
            q.release();
        }
    }

    @Override
    public final void insert(com.dratara.gpscamera.gpsmap.gpslocation.amgps.modal.Map map) {
        this.database.assertNotSuspendingTransaction();
        // The single insert runs in a transaction. If the adapter throws, setTransactionSuccessful
        // is skipped and endTransaction discards the insert.
        this.database.beginTransaction();
        try {
            this.mapInsertionAdapter.insert(map);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void insert(Note note) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.noteInsertionAdapter.insert(note);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
