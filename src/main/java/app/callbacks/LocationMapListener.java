/*
 * Receives a device location from a Play services task and applies it to one of the GoogleMap
 * fields of MapDataActivity. The mode picks which activity field the map is stored in and which
 * map type it gets. Every mode centres the camera on the location, animates to zoom 15 and turns
 * all gestures off. Mode 0 also reverse geocodes the point, fills the activity's address, city,
 * state and country values, edit fields and coordinate labels, and drops a marker. A null location
 * leaves the activity untouched in every mode.
 */
package app.callbacks;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.MapDataActivity;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public final class LocationMapListener implements OnSuccessListener {

    /**
     * The activity whose map fields and address views this listener writes.
     */
    public final MapDataActivity activity;
    public final GoogleMap map;
    public final int mode; // 0 = address map, 1 = normal, 2 = satellite, 3 = terrain, other = hybrid

    public LocationMapListener(MapDataActivity activity, GoogleMap map, int mode) {
        this.activity = activity;
        this.map = map;
        this.mode = mode;
    }

    /**
     * Does the work for onSuccess and can also be called directly with a Location, which may be
     * null.
     */
    public final void handleLocation(Location location) {
        switch (mode) {
            case 0:
                // Address map: fills in the address fields and shows a marker
                if (location != null) {
                    // Locale.ENGLISH asks the geocoder for address text in English, whatever the
                    // device language is.
                    Geocoder geocoder = new Geocoder(activity, Locale.ENGLISH);
                    try {
                        // Asks for at most one result. getFromLocation blocks while it looks up
                        // the address and can throw IOException, for example when the lookup
                        // service cannot be reached.
                        List<Address> addresses =
                                geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

                        // A null or empty result leaves the address fields and coordinate labels
                        // as they were, but the marker and camera steps below still run.
                        if (addresses != null && !addresses.isEmpty()) {
                            Address addressObj = addresses.get(0);

                            // The first address line is taken as the whole location text.
                            // Locality, admin area or country may be null, and a TextView given
                            // null shows empty text.
                            activity.locationValue = addressObj.getAddressLine(0);
                            activity.cityValue = addressObj.getLocality();
                            activity.stateValue = addressObj.getAdminArea();
                            activity.countryValue = addressObj.getCountryName();

                            activity.addressEdit.setText(activity.locationValue);
                            activity.cityEdit.setText(activity.cityValue);
                            activity.stateEdit.setText(activity.stateValue);
                            activity.countryEdit.setText(activity.countryValue);

                            // Coordinates use Double's default formatting, so a latitude of
                            // 51.5074 is shown as "51.5074".
                            activity.latTextView.setText(String.valueOf(location.getLatitude()));
                            activity.longTextView.setText(String.valueOf(location.getLongitude()));
                        }
                    } catch (IOException e) {
                        // A geocoding failure is only logged, and the map is still set up below.
                        e.printStackTrace();
                    }

                    // The map is stored on the activity first, and all the following calls go
                    // through that field.
                    activity.autoMap = map;
                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    // A marker is added only in this mode. Each successful call adds another one,
                    // so repeated successes leave several markers on the map.
                    activity.autoMap.addMarker(new MarkerOptions().position(latLng));
                    activity.autoMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                    // moveCamera centres the view at once, and then animateCamera zooms to level
                    // 15 around that centre.
                    activity.autoMap.animateCamera(CameraUpdateFactory.zoomTo(15));
                    // The address map uses the satellite type, the same type as mode 2.
                    activity.autoMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                    // With gestures off, the user cannot pan or zoom away from the location.
                    activity.autoMap.getUiSettings().setAllGesturesEnabled(false);
                }
                break;

            case 1:
                if (location != null) {
                    // Modes 1 to 3 and the default differ only in the field they fill and the map
                    // type they set. None of them adds a marker or touches the address views.
                    activity.normalMap = map;
                    LatLng latLng2 = new LatLng(location.getLatitude(), location.getLongitude());
                    activity.normalMap.moveCamera(CameraUpdateFactory.newLatLng(latLng2));
                    activity.normalMap.getUiSettings().setAllGesturesEnabled(false);
                    activity.normalMap.animateCamera(CameraUpdateFactory.zoomTo(15));
                    activity.normalMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                }
                break;

            case 2:
                if (location != null) {
                    activity.satelliteMap = map;
                    LatLng latLng3 = new LatLng(location.getLatitude(), location.getLongitude());
                    activity.satelliteMap.moveCamera(CameraUpdateFactory.newLatLng(latLng3));
                    activity.satelliteMap.getUiSettings().setAllGesturesEnabled(false);
                    activity.satelliteMap.animateCamera(CameraUpdateFactory.zoomTo(15));
                    activity.satelliteMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                }
                break;

            case 3:
                if (location != null) {
                    activity.terrainMap = map;
                    LatLng latLng4 = new LatLng(location.getLatitude(), location.getLongitude());
                    activity.terrainMap.moveCamera(CameraUpdateFactory.newLatLng(latLng4));
                    activity.terrainMap.getUiSettings().setAllGesturesEnabled(false);
                    activity.terrainMap.animateCamera(CameraUpdateFactory.zoomTo(15));
                    activity.terrainMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                }
                break;

            // Any mode other than 0 to 3, such as 4 or -1, gives a hybrid map stored in hybridMap.
            default:
                if (location != null) {
                    activity.hybridMap = map;
                    LatLng latLng5 = new LatLng(location.getLatitude(), location.getLongitude());
                    activity.hybridMap.moveCamera(CameraUpdateFactory.newLatLng(latLng5));
                    activity.hybridMap.getUiSettings().setAllGesturesEnabled(false);
                    activity.hybridMap.animateCamera(CameraUpdateFactory.zoomTo(15));
                    activity.hybridMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                }
                break;
        }
    }

    @Override
    public final void onSuccess(Object data) {
        // Casts the task result to Location. A non-null result of another type throws
        // ClassCastException, while null passes through to the null checks.
        handleLocation((Location) data);
    }
}
