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
 * A single Callable whose behavior is picked by kind. p1 and p2 are cast to whatever that kind
 * expects, so a task built with the wrong types fails with ClassCastException only when call()
 * runs.
 */
public final class BackgroundTask implements Callable {

    /**
     * For kinds 7 through 14, p1 holds the RoomSQLiteQuery that call() ran, and it is released
     * when this task is finalized. In those kinds super.finalize() is not called. Every other kind
     * falls back to super.finalize().
     */
    @SuppressWarnings("deprecation")
    @Override
    public void finalize() throws Throwable {
        switch (kind) {
            case 7 -> ((RoomSQLiteQuery) p1).release();
            case 8 -> ((RoomSQLiteQuery) p1).release();
            case 9 -> ((RoomSQLiteQuery) p1).release();
            case 10 -> ((RoomSQLiteQuery) p1).release();
            case 11 -> ((RoomSQLiteQuery) p1).release();
            case 12 -> ((RoomSQLiteQuery) p1).release();
            case 13 -> ((RoomSQLiteQuery) p1).release();
            case 14 -> ((RoomSQLiteQuery) p1).release();
            default -> super.finalize();
        }
    }

    // Selects which task call() runs.
    public final int kind;
    /**
     * Set once per task; its type depends on kind.
     */
    public final Object p2;
    /**
     * Left null by the q0.a_2 constructor.
     */
    public Object p1;

    // The flag only distinguishes this constructor's signature.
    public BackgroundTask(int kind, Object p2, Object p1, boolean ignored) {
        this.kind = kind;
        this.p2 = p2;
        this.p1 = p1;
    }

    /**
     * Argument order is p1, kind, then p2.
     */
    public BackgroundTask(Object p1, int kind, Object p2) {
        this.kind = kind;
        this.p1 = p1;
        this.p2 = p2;
    }

    /**
     * Always kind 25 with p1 unset.
     */
    public BackgroundTask(q0.a_2 task) {
        this.kind = 25;
        this.p2 = task;
    }

