/*
 * Reacts to one click in a way fixed by the action code given at construction: codes 0 to 2 call
 * into the activity held in target, while code 3 and every other code clear a static note field
 * and never read target.
 */
package app.callbacks;

import android.view.View;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.LanguageActivity;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.PermissionActivity;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.PrivacyPolicyActivity;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.TemAdvanceActivity;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.TempClassicActivity;

public final class DialogCloseClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    /** Appends a and b to sb and returns the whole text. */
    public static String appendAll(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public DialogCloseClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Codes 0, 1 and 2 cast target to LanguageActivity, PermissionActivity and
        // PrivacyPolicyActivity, so a target of another type throws ClassCastException on the
        // click.
        switch (action) {
            case 0:
                ((LanguageActivity) target).openSettings();
                break;
            case 1:
                ((PermissionActivity) target).finish();
                break;
            case 2:
                ((PrivacyPolicyActivity) target).onBackPressed();
                break;
            case 3:
                TemAdvanceActivity.noteInput.setText("");
                break;
            // Negative codes and codes above 3 all land here.
            default:
                TempClassicActivity.noteEditor.setText("");
                break;
        }
    }
}
