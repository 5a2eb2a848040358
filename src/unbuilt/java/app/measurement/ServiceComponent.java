/*
 * Gives subclasses checked access to the services held by their AppComponent. Each getter reads
 * one field and passes it through AppComponent.requireNotNull before returning it, while
 * shutdown() forwards to the config service.
 */
package app.measurement;

import app.tasks.ServiceBase;

/**
 * Base class for components that reach the application's other services through their
 * {@link AppComponent}.
 */
public abstract class ServiceComponent extends ServiceBase {

  public ServiceComponent(AppComponent component) {
    super(component);
  }

  @Override
  public final void shutdown() {
    AppComponent app = (AppComponent) component;
    ConfigService configService = app.configService;
    AppComponent.checkNotNull(configService);
    configService.shutdown();
  }

  public final AppService getAppService() {
    AppComponent app = (AppComponent) component;
    AppService appService = app.appService;
    AppComponent.requireNotNull(appService);
    return appService;
  }

  /**
   * Despite its name, this returns the component's storageService field as a StorageService.
   */
  public final StorageService getEventService() {
    AppComponent app = (AppComponent) component;
    StorageService storageService = app.storageService;
    AppComponent.requireNotNull(storageService);
    return storageService;
  }

  /**
   * Likewise, this returns the eventService field, typed as EventService.
   */
  public final EventService getStorageService() {
    AppComponent app = (AppComponent) component;
    EventService eventService = app.eventService;
    AppComponent.requireNotNull(eventService);
    return eventService;
  }
}
