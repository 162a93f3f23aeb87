package app.callbacks;

import android.content.pm.PackageManager;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.PermissionActivity;

// Wires each permission switch: turning it on checks the permission and saves it when granted;
// turning it off flips it back on while the permission is still granted, else saves the denial.
// Then refreshes the screen.
public final class PermissionSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final PermissionActivity activity;
    public final String[] permissions;
    public final String permissionKey;
    public final SwitchCompat switchView;

    public PermissionSwitchListener(PermissionActivity activity, String[] permissions, String permissionKey, SwitchCompat switchView) {
        this.activity = activity;
        this.permissions = permissions;
        this.permissionKey = permissionKey;
        this.switchView = switchView;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        // Turning the switch on saves true only when no permission is left to request; otherwise
        // nothing is saved. Only permissions[0] is tested on the off path, so the array must not
        // be empty.
        if (checked) {
            if (activity.requestMissingPermissions(permissions)) {
                activity.setSwitchState(permissionKey, true);
            }
        } else if (ContextCompat.checkSelfPermission(activity, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            // A still-granted permission forces the switch back on. That setChecked re-enters this
            // listener with checked true, so updateNextVisibility runs twice.
            switchView.setChecked(true);
        } else {
            activity.setSwitchState(permissionKey, false);
        }
        activity.updateNextVisibility();
    }
}
