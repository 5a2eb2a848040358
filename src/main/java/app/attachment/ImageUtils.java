/*
 * Turns an image picked through a content URI, or the fixed camera capture file, into a file in
 * the default attachment directory. It either downscales to the size set by the attachment-quality
 * option and rotates by the EXIF orientation before re-encoding, or copies the bytes unchanged
 * when quality is Original and no rotation is needed. Both import paths pick a name unused by the
 * given entries and the attachment database, pass it to TaskAffinityRegistry.addPending for both
 * affinities, and return a TimedQueue with the final dimensions, or null after deleting the
 * partial file. decodeScaledBitmap is the shared decoder. Other helpers build Attachment records
 * and delete attachment files that nothing refers to any more.
 */
package app.attachment;

import app.backup.BackupHelper;
import app.backup2.BackupDirectory;
import app.dispatch.FileStreamSupplier;
import app.renvovo.dispatch.SwitchCallback;
import app.drivesync.DriveSyncHelper;
import app.model.Attachment;
import app.model.AttachmentKind;
import app.model.AttachmentsLookup;
import app.model.ChangeRecord;
import app.notes.DatabaseHolder;
import app.platform.SdkExtensionInfo;
import app.theme2.ThemeHelper;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.bumptech.glide.AppStorageHelper;

import com.melsavo.renvovo.AppFolder;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.AttachmentType;
import com.melsavo.renvovo.TaskAffinityRegistry;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.on_pause.TaskAffinity;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;
import com.melsavo.renvovo.repository.local_backup.LocalBackupRoomDatabase;

import app.io.FileDeleter;


import app.files.FileExtensions;

import app.util.Pair2;

import app.drawing.DrawingInfo;

import app.exif.ExifAttribute;
import app.exif.ExifReader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Declared abstract so it cannot be instantiated directly; every member shown is static.
 */
public abstract class ImageUtils {

