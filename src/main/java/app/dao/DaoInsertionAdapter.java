/*
 * Room calls createQuery to compile the insert and then bind once per entity, so the order of
 * bound values must match the column list in the SQL. The entity must be a Note or a Map according
 * to mode; any other type fails at the cast.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.modal.Map;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.modal.Note;

/**
 * Insert statement of one table: mode 0 Note, 1 Map. An id of 0 becomes NULL, so the database
 * gives the row the next id.
 */
public final class DaoInsertionAdapter extends EntityInsertionAdapter<Object> {
    public final int mode;

    public DaoInsertionAdapter(RoomDatabase database, int mode) {
        super(database);
        this.mode = mode;
    }

    @Override
    protected String createQuery() {
        switch (mode) {
            case 0:
                // With OR ABORT, a row whose non-zero id already exists makes the insert fail with
                // a constraint error instead of replacing it.
                return "INSERT OR ABORT INTO `Note` (`id`,`note`) VALUES (nullif(?, 0),?)";
            default:
                // Every name is quoted in backticks, which lets the `add` column share its name
                // with the SQL keyword ADD.
                return "INSERT OR ABORT INTO `Map` (`id`,`title`,`lat_long`,`add`,`city`,`state`,`country`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
        }
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, Object entity) {
        switch (mode) {
            case 0:
                Note note = (Note) entity;
                // An id of 0 bound here is what nullif turns into NULL.
                statement.bindLong(1, note.getId());
                bindText(statement, 2, note.getNote());
                break;
            default:
                Map map = (Map) entity;
                statement.bindLong(1, map.getId());
                bindText(statement, 2, map.getTitle());
                bindText(statement, 3, map.getLat_long());
                bindText(statement, 4, map.getAdd());
                bindText(statement, 5, map.getCity());
                bindText(statement, 6, map.getState());
                bindText(statement, 7, map.getCountry());
                break;
        }
    }

    /**
     * Null strings become SQL NULL through bindNull; only non-null values go to bindString.
     */
    private static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }
}
