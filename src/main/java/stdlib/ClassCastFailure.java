package stdlib;

/**
 * Thrown when an illegal cast is attempted.
 */
public final class ClassCastFailure extends ClassCastException {
    /**
     * The message is passed on unchanged, with no cause attached.
     */
    public ClassCastFailure(String message) {
        super(message);
    }
}
