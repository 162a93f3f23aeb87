/*
 * Handles a tap on the Celsius or Fahrenheit choice for temperature. Index 0 shows the Celsius
 * icon and stores "C" under "weatherFormat", and any other index shows the Fahrenheit icon and
 * stores "F". In both branches the trimmed value text gets "/1" or "/2" added and goes through
 * StringHelpers.cut with the same arguments the altitude and accuracy listeners use. The result is
 * set on weatherText2 and tempHeadText, and the value itself is not saved.
 */
package app.callbacks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.prefs.PrefsHelper;
import util.StringHelpers;

public final class WeatherUnitClickListener implements View.OnClickListener {
    public final InfoSheetClickListener owner;
    public final ImageView celsiusIcon;
    public final ImageView fahrenheitIcon;
    public final TextView valueText;
    public final int index;

    public WeatherUnitClickListener(InfoSheetClickListener owner, ImageView celsiusIcon, ImageView fahrenheitIcon, TextView valueText, int index) {
        this.index = index;
        this.owner = owner;
        this.celsiusIcon = celsiusIcon;
        this.fahrenheitIcon = fahrenheitIcon;
        this.valueText = valueText;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                celsiusIcon.setVisibility(View.VISIBLE);
                fahrenheitIcon.setVisibility(View.GONE);
                PrefsHelper.putString(this.owner.activity, "weatherFormat", "C");
                // The suffix is added before cut is called, so " 25 " becomes "25/1".
                String value = valueText.getText().toString().trim() + "/1";
                String text = StringHelpers.cut(value, -2, 0);
                this.owner.activity.weatherText2.setText(text);
                this.owner.activity.tempHeadText.setText(text);
                break;
            default:
                celsiusIcon.setVisibility(View.GONE);
                fahrenheitIcon.setVisibility(View.VISIBLE);
                PrefsHelper.putString(this.owner.activity, "weatherFormat", "F");
                String value2 = valueText.getText().toString().trim() + "/2";
                String text2 = StringHelpers.cut(value2, -2, 0);
                this.owner.activity.weatherText2.setText(text2);
                this.owner.activity.tempHeadText.setText(text2);
                break;
        }
    }
}
