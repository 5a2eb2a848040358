/*
 * Supplies the SQL text for Room shared statements. kind selects one fixed UPDATE or DELETE, and
 * Room compiles it and lends it out through acquire() and release(), so one compiled statement is
 * reused across calls. Callers bind the ? placeholders by position, left to right, before
 * executing. Several kinds return identical text, and any kind not listed, negatives included,
 * falls to the default branch.
 */
package app.notes;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateStatements extends SharedSQLiteStatement
{
    /**
     * Fixed at construction. createQuery maps it to SQL each time Room asks for the query text.
     */
    public final int kind;

    public UpdateStatements(RoomDatabase roomDatabase, int kind) {
        super(roomDatabase);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            // Kinds 0 and 2 give the same directory update, and kinds 1 and 3 the same checksum
            // update. Each binds the new value, then the attachment id.
            case 0:
                return "UPDATE attachment SET directory = ? WHERE id = ?";
            case 1:
                return "UPDATE attachment SET checksum = ? WHERE id = ?";
            case 2:
                return "UPDATE attachment SET directory = ? WHERE id = ?";
            case 3:
                return "UPDATE attachment SET checksum = ? WHERE id = ?";
            case 4:
                // Removes only the configuration row for one app widget id. Kind 16 does the same
                // for mini_note_config.
                return "DELETE FROM calendar_config WHERE app_widget_id = ?";
            case 5:
                // Kind 5 clears holiday_event entirely, whereas kind 6 deletes only the events of
                // the bound year.
                return "DELETE FROM holiday_event";
            case 6:
                return "DELETE FROM holiday_event WHERE year = ?";
            case 7:
                return "DELETE FROM holiday_country";
            case 8:
                return "DELETE FROM holiday_language";
            case 9:
                return "DELETE FROM imaginary_uuid";
            case 10:
                // order is an SQL keyword, which is why the column name is quoted. Kinds 10 and 13
                // bind 14 values: pinned, the eight reminder fields, sticky, sticky_icon, order
                // and synced_timestamp, then id. trashed and trashed_timestamp are reset to 0
                // without binding.
                return "UPDATE plain_note SET trashed = 0, pinned = ?, reminder_type = ?, reminder_repeat = ?, reminder_timestamp = ?, reminder_end_timestamp = ?, reminder_active_timestamp = ?, reminder_last_timestamp = ?, reminder_repeat_frequency = ?, reminder_day_of_week_bitwise = ?, trashed_timestamp = 0, sticky = ?, sticky_icon = ?, 'order' = ?, synced_timestamp = ? WHERE id = ?";
            case 11:
                // Kinds 11 and 14 match 10 and 13 but also set archived to 1. They take the same
                // 14 placeholders in the same order.
                return "UPDATE plain_note SET archived = 1, trashed = 0, pinned = ?, reminder_type = ?, reminder_repeat = ?, reminder_timestamp = ?, reminder_end_timestamp = ?, reminder_active_timestamp = ?, reminder_last_timestamp = ?, reminder_repeat_frequency = ?, reminder_day_of_week_bitwise = ?, trashed_timestamp = 0, sticky = ?, sticky_icon = ?, 'order' = ?, synced_timestamp = ? WHERE id = ?";
            case 12:
                // Kinds 12 and 15 bind 10 values: the eight reminder fields, synced_timestamp,
                // then id.
                return "UPDATE plain_note SET reminder_type = ?, reminder_repeat = ?, reminder_timestamp = ?, reminder_end_timestamp = ?, reminder_active_timestamp = ?, reminder_last_timestamp = ?, reminder_repeat_frequency = ?, reminder_day_of_week_bitwise = ?, synced_timestamp = ? WHERE id = ?";
            case 13:
                return "UPDATE plain_note SET trashed = 0, pinned = ?, reminder_type = ?, reminder_repeat = ?, reminder_timestamp = ?, reminder_end_timestamp = ?, reminder_active_timestamp = ?, reminder_last_timestamp = ?, reminder_repeat_frequency = ?, reminder_day_of_week_bitwise = ?, trashed_timestamp = 0, sticky = ?, sticky_icon = ?, 'order' = ?, synced_timestamp = ? WHERE id = ?";
            case 14:
                return "UPDATE plain_note SET archived = 1, trashed = 0, pinned = ?, reminder_type = ?, reminder_repeat = ?, reminder_timestamp = ?, reminder_end_timestamp = ?, reminder_active_timestamp = ?, reminder_last_timestamp = ?, reminder_repeat_frequency = ?, reminder_day_of_week_bitwise = ?, trashed_timestamp = 0, sticky = ?, sticky_icon = ?, 'order' = ?, synced_timestamp = ? WHERE id = ?";
            case 15:
                return "UPDATE plain_note SET reminder_type = ?, reminder_repeat = ?, reminder_timestamp = ?, reminder_end_timestamp = ?, reminder_active_timestamp = ?, reminder_last_timestamp = ?, reminder_repeat_frequency = ?, reminder_day_of_week_bitwise = ?, synced_timestamp = ? WHERE id = ?";
            case 16:
                return "DELETE FROM mini_note_config WHERE app_widget_id = ?";
            case 17:
                // Kinds 17 and 28 archive and unpin a note and clear its trash state. They bind
                // order, synced_timestamp and id.
                return "UPDATE plain_note SET archived = 1, trashed = 0, trashed_timestamp = 0, pinned = 0, 'order' = ?, synced_timestamp = ? WHERE id = ?";
            case 18:
                // Kind 18, like the default, unarchives a note. It binds pinned, order,
                // synced_timestamp and id.
                return "UPDATE plain_note SET archived = 0, pinned = ?, 'order' = ?, synced_timestamp = ? WHERE id = ?";
            case 19:
                // Writes the body and its derived columns without touching synced_timestamp.
                return "UPDATE plain_note SET body = ?, lite_body = ?, body_length = ?, searched_string = ? WHERE id = ?";
            case 20:
                // Renames a label on every note carrying it. Bind the new label, the timestamp,
                // then the old label.
                return "UPDATE plain_note SET label = ?, synced_timestamp = ? WHERE label = ?";
            case 21:
                // Rows whose reminder_type is 0 are left untouched, so for a note without a
                // reminder this updates zero rows. Kind 22 behaves the same way.
                return "UPDATE plain_note SET reminder_last_timestamp = ?, synced_timestamp = ? WHERE id = ? AND reminder_type != 0";
            case 22:
                return "UPDATE plain_note SET reminder_active_timestamp = ?, synced_timestamp = ? WHERE id = ? AND reminder_type != 0";
            case 23:
                return "DELETE FROM plain_note WHERE id = ?";
            case 24:
                // Deletes trash rows whose synced_timestamp is strictly below the bound cutoff. A
                // row exactly at the cutoff survives.
                return "DELETE FROM trash WHERE synced_timestamp < ?";
            case 25:
                return "DELETE FROM trash WHERE uuid = ?";
            case 26:
                // Only the order changes. synced_timestamp is left as it is.
                return "UPDATE plain_note SET 'order' = ? WHERE id = ?";
            case 27:
                // Moves a note to trash, zeroing the archive, pin and sticky flags and all
                // reminder fields. It binds order, trashed_timestamp, synced_timestamp and id.
                return "UPDATE plain_note SET trashed = 1, archived = 0, pinned = 0, reminder_type = 0, reminder_repeat = 0, reminder_timestamp = 0, reminder_end_timestamp = 0, reminder_active_timestamp = 0, reminder_last_timestamp = 0, reminder_repeat_frequency = 0, reminder_day_of_week_bitwise = 0, sticky = 0, sticky_icon = 0, 'order' = ?, trashed_timestamp = ?, synced_timestamp = ? WHERE id = ?";
            case 28:
                return "UPDATE plain_note SET archived = 1, trashed = 0, trashed_timestamp = 0, pinned = 0, 'order' = ?, synced_timestamp = ? WHERE id = ?";
            // Reached by kind 29 and by any other unlisted value.
            default:
                return "UPDATE plain_note SET archived = 0, pinned = ?, 'order' = ?, synced_timestamp = ? WHERE id = ?";
        }
    }
}
