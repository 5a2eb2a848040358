/*
 * A Parcelable pair of a swatch index label and a nullable colour. The parcel holds a presence
 * byte, then the colour only when it is present, then the index.
 */
package app.colorbar;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import app.checklist.ParcelCreator;

public final class SwatchItem implements Parcelable {

    public final @Nullable Integer color;
    public final int index;

    public SwatchItem(int index, @Nullable Integer color) {
        this.color = color;
        this.index = index;
    }

    /**
     * Reads in the same order writeToParcel writes. Example: index 3 with no colour is byte 0 then
     * 3; with a colour it is byte 1, the colour, then 3.
     */
    public SwatchItem(Parcel in) {
        if (in.readByte() == 0) {
            color = null;
        }
        else {
            color = in.readInt();
        }

        index = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (color == null) {
            dest.writeByte((byte)0);
        }
        else {
            dest.writeByte((byte)1);
            dest.writeInt(this.color);
        }
        dest.writeInt(index);
    }

    public static final Creator<SwatchItem> CREATOR = new ParcelCreator(21);
}
