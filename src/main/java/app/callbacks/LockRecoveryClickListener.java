/*
 * Turns a click on InputPatternDialog's recovery control into one of two recovery actions, chosen
 * by the mode given at construction. When the LockRecovery feature is available, mode 0 runs
 * LockHelper.authenticate with an AuthCallback taken from the dialog's ViewModelProvider, and any
 * other mode generates a temporary password of the stored password's type. Otherwise the click
 * leads to a purchase: the paywall through the dialog's recoveryLauncher when CursorUtils says so,
 * else the shop dialog for LockRecoveryLite.
 */
package app.callbacks;

import app.demo.Feature;
import app.demo.PurchaseProduct;
import app.demo.ShopHelper;

import android.view.View;

import app.calendar.LockHelper;
import androidx.lifecycle.ViewModelProvider;

import paywall.CursorUtils;
import paywall.CursorUtils;

public final class LockRecoveryClickListener implements View.OnClickListener {

    /**
     * 0 picks the authenticate path and every other value falls to the default branch; the code
     * passed on to the paywall or shop also differs, 72 for mode 0 and 45 otherwise.
     */
    public final int mode;

    public final InputPatternDialog fragment;

    public LockRecoveryClickListener(InputPatternDialog fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                {
                    InputPatternDialog inputPatternDialog = this.fragment;
                    if (ShopHelper.isCategoryAvailable(Feature.LockRecovery)) {
                        // The AuthCallback comes from a ViewModelProvider owned by the dialog, so
                        // repeated clicks get the same instance while the dialog lives.
                        LockHelper.authenticate(inputPatternDialog, 2131952004, (AuthCallback) new ViewModelProvider(inputPatternDialog).get(AuthCallback.class));
                    } else if (CursorUtils.shouldUsePaywallAsShop()) {
                        CursorUtils.launchPaywall(inputPatternDialog.requireActivity(), inputPatternDialog.recoveryLauncher, 72, null);
                    } else {
                        ShopHelper.showShopDialog(inputPatternDialog.getParentFragmentManager(), PurchaseProduct.LockRecoveryLite, inputPatternDialog, 72, null);
                    }
                    return;
                }
            default:
                {
                    InputPatternDialog inputPatternDialog = this.fragment;
                    if (ShopHelper.isCategoryAvailable(Feature.LockRecovery)) {
                        LockHelper.generateTemporaryPassword(inputPatternDialog.password.getType());
                    } else if (CursorUtils.shouldUsePaywallAsShop()) {
                        CursorUtils.launchPaywall(inputPatternDialog.requireActivity(), inputPatternDialog.recoveryLauncher, 45, null);
                    } else {
                        ShopHelper.showShopDialog(inputPatternDialog.getParentFragmentManager(), PurchaseProduct.LockRecoveryLite, inputPatternDialog, 45, null);
                    }
                    return;
                }
        }
    }

}
