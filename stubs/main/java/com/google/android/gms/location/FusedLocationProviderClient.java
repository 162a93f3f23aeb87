package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for fused location (see README, "Stand-ins"): the last location is the best last known
 * fix of the framework LocationManager's enabled providers (the newest; at equal time the more
 * accurate), or null when there is none.
 */
public final class FusedLocationProviderClient {
    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    public Task<Location> getLastLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (manager != null) {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location == null) {
                    continue;
                }
                if (best == null || location.getTime() > best.getTime()
                        || (location.getTime() == best.getTime() && location.hasAccuracy()
                        && (!best.hasAccuracy() || location.getAccuracy() < best.getAccuracy()))) {
                    best = location;
                }
            }
        }
        // The task is already complete when returned; the SDK's getLastLocation completes
        // asynchronously.
        return Tasks.forResult(best);
    }
}
