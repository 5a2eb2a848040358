package callbacks;

import android.view.View;

import android.widget.Toast;

import app.colorpicker.ColorItemHolder;
import app.colorpicker.HexColorDialogFragment;

import com.melsavo.renvovo.color.ColorPanelView;

import java.util.Arrays;

/**
 * Long press on a button. Kind 4: the hex colour dialog's delete key clears every typed digit.
 * Kind 3: a colour picker swatch shows the colour's name, or its hex code when it has none.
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
        if (kind == 3) {
            ColorPanelView colorPanel = ((ColorItemHolder) this.target).colorPanel;
            int nameId = colorPanel.colorStringResourceId;
            String name = nameId != 0
                    ? view.getContext().getString(nameId)
                    : String.format("#%06X", 0xFFFFFF & colorPanel.getColor());
            Toast.makeText(view.getContext(), name, Toast.LENGTH_SHORT).show();
            return true;
        }
        HexColorDialogFragment dialog = (HexColorDialogFragment) this.target;
        // '\0' is not a hex digit, so every slot counts as empty again.
        Arrays.fill(dialog.hexDigits, '\0');
        dialog.updatePreview();
        dialog.updateConfirmButton();
        return true;
    }
}
