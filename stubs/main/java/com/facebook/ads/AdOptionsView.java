// Stand-in for Facebook Audience Network (com.facebook.ads), which is not served (see README, Stand-ins).
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/** The "ad choices" badge of a native ad. */
public class AdOptionsView extends LinearLayout {

    /**
     * Shows nothing and ignores both ad arguments, unlike the SDK view, which shows the AdChoices
     * icon.
     */
    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
