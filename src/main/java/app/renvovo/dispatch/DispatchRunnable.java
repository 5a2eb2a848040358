package app.renvovo.dispatch;

import android.app.Dialog;

import androidx.fragment.app.DialogFragment;

import com.melsavo.renvovo.Callback;

/**
 * Kind 14: once the demo dialog is laid out, its window keeps that size, so turning to an image
 * of another size does not resize it.
 */
public final class DispatchRunnable implements Callback
{
    public final Object target;
    public final int kind;

    public DispatchRunnable(Object target, int kind)
    {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void call()
    {
        switch (kind) {
            case 14:
            default: {
                Dialog dialog = ((DialogFragment) target).getDialog();
                if (dialog == null || dialog.getWindow() == null) {
                    return;
                }
                int width = dialog.getWindow().getDecorView().getWidth();
                int height = dialog.getWindow().getDecorView().getHeight();
                dialog.getWindow().setLayout(width, height);
                break;
            }
        }
    }
}
