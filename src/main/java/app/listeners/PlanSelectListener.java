package app.listeners;

import app.notes.ParcelUtils;

import app.demo.PurchaseProduct;

import android.view.View;

import com.melsavo.renvovo.onboarding.OnBoardingFragmentActivity;

// Mode 0 selects the yearly plan, any other mode the monthly plan; tapping the selected plan again purchases it.
public final class PlanSelectListener implements View.OnClickListener {
  public final OnBoardingFragmentActivity activity;
  public final View view;
  public final int mode;

  public PlanSelectListener(OnBoardingFragmentActivity activity, View view, int mode) {
    this.mode = mode;
    this.activity = activity;
    this.view = view;
  }

  @Override
  public final void onClick(View view) {
    // Selection flags change before the product check, so a repeat tap keeps the highlight as it
    // was.
    switch (mode) {
      case 0: {
        OnBoardingFragmentActivity activity = this.activity;
        activity.yearlyPlanView.setSelected(true);
        activity.monthlyPlanView.setSelected(false);

        PurchaseProduct newProduct = PurchaseProduct.PaywallYearlySubscription;
        // On a first tap the product is stored and each purchase button that is currently visible
        // pulses; the alternate button may be null.
        if (activity.selectedProduct == newProduct) {
          activity.launchPurchase(activity.selectedProduct);
        } else {
          activity.selectedProduct = newProduct;
          activity.onSelectedProductChanged(this.view);
          if (activity.purchaseButton.getVisibility() == View.VISIBLE) {
            ParcelUtils.animateViewPulse(activity.purchaseButton);
          }
          if (activity.alternatePurchaseButton != null &&
              activity.alternatePurchaseButton.getVisibility() == View.VISIBLE) {
            ParcelUtils.animateViewPulse(activity.alternatePurchaseButton);
          }
        }
        // Runs on both paths with the view given at construction, not the clicked view, so it also
        // binds after a purchase launch.
        activity.bindSelectedProduct(this.view, activity.selectedProduct);
        break;
      }
      default: {
        OnBoardingFragmentActivity activity = this.activity;
        activity.yearlyPlanView.setSelected(false);
        activity.monthlyPlanView.setSelected(true);

        PurchaseProduct newProduct = PurchaseProduct.PaywallMonthlySubscription;
        if (activity.selectedProduct == newProduct) {
          activity.launchPurchase(activity.selectedProduct);
        } else {
          activity.selectedProduct = newProduct;
          activity.onSelectedProductChanged(this.view);
          if (activity.purchaseButton.getVisibility() == View.VISIBLE) {
            ParcelUtils.animateViewPulse(activity.purchaseButton);
          }
          if (activity.alternatePurchaseButton != null &&
              activity.alternatePurchaseButton.getVisibility() == View.VISIBLE) {
            ParcelUtils.animateViewPulse(activity.alternatePurchaseButton);
          }
        }
        activity.bindSelectedProduct(this.view, activity.selectedProduct);
        break;
      }
    }
  }
}
