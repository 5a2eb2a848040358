/*
 * DiffUtil callback that compares an old and a new list of ChangeRecord rows. When loading or
 * empty, a list shows a single placeholder row. Otherwise it shows an optional status row at
 * position 0 followed by the records. Either side may also have one extra trailing row. The
 * constructor checks that the flags, item lists and load states agree. getOldItemType and
 * getNewItemType map a position to a row type, and the size methods count rows the same way.
 * areItemsTheSame and areContentsTheSame first compare row types, then compare the records.
 */
package app.backup2;

import androidx.recyclerview.widget.DiffUtil;

import app.model.ChangeRecord;

import com.melsavo.renvovo.AppUtils;

import java.util.ArrayList;
import java.util.List;

import io.github.luizgrp.sectionedrecyclerviewadapter.LoadState;

// Row types: 1 empty, 2 loading, 3 status row, 4 item, 5 trailing row.
public final class ListDiffCallback extends DiffUtil.Callback {
    public final boolean hasNewStatus;
    public final boolean hasOldStatus;
    public final List newItems;
    public final List oldItems;
    public final boolean hasHeader;
    public final boolean hasFooter;
    public final LoadState newStatus;
    public final LoadState oldStatus;

    public ListDiffCallback(
            boolean hasHeader,
            boolean hasFooter,
            ArrayList newItems,
            ArrayList oldItems,
            boolean hasNewStatus,
            boolean hasOldStatus,
            LoadState newStatus,
            LoadState oldStatus)
    {
        this.hasHeader = hasHeader;
        this.hasFooter = hasFooter;
        this.newItems = newItems;
        this.oldItems = oldItems;
        this.hasNewStatus = hasNewStatus;
        this.hasOldStatus = hasOldStatus;
        this.newStatus = newStatus;
        this.oldStatus = oldStatus;

        // A status row must be present exactly when there are items. For example, three new items
        // require hasNewStatus to be true, and an empty list requires it to be false.
        if (hasNewStatus == newItems.isEmpty())
            throw new IllegalArgumentException();

        if (hasOldStatus == oldItems.isEmpty())
            throw new IllegalArgumentException();

        // A status row is allowed only when the list is LOADED.
        if (hasNewStatus && newStatus != LoadState.LOADED)
            throw new IllegalArgumentException();

        if (hasOldStatus && oldStatus != LoadState.LOADED)
            throw new IllegalArgumentException();

        // Load states are limited to LOADED, EMPTY and LOADING, which are the only ones the type
        // and size methods handle.
        AppUtils.requireTrue(this.newStatus == LoadState.LOADED ||
                this.newStatus == LoadState.EMPTY ||
                this.newStatus == LoadState.LOADING);

        AppUtils.requireTrue(this.oldStatus == LoadState.LOADED ||
                this.oldStatus == LoadState.EMPTY ||
                this.oldStatus == LoadState.LOADING);
    }

    /**
     * Position 0 is type 1 for EMPTY, 2 for LOADING, 3 when there is a status row, and otherwise
     * falls through to item type 4. The last position is type 5 only when hasHeader is set.
     * Example: hasHeader, LOADED, two items and a status row give size 4, and positions 0 to 3 map
     * to types 3, 4, 4, 5.
     */
    public int getNewItemType(int position) {
        if (position == 0) {
            if (newStatus == LoadState.EMPTY)
                return 1;

            else if (newStatus == LoadState.LOADING)
                return 2;

            else if (hasNewStatus)
                return 3;

        } else if (position == getNewListSize() - 1) {

            if (hasHeader)
                return 5;
        }
        return 4;
    }

    /**
     * Same mapping for the old list, except that the last row is type 5 only when hasFooter is
     * set.
     */
    public int getOldItemType(int position) {
        if (position == 0) {
            if (oldStatus == LoadState.EMPTY)
                return 1;

            else if (oldStatus == LoadState.LOADING)
                return 2;

            else if (hasOldStatus)
                return 3;

        } else if (position == getOldListSize() - 1) {

            if (hasFooter)
                return 5;
        }
        return 4;
    }

    @Override
    public int getOldListSize() {
        // With hasFooter set, an EMPTY or LOADING old list counts as 2 rows: the placeholder plus
        // the footer row. A LOADED list with three items and a status row counts as 5.
        int size = 0;

        if (hasFooter)
            ++size;

        if (oldStatus == LoadState.LOADING || oldStatus == LoadState.EMPTY)
            return size + 1;

        size += oldItems.size();

        if (hasOldStatus)
            ++size;

        return size;
    }

    @Override
    public int getNewListSize() {
        int size = 0;

        if (hasHeader)
            ++size;

        // A LOADING or EMPTY list collapses to a single placeholder row, whatever the items list
        // holds.
        if (newStatus == LoadState.LOADING || newStatus == LoadState.EMPTY)
            return size + 1;

        size += newItems.size();

        if (hasNewStatus)
            ++size;

        return size;

    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {

        int oldItemType = getOldItemType(oldItemPosition);
        // Empty, loading and trailing rows count as the same row whenever their types match.
        // Status rows need the extra check below.
        if (oldItemType != 4) {
            if (oldItemType != 3)
                return getNewItemType(newItemPosition) == oldItemType;

            if (getNewItemType(newItemPosition) != oldItemType)
                return false;

            // Status rows match only when the timestamps of both lists add up to the same total.
            // For example, old timestamps 10 and 30 give 40; adding a record stamped 5 gives 45,
            // so the status row is treated as a new row.
            long sumTimestamps1 = 0;
            for (Object object : oldItems)
                sumTimestamps1 += ((ChangeRecord) object).timestamp;

            long sumTimestamps2 = 0;
            for (Object object : newItems)
                sumTimestamps2 += ((ChangeRecord) object).timestamp;

            return sumTimestamps1 == sumTimestamps2;
        }
        AppUtils.requireTrue(oldItemType == 4);
        if (getNewItemType(newItemPosition) != 4)
            return false;

        // When a status row holds position 0, every item sits one row lower, so the list index is
        // the position minus one. Record identity then comes from ChangeRecord.equals.
        Object objectA = oldItems.get(hasOldStatus ? oldItemPosition - 1 : oldItemPosition);
        Object objectB = newItems.get(hasNewStatus ? newItemPosition - 1 : newItemPosition);
        return objectA.equals(objectB);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {

        int oldItemType = getOldItemType(oldItemPosition);

        // Rows that are not records have no content to compare, so matching types are enough.
        if (oldItemType != 4) {
            return getNewItemType(newItemPosition) == oldItemType;
        }

        AppUtils.requireTrue(oldItemType == 4);
        if (getNewItemType(newItemPosition) != 4)
            return false;

        ChangeRecord oldRecord = (ChangeRecord) oldItems.get(hasOldStatus ? oldItemPosition - 1 : oldItemPosition);
        ChangeRecord newRecord = (ChangeRecord) newItems.get(hasNewStatus ? newItemPosition - 1 : newItemPosition);

        long oldId = oldRecord.id;
        long newId = newRecord.id;

        // When isPositive holds for both ids, the ids alone decide. Otherwise the records count as
        // unchanged only when stringsEqual finds their tokens equal.
        if (AppUtils.isPositive(oldId) && AppUtils.isPositive(newId))
            return oldId == newId;

        if (!AppUtils.stringsEqual(oldRecord.token, newRecord.token))
            return false;

        return true;
    }
}
