/*
 * Drives the camera screen under Robolectric and checks its location stamp from end to end. A
 * shadowed GPS provider supplies fixes, ShadowStaticGeocoder supplies addresses and a
 * MockWebServer answers weather requests. Each test saves preferences first and then opens the
 * screen through start, which grants permissions and seeds the last-known fix. It then moves time
 * on the main looper so that posted and periodic work runs. The advance stamp and the classic
 * stamp ("box" = "classic") read separate keys and fill separate views, and after each test the
 * screen is closed and the server shut down so that no GPS listener carries over.
 */
package app.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.R;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.MainActivity;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.SplashActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.prefs.PrefsHelper;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestCase;
import testsupport.ShadowStaticGeocoder;

/** The camera screen's location stamp: GPS fix, map, weather and the map in the saved photo. */
public class MainLocationHandlerTest extends AppTestCase {
    /**
     * Most tests use this fix, and every expected coordinate text and map target below is derived
     * from it.
     */
    private static final double LAT = 38.8895, LNG = -77.0352;
    /**
     * Weather answer body holding only the four fields the stamp shows.
     */
    private static final String WEATHER = "{\"current\":{\"temp\":21.5,\"wind_speed\":36,\"humidity\":60,\"pressure\":1013}}";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the app's location manager: tests push fixes through it and read back the
     * listeners registered on it.
     */
    private final ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
    private final MockWebServer server = new MockWebServer();
    /**
     * Set by start and cleared by closeScreen, so it is null whenever no screen is open.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void close() throws Exception {
        closeScreen();
        server.shutdown();
    }

    @Test
    public void aFixFillsTheAdvanceStampInTheSavedFormatsAndALaterFixUpdatesIt() {
        // Saved before the screen opens, so the first fix already appears in feet, in the given
        // zone and with a day-first date.
        save("altitudeFormat", "FT");
        save("time_zone", "GMT+05:30/3");
        save("date_format", "dd.MM.yyyy");
        // Built with the same pattern as the saved date format, so it matches the day the test
        // runs.
        String today = new SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH).format(new Date());
        geocodes("1600 Pennsylvania Ave NW", "Washington", "District of Columbia", "United States");
        MainActivity activity = start(fix(LAT, LNG, 123.456, 4.5f, 0));

        waitFor(activity.shortAddressTextView, "Washington ,District of Columbia ,United States");
        assertEquals("1600 Pennsylvania Ave NW", activity.addressTextView.getText().toString());
        assertEquals("87C4VXQ7+RW", activity.plusCodeTextView.getText().toString());
        // 123.456 m × 3.28084 = 405.04 ft, shown as 405; the later 58.2 m gives 190.94 ft, shown
        // as 190, so the fraction is dropped rather than rounded.
        assertEquals("405 ft", activity.altitudeTextView.getText().toString());
        assertEquals("4.5 m", activity.accuracyTextView.getText().toString());
        // Only the part of the saved zone before the "/" is shown.
        assertEquals("GMT+05:30", activity.timeZoneTextView.getText().toString());
        waitFor(activity.dateTimeTextView, today);
        // Expected text for lat_log_format 0 to 6 in order. For 38.8895, 0.8895 × 60 = 53.37
        // minutes and 0.37 × 60 = 22.2 seconds; for 77.0352 it is 2.112 minutes and 6.72 seconds,
        // shown as 7 in the whole-second style. Style 2 is each value times one million, and style
        // 6 is MGRS.
        String[] styles = {"Lat 38.889500 Long -77.035200", "38.889500° N 77.035200° W", "38889500, -77035200",
                "38° 53.3700' N 77° 2.1120' W", "38° 53' 22\" N 77° 2' 7\" W", "38° 53' 22.20\" N 77° 2' 6.72\" W",
                "18S UJ 23486 06483"};
        for (int style = 0; style < styles.length; style++) {
            PrefsHelper.putInt(app, "lat_log_format", style);
            // A fresh fix is pushed after each format change so that the row is redrawn in that
            // format.
            gps.simulateLocation(fix(LAT, LNG, 123.456, 4.5f, 0));
            idle();
            assertEquals(styles[style], activity.latLongTextView.getText().toString());
        }

        geocodes("Bennelong Point", "Sydney", "New South Wales", "Australia");
        PrefsHelper.putInt(app, "lat_log_format", 5);
        // One minute newer than the first fix, with its own altitude and accuracy so that every
        // row has to change.
        Location later = fix(-33.8568, 151.2153, 58.2, 8f, 60000);
        // Set as the last-known fix as well as simulated, so the 30-second refresh reads it too.
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, later);
        gps.simulateLocation(later);
        refresh();
        waitFor(activity.shortAddressTextView, "Sydney ,New South Wales ,Australia");
        assertEquals("Bennelong Point", activity.addressTextView.getText().toString());
        assertEquals("4RRH46V8+74", activity.plusCodeTextView.getText().toString());
        assertEquals("190 ft", activity.altitudeTextView.getText().toString());
        assertEquals("8.0 m", activity.accuracyTextView.getText().toString());
        // Style 5 again: 0.8568 × 60 = 51.408 minutes and 0.408 × 60 = 24.48 seconds, marked S
        // because the latitude is negative and E because the longitude is positive.
        assertEquals("33° 51' 24.48\" S 151° 12' 55.08\" E", activity.latLongTextView.getText().toString());
        assertEquals(new LatLng(-33.8568, 151.2153), MainActivity.googleMap.getTarget());
    }

    @Test
    public void aFixThatArrivesAfterTheScreenOpenedFillsTheStampAtTheNextRefresh() {
        geocodes("Avenue Gustave Eiffel", "Paris", "Ile-de-France", "France");
        // With no last-known fix, nothing can fill the stamp until the later fix arrives.
        MainActivity activity = start(null);
        Location later = fix(48.858370, 2.294481, 35, 5f, 0);
        // Both the last-known fix and a live update are set, so the stamp gets the fix at the
        // refresh whichever way the screen reads it.
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, later);
        gps.simulateLocation(later);
        refresh();

        waitFor(activity.addressTextView, "Avenue Gustave Eiffel");
        assertEquals("8FW4V75V+8Q", activity.plusCodeTextView.getText().toString());
        assertEquals(new LatLng(48.858370, 2.294481), MainActivity.googleMap.getTarget());
    }

    @Test
    public void theAddressIsLookedUpOffTheMainThread() {
        geocodes("1600 Pennsylvania Ave NW", "Washington", "District of Columbia", "United States");
        // Cleared so that a thread recorded by an earlier test cannot satisfy the checks below.
        ShadowStaticGeocoder.lastThread = null;
        MainActivity activity = start(fix(LAT, LNG, 0, 5f, 0));
        waitFor(activity.addressTextView, "1600 Pennsylvania Ave NW");
        assertNotNull(ShadowStaticGeocoder.lastThread);
        // The geocoder shadow records the thread it ran on, and that thread must not be the main
        // looper's.
        assertNotSame(Looper.getMainLooper().getThread(), ShadowStaticGeocoder.lastThread);
    }

    @Test
    public void grantingLocationAtTheFirstLaunchStartsTheGpsUpdates() {
        // Only the camera is granted, so opening the screen asks for location with request code 1.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The permission is granted first and the answer is then handed to the screen directly.
        // The screen must start GPS updates at this point for the pushed fix to reach the stamp.
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        gps.simulateLocation(fix(LAT, LNG, 0, 5f, 0));
        idle();
        assertEquals("Lat 38.889500 Long -77.035200", activity.latLongTextView.getText().toString());
    }

    @Test
    public void closingTheScreenStopsItsGpsUpdates() {
        start(fix(LAT, LNG, 0, 5f, 0));
        // Exactly one listener is registered while the screen is open.
        assertEquals(1, gps.getLocationUpdateListeners().size());
        closeScreen();
        assertTrue(gps.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void theClassicStampShowsItsOwnSavedFormatsAndTheChosenManualLocation() {
        // The classic stamp reads keys ending in "2" instead of the advance keys.
        save("box", "classic");
        PrefsHelper.putInt(app, "lat_log_format2", 5);
        save("accuracy2", "15 ft/2");
        save("plus_code2", "VXQ7+RW");
        save("time_zone2", "GMT-05:00/2");
        save("date_format2", "MM/dd/yyyy");
        // These manual location fields are shown by the classic stamp in place of the geocoded
        // address.
        for (String key : new String[]{"title", "location", "city", "state", "country"}) {
            save(key, "Home " + key);
        }
        String today = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(new Date());
        geocodes("1600 Pennsylvania Ave NW", "Washington", "District of Columbia", "United States");
        MainActivity activity = start(fix(LAT, LNG, 123.456, 4.5f, 0));
        gps.simulateLocation(fix(LAT, LNG, 123.456, 4.5f, 0));
        idle();

        waitFor(activity.shortAddressTextView2, "Home city ,Home state ,Home country");
        assertEquals("Home location", activity.addressTextView2.getText().toString());
        assertEquals("38° 53' 22.20\" N 77° 2' 6.72\" W", activity.latLongTextView2.getText().toString());
        assertEquals("VXQ7+RW", activity.plusCodeTextView2.getText().toString());
        // The classic altitude ignores the advance feet setting and shows metres to two decimals,
        // so 123.456 becomes 123.46.
        assertEquals("123.46 m", activity.altitudeTextView2.getText().toString());
        // As with the time zone, only the part before the "/" is shown.
        assertEquals("15 ft", activity.accuracyTextView2.getText().toString());
        assertEquals("GMT-05:00", activity.timeZoneTextView2.getText().toString());
        waitFor(activity.dateTimeTextView2, today);
    }

    @Test
    public void theStampMapShowsTheFixWithAMarkerInTheSavedMapTypeOnBothStamps() {
        start(fix(LAT, LNG, 0, 5f, 0));
        assertMapFollowsSavedType("map", MainActivity.googleMap);

        // Closed first so that googleMap2 comes from a freshly opened classic screen.
        closeScreen();
        save("box", "classic");
        start(fix(LAT, LNG, 0, 5f, 0));
        assertMapFollowsSavedType("map2", MainActivity.googleMap2);
    }

    @Test
    public void weatherFromTheServerInTheRemoteConfigFillsTheClassicStamp() throws Exception {
        answerAlways(WEATHER);
        // Remote config for the splash screen. Single quotes keep the literal readable and are
        // turned into double quotes to make valid JSON. Here only base_url in EXTRA matters,
        // because it points the weather requests at the mock server.
        FirebaseRemoteConfig.VALUES.put("ad_config", ("{'status':200,'PLACEMENT':{'Admob':{},'Facebookaudiencenetwork':{},"
                + "'TEST':{},'CustomLink':{}},'EXTRA':{'isEncrypt':0,'base_url':'" + server.url("/") + "'}}").replace('\'', '"'));
        // The splash screen reads the config, and five seconds of looper time let it finish before
        // the camera screen opens.
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        save("box", "classic");
        MainActivity activity = start(fix(LAT, LNG, 0, 5f, 0));

        waitFor(activity.tempTextView2, "21.5° C");
        assertEquals("36 km/h", activity.windTextView2.getText().toString());
        assertEquals("60%", activity.humidityTextView2.getText().toString());
        assertEquals("1013 hpa", activity.pressureTextView2.getText().toString());
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        // The request carries the fix's coordinates and metric units, so every unit conversion
        // happens in the app.
        assertEquals("/weather?lat=38.8895&lon=-77.0352&appid=YOUR_WEATHER_API_KEY&type=current&units=metric", request.getPath());
    }

    @Test
    public void eachWeatherRefreshShowsTheValuesInTheUnitsSavedThen() {
        answerAlways(WEATHER);
        // Sets the base URL directly and skips the splash screen.
        SplashActivity.decodedConfig = server.url("/").toString();
        MainActivity activity = start(fix(LAT, LNG, 0, 5f, 0));
        // Each row holds the saved temperature, wind and pressure units, then the expected texts
        // for 21.5 °C, 36 km/h and 1013 hPa. 21.5 × 1.8 + 32 = 70.7, shown as 71; 36 / 3.6 = 10.00
        // m/s; 1013 × 0.75006 = 759.8, shown as 759.
        String[][] rows = {
                {"C", "km/h", "hpa", "21.5° C", "36 km/h", "1013 hpa"},
                {"F", "mph", "mmhg", "71° F", "22 mph", "759 mmhg"},
                {"C", "m/s", "inhg", "21.5° C", "10.00 m/s", "29 inhg"},
                {"F", "kt", "hpa", "71° F", "19 kt", "1013 hpa"}};
        for (String[] row : rows) {
            save("weatherFormat", row[0]);
            save("windFormat", row[1]);
            save("pressureFormat", row[2]);
            // The units are read again at each refresh, not only when the screen opened.
            refresh();
            waitFor(activity.tempTextView, row[3]);
            assertEquals(row[4], activity.windTextView.getText().toString());
            assertEquals("60%", activity.humidityTextView.getText().toString());
            assertEquals(row[5], activity.pressureTextView.getText().toString());
        }
    }

    @Test
    public void weatherRowsKeepTheirTextWithoutABaseUrlOrAUsableAnswer() throws Exception {
        MainActivity activity = start(fix(LAT, LNG, 0, 5f, 0));
        // No base URL is set yet, so the rows keep their empty text.
        assertWeatherRowsEmpty(activity);

        // Three bad answers, served one per refresh in this order: a server error, JSON with only
        // the temperature, and a body that is not JSON.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"error\":\"down\"}"));
        server.enqueue(new MockResponse().setBody("{\"current\":{\"temp\":21.5}}"));
        server.enqueue(new MockResponse().setBody("<html>maintenance</html>"));
        SplashActivity.decodedConfig = server.url("/").toString();
        for (int answer = 0; answer < 3; answer++) {
            refresh();
            // Proves that the refresh did ask the server, so the empty rows below come from how
            // the answer was handled.
            assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
            // Twenty rounds of idling with short real sleeps give any update posted from another
            // thread time to land before the rows are checked.
            for (int i = 0; i < 20; i++) {
                idle();
                sleep();
            }
            assertWeatherRowsEmpty(activity);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theSavedPhotoCarriesTheMapSnapshotInTheAdvanceStamp() {
        MainActivity activity = start(fix(LAT, LNG, 0, 5f, 0));
        assertTrue(mapPixelsInSavedPhoto(activity) > 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theClassicStampCarriesTheMapTooAndNoMapIsAddedWhenTheMapRowIsOff() {
        save("box", "classic");
        assertTrue(mapPixelsInSavedPhoto(start(fix(LAT, LNG, 0, 5f, 0))) > 0);

        closeScreen();
        save("box", "advance");
        // With the map row turned off, no pixel of the snapshot background colour may appear.
        PrefsHelper.putBoolean(app, "map_main", false);
        assertEquals(0, mapPixelsInSavedPhoto(start(fix(LAT, LNG, 0, 5f, 0))));
    }

    /**
     * Grants location and camera, mounts storage for saved photos, enables the GPS provider and
     * seeds the last-known fix, which may be null. setup runs create, start and resume, and the
     * idle then runs work posted during them.
     */
    private MainActivity start(Location fix) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    /**
     * Pauses, stops and destroys in lifecycle order. Clearing controller turns the later call from
     * close into a no-op.
     */
    private void closeScreen() {
        if (controller != null) {
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    /** A GPS fix taken ageMillis after a fixed start time. */
    private static Location fix(double lat, double lng, double altitude, float accuracy, long ageMillis) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAltitude(altitude);
        location.setAccuracy(accuracy);
        // A fixed base time gives every fix the same time on every run.
        location.setTime(1_700_000_000_000L + ageMillis);
        return location;
    }

    /**
     * Replaces the geocoder's answer so that lookups return only this address.
     */
    private static void geocodes(String line, String city, String state, String country) {
        ShadowStaticGeocoder.addresses.clear();
        ShadowStaticGeocoder.addresses.add(address(line, city, state, country));
    }

    private void save(String key, String value) {
        PrefsHelper.putString(app, key, value);
    }

    /**
     * Answers every request with the same body, unlike enqueue, which serves each queued answer
     * only once.
     */
    private void answerAlways(final String body) {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(body);
            }
        });
    }

    /**
     * Checks that the map is centred on the fix at zoom 16.5 with a marker there, then that each
     * type name saved under key selects the matching map type after a refresh.
     */
    private void assertMapFollowsSavedType(String key, GoogleMap map) {
        assertEquals(new LatLng(LAT, LNG), map.getTarget());
        assertEquals(16.5f, map.getZoom(), 0);
        assertEquals(new LatLng(LAT, LNG), map.getMarkers().get(0).getPosition());
        String[] names = {"normal", "satellite", "terrain", "hybrid"};
        int[] types = {GoogleMap.MAP_TYPE_NORMAL, GoogleMap.MAP_TYPE_SATELLITE, GoogleMap.MAP_TYPE_TERRAIN, GoogleMap.MAP_TYPE_HYBRID};
        // From the last type back to the default, so that every refresh changes the type.
        for (int i = names.length - 1; i >= 0; i--) {
            save(key, names[i]);
            refresh();
            assertEquals(names[i], types[i], map.getMapType());
        }
    }

    private static void assertWeatherRowsEmpty(MainActivity activity) {
        for (TextView row : Arrays.asList(activity.tempTextView, activity.windTextView, activity.humidityTextView, activity.pressureTextView)) {
            assertEquals("", row.getText().toString());
        }
    }

    /** Takes a photo and counts the map-snapshot pixels in the saved picture(s), which it removes. */
    private int mapPixelsInSavedPhoto(MainActivity activity) {
        activity.shutterButton.performClick();
        // Saving takes several posted steps, so the looper is idled five times.
        for (int i = 0; i < 5; i++) {
            idle();
        }
        // Photos are saved under Pictures in a folder named after the app.
        File[] photos = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), app.getString(R.string.app_name)).listFiles();
        assertTrue(photos != null && photos.length > 0);
        int count = 0;
        for (File photo : photos) {
            Bitmap bitmap = BitmapFactory.decodeFile(photo.getPath());
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            for (int pixel : pixels) {
                // A pixel counts only if it equals the snapshot background colour exactly.
                count += pixel == GoogleMap.SNAPSHOT_BACKGROUND ? 1 : 0;
            }
            // Deleted so that a later call in the same test sees only its own photo.
            assertTrue(photo.delete());
        }
        return count;
    }

    /** Runs the screen's 30-second location refresh. */
    private static void refresh() {
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * A short real sleep lets work on other threads progress between idles. An interrupt fails the
     * test.
     */
    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
