package com.melsavo.renvovo.repository;

import A4.M_2;
import A4.u_2;

import G2.c_2;

import android.content.Context;

import dao.CalendarDao;
import dao.ConfigDao;
import dao.IntentUtils;
import dao.MiniNoteConfigDao;
import dao.NamedConfigDaoImpl;
import dao.NamedIntentUtilsImpl;
import dao.NamedPlainNoteDaoImpl;
import dao.NamedRecordingDaoImpl;
import dao.NamedReminderNotifierImpl;
import dao.NamedTabInfoDaoImpl;
import dao.NoteDao;
import dao.NoteReminderDao;
import dao.OnPauseDao;
import dao.PasswordDao;
import dao.PlainNoteDao;
import dao.RecordingDao;
import dao.ReminderNotifier;
import dao.StickyNoteConfigDao;
import dao.TabInfoDao;
import dao.TrashDao;

import database.OpenHelperDelegate;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import la.j_2;

import orphan.OrphanAttachmentDao;
import orphan.OrphanDao;
import orphan.OrphanRecordingDao;

import z2.f_2;
import z2.q_2;

public final class RenvoVoNamedRoomDatabase_Impl extends RenvoVoNamedRoomDatabase {

    /**
     * Each field holds its declared type, not the DAO its name suggests; for example trashDao
     * holds the reminder notifier and attachmentDao the intent utils. All are created lazily by
     * the getters below.
     */
    public volatile NamedPlainNoteDaoImpl plainNoteDao;
    public volatile NamedIntentUtilsImpl attachmentDao;
    public volatile NamedRecordingDaoImpl recordingDao;
    public volatile NamedTabInfoDaoImpl tabInfoDao;
    public volatile NamedReminderNotifierImpl trashDao;
    public volatile NamedConfigDaoImpl configDao;

    public volatile NoteReminderDao syncDao;

    @Override
    public final F2.c_2 n(
            f_2 configuration) {
        // The second argument is 2 here and 3 in RenvoVoRoomDatabase_Impl; the two strings below
        // are the same in both classes.
        OpenHelperDelegate databaseCallback = new OpenHelperDelegate(this, 2);

        u_2 openHelper = new u_2(configuration, databaseCallback,
                "cf889214378f736d688bd940d8104cc4",
                "dacc9fc1362e95b990c958d6004d28db");

        Context context = configuration.a;

        j_2.e(context, "context");

        M_2 openHelperConfig = new M_2(context,
                configuration.b,
                openHelper,
                false,
                false);

        return configuration.c.f(openHelperConfig);
    }

    @Override
    public final q_2 m() {
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);

        // Each view maps to the one table it reads from; if a view starts reading another table,
        // that table belongs in its set too.
        HashMap<String, Set<String>> viewTables = new HashMap<>(4);

        HashSet<String> sorted_attachment = new HashSet<>(1);
        sorted_attachment.add("attachment");
        viewTables.put("sorted_attachment", sorted_attachment);

        HashSet<String> sorted_recording = new HashSet<>(1);
        sorted_recording.add("recording");
        viewTables.put("sorted_recording", sorted_recording);

        HashSet<String> sorted_on_pause_attachment = new HashSet<>(1);
        sorted_on_pause_attachment.add("on_pause_attachment");
        viewTables.put("sorted_on_pause_attachment", sorted_on_pause_attachment);

        HashSet<String> sorted_on_pause_recording = new HashSet<>(1);
        sorted_on_pause_recording.add("on_pause_recording");
        viewTables.put("sorted_on_pause_recording", sorted_on_pause_recording);

