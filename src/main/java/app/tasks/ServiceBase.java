package app.tasks;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the callbacks a search input reports to. The list is copy-on-write, so a callback may add
 * or remove callbacks while they are being notified.
 */
public abstract class ServiceBase {
    public final int kind;
    public final List callbacks = new CopyOnWriteArrayList();

    public ServiceBase(int kind) {
        this.kind = kind;
    }
}
