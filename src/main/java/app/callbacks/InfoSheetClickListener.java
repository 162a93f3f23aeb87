/*
 * Builds and drives the options screen of TemAdvanceActivity: each listener instance carries a
 * fixed action code, and a click runs the branch for that code against the activity's views,
 * fields and saved preferences. Codes 0 and 1 and 3 to 7 open bottom sheets that show one reading
 * (note text, wind, temperature, pressure, accuracy, altitude or time zone) in several units or
 * formats and hand each row to a per-unit listener. Codes 8 to 20 record a choice (plus code form,
 * latitude/longitude format or map type) by moving a tick or radio check and saving a preference.
 * Codes 21 to 24 forward to another view's click handler, and the remaining codes switch which of
 * five panels and tabs is active. The sheets read values the activity must already hold, and the
 * per-unit listeners get this instance back so they can reach the same activity.
 */
package app.callbacks;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.R;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.TemAdvanceActivity;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.modal.Note;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.room.Database;

import app.adapters.NoteAdapter;
import app.prefs.PrefsHelper;
import util.StringHelpers;

import java.util.ArrayList;
import java.util.TimeZone;

/**
 * One OnClickListener class serves many buttons: the action code fixed at construction picks the
 * branch, so the same activity can attach many instances with different codes.
 */
