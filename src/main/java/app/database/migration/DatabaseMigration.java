/*
 * Upgrades the app's SQLite schema and stored data one version step at a time, as a Room
 * Migration. An integer index given at construction goes through two lookup switches to get the
 * start and end versions handed to the Migration superclass. The same index later picks the one
 * block that migrate() runs on the open database. Blocks either create tables and indexes, rebuild
 * a table (create a copy, move the rows, drop the old table, rename the copy, recreate its
 * indexes), or walk rows with a Cursor and write each computed result back by id through helpers
 * in AppUtils, LockHelper and others. The only state shared across instances is a static flag,
 * raised once the body length step finishes.
 */
package app.database.migration;

import androidx.core.util.Pair;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.backup.BackupHelper;
import app.calendar.LockHelper;
import app.database.DbUtil;
import app.db.MigrationUtils;
import app.model.BackupType;
import app.model.NoteType;
import app.model.NoteType2;
import app.model.ReminderRepeat;
import app.model.RenvoVoEnumLookup;
import app.model.WeekdayMask;
import app.reminder.NoteSort;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.CheckMode;
import com.melsavo.renvovo.RenvoVoOptions;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Each instance is one schema step. The index in version picks both the version pair handed to the
 * superclass and the work done in migrate(). Indices are not in version order: index 16 goes 26 to
 * 27, while index 19 goes 2 to 3 and indices 24 to 28 go 3 to 4 up through 7 to 8.
 */
public final class DatabaseMigration extends Migration {
    /**
     * Starts false and is set to true only by index 16, after plain_note and on_pause_plain_note
     * have both had body_length filled in. Nothing in this class clears it again, so once set it
     * stays true for the rest of the process.
     */
    public static boolean bodyLengthMigrated;

    // Schema version that the migration with the given index upgrades to.
    private static int endVersion(int in_version) {
        int result;

        // Indices 0, 1 and 11 all end at 11, and so does any index outside 0 to 28 through the
        // default. Paired with startVersion's default of 10, each of these reads as a 10 to 11
        // step.
        switch (in_version) {
            case 0:
                result = 11;
                break;
            case 1:
                result = 11;
                break;
            case 2:
                result = 12;
                break;
            case 3:
                result = 13;
                break;
            case 4:
                result = 14;
                break;
            case 5:
                result = 15;
                break;
            case 6:
                result = 16;
                break;
            case 7:
                result = 17;
                break;
            case 8:
                result = 18;
                break;
            case 9:
                result = 19;
                break;
            case 10:
                result = 20;
                break;
            case 11:
                result = 11;
                break;
            case 12:
                result = 21;
                break;
            case 13:
                result = 22;
                break;
            case 14:
                result = 25;
                break;
            case 15:
                result = 26;
                break;
            case 16:
                result = 27;
                break;
            case 17:
                result = 28;
                break;
            case 18:
                result = 30;
                break;
            case 19:
                result = 3;
                break;
            case 20:
                result = 31;
                break;
            case 21:
                result = 33;
                break;
            case 22:
                result = 34;
                break;
            case 23:
                result = 35;
                break;
            case 24:
                result = 4;
                break;
            case 25:
                result = 5;
                break;
            case 26:
                result = 6;
                break;
            case 27:
                result = 7;
                break;
            case 28:
                result = 8;
                break;
            default:
                result = 11;
                break;
        }

        return result;
    }

    // Schema version that the migration with the given index upgrades from.
    private static int startVersion(int in_version) {
        int result;

        // There is no case 0, so index 0 takes the default of 10 and, with endVersion's 11,
        // becomes a 10 to 11 step like indices 1 and 11. Every index maps to a start exactly one
        // below its end, so each instance covers a single version step, for example index 18 goes
        // from 29 to 30.
        switch (in_version) {
            case 1:
                result = 10;
                break;
            case 2:
                result = 11;
                break;
            case 3:
                result = 12;
                break;
            case 4:
                result = 13;
                break;
            case 5:
                result = 14;
                break;
            case 6:
                result = 15;
                break;
            case 7:
                result = 16;
                break;
            case 8:
                result = 17;
                break;
            case 9:
                result = 18;
                break;
            case 10:
                result = 19;
                break;
            case 11:
                result = 10;
                break;
            case 12:
                result = 20;
                break;
            case 13:
                result = 21;
                break;
            case 14:
                result = 24;
                break;
            case 15:
                result = 25;
                break;
            case 16:
                result = 26;
                break;
            case 17:
                result = 27;
                break;
            case 18:
                result = 29;
                break;
            case 19:
                result = 2;
                break;
            case 20:
                result = 30;
                break;
            case 21:
                result = 32;
                break;
            case 22:
                result = 33;
                break;
            case 23:
                result = 34;
                break;
            case 24:
                result = 3;
                break;
            case 25:
                result = 4;
                break;
            case 26:
                result = 5;
                break;
            case 27:
                result = 6;
                break;
            case 28:
                result = 7;
                break;
            default:
                result = 10;
                break;
        }

        return result;
    }

    /**
     * Index given to the constructor. migrate() switches on this field alone, so a value with no
     * case there runs the password id update in the default branch.
     */
    public final int version;

    /**
     * Both version numbers come from the same index. For example, index 16 yields Migration(26,
     * 27) and later runs the body_length rebuild in migrate().
     */
    public DatabaseMigration(int in_version) {
        super(DatabaseMigration.startVersion(in_version), DatabaseMigration.endVersion(in_version));

        this.version = in_version;
    }

    // The flags only select this constructor, which always migrates from version 1 to 2.
    public DatabaseMigration(int in_version, boolean firstFlag, boolean secondFlag) {
        // in_version still selects the branch that migrate() runs, even though the version pair
        // is fixed.
        super(1, 2);

        this.version = in_version;
    }

