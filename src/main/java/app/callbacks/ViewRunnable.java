/*
 * A task posted for an InputTextDialog. Kind 0 makes the dialog's root view visible if one exists,
 * and any other kind shows the keyboard for its password field.
 */
package app.callbacks;

import android.view.View;

import com.melsavo.renvovo.AppUtils;

public final class ViewRunnable implements Runnable
{
    public final int kind;
    public final InputTextDialog target;

    public ViewRunnable(InputTextDialog dialog, int kind)
    {
        this.kind = kind;
        this.target = dialog;
    }

    @Override
    public final void run()
    {
        switch (kind)
        {
            case 0:
            {
                InputTextDialog this_ = target;
                View decorView = this_.getView();
                // getView is null before the view is created or after it is destroyed, and then
                // nothing happens.
                if (decorView != null)
                {
                    decorView.setVisibility(View.VISIBLE);
                }
                return;
            }
            default:
            {
                InputTextDialog this_ = target;
                // requireContext throws if the dialog is no longer attached when this runs.
                AppUtils.showKeyboard(this_.requireContext(), this_.passwordEditText);
                return;
            }
        }
    }
}
