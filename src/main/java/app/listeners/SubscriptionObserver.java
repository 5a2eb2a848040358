/*
 * Reacts to observed values for the onboarding purchase flow, with mode deciding how each value is
 * read. Mode 0 ignores the value and posts an ActionRunnable that re-enables the purchase
 * controls. Mode 1 reads a list of purchases and finishes the screen once one of them holds the
 * selected plan. Other modes read product details and launch the billing flow.
 */
package app.listeners;

import app.demo.BillingHelper;
import app.demo.Feature;
import app.demo.PurchaseProduct;
import app.demo.ShopHelper;

import androidx.lifecycle.Observer;

import com.android.billingclient.api.Purchase;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.onboarding.OnBoardingFragmentActivity;

import app.theme2.ThemeHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SubscriptionObserver implements Observer {
  public final int mode;
  public final OnBoardingFragmentActivity activity;

  public SubscriptionObserver(OnBoardingFragmentActivity activity, int mode) {
    this.mode = mode;
    this.activity = activity;
  }

  @Override
  public final void onChanged(Object o) {
    OnBoardingFragmentActivity activity = this.activity;
    switch (mode) {
      case 0: {
        // Re-enable the purchase controls on the UI thread.
        ThemeHelper.runOnUiThread(new ActionRunnable(activity, false, 0));
        break;
      }
      case 1: {
        // The cast is unchecked: a non-list value fails here, and a null value fails when the loop
        // starts.
        List<Purchase> list = (List<Purchase>) o;
        for (Purchase p : list) {
          AppUtils.requireTrue(p != null);
          // Only purchases in state 1 are expected here.
          AppUtils.requireTrue(p.getPurchaseState() == 1);

          // Products other than the selected plan are skipped. The first match ends the method
          // through return, so later purchases in the list are not examined.
          for (PurchaseProduct product : ShopHelper.getProducts(p)) {
            if (product != activity.selectedPlan) {
              continue;
            }
            AppUtils.requireTrue(ShopHelper.isCategoryAvailable(Feature.MultiSync));
            app.util.AppUtils.requestFcmToken();
            cloudnotification.CloudNotificationRegistrar.requestFcmToken();
            ArrayList<PurchaseProduct> purchased = activity.newOwnedShops;
            // Removing every copy before adding leaves this product in newOwnedShops exactly once,
            // placed last.
            purchased.removeAll(Collections.singleton(product));
            purchased.add(product);

            AppUtils.showToast(
                activity.getString(2131952613,
                    ShopHelper.getProductTitle(activity.selectedPlan)));

            AppUtils.logAnalyticsEvent("subscribe_success", null);
            // subscribe_success is always logged; the onboarding event name depends on paywallOnly.
            if (activity.paywallOnly) {
              AppUtils.logAnalyticsEvent("onboarding_p_subscribe_success", null);
            } else {
              AppUtils.logAnalyticsEvent("onboarding_subscribe_success", null);
            }

            activity.finish();
            return;
          }
        }
        break;
      }
      default: {
        // The lambda captures this ProductDetails and the helper, so a queued launch still uses
        // this value even if later updates arrive.
        com.android.billingclient.api.ProductDetails purchaseUpdate = (com.android.billingclient.api.ProductDetails) o;
        BillingHelper helper = activity.viewModel.billingHelper;
        Runnable updateTask = () -> helper.launchBillingFlow(activity, purchaseUpdate);
        // Run now if the helper is ready, otherwise queue the task.
        if (helper.ready) {
          updateTask.run();
        } else {
          helper.runWhenReady(updateTask);
        }
        break;
      }
    }
  }
}
