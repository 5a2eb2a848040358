package app.measurement;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Task that reads a config-cached flag value for the app's ID and stores it into an
 * {@link AtomicReference}, then calls {@link Object#notify()} to wake a caller waiting on that
 * reference. {@code kind} 0 reads {@link FlagRegistry#stringFlag} with
 * {@link ConfigCache#getValue}, any other kind reads {@link FlagRegistry#configFlag} with
 * {@link ConfigCache#readValue}.
 *
 * @see ConfigCache
 */
public final class ResultTask implements Runnable {
  public final int kind;
  public final AppService service;
  public final AtomicReference result;

  public ResultTask(AppService service, AtomicReference result, int kind) {
    this.kind = kind;
    this.service = service;
    this.result = result;
  }

  private void storeValue() {
    // notify() must be called while holding the monitor of result, otherwise it throws
    // IllegalMonitorStateException.
    synchronized (result) {
      try {
        var ref = result;
        AppComponent app = (AppComponent) this.service.component;
        ConfigCache cc = app.configCache;
        String appId = app.getAppInfo().getAppId();
        var fetchedValue = cc.getValue(appId, FlagRegistry.stringFlag);
        ref.set(fetchedValue);
      } finally {
        // Runs in finally, so the waiter is woken even when the read throws, leaving the reference
        // holding its earlier value. notify() wakes only one waiting thread.
        result.notify();
      }
    }
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        storeValue();
        return;
      default:
        // Same pattern as storeValue, but with configFlag and readValue.
        synchronized (result) {
          try {
            var ref = result;
            AppComponent app = (AppComponent) this.service.component;
            ref.set(app.configCache.readValue(app.getAppInfo().getAppId(), FlagRegistry.configFlag));
          } finally {
            result.notify();
          }
        }
        return;
    }
  }
}
