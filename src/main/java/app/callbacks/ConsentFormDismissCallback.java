/*
 * Reacts to the consent form closing: it checks the status on the splash activity's
 * consentInformation, which SplashConsentCallback.requestConsent stored there, and then either
 * moves on to ads or asks for consent info again.
 */
package app.callbacks;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.SplashActivity;

public final class ConsentFormDismissCallback implements ConsentForm.OnConsentFormDismissedListener {

    public final SplashConsentCallback owner;

    public ConsentFormDismissCallback(SplashConsentCallback owner) {
        this.owner = owner;
    }

    /**
     * After the form closes, status OBTAINED starts ads and any other status requests consent info again.
     */
    public final void onConsentFormDismissed(FormError formError) {
        // formError is not read; only the stored status decides the branch.
        if (owner.activity.consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
            SplashActivity.initConsentAndAds(owner.activity);
        } else {
            owner.activity.requestConsentInfo();
        }
    }
}
