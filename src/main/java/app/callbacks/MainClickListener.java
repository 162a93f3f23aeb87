/*
 * Runs every button on the MainActivity camera screen, choosing the behaviour from the action code
 * passed at construction. Most codes switch groups of layouts between VISIBLE and GONE and save
 * the choice with PrefsHelper under "sound", "sound_vis", "time", "none" or "mirror". Later clicks
 * read those keys back, as code 20 does with "time" and "sound" and code 10 does with "mirror".
 * Codes 1, 15, 21 and the default route through AdManager with a ResultCallback that holds this
 * listener and a follow-up code. Delayed steps are posted to Handlers as VisibilityRunnable or
 * AnimationEndRunnable, which reach the screen through the public activity field.
 */
package app.callbacks;

import android.media.MediaActionSound;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

import com.google.zxing.integration.android.IntentIntegrator;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.R;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.MainActivity;
import app.ads.AdManager;
import app.actions.ResultCallback;
import app.camera.CameraSession;
import app.prefs.PrefsHelper;

public final class MainClickListener implements View.OnClickListener {
    /** One shutter sound for every capture, so its audio resources are not made again per shot. */
    public static final MediaActionSound shutterSound = new MediaActionSound();
    /**
     * Fixed per instance; codes outside 0 to 21 all fall to the default branch.
     */
    public final int action;
    public final MainActivity activity;

