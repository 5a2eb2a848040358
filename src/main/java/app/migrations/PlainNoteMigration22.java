/*
 * Room migration from schema 22 to 23 that rebuilds plain_note with stricter NOT NULL columns,
 * after first preparing the data for that copy. A first cursor pass over plain_note, in id order,
 * fills null type and reminder columns with defaults. The same pass gives each row a uuid that is
 * non-blank and unique among the rows already seen. The table is then recreated through
 * plain_note_new, while attachment and recording rows are parked in temporary tables and put back
 * after the old table is dropped. When withReminders is set, DateTime reminders are checked
 * against the clock, and the static migrated flag is set last.
 */
package app.migrations;

import app.db.MigrationUtils;
import app.reminder.CalendarEventType;
import app.reminder.NoteSort;
import app.reminder.ReminderHelper;
import app.model.NoteType;
import app.model.WeekdayMask;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.melsavo.renvovo.AppUtils;

import java.util.HashSet;

/** remove nullable attribute for columns */
public final class PlainNoteMigration22 extends Migration {

    /**
     * Set to true only as the last statement of migrate, so it stays false if any earlier step
     * throws; nothing in this class resets it.
     */
    public static boolean migrated = false;

    /**
     * When false, the reminder pass after the rebuild is skipped, so no alarm is cancelled or
     * scheduled.
     */
    public final boolean withReminders;

