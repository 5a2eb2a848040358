/*
 * RecyclerView view holder that keeps the row's anchor view and registers a HolderPreDrawListener
 * with code 2, which the view tree calls before drawing the row. viewMode starts null and is
 * assigned from outside.
 */
package app.notes3;

import app.predraw.HolderPreDrawListener;
import androidx.recyclerview.widget.RecyclerView;
import app.layout.ViewMode;

import android.view.View;

import com.melsavo.renvovo.R;

public final class LayoutViewHolder extends RecyclerView.ViewHolder {

    public final NoteListAdapter adapter;
    public final View anchor;
    public ViewMode viewMode;

    public LayoutViewHolder(NoteListAdapter adapter, View root) {
        super(root);

        this.adapter = adapter;
        this.anchor = root.findViewById(R.id.anchor);

        HolderPreDrawListener listener = new HolderPreDrawListener(this, root, 2);
        root.getViewTreeObserver().addOnPreDrawListener(listener);
    }
}
