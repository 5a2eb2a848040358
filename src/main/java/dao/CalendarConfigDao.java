package dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import app.notes.UpdateStatements;

/**
 * Room DAO for the calendar_config table. Its callers run their reads on database themselves;
 * statement deletes the row of one app widget ("DELETE FROM calendar_config WHERE app_widget_id =
 * ?").
 */
public final class CalendarConfigDao {
    public final RoomDatabase database;
    public final SharedSQLiteStatement statement;

    public CalendarConfigDao(RoomDatabase database) {
        this.database = database;
        this.statement = new UpdateStatements(database, 4);
    }
}
