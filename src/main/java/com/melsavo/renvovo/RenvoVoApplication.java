/*
 * Sets up process-wide state when the app process starts, then reacts as the whole app enters and
 * leaves the foreground. onCreate stores the singleton, settles the launcher icon, loads
 * preferences and checks the reminder sound. When a stored timestamp is due, it also matches
 * stored widget configs against the widget ids currently placed. Only after that does it register
 * itself with ProcessLifecycleOwner. From then on, onResume marks the app as foreground, counts
 * launches and cancels background WorkManager jobs by tag, while onPause saves options,
 * re-enqueues those jobs under the same tags and refreshes two widget types.
 */
package com.melsavo.renvovo;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;
import androidx.preference.PreferenceManager;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.melsavo.renvovo.backup.BackupWorker;
import com.melsavo.renvovo.cloud.RenvoVoCloudHelper;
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

import app.backup.BackupHelper;
import app.backup.PickerOption;
import app.config.FeatureFlags;
import app.demo.Feature;
import app.demo.ShopHelper;
import app.drivesync.DriveSyncHelper;
import app.notes.WidgetConfigQuery;
import app.notes.WorkHelper;
import app.notes.WidgetQueryTask;
import app.reminder.ReminderHelper;

import dao.CalendarConfigDao;
import dao.MiniNoteConfigDao;
import dao.NoteListConfigDao;
import dao.StickyNoteConfigDao;

import reminder.ReminderRescheduleState;
import reminder.TaskRunnable;
import task.AppTask;
import app.dialog.ListSyncCallback;
import widgetconfig.CalendarConfigCallable;
import widgetconfig.StickyNoteConfigCallable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Application subclass that also observes the process lifecycle, so the onResume and onPause below
 * fire for the app as a whole rather than for each activity.
 */
public class RenvoVoApplication extends Application implements DefaultLifecycleObserver {

    /**
     * Static singleton set at the start of onCreate; it is null before then, and every other
     * method here reaches the context and preferences through it.
     */
    public static RenvoVoApplication instance;

    /**
     * Both flags are set to true in onResume() and back to false in onPause().
     */
    public final MutableLiveData<Boolean> foregroundState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> backgroundWorkState = new MutableLiveData<>();

    /**
     * Default shared preferences, assigned in onCreate; it is null until then, so code run from
     * attachBaseContext cannot use it.
     */
    public SharedPreferences preferences;

    /**
     * Runs before onCreate, so classes from secondary dex files become loadable before any
     * application code touches them.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Does nothing on a VM that loads multiple dex files itself. A failure stops startup.
        MultiDex.install(this);
    }

    /**
     * Called when the first activity of the process resumes. A paired onPause always comes before
     * the next onResume, which lets the tag cancellations here undo what the previous onPause
     * enqueued.
     */
    @Override
    public void onResume(LifecycleOwner lifecycleOwner) {
        AppState.resumed = true;

        RenvoVoOptions.setAppOnResume(true);

        // LiveData.setValue must run on the main thread; ProcessLifecycleOwner dispatches these
        // callbacks there.
        this.foregroundState.setValue(true);
        this.backgroundWorkState.setValue(true);

        // Every return to the foreground counts. ProcessLifecycleOwner delays its pause events, so
        // an activity switch or rotation does not add one. The value is read through
        // RenvoVoOptions but written straight to the preferences, e.g. a stored 41 becomes 42.
        long launchedCount = RenvoVoOptions.getAppLaunchedCount() + 1;
        instance.preferences.edit().putLong("APP_LAUNCHED_COUNT", launchedCount).apply();

        {
            // Queues AppTask(5) on the same executor that onCreate uses for AppTask(4); only the
            // number passed differs.
            AppTask lambda = new AppTask(5);
            TaskRunnable r = new TaskRunnable(lambda, 0);
            ReminderRescheduleState.executor.execute(r);
        }

        // Tag strings passed to cancelAllWorkByTag must match the tags added to requests in
        // onPause.
        WorkManager.getInstance(instance).cancelAllWorkByTag("com.melsavo.renvovo.backup.BackupWorker");

        // A sync or cloud upload that is in progress is left alone; only idle ones are cancelled,
        // and onPause schedules them again.
        if (SyncWorker.syncRunning == false) {
            DriveSyncHelper.cancelSync();
        }
        if (RenvoVoCloudWorker.isRunning == false) {
            RenvoVoCloudHelper.cancelWorker();
        }

        // These three tags are cancelled while the app is in the foreground; onPause enqueues the
        // reminder scheduler again, and possibly the trash cleanup.
        WorkManager.getInstance(instance).cancelAllWorkByTag("com.melsavo.renvovo.reminder.RepeatedReminderSchedulerWorker");
        WorkManager workManager = WorkManager.getInstance(instance);
        workManager.cancelAllWorkByTag("com.melsavo.renvovo.trash.DeleteOldTrashWorker");
        workManager.cancelAllWorkByTag("com.melsavo.renvovo.trash.TrashedNoteCleanupWorker");
    }

