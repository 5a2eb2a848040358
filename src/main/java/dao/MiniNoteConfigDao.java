package dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.NoteIdentity;
import app.notes.UpdateStatements;

/**
 * Room DAO for the mini_note_config table. Its callers run their reads on database themselves;
 * statement deletes the row of one app widget ("DELETE FROM mini_note_config WHERE app_widget_id =
 * ?") and deletionAdapter one row by its id. insertionAdapter, which the database class sets before it
 * hands the DAO out, writes one row (INSERT OR REPLACE).
 */
public final class MiniNoteConfigDao {
    public final RoomDatabase database;
    public final SharedSQLiteStatement statement;
    public final EntityDeletionOrUpdateAdapter<NoteIdentity> deletionAdapter;
    public EntityInsertionAdapter<NoteIdentity> insertionAdapter;

    public MiniNoteConfigDao(RoomDatabase database) {
        this.database = database;
        this.statement = new UpdateStatements(database, 16);
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<NoteIdentity>(database) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `mini_note_config` WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, NoteIdentity row) {
                statement.bindLong(1, row.getId());
            }
        };
    }
}
