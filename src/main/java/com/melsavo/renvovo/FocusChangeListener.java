package com.melsavo.renvovo;

import android.view.View;

import app.model.TabInfo;
import app.notes2.BaseNotesFragment;
import app.notes2.NoteViewHolder;

/**
 * Focus listener whose job is picked by kind. Kind 0 is the title field of the note editor
 * (NewGenericFragmentActivity): the title's watcher is attached only while the user edits it, so
 * a title that the body's first line sets is not taken for the user's own. Kind 2 is the title field of a tab row: taking focus
 * starts renaming that tab (the row trades its drag handle for the done button); losing focus while
 * the tab is still being renamed commits the title.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {

    public final Object target;
    public final int kind;

    public FocusChangeListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            case 0: {
                NewGenericFragmentActivity activity = (NewGenericFragmentActivity) target;
                if (hasFocus) {
                    activity.editText.addTextChangedListener(activity.titleWatcher);
                } else {
                    activity.editText.removeTextChangedListener(activity.titleWatcher);
                }
                break;
            }
            default: {
                NoteViewHolder holder = (NoteViewHolder) target;
                BaseNotesFragment fragment = holder.adapter.fragment;
                TabInfo note = holder.getNote();
                if (note == null) {
                    return;
                }
                if (hasFocus) {
                    fragment.editingNote = note.copy();
                    holder.dragHandle.setVisibility(View.GONE);
                    holder.doneButton.setVisibility(View.VISIBLE);
                } else if (fragment.editingNote != null && fragment.editingNote.id == note.id) {
                    holder.onTitleEdited(holder.titleEdit);
                }
                break;
            }
        }
    }
}
