/*
 * Turns taps on the classic template's info panel into changes on one shared TempClassicActivity,
 * using a single listener class whose int code, fixed when it is built, picks the branch run by
 * onClick. Picker branches inflate a bottom sheet and fill its rows from string and number fields
 * on the activity. They give every row its own format listener with a row index, then tick the row
 * that matches the value saved in preferences. Selection and tab branches write straight into the
 * activity's views and save the choice under a preference key ending in "2". The note branch also
 * reads and writes the app's Database DAO inside the click, before the sheet is filled.
 */
package app.callbacks;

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
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.TempClassicActivity;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.modal.Note;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.room.Database;
import app.adapters.NoteAdapter;
import app.prefs.PrefsHelper;
import util.StringHelpers;

import java.util.ArrayList;
import java.util.TimeZone;

/**
 * Single click handler whose behaviour is fixed by the action code passed at construction. Code 0
 * opens the note sheet, 1 and 3 to 7 open unit pickers, 2 goes back to the template chooser and 8 to 20 apply
 * a chosen option. Codes 21 to 24 forward to the map rows, 25 to 28 switch tabs, and every other
 * code selects the date and time tab.
 */
public final class InfoPanelClickListener implements View.OnClickListener
{
    /**
     * Picks the branch in onClick and never changes after construction. A value with no explicit
     * case, such as a negative number or anything above 28, falls to the default branch.
     */
    public final int action;
    /**
     * Every branch reads or writes public fields on this activity: views, parsed readings, the
     * note list and its adapter. The branch being run must find those fields set before the click,
     * or dereferencing them throws a NullPointerException.
     */
    public final TempClassicActivity activity;

    /**
     * Stores both arguments without checks. Branches that build nested listeners pass this
     * instance to them, together with the views they act on.
     */
    public InfoPanelClickListener(TempClassicActivity activity, int action)
    {
        this.action = action;
        this.activity = activity;
    }

