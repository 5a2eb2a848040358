/*
 * Tells DiffUtil how two snapshots of the trash list differ. Each snapshot is a flat row list of
 * notes plus fixed rows such as header prompts, footer info, section headers and load-state rows.
 * mode picks one of two layouts. In mode 0 the tail is a LoadState, and the notes are either all
 * listed or replaced by one empty or loading row. In mode 1 the tail is a second note list shown
 * after the first, framed by top and bottom rows. Sizes and row kinds are derived from the flags
 * and visibility fields, and the comparison methods match row kinds first, indexing into the note
 * lists only for note rows.
 */
package app.notelist;

import androidx.recyclerview.widget.DiffUtil;

import com.melsavo.renvovo.AppUtils;

import java.util.List;

import app.footer.FooterInfo;
import io.github.luizgrp.sectionedrecyclerviewadapter.LoadState;
import app.model.Note2;
import app.model.NoteBundle;
import app.message.MessagePrompt;

public final class NoteListDiffCallback extends DiffUtil.Callback
{
    // 0: the tails are LoadState values, 1: the tails are lists
    public final int mode;

    /**
     * Notes of the old snapshot; in mode 1 they are the first group, placed after the kind 3 row
     * and before the kind 4 row.
     */
    public final List oldItems;
    public final List newItems;
    /**
     * A LoadState in mode 0 and a List of NoteBundle in mode 1; each constructor stores the
     * matching type, and every other method casts it according to mode.
     */
    public final Object oldTail;
    public final Object newTail;
    public final MessagePrompt oldHeader;
    public final MessagePrompt newHeader;
    public final FooterInfo oldFooter;
    public final FooterInfo newFooter;
    /**
     * In mode 0 this adds a kind 6 row at position 0; in mode 1 it adds a kind 3 row before
     * oldItems, and the constructor requires it to be set exactly when oldItems is non-empty.
     */
    public final boolean hasOldHeader;
    public final boolean hasNewHeader;
    public final boolean hasOldFooter;
    public final boolean hasNewFooter;

    /**
     * -1 means not yet computed. getNewListSize() and getOldListSize() fill these once and reuse them, so the lists must not
     * change after construction.
     */
    public int cachedOldSize = -1;
    public int cachedNewSize = -1;

    /**
     * Rows taken by the first note group in mode 1: the notes plus the kind 3 row when present.
     * Example: 2 notes with hasOldHeader give 3, so offsets 0 to 2 fall in this group.
     */
    public int getOldBaseSize() {
        return this.oldItems.size() + (this.hasOldHeader ? 1 : 0);
    }

    public int getNewBaseSize() {
        return this.newItems.size() + (this.hasNewHeader ? 1 : 0);
    }

    /**
     * Row type of an old-side position in mode 1. The order is 10 at the top, 1 for a visible
     * prompt, 3 for the section header, 9 per oldItems note, 4 before the tail, 9 per tail note, 2
     * for visible footer info and 11 at the bottom. Example: 2 notes, 3 tail notes, prompt
     * visible, footer info hidden and both flags set give 10 rows typed 10,1,3,9,9,4,9,9,9,11.
     */
    public int getOldItemType(int position)
    {
        if (position == 0)
            return 10;

        // getNewListSize() returns the count built from the old* fields, which is the size this
        // layout needs.
        int oldListSize = this.getNewListSize();
        if (position == oldListSize - 1)
            return 11;

        // Footer info sits just before the bottom row; testing it before the shift below keeps it
        // from being read as a note.
        if (position == oldListSize - 2 && this.oldFooter.visible)
            return 2;

        position -= 1;
        AppUtils.requireTrue(position >= 0);

        if (this.oldHeader.visible) {
            if (position == 0)
                return 1;
            position -= 1;
        }

        if (position == 0 && this.hasOldHeader)
            return 3;

        int oldBaseSize = this.getOldBaseSize();
        // Offsets below the base size belong to the first group. The offset equal to it is the
        // kind 4 row only when hasOldFooter is set; otherwise that offset and all later ones are
        // tail notes.
        if (position < oldBaseSize)
            return 9;
        if (position == oldBaseSize && this.hasOldFooter)
            return 4;
        return 9;
    }

