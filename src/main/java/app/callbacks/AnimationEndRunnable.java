/*
 * Runs when a capture countdown animation ends. It hides and cancels one of two animation views on
 * the holder's activity, plays the shared shutter sound when the "sound" preference is "on", and
 * then calls MainActivity.refreshCamera. Index 0 works on timeAnimationView3, and any other index
 * works on timeAnimationView.
 */
package app.callbacks;

import android.media.MediaActionSound;
import android.view.View;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.MainActivity;
import app.prefs.PrefsHelper;

public final class AnimationEndRunnable implements Runnable {
    public final MainClickListener holder;
    public final int index;

    public AnimationEndRunnable(MainClickListener holder, int index) {
        this.index = index;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0:
                this.holder.activity.timeAnimationView3.setVisibility(View.GONE);
                this.holder.activity.timeAnimationView3.cancelAnimation();
                // A missing "sound" preference defaults to "on", so the click plays unless some
                // other value has been stored.
                if (PrefsHelper.getString(this.holder.activity, "sound", "on").equals("on")) {
                    MainClickListener.shutterSound.play(MediaActionSound.SHUTTER_CLICK);
                }

                // The camera refresh runs in both branches after the sound check, whether or not
                // the sound played.
                MainActivity.refreshCamera(this.holder.activity);
                break;
            default:
                this.holder.activity.timeAnimationView.setVisibility(View.GONE);
                this.holder.activity.timeAnimationView.cancelAnimation();
                if (PrefsHelper.getString(this.holder.activity, "sound", "on").equals("on")) {
                    MainClickListener.shutterSound.play(MediaActionSound.SHUTTER_CLICK);
                }

                MainActivity.refreshCamera(this.holder.activity);
        }

    }
}
