// Stand-in for the Google Mobile Ads SDK (AdMob), which is not served (see README, Stand-ins).
package com.google.android.gms.ads;

/** The media (image or video) of a native ad. */
public interface MediaContent {
}
