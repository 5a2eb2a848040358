// Stand-in for SectionedRecyclerViewAdapter's Section (io.github.luizgrp
// .sectionedrecyclerviewadapter, which no registry reachable here serves): one part of a list,
// with an optional header and footer and a state (loading, loaded, failed or empty).
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class Section {

    public LoadState state = LoadState.LOADED;
    public boolean visible = true;
    public boolean hasHeader;
    public boolean hasFooter;

    @LayoutRes private final int itemResourceId;
    @LayoutRes private final int headerResourceId;
    @LayoutRes private final int footerResourceId;
    @LayoutRes private final int loadingResourceId;
    @LayoutRes private final int failedResourceId;
    @LayoutRes private final int emptyResourceId;

    public Section(SectionParameters parameters) {
        this.itemResourceId = parameters.itemResourceId;
        this.headerResourceId = parameters.headerResourceId;
        this.footerResourceId = parameters.footerResourceId;
        this.loadingResourceId = parameters.loadingResourceId;
        this.failedResourceId = parameters.failedResourceId;
        this.emptyResourceId = parameters.emptyResourceId;
        this.hasHeader = headerResourceId != 0;
        this.hasFooter = footerResourceId != 0;
    }

    public final LoadState getState() {
        return state;
    }

    public final void setState(LoadState state) {
        this.state = state;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final boolean hasHeader() {
        return hasHeader;
    }

    public final void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    public final boolean hasFooter() {
        return hasFooter;
    }

    public final void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
    }

    public final int getItemResourceId() {
        return itemResourceId;
    }

    public final int getHeaderResourceId() {
        return headerResourceId;
    }

    public final int getFooterResourceId() {
        return footerResourceId;
    }

    public final int getLoadingResourceId() {
        return loadingResourceId;
    }

    public final int getFailedResourceId() {
        return failedResourceId;
    }

    public final int getEmptyResourceId() {
        return emptyResourceId;
    }

    /**
     * The layout of the one row that stands for the content in a state other than LOADED, or 0.
     */
    final int getStateResourceId() {
        switch (state) {
            case LOADING:
                return loadingResourceId;
            case FAILED:
                return failedResourceId;
            case EMPTY:
                return emptyResourceId;
            default:
                return 0;
        }
    }

    /**
     * Rows of the content part: the items when LOADED, else one state row when the section has a
     * layout for that state.
     */
    final int getContentRowCount() {
        if (state == LoadState.LOADED) {
            return getContentItemsTotal();
        }
        return getStateResourceId() != 0 ? 1 : 0;
    }

    /**
     * All rows of this section: header, content and footer.
     */
    public final int getSectionItemsTotal() {
        return (hasHeader ? 1 : 0) + getContentRowCount() + (hasFooter ? 1 : 0);
    }

    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        onBindItemViewHolder(holder, position);
    }

    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new PlainViewHolder(view);
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        // A header with a fixed layout has nothing to bind.
    }

    public RecyclerView.ViewHolder getFooterViewHolder(View view) {
        return new PlainViewHolder(view);
    }

    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
        // A footer with a fixed layout has nothing to bind.
    }

    public RecyclerView.ViewHolder getLoadingViewHolder(View view) {
        return new PlainViewHolder(view);
    }

    public void onBindLoadingViewHolder(RecyclerView.ViewHolder holder) {
        // A loading row with a fixed layout has nothing to bind.
    }

    public RecyclerView.ViewHolder getFailedViewHolder(View view) {
        return new PlainViewHolder(view);
    }

    public void onBindFailedViewHolder(RecyclerView.ViewHolder holder) {
        // A failed row with a fixed layout has nothing to bind.
    }

    public RecyclerView.ViewHolder getEmptyViewHolder(View view) {
        return new PlainViewHolder(view);
    }

    public void onBindEmptyViewHolder(RecyclerView.ViewHolder holder) {
        // An empty row with a fixed layout has nothing to bind.
    }

    /**
     * Called when a row of this section leaves the screen for reuse.
     */
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // A row that holds no loaded resources has nothing to release.
    }

    /**
     * Holds a row whose layout needs no lookups.
     */
    static final class PlainViewHolder extends RecyclerView.ViewHolder {

        PlainViewHolder(View itemView) {
            super(itemView);
        }
    }
}
