/*
 * Timer that moves the circular indicator of owner.progressDialog from 0 to 100 over millis. It
 * then dismisses the dialog and shows the interstitial picked by mode on
 * AdManager.currentActivity.
 */
package app.ads;

import android.os.CountDownTimer;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

/**
 * Fills the ring of the "loading ad" dialog, then closes the dialog and shows the ad. Mode 0 shows
 * the AdMob interstitial, 2 the Facebook one, 1 and 3 the in-house interstitial.
 */
public final class ProgressCountdown extends CountDownTimer {
    public final int mode;
    public final AdManager owner;
    public final long millis;
    public final CircularProgressIndicator indicator;

    public ProgressCountdown(AdManager adManager, long millisInFuture, long tick, CircularProgressIndicator indicator, int i) {
        super(millisInFuture, tick);
        mode = i;
        owner = adManager;
        millis = millisInFuture;
        this.indicator = indicator;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Progress is the elapsed share in percent: with millis 3000 and 1200 left, (3000 - 1200)
        // * 100 / 3000 = 60.
        indicator.setProgress((millis - millisUntilFinished) * 100d / millis, 100d);
    }

    @Override
    public void onFinish() {
        owner.progressDialog.dismiss();
        switch (mode) {
            case 0:
                // A FullScreenCallback is attached before show, so closing the AdMob ad or failing
                // to show it frees the slot and releases the waiting callback.
                owner.admobInterstitial.setFullScreenContentCallback(new FullScreenCallback(owner, 1));
                owner.admobInterstitial.show(AdManager.currentActivity);
                return;
            case 2:
                owner.fbInterstitial.show();
                return;
            default:
                owner.showCustomInterstitial(AdManager.currentActivity);
        }
    }
}
