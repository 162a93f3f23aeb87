/*
 * Handles both buttons of the delete-all confirmation on the saved-locations screen. The yes path
 * clears the database through the DAO and then resets the screen to its empty state; the no path
 * only cancels the dialog.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.view.View;

import app.adapters.MapListAdapter;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.MapDataActivity;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.room.Database;

import java.util.ArrayList;

/**
 * Buttons of the delete-all dialog: action 0 (yes) deletes every saved location and shows the empty
 * state, any other action (no) cancels the dialog.
 */
public final class DeleteAllDialogListener implements DialogInterface.OnClickListener {
    public final MapDataClickListener parent;
    public final int action;

    public DeleteAllDialogListener(MapDataClickListener parent, int action) {
        this.parent = parent;
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The button index passed in as which is ignored; the action given at construction
        // decides.
        switch (action) {
            case 0:
                MapDataActivity activity = parent.activity;
                Database.getInstance(activity).getDao().allDelete();
                activity.mapList = new ArrayList<>();
                // A fresh empty list and adapter replace the old ones, so the RecyclerView no
                // longer shows rows just deleted from the database.
                activity.recyclerView.setAdapter(new MapListAdapter(activity, activity.mapList));
                // emptyLayout and listLayout are static on MapDataActivity, so these calls act on
                // whichever views were last stored there.
                MapDataActivity.emptyLayout.setVisibility(View.VISIBLE);
                MapDataActivity.listLayout.setVisibility(View.GONE);
                activity.deleteImage.setVisibility(View.GONE);
                break;
            default:
                dialog.cancel();
                break;
        }
    }
}
