/*
 * Tells DiffUtil how a sectioned list of note rows changed between an old and a new snapshot. Each
 * snapshot is laid out in order as a head block, an optional header row plus body notes, an
 * optional footer row plus footer notes, and a final footer-info row while that row is visible.
 * The size getters and the two item-type methods map a flat position onto that layout.
 * areItemsTheSame and areContentsTheSame use the same mapping to fetch the NoteBundle behind a
 * position. The constructor throws when a snapshot's flags, lists and load states disagree.
 */
package app.pagelist;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import com.melsavo.renvovo.AppUtils;

import java.util.List;

import app.footer.FooterInfo;
import app.model.Note2;
import app.model.NoteBundle;
import io.github.luizgrp.sectionedrecyclerviewadapter.LoadState;

public final class PageDiffCallback extends DiffUtil.Callback
{
    public final @NonNull List<? extends NoteBundle> newHeadItems;
    public final @NonNull List<? extends NoteBundle> oldHeadItems;
    public final @NonNull List<? extends NoteBundle> newBodyItems;
    public final @NonNull List<? extends NoteBundle> oldBodyItems;
    public final @NonNull List<? extends NoteBundle> newFooterItems;
    public final @NonNull List<? extends NoteBundle> oldFooterItems;
    /**
     * True exactly when the matching body list is non-empty, which the constructor enforces; it
     * adds one header row in front of the body notes.
     */
    public final           boolean hasNewHeader;
    public final           boolean hasOldHeader;
    /**
     * True exactly when the matching footer list is non-empty, which the constructor enforces; it
     * adds one footer row in front of the footer notes.
     */
    public final           boolean hasNewFooter;
    public final           boolean hasOldFooter;
    /**
     * A head state of EMPTY or LOADING replaces the head notes with a single row at position 0,
     * while LOADED shows the head notes.
     */
    public final @Nullable LoadState newHeadState;
    public final @Nullable LoadState oldHeadState;
    /**
     * The constructor accepts only LOADED for the header and footer states.
     */
    public final @Nullable LoadState newHeaderState;
    public final @Nullable LoadState oldHeaderState;
    public final @Nullable LoadState newFooterState;
    public final @Nullable LoadState oldFooterState;
    /**
     * The visible flag adds one last row, and equals decides whether that row's contents changed.
     */
    public final @NonNull  FooterInfo newFooter;
    public final @NonNull  FooterInfo oldFooter;
    /**
     * Compared only for the row at position 0 while the head state is EMPTY.
     */
    public final @NonNull  String oldTitle;
    public final @NonNull  String newTitle;
    // -1 until the size has been computed.
    public int oldSizeCache = -1;
    public int newSizeCache = -1;

