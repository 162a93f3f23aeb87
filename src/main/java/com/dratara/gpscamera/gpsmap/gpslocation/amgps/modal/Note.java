/*
 * Plain row object pairing an id with the note text; delete_note takes the id of a row read back
 * to remove it.
 */
package com.dratara.gpscamera.gpsmap.gpslocation.amgps.modal;

/**
 * One saved note, a row of the Note table. id 0 lets the database pick the next id on insert.
 */
public class Note {
    public int id;
    public String note;

    public Note(int id, String note) {
        this.id = id;
        this.note = note;
    }

    public int getId() {
        return id;
    }

    public String getNote() {
        return note;
    }
}
