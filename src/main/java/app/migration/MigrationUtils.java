package app.migration;

import android.content.SharedPreferences;
import android.widget.TextView;

/**
 * Preference and string helpers that the shrinker moved out of their callers.
 */
public final class MigrationUtils {

    private MigrationUtils() {
    }

    public static void putLong(SharedPreferences preferences, String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public static void putBoolean(SharedPreferences preferences, String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * The view's text without leading and trailing white space; "" for no text.
     */
    public static String getTrimmedText(TextView view) {
        CharSequence text = view.getText();
        return text == null ? "" : text.toString().trim();
    }

    /**
     * Appends both parts to the builder and returns the builder's whole text.
     */
    public static String concat(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}
