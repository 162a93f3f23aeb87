/*
 * Persists each advanced-template toggle and mirrors it in the preview. When a compound button
 * changes, the branch chosen by index sets the matching checkbox on TemAdvanceActivity, saves the
 * state as a boolean preference through PrefsHelper, and shows or hides the matching preview view.
 * One instance is built per toggle with a fixed index, so the activity's view fields must be bound
 * before any toggle fires. States are stored under literal keys such as "weather_main" and
 * "compass", and any code that reads these preferences must use the same strings.
 */
package app.callbacks;

import android.view.View;
import android.widget.CompoundButton;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.TemAdvanceActivity;

import app.prefs.PrefsHelper;

/**
 * The same class serves every toggle. Its two final fields are its only state, and the index picks
 * which checkbox, preference key and view are touched.
 */
public final class AdvanceToggleListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Selects the switch branch: 0 to 14 each name one item, and any other value falls through to
     * the note toggle in default.
     */
    public final int index;
    /**
     * Owner whose view fields are read and written on every change; it is also the Context handed
     * to PrefsHelper for the preference writes.
     */
    public final TemAdvanceActivity activity;

    public AdvanceToggleListener(TemAdvanceActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    /**
     * z is the new checked state. Every branch that reads it works in the same order: set the
     * checkbox, write the preference, then set visibility, so the saved value and the preview
     * agree when the call returns.
     */
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean z) {
        switch (index) {
            case 0:
                if (z) {
                    // CompoundButton.setChecked notifies listeners only when the state actually
                    // changes, so giving the checkbox a state it already has does not call back
                    // into any listener.
                    activity.weatherCheckBox.setChecked(true);
                    PrefsHelper.saveBoolean(activity, "weather_main", true);
                    activity.tempLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.weatherCheckBox.setChecked(false);
                    PrefsHelper.saveBoolean(activity, "weather_main", false);
                    // GONE rather than INVISIBLE takes the row out of layout, so the remaining
                    // preview rows close up instead of leaving a gap.
                    activity.tempLayout.setVisibility(View.GONE);
                }
                break;
            case 1:
                if (z) {
                    activity.compassCheckBox.setChecked(true);
                    PrefsHelper.saveBoolean(activity, "compass", true);
                    activity.compassInfoLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.compassCheckBox.setChecked(false);
                    PrefsHelper.saveBoolean(activity, "compass", false);
                    activity.compassInfoLayout.setVisibility(View.GONE);
                }
                break;
            case 2:
                if (z) {
                    activity.magneticFieldCheckBox.setChecked(true);
                    PrefsHelper.saveBoolean(activity, "mag_field", true);
                    activity.magnetInfoLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.magneticFieldCheckBox.setChecked(false);
                    PrefsHelper.saveBoolean(activity, "mag_field", false);
                    activity.magnetInfoLayout.setVisibility(View.GONE);
                }
                break;
            case 3:
                if (z) {
                    activity.windCheckBox.setChecked(true);
                    PrefsHelper.saveBoolean(activity, "wind_main", true);
                    activity.windLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.windCheckBox.setChecked(false);
                    PrefsHelper.saveBoolean(activity, "wind_main", false);
                    activity.windLayout.setVisibility(View.GONE);
                }
                break;
            case 4:
                if (z) {
                    activity.humidityCheckBox.setChecked(true);
                    PrefsHelper.saveBoolean(activity, "humidity", true);
                    activity.humidityLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.humidityCheckBox.setChecked(false);
                    PrefsHelper.saveBoolean(activity, "humidity", false);
                    activity.humidityLayout.setVisibility(View.GONE);
                }
                break;
            case 5:
                if (z) {
                    activity.pressureCheckBox.setChecked(true);
                    PrefsHelper.saveBoolean(activity, "pressure_main", true);
                    activity.pressureLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.pressureCheckBox.setChecked(false);
                    PrefsHelper.saveBoolean(activity, "pressure_main", false);
                    activity.pressureLayout.setVisibility(View.GONE);
                }
                break;
            case 6:
                if (z) {
                    activity.altitudeCheckBox.setChecked(true);
                    PrefsHelper.saveBoolean(activity, "alt_main", true);
                    activity.altitudeLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.altitudeCheckBox.setChecked(false);
                    PrefsHelper.saveBoolean(activity, "alt_main", false);
                    activity.altitudeLayout.setVisibility(View.GONE);
                }
                break;
            case 7:
                if (z) {
                    activity.accuracyCheckBox.setChecked(true);
                    PrefsHelper.saveBoolean(activity, "acc_main", true);
                    activity.accuracyLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.accuracyCheckBox.setChecked(false);
                    PrefsHelper.saveBoolean(activity, "acc_main", false);
                    activity.accuracyLayout.setVisibility(View.GONE);
                }
                break;
            case 8:
                if (z) {
                    activity.mapCheckBox.setChecked(true);
                    PrefsHelper.saveBoolean(activity, "map_main", true);
                    // The map toggle hides the whole map card rather than a row layout, so
                    // switching it off removes the map preview entirely.
                    activity.mapCard.setVisibility(View.VISIBLE);
                } else {
                    activity.mapCheckBox.setChecked(false);
                    PrefsHelper.saveBoolean(activity, "map_main", false);
                    activity.mapCard.setVisibility(View.GONE);
                }
                break;
            case 9:
                activity.shortAddressCheckBox.setChecked(true);
                PrefsHelper.saveBoolean(activity, "short_add", true);
                activity.headText.setVisibility(View.VISIBLE);
                break;
            case 10:
                if (z) {
                    activity.addressCheckBox.setChecked(true);
                    PrefsHelper.saveBoolean(activity, "address", true);
                    activity.addressText.setVisibility(View.VISIBLE);
                } else {
                    activity.addressCheckBox.setChecked(false);
                    PrefsHelper.saveBoolean(activity, "address", false);
                    activity.addressText.setVisibility(View.GONE);
                }
                break;
            case 11:
                if (z) {
                    activity.latLongCheckBox.setChecked(true);
                    PrefsHelper.saveBoolean(activity, "lat_long_main", true);
                    // The text items (address, coordinates, plus code, date and time, time zone)
                    // toggle a single TextView. Visibility does not touch its text, so the same
                    // content reappears when the item is switched back on.
                    activity.latLongHeadText.setVisibility(View.VISIBLE);
                } else {
                    activity.latLongCheckBox.setChecked(false);
                    PrefsHelper.saveBoolean(activity, "lat_long_main", false);
                    activity.latLongHeadText.setVisibility(View.GONE);
                }
                break;
            case 12:
                if (z) {
                    activity.plusCodeCheckBox.setChecked(true);
                    PrefsHelper.saveBoolean(activity, "plus_code_main", true);
                    activity.plusCodeHeadText.setVisibility(View.VISIBLE);
                } else {
                    activity.plusCodeCheckBox.setChecked(false);
                    PrefsHelper.saveBoolean(activity, "plus_code_main", false);
                    activity.plusCodeHeadText.setVisibility(View.GONE);

                }
                break;
            case 13:
                if (z) {
                    activity.dateTimeCheckBox.setChecked(true);
                    PrefsHelper.saveBoolean(activity, "date_time_main", true);
                    activity.dateTimeHeadText.setVisibility(View.VISIBLE);
                } else {
                    activity.dateTimeCheckBox.setChecked(false);
                    PrefsHelper.saveBoolean(activity, "date_time_main", false);
                    activity.dateTimeHeadText.setVisibility(View.GONE);

                }
                break;
            case 14:
                if (z) {
                    activity.timeZoneCheckBox.setChecked(true);
                    PrefsHelper.saveBoolean(activity, "time_zone_main", true);
                    activity.timeZoneHeadText.setVisibility(View.VISIBLE);
                } else {
                    activity.timeZoneCheckBox.setChecked(false);
                    PrefsHelper.saveBoolean(activity, "time_zone_main", false);
                    activity.timeZoneHeadText.setVisibility(View.GONE);
                }
                break;
            // Takes index 15 and any value outside 0 to 14, so an unexpected index drives the note
            // toggle instead of failing.
            default:
                if (z) {
                    activity.noteCheckBox.setChecked(true);
                    PrefsHelper.saveBoolean(activity, "note_main", true);
                    // noteHeadText is a static field reached through the class rather than through
                    // this activity instance, so it acts on whichever view was last stored in it.
                    TemAdvanceActivity.noteHeadText.setVisibility(View.VISIBLE);
                } else {
                    activity.noteCheckBox.setChecked(false);
                    PrefsHelper.saveBoolean(activity, "note_main", false);
                    TemAdvanceActivity.noteHeadText.setVisibility(View.GONE);
                }
                break;
        }
    }
}
