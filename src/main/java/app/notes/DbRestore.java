/*
 * Copies note data between the app's primary Room database and a separately opened named database
 * file, as a whole-database copy, a restore that replaces local tabs and labels, or a merge that
 * reconciles both sides. exportBackup, importBackup, restore() and merge each open a named
 * database at a path, run a copy task inside a transaction on the primary database, close the
 * named database whatever happens, and turn any exception into false.
 * restore(RenvoVoNamedRoomDatabase) rebuilds tabs, labels, notes and the imaginary_uuid table from
 * the remote database. mergeDatabases matches tabs and notes between src and dest by uuid, name
 * and synced timestamp, with copyNoteForRestore, copyNoteForMerge and copyRowFields as shared
 * copying helpers.
 */
package app.notes;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.melsavo.renvovo.AppFolder;
import com.melsavo.renvovo.AppLogger;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.cloud.RenvoVoCloudHelper;
import com.melsavo.renvovo.repository.RenvoVoNamedRoomDatabase;
import com.melsavo.renvovo.repository.RenvoVoNamedRoomDatabase_Impl;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase_Impl;

import app.attachment.Attachments;
import app.background.DispatchRunnable;
import app.backup.BackupHelper;
import app.backup2.BackupDirectory;
import app.callbacks.SetupRecoveryEmailDialog;
import app.crash.ItemComparator;
import app.drivesync.DriveSyncHelper;
import app.model.Alarm;
import app.model.Attachment;
import app.model.Backup;
import app.model.BackupInfo;
import app.model.Folder;
import app.model.IdNamePair;
import app.model.Label;
import app.model.NoteBundle;
import app.model.Note2;
import app.model.Recording;
import app.model.SyncInfo;
import app.model.TabInfo;
import app.model.TabType;
import app.model.UuidRef;
import app.notification.StickyNoteNotifier;
import app.reminder.CalendarEventType;
import app.reminder.ReminderHelper;
import app.reminder2.AllDayReminderNotifier;
import app.theme2.ThemeHelper;
import dao.DaoProvider;
import dao.ImaginaryUuidDao;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class DbRestore {
    /**
     * Single-threaded executor, so tasks submitted to it run one at a time in the order they were
     * submitted.
     */
    public static final @NonNull
    ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Resets the last and active reminder timestamps to 0, but only on notes whose reminder type
     * is None; notes with any other reminder type are left unchanged.
     */
    public static void clearSchedules(@NonNull List<NoteBundle> mergeNoteTrees) {
        for (NoteBundle note : mergeNoteTrees) {
            Note2 note2 = note.getNote();
            if (note2.getReminderType() != CalendarEventType.None) {
                continue;
            }
            // Each field is written only when it is non-zero, so notes that are already clear are
            // not modified.
            if (note2.getReminderLastTimestamp() != 0) {
                note2.setReminderLastTimestamp(0);
            }
            if (note2.getReminderActiveTimestamp() != 0) {
                note2.setReminderActiveTimestamp(0);
            }
        }
    }

    /**
     * Runs DatabaseCopyWithSettingsTask between a named database opened at backupPath and the
     * primary database, inside a transaction on the primary. If the task throws, runInTransaction
     * rolls back and the method returns false; otherwise it returns true.
     */
    public static boolean exportBackup(@NonNull String backupPath, @NonNull Attachments attachments, boolean overwritePreferences) {
        RenvoVoRoomDatabase roomDb = RenvoVoRoomDatabase.getInstance();
        RenvoVoNamedRoomDatabase restoreDb = RenvoVoNamedRoomDatabase.createNamed(backupPath);
        try {
            roomDb.runInTransaction(new DatabaseCopyWithSettingsTask(restoreDb, roomDb, overwritePreferences, attachments, 0));
        } catch (Exception e) {
            return false;
        } finally {
            // Runs on both the success and the failure path, so the named database opened above is
            // never left open.
            restoreDb.close();
        }

        return true;
    }

    /**
     * Replaces dest's note, attachments and recordings with those of a copy of src while keeping
     * dest's own note id. Every attachment and recording is then re-linked to that id with its own
     * id reset to 0. The uuid comes from src, which mergeDatabases checks right after the call.
     */
    public static void copyNoteForMerge(@NonNull NoteBundle src, @NonNull NoteBundle dest) {
        // Must be read before setNote replaces dest's note, otherwise the id from src would be
        // kept.
        long oldId = dest.getNote().getId();

        NoteBundle restoreNoteTree = src.copy();
        dest.setAttachments(restoreNoteTree.getAttachments());
        dest.setRecordings(restoreNoteTree.getRecordings());
        dest.setNote(restoreNoteTree.getNote());
        dest.getNote().setId(oldId);

        // Resetting the ids to 0 means no row id from the source database is carried into the
        // copies, and plainNoteId ties each one to the kept note id.
        for (Attachment attachment : dest.getAttachments()) {
            attachment.setId(0);
            attachment.setPlainNoteId(oldId);
        }
        for (Recording recording : dest.getRecordings()) {
            recording.setId(0);
            recording.setPlainNoteId(oldId);
        }
    }

    /**
     * Performs the same steps as copyNoteForMerge: dest keeps its note id, takes everything else
     * from a copy of src, and gets attachments and recordings with zero ids linked to that note
     * id.
     */
    public static void copyNoteForRestore(@NonNull NoteBundle src, @NonNull NoteBundle dest) {
        long oldId = dest.getNote().getId();
        NoteBundle restoreNoteTree = src.copy();
        dest.setAttachments(restoreNoteTree.getAttachments());
        dest.setRecordings(restoreNoteTree.getRecordings());
        dest.setNote(restoreNoteTree.getNote());
        dest.getNote().setId(oldId);

        for (Attachment attachment : dest.getAttachments()) {
            attachment.setId(0);
            attachment.setPlainNoteId(oldId);
        }
        for (Recording recording : dest.getRecordings()) {
            recording.setId(0);
            recording.setPlainNoteId(oldId);
        }
    }

    /**
     * Copies five display and sync fields. type and uuid are not touched, so dest keeps its
     * identity; callers rely on this when they update a dest tab from a newer src tab.
     */
    public static void copyRowFields(@NonNull TabInfo src, @NonNull TabInfo dest) {
        dest.name = src.name;
        dest.syncedTimestamp = src.syncedTimestamp;
        dest.colorIndex = src.colorIndex;
        dest.order = src.order;
        dest.customColor = src.customColor;
    }

    /**
     * Compares by reference against the primary singleton, so any other DaoProvider instance, even
     * one for the same file, counts as secondary.
     */
    public static boolean isPrimaryDatabase(@NonNull DaoProvider database) {
        final RenvoVoRoomDatabase primaryDatabase = RenvoVoRoomDatabase.getInstance();
        return database == primaryDatabase;
    }

    /**
     * Replaces local tabs and labels with the remote database's, copies every remote note in, and
     * records the new uuids in imaginary_uuid. Returns false if moving files fails or if either
     * widget check fails, and true otherwise. Both restore directories must already exist.
     */
    public static boolean restore(@NonNull RenvoVoNamedRoomDatabase database) {
        String attachmentsPath = BackupDirectory.RestoreAttachment.getPath();
        AppUtils.requireTrue(new File(attachmentsPath).exists());
        String recordingsPath = BackupDirectory.RestoreRecording.getPath();
        AppUtils.requireTrue(new File(recordingsPath).exists());

        RenvoVoRoomDatabase_Impl primaryDatabase = (RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase.getInstance();

        // Local tabs that have a uuid are deleted outright; tabs without one are passed to
        // DispatchRunnable inside a transaction on the primary database instead.
        for (TabInfo localTab : primaryDatabase.getTabInfoDao().queryTabs()) {
            if (localTab.hasUuid()) {
                primaryDatabase.getTabInfoDao().delete(localTab);
            } else {
                RoomDatabase roomDatabase = RenvoVoRoomDatabase.getInstance();
                if (roomDatabase != null) {
                    roomDatabase.runInTransaction(new DispatchRunnable(roomDatabase, 15, localTab));
                }
            }
        }

        // Collects every uuid this restore creates or brings in: tabs given a fresh uuid, plus
        // each restored note. This list becomes the new contents of imaginary_uuid further down.
        ArrayList<UuidRef> imaginaryUuidRef = new ArrayList<UuidRef>();

        RenvoVoNamedRoomDatabase_Impl remoteDatabase = (RenvoVoNamedRoomDatabase_Impl) database;
        for (TabInfo remoteTab : remoteDatabase.getTabInfoDao().queryTabs()) {
            TabInfo localTab;
            boolean imaginary = false;
            if (remoteTab.hasUuid()) {
                localTab = new TabInfo(remoteTab.type, remoteTab.name, remoteTab.colorIndex, remoteTab.customColor, remoteTab.uuid);
            } else {
                imaginary = true;
                // A remote tab without a uuid gets a newly generated one and is flagged imaginary,
                // so it is recorded below.
                localTab = new TabInfo(remoteTab.type, remoteTab.name, remoteTab.colorIndex, remoteTab.customColor, AppUtils.newUuid());
            }
            // This overwrites the constructor's name and colors with the same values and copies
            // order and syncedTimestamp. The syncedTimestamp is then replaced by the current time.
            copyRowFields(remoteTab, localTab);

            if (imaginary) {
                imaginaryUuidRef.add(new UuidRef(localTab.uuid));
            }

            localTab.syncedTimestamp = System.currentTimeMillis();
            primaryDatabase.getTabInfoDao().insertTab(localTab);
        }

        // Labels returned by queryLinks are deleted first; their ids are then used to cancel
        // alarms, all-day reminders and sticky notifications, so nothing stays scheduled for
        // deleted ids.
        ArrayList<IdNamePair> existingLabels = primaryDatabase.noteHelper().queryLinks();
        primaryDatabase.noteHelper().deleteLabels(existingLabels);

        for (final IdNamePair existingLabel : existingLabels) {
            long id = existingLabel.id;
            ReminderHelper.cancelAlarm(id);
            AllDayReminderNotifier.cancelAllDayReminder(id);
            StickyNoteNotifier.cancel(id);
        }

        // Notes are read page by page.
        final int pageSize = 5 * 1024;
        // pos grows by pageSize on each pass, and the loop ends at the first empty page, so a
        // remote database with no notes exits on the first query.
        for (int pos = 0; ; pos += pageSize) {
            List<NoteBundle> remoteNotes = remoteDatabase.noteHelper().queryNotesPage(pos);
            if (remoteNotes.isEmpty()) {
                break;
            }

            for (NoteBundle remoteNote : remoteNotes) {

                NoteBundle localNote = new NoteBundle();
                // localNote starts as a fresh bundle, so the restored note takes that bundle's
                // default id rather than the remote id.
                copyNoteForRestore(remoteNote, localNote);
                String uuid = localNote.getNote().getUuid();
                imaginaryUuidRef.add(new UuidRef(uuid));

                // Both moves must succeed for each note; the first failure makes the whole restore
                // return false, leaving later notes unprocessed.
                if (!BackupHelper.moveAttachmentsToRestore(localNote, null)) {
                    return false;
                }
                if (!BackupHelper.moveRecordingsToRestore(localNote, null)) {
                    return false;
                }

                // Stamping the restore time as the synced time, and as the trashed time for
                // trashed notes, makes the restored data look freshly synced.
                long timestamp = System.currentTimeMillis();
                Note2 note2 = localNote.getNote();
                note2.setSyncedTimestamp(timestamp);

                if (note2.isTrashed()) {
                    note2.setTrashedTimestamp(timestamp);
                }
                primaryDatabase.noteHelper().saveNoteTree(localNote, true);
            }
        }

        ImaginaryUuidDao imaginaryUuidDao = primaryDatabase.imaginaryUuidDao();

        // Reads the uuids stored in the imaginary_uuid table.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM imaginary_uuid", 0);
        // The table is read through a raw RoomSQLiteQuery on the DAO's database. The cursor and
        // the query are released in the finally block even if the uuid column is missing.
        RoomDatabase queryDatabase = (RoomDatabase) imaginaryUuidDao.db;
        queryDatabase.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(queryDatabase, query, false);
        ArrayList<UuidRef> orphanUuidsRef;
        try {
            int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
            orphanUuidsRef = new ArrayList<UuidRef>(cursor.getCount());
            while (cursor.moveToNext()) {
                String uuid = cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex);
                orphanUuidsRef.add(new UuidRef(uuid));
            }
        } finally {
            cursor.close();
            query.release();
        }

        // Every uuid left over from an earlier run is removed from the tab table, and countByUuid
        // is called with it.
        for (UuidRef labelRef : orphanUuidsRef) {
            primaryDatabase.getTabInfoDao().deleteTabByUuid(labelRef.uuid);
            primaryDatabase.noteHelper().countByUuid(labelRef.uuid);
        }

        // The table is cleared before the uuids collected in this run are written, so afterwards
        // it holds only this restore's uuids.
        imaginaryUuidDao.deleteAll();

        for (UuidRef uuidRef : imaginaryUuidRef) {
            RoomDatabase insertDatabase = (RoomDatabase) imaginaryUuidDao.db;
            insertDatabase.assertNotSuspendingTransaction();
            // Each uuid is inserted in its own begin, successful, end transaction, so a failure on
            // one insert rolls back only that row.
            insertDatabase.beginTransaction();
            try {
                ((EntityInsertAdapter) imaginaryUuidDao.insertionAdapter).insert(uuidRef);
                insertDatabase.setTransactionSuccessful();
            } finally {
                insertDatabase.endTransaction();
            }
        }

        // The remote password row is copied only if the primary has none and already holds at
        // least one note after the restore.
        if (primaryDatabase.getPasswordDao().getPassword() == null) {
            Alarm remoteAlarm = remoteDatabase.getPasswordDao().getPassword();
            if (remoteAlarm != null) {
                if (primaryDatabase.noteHelper().hasNotes()) {
                    primaryDatabase.getPasswordDao().insertPassword(remoteAlarm);
                }
            }
        }

        // A remote recovery backup is adopted only if the primary has none, and
        // SetupRecoveryEmailDialog is then told about the inserted backup.
        if (primaryDatabase.recoveryEmailDao().getBackup() == null) {
            Backup remoteBackup = remoteDatabase.recoveryEmailDao().getBackup();
            if (remoteBackup != null) {
                primaryDatabase.recoveryEmailDao().insertBackup(remoteBackup);
                SetupRecoveryEmailDialog.onBackupInserted(remoteBackup, null, false);
            }
        }

        // These two checks run after all data has been written; a false from either becomes this
        // method's result.
        if (!BackupHelper.isWidgetProviderEnabledCheckA()) {
            return false;
        }
        if (!BackupHelper.isWidgetProviderEnabledCheckB()) {
            return false;
        }

        BackupHelper.removeOrphanStickyNoteConfigs();
        BackupHelper.removeOrphanMiniNoteConfigs();

        {
            // Checks that every attachment and recording path now stored in the primary database
            // exists on disk.
            List<Attachment> attachments =
                    ((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase.getInstance()).attachmentDao().getAll();
            for (Attachment attachment : attachments) {
                String path = attachment.getPath();
                AppUtils.requireTrue(new File(path).exists());
            }

            List<Recording> recordings =
                    ((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase.getInstance()).recordingDao().getAll();
            for (Recording recording : recordings) {
                String path = recording.getPath();
                AppUtils.requireTrue(new File(path).exists());
            }
        }

        return true;
    }

    /**
     * Merges src into dest. It unions trashed note uuids and label uuids from both sides,
     * reconciles tabs by uuid, then by name, then by synced timestamp, and refreshes dest notes
     * that have newer src copies. It then adds src notes that dest lacks and creates tabs for
     * unknown labels. Side effects on alarms, notifications and widget configs run only when dest
     * is the primary database.
     */
    public static void mergeDatabases(
            @NonNull DaoProvider src,
            @NonNull DaoProvider dest
    ) {
        // A note trashed in either database is treated as trashed in the merge.
        HashSet<String> trashedNotesUuids = new HashSet<String>();

        ArrayList<Folder> trashedFolders = dest.noteHelper().queryTrashedNotes();
        for (Folder folder : trashedFolders) {
            trashedNotesUuids.add(folder.uuid);
        }

        trashedFolders = src.noteHelper().queryTrashedNotes();
        for (Folder folder : trashedFolders) {
            trashedNotesUuids.add(folder.uuid);
        }

        // Label uuids from both sides; a dest tab whose uuid appears here is deleted, and a src
        // tab with such a uuid is never inserted.
        final HashSet<String> labelsToIgnore = new HashSet<String>();
        ArrayList<Label> labels = dest.getTabInfoDao().queryLabels();
        for (Label label : labels) {
            labelsToIgnore.add(label.uuid);
        }

        labels = src.getTabInfoDao().queryLabels();
        for (Label label : labels) {
            labelsToIgnore.add(label.uuid);
        }

        // Keyed by note uuid; if src held two rows with one uuid, the later row would win.
        final HashMap<String, SyncInfo> otherSyncInfoMap = new HashMap<String, SyncInfo>();
        ArrayList<SyncInfo> otherSyncInfoList = src.noteHelper().queryAllRows();
        for (SyncInfo syncInfo : otherSyncInfoList) {
            otherSyncInfoMap.put(syncInfo.uuid, syncInfo);
        }

        // otherTabInfoNameMap is keyed by tab uuid and otherTabInfoUuidMap by tab name; the
        // lookups below use them that way.
        final HashMap<String, TabInfo> otherTabInfoNameMap = new HashMap<String, TabInfo>();
        final HashMap<String, TabInfo> otherTabInfoUuidMap = new HashMap<String, TabInfo>();
        ArrayList<TabInfo> otherTabInfoList = src.getTabInfoDao().queryTabs();
        for (TabInfo tabInfo : otherTabInfoList) {
            otherTabInfoNameMap.put(tabInfo.uuid, tabInfo);
            otherTabInfoUuidMap.put(tabInfo.name, tabInfo);
        }

        ArrayList<IdNamePair> trashIds = new ArrayList<IdNamePair>();
        final HashSet<String> dstNoteUuids = new HashSet<String>();

        ArrayList<TabInfo> insertTabs = new ArrayList<TabInfo>();
        ArrayList<TabInfo> updateTabs = new ArrayList<TabInfo>();
        ArrayList<TabInfo> deleteTabs = new ArrayList<TabInfo>();

        final HashSet<String> syncInfoKeys = new HashSet<String>();
        final HashSet<String> dstTabNames = new HashSet<String>();

        {
            ArrayList<TabInfo> dstTabs = dest.getTabInfoDao().queryTabs();
            for (TabInfo dstTab : dstTabs) {
                String dstTabKey = dstTab.uuid;
                String dstTabName = dstTab.name;
                syncInfoKeys.add(dstTabKey);

                if (labelsToIgnore.contains(dstTabKey)) {
                    deleteTabs.add(dstTab);
                    continue;
                }

                TabInfo srcTab;
                // The uuid match is tried first and the name match only as a fallback. For
                // example, dest tab uuid A named "Work" synced at 100, and src tab uuid B named
                // "Work" synced at 200, match by name.
                srcTab = otherTabInfoNameMap.get(dstTabKey);
                if (srcTab == null) {
                    srcTab = otherTabInfoUuidMap.get(dstTabName);
                }
                if (srcTab != null) {
                    // Only a strictly newer src tab wins. In the example above, tab A takes src's
                    // name, colors, order and timestamp 200 but keeps uuid A.
                    if (srcTab.syncedTimestamp > dstTab.syncedTimestamp) {

                        TabInfo restore = dstTab;
                        copyRowFields(srcTab, restore);

                        AppUtils.requireTrue(restore.uuid.equals(dstTabKey));

                        updateTabs.add(restore);
                    }
                }

                // Only non-blank dest names are recorded, so they can block src tabs with the same
                // name from being inserted.
                if (!AppUtils.isBlank(dstTab.name)) {
                    dstTabNames.add(dstTab.name);
                }
            }

            Set<Map.Entry<String, TabInfo>> entrySet = otherTabInfoNameMap.entrySet();
            for (Map.Entry<String, TabInfo> entry : entrySet) {
                TabInfo srcTab = entry.getValue();
                String srcTabKey = srcTab.uuid;
                String srcTabName = srcTab.name;

                // A src tab is skipped if dest already has its uuid, if its uuid is a label, or if
                // its non-blank name is taken in dest. In the example, tab B is skipped because
                // "Work" is already in dest.
                if (syncInfoKeys.contains(srcTabKey)) {
                    continue;
                }
                if (labelsToIgnore.contains(srcTabKey)) {
                    continue;
                }
                if (!AppUtils.isBlank(srcTabName)) {
                    if (dstTabNames.contains(srcTabName)) {
                        continue;
                    }
                }

                TabInfo insert = new TabInfo(srcTab.type, srcTab.name, srcTab.colorIndex, srcTab.customColor, srcTab.uuid);
                copyRowFields(srcTab, insert);
                AppUtils.requireTrue(insert.uuid.equals(srcTabKey));
                AppUtils.requireTrue(srcTab.uuid.equals(insert.uuid));

                insertTabs.add(insert);
            }
        }

        // Deletes run first, then updates, then inserts, and the navigation is rebuilt from the
        // resulting tab list.
        dest.getTabInfoDao().delete(deleteTabs);

        dest.getTabInfoDao().insertOrReplace(updateTabs);

        dest.getTabInfoDao().insertOrReplace(insertTabs);

        AppUtils.updateNavigation(dest, dest.getTabInfoDao().queryTabs(), false);

        final HashSet<String> localLabelNames = new HashSet<String>();
        // Labels used by notes that have no tab yet.
        final HashSet<String> newLabelNames = new HashSet<String>();
        // This list is reused later to pick the starting color and to renumber tabs once new label
        // tabs are added.
        ArrayList<TabInfo> workingLabels = dest.getTabInfoDao().queryTabs();
        {
            for (TabInfo label : workingLabels) {
                if (!AppUtils.isBlank(label.name)) {
                    localLabelNames.add(label.name);
                }
            }
        }

        // Notes are read page by page.
        final int pageSize = 5 * 1024;
        int order = 0;
        for (; ; ) {
            // order grows by pageSize after each page, and the loop stops at the first empty page.
            ArrayList<NoteBundle> dstNotes = dest.noteHelper().queryNotesPage(order);
            if (dstNotes.isEmpty()) {
                break;
            }

            ArrayList<Long> noteIds = new ArrayList<Long>();
            final HashMap<Long, NoteBundle> noteIdMap = new HashMap<Long, NoteBundle>();

            for (NoteBundle note : dstNotes) {
                String dstNoteKey = note.getNote().getUuid();
                // Every dest uuid is recorded here, trashed ones included, so the src pass never
                // re-adds a note dest already has.
                dstNoteUuids.add(dstNoteKey);

                // A trashed note is queued for deletion after both passes and takes no further
                // part in the merge.
                if (trashedNotesUuids.contains(dstNoteKey)) {
                    long id = note.getNote().getId();
                    trashIds.add(new IdNamePair(note.getNote().getUuid(), id));
                    continue;
                }

                SyncInfo syncInfo = otherSyncInfoMap.get(dstNoteKey);

                // When src synced the note later than dest, the src note id is queued, mapped to
                // the dest bundle it should refresh. Otherwise the dest note stays as it is, and
                // only its label is checked for a missing tab.
                if (syncInfo != null && note.getNote().getSyncedTimestamp() < syncInfo.timestamp) {
                    long id = syncInfo.noteId;
                    noteIds.add(id);
                    noteIdMap.put(id, note);
                } else {

                    String label = note.getNote().getLabel();
                    if (!AppUtils.isBlank(label)) {
                        if (!localLabelNames.contains(label)) {
                            newLabelNames.add(label);
                        }
                    }
                }
            }

            if (!noteIds.isEmpty()) {
                NoteRestoreCallback restoreCallback = new NoteRestoreCallback(src, noteIdMap, localLabelNames, newLabelNames, dest);

                AppUtils.requireTrue(true);
                final int step = 999;
                // Ids are restored in slices of at most 999; for example, 2500 ids go in slices of
                // 999, 999 and 502.
                for (int i = 0; i < noteIds.size(); i += step) {
                    List<Long> subList = noteIds.subList(i, Math.min(noteIds.size(), i + step));
                    restoreCallback.restoreNotes(subList);
                }
            }

            order += pageSize;
        }

        order = 0;
        for (; ; ) {
            ArrayList<NoteBundle> otherNotes = src.noteHelper().queryNotesPage(order);
            if (otherNotes.isEmpty()) {
                break;
            }

            for (NoteBundle note : otherNotes) {
                String srcNoteKey = note.getNote().getUuid();

                if (dstNoteUuids.contains(srcNoteKey)) {
                    continue;
                }
                if (trashedNotesUuids.contains(srcNoteKey)) {
                    continue;
                }
                NoteBundle plainNote = new NoteBundle();
                // The fresh bundle keeps its default id, which the check further down requires to
                // be non-positive before the note is saved.
                copyNoteForMerge(note, plainNote);

                AppUtils.requireTrue(plainNote.getNote().getUuid().equals(srcNoteKey));
                AppUtils.requireTrue(note.getNote().getUuid().equals(plainNote.getNote().getUuid()));
                // Merged-in notes carry no reminder history from src.
                plainNote.getNote().setReminderLastTimestamp(0);
                plainNote.getNote().setReminderActiveTimestamp(0);

                String label = plainNote.getNote().getLabel();
                if (!AppUtils.isBlank(label)) {
                    if (!localLabelNames.contains(label)) {
                        newLabelNames.add(label);
                    }
                }

                AppUtils.requireTrue(!AppUtils.isPositive(plainNote.getNote().getId()));

                // The second argument to saveNoteTree is true only when dest is the primary
                // database.
                if (isPrimaryDatabase(dest)) {
                    dest.noteHelper().saveNoteTree(plainNote, true);
                } else {
                    dest.noteHelper().saveNoteTree(plainNote, false);
                }
            }

            order += pageSize;
        }

        // Trashed dest notes collected in the first pass are removed only after both passes have
        // finished.
        dest.noteHelper().deleteLabels(trashIds);

        if (!newLabelNames.isEmpty()) {

            // The starting color comes from getLastOrder, or 0 when ThemeHelper reports it unset.
            int maxCount = AppUtils.getLastOrder(workingLabels);
            int colorIndex = ThemeHelper.isUnset(maxCount) ? 0 : maxCount;

            final ArrayList<TabInfo> newTabs = new ArrayList<TabInfo>();

            for (String text : newLabelNames) {
                // Names that already have a tab in dest are skipped, so each label name yields at
                // most one new tab.
                boolean exists = dest.getTabInfoDao().hasTab(text);
                if (exists) {
                    continue;
                }

                TabInfo newTab = new TabInfo(
                        TabType.Custom,
                        text,
                        colorIndex,
                        0,
                        AppUtils.newUuid());
                // Colors cycle modulo 8; starting at 6, three new tabs get 6, 7 and 0.
                colorIndex = (colorIndex + 1) % 8;
                newTab.syncedTimestamp = System.currentTimeMillis();

                newTabs.add(newTab);
                workingLabels.add(newTab);
            }

            if (!newTabs.isEmpty()) {
                // The new tabs join workingLabels, which is sorted and renumbered so that addTabs
                // stores both the new tabs and the updated order of existing ones.
                Collections.sort(workingLabels, new ItemComparator(7));
                ArrayList<NoteOrderItem> updatedTabs = AppUtils.renumberTabs(workingLabels);

                dest.getTabInfoDao().addTabs(newTabs, updatedTabs);
            }
        }

        {
            // Alarms, all-day reminders and sticky notifications for trashed notes are cancelled
            // only when dest is the primary database.
            if (isPrimaryDatabase(dest)) {
                for (IdNamePair idNamePair : trashIds) {
                    long id = idNamePair.id;
                    ReminderHelper.cancelAlarm(id);
                    AllDayReminderNotifier.cancelAllDayReminder(id);
                    StickyNoteNotifier.cancel(id);
                }
            }

            // Sorts three note lists, one for each of the notes, archive and trash sort options,
            // each call selected by its two flags.
            AppLogger notesSortOption = RenvoVoOptions.INSTANCE.getNotesSortOption();
            dest.noteHelper().sortNotes(notesSortOption, false, false);
            AppLogger archiveSortOption = RenvoVoOptions.INSTANCE.getArchiveSortOption();
            dest.noteHelper().sortNotes(archiveSortOption, true, false);
            AppLogger trashSortOption = RenvoVoOptions.INSTANCE.getTrashSortOption();
            dest.noteHelper().sortNotes(trashSortOption, false, true);
        }

        dest.getTabInfoDao().normalizeTabs();

        // Runs deleteAttachments on dest with the trashed notes read from src, then copies src's
        // labels into dest.
        dest.noteHelper().deleteAttachments(src.noteHelper().queryTrashedNotes());

        dest.getTabInfoDao().insertLabels(src.getTabInfoDao().queryLabels());

        // 90 days in milliseconds.
        long min = System.currentTimeMillis() - 7776000000L;
        // The same cutoff is passed to both restoreNote and deleteOlderTabs.
        dest.noteHelper().restoreNote(min);

        dest.getTabInfoDao().deleteOlderTabs(min);

        // The password row is copied only when dest has none and already holds notes.
        if (dest.getPasswordDao().getPassword() == null) {
            Alarm otherAlarm = src.getPasswordDao().getPassword();
            if (otherAlarm != null) {
                if (dest.noteHelper().hasNotes()) {
                    dest.getPasswordDao().insertPassword(otherAlarm);
                }
            }
        }

        if (dest.recoveryEmailDao().getBackup() == null) {
            Backup otherBackup = src.recoveryEmailDao().getBackup();
            if (otherBackup != null) {
                BackupInfo destInfo = dest.recoveryEmailDao().getBackupInfo();
                // The src backup is inserted when dest has no backup info, or when src's synced
                // timestamp is strictly newer than dest's.
                if (destInfo == null || destInfo.syncedTimestamp < otherBackup.syncedTimestamp) {
                    dest.recoveryEmailDao().insertBackup(otherBackup);
                    if (isPrimaryDatabase(dest)) {
                        SetupRecoveryEmailDialog.onBackupInserted(otherBackup, null, false);
                    }
                }
            }
        }

        {
            if (isPrimaryDatabase(dest)) {
                BackupHelper.removeOrphanStickyNoteConfigs();
                BackupHelper.removeOrphanMiniNoteConfigs();
            }
        }

        // Points the stored attachment and recording directories in dest at Attachments.Default.
        dest.attachmentDao().updateDirectory(Attachments.Default);
        dest.recordingDao().updateDirectory(Attachments.Default);
    }

    /**
     * Opens the backup file at the path DriveSyncHelper gives and runs DatabaseCopyTask with
     * argument 2 into the primary database inside a transaction. Returns false if anything throws,
     * and closes the source database either way.
     */
    public static boolean importBackup() {
        String driveSqlitePath = DriveSyncHelper.getBackupPath();
        RenvoVoNamedRoomDatabase sourceDatabase = RenvoVoNamedRoomDatabase.createNamed(driveSqlitePath);
        RenvoVoRoomDatabase destinationDatabase = RenvoVoRoomDatabase.getInstance();

        try {
            destinationDatabase.runInTransaction(
                    new DatabaseCopyTask(sourceDatabase, destinationDatabase, 2));
        } catch (Exception e) {
            return false;
        } finally {
            sourceDatabase.close();
        }
        return true;
    }

    /**
     * Same pattern as importBackup, using the path from RenvoVoCloudHelper and DatabaseCopyTask
     * argument 0.
     */
    public static boolean restore() {
        String sqliteFilePath = RenvoVoCloudHelper.getSqliteFilePath();

        RenvoVoNamedRoomDatabase sourceDatabase = RenvoVoNamedRoomDatabase.createNamed(sqliteFilePath);
        RenvoVoRoomDatabase destinationDatabase = RenvoVoRoomDatabase.getInstance();

        try {
            destinationDatabase.runInTransaction(
                    new DatabaseCopyTask(sourceDatabase, destinationDatabase, 0));
        } catch (Exception e) {
            return false;
        } finally {
            sourceDatabase.close();
        }
        return true;
    }

    /**
     * Same pattern, with DatabaseCopyTask argument 1, after requiring the source path to lie under
     * the Extract folder.
     */
    public static boolean merge() {
        RenvoVoRoomDatabase destinationDatabase = RenvoVoRoomDatabase.getInstance();

        String path = RenvoVoCloudHelper.getSqliteFilePath();
        AppUtils.requireTrue(path.startsWith(AppFolder.Extract.getPath()));
        RenvoVoNamedRoomDatabase namedDatabase = RenvoVoNamedRoomDatabase.createNamed(path);

        try {
            destinationDatabase.runInTransaction(
                    new DatabaseCopyTask(namedDatabase, destinationDatabase, 1));
        } catch (Exception e) {
            return false;
        } finally {
            namedDatabase.close();
        }

        return true;
    }
}
