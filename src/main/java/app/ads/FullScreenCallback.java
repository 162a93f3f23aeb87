/*
 * Gets AdMob's full-screen events for the interstitial in owner.admobInterstitial. Closing the ad
 * and failing to show it run the same cleanup, so the caller goes on and a fresh ad is requested
 * either way.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Content callback of the AdMob interstitial. Closing the ad or failing to show it frees the slot,
 * releases the waiting callback and loads the next ad.
 */
public final class FullScreenCallback extends FullScreenContentCallback {
    public final int mode;
    public final AdManager owner;

    public FullScreenCallback(AdManager adManager, int i) {
        mode = i;
        owner = adManager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        owner.admobInterstitial = null;
        AdManager.clearPendingCallback();
        // Reloads with the stored unit id after the slot is cleared, so a new ad is being fetched
        // for the next show.
        owner.loadAdmobInterstitial(owner.admobInterstitialUnitId);
    }

    /** An ad that cannot be shown ends like a closed one. */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        onAdDismissedFullScreenContent();
    }
}
