/*
 * Each callback method casts the fields target and extra to the types it needs and acts on them;
 * none of the fields has an initializer here, so a caller must fill them to match the method it
 * will call. apply gathers events from a database up to a cap, first for the criteria's own kind
 * and then for the other kinds, loads all their metadata rows in one query and rebuilds each event
 * with its metadata. d branches on caseId to either delete events by id or record dropped counts.
 * The remaining methods hand their input on to target, to extra, or to a map guarded by target's
 * lock.
 */
package app.renvovo.dispatch;

import app.crash.ItemComparator;
import app.crash.TaskRunnable;
import app.reminder.TimeOfDay;
import app.reminder.TimePickerDialogFragment;
import app.notes.Dispatcher;
import app.notes.DatabaseHolder;
import app.notes.NoteRepository;
import app.notes.RecordingUtils;
import app.notes.UiAction;
import app.demo.AffiliateDialogFragment;
import app.demo.AffiliateTask;
import app.demo.PurchaseProduct;
import app.calendar.CalendarFragment;
import app.calendar.CalendarFragment2;
import app.calendar.LockHelper;
import app.settings.PreferenceCallback;
import app.settings.ReminderDefaultsFragment;
import app.settings.SettingsFragment;
import app.backup.BackupHelper;
import app.backup2.BackupViewFragment;
import app.archive.ArchiveFragment;
import app.archive.GridSpanSizeLookup;
import app.pagelist.SearchResultsFragment;
import app.notes2.BaseNotesFragment;
import app.notes2.NewTabViewHolder;
import app.notes2.NoteAdapter;
import app.notes2.NoteViewHolder;
import app.notes2.TabInfoConfirmDeleteDialogFragment;
import app.notelist.TrashFragment;
import app.theme2.ThemeHelper;
import app.callbacks.PasswordAction;
import com.google.android.gms.auth.api.signin.internal.Storage;
import app.attachment.ImageUtils;
import app.attachment.StreamSupplier;
import app.dialog.TaskDispatcher;
import app.events.EventWorker;
import Z6.ItemConfig;
import app.runnable.SwitchRunnable;
import app.sticky.Palette;
import com.melsavo.renvovo.sticky.StickyIcon;
import app.sticky.StickyIconCategory;
import app.sticky.StickyIconFragment;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import app.pane.PaneFragment;
import app.tabs.TabTask;
import app.model.Alarm;
import app.model.NoteBundle;
import app.model.TabInfo;
import app.model.TabType;
import app.model.WidgetSettings;
import sortdialog.PositionCallback;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.recyclerview.widget.GridLayoutManager;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.Callback;
import com.melsavo.renvovo.NewGenericFragmentActivity;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.Selectable;
import com.melsavo.renvovo.SortInfo;
import com.melsavo.renvovo.RenvoVoOptions;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

/**
 * The Firebase components, datatransport event store and uploader, and messaging cases that the
 * shrinker had merged into SwitchCallback, kept word for word.
 */
public final class SwitchCallbackInternals {
    /**
     * Receiver of every callback, cast to a different type in each method, so an instance only
     * works with the method matching the type it was given; any other type fails with a
     * ClassCastException.
     */
    Object target;
    /**
     * Second input, also cast per method: a TaskDispatcher in create, the query criteria in apply,
     * an id collection or a count map in d, an Intent in onComplete, another d5.a_2 in h and an
     * action id String in then.
     */
    Object extra;
    /**
     * Read only by d: 26 runs the delete branch and every other value runs the count-recording
     * branch.
     */
    int caseId;

    /**
     * Reads the Context out of itemConfig, lets the TaskDispatcher in extra derive a string from
     * it, and pairs target, as a String, with that string in a new m5.a_2.
     */
    public Object create(ItemConfig itemConfig) {
        Context b = (Context) itemConfig.get(Context.class);
        TaskDispatcher p = (TaskDispatcher) extra;
        String str = p.getString(b);
        return new m5.a_2((String) target, str);
    }

