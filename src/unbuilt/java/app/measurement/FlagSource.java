/*
 * Supplies feature flag values for FlagCache. Each instance fixes a kind, and get() switches on it
 * to read one value from a holder fetched through a static getter, then returns that value boxed
 * as an Object. FlagCache calls get() when it refreshes the registered flags off the main thread,
 * and it uses isMainThread() to decide whether it may refresh at all. The eleven shared instances,
 * FLAG_0 to FLAG_10, cover every branch of the switch.
 */
package app.measurement;

import android.os.Looper;

import com.google.android.gms.internal.measurement.B3_2;
import com.google.android.gms.internal.measurement.S3_2;
import com.google.android.gms.internal.measurement.U3_2;
import com.google.android.gms.internal.measurement.V3_2;
import com.google.android.gms.internal.measurement.Y3_2;
import com.google.android.gms.internal.measurement.a4_2;
import com.google.android.gms.internal.measurement.b4_2;
import com.google.android.gms.internal.measurement.o3_2;
import com.google.android.gms.internal.measurement.q3_2;
import com.google.android.gms.internal.measurement.r3;
import com.google.android.gms.internal.measurement.u3_2;
import com.google.android.gms.internal.measurement.w3_2;
import com.google.android.gms.internal.measurement.x3_2;
import com.google.android.gms.internal.measurement.y3_2;
import com.google.android.gms.internal.measurement.z3_2;

import java.util.List;

/**
 * {@link FlagSupplier} that reads one of several feature flag values; {@link #kind} selects
 * which flag is read.
 *
 * @see FlagCache
 * @see FlagRegistry
 */
public final class FlagSource implements FlagSupplier {
    /**
     * Set at construction and never changed; every value outside 0 to 9 reads the same flag as the
     * default branch.
     */
    public final int kind;

    public FlagSource(int kind) {
        this.kind = kind;
    }

    /**
     * One shared instance per kind, so callers reuse these instead of allocating new ones; FLAG_10
     * lands in the default branch.
     */
    public static final FlagSource FLAG_0 = new FlagSource(0);
    public static final FlagSource FLAG_1 = new FlagSource(1);
    public static final FlagSource FLAG_2 = new FlagSource(2);
    public static final FlagSource FLAG_3 = new FlagSource(3);
    public static final FlagSource FLAG_4 = new FlagSource(4);
    public static final FlagSource FLAG_5 = new FlagSource(5);
    public static final FlagSource FLAG_6 = new FlagSource(6);
    public static final FlagSource FLAG_7 = new FlagSource(7);
    public static final FlagSource FLAG_8 = new FlagSource(8);
    public static final FlagSource FLAG_9 = new FlagSource(9);
    public static final FlagSource FLAG_10 = new FlagSource(10);

    /**
     * Compares the calling thread's Looper with the main Looper; a thread that never prepared a
     * Looper gets null from myLooper() and so counts as off the main thread.
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    @Override
    public Object get() {
        // Each case touches the flag registry and null-checks the flag holder before reading the value.
        switch (kind) {
            case 0:
                // Reading this static field forces FlagRegistry's class initialization, if it has
                // not run yet, before the flag holder is fetched.
                List flags = FlagRegistry.flags;
                q3_2 s = (q3_2) (r3) o3_2.r.get();
                s.getClass();
                // The Long is unboxed and then narrowed to int, which keeps only the low 32 bits:
                // 4294967301 (2^32 + 5) becomes 5. A null or non-Long stored value throws here
                // instead of returning.
                int sampleRate = (int) (long) ((Long) q3_2.G.a());
                return sampleRate;
            case 1:
                flags = FlagRegistry.flags;
                y3_2 sTor = (y3_2) z3_2.r.get();
                sTor.getClass();
                // Each boolean case unboxes the stored Boolean and returns it boxed again, so a
                // null stored value throws NullPointerException.
                boolean diagnosticMetricsEnabled = (boolean) ((Boolean) B3_2.c.a());
                return diagnosticMetricsEnabled;
            case 2:
                flags = FlagRegistry.flags;
                sTor = (y3_2) z3_2.r.get();
                sTor.getClass();
                boolean reportingEnabled = (boolean) ((Boolean) B3_2.a.a());
                return reportingEnabled;
            case 3:
                flags = FlagRegistry.flags;
                sTor = (y3_2) z3_2.r.get();
                sTor.getClass();
                boolean trackingEnabled = (boolean) ((Boolean) B3_2.d.a());
                return trackingEnabled;
            case 4:
                flags = FlagRegistry.flags;
                sTor = (y3_2) z3_2.r.get();
                sTor.getClass();
                boolean loggingEnabled = (boolean) ((Boolean) B3_2.b.a());
                return loggingEnabled;
            case 5:
                flags = FlagRegistry.flags;
                sTor = (y3_2) z3_2.r.get();
                sTor.getClass();
                boolean screenViewTracking = (boolean) ((Boolean) B3_2.f.a());
                return screenViewTracking;
            case 6:
                flags = FlagRegistry.flags;
                sTor = (y3_2) z3_2.r.get();
                sTor.getClass();
                boolean automaticDataCollection = (boolean) ((Boolean) B3_2.e.a());
                return automaticDataCollection;
            case 7:
                flags = FlagRegistry.flags;
                // Case 7 and the default branch read from the same holder type and differ only in
                // which field of U3_2 supplies the value.
                V3_2 sTor2 = (V3_2) S3_2.r.get();
                sTor2.getClass();
                boolean errorReporting = (boolean) ((Boolean) U3_2.a.a());
                return errorReporting;
            case 8:
                flags = FlagRegistry.flags;
                x3_2 sBadBloodLabel = (x3_2) u3_2.r.get();
                sBadBloodLabel.getClass();
                boolean screenViewLogging = (boolean) ((Boolean) w3_2.a.a());
                return screenViewLogging;
            case 9:
                flags = FlagRegistry.flags;
                b4_2 sWeird = (b4_2) Y3_2.r.get();
                sWeird.getClass();
                boolean locationAccessDenied = (boolean) ((Boolean) a4_2.a.a());
                return locationAccessDenied;
            // Catches every kind other than 0 to 9, including FLAG_10 and any negative value.
            default:
                flags = FlagRegistry.flags;
                V3_2 sWhyPublic = (V3_2) S3_2.r.get();
                sWhyPublic.getClass();
                boolean locationDenied = (boolean) ((Boolean) U3_2.b.a());
                return locationDenied;
        }
    }
}
