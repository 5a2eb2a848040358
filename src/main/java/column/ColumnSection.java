package column;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.melsavo.renvovo.R;

import app.layout.LabelType;
import app.notes3.SectionHost;
import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

/**
 * A full-width empty row of a fixed height: the space above or below the notes of a list, or the
 * header row that keeps a list's first rows off the top edge.
 */
public final class ColumnSection extends Section {

    public final SectionHost host;
    public final int height;
    public final LabelType labelType;

    public ColumnSection(SectionHost host, int height, LabelType labelType) {
        super(new SectionParameters.Builder().itemResourceId(R.layout.note_list_spacer).build());
        this.host = host;
        this.height = height;
        this.labelType = labelType;
    }

    /**
     * A spacer that no host owns, such as the header row above a plain notes list.
     */
    public ColumnSection(int height) {
        this(null, height, LabelType.All);
    }

    @Override
    public int getContentItemsTotal() {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
        }
        view.setLayoutParams(params);
    }
}
