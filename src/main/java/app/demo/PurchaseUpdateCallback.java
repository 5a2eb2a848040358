/*
 * Purchases listener that copies each non-empty purchase batch into RenvoVoOptions.INSTANCE while
 * holding a lock. The lock object and the state flag are passed in, the flag as a Kotlin Ref
 * holder, so callbacks built with the same objects share one lock and one flag. Both kind values
 * take the same path; kind 0 simply goes through processPurchases.
 */
package app.demo;

import com.melsavo.renvovo.RenvoVoOptions;

import java.util.ArrayList;

import billing.BillingViewModel;
import billing.PurchaseRecord;
import kotlin.jvm.internal.Ref;
import com.android.billingclient.api.BillingResult;

public final class PurchaseUpdateCallback implements billing.PurchasesListener
{
    public final int kind;
    public final Ref.ObjectRef viewModel;
    public final Object lock;
    /**
     * state is false until the first non-empty batch has been stored, and nothing here resets it.
     */
    public final Ref.BooleanRef state;

    public PurchaseUpdateCallback(Ref.ObjectRef viewModel,
                                  Object locks,
                                  Ref.BooleanRef state, int kind)
    {
        this.kind = kind;
        this.viewModel = viewModel;
        this.lock = locks;
        this.state = state;
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, ArrayList purchaseList)
    {
        switch (kind) {
        case 0:
            processPurchases(billingResult, purchaseList);
            break;
        default:
            // Empty batches are ignored: nothing is cleared, stored or posted, and state stays as
            // it was.
            if (!purchaseList.isEmpty()) {
                // The state check, the clear and the puts run as one step against other callbacks
                // that hold the same lock.
                synchronized (lock) {
                    boolean notify = true;
                    // The first non-empty batch replaces the stored purchases without notifying.
                    if (!state.element) {
                        state.element = true;
                        RenvoVoOptions.INSTANCE.clearPurchases();
                        notify = false;
                    }
                    for (PurchaseRecord purchase : (ArrayList<PurchaseRecord>) purchaseList) {
                        RenvoVoOptions.INSTANCE.putPurchase(purchase.key, purchase);
                    }
                    // Only later batches publish ready=true. viewModel.element must be a
                    // BillingViewModel, or the cast fails.
                    if (notify) {
                        ((BillingViewModel) viewModel.element).ready.postValue(Boolean.TRUE);
                    }
                }
            }
            break;
        }
    }

    private void processPurchases(BillingResult billingResult, ArrayList purchaseList)
    {
        // Example: batches [a] then [b] first clear the store and keep a without posting, then add
        // b and post ready=true.
        if (!purchaseList.isEmpty()) {
            synchronized (lock) {
                boolean notify = true;
                // The first non-empty batch replaces the stored purchases without notifying.
                if (!state.element) {
                    state.element = true;
                    RenvoVoOptions.INSTANCE.clearPurchases();
                    notify = false;
                }
                for (PurchaseRecord purchase : (ArrayList<PurchaseRecord>) purchaseList) {
                    RenvoVoOptions.INSTANCE.putPurchase(purchase.key, purchase);
                }
                if (notify) {
                    ((BillingViewModel) viewModel.element).ready.postValue(Boolean.TRUE);
                }
            }
        }
    }

}
