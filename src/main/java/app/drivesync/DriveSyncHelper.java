/*
 * Syncs the app's notes with one zip backup kept in the Drive app data space, and schedules that
 * sync through WorkManager. A sync run goes through signInAndSync and then performSync, which
 * calls find, downloadBackup, extractZipFile, restoreAttachments, restoreRecordings, the DbRestore
 * import and export, collectBackupFiles and uploadBackup in that order. Any remote backup is
 * therefore restored before the local state is zipped and pushed back. enqueueSyncWork,
 * scheduleAutoSync, syncNow and cancelSync manage the tagged SyncWorker request, with preferences
 * and the stored last-sync info deciding its delay and network constraint. Failures reach the
 * caller through SyncCallback events, mostly as a numbered code inside the drive_sync_error
 * string.
 */
package app.drivesync;

import androidx.core.app.NotificationManagerCompat;

import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;


import app.notes.DbRestore;
import app.notes.NoteIntents;
import app.notes.RecordingUtils;

import app.attachment.ImageUtils;

import app.demo.Feature;
import app.demo.ShopHelper;

import app.cloud.account.CloudProvider;

import app.attachment.Attachments;

import app.files.FileExtensions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import com.google.api.client.http.FileContent;

import com.google.api.client.http.javanet.NetHttpTransport;

import com.google.api.client.json.gson.GsonFactory;

import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import com.google.android.gms.common.api.ApiException;

import com.google.firebase.crashlytics.FirebaseCrashlytics;


import android.accounts.Account;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.FileList;
import com.google.firebase.messaging.FirebaseMessaging;
import com.melsavo.renvovo.AppFolder;
import com.melsavo.renvovo.AppOptions;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.CloudFileEntry;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase_Impl;
import com.melsavo.renvovo.sync.SyncWorker;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Every member is static and the class is abstract, so it acts as a set of helpers rather than an
 * object with state of its own.
 */
public abstract class DriveSyncHelper
{
    /**
     * Path of the database export that DbRestore.exportBackup writes and collectBackupFiles zips.
     * The name is appended to the Extract folder path with no separator, so the result depends on
     * whether that path already ends with one.
     */
    @NonNull
    public static String getBackupPath()
    {
        return AppFolder.Extract.getPath() + "renvovo-backup";
    }

    /**
     * Looks up the backup zip by its fixed name in the app data space and returns the first result
     * with a non-blank id, following page tokens until one is found or the pages run out. It
     * returns null both when nothing matches and on failure, and callers tell the two apart by
     * outError, which is set only on failure. A recoverable auth error goes to exceptionEvent when
     * forceSync is true, otherwise it becomes code -14. Other I/O or security failures become -15.
     */
    @Nullable
    public static com.google.api.services.drive.model.File find(
            @NonNull Drive drive,
            @NonNull SyncCallback syncCallback,
            boolean forceSync,
            @NonNull AtomicBoolean outError)
    {
        try
        {
            Drive.Files.List request = drive
                    .files()
                    .list()
                    .setSpaces("appDataFolder");

            // The query matches the exact file name, and ordering by modifiedTime descending makes
            // the first usable match the most recently changed copy when several exist.
            request
                    .setQ("name = '7db33681-6c38-4335-bd7a-fd53a61b32e7.zip'")
                    .setFields("nextPageToken, files(id, name, modifiedTime)")
                    .setOrderBy("modifiedTime desc")
                    .setPageSize(10);

            // Each pass takes the first entry on the current page that has a non-blank id. A page
            // that is empty or holds only blank ids moves on to the next token.
            do
            {
                FileList result = (FileList) request.execute();
                com.google.api.services.drive.model.File backupFile = null;
                for (com.google.api.services.drive.model.File file : result.getFiles())
                {
                    if (AppUtils.isBlank(file.getId()))
                        continue;

                    backupFile = file;
                    break;
                }

                if (backupFile != null)
                    return backupFile;

                // A null or empty next-page token ends the loop, and the method then returns null
                // as "not found".
                request.setPageToken(result.getNextPageToken());

            }
            while (request.getPageToken() != null && request.getPageToken().length() > 0);

            return null;
        }
        catch (UserRecoverableAuthIOException e)
        {
            e.getMessage();
            // The flag is set before any event is posted so that performSync stops instead of
            // treating the null result as "no backup yet" and creating a second file beside the
            // existing one.
            outError.set(true);
            // performSync passes its showErrorMessages here, so user-facing runs receive the
            // exception itself, whose intent can start the consent screen, while background runs
            // only get a coded message.
            if (forceSync)
                syncCallback.exceptionEvent.postValue(e);
            else
            {
                String message = RenvoVoApplication.instance.getString(R.string.drive_sync_error, "-14");
                syncCallback.errorEvent.postValue(message);
            }
        }
        catch (IOException | SecurityException e)
        {
            e.getMessage();
            outError.set(true);
            String message = RenvoVoApplication.instance.getString(R.string.drive_sync_error, "-15");
            syncCallback.errorEvent.postValue(message);
        }

        return null;
    }

