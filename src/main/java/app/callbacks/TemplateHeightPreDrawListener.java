/*
 * Keeps views of TemplateDesignActivity sized to their containers on each pre-draw pass, copying a
 * container's current height, or that height plus 10, into a child's RelativeLayout params. Params
 * are written only when they differ, so once the sizes agree a pass changes nothing. The method
 * returns true on every path, so no frame is cancelled.
 */
package app.callbacks;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.TemplateDesignActivity;

/**
 * One pre-draw listener for eight sizing jobs. Pairs repeat: 0 and 2 match iv_classic_map to
 * rLay_content2, 1 and 3 size rLay_classic_border from rLay_classic, and 4 and 6 match cv_map to
 * rLay_content. Index 5, 7 and any other value size rLay_advance_border from rLay_advance.
 */
public final class TemplateHeightPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    /**
     * Fixed at construction; selects which container and child the listener reads and writes.
     */
    public final int index;
    public final TemplateDesignActivity activity;

    public TemplateHeightPreDrawListener(TemplateDesignActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final boolean onPreDraw() {
        switch (index) {
            case 0:
                // Example: with rLay_content2 at 640 px and iv_classic_map params at 600, the
                // params are set to 640; the next pass finds 640 equal and does nothing.
                final int height = activity.rLay_content2.getHeight();
                // The cast requires the child to sit inside a RelativeLayout; any other params
                // type throws ClassCastException.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.iv_classic_map.getLayoutParams();
                // setLayoutParams requests a new layout, so writing it unconditionally would
                // schedule another traversal on every frame.
                if (params.height != height) {
                    params.height = height;
                    activity.iv_classic_map.setLayoutParams(params);
                }
                break;
            case 1:
                final int height2 = activity.rLay_classic.getHeight();
                RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) activity.rLay_classic_border.getLayoutParams();
                // Borders get the container height plus 10 px and are compared with the same +10:
                // rLay_classic at 300 gives 310, and a border already at 310 is left alone.
                if (params2.height != height2 + 10) {
                    params2.height = height2 + 10;
                    activity.rLay_classic_border.setLayoutParams(params2);
                }
                break;
            case 2:
                final int height3 = activity.rLay_content2.getHeight();
                RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) activity.iv_classic_map.getLayoutParams();
                if (params3.height != height3) {
                    params3.height = height3;
                    activity.iv_classic_map.setLayoutParams(params3);
                }
                break;
            case 3:
                final int height4 = activity.rLay_classic.getHeight();
                RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams) activity.rLay_classic_border.getLayoutParams();
                if (params4.height != height4 + 10) {
                    params4.height = height4 + 10;
                    activity.rLay_classic_border.setLayoutParams(params4);
                }
                break;
            case 4:
                // A container of height 0 sets the child to 0 here, and the matching border cases
                // set 10.
                final int height5 = activity.rLay_content.getHeight();
                RelativeLayout.LayoutParams params5 = (RelativeLayout.LayoutParams) activity.cv_map.getLayoutParams();
                if (params5.height != height5) {
                    params5.height = height5;
                    activity.cv_map.setLayoutParams(params5);
                }
                break;
            case 5:
                final int height6 = activity.rLay_advance.getHeight();
                RelativeLayout.LayoutParams params6 = (RelativeLayout.LayoutParams) activity.rLay_advance_border.getLayoutParams();
                if (params6.height != height6 + 10) {
                    params6.height = height6 + 10;
                    activity.rLay_advance_border.setLayoutParams(params6);
                }
                break;
            case 6:
                final int height7 = activity.rLay_content.getHeight();
                RelativeLayout.LayoutParams params7 = (RelativeLayout.LayoutParams) activity.cv_map.getLayoutParams();
                if (params7.height != height7) {
                    params7.height = height7;
                    activity.cv_map.setLayoutParams(params7);
                }
                break;
            default:
                final int height8 = activity.rLay_advance.getHeight();
                RelativeLayout.LayoutParams params8 = (RelativeLayout.LayoutParams) activity.rLay_advance_border.getLayoutParams();
                if (params8.height != height8 + 10) {
                    params8.height = height8 + 10;
                    activity.rLay_advance_border.setLayoutParams(params8);
                }
                break;
        }
        // Returning true lets the frame draw now; a height written in this pass is applied on the
        // following layout.
        return true;
    }
}
