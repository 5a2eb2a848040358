package app.attachment;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where an attachment or recording file lives: the app's own folder, the folder a backup is
 * extracted into, or the backup folder. code is what the database stores in directory.
 */
public enum Attachments implements Parcelable {
    Default(0),
    Extract(1),
    Backup(2);

    public static final Parcelable.Creator<Attachments> CREATOR = new Parcelable.Creator<Attachments>() {
        @Override
        public Attachments createFromParcel(Parcel source) {
            return Attachments.valueOf(source.readString());
        }

        @Override
        public Attachments[] newArray(int size) {
            return new Attachments[size];
        }
    };

    public final int code;

    Attachments(int code) {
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
