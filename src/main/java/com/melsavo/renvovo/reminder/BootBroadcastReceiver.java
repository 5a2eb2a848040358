/*
 * Reacts to any broadcast it receives by replacing the queued boot work with a fresh one-time
 * BootBroadcastReceiverWorker request that runs without delay.
 */
package com.melsavo.renvovo.reminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.melsavo.renvovo.RenvoVoApplication;

public class BootBroadcastReceiver extends BroadcastReceiver {

    public BootBroadcastReceiver() {
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        WorkManager workManager = WorkManager.getInstance(RenvoVoApplication.instance);
        final String workTag = "com.melsavo.renvovo.reminder.BootBroadcastReceiverWorker";

        // Cancelling by tag first leaves at most one queued request when the broadcast arrives
        // several times.
        workManager.cancelAllWorkByTag(workTag);

        OneTimeWorkRequest.Builder workRequestBuilder = new OneTimeWorkRequest.Builder(BootBroadcastReceiverWorker.class);
        workRequestBuilder.addTag(workTag);

        workManager.enqueue(workRequestBuilder.build());
    }
}
