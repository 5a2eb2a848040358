package onpause;

import android.util.SparseArray;

import com.melsavo.renvovo.on_pause.TaskAffinity;

/**
 * One entry per TaskAffinity code, for reading the task_affinity column back.
 */
public abstract class TaskAffinityMapper {
    public static final SparseArray byCode;

    static {
        byCode = new SparseArray();
        for (TaskAffinity affinity : TaskAffinity.values()) {
            byCode.put(affinity.code, affinity);
        }
    }
}
