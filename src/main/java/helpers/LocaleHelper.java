/*
 * Static helpers that read the saved language code and switch both the JVM default locale and the
 * activity's resource configuration to it.
 */
package helpers;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import app.prefs.PrefsHelper;

/**
 * Applies the language saved under "language" (default "en") to a screen before it sets its
 * content.
 */
public final class LocaleHelper {
    private LocaleHelper() {
    }

    public static String getLanguageCode(Context context) {
        return PrefsHelper.getString(context, "language", "en");
    }

    public static void applyLocale(Activity activity, String code) {
        // Setting the default too makes locale-dependent formatting elsewhere follow the chosen
        // language. updateConfiguration changes the resources in place, so only text loaded
        // afterwards appears in the new language.
        Locale locale = new Locale(code);
        Locale.setDefault(locale);
        Resources resources = activity.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
