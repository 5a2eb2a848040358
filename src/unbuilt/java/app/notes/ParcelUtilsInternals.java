/*
 * Holds two independent checks that share no state. One turns on ad debug logging when the
 * device's developer settings are on. The other validates a Play Billing purchase bundle and turns
 * it into a PurchaseListResult.
 */
package app.notes;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;

import com.google.android.gms.internal.ads.I6_2;
import com.google.android.gms.internal.ads.Y9;
import com.google.android.gms.internal.ads.nm;
import com.google.android.gms.internal.ads.t_2;
import com.google.android.gms.internal.ads.yc;

import java.util.ArrayList;

import app.addebug.AdDebugLogUpdater;
import app.billing.BillingResponses;
import app.future.PendingTask;
import app.purchase.PurchaseListResult;
import app.response.ResponseResult;

/**
 * Out for good: library code that the shrinker merged into
 * ParcelUtils, kept verbatim as the nested class below; not built.
 */
public final class ParcelUtilsInternals {

/**
 * Library code that the shrinker had merged into ParcelUtils: the Mobile Ads SDK's debug-log
 * switch and Play Billing's purchase-bundle check. No app code calls it; the SDKs' internal
 * classes are not served, so it is kept as it came and not built.
 */
public abstract class ParcelUtils {

    /**
     * Does nothing unless the I6_2.a flag is true and the global development_settings_enabled
     * value is nonzero. A missing setting counts as 0, and an exception while reading it ends the
     * method silently.
     */
    public static void updateAdDebugLogEnablement(Context context) {
        Object obj = yc.b;
        if ((Boolean) I6_2.a.r()) {
            int i;
            try {
                i = Settings.Global.getInt(context.getContentResolver(), "development_settings_enabled", 0);
            } catch (Exception e) {
                nm nmVar = Y9.A;
                return;
            }
            if (i != 0) {
                boolean z_;
                // yc.c is read while holding the yc.b lock, and the updater only starts while that
                // flag is false.
                synchronized (yc.b) {
                    z_ = yc.c;
                }
                if (!z_) {
                    PendingTask pendingTask = new AdDebugLogUpdater(context).updateEnablement();
                    Y9.p("Updating ad debug logging enablement.");
                    t_2.m(pendingTask, "AdDebugLogUpdater.updateEnablement");
                }
            }
        }
    }

    /**
     * Checks the bundle in a fixed order and returns at the first failure, each with its own
     * number: 54 for a null bundle, 23 for a nonzero response code, 55 if any of the three keys is
     * absent, and 56, 57 or 58 for a null item, data or signature list. Only when every check
     * passes is the result success with 1.
     */
    public static PurchaseListResult billingResultFromBundle(Bundle bundle, String str) {
        ResponseResult billingResult_ = BillingResponses.failure;
        if (bundle == null) {
            int code = com.google.android.gms.internal.play_billing.q_2.a;
            return new PurchaseListResult(billingResult_, 54);
        }
        int responseCodeFromBundle = com.google.android.gms.internal.play_billing.q_2.a(bundle, "BillingClient");
        String debugMessageFromBundle = com.google.android.gms.internal.play_billing.q_2.c(bundle, "BillingClient");
        ResponseResult build = new ResponseResult(2);
        build.responseCode = responseCodeFromBundle;
        build.debugMessage = debugMessageFromBundle;
        // This failure keeps the code and debug message parsed from the bundle, while the other
        // failures use the shared failure result.
        if (responseCodeFromBundle != 0) {
            return new PurchaseListResult(build, 23);
        }
        // A key can be present but hold a null value; the null checks below catch that case
        // separately.
        if (!bundle.containsKey("INAPP_PURCHASE_ITEM_LIST") || !bundle.containsKey("INAPP_PURCHASE_DATA_LIST") || !bundle.containsKey("INAPP_DATA_SIGNATURE_LIST")) {
            return new PurchaseListResult(billingResult_, 55);
        }
        ArrayList<String> stringArrayList = bundle.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
        ArrayList<String> stringArrayList2 = bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        ArrayList<String> stringArrayList3 = bundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
        if (stringArrayList == null) {
            return new PurchaseListResult(billingResult_, 56);
        }
        if (stringArrayList2 == null) {
            return new PurchaseListResult(billingResult_, 57);
        }
        return stringArrayList3 == null ? new PurchaseListResult(billingResult_, 58) : new PurchaseListResult(BillingResponses.success, 1);
    }
}
}
