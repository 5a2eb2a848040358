package com.melsavo.renvovo.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

import app.dialog.NoteListRemoteViewsFactory;

/**
 * Serves the note rows of a note list widget (WidgetUpdater points the widget's list at this
 * service with the widget id in the intent).
 */
public class NoteListAppWidgetRemoteViewsService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new NoteListRemoteViewsFactory(getApplicationContext(), intent);
    }
}
