/*
 * Runs on AppUtils.executor, queued by startLoadingPage. It computes the DiffUtil result between
 * the shown items and the new page on that worker thread, so the main thread does no diffing. It
 * then packs the result and its inputs into a PageLoadRequest and posts it to the fragment's
 * loadDispatcher, which onCreateView observes.
 */
package app.pagelist;

import app.tasks.ChecklistFragment;

import kotlin.Triple;

import androidx.recyclerview.widget.DiffUtil.DiffResult;
import androidx.recyclerview.widget.DiffUtil;

import app.footer.FooterInfo;

public final class PageLoadTask implements Runnable {
    public final SearchResultsFragment fragment;
    public final PageDiffCallback adapterState;
    public final PageGroup query;
    public final Triple paging;
    public final ChecklistFragment listData;
    public final FooterInfo loadState;
    public final boolean reset;
    public final long requestId;

    public PageLoadTask(SearchResultsFragment fragment, PageDiffCallback adapterState, PageGroup query, Triple paging, ChecklistFragment listData, FooterInfo loadState, boolean reset, long requestId) {
        this.fragment = fragment;
        this.adapterState = adapterState;
        this.query = query;
        this.paging = paging;
        this.listData = listData;
        this.loadState = loadState;
        this.reset = reset;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        // DiffUtil compares the old and new lists described by the callback built in
        // startLoadingPage.
        DiffResult layoutState = DiffUtil.calculateDiff(this.adapterState);
        // The reset flag goes into the request's fromCache slot, and isRefresh is false.
        PageLoadRequest request = new PageLoadRequest(this.query, this.paging, this.listData, this.loadState, this.reset, this.requestId, layoutState, false);
        this.fragment.loadDispatcher.postValue(request);
    }
}
