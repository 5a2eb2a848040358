/*
 * Implements RenvoVoRoomDatabase for Room. createOpenHelper runs while the builder builds, and the
 * OpenHelperDelegate it creates reports back through onOpened and callbacks.
 * createInvalidationTracker and clearAllTables both cover the same 19 tables. Each DAO getter
 * caches its object in a volatile field that is filled once under this instance's lock; a few
 * getters assemble the DAO here by setting its database and adapter fields before publishing it.
 * getNoteDao and noteHelper read and fill the same field, so they hand out one NoteDao.
 */
package com.melsavo.renvovo.repository;

import adapter.UpdateAdapter;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.notes.EntityInsertAdapter;
import app.notes.NoteIntents;
import app.notes.PasswordDao;
import app.notes.PlainNoteDao;
import app.notes.RecoveryEmailDao;

import android.content.Context;

import dao.CalendarConfigDao;
import dao.CalendarDao;
import dao.ConfigDao;
import dao.ConfigDaoImpl;
import dao.DeletionAdapter;
import dao.ImaginaryUuidDao;
import dao.IntentUtils;
import dao.IntentUtilsImpl;
import dao.MiniNoteConfigDao;
import dao.NoteDao;
import dao.NoteListConfigDao;
import dao.OnPauseDao;
import dao.RecordingDao;
import dao.RecordingDaoImpl;
import dao.ReminderNotifier;
import dao.ReminderNotifierImpl;
import dao.SharedStatement;
import dao.StickyNoteConfigDao;
import dao.TabInfoDao;
import dao.TabInfoDaoImpl;

import database.OpenHelperDelegate;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import orphan.OrphanAttachmentDao;
import orphan.OrphanDao;
import orphan.OrphanRecordingDao;

import kotlin.jvm.internal.Intrinsics;

public final class RenvoVoRoomDatabase_Impl extends RenvoVoRoomDatabase {

    /**
     * Field names do not match their types or getters. For example, passwordDao holds the
     * RecordingDaoImpl, attachmentSortDao holds the PasswordDao and configDao holds the
     * IntentUtilsImpl, so check each getter for the field it uses.
     */
    public volatile PlainNoteDao plainNoteDao;
    public volatile TabInfoDaoImpl attachmentDao;
    public volatile ReminderNotifierImpl recordingDao;
    public volatile ConfigDaoImpl tabInfoDao;
    /**
     * trashDao, syncDao and plainNoteDao each hold a separate PlainNoteDao, one per getter.
     */
    public volatile PlainNoteDao trashDao;
    public volatile RecordingDaoImpl passwordDao;
    public volatile PasswordDao attachmentSortDao;
    public volatile IntentUtilsImpl configDao;
    public volatile CalendarDao calendarDao;
    public volatile OnPauseDao onPauseDao;

    /**
     * Shared by getNoteDao and noteHelper.
     */
    public volatile NoteDao noteDao;
    public volatile PlainNoteDao syncDao;
    public volatile OrphanDao orphanDao;
    public volatile CalendarConfigDao calendarConfigDao;
    public volatile MiniNoteConfigDao miniNoteConfigDao;
    public volatile NoteListConfigDao noteListConfigDao;
    public volatile StickyNoteConfigDao stickyNoteConfigDao;
    public volatile RecoveryEmailDao recoveryEmailDao;
    public volatile ImaginaryUuidDao imaginaryUuidDao;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(
            DatabaseConfiguration configuration) {
        // The second argument is 3 here and 2 in RenvoVoNamedRoomDatabase_Impl; the two strings
        // below are the same in both classes.
        OpenHelperDelegate databaseCallback = new OpenHelperDelegate(this, 3);

        // The delegate passed here handles create, upgrade and open; RoomOpenHelper checks the
        // schema identity in the file against these strings.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, databaseCallback,
                "cf889214378f736d688bd940d8104cc4", "dacc9fc1362e95b990c958d6004d28db");

        Context context = configuration.context;

        // Throws an exception naming "context" if the configuration has none, before the helper
        // configuration is built.
        Intrinsics.checkNotNullParameter(context, "context");

        // With useNoBackupDirectory and allowDataLossOnRecovery both false, the file lives in the
        // normal database directory and recovery may not drop data.
        SupportSQLiteOpenHelper.Configuration openHelperConfig =
                new SupportSQLiteOpenHelper.Configuration(context,
                configuration.name,
                openHelper,
                false,
                false);

