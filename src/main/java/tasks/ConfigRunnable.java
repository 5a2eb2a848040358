/*
 * Writes one widget's settings to the Room database and then runs a follow-up. The constructor's
 * kind picks both the table and the config type: 25 binds a WidgetSettings into note_list_config,
 * and any other kind binds a NoteWidgetConfig into sticky_note_config. The insert runs in its own
 * transaction. The follow-up runs only after the transaction has ended and the statement is
 * closed, so it sees the stored row.
 */
package tasks;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.melsavo.renvovo.AppUtils;

import app.database.DbUtil;
import app.model.NoteWidgetConfig;
import app.model.WidgetSettings;

import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;

/**
 * Stores a widget's config as the row of its app widget (app_widget_id is unique, so an older row
 * is replaced), then runs the follow-up. Kind 25 is a note list widget's WidgetSettings, kind 27 a
 * sticky note widget's NoteWidgetConfig.
 */
public final class ConfigRunnable implements Runnable {
    /**
     * Cast by run to WidgetSettings when kind is 25 and to NoteWidgetConfig otherwise, so it must
     * match the kind or run throws ClassCastException.
     */
    public final Object config;
    public final int kind;
    /**
     * Called unconditionally at the end of run, so it must not be null; it is not reached when the
     * insert throws.
     */
    public final Runnable next;

    public ConfigRunnable(Object config, int kind, Runnable next) {
        this.config = config;
        this.kind = kind;
        this.next = next;
    }

    @Override
    public void run() {
        RenvoVoRoomDatabase database = RenvoVoRoomDatabase.getInstance();
        SupportSQLiteStatement statement;
        if (kind == 25) {
            WidgetSettings settings = (WidgetSettings) config;
            statement = database.compileStatement(
                    "INSERT OR REPLACE INTO note_list_config (app_widget_id,type,name,alpha,font_type,text_size,layout,list_view_row,visible_attachment_count,sort_option,theme) VALUES (?,?,?,?,?,?,?,?,?,?,?)");
            statement.bindLong(1, settings.getAppWidgetId());
            statement.bindLong(2, settings.getType().code);
            // bindString does not take null, so a missing name is bound as SQL NULL instead.
            if (settings.getName() == null) {
                statement.bindNull(3);
            } else {
                statement.bindString(3, settings.getName());
            }
            statement.bindLong(4, settings.getAlpha());
            statement.bindLong(5, settings.getFontType().code);
            statement.bindLong(6, settings.getTextSize().code);
            statement.bindLong(7, settings.getLayout().code);
            statement.bindLong(8, settings.getListViewRow());
            statement.bindLong(9, settings.getVisibleAttachmentCount());
            statement.bindLong(10, DbUtil.toDbValue(settings.getSortOption()));
            statement.bindLong(11, settings.getTheme().code);
        } else {
            NoteWidgetConfig widgetConfig = (NoteWidgetConfig) config;
            statement = database.compileStatement(
                    "INSERT OR REPLACE INTO sticky_note_config (app_widget_id,plain_note_id,show_title_bar,show_control_button,show_attachments,alpha) VALUES (?,?,?,?,?,?)");
            statement.bindLong(1, widgetConfig.getAppWidgetId());
            statement.bindLong(2, widgetConfig.getPlainNoteId());
            // The three flags are stored as 1 for true and 0 for false.
            statement.bindLong(3, widgetConfig.isShowTitleBar() ? 1 : 0);
            statement.bindLong(4, widgetConfig.isShowControlButton() ? 1 : 0);
            statement.bindLong(5, widgetConfig.isShowAttachments() ? 1 : 0);
            statement.bindLong(6, widgetConfig.getAlpha());
        }
        database.beginTransaction();
        try {
            statement.executeInsert();
            database.setTransactionSuccessful();
        } finally {
            // The nested finally closes the statement even when endTransaction throws.
            try {
                database.endTransaction();
            } finally {
                AppUtils.closeQuietly(statement);
            }
        }
        next.run();
    }
}
