/*
 * Reacts to the show lifecycle of a full screen ad for one of two kinds of owner, chosen by index.
 * With index 0 the target is an AppOpenLoadCallback: dismissing the ad requests consent, a failed
 * show calls startDelayed, and both then make the manager fetch a new ad. With any other index the
 * target is an AppOpenManager. Showing the ad sets the static isShowingAd. Dismissing it clears
 * that flag, drops the stored ad, resets AdManager.customDialogShown and fetches again.
 */
package app.callbacks;

import app.ads.AdManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.AppOpenManager;

public final class FullScreenAdCallback extends FullScreenContentCallback {
    // 0: target is an AppOpenLoadCallback, otherwise an AppOpenManager
    public final int index;
    /**
     * Typed as Object so that one class serves both kinds of owner. A target of the wrong type for
     * its index fails with ClassCastException at the first callback that casts it.
     */
    public final Object target;

    public FullScreenAdCallback(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (this.index) {
            case 0: {
                AppOpenLoadCallback loadCallback = (AppOpenLoadCallback) this.target;
                loadCallback.consentCallback.requestConsent();
                loadCallback.manager.fetchAd();
                return;
            }
            default: {
                AdManager.customDialogShown = false;
                AppOpenManager activity = (AppOpenManager) this.target;
                // The stored ad is cleared before fetchAd runs, and isShowingAd is reset along
                // with it.
                activity.appOpenAd = null;
                AppOpenManager.isShowingAd = false;
                activity.fetchAd();
                return;
            }
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError error) {
        switch (this.index) {
            case 0: {
                AppOpenLoadCallback loadCallback = (AppOpenLoadCallback) this.target;
                loadCallback.consentCallback.startDelayed();
                loadCallback.manager.fetchAd();
                return;
            }
            // For manager targets, a failed show leaves isShowingAd, appOpenAd and
            // customDialogShown untouched.
            default:
                return;
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        switch (this.index) {
            case 0:
                return;
            default:
                AppOpenManager.isShowingAd = true;
                return;
        }
    }
}
