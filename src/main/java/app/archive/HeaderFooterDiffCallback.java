/*
 * Compares two snapshots of a sectioned note list for DiffUtil. Each snapshot's rows are an
 * optional header at position 0, then one placeholder row when its LoadState is EMPTY or LOADING
 * or else one row per item, then a tail row when FooterInfo.visible is set, then an optional
 * footer. The size methods count these rows once and cache the result. The item-type methods map a
 * position to a row kind from those sizes, and both comparison methods check kinds before indexing
 * the item lists for note rows.
 */
package app.archive;

import androidx.recyclerview.widget.DiffUtil;

import app.footer.FooterInfo;
import app.model.Note2;
import app.model.NoteBundle;
import io.github.luizgrp.sectionedrecyclerviewadapter.LoadState;

import com.melsavo.renvovo.AppUtils;

import java.util.List;

public final class HeaderFooterDiffCallback extends DiffUtil.Callback {
    public final boolean oldHasHeader;
    public final boolean newHasHeader;
    public final boolean oldHasFooter;
    public final boolean newHasFooter;
    public final FooterInfo oldTailState;
    public final FooterInfo newTailState;
    public final List oldItems;
    public final List newItems;
    public final LoadState oldLoadState;
    public final LoadState newLoadState;
    /**
     * -1 means not computed; computed sizes are never negative, so the first call fills the cache
     * and later calls reuse it.
     */
    public int cachedOldSize = -1;
    public int cachedNewSize = -1;

    /**
     * Parameters come in new-then-old pairs, the reverse of the field order, so callers must
     * follow this order.
     */
    public HeaderFooterDiffCallback(
            boolean newHasHeader,
            boolean oldHasHeader,
            boolean newHasFooter,
            boolean oldHasFooter,
            List newItems,
            List oldItems,
            FooterInfo newTailState,
            FooterInfo oldTailState,
            LoadState newLoadState,
            LoadState oldLoadState
    ) {
        this.newHasHeader = newHasHeader;
        this.oldHasHeader = oldHasHeader;
        this.newHasFooter = newHasFooter;
        this.oldHasFooter = oldHasFooter;
        this.newItems = newItems;
        this.oldItems = oldItems;
        this.newTailState = newTailState;
        this.oldTailState = oldTailState;
        this.newLoadState = newLoadState;
        this.oldLoadState = oldLoadState;
    }

    @Override
    public final boolean areContentsTheSame(int oldIndex, int newIndex) {
        int oldType = getOldItemType(oldIndex);
        if (oldType != 4) {
            if (getNewItemType(newIndex) == oldType) {
                if (oldType == 1) {
                    return newTailState.equals(oldTailState);
                } else {
                    return true;
                }
            } else {
                return false;
            }
        }
        AppUtils.requireTrue(oldType == 4);
        if (getNewItemType(newIndex) != 4) {
            return false;
        }
        // Removes the header offset, so with a header position 1 is item 0; the type check above
        // means this position is a note row.
        int oldPosition = oldHasHeader ? oldIndex - 1 : oldIndex;
        int newPosition = newHasHeader ? newIndex - 1 : newIndex;
        return ((NoteBundle) oldItems.get(oldPosition)).equals((NoteBundle) newItems.get(newPosition));
    }

    /**
     * Identity check. Notes match by id when both ids are positive; otherwise they match by uuid
     * through stringsEqual.
     */
    @Override
    public final boolean areItemsTheSame(int oldIndex, int newIndex) {
        int oldType = getOldItemType(oldIndex);
        if (oldType != 4) {
            // Rows that are not notes have no identity of their own, so matching kinds count as
            // the same item.
            return getNewItemType(newIndex) == oldType;
        }
        AppUtils.requireTrue(oldType == 4);
        if (getNewItemType(newIndex) != 4) {
            return false;
        }
        int oldPosition = oldHasHeader ? oldIndex - 1 : oldIndex;
        int newPosition = newHasHeader ? newIndex - 1 : newIndex;
        NoteBundle oldBundle = (NoteBundle) oldItems.get(oldPosition);
        NoteBundle newBundle = (NoteBundle) newItems.get(newPosition);
        Note2 oldNote = oldBundle.getNote();
        Note2 newNote = newBundle.getNote();
        long oldId = oldNote.getId();
        long newId = newNote.getId();
        if (AppUtils.isPositive(oldId) && AppUtils.isPositive(newId)) {
            return oldId == newId;
        }
        return AppUtils.stringsEqual(oldNote.getUuid(), newNote.getUuid());
    }

