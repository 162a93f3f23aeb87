// Stand-in for the Google User Messaging Platform consent SDK, which is not served (see README, Stand-ins).
package b3;

import android.app.Activity;

/** The consent form. */
public interface d_2 {
    void show(Activity activity, c_2 onDismissed);
}
