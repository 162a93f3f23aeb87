/*
 * Runs the main camera screen: a GL camera preview with an overlay that shows map, address, time,
 * weather and sensor readings. onCreate picks one of two overlay modes from the "box" preference,
 * "advance" or any other value (classic), and shows or hides each overlay item from per-mode
 * preferences whose keys end in "2" for the classic set. Android lifecycle callbacks pair up the
 * resources. The map view follows onStart/onResume/onPause/onStop/onDestroy, sensors are
 * registered in onStart and removed in onStop, and the camera session starts in onResume and is
 * released in onStop. Accelerometer and magnetometer events drive the compass and magnetic-field
 * text shown in both overlay sets. Captured bitmaps are merged with the overlay and written as PNG
 * files under the public Pictures folder.
 */
package com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import util.StringHelpers;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.R;

import app.adapters.FilterAdapter;
import app.ads.AdManager;
import app.callbacks.ActivityTimerTask;
import app.callbacks.LocationUpdateListener;
import app.callbacks.MainClickListener;
import app.callbacks.MapReadyCallback;
import app.callbacks.OwnerAdCallback;
import app.callbacks.PreDrawHeightSync;
import app.camera.CameraSession;
import app.camera.CameraSessionBuilder;
import app.actions.ResultCallback;
import app.callbacks.DialogCloseClickListener;
import helpers.LocaleHelper;
import app.prefs.PrefsHelper;
import app.recorder.DispatchTask;
import app.render.GLRenderer;
import app.render.RendererReleaseTask;
import app.tasks.PostedTask;
import app.touch.FilterType;
import app.touch.FocusTouchListener;
import app.touch.TouchGLSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;

