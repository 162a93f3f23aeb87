/*
 * Declares the read, insert and delete calls for both tables. The two insert overloads are chosen
 * by argument type, and single-row deletes go by id.
 */
package com.dratara.gpscamera.gpsmap.gpslocation.amgps.room;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.modal.Map;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.modal.Note;

import java.util.List;

/**
 * Access to the saved locations (Map) and notes (Note). Implemented by app.storage.RoomMapNoteDao.
 */
public interface Dao {

    // Deletes every saved location.
    void allDelete();

    void delete_map(int id);

    void delete_note(int id);

    List<Map> getAllMap();

    List<Note> getAllText();

    void insert(Map map);

    void insert(Note note);
}
