package stdlib;

import java.io.Serializable;

public abstract class ResultUtils implements Serializable {
    /**
     * Returns the exception held by a {@link Failure}, or {@code null} for any other value.
     */
    public static Throwable exceptionOrNull(Object result) {
        // Any other value, including null, gives null, so a success cannot be told apart from a
        // null argument.
        return result instanceof Failure
                ? ((Failure) result).exception
                : null;
    }
}
