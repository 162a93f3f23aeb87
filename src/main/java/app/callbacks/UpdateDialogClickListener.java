/*
 * Install button of the splash update dialog: opens url with a VIEW intent, closes the dialog and
 * finishes the splash activity, so the app does not continue past it.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.SplashActivity;

public final class UpdateDialogClickListener implements View.OnClickListener {
    public final SplashActivity activity;
    public final String url;
    public final Dialog dialog;

    public UpdateDialogClickListener(SplashActivity activity, String url, Dialog dialog) {
        this.activity = activity;
        this.url = url;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        // Dismissed before finish so the dialog's window is not left on a finishing activity.
        dialog.dismiss();
        activity.finish();
    }
}
