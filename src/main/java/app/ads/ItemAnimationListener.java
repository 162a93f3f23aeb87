/*
 * Makes a view visible around an animation, with the timing chosen by mode. Mode 0 shows the view
 * when the animation starts. When it ends, mode 0 chains the bottom-entry animation with
 * fill-after so the view keeps its final pose. Modes 1 and 2 show the view only after the
 * animation ends. Other modes show it at the start, and no mode acts on a repeat.
 */
package app.ads;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.R;

public final class ItemAnimationListener implements Animation.AnimationListener {
    public final int mode;
    public final View view;

    public ItemAnimationListener(int mode, View view) {
        this.mode = mode;
        this.view = view;
    }

    public void onAnimationEnd(Animation animation) {
        switch (mode) {
            case 0:
                // The new animation gets no listener, so the chain stops after it instead of
                // looping.
                Animation loadAnimation = AnimationUtils.loadAnimation(view.getContext(), R.anim.item_animation_from_bottom);
                loadAnimation.setFillAfter(true);
                view.startAnimation(loadAnimation);
                return;
            case 1:
                view.setVisibility(View.VISIBLE);
                return;
            case 2:
                view.setVisibility(View.VISIBLE);
                return;
            default:
        }
    }

    public void onAnimationRepeat(Animation animation) {
        switch (mode) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            default:
        }
    }

    public void onAnimationStart(Animation animation) {
        switch (mode) {
            case 0:
                view.setVisibility(View.VISIBLE);
                return;
            case 1:
                return;
            case 2:
                return;
            default:
                view.setVisibility(View.VISIBLE);
        }
    }
}
