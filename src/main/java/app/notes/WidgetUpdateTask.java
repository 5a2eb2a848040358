package app.notes;

import app.attachment.ImageUtils;
import app.model.Note;
import app.model.Note2;

import com.melsavo.renvovo.AppPreferences;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.CheckMode;
import com.melsavo.renvovo.NewGenericFragmentActivity;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase_Impl;

import java.util.Collections;

/**
 * Mode 0 saves the note after resolving its id and order. Mode 1 saves it as it is. Any other mode
 * only cleans up its attachments and recordings.
 */
public final class WidgetUpdateTask implements Runnable
{
    public final int mode;
    public final Note target;

    public WidgetUpdateTask(int mode, Note target) {
        super();
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void run() {
        Note copy;
        switch(this.mode) {
            case 0: {
                Note2 localNote = this.target.getNote2();
                long currentId = localNote.getId();
                NoteAdHelper dao = ((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase.getInstance()).getNoteAdHelper();
                // A non-positive id is replaced by the value countByName returns for the note's
                // uuid.
                if(!AppUtils.isPositive(currentId)) {
                    currentId = dao.countByName(localNote.getUuid());
                }
                Note2 currentNote = this.target.getNote2();
                int count;
                // A nonzero order is kept. Otherwise the list the note is in decides: the order is
                // 0 when that list's sort option has a checkMode other than None, and a new lowest
                // order otherwise.
                if(AppUtils.isNotZero(currentNote.getOrder())) {
                    count = currentNote.getOrder();
                } else if(currentNote.isArchived()) {
                    if(AppPreferences.INSTANCE.getArchiveSortOption().checkMode != CheckMode.None) {
                        count = 0;
                    } else {
                        // One below the lowest order, skipping a zero order.
                        count = ((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase.getInstance()).getNoteAdHelper().getMinOrder(currentId, true, false);
                        // For example, a lowest order of 5 gives 4, and a lowest order of 1 gives
                        // -1.
                        int previous = count - 1;
                        if(!AppUtils.isNotZero(previous)) {
                            count -= 2;
                        } else {
                            count = previous;
                        }
                    }
                } else if(currentNote.isTrashed()) {
                    if(AppPreferences.INSTANCE.getTrashSortOption().checkMode != CheckMode.None) {
                        count = 0;
                    } else {
                        count = ((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase.getInstance()).getNoteAdHelper().getMinOrder(currentId, false, true);
                        int previous = count - 1;
                        if(!AppUtils.isNotZero(previous)) {
                            count -= 2;
                        } else {
                            count = previous;
                        }
                    }
                } else if(AppPreferences.INSTANCE.getNoteLiveListSortOption().checkMode != CheckMode.None) {
                    count = 0;
                } else {
                    count = ((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase.getInstance()).getNoteAdHelper().getMinOrder(currentId, false, false);
                    int previous = count - 1;
                    if(!AppUtils.isNotZero(previous)) {
                        count -= 2;
                    } else {
                        count = previous;
                    }
                }
                // The target is saved directly only when neither id nor order changed; otherwise a
                // copy carries the new values and the target stays unmodified.
                if(localNote.getId() == currentId && localNote.getOrder() == count) {
                    dao.saveNoteTree(this.target, true);
                } else {
                    copy = this.target.copy();
                    copy.getNote2().setId(currentId);
                    copy.getNote2().setOrder(count);
                    dao.saveNoteTree(copy, true);
                }
                break;
            }
            case 1: {
                ((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase.getInstance()).getNoteAdHelper().saveNoteTree(this.target, true);
                break;
            }
            default: {
                // Touches the activity class so that it is initialised.
                int initMarker = NewGenericFragmentActivity.initMarker;
                ImageUtils.cleanUpImages(this.target.getAttachments(), Collections.emptyList());
                RecordingUtils.cleanUpRecordings(this.target.getRecordings(), Collections.emptyList());
                break;
            }
        }
    }
}
