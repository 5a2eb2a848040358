/*
 * A single wrapper whose behaviour depends on the object stored in delegate: each constructor sets
 * kind and delegate, and each method casts delegate to the one type it needs. Its roles include
 * checking work constraints against a list of controllers, writing values as JSON through a sink,
 * starting and renewing measurement sessions, reading session settings from application meta-data,
 * guarding the app-id preferences with a marker file, and small action bar, drawer,
 * fragment-result and app set ID task handlers. kind and delegate are the only shared state, so a
 * method is usable only on an instance built by the constructor that stores the type that method
 * casts to.
 */
package app.delegate;

import app.background.DispatchRunnable;
import app.logging.Scheduler;
import app.accessibility.ActionBarHost;
import com.google.android.gms.common.internal.Preconditions;
import app.notes.DbRestore;
import app.notes.DatabaseHolder;
import app.notes.NoteRepository;
import app.notes.TaskFactory;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager.LaunchedFragmentInfo;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentHostCallback;
import androidx.fragment.app.FragmentActivity;
import app.tracking.AppSetIdSource;
import app.tracking.SourceEntry;
import app.tracking.Trackers;
import com.google.android.gms.internal.measurement.C4_2;
import com.google.android.gms.internal.measurement.F3;
import com.google.api.client.util.r_2;
import com.melsavo.renvovo.NewGenericFragmentActivity;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.backup.BackupViewFragmentActivity;
import com.melsavo.renvovo.repository.RenvoVoNamedRoomDatabase_Impl;
import com.melsavo.renvovo.widget.MiniNoteAppWidgetConfigureFragmentActivity;
import app.appbar.ActionBarHelper;
import app.appbar.ActionCallback;
import app.appbar.ToolbarWindow;
import app.delivery.Transport;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import app.dialog.CalendarListener;
import app.dialog.WidgetNotePickerFragment;
import app.consent.AppDefaults;
import app.consent.LoadedForm;
import app.consent.ValueProvider;
import app.widget.MenuCallback;
import app.measurement.Logger;
import app.measurement.SessionState;
import app.measurement.EventService;
import app.measurement.AppComponent;
import app.measurement.ServiceImpl;
import app.measurement.ServiceHost;
import app.measurement.EventInterceptor;
import app.measurement.MeasurementConfig;
import app.sessions.DayTimestamp;
import app.backuplist.BackupListener;
import app.model.NoteBundle;
import app.model.NoteIdentity;
import app.notes3.ListCallback;
import app.notes3.NoteSection;
import app.runtime.NullChecks;
import app.constraints.ConstraintController;
import app.constraints.TypedConstraintController;
import app.constraints.NotRoamingController;
import app.constraints.MeteredController;
import app.trackers.ConstraintTracker;
import app.trackers.BatteryNotLowTracker;
import app.collections.ListFactory;
import app.collections.CollectionText;
import app.jsonstream.JsonSink;
import app.selection.SelectionCallback;
import app.compat.ContextApi21;
import app.compat.FileLocks;
import app.files.FileHandle;
import app.editor.ChecklistCallback;
import app.editor.ChecklistItem;
import app.checklist.NoteEditorFragment;
import app.pagelist.ListSection;
import app.search.MatchCursor;
import app.search.NotePickerFragment;
import app.pagelist.PageResult;
import app.pagelist.SearchListener;
import app.drawer.DrawerCallback;
import app.menu.FeatureCallback;
import app.menu.MenuModel;
import app.async.PendingTask;
import app.async.TaskCallback;
import app.settings.SessionCallback;
import app.transport.Encoding;
import app.transport.EventRecord;
import app.transport.EventTransportFactory;
import app.transport.QoS;
import app.inject.LazyProvider;
import app.events.EventTaskHandler;
import app.callbacks.NoteObserver;
import app.callbacks.ScheduleCallback;
import app.timeutil.Durations;
import app.time.Duration;
import app.time.DurationUnit;
import app.coroutines.Continuation;
import app.lang.Unit;
import app.billing.ProductEntry;
import app.reflect.TypeUtils;
import app.annotations.JsonAsString;
import app.events.LogEventTask;
import app.backup2.BackupViewFragment;
import app.backupfiles.BackupFiles;
import app.calendar.DateActionListener;
import app.calendar.CalendarNotesDialog;
import app.notice.Notice;
import app.api.StatusException;
import app.appset.LocalAppSetIdClient;

