/*
 * Handles one of seven time-zone options; each instance is built with the same seven check icons
 * and its own mode. A click shows only the icon for its mode and hides the other six. It also
 * saves zoneName with a one-based option number under "time_zone" and writes zoneName into two
 * labels of the activity held by advanceHolder. Modes 0 to 5 map to options 1 to 6; mode 6 and any
 * other value, negative ones included, map to option 7.
 */
package app.callbacks;

import android.view.View;
import android.widget.ImageView;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.TemAdvanceActivity;

import app.prefs.PrefsHelper;

public final class TimeZoneClickListener implements View.OnClickListener {
    /**
     * Supplies the activity used both as the preferences context and as the owner of the two
     * time-zone labels.
     */
    public final InfoSheetClickListener advanceHolder;
    /**
     * The check marks in option order. Each click sets all seven, so exactly one is visible
     * afterwards whichever option was shown before.
     */
    public final ImageView checkIcon0, checkIcon1, checkIcon2, checkIcon3, checkIcon4, checkIcon5, checkIcon6;
    public final String zoneName;
    /**
     * Picks which icon becomes visible and the number stored after the slash: mode n gives n + 1
     * for n from 0 to 5.
     */
    public final int mode;

    public TimeZoneClickListener(InfoSheetClickListener advanceHolder, ImageView checkIcon0, ImageView checkIcon1,
                                 ImageView checkIcon2, ImageView checkIcon3,
                                 ImageView checkIcon4, ImageView checkIcon5, ImageView checkIcon6, String zoneName, int mode) {
        this.mode = mode;
        this.advanceHolder = advanceHolder;
        this.checkIcon0 = checkIcon0;
        this.checkIcon1 = checkIcon1;
        this.checkIcon2 = checkIcon2;
        this.checkIcon3 = checkIcon3;
        this.checkIcon4 = checkIcon4;
        this.checkIcon5 = checkIcon5;
        this.checkIcon6 = checkIcon6;
        this.zoneName = zoneName;
    }

    @Override
    public void onClick(View v) {
        // Shows the check mark of the chosen option and stores the zone with its option number
        switch (mode) {
            case 0: {
                checkIcon0.setVisibility(View.VISIBLE);
                checkIcon1.setVisibility(View.GONE);
                checkIcon2.setVisibility(View.GONE);
                checkIcon3.setVisibility(View.GONE);
                checkIcon4.setVisibility(View.GONE);
                checkIcon5.setVisibility(View.GONE);
                checkIcon6.setVisibility(View.GONE);
                // The stored value is "zone/number". For example, zoneName "UTC" with mode 0
                // stores "UTC/1". A name that contains its own slash, such as "Europe/Paris",
                // gives "Europe/Paris/1", so only the text after the last slash is the option
                // number.
                PrefsHelper.saveString(advanceHolder.activity, "time_zone", zoneName + "/" + "1");

                // Both labels receive the same name, so the heading and the detail line stay in
                // step with the saved choice.
                advanceHolder.activity.timeZoneText2.setText(zoneName);
                advanceHolder.activity.timeZoneHeadText.setText(zoneName);


                break;
            }
            // Mode 1 shows the second icon and stores option 2, for example "UTC/2".
            case 1: {
                checkIcon0.setVisibility(View.GONE);
                checkIcon1.setVisibility(View.VISIBLE);
                checkIcon2.setVisibility(View.GONE);
                checkIcon3.setVisibility(View.GONE);
                checkIcon4.setVisibility(View.GONE);
                checkIcon5.setVisibility(View.GONE);
                checkIcon6.setVisibility(View.GONE);
                PrefsHelper.saveString(advanceHolder.activity, "time_zone", zoneName + "/" + "2");

                advanceHolder.activity.timeZoneText2.setText(zoneName);
                advanceHolder.activity.timeZoneHeadText.setText(zoneName);
                break;
            }
            // Mode 2 shows the third icon and stores option 3.
            case 2: {
                checkIcon0.setVisibility(View.GONE);
                checkIcon1.setVisibility(View.GONE);
                checkIcon2.setVisibility(View.VISIBLE);
                checkIcon3.setVisibility(View.GONE);
                checkIcon4.setVisibility(View.GONE);
                checkIcon5.setVisibility(View.GONE);
                checkIcon6.setVisibility(View.GONE);
                PrefsHelper.saveString(advanceHolder.activity, "time_zone", zoneName + "/" + "3");

                advanceHolder.activity.timeZoneText2.setText(zoneName);
                advanceHolder.activity.timeZoneHeadText.setText(zoneName);
                break;
            }
            // Mode 3 shows the fourth icon and stores option 4.
            case 3: {
                checkIcon0.setVisibility(View.GONE);
                checkIcon1.setVisibility(View.GONE);
                checkIcon2.setVisibility(View.GONE);
                checkIcon3.setVisibility(View.VISIBLE);
                checkIcon4.setVisibility(View.GONE);
                checkIcon5.setVisibility(View.GONE);
                checkIcon6.setVisibility(View.GONE);
                PrefsHelper.saveString(advanceHolder.activity, "time_zone", zoneName + "/" + "4");

                advanceHolder.activity.timeZoneText2.setText(zoneName);
                advanceHolder.activity.timeZoneHeadText.setText(zoneName);
                break;
            }
            // Mode 4 shows the fifth icon and stores option 5.
            case 4: {
                checkIcon0.setVisibility(View.GONE);
                checkIcon1.setVisibility(View.GONE);
                checkIcon2.setVisibility(View.GONE);
                checkIcon3.setVisibility(View.GONE);
                checkIcon4.setVisibility(View.VISIBLE);
                checkIcon5.setVisibility(View.GONE);
                checkIcon6.setVisibility(View.GONE);
                PrefsHelper.saveString(advanceHolder.activity, "time_zone", zoneName + "/" + "5");

                advanceHolder.activity.timeZoneText2.setText(zoneName);
                advanceHolder.activity.timeZoneHeadText.setText(zoneName);
                break;
            }
            // Mode 5 shows the sixth icon and stores option 6.
            case 5: {
                checkIcon0.setVisibility(View.GONE);
                checkIcon1.setVisibility(View.GONE);
                checkIcon2.setVisibility(View.GONE);
                checkIcon3.setVisibility(View.GONE);
                checkIcon4.setVisibility(View.GONE);
                checkIcon5.setVisibility(View.VISIBLE);
                checkIcon6.setVisibility(View.GONE);
                PrefsHelper.saveString(advanceHolder.activity, "time_zone", zoneName + "/" + "6");

                advanceHolder.activity.timeZoneText2.setText(zoneName);
                advanceHolder.activity.timeZoneHeadText.setText(zoneName);
                break;
            }
            // Covers mode 6 and every value outside 0 to 5; it shows the seventh icon and stores
            // option 7.
            default: {
                checkIcon0.setVisibility(View.GONE);
                checkIcon1.setVisibility(View.GONE);
                checkIcon2.setVisibility(View.GONE);
                checkIcon3.setVisibility(View.GONE);
                checkIcon4.setVisibility(View.GONE);
                checkIcon5.setVisibility(View.GONE);
                checkIcon6.setVisibility(View.VISIBLE);
                PrefsHelper.saveString(advanceHolder.activity, "time_zone", zoneName + "/" + "7");

                advanceHolder.activity.timeZoneText2.setText(zoneName);
                advanceHolder.activity.timeZoneHeadText.setText(zoneName);
                break;
            }
        }
    }
}
