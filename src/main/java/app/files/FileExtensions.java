package app.files;

import java.util.Locale;

/**
 * File name extensions.
 */
public final class FileExtensions {

    private FileExtensions() {}

    /** The text after the last dot, in lower case, or "" when the name has none. */
    public static String getExtension(String name) {
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot == name.length() - 1) {
            return "";
        }
        return name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }
}
