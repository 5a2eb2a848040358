package com.melsavo.renvovo;

import java.io.File;

/**
 * Folders under the app's data directory; each string is the folder name.
 */
public enum AppFolder {
    Attachment("attachment"),
    Recording("recording"),
    Backup("backup"),
    Share("share"),
    Extract("extract"),
    Camera("camera"),
    Mic("mic");

    public final String directory;

    AppFolder(String directory) {
        this.directory = directory;
    }

    /**
     * The data directory followed by the folder name and a separator. Callers make sure there is
     * a data directory first (AppUtils.hasDataDirectory).
     */
    public final String getPath() {
        return AppUtils.getDataDirectory() + directory + File.separator;
    }
}
