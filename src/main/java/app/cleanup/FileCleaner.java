package app.cleanup;

import java.io.File;

/**
 * Removes attachment files that no note refers to any more.
 */
public final class FileCleaner {

    private FileCleaner() {
    }

    /**
     * False when there was no file at the path or it could not be removed.
     */
    public static boolean delete(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
