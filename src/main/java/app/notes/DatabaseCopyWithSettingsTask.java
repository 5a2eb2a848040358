package app.notes;

import app.attachment.Attachments;
import app.model.Alarm;
import app.model.Backup;
import app.model.Note;

import com.melsavo.renvovo.repository.RenvoVoNamedRoomDatabase;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;

import java.util.List;

/**
 * Dispatch is the reverse of DatabaseCopyTask. Mode 0 hands a mode 1 task to target.x, and every
 * other mode does the copy.
 */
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
                target.x(new DatabaseCopyWithSettingsTask(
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
                target.j();

                // The page argument advances by 5120 each round, and the first empty page ends the
                // loop.
                int lastId = 0;
                while (true) {
                    List<Note> notes = source.noteHelper().queryNotesPage(lastId);
                    if (notes.isEmpty()) {
                        break;
                    }

                    {
                        NoteAdHelper adHelper = target.noteHelper();
                        DbRestore.clearSchedules(notes);
                        for (Note note : notes) {
                            adHelper.saveNoteTree(note, false);
                        }
                    }
                    lastId += pageSize;
                }
                // With copyPreferences, attachments of the trashed notes in source are deleted
                // through target after the notes are copied.
                if (copyPreferences) {
                    target.noteHelper().deleteAttachments(source.noteHelper().queryTrashedNotes());
                }
                target.settingsDao().insert(source.settingsDao().getSettings());
                // The update follows the insert, so target already holds the settings from source
                // when the preferences are applied.
                if (copyPreferences) {
                    target.settingsDao().update(source.settingsDao().getPreferences());
                }
                {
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
                // settings is set as the listener on adUtils of target and then inserted, after
                // every other copy step.
                target.adUtils().setListener(settings);
                target.attachmentDao().insert(settings);
            }
            break;
        }
    }
}
