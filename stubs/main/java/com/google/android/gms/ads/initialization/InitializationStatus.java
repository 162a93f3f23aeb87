// Stand-in for the Google Mobile Ads SDK (AdMob), which is not served (see README, Stand-ins).
package com.google.android.gms.ads.initialization;

/** The state of the ad networks after initialisation (nothing to report here). */
public final class InitializationStatus {
}
