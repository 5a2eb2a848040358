package app.encoding;

/**
 * Decoding table of the standard Base64 alphabet, indexed by ASCII code up to 'z': each
 * character's 6-bit value, or -1 for a byte that is no Base64 character.
 */
public final class Base64Table {
    public static final byte[] DECODE_TABLE = new byte[123];

    static {
        java.util.Arrays.fill(DECODE_TABLE, (byte) -1);
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
        for (int i = 0; i < alphabet.length(); i++) {
            DECODE_TABLE[alphabet.charAt(i)] = (byte) i;
        }
    }

    private Base64Table() {
    }
}
