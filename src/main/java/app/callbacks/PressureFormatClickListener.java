/*
 * Switches the pressure unit among three choices fixed by the action code: 0 hPa, 1 mmHg, any
 * other inHg. Each branch shows only its own icon, saves the unit name under "pressureFormat2",
 * saves the trimmed value with a "/1", "/2" or "/3" suffix under "pressure2", and writes
 * StringHelpers.cut of that suffixed string to both pressureValue2 and pressureHead on the owner's
 * activity.
 */
package app.callbacks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.prefs.PrefsHelper;
import util.StringHelpers;

// Pressure unit toggle: selects hPa, mmHg, or inHg and renders the corresponding value.
public final class PressureFormatClickListener implements View.OnClickListener {

    public final int action;
    /**
     * Only owner.activity is used, as the preference context and the holder of both target text
     * views.
     */
    public final InfoPanelClickListener owner;
    public final ImageView hpaIcon;
    public final ImageView mmhgIcon;
    public final ImageView inhgIcon;
    public final TextView valueText;

    public PressureFormatClickListener(InfoPanelClickListener owner, ImageView hpaIcon, ImageView mmhgIcon, ImageView inhgIcon, TextView valueText, int action) {
        this.action = action;
        this.owner = owner;
        this.hpaIcon = hpaIcon;
        this.mmhgIcon = mmhgIcon;
        this.inhgIcon = inhgIcon;
        this.valueText = valueText;
    }

    @Override
    public final void onClick(View view) {
        // For codes 0 and 1 the suffix digit is the code plus one; every other code gets "/3".
        switch (action) {
            case 0:
                hpaIcon.setVisibility(View.VISIBLE);
                mmhgIcon.setVisibility(View.GONE);
                // Hiding the other two icons keeps exactly one unit marked.
                inhgIcon.setVisibility(View.GONE);
                PrefsHelper.putString(owner.activity, "pressureFormat2", "hpa");
                // Unlike the weather and altitude toggles, this also stores the value with its
                // index under "pressure2". For example "1013" with mmHg becomes "1013/2", and that
                // same string goes to StringHelpers.cut.
                PrefsHelper.putString(owner.activity, "pressure2", valueText.getText().toString().trim() + "/1");
                // Rebuilt from valueText rather than read back from preferences; the same text
                // keeps the saved and shown strings in step.
                String hpaText = valueText.getText().toString().trim() + "/1";
                String hpaFormatted = StringHelpers.cut(hpaText, -2, 0);
                // Both views get the identical formatted string.
                owner.activity.pressureValue2.setText(hpaFormatted);
                owner.activity.pressureHead.setText(hpaFormatted);
                break;
            case 1:
                hpaIcon.setVisibility(View.GONE);
                mmhgIcon.setVisibility(View.VISIBLE);
                inhgIcon.setVisibility(View.GONE);
                PrefsHelper.putString(owner.activity, "pressureFormat2", "mmhg");
                PrefsHelper.putString(owner.activity, "pressure2", valueText.getText().toString().trim() + "/2");
                String mmhgText = valueText.getText().toString().trim() + "/2";
                String mmhgFormatted = StringHelpers.cut(mmhgText, -2, 0);
                owner.activity.pressureValue2.setText(mmhgFormatted);
                owner.activity.pressureHead.setText(mmhgFormatted);
                break;
            // Catches code 2 and any other unlisted value, so an unexpected code selects inHg.
            default:
                hpaIcon.setVisibility(View.GONE);
                mmhgIcon.setVisibility(View.GONE);
                inhgIcon.setVisibility(View.VISIBLE);
                PrefsHelper.putString(owner.activity, "pressureFormat2", "inhg");
                PrefsHelper.putString(owner.activity, "pressure2", valueText.getText().toString().trim() + "/3");
                String inhgText = valueText.getText().toString().trim() + "/3";
                String inhgFormatted = StringHelpers.cut(inhgText, -2, 0);
                owner.activity.pressureValue2.setText(inhgFormatted);
                owner.activity.pressureHead.setText(inhgFormatted);
                break;
        }
    }
}
