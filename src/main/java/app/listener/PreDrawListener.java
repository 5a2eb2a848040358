package app.listener;

import android.view.View;
import android.view.ViewTreeObserver;

import app.layout.ViewMode;
import app.notes3.HeaderViewHolder;
import app.notes3.LayoutViewHolder;
import app.notes3.NoteListAdapter;

/**
 * Runs once, before the next draw of a row whose list has just switched to the staggered grid:
 * the holder takes the new view mode and the host re-assigns the grid's spans. Kind 3 is for a
 * LayoutViewHolder, kind 4 for a HeaderViewHolder.
 */
public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final NoteListAdapter adapter;
    public final View view;
    public final Object holder;
    public final int kind;

    public PreDrawListener(NoteListAdapter adapter, View view, Object holder, int kind) {
        this.adapter = adapter;
        this.view = view;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public boolean onPreDraw() {
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        switch (kind) {
            case 3:
                ((LayoutViewHolder) holder).viewMode = ViewMode.StaggeredGrid;
                break;
            default:
                ((HeaderViewHolder) holder).viewMode = ViewMode.StaggeredGrid;
                break;
        }
        adapter.host.refreshStaggeredLayout();
        return true;
    }
}
