/*
 * Self-rescheduling runnable that shows or closes the splash's no-internet dialog. It uses the
 * activity's isConnected flag so that it acts only when the state changes.
 */
package tasks;

import android.app.Dialog;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.SplashActivity;

/**
 * The splash's connection watch, run every second while the splash lives (mode 8): offline with
 * "need internet" set shows the retry dialog; back online closes it.
 */
public final class DialogTask implements Runnable {
    public final int mode;
    public final SplashActivity activity;
    public final Dialog dialog;

    public DialogTask(int i, SplashActivity activity, Dialog dialog) {
        mode = i;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // The offline branch applies only while needInternet is set; the isShowing check keeps
        // each tick from showing the dialog again.
        if (!activity.isInternetAvailable() && activity.needInternet) {
            activity.isConnected = false;
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } else if (!activity.isConnected) {
            // Runs once per return to online: isConnected false means the dialog was up, and
            // setting it to true keeps later ticks from dismissing again.
            dialog.dismiss();
            activity.isConnected = true;
        }
        // Reposts itself every 1000 ms on the activity's handler and keeps running until that
        // callback is removed from the handler.
        activity.handler.postDelayed(this, 1000);
    }
}
