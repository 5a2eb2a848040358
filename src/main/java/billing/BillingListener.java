package billing;

import app.demo.SelectionHost;

import java.util.ArrayList;

/**
 * A SelectionHost that takes the shop dialog's result as onBillingPurchased.
 */
public interface BillingListener extends SelectionHost {

    void onBillingPurchased(int requestCode, Object result, ArrayList newOwnedProducts);

    @Override
    default void onDialogResult(int requestCode, Object result, ArrayList newOwnedProducts) {
        onBillingPurchased(requestCode, result, newOwnedProducts);
    }
}
