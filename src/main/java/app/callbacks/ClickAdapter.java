/*
 * Routes a click from one of two InputTextDialog controls, chosen by kind, either to lock recovery
 * or to a purchase path. When the LockRecovery feature is available, kind 0 generates a temporary
 * password of the lock's type and any other kind starts authentication through an AuthCallback
 * view model. Without the feature, both kinds go to the paywall through the dialog's shopLauncher
 * if paywall-as-shop is on, and otherwise to the LockRecoveryLite shop dialog. Each route carries
 * one request code: 45 for kind 0 and 72 for any other kind.
 */
package app.callbacks;

import app.calendar.LockHelper;
import app.demo.Feature;
import app.demo.PurchaseProduct;
import app.demo.ShopHelper;
import app.model.PasswordType;
import androidx.lifecycle.ViewModelProvider;

import android.view.View;

public final class ClickAdapter implements View.OnClickListener
{
    /**
     * Selects the branch in onClick: 0 means temporary password, and every other value means
     * authentication.
     */
    public final int kind;
    public final InputTextDialog target;

    public ClickAdapter(InputTextDialog dialog, int kind)
    {
        this.kind = kind;
        this.target = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        switch (kind)
        {
            case 0:
            {
                InputTextDialog this_ = target;
                if (ShopHelper.isCategoryAvailable(Feature.LockRecovery))
                {
                    PasswordType lockType = this_.lockPassword.getType();
                    // The temporary password follows the lock's own type, so a PIN lock gets a
                    // PIN-type password and a text lock a text-type one.
                    LockHelper.generateTemporaryPassword(lockType);
                }
                else if (paywall.CursorUtils.shouldUsePaywallAsShop())
                {
                    // Code 45 is the same request code that the shop dialog below receives, so
                    // both purchase routes for this branch carry one code.
                    paywall.CursorUtils.launchPaywall(this_.requireActivity(), this_.shopLauncher, 45, null);
                }
                else
                {
                    // The dialog itself is passed as the host alongside the LockRecoveryLite
                    // product.
                    ShopHelper.showShopDialog(this_.getParentFragmentManager(), PurchaseProduct.LockRecoveryLite, this_, 45, null);
                }
                return;
            }
            default:
            {
                InputTextDialog this_ = target;
                if (ShopHelper.isCategoryAvailable(Feature.LockRecovery))
                {
                    // The provider is scoped to the dialog, so any later lookup of AuthCallback
                    // from the same owner returns this same view model instance.
                    ViewModelProvider multiHolder = new ViewModelProvider(this_);
                    AuthCallback viewModel = multiHolder.get(AuthCallback.class);
                    LockHelper.authenticate(this_, 2131952003, viewModel);
                }
                else if (paywall.CursorUtils.shouldUsePaywallAsShop())
                {
                    // Code 72 identifies the authentication branch on both purchase routes, just
                    // as 45 identifies the temporary-password branch.
                    paywall.CursorUtils.launchPaywall(this_.requireActivity(), this_.shopLauncher, 72, null);
                }
                else
                {
                    ShopHelper.showShopDialog(this_.getParentFragmentManager(), PurchaseProduct.LockRecoveryLite, this_, 72, null);
                }
                return;
            }
        }
    }
}
