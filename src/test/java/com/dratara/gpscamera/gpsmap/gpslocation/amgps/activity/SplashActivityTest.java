/*
 * Drives the launcher screen under Robolectric with different remote ad configs, network states
 * and device settings, and checks which screen, dialog or outside intent it leads to. start() puts
 * a config JSON under ConfigFetchListener.CONFIG_KEY, builds the splash and advances the looper
 * clock by a given number of seconds, so the timed waits happen without real delay. next() then
 * pops the intents the application started, and shownDialog() and texts() inspect whatever dialog
 * the splash put up. setOnline() keeps the saved network in a field, so going offline must come
 * before going back online within one test.
 */
package com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ads.ConfigFetchListener;
import testsupport.AppTestCase;

public class SplashActivityTest extends AppTestCase {
    /**
     * Prefix of the web store link; the update and redirect dialogs are expected to append a
     * package name to it.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";
    /**
     * An in-house interstitial placement in single-quote form, for config() to turn into valid
     * JSON. Its titles and button label are the texts the interstitial test looks for.
     */
    private static final String INTERSTITIAL = "'Interstitial':{'custom_ads':1,'image':'https://ads.example/a.png',"
            + "'image2':'https://ads.example/b.png','titel1':'Map Stamp Pro','titel2':'Stamp every photo',"
            + "'button_titel':'Install','redirectLink':'https://ads.example/app'}";
    /**
     * An in-house app-open card in the same single-quote form; its texts and redirectLink are what
     * the app-open tests expect to see and open.
     */
    private static final String APP_OPEN = "'appopen':{'image':'https://ads.example/a.png','title':'Route Planner',"
            + "'short_disc':'Plan your trips','disc':'Free offline maps','button_titel':'Get it',"
            + "'redirectLink':'https://ads.example/route'}";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The active network saved by setOnline(false), so setOnline(true) can put it back; null until
     * the first offline call.
     */
    private NetworkInfo network;

    /** A served ad config with AdMob and Facebook on and their ids set (the stand-ins fill nothing). */
    private static String networkConfig(String test) {
        // Builds a full config in which two ad networks are switched on with ids set, with the
        // caller's TEST placement keys spliced in. The single quotes are swapped for double quotes
        // only at the end, so the text passed in must use single quotes too.
        return ("{'status':200,'app_adShowStatus':1,'app_adPlatformSequence':'Admob,Facebookaudiencenetwork','PLACEMENT':{"
                + "'Admob':{'ad_showAdStatus':1,'AppOpen1':'ao1','Interstitial1':'i1','Banner1':'b1','Native1':'n1','NativeBanner1':'nb1',"
                + "'NativeList':'nl1','RewardedVideo1':'r1','RewardedInter1':'ri1'},'Facebookaudiencenetwork':{'ad_showAdStatus':1,"
                + "'Interstitial1':'fi1','Banner1':'fb1','Native1':'fn1','NativeBanner1':'fnb1','NativeList':'fnl1'},"
                + "'TEST':{'ad_showAdStatus':1,'ExitBanner1':'e1'," + test + "},'CustomLink':{}},'EXTRA':{}}").replace('\'', '"');
    }

    /** A served ad config: app keys, the TEST and CustomLink placements (single quotes for double). */
    private static String config(String appKeys, String test, String customLink) {
        // appKeys must end with a comma, because "PLACEMENT" follows it directly; test and
        // customLink are placed inside their placement objects as they are given.
        return ("{'status':200," + appKeys + "'PLACEMENT':{'Admob':{},'Facebookaudiencenetwork':{},'TEST':{" + test
                + "},'CustomLink':{" + customLink + "}},'EXTRA':{}}").replace('\'', '"');
    }

    /** Starts the app from its launcher screen with the given remote config (null: none). */
    private SplashActivity start(String config, int seconds) {
        // With null nothing is put, so the splash runs with whatever the key already holds.
        if (config != null) {
            FirebaseRemoteConfig.VALUES.put(ConfigFetchListener.CONFIG_KEY, config);
        }
        // setup() takes the splash through create, start, resume and visible before the clock is
        // moved on.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper clock by this many seconds, which fires every delayed post due
        // by then. The tests pass the smallest wait that must lead on, for example 1 for an empty
        // config.
        idle(seconds);
        return splash;
    }

