package app.callbacks;

import android.view.View;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.R;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.MainActivity;

import app.actions.ResultCallback;

/**
 * Sets the enabled state of the flash button. owner.owner must be a MainActivity, or the cast
 * throws ClassCastException.
 */
public final class FlashEnabler implements Runnable {

    public final ResultCallback owner;
    public final boolean enabled;

    public FlashEnabler(ResultCallback owner, boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public final void run() {

        MainActivity act = (MainActivity) owner.owner;
        View flashButton = act.findViewById(R.id.iv_flash);
        flashButton.setEnabled(enabled);
    }
}
