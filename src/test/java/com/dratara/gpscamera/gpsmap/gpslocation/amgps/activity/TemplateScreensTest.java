/*
 * Checks the template chooser, the advance and classic editors, and the camera screen's stamp
 * against one GPS fix, a MockWebServer weather answer, a fixed geocoder result and a half-hour
 * time zone. Each test opens screens through open(), which builds, sets up and idles them, then
 * finds views by resource name so the id tables can hold plain strings with the "" or "2" suffix
 * of EDITORS appended. A change made in an editor is checked in the saved preferences and then on
 * newly opened chooser and camera screens. The camera screen needs openCamera() to grant
 * permissions and give a last-known fix, and the editors read CoordinateFormatter.lastLocation,
 * which openEditor() sets. The default time zone and the weather server are restored and shut down
 * after each test.
 */
package com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.R;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.modal.DateTimeFormat;
import com.google.android.gms.maps.GoogleMap;
import com.google.openlocationcode.OpenLocationCode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.adapters.DateFormatAdapter;
import app.location.CoordinateFormatter;
import app.prefs.PrefsHelper;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestCase;
import testsupport.ShadowStaticGeocoder;

/**
 * The template chooser and its two editors. The editors share their view ids; the classic one
 * keeps its settings under the advance keys with the suffix "2", and so do the classic views of
 * the chooser and of the camera screen's stamp.
 */
public class TemplateScreensTest extends AppTestCase {
    /**
     * The fix every screen shows; the expected coordinate texts and plus codes are computed from
     * these same values.
     */
    private static final double LAT = 48.858370, LNG = 2.294481;
    private static final String DEFAULT_NOTE = "Note : Captured by GPS Camera";
    /**
     * Suffixes of the advance and classic editors; appended to preference keys and stamp view ids,
     * they select the classic copy.
     */
    private static final String[] EDITORS = {"", "2"};
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The JVM default time zone, saved so restore() can undo the change made before each test.
     */
    private final TimeZone zone = TimeZone.getDefault();
    /**
     * Only set by tests that call serveWeather(); restore() shuts it down when present.
     */
    private MockWebServer weather;

    @Before
    public void inParisOnNewfoundlandTime() {
        // A zone whose offset is -3:30, so the expected time zone texts check a half-hour offset,
        // for example "GMT -03:30".
        TimeZone.setDefault(TimeZone.getTimeZone("America/St_Johns"));
        // Gives the geocoder one result with street line, city, region and country; the address
        // rows are checked against it, and one test replaces it.
        ShadowStaticGeocoder.addresses.add(address("5 Avenue Anatole France, 75007 Paris", "Paris", "Ile-de-France", "France"));
    }

    @After
    public void restore() throws Exception {
        TimeZone.setDefault(zone);
        if (weather != null) {
            weather.shutdown();
        }
    }

