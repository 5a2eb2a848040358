package paywall;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;

import java.util.ArrayList;

import app.config.FeatureFlags;
import app.demo.PurchaseProduct;
import app.demo.SelectionHost;
import app.demo.ShopHelper;

import com.melsavo.renvovo.RenvoVoOptions;

import com.melsavo.renvovo.paywall.PaywallFragmentActivity;
import com.melsavo.renvovo.paywall.PromoteDiscountFragmentActivity;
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
        return !(FeatureFlags.getInstance().getBoolean("paywall_enabled_screen_density") && com.bumptech.glide.AppStorageHelper.C());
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
     * Opens the paywall of the version Remote Config names, from no particular trigger; its
     * result goes to launcher.
     */
    public static void launchPaywall(Activity activity, ActivityResultLauncher launcher) {
        launcher.launch(paywallIntent(activity));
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

    /**
     * Hands what the paywall returned to the screen that opened it, as the shop dialog does: the
     * request code, the payload and the products bought. Without a screen there is nobody to tell.
     */
    public static void deliverPaywallResult(ActivityResult result, Object host) {
        Intent data = result.getData();
        if (data == null || !(host instanceof SelectionHost)) {
            return;
        }
        ArrayList newOwnedProducts = data.getParcelableArrayListExtra("INTENT_EXTRA_NEW_OWNED_SHOPS");
        ((SelectionHost) host).onDialogResult(
                data.getIntExtra("INTENT_EXTRA_REQUEST_CODE", 0),
                data.getParcelableExtra("INTENT_EXTRA_REQUEST_PAYLOAD"),
                newOwnedProducts == null ? new ArrayList() : newOwnedProducts);
    }

    /**
     * A paywall page left without a purchase is followed once by the discount offer, when its
     * products are known; its result comes back here and is handed on like any other.
     */
    public static void handlePaywallResult(Activity activity, ActivityResult result, ActivityResultLauncher launcher, Object host) {
        Intent data = result.getData();
        if (data != null && data.getBooleanExtra("INTENT_EXTRA_IS_PAYWALL_PAGE", false)) {
            ArrayList newOwnedProducts = data.getParcelableArrayListExtra("INTENT_EXTRA_NEW_OWNED_SHOPS");
            RenvoVoOptions options = RenvoVoOptions.INSTANCE;
            if ((newOwnedProducts == null || newOwnedProducts.isEmpty())
                    && options.getProductDetails(PurchaseProduct.DiscountYearlySubscription.product_id) != null
                    && options.getProductDetails(PurchaseProduct.DiscountMonthlySubscription.product_id) != null) {
                Intent intent = new Intent(activity, PromoteDiscountFragmentActivity.class);
                intent.putExtra("INTENT_EXTRA_REQUEST_CODE", data.getIntExtra("INTENT_EXTRA_REQUEST_CODE", 0));
                intent.putExtra("INTENT_EXTRA_REQUEST_PAYLOAD", (Parcelable) data.getParcelableExtra("INTENT_EXTRA_REQUEST_PAYLOAD"));
                intent.putExtra("INTENT_EXTRA_TRIGGER", data.getStringExtra("INTENT_EXTRA_TRIGGER"));
                launcher.launch(intent);
                return;
            }
        }
        deliverPaywallResult(result, host);
    }
}
