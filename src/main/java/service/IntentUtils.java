package service;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import app.demo.PurchaseProduct;

import com.melsavo.renvovo.AppUtils;

import paywall.PaywallEvent;

/**
 * The analytics parameters of a paywall: the request it was opened for, its trigger and whether it
 * is shown alone or at the end of the onboarding.
 */
public final class IntentUtils {

    private IntentUtils() {}

    public static Bundle paywallBundle(int requestCode, String trigger, boolean paywallOnly) {
        Bundle bundle = new Bundle();
        bundle.putInt("request_code", requestCode);
        bundle.putString("trigger", trigger);
        bundle.putBoolean("paywall_only", paywallOnly);
        return bundle;
    }

    /**
     * A copy of the paywall's parameters with the plan being bought.
     */
    public static Bundle subscribeBundle(PurchaseProduct plan, Bundle paywallBundle) {
        Bundle bundle = new Bundle(paywallBundle);
        bundle.putString("product_id", plan.product_id);
        return bundle;
    }

    /**
     * Logs that the paywall of this version was shown.
     */
    public static void logEvent(PaywallEvent variant, Bundle paywallBundle) {
        AppUtils.logAnalyticsEventWithBundle("paywall_impression", paywallBundle);
        AppUtils.logAnalyticsEventWithBundle("paywall_impression_v" + variant.value, paywallBundle);
    }

    /**
     * The Parcelable stored under key, or null when there is none or it is not of the given class.
     */
    public static Object getParcelable(Bundle bundle, String key, Class<? extends Parcelable> clazz) {
        if (Build.VERSION.SDK_INT >= 33) {
            return bundle.getParcelable(key, clazz);
        }
        Parcelable value = bundle.getParcelable(key);
        return clazz.isInstance(value) ? value : null;
    }
}
