/*
 * Keeps, per TaskAffinity, a set of pending and a set of completed task tags, along with shared
 * flags, locks and sync callback objects. Tags pass through AppUtils.trimLowercase on both add and
 * clear, so a removal matches the stored form of the tag.
 */
package com.melsavo.renvovo;

import com.melsavo.renvovo.on_pause.TaskAffinity;

import app.cloud.account.CloudCallbacks;
import app.drivesync.SyncCallback;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

// Task tags registered per affinity; each map is guarded by its own lock.
public abstract class TaskAffinityRegistry {
    /**
     * Of these flags, only initialized has a setter here.
     */
    public static transient volatile boolean initialized, checking, dirty;
    public static final HashMap<TaskAffinity, Set<String>> pendingByAffinity = new HashMap<>();
    public static final HashMap<TaskAffinity, Set<String>> completedByAffinity = new HashMap<>();
    public static final Object pendingLock = new Object();
    public static final Object completedLock = new Object();
    public static final Object lock = new Object();
    public static final Object syncLock = new Object();
    public static final SyncCallback driveSyncEvents = new SyncCallback();
    public static final CloudCallbacks cloudSyncEvents = new CloudCallbacks();
    // True while the backup view screen is open, as RenvoVoOptions' backup-viewing flag.
    public static volatile boolean backupViewActive;

    /**
     * Locks the class monitor, then pendingLock, which guards pendingByAffinity.
     */
    public static synchronized void addPending(TaskAffinity affinity, String taskTag) {
        synchronized (pendingLock) {
            // Null arguments are checked before the map is touched.
            AppUtils.requireTrue(affinity != null);
            AppUtils.requireTrue(taskTag != null);

            Set<String> tags = pendingByAffinity.get(affinity);
            // The first tag for an affinity creates its set; a duplicate tag leaves the set
            // unchanged.
            if (tags == null) {
                tags = new HashSet<>();
                pendingByAffinity.put(affinity, tags);
            }

            tags.add(AppUtils.trimLowercase(taskTag));
        }
    }

    public static synchronized void addCompleted(TaskAffinity affinity, String taskTag) {
        synchronized (completedLock) {
            AppUtils.requireTrue(affinity != null);
            AppUtils.requireTrue(taskTag != null);

            Set<String> tags = completedByAffinity.get(affinity);
            if (tags == null) {
                tags = new HashSet<>();
                completedByAffinity.put(affinity, tags);
            }

            tags.add(AppUtils.trimLowercase(taskTag));
        }
    }

    /**
     * Drops the tag from both sets of the affinity, for example when a new file takes that name.
     */
    public static synchronized void clear(TaskAffinity affinity, String taskTag) {
        // Unlike the add methods, this does no null check, and an affinity with no set is skipped.
        String tag = AppUtils.trimLowercase(taskTag);
        synchronized (pendingLock) {
            Set<String> tags = pendingByAffinity.get(affinity);
            if (tags != null) {
                tags.remove(tag);
            }
        }
        // The two sets are cleared one after the other, pending first, each under its own lock.
        synchronized (completedLock) {
            Set<String> tags = completedByAffinity.get(affinity);
            if (tags != null) {
                tags.remove(tag);
            }
        }
    }

    public static void setInitialized(boolean initialized) {
        TaskAffinityRegistry.initialized = initialized;
    }

}
