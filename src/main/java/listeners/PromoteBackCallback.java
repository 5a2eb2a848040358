package listeners;

import androidx.activity.OnBackPressedCallback;

import app.theme2.PermissionDialog;

import com.melsavo.renvovo.R;
import com.melsavo.renvovo.paywall.PromoteDiscountFragmentActivity;

/**
 * Back on the discount screen first asks whether to leave the offer; the answer comes back to the
 * screen as the "PROMOTE_DISCOUNT_RESULT" fragment result.
 */
public final class PromoteBackCallback extends OnBackPressedCallback {

    public final int kind;
    public final PromoteDiscountFragmentActivity activity;

    public PromoteBackCallback(int kind, PromoteDiscountFragmentActivity activity) {
        super(true);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        PermissionDialog dialog = new PermissionDialog("PROMOTE_DISCOUNT_RESULT");
        dialog.titleRes = R.string.promote_discount_leave_title;
        dialog.messageRes = R.string.promote_discount_leave_message;
        dialog.positiveButtonRes = R.string.promote_discount_leave;
        dialog.cancelable = true;
        dialog.build().show(activity.getSupportFragmentManager(), "PROMOTE_DISCOUNT_DIALOG_FRAGMENT");
    }
}
