package app.backup;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.AppStorageHelper;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.CloudFileEntry;
import com.melsavo.renvovo.NoteColor;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.repository.RenvoVoNamedRoomDatabase;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;
import com.melsavo.renvovo.repository.local_backup.LocalBackupNamedRoomDatabase;
import com.melsavo.renvovo.repository.local_backup.LocalBackupRoomDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.attachment.Attachments;
import app.backup2.BackupDirectory;
import app.backup2.RestoreRunnable;
import app.backup2.RestoreTask;
import app.crash.TaskRunnable;
import app.model.Attachment;
import app.model.BackupRecord;
import app.model.BackupType;
import app.model.ChangeRecord;
import app.model.LocalBackupViewModel;
import app.model.NoteBundle;
import app.model.Recording;
import app.model.TabType;
import app.notes.DatabaseHolder;
import app.notes.DbRestore;
import app.share.BackupRepository;
import app.storage.StorageHelper;
import app.theme2.ThemeHelper;
import app.util.Pair2;

/**
 * Local backups: each backup is a row of the local backup database plus a copy of the notes
 * database in its own folder under BackupDirectory.Database; attachment and recording files are
 * shared by all backups in BackupDirectory.Attachment and BackupDirectory.Recording. Also picks
 * the launcher icon.
 */
public final class BackupHelper {

    /**
     * File name of a backup's notes database inside its folder.
     */
    public static final String DATABASE_FILE_NAME = "renvovo";

    /**
     * Name of the local backup database inside an exported archive.
     */
    public static final String LOCAL_BACKUP_FILE_NAME = "local-backup";

    private BackupHelper() {
    }

    // ---- Widget providers ----

    /**
     * Whether the note list widget's provider is enabled. A restore that finds it disabled in the
     * package manager fails; its manifest state counts as enabled.
     */
    public static boolean isWidgetProviderEnabledCheckA() {
        return isComponentEnabled(com.melsavo.renvovo.widget.NoteListAppWidgetProvider.class);
    }

    /**
     * Whether the calendar widget's provider is enabled, as isWidgetProviderEnabledCheckA.
     */
    public static boolean isWidgetProviderEnabledCheckB() {
        return isComponentEnabled(com.melsavo.renvovo.widget.CalendarAppWidgetProvider.class);
    }

    /**
     * The background of a mini or sticky note widget that has no note yet: the colour a new note
     * gets.
     */
    public static int getWidgetBackgroundColor() {
        return ThemeHelper.getNoteColor(RenvoVoOptions.getSelectedColorIndex());
    }

    private static boolean isComponentEnabled(@NonNull Class<?> componentClass) {
        Context context = RenvoVoApplication.instance;
        int state = context.getPackageManager().getComponentEnabledSetting(
                new ComponentName(context, componentClass));
        return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
    }

    // ---- Launcher icon ----

    /**
     * Whether the launcher alias of this icon is enabled. An alias left in its manifest state
     * counts as enabled only for Default, the one the manifest enables.
     */
    public static boolean isAppIconEnabled(@NonNull PickerOption option) {
        Context context = RenvoVoApplication.instance;
        int state = context.getPackageManager().getComponentEnabledSetting(
                new ComponentName(context, option.componentName));
        if (state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT) {
            return option == PickerOption.Default;
        }
        return state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
    }

    /**
     * The first icon whose launcher alias is enabled, or null when none is.
     */
    @Nullable
    public static PickerOption getAppIcon() {
        for (PickerOption option : PickerOption.values()) {
            if (isAppIconEnabled(option)) {
                return option;
            }
        }
        return null;
    }

    /**
     * Enables the alias of this icon and disables every other one.
     */
    public static void setAppIcon(@NonNull PickerOption option) {
        Context context = RenvoVoApplication.instance;
        PackageManager packageManager = context.getPackageManager();
        for (PickerOption other : PickerOption.values()) {
            int state = other == option ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                    : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
            packageManager.setComponentEnabledSetting(new ComponentName(context, other.componentName),
                    state, PackageManager.DONT_KILL_APP);
        }
    }

    // ---- Themes and widgets ----

