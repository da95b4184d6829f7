/*
 * Adds Hilt injection to DwPushMessageIntentService on top of PushMessageIntentService. A
 * ServiceComponentManager is created lazily under a lock, and onCreate injects fields once before
 * the parent service starts.
 */
package com.talvario.drivewell.app;

import com.talvario.sdk.PushMessageIntentService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

abstract class Hilt_DwPushMessageIntentService extends PushMessageIntentService implements GeneratedComponentManagerHolder {
  /**
   * Volatile with the lock gives double-checked locking, so only one manager is ever created.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public Hilt_DwPushMessageIntentService() {
    super();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public void inject() {
    if (!injected) {
      // Flag set first so any later call is a no-op.
      injected = true;
      ((DwPushMessageIntentService_GeneratedInjector) generatedComponent()).injectDwPushMessageIntentService((DwPushMessageIntentService) this);
    }
  }

  @Override
  public void onCreate() {
    // Injecting before super.onCreate makes the fields ready while the parent's onCreate runs.
    inject();
    super.onCreate();
  }
}
