/*
 * Enum of the subfolders used for backup data. getPath places each constant's folder name under
 * the app's backup folder. The enum is parcelled by constant name, and CREATOR reads it back.
 */
package app.backup2;

import app.reminder.PageCycleCreator;

import android.os.Parcel;
import android.os.Parcelable;

import com.melsavo.renvovo.AppFolder;

import java.io.File;

public enum BackupDirectory implements Parcelable {
    Database("database"),
    Attachment("attachment"),
    Recording("recording"),
    Export("export"),
    Import("import"),
    RestoreAttachment("restore_attachment"),
    RestoreRecording("restore_recording");

    public final String directory;

    BackupDirectory(String directory) {
        this.directory = directory;
    }

    public final String getPath() {
        // The result ends with File.separator, so a caller can append a file name straight to it.
        return AppFolder.Backup.getPath() + directory + File.separator;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The constant's name() is written, not the folder string. The reader must resolve it by
        // constant name.
        parcel.writeString(name());
    }

    public static final Parcelable.Creator<BackupDirectory> CREATOR = new PageCycleCreator(13);
}
