/*
 * Switches the temperature unit between Celsius for action 0 and Fahrenheit for any other code.
 * Each branch shows only its own icon, saves "C" or "F" under "weatherFormat2", and sends
 * StringHelpers.cut of the suffixed value to both weatherValue2 and tempHead on the owner's
 * activity.
 */
package app.callbacks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.prefs.PrefsHelper;
import util.StringHelpers;

// Temperature unit toggle: selects °C or °F and updates the weather display accordingly.
public final class WeatherFormatClickListener implements View.OnClickListener {

    public final int action;
    /**
     * Only owner.activity is used, for preference storage and the two text views.
     */
    public final InfoPanelClickListener owner;
    public final ImageView celsiusIcon;
    public final ImageView fahrenheitIcon;
    public final TextView valueText;

    public WeatherFormatClickListener(InfoPanelClickListener owner, ImageView celsiusIcon, ImageView fahrenheitIcon, TextView valueText, int action) {
        this.action = action;
        this.owner = owner;
        this.celsiusIcon = celsiusIcon;
        this.fahrenheitIcon = fahrenheitIcon;
        this.valueText = valueText;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                celsiusIcon.setVisibility(View.VISIBLE);
                fahrenheitIcon.setVisibility(View.GONE);
                // Only the unit letter is stored; unlike the pressure toggle, the value itself is
                // not saved.
                PrefsHelper.putString(owner.activity, "weatherFormat2", "C");
                // The trimmed value gets "/1" for Celsius or "/2" for Fahrenheit before StringHelpers.cut, so
                // "25" becomes "25/1". Both weatherValue2 and tempHead receive the same result.
                String celsText = valueText.getText().toString().trim() + "/1";
                String celsFormatted = StringHelpers.cut(celsText, -2, 0);
                owner.activity.weatherValue2.setText(celsFormatted);
                owner.activity.tempHead.setText(celsFormatted);
                break;
            // Any code other than 0, not just 1, selects Fahrenheit.
            default:
                celsiusIcon.setVisibility(View.GONE);
                fahrenheitIcon.setVisibility(View.VISIBLE);
                PrefsHelper.putString(owner.activity, "weatherFormat2", "F");
                // Read again from valueText, so the shown number is whatever that view holds when
                // tapped.
                String fahrText = valueText.getText().toString().trim() + "/2";
                String fahrFormatted = StringHelpers.cut(fahrText, -2, 0);
                owner.activity.weatherValue2.setText(fahrFormatted);
                owner.activity.tempHead.setText(fahrFormatted);
                break;
        }
    }
}
