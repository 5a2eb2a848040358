package com.bumptech.glide;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.drivesync.DriveSyncHelper;
import app.settings.ItemTextWatcher;
import app.theme2.PermissionDialog;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.search.SearchView;
import com.melsavo.renvovo.cloud.RenvoVoCloudHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Search helpers of the app, and the notification checks a sync setting passes before it is
 * turned on, kept under the name its callers use.
 */
public final class SearchAndNotificationHelper {

    private SearchAndNotificationHelper() {}

    /**
     * The text typed into the search view, without surrounding spaces; null before a screen has
     * opened its search view.
     */
    public static String h(SearchView searchView) {
        return searchView == null ? null : searchView.getSearchedKeyword().trim();
    }

    /**
     * Start indexes of each occurrence of search in text, ignoring case, left to right and not
     * overlapping. A null or empty search has none.
     */
    public static List<Integer> e(String text, String search) {
        List<Integer> indexes = new ArrayList<>();
        if (text == null || search == null || search.isEmpty()) {
            return indexes;
        }
        int length = search.length();
        int index = 0;
        while (index + length <= text.length()) {
            if (text.regionMatches(true, index, search, 0, length)) {
                indexes.add(index);
                index += length;
            } else {
                index++;
            }
        }
        return indexes;
    }

    /**
     * Google Drive sync shows its progress in a notification, so it is turned on only with
     * notifications allowed. Returns what next returns once all is allowed; otherwise asks for
     * the missing part and returns false, and the launchers' callbacks try again.
     */
    public static boolean i(Fragment fragment, String requestKey, ActivityResultLauncher permissionLauncher,
                            ActivityResultLauncher appSettingsLauncher, ActivityResultLauncher channelSettingsLauncher,
                            ItemTextWatcher next) {
        return requestNotifications(fragment, requestKey, permissionLauncher, appSettingsLauncher, channelSettingsLauncher,
                DriveSyncHelper.isSyncNotificationEnabled(), "com.melsavo.renvovo.sync", next);
    }

    /**
     * The same as i, for RenvoVo Cloud sync and its own notification channel.
     */
    public static boolean l(Fragment fragment, String requestKey, ActivityResultLauncher permissionLauncher,
                            ActivityResultLauncher appSettingsLauncher, ActivityResultLauncher channelSettingsLauncher,
                            ItemTextWatcher next) {
        return requestNotifications(fragment, requestKey, permissionLauncher, appSettingsLauncher, channelSettingsLauncher,
                RenvoVoCloudHelper.isNotificationEnabled(), "com.melsavo.renvovo.cloud", next);
    }

    /**
     * From Android 13 the app asks for the notification permission first: with a rationale due,
     * a message dialog explains it and posts its answer under requestKey. Notifications turned
     * off for the app open the app's notification settings; a turned-off sync channel opens that
     * channel's settings.
     */
    private static boolean requestNotifications(Fragment fragment, String requestKey, ActivityResultLauncher permissionLauncher,
                                                ActivityResultLauncher appSettingsLauncher, ActivityResultLauncher channelSettingsLauncher,
                                                boolean channelEnabled, String channelId, ItemTextWatcher next) {
        Context context = fragment.requireContext();
        String permission = "android.permission.POST_NOTIFICATIONS";
        if (AppUtils.isAndroid13OrAbove()
                && ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            if (fragment.shouldShowRequestPermissionRationale(permission)) {
                PermissionDialog dialog = new PermissionDialog(requestKey);
                dialog.messageRes = R.string.show_another_notification_try_again_setup;
                dialog.positiveButtonRes = android.R.string.ok;
                dialog.cancelable = true;
                dialog.build().show(fragment.getChildFragmentManager(), requestKey);
            } else {
                permissionLauncher.launch(permission);
            }
            return false;
        }

        if (!AppUtils.areNotificationsEnabled()) {
            AppUtils.launchNotificationSettings(appSettingsLauncher, 0);
            return false;
        }

        if (!channelEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId);
            try {
                channelSettingsLauncher.launch(intent);
            } catch (ActivityNotFoundException ignore) {
            }
            return false;
        }

        return next.run();
    }
}
