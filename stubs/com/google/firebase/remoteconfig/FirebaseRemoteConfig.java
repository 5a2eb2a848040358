// Stand-in for Google's Firebase Remote Config (com.google.firebase:firebase-config), which no
// registry reachable here serves and whose service can't run here. The console's values are the
// key=value lines of stubs/remote_config.properties, read once from the working directory (the
// repository's root, where Maven runs the tests and the start command). A key the file doesn't
// hold answers Remote Config's own value for a key without a value: false, "" or 0.
package com.google.firebase.remoteconfig;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

public final class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Properties values = new Properties();

    private FirebaseRemoteConfig() {
        try (Reader reader = new FileReader("stubs/remote_config.properties")) {
            values.load(reader);
        } catch (IOException e) {
            // No console file: every key answers as one without a value.
        }
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Remote Config's true values are 1, true, t, yes, y and on. */
    public boolean getBoolean(String key) {
        return getString(key).matches("(?i)1|true|t|yes|y|on");
    }

    public String getString(String key) {
        return values.getProperty(key, "").trim();
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
