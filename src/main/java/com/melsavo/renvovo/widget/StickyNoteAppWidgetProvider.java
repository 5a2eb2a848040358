package com.melsavo.renvovo.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.BadParcelableException;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;
import androidx.room.RoomSQLiteQuery;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;

import app.dialog.AppLifecycleOwner;
import app.dialog.TaskDispatcher;
import app.dialog.WidgetUpdater;
import app.model.NoteWidgetConfig;
import app.notes.MaintenanceTask;

import dao.StickyNoteConfigDao;

import data.BackgroundExecutor;

import widgetconfig.StickyNoteConfigCallable;
import widgetsupport.MiniNoteMerger;

/**
 * Provider for the sticky note widget. Each update loads that widget's row in sticky_note_config
 * together with its note and redraws through WidgetUpdater (kind 3); a widget with no config or
 * no note gets the placeholder that opens the configure activity.
 */
public class StickyNoteAppWidgetProvider extends AppWidgetProvider
{
    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
    {
        for (int appWidgetId : appWidgetIds)
        {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }

        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public final void onDeleted(Context context, int[] appWidgetIds)
    {
        for (int appWidgetId : appWidgetIds)
        {
            // Mode 3 deletes the sticky_note_config row of the widget.
            BackgroundExecutor.executor.execute(new MaintenanceTask(appWidgetId, 3));
        }

        super.onDeleted(context, appWidgetIds);
    }

    public static int getLayoutResourceId(boolean showTitleBar)
    {
        return showTitleBar ? R.layout.appwidget_sticky_note : R.layout.appwidget_sticky_note_no_title_bar;
    }

    /**
     * Opens the configure activity for this widget; a given config is handed over so that the
     * widget is reconfigured rather than set up anew.
     */
    public static PendingIntent createPendingIntent(Context context, int appWidgetId, NoteWidgetConfig config)
    {
        Intent intent = new Intent(context, StickyNoteAppWidgetConfigureFragmentActivity.class);
        intent.setFlags(872448000);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        if (config != null)
        {
            intent.putExtra("INTENT_EXTRA_STICKY_NOTE_CONFIG", config);
        }
        return PendingIntent.getActivity(context, appWidgetId, intent, AppUtils.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
    }

    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId)
    {
        StickyNoteConfigDao dao = RenvoVoRoomDatabase.getInstance().stickyNoteConfigDao();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM sticky_note_config where app_widget_id = ?", 1);
        query.bindLong(1, appWidgetId);
        LiveData<Object> configLiveData = dao.database.getInvalidationTracker().createLiveData(
                new String[]{"sticky_note_config"}, false, new StickyNoteConfigCallable(dao, query, 1));

        // The note follows the config: a changed row or a changed note redraws the widget.
        LiveData<Object> noteLiveData = Transformations.switchMap(configLiveData, new TaskDispatcher(5));
        MediatorLiveData<Object> entryLiveData = new MediatorLiveData<>();
        entryLiveData.addSource(noteLiveData, new MiniNoteMerger(entryLiveData, noteLiveData, configLiveData, 1));

        AppUtils.observeOnce(entryLiveData, AppLifecycleOwner.INSTANCE, new WidgetUpdater(context, appWidgetManager, appWidgetId, 3));
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        // Every instance of this provider is redrawn, not only the widget named in the intent.
        if (AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED.equals(intent.getAction()))
        {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, getClass().getName()));
            onUpdate(context, appWidgetManager, appWidgetIds);
        }

        try
        {
            super.onReceive(context, intent);
        }
        catch (BadParcelableException e)
        {
            // A malformed parcelable in the broadcast is ignored.
        }
    }
}
