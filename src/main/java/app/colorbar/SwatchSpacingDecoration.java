/*
 * Gives every swatch cell a four-dp inset on all four sides, so neighbouring cells in the grid end
 * up eight dp apart and the outer edge keeps four.
 */
package app.colorbar;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.theme2.ThemeHelper;

public final class SwatchSpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public final void getItemOffsets(
            Rect outRect,
            View view,
            RecyclerView parent,
            RecyclerView.State state) {

        outRect.left = ThemeHelper.FOUR_DP;
        outRect.right = ThemeHelper.FOUR_DP;
        outRect.top = ThemeHelper.FOUR_DP;
        outRect.bottom = ThemeHelper.FOUR_DP;
    }
}
