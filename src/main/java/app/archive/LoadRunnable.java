/*
 * Finishes a list load off the main thread. If the fragment has started a newer load, this one is
 * dropped. Otherwise it computes the DiffUtil result from the given callback and posts the data
 * plus the diff as a LoadResult to the fragment's selectionState.
 */
package app.archive;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public final class LoadRunnable implements Runnable {

    public final ArchiveFragment fragment;
    /**
     * Compared with fragment.requestCounter when the task runs, and passed on as the result's
     * timestamp.
     */
    public final long requestId;
    public final HeaderFooterDiffCallback source;
    public final app.model.CountedList request;
    public final List items;
    public final io.github.luizgrp.sectionedrecyclerviewadapter.LoadState data;
    public final BooleanPair flags;
    public final app.footer.FooterInfo mode;
    public final boolean animated;

    public LoadRunnable(
            ArchiveFragment fragment,
            long requestId,
            HeaderFooterDiffCallback source,
            app.model.CountedList request,
            List items,
            io.github.luizgrp.sectionedrecyclerviewadapter.LoadState data,
            BooleanPair flags,
            app.footer.FooterInfo mode,
            boolean animated
    ) {
        this.fragment = fragment;
        this.requestId = requestId;
        this.source = source;
        this.request = request;
        this.items = items;
        this.data = data;
        this.flags = flags;
        this.mode = mode;
        this.animated = animated;
    }

    @Override
    public final void run() {
        ArchiveFragment fragment = this.fragment;
        // Results of an outdated load request are dropped.
        if (this.requestId != fragment.requestCounter) {
            return;
        }

        // The diff runs only after the staleness check. A newer request started during the diff
        // does not stop this result from being posted.
        final DiffUtil.DiffResult state = DiffUtil.calculateDiff(source);
        final LoadResult result = new LoadResult(
                this.request,
                this.items,
                this.data,
                this.flags,
                this.mode,
                this.animated,
                this.requestId,
                state);

        // postValue may be called from this worker thread. If several values are posted before the
        // main thread handles them, observers see only the latest.
        fragment.selectionState.postValue(result);
    }
}
