/*
 * Runnable that saves or cleans up a NoteBundle according to mode. Mode 0 resolves the note's id
 * and sort order before saving the whole bundle, and mode 1 saves the bundle as it is. Any other
 * mode passes the bundle's attachments and recordings, with an empty list of kept entries, to the
 * removal helpers.
 */
package app.notes;

import app.attachment.ImageUtils;
import app.model.NoteBundle;
import app.model.Note2;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.CheckMode;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase_Impl;

import java.util.Collections;

public final class WidgetUpdateTask implements Runnable
{
    public final int mode;
    public final NoteBundle target;

    public WidgetUpdateTask(int mode, NoteBundle target) {
        super();
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void run() {
        NoteBundle copy;
        switch(this.mode) {
            case 0: {
                Note2 localNote = this.target.getNote();
                long currentId = localNote.getId();
                NoteAdHelper dao = ((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase.getInstance()).noteHelper();
                // A non-positive id means the note has no stored id yet, so the value countByName
                // returns for the note's uuid is used as the id.
                if(!AppUtils.isPositive(currentId)) {
                    currentId = dao.countByName(localNote.getUuid());
                }
                Note2 currentNote = this.target.getNote();
                int count;
                // A non-zero order is kept. Otherwise the note's list is chosen as archive, trash,
                // or notes, in that order. If that list's sort option has a check mode other than
                // None, the order becomes 0; if not, it goes below the list's lowest order.
                if(AppUtils.isNotZero(currentNote.getOrder())) {
                    count = currentNote.getOrder();
                } else if(currentNote.isArchived()) {
                    if(RenvoVoOptions.INSTANCE.getArchiveSortOption().checkMode != CheckMode.None) {
                        count = 0;
                    } else {
                        // One below the lowest order, skipping a zero order.
                        count = ((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase.getInstance()).noteHelper().getMinOrder(currentId, true, false);
                        // Worked example: a minimum of 5 gives 4, but a minimum of 1 gives 0,
                        // which is skipped, so the order becomes -1.
                        int previous = count - 1;
                        if(!AppUtils.isNotZero(previous)) {
                            count -= 2;
                        } else {
                            count = previous;
                        }
                    }
                } else if(currentNote.isTrashed()) {
                    if(RenvoVoOptions.INSTANCE.getTrashSortOption().checkMode != CheckMode.None) {
                        count = 0;
                    } else {
                        count = ((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase.getInstance()).noteHelper().getMinOrder(currentId, false, true);
                        int previous = count - 1;
                        if(!AppUtils.isNotZero(previous)) {
                            count -= 2;
                        } else {
                            count = previous;
                        }
                    }
                } else if(RenvoVoOptions.INSTANCE.getNotesSortOption().checkMode != CheckMode.None) {
                    count = 0;
                } else {
                    count = ((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase.getInstance()).noteHelper().getMinOrder(currentId, false, false);
                    int previous = count - 1;
                    if(!AppUtils.isNotZero(previous)) {
                        count -= 2;
                    } else {
                        count = previous;
                    }
                }
                // When neither id nor order changed, the bundle is saved directly; otherwise the
                // resolved values are set on a copy, and the copy is saved instead.
                if(localNote.getId() == currentId && localNote.getOrder() == count) {
                    dao.saveNoteTree(this.target, true);
                } else {
                    copy = this.target.copy();
                    copy.getNote().setId(currentId);
                    copy.getNote().setOrder(count);
                    dao.saveNoteTree(copy, true);
                }
                break;
            }
            case 1: {
                ((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase.getInstance()).noteHelper().saveNoteTree(this.target, true);
                break;
            }
            default: {
                // An empty keep list is passed, so every attachment and recording in the bundle
                // counts as removed.
                ImageUtils.deleteRemovedEntries(this.target.getAttachments(), Collections.emptyList());
                RecordingUtils.deleteRemovedAttachments(this.target.getRecordings(), Collections.emptyList());
                break;
            }
        }
    }
}
