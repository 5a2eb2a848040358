/*
 * Gives Room an UPDATE statement and the values for it, so that the inherited handle methods can
 * write entities over stored rows. createQuery fixes the statement text and the order of its
 * placeholders, and bind fills those placeholders from one entity, so the two must change
 * together: a column added to one and not the other shifts every later value. kind is final, so
 * one instance always writes the same table and expects the same entity type.
 */
package adapter;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.NoteWidgetConfig;

import onpause.OnPausePlainNote;

/**
 * Writes a whole entity over the row with its key; kind selects the table. Kind 2 updates
 * sticky_note_config by id, any other kind on_pause_plain_note by on_pause_id.
 */
public final class UpdateAdapter extends EntityDeletionOrUpdateAdapter<Object> {

    /**
     * Both createQuery and bind switch on this value, and they must land on matching branches for
     * the placeholders to line up.
     */
    public final int kind;

    public UpdateAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        switch (this.kind) {
            case 2:
                // Eight placeholders: seven columns, then the id again in the WHERE clause. OR
                // ABORT makes a constraint conflict fail this statement rather than replace rows.
                return "UPDATE OR ABORT `sticky_note_config` SET `id` = ?,`app_widget_id` = ?,`plain_note_id` = ?,`show_title_bar` = ?,`show_control_button` = ?,`show_attachments` = ?,`alpha` = ? WHERE `id` = ?";
            default:
                // 36 placeholders: 35 columns, then on_pause_id again as the key. The id column is
                // written like any other column; rows are found by on_pause_id alone.
                return "UPDATE OR ABORT `on_pause_plain_note` SET `on_pause_id` = ?,`on_pause_uuid` = ?,`task_affinity` = ?,`on_pause_created_timestamp` = ?,`id` = ?,`label` = ?,`title` = ?,`lite_body` = ?,`body` = ?,`body_length` = ?,`type` = ?,`color_index` = ?,`custom_color` = ?,`locked` = ?,`pinned` = ?,`checked` = ?,`archived` = ?,`trashed` = ?,`sticky` = ?,`sticky_icon` = ?,`order` = ?,`searched_string` = ?,`reminder_type` = ?,`reminder_timestamp` = ?,`reminder_repeat` = ?,`reminder_end_timestamp` = ?,`reminder_active_timestamp` = ?,`reminder_last_timestamp` = ?,`reminder_repeat_frequency` = ?,`reminder_day_of_week_bitwise` = ?,`created_timestamp` = ?,`modified_timestamp` = ?,`trashed_timestamp` = ?,`synced_timestamp` = ?,`uuid` = ? WHERE `on_pause_id` = ?";
        }
    }

    /**
     * Turns a null string into an SQL NULL, so a missing text field is stored as NULL.
     */
    private static void bindString(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    /**
     * Binds the columns in the order createQuery lists them, then the key of the row to update.
     */
    @Override
    protected void bind(SupportSQLiteStatement statement, Object value) {
        switch (this.kind) {
            case 2: {
                NoteWidgetConfig config = (NoteWidgetConfig) value;
                statement.bindLong(1, config.getId());
                statement.bindLong(2, config.getAppWidgetId());
                statement.bindLong(3, config.getPlainNoteId());
                // Booleans are stored as 1 for true and 0 for false.
                statement.bindLong(4, config.isShowTitleBar() ? 1L : 0L);
                statement.bindLong(5, config.isShowControlButton() ? 1L : 0L);
                statement.bindLong(6, config.isShowAttachments() ? 1L : 0L);
                statement.bindLong(7, config.getAlpha());
                // Index 8 is the WHERE key, the same id as index 1, so the row keeps its id.
                statement.bindLong(8, config.getId());
                return;
            }
            default: {
                OnPausePlainNote note = (OnPausePlainNote) value;
                statement.bindLong(1, note.onPauseId);
                bindString(statement, 2, note.onPauseUuid);
                // Enum-like fields are stored by their code number. The field itself is read
                // directly, so it must not be null.
                statement.bindLong(3, note.taskAffinity.code);
                statement.bindLong(4, note.onPauseCreatedTimestamp);
                statement.bindLong(5, note.id);
                bindString(statement, 6, note.label);
                bindString(statement, 7, note.title);
                bindString(statement, 8, note.liteBody);
                bindString(statement, 9, note.body);
                statement.bindLong(10, note.bodyLength);
                statement.bindLong(11, note.type.code);
                statement.bindLong(12, note.colorIndex);
                statement.bindLong(13, note.customColor);
                statement.bindLong(14, note.locked ? 1L : 0L);
                statement.bindLong(15, note.pinned ? 1L : 0L);
                statement.bindLong(16, note.checked ? 1L : 0L);
                statement.bindLong(17, note.archived ? 1L : 0L);
                statement.bindLong(18, note.trashed ? 1L : 0L);
                statement.bindLong(19, note.sticky ? 1L : 0L);
                statement.bindLong(20, note.stickyIcon.code);
                statement.bindLong(21, note.order);
                bindString(statement, 22, note.searchedString);
                statement.bindLong(23, note.reminderType.code);
                statement.bindLong(24, note.reminderTimestamp);
                statement.bindLong(25, note.reminderRepeat.code);
                statement.bindLong(26, note.reminderEndTimestamp);
                statement.bindLong(27, note.reminderActiveTimestamp);
                statement.bindLong(28, note.reminderLastTimestamp);
                statement.bindLong(29, note.reminderRepeatFrequency);
                // The chosen days of the week go in as one bitmask value.
                statement.bindLong(30, note.reminderDayOfWeek.bitwise);
                statement.bindLong(31, note.createdTimestamp);
                statement.bindLong(32, note.modifiedTimestamp);
                statement.bindLong(33, note.trashedTimestamp);
                statement.bindLong(34, note.syncedTimestamp);
                bindString(statement, 35, note.uuid);
                // Index 36 is the WHERE key, so a note whose onPauseId is in no row updates
                // nothing.
                statement.bindLong(36, note.onPauseId);
                return;
            }
        }
    }
}
