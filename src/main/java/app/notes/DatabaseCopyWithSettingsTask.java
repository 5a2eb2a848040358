/*
 * Runnable that replaces a named database's contents with those of the app database. Mode 0 reruns
 * this task as mode 1 inside target.runInTransaction. Any nonzero mode does the work: it clears
 * the target, copies notes page by page, copies tabs and the password and backup rows, and finally
 * passes settings to the attachment and recording DAOs' updateDirectory. copyPreferences adds two
 * steps: deleting attachments for the source's trashed notes and copying labels.
 */
package app.notes;

import app.attachment.Attachments;
import app.model.Alarm;
import app.model.Backup;
import app.model.NoteBundle;

import com.melsavo.renvovo.repository.RenvoVoNamedRoomDatabase;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;

import java.util.List;

public final class DatabaseCopyWithSettingsTask implements Runnable {

    public final int mode;
    public final Attachments settings;
    public final RenvoVoNamedRoomDatabase target;
    public final RenvoVoRoomDatabase source;
    public final boolean copyPreferences;

    public DatabaseCopyWithSettingsTask(
            RenvoVoNamedRoomDatabase target,
            RenvoVoRoomDatabase source,
            boolean copyPreferences,
            Attachments settings,
            int mode
    ) {

        this.mode = mode;
        this.target = target;
        this.source = source;
        this.copyPreferences = copyPreferences;
        this.settings = settings;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                // Only mode 0 opens the transaction; the inner task uses mode 1, which falls to
                // default, so it does not wrap itself again.
                target.runInTransaction(new DatabaseCopyWithSettingsTask(
                        target,
                        source,
                        copyPreferences,
                        settings,
                        1));
            }
            break;
            default: {
                final int pageSize = 5 * 1024;
                final RenvoVoNamedRoomDatabase target = this.target;
                // Everything in the target is cleared first, so the copy does not merge with
                // existing rows.
                target.clearAllTables();

                int lastId = 0;
                while (true) {
                    List<NoteBundle> notes = source.noteHelper().queryNotesPage(lastId);
                    if (notes.isEmpty()) {
                        break;
                    }

                    {
                        NoteAdHelper adHelper = target.noteHelper();
                        DbRestore.clearSchedules(notes);
                        for (NoteBundle note : notes) {
                            adHelper.saveNoteTree(note, false);
                        }
                    }
                    // Page offsets run 0, 5120, 10240, ... until queryNotesPage returns an empty
                    // list.
                    lastId += pageSize;
                }
                if (copyPreferences) {
                    // Runs after all notes are saved, passing the trashed notes read from the
                    // source to the target's deleteAttachments.
                    target.noteHelper().deleteAttachments(source.noteHelper().queryTrashedNotes());
                }
                target.getTabInfoDao().insertOrReplace(source.getTabInfoDao().queryTabs());
                // The removed tabs of source follow its tabs, and only with copyPreferences.
                if (copyPreferences) {
                    target.getTabInfoDao().insertLabels(source.getTabInfoDao().queryLabels());
                }
                {
                    Alarm alarm = source.getPasswordDao().getPassword();
                    if (alarm != null) {
                        target.getPasswordDao().insertPassword(alarm);
                    }
                }
                {
                    Backup backup = source.recoveryEmailDao().getBackup();
                    if (backup != null) {
                        target.recoveryEmailDao().insertBackup(backup);
                    }
                }
                // Directory updates come last, after every row has been written.
                target.attachmentDao().updateDirectory(settings);
                target.recordingDao().updateDirectory(settings);
            }
            break;
        }
    }
}
