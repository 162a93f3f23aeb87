/*
 * Shows a preview of location details and lets the user choose which of them appear, restoring
 * every choice from PrefsHelper and handing each tap or toggle to a listener object built with
 * this activity and an integer selector. onCreate binds the views, restores checkbox states, map
 * type, coordinate format, plus code and date format, attaches the toggle listeners only after
 * that restoring, then calls updateLocationInfo. updateLocationInfo fills the address, coordinate,
 * plus code, altitude, accuracy, date and time zone texts from the location copied from
 * CoordinateFormatter.lastLocation and starts an asynchronous weather request. Between onStart and
 * onStop, accelerometer and magnetometer events drive onSensorChanged, which writes compass
 * bearing and field strength to paired text views, throttled by the threshold fields. handleBack
 * leads to openTemplateDesign, which replaces this screen with TemplateDesignActivity.
 */
package com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.MapView;
import com.google.openlocationcode.OpenLocationCode;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.R;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.modal.DateTimeFormat;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.modal.Note;

import app.actions.ResultCallback;

import interfaces.BackAction;
import interfaces.WeatherApi;

import app.callbacks.InfoSheetClickListener;
import app.callbacks.LayoutPreDrawListener;
import app.callbacks.BackPressCallback;
import app.callbacks.AdvanceToggleListener;
import app.callbacks.WeatherAndSettingsCallback;

import app.adapters.DateFormatAdapter;
import app.adapters.NoteAdapter;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.ads.AdManager;

import app.location.CoordinateFormatter;

import app.prefs.PrefsHelper;

import helpers.LocaleHelper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implements SensorEventListener so the activity itself receives the accelerometer and
 * magnetometer events registered in onStart, and BackAction so back handling can route through
 * handleBack.
 */
public class TemAdvanceActivity extends AppCompatActivity implements SensorEventListener, BackAction {
    /**
     * Static, so these note views can be reached through the class without an instance; each
     * onCreate overwrites them with the views of the newest instance.
     */
    public static TextView note2Text, noteHeadText;
    public static EditText noteInput;
    /**
     * In onCreate each checkbox is paired with one preview section and, for all but the short
     * address box, one boolean preference key; its checked state is restored before its
     * AdvanceToggleListener is attached.
     */
    public CheckBox mapCheckBox, shortAddressCheckBox, addressCheckBox, latLongCheckBox,
            plusCodeCheckBox, dateTimeCheckBox, timeZoneCheckBox, noteCheckBox,
            weatherCheckBox, compassCheckBox, magneticFieldCheckBox,
            windCheckBox, pressureCheckBox, altitudeCheckBox, accuracyCheckBox , humidityCheckBox ;

    public RelativeLayout contentLayout, magnetLayout, compassLayout, accurateLayout, conciseLayout,
            decimalLayout, decDegsLayout, decMicroLayout, decMinsLayout, degMinSecLayout, decMinsSecLayout, mgrsLayout ;
    public LinearLayout tempLayout, compassInfoLayout, magnetInfoLayout, windLayout, humidityLayout, pressureLayout, altitudeLayout, accuracyLayout, plusCodeLayout;
    public ImageView mapTypeIcon, decimalIcon, decDegsIcon, decMicroIcon, decMinsIcon, degMinSecIcon,
            decMinSecIcon, mgrsIcon, backIcon, accurateIcon, conciseIcon, mapViewIcon;
    public TextView noteText, mapTypeText, headText, latLongHeadText, dateTimeHeadText, timeZoneHeadText,
            decimalText, decDegsText, decMicroText, decMinsText, degMinsText, mgrsText, decimalHeadText,
            addressText, timeZoneText, latLongText, plusCodeText, dateTimeText, accurateCodeText, conciseCodeText,
            tempText, weatherText, windText, pressureText, humidityText, altitudeText, accuracyText,
            pressureText2, windText2, compassText2, magnetText2, weatherText2, altitudeHeadText, humidityHeadText,
            accuracyText2, accuracyHeadText, latLongText2, plusCodeText2, plusCodeHeadText, timeZoneText2, dateTimeText2, tempHeadText,
            magnetText, compassText, pressureHeadText, windHeadText, altitudeText2;
    public RadioButton normalRadio, satelliteRadio, terrainRadio, hybridRadio;
    public CardView mapCard;
    public ScrollView tempScroll, mapScroll, latLongScroll;
    public RecyclerView dateTimeRecycler;
    /**
     * Assigned once in onCreate and not refreshed afterwards; when it is null, updateLocationInfo
     * does nothing and the preview keeps the layout's texts.
     */
    public Location location;
    public List<Note> list = new ArrayList<>();
    public NoteAdapter noteAdapter;
    public SensorManager sensorManager;
    /**
     * Looked up once in onCreate; either may be null on a device without that sensor, which hides
     * the compass and field rows.
     */
    public Sensor accelerometer, magnetometer;
    /**
     * Latest raw readings from each sensor; the accelerometer path needs both arrays non-null
     * before it can build a rotation matrix.
     */
    public float[] accelerometerValues, magnetometerValues;
    /**
     * accuracy and altitude are filled from the location in updateLocationInfo; temperature,
     * humidity and pressure are not assigned within this file.
     */
    public double accuracy, altitude, temperature, humidity, pressure;
    public String accuracyValueText, temperatureValueText, humidityValueText, pressureValueText;
    public String windValueText;
    public double windSpeed;

    /**
     * Last bearing written to the compass texts, in degrees 0 to 360; -1 means nothing has been
     * written by the accelerometer path yet.
     */
    public float lastBearing = -1;
    public final float bearingThreshold = 2.0f; // smaller = more sensitive

    /**
     * Starts at -1; a computed field strength is never negative, so it differs by at least 1, more
     * than fieldThreshold, and the first rotation-matrix pass always rewrites the texts.
     */
    public float lastFieldStrength = -1;
    /**
     * Change in field magnitude, in microtesla, that on its own is enough to refresh the texts
     * even when the bearing has moved less than bearingThreshold.
     */
    public final float fieldThreshold = 0.5f;

