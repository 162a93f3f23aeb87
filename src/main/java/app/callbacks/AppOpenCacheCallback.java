/*
 * Receives the result of an app open ad load. On success it stores the ad on the manager and
 * records the current time in milliseconds in loadTime. On failure it does nothing, so any ad and
 * time the manager already held stay in place.
 */
package app.callbacks;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.AppOpenManager;

import java.util.Date;

public final class AppOpenCacheCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenManager manager;

    public AppOpenCacheCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
    }

    @Override
    public final void onAdLoaded(AppOpenAd ad) {
        this.manager.appOpenAd = ad;
        this.manager.loadTime = (new Date()).getTime();
    }
}
