package app.callbacks;

import android.content.Intent;
import android.location.LocationManager;
import android.view.View;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.MainActivity;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.PermissionActivity;

import app.prefs.PrefsHelper;

// Location permission step: checks the location permissions, then opens MainActivity or asks to enable GPS.
public final class LocationPermissionClickListener implements View.OnClickListener {

    public final PermissionActivity activity;

    public LocationPermissionClickListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // GPS is only checked once every location permission is granted. If GPS is off, Play
        // services location settings are queried with a high-accuracy request (10000 ms interval,
        // 5000 ms fastest). The result is passed to WeatherAndSettingsCallback along with this listener.
        if (activity.requestMissingPermissions(activity.locationPermissions)) {
            LocationManager mgr = (LocationManager) activity.getSystemService("location");
            if (!mgr.isProviderEnabled("gps")) {
                LocationRequest request = LocationRequest.create()
                        .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                        .setInterval(10000)
                        .setFastestInterval(5000);
                LocationSettingsRequest settings = new LocationSettingsRequest.Builder()
                        .addLocationRequest(request)
                        .build();
                SettingsClient client = LocationServices.getSettingsClient(activity);
                client.checkLocationSettings(settings)
                        .addOnCompleteListener(new WeatherAndSettingsCallback(this, 0));
            } else {
                // Finishing after the start keeps the back button from returning to this screen.
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
            }
        } else if (PrefsHelper.getInt(activity, "permissions") > 2) {
            PermissionActivity.showPermissionDialog(activity);
        }
    }
}
