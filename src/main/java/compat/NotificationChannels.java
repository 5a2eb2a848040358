package compat;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * The RenvoVo Cloud sync notification channel, as RenvoVoCloudHelper.createNotificationChannel
 * registers it.
 */
public final class NotificationChannels {
    private NotificationChannels() {
    }

    /**
     * The channel, or null while it has not been created.
     */
    public static NotificationChannel find(NotificationManager manager) {
        return manager.getNotificationChannel("com.melsavo.renvovo.cloud");
    }
}
