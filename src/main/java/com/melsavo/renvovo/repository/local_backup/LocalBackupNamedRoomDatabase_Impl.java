package com.melsavo.renvovo.repository.local_backup;

import A2.a_2;

import A4.M_2;
import A4.u_2;

import F2.c_2;

import callback.OpenCallback;

import android.content.Context;

import dao.BackupDao;
import dao.BackupDao_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import la.j_2;

import z2.f_2;
import z2.q_2;

public final class LocalBackupNamedRoomDatabase_Impl extends LocalBackupNamedRoomDatabase
{
    public volatile BackupDao_Impl backupDao;

    @Override
    public final q_2 m()
    {
        HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
        return new q_2(this, shadowTablesMap, viewTables, "backup");
    }

    @Override
    public final c_2 n(f_2 configuration)
    {
        final u_2 delegate = new u_2(configuration, new OpenCallback(this, 4, false), "3558f981446d0f16b1f00bf8fe6e66a3",
                "80aa7bd33699fe8d116cfd66dd151e80");
        final Context context = configuration.a;
        j_2.e(context, "context");
        final M_2 openHelperConfiguration = new M_2(context, configuration.b, delegate, false, false);
        return configuration.c.f(openHelperConfiguration);
    }

    @Override
    public final List o(LinkedHashMap autoMigrationSpecs)
    {
        return Arrays.asList(new a_2[0]);
    }

    @Override
    public final Set q()
    {
        return new HashSet<>();
    }

    @Override
    public final Map r()
    {
        final HashMap map = new HashMap();
        map.put(BackupDao.class, Collections.emptyList());
        return map;
    }

    @Override
    public final BackupDao getBackupDao()
    {
        if (backupDao != null)
        {
            return backupDao;
        }
        else
        {
            synchronized (this)
            {
                if (this.backupDao == null)
                {
                    this.backupDao = new BackupDao_Impl(this);
                }
                return this.backupDao;
            }
        }
    }
}
