// Stand-in for the Google User Messaging Platform consent SDK, which is not served (see README, Stand-ins).
package com.google.android.ump;

import android.app.Activity;

/** The consent state of the app and the request that updates it. */
public interface ConsentInformation {

    /**
     * The SDK interface also has canRequestAds and a privacy-options requirement status.
     */
    int getConsentStatus();

    boolean isConsentFormAvailable();

    void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params, OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure);

    /** Forgets the user's choice. */
    void reset();

    /** The values of getConsentStatus. */
    @interface ConsentStatus {
        int UNKNOWN = 0;
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }
}
