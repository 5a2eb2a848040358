package app.dialog;

import app.async.PendingResult;
import app.async.ResultContinuation;
import app.background.QueryLiveData;
import app.background.RoomDatabase;
import app.background.SqlQuery;
import app.builders.TransportContextBuilder;
import Z6.ItemConfig;
import app.events.EventTaskHandler;
import app.function.Mapper;
import app.heartbeat.HeartBeat;
import app.heartbeat.HeartBeatController;
import app.heartbeat.HeartBeatInfo;
import app.model.CalendarKey;
import app.model.NoteIdentity;
import app.model.NoteWidgetConfig;
import app.model.ResultMapper;
import app.model.TabType;
import app.model.WidgetSettings;
import app.notes.HolidayEventDao;
import app.notes.NoteRepository;
import app.notes.TaskResults;
import app.priority.PriorityMapping;
import app.reminder.ReminderHelper;
import app.store.DatabaseFunction;
import app.tasks.BackgroundTask;
import app.theme2.ThemeHelper;
import app.transport.TransportContext;
import app.update.UpdateRecord;
import app.update.UpdateSnapshot;
import app.renvovo.dispatch.Dispatcher;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Base64;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.repository.HolidayRoomDatabase;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase_Impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * One class serving several callback interfaces; `kind` picks the branch in every method. A kind
 * meant for one interface falls into the default branch of the others, so adding a kind means
 * checking each switch.
 */