    /**
     * The theme a widget draws for this one: the black-bar variants, which widgets do not have,
     * become their base theme.
     */
    @NonNull
    public static NoteColor resolveNightTheme(@NonNull NoteColor theme) {
        switch (theme) {
            case PinkBlack:
                return NoteColor.Pink;
            case PurpleBlack:
                return NoteColor.Purple;
            case YellowBlack:
                return NoteColor.Yellow;
            default:
                return theme;
        }
    }

    /**
     * The header title of a note list widget: the tab's name for a label, else the tab type's.
     */
    public static String getCategoryTitle(@NonNull TabType tabType, @Nullable String label) {
        Context context = RenvoVoApplication.instance;
        switch (tabType) {
            case All:
                return context.getString(R.string.navigation_title_all_notes);
            case Calendar:
                return context.getString(R.string.navigation_title_calendar);
            default:
                AppUtils.requireTrue(tabType == TabType.Custom);
                return label;
        }
    }

    // ---- Backup files ----

    /**
     * The folder of one backup, ending with a separator.
     */
    public static String getBackupDirectory(@NonNull ChangeRecord backup) {
        return BackupDirectory.Database.getPath() + backup.id + File.separator;
    }

    public static String getDatabaseFilePath(@NonNull ChangeRecord backup) {
        return getBackupDirectory(backup) + DATABASE_FILE_NAME;
    }

    /**
     * Where an archive unpacked into BackupDirectory.Import holds the notes database of its backup.
     */
    public static String getTempDatabaseFilePath(@NonNull ChangeRecord backup) {
        return BackupDirectory.Import.getPath() + getArchiveDatabaseEntry(backup);
    }

    private static String getArchiveDatabaseEntry(@NonNull ChangeRecord backup) {
        return BackupDirectory.Database.directory + File.separator + backup.id + File.separator
                + DATABASE_FILE_NAME;
    }

    /**
     * Deletes what the backup's folder holds, and the folder itself with deleteFolder.
     */
    public static boolean deleteBackupFiles(@NonNull ChangeRecord backup, boolean deleteFolder) {
        return StorageHelper.prepare(new File(getBackupDirectory(backup)), deleteFolder);
    }

    // ---- Making, pruning and exporting backups ----

    /**
     * Makes a backup of this type and logs whether it worked.
     */
    public static void backupAndLogResult(@NonNull LocalBackupViewModel viewModel, @NonNull BackupType type) {
        if (createBackup(type) != null) {
            AppUtils.logAnalyticsEvent("backup_success", type.name());
        } else {
            AppUtils.logAnalyticsEvent("backup_fail", type.name());
        }
    }

    /**
     * Copies the notes database and the files it names into a new backup. Returns the saved row,
     * or null after removing whatever the failed backup left.
     */
    @Nullable
    public static ChangeRecord createBackup(@NonNull BackupType type) {
        if (!AppUtils.ensureDirectoryPath(BackupDirectory.Database.getPath())
                || !AppUtils.ensureDirectoryPath(BackupDirectory.Attachment.getPath())
                || !AppUtils.ensureDirectoryPath(BackupDirectory.Recording.getPath())) {
            return null;
        }
        LocalBackupRoomDatabase localBackupDatabase = LocalBackupRoomDatabase.getInstance();
        ChangeRecord backup = new ChangeRecord(type, 0, 0L, System.currentTimeMillis());
        backup.id = localBackupDatabase.localBackupDao().insert(backup);
        if (!AppUtils.isPositive(backup.id)) {
            return null;
        }
        boolean created = false;
        try {
            if (!deleteBackupFiles(backup, false) || !AppUtils.ensureDirectoryPath(getBackupDirectory(backup))) {
                return null;
            }
            RenvoVoRoomDatabase database = RenvoVoRoomDatabase.getInstance();
            long size = 0L;
            // Files are named uniquely and never change, so one already in the backup folder is
            // the same file.
            for (Attachment attachment : database.attachmentDao().getAll()) {
                File file = AppStorageHelper.p(Attachments.Backup, attachment.getName());
                if (!file.exists() && !AppUtils.copyFile(new File(attachment.getPath()), file)) {
                    return null;
                }
                size += file.length();
            }
            for (Recording recording : database.recordingDao().getAll()) {
                File file = AppStorageHelper.w(Attachments.Backup, recording.getName());
                if (!file.exists() && !AppUtils.copyFile(new File(recording.getPath()), file)) {
                    return null;
                }
                size += file.length();
            }
            int count;
            Cursor cursor = database.query("SELECT COUNT(*) FROM plain_note", null);
            try {
                count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
            } finally {
                cursor.close();
            }
            String databaseFilePath = getDatabaseFilePath(backup);
            if (!DbRestore.exportBackup(databaseFilePath, Attachments.Backup, true)) {
                return null;
            }
            size += new File(databaseFilePath).length();
            backup.state = count;
            backup.timestamp = size;
            localBackupDatabase.localBackupDao().insert(backup);
            created = true;
            return backup;
        } finally {
            if (!created) {
                localBackupDatabase.localBackupDao().delete(backup);
                deleteBackupFiles(backup, true);
            }
        }
    }

