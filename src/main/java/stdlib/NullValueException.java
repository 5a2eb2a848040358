package stdlib;

/**
 * Thrown when a value that must not be null is null.
 */
public final class NullValueException extends NullPointerException {}