    public MainClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                // Starts a ZXing scan from the activity with a localized prompt and the
                // orientation locked; the scan result is delivered to the activity, not to this
                // listener.
                IntentIntegrator integrator = new IntentIntegrator(activity);
                integrator.setPrompt(activity.getString(R.string.scan_qr_code));
                integrator.setOrientationLocked(true);
                integrator.initiateScan();
                break;
            case 1:
                AdManager adManager0 = AdManager.getInstance(activity);
                // The second ResultCallback argument picks the follow-up inside ResultCallback: 7
                // here, 8 for code 15, 10 for code 21 and 11 for the default.
                adManager0.showInterstitialWithCallback(new ResultCallback(this, 7), AdManager.innerClickCountAd, AdManager.admobInterstitialId, AdManager.facebookInterstitialId);
                break;
            case 2:
                activity.soundOffLayout.setVisibility(View.GONE);
                activity.soundOnLayout.setVisibility(View.VISIBLE);
                // Codes 2 and 3 write the same value to "sound" and "sound_vis"; code 20 reads
                // only "sound", defaulting to "on", to decide whether the shutter click plays.
                PrefsHelper.putString(activity, "sound", "on");
                PrefsHelper.putString(activity, "sound_vis", "on");
                break;
            case 3:
                activity.soundOffLayout.setVisibility(View.VISIBLE);
                activity.soundOnLayout.setVisibility(View.GONE);
                PrefsHelper.putString(activity, "sound", "off");
                PrefsHelper.putString(activity, "sound_vis", "off");
                break;
            case 4:
                activity.timeOffLayout.setVisibility(View.GONE);
                activity.time3Layout.setVisibility(View.VISIBLE);
                activity.time5Layout.setVisibility(View.GONE);
                // Codes 4, 5 and 6 form a three-way timer selector: exactly one of the three time
                // layouts stays visible, and "time" becomes "3", "5" or "off", the only values
                // code 20 acts on.
                PrefsHelper.putString(activity, "time", "3");
                break;
            case 5:
                activity.timeOffLayout.setVisibility(View.GONE);
                activity.time3Layout.setVisibility(View.GONE);
                activity.time5Layout.setVisibility(View.VISIBLE);
                PrefsHelper.putString(activity, "time", "5");
                break;
            case 6:
                activity.timeOffLayout.setVisibility(View.VISIBLE);
                activity.time3Layout.setVisibility(View.GONE);
                activity.time5Layout.setVisibility(View.GONE);
                PrefsHelper.putString(activity, "time", "off");
                break;
            case 7:
                // INVISIBLE keeps the bottom bar's space in the layout while the filter list
                // shows; code 16 brings the bar back.
                activity.bottomLayout.setVisibility(View.INVISIBLE);
                activity.filterListLayout.setVisibility(View.VISIBLE);
                break;
            case 8:
                // Codes 8, 9, 11 and 12 pick the grid overlay: each sets all seven grid views,
                // leaving one selector icon and at most one overlay visible, and stores "none" as
                // "3", "phi", "cross_hair" or "none".
                activity.noneLayout.setVisibility(View.GONE);
                activity.none3Layout.setVisibility(View.VISIBLE);
                activity.phiLayout.setVisibility(View.GONE);
                activity.crossHairLayout.setVisibility(View.GONE);
                activity.threeByThreeLayout.setVisibility(View.VISIBLE);
                activity.phiOverlayLayout.setVisibility(View.GONE);
                activity.crossHairOverlay.setVisibility(View.GONE);
                PrefsHelper.putString(activity, "none", "3");
                break;
            case 9:
                activity.noneLayout.setVisibility(View.GONE);
                activity.none3Layout.setVisibility(View.GONE);
                activity.phiLayout.setVisibility(View.VISIBLE);
                activity.crossHairLayout.setVisibility(View.GONE);
                activity.threeByThreeLayout.setVisibility(View.GONE);
                activity.phiOverlayLayout.setVisibility(View.VISIBLE);
                activity.crossHairOverlay.setVisibility(View.GONE);
                PrefsHelper.putString(activity, "none", "phi");
                break;
            case 10:
                if (PrefsHelper.getString(activity, "mirror", "off").equals("on")) {
                    // With mirror on, the animation is hidden now, shown again after 10,000 ms by
                    // VisibilityRunnable code 0, and hidden after 17,000 ms by code 1. new
                    // Handler() binds to the calling thread's Looper, so this must run on a thread
                    // that has one, as the UI thread does.
                    activity.mirrorAnimationView.setVisibility(View.GONE);
                    new Handler().postDelayed(new VisibilityRunnable(this, 0), 1000 * 10);
                    new Handler().postDelayed(new VisibilityRunnable(this, 1), (1000 * 10) + 7000);
                }
                // In this listener subOptShown is set only by code 17 and is not cleared here, so
                // every later code 10 tap repeats this reset.
                if (activity.subOptShown) {
                    activity.subOptLayout.setVisibility(View.GONE);
                    activity.topLayout.setVisibility(View.VISIBLE);
                    activity.bottomLayout.setVisibility(View.VISIBLE);
                    activity.filterListLayout.setVisibility(View.GONE);
                }
                break;
            case 11:
                activity.noneLayout.setVisibility(View.GONE);
                activity.none3Layout.setVisibility(View.GONE);
                activity.phiLayout.setVisibility(View.GONE);
                activity.crossHairLayout.setVisibility(View.VISIBLE);
                activity.threeByThreeLayout.setVisibility(View.GONE);
                activity.phiOverlayLayout.setVisibility(View.GONE);
                activity.crossHairOverlay.setVisibility(View.VISIBLE);
                PrefsHelper.putString(activity, "none", "cross_hair");
                break;
            case 12:
                activity.noneLayout.setVisibility(View.VISIBLE);
                activity.none3Layout.setVisibility(View.GONE);
                activity.phiLayout.setVisibility(View.GONE);
                activity.crossHairLayout.setVisibility(View.GONE);
                activity.threeByThreeLayout.setVisibility(View.GONE);
                activity.phiOverlayLayout.setVisibility(View.GONE);
                activity.crossHairOverlay.setVisibility(View.GONE);
                PrefsHelper.putString(activity, "none", "none");
                break;
            case 13:
                // Codes 13 and 14 store "mirror" as "on" or "off", the value code 10 checks with
                // "off" as its default.
                activity.mirrorOnLayout.setVisibility(View.VISIBLE);
                activity.mirrorOffLayout.setVisibility(View.GONE);
                activity.mirrorAnimationView.setVisibility(View.VISIBLE);
                PrefsHelper.putString(activity, "mirror", "on");
                break;
            case 14:
                activity.mirrorOnLayout.setVisibility(View.GONE);
                activity.mirrorOffLayout.setVisibility(View.VISIBLE);
                activity.mirrorAnimationView.setVisibility(View.GONE);
                PrefsHelper.putString(activity, "mirror", "off");
                break;
            case 15:
                AdManager adManager = AdManager.getInstance(activity);
                adManager.showInterstitialWithCallback(new ResultCallback(this, 8), AdManager.innerClickCountAd, AdManager.admobInterstitialId, AdManager.facebookInterstitialId);
                break;
            case 16:
                // Undoes code 7.
                activity.filterListLayout.setVisibility(View.GONE);
                activity.bottomLayout.setVisibility(View.VISIBLE);
                break;
            case 17:
                activity.subOptLayout.setVisibility(View.VISIBLE);
                activity.topLayout.setVisibility(View.GONE);
                // This flag is what later lets code 10 close the sub-options and restore the top
                // and bottom bars.
                activity.subOptShown = true;
                break;
            case 18:
                // The camera is stopped before cameraFacing changes, and cameraReady is then set
                // to true; this listener does not restart the camera itself.
                activity.stopCamera();
                // Switches between camera 2 and camera 1; flash is turned off when leaving camera 2
                if (activity.cameraFacing == 2) {
                    activity.cameraFacing = 1;
                    activity.flashButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.flash_off));
                    activity.flashOn = false;
                } else activity.cameraFacing = 2;
                activity.cameraReady = true;
                break;
            case 19:
                CameraSession session = MainActivity.cameraHelper;
                // Messages 4 then 5 go to the session handler only when a session exists and its
                // camera has a flash. The flash icon and flashOn flip even when no session is
                // running.
                if (session != null && session.flashSupported) {
                    if (session.flashSupported) {
                        Handler handler = session.handler;
                        if (handler != null) {
                            handler.sendMessage(handler.obtainMessage(4));
                        }
                    }
                    Handler handler = MainActivity.cameraHelper.handler;
                    if (handler != null) {
                        handler.sendMessage(handler.obtainMessage(5));
                    }
                }
                // The icon and flashOn toggle from flashOn alone, so two taps always return them
                // to their starting state.
                if (!activity.flashOn) {
                    activity.flashButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.flash));
                    activity.flashOn = true;
                } else {
                    activity.flashButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.flash_off));
                    activity.flashOn = false;
                }
                break;
            case 20:
                // The sub-options close and topLayout returns before any capture path runs, even
                // when a timer defers the rest.
                activity.subOptLayout.setVisibility(View.GONE);
                activity.topLayout.setVisibility(View.VISIBLE);
                // "time" is read up to three times. With it at "off", its default, the shutter
                // click plays only if "sound" is "on", and refreshCamera is called at once.
                if (PrefsHelper.getString(activity, "time", "off").equals("off")) {
                    if (PrefsHelper.getString(activity, "sound", "on").equals("on")) {
                        shutterSound.play(MediaActionSound.SHUTTER_CLICK);
                    }
                    MainActivity.refreshCamera(activity);
                } else if (PrefsHelper.getString(activity, "time", "off").equals("3")) {
                    activity.timeAnimationView3.setVisibility(View.VISIBLE);
                    activity.timeAnimationView3.playAnimation();
                    // The 3 s and 5 s branches post AnimationEndRunnable after 3000 and 5000 ms, with
                    // code 0 and code 1 respectively. Any other stored "time" value captures
                    // nothing.
                    new Handler().postDelayed(new AnimationEndRunnable(this, 0), 3000);
                } else if (PrefsHelper.getString(activity, "time", "off").equals("5")) {
                    activity.timeAnimationView.setVisibility(View.VISIBLE);
                    activity.timeAnimationView.playAnimation();
                    new Handler().postDelayed(new AnimationEndRunnable(this, 1), 5000);
                }
                break;
            case 21:
                // Taps less than 2000 ms after the last accepted one are dropped. With
                // lastUpdateTime at 10,000, a tap at 11,500 does nothing, while one at 12,000
                // passes and moves lastUpdateTime to 12,000. elapsedRealtime is monotonic, so
                // wall-clock changes cannot shorten or stretch the gap.
                if (SystemClock.elapsedRealtime() - activity.lastUpdateTime >= 2000) {
                    activity.lastUpdateTime = SystemClock.elapsedRealtime();
                    AdManager adManager2 = AdManager.getInstance(activity);
                    adManager2.showInterstitialWithCallback(new ResultCallback(this, 10), AdManager.innerClickCountAd, AdManager.admobInterstitialId, AdManager.facebookInterstitialId);
                }
                break;
            default:
                // Any code below 0 or above 21 shows the interstitial with follow-up code 11.
                AdManager adManager3 = AdManager.getInstance(activity);
                adManager3.showInterstitialWithCallback(new ResultCallback(this, 11), AdManager.innerClickCountAd, AdManager.admobInterstitialId, AdManager.facebookInterstitialId);
                break;
        }
    }
}
