package app.service;

import com.google.android.gms.common.internal.Preconditions;
import common.NoteStatementPool;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import platform.PackageHelper;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Process-wide binder that records each bound ServiceConnection, so unbind can find the connection
 * actually registered with the system.
 */
public final class ServiceBinder {
    public static final Object lock = new Object();
    public static volatile ServiceBinder instance;

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first read see a fully
     * built instance, and the lock ensures only one instance is created.
     */
    public static ServiceBinder getInstance() {
        if (instance == null)
            synchronized (lock) {
                if (instance == null)
                    instance = new ServiceBinder();
            }
        ServiceBinder binder = instance;
        Preconditions.checkNotNull(binder);
        return binder;
    }

    /**
     * Maps the caller's connection to the one passed to bindService; in this code both are the
     * same object.
     */
    public final ConcurrentHashMap connections = new ConcurrentHashMap();

    /**
     * The context's class name serves as the caller label.
     */
    public final boolean bind(Context context, Intent intent, ServiceConnection serviceConnection, int flags) {
        String className = context.getClass().getName();
        return bindInternal(context, className, intent, serviceConnection, flags, null);
    }

    public final void unbind(Context context, ServiceConnection serviceConnection) {
        Context localContext;

        // NoteStatementPool connections are never put in the map, so they are unbound directly.
        if (serviceConnection instanceof NoteStatementPool) {
            localContext = context;
        } else {
            ConcurrentHashMap connectionMap = connections;
            if (connectionMap.containsKey(serviceConnection)) {
                localContext = context;
                // Unbind errors are swallowed; the finally still drops the entry, so a failed
                // unbind never leaves a mapping behind.
                try {
                    ServiceConnection realConn = (ServiceConnection) connectionMap.get(serviceConnection);
                    try {
                        localContext.unbindService(realConn);
                    }
                    catch (IllegalArgumentException | IllegalStateException | NoSuchElementException runtimeException) {
                        // Do nothing.
                    }
                } finally {
                    connectionMap.remove(serviceConnection);
                }
                // Returns here so the connection is not unbound a second time below.
                return;
            }
            localContext = context;
        }
        try {
            // Reached for unmapped connections; an already-unbound one throws
            // IllegalArgumentException, which is ignored.
            localContext.unbindService(serviceConnection);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException runtimeException) {
            // Do nothing.
        }
    }

    public final boolean bindInternal(
            Context context,
            String callerName,
            Intent intent,
            ServiceConnection localServiceConnection,
            int flags,
            Executor executor)
    {
        ComponentName component = intent.getComponent();
        if (component != null) {
            String PackageName = component.getPackageName();
            "com.google.android.gms".equals(PackageName);
            // NameNotFoundException is ignored, so an uninstalled package is not refused here and
            // the bind still goes ahead.
            try {
                // Refuse to bind to a stopped package.
                if ((PackageHelper.get(context).getApplicationInfo(0, PackageName).flags & ApplicationInfo.FLAG_STOPPED) != 0)
                    return false;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }

        if (!(localServiceConnection instanceof NoteStatementPool)) {
            ConcurrentHashMap map = connections;
            // Registered before bindService is called, so an unbind arriving during the call
            // already finds the entry.
            Object old = map.putIfAbsent(localServiceConnection, localServiceConnection);
            if (old != null && localServiceConnection != old) {
                String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", localServiceConnection,
                        callerName, intent.getAction());
            }
            if (executor == null) {
                executor = null;
            }

            boolean bound;
            try {
                // The executor overload exists only from API 29; older devices or a null executor
                // use the overload that calls back on the main thread.
                if (Build.VERSION.SDK_INT >= 29 && executor != null) {
                    bound = context.bindService(intent, flags, executor, localServiceConnection);
                } else {
                    bound = context.bindService(intent, localServiceConnection, flags);
                }
            } catch (Throwable throwable) {
                // remove(key, value) only drops the entry if it still maps to this connection.
                map.remove(localServiceConnection, localServiceConnection);
                throw throwable;
            }

            // A refused bind is unregistered so a later unbind does not try to release it.
            if (!bound) {
                map.remove(localServiceConnection, localServiceConnection);
            }

            return bound;
        } else {
            if (executor == null) {
                executor = null;
            }

            boolean bound;
            if (Build.VERSION.SDK_INT >= 29 && executor != null) {
                bound = context.bindService(intent, flags, executor, localServiceConnection);
            } else {
                bound = context.bindService(intent, localServiceConnection, flags);
            }

            return bound;
        }
    }
}
