/*
 * Handles a tap on one time-zone format choice. Seven check images and a label are captured at
 * construction together with an index. A tap leaves only the image for that index visible and
 * stores the label plus a slash and a 1-based position under "time_zone2". It then shows the bare
 * label in two text views of the activity reached through holder.
 */
package app.callbacks;

import android.view.View;
import android.widget.ImageView;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.TempClassicActivity;
import app.prefs.PrefsHelper;

public final class TimeZoneFormatClickListener implements View.OnClickListener {
    /**
     * Indexes 0 to 5 select images 1 to 6; 6 and every other value, negatives included, select
     * image 7 and store position 7.
     */
    public final int index;
    /**
     * Used only to reach holder.activity for preferences and the two text views.
     */
    public final InfoPanelClickListener holder;
    public final ImageView zone1Image;
    public final ImageView zone2Image;
    public final ImageView zone3Image;
    public final ImageView zone4Image;
    public final ImageView zone5Image;
    public final ImageView zone6Image;
    public final ImageView zone7Image;
    /**
     * Same for every branch of one instance, so the index alone decides the image and the stored
     * suffix.
     */
    public final String zoneLabel;

    public TimeZoneFormatClickListener(InfoPanelClickListener holder, ImageView zone1Image, ImageView zone2Image, ImageView zone3Image, ImageView zone4Image, ImageView zone5Image, ImageView zone6Image, ImageView zone7Image, String zoneLabel, int index) {
        this.index = index;
        this.holder = holder;
        this.zone1Image = zone1Image;
        this.zone2Image = zone2Image;
        this.zone3Image = zone3Image;
        this.zone4Image = zone4Image;
        this.zone5Image = zone5Image;
        this.zone6Image = zone6Image;
        this.zone7Image = zone7Image;
        this.zoneLabel = zoneLabel;
    }

    @Override
    public final void onClick(View v) {
        // Dispatch reads only index; the clicked View v is not used.
        switch (index) {
            case 0:
                // Every branch sets all seven images, so one remains visible regardless of which
                // was shown before.
                zone1Image.setVisibility(View.VISIBLE);
                zone2Image.setVisibility(View.GONE);
                zone3Image.setVisibility(View.GONE);
                zone4Image.setVisibility(View.GONE);
                zone5Image.setVisibility(View.GONE);
                zone6Image.setVisibility(View.GONE);
                zone7Image.setVisibility(View.GONE);
                // The stored value is zoneLabel, "/", then index + 1: label "GMT" with index 0
                // gives "GMT/1", and index 9 falls to the default and gives "GMT/7". A null label
                // is stored as "null/1" by string concatenation.
                PrefsHelper.putString(holder.activity, "time_zone2", zoneLabel + "/" + 1);
                // Both views get the label without the suffix, so the shown text is the same
                // whichever position was picked.
                holder.activity.timeZoneValue2.setText(zoneLabel);
                holder.activity.timeZoneHead.setText(zoneLabel);
                break;
            case 1:
                zone1Image.setVisibility(View.GONE);
                zone2Image.setVisibility(View.VISIBLE);
                zone3Image.setVisibility(View.GONE);
                zone4Image.setVisibility(View.GONE);
                zone5Image.setVisibility(View.GONE);
                zone6Image.setVisibility(View.GONE);
                zone7Image.setVisibility(View.GONE);
                PrefsHelper.putString(holder.activity, "time_zone2", zoneLabel + "/" + 2);
                holder.activity.timeZoneValue2.setText(zoneLabel);
                holder.activity.timeZoneHead.setText(zoneLabel);
                break;
            case 2:
                zone1Image.setVisibility(View.GONE);
                zone2Image.setVisibility(View.GONE);
                zone3Image.setVisibility(View.VISIBLE);
                zone4Image.setVisibility(View.GONE);
                zone5Image.setVisibility(View.GONE);
                zone6Image.setVisibility(View.GONE);
                zone7Image.setVisibility(View.GONE);
                PrefsHelper.putString(holder.activity, "time_zone2", zoneLabel + "/" + 3);
                holder.activity.timeZoneValue2.setText(zoneLabel);
                holder.activity.timeZoneHead.setText(zoneLabel);
                break;
            case 3:
                zone1Image.setVisibility(View.GONE);
                zone2Image.setVisibility(View.GONE);
                zone3Image.setVisibility(View.GONE);
                zone4Image.setVisibility(View.VISIBLE);
                zone5Image.setVisibility(View.GONE);
                zone6Image.setVisibility(View.GONE);
                zone7Image.setVisibility(View.GONE);
                PrefsHelper.putString(holder.activity, "time_zone2", zoneLabel + "/" + 4);
                holder.activity.timeZoneValue2.setText(zoneLabel);
                holder.activity.timeZoneHead.setText(zoneLabel);
                break;
            case 4:
                zone1Image.setVisibility(View.GONE);
                zone2Image.setVisibility(View.GONE);
                zone3Image.setVisibility(View.GONE);
                zone4Image.setVisibility(View.GONE);
                zone5Image.setVisibility(View.VISIBLE);
                zone6Image.setVisibility(View.GONE);
                zone7Image.setVisibility(View.GONE);
                PrefsHelper.putString(holder.activity, "time_zone2", zoneLabel + "/" + 5);
                holder.activity.timeZoneValue2.setText(zoneLabel);
                holder.activity.timeZoneHead.setText(zoneLabel);
                break;
            case 5:
                zone1Image.setVisibility(View.GONE);
                zone2Image.setVisibility(View.GONE);
                zone3Image.setVisibility(View.GONE);
                zone4Image.setVisibility(View.GONE);
                zone5Image.setVisibility(View.GONE);
                zone6Image.setVisibility(View.VISIBLE);
                zone7Image.setVisibility(View.GONE);
                PrefsHelper.putString(holder.activity, "time_zone2", zoneLabel + "/" + 6);
                holder.activity.timeZoneValue2.setText(zoneLabel);
                holder.activity.timeZoneHead.setText(zoneLabel);
                break;
            default:
                zone1Image.setVisibility(View.GONE);
                zone2Image.setVisibility(View.GONE);
                zone3Image.setVisibility(View.GONE);
                zone4Image.setVisibility(View.GONE);
                zone5Image.setVisibility(View.GONE);
                zone6Image.setVisibility(View.GONE);
                zone7Image.setVisibility(View.VISIBLE);
                // The default branch writes a literal 7 rather than deriving it from index, which
                // keeps the stored suffix within 1 to 7 for any index.
                PrefsHelper.putString(holder.activity, "time_zone2", zoneLabel + "/" + 7);
                holder.activity.timeZoneValue2.setText(zoneLabel);
                holder.activity.timeZoneHead.setText(zoneLabel);
                break;
        }
    }
}
