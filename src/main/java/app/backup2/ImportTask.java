/*
 * Imports a zipped local backup picked by URI. The archive is copied to a temp file and extracted
 * into the import directory, and its single backup record is inserted again as a new manual
 * backup. Its database file and any missing attachment and recording files are then copied into
 * place, and every file the copied database points at must exist. Mode 0 is the entry point: it
 * runs a mode-1 copy of the task inside a transaction on the local backup database while holding
 * TaskAffinityRegistry.lock, then logs a success or fail event. Any nonzero mode does the import
 * and reports through state.backupLock, ending a failure by throwing.
 */
package app.backup2;

import app.attachment.ImageUtils;
import app.backup.BackupHelper;
import app.drivesync.DriveSyncHelper;
import app.model.Attachment;
import app.model.ChangeRecord;
import app.model.BackupType;
import app.model.LocalBackupViewModel;
import app.model.NoteBundle;
import app.model.Note2;
import app.model.Recording;
import app.notes.DatabaseHolder;
import app.notes.RecordingUtils;
import app.share.BackupRepository;
import app.attachment.Attachments;
import com.bumptech.glide.AppStorageHelper;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.TaskAffinityRegistry;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.repository.RenvoVoNamedRoomDatabase_Impl;
import com.melsavo.renvovo.repository.local_backup.LocalBackupRoomDatabase;

