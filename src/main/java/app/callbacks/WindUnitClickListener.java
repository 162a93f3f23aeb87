/*
 * Handles a tap on one of four wind speed unit choices: index 0 is km/h, 1 is mph, 2 is m/s and
 * any other index is knots. Each branch shows its own icon, hides the other three, stores the unit
 * text under "windFormat", and copies the trimmed value text unchanged into windText2 and
 * windHeadText on the owner's activity. Only the unit is saved; the value is shown but not stored.
 */
package app.callbacks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.prefs.PrefsHelper;

public final class WindUnitClickListener implements View.OnClickListener {
    public final InfoSheetClickListener owner;
    public final ImageView kmhIcon;
    public final ImageView mphIcon;
    public final ImageView msIcon;
    public final ImageView ktIcon;
    public final TextView valueText;
    /**
     * 0 selects km/h, 1 selects mph and 2 selects m/s. Every other value, including negatives,
     * selects kt.
     */
    public final int index;

    public WindUnitClickListener(InfoSheetClickListener owner, ImageView kmhIcon, ImageView mphIcon, ImageView msIcon, ImageView ktIcon, TextView valueText, int index) {
        this.index = index;
        this.owner = owner;
        this.kmhIcon = kmhIcon;
        this.mphIcon = mphIcon;
        this.msIcon = msIcon;
        this.ktIcon = ktIcon;
        this.valueText = valueText;
    }

    @Override
    public final void onClick(View view) {
        String text;
        switch (this.index) {
            case 0:
                // The raw numbers are View constants: 0 is View.VISIBLE and 8 is View.GONE. After
                // any tap, exactly one of the four icons stays on screen.
                this.kmhIcon.setVisibility(0);
                this.mphIcon.setVisibility(8);
                this.msIcon.setVisibility(8);
                this.ktIcon.setVisibility(8);
                // The stored codes match the labels, slashes included: "km/h", "mph", "m/s" or
                // "kt".
                PrefsHelper.putString(this.owner.activity, "windFormat", "km/h");
                // The text is read after saving and only trimmed, so "  12 " shows as "12" in both
                // labels.
                text = this.valueText.getText().toString().trim();
                this.owner.activity.windText2.setText(text);
                this.owner.activity.windHeadText.setText(text);
                break;
            case 1:
                this.kmhIcon.setVisibility(8);
                this.mphIcon.setVisibility(0);
                this.msIcon.setVisibility(8);
                this.ktIcon.setVisibility(8);
                PrefsHelper.putString(this.owner.activity, "windFormat", "mph");
                text = this.valueText.getText().toString().trim();
                this.owner.activity.windText2.setText(text);
                this.owner.activity.windHeadText.setText(text);
                break;
            case 2:
                this.kmhIcon.setVisibility(8);
                this.mphIcon.setVisibility(8);
                this.msIcon.setVisibility(0);
                this.ktIcon.setVisibility(8);
                PrefsHelper.putString(this.owner.activity, "windFormat", "m/s");
                text = this.valueText.getText().toString().trim();
                this.owner.activity.windText2.setText(text);
                this.owner.activity.windHeadText.setText(text);
                break;
            default:
                this.kmhIcon.setVisibility(8);
                this.mphIcon.setVisibility(8);
                this.msIcon.setVisibility(8);
                this.ktIcon.setVisibility(0);
                PrefsHelper.putString(this.owner.activity, "windFormat", "kt");
                text = this.valueText.getText().toString().trim();
                this.owner.activity.windText2.setText(text);
                this.owner.activity.windHeadText.setText(text);
                break;
        }

    }
}
