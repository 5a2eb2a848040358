package O8;

import app.backup.BackupHelper;
import app.demo.ShopHelper;
import app.model.CalendarWidgetConfig;
import app.notes.CalendarWidgetRepository;

import com.melsavo.renvovo.Selectable;
import com.melsavo.renvovo.widget.CalendarAppWidgetProvider;

import data.BackgroundExecutor;

/**
 * Receives the stored config of one calendar widget (kind 3), caches it for the provider and the
 * remote views factory, and hands it on. A widget with no stored config gets the default one,
 * which is saved in the background; a stored config has its theme passed through the two
 * resolvers, as the factory does.
 */
public final class CalendarLoadObserver implements Selectable<Object> {
    public final int appWidgetId;
    public final Selectable callback;
    public final int kind;

    public CalendarLoadObserver(int appWidgetId, Selectable callback, int kind) {
        this.appWidgetId = appWidgetId;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        CalendarWidgetConfig config = (CalendarWidgetConfig) value;
        if (config == null) {
            final CalendarWidgetConfig defaultConfig = CalendarAppWidgetProvider.createTodayConfig(appWidgetId);
            BackgroundExecutor.executor.execute(() -> CalendarWidgetRepository.save(defaultConfig));
            config = defaultConfig;
        } else {
            config.setTheme(BackupHelper.resolveNightTheme(ShopHelper.resolveTheme(config.getTheme())));
        }
        CalendarAppWidgetProvider.widgetConfigs.put(appWidgetId, config);
        callback.accept(config);
    }
}
