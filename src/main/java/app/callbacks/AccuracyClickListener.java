/*
 * Handles a tap on one of two unit choices for the accuracy reading. Index 0 shows the metric icon
 * and hides the imperial one, and any other index does the reverse. The trimmed value text, with
 * "/1" or "/2" added to mark the branch, is saved under the "accuracy" preference.
 * StringHelpers.cut is applied to that same suffixed text, and the result is set on both
 * accuracyText2 and accuracyHeadText of the owner's activity.
 */
package app.callbacks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.prefs.PrefsHelper;
import util.StringHelpers;

public final class AccuracyClickListener implements View.OnClickListener {
    public final InfoSheetClickListener owner;
    public final ImageView metricIcon;
    public final ImageView imperialIcon;
    public final TextView valueText;
    /**
     * Picks the branch in onClick: 0 means metric, and anything else, such as 1, 5 or -1, means
     * imperial.
     */
    public final int index;

    public AccuracyClickListener(InfoSheetClickListener owner, ImageView metricIcon, ImageView imperialIcon, TextView valueText, int index) {
        this.index = index;
        this.owner = owner;
        this.metricIcon = metricIcon;
        this.imperialIcon = imperialIcon;
        this.valueText = valueText;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                metricIcon.setVisibility(View.VISIBLE);
                imperialIcon.setVisibility(View.GONE);
                // The stored string ends in "/1" here and "/2" in the other branch, so a value
                // text of " 10 " is saved as "10/1".
                PrefsHelper.putString(this.owner.activity, "accuracy", valueText.getText().toString().trim() + "/1");
                String value = valueText.getText().toString().trim();
                // Both labels get this one computed string, so they always show the same text.
                String textWithUnit2 = StringHelpers.cut(value + "/1", -2, 0);
                this.owner.activity.accuracyText2.setText(textWithUnit2);
                this.owner.activity.accuracyHeadText.setText(textWithUnit2);
                break;
            default:
                metricIcon.setVisibility(View.GONE);
                imperialIcon.setVisibility(View.VISIBLE);
                PrefsHelper.putString(this.owner.activity, "accuracy", valueText.getText().toString().trim() + "/2");
                String value2 = valueText.getText().toString().trim();
                String textWithUnit = StringHelpers.cut(value2 + "/2", -2, 0);
                this.owner.activity.accuracyText2.setText(textWithUnit);
                this.owner.activity.accuracyHeadText.setText(textWithUnit);
                break;
        }
    }
}
