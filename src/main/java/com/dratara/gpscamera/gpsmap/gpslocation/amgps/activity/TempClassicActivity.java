/*
 * Builds a settings screen for a location-info template and fills it with live data. onCreate
 * binds every view, restores each option from PrefsHelper keys that end in "2", and keeps each
 * checkbox and the view it controls in step. It gives each clickable view an
 * InfoPanelClickListener or WidgetToggleListener with an integer code, then calls
 * updateLocationInfo. That method reverse-geocodes the last known location and fills the
 * coordinate, plus code, altitude, accuracy, date and time zone texts, then asks for weather
 * through Retrofit. While the screen is started, accelerometer and magnetometer events drive the
 * compass heading and field strength texts. Going back opens TemplateDesignActivity and finishes
 * this screen.
 */
package com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity;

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
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.openlocationcode.OpenLocationCode;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.R;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.modal.DateTimeFormat;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.modal.Note;

import app.actions.ResultCallback;

import interfaces.WeatherApi;
import interfaces.BackAction;

import app.callbacks.WidgetToggleListener;
import app.callbacks.BackPressCallback;
import app.callbacks.InfoPanelClickListener;
import app.callbacks.ViewHeightPreDrawListener;
import app.callbacks.WeatherAndSettingsCallback;

import app.adapters.DateFormatAdapter;
import app.adapters.NoteAdapter;

