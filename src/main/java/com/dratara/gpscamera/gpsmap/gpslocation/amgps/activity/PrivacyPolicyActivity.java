/*
 * Shows the page at AdManager.privacyPolicyLink in a WebView with JavaScript and DOM storage on,
 * pinch zoom without on-screen zoom buttons, and a fixed user agent. Page handling is left to
 * PolicyWebViewClient, and the back arrow to DialogCloseClickListener.
 */
package com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.R;

import app.callbacks.DialogCloseClickListener;
import app.callbacks.PolicyWebViewClient;

import app.ads.AdManager;

public class PrivacyPolicyActivity extends AppCompatActivity {
    public WebView webView;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        webView = findViewById(R.id.webView);
        webView.loadUrl(AdManager.privacyPolicyLink);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setDomStorageEnabled(true);
        settings.setDisplayZoomControls(false);

        // Replaces the WebView's default user agent for every request this view makes.
        settings.setUserAgentString("Mozilla/5.0 (Linux; Win64; x64; rv:46.0) Gecko/20100101 Firefox/60.0");

        webView.setWebViewClient(new PolicyWebViewClient(this));
        findViewById(R.id.iv_arrow_back).setOnClickListener(new DialogCloseClickListener(this, 2));
    }
}
