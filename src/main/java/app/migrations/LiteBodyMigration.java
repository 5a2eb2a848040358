/*
 * Room migration with two modes picked by the constructor's variant. Variant 1 runs from schema 31
 * to 32, and any other value runs from 28 to 29. Variant 0 adds a lite_body column to plain_note
 * and on_pause_plain_note and fills it. Every other variant rewrites checklist bodies and their
 * derived columns through updateBodies. The length limit, checklist limit and lockEnabled flag are
 * captured as fields when the object is built. They are passed down to the two static helpers,
 * which walk a cursor row by row and update each row by id.
 */
package app.migrations;

import app.calendar.LockHelper;
import app.model.NoteBundle;
import app.model.NoteType;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.RenvoVoOptions;

import java.util.List;

public final class LiteBodyMigration extends Migration {

    public final int variant;

    /**
     * This one limit serves as the SUBSTR cut for text notes, as the "too long" threshold in
     * updateLiteBodies and as the limit handed to NoteBundle.buildLiteBody.
     */
    public final int liteBodyLength;
    public final int checklistLimit;
    public final boolean lockEnabled;

    public LiteBodyMigration(int variant) {
        // Worked example: new LiteBodyMigration(1) handles 31 to 32 and new LiteBodyMigration(0)
        // handles 28 to 29. A value such as 2 also gets 28 to 29 but runs the default branch of
        // migrate, not the lite_body column branch.
        super(variant == 1 ? 31 : 28, variant == 1 ? 32 : 29);
        this.variant = variant;
        this.liteBodyLength = 512;
        this.checklistLimit = 18;
        // lockEnabled takes the value of RenvoVoOptions.isMoveCheckedToBottom() when the
        // migration is constructed, not when it runs.
        this.lockEnabled = RenvoVoOptions.isMoveCheckedToBottom();
    }

