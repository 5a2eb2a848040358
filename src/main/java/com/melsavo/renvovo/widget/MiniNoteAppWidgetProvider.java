/*
 * Keeps mini-note home-screen widgets in step with their stored configuration. Each update builds
 * a Room LiveData over the mini_note_config row for one widget id and switch-maps it through a
 * TaskDispatcher. The result feeds a MediatorLiveData, whose value a WidgetUpdater receives
 * through observeOnce under the app-wide lifecycle owner. Deleting widgets queues one
 * MaintenanceTask per id on the shared background executor. An options-changed broadcast re-runs
 * the update for every widget instance of this provider.
 */
package com.melsavo.renvovo.widget;

import app.dialog.TaskDispatcher;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.BadParcelableException;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase_Impl;

import app.notes.WidgetQueryTask;
import dao.MiniNoteConfigDao;
import app.notes.MaintenanceTask;
import data.BackgroundExecutor;

import widgetsupport.MiniNoteMerger;
import app.dialog.AppLifecycleOwner;
import app.dialog.WidgetUpdater;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.lifecycle.LiveData;

public class MiniNoteAppWidgetProvider extends AppWidgetProvider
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
            // Cleanup runs on the background executor, not the broadcast thread. The argument 1 is
            // the same number passed to WidgetUpdater in updateAppWidget; the note-list provider
            // uses 2 for both.
            BackgroundExecutor.executor.execute(new MaintenanceTask(appWidgetId, 1));
        }

        super.onDeleted(context, appWidgetIds);
    }

    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId)
    {
        //
        // Query the mini note config of this widget
        //
        MiniNoteConfigDao dao = RenvoVoRoomDatabase.getInstance().miniNoteConfigDao();
        // The statement has one placeholder, so acquire is given an argument count of 1. The next
        // line binds the widget id to it.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM mini_note_config where app_widget_id = ?", 1);
        query.bindLong(1, appWidgetId);
        RoomDatabase database = (RenvoVoRoomDatabase_Impl) dao.database;
        String[] tableNames = {"mini_note_config"};
        WidgetQueryTask callable = new WidgetQueryTask(dao, query, 1);
        // The invalidation tracker re-runs the callable whenever mini_note_config changes, so the
        // LiveData emits a fresh result after writes to that table. The false argument means the
        // query is not run inside a transaction.
        LiveData liveData = database.getInvalidationTracker().createLiveData(tableNames, false, callable);
        LiveData mappedLiveData = Transformations.switchMap(liveData, new TaskDispatcher(1));

        MediatorLiveData mediatorLiveData =
                new MediatorLiveData();
        mediatorLiveData.addSource(
                mappedLiveData,
                new MiniNoteMerger(mediatorLiveData, mappedLiveData, liveData, 0));

        // The mediator is observed under AppLifecycleOwner.INSTANCE rather than an activity, so no
        // screen has to be open. WidgetUpdater gets the context, manager and id it needs to redraw
        // this one widget.
        AppUtils.observeOnce(
                mediatorLiveData,
                AppLifecycleOwner.INSTANCE,
                new WidgetUpdater(context, appWidgetManager, appWidgetId, 1));
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        final String action = intent.getAction();
        // The broadcast carries no useful id list here, so the manager is asked for every id bound
        // to this provider class, and all of them are redrawn.
        if (action.equals(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED))
        {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName name = new ComponentName(context, getClass().getName());
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(name);
            onUpdate(context, appWidgetManager, appWidgetIds);
        }

        try
        {
            // The superclass still dispatches every action after the handling above. A
            // BadParcelableException raised while it reads the extras is caught so the receiver
            // does not throw.
            super.onReceive(context, intent);
        }
        catch (BadParcelableException e)
        {
            // A malformed parcelable in the broadcast is ignored.
        }
    }
}
