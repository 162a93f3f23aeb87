/*
 * AdMob delivers each ad of a batch load through its own call, so the shared
 * AdManager.admobNativeAds list grows by one per ad.
 */
package ads;

import com.google.android.gms.ads.nativead.NativeAd;

import app.ads.AdManager;

/** Adds each native ad of an AdMob batch request to the shared list. */
public final class NativeAdLoadCallback implements NativeAd.OnNativeAdLoadedListener {

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        AdManager.admobNativeAds.add(nativeAd);
    }
}