    public PageDiffCallback(
        final @NonNull List<? extends NoteBundle> newHeadItems,
        final @NonNull List<? extends NoteBundle> oldHeadItems,
        final @NonNull List<? extends NoteBundle> newBodyItems,
        final @NonNull List<? extends NoteBundle> oldBodyItems,
        final @NonNull List<? extends NoteBundle> newFooterItems,
        final @NonNull List<? extends NoteBundle> oldFooterItems,
        final           boolean hasNewHeader,
        final           boolean hasOldHeader,
        final           boolean hasNewFooter,
        final           boolean hasOldFooter,
        final @Nullable LoadState newHeadState,
        final @Nullable LoadState oldHeadState,
        final @Nullable LoadState newHeaderState,
        final @Nullable LoadState oldHeaderState,
        final @Nullable LoadState newFooterState,
        final @Nullable LoadState oldFooterState,
        final @NonNull  FooterInfo newFooter,
        final @NonNull  FooterInfo oldFooter,
        final @NonNull        String oldTitle,
        final @NonNull        String newTitle)
    {
        this.newHeadItems = newHeadItems;
        this.oldHeadItems = oldHeadItems;
        this.newBodyItems = newBodyItems;
        this.oldBodyItems = oldBodyItems;
        this.newFooterItems = newFooterItems;
        this.oldFooterItems = oldFooterItems;
        this.hasNewHeader = hasNewHeader;
        this.hasOldHeader = hasOldHeader;
        this.hasNewFooter = hasNewFooter;
        this.hasOldFooter = hasOldFooter;
        this.newHeadState = newHeadState;
        this.oldHeadState = oldHeadState;
        this.newHeaderState = newHeaderState;
        this.oldHeaderState = oldHeaderState;
        this.newFooterState = newFooterState;
        this.oldFooterState = oldFooterState;
        this.newFooter = newFooter;
        this.oldFooter = oldFooter;
        this.oldTitle = oldTitle;
        this.newTitle = newTitle;

        // A header row exists exactly when there are body notes, and a footer row exactly when
        // there are footer notes; any other combination throws.
        if (hasNewHeader == newBodyItems.isEmpty()) {
            throw new IllegalArgumentException();
        }
        if (hasNewFooter == newFooterItems.isEmpty()) {
            throw new IllegalArgumentException();
        }
        if (hasOldHeader == oldBodyItems.isEmpty()) {
            throw new IllegalArgumentException();
        }
        if (hasOldFooter == oldFooterItems.isEmpty()) {
            throw new IllegalArgumentException();
        }
        // A header or footer row may only appear when its state is LOADED.
        if (hasNewHeader && (newHeaderState != LoadState.LOADED)) {
            throw new IllegalArgumentException();
        }
        if (hasNewFooter && (newFooterState != LoadState.LOADED)) {
            throw new IllegalArgumentException();
        }
        if (hasOldHeader && (oldHeaderState != LoadState.LOADED)) {
            throw new IllegalArgumentException();
        }
        if (hasOldFooter && (oldFooterState != LoadState.LOADED)) {
            throw new IllegalArgumentException();
        }
        // Any head state other than LOADED, EMPTY or LOADING fails here, and that includes null.
        AppUtils.requireTrue(
            (newHeadState == LoadState.LOADED) ||
            (newHeadState == LoadState.EMPTY) ||
            (newHeadState == LoadState.LOADING));
        AppUtils.requireTrue(
            (oldHeadState == LoadState.LOADED) ||
            (oldHeadState == LoadState.EMPTY) ||
            (oldHeadState == LoadState.LOADING));
        // Header and footer states must be LOADED even when the matching flag is false.
        AppUtils.requireTrue(newHeaderState == LoadState.LOADED);
        AppUtils.requireTrue(oldHeaderState == LoadState.LOADED);
        AppUtils.requireTrue(newFooterState == LoadState.LOADED);
        AppUtils.requireTrue(oldFooterState == LoadState.LOADED);
    }

    // Whether the two rows show the same content.
    @Override
    public boolean areContentsTheSame(
        final @IntRange(from = 0) int oldItemPosition,
        final @IntRange(from = 0) int newItemPosition)
    {
        // DiffUtil calls this only for pairs that areItemsTheSame accepted.
        final int oldItemType = this.getOldItemType(oldItemPosition);

        final int BODY_ITEM = 10;

        // For rows that are not notes, a type mismatch counts as changed. Type 4 rows compare the
        // titles, and type 1 rows compare the FooterInfo objects. Every other non-note row of
        // matching type counts as unchanged.
        if (oldItemType != BODY_ITEM) {
            if (this.getNewItemType(newItemPosition) != oldItemType) {
                return false;
            }
            if (oldItemType == 4) {
                return AppUtils.stringsEqual(this.oldTitle, this.newTitle);
            }
            if (oldItemType == 1) {
                return this.newFooter.equals(this.oldFooter);
            }
            return true;
        }
        AppUtils.requireTrue(oldItemType == BODY_ITEM);

        final int newItemType = this.getNewItemType(newItemPosition);

        if (newItemType != BODY_ITEM) {
            return false;
        }

        // Maps the position back to a list. Below headSize it is a head note; inside the body
        // block the header row is skipped; past that block the footer row is skipped. Example: 2
        // head notes, then a header and 3 body notes (body size 4); position 5 gives body index 5
        // - 2 - 1 = 2.
        NoteBundle oldNote;
        {
            final int oldHeadSize = this.getOldHeadSize();
            final int oldBodySize = this.getOldBodySize();

            if (oldItemPosition < oldHeadSize) {
                oldNote = this.oldHeadItems.get(oldItemPosition);
            } else if (oldItemPosition < (oldHeadSize + oldBodySize)) {
                int index = oldItemPosition - oldHeadSize;
                if (this.hasOldHeader) {
                    --index;
                }
                oldNote = this.oldBodyItems.get(index);
            } else {
                // Same example with a footer row: position 7 gives footer index 7 - 2 - 4 - 1 = 0.
                int index = oldItemPosition - oldHeadSize - oldBodySize;
                if (this.hasOldFooter) {
                    --index;
                }
                oldNote = this.oldFooterItems.get(index);
            }
        }

        NoteBundle newNote;
        {
            final int newHeadSize = this.getNewHeadSize();
            final int newBodySize = this.getNewBodySize();

            if (newItemPosition < newHeadSize) {
                newNote = this.newHeadItems.get(newItemPosition);
            } else if (newItemPosition < (newHeadSize + newBodySize)) {
                int index = newItemPosition - newHeadSize;
                if (this.hasNewHeader) {
                    --index;
                }
                newNote = this.newBodyItems.get(index);
            } else {
                int index = newItemPosition - newHeadSize - newBodySize;
                if (this.hasNewFooter) {
                    --index;
                }
                newNote = this.newFooterItems.get(index);
            }
        }

        // NoteBundle.equals decides whether the shown content changed.
        return oldNote.equals(newNote);
    }