    public PlainNoteMigration22(boolean withReminders) {
        super(22, 23);
        this.withReminders = withReminders;
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {

        Cursor cursor = null;

        try {
            // @formatter:off
            cursor =
                    database.query(
                            "SELECT id, type, reminder_type, reminder_repeat, reminder_day_of_week_bitwise, uuid, searched_string "
                                    + "FROM plain_note "
                                    + "ORDER BY id ASC");
            // @formatter:on

            cursor.moveToFirst();

            if (!cursor.isAfterLast()) {
                final int idColumn = cursor.getColumnIndexOrThrow("id");
                final int typeColumn = cursor.getColumnIndexOrThrow("type");
                final int reminderTypeColumn = cursor.getColumnIndexOrThrow("reminder_type");
                final int reminderRepeatColumn = cursor.getColumnIndexOrThrow("reminder_repeat");
                final int reminderWeeklyOccurrencesColumn =
                        cursor.getColumnIndexOrThrow("reminder_day_of_week_bitwise");
                final int uuidColumn = cursor.getColumnIndexOrThrow("uuid");
                final int searchedStringColumn = cursor.getColumnIndexOrThrow("searched_string");
                // Holds every uuid kept so far. Because rows are read in ascending id order, the
                // lowest id keeps a shared uuid and later rows with the same value get new ones.
                final HashSet<String> uuids = new HashSet<>();
                while (!cursor.isAfterLast()) {
                    final long id = cursor.getLong(idColumn);
                    final boolean isTypeNull = cursor.isNull(typeColumn);
                    final boolean isReminderTypeNull = cursor.isNull(reminderTypeColumn);
                    final boolean isReminderRepeatNull = cursor.isNull(reminderRepeatColumn);
                    final boolean isReminderWeeklyOccurrencesNull =
                            cursor.isNull(reminderWeeklyOccurrencesColumn);
                    // Check uuid: blank or duplicate ones are replaced by a fresh one
                    final String uuid;
                    boolean regenerate = false;
                    boolean uuidSet = false;
                    String uuidTmp = cursor.getString(uuidColumn);
                    if (AppUtils.isBlank(uuidTmp)) {
                        uuidTmp = AppUtils.newUuid();
                        regenerate = true;
                    }
                    // Each freshly generated uuid is also tested against the set. A blank uuid
                    // gets a new value with regenerate true; the next pass clears regenerate,
                    // marks uuidSet and tests that value. If the value is already taken, another
                    // is generated; otherwise it is added and kept. Example: rows 1 and 2 hold the
                    // same uuid, so row 1 adds it, and row 2 finds it and receives a fresh one.
                    while (true) {
                        if (regenerate) {
                            regenerate = false;
                            uuidSet = true;
                        } else if (uuids.contains(uuidTmp)) {
                            uuidTmp = AppUtils.newUuid();
                            regenerate = true;
                            continue;
                        } else {
                            uuids.add(uuidTmp);
                            uuid = uuidTmp;
                            break;
                        }
                    }
                    // Only rows with a null in one of the four checked columns, or with a replaced
                    // uuid, are written; all other rows are left as they are.
                    if (isTypeNull
                            || isReminderTypeNull
                            || isReminderRepeatNull
                            || isReminderWeeklyOccurrencesNull
                            || uuidSet) {
                        final ContentValues values = new ContentValues();
                        if (isTypeNull) {
                            // A null type is inferred from searched_string: null means Text, and
                            // any non-null value, even an empty string, means Checklist.
                            NoteType type = (cursor.isNull(searchedStringColumn) ?
                                    NoteType.Text : NoteType.Checklist);
                            values.put("type", type.code);
                        }
                        if (isReminderTypeNull) {
                            values.put("reminder_type", CalendarEventType.None.code);
                        }
                        if (isReminderRepeatNull) {
                            values.put("reminder_repeat", NoteSort.None.code);
                        }
                        if (isReminderWeeklyOccurrencesNull) {
                            values.put(
                                    "reminder_day_of_week_bitwise", WeekdayMask.EMPTY.bitwise);
                        }
                        if (uuidSet) {
                            values.put("uuid", uuid);
                        }
                        // Only the columns put into values above change, so non-null columns of
                        // the same row keep their stored values.
                        database.update(
                                "plain_note",
                                SQLiteDatabase.CONFLICT_REPLACE,
                                values,
                                "id = ?",
                                new Object[] {id});
                    }
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Attachment and recording rows are copied aside before plain_note is dropped. The
        // recording table, as created by RecordingMigration, declares ON DELETE CASCADE to
        // plain_note, so with foreign keys enforced the drop can remove its rows. The temporary
        // tables declare no foreign keys.
        MigrationUtils.execSQL(database,
                "CREATE TABLE `attachment_tmp` (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`path` TEXT, `name` TEXT, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, " +
                "`size` INTEGER NOT NULL, `type` INTEGER, `mime_type` TEXT, " +
                "`plain_note_id` INTEGER NOT NULL )",
                "CREATE TABLE `recording_tmp` (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`path` TEXT, `name` TEXT, `length` INTEGER NOT NULL, `size` INTEGER NOT NULL, " +
                "`plain_note_id` INTEGER NOT NULL )",
                "INSERT INTO `attachment_tmp` " +
                "(`id`, `path`, `name`, `width`, `height`, `size`, `type`, `mime_type`, `plain_note_id`) " +
                "SELECT `id`, `path`, `name`, `width`, `height`, `size`, `type`, `mime_type`, `plain_note_id` " +
                "FROM `attachment`",
                "INSERT INTO `recording_tmp` " +
                "(`id`, `path`, `name`, `length`, `size`, `plain_note_id`) " +
                "SELECT `id`, `path`, `name`, `length`, `size`, `plain_note_id` " +
                "FROM `recording`");
        // The new table declares type, the reminder columns and uuid NOT NULL, so this INSERT ...
        // SELECT depends on the first pass having filled those nulls. Ids are copied as they are,
        // so plain_note_id values in the parked rows still match.
        MigrationUtils.execSQL(database,
                "CREATE TABLE `plain_note_new` (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `label` TEXT, `title` TEXT, " +
                "`body` TEXT, `type` INTEGER NOT NULL, `color_index` INTEGER NOT NULL, " +
                "`custom_color` INTEGER NOT NULL, `locked` INTEGER NOT NULL, " +
                "`pinned` INTEGER NOT NULL, `checked` INTEGER NOT NULL, " +
                "`archived` INTEGER NOT NULL, `trashed` INTEGER NOT NULL, " +
                "`sticky` INTEGER NOT NULL, `sticky_icon` INTEGER NOT NULL, " +
                "`order` INTEGER NOT NULL, `searched_string` TEXT, `reminder_type` INTEGER NOT NULL," +
                " `reminder_timestamp` INTEGER NOT NULL, `reminder_repeat` INTEGER NOT NULL, " +
                "`reminder_end_timestamp` INTEGER NOT NULL, " +
                "`reminder_active_timestamp` INTEGER NOT NULL, " +
                "`reminder_last_timestamp` INTEGER NOT NULL, " +
                "`reminder_repeat_frequency` INTEGER NOT NULL, " +
                "`reminder_day_of_week_bitwise` INTEGER NOT NULL, " +
                "`created_timestamp` INTEGER NOT NULL, `modified_timestamp` INTEGER NOT NULL, " +
                "`trashed_timestamp` INTEGER NOT NULL, " +
                "`synced_timestamp` INTEGER NOT NULL, `uuid` TEXT NOT NULL)",
                "INSERT INTO `plain_note_new` " +
                "(`id`, `label`, `title`, `body`, `type`, `color_index`, `custom_color`, `locked`, " +
                "`pinned`, `checked`, `archived`, `trashed`, `sticky`, `sticky_icon`, `order`, " +
                "`searched_string`, `reminder_type`, `reminder_timestamp`, `reminder_repeat`, " +
                "`reminder_end_timestamp`, " +
                "`reminder_active_timestamp`, `reminder_last_timestamp`, `reminder_repeat_frequency`, " +
                "`reminder_day_of_week_bitwise`, `created_timestamp`, `modified_timestamp`, `trashed_timestamp`, " +
                "`synced_timestamp`, `uuid`) " +
                "SELECT `id`, `label`, `title`, `body`, `type`, `color_index`, `custom_color`, `locked`, " +
                "`pinned`, `checked`, `archived`, `trashed`, `sticky`, `sticky_icon`, `order`, " +
                "`searched_string`, `reminder_type`, `reminder_timestamp`, `reminder_repeat`, " +
                "`reminder_end_timestamp`, " +
                "`reminder_active_timestamp`, `reminder_last_timestamp`, `reminder_repeat_frequency`, " +
                "`reminder_day_of_week_bitwise`, `created_timestamp`, `modified_timestamp`, `trashed_timestamp`, " +
                "`synced_timestamp`, `uuid` " +
                "FROM `plain_note`",
                "DROP INDEX IF EXISTS `index_plain_note_archived`",
                "DROP INDEX IF EXISTS `index_plain_note_label`");
        // The old indexes are dropped before the table, and IF EXISTS keeps a missing index from
        // stopping the migration.
        MigrationUtils.execSQL(database,
                "DROP INDEX IF EXISTS `index_plain_note_sticky`",
                "DROP INDEX IF EXISTS `index_plain_note_trashed`",
                "DROP INDEX IF EXISTS `index_plain_note_uuid`",
                "DROP TABLE `plain_note`");
        // After the rename takes over the plain_note name, the indexes are created again. The
        // unique uuid index depends on the first pass having removed duplicate uuids.
        MigrationUtils.execSQL(database,
                "ALTER TABLE `plain_note_new` RENAME TO `plain_note`",
                "CREATE INDEX `index_plain_note_archived` ON `plain_note` (`archived`)",
                "CREATE INDEX `index_plain_note_label` ON `plain_note` (`label`)",
                "CREATE INDEX `index_plain_note_sticky` ON `plain_note` (`sticky`)");
        // INSERT OR IGNORE puts back rows missing from attachment and recording and skips any
        // whose id is still present. Rows that survived the drop are therefore neither duplicated
        // nor overwritten.
        MigrationUtils.execSQL(database,
                "CREATE INDEX `index_plain_note_trashed` ON `plain_note` (`trashed`)",
                "CREATE UNIQUE INDEX `index_plain_note_uuid` ON `plain_note` (`uuid`)",
                "CREATE INDEX `index_plain_note_uuid_synced_timestamp` ON `plain_note` (`uuid`, `synced_timestamp`)",
                "INSERT OR IGNORE INTO `attachment` " +
                "(`id`, `path`, `name`, `width`, `height`, `size`, `type`, `mime_type`, `plain_note_id`) " +
                "SELECT `id`, `path`, `name`, `width`, `height`, `size`, `type`, `mime_type`, `plain_note_id` " +
                "FROM `attachment_tmp`");
        database.execSQL("INSERT OR IGNORE INTO `recording` " +
                "(`id`, `path`, `name`, `length`, `size`, `plain_note_id`) " +
                "SELECT `id`, `path`, `name`, `length`, `size`, `plain_note_id` " +
                "FROM `recording_tmp`");
        // The temporary tables are dropped only after both copy-backs have run.
        database.execSQL("DROP TABLE `attachment_tmp`");
        database.execSQL("DROP TABLE `recording_tmp`");
        // This pass reads from the rebuilt table, so it sees the defaults written by the first
        // pass.
        if (withReminders) {
            cursor = null;
            try {
                // @formatter:off
                cursor =
                        database.query(
                                "SELECT id, reminder_active_timestamp "
                                        + "FROM plain_note "
                                        + "WHERE trashed = 0 AND reminder_active_timestamp > 0 AND reminder_type = "
                                        + CalendarEventType.DateTime.code);
                // @formatter:on
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    final int idColumn = cursor.getColumnIndexOrThrow("id");
                    final int reminderActiveTimestampColumn =
                            cursor.getColumnIndexOrThrow("reminder_active_timestamp");
                    while (!cursor.isAfterLast()) {
                        final long id = cursor.getLong(idColumn);
                        final long reminderActiveTimestamp =
                                cursor.getLong(reminderActiveTimestampColumn);
                        AppUtils.requireTrue(reminderActiveTimestamp > 0);
                        // Each matching note's alarm is cancelled first and scheduled again only
                        // when isAlarmDue reports true for the current time, so a note failing
                        // that check is left with no alarm.
                        ReminderHelper.cancelAlarm(id);
                        // The clock is read once per row, so later rows are judged against a
                        // slightly later time.
                        final long utcTimestampNow = System.currentTimeMillis();
                        if (ReminderHelper.isAlarmDue(
                                CalendarEventType.DateTime,
                                reminderActiveTimestamp,
                                utcTimestampNow)) {
                            ReminderHelper.scheduleAlarm(id, reminderActiveTimestamp);
                        }
                        cursor.moveToNext();
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        migrated = true;
    }
}
