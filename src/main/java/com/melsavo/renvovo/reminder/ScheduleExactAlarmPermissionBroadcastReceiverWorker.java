/*
 * Reschedules every reminder once the app is allowed to set exact alarms, on Android 12 (API level
 * S) and later. Below that level, or while the permission is still missing, it does nothing. Runs
 * hold the shared static lock, so they never overlap each other or other code synchronizing on it,
 * and every path reports success.
 */
package com.melsavo.renvovo.reminder;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Build;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.melsavo.renvovo.RenvoVoApplication;

public class ScheduleExactAlarmPermissionBroadcastReceiverWorker extends Worker {


    public static final Object lock = new Object();


    public ScheduleExactAlarmPermissionBroadcastReceiverWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final Result doWork() {
        synchronized (lock) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (!((AlarmManager) RenvoVoApplication.instance.getSystemService(Context.ALARM_SERVICE)).canScheduleExactAlarms()) {
                    return Result.success();
                }

                BootBroadcastReceiverWorker.rescheduleAllReminders();
            }
            return Result.success();
        }
    }
}
