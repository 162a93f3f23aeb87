/*
 * LocationListener for the camera screen: each fix updates MainActivity.latitude and longitude and
 * both coordinate labels through CoordinateFormatter.format. The advance format is read from
 * preferences on every fix, so a change there shows on the next update. The classic format is
 * fixed when the listener is created.
 */
package app.callbacks;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.MainActivity;

import app.location.CoordinateFormatter;
import app.prefs.PrefsHelper;

/**
 * GPS updates of the camera screen: each fix is kept as the screen's latitude/longitude and
 * written on both stamps, the classic one in the format passed in ("lat_log_format2"), the advance
 * one in the saved "lat_log_format".
 */
public final class LocationUpdateListener implements LocationListener {
    public final MainActivity activity;
    /**
     * Format code used for latLongTextView2, captured once at construction.
     */
    public final int latLongFormat;

    public LocationUpdateListener(MainActivity activity, int latLongFormat) {
        this.activity = activity;
        this.latLongFormat = latLongFormat;
    }

    @Override
    public void onLocationChanged(Location location) {
        activity.latitude = location.getLatitude();
        activity.longitude = location.getLongitude();
        activity.latLongTextView.setText(CoordinateFormatter.format(activity.latitude, activity.longitude, PrefsHelper.getInt(activity, "lat_log_format")));
        activity.latLongTextView2.setText(CoordinateFormatter.format(activity.latitude, activity.longitude, latLongFormat));
    }

    /**
     * Status and provider changes are ignored; the labels keep showing the last fix.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
