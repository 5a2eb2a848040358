package com.melsavo.renvovo;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import com.melsavo.renvovo.cloud.CloudSyncState;
import com.melsavo.renvovo.cloud.RenvoVoCloudWorker;
import com.melsavo.renvovo.reminder.RepeatedReminderSchedulerWorker;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase_Impl;
import com.melsavo.renvovo.sync.SyncWorker;
import com.melsavo.renvovo.trash.TrashedNoteCleanupWorker;
import com.melsavo.renvovo.widget.CalendarAppWidgetProvider;
import com.melsavo.renvovo.widget.MiniNoteAppWidgetProvider;
import com.melsavo.renvovo.widget.NoteListAppWidgetProvider;
import com.melsavo.renvovo.widget.QuickAddAppWidgetProvider;
import com.melsavo.renvovo.widget.StickyNoteAppWidgetProvider;

import appicon.AppIcon;
import reminder.ReminderRescheduleState;
import reminder.ReminderScheduler;
import reminder.TaskRunnable;
import remoteconfig.RemoteConfig;
import shop.Feature;
import shop.Shop;
import storage.StateStore;
import sync.SyncScheduler;
import task.AppTask;
import widgetcleanup.WidgetConfigObserver;
import widgetconfig.CalendarConfigCallable;
import widgetconfig.CalendarConfigDao;
import widgetconfig.MiniNoteConfigCallable;
import widgetconfig.MiniNoteConfigDao;
import widgetconfig.NoteListConfigCallable;
import widgetconfig.NoteListConfigDao;
import widgetconfig.ReminderNotifier;
import widgetconfig.StickyNoteConfigCallable;
import widgetconfig.StickyNoteConfigDao;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class RenvoVoApplication extends Application implements androidx.lifecycle.f_2, S2.c_2 {

    /**
     * Assigned in onCreate, so it is still null during attachBaseContext and until onCreate runs.
     */
    public static RenvoVoApplication instance;

    /**
     * Both flags are set to true in a() and back to false in g().
     */
    public final androidx.lifecycle.F_2 foregroundState = new androidx.lifecycle.F_2(1);
    public final androidx.lifecycle.F_2 backgroundWorkState = new androidx.lifecycle.F_2(1);

    public SharedPreferences preferences;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs only while l2.a_2.b is false. A RuntimeException from getApplicationInfo is
        // swallowed and just skips the call. Any other failure is rethrown and stops startup.
        if (!l2.a_2.b) {
            ApplicationInfo applicationInfo = null;
            try {
                try {
                    applicationInfo = getApplicationInfo();
                } catch (RuntimeException ignore) {
                }
                if (applicationInfo != null) {
                    l2.a_2.b(this, new File(applicationInfo.sourceDir), new File(applicationInfo.dataDir));
                }
            } catch (Exception e) {
                throw new RuntimeException("MultiDex installation failed (" + e.getMessage() + ").");
            }
        }
    }

    @Override
    public void a(androidx.lifecycle.u_2 lifecycleOwner) {
        // Flags are raised before any work below, so code started from here already sees the app
        // as resumed.
        AppSyncState.appOnResume = true;

        Preferences.setAppOnResume(true);

        this.foregroundState.l(true);
        this.backgroundWorkState.l(true);

        // Incremented on every call to this method, not once per process start. apply() writes to
        // disk asynchronously.
        long launchedCount = Preferences.getAppLaunchedCount() + 1;
        instance.preferences.edit().putLong("APP_LAUNCHED_COUNT", launchedCount).apply();

        {
            AppTask lambda = new AppTask(5);
            TaskRunnable r = new TaskRunnable(lambda, 0);
            ReminderRescheduleState.executor.execute(r);
        }

        // Tag strings passed to f0 must match the tags added to requests, as at 131 and 175.
        S2.L_2.t(instance).f0("com.melsavo.renvovo.backup.BackupWorker");

        // Resume hooks are skipped while the matching worker is already running.
        if (SyncWorker.running == false) {
            SyncScheduler.onAppResume();
        }
        if (RenvoVoCloudWorker.running == false) {
            CloudSyncState.onAppResume();
        }

        S2.L_2.t(instance).f0("com.melsavo.renvovo.reminder.RepeatedReminderSchedulerWorker");
        T2.s_2 workManager = S2.L_2.t(instance);
        workManager.f0("com.melsavo.renvovo.trash.DeleteOldTrashWorker");
        workManager.f0("com.melsavo.renvovo.trash.TrashedNoteCleanupWorker");
    }

    @Override
    public void g(androidx.lifecycle.u_2 lifecycleOwner) {
        Preferences prefs;
        TimeUnit timeUnit;
        try {
            {
                prefs = Preferences.INSTANCE;
                // Preferences are committed and state saved before the schedulers are paused.
                prefs.commit();
                AppPreferences.INSTANCE.commit();
                StateStore.save();

                SyncScheduler.onAppPause();
                CloudSyncState.onAppPause();
            }
            {
                S2.L_2.t(RenvoVoApplication.instance).f0("com.melsavo.renvovo.reminder.RepeatedReminderSchedulerWorker");
                // The period is 86400000 ms, which is 24 hours. timeUnit is set to MILLISECONDS
                // here and reused at 174.
                S2.M_2 builder = new S2.I_2(RepeatedReminderSchedulerWorker.class, 86400000L, timeUnit = TimeUnit.MILLISECONDS);
                builder.d.add("com.melsavo.renvovo.reminder.RepeatedReminderSchedulerWorker");
                S2.J_2 request = (S2.J_2) builder.a();
                S2.L_2.t(RenvoVoApplication.instance).o(request);
                RenvoVoUtils.onAppPause();
            }
            S2.L_2.E();
            S2.L_2.F();
            S2.L_2.G();

            // widget.

            {
                Context context = RenvoVoApplication.instance;
                Intent intent = new Intent(context, MiniNoteAppWidgetProvider.class);
                intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                // The array is empty when no widget of this type is placed. The
                // ACTION_APPWIDGET_UPDATE broadcast with these ids asks the provider to refresh
                // them.
                int[] appWidgetIds = AppWidgetManager.getInstance(context)
                        .getAppWidgetIds(new ComponentName(context, MiniNoteAppWidgetProvider.class));
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
                context.sendBroadcast(intent);
            }
            {
                Context context = RenvoVoApplication.instance;
                Intent intent = new Intent(context, QuickAddAppWidgetProvider.class);
                intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                int[] appWidgetIds = AppWidgetManager.getInstance(context)
                        .getAppWidgetIds(new ComponentName(context, QuickAddAppWidgetProvider.class));
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
                context.sendBroadcast(intent);
            }
        } finally {
            this.backgroundWorkState.l(false);
            this.foregroundState.l(false);

            AppSyncState.appOnResume = false;

            Preferences.setAppOnResume(false);
        }

        // prefs and timeUnit are definitely assigned here because the try block always sets them
        // before it can complete.
        if (RemoteConfig.getInstance().getBoolean("trashed_note_cleanup_enabled") && !RenvoVoUtils.isRestricted()
                && RenvoVoUtils.isDueForRun("TRASHED_NOTE_CLEANUP_WORKER_LAST_START_TIMESTAMP")) {
            T2.s_2 workManager = S2.L_2.t(RenvoVoApplication.instance);
            workManager.f0("com.melsavo.renvovo.trash.DeleteOldTrashWorker");
            workManager.f0("com.melsavo.renvovo.trash.TrashedNoteCleanupWorker");
            S2.M_2 builder = (S2.D_2) new S2.D_2(TrashedNoteCleanupWorker.class).e(6000L, timeUnit);
            builder.d.add("com.melsavo.renvovo.trash.TrashedNoteCleanupWorker");
            S2.E_2 request = (S2.E_2) builder.a();
            S2.L_2.t(RenvoVoApplication.instance).o(request);
        }

        // Runs after the commit at 121.
        prefs.refresh();

        // Fall back to the default icon once a premium icon is no longer purchased.
        if (!Shop.isPurchased(Feature.AppIcon)) {
            AppIcon appIcon = com.bumptech.glide.c_2.k();
            if (appIcon != null && appIcon.premium) {
                com.bumptech.glide.c_2.c(AppIcon.Default);
            }
        }
    }

    /**
     * Clears only foregroundState. backgroundWorkState is left as it is.
     */
    public void clearForegroundState() {
        foregroundState.l(false);
    }

    @Override
    public void onCreate() {

        super.onCreate();

        instance = this;

        {
            // Collects the icons for which c_2.l is true, in AppIcon.values() order. With zero
            // matches the icon is reset to Default. With exactly one it is left unchanged. With
            // two or more the first match is applied.
            List<AppIcon> premiumSkins = new ArrayList<>();
            for (AppIcon skin : AppIcon.values()) {
                if (com.bumptech.glide.c_2.l(skin)) {
                    premiumSkins.add(skin);
                }
            }
            int size = premiumSkins.size();
            if (size == 0) {
                com.bumptech.glide.c_2.c(AppIcon.Default);
            } else {
                if (size != 1) {
                    com.bumptech.glide.c_2.c(premiumSkins.get(0));
                }
            }
        }

        // Must be assigned before the APP_ON_RESUME cleanup and Preferences.initialize(), which
        // both read it.
        preferences = getSharedPreferences(f0.s_2.c(this), Context.MODE_PRIVATE);

        // Clear a stored APP_ON_RESUME boolean left from a previous run.
        //noinspection EmptyCatchBlock
        try {
            SharedPreferences sharedPreferences = RenvoVoApplication.instance.preferences;
            if (sharedPreferences.contains("APP_ON_RESUME")) {
                // Both reads agree only when a boolean is actually stored, so only a stored
                // boolean is removed. A non-boolean value makes getBoolean throw, and the catch
                // leaves it in place.
                if (sharedPreferences.getBoolean("APP_ON_RESUME", true) == sharedPreferences.getBoolean("APP_ON_RESUME", false)) {
                    sharedPreferences.edit().remove("APP_ON_RESUME").apply();
                }
            }
        } catch (Exception ignore) {
        }

        Preferences.initialize();

        // The app relies on "\n" as the line separator and asserts it at startup.
        RenvoVoUtils.assertTrue("\n".equals(System.getProperty("line.separator")));
        RenvoVoUtils.assertTrue("\n".equals(System.lineSeparator()));

        {
            // An invalid stored reminder sound is replaced by the default under the same
            // REMINDER_SOUND key.
            if (ReminderScheduler.isValidSound(Preferences.getReminderSound()) == false) {
                String reminderSound = ReminderScheduler.getDefaultSound();
                RenvoVoApplication.instance.preferences.edit()
                        .putString("REMINDER_SOUND", reminderSound).apply();
            }
        }
        ReminderNotifier.init();
        {
            AppTask lambda = new AppTask(4);
            TaskRunnable r = new TaskRunnable(lambda, 0);
            ReminderRescheduleState.executor.execute(r);
        }

        {
            // 60 days × 24 × 60 × 60 × 1000 = 5184000000 ms. This exceeds the int range, hence the
            // long literals.
            final long TWO_MONTHS_IN_MILLIS = 60L * 24L * 60L * 60L * 1000L;//5184000000L
            long newFeatureNoticeCloseTimestamp = AppPreferences.getNewFeatureNoticeCloseTimestamp();
            long currentTimestamp = System.currentTimeMillis();
            // A value of zero or less means no close time is stored yet.
            if (newFeatureNoticeCloseTimestamp <= 0) {
                AppPreferences.setNewFeatureNoticeCloseTimestamp(currentTimestamp + TWO_MONTHS_IN_MILLIS);
            } else if ((newFeatureNoticeCloseTimestamp - currentTimestamp) > TWO_MONTHS_IN_MILLIS) {
                AppPreferences.setNewFeatureNoticeCloseTimestamp(currentTimestamp + TWO_MONTHS_IN_MILLIS);
            }
        }

        {
            long currentTimestamp = System.currentTimeMillis();
            if (currentTimestamp >= AppPreferences.getNewFeatureNoticeCloseTimestamp()) {
                // Observe each widget type's stored configs together with the widget ids currently placed.
                {
                    stickyNote:
                    {
                        Context context = RenvoVoApplication.instance;
                        ComponentName componentName =
                                new ComponentName(context, StickyNoteAppWidgetProvider.class);
                        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                        int[] widgetIds;
                        // If getAppWidgetIds throws, only this widget type is skipped. The other
                        // labeled blocks still run.
                        try {
                            widgetIds = appWidgetManager.getAppWidgetIds(componentName);
                        } catch (RuntimeException ignore) {
                            break stickyNote;
                        }

                        // Duplicates collapse in the set. The set is empty when no widget of this
                        // type is placed.
                        Set<Integer> ids = new HashSet<>();
                        for (int id : widgetIds) {
                            ids.add(id);
                        }
                        StickyNoteConfigDao dao = RenvoVoRoomDatabase.getInstance().stickyNoteConfigDao();
                        z2.x_2 query = z2.x_2.c(0, "SELECT * FROM sticky_note_config");
                        z2.w_2 database = (RenvoVoRoomDatabase_Impl) dao.database;
                        String[] tableNames = {"sticky_note_config"};
                        StickyNoteConfigCallable callable = new StickyNoteConfigCallable(dao, query, 0);
                        // Each widget type passes its own table name, callable and second
                        // WidgetConfigObserver argument (2, 1, 0, 3). These must stay paired with
                        // their own table.
                        RenvoVoUtils.observe(database.e.b(tableNames, false, callable),
                                androidx.lifecycle.M_2.D, new WidgetConfigObserver(ids, 2));
                    }
                    miniNote:
                    {
                        Context context = RenvoVoApplication.instance;
                        ComponentName componentName =
                                new ComponentName(context, MiniNoteAppWidgetProvider.class);
                        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                        int[] widgetIds;
                        try {
                            widgetIds = appWidgetManager.getAppWidgetIds(componentName);
                        } catch (RuntimeException ignore) {
                            break miniNote;
                        }

                        Set<Integer> ids = new HashSet<>();
                        for (int id : widgetIds) {
                            ids.add(id);
                        }
                        MiniNoteConfigDao dao = RenvoVoRoomDatabase.getInstance().miniNoteConfigDao();
                        z2.x_2 query = z2.x_2.c(0, "SELECT * FROM mini_note_config");
                        z2.w_2 database = (RenvoVoRoomDatabase_Impl) dao.database;
                        String[] tableNames = {"mini_note_config"};
                        MiniNoteConfigCallable callable = new MiniNoteConfigCallable(dao, query, 0);
                        RenvoVoUtils.observe(database.e.b(tableNames, false, callable),
                                androidx.lifecycle.M_2.D, new WidgetConfigObserver(ids, 1));
                    }
                    noteList:
                    {
                        Context context = RenvoVoApplication.instance;
                        ComponentName componentName =
                                new ComponentName(context, NoteListAppWidgetProvider.class);
                        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                        int[] widgetIds;
                        try {
                            widgetIds = appWidgetManager.getAppWidgetIds(componentName);
                        } catch (RuntimeException ignore) {
                            break noteList;
                        }

                        Set<Integer> ids = new HashSet<>();
                        for (int id : widgetIds) {
                            ids.add(id);
                        }
                        NoteListConfigDao dao = RenvoVoRoomDatabase.getInstance().noteListConfigDao();
                        z2.x_2 query = z2.x_2.c(0, "SELECT * FROM note_list_config");
                        z2.w_2 database = (RenvoVoRoomDatabase_Impl) dao.database;
                        String[] tableNames = {"note_list_config"};
                        NoteListConfigCallable callable = new NoteListConfigCallable(dao, query, 0);
                        RenvoVoUtils.observe(database.e.b(tableNames, false, callable),
                                androidx.lifecycle.M_2.D, new WidgetConfigObserver(ids, 0));
                    }
                    calendar:
                    {
                        Context context = RenvoVoApplication.instance;
                        ComponentName componentName =
                                new ComponentName(context, CalendarAppWidgetProvider.class);
                        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                        int[] widgetIds;
                        try {
                            widgetIds = appWidgetManager.getAppWidgetIds(componentName);
                        } catch (RuntimeException ignore) {
                            break calendar;
                        }

                        Set<Integer> ids = new HashSet<>();
                        for (int id : widgetIds) {
                            ids.add(id);
                        }
                        CalendarConfigDao dao = RenvoVoRoomDatabase.getInstance().calendarConfigDao();
                        z2.x_2 query = z2.x_2.c(0, "SELECT * FROM calendar_config");
                        z2.w_2 database = (RenvoVoRoomDatabase_Impl) dao.database;
                        String[] tableNames = {"calendar_config"};
                        CalendarConfigCallable callable = new CalendarConfigCallable(dao, query, 0);
                        RenvoVoUtils.observe(database.e.b(tableNames, false, callable),
                                androidx.lifecycle.M_2.D, new WidgetConfigObserver(ids, 3));
                    }
                }

                final long TWO_MONTHS_IN_MILLIS = 60L * 24L * 60L * 60L * 1000L;//5184000000L
                long futureTimestamp = currentTimestamp + TWO_MONTHS_IN_MILLIS;
                AppPreferences.setNewFeatureNoticeCloseTimestamp(futureTimestamp);
            }
        }

        // Registered last, after the preferences and state above are set up, because a() and g()
        // read them.
        androidx.lifecycle.M_2.D
                .A
                .f(this);
        androidx.lifecycle.M_2.D
                .A
                .a(this);
    }

    /**
     * Left empty. Only a() and g() react to lifecycle changes.
     */
    @Override
    public void j(androidx.lifecycle.u_2 lifecycleOwner) {
    }

    @Override
    public void m(androidx.lifecycle.u_2 lifecycleOwner) {
    }

    @Override
    public void b(androidx.lifecycle.u_2 lifecycleOwner) {
    }

    @Override
    public void c(androidx.lifecycle.u_2 lifecycleOwner) {
    }
}
