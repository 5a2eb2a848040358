package b2;

import androidx.lifecycle.Observer;

import app.notes.LockRepository;

import callback.ActivityCallback;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.MainActivity;
import com.melsavo.renvovo.RenvoVoOptions;

/**
 * The app's own callbacks that the shrinker moved into this package, picked by kind; owner is the
 * activity. Kind 1 watches whether the app is in the foreground for MainActivity: each time it
 * comes back with the app lock on, the lock screen asks for the password, unless the window itself
 * opened the screen the user returns from. Kind 2 is NewGenericFragmentActivity's.
 */
public final class ForegroundLockObserver implements Observer {
    public final int kind;
    public final Object owner;

    public ForegroundLockObserver(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        AppUtils.requireTrue(kind == 1);
        MainActivity activity = (MainActivity) owner;
        if (!Boolean.TRUE.equals(value) || !RenvoVoOptions.isLockRenvoVoApp()) {
            return;
        }
        // Set by the screens the window opens itself; it covers one return only.
        if (activity.ignoreResumeLockPrompt) {
            activity.ignoreResumeLockPrompt = false;
            return;
        }
        AppUtils.observeOnce(LockRepository.getLiveData(), activity, new ActivityCallback(activity, 11));
    }
}