    @Override
    public final int getNewListSize() {
        return switch (this.mode) {
            case 0 -> {
                if (this.cachedOldSize < 0) {
                    int preliminarySize = 0;

                    if (this.hasOldHeader)
                        ++preliminarySize;
                    if (this.hasOldFooter)
                        ++preliminarySize;
                    if (this.oldHeader.visible)
                        ++preliminarySize;
                    if (this.oldFooter.visible)
                        ++preliminarySize;

                    LoadState loadState = (LoadState) this.oldTail;
                    // An EMPTY or LOADING tail replaces oldItems with one row whatever the list
                    // holds, matching getOldItemKind returning 3 or 4.
                    if (loadState == LoadState.EMPTY)
                        this.cachedOldSize = preliminarySize + 1;
                    else if (loadState == LoadState.LOADING)
                        this.cachedOldSize = preliminarySize + 1;
                    else
                        this.cachedOldSize = preliminarySize + this.oldItems.size();
                    AppUtils.requireTrue(this.cachedOldSize >= 0);
                }
                yield this.cachedOldSize;
            }
            default -> {
                if (this.cachedOldSize < 0) {
                    // Starts at 2 for the fixed top and bottom rows (types 10 and 11). Example: 2
                    // notes with the header flag, 3 tail notes with the footer flag and only the
                    // prompt visible give 3 + 3 + 3 + 1 = 10.
                    int preliminarySize = 2;
                    if (this.oldHeader.visible)
                        preliminarySize++;
                    if (this.oldFooter.visible)
                        preliminarySize++;

                    int baseSize = this.getOldBaseSize();
                    int total = preliminarySize + baseSize;
                    total += ((List) this.oldTail).size();
                    if (this.hasOldFooter)
                        ++total;
                    this.cachedOldSize = total;
                    AppUtils.requireTrue(this.cachedOldSize >= 0);
                }
                yield this.cachedOldSize;
            }
        };
    }

    /**
     * Mirror of getOldItemType over the new* fields, with getOldListSize() supplying the new-side
     * row count.
     */
    public int getNewItemType(int position)
    {
        if (position == 0)
            return 10;

        int newListSize = this.getOldListSize();
        if (position == newListSize - 1)
            return 11;

        if (position == newListSize - 2 && this.newFooter.visible)
            return 2;

        position -= 1;
        AppUtils.requireTrue(position >= 0);

        if (this.newHeader.visible) {
            if (position == 0)
                return 1;
            position -= 1;
        }

        if (position == 0 && this.hasNewHeader)
            return 3;

        int baseSize = this.getNewBaseSize();
        if (position < baseSize)
            return 9;
        if (position == baseSize && this.hasNewFooter)
            return 4;
        return 9;
    }

    /**
     * New row count, computed like getNewListSize() from the new fields and cached in cachedNewSize.
     */
    @Override
    public final int getOldListSize() {
        // DiffUtil reads this as the old list size, so the positions it later passes as
        // oldPosition follow the new* layout; the comparison methods keep that pairing.
        return switch (this.mode) {
            case 0 -> {
                if (this.cachedNewSize < 0) {
                    int preliminarySize = 0;
                    if (this.hasNewHeader)
                        ++preliminarySize;
                    if (this.hasNewFooter)
                        ++preliminarySize;
                    if (this.newHeader.visible)
                        ++preliminarySize;
                    if (this.newFooter.visible)
                        ++preliminarySize;

                    LoadState loadState = (LoadState) this.newTail;
                    if (loadState == LoadState.EMPTY)
                        this.cachedNewSize = preliminarySize + 1;
                    else if (loadState == LoadState.LOADING)
                        this.cachedNewSize = preliminarySize + 1;
                    else
                        this.cachedNewSize = preliminarySize + this.newItems.size();
                    AppUtils.requireTrue(this.cachedNewSize >= 0);
                }
                yield this.cachedNewSize;
            }
            default -> {
                if (this.cachedNewSize < 0) {
                    int preliminarySize = 2;
                    if (this.newHeader.visible)
                        preliminarySize++;
                    if (this.newFooter.visible)
                        preliminarySize++;

                    int baseSize = this.getNewBaseSize();
                    int total = preliminarySize + baseSize;
                    int tailSize = ((List) this.newTail).size();
                    total += tailSize;
                    if (this.hasNewFooter)
                        total++;
                    this.cachedNewSize = total;
                    AppUtils.requireTrue(this.cachedNewSize >= 0);
                }
                yield this.cachedNewSize;
            }
        };
    }

