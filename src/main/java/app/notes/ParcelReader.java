/*
 * Manages the holiday feature's settings and background refresh, plus a few small checklist and
 * display helpers. Three scheduling methods each cancel earlier work under a fixed tag and then
 * enqueue one network-constrained WorkManager request. The events request carries the current
 * country, subdivision, language and type settings, which are read from the shared holiday config
 * in RenvoVoOptions. isHolidayDbUpdateDue combines a stored timestamp with Firebase Remote Config
 * values to decide when a refresh is due. The code-name setters replace that config as a whole.
 */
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

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.Defaults;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.holiday.HolidayCountriesWorker;
import com.melsavo.renvovo.holiday.HolidayEventsWorker;
import com.melsavo.renvovo.holiday.HolidayLanguagesWorker;
import app.checklist.ChecklistItem;
import app.demo.Feature;
import app.demo.ShopHelper;
import app.holiday.HolidayConfig;
import app.holiday.HolidayTypes;
import app.holiday.HolidayVisibility;
import app.migration.MigrationUtils;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import app.config.FeatureFlags;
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
     * Both the option switch and category availability in ShopHelper must be true.
     */
    public static boolean isHolidayFeatureEnabled() {
        return RenvoVoOptions.isHolidayEnabled() && ShopHelper.isCategoryAvailable(Feature.Holiday);
    }

    public static void scheduleCountriesWorker() {
        String t = "com.melsavo.renvovo.holiday.HolidayCountriesWorker";
        // Cancelling by tag first means a new call replaces any request still pending from an
        // earlier call, rather than queuing a second one.
        WorkManager.getInstance(RenvoVoApplication.instance).cancelAllWorkByTag(t);

        Set set = new LinkedHashSet<>();
        NetworkType type = NetworkType.CONNECTED;
        Constraints g = new Constraints.Builder().setRequiredNetworkType(type)
                .build();
        OneTimeWorkRequest.Builder c = new OneTimeWorkRequest.Builder(HolidayCountriesWorker.class);
        c.setConstraints(g);
        // Failed runs retry with linear backoff, so each wait grows by the same step, starting
        // from Defaults.DEBOUNCE_MILLIS.
        c.setBackoffCriteria(BackoffPolicy.LINEAR, Defaults.DEBOUNCE_MILLIS, TimeUnit.MILLISECONDS).addTag(t);
        OneTimeWorkRequest r = c.build();

        WorkManager.getInstance(RenvoVoApplication.instance).enqueue(r);
    }

    public static void scheduleLanguagesWorker() {
        String t = "com.melsavo.renvovo.holiday.HolidayLanguagesWorker";
        WorkManager.getInstance(RenvoVoApplication.instance).cancelAllWorkByTag(t);

        Set set = new LinkedHashSet<>();
        NetworkType type = NetworkType.CONNECTED;
        Constraints g = new Constraints.Builder().setRequiredNetworkType(type)
                .build();
        OneTimeWorkRequest.Builder c = new OneTimeWorkRequest.Builder(HolidayLanguagesWorker.class);
        c.setConstraints(g);
        // Same pattern as the countries worker, but the backoff step is Defaults.TIMEOUT_MILLIS.
        c.setBackoffCriteria(BackoffPolicy.LINEAR, Defaults.TIMEOUT_MILLIS, TimeUnit.MILLISECONDS).addTag(t);
        OneTimeWorkRequest r = c.build();

        WorkManager.getInstance(RenvoVoApplication.instance).enqueue(r);
    }

    public static void scheduleEventsWorker(int year) {
        String t = "com.melsavo.renvovo.holiday.HolidayEventsWorker";
        WorkManager.getInstance(RenvoVoApplication.instance).cancelAllWorkByTag(t);

        // These values are captured now, so changing the country, language, subdivision or types
        // afterwards has no effect on this request unless the method is called again.
        String countryCode = getHolidayCountryCode();
        String languageCode = getHolidayLanguageCode();
        String subdivisionCode = getHolidaySubdivisionCode();
        HolidayTypes types = RenvoVoOptions.INSTANCE.getHolidayConfig().types;

        // The keys and value types here are what HolidayEventsWorker reads from its input data, so
        // renaming a key or changing a type must be done on both sides.
        HashMap<String, Object> creation = new HashMap<>();
        creation.put("YEAR_KEY", year);
        creation.put("HOLIDAY_COUNTRY_CODE_KEY", countryCode);
        creation.put("HOLIDAY_SUBDIVISION_CODE_KEY", subdivisionCode);
        creation.put("HOLIDAY_LANGUAGE_CODE_KEY", languageCode);
        creation.put("HOLIDAY_TYPE_BITWISE_KEY", types.bitwise);
        Data inputData = new Data(creation);
        Data.toByteArrayInternal(inputData);

        Set set = new LinkedHashSet<>();
        NetworkType type = NetworkType.CONNECTED;
        Constraints g = new Constraints.Builder().setRequiredNetworkType(type)
                .build();
        OneTimeWorkRequest.Builder c = new OneTimeWorkRequest.Builder(HolidayEventsWorker.class);
        c.setConstraints(g);
        c.setBackoffCriteria(BackoffPolicy.LINEAR, Defaults.THROTTLE_MILLIS, TimeUnit.MILLISECONDS);
        c.addTag(t);
        c.setInputData(inputData);
        OneTimeWorkRequest r = c.build();

        WorkManager.getInstance(RenvoVoApplication.instance).enqueue(r);
    }

    public static boolean isHolidayDbUpdateDue() {
        long t = System.currentTimeMillis();

        long lastUpdateTime = RenvoVoApplication.instance.preferences.getLong("HOLIDAY_DB_LAST_UPDATE_TIMESTAMP", 0L);
        // On the first call the current time is stored, so diff becomes 0. A fresh install is not
        // due by time and can only become due through a version mismatch.
        if (lastUpdateTime == 0L) {
            lastUpdateTime = t;
            MigrationUtils.putLong(RenvoVoApplication.instance.preferences, "HOLIDAY_DB_LAST_UPDATE_TIMESTAMP", lastUpdateTime);
        }

        long diff = t - lastUpdateTime;
        // At least 30 days between updates.
        FirebaseRemoteConfig intervalConfig = FeatureFlags.getRemoteConfig();
        // Math.max keeps 30 days as a floor, so the remote value can lengthen the interval but
        // never shorten it. For example, a remote value of 0 still yields 2592000000.
        long interval = intervalConfig != null
                ? Math.max(2592000000L, intervalConfig.getLong("holiday_update_db_min_interval_key"))
                : 2592000000L;
        if (diff >= interval) {
            return true;
        }

        FirebaseRemoteConfig versionConfig = FeatureFlags.getRemoteConfig();
        // getLong returns a primitive that is boxed here, so r is null only when no remote config
        // object is available.
        Long r = versionConfig == null ? null : versionConfig.getLong("holiday_db_version_key");
        if (r == null) {
            return false;
        }

        long storedVersion = RenvoVoApplication.instance.preferences.getLong("HOLIDAY_DB_VERSION", 0L);
        // A remote version that differs from the stored one, in either direction, makes an update
        // due, even when the time interval has not passed.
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

    public static void setHolidayCountryCode(String countryCode) {
        HolidayConfig t = RenvoVoOptions.INSTANCE.getHolidayConfig();
        // The config is rebuilt, not mutated. The other three fields are copied from the current
        // value, so each setter changes exactly one field.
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

    public static String getVisibilityLabel() {
        HolidayTypes t = RenvoVoOptions.INSTANCE.getHolidayConfig().types;
        boolean v_public = t.contains(HolidayVisibility.Public);
        boolean v_non_public = t.contains(HolidayVisibility.NonPublic);

        // Public and non-public are checked together first, so having both types selected yields
        // the combined label instead of the public one.
        if (v_public && v_non_public) {
            return RenvoVoApplication.instance.getString(R.string.all);

        } else if (v_public) {
            return RenvoVoApplication.instance.getString(R.string.public_s);

        } else if (v_non_public) {
            return RenvoVoApplication.instance.getString(R.string.non_public);

        } else {
            // A config with neither visibility reaches this branch, which passes false to
            // AppUtils.requireTrue and returns null, so callers must allow for null.
            AppUtils.requireTrue(false);
            return null;
        }
    }

    public static String getLanguageDisplayName(String tag) {
        // The Locale(String) constructor takes a bare language, not a hyphenated tag, so zh-TW
        // gets its own string resource instead of being resolved through Locale.
        if ("zh-TW".equalsIgnoreCase(tag)) {
            return RenvoVoApplication.instance.getString(R.string.zh_TW);
        }

        Locale l = new Locale(tag);
        // The language is named in its own locale. For example, "fr" gives "français", which the
        // next step turns into "Français".
        String s = l.getDisplayLanguage(l);

        if (!AppUtils.isBlank(s)) {
            if (s.length() >= 2) {
                return s.substring(0, 1).toUpperCase() + s.substring(1);
            } else {
                return s.toUpperCase();
            }
        }

        // A blank name is returned unchanged, without capitalisation.
        return s;
    }

    /**
     * Items are matched by reference, not equals. The given item receives noteSelection, and every
     * other item has its link cleared. If the item is not in the list, or the list is empty, no
     * item keeps a link and the result is false.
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
     * The check is inclusive: a scale of 1.3 counts as large, while 1.15 does not.
     */
    public static boolean isLargeFontScale(Context t) {
        float s = t.getResources().getConfiguration().fontScale;
        return (s >= 1.3f);
    }


}
