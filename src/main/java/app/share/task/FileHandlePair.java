/*
 * Immutable pair of a parcel file descriptor and a File, stored exactly as passed with no checks.
 */
package app.share.task;

import android.os.ParcelFileDescriptor;

import java.io.File;

public final class FileHandlePair
{
    public final ParcelFileDescriptor descriptor;
    public final File file;

    public FileHandlePair(ParcelFileDescriptor descriptor, File file)
    {
        this.descriptor = descriptor;
        this.file = file;
    }
}