    /**
     * Keeps the newest RETAIN_BACKUP_COUNT backups and deletes the older ones, then the attachment
     * and recording files that no remaining backup names. An unset count keeps them all.
     */
    public static void finishBackup() {
        int retainBackupCount = RenvoVoApplication.instance.preferences.getInt("RETAIN_BACKUP_COUNT", -1);
        if (retainBackupCount <= 0) {
            return;
        }
        LocalBackupRoomDatabase localBackupDatabase = LocalBackupRoomDatabase.getInstance();
        // Newest first.
        ArrayList<ChangeRecord> backups = localBackupDatabase.localBackupDao().getAll();
        if (backups.size() <= retainBackupCount) {
            return;
        }
        for (ChangeRecord backup : backups.subList(retainBackupCount, backups.size())) {
            localBackupDatabase.localBackupDao().delete(backup);
            DatabaseHolder.INSTANCE.closeDatabase(getDatabaseFilePath(backup));
            deleteBackupFiles(backup, true);
        }
        ArrayList<String> attachmentNames = new ArrayList<>();
        ArrayList<String> recordingNames = new ArrayList<>();
        for (ChangeRecord backup : backups.subList(0, retainBackupCount)) {
            RenvoVoNamedRoomDatabase database = DatabaseHolder.INSTANCE.getDatabase(getDatabaseFilePath(backup));
            attachmentNames.addAll(database.attachmentDao().getNames());
            for (Recording recording : database.recordingDao().getAll()) {
                recordingNames.add(recording.getName());
            }
        }
        deleteUnnamedFiles(new File(BackupDirectory.Attachment.getPath()), attachmentNames);
        deleteUnnamedFiles(new File(BackupDirectory.Recording.getPath()), recordingNames);
    }

    /**
     * Deletes every backup with its folder, and the attachment and recording files they named.
     */
    public static void deleteAllBackups() {
        LocalBackupRoomDatabase localBackupDatabase = LocalBackupRoomDatabase.getInstance();
        for (ChangeRecord backup : localBackupDatabase.localBackupDao().getAll()) {
            localBackupDatabase.localBackupDao().delete(backup);
            DatabaseHolder.INSTANCE.closeDatabase(getDatabaseFilePath(backup));
            deleteBackupFiles(backup, true);
        }
        deleteUnnamedFiles(new File(BackupDirectory.Attachment.getPath()), new ArrayList<>());
        deleteUnnamedFiles(new File(BackupDirectory.Recording.getPath()), new ArrayList<>());
    }

