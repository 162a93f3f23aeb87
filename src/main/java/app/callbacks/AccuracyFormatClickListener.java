package app.callbacks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.prefs.PrefsHelper;
import util.StringHelpers;

// Accuracy unit toggle: stores the chosen unit with the value and updates the accuracy display.
public final class AccuracyFormatClickListener implements View.OnClickListener {

    public final int action;
    public final InfoPanelClickListener owner;
    public final ImageView hiddenIcon;
    public final ImageView shownIcon;
    public final TextView valueText;

    public AccuracyFormatClickListener(InfoPanelClickListener owner, ImageView hiddenIcon, ImageView shownIcon, TextView valueText, int action) {
        this.action = action;
        this.owner = owner;
        this.hiddenIcon = hiddenIcon;
        this.shownIcon = shownIcon;
        this.valueText = valueText;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 shows hiddenIcon and uses suffix "/1"; any other value shows shownIcon and uses
        // "/2". Visibility follows the action, not the field names.
        switch (action) {
            case 0:
                hiddenIcon.setVisibility(View.VISIBLE);
                shownIcon.setVisibility(View.GONE);
                // "accuracy2" keeps the value and index together, so "12" becomes "12/1". No
                // separate unit key is written, unlike the other toggles. The displayed text is
                // StringHelpers.cut of that same string.
                PrefsHelper.putString(owner.activity, "accuracy2", valueText.getText().toString().trim() + "/1");
                String firstText = valueText.getText().toString().trim() + "/1";
                String firstFormatted = StringHelpers.cut(firstText, -2, 0);
                owner.activity.accuracyValue2.setText(firstFormatted);
                owner.activity.accuracyHead.setText(firstFormatted);
                break;
            default:
                hiddenIcon.setVisibility(View.GONE);
                shownIcon.setVisibility(View.VISIBLE);
                PrefsHelper.putString(owner.activity, "accuracy2", valueText.getText().toString().trim() + "/2");
                String secondText = valueText.getText().toString().trim() + "/2";
                String secondFormatted = StringHelpers.cut(secondText, -2, 0);
                owner.activity.accuracyValue2.setText(secondFormatted);
                owner.activity.accuracyHead.setText(secondFormatted);
                break;
        }
    }
}
