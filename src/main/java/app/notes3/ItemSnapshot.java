/*
 * Holds a compact Parcelable snapshot of a note: its id (in modifiedTime), its pinned flag (in
 * locked) and its sort order.
 */
package app.notes3;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.NoteBundle;
import app.checklist.ParcelCreator;

public final class ItemSnapshot implements Parcelable {
    public final long modifiedTime;
    public final boolean locked;
    public final int sortOrder;

    public static final Parcelable.Creator<ItemSnapshot> CREATOR = new ParcelCreator(8);

    /**
     * The argument order here is order, id, pinned, but the Parcel order is id, pinned, order.
     */
    public ItemSnapshot(int order, long time, boolean locked) {
        modifiedTime = time;
        this.locked = locked;
        sortOrder = order;
    }

    public ItemSnapshot(NoteBundle snapshot) {
        this(snapshot.getNote().getOrder(), snapshot.getNote().getId(), snapshot.getNote().isPinned());
    }

    /**
     * Reads long, byte, int in the same order that writeToParcel writes them; a non-zero byte
     * means pinned.
     */
    public ItemSnapshot(Parcel parcel) {
        modifiedTime = parcel.readLong();
        locked = (parcel.readByte() != 0);
        sortOrder = parcel.readInt();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(modifiedTime);
        dest.writeByte((byte) (locked ? 1 : 0));
        dest.writeInt(sortOrder);
    }
}
