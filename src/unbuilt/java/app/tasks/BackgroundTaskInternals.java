/*
 * Runs one of many unrelated background jobs from a single Callable, chosen by the integer kind
 * and fed by the two operand fields p1 and p2. call() switches on kind, and each branch casts p1
 * and p2 to the types it expects, so a kind paired with the wrong operand types fails with
 * ClassCastException. p2 is fixed at construction, while p1 is public and mutable, so a caller can
 * fill it in before call() runs. Each branch either returns its result or lets its checked or
 * runtime exception leave call().
 */
package app.tasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Binder;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import androidx.collection.LongSparseArray;
import androidx.core.os.OperationCanceledException;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.internal.ads.B3_2;
import com.google.android.gms.internal.ads.Bc;
import com.google.android.gms.internal.ads.C6_2;
import com.google.android.gms.internal.ads.Ec;
import com.google.android.gms.internal.ads.Fc;
import com.google.android.gms.internal.ads.G3_2;
import com.google.android.gms.internal.ads.Ga;
import com.google.android.gms.internal.ads.Gl;
import com.google.android.gms.internal.ads.Kp;
import com.google.android.gms.internal.ads.Qb;
import com.google.android.gms.internal.ads.RA;
import com.google.android.gms.internal.ads.S3_2;
import com.google.android.gms.internal.ads.Sr;
import com.google.android.gms.internal.ads.VC;
import com.google.android.gms.internal.ads.Wb;
import com.google.android.gms.internal.ads.YA;
import com.google.android.gms.internal.ads.Za;
import com.google.android.gms.internal.ads.Zk;
import com.google.android.gms.internal.ads.ar;
import com.google.android.gms.internal.ads.bb;
import com.google.android.gms.internal.ads.c3_2;
import com.google.android.gms.internal.ads.cb;
import com.google.android.gms.internal.ads.db;
import com.google.android.gms.internal.ads.gp;
import com.google.android.gms.internal.ads.kc;
import com.google.android.gms.internal.ads.lB;
import com.google.android.gms.internal.ads.o6;
import com.google.android.gms.internal.ads.oo;
import com.google.android.gms.internal.ads.yA;
import com.google.android.gms.internal.measurement.z3_2;
import com.melsavo.renvovo.on_pause.TaskAffinity;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import org.json.JSONArray;
import org.json.JSONObject;
import app.measurement.i1_2;
import app.measurement.m1_2;
import app.measurement.o1_2;
import app.measurement.s0_2;
import app.measurement.t0_2;
import A2.Q_2;
import A2.S_2;
import A2.T_2;
import A2.Y_2;
import backup.BackupDao;
import dao.HolidayDao;
import app.notes.PasswordDao;
import app.notes.RecoveryEmailDao;
import Z6.ItemConfig;
import app.model.Backup;
import model.BackupType;
import model.BackupTypeMapper;
import app.model.Holiday;
import app.model.NoteType;
import model.NoteTypeConverter;
import model.Password;
import app.model.PasswordType;
import model.PasswordTypeMapper;
import model.RecoveryEmail;
import model.ReminderRepeatConverter;
import model.ReminderTypeConverter;
import model.StickyIconConverter;
import app.model.WeekdayMask;
import onpause.OnPauseWithItems;
import onpause.TaskAffinityMapper;
import onpause.WeNoteOnPauseEntry;
import app.model.ReminderRepeat;
import app.model.ReminderType;
import sticky.StickyIcon;
import y2.S0_2;

/**
 * Out for good: library code that the shrinker merged into
 * BackgroundTask, kept verbatim as the nested class below; not built.
 */
public final class BackgroundTaskInternals {

/**
 * Library code that the shrinker had merged into BackgroundTask: Mobile Ads SDK tasks (user agent,
 * click signals, ad requests and caches), Firebase Installations and Measurement reads,
 * WorkManager and CallbackToFutureAdapter steps. No app code runs it; it is kept as it came and
 * not built.
 */
public final class BackgroundTask implements Callable {
    /**
     * Selects the branch in call(). Values 7 to 14, negatives and anything above 27 have no case
     * of their own, so they all reach the default branch.
     */
    public final int kind;
    /**
     * Second operand; final, so whatever a kind expects here must be supplied when the object is
     * built.
     */
    public final Object p2;
    /**
     * First operand; not final, so it can be assigned after construction, as the kind-25
     * constructor leaves it null.
     */
    public Object p1;

