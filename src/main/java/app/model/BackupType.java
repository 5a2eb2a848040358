/*
 * Each constant crosses a Parcel as its name, not its code, and createFromParcel rebuilds it with
 * valueOf, so the parcel does not depend on the stored codes.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How a local backup was made. code is what the database stores in backup.type.
 */
public enum BackupType implements Parcelable {
    /**
     * Manual is stored as 0 and Auto as 1; changing these numbers changes what existing
     * backup.type values mean.
     */
    Manual(0),
    Auto(1);

    public static final Parcelable.Creator<BackupType> CREATOR = new Parcelable.Creator<BackupType>() {
        @Override
        public BackupType createFromParcel(Parcel source) {
            // valueOf throws for a string that names no constant.
            return BackupType.valueOf(source.readString());
        }

        @Override
        public BackupType[] newArray(int size) {
            return new BackupType[size];
        }
    };

    public final int code;

    BackupType(int code) {
        this.code = code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }
}
