/*
 * Holds a reminder draft that never changes after construction. Each edit builds a new instance
 * through withRepeat or withWeekdays, and a dialog replaces its draft reference with it. Drafts
 * travel between dialogs as Parcelables whose six fields are written and read in one fixed order.
 * The two enums and WeekdayMask each use their own parcel code.
 */
package app.reminder;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.WeekdayMask;

/**
 * A reminder as the reminder dialogs edit it, before ReminderHelper.applyReminder writes it to a
 * note: type, repeat, start time, repeat end (0 for none), repeat interval and weekdays.
 */
public final class NoteDraft implements Parcelable {

    public static final Parcelable.Creator<NoteDraft> CREATOR = new Parcelable.Creator<NoteDraft>() {
        @Override
        public NoteDraft createFromParcel(Parcel source) {
            // Reads in writeToParcel's exact order: type, repeat, start, end, interval, weekdays.
            // Reordering either side shifts every field after the change.
            return new NoteDraft(
                    CalendarEventType.CREATOR.createFromParcel(source),
                    NoteSort.CREATOR.createFromParcel(source),
                    source.readLong(),
                    source.readLong(),
                    source.readInt(),
                    WeekdayMask.CREATOR.createFromParcel(source));
        }

        @Override
        public NoteDraft[] newArray(int size) {
            return new NoteDraft[size];
        }
    };

    public final CalendarEventType reminderType;
    public final NoteSort repeat;
    public final long reminderDateTime;
    /**
     * 0 or less means the repeat has no end, as RepeatDialogFragment reads it.
     */
    public final long repeatEndDate;
    public final int repeatInterval;
    public final WeekdayMask weekdays;

    public NoteDraft(CalendarEventType reminderType, NoteSort repeat, long reminderDateTime,
                     long repeatEndDate, int repeatInterval, WeekdayMask weekdays) {
        this.reminderType = reminderType;
        this.repeat = repeat;
        this.reminderDateTime = reminderDateTime;
        this.repeatEndDate = repeatEndDate;
        this.repeatInterval = repeatInterval;
        this.weekdays = weekdays;
    }

    /**
     * Keeps the type and start time and replaces the four repeat fields. For example, clearing the
     * end passes 0 and copies the other three.
     */
    public NoteDraft withRepeat(NoteSort repeat, long repeatEndDate, int repeatInterval, WeekdayMask weekdays) {
        return new NoteDraft(reminderType, repeat, reminderDateTime, repeatEndDate, repeatInterval, weekdays);
    }

    public NoteDraft withWeekdays(WeekdayMask weekdays) {
        return new NoteDraft(reminderType, repeat, reminderDateTime, repeatEndDate, repeatInterval, weekdays);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each of the two enums and weekdays writes itself, so none of them may be null here.
        reminderType.writeToParcel(dest, flags);
        repeat.writeToParcel(dest, flags);
        dest.writeLong(reminderDateTime);
        dest.writeLong(repeatEndDate);
        dest.writeInt(repeatInterval);
        weekdays.writeToParcel(dest, flags);
    }
}
