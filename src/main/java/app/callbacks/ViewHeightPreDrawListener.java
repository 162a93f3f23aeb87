/*
 * Pre-draw listener that keeps TempClassicActivity's mapImage as tall as contentLayout, writing
 * the height into mapImage's RelativeLayout params only when they differ and always letting the
 * frame draw.
 */
package app.callbacks;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.TempClassicActivity;

public final class ViewHeightPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final int index;
    public final TempClassicActivity activity;

    public ViewHeightPreDrawListener(TempClassicActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final boolean onPreDraw() {
        // Both branches do identical work, so any index value gives the same result.
        switch (index) {
            case 0:
                int height = activity.contentLayout.getHeight();
                RelativeLayout.LayoutParams mapParams = (RelativeLayout.LayoutParams) activity.mapImage.getLayoutParams();
                // The equality check stops setLayoutParams from requesting a layout on every pass:
                // with contentLayout at 480 px, the params are set to 480 once, and each later
                // pass matches and skips.
                if (mapParams.height != height) {
                    mapParams.height = height;
                    activity.mapImage.setLayoutParams(mapParams);
                }
                break;
            default:
                int height2 = activity.contentLayout.getHeight();
                RelativeLayout.LayoutParams mapParams2 = (RelativeLayout.LayoutParams) activity.mapImage.getLayoutParams();
                if (mapParams2.height != height2) {
                    mapParams2.height = height2;
                    activity.mapImage.setLayoutParams(mapParams2);
                }
                break;
        }
        return true;
    }
}