    /** The weather server answers every request with 21.5 °C, 36 km/h, 60 %, 1013 hPa. */
    private void serveWeather() throws Exception {
        weather = new MockWebServer();
        weather.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every request gets the same body. The other units in SHEETS follow from it: 21.5
                // × 9/5 + 32 = 70.7 gives "71° F", and 36 km/h / 3.6 gives "10.00 m/s".
                return new MockResponse().setBody("{\"current\":{\"temp\":21.5,\"wind_speed\":36,\"humidity\":60,\"pressure\":1013}}");
            }
        });
        weather.start();
        // Storing the server's base URL in SplashActivity.decodedConfig is what sends the screens'
        // weather requests to this server.
        SplashActivity.decodedConfig = weather.url("/").toString();
    }

    private static Location fix() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LAT);
        fix.setLongitude(LNG);
        fix.setAltitude(100.5);
        fix.setAccuracy(12.5f);
        // Stamped with the current time, so the fix reads as a fresh one.
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    /** The camera screen with its permissions, storage and the GPS fix, showing the given template. */
    private MainActivity openCamera(String template) {
        // An empty template means the advance stamp; any other means classic.
        PrefsHelper.putString(app, "box", template.isEmpty() ? "advance" : "classic");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        // Storage is reported as mounted, as the camera screen needs it.
        ShadowEnvironment.setExternalStorageState("mounted");
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The camera screen takes the fix from the last known GPS location, so the provider is
        // also switched on.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix());
        return open(MainActivity.class, null);
    }

    /** The advance ("") or classic ("2") editor, on the fix the camera screen keeps. */
    private AppCompatActivity openEditor(String template) {
        // Set directly because the editors read the fix the camera screen keeps, and no camera
        // screen may be open.
        CoordinateFormatter.lastLocation = fix();
        Class<? extends AppCompatActivity> editor = template.isEmpty() ? TemAdvanceActivity.class : TempClassicActivity.class;
        return open(editor, null);
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs create through resume. The idle that follows lets posted work such as
        // geocoding results and layout land before any assertion.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Checks that from finished and started to; gives the intent it started. */
    private static Intent started(Activity from, Class<?> to) {
        // Pops the intent the activity started, failing with NullPointerException if it started
        // none.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), intent.getComponent().getClassName());
        assertTrue(from.isFinishing());
        return intent;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V find(View root, String id) {
        // Resolves the id by name within the app package, so callers can build ids at run time
        // such as "tv_note" + "2".
        return (V) root.findViewById(root.getResources().getIdentifier(id, "id", root.getContext().getPackageName()));
    }

    private static <V extends View> V find(Activity activity, String id) {
        return find(activity.getWindow().getDecorView(), id);
    }

    private static <V extends View> V find(Dialog dialog, String id) {
        return find(dialog.getWindow().getDecorView(), id);
    }

    private static String text(Activity activity, String id) {
        return ((TextView) find(activity, id)).getText().toString();
    }

    /** Waits (bounded) for an answer from another thread to reach the view. */
    private static void await(Activity activity, String id, String expected) throws InterruptedException {
        // At most 300 rounds of 10 ms, about three seconds, each one running the main looper so
        // that a result posted from the network thread can reach the view.
        for (int i = 0; i < 300 && !expected.equals(text(activity, id)); i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(expected, text(activity, id));
    }

    private static void assertShown(Activity activity, boolean shown, String... ids) {
        for (String id : ids) {
            // The id is passed as the failure message, so a failing row names itself.
            assertEquals(id, shown ? View.VISIBLE : View.GONE, find(activity, id).getVisibility());
        }
    }

    private static int drawable(Activity activity, String id) {
        // Compares the resource id the drawable was created from, not its pixels.
        return shadowOf(((ImageView) find(activity, id)).getDrawable()).getCreatedFromResId();
    }

    /** Lays a list out tall enough for all its rows. */
    private static RecyclerView laidOut(RecyclerView list) {
        // 20000 px of height leaves room for every row, since findViewHolderForAdapterPosition
        // gives null for rows that were never laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 20000);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date());
    }

    /** Checks that shown is the time from before until now in pattern (the minute may turn meanwhile). */
    private static void assertNow(String pattern, String before, String shown) {
        // before is taken just ahead of the screen being built, so the shown time must equal it or
        // the time a moment later, when the minute has turned.
        assertTrue(shown, shown.equals(before) || shown.equals(now(pattern)));
    }

    @Test
    public void chooserShowsBothStampsWithTheCamerasFixTheWeatherAndTheSavedSettings() throws Exception {
        serveWeather();
        // The advance stamp gets feet, lat/long style 1, mph and the default note; the classic
        // stamp gets style 4, accuracy "41 ft/2", a custom note, the satellite map, °F and mmHg.
        // The advance address is off while its weather row and the classic note are on.
        PrefsHelper.putString(app, "altitudeFormat", "FT");
        PrefsHelper.putInt(app, "lat_log_format", 1);
        PrefsHelper.putInt(app, "lat_log_format2", 4);
        PrefsHelper.putString(app, "accuracy2", "41 ft/2");
        PrefsHelper.putString(app, "hashtag2", "Note : Bridge survey");
        PrefsHelper.putString(app, "map2", "satellite");
        PrefsHelper.putString(app, "windFormat", "mph");
        PrefsHelper.putString(app, "weatherFormat2", "F");
        PrefsHelper.putString(app, "pressureFormat2", "mmhg");
        PrefsHelper.putBoolean(app, "address", false);
        PrefsHelper.putBoolean(app, "note_main2", true);
        PrefsHelper.putBoolean(app, "weather_main", true);

        MainActivity camera = openCamera("");
        // The camera screen shows the device zone, since no time_zone preference exists yet.
        assertEquals("GMT -03:30", camera.timeZoneTextView.getText().toString());
        // Written after the camera opened but before the chooser, so only the chooser shows "UTC
        // +05:30", while the classic stamp keeps the device zone.
        PrefsHelper.putString(app, "time_zone", "UTC +05:30/5");
        click(find(camera, "iv_temp"));
        String before = now("MM/dd/yy HH:mm a");
        TemplateDesignActivity chooser = open(TemplateDesignActivity.class, started(camera, TemplateDesignActivity.class));
        assertNow("MM/dd/yy HH:mm a", before, text(chooser, "tv_date_time"));

        await(chooser, "tv_temp", "21.5° C");
        assertEquals("71° F", text(chooser, "tv_temp2"));
        assertEquals("22 mph", text(chooser, "tv_wind"));
        assertEquals("36 km/h", text(chooser, "tv_wind2"));
        assertEquals("60%", text(chooser, "tv_humidity2"));
        // Pressures: 1013 hPa × 0.750 is about 759.8, and the expected text "759 mmhg" drops the
        // fraction.
        assertEquals("1013 hpa", text(chooser, "tv_pressure"));
        assertEquals("759 mmhg", text(chooser, "tv_pressure2"));

        assertEquals("Paris, Ile-de-France, France", text(chooser, "tv_short_add2"));
        assertEquals("5 Avenue Anatole France, 75007 Paris", text(chooser, "tv_address2"));
        assertEquals(CoordinateFormatter.format(LAT, LNG, 1), text(chooser, "tv_lat_long"));
        assertEquals(CoordinateFormatter.format(LAT, LNG, 4), text(chooser, "tv_lat_long2"));
        String plusCode = new OpenLocationCode(LAT, LNG).getCode();
        assertEquals(plusCode, text(chooser, "tv_plus_code"));
        // Without a classic plus code preference, the classic stamp shows the code minus its first
        // four characters, which is the concise form.
        assertEquals(plusCode.substring(4), text(chooser, "tv_plus_code2"));
        // 100.5 m × 3.281 is about 329.7, and the advance stamp shows "329 ft", while the classic
        // default keeps two decimals in metres.
        assertEquals("329 ft", text(chooser, "tv_alt"));
        assertEquals("100.50 m", text(chooser, "tv_alt2"));
        assertEquals("12.5 m", text(chooser, "tv_accuracy"));
        assertEquals("41 ft", text(chooser, "tv_accuracy2"));
        assertEquals("UTC +05:30", text(chooser, "tv_time_zone"));
        assertEquals("GMT -03:30", text(chooser, "tv_time_zone2"));
        assertEquals(DEFAULT_NOTE, text(chooser, "tv_note"));
        assertEquals("Note : Bridge survey", text(chooser, "tv_note2"));
        assertEquals(R.drawable.map_normal, drawable(chooser, "iv_adv_map"));
        assertEquals(R.drawable.map_satellite, drawable(chooser, "iv_classic_map"));

        assertShown(chooser, true, "lay_temp", "tv_note2", "tv_address2", "cv_map", "tv_lat_long", "tv_date_time",
                "tv_time_zone", "rLay_advance_border", "iv_advance_edit");
        assertShown(chooser, false, "tv_address", "tv_note", "lay_temp2", "tv_plus_code", "lay_wind",
                "rLay_classic_border", "iv_classic_edit");
    }

    @Test
    public void pickedTemplateIsFramedSavedAndUsedByTheCameraScreen() {
        TemplateDesignActivity chooser = open(TemplateDesignActivity.class, null);
        // Opening the chooser with no saved template stores "advance".
        assertEquals("advance", PrefsHelper.getString(app, "box", null));
        click(find(chooser, "rLay_classic"));
        assertShown(chooser, true, "rLay_classic_border", "iv_classic_edit");
        assertShown(chooser, false, "rLay_advance_border", "iv_advance_edit");
        assertEquals("classic", PrefsHelper.getString(app, "box", null));
        // The selection frame is 10 px taller than the template it surrounds.
        assertEquals(find(chooser, "rLay_advance").getHeight() + 10, find(chooser, "rLay_advance_border").getHeight());

        MainActivity camera = openCamera("2");
        assertShown(camera, true, "rLay_map_classic");
        assertShown(camera, false, "rLay_map_advance");

        chooser = open(TemplateDesignActivity.class, null);
        assertShown(chooser, true, "rLay_classic_border");
        click(find(chooser, "rLay_advance"));
        assertShown(chooser, true, "rLay_advance_border", "iv_advance_edit");
        assertShown(chooser, false, "rLay_classic_border", "iv_classic_edit");
        assertEquals("advance", PrefsHelper.getString(app, "box", null));

        // An unknown template name is shown as classic and rewritten to "classic".
        PrefsHelper.putString(app, "box", "square");
        chooser = open(TemplateDesignActivity.class, null);
        assertShown(chooser, true, "rLay_classic_border");
        assertEquals("classic", PrefsHelper.getString(app, "box", null));
    }

    @Test
    public void editIconsOpenTheirEditorsAndBackLeadsToTheChooserThenToTheCamera() {
        TemplateDesignActivity chooser = open(TemplateDesignActivity.class, null);
        click(find(chooser, "iv_advance_edit"));
        AppCompatActivity editor = open(TemAdvanceActivity.class, started(chooser, TemAdvanceActivity.class));
        click(find(editor, "iv_arrow_back"));
        // Both the back arrow and the system back from an editor open the chooser and finish the
        // editor.
        started(editor, TemplateDesignActivity.class);
        editor = open(TemAdvanceActivity.class, null);
        editor.getOnBackPressedDispatcher().onBackPressed();
        started(editor, TemplateDesignActivity.class);

        chooser = open(TemplateDesignActivity.class, null);
        // The classic template has to be picked first, because the test expects the edit icon to
        // appear only on the framed template.
        click(find(chooser, "rLay_classic"));
        click(find(chooser, "iv_classic_edit"));
        editor = open(TempClassicActivity.class, started(chooser, TempClassicActivity.class));
        click(find(editor, "iv_arrow_back"));
        started(editor, TemplateDesignActivity.class);
        editor = open(TempClassicActivity.class, null);
        editor.getOnBackPressedDispatcher().onBackPressed();
        started(editor, TemplateDesignActivity.class);

        chooser = open(TemplateDesignActivity.class, null);
        click(find(chooser, "iv_arrow_back"));
        // Back from the chooser returns to the camera screen.
        started(chooser, MainActivity.class);
        chooser = open(TemplateDesignActivity.class, null);
        chooser.getOnBackPressedDispatcher().onBackPressed();
        started(chooser, MainActivity.class);
    }

    /** Checkbox, editor row, stamp row (chooser and camera screen), key, shown by default. */
    private static final String[][] FIELDS = {
            {"cb_map", "cv_map", "cv_map", "map_main", "true"},
            {"cb_add", "tv_address", "tv_address", "address", "true"},
            {"cb_lat_long", "tv_lat_long_head", "tv_lat_long", "lat_long_main", "true"},
            {"cb_plus_code", "tv_plus_code_head", "tv_plus_code", "plus_code_main", "false"},
            {"cb_date_time", "tv_date_time_head", "tv_date_time", "date_time_main", "true"},
            {"cb_timeZone", "tv_time_zone_head", "tv_time_zone", "time_zone_main", "true"},
            {"cb_note", "tv_note_head", "tv_note", "note_main", "false"},
            {"cb_weather", "lay_temp", "lay_temp", "weather_main", "false"},
            {"cb_compass", "lay_compass", "lay_compass", "compass", "false"},
            {"cb_field", "lay_magnet", "lay_magnet", "mag_field", "false"},
            {"cb_wind", "lay_wind", "lay_wind", "wind_main", "false"},
            {"cb_humidity", "lay_humidity", "lay_humidity", "humidity", "false"},
            {"cb_pressure", "lay_pressure", "lay_pressure", "pressure_main", "false"},
            {"cb_alt", "lay_alt", "lay_alt", "alt_main", "false"},
            {"cb_acc", "lay_accuracy", "lay_accuracy", "acc_main", "false"}};

    @Test
    public void everyFieldCheckboxShowsOrHidesItsRowOnThePreviewTheChooserAndTheCameraStamp() {
        for (String s : EDITORS) {
            boolean classic = s.equals("2");
            Activity editor = openEditor(s);
            for (String[] field : FIELDS) {
                boolean shown = Boolean.parseBoolean(field[4]);
                // The classic editor shows its map row as an image, so its map row id differs.
                String row = classic && field[1].equals("cv_map") ? "iv_map_view" : field[1];
                CompoundButton box = find(editor, field[0]);
                assertEquals(field[0] + s, shown, box.isChecked());
                assertShown(editor, shown, row);
                click(box);
                assertEquals(!shown, box.isChecked());
                assertShown(editor, !shown, row);
                // The default passed is the shown default, so the result can only differ from it
                // if the click stored the inverse under the suffixed key.
                assertEquals(!shown, PrefsHelper.getBoolean(app, field[3] + s, shown));
            }
            // The short-address box starts unchecked and shows the "tv_head" row once ticked; it
            // is left out of FIELDS.
            CompoundButton shortAddress = find(editor, "cb_short_add");
            click(shortAddress);
            assertTrue(shortAddress.isChecked());
            assertShown(editor, true, "tv_head");

            // Newly opened screens must read back every inverted field: the editor's checkboxes
            // and rows, the chooser's stamp and the camera stamp.
            editor = openEditor(s);
            TemplateDesignActivity chooser = open(TemplateDesignActivity.class, null);
            MainActivity camera = openCamera(s);
            for (String[] field : FIELDS) {
                boolean shown = !Boolean.parseBoolean(field[4]);
                boolean map = field[2].equals("cv_map");
                assertEquals(field[0] + s, shown, ((CompoundButton) find(editor, field[0])).isChecked());
                assertShown(editor, shown, classic && map ? "iv_map_view" : field[1]);
                assertShown(chooser, shown, classic && map ? "iv_classic_map" : field[2] + s);
                // The classic map on the camera screen is a second map view, "mapView2".
                assertShown(camera, shown, classic && map ? "mapView2" : field[2] + s);
            }
        }
    }

    /** Opener, preview views, key and the value the pick stores, the picked row, then the rows. */
    private static final String[][] SHEETS = {
            {"tv_weather", "tv_weather2", "tv_temp_head", "tv_temp", "weatherFormat", "F", "71° F", "21.5° C", "71° F"},
            {"tv_wind", "tv_wind2", "tv_wind_head", "tv_wind", "windFormat", "m/s", "10.00 m/s", "36 km/h", "22 mph", "10.00 m/s", "19 kt"},
            {"tv_pressure", "tv_pressure2", "tv_pressure_head", "tv_pressure", "pressureFormat", "mmhg", "759 mmhg", "1013 hpa", "759 mmhg", "29 inhg"},
            {"tv_accuracy", "tv_accuracy2", "tv_accuracy_head", "tv_accuracy", "accuracy", "41 ft/2", "41 ft", "12.5 m", "41 ft"},
            {"tv_alt", "tv_alt2", "tv_alt_head", "tv_alt", "altitudeFormat", "FT", "329 ft", "100.50 m", "329 ft"},
            {"tv_time_zone", "tv_time_zone2", "tv_time_zone_head", "tv_time_zone", "time_zone", "UTC -03:30/5", "UTC -03:30",
                    "-0330", "UTC -0330", "GMT -0330", "-3:30", "UTC -03:30", "GMT -03:30", "Newfoundland Standard Time"}};

    @Test
    public void unitSheetsListTheReadingInEveryUnitAndThePickIsShownAndKeptForTheCameraScreen() throws Exception {
        serveWeather();
        for (String s : EDITORS) {
            Activity editor = openEditor(s);
            await(editor, "tv_humidity_head", "60%");
            assertEquals("GMT -03:30", text(editor, "tv_time_zone_head"));
            for (String[] sheet : SHEETS) {
                // Row texts start at index 7, so rows counts them; wind has 11 entries and so 4
                // rows.
                int rows = sheet.length - 7;
                // Each sheet ticks its first row by default, except the time zone sheet, which
                // ticks row 6, "GMT -03:30", the form the editor shows at first.
                int ticked = sheet[0].equals("tv_time_zone") ? 6 : 1;
                // The last index of the picked text, minus 6, is its row number. For wind, "10.00
                // m/s" is at index 9, so row 3. For accuracy and time zone the stored value ends
                // with "/" and this same row number.
                int picked = Arrays.asList(sheet).lastIndexOf(sheet[6]) - 6;
                // The first pass checks the default tick and picks a row. The second, on the same
                // editor, expects the tick to have moved to the picked row.
                for (boolean reopened : new boolean[]{false, true}) {
                    click(find(editor, sheet[0]));
                    Dialog dialog = ShadowDialog.getLatestDialog();
                    for (int i = 1; i <= 7; i++) {
                        // A sheet has seven row slots. Those beyond its rows must be hidden; the
                        // row's visibility is that of the text's parent.
                        assertEquals(sheet[0] + s + i, i <= rows ? View.VISIBLE : View.GONE, ((View) find(dialog, "tv" + i).getParent()).getVisibility());
                        assertEquals(sheet[0] + s + i, i == (reopened ? picked : ticked) ? View.VISIBLE : View.GONE, find(dialog, "iv" + i).getVisibility());
                        if (i <= rows) {
                            assertEquals(sheet[6 + i], ((TextView) find(dialog, "tv" + i)).getText().toString());
                        }
                    }
                    if (!reopened) {
                        click(find(dialog, "tv" + picked));
                        assertEquals(View.VISIBLE, find(dialog, "iv" + picked).getVisibility());
                        assertEquals(View.GONE, find(dialog, "iv" + ticked).getVisibility());
                        assertEquals(sheet[6], text(editor, sheet[1]));
                        assertEquals(sheet[6], text(editor, sheet[2]));
                        // The picked unit is stored under the key plus the editor suffix, so the
                        // two editors keep separate choices.
                        assertEquals(sheet[5], PrefsHelper.getString(app, sheet[4] + s, null));
                    }
                    dialog.dismiss();
                }
            }
            // A newly opened editor, chooser and camera screen must all show each picked value,
            // after the weather has loaded on each.
            editor = openEditor(s);
            await(editor, "tv_humidity_head", "60%");
            TemplateDesignActivity chooser = open(TemplateDesignActivity.class, null);
            await(chooser, "tv_humidity" + s, "60%");
            MainActivity camera = openCamera(s);
            await(camera, "tv_humidity" + s, "60%");
            for (String[] sheet : SHEETS) {
                assertEquals(sheet[2] + s, sheet[6], text(editor, sheet[2]));
                assertEquals(sheet[3] + s, sheet[6], text(chooser, sheet[3] + s));
                assertEquals(sheet[3] + s, sheet[6], text(camera, sheet[3] + s));
            }
        }
    }

    /** Per lat/long style (0-6): its row, its text and its tick. */
    private static final String[][] STYLES = {
            {"rLay_decimal", "tv_decimal1", "iv_decimal"}, {"rLay_dec_degs", "tv_dec_degs1", "iv_dec_degs"},
            {"rLay_dec_micro", "tv_dec_micro1", "iv_dec_micro"}, {"rLay_dec_mins", "tv_dec_mins1", "iv_dec_mins"},
            {"rLay_deg_mins_sec", "tv_deg_mins1", "iv_deg_min_sec"}, {"rLay_dec_mins_sec", "tv_dec_mins_sec1", "iv_dec_min_sec"},
            {"rLay_mgrs", "tv_mgrs1", "iv_mgrs"}};
    /**
     * Each tab pairs its header with the panel it opens; openTab expects only that panel to be
     * shown.
     */
    private static final String[][] TABS = {{"tv_temp", "sv_temp"}, {"tv_map_type", "sv_map"}, {"tv_lat_long", "sv_lat_long"},
            {"tv_plus_code", "lay_plus_code"}, {"tv_date_time", "rcvDateTimeFormat"}};
    private static final String[] MAPS = {"normal", "satellite", "terrain", "hybrid"};
    /**
     * Listed in the same order as MAPS, so a picked map's index finds its expected picture.
     */
    private static final int[] MAP_PICTURES = {R.drawable.map_normal, R.drawable.map_satellite, R.drawable.map_tarrain, R.drawable.map_hybrid};

    private static void openTab(Activity editor, int tab) {
        click(find(editor, TABS[tab][0]));
        for (int i = 0; i < TABS.length; i++) {
            assertShown(editor, i == tab, TABS[i][1]);
        }
    }

    @Test
    public void latLongPlusCodeMapAndDateFormatPicksAreShownAndKept() {
        String code = new OpenLocationCode(LAT, LNG).getCode();
        for (String s : EDITORS) {
            Activity editor = openEditor(s);
            assertShown(editor, true, "sv_temp");
            openTab(editor, 2);
            for (int style = 0; style < STYLES.length; style++) {
                String coordinates = CoordinateFormatter.format(LAT, LNG, style);
                assertEquals(coordinates, text(editor, STYLES[style][1]));
                click(find(editor, STYLES[style][0]));
                for (int other = 0; other < STYLES.length; other++) {
                    assertShown(editor, other == style, STYLES[other][2]);
                }
                // The style's index from 0 to 6 is stored, and it is the same index passed to
                // CoordinateFormatter.format.
                assertEquals(style, PrefsHelper.getInt(app, "lat_log_format" + s));
                assertEquals(coordinates, text(editor, "tv_lat_long2"));
                assertEquals(coordinates, text(editor, "tv_lat_long_head"));
            }

            openTab(editor, 3);
            assertEquals(code, text(editor, "tv_accurate1"));
            // The concise code is the full code minus its first four characters.
            assertEquals(code.substring(4), text(editor, "tv_concise1"));
            assertShown(editor, true, "iv_accurate");
            // Concise is picked last, so it is what the later screens must show.
            for (String pick : new String[]{"accurate", "concise"}) {
                click(find(editor, "rLay_" + pick));
                assertShown(editor, pick.equals("accurate"), "iv_accurate");
                assertShown(editor, pick.equals("concise"), "iv_concise");
                String shown = text(editor, "tv_" + pick + "1");
                assertEquals(shown, PrefsHelper.getString(app, "plus_code" + s, null));
                assertEquals(shown, text(editor, "tv_plus_code2"));
                assertEquals(shown, text(editor, "tv_plus_code_head"));
            }

            openTab(editor, 1);
            // The boxes act as a single choice: clicking one unchecks the others. Hybrid, clicked
            // last, is the one kept.
            for (int map = 0; map < MAPS.length; map++) {
                click(find(editor, "cb_" + MAPS[map]));
                for (int other = 0; other < MAPS.length; other++) {
                    assertEquals(other == map, ((CompoundButton) find(editor, "cb_" + MAPS[other])).isChecked());
                }
                assertEquals(MAPS[map], PrefsHelper.getString(app, "map" + s, null));
                assertEquals(MAP_PICTURES[map], drawable(editor, "ivMapType"));
                assertEquals(MAP_PICTURES[map], drawable(editor, "iv_map_view"));
            }

            openTab(editor, 4);
            RecyclerView formats = find(editor, "rcvDateTimeFormat");
            DateFormatAdapter adapter = (DateFormatAdapter) formats.getAdapter();
            assertEquals(33, adapter.getItemCount());
            // The sample time is taken within a minute of now.
            assertTrue(Math.abs(adapter.calendar.getTimeInMillis() - System.currentTimeMillis()) < 60000);
            for (int i = 0; i < 33; i++) {
                String pattern = ((DateTimeFormat) adapter.formats.get(i)).getFormat();
                View row = row(formats, i);
                assertEquals(new SimpleDateFormat(pattern, Locale.ENGLISH).format(adapter.calendar.getTime()), ((TextView) find(row, "tv_1")).getText().toString());
                // The first format is ticked by default.
                assertEquals(i == 0, ((CompoundButton) find(row, "cb_1")).isChecked());
            }
            // Ticking row 27 and then clicking row 30 leaves only row 30 ticked, so the later
            // click wins.
            click(find(row(formats, 27), "cb_1"));
            String before = now("dd MMM, yyyy HH:mm");
            click(row(formats, 30));
            // Row 30 stores the pattern "dd MMM, yyyy HH:mm".
            assertEquals("dd MMM, yyyy HH:mm", PrefsHelper.getString(app, "date_format" + s, null));
            assertNow("dd MMM, yyyy HH:mm", before, text(editor, "tv_date_time2"));
            assertEquals(text(editor, "tv_date_time2"), text(editor, "tv_date_time_head"));
            for (int i = 0; i < 33; i++) {
                assertEquals(i == 30, ((CompoundButton) find(row(formats, i), "cb_1")).isChecked());
            }

            // Reopening must restore the last picks: style 6 with iv_mgrs shown, hybrid, format 30
            // and the concise code.
            editor = openEditor(s);
            assertShown(editor, true, "iv_mgrs");
            assertTrue(((CompoundButton) find(editor, "cb_hybrid")).isChecked());
            assertEquals(30, ((DateFormatAdapter) ((RecyclerView) find(editor, "rcvDateTimeFormat")).getAdapter()).selectedIndex);
            before = now("dd MMM, yyyy HH:mm");
            TemplateDesignActivity chooser = open(TemplateDesignActivity.class, null);
            assertNow("dd MMM, yyyy HH:mm", before, text(chooser, "tv_date_time" + s));
            assertEquals(CoordinateFormatter.format(LAT, LNG, 6), text(chooser, "tv_lat_long" + s));
            assertEquals(code.substring(4), text(chooser, "tv_plus_code" + s));
            assertEquals(R.drawable.map_hybrid, drawable(chooser, s.isEmpty() ? "iv_adv_map" : "iv_classic_map"));
            MainActivity camera = openCamera(s);
            assertEquals(code.substring(4), text(camera, "tv_plus_code" + s));
            // The advance and classic stamps each have their own static map on the camera screen.
            assertEquals(GoogleMap.MAP_TYPE_HYBRID, (s.isEmpty() ? MainActivity.googleMap : MainActivity.googleMap2).getMapType());
        }
    }

    @Test
    public void noteSheetAddsNewNotesOnlyAndThePickedNoteGoesOnTheStamp() {
        for (String s : EDITORS) {
            String note = s.isEmpty() ? "Bridge survey" : "Harbour survey";
            // Notes are shared between the editors, so the classic run sees the default plus the
            // note the advance run added.
            int stored = s.isEmpty() ? 1 : 2;
            Activity editor = openEditor(s);
            click(find(editor, "cb_note"));
            click(find(editor, "tv_note"));
            Dialog sheet = ShadowDialog.getLatestDialog();
            TextView input = find(sheet, "et_note");
            RecyclerView notes = find(sheet, "rv_noteList");
            assertEquals(DEFAULT_NOTE, input.getText().toString());
            assertEquals(stored, notes.getAdapter().getItemCount());
            assertEquals(DEFAULT_NOTE, ((TextView) find(row(notes, 0), "tv_note_item")).getText().toString());

            // A blank entry and a copy of an existing note are each refused with a toast and add
            // no row.
            String[][] attempts = {{"  ", "Please enter Notes!!!"}, {DEFAULT_NOTE, "Note already exist"}};
            for (String[] attempt : attempts) {
                input.setText(attempt[0]);
                click(find(sheet, "tv_add"));
                assertEquals(attempt[1], ShadowToast.getTextOfLatestToast());
                assertEquals(stored, notes.getAdapter().getItemCount());
            }
            // The padding is trimmed on adding, and the input is cleared after the add.
            input.setText(" " + note + " ");
            click(find(sheet, "tv_add"));
            assertEquals("", input.getText().toString());
            // Looked up again in the sheet, which may have replaced the list after the add.
            notes = find(sheet, "rv_noteList");
            assertEquals(stored + 1, notes.getAdapter().getItemCount());
            View added = row(notes, stored);
            assertEquals(note, ((TextView) find(added, "tv_note_item")).getText().toString());

            // Tapping a note puts it in the input, stores its text as "hashtag" and its 1-based
            // position as "id", and shows it on the preview.
            click(added);
            assertEquals(note, input.getText().toString());
            assertEquals(note, PrefsHelper.getString(app, "hashtag" + s, null));
            assertEquals(stored + 1, PrefsHelper.getInt(app, "id" + s));
            assertEquals(note, text(editor, "tv_note2"));
            assertEquals(note, text(editor, "tv_note_head"));
            assertShown(editor, true, "tv_note_head");
            assertEquals(View.VISIBLE, find(row(notes, stored), "iv_note_check").getVisibility());
            assertEquals(View.GONE, find(row(notes, 0), "iv_note_check").getVisibility());
            // Closing clears the input but keeps the picked note.
            click(find(sheet, "iv_close"));
            assertEquals("", input.getText().toString());
            sheet.dismiss();

            click(find(editor, "tv_note"));
            // A reopened sheet still lists the added note.
            assertEquals(stored + 1, ((RecyclerView) find(ShadowDialog.getLatestDialog(), "rv_noteList")).getAdapter().getItemCount());
            assertEquals(note, text(open(TemplateDesignActivity.class, null), "tv_note" + s));
            MainActivity camera = openCamera(s);
            assertShown(camera, true, "tv_note" + s);
            assertEquals(note, text(camera, "tv_note" + s));
        }
    }

    @Test
    public void withTheGeocoderOfflineTheScreensStillShowTheFixAndTheWeather() throws Exception {
        serveWeather();
        // With the geocoder offline, only the address rows can be missing; everything derived from
        // the fix and the weather must still show.
        ShadowStaticGeocoder.offline = true;
        String code = new OpenLocationCode(LAT, LNG).getCode();
        for (String s : EDITORS) {
            Activity editor = openEditor(s);
            assertEquals(CoordinateFormatter.format(LAT, LNG, 0), text(editor, "tv_lat_long_head"));
            assertEquals(code, text(editor, "tv_plus_code_head"));
            assertEquals("100.50 m", text(editor, "tv_alt_head"));
            assertEquals("12.5 m", text(editor, "tv_accuracy_head"));
            assertEquals("GMT -03:30", text(editor, "tv_time_zone_head"));
            await(editor, "tv_humidity_head", "60%");
            TemplateDesignActivity chooser = open(TemplateDesignActivity.class, null);
            assertEquals(CoordinateFormatter.format(LAT, LNG, 0), text(chooser, "tv_lat_long" + s));
            assertEquals("100.50 m", text(chooser, "tv_alt" + s));
            await(chooser, "tv_humidity" + s, "60%");
        }
    }

    @Test
    public void aPlaceWithoutACountryNameStillFillsTheClassicEditor() {
        // A result with empty city and region and a null country still fills the address row with
        // the street line alone.
        ShadowStaticGeocoder.addresses.set(0, address("Open sea", "", "", null));
        Activity editor = openEditor("2");
        assertEquals("Open sea", text(editor, "tv_address"));
        assertEquals(CoordinateFormatter.format(LAT, LNG, 0), text(editor, "tv_lat_long_head"));
    }

    @Test
    public void theClassicEditorTicksTheKindOfTheStoredPlusCode() {
        // A stored full code is ticked as accurate, not concise.
        PrefsHelper.putString(app, "plus_code2", new OpenLocationCode(LAT, LNG).getCode());
        Activity editor = openEditor("2");
        assertShown(editor, true, "iv_accurate");
        assertShown(editor, false, "iv_concise");
    }

    /** The chooser and both editors, on a phone with an accelerometer and a magnetometer. */
    private List<Activity> compassScreens() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Both sensors have to exist, because the screens only get readings from sensors the
        // sensor manager reports.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        // The three screens are open together, so one reading must reach them all.
        return Arrays.asList(open(TemplateDesignActivity.class, null), openEditor(""), openEditor("2"));
    }

    /** A reading of one sensor (m/s² or µT, on the phone's x, y and z axes) reaches the open screens. */
    private void sense(int type, float... values) {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Sent to every listener registered for that sensor, whichever screen owns it.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensors.getDefaultSensor(type)).setValues(values).build());
    }

    @Test
    public void theFirstFieldReadingOfAFlatPhoneShowsItsHeading() {
        List<Activity> screens = compassScreens();
        // Lying flat with its top to the east: north is off the phone's left side.
        sense(Sensor.TYPE_MAGNETIC_FIELD, -20, 0, -40);
        for (Activity screen : screens) {
            assertEquals(screen.getLocalClassName(), "90.0° E", text(screen, "tv_compass"));
            assertEquals("44.7 µT", text(screen, "tv_magnet"));
        }
    }

    @Test
    public void turningAFlatPhoneTurnsTheCompass() {
        List<Activity> screens = compassScreens();
        sense(Sensor.TYPE_MAGNETIC_FIELD, -20, 0, -40);
        // Gravity of 9.81 m/s² along z alone means the phone lies flat, face up.
        sense(Sensor.TYPE_ACCELEROMETER, 0, 0, 9.81f);
        for (Activity screen : screens) {
            assertEquals(screen.getLocalClassName(), "90.0° E", text(screen, "tv_compass"));
        }
        // Turned a quarter left on the table: gravity is the same, the field now lies along the top.
        sense(Sensor.TYPE_MAGNETIC_FIELD, 0, 20, -40);
        // Gravity is sent again after the new field, so the heading is worked out from the new
        // field.
        sense(Sensor.TYPE_ACCELEROMETER, 0, 0, 9.81f);
        for (Activity screen : screens) {
            assertEquals(screen.getLocalClassName(), "0.0° N", text(screen, "tv_compass"));
        }
    }
}