/**
 * The library roles that the shrinker had merged into MultiTypeDelegate, kept word for word:
 * WorkManager constraint controllers, Firebase sessions, measurement, app-id preferences and
 * transport, Google HTTP client JSON writing, Play billing, AppCompat action bar and menu
 * callbacks, the fragment manager's activity results and the consent form.
 */
public final class MultiTypeDelegateInternals {

    /**
     * Tag set by every constructor; no method here reads it.
     */
    int kind;

    /**
     * The one wrapped object; a method called on an instance built around a different type fails
     * with ClassCastException at its first cast.
     */
    Object delegate;

    /**
     * The sink is switched to lenient mode once, here, so every write made later through serialize
     * goes to a lenient writer.
     */
    public MultiTypeDelegateInternals(JsonSink writer) {
        kind = 22;
        delegate = writer;
        writer.lenient = true;
    }

    /**
     * Keeps the callback's items list, which firstItemId later reads from index 0.
     */
    public MultiTypeDelegateInternals(SelectionCallback callback) {
        kind = 29;
        delegate = (com.google.android.gms.internal.play_billing.e_2) callback.items;
    }

    /**
     * The kind argument chooses the setup: 28 loads the application meta-data bundle used by the
     * session setting getters, and any other value opens the app-id preferences and ensures the
     * no-backup marker file. Checked exceptions, such as a package lookup failure, leave the
     * constructor unchecked through sneakyThrow.
     */
    public MultiTypeDelegateInternals(Context context, int kind) {
        try {
            this.kind = kind;
            switch (kind) {
                case 28:
                    {
                        NullChecks.checkNotNullParameter(context, "context");
                        // 128: request the application meta-data
                        Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;
                        // A package with no meta-data gives null here; storing Bundle.EMPTY
                        // instead lets sessionsEnabled, samplingRate and sessionRestartTimeout
                        // answer null rather than fail.
                        delegate = metaData == null ? Bundle.EMPTY : metaData;
                        return;
                    }
                default:
                    {
                        delegate = context.getSharedPreferences("com.google.android.gms.appid", 0);
                        File file;
                        // From API 21 the platform no-backup directory is used; older releases
                        // build dataDir/no_backup by hand and create it under a shared lock so
                        // concurrent callers do not race on mkdirs.
                        if (Build.VERSION.SDK_INT >= 21) {
                            file = ContextApi21.getNoBackupFilesDir(context);
                        } else {
                            ApplicationInfo applicationInfo = context.getApplicationInfo();
                            file = new File(applicationInfo.dataDir, "no_backup");
                            Object lock;
                            lock = FileLocks.LOCK;
                            synchronized (lock) {
                                if (!file.exists() && !file.mkdirs()) {
                                    file.getPath();
                                }
                            }
                        }
                        // The marker sits in the directory excluded from backup, so when it is
                        // newly created while the preferences already hold entries, those entries
                        // did not come with this marker and are wiped.
                        File markerFile = new File(file, "com.google.android.gms.appid-no-backup");
                        if (!markerFile.exists()) {
                            try {
                                // createNewFile returns false when the file already exists, so
                                // only the caller that actually creates the marker can run the
                                // clear.
                                if (markerFile.createNewFile() && !isEmpty()) {
                                    clear();
                                }
                            } catch (IOException e) {
                                // An IOException while creating the marker is swallowed; the
                                // preferences stay as they are and the next construction tries
                                // again.
                                if (Log.isLoggable("FirebaseMessaging", 3)) {
                                    e.getMessage();
                                }
                            }
                        }
                        return;
                    }
            }
        } catch (Throwable thrown) {
            // sneakyThrow throws the original throwable unchanged, checked or not, so this throw
            // statement is never reached.
            throw sneakyThrow(thrown);
        }
    }

