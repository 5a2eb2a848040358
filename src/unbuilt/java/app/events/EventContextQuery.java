/*
 * Runs one of two event-store reads, chosen by kind. Kind 0 checks whether any event is stored for
 * the context. Every other kind returns the Iterable produced by a StoreCallback run through the
 * store's inTransaction. Both paths cast the uploader's store to SqliteEventStore.
 */
package app.events;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import persistence.SqliteEventStore;

import queries.StoreCallback;

import synchronization.CriticalSection;

import transport.EventContext;

public final class EventContextQuery implements CriticalSection {
    public final int kind;
    public final EventUploader store;
    public final EventContext key;

    public EventContextQuery(EventUploader uploader, EventContext context, int i) {
        this.kind = i;
        this.store = uploader;
        this.key = context;
    }

    @Override
    public final Object run() {
        switch (this.kind) {
            case 0: {
                // Tells whether any event is stored for the context.
                EventContext context = this.key;
                SqliteEventStore eventStore = (SqliteEventStore) this.store.eventStore;
                SQLiteDatabase database = eventStore.getDatabase();
                database.beginTransaction();
                Boolean result;
                try {
                    // A context with no stored id has no events, so the result is false without
                    // querying the events table.
                    Long contextId = SqliteEventStore.getContextId(database, context);
                    if (contextId == null) {
                        result = Boolean.FALSE;
                    } else {
                        // LIMIT 1 stops at the first match, and moveToNext is true only if a row
                        // came back.
                        Cursor cursor = eventStore.getDatabase().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()});
                        try {
                            result = cursor.moveToNext();
                        } finally {
                            cursor.close();
                        }
                    }
                    // Reached only if the lookup did not throw; endTransaction then commits, and
                    // otherwise it rolls back.
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return result;
            }
            default: {
                SqliteEventStore eventStore = (SqliteEventStore) this.store.eventStore;
                // Every kind other than 0 lands here, passing the store, the code 29 and the
                // context to the callback.
                return (Iterable) eventStore.inTransaction(new StoreCallback(eventStore, 29, this.key));
            }
        }
    }
}
