/*
 * Compares two snapshots of one flattened checklist screen so DiffUtil can work out which rows
 * changed. Each snapshot is an optional headers row, then a leading section (optional header,
 * items, optional footer), then a trailing section (optional header, with its items only while its
 * ItemState is checked), then recordings between an items header and an items footer.
 * getSectionType and getItemType map an old or a new position to a row type: 0 headers, 1 leading
 * header, 2 leading footer, 3 trailing header, 4 checklist item, 5 items header, 6 items footer, 7
 * recording. The compare methods turn positions back into list indexes.
 */
package app.checklist;

import com.melsavo.renvovo.AppUtils;

import androidx.recyclerview.widget.DiffUtil;

import app.model.Recording;
import app.playback.PlaybackState;

import java.util.List;

public final class ChecklistDiffCallback extends DiffUtil.Callback {

    /**
     * The old side calls the leading section "prefix" and the new side calls it "leading". Each
     * old field pairs with the new field for the same slot.
     */
    public final List<ChecklistItem> oldPrefixItems;
    public final List<ChecklistItem> newLeadingItems;
    public final List<ChecklistItem> oldTrailingItems;
    public final List<ChecklistItem> newTrailingItems;
    public final List<ChecklistItem> oldHeaders;
    public final List<ChecklistItem> newHeaders;
    public final List<Recording> oldRecordings;
    public final List<Recording> newRecordings;
    /**
     * Only the checked flag decides whether trailing items count as rows. When sameTrailing is
     * false, equals on the two states also decides whether the trailing header changed.
     */
    public final ItemState oldTrailingState;
    public final ItemState newTrailingState;
    /**
     * Both selections are dereferenced when two equal recordings are compared for contents, so
     * they must be non-null whenever that can happen.
     */
    public final PlaybackState oldRecordingSelection;
    public final PlaybackState newRecordingSelection;

    public final boolean oldHasPrefixHeader;
    public final boolean oldHasPrefixFooter;
    public final boolean oldHasTrailingHeader;
    public final boolean oldHasItemsHeader;
    public final boolean oldHasItemsFooter;

    public final boolean newHasLeadingHeader;
    public final boolean newHasLeadingFooter;
    public final boolean newHasTrailingHeader;
    public final boolean newHasItemsHeader;
    public final boolean newHasItemsFooter;
    /**
     * When true, the trailing header row counts as unchanged whatever the trailing states hold.
     */
    public final boolean sameTrailing;

    /**
     * Parameters come in new-then-old order for every pair, which is the reverse of the field
     * declarations, so callers must keep that order.
     */
    public ChecklistDiffCallback(
            List<ChecklistItem> newLeadingItems,
            List<ChecklistItem> oldPrefixItems,
            List<ChecklistItem> newTrailingItems,
            List<ChecklistItem> oldTrailingItems,
            List<ChecklistItem> newHeaders,
            List<ChecklistItem> oldHeaders,
            List<Recording> newRecordings,
            List<Recording> oldRecordings,
            ItemState newTrailingState,
            ItemState oldTrailingState,
            PlaybackState newRecordingSelection,
            PlaybackState oldRecordingSelection,
            boolean newHasLeadingHeader,
            boolean oldHasPrefixHeader,
            boolean newHasLeadingFooter,
            boolean oldHasPrefixFooter,
            boolean newHasTrailingHeader,
            boolean oldHasTrailingHeader,
            boolean newHasItemsHeader,
            boolean oldHasItemsHeader,
            boolean newHasItemsFooter,
            boolean oldHasItemsFooter,
            boolean sameTrailing) {
        this.newLeadingItems = newLeadingItems;
        this.oldPrefixItems = oldPrefixItems;
        this.newTrailingItems = newTrailingItems;
        this.oldTrailingItems = oldTrailingItems;
        this.newHeaders = newHeaders;
        this.oldHeaders = oldHeaders;
        this.newRecordings = newRecordings;
        this.oldRecordings = oldRecordings;
        this.newTrailingState = newTrailingState;
        this.oldTrailingState = oldTrailingState;
        this.newRecordingSelection = newRecordingSelection;
        this.oldRecordingSelection = oldRecordingSelection;
        this.newHasLeadingHeader = newHasLeadingHeader;
        this.oldHasPrefixHeader = oldHasPrefixHeader;
        this.newHasLeadingFooter = newHasLeadingFooter;
        this.oldHasPrefixFooter = oldHasPrefixFooter;
        this.newHasTrailingHeader = newHasTrailingHeader;
        this.oldHasTrailingHeader = oldHasTrailingHeader;
        this.newHasItemsHeader = newHasItemsHeader;
        this.oldHasItemsHeader = oldHasItemsHeader;
        this.newHasItemsFooter = newHasItemsFooter;
        this.oldHasItemsFooter = oldHasItemsFooter;
        this.sameTrailing = sameTrailing;

        // AppUtils.requireTrue checks that the items header and the items footer are each present
        // exactly when the matching recordings list is non-empty.
        AppUtils.requireTrue((newHasItemsHeader == false && newRecordings.isEmpty()) ||
                (newHasItemsHeader && newRecordings.isEmpty() == false));
        AppUtils.requireTrue((oldHasItemsHeader == false && oldRecordings.isEmpty()) ||
                (oldHasItemsHeader && oldRecordings.isEmpty() == false));
        AppUtils.requireTrue((newHasItemsFooter == false && newRecordings.isEmpty()) ||
                (newHasItemsFooter && newRecordings.isEmpty() == false));
        AppUtils.requireTrue((oldHasItemsFooter == false && oldRecordings.isEmpty()) ||
                (oldHasItemsFooter && oldRecordings.isEmpty() == false));
    }