    public MultiTypeDelegateInternals(Trackers trackers) {
        kind = 0;
        NullChecks.checkNotNullParameter(trackers, "trackers");
        ConstraintTracker networkTracker;
        // Seven controllers in a fixed order; the one network tracker is shared by four of them,
        // two typed ones with arguments 2 and 3 plus the not-roaming and metered controllers.
        List list = ListFactory.listOf(new ConstraintController[]{new TypedConstraintController((ConstraintTracker) trackers.batteryChargingTracker, 0), new TypedConstraintController((BatteryNotLowTracker) trackers.batteryNotLowTracker),
                new TypedConstraintController((ConstraintTracker) trackers.storageNotLowTracker, 4), new TypedConstraintController(networkTracker = (ConstraintTracker) trackers.networkStateTracker, 2), new TypedConstraintController(networkTracker, 3), new NotRoamingController(networkTracker),
                new MeteredController(networkTracker)});
        delegate = list;
    }

    public MultiTypeDelegateInternals(AppComponent component) {
        kind = 23;
        // Fails at once on a null component instead of storing it.
        Preconditions.checkNotNull(component);
        delegate = component;
    }

    /**
     * Creates the file when absent, reuses it when present, then opens it read-write and pairs
     * descriptor and file; any exception from either step yields null, so callers must check the
     * result.
     */
    public static FileHandle openFile(File file) {
        try {
            file.createNewFile();
            // 805306368: read-write mode
            ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, 805306368);
            return new FileHandle(descriptor, file);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * These state and range hooks have empty bodies, so calling them has no effect.
     */
    private final void onIdle() {}

    private final void onPending() {}

    private final void onActive() {}

    private final void onPaused() {}

    private final void onResumed() {}

    private final void onStopped() {}

    private final void onReleased() {}

    private final void onRangeAdded(int start, int count) {}

    private final void onRangeRemoved(int start, int count) {}

    private final void onRangeUpdated(int start, int count) {}

    private final void onRangeMoved(int start, int count) {}

    /**
     * Stores the form in the shared atomic reference so a reader on another thread sees the newest
     * one; a later load replaces an earlier form.
     */
    @Override
    public void onFormLoaded(LoadedForm form) {
        ((AtomicReference) delegate).set(form);
    }

    /**
     * Collects each controller that applies to the entry and whose tracker's current state
     * constrains it; true is returned only when none does. For example, if three of the seven
     * apply and one is constrained, the list holds one controller and the result is false; when
     * none apply, the list stays empty and the result is true.
     */
    public boolean areAllConstraintsMet(SourceEntry entry) {
        List controllers = (List) delegate;
        ArrayList list = new ArrayList<>();
        for (Object item : controllers) {
            ConstraintController controller = (ConstraintController) item;
            if (controller.hasConstraint(entry) && controller.isConstrained(controller.tracker.currentState())) {
                list.add(item);
            }
        }
        if (!list.isEmpty()) {
            Scheduler.get();
            int level = ConstraintLog.level;
            CollectionText.join(list, null, null, null, ControllerNames.INSTANCE, 31);
        }
        return list.isEmpty();
    }

    /**
     * Both methods synchronize on this instance, so a clear cannot interleave with isEmpty on the
     * same object; commit writes before returning.
     */
    public synchronized void clear() {
        ((SharedPreferences) delegate).edit().clear().commit();
    }

    public synchronized boolean isEmpty() {
        return ((SharedPreferences) delegate).getAll().isEmpty();
    }

    /**
     * The transport factory is fetched from the lazy provider on every send; the timestamp is then
     * scheduled as a JSON-encoded record with default QoS on the named transport, with a handler
     * that wraps this instance.
     */
    public void send(DayTimestamp dayTimestamp) {
        EventTransportFactory factory = (EventTransportFactory) ((LazyProvider) delegate).get();
        Encoding encoding = new Encoding("json");
        EventTaskHandler eventTaskHandler = new EventTaskHandler(this, 5);
        ((Transport) factory).getTransport("FIREBASE_APPQUALITY_SESSION", encoding, eventTaskHandler).schedule(new EventRecord(dayTimestamp, QoS.DEFAULT, null), new ScheduleCallback(24));
    }

    /**
     * delegate must be the fragment host here; the call goes straight to its fragment manager.
     */
    public void noteStateNotSaved() {
        ((FragmentHostCallback) delegate).mFragmentManager.noteStateNotSaved();
    }

    /**
     * Writes one value according to its runtime type, recursing into objects and arrays;
     * isJsonString makes numbers come out as JSON strings. A Java null writes nothing at all, not
     * even JSON null, so a caller that writes a name first must skip null values, as the object
     * loop below does.
     */
    public void serialize(Object object, boolean isJsonString) throws IOException {
        if (object == null) {
            return;
        }
        Class valueClass = object.getClass();
        boolean nullValue = com.google.api.client.util.i_2.c(object);
        JsonSink writer = (JsonSink) delegate;
        if (nullValue) {
            writer.nullValue();
        } else if (object instanceof String) {
            writer.value((String) object);
        } else {
            boolean isNumber = object instanceof Number;
            boolean finite = true;
            if (isNumber) {
                // With isJsonString every Number goes out through toString, so Long 12345678901
                // becomes "12345678901" and stays exact for readers that hold numbers as doubles.
                if (isJsonString) {
                    writer.value(object.toString());
                } else if (object instanceof BigDecimal) {
                    writer.numberValue((BigDecimal) object);
                } else if (object instanceof BigInteger) {
                    writer.numberValue((BigInteger) object);
                } else if (object instanceof Long) {
                    writer.longValue((Long) object);
                } else if (object instanceof Float) {
                    // Float and any other non-integral number pass a finiteness flag that is false
                    // for NaN or infinity before being written as a double.
                    float floatValue = ((Number) object).floatValue();
                    com.bumptech.glide.c_2.e(Float.isInfinite(floatValue) || Float.isNaN(floatValue) ? false : finite);
                    writer.doubleValue(floatValue);
                } else if (!(object instanceof Integer) && !(object instanceof Short) && !(object instanceof Byte)) {
                    double doubleValue = ((Number) object).doubleValue();
                    com.bumptech.glide.c_2.e(Double.isInfinite(doubleValue) || Double.isNaN(doubleValue) ? false : finite);
                    writer.doubleValue(doubleValue);
                } else {
                    writer.longValue(((Number) object).intValue());
                }
            } else if (object instanceof Boolean) {
                writer.booleanValue((Boolean) object);
            } else if (object instanceof com.google.api.client.util.m_2) {
                writer.value(((com.google.api.client.util.m_2) object).b());
            } else if (!(object instanceof Iterable) && !valueClass.isArray()) {
                // A value that is neither Iterable nor an array becomes either an enum string or a
                // JSON object.
                if (valueClass.isEnum()) {
                    // An enum writes the string held by its lookup result; when that string is
                    // null the output is JSON null, not the constant's Java name.
                    String name = com.google.api.client.util.n_2.b((Enum) object).c;
                    if (name == null) {
                        writer.nullValue();
                    } else {
                        writer.value(name);
                    }
                } else {
                    writer.beginObject();
                    int plainMap;
                    // A Map that is not an r_2 passes the caller's isJsonString to every entry;
                    // otherwise the class field info is loaded and each key's flag comes only from
                    // a JsonAsString annotation on its field, so the parent's flag is not
                    // inherited.
                    if (object instanceof Map && !(object instanceof r_2)) {
                        plainMap = 1;
                    } else {
                        plainMap = 0;
                    }
                    com.google.api.client.util.h classInfo = plainMap != 0 ? null : com.google.api.client.util.h.b(valueClass, false);
                    for (Map.Entry entry : (Set<Map.Entry>) com.google.api.client.util.i_2.e(object).entrySet()) {
                        Object value = entry.getValue();
                        // Entries with null values are skipped before the name is written, so no
                        // key appears without a value; a key with no field info gets false.
                        if (value != null) {
                            String key = (String) entry.getKey();
                            boolean valueAsString;
                            if (plainMap != 0) {
                                valueAsString = isJsonString;
                            } else {
                                com.google.api.client.util.n_2 fieldInfo = classInfo.a(key);
                                Field field;
                                if (fieldInfo == null) {
                                    field = null;
                                } else {
                                    field = fieldInfo.b;
                                }
                                valueAsString = field != null && field.getAnnotation(JsonAsString.class) != null;
                            }
                            writer.name(key);
                            serialize(value, valueAsString);
                        }
                    }
                    writer.endObject();
                }
            } else {
                // Iterables and arrays become JSON arrays, each element recursing with the same
                // flag; a null element writes nothing, so it vanishes from the array instead of
                // becoming JSON null.
                writer.beginArray();
                for (Object element : TypeUtils.iterableOf(object)) {
                    serialize(element, isJsonString);
                }
                writer.endArray();
            }
        }
    }

    /**
     * Must run on the worker thread. An expired session only marks a new one as pending; a session
     * starts at once only when the process reports foreground importance, otherwise the pending
     * flag waits for updateSession.
     */
    public void checkForegroundSession() {
        EventService eventService = (EventService) delegate;
        eventService.ensureWorkerThread();
        SessionState sessionState = eventService.prefs();
        if (sessionState.isSessionExpired(System.currentTimeMillis())) {
            eventService.prefs().startNewSession.set(true);
            ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(info);
            // 100: foreground importance
            if (info.importance == 100) {
                eventService.logger().verbose.log("Detected application was in foreground");
                startSession(false, System.currentTimeMillis());
            }
        }
    }

    /**
     * Needs the worker thread and an initialized service. Expiry sets the pending flag and, when
     * the reset option is on, clears analytics data; startSession then runs whenever the flag is
     * set, including a flag left set earlier by checkForegroundSession.
     */
    public void updateSession(boolean fromBackground, long timeMillis) {
        EventService eventService = (EventService) delegate;
        eventService.ensureWorkerThread();
        eventService.ensureInitialized();
        if (eventService.prefs().isSessionExpired(timeMillis)) {
            eventService.prefs().startNewSession.set(true);
            C4_2.a();
            ServiceHost serviceHost = (ServiceHost) eventService.host;
            if (serviceHost.config.isEnabled(null, MeasurementConfig.RESET_ON_EXPIRY)) {
                serviceHost.dataManager().resetAnalyticsData();
            }
        }
        eventService.prefs().lastActiveTime.set(timeMillis);
        if (eventService.prefs().startNewSession.get()) {
            startSession(fromBackground, timeMillis);
        }
    }

    /**
     * True only when the app id is empty and the logger accepts level 3; an empty id under a
     * quieter logger returns false, the same as a present id.
     */
    public boolean isMissingAppId() {
        ServiceHost serviceHost = (ServiceHost) delegate;
        if (TextUtils.isEmpty(serviceHost.appId)) {
            Logger logger = serviceHost.logger;
            ServiceHost.checkInitialized(logger);
            if (logger.isLoggable(3)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Assumes at least one entry in the list stored by the SelectionCallback constructor.
     */
    public String firstItemId() {
        return ((ProductEntry) ((com.google.android.gms.internal.play_billing.e_2) delegate).get(0)).getId();
    }

    /**
     * Returns before touching anything when the host is disabled, so lastActiveTime and the
     * pending flag stay unchanged then. The session id is the wall time in whole seconds: 123456
     * ms gives 123.
     */
    public void startSession(boolean fromBackground, long timeMillis) {
        EventService eventService = (EventService) delegate;
        eventService.ensureWorkerThread();
        ServiceHost serviceHost = (ServiceHost) eventService.host;
        if (!serviceHost.isEnabled()) {
            return;
        }
        eventService.prefs().lastActiveTime.set(timeMillis);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        Logger logger = eventService.logger();
        Long elapsed = elapsedRealtime;
        logger.verbose.logValue(elapsed, "Session started, time");
        long sessionId = timeMillis / 1000L;
        Long sessionIdValue = sessionId;
        // The same id is set as the _sid user property, stored in prefs and put in the _s event
        // bundle; clearing startNewSession is what stops updateSession from starting another
        // session on its next call.
        eventService.events().setUserProperty(timeMillis, sessionIdValue, "auto", "_sid");
        eventService.prefs().sessionId.set(sessionId);
        eventService.prefs().startNewSession.set(false);
        Bundle bundle = new Bundle();
        bundle.putLong("_sid", sessionId);
        // _aib is added only when the option is on and fromBackground is true;
        // checkForegroundSession always passes false, so its sessions never carry it.
        if (serviceHost.config.isEnabled(null, MeasurementConfig.BACKGROUND_PARAM) && fromBackground) {
            bundle.putLong("_aib", 1L);
        }
        eventService.events().logEvent(timeMillis, bundle, "auto", "_s");
        F3.r.get();
        // A second _ssr event carries the stored referrer only when that option is on and the
        // referrer is non-empty.
        if (serviceHost.config.isEnabled(null, MeasurementConfig.SESSION_REFERRER)) {
            String referrer = eventService.prefs().referrer.getValue();
            if (!TextUtils.isEmpty(referrer)) {
                Bundle referrerBundle = new Bundle();
                referrerBundle.putString("_ffr", referrer);
                eventService.events().logEvent(timeMillis, referrerBundle, "auto", "_ssr");
            }
        }
    }

    /**
     * Builds a new AppDefaults around the provider's application on every call; nothing is cached.
     */
    @Override
    public Object get() {
        Application application = (Application) ((ValueProvider) delegate).get();
        return new AppDefaults(application);
    }

    /**
     * Closes the drawer holding the view only when it is open and its lock mode is not 2; true
     * reports that a close was requested, false lets the caller handle the action.
     */
    @Override
    public boolean perform(View view) {
        DrawerLayout drawerLayout = (DrawerLayout) delegate;
        if (drawerLayout.isDrawerOpen(view) && drawerLayout.getDrawerLockMode(view) != 2) {
            drawerLayout.closeDrawer(view);
            return true;
        }
        return false;
    }

    /**
     * Events with an app id are queued on the scheduler; with an empty id the event is dropped,
     * with a warning only when a host exists.
     */
    @Override
    public void onEvent(String appId, String name, Bundle params) {
        boolean empty = TextUtils.isEmpty(appId);
        ServiceImpl serviceImpl = (ServiceImpl) delegate;
        if (empty) {
            ServiceHost serviceHost = serviceImpl.host;
            if (serviceHost != null) {
                Logger logger = serviceHost.logger;
                ServiceHost.checkInitialized(logger);
                logger.warning.logValue(name, "AppId not known when logging event");
                return;
            }
        } else {
            serviceImpl.scheduler().execute(new LogEventTask(this, appId, name, params));
        }
    }

    /**
     * Indicator and description are set together; with no action bar both are skipped without
     * error.
     */
    @Override
    public void setActionBarUpIndicator(Drawable drawable, int contentDescription) {
        ActionBar actionBar = ((Activity) delegate).getActionBar();
        if (actionBar != null) {
            ActionBarHelper.setUpIndicator(actionBar, drawable);
            ActionBarHelper.setUpDescription(actionBar, contentDescription);
        }
    }

    /**
     * Always reports the item as not handled.
     */
    @Override
    public boolean onMenuItemSelected(MenuModel menu, MenuItem item) {
        return false;
    }

    /**
     * An absent key yields null, so callers can tell unset from false, which getBoolean would
     * return by default.
     */
    @Override
    public Boolean sessionsEnabled() {
        Bundle metaData = (Bundle) delegate;
        return metaData.containsKey("firebase_sessions_enabled") ? Boolean.valueOf(metaData.getBoolean("firebase_sessions_enabled"))
                : null;
    }

    /**
     * Results are matched first in, first out: the oldest launch record is polled, so results must
     * arrive in launch order; when that record's fragment is gone, the result is dropped but the
     * record is still consumed.
     */
    @Override
    public void onActivityResult(Object object) {
        androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) object;
        FragmentManager fragmentManager = (FragmentManager) delegate;
        LaunchedFragmentInfo launchedInfo = (LaunchedFragmentInfo) fragmentManager.mLaunchedFragments.pollFirst();
        if (launchedInfo != null) {
            String who = launchedInfo.mWho;
            Fragment fragment = fragmentManager.mFragmentStore.findFragmentByWho(who);
            if (fragment != null) {
                int resultCode = result.getResultCode();
                fragment.onActivityResult(launchedInfo.mRequestCode, resultCode, result.getData());
            }
        }
    }

    /**
     * As with sessionsEnabled, an absent key yields null instead of getDouble's default 0.0.
     */
    @Override
    public Double samplingRate() {
        Bundle metaData = (Bundle) delegate;
        return metaData.containsKey("firebase_sessions_sampling_rate")
                ? Double.valueOf(metaData.getDouble("firebase_sessions_sampling_rate")) : null;
    }

    /**
     * True only when an action bar exists and bit 4 of its display options is set.
     */
    @Override
    public boolean isNavigationVisible() {
        ActionBar actionBar = ((Activity) delegate).getActionBar();
        return actionBar != null && (actionBar.getDisplayOptions() & 4) != 0;
    }

    /**
     * Reads the up indicator from the action bar style under the themed context; the array is
     * recycled right after, so only the drawable is kept.
     */
    @Override
    public Drawable getThemeUpIndicator() {
        TypedArray array = getActionBarThemedContext()
                .obtainStyledAttributes(null, new int[]{android.R.attr.homeAsUpIndicator},
                android.R.attr.actionBarStyle, 0);
        Drawable drawable = array.getDrawable(0);
        array.recycle();
        return drawable;
    }

    /**
     * Returns Unit at once without suspending; no settings are fetched here.
     */
    @Override
    public Object updateSettings(Continuation continuation) {
        return Unit.INSTANCE;
    }

    /**
     * The value is read as whole seconds, so 1800 gives a 30-minute Duration; an absent key yields
     * null, and a value stored with another type reads as getInt's default 0.
     */
    @Override
    public Duration sessionRestartTimeout() {
        Bundle metaData = (Bundle) delegate;
        Duration timeout;
        if (metaData.containsKey("firebase_sessions_sessions_restart_timeout")) {
            long value = Durations.toDuration(metaData.getInt("firebase_sessions_sessions_restart_timeout"), DurationUnit.SECONDS);
            timeout = new Duration(value);
        } else {
            timeout = null;
        }
        return timeout;
    }

    /**
     * While the overflow menu shows, a mode change closes the panel; otherwise it opens only if
     * onPreparePanel for feature 0 agrees.
     */
    @Override
    public void onMenuModeChange(MenuModel menu) {
        ToolbarWindow toolbarWindow = (ToolbarWindow) delegate;
        boolean overflowShowing = toolbarWindow.decorToolbar.toolbar.isOverflowMenuShowing();
        Window.Callback callback = toolbarWindow.windowCallback;
        // 108: the action bar panel
        if (overflowShowing) {
            callback.onPanelClosed(108, menu);
        } else if (callback.onPreparePanel(0, null, menu)) {
            callback.onMenuOpened(108, menu);
        }
    }

    /**
     * Only the description changes; the current indicator is left in place.
     */
    @Override
    public void setActionBarDescription(int contentDescription) {
        ActionBar actionBar = ((Activity) delegate).getActionBar();
        if (actionBar != null) {
            ActionBarHelper.setUpDescription(actionBar, contentDescription);
        }
    }

    /**
     * Successful or cancelled tasks pass through unchanged. For a StatusException failure, codes
     * 43001, 43002, 43003 and 17 switch to the local fallback client's task, 43000 and 15 become
     * failed tasks with readable messages, and any other code or exception type returns the
     * original failed task.
     */
    @Override
    public Object then(PendingTask task) {
        AppSetIdSource source = (AppSetIdSource) delegate;
        if (!task.isSuccessful() && !task.canceled) {
            Exception exception = task.getException();
            if (exception instanceof StatusException) {
                int code = ((StatusException) exception).status.code;
                if (code != 43001 && code != 43002 && code != 43003 && code != 17) {
                    if (code == 43000) {
                        task = TaskFactory.forException(new Exception("Failed to get app set ID due to an internal error. Please try again later."));
                    } else if (code == 15) {
                        task = TaskFactory.forException(new Exception("The operation to get app set ID timed out. Please try again later."));
                    }
                } else {
                    task = ((LocalAppSetIdClient) source.fallbackClient).getAppSetIdInfo();
                }
            }
        }
        return task;
    }

    /**
     * With no action bar the activity itself is returned, so getThemeUpIndicator then reads the
     * activity's theme.
     */
    @Override
    public Context getActionBarThemedContext() {
        Activity activity = (Activity) delegate;
        ActionBar actionBar = activity.getActionBar();
        return actionBar != null ? actionBar.getThemedContext() : activity;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the throwable leaves with its real
        // type whatever it is.
        throw (T) thrown;
    }
}
