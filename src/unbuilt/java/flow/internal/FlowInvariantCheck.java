/*
 * Two-argument fold step that checks each context element against the element with the same key in
 * collector.u and counts matches. For ordinary keys, the same instance adds one to the count and a
 * different instance yields Integer.MIN_VALUE. For the u_2.r key, it climbs from the element
 * through parent handles, passing over s_2 instances. It throws IllegalStateException unless the
 * climb ends at the collector's own element.
 */
package flow.internal;

import Z7.V_2;
import Z7.e0_2;
import Z7.u_2;

import e8.s_2;

public final class FlowInvariantCheck extends Q7.i_2 implements P7.p_2 {

    public final n_2 collector;

    public FlowInvariantCheck(n_2 collector) {
        super(2);
        this.collector = collector;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        int result;
        int count = ((Number) obj).intValue();
        H7.g_2 element = (H7.g_2) obj2;
        H7.h key = element.getKey();
        H7.g_2 collectElement = this.collector.u.d(key);
        if (key != u_2.r) {
            if (element != collectElement) {
                // Example: with count 2, a matching element gives 3 and a differing one gives
                // Integer.MIN_VALUE; later matches only add one to that.
                result = Integer.MIN_VALUE;
            } else {
                result = count + 1;
            }
            return result;
        }
        V_2 expectedJob = (V_2) collectElement;
        V_2 job = (V_2) element;
        // Walk up the parents until the expected job or a job outside a scope coroutine is reached
        while (true) {
            if (job == null) {
                job = null;
                break;
            }
            if (job == expectedJob || !(job instanceof s_2)) {
                break;
            }
            e0_2 jobSupport = (e0_2) job;
            // The parent handle is read through e0_2.r; a missing handle ends the climb with null.
            Z7.i_2 parentHandle = (Z7.i_2) e0_2.r.get(jobSupport);
            job = parentHandle != null ? parentHandle.getParent() : null;
        }
        if (job != expectedJob) {
            throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + job + ", expected child of " + expectedJob + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
        }
        // If the collector has no element for this key and the climb ended at null, the count is
        // returned unchanged.
        if (expectedJob == null) {
            return count;
        }
        count++;
        return count;
    }
}