    /**
     * Row kind of an old-side position in mode 0: 6 for the header flag row, 1 for a visible
     * prompt, 3 or 4 for the EMPTY or LOADING row, 5 for notes, 2 for visible footer info and 7
     * for the footer flag row, which comes last. Example: header flag, prompt visible, 3 notes and
     * no footer rows give kinds 6,1,5,5,5.
     */
    public int getOldItemKind(int position)
    {
        boolean hasHeader = this.hasOldHeader;
        if (position == 0 && hasHeader)
            return 6;

        int oldListSize = this.getNewListSize();
        FooterInfo footer = this.oldFooter;
        boolean hasFooter = this.hasOldFooter;
        // With both footer rows present, footer info is second to last and the flag row is last;
        // with only one of them, it takes the last position.
        if (position == oldListSize - 1) {
            if (hasFooter)
                return 7;
            if (footer.visible)
                return 2;
        } else if (position == oldListSize - 2 && hasFooter && footer.visible) {
            return 2;
        }

        // Strips the leading rows so that offset 0 is the first note or the single load-state row.
        if (hasHeader)
            position -= 1;
        if (this.oldHeader.visible) {
            if (position == 0)
                return 1;
            position -= 1;
        }

        // Only offset 0 can be the load-state row, because that state shows exactly one row in
        // place of the notes.
        if (position == 0) {
            LoadState loadState = (LoadState) this.oldTail;
            if (loadState == LoadState.EMPTY)
                return 3;
            if (loadState == LoadState.LOADING)
                return 4;
        }
        return 5;
    }

    /**
     * Mirror of getOldItemKind over the new* fields and getOldListSize().
     */
    public int getNewItemKind(int position)
    {
        boolean hasHeader = this.hasNewHeader;
        if (position == 0 && hasHeader)
            return 6;

        int newListSize = this.getOldListSize();
        FooterInfo footer = this.newFooter;
        boolean hasFooter = this.hasNewFooter;
        if (position == newListSize - 1) {
            if (hasFooter)
                return 7;
            if (footer.visible)
                return 2;
        } else if (position == newListSize - 2 && hasFooter && footer.visible) {
            return 2;
        }

        if (hasHeader)
            position -= 1;
        if (this.newHeader.visible) {
            if (position == 0)
                return 1;
            position -= 1;
        }

        if (position == 0) {
            LoadState loadState = (LoadState) this.newTail;
            if (loadState == LoadState.EMPTY)
                return 3;
            if (loadState == LoadState.LOADING)
                return 4;
        }
        return 5;
    }

    /**
     * Builds a mode 1 callback whose tails are second note lists; it checks the flags against the
     * lists and throws IllegalArgumentException on any mismatch.
     */
    public NoteListDiffCallback(
            List oldItems,
            List newItems,
            List oldTail,
            List newTail,
            MessagePrompt oldHeader,
            MessagePrompt newHeader,
            FooterInfo oldFooter,
            FooterInfo newFooter,
            boolean hasOldHeader,
            boolean hasNewHeader,
            boolean hasOldFooter,
            boolean hasNewFooter)
    {
        super();
        this.mode = 1;

        this.oldItems = oldItems;
        this.newItems = newItems;
        this.oldTail = oldTail;
        this.newTail = newTail;
        this.oldHeader = oldHeader;
        this.newHeader = newHeader;
        this.oldFooter = oldFooter;
        this.newFooter = newFooter;
        this.hasOldHeader = hasOldHeader;
        this.hasNewHeader = hasNewHeader;
        this.hasOldFooter = hasOldFooter;
        this.hasNewFooter = hasNewFooter;

        // The section header flag must be set exactly when oldItems is non-empty; a flag with no
        // notes, or notes with no flag, throws.
        if (hasOldHeader == oldItems.isEmpty()) {
            throw new IllegalArgumentException();
        }

        // With an empty tail the kind 4 row may not appear; with tail notes it must appear exactly
        // when oldItems is non-empty, so it only ever sits between two non-empty groups.
        if (oldTail.isEmpty()) {
            if (hasOldFooter)
                throw new IllegalArgumentException();
        } else {
            if (hasOldFooter == oldItems.isEmpty()) {
                throw new IllegalArgumentException();
            }
        }

        if (hasNewHeader == newItems.isEmpty()) {
            throw new IllegalArgumentException();
        }

        if (newTail.isEmpty()) {
            if (hasNewFooter)
                throw new IllegalArgumentException();
        } else {
            if (hasNewFooter == newItems.isEmpty()) {
                throw new IllegalArgumentException();
            }
        }
    }