    // Whether the two rows stand for the same item.
    @Override
    public boolean areItemsTheSame(
        final @IntRange(from = 0) int oldItemPosition,
        final @IntRange(from = 0) int newItemPosition)
    {
        final int oldItemType = this.getOldItemType(oldItemPosition);

        final int BODY_ITEM = 10;

        // Rows that are not notes match by row type alone. Each such type is returned for at most
        // one position per snapshot, so the type alone identifies the row.
        if (oldItemType != BODY_ITEM) {
            return this.getNewItemType(newItemPosition) == oldItemType;
        }
        AppUtils.requireTrue(oldItemType == BODY_ITEM);

        final int newItemType = this.getNewItemType(newItemPosition);
        if (newItemType != BODY_ITEM) {
            return false;
        }

        // Uses the same position-to-list mapping as areContentsTheSame.
        NoteBundle oldNote;
        {
            final int oldHeadSize = this.getOldHeadSize();
            final int oldBodySize = this.getOldBodySize();

            if (oldItemPosition < oldHeadSize) {
                oldNote = this.oldHeadItems.get(oldItemPosition);
            } else if (oldItemPosition < (oldHeadSize + oldBodySize)) {
                int index = oldItemPosition - oldHeadSize;
                if (this.hasOldHeader) {
                    --index;
                }
                oldNote = this.oldBodyItems.get(index);
            } else {
                int index = oldItemPosition - oldHeadSize - oldBodySize;
                if (this.hasOldFooter) {
                    --index;
                }
                oldNote = this.oldFooterItems.get(index);
            }
        }

        NoteBundle newNote;
        {
            final int newHeadSize = this.getNewHeadSize();
            final int newBodySize = this.getNewBodySize();

            if (newItemPosition < newHeadSize) {
                newNote = this.newHeadItems.get(newItemPosition);
            } else if (newItemPosition < (newHeadSize + newBodySize)) {
                int index = newItemPosition - newHeadSize;
                if (this.hasNewHeader) {
                    --index;
                }
                newNote = this.newBodyItems.get(index);
            } else {
                int index = newItemPosition - newHeadSize - newBodySize;
                if (this.hasNewFooter) {
                    --index;
                }
                newNote = this.newFooterItems.get(index);
            }
        }

        final Note2 oldNote2 = oldNote.getNote();
        final Note2 newNote2 = newNote.getNote();
        final long oldId = oldNote2.getId();
        final long newId = newNote2.getId();
        // Ids decide identity when AppUtils.isPositive accepts both of them; otherwise the UUID
        // strings decide.
        if (AppUtils.isPositive(oldId) && AppUtils.isPositive(newId)) {
            return oldId == newId;
        } else {
            return AppUtils.stringsEqual(oldNote2.getUuid(), newNote2.getUuid());
        }
    }

    // Size of the old list.
    @Override
    public int getOldListSize() {
        // Caches the first result and never recomputes it, so the snapshot lists must not change
        // after the first size call.
        final int oldSizeCache = this.oldSizeCache;
        if (oldSizeCache >= 0) {
            return oldSizeCache;
        }

        // Adds the head rows, the header row plus body notes, the footer notes plus the footer
        // row, and the footer-info row. Example: 2 head notes, header with 3 body notes, footer
        // with 1 note, and a visible footer info give 2 + 4 + 1 + 1 + 1 = 9.
        int sizeCache = 0;
        sizeCache += this.getOldHeadSize();
        sizeCache += this.getOldBodySize();
        sizeCache += this.oldFooterItems.size();
        if (this.hasOldFooter) {
            ++sizeCache;
        }
        if (this.oldFooter.visible) {
            ++sizeCache;
        }
        this.oldSizeCache = sizeCache;
        AppUtils.requireTrue(sizeCache >= 0);
        return sizeCache;
    }

    // Size of the new list.
    @Override
    public int getNewListSize() {
        // Mirrors getOldListSize for the new snapshot, with the same caching rule.
        final int newSizeCache = this.newSizeCache;
        if (newSizeCache >= 0) {
            return newSizeCache;
        }

        int sizeCache = 0;
        sizeCache += this.getNewHeadSize();
        sizeCache += this.getNewBodySize();
        sizeCache += this.newFooterItems.size();
        if (this.hasNewFooter) {
            ++sizeCache;
        }
        if (this.newFooter.visible) {
            ++sizeCache;
        }
        this.newSizeCache = sizeCache;
        AppUtils.requireTrue(sizeCache >= 0);
        return this.newSizeCache;
    }

