package com.melsavo.renvovo;

import android.content.SharedPreferences;

/**
 * Writes one value to the given preferences; apply() stores it on disk asynchronously.
 */
public abstract class PreferenceWriter {

    public static void putInt(SharedPreferences preferences, String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public static void putLong(SharedPreferences preferences, String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
