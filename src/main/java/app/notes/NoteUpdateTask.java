/*
 * Applies one of three bulk changes to a list of notes, chosen by kind: 0 sets the archived flag,
 * 1 locks or unlocks, and any other value checks or unchecks. The single boolean field carries the
 * target state for whichever change is chosen. Branches 1 and 2 skip notes already in the target
 * state and re-read the rest with findNote. They then rebuild body, lite body and searched string,
 * and send one id list and a list of text updates to the helper in a single call.
 */
package app.notes;

import app.calendar.LockHelper;
import app.checklist.ChecklistItem;
import app.model.Note2;
import app.model.NoteBundle;
import app.model.NoteType;
import com.google.gson.GsonBuilder;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase_Impl;

import java.util.ArrayList;
import java.util.List;

public final class NoteUpdateTask implements Runnable
{
    /**
     * Branch selector; the constructor takes it as its last argument.
     */
    public final int kind;
    public final List<NoteBundle> notes;
    /**
     * Target state: archived for kind 0, locked for kind 1, checked otherwise.
     */
    public final boolean flag;
    public final long timestamp;

    public NoteUpdateTask(ArrayList<NoteBundle> arrayList, boolean isLocked, long nowMilli, int type)
    {
        this.kind = type;
        notes = arrayList;
        this.flag = isLocked;
        timestamp = nowMilli;
    }

