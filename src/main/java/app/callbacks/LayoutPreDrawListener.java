/*
 * Pre-draw hook on the advance editor that copies contentLayout's current height into mapCard's
 * LinearLayout params, so the map card matches the content column.
 */
package app.callbacks;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.TemAdvanceActivity;

/**
 * Keeps the advance editor's mapCard exactly as tall as contentLayout before each draw, whatever
 * the index.
 */
public final class LayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final int index;
    public final TemAdvanceActivity activity;

    public LayoutPreDrawListener(TemAdvanceActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final boolean onPreDraw() {
        int height = activity.contentLayout.getHeight();
        LinearLayout.LayoutParams cardParams = (LinearLayout.LayoutParams) activity.mapCard.getLayoutParams();
        // Only a change leads to setLayoutParams; setting it every time would ask for a new layout
        // before every draw.
        if (cardParams.height != height) {
            cardParams.height = height;
            activity.mapCard.setLayoutParams(cardParams);
        }
        // Returning true lets the current frame draw; the new height is applied on the next layout
        // pass.
        return true;
    }
}
