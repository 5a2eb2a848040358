package app.renvovo.dispatch;

import app.calendar.LockHelper;
import app.model.Alarm;

import com.melsavo.renvovo.Selectable;

/**
 * Receives one value of a lock-related live data. Kind 7 gets the app lock password and starts
 * the forgotten-password recovery for its type; without a password there is nothing to recover.
 */
public final class DispatchObserver implements Selectable<Object> {
    public final int kind;

    public DispatchObserver(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        // Kind 7 is the only kind the settings screen uses.
        Alarm alarm = (Alarm) value;
        if (alarm != null) {
            LockHelper.generateTemporaryPassword(alarm.getType());
        }
    }
}
