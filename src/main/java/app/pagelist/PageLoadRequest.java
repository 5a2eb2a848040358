/*
 * Carries one finished page load from the background task back to the fragment. It holds the query
 * group, the split paging triple, the checklist, the footer state, the diff result and the load
 * id.
 */
package app.pagelist;

import app.tasks.ChecklistFragment;

import kotlin.Triple;

import androidx.recyclerview.widget.DiffUtil.DiffResult;

import app.footer.FooterInfo;

public final class PageLoadRequest {
    public final PageGroup query;
    public final Triple paging;
    public final ChecklistFragment listData;
    public final FooterInfo loadState;
    /**
     * PageLoadTask fills this from its reset flag, which is the requested footer's visible flag.
     */
    public final boolean fromCache;
    /**
     * Equals the fragment's loadCounter value when startLoadingPage queued this load.
     */
    public final long requestId;
    public final DiffResult layoutState;
    /**
     * PageLoadTask always passes false.
     */
    public final boolean isRefresh;

    public PageLoadRequest(PageGroup query, Triple paging, ChecklistFragment listData, FooterInfo loadState, boolean fromCache, long requestId, DiffResult layoutState, boolean isRefresh) {
        this.query = query;
        this.paging = paging;
        this.listData = listData;
        this.loadState = loadState;
        this.fromCache = fromCache;
        this.requestId = requestId;
        this.layoutState = layoutState;
        this.isRefresh = isRefresh;
    }
}
