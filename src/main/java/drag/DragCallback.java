package drag;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Drag-to-reorder for sectioned lists; each move is offered to the sections in turn until one takes
 * it. Swiping is off. With long-press drag on, only DraggableViewHolder rows can be lifted; with it
 * off, drags start only where the list calls ItemTouchHelper.startDrag (a drag handle), so any row
 * started that way moves.
 */
public class DragCallback extends ItemTouchHelper.Callback {

    public final boolean longPressDragEnabled;
    public final ItemMoveCallback[] sections;
    // Set by a move taken during the current drag, cleared when the row is let go.
    public boolean moved = false;

    public DragCallback(boolean longPressDragEnabled, ItemMoveCallback[] sections) {
        this.longPressDragEnabled = longPressDragEnabled;
        this.sections = sections;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        if (longPressDragEnabled && !(viewHolder instanceof DraggableViewHolder)) {
            return 0;
        }
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Grid rows can also move sideways.
        if (layoutManager instanceof GridLayoutManager || layoutManager instanceof StaggeredGridLayoutManager) {
            dragFlags |= ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        if (fromPosition == RecyclerView.NO_POSITION || toPosition == RecyclerView.NO_POSITION) {
            return false;
        }
        for (ItemMoveCallback section : sections) {
            if (section != null && section.onItemMove(fromPosition, toPosition)) {
                moved = true;
                return true;
            }
        }
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof DraggableViewHolder) {
            DraggableViewHolder holder = (DraggableViewHolder) viewHolder;
            holder.onItemClear();
            if (moved) {
                moved = false;
                holder.saveNotes();
            }
        }
    }
}
