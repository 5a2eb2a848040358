/*
 * Binds a fixed list of SwatchItem entries into swatch cells for a SwatchPageFragment and marks
 * the cell whose colour equals the selected colour. The constructor copies the list into an
 * unmodifiable one and resolves three theme colours once. onBindViewHolder then paints each cell
 * from its item, drawing a null colour as a transparent square with a diagonal line.
 * SwatchViewHolder supplies the views, and SwatchPageFragment reads items and selectedColor to
 * decide where to scroll.
 */
package app.colorbar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import app.theme2.ThemeHelper;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.smart_bar.FrameLayoutWithDiagonalLine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SwatchAdapter extends RecyclerView.Adapter {

    public final SwatchPageFragment fragment;
    /**
     * An unmodifiable copy, so later changes to the list passed in do not reach the adapter.
     */
    public final List items;
    public final Integer selectedColor;

    /**
     * Theme colours for the label and check mark: emptyColor (primaryTextColorHighlighted) is the
     * text of an unselected empty swatch, selectedTextColor (colorPrimary) is the text of a
     * selected or highlighted empty swatch, and selectedIconColor (accent) tints the check mark on
     * an empty swatch.
     */
    @ColorInt public final int emptyColor;
    @ColorInt public final int selectedTextColor;
    @ColorInt public final int selectedIconColor;

    public SwatchAdapter(SwatchPageFragment fragment, ArrayList items, Integer selectedColor) {
        this.fragment = fragment;
        this.items = Collections.unmodifiableList(new ArrayList<>(items));
        this.selectedColor = selectedColor;

        TypedValue typedValue = new TypedValue();
        Context context = fragment.requireContext();
        Resources.Theme theme = context.getTheme();

        theme.resolveAttribute(R.attr.colorPrimary, typedValue, true);
        selectedTextColor = typedValue.data;

        theme.resolveAttribute(R.attr.primaryTextColorHighlighted, typedValue, true);
        emptyColor = typedValue.data;

        theme.resolveAttribute(R.attr.colorAccent, typedValue, true);
        selectedIconColor = typedValue.data;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View itemView = inflater.inflate(
                R.layout.swatch_item,
                parent,
                false);

        return new SwatchViewHolder(this, itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        @ColorInt int emptySwatchTextColor = emptyColor;
        @ColorInt int selectedSwatchTextColor = selectedTextColor;

        fragment.getResources();
        SwatchViewHolder viewHolder = (SwatchViewHolder) holder;
        SwatchItem swatchItem = (SwatchItem) items.get(position);
        Integer color = swatchItem.color;
        int index = swatchItem.index;

        FrameLayoutWithDiagonalLine swatchFrame = viewHolder.swatchFrame;
        TextView labelView = viewHolder.labelView;
        // Both branches label the cell with the item's index, not its colour; only the fill and
        // the diagonal line differ.
        if (color == null) {
            int twoDp = ThemeHelper.TWO_DP;
            swatchFrame.setBackgroundColor(
                    ContextCompat.getColor(RenvoVoApplication.instance, android.R.color.transparent));
            swatchFrame.setShowLine(true);
            labelView.setText(Integer.toString(index));
        }
        else {
            swatchFrame.setBackgroundColor(color);
            swatchFrame.setShowLine(false);
            labelView.setText(Integer.toString(index));
        }

        // Selection compares colour values, not positions, through AppUtils.objectsEqual.
        boolean isSelectedColor = AppUtils.objectsEqual(color, selectedColor);

        View itemView = viewHolder.itemView;
        ImageView checkIcon = viewHolder.checkIcon;
        if (isSelectedColor) {
            itemView.setSelected(true);
            checkIcon.setVisibility(View.VISIBLE);
            if (color == null) {
                labelView.setTextColor(selectedSwatchTextColor);
                checkIcon.setColorFilter(selectedIconColor, PorterDuff.Mode.SRC_ATOP);
            }
            else {
                // On a coloured swatch, the text and the check mark take colours that ThemeHelper
                // derives from the swatch colour itself.
                labelView.setTextColor(ThemeHelper.getBackgroundColor(color));
                checkIcon.setColorFilter(ThemeHelper.getSecondaryTextColor(color), PorterDuff.Mode.SRC_ATOP);
            }
        }
        else {
            itemView.setSelected(false);
            checkIcon.setVisibility(View.GONE);
            // These locals shadow the selectedColor field. The unselected colour goes first and
            // the selected one second to ThemeHelper.createColorStateList, so the label gets a
            // state list instead of a single fixed colour.
            int selectedColor;
            int notSelectedColor;
            if (color == null) {
                selectedColor = selectedSwatchTextColor;
                notSelectedColor = emptySwatchTextColor;
            }
            else {
                selectedColor = ThemeHelper.getBackgroundColor(color);
                notSelectedColor  = ThemeHelper.getForegroundColor(color);
            }
            labelView.setTextColor(ThemeHelper.createColorStateList(
                    notSelectedColor,
                    selectedColor));
        }
    }
}
