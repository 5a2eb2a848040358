/*
 * Reacts to a broadcast by checking the platform version and the exact-alarm permission. When both
 * checks pass, it hands the follow-up work to WorkManager as one one-time request under a fixed
 * tag.
 */
package com.melsavo.renvovo.reminder;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.melsavo.renvovo.AppLogger;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.AppUtils;

/**
 * On Android 12 and later, once exact alarms are allowed, this replaces any pending tagged
 * work with a fresh request for the worker.
 */
public class ScheduleExactAlarmPermissionBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // canScheduleExactAlarms exists only from API 31 (S), so older versions return before
        // calling it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return;
        if (!((AlarmManager) RenvoVoApplication.instance.getSystemService(Context.ALARM_SERVICE))
                .canScheduleExactAlarms()) {
            return;
        }

        AppLogger appConfig = AppUtils.defaultSortOption;
        WorkManager workManager = WorkManager.getInstance(RenvoVoApplication.instance);
        // Cancelling by this tag first, then enqueuing under the same tag, means repeated
        // broadcasts leave only the newest request from this receiver pending.
        workManager.cancelAllWorkByTag(
                "com.melsavo.renvovo.reminder.ScheduleExactAlarmPermissionBroadcastReceiverWorker");

        var builder =
                new OneTimeWorkRequest.Builder(
                        ScheduleExactAlarmPermissionBroadcastReceiverWorker.class);
        builder.addTag("com.melsavo.renvovo.reminder.ScheduleExactAlarmPermissionBroadcastReceiverWorker");

        // Enqueued without constraints, so WorkManager may start it as soon as it can.
        workManager.enqueue(builder.build());
    }
}
