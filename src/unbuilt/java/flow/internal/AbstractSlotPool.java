/*
 * Declares two abstract operations on a G7.e_2 argument: tryAcquire and getSlots.
 */
package flow.internal;

public abstract class AbstractSlotPool {

    public abstract boolean tryAcquire(G7.e_2 slot);

    public abstract H7.d_2[] getSlots(G7.e_2 slot);
}
