/*
 * Runs event-store maintenance and encoding steps, with kind choosing the step and payload
 * carrying the object it works on. Kind 0 deletes events older than the store's maximum age.
 * Before it deletes them, it passes their per-transport counts to a second handler of kind 3,
 * which records them as dropped. Kind 1 clears the dropped-event log and stamps the metrics upload
 * time. The default run branch schedules every context returned by a transactional query. Kind 5
 * encodes a session event as UTF-8 bytes.
 */
package app.events;

import app.notes.NoteIntents;

import arch.Mapper;
import app.http.ResponseParser;
import com.melsavo.renvovo.Selectable;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.google.firebase.sessions.SessionEvents;
import encoding.PayloadTransformer;
import functions.Extensions;
import java.util.Iterator;
import kotlin.text.Charsets;
import logging.DroppedReason;
import persistence.CursorFunction;
import persistence.SqliteEventStore;
import results.ResultValue;
import synchronization.CriticalSection;
import tasks.Task;
import tasks.TaskContinuation;
import transport.EventContext;

/**
 * Out for good: library code that the shrinker merged into
 * EventTaskHandler, kept verbatim as the nested class below; not built.
 */
public final class EventTaskHandlerInternals {

/**
 * Library code that the shrinker had merged into EventTaskHandler: the Firebase transport event
 * store's cleanup and upload steps, the Firebase sessions event encoder and a Play services Task
 * continuation. No app code runs it; out for good: kept verbatim here, not built.
 */
public final class EventTaskHandler implements CriticalSection, CursorFunction, TaskContinuation, PayloadTransformer, Mapper, ResponseParser, Selectable {
    public final int kind;
    public final Object payload;

    public EventTaskHandler(Object obj, int i) {
        this.kind = i;
        this.payload = obj;
    }

    @Override
    public final Task transform(Object obj) {
        // Ignores kind and wraps the payload, which must be a ResultValue, in a task.
        return NoteIntents.forResult((ResultValue) this.payload);
    }
    @Override
    public final Object run() {
        switch (this.kind) {
            case 0: {
                // Records events older than the configured age as dropped, then deletes them.
                SqliteEventStore eventStore = (SqliteEventStore) this.payload;
                // Events strictly older than this cutoff are removed; for example, a clock of
                // 10000 ms and a maximum age of 3000 ms give a cutoff of 7000, so an event stamped
                // 6999 goes and one stamped 7000 stays.
                final long cutoff = eventStore.clock.getTime() - eventStore.config.maxEventAge;
                SQLiteDatabase database = eventStore.getDatabase();
                database.beginTransaction();
                int deleted;
                try {
                    String[] args = new String[]{String.valueOf(cutoff)};
                    // The counting query must run before the delete in the same transaction;
                    // otherwise the rows would already be gone and no drop counts could be
                    // recorded.
                    SqliteEventStore.tryWithCursor(database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", args), new EventTaskHandler(eventStore, 3));
                    deleted = database.delete("events", "timestamp_ms < ?", args);
                    database.setTransactionSuccessful();
                } finally {
                    // Without setTransactionSuccessful, ending the transaction rolls back both the
                    // recorded counts and the delete, for example when either step throws.
                    database.endTransaction();
                }
                // The number of deleted rows is boxed so it fits run's Object return type.
                return Integer.valueOf(deleted);
            }
            case 1: {
                SqliteEventStore metricsStore = (SqliteEventStore) ((EventUploader) this.payload).metricsStore;
                SQLiteDatabase database = metricsStore.getDatabase();
                database.beginTransaction();
                try {
                    // Both statements share one transaction, so clearing the dropped-event rows
                    // and moving last_metrics_upload_ms forward to the store clock's time happen
                    // together or not at all.
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + metricsStore.clock.getTime()).execute();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            }
            default: {
                SchedulingInitializer initializer = (SchedulingInitializer) this.payload;
                // The contexts are collected inside the store's transaction, and scheduling
                // happens after it returns; each context is passed to the scheduler with the value
                // 1.
                Iterator it = ((Iterable) ((SqliteEventStore) initializer.eventStore).inTransaction(new Extensions(7))).iterator();
                while (it.hasNext()) {
                    initializer.scheduler.schedule((EventContext) it.next(), 1);
                }
                return null;
            }
        }
    }

    public final Object apply(Object obj) {
        switch (this.kind) {
            case 3: {
                Cursor cursor = (Cursor) obj;
                SqliteEventStore eventStore = (SqliteEventStore) this.payload;
                while (cursor.moveToNext()) {
                    // Each row holds a count and a transport name grouped by the cleanup query, so
                    // one record is written per transport, not per event.
                    int count = cursor.getInt(0);
                    eventStore.recordLogEventDropped(count, DroppedReason.MESSAGE_TOO_OLD, cursor.getString(1));
                }
                return null;
            }
            case 5: {
                String encoded = SessionEvents.SESSION_EVENT_ENCODER.encode(obj);
                // The encoder's text output becomes UTF-8 bytes; every kind other than 3 and 5
                // falls through to return null.
                return encoded.getBytes(Charsets.UTF_8);
            }
        }
        return null;
    }
}
}
