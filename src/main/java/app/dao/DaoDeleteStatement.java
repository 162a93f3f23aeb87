/*
 * Gives Room the SQL for a reusable delete statement, chosen once by mode; for modes 0 and 1 the
 * caller binds the id to the single ? before each run.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Delete statement: mode 0 one note by id, 1 one location by id, 2 every location.
 */
public final class DaoDeleteStatement extends SharedSQLiteStatement {
    public final int mode;

    public DaoDeleteStatement(RoomDatabase database, int mode) {
        super(database);
        this.mode = mode;
    }

    @Override
    protected String createQuery() {
        switch (mode) {
            case 0:
                return "DELETE FROM Note WHERE id = ?";
            case 1:
                return "DELETE FROM Map WHERE id = ?";
            // Any mode other than 0 or 1 clears the whole Map table.
            default:
                return "DELETE FROM Map";
        }
    }
}
