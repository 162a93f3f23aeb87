/*
 * Checks that PrefsHelper stores strings, booleans and ints under their own types and gives the
 * defaults for missing keys. Values written to the default preferences file do not show through
 * its getters.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppTestCase;

public class PrefsHelperTest extends AppTestCase {

    @Test
    public void typedValuesKeepTheirTypeAndMissingKeysGiveTheDefaults() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("advance", PrefsHelper.getString(context, "box", "advance"));
        assertTrue(PrefsHelper.getBoolean(context, "map_main", true));
        // The int getter takes no default, and a missing key gives 0.
        assertEquals(0, PrefsHelper.getInt(context, "lat_log_format"));

        PrefsHelper.putString(context, "box", "classic");
        // saveString and putString, like saveBoolean and putBoolean, are both read back by the
        // same getter.
        PrefsHelper.saveString(context, "time_zone", "GMT +05:30/6");
        PrefsHelper.putBoolean(context, "switch_dark", true);
        PrefsHelper.saveBoolean(context, "map_main", false);
        PrefsHelper.putInt(context, "lat_log_format", 6);

        assertEquals("classic", PrefsHelper.getString(context, "box", "advance"));
        assertEquals("GMT +05:30/6", PrefsHelper.getString(context, "time_zone", ""));
        assertTrue(PrefsHelper.getBoolean(context, "switch_dark", false));
        assertFalse(PrefsHelper.getBoolean(context, "map_main", true));
        assertEquals(6, PrefsHelper.getInt(context, "lat_log_format"));
    }

    @Test
    public void consentKeysInTheDefaultFileDoNotClashWithTheAppsKeys() {
        Context context = RuntimeEnvironment.getApplication();
        // An int is written under this key in the default preferences file. getBoolean still
        // answers with its default, so PrefsHelper is not reading that file and the int neither
        // shows through nor clashes with a boolean read.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("IABTCF_gdprApplies", 1).commit();
        assertFalse(PrefsHelper.getBoolean(context, "IABTCF_gdprApplies", false));
    }
}
