package app.notes;

import androidx.lifecycle.LiveData;

import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;

/**
 * The app lock password as stored in the password table, for the screens that lock, unlock or
 * recover with it. The value is null while no password is set up.
 */
public final class LockRepository {
    public static final LockRepository INSTANCE = new LockRepository();

    private LockRepository() {
    }

    public static LiveData getLiveData() {
        return RenvoVoRoomDatabase.getInstance().getPasswordDao().observeAll();
    }
}
