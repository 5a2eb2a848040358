package headers;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melsavo.renvovo.R;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

/**
 * The first section of a list: one blank row of a fixed height that keeps the rows below it off the
 * top edge. Hidden (visible false) while the list below it is still loading.
 */
public final class HeaderAdapter extends Section {

    public final int height;

    public HeaderAdapter(int height) {
        super(SectionParameters.builder().itemResourceId(R.layout.list_spacer).build());
        this.height = height;
    }

    @Override
    public int getContentItemsTotal() {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        params.height = height;
        holder.itemView.setLayoutParams(params);
    }
}
