/*
 * Click handler for a link inside a dialog. It dismisses the dialog, calls the presenter's
 * requestConsent, sets AdManager.customDialogShown to true and opens the entry of urls at position
 * in a custom tab. The tab has a white toolbar and the builder's default options, is pinned to one
 * browser package, and is launched as a new task without history. If any exception is thrown while
 * building or launching, the same URL goes to AppOpenManager.openUrl instead. Both index branches
 * run identical steps.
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

public final class ChromeLinkClickListener implements View.OnClickListener {
    public final AppOpenManager activity;
    public final Dialog dialog;
    public final SplashConsentCallback presenter;
    /**
     * Untyped list of link targets, where position picks the entry. String.valueOf turns that
     * entry into text for Uri.parse, so a null entry becomes the text "null" instead of throwing.
     */
    public final ArrayList urls;
    public final int position;
    /**
     * Selects a switch branch, but 0 and every other value lead to identical code.
     */
    public final int index;

    public ChromeLinkClickListener(AppOpenManager activity, Dialog dialog, SplashConsentCallback presenter, ArrayList urls, int position, int index) {
        this.index = index;
        this.activity = activity;
        this.dialog = dialog;
        this.presenter = presenter;
        this.urls = urls;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                // The dialog is closed and consent is requested before the tab is built, so both
                // happen even when the launch fails.
                this.dialog.dismiss();
                presenter.requestConsent();
                // Because it is set before the launch, the flag stays true even when the fallback
                // path is taken.
                AdManager.customDialogShown = true;

                try {
                    CustomTabsBuilder builder = new CustomTabsBuilder();
                    // R.color.white is read as a string so that Color.parseColor can turn it into
                    // an int. If that text is not a color parseColor can read, it throws
                    // IllegalArgumentException, and the catch sends the URL to openUrl.
                    builder.setToolbarColor(Color.parseColor(this.activity.currentActivity.getString(R.color.white)));
                    builder.applyDefaultOptions();
                    CustomTabsHolder customTabsIntent = builder.build();
                    ((Intent) customTabsIntent.intent).setPackage("com.android.chrome");
                    // setFlags replaces any flags the builder put on the intent. NO_HISTORY keeps
                    // the tab out of the back stack after it is left, SINGLE_TOP reuses an
                    // instance already on top, and NEW_TASK starts it in its own task.
                    customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    customTabsIntent.launchUrl(this.activity.currentActivity, Uri.parse(String.valueOf(this.urls.get(this.position))));
                } catch (Exception e) {
                    // Chrome custom tab could not be opened; fall back to the manager's own handling
                    AppOpenManager.openUrl(this.activity, (String) this.urls.get(this.position));
                }
                break;
            default:
                this.dialog.dismiss();
                presenter.requestConsent();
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
