/*
 * Listener for a Facebook NativeAdsManager batch load: the loaded ads are moved into
 * AdManager.facebookNativeAds, and a failed load leaves that list as it was.
 */
package ads;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;

import app.ads.AdManager;

/** Moves the native ads of a Facebook batch request into the shared list. */
public final class FacebookNativeListener implements NativeAdsManager.Listener {
    public final NativeAdsManager manager;

    public FacebookNativeListener(NativeAdsManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdsLoaded() {
        // One nextNativeAd call per unique ad; an empty batch adds nothing.
        for (int i = 0; i < manager.getUniqueNativeAdCount(); i++) {
            AdManager.facebookNativeAds.add(manager.nextNativeAd());
        }
    }

    @Override
    public void onAdError(AdError adError) {
    }
}
