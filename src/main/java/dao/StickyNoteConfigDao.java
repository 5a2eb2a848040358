package dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import app.notes.QueryStatement;

/**
 * Room DAO for the sticky_note_config table. Its callers run their reads on database themselves;
 * statement deletes the row of one app widget ("DELETE FROM sticky_note_config WHERE app_widget_id
 * = ?").
 */
public final class StickyNoteConfigDao {
    public final RoomDatabase database;
    public final SharedSQLiteStatement statement;

    public StickyNoteConfigDao(RoomDatabase database) {
        this.database = database;
        this.statement = new QueryStatement(database, 19);
    }
}
