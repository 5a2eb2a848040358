/*
 * RecyclerView view holder for a row with an icon and a title. The title gets the heading
 * typeface, and whether the container is clickable depends on whether the adapter's host supplies
 * a click listener.
 */
package app.notes3;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.Fonts;
import com.melsavo.renvovo.R;

public final class ItemHolder2 extends RecyclerView.ViewHolder {

    public final LinearLayout container;
    public final ImageView icon;
    public final TextView title;

    public ItemHolder2(NoteListAdapter adapter, View root) {
        super(root);

        this.container = root.findViewById(R.id.container);
        this.icon = root.findViewById(R.id.icon);
        this.title = root.findViewById(R.id.title);
        AppUtils.applyTypefaceRecursive(this.title, Fonts.heading);

        // A null listener makes the container not clickable; otherwise the container is made
        // clickable and wired to the listener returned here.
        View.OnClickListener listener = adapter.host.getClickListener();
        if (listener == null) {
            this.container.setClickable(false);
        } else {
            this.container.setClickable(true);
            this.container.setOnClickListener(listener);
        }
    }
}
