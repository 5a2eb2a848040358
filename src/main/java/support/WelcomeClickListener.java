package support;

import android.view.View;

import androidx.navigation.Navigation;

import app.demo.Feature;
import app.demo.PurchaseProduct;
import app.demo.ShopHelper;

import com.melsavo.renvovo.R;
import com.melsavo.renvovo.cloud.RenvoVoCloudWelcomeFragment;

/**
 * The cloud welcome buttons: kind 0 goes on to the cloud sign-in once Cloud is bought, and
 * otherwise opens its shop (answered under request code 52); kind 1 (the demo's button) leaves
 * the welcome screen.
 */
public final class WelcomeClickListener implements View.OnClickListener {
    public final RenvoVoCloudWelcomeFragment fragment;
    public final int kind;

    public WelcomeClickListener(RenvoVoCloudWelcomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            if (ShopHelper.isCategoryAvailable(Feature.Cloud)) {
                Navigation.findNavController(view).navigate(R.id.navigation_renvovo_cloud, null);
            } else {
                ShopHelper.showShopDialog(fragment.getParentFragmentManager(), PurchaseProduct.Cloud, fragment, 52, null);
            }
        } else {
            fragment.requireActivity().finish();
        }
    }
}
