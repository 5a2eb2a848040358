/*
 * Click handler for paywall buttons: kind 0 closes the paywall activity, and any other kind starts
 * a purchase of whichever subscription the activity has selected.
 */
package app.paywall;

import android.view.View;

import com.melsavo.renvovo.paywall.PaywallFragmentActivity;

public final class PaywallClickListener implements View.OnClickListener {

    public final int kind;
    public final PaywallFragmentActivity activity;

    public PaywallClickListener(PaywallFragmentActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.activity.finish();
                break;
            default:
                // Reads selectedSubscription at click time, not when the listener is created.
                this.activity.subscribe(this.activity.selectedSubscription);
        }
    }
}
