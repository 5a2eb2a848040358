/*
 * A LiveData observer for the paywall activity whose kind decides what a change means. Kind 0 runs
 * a UI action on the UI thread. Kind 1 scans a list of purchases for the subscription the user
 * picked; on a match it records the product, reports success and closes the paywall. Other kinds
 * treat the value as ProductDetails and launch the billing flow for it, deferring until the
 * BillingHelper is ready.
 */
package app.paywall;

import androidx.lifecycle.Observer;

import app.demo.BillingHelper;
import app.demo.Feature;
import app.demo.PurchaseProduct;
import app.demo.ShopHelper;
import app.listeners.ActionRunnable;
import app.theme2.ThemeHelper;

import com.android.billingclient.api.Purchase;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.paywall.PaywallFragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PurchaseObserver implements Observer {

    public final int kind;
    public final PaywallFragmentActivity activity;

    public PurchaseObserver(PaywallFragmentActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onChanged(Object object) {
        switch (this.kind) {
            case 0:
                ThemeHelper.runOnUiThread(new ActionRunnable(this.activity, false, 1));
                break;
            case 1: {
                List list = (List) object;
                // Each purchase is checked with requireTrue to be non-null and in purchase state
                // 1.
                for (Purchase purchase : (List<Purchase>) list) {
                    AppUtils.requireTrue(purchase != null);
                    AppUtils.requireTrue(purchase.getPurchaseState() == 1);
                    for (PurchaseProduct product : (ArrayList<PurchaseProduct>) ShopHelper.getProducts(purchase)) {
                        // Only the product equal to selectedSubscription counts; other products in
                        // the same purchase are skipped.
                        if (product != this.activity.selectedSubscription) {
                            continue;
                        }
                        AppUtils.requireTrue(ShopHelper.isCategoryAvailable(Feature.MultiSync));
                        app.util.AppUtils.requestFcmToken();
                        cloudnotification.CloudNotificationRegistrar.requestFcmToken();
                        ArrayList purchasedProducts = this.activity.newOwnedShops;
                        // Calling removeAll before add keeps newOwnedShops free of duplicates and
                        // puts the product last.
                        purchasedProducts.removeAll(Collections.singleton(product));
                        purchasedProducts.add(product);
                        AppUtils.showToast(this.activity.getString(2131952613, ShopHelper.getProductTitle(this.activity.selectedSubscription)));
                        AppUtils.logAnalyticsEvent("subscribe_success", null);
                        AppUtils.logAnalyticsEvent("paywall_subscribe_success", null);
                        this.activity.finish();
                        // Returning at the first match makes the success steps run once, even if
                        // several purchases contain the product; with no match nothing happens.
                        return;
                    }
                }
                break;
            }
            default: {
                com.android.billingclient.api.ProductDetails details = (com.android.billingclient.api.ProductDetails) object;
                BillingHelper billingHelper = this.activity.viewModel.billingHelper;
                // The lambda captures the activity and these details, so a deferred launch uses
                // the same values.
                Runnable task = () -> billingHelper.launchBillingFlow(this.activity, details);
                // Runs at once when billing is ready, otherwise once it becomes ready.
                if (billingHelper.ready) {
                    task.run();
                } else {
                    billingHelper.runWhenReady(task);
                }
            }
        }
    }
}
