/*
 * Reads fields from a Parcel where each field is a header int followed by its payload, and also
 * holds separate helpers for strict mode, ad info requests, future bridging and styled resource
 * lookup. A caller gets the end offset from readObjectHeader, reads each field by passing its
 * header int to a typed reader or to skipField, and then calls validateReadEnd to check that the
 * position stopped exactly at that end. The variable-length readers return null for size zero.
 * After reading, each one jumps to the field start plus its size, so the next header is read from
 * the right place.
 */
package app.notes;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.StrictMode;

import com.google.android.gms.internal.ads.Da;
import com.google.android.gms.internal.ads.Ga;
import com.google.android.gms.internal.ads.K6_2;
import com.google.android.gms.internal.ads.k6_2;
import com.google.android.gms.internal.ads.o6;
import com.google.android.gms.internal.ads.ti;
import com.google.android.gms.internal.ads.uc;
import app.concurrent.Task;
import app.migration.MigrationUtils;
import app.text.StringUtils;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Out for good: library code that the shrinker merged into
 * ParcelReader, kept verbatim as the nested class below; not built.
 */
public final class ParcelReaderInternals {

/**
 * Library code that the shrinker had merged into ParcelReader: the future's atomic helper hooks,
 * Play services' safe-parcel reader, the Mobile Ads SDK's strict-mode and ad-info helpers, the
 * coroutine-to-future bridge and Material's resource lookups. No app code calls it; it is kept as
 * it came and not built.
 */
public abstract class ParcelReader {

    /**
     * Abstract hooks with no body here; any concrete subclass must supply all five.
     */
    public abstract void onThreadBound(e1.g_2 t0, Thread thread);
    public abstract boolean compareItems(e1.h t0, e1.c_2 t1, e1.c_2 t2);
    public abstract boolean compareRanges(e1.h t0, e1.g_2 t1, e1.g_2 t2);
    public abstract void onSwapped(e1.g_2 t0, e1.g_2 t1);
    public abstract boolean equalsValue(e1.h t0, Object t1, Object t2);

