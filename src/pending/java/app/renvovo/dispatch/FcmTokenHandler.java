package app.renvovo.dispatch;

import com.google.android.gms.tasks.OnSuccessListener;

import com.melsavo.renvovo.AppUtils;

import service.TokenRegistrar;

/**
 * Takes the messaging token the app asked for. Kind 1 signs the token up for sync notifications.
 */
public final class FcmTokenHandler implements OnSuccessListener {
    public final int kind;

    public FcmTokenHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onSuccess(Object token) {
        AppUtils.requireTrue(kind == 1);
        TokenRegistrar.register((String) token);
    }
}
