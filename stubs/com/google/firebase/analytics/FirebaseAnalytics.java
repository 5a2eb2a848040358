// Stand-in for Google's Firebase Analytics (com.google.firebase:firebase-analytics), which no
// registry reachable here serves and whose service can't run here. It keeps the members the app
// calls and writes each event to the log instead of sending it.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private final Context context;

    private FirebaseAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics(context.getApplicationContext());
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.i("FirebaseAnalytics", context.getPackageName() + " event " + name + (params == null ? "" : " " + params));
    }

    public static class Param {
        public static final String SCREEN_NAME = "screen_name";

        private Param() {}
    }
}
