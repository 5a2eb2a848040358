package app.notes;

import android.os.Handler;
import android.os.Looper;

import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;

import java.util.LinkedHashMap;

import identity.DeviceIdentity;
import sqlitestatements.SqlStatement;
import sqlstore.SharedStatement;
import sqlstore.SqlDatabase;
import webapi.ApiEndpoint;
import webapi.WebApiClient;
import widgetupdates.WidgetRefresher;

/**
 * Runs the action chosen by mode with value as its argument; mode 5 reposts itself to the main
 * thread as mode 6.
 */
public final class MaintenanceTask implements Runnable {

    /**
     * Value comes first and mode second, e.g. new MaintenanceTask(appWidgetId, 6).
     */
    public MaintenanceTask(final int paramValue, final int paramMode) {
        mode = paramMode;
        value = paramValue;
    }

    @Override
    public final void run() {
        switch(mode) {
        case 0: {
            TaskHolder holder = RenvoVoRoomDatabase.getInstance().taskHolder();
            SqlDatabase database = (SqlDatabase) holder.source;
            // Runs one statement bound to value inside a transaction. endTransaction in finally
            // commits only after setTransactionSuccessful, and the statement always goes back for
            // reuse.
            database.assertNotMainThread();
            SharedStatement sharedStatement = (IdStatement) holder.target;
            SqlStatement statement = sharedStatement.acquire();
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
        case 1: {
            RecordStore holder = RenvoVoRoomDatabase.getInstance().recordStore();
            SqlDatabase database = (SqlDatabase) holder.database;
            database.assertNotMainThread();
            SharedStatement sharedStatement = (IdStatement) holder.statement;
            SqlStatement statement = sharedStatement.acquire();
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
            EntryStore holder = RenvoVoRoomDatabase.getInstance().entryStore();
            SqlDatabase database = (SqlDatabase) holder.database;
            database.assertNotMainThread();
            SharedStatement sharedStatement = (KeyedStatement) holder.statement;
            SqlStatement statement = sharedStatement.acquire();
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
            DataHolder holder = RenvoVoRoomDatabase.getInstance().dataHolder();
            SqlDatabase database = (SqlDatabase) holder.database;
            database.assertNotMainThread();
            SharedStatement sharedStatement = (KeyedStatement) holder.statement;
            SqlStatement statement = sharedStatement.acquire();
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
            String uniqueId = DeviceIdentity.uniqueId();
            // A LinkedHashMap keeps unique_id, hash and point in this order when they are sent.
            LinkedHashMap parameterMap = new LinkedHashMap();
            parameterMap.put("unique_id", uniqueId);
            parameterMap.put("hash", WebApiClient.hash(uniqueId));
            parameterMap.put("point", Integer.toString(value));

            String data = (String) WebApiClient.request(
                    WebApiClient.endpointUrl(ApiEndpoint.RENVOVO_AFFILIATE_CLAIM_API), parameterMap, String.class);
        }
        break;
        case 5: {
            int appWidgetId = value;
            // Widget refreshes happen on the main thread, so the work is handed there as mode 6.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new MaintenanceTask(appWidgetId, 6));
        }
        break;
        default:
            // Every mode not listed above, including 6, refreshes the widget whose id is value.
            WidgetRefresher.refresh(value);
        }

    }

    public final int mode;
    public final int value;

}
