/*
 * Rebuilds YearMonthDay values from a Parcel and allocates typed arrays for them.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.dialog.YearMonthDay;

/**
 * The Creator of YearMonthDay (kind 13), read through its Parcel constructor.
 */
public final class ParcelableCreator implements Parcelable.Creator {

    public final int kind;

    public ParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new YearMonthDay(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns an array of nulls with room for size elements, as the Parcelable contract
        // expects.
        return new YearMonthDay[size];
    }
}