    /**
     * The clicked view v is never read, so the result depends only on action and on the activity's
     * current state. The same listener can therefore sit on any view.
     */
    @Override
    public void onClick(View v)
    {
        switch (action)
        {
            case 0:
            {
                // Once the DAO query on the next lines returns, formatItems holds that result
                // list, and the adapter below is built over it.
                activity.formatItems = new ArrayList<>();
                // getInstance and getAllText run synchronously inside the click, so the list is
                // complete before the sheet's RecyclerView is filled.
                Database db = Database.getInstance(activity);
                activity.formatItems = db.getDao().getAllText();

                // The sheet is created afresh on every tap and kept only in this local variable
                // and its listeners. Each open gets its own views.
                BottomSheetDialog sheetDialog = new BottomSheetDialog(activity);
                View sheetView = activity.getLayoutInflater().inflate(R.layout.layout_note, null);
                sheetDialog.setContentView(sheetView);
                // A transparent window background leaves only the inflated layout's own background
                // visible behind the sheet's content.
                sheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                // Showing before the lookups below is harmless, because every view is found inside
                // sheetView, which is already inflated.
                sheetDialog.show();

                TextView head2 = sheetView.findViewById(R.id.tv_head2);
                TextView addNote = sheetView.findViewById(R.id.tv_add);
                TextView linearTop2 = sheetView.findViewById(R.id.tv_title);
                // noteEditor is a static field on TempClassicActivity, so after each open it
                // refers to the editor of the sheet opened last.
                TempClassicActivity.noteEditor = sheetView.findViewById(R.id.et_note);
                RecyclerView rvNoteList = sheetView.findViewById(R.id.rv_noteList);
                ImageView ivClose = sheetView.findViewById(R.id.iv_close);

                // Tapping the sheet's title runs ActionClickListener with code 5, which is handed
                // this listener and the sheet's root view.
                linearTop2.setOnClickListener(new ActionClickListener(5, this, sheetView));

                boolean isExist = false;
                // The same string is both the default text for the editor and the note text
                // searched for in the stored list. For an app_name of "Cam", it reads "Note :
                // Captured by Cam".
                String tagString = "Note : Captured by " + activity.getResources().getString(R.string.app_name).trim();

                // The editor starts with the value saved under "hashtag2", or with tagString when
                // nothing has been saved under that key.
                TempClassicActivity.noteEditor.setText(PrefsHelper.getString(activity, "hashtag2", tagString));

                rvNoteList.setLayoutManager(new LinearLayoutManager(activity));
                // The adapter is stored on the activity as pendingHelper and shows formatItems in
                // "classic" mode.
                activity.pendingHelper = new NoteAdapter(activity, activity.formatItems, "classic");
                rvNoteList.setAdapter(activity.pendingHelper);

                // Store the default note once if it is not in the list yet
                if (!activity.formatItems.isEmpty())
                {
                    // The match is an exact, case-sensitive equals against each stored note's
                    // text, and the loop stops at the first hit. An empty list skips the loop, so
                    // isExist stays false and the default note is inserted. On a first open the
                    // default is added, and on later opens it is found and nothing is inserted.
                    for (Note note : activity.formatItems)
                    {
                        if (note.getNote().equals(tagString))
                        {
                            isExist = true;
                            break;
                        }
                    }
                }
                if (!isExist)
                {
                    // The default note is built with id argument 0 and tagString as its text, then
                    // written through the DAO within the click.
                    Note note = new Note(0, tagString);
                    db.getDao().insert(note);

                    // The list is queried again so the inserted row shows up. formatItems now
                    // refers to a new list, so a new adapter is built over it; the earlier adapter
                    // still holds the old list.
                    activity.formatItems = db.getDao().getAllText();

                    rvNoteList.setLayoutManager(new LinearLayoutManager(activity));
                    activity.pendingHelper = new NoteAdapter(activity, activity.formatItems, "classic");
                    rvNoteList.setAdapter(activity.pendingHelper);

                    // The keyboard is hidden only on the open that inserted the default note,
                    // using the sheet's window token. Later opens leave it as it is.
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(sheetView.getWindowToken(), 0);
                }

                // A vertical gradient runs from y 0 to one line height. With CLAMP, any pixel
                // below that height is drawn in the end colour, so text past the first line does
                // not repeat the gradient.
                Shader head2Shader = new LinearGradient(0, 0, 0, head2.getLineHeight(),
                        new int[]{Color.parseColor("#00F2FE"), Color.parseColor("#4FACFE")},
                        new float[]{0, 1}, Shader.TileMode.CLAMP);

                // The shader goes on the TextView's paint, so it takes effect on the next draw of
                // head2 without changing its text colour setting.
                head2.getPaint().setShader(head2Shader);

                // The add button gets NoteSaveClickListener with code 1, along with the database,
                // the list and the sheet root, so it can work on the same list and editor.
                addNote.setOnClickListener(new NoteSaveClickListener(this, db, rvNoteList, sheetView, 1));

                // The close icon gets DialogCloseClickListener with code 4. It is handed this
                // listener, not the sheet dialog object.
                ivClose.setOnClickListener(new DialogCloseClickListener(this, 4));
                break;
            }
            case 1:
            {
                BottomSheetDialog sheetDialog = new BottomSheetDialog(activity);
                // All pickers share layout_bottom. Each branch fills tv1 and tv2 and makes visible
                // only the extra rLay rows it uses.
                View sheetView = activity.getLayoutInflater().inflate(R.layout.layout_bottom, null);

                sheetDialog.setContentView(sheetView);

                TextView title2 = sheetView.findViewById(R.id.tv_title);
                TextView unit2_1 = sheetView.findViewById(R.id.tv1);
                TextView unit2_2 = sheetView.findViewById(R.id.tv2);
                TextView unit2_3 = sheetView.findViewById(R.id.tv3);
                TextView unit2_4 = sheetView.findViewById(R.id.tv4);

                ImageView iv2_1 = sheetView.findViewById(R.id.iv1);
                ImageView iv2_2 = sheetView.findViewById(R.id.iv2);
                ImageView iv2_3 = sheetView.findViewById(R.id.iv3);
                ImageView iv2_4 = sheetView.findViewById(R.id.iv4);

                RelativeLayout rLay2_3 = sheetView.findViewById(R.id.rLay3);
                RelativeLayout rLay2_4 = sheetView.findViewById(R.id.rLay4);

                // The wind picker needs four rows, so rows 3 and 4 are shown here.
                rLay2_3.setVisibility(View.VISIBLE);
                rLay2_4.setVisibility(View.VISIBLE);

                sheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                sheetDialog.show();

                title2.setText(activity.getResources().getString(R.string.wind));
                // windValueText must hold a plain number with a dot as decimal mark, or parsing
                // throws before any row is filled. The parsed value is kept on the activity in
                // windSpeed.
                activity.windSpeed = Double.parseDouble(activity.windValueText);
                // All four rows show the same parsed speed, each formatted by
                // PrefsHelper.formatWindSpeed under its own unit label.
                unit2_1.setText(PrefsHelper.formatWindSpeed("km/h", activity.windSpeed));
                unit2_2.setText(PrefsHelper.formatWindSpeed("mph", activity.windSpeed));
                unit2_3.setText(PrefsHelper.formatWindSpeed("m/s", activity.windSpeed));
                unit2_4.setText(PrefsHelper.formatWindSpeed("kt", activity.windSpeed));

                // Each row's listener gets all four tick icons plus its own text view and an index
                // from 0 to 3, matching the row order km/h, mph, m/s, kt.
                unit2_1.setOnClickListener(new ClassicWindUnitClickListener(this, iv2_1, iv2_2, iv2_3, iv2_4, unit2_1, 0));
                unit2_2.setOnClickListener(new ClassicWindUnitClickListener(this, iv2_1, iv2_2, iv2_3, iv2_4, unit2_2, 1));
                unit2_3.setOnClickListener(new ClassicWindUnitClickListener(this, iv2_1, iv2_2, iv2_3, iv2_4, unit2_3, 2));
                unit2_4.setOnClickListener(new ClassicWindUnitClickListener(this, iv2_1, iv2_2, iv2_3, iv2_4, unit2_4, 3));

                // The saved "windFormat2" label picks the ticked row, and km/h is the default when
                // nothing is saved. A stored value other than the four labels matches no case, so
                // no tick is set here.
                switch (PrefsHelper.getString(activity, "windFormat2", "km/h"))
                {
                    case "km/h":
                    {
                        iv2_1.setVisibility(View.VISIBLE);
                        iv2_2.setVisibility(View.GONE);
                        iv2_3.setVisibility(View.GONE);
                        iv2_4.setVisibility(View.GONE);
                        break;
                    }
                    case "mph":
                    {
                        iv2_1.setVisibility(View.GONE);
                        iv2_2.setVisibility(View.VISIBLE);
                        iv2_3.setVisibility(View.GONE);
                        iv2_4.setVisibility(View.GONE);
                        break;
                    }
                    case "m/s":
                    {
                        iv2_1.setVisibility(View.GONE);
                        iv2_2.setVisibility(View.GONE);
                        iv2_3.setVisibility(View.VISIBLE);
                        iv2_4.setVisibility(View.GONE);
                        break;
                    }
                    case "kt":
                    {
                        iv2_1.setVisibility(View.GONE);
                        iv2_2.setVisibility(View.GONE);
                        iv2_3.setVisibility(View.GONE);
                        iv2_4.setVisibility(View.VISIBLE);
                        break;
                    }
                }
                break;
            }
            case 3:
            {
                BottomSheetDialog sheetDialog = new BottomSheetDialog(activity);
                View sheetView = activity.getLayoutInflater().inflate(R.layout.layout_bottom, null);

                sheetDialog.setContentView(sheetView);

                TextView title1 = sheetView.findViewById(R.id.tv_title);
                TextView unit1_1 = sheetView.findViewById(R.id.tv1);
                TextView unit1_2 = sheetView.findViewById(R.id.tv2);

                ImageView iv1_1 = sheetView.findViewById(R.id.iv1);
                ImageView iv1_2 = sheetView.findViewById(R.id.iv2);

                sheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                sheetDialog.show();

                title1.setText(activity.getResources().getString(R.string.weather));
                // The Celsius row shows temperatureValueText exactly as stored, with no parsing or
                // rounding.
                unit1_1.setText(activity.temperatureValueText + "\u00B0" + " C");
                // The Fahrenheit value is computed from the parsed text, and "%.0f" rounds it
                // rather than truncating. For "21", 21 × 9 / 5 + 32 = 69.8, which shows as "70°
                // F". Text that is not a number throws NumberFormatException here, after the
                // Celsius row is already set.
                unit1_2.setText(String.format("%.0f", ((Double.parseDouble(activity.temperatureValueText) * 9 / 5) + 32)) + "\u00B0" + " F");

                // Indices 0 and 1 tell WeatherFormatClickListener which of the two rows was
                // tapped. It receives both tick icons.
                unit1_1.setOnClickListener(new WeatherFormatClickListener(this, iv1_1, iv1_2, unit1_1, 0));
                unit1_2.setOnClickListener(new WeatherFormatClickListener(this, iv1_1, iv1_2, unit1_2, 1));

                // Only a stored "C" ticks Celsius. Any other stored value ticks Fahrenheit.
                if (PrefsHelper.getString(activity, "weatherFormat2", "C").equals("C"))
                {
                    iv1_1.setVisibility(View.VISIBLE);
                    iv1_2.setVisibility(View.GONE);
                } else
                {
                    iv1_1.setVisibility(View.GONE);
                    iv1_2.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 4:
            {
                BottomSheetDialog sheetDialog = new BottomSheetDialog(activity);
                View sheetView = activity.getLayoutInflater().inflate(R.layout.layout_bottom, null);

                sheetDialog.setContentView(sheetView);

                TextView title3 = sheetView.findViewById(R.id.tv_title);
                title3.setText(activity.getResources().getString(R.string.pressure));
                // Pressure has three rows, so only rLay3 is made visible.
                RelativeLayout rLay3_3 = sheetView.findViewById(R.id.rLay3);
                rLay3_3.setVisibility(View.VISIBLE);

                TextView unit3_1 = sheetView.findViewById(R.id.tv1);
                TextView unit3_2 = sheetView.findViewById(R.id.tv2);
                TextView unit3_3 = sheetView.findViewById(R.id.tv3);

                ImageView iv3_1 = sheetView.findViewById(R.id.iv1);
                ImageView iv3_2 = sheetView.findViewById(R.id.iv2);
                ImageView iv3_3 = sheetView.findViewById(R.id.iv3);

                // The hPa row parses the text as a float and casts it, which drops the fraction:
                // "1013.7" shows as "1013 hpa".
                unit3_1.setText((int) Float.parseFloat(activity.pressureValueText) + " hpa");
                // The hPa row parses pressureValueText, while mmHg and inHg come from pressure, so the
                // rows agree only when both hold the same reading. For 1013 hPa, 1013 × 0.75006 =
                // 759.8 gives 759 mmHg and 1013 × 0.02953 = 29.91 gives 29 inHg, because the casts
                // truncate.
                unit3_2.setText((int) (activity.pressure * 0.75006) + " mmhg");
                unit3_3.setText((int) (activity.pressure * 0.02953) + " inhg");

                sheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                sheetDialog.show();

                // The three rows pass indices 0, 1 and 2 in the order hPa, mmHg, inHg, and each
                // listener receives all three ticks.
                unit3_1.setOnClickListener(new PressureFormatClickListener(this, iv3_1, iv3_2, iv3_3, unit3_1, 0));

                unit3_2.setOnClickListener(new PressureFormatClickListener(this, iv3_1, iv3_2, iv3_3, unit3_2, 1));

                unit3_3.setOnClickListener(new PressureFormatClickListener(this, iv3_1, iv3_2, iv3_3, unit3_3, 2));

                // Absent a saved value, "hpa" is used. Both "hpa" and "mmhg" are matched exactly,
                // and any other value, "inhg" included, ticks the third row.
                String ivText = PrefsHelper.getString(activity, "pressureFormat2", "hpa");

                switch (ivText)
                {
                    case "hpa":
                        iv3_1.setVisibility(View.VISIBLE);
                        iv3_2.setVisibility(View.GONE);
                        iv3_3.setVisibility(View.GONE);
                        break;
                    case "mmhg":
                        iv3_1.setVisibility(View.GONE);
                        iv3_2.setVisibility(View.VISIBLE);
                        iv3_3.setVisibility(View.GONE);
                        break;
                    default:
                        iv3_1.setVisibility(View.GONE);
                        iv3_2.setVisibility(View.GONE);
                        iv3_3.setVisibility(View.VISIBLE);
                        break;
                }

                break;
            }
            case 5:
            {
                BottomSheetDialog sheetDialog = new BottomSheetDialog(activity);
                View sheetView = activity.getLayoutInflater().inflate(R.layout.layout_bottom, null);

                sheetDialog.setContentView(sheetView);

                TextView title4 = sheetView.findViewById(R.id.tv_title);
                TextView unit4_1 = sheetView.findViewById(R.id.tv1);
                TextView unit4_2 = sheetView.findViewById(R.id.tv2);

                ImageView iv4_1 = sheetView.findViewById(R.id.iv1);
                ImageView iv4_2 = sheetView.findViewById(R.id.iv2);

                sheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                sheetDialog.show();

                title4.setText(activity.getResources().getString(R.string.accuracy));
                // The metre row shows accuracyString as it is, while the feet row is computed from
                // the separate number accuracyMeters.
                unit4_1.setText(activity.accuracyString + " m");
                // The feet value is truncated by the int cast: 12.5 m × 3.28084 = 41.01, shown as
                // "41 ft".
                unit4_2.setText((int) (activity.accuracyMeters * 3.28084) + " ft");

                // Index 0 marks the metre row and index 1 the feet row for
                // AccuracyFormatClickListener.
                unit4_1.setOnClickListener(new AccuracyFormatClickListener(this, iv4_1, iv4_2, unit4_1, 0));

                unit4_2.setOnClickListener(new AccuracyFormatClickListener(this, iv4_1, iv4_2, unit4_2, 1));

                // The default is the metre row's text with "/1" appended, so with nothing saved
                // the metre tick shows. The check is a contains test, so any stored value with
                // "/1" anywhere in it ticks metres, and every other value ticks feet.
                if (PrefsHelper.getString(activity, "accuracy2", unit4_1.getText().toString().trim() + "/1").contains("/1"))
                {
                    iv4_1.setVisibility(View.VISIBLE);
                    iv4_2.setVisibility(View.GONE);
                } else
                {
                    iv4_1.setVisibility(View.GONE);
                    iv4_2.setVisibility(View.VISIBLE);
                }

                break;
            }
            case 6:
            {
                BottomSheetDialog sheetDialog = new BottomSheetDialog(activity);
                View sheetView = activity.getLayoutInflater().inflate(R.layout.layout_bottom, null);

                sheetDialog.setContentView(sheetView);

                TextView title6 = sheetView.findViewById(R.id.tv_title);
                TextView unit6_1 = sheetView.findViewById(R.id.tv1);
                TextView unit6_2 = sheetView.findViewById(R.id.tv2);

                ImageView iv6_1 = sheetView.findViewById(R.id.iv1);
                ImageView iv6_2 = sheetView.findViewById(R.id.iv2);

                sheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                sheetDialog.show();

                title6.setText(activity.getResources().getString(R.string.altitude));
                // "%.2f" rounds to two decimals in the default locale: 12.345 m shows as "12.35
                // m", with a comma as decimal mark in locales that use one.
                unit6_1.setText(String.format("%.2f", activity.altitudeMeters) + " m");
                // The feet value is truncated, not rounded: 12.345 × 3.28084 = 40.50, shown as "40
                // ft".
                unit6_2.setText((int) (activity.altitudeMeters * 3.28084) + " ft");

                unit6_1.setOnClickListener(new AltitudeFormatClickListener(this, iv6_1, iv6_2, unit6_1, 0));

                unit6_2.setOnClickListener(new AltitudeFormatClickListener(this, iv6_1, iv6_2, unit6_2, 1));

                // Only a stored "M" ticks metres, and "M" is the default. Any other value ticks
                // feet.
                if (PrefsHelper.getString(activity, "altitudeFormat2", "M").equals("M"))
                {
                    iv6_1.setVisibility(View.VISIBLE);
                    iv6_2.setVisibility(View.GONE);
                } else
                {
                    iv6_1.setVisibility(View.GONE);
                    iv6_2.setVisibility(View.VISIBLE);
                }

                break;
            }
            case 7:
            {
                BottomSheetDialog sheetDialog = new BottomSheetDialog(activity);
                View sheetView = activity.getLayoutInflater().inflate(R.layout.layout_bottom, null);

                sheetDialog.setContentView(sheetView);

                TextView title7 = sheetView.findViewById(R.id.tv_title);
                TextView unit7_1 = sheetView.findViewById(R.id.tv1);
                TextView unit7_2 = sheetView.findViewById(R.id.tv2);
                TextView unit7_3 = sheetView.findViewById(R.id.tv3);
                TextView unit7_4 = sheetView.findViewById(R.id.tv4);
                TextView unit7_5 = sheetView.findViewById(R.id.tv5);
                TextView unit7_6 = sheetView.findViewById(R.id.tv6);
                TextView unit7_7 = sheetView.findViewById(R.id.tv7);

                ImageView iv7_1 = sheetView.findViewById(R.id.iv1);
                ImageView iv7_2 = sheetView.findViewById(R.id.iv2);
                ImageView iv7_3 = sheetView.findViewById(R.id.iv3);
                ImageView iv7_4 = sheetView.findViewById(R.id.iv4);
                ImageView iv7_5 = sheetView.findViewById(R.id.iv5);
                ImageView iv7_6 = sheetView.findViewById(R.id.iv6);
                ImageView iv7_7 = sheetView.findViewById(R.id.iv7);

                RelativeLayout rLay7_3 = sheetView.findViewById(R.id.rLay3);
                RelativeLayout rLay7_4 = sheetView.findViewById(R.id.rLay4);
                RelativeLayout rLay7_5 = sheetView.findViewById(R.id.rLay5);
                RelativeLayout rLay7_6 = sheetView.findViewById(R.id.rLay6);
                RelativeLayout rLay7_7 = sheetView.findViewById(R.id.rLay7);

                // The time zone picker uses all seven rows, so rows 3 to 7 are shown.
                rLay7_3.setVisibility(View.VISIBLE);
                rLay7_4.setVisibility(View.VISIBLE);
                rLay7_5.setVisibility(View.VISIBLE);
                rLay7_6.setVisibility(View.VISIBLE);
                rLay7_7.setVisibility(View.VISIBLE);

                title7.setText(activity.getResources().getString(R.string.time_zone));

                // Raw offset split into whole hours and remaining minutes
                TimeZone timeZone = TimeZone.getDefault();
                // getRawOffset is the zone's standard offset and leaves out daylight saving, so
                // during summer time the rows show the winter offset.
                int offset = timeZone.getRawOffset();
                // Integer division truncates toward zero, so both parts carry the sign of the
                // offset. For +05:30 the raw offset is 19,800,000 ms, giving hours 5 and
                // 19,800,000 / 60,000 = 330 minutes, and 330 % 60 = 30. West of UTC only the hour
                // part keeps the minus sign.
                int hours = offset / (60 * 60 * 1000);
                int minutes = Math.abs(offset / (60 * 1000)) % 60;

                // "%+03d" pads the signed hour to three characters, sign included, and "%02d" pads
                // the minutes: +05:30 gives "+0530" and −03:30 gives "-0330". An offset between 0
                // and −1 hour, such as −00:30, has hours 0 and formats as "+0030".
                String plain = String.format("%+03d%02d", hours, minutes);
                unit7_1.setText(plain);
                String utc = String.format("UTC %+03d%02d", hours, minutes);
                unit7_2.setText(utc);
                String gmt = String.format("GMT %+03d%02d", hours, minutes);
                unit7_3.setText(gmt);
                // Unlike the other rows, this one uses width 2 for the signed hour, so
                // single-digit hours are not zero-padded: +05:30 gives "+5:30", while +10:00 gives
                // "+10:00".
                String colon = String.format("%+02d:%02d", hours, minutes);
                unit7_4.setText(colon);
                String utc_colon = String.format("UTC %+03d:%02d", hours, minutes);
                unit7_5.setText(utc_colon);
                String gmt_colon = String.format("GMT %+03d:%02d", hours, minutes);
                unit7_6.setText(gmt_colon);
                // getDisplayName() gives the long standard-time name in the default locale, so
                // this row differs by device language.
                String display = timeZone.getDisplayName();
                unit7_7.setText(display);

                // Here the sheet is shown before its background is set. The window already exists
                // at that point, so the transparent background still applies.
                sheetDialog.show();
                sheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                // Each of the seven listeners receives all seven ticks, the text of its own row
                // and an index from 0 to 6 in row order.
                unit7_1.setOnClickListener(new TimeZoneFormatClickListener(this, iv7_1, iv7_2, iv7_3, iv7_4, iv7_5, iv7_6, iv7_7, plain, 0));

                unit7_2.setOnClickListener(new TimeZoneFormatClickListener(this, iv7_1, iv7_2, iv7_3, iv7_4, iv7_5, iv7_6, iv7_7, utc, 1));

                unit7_3.setOnClickListener(new TimeZoneFormatClickListener(this, iv7_1, iv7_2, iv7_3, iv7_4, iv7_5, iv7_6, iv7_7, gmt, 2));

                unit7_4.setOnClickListener(new TimeZoneFormatClickListener(this, iv7_1, iv7_2, iv7_3, iv7_4, iv7_5, iv7_6, iv7_7, colon, 3));

                unit7_5.setOnClickListener(new TimeZoneFormatClickListener(this, iv7_1, iv7_2, iv7_3, iv7_4, iv7_5, iv7_6, iv7_7, utc_colon, 4));

                unit7_6.setOnClickListener(new TimeZoneFormatClickListener(this, iv7_1, iv7_2, iv7_3, iv7_4, iv7_5, iv7_6, iv7_7, gmt_colon, 5));

                unit7_7.setOnClickListener(new TimeZoneFormatClickListener(this, iv7_1, iv7_2, iv7_3, iv7_4, iv7_5, iv7_6, iv7_7, display, 6));

                // With nothing saved, the default ends in "/6", which ticks the sixth row, the one
                // showing gmt_colon.
                String unitString = PrefsHelper.getString(activity, "time_zone2", gmt_colon + "/6");

                // The chain tests "/1" to "/7" in that order and stops at the first one found,
                // ticking the first to seventh row. A stored value containing none of them changes
                // no tick.
                if (unitString.contains("/1"))
                {
                    iv7_1.setVisibility(View.VISIBLE);
                    iv7_2.setVisibility(View.GONE);
                    iv7_3.setVisibility(View.GONE);
                    iv7_4.setVisibility(View.GONE);
                    iv7_5.setVisibility(View.GONE);
                    iv7_6.setVisibility(View.GONE);
                    iv7_7.setVisibility(View.GONE);
                } else if (unitString.contains("/2"))
                {
                    iv7_1.setVisibility(View.GONE);
                    iv7_2.setVisibility(View.VISIBLE);
                    iv7_3.setVisibility(View.GONE);
                    iv7_4.setVisibility(View.GONE);
                    iv7_5.setVisibility(View.GONE);
                    iv7_6.setVisibility(View.GONE);
                    iv7_7.setVisibility(View.GONE);
                } else if (unitString.contains("/3"))
                {
                    iv7_1.setVisibility(View.GONE);
                    iv7_2.setVisibility(View.GONE);
                    iv7_3.setVisibility(View.VISIBLE);
                    iv7_4.setVisibility(View.GONE);
                    iv7_5.setVisibility(View.GONE);
                    iv7_6.setVisibility(View.GONE);
                    iv7_7.setVisibility(View.GONE);
                } else if (unitString.contains("/4"))
                {
                    iv7_1.setVisibility(View.GONE);
                    iv7_2.setVisibility(View.GONE);
                    iv7_3.setVisibility(View.GONE);
                    iv7_4.setVisibility(View.VISIBLE);
                    iv7_5.setVisibility(View.GONE);
                    iv7_6.setVisibility(View.GONE);
                    iv7_7.setVisibility(View.GONE);
                } else if (unitString.contains("/5"))
                {
                    iv7_1.setVisibility(View.GONE);
                    iv7_2.setVisibility(View.GONE);
                    iv7_3.setVisibility(View.GONE);
                    iv7_4.setVisibility(View.GONE);
                    iv7_5.setVisibility(View.VISIBLE);
                    iv7_6.setVisibility(View.GONE);
                    iv7_7.setVisibility(View.GONE);
                } else if (unitString.contains("/6"))
                {
                    iv7_1.setVisibility(View.GONE);
                    iv7_2.setVisibility(View.GONE);
                    iv7_3.setVisibility(View.GONE);
                    iv7_4.setVisibility(View.GONE);
                    iv7_5.setVisibility(View.GONE);
                    iv7_6.setVisibility(View.VISIBLE);
                    iv7_7.setVisibility(View.GONE);
                } else if (unitString.contains("/7"))
                {
                    iv7_1.setVisibility(View.GONE);
                    iv7_2.setVisibility(View.GONE);
                    iv7_3.setVisibility(View.GONE);
                    iv7_4.setVisibility(View.GONE);
                    iv7_5.setVisibility(View.GONE);
                    iv7_6.setVisibility(View.GONE);
                    iv7_7.setVisibility(View.VISIBLE);
                }

                break;
            }
            case 8:
            {
                // Choosing the accurate code ticks its icon and hides the concise tick, keeping
                // only one of the pair shown.
                activity.accurateIcon.setVisibility(View.VISIBLE);
                activity.conciseIcon.setVisibility(View.GONE);

                // The trimmed text itself, not an index, is saved under "plus_code2", so the saved
                // value is the code shown at the time of the tap.
                PrefsHelper.putString(activity, "plus_code2", activity.accurateCode.getText().toString().trim());
                // The same source view feeds both the panel value and the heading, so the two stay
                // in step.
                StringHelpers.copyTrimmedText(activity.accurateCode, activity.plusCodeValue2);
                StringHelpers.copyTrimmedText(activity.accurateCode, activity.plusCodeHead);
                break;
            }
            case 9:
            {
                // The concise branch mirrors the accurate one, with the ticks swapped and the
                // concise code's text used as the source.
                activity.accurateIcon.setVisibility(View.GONE);
                activity.conciseIcon.setVisibility(View.VISIBLE);

                PrefsHelper.putString(activity, "plus_code2", activity.conciseCode.getText().toString().trim());
                StringHelpers.copyTrimmedText(activity.conciseCode, activity.plusCodeValue2);
                StringHelpers.copyTrimmedText(activity.conciseCode, activity.plusCodeHead);
                break;
            }
            case 10:
            {
                // Cases 10 to 16 each make one of the seven coordinate format ticks visible and
                // hide the other six.
                activity.decimalIcon.setVisibility(View.VISIBLE);
                activity.decDegsIcon.setVisibility(View.GONE);
                activity.decMicroIcon.setVisibility(View.GONE);
                activity.decMinsIcon.setVisibility(View.GONE);
                activity.degMinSecIcon.setVisibility(View.GONE);
                activity.decMinSecIcon.setVisibility(View.GONE);
                activity.mgrsIcon.setVisibility(View.GONE);

                // The int saved under "lat_log_format2" is the action code minus 10, giving values
                // 0 to 6 for cases 10 to 16.
                PrefsHelper.putInt(activity, "lat_log_format2", 0);
                // The chosen format's text is copied to both the heading and the panel value. The
                // heading is written first here, unlike the plus code branches.
                StringHelpers.copyTrimmedText(activity.decimalText, activity.latLongHead);
                StringHelpers.copyTrimmedText(activity.decimalText, activity.latLongValue2);
                break;
            }
            case 11:
            {
                activity.decimalIcon.setVisibility(View.GONE);
                activity.decDegsIcon.setVisibility(View.VISIBLE);
                activity.decMicroIcon.setVisibility(View.GONE);
                activity.decMinsIcon.setVisibility(View.GONE);
                activity.degMinSecIcon.setVisibility(View.GONE);
                activity.decMinSecIcon.setVisibility(View.GONE);
                activity.mgrsIcon.setVisibility(View.GONE);

                // Format index 1 pairs the decDegsIcon tick with degsText as the copied text.
                PrefsHelper.putInt(activity, "lat_log_format2", 1);
                StringHelpers.copyTrimmedText(activity.degsText, activity.latLongHead);
                StringHelpers.copyTrimmedText(activity.degsText, activity.latLongValue2);
                break;
            }
            case 12:
            {
                activity.decimalIcon.setVisibility(View.GONE);
                activity.decDegsIcon.setVisibility(View.GONE);
                activity.decMicroIcon.setVisibility(View.VISIBLE);
                activity.decMinsIcon.setVisibility(View.GONE);
                activity.degMinSecIcon.setVisibility(View.GONE);
                activity.decMinSecIcon.setVisibility(View.GONE);
                activity.mgrsIcon.setVisibility(View.GONE);

                // Format index 2 pairs the decMicroIcon tick with microText.
                PrefsHelper.putInt(activity, "lat_log_format2", 2);
                StringHelpers.copyTrimmedText(activity.microText, activity.latLongHead);
                StringHelpers.copyTrimmedText(activity.microText, activity.latLongValue2);
                break;
            }
            case 13:
            {
                activity.decimalIcon.setVisibility(View.GONE);
                activity.decDegsIcon.setVisibility(View.GONE);
                activity.decMicroIcon.setVisibility(View.GONE);
                activity.decMinsIcon.setVisibility(View.VISIBLE);
                activity.degMinSecIcon.setVisibility(View.GONE);
                activity.decMinSecIcon.setVisibility(View.GONE);
                activity.mgrsIcon.setVisibility(View.GONE);

                // Format index 3 pairs the decMinsIcon tick with minsText.
                PrefsHelper.putInt(activity, "lat_log_format2", 3);
                StringHelpers.copyTrimmedText(activity.minsText, activity.latLongHead);
                StringHelpers.copyTrimmedText(activity.minsText, activity.latLongValue2);
                break;
            }
            case 14:
            {
                activity.decimalIcon.setVisibility(View.GONE);
                activity.decDegsIcon.setVisibility(View.GONE);
                activity.decMicroIcon.setVisibility(View.GONE);
                activity.decMinsIcon.setVisibility(View.GONE);
                activity.degMinSecIcon.setVisibility(View.VISIBLE);
                activity.decMinSecIcon.setVisibility(View.GONE);
                activity.mgrsIcon.setVisibility(View.GONE);

                // Format index 4 pairs the degMinSecIcon tick with degMinsText as the source.
                PrefsHelper.putInt(activity, "lat_log_format2", 4);
                StringHelpers.copyTrimmedText(activity.degMinsText, activity.latLongHead);
                StringHelpers.copyTrimmedText(activity.degMinsText, activity.latLongValue2);
                break;
            }
            case 15:
            {
                activity.decimalIcon.setVisibility(View.GONE);
                activity.decDegsIcon.setVisibility(View.GONE);
                activity.decMicroIcon.setVisibility(View.GONE);
                activity.decMinsIcon.setVisibility(View.GONE);
                activity.degMinSecIcon.setVisibility(View.GONE);
                activity.decMinSecIcon.setVisibility(View.VISIBLE);
                activity.mgrsIcon.setVisibility(View.GONE);

                // Format index 5 pairs the decMinSecIcon tick with decMinsSecText.
                PrefsHelper.putInt(activity, "lat_log_format2", 5);
                StringHelpers.copyTrimmedText(activity.decMinsSecText, activity.latLongHead);
                StringHelpers.copyTrimmedText(activity.decMinsSecText, activity.latLongValue2);
                break;
            }
            case 16:
            {
                activity.decimalIcon.setVisibility(View.GONE);
                activity.decDegsIcon.setVisibility(View.GONE);
                activity.decMicroIcon.setVisibility(View.GONE);
                activity.decMinsIcon.setVisibility(View.GONE);
                activity.degMinSecIcon.setVisibility(View.GONE);
                activity.decMinSecIcon.setVisibility(View.GONE);
                activity.mgrsIcon.setVisibility(View.VISIBLE);

                // Format index 6 pairs the mgrsIcon tick with mgrsText.
                PrefsHelper.putInt(activity, "lat_log_format2", 6);
                StringHelpers.copyTrimmedText(activity.mgrsText, activity.latLongHead);
                StringHelpers.copyTrimmedText(activity.mgrsText, activity.latLongValue2);
                break;
            }
            case 17:
            {
                // Cases 17 to 20 set all four map check boxes on every tap, so exactly one stays
                // checked whatever the earlier state was.
                activity.normalCheck.setChecked(true);
                activity.satelliteCheck.setChecked(false);
                activity.terrainCheck.setChecked(false);
                activity.hybridCheck.setChecked(false);

                // The map type is saved as a word under "map2", and the same drawable goes to both
                // the preview image and the type icon.
                PrefsHelper.putString(activity, "map2", "normal");
                activity.mapImage.setImageResource(R.drawable.map_normal);
                activity.mapTypeIcon.setImageResource(R.drawable.map_normal);

                break;
            }
            case 18:
            {
                activity.normalCheck.setChecked(false);
                activity.satelliteCheck.setChecked(true);
                activity.terrainCheck.setChecked(false);
                activity.hybridCheck.setChecked(false);

                // Only the stored word, the checked box and the drawable differ from the normal
                // map branch.
                PrefsHelper.putString(activity, "map2", "satellite");
                activity.mapImage.setImageResource(R.drawable.map_satellite);
                activity.mapTypeIcon.setImageResource(R.drawable.map_satellite);
                break;
            }
            case 19:
            {
                activity.normalCheck.setChecked(false);
                activity.satelliteCheck.setChecked(false);
                activity.terrainCheck.setChecked(true);
                activity.hybridCheck.setChecked(false);

                // The terrain branch saves "terrain" under "map2" and uses the map_tarrain
                // drawable for both images.
                PrefsHelper.putString(activity, "map2", "terrain");
                activity.mapImage.setImageResource(R.drawable.map_tarrain);
                activity.mapTypeIcon.setImageResource(R.drawable.map_tarrain);
                break;
            }
            case 20:
            {
                activity.normalCheck.setChecked(false);
                activity.satelliteCheck.setChecked(false);
                activity.terrainCheck.setChecked(false);
                activity.hybridCheck.setChecked(true);

                // The hybrid branch saves "hybrid" under "map2" and uses the map_hybrid drawable.
                PrefsHelper.putString(activity, "map2", "hybrid");
                activity.mapImage.setImageResource(R.drawable.map_hybrid);
                activity.mapTypeIcon.setImageResource(R.drawable.map_hybrid);
                break;
            }
            case 21:
            {
                // callOnClick runs whatever click listener is set on that activity row, so that
                // row's own handler does the work. If no listener is set, nothing happens.
                activity.findViewById(R.id.rl_normal).callOnClick();
                break;
            }
            case 22:
            {
                // Runs the click listener set on the satellite row.
                activity.findViewById(R.id.rl_satellite).callOnClick();
                break;
            }
            case 23:
            {
                // Runs the click listener set on the terrain row.
                activity.findViewById(R.id.rl_terrain).callOnClick();
                break;
            }
            case 24:
            {
                // Runs the click listener set on the hybrid row.
                activity.findViewById(R.id.rl_hybrid).callOnClick();
                break;
            }
            case 25:
            {
                // Each tab branch shows one of five panels and hides the other four. Panels it
                // does not hide would stay on screen along with the chosen one.
                activity.tempScroll.setVisibility(View.VISIBLE);
                activity.mapScroll.setVisibility(View.GONE);
                activity.latLongScroll.setVisibility(View.GONE);
                activity.dateFormatList.setVisibility(View.GONE);
                activity.plusCodeLayout.setVisibility(View.GONE);
                // The selected tab label gets the blue drawable and white text. The other four
                // labels are reset to a transparent background and the txt_color style, which also
                // restores their text colour.
                activity.tempText.setBackground(activity.getResources().getDrawable(R.drawable.blue));
                activity.mapTypeText.setBackgroundColor(Color.TRANSPARENT);
                activity.latLongText.setBackgroundColor(Color.TRANSPARENT);
                activity.plusCodeText.setBackgroundColor(Color.TRANSPARENT);
                activity.dateTimeText.setBackgroundColor(Color.TRANSPARENT);

                activity.tempText.setTextColor(Color.WHITE);
                // setTextAppearance is not called on the selected tab, so its white colour set
                // just above is kept.
                activity.mapTypeText.setTextAppearance(activity, R.style.txt_color);
                activity.latLongText.setTextAppearance(activity, R.style.txt_color);
                activity.plusCodeText.setTextAppearance(activity, R.style.txt_color);
                activity.dateTimeText.setTextAppearance(activity, R.style.txt_color);
                break;
            }
            case 26:
            {
                // Map tab: the map panel is shown and the map type label is highlighted.
                activity.mapScroll.setVisibility(View.VISIBLE);
                activity.tempScroll.setVisibility(View.GONE);
                activity.latLongScroll.setVisibility(View.GONE);
                activity.dateFormatList.setVisibility(View.GONE);
                activity.plusCodeLayout.setVisibility(View.GONE);
                activity.mapTypeText.setBackground(activity.getResources().getDrawable(R.drawable.blue));
                activity.tempText.setBackgroundColor(Color.TRANSPARENT);
                activity.latLongText.setBackgroundColor(Color.TRANSPARENT);
                activity.plusCodeText.setBackgroundColor(Color.TRANSPARENT);
                activity.dateTimeText.setBackgroundColor(Color.TRANSPARENT);

                activity.mapTypeText.setTextColor(Color.WHITE);
                activity.tempText.setTextAppearance(activity, R.style.txt_color);
                activity.latLongText.setTextAppearance(activity, R.style.txt_color);
                activity.plusCodeText.setTextAppearance(activity, R.style.txt_color);
                activity.dateTimeText.setTextAppearance(activity, R.style.txt_color);
                break;
            }
            case 27:
            {
                // Latitude and longitude tab: that scroll panel is shown and its label
                // highlighted.
                activity.latLongScroll.setVisibility(View.VISIBLE);
                activity.tempScroll.setVisibility(View.GONE);
                activity.mapScroll.setVisibility(View.GONE);
                activity.dateFormatList.setVisibility(View.GONE);
                activity.plusCodeLayout.setVisibility(View.GONE);
                activity.latLongText.setBackground(activity.getResources().getDrawable(R.drawable.blue));
                activity.mapTypeText.setBackgroundColor(Color.TRANSPARENT);
                activity.tempText.setBackgroundColor(Color.TRANSPARENT);
                activity.plusCodeText.setBackgroundColor(Color.TRANSPARENT);
                activity.dateTimeText.setBackgroundColor(Color.TRANSPARENT);

                activity.latLongText.setTextColor(Color.WHITE);
                activity.mapTypeText.setTextAppearance(activity, R.style.txt_color);
                activity.tempText.setTextAppearance(activity, R.style.txt_color);
                activity.plusCodeText.setTextAppearance(activity, R.style.txt_color);
                activity.dateTimeText.setTextAppearance(activity, R.style.txt_color);
                break;
            }
            case 28:
            {
                // Plus code tab: the plus code layout is shown and its label highlighted.
                activity.plusCodeLayout.setVisibility(View.VISIBLE);
                activity.tempScroll.setVisibility(View.GONE);
                activity.mapScroll.setVisibility(View.GONE);
                activity.latLongScroll.setVisibility(View.GONE);
                activity.dateFormatList.setVisibility(View.GONE);
                activity.plusCodeText.setBackground(activity.getResources().getDrawable(R.drawable.blue));
                activity.mapTypeText.setBackgroundColor(Color.TRANSPARENT);
                activity.latLongText.setBackgroundColor(Color.TRANSPARENT);
                activity.tempText.setBackgroundColor(Color.TRANSPARENT);
                activity.dateTimeText.setBackgroundColor(Color.TRANSPARENT);

                activity.plusCodeText.setTextColor(Color.WHITE);
                activity.mapTypeText.setTextAppearance(activity, R.style.txt_color);
                activity.latLongText.setTextAppearance(activity, R.style.txt_color);
                activity.tempText.setTextAppearance(activity, R.style.txt_color);
                activity.dateTimeText.setTextAppearance(activity, R.style.txt_color);
                break;
            }
            case 2:
                // Only this code calls the activity's onBackAction, and no view is touched here
                // first.
                activity.onBackAction();
                break;
            default:
                // The default branch shows the date format list and highlights the date and time
                // label, using the same pattern as the other tab branches.
                activity.dateFormatList.setVisibility(View.VISIBLE);
                activity.tempScroll.setVisibility(View.GONE);
                activity.mapScroll.setVisibility(View.GONE);
                activity.latLongScroll.setVisibility(View.GONE);
                activity.plusCodeLayout.setVisibility(View.GONE);
                activity.dateTimeText.setBackground(activity.getResources().getDrawable(R.drawable.blue));
                activity.mapTypeText.setBackgroundColor(Color.TRANSPARENT);
                activity.latLongText.setBackgroundColor(Color.TRANSPARENT);
                activity.plusCodeText.setBackgroundColor(Color.TRANSPARENT);
                activity.tempText.setBackgroundColor(Color.TRANSPARENT);

                activity.dateTimeText.setTextColor(Color.WHITE);
                activity.mapTypeText.setTextAppearance(activity, R.style.txt_color);
                activity.latLongText.setTextAppearance(activity, R.style.txt_color);
                activity.plusCodeText.setTextAppearance(activity, R.style.txt_color);
                activity.tempText.setTextAppearance(activity, R.style.txt_color);
                break;
        }
    }
}
