/*
 * A Callable whose kind picks one storage task. Kind 0 flushes a pending map through
 * BackupType.writeMap, and kind 1 hands out and advances the next_alarm_manager_id counter in a
 * WorkDatabase. Kinds 2 and 3 delegate to their target, and other kinds read a JSON file and
 * convert it. The file read locks the same o5.l_2 object that TaskCallable's write locks, so a
 * read never overlaps a write to that file.
 */
package app.tasks2;

import androidx.fragment.app.f0_2;
import androidx.work.impl.WorkDatabase;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import n.p1_2;

import org.json.JSONException;
import org.json.JSONObject;

public final class StorageCallable implements Callable {

    public final int kind;
    public final Object target;

    public StorageCallable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    private Object flushPendingMap() {
        E0.h metadata = (E0.h)this.target;
        ((AtomicReference)metadata.s).set(null);
        Map map;
        // The mark is tested and cleared under the lock, so of two concurrent flushes only one
        // gets the map; the write itself happens after the lock is released.
        synchronized (metadata) {
            if (((AtomicMarkableReference)metadata.r).isMarked()) {
                map = ((SelectionChangedListener)((AtomicMarkableReference)metadata.r).getReference()).getMap();
                AtomicMarkableReference atomicMarkableReference = (AtomicMarkableReference)metadata.r;
                atomicMarkableReference.set(atomicMarkableReference.getReference(), false);
            } else {
                map = null;
            }
        }
        // Nothing is written when no map was marked.
        if (map != null) {
            p1_2 entry = (p1_2)metadata.t;
            ((BackupType)entry.a).writeMap((String)entry.c, map, metadata.q);
        }
        return null;
    }

    @Override
    public Object call() throws IOException {
        switch (this.kind) {
            case 0:
                return this.flushPendingMap();
            case 1:
                f0_2 generator = (f0_2)this.target;
                Q7.h.f(generator, "this$0");
                WorkDatabase workDatabase = (WorkDatabase)generator.r;
                Long l = workDatabase.B().h("next_alarm_manager_id");
                // A missing value counts as 0. For example, a stored 41 returns 41 and stores 42,
                // while a stored Integer.MAX_VALUE returns that value and stores 0.
                int n = l != null ? (int)(long) l : 0;
                // The stored id wraps around to 0 after Integer.MAX_VALUE.
                int next = n != Integer.MAX_VALUE ? n + 1 : 0;
                workDatabase.B().n(new c1.c_2("next_alarm_manager_id", (long)next));
                return n;
            case 2:
                return new h1.A_2((h1.j_2)this.target);
            case 3:
                return ((n5.i_2)this.target).a();
            default:
                o5.l_2 storage = (o5.l_2)this.target;
                synchronized (storage) {
                    FileInputStream fileInputStream;
                    o5.c_2 container;
                    fileInputStream = null;
                    container = null;
                    try {
                        fileInputStream = storage.a.openFileInput(storage.b);
                        // Sizes the buffer from available() and reads once. IOExceptions other
                        // than a missing file propagate from call(), and the stream is closed in
                        // finally.
                        byte[] array = new byte[fileInputStream.available()];
                        fileInputStream.read(array, 0, array.length);
                        container = o5.c_2.a(new JSONObject(new String(array, "UTF-8")));
                    } catch (FileNotFoundException | JSONException ignored) {
                        // A missing or malformed file yields null.
                    } finally {
                        if (fileInputStream != null) {
                            fileInputStream.close();
                        }
                    }
                    return container;
                }
        }
    }
}