    /**
     * Returns null when the temp file cannot be created or the download fails. performSync reports
     * that case as "-3".
     */
    @Nullable
    public static File downloadBackup(
            @NonNull Drive drive,
            @NonNull com.google.api.services.drive.model.File googleDriveBackupFile)
    {
        try
        {
            FileOutputStream outputStream = null;
            File backupFile = null;
            try
            {
                // The temp file is deleted explicitly by performSync after use; deleteOnExit is
                // only a second cleanup.
                backupFile = File.createTempFile("7db33681-6c38-4335-bd7a-fd53a61b32e7", ".zip");
                backupFile.deleteOnExit();

                outputStream = new FileOutputStream(backupFile);

                // Streams the file's content straight into the temp file. An IOException deletes
                // the partial file so that callers get null rather than a truncated zip.
                drive
                        .files()
                        .get(googleDriveBackupFile.getId())
                        .executeMediaAndDownloadTo(outputStream);
            }
            catch (IOException e)
            {
                e.getMessage();
                // The stream is closed before the delete so that the file is no longer held open
                // when it is removed.
                AppUtils.closeQuietly(outputStream);
                if (backupFile != null)
                    backupFile.delete();
                return null;
            }
            finally
            {
                AppUtils.closeQuietly(outputStream);
            }

            return backupFile;
        }
        catch (Exception ex)
        {
            // Any exception other than an IOException also ends in null, and the temp file is then
            // left to deleteOnExit.
            ex.getMessage();
        }

        return null;
    }

    /**
     * Opens the zip file and returns the result of extractZipStream, or false if the file cannot
     * be opened. Both streams are closed in finally on every path, and extractZipStream also
     * closes the ZipInputStream it wraps around them.
     */
    public static boolean extractZipFile(
            @NonNull File zipFile,
            @NonNull String destinationDirectory)
    {
        InputStream inputStream = null;
        BufferedInputStream bufferedInputStream = null;

        boolean succeed = true;
        try
        {
            inputStream = new FileInputStream(zipFile);
            bufferedInputStream = new BufferedInputStream(inputStream);
            succeed = extractZipStream(bufferedInputStream, destinationDirectory);
        }
        catch (FileNotFoundException e)
        {
            e.getMessage();
            succeed = false;
        }
        finally
        {
            AppUtils.closeQuietly(bufferedInputStream);
            AppUtils.closeQuietly(inputStream);
        }

        return succeed;
    }

    /**
     * Unpacks every entry under destinationDirectory, creating parent directories as needed and
     * overwriting files that already exist. It stops at the first I/O failure and returns false.
     * An entry whose path resolves outside the directory throws SecurityException, which is not
     * caught here and reaches the caller.
     */
    public static boolean extractZipStream(@NonNull BufferedInputStream stream, @NonNull String destinationDirectory)
    {
        ZipInputStream zipStream;
        FileOutputStream fileStream;
        BufferedOutputStream bufferedStream;

        boolean succeed = true;
        zipStream = new ZipInputStream(stream);
        try
        {
            // A single 16384-byte buffer is reused for every entry.
            byte[] bytesIn = new byte[16384];
            ZipEntry zipEntry;
            int read;
            while (true)
            {
                // Both output streams are reset at the start of each entry so that the finally
                // block closes only what this entry opened.
                bufferedStream = null;
                fileStream = null;
                try
                {
                    // getNextEntry returns null after the last entry, and that is the only normal
                    // way out of the loop.
                    if ((zipEntry = zipStream.getNextEntry()) == null)
                        break;

                    // The check runs before any file or directory is created, so a rejected name
                    // writes nothing for its own entry, while entries extracted earlier stay on
                    // disk.
                    if (isPathTraversalVulnerability(destinationDirectory, zipEntry.getName()))
                    {
                        throw new SecurityException("https://support.google.com/faqs/answer/9294009. " +
                                "destDirectory: " + destinationDirectory + ". zipEntry: " + zipEntry.getName());
                    }
                    File file = new File(destinationDirectory, zipEntry.getName());
                    if (zipEntry.isDirectory())
                    {
                        AppUtils.ensureDirectory(file);
                    }
                    else
                    {
                        AppUtils.ensureDirectory(file.getParentFile());

                        // Empty entries produce no file.
                        read = zipStream.read(bytesIn);
                        // Reading the first chunk before opening the output lets a zero-length
                        // entry be skipped. The continue still runs the finally block, which
                        // closes the entry.
                        if (read <= 0)
                            continue;

                        fileStream = new FileOutputStream(file);
                        bufferedStream = new BufferedOutputStream(fileStream);

                        // The do-while writes the chunk already read and keeps reading until read
                        // returns -1 at the end of the entry.
                        do
                        {
                            bufferedStream.write(bytesIn, 0, read);
                            read = zipStream.read(bytesIn);
                        }
                        while (read >= 0);

                        // Flushing here lets a write failure surface as an IOException and mark
                        // the run failed, instead of being swallowed by the quiet close below.
                        bufferedStream.flush();
                    }
                }
                catch (IOException e)
                {
                    e.getMessage();
                    // A failure on one entry ends extraction after that entry's cleanup, and the
                    // entries extracted so far are left in place.
                    succeed = false;
                }
                finally
                {
                    AppUtils.closeQuietly(bufferedStream);
                    AppUtils.closeQuietly(fileStream);
                    try
                    {
                        // closeEntry also runs for skipped zero-length entries, which positions
                        // the stream at the next entry.
                        zipStream.closeEntry();
                    }
                    catch (IOException e)
                    {
                        e.getMessage();
                    }
                }

                if (!succeed)
                    break;
            }
        }
        finally
        {
            AppUtils.closeQuietly(zipStream);
        }

        return succeed;
    }