public final class InfoSheetClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick; 0 to 28 have their own branches, and every other value
     * falls through to the date-and-time tab branch.
     */
    public final int action;
    /**
     * Host activity whose public fields and views every branch reads or changes; child listeners
     * made here receive this instance and can reach it through this field.
     */
    public final TemAdvanceActivity activity;

    /**
     * Only stores the two values; nothing is checked, so an unknown code simply reaches the
     * default branch on click.
     */
    public InfoSheetClickListener(TemAdvanceActivity passenger, int actionCode) {
        this.action = actionCode;
        this.activity = passenger;
    }

    /**
     * The clicked view is never used: the result depends only on the action code and on the
     * current state of the activity.
     */
    @Override
    public final void onClick(View view) {
        final TemAdvanceActivity passenger = activity;
        // Branches 0 to 7 build UI or open another screen, 8 to 24 apply a single choice, and 25
        // onward switch panels; all branches but the last end with break, so none falls into the
        // next.
        switch (action) {
            // Note sheet: lists the saved notes from the database, fills the input with the saved
            // hashtag text, and seeds the default note into the database when it is missing.
            case 0:
                passenger.list = new ArrayList<>();
                // The same Database handle is reused below for the insert and for the save
                // listener, so reads and writes go through one instance.
                Database mDb = Database.getInstance(passenger);

                // The activity's list is replaced with the query result, and the adapter built
                // below shows this list object.
                passenger.list = mDb.getDao().getAllText();
                final BottomSheetDialog noteBottomSheet = new BottomSheetDialog(passenger);
                // Inflated with a null parent, so the root's layout parameters come only from the
                // dialog once setContentView attaches it.
                @SuppressLint("InflateParams")
                View sheetView = passenger.getLayoutInflater().inflate(R.layout.layout_note, null);
                noteBottomSheet.setContentView(sheetView);
                // The dialog window background is replaced with a transparent drawable, so only
                // what the inflated layout draws is visible behind its content.
                noteBottomSheet.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                noteBottomSheet.show();
                TextView tvTitle = sheetView.findViewById(R.id.tv_head2);
                TextView tvAdd = sheetView.findViewById(R.id.tv_add);
                TextView tvClose = sheetView.findViewById(R.id.tv_title);
                // The input is kept in a static field of the activity, so it outlives this sheet
                // and always refers to the input of the most recently opened note sheet.
                TemAdvanceActivity.noteInput = sheetView.findViewById(R.id.et_note);
                @SuppressLint("WrongViewCast") RecyclerView rvNoteList = sheetView.findViewById(R.id.rv_noteList);
                ImageView ivClose = sheetView.findViewById(R.id.iv_close);
                // The view with id tv_title gets an ActionClickListener with code 4 and the sheet
                // view.
                tvClose.setOnClickListener(new ActionClickListener(4, this, sheetView));
                // The default note is a fixed prefix plus the trimmed app name; this exact text is
                // the one checked for and seeded below.
                String hash = "Note : Captured by " + passenger.getResources().getString(R.string.app_name).trim();
                // A saved "hashtag" preference takes priority; the default is used only when
                // nothing has been saved under that key.
                String note = PrefsHelper.getString(passenger, "hashtag", hash);
                TemAdvanceActivity.noteInput.setText(note);
                rvNoteList.setLayoutManager(new LinearLayoutManager(passenger));
                // The adapter receives the activity, the loaded list and the tag "advance"; it is
                // rebuilt below if a note is inserted.
                passenger.noteAdapter = new NoteAdapter(passenger, passenger.list, "advance");
                rvNoteList.setAdapter(passenger.noteAdapter);
                // Scans the loaded notes for one equal to the default text and stops at the first
                // match; an empty list skips the scan, so the flag stays false.
                boolean isDataFound = false;
                if (!passenger.list.isEmpty()) {
                    for (Note item : passenger.list) {
                        // The comparison is against the default text, not against the preference
                        // value shown in the input, so a custom hashtag still leads to the default
                        // note being seeded.
                        if (item.getNote().equals(hash)) {
                            isDataFound = true;
                            break;
                        } else {
                            isDataFound = false;
                        }
                    }
                }
                // When no default note was found, it is inserted once, the list is queried again,
                // and a new adapter is attached so the inserted row appears right away.
                if (!isDataFound) {
                    // Built with id 0 and the default text.
                    Note student = new Note(0, hash);
                    mDb.getDao().insert(student);
                    passenger.list = mDb.getDao().getAllText();
                    // A fresh layout manager and adapter replace the ones set above, since the
                    // list field now points to the new query result.
                    rvNoteList.setLayoutManager(new LinearLayoutManager(passenger));
                    passenger.noteAdapter = new NoteAdapter(passenger, passenger.list, "advance");
                    rvNoteList.setAdapter(passenger.noteAdapter);
                    // The keyboard is hidden using the sheet's window token, so a keyboard opened
                    // for the input is closed after seeding.
                    InputMethodManager imm = (InputMethodManager) passenger.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(sheetView.getWindowToken(), 0);
                }
                // The two end colours of the title gradient are fixed here; the light and plain
                // names point to the same pair, so the gradient never changes.
                String colorLight0, colorLight1;
                colorLight0 = "#00F2FE";
                colorLight1 = "#4FACFE";
                String colors0, colors1;

                colors0 = colorLight0;
                colors1 = colorLight1;
                // The gradient runs vertically from y 0 down to one line height, and CLAMP holds
                // the end colours beyond it; with a 60 px line, a pixel at y 30 gets the midpoint
                // colour and text below 60 px gets the second colour.
                LinearGradient textGradient = new LinearGradient(0, 0, 0, tvTitle.getLineHeight(), new int[]{
                        Color.parseColor(colors0),
                        Color.parseColor(colors1),
                }, new float[]{0, 1}, Shader.TileMode.CLAMP);
                // Setting the shader on the TextView's paint colours the glyphs, not the
                // background.
                tvTitle.getPaint().setShader(textGradient);
                // The add button saves through NoteSaveClickListener, which receives this
                // listener, the database, the list view and the sheet view, with code 0.
                tvAdd.setOnClickListener(new NoteSaveClickListener(this, mDb, rvNoteList, sheetView, 0));
                // The close icon gets a DialogCloseClickListener with code 3.
                ivClose.setOnClickListener(new DialogCloseClickListener(this, 3));
                break;

            // Wind sheet: one km/h reading is shown in four units, each row clickable, and a tick
            // marks the saved unit.
            case 1: {
                BottomSheetDialog windBottomSheet = new BottomSheetDialog(passenger);
                @SuppressLint("InflateParams")
                View windSheetView = passenger.getLayoutInflater().inflate(R.layout.layout_bottom, null);
                windBottomSheet.setContentView(windSheetView);
                TextView tvTitle1 = windSheetView.findViewById(R.id.tv_title);
                TextView tvWindKmh = windSheetView.findViewById(R.id.tv1);
                TextView tvWindMph = windSheetView.findViewById(R.id.tv2);
                TextView tvWindMs = windSheetView.findViewById(R.id.tv3);
                TextView tvWindKt = windSheetView.findViewById(R.id.tv4);
                ImageView ivWindKmh = windSheetView.findViewById(R.id.iv1);
                ImageView ivWindMph = windSheetView.findViewById(R.id.iv2);
                ImageView ivWindMs = windSheetView.findViewById(R.id.iv3);
                ImageView ivWindKt = windSheetView.findViewById(R.id.iv4);
                RelativeLayout rLay3 = windSheetView.findViewById(R.id.rLay3);
                RelativeLayout rLay4 = windSheetView.findViewById(R.id.rLay4);
                // The shared layout_bottom sheet is used for several readings; this one fills four
                // rows, so rows 3 and 4 are made visible here.
                rLay3.setVisibility(View.VISIBLE);
                rLay4.setVisibility(View.VISIBLE);
                // The transparent background is set and the sheet shown before the rows are
                // filled, so a parse failure below leaves an open sheet with unfilled rows.
                windBottomSheet.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                windBottomSheet.show();
                tvTitle1.setText(passenger.getResources().getString(R.string.wind));
                // windValueText must hold a plain number in km/h. A null or non-numeric value throws
                // here, after the sheet is already shown.
                double kmh = Double.parseDouble(passenger.windValueText);
                // The parsed km/h value is kept on the activity for later use.
                passenger.windSpeed = kmh;
                // Every row is formatted from the same km/h number, with only the unit label
                // passed to PrefsHelper.formatWindSpeed changing.
                tvWindKmh.setText(PrefsHelper.formatWindSpeed("km/h", kmh));
                tvWindMph.setText(PrefsHelper.formatWindSpeed("mph", kmh));
                tvWindMs.setText(PrefsHelper.formatWindSpeed("m/s", kmh));
                tvWindKt.setText(PrefsHelper.formatWindSpeed("kt", kmh));
                // Each row gets a WindUnitClickListener with all four tick icons, its own row text
                // and its index, 0 km/h, 1 mph, 2 m/s and 3 kt.
                tvWindKmh.setOnClickListener(new WindUnitClickListener(this, ivWindKmh, ivWindMph, ivWindMs, ivWindKt, tvWindKmh, 0));
                tvWindMph.setOnClickListener(new WindUnitClickListener(this, ivWindKmh, ivWindMph, ivWindMs, ivWindKt, tvWindMph, 1));
                tvWindMs.setOnClickListener(new WindUnitClickListener(this, ivWindKmh, ivWindMph, ivWindMs, ivWindKt, tvWindMs, 2));
                tvWindKt.setOnClickListener(new WindUnitClickListener(this, ivWindKmh, ivWindMph, ivWindMs, ivWindKt, tvWindKt, 3));
                // The tick follows the saved "windFormat", which defaults to km/h; a saved value
                // matching none of the four labels leaves every tick as the layout sets it.
                String windFormat = PrefsHelper.getString(passenger, "windFormat", "km/h");
                if (windFormat.equals("km/h")) {
                    ivWindKmh.setVisibility(View.VISIBLE);
                    ivWindMph.setVisibility(View.GONE);
                    ivWindMs.setVisibility(View.GONE);
                    ivWindKt.setVisibility(View.GONE);
                } else if (windFormat.equals("mph")) {
                    ivWindKmh.setVisibility(View.GONE);
                    ivWindMph.setVisibility(View.VISIBLE);
                    ivWindMs.setVisibility(View.GONE);
                    ivWindKt.setVisibility(View.GONE);
                } else if (windFormat.equals("m/s")) {
                    ivWindKmh.setVisibility(View.GONE);
                    ivWindMph.setVisibility(View.GONE);
                    ivWindMs.setVisibility(View.VISIBLE);
                    ivWindKt.setVisibility(View.GONE);
                } else if (windFormat.equals("kt")) {
                    ivWindKmh.setVisibility(View.GONE);
                    ivWindMph.setVisibility(View.GONE);
                    ivWindMs.setVisibility(View.GONE);
                    ivWindKt.setVisibility(View.VISIBLE);
                }
                break;
            }

            // Opens the template design screen through the activity; no sheet is built here.
            case 2:
                passenger.openTemplateDesign();
                break;

            // Temperature sheet: a Celsius row and a Fahrenheit row, with a tick on the saved
            // unit.
            case 3:
                BottomSheetDialog tempBottomSheet = new BottomSheetDialog(passenger);
                @SuppressLint("InflateParams")
                View tempSheetView = passenger.getLayoutInflater().inflate(R.layout.layout_bottom, null);
                tempBottomSheet.setContentView(tempSheetView);
                TextView tvTitle2 = tempSheetView.findViewById(R.id.tv_title);
                TextView tvTempCel = tempSheetView.findViewById(R.id.tv1);
                TextView tvTempFer = tempSheetView.findViewById(R.id.tv2);
                ImageView ivTempCel = tempSheetView.findViewById(R.id.iv1);
                ImageView ivTempFer = tempSheetView.findViewById(R.id.iv2);
                tempBottomSheet.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                tempBottomSheet.show();
                tvTitle2.setText(passenger.getResources().getString(R.string.weather));
                tvTempCel.setText(passenger.temperatureValueText + "° C");
                // temperatureValueText is shown raw in the Celsius row but must also parse as a number for
                // the Fahrenheit row. A non-numeric value throws after the sheet is shown and the
                // Celsius text is set.
                double temp = Double.parseDouble(passenger.temperatureValueText);
                // Standard Celsius to Fahrenheit conversion: 25 gives 25 × 9 / 5 + 32 = 77.
                double tempF = ((temp * 9 / 5) + 32);
                // %.0f rounds to the nearest whole number, while other sheets cut values with an
                // int cast: 25.5 °C gives 77.9, shown as "78° F".
                tvTempFer.setText(String.format("%.0f", tempF) + "° F");
                // Each row gets a WeatherUnitClickListener with both tick icons, its own text and
                // its index, 0 Celsius and 1 Fahrenheit.
                tvTempCel.setOnClickListener(new WeatherUnitClickListener(this, ivTempCel, ivTempFer, tvTempCel, 0));
                tvTempFer.setOnClickListener(new WeatherUnitClickListener(this, ivTempCel, ivTempFer, tvTempFer, 1));
                // Only the exact value "C" ticks Celsius; any other saved value, including an
                // unexpected one, ticks Fahrenheit.
                String tempUnit = PrefsHelper.getString(passenger, "weatherFormat", "C");
                if (tempUnit.equals("C")) {
                    ivTempCel.setVisibility(View.VISIBLE);
                    ivTempFer.setVisibility(View.GONE);
                } else {
                    ivTempFer.setVisibility(View.VISIBLE);
                    ivTempCel.setVisibility(View.GONE);
                }
                break;

            // Pressure sheet: hPa, mmHg and inHg rows, with a tick on the saved unit.
            case 4:
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(passenger);
                @SuppressLint("InflateParams")
                View bottomSheetView1 = passenger.getLayoutInflater().inflate(R.layout.layout_bottom, null);
                bottomSheetDialog.setContentView(bottomSheetView1);
                TextView tvTitle3 = bottomSheetView1.findViewById(R.id.tv_title);
                tvTitle3.setText(passenger.getResources().getString(R.string.pressure));
                RelativeLayout rLay31 = bottomSheetView1.findViewById(R.id.rLay3);
                // Three rows are filled, so only row 3 is revealed and row 4 keeps the layout's
                // setting.
                rLay31.setVisibility(View.VISIBLE);
                TextView tvPressHpa = bottomSheetView1.findViewById(R.id.tv1);
                TextView tvPressMmhg = bottomSheetView1.findViewById(R.id.tv2);
                TextView tvPressInhg = bottomSheetView1.findViewById(R.id.tv3);
                ImageView ivPressHpa = bottomSheetView1.findViewById(R.id.iv1);
                ImageView ivPressMmHg = bottomSheetView1.findViewById(R.id.iv2);
                ImageView ivPressInhg = bottomSheetView1.findViewById(R.id.iv3);
                // The hPa row parses the pressureValueText string, while the other two rows scale the
                // numeric pressure. All three are cut to whole numbers, not rounded.
                tvPressHpa.setText(((int) Float.parseFloat(passenger.pressureValueText)) + " hpa");
                // Standard hPa conversions: 1013 hPa gives 1013 × 0.75006 = 759.8, shown as 759
                // mmhg, and 1013 × 0.02953 = 29.9, shown as 29 inhg.
                tvPressMmhg.setText(((int) (passenger.pressure * 0.75006)) + " mmhg");
                tvPressInhg.setText(((int) (passenger.pressure * 0.02953)) + " inhg");
                // Unlike the wind and temperature sheets, the rows are filled before the sheet is
                // shown, so a parse failure here happens before anything appears.
                bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                bottomSheetDialog.show();
                // Each row gets a PressureUnitClickListener with all three ticks, its own text and
                // its index, 0 hPa, 1 mmHg and 2 inHg.
                tvPressHpa.setOnClickListener(new PressureUnitClickListener(this, ivPressHpa, ivPressMmHg, ivPressInhg, tvPressHpa, 0));
                tvPressMmhg.setOnClickListener(new PressureUnitClickListener(this, ivPressHpa, ivPressMmHg, ivPressInhg, tvPressMmhg, 1));
                tvPressInhg.setOnClickListener(new PressureUnitClickListener(this, ivPressHpa, ivPressMmHg, ivPressInhg, tvPressInhg, 2));

                // The saved "pressureFormat" defaults to hpa; "hpa" and "mmhg" tick their rows,
                // and any other value ticks the inHg row.
                String pressUnit = PrefsHelper.getString(passenger, "pressureFormat", "hpa");
                if (pressUnit.equals("hpa")) {
                    ivPressHpa.setVisibility(View.VISIBLE);
                    ivPressMmHg.setVisibility(View.GONE);
                    ivPressInhg.setVisibility(View.GONE);
                } else if (pressUnit.equals("mmhg")) {
                    ivPressHpa.setVisibility(View.GONE);
                    ivPressMmHg.setVisibility(View.VISIBLE);
                    ivPressInhg.setVisibility(View.GONE);
                } else {
                    ivPressHpa.setVisibility(View.GONE);
                    ivPressMmHg.setVisibility(View.GONE);
                    ivPressInhg.setVisibility(View.VISIBLE);
                }
                break;

            // Accuracy sheet: a metre row and a feet row, with a tick on the saved choice.
            case 5:
                BottomSheetDialog bottomSheetDialog1 = new BottomSheetDialog(passenger);
                @SuppressLint("InflateParams")
                View bottomSheetView2 = passenger.getLayoutInflater().inflate(R.layout.layout_bottom, null);
                bottomSheetDialog1.setContentView(bottomSheetView2);
                TextView tvTitle4 = bottomSheetView2.findViewById(R.id.tv_title);
                TextView tvPressMeter = bottomSheetView2.findViewById(R.id.tv1);
                TextView tvPressFt = bottomSheetView2.findViewById(R.id.tv2);
                ImageView ivPressMeter = bottomSheetView2.findViewById(R.id.iv1);
                ImageView ivPressFt = bottomSheetView2.findViewById(R.id.iv2);
                bottomSheetDialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                bottomSheetDialog1.show();
                tvTitle4.setText(passenger.getResources().getString(R.string.accuracy));
                // Feet come from the numeric accuracy field, while the metre row shows the
                // activity's accuracy text unchanged, so the two rows use different sources.
                double feet = passenger.accuracy * 3.28084;
                tvPressMeter.setText(passenger.accuracyValueText + " m");
                // The int cast cuts, not rounds: 10 m gives 32.8 ft, shown as 32 ft.
                tvPressFt.setText(((int) feet) + " ft");
                // Each row gets an AccuracyClickListener with both ticks, its own text and its
                // index, 0 metres and 1 feet.
                tvPressMeter.setOnClickListener(new AccuracyClickListener(this, ivPressMeter, ivPressFt, tvPressMeter, 0));
                tvPressFt.setOnClickListener(new AccuracyClickListener(this, ivPressMeter, ivPressFt, tvPressFt, 1));
                // The default is the metre row's text plus "/1", so with nothing saved the metre
                // tick shows; any saved value without "/1" ticks feet.
                String temp3 = PrefsHelper.getString(passenger, "accuracy", tvPressMeter.getText().toString().trim() + "/1");
                if (temp3.contains("/1")) {
                    ivPressMeter.setVisibility(View.VISIBLE);
                    ivPressFt.setVisibility(View.GONE);
                } else {
                    ivPressMeter.setVisibility(View.GONE);
                    ivPressFt.setVisibility(View.VISIBLE);
                }
                break;

            // Altitude sheet: a metre row and a feet row, with a tick on the saved unit.
            case 6:
                BottomSheetDialog bottomSheetDialog2 = new BottomSheetDialog(passenger);
                @SuppressLint("InflateParams")
                View bottomSheetView3 = passenger.getLayoutInflater().inflate(R.layout.layout_bottom, null);
                bottomSheetDialog2.setContentView(bottomSheetView3);
                TextView tvTitle5 = bottomSheetView3.findViewById(R.id.tv_title);
                TextView tvAltiMeter = bottomSheetView3.findViewById(R.id.tv1);
                TextView tvAltiFt = bottomSheetView3.findViewById(R.id.tv2);
                ImageView ivAltiMeter = bottomSheetView3.findViewById(R.id.iv1);
                ImageView ivAltiFt = bottomSheetView3.findViewById(R.id.iv2);
                bottomSheetDialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                bottomSheetDialog2.show();
                tvTitle5.setText(passenger.getResources().getString(R.string.altitude));
                double altMet = passenger.altitude;
                // Same metre to feet factor as the accuracy sheet: 100.5 m gives 329.7 ft, shown
                // as 329 ft.
                double altFt = passenger.altitude * 3.28084;
                // String.format without a locale uses the device default, so the two decimal
                // places may use a comma as separator.
                tvAltiMeter.setText(String.format("%.2f", (altMet)) + " m");
                tvAltiFt.setText(((int) altFt) + " ft");
                // Each row gets an AltitudeClickListener with both ticks, its own text and its
                // index, 0 metres and 1 feet.
                tvAltiMeter.setOnClickListener(new AltitudeClickListener(this, ivAltiMeter, ivAltiFt, tvAltiMeter, 0));
                tvAltiFt.setOnClickListener(new AltitudeClickListener(this, ivAltiMeter, ivAltiFt, tvAltiFt, 1));
                // Only the exact value "M", also the default, ticks metres; any other saved value
                // ticks feet.
                String altitude = PrefsHelper.getString(passenger, "altitudeFormat", "M");
                if (altitude.equals("M")) {
                    ivAltiMeter.setVisibility(View.VISIBLE);
                    ivAltiFt.setVisibility(View.GONE);
                } else {
                    ivAltiMeter.setVisibility(View.GONE);
                    ivAltiFt.setVisibility(View.VISIBLE);
                }
                break;

            // Time zone sheet: the device's zone offset in six text formats plus the zone's
            // display name, seven rows in all.
            case 7: {
                BottomSheetDialog bottomSheetDialog3 = new BottomSheetDialog(passenger);
                @SuppressLint("InflateParams")
                View bottomSheetView4 = passenger.getLayoutInflater().inflate(R.layout.layout_bottom, null);
                bottomSheetDialog3.setContentView(bottomSheetView4);
                TextView tvTitle6 = bottomSheetView4.findViewById(R.id.tv_title);
                TextView tvTimeZone1 = bottomSheetView4.findViewById(R.id.tv1);
                TextView tvTimeZone2 = bottomSheetView4.findViewById(R.id.tv2);
                TextView tvTimeZone3 = bottomSheetView4.findViewById(R.id.tv3);
                TextView tvTimeZone4 = bottomSheetView4.findViewById(R.id.tv4);
                TextView tvTimeZone5 = bottomSheetView4.findViewById(R.id.tv5);
                TextView tvTimeZone6 = bottomSheetView4.findViewById(R.id.tv6);
                TextView tvTimeZone7 = bottomSheetView4.findViewById(R.id.tv7);
                ImageView ivTimeZone1 = bottomSheetView4.findViewById(R.id.iv1);
                ImageView ivTimeZone2 = bottomSheetView4.findViewById(R.id.iv2);
                ImageView ivTimeZone3 = bottomSheetView4.findViewById(R.id.iv3);
                ImageView ivTimeZone4 = bottomSheetView4.findViewById(R.id.iv4);
                ImageView ivTimeZone5 = bottomSheetView4.findViewById(R.id.iv5);
                ImageView ivTimeZone6 = bottomSheetView4.findViewById(R.id.iv6);
                ImageView ivTimeZone7 = bottomSheetView4.findViewById(R.id.iv7);
                // Seven rows are filled, so rows 3 to 7 of the shared layout are revealed.
                RelativeLayout rLay3 = bottomSheetView4.findViewById(R.id.rLay3);
                RelativeLayout rLay4 = bottomSheetView4.findViewById(R.id.rLay4);
                RelativeLayout rLay5 = bottomSheetView4.findViewById(R.id.rLay5);
                RelativeLayout rLay6 = bottomSheetView4.findViewById(R.id.rLay6);
                RelativeLayout rLay7 = bottomSheetView4.findViewById(R.id.rLay7);
                rLay3.setVisibility(View.VISIBLE);
                rLay4.setVisibility(View.VISIBLE);
                rLay5.setVisibility(View.VISIBLE);
                rLay6.setVisibility(View.VISIBLE);
                rLay7.setVisibility(View.VISIBLE);
                tvTitle6.setText(passenger.getResources().getString(R.string.time_zone));
                TimeZone tz = TimeZone.getDefault();
                // getRawOffset is the standard offset without daylight saving, so the offset shown
                // stays the same across the year.
                int timeZoneOffsetInMillis = tz.getRawOffset();
                // Integer division truncates toward zero: +5:30 is 19800000 ms, giving 5 hours,
                // and 330 minutes modulo 60 gives 30; for -3:30, -12600000 ms gives -3 hours and
                // |−210| mod 60 gives 30.
                int hrs = timeZoneOffsetInMillis / (60 * 60000);
                int min = Math.abs(timeZoneOffsetInMillis / 60000) % 60;
                // %+03d forces a sign and pads to three characters with the sign included, so
                // +5:30 becomes "+0530" and -3:30 becomes "-0330"; the next two rows add a UTC or
                // GMT prefix.
                String hrs1 = String.format("%+03d%02d", hrs, min);
                tvTimeZone1.setText(hrs1);
                String hrs2 = String.format("UTC %+03d%02d", hrs, min);
                tvTimeZone2.setText(hrs2);
                String hrs3 = String.format("GMT %+03d%02d", hrs, min);
                tvTimeZone3.setText(hrs3);
                // %+02d pads only to two characters with the sign, so +5:30 shows as "+5:30" while
                // +10:00 shows as "+10:00".
                String hrs4 = String.format("%+02d:%02d", hrs, min);
                tvTimeZone4.setText(hrs4);
                String hrs5 = String.format("UTC %+03d:%02d", hrs, min);
                tvTimeZone5.setText(hrs5);
                String hrs6 = String.format("GMT %+03d:%02d", hrs, min);
                tvTimeZone6.setText(hrs6);
                // getDisplayName() gives the zone's long name in the default locale.
                String hrs7 = tz.getDisplayName();
                tvTimeZone7.setText(hrs7);
                // Here the sheet is shown before the transparent background is set, the reverse of
                // the other sheets.
                bottomSheetDialog3.show();
                bottomSheetDialog3.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Each listener gets all seven ticks, the exact string shown on its row and an
                // index from 0 to 6, so a choice can store the displayed text.
                tvTimeZone1.setOnClickListener(new TimeZoneClickListener(this, ivTimeZone1, ivTimeZone2, ivTimeZone3, ivTimeZone4, ivTimeZone5, ivTimeZone6, ivTimeZone7, hrs1, 0));
                tvTimeZone2.setOnClickListener(new TimeZoneClickListener(this, ivTimeZone1, ivTimeZone2, ivTimeZone3, ivTimeZone4, ivTimeZone5, ivTimeZone6, ivTimeZone7, hrs2, 1));
                tvTimeZone3.setOnClickListener(new TimeZoneClickListener(this, ivTimeZone1, ivTimeZone2, ivTimeZone3, ivTimeZone4, ivTimeZone5, ivTimeZone6, ivTimeZone7, hrs3, 2));
                tvTimeZone4.setOnClickListener(new TimeZoneClickListener(this, ivTimeZone1, ivTimeZone2, ivTimeZone3, ivTimeZone4, ivTimeZone5, ivTimeZone6, ivTimeZone7, hrs4, 3));
                tvTimeZone5.setOnClickListener(new TimeZoneClickListener(this, ivTimeZone1, ivTimeZone2, ivTimeZone3, ivTimeZone4, ivTimeZone5, ivTimeZone6, ivTimeZone7, hrs5, 4));
                tvTimeZone6.setOnClickListener(new TimeZoneClickListener(this, ivTimeZone1, ivTimeZone2, ivTimeZone3, ivTimeZone4, ivTimeZone5, ivTimeZone6, ivTimeZone7, hrs6, 5));
                tvTimeZone7.setOnClickListener(new TimeZoneClickListener(this, ivTimeZone1, ivTimeZone2, ivTimeZone3, ivTimeZone4, ivTimeZone5, ivTimeZone6, ivTimeZone7, hrs7, 6));
                // the stored value ends with "/" and the number of the chosen row
                String temp2 = PrefsHelper.getString(passenger, "time_zone", hrs6 + "/6");
                // The checks run in order and the first substring that matches wins; with nothing
                // saved, the default ends in "/6", so the GMT +hh:mm row is ticked, and a value
                // containing none of "/1" to "/7" changes no tick.
                if (temp2.contains("/1")) {
                    ivTimeZone1.setVisibility(View.VISIBLE);
                    ivTimeZone2.setVisibility(View.GONE);
                    ivTimeZone3.setVisibility(View.GONE);
                    ivTimeZone4.setVisibility(View.GONE);
                    ivTimeZone5.setVisibility(View.GONE);
                    ivTimeZone6.setVisibility(View.GONE);
                    ivTimeZone7.setVisibility(View.GONE);
                } else if (temp2.contains("/2")) {
                    ivTimeZone1.setVisibility(View.GONE);
                    ivTimeZone2.setVisibility(View.VISIBLE);
                    ivTimeZone3.setVisibility(View.GONE);
                    ivTimeZone4.setVisibility(View.GONE);
                    ivTimeZone5.setVisibility(View.GONE);
                    ivTimeZone6.setVisibility(View.GONE);
                    ivTimeZone7.setVisibility(View.GONE);
                } else if (temp2.contains("/3")) {
                    ivTimeZone1.setVisibility(View.GONE);
                    ivTimeZone2.setVisibility(View.GONE);
                    ivTimeZone3.setVisibility(View.VISIBLE);
                    ivTimeZone4.setVisibility(View.GONE);
                    ivTimeZone5.setVisibility(View.GONE);
                    ivTimeZone6.setVisibility(View.GONE);
                    ivTimeZone7.setVisibility(View.GONE);
                } else if (temp2.contains("/4")) {
                    ivTimeZone1.setVisibility(View.GONE);
                    ivTimeZone2.setVisibility(View.GONE);
                    ivTimeZone3.setVisibility(View.GONE);
                    ivTimeZone4.setVisibility(View.VISIBLE);
                    ivTimeZone5.setVisibility(View.GONE);
                    ivTimeZone6.setVisibility(View.GONE);
                    ivTimeZone7.setVisibility(View.GONE);
                } else if (temp2.contains("/5")) {
                    ivTimeZone1.setVisibility(View.GONE);
                    ivTimeZone2.setVisibility(View.GONE);
                    ivTimeZone3.setVisibility(View.GONE);
                    ivTimeZone4.setVisibility(View.GONE);
                    ivTimeZone5.setVisibility(View.VISIBLE);
                    ivTimeZone6.setVisibility(View.GONE);
                    ivTimeZone7.setVisibility(View.GONE);
                } else if (temp2.contains("/6")) {
                    ivTimeZone1.setVisibility(View.GONE);
                    ivTimeZone2.setVisibility(View.GONE);
                    ivTimeZone3.setVisibility(View.GONE);
                    ivTimeZone4.setVisibility(View.GONE);
                    ivTimeZone5.setVisibility(View.GONE);
                    ivTimeZone6.setVisibility(View.VISIBLE);
                    ivTimeZone7.setVisibility(View.GONE);
                } else if (temp2.contains("/7")) {
                    ivTimeZone1.setVisibility(View.GONE);
                    ivTimeZone2.setVisibility(View.GONE);
                    ivTimeZone3.setVisibility(View.GONE);
                    ivTimeZone4.setVisibility(View.GONE);
                    ivTimeZone5.setVisibility(View.GONE);
                    ivTimeZone6.setVisibility(View.GONE);
                    ivTimeZone7.setVisibility(View.VISIBLE);
                }
                break;
            }

            // Plus code choice, accurate form: ticks it, saves its trimmed text under "plus_code"
            // and copies the same text to the two plus code displays.
            case 8:
                passenger.accurateIcon.setVisibility(View.VISIBLE);
                passenger.conciseIcon.setVisibility(View.GONE);
                PrefsHelper.putString(passenger, "plus_code", passenger.accurateCodeText.getText().toString().trim());
                StringHelpers.copyTrimmedText(passenger.accurateCodeText, passenger.plusCodeText2);
                StringHelpers.copyTrimmedText(passenger.accurateCodeText, passenger.plusCodeHeadText);
                break;

            // Concise form: mirrors the accurate branch with the other tick and the concise code
            // text.
            case 9:
                passenger.accurateIcon.setVisibility(View.GONE);
                passenger.conciseIcon.setVisibility(View.VISIBLE);
                PrefsHelper.putString(passenger, "plus_code", passenger.conciseCodeText.getText().toString().trim());
                StringHelpers.copyTrimmedText(passenger.conciseCodeText, passenger.plusCodeText2);
                StringHelpers.copyTrimmedText(passenger.conciseCodeText, passenger.plusCodeHeadText);
                break;

            // Latitude/longitude format choices 10 to 16: each shows only its own tick among
            // seven, saves an index 0 to 6 under "lat_log_format" and copies one sample text to
            // the head and second display.
            case 10:
                passenger.decimalIcon.setVisibility(View.VISIBLE);
                passenger.decDegsIcon.setVisibility(View.GONE);
                passenger.decMicroIcon.setVisibility(View.GONE);
                passenger.decMinsIcon.setVisibility(View.GONE);
                passenger.degMinSecIcon.setVisibility(View.GONE);
                passenger.decMinSecIcon.setVisibility(View.GONE);
                passenger.mgrsIcon.setVisibility(View.GONE);
                // The stored index is the action code minus 10.
                PrefsHelper.putInt(passenger, "lat_log_format", 0);
                // This branch copies the text from decimalHeadText.
                StringHelpers.copyTrimmedText(passenger.decimalHeadText, passenger.latLongHeadText);
                StringHelpers.copyTrimmedText(passenger.decimalHeadText, passenger.latLongText2);
                break;

            case 11:
                // Shows the decDegs tick and copies decimalText into both displays.
                passenger.decimalIcon.setVisibility(View.GONE);
                passenger.decDegsIcon.setVisibility(View.VISIBLE);
                passenger.decMicroIcon.setVisibility(View.GONE);
                passenger.decMinsIcon.setVisibility(View.GONE);
                passenger.degMinSecIcon.setVisibility(View.GONE);
                passenger.decMinSecIcon.setVisibility(View.GONE);
                passenger.mgrsIcon.setVisibility(View.GONE);
                PrefsHelper.putInt(passenger, "lat_log_format", 1);
                StringHelpers.copyTrimmedText(passenger.decimalText, passenger.latLongHeadText);
                StringHelpers.copyTrimmedText(passenger.decimalText, passenger.latLongText2);
                break;

            case 12:
                // Shows the decMicro tick and copies decMicroText into both displays.
                passenger.decimalIcon.setVisibility(View.GONE);
                passenger.decDegsIcon.setVisibility(View.GONE);
                passenger.decMicroIcon.setVisibility(View.VISIBLE);
                passenger.decMinsIcon.setVisibility(View.GONE);
                passenger.degMinSecIcon.setVisibility(View.GONE);
                passenger.decMinSecIcon.setVisibility(View.GONE);
                passenger.mgrsIcon.setVisibility(View.GONE);
                PrefsHelper.putInt(passenger, "lat_log_format", 2);
                StringHelpers.copyTrimmedText(passenger.decMicroText, passenger.latLongHeadText);
                StringHelpers.copyTrimmedText(passenger.decMicroText, passenger.latLongText2);
                break;

            case 13:
                // Shows the decMins tick and copies decMinsText into both displays.
                passenger.decimalIcon.setVisibility(View.GONE);
                passenger.decDegsIcon.setVisibility(View.GONE);
                passenger.decMicroIcon.setVisibility(View.GONE);
                passenger.decMinsIcon.setVisibility(View.VISIBLE);
                passenger.degMinSecIcon.setVisibility(View.GONE);
                passenger.decMinSecIcon.setVisibility(View.GONE);
                passenger.mgrsIcon.setVisibility(View.GONE);
                PrefsHelper.putInt(passenger, "lat_log_format", 3);
                StringHelpers.copyTrimmedText(passenger.decMinsText, passenger.latLongHeadText);
                StringHelpers.copyTrimmedText(passenger.decMinsText, passenger.latLongText2);
                break;

            case 14:
                // Shows the degMinSec tick and copies degMinsText into both displays.
                passenger.decimalIcon.setVisibility(View.GONE);
                passenger.decDegsIcon.setVisibility(View.GONE);
                passenger.decMicroIcon.setVisibility(View.GONE);
                passenger.decMinsIcon.setVisibility(View.GONE);
                passenger.degMinSecIcon.setVisibility(View.VISIBLE);
                passenger.decMinSecIcon.setVisibility(View.GONE);
                passenger.mgrsIcon.setVisibility(View.GONE);
                PrefsHelper.putInt(passenger, "lat_log_format", 4);
                StringHelpers.copyTrimmedText(passenger.degMinsText, passenger.latLongHeadText);
                StringHelpers.copyTrimmedText(passenger.degMinsText, passenger.latLongText2);
                break;

            case 15:
                // Shows the decMinSec tick and copies decDegsText into both displays.
                passenger.decimalIcon.setVisibility(View.GONE);
                passenger.decDegsIcon.setVisibility(View.GONE);
                passenger.decMicroIcon.setVisibility(View.GONE);
                passenger.decMinsIcon.setVisibility(View.GONE);
                passenger.degMinSecIcon.setVisibility(View.GONE);
                passenger.decMinSecIcon.setVisibility(View.VISIBLE);
                passenger.mgrsIcon.setVisibility(View.GONE);
                PrefsHelper.putInt(passenger, "lat_log_format", 5);
                StringHelpers.copyTrimmedText(passenger.decDegsText, passenger.latLongHeadText);
                StringHelpers.copyTrimmedText(passenger.decDegsText, passenger.latLongText2);
                break;

            case 16:
                // Shows the MGRS tick and copies mgrsText into both displays.
                passenger.decimalIcon.setVisibility(View.GONE);
                passenger.decDegsIcon.setVisibility(View.GONE);
                passenger.decMicroIcon.setVisibility(View.GONE);
                passenger.decMinsIcon.setVisibility(View.GONE);
                passenger.degMinSecIcon.setVisibility(View.GONE);
                passenger.decMinSecIcon.setVisibility(View.GONE);
                passenger.mgrsIcon.setVisibility(View.VISIBLE);
                PrefsHelper.putInt(passenger, "lat_log_format", 6);
                StringHelpers.copyTrimmedText(passenger.mgrsText, passenger.latLongHeadText);
                StringHelpers.copyTrimmedText(passenger.mgrsText, passenger.latLongText2);
                break;

            // Map type choices 17 to 20: each checks only its own radio, saves its name under
            // "map" and sets the same drawable on both map icons.
            case 17:
                passenger.normalRadio.setChecked(true);
                passenger.satelliteRadio.setChecked(false);
                passenger.terrainRadio.setChecked(false);
                passenger.hybridRadio.setChecked(false);
                PrefsHelper.putString(passenger, "map", "normal");
                passenger.mapTypeIcon.setImageResource(R.drawable.map_normal);
                passenger.mapViewIcon.setImageResource(R.drawable.map_normal);
                break;

            case 18:
                // Satellite: same steps as normal, with the satellite radio, name and drawable.
                passenger.normalRadio.setChecked(false);
                passenger.satelliteRadio.setChecked(true);
                passenger.terrainRadio.setChecked(false);
                passenger.hybridRadio.setChecked(false);
                PrefsHelper.putString(passenger, "map", "satellite");
                passenger.mapTypeIcon.setImageResource(R.drawable.map_satellite);
                passenger.mapViewIcon.setImageResource(R.drawable.map_satellite);
                break;

            case 19:
                // Terrain: same steps, saving "terrain" and using the map_tarrain drawable.
                passenger.normalRadio.setChecked(false);
                passenger.satelliteRadio.setChecked(false);
                passenger.terrainRadio.setChecked(true);
                passenger.hybridRadio.setChecked(false);
                PrefsHelper.putString(passenger, "map", "terrain");
                passenger.mapTypeIcon.setImageResource(R.drawable.map_tarrain);
                passenger.mapViewIcon.setImageResource(R.drawable.map_tarrain);
                break;

            case 20:
                // Hybrid: same steps, with the hybrid radio, name and drawable.
                passenger.normalRadio.setChecked(false);
                passenger.satelliteRadio.setChecked(false);
                passenger.terrainRadio.setChecked(false);
                passenger.hybridRadio.setChecked(true);
                PrefsHelper.putString(passenger, "map", "hybrid");
                passenger.mapTypeIcon.setImageResource(R.drawable.map_hybrid);
                passenger.mapViewIcon.setImageResource(R.drawable.map_hybrid);
                break;

            // Codes 21 to 24 do no work of their own: callOnClick runs whatever click listener is
            // set on the named row of the activity's layout, and does nothing when no listener is
            // set.
            case 21:
                passenger.findViewById(R.id.rl_normal).callOnClick();
                break;

            case 22:
                passenger.findViewById(R.id.rl_satellite).callOnClick();
                break; 

            case 23:
                passenger.findViewById(R.id.rl_terrain).callOnClick();
                break;

            case 24:
                passenger.findViewById(R.id.rl_hybrid).callOnClick();
                break;

            // Panel tabs 25 to 28 and the default: each shows one of five panels and hides the
            // other four, gives its own tab the blue background and white text, and resets the
            // other four tabs to a transparent background and the txt_color style.
            case 25:
                // Temperature panel and tab.
                passenger.tempScroll.setVisibility(View.VISIBLE);
                passenger.mapScroll.setVisibility(View.GONE);
                passenger.latLongScroll.setVisibility(View.GONE);
                passenger.dateTimeRecycler.setVisibility(View.GONE);
                passenger.plusCodeLayout.setVisibility(View.GONE);
                passenger.tempText.setBackground(passenger.getResources().getDrawable(R.drawable.blue));
                passenger.mapTypeText.setBackgroundColor(Color.TRANSPARENT);
                passenger.latLongText.setBackgroundColor(Color.TRANSPARENT);
                passenger.plusCodeText.setBackgroundColor(Color.TRANSPARENT);
                passenger.dateTimeText.setBackgroundColor(Color.TRANSPARENT);
                passenger.tempText.setTextColor(Color.WHITE);
                passenger.mapTypeText.setTextAppearance(passenger, (R.style.txt_color));
                passenger.latLongText.setTextAppearance(passenger, (R.style.txt_color));
                passenger.plusCodeText.setTextAppearance(passenger, (R.style.txt_color));
                passenger.dateTimeText.setTextAppearance(passenger, (R.style.txt_color));
                break;

            case 26:
                // Map type panel and tab.
                passenger.mapScroll.setVisibility(View.VISIBLE);
                passenger.tempScroll.setVisibility(View.GONE);
                passenger.latLongScroll.setVisibility(View.GONE);
                passenger.dateTimeRecycler.setVisibility(View.GONE);
                passenger.plusCodeLayout.setVisibility(View.GONE);
                passenger.mapTypeText.setBackground(passenger.getResources().getDrawable(R.drawable.blue));
                passenger.tempText.setBackgroundColor(Color.TRANSPARENT);
                passenger.latLongText.setBackgroundColor(Color.TRANSPARENT);
                passenger.plusCodeText.setBackgroundColor(Color.TRANSPARENT);
                passenger.dateTimeText.setBackgroundColor(Color.TRANSPARENT);
                passenger.mapTypeText.setTextColor(Color.WHITE);
                passenger.tempText.setTextAppearance(passenger, (R.style.txt_color));
                passenger.latLongText.setTextAppearance(passenger, (R.style.txt_color));
                passenger.plusCodeText.setTextAppearance(passenger, (R.style.txt_color));
                passenger.dateTimeText.setTextAppearance(passenger, (R.style.txt_color));
                break;

            case 27:
                // Latitude/longitude panel and tab.
                passenger.latLongScroll.setVisibility(View.VISIBLE);
                passenger.tempScroll.setVisibility(View.GONE);
                passenger.mapScroll.setVisibility(View.GONE);
                passenger.dateTimeRecycler.setVisibility(View.GONE);
                passenger.plusCodeLayout.setVisibility(View.GONE);
                passenger.latLongText.setBackground(passenger.getResources().getDrawable(R.drawable.blue));
                passenger.mapTypeText.setBackgroundColor(Color.TRANSPARENT);
                passenger.tempText.setBackgroundColor(Color.TRANSPARENT);
                passenger.plusCodeText.setBackgroundColor(Color.TRANSPARENT);
                passenger.dateTimeText.setBackgroundColor(Color.TRANSPARENT);
                passenger.latLongText.setTextColor(Color.WHITE);
                passenger.mapTypeText.setTextAppearance(passenger, (R.style.txt_color));
                passenger.tempText.setTextAppearance(passenger, (R.style.txt_color));
                passenger.plusCodeText.setTextAppearance(passenger, (R.style.txt_color));
                passenger.dateTimeText.setTextAppearance(passenger, (R.style.txt_color));
                break;

            case 28:
                // Plus code panel and tab.
                passenger.plusCodeLayout.setVisibility(View.VISIBLE);
                passenger.tempScroll.setVisibility(View.GONE);
                passenger.mapScroll.setVisibility(View.GONE);
                passenger.latLongScroll.setVisibility(View.GONE);
                passenger.dateTimeRecycler.setVisibility(View.GONE);
                passenger.plusCodeText.setBackground(passenger.getResources().getDrawable(R.drawable.blue));
                passenger.mapTypeText.setBackgroundColor(Color.TRANSPARENT);
                passenger.latLongText.setBackgroundColor(Color.TRANSPARENT);
                passenger.tempText.setBackgroundColor(Color.TRANSPARENT);
                passenger.dateTimeText.setBackgroundColor(Color.TRANSPARENT);
                passenger.plusCodeText.setTextColor(Color.WHITE);
                passenger.mapTypeText.setTextAppearance(passenger, (R.style.txt_color));
                passenger.latLongText.setTextAppearance(passenger, (R.style.txt_color));
                passenger.tempText.setTextAppearance(passenger, (R.style.txt_color));
                passenger.dateTimeText.setTextAppearance(passenger, (R.style.txt_color));
                break;

            // Any code not handled above, negatives included, selects the date-and-time list and
            // its tab.
            default:
                passenger.dateTimeRecycler.setVisibility(View.VISIBLE);
                passenger.tempScroll.setVisibility(View.GONE);
                passenger.mapScroll.setVisibility(View.GONE);
                passenger.latLongScroll.setVisibility(View.GONE);
                passenger.plusCodeLayout.setVisibility(View.GONE);
                passenger.dateTimeText.setBackground(passenger.getResources().getDrawable(R.drawable.blue));
                passenger.mapTypeText.setBackgroundColor(Color.TRANSPARENT);
                passenger.latLongText.setBackgroundColor(Color.TRANSPARENT);
                passenger.plusCodeText.setBackgroundColor(Color.TRANSPARENT);
                passenger.tempText.setBackgroundColor(Color.TRANSPARENT);
                passenger.dateTimeText.setTextColor(Color.WHITE);
                passenger.mapTypeText.setTextAppearance(passenger, (R.style.txt_color));
                passenger.latLongText.setTextAppearance(passenger, (R.style.txt_color));
                passenger.plusCodeText.setTextAppearance(passenger, (R.style.txt_color));
                passenger.tempText.setTextAppearance(passenger, (R.style.txt_color));
        }
    }
}
