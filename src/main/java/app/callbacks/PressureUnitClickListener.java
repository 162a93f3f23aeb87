/*
 * Handles a tap on one of three pressure unit choices: index 0 is hPa, 1 is mmHg and any other
 * index is inHg. Each branch makes its own icon the only visible one of the three, stores the unit
 * code under "pressureFormat", and copies the trimmed value text unchanged into pressureText2 and
 * pressureHeadText on the owner's activity. Unlike the altitude and accuracy listeners, it adds no
 * suffix and saves only the unit code, not the value.
 */
package app.callbacks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.prefs.PrefsHelper;

public final class PressureUnitClickListener implements View.OnClickListener {
    public final InfoSheetClickListener owner;
    public final ImageView hpaIcon;
    public final ImageView mmhgIcon;
    public final ImageView inhgIcon;
    public final TextView valueText;
    /**
     * 0 selects hpa and 1 selects mmhg. Any other value, such as 2 or 7, selects inhg.
     */
    public final int index;

    public PressureUnitClickListener(InfoSheetClickListener owner, ImageView hpaIcon, ImageView mmhgIcon, ImageView inhgIcon, TextView valueText, int index) {
        this.index = index;
        this.owner = owner;
        this.hpaIcon = hpaIcon;
        this.mmhgIcon = mmhgIcon;
        this.inhgIcon = inhgIcon;
        this.valueText = valueText;
    }

    @Override
    public final void onClick(View view) {
        String text;
        switch (this.index) {
            case 0:
                hpaIcon.setVisibility(View.VISIBLE);
                mmhgIcon.setVisibility(View.GONE);
                inhgIcon.setVisibility(View.GONE);
                // The stored codes are lower case: "hpa", "mmhg" or "inhg".
                PrefsHelper.putString(this.owner.activity, "pressureFormat", "hpa");
                // The text is only trimmed, so " 1013 " becomes "1013" in both labels.
                text = valueText.getText().toString().trim();
                this.owner.activity.pressureText2.setText(text);
                this.owner.activity.pressureHeadText.setText(text);
                break;
            case 1:
                hpaIcon.setVisibility(View.GONE);
                mmhgIcon.setVisibility(View.VISIBLE);
                inhgIcon.setVisibility(View.GONE);
                PrefsHelper.putString(this.owner.activity, "pressureFormat", "mmhg");
                text = valueText.getText().toString().trim();
                this.owner.activity.pressureText2.setText(text);
                this.owner.activity.pressureHeadText.setText(text);
                break;
            default:
                hpaIcon.setVisibility(View.GONE);
                mmhgIcon.setVisibility(View.GONE);
                inhgIcon.setVisibility(View.VISIBLE);
                PrefsHelper.putString(this.owner.activity, "pressureFormat", "inhg");
                text = valueText.getText().toString().trim();
                this.owner.activity.pressureText2.setText(text);
                this.owner.activity.pressureHeadText.setText(text);
                break;
        }
    }
}
