package app.predraw;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Keeps a full-width row full width: before each draw, a row laid out by a staggered grid is made
 * to span all columns. Kind 2 serves the layout spacer row, kind 3 the section header.
 */
public final class HolderPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final RecyclerView.ViewHolder holder;
    public final View view;
    public final int kind;

    public HolderPreDrawListener(RecyclerView.ViewHolder holder, View view, int kind) {
        this.holder = holder;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public boolean onPreDraw() {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams gridParams = (StaggeredGridLayoutManager.LayoutParams) params;
            if (!gridParams.isFullSpan()) {
                gridParams.setFullSpan(true);
                view.setLayoutParams(gridParams);
                // Skip this frame: the row is drawn again once it spans the grid.
                return false;
            }
        }
        return true;
    }
}