    /**
     * Starts at 0; with gravity near 9.8 m/s² the first accelerometer event differs by far more
     * than accelThreshold, so it passes the motion gate.
     */
    public float lastAccelMagnitude = 0;
    public final float accelThreshold = 0.5f; // smaller = more responsive, higher = less
    /**
     * Set after the first magnetometer event has filled the compass and field texts from the
     * flat-phone estimate; it stays true for the life of this instance, including across onStop
     * and onStart.
     */
    public boolean headingInitialized = false;




    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called before setContentView, so any locale change it makes is already in place when the
        // layout is inflated.
        LocaleHelper.applyLocale(this, LocaleHelper.getLanguageCode(this));
        setContentView(R.layout.activity_tem_advance);

        if(AdManager.nativeBannerAlter<2){
            AdManager.getInstance(TemAdvanceActivity.this).showNativeAdFlow((ViewGroup) findViewById(R.id.rl_native_bannner_ad), (TextView) findViewById(R.id.tv_native_banner_ad), AdManager.admobNativeBannerId, AdManager.facebookNativeBannerId);
        }

        // A reference taken once; if CoordinateFormatter.lastLocation is later set to a different
        // object, this screen keeps the old one.
        location = CoordinateFormatter.lastLocation;
        mapCard = findViewById(R.id.cv_map);

        contentLayout = findViewById(R.id.rLay_content);
        magnetLayout = findViewById(R.id.rLay_magnet);
        compassLayout = findViewById(R.id.rLay_compass);
        tempLayout = findViewById(R.id.lay_temp);
        compassInfoLayout = findViewById(R.id.lay_compass);
        magnetInfoLayout = findViewById(R.id.lay_magnet);
        windLayout = findViewById(R.id.lay_wind);
        humidityLayout = findViewById(R.id.lay_humidity);

        humidityLayout = findViewById(R.id.lay_humidity);
        pressureLayout = findViewById(R.id.lay_pressure);
        altitudeLayout = findViewById(R.id.lay_alt);
        accuracyLayout = findViewById(R.id.lay_accuracy);

        headText = findViewById(R.id.tv_head);
        latLongHeadText = findViewById(R.id.tv_lat_long_head);
        dateTimeHeadText = findViewById(R.id.tv_date_time_head);
     timeZoneHeadText = findViewById(R.id.tv_time_zone_head);
        noteHeadText = findViewById(R.id.tv_note_head);
        tempHeadText = findViewById(R.id.tv_temp_head);
      magnetText = findViewById(R.id.tv_magnet);
        compassText = findViewById(R.id.tv_compass);
     pressureHeadText = findViewById(R.id.tv_pressure_head);
        windHeadText = findViewById(R.id.tv_wind_head);
      humidityHeadText = findViewById(R.id.tv_humidity_head);
      accuracyHeadText = findViewById(R.id.tv_accuracy_head);
        altitudeHeadText = findViewById(R.id.tv_alt_head);
        plusCodeHeadText = findViewById(R.id.tv_plus_code_head);

        mapCheckBox = findViewById(R.id.cb_map);
        shortAddressCheckBox = findViewById(R.id.cb_short_add);
        addressCheckBox = findViewById(R.id.cb_add);
        latLongCheckBox = findViewById(R.id.cb_lat_long);
        plusCodeCheckBox = findViewById(R.id.cb_plus_code);
        dateTimeCheckBox = findViewById(R.id.cb_date_time);
        timeZoneCheckBox = findViewById(R.id.cb_timeZone);
        noteCheckBox = findViewById(R.id.cb_note);
        weatherCheckBox = findViewById(R.id.cb_weather);
        compassCheckBox = findViewById(R.id.cb_compass);
        magneticFieldCheckBox = findViewById(R.id.cb_field);
        windCheckBox = findViewById(R.id.cb_wind);
        humidityCheckBox = findViewById(R.id.cb_humidity);
        pressureCheckBox = findViewById(R.id.cb_pressure);
        altitudeCheckBox = findViewById(R.id.cb_alt);
        accuracyCheckBox = findViewById(R.id.cb_acc);

        accurateLayout = findViewById(R.id.rLay_accurate);
        conciseLayout = findViewById(R.id.rLay_concise);
        accurateIcon = findViewById(R.id.iv_accurate);
        conciseIcon = findViewById(R.id.iv_concise);

        addressText = findViewById(R.id.tv_address);
        tempText = findViewById(R.id.tv_temp);

        altitudeText = findViewById(R.id.tv_alt);
        accuracyText = findViewById(R.id.tv_accuracy);
        pressureText = findViewById(R.id.tv_pressure);
        humidityText = findViewById(R.id.tv_humidity);

        weatherText = findViewById(R.id.tv_weather);
        windText = findViewById(R.id.tv_wind);

        noteText = findViewById(R.id.tv_note);
        note2Text = findViewById(R.id.tv_note2);

        magnetText2 = findViewById(R.id.tv_magnet2);
        compassText2 = findViewById(R.id.tv_compass2);
        weatherText2 = findViewById(R.id.tv_weather2);
        windText2 = findViewById(R.id.tv_wind2);
        pressureText2 = findViewById(R.id.tv_pressure2);
        altitudeText2 = findViewById(R.id.tv_alt2);
        accuracyText2 = findViewById(R.id.tv_accuracy2);
        latLongText2 = findViewById(R.id.tv_lat_long2);
        plusCodeText2 = findViewById(R.id.tv_plus_code2);
        dateTimeText2 = findViewById(R.id.tv_date_time2);
        timeZoneText2 = findViewById(R.id.tv_time_zone2);

        MapView mapView = findViewById(R.id.mView);
        mapTypeText = findViewById(R.id.tv_map_type);

        latLongText = findViewById(R.id.tv_lat_long);
        plusCodeText = findViewById(R.id.tv_plus_code);
        dateTimeText = findViewById(R.id.tv_date_time);

        accurateCodeText = findViewById(R.id.tv_accurate1);
        conciseCodeText = findViewById(R.id.tv_concise1);

        tempScroll = findViewById(R.id.sv_temp);
        mapScroll = findViewById(R.id.sv_map);
        latLongScroll = findViewById(R.id.sv_lat_long);

