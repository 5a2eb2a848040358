// Out for good: code of Google SDK internals (Mobile Ads, a timed value queue) that the
// shrinker merged into app.attachment.TimedQueue; kept verbatim, not compiled.
package app.attachment;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.N2_2;
import com.google.android.gms.internal.ads.Wf;
import com.google.android.gms.internal.ads.kt;
import com.google.android.gms.internal.ads.q1_2;
import com.melsavo.renvovo.AppUtils;

import data.Attachments;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Keeps timestamped values in a ring buffer: times and values are parallel arrays, head is the
 * oldest entry's slot and size the number of live entries. Its constructors set the fields to
 * different array or object types, and each method casts them to the types it expects.
 */
final class TimedQueueInternals
{

    public TimedQueue(int capacity)
    {
        times = new q1_2[capacity];
        size = 0;
    }

    public TimedQueue(int head,
                      ArrayList times,
                      int size,
                      N2_2 iInterface)
    {
        this.size = size;
        this.head = head;
        this.times = times;
        this.values = iInterface;
    }

    public TimedQueue(kt iInterface, byte[] obj)
    {
        this.values = iInterface;
        this.times = obj;
    }


    /**
     * A capacity of 5 only zeroes size and head and leaves both arrays unset; any other value
     * allocates ten slots for times and for values, whatever the number passed.
     */
    public TimedQueue(int capacity, boolean unused)
    {
        switch (capacity)
        {
            case 5:
                size = 0;
                head = 0;
                break;
            default:
                times = new long[10];
                values = new Object[10];
                break;
        }
    }

    /**
     * Removes entries from the head while their time is at or before currentTime and returns the
     * last one removed, or null if none is due. For example, with times 100, 200 and 300 and
     * currentTime 250, it removes two entries and returns the value stored with 200.
     */
    public synchronized Object pollExpired(long currentTime)
    {
        Object expiredValue = null;
        // Stopping at the first entry that is not yet due is correct only because add keeps times
        // strictly increasing from head onwards.
        while (size > 0 && currentTime - ((long[]) times)[head] >= 0)
            expiredValue = removeFirst();
        return expiredValue;
    }

    /**
     * Runs only when the kt held in values has its b flag set; it then passes the times bytes,
     * head and size to that object's a, in that order, before two further calls. A RemoteException
     * from any of these calls ends the flush quietly.
     */
    public synchronized void flush()
    {
        try
        {
            kt iInterface;
            kt oInterface;
            iInterface = (kt) values;
            if (!iInterface.b)
                return;
            oInterface = ((kt) values);
            oInterface.a.T2((byte[]) times);
            oInterface = ((kt) values);
            oInterface.a.M0(head);
            oInterface = ((kt) values);
            oInterface.a.y(size);
            oInterface = ((kt) values);
            oInterface.a.e3();
            oInterface = ((kt) values);
            oInterface.a.c();
        }
        catch (RemoteException ignored)
        {

        }
    }

    public synchronized void add(long time, Object value)
    {
        // A time at or before the newest entry's time empties the queue first, so the times stay
        // strictly increasing. For example, if the last time is 300, adding 250 leaves 250 as the
        // only entry.
        if (size > 0)
        {
            int lastIndex = (head + size - 1) % ((Object[]) values).length;
            if (time <= ((long[]) times)[lastIndex])
                clear();
        }

        int capacity = ((Object[]) values).length;
        // When full, the arrays double and the ring is unrolled so that head becomes slot 0. For
        // example, with capacity 4 and head 2, slots 2 and 3 move to 0 and 1, then slots 0 and 1
        // move to 2 and 3.
        if (size >= capacity)
        {
            int newSize = capacity * 2;
            long[] newTimes = new long[newSize];
            Object[] newValues = new Object[newSize];

            int rightSize = capacity - head;
            System.arraycopy((long[]) times, head, newTimes, 0, rightSize);
            System.arraycopy((Object[]) values, head, newValues, 0, rightSize);

            if (head > 0)
            {
                System.arraycopy((long[]) times, 0, newTimes, capacity - head, head);
                System.arraycopy((Object[]) values, 0, newValues, capacity - head, head);
            }

            times = newTimes;
            values = newValues;
            head = 0;
        }

        // The modulo wraps the write position past the end of the array into slots freed by
        // removeFirst.
        int writeIndex = (head + size) % ((Object[]) values).length;

        ((long[]) times)[writeIndex] = time;
        ((Object[]) values)[writeIndex] = value;
        ++size;
    }

    /**
     * Nulls every value slot so the queue no longer holds references; the times are left as they
     * are because size bounds every read.
     */
    public synchronized void clear()
    {
        size = 0;
        head = 0;
        Arrays.fill((Object[]) values, (Object) null);
    }

    /**
     * Not synchronized itself; callers must hold the lock and must ensure size is above zero. Here
     * only pollExpired calls it, and pollExpired holds the lock.
     */
    public Object removeFirst()
    {
        Wf.X(size > 0);
        Object value = ((Object[]) values)[head];
        ((Object[]) values)[head] = null;
        // The head moves forward and wraps to 0 after the last slot.
        head = (head + 1) % ((Object[]) values).length;
        --size;
        return value;
    }

}
