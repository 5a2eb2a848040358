package app.reminder;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How a reminder repeats. None goes with no reminder, NotRepeat with a one-off reminder. code is
 * what the database stores in reminder_repeat.
 */
public enum NoteSort implements Parcelable {
    None(0),
    NotRepeat(1),
    Daily(2),
    Weekly(3),
    Monthly(4),
    Yearly(5);

    public static final Parcelable.Creator<NoteSort> CREATOR = new Parcelable.Creator<NoteSort>() {
        @Override
        public NoteSort createFromParcel(Parcel source) {
            return NoteSort.valueOf(source.readString());
        }

        @Override
        public NoteSort[] newArray(int size) {
            return new NoteSort[size];
        }
    };

    public final int code;

    NoteSort(int code) {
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
