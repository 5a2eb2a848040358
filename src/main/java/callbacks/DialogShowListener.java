/*
 * Styles the positive button from onShow, because an AlertDialog's buttons only exist once it is
 * shown. The owner fragment supplies the text style and colour.
 */
package callbacks;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.TextViewCompat;

import app.backup2.BackupDialogFragment;

/**
 * Styles a dialog's buttons once it is shown, when they exist. Kind 4: BackupDialogFragment's
 * confirm button takes the fragment's text style and theme colour.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final Object owner;
    public final AlertDialog dialog;
    public final int kind;

    public DialogShowListener(Object owner, AlertDialog dialog, int kind) {
        this.owner = owner;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Every kind takes this branch, so the owner must be a BackupDialogFragment.
        switch (kind) {
            default: {
                BackupDialogFragment fragment = (BackupDialogFragment) owner;
                Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                // A styleResId of 0 means no text appearance is applied.
                if (fragment.styleResId != 0) {
                    TextViewCompat.setTextAppearance(button, fragment.styleResId);
                }
                // The colour is set after the text appearance so it wins over any colour the style
                // sets.
                button.setTextColor(fragment.themeColor);
                break;
            }
        }
    }
}
