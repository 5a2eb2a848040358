/*
 * Handles taps on the onboarding plan options. The first tap on a plan makes it the activity's
 * selectedPlan, refreshes the subscribe text and plan icons, and pulses whichever subscribe
 * buttons are visible. A tap on the plan that is already selected starts the purchase instead. The
 * selection lives in the activity's selectedPlan field, which is the state shared with the
 * activity.
 */
package app.listeners;

import app.notes.ParcelUtils;

import app.demo.PurchaseProduct;

import android.view.View;

import com.melsavo.renvovo.onboarding.OnBoardingFragmentActivity;

// Mode 0 selects the yearly plan, any other mode the monthly plan; tapping the selected plan again purchases it.
public final class PlanSelectListener implements View.OnClickListener {
  public final OnBoardingFragmentActivity activity;
  /**
   * The view captured at construction, passed to updateSubscribeText and updatePlanIcons; the
   * clicked view that onClick receives is not used.
   */
  public final View view;
  public final int mode;

  public PlanSelectListener(OnBoardingFragmentActivity activity, View view, int mode) {
    this.mode = mode;
    this.activity = activity;
    this.view = view;
  }

  @Override
  public final void onClick(View view) {
    switch (mode) {
      case 0: {
        OnBoardingFragmentActivity activity = this.activity;
        activity.yearlyOption.setSelected(true);
        activity.monthlyOption.setSelected(false);

        // The yearly option maps to the activity's recommendedPlan, not to a fixed product. The
        // check compares references, so a second tap on yearly buys it.
        PurchaseProduct newProduct = activity.recommendedPlan;
        if (activity.selectedPlan == newProduct) {
          activity.startSubscribe(activity.selectedPlan);
        } else {
          activity.selectedPlan = newProduct;
          activity.updateSubscribeText(this.view);
          if (activity.subscribeButton.getVisibility() == View.VISIBLE) {
            ParcelUtils.animateViewPulse(activity.subscribeButton);
          }
          if (activity.sheetSubscribeButton != null &&
              activity.sheetSubscribeButton.getVisibility() == View.VISIBLE) {
            ParcelUtils.animateViewPulse(activity.sheetSubscribeButton);
          }
        }
        // Runs on both branches, so the icons are refreshed even when the tap started a purchase.
        activity.updatePlanIcons(this.view, activity.selectedPlan);
        break;
      }
      default: {
        OnBoardingFragmentActivity activity = this.activity;
        activity.yearlyOption.setSelected(false);
        activity.monthlyOption.setSelected(true);

        // Other modes always map to the fixed monthly product. For example, with yearly selected,
        // a tap here makes monthly the selectedPlan and pulses the buttons, and a second tap calls
        // startSubscribe.
        PurchaseProduct newProduct = PurchaseProduct.PaywallMonthlySubscription;
        if (activity.selectedPlan == newProduct) {
          activity.startSubscribe(activity.selectedPlan);
        } else {
          activity.selectedPlan = newProduct;
          activity.updateSubscribeText(this.view);
          if (activity.subscribeButton.getVisibility() == View.VISIBLE) {
            ParcelUtils.animateViewPulse(activity.subscribeButton);
          }
          if (activity.sheetSubscribeButton != null &&
              activity.sheetSubscribeButton.getVisibility() == View.VISIBLE) {
            ParcelUtils.animateViewPulse(activity.sheetSubscribeButton);
          }
        }
        activity.updatePlanIcons(this.view, activity.selectedPlan);
        break;
      }
    }
  }
}