    /**
     * Returns true when directory joined with name does not resolve to a canonical path that
     * starts with directory, and also when the canonical path cannot be computed. Each true result
     * is logged to Crashlytics together with the inputs. directory itself is compared as given and
     * is not canonicalized. Example: directory /data/x with name ../y resolves to /data/y, which
     * does not start with /data/x, so the result is true.
     */
    public static boolean isPathTraversalVulnerability(String directory, String name)
    {
        File file = new File(directory, name);
        String canonicalPath;
        try
        {
            canonicalPath = file.getCanonicalPath();
            // On API 30 the path is also checked with "android" replaced by "Android".
            if (canonicalPath.startsWith(directory) || (Build.VERSION.SDK_INT == 30
                    ? canonicalPath.replaceFirst("/android/", "/Android/") : canonicalPath).startsWith(directory))
            {
                return false;
            }
        }
        catch (IOException e)
        {
            try
            {
                String message = "isPathTraversalVulnerability. directory: " + directory + ". name: " + name
                        + ". exception: " + e.getMessage();
                // A failure while logging is swallowed, so the method still returns true.
                FirebaseCrashlytics.getInstance().log(message);
            }
            catch (Exception ex)
            {
            }
            return true;
        }

        try
        {
            String message = "isPathTraversalVulnerability. directory: " + directory + ". name: " + name
                    + ". canonicalPath: " + canonicalPath;
            FirebaseCrashlytics.getInstance().log(message);
        }
        catch (Exception e)
        {
        }
        return true;
    }

    /**
     * Returns false when the app's notifications are turned off entirely, or, on Android O and
     * later, when the sync channel exists with importance NONE. A channel that has not been
     * created yet counts as enabled.
     */
    public static boolean isSyncNotificationEnabled()
    {
        Context context = RenvoVoApplication.instance;

        if (!NotificationManagerCompat.from(context).areNotificationsEnabled())
        {
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // This id must match the one used in createSyncNotificationChannel.
            NotificationChannel channel = notificationManager.getNotificationChannel("com.melsavo.renvovo.sync");
            if (channel == null)
            {
                return true;
            }
            else
            {
                return channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
            }
        }

        return true;
    }

    /**
     * Registers the sync channel on Android O and later with low importance, no lights, vibration
     * or sound, and hidden on the lock screen. Earlier versions have no channels, so it returns at
     * once. Registering again with the same id does not reset an importance the user has changed.
     */
    public static void createSyncNotificationChannel()
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
        {
            return;
        }

