// Stand-in for the Google Mobile Ads SDK (AdMob), which is not served (see README, Stand-ins).
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
