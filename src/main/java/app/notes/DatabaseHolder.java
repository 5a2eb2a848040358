package app.notes;

import com.melsavo.renvovo.repository.RenvoVoNamedRoomDatabase;

import java.util.HashMap;

/**
 * Keeps one open RenvoVoNamedRoomDatabase (a backup's notes database) per file name until it is
 * closed.
 */
public enum DatabaseHolder
{
    INSTANCE;

    private final HashMap<String, RenvoVoNamedRoomDatabase> databases = new HashMap<>();

    public synchronized RenvoVoNamedRoomDatabase getDatabase(String name)
    {
        RenvoVoNamedRoomDatabase database = databases.get(name);
        if (database == null)
        {
            database = RenvoVoNamedRoomDatabase.createNamed(name);
            databases.put(name, database);
        }
        return database;
    }

    public synchronized void closeDatabase(String name)
    {
        RenvoVoNamedRoomDatabase database = databases.remove(name);
        if (database != null)
        {
            database.close();
        }
    }

    /**
     * Closes every backup database that is open, as the backup screen does when it ends.
     */
    public synchronized void close()
    {
        for (RenvoVoNamedRoomDatabase database : databases.values())
        {
            database.close();
        }
        databases.clear();
    }
}