    @Override
    public final int getOldListSize() {
        if (cachedOldSize >= 0) {
            return cachedOldSize;
        }
        // Fixed rows: tail, header and footer each add one when present.
        int oldListSize = (oldTailState.visible ? 1 : 0) +
                (oldHasHeader ? 1 : 0) +
                (oldHasFooter ? 1 : 0);

        // EMPTY and LOADING show one placeholder and ignore oldItems; a header alone plus LOADING
        // gives 1 + 1 = 2.
        if (oldLoadState == LoadState.EMPTY) {
            cachedOldSize = 1 + oldListSize;
            AppUtils.requireTrue(cachedOldSize >= 0);
            return cachedOldSize;
        }
        if (oldLoadState == LoadState.LOADING) {
            cachedOldSize = 1 + oldListSize;
            AppUtils.requireTrue(cachedOldSize >= 0);
            return cachedOldSize;
        }
        // Other states show one row per item: header, footer, visible tail and 3 items give 3 + 3
        // = 6.
        cachedOldSize = oldItems.size() + oldListSize;
        AppUtils.requireTrue(cachedOldSize >= 0);
        return cachedOldSize;
    }

    /**
     * Same rule as getOldListSize() for the new side, cached in cachedNewSize.
     */
    @Override
    public final int getNewListSize() {
        if (cachedNewSize >= 0) {
            return cachedNewSize;
        }
        int newListSize = (newTailState.visible ? 1 : 0) +
                (newHasHeader ? 1 : 0) +
                (newHasFooter ? 1 : 0);

        if (newLoadState == LoadState.EMPTY) {
            cachedNewSize = 1 + newListSize;
            AppUtils.requireTrue(cachedNewSize >= 0);
            return cachedNewSize;
        }
        if (newLoadState == LoadState.LOADING) {
            cachedNewSize = 1 + newListSize;
            AppUtils.requireTrue(cachedNewSize >= 0);
            return cachedNewSize;
        }
        cachedNewSize = newItems.size() + newListSize;
        AppUtils.requireTrue(cachedNewSize >= 0);
        return cachedNewSize;
    }

    // Item types: 5 header, 6 footer, 1 tail, 2 empty, 3 loading, 4 note.
    public final int getOldItemType(int oldIndex) {
        boolean oldHasHeader = this.oldHasHeader;
        if (oldIndex == 0 && oldHasHeader) {
            return 5;
        }

        int oldListSize = getOldListSize();
        FooterInfo oldTailState = this.oldTailState;
        boolean oldHasFooter = this.oldHasFooter;
        // The footer takes the last position; a visible tail takes the last position without a
        // footer, or the one before it with one. With size 6 above, 5 is the footer and 4 the
        // tail.
        if (oldIndex == oldListSize - 1) {
            if (oldHasFooter) {
                return 6;
            } else {
                if (oldTailState.visible) {
                    return 1;
                }
            }
        } else if (oldIndex == oldListSize - 2) {
            if (oldHasFooter && oldTailState.visible) {
                return 1;
            }
        }

        // Content rows now start at 0; position 0 with a header has already returned.
        if (oldHasHeader) {
            oldIndex -= 1;
            AppUtils.requireTrue(oldIndex >= 0);
        }

        // Only content index 0 can be the placeholder; in EMPTY or LOADING no other content
        // position exists.
        if (oldIndex == 0) {
            if (oldLoadState == LoadState.EMPTY) {
                return 2;
            }
            if (oldLoadState == LoadState.LOADING) {
                return 3;
            }
        }
        // Remaining positions are note rows; callers remove the header offset before indexing.
        return 4;
    }

    public final int getNewItemType(int newIndex) {
        boolean newHasHeader = this.newHasHeader;
        if (newIndex == 0 && newHasHeader) {
            return 5;
        }

        int newListSize = getNewListSize();
        FooterInfo newFooterState = this.newTailState;
        boolean newHasFooter = this.newHasFooter;
        if (newIndex == newListSize - 1) {
            if (newHasFooter) {
                return 6;
            } else {
                if (newFooterState.visible) {
                    return 1;
                }
            }
        } else if (newIndex == newListSize - 2) {
            if (newHasFooter && newFooterState.visible) {
                return 1;
            }
        }

        if (newHasHeader) {
            newIndex -= 1;
            AppUtils.requireTrue(newIndex >= 0);
        }

        if (newIndex == 0) {
            if (newLoadState == LoadState.EMPTY) {
                return 2;
            } else if (newLoadState == LoadState.LOADING) {
                return 3;
            }
        }
        return 4;
    }
}