        Context applicationContext = RenvoVoApplication.instance;
        NotificationManager notificationManager = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);

        CharSequence name = applicationContext.getString(R.string.periodic_sync);
        String description = applicationContext.getString(R.string.periodic_sync_channel_description);
        int importance = NotificationManager.IMPORTANCE_LOW;
        NotificationChannel channel = new NotificationChannel("com.melsavo.renvovo.sync", name, importance);
        channel.setDescription(description);
        channel.enableLights(false);
        channel.enableVibration(false);
        channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        channel.setSound(null, null);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Whether a Google account is signed in for Drive sync.
     */
    public static boolean isSignedIn()
    {
        // Reads the cached last signed-in account, so no network call is made.
        return GoogleSignIn.getLastSignedInAccount(RenvoVoApplication.instance) != null;
    }

    /**
     * Signs the Google account out, so the next Drive sync asks for a sign-in again.
     */
    public static Task<Void> signOut()
    {
        // The returned task completes asynchronously, so callers must wait for it before assuming
        // the account is gone.
        return GoogleSignIn.getClient(RenvoVoApplication.instance, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
    }

    /**
     * The default options' scopes with the Drive app data scope added.
     */
    public static GoogleSignInClient buildGoogleSignInClient()
    {
        // The default sign-in options, asking for an id token and the Drive app data scope.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                .requestScopes(new Scope("https://www.googleapis.com/auth/drive.appdata"))
                .build();
        // A new client is built on each call; signInAndSync uses it for silentSignIn.
        return GoogleSignIn.getClient(RenvoVoApplication.instance, options);
    }

    /**
     * Replaces any existing sync work with one one-time SyncWorker request that carries the four
     * flags as input data and starts after delayMilliseconds. User-launched runs have no network
     * constraint. Automatic runs need a connection, and it must be unmetered when the Wi-Fi-only
     * preference is on.
     */
    public static void enqueueSyncWork(
            long delayMilliseconds,
            boolean periodic,
            boolean handleSignInRequired,
            boolean launchedByUser,
            boolean handleRecoverableAuthIoException)
    {
        // Every request built here carries the same tag, so cancelling by that tag first leaves at
        // most one request queued, and it also stops a run already in progress.
        cancelSync();

        HashMap<String, Object> map = new HashMap<>();
        // The periodic flag is stored under the multi-device key. These key names are the contract
        // with the worker that reads this data.
        map.put("MULTI_DEVICES_SYNC_KEY", periodic);
        map.put("HANDLE_SIGN_IN_REQUIRED", handleSignInRequired);
        map.put("LAUNCHED_BY_USER", launchedByUser);
        map.put("HANDLE_USER_RECOVERABLE_AUTH_IO_EXCEPTION", handleRecoverableAuthIoException);
        Data data = new Data(map);
        Data.toByteArrayInternal(data);

        NetworkType networkType;
        if (launchedByUser)
        {
            networkType = NetworkType.NOT_REQUIRED;
        }
        else
        {
            boolean onlyAutoSyncOverWiFi =
                    RenvoVoApplication.instance.preferences.getBoolean("AUTO_SYNC_ONLY_OVER_WIFI", false);

            if (onlyAutoSyncOverWiFi)
            {
                networkType = NetworkType.UNMETERED;
            }
            else
            {
                networkType = NetworkType.CONNECTED;
            }
        }

        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(networkType).build();

// SyncWorker
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(SyncWorker.class);
        builder.setConstraints(constraints);
        // Backoff is linear with a base of 90 * 60 * 1000 = 5,400,000 ms, so a worker that asks
        // for a retry waits 90, then 180, then 270 minutes, up to WorkManager's maximum backoff.
        OneTimeWorkRequest.Builder delayedBuilder = (OneTimeWorkRequest.Builder) ((OneTimeWorkRequest.Builder) builder
                .setInitialDelay(delayMilliseconds, TimeUnit.MILLISECONDS))
                .setBackoffCriteria(BackoffPolicy.LINEAR, 90 * 60 * 1000, TimeUnit.MILLISECONDS);
        // cancelSync and the cancel above both match on this tag.
        delayedBuilder.addTag("com.melsavo.renvovo.sync.SyncWorker");
        delayedBuilder.setInputData(data);
        OneTimeWorkRequest request = (OneTimeWorkRequest) delayedBuilder.build();

// enqueue
        WorkManager workManager = WorkManager.getInstance(RenvoVoApplication.instance);
        if (launchedByUser)
        {
            workManager.enqueue(request);
        }
        else
        {
            workManager.enqueue(request);
        }

        AppUtils.logAnalyticsEvent("koogle_drive_enqueue", null);
    }

    /**
     * Schedules the next automatic sync only when no sync is running, Drive is the chosen
     * provider, auto sync is on, a sync is flagged as required and a sign-in account is saved. A
     * failed provider, setting or required-flag check cancels pending work, while a missing
     * account just returns and leaves any queued work in place.
     */
    public static void scheduleAutoSync()
    {
        // Returning here keeps the cancel inside enqueueSyncWork from stopping the current run; a
        // successful run clears the sync-required flag itself.
        if (SyncWorker.syncRunning)
        {
            return;
        }

        if (RenvoVoOptions.INSTANCE.getCloudProvider() != CloudProvider.GoogleDrive)
        {
            cancelSync();
            return;
        }

        SharedPreferences preferences = RenvoVoApplication.instance.preferences;
        if (!preferences.getBoolean("AUTO_SYNC_TO_GOOGLE_DRIVE", false))
        {
            cancelSync();
            return;
        }

        if (!RenvoVoOptions.isSyncRequired())
        {
            cancelSync();
            return;
        }

        // Reads the saved account from Google Sign-In's local storage, without a network call.
        if (Storage.getInstance(RenvoVoApplication.instance).getSavedDefaultGoogleSignInAccount() == null)
        {
            return;
        }

        long syncTimestamp = AppOptions.INSTANCE.getGoogleDriveLastSyncInfo().timestamp;
        long nowTimestamp = System.currentTimeMillis();
        long nextSyncDelay;
        // With no recorded sync the timestamp is 0, and the first automatic sync runs after 8
        // seconds.
        if (syncTimestamp > 0 && nowTimestamp > 0)
        {
            String syncFrequencyInSecondsString = RenvoVoApplication.instance.preferences.getString
                    ("AUTO_SYNC_FREQUENCY_IN_SECONDS", Integer.toString(7200));
            int syncFrequencyInSeconds = 7200;
            try
            {
                // A stored value that does not parse keeps the 7200-second default.
                syncFrequencyInSeconds = Integer.parseInt(syncFrequencyInSecondsString);
            }
            catch (NumberFormatException ex)
            {
            }

            // Frequency is clamped to [7200, 259200] seconds.
            long shouldBeNowTimestamp = syncTimestamp + Math.min(Math.max(syncFrequencyInSeconds, 7200), 259200) * 1000L;
// Make sure the delay is at least 8 seconds from now.
            shouldBeNowTimestamp = Math.max(shouldBeNowTimestamp, nowTimestamp + 8000L);
            // Example: the last sync is at time t with a stored frequency of 3600 s, which is
            // clamped up to 7200 s, so the target is t + 7,200,000 ms. One hour after t the delay
            // is 3,600,000 ms. Three hours after t the target has passed, and the 8,000 ms floor
            // applies.
            nextSyncDelay = shouldBeNowTimestamp - nowTimestamp;
        }
        else
        {
            nextSyncDelay = 8000L;
        }

        // Both branches give at least 8000 ms, and requireTrue asserts this.
        AppUtils.requireTrue(nextSyncDelay >= 8000L);

        // Automatic runs are periodic, do not prompt for sign-in, are not user-launched and do not
        // handle recoverable auth errors.
        enqueueSyncWork(nextSyncDelay, true, false, false, false);
    }

    /**
     * Enqueues an immediate user-launched run. forceSync becomes handleSignInRequired and
     * shouldShowExplanation becomes the recoverable-auth flag. The cancel inside enqueueSyncWork
     * replaces any scheduled automatic sync.
     */
    public static void syncNow(boolean forceSync, boolean shouldShowExplanation)
    {
        enqueueSyncWork(0, true, forceSync, true, shouldShowExplanation);
    }

    /**
     * Cancels queued sync work unless a sync is running, which leaves a running sync to finish.
     */
    public static void cancelSyncIfIdle()
    {
        if (SyncWorker.syncRunning)
        {
            return;
        }

        cancelSync();
    }

    /**
     * Cancels every request with the sync worker tag, whether queued or running.
     */
    public static void cancelSync()
    {
        WorkManager.getInstance(RenvoVoApplication.instance).cancelAllWorkByTag("com.melsavo.renvovo.sync.SyncWorker");
    }

    /**
     * Copies supported image files from the folder resolved for Attachments.Extract into the one
     * resolved for Attachments.Default. If listFiles returns null, there is nothing to restore and
     * the result is true. Failing to create the target folder posts -10, and a failed copy posts
     * -11; either one returns false at once and leaves earlier copies in place.
     */
    public static boolean restoreAttachments(@NonNull SyncCallback syncCallback)
    {
        String extractFolder = com.bumptech.glide.AppStorageHelper.o(Attachments.Extract);
        String defaultFolder = com.bumptech.glide.AppStorageHelper.o(Attachments.Default);
        File[] files = new File(extractFolder).listFiles();
        if (files != null)
        {
            if (!AppUtils.ensureDirectoryPath(defaultFolder))
            {
                String errorMessage = RenvoVoApplication.instance.getString(R.string.drive_sync_error, "-10");
                syncCallback.errorEvent.postValue(errorMessage);
                return false;
            }

            for (File file : files)
            {
                if (ImageUtils.isSupportedExtension(FileExtensions.getExtension(file.getName())))
                {
                    File destinationFile = com.bumptech.glide.AppStorageHelper.p(Attachments.Default, file.getName());
                    // A name that already exists at the destination is left untouched and copyFile
                    // is not called, so the file already there is kept.
                    if (!destinationFile.exists() && !AppUtils.copyFile(file, destinationFile))
                    {
                        String errorMessage = RenvoVoApplication.instance.getString(R.string.drive_sync_error, "-11");
                        syncCallback.errorEvent.postValue(errorMessage);
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Does the same for .m4a files between the folders resolved for recordings, with -12 when the
     * target folder cannot be created and -13 when a copy fails.
     */
    public static boolean restoreRecordings(@NonNull SyncCallback syncCallback)
    {
        String extractFolder = com.bumptech.glide.AppStorageHelper.v(Attachments.Extract);
        String defaultFolder = com.bumptech.glide.AppStorageHelper.v(Attachments.Default);
        File[] files = new File(extractFolder).listFiles();
        if (files != null)
        {
            if (!AppUtils.ensureDirectoryPath(defaultFolder))
            {
                String errorMessage = RenvoVoApplication.instance.getString(R.string.drive_sync_error, "-12");
                syncCallback.errorEvent.postValue(errorMessage);
                return false;
            }

            for (File file : files)
            {
                if (RecordingUtils.isM4aFile(file))
                {
                    File destinationFile = com.bumptech.glide.AppStorageHelper.w(Attachments.Default, file.getName());
                    // As with attachments, an existing destination file is kept, and only missing
                    // names are copied.
                    if (!destinationFile.exists() && !AppUtils.copyFile(file, destinationFile))
                    {
                        String errorMessage = RenvoVoApplication.instance.getString(R.string.drive_sync_error, "-13");
                        syncCallback.errorEvent.postValue(errorMessage);
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Signs in silently, runs performSync with the account, returns its result and requests an FCM
     * token after a success. A sign-in that needs user interaction (status 4) sets
     * outAuthRequired. When handleSignInRequired is true it then posts signInRequiredEvent and
     * returns false without an error message. Every other sign-in failure posts its message as a
     * sync error and returns false.
     */
    public static boolean signInAndSync(
            @NonNull SyncCallback syncCallback,
            @NonNull AtomicBoolean outAuthRequired,
            boolean handleSignInRequired,
            boolean showErrorMessages,
            boolean launchedByUser)
    {
        // Fails only when handleSignInRequired is true while showErrorMessages is false; every
        // other combination passes.
        AppUtils.requireTrue(!showErrorMessages && !handleSignInRequired || showErrorMessages);

        outAuthRequired.set(false);
        // silentSignIn may complete at once from cached credentials or return a pending task, and
        // both paths lead to the same performSync call.
        final Task<GoogleSignInAccount> signInTask = buildGoogleSignInClient().silentSignIn();
        if (signInTask.isSuccessful())
        {
// There's immediate result available.
            GoogleSignInAccount signInAccount = (GoogleSignInAccount) signInTask.getResult();
            syncCallback.signingInEvent.postValue(Boolean.TRUE);
            boolean succeed = performSync(signInAccount, syncCallback, showErrorMessages, launchedByUser);
            if (succeed)
            {
                app.util.AppUtils.requestFcmToken();
            }

            return succeed;
        }

        try
        {
            // Tasks.await blocks, and it throws IllegalStateException on the main thread, so this
            // method has to be called from a background thread.
            Tasks.await(signInTask);

            try
            {
                // getResult with ApiException.class rethrows a failed sign-in as that exception so
                // that its status code can be checked.
                GoogleSignInAccount signInAccount = (GoogleSignInAccount) signInTask.getResult(ApiException.class);
                syncCallback.signingInEvent.postValue(Boolean.TRUE);
                boolean succeed = performSync(signInAccount, syncCallback, showErrorMessages, launchedByUser);
                if (succeed)
                {
                    app.util.AppUtils.requestFcmToken();
                }

                return succeed;
            }
            catch (ApiException ex)
            {
                ex.getMessage();
                // Status code 4: sign-in required.
                if (ex.getStatusCode() == 4)
                {
                    outAuthRequired.set(true);
                    if (handleSignInRequired)
                    {
// Silent sign-in shows no UI, so the caller has to sign in explicitly.
                        syncCallback.signInRequiredEvent.postValue(Boolean.TRUE);
                        return false;
                    }
                }

                // Reached for any status other than 4, and also for status 4 when
                // handleSignInRequired is false, which is then reported like any other error.
                String errorMessage = RenvoVoApplication.instance.getString(R.string.drive_sync_error, ex.getLocalizedMessage());
                syncCallback.errorEvent.postValue(errorMessage);
            }
        }
        catch (ExecutionException ex)
        {
            ex.getMessage();
            // When the task fails, Tasks.await throws ExecutionException wrapping the
            // ApiException, so status 4 is also checked on the cause.
            if (ex.getCause() instanceof ApiException &&
                    ((ApiException) ex.getCause()).getStatusCode() == 4)
            {
                outAuthRequired.set(true);
                if (handleSignInRequired)
                {
// Silent sign-in shows no UI, so the caller has to sign in explicitly.
                    syncCallback.signInRequiredEvent.postValue(Boolean.TRUE);
                    return false;
                }
            }

            String errorMessage = RenvoVoApplication.instance.getString(R.string.drive_sync_error, ex.getLocalizedMessage());
            syncCallback.errorEvent.postValue(errorMessage);
        }
        catch (InterruptedException ex)
        {
            ex.getMessage();
            String errorMessage = RenvoVoApplication.instance.getString(R.string.drive_sync_error, ex.getLocalizedMessage());
            syncCallback.errorEvent.postValue(errorMessage);
        }

        return false;
    }

    /**
     * Runs one full sync for the signed-in account and returns true only after the new backup is
     * uploaded. If a remote backup exists, it is downloaded, extracted, and its files and database
     * imported. On both paths, a fresh export is zipped and uploaded. Each failure posts a
     * numbered error and returns false, and the finally block removes the temp files. On success
     * it clears the sync-required flag, stores the time and size, and, for user-launched runs,
     * posts a sign-up request.
     */
    public static boolean performSync(
            @NonNull GoogleSignInAccount signInAccount,
            @NonNull SyncCallback syncCallback,
            boolean showErrorMessages,
            boolean launchedByUser)
    {
        String errorMessage;
        if (!AppUtils.hasDataDirectory())
        {
            errorMessage = RenvoVoApplication.instance.getString(R.string.drive_sync_error, "-1");
            syncCallback.errorEvent.postValue(errorMessage);
            return false;
        }

        RenvoVoApplication applicationContext = RenvoVoApplication.instance;

        Set<String> scopes = Collections.singleton("https://www.googleapis.com/auth/drive.appdata");
        com.google.api.client.util.Preconditions.checkArgument(scopes != null && scopes.iterator().hasNext());
        // The credential scope string is "oauth2: " followed by the scopes joined with single
        // spaces; with the single app data scope here, no separator is added.
        StringBuilder oauth2ScopeBuilder = new StringBuilder("oauth2: ");
        String separator = String.valueOf(' ');
        Iterator<String> iterator = scopes.iterator();
        StringBuilder joinedScopes = new StringBuilder();
        if (iterator.hasNext())
        {
            String scope = iterator.next();
            Objects.requireNonNull(scope);
            joinedScopes.append(scope);
            while (iterator.hasNext())
            {
                joinedScopes.append(separator);
                String nextScope = iterator.next();
                Objects.requireNonNull(nextScope);
                joinedScopes.append(nextScope);
            }
        }
        String oauth2Scope = oauth2ScopeBuilder.append(joinedScopes.toString()).toString();
        GoogleAccountCredential credential = new GoogleAccountCredential(applicationContext, oauth2Scope);
        String email = signInAccount.getEmail();
        // A null email leaves no account selected on the credential, and the account type is
        // com.google.
        Account account = email == null ? null : new Account(email, "com.google");
        credential.setSelectedAccountName(account == null ? null : account.name);
        Drive drive = new Drive.Builder(new NetHttpTransport(), new GsonFactory(), credential)
                .setApplicationName("RenvoVo")
                .build();

        com.google.api.services.drive.model.File googleDriveBackupFile;
        File backupFile = null;
        File cloudZipFile = null;
        long cloudBytes;
        try
        {
// Step 1: Find the backup file in Drive.
            AtomicBoolean syncError = new AtomicBoolean(false);
            // showErrorMessages is passed as find's forceSync, which decides whether a recoverable
            // auth failure arrives as exceptionEvent or as code -14.
            googleDriveBackupFile = find(drive, syncCallback, showErrorMessages, syncError);
            // find returns null both for "not found" and for failure, so this flag has to be
            // checked before the null test.
            if (syncError.get())
            {
                return false;
            }

            if (googleDriveBackupFile == null)
            {
                // With no remote backup nothing is downloaded or restored; after the Extract check
                // (code -2), the local data is exported and uploaded as the first backup.
                if (!AppUtils.isAttachmentAvailable(AppFolder.Extract))
                {
                    errorMessage = RenvoVoApplication.instance.getString(R.string.drive_sync_error, "-2");
                    syncCallback.errorEvent.postValue(errorMessage);
                    return false;
                }
            }
            else
            {
// Step 2: Download.
                backupFile = downloadBackup(drive, googleDriveBackupFile);
                if (backupFile == null)
                {
                    errorMessage = RenvoVoApplication.instance.getString(R.string.drive_sync_error, "-3");
                    syncCallback.errorEvent.postValue(errorMessage);
                    return false;
                }

                if (!AppUtils.isAttachmentAvailable(AppFolder.Extract))
                {
                    errorMessage = RenvoVoApplication.instance.getString(R.string.drive_sync_error, "-4");
                    syncCallback.errorEvent.postValue(errorMessage);
                    return false;
                }

// Step 3: Extract the backup file.
                if (!extractZipFile(backupFile, AppFolder.Extract.getPath()))
                {
                    errorMessage = RenvoVoApplication.instance.getString(R.string.drive_sync_error, "-5");
                    syncCallback.errorEvent.postValue(errorMessage);
                    return false;
                }

// Step 4: Restore attachments and recordings.
                if (!restoreAttachments(syncCallback))
                {
                    return false;
                }

                if (!restoreRecordings(syncCallback))
                {
                    return false;
                }

// Step 5: Restore db.
                if (!DbRestore.importBackup())
                {
                    errorMessage = RenvoVoApplication.instance.getString(R.string.drive_sync_error, "-6");
                    syncCallback.errorEvent.postValue(errorMessage);
                    return false;
                }
            }

            // The export runs on both paths, after any import, so the uploaded zip reflects the
            // local state as it stands after the merge.
            if (!DbRestore.exportBackup(getBackupPath(), Attachments.Extract, true))
            {
                errorMessage = RenvoVoApplication.instance.getString(R.string.drive_sync_error, "-7");
                syncCallback.errorEvent.postValue(errorMessage);
                return false;
            }

            cloudZipFile = collectBackupFiles();
            if (cloudZipFile == null)
            {
                errorMessage = RenvoVoApplication.instance.getString(R.string.drive_sync_error, "-8");
                syncCallback.errorEvent.postValue(errorMessage);
                return false;
            }

            // The size is read before the upload and stored as the last sync size on success.
            cloudBytes = cloudZipFile.length();
// Step 6: Upload.
            if (!uploadBackup(drive, googleDriveBackupFile, cloudZipFile))
            {
                errorMessage = RenvoVoApplication.instance.getString(R.string.drive_sync_error, "-9");
                syncCallback.errorEvent.postValue(errorMessage);
                return false;
            }
        }
        catch (SQLiteException ex)
        {
            // SQLite failures report the exception text through drive_sync_error,
            // IllegalStateException uses drive_sync_exception, and other runtime exceptions are
            // not caught here.
            String exceptionMessage = ex.getLocalizedMessage();
            errorMessage = RenvoVoApplication.instance.getString(R.string.drive_sync_error,
                    exceptionMessage != null ? exceptionMessage : "");
            syncCallback.errorEvent.postValue(errorMessage);
            return false;
        }
        catch (IllegalStateException ex)
        {
            String exceptionMessage = ex.getLocalizedMessage();
            errorMessage = RenvoVoApplication.instance.getString(R.string.drive_sync_exception,
                    exceptionMessage != null ? exceptionMessage : "");
            syncCallback.errorEvent.postValue(errorMessage);
            return false;
        }
        finally
        {
            // Runs on every exit, including the early returns, and deletes the upload zip and the
            // downloaded backup when they exist.
            AppUtils.checkAttachmentFile(AppFolder.Extract, true);
            if (cloudZipFile != null)
            {
                cloudZipFile.delete();
            }
            if (backupFile != null)
            {
                backupFile.delete();
            }
        }

// Update flags for auto sync in the future.
        RenvoVoOptions.setSyncRequired(false);
        // scheduleAutoSync computes the next automatic delay from this timestamp.
        AppOptions.INSTANCE.setGoogleDriveLastSyncInfo(new SyncInfo(System.currentTimeMillis(), Math.max(0L, cloudBytes)));

        errorMessage = RenvoVoApplication.instance.getString(R.string.sync_complete);
        // Completion is also posted through errorEvent, using the sync_complete text.
        syncCallback.errorEvent.postValue(errorMessage);

        // Only user-launched runs wait for the messaging token and post a sign-up carrying the
        // account id, id token, email, token and whether the MultiSync feature is available.
        if (launchedByUser)
        {
            String signInAccountId = signInAccount.getId();
            String fcmToken = (String) app.util.AppUtils.awaitTaskResult(FirebaseMessaging.getInstance().getToken());
            boolean multiDevicesSync = ShopHelper.isCategoryAvailable(Feature.MultiSync);
            String signInAccountEmail = signInAccount.getEmail();
            app.util.AppUtils.postSignUp(signInAccountId, signInAccount.getIdToken(), signInAccountEmail, fcmToken, multiDevicesSync, true);
        }

        return true;
    }

    /**
     * Builds the upload zip: the database export at the root under its own name, plus supported
     * images from the attachment folder and .m4a files from the recording folder. An image or
     * recording is included only when the matching DAO's exists check passes for its name. Media
     * entries are named after their folder's directory field, so a.jpg is stored as that
     * directory, a separator and a.jpg. A null result makes performSync post -8.
     */
    @Nullable
    public static File collectBackupFiles()
    {
        File backupFile = new File(getBackupPath());
        ArrayList<CloudFileEntry> fileEntries = new ArrayList<>();
        String backupFileZipEntryName = backupFile.getName();
        fileEntries.add(new CloudFileEntry(backupFile, backupFileZipEntryName));

        String attachmentFolder = AppFolder.Attachment.getPath();
        File[] attachmentFiles = new File(attachmentFolder).listFiles();
        if (attachmentFiles != null)
        {
            for (File attachmentFile : attachmentFiles)
            {
                if (ImageUtils.isSupportedExtension(FileExtensions.getExtension(attachmentFile.getName())))
                {
                    String name = attachmentFile.getName();
                    // A name that fails the exists check is left out of the zip.
                    if (((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase.getInstance()).attachmentDao().exists(name))
                    {
                        String zipEntryName = AppFolder.Attachment.directory + File.separator + attachmentFile.getName();
                        fileEntries.add(new CloudFileEntry(attachmentFile, zipEntryName));
                    }
                }
            }
        }

        String recordingFolder = AppFolder.Recording.getPath();
        File[] recordingFiles = new File(recordingFolder).listFiles();
        if (recordingFiles != null)
        {
            for (File recordingFile : recordingFiles)
            {
                if (RecordingUtils.isM4aFile(recordingFile))
                {
                    String name = recordingFile.getName();
                    if (((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase.getInstance()).recordingDao().exists(name))
                    {
                        String zipEntryName = AppFolder.Recording.directory + File.separator + recordingFile.getName();
                        fileEntries.add(new CloudFileEntry(recordingFile, zipEntryName));
                    }
                }
            }
        }

        // The entry list always holds at least the database export, even when both folders list no
        // files.
        return AppUtils.zipToTempFile(fileEntries);
    }

    /**
     * Uploads the zip as application/zip. With an existing Drive file it replaces that file's
     * content, passing null metadata so its name and parent stay as they are. Otherwise it creates
     * the file with the fixed name that find searches for. Returns false on any IOException.
     */
    public static boolean uploadBackup(
            @NonNull Drive drive,
            @Nullable com.google.api.services.drive.model.File googleDriveBackupFile,
            @NonNull File cloudZipFile)
    {
        FileContent mediaContent = new FileContent("application/zip", cloudZipFile);

        try
        {
            if (googleDriveBackupFile != null)
            {
                drive
                        .files()
                        .update(googleDriveBackupFile.getId(), null, mediaContent)
                        .execute();
            }
            else
            {
                com.google.api.services.drive.model.File newGoogleDriveBackupFile = new com.google.api.services.drive.model.File();
                newGoogleDriveBackupFile.setName("7db33681-6c38-4335-bd7a-fd53a61b32e7.zip");
                // The appDataFolder parent puts the file in the app data space that find lists.
                newGoogleDriveBackupFile.setParents(Collections.singletonList("appDataFolder"));
                newGoogleDriveBackupFile.setMimeType("application/zip");
                drive
                        .files()
                        .create(newGoogleDriveBackupFile, mediaContent)
                        .execute();
            }

            return true;
        }
        catch (IOException e)
        {
            e.getMessage();
        }

        return false;
    }
}
