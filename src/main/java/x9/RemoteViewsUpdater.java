package x9;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.widget.RemoteViews;

import app.dialog.CalendarRemoteViewsFactory;

/**
 * From API 35 the calendar widget's list is handed to the host as items: once the factory has
 * loaded, its rows become the list's RemoteCollectionItems and the widget is pushed again.
 */
public final class RemoteViewsUpdater implements Runnable {
    public final CalendarRemoteViewsFactory factory;
    public final RemoteViews remoteViews;
    public final Context context;
    public final AppWidgetManager appWidgetManager;
    public final int appWidgetId;

    public RemoteViewsUpdater(CalendarRemoteViewsFactory factory, RemoteViews remoteViews, Context context,
                              AppWidgetManager appWidgetManager, int appWidgetId) {
        this.factory = factory;
        this.remoteViews = remoteViews;
        this.context = context;
        this.appWidgetManager = appWidgetManager;
        this.appWidgetId = appWidgetId;
    }

    @Override
    public void run() {
        RemoteViews.RemoteCollectionItems.Builder builder = new RemoteViews.RemoteCollectionItems.Builder()
                .setHasStableIds(factory.hasStableIds())
                .setViewTypeCount(factory.getViewTypeCount());
        int count = factory.getCount();
        for (int i = 0; i < count; i++) {
            builder.addItem(factory.getItemId(i), factory.getViewAt(i));
        }
        remoteViews.setRemoteAdapter(android.R.id.list, builder.build());
        try {
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        } catch (Throwable t) {
            // Any Throwable from updateAppWidget is swallowed, as the provider does.
        }
    }
}
