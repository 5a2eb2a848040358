/*
 * Deletes notes that have been in the trash for more than 30 days, as a WorkManager job. doWork
 * checks a feature flag, logs an analytics event, then runs cleanupTrashedNotes while holding
 * TaskAffinityRegistry.lock. cleanupTrashedNotes reads the qualifying note ids and uuids inside a
 * Room transaction and hands the per-id maps of attachments and recordings to the DAO in bulk. It
 * then builds one OnPauseContent per row. Only after the transaction has ended does it pass that
 * list to NoteRepository.deleteNotes.
 */
package com.melsavo.renvovo.trash;

import app.model.OnPauseContent;
import app.model.IdNamePair;

import androidx.work.ListenableWorker.Result.Success;
import androidx.work.ListenableWorker.Result;

import android.content.Context;
import android.database.Cursor;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.melsavo.renvovo.TaskAffinityRegistry;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase_Impl;

import app.config.FeatureFlags;

import app.notes.NoteRepository;
import app.notes.PlainNoteDao;

import java.util.ArrayList;

import androidx.collection.LongSparseArray;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

/**
 * WorkManager builds this worker through the two-argument constructor, and doWork runs on a
 * background thread.
 */
public class TrashedNoteCleanupWorker extends Worker
{
    public TrashedNoteCleanupWorker(
            Context context,
            WorkerParameters workerParams)
    {
        super(context, workerParams);
    }

    @Override
    public final Result doWork()
    {
        // The flag is checked before the event is logged and before the lock is taken, so a
        // disabled run neither logs nor waits on TaskAffinityRegistry.lock.
        boolean enabled = FeatureFlags.getInstance().getBoolean("trashed_note_cleanup_enabled");
        if (!enabled)
        {
            // A disabled flag is reported as Success, so WorkManager marks the work as done and
            // does not retry it.
            return new Success();
        }

        AppUtils.logAnalyticsEvent("TrashedNoteCleanupWorker_doWork", null);

        // Holding TaskAffinityRegistry.lock means the cleanup never overlaps other code that synchronizes
        // on the same lock.
        synchronized (TaskAffinityRegistry.lock)
        {
            return cleanupTrashedNotes();
        }
    }

