/*
 * Stores each loaded AdMob native ad on AdManager as admobNativeAd and sets admobNativeLoading to
 * true, overwriting any earlier ad.
 */
package app.ads;

import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final AdManager owner;

    public NativeAdLoadedListener(AdManager adManager) {
        owner = adManager;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        owner.admobNativeAd = nativeAd;
        owner.admobNativeLoading = true;
    }
}
