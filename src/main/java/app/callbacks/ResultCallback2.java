/*
 * Serves InputTextDialog in two roles. As a Selectable, accept receives a Backup and shows the
 * recovery layout only for a valid recovery email. While LockRecovery is unavailable, it also puts
 * a tinted start icon on the recovery button. As an activity result callback, kind 0 hands the
 * result to deliverPaywallResult, and any other kind hands it to handlePaywallResult along with
 * the dialog's purchaseRequest.
 */
package app.callbacks;

import app.demo.Feature;
import app.demo.ShopHelper;
import app.calendar.LockHelper;
import app.model.Backup;
import app.theme2.ThemeHelper;
import androidx.core.graphics.drawable.DrawableCompat;

import android.view.View;

import com.melsavo.renvovo.Selectable;

public final class ResultCallback2 implements androidx.activity.result.ActivityResultCallback, Selectable
{
    /**
     * Selects the branch in onActivityResult; accept ignores it.
     */
    public final int kind;
    public final InputTextDialog target;

    public ResultCallback2(InputTextDialog dialog, int kind)
    {
        this.kind = kind;
        this.target = dialog;
    }

    @Override
    public void accept(Object data)
    {
        Backup backup = (Backup) data;
        InputTextDialog this_ = target;

        if (LockHelper.isValidRecoveryEmail(backup))
        {
            this_.recoveryLayout.setVisibility(View.VISIBLE);

            if (ShopHelper.isCategoryAvailable(Feature.LockRecovery))
            {
                // Passing 0 for all four sides removes every compound drawable, so no icon remains
                // once the feature is available.
                this_.recoveryButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                this_.recoveryButton.setCompoundDrawablePadding(0);
            }
            else
            {
                // The start icon comes from the dialog's recoveryIconRes, with
                // ThemeHelper.EIGHT_DP padding between icon and text.
                this_.recoveryButton.setCompoundDrawablesRelativeWithIntrinsicBounds(this_.recoveryIconRes, 0, 0, 0);
                this_.recoveryButton.setCompoundDrawablePadding(ThemeHelper.EIGHT_DP);
                // Index 0 of the relative drawables is the start icon set just above. mutate gives
                // the icon its own state, so the tint does not reach other users of the same
                // resource.
                DrawableCompat.setTint(this_.recoveryButton.getCompoundDrawablesRelative()[0].mutate(), this_.tintColor);
            }
        }
        else
        {
            // Without a valid recovery email the whole layout is removed, so the button is never
            // shown.
            this_.recoveryLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(Object data)
    {
        int kind = this.kind;
        androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) data;
        switch (kind)
        {
            case 0:
            {
                InputTextDialog this_ = target;
                paywall.CursorUtils.deliverPaywallResult(result, this_);
                return;
            }
            default:
            {
                InputTextDialog this_ = target;
                paywall.CursorUtils.handlePaywallResult(this_.requireActivity(), result, this_.purchaseRequest, this_);
                return;
            }
        }
    }
}