    /**
     * Sums every block of the layout. Example: headers present, a leading header with 2 items and
     * a footer, a trailing header with 1 visible item, and 2 recordings with header and footer
     * give 1 + 4 + 2 + 2 + 1 + 1 = 11 rows.
     */
    @Override
    public final int getOldListSize() {
        return (this.oldHeaders.isEmpty() ? 0 : 1) + countPrefixSection() + countOldTrailingSection() + this.oldRecordings.size() + (this.oldHasItemsHeader ? 1 : 0) + (this.oldHasItemsFooter ? 1 : 0);
    }

    @Override
    public final int getNewListSize() {
        return (this.newHeaders.isEmpty() ? 0 : 1) + countLeadingSection() + countNewTrailingSection() + this.newRecordings.size() + (this.newHasItemsHeader ? 1 : 0) + (this.newHasItemsFooter ? 1 : 0);
    }

    /**
     * Dispatches on the old row type. Rows that are not checklist items or recordings only need
     * the same type on the new side. Type 0 also needs equal header lists, and type 3 needs equal
     * trailing states unless sameTrailing is set.
     */
    @Override
    public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        int sectionType = this.getSectionType(oldItemPosition);
        if (sectionType == 0) {
            return this.getItemType(newItemPosition) == 0
                    && oldHeaders.equals(newHeaders);
        }

        if (sectionType == 2) {
            return this.getItemType(newItemPosition) == 2;
        }

        if (sectionType == 3) {
            if (sameTrailing) {
                return this.getItemType(newItemPosition) == 3;
            } else {
                return this.getItemType(newItemPosition) == 3 &&
                        oldTrailingState.equals(newTrailingState);
            }
        }

        if (sectionType == 1) {
            return this.getItemType(newItemPosition) == 1;
        }

        if (sectionType == 5) {
            return this.getItemType(newItemPosition) == 5;
        }

        if (sectionType == 6) {
            return this.getItemType(newItemPosition) == 6;
        }

        if (sectionType != this.getItemType(newItemPosition)) {
            return false;
        }

        // Both positions are first shifted past the headers row, so each side counts from the
        // start of its leading section.
        boolean oldHeaderFake = oldHeaders.isEmpty() == false;
        boolean newHeaderFake = newHeaders.isEmpty() == false;

        int oldItemPosition2 = oldItemPosition - (oldHeaderFake ? 1 : 0);
        int newItemPosition2 = newItemPosition - (newHeaderFake ? 1 : 0);

