/*
 * Runs one of several jobs, chosen by a mode code fixed at construction, with a single int value
 * as its argument. Modes 0 to 3 run a prepared one-parameter statement from one of four
 * widget-config DAOs inside a Room transaction. Mode 4 sends the value as points to an affiliate
 * claim endpoint. Mode 5 reposts this work to the main thread as mode 6, and every other mode
 * refreshes the note-list widget whose id is the value.
 */
package app.notes;

import android.appwidget.AppWidgetManager;
import android.os.Handler;
import android.os.Looper;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;
import com.melsavo.renvovo.widget.NoteListAppWidgetProvider;

import java.util.LinkedHashMap;

import app.demo.AffiliateStore;
import app.http.AppLink;
import app.http.HttpHelper;
import dao.CalendarConfigDao;
import dao.MiniNoteConfigDao;
import dao.NoteListConfigDao;
import dao.StickyNoteConfigDao;

public final class MaintenanceTask implements Runnable {

    /**
     * The value comes first and the mode second, the reverse of the field order; for example new
     * MaintenanceTask(widgetId, 5) leads to a widget refresh on the main thread.
     */
    public MaintenanceTask(final int paramValue, final int paramMode) {
        mode = paramMode;
        value = paramValue;
    }

    @Override
    public final void run() {
        // Each case is wrapped in its own braces so that locals such as holder and statement can
        // be redeclared with a different type in the next case.
        switch(mode) {
        case 0: {
            CalendarConfigDao holder = RenvoVoRoomDatabase.getInstance().calendarConfigDao();
            RoomDatabase database = (RoomDatabase) holder.database;
            // Room throws here if it is called on the main thread and main-thread queries are not
            // allowed, so modes 0 to 3 have to be run from a background thread.
            database.assertNotMainThread();
            SharedSQLiteStatement sharedStatement = (UpdateStatements) holder.statement;
            // The compiled statement is shared and reused; it must be released in the finally
            // block even when execute throws, or later acquires cannot reuse it.
            SupportSQLiteStatement statement = sharedStatement.acquire();
            // SQLite placeholder indices start at 1, so the value fills the statement's first and
            // only parameter.
            statement.bindLong(1, value);
            database.beginTransaction();
            try {
                statement.execute();
                database.setTransactionSuccessful();
            } finally {
                // The change commits only if setTransactionSuccessful was reached; if execute
                // throws, it rolls back and the exception propagates out of run.
                database.endTransaction();
                sharedStatement.release(statement);
            }
        }
        break;
        case 1: {
            MiniNoteConfigDao holder = RenvoVoRoomDatabase.getInstance().miniNoteConfigDao();
            RoomDatabase database = (RoomDatabase) holder.database;
            database.assertNotMainThread();
            // Same acquire, bind, transaction and release sequence as mode 0, against the
            // mini-note config DAO.
            SharedSQLiteStatement sharedStatement = (UpdateStatements) holder.statement;
            SupportSQLiteStatement statement = sharedStatement.acquire();
            statement.bindLong(1, value);
            database.beginTransaction();
            try {
                statement.execute();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
                sharedStatement.release(statement);
            }
        }
        break;
        case 2: {
            NoteListConfigDao holder = RenvoVoRoomDatabase.getInstance().noteListConfigDao();
            RoomDatabase database = (RoomDatabase) holder.database;
            database.assertNotMainThread();
            // Modes 2 and 3 cast to QueryStatement rather than UpdateStatements; both are used
            // through the SharedSQLiteStatement API in the same way.
            SharedSQLiteStatement sharedStatement = (QueryStatement) holder.statement;
            SupportSQLiteStatement statement = sharedStatement.acquire();
            statement.bindLong(1, value);
            database.beginTransaction();
            try {
                statement.execute();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
                sharedStatement.release(statement);
            }
        }
        break;
        case 3: {
            StickyNoteConfigDao holder = RenvoVoRoomDatabase.getInstance().stickyNoteConfigDao();
            RoomDatabase database = (RoomDatabase) holder.database;
            database.assertNotMainThread();
            SharedSQLiteStatement sharedStatement = (QueryStatement) holder.statement;
            SupportSQLiteStatement statement = sharedStatement.acquire();
            statement.bindLong(1, value);
            database.beginTransaction();
            try {
                statement.execute();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
                sharedStatement.release(statement);
            }
        }
        break;
        case 4: {
            String uniqueId = AffiliateStore.getUniqueId();
            // LinkedHashMap keeps the parameters in insertion order: the id, its MD5 hex digest,
            // and the value as a decimal string, so 50 is sent as "50".
            LinkedHashMap parameterMap = new LinkedHashMap();
            parameterMap.put("unique_id", uniqueId);
            parameterMap.put("hash", HttpHelper.md5Hex(uniqueId));
            parameterMap.put("point", Integer.toString(value));

            String data = (String) HttpHelper.getJson(
                    HttpHelper.getUrl(AppLink.RENVOVO_AFFILIATE_CLAIM_API), parameterMap, String.class);
        }
        break;
        case 5: {
            int appWidgetId = value;
            // A Handler on the main looper runs the posted task on the UI thread, where mode 6
            // reaches the default branch.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new MaintenanceTask(appWidgetId, 6));
        }
        break;
        default:
            // The default branch handles mode 6 and any mode not listed above, and it treats value
            // as an app widget id.
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(RenvoVoApplication.instance);
            NoteListAppWidgetProvider.updateAppWidget(RenvoVoApplication.instance, appWidgetManager, value);
        }

    }

    public final int mode;
    public final int value;

}
