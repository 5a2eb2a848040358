package app.ui.listener;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

import app.account.NoteFragment;
import app.dialog.ImageBorderDialogFragment;
import app.model.NoteWidgetConfig;

import com.melsavo.renvovo.widget.StickyNoteAppWidgetConfigureFragmentActivity;

/**
 * Kind 5 is the cancel button of NoteFragment's "no reply address" warning: the form stays open
 * with the email field focused. Kind 6 is the positive button of the sticky note style dialog: the
 * title bar (colour), the attachments (border) and the opacity shown in the dialog go into the
 * widget's config, the opacity inverted from the slider's transparency exactly as the preview
 * computes it.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final DialogFragment fragment;
    public final int kind;

    public DialogButtonListener(DialogFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 5) {
            ((NoteFragment) fragment).emailEditText.requestFocus();
            return;
        }
        ImageBorderDialogFragment fragment = (ImageBorderDialogFragment) this.fragment;
        NoteWidgetConfig config = ((StickyNoteAppWidgetConfigureFragmentActivity) fragment.requireActivity()).noteWidgetConfig;
        config.setShowTitleBar(fragment.colorCheckBox.isChecked());
        config.setShowAttachments(fragment.borderCheckBox.isChecked());
        int transparency = Math.min(100, Math.max(0, fragment.opacitySeekBar.getProgress()));
        config.setAlpha(Math.min(255, Math.max(0, (int) ((100 - transparency) * 255.0 / 100))));
    }
}
