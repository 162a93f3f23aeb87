/*
 * Click handler for one unit option in the classic editor's wind dialog. Each listener holds the
 * same icons and value field plus its own index. A tap marks its unit's icon, saves the unit label
 * through PrefsHelper.saveString on the classic editor, and writes the trimmed value from
 * valueText onto windValue2 and windHead. The icons therefore act as a single-choice group that
 * the listeners keep in step, not the views themselves.
 */
package app.callbacks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.TempClassicActivity;

import app.prefs.PrefsHelper;

/**
 * Unit selector in the wind dialog: index 0 is km/h, 1 mph, 2 m/s, and any other value kt.
 */
public final class ClassicWindUnitClickListener implements View.OnClickListener {
    /**
     * The four tick icons; each click sets all four, so a tick left from an earlier choice is
     * always hidden.
     */
    public final ImageView kmhIcon, mphIcon, msIcon, ktIcon;
    /**
     * Read at click time, not at construction, so whatever the user has typed when tapping a unit
     * is what gets copied.
     */
    public final TextView valueText;
    /**
     * Used only for its activity, the TempClassicActivity whose labels and preferences are
     * updated.
     */
    public final InfoPanelClickListener windHolder;
    /**
     * For example, index 1 picks mph, while 5 or -1 falls into the default branch and picks kt.
     */
    public final int index;

    public ClassicWindUnitClickListener(InfoPanelClickListener windHolder, ImageView kmhIcon, ImageView mphIcon,
                                        ImageView msIcon, ImageView ktIcon, TextView valueText, int index) {
        this.index = index;
        this.windHolder = windHolder;
        this.kmhIcon = kmhIcon;
        this.mphIcon = mphIcon;
        this.msIcon = msIcon;
        this.ktIcon = ktIcon;
        this.valueText = valueText;
    }

    @Override
    public void onClick(View v) {
        // Every branch shows exactly one of the four icons and stores the unit label under
        // "windFormat2".
        switch (index) {
            case 0: {
                // Km/h unit selector
                kmhIcon.setVisibility(View.VISIBLE);
                mphIcon.setVisibility(View.GONE);
                msIcon.setVisibility(View.GONE);
                ktIcon.setVisibility(View.GONE);
                PrefsHelper.saveString(windHolder.activity, "windFormat2", "km/h");

                // The typed value is copied unchanged to both wind labels. No unit conversion
                // happens here, so switching from km/h to mph keeps the same number.
                String windSpeedS = valueText.getText().toString().trim();
                TempClassicActivity activity = windHolder.activity;
                // trim() above removes surrounding spaces, so " 12 " becomes "12"; an empty field
                // empties both labels.
                activity.windValue2.setText(windSpeedS);
                activity.windHead.setText(windSpeedS);

                break;
            }
            case 1: {
                // mph unit selector
                kmhIcon.setVisibility(View.GONE);
                mphIcon.setVisibility(View.VISIBLE);
                msIcon.setVisibility(View.GONE);
                ktIcon.setVisibility(View.GONE);
                // The stored value is the label text itself, so readers of "windFormat2" get "mph"
                // rather than an index.
                PrefsHelper.saveString(windHolder.activity, "windFormat2", "mph");

                String windSpeedS = valueText.getText().toString().trim();
                TempClassicActivity activity = windHolder.activity;
                activity.windValue2.setText(windSpeedS);
                activity.windHead.setText(windSpeedS);

                break;
            }
            case 2: {
                // m/s unit selector
                kmhIcon.setVisibility(View.GONE);
                mphIcon.setVisibility(View.GONE);
                msIcon.setVisibility(View.VISIBLE);
                ktIcon.setVisibility(View.GONE);
                PrefsHelper.saveString(windHolder.activity, "windFormat2", "m/s");


                String windSpeedS = valueText.getText().toString().trim();
                TempClassicActivity activity = windHolder.activity;
                activity.windValue2.setText(windSpeedS);
                activity.windHead.setText(windSpeedS);

                break;
            }
            // Any index other than 0 to 2 selects knots.
            default: {
                // kt unit selector
                kmhIcon.setVisibility(View.GONE);
                mphIcon.setVisibility(View.GONE);
                msIcon.setVisibility(View.GONE);
                ktIcon.setVisibility(View.VISIBLE);
                PrefsHelper.saveString(windHolder.activity, "windFormat2", "kt");

                String windSpeedS = valueText.getText().toString().trim();
                TempClassicActivity activity = windHolder.activity;
                activity.windValue2.setText(windSpeedS);
                activity.windHead.setText(windSpeedS);

                break;
            }
        }

    }
}
