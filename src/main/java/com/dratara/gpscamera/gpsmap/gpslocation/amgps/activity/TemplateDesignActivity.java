/*
 * Builds a preview screen for two location stamp templates, an "advance" panel and a "classic"
 * panel whose views carry a 2 suffix, filled from CoordinateFormatter.lastLocation, PrefsHelper
 * keys, a Retrofit weather request and live compass readings. onCreate binds both view sets, fills
 * text and images, then shows or hides each row from a boolean preference. It also picks which
 * template's border and edit icon are visible. Between onStart and onStop the accelerometer and
 * magnetometer feed onSensorChanged and updateCompass, which write heading and field strength to
 * both panels. Clicks, back presses and layout height work go to listener objects that receive
 * this activity and an integer code.
 */
package com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.gms.maps.MapView;
import com.google.openlocationcode.OpenLocationCode;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.R;

import interfaces.BackAction;
import interfaces.WeatherApi;

import app.callbacks.BackPressCallback;
import app.callbacks.TemplateHeightPreDrawListener;
import app.callbacks.TemplateDesignClickListener;
import app.callbacks.WeatherAndSettingsCallback;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import app.ads.AdManager;

import app.location.CoordinateFormatter;

import app.prefs.PrefsHelper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import helpers.LocaleHelper;

/**
 * Acts as its own sensor listener, so the sensor fields below hold the state shared between
 * onSensorChanged and updateCompass. It also implements BackAction, whose handleBack returns to
 * MainActivity.
 */
public class TemplateDesignActivity extends AppCompatActivity implements SensorEventListener, BackAction {
    /**
     * Copied from CoordinateFormatter.lastLocation in onCreate. When it is null, the address, plus
     * code, altitude, accuracy, coordinate and weather steps are all skipped, and those views keep
     * their layout text.
     */
    public Location location;
    public ImageView iv_advance_edit, iv_classic_edit, iv_arrow_back,
            iv_classic_map, iv_adv_map, iv_game;
    public CardView cv_map;
    public TextView tv_short_add, tv_address, tv_lat_long, tv_date_time,
            tv_time_zone, tv_note, tv_plus_code, tv_wind, tv_temp, tv_humidity,
            tv_pressure, tv_alt, tv_accuracy, tv_magnet, tv_compass;
    public TextView tv_address2, tv_short_add2, tv_date_time2, tv_time_zone2,
            tv_lat_long2, tv_note2, tv_wind2, tv_temp2, tv_humidity2,
            tv_pressure2, tv_alt2, tv_accuracy2, tv_compass2,
            tv_magnet2, tv_plus_code2;

    public RelativeLayout rLay_advance_border, rLay_classic_border, rLay_advance,
            rLay_classic, rLay_content2, rLay_content;

    public LinearLayout lay_temp, lay_wind, lay_humidity, lay_pressure,
            lay_alt, lay_accuracy, lay_magnet, lay_compass,
            lay_magnet2, lay_compass2, lay_accuracy2, lay_alt2, lay_pressure2, lay_humidity2, lay_wind2, lay_temp2;
    /**
     * The -1 sentinel, together with lastMagneticField, forces the first successful updateCompass
     * call to write its values.
     */
    public float lastAzimuth = -1;
    /**
     * Minimum heading change in degrees before the compass text is rewritten. A 1.5° change is
     * ignored and a 2.5° change redraws, unless the field check below already passes.
     */
    public final float azimuthThreshold = 2.0f;
    /**
     * Compared against the change in magnetic field magnitude in µT, not against a tilt angle. A
     * field moving from 40.0 to 40.6 µT redraws even when the heading is steady.
     */
    public final float tiltThreshold = 0.5f;
    /**
     * The magnitude is a square root and never negative, so it always differs from -1 by at least
     * 1, which exceeds 0.5. The first redraw therefore always happens.
     */
    public float lastMagneticField = -1;
    /**
     * Starting at 0 means the first accelerometer reading, about 9.8 at rest, always triggers a
     * compass update.
     */
    public float lastAccelMagnitude = 0;
    public final float accelThreshold = 0.5f;
    /**
     * Becomes true after the first magnetic event has written the field-only heading, so that
     * block runs once per activity instance.
     */
    public boolean compassInitialized = false;

    /**
     * unusedSpeed is passed as the wind value to PrefsHelper.formatWindSpeed in onCreate. No line
     * in this class assigns it a value.
     */
    public double unusedSpeed, weatherReading;

    public SensorManager sm;
    public Sensor sensorAccelerometer, sensorMagnetic;
    /**
     * Latest accelerometer and magnetometer value arrays. Each stays null until the first event of
     * its type arrives, and updateCompass does nothing until both are set.
     */
    public float[] mGravity;
    public float[] mGeomagnetic;


