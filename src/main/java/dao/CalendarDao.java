package dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Room DAO for the sticky_note_config table; its callers run their queries on database with its
 * adapters. The database class fills every field before it hands the DAO out.
 */
public final class CalendarDao {
    public RoomDatabase database;
    public EntityInsertionAdapter insertionAdapter;
    public EntityDeletionOrUpdateAdapter deletionAdapter;
    public SharedSQLiteStatement sharedStatement;
}
