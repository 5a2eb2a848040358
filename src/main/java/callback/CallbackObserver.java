package callback;

import androidx.lifecycle.Observer;

import com.melsavo.renvovo.Selectable;

/**
 * Hands each value a LiveData posts to a callback, for as long as it observes.
 */
public final class CallbackObserver implements Observer {
    public final Selectable callback;

    public CallbackObserver(Selectable callback) {
        this.callback = callback;
    }

    @Override
    public final void onChanged(Object value) {
        callback.accept(value);
    }
}
