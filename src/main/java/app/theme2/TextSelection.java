package app.theme2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A selection in a checklist item's text: start and end offsets, equal for a cursor.
 */
public final class TextSelection implements Parcelable {

    public static final Parcelable.Creator<TextSelection> CREATOR = new Parcelable.Creator<TextSelection>() {
        @Override
        public TextSelection createFromParcel(Parcel in) {
            return new TextSelection(in.readInt(), in.readInt());
        }

        @Override
        public TextSelection[] newArray(int size) {
            return new TextSelection[size];
        }
    };

    public final int start;
    public final int end;

    public TextSelection(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TextSelection)) {
            return false;
        }
        TextSelection other = (TextSelection) o;
        return start == other.start && end == other.end;
    }

    @Override
    public int hashCode() {
        return 31 * start + end;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(start);
        dest.writeInt(end);
    }
}
