package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps (see README, "Stand-ins"): a marker on the map.
 */
public final class Marker {
    /**
     * Position is fixed; no setPosition here.
     */
    private final LatLng position;

    public Marker(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }
}