    private static void deleteUnnamedFiles(@NonNull File folder, @NonNull List<String> names) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile() && !names.contains(file.getName())) {
                file.delete();
            }
        }
    }

    /**
     * Packs one backup into a zip in BackupDirectory.Export, as ImportTask reads it back: the
     * local backup database holding only this row, the backup's notes database, and its attachment
     * and recording folders. The file and the backup go to restoreStatus for sharing.
     */
    public static boolean exportBackup(@NonNull LocalBackupViewModel viewModel, @NonNull ChangeRecord backup) {
        if (!AppUtils.isBackupAvailable(BackupDirectory.Export)) {
            return false;
        }
        String localBackupPath = BackupDirectory.Export.getPath() + LOCAL_BACKUP_FILE_NAME;
        try {
            LocalBackupNamedRoomDatabase localBackupDatabase = BackupRepository.INSTANCE.getDatabase(localBackupPath);
            localBackupDatabase.localBackupDao().deleteAll();
            localBackupDatabase.localBackupDao().insert(backup);
        } finally {
            BackupRepository.INSTANCE.closeDatabase(localBackupPath);
        }

        ArrayList<CloudFileEntry> entries = new ArrayList<>();
        entries.add(new CloudFileEntry(new File(localBackupPath), LOCAL_BACKUP_FILE_NAME));
        entries.add(new CloudFileEntry(new File(getDatabaseFilePath(backup)), getArchiveDatabaseEntry(backup)));
        RenvoVoNamedRoomDatabase database = DatabaseHolder.INSTANCE.getDatabase(getDatabaseFilePath(backup));
        for (String name : database.attachmentDao().getNames()) {
            entries.add(new CloudFileEntry(AppStorageHelper.p(Attachments.Backup, name),
                    BackupDirectory.Attachment.directory + File.separator + name));
        }
        for (Recording recording : database.recordingDao().getAll()) {
            entries.add(new CloudFileEntry(AppStorageHelper.w(Attachments.Backup, recording.getName()),
                    BackupDirectory.Recording.directory + File.separator + recording.getName()));
        }
        // Closed so that everything written reaches the database file before it is packed.
        DatabaseHolder.INSTANCE.closeDatabase(getDatabaseFilePath(backup));

        File zipFile = AppUtils.zipFiles(entries,
                new File(BackupDirectory.Export.getPath() + "renvovo-backup-" + backup.version + ".zip"));
        if (zipFile == null) {
            return false;
        }
        viewModel.restoreStatus.postValue(new Pair2<>(zipFile, backup));
        return true;
    }

    // ---- Restoring ----

    /**
     * Replaces the notes with those of the backup (RestoreRunnable, in one transaction of each
     * database). Its message goes to backupLock.
     */
    public static boolean restoreBackup(@NonNull LocalBackupViewModel viewModel, @NonNull ChangeRecord backup) {
        RenvoVoNamedRoomDatabase database = DatabaseHolder.INSTANCE.getDatabase(getDatabaseFilePath(backup));
        try {
            RenvoVoRoomDatabase.getInstance().runInTransaction(new RestoreRunnable(database, viewModel));
        } catch (RuntimeException e) {
            return false;
        }
        return true;
    }

    /**
     * The step RestoreTask runs inside the transactions: saves a copy of each note of the backup's
     * database as a new note of the main database.
     */
    public static boolean restore(@NonNull RenvoVoNamedRoomDatabase database, @NonNull ChangeRecord backup,
                                  @NonNull ArrayList notes) {
        return copyNotes(notes, true);
    }

    /**
     * Adds the given notes as new notes, in the background: from the backup's database when
     * backup is set, else copies of notes of the main database.
     */
    public static void restoreDatabaseAsync(@NonNull BackupRecord viewModel, @Nullable ChangeRecord backup,
                                            @NonNull List notes) {
        viewModel.restoreProgress.setValue(Boolean.TRUE);
        DbRestore.executor.execute(new TaskRunnable(viewModel, backup, new ArrayList(notes), 6));
    }

    /**
     * Runs the copy of restoreDatabaseAsync in a transaction and posts its result message.
     */
    public static boolean recoverAutoBackup(@NonNull BackupRecord viewModel, @Nullable ChangeRecord backup,
                                            @NonNull ArrayList notes) {
        boolean restored;
        try {
            if (backup != null) {
                RenvoVoNamedRoomDatabase database = DatabaseHolder.INSTANCE.getDatabase(getDatabaseFilePath(backup));
                RenvoVoRoomDatabase.getInstance().runInTransaction(new RestoreTask(database, backup, notes));
                restored = true;
            } else {
                restored = RenvoVoRoomDatabase.getInstance().runInTransaction((Callable<Boolean>) () -> {
                    if (!copyNotes(notes, false)) {
                        throw new IllegalStateException("copy failed");
                    }
                    return true;
                });
            }
        } catch (RuntimeException e) {
            restored = false;
        }
        if (restored) {
            viewModel.restoreResult.postValue(RenvoVoApplication.instance.getResources()
                    .getQuantityString(R.plurals.notes_restored, notes.size(), notes.size()));
        } else {
            viewModel.restoreResult.postValue(RenvoVoApplication.instance.getString(R.string.restore_notes_failed));
        }
        return restored;
    }

    /**
     * Saves a copy of each note, with a new uuid and copies of its files, as a new note of the main
     * database. Files of a backup keep their names; copies within the main folders get new ones.
     * False if a file could not be copied.
     */
    private static boolean copyNotes(@NonNull ArrayList<NoteBundle> notes, boolean fromBackup) {
        RenvoVoRoomDatabase database = RenvoVoRoomDatabase.getInstance();
        for (NoteBundle note : notes) {
            NoteBundle copy = new NoteBundle();
            DbRestore.copyNoteForRestore(note.getNext(), copy);
            for (Attachment attachment : copy.getAttachments()) {
                File source = new File(attachment.getPath());
                String name = fromBackup ? attachment.getName() : newFileName(attachment.getName());
                if (!copyFile(source, AppStorageHelper.p(Attachments.Default, name))) {
                    return false;
                }
                attachment.setDirectory(Attachments.Default);
                attachment.setName(name);
            }
            for (Recording recording : copy.getRecordings()) {
                File source = new File(recording.getPath());
                String name = fromBackup ? recording.getName() : newFileName(recording.getName());
                if (!copyFile(source, AppStorageHelper.w(Attachments.Default, name))) {
                    return false;
                }
                recording.setDirectory(Attachments.Default);
                recording.setName(name);
            }
            database.noteHelper().saveNoteTree(copy, true);
        }
        return true;
    }

    /**
     * A target that is already there counts as copied: file names are unique.
     */
    private static boolean copyFile(@NonNull File source, @NonNull File target) {
        if (target.exists()) {
            return true;
        }
        return AppUtils.ensureDirectory(target.getParentFile()) && AppUtils.copyFile(source, target);
    }

    /**
     * Puts the files of a restored note's attachments into the folder of root (Default when
     * null) and points the attachments there: a file staged in BackupDirectory.RestoreAttachment
     * is moved, else the file the row names (in the backup or extract folder) is copied. False if
     * that fails.
     */
    public static boolean moveAttachmentsToRestore(@NonNull NoteBundle note, @Nullable Attachments root) {
        Attachments directory = root == null ? Attachments.Default : root;
        for (Attachment attachment : note.getAttachments()) {
            File target = AppStorageHelper.p(directory, attachment.getName());
            File staged = new File(BackupDirectory.RestoreAttachment.getPath() + attachment.getName());
            if (staged.exists() ? !moveFile(staged, target) : !copyFile(new File(attachment.getPath()), target)) {
                return false;
            }
            attachment.setDirectory(directory);
        }
        return true;
    }

    /**
     * As moveAttachmentsToRestore, for the note's recordings and BackupDirectory.RestoreRecording.
     */
    public static boolean moveRecordingsToRestore(@NonNull NoteBundle note, @Nullable Attachments root) {
        Attachments directory = root == null ? Attachments.Default : root;
        for (Recording recording : note.getRecordings()) {
            File target = AppStorageHelper.w(directory, recording.getName());
            File staged = new File(BackupDirectory.RestoreRecording.getPath() + recording.getName());
            if (staged.exists() ? !moveFile(staged, target) : !copyFile(new File(recording.getPath()), target)) {
                return false;
            }
            recording.setDirectory(directory);
        }
        return true;
    }

    /**
     * A new unique file name with the extension of the given one.
     */
    private static String newFileName(@NonNull String name) {
        int dot = name.lastIndexOf('.');
        return AppUtils.newUuid() + (dot < 0 ? "" : name.substring(dot));
    }

    private static boolean moveFile(@NonNull File source, @NonNull File target) {
        if (!AppUtils.ensureDirectory(target.getParentFile())) {
            return false;
        }
        if (source.renameTo(target)) {
            return true;
        }
        return AppUtils.copyFile(source, target) && source.delete();
    }

    /**
     * Drops the sticky note widget configs whose note no longer exists.
     */
    public static void removeOrphanStickyNoteConfigs() {
        RenvoVoRoomDatabase.getInstance().getOpenHelper().getWritableDatabase().execSQL(
                "DELETE FROM sticky_note_config WHERE plain_note_id NOT IN (SELECT id FROM plain_note)");
    }

    /**
     * Drops the mini note widget configs whose note no longer exists.
     */
    public static void removeOrphanMiniNoteConfigs() {
        RenvoVoRoomDatabase.getInstance().getOpenHelper().getWritableDatabase().execSQL(
                "DELETE FROM mini_note_config WHERE plain_note_id NOT IN (SELECT id FROM plain_note)");
    }
}
