package app.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

public final class FacebookAdListener implements AdListener {
    public final AdManager owner;

    public FacebookAdListener(AdManager adManager) {
        owner = adManager;
    }

    public void onError(Ad ad, AdError adError) {
    }

    /**
     * A load marks the banner loaded. Errors, clicks and impressions change nothing.
     */
    public void onAdLoaded(Ad ad) {
        owner.fbBannerLoaded = true;
    }

    public void onAdClicked(Ad ad) {
    }

    public void onLoggingImpression(Ad ad) {
    }
}
