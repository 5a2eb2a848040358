/*
 * Moves one attachment or recording file between the app's data directory and a remote URL, with
 * one Runnable per FileStatusResponse. The constructor checks the transfer type, the key's prefix,
 * that the key resolves inside the data directory, that the URL is not blank and that the failure
 * list is empty. Run then downloads or uploads the file. A failure adds the response to failedList
 * and sets the static retry flag. A success bumps the shared completed counter and reports
 * progress to the worker.
 */
package app.cloud.account;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.cloud.FileStatusResponse;
import com.melsavo.renvovo.cloud.RenvoVoCloudHelper;
import com.melsavo.renvovo.cloud.RenvoVoCloudWorker;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class FileTransferTask implements Runnable {
    public final FileStatusResponse response;
    public final List failedList;
    public final RenvoVoCloudWorker worker;

    /**
     * These statics are shared by every task instance. Completed is atomic, so concurrent
     * successes each get a distinct count. Total is only read here, so it must be set above zero
     * before tasks run or no progress is reported.
     */
    public static volatile boolean retry = true;
    public static volatile int total;
    public static final AtomicInteger completed = new AtomicInteger(0);

    public FileTransferTask(
        FileStatusResponse response,
        List failedList,
        RenvoVoCloudWorker worker
    ) {

        this.response = response;
        this.failedList = failedList;
        this.worker = worker;

        AppUtils.requireTrue(
            response.type == FileTransferType.download
            || response.type == FileTransferType.upload
        );

        AppUtils.requireTrue(
            response.key.startsWith("attachment/")
            || response.key.startsWith("recording/")
        );

        AppUtils.requireTrue(isWithinDataDirectory(response.key));

        AppUtils.requireTrue(
            !AppUtils.isBlank(response.url)
        );

        AppUtils.requireTrue(failedList.isEmpty());
    }

    /**
     * Resolves both the data directory and the directory plus key to canonical paths and requires
     * the file to lie under the directory. With a base of /d/, key attachment/a.png resolves to
     * /d/attachment/a.png and passes, while attachment/../../x resolves to /x and fails. Any
     * IOException counts as outside.
     */
    private static boolean isWithinDataDirectory(String key) {
        String base = String.valueOf(AppUtils.getDataDirectory());
        try {
            String basePath = new File(base).getCanonicalPath();
            String filePath = new File(base + key).getCanonicalPath();
            // Appending the separator stops a sibling such as /data2 from matching a base of
            // /data.
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return filePath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    public void run() {
        if (response.type == FileTransferType.download) {
            File file = null;
            boolean success = false;

            try {
                file = new File(AppUtils.getDataDirectory() + response.key);
                AtomicBoolean result = new AtomicBoolean();

                success = RenvoVoCloudHelper.downloadFile(
                    response.url,
                    file,
                    result
                );

                // Checksums containing '-' are not verified.
                if ((response.checksum != null)
                    && !(response.checksum.contains("-")
                        || AppUtils.stringsEqual(
                            com.bumptech.glide.AppStorageHelper.j(file),
                            response.checksum
                        ))) {
                    success = false;
                }

                if (!success) {
                    retry = true;
                    failedList.add(response);
                } else {
                    // The total guard skips reporting while total is unset. Otherwise, 3 of 6 done
                    // gives 3/6*70+20 = 55.
                    int completedInt = completed.incrementAndGet();

                    if (total > 0) {
                        String message = RenvoVoApplication.instance.getString(
                            2131951990,
                            completedInt,
                            total
                        );

                        // Progress is mapped into the 20-90 range.
                        worker.updateProgress(
                            (int) ((double) completedInt / total * 70.0 + 20.0),
                            message
                        );
                    }
                }
            } finally {
                // This runs even if downloadFile throws, because success is still false then. A
                // partial or checksum-mismatched file is therefore removed rather than left at the
                // key's path.
                if (!success && (file != null)) {
                    file.delete();
                }
            }
        } else if (response.type == FileTransferType.upload) {
            File file = new File(
                AppUtils.getDataDirectory() + response.key
            );

            boolean success = RenvoVoCloudHelper.uploadFile(
                file,
                response.url,
                response.checksum
            );

            if (!success) {
                retry = true;
                failedList.add(response);
            } else {
                int completedInt = completed.incrementAndGet();

                if (total > 0) {
                    String message = RenvoVoApplication.instance.getString(
                        2131951990,
                        completedInt,
                        total
                    );

                    worker.updateProgress(
                        (int) ((double) completedInt / total * 70.0 + 20.0),
                        message
                    );
                }
            }
        } else {
            AppUtils.requireTrue(false);
        }
    }
}
