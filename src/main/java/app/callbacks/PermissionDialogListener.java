/*
 * Answers a dialog button press. Code 0 marks AdManager.customDialogShown and opens the system
 * details page for this app's own package; every other code cancels the dialog.
 */
package app.callbacks;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import app.ads.AdManager;

public final class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Object context;

    public PermissionDialogListener(Object context, int action) {
        this.action = action;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                AdManager.customDialogShown = true;
                // Code 0 requires context to be a Context, or the cast throws; the intent's data
                // is a package: URI built from getPackageName.
                Context ctx = (Context) context;
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", ctx.getPackageName(), null));
                ctx.startActivity(intent);
                break;
            default:
                dialog.cancel();
                break;
        }
    }
}
