/*
 * Keeps the Room database for ConfigDao and adds no queries.
 */
package dao;

import androidx.room.RoomDatabase;

public final class ConfigDaoImpl extends ConfigDao {
    public final RoomDatabase database;

    public ConfigDaoImpl(RoomDatabase database) {
        this.database = database;
    }
}
