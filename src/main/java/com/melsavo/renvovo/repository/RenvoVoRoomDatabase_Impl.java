package com.melsavo.renvovo.repository;

import A4.M_2;
import A4.u_2;

import adapter.InsertionAdapter;
import adapter.UpdateAdapter;

import android.content.Context;

import dao.CalendarDao;
import dao.ConfigDao;
import dao.ConfigDaoImpl;
import dao.DeletionAdapter;
import dao.IntentUtils;
import dao.IntentUtilsImpl;
import dao.MiniNoteConfigDao;
import dao.NoteDao;
import dao.NoteReminderDao;
import dao.OnPauseDao;
import dao.PasswordDao;
import dao.PlainNoteDao;
import dao.PlainNoteDaoImpl;
import dao.RecordingDao;
import dao.RecordingDaoImpl;
import dao.ReminderNotifier;
import dao.ReminderNotifierImpl;
import dao.SharedStatement;
import dao.StickyNoteConfigDao;
import dao.TabInfoDao;
import dao.TabInfoDaoImpl;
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

public final class RenvoVoRoomDatabase_Impl extends RenvoVoRoomDatabase {

    /**
     * Field names do not match what they hold; go by the declared type. For example recordingDao
     * holds the reminder notifier, passwordDao the recording DAO and attachmentSortDao the
     * password DAO. All are filled lazily by the getters below.
     */
    public volatile PlainNoteDaoImpl plainNoteDao;
    public volatile TabInfoDaoImpl attachmentDao;
    public volatile ReminderNotifierImpl recordingDao;
    public volatile ConfigDaoImpl tabInfoDao;
    public volatile TrashDao trashDao;
    public volatile RecordingDaoImpl passwordDao;
    public volatile PasswordDao attachmentSortDao;
    public volatile IntentUtilsImpl configDao;
    public volatile CalendarDao calendarDao;
    public volatile OnPauseDao onPauseDao;

    public volatile NoteDao noteDao;
    public volatile NoteReminderDao syncDao;
    public volatile OrphanDao orphanDao;

