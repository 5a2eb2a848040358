/*
 * Holds the row that adds a new checklist entry and switches it between three modes taken from the
 * hosting fragment. The constructor reads the fragment's read-only and view-mode flags once and
 * applies them through updateState, which can be called again when the mode changes. The button
 * and the label share one click dispatcher.
 */
package app.checklist;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.R;

import app.db.DbUtil;
import app.drag.DragTouchListener;
import app.listeners.ClickDispatcher;

public final class AddItemViewHolder extends RecyclerView.ViewHolder {

    public final ChecklistAdapter adapter;
    public final View itemView;
    public final ImageButton button;
    public final TextView label;
    public DragTouchListener dragListener = null;

    public AddItemViewHolder(ChecklistAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;
        // This field is the add_item child found inside the row, not the row handed to the
        // superclass, so updateState shows, hides and wires only that child.
        this.itemView = itemView.findViewById(R.id.add_item);
        this.button = (ImageButton) itemView.findViewById(R.id.add_item_button);
        this.label = (TextView) itemView.findViewById(R.id.add_item_text);

        boolean deleted = adapter.fragment.isReadOnly();
        boolean locked = adapter.fragment.isViewMode();
        this.updateState(deleted, locked);
        AppUtils.applyTypefaceRecursive(this.label, DbUtil.getTypeface());

        ClickDispatcher clickDispatcher = new ClickDispatcher(this, 13);
        this.button.setOnClickListener(clickDispatcher);
        this.label.setOnClickListener(clickDispatcher);
    }

    /**
     * Deleted is checked before locked. A read-only row stays visible and sends clicks to the
     * adapter's unchecked-section listener. A view-mode row takes drag touches instead of clicks.
     * Otherwise the child is GONE and both listeners are cleared.
     */
    public final void updateState(boolean deleted, boolean locked) {
        View itemView = this.itemView;
        if (deleted) {
            itemView.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(this.adapter.uncheckedSectionListener);
            itemView.setOnTouchListener(null);
        } else if (locked) {
            itemView.setVisibility(View.VISIBLE);
            // Built once and then reused, so repeated mode switches do not create new drag
            // listeners.
            if (this.dragListener == null) {
                this.dragListener = new DragTouchListener(
                        this.button,
                        this.adapter.dragCallback,
                        this.adapter.swipeCallback,
                        true,
                        false);
            }
            itemView.setOnClickListener(null);
            itemView.setOnTouchListener(this.dragListener);
        } else {
            itemView.setVisibility(View.GONE);
            itemView.setOnClickListener(null);
            itemView.setOnTouchListener(null);
        }
    }
}