    /**
     * A single-thread executor runs submitted tasks one at a time, in submission order.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Returns null when the file cannot be opened. The FileStreamSupplier lets the decoder reopen
     * the same file if rewinding after the bounds pass fails. Closing here is harmless even though
     * the decoder also closes its buffered wrapper.
     */
    public static Bitmap loadScaledBitmap(File file, int maxSize) {

        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            Bitmap bitmap = ImageUtils.decodeScaledBitmap(inputStream, maxSize,
                    new FileStreamSupplier(file, 11));
            return bitmap;
        }
        catch (FileNotFoundException e) {
            return null;
        }
        finally {
            AppUtils.closeQuietly(inputStream);
        }
    }

    /**
     * A maxSize of zero or less, which getMaxImageSize returns for Original quality, decodes at
     * full size in one pass and leaves closing the stream to the caller. Otherwise the result's
     * longer side is exactly maxSize, or the image is decoded unchanged when it is already no
     * larger. Returns null on FileNotFoundException, including one raised while reopening the
     * stream.
     */
    public static Bitmap decodeScaledBitmap(InputStream inputStream, int maxSize, StreamSupplier streamSupplier) {

        if (maxSize <= 0) {
            return BitmapFactory.decodeStream(inputStream);
        }

        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
        Bitmap originalBitmap = null;
        Bitmap scaledBitmap;

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixel memory,
            // so the sample size can be chosen before the real decode.
            options.inJustDecodeBounds = true;

            // Mark so the stream can be rewound after reading the bounds; reopen it if that fails.
            bufferedInputStream.mark(64 * 1024);
            BitmapFactory.decodeStream(bufferedInputStream, null, options);

            try {
                // The mark stays valid only for the first 64 KiB read. If the bounds pass read
                // further, reset throws and the stream is reopened from the supplier instead.
                bufferedInputStream.reset();
            }
            catch (IOException e) {
                AppUtils.closeQuietly(bufferedInputStream);
                bufferedInputStream = new BufferedInputStream(streamSupplier.open());
            }

            // Example: an 800x600 image with maxSize 1024 is decoded as is, with no subsampling or
            // scaling.
            if (maxSize >= Math.max(options.outWidth, options.outHeight)) {
                return BitmapFactory.decodeStream(bufferedInputStream);
            }

            if (Math.max(options.outWidth, options.outHeight) <= maxSize) {
                options.inSampleSize = 1;
            }
            else {
                //
                // Largest power-of-2 sample size that keeps the longer side at least maxSize.
                //
                int inSampleSize = 1;
                final int width = options.outWidth;
                final int height = options.outHeight;

                // Example: 4000x3000 with maxSize 1024. With size 1, 4000/2 = 2000 is not below
                // 1024, so the size becomes 2. With size 2, 4000/4 = 1000 is below 1024, so the
                // loop stops at 2, which gives about 2000x1500.
                while (true) {

                    if ((Math.max(width, height) / (2 * inSampleSize)) < maxSize) {
                        break;
                    }

                    // These checks stop doubling before either side would shrink to zero pixels,
                    // which matters for very thin images.
                    if ((width / (2 * inSampleSize)) == 0) {
                        break;
                    }

                    if ((height / (2 * inSampleSize)) == 0) {
                        break;
                    }

                    inSampleSize *= 2;
                }
                options.inSampleSize = inSampleSize;
            }

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;

            originalBitmap = BitmapFactory.decodeStream(bufferedInputStream, null, options);

            //
            // Scale so that the longer side equals maxSize.
            //
            int bitmapWidth = originalBitmap.getWidth();
            int bitmapHeight = originalBitmap.getHeight();

            // Continuing the example, 2000x1500 gives 1024*2000/2000 = 1024 by 1024*1500/2000 =
            // 768. Adding 0.5 before the cast rounds to the nearest pixel instead of truncating.
            int scaledWidth = (int)(((double)(maxSize * bitmapWidth) / Math.max(bitmapWidth, bitmapHeight)) + 0.5);
            int scaledHeight = (int)(((double)(maxSize * bitmapHeight) / Math.max(bitmapWidth, bitmapHeight)) + 0.5);
            scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, scaledWidth, scaledHeight, true);
            // createScaledBitmap may hand back the same object when the size already matches, and
            // recycling it would destroy the result. Setting originalBitmap to null afterwards
            // keeps the finally block from recycling the bitmap that is returned.
            if (scaledBitmap != originalBitmap) {
                originalBitmap.recycle();
            }
            originalBitmap = null;

            return scaledBitmap;
        }
        catch (FileNotFoundException e) {
            if (originalBitmap != null) {
                originalBitmap.recycle();
                originalBitmap = null;
            }
            return null;
        }
        finally {
            // Recycles the intermediate bitmap when an exception left it set. The returned
            // scaledBitmap is never touched here.
            if (originalBitmap != null) {
                originalBitmap.recycle();
                originalBitmap = null;
            }

            AppUtils.closeQuietly(bufferedInputStream);
        }
    }

    /**
     * Deletes the files of entries present in allEntries but not in keptEntries, matched by name.
     * A file is kept when the attachment table still has a row with that name.
     */
    public static void deleteRemovedEntries(List<Attachment> allEntries, List<Attachment> keptEntries) {

        // Must run off the main thread, because it queries the database and deletes files.
        AppUtils.requireTrue(!ThemeHelper.isMainThread());

        ArrayList<String> keptEntryIds = new ArrayList<>();
        for (Attachment entry : keptEntries) {
            keptEntryIds.add(entry.getName());
        }

        // The set gives constant-time lookups, and duplicate names collapse into one.
        HashSet<String> entryIdSet = new HashSet<>(keptEntryIds);
        ArrayList<Attachment> discardedEntries = new ArrayList<>();
        for (Attachment entry : allEntries) {
            if (entryIdSet.contains(entry.getName())) {
                continue;
            }

            discardedEntries.add(entry);
        }

        for (Attachment entry : discardedEntries) {

            String entryId = entry.getName();

            // A name still present in the attachment table means something else refers to that
            // file, so it is left on disk.
            if (RenvoVoRoomDatabase.getInstance().attachmentDao().exists(entryId)) {
                continue;
            }

            // Only files in the default directory are expected here, and requireTrue enforces that
            // before deleting.
            AppUtils.requireTrue(entry.getDirectory() == Attachments.Default);
            FileDeleter.delete(entry.getPath());
        }
    }

    /**
     * Scans the backup attachment directory and deletes files older than three days that no backup
     * database lists. It deletes nothing when the directory listing fails, when any database's
     * name list disagrees with its count, or when no names are found.
     */
    public static void deleteStaleAttachments() {

        // 3 days
        final long STALE_THRESHOLD = 259200000L;

        String backupAttachmentDirectory = BackupDirectory.Attachment.getPath();
        File[] files = new File(backupAttachmentDirectory).listFiles();
        if (files == null) {
            return;
        }

        HashSet<String> entryIdSet = null;
        for (File file : files) {

            // The name set is built lazily on the first file, so an empty directory costs no
            // database queries.
            if (entryIdSet == null) {

                entryIdSet = new HashSet<>();

                List<ChangeRecord> changeRecords = LocalBackupRoomDatabase.getInstance().localBackupDao().getAll();
                for (ChangeRecord changeRecord : changeRecords) {

                    String databaseName = BackupHelper.getDatabaseFilePath(changeRecord);

                    DatabaseHolder databaseHelper = DatabaseHolder.INSTANCE;
                    ArrayList<String> stringList = databaseHelper.getDatabase(databaseName).attachmentDao().getNames();

                    // If the name list and the row count differ, the set is discarded and the
                    // return below ends the whole run without deleting anything.
                    if (stringList.size() != databaseHelper.getDatabase(databaseName).attachmentDao().count()) {
                        entryIdSet = null;
                        break;
                    }

                    for (String string : stringList) {
                        // Names are trimmed and lowercased, so the lookup at the final check
                        // ignores case.
                        entryIdSet.add(AppUtils.trimLowercase(string));
                    }
                }

                // This also returns when there are no change records, because the set is then
                // empty.
                if (entryIdSet == null || entryIdSet.isEmpty()) {
                    return;
                }
            }

            String filename = file.getName();
            String entryId = AppUtils.trimLowercase(filename);

            long timestamp = file.lastModified();

            long now = System.currentTimeMillis();
            long threshold;
            // A missing timestamp (0) or one in the future counts as age 0, so such files are
            // kept. Example: a file modified four days ago has age 345,600,000, which exceeds the
            // threshold, so it goes on to the remaining checks.
            if (timestamp <= 0 || timestamp >= now) {
                threshold = 0;
            }
            else {
                threshold = now - timestamp;
            }

            if (threshold <= STALE_THRESHOLD) {
                continue;
            }

            if (!file.isFile() || !file.exists()) {
                continue;
            }

            {
                // Change records are read again for each old file. Unlike the lowercased set
                // lookup, this check uses the file name exactly as it is on disk.
                List<ChangeRecord> changeRecords = LocalBackupRoomDatabase.getInstance().localBackupDao().getAll();
                if (changeRecords.isEmpty()) {
                    continue;
                }

                // Keep the file if any named database still refers to it.
                boolean referenced = false;
                for (ChangeRecord changeRecord : changeRecords) {
                    String databaseName = BackupHelper.getDatabaseFilePath(changeRecord);
                    if (DatabaseHolder.INSTANCE.getDatabase(databaseName).attachmentDao().exists(file.getName())) {
                        referenced = true;
                        break;
                    }
                }
                if (referenced) {
                    continue;
                }
            }

            // A file is deleted only when its lowercased name is absent from the set and the
            // DriveSyncHelper check returns false for this directory and name.
            if (!entryIdSet.contains(entryId)) {

                if (!DriveSyncHelper.isPathTraversalVulnerability(backupAttachmentDirectory, filename)) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Builds an Attachment of kind Drawing from the stored record. The directory comes from
     * record.type via AttachmentsLookup.fromCode, and size, checksum and dimensions are copied
     * from the record, not read from disk.
     */
    public static Attachment createDrawingEntry(DrawingInfo record) {

        String extension = AppStorageHelper.r(record.name);
        String mimeType;
        // A blank extension leaves the MIME type null. Unlike createEntry, a non-blank result is
        // stored without trimming.
        if (!AppUtils.isBlank(extension)) {
            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
            mimeType = mimeTypeMap.getMimeTypeFromExtension(extension);
        }
        else {
            mimeType = null;
        }

        Attachment entry = new Attachment(
                AttachmentsLookup.fromCode(record.type), record.name, AttachmentKind.Drawing);
        entry.setMimeType(mimeType);
        entry.setSize(record.size);
        entry.setChecksum(record.checksum);
        entry.setWidth(record.width);
        entry.setHeight(record.height);
        return entry;
    }

    /**
     * Reads size and checksum from the file on disk at call time, and takes the dimensions from
     * the caller. java.io.File.length returns 0 for a missing file.
     */
    public static Attachment createEntry(
            Attachments directory, String name, int width, int height, AttachmentKind type) {

        File attachmentFile = AppStorageHelper.p(directory, name);
        long size = attachmentFile.length();
        String checksum = AppStorageHelper.j(attachmentFile);

        String extension = AppStorageHelper.r(name);
        String mimeType = null;
        if (!AppUtils.isBlank(extension)) {
            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
            String rawMimeType = mimeTypeMap.getMimeTypeFromExtension(extension);
            // A blank MIME type from the map is stored as null. Any other value is trimmed first.
            if (!AppUtils.isBlank(rawMimeType)) {
                mimeType = rawMimeType.trim();
            }
        }

        Attachment entry = new Attachment(directory, name, type);
        entry.setMimeType(mimeType);
        entry.setSize(size);
        entry.setChecksum(checksum);
        entry.setWidth(width);
        entry.setHeight(height);
        return entry;
    }

    /**
     * Reserves a new png name in the default directory and returns a DrawingInfo with zero size, a
     * null checksum and zero dimensions.
     */
    public static DrawingInfo createNewPngEntry() {

        Attachments directory = Attachments.Default;
        // The result of ensureDirectoryPath is ignored here, whereas the import methods return
        // null when it fails.
        AppUtils.ensureDirectoryPath(AppStorageHelper.o(directory));

        String name;
        File file;
        // Repeats until the generated name has no existing file. Unlike the import loops, this one
        // does not check the attachment table.
        while (true) {

            name = AppStorageHelper.n("png");
            file = AppStorageHelper.p(directory, name);
            if (file.exists()) {
                continue;
            }

            break;
        }
        AppUtils.requireTrue(!AppUtils.isBlank(name));
        TaskAffinity[] taskAffinities = TaskAffinity.values();
        // Asserts that the enum has exactly two values, so the two addPending calls below cover
        // every affinity.
        AppUtils.requireTrue(taskAffinities.length == 2);
        TaskAffinityRegistry.addPending(TaskAffinity.Default, name);
        TaskAffinityRegistry.addPending(TaskAffinity.Launcher, name);

        return new DrawingInfo(
                directory.code, name, file.getAbsolutePath(), 0, null, 0, 0);
    }

    /**
     * Good gives 896, Great 1024 and Excellent 1280. Any other quality, including Original, gives
     * -1, which decodeScaledBitmap treats as no scaling.
     */
    public static int getMaxImageSize() {

        ImageQuality imageQuality = RenvoVoOptions.INSTANCE.getAttachmentQuality();
        if (imageQuality == ImageQuality.Good) {
            return 896;
        }
        else if (imageQuality == ImageQuality.Great) {
            return 1024;
        }
        else if (imageQuality == ImageQuality.Excellent) {
            return 1280;
        }

        return -1;
    }

    public static Uri getCameraImageUri() {

        Uri cameraImageUri = null;
        try {
            File file = new File(AppFolder.Camera.getPath());
            // FileProvider throws IllegalArgumentException when the file lies outside the
            // provider's configured paths. The authority string must match the provider declared
            // in the manifest.
            cameraImageUri = FileProvider.getUriForFile(RenvoVoApplication.instance, "com.melsavo.renvovo.fileprovider",
                    new File(file.getPath(), AttachmentType.Camera.filename));
        }
        catch (IllegalArgumentException e) {
            // No URI for this file; return null.
        }

        return cameraImageUri;
    }

    public static float getExifRotation(ExifReader exifInterface) {

        ExifAttribute rotation_ = exifInterface.getAttribute("Orientation");
        // 1 is the EXIF value for normal orientation, so a missing or unparsable tag gives no
        // rotation.
        int orientation = 1;
        if (rotation_ != null) {
            try {
                orientation = rotation_.getIntValue(exifInterface.byteOrder);
            }
            catch (NumberFormatException e) {
                // Keep the default orientation.
            }
        }

        // EXIF orientation values 8, 3 and 6 map to clockwise rotations.
        if (orientation == 8) {
            return 270f;
        }
        else if (orientation == 3) {
            return 180f;
        }
        else if (orientation == 6) {
            return 90f;
        }

        // Value 1, the mirrored values 2, 4, 5 and 7, and any unknown value all give 0, so
        // mirroring is not undone.
        return 0f;
    }

    /**
     * Returns null for a null URI, a failed directory creation, an unsupported extension, or a
     * failed write. On success the file exists under a fresh name with non-zero dimensions.
     */
    public static TimedQueue importImage(Uri imageUri, List<Attachment> existingEntries, Context context) {

        if (imageUri == null) {
            return null;
        }

        Attachments directory = Attachments.Default;

        if (!AppUtils.ensureDirectoryPath(AppStorageHelper.o(directory))) {
            return null;
        }

        RenvoVoApplication application = RenvoVoApplication.instance;
        ContentResolver contentResolver = application.getContentResolver();
        String mimeType = contentResolver.getType(imageUri);
        String extension;
        {
            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();

            // Example: the type image/png gives png. An unknown type falls back to the URI path,
            // and when that also yields nothing the extension becomes jpg.
            String string = mimeTypeMap.getExtensionFromMimeType(mimeType);
            if (AppUtils.isBlank(string)) {
                String path = imageUri.getPath();
                string = AppStorageHelper.r(path);
            }
            else {
                string = string.trim().toLowerCase();
            }
            if (AppUtils.isBlank(string)) {
                string = "jpg";
            }
            extension = string;
        }
        // Only png, webp, jpg and jpeg pass, and rejection happens before any name is reserved or
        // any file is written.
        if (!isSupportedExtension(extension)) {
            return null;
        }

        String entryId;
        // Repeats until the name matches neither an entry in existingEntries nor a row in the
        // attachment table.
        while (true) {
            entryId = AppStorageHelper.n(extension);
            if (containsEntryId(entryId, existingEntries)) {
                continue;
            }
            if (RenvoVoRoomDatabase.getInstance().attachmentDao().exists(entryId)) {
                continue;
            }
            break;
        }
        File imageFile = AppStorageHelper.p(directory, entryId);

        AppUtils.requireTrue(!AppUtils.isBlank(entryId));
        TaskAffinity[] taskAffinities = TaskAffinity.values();
        AppUtils.requireTrue(taskAffinities.length == 2);
        TaskAffinityRegistry.addPending(TaskAffinity.Default, entryId);
        TaskAffinityRegistry.addPending(TaskAffinity.Launcher, entryId);

        InputStream inputStream = null;
        float rotation = 0f;
        // This first stream is used only for EXIF, and any exception leaves rotation at 0. Because
        // ExifReader consumes the stream, a fresh one is opened below for the image data.
        try {
            inputStream = context.getContentResolver().openInputStream(imageUri);
            ExifReader exifInterface = new ExifReader(inputStream);
            rotation = ImageUtils.getExifRotation(exifInterface);
        }
        catch (java.lang.Exception e) {
            e.getMessage();
        }
        finally {
            AppUtils.closeQuietly(inputStream);
        }

        FileOutputStream outputStream = null;
        Bitmap bitmap = null;
        int width = 0;
        int height = 0;

        try {

            // With Original quality but a non-zero rotation, getMaxImageSize returns -1, so the
            // image is decoded at full size and then rotated.
            if (RenvoVoOptions.INSTANCE.getAttachmentQuality() != ImageQuality.Original || rotation != 0) {
                inputStream = context.getContentResolver().openInputStream(imageUri);
                bitmap = ImageUtils.decodeScaledBitmap(inputStream, ImageUtils.getMaxImageSize(),
                        new SwitchCallback(context, 8, imageUri));

                if (bitmap != null) {

                    outputStream = new FileOutputStream(imageFile);

                    if (rotation > 0) {

                        Matrix matrix = new Matrix();
                        // Rotating about the centre with createBitmap swaps the sides for 90 and
                        // 270 degrees, so 1024x768 becomes 768x1024. Width and height are
                        // therefore read after the rotation.
                        matrix.setRotate(rotation,
                                bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f);

                        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap,
                                0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        bitmap.recycle();
                        bitmap = rotatedBitmap;
                    }

                    // Width and height are set only when compression succeeds. Otherwise they stay
                    // 0 and the file is deleted below.
                    if (AppUtils.compressBitmap(bitmap, extension, outputStream)) {
                        width = bitmap.getWidth();
                        height = bitmap.getHeight();
                    }
                }
            }
            else {
                inputStream = context.getContentResolver().openInputStream(imageUri);
                outputStream = new FileOutputStream(imageFile);

                // The original bytes are copied unchanged, then the dimensions are read from the
                // written file.
                if (AppUtils.copyStream(inputStream, outputStream)) {
                    Pair2<Integer, Integer> pair = AppUtils.getImageSize(imageFile);
                    width = pair.first;
                    height = pair.second;
                }
            }
        }
        catch (java.lang.Exception e) {
            // height stays 0, so the file is deleted below.
        }
        finally {
            AppUtils.closeQuietly(outputStream);
            AppUtils.closeQuietly(inputStream);
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }
        }

        // Every failure path ends here, removing any partly written file before returning null.
        if (width <= 0 || height <= 0) {
            imageFile.delete();
            return null;
        }

        return new TimedQueue(directory, entryId, width, height);
    }

    /**
     * Same flow as importImage, but the source is the fixed camera file under the camera folder,
     * and its extension comes from that file's name.
     */
    public static TimedQueue importCameraImage(List<Attachment> existingEntries) {

        File file = new File(AppFolder.Camera.getPath());
        File imageFile = new File(file.getPath(), AttachmentType.Camera.filename);

        float rotation = 0f;
        try {
            // IOException while reading EXIF leaves rotation at 0.
            ExifReader exifInterface = new ExifReader(imageFile.getAbsolutePath());
            rotation = ImageUtils.getExifRotation(exifInterface);
        }
        catch (IOException e) {
            // No readable EXIF data; keep rotation at 0.
        }

        Attachments directory = Attachments.Default;

        if (!AppUtils.ensureDirectoryPath(AppStorageHelper.o(directory))) {
            return null;
        }

        // The camera file name must pass the supported-extension check with both extension
        // helpers. The second result is the one used for naming and compression.
        String extension = FileExtensions.getExtension(imageFile.getName());
        if (!isSupportedExtension(extension)) {
            return null;
        }

        extension = AppStorageHelper.r(imageFile.getName());
        if (!isSupportedExtension(extension)) {
            return null;
        }

        String entryId;
        while (true) {
            entryId = AppStorageHelper.n(extension);

            if (containsEntryId(entryId, existingEntries)) {
                continue;
            }

            {
                if (RenvoVoRoomDatabase.getInstance().attachmentDao().exists(entryId)) {
                    continue;
                }
            }

            break;
        }

        File destinationFile = AppStorageHelper.p(directory, entryId);

        AppUtils.requireTrue(!AppUtils.isBlank(entryId));
        TaskAffinity[] taskAffinities = TaskAffinity.values();
        AppUtils.requireTrue(taskAffinities.length == 2);
        TaskAffinityRegistry.addPending(TaskAffinity.Default, entryId);
        TaskAffinityRegistry.addPending(TaskAffinity.Launcher, entryId);

        Bitmap bitmap = null;
        FileOutputStream outputStream = null;
        int width = 0;
        int height = 0;

        if (RenvoVoOptions.INSTANCE.getAttachmentQuality() != ImageQuality.Original || rotation != 0) {

            try {

                // loadScaledBitmap opens and closes the camera file itself. It returns null if the
                // file is missing, which skips the write and leads to deletion below.
                bitmap = ImageUtils.loadScaledBitmap(imageFile, ImageUtils.getMaxImageSize());

                if (rotation > 0 && bitmap != null) {

                    Matrix matrix = new Matrix();
                    matrix.setRotate(rotation,
                            bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f);

                    Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap,
                            0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    bitmap.recycle();
                    bitmap = rotatedBitmap;
                }

                if (bitmap != null) {

                    outputStream = new FileOutputStream(destinationFile);
                    if (AppUtils.compressBitmap(bitmap, extension, outputStream)) {
                        width = bitmap.getWidth();
                        height = bitmap.getHeight();
                    }
                }
            }
            catch (java.lang.Exception e) {
                // height stays 0, so the file is deleted below.
            }
            finally {
                AppUtils.closeQuietly(outputStream);
                if (bitmap != null) {
                    bitmap.recycle();
                    bitmap = null;
                }
            }
        }
        else {

            {
                // Without scaling or rotation the file is copied byte for byte, and the dimensions
                // are read from the copy.
                if (AppUtils.copyFile(imageFile, destinationFile)) {

                    Pair2<Integer, Integer> pair = AppUtils.getImageSize(destinationFile);
                    width = pair.first;
                    height = pair.second;
                }
            }
        }

        // Zero dimensions mean the copy, the decode or the compression failed, so the destination
        // is removed.
        if (width <= 0 || height <= 0) {
            destinationFile.delete();
            return null;
        }

        return new TimedQueue(
                directory, entryId, width, height);
    }

    /**
     * The comparison ignores case, so JPG and Jpeg pass. A null extension returns false, because
     * equalsIgnoreCase(null) is false.
     */
    public static boolean isSupportedExtension(String extension) {
        if ("png".equalsIgnoreCase(extension)) {
            return true;
        }
        else if ("webp".equalsIgnoreCase(extension)) {
            return true;
        }
        else if ("jpg".equalsIgnoreCase(extension)) {
            return true;
        }
        else if ("jpeg".equalsIgnoreCase(extension)) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * API 33 (TIRAMISU) and above returns true. API 30 to 32 returns true only when
     * SdkExtensionInfo reports version 2 or higher. Anything older returns false.
     */
    public static boolean hasImageAccessPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return true;
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return SdkExtensionInfo.getExtensionVersion() >= 2;
        }
        return false;
    }

    /**
     * Matching is exact and case-sensitive. The import loops call this once per candidate name,
     * scanning the whole list each time.
     */
    public static boolean containsEntryId(String entryId, List<Attachment> entries) {

        for (Attachment fileEntry : entries) {
            if (fileEntry.getName().equals(entryId)) {
                return true;
            }
        }
        return false;
    }
}
