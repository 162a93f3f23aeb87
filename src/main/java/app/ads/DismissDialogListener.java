/*
 * Close-button handler for AdManager dialogs: a click clears AdManager's pending callback and then
 * dismisses the dialog. Every mode value, including those above 8, runs the same two calls in the
 * same order, so the mode has no effect on behaviour.
 */
package app.ads;

import android.app.Dialog;
import android.view.View;

public final class DismissDialogListener implements View.OnClickListener {
    public final int mode;

    public final AdManager owner;
    public final Dialog dialog;

    public DismissDialogListener(AdManager adManager, Dialog dialog, int i) {
        this.mode = i;
        this.owner = adManager;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        switch (mode) {
            case 0:
                // Modes 0 to 8 are listed separately but match the default exactly; keep clearing
                // before dismissal if they are merged.
                AdManager.clearPendingCallback();
                dialog.dismiss();
                return;
            case 1:
                AdManager.clearPendingCallback();
                dialog.dismiss();
                return;
            case 2:
                AdManager.clearPendingCallback();
                dialog.dismiss();
                return;
            case 3:
                AdManager.clearPendingCallback();
                dialog.dismiss();
                return;
            case 4:
                AdManager.clearPendingCallback();
                dialog.dismiss();
                return;
            case 5:
                AdManager.clearPendingCallback();
                dialog.dismiss();
                return;
            case 6:
                AdManager.clearPendingCallback();
                dialog.dismiss();
                return;
            case 7:
                AdManager.clearPendingCallback();
                dialog.dismiss();
                return;
            case 8:
                AdManager.clearPendingCallback();
                dialog.dismiss();
                return;
            default:
                AdManager.clearPendingCallback();
                dialog.dismiss();
        }
    }
}
