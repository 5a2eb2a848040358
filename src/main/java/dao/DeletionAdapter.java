package dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.ChangeRecord;
import app.model.NoteWidgetConfig;

/**
 * Deletes the row with the entity's key; kind selects the table. Kinds 5 and 6 delete a backup
 * row (the notes database's and the local backup database's), any other kind a sticky_note_config
 * row.
 */
public final class DeletionAdapter extends EntityDeletionOrUpdateAdapter<Object> {

    public final int kind;

    public DeletionAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        switch (this.kind) {
            case 5:
            case 6:
                return "DELETE FROM `backup` WHERE `id` = ?";
            default:
                return "DELETE FROM `sticky_note_config` WHERE `id` = ?";
        }
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, Object value) {
        switch (this.kind) {
            case 5:
            case 6:
                statement.bindLong(1, ((ChangeRecord) value).id);
                return;
            default:
                statement.bindLong(1, ((NoteWidgetConfig) value).getId());
        }
    }
}
