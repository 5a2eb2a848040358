/*
 * Drives a home-screen calendar widget. Platform callbacks and the widget's own button broadcasts
 * all arrive in onReceive, which reads the widget id and hands that widget's config to a callback
 * through loadConfig. loadConfig serves the config from the static widgetConfigs cache or, on a
 * miss, observes it from the calendar_config table. updateWidget builds the RemoteViews from the
 * config and its theme, then either shows a paywall or wires the previous, next, add, title and
 * per-day taps back to this provider as broadcasts. The three static collections are keyed by
 * widget id, and onDeleted removes a deleted widget's id from all of them.
 */
package com.melsavo.renvovo.widget;

import E8.RepositoryTask;

import app.model.CalendarWidgetConfig;

import K8.CalendarDayCallback;

import app.notes.WorkHelper;

import T2.SettingsCallback;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import paywall.CursorUtils;

import com.melsavo.renvovo.R;
import com.melsavo.renvovo.ActivityTheme;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.Selectable;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.on_pause.TaskAffinity;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase_Impl;

import data.BackgroundExecutor;
import dao.CalendarConfigDao;
import widgetconfig.CalendarConfigCallable;
import app.notes.CalendarWidgetRepository;
import app.notes.MaintenanceTask;

import java.time.LocalDate;
import java.util.concurrent.ConcurrentHashMap;

import j0.ExecutorTask;

import java.util.Collections;
import java.util.Set;

import app.demo.Feature;
import app.demo.PurchaseProduct;
import app.demo.ShopHelper;

import app.calendar.TitleFormatter;

import androidx.appcompat.view.ContextThemeWrapper;

import app.theme2.ThemeHelper;

import app.dialog.CalendarRemoteViewsFactory;
import app.dialog.AppLifecycleOwner;
import x9.RemoteViewsUpdater;
import app.dialog.WidgetLauncher;
import app.dialog.WidgetUpdater;
import app.dialog.YearMonthDay;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import O8.CalendarLoadObserver;

import app.notes.NoteIntents;

public class CalendarAppWidgetProvider extends AppWidgetProvider {

    /**
     * Configs already loaded, keyed by widget id. loadConfig reads from here first and
     * saveAndUpdateWidget writes here, so a cached entry skips the database query entirely.
     */
    public static final ConcurrentHashMap<Integer, CalendarWidgetConfig> widgetConfigs = new ConcurrentHashMap<>();
    /**
     * Filled in onUpdate and pruned in onDeleted.
     */
    public static final Set<Integer> activeWidgetIds = Collections.newSetFromMap(new ConcurrentHashMap<>());
    /**
     * Per-widget list factories, used only on API 35 and later. updateWidget clears the whole map
     * once it holds four entries, before adding a new one.
     */
    public static final ConcurrentHashMap<Integer, CalendarRemoteViewsFactory> remoteViewsFactories = new ConcurrentHashMap<>();

    /**
     * Private broadcast actions. Each is set on a PendingIntent that targets this provider, so a
     * tap returns to onReceive, where the action string picks the branch.
     */
    private static final String SETTINGS_ACTION = "com.melsavo.renvovo.widget.CalendarAppWidgetProvider.SETTINGS_ACTION";
    private static final String PREVIOUS_ACTION = "com.melsavo.renvovo.widget.CalendarAppWidgetProvider.PREVIOUS_ACTION";
    private static final String FORWARD_ACTION = "com.melsavo.renvovo.widget.CalendarAppWidgetProvider.FORWARD_ACTION";
    private static final String ADD_ACTION = "com.melsavo.renvovo.widget.CalendarAppWidgetProvider.ADD_ACTION";
    /**
     * Action of the list's PendingIntent template. Each day or note item fills in its own extras,
     * and onReceive tells them apart by the YearMonthDay extra.
     */
    public static final String CALENDAR_ACTION = "com.melsavo.renvovo.widget.CalendarAppWidgetProvider.CALENDAR_ACTION";

