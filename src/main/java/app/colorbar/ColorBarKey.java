package app.colorbar;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import app.checklist.ParcelCreator;

/**
 * The colour chosen in the colour bar while the feature was not yet bought; it travels through the
 * purchase flow (request code 58) and is applied once the purchase completes.
 */
public final class ColorBarKey implements Parcelable {

    public final @Nullable Integer color;

    public ColorBarKey(@Nullable Integer color) {
        this.color = color;
    }

    public ColorBarKey(Parcel in) {
        // A flag byte encodes the nullable colour: 0 means null, and 1 means an int follows.
        if (in.readByte() == 0) {
            color = null;
        }
        else {
            color = in.readInt();
        }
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
    }

    public static final Creator<ColorBarKey> CREATOR = new ParcelCreator(20);
}
