/*
 * An EditText for checklist rows that wraps the platform input connection in a
 * BackspaceInputConnection and sends selection changes back to the checklist. The selection
 * listener is cast to ChecklistEditTextListener. The ChecklistItem stored in its edit text's tag
 * is handed to ParcelReader.selectExclusive with the new range, and the owning fragment snapshots
 * its items only when that call returns true. The superclass handler always runs afterwards.
 */
package com.melsavo.renvovo.checklist;

import android.view.inputmethod.InputConnectionWrapper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import checklistview.BackspaceListener;
import app.checklist.ChecklistItem;
import checklistview.SelectionChangedListener;
import app.checklist.ChecklistAdapter;

import listener.ChecklistEditTextListener;

import androidx.appcompat.widget.AppCompatEditText;

import app.notes.ParcelReader;

import textinput.BackspaceInputConnection;

import app.theme2.ThemeHelper;
import app.theme2.TextSelection;

public class BackspaceDetectableEditText extends AppCompatEditText {

    public volatile BackspaceListener backspaceListener;

    public volatile SelectionChangedListener selectionChangedListener;

    public BackspaceDetectableEditText(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        ThemeHelper.applyTextViewFix(this);
    }

    public SelectionChangedListener getSelectionChangedListener() {
        return selectionChangedListener;
    }

    @Override
    public final InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The cast requires the superclass to return an InputConnectionWrapper, and
        // BackspaceInputConnection wraps that wrapper together with this view.
        InputConnectionWrapper connection = (InputConnectionWrapper) super.onCreateInputConnection(outAttrs);
        return new BackspaceInputConnection(this, connection);
    }

    @Override
    public final void onSelectionChanged(int selStart, int selEnd) {
        // The volatile field is read once into a local, so the null check and the later use see
        // the same listener even if it is replaced meanwhile.
        SelectionChangedListener listener = selectionChangedListener;
        if (listener != null) {
            // Casting assumes every listener set here is a ChecklistEditTextListener; the row is
            // looked up through that listener's editText, not through this view.
            ChecklistEditTextListener editTextListener = (ChecklistEditTextListener) listener;
            View editText = (BackspaceDetectableEditText) editTextListener.editText;
            ChecklistItem tag = (ChecklistItem) editText.getTag(2131362073);
            // Only a focused row with a bound item reports its selection.
            if (tag != null && editText.hasFocus()) {
                TextSelection range = new TextSelection(selStart, selEnd);
                ChecklistAdapter host = (ChecklistAdapter) editTextListener.host;
                // Snapshot only when selectExclusive reports a change, so a selection that changes
                // nothing saves nothing.
                if (ParcelReader.selectExclusive(host.fragment.noteItems, tag, range)) {
                    host.fragment.snapshotItems();
                }
            }
        }
        // Called after the listener work on every path, including when no listener or item is set.
        super.onSelectionChanged(selStart, selEnd);
    }

    public void setBackspaceListener(BackspaceListener backspaceListener) {
        this.backspaceListener = backspaceListener;
    }

    public void setSelectionChangedListener(SelectionChangedListener listener) {
        selectionChangedListener = listener;
    }
}
