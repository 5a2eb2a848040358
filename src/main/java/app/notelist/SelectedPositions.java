/*
 * Holds a set of selected positions and carries it through a Parcel as a plain int array.
 */
package app.notelist;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashSet;
import java.util.Set;

/**
 * The positions selected in the trash section, carried in a dialog's arguments.
 */
public final class SelectedPositions implements Parcelable {

    public static final Parcelable.Creator<SelectedPositions> CREATOR = new Parcelable.Creator<SelectedPositions>() {
        @Override
        public SelectedPositions createFromParcel(Parcel source) {
            return new SelectedPositions(source);
        }

        @Override
        public SelectedPositions[] newArray(int size) {
            return new SelectedPositions[size];
        }
    };

    /**
     * A HashSet, so duplicate positions collapse and iteration order need not match insertion
     * order.
     */
    public final HashSet<Integer> positions;

    public SelectedPositions(Set<Integer> positions) {
        // Copies the given set, so later changes to the caller's set don't reach this one.
        this.positions = new HashSet<>(positions);
    }

    public SelectedPositions(Parcel in) {
        int[] values = in.createIntArray();
        positions = new HashSet<>();
        for (int value : values) {
            positions.add(value);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Unboxes the set into an array of the same size. For {4, 7} this writes a two-element
        // array in the set's iteration order, and the Parcel constructor boxes it back into a new
        // set.
        int[] values = new int[positions.size()];
        int i = 0;
        for (int position : positions) {
            values[i++] = position;
        }
        dest.writeIntArray(values);
    }
}
