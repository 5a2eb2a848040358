/*
 * Keeps an affiliate record and an install-wide unique id in one private preferences file. The
 * affiliate is parsed from stored JSON on first request and then served from a static field. The
 * id is created on first request and saved, so it stays the same for later calls.
 */
package app.demo;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.RenvoVoApplication;
import com.google.gson.GsonBuilder;
import com.melsavo.renvovo.billing.Affiliate;

public abstract class AffiliateStore {

    public static volatile Affiliate affiliate;
    public static final Object lock = new Object();
    public static final SharedPreferences prefs;

    static {
        prefs = RenvoVoApplication.instance.getSharedPreferences(
                "com.melsavo.renvovo.billing.Affiliater",
                Context.MODE_PRIVATE);
    }

    @Nullable
    public static Affiliate getAffiliate() {
        // Once the field is set, later changes to the stored JSON are not read again while the
        // process lives.
        if (affiliate != null) {
            return affiliate;
        }

        String string = prefs.getString("SHARED_PREFERENCES_AFFILIATE", null);
        // A missing or blank entry returns null without touching the cached field, so the next
        // call reads preferences again.
        if (AppUtils.isBlank(string)) {
            return null;
        }

        try {
            affiliate = (Affiliate) new GsonBuilder().create().fromJson(string, Affiliate.class);
            return affiliate;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    @NonNull
    public static String getUniqueId() {
        SharedPreferences prefs = AffiliateStore.prefs;
        String id = prefs.getString("SHARED_PREFERENCES_UNIQUE_ID", null);
        // A missing or blank id gets a fresh UUID, saved with apply, so later calls return that
        // same value.
        if (AppUtils.isBlank(id)) {
            id = AppUtils.newUuid();
            prefs.edit().putString("SHARED_PREFERENCES_UNIQUE_ID", id).apply();
        }
        return id;
    }
}
