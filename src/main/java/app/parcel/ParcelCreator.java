package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.notes3.FullSnapshot;
import app.notes3.ItemSnapshot;

/**
 * One Creator for the note list's saved snapshots: kind 8 reads an ItemSnapshot, any other kind a
 * FullSnapshot.
 */
public final class ParcelCreator implements Parcelable.Creator {

    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 8:
                return new ItemSnapshot(parcel);
            default:
                return new FullSnapshot(parcel);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (this.kind) {
            case 8:
                return new ItemSnapshot[size];
            default:
                return new FullSnapshot[size];
        }
    }
}
