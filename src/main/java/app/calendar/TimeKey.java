/*
 * Wraps an epoch-millisecond time with a cached hash of its local date, from
 * ReminderHelper.toLocalDate. Keys are equal only with equal millis and equal date hash, and
 * hashCode mixes both values.
 */
package app.calendar;

import app.reminder.ReminderHelper;

public final class TimeKey {
    public final long timeMillis;
    public final int hash;

    public TimeKey(long timeMillis) {
        this.timeMillis = timeMillis;
        this.hash = ReminderHelper.toLocalDate(timeMillis).hashCode();
    }

    @Override
    public final boolean equals(Object anObject) {
        if (this == anObject) return true;
        if (anObject == null || getClass() != anObject.getClass()) return false;
        TimeKey t = (TimeKey) anObject;
        if (this.timeMillis != t.timeMillis) return false;
        if (this.hash != t.hash) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        long millis = this.timeMillis;
        // Folds the long's high and low halves the way Long.hashCode does, then adds the date hash
        // after multiplying by 31.
        return (int) (millis ^ millis >>> 32) * 31 + this.hash;
    }
}
