// Stand-in for Facebook Audience Network (com.facebook.ads), which is not served (see README, Stand-ins).
// Never loaded: isAdLoaded() stays false and every load reports "no fill".
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private LoadAdConfig<InterstitialAdListener> config;

    public InterstitialAd(Context context, String placementId) {
    }

    public LoadAdConfig.Builder<InterstitialAdListener> buildLoadAdConfig() {
        return new LoadAdConfig.Builder<>();
    }

    /** Loads again with the listener of the last request. */
    public void loadAd() {
        if (config != null) {
            config.reportNoFill(this);
        }
    }

    public void loadAd(LoadAdConfig<InterstitialAdListener> config) {
        this.config = config;
        config.reportNoFill(this);
    }

    public boolean isAdLoaded() {
        return false;
    }

    /** Returns whether an ad was shown. */
    public boolean show() {
        return false;
    }
}
