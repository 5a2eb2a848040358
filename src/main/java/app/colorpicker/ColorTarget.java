package app.colorpicker;

import android.os.Parcel;
import android.os.Parcelable;

import app.checklist.ParcelCreator;

/**
 * What a picked color is for; each keeps its own recent colors and picker page.
 */
public enum ColorTarget implements Parcelable {
    Note,
    Tab;

    public static final Creator<ColorTarget> CREATOR = new ParcelCreator(18);

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }
}
