/*
 * Receives the result of a location request. When a fix arrived, it binds the given map to the
 * adapter, centres it on the fix, turns gestures off and zooms in to level 15.
 */
package app.tasks;

import android.location.Location;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;

import app.adapters.MapListAdapter;

/**
 * Centres a saved-location row's mini map on the delivered fix (mode 18, MapListAdapter). A null
 * location leaves the map as it is.
 */
public final class TaskSuccessListener implements OnSuccessListener<Location> {
    public final MapListAdapter adapter;
    public final GoogleMap map;
    public final int mode;

    public TaskSuccessListener(MapListAdapter adapter, GoogleMap map, int mode) {
        this.adapter = adapter;
        this.map = map;
        this.mode = mode;
    }

    @Override
    public void onSuccess(Location location) {
        if (location != null) {
            // The adapter's googleMap is overwritten with this row's map first, so the camera
            // calls below act on this map, and the adapter keeps the last map that got a fix.
            adapter.googleMap = map;
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            // moveCamera jumps without animation; the zoom that follows animates from the map's
            // current zoom to 15.
            adapter.googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            adapter.googleMap.getUiSettings().setAllGesturesEnabled(false);
            adapter.googleMap.animateCamera(CameraUpdateFactory.zoomTo(15));
        }
    }
}
