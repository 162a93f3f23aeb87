/*
 * Relays AdMob banner events into flags on the shared AdManager, with the mode fixed at
 * construction deciding what each callback does. On a successful load, mode 0 sets
 * exitBannerLoaded and mode 1 sets bannerLoaded; every other mode defers to the base AdListener.
 * Mode 3 alone skips the base onAdClicked.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class AdMobListener extends AdListener {
    public final int mode;
    public final AdManager owner;

    public AdMobListener(AdManager adManager, int i) {
        mode = i;
        owner = adManager;
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
        switch (mode) {
            case 0:
                super.onAdFailedToLoad(loadAdError);
                return;
            case 1:
                super.onAdFailedToLoad(loadAdError);
                return;
            case 3:
                // Mode 3 only logs the error's text under the tag "Failed"; modes other than 0, 1
                // and 3 ignore failures entirely.
                Log.e("Failed", loadAdError + "");
        }
    }

    public void onAdLoaded() {
        switch (mode) {
            case 0:
                owner.exitBannerLoaded = true;
                return;
            case 1:
                // Mode 1 marks the second banner loaded.
                owner.bannerLoaded = true;
                return;
            case 3:
                super.onAdLoaded();
                return;
            default:
                super.onAdLoaded();
        }
    }

    public void onAdClicked() {
        switch (mode) {
            case 3:
                return;
            default:
                super.onAdClicked();
        }
    }
}
