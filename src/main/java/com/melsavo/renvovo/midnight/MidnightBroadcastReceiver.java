/*
 * Receives the midnight broadcast and hands the real work to MidnightBroadcastReceiverWorker
 * through WorkManager. Any earlier request with the same tag is cancelled first, so each broadcast
 * replaces an earlier run that is still queued or running.
 */
package com.melsavo.renvovo.midnight;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melsavo.renvovo.RenvoVoApplication;

public class MidnightBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // The application instance is preferred as the context. The passed context is used only
        // when that instance is not yet set, and nothing is scheduled if both are missing.
        if (RenvoVoApplication.instance != null) {
            context = RenvoVoApplication.instance;
        } else if (context == null) {
            return;
        }

        WorkManager workManager = WorkManager.getInstance(context);

        workManager.cancelAllWorkByTag("com.melsavo.renvovo.midnight.MidnightBroadcastReceiverWorker");

        OneTimeWorkRequest.Builder workRequestBuilder = new OneTimeWorkRequest.Builder(MidnightBroadcastReceiverWorker.class);
        workRequestBuilder.addTag("com.melsavo.renvovo.midnight.MidnightBroadcastReceiverWorker");
        OneTimeWorkRequest workRequest = workRequestBuilder.build();

        workManager.enqueue(workRequest);
    }
}
