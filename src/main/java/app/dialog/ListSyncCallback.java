/*
 * Receives a list of stored widget configs as a callback. For each config whose app widget id is
 * missing from ignoredIds, it queues one DeleteConfigRunnable on BackgroundExecutor. The type
 * fixed at construction decides both how the list elements are cast and which kind number the
 * runnable gets.
 */
package app.dialog;

import androidx.annotation.Nullable;

import app.model.CalendarWidgetConfig;
import app.model.NoteIdentity;
import app.model.WidgetSettings;
import app.model.NoteWidgetConfig;
import data.BackgroundExecutor;
import app.notes.DeleteConfigRunnable;

import com.melsavo.renvovo.Selectable;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Deletes the stored widget configs whose app widget ids are not in the given set.
 */
public final class ListSyncCallback implements Selectable {
    public final int type;
    /**
     * A raw set checked with an autoboxed int, so it must hold Integer values; a set of Long or
     * String ids never matches, and every config would be queued for deletion.
     */
    public final Set ignoredIds;

    public ListSyncCallback(Set ignoredIds, int type) {
        this.type = type;
        this.ignoredIds = ignoredIds;
    }

    @Override
    public void accept(@Nullable Object input) {
        // A null input makes the loop below throw NullPointerException; an empty list queues
        // nothing.
        List list = (List) input;
        // type selects the element type: 0 WidgetSettings, 1 NoteIdentity, 2 NoteWidgetConfig,
        // anything else CalendarWidgetConfig. The kind passed to DeleteConfigRunnable differs from type
        // in each case, so the two must be kept paired.
        switch (type) {
            case 0:
                for (WidgetSettings config : (List<WidgetSettings>) list) {
                    int appWidgetId = config.getAppWidgetId();
                    // Example: with ignoredIds {4, 7} and configs for ids 4, 5 and 7, only id 5 is
                    // queued. Deletions run asynchronously, so they may still be pending when
                    // accept returns, and a repeated id is queued twice.
                    if (!ignoredIds.contains(appWidgetId)) {
                        BackgroundExecutor.executor.execute(new DeleteConfigRunnable(appWidgetId, 2));
                    }
                }
                return;
            case 1:
                for (NoteIdentity config : (List<NoteIdentity>) list) {
                    int appWidgetId = config.getAppWidgetId();
                    if (!ignoredIds.contains(appWidgetId)) {
                        BackgroundExecutor.executor.execute(new DeleteConfigRunnable(appWidgetId, 1));
                    }
                }
                return;
            case 2:
                for (NoteWidgetConfig config : (List<NoteWidgetConfig>) list) {
                    int appWidgetId = config.getAppWidgetId();
                    if (!ignoredIds.contains(appWidgetId)) {
                        BackgroundExecutor.executor.execute(new DeleteConfigRunnable(appWidgetId, 3));
                    }
                }
                return;
            default:
                for (CalendarWidgetConfig config : (List<CalendarWidgetConfig>) list) {
                    int appWidgetId = config.getAppWidgetId();
                    if (!ignoredIds.contains(appWidgetId)) {
                        BackgroundExecutor.executor.execute(new DeleteConfigRunnable(appWidgetId, 0));
                    }
                }
                return;
        }
    }
}
