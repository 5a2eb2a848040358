package com.melsavo.renvovo.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

import app.dialog.CalendarRemoteViewsFactory;

/**
 * Serves the day grid and the reminder rows of a calendar widget (WidgetUpdater points the
 * widget's list at this service with the widget id in the intent).
 */
public class CalendarAppWidgetRemoteViewsService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new CalendarRemoteViewsFactory(getApplicationContext(), intent);
    }
}
