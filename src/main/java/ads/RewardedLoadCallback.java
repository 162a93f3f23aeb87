/*
 * Passes the AdMob rewarded load result into owner.rewardedAd. A success replaces any earlier ad
 * and a failure empties the field, so it always reflects the latest request.
 */
package ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.ads.AdManager;

/** Keeps the loaded rewarded ad; a failed load clears the slot. */
public final class RewardedLoadCallback extends RewardedAdLoadCallback {
    public final AdManager owner;

    public RewardedLoadCallback(AdManager adManager) {
        owner = adManager;
    }

    @Override
    public void onAdLoaded(RewardedAd rewardedAd) {
        owner.rewardedAd = rewardedAd;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        owner.rewardedAd = null;
    }
}
