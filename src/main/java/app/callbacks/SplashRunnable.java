/*
 * Calls SplashActivity.fetchAdConfig for the given activity; every action value, 0 or not, leads
 * to that same call.
 */
package app.callbacks;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.SplashActivity;

public final class SplashRunnable implements Runnable {
    /**
     * Only selects a switch branch, and both branches do the same.
     */
    public final int action;
    public final SplashActivity activity;

    public SplashRunnable(SplashActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (action) {
            case 0: SplashActivity.fetchAdConfig(activity);
            return;
            default: SplashActivity.fetchAdConfig(activity);
        }
    }
}
