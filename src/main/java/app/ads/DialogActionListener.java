/*
 * Handles clicks on two kinds of dialog buttons. The four-argument constructor serves AdManager
 * dialogs and stores the AdManager as owner and the hosting Activity as payload. Modes 0 to 7 open
 * the link at AdManager.selectedAdIndex in a custom tab, fall back to AdManager.openUrl if any
 * step throws, and then dismiss. The three-argument constructor serves ADS_SplashActivity with a
 * callback as payload and fixes mode 8. Mode 8's default branch checks the activity's isOnline and
 * isReady flags to continue the flow, notify the callback or open the system settings.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.R;
import com.pesonal.adsdk.ADS_SplashActivity;

import app.callbacks.SplashConsentCallback;
import customtabs.CustomTabsBuilder;
import customtabs.CustomTabsHolder;

public final class DialogActionListener implements View.OnClickListener {
    /**
     * Branch selector read on every click: 0 to 7 take the ad-link code, and anything else takes
     * the splash code, which casts owner and payload to the splash types.
     */
    public final int mode;

    /**
     * Typed Object because it holds an AdManager or an ADS_SplashActivity, depending on the
     * constructor. Each branch casts it, so a mode must stay paired with the constructor that
     * stores the matching type.
     */
    public final Object owner;
    public final Dialog dialog;
    /**
     * In the ad modes this is the hosting Activity, the Context for the colour lookup and the tab
     * launch; in mode 8 it is the splash callback.
     */
    public final Object payload;

    /**
     * Mode 8 matches no numbered case, so clicks go to the default branch.
     */
    public DialogActionListener(ADS_SplashActivity adsSplashActivity, Dialog dialog, SplashConsentCallback splashConsentCallback) {
        mode = 8;
        owner = adsSplashActivity;
        this.dialog = dialog;
        payload = splashConsentCallback;
    }


    /**
     * The mode comes last in the arguments, and the Activity argument ends up in payload.
     */
    public DialogActionListener(AdManager adManager, Activity activity, Dialog dialog, int i) {
        this.mode = i;
        this.owner = adManager;
        this.payload = activity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        switch (mode) {
            // Modes 0 to 7 all run the same steps: clear the pending callback, open the URL at
            // selectedAdIndex, then dismiss.
            case 0: {
                AdManager adManager = (AdManager) owner;
                // Cleared before the try block, so it happens whether the tab or the fallback
                // opens the link.
                AdManager.clearPendingCallback();
                try {
                    CustomTabsBuilder builder = new CustomTabsBuilder();
                    // Color.parseColor throws IllegalArgumentException on text it cannot parse,
                    // which lands in the catch below and so routes the click to openUrl.
                    builder.setToolbarColor(Color.parseColor(((Activity) payload).getString(R.color.white)));
                    builder.applyDefaultOptions();
                    CustomTabsHolder tabs = builder.build();
                    ((Intent) tabs.intent).setPackage("com.android.chrome");
                    ((Intent) tabs.intent).setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The intent is pinned to one browser package; if launching it throws, the
                    // catch opens the same link through openUrl. String.valueOf turns a null list
                    // entry into the text "null", while the fallback passes the entry itself.
                    tabs.launchUrl((Activity) payload, Uri.parse(String.valueOf(adManager.redirectLinks.get(adManager.selectedAdIndex))));
                } catch (Exception e) {
                    // selectedAdIndex must be a valid position in redirectLinks. An out-of-range index fails
                    // inside the try and then again here, where nothing catches it.
                    AdManager.openUrl((String) adManager.redirectLinks.get(adManager.selectedAdIndex));
                }
                // Reached only after the tab launch or the fallback returns normally.
                dialog.dismiss();
                return;
            }
            // Same steps as mode 0. The eight ad cases are separate copies, so a change to how the
            // link opens has to be repeated in each of them.
            case 1: {
                AdManager adManager = (AdManager) owner;
                AdManager.clearPendingCallback();
                try {
                    CustomTabsBuilder builder = new CustomTabsBuilder();
                    builder.setToolbarColor(Color.parseColor(((Activity) payload).getString(R.color.white)));
                    builder.applyDefaultOptions();
                    CustomTabsHolder tabs = builder.build();
                    ((Intent) tabs.intent).setPackage("com.android.chrome");
                    ((Intent) tabs.intent).setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    // selectedAdIndex is read when the button is clicked, not when the listener is
                    // built, so the link follows whichever ad AdManager last selected.
                    tabs.launchUrl((Activity) payload, Uri.parse(String.valueOf(adManager.redirectLinks.get(adManager.selectedAdIndex))));
                } catch (Exception e) {
                    AdManager.openUrl((String) adManager.redirectLinks.get(adManager.selectedAdIndex));
                }
                dialog.dismiss();
                return;
            }
            case 2: {
                AdManager adManager = (AdManager) owner;
                AdManager.clearPendingCallback();
                try {
                    CustomTabsBuilder builder = new CustomTabsBuilder();
                    // The cast holds because the four-argument constructor only accepts an
                    // Activity for payload.
                    builder.setToolbarColor(Color.parseColor(((Activity) payload).getString(R.color.white)));
                    builder.applyDefaultOptions();
                    CustomTabsHolder tabs = builder.build();
                    ((Intent) tabs.intent).setPackage("com.android.chrome");
                    ((Intent) tabs.intent).setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    tabs.launchUrl((Activity) payload, Uri.parse(String.valueOf(adManager.redirectLinks.get(adManager.selectedAdIndex))));
                } catch (Exception e) {
                    AdManager.openUrl((String) adManager.redirectLinks.get(adManager.selectedAdIndex));
                }
                dialog.dismiss();
                return;
            }
            case 3: {
                AdManager adManager = (AdManager) owner;
                AdManager.clearPendingCallback();
                try {
                    CustomTabsBuilder builder = new CustomTabsBuilder();
                    builder.setToolbarColor(Color.parseColor(((Activity) payload).getString(R.color.white)));
                    builder.applyDefaultOptions();
                    CustomTabsHolder tabs = builder.build();
                    ((Intent) tabs.intent).setPackage("com.android.chrome");
                    ((Intent) tabs.intent).setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    tabs.launchUrl((Activity) payload, Uri.parse(String.valueOf(adManager.redirectLinks.get(adManager.selectedAdIndex))));
                } catch (Exception e) {
                    AdManager.openUrl((String) adManager.redirectLinks.get(adManager.selectedAdIndex));
                }
                // Dismissal is the last step: if openUrl itself throws, the click ends with the
                // dialog still showing.
                dialog.dismiss();
                return;
            }
            case 4: {
                AdManager adManager = (AdManager) owner;
                AdManager.clearPendingCallback();
                // Colour parsing, tab building and launching share one try, so a failure in any of
                // them, not only in the launch, sends the click to openUrl.
                try {
                    CustomTabsBuilder builder = new CustomTabsBuilder();
                    builder.setToolbarColor(Color.parseColor(((Activity) payload).getString(R.color.white)));
                    builder.applyDefaultOptions();
                    CustomTabsHolder tabs = builder.build();
                    ((Intent) tabs.intent).setPackage("com.android.chrome");
                    ((Intent) tabs.intent).setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    tabs.launchUrl((Activity) payload, Uri.parse(String.valueOf(adManager.redirectLinks.get(adManager.selectedAdIndex))));
                } catch (Exception e) {
                    AdManager.openUrl((String) adManager.redirectLinks.get(adManager.selectedAdIndex));
                }
                dialog.dismiss();
                return;
            }
            case 5: {
                AdManager adManager = (AdManager) owner;
                AdManager.clearPendingCallback();
                try {
                    CustomTabsBuilder builder = new CustomTabsBuilder();
                    builder.setToolbarColor(Color.parseColor(((Activity) payload).getString(R.color.white)));
                    builder.applyDefaultOptions();
                    CustomTabsHolder tabs = builder.build();
                    ((Intent) tabs.intent).setPackage("com.android.chrome");
                    ((Intent) tabs.intent).setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Uri.parse does not validate its text, so a malformed link reaches the launch
                    // as it is.
                    tabs.launchUrl((Activity) payload, Uri.parse(String.valueOf(adManager.redirectLinks.get(adManager.selectedAdIndex))));
                } catch (Exception e) {
                    AdManager.openUrl((String) adManager.redirectLinks.get(adManager.selectedAdIndex));
                }
                dialog.dismiss();
                return;
            }
            case 6: {
                AdManager adManager = (AdManager) owner;
                AdManager.clearPendingCallback();
                try {
                    CustomTabsBuilder builder = new CustomTabsBuilder();
                    builder.setToolbarColor(Color.parseColor(((Activity) payload).getString(R.color.white)));
                    builder.applyDefaultOptions();
                    CustomTabsHolder tabs = builder.build();
                    ((Intent) tabs.intent).setPackage("com.android.chrome");
                    ((Intent) tabs.intent).setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    tabs.launchUrl((Activity) payload, Uri.parse(String.valueOf(adManager.redirectLinks.get(adManager.selectedAdIndex))));
                } catch (Exception e) {
                    AdManager.openUrl((String) adManager.redirectLinks.get(adManager.selectedAdIndex));
                }
                dialog.dismiss();
                return;
            }
            // Last ad mode; any mode value from 8 upward falls to the default branch below.
            case 7: {
                AdManager adManager = (AdManager) owner;
                AdManager.clearPendingCallback();
                try {
                    CustomTabsBuilder builder = new CustomTabsBuilder();
                    builder.setToolbarColor(Color.parseColor(((Activity) payload).getString(R.color.white)));
                    builder.applyDefaultOptions();
                    CustomTabsHolder tabs = builder.build();
                    ((Intent) tabs.intent).setPackage("com.android.chrome");
                    ((Intent) tabs.intent).setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    tabs.launchUrl((Activity) payload, Uri.parse(String.valueOf(adManager.redirectLinks.get(adManager.selectedAdIndex))));
                } catch (Exception e) {
                    AdManager.openUrl((String) adManager.redirectLinks.get(adManager.selectedAdIndex));
                }
                dialog.dismiss();
                return;
            }
            // Splash path, reached with mode 8. Online and ready: dismiss and continue the flow
            // through requestConsent. Online but not ready: call onDismissed while the dialog
            // stays open. Offline: open the system settings screen, again leaving the dialog up.
            default:
            // When offline, startActivityForResult uses request code 0, which the splash activity
            // receives back in onActivityResult once the settings screen returns.
            if (((ADS_SplashActivity) this.owner).isOnline) {
                // isReady is only read once the activity reports it is online.
                if (((ADS_SplashActivity) this.owner).isReady) {
                    // The dialog is dismissed before the flow goes on so it does not stay over what
                    // the flow shows next.
                    this.dialog.dismiss();
                    ((FlowCallback) this.payload).requestConsent();
                    return;
                }
                ((FlowCallback) this.payload).onDismissed();
                return;
            }
            ((ADS_SplashActivity) this.owner).startActivityForResult(new Intent("android.settings.SETTINGS"), 0);
        }
    }
}
