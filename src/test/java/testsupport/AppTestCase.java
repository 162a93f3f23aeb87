/*
 * Resets the app's static state before every test. resetAppState records each non-final static
 * field of the STATEFUL classes the first time it runs and writes those values back on later runs.
 * It then empties shared collections, the shadow geocoder and AppCompat's screen registry, and
 * sets night mode, the default locale and the device id. address and waitFor are helpers for
 * subclasses.
 */
package testsupport;

import static org.junit.Assert.assertEquals;

import android.location.Address;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.AppOpenManager;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.MainActivity;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.MapDataActivity;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.PermissionActivity;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.SelCountryActivity;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.SelLangActivity;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.SplashActivity;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.TemAdvanceActivity;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.TempClassicActivity;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.room.Database;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.pesonal.adsdk.ADS_SplashActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.ads.AdManager;
import app.location.CoordinateFormatter;
import app.render.ShadowGLHost;

/**
 * Base of the app's Robolectric tests. The app keeps its state in static fields, which outlive a
 * test in Robolectric's sandbox: each test starts from the values they had when the first test
 * began, with an empty remote config, no geocoder answers and the day theme.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowStaticGeocoder.class, ShadowGLHost.class})
public abstract class AppTestCase {
    // Only these classes are snapshotted; static state in any class not listed survives from one
    // test to the next.
    private static final Class<?>[] STATEFUL = {AdManager.class, SplashActivity.class, ADS_SplashActivity.class,
            MainActivity.class, MapDataActivity.class, PermissionActivity.class, SelCountryActivity.class,
            SelLangActivity.class, TemAdvanceActivity.class, TempClassicActivity.class, AppOpenManager.class,
            CoordinateFormatter.class, Database.class};
    private static final Map<Field, Object> initial = new HashMap<>();

    @Before
    public final void resetAppState() throws Exception {
        for (Class<?> type : STATEFUL) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Final fields are skipped because a static final cannot be set back, and
                // synthetic fields are left alone.
                if (!Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                if (initial.containsKey(field)) {
                    // Restoring writes back the same object reference, so a collection's contents
                    // are not rewound; that is why the lists below are cleared explicitly.
                    field.set(null, initial.get(field));
                } else {
                    initial.put(field, field.get(null));
                }
            }
        }
        AdManager.admobNativeAds.clear();
        AdManager.facebookNativeAds.clear();
        FirebaseRemoteConfig.VALUES.clear();
        ShadowStaticGeocoder.addresses.clear();
        // Sets offline back to false, so the shadow geocoder answers again after a test that
        // switched it off.
        ShadowStaticGeocoder.offline = false;
        // Screens left by earlier tests stay registered with AppCompat; a theme change would recreate them all.
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((java.util.Collection<?>) delegates.get(null)).clear();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        // A fixed default locale keeps a test that switches language, such as the saved-language
        // one, from leaking into the next.
        Locale.setDefault(Locale.US);
        // A fixed ANDROID_ID gives the app the same device id in every test.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "7e57ab1e5eed0001");
    }

    /** An address as the geocoder gives it for a fix. */
    public static Address address(String line, String city, String state, String country) {
        Address address = new Address(Locale.ENGLISH);
        address.setAddressLine(0, line);
        address.setLocality(city);
        address.setAdminArea(state);
        address.setCountryName(country);
        return address;
    }

    /** Lets the main looper run until view shows text (answers arrive from other threads). */
    public static void waitFor(TextView view, String text) {
        // Up to 1000 rounds of idling plus a 10 ms sleep give the answer at least 10 s; if the
        // text never matches, assertEquals fails and shows expected and actual.
        for (int i = 0; i < 1000 && !text.equals(view.getText().toString()); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test at once instead of being swallowed, and spares
                // callers a checked exception.
                throw new AssertionError(e);
            }
        }
        assertEquals(text, view.getText().toString());
    }
}
