// Stand-in for the Google User Messaging Platform consent SDK, which is not served (see README, Stand-ins).
// The entry point: getConsentInformation gives the consent information, loadConsentForm loads the form.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {

    private UserMessagingPlatform() {
    }

    /** The consent information of the app. */
    public static ConsentInformation getConsentInformation(Context context) {
        // Each call gives a new object with fixed answers, not the device's stored consent.
        return new NotRequiredConsentInformation();
    }

    /** Loading the form succeeds (on the main thread) with a form that closes as soon as it is shown. */
    public static void loadConsentForm(Context context, final OnConsentFormLoadSuccessListener onSuccess, OnConsentFormLoadFailureListener onFailure) {
        // onFailure is ignored; show dismisses at once, on the caller's thread, drawing nothing.
        new Handler(Looper.getMainLooper()).post(() -> onSuccess.onConsentFormLoadSuccess((activity, onDismissed) -> onDismissed.onConsentFormDismissed(null)));
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }

    /** Consent is not required here: the update succeeds, no form is available, the status is NOT_REQUIRED. */
    private static final class NotRequiredConsentInformation implements ConsentInformation {

        @Override
        public int getConsentStatus() {
            return ConsentStatus.NOT_REQUIRED;
        }

        @Override
        public boolean isConsentFormAvailable() {
            return false;
        }

        /** Reports success on the main thread, as the SDK does. */
        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params, final OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
            // Nothing is fetched; params and onFailure are ignored.
            new Handler(Looper.getMainLooper()).post(onSuccess::onConsentInfoUpdateSuccess);
        }

        /** Forgets the user's choice; with consent not required there is nothing stored. */
        @Override
        public void reset() {
        }
    }
}