    /**
     * This method is public and does not take TaskAffinityRegistry.lock itself. Only doWork wraps it in
     * the lock.
     */
    public static Success cleanupTrashedNotes()
    {
        // This is a precondition for any caller other than doWork, which checks the same flag
        // first. It is asserted through AppUtils.requireTrue.
        AppUtils.requireTrue(FeatureFlags.getInstance().getBoolean("trashed_note_cleanup_enabled"));

        // While auto sync is enabled, nothing is queried or deleted and the run still counts as
        // successful.
        if (AppUtils.isAutoSyncEnabled())
        {
            return new Success();
        }

        // Thirty days is 30*24*60*60*1000 = 2,592,000,000 ms, which is more than
        // Integer.MAX_VALUE. The 30L literal keeps the whole product in long arithmetic.
        long durationMilli = 30L * 24 * 60 * 60 * 1000;
        // Rows whose trashed_timestamp is strictly below this cutoff qualify. For example, now =
        // 3,000,000,000 gives a cutoff of 408,000,000.
        long olderThanMilli = System.currentTimeMillis() - durationMilli;

        NoteRepository scheduler = NoteRepository.INSTANCE;

        // The cast to RenvoVoRoomDatabase_Impl is what exposes trashDao(), and that DAO's database
        // field supplies the transaction below.
        PlainNoteDao trashDao = ((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase.getInstance()).trashDao();
        // "order" is quoted because ORDER is an SQL keyword. Rows, and so the deletions, follow
        // ascending order. The 1 is the count of bind arguments.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(
                "SELECT id, uuid FROM plain_note WHERE trashed = 1 AND trashed_timestamp < ? ORDER BY \"order\" ASC", 1);
        statement.bindLong(1, olderThanMilli);
        RoomDatabase db = trashDao.database;
        // Room check that no coroutine-based transaction is active before a blocking transaction
        // is opened on this thread.
        db.assertNotSuspendingTransaction();
        // The main query and both related-list loads run in one transaction, so they all read the
        // same state of the database.
        db.beginTransaction();

        ArrayList<OnPauseContent> deleteTrashedNoteEntryList;
        try
        {
            Cursor cursor = androidx.room.util.DBUtil.query(db, statement, true, null);
            try
            {
                LongSparseArray attachmentMap = new LongSparseArray();
                LongSparseArray recordingMap = new LongSparseArray();

                // First pass: register every note id so the related lists can be loaded in bulk.
                while (cursor.moveToNext())
                {
                    // Rows with a null id are never registered. A repeated id reuses the list
                    // already in the map.
                    if (!cursor.isNull(0))
                    {
                        long key = cursor.getLong(0);
                        if (attachmentMap.get(key) == null)
                        {
                            attachmentMap.put(key, new ArrayList<>());
                        }
                    }
                    if (!cursor.isNull(0))
                    {
                        long key = cursor.getLong(0);
                        if (recordingMap.get(key) == null)
                        {
                            recordingMap.put(key, new ArrayList<>());
                        }
                    }
                }
                // Rewinding to before the first row lets the second loop's moveToNext start at row
                // 0 again. Without it, the second pass would read nothing.
                cursor.moveToPosition(-1);
                // Every key is already present when the maps are handed to the DAO. The second
                // pass reads back whatever lists the maps hold afterwards.
                trashDao.loadAttachmentsCompat(attachmentMap);
                trashDao.fetchRecordingsSecondary(recordingMap);

                // Second pass: build the entries together with their related lists.
                deleteTrashedNoteEntryList = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext())
                {
                    IdNamePair trashedNoteRef;
                    // The reference is null only when both id and uuid are null. Note that
                    // IdNamePair takes the uuid first and the id second.
                    if (cursor.isNull(0) && cursor.isNull(1))
                    {
                        trashedNoteRef = null;
                    }
                    else
                    {
                        long id = cursor.getLong(0);
                        String uuid = cursor.isNull(1) ? null : cursor.getString(1);
                        trashedNoteRef = new IdNamePair(uuid, id);
                    }

                    ArrayList attachmentList;
                    if (!cursor.isNull(0))
                    {
                        attachmentList = (ArrayList) attachmentMap.get(cursor.getLong(0));
                    }
                    else
                    {
                        attachmentList = null;
                    }
                    // A null id or a missing map entry falls back to an empty list, so
                    // OnPauseContent never receives a null attachment list.
                    if (attachmentList == null)
                    {
                        attachmentList = new ArrayList<>();
                    }

                    ArrayList recordingList;
                    if (!cursor.isNull(0))
                    {
                        recordingList = (ArrayList) recordingMap.get(cursor.getLong(0));
                    }
                    else
                    {
                        recordingList = null;
                    }
                    if (recordingList == null)
                    {
                        recordingList = new ArrayList<>();
                    }

                    deleteTrashedNoteEntryList.add(new OnPauseContent(trashedNoteRef, attachmentList, recordingList));
                }
                // If anything above throws, this is skipped and the endTransaction in the outer
                // finally ends the transaction without marking it successful.
                db.setTransactionSuccessful();
            }
            finally
            {
                // The cursor is closed and the query is released back to Room's shared pool before
                // the transaction ends, on both the normal and the exceptional path.
                cursor.close();
                statement.release();
            }
        }
        finally
        {
            db.endTransaction();
        }

        // deleteNotes is called outside the read transaction, and only when at least one note
        // qualified.
        if (!deleteTrashedNoteEntryList.isEmpty())
        {
            scheduler.deleteNotes(deleteTrashedNoteEntryList);
            int itemCount = deleteTrashedNoteEntryList.size();
            Integer.toString(itemCount);
        }
        else
        {
            int itemCount = deleteTrashedNoteEntryList.size();
            Integer.toString(itemCount);
        }

        return new Success();
    }
}
