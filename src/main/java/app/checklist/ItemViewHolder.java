/*
 * Holds the views of one checklist row and sets up how its drag handle behaves. The remove button
 * and the label share one ClickDispatcher created with code 15. updateDragMode picks one of three
 * handle states from the fragment's read-only and view-mode flags at construction, and it can be
 * called again later to switch states.
 */
package app.checklist;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;


import app.db.DbUtil;
import app.drag.DragTouchListener;
import app.listeners.ClickDispatcher;
import app.paywall.CountdownTask;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.R;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final ChecklistAdapter adapter;

    /**
     * Created at most once per holder in updateDragMode and reused whenever drag mode is
     * re-entered.
     */
    public DragTouchListener touchListener = null;

    public final View root;
    public final View dragHandle;
    public final ImageButton removeButton;
    public final TextView labelView;

    public ItemViewHolder(final ChecklistAdapter adapter, final View view) {
        super(view);
        this.adapter = adapter;
        this.root = view;
        this.dragHandle = view.findViewById(R.id.drag_handle);
        this.removeButton = view.findViewById(R.id.remove_button);
        this.labelView = view.findViewById(R.id.label);

        // The read-only flag fills the listeners parameter and the view-mode flag fills dragMode.
        boolean a = adapter.fragment.isReadOnly();
        boolean b = adapter.fragment.isViewMode();
        this.updateDragMode(a, b);

        AppUtils.applyTypefaceRecursive(this.labelView, DbUtil.getTypeface());

        ClickDispatcher dispatcher = new ClickDispatcher(this, 15);
        this.removeButton.setOnClickListener(dispatcher);
        this.labelView.setOnClickListener(dispatcher);
    }

    public void updateDragMode(boolean listeners, boolean dragMode) {
        ChecklistAdapter adapter = this.adapter;
        View dragHandle = this.dragHandle;

        // The first flag wins: the handle becomes a click target for uncheckedSectionListener with
        // no touch handling. When only dragMode is set, it drags, and with neither it is hidden.
        if(listeners) {
            dragHandle.setVisibility(View.VISIBLE);
            dragHandle.setOnClickListener(adapter.uncheckedSectionListener);
            dragHandle.setOnTouchListener(null);
        }
        else if(dragMode) {
            dragHandle.setVisibility(View.VISIBLE);

            if(this.touchListener == null) {
                CountdownTask dragCallback = adapter.dragCallback;
                EditModeAction swipeCallback = adapter.swipeCallback;
                ImageButton removeButton = this.removeButton;
                this.touchListener = new DragTouchListener(
                        removeButton,
                        dragCallback,
                        swipeCallback,
                        true,
                        false);
            }
            // Clearing the click listener keeps a handle from the first state from still calling
            // uncheckedSectionListener while dragging.
            dragHandle.setOnClickListener(null);
            dragHandle.setOnTouchListener(this.touchListener);
        }
        else {
            // Both listeners are cleared even though the handle is hidden, so no earlier mode
            // stays attached.
            dragHandle.setVisibility(View.GONE);
            dragHandle.setOnClickListener(null);
            dragHandle.setOnTouchListener(null);
        }
    }
}
