package app.callbacks;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.SplashActivity;

public final class ConsentFormDismissCallback implements b3.c_2 {

    public final SplashConsentCallback owner;

    public ConsentFormDismissCallback(SplashConsentCallback owner) {
        this.owner = owner;
    }

    /**
     * After the form closes, status 3 starts ads and any other status requests consent info again.
     */
    public final void a() {
        if (owner.activity.consentForm.getConsentStatus() == 3) {
            SplashActivity.initConsentAndAds(owner.activity);
        } else {
            owner.activity.requestConsentInfo();
        }
    }
}
