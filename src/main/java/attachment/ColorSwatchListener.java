package attachment;

import android.view.View;

import app.colorpicker.ColorItemHolder;

/**
 * A tap on a swatch of the colour picker's palette (kind 2) selects the colour at position.
 */
public final class ColorSwatchListener implements View.OnClickListener {

    public final int position;
    public final int kind;
    public final ColorItemHolder holder;

    public ColorSwatchListener(int position, int kind, ColorItemHolder holder) {
        this.position = position;
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.adapter.host.selectPaletteColor(position);
    }
}
