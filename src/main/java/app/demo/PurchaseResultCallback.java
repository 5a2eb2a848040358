package app.demo;

import java.util.ArrayList;
import java.util.List;

/**
 * Gathers purchases over two passes that share one result slot and one list. Mode 0 handles the
 * first result and may start a subscription pass. Mode 1 handles that second pass and then
 * delivers.
 */
public final class PurchaseResultCallback {

    public final int mode;
    public final BillingHelper helper;
    public final int[] resultCode;
    public final List purchases;
    public final x1.a_2 listener;

    public PurchaseResultCallback(
            BillingHelper helper,
            int[] resultCode,
            ArrayList purchases,
            x1.a_2 listener,
            int mode) {
        this.mode = mode;
        this.helper = helper;
        this.resultCode = resultCode;
        this.purchases = purchases;
        this.listener = listener;
    }

    public final void handlePurchaseResult(O4.a_2 billingResult, List purchases) {
        switch (mode) {

            case 0: {
                List collected = this.purchases;
                // A failed pass adds nothing to the list, but delivery still happens. A success in
                // either pass sets the shared code to 0.
                if (billingResult != null && billingResult.b == 0) {
                    resultCode[0] = 0;
                    if (purchases != null) {
                        collected.addAll(purchases);
                    }
                }

                boolean querySubscriptions = true;
                try {
                    O4.a_2 supportResult = helper.billingClient.checkSubscriptionsSupported();
                    if (supportResult.b != 0) {
                        supportResult.toString();
                        querySubscriptions = false;
                    }
                } catch (NullPointerException e) {
                    // Subscriptions are still queried in this case.
                }

                if (querySubscriptions) {
                    G2.e_2 params = new G2.e_2(2);
                    params.b = "subs";
                    // The second pass adds the subscription purchases to the same list.
                    listener.d(new A2.J_2(params),
                            new PurchaseResultCallback(helper, resultCode, (ArrayList) collected, listener, 1));
                    // Returning here leaves delivery to the second-pass callback, so the collected
                    // purchases are delivered only once.
                    return;
                }

                // Reached only when subscriptions are reported unsupported, so the first-pass
                // purchases are delivered on their own.
                BillingHelper.release(listener);
                O4.a_2 result = new O4.a_2(2);
                result.b = resultCode[0];
                result.c = "";
                helper.deliverPurchases(result, (ArrayList) collected);
                return;
            }

            default: {
                List collected = this.purchases;
                if (billingResult != null && billingResult.b == 0) {
                    resultCode[0] = 0;
                    if (purchases != null) {
                        collected.addAll(purchases);
                    }
                }

                BillingHelper.release(listener);
                O4.a_2 result = new O4.a_2(2);
                result.b = resultCode[0];
                result.c = "";
                helper.deliverPurchases(result, (ArrayList) collected);
                return;
            }
        }
    }
}
