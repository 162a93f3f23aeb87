/*
 * Drives the splash screen's consent flow through one class that plays several roles. The action 0
 * instance starts it in requestConsent: it stores the consent information on the activity and asks
 * for an update, with two new instances as listeners. A successful update with a form available
 * calls activity.requestConsentInfo. A successful form load shows the form only when the status is
 * REQUIRED, and ConsentFormDismissCallback picks up after the form closes. Every other outcome
 * ends in SplashActivity.initConsentAndAds, so startup continues; the class also acts as a
 * FlowCallback that shows a blocking install dialog.
 */
package app.callbacks;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.R;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.SplashActivity;

import app.ads.AdManager;
import app.ads.FlowCallback;
import app.prefs.PrefsHelper;

public final class SplashConsentCallback implements FlowCallback, UserMessagingPlatform.OnConsentFormLoadSuccessListener,
        UserMessagingPlatform.OnConsentFormLoadFailureListener, ConsentInformation.OnConsentInfoUpdateSuccessListener,
        ConsentInformation.OnConsentInfoUpdateFailureListener {
    /**
     * 0 makes requestConsent run the consent request; any other value makes it go straight to the
     * selected screen.
     */
    public final int action;
    public final SplashActivity activity;

    public SplashConsentCallback(SplashActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    public void startDelayed() {
        // Runs PostedTask with code 16 after 2000 ms. The no-argument Handler uses the calling
        // thread's looper, so this must run on a thread that has one.
        new Handler().postDelayed(new app.tasks.PostedTask(this, 16), 2000L);
    }

    @Override
    public void showUpdateDialog(String url) {
        Dialog dialog = new Dialog(activity, R.style.FullWidth_Dialog);
        // No title bar; the window is full width with wrapped height.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Neither outside touches nor back close the dialog, so the button is the only way out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_update);
        ImageView img1 = dialog.findViewById(R.id.img);
        ImageView img2 = dialog.findViewById(R.id.img1);
        img1.setVisibility(View.GONE);
        img2.setVisibility(View.VISIBLE);
        img2.setImageResource(R.drawable.ic_new_app_install);
        TextView txtUpdate = dialog.findViewById(R.id.txtUpdate);
        TextView txtMsg = dialog.findViewById(R.id.txtMsg);
        TextView txtTitle = dialog.findViewById(R.id.txtTitle);
        txtTitle.setText("Install our new app now and enjoy");
        txtMsg.setText("We have transferred our server, so install our new app by clicking the button below to enjoy the new features of app.");
        txtUpdate.setText("Install Now");
        // Tints the button's existing background instead of replacing it, so the background keeps
        // its shape.
        txtUpdate.getBackground().setTint(Color.parseColor("#00771D"));
        // The button opens url and closes the splash activity.
        txtUpdate.setOnClickListener(new UpdateDialogClickListener(activity, url, dialog));
        dialog.show();
    }

    @Override
    public void onFailure(String error) {
    }

    @Override
    public void requestConsent() {
        if (action != 0) {
            activity.navigateToSelectedScreen();
            return;
        }
        // Stored on the activity because the update callbacks below run on other instances and
        // read it from there.
        activity.consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        ConsentRequestParameters.Builder params = new ConsentRequestParameters.Builder();
        // false marks the user as not under the age of consent.
        params.setTagForUnderAgeOfConsent(false);
        params.setAdMobAppId(AdManager.admobAppId);
        ConsentRequestParameters requestParameters = params.build();
        // Actions 1 and 2 only keep these instances out of the action 0 path in requestConsent;
        // every consent callback behaves the same whatever the action.
        activity.consentInformation.requestConsentInfoUpdate(activity, requestParameters, new SplashConsentCallback(activity, 1), new SplashConsentCallback(activity, 2));
    }

    @Override
    public void onDismissed() {
    }

    @Override
    public void onConsentFormLoadFailure(FormError error) {
        activity.requestConsentInfo();
    }

    @Override
    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
        // Status REQUIRED marks gdprApplies as true and shows the form. Any other status starts ads
        // without a form.
        if (activity.consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            PrefsHelper.putBoolean(activity.getApplicationContext(), "IABTCF_gdprApplies", true);
            consentForm.show(activity, new ConsentFormDismissCallback(this));
        } else {
            SplashActivity.initConsentAndAds(activity);
        }
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError error) {
        // A failed update still continues to ads, so startup is not blocked. The error is then
        // logged under statusLabel.
        SplashActivity.initConsentAndAds(activity);
        Log.e(activity.statusLabel, error.getMessage());
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        if (activity.consentInformation.isConsentFormAvailable()) {
            Log.e(activity.statusLabel, "Avil");
            activity.requestConsentInfo();
        } else {
            SplashActivity.initConsentAndAds(activity);
        }
    }
}
