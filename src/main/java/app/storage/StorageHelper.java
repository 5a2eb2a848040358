package app.storage;

import java.io.File;

/**
 * Clears working folders on external storage.
 */
public final class StorageHelper {

    private StorageHelper() {}

    /**
     * Deletes everything inside folder, and the folder itself when deleteFolder is set. A folder
     * that does not exist counts as done. Returns false if anything could not be deleted.
     */
    public static boolean prepare(File folder, boolean deleteFolder) {
        if (!folder.exists()) {
            return true;
        }
        boolean result = true;
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    result &= prepare(child, true);
                } else {
                    result &= child.delete();
                }
            }
        }
        if (deleteFolder) {
            result &= folder.delete();
        }
        return result;
    }
}
