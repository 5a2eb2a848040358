/*
 * Immutable result of one archive list load, built by LoadRunnable and posted to the fragment's
 * selectionState. It pairs the loaded data with the DiffUtil result for it, and is built only
 * after that diff has been computed.
 */
package app.archive;

import java.util.List;

public final class LoadResult {

    public final app.model.CountedList request;
    public final List items;
    public final io.github.luizgrp.sectionedrecyclerviewadapter.LoadState data;
    public final BooleanPair flags;
    public final app.footer.FooterInfo mode;
    public final boolean animated;
    /**
     * Holds the load's request id, not a clock time, because LoadRunnable passes its requestId
     * here.
     */
    public final long timestamp;
    public final androidx.recyclerview.widget.DiffUtil.DiffResult state;

    public LoadResult(
            app.model.CountedList request,
            List items,
            io.github.luizgrp.sectionedrecyclerviewadapter.LoadState data,
            BooleanPair flags,
            app.footer.FooterInfo mode,
            boolean animated,
            long timestamp,
            androidx.recyclerview.widget.DiffUtil.DiffResult state
    ) {
        this.request = request;
        this.items = items;
        this.data = data;
        this.flags = flags;
        this.mode = mode;
        this.animated = animated;
        this.timestamp = timestamp;
        this.state = state;
    }

}
