/*
 * A TimerTask that, each time it fires, posts a UiRunnable with index 0 to the activity's UI
 * thread, where MainActivity.updateDateTime runs. run itself executes on the Timer's thread and
 * touches no views.
 */
package app.callbacks;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.MainActivity;

import java.util.TimerTask;

public final class ActivityTimerTask extends TimerTask {
    public final MainActivity activity;

    public ActivityTimerTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        UiRunnable runnable = new UiRunnable(this, 0);
        this.activity.runOnUiThread(runnable);
    }
}
