package paywall;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;

import app.config.FeatureFlags;
import app.demo.PurchaseProduct;
import app.demo.ShopHelper;

import com.melsavo.renvovo.paywall.PaywallFragmentActivity;
import com.melsavo.renvovo.paywall.v3.PaywallV3Activity;

import config.PaywallSettings;

/**
 * Switches between the shop and the paywall. The paywall stands in for the shop when Remote
 * Config names a paywall version, unless the screen is of low density and the paywall is turned
 * off there. Purchases themselves still go through the shop's billing checks.
 */
public final class CursorUtils {

    private CursorUtils() {}

    public static boolean shouldUsePaywallAsShop() {
        if (PaywallSettings.current().paywallVersion == null) {
            return false;
        }
        return !(FeatureFlags.getInstance().getBoolean("paywall_enabled_screen_density") && com.bumptech.glide.c_2.C());
    }

    /**
     * Users shown the lite one-feature products by default.
     */
    public static boolean isBudgetConsciousUser() {
        return FeatureFlags.getInstance().getBoolean("budget_conscious_user_as_default");
    }

    /**
     * The yearly plan the paywall offers: the product Remote Config names, or the paywall's own
     * yearly subscription when it names none or an unknown one.
     */
    public static PurchaseProduct toShopType(PaywallSettings settings) {
        if (TextUtils.isEmpty(settings.yearlyProductId)) {
            return PurchaseProduct.PaywallYearlySubscription;
        }
        PurchaseProduct product = ShopHelper.productsById.get(settings.yearlyProductId);
        return product != null ? product : PurchaseProduct.PaywallYearlySubscription;
    }

    /**
     * Opens the paywall of the version Remote Config names; its result goes to launcher.
     */
    public static void launchPaywall(Activity activity, ActivityResultLauncher launcher, String trigger) {
        Intent intent = paywallIntent(activity);
        intent.putExtra("INTENT_EXTRA_TRIGGER", trigger);
        launcher.launch(intent);
    }

    /**
     * Opens the paywall in place of the shop; the request code and payload come back with its
     * result, as the shop dialog hands them back.
     */
    public static void launchPaywall(Activity activity, ActivityResultLauncher launcher, int requestCode, Parcelable payload) {
        Intent intent = paywallIntent(activity);
        intent.putExtra("INTENT_EXTRA_REQUEST_CODE", requestCode);
        intent.putExtra("INTENT_EXTRA_REQUEST_PAYLOAD", payload);
        launcher.launch(intent);
    }

    public static Intent paywallIntent(Activity activity) {
        Class<?> paywall = PaywallSettings.current().paywallVersion == PaywallEvent.V3
                ? PaywallV3Activity.class
                : PaywallFragmentActivity.class;
        return new Intent(activity, paywall);
    }
}