    @Override
    public final void run()
    {
        int type = kind;
        List<NoteBundle> notes = this.notes;
        long timestamp = this.timestamp;
        boolean flag = this.flag;
        switch (type)
        {
            case 0:
                NoteAdHelper noteAdHelper = ((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase.getInstance()).noteHelper();
                long nowMilli = timestamp;
                ArrayList<Long> noteIds = new ArrayList<>();
                for (NoteBundle note : notes)
                {
                    noteIds.add(note.getNote().getId());
                }
                // Kind 0 sends every note's id, with no skipping and no row reads.
                noteAdHelper.updateArchivedInChunks(noteIds, flag, nowMilli);
                break;
            case 1:
                NoteAdHelper noteAdHelper2 = ((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase.getInstance()).noteHelper();

                ArrayList<Long> ids = new ArrayList<>();
                ArrayList<NoteTextUpdate> updates = new ArrayList<>();
                long nowMilli2 = timestamp;
                for (NoteBundle note : notes)
                {
                    Note2 header = note.getNote();
                    // A note whose lock state already matches the target is left out of both
                    // lists.
                    if (header.isLocked() == flag)
                    {
                        continue;
                    }

                    // The stored row is read afresh, and the passed bundle's note is used only for
                    // its id and lock state; a note no longer found is skipped.
                    NoteBundle noteEntry = noteAdHelper2.findNote(header.getId());
                    if (noteEntry == null)
                    {
                        continue;
                    }

                    ids.add(header.getId());

                    Note2 note2 = noteEntry.getNote();

                    String oldBody = note2.getBody();
                    String oldSearchedString = note2.getSearchedString();
                    String oldLiteBody = note2.getLiteBody();

                    // When locking, the body text is encoded with encodePassword; when unlocking,
                    // it is used as returned by getBodyText.
                    String newBody = note2.getBodyText();

                    if (flag)
                    {
                        newBody = LockHelper.encodePassword(newBody);
                    }
                    NoteType type2 = note2.getType();
                    String newLiteBody = NoteBundle.toLiteBody(newBody, type2, flag);
                    String newSearchedString = AppUtils.extractText(newBody, type2, flag);

                    NoteTextUpdate noteTextUpdate = null;
                    // A text update is queued only if at least one of the three strings changed,
                    // but the id stays in ids either way, so the lock flag is still written.
                    if (!AppUtils.stringsEqual(oldBody, newBody)
                        || !AppUtils.stringsEqual(oldLiteBody, newLiteBody)
                        || !AppUtils.stringsEqual(oldSearchedString, newSearchedString))
                    {
                        noteTextUpdate = new NoteTextUpdate(
                            note2.getId(),
                            newBody,
                            newLiteBody,
                            AppUtils.safeLength(newBody),
                            newSearchedString);

                        if (flag)
                        {
                            // A locked note must yield no lite body and no searched string.
                            AppUtils.requireTrue(newLiteBody == null);
                            AppUtils.requireTrue(newSearchedString == null);
                        }
                    }
                    if (noteTextUpdate != null)
                    {
                        updates.add(noteTextUpdate);
                    }
                }
                // updateLocked receives ids and text updates in one call with the shared
                // timestamp.
                noteAdHelper2.updateLocked(ids, flag, updates, nowMilli2);
                break;
            default:
                NoteAdHelper noteAdHelper3 = ((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase.getInstance()).noteHelper();

                ArrayList<Long> ids2 = new ArrayList<>();
                ArrayList<NoteTextUpdate> updates2 = new ArrayList<>();
                long nowMilli3 = timestamp;
                for (NoteBundle note : notes)
                {
                    Note2 header = note.getNote();
                    // Notes already in the target checked state are skipped entirely.
                    if (header.isChecked() == flag)
                    {
                        continue;
                    }

                    // Non-checklist notes only get their checked flag changed, with no text
                    // update.
                    if (header.getType() != NoteType.Checklist)
                    {
                        ids2.add(header.getId());
                        continue;
                    }

                    NoteBundle noteEntry = noteAdHelper3.findNote(header.getId());
                    if (noteEntry == null)
                    {
                        continue;
                    }

                    ids2.add(header.getId());

                    Note2 note2 = noteEntry.getNote();

                    // The fresh row is required still to be a checklist before its items are
                    // rewritten.
                    AppUtils.requireTrue(note2.getType() == NoteType.Checklist);

                    String oldBody = note2.getBody();
                    String oldSearchedString = note2.getSearchedString();
                    String oldLiteBody = note2.getLiteBody();

                    List<ChecklistItem> checklistItems = note2.getChecklistItems();
                    // isWorktodo decides whether the items are rewritten. For checking, one
                    // unchecked item suffices; for unchecking, every item must be checked, and an
                    // empty list leaves it false. E.g. items checked then unchecked with flag
                    // false: the first sets true, the second resets it to false and stops, so
                    // nothing is rewritten.
                    boolean isWorktodo = false;
                    if (flag)
                    {
                        // Checking is needed when any item is still unchecked.
                        for (ChecklistItem checklistItem : checklistItems)
                        {
                            if (!checklistItem.isChecked())
                            {
                                isWorktodo = true;
                                break;
                            }
                        }
                    } else
                    {
                        // Unchecking is done only when every item is checked.
                        for (ChecklistItem checklistItem : checklistItems)
                        {
                            if (!checklistItem.isChecked())
                            {
                                isWorktodo = false;
                                break;
                            }
                            isWorktodo = true;
                        }
                    }
                    String newBody = note2.getBody();
                    if (isWorktodo)
                    {
                        // Items are set on the list from copyAll rather than on note2's own list,
                        // then serialized with Gson, and re-encoded when the note is locked.
                        List<ChecklistItem> newChecklistItems = ChecklistItem.copyAll(checklistItems);
                        for (ChecklistItem checklistItem : newChecklistItems)
                        {
                            checklistItem.setChecked(flag);
                        }
                        newBody = new GsonBuilder().create().toJson(newChecklistItems);
                        if (note2.isLocked())
                        {
                            newBody = LockHelper.encodePassword(newBody);
                        }
                    }

                    // The lite body and searched string are always recomputed, so an update can
                    // still be queued when isWorktodo is false if they differ from the stored
                    // ones.
                    NoteType type2 = note2.getType();
                    boolean isLocked = note2.isLocked();
                    String newLiteBody = NoteBundle.toLiteBody(newBody, type2, isLocked);
                    String newSearchedString = AppUtils.extractText(newBody, type2, isLocked);

                    NoteTextUpdate noteTextUpdate = null;
                    if (!AppUtils.stringsEqual(oldBody, newBody)
                        || !AppUtils.stringsEqual(oldLiteBody, newLiteBody)
                        || !AppUtils.stringsEqual(oldSearchedString, newSearchedString))
                    {
                        noteTextUpdate = new NoteTextUpdate(
                            note2.getId(),
                            newBody,
                            newLiteBody,
                            AppUtils.safeLength(newBody),
                            newSearchedString);

                        if (isLocked)
                        {
                            AppUtils.requireTrue(newLiteBody == null);
                            AppUtils.requireTrue(newSearchedString == null);
                        }
                    }
                    if (noteTextUpdate != null)
                    {
                        updates2.add(noteTextUpdate);
                    }
                }
                // All ids, checklist or not, reach updateChecked together with the text updates.
                noteAdHelper3.updateChecked(ids2, flag, updates2, nowMilli3);
        }
    }
}
