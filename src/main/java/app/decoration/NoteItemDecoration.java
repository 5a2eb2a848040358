package app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.theme2.ThemeHelper;

/**
 * Spaces the rows and cards of the note lists: each item gets the base spacing on every side, so
 * with the list's own base-spacing padding two columns sit double base spacing apart, as wide as
 * the outer margins (NoteListAdapter.computeColumnWidth).
 */
public final class NoteItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spacing = ThemeHelper.getBaseSpacing();
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
