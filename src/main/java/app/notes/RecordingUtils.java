package app.notes;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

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
import app.backup.BackupUtils;
import app.cleanup.FileCleaner;
import app.feature.Feature;
import app.filename.FileExtensions;
import app.files.FileLocks;
import app.folder.StorageFolder;
import app.notes2.MainNotesFragment;
import app.media.AttachmentCleanupTask;
import app.media.RecordedAudio;
import app.model.Alarm;
import app.model.LocalBackup;
import app.model.Recording;
import app.model.TabInfo;
import app.model.TabType;
import app.settings.SettingsFragment;
import app.notes3.TabPagerFragment;
import app.threads.ThreadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Base of PasswordDao. The abstract members are the DAO operations a subclass implements, and the
 * static members are helpers that use no instance state.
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
    public abstract E0.x_2 observeAll();

    // Suspending call; the second argument is the continuation.
    public abstract Object execute(B0.a_2 query, H7.d_2 continuation);

    // capacity: -2 uses the default buffer size, -1 is conflated, 0 has no buffer,
    // Integer.MAX_VALUE is unlimited.
    public static b8.e_2 createChannel(int capacity, int defaultsMask, b8.a_2 onBufferOverflow) {
        // Bit 2 of defaultsMask replaces whatever onBufferOverflow was passed with SUSPEND before
        // the capacity is examined.
        if ((defaultsMask & 2) != 0) {
            onBufferOverflow = b8.a_2.SUSPEND;
        }
        b8.e_2 channel;
        // With SUSPEND the buffer size comes from b8.h.b. Any other overflow policy gets a
        // one-slot p_2 that applies that policy.
        if (capacity == -2) {
            if (onBufferOverflow == b8.a_2.SUSPEND) {
                Object ignored = b8.e_2.s;
                int defaultCapacity = b8.h.b;
                channel = new b8.e_2(defaultCapacity, null);
            } else {
                channel = new b8.p_2(1, onBufferOverflow, null);
            }
        } else if (capacity == -1) {
            // Conflated accepts only SUSPEND and always becomes a single slot that drops the
            // oldest element.
            if (onBufferOverflow != b8.a_2.SUSPEND) {
                String message = "CONFLATED capacity cannot be used with non-default onBufferOverflow";
                throw new IllegalArgumentException(message);
            }
            channel = new b8.p_2(1, b8.a_2.DROP_OLDEST, null);
        } else if (capacity == 0) {
            // A zero-size buffer cannot apply a non-suspending policy, so one slot is used in that
            // case.
            channel = onBufferOverflow == b8.a_2.SUSPEND
                    ? new b8.e_2(0, null)
                    : new b8.p_2(1, onBufferOverflow, null);
        } else if (capacity == Integer.MAX_VALUE) {
            // Unlimited capacity ignores onBufferOverflow.
            channel = new b8.e_2(Integer.MAX_VALUE, null);
        } else {
            channel = onBufferOverflow == b8.a_2.SUSPEND
                    ? new b8.e_2(capacity, null)
                    : new b8.p_2(capacity, onBufferOverflow, null);
        }
        return channel;
    }

    // Deletes recording files older than three days which no backup database refers to.
    public static void deleteOrphanRecordings() {
        String directory = StorageFolder.Recording.getPath();
        File[] files = new File(directory).listFiles();
        // listFiles returns null when the folder is missing or cannot be read, and then nothing is
        // deleted.
        if (files == null) {
            return;
        }

        HashSet<String> backupNames = null;
        for (File file : files) {
            // The set is built only on the first file, so an empty folder never opens the backup
            // databases.
            if (backupNames == null) {
                backupNames = new HashSet<>();
                for (LocalBackup localBackup : (ArrayList<LocalBackup>) LocalBackupRoomDatabase.getInstance().localBackupDao().getAll()) {
                    String databaseName = BackupUtils.getDatabaseName(localBackup);
                    NamedDatabases namedDatabases = NamedDatabases.INSTANCE;
                    ArrayList<String> names = ((RenvoVoNamedRoomDatabase_Impl) namedDatabases.getDatabase(databaseName)).attachmentDao().getNames();
                    // When the number of names read differs from the row count, the set is dropped
                    // and the run ends at the check below without deleting anything.
                    if (names.size() != ((RenvoVoNamedRoomDatabase_Impl) namedDatabases.getDatabase(databaseName)).attachmentDao().count()) {
                        backupNames = null;
                        break;
                    }
                    for (String name : names) {
                        // Names are trimmed and lower-cased so the check against a file name
                        // ignores case and surrounding spaces.
                        backupNames.add(name.trim().toLowerCase());
                    }
                }
                // If there are no backups, or the backups hold no attachments, no file is deleted.
                if (backupNames == null || backupNames.isEmpty()) {
                    return;
                }
            }

            String name = file.getName();
            String normalizedName = name.trim().toLowerCase();
            long lastModified = file.lastModified();
            long currentTimeMillis = System.currentTimeMillis();
            // Age stays 0 for an unknown or future modification time, so such files never pass the
            // three-day check.
            long age = 0L;
            if (lastModified > 0L && lastModified < currentTimeMillis) {
                age = currentTimeMillis - lastModified;
            }

            // Older than three days.
            if (age > 259200000L && file.isFile() && file.exists()) {
                // The backup list is read again for each old file.
                ArrayList localBackups = LocalBackupRoomDatabase.getInstance().localBackupDao().getAll();
                if (!localBackups.isEmpty()) {
                    Iterator iterator = localBackups.iterator();
                    String databaseName;
                    String fileName;
                    // The loop leaves as soon as any backup database reports the exact file name
                    // as an attachment. The file is deleted only after every backup is checked
                    // without a match. Even then its normalized name must be absent from
                    // backupNames and FileLocks must not report it locked.
                    do {
                        if (!iterator.hasNext()) {
                            if (!backupNames.contains(normalizedName) && !FileLocks.isLocked(directory, name)) {
                                file.delete();
                            }
                            break;
                        }
                        databaseName = BackupUtils.getDatabaseName((LocalBackup) iterator.next());
                        fileName = file.getName();
                    } while (!((RenvoVoNamedRoomDatabase_Impl) NamedDatabases.INSTANCE.getDatabase(databaseName)).attachmentDao().exists(fileName));
                }
            }
        }
    }

    // Deletes the files of attachments which are in oldAttachments only and no longer in the database.
    public static void deleteRemovedAttachments(List oldAttachments, List newAttachments) {
        // This runs database queries and deletes files, so it must not be called on the main
        // thread.
        AppUtils.assertTrue(!ThreadUtils.isMainThread());

        ArrayList<String> names = new ArrayList<>();
        for (Recording recording : (List<Recording>) newAttachments) {
            names.add(recording.getName());
        }
        HashSet<String> nameSet = new HashSet<>(names);

        ArrayList<Recording> removed = new ArrayList<>();
        for (Object object : oldAttachments) {
            if (!nameSet.contains(((Recording) object).getName())) {
                removed.add((Recording) object);
            }
        }

        for (Recording recording : removed) {
            String name = recording.getName();
            // A file whose name still has a row in the main database is kept.
            if (((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase.getInstance()).attachmentDao().exists(name)) {
                continue;
            }
            // Only files in Attachments.Default are expected here.
            AppUtils.assertTrue(recording.getDirectory() == Attachments.Default);
            FileCleaner.delete(recording.getPath());
        }
    }

    /**
     * This is the main-thread entry point. The comparison and deletion run as an
     * AttachmentCleanupTask on BackgroundExecutor.
     */
    public static void deleteRemovedAttachmentsInBackground(List oldAttachments, List newAttachments) {
        AppUtils.assertTrue(ThreadUtils.isMainThread());
        BackgroundExecutor.executor.execute(new AttachmentCleanupTask(oldAttachments, newAttachments, 0));
    }

    /**
     * Size is the file's length at the moment of the call, and duration is taken as given.
     */
    public static Recording createRecording(Attachments directory, String name, long duration) {
        File file = com.bumptech.glide.c_2.w(directory, name);
        long length = file.length();
        String checksum = com.bumptech.glide.c_2.j(file);
        Recording recording = new Recording(directory, name);
        recording.setSize(length);
        recording.setChecksum(checksum);
        recording.setDuration(duration);
        return recording;
    }

    public static H7.g_2 get(H7.g_2 element, H7.h key) {
        return !Q7.h.a(element.getKey(), key) ? null : element;
    }

    // Returns the fragment to show for the tab, or the current one if it already shows it.
    public static Fragment getTabFragment(MainNotesFragment mainFragment, Fragment fragment, TabInfo tabInfo) {
        TabType type = tabInfo.type;
        // A calendar tab sits at position 1 of a pager holding noteTab and the tab. The current
        // pager is reused only if its second tab equals tabInfo.
        if (type == TabType.Calendar) {
            if (!(fragment instanceof TabPagerFragment)
                    || !((TabInfo) ((TabPagerFragment) fragment).tabs.get(1)).equals(tabInfo)) {
                List<TabInfo> tabs = Arrays.asList(new TabInfo[]{mainFragment.noteTab, tabInfo});
                return TabPagerFragment.newInstance(1, new ArrayList<>(tabs));
            }
        } else if (type != TabType.All && type != TabType.Custom) {
            if (type == TabType.Settings) {
                if (!(fragment instanceof SettingsFragment)) {
                    return new SettingsFragment();
                }
            } else {
                // Any type other than All, Custom, Calendar and Settings fails here. If the
                // assertion returns, the current fragment is kept.
                AppUtils.assertTrue(false);
            }
        } else if (!(fragment instanceof TabPagerFragment)
                || !((TabInfo) ((TabPagerFragment) fragment).tabs.get(0)).equals(tabInfo)) {
            // All and Custom tabs sit at position 0, with calendarTab second.
            List<TabInfo> tabs = Arrays.asList(new TabInfo[]{tabInfo, mainFragment.calendarTab});
            return TabPagerFragment.newInstance(0, new ArrayList<>(tabs));
        }
        return fragment;
    }

    @NonNull
    public static String getRecordingPath() {
        @NonNull AppFolder appFolder = AppFolder.Mic;
        return appFolder.getPath() + AttachmentType.Mic.filename;
    }

    /**
     * Copies the recording into Attachments.Default under a fresh name. Returns null if the folder
     * cannot be created, the source is not an m4a file, or no positive duration can be read.
     */
    @Nullable
    public static RecordedAudio importRecording(@NonNull List<Recording> all) {
        @NonNull File sourceFile = new File(getRecordingPath());

        boolean success = AppUtils.ensureDirectoryPath(
                com.bumptech.glide.c_2.v(Attachments.Default));
        if (!success) {
            return null;
        }

        if (!isM4aFile(sourceFile)) {
            return null;
        }

        @NonNull String extension = com.bumptech.glide.c_2.r(sourceFile.getName());
        if (!"m4a".equalsIgnoreCase(extension)) {
            return null;
        }

        @NonNull String filename;
        // Names are drawn until one is used neither by a recording in all nor by an attachment row
        // in the main database. There is no retry limit.
        while (true) {
            filename = com.bumptech.glide.c_2.n(extension);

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
        File destinationFile = com.bumptech.glide.c_2.w(Attachments.Default, filename);
        AppUtils.assertTrue(!AppUtils.isNullOrEmpty(filename));
        // Every task affinity has to be cleared for the new file name.
        AppUtils.assertTrue(TaskAffinity.values().length == 2);
        TaskAffinityRegistry.clear(TaskAffinity.Default, filename);
        TaskAffinityRegistry.clear(TaskAffinity.Launcher, filename);
        AppUtils.copyFile(sourceFile, destinationFile);

        // Long.parseLong also throws NumberFormatException for a null metadata value, so a missing
        // duration leaves 0.
        long duration = 0;
        @NonNull Uri uri = Uri.fromFile(destinationFile);
        @NonNull MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
        metadataRetriever.setDataSource(RenvoVoApplication.instance, uri);
        @Nullable String time =
                metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        try {
            duration = Long.parseLong(time);
        } catch (NumberFormatException ex) {
            // Do nothing.
        }

        // The copy is removed so that a file without a usable duration is not left behind.
        if (duration <= 0) {
            destinationFile.delete();
            return null;
        }

        return new RecordedAudio(Attachments.Default, filename, duration);
    }

    public static boolean isM4aFile(@NonNull File file) {
        return "m4a".equalsIgnoreCase(FileExtensions.get(file.getName()));
    }

    @NonNull
    public static String formatDuration(long duration) {
        // Converts milliseconds to m:ss and drops leftover milliseconds. Minutes do not wrap into
        // hours: 125500 gives "2:05" and 3723000 gives "62:03".
        duration /= 1000;
        long minutes = duration / 60;
        duration %= 60;
        long seconds = duration;
        return String.format(Locale.ENGLISH, "%01d:%02d", minutes, seconds);
    }

    public static H7.i_2 minusKey(H7.g_2 element, H7.h key) {
        return Q7.h.a(element.getKey(), key) ? H7.j_2.q : element;
    }

    public static n1.a_2 parseValueKind0(s1.c_2 reader, h1.j_2 composition) {
        return new n1.a_2(0, r1.q_2.a(reader, composition, 1.0F, r1.f_2.r, false));
    }

    public static n1.b_2 parseOptionallyScaledValue(s1.b_2 reader, h1.j_2 composition, boolean scaled) {
        return new n1.b_2(r1.q_2.a(reader, composition, scaled ? t1.f_2.c() : 1.0F, r1.f_2.s, false));
    }

    public static n1.a_2 parseValueKind2(s1.c_2 reader, h1.j_2 composition) {
        return new n1.a_2(2, r1.q_2.a(reader, composition, 1.0F, r1.f_2.t, false));
    }

    public static n1.a_2 parseScaledValueKind3(s1.c_2 reader, h1.j_2 composition) {
        return new n1.a_2(3, r1.q_2.a(reader, composition, t1.f_2.c(), r1.f_2.v, true));
    }

    public static H7.i_2 plus(H7.g_2 element, H7.i_2 context) {
        return context != H7.j_2.q ? (H7.i_2) context.j(element, H7.b_2.t) : element;
    }

    public static void showConfirmDialog(androidx.fragment.app.P_2 fragmentManager, Fragment targetFragment, Feature feature, int requestCode) {
        Context context = RenvoVoApplication.instance;
        // The feature's string is inserted into the message template, and the result is rendered
        // as HTML.
        Spanned message = AppUtils.fromHtml(context.getString(2131951854, context.getString(feature.stringResourceId)));
        MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance(context.getString(2131951857), message, context.getString(2131951856),
                context.getString(2131951855), requestCode, true, true);
        if (targetFragment != null) {
            dialogFragment.G1(0, targetFragment);
        }
        dialogFragment.O1(fragmentManager, "GENERIC_CONFIRM_DIALOG_FRAGMENT");
    }
}
