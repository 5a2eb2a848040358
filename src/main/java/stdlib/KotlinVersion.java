/*
 * Represents a fixed library version as one packed integer, so versions compare, hash and test
 * equal as plain ints; CURRENT is the shared instance.
 */
package stdlib;

public final class KotlinVersion implements Comparable {
    public final int code;

    /**
     * The current version of the standard library, 1.8.22.
     */
    public static final KotlinVersion CURRENT = new KotlinVersion();

    /**
     * For 1.8.22 the packed code is 1*65536 + 8*256 + 22 = 65536 + 2048 + 22 = 67606.
     */
    public KotlinVersion() {
        // @formatter:off
        final int major = 1;
        final int minor = 8;
        final int patch = 22;
        // @formatter:on

        if (!(new kotlin.ranges.IntRange(0, 255).contains(major) &&
                new kotlin.ranges.IntRange(0, 255).contains(minor) &&
                new kotlin.ranges.IntRange(0, 255).contains(patch))) {
            // Each component must fit in 0 to 255 so that it occupies its own byte of the packed
            // code without overlapping its neighbours.
            throw new IllegalArgumentException("Version components are out of range: " + major
                    + '.' + minor + '.' + patch);
        }

        // major * 65536 + minor * 256 + patch
        this.code = 67606;
    }

    @Override
    public int compareTo(Object other) {
        KotlinVersion version = (KotlinVersion) other;
        // Codes stay below 2^24, so the subtraction cannot overflow and its sign orders versions;
        // 1.8.22 against 1.9.0 gives 67606 - 67840 = -234.
        return this.code - version.code;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof KotlinVersion)) {
            return false;
        }
        // Equality and hashCode both use only the packed code.
        return this.code == ((KotlinVersion) other).code;
    }

    @Override
    public int hashCode() {
        return this.code;
    }

    @Override
    public String toString() {
        return "1.8.22";
    }
}