public final class TaskDispatcher
        implements
        ActivityResultCallback,
        Mapper,
        Dispatcher,
        DatabaseFunction,
        ResultContinuation {

    /**
     * Fixed at construction; each switch below relies on it never changing.
     */
    public final int kind;

    public TaskDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object result) {
        // Throws ClassCastException if the result is not an ActivityResult.
        ActivityResult converted = (ActivityResult) result;
        // Both branches make the same call, so `kind` makes no difference here.
        switch (kind) {
            case 0: {
                com.bumptech.glide.c_2.B(converted, null);
                break;
            }
            default: {
                com.bumptech.glide.c_2.B(converted, null);
                break;
            }
        }
    }

    @Override
    public PendingResult toTask(Object entity) {
        // Every branch returns an already-completed result holding null; the cast only fails fast
        // on a wrong entity type.
        switch (kind) {
            case 9: {
                UpdateRecord instance = (UpdateRecord) entity;
                return TaskResults.completed(null);
            }
            default: {
                UpdateSnapshot instance = (UpdateSnapshot) entity;
                return TaskResults.completed(null);
            }
        }
    }

    @Override
    public Object createComponent(ItemConfig dep) {
        switch (kind) {
            case 6: {
                Set<HeartBeat> heartBeats = dep.setOf(HeartBeat.class);
                // Lazily create the shared controller, double-checked.
                HeartBeatController heartBeatController = HeartBeatController.instance;
                if (heartBeatController == null) {
                    synchronized (HeartBeatController.class) {
                        // Read again under the lock so that two threads which both saw null create
                        // only one controller.
                        heartBeatController = HeartBeatController.instance;
                        if (heartBeatController == null) {
                            heartBeatController = new HeartBeatController(0);
                            HeartBeatController.instance = heartBeatController;
                        }
                    }
                }
                return new HeartBeatInfo(heartBeats, heartBeatController);
            }
            case 12: {
                return FirebaseSessionsRegistrar.e(dep);
            }
            case 13: {
                return FirebaseSessionsRegistrar.f(dep);
            }
            case 14: {
                return FirebaseSessionsRegistrar.a(dep);
            }
            case 15: {
                return FirebaseSessionsRegistrar.b(dep);
            }
            case 16: {
                return FirebaseSessionsRegistrar.d(dep);
            }
            case 17: {
                return FirebaseSessionsRegistrar.c(dep);
            }
            // Reached by every kind other than 6 and 12 to 17.
            default: {
                return AbtRegistrar.a(dep);
            }
        }
    }

    @Override
    public Object apply(Object object) {
        switch (kind) {
            case 18: {
                Integer page = (Integer) object;
                // Pages are 512 rows wide and the query gets a 1-based position: page 0 gives 1,
                // page 3 gives 1537. A null page throws on unboxing, and pages above 4194303
                // overflow int.
                int startIndex = page * 512;
                RenvoVoRoomDatabase db = RenvoVoRoomDatabase.getInstance();
                QueryLiveData data = db.noteDao().queryPage(startIndex + 1);
                return androidx.lifecycle.k_2.f(
                        data,
                        new ResultMapper(page, 0));
            }
            case 19: {
                Integer year = (Integer) object;
                int yearValue = year;
                HolidayEventDao dao = HolidayRoomDatabase.getInstance().holidayEventDao();
                // One bind slot, matching the single '?' placeholder.
                SqlQuery query = SqlQuery.acquire(1, "SELECT * FROM holiday_event WHERE year = ?");
                query.bindLong(1, yearValue);
                // The table list should name every table the query reads, so that changes to those
                // tables re-run it.
                return ((RoomDatabase) dao.database).invalidationTracker.createLiveData(
                        new String[]{"holiday_event"},
                        false,
                        new BackgroundTask(7, dao, query, false));
            }
            case 20: {
                CalendarKey key = (CalendarKey) object;
                int startIndex = key.page * 512;
                QueryLiveData data;
                // Check order matters: an invalid month ignores the year entirely; a valid month
                // is paired with the year only when the year is in range, and otherwise filters by
                // month alone.
                boolean isInDateRange = ThemeHelper.isInDateRange(key.year);
                if (!ThemeHelper.isValidMonth(key.month)) {
                    RenvoVoRoomDatabase db = RenvoVoRoomDatabase.getInstance();
                    data = db.noteDao().queryUnfilteredPage(startIndex + 1);
                } else if (isInDateRange) {
                    RenvoVoRoomDatabase db = RenvoVoRoomDatabase.getInstance();
                    data = db.noteDao().queryPageByYearAndMonth(key.year, key.month, startIndex + 1);
                } else {
                    RenvoVoRoomDatabase db = RenvoVoRoomDatabase.getInstance();
                    data = db.noteDao().queryPageByMonth(key.month, startIndex + 1);
                }
                return androidx.lifecycle.k_2.f(
                        data,
                        new EventTaskHandler(key, 6));
            }
            case 1: {
                NoteIdentity noteIdentity = (NoteIdentity) object;
                // A null identity yields a holder set to null rather than a query, so observers
                // still receive a value.
                if (noteIdentity == null) {
                    androidx.lifecycle.D_2 returnValue = new androidx.lifecycle.D_2();
                    returnValue.i(null);
                    return returnValue;
                }
                return RenvoVoRoomDatabase.getInstance().noteDao().getNoteLiveData(noteIdentity.getId());
            }
            case 3: {
                WidgetSettings settings = (WidgetSettings) object;
                if (settings == null) {
                    androidx.lifecycle.D_2 returnValue = new androidx.lifecycle.D_2();
                    // -1 marks "no settings" and cannot be confused with a real count.
                    returnValue.i(-1);
                    return returnValue;
                }
                TabType tabType = settings.getTabType();
                String queryText = settings.getCustomName();
                androidx.lifecycle.A_2 count;
                if (tabType == TabType.All) {
                    count = ((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase.getInstance()).countDao().countAll();
                } else if (tabType == TabType.Calendar) {
                    long now = System.currentTimeMillis();
                    long rangeEnd = ReminderHelper.getRangeEnd(now);
                    count = ((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase.getInstance()).countDao()
                            .countCalendar(now, rangeEnd);
                } else {
                    // Any tab type other than All or Calendar must be Custom with a non-blank
                    // name; requireTrue fails otherwise.
                    AppUtils.requireTrue(tabType == TabType.Custom);
                    AppUtils.requireTrue(!AppUtils.isBlank(queryText));
                    count = ((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase.getInstance()).countDao()
                            .countCustom(queryText);
                }
                return count;
            }
            case 4: {
                WidgetSettings settings = (WidgetSettings) object;
                if (settings == null) {
                    androidx.lifecycle.D_2 returnValue = new androidx.lifecycle.D_2();
                    returnValue.i(Boolean.FALSE);
                    return returnValue;
                }
                TabType tabType = settings.getTabType();
                String queryText = settings.getCustomName();
                androidx.lifecycle.A_2 countAny;
                // All and Calendar always report false; only Custom tabs hit the database.
                if (tabType == TabType.All) {
                    androidx.lifecycle.D_2 returnValue = new androidx.lifecycle.D_2();
                    returnValue.i(Boolean.FALSE);
                    return returnValue;
                } else if (tabType == TabType.Calendar) {
                    androidx.lifecycle.D_2 returnValue = new androidx.lifecycle.D_2();
                    returnValue.i(Boolean.FALSE);
                    return returnValue;
                } else {
                    AppUtils.requireTrue(tabType == TabType.Custom);
                    AppUtils.requireTrue(!AppUtils.isBlank(queryText));
                    countAny = ((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase.getInstance()).customTabDao()
                            .countAny(queryText);
                }
                return countAny;
            }
            case 5: {
                NoteWidgetConfig noteWidgetConfig = (NoteWidgetConfig) object;
                if (noteWidgetConfig == null) {
                    androidx.lifecycle.D_2 returnValue = new androidx.lifecycle.D_2();
                    returnValue.i(null);
                    return returnValue;
                }
                return NoteRepository.loadNote(noteWidgetConfig.getNoteId());
            }
            case 7: {
                SQLiteDatabase db = (SQLiteDatabase) object;
                // DISTINCT gives each context once even when many events point at it.
                String sqlQuery =
                        "SELECT distinct t._id, t.backend_name, t.priority, t.extras " +
                                "FROM transport_contexts AS t, events AS e " +
                                "WHERE e.context_id = t._id";
                Cursor cursor = db.rawQuery(sqlQuery, new String[]{});
                try {
                    List<TransportContext> contexts = new ArrayList<>();

                    while (cursor.moveToNext()) {
                        TransportContextBuilder builder = TransportContext.builder();
                        // Column indexes follow the SELECT list: 1 is backend_name, 2 is priority,
                        // 3 is extras. Column 0 (_id) is read but not used.
                        builder.setBackendName(cursor.getString(1));
                        builder.priority = PriorityMapping.fromValue(cursor.getInt(2));

                        String extraString = cursor.getString(3);
                        byte[] extra = null;
                        // Null extras stay null instead of being decoded; flag 0 is
                        // Base64.DEFAULT.
                        if (extraString != null) {
                            extra = Base64.decode(extraString, 0);
                        }
                        builder.extras = extra;

                        contexts.add(builder.build());
                    }
                    return contexts;
                } finally {
                    cursor.close();
                }
            }
            case 8: {
                Cursor cursor = (Cursor) object;
                // True when at least one row exists; the cursor position is not moved.
                return cursor.getCount() > 0;
            }
            default: {
                // Same paging as kind 18, but with queryOtherPage and mapper flag 1.
                Integer page = (Integer) object;
                int startIndex = page * 512;
                RenvoVoRoomDatabase db = RenvoVoRoomDatabase.getInstance();
                QueryLiveData data = db.noteDao().queryOtherPage(startIndex + 1);
                return androidx.lifecycle.k_2.f(
                        data,
                        new ResultMapper(page, 1));
            }
        }
    }

    public String getEnvironmentValue(Context context) {
        switch (kind) {
            case 22: {
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                // Empty string when there is no ApplicationInfo.
                return applicationInfo != null
                        ? String.valueOf(applicationInfo.targetSdkVersion)
                        : "";
            }
            case 23: {
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                // ApplicationInfo.minSdkVersion exists only from API 24, so older devices get "".
                return applicationInfo != null &&
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ? String.valueOf(applicationInfo.minSdkVersion)
                        : "";
            }
            case 24: {
                int buildSdkVersion = Build.VERSION.SDK_INT;

                // Checked in this order, so a TV that also reports watch yields "tv". Each feature
                // is checked only from the API level that defines it. A device on M or later
                // without automotive falls through to the embedded check. Returns "" when no
                // feature matches.
                if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEVISION)) {
                    return "tv";
                } else if (buildSdkVersion >= Build.VERSION_CODES.KITKAT_WATCH
                        && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WATCH)) {
                    return "watch";
                } else if (buildSdkVersion >= Build.VERSION_CODES.M) {
                    if (context.getPackageManager()
                            .hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE)) {
                        return "auto";
                    }
                }

                if (buildSdkVersion >= Build.VERSION_CODES.O
                        && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_EMBEDDED)) {
                    return "embedded";
                }

                return "";
            }
            default: {
                String installerPackageName =
                        context
                                .getPackageManager()
                                .getInstallerPackageName(context.getPackageName());

                // No installer is recorded for sideloaded installs; null becomes "".
                return installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
            }
        }
    }
}
