/*
 * Checks the privacy policy screen reached from settings. A remote-config value supplies the
 * policy address, the splash screen applies it, and the settings row starts the policy screen with
 * it in the Intent. The page's WebView client keeps links on the policy's own site inside the view
 * and hands every other link, mailto included, to an ACTION_VIEW Intent.
 */
package com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import ads.ConfigFetchListener;
import testsupport.AppTestCase;

public class PrivacyPolicyActivityTest extends AppTestCase {
    private static final String POLICY = "https://policies.example/gps-camera/privacy.html";

    /**
     * Reading starts from the application shadow catches Intents from any activity, so openPolicy
     * need not keep the settings activity.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the app with a config naming the policy page, then opens it from the settings screen. */
    private PrivacyPolicyActivity openPolicy() {
        FirebaseRemoteConfig.VALUES.put(ConfigFetchListener.CONFIG_KEY, "{\"status\":200,\"app_privacyPolicyLink\":\"" + POLICY + "\"}");
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Runs the splash's pending work so the config is applied before the settings screen reads
        // the link.
        ShadowLooper.idleMainLooper();
        Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.rLay_privacy).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
    }

    @Test
    public void settingsOpenTheConfiguredPolicyAndTheBackArrowReturns() {
        PrivacyPolicyActivity policy = openPolicy();
        // The WebView must load exactly the configured address.
        assertEquals(POLICY, shadowOf(policy.webView).getLastLoadedUrl());

        policy.findViewById(R.id.iv_arrow_back).performClick();
        // The back arrow only finishes the screen.
        assertTrue(policy.isFinishing());
    }

    @Test
    public void policySiteLinksStayInThePageOtherLinksOpenInTheBrowser() {
        WebView page = openPolicy().webView;
        WebViewClient client = shadowOf(page).getWebViewClient();

        // A page under the same site makes the client return false, so the WebView loads it
        // itself.
        assertFalse(client.shouldOverrideUrlLoading(page, "https://policies.example/gps-camera/terms.html"));
        for (String link : new String[] {"https://maps.example/help", "mailto:support@example.com"}) {
            // A true return means the client handled the link by starting a viewer Intent, which
            // is read right away so each loop pass checks its own link.
            assertTrue(client.shouldOverrideUrlLoading(page, link));
            Intent browser = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(link, browser.getDataString());
        }
    }
}
