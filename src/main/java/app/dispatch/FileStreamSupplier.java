package app.dispatch;

import app.attachment.StreamSupplier;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Opens a new stream on a file each time it is asked (kind 11: an image file decoded in two
 * passes).
 */
public final class FileStreamSupplier implements StreamSupplier {

    public final File file;
    public final int kind;

    public FileStreamSupplier(File file, int kind) {
        this.file = file;
        this.kind = kind;
    }

    @Override
    public InputStream open() throws FileNotFoundException {
        return new FileInputStream(this.file);
    }
}
