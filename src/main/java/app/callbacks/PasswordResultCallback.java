package app.callbacks;

import android.view.View;

import androidx.activity.result.ActivityResultCallback;

import app.calendar.LockHelper;
import app.model.Backup;

import com.melsavo.renvovo.Selectable;

/**
 * Serves PasswordFragment in two roles. Mode 0 receives the lock recovery email and decides
 * whether the "forgot password" row shows. Modes 1 and 2 receive the return from the shop: mode 1
 * goes on like a closed shop dialog with request code 45 (recover the password), mode 2 like one
 * with 72 (verify first); both check the purchase again before doing anything.
 */
public final class PasswordResultCallback implements Selectable, ActivityResultCallback
{
    public final int mode;
    public final PasswordFragment fragment;

    public PasswordResultCallback(PasswordFragment fragment, int mode)
    {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void accept(Object value)
    {
        Backup backup = (Backup) value;
        PasswordFragment fragment = this.fragment;
        // Without a recovery email there is nothing to recover with. With one, the row appears
        // from the third failed attempt on and keeps its space before that.
        if (LockHelper.isValidRecoveryEmail(backup))
        {
            if (fragment.failureCount >= 3)
            {
                fragment.recoveryLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                fragment.recoveryLayout.setVisibility(View.INVISIBLE);
            }
        }
        else
        {
            fragment.recoveryLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(Object result)
    {
        if (this.mode == 1)
        {
            this.fragment.onDialogResult(45, null, null);
        }
        else
        {
            this.fragment.onDialogResult(72, null, null);
        }
    }
}
