/*
 * Lists each note-list layout the user can pick, with the code saved for it, its label string and
 * two icon drawables. Parceling writes the constant's name and reads it back with valueOf.
 */
package app.layout;

import android.os.Parcel;
import android.os.Parcelable;

import com.melsavo.renvovo.R;

/**
 * How a note list is laid out. Callers switch on the ordinals, so the order is fixed; code is the
 * value stored in the widget config tables.
 */
public enum ViewMode implements Parcelable {
    /**
     * Each code here equals its ordinal, Grid 0 through StaggeredGrid 4, but code is a separate
     * field, so a stored value does not come from the declaration order.
     */
    Grid(0, R.string.layout_grid, R.drawable.ic_layout_grid, R.drawable.ic_layout_grid_selector),
    CompactGrid(1, R.string.layout_compact_grid, R.drawable.ic_layout_compact_grid, R.drawable.ic_layout_compact_grid_selector),
    List(2, R.string.layout_list, R.drawable.ic_layout_list, R.drawable.ic_layout_list_selector),
    CompactList(3, R.string.layout_compact_list, R.drawable.ic_layout_compact_list, R.drawable.ic_layout_compact_list_selector),
    StaggeredGrid(4, R.string.layout_staggered_grid, R.drawable.ic_layout_staggered_grid, R.drawable.ic_layout_staggered_grid_selector);

    public final int code;
    public final int stringResourceId;
    public final int iconResourceId;
    public final int iconSelectorResourceId;

    ViewMode(int code, int stringResourceId, int iconResourceId, int iconSelectorResourceId) {
        this.code = code;
        this.stringResourceId = stringResourceId;
        this.iconResourceId = iconResourceId;
        this.iconSelectorResourceId = iconSelectorResourceId;
    }

    public static final Parcelable.Creator<ViewMode> CREATOR = new Parcelable.Creator<ViewMode>() {
        @Override
        public ViewMode createFromParcel(Parcel source) {
            // The parcel holds the constant's name, so the same constant comes back whatever its
            // ordinal or code; a name that matches no constant makes valueOf throw
            // IllegalArgumentException.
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
        dest.writeString(name());
    }
}
