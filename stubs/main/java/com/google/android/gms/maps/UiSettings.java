package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps (see README, "Stand-ins"): the map's gesture switch.
 */
public final class UiSettings {
    private boolean allGesturesEnabled = true;

    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
    }

    /**
     * The SDK has no such getter.
     */
    public boolean isAllGesturesEnabled() {
        return allGesturesEnabled;
    }
}