    /**
     * obj must be an open SQLiteDatabase. The returned list is the one first obtained for the
     * criteria, grown by the other kinds and with entries replaced in place.
     */
    public Object apply(Object obj) {
        SQLiteDatabase db = (SQLiteDatabase) obj;
        n2.j_2 repo = (n2.j_2) target;
        n2.a_2 limit = repo.t;
        // limit.b is the total cap on returned events; the first call may use all of it.
        int remainingLimit = limit.b;
        g2.j_2 criteria = (g2.j_2) extra;
        List<n2.b_2> results = repo.j(db, criteria, remainingLimit);
        // finalResults and results are the same list object, so the addAll calls below also grow
        // the list that the metadata pass walks.
        final List<n2.b_2> finalResults = results;
        d2.d_2[] kinds = d2.d_2.values();
        // Fill up the remaining limit with events of the other kinds.
        for (d2.d_2 kind : kinds) {
            // The criteria's own kind was already queried above; querying it again would add its
            // events twice.
            if (kind == criteria.c) {
                continue;
            }
            // Recomputed from the cap on each pass. Example: cap 100 and 60 events of the first
            // kind leave 40 for the next kind; if that kind returns 40, the remainder reaches 0
            // and the loop stops before any further kind.
            remainingLimit = limit.b - results.size();
            if (remainingLimit <= 0) {
                break;
            }
            g2.j_2 criteria0 = criteria.b(kind);
            List<n2.b_2> results0 = repo.j(db, criteria0, remainingLimit);
            results.addAll(results0);
        }
        HashMap<Long, Set<n2.i_2>> resultIdMap = new HashMap<>();
        // Event ids are joined with commas, so ids 3, 7 and 9 give the selection event_id IN
        // (3,7,9); an empty result list gives event_id IN ().
        StringBuilder sqliteQuery = new StringBuilder("event_id IN (");
        for (int i = 0; i < results.size(); ++i) {
            sqliteQuery.append(results.get(i).a);
            if (i < results.size() - 1) {
                sqliteQuery.append(',');
            }
        }
        sqliteQuery.append(')');
        String query = sqliteQuery.toString();
        String[] columns = new String[]{"event_id",
                "name",
                "value"};
        // The three columns are read back by position 0, 1 and 2 in the loop, so their order here
        // must match those reads.
        Cursor cursor = db.query("event_metadata",
                columns,
                query,
                null,
                null,
                null,
                null);
        // The finally block closes the cursor even when a read inside the loop throws.
        try {
            while (cursor.moveToNext()) {
                long eventId = cursor.getLong(0);
                // A set is created the first time an event id appears, so all metadata rows of one
                // event end up in the same set.
                Set<n2.i_2> finalMetadata = resultIdMap.get(eventId);
                if (finalMetadata == null) {
                    finalMetadata = new HashSet<>();
                    resultIdMap.put(eventId, finalMetadata);
                }
                String name = cursor.getString(1);
                String value = cursor.getString(2);
                n2.i_2 metadata = new n2.i_2(name, value);
                finalMetadata.add(metadata);
            }
        } finally {
            cursor.close();
        }
        // Rebuild each event that has metadata with that metadata attached.
        ListIterator<n2.b_2> iterator = finalResults.listIterator();
        while (iterator.hasNext()) {
            n2.b_2 event = iterator.next();
            // Events without metadata rows keep their original entry.
            Set<n2.i_2> metadata = resultIdMap.get(event.a);
            if (metadata == null) {
                continue;
            }
            // A builder from event.c receives each metadata name and value; its result is wrapped
            // with the original a and b into a new n2.b_2 that replaces the entry through the
            // iterator, which keeps the list order.
            V6.n_2 builder = event.c.c();
            for (n2.i_2 i : metadata) {
                builder.b(i.a, i.b);
            }
            g2.i_2 finalEvent = builder.d();
            n2.b_2 newEvent = new n2.b_2(event.a, event.b, finalEvent);
            iterator.set(newEvent);
        }
        return finalResults;
    }

    public Object d() {
        switch (caseId) {
            case 26: {
                EventWorker worker = (EventWorker) target;
                n2.j_2 repo = (n2.j_2) worker.eventStore;
                Iterable paths = (Iterable) extra;
                // With no ids the statement is not run at all.
                if (paths.iterator().hasNext()) {
                    String condition = n2.j_2.s(paths);
                    // The condition text from n2.j_2.s is appended directly after IN.
                    String sql = "DELETE FROM events WHERE _id in " + condition;
                    repo.a().compileStatement(sql).execute();
                }
                return null;
            }
            default: {
                EventWorker worker = (EventWorker) target;
                // Record every dropped entry as an invalid payload.
                for (Map.Entry entry : (Set<Map.Entry>) ((Map) extra).entrySet()) {
                    // Map values must be Integer and keys String; each count is widened to long
                    // and recorded with the same reason.
                    long count = ((Integer) entry.getValue()).intValue();
                    j2.c_2 reason = j2.c_2.INVALID_PAYLOD;
                    String key = (String) entry.getKey();
                    ((n2.j_2) worker.logStore).p(count, reason, key);
                }
                return null;
            }
        }
    }

    /**
     * The task itself is ignored; only the Intent in extra is passed to the helper.
     */
    public void onComplete(com.google.android.gms.tasks.Task task) {
        k5.f_2 helper = (k5.f_2) target;
        Intent intent = (Intent) extra;
        helper.a(intent);
    }

    /**
     * Forwards the same observer to target first and then to extra.
     */
    public void h(d5.b_2 obs) {
        ((d5.a_2) target).h(obs);
        ((d5.a_2) extra).h(obs);
    }

    public Object then(com.google.android.gms.tasks.Task task) {
        k5.h hold = (k5.h) target;
        String intentActionId = (String) extra;
        // Removing under hold's lock keeps the removal from interleaving with other code that
        // synchronizes on the same object; the task is returned unchanged so later steps see its
        // result.
        synchronized (hold) {
            ((u.b_2) hold.b).remove(intentActionId);
            return task;
        }
    }
}
