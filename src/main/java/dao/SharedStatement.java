package dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * A reusable write statement; kind selects the SQL. Kind 0 removes the sticky note config of one
 * widget (binds app_widget_id), any other kind the paused notes of one task (binds the
 * TaskAffinity code); their attachments and recordings go with them by cascade.
 */
public final class SharedStatement extends SharedSQLiteStatement {

    public final int kind;

    public SharedStatement(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM sticky_note_config WHERE app_widget_id = ?";
            default:
                return "DELETE FROM on_pause_plain_note WHERE task_affinity = ?";
        }
    }
}
