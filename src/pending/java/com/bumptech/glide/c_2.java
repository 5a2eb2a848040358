package com.bumptech.glide;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;

import com.melsavo.renvovo.AppFolder;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.paywall.PaywallFragmentActivity;
import com.melsavo.renvovo.paywall.PromoteDiscountFragmentActivity;
import com.melsavo.renvovo.paywall.v3.PaywallV3Activity;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import app.attachment.Attachments;
import app.demo.SelectionHost;
import config.PaywallSettings;
import paywall.PaywallEvent;

/**
 * Storage helpers of the app, kept under the name its callers use. Each Attachments root holds an
 * attachment folder and a recording folder: the app's own under the data directory, and the same
 * two under the extract and backup folders.
 */
public final class c_2 {

    private c_2() {}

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

    /**
     * Opens the paywall in place of the shop dialog: the request code and payload come back in
     * its result, as the shop dialog hands them to its target.
     */
    public static void K(Activity activity, ActivityResultLauncher launcher, int requestCode, Parcelable payload) {
        Class<?> paywall = PaywallSettings.current().paywallVersion == PaywallEvent.V3
                ? PaywallV3Activity.class
                : PaywallFragmentActivity.class;
        Intent intent = new Intent(activity, paywall);
        intent.putExtra("INTENT_EXTRA_REQUEST_CODE", requestCode);
        intent.putExtra("INTENT_EXTRA_REQUEST_PAYLOAD", payload);
        launcher.launch(intent);
    }

    /**
     * The paywall's result. Left from the paywall page without a purchase, the discount offer
     * opens through launcher with the same request code and payload; else the result goes to host.
     */
    public static void A(Activity activity, ActivityResult result, ActivityResultLauncher launcher, SelectionHost host) {
        Intent data = result.getData();
        ArrayList newOwnedShops = data == null ? null : data.getParcelableArrayListExtra("INTENT_EXTRA_NEW_OWNED_SHOPS");
        if (data != null && data.getBooleanExtra("INTENT_EXTRA_IS_PAYWALL_PAGE", false)
                && (newOwnedShops == null || newOwnedShops.isEmpty())) {
            Intent intent = new Intent(activity, PromoteDiscountFragmentActivity.class);
            intent.putExtra("INTENT_EXTRA_REQUEST_CODE", data.getIntExtra("INTENT_EXTRA_REQUEST_CODE", 0));
            intent.putExtra("INTENT_EXTRA_REQUEST_PAYLOAD", data.getParcelableExtra("INTENT_EXTRA_REQUEST_PAYLOAD"));
            intent.putExtra("INTENT_EXTRA_TRIGGER", data.getStringExtra("INTENT_EXTRA_TRIGGER"));
            launcher.launch(intent);
            return;
        }
        B(result, host);
    }

    /**
     * Hands the request code, payload and the products bought on the paywall or the discount
     * offer to host, as the shop dialog does.
     */
    public static void B(ActivityResult result, SelectionHost host) {
        Intent data = result.getData();
        if (host == null || data == null) {
            return;
        }
        ArrayList newOwnedShops = data.getParcelableArrayListExtra("INTENT_EXTRA_NEW_OWNED_SHOPS");
        host.onDialogResult(data.getIntExtra("INTENT_EXTRA_REQUEST_CODE", 0),
                data.getParcelableExtra("INTENT_EXTRA_REQUEST_PAYLOAD"),
                newOwnedShops == null ? new ArrayList() : newOwnedShops);
    }
}
