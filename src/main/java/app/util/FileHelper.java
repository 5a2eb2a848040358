package app.util;

import java.io.File;

/**
 * File helpers for the files that notes keep on disk.
 */
public final class FileHelper {

    private FileHelper() {
    }

    /**
     * Deletes the file at path. A file that is already gone is left as it is.
     */
    public static boolean delete(String path) {
        return new File(path).delete();
    }
}
