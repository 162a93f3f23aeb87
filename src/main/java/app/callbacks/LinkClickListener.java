/*
 * Click handler for a link in a dialog. It closes the dialog, sets AdManager.customDialogShown to
 * true and opens the entry of urls at position in a custom tab with a white toolbar and the
 * builder's default options. The tab intent is pinned to one browser package and flagged to run as
 * a new task without history. Any exception while building or launching sends the same URL to
 * AppOpenManager.openUrl instead. Unlike ChromeLinkClickListener it requests no consent, and its
 * two index branches run identical steps.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import app.ads.AdManager;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.R;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.AppOpenManager;
import customtabs.CustomTabsBuilder;
import customtabs.CustomTabsHolder;

import java.util.ArrayList;

public final class LinkClickListener implements View.OnClickListener {
    public final AppOpenManager activity;
    public final Dialog dialog;
    /**
     * Untyped list. The entry at position becomes text through String.valueOf before Uri.parse.
     */
    public final ArrayList urls;
    public final int position;
    /**
     * Only picks a switch branch, and every value gives the same behaviour.
     */
    public final int index;

    public LinkClickListener(AppOpenManager activity, Dialog dialog, ArrayList urls, int position, int index) {
        this.index = index;
        this.activity = activity;
        this.dialog = dialog;
        this.urls = urls;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                this.dialog.dismiss();
                // The flag is set before the launch attempt, so it is true whichever path ends up
                // opening the URL.
                AdManager.customDialogShown = true;

                try {
                    CustomTabsBuilder builder = new CustomTabsBuilder();
                    // A color string that parseColor cannot read throws IllegalArgumentException,
                    // which lands in the catch and takes the openUrl path.
                    builder.setToolbarColor(Color.parseColor(this.activity.currentActivity.getString(R.color.white)));
                    builder.applyDefaultOptions();
                    CustomTabsHolder customTabsIntent = builder.build();
                    ((Intent) customTabsIntent.intent).setPackage("com.android.chrome");
                    // setFlags replaces any flags the builder put on the intent with these three.
                    customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The launch uses the manager's currentActivity as its context, the same
                    // activity the toolbar color was read from.
                    customTabsIntent.launchUrl(this.activity.currentActivity, Uri.parse(String.valueOf(this.urls.get(this.position))));
                } catch (Exception e) {
                    // Chrome custom tab could not be opened; fall back to the manager's own handling
                    AppOpenManager.openUrl(this.activity, (String) this.urls.get(this.position));
                }
                break;
            default:
                this.dialog.dismiss();
                AdManager.customDialogShown = true;

                try {
                    CustomTabsBuilder builder = new CustomTabsBuilder();
                    builder.setToolbarColor(Color.parseColor(this.activity.currentActivity.getString(R.color.white)));
                    builder.applyDefaultOptions();
                    CustomTabsHolder customTabsIntent = builder.build();
                    ((Intent) customTabsIntent.intent).setPackage("com.android.chrome");
                    customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    customTabsIntent.launchUrl(this.activity.currentActivity, Uri.parse(String.valueOf(this.urls.get(this.position))));
                } catch (Exception e) {
                    AppOpenManager.openUrl(this.activity, (String) this.urls.get(this.position));
                }
                break;
        }
    }
}
