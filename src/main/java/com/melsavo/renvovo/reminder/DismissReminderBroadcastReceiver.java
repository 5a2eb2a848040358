/*
 * Receives a broadcast carrying a notification ID and cancels that notification through
 * StickyNoteNotifier.
 */
package com.melsavo.renvovo.reminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.notification.StickyNoteNotifier;

public class DismissReminderBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The ID is read as a long extra and narrowed to int; a missing key yields 0.
        int notificationId = (int)intent.getExtras().getLong(
                "INTENT_EXTRA_NOTIFICATION_ID");
        StickyNoteNotifier.cancel(notificationId);
    }
}
