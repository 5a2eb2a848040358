package app.paywall;

import app.measurement.L0_2;
import app.measurement.j0_2;
import app.measurement.q_2;

/**
 * Kinds 3 and 4 of CountdownTask: Firebase measurement internals that the shrinker merged into it,
 * kept as they came. No app code creates these kinds.
 */
final class CountdownTaskInternals {

    public final void run(int kind, Object target, long timestamp) {
        switch (kind) {
            case 3:
                ((q_2) target).z(timestamp);
                break;
            case 4: {
                L0_2 component = (L0_2) target;
                ((j0_2) component.r).n().t(timestamp);
                // v is cleared only after t has been called.
                component.v = null;
                break;
            }
        }
    }
}
