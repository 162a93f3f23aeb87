package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.R;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.PrivacyPolicyActivity;
import app.ads.AdManager;
import customtabs.CustomTabsBuilder;
import customtabs.CustomTabsHolder;

/**
 * WebView client for the privacy policy screen.
 */
public final class PolicyWebViewClient extends WebViewClient {
    public final PrivacyPolicyActivity activity;

    public PolicyWebViewClient(PrivacyPolicyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView wv, String url) {
        // The string-URL overload is routed through the same host check as the request-based
        // overload.
        return handleUrl(wv, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        return openExternalUrl(uri);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    // Stays in the WebView on the policy host, otherwise opens the tapped link in a Chrome tab
    public final boolean openExternalUrl(Uri uri) {
        // Containment test against privacyPolicyLink. A matching host returns false and loads
        // inside the WebView, and every other URL (also one without a host, like mailto:) is
        // intercepted.
        if (uri.getHost() != null && AdManager.privacyPolicyLink.contains(uri.getHost())) {
            return false;
        }
        try {
            CustomTabsBuilder intentBuilder = new CustomTabsBuilder();
            intentBuilder.setToolbarColor(Color.parseColor(activity.getString(R.color.white)));
            intentBuilder.showTitle();
            CustomTabsHolder customTabsIntent = intentBuilder.build();
            customTabsIntent.intent.setPackage("com.android.chrome");
            customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            customTabsIntent.launchUrl(activity, uri);
        } catch (Exception e) {
            // Chrome is missing: any app that views the link opens it
            AdManager.openUrl(String.valueOf(uri));
        }
        // Returning true stops the WebView from loading the clicked URL itself.
        return true;
    }

    public final boolean handleUrl(WebView view, String url) {
        Uri uri = Uri.parse(url);
        return openExternalUrl(uri);
    }
}
