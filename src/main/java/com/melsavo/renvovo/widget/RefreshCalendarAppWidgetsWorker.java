/*
 * Background work task that refreshes the calendar widgets through
 * WorkHelper.refreshCalendarWidgets and always reports success.
 */
package com.melsavo.renvovo.widget;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.notes.WorkHelper;

public class RefreshCalendarAppWidgetsWorker extends Worker
{
    public static final Object LOCK = new Object();

    public RefreshCalendarAppWidgetsWorker(@NonNull Context context, @NonNull WorkerParameters workerParams)
    {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork()
    {
        // LOCK is one static monitor, so two runs in the same process refresh one after another,
        // never at the same time.
        synchronized (LOCK)
        {
            WorkHelper.refreshCalendarWidgets();
            return ListenableWorker.Result.success();
        }
    }
}
