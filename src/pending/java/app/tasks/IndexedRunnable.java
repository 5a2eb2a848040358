package app.tasks;

import app.model.Alarm;

import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;

/**
 * Database work queued on DbRestore's executor. Kind 13 stores a newly set up app lock password.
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
        RenvoVoRoomDatabase.getInstance().getPasswordDao().insertPassword((Alarm) this.target);
    }
}