        // A position below the leading-section size lies in that section, minus its header row.
        // Otherwise the section size and then the trailing header are subtracted. In the 11-row
        // example, old position 6 becomes 5, then 5 - 4 = 1, then 0 after the trailing header: the
        // first trailing item.
        if (sectionType == 4) {
            ChecklistItem oldItem;
            int prefixSize = this.countPrefixSection();
            if (oldItemPosition2 < prefixSize) {
                oldItem = this.oldPrefixItems.get(oldHasPrefixHeader ? oldItemPosition2 - 1 : oldItemPosition2);
            } else {
                oldItem = this.oldTrailingItems.get((oldHasTrailingHeader ? oldItemPosition2 - prefixSize - 1 : oldItemPosition2 - prefixSize));
            }

            ChecklistItem newItem;
            int leadingSize = this.countLeadingSection();
            if (newItemPosition2 < leadingSize) {
                newItem = this.newLeadingItems.get(this.newHasLeadingHeader ? newItemPosition2 - 1 : newItemPosition2);
            } else {
                newItem = this.newTrailingItems.get(newHasTrailingHeader ? newItemPosition2 - leadingSize - 1 : newItemPosition2 - leadingSize);
            }
            // Full equality covers id, checked, text, timestamp, linked note and attachment, so a
            // change in any of them counts as changed content.
            return oldItem.equals(newItem);
        }

        AppUtils.requireTrue(sectionType == 7);

        // Skips both sections and the items header. In the example, position 9 gives 8 - 4 - 2 - 1
        // = 1, the second recording.
        oldItemPosition2 = oldItemPosition2 - countPrefixSection() - countOldTrailingSection();
        newItemPosition2 = newItemPosition2 - countLeadingSection() - countNewTrailingSection();

        oldItemPosition2 = this.oldHasItemsHeader ? oldItemPosition2 - 1 : oldItemPosition2;
        newItemPosition2 = this.newHasItemsHeader ? newItemPosition2 - 1 : newItemPosition2;

        Recording oldRecording = this.oldRecordings.get(oldItemPosition2);
        Recording newRecording = this.newRecordings.get(newItemPosition2);
        // Equal recordings still differ when only one side has that recording selected, or when
        // the two selection states differ. A side's selection counts as null unless it points at
        // this recording.
        if (oldRecording.equals(newRecording)) {
            final PlaybackState oldSelection = oldRecording.equals(this.oldRecordingSelection.recording) ?
                    this.oldRecordingSelection : null;
            final PlaybackState newSelection = newRecording.equals(this.newRecordingSelection.recording) ?
                    this.newRecordingSelection : null;
            return AppUtils.objectsEqual(oldSelection, newSelection);
        }

