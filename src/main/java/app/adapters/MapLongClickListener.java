/*
 * Long-press handler for a saved-location row. It reads the row's current adapter position and
 * compares its title with the "title" preference. For any other row it shows a yes/no dialog whose
 * yes button runs DeleteMapListener with that position.
 */
package app.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import app.callbacks.PermissionDialogListener;
import app.prefs.PrefsHelper;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.R;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.modal.Map;

public final class MapLongClickListener implements View.OnLongClickListener {
    public final MapListAdapter adapter;

    public final MapViewHolder holder;

    public MapLongClickListener(MapListAdapter mapListAdapter, MapViewHolder mapViewHolder) {
        adapter = mapListAdapter;
        this.holder = mapViewHolder;

    }

    @Override
    public final boolean onLongClick(View view) {
        MapListAdapter mapListAdapter = this.adapter;

        Activity activity = mapListAdapter.activity;
        String selectedTitleFromPrefs = PrefsHelper.getString(activity, "title", "");

        MapViewHolder curHolder = this.holder;
        // Uses the current position rather than the bind-time one, so rows shifted by earlier
        // deletions target the right entry; -1 means the holder is not bound to a row.
        int curPosition = curHolder.getAdapterPosition();

        // The currently selected location cannot be deleted.
        if (curPosition != -1 && !selectedTitleFromPrefs.equals(((Map) mapListAdapter.maps.get(curPosition)).getTitle())) {
            // The check compares titles, so any row whose title equals the selected one is
            // protected too.
            AlertDialog.Builder builder = new AlertDialog.Builder(mapListAdapter.activity);

            int deleteTitleResId = R.string.delete;
            builder.setTitle(deleteTitleResId);

            String confirmationMsg = mapListAdapter.activity.getResources().getString(R.string.are_you_sure_want_to_delete_the_location);
            builder.setMessage(confirmationMsg);

            // The position is fixed when the dialog opens and used as is when yes is pressed.
            DeleteMapListener deleteMapListener = new DeleteMapListener(this, curPosition);
            builder.setPositiveButton(R.string.yes, deleteMapListener);

            PermissionDialogListener permissionDialogListenerNo = new PermissionDialogListener(this, 1);
            builder.setNegativeButton(R.string.no, permissionDialogListenerNo);

            AlertDialog dialog = builder.create();
            dialog.show();
        }
        // Returns true even when no dialog is shown, consuming the long press so no ordinary click
        // follows.
        return true;
    }
}
