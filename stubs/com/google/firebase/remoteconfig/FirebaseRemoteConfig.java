// Stand-in for Google's Firebase Remote Config (com.google.firebase:firebase-config), which no
// registry reachable here serves and whose service can't run here. Nothing is ever fetched, so
// every key answers Remote Config's own value for a key without a value: false, "" or 0.
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private FirebaseRemoteConfig() {}

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String key) {
        return false;
    }

    public String getString(String key) {
        return "";
    }

    public long getLong(String key) {
        return 0L;
    }
}
