package app.drawing;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The file a drawing screen draws into and, once it is saved, what it wrote: the directory code
 * (app.attachment.Attachments), the file name and absolute path, and the written file's size,
 * checksum and pixel size (0, null, 0 and 0 before anything is saved).
 */
public final class DrawingInfo implements Parcelable {

    public static final Parcelable.Creator<DrawingInfo> CREATOR = new Parcelable.Creator<DrawingInfo>() {
        @Override
        public DrawingInfo createFromParcel(Parcel in) {
            return new DrawingInfo(in.readInt(), in.readString(), in.readString(), in.readLong(),
                    in.readString(), in.readInt(), in.readInt());
        }

        @Override
        public DrawingInfo[] newArray(int size) {
            return new DrawingInfo[size];
        }
    };

    public final int type;
    public final String name;
    public final String path;
    public final long size;
    public final String checksum;
    public final int width;
    public final int height;

    public DrawingInfo(int type, String name, String path, long size, String checksum, int width, int height) {
        this.type = type;
        this.name = name;
        this.path = path;
        this.size = size;
        this.checksum = checksum;
        this.width = width;
        this.height = height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeLong(size);
        dest.writeString(checksum);
        dest.writeInt(width);
        dest.writeInt(height);
    }
}
