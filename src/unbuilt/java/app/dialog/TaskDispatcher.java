/*
 * Holds several unrelated behaviours behind one class; the final kind passed to the constructor
 * decides which branch each interface method takes. toTask returns an already completed task for
 * any kind. createComponent builds a heartbeat info object around one process-wide controller for
 * kind 6, hands kinds 12 to 17 to the sessions registrar, and sends every other kind to the ABT
 * registrar. getEnvironmentValue derives short strings from the Context and the running API level.
 * apply runs a store query that rebuilds transport contexts for kind 7, tests a cursor for rows
 * for kind 8, and returns null for any other kind.
 */
package app.dialog;

import app.async.PendingResult;
import app.async.ResultContinuation;
import app.builders.TransportContextBuilder;
import Z6.ItemConfig;
import app.function.Mapper;
import app.heartbeat.HeartBeat;
import app.heartbeat.HeartBeatController;
import app.heartbeat.HeartBeatInfo;
import app.notes.TaskResults;
import app.priority.PriorityMapping;
import app.store.DatabaseFunction;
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
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;
import java.util.Set;

/**
 * Out for good: the Firebase SDK internals (component factories, heartbeat, sessions, library
 * version extractors, the datatransport store queries) that the shrinker merged into
 * TaskDispatcher; kept verbatim here, not built.
 */
public final class TaskDispatcher
        implements
        Mapper,
        Dispatcher,
        DatabaseFunction,
        ResultContinuation {

    public final int kind;

    /**
     * The kind is fixed here and never changes, so one instance takes the same branch on every
     * call.
     */
    public TaskDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public PendingResult toTask(Object entity) {
        // Both branches give a completed task with a null result; the casts only check the
        // entity's type and throw ClassCastException when it is of another type.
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
                // Gathers every HeartBeat bound in the container, so the info object sees all
                // registered heartbeats rather than one.
                Set<HeartBeat> heartBeats = dep.setOf(HeartBeat.class);
                // Lazily create the shared controller, double-checked.
                HeartBeatController heartBeatController = HeartBeatController.instance;
                if (heartBeatController == null) {
                    synchronized (HeartBeatController.class) {
                        // Re-reading the field inside the lock stops two threads that both saw
                        // null from each creating a controller; only the first to enter the lock
                        // builds one.
                        heartBeatController = HeartBeatController.instance;
                        if (heartBeatController == null) {
                            heartBeatController = new HeartBeatController(0);
                            HeartBeatController.instance = heartBeatController;
                        }
                    }
                }
                // Each call makes a new info object, but all of them share the single controller
                // stored in HeartBeatController.instance.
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
            // Every kind not handled above ends here, including kinds meant for the other methods,
            // such as 9 or 22.
            default: {
                return AbtRegistrar.a(dep);
            }
        }
    }

    public String getEnvironmentValue(Context context) {
        switch (kind) {
            case 22: {
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                // Gives the target SDK as decimal text, for example "33", or an empty string when
                // the context has no ApplicationInfo.
                return applicationInfo != null
                        ? String.valueOf(applicationInfo.targetSdkVersion)
                        : "";
            }
            case 23: {
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                // ApplicationInfo.minSdkVersion exists only from API 24 (N), so on older devices
                // this returns an empty string instead of reading it.
                return applicationInfo != null &&
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ? String.valueOf(applicationInfo.minSdkVersion)
                        : "";
            }
            case 24: {
                int buildSdkVersion = Build.VERSION.SDK_INT;

                // The checks run in a fixed order and the first match wins, so a device that
                // reports both the TV and watch features yields "tv"; the watch, automotive and
                // embedded checks also need API 20, 23 and 26 respectively.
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

                // Reached when no feature matched or the API level was too low for the remaining
                // checks.
                return "";
            }
            default: {
                // getInstallerPackageName returns null when no installer is recorded for the
                // package, and only a non-null name is passed on.
                String installerPackageName =
                        context
                                .getPackageManager()
                                .getInstallerPackageName(context.getPackageName());

                return installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
            }
        }
    }

    public Object apply(Object object) {
        switch (kind) {
            case 7: {
                SQLiteDatabase db = (SQLiteDatabase) object;
                // Joins contexts to events and keeps each context once thanks to distinct, so only
                // contexts that still have at least one stored event come back.
                String sqlQuery =
                        "SELECT distinct t._id, t.backend_name, t.priority, t.extras " +
                                "FROM transport_contexts AS t, events AS e " +
                                "WHERE e.context_id = t._id";
                // The query has no placeholders, so the argument array is empty.
                Cursor cursor = db.rawQuery(sqlQuery, new String[]{});
                try {
                    List<TransportContext> contexts = new ArrayList<>();

                    while (cursor.moveToNext()) {
                        TransportContextBuilder builder = TransportContext.builder();
                        // Column indexes follow the SELECT list: 0 is _id (not read), 1 the
                        // backend name, 2 the stored priority number and 3 the extras text.
                        builder.setBackendName(cursor.getString(1));
                        builder.priority = PriorityMapping.fromValue(cursor.getInt(2));

                        // Extras are stored as Base64 text and decoded with the default flags (0);
                        // a null column leaves the context's extras null.
                        String extraString = cursor.getString(3);
                        byte[] extra = null;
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
                // A cursor with any rows gives true, for example 3 rows → true and 0 rows → false.
                return cursor.getCount() > 0;
            }
        }
        // Kinds other than 7 and 8 reach this line.
        return null;
    }
}
