package app.keys;

import java.util.HashMap;

import com.melsavo.renvovo.on_pause.GlobalKey;
import com.melsavo.renvovo.on_pause.TaskAffinity;

/**
 * Hands a note over to the editor of a task affinity within the process: create() keeps the object
 * under a new key that travels in the intent extras, get() gives it back (null when the process was
 * restarted since, or for a null key).
 */
public final class GlobalKeyFactory {

    public static final GlobalKeyFactory INSTANCE = new GlobalKeyFactory();

    private final HashMap<GlobalKey, Object> objects = new HashMap<>();
    private final HashMap<TaskAffinity, Integer> nextIndexes = new HashMap<>();

    private GlobalKeyFactory() {
    }

    public synchronized GlobalKey create(TaskAffinity taskAffinity, Object object) {
        Integer next = nextIndexes.get(taskAffinity);
        int index = next == null ? 0 : next;
        nextIndexes.put(taskAffinity, index + 1);
        GlobalKey globalKey = new GlobalKey(taskAffinity, index);
        objects.put(globalKey, object);
        return globalKey;
    }

    public synchronized Object get(GlobalKey globalKey) {
        if (globalKey == null) {
            return null;
        }
        return objects.get(globalKey);
    }
}
