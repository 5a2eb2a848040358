package language;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ClickDispatcher;

/**
 * A row of the app language picker; a tap picks its language (ClickDispatcher kind 3).
 */
public final class LanguageViewHolder extends RecyclerView.ViewHolder {
    public final LanguageAdapter adapter;
    public final TextView textView;

    public LanguageViewHolder(LanguageAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.textView = (TextView) itemView;
        itemView.setOnClickListener(new ClickDispatcher(this, 3));
    }
}