import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public final class ImportTask implements Runnable {

    /**
     * Analytics event names that mode 0 logs once the transaction has either committed or thrown.
     */
    private static final String IMPORT_SUCCESS = "import_success";
    private static final String IMPORT_FAIL = "import_fail";

    /**
     * Chooses the branch in run: 0 wraps the work in a transaction, and any other value performs
     * the import; the constructor does not check it.
     */
    public final int mode;

    public final Uri uri;
    /**
     * Shared with the UI: backupStatus is cleared when mode 0 ends, and backupLock gets each error
     * or success message, posted with postValue because run works off the main thread.
     */
    public final LocalBackupViewModel state;

    public ImportTask(LocalBackupViewModel state, Uri uri,
                      int mode) {
        this.mode = mode;
        this.state = state;
        this.uri = uri;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                try {
                    boolean success = true;
                    // Holding the lock orders this import against other code that synchronises on
                    // the same object, and running inside runInTransaction means a throw from the
                    // mode-1 task rolls back the backup row it inserted.
                    synchronized (TaskAffinityRegistry.lock) {
                        LocalBackupRoomDatabase localBackupDatabase = LocalBackupRoomDatabase.getInstance();
                        try {
                            localBackupDatabase.runInTransaction(new ImportTask(state, uri, 1));
                        } catch (Exception e) {
                            // Any exception, including the RuntimeException thrown at the end of a
                            // failed mode-1 run, only clears success; the matching error message
                            // has already been posted to backupLock.
                            success = false;
                        }
                    }

                    if (success) {
                        AppUtils.logAnalyticsEvent(IMPORT_SUCCESS, null);
                    } else {
                        AppUtils.logAnalyticsEvent(IMPORT_FAIL, null);
                    }
                } finally {
                    // In a finally block, so the busy flag is reset even if the transaction or the
                    // logging throws.
                    state.backupStatus.postValue(false);
                }
                // Returning here keeps mode 0 from reaching the throw after the switch.
                return;
            }
            default: {
                // Each failed precondition posts the error string with a negative code as its
                // argument and breaks out of the switch, which falls through to the throw at the
                // end of run and so aborts the enclosing transaction.
                if (uri == null) {
                    state.backupLock.postValue(RenvoVoApplication.instance.getString(2131952061, "-1"));
                    break;
                }

                String extension;
                {
                    MimeTypeMap mime = MimeTypeMap.getSingleton();
                    // The extension comes from the MIME type the content resolver reports, when
                    // MimeTypeMap maps it; otherwise it falls back to AppStorageHelper.r applied
                    // to the URI path. It is used only as the temp file's suffix.
                    String type = RenvoVoApplication.instance.getContentResolver().getType(uri);
                    String ext = mime.getExtensionFromMimeType(type);
                    if (AppUtils.isBlank(ext)) {
                        extension = AppStorageHelper.r(uri.getPath());
                    } else {
                        // For example, a mapped value of " ZIP" becomes "zip", and the temp file
                        // then ends in ".zip".
                        extension = ext.trim().toLowerCase();
                    }
                }

                if (AppUtils.isBlank(extension)) {
                    state.backupLock.postValue(RenvoVoApplication.instance.getString(2131952061, "-2"));
                    break;
                }

                // The archive is extracted under the import directory, so the temp attachment and
                // recording folders are that path plus each folder name and a separator; the other
                // three paths are the live destinations.
                String tempRootDirectory = BackupDirectory.Import.getPath();
                String attachmentTempTempDirectory = new StringBuilder(tempRootDirectory).append(
                        BackupDirectory.Attachment.directory).append(File.separator).toString();
                String recordingTempRootDirectory = String.join("",
                        tempRootDirectory, BackupDirectory.Recording.directory,
                        File.separator);
                String attachmentRootDirectory = BackupDirectory.Attachment.getPath();
                String recordingRootDirectory = BackupDirectory.Recording.getPath();
                String databaseRootDirectory = BackupDirectory.Database.getPath();

                // Checked in order, so the first failing check picks the code: -3 for the import
                // directory, then -4 to -6 for the attachment, recording and database directories.
                if (!AppUtils.isBackupAvailable(BackupDirectory.Import)) {
                    state.backupLock.postValue(RenvoVoApplication.instance.getString(2131952061, "-3"));
                    break;
                } else if (!AppUtils.ensureDirectoryPath(attachmentRootDirectory)) {
                    state.backupLock.postValue(RenvoVoApplication.instance.getString(2131952061, "-4"));
                    break;
                } else if (!AppUtils.ensureDirectoryPath(recordingRootDirectory)) {
                    state.backupLock.postValue(RenvoVoApplication.instance.getString(2131952061, "-5"));
                    break;
                } else if (!AppUtils.ensureDirectoryPath(databaseRootDirectory)) {
                    state.backupLock.postValue(RenvoVoApplication.instance.getString(2131952061, "-6"));
                    break;
                }

                LocalBackupRoomDatabase localBackupDatabase = LocalBackupRoomDatabase.getInstance();

                // Tag under which BackupRepository opens the database extracted from the archive;
                // the finally block closes it by the same tag.
                String namedTag = BackupDirectory.Import.getPath() + "local-backup";

                File tempZipFile = null;
                // Set as soon as the new record is built, so the finally block can close its
                // database and delete its files if a later step fails.
                ChangeRecord backupRecord = null;
                // Only a completed import keeps the new backup and skips the cache reset.
                boolean imported = false;
                try {
                    try {
                        // A failure to create the temp file is only printed; the null check below
                        // turns it into error -7.
                        tempZipFile = File.createTempFile("7db33681-6c38-4335-bd7a-fd53a61b32e7",
                                "." + extension);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }

                    if (tempZipFile == null) {
                        state.backupLock.postValue(RenvoVoApplication.instance.getString(2131952061, "-7"));
                        // This break, like every other one inside the try, runs the finally
                        // cleanup before leaving the switch.
                        break;
                    }

                    // A fallback only; the finally block deletes the file as well.
                    tempZipFile.deleteOnExit();

                    {
                        InputStream inputStream = null;
                        OutputStream outputStream = null;
                        // Copies the URI content into the temp file in 16 KiB chunks. An
                        // IOException is swallowed and leaves whatever was written so far, so the
                        // extraction step below is the next check on the data.
                        try {
                            inputStream = RenvoVoApplication.instance.getContentResolver()
                                    .openInputStream(uri);
                            outputStream = new FileOutputStream(tempZipFile);
                            int read;
                            byte[] buffer = new byte[16384];
                            while ((read = inputStream.read(buffer)) != -1) {
                                outputStream.write(buffer, 0, read);
                            }
                        } catch (IOException e) {
                            // Ignore.
                        } finally {
                            AppUtils.closeQuietly(outputStream);
                            AppUtils.closeQuietly(inputStream);
                        }
                    }

                    if (!DriveSyncHelper.extractZipFile(tempZipFile,
                            tempRootDirectory)) {
                        state.backupLock.postValue(RenvoVoApplication.instance.getString(2131952061, "-8"));
                        break;
                    }

                    // The archive must hold exactly one backup record: the count is checked first
                    // (-9), and the list from getAll is checked again (-10) before its only
                    // element is used.
                    if (BackupRepository.INSTANCE.getDatabase(namedTag).localBackupDao().count() != 1) {
                        state.backupLock.postValue(RenvoVoApplication.instance.getString(2131952061, "-9"));
                        break;
                    }

                    List<ChangeRecord> backups = BackupRepository.INSTANCE.getDatabase(
                            namedTag).localBackupDao().getAll();

                    if (backups.size() != 1) {
                        state.backupLock.postValue(RenvoVoApplication.instance.getString(2131952061, "-10"));
                        break;
                    }

                    ChangeRecord tempBackupRecord = backups.get(0);

                    // The imported record becomes a new Manual backup that keeps the archive
                    // record's state and timestamp and takes the current time as its last
                    // argument.
                    ChangeRecord importBackupRecord = new ChangeRecord(
                            BackupType.Manual,
                            tempBackupRecord.state,
                            tempBackupRecord.timestamp,
                            System.currentTimeMillis());
                    backupRecord = importBackupRecord;
                    // The row goes into the local backup database inside the mode-0 transaction,
                    // so any later throw rolls it back; the returned id must be positive, or the
                    // import stops with -11.
                    importBackupRecord.id = localBackupDatabase.localBackupDao().insert(
                            importBackupRecord);

                    if (!AppUtils.isPositive(importBackupRecord.id)) {
                        state.backupLock.postValue(RenvoVoApplication.instance.getString(2131952061, "-11"));
                        break;
                    }

                    // Files already stored under the new record are deleted and its backup
                    // directory is checked; both must succeed before the database file is copied
                    // in, or the code is -12.
                    if (!BackupHelper.deleteBackupFiles(importBackupRecord, false)
                            || !AppUtils.ensureDirectoryPath(BackupHelper.getBackupDirectory(importBackupRecord))) {
                        state.backupLock.postValue(RenvoVoApplication.instance.getString(2131952061, "-12"));
                        break;
                    }

                    // The extracted database file, found through the archive's record, is copied
                    // to the path of the new record (-13).
                    String tempDatabaseFilePath = BackupHelper.getTempDatabaseFilePath(tempBackupRecord);
                    String importDatabaseFilePath = BackupHelper.getDatabaseFilePath(importBackupRecord);

                    if (!AppUtils.copyFile(new File(tempDatabaseFilePath),
                            new File(importDatabaseFilePath))) {
                        state.backupLock.postValue(RenvoVoApplication.instance.getString(2131952061, "-13"));
                        break;
                    }

                    // Extracted attachments are merged into the live folder by file name, and a
                    // file that already exists there is kept, not overwritten. listFiles returns
                    // null for a missing folder, which skips the loop. A failed copy throws at
                    // once instead of breaking.
                    File[] attachmentTempFiles = new File(attachmentTempTempDirectory).listFiles();
                    if (attachmentTempFiles != null) {
                        for (File tempFile : attachmentTempFiles) {
                            File attachmentRootFile = new File(
                                    attachmentRootDirectory + tempFile.getName());
                            if (!attachmentRootFile.exists() && !AppUtils.copyFile(tempFile,
                                    attachmentRootFile)) {
                                state.backupLock.postValue(RenvoVoApplication.instance.getString(2131952061, "-14"));
                                throw new RuntimeException();
                            }
                        }
                    }

                    // The same merge for recordings, with code -15.
                    File[] recordingTempFiles = new File(recordingTempRootDirectory).listFiles();
                    if (recordingTempFiles != null) {
                        for (File tempFile : recordingTempFiles) {
                            File recordingRootFile = new File(
                                    recordingRootDirectory + tempFile.getName());
                            if (!recordingRootFile.exists() && !AppUtils.copyFile(tempFile,
                                    recordingRootFile)) {
                                state.backupLock.postValue(RenvoVoApplication.instance.getString(2131952061, "-15"));
                                throw new RuntimeException();
                            }
                        }
                    }

                    {
                        // Calls updateDirectory with Attachments.Backup on both the attachment and
                        // recording tables of the copied database before the checks below read
                        // each row's path.
                        Attachments importAttachments = Attachments.Backup;
                        ((RenvoVoNamedRoomDatabase_Impl) DatabaseHolder.INSTANCE.getDatabase(
                                importDatabaseFilePath)).attachmentDao().updateDirectory(importAttachments);
                        ((RenvoVoNamedRoomDatabase_Impl) DatabaseHolder.INSTANCE.getDatabase(
                                importDatabaseFilePath)).recordingDao().updateDirectory(importAttachments);
                    }

                    // Every attachment row in the copied database must name a file that exists.
                    // For a missing one the message names the owning note by its title, or by its
                    // body when the title is blank, through another string resource; if no note is
                    // found the argument is -16. The import then throws.
                    for (Attachment attachment : ((RenvoVoNamedRoomDatabase_Impl) DatabaseHolder.INSTANCE.getDatabase(
                            importDatabaseFilePath)).attachmentDao().getAll()) {
                        File attachmentFile = new File(attachment.getPath());
                        if (!attachmentFile.exists()) {
                            long noteId = attachment.getPlainNoteId();
                            NoteBundle note = ((RenvoVoNamedRoomDatabase_Impl) DatabaseHolder.INSTANCE.getDatabase(
                                    importDatabaseFilePath)).noteHelper().findNote(noteId);
                            String noteName;
                            if (note != null) {
                                Note2 note2 = note.getNote();
                                String name = note2.getTitle();
                                if (AppUtils.isBlank(name)) {
                                    noteName = RenvoVoApplication.instance.getString(2131952059,
                                            note2.getBody());
                                } else {
                                    noteName = RenvoVoApplication.instance.getString(2131952059, name);
                                }
                            } else {
                                noteName = "-16";
                            }
                            state.backupLock.postValue(RenvoVoApplication.instance.getString(2131952061,
                                    noteName));
                            throw new RuntimeException();
                        }
                    }

                    // The same check for recordings, using a different resource for the note name
                    // and -17 when the note is not found.
                    for (Recording recording : ((RenvoVoNamedRoomDatabase_Impl) DatabaseHolder.INSTANCE.getDatabase(
                            importDatabaseFilePath)).recordingDao().getAll()) {
                        File recordingFile = new File(recording.getPath());
                        if (!recordingFile.exists()) {
                            long noteId = recording.getPlainNoteId();
                            NoteBundle note = ((RenvoVoNamedRoomDatabase_Impl) DatabaseHolder.INSTANCE.getDatabase(
                                    importDatabaseFilePath)).noteHelper().findNote(noteId);
                            String noteName;
                            if (note != null) {
                                Note2 note2 = note.getNote();
                                String name = note2.getTitle();
                                if (AppUtils.isBlank(name)) {
                                    noteName = RenvoVoApplication.instance.getString(2131952421,
                                            note2.getBody());
                                } else {
                                    noteName = RenvoVoApplication.instance.getString(2131952421, name);
                                }
                            } else {
                                noteName = "-17";
                            }
                            state.backupLock.postValue(RenvoVoApplication.instance.getString(2131952061,
                                    noteName));
                            throw new RuntimeException();
                        }
                    }

                    // Set only after every step has passed; the finally block reads it to decide
                    // whether to clean up.
                    imported = true;
                } finally {
                    if (tempZipFile != null) {
                        // The temp zip is removed on every exit path.
                        tempZipFile.delete();
                    }

                    // On failure, stale files that no backup refers to are deleted and the new
                    // backup's database is closed before its files are deleted.
                    if (!imported) {
                        ImageUtils.deleteStaleAttachments();
                        RecordingUtils.deleteOrphanRecordings();

                        if (backupRecord != null) {
                            // A non-positive id means no row was inserted, so there are no files
                            // to delete.
                            if (AppUtils.isPositive(backupRecord.id)) {
                                String databaseFilePath = BackupHelper.getDatabaseFilePath(
                                        backupRecord);
                                DatabaseHolder.INSTANCE.closeDatabase(databaseFilePath);
                                BackupHelper.deleteBackupFiles(backupRecord, true);
                            }
                        }
                    }
                    // Closed on success and failure alike, after every check that reads from it.
                    BackupRepository.INSTANCE.closeDatabase(namedTag);

                    // Called with the Import directory and true on every exit, whether the import
                    // completed or not.
                    AppUtils.checkBackupFile(BackupDirectory.Import, true);

                    String databaseFilePath = BackupHelper.getDatabaseFilePath(backupRecord);
                    // Releases the DatabaseHolder handle on the imported database file that the
                    // row checks above opened.
                    DatabaseHolder.INSTANCE.closeDatabase(databaseFilePath);
                }

                // Reached only when the try completes; every break skips it, and the return keeps
                // this path away from the throw after the switch.
                state.backupLock.postValue(RenvoVoApplication.instance.getString(2131952062));
                return;
            }
        }

        // Reached after any break in the import branch; the exception makes runInTransaction roll
        // back, and mode 0 then counts the import as failed.
        throw new RuntimeException();
    }
}
