package app.notes;

/**
 * Out for good: library code that the shrinker merged into
 * RecordingUtils, kept verbatim as the nested class below; not built.
 */
public final class RecordingUtilsInternals {

/**
 * Library code that the shrinker had merged into RecordingUtils: the coroutines' channel factory,
 * the Kotlin coroutine-context element defaults and Lottie's animatable value parsers. No app code
 * calls it; it is kept as it came and not built.
 */
public abstract class RecordingUtils {

    // capacity: -2 uses the default buffer size, -1 is conflated, 0 has no buffer,
    // Integer.MAX_VALUE is unlimited.
    public static b8.e_2 createChannel(int capacity, int defaultsMask, b8.a_2 onBufferOverflow) {
        // Bit 2 of defaultsMask replaces whatever onBufferOverflow was passed with SUSPEND before
        // the capacity is examined.
        if ((defaultsMask & 2) != 0) {
            onBufferOverflow = b8.a_2.SUSPEND;
        }
        b8.e_2 channel;
        // With SUSPEND the buffer size comes from b8.h.b. Any other overflow policy gets a
        // one-slot p_2 that applies that policy.
        if (capacity == -2) {
            if (onBufferOverflow == b8.a_2.SUSPEND) {
                Object ignored = b8.e_2.s;
                int defaultCapacity = b8.h.b;
                channel = new b8.e_2(defaultCapacity, null);
            } else {
                channel = new b8.p_2(1, onBufferOverflow, null);
            }
        } else if (capacity == -1) {
            // Conflated accepts only SUSPEND and always becomes a single slot that drops the
            // oldest element.
            if (onBufferOverflow != b8.a_2.SUSPEND) {
                String message = "CONFLATED capacity cannot be used with non-default onBufferOverflow";
                throw new IllegalArgumentException(message);
            }
            channel = new b8.p_2(1, b8.a_2.DROP_OLDEST, null);
        } else if (capacity == 0) {
            // A zero-size buffer cannot apply a non-suspending policy, so one slot is used in that
            // case.
            channel = onBufferOverflow == b8.a_2.SUSPEND
                    ? new b8.e_2(0, null)
                    : new b8.p_2(1, onBufferOverflow, null);
        } else if (capacity == Integer.MAX_VALUE) {
            // Unlimited capacity ignores onBufferOverflow.
            channel = new b8.e_2(Integer.MAX_VALUE, null);
        } else {
            channel = onBufferOverflow == b8.a_2.SUSPEND
                    ? new b8.e_2(capacity, null)
                    : new b8.p_2(capacity, onBufferOverflow, null);
        }
        return channel;
    }

    public static H7.g_2 get(H7.g_2 element, H7.h key) {
        return !Q7.h.a(element.getKey(), key) ? null : element;
    }

    public static H7.i_2 minusKey(H7.g_2 element, H7.h key) {
        return Q7.h.a(element.getKey(), key) ? H7.j_2.q : element;
    }

    public static n1.a_2 parseValueKind0(s1.c_2 reader, h1.j_2 composition) {
        return new n1.a_2(0, r1.q_2.a(reader, composition, 1.0F, r1.f_2.r, false));
    }

    public static n1.b_2 parseOptionallyScaledValue(s1.b_2 reader, h1.j_2 composition, boolean scaled) {
        return new n1.b_2(r1.q_2.a(reader, composition, scaled ? t1.f_2.c() : 1.0F, r1.f_2.s, false));
    }

    public static n1.a_2 parseValueKind2(s1.c_2 reader, h1.j_2 composition) {
        return new n1.a_2(2, r1.q_2.a(reader, composition, 1.0F, r1.f_2.t, false));
    }

    public static n1.a_2 parseScaledValueKind3(s1.c_2 reader, h1.j_2 composition) {
        return new n1.a_2(3, r1.q_2.a(reader, composition, t1.f_2.c(), r1.f_2.v, true));
    }

    public static H7.i_2 plus(H7.g_2 element, H7.i_2 context) {
        return context != H7.j_2.q ? (H7.i_2) context.j(element, H7.b_2.t) : element;
    }
}
}