    private static void idle(int seconds) {
        // Moves the scheduler clock forward rather than sleeping, so the splash's timers fire in
        // order without real waiting.
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    /** The screen class (or intent action) the app asked for last, or null. */
    private String next() {
        // Taken from the application rather than from one activity, so the intents of dialogs and
        // later screens are seen too, and each call removes the intent it returns.
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        // Implicit intents such as the settings actions carry no component, so their action is
        // returned in its place.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only the view's own visibility is checked: the children of a hidden group are still
        // walked, and Button texts count because Button extends TextView.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        // Walks depth-first, so the texts come in layout order. A leaf gives at most one entry.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    private static Dialog shownDialog() {
        // Throws NullPointerException if no dialog has been shown at all, and fails if the latest
        // one was dismissed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private void setOnline(boolean online) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        if (!online) {
            // Saved before clearing so that going back online can restore the same network.
            network = cm.getActiveNetworkInfo();
        }
        // Going online only works after an offline call, since otherwise network is still null and
        // stays so.
        shadowOf(cm).setActiveNetworkInfo(online ? network : null);
    }

    @Test
    public void coldStartWithEmptyConfigOpensPermissionScreenThenCameraOnceGranted() {
        // With no config and no permissions granted, one second is enough to reach the permission
        // screen, and the splash finishes.
        SplashActivity splash = start(null, 1);
        assertEquals(PermissionActivity.class.getName(), next());
        assertTrue(splash.isFinishing());

        // Once these five permissions are granted, a fresh start skips the permission screen and
        // opens the camera screen.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.CAMERA);
        start(null, 1);
        assertEquals(MainActivity.class.getName(), next());
    }

    @Test
    public void adNetworksWithNoFillStillLeadOnAfterTheSplashAdWait() {
        // splash interstitial after 4 s; with splashAd 0 the app-open ad, retried after 2 s
        int[][] waits = {{1, 4}, {0, 2}};
        for (int[] wait : waits) {
            // Stops one second short of the wait, for example 3 of 4 seconds for "app_splashAd" 1,
            // where nothing may have started yet.
            start(networkConfig("'app_splashAd':" + wait[0]), wait[1] - 1);
            assertNull(next());
            // The final second completes the wait; as the test name says, no network fills an ad,
            // so the splash leads on.
            idle(1);
            assertEquals(PermissionActivity.class.getName(), next());
        }
    }

    @Test
    public void configuredOnboardingScreenOpensAsItsCountPolicySays() {
        // Indexed by "app_screenShow" minus one, so show 3 expects the third entry.
        Class<?>[] screens = {SelMapActivity.class, GenderActivity.class, SelLangActivity.class, SelCountryActivity.class};
        for (int show = 1; show <= 4; show++) {
            // "app_screenCount" 0 means the screen appears on every start, so each show value is
            // checked on its first start.
            start(config("'app_screenShow':" + show + ",'app_screenCount':0,", "", ""), 1);
            assertEquals(screens[show - 1].getName(), next());
        }
        // 0 always, 1 the first time only, 2 every other start, 3 once and then twice not
        String[] policies = {"SSSSSS", "SPPPPP", "SPSPSP", "SPPSPP"};
        for (int count = 0; count < policies.length; count++) {
            // Clears the preference file named after the package, so each policy is traced from a
            // first start.
            app.getSharedPreferences(app.getPackageName(), 0).edit().clear().commit();
            StringBuilder seen = new StringBuilder();
            for (int run = 0; run < 6; run++) {
                start(config("'app_screenShow':2,'app_screenCount':" + count + ",", "", ""), 1);
                // S marks a start that opened the onboarding screen and P any other next screen.
                // Six starts are enough to show each policy's pattern repeating.
                seen.append(GenderActivity.class.getName().equals(next()) ? 'S' : 'P');
            }
            assertEquals("screenCount " + count, policies[count], seen.toString());
        }
    }

