package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps (see README, "Stand-ins"): told when a MapView's map is ready.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