public class MainActivity
        extends AppCompatActivity
        implements SensorEventListener {
    /**
     * Static, so the running session is reachable from outside this instance. stopCamera sets it
     * to null, and startCamera replaces it.
     */
    public static CameraSession cameraHelper;
    public static GoogleMap googleMap;
    public static GoogleMap googleMap2;
    /**
     * Smallest change in acceleration magnitude, in m/s², that makes onSensorChanged recompute the
     * heading from the rotation matrix.
     */
    public final float accelThreshold = 0.5f;
    /**
     * Smallest change in azimuth, in degrees, that refreshes the compass text. The difference is
     * taken without wrapping, so moving from 359.5 to 0.5 counts as 359 and updates.
     */
    public final float azimuthThreshold = 2.0f;
    /**
     * Magnitude of the last accelerometer vector that triggered a heading recompute. Every
     * magnetometer event sets it back to 0, so the next accelerometer event (magnitude near 9.8 at
     * rest) passes the threshold.
     */
    public float lastAccelMagnitude = 0f;
    public Sensor accelerometerSensor;
    public float[] accelerometerValues;
    public TextView accuracyTextView;
    public LinearLayout accuracyLayout;
    public TextView accuracyTextView2;
    public LinearLayout accuracyLayout2;
    public TextView addressTextView;
    public TextView addressTextView2;
    public RelativeLayout advanceMapLayout;
    public String cityText;
    public TextView compassTextView;
    public LinearLayout compassLayout;
    public TextView compassTextView2;
    public LinearLayout compassLayout2;
    public String countryText;
    public RecyclerView filterRecyclerView;
    public RelativeLayout bottomLayout;
    public RelativeLayout crossHairLayout;
    public FrameLayout phiOverlayLayout;
    public FrameLayout crossHairOverlay;
    public RelativeLayout contentLayout;
    public RelativeLayout contentLayout2;
    public TextView dateTimeTextView;
    public TextView dateTimeTextView2;
    public ImageView featureButton;
    public FrameLayout threeByThreeLayout;
    public RelativeLayout filterListLayout;
    public ImageView galleryButton;
    public FusedLocationProviderClient locationClient;
    /**
     * Becomes true after the first magnetometer event has filled the compass from the field vector
     * alone. After that, only the rotation-matrix path updates the heading.
     */
    public boolean headingReady = false;
    public TextView humidityTextView;
    public LinearLayout humidityLayout;
    public TextView humidityTextView2;
    public LinearLayout humidityLayout2;
    public boolean isModeOn = false;
    public TextView latLongTextView;
    public TextView latLongTextView2;
    public LinearLayout magnetLayout;
    public TextView magnetTextView;
    public LinearLayout magnetLayout2;
    public TextView magnetTextView2;
    public String stateText;
    public Sensor magneticSensor;
    public float[] magnetometerValues;
    public TextView noteTextView;
    public TextView noteTextView2;
    public TextView plusCodeTextView;
    public TextView plusCodeTextView2;
    public TextView pressureTextView;
    public LinearLayout pressureLayout;
    public TextView pressureTextView2;
    public LinearLayout pressureLayout2;
    public TextView tempTextView;
    public LinearLayout tempLayout;
    public TextView tempTextView2;
    public LinearLayout tempLayout2;
    public TextView shortAddressTextView;
    public TextView shortAddressTextView2;
    public TextView timeZoneTextView;
    public TextView timeZoneTextView2;
    public LinearLayout topLayout;
    public ImageView shutterButton;
    public ImageView switchCameraButton;
    public TextView qrTextView;
    public CardView mapCardView;
    public MapView mapView;
    public MapView mapView2;
    public TextView altitudeTextView;
    public LinearLayout altitudeLayout;
    public TextView altitudeTextView2;
    public LinearLayout altitudeLayout2;
    /**
     * Passed unchanged to CameraSessionBuilder as the camera facing on each startCamera.
     */
    public int cameraFacing = 2;
    public LottieAnimationView timeAnimationView;
    public LottieAnimationView timeAnimationView3;
    public LottieAnimationView mirrorAnimationView;
    public RelativeLayout noneLayout;
    public RelativeLayout none3Layout;
    public LocationManager locationManager;
    public LocationUpdateListener locationListener;
    public double latitude;
    public double longitude;
    public String locationText;
    public ImageView mapButton;
    public String mapMode;
    public TextView windTextView;
    public LinearLayout windLayout;
    public TextView windTextView2;
    public LinearLayout windLayout2;
    public RelativeLayout modeOnLayout;
    public TouchGLSurfaceView cameraView;
    public ImageView flashButton;
    /**
     * Starts at -1 so that the first computed heading is compared against a value outside the
     * 0–360 range.
     */
    public float lastAzimuth = -1.0F;
    public ImageView closeFilterButton;
    public ImageView settingsButton;
    public ImageView tempButton;
    public View touchView;
    public Timer timer;
    public SensorManager sensorManager;
    public String titleText;
    /**
     * Starts at -1. Any real field magnitude is at least 0, so the difference is at least 1, which
     * is above magnitudeThreshold (0.5), and the first rotation-matrix pass always writes the
     * text.
     */
    public float lastMagnitude = -1;
    /**
     * Posted to the handler in onResume and removed in onPause, so it runs only while the screen
     * is in the foreground.
     */
    public final PostedTask updateTask = new PostedTask(this, 15);
    public RelativeLayout classicMapLayout;
    public RelativeLayout subOptLayout;
    public RelativeLayout soundOffLayout;
    public RelativeLayout soundOnLayout;
    public RelativeLayout timeOffLayout;
    public RelativeLayout time3Layout;
    public RelativeLayout time5Layout;
    public RelativeLayout phiLayout;
    public RelativeLayout mirrorOffLayout;
    public RelativeLayout mirrorOnLayout;
    public final Handler handler = new Handler();
    /**
     * Width and height of the preview size requested from CameraSessionBuilder in startCamera.
     */
    public boolean cameraReady = false, locationReady = false;
    public boolean flashOn = false, subOptShown = false;
    public final int previewWidth = 1280;
    public final int previewHeight = 720;
    public final int captureWidth = 720;
    public final int captureHeight = 720;
    public long lastUpdateTime = 0;
    /**
     * Smallest change in the field magnitude, in µT, that refreshes the compass and magnet text
     * together with the azimuth check.
     */
    public final float magnitudeThreshold = 0.5f;

    /**
     * Safe to call more than once: each step nulls what it released, so the call from onDestroy
     * after onStop does nothing. Called from onStop and startCamera, not onPause.
     */
    public final void stopCamera() {
        // Pausing the GL view first stops its render thread from drawing while the session below
        // is taken apart.
        if (cameraView != null) cameraView.onPause();

        if (cameraHelper != null) {
            CameraSession session = cameraHelper;
            GLRenderer renderer = session.renderer;
            if (renderer != null) {
                // Release the renderer on its GL thread
                renderer.surfaceView.queueEvent(new RendererReleaseTask(renderer, 1));
                session.renderer = null;
            }
            Handler sessionHandler = session.handler;
            if (sessionHandler != null) {
                // The message is sent while holding the handler's monitor, which coordinates with
                // any code that synchronizes on the same handler object.
                synchronized (sessionHandler) {
                    sessionHandler.sendEmptyMessage(2);
                }
            }
            cameraHelper = null;
        }

        if (cameraView != null) {
            ((FrameLayout) findViewById(R.id.wrap_view)).removeView(cameraView);
            cameraView = null;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        String contents = result.getContents();
        if (contents != null) {
            if (!contents.startsWith("http://") && !contents.startsWith("https://")) contents = "http://" + contents;

            // The shared AdManager flag is set before the VIEW intent takes the user out of the
            // app.
            AdManager.customDialogShown = true;
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(contents)));
        }
    }

    /**
     * When this screen is the only activity in the top task, back opens ExitActivity instead of
     * finishing. In any other case the default back behaviour runs. Any exception, for example
     * from the task query, is swallowed, and back then does nothing.
     */
    @Override
    public final void onBackPressed() {
        try {
            // Only the first entry, the current task, is read. The list is capped at 10 entries.
            List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getRunningTasks(10);
            if (runningTasks.get(0).numActivities == 1 && runningTasks.get(0).topActivity.getClassName().equals(getClass().getName()))
                startActivity(new Intent(MainActivity.this, ExitActivity.class));
            else super.onBackPressed();
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds the screen once: binds every view, starts GPS updates if permitted, and applies the
     * overlay preferences of the active mode. It also creates the active map view and wires the
     * click listeners. Each MainClickListener gets a number that selects its action, so a view's
     * behaviour changes by changing that number.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The locale is applied before setContentView, so the layout is inflated after the locale
        // call.
        LocaleHelper.applyLocale(this, LocaleHelper.getLanguageCode(this));
        setContentView(R.layout.activity_main);
        // The mode read here is stored in mapMode and decides, for the rest of the activity's
        // life, which map view gets lifecycle calls and which overlay set is shown.
        mapMode = PrefsHelper.getString(this, "box", "advance");

        mapView   = findViewById(R.id.mapView);
        mapView2  = findViewById(R.id.mapView2);

        timeAnimationView = findViewById(R.id.lottie_time);
        timeAnimationView3 = findViewById(R.id.lottie_time_3);

        mirrorAnimationView = findViewById(R.id.lottie_mirror);

        mapCardView = findViewById(R.id.cv_map);

        filterRecyclerView = findViewById(R.id.rv_filter);
        touchView = findViewById(R.id.view);
        crossHairOverlay = findViewById(R.id.fl_cross_hair);
        phiOverlayLayout = findViewById(R.id.fl_phi_3_3);
        threeByThreeLayout = findViewById(R.id.fl_3_3);
        flashButton = findViewById(R.id.iv_flash);
        switchCameraButton = findViewById(R.id.iv_switch_cam);
        mapButton = findViewById(R.id.iv_map);
        shutterButton = findViewById(R.id.iv_shutter);
        tempButton = findViewById(R.id.iv_temp);
        featureButton = findViewById(R.id.iv_feature);
        closeFilterButton = findViewById(R.id.iv_close_filter);
        settingsButton = findViewById(R.id.iv_setting);
        qrTextView = findViewById(R.id.tv_qr);
        topLayout = findViewById(R.id.lay_top);

        addressTextView = findViewById(R.id.tv_address);
        accuracyTextView = findViewById(R.id.tv_accuracy);
        shortAddressTextView = findViewById(R.id.tv_short_add);
        latLongTextView = findViewById(R.id.tv_lat_long);
        dateTimeTextView = findViewById(R.id.tv_date_time);
        timeZoneTextView = findViewById(R.id.tv_time_zone);
        noteTextView = findViewById(R.id.tv_note);
        plusCodeTextView = findViewById(R.id.tv_plus_code);
        windTextView = findViewById(R.id.tv_wind);
        humidityTextView = findViewById(R.id.tv_humidity);
        pressureTextView = findViewById(R.id.tv_pressure);
        tempTextView = findViewById(R.id.tv_temp);
        altitudeTextView = findViewById(R.id.tv_alt);
        accuracyTextView = findViewById(R.id.tv_accuracy);
        compassTextView = findViewById(R.id.tv_compass);
        magnetTextView = findViewById(R.id.tv_magnet);
        tempLayout = findViewById(R.id.lay_temp);
        windLayout = findViewById(R.id.lay_wind);
        humidityLayout = findViewById(R.id.lay_humidity);
        pressureLayout = findViewById(R.id.lay_pressure);
        altitudeLayout = findViewById(R.id.lay_alt);
        accuracyLayout = findViewById(R.id.lay_accuracy);
        magnetLayout = findViewById(R.id.lay_magnet);
        compassLayout = findViewById(R.id.lay_compass);


        addressTextView2 = findViewById(R.id.tv_address2);
        accuracyTextView2 = findViewById(R.id.tv_accuracy2);
        shortAddressTextView2 = findViewById(R.id.tv_short_add2);
        latLongTextView2 = findViewById(R.id.tv_lat_long2);
        dateTimeTextView2 = findViewById(R.id.tv_date_time2);
        timeZoneTextView2 = findViewById(R.id.tv_time_zone2);
        noteTextView2 = findViewById(R.id.tv_note2);
        plusCodeTextView2 = findViewById(R.id.tv_plus_code2);
        windTextView2 = findViewById(R.id.tv_wind2);
        humidityTextView2 = findViewById(R.id.tv_humidity2);
        pressureTextView2 = findViewById(R.id.tv_pressure2);
        tempTextView2 = findViewById(R.id.tv_temp2);
        altitudeTextView2 = findViewById(R.id.tv_alt2);
        accuracyTextView2 = findViewById(R.id.tv_accuracy2);
        compassTextView2 = findViewById(R.id.tv_compass2);
        magnetTextView2 = findViewById(R.id.tv_magnet2);
        tempLayout2 = findViewById(R.id.lay_temp2);
        windLayout2 = findViewById(R.id.lay_wind2);
        humidityLayout2 = findViewById(R.id.lay_humidity2);
        pressureLayout2 = findViewById(R.id.lay_pressure2);
        altitudeLayout2 = findViewById(R.id.lay_alt2);
        accuracyLayout2 = findViewById(R.id.lay_accuracy2);
        magnetLayout2 = findViewById(R.id.lay_magnet2);
        compassLayout2 = findViewById(R.id.lay_compass2);


        advanceMapLayout = findViewById(R.id.rLay_map_advance);
        classicMapLayout = findViewById(R.id.rLay_map_classic);

        contentLayout = findViewById(R.id.rLay_content);
        contentLayout2 = findViewById(R.id.rLay_content2);

        subOptLayout = findViewById(R.id.rLay_sub_opt);
        soundOffLayout = findViewById(R.id.rLay_sound_off);
        soundOnLayout = findViewById(R.id.rLay_sound_on);
        timeOffLayout = findViewById(R.id.rLay_time_off);
        time3Layout = findViewById(R.id.rLay_time_3);
        time5Layout = findViewById(R.id.rLay_time_5);

        bottomLayout = findViewById(R.id.rLay_bottom);
        modeOnLayout = findViewById(R.id.rLay_mode_on);
        filterListLayout = findViewById(R.id.rLay_rv_filter);
        noneLayout = findViewById(R.id.rLay_none);
        none3Layout = findViewById(R.id.rLay_none_3);
        phiLayout = findViewById(R.id.rLay_phi);
        crossHairLayout = findViewById(R.id.rLay_cross_hair);
        mirrorOffLayout = findViewById(R.id.rLay_mirror_off);
        mirrorOnLayout = findViewById(R.id.rLay_mirror_on);
        galleryButton = findViewById(R.id.iv_gallary);

        locationClient = LocationServices.getFusedLocationProviderClient(this);

        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // The stored coordinate format is read once here. A changed preference takes effect only
        // when the activity is created again.
        int format = PrefsHelper.getInt(this, "lat_log_format2");
        locationListener = new LocationUpdateListener(this, format);

        // Either coarse or fine permission is enough to start updates at creation. The later grant
        // path in onRequestPermissionsResult checks only the fine permission.
        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Zero minimum time and zero minimum distance ask for every GPS fix. Without location
            // permission at creation, updates start when request code 1 below is granted.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
        } else {
            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);

        }


        // Only the mode in use has its visibility preferences applied. The other set keeps the
        // visibility from the layout file and is hidden as a whole further down.
        if (mapMode.equals("advance")) {

            if (PrefsHelper.getBoolean(this, "map_main", true))
                mapCardView.setVisibility(View.VISIBLE);
            else
                mapCardView.setVisibility(View.GONE);

            if (PrefsHelper.getBoolean(this, "address", true))
                addressTextView.setVisibility(View.VISIBLE);
            else
                addressTextView.setVisibility(View.GONE);

            if (PrefsHelper.getBoolean(this, "lat_long_main", true))
                latLongTextView.setVisibility(View.VISIBLE);
            else
                latLongTextView.setVisibility(View.GONE);

            if (PrefsHelper.getBoolean(this, "plus_code_main", false))
                plusCodeTextView.setVisibility(View.VISIBLE);
            else
                plusCodeTextView.setVisibility(View.GONE);

            if (PrefsHelper.getBoolean(this, "date_time_main", true))
                dateTimeTextView.setVisibility(View.VISIBLE);
            else
                dateTimeTextView.setVisibility(View.GONE);

            if (PrefsHelper.getBoolean(this, "time_zone_main", true))
                timeZoneTextView.setVisibility(View.VISIBLE);
            else
                timeZoneTextView.setVisibility(View.GONE);

            if (PrefsHelper.getBoolean(this, "note_main", false))
                noteTextView.setVisibility(View.VISIBLE);
            else
                noteTextView.setVisibility(View.GONE);

            if (PrefsHelper.getBoolean(this, "weather_main", false))
                tempLayout.setVisibility(View.VISIBLE);
            else
                tempLayout.setVisibility(View.GONE);

            if (PrefsHelper.getBoolean(this, "compass", false))
                compassLayout.setVisibility(View.VISIBLE);
            else
                compassLayout.setVisibility(View.GONE);

            if (PrefsHelper.getBoolean(this, "mag_field", false))
                magnetLayout.setVisibility(View.VISIBLE);
            else
                magnetLayout.setVisibility(View.GONE);

            if (PrefsHelper.getBoolean(this, "wind_main", false))
                windLayout.setVisibility(View.VISIBLE);
            else
                windLayout.setVisibility(View.GONE);

            if (PrefsHelper.getBoolean(this, "humidity", false))
                humidityLayout.setVisibility(View.VISIBLE);
            else
                humidityLayout.setVisibility(View.GONE);

            if (PrefsHelper.getBoolean(this, "pressure_main", false))
                pressureLayout.setVisibility(View.VISIBLE);
            else
                pressureLayout.setVisibility(View.GONE);

            if (PrefsHelper.getBoolean(this, "alt_main", false))
                altitudeLayout.setVisibility(View.VISIBLE);
            else
                altitudeLayout.setVisibility(View.GONE);

            if (PrefsHelper.getBoolean(this, "acc_main", false))
                accuracyLayout.setVisibility(View.VISIBLE);
            else
                accuracyLayout.setVisibility(View.GONE);


        } else {


            // Classic mode hides or shows mapView2 itself, while advance mode toggles the card
            // that holds mapView.
            if (PrefsHelper.getBoolean(this, "map_main2", true))
                mapView2.setVisibility(View.VISIBLE);
            else
                mapView2.setVisibility(View.GONE);

            if (PrefsHelper.getBoolean(this, "address2", true))
                addressTextView2.setVisibility(View.VISIBLE);
            else
                addressTextView2.setVisibility(View.GONE);

            if (PrefsHelper.getBoolean(this, "lat_long_main2", true))
                latLongTextView2.setVisibility(View.VISIBLE);
            else
                latLongTextView2.setVisibility(View.GONE);

            if (PrefsHelper.getBoolean(this, "plus_code_main2", false))
                plusCodeTextView2.setVisibility(View.VISIBLE);
            else
                plusCodeTextView2.setVisibility(View.GONE);

            if (PrefsHelper.getBoolean(this, "date_time_main2", true))
                dateTimeTextView2.setVisibility(View.VISIBLE);
            else
                dateTimeTextView2.setVisibility(View.GONE);

            if (PrefsHelper.getBoolean(this, "time_zone_main2", true))
                timeZoneTextView2.setVisibility(View.VISIBLE);
            else
                timeZoneTextView2.setVisibility(View.GONE);

            if (PrefsHelper.getBoolean(this, "note_main2", false))
                noteTextView2.setVisibility(View.VISIBLE);
            else
                noteTextView2.setVisibility(View.GONE);

            if (PrefsHelper.getBoolean(this, "weather_main2", false))
                tempLayout2.setVisibility(View.VISIBLE);
            else
                tempLayout2.setVisibility(View.GONE);

            if (PrefsHelper.getBoolean(this, "compass2", false))
                compassLayout2.setVisibility(View.VISIBLE);
            else
                compassLayout2.setVisibility(View.GONE);

            if (PrefsHelper.getBoolean(this, "mag_field2", false))
                magnetLayout2.setVisibility(View.VISIBLE);
            else
                magnetLayout2.setVisibility(View.GONE);

            if (PrefsHelper.getBoolean(this, "wind_main2", false))
                windLayout2.setVisibility(View.VISIBLE);
            else
                windLayout2.setVisibility(View.GONE);

            if (PrefsHelper.getBoolean(this, "humidity2", false))
                humidityLayout2.setVisibility(View.VISIBLE);
            else
                humidityLayout2.setVisibility(View.GONE);

            if (PrefsHelper.getBoolean(this, "pressure_main2", false))
                pressureLayout2.setVisibility(View.VISIBLE);
            else
                pressureLayout2.setVisibility(View.GONE);

            if (PrefsHelper.getBoolean(this, "alt_main2", false))
                altitudeLayout2.setVisibility(View.VISIBLE);
            else
                altitudeLayout2.setVisibility(View.GONE);

            if (PrefsHelper.getBoolean(this, "acc_main2", false))
                accuracyLayout2.setVisibility(View.VISIBLE);
            else
                accuracyLayout2.setVisibility(View.GONE);


        }


        // The stored value "off" shows the sound-off control, and any other value, including the
        // default "on", shows the sound-on control.
        if (PrefsHelper.getString(this, "sound_vis", "on").equals("off")) {
            soundOffLayout.setVisibility(View.VISIBLE);
            soundOnLayout.setVisibility(View.GONE);

        } else {
            soundOffLayout.setVisibility(View.GONE);
            soundOnLayout.setVisibility(View.VISIBLE);

        }

        // The timer setting has three recognised values: "off", "3" and "5". Any other stored
        // value leaves all three layouts as the layout file set them.
        if (PrefsHelper.getString(this, "time", "off").equals("off")) {
            timeOffLayout.setVisibility(View.VISIBLE);
            time3Layout.setVisibility(View.GONE);
            time5Layout.setVisibility(View.GONE);

        } else if (PrefsHelper.getString(this, "time", "off").equals("3")) {
            timeOffLayout.setVisibility(View.GONE);
            time3Layout.setVisibility(View.VISIBLE);
            time5Layout.setVisibility(View.GONE);

        }

        if (PrefsHelper.getString(this, "time", "off").equals("5")) {
            timeOffLayout.setVisibility(View.GONE);
            time3Layout.setVisibility(View.GONE);
            time5Layout.setVisibility(View.VISIBLE);

        }

        // The grid setting decides which selector layout is highlighted and which guide overlay
        // (3×3, phi or cross hair) is drawn over the preview. Exactly one pair is made visible for
        // each recognised value.
        if (PrefsHelper.getString(this, "none", "none").equals("none")) {
            noneLayout.setVisibility(View.VISIBLE);
            none3Layout.setVisibility(View.GONE);
            phiLayout.setVisibility(View.GONE);
            crossHairLayout.setVisibility(View.GONE);

            threeByThreeLayout.setVisibility(View.GONE);
            phiOverlayLayout.setVisibility(View.GONE);
            crossHairOverlay.setVisibility(View.GONE);

        } else if (PrefsHelper.getString(this, "none", "3").equals("3")) {
            // The 3×3 selector and its grid overlay are shown together, and the other selectors
            // and overlays are hidden.
            noneLayout.setVisibility(View.GONE);
            none3Layout.setVisibility(View.VISIBLE);
            phiLayout.setVisibility(View.GONE);
            crossHairLayout.setVisibility(View.GONE);

            threeByThreeLayout.setVisibility(View.VISIBLE);
            phiOverlayLayout.setVisibility(View.GONE);
            crossHairOverlay.setVisibility(View.GONE);

        } else if (PrefsHelper.getString(this, "none", "3").equals("phi")) {
            noneLayout.setVisibility(View.GONE);
            none3Layout.setVisibility(View.GONE);
            phiLayout.setVisibility(View.VISIBLE);
            crossHairLayout.setVisibility(View.GONE);

            threeByThreeLayout.setVisibility(View.GONE);
            phiOverlayLayout.setVisibility(View.VISIBLE);
            crossHairOverlay.setVisibility(View.GONE);

        } else if (PrefsHelper.getString(this, "none", "3").equals("cross_hair")) {
            noneLayout.setVisibility(View.GONE);
            none3Layout.setVisibility(View.GONE);
            phiLayout.setVisibility(View.GONE);
            crossHairLayout.setVisibility(View.VISIBLE);

            threeByThreeLayout.setVisibility(View.GONE);
            phiOverlayLayout.setVisibility(View.GONE);
            crossHairOverlay.setVisibility(View.VISIBLE);

        }

        // Mirror "on" also shows the mirror animation. Values other than "off" and "on" change
        // nothing here.
        if (PrefsHelper.getString(this, "mirror", "off").equals("off")) {
            mirrorOnLayout.setVisibility(View.GONE);
            mirrorOffLayout.setVisibility(View.VISIBLE);
            mirrorAnimationView.setVisibility(View.GONE);

        } else if (PrefsHelper.getString(this, "mirror", "off").equals("on")) {
            mirrorOnLayout.setVisibility(View.VISIBLE);
            mirrorOffLayout.setVisibility(View.GONE);
            mirrorAnimationView.setVisibility(View.VISIBLE);

        }

        // These texts are held in fields for code that builds the overlay later. They are read
        // once, at creation.
        titleText = PrefsHelper.getString(this, "title", "");
        locationText = PrefsHelper.getString(this, "location", "");
        cityText = PrefsHelper.getString(this, "city", "");
        stateText = PrefsHelper.getString(this, "state", "");
        countryText = PrefsHelper.getString(this, "country", "");

        // Only the active map view is created and asked for its map. The number passed to
        // MapReadyCallback (0 or 1) matches the mode, so the callback knows which map became
        // ready.
        if (mapMode.equals("advance")) {
            mapView.onCreate(bundle);
            mapView.getMapAsync(new MapReadyCallback(this, 0));
        } else {
            mapView2.onCreate(bundle);
            mapView2.getMapAsync(new MapReadyCallback(this, 1));
        }

        // Sensors are only looked up here. Listeners are registered in onStart and removed in
        // onStop and onDestroy.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);


        // The raw offset excludes daylight saving, so the default label reflects the standard zone
        // offset.
        int offsetMillis = TimeZone.getDefault().getRawOffset();
        // Integer division truncates toward zero. An offset of -3.5 hours (-12,600,000 ms) gives
        // -3 hours.
        int hours = offsetMillis / (60 * 60 * 1000);
        // The absolute value keeps the minutes positive. For -12,600,000 ms, -210 minutes becomes
        // 210 % 60 = 30.
        int minutes = Math.abs(offsetMillis / (60 * 1000)) % 60;
        // %+03d forces a sign and pads to three characters. Offsets of +5.5 h and -3.5 h become
        // "GMT +05:30" and "GMT -03:30".
        String defaultTimezone = String.format("GMT %+03d:%02d", hours, minutes);

        if (mapMode.equals("advance")) {
            advanceMapLayout.setVisibility(View.VISIBLE);
            classicMapLayout.setVisibility(View.GONE);

            // The default is the computed label with "/6" appended. Whatever is stored goes
            // through StringHelpers.cut before it is shown.
            String timeZone = PrefsHelper.getString(this, "time_zone", defaultTimezone + "/6");
            timeZone = StringHelpers.cut(timeZone, -2, 0);
            timeZoneTextView.setText(timeZone);

            String note = PrefsHelper.getString(this, "hashtag", "Note : Captured by " + getResources().getString(R.string.app_name));
            noteTextView.setText(note);

            if (PrefsHelper.getBoolean(this, "compass", false))
                compassLayout.setVisibility(View.VISIBLE);
            else
                compassLayout.setVisibility(View.GONE);

            if (PrefsHelper.getBoolean(this, "mag_field", false))
                magnetLayout.setVisibility(View.VISIBLE);
            else
                magnetLayout.setVisibility(View.GONE);

        } else {
            advanceMapLayout.setVisibility(View.GONE);
            classicMapLayout.setVisibility(View.VISIBLE);

            String timeZone = PrefsHelper.getString(this, "time_zone2", defaultTimezone + "/6");
            timeZone = StringHelpers.cut(timeZone, -2, 0);
            timeZoneTextView2.setText(timeZone);

            String note = PrefsHelper.getString(this, "hashtag2", "Note : Captured by " + getResources().getString(R.string.app_name));
            noteTextView2.setText(note);

            if (PrefsHelper.getBoolean(this, "compass2", false))
                compassLayout2.setVisibility(View.VISIBLE);
            else
                compassLayout2.setVisibility(View.GONE);

            if (PrefsHelper.getBoolean(this, "mag_field2", false))
                magnetLayout2.setVisibility(View.VISIBLE);
            else
                magnetLayout2.setVisibility(View.GONE);

        }

        // The numbers are action codes read by MainClickListener. Codes 2–14 go to the sound,
        // timer, mode, grid and mirror selectors.
        soundOffLayout.setOnClickListener(new MainClickListener(this, 2));
        soundOnLayout.setOnClickListener(new MainClickListener(this, 3));
        timeOffLayout.setOnClickListener(new MainClickListener(this, 4));
        time3Layout.setOnClickListener(new MainClickListener(this, 5));
        time5Layout.setOnClickListener(new MainClickListener(this, 6));
        modeOnLayout.setOnClickListener(new MainClickListener(this, 7));
        noneLayout.setOnClickListener(new MainClickListener(this, 8));
        none3Layout.setOnClickListener(new MainClickListener(this, 9));
        phiLayout.setOnClickListener(new MainClickListener(this, 11));
        crossHairLayout.setOnClickListener(new MainClickListener(this, 12));
        mirrorOffLayout.setOnClickListener(new MainClickListener(this, 13));
        mirrorOnLayout.setOnClickListener(new MainClickListener(this, 14));

        // The filter list shows every FilterType constant, in declaration order.
        List<FilterType> filterList = Arrays.asList(FilterType.values());
        FilterAdapter adapter = new FilterAdapter(this, filterList);
        filterRecyclerView.setAdapter(adapter);

        // Codes 10 and 15–25 are spread over the remaining controls, with 0 for the QR text and 1
        // for the gallery.
        touchView.setOnClickListener(new MainClickListener(this, 10));
        settingsButton.setOnClickListener(new MainClickListener(this, 15));
        closeFilterButton.setOnClickListener(new MainClickListener(this, 16));
        featureButton.setOnClickListener(new MainClickListener(this, 17));
        switchCameraButton.setOnClickListener(new MainClickListener(this, 18));
        flashButton.setOnClickListener(new MainClickListener(this, 19));
        shutterButton.setOnClickListener(new MainClickListener(this, 20));
        mapButton.setOnClickListener(new MainClickListener(this, 21));
        tempButton.setOnClickListener(new MainClickListener(this, 22));
        qrTextView.setOnClickListener(new MainClickListener(this, 0));
        galleryButton.setOnClickListener(new MainClickListener(this, 1));

    }

    /**
     * stopCamera has normally already run in onStop, so the call here finds nothing left to
     * release. GPS updates, the map view and the sensor listeners are released last.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        stopCamera();
        locationManager.removeUpdates(locationListener);
        activeMapView().onDestroy();
        sensorManager.unregisterListener(this, accelerometerSensor);
        sensorManager.unregisterListener(this, magneticSensor);
    }

    /**
     * The map is paused, and both periodic UI refreshers are stopped: the posted updateTask and
     * the one-second timer. onResume creates a new Timer each time, because a cancelled Timer
     * cannot be scheduled again.
     */
    @Override
    public final void onPause() {
        super.onPause();
        activeMapView().onPause();
        handler.removeCallbacks(updateTask);
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
    }

    /**
     * Request code 111 is the camera request from onResume, and a grant starts the preview at
     * once. Request code 1 is the location request from onCreate, and a grant of fine location
     * starts GPS updates with zero minimum time and distance.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 111) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                startCamera();

        }
        if (requestCode == 1 && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
    }

    /**
     * Resumes the map, then starts the camera or asks for camera permission. It also restarts the
     * posted update task and a new one-second timer, and adds a pre-draw listener that syncs
     * heights for the active overlay.
     */
    @Override
    public final void onResume() {
        super.onResume();
        activeMapView().onResume();
        boolean hasPermissions = true;

        // Without camera permission, the camera is not started here. It starts from
        // onRequestPermissionsResult once code 111 comes back granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // 111 is the request code that onRequestPermissionsResult checks.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 111);
            hasPermissions = false;
        }


        // The camera starts on every resume that already holds the permission; stopCamera is
        // called in onStop, and startCamera releases a session still running after a pause
        // without a stop.
        if (hasPermissions) {
            startCamera();
        }

        // Initialize the client if it's null
        if (locationClient == null) {
            locationClient = LocationServices.getFusedLocationProviderClient(this);
        }

        // Posted once per resume. Any repeat scheduling is up to PostedTask, and onPause removes
        // it from the handler.
        handler.post(updateTask);

        timer = new Timer();
        ActivityTimerTask task = new ActivityTimerTask(this);
        // The first run happens immediately, then one second apart. The timer thread runs the task
        // off the UI thread.
        timer.scheduleAtFixedRate(task, 0, 1000L);

        // The flash icon is reset to its off image on every resume.
        flashButton.setImageDrawable(getResources().getDrawable(R.drawable.flash_off));

        // The listener goes only on the content layout of the active mode, and a new one is added
        // on every resume.
        if (mapMode.equals("advance")) {
            contentLayout.getViewTreeObserver().addOnPreDrawListener(new PreDrawHeightSync(this, 0));
        } else {
            contentLayout2.getViewTreeObserver().addOnPreDrawListener(new PreDrawHeightSync(this, 1));
        }


    }

    /**
     * Keeps the compass and field-strength text current from the accelerometer and magnetometer.
     * The first magnetometer event fills the text from the field vector alone. After that, each
     * accelerometer event whose magnitude has moved enough recomputes the heading from both
     * sensors. Both overlay sets are written each time, whichever mode is shown.
     */
    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // The accelerometer array is kept for use with the stored magnetometer array.
            accelerometerValues = sensorEvent.values;
            float x = accelerometerValues[0];
            float y = accelerometerValues[1];
            float z = accelerometerValues[2];
            // Vector length in m/s². A phone at rest reads about 9.8 whatever its tilt.
            float currentMagnitude = (float) Math.sqrt(x * x + y * y + z * z);




            // Orientation is recomputed when the acceleration magnitude moves by more than
            // accelThreshold (0.5), or after a new field reading, which resets lastAccelMagnitude.
            if (Math.abs(currentMagnitude - lastAccelMagnitude) > accelThreshold) {
                lastAccelMagnitude = currentMagnitude;

            // Both readings are needed to form the rotation matrix. Until the first magnetometer
            // event arrives, accelerometer events stop here.
            if (accelerometerValues == null || magnetometerValues == null) return;
            float[] R = new float[9];
            float[] I = new float[9];
            // getRotationMatrix returns false when the readings cannot give a usable orientation,
            // for example in free fall. The text then keeps its previous values.
            boolean success = SensorManager.getRotationMatrix(R, I, accelerometerValues, magnetometerValues);
            if (!success) return;
            float[] orientation = new float[3];
            SensorManager.getOrientation(R, orientation);
            // orientation[0] is the azimuth in radians, from -π to π.
            float azimuth = (float) Math.toDegrees(orientation[0]);
            // Maps -180..180 onto 0..360. A value of -90° becomes 270° (West), and 45° stays 45°.
            azimuth = (azimuth + 360) % 360;

            // Calculate magnetic field magnitude
            x = magnetometerValues[0];
            y = magnetometerValues[1];
            z = magnetometerValues[2];
            // Field strength in µT, the unit Android reports for the magnetic-field sensor.
            float magnetMagnitude = (float) Math.sqrt(x * x + y * y + z * z);

            // Only update if azimuth or magnetMagnitude changed significantly
            if (Math.abs(azimuth - lastAzimuth) > azimuthThreshold || Math.abs(magnetMagnitude - lastMagnitude) > magnitudeThreshold) {
                // The last values are stored only when the text is refreshed, so small drifts add
                // up until one of the thresholds is passed.
                lastAzimuth = azimuth;
                lastMagnitude = magnetMagnitude;

                String direction;
                // Eight 45° sectors, each centred on its compass point. N wraps across 0°, so both
                // 350° and 10° give "N". Only a NaN azimuth falls through to "N/A".
                if (azimuth >= 337.5 || azimuth < 22.5) direction = "N";
                else if (azimuth >= 22.5 && azimuth < 67.5) direction = "NE";
                else if (azimuth >= 67.5 && azimuth < 112.5) direction = "E";
                else if (azimuth >= 112.5 && azimuth < 157.5) direction = "SE";
                else if (azimuth >= 157.5 && azimuth < 202.5) direction = "S";
                else if (azimuth >= 202.5 && azimuth < 247.5) direction = "SW";
                else if (azimuth >= 247.5 && azimuth < 292.5) direction = "W";
                else if (azimuth >= 292.5 && azimuth < 337.5) direction = "NW";
                else direction = "N/A";

                // The default locale is used, so the decimal separator follows the device
                // settings.
                String formatted = String.format("%.1f° %s", azimuth, direction);
                compassTextView.setText(formatted);
                compassTextView2.setText(formatted);

                String magnetText = String.format("%.1f µT", magnetMagnitude);
                magnetTextView.setText(magnetText);
                magnetTextView2.setText(magnetText);
            }
            }
        } else if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            // Only the reference to the event's value array is kept. The orientation itself is
            // worked out on the next accelerometer event.
            magnetometerValues = sensorEvent.values;
            // Turning the phone changes the field but not the acceleration magnitude, so the
            // next accelerometer event recomputes the heading.
            lastAccelMagnitude = 0;
        }

        // Gives the compass a first reading before the accelerometer path has run. Afterwards
        // headingReady stays true for the life of the activity.
        if (!headingReady && sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            float x = sensorEvent.values[0];
            float y = sensorEvent.values[1];
            float z = sensorEvent.values[2];

            // Calculate magnetic field magnitude (in µT)
            float magnitude = (float) Math.sqrt(x * x + y * y + z * z);
            // The same magnitude formula as the main path, written to both overlay sets.
            magnetTextView2.setText(String.format("%.1f µT", magnitude));
            magnetTextView.setText(String.format("%.1f µT", magnitude));

            // Azimuth in degrees (0 to 360) from the horizontal field, as for a phone held flat
            float azimuth = (float) Math.toDegrees(Math.atan2(-x, y));
            // atan2(-x, y) treats the phone as held flat. For x = 0, y = 20 µT the result is 0°
            // (N). For x = -20, y = 0 it is 90° (E).
            azimuth = (azimuth + 360) % 360;

            String direction;
            // The same eight 45° sectors as the rotation-matrix path.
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

            // Display compass reading
            String formatted = String.format("%.1f° %s", azimuth, direction);
            compassTextView2.setText(formatted);
            compassTextView.setText(formatted);

            // Set only after both text views have a first reading.
            headingReady = true;
        }


    }

    /**
     * Accuracy changes are ignored, so readings are shown whatever their accuracy.
     */
    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Sensors are registered in onStart and unregistered in onStop, so they report while the
     * screen is visible, even when it is paused but not stopped.
     */
    @Override
    public final void onStart() {
        super.onStart();
        activeMapView().onStart();
        sensorManager.registerListener(this, accelerometerSensor, SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(this, magneticSensor, SensorManager.SENSOR_DELAY_UI);
    }

    /**
     * The camera is released on stop, not on pause, so the preview stays open while the activity
     * is partly covered. onResume then rebuilds the session through startCamera.
     */
    @Override
    public final void onStop() {
        super.onStop();
        activeMapView().onStop();
        stopCamera();
        sensorManager.unregisterListener(this, accelerometerSensor);
        sensorManager.unregisterListener(this, magneticSensor);
    }

    /** The stamp map of the active mode, the one onCreate created; it takes the screen's lifecycle. */
    private MapView activeMapView() {
        return mapMode.equals("advance") ? mapView : mapView2;
    }

    /**
     * Builds a fresh GL preview view in wrap_view and a new camera session on it. The session
     * reports back through ResultCallback code 9. Any exception is swallowed. Because stopCamera
     * has already nulled cameraHelper, a failed build leaves no session.
     */
    public final void startCamera() {
        // A session still running from before a pause is released before the new one is built.
        stopCamera();
        try {
            FrameLayout frameLayout = findViewById(R.id.wrap_view);
            // Clears anything still in the container, even views other than the one stopCamera
            // removes.
            frameLayout.removeAllViews();

            // The view is built with the application context, not the activity.
            cameraView = new TouchGLSurfaceView(getApplicationContext());
            // The argument 5 is passed unchanged to FocusTouchListener.
            cameraView.setTouchListener(new FocusTouchListener(5));
            frameLayout.addView(cameraView);
            frameLayout.requestFocus();

            if (cameraView != null) {
                // The builder takes this activity and the new view. Its fields are set below
                // before build is called.
                CameraSessionBuilder builder = new CameraSessionBuilder(this, cameraView);

                // Callback when camera session starts
                builder.callback = new ResultCallback(this, 9);

                // Set preview size and facing
                builder.width = previewWidth;
                builder.height = previewHeight;
                // Uses the cameraFacing value of this instance, so a change made before the
                // restart applies to the new session.
                builder.cameraFacing = cameraFacing;

                // Build the session
                cameraHelper = builder.build();
            }

        } catch (Exception ignored) {
        }
    }


    /**
     * Queues dispatch action 26, carrying an OwnerAdCallback with code 7, on the camera view's GL
     * thread. It does nothing when no camera view exists, for example after onStop.
     */
    public static void refreshCamera(MainActivity activity) {
        OwnerAdCallback stored = new OwnerAdCallback(activity, 7);
        try {
            GLSurfaceView view = activity.cameraView;
            if (view != null) view.queueEvent(new DispatchTask(26, activity, stored));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Sends the media-scanner broadcast for one file, so it appears in gallery apps. The path is
     * turned into a file Uri.
     */
    public static void scanMediaFile(Context context, String path) {
        Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        mediaScanIntent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * Returns a PNG path in the app-named folder under the public Pictures directory. The file
     * name is the current time to the second followed by "_GPSCamera.png".
     */
    public final String createImagePath() {
        // The timestamp has one-second resolution. Two captures in the same second get the same
        // path, and the later write replaces the earlier file.
        String format = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        // The directory prefix, the timestamp and the fixed suffix are passed to
        // DialogCloseClickListener.appendAll to form the final path.
        return DialogCloseClickListener.appendAll(new StringBuilder()
                .append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)).append("/")
                .append(getString(R.string.app_name)).append("/"), format, "_GPSCamera.png");
    }


    /**
     * Combines a capture with an overlay into one ARGB_8888 image as large as the larger of the
     * two in each dimension. The first bitmap is drawn at the top-left, and the second is centred
     * horizontally and pinned to the bottom. Pixels that neither bitmap covers stay transparent.
     * The result is saved as a PNG and announced to the media scanner.
     */
    public final void mergeBitmaps(Bitmap bitmap1, Bitmap bitmap2) {
        // Calculate the dimensions of the output image
        int width = Math.max(bitmap1.getWidth(), bitmap2.getWidth());
        int height = Math.max(bitmap1.getHeight(), bitmap2.getHeight());
        // Example: a 720×1280 capture with a 720×300 overlay gives a 720×1280 output, with the
        // overlay's top edge at y = 980.
        int dy = height - bitmap2.getHeight(); // always pin to bottom

        // Scale the second bitmap if necessary
        if (bitmap2.getWidth() > width || bitmap2.getHeight() > height) {
            float scaleWidth = (float) width / bitmap2.getWidth();
            float scaleHeight = (float) height / bitmap2.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            bitmap2 = Bitmap.createBitmap(bitmap2, 0, 0, bitmap2.getWidth(), bitmap2.getHeight(),
                    matrix, false);
        }

        // Create a new bitmap with the same dimensions as the output image
        Bitmap outputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        // Create a new canvas on the output bitmap and draw the input bitmaps on it
        Canvas canvas = new Canvas(outputBitmap);
        // The first bitmap is drawn first, so the overlay is painted over it where the two
        // overlap.
        canvas.drawBitmap(bitmap1, 0, 0, null);
        // Integer division centres the overlay. An overlay 600 px wide on a 720 px output starts
        // at x = 60.
        canvas.drawBitmap(bitmap2, (width - bitmap2.getWidth()) / 2, dy, null);

        // The path is made at save time, so its timestamp is the moment of merging, not of
        // capture.
        String path = createImagePath();

        saveBitmap(outputBitmap, path, this);
        scanMediaFile(getApplicationContext(), path);

    }

    /**
     * Writes the bitmap as PNG to filePath and scans it. It returns without writing when external
     * storage is not mounted. The directory made here is the one createImagePath uses, so filePath
     * is expected to lie inside it.
     */
    public final void saveBitmap(Bitmap bitmap, String filePath, Context context) {
        if (!"mounted".equals(Environment.getExternalStorageState()))
            return;

        // The directory is rebuilt from the Pictures constant and the app name, matching the
        // prefix that createImagePath returns.
        String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/" + getString(R.string.app_name) + "/").toString();
        File dir = new File(dirPath);

        // The result of mkdirs is not checked. If the folder cannot be made, the stream below
        // fails and the IOException is logged.
        if (!dir.exists())
            dir.mkdirs();

        File file = new File(filePath);

        // try-with-resources closes the stream even when compress or the scan throws. An existing
        // file at the same path is overwritten.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            // The scan runs only after compress returns. A failed open or write skips it.
            scanMediaFile(context, filePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the current time to both date views, each with its own stored pattern. Locale.ENGLISH
     * fixes month names and the AM/PM marker in English whatever the device language.
     */
    public static void updateDateTime(MainActivity activity) {
        String dateTimeFormat = PrefsHelper.getString(activity, "date_format", "MM/dd/yy HH:mm a");
        String dateTimeFormat2 = PrefsHelper.getString(activity, "date_format2", "MM/dd/yy HH:mm a");

        // One Calendar is read once, so both views show the same instant even if a second boundary
        // passes between the two format calls.
        java.util.Calendar c = java.util.Calendar.getInstance();
        // A new SimpleDateFormat is built on each call. An invalid stored pattern makes its
        // constructor throw IllegalArgumentException.
        String dateText = new SimpleDateFormat(dateTimeFormat, Locale.ENGLISH).format(c.getTime());
        activity.dateTimeTextView.setText(dateText);

        String dateText2 = new SimpleDateFormat(dateTimeFormat2, Locale.ENGLISH).format(c.getTime());
        activity.dateTimeTextView2.setText(dateText2);

    }

}
