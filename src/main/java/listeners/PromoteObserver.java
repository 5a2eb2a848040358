/*
 * Each observer instance serves one kind and works through the activity it was built with. Kind 0
 * uses the billing helper from the activity's view model. Kind 2 reads the activity's
 * selectedSubscription, updates its newOwnedShops list, shows a toast, logs two analytics events
 * and finishes the activity.
 */
package listeners;

import androidx.lifecycle.Observer;

import app.demo.BillingHelper;
import app.demo.Feature;
import app.demo.PurchaseProduct;
import app.demo.ShopHelper;
import app.listeners.ActionRunnable;
import app.theme2.ThemeHelper;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.paywall.PromoteDiscountFragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The discount screen's billing observers. Kind 0 opens the purchase for the details billing
 * delivered, kind 1 enables the purchase controls again after a failed or cancelled purchase, kind
 * 2 completes the screen when a purchase of the selected plan arrives.
 */
public final class PromoteObserver implements Observer {

    public final PromoteDiscountFragmentActivity activity;
    public final int kind;

    public PromoteObserver(PromoteDiscountFragmentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object object) {
        switch (kind) {
            case 0: {
                ProductDetails details = (ProductDetails) object;
                BillingHelper billingHelper = activity.viewModel.billingHelper;
                // The launch is handed to runWhenReady as a lambda, so the helper decides when it
                // runs; details and billingHelper are captured as they were delivered.
                billingHelper.runWhenReady(() -> billingHelper.launchBillingFlow(activity, details));
                break;
            }
            case 1:
                // The delivered value is not read; only the notification matters.
                ThemeHelper.runOnUiThread(new ActionRunnable(activity, false, 2));
                break;
            default: {
                for (Purchase purchase : (List<Purchase>) object) {
                    // A purchase may carry several products; only purchases whose state is 1 are
                    // searched.
                    if (purchase.getPurchaseState() != 1) {
                        continue;
                    }
                    for (PurchaseProduct product : ShopHelper.getProducts(purchase)) {
                        // Products are compared by reference with the plan the screen has
                        // selected, so a purchase of any other plan is passed over.
                        if (product != activity.selectedSubscription) {
                            continue;
                        }
                        ArrayList purchasedProducts = activity.newOwnedShops;
                        // Removing every equal entry before adding leaves one copy at the end: [A,
                        // P, P] becomes [A, P].
                        purchasedProducts.removeAll(Collections.singleton(product));
                        purchasedProducts.add(product);
                        if (ShopHelper.isCategoryAvailable(Feature.MultiSync)) {
                            // This is app.util.AppUtils, not the com.melsavo.renvovo one used for
                            // the toast and the events.
                            app.util.AppUtils.requestFcmToken();
                        }
                        AppUtils.showToast(activity.getString(2131952613, ShopHelper.getProductTitle(product)));
                        AppUtils.logAnalyticsEvent("subscribe_success", null);
                        AppUtils.logAnalyticsEvent("discount_subscribe_success", null);
                        activity.finish();
                        // Returning after the first match finishes the screen once, even when
                        // several purchases include the plan.
                        return;
                    }
                }
                break;
            }
        }
    }
}
