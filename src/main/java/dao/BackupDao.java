package dao;

import androidx.lifecycle.LiveData;

import app.model.ChangeRecord;

import java.util.ArrayList;

/**
 * The rows of a local-backup database's backup table.
 */
public interface BackupDao {
    long insert(ChangeRecord record);

    void delete(ChangeRecord record);

    void deleteAll();

    int count();

    ArrayList<ChangeRecord> getAll();

    LiveData getLocalBackups();
}