    /**
     * Builds a mode 0 callback with LoadState tails; unlike the mode 1 constructor, it runs no
     * consistency checks on the flags.
     */
    public NoteListDiffCallback(
            boolean hasOldHeader,
            boolean hasNewHeader,
            boolean hasOldFooter,
            boolean hasNewFooter,
            List oldItems,
            List newItems,
            MessagePrompt oldHeader,
            MessagePrompt newHeader,
            FooterInfo oldFooter,
            FooterInfo newFooter,
            LoadState oldTail,
            LoadState newTail)
    {
        super();
        this.mode = 0;

        this.hasOldHeader = hasOldHeader;
        this.hasNewHeader = hasNewHeader;
        this.hasOldFooter = hasOldFooter;
        this.hasNewFooter = hasNewFooter;
        this.oldItems = oldItems;
        this.newItems = newItems;
        this.oldHeader = oldHeader;
        this.newHeader = newHeader;
        this.oldFooter = oldFooter;
        this.newFooter = newFooter;
        this.oldTail = oldTail;
        this.newTail = newTail;
    }

    @Override
    public final boolean areContentsTheSame(int oldPosition, int newPosition) {
        return switch (this.mode) {
            case 0 -> {
                // oldPosition is resolved with the new* fields and newPosition with the old*
                // fields, consistent with the sizes from getOldListSize and getNewListSize.
                int oldKind = this.getNewItemKind(oldPosition);
                boolean same = false;
                if (oldKind != 5) {
                    if (this.getOldItemKind(newPosition) == oldKind)
                        same = oldKind == 1 ? this.oldHeader.equals(this.newHeader)
                                : oldKind == 2 ? this.oldFooter.equals(this.newFooter) : true;
                } else {
                    AppUtils.requireTrue(oldKind == 5);
                    int oldKindNew = this.getOldItemKind(newPosition);
                    if (oldKindNew == 5) {
                        // Turns a row position into a note index by removing the flag row and the
                        // prompt row when present. Example: header flag and prompt on the new side
                        // turn oldPosition 3 into 3 - 1 - 1 = index 1.
                        if (this.hasNewHeader)
                            --oldPosition;
                        if (this.hasOldHeader)
                            --newPosition;
                        int newIndex = this.newHeader.visible ? oldPosition - 1 : oldPosition;
                        int oldIndex = this.oldHeader.visible ? newPosition - 1 : newPosition;
                        NoteBundle newNote = (NoteBundle) this.newItems.get(newIndex);
                        NoteBundle oldNote = (NoteBundle) this.oldItems.get(oldIndex);
                        same = newNote.equals(oldNote);
                    }
                }
                yield same;
            }
            default -> {
                int oldKind = this.getNewItemType(oldPosition);
                boolean same = false;
                if (oldKind != 9) {
                    if (this.getOldItemType(newPosition) == oldKind)
                        same = oldKind == 1 ? this.oldHeader.equals(this.newHeader)
                                : oldKind == 2 ? this.oldFooter.equals(this.newFooter) : true;
                } else {
                    AppUtils.requireTrue(oldKind == 9);
                    int j = this.getOldItemType(newPosition);
                    if (j == 9) {
                        // Removes the top row and a visible prompt, then picks a group. Offsets
                        // under the base size index the first list after the kind 3 row; later
                        // offsets index the tail after the kind 4 row. Example: base size 3 with
                        // both flags and the prompt visible turns position 7 into offset 5, then 5
                        // - 3 - 1 = tail index 1.
                        int newOffset = oldPosition - 1;
                        int oldOffset = newPosition - 1;
                        if (this.newHeader.visible)
                            newOffset -= 1;
                        if (this.oldHeader.visible)
                            oldOffset -= 1;

                        int sizeNew = this.getNewBaseSize();
                        NoteBundle newNote;
                        if (newOffset < sizeNew) {
                            int finalNewOffset = this.hasNewHeader ? newOffset - 1 : newOffset;
                            newNote = (NoteBundle) this.newItems.get(finalNewOffset);
                        } else {
                            int finalNewOffset = newOffset - sizeNew;
                            if (this.hasNewFooter)
                                finalNewOffset -= 1;
                            newNote = (NoteBundle) ((List) this.newTail).get(finalNewOffset);
                        }

                        int sizeOld = this.getOldBaseSize();
                        NoteBundle oldNote;
                        if (oldOffset < sizeOld) {
                            int finalOldOffset = this.hasOldHeader ? oldOffset - 1 : oldOffset;
                            oldNote = (NoteBundle) this.oldItems.get(finalOldOffset);
                        } else {
                            int finalOldOffset = oldOffset - sizeOld;
                            if (this.hasOldFooter)
                                finalOldOffset -= 1;
                            oldNote = (NoteBundle) ((List) this.oldTail).get(finalOldOffset);
                        }
                        same = newNote.equals(oldNote);
                    }
                }
                yield same;
            }
        };
    }