    @Test
    public void updateDialogForThisVersionOpensTheStore() {
        // "17,18" is a version list that must match this build, since the next test shows "17"
        // alone leads on without a dialog.
        SplashActivity splash = start(config("'app_updateAppDialogStatus':1,'app_versionCode':'17,18',", "", ""), 1);
        Dialog dialog = shownDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("Install Now"));
        // The dialog is laid out to the full width of the display.
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, dialog.getWindow().getDecorView().getWidth());
        // While the update dialog is up, no screen is started behind it.
        assertNull(next());

        // The update button opens the store page for this package, dismisses the dialog and
        // finishes the splash.
        dialog.findViewById(R.id.txtUpdate).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE + app.getPackageName(), store.getDataString());
        assertFalse(dialog.isShowing());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void otherVersionsGoOnAndARedirectOffersTheNewApp() {
        start(config("'app_updateAppDialogStatus':1,'app_versionCode':'17',", "", ""), 1);
        assertEquals(PermissionActivity.class.getName(), next());

        // With a redirect to another package, the same update button opens the store page of that
        // package instead.
        start(config("'app_redirectOtherAppStatus':1,'app_newPackageName':'com.example.newmaps',", "", ""), 1);
        shownDialog().findViewById(R.id.txtUpdate).performClick();
        assertEquals(STORE + "com.example.newmaps", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void developerOptionsDialogSendsToSettingsAndRestartGoesOnOnceOff() {
        // With the development settings flag set to 1 on the device, the splash stops at a warning
        // dialog.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        start(null, 1);
        Dialog dialog = shownDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("Developer options are on"));
        assertNull(next());

        dialog.findViewById(R.id.tv_turn_off).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, next());

        // The flag is cleared before restarting, so the restart finds developer options off and
        // leads on within a second.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
        dialog.findViewById(R.id.tv_restart).performClick();
        idle(1);
        assertFalse(dialog.isShowing());
        assertEquals(PermissionActivity.class.getName(), next());
    }

    @Test
    public void offlineDialogSendsToNetworkSettingsAndTryAgainGoesOnOnceOnline() {
        // Offline before the splash starts, so its first network check fails.
        setOnline(false);
        start(null, 1);
        Dialog dialog = shownDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("No internet connection"));
        assertNull(next());

        dialog.findViewById(R.id.tv_turn_on).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, next());

        // Online again before the click, so a retry within one second leads on.
        setOnline(true);
        dialog.findViewById(R.id.tv_tryAgain).performClick();
        idle(1);
        assertFalse(dialog.isShowing());
        assertEquals(PermissionActivity.class.getName(), next());
    }

    @Test
    public void needInternetRetryDialogComesWithALostConnectionAndGoesWhenBack() {
        start(config("'app_needInternet':1,", "", ""), 1);
        assertEquals(PermissionActivity.class.getName(), next());
        // "app_needInternet" is stored as "need_internet" in the "ad_pref" preferences, while
        // startup goes on as usual.
        assertTrue(app.getSharedPreferences("ad_pref", 0).getBoolean("need_internet", false));

        setOnline(false);
        // Losing the connection after startup brings up the retry dialog within one second.
        idle(1);
        Dialog retry = shownDialog();
        assertTrue(texts(retry.getWindow().getDecorView()).contains("Retry"));
        // Its retry button opens the device settings rather than retrying.
        retry.findViewById(R.id.retry_buttton).performClick();
        assertEquals(Settings.ACTION_SETTINGS, next());

        // Once the network comes back, the dialog goes away by itself within one second.
        setOnline(true);
        idle(1);
        assertFalse(retry.isShowing());
    }

    @Test
    public void inHouseInterstitialCountsDownThenCloseOrItsLinkGoesOn() {
        String config = config("'app_adShowStatus':1,'app_adPlatformSequence':'CustomLink',", "'app_splashAd':1",
                "'ad_showAdStatus':1," + INTERSTITIAL);
        // The sequence names only the in-house placement, so after 3 seconds its interstitial is
        // the dialog shown.
        start(config, 3);
        Dialog ad = shownDialog();
        List<String> texts = texts(ad.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("Map Stamp Pro", "Stamp every photo", "Install")));
        // During the countdown the timer shows one digit from 1 to 5, and the close button stays
        // hidden.
        assertTrue(((TextView) ad.findViewById(R.id.tvTimer)).getText().toString().trim().matches("[1-5]"));
        assertEquals(View.GONE, ad.findViewById(R.id.imgClose).getVisibility());
        assertNull(next());

        // Five more seconds end the countdown, so the timer hides and the close button can be
        // clicked.
        idle(5);
        assertEquals(View.GONE, ad.findViewById(R.id.tvTimer).getVisibility());
        ad.findViewById(R.id.imgClose).performClick();
        assertFalse(ad.isShowing());
        assertEquals(PermissionActivity.class.getName(), next());

        start(config, 3);
        // The call-to-action opens the redirectLink in a browser intent, and the splash leads on a
        // second later.
        shownDialog().findViewById(R.id.native_ad_call_to_action).performClick();
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://ads.example/app", browser.getDataString());
        idle(1);
        assertEquals(PermissionActivity.class.getName(), next());
    }

    @Test
    public void inHouseAppOpenCardSkipsOrOpensItsLinkAndGoesOn() {
        // "app_splashAd" 0 selects the app-open card rather than the interstitial.
        String config = config("'app_adShowStatus':1,", "'app_splashAd':0", "'ad_showAdStatus':1," + APP_OPEN);
        start(config, 1);
        Dialog card = shownDialog();
        List<String> texts = texts(card.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("Route Planner", "Plan your trips", "Free offline maps", "Get it", "Skip")));
        assertNull(next());
        // Skip dismisses the card and leads on without any further wait.
        card.findViewById(R.id.btnSkip).performClick();
        assertFalse(card.isShowing());
        assertEquals(PermissionActivity.class.getName(), next());

        start(config, 1);
        // The action button opens the redirectLink and leads on at once, with no idle in between.
        shownDialog().findViewById(R.id.action_btn).performClick();
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://ads.example/route", browser.getDataString());
        assertEquals(PermissionActivity.class.getName(), next());
    }

    @Test
    public void startupGoesOnWhenTheAppWasInTheBackgroundDuringTheConfigFetch() {
        // Stopped before the config arrives but not destroyed, the splash still leads on once the
        // clock moves.
        Robolectric.buildActivity(SplashActivity.class).create().start().stop();
        idle(1);
        assertEquals(PermissionActivity.class.getName(), next());

        // Once destroyed, it starts nothing.
        Robolectric.buildActivity(SplashActivity.class).create().start().stop().destroy();
        idle(1);
        assertNull(next());
    }

    @Test
    public void deniedConsentWithoutAnInHouseCardGoesOnWithoutAnAd() {
        // Puts a vendor-consent string, which the test treats as denied, into the default
        // preference file that PreferenceManager names after the package.
        app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit().putString("IABTCF_VendorConsents", "0000").commit();
        // The flag is spliced in after the quotes have been swapped, so it has to be written with
        // double quotes.
        start(networkConfig("'app_splashAd':0").replace("\"status\":200", "\"status\":200,\"app_notConsentAds\":1"), 1);
        assertEquals(PermissionActivity.class.getName(), next());
    }

    @Test
    public void inHouseAppOpenCardWithMoreImagesThanTextsShowsItsTexts() {
        // Puts eight images in the card's image field while the texts stay single.
        String config = config("'app_adShowStatus':1,", "'app_splashAd':0",
                "'ad_showAdStatus':1," + APP_OPEN.replace("a.png", "a.png,b.png,c.png,d.png,e.png,f.png,g.png,h.png"));
        // Over three starts in a row, the card must show its texts on every one.
        for (int run = 0; run < 3; run++) {
            start(config, 1);
            List<String> texts = texts(shownDialog().getWindow().getDecorView());
            assertTrue(texts.toString(), texts.containsAll(List.of("Route Planner", "Plan your trips", "Get it")));
        }
    }
}
