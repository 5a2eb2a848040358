/*
 * Supplies the SQL text for one of several fixed write statements on the notes database, picked by
 * an integer index set at construction. Room's SharedSQLiteStatement calls createQuery to get the
 * text, and callers bind the ? placeholders by position, from 1 in left-to-right order.
 */
package app.notes;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/** Shared Room statements; the index picks which SQL statement this instance runs. */
public final class QueryStatement extends SharedSQLiteStatement {
  /**
   * Fixed for the life of the instance, so each instance always yields the same SQL.
   */
  public final int statementIndex;

  public QueryStatement(RoomDatabase db, int statementIndex) {
    super(db);
    this.statementIndex = statementIndex;
  }

  @Override
  public final String createQuery() {
    // Any index outside 0 to 28, including negatives, falls to the default branch rather than
    // failing.
    switch (this.statementIndex) {
      case 0: return "UPDATE plain_note SET body = ?, lite_body = ?, body_length = ?, searched_string = ? WHERE id = ?";
      case 1: return "UPDATE plain_note SET label = ?, synced_timestamp = ? WHERE label = ?";
      // The reminder_type != 0 guard leaves notes without a reminder unchanged; the bindings are
      // the new timestamp, the synced timestamp, then id.
      case 2: return "UPDATE plain_note SET reminder_last_timestamp = ?, synced_timestamp = ? WHERE id = ? AND reminder_type != 0";
      case 3: return "UPDATE plain_note SET reminder_active_timestamp = ?, synced_timestamp = ? WHERE id = ? AND reminder_type != 0";
      case 4: return "DELETE FROM plain_note WHERE id = ?";
      // The comparison is strict, so a row whose synced_timestamp equals the bound cutoff is kept.
      case 5: return "DELETE FROM trash WHERE synced_timestamp < ?";
      case 6: return "DELETE FROM trash WHERE uuid = ?";
      // The column name is quoted because ORDER is an SQL keyword.
      case 7: return "UPDATE plain_note SET \'order\' = ? WHERE id = ?";
      // Trashing clears every reminder, pin, archive and sticky field; its four bindings are
      // order, trashed_timestamp, synced_timestamp, then id.
      case 8: return "UPDATE plain_note SET trashed = 1, archived = 0, pinned = 0, reminder_type = 0, reminder_repeat = 0, reminder_timestamp = 0, reminder_end_timestamp = 0, reminder_active_timestamp = 0, reminder_last_timestamp = 0, reminder_repeat_frequency = 0, reminder_day_of_week_bitwise = 0, sticky = 0, sticky_icon = 0, \'order\' = ?, trashed_timestamp = ?, synced_timestamp = ? WHERE id = ?";
      case 9: return "DELETE FROM note_list_config WHERE app_widget_id = ?";
      case 10: return "UPDATE note_list_config SET sort_option = ? WHERE app_widget_id = ?";
      // Has no placeholders and clears every row of the table.
      case 11: return "DELETE FROM password";
      case 12: return "DELETE FROM password";
      case 13: return "DELETE FROM password_recovery_email";
      case 14: return "DELETE FROM password_recovery_email";
      case 15: return "UPDATE recording SET directory = ? WHERE id = ?";
      case 16: return "UPDATE recording SET checksum = ? WHERE id = ?";
      case 17: return "UPDATE recording SET directory = ? WHERE id = ?";
      case 18: return "UPDATE recording SET checksum = ? WHERE id = ?";
      case 19: return "DELETE FROM sticky_note_config WHERE app_widget_id = ?";
      case 20: return "UPDATE tab_info SET \'order\' = ? WHERE id = ?";
      case 21: return "UPDATE tab_info SET name = ?, synced_timestamp = ? WHERE id = ?";
      case 22: return "UPDATE tab_info SET color_index = ?, custom_color = ?, synced_timestamp = ? WHERE id = ?";
      case 23: return "DELETE FROM tab_info_trash WHERE synced_timestamp < ?";
      case 24: return "DELETE FROM tab_info_trash WHERE uuid = ?";
      case 25: return "UPDATE tab_info SET \'order\' = ? WHERE id = ?";
      case 26: return "UPDATE tab_info SET name = ?, synced_timestamp = ? WHERE id = ?";
      case 27: return "UPDATE tab_info SET color_index = ?, custom_color = ?, synced_timestamp = ? WHERE id = ?";
      case 28: return "DELETE FROM tab_info_trash WHERE synced_timestamp < ?";
      default: return "DELETE FROM tab_info_trash WHERE uuid = ?";
    }
  }
}
