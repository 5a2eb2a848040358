package common;

/**
 * String joins that the shrinker moved out of their callers.
 */
public final class SaltHelper {

    private SaltHelper() {
    }

    /**
     * The salt goes in front of the message, as the digest of the two is taken.
     */
    public static String salt(String salt, String message) {
        return salt + message;
    }
}
