/*
 * RecyclerView adapter that draws one row per Note with its text and a tick. Each row gets an
 * ItemClickListener in mode 2 carrying its position. The tick is worked out from preferences on
 * every bind, so after a pick the rows must be bound again for the tick to move.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.R;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.modal.Note;

import app.prefs.PrefsHelper;

import java.util.List;

/**
 * Lists the stored notes in the note sheet of either editor. type is "advance" or "classic" and
 * picks the keys a tapped note is saved under (ItemClickListener mode 2); the row whose id was
 * picked last ("id" / "id2") shows a tick.
 */
public final class NoteAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Not final, so the list can be swapped; getItemCount and binding read whatever list it holds
     * at that moment.
     */
    public List<Note> notes;
    public final String type;

    public NoteAdapter(Activity context, List<Note> notes, String type) {
        this.context = context;
        this.notes = notes;
        this.type = type;
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        NoteViewHolder holder = (NoteViewHolder) viewHolder;
        Note note = notes.get(position);
        holder.noteText.setText(note.getNote());
        // Any type other than "advance" reads "id2", so "classic" and any unexpected type share
        // the classic key.
        String idKey = type.equals("advance") ? "id" : "id2";
        // The stored id is compared with the note's id, not its position, so the tick follows the
        // note if the list order changes.
        holder.checkIcon.setVisibility(PrefsHelper.getInt(context, idKey) == note.getId() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new ItemClickListener(this, position, 2));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_note_item, parent, false);
        return new NoteViewHolder(view);
    }

    /** Holds the note text and the tick of one row. */
    public static final class NoteViewHolder extends RecyclerView.ViewHolder {
        public final TextView noteText;
        public final ImageView checkIcon;

        public NoteViewHolder(@NonNull View itemView) {
            super(itemView);
            noteText = itemView.findViewById(R.id.tv_note_item);
            checkIcon = itemView.findViewById(R.id.iv_note_check);
        }
    }
}
