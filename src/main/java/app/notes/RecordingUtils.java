/*
 * Pairs the abstract Room DAO methods that PasswordDao implements with static helpers for audio
 * recordings and attachments. deleteOrphanRecordings compares files in the recording folder with
 * every local backup's attachment database and deletes old files that none of them references.
 * deleteRemovedAttachments deletes the files of attachments dropped from a list and absent from
 * the main database, and it asserts it is off the main thread. Its main-thread variant hands both
 * lists to an AttachmentCleanupTask on BackgroundExecutor. importRecording copies the microphone
 * file into the default attachment folder under a fresh name and keeps it only if a positive
 * duration can be read. The remaining helpers resolve tab fragments, format durations and show a
 * confirm dialog.
 */
package app.notes;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteQuery;

import kotlin.coroutines.Continuation;

import data.BackgroundExecutor;

import com.melsavo.renvovo.AppFolder;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.AttachmentType;
import com.melsavo.renvovo.MessageDialogFragment;
import com.melsavo.renvovo.TaskAffinityRegistry;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.on_pause.TaskAffinity;
import com.melsavo.renvovo.repository.RenvoVoNamedRoomDatabase_Impl;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase_Impl;
import com.melsavo.renvovo.repository.local_backup.LocalBackupRoomDatabase;

import app.attachment.Attachments;
import app.backup.BackupHelper;
import app.cleanup.FileCleaner;
import app.cloud.account.CloudProvider;
import app.files.FileExtensions;
import app.files.FileLocks;
import com.melsavo.renvovo.AppFolder;
import app.tabs.NavigationFragment;
import app.media.AttachmentCleanupTask;
import app.media.RecordedAudio;
import app.model.Alarm;
import app.model.ChangeRecord;
import app.model.Recording;
import app.model.TabInfo;
import app.model.TabType;
import app.settings.SettingsFragment;
import app.notes3.TabPagerFragment;
import app.theme2.ThemeHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Subclasses such as PasswordDao fill in the abstract methods. The class has no fields, so the
 * static helpers need no instance and share no state of their own.
 */
public abstract class RecordingUtils
{
    // Android Room insert.
    public abstract long insertPassword(@NonNull Alarm password);

    // Android Room delete.
    public abstract void deleteAll();

    // Android Room query.
    @Nullable
    public abstract Alarm getPassword();

    // Android Room query.
    @NonNull
    public abstract LiveData observeAll();

    // Suspending call; the second argument is the continuation.
    public abstract Object execute(SupportSQLiteQuery query, Continuation continuation);