        plusCodeLayout = findViewById(R.id.lay_plus_code);

        mapTypeIcon = findViewById(R.id.ivMapType);
        normalRadio = findViewById(R.id.cb_normal);
        satelliteRadio = findViewById(R.id.cb_satellite);
        terrainRadio = findViewById(R.id.cb_terrain);
        hybridRadio = findViewById(R.id.cb_hybrid);

        decimalHeadText = findViewById(R.id.tv_decimal1);
        decimalText = findViewById(R.id.tv_dec_degs1);
        decMicroText = findViewById(R.id.tv_dec_micro1);
        decMinsText = findViewById(R.id.tv_dec_mins1);
        degMinsText = findViewById(R.id.tv_deg_mins1);
        mgrsText = findViewById(R.id.tv_mgrs1);
        decDegsText = findViewById(R.id.tv_dec_mins_sec1);
        timeZoneText = findViewById(R.id.tv_time_zone);
        decimalIcon = findViewById(R.id.iv_decimal);
        decDegsIcon = findViewById(R.id.iv_dec_degs);
        decMicroIcon = findViewById(R.id.iv_dec_micro);
        decMinsIcon = findViewById(R.id.iv_dec_mins);
        degMinSecIcon = findViewById(R.id.iv_deg_min_sec);
        decMinSecIcon = findViewById(R.id.iv_dec_min_sec);
        mgrsIcon = findViewById(R.id.iv_mgrs);
        backIcon = findViewById(R.id.iv_arrow_back);
        decimalLayout = findViewById(R.id.rLay_decimal);
        decDegsLayout = findViewById(R.id.rLay_dec_degs);
        decMicroLayout = findViewById(R.id.rLay_dec_micro);
        decMinsLayout = findViewById(R.id.rLay_dec_mins);
        degMinSecLayout = findViewById(R.id.rLay_deg_mins_sec);
        decMinsSecLayout = findViewById(R.id.rLay_dec_mins_sec);
        mgrsLayout = findViewById(R.id.rLay_mgrs);

        dateTimeRecycler = findViewById(R.id.rcvDateTimeFormat);
        mapViewIcon = findViewById(R.id.iv_map_view);

        // The integer selects the action inside InfoSheetClickListener. Each view gets its own
        // value, from 0 to 29.
        tempText.setOnClickListener(new InfoSheetClickListener(this, 25));
        mapTypeText.setOnClickListener(new InfoSheetClickListener(this, 26));
        latLongText.setOnClickListener(new InfoSheetClickListener(this, 27));
        plusCodeText.setOnClickListener(new InfoSheetClickListener(this, 28));
        dateTimeText.setOnClickListener(new InfoSheetClickListener(this, 29));

        // Row containers and their radio buttons get separate selector values, 17 to 20 for rows
        // and 21 to 24 for radios, so a tap on either area goes through its own case.
        findViewById(R.id.rl_normal).setOnClickListener(new InfoSheetClickListener(this, 17));
        findViewById(R.id.rl_satellite).setOnClickListener(new InfoSheetClickListener(this, 18));
        findViewById(R.id.rl_terrain).setOnClickListener(new InfoSheetClickListener(this, 19));
        findViewById(R.id.rl_hybrid).setOnClickListener(new InfoSheetClickListener(this, 20));

        normalRadio.setOnClickListener(new InfoSheetClickListener(this, 21));
        satelliteRadio.setOnClickListener(new InfoSheetClickListener(this, 22));
        terrainRadio.setOnClickListener(new InfoSheetClickListener(this, 23));
        hybridRadio.setOnClickListener(new InfoSheetClickListener(this, 24));

        // Selector values 10 to 16 run in the same order as the icons in the lat_log_format switch
        // below, whose indices are 0 to 6.
        decimalLayout.setOnClickListener(new InfoSheetClickListener(this, 10));
        decDegsLayout.setOnClickListener(new InfoSheetClickListener(this, 11));
        decMicroLayout.setOnClickListener(new InfoSheetClickListener(this, 12));
        decMinsLayout.setOnClickListener(new InfoSheetClickListener(this, 13));
        degMinSecLayout.setOnClickListener(new InfoSheetClickListener(this, 14));
        decMinsSecLayout.setOnClickListener(new InfoSheetClickListener(this, 15));
        mgrsLayout.setOnClickListener(new InfoSheetClickListener(this, 16));


        // Shows the selection mark only on the row whose index matches the saved format; an index
        // outside 0 to 6 leaves every mark as the layout set it.
        switch (PrefsHelper.getInt(this, "lat_log_format")) {
            case 0:
                decimalIcon.setVisibility(View.VISIBLE);
                break;
            case 1:
                decDegsIcon.setVisibility(View.VISIBLE);
                break;
            case 2:
                decMicroIcon.setVisibility(View.VISIBLE);
                break;
            case 3:
                decMinsIcon.setVisibility(View.VISIBLE);
                break;
            case 4:
                degMinSecIcon.setVisibility(View.VISIBLE);
                break;
            case 5:
                decMinSecIcon.setVisibility(View.VISIBLE);
                break;
            case 6:
                mgrsIcon.setVisibility(View.VISIBLE);
                break;
        }



