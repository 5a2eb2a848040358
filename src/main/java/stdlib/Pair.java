/*
 * Holds two values as an immutable, serializable pair with value equality, where either component
 * may be null.
 */
package stdlib;

import java.io.Serializable;

/**
 * An immutable pair of two values.
 */
public final class Pair implements Serializable {
    public final Object first;
    public final Object second;

    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Pair)) return false;
        Pair pair = (Pair) other;
        // Components are compared with Intrinsics.areEqual in order, first then second.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.first, pair.first)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.second, pair.second)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // A null component counts as 0; for example, a first value hashing to 2 with a null second
        // gives 2*31 + 0 = 62.
        return (first == null ? 0 : first.hashCode()) * 31 +
                (second != null ? second.hashCode() : 0);
    }

    @Override
    public String toString() {
        // String.valueOf prints null components as "null", so a pair of 1 and null reads "(1,
        // null)".
        return '(' + String.valueOf(first) + ", " + String.valueOf(second) + ')';
    }
}
