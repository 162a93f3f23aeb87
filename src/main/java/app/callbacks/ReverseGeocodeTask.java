/*
 * Reverse-geocodes one coordinate pair and writes the first result's address line, locality, admin
 * area and country name into fields of MapDataActivity. It touches no views. When no result is
 * found or the lookup fails, those fields keep their earlier values.
 */
package app.callbacks;

import android.location.Address;
import android.location.Geocoder;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.MapDataActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class ReverseGeocodeTask implements Runnable {
    public final MapDataActivity activity;
    public final double latitude;
    public final double longitude;

    public ReverseGeocodeTask(MapDataActivity activity, double latitude, double longitude) {
        this.activity = activity;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void run() {
        // Looks up the address of the coordinates and stores its parts on the activity

        List<Address> addresses = new ArrayList<>();
        // Uses the device's default locale, so place names come back in the user's language where
        // the geocoder supports it.
        Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
        try {
            if (Geocoder.isPresent()) {
                // getFromLocation blocks until the lookup finishes; a maxResults of 1 asks for a
                // single match.
                addresses =
                        geocoder.getFromLocation(latitude, longitude, 1);

                // A null or empty result list leaves all four activity fields unchanged.
                if (addresses != null && addresses.size() != 0) {
                    activity.locationValue = addresses.get(0).getAddressLine(0);
                    activity.cityValue = addresses.get(0).getLocality();
                    activity.stateValue = addresses.get(0).getAdminArea();
                    activity.countryValue = addresses.get(0).getCountryName();
                }
            }
        } catch (Exception e) {
            // Any exception, including an IOException from the geocoder service, is printed and
            // swallowed, so run always returns normally.
            e.printStackTrace();
        }
    }
}
