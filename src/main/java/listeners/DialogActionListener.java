/*
 * Click handler for the buttons of the splash's dialogs; both modes run the same two steps.
 */
package listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

/**
 * "Restart" (0) and "Try again" (1) of the splash's blocking dialogs: both close the dialog and
 * start the screen again, so its checks run anew.
 */
public final class DialogActionListener implements View.OnClickListener {
    public final Activity activity;
    public final AlertDialog dialog;
    public final int mode;

    public DialogActionListener(Activity activity, AlertDialog dialog, int i) {
        this.activity = activity;
        this.dialog = dialog;
        mode = i;
    }

    @Override
    public void onClick(View view) {
        // The dialog is closed before recreate, which rebuilds the activity through onCreate so
        // its startup checks run again.
        dialog.dismiss();
        activity.recreate();
    }
}
