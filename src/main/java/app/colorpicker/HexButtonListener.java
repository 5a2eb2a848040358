/*
 * One click handler for the hex dialog, chosen by action. Action 0 applies the colour only when
 * all six digits are set, action 1 deletes the last set digit, and any other value applies at
 * once, relying on the confirm button staying disabled until the entry is complete.
 */
package app.colorpicker;

import android.view.View;

public final class HexButtonListener implements View.OnClickListener {

    public final int action;
    public final HexColorDialogFragment dialog;

    public HexButtonListener(HexColorDialogFragment dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                if (dialog.isComplete()) {
                    dialog.applyColor();
                }
                break;
            case 1: {
                // Clears the last entered hex digit.
                char[] hexDigits = dialog.hexDigits;

                int digitIndex = hexDigits.length - 1;
                // Scans from the end for the last valid digit, skipping unset slots after it.
                // Example: F, 0 and four '\0' slots clear the 0.
                while (digitIndex >= 0 && !HexColorDialogFragment.isHexDigit(hexDigits[digitIndex])) {
                    --digitIndex;
                }
                if (digitIndex >= 0) {
                    hexDigits[digitIndex] = '\0';

                    dialog.updatePreview();
                    dialog.updateConfirmButton();
                }
                break;
            }
            default:
                dialog.applyColor();
                break;
        }
    }
}
