package listener;

import app.checklist.ChecklistAdapter;

import checklistview.SelectionChangedListener;

import com.melsavo.renvovo.checklist.BackspaceDetectableEditText;

/**
 * The selection listener of one checklist row's text field: the field stores its selection on the
 * row's item in the host adapter's fragment whenever the selection moves.
 */
public final class ChecklistEditTextListener implements SelectionChangedListener {

    public final ChecklistAdapter host;
    public final BackspaceDetectableEditText editText;

    public ChecklistEditTextListener(ChecklistAdapter host, BackspaceDetectableEditText editText) {
        this.host = host;
        this.editText = editText;
    }
}
