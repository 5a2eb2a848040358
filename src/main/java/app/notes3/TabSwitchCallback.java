package app.notes3;

import java.util.ArrayList;
import java.util.List;

import com.melsavo.renvovo.Selectable;

import ui.tabs.LabelSelectDialogFragment;

/**
 * Receives the tabs once and opens the label picker on them for the text editor's note, with its
 * label preselected. The choice comes back to the editor's onLabelSelected. Kind 3 is the only
 * kind the editor passes.
 */
public final class TabSwitchCallback implements Selectable {

    public final NoteFragment fragment;
    public final int kind;

    public TabSwitchCallback(NoteFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        String label = fragment.getNoteModel().getNote().getLabel();
        LabelSelectDialogFragment dialog = LabelSelectDialogFragment.newInstance(label, new ArrayList((List) value));
        dialog.setTargetFragment(fragment, 0);
        dialog.show(fragment.getParentFragmentManager(), "LABEL_DIALOG_FRAGMENT");
    }
}