    /**
     * Persists options and schedules background work as the app leaves the foreground; the finally
     * block resets the foreground flags even if scheduling throws.
     */
    @Override
    public void onPause(LifecycleOwner lifecycleOwner) {
        RenvoVoOptions prefs;
        TimeUnit timeUnit;
        try {
            {
                prefs = RenvoVoOptions.INSTANCE;
                // Options are saved first, so the workers and sync scheduled below start from
                // stored values.
                prefs.commit();
                AppOptions.INSTANCE.save();

                DriveSyncHelper.scheduleAutoSync();
                RenvoVoCloudHelper.scheduleAutoSync();
            }
            {
                // Cancelling before enqueue is what keeps a single periodic request: plain
                // enqueue, unlike unique work, would add a new copy on every pause.
                WorkManager.getInstance(RenvoVoApplication.instance).cancelAllWorkByTag("com.melsavo.renvovo.reminder.RepeatedReminderSchedulerWorker");
                // The interval is 86400000 ms, i.e. 24 hours. timeUnit is assigned inline here and
                // reused for the backup interval and the cleanup delay further down.
                WorkRequest.Builder builder = new PeriodicWorkRequest.Builder(RepeatedReminderSchedulerWorker.class, 86400000L, timeUnit = TimeUnit.MILLISECONDS);
                builder.addTag("com.melsavo.renvovo.reminder.RepeatedReminderSchedulerWorker");
                PeriodicWorkRequest request = (PeriodicWorkRequest) builder.build();
                WorkManager.getInstance(RenvoVoApplication.instance).enqueue(request);
                AppUtils.updateMessageTimestamps();
            }
            {
                // BackupWorker itself checks AUTO_BACKUP and the age of the newest backup.
                WorkRequest.Builder builder = new PeriodicWorkRequest.Builder(BackupWorker.class, 86400000L, timeUnit);
                // No cancel precedes this enqueue; the previous request with this tag was removed
                // in onResume.
                builder.addTag("com.melsavo.renvovo.backup.BackupWorker");
                PeriodicWorkRequest request = (PeriodicWorkRequest) builder.build();
                WorkManager.getInstance(RenvoVoApplication.instance).enqueue(request);
            }
            WorkHelper.enqueueSyncTask();
            WorkHelper.enqueueBackupTask();
            WorkHelper.enqueueUploadTask();

            // widget.

            {
                // Sends ACTION_APPWIDGET_UPDATE carrying the ids of every placed widget of this
                // provider, so each one is redrawn. With none placed, an empty array is sent.
                Context context = RenvoVoApplication.instance;
                Intent intent = new Intent(context, MiniNoteAppWidgetProvider.class);
                intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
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
            // Both flags and the resumed markers are reset even when the try block fails, so
            // observers never see a stale foreground state.
            this.backgroundWorkState.setValue(false);
            this.foregroundState.setValue(false);

            AppState.resumed = false;

            RenvoVoOptions.setAppOnResume(false);
        }

        // This is skipped if the try block threw. The cleanup is queued only when the remote flag
        // is on, auto sync is off and the daily check for this timestamp key passes.
        if (FeatureFlags.getInstance().getBoolean("trashed_note_cleanup_enabled") && !AppUtils.isAutoSyncEnabled()
                && AppUtils.isDailyDue("TRASHED_NOTE_CLEANUP_WORKER_LAST_START_TIMESTAMP")) {
            WorkManager workManager = WorkManager.getInstance(RenvoVoApplication.instance);
            workManager.cancelAllWorkByTag("com.melsavo.renvovo.trash.DeleteOldTrashWorker");
            workManager.cancelAllWorkByTag("com.melsavo.renvovo.trash.TrashedNoteCleanupWorker");
            // timeUnit is MILLISECONDS from the periodic request above, so the cleanup starts
            // after 6000 ms, i.e. 6 seconds.
            WorkRequest.Builder builder = new OneTimeWorkRequest.Builder(TrashedNoteCleanupWorker.class).setInitialDelay(6000L, timeUnit);
            builder.addTag("com.melsavo.renvovo.trash.TrashedNoteCleanupWorker");
            OneTimeWorkRequest request = (OneTimeWorkRequest) builder.build();
            WorkManager.getInstance(RenvoVoApplication.instance).enqueue(request);
        }

        prefs.refresh();

        // Fall back to the default icon once a premium icon is no longer purchased.
        if (!ShopHelper.isCategoryAvailable(Feature.AppIcon)) {
            PickerOption appIcon = BackupHelper.getAppIcon();
            if (appIcon != null && appIcon.premium) {
                BackupHelper.setAppIcon(PickerOption.Default);
            }
        }
    }

    /**
     * Clears only the foreground flag; backgroundWorkState keeps its value until the next onPause.
     */
    public void clearForegroundState() {
        foregroundState.setValue(false);
    }

    /**
     * Process start-up. The order matters: instance, then preferences, then options, then widget
     * checks, and lifecycle registration last.
     */
    @Override
    public void onCreate() {

        super.onCreate();

        // Set first because code below, such as the preference cleanup, reads
        // RenvoVoApplication.instance instead of this.
        instance = this;

        {
            // Collects the icons whose launcher entry is enabled, in PickerOption.values() order. With zero
            // matches the icon is reset to Default. With exactly one it is left unchanged. With
            // two or more the first match is applied.
            List<PickerOption> premiumSkins = new ArrayList<>();
            for (PickerOption skin : PickerOption.values()) {
                if (BackupHelper.isAppIconEnabled(skin)) {
                    premiumSkins.add(skin);
                }
            }
            int size = premiumSkins.size();
            if (size == 0) {
                BackupHelper.setAppIcon(PickerOption.Default);
            } else {
                if (size != 1) {
                    BackupHelper.setAppIcon(premiumSkins.get(0));
                }
            }
        }

        // Must be assigned before the APP_ON_RESUME cleanup and RenvoVoOptions.initialize(), which
        // both read it.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Clear a stored APP_ON_RESUME boolean left from a previous run.
        //noinspection EmptyCatchBlock
        try {
            SharedPreferences sharedPreferences = RenvoVoApplication.instance.preferences;
            if (sharedPreferences.contains("APP_ON_RESUME")) {
                // Reading with two opposite defaults gives equal results only if a value is
                // stored. A value of another type makes getBoolean throw ClassCastException, which
                // is caught, so such an entry is kept.
                if (sharedPreferences.getBoolean("APP_ON_RESUME", true) == sharedPreferences.getBoolean("APP_ON_RESUME", false)) {
                    sharedPreferences.edit().remove("APP_ON_RESUME").apply();
                }
            }
        } catch (Exception ignore) {
        }

        RenvoVoOptions.initialize();

        // The same check runs through both the system property and System.lineSeparator(), which
        // must each be a single "\n".
        AppUtils.requireTrue("\n".equals(System.getProperty("line.separator")));
        AppUtils.requireTrue("\n".equals(System.lineSeparator()));

        {
            // A stored reminder sound that isReminderHelper does not accept as the default
            // ringtone is overwritten with the default sound. It is written with apply(), after
            // RenvoVoOptions.initialize() has already run.
            if (ReminderHelper.isDefaultRingtone(RenvoVoOptions.getReminderSound()) == false) {
                String reminderSound = ReminderHelper.getDefaultReminderSound();
                RenvoVoApplication.instance.preferences.edit()
                        .putString("REMINDER_SOUND", reminderSound).apply();
            }
        }
        ReminderHelper.createNotificationChannel();
        {
            // Queues AppTask(4) on the executor that onResume also uses, after the notification
            // channel above exists.
            AppTask lambda = new AppTask(4);
            TaskRunnable r = new TaskRunnable(lambda, 0);
            ReminderRescheduleState.executor.execute(r);
        }

        {
            // The long literals keep the product from overflowing int. Sixty days in ms is far
            // above Integer.MAX_VALUE, about 2.1 billion.
            final long TWO_MONTHS_IN_MILLIS = 60L * 24L * 60L * 60L * 1000L;//5184000000L
            long newFeatureNoticeCloseTimestamp = AppOptions.getWidgetConfigNextCleanupTimestamp();
            long currentTimestamp = System.currentTimeMillis();
            // A value of zero or less means the timestamp was never set, so the first check is put
            // sixty days out; as a result the cleanup below never runs on a first launch. A stored
            // value more than sixty days ahead, e.g. now plus 90 days after a clock change, is
            // pulled back to now plus 60 days.
            if (newFeatureNoticeCloseTimestamp <= 0) {
                AppOptions.setWidgetConfigNextCleanupTimestamp(currentTimestamp + TWO_MONTHS_IN_MILLIS);
            } else if ((newFeatureNoticeCloseTimestamp - currentTimestamp) > TWO_MONTHS_IN_MILLIS) {
                AppOptions.setWidgetConfigNextCleanupTimestamp(currentTimestamp + TWO_MONTHS_IN_MILLIS);
            }
        }

        {
            long currentTimestamp = System.currentTimeMillis();
            // Runs only once the scheduled time has passed; it then pushes the next check another
            // sixty days out.
            if (currentTimestamp >= AppOptions.getWidgetConfigNextCleanupTimestamp()) {
                // Observe each widget type's stored configs together with the widget ids currently placed.
                {
                    stickyNote:
                    {
                        Context context = RenvoVoApplication.instance;
                        ComponentName componentName =
                                new ComponentName(context, StickyNoteAppWidgetProvider.class);
                        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                        int[] widgetIds;
                        try {
                            // If the widget service call throws, the labelled break skips only
                            // this widget type, and the others are still checked.
                            widgetIds = appWidgetManager.getAppWidgetIds(componentName);
                        } catch (RuntimeException ignore) {
                            break stickyNote;
                        }

                        // Placed ids go into a set, so duplicates collapse and ListSyncCallback
                        // can test membership.
                        Set<Integer> ids = new HashSet<>();
                        for (int id : widgetIds) {
                            ids.add(id);
                        }
                        StickyNoteConfigDao dao = RenvoVoRoomDatabase.getInstance().stickyNoteConfigDao();
                        // The query has zero bind arguments; the invalidation tracker reruns the
                        // callable when the table changes.
                        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM sticky_note_config", 0);
                        RoomDatabase database = (RenvoVoRoomDatabase_Impl) dao.database;
                        String[] tableNames = {"sticky_note_config"};
                        StickyNoteConfigCallable callable = new StickyNoteConfigCallable(dao, query, 0);
                        // Each widget type passes its own table name, callable and second
                        // ListSyncCallback argument (2, 1, 0, 3). These must stay paired with
                        // their own table.
                        AppUtils.observeOnce(database.getInvalidationTracker().createLiveData(tableNames, false, callable),
                                ProcessLifecycleOwner.get(), new ListSyncCallback(ids, 2));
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
                        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM mini_note_config", 0);
                        RoomDatabase database = (RenvoVoRoomDatabase_Impl) dao.database;
                        String[] tableNames = {"mini_note_config"};
                        WidgetQueryTask callable = new WidgetQueryTask(dao, query, 0);
                        AppUtils.observeOnce(database.getInvalidationTracker().createLiveData(tableNames, false, callable),
                                ProcessLifecycleOwner.get(), new ListSyncCallback(ids, 1));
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
                        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM note_list_config", 0);
                        RoomDatabase database = (RenvoVoRoomDatabase_Impl) dao.database;
                        String[] tableNames = {"note_list_config"};
                        WidgetConfigQuery callable = new WidgetConfigQuery(dao, query, 0);
                        AppUtils.observeOnce(database.getInvalidationTracker().createLiveData(tableNames, false, callable),
                                ProcessLifecycleOwner.get(), new ListSyncCallback(ids, 0));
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
                        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM calendar_config", 0);
                        RoomDatabase database = (RenvoVoRoomDatabase_Impl) dao.database;
                        String[] tableNames = {"calendar_config"};
                        CalendarConfigCallable callable = new CalendarConfigCallable(dao, query, 0);
                        AppUtils.observeOnce(database.getInvalidationTracker().createLiveData(tableNames, false, callable),
                                ProcessLifecycleOwner.get(), new ListSyncCallback(ids, 3));
                    }
                }

                // The timestamp is advanced as soon as the observers are attached, without waiting
                // for their results.
                final long TWO_MONTHS_IN_MILLIS = 60L * 24L * 60L * 60L * 1000L;//5184000000L
                long futureTimestamp = currentTimestamp + TWO_MONTHS_IN_MILLIS;
                AppOptions.setWidgetConfigNextCleanupTimestamp(futureTimestamp);
            }
        }

        // Registered last, after the preferences and state above are set up, because onResume() and
        // onPause() read them.
        ProcessLifecycleOwner.get()
                .getLifecycle()
                .removeObserver(this);
        // removeObserver first keeps a single registration. Adding brings the observer up to the
        // owner's current state at once, which calls the empty onCreate(LifecycleOwner).
        ProcessLifecycleOwner.get()
                .getLifecycle()
                .addObserver(this);
    }

    /**
     * Left empty. Only onResume() and onPause() react to lifecycle changes.
     */
    @Override
    public void onCreate(LifecycleOwner lifecycleOwner) {
    }

    /**
     * onStart and onStop are not used; onResume and onPause mark the foreground boundaries
     * instead.
     */
    @Override
    public void onStart(LifecycleOwner lifecycleOwner) {
    }

    @Override
    public void onStop(LifecycleOwner lifecycleOwner) {
    }

    /**
     * ProcessLifecycleOwner never dispatches ON_DESTROY, so this method is never called by it.
     */
    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
    }
}
