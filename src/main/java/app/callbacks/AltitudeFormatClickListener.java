package app.callbacks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.prefs.PrefsHelper;
import util.StringHelpers;

// Altitude unit toggle: selects meters or feet and updates the altitude display.
public final class AltitudeFormatClickListener implements View.OnClickListener {

    public final int action;
    public final InfoPanelClickListener owner;
    public final ImageView metersIcon;
    public final ImageView feetIcon;
    public final TextView valueText;

    public AltitudeFormatClickListener(InfoPanelClickListener owner, ImageView metersIcon, ImageView feetIcon, TextView valueText, int action) {
        this.action = action;
        this.owner = owner;
        this.metersIcon = metersIcon;
        this.feetIcon = feetIcon;
        this.valueText = valueText;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 selects meters ("M", suffix "/1") and any other value selects feet ("FT",
        // suffix "/2"). The unit is stored under "altitudeFormat2". For feet, "120" becomes
        // "120/2" before StringHelpers.cut, and altValue2 and altHead get the same text.
        switch (action) {
            case 0:
                metersIcon.setVisibility(View.VISIBLE);
                feetIcon.setVisibility(View.GONE);
                PrefsHelper.putString(owner.activity, "altitudeFormat2", "M");
                String mText = valueText.getText().toString().trim() + "/1";
                String mFormatted = StringHelpers.cut(mText, -2, 0);
                owner.activity.altValue2.setText(mFormatted);
                owner.activity.altHead.setText(mFormatted);
                break;
            default:
                metersIcon.setVisibility(View.GONE);
                feetIcon.setVisibility(View.VISIBLE);
                PrefsHelper.putString(owner.activity, "altitudeFormat2", "FT");
                String ftText = valueText.getText().toString().trim() + "/2";
                String ftFormatted = StringHelpers.cut(ftText, -2, 0);
                owner.activity.altValue2.setText(ftFormatted);
                owner.activity.altHead.setText(ftFormatted);
                break;
        }
    }
}
