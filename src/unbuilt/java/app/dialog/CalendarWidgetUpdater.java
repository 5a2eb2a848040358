package app.dialog;

import app.events.UploadRunner;
import app.sync.CriticalSection;
import app.transport.TransportContext;

/**
 * Out for good: the datatransport uploader job (Firebase SDK internals) that the shrinker merged
 * into CalendarWidgetUpdater; kept verbatim here, not built.
 */
public final class CalendarWidgetUpdater
        implements
        CriticalSection {
    public final int widgetId;
    public final Object target;
    public final Object extra;

    public CalendarWidgetUpdater(final UploadRunner target, final TransportContext extra,
                                 final int widgetId) {
        this.target = target;
        this.extra = extra;
        this.widgetId = widgetId;
    }


    @Override
    public Object call() {
        final TransportContext request = (TransportContext) extra;
        // The job id is one above widgetId, so widgetId 0 schedules job 1.
        final int jobId = 1 + widgetId;

        ((UploadRunner) target).workScheduler.schedule(request, jobId);

        return null;
    }
}
