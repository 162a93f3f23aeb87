/*
 * Passes the AdMob rewarded-interstitial load result into the owning AdManager. Success fills its
 * rewardedInterstitialAd field and failure sets it to null, so the field holds an ad only when the
 * latest load succeeded.
 */
package ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import app.ads.AdManager;

/** Keeps the loaded rewarded interstitial; a failed load clears the slot. */
public final class RewardedInterLoadCallback extends RewardedInterstitialAdLoadCallback {
    public final AdManager owner;

    public RewardedInterLoadCallback(AdManager adManager) {
        owner = adManager;
    }

    @Override
    public void onAdLoaded(RewardedInterstitialAd rewardedInterstitialAd) {
        owner.rewardedInterstitialAd = rewardedInterstitialAd;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Clearing on failure also drops an ad kept from an earlier successful load.
        owner.rewardedInterstitialAd = null;
    }
}
