package Y8;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.melsavo.renvovo.preference.ShopOrPaywallLauncherFragmentActivity;

import java.util.ArrayList;

/**
 * The result of the paywall (kind 0) or the shop screen (kind 1) that the launcher opened: the
 * request code, payload and newly owned products they hand back go to onDialogResult. The shop
 * screen's return also closes the launcher.
 */
public final class ShopLauncherResult implements ActivityResultCallback<ActivityResult> {

    public final ShopOrPaywallLauncherFragmentActivity activity;
    public final int kind;

    public ShopLauncherResult(ShopOrPaywallLauncherFragmentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        int requestCode = data == null ? 0 : data.getIntExtra("INTENT_EXTRA_REQUEST_CODE", 0);
        Object payload = data == null ? null : data.getParcelableExtra("INTENT_EXTRA_REQUEST_PAYLOAD");
        ArrayList newOwnedShops = data == null ? null : data.getParcelableArrayListExtra("INTENT_EXTRA_NEW_OWNED_SHOPS");
        activity.onDialogResult(requestCode, payload, newOwnedShops == null ? new ArrayList() : newOwnedShops);
        if (kind == 1) {
            activity.finish();
        }
    }
}
