/*
 * Saved view state that carries a map of named Bundles along with the superclass state.
 * writeToParcel writes the entry count, then all names, then all bundles as two parallel arrays.
 * The Parcel constructor reads them back in that order to rebuild the map, so the two sides must
 * change together.
 */
package app.state;

import parcel.ParcelableCreator;

import androidx.customview.view.AbsSavedState;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;

public final class ExtendableSavedState extends AbsSavedState {

    public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new ParcelableCreator(9);
    public final SimpleArrayMap<String, Bundle> states;

    public ExtendableSavedState(Parcel parcel, ClassLoader loader) {
        super(parcel, loader);
        // The count is read first because both arrays must be allocated at that length before
        // readStringArray and readTypedArray fill them.
        int size = parcel.readInt();

        String[] names = new String[size];
        parcel.readStringArray(names);

        Bundle[] bundles = new Bundle[size];
        parcel.readTypedArray(bundles, Bundle.CREATOR);

        this.states = new SimpleArrayMap<>(size);
        // Names and bundles are paired by index, and a repeated name keeps the later bundle.
        for (int i = 0; i < size; ++i) {
            this.states.put(names[i], bundles[i]);
        }
    }

    public ExtendableSavedState(Parcelable superState) {
        super(superState);
        this.states = new SimpleArrayMap<>();
    }

    @Override
    public final String toString() {
        return "ExtendableSavedState{" +
                Integer.toHexString(System.identityHashCode(this)) +
                " states=" + this.states + "}";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);

        SimpleArrayMap<String, Bundle> states = this.states;
        int size = states.size();

        parcel.writeInt(size);

        String[] names = new String[size];
        Bundle[] bundles = new Bundle[size];

        // keyAt and valueAt share the map's index order, which keeps names[i] and bundles[i]
        // together.
        for (int i = 0; i < size; ++i) {
            names[i] = states.keyAt(i);
            bundles[i] = states.valueAt(i);
        }
        parcel.writeStringArray(names);
        parcel.writeTypedArray(bundles, 0);
    }

}
