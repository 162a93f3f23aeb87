/*
 * Exercises the camera screen under Robolectric, with the camera session, GL host and maps
 * replaced by test doubles that record what they receive. Most tests start from open(), which
 * grants CAMERA, marks storage mounted, builds the activity and drains the main looper. They then
 * click controls, advance the looper clock and check views, stored preferences, saved PNG files,
 * the static MainActivity.cameraHelper and the list of message codes its handler received.
 * Lifecycle order matters: pause releases the current session and resume builds a new one, so
 * tests compare session instances across these calls.
 */
package com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaActionSound;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.R;
import com.google.android.gms.maps.MapView;
import com.journeyapps.barcodescanner.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaActionSound;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;

import app.adapters.FilterAdapter;
import app.adapters.FilterViewHolder;
import app.ads.AdManager;
import app.camera.CameraSession;
import app.filters.LevelFilter;
import app.filters.ToneCurveFilter;
import app.prefs.PrefsHelper;
import app.render.ShadowGLHost;
import app.touch.FilterType;
import testsupport.AppTestCase;

public class MainActivityTest extends AppTestCase {
    /**
     * The application context, used for permission grants, preferences, system services and the
     * name of the pictures folder.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the camera screen as the app does once CAMERA is granted. */
    private MainActivity open() {
        // Granting before the build lets the screen start its camera session during setup instead
        // of asking for the permission, as the permission test shows.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState("mounted");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Drops anything the screen started while opening, so later getNextStartedActivity checks
        // see only what the test's own click started.
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    /**
     * idle runs every task already due on the main looper without moving its clock; idleFor moves
     * the clock forward, which is how timer delays and tap throttling are exercised.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private File[] pictures() {
        // Captures land in Pictures/<app name>. A folder that does not exist yet makes listFiles
        // return null, which becomes an empty array so that callers can count and loop.
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                app.getString(R.string.app_name)).listFiles();
        return files == null ? new File[0] : files;
    }

    private static int icon(ImageView view) {
        // The resource id the drawable was created from, used to tell the flash icons and filter
        // thumbnails apart.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static void assertShown(int visibility, View... views) {
        for (View view : views) {
            assertEquals(visibility, view.getVisibility());
        }
    }

    @Test
    public void opensWithTheStampTheBoxChoosesAndItsRowsAsThePreferencesSay() throws InterruptedException {
        // With no preferences stored, the stamp uses the "advance" layout and only its map,
        // address, coordinates, date/time and time zone rows show; the new session's handler has
        // received only message 1.
        MainActivity advance = open();
        assertShown(View.VISIBLE, advance.advanceMapLayout, advance.mapCardView, advance.addressTextView, advance.latLongTextView,
                advance.dateTimeTextView, advance.timeZoneTextView);
        assertShown(View.GONE, advance.classicMapLayout, advance.plusCodeTextView, advance.noteTextView, advance.tempLayout,
                advance.compassLayout, advance.magnetLayout, advance.windLayout, advance.humidityLayout, advance.pressureLayout,
                advance.altitudeLayout, advance.accuracyLayout);
        assertEquals("Note : Captured by GPS Camera", advance.noteTextView.getText().toString());
        assertEquals(advance.cameraView, ((FrameLayout) advance.findViewById(R.id.wrap_view)).getChildAt(0));
        assertEquals(Arrays.asList(1), MainActivity.cameraHelper.handler.messages);

        // The keys ending in 2 belong to the classic box. Changing them and opening a new screen
        // must switch the layout and toggle each of its rows.
        PrefsHelper.putString(app, "box", "classic");
        PrefsHelper.putBoolean(app, "map_main2", false);
        PrefsHelper.putBoolean(app, "address2", false);
        PrefsHelper.putBoolean(app, "plus_code_main2", true);
        PrefsHelper.putBoolean(app, "note_main2", true);
        PrefsHelper.putBoolean(app, "weather_main2", true);
        PrefsHelper.putBoolean(app, "compass2", true);
        PrefsHelper.putString(app, "hashtag2", "Note : Bridge survey");
        // Only the part before '/' is expected on screen: "GMT +05:30/6" shows as "GMT +05:30".
        PrefsHelper.putString(app, "time_zone2", "GMT +05:30/6");
        PrefsHelper.putString(app, "date_format2", "yyyy");
        MainActivity classic = open();
        assertShown(View.VISIBLE, classic.classicMapLayout, classic.plusCodeTextView2, classic.noteTextView2, classic.tempLayout2,
                classic.compassLayout2, classic.latLongTextView2);
        assertShown(View.GONE, classic.advanceMapLayout, classic.mapView2, classic.addressTextView2, classic.magnetLayout2);
        assertEquals("Note : Bridge survey", classic.noteTextView2.getText().toString());
        assertEquals("GMT +05:30", classic.timeZoneTextView2.getText().toString());
        // The date text may arrive from another thread, so this polls up to 50 times, 20 ms apart
        // (about one second), draining the looper each time until the text appears.
        for (int wait = 0; wait < 50 && classic.dateTimeTextView2.getText().length() == 0; wait++) {
            Thread.sleep(20);
            idle();
        }
        // The pattern "yyyy" must render just the current year.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), classic.dateTimeTextView2.getText().toString());
    }

    @Test
    public void leavingTheScreenReleasesTheCameraAndComingBackStartsItAgain() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Kept so the released session can still be inspected after cameraHelper is cleared.
        CameraSession first = MainActivity.cameraHelper;
        FrameLayout preview = activity.findViewById(R.id.wrap_view);

        // Stopping must clear the static session, drop its renderer, send message 2 after the
        // initial 1, and remove the preview from wrap_view.
        controller.pause().stop();
        idle();
        assertNull(MainActivity.cameraHelper);
        assertNull(first.renderer);
        assertEquals(Arrays.asList(1, 2), first.handler.messages);
        assertEquals(0, preview.getChildCount());

        // Coming back builds a different session and re-adds exactly one preview child, so the old
        // view is not left behind.
        controller.restart().start().resume();
        idle();
        assertNotNull(MainActivity.cameraHelper);
        assertNotSame(first, MainActivity.cameraHelper);
        assertEquals(1, preview.getChildCount());

        controller.pause().stop().destroy();
        idle();
        assertNull(MainActivity.cameraHelper);
    }

    @Test
    public void aPauseWithoutStopReleasesTheSessionThatTheResumeReplaces() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        CameraSession first = MainActivity.cameraHelper;

        // Even without a stop, pause releases the session (messages 1 then 2) and resume replaces
        // it; the frame still holds one preview, not two.
        controller.pause().resume();
        idle();
        assertNotSame(first, MainActivity.cameraHelper);
        assertNull(first.renderer);
        assertEquals(Arrays.asList(1, 2), first.handler.messages);
        assertEquals(1, ((FrameLayout) controller.get().findViewById(R.id.wrap_view)).getChildCount());
    }

    @Test
    public void theStampMapFollowsTheScreensLifecycle() {
        // CAMERA is not granted here, so only the map's lifecycle forwarding is under test; the
        // MapView double records the last call it received.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MapView map = controller.get().mapView;
        assertEquals("resume", map.lifecycle);
        controller.pause();
        assertEquals("pause", map.lifecycle);
        controller.stop().destroy();
        assertEquals("destroy", map.lifecycle);
    }

    @Test
    public void withoutCameraPermissionItIsAskedAndThePreviewStartsOnlyWhenGranted() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Opening without CAMERA must request exactly that permission with request code 111, and
        // must build no session.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(111, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        assertNull(MainActivity.cameraHelper);

        // A denied result leaves the screen without a session. The shadow grant is made before the
        // granted result so that any permission check the screen makes agrees with that result.
        activity.onRequestPermissionsResult(111, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(MainActivity.cameraHelper);

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(111, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNotNull(MainActivity.cameraHelper);
        assertEquals(activity.cameraView, ((FrameLayout) activity.findViewById(R.id.wrap_view)).getChildAt(0));
    }

    /**
     * Takes a picture with the stamp of box (map off) and checks the saved PNG. The stamp is given a
     * plain background so that its place shows in the picture.
     */
    private void assertShutterSavesFrameWithStamp(String box) {
        PrefsHelper.putString(app, "box", box);
        PrefsHelper.putBoolean(app, "map_main", false);
        PrefsHelper.putBoolean(app, "map_main2", false);
        MainActivity activity = open();
        View stamp = box.equals("advance") ? activity.contentLayout : activity.contentLayout2;
        // Any opaque colour other than ShadowGLHost.FRAME_COLOR works here, because the pixel
        // checks below tell frame from stamp by these two values.
        int stampColor = 0xFF00C853;
        stamp.setBackgroundColor(stampColor);
        // Old captures are removed so the files counted come from this click; a failed delete
        // fails the test.
        for (File old : pictures()) {
            assertTrue(old.delete());
        }
        int sounds = ShadowMediaActionSound.getPlayCount(MediaActionSound.SHUTTER_CLICK);

        click(activity.shutterButton);

        assertEquals(sounds + 1, ShadowMediaActionSound.getPlayCount(MediaActionSound.SHUTTER_CLICK));
        File[] saved = pictures();
        assertTrue(saved.length > 0);
        // Sorted by name so that the choice of the last file is deterministic.
        Arrays.sort(saved);
        for (File file : saved) {
            assertTrue(file.getName(), file.getName().matches("\\d{8}_\\d{6}_GPSCamera\\.png"));
        }
        Bitmap picture = BitmapFactory.decodeFile(saved[saved.length - 1].getPath());
        int width = activity.cameraView.getWidth(), height = activity.cameraView.getHeight();
        assertEquals(width, picture.getWidth());
        assertEquals(height, picture.getHeight());
        // The stamp is expected centred across the width and flush with the bottom edge. For a
        // 720-wide frame and a 600-wide stamp, left is (720 - 600) / 2 = 60, and top is the frame
        // height minus the stamp height.
        int left = (width - stamp.getWidth()) / 2, top = height - stamp.getHeight();
        assertTrue(top > 0);
        // The pixel just above the stamp must be frame and the one at top must be stamp, which
        // pins the top edge; the two bottom corners pin the left and right edges.
        assertEquals(ShadowGLHost.FRAME_COLOR, picture.getPixel(width / 2, top - 1));
        assertEquals(stampColor, picture.getPixel(width / 2, top));
        assertEquals(stampColor, picture.getPixel(left, height - 1));
        assertEquals(stampColor, picture.getPixel(left + stamp.getWidth() - 1, height - 1));
        // When the stamp spans the full width, there is no frame pixel to its left to check.
        if (left > 0) {
            assertEquals(ShadowGLHost.FRAME_COLOR, picture.getPixel(left - 1, height - 1));
        }
    }

    @Test
    public void shutterSavesAPngOfTheFrameWithTheStampAtTheBottom() {
        assertShutterSavesFrameWithStamp("advance");
        assertShutterSavesFrameWithStamp("classic");
    }

    @Test
    public void theClassicStampWithItsMapSavesThePhotoBeforeTheMapHasAFix() {
        // The classic box keeps its map on by default, and one picture must still be saved even
        // though the map has no location yet.
        PrefsHelper.putString(app, "box", "classic");
        MainActivity activity = open();
        for (File old : pictures()) {
            assertTrue(old.delete());
        }
        click(activity.shutterButton);
        assertEquals(1, pictures().length);
    }

    @Test
    public void theFirstFieldReadingShowsItsHeading() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Only a magnetic sensor is registered, so the heading must come from the field reading
        // alone; a field of (-20, 0, -40) is expected to read 90° E.
        Sensor field = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf(sensors).addSensor(field);
        MainActivity activity = open();
        sense(sensors, field, -20, 0, -40);
        assertEquals("90.0° E", activity.compassTextView.getText().toString());
    }

