package com.bumptech.glide;

import com.melsavo.renvovo.AppFolder;
import com.melsavo.renvovo.AppUtils;

import java.io.File;
import java.util.Locale;

import app.attachment.Attachments;

/**
 * Storage helpers of the app, kept under the name its callers use. Each Attachments root holds an
 * attachment folder and a recording folder: the app's own under the data directory, and the same
 * two under the extract and backup folders.
 */
public final class AppStorageHelper {

    private AppStorageHelper() {}

    /**
     * The folder directory's files live under, ending with a separator.
     */
    private static String rootPath(Attachments directory) {
        switch (directory) {
            case Extract:
                return AppFolder.Extract.getPath();
            case Backup:
                return AppFolder.Backup.getPath();
            default:
                return AppUtils.getDataDirectory();
        }
    }

    /**
     * The attachment folder of directory, ending with a separator.
     */
    public static String o(Attachments directory) {
        return rootPath(directory) + AppFolder.Attachment.directory + File.separator;
    }

    /**
     * The recording folder of directory, ending with a separator.
     */
    public static String v(Attachments directory) {
        return rootPath(directory) + AppFolder.Recording.directory + File.separator;
    }

    /**
     * The path of the attachment file name in directory.
     */
    public static String q(Attachments directory, String name) {
        return o(directory) + name;
    }

    /**
     * The path of the recording file name in directory.
     */
    public static String x(Attachments directory, String name) {
        return v(directory) + name;
    }

    public static File p(Attachments directory, String name) {
        return new File(q(directory, name));
    }

    public static File w(Attachments directory, String name) {
        return new File(x(directory, name));
    }

    /**
     * The extension of a file name or path, lower case and without the dot; "" when it has none.
     */
    public static String r(String path) {
        int slash = path.lastIndexOf(File.separatorChar);
        int dot = path.lastIndexOf('.');
        if (dot <= slash) {
            return "";
        }
        return path.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /**
     * The MD5 checksum of a file's content as 32 lowercase hex chars (what the RenvoVo Cloud
     * server keeps for each file); null when the file can't be read.
     */
    public static String j(File file) {
        try (java.io.InputStream in = new java.io.FileInputStream(file)) {
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[16384];
            int read;
            while ((read = in.read(buffer)) != -1) {
                md.update(buffer, 0, read);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                sb.append(String.format(Locale.ROOT, "%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A new random file name with the given extension (no dot), such as "3f2a...e1.png"; the
     * caller checks that nothing uses it yet.
     */
    public static String n(String extension) {
        return java.util.UUID.randomUUID().toString().replace("-", "") + "." + extension;
    }

    /**
     * Whether the screen has a low density (below hdpi), where the onboarding pages do not fit.
     */
    public static boolean C() {
        return android.content.res.Resources.getSystem().getDisplayMetrics().densityDpi
                < android.util.DisplayMetrics.DENSITY_HIGH;
    }
}
