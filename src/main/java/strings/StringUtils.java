package strings;

import android.content.SharedPreferences;

/**
 * String and preference helpers that the shrinker moved out of their callers.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static String appendSeparator(String text, String separator) {
        return text + separator;
    }

    public static void putInt(SharedPreferences preferences, String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public static void putLong(SharedPreferences preferences, String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
