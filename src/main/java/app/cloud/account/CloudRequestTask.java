/*
 * Signs in to the cloud service on a worker thread by posting email, password, product id, token
 * and an MD5 hash to the sign-in URL. The generic fields are slots filled by the constructor and
 * cast back in run. The view model's request key is captured at construction and checked after the
 * network call, so a result for a superseded request is dropped before any LiveData is touched. A
 * fresh result clears the state flag, then either posts a message or stores purchase info and
 * credentials and signals sign-in.
 */
package app.cloud.account;

import app.demo.ProductToken;
import app.demo.ShopHelper;
import app.http.AppLink;
import app.http.HttpHelper;

import android.util.Pair;

import com.melsavo.renvovo.AppLogger;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.BackPressHandler;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.cloud.ErrorResponse;
import com.melsavo.renvovo.cloud.RenvoVoCloudHelper;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Signs in to RenvoVo Cloud (taskType 0) and posts the outcome to the view model.
 */
public final class CloudRequestTask implements Runnable
{
    /**
     * Only 0 is assigned by the shown constructor, so run always takes the sign-in branch.
     */
    public final int taskType;

    /**
     * owner holds the request key snapshot; payload, listener and extras carry password, product
     * id and token and are cast back to String in run.
     */
    public final Object owner;
    public final Object source;
    public final String key;
    public final Serializable payload;
    public final Object listener;
    public final Object extras;

    public CloudRequestTask(
        CloudAccountViewModel viewModel,
        String email,
        String password,
        String productId,
        String token)
    {
        this.taskType = 0;
        this.source = viewModel;
        this.key = email;
        this.payload = password;
        this.listener = productId;
        this.extras = token;

        // This snapshot is what run compares against the view model's current key to detect
        // staleness.
        this.owner = viewModel.requestKey;
    }

    @SuppressWarnings({"unchecked"})
    @Override
    final public void run()
    {
        switch (taskType)
        {
        case 0:
            {
                HashMap<String, String> post = new HashMap<>();
                post.put("email", key);
                post.put("password", (String) payload);
                post.put("provider", "google");
                post.put("product_id", (String) listener);
                post.put("token", (String) extras);
                String hash = HttpHelper.md5Hex(key + payload + "google");
                post.put("hash", hash);

                Pair<ProductToken, ErrorResponse> result =
                    HttpHelper.postJsonPair(HttpHelper.getUrl(AppLink.RENVOVO_CLOUD_SIGN_IN), post, ProductToken.class);

                CloudAccountViewModel viewModel = (CloudAccountViewModel) source;
                String requestKey = viewModel.requestKey;
                // A changed key means a newer request was started, so this result returns without
                // resetting state or posting messages.
                if(((String) owner).equals(requestKey) == false) {
                    return;
                }

                // Posted before branching so every non-stale path, including failures, resets the
                // flag.
                viewModel.stateLiveData.postValue(false);
                BackPressHandler messages = viewModel.messageLiveData;

                if(result == null) {
                    AppLogger logger = AppUtils.defaultSortOption;
                    // A null pair means no usable response at all, so a generic localized message
                    // is shown instead of a server error.
                    messages.postValue(RenvoVoApplication.instance.getString(R.string.unable_to_access_renvovo_cloud));
                    return;
                }

                {
                    ErrorResponse e = result.second;
                    // A server error takes precedence over any data in the pair.
                    if(e != null) {
                        String message = RenvoVoCloudHelper.getErrorMessage(e);
                        messages.postValue(message);
                        return;
                    }
                }

                ProductToken data = result.first;
                // With neither error nor data the task returns silently, leaving only the state
                // reset posted.
                if(data == null) {
                    return;
                }

                {
                    // Purchase info is kept only when both product id and token validate;
                    // otherwise it is cleared to null rather than left from an earlier sign-in.
                    if(ShopHelper.isValidProductId(data.productId) &&
                        ShopHelper.isValidToken(data.token)) {
                        RenvoVoOptions.INSTANCE.setRenvoVoCloudSignUpPurchaseInfo(data);
                    }
                    else {
                        RenvoVoOptions.INSTANCE.setRenvoVoCloudSignUpPurchaseInfo(null);
                    }
                }

                {
                    // Credentials come from the request's own email and password, not from the
                    // response.
                    RenvoVoOptions.INSTANCE.setRenvoVoCloudAccount(
                        new AccountCredentials(key, (String) payload));
                }

                // The null value is only an emission; observers react to the post itself.
                viewModel.signInStatusLiveData.postValue(null);
            }
            break;
        }
    }
}
