package app.listener;

import android.content.DialogInterface;

/**
 * A dialog button that closes its dialog; kind 4 is the cancel button of the holiday country
 * dialog.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int kind;

    public DialogClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
