/*
 * Parcelable pair of a note id and an int, which the NoteBundle constructor takes from the note's
 * getOrder().
 */
package app.archive;

import app.model.NoteBundle;
import app.reminder.PageCycleCreator;

import android.os.Parcel;
import android.os.Parcelable;

public final class NoteKey implements Parcelable {
    public static final Parcelable.Creator<NoteKey> CREATOR = new PageCycleCreator(10);
    public final long noteId;
    public final int itemType;

    public NoteKey(int itemType, long noteId) {
        this.noteId = noteId;
        this.itemType = itemType;
    }

    public NoteKey(Parcel in) {
        noteId = in.readLong();
        itemType = in.readInt();
    }

    public NoteKey(NoteBundle noteBundle) {
        this(noteBundle.getNote().getOrder(), noteBundle.getNote().getId());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the long before the int, the same order the Parcel constructor reads them; the
        // two must change together.
        dest.writeLong(noteId);
        dest.writeInt(itemType);
    }
}
