// Stand-in for the Google User Messaging Platform consent SDK, which is not served (see README, Stand-ins).
// Loading the form succeeds (on the main thread) with a form that closes as soon as it is shown.
package com.google.android.gms.internal.consent_sdk;

import android.os.Handler;
import android.os.Looper;

public final class zzc {

    public void zzb(final b3.f_2 onSuccess, b3.e_2 onFailure) {
        new Handler(Looper.getMainLooper()).post(() -> onSuccess.onConsentFormLoadSuccess((activity, onDismissed) -> onDismissed.a()));
    }
}
