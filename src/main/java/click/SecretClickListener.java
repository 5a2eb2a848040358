/*
 * Runs the action of a cloud-screen button chosen by kind, where target is the fragment or
 * activity that kind expects. The request kinds 23, 26 and 28 follow one order: hide the keyboard,
 * start a fresh request on the view model, and set its busy LiveData to true. Only then is a task
 * handed to HttpHelper.executor, so the network call runs off the main thread. The other kinds
 * only navigate, and the default branch covers 25 and any kind not listed.
 */
package click;

import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.cloud.account.AccountTask;
import app.cloud.account.CloudAccountViewModel;
import app.cloud.account.CloudViewModel;
import app.cloud.account.WorkerTask;
import app.demo.ProductToken;
import app.http.HttpHelper;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.cloud.RegisterInfo;
import com.melsavo.renvovo.cloud.RenvoVoCloudFragmentActivity;
import com.melsavo.renvovo.cloud.RenvoVoCloudResetPasswordFragment;
import com.melsavo.renvovo.cloud.RenvoVoCloudSignUpFragment;
import com.melsavo.renvovo.cloud.ResetPasswordConfirmVerificationCodeFragment;

import androidx.fragment.app.Fragment;

import java.util.Locale;

/**
 * The buttons of the cloud screens: kind 23 sends the password-reset code, 24 is the activity's
 * back button, 25 (reset done) goes back to sign in, 26 asks for a password reset, 27 (sign-up
 * done) leaves the cloud screens and 28 signs up.
 */
public final class SecretClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SecretClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 23: {
                ResetPasswordConfirmVerificationCodeFragment fragment = (ResetPasswordConfirmVerificationCodeFragment) target;
                AppUtils.hideKeyboardForFragment(fragment);
                CloudViewModel viewModel = fragment.viewModel;
                viewModel.reset();
                // setValue must run on the main thread, as a click does; busy is raised before the
                // task starts so progress shows before any answer.
                viewModel.busyLiveData.setValue(true);
                // The confirmation uuid comes from the reset response held by the fragment, and
                // the typed code is sent with it.
                HttpHelper.executor.execute(new AccountTask(viewModel,
                        fragment.resetPasswordResponse.getConfirmationUuid(), fragment.getInputText(), 3));
                break;
            }
            case 24:
                ((RenvoVoCloudFragmentActivity) target).onBackPressed();
                break;
            case 26: {
                RenvoVoCloudResetPasswordFragment fragment = (RenvoVoCloudResetPasswordFragment) target;
                AppUtils.hideKeyboardForFragment(fragment);
                CloudAccountViewModel viewModel = fragment.viewModel;
                // The earlier request state is cleared first, so a stale answer from a previous
                // attempt is not shown for this one.
                viewModel.startNewRequest();
                viewModel.stateLiveData.setValue(true);
                HttpHelper.executor.execute(new WorkerTask(viewModel,
                        fragment.emailEdit.getText().toString().trim(), fragment.getPassword(), Locale.getDefault().getLanguage()));
                break;
            }
            case 28: {
                RenvoVoCloudSignUpFragment fragment = (RenvoVoCloudSignUpFragment) target;
                AppUtils.hideKeyboardForFragment(fragment);
                // With no token saved, productId and token are both sent as null.
                ProductToken token = RenvoVoOptions.INSTANCE.getProductToken();
                CloudAccountViewModel viewModel = fragment.viewModel;
                viewModel.startNewRequest();
                viewModel.stateLiveData.setValue(true);
                // "google" is passed as it stands, beside the saved product id and token.
                HttpHelper.executor.execute(new AccountTask(viewModel, new RegisterInfo(
                        fragment.emailEdit.getText().toString().trim(), fragment.getPassword(), "google",
                        token == null ? null : token.productId, token == null ? null : token.token,
                        Locale.getDefault().getLanguage())));
                break;
            }
            case 27:
                ((Fragment) target).requireActivity().finish();
                break;
            default:
                NavController controller = NavHostFragment.findNavController((Fragment) target);
                // popBackStack with inclusive false returns to an existing sign-in screen; when
                // none is on the back stack it returns false, and a new one is opened.
                if (!controller.popBackStack(R.id.signInFragment, false)) {
                    controller.navigate(R.id.signInFragment);
                }
                break;
        }
    }
}
