/*
 * Stores each AdMob native ad that finishes loading on AdManager as pendingAdmobNative and sets
 * admobNativeLoaded, overwriting any ad stored earlier.
 */
package app.ads;

import com.google.android.gms.ads.nativead.NativeAd;

public final class AdmobNativeListener implements NativeAd.OnNativeAdLoadedListener {
    public final AdManager owner;

    public AdmobNativeListener(AdManager adManager) {
        owner = adManager;
    }

    public void onNativeAdLoaded(NativeAd nativeAd) {
        owner.pendingAdmobNative = nativeAd;
        owner.admobNativeLoaded = true;
    }
}
