package callbacks;

import android.view.View;

import app.colorpicker.HexColorDialogFragment;

import java.util.Arrays;

/**
 * Long press on a button. Kind 4: the hex colour dialog's delete key clears every typed digit.
 */
public final class LongPressListener implements View.OnLongClickListener {

    public final Object target;
    public final int kind;

    public LongPressListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        HexColorDialogFragment dialog = (HexColorDialogFragment) this.target;
        // '\0' is not a hex digit, so every slot counts as empty again.
        Arrays.fill(dialog.hexDigits, '\0');
        dialog.updatePreview();
        dialog.updateConfirmButton();
        return true;
    }
}