    // Row types: 10 is a note row; the others are state, header and footer rows.
    public int getOldItemType(final int index) {
        // Index 0 is the head state row only while the head is EMPTY or LOADING. The last row is
        // the footer-info row only while it is visible, index 0 included.
        if (index == 0) {
            if (this.oldHeadState == LoadState.EMPTY) {
                return 4;
            } else if (this.oldHeadState == LoadState.LOADING) {
                return 7;
            }
        }
        if ((index == (this.getOldListSize() - 1)) && this.oldFooter.visible) {
            return 1;
        }

        // Positions below headSize are head notes. With the 9-row example: positions 0-1 are
        // notes, 2 is the header row, 3-5 are body notes, 6 is the footer row, 7 is a footer note
        // and 8 is the footer-info row.
        final int oldHeadSize = this.getOldHeadSize();
        if (index < oldHeadSize) {
            return 10;
        } else if (index == oldHeadSize) {
            // Without a header the body size is 0, so this same position also equals headSize +
            // bodySize and falls through to the footer check below.
            if (this.oldHeaderState == LoadState.EMPTY) {
                return 5;
            } else if (this.oldHeaderState == LoadState.LOADING) {
                return 8;
            } else if (this.hasOldHeader) {
                return 2;
            }
        }

        final int oldBodySize = this.getOldBodySize();
        if (index < (oldHeadSize + oldBodySize)) {
            return 10;
        } else if (index == (oldHeadSize + oldBodySize)) {
            if (this.oldFooterState == LoadState.EMPTY) {
                return 6;
            } else if (this.oldFooterState == LoadState.LOADING) {
                return 9;
            } else if (this.hasOldFooter) {
                return 3;
            }
        }

        // Anything after the footer row and before the footer-info row is a footer note.
        return 10;
    }

    /**
     * Applies the same layout rules as getOldItemType to the new snapshot's fields.
     */
    public int getNewItemType(final int index) {
        if (index == 0) {
            if (this.newHeadState == LoadState.EMPTY) {
                return 4;
            } else if (this.newHeadState == LoadState.LOADING) {
                return 7;
            }
        }
        if ((index == (this.getNewListSize() - 1)) && this.newFooter.visible) {
            return 1;
        }

        final int newHeadSize = this.getNewHeadSize();
        if (index < newHeadSize) {
            return 10;
        } else if (index == newHeadSize) {
            if (this.newHeaderState == LoadState.EMPTY) {
                return 5;
            } else if (this.newHeaderState == LoadState.LOADING) {
                return 8;
            } else if (this.hasNewHeader) {
                return 2;
            }
        }

        final int newBodySize = this.getNewBodySize();
        if (index < (newHeadSize + newBodySize)) {
            return 10;
        } else if (index == (newHeadSize + newBodySize)) {
            if (this.newFooterState == LoadState.EMPTY) {
                return 6;
            } else if (this.newFooterState == LoadState.LOADING) {
                return 9;
            } else if (this.hasNewFooter) {
                return 3;
            }
        }

        return 10;
    }

    /**
     * An EMPTY or LOADING head takes up one row in place of the head notes.
     */
    public int getOldHeadSize() {
        final LoadState invalidHeadState = LoadState.EMPTY;

        if (this.oldHeadState == invalidHeadState) {
            return 1;
        } else if (this.oldHeadState == LoadState.LOADING) {
            return 1;
        } else {
            return this.oldHeadItems.size();
        }
    }

    /**
     * Counts the body notes plus one header row when present. With no body notes the result is 0,
     * because the constructor then requires hasOldHeader to be false.
     */
    public int getOldBodySize() {
        int size = this.oldBodyItems.size();
        if (this.hasOldHeader) {
            ++size;
        }
        return size;
    }

    /**
     * An EMPTY or LOADING head takes up one row in place of the head notes.
     */
    public int getNewHeadSize() {
        final LoadState invalidHeadState = LoadState.EMPTY;

        if (this.newHeadState == invalidHeadState) {
            return 1;
        } else if (this.newHeadState == LoadState.LOADING) {
            return 1;
        } else {
            return this.newHeadItems.size();
        }
    }

    /**
     * Counts the body notes plus one header row when present; the result is 0 when the body list
     * is empty.
     */
    public int getNewBodySize() {
        int size = this.newBodyItems.size();
        if (this.hasNewHeader) {
            ++size;
        }
        return size;
    }
}
