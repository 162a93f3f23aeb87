/*
 * Carries an owner through an ad step and acts on completion only for the splash screen, where it
 * moves on to the next screen.
 */
package app.callbacks;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.SplashActivity;

import app.ads.AdCallback;

/**
 * The app's ad-step callback holding its owner. Mode 7: the camera capture keeps its
 * MainActivity here (the capture tasks read owner). Mode 8: after the splash ad, go on to the next
 * screen.
 */
public final class OwnerAdCallback implements AdCallback {
    public final Object owner;
    public final int mode;

    public OwnerAdCallback(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onComplete() {
        // Mode 7 does nothing here; it exists only to hold its owner.
        if (mode == 8) {
            ((SplashActivity) owner).navigateToSelectedScreen();
        }
    }
}
