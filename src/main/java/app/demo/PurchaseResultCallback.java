/*
 * Gathers Play Billing purchase query results over up to two passes into one list and hands the
 * total to the helper. Mode 0 handles the first response and merges it. Unless the device reports
 * subscriptions as unsupported, it then starts a subs query, whose mode 1 callback shares the same
 * list and result-code array. The pass that finishes last releases the client and delivers the
 * combined result with the shared code.
 */
package app.demo;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseResultCallback implements PurchasesResponseListener {

    public final int mode;
    public final BillingHelper helper;
    /**
     * A one-element array shared by both passes. A pass that returns response code 0 (OK) sets it
     * to 0; otherwise it keeps the value the caller gave it.
     */
    public final int[] resultCode;
    public final List purchases;
    public final BillingClient listener;

    public PurchaseResultCallback(
            BillingHelper helper,
            int[] resultCode,
            ArrayList purchases,
            BillingClient listener,
            int mode) {
        this.mode = mode;
        this.helper = helper;
        this.resultCode = resultCode;
        this.purchases = purchases;
        this.listener = listener;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        switch (mode) {

            case 0: {
                List collected = this.purchases;
                // A null or failed result leaves both the list and the code as they were, so the
                // other pass can still succeed.
                if (billingResult != null && billingResult.getResponseCode() == 0) {
                    resultCode[0] = 0;
                    if (purchases != null) {
                        collected.addAll(purchases);
                    }
                }

                boolean querySubscriptions = true;
                try {
                    BillingResult supportResult = helper.billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
                    // If the feature check itself throws NullPointerException, querySubscriptions
                    // stays true and the second pass still runs.
                    if (supportResult.getResponseCode() != 0) {
                        supportResult.toString();
                        querySubscriptions = false;
                    }
                } catch (NullPointerException e) {
                    // Subscriptions are still queried in this case.
                }

                if (querySubscriptions) {
                    QueryPurchasesParams.Builder params = QueryPurchasesParams.newBuilder();
                    params.setProductType("subs");
                    // The second pass adds the subscription purchases to the same list.
                    listener.queryPurchasesAsync(params.build(),
                            new PurchaseResultCallback(helper, resultCode, (ArrayList) collected, listener, 1));
                    return;
                }

                // On both end paths the client is released before the purchases are delivered.
                BillingHelper.release(listener);
                BillingResult.Builder result = BillingResult.newBuilder();
                result.setResponseCode(resultCode[0]);
                result.setDebugMessage("");
                helper.deliverPurchases(result.build(), (ArrayList) collected);
                return;
            }

            default: {
                List collected = this.purchases;
                if (billingResult != null && billingResult.getResponseCode() == 0) {
                    resultCode[0] = 0;
                    if (purchases != null) {
                        collected.addAll(purchases);
                    }
                }

                // Example: the first pass returns OK with 2 purchases and the subscription pass
                // fails. The code stays 0, and the 2 purchases are delivered.
                BillingHelper.release(listener);
                BillingResult.Builder result = BillingResult.newBuilder();
                result.setResponseCode(resultCode[0]);
                result.setDebugMessage("");
                helper.deliverPurchases(result.build(), (ArrayList) collected);
                return;
            }
        }
    }
}
