/*
 * Builds an uppercase session id from a 10-byte time and process stamp in hex, followed by the
 * first 12 hex characters of the SHA-1 digest of the Crashlytics install id. Each construction
 * bumps a process-wide counter and also writes its id to the static sessionId, which therefore
 * holds the id of the instance built most recently.
 */
package app.crash;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

public final class SessionIdGenerator {

    public static final AtomicLong sequenceCounter = new AtomicLong(0L);

    public static String sessionId;

    private final String instanceId;

    public SessionIdGenerator(SessionContext sessionContext) {
        long now = new Date().getTime();
        // The epoch millis are split into whole seconds and leftover millis; for example, 1234567
        // ms gives 1234 s and 567 ms.
        long s = now / 1000L;
        long ms = now % 1000L;
        byte[] a = intToBytes(s);
        byte[] b = shortToBytes(ms);
        // The counter is cut to its low 16 bits, so its bytes repeat after 65536 instances; the
        // pid is likewise cut to a short.
        byte[] c = shortToBytes(sequenceCounter.incrementAndGet());
        byte[] d = shortToBytes(Integer.valueOf(android.os.Process.myPid()).shortValue());
        // The byte layout is 4 bytes of seconds, 2 of millis, 2 of counter and 2 of pid.
        byte[] combination =
                new byte[]{
                        a[0],
                        a[1],
                        a[2],
                        a[3],
                        b[0],
                        b[1],
                        c[0],
                        c[1],
                        d[0],
                        d[1],
                };

        String crashlyticsInstallId = sessionContext.getInstallIds().crashlyticsInstallId;

        String hash = "";
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");

            md.update(crashlyticsInstallId.getBytes());
            hash = CrashUtils.toHex(md.digest());
        } catch (NoSuchAlgorithmException ignored) {
        }

        // The three slices taken below join back into characters 0 to 20 of this hex, in order.
        String hex = CrashUtils.toHex(combination);
        sessionId = instanceId =
                String.format(
                        Locale.US,
                        "%s%s%s%s",
                        hex.substring(0, 12),
                        hex.substring(12, 16),
                        hex.subSequence(16, 20),
                        hash.substring(0, 12))
                        .toUpperCase(Locale.US);
    }

    private static byte[] intToBytes(long data) {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        // Keeps the low 32 bits and writes them big-endian, the default order of a new ByteBuffer.
        buffer.putInt((int) data);
        buffer.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) buffer).position(0);
        return buffer.array();
    }

    public static byte[] shortToBytes(long data) {
        ByteBuffer buffer = ByteBuffer.allocate(2);
        // Keeps the low 16 bits, most significant byte first; for example, 567 becomes 0x02, 0x37.
        buffer.putShort((short) data);
        buffer.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) buffer).position(0);
        return buffer.array();
    }

    @Override
    public String toString() {
        return instanceId;
    }
}