        // Thirty-three patterns with ids 1 to 33; the first equals the default used wherever
        // date_format is unset, so the fallback value is one of the listed patterns.
        List<DateTimeFormat> dateTimeFormats = new ArrayList<>();
        dateTimeFormats.add(new DateTimeFormat( 1, "MM/dd/yy HH:mm a"));
        dateTimeFormats.add(new DateTimeFormat( 2, "dd/MM/yy"));
        dateTimeFormats.add(new DateTimeFormat( 3, "MM/dd/yy"));
        dateTimeFormats.add(new DateTimeFormat( 4, "MM/dd/yy HH:mm"));
        dateTimeFormats.add(new DateTimeFormat( 5, "MM/dd/yyyy"));
        dateTimeFormats.add(new DateTimeFormat( 6, "MM/dd/yyyy HH:mm"));
        dateTimeFormats.add(new DateTimeFormat( 7, "MM/dd/yyyy HH:mm a"));
        dateTimeFormats.add(new DateTimeFormat( 8, "MM/dd/yyyy HH:mm:ss a"));
        dateTimeFormats.add(new DateTimeFormat( 9, "dd/MM/yy HH:mm"));
        dateTimeFormats.add(new DateTimeFormat( 10,"dd/MM/yy HH:mm a"));
        dateTimeFormats.add(new DateTimeFormat( 11, "dd/MM/yy HH:mm:ss a"));
        dateTimeFormats.add(new DateTimeFormat( 12, "dd.MM.yy"));
        dateTimeFormats.add(new DateTimeFormat(13, "dd.MM.yy HH:mm"));
        dateTimeFormats.add(new DateTimeFormat( 14, "dd.MM.yy HH:mm a"));
        dateTimeFormats.add(new DateTimeFormat( 15, "dd.MM.yy HH:mm:ss a"));
        dateTimeFormats.add(new DateTimeFormat( 16, "dd.MM.yyyy"));
        dateTimeFormats.add(new DateTimeFormat( 17,"dd.MM.yyyy HH:mm"));
        dateTimeFormats.add(new DateTimeFormat( 18, "dd.MM.yyyy HH:mm a"));
        dateTimeFormats.add(new DateTimeFormat( 19, "dd.MM.yyyy HH:mm:ss a"));
        dateTimeFormats.add(new DateTimeFormat( 20, "MM.dd.yy"));
        dateTimeFormats.add(new DateTimeFormat( 21, "MM.dd.yy HH:mm"));
        dateTimeFormats.add(new DateTimeFormat( 22, "MM.dd.yy HH:mm a"));
        dateTimeFormats.add(new DateTimeFormat( 23, "MM.dd.yy HH:mm:ss a"));
        dateTimeFormats.add(new DateTimeFormat( 24, "MM.dd.yyyy"));
        dateTimeFormats.add(new DateTimeFormat( 25, "MM.dd.yyyy HH:mm "));
        dateTimeFormats.add(new DateTimeFormat( 26, "MM.dd.yyyy HH:mm a"));
        dateTimeFormats.add(new DateTimeFormat( 27, "MM.dd.yyyy HH:mm:ss a"));
        dateTimeFormats.add(new DateTimeFormat( 28, "dd/MMM/yyyy"));
        dateTimeFormats.add(new DateTimeFormat( 29, "dd/MMM/yyyy HH:mm"));
        dateTimeFormats.add(new DateTimeFormat( 30, "dd MMM, yyyy"));
        dateTimeFormats.add(new DateTimeFormat( 31, "dd MMM, yyyy HH:mm"));
        dateTimeFormats.add(new DateTimeFormat( 32, "dd MMM, yyyy HH:mm a"));
        dateTimeFormats.add(new DateTimeFormat( 33, "dd MMM, yyyy HH:mm:ss a"));


        dateTimeRecycler.setLayoutManager(new LinearLayoutManager(TemAdvanceActivity.this, LinearLayoutManager.VERTICAL, false));
        // The adapter receives the saved pattern, or the same default, alongside the list, and a
        // ResultCallback built with this activity.
        DateFormatAdapter dateFormatAdapter = new DateFormatAdapter(dateTimeFormats, PrefsHelper.getString(this, "date_format",  "MM/dd/yy HH:mm a"), new ResultCallback(this, 14));
        dateTimeRecycler.setAdapter(dateFormatAdapter);


        accurateLayout.setOnClickListener(new InfoSheetClickListener(this, 8));
        conciseLayout.setOnClickListener(new InfoSheetClickListener(this, 9));

        // An unknown stored value matches no case, leaving every radio unchecked and both icons at
        // their layout images.
        String selectedMap = PrefsHelper.getString(this, "map", "normal");
        switch (selectedMap) {
            case "normal" -> {
                mapViewIcon.setImageResource(R.drawable.map_normal);
                mapTypeIcon.setImageResource(R.drawable.map_normal);
                normalRadio.setChecked(true);
            }
            case "satellite" -> {
                mapViewIcon.setImageResource(R.drawable.map_satellite);
                mapTypeIcon.setImageResource(R.drawable.map_satellite);
                satelliteRadio.setChecked(true);
            }
            case "terrain" -> {
                mapViewIcon.setImageResource(R.drawable.map_tarrain);
                mapTypeIcon.setImageResource(R.drawable.map_tarrain);
                terrainRadio.setChecked(true);
            }
            case "hybrid" -> {
                mapViewIcon.setImageResource(R.drawable.map_hybrid);
                mapTypeIcon.setImageResource(R.drawable.map_hybrid);
                hybridRadio.setChecked(true);
            }
        }

        // The key holds the picked code itself; only the concise one has its '+' after four
        // characters.
        String plusCodeValue = PrefsHelper.getString(this, "plus_code", "accurate");
        // The default "accurate" has no '+', so indexOf gives -1 and the accurate mark shows; a
        // stored full code has '+' at index 8 and also takes this branch.
        if (plusCodeValue.indexOf('+') != 4) {
            accurateIcon.setVisibility(View.VISIBLE);
            conciseIcon.setVisibility(View.GONE);
        } else {
            accurateIcon.setVisibility(View.GONE);
            conciseIcon.setVisibility(View.VISIBLE);
        }

        // SimpleDateFormat throws IllegalArgumentException on an invalid pattern, so date_format
        // must hold a valid pattern. Locale.ENGLISH keeps month names (MMM) and the a marker in
        // English whatever locale LocaleHelper applied.
        String dateTimePref = PrefsHelper.getString(this, "date_format", "MM/dd/yy HH:mm a");
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(dateTimePref, Locale.ENGLISH);
        String formattedTime = sdf.format(calendar.getTime());
        // The date line starts in the saved format here; updateLocationInfo writes it again along
        // with the header line, but only when a location exists.
        dateTimeText2.setText(formattedTime);


        // The default note text is built from the app_name string; both note views show the same
        // text.
        String hashTag = PrefsHelper.getString(this, "hashtag", "Note : Captured by " + getResources().getString(R.string.app_name));
        note2Text.setText(hashTag);
        noteHeadText.setText(hashTag);


