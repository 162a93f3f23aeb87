/*
 * Stores "fr" under the "language" preference, opens ExitActivity and checks that both the
 * screen's resources and the default locale become French.
 */
package helpers;

import static org.junit.Assert.assertEquals;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.ExitActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import app.prefs.PrefsHelper;
import testsupport.AppTestCase;

public class LocaleHelperTest extends AppTestCase {

    @Test
    public void aScreenOpensInTheSavedLanguage() {
        PrefsHelper.putString(RuntimeEnvironment.getApplication(), "language", "fr");
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        assertEquals("fr", exit.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // The base class sets the default to Locale.US before each test, so this passes only if
        // opening the screen changed it.
        assertEquals("fr", Locale.getDefault().getLanguage());
    }
}
