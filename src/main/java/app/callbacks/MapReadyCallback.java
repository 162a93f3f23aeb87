/*
 * Routes a ready GoogleMap by mode: the stamp maps wait for the last fix and are then drawn by
 * MainLocationHandler, while list maps go straight back to their adapter. owner must match the
 * mode (MainActivity for 0 and 1, MapListAdapter otherwise), or the cast fails.
 */
package app.callbacks;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.MainActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import app.adapters.MapListAdapter;

/**
 * A stamp or list map is ready. Modes 0 / 1: the camera screen's advance / classic stamp map is
 * filled from the last location (MainLocationHandler) when location permission is held. Mode 2:
 * a saved-location row's map (MapListAdapter).
 */
public final class MapReadyCallback implements OnMapReadyCallback {
    public final Object owner;
    public final int mode;

    public MapReadyCallback(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onMapReady(GoogleMap map) {
        switch (mode) {
            case 0:
            case 1:
                MainActivity activity = (MainActivity) owner;
                // With neither permission granted nothing is requested and the map is left as it
                // is.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // The mode is passed on unchanged, so MainLocationHandler knows which of the
                    // two stamps to fill.
                    activity.locationClient.getLastLocation().addOnSuccessListener(activity, new MainLocationHandler(activity, map, mode));
                }
                break;
            default:
                ((MapListAdapter) owner).onMapReady(map);
                break;
        }
    }
}
