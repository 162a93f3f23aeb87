/*
 * Handles the settings screen's clicks, one action per button. 0 opens the store listing, 1 resets
 * consent, and 2 opens the main activity. 3, and any value outside 0 to 4, shows an interstitial
 * first, and 4 shares the store link.
 */
package app.callbacks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.google.android.ump.UserMessagingPlatform;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.SettingActivity;

import app.actions.ResultCallback;
import app.ads.AdManager;
import app.prefs.PrefsHelper;

public final class SettingClickListener implements View.OnClickListener {
    public final int action;
    public final SettingActivity activity;

    public SettingClickListener(SettingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            // Raised before each external activity started here, as in case 4.
            case 0: AdManager.customDialogShown = true;
            try {
                // The market scheme needs a store app; when none can handle it, the web listing
                // URL is opened instead.
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + activity.getPackageName())));
            } catch (ActivityNotFoundException unused) {
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
            }
            return;
            case 1: activity.consentLayout.setVisibility(View.GONE);
            // Clears the stored gdprApplies flag and resets the consent information, so the next
            // consent request starts from an unset state.
            PrefsHelper.putBoolean(activity.getApplicationContext(), "IABTCF_gdprApplies", false);
            UserMessagingPlatform.getConsentInformation(activity).reset();
            Toast.makeText(activity, "Consent Reset", Toast.LENGTH_SHORT).show();
            return;
            case 2: activity.openMainActivity();
            return;
            // The interstitial is gated by innerClickCountAd; what follows the ad runs through
            // ResultCallback with code 12.
            case 3: AdManager.getInstance(activity).showInterstitialWithCallback(new ResultCallback(this, 12), AdManager.innerClickCountAd, AdManager.admobInterstitialId, AdManager.facebookInterstitialId);
            return;
            case 4: AdManager.customDialogShown = true;
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
            activity.startActivity(Intent.createChooser(intent, "Share via"));
            return;
            // Same as case 3 but with code 13, for any action outside 0 to 4.
            default: AdManager.getInstance(activity).showInterstitialWithCallback(new ResultCallback(this, 13), AdManager.innerClickCountAd, AdManager.admobInterstitialId, AdManager.facebookInterstitialId);
        }
    }
}
