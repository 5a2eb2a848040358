package app.ui.cancel;

import android.content.DialogInterface;

/**
 * A dialog's cancel button (kind 3, the sticky note style dialog): the dialog is cancelled and
 * nothing it shows is kept.
 */
public final class CancelButtonListener implements DialogInterface.OnClickListener {
    public final int kind;

    public CancelButtonListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
