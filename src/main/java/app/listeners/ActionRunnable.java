/*
 * Switches one screen's purchase controls between two looks. The mode picks which activity class
 * the stored target is cast to. The flag picks one of two tint colors, and the controls are then
 * enabled or disabled to match. Instances are posted as runnables, for example from
 * SubscriptionObserver through ThemeHelper.runOnUiThread, so the views change when the runnable
 * runs, not when it is built.
 */
package app.listeners;

import android.content.res.ColorStateList;

import com.melsavo.renvovo.R;
import com.melsavo.renvovo.onboarding.OnBoardingFragmentActivity;
import com.melsavo.renvovo.paywall.PaywallFragmentActivity;
import com.melsavo.renvovo.paywall.PromoteDiscountFragmentActivity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Mode 0, 1 and 2 toggle the purchase controls of one screen each.
 */
public final class ActionRunnable implements Runnable {
  /**
   * Held as Object and cast in run according to mode, so a target that does not match the mode
   * fails there with ClassCastException, not in the constructor.
   */
  public final Object target;
  public final boolean enabled;
  public final int mode;

  public ActionRunnable(AppCompatActivity activity, boolean enabled, int mode) {
    this.mode = mode;
    this.target = activity;
    this.enabled = enabled;
  }

  @Override
  public final void run() {
    // A mode other than 0, 1 or 2 matches no case, so run then changes nothing.
    switch (mode) {
      case 0: {
        OnBoardingFragmentActivity activity = (OnBoardingFragmentActivity) target;
        if (enabled) {
          // The flag chooses one of two color resources, and the same ColorStateList goes to both
          // subscribe buttons so they stay matched.
          ColorStateList colorStateList = ColorStateList.valueOf(
              activity.getResources().getColor(2131100062));
          activity.subscribeButton.setBackgroundTintList(colorStateList);
          if (activity.sheetSubscribeButton != null)
            activity.sheetSubscribeButton.setBackgroundTintList(colorStateList);
        } else {
          ColorStateList colorStateList = ColorStateList.valueOf(
              activity.getResources().getColor(2131099778));
          activity.subscribeButton.setBackgroundTintList(colorStateList);
          if (activity.sheetSubscribeButton != null)
            activity.sheetSubscribeButton.setBackgroundTintList(colorStateList);
        }
        // A true flag disables the controls.
        activity.subscribeButton.setEnabled(!enabled);
        // subscribeButton is used without a null check, while the sheet button and both plan
        // options may be null and are skipped when absent.
        if (activity.sheetSubscribeButton != null)
          activity.sheetSubscribeButton.setEnabled(!enabled);
        if (activity.yearlyOption != null)
          activity.yearlyOption.setEnabled(!enabled);
        if (activity.monthlyOption != null)
          activity.monthlyOption.setEnabled(!enabled);
        break;
      }
      case 1: {
        PaywallFragmentActivity activity = (PaywallFragmentActivity) target;
        if (enabled) {
          activity.purchaseButton.setBackgroundTintList(ColorStateList.valueOf(
              activity.getResources().getColor(2131100062)));
        } else {
          activity.purchaseButton.setBackgroundTintList(ColorStateList.valueOf(
              activity.getResources().getColor(2131099778)));
        }
        activity.purchaseButton.setEnabled(!enabled);
        // The legal links are looked up by id on every run and toggled together with the purchase
        // button, so they follow its enabled state.
        activity.findViewById(R.id.terms_of_service).setEnabled(!enabled);
        activity.findViewById(R.id.privacy_policy).setEnabled(!enabled);
        break;
      }
      case 2: {
        // Same steps as mode 1, applied to the discount screen's purchase button and legal links.
        PromoteDiscountFragmentActivity activity = (PromoteDiscountFragmentActivity) target;
        if (enabled) {
          activity.purchaseButton.setBackgroundTintList(ColorStateList.valueOf(
              activity.getResources().getColor(2131100062)));
        } else {
          activity.purchaseButton.setBackgroundTintList(ColorStateList.valueOf(
              activity.getResources().getColor(2131099778)));
        }
        activity.purchaseButton.setEnabled(!enabled);
        activity.findViewById(R.id.terms_of_service).setEnabled(!enabled);
        activity.findViewById(R.id.privacy_policy).setEnabled(!enabled);
        break;
      }
    }
  }
}
