package com.melsavo.renvovo;

import java.io.File;

/**
 * A file and the entry name it gets inside a zip archive.
 */
public final class CloudFileEntry {
    public final File file;
    public final String name;

    public CloudFileEntry(File file, String name) {
        this.file = file;
        this.name = name;
    }
}
