/*
 * Inflates one grid cell using the layout chosen by the adapter's variant, caches its color panel
 * and check icon, and records the panel's starting border color. It stores itself as the root
 * view's tag so getView can recover it when a view is reused.
 */
package app.colorpicker;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.melsavo.renvovo.R;
import com.melsavo.renvovo.color.ColorPanelView;

public final class ColorItemHolder
{
    public final View rootView;
    public final ColorPanelView colorPanel;
    public final ImageView checkIcon;
    public final int defaultBorderColor;
    public final ColorGridAdapter adapter;

    public ColorItemHolder(
        ColorGridAdapter adapter,
        Context context)
    {
        this.adapter = adapter;

        int layout;
        switch(adapter.layoutVariant)
        {
            // Any unknown variant falls through to layout 1.
            default:
            case ColorGridAdapter.LAYOUT_VARIANT_1:
                layout = R.layout.color_item_1;
                break;
            case ColorGridAdapter.LAYOUT_VARIANT_0:
                layout = R.layout.color_item_0;
        }

        rootView = View.inflate(context,
                                layout,
                                null);
        colorPanel = rootView.findViewById(R.id.color_item_colorpanel);
        checkIcon = rootView.findViewById(R.id.color_item_check);
        // Captured right after inflation, before any border change, so the adapter can restore it
        // on reused cells.
        defaultBorderColor = colorPanel.getBorderColor();

        rootView.setTag(this);
    }
}
