/*
 * Holds the CollageView inside an item_collage row and gives it, as its listener, a new
 * MultiCallback built around the owning CollageAdapter, so each holder gets its own callback.
 */
package app.checklist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melsavo.renvovo.R;
import com.melsavo.renvovo.attachment.CollageView;

import app.telemetry.MultiCallback;

public final class CollageViewHolder extends RecyclerView.ViewHolder {

    public final CollageView collageView;

    public CollageViewHolder(CollageAdapter owner, View view) {
        super(view);
        MultiCallback callback = new MultiCallback(owner);
        this.collageView = (CollageView) view.findViewById(R.id.collage_view);
        this.collageView.setCollageViewListener(callback);
    }
}
