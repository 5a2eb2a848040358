package app.files;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.TaskAffinityRegistry;
import com.melsavo.renvovo.on_pause.TaskAffinity;

import java.util.Set;

/**
 * A file is locked while its freshly made name is still pending in TaskAffinityRegistry for some
 * task affinity: a note being edited holds it but has not saved it yet.
 */
public final class FileLocks {

    private FileLocks() {
    }

    public static boolean isLocked(String directory, String name) {
        String tag = AppUtils.trimLowercase(name);
        synchronized (TaskAffinityRegistry.pendingLock) {
            for (TaskAffinity affinity : TaskAffinity.values()) {
                Set<String> tags = TaskAffinityRegistry.pendingByAffinity.get(affinity);
                if (tags != null && tags.contains(tag)) {
                    return true;
                }
            }
        }
        return false;
    }
}
