/*
 * Renders native ads into a container view for one activity. Each populate method inflates an ad
 * layout, binds the ad's text, media and call-to-action into it and registers the ad with its SDK.
 * It then hands the view to show, which makes the container visible and replaces whatever it held.
 * tint gives both kinds of ad the same call-to-action colour from AdManager.nativeColor.
 */
package app.ads;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.R;

import java.util.ArrayList;

/**
 * Puts a loaded native ad, AdMob or Facebook, into a screen's large ad slot: the slot is shown and
 * its content replaced by the ad card.
 */
public final class NativeAdRenderer {
    public final Activity activity;

    public NativeAdRenderer(Activity activity) {
        this.activity = activity;
    }

    public void populateAdmobNative(NativeAd nativeAd, ViewGroup container) {
        // Inflated without attaching, so the container keeps its old content until show swaps the
        // new card in.
        View inflatedView = LayoutInflater.from(activity).inflate(R.layout.ads_native_admob, container, false);
        NativeAdView nativeAdView = inflatedView.findViewById(R.id.uadview);
        // The asset views are registered with the NativeAdView before setNativeAd, so the SDK
        // knows which view holds which asset.
        nativeAdView.setMediaView((MediaView) nativeAdView.findViewById(R.id.ad_media));
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        nativeAdView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        setText((TextView) nativeAdView.getBodyView(), nativeAd.getBody());
        setText((TextView) nativeAdView.getCallToActionView(), nativeAd.getCallToAction());
        tint(nativeAdView.getCallToActionView());
        // Called after every asset is filled, binding the ad to the finished view for click and
        // impression tracking.
        nativeAdView.setNativeAd(nativeAd);
        show(container, inflatedView);
    }

    public void populateFacebookNative(com.facebook.ads.NativeAd nativeAd, ViewGroup container) {
        // Drops any views the ad was bound to before, so a reused ad can be registered with this
        // new layout.
        nativeAd.unregisterView();
        View inflatedView = LayoutInflater.from(activity).inflate(R.layout.ads_native_fb, container, false);
        NativeAdLayout nativeAdLayout = inflatedView.findViewById(R.id.nativview);
        LinearLayout adChoicesContainer = inflatedView.findViewById(R.id.ad_choices_container);
        // Emptied first and filled at index 0, so only one options view is ever present.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(new AdOptionsView(activity, nativeAd, nativeAdLayout), 0);
        TextView title = inflatedView.findViewById(R.id.native_ad_title);
        TextView body = inflatedView.findViewById(R.id.native_ad_social_context);
        TextView callToAction = inflatedView.findViewById(R.id.b_name);
        com.facebook.ads.MediaView icon = inflatedView.findViewById(R.id.native_icon_view);
        com.facebook.ads.MediaView media = inflatedView.findViewById(R.id.native_ad_media);
        title.setText(nativeAd.getAdvertiserName());
        body.setText(nativeAd.getAdBodyText());
        callToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the card does not shift when an
        // ad has no call to action.
        callToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        tint(callToAction);
        // Only the title, the call-to-action and the media are passed as clickable; the body text
        // and the icon are not in the list.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(title);
        clickableViews.add(callToAction);
        clickableViews.add(media);
        nativeAd.registerViewForInteraction(inflatedView, media, icon, clickableViews);
        show(container, inflatedView);
    }

    /** An absent text hides its view but keeps its space. */
    private static void setText(TextView view, String text) {
        view.setVisibility(text == null ? View.INVISIBLE : View.VISIBLE);
        view.setText(text);
    }

    /** Tints the call-to-action with the config's colour; a malformed colour keeps the default. */
    private static void tint(View callToAction) {
        try {
            // An empty string skips tinting. A value Color.parseColor cannot read throws and is
            // caught below, leaving the layout's own colour. A null nativeColor also throws here
            // and is caught the same way.
            if (!AdManager.nativeColor.equals("")) {
                callToAction.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AdManager.nativeColor)));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static void show(ViewGroup container, View adView) {
        // Made visible first, so a slot that was hidden while no ad was loaded appears once an ad
        // arrives; removeAllViews leaves only the newest ad in it.
        container.setVisibility(View.VISIBLE);
        container.removeAllViews();
        container.addView(adView);
    }
}
