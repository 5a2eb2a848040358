/*
 * Returns the calling thread's ThreadLocalRandom on each b() call; that instance belongs to that
 * thread and should not be handed to others.
 */
package app.random;

public final class ThreadLocalRandomSource extends S7.a_2
{
    public ThreadLocalRandomSource()
    {
    }

    @Override // S7.a_2
    public final java.util.Random b()
    {
        java.util.concurrent.ThreadLocalRandom threadLocalRandom = 
                java.util.concurrent.ThreadLocalRandom.current();
        Q7.h.e(threadLocalRandom, "current()");
        return threadLocalRandom;
    }
}
