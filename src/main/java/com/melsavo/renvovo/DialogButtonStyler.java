/*
 * Styles the message and buttons of an AlertDialog once the dialog is shown and its views exist.
 */
package com.melsavo.renvovo;

import android.content.DialogInterface;
import android.text.method.LinkMovementMethod;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public final class DialogButtonStyler implements DialogInterface.OnShowListener {

    /**
     * A resolved color value, used as the button text color.
     */
    private final int highlightColor;
    /**
     * A drawable resource id, used as the button background.
     */
    private final int highlightBackground;
    private final boolean useLinkMovement, highlightPositive, highlightNegative;
    private final AlertDialog dialog;

    public DialogButtonStyler(boolean useLinkMovement, AlertDialog dialog, boolean highlightPositive, int highlightColor, int highlightBackground, boolean highlightNegative) {
        this.useLinkMovement = useLinkMovement;
        this.dialog = dialog;
        this.highlightPositive = highlightPositive;
        this.highlightColor = highlightColor;
        this.highlightBackground = highlightBackground;
        this.highlightNegative = highlightNegative;
    }

    @Override
    public final void onShow(DialogInterface di) {
        if (useLinkMovement) {
            TextView messageView = dialog.findViewById(android.R.id.message);
            // Makes links in the message text clickable.
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        if (highlightPositive) {
            Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            positiveButton.setTextColor(highlightColor);
            positiveButton.setBackgroundResource(highlightBackground);
        }

        if (highlightNegative) {
            Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            negativeButton.setTextColor(highlightColor);
            negativeButton.setBackgroundResource(highlightBackground);
        }
    }
}
