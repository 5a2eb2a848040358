package app.callbacks;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import app.calendar.LockHelper;

import com.melsavo.renvovo.R;

import java.util.Arrays;

/**
 * The PIN screen's own buttons. Kind 0 is the delete key, which removes the last entered digit;
 * kind 1 confirms the entered PIN; kind 2 opens the fingerprint prompt.
 */
public final class PasswordClickListener implements View.OnClickListener
{
    public final int kind;
    public final PasswordFragment fragment;

    public PasswordClickListener(PasswordFragment fragment, int kind)
    {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        PasswordFragment fragment = this.fragment;
        char[] digits = fragment.passwordDigits;
        switch (this.kind)
        {
            case 0:
            {
                for (int i = digits.length - 1; i >= 0; --i)
                {
                    if (Character.isDigit(digits[i]))
                    {
                        digits[i] = '\u0000';
                        break;
                    }
                }
                fragment.showMaskedPassword();
                return;
            }
            case 1:
            {
                // Only a complete PIN is judged; the screen closes on the right one alone.
                ConfirmState state = fragment.checkPassword();
                if (state == ConfirmState.ConfirmSuccess)
                {
                    fragment.passwordView.setTextColor(fragment.themeAccentColor);
                    fragment.finishWithResult();
                }
                else if (state == ConfirmState.ConfirmFail)
                {
                    fragment.failureCount++;
                    Arrays.fill(digits, '\u0000');
                    fragment.showMaskedPassword();
                }
                return;
            }
            default:
            {
                AuthCallback viewModel = new ViewModelProvider(fragment).get(AuthCallback.class);
                LockHelper.authenticate(fragment, R.string.app_name, viewModel);
                return;
            }
        }
    }
}
