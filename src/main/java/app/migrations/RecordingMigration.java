/*
 * Room migration whose variant picks both the versions and the work. Variant 1 runs 8 to 9 and
 * adds a type column to attachment. Variant 0 runs 9 to 10 and creates the recording table with
 * its two indexes.
 */
package app.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class RecordingMigration extends Migration {

    public final int variant;

    public RecordingMigration(int variant) {
        super(
                variant == 1 ? 8 : 9,
                variant == 1 ? 9 : 10);
        this.variant = variant;
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {

        switch (this.variant) {
            case 0: {
                // Deleting a plain_note row cascades to its recordings through this foreign key.
                database.execSQL(
                        "CREATE TABLE `recording` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                                "`path` TEXT, `name` TEXT, `length` INTEGER NOT NULL, " +
                                "`size` INTEGER NOT NULL, `plain_note_id` INTEGER NOT NULL, FOREIGN KEY(`plain_note_id`) REFERENCES `plain_note`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                database.execSQL("CREATE INDEX `index_recording_name` ON `recording` (`name`)");
                database.execSQL("CREATE INDEX `index_recording_plain_note_id` ON `recording` (`plain_note_id`)");
                break;
            }
            default: {
                database.execSQL(
                        "ALTER TABLE attachment ADD COLUMN type INTEGER");
                // A column added by ALTER TABLE holds NULL on existing rows, so every attachment
                // is set to 0 here.
                database.execSQL("UPDATE attachment SET " +
                        "type = 0");
                break;
            }
        }
    }
}
