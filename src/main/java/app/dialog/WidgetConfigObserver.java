/*
 * Combines three LiveData values into one WidgetConfigUpdate posted to a MediatorLiveData. One
 * class serves two sources, chosen by dialogType. With type 0 the changed value is an Integer step
 * and flagSource is read as the Boolean; with any other type the changed value is the Boolean and
 * flagSource is read as the Integer. Each call removes triggerSource from the mediator and posts
 * only when the other value is present. The config may be null; when it is not, its theme first
 * passes through ShopHelper.resolveTheme.
 */
package app.dialog;

import app.demo.ShopHelper;
import app.model.WidgetSettings;

public final class WidgetConfigObserver implements androidx.lifecycle.Observer {
  public final int dialogType;
  public final androidx.lifecycle.MediatorLiveData mediator;
  public final androidx.lifecycle.LiveData triggerSource;
  public final androidx.lifecycle.LiveData configSource;
  public final androidx.lifecycle.LiveData flagSource;

  public WidgetConfigObserver(
      androidx.lifecycle.MediatorLiveData mediator,
      androidx.lifecycle.LiveData triggerSource,
      androidx.lifecycle.LiveData configSource,
      androidx.lifecycle.LiveData flagSource,
      int dialogType) {
    this.dialogType = dialogType;
    this.mediator = mediator;
    this.triggerSource = triggerSource;
    this.configSource = configSource;
    this.flagSource = flagSource;
  }

  @Override
  public final void onChanged(Object object) {
    androidx.lifecycle.LiveData configurationLiveData = this.flagSource;
    androidx.lifecycle.LiveData configLiveData = this.configSource;
    androidx.lifecycle.MediatorLiveData mediatorLiveData = this.mediator;
    androidx.lifecycle.LiveData trigger = this.triggerSource;
    switch (dialogType) {
      case 0: {
        Integer step = (Integer) object;
        // Removing the trigger stops the mediator from observing it, so later emissions from that
        // source no longer reach this observer.
        mediatorLiveData.removeSource(trigger);
        WidgetSettings config = (WidgetSettings) configLiveData.getValue();
        Boolean enabled = (Boolean) configurationLiveData.getValue();
        if (enabled != null) {
          if (config != null) {
            config.setTheme(ShopHelper.resolveTheme(config.getTheme()));
          }
          // postValue hands the combined value to the main thread, so observers of the mediator
          // receive it there.
          mediatorLiveData.postValue(new WidgetConfigUpdate(config, step, enabled));
        }
        break;
      }
      default: {
        Boolean enabled = (Boolean) object;
        mediatorLiveData.removeSource(trigger);
        WidgetSettings config = (WidgetSettings) configLiveData.getValue();
        Integer step = (Integer) configurationLiveData.getValue();
        if (step != null) {
          if (config != null) {
            config.setTheme(ShopHelper.resolveTheme(config.getTheme()));
          }
          mediatorLiveData.postValue(new WidgetConfigUpdate(config, step, enabled));
        }
        break;
      }
    }
  }
}