    /**
     * SHOP_ACTION and PAYWALL_AS_FREE_TRIAL both end in the same shop activity launch with
     * CalendarLite. FREE_TRIAL_ACTION starts a trial in place without opening any screen.
     */
    private static final String SHOP_ACTION = "com.melsavo.renvovo.widget.CalendarAppWidgetProvider.SHOP_ACTION";
    private static final String FREE_TRIAL_ACTION = "com.melsavo.renvovo.widget.CalendarAppWidgetProvider.FREE_TRIAL_ACTION";
    private static final String PAYWALL_AS_FREE_TRIAL = "com.melsavo.renvovo.widget.CalendarAppWidgetProvider.PAYWALL_AS_FREE_TRIAL";

    public CalendarAppWidgetProvider() {
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            CalendarAppWidgetProvider.activeWidgetIds.add(appWidgetId);
            this.loadConfig(appWidgetId, new WidgetUpdater(context, appWidgetManager, appWidgetId, 0));
        }

        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public final void onDeleted(Context context, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            BackgroundExecutor.executor.execute(new MaintenanceTask(appWidgetId, 0));
            CalendarAppWidgetProvider.widgetConfigs.remove(appWidgetId);
            CalendarAppWidgetProvider.activeWidgetIds.remove(appWidgetId);
            CalendarAppWidgetProvider.remoteViewsFactories.remove(appWidgetId);
        }

        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Previous and forward differ only in the second WidgetLauncher argument, 0 versus 1. In
        // both cases the launcher receives the widget's loaded config.
        if (action.equals(CalendarAppWidgetProvider.PREVIOUS_ACTION)) {
            int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            this.loadConfig(appWidgetId, new WidgetLauncher(appWidgetId, 0, context));
        } else if (action.equals(CalendarAppWidgetProvider.FORWARD_ACTION)) {
            int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            this.loadConfig(appWidgetId, new WidgetLauncher(appWidgetId, 1, context));
        } else if (action.equals(CALENDAR_ACTION)) {
            // A tapped day carries a YearMonthDay extra and goes to CalendarDayCallback along with
            // the widget's config. Any other item must carry a note id, and that note is opened.
            if (intent.hasExtra("INTENT_EXTRA_YEAR_MONTH_DAY")) {
                int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
                YearMonthDay yearMonthDay = intent.getParcelableExtra("INTENT_EXTRA_YEAR_MONTH_DAY");
                this.loadConfig(appWidgetId, new CalendarDayCallback(appWidgetId, yearMonthDay, context));
            } else {
                long noteId = intent.getLongExtra(
                        "INTENT_EXTRA_EXISTING_NOTE_ID",
                        0L);
                Intent i = new Intent(context, NewNoteChecklistLauncherFragmentActivity.class);
                // getLongExtra returns 0 when the extra is absent, and requireTrue rejects that,
                // just as it rejects any non-positive id.
                AppUtils.requireTrue(AppUtils.isPositive(noteId));
                NoteIntents.putNoteIdIntent(i, noteId, TaskAffinity.Launcher);
                // A broadcast receiver has no activity task of its own, so the launch needs
                // NEW_TASK. CLEAR_TASK makes the note activity replace whatever stack that task
                // already held.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                i.putExtra("INTENT_EXTRA_APP_WIDGET_ID_TYPE", (Parcelable) AppWidgetIdType.Calendar);
                context.startActivity(i);
            }
        } else if (action.equals(SETTINGS_ACTION)) {
            int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

            // SettingsCallback gets only the context, but the config is still loaded before it
            // runs.
            this.loadConfig(appWidgetId, new SettingsCallback(context));
        } else if (action.equals(ADD_ACTION)) {
            int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            // Uses a different WidgetLauncher constructor from previous and forward, with the
            // context first and no direction argument.
            this.loadConfig(appWidgetId, new WidgetLauncher(context, appWidgetId));
        } else if (action.equals(CalendarAppWidgetProvider.SHOP_ACTION)) {
            // Reads no widget id. The shop PendingIntent built in updateWidget carries none, and
            // it is shared by every widget.
            Intent intent2 = new Intent(context, TaskAffinityShopOrPaywallLauncherFragmentActivity.class);
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent2.putExtra("INTENT_EXTRA_SHOP", (Parcelable) PurchaseProduct.CalendarLite);
            context.startActivity(intent2);
        } else if (action.equals(CalendarAppWidgetProvider.FREE_TRIAL_ACTION)) {
            int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

            // The product comes from the current business setting with CalendarLite passed in, the
            // same way updateWidget picks the product for the paywall.
            PurchaseProduct shopType = ShopHelper.resolveProduct(RenvoVoOptions.INSTANCE.getBusiness(), PurchaseProduct.CalendarLite);
            // The free trial lasts one week.
            if (RenvoVoOptions.INSTANCE.startFreeTrial(shopType, System.currentTimeMillis(), 604800000L, false)) {
                // Only a successful start commits the trial, shows the toast and redraws this
                // widget. When startFreeTrial returns false, nothing visible changes.
                RenvoVoOptions.INSTANCE.commitFreeTrial();
                String productId = shopType.product_id;
                AppUtils.showToast(context.getString(R.string.format_free_trial_started, ShopHelper.getProductTitle(shopType)));
                // The manager and the updater use the application instance rather than the
                // receiver's context.
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(RenvoVoApplication.instance);
                this.loadConfig(appWidgetId, new WidgetUpdater(RenvoVoApplication.instance, appWidgetManager, appWidgetId, 0));
                WorkHelper.refresh();
            }
        } else if (action.equals(PAYWALL_AS_FREE_TRIAL)) {
            Intent intent2 = new Intent(context, TaskAffinityShopOrPaywallLauncherFragmentActivity.class);
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent2.putExtra("INTENT_EXTRA_SHOP", (Parcelable) PurchaseProduct.CalendarLite);
            context.startActivity(intent2);
        } else if (action.equals(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED)) {
            // A size change on one widget leads to onUpdate for every instance of this provider.
            // Each widget then recomputes its title size and add-button visibility from its own
            // width.
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, this.getClass().getName()));
            this.onUpdate(context, appWidgetManager, appWidgetIds);
        }

        // Catch all bad parcelable error
        try {
            super.onReceive(context, intent);
        } catch (BadParcelableException bpe) {
            // do nothing
        }
    }

    /**
     * Builds a config for one widget from the app-wide default. The default's fields go into a new
     * instance, and the setters act only on that instance: they give it the widget id and today's
     * year, month and day of month. The object returned by getCalendarConfig is left unchanged.
     */
    public static CalendarWidgetConfig createTodayConfig(int appWidgetId) {
        CalendarWidgetConfig calendarConfig = RenvoVoOptions.INSTANCE.getCalendarConfig();
        calendarConfig = new CalendarWidgetConfig(
                calendarConfig.getAppWidgetId(),
                calendarConfig.getYear(),
                calendarConfig.getMonth(),
                calendarConfig.getSelectedDate(),
                calendarConfig.isShowLunarCalendar(),
                calendarConfig.isAutoSwitchToToday(),
                calendarConfig.getAlpha(),
                calendarConfig.getCalendarSize(),
                calendarConfig.getFontType(),
                calendarConfig.getTextSize(),
                calendarConfig.getLayout(),
                calendarConfig.getListViewRow(),
                calendarConfig.getVisibleAttachmentCount(),
                calendarConfig.getTheme());
        LocalDate now = LocalDate.now();
        calendarConfig.setAppWidgetId(appWidgetId);
        calendarConfig.setYear(now.getYear());
        calendarConfig.setMonth(now.getMonthValue());
        calendarConfig.setSelectedDate(now.getDayOfMonth());

        return calendarConfig;
    }

    public static void saveAndUpdateWidget(Context context, int appWidgetId, CalendarWidgetConfig calendarConfig) {
        // The cache key is the id stored inside the config, not the appWidgetId argument. The
        // RepositoryTask is only queued, and the redraw below does not wait for it.
        CalendarAppWidgetProvider.widgetConfigs.put(calendarConfig.getAppWidgetId(), calendarConfig);
        CalendarWidgetRepository repository = CalendarWidgetRepository.INSTANCE;
        BackgroundExecutor.executor.execute(new RepositoryTask(repository, 23, calendarConfig));

        // updateWidget wraps its context again from the same config theme, so this wrapper mainly
        // affects how AppWidgetManager.getInstance sees the context.
        context = new ContextThemeWrapper(context, ThemeHelper.resolveThemeStyle(ActivityTheme.Main, calendarConfig.getTheme()));

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        CalendarAppWidgetProvider.updateWidget(context, appWidgetManager, appWidgetId, calendarConfig);
    }

    public static void loadConfig(int appWidgetId, Selectable updateWidgetCallback) {
        // Hands the widget's config to the callback: at once on a cache hit, and later, once the
        // query delivers a result, on a miss.
        CalendarWidgetConfig calendarConfig = CalendarAppWidgetProvider.widgetConfigs.get(appWidgetId);
        if (calendarConfig == null) {
            // Not cached yet, so observe the stored config of this widget.
            CalendarConfigDao calendarConfigDao = RenvoVoRoomDatabase.getInstance().calendarConfigDao();
            // acquire takes the number of bind arguments, which is one here, for the widget id
            // placeholder.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM calendar_config where app_widget_id = ?", 1);
            query.bindLong(1, appWidgetId);
            RoomDatabase database = (RenvoVoRoomDatabase_Impl) calendarConfigDao.database;
            String[] tableNames = {"calendar_config"};
            CalendarConfigCallable configQuery = new CalendarConfigCallable(calendarConfigDao, query, 1);
            // Room's LiveData reruns configQuery whenever calendar_config changes. Its result goes
            // to CalendarLoadObserver, which is given the widget id and the callback.
            AppUtils.observeOnce(database.getInvalidationTracker().createLiveData(tableNames, false, configQuery), AppLifecycleOwner.INSTANCE, new CalendarLoadObserver(appWidgetId, updateWidgetCallback, 3));
        } else {
            updateWidgetCallback.accept(calendarConfig);
        }
    }

    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId, CalendarWidgetConfig calendarConfig) {
        // The order of steps matters. The paywall branch pushes the views and returns after
        // setting only the background, title and paywall parts, so the navigation taps and the
        // list are wired only when the Calendar feature is available.
        int themedResId = ThemeHelper.resolveThemeStyle(ActivityTheme.Main, calendarConfig.getTheme());
        context = new ContextThemeWrapper(context, themedResId);

        TypedValue value = new TypedValue();
        // The layout itself comes from a theme attribute, so each config theme can select its own
        // widget layout. Resolving references yields a resourceId.
        context.getTheme().resolveAttribute(R.attr.calendarWidgetLayout, value, true);
        RemoteViews remoteViews = new RemoteViews("com.melsavo.renvovo", value.resourceId);

        int alpha = calendarConfig.getAlpha();
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorSurface, typedValue, true);
        // The root background is the theme's colorSurface with the config's alpha applied, so
        // transparency follows the widget's own setting.
        int color = ThemeHelper.applyAlpha(typedValue.data, alpha);
        remoteViews.setInt(R.id.layout, "setBackgroundColor", color);

        // Estimate the number of horizontal cells the widget spans.
        {
            Bundle extras = appWidgetManager.getAppWidgetOptions(appWidgetId);
            int minWidth = extras.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
            double minWidthDp = minWidth + 30.0;
            double cellSizePx = 70.0;

            // For example, a min width of 180 gives (180 + 30) / 70 = 3.0, then 3.5, which
            // truncates to 3, so the title uses size 14. A width of 250 gives 280 / 70 = 4.0,
            // truncated to 4, so the title uses 16. A missing option reads as 0, which gives 30 /
            // 70 + 0.5, truncated to 0, and that also takes the 16 branch.
            int spanXCells = (int)((minWidthDp / cellSizePx) + 0.5);
            remoteViews.setFloat(R.id.title, "setTextSize", (spanXCells > 0 && spanXCells <= 3) ? 14f : 16f);
        }
        remoteViews.setTextViewText(
                R.id.title,
                TitleFormatter.formatMonth(
                        calendarConfig.getYear(),
                        calendarConfig.getMonth()));

        {
            Bundle extras = appWidgetManager.getAppWidgetOptions(appWidgetId);
            int minWidth = extras.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
            double minWidthDp = minWidth + 30.0;
            double cellSizePx = 70.0;

            // The same estimate again. At one to three cells the add button is hidden, so it is
            // gone at 180 and visible at 250 or when the option is missing.
            int spanXCells = (int)((minWidthDp / cellSizePx) + 0.5);
            if (spanXCells > 0 && spanXCells <= 3) {
                remoteViews.setViewVisibility(R.id.add, View.GONE);
            } else {
                remoteViews.setViewVisibility(R.id.add, View.VISIBLE);
            }
        }

        // A tap on the title opens the settings through SETTINGS_ACTION, in both the paywall and
        // the full layout.
        PendingIntent settingsPendingIntent = WorkHelper.createPendingIntent(
                context,
                CalendarAppWidgetProvider.class,
                CalendarAppWidgetProvider.SETTINGS_ACTION,
                appWidgetId);
        remoteViews.setOnClickPendingIntent(R.id.title, settingsPendingIntent);

        if (ShopHelper.isCategoryAvailable(Feature.Calendar)) {
            remoteViews.setViewVisibility(android.R.id.list, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.paywall, View.GONE);
        } else {
            PurchaseProduct shopType = ShopHelper.resolveProduct(RenvoVoOptions.INSTANCE.getBusiness(), PurchaseProduct.CalendarLite);

            // Paywall-as-shop and an available free trial both show the trial button and differ
            // only in the action they send. Otherwise the shop button is shown.
            if (CursorUtils.shouldUsePaywallAsShop()) {
                remoteViews.setViewVisibility(R.id.shop_calendar, View.GONE);
                remoteViews.setViewVisibility(R.id.start_as_free_trial, View.VISIBLE);
                remoteViews.setOnClickPendingIntent(
                        R.id.start_as_free_trial,
                        WorkHelper.createPendingIntent(
                                context,
                                CalendarAppWidgetProvider.class,
                                CalendarAppWidgetProvider.PAYWALL_AS_FREE_TRIAL,
                                appWidgetId));
            } else if (RenvoVoOptions.INSTANCE.isShopFreeTrialAvailable(shopType)) {
                remoteViews.setViewVisibility(R.id.shop_calendar, View.GONE);
                remoteViews.setViewVisibility(R.id.start_as_free_trial, View.VISIBLE);
                remoteViews.setOnClickPendingIntent(
                        R.id.start_as_free_trial,
                        WorkHelper.createPendingIntent(
                                context,
                                CalendarAppWidgetProvider.class,
                                CalendarAppWidgetProvider.FREE_TRIAL_ACTION,
                                appWidgetId));
            } else {
                remoteViews.setViewVisibility(R.id.shop_calendar, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.start_as_free_trial, View.GONE);

                Intent shopIntent = new Intent(context, CalendarAppWidgetProvider.class);
                shopIntent.setAction(CalendarAppWidgetProvider.SHOP_ACTION);

                // Request code 0 with no widget id gives one PendingIntent shared by every widget.
                // FLAG_UPDATE_CURRENT keeps it pointing at the latest intent.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(
                        context,
                        0,
                        shopIntent,
                        AppUtils.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
                remoteViews.setOnClickPendingIntent(R.id.shop_calendar, pendingIntent);
            }

            remoteViews.setViewVisibility(android.R.id.list, View.GONE);
            remoteViews.setViewVisibility(R.id.paywall, View.VISIBLE);

            try {
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
            } catch (Throwable t) {
            }
            return;
        }

        {
            // Previous, next and add each send their action together with this widget's id, which
            // onReceive reads back.
            remoteViews.setOnClickPendingIntent(
                    R.id.previous,
                    WorkHelper.createPendingIntent(
                            context,
                            CalendarAppWidgetProvider.class,
                            CalendarAppWidgetProvider.PREVIOUS_ACTION,
                            appWidgetId));
        }

        {
            remoteViews.setOnClickPendingIntent(
                    R.id.next,
                    WorkHelper.createPendingIntent(
                            context,
                            CalendarAppWidgetProvider.class,
                            CalendarAppWidgetProvider.FORWARD_ACTION,
                            appWidgetId));
        }

        {
            remoteViews.setOnClickPendingIntent(
                    R.id.add,
                    WorkHelper.createPendingIntent(
                            context,
                            CalendarAppWidgetProvider.class,
                            CalendarAppWidgetProvider.ADD_ACTION,
                            appWidgetId));
        }

        {
            Intent calendarIntent = new Intent(context, CalendarAppWidgetProvider.class);
            calendarIntent.setAction(CalendarAppWidgetProvider.CALENDAR_ACTION);

            // The template must be mutable so each item's fill-in intent can add its extras, the
            // YearMonthDay or the note id read in the CALENDAR_ACTION branch.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    context,
                    0,
                    calendarIntent,
                    AppUtils.withMutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
            remoteViews.setPendingIntentTemplate(android.R.id.list, pendingIntent);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            AppUtils.requireTrue(Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                // The list items are loaded through a cached factory instead of a remote adapter.
                CalendarRemoteViewsFactory remoteViewsFactory = CalendarAppWidgetProvider.remoteViewsFactories.get(appWidgetId);
                if (remoteViewsFactory == null) {
                    Intent intent = new Intent(context, CalendarAppWidgetRemoteViewsService.class);
                    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                    // Intent equality ignores extras, so putting the intent's own URI into its
                    // data keeps the intents of different widgets from matching one another.
                    intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));

                    remoteViewsFactory = new CalendarRemoteViewsFactory(
                            RenvoVoApplication.instance, intent);

                    // For example, with four factories cached, a fifth widget clears all four and
                    // the map then holds only the new one.
                    int maxSize = 4;
                    if (CalendarAppWidgetProvider.remoteViewsFactories.size() >= maxSize) {
                        CalendarAppWidgetProvider.remoteViewsFactories.clear();
                    }

                    CalendarAppWidgetProvider.remoteViewsFactories.put(appWidgetId, remoteViewsFactory);
                }

                // Nothing in this branch calls updateAppWidget. The views, the manager and the id
                // go to RemoteViewsUpdater, which runs inside an ExecutorTask on the factory's
                // executor.
                RemoteViewsUpdater updater = new RemoteViewsUpdater(
                        remoteViewsFactory,
                        remoteViews,
                        context,
                        appWidgetManager,
                        appWidgetId);

                ExecutorTask executorTask = new ExecutorTask(remoteViewsFactory, 17, updater);
                CalendarRemoteViewsFactory.executor.execute(executorTask);
            }
        } else {
            {
                Intent intent = new Intent(context, CalendarAppWidgetRemoteViewsService.class);
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
                // Binds the list to CalendarAppWidgetRemoteViewsService. After the views are
                // pushed, notifyAppWidgetViewDataChanged makes the list reload its data even when
                // the adapter intent is unchanged.
                remoteViews.setRemoteAdapter(android.R.id.list, intent);
            }

            try {
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
            } catch (Throwable t) {
            }
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, android.R.id.list);
        }
    }
}
