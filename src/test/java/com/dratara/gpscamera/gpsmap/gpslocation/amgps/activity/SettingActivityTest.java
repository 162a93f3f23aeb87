/*
 * Checks the settings screen through Robolectric: the dark-mode switch, which changes the app-wide
 * night mode and is saved as "switch_dark"; the rate and share rows, which hand off to the store
 * or a share chooser; the navigation rows; and the consent row. Each test builds fresh
 * SettingActivity instances with start(), clicks their public views, and reads back the intents
 * Robolectric recorded and the saved preferences. The helpers share no state. Night mode is static
 * in AppCompatDelegate, so the dark-mode test resets it before its second start.
 */
package com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import app.prefs.PrefsHelper;
import testsupport.AppTestCase;

public class SettingActivityTest extends AppTestCase {

    @Test
    public void theDarkModeSwitchTurnsTheThemeDarkAndIsKeptAcrossStarts() {
        SettingActivity settings = start();
        assertFalse(settings.darkModeSwitch.isChecked());
        settings.darkModeSwitch.performClick();
        idle();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // The default passed here is false, so a true result can only come from a value the click
        // stored.
        assertTrue(PrefsHelper.getBoolean(settings, "switch_dark", false));

        // Resets the static night mode so that the dark theme of the next instance can only come
        // from the saved "switch_dark" preference, not from mode left over from the click.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        SettingActivity again = start();
        assertTrue(again.darkModeSwitch.isChecked());
        // uiMode packs several fields, so only the night bits are masked out and compared.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, again.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);

        again.darkModeSwitch.performClick();
        idle();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        // The default is true this time, so false proves the second click stored false rather than
        // removing the key.
        assertFalse(PrefsHelper.getBoolean(settings, "switch_dark", true));
    }

    @Test
    public void rateAndShareHandTheAppToTheStoreAndToAChooser() {
        SettingActivity settings = start();
        // The web store address that the fallback rate link and the share text are both expected
        // to use.
        String store = "https://play.google.com/store/apps/details?id=" + settings.getPackageName();
        settings.rateLayout.performClick();
        assertEquals(Uri.parse("market://details?id=" + settings.getPackageName()), started(settings).getData());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(store));
        ResolveInfo browserApp = new ResolveInfo();
        browserApp.activityInfo = new android.content.pm.ActivityInfo();
        browserApp.activityInfo.packageName = "org.example.browser";
        browserApp.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(browser, browserApp);
        settings.rateLayout.performClick();
        assertEquals(Uri.parse(store), started(settings).getData());
        // Turned off again because the share chooser below resolves to no registered activity and
        // would otherwise throw.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        settings.shareLayout.performClick();
        Intent chooser = started(settings);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT, so the type and text are read
        // from the inner intent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(store, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void languageAndPrivacyRowsOpenTheirScreensAndBackReturnsToTheCamera() {
        SettingActivity settings = start();
        settings.privacyLayout.performClick();
        idle();
        assertEquals(PrivacyPolicyActivity.class.getName(), started(settings).getComponent().getClassName());
        // The privacy screen opens on top of settings; only the language row finishes it, as the
        // next assertion shows.
        assertFalse(settings.isFinishing());
        settings.langLayout.performClick();
        idle();
        assertEquals(LanguageActivity.class.getName(), started(settings).getComponent().getClassName());
        assertTrue(settings.isFinishing());

        SettingActivity arrow = start();
        arrow.backArrow.performClick();
        assertEquals(MainActivity.class.getName(), started(arrow).getComponent().getClassName());
        assertTrue(arrow.isFinishing());

        SettingActivity back = start();
        // The system back path is expected to behave exactly like the back arrow: open the camera
        // screen and finish settings.
        back.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(MainActivity.class.getName(), started(back).getComponent().getClassName());
        assertTrue(back.isFinishing());
    }

    @Test
    public void theConsentRowShowsOnlyWhereConsentAppliesAndResetsIt() {
        // The row stays hidden while "IABTCF_gdprApplies" has never been stored.
        assertEquals(View.GONE, start().consentLayout.getVisibility());

        PrefsHelper.putBoolean(RuntimeEnvironment.getApplication(), "IABTCF_gdprApplies", true);
        SettingActivity settings = start();
        assertEquals(View.VISIBLE, settings.consentLayout.getVisibility());
        // Clicking hides the row at once and shows the "Consent Reset" toast.
        settings.consentLayout.performClick();
        assertEquals(View.GONE, settings.consentLayout.getVisibility());
        assertEquals("Consent Reset", ShadowToast.getTextOfLatestToast());
        // A later start hides the row again, so the reset must also clear what made it visible.
        assertEquals(View.GONE, start().consentLayout.getVisibility());
    }

    /**
     * As in the app, where settings is the only screen open when the theme changes: screens left
     * by earlier tests would otherwise be recreated with it.
     */
    private static SettingActivity start() {
        // setup() runs the activity through create, start, resume and becomes visible, and each
        // call builds a new instance.
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static Intent started(Activity from) {
        // Takes the oldest intent this activity started and removes it from the queue, so repeated
        // calls walk through the starts in order; null when none is left.
        return shadowOf(from).getNextStartedActivity();
    }

    private static void idle() {
        // Runs the tasks posted to the main looper, needed after clicks whose effects, such as the
        // theme change, are posted rather than run at once.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
