/*
 * Click handler that launches one of two system settings screens, chosen by the mode given at
 * construction.
 */
package listeners;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/** Opens a system settings screen: 0 developer options, 1 the network settings. */
public final class ActivityActionListener implements View.OnClickListener {
    public final Activity activity;
    public final int mode;

    public ActivityActionListener(Activity activity, int i) {
        this.activity = activity;
        mode = i;
    }

    @Override
    public void onClick(View view) {
        // Every mode other than 0 opens the wireless settings, so 1 and any other value behave the
        // same.
        switch (mode) {
            case 0:
                activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
                return;
            default:
                activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        }
    }
}
