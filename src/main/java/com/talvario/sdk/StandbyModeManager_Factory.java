/*
 * Dependency-injection factory that builds a StandbyModeManager around whatever
 * StandbyModeManagerInterface the given provider supplies.
 */
package com.talvario.sdk;

import com.talvario.sdk.internal.standby.StandbyModeManagerInterface;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class StandbyModeManager_Factory implements Factory {
  private final Provider provider;

  public StandbyModeManager_Factory(Provider provider) {
    this.provider = provider;
  }

  public static StandbyModeManager_Factory create(Provider provider) {
    return new StandbyModeManager_Factory(provider);
  }

  public static StandbyModeManager newInstance(StandbyModeManagerInterface manager) {
    return new StandbyModeManager(manager);
  }

  @Override
  public StandbyModeManager get() {
    // The provider is queried on each get, so every call returns a new wrapper.
    return newInstance((StandbyModeManagerInterface) provider.get());
  }
}
