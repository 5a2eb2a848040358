/*
 * Room's open-helper delegate for a local-backup database. createAllTables and dropAllTables build
 * and remove the single backup table with its unique uuid index. onValidateSchema checks the table
 * Room finds against the same definition. onOpen forwards to the owning database's onOpened. The
 * constructor's database must be of the class that kind selects, because onOpen casts it.
 */
package callback;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.melsavo.renvovo.repository.local_backup.LocalBackupNamedRoomDatabase_Impl;
import com.melsavo.renvovo.repository.local_backup.LocalBackupRoomDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Creates and opens a local-backup database (version 2, the backup table after
 * DatabaseMigration 0). kind tells which database class it opens: 4 a LocalBackupNamedRoomDatabase,
 * any other a LocalBackupRoomDatabase. Both have the same schema.
 */
public final class OpenCallback extends RoomOpenHelper.Delegate {
    public final RoomDatabase database;
    public final int kind;

    public OpenCallback(RoomDatabase database, int kind) {
        // 2 is the schema version Room compares with the file's stored version to decide whether a
        // migration must run first.
        super(2);
        this.database = database;
        this.kind = kind;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // Every column is NOT NULL, which is why each Column in onValidateSchema has notNull true;
        // IF NOT EXISTS makes a repeated call harmless.
        db.execSQL("CREATE TABLE IF NOT EXISTS `backup` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `count` INTEGER NOT NULL, `size` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `uuid` TEXT NOT NULL)");
        // Because the index is unique, two backup rows can never share a uuid.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_backup_uuid` ON `backup` (`uuid`)");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        // In SQLite a table's indices are dropped with it, so index_backup_uuid needs no separate
        // statement.
        db.execSQL("DROP TABLE IF EXISTS `backup`");
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        // Nothing to add: the table is made in createAllTables and the builders register no
        // callbacks to tell.
    }

    /**
     * Runs after DatabaseMigration brings a version 1 file up: the migrated table must match the
     * one createAllTables makes.
     */
    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Each Column gives name, type, notNull and primary-key position; only id is 1, the rest
        // are 0 and outside the key.
        HashMap<String, TableInfo.Column> columns = new HashMap<>(6);
        columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        HashSet<TableInfo.Index> indices = new HashSet<>(1);
        // The index is unique, over uuid, ascending, matching the CREATE INDEX statement, where
        // ascending is SQLite's default.
        indices.add(new TableInfo.Index("index_backup_uuid", true, Arrays.asList("uuid"), Arrays.asList("ASC")));
        TableInfo expected = new TableInfo("backup", columns, new HashSet<TableInfo.ForeignKey>(0), indices);
        // TableInfo.read takes the columns, indices and foreign keys from the file itself; equals
        // compares all three with the expected definition.
        TableInfo existing = TableInfo.read(db, "backup");
        if (!expected.equals(existing)) {
            // A false result stops Room from opening the database and reports this text, with both
            // table shapes side by side.
            return new RoomOpenHelper.ValidationResult(false, "backup(app.model.ChangeRecord).\n Expected:\n" + expected + "\n Found:\n" + existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // Kind 4 casts to the named database class; any other kind casts to the plain one, and a
        // mismatched pair fails with a ClassCastException.
        switch (kind) {
            case 4:
                ((LocalBackupNamedRoomDatabase_Impl) database).onOpened(db);
                break;
            default:
                ((LocalBackupRoomDatabase_Impl) database).onOpened(db);
                break;
        }
    }
}
