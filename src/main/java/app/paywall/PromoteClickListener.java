/*
 * Click handler for the discount promotion screen: kind 0 acts like the back button, and any other
 * kind subscribes to the activity's currently selected subscription.
 */
package app.paywall;

import android.view.View;

import com.melsavo.renvovo.paywall.PromoteDiscountFragmentActivity;

public final class PromoteClickListener implements View.OnClickListener {

    public final int kind;
    public final PromoteDiscountFragmentActivity activity;

    public PromoteClickListener(PromoteDiscountFragmentActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.activity.onBackPressed();
                break;
            default:
                // The selection is read on each click, so later changes to it take effect.
                this.activity.subscribe(this.activity.selectedSubscription);
        }
    }

}
