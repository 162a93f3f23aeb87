/*
 * Exercises the permission screen. Each switch asks for its group of runtime permissions with
 * request code 100, and the result callback sets the switch and a saved preference. Next shows
 * only when everything is granted. Tests grant permissions on the application shadow and call
 * onRequestPermissionsResult by hand to play the user's answer. Location providers are switched on
 * the LocationManager shadow to cover the turn-on-location prompt, with request code 214, and the
 * screen's answer to it. A repeated denial must lead through a dialog to the app's details page in
 * system settings.
 */
package com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static android.Manifest.permission.READ_MEDIA_VIDEO;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.prefs.PrefsHelper;
import testsupport.AppTestCase;

public class PermissionActivityTest extends AppTestCase {
    /**
     * These match PackageManager.PERMISSION_GRANTED and PERMISSION_DENIED, the values the result
     * callback receives.
     */
    private static final int GRANTED = 0;
    private static final int DENIED = -1;

    @Test
    public void eachSwitchAsksForItsPermissionsAndShowsTheAnswer() {
        PermissionActivity screen = start();
        // Nothing is granted yet, so the location switch starts off.
        assertFalse(screen.locationSwitch.isChecked());

        screen.locationSwitch.performClick();
        String[] location = asked(screen, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        // Grants on the shadow as well as reporting GRANTED, so any later checkSelfPermission
        // agrees with the callback.
        grant(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        screen.onRequestPermissionsResult(100, location, new int[]{GRANTED, GRANTED});
        assertTrue(screen.locationSwitch.isChecked());
        // The default is false, so this passes only if the screen actually saved true under
        // gps_location.
        assertTrue(PrefsHelper.getBoolean(screen, "gps_location", false));

        screen.cameraSwitch.performClick();
        screen.onRequestPermissionsResult(100, asked(screen, CAMERA), new int[]{DENIED});
        assertFalse(screen.cameraSwitch.isChecked());
        // The default is true here, so the assert proves the screen wrote false after the denial.
        assertFalse(PrefsHelper.getBoolean(screen, "camera", true));

        screen.storageSwitch.performClick();
        // Storage is asked for but never answered, so not everything is granted and Next stays
        // GONE.
        asked(screen, READ_MEDIA_IMAGES, READ_MEDIA_VIDEO);
        assertEquals(View.GONE, screen.nextCard.getVisibility());
    }

    @Test
    public void withEveryPermissionGrantedNextOpensTheCameraWhenGpsIsOn() {
        grant(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, READ_MEDIA_IMAGES, READ_MEDIA_VIDEO, CAMERA);
        // GPS on with network off is enough for the screen to go straight on.
        locationProviders(true, false);
        PermissionActivity screen = start();
        // Switches reflect permissions already granted when the screen starts, without any
        // request.
        assertTrue(screen.locationSwitch.isChecked() && screen.storageSwitch.isChecked() && screen.cameraSwitch.isChecked());
        assertEquals(View.VISIBLE, screen.nextCard.getVisibility());

        screen.nextCard.performClick();
        assertStarted(screen, MainActivity.class);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withLocationOffNextAsksToTurnItOnAndGoesOnOnlyWhenItIs() {
        grant(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, READ_MEDIA_IMAGES, READ_MEDIA_VIDEO, CAMERA);
        // With both providers off, Next must prompt to turn location on.
        locationProviders(false, false);
        PermissionActivity refused = start();
        refused.nextCard.performClick();
        // Runs pending main-looper work so the prompt is issued before the shadow is read.
        idle();
        // Both an IntentSender request with code 214 and a plain start of the location source
        // settings screen are expected.
        ShadowActivity.IntentSenderRequest prompt = shadowOf(refused).getLastIntentSenderRequest();
        assertEquals(214, prompt.requestCode);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(refused).getNextStartedActivity().getAction());
        // A cancelled prompt shows a toast, starts nothing and leaves the screen open.
        shadowOf(refused).callOnActivityResult(214, Activity.RESULT_CANCELED, null);
        assertEquals("Please turn on location", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(refused).getNextStartedActivity());
        assertFalse(refused.isFinishing());

        PermissionActivity accepted = start();
        accepted.nextCard.performClick();
        idle();
        // RESULT_OK for code 214 is enough to move on, even though the shadow providers are still
        // off.
        shadowOf(accepted).callOnActivityResult(214, Activity.RESULT_OK, null);
        assertStarted(accepted, MainActivity.class);
        assertTrue(accepted.isFinishing());

        // The network provider alone also counts as location on, so no prompt is shown.
        locationProviders(false, true);
        PermissionActivity network = start();
        network.nextCard.performClick();
        idle();
        assertStarted(network, MainActivity.class);
    }

    @Test
    public void aSecondRefusalOffersTheAppSettings() {
        PermissionActivity screen = start();
        screen.cameraSwitch.performClick();
        // The first denial shows no dialog; only the second one in the same screen does.
        screen.onRequestPermissionsResult(100, new String[]{CAMERA}, new int[]{DENIED});
        assertNull(ShadowDialog.getLatestDialog());

        screen.cameraSwitch.performClick();
        screen.onRequestPermissionsResult(100, new String[]{CAMERA}, new int[]{DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button opens this app's details page, addressed by a package: Uri built
        // from the package name.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", screen.getPackageName(), null), settings.getData());
    }

    private static PermissionActivity start() {
        return Robolectric.buildActivity(PermissionActivity.class).setup().get();
    }

    /**
     * Checks that the last request used code 100 and exactly these permissions in this order. It
     * returns the array so it can be passed back to the result callback unchanged.
     */
    private static String[] asked(PermissionActivity screen, String... permissions) {
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertArrayEquals(permissions, request.requestedPermissions);
        return request.requestedPermissions;
    }

    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /**
     * Sets both providers on every call, so each case states the full location state it relies on.
     */
    private static void locationProviders(boolean gps, boolean network) {
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, network);
    }

    private static void assertStarted(Activity from, Class<?> screen) {
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Runs only the messages due now, without advancing the clock as the onboarding test's helper
     * does.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