    @Override
    public final boolean areItemsTheSame(int oldPosition, int newPosition) {
        return switch (this.mode) {
            case 0 -> {
                int kind = this.getNewItemKind(oldPosition);
                if (kind != 5) {
                    if (this.getOldItemKind(newPosition) != kind)
                        yield false;
                } else {
                    AppUtils.requireTrue(kind == 5);
                    int j = this.getOldItemKind(newPosition);
                    if (j != 5)
                        yield false;
                    if (this.hasNewHeader)
                        --oldPosition;
                    if (this.hasOldHeader)
                        --newPosition;
                    int newIndex = this.newHeader.visible ? oldPosition - 1 : oldPosition;
                    int oldIndex = this.oldHeader.visible ? newPosition - 1 : newPosition;
                    NoteBundle newNote = (NoteBundle) this.newItems.get(newIndex);
                    NoteBundle oldNote = (NoteBundle) this.oldItems.get(oldIndex);
                    Note2 n1 = newNote.getNote();
                    Note2 n2 = oldNote.getNote();
                    long uid2 = n1.getId();
                    long uid1 = n2.getId();
                    // If AppUtils.isPositive fails for either id, the notes are matched by uuid
                    // string instead; otherwise equal ids decide.
                    if (!AppUtils.isPositive(uid2) || !AppUtils.isPositive(uid1))
                        yield AppUtils.stringsEqual(n1.getUuid(), n2.getUuid());
                    if (uid2 != uid1)
                        yield false;
                }
                yield true;
            }
            default -> {
                int kind = this.getNewItemType(oldPosition);
                if (kind != 9) {
                    if (this.getOldItemType(newPosition) != kind)
                        yield false;
                } else {
                    AppUtils.requireTrue(kind == 9);
                    int j = this.getOldItemType(newPosition);
                    if (j != 9)
                        yield false;
                    int newOffset = oldPosition - 1;
                    int oldOffset = newPosition - 1;
                    if (this.newHeader.visible)
                        newOffset -= 1;
                    if (this.oldHeader.visible)
                        oldOffset -= 1;

                    int sizeNew = this.getNewBaseSize();
                    NoteBundle newNote;
                    if (newOffset < sizeNew) {
                        int finalNewOffset = this.hasNewHeader ? newOffset - 1 : newOffset;
                        newNote = (NoteBundle) this.newItems.get(finalNewOffset);
                    } else {
                        int finalNewOffset = newOffset - sizeNew;
                        if (this.hasNewFooter)
                            finalNewOffset -= 1;
                        newNote = (NoteBundle) ((List) this.newTail).get(finalNewOffset);
                    }

                    int sizeOld = this.getOldBaseSize();
                    NoteBundle oldNote;
                    if (oldOffset < sizeOld) {
                        int finalOldOffset = this.hasOldHeader ? oldOffset - 1 : oldOffset;
                        oldNote = (NoteBundle) this.oldItems.get(finalOldOffset);
                    } else {
                        int finalOldOffset = oldOffset - sizeOld;
                        if (this.hasOldFooter)
                            finalOldOffset -= 1;
                        oldNote = (NoteBundle) ((List) this.oldTail).get(finalOldOffset);
                    }

                    Note2 n1 = newNote.getNote();
                    Note2 n2 = oldNote.getNote();
                    long uid2 = n1.getId();
                    long uid1 = n2.getId();
                    if (!AppUtils.isPositive(uid2) || !AppUtils.isPositive(uid1))
                        yield AppUtils.stringsEqual(n1.getUuid(), n2.getUuid());
                    if (uid2 != uid1)
                        yield false;
                }
                yield true;
            }
        };
    }
}
