/*
 * Exit-screen click handler: action 0 calls finishAffinity, closing this activity and those
 * beneath it in the task; any other action finishes only the exit activity.
 */
package app.callbacks;

import android.view.View;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.ExitActivity;

public final class ExitClickListener implements View.OnClickListener {
    public final ExitActivity activity;
    public final int action;

    public ExitClickListener(ExitActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        switch (action) {
            case 0: {
                activity.finishAffinity();
                break;
            }
            default: {
                activity.finish();
                break;
            }
        }
    }
}
