package app.notes;

import app.model.Alarm;
import app.model.Backup;
import app.model.Note;

import com.melsavo.renvovo.repository.RenvoVoNamedRoomDatabase;

import java.util.List;

/**
 * Mode 0 copies notes, settings, alarm and backup from source into target. Any other mode hands a
 * new mode 0 task to target.x.
 */
public final class DatabaseCopyTask implements Runnable {
    public final int mode;
    public final RenvoVoNamedRoomDatabase target;
    public final RenvoVoNamedRoomDatabase source;

    public DatabaseCopyTask(
            RenvoVoNamedRoomDatabase target,
            RenvoVoNamedRoomDatabase source,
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
                final RenvoVoNamedRoomDatabase target = this.target;


                target.j();

                // The page argument starts at 0 and grows by 5120 per round (0, 5120, 10240). The
                // first empty page ends the loop.
                int lastId = 0;
                while (true) {
                    List<Note> notes = source.noteHelper().queryNotesPage(lastId);
                    if (notes.isEmpty()) {
                        break;
                    }

                    {
                        NoteAdHelper adHelper = target.noteHelper();
                        // Schedules are cleared on each page before its notes are saved into
                        // target.
                        DbRestore.clearSchedules(notes);

                        for (Note note : notes) {
                            adHelper.saveNoteTree(note, false);
                        }
                    }
                    lastId += pageSize;
                }
                target.settingsDao().insert(source.settingsDao().getSettings());
                {
                    // Alarm and backup are copied only when source has one.
                    Alarm alarm = source.alarmDao().getAlarm();
                    if (alarm != null) {
                        target.alarmDao().insert(alarm);
                    }
                }
                {
                    Backup backup = source.backupDao().getBackup();
                    if (backup != null) {
                        target.backupDao().insert(backup);
                    }
                }
            }
            break;
            default: {
                target.x(new DatabaseCopyTask(target, source, 0));
            }
            break;
        }
    }
}
