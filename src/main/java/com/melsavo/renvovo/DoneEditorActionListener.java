package com.melsavo.renvovo;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.notes2.NoteViewHolder;

/**
 * Editor action listener whose job is picked by kind. Kind 0 is the title field of the note editor
 * (NewGenericFragmentActivity): the keyboard's action moves on into the note's body. Kind 2 is the
 * title field of a tab row: the keyboard's done action commits the new title, as the row's done
 * button does.
 */
public final class DoneEditorActionListener implements TextView.OnEditorActionListener {

    public final Object target;
    public final int kind;

    public DoneEditorActionListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        switch (kind) {
            case 0: {
                ((NewGenericFragmentActivity) target).noteFragment.focusBodyEditor();
                return true;
            }
            default: {
                if (actionId != EditorInfo.IME_ACTION_DONE) {
                    return false;
                }
                NoteViewHolder holder = (NoteViewHolder) target;
                holder.onTitleEdited(holder.titleEdit);
                return true;
            }
        }
    }
}