    /**
     * Skips a field without decoding it. readSize has already consumed the extended size int if
     * there is one, so the jump lands on the next field header.
     */
    public static void skipField(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }
    /**
     * Returns the absolute end offset: the payload size added to the position just after the
     * header and any extended size. For example, start 100 and size 40 give end 140; if dataSize
     * is 120, the bound check throws.
     */
    public static int readObjectHeader(Parcel parcel) {
        int header = parcel.readInt();
        int n = readSize(parcel, header);
        int s = parcel.dataPosition();

        // Only the low 16 bits are compared, because the upper half may hold the size; the size
        // was read first, so the position is already past it.
        if ((char) header != 20293) {
            throw new V2.b_2("Expected object header. Got 0x".concat(String.valueOf(Integer.toHexString(header))), parcel);
        }

        // If start plus size overflows an int, the sum wraps negative, and the e < s test catches
        // it before the dataSize bound is checked.
        int e = n + s;
        if (e < s || e > parcel.dataSize()) {
            throw new V2.b_2(MigrationUtils.formatRange(s, e, "Size read is invalid start=", " end="), parcel);
        }

        return e;
    }
    /**
     * Run this after all fields of an object are read, passing the end from readObjectHeader;
     * stopping short of the end and reading past it both throw.
     */
    public static void validateReadEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new V2.b_2(StringUtils.format(end, "Overread allowed size end="), parcel);
        }
    }
    /**
     * For example, a header of 0x00080003 gives size 8, while 0xFFFF0003 makes the next int in the
     * parcel the size.
     */
    public static int readSize(Parcel parcel, int header) {
        // The size is kept in the upper 16 bits unless they are all set; then it follows as an int.
        if ((header & -65536) != -65536) {
            return (char) (header >> 16);
        }
        return parcel.readInt();
    }
    /**
     * Compares a size that was already read, whereas enforceSize reads it from the header; both
     * produce messages such as Expected size 4 got 8 (0x8).
     */
    public static void validateSize(Parcel parcel, int size, int expected) {
        if (size != expected) {
            String str = Integer.toHexString(size);
            throw new V2.b_2(MigrationUtils.concatStrings(MigrationUtils.formatParts("Expected size ", expected, " got ", size, " (0x"), str, ")"), parcel);
        }
    }
    public static void enforceSize(Parcel parcel, int header, int expected) {
        int size = readSize(parcel, header);
        if (size != expected) {
            String str = Integer.toHexString(size);
            throw new V2.b_2(MigrationUtils.concatStrings(MigrationUtils.formatParts("Expected size ", expected, " got ", size, " (0x"), str, ")"), parcel);
        }
    }
    /**
     * Requires a four-byte payload and treats any nonzero int as true.
     */
    public static boolean readBoolean(Parcel parcel, int header) {
        enforceSize(parcel, header, 4);
        return parcel.readInt() != 0;
    }
    /**
     * A zero size means the value is absent, so null is returned without reading. Otherwise the
     * position is reset to start plus size after the read, which skips any trailing bytes in the
     * field. The readers below follow the same pattern.
     */
    public static String readString(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        String readString = parcel.readString();
        parcel.setDataPosition(position + size);
        return readString;
    }
    public static int readInt(Parcel parcel, int header) {
        enforceSize(parcel, header, 4);
        return parcel.readInt();
    }
    /**
     * A long field must declare exactly eight bytes.
     */
    public static long readLong(Parcel parcel, int header) {
        enforceSize(parcel, header, 8);
        return parcel.readLong();
    }
    public static byte[] readByteArray(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        byte[] createByteArray = parcel.createByteArray();
        parcel.setDataPosition(position + size);
        return createByteArray;
    }
    public static String[] readStringArray(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        String[] createStringArray = parcel.createStringArray();
        parcel.setDataPosition(position + size);
        return createStringArray;
    }
    public static IBinder readIBinder(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        IBinder readStrongBinder = parcel.readStrongBinder();
        parcel.setDataPosition(position + size);
        return readStrongBinder;
    }
    /**
     * The creator decodes from the current position; the reset afterwards keeps the parcel aligned
     * even if the creator reads fewer bytes than the declared size.
     */
    public static <T extends Parcelable> T readParcelable(Parcel parcel, int header, Parcelable.Creator<T> parcelableCreator) {
        int size = readSize(parcel, header);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        T createFromParcel = parcelableCreator.createFromParcel(parcel);
        parcel.setDataPosition(position + size);
        return createFromParcel;
    }
    public static <T> T[] readTypedArray(Parcel parcel, int header, Parcelable.Creator<T> parcelableCreator) {
        int size = readSize(parcel, header);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        T[] createTypedArray = parcel.createTypedArray(parcelableCreator);
        parcel.setDataPosition(position + size);
        return createTypedArray;
    }
    public static Bundle readBundle(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        Bundle readBundle = parcel.readBundle();
        parcel.setDataPosition(position + size);
        return readBundle;
    }
    public static ArrayList<String> readStringArrayList(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        ArrayList<String> createStringArrayList = parcel.createStringArrayList();
        parcel.setDataPosition(position + size);
        return createStringArrayList;
    }
    public static <T extends Parcelable> ArrayList<T> readTypedArrayList(Parcel parcel, int header, Parcelable.Creator<T> parcelableCreator) {
        int size = readSize(parcel, header);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        ArrayList<T> createTypedArrayList = parcel.createTypedArrayList(parcelableCreator);
        parcel.setDataPosition(position + size);
        return createTypedArrayList;
    }

    /**
     * Lets the callable read and write disk, and the finally block restores the saved policy
     * before the catch runs. Any Throwable is reported through Ga.g(context).c and becomes a null
     * result, so null can mean either a failure or a null returned by the callable.
     */
    public static Object runWithLaxStrictMode(Context context, Callable callable) {
        try {
            StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
            try {
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitDiskReads().permitDiskWrites().build());
                return callable.call();
            } finally {
                StrictMode.setThreadPolicy(threadPolicy);
            }
        } catch (Throwable throwable) {
            Ga.g(context).c("StrictModeUtil.runWithLaxStrictMode", throwable);
            return null;
        }
    }

    /**
     * o6.a runs with the context before the flags are read. If both K6_2.j and o6.x9 are true, the
     * work is posted to the uc.b executor and the method returns at once; otherwise a Da is built
     * and e is called on the current thread.
     */
    public static void requestAdInfo(Context context, r2.a_2 format, r2.e_2 request, ti callback) {
        o6.a(context);
        if ((Boolean) K6_2.j.r()) {
            k6_2 flag = o6.x9;
            if ((Boolean) y2.r_2.d.c.a(flag)) {
                uc.b.execute(new B2.c_2(context, format, request, callback, 4));
                return;
            }
        }
        new Da(context, format, request.a).e(callback);
    }

    /**
     * Links the future and its completer both ways, then registers a Task on the deferred through
     * O. The tag a holds MigrationUtils.class until O returns and is then replaced by the string
     * label. If O throws, the exception goes to the future's r.j and the future is still returned.
     */
    public static v.j_2 asListenableFuture(final Z7.C_2 deferred) {
        final v.h completer = new v.h();
        v.j_2 future = new v.j_2(completer);
        completer.b = future;
        completer.a = MigrationUtils.class;
        try {
            deferred.O(false, true, new Task(completer, 2, deferred));
            completer.a = "Deferred.asListenableFuture";
        } catch (Exception e) {
            future.r.j(e);
        }

        return future;
    }

    /**
     * First tries the attribute's resource id through G.k_2.d. If the attribute is unset, the id
     * is 0, or the lookup returns null, it falls back to the wrapper's getColorStateList.
     */
    public static ColorStateList resolveColorStateList(Context context, Dispatcher2 typedArrayWrapper, int index) {
        TypedArray typedArray = (TypedArray) typedArrayWrapper.slot;
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList result = G.k_2.d(context, resourceId);
                if (result != null) {
                    return result;
                }
            }
        }

        return typedArrayWrapper.getColorStateList(index);
    }
    /**
     * Same lookup order as above, applied to a raw TypedArray.
     */
    public static ColorStateList resolveColorStateListFromArray(Context context, TypedArray typedArray, int index) {
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList result = G.k_2.d(context, resourceId);
                if (result != null) {
                    return result;
                }
            }
        }

        return typedArray.getColorStateList(index);
    }
    /**
     * Same fallback order for drawables, with Z6.a_2.g doing the resource lookup.
     */
    public static Drawable resolveDrawable(Context context, TypedArray typedArray, int index) {
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                Drawable result = Z6.a_2.g(context, resourceId);
                if (result != null) {
                    return result;
                }
            }
        }

        return typedArray.getDrawable(index);
    }
}
}
