/*
 * A Parcelable record of a ColorTarget with a row, a column and a long timestamp. writeToParcel
 * and the Parcel constructor must keep the same field order. The nested target is read with
 * ColorTarget's class loader so its CREATOR can be found.
 */
package app.colorpicker;

import android.os.Parcel;
import android.os.Parcelable;

import app.checklist.ParcelCreator;

public final class ColorRecord implements Parcelable {

    public final ColorTarget color;
    public final int row;
    public final int column;
    public final long timestamp;

    public ColorRecord(ColorTarget color, int row, int column, long timestamp) {
        this.color = color;
        this.row = row;
        this.column = column;
        this.timestamp = timestamp;
    }

    public ColorRecord(Parcel in) {
        color = in.readParcelable(ColorTarget.class.getClassLoader());
        row = in.readInt();
        column = in.readInt();
        timestamp = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(color, flags);
        dest.writeInt(row);
        dest.writeInt(column);
        dest.writeLong(timestamp);
    }

    public static final Creator<ColorRecord> CREATOR = new ParcelCreator(19);
}
