/*
 * When the my-location button is clicked, drops a marker at the stored location on the activity's
 * manualMap, centres the camera there and animates to zoom level 15.
 */
package app.callbacks;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public final class MyLocationClickListener implements GoogleMap.OnMyLocationButtonClickListener {
    public final MapDataMapCallback callback;
    public final LatLng location;

    public MyLocationClickListener(MapDataMapCallback callback, LatLng location) {
        this.callback = callback;
        this.location = location;
    }

    @Override
    public boolean onMyLocationButtonClick() {


        callback.activity.manualMap.addMarker(new MarkerOptions()
                .position(location));
        callback.activity.manualMap.moveCamera(CameraUpdateFactory.newLatLng(location));
        callback.activity.manualMap.animateCamera(CameraUpdateFactory.zoomTo(15));

        // Returning true consumes the click, so the map does not also run its default move to the
        // device's own location.
        return true;
    }
}
