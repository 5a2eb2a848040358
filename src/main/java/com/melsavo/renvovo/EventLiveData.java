package com.melsavo.renvovo;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * Live data for one-off events: each value set or posted is handed to the observers once, so a
 * screen that comes back (rotation, return from another screen) does not see an old event again.
 */
public class EventLiveData<T> extends MutableLiveData<T> {
    private boolean pending = false;

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<? super T> observer) {
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(T value) {
                if (pending) {
                    pending = false;
                    observer.onChanged(value);
                }
            }
        });
    }

    @Override
    public void setValue(T value) {
        pending = true;
        super.setValue(value);
    }
}
