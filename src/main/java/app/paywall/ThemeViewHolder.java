/*
 * Holds the icon and description views of one feature row, and wires the row's learn-more button
 * to a ClickDispatcher of kind 2 that receives this holder.
 */
package app.paywall;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.listeners.ClickDispatcher;

import com.melsavo.renvovo.R;

public final class ThemeViewHolder extends RecyclerView.ViewHolder {

    /**
     * The adapter that created this holder.
     */
    public final ThemeAdapter owner;
    public final ImageView iconView;
    public final TextView descriptionView;

    public ThemeViewHolder(ThemeAdapter div, View view) {
        super(view);
        this.owner = div;
        this.iconView = view.findViewById(R.id.icon);
        this.descriptionView = view.findViewById(R.id.description);
        ((ImageButton) view.findViewById(R.id.learn_more_button)).setOnClickListener(new ClickDispatcher(this, 2));
    }
}
