// Stand-in for the Google User Messaging Platform consent SDK, which is not served (see README, Stand-ins).
// The entry point: zza(context) gives the consent information (zzb) and the form loader (zzc).
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;

public final class zza {

    private zza() {
    }

    public static zza zza(Context context) {
        return new zza();
    }

    /** The consent information of the app. */
    public zzj zzb() {
        return new zzj();
    }

    /** The loader of the consent form. */
    public zzc zzc() {
        return new zzc();
    }
}
