// Stand-in for the Google Mobile Ads SDK (AdMob), which is not served (see README, Stand-ins).
// load always reports "no fill", on the main thread.
package com.google.android.gms.ads.rewardedinterstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

public abstract class RewardedInterstitialAd {

    /**
     * Only the AdManagerAdRequest overload exists, and its arguments are ignored.
     */
    public static void load(Context context, String adUnitId, AdManagerAdRequest request, final RewardedInterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, "No fill.")));
    }
}
