/*
 * Renders a single load-more row in a sectioned list. Each bind reads the host's footer state and
 * sends taps back to the host. The progress bar is shown only while that state is LOADING. In a
 * staggered grid the row spans the full width.
 */
package loadmore;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.melsavo.renvovo.R;

import app.footer.FooterInfo;
import app.layout.LabelType;
import io.github.luizgrp.sectionedrecyclerviewadapter.LoadState;
import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

/**
 * The row under a list that holds more notes than it shows: a button that loads the next page,
 * replaced by a progress bar while that page loads.
 */
public final class AllNotesSection extends Section {

    public final PageHost host;
    public final LabelType labelType;

    public AllNotesSection(PageHost host, LabelType labelType) {
        super(new SectionParameters.Builder().itemResourceId(R.layout.note_list_load_more).build());
        this.host = host;
        this.labelType = labelType;
    }

    @Override
    public int getContentItemsTotal() {
        // There is always exactly one row, whether or not a page is loading; only the visibility
        // of the views inside it follows the state.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new LoadMoreViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        LoadMoreViewHolder loadMoreHolder = (LoadMoreViewHolder) holder;
        FooterInfo loadState = host.getLoadState();
        boolean loading = loadState.state == LoadState.LOADING;
        // INVISIBLE keeps the button's space while loading, so the row does not shrink. Outside
        // LOADING the progress bar is GONE and takes no space.
        loadMoreHolder.button.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
        loadMoreHolder.progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        // The listener is replaced on every bind. The boolean that onLoadMore returns is not used
        // here.
        loadMoreHolder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                host.onLoadMore();
            }
        });
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // In a staggered grid the row spans every column instead of filling one cell; other layout
        // managers' params are left alone.
        if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
        }
    }

    static final class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        final TextView button;
        final ProgressBar progress;

        LoadMoreViewHolder(View view) {
            super(view);
            button = view.findViewById(R.id.load_more_button);
            progress = view.findViewById(R.id.load_more_progress);
        }
    }
}
