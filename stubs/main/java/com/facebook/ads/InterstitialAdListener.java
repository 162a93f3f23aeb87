// Stand-in for Facebook Audience Network (com.facebook.ads), which is not served (see README, Stand-ins).
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
