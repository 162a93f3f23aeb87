/*
 * Each instance plays one role, chosen by mode. Modes 0 and 2 to 5 only pass the ready map and the
 * last fix to a LocationMapListener. A mode 1 instance stays on as the manual map's tap and
 * last-fix listener. A tap or a fix writes the coordinates into the form and calls reverseGeocode,
 * which starts a mode 6 instance on a new thread. That thread runs ReverseGeocodeTask and then
 * posts a mode 7 instance to the UI thread, which copies the address parts into the edit fields.
 * activity.manualMap must be set before a fix or tap arrives, and onMapReady does that first.
 */
package app.callbacks;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.MapDataActivity;

import app.prefs.PrefsHelper;

/**
 * Readies the maps of the map-data screen. mode: 0 auto map, 1 manual map, 2 normal, 3 satellite,
 * 4 terrain, 5 hybrid preview of the map-type menu. The manual map (mode 1) also takes the picked
 * point: a tap on the map, or the last fix, fills latitude and longitude and starts a reverse
 * geocode off the UI thread (mode 6); its address parts are then put into the form on the UI thread
 * (mode 7).
 */
public final class MapDataMapCallback implements OnMapReadyCallback, OnSuccessListener<Location>, GoogleMap.OnMapClickListener, Runnable {
    public final MapDataActivity activity;
    public final int mode;

    // The last reverse geocode started from the manual map (mode 1).
    public Thread lookup;
    // Mode 6 only: the lookup it runs.
    public ReverseGeocodeTask geocodeTask;

    public MapDataMapCallback(MapDataActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onMapReady(GoogleMap map) {
        if (mode == 1) {
            // Kept on the activity before any listener is registered, because onSuccess and
            // onMapClick reach the map only through activity.manualMap.
            activity.manualMap = map;
            // The type chosen in the map-type menu is kept under "map_list".
            switch (PrefsHelper.getString(activity, "map_list", "normal")) {
                case "satellite":
                    map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                    break;
                case "terrain":
                    map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                    break;
                case "hybrid":
                    map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                    break;
                // Any stored value other than the three names, including the default "normal",
                // gives the normal map.
                default:
                    map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    break;
            }
            // Taps are accepted even without location permission; only the starting fix depends on
            // it.
            map.setOnMapClickListener(this);
        }

        // The last fix is requested only when fine or coarse location permission is granted.
        boolean isFineLocationGranted = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean isCoarseLocationGranted = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (isFineLocationGranted || isCoarseLocationGranted) {
            switch (mode) {
                case 0:
                    // The auto map is handled entirely by LocationMapListener mode 0; this
                    // instance has no further role.
                    activity.locationClient.getLastLocation().addOnSuccessListener(activity, new LocationMapListener(activity, map, 0));
                    break;
                case 1:
                    // The my-location layer is turned on only inside the permission check, since
                    // the Maps SDK refuses it without location permission.
                    map.setMyLocationEnabled(true);
                    activity.locationClient.getLastLocation().addOnSuccessListener(activity, this);
                    break;
                default:
                    // Previews 2 to 5 are LocationMapListener modes 1 to 4.
                    activity.locationClient.getLastLocation().addOnSuccessListener(activity, new LocationMapListener(activity, map, mode - 1));
                    break;
            }
        }
    }

    // The last fix for the manual map: the my-location button goes back to it.
    @Override
    public void onSuccess(Location location) {
        // With no stored fix the answer is null: the camera stays at its default and the fields
        // stay empty until a tap.
        if (location != null) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            // Set here rather than in onMapReady because the listener needs the fix's coordinates
            // to return to.
            activity.manualMap.setOnMyLocationButtonClickListener(new MyLocationClickListener(this, latLng));
            // Centre first, then zoom in to level 15 with an animation.
            activity.manualMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            activity.manualMap.animateCamera(CameraUpdateFactory.zoomTo(15));
            activity.latTextView.setText(String.valueOf(location.getLatitude()));
            activity.longTextView.setText(String.valueOf(location.getLongitude()));
            reverseGeocode(location.getLatitude(), location.getLongitude());
        }
    }

    // A point picked on the manual map.
    @Override
    public void onMapClick(LatLng latLng) {
        // Each tap adds a new marker; markers from earlier taps are not removed.
        activity.manualMap.addMarker(new MarkerOptions().position(latLng));
        activity.manualMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        activity.latTextView.setText(String.valueOf(latLng.latitude));
        activity.longTextView.setText(String.valueOf(latLng.longitude));
        reverseGeocode(latLng.latitude, latLng.longitude);
    }

    /**
     * Called on the UI thread; the geocoder work goes to a separate mode 6 instance on its own
     * thread, so this instance changes nothing but lookup.
     */
    public final void reverseGeocode(double latitude, double longitude) {
        MapDataMapCallback step = new MapDataMapCallback(activity, 6);
        step.geocodeTask = new ReverseGeocodeTask(activity, latitude, longitude);
        // Only the newest thread is kept in lookup; a thread started for an earlier tap is not
        // stopped, so its mode 7 step still runs when it ends.
        lookup = new Thread(step);
        lookup.start();
    }

    @Override
    public void run() {
        switch (mode) {
            case 6:
                // On the lookup thread: the geocoder may block on the network.
                geocodeTask.run();
                // Posted only after geocodeTask.run() returns, so the mode 7 step reads activity
                // fields the task has already written.
                activity.runOnUiThread(new MapDataMapCallback(activity, 7));
                break;
            default:
                // On the UI thread: the parts ReverseGeocodeTask stored on the activity.
                activity.addressEdit.setText(activity.locationValue);
                activity.cityEdit.setText(activity.cityValue);
                activity.stateEdit.setText(activity.stateValue);
                activity.countryEdit.setText(activity.countryValue);
                break;
        }
    }
}
