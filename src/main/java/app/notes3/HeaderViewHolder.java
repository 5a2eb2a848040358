/*
 * RecyclerView view holder for a list header. It looks up the header TextView, gives it the
 * heading typeface, and registers a HolderPreDrawListener with this holder, the root and code 3,
 * which the view tree calls before drawing.
 */
package app.notes3;

import app.predraw.HolderPreDrawListener;
import androidx.recyclerview.widget.RecyclerView;
import app.layout.ViewMode;

import android.view.View;
import android.widget.TextView;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.Fonts;
import com.melsavo.renvovo.R;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {

    public final NoteListAdapter adapter;
    public final TextView header;
    /**
     * Not set by the constructor, so it stays null until something assigns it.
     */
    public ViewMode viewMode;

    public HeaderViewHolder(NoteListAdapter adapter, View root) {
        super(root);

        this.adapter = adapter;
        this.header = root.findViewById(R.id.header);
        AppUtils.applyTypefaceRecursive(this.header, Fonts.heading);

        HolderPreDrawListener listener = new HolderPreDrawListener(this, root, 3);
        root.getViewTreeObserver().addOnPreDrawListener(listener);
    }
}
