/*
 * Saves a new note from one of two template screens when its save button is clicked. Mode 0 reads
 * TemAdvanceActivity's static input and works through an InfoSheetClickListener; any other mode
 * reads TempClassicActivity's input and works through an InfoPanelClickListener. In both modes the
 * trimmed text is rejected if it equals an existing note or is empty. Otherwise it is inserted
 * through the DAO, the list is reloaded from the database, a fresh NoteAdapter is attached to the
 * RecyclerView, and the input is cleared with the keyboard hidden.
 */
package app.callbacks;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.R;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.TemAdvanceActivity;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.TempClassicActivity;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.modal.Note;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.room.Database;

import app.adapters.NoteAdapter;

import es.dmoral.toasty.Toasty;

import java.util.Iterator;

public final class NoteSaveClickListener implements View.OnClickListener {

    public final int mode;
    /**
     * Must be an InfoSheetClickListener for mode 0 and an InfoPanelClickListener otherwise;
     * onClick casts it, and a mismatch throws ClassCastException.
     */
    public final View.OnClickListener listener;
    public final Database database;
    public final RecyclerView recyclerView;
    /**
     * Only its window token is used, to dismiss the soft keyboard after a save.
     */
    public final View inputView;

    public NoteSaveClickListener(View.OnClickListener listener, Database database, RecyclerView recyclerView, View v, int mode) {
        this.mode = mode;
        this.listener = listener;
        this.database = database;
        this.recyclerView = recyclerView;
        this.inputView = v;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                boolean matchFound = false;
                String noteTituo = TemAdvanceActivity.noteInput.getText().toString().trim();
                InfoSheetClickListener owner = (InfoSheetClickListener) listener;
                if (!owner.activity.list.isEmpty()) {
                    Iterator<Note> iterator = owner.activity.list.iterator();
                    while (iterator.hasNext()) {
                        // Exact, case-sensitive comparison with the trimmed input: with "Site A"
                        // stored, "  Site A " counts as a duplicate, but "site a" is saved.
                        if (iterator.next().getNote().equals(noteTituo)) {
                            matchFound = true;
                            break;
                        }
                    }
                }
                // The duplicate check runs before the empty check, so if an empty note were
                // already in the list, empty input would get the duplicate message.
                if (!matchFound) {
                    if (!noteTituo.isEmpty()) {
                        Note obj = new Note(0, noteTituo);
                        database.getDao().insert(obj);
                        // The list is replaced by a fresh query rather than appended to, so it
                        // matches what the database now holds.
                        owner.activity.list = database.getDao().getAllText();
                        recyclerView.setLayoutManager(new LinearLayoutManager(owner.activity));
                        // Each save sets a new adapter and layout manager rather than notifying
                        // the old adapter; the activity field is updated too, so later code on the
                        // activity uses the same adapter.
                        owner.activity.noteAdapter = new NoteAdapter(owner.activity, owner.activity.list, "advance");
                        recyclerView.setAdapter(owner.activity.noteAdapter);
                        TemAdvanceActivity.noteInput.setText("");
                        ((InputMethodManager) owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(inputView.getWindowToken(), 0);
                    } else {
                        Toasty.error(owner.activity, owner.activity.getResources().getString(R.string.please_enter_notes), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toasty.error(owner.activity, owner.activity.getResources().getString(R.string.note_already_exist), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                boolean matchExists = false;
                String editText = TempClassicActivity.noteEditor.getText().toString().trim();
                InfoPanelClickListener panelClickListener = (InfoPanelClickListener) listener;
                if (!panelClickListener.activity.formatItems.isEmpty()) {
                    Iterator<Note> iterator = panelClickListener.activity.formatItems.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().getNote().equals(editText)) {
                            matchExists = true;
                            break;
                        }
                    }
                }
                if (!matchExists) {
                    if (!editText.isEmpty()) {
                        Note note = new Note(0, editText);
                        database.getDao().insert(note);
                        panelClickListener.activity.formatItems = database.getDao().getAllText();
                        recyclerView.setLayoutManager(new LinearLayoutManager(panelClickListener.activity));
                        panelClickListener.activity.pendingHelper = new NoteAdapter(panelClickListener.activity, panelClickListener.activity.formatItems, "classic");
                        recyclerView.setAdapter(panelClickListener.activity.pendingHelper);
                        TempClassicActivity.noteEditor.setText("");
                        ((InputMethodManager) panelClickListener.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(inputView.getWindowToken(), 0);
                    } else {
                        // The classic branch uses literal message strings where the advance branch
                        // uses string resources, so these messages follow no locale.
                        Toasty.error(panelClickListener.activity, "Please enter Notes!!!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toasty.error(panelClickListener.activity, "Note already exist", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }
}
