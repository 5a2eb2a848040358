/*
 * Receives dialog clicks and cancels, keyed by the request code of the dialog.
 */
package com.melsavo.renvovo;

public interface DialogCallbacks {

    void onPositiveClicked(int requestCode);
    void onNegativeClicked(int requestCode);
    void onDialogCancelled(int requestCode);
}
