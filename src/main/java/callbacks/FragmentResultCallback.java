package callbacks;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import app.theme2.DialogResult;

import com.melsavo.renvovo.paywall.PromoteDiscountFragmentActivity;

/**
 * Kind 19: the answer to the discount screen's leave dialog; leaving closes the screen, anything
 * else keeps the offer open.
 */
public final class FragmentResultCallback implements FragmentResultListener {

    public final int kind;
    public final Object target;

    public FragmentResultCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle result) {
        DialogResult dialogResult = result.getParcelable("INTENT_EXTRA_RESULT");
        if (dialogResult == DialogResult.POSITIVE_BUTTON_CLICKED) {
            ((PromoteDiscountFragmentActivity) target).finish();
        }
    }
}
