/*
 * Runnable that copies a named database into the app database, picking its work by mode. Mode 0
 * replaces the target's contents with the source's notes, tabs, password entry and backup entry.
 * Mode 1 hands both databases to DbRestore.mergeDatabases. Any other value runs a mode-0 copy
 * inside target.runInTransaction, so clearing and copying commit together.
 */
package app.notes;

import app.model.Alarm;
import app.model.Backup;
import app.model.NoteBundle;

import com.melsavo.renvovo.repository.RenvoVoNamedRoomDatabase;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;

import java.util.List;

public final class DatabaseCopyTask implements Runnable {
    public final int mode;
    public final RenvoVoRoomDatabase target;
    public final RenvoVoNamedRoomDatabase source;

    public DatabaseCopyTask(
            RenvoVoNamedRoomDatabase source,
            RenvoVoRoomDatabase target,
            int mode
    ) {

        this.mode = mode;
        this.target = target;
        this.source = source;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                final int pageSize = 5 * 1024;
                final RenvoVoRoomDatabase target = this.target;


                // Clears every target table before copying, so whatever the target held is
                // replaced rather than merged.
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
                    // The offset grows by 5120 per page (0, 5120, 10240, ...) and the loop ends at
                    // the first empty page.
                    lastId += pageSize;
                }
                target.getTabInfoDao().insertOrReplace(source.getTabInfoDao().queryTabs());
                {
                    Alarm alarm = source.getPasswordDao().getPassword();
                    // The password and backup rows are copied only when the source has one.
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
            }
            break;
            case 1: {
                DbRestore.mergeDatabases(target, source);
            }
            break;
            default: {
                target.runInTransaction(new DatabaseCopyTask(source, target, 0));
            }
            break;
        }
    }
}
