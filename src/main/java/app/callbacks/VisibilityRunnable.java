/*
 * Delayed step of the mirror animation posted by MainClickListener code 10: action 0 shows the
 * owner activity's mirrorAnimationView, and any other action hides it.
 */
package app.callbacks;

import android.view.View;

public final class VisibilityRunnable implements Runnable {
    public final int action;
    public final MainClickListener owner;

    public VisibilityRunnable(MainClickListener owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                owner.activity.mirrorAnimationView.setVisibility(View.VISIBLE);
                break;
            default:
                owner.activity.mirrorAnimationView.setVisibility(View.GONE);
                break;
        }
    }
}