        // Each block below restores one checkbox and its section's visibility from a boolean key;
        // defaults are true for map, address, lat/long, date/time and time zone and false for the
        // rest. These setChecked calls run before the AdvanceToggleListener instances are attached
        // further down, so restoring state does not fire them.
        if (PrefsHelper.getBoolean(this, "map_main",true)) {
            mapCheckBox.setChecked(true);
            mapCard.setVisibility(View.VISIBLE);
        }else{
            mapCheckBox.setChecked(false);
            mapCard.setVisibility(View.GONE);
        }

        // Short address has no preference key: its box is always checked and the header line
        // always visible when the screen opens.
        shortAddressCheckBox.setChecked(true);
        headText.setVisibility(View.VISIBLE);

        if (PrefsHelper.getBoolean(this, "address",true)) {
            addressCheckBox.setChecked(true);
            addressText.setVisibility(View.VISIBLE);
        }else{
            addressCheckBox.setChecked(false);
            addressText.setVisibility(View.GONE);
        }

        if (PrefsHelper.getBoolean(this, "lat_long_main",true)) {
            latLongCheckBox.setChecked(true);
            latLongHeadText.setVisibility(View.VISIBLE);
        }else{
            latLongCheckBox.setChecked(false);
            latLongHeadText.setVisibility(View.GONE);
        }

        if (PrefsHelper.getBoolean(this, "plus_code_main",false)) {
            plusCodeCheckBox.setChecked(true);
            plusCodeHeadText.setVisibility(View.VISIBLE);
        }else{
            plusCodeCheckBox.setChecked(false);
            plusCodeHeadText.setVisibility(View.GONE);
        }

        if (PrefsHelper.getBoolean(this, "date_time_main",true)) {
            dateTimeCheckBox.setChecked(true);
            dateTimeHeadText.setVisibility(View.VISIBLE);
        }else{
            dateTimeCheckBox.setChecked(false);
            dateTimeHeadText.setVisibility(View.GONE);
        }

        if (PrefsHelper.getBoolean(this, "time_zone_main",true)) {
            timeZoneCheckBox.setChecked(true);
            timeZoneHeadText.setVisibility(View.VISIBLE);
        }else{
            timeZoneCheckBox.setChecked(false);
            timeZoneHeadText.setVisibility(View.GONE);
        }

        if (PrefsHelper.getBoolean(this, "note_main",false)) {
            noteCheckBox.setChecked(true);
            noteHeadText.setVisibility(View.VISIBLE);
        }else{
            noteCheckBox.setChecked(false);
            noteHeadText.setVisibility(View.GONE);
        }

        if (PrefsHelper.getBoolean(this, "weather_main",false)) {
            weatherCheckBox.setChecked(true);
            tempLayout.setVisibility(View.VISIBLE);
        }else{
            weatherCheckBox.setChecked(false);
            tempLayout.setVisibility(View.GONE);
        }

        if (PrefsHelper.getBoolean(this, "compass",false)) {
            compassCheckBox.setChecked(true);
            compassInfoLayout.setVisibility(View.VISIBLE);
        }else{
            compassCheckBox.setChecked(false);
            compassInfoLayout.setVisibility(View.GONE);
        }

        if (PrefsHelper.getBoolean(this, "mag_field",false)) {
            magneticFieldCheckBox.setChecked(true);
            magnetInfoLayout.setVisibility(View.VISIBLE);
        }else{
            magneticFieldCheckBox.setChecked(false);
            magnetInfoLayout.setVisibility(View.GONE);
        }

        if (PrefsHelper.getBoolean(this, "wind_main",false)) {
            windCheckBox.setChecked(true);
            windLayout.setVisibility(View.VISIBLE);
        }else{
            windCheckBox.setChecked(false);
            windLayout.setVisibility(View.GONE);
        }

        if (PrefsHelper.getBoolean(this, "humidity",false)) {
            humidityCheckBox.setChecked(true);
            humidityLayout.setVisibility(View.VISIBLE);
        }else{
            humidityCheckBox.setChecked(false);
            humidityLayout.setVisibility(View.GONE);
        }

        if (PrefsHelper.getBoolean(this, "pressure_main",false)) {
            pressureCheckBox.setChecked(true);
            pressureLayout.setVisibility(View.VISIBLE);
        }else{
            pressureCheckBox.setChecked(false);
            pressureLayout.setVisibility(View.GONE);
        }

        if (PrefsHelper.getBoolean(this, "alt_main",false)) {
            altitudeCheckBox.setChecked(true);
            altitudeLayout.setVisibility(View.VISIBLE);
        }else{
            altitudeCheckBox.setChecked(false);
            altitudeLayout.setVisibility(View.GONE);
        }

        if (PrefsHelper.getBoolean(this, "acc_main",false)) {
            accuracyCheckBox.setChecked(true);
            accuracyLayout.setVisibility(View.VISIBLE);
        }else{
            accuracyCheckBox.setChecked(false);
            accuracyLayout.setVisibility(View.GONE);
        }

        // Selector values 0 to 7 are used here, except 2, which goes to the back arrow at the end
        // of onCreate.
        timeZoneText.setOnClickListener(new InfoSheetClickListener(this, 7));
        altitudeText.setOnClickListener(new InfoSheetClickListener(this, 6));
        accuracyText.setOnClickListener(new InfoSheetClickListener(this, 5));
        pressureText.setOnClickListener(new InfoSheetClickListener(this, 4));
        weatherText.setOnClickListener(new InfoSheetClickListener(this, 3));
        windText.setOnClickListener(new InfoSheetClickListener(this, 1));
        noteText.setOnClickListener(new InfoSheetClickListener(this, 0));



