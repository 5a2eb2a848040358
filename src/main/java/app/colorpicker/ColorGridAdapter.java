/*
 * Maps an array of ARGB colors to grid cells, one per position, using the position as the item id.
 * Each cell's views live in a ColorItemHolder that is recovered from the view tag when a view is
 * reused. getView paints the swatch, optionally sets a string resource for the color, shows the
 * check icon only at selectedPosition, and picks border and check tint from the color's alpha.
 * Click and long-click listeners are rebuilt on every bind.
 */
package app.colorpicker;

import callbacks.LongPressListener;
import attachment.ColorSwatchListener;
import app.theme2.ThemeHelper;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melsavo.renvovo.R;
import com.melsavo.renvovo.color.ColorPanelView;

public final class ColorGridAdapter
    extends BaseAdapter
{
    public final ColorPickerDialog host;
    public final int[] colors;
    /**
     * May be null; when present it is indexed by the same position as colors, so it must be at
     * least as long.
     */
    public final int[] colorStringIds;
    /**
     * Mutable; only the cell at this position gets the check drawable.
     */
    public int selectedPosition;

    public final int layoutVariant;
    static final int LAYOUT_VARIANT_0 = 0;
    static final int LAYOUT_VARIANT_1 = 1;


    public ColorGridAdapter(
        ColorPickerDialog host,
        int[] colors,
        int[] colorStringIds,
        int selectedPosition)
    {
        this.host = host;
        this.colors = colors;
        this.colorStringIds = colorStringIds;
        this.selectedPosition = selectedPosition;
        // The constructor always selects variant 1, so this adapter inflates color_item_1.
        layoutVariant = LAYOUT_VARIANT_1;
    }


    @Override
    public final int getCount()
    { return this.colors.length; }


    @Override
    public final Object getItem(int position)
    { return this.colors[position]; }


    @Override
    public final long getItemId(int position)
    { return position; }


    @Override
    public final View getView(
        int position,
        View convertView,
        ViewGroup parent)
    {
        ColorItemHolder holder;
        if(convertView == null)
        {
            holder = new ColorItemHolder(this,
                                         parent.getContext());
            convertView = holder.rootView;
        }
        else
            holder = (ColorItemHolder)convertView.getTag();
        // Colors and selection are read through the holder's adapter, which is the adapter that
        // created the view.
        ColorGridAdapter adapter = holder.adapter;

        int color = adapter.colors[position];
        int alpha = Color.alpha(color);
        ColorPanelView colorPanel = holder.colorPanel;
        colorPanel.setColor(color);
        int[] colorStringIds = adapter.colorStringIds;
        if(colorStringIds != null)
            colorPanel.setColorStringResourceId(colorStringIds[position]);
        // Resource 0 clears the image, so unselected cells show no check.
        int src = adapter.selectedPosition == position ? R.drawable.ic_check_circle_white_24dp : 0;
        ImageView checkIcon = holder.checkIcon;
        checkIcon.setImageResource(src);

        // There are three alpha bands: 255 is opaque, 166–254 is semi-transparent, and 0–165 is
        // mostly transparent. For 0x80FF0000, alpha 128 is at most 165, so the border becomes
        // 0xFFFF0000 and the check is tinted black.
        if(alpha != 255)
            if(alpha <= 165)
            {
                // ORing in 0xFF000000 forces alpha to 255 and keeps the RGB bits, so a faint color
                // still gets a visible border.
                int borderColor = color | 0xFF00_0000;
                colorPanel.setBorderColor(borderColor);
                checkIcon.setColorFilter(Color.BLACK,
                                         PorterDuff.Mode.SRC_IN);
            }
            else
            {
                colorPanel.setBorderColor(holder.defaultBorderColor);
                checkIcon.setColorFilter(Color.WHITE,
                                         PorterDuff.Mode.SRC_IN);
            }
        else
        {
            colorPanel.setBorderColor(holder.defaultBorderColor);
            // Opaque colors tint only the selected cell's check for contrast. Other cells clear
            // the filter, since their image is already empty.
            if(position == adapter.selectedPosition)
            {
                int pickedContrastingColor = ThemeHelper.pickContrastingColor((int)Color.BLACK,
                                                                              (int)Color.WHITE,
                                                                              adapter.colors[position]);
                checkIcon.setColorFilter(pickedContrastingColor,
                                         PorterDuff.Mode.SRC_IN);
            }
            else
                checkIcon.setColorFilter(null);
        }

        // New listeners are created on each bind, so a reused view always carries its current
        // position and holder.
        colorPanel.setOnClickListener(new ColorSwatchListener(position, 2, holder));
        colorPanel.setOnLongClickListener(new LongPressListener(holder, 3));

        return convertView;
    }
}
