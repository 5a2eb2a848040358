/*
 * Handles clicks on the sign-in screen, and the int given to the constructor picks one of three
 * actions. 0 opens the reset-password screen. 1 starts an account request that uses only the
 * stored product token. Any other value starts an email-and-password request. Both request
 * branches hide the keyboard, reset the fragment's view model for a new request, post true to its
 * state live data and then queue a task on HttpHelper.executor. The fragment's view model is
 * shared with the task, which is the only link between a click and its outcome.
 */
package app.cloud.account;

import app.demo.ProductToken;
import app.demo.ShopHelper;

import android.view.View;

import app.http.HttpHelper;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import app.migration.MigrationUtils;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.AppLogger;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.cloud.RenvoVoCloudHelper;
import com.melsavo.renvovo.cloud.RenvoVoCloudSignInFragment;

import java.util.Set;

public final class SignInClickListener implements android.view.View.OnClickListener {
    /**
     * Fixed at construction and read on every click to pick the branch, so one class can serve
     * several buttons of the same fragment.
     */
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

                NavController navHandle = Navigation.findNavController(fragment0.getView());
                final String email = MigrationUtils.getTrimmedText(fragment0.emailEdit);

                // A valid email is carried into the reset-password action. Otherwise the action
                // gets null rather than the text that was typed.
                if (RenvoVoCloudHelper.isValidEmail(email)) {
                    navHandle.navigate(new ToResetPasswordAction(email));
                } else {
                    navHandle.navigate(new ToResetPasswordAction(null));
                }
                break;

            case 1:
                fragment = this.fragment;
                AppLogger sortOption = AppUtils.defaultSortOption;

                AppUtils.hideKeyboard(fragment.getView());

                // The product id and token both come from the stored product token. If there is
                // none, both stay null and go to the checks below.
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

                // If either check fails, a toast is shown and nothing is queued, so the loading
                // state is never raised on this path.
                if (!ShopHelper.isValidProductId(productId) || !ShopHelper.isValidToken(productToken)) {
                    AppUtils.showToastResource(2131951796);
                } else {
                    // The request is reset and the loading flag raised before the task is built,
                    // so the task works against the new request state.
                    fragment.viewModel.startNewRequest();
                    fragment.viewModel.stateLiveData.postValue(true);

                    final CloudAccountViewModel viewModel = fragment.viewModel;
                    AccountTask task = new AccountTask(viewModel, productId, productToken, 2);
                    HttpHelper.executor.execute(task);
                }

                break;

            default:
                fragment = this.fragment;
                AppLogger sortOption0 = AppUtils.defaultSortOption;

                AppUtils.hideKeyboard(fragment.getView());

                CloudAccountViewModel viewModel0 = fragment.viewModel;

                // Unlike case 1, loading is raised before the product token is read, and no
                // validity check follows. Null product values are handed straight to the task.
                viewModel0.startNewRequest();
                viewModel0.stateLiveData.postValue(true);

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

                final CloudAccountViewModel requestViewModel = fragment.viewModel;
                // Email and password are read from the edit fields at click time, so edits made
                // after the click do not reach the queued request.
                final String email0 = MigrationUtils.getTrimmedText(fragment.emailEdit);
                final String password = MigrationUtils.getTrimmedText(fragment.passwordEdit);
                Set valueSet = RenvoVoCloudHelper.PRODUCT_IDS;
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