import helpers.LocaleHelper;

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

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TempClassicActivity extends AppCompatActivity implements SensorEventListener, BackAction {
    /**
     * Smallest change in heading, in degrees, that redraws the compass text. For example, 10.0 to
     * 11.5 is kept, but 10.0 to 12.5 is redrawn, unless the field strength also moved.
     */
    public final float azimuthThreshold = 2.0f;
    /**
     * Smallest change in field strength, in microtesla, that redraws the texts. Because
     * lastFieldStrength starts at -1 and a magnitude is never negative, the first computed reading
     * always differs by at least 1 and is always shown.
     */
    public final float fieldThreshold = 0.5f;
    public List<Note> formatItems = new ArrayList<>();
    public float lastAzimuth = -1;  // To keep track of the last displayed value
    public float lastFieldStrength = -1;  // To keep track of the last displayed field strength
    /**
     * Acceleration magnitude at the last gate pass. It starts at 0 and each magnetometer event
     * resets it to 0, so the next accelerometer event passes the gate.
     */
    public float lastAccelMagnitude = 0;
    public final float accelThreshold = 0.5f;
    /**
     * Both are set from currentLocation in updateLocationInfo and stay 0 until a location is
     * present.
     */
    public double accuracyMeters, altitudeMeters;
    /**
     * Bound in onCreate. Many values are written twice, to a view whose name ends in "Value2" and
     * to the matching "Head" view, so both always show the same text.
     */
    public TextView addressSummary, accurateCode, conciseCode, addressText, tempText, altText, noteText, accuracyText, magnetFieldText, compassText, pressureText, magnetValue2, compassValue2, timeZoneText;
    public TextView windText, weatherText, humidityText, plusCodeHead, latLongText, decMinsSecText, mgrsText, degMinsText, minsText, decimalText, degsText, microText, plusCodeText, dateTimeText, mapTypeText, plusCodeValue2, latLongValue2, dateTimeValue2, timeZoneValue2;
    public TextView pressureValue2, weatherValue2, windValue2, windHead, latLongHead, dateTimeHead, timeZoneHead, tempHead, humidityHead, altValue2, accuracyValue2, accuracyHead, altHead;
    public TextView pressureHead;
    public ImageView backArrow, mapImage, decimalIcon, decDegsIcon, decMinsIcon, decMicroIcon, degMinSecIcon, decMinSecIcon, mgrsIcon;
    public RelativeLayout contentLayout, compassContainer, magnetContainer, decimalRow, mgrsRow;
    public RelativeLayout decDegsRow, decMicroRow, conciseRow, accurateRow;
    public RelativeLayout decMinsRow, degMinsSecRow, decMinsSecRow;
    public LinearLayout tempLayout, compassLayout, windLayout, humidityLayout, pressureLayout, altLayout, accuracyLayout, magnetLayout;
    public CheckBox accuracyCheck, altitudeCheck, pressureCheck, humidityCheck, compassCheck, timeZoneCheck, windCheck, weatherCheck, dateTimeCheck, latLongCheck, mapCheck, magnetFieldCheck, noteCheck, addressCheck, shortAddressCheck, plusCodeCheck;
    public ImageView mapTypeIcon, accurateIcon, conciseIcon;
    public String accuracyString;
    /**
     * Taken from CoordinateFormatter.lastLocation in onCreate. When it is null, updateLocationInfo
     * does nothing and the location texts stay as the layout defines them.
     */
    public Location currentLocation;
    public LinearLayout plusCodeLayout;
    public ScrollView tempScroll, mapScroll, latLongScroll;
    public CheckBox normalCheck, satelliteCheck, terrainCheck, hybridCheck;
    public RecyclerView dateFormatList;
    public SensorManager sensorManager;
    public Sensor accelerometer;
    public Sensor magnetometer;
    /**
     * These hold the values array of the latest event of each kind and stay null until that sensor
     * reports. The heading is computed only once both are set.
     */
    public float[] magneticValues = null;
    public float[] accelValues = null;
    /**
     * Set only by the first magnetometer event, which fills the compass and field texts without
     * waiting for an accelerometer reading.
     */
    public boolean initialReadingDone = false;
    public String pressureValueText, temperatureValueText, windValueText;
    public double pressure, windSpeed;
    public NoteAdapter pendingHelper;

    /**
     * Static, so other classes can reach these views without a reference to the activity. Each
     * onCreate overwrites noteText2 and noteHead with the views of the newest instance.
     */
    public static TextView noteText2;
    public static EditText noteEditor;
    public static TextView noteHead;

    /**
     * Opens the template design screen and finishes this one, so going back again does not return
     * here. Both handleBack and the back-press callback lead here.
     */
    public final void onBackAction() {
        Intent intent = new Intent(this, TemplateDesignActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * The entry point of the BackAction interface, passed straight on to onBackAction.
     */
    @Override
    public void handleBack() {
        onBackAction();
    }

    /**
     * Fills every location-derived text from currentLocation, reading the stored choice for each
     * value, then starts the weather request. It must run after onCreate has bound the views,
     * because it writes to them without null checks.
     */
    public final void updateLocationInfo() {
        if (currentLocation != null) {
            // Locale.ENGLISH makes the address parts come back in English, whatever language
            // LocaleHelper applied to the interface. At most one result is asked for.
            Geocoder geocoder = new Geocoder(this, Locale.ENGLISH);
            try {
                List<Address> addresses = geocoder.getFromLocation(
                        currentLocation.getLatitude(),
                        currentLocation.getLongitude(),
                        1
                );

                // With no result, the two address views keep their earlier text and the method
                // goes on with the rest.
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    String addressLine = address.getAddressLine(0);
                    String city = address.getLocality();
                    String state = address.getAdminArea();
                    String country = address.getCountryName();

                    // String concatenation turns a missing locality, area or country into the text
                    // "null" inside this summary.
                    addressSummary.setText(city + ", " + state + ", " + country);
                    addressText.setText(addressLine.trim());
                }
            } catch (IOException e) {
                // A geocoder IOException is only logged. The coordinate, plus code and other
                // values below are still filled.
                e.printStackTrace();
            }

            accuracyString = String.valueOf(currentLocation.getAccuracy());
            accuracyMeters = currentLocation.getAccuracy();
            altitudeMeters = currentLocation.getAltitude();
            // Each row shows the same point in one of the styles 0 to 6 of
            // CoordinateFormatter.format. These indexes are the values stored under
            // "lat_log_format2" and checked in onCreate.
            decimalText.setText(CoordinateFormatter.format(currentLocation.getLatitude(), currentLocation.getLongitude(), 0));
            degsText.setText(CoordinateFormatter.format(currentLocation.getLatitude(), currentLocation.getLongitude(), 1));
            microText.setText(CoordinateFormatter.format(currentLocation.getLatitude(), currentLocation.getLongitude(), 2));
            minsText.setText(CoordinateFormatter.format(currentLocation.getLatitude(), currentLocation.getLongitude(), 3));
            degMinsText.setText(CoordinateFormatter.format(currentLocation.getLatitude(), currentLocation.getLongitude(), 4));
            decMinsSecText.setText(CoordinateFormatter.format(currentLocation.getLatitude(), currentLocation.getLongitude(), 5));
            mgrsText.setText(CoordinateFormatter.format(currentLocation.getLatitude(), currentLocation.getLongitude(), 6));

            OpenLocationCode plusCode;
            // A full code built this way has its '+' at index 8, for example "XXXXYYYY+ZZ".
            // substring(4) drops the first four characters and gives "YYYY+ZZ", with the '+' at
            // index 4, which is the test onCreate uses to tell the two kinds apart.
            plusCode = new OpenLocationCode(currentLocation.getLatitude(), currentLocation.getLongitude());
            String plus_code = plusCode.getCode();
            String concisePlusCode = plus_code.substring(4);
            accurateCode.setText(plus_code.trim());
            conciseCode.setText(concisePlusCode.trim());

            altitudeMeters = currentLocation.getAltitude();
            String.format("%.2f", altitudeMeters);
            // Inside this method, altText is this local String holding the unit key (default "M"),
            // which hides the TextView field of the same name. PrefsHelper.formatAltitude turns
            // the unit and the raw altitude into the displayed text.
            String altText = PrefsHelper.getString(this, "altitudeFormat2", "M");
            String altValue = PrefsHelper.formatAltitude(altText, currentLocation.getAltitude());
            altValue2.setText(altValue);
            altHead.setText(altValue);


            accuracyString = String.valueOf(currentLocation.getAccuracy());
            // When no value is stored, the accuracy is shown in metres, for example 12.5 →
            // "12.5 m". Stored values end in the unit tag "/1" or "/2", which is cut off.
            String accuracy2 = PrefsHelper.getString(this, "accuracy2", accuracyString + " m/1");
            accuracy2 = accuracy2.substring(0, accuracy2.length() - 2);
            accuracyValue2.setText(accuracy2);
            accuracyHead.setText(accuracy2);

            // The stored style index picks which coordinate style the header shows. It is the same
            // value onCreate uses to place the selection icon.
            int latLongFormat2 = PrefsHelper.getInt(this, "lat_log_format2");
            String latLongStr2 = CoordinateFormatter.format(currentLocation.getLatitude(), currentLocation.getLongitude(), latLongFormat2);
            latLongValue2.setText(latLongStr2);
            latLongHead.setText(latLongStr2);

            // The stored value is the chosen code itself and is shown as is. Without one, the full
            // code written to accurateCode just above is shown, so accurateCode must be filled
            // first.
            String plusCodeStr2 = PrefsHelper.getString(this, "plus_code2", accurateCode.getText().toString().trim());
            plusCodeValue2.setText(plusCodeStr2);
            plusCodeHead.setText(plusCodeStr2);

            // The text shows the current device time, not the time of the location fix. With
            // Locale.ENGLISH, patterns with MMM or a give English month names and AM/PM markers.
            String dateFormat2 = PrefsHelper.getString(this, "date_format2", "MM/dd/yy HH:mm a");
            Calendar calendar2 = Calendar.getInstance();
            SimpleDateFormat dateFormatter2 = new SimpleDateFormat(dateFormat2, Locale.ENGLISH);
            String dateTimeStr2 = dateFormatter2.format(calendar2.getTime());
            dateTimeValue2.setText(dateTimeStr2);
            dateTimeHead.setText(dateTimeStr2);

            // getRawOffset leaves out daylight saving time. For example, +5:30 is 19,800,000 ms,
            // which gives hours 5 and minutes 30, so "GMT +05:30". For -3:30, integer division
            // gives hours -3 and abs(-210) % 60 gives 30, so "GMT -03:30".
            int offsetInMillis2 = TimeZone.getDefault().getRawOffset();
            int hours2 = offsetInMillis2 / (1000 * 60 * 60);
            int minutes2 = Math.abs(offsetInMillis2 / (1000 * 60)) % 60;
            String defaultTimeZone2 = String.format("GMT %+03d:%02d", hours2, minutes2);
            // "/6" is added to the default, so cutting the last two characters gives back exactly
            // the computed default.
            String savedTimeZone2 = PrefsHelper.getString(this, "time_zone2", defaultTimeZone2 + "/6");
            // The stored value ends with a two-character suffix that is not displayed
            String displayTimeZone2 = savedTimeZone2.substring(0, savedTimeZone2.length() - 2);
            timeZoneValue2.setText(displayTimeZone2);
            timeZoneHead.setText(displayTimeZone2);


            try {
                // SplashActivity.decodedConfig is used as the Retrofit base URL. When it is null
                // or empty, no weather request is made.
                String unescapedJsonString = SplashActivity.decodedConfig;
                if (unescapedJsonString == null || unescapedJsonString.equals("")) {
                } else {
                    // Retrofit.Builder.baseUrl throws IllegalArgumentException for a value it
                    // cannot parse or one whose path does not end in "/". The catch below then
                    // logs it, and only the weather step is lost.
                    Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                    retrofitBuilder.baseUrl(SplashActivity.decodedConfig);
                    retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
                    WeatherApi weatherApi = (WeatherApi) retrofitBuilder.build().create(WeatherApi.class);
                    // enqueue runs the request in the background and returns at once.
                    // WeatherAndSettingsCallback, code 3, receives the result, which Retrofit
                    // delivers on the Android main thread.
                    weatherApi.getWeather(
                            currentLocation.getLatitude(), currentLocation.getLongitude(),
                            "YOUR_WEATHER_API_KEY", "current", "metric"
                    ).enqueue(new WeatherAndSettingsCallback(this, 3));
                    // A new pre-draw listener with code 0 is added each time a request is sent.
                    contentLayout.getViewTreeObserver().addOnPreDrawListener(new ViewHeightPreDrawListener(this, 0));
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The locale is applied before setContentView, so the inflated layout picks up strings in
        // the chosen language.
        LocaleHelper.applyLocale(this, LocaleHelper.getLanguageCode(this));
        setContentView(R.layout.activity_temp_classic);

        // The native banner is requested only while the shared AdManager.nativeBannerAlter counter
        // is below 2.
        if (AdManager.nativeBannerAlter < 2) {
            AdManager.getInstance(this).showNativeAdFlow(
                    findViewById(R.id.rl_native_bannner_ad),
                    findViewById(R.id.tv_native_banner_ad),
                    AdManager.admobNativeBannerId,
                    AdManager.facebookNativeBannerId
            );
        }

        // The location comes from a static field shared with CoordinateFormatter, so this screen
        // shows whatever fix was stored last, or nothing if it is null.
        currentLocation = CoordinateFormatter.lastLocation;
        contentLayout = findViewById(R.id.rLay_content);
        compassContainer = findViewById(R.id.rLay_compass);
        magnetContainer = findViewById(R.id.rLay_magnet);
        tempLayout = findViewById(R.id.lay_temp);
        compassLayout = findViewById(R.id.lay_compass);
        magnetLayout = findViewById(R.id.lay_magnet);
        windLayout = findViewById(R.id.lay_wind);
        humidityLayout = findViewById(R.id.lay_humidity);
        humidityLayout = findViewById(R.id.lay_humidity);
        pressureLayout = findViewById(R.id.lay_pressure);
        altLayout = findViewById(R.id.lay_alt);
        accuracyLayout = findViewById(R.id.lay_accuracy);
        mapTypeIcon = findViewById(R.id.ivMapType);
        mapImage = findViewById(R.id.iv_map_view);
        addressSummary = findViewById(R.id.tv_head);
        latLongHead = findViewById(R.id.tv_lat_long_head);
        dateTimeHead = findViewById(R.id.tv_date_time_head);
        timeZoneHead = findViewById(R.id.tv_time_zone_head);
        noteHead = findViewById(R.id.tv_note_head);
        tempHead = findViewById(R.id.tv_temp_head);
        magnetFieldText = findViewById(R.id.tv_magnet);
        compassText = findViewById(R.id.tv_compass);
        pressureHead = findViewById(R.id.tv_pressure_head);
        windHead = findViewById(R.id.tv_wind_head);
        humidityHead = findViewById(R.id.tv_humidity_head);
        accuracyHead = findViewById(R.id.tv_accuracy_head);
        altHead = findViewById(R.id.tv_alt_head);
        plusCodeHead = findViewById(R.id.tv_plus_code_head);
        mapCheck = findViewById(R.id.cb_map);
        shortAddressCheck = findViewById(R.id.cb_short_add);
        addressCheck = findViewById(R.id.cb_add);
        latLongCheck = findViewById(R.id.cb_lat_long);
        plusCodeCheck = findViewById(R.id.cb_plus_code);
        dateTimeCheck = findViewById(R.id.cb_date_time);
        timeZoneCheck = findViewById(R.id.cb_timeZone);
        noteCheck = findViewById(R.id.cb_note);
        weatherCheck = findViewById(R.id.cb_weather);
        compassCheck = findViewById(R.id.cb_compass);
        magnetFieldCheck = findViewById(R.id.cb_field);
        windCheck = findViewById(R.id.cb_wind);
        humidityCheck = findViewById(R.id.cb_humidity);
        pressureCheck = findViewById(R.id.cb_pressure);
        altitudeCheck = findViewById(R.id.cb_alt);
        accuracyCheck = findViewById(R.id.cb_acc);
        accurateRow = findViewById(R.id.rLay_accurate);
        conciseRow = findViewById(R.id.rLay_concise);
        accurateIcon = findViewById(R.id.iv_accurate);
        conciseIcon = findViewById(R.id.iv_concise);
        addressText = findViewById(R.id.tv_address);
        tempText = findViewById(R.id.tv_temp);
        altText = findViewById(R.id.tv_alt);
        accuracyText = findViewById(R.id.tv_accuracy);
        pressureText = findViewById(R.id.tv_pressure);
        humidityText = findViewById(R.id.tv_humidity);
        weatherText = findViewById(R.id.tv_weather);
        windText = findViewById(R.id.tv_wind);
        noteText = findViewById(R.id.tv_note);
        noteText2 = findViewById(R.id.tv_note2);
        magnetValue2 = findViewById(R.id.tv_magnet2);
        compassValue2 = findViewById(R.id.tv_compass2);
        weatherValue2 = findViewById(R.id.tv_weather2);
        windValue2 = findViewById(R.id.tv_wind2);
        pressureValue2 = findViewById(R.id.tv_pressure2);
        altValue2 = findViewById(R.id.tv_alt2);
        accuracyValue2 = findViewById(R.id.tv_accuracy2);
        latLongValue2 = findViewById(R.id.tv_lat_long2);
        plusCodeValue2 = findViewById(R.id.tv_plus_code2);
        dateTimeValue2 = findViewById(R.id.tv_date_time2);
        timeZoneValue2 = findViewById(R.id.tv_time_zone2);
        mapTypeText = findViewById(R.id.tv_map_type);
        latLongText = findViewById(R.id.tv_lat_long);
        plusCodeText = findViewById(R.id.tv_plus_code);
        dateTimeText = findViewById(R.id.tv_date_time);
        accurateCode = findViewById(R.id.tv_accurate1);
        conciseCode = findViewById(R.id.tv_concise1);
        tempScroll = findViewById(R.id.sv_temp);
        mapScroll = findViewById(R.id.sv_map);
        latLongScroll = findViewById(R.id.sv_lat_long);
        plusCodeLayout = findViewById(R.id.lay_plus_code);
        normalCheck = findViewById(R.id.cb_normal);
        satelliteCheck = findViewById(R.id.cb_satellite);
        terrainCheck = findViewById(R.id.cb_terrain);
        hybridCheck = findViewById(R.id.cb_hybrid);
        decimalText = findViewById(R.id.tv_decimal1);
        degsText = findViewById(R.id.tv_dec_degs1);
        microText = findViewById(R.id.tv_dec_micro1);
        minsText = findViewById(R.id.tv_dec_mins1);
        degMinsText = findViewById(R.id.tv_deg_mins1);
        mgrsText = findViewById(R.id.tv_mgrs1);
        decMinsSecText = findViewById(R.id.tv_dec_mins_sec1);
        timeZoneText = findViewById(R.id.tv_time_zone);
        dateFormatList = findViewById(R.id.rcvDateTimeFormat);
        decimalIcon = findViewById(R.id.iv_decimal);
        decDegsIcon = findViewById(R.id.iv_dec_degs);
        decMicroIcon = findViewById(R.id.iv_dec_micro);
        decMinsIcon = findViewById(R.id.iv_dec_mins);
        degMinSecIcon = findViewById(R.id.iv_deg_min_sec);
        decMinSecIcon = findViewById(R.id.iv_dec_min_sec);
        mgrsIcon = findViewById(R.id.iv_mgrs);
        backArrow = findViewById(R.id.iv_arrow_back);
        decimalRow = findViewById(R.id.rLay_decimal);
        decDegsRow = findViewById(R.id.rLay_dec_degs);
        decMicroRow = findViewById(R.id.rLay_dec_micro);
        decMinsRow = findViewById(R.id.rLay_dec_mins);
        degMinsSecRow = findViewById(R.id.rLay_deg_mins_sec);
        decMinsSecRow = findViewById(R.id.rLay_dec_mins_sec);
        mgrsRow = findViewById(R.id.rLay_mgrs);
        // The temperature tab starts highlighted, with a blue background and white text.
        tempText.setBackground(getResources().getDrawable(R.drawable.blue));
        tempText.setTextColor(Color.WHITE);
        // Each InfoPanelClickListener gets this activity and a code. Across onCreate, the codes 0
        // through 29 are each given to exactly one view, so a new clickable view needs a free
        // code.
        tempText.setOnClickListener(new InfoPanelClickListener(this, 25));
        mapTypeText.setOnClickListener(new InfoPanelClickListener(this, 26));
        latLongText.setOnClickListener(new InfoPanelClickListener(this, 27));
        plusCodeText.setOnClickListener(new InfoPanelClickListener(this, 28));
        dateTimeText.setOnClickListener(new InfoPanelClickListener(this, 29));
        findViewById(R.id.rl_normal).setOnClickListener(new InfoPanelClickListener(this, 17));
        findViewById(R.id.rl_satellite).setOnClickListener(new InfoPanelClickListener(this, 18));
        findViewById(R.id.rl_terrain).setOnClickListener(new InfoPanelClickListener(this, 19));
        findViewById(R.id.rl_hybrid).setOnClickListener(new InfoPanelClickListener(this, 20));
        normalCheck.setOnClickListener(new InfoPanelClickListener(this, 21));
        satelliteCheck.setOnClickListener(new InfoPanelClickListener(this, 22));
        terrainCheck.setOnClickListener(new InfoPanelClickListener(this, 23));
        hybridCheck.setOnClickListener(new InfoPanelClickListener(this, 24));
        decimalRow.setOnClickListener(new InfoPanelClickListener(this, 10));
        decDegsRow.setOnClickListener(new InfoPanelClickListener(this, 11));
        decMicroRow.setOnClickListener(new InfoPanelClickListener(this, 12));
        decMinsRow.setOnClickListener(new InfoPanelClickListener(this, 13));
        degMinsSecRow.setOnClickListener(new InfoPanelClickListener(this, 14));
        decMinsSecRow.setOnClickListener(new InfoPanelClickListener(this, 15));
        mgrsRow.setOnClickListener(new InfoPanelClickListener(this, 16));
        // Shows the tick for the stored coordinate style. A value outside 0 to 6 matches no
        // branch, and no icon is made visible.
        int latLongFormat2 = PrefsHelper.getInt(this, "lat_log_format2");
        if (latLongFormat2 == 0) {
            decimalIcon.setVisibility(View.VISIBLE);
        } else if (latLongFormat2 == 1) {
            decDegsIcon.setVisibility(View.VISIBLE);
        } else if (latLongFormat2 == 2) {
            decMicroIcon.setVisibility(View.VISIBLE);
        } else if (latLongFormat2 == 3) {
            decMinsIcon.setVisibility(View.VISIBLE);
        } else if (latLongFormat2 == 4) {
            degMinSecIcon.setVisibility(View.VISIBLE);
        } else if (latLongFormat2 == 5) {
            decMinSecIcon.setVisibility(View.VISIBLE);
        } else if (latLongFormat2 == 6) {
            mgrsIcon.setVisibility(View.VISIBLE);
        }
        // This local list hides the field of the same name. Only this local list, with ids 1 to
        // 33, reaches the adapter.
        List<DateTimeFormat> formatItems = new ArrayList<>();
        formatItems.add(new DateTimeFormat(1, "MM/dd/yy HH:mm a"));
        formatItems.add(new DateTimeFormat(2, "dd/MM/yy"));
        formatItems.add(new DateTimeFormat(3, "MM/dd/yy"));
        formatItems.add(new DateTimeFormat(4, "MM/dd/yy HH:mm"));
        formatItems.add(new DateTimeFormat(5, "MM/dd/yyyy"));
        formatItems.add(new DateTimeFormat(6, "MM/dd/yyyy HH:mm"));
        formatItems.add(new DateTimeFormat(7, "MM/dd/yyyy HH:mm a"));
        formatItems.add(new DateTimeFormat(8, "MM/dd/yyyy HH:mm:ss a"));
        formatItems.add(new DateTimeFormat(9, "dd/MM/yy HH:mm"));
        formatItems.add(new DateTimeFormat(10, "dd/MM/yy HH:mm a"));
        formatItems.add(new DateTimeFormat(11, "dd/MM/yy HH:mm:ss a"));
        formatItems.add(new DateTimeFormat(12, "dd.MM.yy"));
        formatItems.add(new DateTimeFormat(13, "dd.MM.yy HH:mm"));
        formatItems.add(new DateTimeFormat(14, "dd.MM.yy HH:mm a"));
        formatItems.add(new DateTimeFormat(15, "dd.MM.yy HH:mm:ss a"));
        formatItems.add(new DateTimeFormat(16, "dd.MM.yyyy"));
        formatItems.add(new DateTimeFormat(17, "dd.MM.yyyy HH:mm"));
        formatItems.add(new DateTimeFormat(18, "dd.MM.yyyy HH:mm a"));
        formatItems.add(new DateTimeFormat(19, "dd.MM.yyyy HH:mm:ss a"));
        formatItems.add(new DateTimeFormat(20, "MM.dd.yy"));
        formatItems.add(new DateTimeFormat(21, "MM.dd.yy HH:mm"));
        formatItems.add(new DateTimeFormat(22, "MM.dd.yy HH:mm a"));
        formatItems.add(new DateTimeFormat(23, "MM.dd.yy HH:mm:ss a"));
        formatItems.add(new DateTimeFormat(24, "MM.dd.yyyy"));
        formatItems.add(new DateTimeFormat(25, "MM.dd.yyyy HH:mm "));
        formatItems.add(new DateTimeFormat(26, "MM.dd.yyyy HH:mm a"));
        formatItems.add(new DateTimeFormat(27, "MM.dd.yyyy HH:mm:ss a"));
        formatItems.add(new DateTimeFormat(28, "dd/MMM/yyyy"));
        formatItems.add(new DateTimeFormat(29, "dd/MMM/yyyy HH:mm"));
        formatItems.add(new DateTimeFormat(30, "dd MMM, yyyy"));
        formatItems.add(new DateTimeFormat(31, "dd MMM, yyyy HH:mm"));
        formatItems.add(new DateTimeFormat(32, "dd MMM, yyyy HH:mm a"));
        formatItems.add(new DateTimeFormat(33, "dd MMM, yyyy HH:mm:ss a"));
        // Same key and default as updateLocationInfo, so the format the adapter marks as current
        // is the one on display. A pick from the list is handled by ResultCallback with code 15.
        String currentFormat2 = PrefsHelper.getString(this, "date_format2", "MM/dd/yy HH:mm a");
        DateFormatAdapter formatAdapter2 = new DateFormatAdapter(formatItems, currentFormat2, new ResultCallback(this, 15));
        dateFormatList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        dateFormatList.setAdapter(formatAdapter2);
        accurateRow.setOnClickListener(new InfoPanelClickListener(this, 8));
        conciseRow.setOnClickListener(new InfoPanelClickListener(this, 9));
        // The stored map type sets the preview image, the icon and one checkbox. A value that
        // matches no case leaves all three as the layout defines them.
        String selectedMap2 = PrefsHelper.getString(this, "map2", "normal");
        switch (selectedMap2) {
            case "satellite":
                mapImage.setImageResource(R.drawable.map_satellite);
                mapTypeIcon.setImageResource(R.drawable.map_satellite);
                satelliteCheck.setChecked(true);
                break;
            case "terrain":
                mapImage.setImageResource(R.drawable.map_tarrain);
                mapTypeIcon.setImageResource(R.drawable.map_tarrain);
                terrainCheck.setChecked(true);
                break;
            case "hybrid":
                mapImage.setImageResource(R.drawable.map_hybrid);
                mapTypeIcon.setImageResource(R.drawable.map_hybrid);
                hybridCheck.setChecked(true);
                break;
            case "normal":
                mapImage.setImageResource(R.drawable.map_normal);
                mapTypeIcon.setImageResource(R.drawable.map_normal);
                normalCheck.setChecked(true);
                break;
        }
        // The key holds the picked code itself; only the concise one has its '+' after four
        // characters.
        String plusCodeType = PrefsHelper.getString(this, "plus_code2", "accurate");
        // The default "accurate" has no '+', so indexOf returns -1 and the full-code icon is
        // shown. A stored concise code has its '+' at index 4 and shows the concise icon.
        if (plusCodeType.indexOf('+') != 4) {
            accurateIcon.setVisibility(View.VISIBLE);
            conciseIcon.setVisibility(View.GONE);
        } else {
            accurateIcon.setVisibility(View.GONE);
            conciseIcon.setVisibility(View.VISIBLE);
        }
        // This fills the date even when there is no location. When there is one,
        // updateLocationInfo has already written the same text to this view and to the header.
        String dateFormat2 = PrefsHelper.getString(this, "date_format2", "MM/dd/yy HH:mm a");
        Calendar calendar2 = Calendar.getInstance();
        SimpleDateFormat dateFormatter2 = new SimpleDateFormat(dateFormat2, Locale.ENGLISH);
        String dateTimeStr2 = dateFormatter2.format(calendar2.getTime());
        dateTimeValue2.setText(dateTimeStr2);

        // Without a stored note, the note reads "Note : Captured by " followed by the app name
        // from resources.
        String hashTagText2 = PrefsHelper.getString(this, "hashtag2", "Note : Captured by " + getResources().getString(R.string.app_name));
        noteText2.setText(hashTagText2);
        noteHead.setText(hashTagText2);

        // Each of these blocks sets one checkbox and the visibility of the view it controls from
        // one boolean key. The map, address, lat/long, date and time zone default to shown, and
        // the rest to hidden. No change listeners are attached yet, so these setChecked calls do
        // not fire WidgetToggleListener.
        if (PrefsHelper.getBoolean(this, "map_main2", true)) {
            mapCheck.setChecked(true);
            mapImage.setVisibility(View.VISIBLE);
        } else {
            mapCheck.setChecked(false);
            mapImage.setVisibility(View.GONE);
        }
        // The short address is always checked and visible, and is never read from preferences.
        shortAddressCheck.setChecked(true);
        addressSummary.setVisibility(View.VISIBLE);

        if (PrefsHelper.getBoolean(this, "address2", true)) {
            addressCheck.setChecked(true);
            addressText.setVisibility(View.VISIBLE);
        } else {
            addressCheck.setChecked(false);
            addressText.setVisibility(View.GONE);
        }
        if (PrefsHelper.getBoolean(this, "lat_long_main2", true)) {
            latLongCheck.setChecked(true);
            latLongHead.setVisibility(View.VISIBLE);
        } else {
            latLongCheck.setChecked(false);
            latLongHead.setVisibility(View.GONE);
        }
        if (PrefsHelper.getBoolean(this, "plus_code_main2", false)) {
            plusCodeCheck.setChecked(true);
            plusCodeHead.setVisibility(View.VISIBLE);
        } else {
            plusCodeCheck.setChecked(false);
            plusCodeHead.setVisibility(View.GONE);
        }
        if (PrefsHelper.getBoolean(this, "date_time_main2", true)) {
            dateTimeCheck.setChecked(true);
            dateTimeHead.setVisibility(View.VISIBLE);
        } else {
            dateTimeCheck.setChecked(false);
            dateTimeHead.setVisibility(View.GONE);
        }
        if (PrefsHelper.getBoolean(this, "time_zone_main2", true)) {
            timeZoneCheck.setChecked(true);
            timeZoneHead.setVisibility(View.VISIBLE);
        } else {
            timeZoneCheck.setChecked(false);
            timeZoneHead.setVisibility(View.GONE);
        }
        if (PrefsHelper.getBoolean(this, "note_main2", false)) {
            noteCheck.setChecked(true);
            noteHead.setVisibility(View.VISIBLE);
        } else {
            noteCheck.setChecked(false);
            noteHead.setVisibility(View.GONE);
        }
        if (PrefsHelper.getBoolean(this, "weather_main2", false)) {
            weatherCheck.setChecked(true);
            tempLayout.setVisibility(View.VISIBLE);
        } else {
            weatherCheck.setChecked(false);
            tempLayout.setVisibility(View.GONE);
        }
        if (PrefsHelper.getBoolean(this, "compass2", false)) {
            compassCheck.setChecked(true);
            compassLayout.setVisibility(View.VISIBLE);
        } else {
            compassCheck.setChecked(false);
            compassLayout.setVisibility(View.GONE);
        }
        if (PrefsHelper.getBoolean(this, "mag_field2", false)) {
            magnetFieldCheck.setChecked(true);
            magnetLayout.setVisibility(View.VISIBLE);
        } else {
            magnetFieldCheck.setChecked(false);
            magnetLayout.setVisibility(View.GONE);
        }
        if (PrefsHelper.getBoolean(this, "wind_main2", false)) {
            windCheck.setChecked(true);
            windLayout.setVisibility(View.VISIBLE);
        } else {
            windCheck.setChecked(false);
            windLayout.setVisibility(View.GONE);
        }
        if (PrefsHelper.getBoolean(this, "humidity2", false)) {
            humidityCheck.setChecked(true);
            humidityLayout.setVisibility(View.VISIBLE);
        } else {
            humidityCheck.setChecked(false);
            humidityLayout.setVisibility(View.GONE);
        }
        if (PrefsHelper.getBoolean(this, "pressure_main2", false)) {
            pressureCheck.setChecked(true);
            pressureLayout.setVisibility(View.VISIBLE);
        } else {
            pressureCheck.setChecked(false);
            pressureLayout.setVisibility(View.GONE);
        }
        if (PrefsHelper.getBoolean(this, "alt_main2", false)) {
            altitudeCheck.setChecked(true);
            altLayout.setVisibility(View.VISIBLE);
        } else {
            altitudeCheck.setChecked(false);
            altLayout.setVisibility(View.GONE);
        }
        if (PrefsHelper.getBoolean(this, "acc_main2", false)) {
            accuracyCheck.setChecked(true);
            accuracyLayout.setVisibility(View.VISIBLE);
        } else {
            accuracyCheck.setChecked(false);
            accuracyLayout.setVisibility(View.GONE);
        }
        timeZoneText.setOnClickListener(new InfoPanelClickListener(this, 7));
        altText.setOnClickListener(new InfoPanelClickListener(this, 6));
        accuracyText.setOnClickListener(new InfoPanelClickListener(this, 5));
        pressureText.setOnClickListener(new InfoPanelClickListener(this, 4));
        weatherText.setOnClickListener(new InfoPanelClickListener(this, 3));
        windText.setOnClickListener(new InfoPanelClickListener(this, 1));
        noteText.setOnClickListener(new InfoPanelClickListener(this, 0));
        // Listeners are attached only after all saved states are restored. Codes 8 to 15 go to the
        // header items and 0 to 7 to the sensor and weather items, each code once.
        mapCheck.setOnCheckedChangeListener(new WidgetToggleListener(this, 8));
        shortAddressCheck.setOnCheckedChangeListener(new WidgetToggleListener(this, 9));
        addressCheck.setOnCheckedChangeListener(new WidgetToggleListener(this, 10));
        latLongCheck.setOnCheckedChangeListener(new WidgetToggleListener(this, 11));
        plusCodeCheck.setOnCheckedChangeListener(new WidgetToggleListener(this, 12));
        dateTimeCheck.setOnCheckedChangeListener(new WidgetToggleListener(this, 13));
        timeZoneCheck.setOnCheckedChangeListener(new WidgetToggleListener(this, 14));
        noteCheck.setOnCheckedChangeListener(new WidgetToggleListener(this, 15));
        weatherCheck.setOnCheckedChangeListener(new WidgetToggleListener(this, 0));
        compassCheck.setOnCheckedChangeListener(new WidgetToggleListener(this, 1));
        magnetFieldCheck.setOnCheckedChangeListener(new WidgetToggleListener(this, 2));
        windCheck.setOnCheckedChangeListener(new WidgetToggleListener(this, 3));
        humidityCheck.setOnCheckedChangeListener(new WidgetToggleListener(this, 4));
        pressureCheck.setOnCheckedChangeListener(new WidgetToggleListener(this, 5));
        altitudeCheck.setOnCheckedChangeListener(new WidgetToggleListener(this, 6));
        accuracyCheck.setOnCheckedChangeListener(new WidgetToggleListener(this, 7));
        // Runs after every view is bound and every saved state restored, because it writes to many
        // of those views.
        updateLocationInfo();
        // getDefaultSensor returns null on a device without that sensor. If either sensor is
        // missing, both the compass and field containers are hidden.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        if (accelerometer == null || magnetometer == null) {
            compassContainer.setVisibility(View.GONE);
            magnetContainer.setVisibility(View.GONE);
        } else {
            compassContainer.setVisibility(View.VISIBLE);
            magnetContainer.setVisibility(View.VISIBLE);
        }
        // LayoutParams heights are raw pixels, and the cap keeps the smaller value. For example,
        // 400 becomes 270. A negative value such as MATCH_PARENT (-1) or WRAP_CONTENT (-2) is
        // smaller than 270, so it stays as it is.
        int maxHeight = 270;
        int currentHeight = contentLayout.getLayoutParams().height;
        contentLayout.getLayoutParams().height = Math.min(currentHeight, maxHeight);
        contentLayout.requestLayout();
        backArrow.setOnClickListener(new InfoPanelClickListener(this, 2));
    }

    @Override
    public final void onResume() {
        // On every resume, a back-press callback with code 6 is registered, tied to this
        // activity's lifecycle, and a pre-draw listener with code 1 is added to contentLayout.
        super.onResume();
        BackPressCallback backCallback = new BackPressCallback(this, 6);
        getOnBackPressedDispatcher().addCallback(this, backCallback);
        contentLayout.getViewTreeObserver().addOnPreDrawListener(new ViewHeightPreDrawListener(this, 1));
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        View currentFocus = getCurrentFocus();
        boolean dispatchTouchEvent = super.dispatchTouchEvent(event);
        if (currentFocus instanceof EditText) {
            View focusedView = getCurrentFocus();
            int[] focusedViewLocation = new int[2];
            focusedView.getLocationOnScreen(focusedViewLocation);
            // Turns the raw screen point into the coordinates of the view's parent, so it can be
            // compared with getLeft, getRight, getTop and getBottom. For example, with left at 40
            // in the parent and the view at 100 on screen, a touch at raw x 90 maps to 30, which
            // is left of 40 and so outside.
            float x = event.getRawX() + ((float) focusedView.getLeft()) - ((float) focusedViewLocation[0]);
            float rawY = event.getRawY() + ((float) focusedView.getTop()) - ((float) focusedViewLocation[1]);
            if (event.getAction() == MotionEvent.ACTION_UP
                    && (x < ((float) focusedView.getLeft())
                    || x >= ((float) focusedView.getRight())
                    || rawY < ((float) focusedView.getTop())
                    || rawY > ((float) focusedView.getBottom()))) {
                ((InputMethodManager)
                        getSystemService(INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
            }
        }
        return dispatchTouchEvent;
    }

    /**
     * Accelerometer events drive the heading and field updates. Magnetometer events store the
     * latest values and open the accelerometer gate, apart from the one-time first reading below.
     */
    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // The event's values array is kept by reference, not copied.
            accelValues = event.values;
            float accelMagnitude = (float) Math.sqrt(
                    accelValues[0] * accelValues[0] +
                            accelValues[1] * accelValues[1] +
                            accelValues[2] * accelValues[2]
            );

            // The heading and field strength are recomputed only when the acceleration magnitude
            // moves by more than accelThreshold from the last stored value, or after a new field
            // reading. At rest the first reading is about 9.8 against the starting 0, so it
            // always passes.
            if (Math.abs(accelMagnitude - lastAccelMagnitude) > accelThreshold) {
                lastAccelMagnitude = accelMagnitude;
                if (accelValues != null && magneticValues != null) {
                    // Inside this block, R is the local rotation matrix and hides the resource
                    // class R. getRotationMatrix returns false when it cannot build a matrix, for
                    // example near free fall, and then nothing is redrawn.
                    float[] R = new float[9];
                    float[] I = new float[9];

                    if (SensorManager.getRotationMatrix(R, I, accelValues, magneticValues)) {
                        float[] orientation = new float[3];
                        SensorManager.getOrientation(R, orientation);

                        // getOrientation gives the azimuth in radians from -π to π. After
                        // conversion to degrees it runs from -180 to 180, and adding 360 then
                        // taking % 360 maps it to 0 to 360. For example, -90 becomes 270.
                        float azimuth = (float) Math.toDegrees(orientation[0]);
                        azimuth = (azimuth + 360) % 360;

                        // Calculate field strength using magnetic values
                        float fieldStrength = (float) Math.sqrt(
                                magneticValues[0] * magneticValues[0] +
                                        magneticValues[1] * magneticValues[1] +
                                        magneticValues[2] * magneticValues[2]
                        );

                        // Check if the values have changed significantly
                        if (Math.abs(azimuth - lastAzimuth) > azimuthThreshold ||
                                Math.abs(fieldStrength - lastFieldStrength) > fieldThreshold) {

                            lastAzimuth = azimuth;
                            lastFieldStrength = fieldStrength;

                            String direction;
                            // Eight 45-degree sectors, each centered on a compass point, with
                            // north spanning 337.5 through 22.5. For example, 100 falls in E and
                            // 350 in N.
                            if (azimuth >= 337.5 || azimuth < 22.5) {
                                direction = "N";
                            } else if (azimuth >= 22.5 && azimuth < 67.5) {
                                direction = "NE";
                            } else if (azimuth >= 67.5 && azimuth < 112.5) {
                                direction = "E";
                            } else if (azimuth >= 112.5 && azimuth < 157.5) {
                                direction = "SE";
                            } else if (azimuth >= 157.5 && azimuth < 202.5) {
                                direction = "S";
                            } else if (azimuth >= 202.5 && azimuth < 247.5) {
                                direction = "SW";
                            } else if (azimuth >= 247.5 && azimuth < 292.5) {
                                direction = "W";
                            } else if (azimuth >= 292.5 && azimuth < 337.5) {
                                direction = "NW";
                            } else {
                                direction = "N/A";
                            }

                            // The text reads, for example, "270.0° W". String.format uses the
                            // default locale, so some locales show a decimal comma.
                            String compassDisplay = String.format("%.1f\u00b0 %s", azimuth, direction);
                            compassText.setText(compassDisplay);
                            compassValue2.setText(compassDisplay);

                            // The magnitude is shown in µT, the unit the Android magnetometer
                            // reports in.
                            String fieldDisplay = String.format("%.1f \u00b5T", fieldStrength);
                            magnetFieldText.setText(fieldDisplay);
                            magnetValue2.setText(fieldDisplay);
                        }
                    }
                }
            }
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            magneticValues = event.values;
            // Turning the phone changes the field but not the acceleration magnitude, so a new
            // field reading opens the gate above for the next accelerometer event.
            lastAccelMagnitude = 0;
        }


        // This runs after the branch above, for the same event. Accelerometer events pass through
        // with no effect, and only a magnetometer event sets the flag.
        if (!initialReadingDone) {
            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                // Calculate magnetic field strength
                float fieldStrength = (float) Math.sqrt(
                        event.values[0] * event.values[0] +
                                event.values[1] * event.values[1] +
                                event.values[2] * event.values[2]
                );
                magnetValue2.setText(String.format("%.1f \u00b5T", fieldStrength));
                magnetFieldText.setText(String.format("%.1f \u00b5T", fieldStrength));

                // Azimuth from the field alone, as for a phone lying flat
                float azimuth = (float) Math.atan2(-event.values[0], event.values[1]);
                azimuth = (float) (Math.toDegrees(azimuth) + 360) % 360;

                String direction;
                if (azimuth >= 337.5 || azimuth < 22.5) {
                    direction = "N";
                } else if (azimuth >= 22.5 && azimuth < 67.5) {
                    direction = "NE";
                } else if (azimuth >= 67.5 && azimuth < 112.5) {
                    direction = "E";
                } else if (azimuth >= 112.5 && azimuth < 157.5) {
                    direction = "SE";
                } else if (azimuth >= 157.5 && azimuth < 202.5) {
                    direction = "S";
                } else if (azimuth >= 202.5 && azimuth < 247.5) {
                    direction = "SW";
                } else if (azimuth >= 247.5 && azimuth < 292.5) {
                    direction = "W";
                } else if (azimuth >= 292.5 && azimuth < 337.5) {
                    direction = "NW";
                } else {
                    direction = "N/A";
                }

                String compassDisplay = String.format("%.1f\u00b0 %s", azimuth, direction);
                compassValue2.setText(compassDisplay);
                compassText.setText(compassDisplay);

                // The flag is set only here and never cleared, so this path runs at most once per
                // activity instance.
                initialReadingDone = true;
            }
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onStart() {
        super.onStart();
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Removes this listener from all sensors, so no readings arrive while the screen is
        // stopped. onStart registers it again.
        sensorManager.unregisterListener(this);
    }
}
