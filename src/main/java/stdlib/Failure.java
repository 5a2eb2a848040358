/*
 * Wraps the Throwable of a failed result so it can be told apart from a success value by type.
 */
package stdlib;

import java.io.Serializable;

/**
 * A failed result holding the exception that caused it.
 */
public final class Failure implements Serializable {
    public final Throwable exception;

    public Failure(Throwable exception) {
        this.exception = exception;
    }

    @Override
    public boolean equals(Object other) {
        // Equality depends only on the wrapped exceptions, compared with Intrinsics.areEqual.
        return other instanceof Failure &&
                kotlin.jvm.internal.Intrinsics.areEqual(this.exception, ((Failure) other).exception);
    }

    @Override
    public int hashCode() {
        // Hashes by the exception alone, matching equals.
        return exception.hashCode();
    }

    @Override
    public String toString() {
        return "Failure(" + exception + ')';
    }
}
