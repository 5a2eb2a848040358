package billing;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.demo.BillingHelper;
import app.demo.PurchaseUpdateCallback;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Ref;

/**
 * Holds the billing connection of a screen. The purchases Play Billing reports are recorded by
 * PurchaseUpdateCallback; purchases then carries each reported list, and ready turns true when
 * purchases are recorded after the first list. purchaseEvents and errorEvents tell a paywall how
 * the purchase it opened ended.
 */
public final class BillingViewModel extends AndroidViewModel implements PurchasesListener
{
    public final MutableLiveData<Boolean> ready = new MutableLiveData<>();
    public final MutableLiveData<ArrayList> purchases = new MutableLiveData<>();
    public final PurchaseUpdateCallback purchaseUpdateCallback;
    public final BillingHelper billingHelper;
    /**
     * The details of the product a paywall asked to buy (see PurchaseCallback); its screens open
     * the purchase for them.
     */
    public final MutableLiveData<ProductDetails> productDetails = new MutableLiveData<>();
    public final MutableLiveData<List<Purchase>> purchaseEvents;
    public final MutableLiveData<BillingResult> errorEvents;

    public BillingViewModel(Application application)
    {
        super(application);
        Ref.ObjectRef<BillingViewModel> owner = new Ref.ObjectRef<>();
        owner.element = this;
        purchaseUpdateCallback = new PurchaseUpdateCallback(owner, new Object(), new Ref.BooleanRef(), 0);
        billingHelper = new BillingHelper(application, this);
        purchaseEvents = billingHelper.purchaseEvents;
        errorEvents = billingHelper.errorEvents;
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, ArrayList purchaseList)
    {
        purchaseUpdateCallback.onPurchasesUpdated(billingResult, purchaseList);
        purchases.postValue(purchaseList);
    }

    @Override
    protected void onCleared()
    {
        billingHelper.billingClient.endConnection();
    }
}