    @Override
    public final F2.c_2 n(
            f_2 configuration) {
        // The second argument is 3 here and 2 in RenvoVoNamedRoomDatabase_Impl; the two strings
        // below are the same in both classes.
        OpenHelperDelegate databaseCallback = new OpenHelperDelegate(this, 3);

        u_2 openHelper = new u_2(configuration, databaseCallback,
                "cf889214378f736d688bd940d8104cc4", "dacc9fc1362e95b990c958d6004d28db");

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

        // Each view maps to the one table it reads; a view that starts reading another table needs
        // that table in its set.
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

        // Same 19 tables, in the same order, as RenvoVoNamedRoomDatabase_Impl; keep the two lists
        // identical.
        return new q_2(this, shadowTablesMap, viewTables,
                "plain_note", "attachment", "recording",
                "tab_info", "trash", "tab_info_trash",
                "password", "password_recovery_email",
                "password_recovery_email_trash",
                "sticky_note_config", "mini_note_config", "note_list_config",
                "imaginary_uuid", "calendar_config",
                "orphan_attachment", "orphan_recording",
                "on_pause_plain_note", "on_pause_attachment", "on_pause_recording");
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
        // Mirrors the 17 entries in RenvoVoNamedRoomDatabase_Impl; every DAO class maps to an empty
        // list.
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
    public final NoteDao getNoteDao() {
        // Double-checked lazy creation: the volatile read avoids the lock once the DAO exists, and
        // the check inside the lock keeps two threads from each creating one. The other getters
        // follow this pattern.
        if (this.noteDao != null) {
            return this.noteDao;
        }
        synchronized (this) {
            if (this.noteDao == null) {
                this.noteDao = new NoteDao(this);
            }
            return this.noteDao;
        }
    }

    @Override
    public final PasswordDao getPasswordDao() {
        if (this.attachmentSortDao != null) {
            return this.attachmentSortDao;
        }
        synchronized (this) {
            if (this.attachmentSortDao == null) {
                this.attachmentSortDao = new PasswordDao(this);
            }
            return this.attachmentSortDao;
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

    @Override
    public final TrashDao getTrashDao() {
        if (this.trashDao != null) {
            return this.trashDao;
        }
        synchronized (this) {
            if (this.trashDao == null) {
                this.trashDao = new TrashDao(this);
            }
            return this.trashDao;
        }
    }

    @Override
    public final CalendarDao getCalendarDao() {
        if (this.calendarDao != null) {
            return this.calendarDao;
        }
        synchronized (this) {
            if (this.calendarDao == null) {
                // Built field by field instead of through a constructor. Every field is set before
                // the volatile calendarDao is written, so a thread reading it without the lock
                // sees a fully wired DAO.
                CalendarDao dao = new CalendarDao();
                dao.database = this;
                dao.insertionAdapter = new InsertionAdapter(this, 22);
                // Created but not stored.
                new UpdateAdapter(this, 2);
                dao.deletionAdapter = new DeletionAdapter(this, 29);
                dao.sharedStatement = new SharedStatement(this, 0);
                this.calendarDao = dao;
            }
            return this.calendarDao;
        }
    }

    @Override
    public final OrphanDao getOrphanDao() {
        if (this.orphanDao != null) {
            return this.orphanDao;
        }
        synchronized (this) {
            if (this.orphanDao == null) {
                this.orphanDao = new OrphanDao(this);
            }
            return this.orphanDao;
        }
    }

    @Override
    public final OnPauseDao getOnPauseDao() {
        if (this.onPauseDao != null) {
            return this.onPauseDao;
        }
        synchronized (this) {
            if (this.onPauseDao == null) {
                // Same ordering rule as getCalendarDao: wire every adapter first and publish to
                // onPauseDao last.
                OnPauseDao dao = new OnPauseDao(0);
                dao.database = this;
                dao.insertionAdapter = new InsertionAdapter(this, 29);
                dao.updateAdapter = new UpdateAdapter(this, 3);
                dao.sharedStatement = new SharedStatement(this, 9);
                this.onPauseDao = dao;
            }
            return this.onPauseDao;
        }
    }

    @Override
    public final TabInfoDao getTabInfoDao() {
        if (this.attachmentDao != null) {
            return this.attachmentDao;
        }
        synchronized (this) {
            if (this.attachmentDao == null) {
                this.attachmentDao = new TabInfoDaoImpl(this);
            }
            return this.attachmentDao;
        }
    }

    @Override
    public final RecordingDao getRecordingDao() {
        if (this.passwordDao != null) {
            return this.passwordDao;
        }
        synchronized (this) {
            if (this.passwordDao == null) {
                this.passwordDao = new RecordingDaoImpl(this);
            }
            return this.passwordDao;
        }
    }

    @Override
    public final IntentUtils getIntentUtils() {
        if (this.configDao != null) {
            return this.configDao;
        }
        synchronized (this) {
            if (this.configDao == null) {
                this.configDao = new IntentUtilsImpl(this);
            }
            return this.configDao;
        }
    }

    @Override
    public final ReminderNotifier getReminderNotifier() {
        if (this.recordingDao != null) {
            return this.recordingDao;
        }
        synchronized (this) {
            if (this.recordingDao == null) {
                this.recordingDao = new ReminderNotifierImpl(this);
            }
            return this.recordingDao;
        }
    }

    @Override
    public final PlainNoteDao getPlainNoteDao() {
        if (this.plainNoteDao != null) {
            return this.plainNoteDao;
        }
        synchronized (this) {
            if (this.plainNoteDao == null) {
                this.plainNoteDao = new PlainNoteDaoImpl(this);
            }
            return this.plainNoteDao;
        }
    }

    @Override
    public final ConfigDao getConfigDao() {
        if (this.tabInfoDao != null) {
            return this.tabInfoDao;
        }
        synchronized (this) {
            if (this.tabInfoDao == null) {
                this.tabInfoDao = new ConfigDaoImpl(this);
            }
            return this.tabInfoDao;
        }
    }
}
