// Stand-in for Facebook Audience Network (com.facebook.ads), which is not served (see README, Stand-ins).
// Never loaded: every load reports "no fill", and the ad has no texts.
package com.facebook.ads;

import android.content.Context;

public abstract class NativeAdBase implements Ad {

    protected NativeAdBase(Context context, String placementId) {
    }

    public LoadAdConfig.Builder<NativeAdListener> buildLoadAdConfig() {
        return new LoadAdConfig.Builder<>();
    }

    public void loadAd(LoadAdConfig<NativeAdListener> config) {
        config.reportNoFill(this);
    }

    /**
     * Empty here, so onMediaDownloaded is never called; the SDK downloads the media and then
     * reports it.
     */
    public void downloadMedia() {
    }

    public void unregisterView() {
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }
}
