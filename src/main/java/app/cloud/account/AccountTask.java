/*
 * Sends one account request over HTTP and routes the parsed answer to one of two view models. The
 * constructor snapshots the view model's request key; run posts the request, then compares that
 * snapshot with the model's current key and returns silently when they differ. Kinds 1 and 3
 * report to a CloudViewModel and kinds 0 and 2 to a CloudAccountViewModel, each by clearing the
 * busy flag and posting either a message or the typed result.
 */
package app.cloud.account;

import android.util.Pair;

import app.http.AppLink;
import app.http.HttpHelper;

import com.melsavo.renvovo.R;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.cloud.ErrorResponse;
import com.melsavo.renvovo.cloud.ForgotEmailResponse;
import com.melsavo.renvovo.cloud.RegisterInfo;
import com.melsavo.renvovo.cloud.RenvoVoCloudHelper;
import com.melsavo.renvovo.cloud.ResetPasswordConfirmResponse;
import com.melsavo.renvovo.cloud.SignUpResponse;

import java.util.HashMap;

/**
 * One RenvoVo Cloud account request, run on the network executor: kind 0 signs up, 1 confirms the
 * sign-up code, 2 asks for the email that the purchase on this device signed up with, 3 confirms
 * the password-reset code. The answer goes to the view model, unless a newer request was started
 * meanwhile.
 */
public final class AccountTask implements Runnable {
    public final int kind;
    public final Object viewModel;
    public final String first;
    public final String second;
    public final RegisterInfo registerInfo;
    /**
     * Key of the view model when the task was built; run drops its answer once the model holds
     * another key.
     */
    public final String requestKey;

    public AccountTask(CloudAccountViewModel viewModel, RegisterInfo registerInfo) {
        this.kind = 0;
        this.viewModel = viewModel;
        this.registerInfo = registerInfo;
        this.first = null;
        this.second = null;
        // The key must already be set by startNewRequest, since run compares it with equals.
        this.requestKey = viewModel.requestKey;
    }

    /**
     * Kinds 1 and 3 take the confirmation uuid and the code, kind 2 the product id and the
     * purchase token.
     */
    public AccountTask(Object viewModel, String first, String second, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.first = first;
        this.second = second;
        this.registerInfo = null;
        // Only these two view model types are accepted; any other object fails the cast here.
        this.requestKey = viewModel instanceof CloudViewModel ? ((CloudViewModel) viewModel).requestKey : ((CloudAccountViewModel) viewModel).requestKey;
    }

    @Override
    public final void run() {
        if (kind == 1 || kind == 3) {
            HashMap<String, String> post = new HashMap<>();
            post.put("confirmation_uuid", first);
            post.put("code", second);
            // The hash covers both values joined with no separator: uuid abc and code 123 give the
            // digest of abc123.
            post.put("hash", HttpHelper.md5Hex(first + second));
            Pair<Object, ErrorResponse> result = HttpHelper.postJsonPair(
                    HttpHelper.getUrl(kind == 1 ? AppLink.RENVOVO_CLOUD_CONFIRM : AppLink.RENVOVO_CLOUD_RESET_PASSWORD_CONFIRM),
                    post, kind == 1 ? RegisterInfo.class : ResetPasswordConfirmResponse.class);
            CloudViewModel model = (CloudViewModel) viewModel;
            // A stale answer is discarded before any LiveData is touched, leaving the busy flag to
            // the newer request.
            if (!requestKey.equals(model.requestKey)) {
                return;
            }
            model.busyLiveData.postValue(false);
            // A null pair means the server could not be reached; a non-null second means it
            // answered with an error.
            if (result == null) {
                model.messageLiveData.postValue(RenvoVoApplication.instance.getString(R.string.unable_to_access_renvovo_cloud));
            } else if (result.second != null) {
                model.messageLiveData.postValue(RenvoVoCloudHelper.getErrorMessage(result.second));
            } else if (kind == 1) {
                model.verificationResultLiveData.postValue((RegisterInfo) result.first);
            } else {
                model.resetPasswordResultLiveData.postValue((ResetPasswordConfirmResponse) result.first);
            }
            return;
        }

        // Kinds 0 and 2 share the staleness check and reporting below; any kind other than 0, 1 or
        // 3 is sent as kind 2.
        Pair<Object, ErrorResponse> result;
        if (kind == 0) {
            result = HttpHelper.postJsonPair(HttpHelper.getUrl(AppLink.RENVOVO_CLOUD_SIGN_UP), registerInfo, SignUpResponse.class);
        } else {
            HashMap<String, String> post = new HashMap<>();
            post.put("product_id", first);
            post.put("token", second);
            post.put("hash", HttpHelper.md5Hex(first + second));
            result = HttpHelper.postJsonPair(HttpHelper.getUrl(AppLink.RENVOVO_CLOUD_FORGOT_EMAIL), post, ForgotEmailResponse.class);
        }
        CloudAccountViewModel model = (CloudAccountViewModel) viewModel;
        if (!requestKey.equals(model.requestKey)) {
            return;
        }
        model.stateLiveData.postValue(false);
        if (result == null) {
            model.messageLiveData.postValue(RenvoVoApplication.instance.getString(R.string.unable_to_access_renvovo_cloud));
        } else if (result.second != null) {
            model.messageLiveData.postValue(RenvoVoCloudHelper.getErrorMessage(result.second));
        } else if (kind == 0) {
            model.signUpLiveData.postValue((SignUpResponse) result.first);
        } else if (result.first != null) {
            model.signInLiveData.postValue(((ForgotEmailResponse) result.first).email);
        }
    }
}
