/*
 * Opens one entry from a list of URLs in a custom tab on AdManager.currentActivity, falling back
 * to AdManager.openUrl if any step throws. The list and index are fixed at construction, unlike
 * DialogActionListener, which reads the index at click time. Both modes do the same, apart from
 * how the entry becomes a URI.
 */
package app.ads;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.R;

import customtabs.CustomTabsBuilder;
import customtabs.CustomTabsHolder;

import java.util.ArrayList;

public final class OpenUrlListener implements View.OnClickListener {
    public final int mode;
    /**
     * Raw list whose entries the fallback casts to String, so they need to be Strings.
     */
    public final ArrayList urls;
    /**
     * Position in urls, fixed at construction. It must be within bounds, because the fallback
     * reads the same position and nothing catches a second failure.
     */
    public final int index;
    public final AdManager owner;

    /**
     * The argument order differs from the field order: the index comes before the mode. Both
     * modes behave alike.
     */
    public OpenUrlListener(AdManager adManager, ArrayList arrayList, int index, int mode) {
        this.mode = mode;
        owner = adManager;
        urls = arrayList;
        this.index = index;
    }

    public void onClick(View view) {
        switch (mode) {
            case 0:
                try {
                    // Set before anything in the try can throw, so the flag is true even when the
                    // fallback path runs.
                    AdManager.customDialogShown = true;
                    CustomTabsBuilder builder = new CustomTabsBuilder();
                    // currentActivity supplies both the colour string and the Context for the
                    // launch, so it must be set before a click.
                    builder.setToolbarColor(Color.parseColor(AdManager.currentActivity.getString(R.color.white)));
                    builder.applyDefaultOptions();
                    CustomTabsHolder tabs = builder.build();
                    ((Intent) tabs.intent).setPackage("com.android.chrome");
                    ((Intent) tabs.intent).setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Mode 0 casts the entry to String, while the default uses String.valueOf,
                    // which gives "null" for a null entry.
                    tabs.launchUrl(AdManager.currentActivity, Uri.parse((String) urls.get(index)));
                    return;
                } catch (Exception e) {
                    AdManager.openUrl((String) this.urls.get(this.index));
                    return;
                }
            default:
            try {
                AdManager.customDialogShown = true;
                CustomTabsBuilder builder2 = new CustomTabsBuilder();
                builder2.setToolbarColor(Color.parseColor(AdManager.currentActivity.getString(R.color.white)));
                builder2.applyDefaultOptions();
                CustomTabsHolder tabs2 = builder2.build();
                ((Intent) tabs2.intent).setPackage("com.android.chrome");
                ((Intent) tabs2.intent).setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                tabs2.launchUrl(AdManager.currentActivity, Uri.parse(String.valueOf(urls.get(index))));
            } catch (Exception e) {
                AdManager.openUrl((String) urls.get(index));
            }
        }
    }
}
