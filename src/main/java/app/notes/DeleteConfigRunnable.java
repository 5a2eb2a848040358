package app.notes;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;

/**
 * Deletes the stored config of one app widget that is no longer placed. kind picks the table: 0
 * calendar_config, 1 mini_note_config, 2 note_list_config, 3 sticky_note_config.
 */
public final class DeleteConfigRunnable implements Runnable {
    public final int appWidgetId;
    public final int kind;

    public DeleteConfigRunnable(int appWidgetId, int kind) {
        this.appWidgetId = appWidgetId;
        this.kind = kind;
    }

    @Override
    public void run() {
        RenvoVoRoomDatabase database = RenvoVoRoomDatabase.getInstance();
        // Each DAO's statement deletes the row of one app widget.
        SharedSQLiteStatement statement;
        switch (kind) {
            case 0:
                statement = database.calendarConfigDao().statement;
                break;
            case 1:
                statement = database.miniNoteConfigDao().statement;
                break;
            case 2:
                statement = database.noteListConfigDao().statement;
                break;
            default:
                statement = database.stickyNoteConfigDao().statement;
                break;
        }
        SupportSQLiteStatement delete = statement.acquire();
        delete.bindLong(1, appWidgetId);
        database.beginTransaction();
        try {
            delete.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            statement.release(delete);
        }
    }
}
