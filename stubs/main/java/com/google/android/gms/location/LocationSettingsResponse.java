package com.google.android.gms.location;

/**
 * Stand-in for fused location settings (see README, "Stand-ins"): the answer of a successful
 * settings check.
 */
public final class LocationSettingsResponse {
}
