package app.demo;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.List;

import billing.BillingViewModel;

/**
 * Receives the details a paywall asked for before buying (kind 10: PaywallFragmentActivity,
 * kind 11: PromoteDiscountFragmentActivity): those of the chosen product go to the screen's
 * BillingViewModel.productDetails, which opens the purchase; without them the result goes to
 * errorEvents.
 */
public final class PurchaseCallback implements ProductDetailsResponseListener
{
    public final ViewModelStoreOwner activity;
    public final String productId;
    public final PurchaseProduct product;
    public final int kind;

    public PurchaseCallback(ViewModelStoreOwner activity, String productId, PurchaseProduct product, int kind)
    {
        this.activity = activity;
        this.productId = productId;
        this.product = product;
        this.kind = kind;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList)
    {
        BillingViewModel viewModel = new ViewModelProvider(activity).get(BillingViewModel.class);
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            for (ProductDetails details : productDetailsList) {
                if (productId.equals(details.getProductId())) {
                    viewModel.productDetails.postValue(details);
                    return;
                }
            }
        }
        viewModel.errorEvents.postValue(billingResult);
    }
}
