package app.checklist;

import com.melsavo.renvovo.NewGenericFragmentActivity;

/**
 * Run on a double tap on a checklist row while the note is shown in double-tap-to-edit mode: the
 * screen leaves that mode and the note becomes editable.
 */
public final class EditModeAction implements Runnable {

    public final ChecklistAdapter adapter;

    public EditModeAction(ChecklistAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        ((NewGenericFragmentActivity) adapter.fragment.requireActivity()).toggleEditMode(false);
    }
}
