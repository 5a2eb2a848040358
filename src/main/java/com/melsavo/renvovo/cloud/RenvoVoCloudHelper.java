/*
 * Syncs the notes database and attachment files with the app's own cloud service, and holds the
 * scheduling, notification and input checks around that sync. syncCloud downloads the remote
 * database zip, extracts it, refreshes local file checksums, calls DbRestore.merge, re-zips the
 * database and passes the zip to uploadFiles. uploadFiles sends the server batches of per-file
 * statuses, runs the transfers the server returns on a thread pool, and uploads the database zip
 * last. scheduleAutoSync and enqueueWorker queue one tagged one-time worker, which cancelWorker
 * removes by the same tag. The sync time that syncCloud saves on success sets the delay of the
 * next automatic sync.
 */
package com.melsavo.renvovo.cloud;

import androidx.core.app.NotificationManagerCompat;


import app.crash.ItemComparator;

import cloudnotification.CloudNotificationRegistrar;

import androidx.work.WorkManager;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;


import app.notes.DbRestore;
import app.notes.FileChecksumUpdate;

import app.demo.ShopHelper;
import app.demo.Feature;
import app.demo.PurchaseProduct;
import app.demo.ProductToken;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.os.Parcelable;
import android.util.Pair;

import app.cloud.account.CloudCallbacks;
import app.cloud.account.FileStatus;
import app.cloud.account.ChecklistItem;
import app.cloud.account.FileTransferType;
import app.cloud.account.FileTransferTask;
import app.cloud.account.AccountCredentials;
import app.cloud.account.CloudProvider;

import com.google.firebase.messaging.FirebaseMessaging;
import com.melsavo.renvovo.AppFolder;
import com.melsavo.renvovo.CloudFileEntry;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.AppOptions;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.repository.RenvoVoNamedRoomDatabase;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;

import app.drivesync.SyncInfo;
import app.drivesync.DriveSyncHelper;

import app.calendar.LockHelper;

import app.model.FileEntity;
import app.model.FileRecord;

import app.http.AppLink;
import app.http.HttpHelper;

import app.util.TaskUtils;

import app.attachment.Attachments;

import compat.NotificationChannels;

