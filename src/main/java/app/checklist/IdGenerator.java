package app.checklist;

import java.util.HashSet;
import java.util.List;

/**
 * Hands out positive ids not yet used among the editor's checklist items or recordings; the ids
 * in use at the start are given to the constructor, and release frees one for reuse.
 */
public final class IdGenerator {

    public final HashSet used;

    public IdGenerator(List ids) {
        this.used = new HashSet(ids);
    }

    public final long next() {
        long id = 1;
        while (used.contains(id)) {
            id++;
        }
        used.add(id);
        return id;
    }

    public final void release(long id) {
        used.remove(id);
    }
}
