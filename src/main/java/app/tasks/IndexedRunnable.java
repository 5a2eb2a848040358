package app.tasks;

import androidx.appcompat.app.AlertDialog;

import app.model.Alarm;

import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;

/**
 * Kind 13 is database work queued on DbRestore's executor: it stores a newly set up app lock
 * password. Kind 9 dismisses the repeat dialog once its focus change has been handled.
 */
public final class IndexedRunnable implements Runnable {

    public final Object target;
    public final int kind;

    public IndexedRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (this.kind == 9) {
            ((AlertDialog) this.target).dismiss();
            return;
        }
        RenvoVoRoomDatabase.getInstance().getPasswordDao().insertPassword((Alarm) this.target);
    }
}
