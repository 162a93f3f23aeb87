// Stand-in for Firebase Remote Config, which is not served (see README, Stand-ins).
// There is no config server: fetchAndActivate() completes at once and getString answers from
// VALUES, which is empty ("" for every key) unless a test puts values there. The app reads its
// whole ad config as one JSON string under the key "ad_config" (ads.ConfigFetchListener.CONFIG_KEY).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {
    /** The served values, key to value. */
    public static final Map<String, String> VALUES = new HashMap<>();

    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /**
     * Settings are ignored.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** Completes with true when there are values to activate. */
    public Task<Boolean> fetchAndActivate() {
        // Stays true on repeat calls, whereas the SDK answers false when nothing new was
        // activated.
        return Tasks.forResult(!VALUES.isEmpty());
    }

    public String getString(String key) {
        String value = VALUES.get(key);
        return value == null ? "" : value;
    }
}
