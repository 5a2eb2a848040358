package app.callbacks;

import android.view.View;

import java.util.Arrays;

/**
 * Long press on the PIN keypad's delete key: clears every entered digit.
 */
public final class PasswordLongClickListener implements View.OnLongClickListener
{
    public final int kind;
    public final PasswordFragment fragment;

    public PasswordLongClickListener(PasswordFragment fragment, int kind)
    {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View view)
    {
        Arrays.fill(this.fragment.passwordDigits, '\u0000');
        this.fragment.showMaskedPassword();
        return true;
    }
}
