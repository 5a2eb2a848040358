package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The kinds of attachment: a picked or taken image, or a drawing. code is what the database
 * stores in attachment.type.
 */
public enum AttachmentKind implements Parcelable {
    Image(0),
    Drawing(1);

    public static final Parcelable.Creator<AttachmentKind> CREATOR = new Parcelable.Creator<AttachmentKind>() {
        @Override
        public AttachmentKind createFromParcel(Parcel source) {
            return AttachmentKind.valueOf(source.readString());
        }

        @Override
        public AttachmentKind[] newArray(int size) {
            return new AttachmentKind[size];
        }
    };

    public final int code;

    AttachmentKind(int code) {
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
