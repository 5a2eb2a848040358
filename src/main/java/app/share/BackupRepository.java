/*
 * Hands out one shared database per name: getDatabase creates it on the first request, and
 * closeDatabase removes and closes it, so the next getDatabase for that name opens a fresh one;
 * both methods lock the single enum instance, so two threads cannot create two databases for one
 * name.
 */
package app.share;

import com.melsavo.renvovo.repository.local_backup.LocalBackupNamedRoomDatabase;

import java.util.HashMap;

/**
 * Keeps one open LocalBackupNamedRoomDatabase per file name until it is closed.
 */
public enum BackupRepository
{
    INSTANCE;

    private final HashMap<String, LocalBackupNamedRoomDatabase> databases = new HashMap<>();

    public synchronized LocalBackupNamedRoomDatabase getDatabase(String name)
    {
        LocalBackupNamedRoomDatabase database = databases.get(name);
        if (database == null)
        {
            database = LocalBackupNamedRoomDatabase.createNamed(name);
            databases.put(name, database);
        }
        return database;
    }

    public synchronized void closeDatabase(String name)
    {
        // Removing before closing means no later getDatabase can return the closed instance.
        LocalBackupNamedRoomDatabase database = databases.remove(name);
        if (database != null)
        {
            database.close();
        }
    }
}