    /**
     * Maps a stored map-type key to its preview drawable. Any key other than the four listed, for
     * example "roadmap", falls back to map_normal. A null key throws NullPointerException at the
     * first equals call.
     */
    public static int mapTypeDrawable(String key) {
        if (key.equals("normal")) return R.drawable.map_normal;
        if (key.equals("satellite")) return R.drawable.map_satellite;
        if (key.equals("terrain")) return R.drawable.map_tarrain;
        if (key.equals("hybrid")) return R.drawable.map_hybrid;
        return R.drawable.map_normal;
    }

    /**
     * Starts MainActivity, then finishes this one so it is not left on the back stack.
     */
    public final void openMainAndFinish() {
        startActivity(new Intent(TemplateDesignActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public void handleBack() {
        // Called through the BackAction interface. It leaves the same way as the arrow button path
        // does: open main and finish.
        openMainAndFinish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the layout inflates with the chosen language's resources.
        LocaleHelper.applyLocale(this, LocaleHelper.getLanguageCode(this));
        setContentView(R.layout.activity_template_design);
        /* Native Ad */
     if (AdManager.nativeBannerAlter < 3){AdManager.getInstance(this).showNativeAdFlow((ViewGroup) findViewById(R.id.rl_native_bannner_ad), findViewById(R.id.tv_native_banner_ad), AdManager.admobNativeBannerId, AdManager.facebookNativeBannerId);}

        /*Get Current Location*/
        location = CoordinateFormatter.lastLocation;

        /*Find Views*/
        iv_advance_edit = findViewById(R.id.iv_advance_edit);
        iv_classic_edit = findViewById(R.id.iv_classic_edit);
        iv_arrow_back = findViewById(R.id.iv_arrow_back);

        MapView mapView = findViewById(R.id.mapView);
        iv_classic_map = findViewById(R.id.iv_classic_map);
        cv_map = findViewById(R.id.cv_map);

        tv_short_add = findViewById(R.id.tv_short_add);
        tv_address = findViewById(R.id.tv_address);
        tv_lat_long = findViewById(R.id.tv_lat_long);
        tv_date_time = findViewById(R.id.tv_date_time);
        tv_time_zone = findViewById(R.id.tv_time_zone);
        tv_note = findViewById(R.id.tv_note);
        tv_plus_code = findViewById(R.id.tv_plus_code);
        tv_wind = findViewById(R.id.tv_wind);
        tv_temp = findViewById(R.id.tv_temp);
        tv_humidity = findViewById(R.id.tv_humidity);
        tv_pressure = findViewById(R.id.tv_pressure);
        tv_alt = findViewById(R.id.tv_alt);
        tv_accuracy = findViewById(R.id.tv_accuracy);
        tv_magnet = findViewById(R.id.tv_magnet);
        tv_compass = findViewById(R.id.tv_compass);

        tv_date_time2 = findViewById(R.id.tv_date_time2);
        tv_time_zone2 = findViewById(R.id.tv_time_zone2);
        tv_short_add2 = findViewById(R.id.tv_short_add2);
        tv_address2 = findViewById(R.id.tv_address2);
        tv_lat_long2 = findViewById(R.id.tv_lat_long2);
        tv_note2 = findViewById(R.id.tv_note2);
        tv_plus_code2 = findViewById(R.id.tv_plus_code2);
        tv_wind2 = findViewById(R.id.tv_wind2);
        tv_humidity2 = findViewById(R.id.tv_humidity2);
        tv_pressure2 = findViewById(R.id.tv_pressure2);
        tv_temp2 = findViewById(R.id.tv_temp2);
        tv_alt2 = findViewById(R.id.tv_alt2);
        tv_accuracy2 = findViewById(R.id.tv_accuracy2);
        tv_magnet2 = findViewById(R.id.tv_magnet2);
        tv_compass2 = findViewById(R.id.tv_compass2);

        rLay_advance_border = findViewById(R.id.rLay_advance_border);
        rLay_classic_border = findViewById(R.id.rLay_classic_border);
        rLay_advance = findViewById(R.id.rLay_advance);
        rLay_classic = findViewById(R.id.rLay_classic);
        rLay_content = findViewById(R.id.rLay_content);
        rLay_content2 = findViewById(R.id.rLay_content2);

        iv_game = findViewById(R.id.iv_game);

        lay_temp = findViewById(R.id.lay_temp);
        lay_wind = findViewById(R.id.lay_wind);
        lay_humidity = findViewById(R.id.lay_humidity);
        lay_pressure = findViewById(R.id.lay_pressure);
        lay_alt = findViewById(R.id.lay_alt);
        lay_accuracy = findViewById(R.id.lay_accuracy);
        lay_magnet = findViewById(R.id.lay_magnet);
        lay_compass = findViewById(R.id.lay_compass);

        lay_temp2 = findViewById(R.id.lay_temp2);
        lay_wind2 = findViewById(R.id.lay_wind2);
        lay_humidity2 = findViewById(R.id.lay_humidity2);
        lay_pressure2 = findViewById(R.id.lay_pressure2);
        lay_alt2 = findViewById(R.id.lay_alt2);
        lay_accuracy2 = findViewById(R.id.lay_accuracy2);
        lay_magnet2 = findViewById(R.id.lay_magnet2);
        lay_compass2 = findViewById(R.id.lay_compass2);

        iv_adv_map = findViewById(R.id.iv_adv_map);
        // Every location-dependent value below is filled only inside this guard.
        if (location != null) {
            // Locale.ENGLISH makes the geocoder return English place names whatever the device
            // language is.
            Geocoder geocoder = new Geocoder(this, Locale.ENGLISH);
            try {
                // Asks for at most one result. A network or service failure throws IOException,
                // which the catch below absorbs, so the address views keep their layout text.
                List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    String fullAddress = address.getAddressLine(0);
                    String city = address.getLocality();
                    String state = address.getAdminArea();
                    String country = address.getCountryName();
                    // Both panels receive the same short "city, state, country" line and the same
                    // first address line.
                    tv_short_add.setText(city + ", " + state + ", " + country);
                    tv_address.setText(fullAddress.trim());
                    tv_short_add2.setText(city + ", " + state + ", " + country);
                    tv_address2.setText(fullAddress.trim());
                }
            } catch (IOException e) {
                // Logging only. The rest of onCreate still runs after a geocoding failure.
                e.printStackTrace();
            }
            // The "map" and "map2" keys let each panel keep its own map style. Both default to
            // "normal".
            String selectedKey = PrefsHelper.getString(TemplateDesignActivity.this, "map", "normal");
            iv_adv_map.setImageResource(mapTypeDrawable(selectedKey));

            String selectedKey2 = PrefsHelper.getString(TemplateDesignActivity.this, "map2", "normal");
            iv_classic_map.setImageResource(mapTypeDrawable(selectedKey2));

            // Computes the plus code for the current coordinates with the Open Location Code
            // library.
            OpenLocationCode olC = new OpenLocationCode(location.getLatitude(), location.getLongitude());
            String plus_code = olC.getCode();
            // Drops the first four characters of the full code to get a shorter form for the
            // second panel. A computed code of length n gives one of length n-4.
            String plus_code2 = plus_code.substring(4);

            // A stored plus code takes precedence. The freshly computed code is only the fallback
            // when the key is absent.
            String plusC = PrefsHelper.getString(TemplateDesignActivity.this, "plus_code", plus_code);
            String plusC2 = PrefsHelper.getString(TemplateDesignActivity.this, "plus_code2", plus_code2);

            tv_plus_code.setText(plusC.trim());
            tv_plus_code2.setText(plusC2.trim());

            double alt = location.getAltitude();
            String altUitit = PrefsHelper.getString(TemplateDesignActivity.this, "altitudeFormat", "M");
            String getUnit2 = PrefsHelper.getString(TemplateDesignActivity.this, "altitudeFormat2", "M");
            // Each panel formats the same altitude with its own unit preference, which defaults to
            // "M".
            String value = PrefsHelper.formatAltitude(altUitit, alt);
            String value2 = PrefsHelper.formatAltitude(getUnit2, alt);
            tv_alt.setText(value);
            tv_alt2.setText(value2);

            String acc = String.valueOf(location.getAccuracy());
            // Stored and default values end in a two-character suffix such as "/1", which is cut
            // off below. An accuracy of 4.5 gives the default "4.5 m/1", displayed as "4.5 m".
            String accuracy = PrefsHelper.getString(TemplateDesignActivity.this, "accuracy", acc + " m/1");
            String accuracy2 = PrefsHelper.getString(TemplateDesignActivity.this, "accuracy2", acc + " m/1");
            // A stored string shorter than two characters would make the length negative, and
            // substring would then throw StringIndexOutOfBoundsException.
            int length = accuracy.length() - 2;
            int length2 = accuracy2.length() - 2;
            tv_accuracy.setText(accuracy.substring(0, length));
            tv_accuracy2.setText(accuracy2.substring(0, length2));

            // The int is turned into a String and parsed straight back, so
            // CoordinateFormatter.format receives the stored format number unchanged.
            String getLatLongFormat = String.valueOf(PrefsHelper.getInt(TemplateDesignActivity.this, "lat_log_format"));
            String getLatLongFormat2 = String.valueOf(PrefsHelper.getInt(TemplateDesignActivity.this, "lat_log_format2"));
            tv_lat_long.setText(CoordinateFormatter.format(location.getLatitude(), location.getLongitude(), Integer.parseInt(getLatLongFormat)));
            tv_lat_long2.setText(CoordinateFormatter.format(location.getLatitude(), location.getLongitude(), Integer.parseInt(getLatLongFormat2)));

            try {
                // The weather request is built only when SplashActivity.decodedConfig holds a
                // non-empty string, which is used as the Retrofit base URL.
                if (SplashActivity.decodedConfig != null && !SplashActivity.decodedConfig.equals("")) {
                    Retrofit.Builder builder = new Retrofit.Builder();
                    // Retrofit's baseUrl throws IllegalArgumentException for a malformed URL. The
                    // enclosing catch keeps that from ending onCreate.
                    builder.baseUrl(SplashActivity.decodedConfig);
                    builder.addConverterFactory(GsonConverterFactory.create());
                    WeatherApi weatherApi = (WeatherApi) builder.build().create(WeatherApi.class);
                    // enqueue runs the request asynchronously. The result goes to
                    // WeatherAndSettingsCallback with code 4, so weather text appears after
                    // onCreate has returned.
                    weatherApi.getWeather(location.getLatitude(), location.getLongitude(), "YOUR_WEATHER_API_KEY", "current", "metric").enqueue(new WeatherAndSettingsCallback(this, 4));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Each pre-draw listener gets this activity and a code. onCreate uses 6, 7, 0 and 1 on the
        // same four layouts that onResume later covers with 2 through 5.
        rLay_content.getViewTreeObserver().addOnPreDrawListener(new TemplateHeightPreDrawListener(this,6));
        rLay_advance.getViewTreeObserver().addOnPreDrawListener(new TemplateHeightPreDrawListener(this,7));
        rLay_content2.getViewTreeObserver().addOnPreDrawListener(new TemplateHeightPreDrawListener(this,0));

        rLay_classic.getViewTreeObserver().addOnPreDrawListener(new TemplateHeightPreDrawListener(this,1));

        // The game icon is shown only when AdManager.gameShow is exactly 1. Any other value hides
        // it.
        if (AdManager.gameShow == 1) {
            iv_game.setVisibility(View.VISIBLE);
        } else {
            iv_game.setVisibility(View.GONE);
        }

        iv_game.setOnClickListener(new TemplateDesignClickListener(this,0));

        // Decides which template is selected. Only the "advance" border and edit icon, or only the
        // "classic" ones, end up visible.
        String selectTemplate = PrefsHelper.getString(TemplateDesignActivity.this, "box", "advance");

        if (selectTemplate.equals("advance")) {
            rLay_classic_border.setVisibility(View.GONE);
            iv_classic_edit.setVisibility(View.GONE);
            rLay_advance_border.setVisibility(View.VISIBLE);
            iv_advance_edit.setVisibility(View.VISIBLE);
        } else {
            rLay_advance_border.setVisibility(View.GONE);
            iv_advance_edit.setVisibility(View.GONE);
            rLay_classic_border.setVisibility(View.VISIBLE);
            iv_classic_edit.setVisibility(View.VISIBLE);
            // Any stored value other than "advance" is normalised to "classic". For example, a
            // stored "foo" shows the classic panel and saves "classic".
            selectTemplate = "classic";
        }
        // Writes the normalised value back so later reads of "box" see only "advance" or
        // "classic".
        PrefsHelper.putString(TemplateDesignActivity.this, "box", selectTemplate);

        String dateFormat = PrefsHelper.getString(TemplateDesignActivity.this, "date_format", "MM/dd/yy HH:mm a");
        // The date is formatted once, from the time of onCreate, using English month and marker
        // names. Nothing in this class refreshes it.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
        Calendar calendar = Calendar.getInstance();
        String formattedDate = sdf.format(calendar.getTime());
        tv_date_time.setText(formattedDate);

        // The default is the device's raw UTC offset plus a "/6" suffix that is stripped below. An
        // offset of 19800000 ms gives 5 hours and 330 % 60 = 30 minutes, so "GMT +05:30/6"
        // displays as "GMT +05:30". An offset of -12600000 ms gives "GMT -03:30".
        String timeZone = PrefsHelper.getString(this, "time_zone", String.format("GMT %+03d:%02d", TimeUnit.MILLISECONDS.toHours(TimeZone.getDefault().getRawOffset()), (Math.abs(TimeUnit.MILLISECONDS.toMinutes(TimeZone.getDefault().getRawOffset())) % 60)) + "/6");
        // Removes the two-character suffix, here "/6", before display.
        int length = timeZone.length() - 2;
        tv_time_zone.setText(timeZone.substring(0, length).trim());

        // The default note embeds the app_name string resource. A stored "hashtag" value replaces
        // it entirely.
        String notes = PrefsHelper.getString(TemplateDesignActivity.this, "hashtag", "Note : Captured by " + getResources().getString(R.string.app_name));
        tv_note.setText(notes.trim());

        // Formats unusedSpeed with the stored unit, which defaults to "km/h".
        String windUint = PrefsHelper.getString(TemplateDesignActivity.this, "windFormat", "km/h");
        String getSpeedWID = PrefsHelper.formatWindSpeed(windUint, unusedSpeed);
        tv_wind.setText(getSpeedWID);

        // In the first panel, map, address, coordinates, date/time and time zone default to
        // visible. Every other row defaults to hidden until its key is set to true.
        if (PrefsHelper.getBoolean(TemplateDesignActivity.this, "map_main", true)) {
            cv_map.setVisibility(View.VISIBLE);
        } else {
            cv_map.setVisibility(View.GONE);
        }

        if (PrefsHelper.getBoolean(TemplateDesignActivity.this, "address", true)) {
            tv_address.setVisibility(View.VISIBLE);
        } else {
            tv_address.setVisibility(View.GONE);
        }

        if (PrefsHelper.getBoolean(TemplateDesignActivity.this, "lat_long_main", true)) {
            tv_lat_long.setVisibility(View.VISIBLE);
        } else {
            tv_lat_long.setVisibility(View.GONE);
        }

        // The plus code row defaults to hidden even though its text was filled above.
        if (PrefsHelper.getBoolean(TemplateDesignActivity.this, "plus_code_main", false)) {
            tv_plus_code.setVisibility(View.VISIBLE);
        } else {
            tv_plus_code.setVisibility(View.GONE);
        }


        if (PrefsHelper.getBoolean(TemplateDesignActivity.this, "date_time_main", true)) {
            tv_date_time.setVisibility(View.VISIBLE);
        } else {
            tv_date_time.setVisibility(View.GONE);
        }

        if (PrefsHelper.getBoolean(TemplateDesignActivity.this, "time_zone_main", true)) {
            tv_time_zone.setVisibility(View.VISIBLE);
        } else {
            tv_time_zone.setVisibility(View.GONE);
        }

        if (PrefsHelper.getBoolean(TemplateDesignActivity.this, "note_main", false)) {
            tv_note.setVisibility(View.VISIBLE);
        } else {
            tv_note.setVisibility(View.GONE);
        }

        // The temperature row is controlled by "weather_main", not by a key named after
        // temperature.
        if (PrefsHelper.getBoolean(TemplateDesignActivity.this, "weather_main", false)) {
            lay_temp.setVisibility(View.VISIBLE);
        } else {
            lay_temp.setVisibility(View.GONE);
        }

        if (PrefsHelper.getBoolean(TemplateDesignActivity.this, "compass", false)) {
            lay_compass.setVisibility(View.VISIBLE);
        } else {
            lay_compass.setVisibility(View.GONE);
        }

        if (PrefsHelper.getBoolean(TemplateDesignActivity.this, "mag_field", false)) {
            lay_magnet.setVisibility(View.VISIBLE);
        } else {
            lay_magnet.setVisibility(View.GONE);
        }

        if (PrefsHelper.getBoolean(TemplateDesignActivity.this, "wind_main", false)) {
            lay_wind.setVisibility(View.VISIBLE);
        } else {
            lay_wind.setVisibility(View.GONE);
        }

        if (PrefsHelper.getBoolean(TemplateDesignActivity.this, "humidity", false)) {
            lay_humidity.setVisibility(View.VISIBLE);
        } else {
            lay_humidity.setVisibility(View.GONE);
        }

        if (PrefsHelper.getBoolean(TemplateDesignActivity.this, "pressure_main", false)) {
            lay_pressure.setVisibility(View.VISIBLE);
        } else {
            lay_pressure.setVisibility(View.GONE);
        }

        if (PrefsHelper.getBoolean(TemplateDesignActivity.this, "alt_main", false)) {
            lay_alt.setVisibility(View.VISIBLE);
        } else {
            lay_alt.setVisibility(View.GONE);
        }

        if (PrefsHelper.getBoolean(TemplateDesignActivity.this, "acc_main", false)) {
            lay_accuracy.setVisibility(View.VISIBLE);
        } else {
            lay_accuracy.setVisibility(View.GONE);
        }

        // The second panel repeats the date, time zone and note steps with its own keys, each
        // ending in 2, and the same defaults.
        String dateFormat2 = PrefsHelper.getString(TemplateDesignActivity.this, "date_format2", "MM/dd/yy HH:mm a");
        SimpleDateFormat sdf2 = new SimpleDateFormat(dateFormat2, Locale.ENGLISH);
        Calendar calendar2 = Calendar.getInstance();
        String formattedDate2 = sdf2.format(calendar2.getTime());
        tv_date_time2.setText(formattedDate2);

        // Same computation and "/6" suffix stripping as the first panel's time zone. The two
        // panels can hold different stored zones.
        String timeZone2 = PrefsHelper.getString(this, "time_zone2", String.format("GMT %+03d:%02d", TimeUnit.MILLISECONDS.toHours(TimeZone.getDefault().getRawOffset()), (Math.abs(TimeUnit.MILLISECONDS.toMinutes(TimeZone.getDefault().getRawOffset())) % 60)) + "/6");
        int ln2 = timeZone2.length() - 2;
        tv_time_zone2.setText(timeZone2.substring(0, ln2).trim());

        String notes2 = PrefsHelper.getString(TemplateDesignActivity.this, "hashtag2", "Note : Captured by " + getResources().getString(R.string.app_name));
        tv_note2.setText(notes2.trim());

        // In the second panel the "map_main2" flag toggles the map image directly rather than a
        // card. Defaults match the first panel.
        if (PrefsHelper.getBoolean(TemplateDesignActivity.this, "map_main2", true)) {
            iv_classic_map.setVisibility(View.VISIBLE);
        } else {
            iv_classic_map.setVisibility(View.GONE);
        }

        if (PrefsHelper.getBoolean(TemplateDesignActivity.this, "address2", true)) {
            tv_address2.setVisibility(View.VISIBLE);
        } else {
            tv_address2.setVisibility(View.GONE);
        }

        if (PrefsHelper.getBoolean(TemplateDesignActivity.this, "lat_long_main2", true)) {
            tv_lat_long2.setVisibility(View.VISIBLE);
        } else {
            tv_lat_long2.setVisibility(View.GONE);
        }

        // As in the first panel, the plus code, note, weather, compass, magnetic field, wind,
        // humidity, pressure, altitude and accuracy rows start hidden.
        if (PrefsHelper.getBoolean(TemplateDesignActivity.this, "plus_code_main2", false)) {
            tv_plus_code2.setVisibility(View.VISIBLE);
        } else {
            tv_plus_code2.setVisibility(View.GONE);
        }

        if (PrefsHelper.getBoolean(TemplateDesignActivity.this, "date_time_main2", true)) {
            tv_date_time2.setVisibility(View.VISIBLE);
        } else {
            tv_date_time2.setVisibility(View.GONE);
        }

        if (PrefsHelper.getBoolean(TemplateDesignActivity.this, "time_zone_main2", true)) {
            tv_time_zone2.setVisibility(View.VISIBLE);
        } else {
            tv_time_zone2.setVisibility(View.GONE);
        }

        if (PrefsHelper.getBoolean(TemplateDesignActivity.this, "note_main2", false)) {
            tv_note2.setVisibility(View.VISIBLE);
        } else {
            tv_note2.setVisibility(View.GONE);
        }

        if (PrefsHelper.getBoolean(TemplateDesignActivity.this, "weather_main2", false)) {
            lay_temp2.setVisibility(View.VISIBLE);
        } else {
            lay_temp2.setVisibility(View.GONE);
        }

        if (PrefsHelper.getBoolean(TemplateDesignActivity.this, "compass2", false)) {
            lay_compass2.setVisibility(View.VISIBLE);
        } else {
            lay_compass2.setVisibility(View.GONE);
        }

        if (PrefsHelper.getBoolean(TemplateDesignActivity.this, "mag_field2", false)) {
            lay_magnet2.setVisibility(View.VISIBLE);
        } else {
            lay_magnet2.setVisibility(View.GONE);
        }

        if (PrefsHelper.getBoolean(TemplateDesignActivity.this, "wind_main2", false)) {
            lay_wind2.setVisibility(View.VISIBLE);
        } else {
            lay_wind2.setVisibility(View.GONE);
        }

        if (PrefsHelper.getBoolean(TemplateDesignActivity.this, "humidity2", false)) {
            lay_humidity2.setVisibility(View.VISIBLE);
        } else {
            lay_humidity2.setVisibility(View.GONE);
        }

        if (PrefsHelper.getBoolean(TemplateDesignActivity.this, "pressure_main2", false)) {
            lay_pressure2.setVisibility(View.VISIBLE);
        } else {
            lay_pressure2.setVisibility(View.GONE);
        }

        if (PrefsHelper.getBoolean(TemplateDesignActivity.this, "alt_main2", false)) {
            lay_alt2.setVisibility(View.VISIBLE);
        } else {
            lay_alt2.setVisibility(View.GONE);
        }

        if (PrefsHelper.getBoolean(TemplateDesignActivity.this, "acc_main2", false)) {
            lay_accuracy2.setVisibility(View.VISIBLE);
        } else {
            lay_accuracy2.setVisibility(View.GONE);
        }

        // Compass sensor setup
        sm = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Only looks the sensors up. Listening begins in onStart, so sm must be set here before
        // onStart runs.
        sensorAccelerometer = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorMagnetic = sm.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        // Codes 0 to 5 tell the shared click listener which control was tapped: game, back arrow,
        // two edit icons and two template panels.
        iv_arrow_back.setOnClickListener(new TemplateDesignClickListener(this,1));
        iv_advance_edit.setOnClickListener(new TemplateDesignClickListener(this,2));
        iv_classic_edit.setOnClickListener(new TemplateDesignClickListener(this,3));

        // Tapping either whole panel, not just its edit icon, is also routed to the listener.
        rLay_advance.setOnClickListener(new TemplateDesignClickListener(this,4));
        rLay_classic.setOnClickListener(new TemplateDesignClickListener(this,5));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Registering with this activity as lifecycle owner ties the callback to the activity's
        // lifecycle. This is run on every resume.
        BackPressCallback i_advance2 = new BackPressCallback(this,7);
        getOnBackPressedDispatcher().addCallback(this,i_advance2);

        // Adds a new set of height listeners on each resume, with codes 2 to 5, alongside those
        // added in onCreate.
        rLay_content2.getViewTreeObserver().addOnPreDrawListener(new TemplateHeightPreDrawListener(this,2));

        rLay_classic.getViewTreeObserver().addOnPreDrawListener(new TemplateHeightPreDrawListener(this,3));

        rLay_content.getViewTreeObserver().addOnPreDrawListener(new TemplateHeightPreDrawListener(this,4));

        rLay_advance.getViewTreeObserver().addOnPreDrawListener(new TemplateHeightPreDrawListener(this,5));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // SENSOR_DELAY_UI sets a rate suited to on-screen updates. Both sensors deliver events to
        // onSensorChanged.
        sm.registerListener(this, sensorAccelerometer, SensorManager.SENSOR_DELAY_UI);
        sm.registerListener(this, sensorMagnetic, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Unregistering with only the listener removes it from every sensor, which stops updates
        // while the screen is not visible.
        sm.unregisterListener(this);
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        // Compass logic using accelerometer and magnetic field
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Stores the latest gravity vector that updateCompass pairs with the most recent
            // magnetic reading.
            mGravity = sensorEvent.values;
            // Check for significant acceleration change
            float accelMagnitude = (float) Math.sqrt(
                    mGravity[0] * mGravity[0] +
                            mGravity[1] * mGravity[1] +
                            mGravity[2] * mGravity[2]
            );

            // Accelerometer events redraw only when the magnitude moves by more than 0.5 m/s².
            // lastAccelMagnitude starts at 0, so the first reading (about 9.8 at rest) always
            // passes. Turning the phone changes the field, so every magnetic event redraws too.
            if (Math.abs(accelMagnitude - lastAccelMagnitude) > accelThreshold) {
                // The stored magnitude moves only when a redraw happens. Small drifts accumulate
                // until they exceed 0.5 from the last redrawn value.
                lastAccelMagnitude = accelMagnitude;
                updateCompass();
            }
        } else if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            // Each magnetic event calls updateCompass with no magnitude filter here. Filtering
            // happens inside updateCompass.
            mGeomagnetic = sensorEvent.values;
            updateCompass();
        }

        // Runs after the magnetic branch above, so on the first magnetic event this field-only
        // reading overwrites whatever updateCompass just wrote.
        if (!compassInitialized && sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            // First reading - set initial compass value
            float gx2 = sensorEvent.values[0];
            float gy2 = sensorEvent.values[1];
            float gz2 = sensorEvent.values[2];
            float magneticField2 = (float) Math.sqrt(gx2 * gx2 + gy2 * gy2 + gz2 * gz2);
            // Field strength is the vector length. Readings of (30, 40, 0) µT display as "50.0
            // µT".
            tv_magnet2.setText(String.format("%.1f µT", magneticField2));
            tv_magnet.setText(String.format("%.1f µT", magneticField2));

            // Initial azimuth from the field alone, as for a phone lying flat
            float azimuth = (float) Math.atan2(-sensorEvent.values[0], sensorEvent.values[1]);
            // Adding 360 and taking modulo 360 maps atan2's range of -180 to 180 degrees onto 0 to
            // 360. A field of (-20, 0) gives atan2(20, 0) = 90°, which displays as E.
            azimuth = (float) (Math.toDegrees(azimuth) + 360) % 360;

            String direction;
            // Eight 45° sectors centred on each compass point: 350° and 10° read N, and 100° reads
            // E. The "N/A" branch is reached only for NaN, where every comparison is false.
            if (azimuth >= 337.5 || azimuth < 22.5) direction = "N";
            else if (azimuth >= 22.5 && azimuth < 67.5) direction = "NE";
            else if (azimuth >= 67.5 && azimuth < 112.5) direction = "E";
            else if (azimuth >= 112.5 && azimuth < 157.5) direction = "SE";
            else if (azimuth >= 157.5 && azimuth < 202.5) direction = "S";
            else if (azimuth >= 202.5 && azimuth < 247.5) direction = "SW";
            else if (azimuth >= 247.5 && azimuth < 292.5) direction = "W";
            else if (azimuth >= 292.5 && azimuth < 337.5) direction = "NW";
            else direction = "N/A";

            // Uses the default locale, so the decimal separator can be a comma, as in "90,0° E".
            String compassReading = String.format("%.1f° %s", azimuth, direction);
            tv_compass2.setText(compassReading);
            tv_compass.setText(compassReading);
            // Set after the first magnetic event, so later headings come only from updateCompass,
            // which also uses gravity.
            compassInitialized = true;
        }
    }

    /**
     * Combines the latest gravity and magnetic vectors into a tilt-compensated heading and writes
     * heading and field strength to both panels when either has changed enough.
     */
    private void updateCompass() {
        // Until both sensor types have reported at least once, nothing is computed.
        if (mGravity != null && mGeomagnetic != null) {
            float[] R = new float[9];
            float[] I = new float[9];

            // getRotationMatrix returns false when it cannot build a matrix from the two vectors,
            // and the views then keep their previous text.
            if (SensorManager.getRotationMatrix(R, I, mGravity, mGeomagnetic)) {
                float[] orientation = new float[3];
                // orientation[0] is the azimuth in radians, from -π to π.
                SensorManager.getOrientation(R, orientation);

                // Get azimuth (compass direction)
                float azimuth = (float) Math.toDegrees(orientation[0]);
                // Normalises to 0 to 360 degrees. An azimuth of -90° becomes 270°, which displays
                // as W.
                azimuth = (azimuth + 360) % 360;

                // Calculate if change is significant enough
                float magneticField = (float) Math.sqrt(
                        mGeomagnetic[0] * mGeomagnetic[0] +
                                mGeomagnetic[1] * mGeomagnetic[1] +
                                mGeomagnetic[2] * mGeomagnetic[2]
                );

                // Only update if change exceeds threshold
                if (Math.abs(azimuth - lastAzimuth) > azimuthThreshold ||
                        Math.abs(magneticField - lastMagneticField) > tiltThreshold) {

                    // Both last values are saved only when a redraw happens, so each threshold is
                    // measured from the last displayed reading.
                    lastAzimuth = azimuth;
                    lastMagneticField = magneticField;

                    String direction;
                    // Same eight-sector mapping as the initial reading. A jump from 359° to 1°
                    // counts as a 358° change and redraws.
                    if (azimuth >= 337.5 || azimuth < 22.5) direction = "N";
                    else if (azimuth >= 22.5 && azimuth < 67.5) direction = "NE";
                    else if (azimuth >= 67.5 && azimuth < 112.5) direction = "E";
                    else if (azimuth >= 112.5 && azimuth < 157.5) direction = "SE";
                    else if (azimuth >= 157.5 && azimuth < 202.5) direction = "S";
                    else if (azimuth >= 202.5 && azimuth < 247.5) direction = "SW";
                    else if (azimuth >= 247.5 && azimuth < 292.5) direction = "W";
                    else if (azimuth >= 292.5 && azimuth < 337.5) direction = "NW";
                    else direction = "N/A";

                // Both panels always show the same heading and field text.
                String compassReading = String.format("%.1f° %s", azimuth, direction);
                tv_compass.setText(compassReading);
                tv_compass2.setText(compassReading);
                // Formats the field magnitude in µT with one decimal place, matching the initial
                // reading's format.
                String getMag = String.format("%.1f µT", magneticField);
                tv_magnet.setText(getMag);
                tv_magnet2.setText(getMag);
                }
            }
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {

    }
}
