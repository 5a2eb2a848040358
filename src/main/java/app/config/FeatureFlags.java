package app.config;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * The app's switches that Remote Config turns on or off by key.
 */
public final class FeatureFlags {

    private static final FeatureFlags INSTANCE = new FeatureFlags();

    public final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

    private FeatureFlags() {}

    public static FeatureFlags getInstance() {
        return INSTANCE;
    }

    public static FirebaseRemoteConfig getRemoteConfig() {
        return INSTANCE.remoteConfig;
    }

    public boolean getBoolean(String key) {
        return remoteConfig.getBoolean(key);
    }
}
