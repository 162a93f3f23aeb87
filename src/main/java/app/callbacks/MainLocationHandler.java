/*
 * Receives the result of a location request and fills one of two parallel location panels on
 * MainActivity. Mode 0 drives the first panel and any other mode drives the second, whose views,
 * static GoogleMap field and preference keys carry a 2 suffix. For a non-null Location it records
 * the fix in CoordinateFormatter.lastLocation and reverse-geocodes it on a background thread,
 * posting the address texts back to the UI thread. It also centres the panel's map on a marker and
 * fills accuracy, plus code and altitude from preferences or live values. Finally it queues an
 * asynchronous weather request whose callback receives this handler and the panel index; geocoding
 * and weather finish later, in no fixed order.
 */
package app.callbacks;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.openlocationcode.OpenLocationCode;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.MainActivity;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.SplashActivity;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import interfaces.WeatherApi;
import app.location.CoordinateFormatter;
import app.prefs.PrefsHelper;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implements the raw OnSuccessListener type, so the result arrives as Object and is cast to
 * Location; any other result type throws ClassCastException.
 */
public final class MainLocationHandler implements OnSuccessListener {

    /**
     * 0 selects the first panel; every other value selects the second.
     */
    public final int mode;
    public final MainActivity activity;
    /**
     * Map supplied by the caller; it is published into MainActivity's static field for the
     * selected panel before any marker or camera call.
     */
    public final GoogleMap map;

    public MainLocationHandler(MainActivity activity, GoogleMap map, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.map = map;
    }

    @Override
    public final void onSuccess(Object o) {
        switch (mode) {
            case 0:
                updateLocation((Location) o);
                break;
            default:
                updateLocation((Location) o);
                break;
        }
    }

