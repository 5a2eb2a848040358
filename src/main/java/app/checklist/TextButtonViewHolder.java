/*
 * Holds a row made of a divider, a button and a label. It sets the label to the regular font and
 * sends any tap on the whole row to one click dispatcher created with code 12.
 */
package app.checklist;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melsavo.renvovo.Fonts;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.R;

import app.listeners.ClickDispatcher;

public final class TextButtonViewHolder extends RecyclerView.ViewHolder {

    public final ChecklistAdapter adapter;
    public final View itemView;
    public final View divider;
    public final ImageButton button;
    public final TextView label;


    public TextButtonViewHolder(ChecklistAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;
        this.itemView = itemView;
        // Child views are looked up once here and kept as final fields.
        this.divider = itemView.findViewById(R.id.divider);
        this.button = (ImageButton) itemView.findViewById(R.id.button);
        this.label = (TextView) itemView.findViewById(R.id.label);
        AppUtils.applyTypefaceRecursive(this.label, Fonts.Regular);
        this.itemView.setOnClickListener(new ClickDispatcher(this, 12));
    }
}