        // This table list and the DELETE statements below cover the same 19 tables; a new table
        // needs adding to both.
        return new q_2(this, shadowTablesMap, viewTables, "plain_note",
                "attachment", "recording", "tab_info", "trash", "tab_info_trash",
                "password", "password_recovery_email", "password_recovery_email_trash",
                "sticky_note_config", "mini_note_config", "note_list_config",
                "imaginary_uuid", "calendar_config",
                "orphan_attachment", "orphan_recording",
                "on_pause_plain_note", "on_pause_attachment", "on_pause_recording");
    }

    @Override
    public final void j() {
        g();

        final c_2 _db = p().y();
        try {
            i();
            // With deferred foreign keys the constraint checks wait until commit, so the deletes
            // may run in any order regardless of which tables are parents and which are children.
            _db.g("PRAGMA defer_foreign_keys = TRUE");
            _db.g("DELETE FROM `plain_note`");
            _db.g("DELETE FROM `attachment`");
            _db.g("DELETE FROM `recording`");
            _db.g("DELETE FROM `tab_info`");
            _db.g("DELETE FROM `trash`");
            _db.g("DELETE FROM `tab_info_trash`");
            _db.g("DELETE FROM `password`");
            _db.g("DELETE FROM `password_recovery_email`");
            _db.g("DELETE FROM `password_recovery_email_trash`");
            _db.g("DELETE FROM `sticky_note_config`");
            _db.g("DELETE FROM `mini_note_config`");
            _db.g("DELETE FROM `note_list_config`");
            _db.g("DELETE FROM `imaginary_uuid`");
            _db.g("DELETE FROM `calendar_config`");
            _db.g("DELETE FROM `orphan_attachment`");
            _db.g("DELETE FROM `orphan_recording`");
            _db.g("DELETE FROM `on_pause_plain_note`");
            _db.g("DELETE FROM `on_pause_attachment`");
            _db.g("DELETE FROM `on_pause_recording`");
            x();
        } finally {
            s();
            _db.q("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.m()) {
                // VACUUM rebuilds the file to give back the space freed by the deletes.
                _db.g("VACUUM");
            }
        }
    }

    @Override
    public final List o(LinkedHashMap autoMigrationSpecs) {
        return Arrays.asList();
    }

    @Override
    public final Set q() {
        return new HashSet<>();
    }

    @Override
    public final Map r() {
        // The same 17 DAO classes are listed in RenvoVoRoomDatabase_Impl, including some this class
        // has no getter for; each maps to an empty list.
        Map<Class<?>, List<Class<?>>> typeConverters = new HashMap<>();
        typeConverters.put(PlainNoteDao.class, Collections.<Class<?>>emptyList());
        typeConverters.put(ConfigDao.class, Collections.<Class<?>>emptyList());
        typeConverters.put(IntentUtils.class, Collections.<Class<?>>emptyList());
        typeConverters.put(RecordingDao.class, Collections.<Class<?>>emptyList());
        typeConverters.put(TabInfoDao.class, Collections.<Class<?>>emptyList());
        typeConverters.put(ReminderNotifier.class, Collections.<Class<?>>emptyList());
        typeConverters.put(OnPauseDao.class, Collections.<Class<?>>emptyList());
        typeConverters.put(CalendarDao.class, Collections.<Class<?>>emptyList());
        typeConverters.put(PasswordDao.class, Collections.<Class<?>>emptyList());
        typeConverters.put(NoteDao.class, Collections.<Class<?>>emptyList());
        typeConverters.put(StickyNoteConfigDao.class, Collections.<Class<?>>emptyList());
        typeConverters.put(MiniNoteConfigDao.class, Collections.<Class<?>>emptyList());
        typeConverters.put(OrphanDao.class, Collections.<Class<?>>emptyList());
        typeConverters.put(OrphanAttachmentDao.class, Collections.<Class<?>>emptyList());
        typeConverters.put(OrphanRecordingDao.class, Collections.<Class<?>>emptyList());
        typeConverters.put(NoteReminderDao.class, Collections.<Class<?>>emptyList());
        typeConverters.put(TrashDao.class, Collections.<Class<?>>emptyList());
        return typeConverters;
    }

    @Override
    public final TabInfoDao getTabInfoDao() {
        // Double-checked lazy creation: the volatile read skips the lock once the DAO exists, and
        // the second check inside the lock keeps two threads from each creating one. The other
        // getters follow the same pattern.
        if (this.tabInfoDao != null) {
            return this.tabInfoDao;
        }
        synchronized (this) {
            if (this.tabInfoDao == null) {
                this.tabInfoDao = new NamedTabInfoDaoImpl(this);
            }
            return this.tabInfoDao;
        }
    }

    @Override
    public final RecordingDao getRecordingDao() {
        if (this.recordingDao != null) {
            return this.recordingDao;
        }
        synchronized (this) {
            if (this.recordingDao == null) {
                this.recordingDao = new NamedRecordingDaoImpl(this);
            }
            return this.recordingDao;
        }
    }

    @Override
    public final IntentUtils getIntentUtils() {
        if (this.attachmentDao != null) {
            return this.attachmentDao;
        }
        synchronized (this) {
            if (this.attachmentDao == null) {
                this.attachmentDao = new NamedIntentUtilsImpl(this);
            }
            return this.attachmentDao;
        }
    }

    @Override
    public final ReminderNotifier getReminderNotifier() {
        if (this.trashDao != null) {
            return this.trashDao;
        }
        synchronized (this) {
            if (this.trashDao == null) {
                this.trashDao = new NamedReminderNotifierImpl(this);
            }
            return this.trashDao;
        }
    }

    @Override
    public final PlainNoteDao getPlainNoteDao() {
        if (this.plainNoteDao != null) {
            return this.plainNoteDao;
        }
        synchronized (this) {
            if (this.plainNoteDao == null) {
                this.plainNoteDao = new NamedPlainNoteDaoImpl(this);
            }
            return this.plainNoteDao;
        }
    }

    @Override
    public final ConfigDao getConfigDao() {
        if (this.configDao != null) {
            return this.configDao;
        }
        synchronized (this) {
            if (this.configDao == null) {
                this.configDao = new NamedConfigDaoImpl(this);
            }
            return this.configDao;
        }
    }

    @Override
    public final NoteReminderDao getSyncDao() {
        if (this.syncDao != null) {
            return this.syncDao;
        }
        synchronized (this) {
            if (this.syncDao == null) {
                this.syncDao = new NoteReminderDao(this);
            }
            return this.syncDao;
        }
    }
}
