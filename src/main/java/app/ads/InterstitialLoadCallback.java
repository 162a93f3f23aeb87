/*
 * Keeps AdManager.admobInterstitial in step with the latest load: a successful load stores the ad,
 * and a failure sets the field to null, discarding any ad stored before.
 */
package app.ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final AdManager owner;

    public InterstitialLoadCallback(AdManager adManager) {
        owner = adManager;
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
        owner.admobInterstitial = null;
    }

    public void onAdLoaded(InterstitialAd interstitialAd) {
        owner.admobInterstitial = interstitialAd;
    }
}
