/*
 * Captures an event and its dispatch options so that AppService.dispatchEvent can run later, on
 * whatever thread runs this Runnable.
 */
package app.measurement;

import android.os.Bundle;

/**
 * Runnable that passes an event to
 * {@link AppService#dispatchEvent(String, String, long, Bundle, boolean, boolean, boolean)}.
 *
 * @see AppService#dispatchEvent(String, String, long, Bundle, boolean, boolean, boolean)
 */
public final class EventTask implements Runnable {

  public final AppService service;

  public final String eventName;

  public final String origin;

  public final long timestampMillis;

  public final Bundle params;

  public final boolean isFirst;

  public final boolean isSecond;

  public final boolean isThird;

  /**
   * Only stores the arguments and does not validate or copy them, so params is the caller's own
   * Bundle and any later change to it shows up at dispatch.
   */
  public EventTask(
      AppService service,
      String eventName,
      String origin,
      long timestampMillis,
      Bundle params,
      boolean isFirst,
      boolean isSecond,
      boolean isThird) {
    this.service = service;
    this.eventName = eventName;
    this.origin = origin;
    this.timestampMillis = timestampMillis;
    this.params = params;
    this.isFirst = isFirst;
    this.isSecond = isSecond;
    this.isThird = isThird;
  }

  @Override
  public final void run() {
    var first = isFirst;
    var second = isSecond;
    // Arguments go out in the constructor's order, so the three booleans must stay matched to the
    // parameter order of dispatchEvent.
    service.dispatchEvent(eventName, origin, timestampMillis, params, first, second, isThird);
  }
}
