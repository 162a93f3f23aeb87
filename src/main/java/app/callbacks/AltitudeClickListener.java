/*
 * Handles a tap on the metric or imperial choice for altitude. Index 0 shows the metric icon,
 * stores "altitudeFormat" as "M" and adds "/1" to the value. Any other index shows the imperial
 * icon, stores "FT" and adds "/2". In both branches the suffixed value is saved under "altitude",
 * and after StringHelpers.cut it is set on altitudeText2 and altitudeHeadText of the owner's
 * activity.
 */
package app.callbacks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.prefs.PrefsHelper;
import util.StringHelpers;

public final class AltitudeClickListener implements View.OnClickListener {
    public final InfoSheetClickListener owner;
    public final ImageView metricIcon;
    public final ImageView imperialIcon;
    public final TextView valueText;
    /**
     * Selects the branch: only 0 means metric, and every other value is treated as imperial.
     */
    public final int index;

    public AltitudeClickListener(InfoSheetClickListener owner, ImageView metricIcon, ImageView imperialIcon, TextView valueText, int index) {
        this.index = index;
        this.owner = owner;
        this.metricIcon = metricIcon;
        this.imperialIcon = imperialIcon;
        this.valueText = valueText;
    }

    @Override
    public final void onClick(View view) {
        String value;
        switch (this.index) {
            case 0:
                metricIcon.setVisibility(View.VISIBLE);
                imperialIcon.setVisibility(View.GONE);
                // Each tap writes two preferences, the suffixed value and a separate format code,
                // and both always reflect the same branch.
                PrefsHelper.putString(this.owner.activity, "altitude", valueText.getText().toString().trim() + "/1");
                PrefsHelper.putString(this.owner.activity, "altitudeFormat", "M");
                // The value text is read again after saving, and the label text is built from this
                // second read rather than from the stored string.
                value = valueText.getText().toString().trim();
                String s = StringHelpers.cut(value + "/1", -2, 0);
                this.owner.activity.altitudeText2.setText(s);
                this.owner.activity.altitudeHeadText.setText(s);
                break;
            default:
                metricIcon.setVisibility(View.GONE);
                imperialIcon.setVisibility(View.VISIBLE);
                PrefsHelper.putString(this.owner.activity, "altitude", valueText.getText().toString().trim() + "/2");
                PrefsHelper.putString(this.owner.activity, "altitudeFormat", "FT");
                value = valueText.getText().toString().trim();
                String s2 = StringHelpers.cut(value + "/2", -2, 0);
                this.owner.activity.altitudeText2.setText(s2);
                this.owner.activity.altitudeHeadText.setText(s2);
                break;
        }
    }
}
