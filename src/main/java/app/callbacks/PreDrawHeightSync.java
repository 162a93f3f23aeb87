/*
 * Keeps a map view as tall as its content layout: before each draw, mode 0 copies contentLayout's
 * height to mapCardView, and any other mode copies contentLayout2's height to mapView2.
 */
package app.callbacks;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.MainActivity;

public final class PreDrawHeightSync implements ViewTreeObserver.OnPreDrawListener {

    public final int mode;
    public final MainActivity activity;

    public PreDrawHeightSync(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final boolean onPreDraw() {

        switch (mode){
            case 0:
                int targetHeight = activity.contentLayout.getHeight();

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.mapCardView.getLayoutParams();

                // Params are set only on a change, because setLayoutParams requests a new layout
                // pass. With content at 480 px and the map at 300 px, the map becomes 480; the
                // next pass finds them equal and does nothing.
                if (params.height != targetHeight) {
                    params.height = targetHeight;
                    activity.mapCardView.setLayoutParams(params);
                }
                return true;

            default:
                int targetHeight2 = activity.contentLayout2.getHeight();

                RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) activity.mapView2.getLayoutParams();

                if (params2.height != targetHeight2) {
                    params2.height = targetHeight2;
                    activity.mapView2.setLayoutParams(params2);
                }
                return true;
        }

    }
}