    // Deletes recording files older than three days which no backup database refers to.
    public static void deleteOrphanRecordings() {
        // listFiles() returns null when the path is not a readable directory, and in that case
        // nothing is done.
        String directory = AppFolder.Recording.getPath();
        File[] files = new File(directory).listFiles();
        if (files == null) {
            return;
        }

        // Built lazily on the first file, so an empty folder never opens a backup database. It
        // holds trimmed, lower-cased attachment names collected from all local backups.
        HashSet<String> backupNames = null;
        for (File file : files) {
            if (backupNames == null) {
                backupNames = new HashSet<>();
                for (ChangeRecord localBackup : (ArrayList<ChangeRecord>) LocalBackupRoomDatabase.getInstance().localBackupDao().getAll()) {
                    String databaseName = BackupHelper.getDatabaseFilePath(localBackup);
                    DatabaseHolder namedDatabases = DatabaseHolder.INSTANCE;
                    ArrayList<String> names = ((RenvoVoNamedRoomDatabase_Impl) namedDatabases.getDatabase(databaseName)).attachmentDao().getNames();
                    // If a backup's name list and its attachment count disagree, the set is
                    // discarded. The method then returns below without deleting any file.
                    if (names.size() != ((RenvoVoNamedRoomDatabase_Impl) namedDatabases.getDatabase(databaseName)).attachmentDao().count()) {
                        backupNames = null;
                        break;
                    }
                    for (String name : names) {
                        backupNames.add(name.trim().toLowerCase());
                    }
                }
                // Also returns when no backup lists any attachment, so with no backups nothing is
                // ever deleted.
                if (backupNames == null || backupNames.isEmpty()) {
                    return;
                }
            }

            String name = file.getName();
            String normalizedName = name.trim().toLowerCase();
            long lastModified = file.lastModified();
            long currentTimeMillis = System.currentTimeMillis();
            long age = 0L;
            // A modification time of 0 or one in the future leaves age at 0, so such files are
            // kept. 259200000 ms is 3 × 24 × 3600 × 1000. A file modified four days ago has age
            // 345600000 and passes the test below.
            if (lastModified > 0L && lastModified < currentTimeMillis) {
                age = currentTimeMillis - lastModified;
            }

            // Older than three days.
            if (age > 259200000L && file.isFile() && file.exists()) {
                // The backup list is fetched again for each old file. The loop stops at the first
                // backup whose attachment database reports the raw file name, and the file is
                // kept. Only after every backup is checked without a match is the file deleted,
                // and only if its normalized name is absent from backupNames and FileLocks does
                // not report it locked.
                ArrayList localBackups = LocalBackupRoomDatabase.getInstance().localBackupDao().getAll();
                if (!localBackups.isEmpty()) {
                    Iterator iterator = localBackups.iterator();
                    String databaseName;
                    String fileName;
                    do {
                        if (!iterator.hasNext()) {
                            if (!backupNames.contains(normalizedName) && !FileLocks.isLocked(directory, name)) {
                                file.delete();
                            }
                            break;
                        }
                        databaseName = BackupHelper.getDatabaseFilePath((ChangeRecord) iterator.next());
                        fileName = file.getName();
                    } while (!((RenvoVoNamedRoomDatabase_Impl) DatabaseHolder.INSTANCE.getDatabase(databaseName)).attachmentDao().exists(fileName));
                }
            }
        }
    }

