/*
 * Keeps a map view exactly as tall as a content layout, checked before every draw. The action
 * value picks the pair: 0 and 1 are the first and second map views of the main location screen, 2
 * is the advance template, and any other value is the classic template. Each branch reads the
 * content height and writes it into the map view's layout params only when they differ. It then
 * returns true so the frame is still drawn.
 */
package app.callbacks;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.TemAdvanceActivity;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.TempClassicActivity;

import retrofit2.Callback;

public final class LayoutHeightPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final int action;
    public final Callback holder;

    public LayoutHeightPreDrawListener(Callback holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public boolean onPreDraw() {
        switch (action) {
            // holder must be a WeatherAndSettingsCallback whose b has the type cast below, or a ClassCastException is
            // thrown.
            case 0: WeatherAndSettingsCallback source1 = (WeatherAndSettingsCallback) holder;
            int contentHeight1 = ((MainLocationHandler) source1.b).activity.contentLayout.getHeight();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ((MainLocationHandler) source1.b).activity.mapCardView.getLayoutParams();
            // setLayoutParams requests a new layout, which fires this listener again; updating
            // only on a difference stops that from repeating every frame. Example: with content at
            // 320 px and params at 280, the height is set to 320, and the next pass sees 320 equal
            // to 320 and does nothing.
            if (params.height != contentHeight1) {
                params.height = contentHeight1;
                ((MainLocationHandler) source1.b).activity.mapCardView.setLayoutParams(params);
            }
            return true;
            case 1: WeatherAndSettingsCallback source2 = (WeatherAndSettingsCallback) holder;
            int contentHeight2 = ((MainLocationHandler) source2.b).activity.contentLayout2.getHeight();
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) ((MainLocationHandler) source2.b).activity.mapView2.getLayoutParams();
            if (params1.height != contentHeight2) {
                params1.height = contentHeight2;
                ((MainLocationHandler) source2.b).activity.mapView2.setLayoutParams(params1);
            }
            return true;
            case 2: WeatherAndSettingsCallback source3 = (WeatherAndSettingsCallback) holder;
            int contentHeight3 = ((TemAdvanceActivity) source3.b).contentLayout.getHeight();
            // The advance template's map card sits in a LinearLayout, so its params are cast to
            // LinearLayout params; the other branches cast to RelativeLayout params.
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) ((TemAdvanceActivity) source3.b).mapCard.getLayoutParams();
            if (params2.height != contentHeight3) {
                params2.height = contentHeight3;
                ((TemAdvanceActivity) source3.b).mapCard.setLayoutParams(params2);
            }
            return true;
            // Reached for every action other than 0, 1 and 2, negatives included.
            default: WeatherAndSettingsCallback source4 = (WeatherAndSettingsCallback) holder;
            int contentHeight4 = ((TempClassicActivity) source4.b).contentLayout.getHeight();
            RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) ((TempClassicActivity) source4.b).mapImage.getLayoutParams();
            if (params3.height != contentHeight4) {
                params3.height = contentHeight4;
                ((TempClassicActivity) source4.b).mapImage.setLayoutParams(params3);
            }
            return true;
        }
    }
}
