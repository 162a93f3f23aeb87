/*
 * Finishes the splash startup once Remote Config answers. The raw JSON under CONFIG_KEY goes to
 * AdManager.applyServerConfig with the consent callback and version code. AdManager.needInternet
 * is then copied into the splash and its preferences, and isReady is raised. The task's Boolean
 * result is never read, so a failed fetch still applies whatever value remoteConfig returns for
 * the key.
 */
package ads;

import android.app.Dialog;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.SplashActivity;

import app.ads.AdManager;
import app.callbacks.SplashConsentCallback;

/**
 * Runs when the Remote Config fetch is over: applies the ad config JSON (held whole under
 * CONFIG_KEY) and keeps its "need internet" flag for the next start.
 */
public final class ConfigFetchListener implements OnCompleteListener<Boolean> {
    /** The Remote Config key whose value is the ad config JSON. */
    public static final String CONFIG_KEY = "ad_config";

    public final SplashActivity activity;
    public final SharedPreferences.Editor adPrefEditor;
    public final SplashActivity splashActivity;
    public final SplashConsentCallback callback;
    public final int versionCode;
    public final Dialog retryDialog;

    public ConfigFetchListener(SplashActivity activity, SharedPreferences.Editor adPrefEditor, SplashActivity splashActivity, SplashConsentCallback callback, int versionCode, Dialog retryDialog) {
        this.activity = activity;
        this.adPrefEditor = adPrefEditor;
        this.splashActivity = splashActivity;
        this.callback = callback;
        this.versionCode = versionCode;
        this.retryDialog = retryDialog;
    }

    @Override
    public void onComplete(@NonNull Task<Boolean> task) {
        // A splash closed before the fetch ended has no startup left to carry on.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // An empty value is an empty config: the app goes on with its defaults.
        String json = activity.remoteConfig.getString(CONFIG_KEY);
        if (json.isEmpty()) {
            json = "{}";
        }
        // applyServerConfig builds the store link on the current activity.
        AdManager.getInstance(activity);
        AdManager.applyServerConfig(json, callback, versionCode);
        // needInternet is an int set by applyServerConfig; only 1 means internet is required, and
        // any other value, 0 included, counts as false.
        splashActivity.needInternet = AdManager.needInternet == 1;
        adPrefEditor.putBoolean("need_internet", splashActivity.needInternet).apply();
        // Raised only after the config is applied and the flag stored, so a reader of isReady
        // finds needInternet already set.
        splashActivity.isReady = true;
        // The retry dialog appears only when internet is both required and absent; in every other
        // case this callback ends here.
        if (!splashActivity.isInternetAvailable() && splashActivity.needInternet) {
            retryDialog.show();
        }
    }
}
