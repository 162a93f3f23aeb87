/*
 * Reads and writes the app's settings, always through the application context, so any Context
 * reaches the same file. It also turns metre and km/h values into display text. Writes use apply,
 * which updates the in-memory values at once and saves to disk in the background, so a read right
 * after a write already sees the new value.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

/**
 * The app's settings: one preferences file of its own (the default file holds the consent keys).
 * The format helpers give the same texts as the altitude and wind unit sheets.
 */
public final class PrefsHelper {
    public static final String FILE = "app_prefs";

    private PrefsHelper() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Same as putString; both names write through apply.
     */
    public static void saveString(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    /**
     * A missing key reads as 0.
     */
    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /** Altitude in metres as the altitude sheet shows it: "M" gives "12.35 m", "FT" gives "40 ft". */
    public static String formatAltitude(String unit, double metres) {
        if ("FT".equals(unit)) {
            // Truncated to whole feet: 12.35 m × 3.28084 = 40.52 gives 40 ft.
            return ((int) (metres * 3.28084)) + " ft";
        }
        // Formatted in the device locale, so the decimal mark may be a comma.
        return String.format(Locale.getDefault(), "%.2f", metres) + " m";
    }

    /** Wind speed in km/h as the wind sheet shows it in the given unit (km/h, mph, m/s or kt). */
    public static String formatWindSpeed(String unit, double kmh) {
        if ("mph".equals(unit)) {
            // Example for 20 km/h: 12.43 gives 12 mph; m/s gives 5.56; kt gives 10.
            return ((int) (kmh * 0.621371)) + " mph";
        }
        if ("m/s".equals(unit)) {
            return String.format(Locale.getDefault(), "%.2f", kmh * 1000 / 3600) + " m/s";
        }
        if ("kt".equals(unit)) {
            return ((int) (kmh * 0.539957)) + " kt";
        }
        // Any other unit, including null, is shown as whole km/h.
        return String.format(Locale.getDefault(), "%.0f", kmh) + " km/h";
    }

    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            // Fails at once with the parameter name, so the null is traced to its caller.
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
