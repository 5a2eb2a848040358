package app.cloud.account;

import app.demo.ProductToken;
import app.demo.ShopHelper;

import android.view.View;

import app.http.HttpHelper;
import app.nav.NavHandle;
import app.ui.NavigationHelper;
import app.widget.EditTextUtils;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.SortOption;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.cloud.RenvoVoCloudHelper;
import com.melsavo.renvovo.cloud.RenvoVoCloudSignInFragment;

import java.util.Set;

public final class SignInClickListener implements android.view.View.OnClickListener {
    public final int type;
    public final RenvoVoCloudSignInFragment fragment;

    public SignInClickListener(RenvoVoCloudSignInFragment fragment, final int i) {
        this.type = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {

        final RenvoVoCloudSignInFragment fragment;
        switch (this.type) {
            case 0:
                RenvoVoCloudSignInFragment fragment0 = this.fragment;

                NavHandle navHandle = NavigationHelper.findNavigator(fragment0.X_3);
                final String email = EditTextUtils.getText(fragment0.emailEditText);

                if (RenvoVoCloudHelper.isValidEmail(email)) {
                    navHandle.navigate(new ReminderRepeat(email));
                } else {
                    navHandle.navigate(new ReminderRepeat(null));
                }
                break;

            case 1:
                fragment = this.fragment;
                SortOption sortOption = AppUtils.defaultSortOption;

                AppUtils.hideKeyboard(fragment.X_3);

                final ProductToken token = RenvoVoOptions.INSTANCE.getProductToken();
                final String productId;
                final String productToken;
                if (token == null) {
                    productId = null;
                    productToken = null;
                } else {
                    productId = token.productId;
                    productToken = token.token;
                }

                if (!ShopHelper.isValidTitle(productId) || !ShopHelper.isValidDescription(productToken)) {
                    AppUtils.showToastById(2131951796);
                } else {
                    fragment.viewModel.startNewRequest();
                    fragment.viewModel.loading.i(true);

                    final ResetPasswordViewModel viewModel = fragment.viewModel;
                    AccountTask task = new AccountTask(viewModel, productId, productToken, 2);
                    HttpHelper.executor.execute(task);
                }

                break;

            default:
                fragment = this.fragment;
                SortOption sortOption0 = AppUtils.defaultSortOption;

                AppUtils.hideKeyboard(fragment.X_3);

                ResetPasswordViewModel viewModel0 = fragment.viewModel;

                viewModel0.startNewRequest();
                viewModel0.loading.i(true);

                final ProductToken token0 = RenvoVoOptions.INSTANCE.getProductToken();
                final String productId0;
                final String productToken0;
                if (token0 == null) {
                    productId0 = null;
                    productToken0 = null;
                } else {
                    productId0 = token0.productId;
                    productToken0 = token0.token;
                }

                final ResetPasswordViewModel requestViewModel = fragment.viewModel;
                final String email0 = EditTextUtils.getText(fragment.emailEditText);
                final String password = EditTextUtils.getText(fragment.passwordEditText);
                Set valueSet = RenvoVoCloudHelper.valueSet;
                final CloudRequestTask task0 = new CloudRequestTask(requestViewModel,
                        email0,
                        password,
                        productId0,
                        productToken0);
                HttpHelper.executor.execute(task0);

                break;
        }
    }
}
