/*
 * Marks Facebook native ads as loaded on AdManager once a load finishes, and ignores error, media,
 * impression and click events. Mode 0 watches fbNativeBannerAd and also starts its media download;
 * every other mode watches pendingFbNative. A load only counts when the ad passed in is the very
 * object AdManager holds now, so a late callback for a replaced ad sets no flag.
 */
package app.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;

public final class FacebookNativeAdListener implements NativeAdListener {
    public final int mode;
    public final AdManager owner;

    public FacebookNativeAdListener(AdManager adManager, int i) {
        mode = i;
        owner = adManager;
    }

    public void onError(Ad ad, AdError adError) {
    }

    public void onMediaDownloaded(Ad ad) {
    }

    public void onLoggingImpression(Ad ad) {
    }

    public void onAdLoaded(Ad ad) {
        switch (mode) {
            case 0:
                NativeAdBase fbNativeBannerAd = owner.fbNativeBannerAd;
                if (fbNativeBannerAd != null && fbNativeBannerAd == ad) {
                    fbNativeBannerAd.downloadMedia();
                    owner.fbNativeBannerLoaded = true;
                    return;
                }
                return;
            default:
                NativeAd nativeAd = owner.pendingFbNative;
                if (nativeAd != null && nativeAd == ad) {
                    owner.fbNativeLoaded = true;
                }
        }
    }

    public void onAdClicked(Ad ad) {
    }
}
