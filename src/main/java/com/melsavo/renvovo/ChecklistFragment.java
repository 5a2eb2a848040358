package com.melsavo.renvovo;

import app.model.Note2;
import app.model.NoteBundle;

import java.util.Comparator;

/**
 * Orders notes by reminder time as of now, notes without a valid reminder last. A direction of
 * -1 reverses the order.
 */
public final class ChecklistFragment implements Comparator<NoteBundle> {
    public final int direction;
    public final long now;

    public ChecklistFragment(int direction, long now) {
        this.direction = direction;
        this.now = now;
    }

    @Override
    public int compare(NoteBundle lhs, NoteBundle rhs) {
        Note2 a = lhs.getNote();
        Note2 b = rhs.getNote();
        return direction * AppUtils.compareByDates(now, a.getReminderType(), b.getReminderType(),
                a.getReminderTimestamp(), b.getReminderTimestamp());
    }
}
