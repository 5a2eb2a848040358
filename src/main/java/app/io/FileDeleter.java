package app.io;

import java.io.File;

/**
 * Deletes a file by path; a missing file is left as it is.
 */
public final class FileDeleter {

    private FileDeleter() {}

    public static boolean delete(String path) {
        File file = new File(path);
        return file.exists() && file.delete();
    }
}
