package app.layout;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How a note list is laid out. Callers switch on the ordinals, so the order is fixed; code is the
 * value stored in the widget config tables.
 */
public enum ViewMode implements Parcelable {
    Grid(0),
    CompactGrid(1),
    List(2),
    CompactList(3),
    StaggeredGrid(4);

    public final int code;

    ViewMode(int code) {
        this.code = code;
    }

    public static final Parcelable.Creator<ViewMode> CREATOR = new Parcelable.Creator<ViewMode>() {
        @Override
        public ViewMode createFromParcel(Parcel source) {
            return ViewMode.valueOf(source.readString());
        }

        @Override
        public ViewMode[] newArray(int size) {
            return new ViewMode[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcelled by constant name, so renaming a constant changes what is written.
        dest.writeString(name());
    }
}
