package app.measurement;

import java.util.List;

/**
 * Caching wrapper for a single feature flag. Off the main thread, resolving a flag refreshes the
 * cached values of all registered flags from their suppliers.
 *
 * @see FlagSource
 * @see FlagRegistry
 */
public final class FlagCache {
  public static final Object LOCK = new Object();

  public final String name;

  public final Object defaultValue;

  public final Object fallbackValue;

  public final FlagSupplier supplier;

  public final Object lock = new Object();

  public volatile Object cachedValue = null;

  public FlagCache(
      String name,
      Object defaultValue,
      Object fallbackValue,
      FlagSupplier supplier) {
    this.name = name;
    this.defaultValue = defaultValue;
    this.fallbackValue = fallbackValue;
    this.supplier = supplier;
  }

  /**
   * Resolves the flag value. A non-null {@code override} is returned as is. Without an
   * {@link AppStatus} instance the default value is returned; on the main thread the cached value
   * (or the default) is returned. Otherwise all registered flags are refreshed and this flag's
   * supplier is queried, falling back to the default value when it is missing or fails.
   *
   * @param override value to return instead of resolving, or {@code null}
   * @return the resolved flag value
   */
  public final Object get(Object override) {
    // waits for any current holder of the instance lock
    synchronized (lock) { }
    if (override != null) {
      return override;
    }
    if (AppStatus.instance == null) {
      return defaultValue;
    }
    // On the main thread no supplier is ever called. A flag that was never refreshed returns its
    // default value.
    synchronized (LOCK) {
      if (FlagSource.isMainThread()) {
        return cachedValue == null ? defaultValue : cachedValue;
      }
    }

    try {
      for (FlagCache flag : (List<FlagCache>) FlagRegistry.flags) {
        if (FlagSource.isMainThread()) {
          throw new IllegalStateException("Refreshing flag cache must be done on a worker thread.");
        }

        // A supplier that is null or throws IllegalStateException leaves value null, which clears
        // that flag's cached value.
        Object value = null;
        try {
          FlagSupplier flagSupplier = flag.supplier;
          if (flagSupplier != null) {
            value = flagSupplier.get();
          }
        } catch (IllegalStateException e) {
          // a failing supplier leaves the cached value empty
        }

        synchronized (LOCK) {
          flag.cachedValue = value;
        }
      }
    } catch (SecurityException e) {
      // refreshing is skipped when access is denied
    }

    FlagSupplier supplier = this.supplier;
    if (supplier == null) {
      return defaultValue;
    }
    // This flag's own supplier is called again here instead of using the cached value just stored.
    // Other runtime exceptions propagate to the caller.
    try {
      return supplier.get();
    } catch (SecurityException e) {
      return defaultValue;
    } catch (IllegalStateException e) {
      return defaultValue;
    }
  }
}
