package dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Room DAO for the on_pause tables, the notes saved when the app was paused. The database class
 * fills every field before it hands the DAO out; kind tells the merged variants apart.
 */
public final class OnPauseDao {
    public final int kind;
    public RoomDatabase database;
    public EntityInsertionAdapter insertionAdapter;
    public EntityDeletionOrUpdateAdapter updateAdapter;
    public SharedSQLiteStatement sharedStatement;

    public OnPauseDao(int kind) {
        this.kind = kind;
    }
}