    /**
     * Touches views and the map directly, so it must run on the UI thread; only the geocoder
     * lookup is moved off it. A null location does nothing in mode 0, while the second panel's
     * branch still stores the null into lastLocation.
     */
    public final void updateLocation(Location location) {
        switch (mode) {
            case 0: {
                if (location != null) {
                    // Stored only for a real fix in this branch, so a null result keeps the
                    // previous location.
                    CoordinateFormatter.lastLocation = location;

                    // Geocoder results use English names whatever the device locale.
                    // getFromLocation blocks and may throw IOException, so it runs on its own
                    // thread and the texts are set back on the UI thread; at most one address is
                    // asked for.
                    Geocoder geocoder = new Geocoder(activity, Locale.ENGLISH);
                    new Thread(() -> {
                    try {
                        List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        if (addresses != null && !addresses.isEmpty()) {
                            Address address = addresses.get(0);
                            String addressLine = address.getAddressLine(0);
                            String locality = address.getLocality();
                            String adminArea = address.getAdminArea();
                            String countryName = address.getCountryName();
                            activity.runOnUiThread(() -> {
                            // Decided on the UI thread once the geocoder answers. If all five of
                            // the activity's own texts are non-empty, its city, state, country and
                            // location texts are shown instead of the geocoded ones; otherwise the
                            // first geocoder result is shown. titleText must be non-empty but is
                            // not displayed.
                            if (!activity.titleText.isEmpty() && !activity.locationText.isEmpty() && !activity.cityText.isEmpty() && !activity.stateText.isEmpty() && !activity.countryText.isEmpty()) {
                                // Parts are joined with " ," so city X, state Y and country Z read
                                // "X ,Y ,Z".
                                activity.shortAddressTextView.setText(activity.cityText + " ," + activity.stateText + " ," + activity.countryText);
                                activity.addressTextView.setText(activity.locationText);
                            } else {
                                activity.shortAddressTextView.setText(locality + " ," + adminArea + " ," + countryName);
                                activity.addressTextView.setText(addressLine);
                            }
                            });

                        }
                    } catch (IOException e) {
                        // A failed lookup is only logged, and the address views keep their
                        // previous text.
                        e.printStackTrace();
                    }
                    }).start();
                    //-----------Google Map---------
                    MainActivity.googleMap = map;

                    // map still means the field here. The String map declared below shadows it
                    // only from that declaration onward, so publishing the field to
                    // MainActivity.googleMap must stay above that line.
                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    MainActivity.googleMap.addMarker(new MarkerOptions().position(latLng));
                    // The camera first jumps to the fix and then animates to zoom 16.5 around it.
                    // All gestures are disabled, so the user cannot pan or zoom the map.
                    MainActivity.googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                    MainActivity.googleMap.animateCamera(CameraUpdateFactory.zoomTo(16.5f));
                    MainActivity.googleMap.getUiSettings().setAllGesturesEnabled(false);
                    // Map type comes from preference "map", default "normal"; a value matching
                    // none of the four names leaves the map's current type unchanged.
                    String map = PrefsHelper.getString(activity, "map", "normal");
                    //----------for Map Type-----------
                    if (map.equals("normal")) {
                        MainActivity.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    } else if (map.equals("satellite")) {
                        MainActivity.googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                    } else if (map.equals("terrain")) {
                        MainActivity.googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                    } else if (map.equals("hybrid")) {
                        MainActivity.googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                    }
                    //-----------for.....Accuracy----------------
                    String accuracy = PrefsHelper.getString(activity, "accuracy", String.valueOf(location.getAccuracy()) + " m/1");
                    // The stored string, or the default built from the live accuracy, loses its
                    // last two characters: for accuracy 12.5 the default "12.5 m/1" becomes "12.5
                    // m". A stored value must carry two trailing characters to drop, and one
                    // shorter than two characters makes substring throw.
                    activity.accuracyTextView.setText(accuracy.substring(0, accuracy.length() - 2));
                    //--------for pluscode-----------
                    String pluscode = PrefsHelper.getString(activity, "plus_code", new OpenLocationCode(location.getLatitude(), location.getLongitude()).getCode());
                    // Java evaluates the default argument eagerly, so the live plus code is
                    // computed from the fix on every call, but it is shown only when no
                    // "plus_code" preference is stored.
                    activity.plusCodeTextView.setText(pluscode);
                    //--------------for AltitudeFormat-------------------
                    String altVal = PrefsHelper.getString(activity, "altitudeFormat", "M");
                    // The fix's altitude, in metres, is formatted by PrefsHelper.formatAltitude
                    // according to the "altitudeFormat" preference, default "M".
                    activity.altitudeTextView.setText(PrefsHelper.formatAltitude(altVal, location.getAltitude()));
                    //------------for Temp----------------------
                    try {
                        // The weather request is made only when SplashActivity.decodedConfig holds
                        // a non-empty value, which becomes the Retrofit base URL; otherwise no
                        // weather call happens.
                        String decodedConfig = SplashActivity.decodedConfig;
                        if (decodedConfig != null && !decodedConfig.equals("")) {
                            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                            retrofitBuilder.baseUrl(SplashActivity.decodedConfig);
                            retrofitBuilder.addConverterFactory(GsonConverterFactory.create());

                            // A new Retrofit instance and API proxy are built on every location
                            // update.
                            WeatherApi api = retrofitBuilder.build().create(WeatherApi.class);

                            // enqueue runs the call asynchronously and reports to
                            // WeatherAndSettingsCallback, passing this handler and 0, the same
                            // index as this branch.
                            api.getWeather(location.getLatitude(), location.getLongitude(), "YOUR_WEATHER_API_KEY", "current", "metric")
                                    .enqueue(new WeatherAndSettingsCallback(MainLocationHandler.this, 0));
                        }
                    }catch (Exception e){
                        // Any exception while building or queuing the request, such as Retrofit
                        // rejecting an unusable base URL, is logged, and the map and text updates
                        // already made stand.
                        e.printStackTrace();
                    }
                }
                break;
            }
            default: {
                // Unlike mode 0, lastLocation is assigned before the null check, so a null result
                // clears it.
                CoordinateFormatter.lastLocation = location;
                if (location != null) {
                    Geocoder geocoder = new Geocoder(activity, Locale.ENGLISH);
                    new Thread(() -> {
                    try {
                        List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        if (addresses != null && !addresses.isEmpty()) {
                            Address address = addresses.get(0);
                            String addressLine = address.getAddressLine(0);
                            String locality = address.getLocality();
                            String adminArea = address.getAdminArea();
                            String countryName = address.getCountryName();
                            activity.runOnUiThread(() -> {
                            // Same choice between the activity's texts and the geocoded address as
                            // in the first panel, writing to the second panel's text views.
                            if (!activity.titleText.isEmpty() && !activity.locationText.isEmpty() && !activity.cityText.isEmpty() && !activity.stateText.isEmpty() && !activity.countryText.isEmpty()) {
                                activity.shortAddressTextView2.setText(activity.cityText + " ," + activity.stateText + " ," + activity.countryText);
                                activity.addressTextView2.setText(activity.locationText);
                            } else {
                                activity.shortAddressTextView2.setText(locality + " ," + adminArea + " ," + countryName);
                                activity.addressTextView2.setText(addressLine);
                            }
                            });


                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    }).start();
                    //-----------Google Map---------
                    MainActivity.googleMap2 = map;

                    // As in mode 0, the field map is published to googleMap2 before the local
                    // String map shadows it.
                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    MainActivity.googleMap2.addMarker(new MarkerOptions().position(latLng));
                    MainActivity.googleMap2.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                    MainActivity.googleMap2.animateCamera(CameraUpdateFactory.zoomTo(16.5f));
                    MainActivity.googleMap2.getUiSettings().setAllGesturesEnabled(false);
                    // The second panel reads its own keys, "map2", "accuracy2", "plus_code2" and
                    // "altitudeFormat2", so each panel is configured independently of the other.
                    String map = PrefsHelper.getString(activity, "map2", "normal");
                    //----------for Map Type-----------
                    if (map.equals("normal")) {
                        MainActivity.googleMap2.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    } else if (map.equals("satellite")) {
                        MainActivity.googleMap2.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                    } else if (map.equals("terrain")) {
                        MainActivity.googleMap2.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                    } else if (map.equals("hybrid")) {
                        MainActivity.googleMap2.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                    }
                    //-----------for.....Accuracy----------------
                    String accuracy = PrefsHelper.getString(activity, "accuracy2", String.valueOf(location.getAccuracy()) + " m/1");
                    // Same two-character trim and length rule as the first panel's accuracy.
                    activity.accuracyTextView2.setText(accuracy.substring(0, accuracy.length() - 2));
                    //--------for pluscode-----------
                    String pluscode = PrefsHelper.getString(activity, "plus_code2", new OpenLocationCode(location.getLatitude(), location.getLongitude()).getCode());
                    activity.plusCodeTextView2.setText(pluscode);
                    //--------------for AltitudeFormat-------------------
                    String altVal = PrefsHelper.getString(activity, "altitudeFormat2", "M");
                    activity.altitudeTextView2.setText(PrefsHelper.formatAltitude(altVal, location.getAltitude()));
                    //------------for Temp----------------------
                    try {
                        String decodedConfig = SplashActivity.decodedConfig;
                        if (decodedConfig != null && !decodedConfig.equals("")) {
                            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                            retrofitBuilder.baseUrl(SplashActivity.decodedConfig);
                            retrofitBuilder.addConverterFactory(GsonConverterFactory.create());

                            WeatherApi api = retrofitBuilder.build().create(WeatherApi.class);

                            // Passes 1 as the callback's index so the result is tied to the second
                            // panel.
                            api.getWeather(location.getLatitude(), location.getLongitude(), "YOUR_WEATHER_API_KEY", "current", "metric")
                                    .enqueue(new WeatherAndSettingsCallback(MainLocationHandler.this, 1));
                        }
                    }

                    catch (Exception e){
                        // Logged only; the second panel keeps its other updates.
                        e.printStackTrace();
                    }
                }
                break;
            }
        }
    }
}
