/*
 * Handles the template chooser's clicks. 0 opens gameUrl in a custom tab, 1 opens the main screen
 * and finishes, and 2 and 3 show an interstitial first. 4 selects the advance stamp box and any
 * other value the classic one, each saving the choice under the "box" preference.
 */
package app.callbacks;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.R;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.TemplateDesignActivity;

import app.actions.ResultCallback;
import app.ads.AdManager;
import app.prefs.PrefsHelper;
import customtabs.CustomTabsBuilder;
import customtabs.CustomTabsHolder;

public final class TemplateDesignClickListener implements View.OnClickListener {
    public final int action;
    public final TemplateDesignActivity activity;

    public TemplateDesignClickListener(TemplateDesignActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                // An empty gameUrl means nothing is opened.
                if (!AdManager.gameUrl.equals("")) {
                    try {
                        CustomTabsBuilder builder = new CustomTabsBuilder();
                        builder.setToolbarColor(Color.parseColor(activity.getString(R.color.white)));
                        builder.applyDefaultOptions();
                        // The tab intent is pinned to one browser package below. If launching
                        // fails, for example when that package is absent, the exception is only
                        // printed and the click has no effect.
                        CustomTabsHolder customTabs = builder.build();
                        ((Intent) customTabs.intent).setPackage("com.android.chrome");
                        ((Intent) customTabs.intent).setFlags(1879048192);
                        customTabs.launchUrl(activity, Uri.parse(AdManager.gameUrl));
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                return;
            case 1: activity.openMainAndFinish();
            return;
            // Case 2 counts against mainClickCountAd and case 3 against innerClickCountAd; each
            // continues through ResultCallback with its own code, 16 or 17.
            case 2: AdManager.getInstance(activity).showInterstitialWithCallback(new ResultCallback(this, 16), AdManager.mainClickCountAd, AdManager.admobInterstitialId, AdManager.facebookInterstitialId);
            return;
            case 3: AdManager.getInstance(activity).showInterstitialWithCallback(new ResultCallback(this, 17), AdManager.innerClickCountAd, AdManager.admobInterstitialId, AdManager.facebookInterstitialId);
            return;
            // 8 and 0 are View.GONE and View.VISIBLE, so only the advance box shows its border and
            // edit icon.
            case 4: activity.rLay_classic_border.setVisibility(8);
            activity.iv_classic_edit.setVisibility(8);
            activity.rLay_advance_border.setVisibility(0);
            activity.iv_advance_edit.setVisibility(0);
            PrefsHelper.putString(activity, "box", "advance");
            return;
            // Any action other than 0 to 4 selects the classic box, the mirror of case 4.
            default: activity.rLay_advance_border.setVisibility(8);
            activity.iv_advance_edit.setVisibility(8);
            activity.rLay_classic_border.setVisibility(0);
            activity.iv_classic_edit.setVisibility(0);
            PrefsHelper.putString(activity, "box", "classic");
        }
    }
}
