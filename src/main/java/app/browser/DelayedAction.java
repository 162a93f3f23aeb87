/*
 * Runnable posted with a delay during an in-house interstitial; target is the view the mode works
 * on.
 */
package app.browser;

import android.view.ViewGroup;

import app.ads.AdManager;

/**
 * Posted step of an in-house interstitial. Mode 10 slides the ad's content up; mode 9 (after the
 * entry animations of the first layout) has nothing left to do.
 */
public final class DelayedAction implements Runnable {
    public final int mode;
    public final AdManager owner;
    public final Object target;

    public DelayedAction(int i, AdManager adManager, Object target) {
        mode = i;
        owner = adManager;
        this.target = target;
    }

    @Override
    public void run() {
        // Only mode 10 acts, and its target must then be a ViewGroup; every other mode returns
        // without any effect.
        switch (mode) {
            case 10:
                AdManager.slideUpView((ViewGroup) target);
                return;
            default:
        }
    }
}