        return false;
    }

    /**
     * Rows other than items and recordings match on type alone. Checklist items match on itemId,
     * and recordings match on id or name.
     */
    @Override
    public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        int sectionType = this.getSectionType(oldItemPosition);
        if (sectionType != 4 && sectionType != 7) {
            return this.getItemType(newItemPosition) == sectionType;
        }

        if (sectionType != this.getItemType(newItemPosition)) {
            return false;
        }

        boolean oldHeaderFake = oldHeaders.isEmpty() == false;
        boolean newHeaderFake = newHeaders.isEmpty() == false;
        int oldItemPosition2 = oldItemPosition - (oldHeaderFake ? 1 : 0);
        int newItemPosition2 = newItemPosition - (newHeaderFake ? 1 : 0);

        if (sectionType == 4) {
            ChecklistItem oldItem;
            int prefixSize = this.countPrefixSection();
            if (oldItemPosition2 < prefixSize) {
                oldItem = this.oldPrefixItems.get(oldHasPrefixHeader ? oldItemPosition2 - 1 : oldItemPosition2);
            } else {
                oldItem = this.oldTrailingItems.get((oldHasTrailingHeader ? oldItemPosition2 - prefixSize - 1 : oldItemPosition2 - prefixSize));
            }

            ChecklistItem newItem;
            int leadingSize = this.countLeadingSection();
            if (newItemPosition2 < leadingSize) {
                newItem = this.newLeadingItems.get(this.newHasLeadingHeader ? newItemPosition2 - 1 : newItemPosition2);
            } else {
                newItem = this.newTrailingItems.get(newHasTrailingHeader ? newItemPosition2 - leadingSize - 1 : newItemPosition2 - leadingSize);
            }

            return oldItem.itemId == newItem.itemId;
        }

        AppUtils.requireTrue(sectionType == 7);

        oldItemPosition2 = oldItemPosition2 - countPrefixSection() - countOldTrailingSection();
        newItemPosition2 = newItemPosition2 - countLeadingSection() - countNewTrailingSection();

        oldItemPosition2 = this.oldHasItemsHeader ? oldItemPosition2 - 1 : oldItemPosition2;
        newItemPosition2 = this.newHasItemsHeader ? newItemPosition2 - 1 : newItemPosition2;

        Recording oldRecording = this.oldRecordings.get(oldItemPosition2);
        Recording newRecording = this.newRecordings.get(newItemPosition2);
        long oldTimestamp = oldRecording.getId();
        long newTimestamp = newRecording.getId();
        // Ids decide only when AppUtils.isPositive accepts both of them. Otherwise the names are
        // compared, so a recording without such an id is matched by its name.
        if (AppUtils.isPositive(oldTimestamp) && AppUtils.isPositive(newTimestamp)) {
            return oldTimestamp == newTimestamp;
        } else {
            return AppUtils.stringsEqual(oldRecording.getName(), newRecording.getName());
        }
    }

    // View type of a position in the old list.
    public final int getSectionType(int position) {
        // With a headers row, start is 1 and position 0 returns type 0. Without one, start - 1 is
        // -1, which no valid position equals.
        boolean merged = this.oldHeaders.isEmpty() == false;
        int start = merged ? 1 : 0;

        if (position == start - 1) {
            return 0;
        }

        if (position == start && this.oldHasPrefixHeader) {
            return 1;
        }

        int posEnd = start + this.countPrefixSection();
        if (position == posEnd - 1 && this.oldHasPrefixFooter) {
            return 2;
        }

        if (position == posEnd && this.oldHasTrailingHeader) {
            return 3;
        }

        // The items footer is tested before the trailing boundary, so the last row is never
        // classed as a recording.
        if (position == getOldListSize() - 1 && this.oldHasItemsFooter) {
            return 6;
        }

        // In the example layout the trailing section ends at 5 + 2 = 7. Position 7 is the items
        // header, 8 and 9 are recordings, and 6 falls through to a checklist item.
        int sectionType;
        sectionType = this.countOldTrailingSection();
        posEnd += sectionType;
        if (position == posEnd) {
            sectionType = this.oldHasItemsHeader ? 5 : 7;
        } else {
            sectionType = position > posEnd ? 7 : 4;
        }
        return sectionType;
    }

    /**
     * Row count of the old leading section, with its header and footer included.
     */
    public final int countPrefixSection() {
        return this.oldPrefixItems.size()
                + (this.oldHasPrefixHeader ? 1 : 0)
                + (this.oldHasPrefixFooter ? 1 : 0);
    }

    public final int countLeadingSection() {
        return this.newLeadingItems.size()
                + (this.newHasLeadingHeader ? 1 : 0)
                + (this.newHasLeadingFooter ? 1 : 0);
    }

    /**
     * Trailing items count only while the trailing state is checked, but the header counts either
     * way. A collapsed section with a header is therefore one row.
     */
    public final int countNewTrailingSection() {
        int out = this.newTrailingState.checked ? this.newTrailingItems.size() : 0;
        if (this.newHasTrailingHeader) {
            out += 1;
        }
        return out;
    }

    public final int countOldTrailingSection() {
        int out = this.oldTrailingState.checked ? this.oldTrailingItems.size() : 0;
        if (this.oldHasTrailingHeader) {
            out += 1;
        }
        return out;
    }

    // View type of a position in the new list.
    public final int getItemType(int position) {
        // Mirrors getSectionType using the new-list fields. The two methods must stay in step, or
        // matching rows will get different types.
        boolean merged = this.newHeaders.isEmpty() == false;
        int start = merged ? 1 : 0;
        if (position == start - 1) {
            return 0;
        }

        if (position == start && this.newHasLeadingHeader) {
            return 1;
        }

        int posEnd = start + this.countLeadingSection();
        if (position == posEnd - 1 && this.newHasLeadingFooter) {
            return 2;
        }

        if (position == posEnd && this.newHasTrailingHeader) {
            return 3;
        }

        if (position == getNewListSize() - 1 && this.newHasItemsFooter) {
            return 6;
        }

        int itemType;
        posEnd += this.countNewTrailingSection();
        if (position == posEnd) {
            itemType = this.newHasItemsHeader ? 5 : 7;
        } else {
            itemType = position > posEnd ? 7 : 4;
        }
        return itemType;
    }

}
