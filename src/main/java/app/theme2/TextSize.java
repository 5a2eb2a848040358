package app.theme2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Note text sizes, 12sp through 20sp (ThemeHelper.getTextSizeValue). code is what the widget
 * config tables store.
 */
public enum TextSize implements Parcelable {
    VerySmall(0),
    Small(1),
    Medium(2),
    Large(3),
    VeryLarge(4);

    public static final Creator<TextSize> CREATOR = new Creator<TextSize>() {
        @Override
        public TextSize createFromParcel(Parcel source) {
            return TextSize.valueOf(source.readString());
        }

        @Override
        public TextSize[] newArray(int size) {
            return new TextSize[size];
        }
    };

    public final int code;

    TextSize(int code) {
        this.code = code;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }
}
