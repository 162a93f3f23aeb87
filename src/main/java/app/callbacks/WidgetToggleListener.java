/*
 * Keeps three things in step for one element of the TempClassicActivity stamp: a checkbox, a saved
 * boolean preference and the visibility of a view. widgetIndex chooses the element. The checked
 * state is copied onto that element's checkbox, saved under a key ending in "2" and used to show
 * or hide the matching view. Index 9 turns the short address on whatever isChecked says. Any index
 * outside 0 to 14, including negative values, controls the note element through the static
 * noteHead.
 */
package app.callbacks;

import android.view.View;
import android.widget.CompoundButton;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.TempClassicActivity;

import app.prefs.PrefsHelper;

public final class WidgetToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final TempClassicActivity activity;
    /**
     * Index 0 to 14 chooses weather, compass, magnetic field, wind, humidity, pressure, altitude,
     * accuracy, map, short address, address, lat/long, plus code, date/time or time zone, in that
     * order; other values choose the note.
     */
    public final int widgetIndex;

    public WidgetToggleListener(TempClassicActivity activity, int index) {
        this.widgetIndex = index;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (widgetIndex) {
            // Weather: key "weather_main2", view tempLayout.
            case 0:
                if (isChecked) {
                    // If this listener is attached to the checkbox it updates, setChecked with the
                    // same state does not call the listener again, because CompoundButton only
                    // notifies on an actual change.
                    activity.weatherCheck.setChecked(true);
                    PrefsHelper.saveBoolean(activity, "weather_main2", true);
                    activity.tempLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.weatherCheck.setChecked(false);
                    PrefsHelper.saveBoolean(activity, "weather_main2", false);
                    // GONE rather than INVISIBLE, so the hidden element also gives up its space in
                    // the layout.
                    activity.tempLayout.setVisibility(View.GONE);
                }
                break;
            // Compass: key "compass2", view compassLayout.
            case 1:
                if (isChecked) {
                    activity.compassCheck.setChecked(true);
                    PrefsHelper.saveBoolean(activity, "compass2", true);
                    activity.compassLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.compassCheck.setChecked(false);
                    PrefsHelper.saveBoolean(activity, "compass2", false);
                    activity.compassLayout.setVisibility(View.GONE);
                }
                break;
            // Magnetic field: key "mag_field2", view magnetLayout.
            case 2:
                if (isChecked) {
                    activity.magnetFieldCheck.setChecked(true);
                    PrefsHelper.saveBoolean(activity, "mag_field2", true);
                    activity.magnetLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.magnetFieldCheck.setChecked(false);
                    PrefsHelper.saveBoolean(activity, "mag_field2", false);
                    activity.magnetLayout.setVisibility(View.GONE);
                }
                break;
            // Wind: key "wind_main2", view windLayout.
            case 3:
                if (isChecked) {
                    activity.windCheck.setChecked(true);
                    PrefsHelper.saveBoolean(activity, "wind_main2", true);
                    activity.windLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.windCheck.setChecked(false);
                    PrefsHelper.saveBoolean(activity, "wind_main2", false);
                    activity.windLayout.setVisibility(View.GONE);
                }
                break;
            // Humidity: key "humidity2", view humidityLayout.
            case 4:
                if (isChecked) {
                    activity.humidityCheck.setChecked(true);
                    PrefsHelper.saveBoolean(activity, "humidity2", true);
                    activity.humidityLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.humidityCheck.setChecked(false);
                    PrefsHelper.saveBoolean(activity, "humidity2", false);
                    activity.humidityLayout.setVisibility(View.GONE);
                }
                break;
            // Pressure: key "pressure_main2", view pressureLayout.
            case 5:
                if (isChecked) {
                    activity.pressureCheck.setChecked(true);
                    PrefsHelper.saveBoolean(activity, "pressure_main2", true);
                    activity.pressureLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.pressureCheck.setChecked(false);
                    PrefsHelper.saveBoolean(activity, "pressure_main2", false);
                    activity.pressureLayout.setVisibility(View.GONE);
                }
                break;
            // Altitude: key "alt_main2", view altLayout.
            case 6:
                if (isChecked) {
                    activity.altitudeCheck.setChecked(true);
                    PrefsHelper.saveBoolean(activity, "alt_main2", true);
                    activity.altLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.altitudeCheck.setChecked(false);
                    PrefsHelper.saveBoolean(activity, "alt_main2", false);
                    activity.altLayout.setVisibility(View.GONE);
                }
                break;
            // Accuracy: key "acc_main2", view accuracyLayout.
            case 7:
                if (isChecked) {
                    activity.accuracyCheck.setChecked(true);
                    PrefsHelper.saveBoolean(activity, "acc_main2", true);
                    activity.accuracyLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.accuracyCheck.setChecked(false);
                    PrefsHelper.saveBoolean(activity, "acc_main2", false);
                    activity.accuracyLayout.setVisibility(View.GONE);
                }
                break;
            // Map: key "map_main2". Unlike the other elements, it toggles an image view, mapImage,
            // rather than a layout.
            case 8:
                if (isChecked) {
                    activity.mapCheck.setChecked(true);
                    PrefsHelper.saveBoolean(activity, "map_main2", true);
                    activity.mapImage.setVisibility(View.VISIBLE);
                } else {
                    activity.mapCheck.setChecked(false);
                    PrefsHelper.saveBoolean(activity, "map_main2", false);
                    activity.mapImage.setVisibility(View.GONE);
                }
                break;
            // Short address: isChecked is not read, so unchecking still sets the checkbox on,
            // saves true under "short_add2" and keeps addressSummary visible.
            case 9:
                activity.shortAddressCheck.setChecked(true);
                PrefsHelper.saveBoolean(activity, "short_add2", true);
                activity.addressSummary.setVisibility(View.VISIBLE);
                break;
            // Full address: it has its own key, "address2", and view, addressText, separate from
            // the short-address entry above.
            case 10:
                if (isChecked) {
                    activity.addressCheck.setChecked(true);
                    PrefsHelper.saveBoolean(activity, "address2", true);
                    activity.addressText.setVisibility(View.VISIBLE);
                } else {
                    activity.addressCheck.setChecked(false);
                    PrefsHelper.saveBoolean(activity, "address2", false);
                    activity.addressText.setVisibility(View.GONE);
                }
                break;
            // Latitude/longitude: key "lat_long_main2", view latLongHead.
            case 11:
                if (isChecked) {
                    activity.latLongCheck.setChecked(true);
                    PrefsHelper.saveBoolean(activity, "lat_long_main2", true);
                    activity.latLongHead.setVisibility(View.VISIBLE);
                } else {
                    activity.latLongCheck.setChecked(false);
                    PrefsHelper.saveBoolean(activity, "lat_long_main2", false);
                    activity.latLongHead.setVisibility(View.GONE);
                }
                break;
            // Plus code: key "plus_code_main2", view plusCodeHead.
            case 12:
                if (isChecked) {
                    activity.plusCodeCheck.setChecked(true);
                    PrefsHelper.saveBoolean(activity, "plus_code_main2", true);
                    activity.plusCodeHead.setVisibility(View.VISIBLE);
                } else {
                    activity.plusCodeCheck.setChecked(false);
                    PrefsHelper.saveBoolean(activity, "plus_code_main2", false);
                    activity.plusCodeHead.setVisibility(View.GONE);
                }
                break;
            // Date and time: key "date_time_main2", view dateTimeHead.
            case 13:
                if (isChecked) {
                    activity.dateTimeCheck.setChecked(true);
                    PrefsHelper.saveBoolean(activity, "date_time_main2", true);
                    activity.dateTimeHead.setVisibility(View.VISIBLE);
                } else {
                    activity.dateTimeCheck.setChecked(false);
                    PrefsHelper.saveBoolean(activity, "date_time_main2", false);
                    activity.dateTimeHead.setVisibility(View.GONE);
                }
                break;
            // Time-zone visibility: the boolean key "time_zone_main2" is separate from the
            // "time_zone" string key that TimeZoneClickListener saves the chosen zone under.
            case 14:
                if (isChecked) {
                    activity.timeZoneCheck.setChecked(true);
                    PrefsHelper.saveBoolean(activity, "time_zone_main2", true);
                    activity.timeZoneHead.setVisibility(View.VISIBLE);
                } else {
                    activity.timeZoneCheck.setChecked(false);
                    PrefsHelper.saveBoolean(activity, "time_zone_main2", false);
                    activity.timeZoneHead.setVisibility(View.GONE);
                }
                break;
            // Note: noteHead is a static field of TempClassicActivity, read through the class,
            // while noteCheck belongs to this activity instance.
            default:
                if (isChecked) {
                    activity.noteCheck.setChecked(true);
                    PrefsHelper.saveBoolean(activity, "note_main2", true);
                    TempClassicActivity.noteHead.setVisibility(View.VISIBLE);
                } else {
                    activity.noteCheck.setChecked(false);
                    PrefsHelper.saveBoolean(activity, "note_main2", false);
                    TempClassicActivity.noteHead.setVisibility(View.GONE);
                }
                break;
        }

    }
}
