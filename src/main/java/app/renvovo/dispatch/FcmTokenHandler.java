package app.renvovo.dispatch;

import com.google.android.gms.tasks.OnSuccessListener;

import com.melsavo.renvovo.AppUtils;

import cloudnotification.CloudNotificationRegistrar;

import service.TokenRegistrar;

/**
 * Takes the messaging token the app asked for. Kind 0 signs the token up for RenvoVo Cloud sync
 * notifications, kind 1 for Google Drive sync notifications.
 */
public final class FcmTokenHandler implements OnSuccessListener {
    public final int kind;

    public FcmTokenHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onSuccess(Object token) {
        if (kind == 0) {
            CloudNotificationRegistrar.registerToken((String) token);
            return;
        }
        AppUtils.requireTrue(kind == 1);
        TokenRegistrar.register((String) token);
    }
}
