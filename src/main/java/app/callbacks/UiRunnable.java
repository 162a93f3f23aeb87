/*
 * Runnable that ActivityTimerTask posts to the UI thread. With index 0 it casts its target to that
 * task and calls MainActivity.updateDateTime on the task's activity, and any other index does
 * nothing.
 */
package app.callbacks;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.MainActivity;

public final class UiRunnable implements Runnable {
    // 0: target is an ActivityTimerTask
    public final int index;
    public final Object target;

    public UiRunnable(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0:
                MainActivity.updateDateTime(((ActivityTimerTask) this.target).activity);
                return;
        }
    }
}
