package app.measurement;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Runnable that either stores the session timeout duration or updates the session and issues a
 * request through the service connection.
 */
public final class SessionTask implements Runnable {

  public final AppService service;

  public final long timeoutMillis;

  public final int kind;

  public SessionTask(AppService service, long timeoutMillis, int kind) {
    this.service = service;
    this.timeoutMillis = timeoutMillis;
    this.kind = kind;
  }

  @Override
  public final void run() {
    // Kind 0 only stores and logs the timeout. Any other kind treats timeoutMillis as the time
    // passed to updateSession.
    switch (kind) {
      case 0 -> {
        service
            .getSessionState()
            .timeout
            .setTimeoutMillis(timeoutMillis);
        service.getLogger().debug.logValue(timeoutMillis, "Session timeout duration set");
      }
      default -> {
        service.updateSession(true, timeoutMillis);
        ((AppComponent) service.component).getServiceConnection().fetchInto(new AtomicReference<>());
      }
    }
  }
}
