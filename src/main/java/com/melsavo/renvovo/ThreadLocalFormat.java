package com.melsavo.renvovo;

import app.reminder.DayPool;

/**
 * Per-thread date formats for timestamps outside the relative wording (today, yesterday,
 * tomorrow). The kind picks the pattern; the patterns follow the user's locale.
 */
public final class ThreadLocalFormat extends ThreadLocal<Object> {
    public final int kind;

    public ThreadLocalFormat(int kind) {
        this.kind = kind;
    }

    @Override
    protected Object initialValue() {
        switch (kind) {
            case 0:
                // This year, date only.
                return DayPool.localized("EEEMMMd");
            case 1:
                // This year, with a 24-hour time.
                return DayPool.localized("EEEMMMdHHmm");
            case 2:
                // Another year, date only.
                return DayPool.localized("yMMMd");
            case 3:
                // Another year, with a 12-hour time.
                return DayPool.localized("yMMMdhmma");
            case 4:
                // Another year, with a 24-hour time.
                return DayPool.localized("yMMMdHHmm");
            default:
                throw new IllegalArgumentException("ThreadLocalFormat kind " + kind);
        }
    }
}
