/*
 * Click handler for the two plan cards on the paywall: kind 0 is the yearly card and any other
 * kind is the monthly one. A click marks its own card selected and the other not. It then buys the
 * plan if it was already chosen, or else switches the activity's selectedSubscription to it,
 * refreshes prices and pulses the purchase button. Both paths end by updating the plan views.
 */
package app.paywall;

import android.view.View;
import android.widget.LinearLayout;

import app.demo.PurchaseProduct;
import app.notes.ParcelUtils;

import com.melsavo.renvovo.paywall.PaywallFragmentActivity;

public final class SubscriptionClickListener implements View.OnClickListener {

    public final int kind;
    public final PaywallFragmentActivity activity;
    public final LinearLayout firstButton;
    public final LinearLayout secondButton;

    public SubscriptionClickListener(PaywallFragmentActivity activity, LinearLayout firstButton, LinearLayout secondButton, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0: {
                this.firstButton.setSelected(true);
                this.secondButton.setSelected(false);
                PurchaseProduct selected = this.activity.selectedSubscription;
                PurchaseProduct yearly = PurchaseProduct.PaywallYearlySubscription;
                // A second click on the already selected product starts the purchase.
                if (selected == yearly) {
                    this.activity.subscribe(selected);
                } else {
                    // Example: with monthly selected, a yearly tap switches to yearly and pulses
                    // the button; a second yearly tap calls subscribe(yearly).
                    this.activity.selectedSubscription = yearly;
                    this.activity.updatePrices();
                    ParcelUtils.animateViewPulse(this.activity.purchaseButton);
                }
                // Runs after either branch with the selection as it now stands.
                this.activity.updatePlanViews(this.activity.selectedSubscription);
                break;
            }
            default: {
                // Mirror of kind 0 for the monthly plan, with the two buttons' selected states
                // swapped.
                this.firstButton.setSelected(false);
                this.secondButton.setSelected(true);
                PurchaseProduct selected = this.activity.selectedSubscription;
                PurchaseProduct monthly = PurchaseProduct.PaywallMonthlySubscription;
                if (selected == monthly) {
                    this.activity.subscribe(selected);
                } else {
                    this.activity.selectedSubscription = monthly;
                    this.activity.updatePrices();
                    ParcelUtils.animateViewPulse(this.activity.purchaseButton);
                }
                this.activity.updatePlanViews(this.activity.selectedSubscription);
            }
        }
    }

}