        // The file is not opened here; that waits for the first getWritableDatabase or
        // getReadableDatabase.
        return configuration.sqliteOpenHelperFactory.create(openHelperConfig);
    }

    /**
     * Called by OpenHelperDelegate once the file is open: keeps it for isOpen and starts the
     * invalidation tracker on it.
     */
    public final void onOpened(SupportSQLiteDatabase db) {
        mDatabase = db;
        // Until this runs, no table invalidation reaches observers.
        internalInitInvalidationTracker(db);
    }

    /** The callbacks the builder registered, for OpenHelperDelegate to tell; null before init. */
    public final List<? extends RoomDatabase.Callback> callbacks() {
        return mCallbacks;
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Empty, because no table is tracked under another table's name.
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);

        // Views map to the tables they read. For example, a write to on_pause_recording
        // invalidates observers of both that table and sorted_on_pause_recording.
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
        return new InvalidationTracker(this, shadowTablesMap, viewTables,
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
    public final void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries, because the
        // deletes and VACUUM below block.
        assertNotMainThread();

        // Getting the writable database opens the file if needed, which first runs any create or
        // migration step through the delegate.
        final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        try {
            // It is called inside try so that endTransaction always runs; a failed DELETE leaves
            // the transaction unmarked, and all 19 deletes roll back together.
            beginTransaction();
            // Foreign key checks are deferred until commit, so rows referencing other tables do
            // not block the deletes in this order.
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            _db.execSQL("DELETE FROM `plain_note`");
            _db.execSQL("DELETE FROM `attachment`");
            _db.execSQL("DELETE FROM `recording`");
            _db.execSQL("DELETE FROM `tab_info`");
            _db.execSQL("DELETE FROM `trash`");
            _db.execSQL("DELETE FROM `tab_info_trash`");
            _db.execSQL("DELETE FROM `password`");
            _db.execSQL("DELETE FROM `password_recovery_email`");
            _db.execSQL("DELETE FROM `password_recovery_email_trash`");
            _db.execSQL("DELETE FROM `sticky_note_config`");
            _db.execSQL("DELETE FROM `mini_note_config`");
            _db.execSQL("DELETE FROM `note_list_config`");
            _db.execSQL("DELETE FROM `imaginary_uuid`");
            _db.execSQL("DELETE FROM `calendar_config`");
            _db.execSQL("DELETE FROM `orphan_attachment`");
            _db.execSQL("DELETE FROM `orphan_recording`");
            _db.execSQL("DELETE FROM `on_pause_plain_note`");
            _db.execSQL("DELETE FROM `on_pause_attachment`");
            _db.execSQL("DELETE FROM `on_pause_recording`");
            // Only reached when all 19 deletes succeeded.
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // A full WAL checkpoint writes the committed deletions into the main file so VACUUM
            // can reclaim the space; the cursor is closed straight away because no rows are read.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM fails inside a transaction, so when the caller holds an outer one, the file
            // is left at its old size.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final List getAutoMigrations(Map autoMigrationSpecs) {
        // No auto-migrations, so every upgrade relies on the migrations registered in getInstance.
        return Arrays.asList();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        // No auto-migration specs, matching the empty list above.
        return new HashSet<>();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        // Mirrors the 15 entries in RenvoVoNamedRoomDatabase_Impl; every DAO class maps to an empty
        // list.
        Map<Class<?>, List<Class<?>>> typeConverters = new HashMap<>();
        typeConverters.put(NoteIntents.class, Collections.<Class<?>>emptyList());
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
        // Room compares this map with the converters given to the builder; since every list is
        // empty, none must be supplied.
        return typeConverters;
    }

    @Override
    public final NoteDao getNoteDao() {
        // Uses the noteDao field that noteHelper also uses: whichever getter runs first creates
        // the NoteDao, and both return it afterwards.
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
        // The PasswordDao lives in the field attachmentSortDao and is built with 0 as its second
        // argument.
        if (this.attachmentSortDao != null) {
            return this.attachmentSortDao;
        }
        synchronized (this) {
            if (this.attachmentSortDao == null) {
                this.attachmentSortDao = new PasswordDao(this, 0);
            }
            return this.attachmentSortDao;
        }
    }

    @Override
    public final PlainNoteDao noteReminderDao() {
        // Cached in syncDao, one of three separate PlainNoteDao fields.
        if (this.syncDao != null) {
            return this.syncDao;
        }
        synchronized (this) {
            if (this.syncDao == null) {
                this.syncDao = new PlainNoteDao(this);
            }
            return this.syncDao;
        }
    }

    @Override
    public final PlainNoteDao trashDao() {
        // The field trashDao holds its own PlainNoteDao, apart from syncDao and plainNoteDao.
        if (this.trashDao != null) {
            return this.trashDao;
        }
        synchronized (this) {
            if (this.trashDao == null) {
                this.trashDao = new PlainNoteDao(this);
            }
            return this.trashDao;
        }
    }

    @Override
    public final CalendarDao getCalendarDao() {
        // Same double-checked caching as the other getters: an unlocked fast read, then a recheck
        // under the lock.
        if (this.calendarDao != null) {
            return this.calendarDao;
        }
        synchronized (this) {
            if (this.calendarDao == null) {
                // CalendarDao is assembled field by field, and every field is set before the
                // volatile write to calendarDao, so a thread on the fast path never sees a
                // half-filled DAO.
                CalendarDao dao = new CalendarDao();
                dao.database = this;
                dao.insertionAdapter = new EntityInsertAdapter(this, 22);
                // Created but not stored.
                new UpdateAdapter(this, 2);
                dao.deletionAdapter = new DeletionAdapter(this, 29);
                dao.sharedStatement = new SharedStatement(this, 0);
                // Publishing happens last; readers of the volatile field see every earlier
                // assignment.
                this.calendarDao = dao;
            }
            return this.calendarDao;
        }
    }

    @Override
    public final OrphanDao getOrphanDao() {
        // Built once with this database and reused on every later call.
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
                // Assembled field by field like CalendarDao, with an update adapter set and no
                // deletion adapter.
                OnPauseDao dao = new OnPauseDao(0);
                dao.database = this;
                dao.insertionAdapter = new EntityInsertAdapter(this, 29);
                dao.updateAdapter = new UpdateAdapter(this, 3);
                dao.sharedStatement = new SharedStatement(this, 9);
                // The DAO is published only after all four fields are set, for the same reason as
                // in getCalendarDao.
                this.onPauseDao = dao;
            }
            return this.onPauseDao;
        }
    }

    @Override
    public final TabInfoDao getTabInfoDao() {
        // This getter is backed by the field named attachmentDao, which holds the TabInfoDaoImpl.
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
    public final RecordingDao recordingDao() {
        // This getter is backed by the field named passwordDao, which holds the RecordingDaoImpl.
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
    public final IntentUtils attachmentDao() {
        // This getter is backed by the field named configDao, which holds the IntentUtilsImpl.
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
        // This getter is backed by the field named recordingDao, which holds the
        // ReminderNotifierImpl.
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
    public final ConfigDao getConfigDao() {
        // This getter is backed by the field named tabInfoDao, which holds the ConfigDaoImpl.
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

    @Override
    public final CalendarConfigDao calendarConfigDao() {
        // Built once and then returned without locking on every later call.
        if (this.calendarConfigDao != null) {
            return this.calendarConfigDao;
        }
        synchronized (this) {
            if (this.calendarConfigDao == null) {
                this.calendarConfigDao = new CalendarConfigDao(this);
            }
            return this.calendarConfigDao;
        }
    }

    @Override
    public final MiniNoteConfigDao miniNoteConfigDao() {
        if (this.miniNoteConfigDao != null) {
            return this.miniNoteConfigDao;
        }
        synchronized (this) {
            if (this.miniNoteConfigDao == null) {
                // The constructor gets the database, but the insertion adapter is set afterwards,
                // before the DAO is stored in the field.
                MiniNoteConfigDao dao = new MiniNoteConfigDao(this);
                dao.insertionAdapter = new EntityInsertAdapter(this, 6);
                this.miniNoteConfigDao = dao;
            }
            return this.miniNoteConfigDao;
        }
    }

    @Override
    public final NoteListConfigDao noteListConfigDao() {
        if (this.noteListConfigDao != null) {
            return this.noteListConfigDao;
        }
        synchronized (this) {
            if (this.noteListConfigDao == null) {
                // Built the same way as miniNoteConfigDao: the insertion adapter is set before
                // publication.
                NoteListConfigDao dao = new NoteListConfigDao(this);
                dao.insertionAdapter = new EntityInsertAdapter(this, 15);
                this.noteListConfigDao = dao;
            }
            return this.noteListConfigDao;
        }
    }

    @Override
    public final StickyNoteConfigDao stickyNoteConfigDao() {
        // Built once with this database and reused afterwards.
        if (this.stickyNoteConfigDao != null) {
            return this.stickyNoteConfigDao;
        }
        synchronized (this) {
            if (this.stickyNoteConfigDao == null) {
                this.stickyNoteConfigDao = new StickyNoteConfigDao(this);
            }
            return this.stickyNoteConfigDao;
        }
    }

    @Override
    public final PlainNoteDao noteDao() {
        // Cached in plainNoteDao, apart from the PlainNoteDao of trashDao and noteReminderDao.
        if (this.plainNoteDao != null) {
            return this.plainNoteDao;
        }
        synchronized (this) {
            if (this.plainNoteDao == null) {
                this.plainNoteDao = new PlainNoteDao(this);
            }
            return this.plainNoteDao;
        }
    }

    @Override
    public final RecoveryEmailDao recoveryEmailDao() {
        // One RecoveryEmailDao per database instance, created on first use.
        if (this.recoveryEmailDao != null) {
            return this.recoveryEmailDao;
        }
        synchronized (this) {
            if (this.recoveryEmailDao == null) {
                this.recoveryEmailDao = new RecoveryEmailDao(this);
            }
            return this.recoveryEmailDao;
        }
    }

    @Override
    public final ImaginaryUuidDao imaginaryUuidDao() {
        // Built once with this database and reused afterwards.
        if (this.imaginaryUuidDao != null) {
            return this.imaginaryUuidDao;
        }
        synchronized (this) {
            if (this.imaginaryUuidDao == null) {
                this.imaginaryUuidDao = new ImaginaryUuidDao(this);
            }
            return this.imaginaryUuidDao;
        }
    }

    @Override
    public final NoteDao noteHelper() {
        // Reads and fills the same noteDao field as getNoteDao, so both getters return one object.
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
}