        // Attached only after all restored states are set; these toggles use their own numbering 0
        // to 15, separate from the InfoSheetClickListener values.
        mapCheckBox.setOnCheckedChangeListener(new AdvanceToggleListener(this, 8));
        shortAddressCheckBox.setOnCheckedChangeListener(new AdvanceToggleListener(this, 9));
        addressCheckBox.setOnCheckedChangeListener(new AdvanceToggleListener(this, 10));
        latLongCheckBox.setOnCheckedChangeListener(new AdvanceToggleListener(this, 11));
        plusCodeCheckBox.setOnCheckedChangeListener(new AdvanceToggleListener(this, 12));
        dateTimeCheckBox.setOnCheckedChangeListener(new AdvanceToggleListener(this, 13));
        timeZoneCheckBox.setOnCheckedChangeListener(new AdvanceToggleListener(this, 14));
        noteCheckBox.setOnCheckedChangeListener(new AdvanceToggleListener(this, 15));
        weatherCheckBox.setOnCheckedChangeListener(new AdvanceToggleListener(this, 0));
        compassCheckBox.setOnCheckedChangeListener(new AdvanceToggleListener(this, 1));
        magneticFieldCheckBox.setOnCheckedChangeListener(new AdvanceToggleListener(this, 2));
        windCheckBox.setOnCheckedChangeListener(new AdvanceToggleListener(this, 3));
        humidityCheckBox.setOnCheckedChangeListener(new AdvanceToggleListener(this, 4));
        pressureCheckBox.setOnCheckedChangeListener(new AdvanceToggleListener(this, 5));
        altitudeCheckBox.setOnCheckedChangeListener(new AdvanceToggleListener(this, 6));
        accuracyCheckBox.setOnCheckedChangeListener(new AdvanceToggleListener(this, 7));

        // Runs after every view is bound, since it writes to most of them, and reads the location
        // copied at the top of onCreate.
        updateLocationInfo();



        tempText.setBackground(getResources().getDrawable(R.drawable.blue));
        tempText.setTextColor(Color.WHITE);


