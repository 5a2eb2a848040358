package drag;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.theme2.ThemeHelper;

/**
 * Puts half the base spacing around every row, so neighbouring note cards stand one base spacing
 * apart (the list's own padding gives the outer edges the other half).
 */
public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int half = ThemeHelper.getBaseSpacing() / 2;
        outRect.set(half, half, half, half);
    }
}
