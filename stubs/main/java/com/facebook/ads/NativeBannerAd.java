// Stand-in for Facebook Audience Network (com.facebook.ads), which is not served (see README, Stand-ins).
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * registerViewForInteraction has an empty body here, so no view is bound and clicks do nothing.
 */
public class NativeBannerAd extends NativeAdBase {

    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }

    /** Makes the listed views open the ad; the icon view shows its logo. */
    public void registerViewForInteraction(View view, MediaView iconView, List<View> clickableViews) {
    }
}
