package orphan;

import androidx.room.RoomDatabase;

/**
 * Room DAO over the orphan_attachment and orphan_recording tables (file name and counter).
 */
public final class OrphanDao {
    public final RoomDatabase database;

    public OrphanDao(RoomDatabase database) {
        this.database = database;
    }
}