    /**
     * Runs exactly one block, chosen by version, and returns; it does not chain steps itself.
     * Statements run in the order written against in_db. Blocks that read rows keep a Cursor open
     * while updating, and close it either in finally or in a catch that closes and rethrows, so
     * any failure still propagates out of this method.
     */
    @Override
    public final void migrate(SupportSQLiteDatabase in_db) {
        // Locals shared between branches. i, j and k hold column indices in several branches and
        // cursor is reused by several blocks; each branch assigns what it reads before using it,
        // so no value carries over from another branch.
        HashSet hashset;
        Cursor cursor = null;
        ArrayList arraylist;
        Iterator iterator;
        Pair pair;
        int i;
        int j;
        int k;
        boolean flag;

        switch (this.version) {
            case 0:
                try {
                    // Ordered by id, so the lowest id keeps a shared uuid and later rows with the
                    // same value receive new ones.
                    cursor = in_db.query("SELECT id, type, uuid FROM backup ORDER BY id ASC");

                    cursor.moveToFirst();

                    // moveToFirst on an empty table leaves the cursor after the last row, so an
                    // empty backup table skips the scan and goes straight to the rebuild.
                    if (!cursor.isAfterLast()) {
                        i = cursor.getColumnIndexOrThrow("id");
                        j = cursor.getColumnIndexOrThrow("type");
                        k = cursor.getColumnIndexOrThrow("uuid");
                        // Holds every uuid already kept or assigned. A later row with the same
                        // value, or a generated uuid that matches one already kept, is replaced,
                        // which keeps the set of stored uuids distinct before the unique index is
                        // built.
                        hashset = new HashSet();

                        while (!cursor.isAfterLast()) {
                            long l = cursor.getLong(i);
                            // Stays null when the row needs no change, so untouched rows are never
                            // updated.
                            ContentValues contentvalues = null;
                            // A null type, or any type other than 0 or 1, becomes
                            // BackupType.Manual.code; types 0 and 1 are kept.
                            if (cursor.isNull(j)) {
                                contentvalues = new ContentValues();
                                contentvalues.put("type", Integer.valueOf(BackupType.Manual.code));
                            } else {
                                // Example: type 3 is rewritten to BackupType.Manual.code; type 1
                                // stays, and if its uuid is kept too the row gets no update at
                                // all.
                                int type = cursor.getInt(j);
                                if (type != 0 &&
                                    type != 1) {
                                    contentvalues = new ContentValues();
                                    contentvalues.put("type", Integer.valueOf(BackupType.Manual.code));
                                }
                            }

                            String originalUuid = cursor.getString(k);
                            String uuid = originalUuid;
                            // Replace blank or duplicate uuids with fresh ones.
                            while (true) {
                                // Example: ids 1, 2 and 3 with uuids a, a and blank. Id 1 keeps a.
                                // Id 2 finds a in the set, gets a new uuid and is updated. Id 3 is
                                // blank, gets a new uuid and is updated.
                                if (
                                    !AppUtils.isBlank(uuid) &&
                                    !hashset.contains(uuid)
                                ) {
                                    // Only a replaced uuid is written. A kept original needs no
                                    // uuid value, and if the type changed, contentvalues already
                                    // holds just the type.
                                    if (!uuid.equals(originalUuid)) {
                                        if (null == contentvalues) {
                                            contentvalues = new ContentValues();
                                        }

                                        contentvalues.put("uuid", uuid);
                                    }

                                    if (null != contentvalues) {
                                        // Conflict algorithm 5 is SQLiteDatabase.CONFLICT_REPLACE,
                                        // and the row is matched by the id read from this cursor
                                        // position.
                                        in_db.update(
                                            "backup",
                                            5,
                                            contentvalues,
                                            "id = ?",
                                            new Object[]{
                                                Long.valueOf(l)
                                            }
                                        );
                                    }

                                    hashset.add(uuid);
                                    // The cursor advances only once a usable uuid is found; the
                                    // break leaves the retry loop, not the row loop.
                                    cursor.moveToNext();
                                    break;
                                }

                                // Retries until AppUtils.newUuid() gives a value that is non-blank
                                // and not yet in the set, then the check above runs again for it.
                                uuid = AppUtils.newUuid();
                            }
                        }
                    }
                } catch(Throwable throwable) {
                    // On any failure the cursor is closed and the same throwable is rethrown, so
                    // the table rebuild below never runs.
                    if (null != cursor) {
                        cursor.close();
                    }
                    throw throwable;
                }
                // Closed before the rebuild so no open cursor still refers to the table being
                // dropped.
                cursor.close();

                // The rebuild makes type and uuid NOT NULL. The copy depends on the scan above:
                // every row now has a type and a uuid that passed AppUtils.isBlank and the
                // duplicate check.
                MigrationUtils.execSQL(
                    in_db,
                    "CREATE TABLE `backup_new` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `count` INTEGER NOT NULL, `size` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `uuid` TEXT NOT NULL)",
                    "INSERT INTO `backup_new` (`id`, `type`, `count`, `size`, `timestamp`, `uuid`) SELECT `id`, `type`, `count`, `size`, `timestamp`, `uuid` FROM `backup`",
                    "DROP TABLE `backup`",
                    "ALTER TABLE `backup_new` RENAME TO `backup`"
                );
                // Created after the rename so it belongs to the final backup table. The duplicate
                // pass above is what lets it be UNIQUE without failing on existing rows.
                in_db.execSQL("CREATE UNIQUE INDEX `index_backup_uuid` ON `backup` (`uuid`)");
                break;
            case 1:
                // SQLite accepts NOT NULL on an added column only because a non-null default is
                // given. Existing notes and tabs get 0.
                in_db.execSQL("ALTER TABLE plain_note ADD COLUMN custom_color INTEGER NOT NULL DEFAULT 0");
                in_db.execSQL("ALTER TABLE tab_info ADD COLUMN custom_color INTEGER NOT NULL DEFAULT 0");
                break;
            case 2:
                // The unique index on app_widget_id allows at most one config row per widget id.
                in_db.execSQL("CREATE TABLE `note_list_config` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `app_widget_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `name` TEXT, `alpha` INTEGER NOT NULL, `font_type` INTEGER NOT NULL, `text_size` INTEGER NOT NULL, `layout` INTEGER NOT NULL, `list_view_row` INTEGER NOT NULL, `visible_attachment_count` INTEGER NOT NULL, `sort_info` INTEGER NOT NULL)");
                in_db.execSQL("CREATE UNIQUE INDEX `index_note_list_config_app_widget_id` ON `note_list_config` (`app_widget_id`)");
                break;
            case 3:
                // Both new columns default to 0 for existing notes, and the index on sticky is
                // created after the column exists.
                in_db.execSQL("ALTER TABLE plain_note ADD COLUMN `sticky` INTEGER NOT NULL DEFAULT 0");
                in_db.execSQL("ALTER TABLE plain_note ADD COLUMN `sticky_icon` INTEGER NOT NULL DEFAULT 0");
                in_db.execSQL("CREATE INDEX `index_plain_note_sticky` ON `plain_note` (`sticky`)");
                break;
            case 4:
                // Same one-row-per-widget rule as note_list_config, through the unique index on
                // app_widget_id.
                in_db.execSQL("CREATE TABLE `calendar_config` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `app_widget_id` INTEGER NOT NULL, `year` INTEGER NOT NULL, `month` INTEGER NOT NULL, `selected_date` INTEGER NOT NULL, `show_lunar_calendar` INTEGER NOT NULL, `auto_switch_to_today` INTEGER NOT NULL, `alpha` INTEGER NOT NULL, `calendar_size` INTEGER NOT NULL, `font_type` INTEGER NOT NULL, `text_size` INTEGER NOT NULL, `layout` INTEGER NOT NULL, `list_view_row` INTEGER NOT NULL, `visible_attachment_count` INTEGER NOT NULL)");
                in_db.execSQL("CREATE UNIQUE INDEX `index_calendar_config_app_widget_id` ON `calendar_config` (`app_widget_id`)");
                break;
            case 5:
                // The theme column is NOT NULL, so note_list_config is rebuilt. Existing rows take
                // the note list theme from RenvoVoOptions as it stands when this step runs, so the
                // result depends on that setting at upgrade time.
                in_db.execSQL("CREATE TABLE `new_note_list_config` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `app_widget_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `name` TEXT, `alpha` INTEGER NOT NULL, `font_type` INTEGER NOT NULL, `text_size` INTEGER NOT NULL, `layout` INTEGER NOT NULL, `list_view_row` INTEGER NOT NULL, `visible_attachment_count` INTEGER NOT NULL, `sort_info` INTEGER NOT NULL, `theme` INTEGER NOT NULL)");
                in_db.execSQL("INSERT INTO new_note_list_config (id, app_widget_id, type, name, alpha, font_type, text_size, layout, list_view_row, visible_attachment_count, sort_info, theme) SELECT id, app_widget_id, type, name, alpha, font_type, text_size, layout, list_view_row, visible_attachment_count, sort_info, " + RenvoVoOptions.INSTANCE.getNoteListAppWidgetTheme().code + " FROM note_list_config");
                in_db.execSQL("DROP TABLE note_list_config");
                in_db.execSQL("ALTER TABLE new_note_list_config RENAME TO note_list_config");
                // Dropping the old table removed its index, so the unique index is recreated on
                // the renamed table.
                in_db.execSQL("CREATE UNIQUE INDEX `index_note_list_config_app_widget_id` ON `note_list_config` (`app_widget_id`)");
                in_db.execSQL("CREATE TABLE `new_calendar_config` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `app_widget_id` INTEGER NOT NULL, `year` INTEGER NOT NULL, `month` INTEGER NOT NULL, `selected_date` INTEGER NOT NULL, `show_lunar_calendar` INTEGER NOT NULL, `auto_switch_to_today` INTEGER NOT NULL, `alpha` INTEGER NOT NULL, `calendar_size` INTEGER NOT NULL, `font_type` INTEGER NOT NULL, `text_size` INTEGER NOT NULL, `layout` INTEGER NOT NULL, `list_view_row` INTEGER NOT NULL, `visible_attachment_count` INTEGER NOT NULL, `theme` INTEGER NOT NULL)");
                // Calendar rows take their theme from BackupHelper.resolveNightTheme applied to
                // the same note list preference, not from any calendar setting.
                in_db.execSQL("INSERT INTO new_calendar_config (id, app_widget_id, year, month, selected_date, show_lunar_calendar, auto_switch_to_today, alpha, calendar_size, font_type, text_size, layout, list_view_row, visible_attachment_count, theme) SELECT id, app_widget_id, year, month, selected_date, show_lunar_calendar, auto_switch_to_today, alpha, calendar_size, font_type, text_size, layout, list_view_row, visible_attachment_count, " + BackupHelper.resolveNightTheme(RenvoVoOptions.INSTANCE.getNoteListAppWidgetTheme()).code + " FROM calendar_config");
                in_db.execSQL("DROP TABLE calendar_config");
                in_db.execSQL("ALTER TABLE  new_calendar_config RENAME TO calendar_config");
                // Same index recreation as for note_list_config, since the drop removed it.
                in_db.execSQL("CREATE UNIQUE INDEX `index_calendar_config_app_widget_id` ON `calendar_config` (`app_widget_id`)");
                break;
            case 6: {
                // Type 0 notes lose their searched_string. Type 1 notes are only re-serialized
                // below, and their searched_string is left as it was.
                in_db.execSQL("UPDATE plain_note set searched_string = NULL WHERE type = 0");

                // Columns are read by position, 0 for id and 1 for body, matching the SELECT list.
                Cursor noteCursor = in_db.query("SELECT id, body from plain_note WHERE type = 1");
                try {
                    if (noteCursor.moveToFirst()) {
                        do {
                            long id = noteCursor.getLong(0);

                            String data = noteCursor.getString(1);
                            // The body is parsed into a list by AppUtils.serializeList and written
                            // back from AppUtils.serializeIfAnyText. An empty parsed list leaves
                            // the row untouched.
                            List listNote = AppUtils.serializeList(data);
                            if (!listNote.isEmpty()) {
                                String newData = AppUtils.serializeIfAnyText(listNote);
                                // The row is updated only when the new text is non-blank and
                                // differs from the stored body, so a blank or identical result
                                // never overwrites the original.
                                if (
                                    !AppUtils.isBlank(newData) &&
                                    !newData.equals(data)
                                ) {
                                    ContentValues noteContentValues = new ContentValues();
                                    noteContentValues.put("body", newData);

                                    // Conflict algorithm 1 is SQLiteDatabase.CONFLICT_ROLLBACK.
                                    in_db.update("plain_note",
                                            1,
                                            noteContentValues,
                                            "id = ?",
                                            new Object[]{
                                                id
                                            }
                                    );
                                }
                            }
                        } while (noteCursor.moveToNext());
                    }
                } finally {
                    // finally closes the cursor on both normal exit and exceptions; an exception
                    // still propagates out of migrate().
                    noteCursor.close();
                }
                break;
            }
            case 7: {
                // Every password row is rewritten in place: the stored value is decrypted with
                // LockHelper's default key, and the result is encoded with
                // LockHelper.encodePassword.
                Cursor passwordCursor = in_db.query("SELECT id, value from password");
                try {
                    if (passwordCursor.moveToFirst()) {
                        do {
                            long passwordId = passwordCursor.getLong(0);

                            String value = passwordCursor.getString(1);
                            String s = LockHelper.encodePassword(LockHelper.decryptWithDefaultKey(value));

                            ContentValues passwordValues = new ContentValues();
                            passwordValues.put("value", s);

                            in_db.update(
                                    "password",
                                    1,
                                    passwordValues,
                                    "id = ?",
                                    new Object[]{
                                        Long.valueOf(passwordId)
                                    }
                            );
                        } while (passwordCursor.moveToNext());
                    }
                } finally {
                    passwordCursor.close();
                }

                // Locked note bodies go through the same decrypt-then-encode conversion. Notes
                // with locked other than 1 are not selected and keep their body.
                Cursor lockedCursor = in_db.query("SELECT id, body from plain_note WHERE locked = 1");
                try {
                    if (lockedCursor.moveToFirst()) {
                        do {
                            long noteId = lockedCursor.getLong(0);

                            String body = lockedCursor.getString(1);
                            String s = LockHelper.encodePassword(LockHelper.decryptWithDefaultKey(body));

                            ContentValues bodyValues = new ContentValues();
                            bodyValues.put("body", s);

                            in_db.update(
                                "plain_note",
                                1,
                                bodyValues,
                                "id = ?",
                                new Object[]{
                                    Long.valueOf(noteId)
                                }
                            );
                        } while (lockedCursor.moveToNext());
                    }
                } finally {
                    lockedCursor.close();
                }

                break;
            }
            case 8: {
                // The rebuild copies the old sort_info values into a column named sort_option. The
                // loop below then replaces each copied value with its converted form.
                MigrationUtils.execSQL(
                    in_db,
                    "CREATE TABLE `new_note_list_config` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `app_widget_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `name` TEXT, `alpha` INTEGER NOT NULL, `font_type` INTEGER NOT NULL, `text_size` INTEGER NOT NULL, `layout` INTEGER NOT NULL, `list_view_row` INTEGER NOT NULL, `visible_attachment_count` INTEGER NOT NULL, `sort_option` INTEGER NOT NULL, `theme` INTEGER NOT NULL)",
                    "INSERT INTO new_note_list_config (id, app_widget_id, type, name, alpha, font_type, text_size, layout, list_view_row, visible_attachment_count, sort_option, theme) SELECT id, app_widget_id, type, name, alpha, font_type, text_size, layout, list_view_row, visible_attachment_count, sort_info, theme FROM note_list_config",
                    "DROP TABLE note_list_config",
                    "ALTER TABLE new_note_list_config RENAME TO note_list_config"
                );
                // Recreated because dropping note_list_config removed the unique index along with
                // the table.
                in_db.execSQL("CREATE UNIQUE INDEX `index_note_list_config_app_widget_id` ON `note_list_config` (`app_widget_id`)");

                Cursor configCursor = in_db.query("SELECT id, sort_option from note_list_config");
                try {
                    if (configCursor.moveToFirst()) {
                        do {
                            long configId = configCursor.getLong(0);

                            // At this point sort_option still holds the sort_info value copied by
                            // the rebuild.
                            long sortInfo = configCursor.getLong(1);
                            // The long is narrowed to int and looked up as a code in
                            // RenvoVoEnumLookup.enumsByCode, then cast to CheckMode. A code with
                            // no entry falls back to CheckMode.None.
                            CheckMode mode = (CheckMode) RenvoVoEnumLookup.enumsByCode.get((int) sortInfo);
                            if (null == mode) {
                                mode = CheckMode.None;
                            }

                            // AppUtils.newSortOption builds the new option from the mode, and
                            // DbUtil.toDbValue turns it into the long stored in sort_option.
                            long sortOption = DbUtil.toDbValue(
                                AppUtils.newSortOption(mode)
                            );

                            ContentValues sortValues = new ContentValues();
                            sortValues.put("sort_option", Long.valueOf(sortOption));

                            in_db.update(
                                "note_list_config",
                                1,
                                sortValues,
                                "id = ?",
                                new Object[]{
                                    Long.valueOf(configId)
                                }
                            );
                        } while (configCursor.moveToNext());
                    }
                } catch (Exception e) {
                    // Any exception in the loop, including a failed cast, is caught here and not
                    // rethrown. The step still finishes, and rows not yet reached keep their
                    // copied sort_info value.
                    e.getMessage();
                } finally {
                    configCursor.close();
                }

                break;
            }
            case 9:
                try {
                    // Recomputes searched_string for every note from its body, type and locked
                    // flag.
                    cursor = in_db.query("SELECT id, type, locked, body FROM plain_note");
                    cursor.moveToFirst();

                    // The indices stay -1 on an empty table, and getColumnIndex returns -1 for a
                    // missing column; either case makes the check below skip the scan.
                    i = -1;
                    j = -1;
                    k = -1;
                    int bodyIndex = -1;

                    if (!cursor.isAfterLast()) {
                        i = cursor.getColumnIndex("id");
                        j = cursor.getColumnIndex("type");
                        k = cursor.getColumnIndex("locked");
                        bodyIndex = cursor.getColumnIndex("body");
                    }

                    if (-1 != i && -1 != j && -1 != k && -1 != bodyIndex) {
                        while (!cursor.isAfterLast()) {
                            long id = cursor.getLong(i);

                            // NoteType2.fromCode maps the stored type code to a NoteType.
                            NoteType noteType = NoteType2.fromCode(cursor.getInt(j));

                            // Only the stored value 1 counts as locked; any other value is treated
                            // as unlocked.
                            boolean locked = cursor.getInt(k) == 1;

                            // AppUtils.extractText receives the locked flag along with body and
                            // type, so the stored text depends on all three.
                            String searchedString = AppUtils.extractText(cursor.getString(bodyIndex), noteType, locked);

                            // The result is written even when null or blank. The index 24 pass
                            // differs here: it stores only non-blank text.
                            ContentValues searchValues = new ContentValues();
                            searchValues.put("searched_string", searchedString);

                            // Written while the cursor over plain_note is still open. Conflict
                            // algorithm 5 is CONFLICT_REPLACE.
                            in_db.update(
                                "plain_note",
                                5,
                                searchValues,
                                "id = ?",
                                new Object[]{
                                    Long.valueOf(id)
                                }
                            );

                            cursor.moveToNext();
                        }
                    }
                } catch(Throwable throwable) {
                    // On failure the cursor is closed and the throwable rethrown; on success the
                    // close after this block runs instead.
                    if (null != cursor) {
                        cursor.close();
                    }
                    throw throwable;
                }

                cursor.close();
                break;
            case 10:
                // Both tables use an INTEGER primary key without AUTOINCREMENT, and no other index
                // is created for either.
                in_db.execSQL("CREATE TABLE `password_recovery_email` (`id` INTEGER NOT NULL, `value` TEXT NOT NULL, `synced_timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                in_db.execSQL("CREATE TABLE `password_recovery_email_trash` (`id` INTEGER NOT NULL, `synced_timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                break;
            case 11:
                // Existing attachments get width and height 0 from the defaults.
                in_db.execSQL("ALTER TABLE attachment ADD COLUMN width INTEGER NOT NULL DEFAULT 0");
                in_db.execSQL("ALTER TABLE attachment ADD COLUMN height INTEGER NOT NULL DEFAULT 0");
                // The index on name is not unique, so several attachments may share a name.
                in_db.execSQL("CREATE INDEX index_attachment_name ON attachment (name)");
                break;
            case 12:
                // Subdivisions reference countries with ON DELETE CASCADE, so when foreign keys
                // are enforced, deleting a country row also removes its subdivisions. All four
                // holiday tables are dropped again by index 21.
                MigrationUtils.execSQL(
                    in_db,
                    "CREATE TABLE `holiday_country` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` TEXT NOT NULL, `name` TEXT NOT NULL)",
                    "CREATE UNIQUE INDEX `index_holiday_country_code` ON `holiday_country` (`code`)",
                    "CREATE TABLE `holiday_subdivision` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` TEXT NOT NULL, `name` TEXT NOT NULL, `holiday_country_id` INTEGER NOT NULL, FOREIGN KEY(`holiday_country_id`) REFERENCES `holiday_country`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                    "CREATE UNIQUE INDEX `index_holiday_subdivision_code` ON `holiday_subdivision` (`code`)"
                );
                MigrationUtils.execSQL(
                    in_db,
                    "CREATE INDEX `index_holiday_subdivision_holiday_country_id` ON `holiday_subdivision` (`holiday_country_id`)",
                    "CREATE TABLE `holiday_language` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` TEXT NOT NULL, `name` TEXT NOT NULL)",
                    "CREATE UNIQUE INDEX `index_holiday_language_code` ON `holiday_language` (`code`)",
                    "CREATE TABLE `holiday_event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `date` TEXT NOT NULL, `observed_date` TEXT NOT NULL, `year` INTEGER NOT NULL, `country_code` TEXT NOT NULL, `subdivision_code` TEXT, `language_code` TEXT NOT NULL, `_public` INTEGER NOT NULL)"
                );
                // holiday_event stores country, subdivision and language as text codes with no
                // foreign keys, and is indexed only by year.
                in_db.execSQL("CREATE INDEX `index_holiday_event_year` ON `holiday_event` (`year`)");
                break;
            case 13:
                // Both tables are keyed by name, so each name has at most one counter row.
                in_db.execSQL("CREATE TABLE `orphan_attachment` (`name` TEXT NOT NULL, `counter` INTEGER NOT NULL, PRIMARY KEY(`name`))");
                in_db.execSQL("CREATE TABLE `orphan_recording` (`name` TEXT NOT NULL, `counter` INTEGER NOT NULL, PRIMARY KEY(`name`))");
                break;
            case 14:
                // The on_pause tables repeat the columns of plain_note, attachment and recording,
                // each with its own on_pause_id key beside a copy of the original id. Attachment
                // and recording copies point at their paused note through on_pause_plain_note_id
                // with ON DELETE CASCADE.
                MigrationUtils.execSQL(
                    in_db,
                    "CREATE TABLE `on_pause_plain_note` (`on_pause_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `on_pause_uuid` TEXT NOT NULL, `task_affinity` INTEGER NOT NULL, `on_pause_created_timestamp` INTEGER NOT NULL, `id` INTEGER NOT NULL, `label` TEXT, `title` TEXT, `body` TEXT, `type` INTEGER NOT NULL, `color_index` INTEGER NOT NULL, `custom_color` INTEGER NOT NULL, `locked` INTEGER NOT NULL, `pinned` INTEGER NOT NULL, `checked` INTEGER NOT NULL, `archived` INTEGER NOT NULL, `trashed` INTEGER NOT NULL, `sticky` INTEGER NOT NULL, `sticky_icon` INTEGER NOT NULL, `order` INTEGER NOT NULL, `searched_string` TEXT, `reminder_type` INTEGER NOT NULL, `reminder_timestamp` INTEGER NOT NULL, `reminder_repeat` INTEGER NOT NULL, `reminder_end_timestamp` INTEGER NOT NULL, `reminder_active_timestamp` INTEGER NOT NULL, `reminder_last_timestamp` INTEGER NOT NULL, `reminder_repeat_frequency` INTEGER NOT NULL, `reminder_day_of_week_bitwise` INTEGER NOT NULL, `created_timestamp` INTEGER NOT NULL, `modified_timestamp` INTEGER NOT NULL, `trashed_timestamp` INTEGER NOT NULL, `synced_timestamp` INTEGER NOT NULL, `uuid` TEXT NOT NULL)",
                    "CREATE TABLE `on_pause_attachment` (`on_pause_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `on_pause_plain_note_id` INTEGER NOT NULL, `id` INTEGER NOT NULL, `directory` INTEGER NOT NULL, `name` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `size` INTEGER NOT NULL, `type` INTEGER NOT NULL, `mime_type` TEXT, `plain_note_id` INTEGER NOT NULL, FOREIGN KEY(`on_pause_plain_note_id`) REFERENCES `on_pause_plain_note`(`on_pause_id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                    "CREATE TABLE `on_pause_recording` (`on_pause_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `on_pause_plain_note_id` INTEGER NOT NULL, `id` INTEGER NOT NULL, `directory` INTEGER NOT NULL, `name` TEXT NOT NULL, `length` INTEGER NOT NULL, `size` INTEGER NOT NULL, `plain_note_id` INTEGER NOT NULL, FOREIGN KEY(`on_pause_plain_note_id`) REFERENCES `on_pause_plain_note`(`on_pause_id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                    "CREATE UNIQUE INDEX `index_on_pause_plain_note_on_pause_uuid` ON `on_pause_plain_note` (`on_pause_uuid`)"
                );
                MigrationUtils.execSQL(
                    in_db,
                    "CREATE INDEX `index_on_pause_plain_note_on_pause_uuid_on_pause_created_timestamp` ON `on_pause_plain_note` (`on_pause_uuid`, `on_pause_created_timestamp`)",
                    "CREATE INDEX `index_on_pause_plain_note_task_affinity` ON `on_pause_plain_note` (`task_affinity`)",
                    "CREATE INDEX `index_on_pause_attachment_name` ON `on_pause_attachment` (`name`)",
                    "CREATE INDEX `index_on_pause_attachment_on_pause_plain_note_id` ON `on_pause_attachment` (`on_pause_plain_note_id`)"
                );
                // Recording copies, like attachment copies, are indexed by name and by the parent
                // on_pause_plain_note_id their foreign key uses.
                in_db.execSQL("CREATE INDEX `index_on_pause_recording_name` ON `on_pause_recording` (`name`)");
                in_db.execSQL("CREATE INDEX `index_on_pause_recording_on_pause_plain_note_id` ON `on_pause_recording` (`on_pause_plain_note_id`)");
                break;
            case 15:
                // Only rows with modified_timestamp 0 change. Example: created 1000 and modified 0
                // becomes modified 1000, while a row with modified 5000 is left alone.
                in_db.execSQL("update plain_note set modified_timestamp = created_timestamp WHERE modified_timestamp = 0");
                break;
            case 16:
                // Adds body_length to plain_note and on_pause_plain_note. The order is: save
                // attachment and recording rows in tmp tables, rebuild plain_note, restore the
                // saved rows, drop the tmp tables. The on_pause tables then go through the same
                // save, rebuild and restore.
                MigrationUtils.execSQL(
                    in_db,
                    "CREATE TABLE `attachment_tmp` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `directory` INTEGER NOT NULL, `name` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `size` INTEGER NOT NULL, `type` INTEGER NOT NULL, `mime_type` TEXT, `plain_note_id` INTEGER NOT NULL )",
                    "CREATE TABLE `recording_tmp` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `directory` INTEGER NOT NULL, `name` TEXT NOT NULL, `length` INTEGER NOT NULL, `size` INTEGER NOT NULL, `plain_note_id` INTEGER NOT NULL )",
                    "INSERT INTO `attachment_tmp` (`id`, `directory`, `name`, `width`, `height`, `size`, `type`, `mime_type`, `plain_note_id`) SELECT `id`, `directory`, `name`, `width`, `height`, `size`, `type`, `mime_type`, `plain_note_id` FROM `attachment`",
                    "INSERT INTO `recording_tmp` (`id`, `directory`, `name`, `length`, `size`, `plain_note_id`) SELECT `id`, `directory`, `name`, `length`, `size`, `plain_note_id` FROM `recording`"
                );
                // body_length is copied in as 0 and filled per row by the two cursor passes at the
                // end of this block.
                MigrationUtils.execSQL(
                    in_db,
                    "CREATE TABLE `plain_note_new` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `label` TEXT, `title` TEXT, `body` TEXT, `body_length` INTEGER NOT NULL, `type` INTEGER NOT NULL, `color_index` INTEGER NOT NULL, `custom_color` INTEGER NOT NULL, `locked` INTEGER NOT NULL, `pinned` INTEGER NOT NULL, `checked` INTEGER NOT NULL, `archived` INTEGER NOT NULL, `trashed` INTEGER NOT NULL, `sticky` INTEGER NOT NULL, `sticky_icon` INTEGER NOT NULL, `order` INTEGER NOT NULL, `searched_string` TEXT, `reminder_type` INTEGER NOT NULL, `reminder_timestamp` INTEGER NOT NULL, `reminder_repeat` INTEGER NOT NULL, `reminder_end_timestamp` INTEGER NOT NULL, `reminder_active_timestamp` INTEGER NOT NULL, `reminder_last_timestamp` INTEGER NOT NULL, `reminder_repeat_frequency` INTEGER NOT NULL, `reminder_day_of_week_bitwise` INTEGER NOT NULL, `created_timestamp` INTEGER NOT NULL, `modified_timestamp` INTEGER NOT NULL, `trashed_timestamp` INTEGER NOT NULL, `synced_timestamp` INTEGER NOT NULL, `uuid` TEXT NOT NULL)",
                    "INSERT INTO `plain_note_new` (`id`, `label`, `title`, `body`, `body_length`, `type`, `color_index`, `custom_color`, `locked`, `pinned`, `checked`, `archived`, `trashed`, `sticky`, `sticky_icon`, `order`, `searched_string`, `reminder_type`, `reminder_timestamp`, `reminder_repeat`, `reminder_end_timestamp`, `reminder_active_timestamp`, `reminder_last_timestamp`, `reminder_repeat_frequency`, `reminder_day_of_week_bitwise`, `created_timestamp`, `modified_timestamp`, `trashed_timestamp`, `synced_timestamp`, `uuid`) SELECT `id`, `label`, `title`, `body`, 0, `type`, `color_index`, `custom_color`, `locked`, `pinned`, `checked`, `archived`, `trashed`, `sticky`, `sticky_icon`, `order`, `searched_string`, `reminder_type`, `reminder_timestamp`, `reminder_repeat`, `reminder_end_timestamp`, `reminder_active_timestamp`, `reminder_last_timestamp`, `reminder_repeat_frequency`, `reminder_day_of_week_bitwise`, `created_timestamp`, `modified_timestamp`, `trashed_timestamp`, `synced_timestamp`, `uuid` FROM `plain_note`",
                    "DROP INDEX IF EXISTS `index_plain_note_archived`",
                    "DROP INDEX IF EXISTS `index_plain_note_label`"
                );
                // IF EXISTS lets each drop pass whether or not that index was ever created. The
                // same names are recreated on the renamed table below.
                MigrationUtils.execSQL(
                    in_db,
                    "DROP INDEX IF EXISTS `index_plain_note_sticky`",
                    "DROP INDEX IF EXISTS `index_plain_note_trashed`",
                    "DROP INDEX IF EXISTS `index_plain_note_uuid`",
                    "DROP INDEX IF EXISTS `index_plain_note_uuid_synced_timestamp`"
                );
                // Dropping plain_note also removes any of its indexes not already dropped. The
                // rename then takes over the name, and each index is rebuilt on the final table.
                MigrationUtils.execSQL(
                    in_db,
                    "DROP TABLE `plain_note`",
                    "ALTER TABLE `plain_note_new` RENAME TO `plain_note`",
                    "CREATE INDEX `index_plain_note_archived` ON `plain_note` (`archived`)",
                    "CREATE INDEX `index_plain_note_label` ON `plain_note` (`label`)"
                );
                MigrationUtils.execSQL(
                    in_db,
                    "CREATE INDEX `index_plain_note_sticky` ON `plain_note` (`sticky`)",
                    "CREATE INDEX `index_plain_note_trashed` ON `plain_note` (`trashed`)",
                    "CREATE UNIQUE INDEX `index_plain_note_uuid` ON `plain_note` (`uuid`)",
                    "CREATE INDEX `index_plain_note_uuid_synced_timestamp` ON `plain_note` (`uuid`, `synced_timestamp`)"
                );
                // INSERT OR IGNORE puts back saved rows whose ids are gone and skips ids still
                // present, so rows that survived the rebuild are neither duplicated nor
                // overwritten.
                MigrationUtils.execSQL(
                    in_db,
                    "INSERT OR IGNORE INTO `attachment` (`id`, `directory`, `name`, `width`, `height`, `size`, `type`, `mime_type`, `plain_note_id`) SELECT `id`, `directory`, `name`, `width`, `height`, `size`, `type`, `mime_type`, `plain_note_id` FROM `attachment_tmp`",
                    "INSERT OR IGNORE INTO `recording` (`id`, `directory`, `name`, `length`, `size`, `plain_note_id`) SELECT `id`, `directory`, `name`, `length`, `size`, `plain_note_id` FROM `recording_tmp`",
                    "DROP TABLE `attachment_tmp`",
                    "DROP TABLE `recording_tmp`"
                );

                // on_pause_attachment and on_pause_recording reference on_pause_plain_note with ON
                // DELETE CASCADE, as created at index 14. Dropping the parent table can therefore
                // delete their rows when foreign keys are enforced, so the rows are saved here
                // first.
                MigrationUtils.execSQL(
                    in_db,
                    "CREATE TABLE `on_pause_attachment_tmp` (`on_pause_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `on_pause_plain_note_id` INTEGER NOT NULL, `id` INTEGER NOT NULL, `directory` INTEGER NOT NULL, `name` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `size` INTEGER NOT NULL, `type` INTEGER NOT NULL, `mime_type` TEXT, `plain_note_id` INTEGER NOT NULL )",
                    "CREATE TABLE `on_pause_recording_tmp` (`on_pause_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `on_pause_plain_note_id` INTEGER NOT NULL, `id` INTEGER NOT NULL, `directory` INTEGER NOT NULL, `name` TEXT NOT NULL, `length` INTEGER NOT NULL, `size` INTEGER NOT NULL, `plain_note_id` INTEGER NOT NULL )",
                    "INSERT INTO `on_pause_attachment_tmp` (`on_pause_id`, `on_pause_plain_note_id`, `id`, `directory`, `name`, `width`, `height`, `size`, `type`, `mime_type`, `plain_note_id`) SELECT `on_pause_id`, `on_pause_plain_note_id`, `id`, `directory`, `name`, `width`, `height`, `size`, `type`, `mime_type`, `plain_note_id` FROM `on_pause_attachment`",
                    "INSERT INTO `on_pause_recording_tmp` (`on_pause_id`, `on_pause_plain_note_id`, `id`, `directory`, `name`, `length`, `size`, `plain_note_id`) SELECT `on_pause_id`, `on_pause_plain_note_id`, `id`, `directory`, `name`, `length`, `size`, `plain_note_id` FROM `on_pause_recording`"
                );

                MigrationUtils.execSQL(
                    in_db,
                    "CREATE TABLE `on_pause_plain_note_new` (`on_pause_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `on_pause_uuid` TEXT NOT NULL, `task_affinity` INTEGER NOT NULL, `on_pause_created_timestamp` INTEGER NOT NULL, `id` INTEGER NOT NULL, `label` TEXT, `title` TEXT, `body` TEXT, `body_length` INTEGER NOT NULL, `type` INTEGER NOT NULL, `color_index` INTEGER NOT NULL, `custom_color` INTEGER NOT NULL, `locked` INTEGER NOT NULL, `pinned` INTEGER NOT NULL, `checked` INTEGER NOT NULL, `archived` INTEGER NOT NULL, `trashed` INTEGER NOT NULL, `sticky` INTEGER NOT NULL, `sticky_icon` INTEGER NOT NULL, `order` INTEGER NOT NULL, `searched_string` TEXT, `reminder_type` INTEGER NOT NULL, `reminder_timestamp` INTEGER NOT NULL, `reminder_repeat` INTEGER NOT NULL, `reminder_end_timestamp` INTEGER NOT NULL, `reminder_active_timestamp` INTEGER NOT NULL, `reminder_last_timestamp` INTEGER NOT NULL, `reminder_repeat_frequency` INTEGER NOT NULL, `reminder_day_of_week_bitwise` INTEGER NOT NULL, `created_timestamp` INTEGER NOT NULL, `modified_timestamp` INTEGER NOT NULL, `trashed_timestamp` INTEGER NOT NULL, `synced_timestamp` INTEGER NOT NULL, `uuid` TEXT NOT NULL)",
                    "INSERT INTO `on_pause_plain_note_new` (`on_pause_id`, `on_pause_uuid`, `task_affinity`, `on_pause_created_timestamp`, `id`, `label`, `title`, `body`, `body_length`, `type`, `color_index`, `custom_color`, `locked`, `pinned`, `checked`, `archived`, `trashed`, `sticky`, `sticky_icon`, `order`, `searched_string`, `reminder_type`, `reminder_timestamp`, `reminder_repeat`, `reminder_end_timestamp`, `reminder_active_timestamp`, `reminder_last_timestamp`, `reminder_repeat_frequency`, `reminder_day_of_week_bitwise`, `created_timestamp`, `modified_timestamp`, `trashed_timestamp`, `synced_timestamp`, `uuid`) SELECT `on_pause_id`, `on_pause_uuid`, `task_affinity`, `on_pause_created_timestamp`, `id`, `label`, `title`, `body`, 0, `type`, `color_index`, `custom_color`, `locked`, `pinned`, `checked`, `archived`, `trashed`, `sticky`, `sticky_icon`, `order`, `searched_string`, `reminder_type`, `reminder_timestamp`, `reminder_repeat`, `reminder_end_timestamp`, `reminder_active_timestamp`, `reminder_last_timestamp`, `reminder_repeat_frequency`, `reminder_day_of_week_bitwise`, `created_timestamp`, `modified_timestamp`, `trashed_timestamp`, `synced_timestamp`, `uuid` FROM `on_pause_plain_note`",
                    "DROP INDEX IF EXISTS `index_on_pause_plain_note_on_pause_uuid`",
                    "DROP INDEX IF EXISTS `index_on_pause_plain_note_on_pause_uuid_on_pause_created_timestamp`"
                );
                // The on_pause_plain_note index names are freed before the drop and recreated
                // right after the rename.
                MigrationUtils.execSQL(
                    in_db,
                    "DROP INDEX IF EXISTS `index_on_pause_plain_note_task_affinity`",
                    "DROP TABLE `on_pause_plain_note`",
                    "ALTER TABLE `on_pause_plain_note_new` RENAME TO `on_pause_plain_note`",
                    "CREATE UNIQUE INDEX `index_on_pause_plain_note_on_pause_uuid` ON `on_pause_plain_note` (`on_pause_uuid`)"
                );
                // The saved paused attachments and recordings are restored with INSERT OR IGNORE,
                // for the same reason as the plain_note restore above.
                MigrationUtils.execSQL(
                    in_db,
                    "CREATE INDEX `index_on_pause_plain_note_on_pause_uuid_on_pause_created_timestamp` ON `on_pause_plain_note` (`on_pause_uuid`, `on_pause_created_timestamp`)",
                    "CREATE INDEX `index_on_pause_plain_note_task_affinity` ON `on_pause_plain_note` (`task_affinity`)",
                    "INSERT OR IGNORE INTO `on_pause_attachment` (`on_pause_id`, `on_pause_plain_note_id`, `id`, `directory`, `name`, `width`, `height`, `size`, `type`, `mime_type`, `plain_note_id`) SELECT `on_pause_id`, `on_pause_plain_note_id`, `id`, `directory`, `name`, `width`, `height`, `size`, `type`, `mime_type`, `plain_note_id` FROM `on_pause_attachment_tmp`",
                    "INSERT OR IGNORE INTO `on_pause_recording` (`on_pause_id`, `on_pause_plain_note_id`, `id`, `directory`, `name`, `length`, `size`, `plain_note_id`) SELECT `on_pause_id`, `on_pause_plain_note_id`, `id`, `directory`, `name`, `length`, `size`, `plain_note_id` FROM `on_pause_recording_tmp`"
                );
                // The tmp tables are dropped only after their rows have been restored.
                in_db.execSQL("DROP TABLE `on_pause_attachment_tmp`");
                in_db.execSQL("DROP TABLE `on_pause_recording_tmp`");

                // Every note's body_length becomes AppUtils.safeLength(body), computed in Java
                // from the stored body.
                cursor = in_db.query("SELECT id, body FROM plain_note");
                try {
                    cursor.moveToFirst();

                    // On an empty table the indices stay -1, but the loop never runs.
                    // getColumnIndexOrThrow throws if a column is missing; the finally closes the
                    // cursor and lets the error propagate.
                    i = -1;
                    j = -1;

                    if (!cursor.isAfterLast()) {
                        i = cursor.getColumnIndexOrThrow("id");

                        j = cursor.getColumnIndexOrThrow("body");
                    }

                    while (!cursor.isAfterLast()) {
                        long id = cursor.getLong(i);

                        String body = cursor.getString(j);
                        int bodyLength = AppUtils.safeLength(body);

                        ContentValues lengthValues = new ContentValues();
                        lengthValues.put("body_length", bodyLength);

                        // Conflict algorithm 5 is CONFLICT_REPLACE, and the row is matched by id.
                        in_db.update(
                            "plain_note",
                            5,
                            lengthValues,
                            "id = ?",
                            new Object[]{
                                Long.valueOf(id)
                            }
                        );

                        cursor.moveToNext();
                    }
                } finally {
                    cursor.close();
                }

                // The same pass runs for the paused copies. It matches by on_pause_id because id
                // in this table is a copy of the note id, not the key.
                cursor = in_db.query("SELECT on_pause_id, body FROM on_pause_plain_note");
                try {
                    cursor.moveToFirst();

                    i = -1;
                    j = -1;

                    if (!cursor.isAfterLast()) {
                        i = cursor.getColumnIndexOrThrow("on_pause_id");

                        j = cursor.getColumnIndexOrThrow("body");
                    }

                    while (!cursor.isAfterLast()) {
                        long onPauseId = cursor.getLong(i);

                        String body = cursor.getString(j);

                        int bodyLength = AppUtils.safeLength(body);

                        ContentValues lengthValues = new ContentValues();
                        lengthValues.put("body_length", bodyLength);

                        in_db.update(
                            "on_pause_plain_note",
                            5,
                            lengthValues,
                            "on_pause_id = ?",
                            new Object[]{
                                Long.valueOf(onPauseId)
                            }
                        );

                        cursor.moveToNext();
                    }
                } finally {
                    cursor.close();
                }

                // Set only after both passes finish without throwing.
                bodyLengthMigrated = true;
                break;
            case 17:
                // The unique indexes on name and uuid exist before the copy, so INSERT OR IGNORE
                // keeps one row per name and per uuid and drops the rest. Rows with a NULL name
                // are not limited by the name index, since SQLite unique indexes allow many NULLs.
                MigrationUtils.execSQL(
                    in_db,
                    "CREATE TABLE `tab_info_new` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `name` TEXT, `color_index` INTEGER NOT NULL, `custom_color` INTEGER NOT NULL, `order` INTEGER NOT NULL, `synced_timestamp` INTEGER NOT NULL, `uuid` TEXT NOT NULL)",
                    "CREATE UNIQUE INDEX `index_tab_info_name` ON `tab_info_new` (`name`)",
                    "CREATE UNIQUE INDEX `index_tab_info_uuid` ON `tab_info_new` (`uuid`)",
                    "INSERT OR IGNORE INTO `tab_info_new` (`id`, `type`, `name`, `color_index`, `custom_color`, `order`, `synced_timestamp`, `uuid`) SELECT `id`, `type`, `name`, `color_index`, `custom_color`, `order`, `synced_timestamp`, `uuid` FROM `tab_info`"
                );
                // The sorted views present attachments and recordings in ascending id order.
                MigrationUtils.execSQL(
                    in_db,
                    "DROP TABLE `tab_info`",
                    "ALTER TABLE `tab_info_new` RENAME TO `tab_info`",
                    "CREATE VIEW `sorted_attachment` AS SELECT * FROM `attachment` ORDER BY `id` ASC",
                    "CREATE VIEW `sorted_recording` AS SELECT * FROM `recording` ORDER BY `id` ASC"
                );
                // The paused views order by on_pause_id. Three plain_note indexes are dropped
                // across this call and the next, and indexes built on order are added in their
                // place.
                MigrationUtils.execSQL(
                    in_db,
                    "CREATE VIEW `sorted_on_pause_attachment` AS SELECT * FROM `on_pause_attachment` ORDER BY `on_pause_id` ASC",
                    "CREATE VIEW `sorted_on_pause_recording` AS SELECT * FROM `on_pause_recording` ORDER BY `on_pause_id` ASC",
                    "DROP INDEX IF EXISTS `index_plain_note_trashed`",
                    "DROP INDEX IF EXISTS `index_plain_note_archived`"
                );
                MigrationUtils.execSQL(
                    in_db,
                    "DROP INDEX IF EXISTS `index_plain_note_uuid_synced_timestamp`",
                    "CREATE INDEX `index_plain_note_order` ON `plain_note` (`order`)",
                    "CREATE INDEX `index_plain_note_label_order` ON `plain_note` (`label`, `order`)",
                    "CREATE INDEX `index_tab_info_order` ON `tab_info` (`order`)"
                );
                // checksum is added as nullable TEXT with no default, so existing rows hold NULL.
                MigrationUtils.execSQL(
                    in_db,
                    "ALTER TABLE `attachment` ADD `checksum` TEXT",
                    "ALTER TABLE `recording` ADD `checksum` TEXT",
                    "ALTER TABLE `on_pause_attachment` ADD `checksum` TEXT",
                    "ALTER TABLE `on_pause_recording` ADD `checksum` TEXT"
                );
                break;
            case 18:
                // Locked notes in both tables lose lite_body and searched_string; notes with
                // locked other than 1 keep theirs.
                in_db.execSQL("UPDATE `plain_note` SET `lite_body` = NULL, `searched_string` = NULL WHERE locked = 1");
                in_db.execSQL("UPDATE `on_pause_plain_note` SET `lite_body` = NULL, `searched_string` = NULL WHERE locked = 1");
                break;
            case 19:
                // type is the only nullable column in this table.
                in_db.execSQL("CREATE TABLE `password` (`id` INTEGER NOT NULL, `value` TEXT NOT NULL, `type` INTEGER, `synced_timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                break;
            case 20:
                // One config row per widget id, enforced by the unique index below.
                in_db.execSQL("CREATE TABLE `mini_note_config` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `app_widget_id` INTEGER NOT NULL, `plain_note_id` INTEGER NOT NULL)");
                in_db.execSQL("CREATE UNIQUE INDEX `index_mini_note_config_app_widget_id` ON `mini_note_config` (`app_widget_id`)");
                break;
            case 21:
                // IF EXISTS lets this step run whether or not the holiday tables from index 12 are
                // present.
                MigrationUtils.execSQL(
                    in_db,
                    "DROP TABLE IF EXISTS holiday_country",
                    "DROP TABLE IF EXISTS holiday_subdivision",
                    "DROP TABLE IF EXISTS holiday_language",
                    "DROP TABLE IF EXISTS holiday_event"
                );
                break;
            case 22:
                // The column order and directions match a pinned DESC, order ASC sort. The second
                // index puts label first so that sort also works within a label.
                in_db.execSQL("CREATE INDEX `index_plain_note_pinned_order` ON `plain_note` (`pinned` DESC, `order` ASC)");
                in_db.execSQL("CREATE INDEX `index_plain_note_label_pinned_order` ON `plain_note` (`label` ASC, `pinned` DESC, `order` ASC)");
                break;
            case 23:
                // Notes flagged as both archived and trashed end up archived only, with
                // trashed_timestamp reset to 0.
                in_db.execSQL("UPDATE `plain_note` SET `trashed` = 0 , `trashed_timestamp` = 0 WHERE (archived != 0 AND trashed != 0)");
                break;
            case 24:
                // The new column is nullable, so every note starts with NULL; only non-blank
                // extracted text is stored below.
                in_db.execSQL("ALTER TABLE plain_note ADD COLUMN searched_string TEXT");

                cursor = in_db.query("SELECT id, type, locked, body FROM plain_note");
                try {
                    cursor.moveToFirst();

                    i = -1;
                    j = -1;
                    k = -1;
                    int bodyIndex = -1;

                    if (!cursor.isAfterLast()) {
                        i = cursor.getColumnIndex("id");

                        j = cursor.getColumnIndex("type");

                        k = cursor.getColumnIndex("locked");

                        bodyIndex = cursor.getColumnIndex("body");
                    }

                    if (
                        -1 != i &&
                        -1 != j &&
                        -1 != k &&
                        -1 != bodyIndex
                    ) {
                        // Results are collected first and written only after the read loop ends,
                        // so no update runs while the cursor is moving over plain_note.
                        arraylist = new ArrayList();

                        while (!cursor.isAfterLast()) {
                            long id = cursor.getLong(i);

                            NoteType noteType = NoteType2.fromCode(cursor.getInt(j));

                            flag = cursor.getInt(k) == 1;

                            String searchedString = AppUtils.extractText(cursor.getString(bodyIndex), noteType, flag);
                            if (!AppUtils.isBlank(searchedString)) {
                                arraylist.add(new Pair(
                                    Long.valueOf(id),
                                        searchedString
                                ));
                            }

                            cursor.moveToNext();
                        }

                        iterator = arraylist.iterator();

                        while (iterator.hasNext()) {
                            pair = (Pair)iterator.next();

                            ContentValues searchValues = new ContentValues();
                            searchValues.put("searched_string", (String)pair.second);

                            // Conflict algorithm 2 is SQLiteDatabase.CONFLICT_ABORT.
                            in_db.update(
                                "plain_note",
                                2,
                                searchValues,
                                "id = ?",
                                new Object[]{
                                    pair.first
                                }
                            );
                        }
                    }
                } finally {
                    cursor.close();
                }
                break;
            case 25:
                in_db.execSQL("CREATE TABLE `sticky_note_config` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `app_widget_id` INTEGER NOT NULL, `plain_note_id` INTEGER NOT NULL, `show_title_bar` INTEGER NOT NULL, `show_control_button` INTEGER NOT NULL, `show_attachments` INTEGER NOT NULL, `alpha` INTEGER NOT NULL)");
                in_db.execSQL("CREATE UNIQUE INDEX `index_sticky_note_config_app_widget_id` ON `sticky_note_config` (`app_widget_id`)");
                break;
            case 26:
                // Existing notes get frequency 0 from the default. reminder_day_of_week_bitwise is
                // added nullable and filled for every row below.
                in_db.execSQL("ALTER TABLE plain_note ADD COLUMN reminder_repeat_frequency INTEGER NOT NULL DEFAULT 0");
                in_db.execSQL("ALTER TABLE plain_note ADD COLUMN reminder_day_of_week_bitwise INTEGER");

                cursor = in_db.query("SELECT id, reminder_repeat FROM plain_note");
                try {
                    cursor.moveToFirst();

                    j = -1;
                    int repeatIndex = -1;

                    if (!cursor.isAfterLast()) {
                        j = cursor.getColumnIndex("id");

                        repeatIndex = cursor.getColumnIndex("reminder_repeat");
                    }

                    if (-1 == j || -1 == repeatIndex) {} else {
                        // Frequencies for all rows are computed before any update, as at index 24.
                        ArrayList frequencies = new ArrayList();
                        while (!cursor.isAfterLast()) {
                            long id = cursor.getLong(j);

                            int frequency;
                            try {
                                // ReminderRepeat.fromCode yields a NoteSort. Any value other than
                                // None and NotRepeat counts as repeating and gets frequency 1.
                                NoteSort noteSort = ReminderRepeat.fromCode(cursor.getInt(repeatIndex));
                                if (
                                    NoteSort.None != noteSort &&
                                    NoteSort.NotRepeat != noteSort
                                ) {
                                    frequency = 1;
                                }
                                else {
                                    frequency = 0;
                                }
                            }

                            catch (Exception e) {
                                // A code that makes fromCode throw also gets 0, so one unreadable
                                // row does not stop the step.
                                frequency = 0;
                            }

                            Pair frequencyPair = new Pair(
                                    Long.valueOf(id),
                                    Integer.valueOf(frequency));
                            frequencies.add(frequencyPair);
                            cursor.moveToNext();
                        }

                        for (Iterator itr = frequencies.iterator(); itr.hasNext(); ) {

                            Pair frequencyPair = (Pair)itr.next();

                            ContentValues repeatValues = new ContentValues();
                            repeatValues.put("reminder_repeat_frequency", (Integer)frequencyPair.second);
                            // Every note gets WeekdayMask.EMPTY.bitwise, whatever its repeat
                            // setting.
                            repeatValues.put("reminder_day_of_week_bitwise", Integer.valueOf(WeekdayMask.EMPTY.bitwise));

                            // Conflict algorithm 2 is CONFLICT_ABORT, and the row is matched by
                            // the id stored in the pair.
                            in_db.update("plain_note",
                                    2,
                                    repeatValues,
                                    "id = ?",
                                    new Object[]{
                                        frequencyPair.first
                                    }
                            );
                        }
                    }
                } finally {
                    cursor.close();
                }
                break;
            case 27:
                // Keyed by uuid alone, so each uuid can appear only once.
                in_db.execSQL("CREATE TABLE `imaginary_uuid` (`uuid` TEXT NOT NULL, PRIMARY KEY(`uuid`))");
                break;
            default:
                // Index 28 (7 to 8) has no case of its own and lands here, as does any index with
                // no matching case, including one passed to the three-argument constructor. The
                // password row with id 0 moves to id 1. A table without an id 0 row is unchanged,
                // and the UPDATE fails on the primary key if a row with id 1 already exists.
                in_db.execSQL("UPDATE `password` SET `id` = 1 WHERE `id` = 0");
        }
    }
}
