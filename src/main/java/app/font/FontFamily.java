package app.font;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The typefaces a widget's text can use. code is what the widget config tables store in
 * font_type.
 */
public enum FontFamily implements Parcelable {
    NotoSans(0),
    SlabSerif(1);

    public static final Parcelable.Creator<FontFamily> CREATOR = new Parcelable.Creator<FontFamily>() {
        @Override
        public FontFamily createFromParcel(Parcel source) {
            return FontFamily.valueOf(source.readString());
        }

        @Override
        public FontFamily[] newArray(int size) {
            return new FontFamily[size];
        }
    };

    public final int code;

    FontFamily(int code) {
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