    @Test
    public void theCompassFollowsThePhoneTurningWithoutShaking() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor gravity = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), field = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf(sensors).addSensor(gravity);
        shadowOf(sensors).addSensor(field);
        MainActivity activity = open();
        // Each field reading is followed by a level gravity reading (9.81 on z). The heading is
        // expected to read 0° N for the field (0, 20, -40) and then 90° E for (-20, 0, -40).
        sense(sensors, gravity, 0, 0, 9.81F);
        sense(sensors, field, 0, 20, -40);
        sense(sensors, gravity, 0, 0, 9.81F);
        assertEquals("0.0° N", activity.compassTextView.getText().toString());
        sense(sensors, field, -20, 0, -40);
        sense(sensors, gravity, 0, 0, 9.81F);
        assertEquals("90.0° E", activity.compassTextView.getText().toString());
    }

    private static void sense(SensorManager sensors, Sensor sensor, float x, float y, float z) {
        // Delivers one event carrying the three values to every listener registered for the
        // sensor.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{x, y, z}).build());
    }

    @Test
    public void timerDelaysTheCaptureAndTheShutterSoundFollowsTheSoundSetting() {
        PrefsHelper.putBoolean(app, "map_main", false);
        MainActivity activity = open();
        assertShown(View.VISIBLE, activity.soundOnLayout, activity.timeOffLayout);
        // Sound starts on; a tap swaps the on control for the off one and stores "off".
        click(activity.soundOnLayout);
        assertShown(View.VISIBLE, activity.soundOffLayout);
        assertShown(View.GONE, activity.soundOnLayout);
        assertEquals("off", PrefsHelper.getString(app, "sound", "on"));

        // The timer cycles off, 3, 5, off with one step per tap, storing "3", "5" and "off" under
        // "time".
        click(activity.timeOffLayout);
        assertEquals("3", PrefsHelper.getString(app, "time", "off"));
        assertShown(View.VISIBLE, activity.time3Layout);
        click(activity.shutterButton);
        assertShown(View.VISIBLE, activity.timeAnimationView3);
        // With the 3-second timer, nothing is saved at 2900 ms and a picture exists by 3000 ms; no
        // shutter sound is counted because sound is off.
        idleFor(2900);
        assertEquals(0, pictures().length);
        idleFor(100);
        assertTrue(pictures().length > 0);
        assertShown(View.GONE, activity.timeAnimationView3);
        assertEquals(0, ShadowMediaActionSound.getPlayCount(MediaActionSound.SHUTTER_CLICK));

        click(activity.time3Layout);
        assertEquals("5", PrefsHelper.getString(app, "time", "off"));
        // Sound is turned back on before the 5-second capture, so exactly one shutter click must
        // be counted, and only once the picture is taken at 5000 ms.
        click(activity.soundOffLayout);
        for (File old : pictures()) {
            assertTrue(old.delete());
        }
        click(activity.shutterButton);
        assertShown(View.VISIBLE, activity.timeAnimationView);
        idleFor(4900);
        assertEquals(0, pictures().length);
        assertEquals(0, ShadowMediaActionSound.getPlayCount(MediaActionSound.SHUTTER_CLICK));
        idleFor(100);
        assertTrue(pictures().length > 0);
        assertShown(View.GONE, activity.timeAnimationView);
        assertEquals(1, ShadowMediaActionSound.getPlayCount(MediaActionSound.SHUTTER_CLICK));

        click(activity.time5Layout);
        assertEquals("off", PrefsHelper.getString(app, "time", "3"));
        assertShown(View.VISIBLE, activity.timeOffLayout);
    }

    @Test
    public void filterListShowsEveryFilterAndATapHandsThatFilterToTheRenderer() {
        MainActivity activity = open();
        // Opening the filters hides the bottom bar as INVISIBLE rather than GONE, so the bar keeps
        // its space in the layout.
        click(activity.modeOnLayout);
        assertShown(View.VISIBLE, activity.filterListLayout);
        assertShown(View.INVISIBLE, activity.bottomLayout);

        // Thumbnails in FilterType declaration order. The adapter must show one tile per
        // FilterType, with the constant's name (underscores turned into spaces) and this icon.
        int[] thumbnails = {R.drawable.img_default, R.drawable.img_bilateral_blur, R.drawable.img_box_blur, R.drawable.img_brightness,
                R.drawable.img_bulge, R.drawable.img_cga, R.drawable.img_contrast, R.drawable.img_filter_grp_sample, R.drawable.img_gamma,
                R.drawable.img_gaus_filter, R.drawable.img_gray_scale, R.drawable.img_haze, R.drawable.img_high_light_shadow,
                R.drawable.img_hue, R.drawable.img_invert, R.drawable.img_luminance, R.drawable.img_lumin_thresh, R.drawable.img_mono,
                R.drawable.img_opacity, R.drawable.img_posterize, R.drawable.img_rgb, R.drawable.img_saturation, R.drawable.img_sepia,
                R.drawable.img_sharp, R.drawable.img_solarize, R.drawable.img_tone_curve, R.drawable.img_tone, R.drawable.img_vibrance,
                R.drawable.img_vignete, R.drawable.img_white_balance, R.drawable.img_zoom_blur};
        RecyclerView list = activity.filterRecyclerView;
        FilterAdapter adapter = (FilterAdapter) list.getAdapter();
        assertEquals(thumbnails.length, adapter.getItemCount());
        for (int i = 0; i < thumbnails.length; i++) {
            // Holders are built and bound by hand so that every position is checked, not only the
            // rows that fit on screen.
            FilterViewHolder tile = (FilterViewHolder) adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(tile, i);
            assertEquals(FilterType.values()[i].name().replace('_', ' '), tile.name.getText().toString());
            assertEquals(FilterType.values()[i].name(), thumbnails[i], icon(tile.image));
        }
        assertTrue(list.getChildCount() > 3);

        // Position 3 is the brightness tile. The renderer must receive a LevelFilter with mode 0
        // and level 0.2, and the tapped tile's name gains a gradient shader while the first tile's
        // has none.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        idle();
        LevelFilter brightness = (LevelFilter) MainActivity.cameraHelper.renderer.filter;
        assertEquals(0, brightness.mode);
        assertEquals(0.2F, brightness.level, 0F);
        assertNotNull(((FilterViewHolder) list.findViewHolderForAdapterPosition(3)).name.getPaint().getShader());
        assertNull(((FilterViewHolder) list.findViewHolderForAdapterPosition(0)).name.getPaint().getShader());

        // Scrolling lays out position 25 before its holder is looked up; it is the tone curve
        // tile, whose filter must carry curves.
        list.scrollToPosition(25);
        idle();
        list.findViewHolderForAdapterPosition(25).itemView.performClick();
        idle();
        ToneCurveFilter curve = (ToneCurveFilter) MainActivity.cameraHelper.renderer.filter;
        assertFalse(curve.curves.isEmpty());

        click(activity.closeFilterButton);
        assertShown(View.GONE, activity.filterListLayout);
        assertShown(View.VISIBLE, activity.bottomLayout);
    }

    @Test
    public void flashFocusAndSwitchCameraReachTheCameraSession() {
        MainActivity activity = open();
        // Flash starts disabled, and the session opened first faces 2.
        assertFalse(activity.flashButton.isEnabled());
        CameraSession back = MainActivity.cameraHelper;
        assertEquals(2, back.cameraFacing);

        // While flash is unsupported, a tap changes only the icon and sends no message. Once it is
        // supported, a tap sends messages 4 and 5 and shows flash_off.
        click(activity.flashButton);
        assertEquals(R.drawable.flash, icon(activity.flashButton));
        assertEquals(Arrays.asList(1), back.handler.messages);
        back.flashSupported = true;
        click(activity.flashButton);
        assertEquals(R.drawable.flash_off, icon(activity.flashButton));
        assertEquals(Arrays.asList(1, 4, 5), back.handler.messages);

        // A touch on the preview forwards message 3 together with its point (40, 50).
        activity.cameraView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40, 50, 0));
        idle();
        assertEquals(Arrays.asList(1, 4, 5, 3), back.handler.messages);
        assertEquals(40F, back.handler.touchX, 0F);
        assertEquals(50F, back.handler.touchY, 0F);

        click(activity.flashButton);
        // Another flash tap sends 4 and 5, then switching sends 2 to the old session. The switch
        // builds a session facing 1, puts cameraView back first in wrap_view and resets flash to
        // off.
        click(activity.switchCameraButton);
        assertEquals(Arrays.asList(1, 4, 5, 3, 4, 5, 2), back.handler.messages);
        CameraSession front = MainActivity.cameraHelper;
        assertNotSame(back, front);
        assertEquals(1, front.cameraFacing);
        assertEquals(activity.cameraView, ((FrameLayout) activity.findViewById(R.id.wrap_view)).getChildAt(0));
        assertEquals(R.drawable.flash_off, icon(activity.flashButton));
        assertFalse(activity.flashOn);

        click(activity.switchCameraButton);
        assertEquals(2, MainActivity.cameraHelper.cameraFacing);
    }

    @Test
    public void gridAndMirrorShowTheirOverlaysAndAreKeptInThePreferences() {
        MainActivity activity = open();
        // The feature menu opens with no grid and mirror off. Each tap on the grid control moves
        // none, 3x3, phi, cross-hair, showing only that overlay, and the last choice is stored
        // under "none".
        click(activity.featureButton);
        assertShown(View.VISIBLE, activity.subOptLayout, activity.noneLayout, activity.mirrorOffLayout);
        assertShown(View.GONE, activity.topLayout, activity.threeByThreeLayout, activity.phiOverlayLayout, activity.crossHairOverlay,
                activity.mirrorAnimationView);

        click(activity.noneLayout);
        assertShown(View.VISIBLE, activity.none3Layout, activity.threeByThreeLayout);
        assertShown(View.GONE, activity.noneLayout, activity.phiOverlayLayout, activity.crossHairOverlay);
        click(activity.none3Layout);
        assertShown(View.VISIBLE, activity.phiLayout, activity.phiOverlayLayout);
        assertShown(View.GONE, activity.none3Layout, activity.threeByThreeLayout, activity.crossHairOverlay);
        click(activity.phiLayout);
        assertShown(View.VISIBLE, activity.crossHairLayout, activity.crossHairOverlay);
        assertShown(View.GONE, activity.phiLayout, activity.threeByThreeLayout, activity.phiOverlayLayout);
        assertEquals("cross_hair", PrefsHelper.getString(app, "none", "none"));
        click(activity.mirrorOffLayout);
        assertShown(View.VISIBLE, activity.mirrorOnLayout, activity.mirrorAnimationView);
        assertEquals("on", PrefsHelper.getString(app, "mirror", "off"));

        // Tapping the preview closes the menu and hides the mirror animation; on the looper clock
        // the animation is expected back after 10 s and gone again 7 s later.
        click(activity.touchView);
        assertShown(View.GONE, activity.subOptLayout, activity.mirrorAnimationView);
        assertShown(View.VISIBLE, activity.topLayout, activity.bottomLayout);
        idleFor(10000);
        assertShown(View.VISIBLE, activity.mirrorAnimationView);
        idleFor(7000);
        assertShown(View.GONE, activity.mirrorAnimationView);

        // A new screen restores cross-hair and mirror on from the preferences; one more tap on
        // each returns them to none and off.
        MainActivity reopened = open();
        assertShown(View.VISIBLE, reopened.crossHairLayout, reopened.crossHairOverlay, reopened.mirrorOnLayout, reopened.mirrorAnimationView);
        assertShown(View.GONE, reopened.noneLayout, reopened.threeByThreeLayout, reopened.phiOverlayLayout, reopened.mirrorOffLayout);
        click(reopened.crossHairLayout);
        click(reopened.mirrorOnLayout);
        assertShown(View.VISIBLE, reopened.noneLayout, reopened.mirrorOffLayout);
        assertShown(View.GONE, reopened.crossHairOverlay, reopened.mirrorAnimationView);
        assertEquals("none", PrefsHelper.getString(app, "none", "3"));
        assertEquals("off", PrefsHelper.getString(app, "mirror", "on"));
    }

    @Test
    public void scannedQrCodeOpensWithASchemeAndACancelledScanDoesNothing() {
        MainActivity activity = open();
        ShadowActivity screen = shadowOf(activity);
        String[][] scans = {{"example.com/menu", "http://example.com/menu"}, {"https://example.org", "https://example.org"}};
        for (String[] scan : scans) {
            click(activity.qrTextView);
            Intent request = screen.getNextStartedActivityForResult().intent;
            screen.clearNextStartedActivities();
            assertEquals(CaptureActivity.class.getName(), request.getComponent().getClassName());
            assertEquals(activity.getString(R.string.scan_qr_code), request.getStringExtra("PROMPT_MESSAGE"));
            // A successful scan must open an ACTION_VIEW intent and set
            // AdManager.customDialogShown.
            screen.receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", scan[0]));
            Intent opened = screen.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(scan[1], opened.getDataString());
            assertTrue(AdManager.customDialogShown);
        }

        click(activity.qrTextView);
        Intent request = screen.getNextStartedActivityForResult().intent;
        screen.clearNextStartedActivities();
        // A cancelled scan with no data opens nothing and leaves the screen running.
        screen.receiveResult(request, Activity.RESULT_CANCELED, null);
        assertNull(screen.getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void galleryOpensOverTheCameraWhileSettingsTemplatesAndMapsReplaceIt() {
        MainActivity camera = open();
        // The gallery opens on top, so the camera screen keeps running; settings, templates and
        // maps finish it.
        click(camera.galleryButton);
        assertEquals(GalleryActivity.class.getName(), shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
        assertFalse(camera.isFinishing());

        Object[][] screens = {{R.id.iv_setting, SettingActivity.class}, {R.id.iv_temp, TemplateDesignActivity.class},
                {R.id.iv_map, MapDataActivity.class}};
        // Moves the clock 2 s ahead first, because the map button ignores a tap that comes less
        // than 2000 ms after the last one, as the checks at the end show.
        idleFor(2000);
        for (Object[] screen : screens) {
            MainActivity activity = open();
            click(activity.findViewById((Integer) screen[0]));
            assertEquals(((Class<?>) screen[1]).getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }

        MainActivity maps = open();
        // The first tap opens maps, a second tap at 1900 ms is dropped, and one at 2000 ms goes
        // through.
        click(maps.mapButton);
        assertNotNull(shadowOf(maps).getNextStartedActivity());
        idleFor(1900);
        click(maps.mapButton);
        assertNull(shadowOf(maps).getNextStartedActivity());
        idleFor(100);
        click(maps.mapButton);
        assertEquals(MapDataActivity.class.getName(), shadowOf(maps).getNextStartedActivity().getComponent().getClassName());
    }
}
