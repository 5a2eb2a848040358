package app.archive;

import androidx.lifecycle.V_2;

/**
 * A lifecycle library observer (kind 5) that the shrinker merged into DispatchingObserver: it hands
 * the value on to the observer it wraps. Kept word for word, not built.
 */
final class DispatchingObserverInternals {

    public final void onChanged(Object value) {
        switch (this.kind) {
            case 5:
                ((V_2) target).c.l(value);
                return;
        }
    }
}
