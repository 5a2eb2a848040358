package com.melsavo.renvovo.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.notes.WorkHelper;

public class NoteListAppWidgetsRefresherBroadcastReceiver extends BroadcastReceiver
{
    /**
     * goAsync must be called here, before onReceive returns, or the broadcast ends immediately.
     */
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Keep the broadcast alive while the work continues on a background thread.
        final PendingResult pendingResult = goAsync();
        new Thread(() -> {
            WorkHelper.refreshNoteListWidgets();
            pendingResult.finish();
        }).start();
    }
}
