// Stand-in for the Google Mobile Ads SDK (AdMob), which is not served (see README, Stand-ins).
// No native ad is ever loaded, so nothing implements it here.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.MediaContent;

/**
 * Lacks SDK members such as getIcon and destroy.
 */
public abstract class NativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract MediaContent getMediaContent();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
