/*
 * Completion listener for ad SDK initialisation that discards the InitializationStatus it
 * receives, so the adapter states it carries are never inspected.
 */
package app.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Empty listener to satisfy the initialization contract.
 */
public final class EmptyInitListener implements OnInitializationCompleteListener {
    public EmptyInitListener() {
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
