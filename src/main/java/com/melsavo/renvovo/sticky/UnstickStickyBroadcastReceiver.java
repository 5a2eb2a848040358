/*
 * Handles a broadcast that unsticks one note. It reads the note id from the extras, cancels that
 * note's sticky notification, then updates the note's alarms with StickyIcon.None, stamped with
 * the current time.
 */
package com.melsavo.renvovo.sticky;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import com.melsavo.renvovo.AppUtils;

import java.util.Arrays;
import java.util.List;

import app.notes.NoteRepository;
import app.notification.StickyNoteNotifier;

public class UnstickStickyBroadcastReceiver extends BroadcastReceiver
{
    public static final int defaultId = 0;

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        BaseBundle extras = intent.getExtras();
        // With no extras there is no id to act on, so it reports error 7 and stops.
        if (extras == null)
        {
            AppUtils.reportError(7, true);
            return;
        }

        // BaseBundle.getLong returns 0 when the key is absent.
        long noteId = extras.getLong("INTENT_EXTRA_ID");
        {
            StickyNoteNotifier.cancel(noteId);
        }
        {
            // Wraps the single id in a list for the bulk update call.
            List<Long> ids = Arrays.asList(noteId);
            NoteRepository.updateNotesAlarms(
                    ids,
                    false,
                    StickyIcon.None,
                    System.currentTimeMillis());
        }
    }
}
