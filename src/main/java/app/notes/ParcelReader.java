package app.notes;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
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
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.Defaults;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.holiday.HolidayCountriesWorker;
import com.melsavo.renvovo.holiday.HolidayEventsWorker;
import com.melsavo.renvovo.holiday.HolidayLanguagesWorker;
import app.checklist.ChecklistItem;
import app.concurrent.Task;
import app.config.RemoteConfigProvider;
import app.demo.Feature;
import app.demo.ShopHelper;
import app.holiday.HolidayConfig;
import app.holiday.HolidayTypes;
import app.holiday.HolidayVisibility;
import app.migration.MigrationUtils;
import app.remoteconfig.RemoteConfig;
import app.text.StringUtils;
import app.theme2.TextSelection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public abstract class ParcelReader {

    /**
     * Both the user option and category availability must hold.
     */
    public static boolean isHolidayFeatureEnabled() {
        return RenvoVoOptions.isHolidayEnabled() && ShopHelper.isCategoryAvailable(Feature.Holiday);
    }

    public static void scheduleCountriesWorker() {
        // The worker's class name serves as the tag. The same string is used again when the
        // request is built below, so keep the two uses identical.
        String t = "com.melsavo.renvovo.holiday.HolidayCountriesWorker";
        T0.t_2.p(RenvoVoApplication.instance).n(t);

        Set set = new LinkedHashSet<>();
        S0.x_2 type = S0.x_2.CONNECTED;
        S0.g_2 g = new S0.g_2(type, false, false, false, false, -1L, -1L,
                Build.VERSION.SDK_INT >= 24 ? F7.f_2.H(set) : F7.q_2.q);
        S0.K_2 c = new S0.y_2(HolidayCountriesWorker.class);
        c.c.j = g;
        c.d(S0.a_2.LINEAR, Defaults.DEBOUNCE_MILLIS, TimeUnit.MILLISECONDS).d.add(t);
        S0.z_2 r = (S0.z_2) c.a();

        T0.t_2.p(RenvoVoApplication.instance).c(r);
    }

    public static void scheduleLanguagesWorker() {
        String t = "com.melsavo.renvovo.holiday.HolidayLanguagesWorker";
        T0.t_2.p(RenvoVoApplication.instance).n(t);

        Set set = new LinkedHashSet<>();
        S0.x_2 type = S0.x_2.CONNECTED;
        S0.g_2 g = new S0.g_2(type, false, false, false, false, -1L, -1L,
                Build.VERSION.SDK_INT >= 24 ? F7.f_2.H(set) : F7.q_2.q);
        S0.K_2 c = new S0.y_2(HolidayLanguagesWorker.class);
        c.c.j = g;
        c.d(S0.a_2.LINEAR, Defaults.TIMEOUT_MILLIS, TimeUnit.MILLISECONDS).d.add(t);
        S0.z_2 r = (S0.z_2) c.a();

        T0.t_2.p(RenvoVoApplication.instance).c(r);
    }

    public static void scheduleEventsWorker(int year) {
        String t = "com.melsavo.renvovo.holiday.HolidayEventsWorker";
        T0.t_2.p(RenvoVoApplication.instance).n(t);

        String countryCode = getHolidayCountryCode();
        String languageCode = getHolidayLanguageCode();
        String subdivisionCode = getHolidaySubdivisionCode();
        HolidayTypes types = RenvoVoOptions.INSTANCE.getHolidayConfig().types;

        // Year, codes and the type bitwise value travel as plain string keys. Renaming a key
        // changes the data the request carries.
        HashMap<String, Object> creation = new HashMap<>();
        creation.put("YEAR_KEY", year);
        creation.put("HOLIDAY_COUNTRY_CODE_KEY", countryCode);
        creation.put("HOLIDAY_SUBDIVISION_CODE_KEY", subdivisionCode);
        creation.put("HOLIDAY_LANGUAGE_CODE_KEY", languageCode);
        creation.put("HOLIDAY_TYPE_BITWISE_KEY", types.bitwise);
        S0.j_2 inputData = new S0.j_2(creation);
        S0.j_2.d(inputData);

        Set set = new LinkedHashSet<>();
        S0.x_2 type = S0.x_2.CONNECTED;
        S0.g_2 g = new S0.g_2(type, false, false, false, false, -1L, -1L,
                Build.VERSION.SDK_INT >= 24 ? F7.f_2.H(set) : F7.q_2.q);
        S0.K_2 c = new S0.y_2(HolidayEventsWorker.class);
        c.c.j = g;
        c.d(S0.a_2.LINEAR, Defaults.THROTTLE_MILLIS, TimeUnit.MILLISECONDS);
        c.d.add(t);
        c.c.e = inputData;
        S0.z_2 r = (S0.z_2) c.a();

        T0.t_2.p(RenvoVoApplication.instance).c(r);
    }

    /**
     * On first call the current time is stored, so diff is 0 and an update is not due until a full
     * interval has passed.
     */
    public static boolean isHolidayDbUpdateDue() {
        long t = System.currentTimeMillis();

        long lastUpdateTime = RenvoVoApplication.instance.preferences.getLong("HOLIDAY_DB_LAST_UPDATE_TIMESTAMP", 0L);
        if (lastUpdateTime == 0L) {
            lastUpdateTime = t;
            MigrationUtils.putLong(RenvoVoApplication.instance.preferences, "HOLIDAY_DB_LAST_UPDATE_TIMESTAMP", lastUpdateTime);
        }

        long diff = t - lastUpdateTime;
        // At least 30 days between updates.
        RemoteConfig intervalConfig = RemoteConfigProvider.get();
        // 2592000000 ms is 30 × 24 × 3600 × 1000. The remote value can only lengthen the interval,
        // never shorten it.
        long interval = intervalConfig != null
                ? Math.max(2592000000L, intervalConfig.getLong("holiday_update_db_min_interval_key"))
                : 2592000000L;
        if (diff >= interval) {
            return true;
        }

        RemoteConfig versionConfig = RemoteConfigProvider.get();
        Long r = versionConfig == null ? null : versionConfig.getLong("holiday_db_version_key");
        // Without a remote version, only elapsed time can make an update due.
        if (r == null) {
            return false;
        }

        long storedVersion = RenvoVoApplication.instance.preferences.getLong("HOLIDAY_DB_VERSION", 0L);
        // Any mismatch, higher or lower, counts as due. A missing stored version reads as 0.
        return (r.longValue() != storedVersion);
    }

    public static String getHolidayCountryCode() {
        return RenvoVoOptions.INSTANCE.getHolidayConfig().countryCode;
    }

    public static String getHolidaySubdivisionCode() {
        return RenvoVoOptions.INSTANCE.getHolidayConfig().subdivisionCode;
    }

    public static String getHolidayLanguageCode() {
        return RenvoVoOptions.INSTANCE.getHolidayConfig().languageCode;
    }

    /**
     * The config is replaced as a whole; the other three fields are copied from the current value.
     * The two setters below do the same.
     */
    public static void setHolidayCountryCode(String countryCode) {
        HolidayConfig t = RenvoVoOptions.INSTANCE.getHolidayConfig();
        RenvoVoOptions.INSTANCE.setHolidayConfig(new HolidayConfig(countryCode, t.subdivisionCode, t.languageCode, t.types));
    }

    public static void setHolidaySubdivisionCode(String subdivisionCode) {
        HolidayConfig t = RenvoVoOptions.INSTANCE.getHolidayConfig();
        RenvoVoOptions.INSTANCE.setHolidayConfig(new HolidayConfig(t.countryCode, subdivisionCode, t.languageCode, t.types));
    }

    public static void setHolidayLanguageCode(String languageCode) {
        HolidayConfig t = RenvoVoOptions.INSTANCE.getHolidayConfig();
        RenvoVoOptions.INSTANCE.setHolidayConfig(new HolidayConfig(t.countryCode, t.subdivisionCode, languageCode, t.types));
    }

    /**
     * At least one visibility is expected to be set. With neither set, the assertion fires and
     * null is returned.
     */
    public static String getVisibilityLabel() {
        HolidayTypes t = RenvoVoOptions.INSTANCE.getHolidayConfig().types;
        boolean v_public = t.contains(HolidayVisibility.Public);
        boolean v_non_public = t.contains(HolidayVisibility.NonPublic);

        if (v_public && v_non_public) {
            return RenvoVoApplication.instance.getString(R.string.all);

        } else if (v_public) {
            return RenvoVoApplication.instance.getString(R.string.public_s);

        } else if (v_non_public) {
            return RenvoVoApplication.instance.getString(R.string.non_public);

        } else {
            AppUtils.requireTrue(false);
            return null;
        }
    }

    /**
     * The single-argument Locale constructor does not split "zh-TW" into language and region, so
     * that tag gets its own string.
     */
    public static String getLanguageDisplayName(String tag) {
        if ("zh-TW".equalsIgnoreCase(tag)) {
            return RenvoVoApplication.instance.getString(R.string.zh_TW);
        }

        Locale l = new Locale(tag);
        // Asks for the name in the language itself, so "de" gives "Deutsch".
        String s = l.getDisplayLanguage(l);

        if (!AppUtils.isBlank(s)) {
            // Only the first character is uppercased, for example "español" becomes "Español". A
            // blank name is returned unchanged.
            if (s.length() >= 2) {
                return s.substring(0, 1).toUpperCase() + s.substring(1);
            } else {
                return s.toUpperCase();
            }
        }

        return s;
    }

    /**
     * Matches by identity, not equals. The given item gets the selection and every other item is
     * cleared. Returns false when the item is not in the list, leaving all items cleared.
     */
    public static boolean selectExclusive(List<ChecklistItem> s1, ChecklistItem checklistItem, TextSelection noteSelection) {
        boolean crate = false;
        for (ChecklistItem item : s1) {
            if (item == checklistItem) {
                checklistItem.linkedNote = noteSelection;
                crate = true;
            } else {
                item.linkedNote = null;
            }
        }

        return crate;
    }

    /**
     * Inclusive threshold: 1.3 is large, 1.15 is not.
     */
    public static boolean isLargeFontScale(Context t) {
        float s = t.getResources().getConfiguration().fontScale;
        return (s >= 1.3f);
    }

    public abstract void onThreadBound(e1.g_2 t0, Thread thread);
    public abstract boolean compareItems(e1.h t0, e1.c_2 t1, e1.c_2 t2);
    public abstract boolean compareRanges(e1.h t0, e1.g_2 t1, e1.g_2 t2);
    public abstract void onSwapped(e1.g_2 t0, e1.g_2 t1);
    public abstract boolean equalsValue(e1.h t0, Object t1, Object t2);

    /**
     * Moves past the field body; the size may itself consume an int first.
     */
    public static void skipField(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }
    public static int readObjectHeader(Parcel parcel) {
        int header = parcel.readInt();
        int n = readSize(parcel, header);
        // Taken after readSize, so it marks the first byte of the body even when the size came as
        // an extra int.
        int s = parcel.dataPosition();

        // Only the low 16 bits of the header are compared against the expected object marker.
        if ((char) header != 20293) {
            throw new V2.b_2("Expected object header. Got 0x".concat(String.valueOf(Integer.toHexString(header))), parcel);
        }

        int e = n + s;
        // e < s catches int overflow from a huge size; e past dataSize catches a body longer than
        // the parcel.
        if (e < s || e > parcel.dataSize()) {
            throw new V2.b_2(MigrationUtils.formatRange(s, e, "Size read is invalid start=", " end="), parcel);
        }

        // Callers pass this end to validateReadEnd once every field is read.
        return e;
    }
    /**
     * Fails unless reading stopped exactly at the end returned by readObjectHeader.
     */
    public static void validateReadEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new V2.b_2(StringUtils.format(end, "Overread allowed size end="), parcel);
        }
    }
    public static int readSize(Parcel parcel, int header) {
        // The size is kept in the upper 16 bits unless they are all set; then it follows as an int.
        if ((header & -65536) != -65536) {
            return (char) (header >> 16);
        }
        return parcel.readInt();
    }
    public static void validateSize(Parcel parcel, int size, int expected) {
        if (size != expected) {
            String str = Integer.toHexString(size);
            throw new V2.b_2(MigrationUtils.concatStrings(MigrationUtils.formatParts("Expected size ", expected, " got ", size, " (0x"), str, ")"), parcel);
        }
    }
    /**
     * Unlike validateSize, this reads the size itself, which may consume an extra int from the
     * parcel.
     */
    public static void enforceSize(Parcel parcel, int header, int expected) {
        int size = readSize(parcel, header);
        if (size != expected) {
            String str = Integer.toHexString(size);
            throw new V2.b_2(MigrationUtils.concatStrings(MigrationUtils.formatParts("Expected size ", expected, " got ", size, " (0x"), str, ")"), parcel);
        }
    }
    /**
     * The field must be exactly 4 bytes; any nonzero int counts as true.
     */
    public static boolean readBoolean(Parcel parcel, int header) {
        enforceSize(parcel, header, 4);
        return parcel.readInt() != 0;
    }
    /**
     * A zero size means null. The position is then set to start plus size, so the next field
     * begins at the declared boundary whatever the parse consumed. The typed readers below follow
     * the same rule.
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
     * Disk reads and writes are allowed only during the call. The previous policy comes back in
     * finally, even when the call throws. Any Throwable, including an Error, yields null instead
     * of propagating.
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

    public static void requestAdInfo(Context context, r2.a_2 format, r2.e_2 request, ti callback) {
        o6.a(context);
        if ((Boolean) K6_2.j.r()) {
            k6_2 flag = o6.x9;
            if ((Boolean) y2.r_2.d.c.a(flag)) {
                uc.b.execute(new B2.c_2(context, format, request, callback, 4));
                // Returning here keeps the path below from also running.
                return;
            }
        }
        new Da(context, format, request.a).e(callback);
    }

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
     * The resource id path is tried first. Its result is used only when it is non-null; otherwise
     * the value falls back to the wrapper's own color state list.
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
     * As above: a resolved resource id wins, and the array's own drawable is the fallback.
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
