package database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.attachment.Attachments;
import app.db.MigrationUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Moves the schema from 23 to 24. attachment and recording rows stop holding a full file path and
 * hold the directory their file lives in instead, next to its name: the main database's files are
 * in the Default directory, a backup's in Backup and the extracted database's in Extract, so every
 * row of one database gets the same directory. name and type become NOT NULL, so both tables are
 * rebuilt.
 */
public final class SourceMigration extends Migration {

    public final Attachments directory;

    public SourceMigration(Attachments directory) {
        super(23, 24);
        this.directory = directory;
    }

    /**
     * Rows that only hold a path take its last segment as their name; a row with neither has no
     * file to point at and is not copied.
     */
    private static void fillNames(SupportSQLiteDatabase database, String table) {
        // Read first and written after, so the table does not change under the open cursor.
        List<Long> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        Cursor cursor = database.query(
                "SELECT id, path FROM " + table + " WHERE name IS NULL AND path IS NOT NULL");
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
                names.add(new File(cursor.getString(1)).getName());
            }
        } finally {
            cursor.close();
        }
        for (int i = 0; i < ids.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("name", names.get(i));
            database.update(table, SQLiteDatabase.CONFLICT_REPLACE, values, "id = ?",
                    new Object[]{ids.get(i)});
        }
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        fillNames(database, "attachment");
        fillNames(database, "recording");

        Object[] directoryCode = new Object[]{this.directory.code};
        MigrationUtils.execSQL(database,
                "CREATE TABLE `attachment_new` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `directory` INTEGER NOT NULL, `name` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `size` INTEGER NOT NULL, `type` INTEGER NOT NULL, `mime_type` TEXT, `plain_note_id` INTEGER NOT NULL, FOREIGN KEY(`plain_note_id`) REFERENCES `plain_note`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                "CREATE TABLE `recording_new` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `directory` INTEGER NOT NULL, `name` TEXT NOT NULL, `length` INTEGER NOT NULL, `size` INTEGER NOT NULL, `plain_note_id` INTEGER NOT NULL, FOREIGN KEY(`plain_note_id`) REFERENCES `plain_note`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // A type left null by RecordingMigration's default branch counts as type 0.
        database.execSQL("INSERT INTO `attachment_new` (`id`, `directory`, `name`, `width`, `height`, `size`, `type`, `mime_type`, `plain_note_id`) SELECT `id`, ?, `name`, `width`, `height`, `size`, IFNULL(`type`, 0), `mime_type`, `plain_note_id` FROM `attachment` WHERE `name` IS NOT NULL",
                directoryCode);
        database.execSQL("INSERT INTO `recording_new` (`id`, `directory`, `name`, `length`, `size`, `plain_note_id`) SELECT `id`, ?, `name`, `length`, `size`, `plain_note_id` FROM `recording` WHERE `name` IS NOT NULL",
                directoryCode);
        // Dropping a table drops its indexes, so they are made again on the renamed tables.
        MigrationUtils.execSQL(database,
                "DROP TABLE `attachment`",
                "DROP TABLE `recording`",
                "ALTER TABLE `attachment_new` RENAME TO `attachment`",
                "ALTER TABLE `recording_new` RENAME TO `recording`",
                "CREATE INDEX `index_attachment_name` ON `attachment` (`name`)",
                "CREATE INDEX `index_attachment_plain_note_id` ON `attachment` (`plain_note_id`)",
                "CREATE INDEX `index_recording_name` ON `recording` (`name`)",
                "CREATE INDEX `index_recording_plain_note_id` ON `recording` (`plain_note_id`)");
    }
}