    @Override
    public Object call() throws InterruptedException, ExecutionException, TimeoutException {
        switch (kind) {
            case 0 -> {
                // Prefs read through a non-null p1 are never written back. Only the p2 fallback
                // caches the WebSettings value.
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
                // A missing key returns the "" default, which isEmpty treats the same as absent.
                // That triggers the WebSettings lookup.
                var userAgent = sharedPreferences.getString("user_agent", "");
                if (TextUtils.isEmpty(userAgent)) {
                    Q_2.t("Reading user agent from WebSettings");
                    // p2 is used here even on the p1 path, so p2 must be non-null for this kind.
                    userAgent = WebSettings.getDefaultUserAgent(appContext);

                    if (shouldCache) {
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
                // Text zoom is pinned to 100 only when the o6.A0 flag is true. Otherwise the
                // WebView keeps its own setting.
                if ((Boolean) y2.r_2.d.c.a(o6.A0)) {
                    settings.setTextZoom(100);
                }
                // Content access stays off even though database and DOM storage are turned on
                // above.
                settings.setAllowContentAccess(false);
                return Boolean.TRUE;
            }
            case 2 -> {
                return ((G2.a_2) p1).getClickSignals((String) p2);
            }
            case 3 -> {
                G2.b_2 target = (G2.b_2) p1;
                Context context = target.s;
                kc request = (kc) p2;
                String query = request.q;
                S0_2 extra = request.t;
                return target.U3(context, query, request.r, request.s, extra);
            }
            // p1 is unboxed, so a null Boolean throws NullPointerException before either branch.
            case 4 -> {
                Boolean enabled = (Boolean) p1;
                boolean enabledValue = enabled;
                c1.b_2 source = (c1.b_2) p2;
                Task task;
                // When disabled, matching files are deleted, the three P4 directories are passed
                // to P4.a_2.a, and an already-completed task wrapping null is returned.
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
                    task = ((Task) source.r).onSuccessTask(executor, continuation);
                }
                return task;
            }
            case 5 -> {
                Boolean flag = Boolean.FALSE;
                K4.p_2.a((K4.p_2) p2, (String) p1, flag);
                return null;
            }
            case 6 -> {
                return K4.s_2.a((K4.s_2) p2, (M4.D_2) p1);
            }
            case 7 -> {
                // The cursor is closed in finally even if a column lookup or a row read throws.
                // The list is presized to the row count.
                Cursor cursor = DBUtil.query((RoomDatabase) ((HolidayDao) p2).database, (RoomSQLiteQuery) p1, false);
                final List<Holiday> _result;
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                    int _cursorIndexOfObservedDate = CursorUtil.getColumnIndexOrThrow(cursor, "observed_date");
                    int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(cursor, "year");
                    int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(cursor, "country_code");
                    int _cursorIndexOfSubdivisionCode = CursorUtil.getColumnIndexOrThrow(cursor, "subdivision_code");
                    int _cursorIndexOfLanguageCode = CursorUtil.getColumnIndexOrThrow(cursor, "language_code");
                    int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(cursor, "_public");
                    final int _tmpCursorSize = cursor.getCount();
                    _result = new ArrayList<Holiday>(_tmpCursorSize);
                    while (cursor.moveToNext()) {
                        final String _tmpName = cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName);
                        final String _tmpDate = cursor.isNull(_cursorIndexOfDate) ? null : cursor.getString(_cursorIndexOfDate);
                        final String _tmpObservedDate = cursor.isNull(_cursorIndexOfObservedDate) ? null : cursor.getString(_cursorIndexOfObservedDate);
                        // year and _public are read without a null check, unlike the string
                        // columns.
                        final int _tmpYear = cursor.getInt(_cursorIndexOfYear);
                        final String _tmpCountryCode = cursor.isNull(_cursorIndexOfCountryCode) ? null : cursor.getString(_cursorIndexOfCountryCode);
                        final String _tmpSubdivisionCode = cursor.isNull(_cursorIndexOfSubdivisionCode) ? null : cursor.getString(_cursorIndexOfSubdivisionCode);
                        final String _tmpLanguageCode = cursor.isNull(_cursorIndexOfLanguageCode) ? null : cursor.getString(_cursorIndexOfLanguageCode);
                        final boolean _tmpIsPublic = cursor.getInt(_cursorIndexOfIsPublic) != 0;
                        final Holiday _item = new Holiday(_tmpName, _tmpDate, _tmpObservedDate, _tmpYear, _tmpCountryCode, _tmpSubdivisionCode, _tmpLanguageCode, _tmpIsPublic);
                        // The id is not a constructor argument, so it is set after the Holiday is
                        // built.
                        _item.setId(cursor.getLong(_cursorIndexOfId));
                        _result.add(_item);
                    }
                } finally {
                    cursor.close();
                }
                return _result;
            }
            case 8 -> {
                Cursor cursor = DBUtil.query(((PasswordDao) p2).database, (RoomSQLiteQuery) p1, false);
                Object _result = null;
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(cursor, "value");
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int _cursorIndexOfSyncedTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "synced_timestamp");
                    // Only the first row is read. No rows gives null.
                    if (cursor.moveToFirst()) {
                        final long _tmpId = cursor.getLong(_cursorIndexOfId);
                        String _tmpValue = null;
                        if (!cursor.isNull(_cursorIndexOfValue)) {
                            _tmpValue = cursor.getString(_cursorIndexOfValue);
                        }
                        final int _tmpTypeCode = cursor.getInt(_cursorIndexOfType);
                        // The stored int code is mapped back through PasswordTypeMapper.byCode.
                        final PasswordType _tmpType = (PasswordType) PasswordTypeMapper.byCode.get(_tmpTypeCode);
                        final long _tmpSyncedTimestamp = cursor.getLong(_cursorIndexOfSyncedTimestamp);
                        _result = new Password(_tmpId, _tmpType, _tmpValue, _tmpSyncedTimestamp);
                    }
                } finally {
                    cursor.close();
                }
                return _result;
            }
            case 9 -> {
                Cursor cursor = DBUtil.query(((PasswordDao) p2).database, (RoomSQLiteQuery) p1, false);
                Object _result = null;
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(cursor, "value");
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int _cursorIndexOfSyncedTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "synced_timestamp");
                    if (cursor.moveToFirst()) {
                        final long _tmpId = cursor.getLong(_cursorIndexOfId);
                        String _tmpValue = null;
                        if (!cursor.isNull(_cursorIndexOfValue)) {
                            _tmpValue = cursor.getString(_cursorIndexOfValue);
                        }
                        final int _tmpTypeCode = cursor.getInt(_cursorIndexOfType);
                        final PasswordType _tmpType = (PasswordType) PasswordTypeMapper.byCode.get(_tmpTypeCode);
                        final long _tmpSyncedTimestamp = cursor.getLong(_cursorIndexOfSyncedTimestamp);
                        _result = new Password(_tmpId, _tmpType, _tmpValue, _tmpSyncedTimestamp);
                    }
                } finally {
                    cursor.close();
                }
                return _result;
            }
            case 10 -> {
                Cursor cursor = DBUtil.query(((RecoveryEmailDao) p2).database, (RoomSQLiteQuery) p1, false);
                Object _result = null;
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(cursor, "value");
                    int _cursorIndexOfSyncedTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "synced_timestamp");
                    if (cursor.moveToFirst()) {
                        final long _tmpId = cursor.getLong(_cursorIndexOfId);
                        String _tmpValue = null;
                        if (!cursor.isNull(_cursorIndexOfValue)) {
                            _tmpValue = cursor.getString(_cursorIndexOfValue);
                        }
                        final long _tmpSyncedTimestamp = cursor.getLong(_cursorIndexOfSyncedTimestamp);
                        // The constructor takes id, timestamp, value, which is a different order
                        // from the columns read above.
                        _result = new RecoveryEmail(_tmpId, _tmpSyncedTimestamp, _tmpValue);
                    }
                } finally {
                    cursor.close();
                }
                return _result;
            }
            case 11 -> {
                Cursor cursor = DBUtil.query(((RecoveryEmailDao) p2).database, (RoomSQLiteQuery) p1, false);
                Object _result = null;
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(cursor, "value");
                    int _cursorIndexOfSyncedTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "synced_timestamp");
                    if (cursor.moveToFirst()) {
                        final long _tmpId = cursor.getLong(_cursorIndexOfId);
                        String _tmpValue = null;
                        if (!cursor.isNull(_cursorIndexOfValue)) {
                            _tmpValue = cursor.getString(_cursorIndexOfValue);
                        }
                        final long _tmpSyncedTimestamp = cursor.getLong(_cursorIndexOfSyncedTimestamp);
                        _result = new RecoveryEmail(_tmpId, _tmpSyncedTimestamp, _tmpValue);
                    }
                } finally {
                    cursor.close();
                }
                return _result;
            }
            case 12 -> {
                Cursor cursor = DBUtil.query(((BackupDao) p2).database, (RoomSQLiteQuery) p1, false);
                final List<Backup> _result;
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(cursor, "count");
                    int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(cursor, "size");
                    int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
                    final int _tmpCursorSize = cursor.getCount();
                    _result = new ArrayList<Backup>(_tmpCursorSize);
                    while (cursor.moveToNext()) {
                        final int _tmpTypeCode = cursor.getInt(_cursorIndexOfType);
                        // The stored type code is mapped back through BackupTypeMapper.byCode.
                        final BackupType _tmpType = (BackupType) BackupTypeMapper.byCode.get(_tmpTypeCode);
                        final int _tmpCount = cursor.getInt(_cursorIndexOfCount);
                        final long _tmpSize = cursor.getLong(_cursorIndexOfSize);
                        final long _tmpTimestamp = cursor.getLong(_cursorIndexOfTimestamp);
                        final String _tmpUuid = cursor.isNull(_cursorIndexOfUuid) ? null : cursor.getString(_cursorIndexOfUuid);
                        final Backup _item = new Backup(_tmpType, _tmpCount, _tmpSize, _tmpTimestamp, _tmpUuid);
                        // id is assigned after construction because the Backup constructor does
                        // not take it.
                        _item.id = cursor.getLong(_cursorIndexOfId);
                        _result.add(_item);
                    }
                } finally {
                    cursor.close();
                }
                return _result;
            }
            case 13 -> {
                Cursor cursor = DBUtil.query(((BackupDao) p2).database, (RoomSQLiteQuery) p1, false);
                final List<Backup> _result;
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(cursor, "count");
                    int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(cursor, "size");
                    int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
                    final int _tmpCursorSize = cursor.getCount();
                    _result = new ArrayList<Backup>(_tmpCursorSize);
                    while (cursor.moveToNext()) {
                        final int _tmpTypeCode = cursor.getInt(_cursorIndexOfType);
                        final BackupType _tmpType = (BackupType) BackupTypeMapper.byCode.get(_tmpTypeCode);
                        final int _tmpCount = cursor.getInt(_cursorIndexOfCount);
                        final long _tmpSize = cursor.getLong(_cursorIndexOfSize);
                        final long _tmpTimestamp = cursor.getLong(_cursorIndexOfTimestamp);
                        final String _tmpUuid = cursor.isNull(_cursorIndexOfUuid) ? null : cursor.getString(_cursorIndexOfUuid);
                        final Backup _item = new Backup(_tmpType, _tmpCount, _tmpSize, _tmpTimestamp, _tmpUuid);
                        _item.id = cursor.getLong(_cursorIndexOfId);
                        _result.add(_item);
                    }
                } finally {
                    cursor.close();
                }
                return _result;
            }
            case 14 -> {
                return loadNoteWithItems();
            }
            case 15 -> {
                // Blocks until the pending future k finishes before reading j. Exceptions from
                // that get() propagate out of call().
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
                        // The merge into p2 holds p2's monitor so it does not interleave with
                        // other code synchronized on the same object.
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
                oo cache = (oo) p2;
                WeakHashMap entries = (WeakHashMap) cache.r;
                Context context = (Context) p1;
                db cached = (db) entries.get(context);
                cb info;
                build: {
                    if (cached != null) {
                        // An entry is reused only while cached.a + maxAge is not yet past the
                        // current time. For example, a = 1000 and maxAge = 500 stays fresh up to
                        // time 1500 inclusive.
                        long maxAge = (Long) C6_2.a.r();
                        long expiry = cached.a + maxAge;
                        x2.j_2.A.j.getClass();
                        if (expiry >= System.currentTimeMillis()) {
                            cb previous = cached.b;
                            // A fresh entry rebuilds from the previous cb, while an expired or
                            // missing entry builds from scratch.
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
                // Both get() calls block until their futures finish. Failures propagate as
                // ExecutionException.
                Bundle extras = (Bundle) ((w4.b_2) p2).get();
                String signal = (String) ((w4.b_2) ((VC) source.g).d()).get();
                // Both the o6.q6 flag and q() must be true.
                boolean flagEnabled = (Boolean) y2.r_2.d.c.a(o6.q6) && ((T_2) source.i).q();
                boolean available = ((ar) source.j).b();
                PackageInfo packageInfo = (PackageInfo) source.f;
                String packageName = (String) source.b;
                Bc versionInfo = (Bc) source.d;
                ApplicationInfo applicationInfo = (ApplicationInfo) source.e;
                String adUnit = (String) source.a;
                List list = (List) source.k;
                return new Za(extras, versionInfo, applicationInfo, adUnit, list, packageInfo, signal, packageName, null, null, flagEnabled, available);
            }
            case 19 -> {
                Zk owner = (Zk) p1;
                // The order is: set e to TRUE, then call b0(true) on the view, then pass the
                // view's m() to p.b.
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
                // Waits at most the o6.J4 flag's value in seconds. TimeoutException propagates to
                // the caller.
                long timeout = ((Integer) y2.r_2.d.c.a(o6.J4)).intValue();
                return (InputStream) ((Fc) future).q.get(timeout, TimeUnit.SECONDS);
            }
            case 23 -> {
                Object result = null;
                JSONArray array = new JSONArray();
                Iterator iterator = ((List) p1).iterator();
                while (iterator.hasNext()) {
                    // Futures are awaited one by one in list order. get() is called twice per
                    // future, and null results are skipped.
                    Future future = (w4.b_2) iterator.next();
                    if ((JSONObject) future.get() != null) {
                        array.put(future.get());
                    }
                }
                // A null result, not an empty array, is returned when no future produced an
                // object.
                if (array.length() != 0) {
                    String json = array.toString();
                    Bundle extras = (Bundle) p2;
                    result = new gp(json, 3, extras);
                }
                return result;
            }
            case 24 -> {
                // Futures are awaited in list order. Each non-null part receives the same p2, and
                // p2 itself is returned.
                Iterator iterator = ((List) p1).iterator();
                while (iterator.hasNext()) {
                    Kp part = (Kp) ((w4.b_2) iterator.next()).get();
                    if (part != null) {
                        part.b(p2);
                    }
                }
                return p2;
            }
            // Marks the task as invoked before any work runs. Lowers the thread to priority 10,
            // the platform's background level.
            case 25 -> {
                q0.a_2 task = (q0.a_2) p2;
                AtomicBoolean taskInvoked = task.u;
                AtomicBoolean cancelled = task.t;
                taskInvoked.set(true);
                Object result = null;
                try {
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
                String appId = ((o1_2) p1).q;
                i1_2 measurement = service.q;
                measurement.m().o();
                measurement.S();
                z3_2.a();
                app.measurement.Y_2 storage = measurement.q;
                i1_2.t(storage);
                Bundle bundle = null;
                // With no H() result for appId, the returned j_2 wraps a null bundle.
                if (storage.H(appId) != null) {
                    bundle = new Bundle();
                    t0_2 consent = measurement.C(appId);
                    Bundle consentBundle = new Bundle();
                    // Consent entries with a null value are left out rather than written as
                    // denied.
                    Iterator iterator = consent.a.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        Boolean value = (Boolean) entry.getValue();
                        if (value != null) {
                            consentBundle.putString(((s0_2) entry.getKey()).zze, value ? "granted" : "denied");
                        }
                    }
                    // Settings keys are added after consent keys, so a key present in both ends up
                    // with the settings value.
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
                    bundle.putAll(settingsBundle);
                    app.measurement.Q_2 config = measurement.w;
                    i1_2.t(config);
                    boolean personalizationDenied = false;
                    // Personalization is denied whenever c0(appId) holds. Otherwise a stored _npa
                    // value decides: it is denied only when that value equals a Long 1. With no
                    // _npa row, it is denied unless I() grants AD_PERSONALIZATION.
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
                // R() runs before the database is read.
                service.q.R();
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
                // Both the measurement's consent and the one parsed from app.L must allow
                // analytics storage. Otherwise the task logs and returns null.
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
     * Reads the first row of the p1 query into an OnPauseWithItems, with per-id item and affinity
     * lists prepared on itemConfig.
     */
    private Object loadNoteWithItems() {
        ItemConfig itemConfig = (ItemConfig) p2;
        RoomDatabase database = (RoomDatabase) itemConfig.database;
        // beginTransaction() runs before the query, setTransactionSuccessful() only after the result is fully built, and
        // endTransaction() runs in the outer finally even when reading throws. Keep it after all cursor work
        // so a failure never reaches it.
        database.beginTransaction();
        try {
            // The third argument is true here, while every other query in this class passes false.
            Cursor cursor = DBUtil.query(database, (RoomSQLiteQuery) p1, true);
            try {
                int _cursorIndexOfOnPauseId = CursorUtil.getColumnIndexOrThrow(cursor, "on_pause_id");
                int _cursorIndexOfOnPauseUuid = CursorUtil.getColumnIndexOrThrow(cursor, "on_pause_uuid");
                int _cursorIndexOfTaskAffinity = CursorUtil.getColumnIndexOrThrow(cursor, "task_affinity");
                int _cursorIndexOfOnPauseCreatedTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "on_pause_created_timestamp");
                int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(cursor, "label");
                int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                int _cursorIndexOfLiteBody = CursorUtil.getColumnIndexOrThrow(cursor, "lite_body");
                int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(cursor, "body");
                int _cursorIndexOfBodyLength = CursorUtil.getColumnIndexOrThrow(cursor, "body_length");
                int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                int _cursorIndexOfColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color_index");
                int _cursorIndexOfCustomColor = CursorUtil.getColumnIndexOrThrow(cursor, "custom_color");
                int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(cursor, "locked");
                int _cursorIndexOfPinned = CursorUtil.getColumnIndexOrThrow(cursor, "pinned");
                int _cursorIndexOfChecked = CursorUtil.getColumnIndexOrThrow(cursor, "checked");
                int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(cursor, "archived");
                int _cursorIndexOfTrashed = CursorUtil.getColumnIndexOrThrow(cursor, "trashed");
                int _cursorIndexOfSticky = CursorUtil.getColumnIndexOrThrow(cursor, "sticky");
                int _cursorIndexOfStickyIcon = CursorUtil.getColumnIndexOrThrow(cursor, "sticky_icon");
                int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(cursor, "order");
                int _cursorIndexOfSearchedString = CursorUtil.getColumnIndexOrThrow(cursor, "searched_string");
                int _cursorIndexOfReminderType = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_type");
                int _cursorIndexOfReminderTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_timestamp");
                int _cursorIndexOfReminderRepeat = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_repeat");
                int _cursorIndexOfReminderEndTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_end_timestamp");
                int _cursorIndexOfReminderActiveTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_active_timestamp");
                int _cursorIndexOfReminderLastTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_last_timestamp");
                int _cursorIndexOfReminderRepeatFrequency = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_repeat_frequency");
                int _cursorIndexOfReminderDayOfWeekBitwise = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_day_of_week_bitwise");
                int _cursorIndexOfCreatedTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "created_timestamp");
                int _cursorIndexOfModifiedTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "modified_timestamp");
                int _cursorIndexOfTrashedTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "trashed_timestamp");
                int _cursorIndexOfSyncedTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "synced_timestamp");
                int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
                LongSparseArray itemsMap = new LongSparseArray();
                LongSparseArray affinitiesMap = new LongSparseArray();
                // First pass over every row. It creates one empty list per distinct non-null
                // on_pause_id in both maps. The e(key, null) check keeps a duplicate id from
                // replacing a list that already exists. Rows with a null on_pause_id add no key.
                while (cursor.moveToNext()) {
                    if (!cursor.isNull(_cursorIndexOfOnPauseId)) {
                        final long _tmpKey = cursor.getLong(_cursorIndexOfOnPauseId);
                        if ((ArrayList) itemsMap.get(_tmpKey, null) == null) {
                            itemsMap.put(_tmpKey, new ArrayList<>());
                        }
                    }
                    if (!cursor.isNull(_cursorIndexOfOnPauseId)) {
                        final long _tmpKey = cursor.getLong(_cursorIndexOfOnPauseId);
                        if ((ArrayList) affinitiesMap.get(_tmpKey, null) == null) {
                            affinitiesMap.put(_tmpKey, new ArrayList<>());
                        }
                    }
                }

                // The first loop left the cursor past the last row, so it is rewound before the
                // result is read. The result itself comes from moveToFirst, so only the first row
                // ever becomes the entry.
                cursor.moveToPosition(-1);

                // Both maps are handed to itemConfig after the first pass and before the result
                // row is read.
                itemConfig.setItems(itemsMap);
                itemConfig.setAffinities(affinitiesMap);

                final OnPauseWithItems _result;
                if (cursor.moveToFirst()) {
                    final WeNoteOnPauseEntry _tmpRenvoVoOnPauseEntry;
                    // The entry is null only when every selected column in the row is null. If any
                    // single column has a value, a full entry is built, and unset numeric columns
                    // are read without a null check.
                    final boolean _tmpIsNull = cursor.isNull(_cursorIndexOfOnPauseId)
                            && cursor.isNull(_cursorIndexOfOnPauseUuid)
                            && cursor.isNull(_cursorIndexOfTaskAffinity)
                            && cursor.isNull(_cursorIndexOfOnPauseCreatedTimestamp)
                            && cursor.isNull(_cursorIndexOfId)
                            && cursor.isNull(_cursorIndexOfLabel)
                            && cursor.isNull(_cursorIndexOfTitle)
                            && cursor.isNull(_cursorIndexOfLiteBody)
                            && cursor.isNull(_cursorIndexOfBody)
                            && cursor.isNull(_cursorIndexOfBodyLength)
                            && cursor.isNull(_cursorIndexOfType)
                            && cursor.isNull(_cursorIndexOfColorIndex)
                            && cursor.isNull(_cursorIndexOfCustomColor)
                            && cursor.isNull(_cursorIndexOfLocked)
                            && cursor.isNull(_cursorIndexOfPinned)
                            && cursor.isNull(_cursorIndexOfChecked)
                            && cursor.isNull(_cursorIndexOfArchived)
                            && cursor.isNull(_cursorIndexOfTrashed)
                            && cursor.isNull(_cursorIndexOfSticky)
                            && cursor.isNull(_cursorIndexOfStickyIcon)
                            && cursor.isNull(_cursorIndexOfOrder)
                            && cursor.isNull(_cursorIndexOfSearchedString)
                            && cursor.isNull(_cursorIndexOfReminderType)
                            && cursor.isNull(_cursorIndexOfReminderTimestamp)
                            && cursor.isNull(_cursorIndexOfReminderRepeat)
                            && cursor.isNull(_cursorIndexOfReminderEndTimestamp)
                            && cursor.isNull(_cursorIndexOfReminderActiveTimestamp)
                            && cursor.isNull(_cursorIndexOfReminderLastTimestamp)
                            && cursor.isNull(_cursorIndexOfReminderRepeatFrequency)
                            && cursor.isNull(_cursorIndexOfReminderDayOfWeekBitwise)
                            && cursor.isNull(_cursorIndexOfCreatedTimestamp)
                            && cursor.isNull(_cursorIndexOfModifiedTimestamp)
                            && cursor.isNull(_cursorIndexOfTrashedTimestamp)
                            && cursor.isNull(_cursorIndexOfSyncedTimestamp)
                            && cursor.isNull(_cursorIndexOfUuid);
                    if (_tmpIsNull) {
                        _tmpRenvoVoOnPauseEntry = null;
                    } else {
                        final long _tmpOnPauseId;
                        _tmpOnPauseId = cursor.getLong(_cursorIndexOfOnPauseId);
                        final String _tmpOnPauseUuid;
                        if (cursor.isNull(_cursorIndexOfOnPauseUuid)) {
                            _tmpOnPauseUuid = null;
                        } else {
                            _tmpOnPauseUuid = cursor.getString(_cursorIndexOfOnPauseUuid);
                        }
                        final int _tmpTaskAffinityCode;
                        _tmpTaskAffinityCode = cursor.getInt(_cursorIndexOfTaskAffinity);
                        final TaskAffinity _tmpTaskAffinity;
                        _tmpTaskAffinity = (TaskAffinity) TaskAffinityMapper.byCode.get(_tmpTaskAffinityCode);
                        final long _tmpOnPauseCreatedTimestamp;
                        _tmpOnPauseCreatedTimestamp = cursor.getLong(_cursorIndexOfOnPauseCreatedTimestamp);
                        final long _tmpId;
                        _tmpId = cursor.getLong(_cursorIndexOfId);
                        final String _tmpLabel;
                        if (cursor.isNull(_cursorIndexOfLabel)) {
                            _tmpLabel = null;
                        } else {
                            _tmpLabel = cursor.getString(_cursorIndexOfLabel);
                        }
                        final String _tmpTitle;
                        if (cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpLiteBody;
                        if (cursor.isNull(_cursorIndexOfLiteBody)) {
                            _tmpLiteBody = null;
                        } else {
                            _tmpLiteBody = cursor.getString(_cursorIndexOfLiteBody);
                        }
                        final String _tmpBody;
                        if (cursor.isNull(_cursorIndexOfBody)) {
                            _tmpBody = null;
                        } else {
                            _tmpBody = cursor.getString(_cursorIndexOfBody);
                        }
                        final int _tmpBodyLength;
                        _tmpBodyLength = cursor.getInt(_cursorIndexOfBodyLength);
                        final NoteType _tmpType;
                        _tmpType = NoteTypeConverter.fromCode(cursor.getInt(_cursorIndexOfType));
                        final int _tmpColorIndex;
                        _tmpColorIndex = cursor.getInt(_cursorIndexOfColorIndex);
                        final int _tmpCustomColor;
                        _tmpCustomColor = cursor.getInt(_cursorIndexOfCustomColor);
                        final boolean _tmpLocked;
                        final int _tmp;
                        _tmp = cursor.getInt(_cursorIndexOfLocked);
                        _tmpLocked = _tmp != 0;
                        final boolean _tmpPinned;
                        final int _tmp_1;
                        _tmp_1 = cursor.getInt(_cursorIndexOfPinned);
                        _tmpPinned = _tmp_1 != 0;
                        final boolean _tmpChecked;
                        final int _tmp_2;
                        _tmp_2 = cursor.getInt(_cursorIndexOfChecked);
                        _tmpChecked = _tmp_2 != 0;
                        final boolean _tmpArchived;
                        final int _tmp_3;
                        _tmp_3 = cursor.getInt(_cursorIndexOfArchived);
                        _tmpArchived = _tmp_3 != 0;
                        final boolean _tmpTrashed;
                        final int _tmp_4;
                        _tmp_4 = cursor.getInt(_cursorIndexOfTrashed);
                        _tmpTrashed = _tmp_4 != 0;
                        final boolean _tmpSticky;
                        final int _tmp_5;
                        _tmp_5 = cursor.getInt(_cursorIndexOfSticky);
                        _tmpSticky = _tmp_5 != 0;
                        final StickyIcon _tmpStickyIcon;
                        _tmpStickyIcon = StickyIconConverter.fromCode(cursor.getInt(_cursorIndexOfStickyIcon));
                        final int _tmpOrder;
                        _tmpOrder = cursor.getInt(_cursorIndexOfOrder);
                        final String _tmpSearchedString;
                        if (cursor.isNull(_cursorIndexOfSearchedString)) {
                            _tmpSearchedString = null;
                        } else {
                            _tmpSearchedString = cursor.getString(_cursorIndexOfSearchedString);
                        }
                        final ReminderType _tmpReminderType;
                        _tmpReminderType = ReminderTypeConverter.fromCode(cursor.getInt(_cursorIndexOfReminderType));
                        final long _tmpReminderTimestamp;
                        _tmpReminderTimestamp = cursor.getLong(_cursorIndexOfReminderTimestamp);
                        final ReminderRepeat _tmpReminderRepeat;
                        _tmpReminderRepeat = ReminderRepeatConverter.fromCode(cursor.getInt(_cursorIndexOfReminderRepeat));
                        final long _tmpReminderEndTimestamp;
                        _tmpReminderEndTimestamp = cursor.getLong(_cursorIndexOfReminderEndTimestamp);
                        final long _tmpReminderActiveTimestamp;
                        _tmpReminderActiveTimestamp = cursor.getLong(_cursorIndexOfReminderActiveTimestamp);
                        final long _tmpReminderLastTimestamp;
                        _tmpReminderLastTimestamp = cursor.getLong(_cursorIndexOfReminderLastTimestamp);
                        final int _tmpReminderRepeatFrequency;
                        _tmpReminderRepeatFrequency = cursor.getInt(_cursorIndexOfReminderRepeatFrequency);
                        final int _tmpReminderDayOfWeekBitwise;
                        _tmpReminderDayOfWeekBitwise = cursor.getInt(_cursorIndexOfReminderDayOfWeekBitwise);
                        final WeekdayMask _tmpWeekdayMask;
                        // The raw day-of-week int is kept as read and wrapped in WeekdayMask.
                        _tmpWeekdayMask = new WeekdayMask(_tmpReminderDayOfWeekBitwise);
                        final long _tmpCreatedTimestamp;
                        _tmpCreatedTimestamp = cursor.getLong(_cursorIndexOfCreatedTimestamp);
                        final long _tmpModifiedTimestamp;
                        _tmpModifiedTimestamp = cursor.getLong(_cursorIndexOfModifiedTimestamp);
                        final long _tmpTrashedTimestamp;
                        _tmpTrashedTimestamp = cursor.getLong(_cursorIndexOfTrashedTimestamp);
                        final long _tmpSyncedTimestamp;
                        _tmpSyncedTimestamp = cursor.getLong(_cursorIndexOfSyncedTimestamp);
                        final String _tmpUuid;
                        if (cursor.isNull(_cursorIndexOfUuid)) {
                            _tmpUuid = null;
                        } else {
                            _tmpUuid = cursor.getString(_cursorIndexOfUuid);
                        }
                        _tmpRenvoVoOnPauseEntry = new WeNoteOnPauseEntry(_tmpOnPauseId, _tmpOnPauseUuid, _tmpTaskAffinity, _tmpOnPauseCreatedTimestamp, _tmpId, _tmpLabel, _tmpTitle, _tmpLiteBody, _tmpBody, _tmpBodyLength, _tmpType, _tmpColorIndex, _tmpCustomColor, _tmpLocked, _tmpPinned, _tmpChecked, _tmpArchived, _tmpTrashed, _tmpSticky, _tmpStickyIcon, _tmpOrder, _tmpSearchedString, _tmpReminderType, _tmpReminderTimestamp, _tmpReminderRepeat, _tmpReminderEndTimestamp, _tmpReminderActiveTimestamp, _tmpReminderLastTimestamp, _tmpReminderRepeatFrequency, _tmpWeekdayMask, _tmpCreatedTimestamp, _tmpModifiedTimestamp, _tmpTrashedTimestamp, _tmpSyncedTimestamp, _tmpUuid);
                    }
                    // When on_pause_id is null, or has no list in the map, the result gets a fresh
                    // empty list. So items and affinities are never null on a returned result.
                    ArrayList _tmpItemsCollection = null;
                    if (!cursor.isNull(_cursorIndexOfOnPauseId)) {
                        final long _tmpKey_1;
                        _tmpKey_1 = cursor.getLong(_cursorIndexOfOnPauseId);
                        _tmpItemsCollection = (ArrayList) itemsMap.get(_tmpKey_1, null);
                    }
                    if (_tmpItemsCollection == null) {
                        _tmpItemsCollection = new ArrayList<>();
                    }
                    ArrayList _tmpAffinitiesCollection = null;
                    if (!cursor.isNull(_cursorIndexOfOnPauseId)) {
                        final long _tmpKey_2;
                        _tmpKey_2 = cursor.getLong(_cursorIndexOfOnPauseId);
                        _tmpAffinitiesCollection = (ArrayList) affinitiesMap.get(_tmpKey_2, null);
                    }
                    if (_tmpAffinitiesCollection == null) {
                        _tmpAffinitiesCollection = new ArrayList<>();
                    }
                    _result = new OnPauseWithItems();
                    _result.entry = _tmpRenvoVoOnPauseEntry;
                    _result.items = _tmpItemsCollection;
                    _result.affinities = _tmpAffinitiesCollection;
                } else {
                    // An empty cursor yields null rather than an OnPauseWithItems with a null
                    // entry.
                    _result = null;
                }
                // Reached only when every read above succeeded.
                database.setTransactionSuccessful();
                return _result;
            } finally {
                cursor.close();
            }
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Only the first caller for a given gl starts work. Under gl.r it sets s, stores its own za,
     * calls v.n() and registers the B3_2 callback on q. Later callers skip all of that and share
     * the same q, so their za is ignored. The wait happens outside the lock, so a slow result
     * never holds gl.r.
     */
    private InputStream awaitStream() throws InterruptedException, ExecutionException, TimeoutException {
        Qb qb = (Qb) p1;
        Za za = (Za) p2;
        Gl gl = (Gl) qb.c;
        Fc fc;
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
        // The flag value is read as an Integer count of seconds. For example, 5 waits at most 5
        // seconds before TimeoutException propagates to the caller.
        long timeout = ((Integer) y2.r_2.d.c.a(o6.J4)).intValue();
        return (InputStream) fc.q.get(timeout, TimeUnit.SECONDS);
    }
}
