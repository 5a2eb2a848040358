package app.archive;

import java.util.List;

/**
 * Immutable snapshot of one finished list load, posted to the fragment with its diff already
 * computed.
 */
public final class LoadResult {

    public final app.model.ListUpdate request;
    public final List items;
    public final loading.LoadState data;
    public final BooleanPair flags;
    public final footer.FooterInfo mode;
    public final boolean animated;
    /**
     * Holds the id of the load request that produced this result, not a clock time.
     */
    public final long timestamp;
    public final recyclerview.DiffResult state;

    public LoadResult(
            app.model.ListUpdate request,
            List items,
            loading.LoadState data,
            BooleanPair flags,
            footer.FooterInfo mode,
            boolean animated,
            long timestamp,
            recyclerview.DiffResult state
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
