package widgetcleanup;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.CalendarWidgetConfig;
import app.model.NoteIdentity;
import app.model.NoteWidgetConfig;
import app.model.WidgetSettings;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.Selectable;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Receives every stored config of one widget type and deletes, in the background, the configs of
 * widgets that are no longer placed. type 0 is note_list_config, 1 mini_note_config, 2
 * sticky_note_config and 3 calendar_config.
 */
public final class WidgetConfigObserver implements Selectable<List> {
    private final Set<Integer> placedIds;
    private final int type;

    public WidgetConfigObserver(Set<Integer> placedIds, int type) {
        this.placedIds = placedIds;
        this.type = type;
    }

    @Override
    public final void accept(List configs) {
        final List<Integer> orphanIds = new ArrayList<>();
        for (Object config : configs) {
            int appWidgetId;
            switch (type) {
                case 0:
                    appWidgetId = ((WidgetSettings) config).getAppWidgetId();
                    break;
                case 1:
                    appWidgetId = ((NoteIdentity) config).getAppWidgetId();
                    break;
                case 2:
                    appWidgetId = ((NoteWidgetConfig) config).getAppWidgetId();
                    break;
                default:
                    appWidgetId = ((CalendarWidgetConfig) config).getAppWidgetId();
                    break;
            }
            if (!placedIds.contains(appWidgetId)) {
                orphanIds.add(appWidgetId);
            }
        }
        if (orphanIds.isEmpty()) {
            return;
        }

        AppUtils.executor.execute(new Runnable() {
            @Override
            public void run() {
                RenvoVoRoomDatabase database = RenvoVoRoomDatabase.getInstance();
                // Each DAO's statement deletes the row of one app widget.
                final SharedSQLiteStatement statement;
                switch (type) {
                    case 0:
                        statement = database.noteListConfigDao().statement;
                        break;
                    case 1:
                        statement = database.miniNoteConfigDao().statement;
                        break;
                    case 2:
                        statement = database.stickyNoteConfigDao().statement;
                        break;
                    default:
                        statement = database.calendarConfigDao().statement;
                        break;
                }
                for (int appWidgetId : orphanIds) {
                    SupportSQLiteStatement delete = statement.acquire();
                    delete.bindLong(1, appWidgetId);
                    database.beginTransaction();
                    try {
                        delete.executeUpdateDelete();
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                        statement.release(delete);
                    }
                }
            }
        });
    }
}
