package app.dialog;

import app.demo.ShopHelper;
import app.model.WidgetSettings;

/**
 * This observer joins a step and a flag into one WidgetConfigUpdate. dialogType 0 is fired by the
 * Integer step and reads the Boolean from flagSource. Every other dialogType is fired by the
 * Boolean and reads the Integer from flagSource.
 */
public final class WidgetConfigObserver implements androidx.lifecycle.E_2 {
  public final int dialogType;
  public final androidx.lifecycle.C_2 mediator;
  public final androidx.lifecycle.A_2 triggerSource;
  public final androidx.lifecycle.A_2 configSource;
  public final androidx.lifecycle.A_2 flagSource;

  public WidgetConfigObserver(
      androidx.lifecycle.C_2 mediator,
      androidx.lifecycle.C_2 triggerSource,
      E0.x_2 configSource,
      androidx.lifecycle.C_2 flagSource,
      int dialogType) {
    this.dialogType = dialogType;
    this.mediator = mediator;
    this.triggerSource = triggerSource;
    this.configSource = configSource;
    this.flagSource = flagSource;
  }

  @Override
  public final void a(Object object) {
    androidx.lifecycle.A_2 configurationLiveData = this.flagSource;
    androidx.lifecycle.A_2 configLiveData = this.configSource;
    androidx.lifecycle.C_2 mediatorLiveData = this.mediator;
    androidx.lifecycle.A_2 trigger = this.triggerSource;
    switch (dialogType) {
      case 0: {
        Integer step = (Integer) object;
        mediatorLiveData.n(trigger);
        WidgetSettings config = (WidgetSettings) configLiveData.d();
        Boolean enabled = (Boolean) configurationLiveData.d();
        // No update is sent until the other value exists. A null config is passed through
        // unchanged.
        if (enabled != null) {
          if (config != null) {
            // The theme is resolved before publishing, as loadConfig does.
            config.setTheme(ShopHelper.resolveTheme(config.getTheme()));
          }
          mediatorLiveData.i(new WidgetConfigUpdate(config, step, enabled));
        }
        break;
      }
      default: {
        Boolean enabled = (Boolean) object;
        mediatorLiveData.n(trigger);
        WidgetSettings config = (WidgetSettings) configLiveData.d();
        Integer step = (Integer) configurationLiveData.d();
        if (step != null) {
          if (config != null) {
            config.setTheme(ShopHelper.resolveTheme(config.getTheme()));
          }
          mediatorLiveData.i(new WidgetConfigUpdate(config, step, enabled));
        }
        break;
      }
    }
  }
}
