/*
 * When a Facebook interstitial is dismissed, starts loading the next one on
 * AdManager.fbInterstitial and clears the pending callback; errors and loads only reach the base
 * listener.
 */
package app.ads;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;

public final class InterstitialReloadListener extends AbstractAdListener {
    public final AdManager owner;

    public InterstitialReloadListener(AdManager adManager) {
        owner = adManager;
    }

    public void onInterstitialDismissed(Ad ad) {
        super.onInterstitialDismissed(ad);
        // Reloading comes before clearing and needs fbInterstitial to be non-null.
        owner.fbInterstitial.loadAd();
        AdManager.clearPendingCallback();
    }

    public void onError(Ad ad, AdError adError) {
        super.onError(ad, adError);
    }

    public void onAdLoaded(Ad ad) {
        super.onAdLoaded(ad);
    }
}
