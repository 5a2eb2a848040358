package app.measurement;

import java.util.Comparator;

/**
 * Singleton comparator for {@link Long} values, comparing via auto-unboxing.
 *
 * @see java.util.Comparator
 */
public final class LongComparator implements Comparator {

    /** Singleton instance. */
    public static final LongComparator INSTANCE = new LongComparator();

    /**
     * Compares two {@link Long} objects without null-checking.
     *
     * @param first first {@link Long} to compare
     * @param second second {@link Long} to compare
     * @return -1, 0 or 1 as the first argument is less than, equal to, or greater than the second
     * @throws ClassCastException if either argument is not a {@link Long}
     * @throws NullPointerException if either argument is null
     */
    @Override
    public final int compare(Object first, Object second) {
        // Unboxing throws NullPointerException on a null argument. Comparing instead of
        // subtracting avoids overflow: Long.MIN_VALUE - 1 would wrap to Long.MAX_VALUE and give
        // the wrong sign.
        Long firstValue = (Long) first;
        Long secondValue = (Long) second;
        long firstLong = (long) firstValue;
        long secondLong = (long) secondValue;
        // The result is always exactly -1, 0 or 1.
        return firstLong < secondLong ? -1 : (firstLong == secondLong ? 0 : 1);
    }
}