    // Deletes the files of attachments which are in oldAttachments only and no longer in the database.
    public static void deleteRemovedAttachments(List oldAttachments, List newAttachments) {
        // Asserts it is off the main thread, because it queries the database and deletes files.
        // Example: old {a, b} and new {b} leave a as removed, and a's file is deleted unless the
        // main database still has an attachment named a.
        AppUtils.requireTrue(!ThemeHelper.isMainThread());

        ArrayList<String> names = new ArrayList<>();
        for (Recording recording : (List<Recording>) newAttachments) {
            names.add(recording.getName());
        }
        // The set turns each membership test below into a hash lookup instead of a scan of the new
        // list.
        HashSet<String> nameSet = new HashSet<>(names);

        ArrayList<Recording> removed = new ArrayList<>();
        for (Object object : oldAttachments) {
            if (!nameSet.contains(((Recording) object).getName())) {
                removed.add((Recording) object);
            }
        }

        for (Recording recording : removed) {
            String name = recording.getName();
            // An attachment still named in the main database keeps its file even though it left
            // the new list.
            if (((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase.getInstance()).attachmentDao().exists(name)) {
                continue;
            }
            // Only attachments in the Default directory may be deleted here. Any other directory
            // fails the assertion before the delete.
            AppUtils.requireTrue(recording.getDirectory() == Attachments.Default);
            FileCleaner.delete(recording.getPath());
        }
    }

    public static void deleteRemovedAttachmentsInBackground(List oldAttachments, List newAttachments) {
        // Must be called on the main thread. The lists themselves, not copies made here, are
        // handed to the task.
        AppUtils.requireTrue(ThemeHelper.isMainThread());
        BackgroundExecutor.executor.execute(new AttachmentCleanupTask(oldAttachments, newAttachments, 0));
    }

    /**
     * The size is length() of the File returned by AppStorageHelper.w, which is 0 if that file
     * does not exist. The string from AppStorageHelper.j is stored as the checksum, and duration
     * is stored unchanged as the length.
     */
    public static Recording createRecording(Attachments directory, String name, long duration) {
        File file = com.bumptech.glide.AppStorageHelper.w(directory, name);
        long length = file.length();
        String checksum = com.bumptech.glide.AppStorageHelper.j(file);
        Recording recording = new Recording(directory, name);
        recording.setSize(length);
        recording.setChecksum(checksum);
        recording.setLength(duration);
        return recording;
    }


    // Returns the fragment to show for the tab, or the current one if it already shows it.
    public static Fragment resolveFragment(NavigationFragment mainFragment, Fragment fragment, TabInfo tabInfo) {
        // Settings yields a new SettingsFragment unless one is already shown. Any type other than
        // Calendar, All, Custom or Settings fails AppUtils.requireTrue(false) and, if that call
        // returns, the current fragment is kept.
        TabType type = tabInfo.type;
        // A calendar tab sits at position 1 of a pager holding allTabInfo and the tab. The current
        // pager is reused only if its second tab equals tabInfo.
        if (type == TabType.Calendar) {
            if (!(fragment instanceof TabPagerFragment)
                    || !((TabInfo) ((TabPagerFragment) fragment).tabs.get(1)).equals(tabInfo)) {
                // The fixed-size Arrays.asList view is copied into an ArrayList before it is
                // handed to newInstance.
                List<TabInfo> tabs = Arrays.asList(new TabInfo[]{mainFragment.allTabInfo, tabInfo});
                return TabPagerFragment.newInstance(1, new ArrayList<>(tabs));
            }
        } else if (type != TabType.All && type != TabType.Custom) {
            if (type == TabType.Settings) {
                if (!(fragment instanceof SettingsFragment)) {
                    return new SettingsFragment();
                }
            } else {
                AppUtils.requireTrue(false);
            }
        } else if (!(fragment instanceof TabPagerFragment)
                || !((TabInfo) ((TabPagerFragment) fragment).tabs.get(0)).equals(tabInfo)) {
            // All and Custom tabs sit at position 0, with calendarTabInfo second.
            List<TabInfo> tabs = Arrays.asList(new TabInfo[]{tabInfo, mainFragment.calendarTabInfo});
            return TabPagerFragment.newInstance(0, new ArrayList<>(tabs));
        }
        return fragment;
    }

    /**
     * No separator is inserted, so the result is the Mic folder path followed directly by the Mic
     * file name.
     */
    @NonNull
    public static String getRecordingPath() {
        @NonNull AppFolder appFolder = AppFolder.Mic;
        return appFolder.getPath() + AttachmentType.Mic.filename;
    }

    /**
     * Returns null when the attachment folder cannot be made, the source is not an m4a file, or no
     * positive duration can be read. On success the new file sits in the Default folder, under a
     * name used by no entry of all and by no attachment in the main database.
     */
    @Nullable
    public static RecordedAudio importRecording(@NonNull List<Recording> all) {
        @NonNull File sourceFile = new File(getRecordingPath());

        boolean success = AppUtils.ensureDirectoryPath(
                com.bumptech.glide.AppStorageHelper.v(Attachments.Default));
        if (!success) {
            return null;
        }

        // This check and the one below both test for the m4a extension case-insensitively, through
        // FileExtensions and AppStorageHelper.r respectively. The second also supplies the
        // extension used for the new name.
        if (!isM4aFile(sourceFile)) {
            return null;
        }

        @NonNull String extension = com.bumptech.glide.AppStorageHelper.r(sourceFile.getName());
        if (!"m4a".equalsIgnoreCase(extension)) {
            return null;
        }

        @NonNull String filename;
        // Keeps drawing names from AppStorageHelper.n until one matches no name in all, compared
        // exactly, and no attachment in the main database. The list is checked first, so the
        // database is queried only for names that are free in the list.
        while (true) {
            filename = com.bumptech.glide.AppStorageHelper.n(extension);

            success = true;

            for (@NonNull Recording recording : all) {
                if (recording.getName().equals(filename)) {
                    success = false;
                    break;
                }
            }

            if (!success) {
                continue;
            }

            if (((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase.getInstance()).attachmentDao().exists(filename)) {
                continue;
            }

            break;
        }

        @NonNull
        File destinationFile = com.bumptech.glide.AppStorageHelper.w(Attachments.Default, filename);
        // Asserts the generated name is not blank before it is used as a registry key and a file
        // name.
        AppUtils.requireTrue(!AppUtils.isBlank(filename));
        // Every task affinity has to be cleared for the new file name.
        AppUtils.requireTrue(TaskAffinity.values().length == 2);
        TaskAffinityRegistry.clear(TaskAffinity.Default, filename);
        TaskAffinityRegistry.clear(TaskAffinity.Launcher, filename);
        // The source is copied, not moved, so it stays at getRecordingPath().
        AppUtils.copyFile(sourceFile, destinationFile);

        long duration = 0;
        @NonNull Uri uri = Uri.fromFile(destinationFile);
        // release() runs in the finally block even when setDataSource throws, and any exception
        // from release() itself is swallowed.
        @NonNull MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
        @Nullable String time;
        try {
            metadataRetriever.setDataSource(RenvoVoApplication.instance, uri);
            time = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } finally {
            try {
                metadataRetriever.release();
            } catch (Exception ex) {
                // Do nothing.
            }
        }
        // extractMetadata returns the duration as a string of milliseconds, or null.
        // Long.parseLong throws NumberFormatException for null and for non-numeric text alike,
        // which leaves duration at 0. Example: "183250" gives 183250.
        try {
            duration = Long.parseLong(time);
        } catch (NumberFormatException ex) {
            // Do nothing.
        }

        // With a zero or negative duration the copied file is deleted and null is returned, so a
        // failed import leaves no new attachment file.
        if (duration <= 0) {
            destinationFile.delete();
            return null;
        }

        return new RecordedAudio(Attachments.Default, filename, duration);
    }

    /**
     * The comparison ignores case, so "clip.M4A" counts as m4a.
     */
    public static boolean isM4aFile(@NonNull File file) {
        return "m4a".equalsIgnoreCase(FileExtensions.getExtension(file.getName()));
    }

    /**
     * Milliseconds are truncated to whole seconds, then split into minutes and seconds, with no
     * hour field. Example: 3725999 becomes 3725 s, which is 62 minutes and 5 seconds, shown as
     * "62:05". Locale.ENGLISH keeps the digits ASCII.
     */
    @NonNull
    public static String formatDuration(long duration) {
        duration /= 1000;
        long minutes = duration / 60;
        duration %= 60;
        long seconds = duration;
        return String.format(Locale.ENGLISH, "%01d:%02d", minutes, seconds);
    }


    /**
     * The message is a string resource formatted with the provider's own name resource, then
     * rendered as HTML by AppUtils.fromHtml. requestCode goes to the dialog. A target fragment,
     * when given, is attached with request code 0 before the dialog is shown under a fixed tag.
     */
    public static void showConfirmDialog(FragmentManager fragmentManager, Fragment targetFragment, CloudProvider feature, int requestCode) {
        Context context = RenvoVoApplication.instance;
        Spanned message = AppUtils.fromHtml(context.getString(2131951854, context.getString(feature.stringResourceId)));
        MessageDialogFragment dialogFragment = MessageDialogFragment.newInstanceWithTitle(context.getString(2131951857), message, context.getString(2131951856),
                context.getString(2131951855), requestCode, true, true);
        if (targetFragment != null) {
            dialogFragment.setTargetFragment(targetFragment, 0);
        }
        dialogFragment.show(fragmentManager, "GENERIC_CONFIRM_DIALOG_FRAGMENT");
    }
}