    /**
     * Rescans the unlocked checklist rows (type 1) of the given table and rebuilds only lite_body
     * values longer than liteBodyLength. The test is strictly greater, so a value of length 600 is
     * rebuilt while one of length exactly 512 is left untouched. The cursor is closed in finally
     * even when the query, the build or a requireTrue check throws.
     */
    public static void updateLiteBodies(SupportSQLiteDatabase database,
                                        String table,
                                        int liteBodyLength,
                                        int checklistLimit,
                                        boolean lockEnabled) {
        Cursor cursor = null;
        try {
            cursor = database.query(
                    "SELECT id, lite_body"
                            + " FROM " + table
                            + " WHERE locked = 0 AND type = 1");
            // Moving to the first row and testing isAfterLast lets an empty result skip the column
            // lookups and the loop entirely.
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                final int idColumn = cursor.getColumnIndexOrThrow("id");
                final int liteBodyColumn = cursor.getColumnIndexOrThrow("lite_body");
                while (!cursor.isAfterLast()) {
                    final long id = cursor.getLong(idColumn);
                    final String liteBody = cursor.getString(liteBodyColumn);
                    final int liteBodyLengthTmp = AppUtils.safeLength(liteBody);
                    if (liteBodyLengthTmp > liteBodyLength) {
                        // The rebuild starts from the current lite_body, not from body. In variant
                        // 0 that column was filled with the full checklist body just before this
                        // pass, so the rebuild sees complete text.
                        final String newLiteBody = NoteBundle.buildLiteBody(
                                liteBody,
                                NoteType.Checklist,
                                false /* locked */,
                                liteBodyLength,
                                checklistLimit,
                                lockEnabled);
                        // The rebuilt value is required to be non-null and of positive length
                        // before the length comparison and any write.
                        AppUtils.requireTrue(newLiteBody != null);
                        final int newLiteBodyLength = AppUtils.safeLength(newLiteBody);
                        AppUtils.requireTrue(newLiteBodyLength > 0);
                        // Only store the shortened lite body when it actually got shorter
                        if (newLiteBodyLength < liteBodyLengthTmp) {
                            final ContentValues values = new ContentValues();
                            values.put("lite_body", newLiteBody);
                            // With the id filter, only this row's lite_body changes. Example: a
                            // stored length of 600 rebuilt to 300 is written, while a rebuild that
                            // comes back at 600 or more is not.
                            database.update(
                                    table,
                                    SQLiteDatabase.CONFLICT_REPLACE,
                                    values,
                                    "id = ?",
                                    new Object[]{
                                            id
                                    }
                            );
                        }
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

    /**
     * Rewrites every checklist row of the table whose lock state matches lockedNotes. The body is
     * parsed into a list and serialized again, and lite_body, body_length and searched_string are
     * recomputed from that new body. All four columns are written back for every row, unlike
     * updateLiteBodies, which writes only when the value shrank. Locked and unlocked rows need
     * separate calls because locked bodies pass through LockHelper both when read and when
     * written.
     */
    public static void updateBodies(SupportSQLiteDatabase database,
                                    String table,
                                    int liteBodyLength,
                                    int checklistLimit,
                                    boolean lockEnabled,
                                    boolean lockedNotes) {
        // Ties the hard-coded type = 1 filter in both queries to the checklist code, so the SQL
        // literal and the enum must stay in step.
        AppUtils.requireTrue(NoteType.Checklist.code == 1);
        Cursor cursor = null;
        try {
            if (lockedNotes) {
                cursor = database.query(
                        "SELECT id, body"
                                + " FROM " + table
                                + " WHERE locked = 1 AND type = 1");
            } else {
                cursor = database.query(
                        "SELECT id, body"
                                + " FROM " + table
                                + " WHERE locked = 0 AND type = 1");
            }
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                final int idColumn = cursor.getColumnIndexOrThrow("id");
                final int bodyColumn = cursor.getColumnIndexOrThrow("body");
                while (!cursor.isAfterLast()) {
                    final long id = cursor.getLong(idColumn);
                    // Locked bodies are read through LockHelper.decodeReversedBase64 before
                    // parsing; unlocked ones are parsed exactly as stored.
                    final String bodyJson = lockedNotes ? LockHelper.decodeReversedBase64(cursor.getString(bodyColumn)) : cursor.getString(bodyColumn);
                    final List notes = AppUtils.serializeList(bodyJson);
                    final String newBodyJson;
                    if (lockedNotes) {
                        // The reserialized locked body goes back through
                        // LockHelper.encodePassword. The lite body, body_length and
                        // searched_string below are therefore all derived from this stored form,
                        // not from the plain list.
                        newBodyJson = LockHelper.encodePassword(AppUtils.serializeIfAnyText(notes));
                    } else {
                        newBodyJson = AppUtils.serializeIfAnyText(notes);
                    }
                    final String liteBody;
                    final String searchedString;
                    final int bodyLength;
                    liteBody =
                            NoteBundle.buildLiteBody(
                                    newBodyJson,
                                    NoteType.Checklist,
                                    lockedNotes,
                                    liteBodyLength,
                                    checklistLimit,
                                    lockEnabled);
                    bodyLength = AppUtils.safeLength(newBodyJson);
                    searchedString = AppUtils.extractText(newBodyJson, NoteType.Checklist, lockedNotes);
                    // For locked rows, both derived values are required to be null, so locked
                    // checklists end up with null lite_body and searched_string.
                    if (lockedNotes) {
                        AppUtils.requireTrue(liteBody == null);
                        AppUtils.requireTrue(searchedString == null);
                    }
                    final ContentValues values = new ContentValues();
                    values.put("lite_body", liteBody);
                    values.put("body", newBodyJson);
                    values.put("body_length", bodyLength);
                    values.put("searched_string", searchedString);
                    database.update(
                            table,
                            SQLiteDatabase.CONFLICT_REPLACE,
                            values,
                            "id = ?",
                            new Object[]{
                                    id
                            }
                    );
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {

        switch (this.variant) {
            case 0: {
                database.execSQL(
                        "ALTER TABLE `plain_note`" +
                                " ADD `lite_body` TEXT");
                database.execSQL(
                        "ALTER TABLE `on_pause_plain_note`" +
                                " ADD `lite_body` TEXT");
                // Locked rows of both types are set to NULL explicitly. Every later update here
                // requires locked = 0, so these rows keep that NULL.
                database.execSQL(
                        "UPDATE `plain_note`" +
                                " SET `lite_body` = NULL WHERE locked = 1");
                database.execSQL(
                        "UPDATE `on_pause_plain_note`" +
                                " SET `lite_body` = NULL WHERE locked = 1");
                final int liteBodyLength = this.liteBodyLength;
                // SQLite SUBSTR is 1-based, so SUBSTR(body,1,512) keeps the first 512 characters
                // of a text note (type 0) and leaves shorter bodies whole.
                database.execSQL(
                        "UPDATE `plain_note`" +
                                " SET `lite_body` ="
                                + " SUBSTR(`body`,1," + liteBodyLength + ")"
                                + " WHERE locked = 0 AND type = 0");
                database.execSQL(
                        "UPDATE `on_pause_plain_note`" +
                                " SET `lite_body` ="
                                + " SUBSTR(`body`,1," + liteBodyLength + ")"
                                + " WHERE locked = 0 AND type = 0");
                // Checklists (type 1) are not cut with SUBSTR. They first receive their full body,
                // which updateLiteBodies then shortens, so these two updates must run before those
                // calls.
                database.execSQL(
                        "UPDATE `plain_note`" +
                                " SET `lite_body` ="
                                + " `body`"
                                + " WHERE locked = 0 AND type = 1");
                database.execSQL(
                        "UPDATE `on_pause_plain_note`" +
                                " SET `lite_body` ="
                                + " `body`"
                                + " WHERE locked = 0 AND type = 1");
                final int checklistLimit = this.checklistLimit;
                final boolean lockEnabled = this.lockEnabled;
                updateLiteBodies(
                        database,
                        "plain_note",
                        liteBodyLength,
                        checklistLimit,
                        lockEnabled);
                updateLiteBodies(
                        database,
                        "on_pause_plain_note",
                        liteBodyLength,
                        checklistLimit,
                        lockEnabled);
                break;
            }
            default: {
                final int liteBodyLength = this.liteBodyLength;
                final int checklistLimit = this.checklistLimit;
                final boolean lockEnabled = this.lockEnabled;
                // Unlocked rows of both tables are rewritten first, then locked rows. Each call
                // opens its own cursor over one table and one lock state.
                updateBodies(
                        database,
                        "plain_note",
                        liteBodyLength,
                        checklistLimit,
                        lockEnabled,
                        false /* lockedNotes */);
                updateBodies(
                        database,
                        "on_pause_plain_note",
                        liteBodyLength,
                        checklistLimit,
                        lockEnabled,
                        false /* lockedNotes */);
                updateBodies(
                        database,
                        "plain_note",
                        liteBodyLength,
                        checklistLimit,
                        lockEnabled,
                        true /* lockedNotes */);
                updateBodies(
                        database,
                        "on_pause_plain_note",
                        liteBodyLength,
                        checklistLimit,
                        lockEnabled,
                        true /* lockedNotes */);
                break;
            }
        }
    }
}
