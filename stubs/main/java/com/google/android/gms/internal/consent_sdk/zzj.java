// Stand-in for the Google User Messaging Platform consent SDK, which is not served (see README, Stand-ins).
// Consent is not required here: the update succeeds, no form is available, the status is 1.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class zzj {
    /** 0 unknown, 1 not required, 2 required, 3 obtained. */
    public static final int NOT_REQUIRED = 1;

    public int getConsentStatus() {
        return NOT_REQUIRED;
    }

    public boolean isConsentFormAvailable() {
        return false;
    }

    /** Reports success on the main thread, as the SDK does. */
    public void requestConsentInfoUpdate(Activity activity, b3.h_2 params, final b3.k_2 onSuccess, b3.j_2 onFailure) {
        new Handler(Looper.getMainLooper()).post(onSuccess::onConsentInfoUpdateSuccess);
    }

    /** Forgets the user's choice; with consent not required there is nothing stored. */
    public void reset() {
    }
}
