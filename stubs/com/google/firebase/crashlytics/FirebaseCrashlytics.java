// Stand-in for Google's Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which no
// registry reachable here serves and whose service can't run here. It keeps the members the app
// calls and writes each report to the log instead of sending it.
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {}

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Log.w("FirebaseCrashlytics", "non-fatal", throwable);
    }

    public void setCustomKey(String key, String value) {
        Log.i("FirebaseCrashlytics", "key " + key + " = " + value);
    }

    public void log(String message) {
        Log.i("FirebaseCrashlytics", message);
    }
}
