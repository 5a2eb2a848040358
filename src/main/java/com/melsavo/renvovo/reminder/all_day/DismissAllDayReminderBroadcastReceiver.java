/*
 * Cancels an all-day reminder on receipt, using the notification id from the intent extras; an
 * intent without extras is reported with code 5 and dropped.
 */
package com.melsavo.renvovo.reminder.all_day;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import com.melsavo.renvovo.AppUtils;

import app.reminder2.AllDayReminderNotifier;

public class DismissAllDayReminderBroadcastReceiver extends BroadcastReceiver {

    public static final int DEFAULT_ID = 0;

    @Override
    public final void onReceive(Context context, Intent intent) {
        BaseBundle extras = intent.getExtras();
        if (extras == null) {
            AppUtils.reportError(5, true);
            return;
        }

        // Without this key getLong returns 0, and that 0 is still passed on.
        AllDayReminderNotifier.cancelAllDayReminder(extras.getLong("INTENT_EXTRA_NOTIFICATION_ID"));
    }
}
