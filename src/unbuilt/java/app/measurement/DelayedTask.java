package app.measurement;

import android.os.SystemClock;

import com.google.android.gms.internal.ads.e1_2;

/**
 * Delayed task whose work depends on {@link #kind}.
 *
 * <p><b>Case 0</b> — restarts the app service timer when the app is enabled.
 *
 * <p><b>Case 1</b> — reports the current elapsed time to the tracker held in {@link #target}
 * and to the app's time tracker.
 *
 * <p><b>Default</b> — starts an upload.
 */
public final class DelayedTask extends ServiceTask {

  public final Object target;

  public final int kind;

  public DelayedTask(Object target, TaskQueue taskQueue, int kind) {
    super(taskQueue);
    this.target = target;
    this.kind = kind;
  }

  @Override
  public final void execute() {
    boolean first;
    boolean second;

    switch (kind) {
      case 0 -> {
        var appService = (AppService) target;
        // When the app is not enabled, the timer is not restarted.
        if (((AppComponent) appService.component).isAppEnabled()) {
          appService.timer.start(2000L);
        }
      }
      case 1 -> {
        var service = (EventService) ((e1_2) target).t;
        // The event service is shut down before the elapsed time is read and reported.
        service.shutdown();
        var eventService = (EventService) ((e1_2) target).t;
        first = false;
        second = false;
        ((AppComponent) eventService.component).clock.getClass();
        long elapsedMillis = SystemClock.elapsedRealtime();
        ((e1_2) target).c(elapsedMillis, first, second);
        var app = (AppComponent) eventService.component;
        var timeTracker = app.getTimeTracker();
        app.clock.getClass();
        // This is a second clock read, so it can be slightly later than the value passed to
        // target.
        timeTracker.touch(SystemClock.elapsedRealtime());
      }
      default -> {
        var uploadService = (UploadService) target;
        // ensureReady() runs before logging and before the upload starts.
        uploadService.ensureReady();
        uploadService.getLogger().warning.log("Starting upload from DelayedRunnable");
        uploadService.uploader.upload();
      }
    }
  }
}