    /**
     * Builds a kind-25 job around the given task; p1 stays null unless assigned later.
     */
    public BackgroundTask(q0.a_2 task) {
        this.kind = 25;
        this.p2 = task;
    }

    @Override
    public Object call() throws InterruptedException, ExecutionException, TimeoutException {
        switch (kind) {
            case 0 -> {
                // The user agent is written back to preferences only on the local-cache path. When
                // p1 supplies a context, its preferences are read but never written.
                boolean shouldCache = true;
                Context context = (Context) p1;
                Context appContext = (Context) p2;
                SharedPreferences sharedPreferences;

                if (context != null) {
                    Q_2.t("Attempting to read user agent from Google Play Services.");
                    sharedPreferences = context.getSharedPreferences("admob_user_agent", Context.MODE_PRIVATE);
                    shouldCache = false;
                } else {
                    Q_2.t("Attempting to read user agent from local cache.");
                    sharedPreferences = appContext.getSharedPreferences("admob_user_agent", Context.MODE_PRIVATE);
                }
                // A missing key yields the empty default, which the check below treats the same as
                // an empty stored value.
                var userAgent = sharedPreferences.getString("user_agent", "");
                if (TextUtils.isEmpty(userAgent)) {
                    Q_2.t("Reading user agent from WebSettings");
                    // Falls back to the WebView default agent for appContext. Persisting it on the
                    // local path means the next call with a null p1 finds it without asking
                    // WebSettings again.
                    userAgent = WebSettings.getDefaultUserAgent(appContext);

                    if (shouldCache) {
                        // apply() writes asynchronously, so the value is returned without waiting
                        // for the disk write.
                        sharedPreferences.edit().putString("user_agent", userAgent).apply();
                        Q_2.t("Persisting user agent.");
                    }
                }
                return userAgent;
            }
            case 1 -> {
                S_2 sharedInstance = Y_2.k;
                String databasePath = ((Context) p1).getDatabasePath("com.google.android.gms.ads.db")
                        .getAbsolutePath();
                WebSettings settings = (WebSettings) p2;
                settings.setDatabasePath(databasePath);
                settings.setDatabaseEnabled(true);
                settings.setDomStorageEnabled(true);
                settings.setDisplayZoomControls(false);
                settings.setBuiltInZoomControls(true);
                settings.setSupportZoom(true);
                // Text zoom is pinned to 100 percent only when this flag is on; otherwise the
                // WebView keeps its current text zoom.
                if ((Boolean) y2.r_2.d.c.a(o6.A0)) {
                    settings.setTextZoom(100);
                }
                settings.setAllowContentAccess(false);
                // Always TRUE, because the settings object in p2 is changed in place rather than
                // returned.
                return Boolean.TRUE;
            }
            case 2 -> {
                return ((G2.a_2) p1).getClickSignals((String) p2);
            }
            case 3 -> {
                // Unpacks the request's fields and passes them to U3, together with the target's
                // own context.
                G2.b_2 target = (G2.b_2) p1;
                Context context = target.s;
                kc request = (kc) p2;
                String query = request.q;
                S0_2 extra = request.t;
                return target.U3(context, query, request.r, request.s, extra);
            }
            case 4 -> {
                Boolean enabled = (Boolean) p1;
                boolean enabledValue = enabled;
                c1.b_2 source = (c1.b_2) p2;
                Task task;
                // With the flag false, deletes the files the filter matches in one directory and
                // every file in three others, then hands back an already completed task.
                if (!enabledValue) {
                    K4.p_2 controller = (K4.p_2) source.s;
                    K4.h filter = K4.p_2.r;
                    for (File file : (List<File>) P4.b_2.o(((File) controller.g.b).listFiles(filter))) {
                        file.delete();
                    }
                    K4.p_2 controller2 = (K4.p_2) source.s;
                    P4.b_2 files = ((P4.a_2) controller2.m.b).b;
                    P4.a_2.a(P4.b_2.o(((File) files.d).listFiles()));
                    P4.a_2.a(P4.b_2.o(((File) files.e).listFiles()));
                    P4.a_2.a(P4.b_2.o(((File) files.f).listFiles()));
                    controller2.q.d(null);
                    task = Tasks.forResult(null);
                } else {
                    boolean enabledAgain = enabled;
                    K4.v_2 dataCollection = ((K4.p_2) source.s).b;
                    if (!enabledAgain) {
                        dataCollection.getClass();
                        throw new IllegalStateException("An invalid data collection token was used.");
                    }
                    ((TaskCompletionSource) dataCollection.u).trySetResult(null);
                    Executor executor = (Executor) ((K4.p_2) source.s).e.q;
                    c1.d_2 continuation = new c1.d_2(this, 4, executor);
                    // onSuccessTask runs the kind-4 continuation on the controller's executor only
                    // after source.r succeeds. A failure of source.r passes straight through to
                    // the returned task.
                    task = ((Task) source.r).onSuccessTask(executor, continuation);
                }
                return task;
            }
            case 5 -> {
                Boolean flag = Boolean.FALSE;
                // Always passes a FALSE flag and returns null, whatever the call does.
                K4.p_2.a((K4.p_2) p2, (String) p1, flag);
                return null;
            }
            case 6 -> {
                return K4.s_2.a((K4.s_2) p2, (M4.D_2) p1);
            }
            case 15 -> {
                // Blocks until the pending future finishes, so its failure surfaces here as
                // ExecutionException before any bytes are read.
                Future pending = ((S3_2) p1).k;
                if (pending != null) {
                    pending.get();
                }
                yA source = ((S3_2) p1).j;
                if (source != null) {
                    try {
                        if (false) {
                            throw (lB) null;
                        }
                        c3_2 target = (c3_2) p2;
                        // Holds the target's monitor during the merge, so other code synchronized
                        // on the same object waits until all bytes from source are applied.
                        synchronized (target) {
                            YA message = (c3_2) p2;
                            byte[] bytes = source.e();
                            RA registry = RA.b;
                            message.a(bytes, bytes.length, registry);
                        }
                    } catch (lB | NullPointerException e) {
                    }
                }
                return null;
            }
            case 16 -> {
                // Keeps one entry per context in a WeakHashMap, so an entry can be dropped once
                // its context is no longer strongly held elsewhere.
                oo cache = (oo) p2;
                WeakHashMap entries = (WeakHashMap) cache.r;
                Context context = (Context) p1;
                db cached = (db) entries.get(context);
                cb info;
                build: {
                    if (cached != null) {
                        // The previous info seeds the rebuild only while the stored time plus the
                        // configured max age is at least now. For example, an entry stored at 1000
                        // ms with a max age of 500 is reused by a call at 1400 ms but not by one
                        // at 1600 ms.
                        long maxAge = (Long) C6_2.a.r();
                        long expiry = cached.a + maxAge;
                        x2.j_2.A.j.getClass();
                        if (expiry >= System.currentTimeMillis()) {
                            cb previous = cached.b;
                            info = new bb(context, previous).a();
                            break build;
                        }
                    }
                    info = new bb(context).a();
                }
                ((WeakHashMap) cache.r).put(context, new db(info));
                return info;
            }
            case 17 -> {
                return (String) ((Wb) p2).m((Context) p1, "getAppInstanceId");
            }
            case 18 -> {
                M4.J_2 source = (M4.J_2) p1;
                source.getClass();
                // Both get() calls block this thread until their futures finish.
                Bundle extras = (Bundle) ((w4.b_2) p2).get();
                String signal = (String) ((w4.b_2) ((VC) source.g).d()).get();
                // True only when the flag is on and source.i.q() is true. The && skips q()
                // entirely when the flag is off.
                boolean flagEnabled = (Boolean) y2.r_2.d.c.a(o6.q6) && ((T_2) source.i).q();
                boolean available = ((ar) source.j).b();
                PackageInfo packageInfo = (PackageInfo) source.f;
                String packageName = (String) source.b;
                Bc versionInfo = (Bc) source.d;
                ApplicationInfo applicationInfo = (ApplicationInfo) source.e;
                String adUnit = (String) source.a;
                List list = (List) source.k;
                // The two nulls fill the ninth and tenth constructor parameters.
                return new Za(extras, versionInfo, applicationInfo, adUnit, list, packageInfo, signal, packageName, null, null, flagEnabled, available);
            }
            case 19 -> {
                Zk owner = (Zk) p1;
                // Sets e to TRUE and marks the view with true before passing its m() value to p.b;
                // returns null.
                owner.e.a(Boolean.TRUE);
                Sr view = (Sr) p2;
                view.b0(true);
                owner.p.b(view.m());
                return null;
            }
            case 20 -> {
                return awaitStream();
            }
            case 21 -> {
                return ((G3_2) p2).b.e((Context) p1);
            }
            case 22 -> {
                w4.b_2 future = ((Gl) ((Ga) p1).u).c((Za) p2);
                // The timeout is a configured integer read as seconds. When it elapses, get()
                // throws TimeoutException out of call().
                long timeout = ((Integer) y2.r_2.d.c.a(o6.J4)).intValue();
                return (InputStream) ((Fc) future).q.get(timeout, TimeUnit.SECONDS);
            }
            case 23 -> {
                Object result = null;
                JSONArray array = new JSONArray();
                // Waits on each future in list order and keeps only the ones that produce a
                // non-null JSON object.
                Iterator iterator = ((List) p1).iterator();
                while (iterator.hasNext()) {
                    Future future = (w4.b_2) iterator.next();
                    if ((JSONObject) future.get() != null) {
                        array.put(future.get());
                    }
                }
                // An empty array yields null instead of a result. For example, futures giving
                // null, an object and null produce a one-element array, which is wrapped with 3
                // and the extras.
                if (array.length() != 0) {
                    String json = array.toString();
                    Bundle extras = (Bundle) p2;
                    result = new gp(json, 3, extras);
                }
                return result;
            }
            case 24 -> {
                // Blocks on each future in turn and applies every non-null part to p2 in list
                // order, then returns p2 itself.
                Iterator iterator = ((List) p1).iterator();
                while (iterator.hasNext()) {
                    Kp part = (Kp) ((w4.b_2) iterator.next()).get();
                    if (part != null) {
                        part.b(p2);
                    }
                }
                return p2;
            }
            case 25 -> {
                q0.a_2 task = (q0.a_2) p2;
                // Marks the task invoked before the work starts. Any throwable sets cancelled and
                // is rethrown, and the finally block always hands task.a the result, which is null
                // if none was produced.
                AtomicBoolean taskInvoked = task.u;
                AtomicBoolean cancelled = task.t;
                taskInvoked.set(true);
                Object result = null;
                try {
                    // 10 is Process.THREAD_PRIORITY_BACKGROUND, which lowers this thread's
                    // scheduling priority for the work.
                    android.os.Process.setThreadPriority(10);
                    Void[] params = (Void[]) (Object[]) p1;
                    // OperationCanceledException is swallowed only when the task was already cancelled; otherwise it is
                    // rethrown.
                    try {
                        result = task.w.f();
                    } catch (OperationCanceledException e) {
                        if (!cancelled.get()) {
                            throw e;
                        }
                    }
                    // Sends any binder commands this thread has queued before the result is
                    // delivered.
                    Binder.flushPendingCommands();
                } catch (Throwable e) {
                    cancelled.set(true);
                    throw e;
                } finally {
                    task.a(result);
                }
                return result;
            }
            case 26 -> {
                s3.k0_2 service = (s3.k0_2) p2;
                service.q.R();
                // The bundle stays null unless storage.H returns something for this app id, in
                // which case a null-backed result is returned.
                String appId = ((o1_2) p1).q;
                i1_2 measurement = service.q;
                measurement.m().o();
                measurement.S();
                z3_2.a();
                app.measurement.Y_2 storage = measurement.q;
                i1_2.t(storage);
                Bundle bundle = null;
                if (storage.H(appId) != null) {
                    bundle = new Bundle();
                    t0_2 consent = measurement.C(appId);
                    Bundle consentBundle = new Bundle();
                    // Each entry with a non-null decision becomes "granted" or "denied" under the
                    // key's zze name. Null decisions are left out.
                    Iterator iterator = consent.a.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        Boolean value = (Boolean) entry.getValue();
                        if (value != null) {
                            consentBundle.putString(((s0_2) entry.getKey()).zze, value ? "granted" : "denied");
                        }
                    }
                    bundle.putAll(consentBundle);
                    s3.o_2 settings = measurement.e(appId, measurement.J(appId), consent, new androidx.fragment.app.f0_2(22));
                    Bundle settingsBundle = new Bundle();
                    for (Map.Entry entry : (Set<Map.Entry>) settings.e.entrySet()) {
                        Boolean value = (Boolean) entry.getValue();
                        if (value != null) {
                            settingsBundle.putString(((s0_2) entry.getKey()).zze,
                                    value.booleanValue() ? "granted" : "denied");
                        }
                    }
                    Boolean dmaRegion = settings.c;
                    if (dmaRegion != null) {
                        settingsBundle.putString("is_dma_region", dmaRegion.toString());
                    }
                    String displayString = settings.d;
                    if (displayString != null) {
                        settingsBundle.putString("cps_display_str", displayString);
                    }
                    // Merged after the consent entries, so a key present in both bundles ends up
                    // with the settings value.
                    bundle.putAll(settingsBundle);
                    app.measurement.Q_2 config = measurement.w;
                    i1_2.t(config);
                    boolean personalizationDenied = false;
                    if (!config.c0(appId)) {
                        s3.k_2 database = measurement.s;
                        i1_2.t(database);
                        m1_2 npa = database.h0(appId, "_npa");
                        if (npa != null) {
                            Long one = 1L;
                            personalizationDenied = npa.e.equals(one);
                        } else if (!storage.I(appId, s0_2.AD_PERSONALIZATION)) {
                            personalizationDenied = true;
                        }
                    } else {
                        personalizationDenied = true;
                    }
                    bundle.putString("ad_personalization", !personalizationDenied ? "granted" : "denied");
                }
                return new s3.j_2(bundle);
            }
            case 27 -> {
                s3.k0_2 service = (s3.k0_2) p2;
                service.q.R();
                // Calls R() first, as case 26 does, before reading l0 for the key in p1.
                s3.k_2 database = service.q.s;
                i1_2.t(database);
                return database.l0((String) p1);
            }
            default -> {
                Object result = null;
                o1_2 app = (o1_2) p1;
                String appId = app.q;
                Preconditions.checkNotNull(appId);
                i1_2 measurement = (i1_2) p2;
                t0_2 consent = measurement.C(appId);
                s0_2 analyticsStorage = s0_2.ANALYTICS_STORAGE;
                // Returns N() only when both the stored consent and the one parsed from app.L with
                // 100 allow analytics storage. Otherwise it logs and returns null.
                if (consent.e(analyticsStorage) && t0_2.c(100, app.L).e(analyticsStorage)) {
                    result = measurement.f(app).N();
                } else {
                    measurement.k().E.c("Analytics storage consent denied. Returning null app instance id");
                }
                return result;
            }
        }
    }

    /**
     * Starts the shared load at most once. The first caller sets s, stores the request in u, calls
     * n() and registers a listener on q, while later callers reuse q. Every caller then waits on
     * the same future with the configured timeout in seconds.
     */
    private InputStream awaitStream() throws InterruptedException, ExecutionException, TimeoutException {
        Qb qb = (Qb) p1;
        Za za = (Za) p2;
        Gl gl = (Gl) qb.c;
        Fc fc;
        // Checking and setting s under gl.r is a single step for threads that lock it, so two of
        // them cannot both start the load.
        synchronized (gl.r) {
            if (gl.s) {
                fc = gl.q;
            } else {
                gl.s = true;
                gl.u = za;
                gl.v.n();
                gl.q.g(new B3_2(gl, 29), Ec.f);
                fc = gl.q;
            }
        }
        long timeout = ((Integer) y2.r_2.d.c.a(o6.J4)).intValue();
        // If the wait times out, TimeoutException leaves call(), but the shared load keeps its
        // started state, so a retry waits on the same future.
        return (InputStream) fc.q.get(timeout, TimeUnit.SECONDS);
    }
}
}
