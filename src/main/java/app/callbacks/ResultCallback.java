/*
 * Serves InputPatternDialog in two roles. As a Selectable it receives the stored Backup and sets
 * the recovery view: hidden when the recovery email is not valid, invisible before three failed
 * attempts, and visible after, with a tinted lock icon when LockRecovery is not yet available. As
 * an ActivityResultCallback it passes a paywall result to CursorUtils, choosing
 * deliverPaywallResult for mode 1 and handlePaywallResult for any other mode.
 */
package app.callbacks;

import com.melsavo.renvovo.Selectable;

import app.model.Backup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import paywall.CursorUtils;

import app.calendar.LockHelper;
import app.demo.Feature;
import app.demo.ShopHelper;
import app.theme2.ThemeHelper;
import androidx.core.graphics.drawable.DrawableCompat;

public final class ResultCallback implements Selectable, ActivityResultCallback {

    public final int mode;

    public final InputPatternDialog fragment;

    public ResultCallback(InputPatternDialog fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void accept(Object obj) {
        Backup backup = (Backup) obj;
        InputPatternDialog patternDialog = this.fragment;
        if (LockHelper.isValidRecoveryEmail(backup)) {
            // Recovery is only offered after three failed attempts.
            if (patternDialog.failedAttempts >= 3) {
                patternDialog.recoveryView.setVisibility(0);
                if (ShopHelper.isCategoryAvailable(Feature.LockRecovery)) {
                    patternDialog.recoveryTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    patternDialog.recoveryTextView.setCompoundDrawablePadding(0);
                } else {
                    patternDialog.recoveryTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(patternDialog.lockIconResId, 0, 0, 0);
                    patternDialog.recoveryTextView.setCompoundDrawablePadding(ThemeHelper.FOUR_DP);
                    // mutate() gives this view its own drawable, so the tint does not change other
                    // uses of the same icon.
                    DrawableCompat.setTint(patternDialog.recoveryTextView.getCompoundDrawablesRelative()[0].mutate(), patternDialog.iconColor);
                }
            } else {
                // 4 keeps the view's space, so the layout does not shift when it later becomes
                // visible.
                patternDialog.recoveryView.setVisibility(4);
            }
        } else {
            // 8 removes the view and its space when there is no valid recovery email.
            patternDialog.recoveryView.setVisibility(8);
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        int n = this.mode;
        ActivityResult result = (ActivityResult) obj;
        switch (n) {
            case 1:
                {
                    InputPatternDialog patternDialog = this.fragment;
                    CursorUtils.deliverPaywallResult(result, patternDialog);
                    return;
                }
            default:
                {
                    InputPatternDialog patternDialog = this.fragment;
                    CursorUtils.handlePaywallResult(patternDialog.requireActivity(), result, patternDialog.resultLauncher, patternDialog);
                    return;
                }
        }
    }

}
