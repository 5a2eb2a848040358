/*
 * Cancels the app's notification for the note id carried in the broadcast intent, or reports an
 * error when that id fails the positivity check.
 */
package com.melsavo.renvovo.reminder;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.RenvoVoApplication;

public class DismissDateTimeReminderBroadcastReceiver extends BroadcastReceiver
{
    @Override
    public final void onReceive(Context context, Intent intent)
    {
        // A missing extra reads as 0.
        long noteId = intent.getLongExtra("INTENT_EXTRA_NOTIFICATION_ID", 0L);
        // Any id that fails isPositive is reported and nothing is cancelled.
        if (! AppUtils.isPositive(noteId))
        {
            AppUtils.reportError(3, true);
            return;
        }

        ((NotificationManager) RenvoVoApplication.instance.getSystemService("notification"))
                .cancel("com.melsavo.renvovo", (int) noteId);
    }
}
