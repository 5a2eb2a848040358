/*
 * A Runnable that sends a reset-password request and posts the outcome to a CloudAccountViewModel.
 * The constructor records the view model's request key when the task is built. run posts the
 * email, the password, the language code and a hash of email plus password. It then publishes the
 * result only if the view model's key still equals the recorded one, so a request overtaken by a
 * newer one is dropped without any message.
 */
package app.cloud.account;

import app.http.AppLink;
import app.http.HttpHelper;

import android.util.Pair;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.AppLogger;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.cloud.ErrorResponse;
import com.melsavo.renvovo.cloud.ResetPasswordResponse;
import com.melsavo.renvovo.cloud.RenvoVoCloudHelper;

import java.util.HashMap;

public final class WorkerTask implements java.lang.Runnable {
    /**
     * This constructor sets 0, the only case run handles. The generic Object fields hold its
     * arguments by position.
     */
    public final int type;
    public final java.lang.Object target;
    public final java.lang.Object tag;
    public final java.lang.Object callback;
    public final java.lang.Object data;
    public final java.lang.Object extra;

    public WorkerTask(CloudAccountViewModel viewModel, String email, String password, String languageCode) {
        this.type = 0;
        this.data = viewModel;
        this.tag = email;
        this.callback = password;
        this.extra = languageCode;
        // A snapshot of the request key at creation, compared in run with the current key to
        // detect a newer request.
        this.target = viewModel.requestKey;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                ResetPasswordResponse resetPasswordResponse;
                Pair<ResetPasswordResponse, ErrorResponse> result;

                HashMap<String, String> map = new HashMap<>();
                map.put("email", (String) this.tag);
                map.put("password", (String) this.callback);
                map.put("language_code", (String) this.extra);
                StringBuilder sb = new StringBuilder();
                sb.append((String) this.tag);
                sb.append((String) this.callback);
                map.put("hash", HttpHelper.md5Hex(sb.toString()));

                String url = HttpHelper.getUrl(AppLink.RENVOVO_CLOUD_RESET_PASSWORD);
                result = HttpHelper.postJsonPair(url, map, ResetPasswordResponse.class);

                CloudAccountViewModel viewModel = (CloudAccountViewModel) this.data;
                final String requestId = viewModel.requestKey;
                // Only publish the result if no newer request has been started meanwhile.
                if (((String) this.target).equals(requestId)) {
                    // Loading is cleared here whatever the outcome. On a stale key this task
                    // leaves the flag to the newer request.
                    viewModel.stateLiveData.postValue(false);

                    // A null pair gets a fixed message string, and an error half takes priority
                    // over a response. If both halves are null, only the loading flag is posted.
                    if (result == null) {
                        AppLogger sortOption = AppUtils.defaultSortOption;
                        viewModel.messageLiveData.postValue(RenvoVoApplication.instance.getString(2131952065));
                    } else if (result.second != null) {
                        viewModel.messageLiveData.postValue(RenvoVoCloudHelper.getErrorMessage(result.second));
                    } else if (result.first != null) {
                        resetPasswordResponse = result.first;
                        viewModel.resetPasswordLiveData.postValue(resetPasswordResponse);
                    }

                }
                break;
            }
        }
    }

}
