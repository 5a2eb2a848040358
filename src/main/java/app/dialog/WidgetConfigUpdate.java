/*
 * Immutable bundle of a possibly null widget config, an integer value and an enabled flag, built
 * by WidgetConfigObserver.
 */
package app.dialog;

import app.model.WidgetSettings;

public final class WidgetConfigUpdate {
  public final WidgetSettings config;
  public final int value;
  public final boolean enabled;

  public WidgetConfigUpdate(WidgetSettings config, int value, boolean enabled) {
    this.config = config;
    this.value = value;
    this.enabled = enabled;
  }
}
