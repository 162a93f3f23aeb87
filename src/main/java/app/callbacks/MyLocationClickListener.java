package app.callbacks;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Replaces the default my-location behaviour with a fixed point captured at construction.
 */
public final class MyLocationClickListener implements GoogleMap.OnMyLocationButtonClickListener {
    public final MapDataMapCallback mapHolder;
    public final LatLng location;

    public MyLocationClickListener(MapDataMapCallback mapHolder, LatLng location) {
        this.mapHolder = mapHolder;
        this.location = location;
    }

    @Override
    public boolean onMyLocationButtonClick() {


        // Each click adds another marker, and earlier ones stay on the map.
        mapHolder.activity.manualMap.addMarker(new MarkerOptions()
                .position(location));
        mapHolder.activity.manualMap.moveCamera(CameraUpdateFactory.newLatLng(location));
        mapHolder.activity.manualMap.animateCamera(CameraUpdateFactory.zoomTo(15));

        // Returning true consumes the click, so the map does not also move to the device location.
        return true;
    }
}
