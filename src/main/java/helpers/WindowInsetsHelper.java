package helpers;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import app.prefs.PrefsHelper;

/**
 * Applies the language saved under "language" (default "en") to a screen before it sets its
 * content. The screens call it under several names; each getter returns the saved code and each
 * apply method sets it.
 */
public final class WindowInsetsHelper {
    private WindowInsetsHelper() {
    }

    public static String getLanguageCode(Context context) {
        return PrefsHelper.getString(context, "language", "en");
    }

    public static String load(Context context) {
        return getLanguageCode(context);
    }

    public static String resolve(Context context) {
        return getLanguageCode(context);
    }

    public static String computeInsets(Context context) {
        return getLanguageCode(context);
    }

    public static String getInsets(Context context) {
        return getLanguageCode(context);
    }

    public static String getInsetsMode(Context context) {
        return getLanguageCode(context);
    }

    public static String getStatusBarColor(Context context) {
        return getLanguageCode(context);
    }

    public static String readInsets(Context context) {
        return getLanguageCode(context);
    }

    public static void apply(Activity activity, String code) {
        Locale locale = new Locale(code);
        Locale.setDefault(locale);
        Resources resources = activity.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static void applyInsets(Activity activity, String code) {
        apply(activity, code);
    }

    public static void applyWindowInsets(Activity activity, String code) {
        apply(activity, code);
    }

    public static void applyStatusBarColor(Activity activity, String code) {
        apply(activity, code);
    }
}
