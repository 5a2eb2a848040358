package app.checklist;

import com.melsavo.renvovo.Selectable;

import java.util.ArrayList;
import java.util.List;

import ui.tabs.LabelSelectDialogFragment;

/**
 * Receives the tabs once and opens the label picker on them for the checklist editor's note, with
 * its label preselected. The choice comes back to the editor as its LabelSelectListener.
 */
public final class LabelDialogCallback implements Selectable {

    public final NoteEditorFragment fragment;

    public LabelDialogCallback(NoteEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object value) {
        String label = fragment.getNote().getNote().getLabel();
        LabelSelectDialogFragment dialog = LabelSelectDialogFragment.newInstance(label, new ArrayList((List) value));
        dialog.setTargetFragment(fragment, 0);
        dialog.show(fragment.getParentFragmentManager(), "LABEL_DIALOG_FRAGMENT");
    }
}
