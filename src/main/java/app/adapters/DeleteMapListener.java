/*
 * Runs when the delete dialog's positive button is pressed. It removes the saved location at the
 * captured position from the database and from the adapter's list, and hands the shortened list to
 * MapDataActivity. It then animates the removal and toggles that screen's static empty and list
 * layouts.
 */
package app.adapters;

import android.content.DialogInterface;
import android.view.View;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.MapDataActivity;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.modal.Map;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.room.Dao;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.room.Database;

public final class DeleteMapListener implements DialogInterface.OnClickListener {
    public final MapLongClickListener owner;

    public final int position;

    public DeleteMapListener(MapLongClickListener mapLongClickListener, int position) {
        owner = mapLongClickListener;
        this.position = position;

    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MapLongClickListener longClickListener = this.owner;

        Dao dao = Database.getInstance(longClickListener.adapter.activity).getDao();

        // The database row is deleted by the entry's id before the list removal, so the same index
        // still points at that entry.
        dao.delete_map(((Map) longClickListener.adapter.maps.get(this.position)).getId());
        longClickListener.adapter.maps.remove(this.position);
        // The screen's tab switch and back check read its own list, so it takes the shortened one.
        ((MapDataActivity) longClickListener.adapter.activity).mapList = longClickListener.adapter.maps;
        longClickListener.adapter.notifyItemRemoved(this.position);
        // Rows after the removed one move up; rebinding them from this position on refreshes the
        // positions their click listeners captured at bind time.
        longClickListener.adapter.notifyItemRangeChanged(this.position, longClickListener.adapter.maps.size());

        // Show the empty state once the last location is gone.
        if (longClickListener.adapter.maps.isEmpty()) {
            MapDataActivity.emptyLayout.setVisibility(View.VISIBLE);
            MapDataActivity.listLayout.setVisibility(View.GONE);
        } else {
            MapDataActivity.emptyLayout.setVisibility(View.GONE);
            MapDataActivity.listLayout.setVisibility(View.VISIBLE);
        }
    }
}
