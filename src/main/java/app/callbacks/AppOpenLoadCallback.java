/*
 * Load callback for an app open ad that shows the ad at once on the manager's current activity. On
 * failure it calls the consent callback's startDelayed and asks the manager to fetch again. On
 * success, a FullScreenAdCallback built with index 0 takes over, and its dismiss and fail handlers
 * reach back through this object's consentCallback and manager.
 */
package app.callbacks;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.AppOpenManager;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenManager manager;
    public final SplashConsentCallback consentCallback;

    public AppOpenLoadCallback(AppOpenManager manager, SplashConsentCallback consentCallback) {
        this.manager = manager;
        this.consentCallback = consentCallback;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        super.onAdFailedToLoad(error);
        consentCallback.startDelayed();
        this.manager.fetchAd();
    }

    @Override
    public final void onAdLoaded(AppOpenAd ad) {
        super.onAdLoaded(ad);

        // Index 0 makes the content callback cast its target back to this load callback.
        FullScreenAdCallback contentCallback = new FullScreenAdCallback(this, 0);
        ad.show(this.manager.currentActivity);
        ad.setFullScreenContentCallback(contentCallback);
    }
}
