/*
 * Starts a drag as soon as a finger goes down on a handle, for checklist rows (type 0) or for note
 * rows (any other type).
 */
package app.checklist;

import androidx.recyclerview.widget.RecyclerView;

import android.view.MotionEvent;
import android.view.View;

import app.notes2.BaseNotesFragment;
import app.notes2.NoteViewHolder;

public final class ItemTouchListener implements View.OnTouchListener {

    public final int type;
    public final RecyclerView.ViewHolder holder;

    public ItemTouchListener(RecyclerView.ViewHolder holder, int type) {
        super();

        this.type = type;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The type decides the holder cast, so it must match the holder. Type 0 needs a
        // ChecklistItemViewHolder; any other type needs a NoteViewHolder whose adapter's fragment
        // is a BaseNotesFragment.
        switch (this.type) {
            case 0: {
                ChecklistItemViewHolder vh = (ChecklistItemViewHolder) this.holder;
                boolean result = false;

                // Only ACTION_DOWN is consumed. Every other event returns false, so other handlers
                // still get it.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    NoteEditorFragment bridge = vh.adapter.fragment;
                    bridge.itemTouchController.startDrag(vh);
                    result = true;
                }
                return result;
            }
            default: {
                NoteViewHolder vh = (NoteViewHolder) this.holder;
                boolean result = false;

                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    BaseNotesFragment bridge = (BaseNotesFragment) vh.adapter.fragment;
                    bridge.dragHelper.startDrag(vh);
                    result = true;
                }
                return result;
            }
        }
    }
}
