/*
 * Drives the language picker screen under Robolectric. It checks which row is ticked, that a tap
 * saves the chosen code under the "language" preference and restyles the rows, that each offered
 * language has its own translation of one string, and that leaving the screen returns to settings.
 * The row helper forces a layout so that RecyclerView has created holders before any lookup by
 * adapter position.
 */
package com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.R;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.modal.Language;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;

import app.adapters.LanguageViewHolder;
import app.prefs.PrefsHelper;
import testsupport.AppTestCase;

public class LanguageActivityTest extends AppTestCase {

    @Test
    public void theSavedLanguageIsTickedAndAnotherPickShowsTheScreensInIt() {
        // setup() runs the screen through create, start and resume, so the list already has its
        // adapter; with nothing saved, row 0 is expected to be the ticked one.
        ActivityController<LanguageActivity> controller = Robolectric.buildActivity(LanguageActivity.class).setup();
        assertTrue(row(controller.get(), 0).checkBox.isChecked());
        LanguageViewHolder hindi = row(controller.get(), 1);
        assertEquals("Hindi (हिंदी)", hindi.langText.getText().toString());
        assertFalse(hindi.checkBox.isChecked());

        hindi.checkBox.performClick();
        // The tap's effects are checked only after the main looper drains, since row updates and
        // the preference write may be posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hi", PrefsHelper.getString(RuntimeEnvironment.getApplication(), "language", ""));
        assertTrue(row(controller.get(), 1).checkBox.isChecked());
        assertFalse(row(controller.get(), 0).checkBox.isChecked());

        // A fresh settings screen reads the saved "hi", so its language label is expected in
        // Hindi.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("भाषा", ((TextView) ((ViewGroup) settings.langLayout).getChildAt(0)).getText().toString());
    }

    @Test
    public void everyOfferedLanguageHasItsOwnTexts() {
        LanguageActivity screen = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        String english = screen.getString(R.string.onb_select_language);
        for (Object offered : screen.languages) {
            String code = ((Language) offered).getLang_code();
            // Copies the current configuration so only the locale changes;
            // createConfigurationContext then resolves the string for that locale without touching
            // the screen's own resources.
            Configuration configuration = new Configuration(screen.getResources().getConfiguration());
            configuration.setLocale(new Locale(code));
            String text = screen.createConfigurationContext(configuration).getString(R.string.onb_select_language);
            // Only "en" may equal the English text; any other code that matches it has no
            // translation of its own, and the failure message names that code.
            assertEquals(code + ": " + text, code.equals("en"), text.equals(english));
        }
    }

    @Test
    public void anUnlistedSavedLanguageFallsBackToEnglishAndBackReturnsToSettings() {
        PrefsHelper.putString(RuntimeEnvironment.getApplication(), "language", "sv");
        // "sv" is not among the offered languages, so opening the screen and laying out its rows
        // is expected to rewrite the preference to "en".
        LanguageActivity screen = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        row(screen, 0);
        assertEquals("en", PrefsHelper.getString(screen, "language", ""));

        screen = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        screen.findViewById(R.id.iv_arrow_back).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        screen = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        screen.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(SettingActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** The holder of a row as the list lays it out. */
    private static LanguageViewHolder row(LanguageActivity screen, int position) {
        RecyclerView list = screen.languageList;
        // Giving the list a 720 by 1280 frame makes it bind its visible rows; without a layout,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        return (LanguageViewHolder) list.findViewHolderForAdapterPosition(position);
    }
}
