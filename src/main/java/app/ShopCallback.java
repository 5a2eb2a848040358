package app;

import app.listeners.ActionRunnable;

import com.melsavo.renvovo.paywall.CountdownView;
import com.melsavo.renvovo.paywall.PaywallFragmentActivity;
import com.melsavo.renvovo.paywall.PromoteDiscountFragmentActivity;
import com.melsavo.renvovo.paywall.v3.PaywallV3Activity;

/**
 * Kind 17 starts the discount countdown of a CountdownView. Kinds 18 (PaywallFragmentActivity)
 * and 19 (PromoteDiscountFragmentActivity) are the screens' timeout tasks: they stop blocking the
 * screen and enable its purchase controls again; kind 21 ends PaywallV3Activity's loading state.
 */
public final class ShopCallback implements Runnable {

    public final int kind;
    public final Object target;

    public ShopCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 17:
                ((CountdownView) target).start();
                break;
            case 18: {
                PaywallFragmentActivity activity = (PaywallFragmentActivity) target;
                activity.touchBlocker.hide();
                new ActionRunnable(activity, false, 1).run();
                break;
            }
            case 21:
                ((PaywallV3Activity) target).setLoading(false);
                break;
            default: {
                PromoteDiscountFragmentActivity activity = (PromoteDiscountFragmentActivity) target;
                activity.touchBlocker.hide();
                new ActionRunnable(activity, false, 2).run();
                break;
            }
        }
    }
}
