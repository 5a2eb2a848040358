/*
 * Captures a note's pin state, all reminder fields, sticky flag and icon, and sort order so they
 * can be restored onto the same note later or carried through a Parcel. The field names do not
 * match what the fields hold: modifiedTime holds the note id, locked holds the pinned flag,
 * createdTime through syncTime hold the four reminder timestamps, color holds the repeat frequency
 * and folder holds the weekday mask.
 */
package app.notes3;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.Note2;
import app.model.NoteBundle;
import app.model.WeekdayMask;
import app.checklist.ParcelCreator;
import app.reminder.CalendarEventType;
import app.reminder.NoteSort;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.sticky.StickyIcon;

public final class FullSnapshot implements Parcelable {
    public final long modifiedTime;
    public final boolean locked;
    public final CalendarEventType location;
    public final NoteSort reminder;
    public final long createdTime;
    public final long deletedTime;
    public final long archivedTime;
    public final long syncTime;
    public final int color;
    public final WeekdayMask folder;
    public final boolean checked;
    public final StickyIcon attachment;
    public final int sortOrder;

    public static final Parcelable.Creator<FullSnapshot> CREATOR = new ParcelCreator(9);

    /**
     * Reads every value from the note once, so later edits to the note do not change the snapshot.
     */
    public FullSnapshot(NoteBundle note) {
        modifiedTime = note.getNote().getId();
        locked = note.getNote().isPinned();
        location = note.getNote().getReminderType();
        reminder = note.getNote().getReminderRepeat();
        createdTime = note.getNote().getReminderTimestamp();
        deletedTime = note.getNote().getReminderEndTimestamp();
        archivedTime = note.getNote().getReminderActiveTimestamp();
        syncTime = note.getNote().getReminderLastTimestamp();
        color = note.getNote().getReminderRepeatFrequency();
        folder = note.getNote().getReminderDayOfWeek();
        checked = note.getNote().isSticky();
        attachment = note.getNote().getStickyIcon();
        sortOrder = note.getNote().getOrder();
    }

    /**
     * The target must be the note the snapshot was taken from: a note with a different id fails
     * the requireTrue check before any setter runs.
     */
    public final void applyTo(NoteBundle snapshot) {
        Note2 note = snapshot.getNote();
        AppUtils.requireTrue(note.getId() == modifiedTime);

        note.setPinned(locked);
        note.setReminderType(location);
        note.setReminderRepeat(reminder);
        note.setReminderTimestamp(createdTime);
        note.setReminderEndTimestamp(deletedTime);
        note.setReminderActiveTimestamp(archivedTime);
        note.setReminderLastTimestamp(syncTime);
        note.setReminderRepeatFrequency(color);
        note.setReminderDayOfWeek(folder);
        note.setSticky(checked);
        note.setStickyIcon(attachment);
        note.setOrder(sortOrder);
    }

    /**
     * The read order must match writeToParcel exactly: id, pinned byte, reminder type, repeat,
     * four timestamps, frequency, weekday mask, sticky byte, icon, order; reordering either side
     * shifts every later value.
     */
    public FullSnapshot(Parcel parcel) {
        modifiedTime = parcel.readLong();
        // Booleans travel as one byte, with any non-zero value read as true.
        locked = (parcel.readByte() != 0);
        location = parcel.readParcelable(CalendarEventType.class.getClassLoader());
        reminder = parcel.readParcelable(NoteSort.class.getClassLoader());
        createdTime = parcel.readLong();
        deletedTime = parcel.readLong();
        archivedTime = parcel.readLong();
        syncTime = parcel.readLong();
        color = parcel.readInt();
        folder = parcel.readParcelable(WeekdayMask.class.getClassLoader());
        checked = (parcel.readByte() != 0);
        attachment = parcel.readParcelable(StickyIcon.class.getClassLoader());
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
        dest.writeParcelable(location, flags);
        dest.writeParcelable(reminder, flags);
        dest.writeLong(createdTime);
        dest.writeLong(deletedTime);
        dest.writeLong(archivedTime);
        dest.writeLong(syncTime);
        dest.writeInt(color);
        dest.writeParcelable(folder, flags);
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeParcelable(attachment, flags);
        dest.writeInt(sortOrder);
    }
}
