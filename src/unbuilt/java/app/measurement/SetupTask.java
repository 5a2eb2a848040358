package app.measurement;

import com.google.android.gms.internal.measurement.C4_2;

/**
 * Runnable that stores a consent state, updates the session, applies the consent state and,
 * when {@link FlagRegistry#enabledFlag} is on, resolves it against a fallback state.
 *
 * @see AppService#setConsent(ConsentState)
 */
public final class SetupTask implements Runnable {

  public final AppService service;

  public final ConsentState kind;

  public final long timeMillis;

  public final long elapsedMillis;

  public final boolean enabled;

  public final ConsentState fallbackKind;

  public SetupTask(
      AppService service,
      ConsentState kind,
      long timeMillis,
      long elapsedMillis,
      boolean enabled,
      ConsentState fallbackKind) {
    this.service = service;
    this.kind = kind;
    this.timeMillis = timeMillis;
    this.elapsedMillis = elapsedMillis;
    this.enabled = enabled;
    this.fallbackKind = fallbackKind;
  }

  @Override
  public final void run() {
    // The consent state is stored before the session is updated and the state is applied.
    service.setConsent(kind);
    service.updateSession(false, timeMillis);
    // elapsedMillis goes here and timeMillis goes to updateSession. The two longs are not
    // interchangeable.
    AppService.applyConsent(service, kind, elapsedMillis, true, enabled);
    C4_2.a();
    ConfigCache cfg = ((AppComponent) service.component).configCache;
    // The flag is checked with a null app ID. fallbackKind is used only when the flag is on.
    if (cfg.isEnabled(null, FlagRegistry.enabledFlag)) {
      AppService.resolveConsent(service, kind, fallbackKind);
    }
  }
}
