// Stand-in for Facebook Audience Network (com.facebook.ads), which is not served (see README, Stand-ins).
// Nothing is set up; every ad load reports "no fill".
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private static boolean initialized;

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }
}
