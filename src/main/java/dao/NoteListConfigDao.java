package dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.WidgetSettings;
import app.notes.QueryStatement;

/**
 * Room DAO for the note_list_config table. Its callers run their reads on database themselves;
 * statement deletes the row of one app widget ("DELETE FROM note_list_config WHERE app_widget_id =
 * ?") and deletionAdapter one row by its id. insertionAdapter, which the database class sets before it
 * hands the DAO out, writes one row (INSERT OR REPLACE).
 */
public final class NoteListConfigDao {
    public final RoomDatabase database;
    public final SharedSQLiteStatement statement;
    public final EntityDeletionOrUpdateAdapter<WidgetSettings> deletionAdapter;
    public EntityInsertionAdapter<WidgetSettings> insertionAdapter;

    public NoteListConfigDao(RoomDatabase database) {
        this.database = database;
        this.statement = new QueryStatement(database, 9);
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<WidgetSettings>(database) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `note_list_config` WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, WidgetSettings row) {
                statement.bindLong(1, row.getId());
            }
        };
    }
}
