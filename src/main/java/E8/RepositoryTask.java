package E8;

import app.model.CalendarWidgetConfig;
import app.notes.CalendarWidgetRepository;

/**
 * A widget config write run on the background executor. Kind 23 stores a calendar widget's
 * config as the row of its app widget.
 */
public final class RepositoryTask implements Runnable {
    public final CalendarWidgetRepository repository;
    public final int kind;
    public final Object config;

    public RepositoryTask(CalendarWidgetRepository repository, int kind, Object config) {
        this.repository = repository;
        this.kind = kind;
        this.config = config;
    }

    @Override
    public void run() {
        CalendarWidgetRepository.save((CalendarWidgetConfig) config);
    }
}
