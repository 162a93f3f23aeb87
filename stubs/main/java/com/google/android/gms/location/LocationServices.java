package com.google.android.gms.location;

import android.content.Context;

/**
 * Stand-in for fused location (see README, "Stand-ins"): hands out the location and settings
 * clients, both backed by the framework LocationManager.
 */
public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
