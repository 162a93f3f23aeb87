// Stand-in for Facebook Audience Network (com.facebook.ads), which is not served (see README, Stand-ins).
// What a load request carries: the listener that hears its outcome.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public final class LoadAdConfig<L extends AdListener> {
    private final L listener;

    private LoadAdConfig(L listener) {
        this.listener = listener;
    }

    /** Every load ends in "no fill", told to the listener on the main thread. */
    void reportNoFill(final Ad ad) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(ad, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill")));
        }
    }

    public static final class Builder<L extends AdListener> {
        private L listener;

        Builder() {
        }

        public Builder<L> withAdListener(L listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig<L> build() {
            return new LoadAdConfig<>(listener);
        }
    }
}