        // The sensors are only looked up here; listening starts in onStart. The compass and field
        // rows are hidden when either sensor is missing, because the bearing needs both.
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        if (accelerometer != null && magnetometer != null) {
            // Sensors available — show compass data
            compassLayout.setVisibility(View.VISIBLE);
            magnetLayout.setVisibility(View.VISIBLE);
        } else {
            // Sensors missing — hide compass views
            compassLayout.setVisibility(View.GONE);
            magnetLayout.setVisibility(View.GONE);
        }
        // LayoutParams.height is in pixels, so this caps the content height at 270 px;
        // MATCH_PARENT (-1) and WRAP_CONTENT (-2) are below 270 and come through Math.min
        // unchanged.
        int currentHeightDp = contentLayout.getLayoutParams().height;
        int newHeightDp = Math.min(currentHeightDp, 270);
        contentLayout.getLayoutParams().height = newHeightDp;
        contentLayout.requestLayout();
        backIcon.setOnClickListener(new InfoSheetClickListener(this, 2));
    }


        /**
         * Starts the template design screen and finishes this activity, so going back from there
         * does not return to this instance.
         */
        public final void openTemplateDesign() {
        Intent myIntent = new Intent(TemAdvanceActivity.this, TemplateDesignActivity.class);
        startActivity(myIntent);
        finish();
        }

    /**
     * Required by BackAction; any back route that calls it leaves through openTemplateDesign.
     */
    @Override
    public void handleBack() {
        openTemplateDesign();
    }

        /**
         * Fills every location-dependent text in one pass: reverse-geocoded address, seven
         * coordinate formats, full and short plus codes, altitude, accuracy, date and time zone,
         * then starts the weather request. Saved preferences override the computed values for plus
         * code, accuracy and time zone.
         */
        public final void updateLocationInfo() {
            // A null location, taken from CoordinateFormatter.lastLocation in onCreate, skips
            // all geocoding, coordinate and weather work.
            if (location != null) {
                // Locale.ENGLISH asks the geocoder for English place names; getFromLocation blocks
                // until it answers and asks for at most one result.
                Geocoder geocoder = new Geocoder(this, Locale.ENGLISH);
                try {
                    List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        Address address = addresses.get(0);
                        String streetAddress = address.getAddressLine(0);
                        String city = address.getLocality();
                        String stateProvince = address.getAdminArea();
                        String country = address.getCountryName();
                        String headerText = city + ", " + stateProvince + ", " + country;
                        headText.setText(headerText);
                        addressText.setText(streetAddress);
                    }
                } catch (IOException e) {
                    // A geocoder failure is only printed; the header and address keep the text
                    // they had, and the rest of the method still runs.
                    e.printStackTrace();
                }
                accuracyValueText = String.valueOf(location.getAccuracy());
                accuracy=location.getAccuracy();

                String altitudeValueText = String.valueOf(location.getAltitude());
                altitude=location.getAltitude();

                // Format indices 0 to 6 each fill one row of the coordinate-format list, in the
                // same order as the lat_log_format icons in onCreate.
                decimalHeadText.setText(CoordinateFormatter.format(location.getLatitude(), location.getLongitude(), 0));
                decimalText.setText(CoordinateFormatter.format(location.getLatitude(), location.getLongitude(), 1));
                decMicroText.setText(CoordinateFormatter.format(location.getLatitude(), location.getLongitude(), 2));
                decMinsText.setText(CoordinateFormatter.format(location.getLatitude(), location.getLongitude(), 3));
                degMinsText.setText(CoordinateFormatter.format(location.getLatitude(), location.getLongitude(), 4));
                decDegsText.setText(CoordinateFormatter.format(location.getLatitude(), location.getLongitude(), 5));
                mgrsText.setText(CoordinateFormatter.format(location.getLatitude(), location.getLongitude(), 6));

                // The two-argument constructor encodes at the default length, giving a full code
                // with '+' at index 8; dropping the first four characters gives a short form with
                // '+' at index 4, the position onCreate tests to tell which one was saved.
                OpenLocationCode openLocationCode = new OpenLocationCode(location.getLatitude(), location.getLongitude());
                String accurateCode = openLocationCode.getCode();
                String conciseCode = accurateCode.substring(4);
                accurateCodeText.setText(accurateCode);
                conciseCodeText.setText(conciseCode);

                altitude = location.getAltitude();
                // altitudeFormat picks the unit passed to PrefsHelper.formatAltitude; the raw
                // value is in meters, as Location.getAltitude reports it.
                String altitudeAlert = PrefsHelper.getString(this, "altitudeFormat", "M");
                String altitudeValue = PrefsHelper.formatAltitude(altitudeAlert, location.getAltitude());
            altitudeText2.setText(altitudeValue);
            altitudeHeadText.setText(altitudeValue);

                accuracyValueText = String.valueOf(location.getAccuracy());
                // The saved string carries a two-character suffix that is cut off before display;
                // for accuracy 12.5 the default is "12.5 m/1", shown as "12.5 m". Any value stored
                // under accuracy must therefore end with such a suffix for the text to show
                // correctly.
                String accuracyValue = PrefsHelper.getString(this, "accuracy", accuracyValueText+" m/1");
                accuracyValue = accuracyValue.substring(0, accuracyValue.length() - 2);
                accuracyText2.setText(accuracyValue);
                accuracyHeadText.setText(accuracyValue);

                // Uses "lat_log_format", the key the format rows above store. The value is
                // passed unchanged as the format index.
                int degreeNum = PrefsHelper.getInt(this, "lat_log_format");
                latLongText2.setText(CoordinateFormatter.format(location.getLatitude(), location.getLongitude(),degreeNum));
                latLongHeadText.setText(CoordinateFormatter.format(location.getLatitude(), location.getLongitude(),degreeNum));
                // A saved plus_code takes priority; otherwise the full code just written to
                // accurateCodeText is used, so this line must stay after that setText.
                String plusCode = PrefsHelper.getString(this, "plus_code", accurateCodeText.getText().toString().trim());
                plusCodeText2.setText(plusCode);
                plusCodeHeadText.setText(plusCode);
                // Same pattern lookup as in onCreate, now also written to the header line.
                String dateTimePref = PrefsHelper.getString(this, "date_format", "MM/dd/yy HH:mm a");

                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat(dateTimePref, Locale.ENGLISH);
                String formattedTime = sdf.format(calendar.getTime());
                dateTimeText2.setText(formattedTime);
                dateTimeHeadText.setText(formattedTime);

                // getRawOffset leaves out daylight saving. Example: 19800000 ms gives hours 5 and
                // minutes 330 % 60 = 30, "GMT +05:30"; -12600000 gives hours -3 and minutes 30,
                // "GMT -03:30". Math.abs keeps the minutes positive so the sign appears once.
                TimeZone tz = TimeZone.getDefault();
                int offsetMillis = tz.getRawOffset();
                int hours = offsetMillis / 3600000;
                int minutes = Math.abs(offsetMillis / 60000) % 60;
                String gmt = String.format("GMT %+03d:%02d", hours, minutes);
                // As with accuracy, a saved value ends in a two-character suffix; the default
                // appends "/6", so stripping two characters returns the bare GMT text.
                String timeZoneValue = PrefsHelper.getString(this, "time_zone", gmt+"/6");
                timeZoneValue = timeZoneValue.substring(0, timeZoneValue.length() - 2);
                timeZoneText2.setText(timeZoneValue);
                timeZoneHeadText.setText(timeZoneValue);

                try {
                    // Weather is requested only when SplashActivity.decodedConfig holds a
                    // non-empty string, which Retrofit uses as the base URL. The call is enqueued,
                    // so results arrive later on WeatherAndSettingsCallback, and the pre-draw
                    // listener is registered only in this branch.
                    if (SplashActivity.decodedConfig != null  && !SplashActivity.decodedConfig.equals("")) {
                        Retrofit.Builder builder = new Retrofit.Builder();
                        builder.baseUrl(SplashActivity.decodedConfig);
                        builder.addConverterFactory(GsonConverterFactory.create());
                        ((WeatherApi) builder.build().create(WeatherApi.class))
                                .getWeather(location.getLatitude(), location.getLongitude(), "YOUR_WEATHER_API_KEY", "current", "metric")
                                .enqueue(new WeatherAndSettingsCallback(this, 2));
                    contentLayout.getViewTreeObserver().addOnPreDrawListener(new LayoutPreDrawListener(this, 0));
                    }
                } catch (Exception e) {
                    // Any failure while building the client or the request, such as a base URL
                    // Retrofit rejects, is printed and leaves the preview without weather.
                    e.printStackTrace();
                }
            }
        }


    @Override
    public final void onResume() {
        super.onResume();

        // addCallback(this, ...) ties the back callback to this activity's lifecycle, so the
        // dispatcher drops it when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this, 5));
        contentLayout.getViewTreeObserver().addOnPreDrawListener(new LayoutPreDrawListener(this, 1));
    }

    /**
     * Lets the touch go through normal dispatch first, then hides the soft keyboard when a finger
     * lifts outside the EditText that had focus.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        View currentFocus = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(event);

        // The type check uses the focus from before dispatch, while the bounds test uses the focus
        // after it.
        if (currentFocus instanceof EditText) {
            View w = getCurrentFocus();
            int[] scrcoords = new int[2];
            w.getLocationOnScreen(scrcoords);
           // Converts screen coordinates into the parent coordinates that getLeft and getTop use.
           // Example: a view at screen x 100 with left 20 and a touch at raw x 150 gives 70,
           // inside when getRight exceeds 70.
           float x = event.getRawX() + w.getLeft() - scrcoords[0];
            float y = event.getRawY() + w.getTop() - scrcoords[1];

            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w.getBottom()) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
                }
            }
        }
        return ret;
    }

    /**
     * Accuracy changes are ignored; readings are used as they arrive.
     */
    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Two paths share the state fields: magnetometer events store the latest field and reopen the
     * motion gate, and accelerometer events that pass the gate combine both readings into a
     * tilt-aware bearing. The first magnetometer event also writes a quick flat-phone estimate so
     * the texts are filled before the full path has run.
     */
    @Override
    public final void onSensorChanged(SensorEvent event) {

        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            accelerometerValues = event.values;

            // Calculate acceleration magnitude
            float ax = accelerometerValues[0];
            float ay = accelerometerValues[1];
            float az = accelerometerValues[2];

            // Length of the acceleration vector, about 9.8 when the phone is still; for example
            // (0, 0, 9.8) gives 9.8.
            float accelMagnitude = (float) Math.sqrt(ax * ax + ay * ay + az * az);

            // Detect significant motion by change in magnitude
            if (Math.abs(accelMagnitude - lastAccelMagnitude) > accelThreshold) {
                lastAccelMagnitude = accelMagnitude;

                // accelerometerValues was just assigned, so this check in effect waits for the
                // first magnetometer reading; when that is still missing, lastAccelMagnitude has
                // already moved, so a later event must change by the threshold again.
                if (accelerometerValues != null && magnetometerValues != null) {
                    float[] R = new float[9];
                    float[] I = new float[9];

                    // getRotationMatrix returns false when the readings cannot give an
                    // orientation, for example in free fall; the texts then keep their last
                    // values.
                    if (SensorManager.getRotationMatrix(R, I, accelerometerValues, magnetometerValues)) {
                        float[] orientation = new float[3];
                        SensorManager.getOrientation(R, orientation);

                        // orientation[0] is the azimuth in radians from -π to π; adding 360 and
                        // taking the remainder maps -90° to 270°.
                        float bearingFloat = (float) Math.toDegrees(orientation[0]);
                        bearingFloat = (bearingFloat + 360) % 360;

                        // Calculate magnetic field strength
                        float fieldStrength = (float) Math.sqrt(
                                magnetometerValues[0] * magnetometerValues[0] +
                                        magnetometerValues[1] * magnetometerValues[1] +
                                        magnetometerValues[2] * magnetometerValues[2]
                        );

                        // Only update if threshold exceeded
                        if (Math.abs(bearingFloat - lastBearing) > bearingThreshold || Math.abs(fieldStrength - lastFieldStrength) > fieldThreshold) {
                            lastBearing = bearingFloat;
                            lastFieldStrength = fieldStrength;

                            String cardinal;
                            // Eight 45° sectors centred on each direction, with N wrapping across
                            // 0; a bearing of 30.0 becomes "30.0° NE". The N/A branch is reached
                            // only by NaN, which fails every comparison.
                            if (bearingFloat >= 337.5 || bearingFloat < 22.5) {
                                cardinal = "N";
                            } else if (bearingFloat >= 22.5 && bearingFloat < 67.5) {
                                cardinal = "NE";
                            } else if (bearingFloat >= 67.5 && bearingFloat < 112.5) {
                                cardinal = "E";
                            } else if (bearingFloat >= 112.5 && bearingFloat < 157.5) {
                                cardinal = "SE";
                            } else if (bearingFloat >= 157.5 && bearingFloat < 202.5) {
                                cardinal = "S";
                            } else if (bearingFloat >= 202.5 && bearingFloat < 247.5) {
                                cardinal = "SW";
                            } else if (bearingFloat >= 247.5 && bearingFloat < 292.5) {
                                cardinal = "W";
                            } else if (bearingFloat >= 292.5 && bearingFloat < 337.5) {
                                cardinal = "NW";
                            } else {
                                cardinal = "N/A";
                            }
                            String bearingText = String.format("%.1f\u00b0 %s", bearingFloat, cardinal);
                            compassText.setText(bearingText);
                            compassText2.setText(bearingText);

                            // Field magnitude from the three magnetometer axes, in microtesla, the
                            // unit Android reports for this sensor.
                            String magneticStrength = String.format("%.1f \u00b5T", fieldStrength);
                            magnetText.setText(magneticStrength);
                            magnetText2.setText(magneticStrength);
                        }
                    }
                }
            }
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            // The latest magnetometer reading is stored here. Turning the phone changes the field
            // but not the acceleration magnitude, so the gate is opened for the next
            // accelerometer event to recompute the compass.
            magnetometerValues = event.values;
            lastAccelMagnitude = 0;
        }


        // Runs once, on the first magnetometer event, right after the branch above has stored its
        // values.
        if (!headingInitialized && event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            float[] g = event.values;
            // Same magnitude formula as the accelerometer path, written at once so the field row
            // is filled before any rotation matrix exists.
            float euclideanGauss = (float) Math.sqrt(g[0] * g[0] + g[1] * g[1] + g[2] * g[2]);
            magnetText2.setText(String.format("%.1f \u00b5T", euclideanGauss));
            magnetText.setText(String.format("%.1f \u00b5T", euclideanGauss));

            // From the field alone, as for a phone lying flat.
            float heading = (float) Math.atan2(-event.values[0], event.values[1]);
            // atan2 gives -180° to 180°; adding 360 then % 360 maps it to 0 to 360. Example:
            // values (-20, 0) give atan2(20, 0) = 90°, shown as "90.0° E".
            heading = (float) (Math.toDegrees(heading) + 360) % 360;

            String cardinal;
            if (heading >= 337.5 || heading < 22.5) {
                cardinal = "N";
            } else if (heading >= 22.5 && heading < 67.5) {
                cardinal = "NE";
            } else if (heading >= 67.5 && heading < 112.5) {
                cardinal = "E";
            } else if (heading >= 112.5 && heading < 157.5) {
                cardinal = "SE";
            } else if (heading >= 157.5 && heading < 202.5) {
                cardinal = "S";
            } else if (heading >= 202.5 && heading < 247.5) {
                cardinal = "SW";
            } else if (heading >= 247.5 && heading < 292.5) {
                cardinal = "W";
            } else if (heading >= 292.5 && heading < 337.5) {
                cardinal = "NW";
            } else {
                cardinal = "N/A";
            }
            String bearingText = String.format("%.1f\u00b0 %s", heading, cardinal);
            compassText2.setText(bearingText);
            compassText.setText(bearingText);

            headingInitialized = true;
        }
    }

    /**
     * Listening spans onStart to onStop at SENSOR_DELAY_UI; both sensors report to the same
     * onSensorChanged.
     */
    @Override
    public final void onStart() {
        super.onStart();
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);
    }



    @Override
    public final void onStop() {
        super.onStop();
        // Removes this listener from every sensor it was registered for; the threshold and
        // last-value fields keep their values across a later onStart.
        sensorManager.unregisterListener(this);
    }
}
