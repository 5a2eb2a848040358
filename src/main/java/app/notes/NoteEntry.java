package app.notes;

import com.melsavo.renvovo.AppUtils;

import java.util.Comparator;

/**
 * Orders NoteSummary rows by reminder time as of now, notes without a valid reminder last.
 * Kind 1 is ascending, kind 0 descending.
 */
public final class NoteEntry implements Comparator<NoteSummary> {
    public final int kind;
    public final long now;

    public NoteEntry(int kind, long now) {
        this.kind = kind;
        this.now = now;
    }

    @Override
    public int compare(NoteSummary lhs, NoteSummary rhs) {
        if (kind == 1) {
            return AppUtils.compareByDates(now, lhs.reminderType, rhs.reminderType, lhs.reminderTimestamp, rhs.reminderTimestamp);
        }
        return AppUtils.compareByDates(now, rhs.reminderType, lhs.reminderType, rhs.reminderTimestamp, lhs.reminderTimestamp);
    }
}
