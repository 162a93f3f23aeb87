/*
 * Robolectric tests of the ad flow from end to end. Each test writes an ad config into the
 * remote-config VALUES map and runs the splash so it applies that config. It then opens real
 * screens and checks which ad slots appear, what in-house ads show and which links their clicks
 * start. The interstitial tests count, through released, how often the caller's continuation runs,
 * since every path (shown, skipped or unknown) must call it once per request.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.R;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.ExitActivity;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.SelLangActivity;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.SettingActivity;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.SplashActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import ads.ConfigFetchListener;
import testsupport.AppTestCase;

public class AdManagerTest extends AppTestCase {
    /**
     * In-house block for the CustomLink placement: an interstitial with two images and texts, a
     * native ad and a banner, each with its own redirect link, plus an empty app-open entry.
     * startWithConfig turns the single quotes into double quotes.
     */
    private static final String IN_HOUSE = "'Interstitial':{'custom_ads':1,'image':'https://ads.example/a.png',"
            + "'image2':'https://ads.example/b.png','titel1':'Map Stamp Pro','titel2':'Stamp every photo',"
            + "'button_titel':'Install','redirectLink':'https://ads.example/app'},"
            + "'nativeads':{'image':'https://ads.example/n.png','image2':'https://ads.example/n.gif','short_disc':'Free offline maps',"
            + "'disc':'Route Planner','button_titel':'Get it','redirectLink':'https://ads.example/route'},"
            + "'BannerAds':{'image':'https://ads.example/banner.png','redirectLink':'https://ads.example/banner'},'appopen':{}";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Counts continuation calls. JUnit builds a fresh test instance per test, so every test starts
     * at 0.
     */
    private int released;
    /**
     * Per-test copy of the in-house block, so a test can alter it before calling startWithConfig.
     */
    private String inHouse = IN_HOUSE;

    /** Starts the app with this ad config (single quotes for double), which the splash applies. */
    private void startWithConfig(String appKeys, String admob) {
        // Stores the config as JSON under the listener's key. It holds status 200 and ads switched
        // on, then the caller's app keys, the AdMob placement, two empty placements and the
        // CustomLink placement with the in-house ads.
        FirebaseRemoteConfig.VALUES.put(ConfigFetchListener.CONFIG_KEY, ("{'status':200,'app_adShowStatus':1," + appKeys
                + "'PLACEMENT':{'Admob':{" + admob + "},'Facebookaudiencenetwork':{},'TEST':{},"
                + "'CustomLink':{'ad_showAdStatus':1," + inHouse + "}},'EXTRA':{}}").replace('\'', '"'));
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Advances the main looper by one second so that the work the splash posted runs before
        // the test goes on.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    private String nextLink() {
        // Takes the next activity the app asked to start and returns its data URI, which is the
        // link a click opened.
        return shadowOf(app).getNextStartedActivity().getDataString();
    }

    private void interstitial(Activity host, int everyN) {
        // The callback only counts; everyN is passed through unchanged, and the last two arguments
        // are empty strings.
        AdManager.getInstance(host).showInterstitialWithCallback(() -> released++, everyN, "", "");
    }

    @Test
    public void nativeAndBannerSlotsBackFillWithInHouseAds() {
        // AdMob ids are set and backFill is 1, yet the native and banner slots must end up showing
        // the in-house content and its links.
        startWithConfig("'app_adPlatformSequence':'Admob','backFill':1,", "'ad_showAdStatus':1,'Native1':'n1','NativeBanner1':'nb1'");

        View nativeSlot = open(SelLangActivity.class).findViewById(R.id.rl_native_ad);
        assertEquals(View.VISIBLE, nativeSlot.getVisibility());
        assertEquals("Route Planner", ((TextView) nativeSlot.findViewById(R.id.description)).getText().toString());
        assertEquals("Get it", ((TextView) nativeSlot.findViewById(R.id.actionbutton)).getText().toString());
        // The native creative must be wider than 90% of the slot: for a 1000 px slot, integer math
        // gives 1000 * 9 / 10 = 900, so it needs more than 900 px.
        assertTrue(nativeSlot.findViewById(R.id.QurekaAds_native).getWidth() > nativeSlot.getWidth() * 9 / 10);
        nativeSlot.findViewById(R.id.QurekaAds_native).performClick();
        // The click must start the native ad's own redirect link, not the interstitial's or the
        // banner's.
        assertEquals("https://ads.example/route", nextLink());

        View bannerSlot = open(SettingActivity.class).findViewById(R.id.rl_native_bannner_ad);
        assertEquals(View.VISIBLE, bannerSlot.getVisibility());
        // A height above zero shows the banner was laid out as well as made visible.
        assertTrue(bannerSlot.findViewById(R.id.QurekaAds_banner).getHeight() > 0);
        bannerSlot.findViewById(R.id.QurekaAds_banner).performClick();
        assertEquals("https://ads.example/banner", nextLink());
    }

    @Test
    public void withoutBackFillUnfilledSlotsStayHidden() {
        // The same AdMob setup without backFill leaves both slots GONE.
        startWithConfig("'app_adPlatformSequence':'Admob',", "'ad_showAdStatus':1,'Native1':'n1','NativeBanner1':'nb1'");

        assertEquals(View.GONE, open(SelLangActivity.class).findViewById(R.id.rl_native_ad).getVisibility());
        assertEquals(View.GONE, open(SettingActivity.class).findViewById(R.id.rl_native_bannner_ad).getVisibility());
    }

    @Test
    public void interstitialShowsEveryNthCallSkipsOffPlatformsAndAlwaysReleasesTheCaller() {
        // The first platform in the sequence has an empty placement and is skipped, which leaves
        // CustomLink to show its in-house interstitial dialog.
        startWithConfig("'app_adPlatformSequence':'Facebookaudiencenetwork,CustomLink',", "");
        ExitActivity host = open(ExitActivity.class);
        Dialog before = ShadowDialog.getLatestDialog();

        // The first call with everyN 2 shows the dialog and holds the caller until the dialog is
        // closed.
        interstitial(host, 2);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertNotSame(before, ad);
        assertTrue(ad.isShowing());
        assertEquals(0, released);
        // Lets five seconds of posted work run before the close button is tapped; the caller is
        // released only at the close.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        ad.findViewById(R.id.imgClose).performClick();
        assertFalse(ad.isShowing());
        assertEquals(1, released);

        // The second call with everyN 2 is not a showing one: the same dialog stays the latest,
        // and the caller is released at once.
        interstitial(host, 2);
        assertEquals(2, released);
        assertEquals(ad, ShadowDialog.getLatestDialog());

        // only switched-off platforms left: nothing to show, the caller goes on
        app.getSharedPreferences(app.getPackageName(), 0).edit().putString("app_adPlatformSequence", "Admob,Facebookaudiencenetwork").commit();
        // Overwriting the saved sequence in the package's shared preferences changes the platforms
        // for the next call without restarting the splash; with everyN 0 the caller must still be
        // released.
        interstitial(host, 0);
        assertEquals(3, released);
        assertEquals(ad, ShadowDialog.getLatestDialog());
    }

    @Test
    public void mixedFlowWithAnUnknownInterstitialLetterReleasesTheCaller() {
        // The mixed flow starts with an unknown letter; the call must still release the caller
        // exactly once.
        startWithConfig("'app_adPlatformSequence':'CustomLink','app_mixedAdFlow':'x,A,C,B',", "");
        interstitial(open(ExitActivity.class), 0);
        assertEquals(1, released);
    }

    @Test
    public void inHouseLinkInterstitialWithoutAPriorityOpensInATabOrAWebView() {
        // Turns off the custom dialog form of the in-house interstitial (custom_ads 0) and adds
        // interstitial_alter 2.
        inHouse = IN_HOUSE.replace("'custom_ads':1", "'custom_ads':0,'interstitial_alter':2");
        startWithConfig("'app_adPlatformSequence':'CustomLink',", "");
        interstitial(open(ExitActivity.class), 0);
        // Either outcome passes: if the caller was released, the ad's link must have been started;
        // otherwise a dialog, taken as the web view, must still be showing.
        assertTrue(released == 1 ? nextLink().equals("https://ads.example/app") : ShadowDialog.getLatestDialog().isShowing());
    }
}
