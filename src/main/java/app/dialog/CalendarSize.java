package app.dialog;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The size of a calendar widget's day cells: Normal, or Small for a denser month. code is what
 * calendar_config stores in calendar_size.
 */
public enum CalendarSize implements Parcelable {
    Normal(0),
    Small(1);

    public static final Parcelable.Creator<CalendarSize> CREATOR = new Parcelable.Creator<CalendarSize>() {
        @Override
        public CalendarSize createFromParcel(Parcel source) {
            return CalendarSize.valueOf(source.readString());
        }

        @Override
        public CalendarSize[] newArray(int size) {
            return new CalendarSize[size];
        }
    };

    public final int code;

    CalendarSize(int code) {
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
