package app.ui.listener;

import android.content.DialogInterface;

import app.dialog.ImageBorderDialogFragment;
import app.model.NoteWidgetConfig;

import com.melsavo.renvovo.widget.StickyNoteAppWidgetConfigureFragmentActivity;

/**
 * The positive button of the sticky note style dialog (kind 6): the title bar (colour), the
 * attachments (border) and the opacity shown in the dialog go into the widget's config, the
 * opacity inverted from the slider's transparency exactly as the preview computes it.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final ImageBorderDialogFragment fragment;
    public final int kind;

    public DialogButtonListener(ImageBorderDialogFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NoteWidgetConfig config = ((StickyNoteAppWidgetConfigureFragmentActivity) fragment.requireActivity()).noteWidgetConfig;
        config.setShowTitleBar(fragment.colorCheckBox.isChecked());
        config.setShowAttachments(fragment.borderCheckBox.isChecked());
        int transparency = Math.min(100, Math.max(0, fragment.opacitySeekBar.getProgress()));
        config.setAlpha(Math.min(255, Math.max(0, (int) ((100 - transparency) * 255.0 / 100))));
    }
}
