/*
 * Publishes o_2.y as ACCUMULATOR after passing it to r_2.c with 3.
 */
package flow.internal;

import Q7.r_2;

public abstract class Accumulators {

    public static final P7.q_2 ACCUMULATOR;

    static {
        o_2 function = o_2.y;
        r_2.c(3, function);
        ACCUMULATOR = function;
    }
}
