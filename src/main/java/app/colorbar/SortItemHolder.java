/*
 * Holds the icon and title views of one sort row in an OptionAdapter list, gives the title the
 * regular font, and routes row clicks through a ClickDispatcher built with this holder and code
 * 23.
 */
package app.colorbar;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.listeners.ClickDispatcher;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.Fonts;
import com.melsavo.renvovo.R;

import sortdialog.OptionAdapter;

public final class SortItemHolder extends RecyclerView.ViewHolder {

    public final OptionAdapter adapter;
    public final ImageView icon;
    public final TextView label;

    public SortItemHolder(OptionAdapter optionAdapter, View view) {
        super(view);
        this.adapter = optionAdapter;
        this.icon = view.findViewById(R.id.icon);
        this.label = view.findViewById(R.id.title);
        AppUtils.applyTypefaceRecursive(this.label, Fonts.Regular);
        view.setOnClickListener(new ClickDispatcher(this, 23));
    }
}
