package j0;

import app.dialog.CalendarRemoteViewsFactory;

/**
 * Runs on the calendar factory's executor (kind 17): the factory loads its settings and month and
 * queues the month's loads there, then the follow-up, queued behind them, pushes the loaded rows
 * to the widget.
 */
public final class ExecutorTask implements Runnable {
    public final CalendarRemoteViewsFactory factory;
    public final int kind;
    public final Runnable next;

    public ExecutorTask(CalendarRemoteViewsFactory factory, int kind, Runnable next) {
        this.factory = factory;
        this.kind = kind;
        this.next = next;
    }

    @Override
    public void run() {
        factory.onDataSetChanged();
        CalendarRemoteViewsFactory.executor.execute(next);
    }
}
