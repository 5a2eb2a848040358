package com.melsavo.renvovo.reminder;

import S2.PeriodicWorkRequestBuilder;
import S2.ShopUtils;
import S2.WorkRequest;

import T2.WorkManager;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.melsavo.renvovo.AppConfig;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.RenvoVoUtils;

/**
 * On Android 12 and later, once exact alarms are allowed, this replaces any pending tagged
 * periodic work with a fresh request for the worker.
 */
public class ScheduleExactAlarmPermissionBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // canScheduleExactAlarms exists only from API 31 (S).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return;
        if (!((AlarmManager) RenvoVoApplication.instance.getSystemService(Context.ALARM_SERVICE))
                .canScheduleExactAlarms()) {
            return;
        }

        AppConfig appConfig = RenvoVoUtils.appConfig;
        WorkManager workManager = ShopUtils.getWorkManager(RenvoVoApplication.instance);
        // Cancelling by tag first leaves at most one such periodic request, however many
        // broadcasts arrive.
        workManager.cancelAllWorkByTag(
                "com.melsavo.renvovo.reminder.ScheduleExactAlarmPermissionBroadcastReceiverWorker");

        var builder =
                new PeriodicWorkRequestBuilder(
                        ScheduleExactAlarmPermissionBroadcastReceiverWorker.class);
        // Must equal the tag cancelled above.
        builder.tags.add("com.melsavo.renvovo.reminder.ScheduleExactAlarmPermissionBroadcastReceiverWorker");

        workManager.enqueue((WorkRequest) builder.build());
    }
}
