/*
 * Holds one swatch cell's frame, check icon and label, looked up once by id so SwatchAdapter can
 * rebind them without searching again. The label gets the count font. Clicks on the whole cell go
 * to a ClickDispatcher bound to this holder, which also keeps the adapter that created it.
 */
package app.colorbar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.listeners.ClickDispatcher;
import androidx.recyclerview.widget.RecyclerView;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.Fonts;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.smart_bar.FrameLayoutWithDiagonalLine;

public final class SwatchViewHolder extends RecyclerView.ViewHolder {

    public final SwatchAdapter adapter;

    public final FrameLayoutWithDiagonalLine swatchFrame;
    public final ImageView checkIcon;
    public final TextView labelView;

    public SwatchViewHolder(SwatchAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        swatchFrame = itemView.findViewById(R.id.swatch_rect);
        checkIcon = itemView.findViewById(R.id.check_icon);
        labelView = itemView.findViewById(R.id.label_view);

        AppUtils.applyTypefaceRecursive(labelView, Fonts.countFont);

        itemView.setOnClickListener(new ClickDispatcher(this, 22));
    }
}
