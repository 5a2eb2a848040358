package com.melsavo.renvovo.repository.local_backup;

import com.melsavo.renvovo.AppDirectory;
import com.melsavo.renvovo.RenvoVoApplication;

import dao.BackupDao;

import executor.BackgroundExecutor;

import migration.MigrationPolicy;

import java.util.concurrent.ExecutorService;

import z2.m_2;
import z2.t_2;
import z2.w_2;

public abstract class LocalBackupRoomDatabase extends w_2
{
    public abstract BackupDao getBackupDao();

    public static volatile LocalBackupRoomDatabase INSTANCE;

    public static LocalBackupRoomDatabase getInstance()
    {
        if (INSTANCE == null)
        {
            synchronized (LocalBackupRoomDatabase.class)
            {
                if (INSTANCE == null)
                {
                    RenvoVoApplication application = RenvoVoApplication.instance;
                    ExecutorService executorService = BackgroundExecutor.executor;

                    t_2 builder = m_2.a(application, LocalBackupRoomDatabase.class, AppDirectory.Backup.path() + "local-backup");
                    builder.a(new MigrationPolicy(0, false, false));
                    INSTANCE = (LocalBackupRoomDatabase) builder.b();
                }
            }
        }
        return INSTANCE;
    }
}
