/*
 * Groups a sort setting, a non-empty page group, a page index and a hasMore flag.
 */
package app.pagelist;

import app.checklist.ChecklistItem;

import com.melsavo.renvovo.AppUtils;

public final class PageResult {
    public final ChecklistItem sorting;
    public final PageCycler group;
    public final int pageIndex;
    public final boolean hasMore;

    public PageResult(ChecklistItem sorting, PageCycler group, int pageIndex, boolean hasMore) {
        // Rejects a group with no items before any field is set.
        AppUtils.requireTrue(!group.items.isEmpty());
        this.sorting = sorting;
        this.group = group;
        this.pageIndex = pageIndex;
        this.hasMore = hasMore;
    }
}