import app.migration.MigrationUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class RenvoVoCloudHelper {

    /**
     * Every store id and non-null promo id of the listed purchase products, filled once by the
     * static block below and read-only afterwards.
     */
    public static final Set<String> PRODUCT_IDS;

    /**
     * Indexed by the server's error status code, so the order of entries must match the server's
     * codes; getErrorMessage reads only indexes 0 to 17, the 18 entries here.
     */
    public static final int[] ERROR_MESSAGE_IDS = {
            R.string.we_note_cloud_error_message_invalid_authentication_token,
            R.string.we_note_cloud_error_message_invalid_email,
            R.string.we_note_cloud_error_message_invalid_password,
            R.string.we_note_cloud_error_message_no_endpoint,
            R.string.we_note_cloud_error_message_insufficient_storage,
            R.string.we_note_cloud_error_message_invalid_email_or_password,
            R.string.we_note_cloud_error_message_invalid_product,
            R.string.we_note_cloud_error_message_email_already_in_use,
            R.string.we_note_cloud_error_message_credentials_already_used_by_another_user,
            R.string.we_note_cloud_error_message_unknown_service,
            R.string.we_note_cloud_error_message_unknown_type,
            R.string.we_note_cloud_error_message_missing_parameter,
            R.string.we_note_cloud_error_message_invalid_parameter,
            R.string.we_note_cloud_error_message_invalid_product_id,
            R.string.we_note_cloud_error_message_invalid_product_token,
            R.string.we_note_cloud_error_message_not_signed_in,
            R.string.we_note_cloud_error_message_rclone_error,
            R.string.we_note_cloud_error_message_max_premium_devices,
    };

    static {
        PurchaseProduct[] values = new PurchaseProduct[]{
                PurchaseProduct.PremiumSubscription2,
                PurchaseProduct.PaywallMonthlySubscription,
                PurchaseProduct.PaywallYearlySubscription,
                PurchaseProduct.DiscountMonthlySubscription,
                PurchaseProduct.DiscountYearlySubscription,
                PurchaseProduct.PremiumSubscription,
                PurchaseProduct.Cloud
        };
        // A set, so a product id that appears twice, as a main id or as a promo id, is stored
        // once.
        Set<String> set = new CopyOnWriteArraySet<>();
        for (PurchaseProduct value : values) {
            set.add(value.product_id);
            if (value.product_id_promo != null) {
                set.add(value.product_id_promo);
            }
        }
        // Wrapping the set makes callers' add or remove calls throw, so the collected ids stay
        // fixed.
        PRODUCT_IDS = Collections.unmodifiableSet(set);
    }

    /**
     * Each early return in the checks below cancels any queued worker, so turning off the
     * provider, the preference or the account also stops future auto syncs.
     */
    public static void scheduleAutoSync() {
        // A sync that is running is left alone, because cancelling by tag here would also stop the
        // running worker.
        if (RenvoVoCloudWorker.isRunning) {
            return;
        }
        if (RenvoVoOptions.INSTANCE.getCloudProvider() != CloudProvider.RenvoVoCloud) {
            cancelWorker();
            return;
        }
        if (!RenvoVoApplication.instance.preferences.getBoolean("AUTO_SYNC_TO_RENVOVO_CLOUD", false)) {
            cancelWorker();
            return;
        }
        if (!RenvoVoOptions.hasRenvoVoCloudAccount()) {
            cancelWorker();
            return;
        }
        // Automatic syncs run at least 90 minutes apart, counted from the last successful sync
        // that syncCloud stored.
        long autoSyncInterval = 90 * 60 * 1000L;
        long lastSyncMillis = AppOptions.INSTANCE.getSyncInfo().timestamp;
        long now = System.currentTimeMillis();
        long delay;
        // Example: the last sync was 30 minutes ago, so next is 60 minutes away, which beats now
        // plus 8 s, giving a 60 minute delay; if it was 2 hours ago, next is in the past, so the 8
        // s floor wins.
        if ((lastSyncMillis > 0) && (now > 0)) {
            long next = lastSyncMillis + autoSyncInterval;
            long now_8 = now + 8 * 1000L;
            next = Math.max(next, now_8);
            delay = next - now;
        } else {
            // No stored sync time (timestamp 0) means no sync has been recorded yet, so the worker
            // starts after the same 8 s floor.
            delay = 8 * 1000L;
        }
        // Both branches give at least 8 s, because of the Math.max above or the constant.
        AppUtils.requireTrue((delay >= 8 * 1000L));
        // Passes true as the first flag, which goes into the worker's input data under
        // MULTI_DEVICES_SYNC_KEY; the other two flags mark this as an automatic run that is not
        // launched by the user.
        enqueueWorker(delay, true, false, false);
    }

    /**
     * Unlike cancelWorker, this leaves a running sync untouched and only drops queued work when
     * nothing is running.
     */
    public static void cancelSync() {
        if (RenvoVoCloudWorker.isRunning) {
            return;
        }
        cancelWorker();
    }

    public static void cancelWorker() {
        // The tag must stay equal to the one enqueueWorker adds, or this call would miss the
        // queued request.
        WorkManager.getInstance(RenvoVoApplication.instance).cancelAllWorkByTag("com.melsavo.renvovo.cloud.RenvoVoCloudWorker");
    }

    public static void createNotificationChannel() {
        // Notification channels exist only from API 26 onward; older releases need no setup.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        Context context = RenvoVoApplication.instance;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        CharSequence name = context.getString(R.string.we_note_cloud_notification_channel_name);
        String description = context.getString(R.string.we_note_cloud_notification_channel_description);

        String channelId = "com.melsavo.renvovo.cloud";
        // Low importance, together with the settings below, keeps sync notifications silent: no
        // lights, no vibration, no sound, and hidden on the lock screen.
        NotificationChannel channel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_LOW);
        channel.setDescription(description);

        channel.enableLights(false);
        channel.enableVibration(false);
        channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        channel.setSound(null, null);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Returns null when no extracted database file exists; otherwise a temporary zip holding that
     * one file, which the caller must delete.
     */
    public static File getSqliteZipFile() {
        File file = new File(getSqliteFilePath());
        if (file.exists() == false) {
            return null;
        }

        // The name given here is the entry name inside the zip, so it must match what the
        // extraction step expects on the next download.
        CloudFileEntry cloudFileEntry = new CloudFileEntry(file, "android-renvovo-sqlite");
        ArrayList<CloudFileEntry> fileEntries = new ArrayList<>();
        fileEntries.add(cloudFileEntry);

        return AppUtils.zipToTempFile(fileEntries);
    }

    /**
     * Returns true only when the response is 200 and the whole body was copied. hasDeleted is
     * cleared first and set only on a 404, so a caller can tell that the remote file is gone apart
     * from other failures.
     */
    public static boolean downloadFile(String source, File destination, AtomicBoolean hasDeleted) {
        HttpURLConnection httpURLConnection = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        boolean success = false;

        hasDeleted.set(false);

        try {
            URL url = new URL(source);
            httpURLConnection = (HttpURLConnection)url.openConnection();

            httpURLConnection.setRequestMethod("GET");
            // Both timeouts are in milliseconds.
            httpURLConnection.setConnectTimeout(20 * 1024);
            httpURLConnection.setReadTimeout(20 * 1024);
            httpURLConnection.setDoOutput(false);

            int responseCode = httpURLConnection.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                if (responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
                    hasDeleted.set(true);
                }

                return false;
            }

            // The destination is opened only after a 200 response, so other status codes leave the
            // file untouched; a failure during the copy can leave it partly written, which the
            // caller deletes.
            outputStream = new FileOutputStream(destination);
            inputStream = httpURLConnection.getInputStream();
            byte[] buffer = new byte[16 * 1024];
            int count;
            while ((count = inputStream.read(buffer)) != -1) {
                // read can return 0 without reaching the end, so only positive counts are written.
                if (count > 0) {
                    outputStream.write(buffer, 0, count);
                }
            }

            success = true;
        } catch (MalformedURLException e) {
            // Reported as a failed download.
        } catch (IOException e) {
            // Reported as a failed download.
        } finally {
            // Streams are closed before disconnecting, on both success and error paths.
            AppUtils.closeQuietly(outputStream);
            AppUtils.closeQuietly(inputStream);
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }

        return success;
    }

    /**
     * Asks the server where the database zip is, downloads it to a temp file and checks its
     * checksum. It returns the file, or null with hasDeleted set when no remote copy exists, or
     * null with an error message posted. The caller owns and deletes the returned file.
     */
    public static File downloadDatabase(CloudCallbacks cloudCallbacks, AtomicBoolean hasDeleted) {
        hasDeleted.set(false);

        HashMap<String, Object> map = getAuthParams();
        String url = HttpHelper.getUrl(AppLink.RENVOVO_CLOUD_SQLITE_ZIP_FILE);
        Pair<FileStatusResponse, ErrorResponse> pair
                = HttpHelper.postJsonPair(url, map, FileStatusResponse.class);
        // A null pair means no usable response at all, so only the generic failure message can be
        // shown.
        if (pair == null) {
            cloudCallbacks.message.postValue(RenvoVoApplication.instance.getString(R.string.we_note_cloud_operation_failed));
            return null;
        }
        if (pair.second != null) {
            Object[] args = {getErrorMessage(pair.second)};
            String message = RenvoVoApplication.instance.getString(R.string.we_note_cloud_operation_failed_with_reason, args);
            cloudCallbacks.message.postValue(message);
            return null;
        }
        FileStatusResponse fileStatusResponse = pair.first;
        if (fileStatusResponse == null) {
            cloudCallbacks.message.postValue(RenvoVoApplication.instance.getString(R.string.we_note_cloud_operation_failed));
            return null;
        }

        String source = fileStatusResponse.url;
        // A blank URL is the server saying it holds no database, so no message is posted;
        // syncCloud treats this as a first upload rather than as an error.
        if (AppUtils.isBlank(source)) {
            hasDeleted.set(true);
            return null;
        }

        File tempFile = null;

        try {
            tempFile = File.createTempFile("7db33681-6c38-4335-bd7a-fd53a61b32e7", ".zip");
            // downloadFile resets hasDeleted and sets it again on a 404, so a URL that has already
            // vanished is also reported as deleted.
            boolean success = downloadFile(source, tempFile, hasDeleted);
            if (success == false) {
                if (tempFile != null) {
                    tempFile.delete();
                    tempFile = null;
                }
            }
        } catch (IOException e) {
            if (tempFile != null) {
                tempFile.delete();
                tempFile = null;
            }
        } catch (Throwable e) {
            if (tempFile != null) {
                tempFile.delete();
            }
            // Any other error is rethrown after the temp file is removed, so nothing is left in
            // the temp directory.
            throw e;
        }

        if (fileStatusResponse.checksum != null) {
            if (tempFile != null) {
                if (fileStatusResponse.checksum.contains("-")) {
                    // Checksums containing '-' are not verified.
                } else {
                    // The result of j on the downloaded zip must equal the server's checksum
                    // string exactly, or the file is deleted and the sync fails.
                    String checksum = com.bumptech.glide.AppStorageHelper.j(tempFile);
                    if (AppUtils.stringsEqual(checksum, fileStatusResponse.checksum) == false) {
                        tempFile.delete();
                        cloudCallbacks.message.postValue(RenvoVoApplication.instance.getString(R.string.we_note_cloud_operation_failed));
                        return null;
                    }
                }
            }
        }

        if (tempFile != null) {
            return tempFile;
        }

        return null;
    }

    /**
     * Builds a list of every attachment and recording with its checksum and whether it is on disk,
     * then sends it in batches to get the transfers to run. It then runs the returned transfers
     * and finally uploads the database zip in file. It returns true only if every transfer and the
     * zip upload succeeded; any failure posts one message to cloudCallbacks.
     */
    public static boolean uploadFiles(File file, CloudCallbacks cloudCallbacks, RenvoVoCloudWorker worker) {
        AppUtils.requireTrue(true);
        // The attachment and recording folders must exist before the transfer tasks write
        // downloaded files into them.
        AppUtils.ensureDirectoryPath(com.bumptech.glide.AppStorageHelper.o(Attachments.Default));
        AppUtils.ensureDirectoryPath(com.bumptech.glide.AppStorageHelper.v(Attachments.Default));

        // The same map is reused for every batch request; only the file_statuses entry changes per
        // batch.
        HashMap<String, Object> map = getAuthParams();
        // Server keys are built with File.separator, so this check makes sure they always use
        // forward slashes.
        AppUtils.requireTrue("/".equals(File.separator));

        List<Object> list = null;
        {
            list = new ArrayList<>();
            // Reads the extracted and merged database copy, not the live one, so the keys describe
            // what will be uploaded.
            RenvoVoNamedRoomDatabase renvoVoNamedRoomDatabase = RenvoVoNamedRoomDatabase.createNamed(getSqliteFilePath());
            for (FileRecord fileRecord : renvoVoNamedRoomDatabase.attachmentDao().getChecksums()) {
                // Example: a file named a.jpg becomes the key made of the attachment folder name,
                // a slash and a.jpg.
                String value = MigrationUtils.concat(new StringBuilder().append(AppFolder.Attachment.directory), File.separator, fileRecord.name);
                // One row without a checksum drops the whole list, which the code below reports as
                // a failure, so no partial file list is ever sent.
                if (AppUtils.isBlank(fileRecord.checksum)) {
                    list = null;
                    break;
                }
                String path = com.bumptech.glide.AppStorageHelper.q(Attachments.Default, fileRecord.name);
                File file_2 = new File(path);
                if (file_2.exists()) {
                    // owned tells the server the device holds the file; missing marks a file
                    // recorded in the database but absent on disk.
                    list.add(new ChecklistItem(FileStatus.owned, value, fileRecord.checksum));
                } else {
                    list.add(new ChecklistItem(FileStatus.missing, value, fileRecord.checksum));
                }
            }
            // Recordings are read only if every attachment row had a checksum.
            if (list == null) {
            } else {
                for (FileRecord fileRecord : renvoVoNamedRoomDatabase.recordingDao().getChecksums()) {
                    String value = MigrationUtils.concat(new StringBuilder().append(AppFolder.Recording.directory), File.separator, fileRecord.name);
                    if (AppUtils.isBlank(fileRecord.checksum)) {
                        list = null;
                        break;
                    }
                    String path = com.bumptech.glide.AppStorageHelper.x(Attachments.Default, fileRecord.name);
                    File file_2 = new File(path);
                    if (file_2.exists()) {
                        list.add(new ChecklistItem(FileStatus.owned, value, fileRecord.checksum));
                    } else {
                        list.add(new ChecklistItem(FileStatus.missing, value, fileRecord.checksum));
                    }
                }
            }
            if (list == null) {
            } else {
                Collections.sort(list, new ItemComparator(6));
            }
            // The named database is closed on the paths shown here; an exception thrown before
            // this line would skip it.
            renvoVoNamedRoomDatabase.close();
        }
        if (list == null) {
            cloudCallbacks.message.postValue(RenvoVoApplication.instance.getString(R.string.we_note_cloud_operation_failed));
            return false;
        }

        // The result of j for the zip is sent as its checksum and must not be blank.
        String checksum = com.bumptech.glide.AppStorageHelper.j(file);
        if (AppUtils.isBlank(checksum)) {
            cloudCallbacks.message.postValue(RenvoVoApplication.instance.getString(R.string.we_note_cloud_operation_failed));
            return false;
        }
        // Appended after sorting, so the database zip is always the last entry and lands in the
        // last batch.
        list.add(new ChecklistItem(FileStatus.owned, "android-renvovo-sqlite.zip", checksum));

        int fileStatusCount = list.size();

        String message = null;
        int index = 0;
        int error = 0;
        int notCanceledFillCount = 0;
        FileStatusResponse sqliteFileStatusResponse = null;
        // Example: 12000 entries are sent as three requests covering 0 to 5119, 5120 to 10239 and
        // 10240 to 11999, because the end index is capped at fileStatusCount.
        while (index < fileStatusCount) {
            // File statuses are sent in batches of 5120.
            int newIndex = index + 5120;
            // subList is a view of list, and list is not changed while the batches are sent.
            map.put("file_statuses", list.subList(index, Math.min(fileStatusCount, newIndex)));
            String url = HttpHelper.getUrl(AppLink.RENVOVO_CLOUD_UPLOAD_DOWNLOAD_URLS);
            Pair<FileStatusResponse[] ,ErrorResponse> pair
                    = HttpHelper.postJsonPair(url, map, FileStatusResponse[].class);
            if (pair == null) {
                // Only the first failure's message is kept, but the remaining batches are still
                // sent so their transfers can run.
                if (error == 0) {
                    Object[] args = {"-1"};
                    message = RenvoVoApplication.instance.getString(R.string.we_note_cloud_operation_failed_with_reason, args);
                    error = 1;
                }
            } else if (pair.second != null) {
                if (error == 0) {
                    Object[] args = {getErrorMessage(pair.second)};
                    message = RenvoVoApplication.instance.getString(R.string.we_note_cloud_operation_failed_with_reason, args);
                    error = 1;
                }
            } else if (pair.first == null) {
                if (error == 0) {
                    Object[] args = {"-2"};
                    message = RenvoVoApplication.instance.getString(R.string.we_note_cloud_operation_failed_with_reason, args);
                    error = 1;
                }
            } else {
                FileStatusResponse[] fileStatusResponses = pair.first;
                List<FileStatusResponse> fillList = Collections.synchronizedList(new ArrayList<>());
                // These static counters are shared with the transfer tasks and reset for each
                // batch.
                FileTransferTask.total = fileStatusResponses.length;
                FileTransferTask.completed.set(0);
                int c = 0;
                while (true) {
                    // The tasks set retry and add their failed responses to fillList, so both are
                    // cleared before each pass.
                    FileTransferTask.retry = false;
                    fillList.clear();

                    ArrayList<FileTransferTask> fileTransferTasks = new ArrayList<>();
                    for (FileStatusResponse fileStatusResponse : fileStatusResponses) {
                        if (fileStatusResponse.key.equals("android-renvovo-sqlite.zip")) {
                            // The database zip is uploaded separately, after all other files.
                            sqliteFileStatusResponse = fileStatusResponse;
                        } else {
                            fileTransferTasks.add(new FileTransferTask(fileStatusResponse, fillList, worker));
                        }
                    }
                    // Transfers run four at a time, and the pool is shut down and awaited, so
                    // every task has finished before retry and fillList are read.
                    ExecutorService executorService = Executors.newFixedThreadPool(4);
                    for (FileTransferTask fileTransferTask : fileTransferTasks) {
                        executorService.execute(fileTransferTask);
                    }
                    executorService.shutdown();
                    try {
                        executorService.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
                    } catch (InterruptedException ie) {
                        // Stop the transfers and give up on this sync.
                        executorService.shutdownNow();
                        // Restores the interrupt flag so the worker thread can still see it was
                        // interrupted.
                        Thread.currentThread().interrupt();
                        cloudCallbacks.message.postValue(RenvoVoApplication.instance.getString(R.string.we_note_cloud_operation_failed));
                        return false;
                    }

                    if (FileTransferTask.retry == false) {
                        break;
                    }

                    // Retry only the transfers that failed.
                    AppUtils.requireTrue((fillList.isEmpty() == false));
                    fileStatusResponses = new FileStatusResponse[fillList.size()];
                    // The next pass runs only the failed responses.
                    fillList.toArray(fileStatusResponses);
                    // Example: the first pass fails, c becomes 1 and a second pass runs; if that
                    // also fails, c becomes 2 and the loop stops, so each batch gets at most two
                    // passes.
                    if (++c >= 2) {
                        break;
                    }
                }
                if (FileTransferTask.retry) {
                    AppUtils.requireTrue((fillList.isEmpty() == false));
                    // Files still failing after the last pass are counted across all batches for
                    // the message below.
                    notCanceledFillCount += fillList.size();
                }
            }
            index = newIndex;
        }

        // Failed transfers are reported before request errors, and either one stops the database
        // zip from being uploaded.
        if (notCanceledFillCount > 0) {
            Object[] args1 = {notCanceledFillCount};
            Object[] args = {RenvoVoApplication.instance.getResources().getQuantityString(R.plurals.download_upload_files, notCanceledFillCount, args1)};
            String failedMessage = RenvoVoApplication.instance.getString(R.string.we_note_cloud_operation_failed_with_reason, args);
            cloudCallbacks.message.postValue(failedMessage);
            return false;
        }

        if (error > 0) {
            cloudCallbacks.message.postValue(message);
            return false;
        }

        // The server returned no entry for the database zip in any batch, so there is no URL to
        // upload it to.
        if (sqliteFileStatusResponse == null) {
            Object[] args2 = {"-4"};
            cloudCallbacks.message.postValue(RenvoVoApplication.instance.getString(R.string.we_note_cloud_operation_failed_with_reason, args2));
            return false;
        }
        AppUtils.requireTrue((sqliteFileStatusResponse.type == FileTransferType.upload));
        int c = 0;
        boolean success;
        while (true) {
            // The server's checksum is passed along, and the zip gets at most two upload attempts,
            // the same limit as the file passes.
            success = uploadFile(file, sqliteFileStatusResponse.url, sqliteFileStatusResponse.checksum);
            if (success) {
                break;
            }
            if (++c >= 2) {
                break;
            }
        }
        if (success == false) {
            Object[] args2 = {"-3"};
            cloudCallbacks.message.postValue(RenvoVoApplication.instance.getString(R.string.we_note_cloud_operation_failed_with_reason, args2));
            return false;
        }

        return true;
    }

    /**
     * Reads the stored account without a null check, so callers must first make sure an account
     * exists. The hash entry is HttpHelper.md5Hex of email, password and provider joined in that
     * order.
     */
    public static HashMap<String, Object> getAuthParams() {
        HashMap<String, Object> hashMap = new HashMap<>();
        RenvoVoOptions renvoVoOptions = RenvoVoOptions.INSTANCE;
        AccountCredentials credentials = renvoVoOptions.getRenvoVoCloudAccount();
        String email = credentials.email;
        String password = credentials.password;
        Object provider = "google";
        hashMap.put("email", email);
        hashMap.put("password", password);
        hashMap.put("provider", provider);
        ProductToken productToken = renvoVoOptions.getProductToken();
        // The product id and token are sent only when a purchase token is stored.
        if (productToken != null) {
            hashMap.put("product_id", productToken.productId);
            hashMap.put("token", productToken.token);
        }
        String input = new StringBuilder().append(email).append(password).append(provider).toString();
        String digest = HttpHelper.md5Hex(input);
        hashMap.put("hash", digest);

        return hashMap;
    }

    /**
     * The extract folder's path is joined straight to the file name, so it is expected to end with
     * a separator.
     */
    public static String getSqliteFilePath() {
        AppFolder appFolder = AppFolder.Extract;
        return appFolder.getPath() + "android-renvovo-sqlite";
    }

    /**
     * Opens the sign-in screen only when both stored product tokens exist and are equal; in every
     * other case the welcome screen is shown.
     */
    public static Intent getSignInIntent(Context context) {
        RenvoVoOptions renvoVoOptions = RenvoVoOptions.INSTANCE;
        ProductToken token_1 = renvoVoOptions.getProductToken();
        ProductToken token_2 = renvoVoOptions.getCloudProductToken();
        RenvoVoCloudFragmentActivity.Type type = RenvoVoCloudFragmentActivity.Type.Welcome;
        if (token_1 == null) {
        } else if (token_2 == null) {
        } else if (token_1.equals(token_2)) {
            type = RenvoVoCloudFragmentActivity.Type.SignIn;
        }

        return getCloudActivityIntent(context, type);
    }

    public static Intent getCloudActivityIntent(Context context, RenvoVoCloudFragmentActivity.Type defaultType) {
        boolean contains = false;
        // The loop checks that defaultType is one of the declared constants, so null fails the
        // check below.
        for (RenvoVoCloudFragmentActivity.Type value : RenvoVoCloudFragmentActivity.Type.values()) {
            if (value == defaultType) {
                contains = true;
                break;
            }
        }

        AppUtils.requireTrue(contains);
        Intent intent = new Intent(context, RenvoVoCloudFragmentActivity.class);
        // The cast picks the Parcelable form of putExtra, so the enum is delivered by value under
        // INTENT_EXTRA_TYPE.
        intent.putExtra("INTENT_EXTRA_TYPE", (Parcelable) defaultType);
        return intent;
    }

    /**
     * Returns false when the app's notifications are off. On API 26 and up it also returns false
     * when the channel NotificationChannels.find returns has been set to no importance, and true
     * when no channel is found.
     */
    public static boolean isNotificationEnabled() {
        Context context = RenvoVoApplication.instance;
        boolean isNotified = NotificationManagerCompat.from(context).areNotificationsEnabled();
        if (!isNotified) {
            return false;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationChannel channel = NotificationChannels.find(manager);
                if (channel == null) {
                    return true;
                }

                return channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
            }

            return isNotified;
        }
    }

    /**
     * Before API 31 exact alarms need no permission, so this returns true; after that it depends
     * on the user granting exact alarm scheduling.
     */
    public static boolean isBackgroundAllowed() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true;
        }

        if (((AlarmManager) RenvoVoApplication.instance.getSystemService(Context.ALARM_SERVICE)).canScheduleExactAlarms()) {
            return true;
        }

        return false;
    }

    /**
     * Sends the whole file with one PUT and returns true only on a 200 response; any exception or
     * other status gives false.
     */
    public static boolean uploadFile(File file, String url, String checksum) {
        HttpURLConnection httpURLConnection = null;
        FileInputStream fileInputStream = null;
        OutputStream outputStream = null;
        boolean success = false;
        try {
            URL url_2 = new URL(url);
            httpURLConnection = (HttpURLConnection)url_2.openConnection();

            httpURLConnection.setRequestMethod("PUT");
            httpURLConnection.setConnectTimeout(20 * 1024);
            httpURLConnection.setReadTimeout(20 * 1024);
            httpURLConnection.setDoOutput(true);
            // The checksum goes in both headers so the storage side can check and keep it; with
            // null, neither header is sent.
            if (checksum != null) {
                httpURLConnection.setRequestProperty("content-md5", checksum);
                httpURLConnection.setRequestProperty("x-amz-meta-md5", checksum);
            }
            long length = file.length();
            // Fixed-length streaming sends the body as it is written instead of buffering the
            // whole file in memory.
            httpURLConnection.setFixedLengthStreamingMode(length);
            httpURLConnection.setRequestProperty("Content-Length", String.valueOf(length));
            fileInputStream = new FileInputStream(file);
            outputStream = httpURLConnection.getOutputStream();
            byte[] buffer = new byte[16 * 1024];
            int count;
            while ((count = fileInputStream.read(buffer)) != -1) {
                if (count > 0) {
                    outputStream.write(buffer, 0, count);
                }
            }
            // The status is read after the whole body is written, because getResponseCode
            // completes the request.
            if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                success = true;
            }
        } catch (MalformedURLException e) {
            // Reported as a failed upload.
        } catch (IOException e) {
            // Reported as a failed upload.
        } finally {
            AppUtils.closeQuietly(fileInputStream);
            AppUtils.closeQuietly(outputStream);
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }

        return success;
    }

    /**
     * Example: status code 4 gives the insufficient storage string; 18 or any negative code falls
     * back to the server's own message text.
     */
    public static String getErrorMessage(ErrorResponse errorResponse) {
        if (0 <= errorResponse.getStatusCode()) {
            if (errorResponse.getStatusCode() < 18) {
                int rid = ERROR_MESSAGE_IDS[errorResponse.getStatusCode()];
                return RenvoVoApplication.instance.getString(rid);
            }
        }

        return errorResponse.getMessage();
    }

    /**
     * Recomputes checksums for attachment and recording files present on disk and writes them to
     * the live database. Files missing on disk keep their stored checksum. A blank result for any
     * file returns false before anything is written, so the update is all or nothing.
     */
    public static boolean refreshFileChecksums() {
        ArrayList<FileChecksumUpdate> thumbnailFileChecksumUpdates = new ArrayList<>();
        ArrayList<FileChecksumUpdate> recordingFileChecksumUpdates = new ArrayList<>();
        for (FileEntity file : RenvoVoRoomDatabase.getInstance().attachmentDao().getFiles()) {
            String path = com.bumptech.glide.AppStorageHelper.q(Attachments.Default, file.name);
            File file_2 = new File(path);
            if (file_2.exists()) {
                String checksum = com.bumptech.glide.AppStorageHelper.j(file_2);
                if (AppUtils.isBlank(checksum)) {
                    return false;
                }
                thumbnailFileChecksumUpdates.add(new FileChecksumUpdate(checksum, file.id));
            }
        }
        for (FileEntity file : RenvoVoRoomDatabase.getInstance().recordingDao().getFiles()) {
            String path = com.bumptech.glide.AppStorageHelper.x(Attachments.Default, file.name);
            File file_2 = new File(path);
            if (file_2.exists()) {
                String checksum = com.bumptech.glide.AppStorageHelper.j(file_2);
                if (AppUtils.isBlank(checksum)) {
                    return false;
                }
                recordingFileChecksumUpdates.add(new FileChecksumUpdate(checksum, file.id));
            }
        }
        // Both updates run only after every checksum above has been computed.
        RenvoVoRoomDatabase.getInstance().attachmentDao().updateChecksums(thumbnailFileChecksumUpdates);
        RenvoVoRoomDatabase.getInstance().recordingDao().updateChecksums(recordingFileChecksumUpdates);

        return true;
    }

    public static boolean isValidEmail(String email) {
        if (AppUtils.isBlank(email)) {
            return false;
        }
        if (email.equals(email.trim()) == false) {
            return false;
        }

        if (LockHelper.isValidEmail(email) == false) {
            return false;
        }

        return true;
    }

    /**
     * Example: "abcdefghi" has 9 characters and fails; a 10-character password without surrounding
     * spaces passes.
     */
    public static boolean isValidPassword(String password) {
        if (AppUtils.isBlank(password)) {
            return false;
        }
        if (password.equals(password.trim()) == false) {
            return false;
        }
        final int validPasswordMinLength = 10;
        if (password.length() < validPasswordMinLength) {
            return false;
        }

        return true;
    }

    /**
     * Runs one full sync and returns true only when the database zip and every file transfer were
     * uploaded and DbRestore.restore succeeded. On failure a message or a sign-in request is
     * posted to cloudCallbacks, and hasDeleted is set to true only when no account is stored.
     */
    public static boolean syncCloud(CloudCallbacks cloudCallbacks,
                             AtomicBoolean hasDeleted,
                             boolean individualDevicesSync,
                             boolean fromRegister,
                             RenvoVoCloudWorker worker) {
        hasDeleted.set(false);

        AccountCredentials credentials = RenvoVoOptions.INSTANCE.getRenvoVoCloudAccount();
        if (credentials == null) {
            // A sync started by the user (as individualDevicesSync) asks for sign-in; other runs
            // only show the failure message.
            if (individualDevicesSync) {
                cloudCallbacks.signInRequired.postValue(true);
            } else {
                String message = RenvoVoApplication.instance.getString(R.string.we_note_cloud_operation_failed);
                cloudCallbacks.message.postValue(message);
            }
            hasDeleted.set(true);
            return false;
        }

        boolean success = false;

        File tempFile = null;
        File zipFile = null;
        long zipFileSize = 0L;
        boolean uploaded = false;
        try {
            // A separate flag holds the download's deleted state, so the caller's hasDeleted stays
            // false from here on.
            AtomicBoolean remoteHasDeleted = new AtomicBoolean(false);
            tempFile = downloadDatabase(cloudCallbacks, remoteHasDeleted);
            boolean ready = false;
            if (tempFile == null) {
                // Nothing to download from the cloud.
                if (remoteHasDeleted.get()) {
                    cloudCallbacks.downloaded.postValue(true);
                    AppFolder appFolder = AppFolder.Extract;
                    ready = AppUtils.isAttachmentAvailable(appFolder);
                }
            } else {
                cloudCallbacks.downloaded.postValue(true);
                AppFolder appFolder = AppFolder.Extract;
                if (AppUtils.isAttachmentAvailable(appFolder)) {
                    // Extraction replaces the extract folder with the downloaded database before
                    // the merge.
                    ready = DriveSyncHelper.extractZipFile(tempFile, appFolder.getPath());
                    if (ready == false) {
                        String message = RenvoVoApplication.instance.getString(R.string.we_note_cloud_operation_failed);
                        cloudCallbacks.message.postValue(message);
                    }
                }
            }

            if (ready) {
                worker.updateProgress(10, RenvoVoApplication.instance.getString(R.string.we_note_cloud_sync_started));
                // Each step below runs only if the one before it succeeded, and each failure posts
                // the generic message.
                ready = refreshFileChecksums();
                if (ready == false) {
                    String message = RenvoVoApplication.instance.getString(R.string.we_note_cloud_operation_failed);
                    cloudCallbacks.message.postValue(message);
                }
            }

            if (ready) {
                ready = DbRestore.merge();
                if (ready == false) {
                    String message = RenvoVoApplication.instance.getString(R.string.we_note_cloud_operation_failed);
                    cloudCallbacks.message.postValue(message);
                }
            }

            if (ready) {
                worker.updateProgress(20, RenvoVoApplication.instance.getString(R.string.we_note_cloud_sync_started));
                zipFile = getSqliteZipFile();
                if (zipFile == null) {
                    String message = RenvoVoApplication.instance.getString(R.string.we_note_cloud_operation_failed);
                    cloudCallbacks.message.postValue(message);
                } else {
                    zipFileSize = zipFile.length();
                    // DbRestore.restore runs only after a full upload, so the local database is
                    // changed only once the cloud holds the merged copy.
                    if (uploadFiles(zipFile, cloudCallbacks, worker)) {
                        uploaded = DbRestore.restore();
                        if (uploaded == false) {
                            String message = RenvoVoApplication.instance.getString(R.string.we_note_cloud_operation_failed);
                            cloudCallbacks.message.postValue(message);
                        }
                    }
                }
            }
        } catch (SQLiteException e) {
            String message = e.getLocalizedMessage();
            if (message == null) {
                message = "";
            }
            Object[] args = {message};
            String msg = RenvoVoApplication.instance.getString(R.string.we_note_cloud_operation_failed_with_reason, args);
            cloudCallbacks.message.postValue(msg);
        } catch (IllegalStateException e) {
            String message = e.getLocalizedMessage();
            if (message == null) {
                message = "";
            }
            Object[] args = {message};
            // An IllegalStateException here is reported as a bad zip format.
            String msg = RenvoVoApplication.instance.getString(R.string.attention_invalid_zip_format_with_reason, args);
            cloudCallbacks.message.postValue(msg);
        } finally {
            AppFolder appFolder = AppFolder.Extract;
            // Runs on every path, including exceptions, so the extract folder and both temp zips
            // never outlive the sync.
            AppUtils.checkAttachmentFile(appFolder, true);
            if (tempFile != null) {
                tempFile.delete();
            }
            if (zipFile != null) {
                zipFile.delete();
            }
        }

        if (uploaded) {
            RenvoVoOptions.setSyncRequired(false);
            AppOptions appOptions = AppOptions.INSTANCE;
            long now = System.currentTimeMillis();
            // The size is clamped to zero or more; the time saved here is what scheduleAutoSync
            // counts 90 minutes from.
            zipFileSize = Math.max(0L, zipFileSize);
            SyncInfo syncInfo = new SyncInfo(now, zipFileSize);
            appOptions.setSyncInfo(syncInfo);
            String message = RenvoVoApplication.instance.getString(R.string.we_note_cloud_sync_finished);
            cloudCallbacks.message.postValue(message);
            worker.updateProgress(100, RenvoVoApplication.instance.getString(R.string.we_note_cloud_sync_finished));

            success = true;
        }

        if (success && fromRegister) {
            // Blocks until Firebase Messaging returns the token, so this must run off the main
            // thread, as in the worker.
            String token = (String) TaskUtils.awaitResult(FirebaseMessaging.getInstance().getToken());
            boolean multiInstalls = ShopHelper.isCategoryAvailable(Feature.MultiSync);
            CloudNotificationRegistrar.signup(credentials.email, token, multiInstalls, true);
        }

        if (success) {
            CloudNotificationRegistrar.requestFcmToken();
        }

        return success;
    }

    /**
     * Replaces any queued sync with one new request, so only one tagged request is ever queued.
     * The flags reach the worker as input data under MULTI_DEVICES_SYNC_KEY,
     * HANDLE_SIGN_IN_REQUIRED and LAUNCHED_BY_USER, in that order.
     */
    public static void enqueueWorker(long initialDelay,
                                      boolean tryToSendEmptyRefreshTokenMessage,
                                      boolean isManualSyncOrRegister,
                                      boolean showToast) {
        cancelWorker();

        HashMap<String, Object> map = new HashMap<>();
        map.put("MULTI_DEVICES_SYNC_KEY", tryToSendEmptyRefreshTokenMessage);
        map.put("HANDLE_SIGN_IN_REQUIRED", isManualSyncOrRegister);
        map.put("LAUNCHED_BY_USER", showToast);
        Data data = new Data.Builder().putAll(map).build();
        Data.toByteArrayInternal(data);

        NetworkType networkType;
        // A run launched by the user ignores the network preference and starts at once; automatic
        // runs wait for an unmetered network when the Wi-Fi-only preference is on, and for any
        // connection otherwise.
        if (showToast) {
            networkType = NetworkType.NOT_REQUIRED;
        } else {
            if (RenvoVoApplication.instance.preferences.getBoolean("AUTO_SYNC_ONLY_OVER_WIFI", false)) {
                networkType = NetworkType.UNMETERED;
            } else {
                networkType = NetworkType.CONNECTED;
            }
        }

        LinkedHashSet values = new LinkedHashSet<>();
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(networkType).build();
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(RenvoVoCloudWorker.class);
        builder.setConstraints(constraints);
        builder = builder.setInitialDelay(initialDelay, TimeUnit.MILLISECONDS);
        long minBackoffMillis = 90 * 60 * 1000L;
        // A worker that asks to retry waits 90 minutes times the attempt count, the same 90
        // minutes as the auto-sync interval.
        builder = builder.setBackoffCriteria(BackoffPolicy.LINEAR, minBackoffMillis, TimeUnit.MILLISECONDS);
        String tag = "com.melsavo.renvovo.cloud.RenvoVoCloudWorker";
        // Must match the tag in cancelWorker.
        builder.addTag(tag);
        builder.setInputData(data);
        OneTimeWorkRequest request = (OneTimeWorkRequest)builder.build();
        WorkManager scheduler = WorkManager.getInstance(RenvoVoApplication.instance);
        if (showToast) {
            scheduler.enqueue(request);
        } else {
            scheduler.enqueue(request);
        }
        AppUtils.logAnalyticsEvent("renvovo_cloud", "enqueue");
    }

    /**
     * Starts at once, with showToast true, so the worker sees the run as launched by the user and
     * needs no network condition.
     */
    public static void startSyncOnSignIn(boolean individualDevicesSync) {
        enqueueWorker(0L, true, individualDevicesSync, true);
    }
}
