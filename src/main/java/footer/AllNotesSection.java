package footer;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.footer.FooterInfo;
import app.layout.LabelType;

import com.melsavo.renvovo.R;

import io.github.luizgrp.sectionedrecyclerviewadapter.LoadState;
import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

/**
 * The last section of a paged note list: one load-more row while footer is true. The row shows a
 * progress bar while the host's footer state is LOADING, else a button that asks the host for the
 * next page.
 */
public final class AllNotesSection extends Section {

    public final PageHost host;
    public final LabelType labelType;
    // Whether the load-more row is shown; the host sets it from its FooterInfo.
    public boolean footer = false;

    public AllNotesSection(PageHost host, LabelType labelType) {
        super(SectionParameters.builder().itemResourceId(R.layout.load_more_row).build());
        this.host = host;
        this.labelType = labelType;
    }

    @Override
    public int getContentItemsTotal() {
        return footer ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new LoadMoreViewHolder(this, view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        LoadMoreViewHolder row = (LoadMoreViewHolder) holder;
        FooterInfo info = host.getFooterInfo();
        boolean loading = info != null && info.state == LoadState.LOADING;
        row.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        row.loadMoreButton.setVisibility(loading ? View.GONE : View.VISIBLE);
    }

    public static final class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        public final Button loadMoreButton;
        public final ProgressBar progressBar;

        public LoadMoreViewHolder(AllNotesSection section, View view) {
            super(view);
            this.loadMoreButton = view.findViewById(R.id.load_more_button);
            this.progressBar = view.findViewById(R.id.progress_bar);
            this.loadMoreButton.setOnClickListener(v -> section.host.onLoadMoreClicked());
        }
    }
}
