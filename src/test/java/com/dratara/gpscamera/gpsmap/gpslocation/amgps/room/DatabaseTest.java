/*
 * Inserts two notes through the Dao and checks that getAllText returns them in insertion order
 * with different ids, while getAllMap still returns nothing, so notes and map entries are read
 * separately.
 */
package com.dratara.gpscamera.gpsmap.gpslocation.amgps.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.modal.Note;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import testsupport.AppTestCase;

public class DatabaseTest extends AppTestCase {

    @Test
    public void notesAreInsertedAndListedInOrderApartFromTheLocations() {
        Dao dao = Database.getInstance(RuntimeEnvironment.getApplication()).getDao();
        // Both notes are built with id 0; the distinct-id assertion shows that the stored rows
        // still get different ids.
        dao.insert(new Note(0, "Site visit"));
        dao.insert(new Note(0, "Captured by the survey team"));

        List<Note> notes = Database.getInstance(RuntimeEnvironment.getApplication()).getDao().getAllText();
        assertEquals(2, notes.size());
        assertEquals("Site visit", notes.get(0).getNote());
        assertEquals("Captured by the survey team", notes.get(1).getNote());
        assertNotEquals(notes.get(0).getId(), notes.get(1).getId());
        assertTrue(dao.getAllMap().isEmpty());
    }
}
