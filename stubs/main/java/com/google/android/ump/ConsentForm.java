// Stand-in for the Google User Messaging Platform consent SDK, which is not served (see README, Stand-ins).
package com.google.android.ump;

import android.app.Activity;

/** The consent form. */
public interface ConsentForm {
    void show(Activity activity, OnConsentFormDismissedListener onDismissed);

    /** Told when the consent form is closed; error is null when the form closed without one. */
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
