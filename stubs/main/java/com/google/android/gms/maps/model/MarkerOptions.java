package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps (see README, "Stand-ins"): where a marker goes.
 */
public final class MarkerOptions {
    /**
     * No title, snippet or icon setters.
     */
    private LatLng position;

    public MarkerOptions position(LatLng latLng) {
        position = latLng;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
